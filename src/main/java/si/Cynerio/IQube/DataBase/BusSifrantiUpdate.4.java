package si.Cynerio.IQube.DataBase;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Iterator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_Cenik;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PPRabat;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Cenik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPRabat;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.cSyncHelper;

public class BusSifrantiUpdate extends BusBase {

	private ApplicationSingletonClass asc;
	private DBHelper oDbHelper;
	private cSyncHelper mSyncHelper;
	
	private class loc_UpdateTask extends AsyncTask<String, String, Boolean> 
	{				
		
		   /***
		    * Prenese cenik po posodah in ga shrani v tabelo WSIQ_Cenik
		    */
		  	private void locUpdate_Cenik(){
		  		try{
		  		boolean isOk=true;
		  		int zacetniIndex=0;
		  		int MaxRecord=10000;
		  		int bRazdeljeno=1; //dokler ni 0, se bere naslednja posoda
		  		int icnt=0;
		  		int iSteviloVseh=0;
		  		
		  		String strLastRecordID="";
		  		while (bRazdeljeno!=0) {
			  		cResWSIQ_Cenik oRes=lgetUpdateCenik(zacetniIndex,MaxRecord,strLastRecordID);
			  		
			  		if (oRes!=null && oRes.WSIQ_Cenik!=null){
			  			SQLiteDatabase db=null;
			  			try{
			  				db = oDbHelper.GetDatabase();
			  				if (db==null) continue; //poskusi znova z isto posodo
			  				
			  				if (zacetniIndex==0){//ce je to prva posoda izbrisi tabelo
			  					//Izbrisi tabelo
		  						String[] status = new String[3];
								status[0] = asc.getTranslatableText().getTranslatedText("Brišem cenike");
								status[1] = "";
								status[2] ="";
								publishProgress(status);
			  					db.beginTransaction();
			  					try{
			  						db.delete("WSIQ_Cenik", null,null);
			  						db.setTransactionSuccessful();
			  					}catch (Exception e) {
			  						asc.mLogHelper.LogW("BusSync",e);
									e.printStackTrace();
									isOk=false;
								}finally{
									db.endTransaction();
								}
			  				}
			  				
			  				if (zacetniIndex==0){
				  				iSteviloVseh=oRes.RecordCount;
								strLastRecordID=oRes.RecordHash;
				  			}
			  				
			  				db.beginTransaction();
			  				java.util.Date dTimeInsert = new java.util.Date();
			  				int recordCount = oRes.WSIQ_Cenik.size();

			  				try {
			  					Iterator<dbcWSIQ_Cenik> oCenikObjects=oRes.WSIQ_Cenik.iterator();
			  					while (oCenikObjects.hasNext())
								{
			  						dbcWSIQ_Cenik oCenikObj=oCenikObjects.next();
			  						db.insert("WSIQ_Cenik", null, oCenikObj.toContentValues());
			  						icnt++;
									if (icnt%500==0) {
										String[] status = new String[3];
										status[0] = asc.getTranslatableText().getTranslatedText("Shranjujem cenike");
										status[1] = Integer.toString(icnt);
										status[2] = Integer.toString(iSteviloVseh);
										publishProgress(status);
									}
								}

			  					db.setTransactionSuccessful();
			  				}catch (Exception e) {
			  					isOk=false;
			  					asc.mLogHelper.LogW("BusSync",e);
			  					e.printStackTrace();
			  				}finally{
			  					db.endTransaction();
			  				}

		  					java.util.Date dTimeInsertEnd = new java.util.Date();

							//DEBUG
							Long milisecondsInsert=dTimeInsert.getTime() - dTimeInsertEnd.getTime();

							Log.d("No. Records:", Integer.toString(recordCount));
							Log.d("TIME Insert " , milisecondsInsert.toString());

							//ce je vseh zapisov manj kot do konca posode, konec, sicer naslednja posoda
							if (icnt<MaxRecord) {
								bRazdeljeno=0;
							} else {
								zacetniIndex=MaxRecord;
								MaxRecord=MaxRecord+10000;
							}
			  			
			  			}catch (SQLiteException e) {
			  				e.printStackTrace();
			  				isOk=false;
			  			}catch (Exception e) {
			  				asc.mLogHelper.LogW("BusSync",e);
							e.printStackTrace();
							
						}
				  		
			  		}else{
			  			isOk=false;
			  			bRazdeljeno=0; //Da zapusti zanko
			  		}
		  		}
		  		mSyncHelper.isUpdate_Cenik=isOk;
		  		}catch (Throwable thrown){
		  			throw rethrow$(thrown);
		  		}
		  	}
		
		   private cResWSIQ_Cenik lgetUpdateCenik(int zacetek, int konec,String sLastRecordID){
			   cResWSIQ_Cenik retValue = new cResWSIQ_Cenik();
			   retValue.HasErrors=true;
			   try{
				   if (!asc.isOnline()){
					   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("No internet connection");
					   return retValue;
				   }

				   String sqURL=asc.webService.UrlPath.concat("/s_GetWSIQ_Cenik_Chunks");
				   String qURL=sqURL.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
				   qURL=qURL.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
				   qURL=qURL.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
				   qURL=qURL.concat("&FromRecordN=").concat(Integer.toString(zacetek));
				   qURL=qURL.concat("&ToRecordN=").concat(Integer.toString(konec));
				   qURL=qURL.concat("&recordHash=").concat(Utils.UrlEncode(sLastRecordID));

				   byte[] byteArrData=Utils.ExecuteHTTP_WebGet(qURL,  asc);

				   if (byteArrData!=null){
					   ObjectMapper oMapper = new ObjectMapper();
					   oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

					   try {
						   retValue=oMapper.readValue(byteArrData, cResWSIQ_Cenik.class);
					   } catch (JsonParseException e) {
						   e.printStackTrace();
					   } catch (JsonMappingException e) {
						   e.printStackTrace();
					   } catch (IOException e) {
						   e.printStackTrace();
					   }
				   }
			   }catch (OutOfMemoryError e){
				   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("Package too big");
				   e.printStackTrace();
			   }
			   catch (Exception e){
				   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("Error on web server");
				   e.printStackTrace();
			   }
			   return retValue;
		   }

		   private cResWSIQ_PPNaslovDostave lgetUpdateNaslovDOstave_Chunks(int zacetek, int konec,String sLastRecordID){
			   cResWSIQ_PPNaslovDostave retValue = new cResWSIQ_PPNaslovDostave();
			   retValue.HasErrors=true;
			   try{
				   if (!asc.isOnline()){
					   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("No internet connection");  
					   return retValue;
				   }
				   
				   String sqURL=asc.webService.UrlPath.concat("/s_GetWSIQ_PPNaslovDostave_Chunks");
				   String qURL=sqURL.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
				   qURL=qURL.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
				   qURL=qURL.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
				   qURL=qURL.concat("&FromRecordN=").concat(Integer.toString(zacetek));
				   qURL=qURL.concat("&ToRecordN=").concat(Integer.toString(konec));
				   qURL=qURL.concat("&recordHash=").concat(Utils.UrlEncode(sLastRecordID));

				   byte[] byteArrData=Utils.ExecuteHTTP_WebGet(qURL,  asc);
			   
				   if (byteArrData!=null){
					   ObjectMapper oMapper = new ObjectMapper(); 
					   oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); 
					   
					   try {
						   retValue=oMapper.readValue(byteArrData, cResWSIQ_PPNaslovDostave.class);
					   } catch (JsonParseException e) {
						   e.printStackTrace();
					   } catch (JsonMappingException e) {
						   e.printStackTrace();
					   } catch (IOException e) {
						   e.printStackTrace();
					   }  
					   
				   }
			   }catch (OutOfMemoryError e){
				   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("Package too big");
				   e.printStackTrace();
			   }
			   catch (Exception e){
				   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("Error on web server");
				   e.printStackTrace();
			   }
			   return retValue;
		   }
		   
		   /***
		    * Prenese PP rabat in ga shrani v tabelo WSIQ_PPRabat
		    */
		  	private void locUpdate_PPRabat(){
		  		boolean isOk=true;
		  		cResWSIQ_PPRabat oRes=lgetUpdatePPRabat();
		  		
		  		if (oRes!=null && oRes.WSIQ_PPRabat!=null){
		  			SQLiteDatabase db=null;
		  			
	  				String[] status = new String[3];
					status[0] = asc.getTranslatableText().getTranslatedText("Brišem PP rabat");
					status[1] = "";
					status[2] ="";
					publishProgress(status);
		  			try{
		  				db = oDbHelper.GetDatabase();
		  				if (db!=null){
							db.beginTransaction();
		  					try{
		  						db.delete("WSIQ_PPRabat", null,null);
		  						db.setTransactionSuccessful();
		  					}catch (Exception e) {
		  						asc.mLogHelper.LogW("BusSync",e);
								e.printStackTrace();
								isOk=false;
							}finally{
								db.endTransaction();
							}
		  		
							db.beginTransaction();
		  					java.util.Date dTimeInsert = new java.util.Date();
		  					int recordCount = oRes.WSIQ_PPRabat.size();

		  					try {
		  						int icnt=0;
		  						Iterator<dbcWSIQ_PPRabat> oRabatObjects=oRes.WSIQ_PPRabat.iterator();
		  						while (oRabatObjects.hasNext())
								{
		  							dbcWSIQ_PPRabat oRabatObj=oRabatObjects.next();
		  							db.insert("WSIQ_PPRabat", null, oRabatObj.toContentValues());
		  							icnt++;
									if (icnt%500==0) {
										String[] status1 = new String[3];
										status1[0] = asc.getTranslatableText().getTranslatedText("Shranjujem PP rabat");
										status1[1] = Integer.toString(icnt);
										status1[2] = Integer.toString(recordCount);
										publishProgress(status1);
									}
								}
		  						db.setTransactionSuccessful();
		  					}catch (Exception e) {
		  						asc.mLogHelper.LogW("BusSync",e);
		  						e.printStackTrace();
		  						isOk=false;
		  					}finally{
		  						db.endTransaction();
		  					}

							java.util.Date dTimeOut = new java.util.Date();
							//DEBUG
							Long milisecondsInsert=dTimeInsert.getTime() - dTimeOut.getTime();

							Log.d("No. Records:", Integer.toString(recordCount));
							Log.d("TIME Insert " , milisecondsInsert.toString());
		  				}
		  			}catch (SQLiteException e) {
		  				e.printStackTrace();
		  				isOk=false;
		  			}catch (Exception e) {
		  				asc.mLogHelper.LogW("BusSync",e);
						e.printStackTrace();
					}
			  		
		  		}else{
		  			isOk=false;
		  		}
		  		
		  		mSyncHelper.isUpdate_PPRabat=isOk;
		  	}
		
		   private cResWSIQ_PPRabat lgetUpdatePPRabat(){
			   cResWSIQ_PPRabat retValue = new cResWSIQ_PPRabat();
			   retValue.HasErrors=true;
			   try{
				   if (!asc.isOnline()){
					   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("No internet connection");  
					   return retValue;
				   }
				   String sqURL=asc.webService.UrlPath.concat("/s_GetWSIQ_PPRabat");
				   String qURL=sqURL.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
				   qURL=qURL.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
				   qURL=qURL.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
				   byte[] byteArrData=Utils.ExecuteHTTP_WebGet(qURL,  asc);
			   
				   if (byteArrData!=null){
					   ObjectMapper oMapper = new ObjectMapper(); 
					   oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); 
					   
					   try {
						   retValue=oMapper.readValue(byteArrData, cResWSIQ_PPRabat.class);
					   } catch (JsonParseException e) {
						   e.printStackTrace();
					   } catch (JsonMappingException e) {
						   e.printStackTrace();
					   } catch (IOException e) {
						   e.printStackTrace();
					   }  
					   
				   }
			   }catch (OutOfMemoryError e){
				   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("Package too big");
				   e.printStackTrace();
			   }
			   catch (Exception e){
				   retValue.ErrorMessage=asc.getTranslatableText().getTranslatedText("Error on web server");
				   e.printStackTrace();
			   }
			   return retValue;
		   }
	  }
}
