package si.Cynerio.IQube.DataBase;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Date;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentPP;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.cSyncHelper;

public class BusSifrantiUpdate extends BusBase {

    private ApplicationSingletonClass asc;
    private DBHelper oDbHelper;
    private cSyncHelper mSyncHelper;

    private class loc_UpdateTask extends AsyncTask<String, String, Boolean> {

        private cResWSIQ_AgentPP lgetUpdateAgentPP_Chunks(int from, int to, String recordHash) {
            cResWSIQ_AgentPP cResWSIQ_AgentPP = new cResWSIQ_AgentPP();
            cResWSIQ_AgentPP.HasErrors=true;

            try {

                if (!BusSifrantiUpdate.this.asc.isOnline()) {

                    cResWSIQ_AgentPP.ErrorMessage=BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("No internet connection");
                    return cResWSIQ_AgentPP;
                }

                String UrlAddress = BusSifrantiUpdate.this.asc.webService.UrlPath.concat("/s_GetWSIQ_AgentPP_Chunks".concat("?UserName=").concat(Utils.UrlEncode(BusSifrantiUpdate.this.asc.webService.UserName)));
                UrlAddress += "&Password=".concat(Utils.UrlEncode(BusSifrantiUpdate.this.asc.webService.Password));
                UrlAddress += "&strJezik=".concat(Utils.UrlEncode(BusSifrantiUpdate.this.asc.webService.strJezik));
                UrlAddress += "&FromRecordN=".concat(Integer.toString(from));
                UrlAddress += "&ToRecordN=".concat(Integer.toString(to));
                UrlAddress += "&recordHash=".concat(Utils.UrlEncode(recordHash));

                byte[] byteArrRes = Utils.ExecuteHTTP_WebGet(UrlAddress, BusSifrantiUpdate.this.asc);

                if (byteArrRes!=null){
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {

                        cResWSIQ_AgentPP = mapper.readValue(byteArrRes, cResWSIQ_AgentPP.class);

                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            catch (OutOfMemoryError e) {
                cResWSIQ_AgentPP.ErrorMessage=BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }

            catch (Exception e) {
                cResWSIQ_AgentPP.ErrorMessage=BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }

            return cResWSIQ_AgentPP;
        }

        private void locUpdate_ArtikelChunks() {

            try {
                SQLiteDatabase db = null;
                boolean flResultOK = true;
                String recordHash="";
                int from =0;
                int to =10000;

                boolean flContinue= true;

                int nSteviloArtiklov = 0;
                int nStArtiklov=0;

                while (flContinue) {

                    cResWSIQ_Artikel cResWSIQ_Artikel = lgetUpdateArtikliChunks(from,to,recordHash);
                    if (cResWSIQ_Artikel != null && cResWSIQ_Artikel.WSIQ_Artikel!=null) {
                        try {

                            db = BusSifrantiUpdate.this.oDbHelper.GetDatabase();
                            if (db == null) continue;


                            if (from==0)
                            {
                                //On first get Delete whole table
                                publishProgress(new String[]{BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Brišem artikle"), "", ""});
                                db.beginTransaction();
                                try {
                                    db.delete("WSIQ_Artikel", null, null);
                                    db.setTransactionSuccessful();
                                } catch (Exception e) {
                                    BusSifrantiUpdate.this.asc.mLogHelper.LogW("BusSync",e);
                                    e.printStackTrace();
                                    flResultOK = false;
                                } finally {
                                    db.endTransaction();
                                }
                            }

                            if (from==0)
                            {
                                nSteviloArtiklov = cResWSIQ_Artikel.RecordCount;
                                recordHash = cResWSIQ_Artikel.RecordHash;
                            }

                            db.beginTransaction();

                            Date result =   new Date();
                            int nSize=cResWSIQ_Artikel.WSIQ_Artikel.size();

                            try {

                                for (dbcWSIQ_Artikel cArtikel : cResWSIQ_Artikel.WSIQ_Artikel) {

                                    ContentValues newValues = cArtikel.toContentValues();
                                    db.insert("WSIQ_Artikel", null, newValues);
                                    nStArtiklov++;

                                    if (nStArtiklov % 500 == 0)
                                        publishProgress(new String[]{BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Shranjujem artikle"), Integer.toString(nStArtiklov), Integer.toString(nSteviloArtiklov)});
                                }

                                db.setTransactionSuccessful();
                            } catch (Exception e) {
                                BusSifrantiUpdate.this.asc.mLogHelper.LogW("BusSync",e);
                                e.printStackTrace();
                                flResultOK = false;
                            } finally {
                                db.endTransaction();
                            }

                            Date resultDateEnd=   new Date();

                            Long timeMilisConsumed = resultDateEnd.getTime() - result.getTime();
                            Log.d("No. Records:",Integer.toString(nSize));
                            Log.d("TIME Insert ",timeMilisConsumed.toString());

                            if (nStArtiklov<to)
                            {
                                flContinue=false;
                            }
                            else{
                                from = to;
                                to = to + 10000;
                            }


                        } catch (SQLiteException e) {
                            flResultOK = false;
                            e.printStackTrace();
                        } catch (Exception e) {
                            BusSifrantiUpdate.this.asc.mLogHelper.LogW("BusSync",e);
                            e.printStackTrace();
                        }
                    }
                    else{
                        flContinue=false;
                        flResultOK = false;
                    }
                }

                BusSifrantiUpdate.this.mSyncHelper.isUpdate_Artikel = flResultOK;

            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }

        }

        private cResWSIQ_Artikel lgetUpdateArtikliChunks(int from, int to, String recordHash) {
            cResWSIQ_Artikel cResWSIQ_Artikel = new cResWSIQ_Artikel();
            cResWSIQ_Artikel.HasErrors=true;

            try {

                if (!BusSifrantiUpdate.this.asc.isOnline()) {

                    cResWSIQ_Artikel.HasErrors=true;
                    cResWSIQ_Artikel.ErrorMessage=BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("No internet connection");
                    return cResWSIQ_Artikel;
                }

                String UrlAddress = BusSifrantiUpdate.this.asc.webService.UrlPath.concat("/s_GetWSIQ_Artikel_Chunks".concat("?UserName=").concat(Utils.UrlEncode(BusSifrantiUpdate.this.asc.webService.UserName)));
                UrlAddress += "&Password=".concat(Utils.UrlEncode(BusSifrantiUpdate.this.asc.webService.Password));
                UrlAddress += "&strJezik=".concat(Utils.UrlEncode(BusSifrantiUpdate.this.asc.webService.strJezik));
                UrlAddress += "&FromRecordN=".concat(Integer.toString(from));
                UrlAddress += "&ToRecordN=".concat(Integer.toString(to));
                UrlAddress += "&recordHash=".concat(Utils.UrlEncode(recordHash));


                byte[] byteArrRes = Utils.ExecuteHTTP_WebGet(UrlAddress, BusSifrantiUpdate.this.asc);

                if (byteArrRes!=null){
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {

                        cResWSIQ_Artikel = mapper.readValue(byteArrRes, cResWSIQ_Artikel.class);

                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            catch (OutOfMemoryError e) {
                cResWSIQ_Artikel.ErrorMessage=BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }

            catch (Exception e) {
                cResWSIQ_Artikel.ErrorMessage=BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }

            return cResWSIQ_Artikel;
        }


        private void locUpdate_PP_Chunks() {

            try {
                SQLiteDatabase db = null;
                boolean flResultOK = true;
                String recordHash="";
                int from =0;
                int to =10000;

                boolean flContinue= true;

                int nSteviloZapisov = 0;
                int nStZapisov=0;

                while (flContinue) {

                    cResWSIQ_PP cResWSIQ_PP = lgetUpdatePP_Chunks(from,to,recordHash);
                    if (cResWSIQ_PP != null && cResWSIQ_PP.WSIQ_PP!=null) {
                        try {

                            db = BusSifrantiUpdate.this.oDbHelper.GetDatabase();
                            if (db == null) continue;


                            if (from==0)
                            {
                                //On first get Delete whole table
                                publishProgress(new String[]{BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Brišem PP"), "", ""});
                                db.beginTransaction();
                                try {
                                    db.delete("WSIQ_PP", null, null);
                                    db.setTransactionSuccessful();
                                } catch (Exception e) {
                                    BusSifrantiUpdate.this.asc.mLogHelper.LogW("BusSync",e);
                                    e.printStackTrace();
                                    flResultOK = false;
                                } finally {
                                    db.endTransaction();
                                }
                            }

                            if (from==0)
                            {
                                nSteviloZapisov = cResWSIQ_PP.RecordCount;
                                recordHash = cResWSIQ_PP.RecordHash;
                            }

                            db.beginTransaction();

                            Date result =   new Date();
                            int nSize=cResWSIQ_PP.WSIQ_PP.size();

                            try {

                                for (dbcWSIQ_PP cPP : cResWSIQ_PP.WSIQ_PP) {

                                    ContentValues newValues = cPP.toContentValues();
                                    db.insert("WSIQ_PP", null, newValues);

                                    nStZapisov++;
                                    if (nStZapisov % 500 == 0)
                                        publishProgress(new String[]{BusSifrantiUpdate.this.asc.getTranslatableText().getTranslatedText("Shranjujem PP"), Integer.toString(nStZapisov), Integer.toString(nSteviloZapisov)});
                                }

                                db.setTransactionSuccessful();
                            } catch (Exception e) {
                                BusSifrantiUpdate.this.asc.mLogHelper.LogW("BusSync",e);
                                e.printStackTrace();
                                flResultOK = false;
                            } finally {
                                db.endTransaction();
                            }

                            Date resultDateEnd=   new Date();

                            Long timeMilisConsumed = resultDateEnd.getTime() - result.getTime();
                            Log.d("No. Records:",Integer.toString(nSize));
                            Log.d("TIME Insert ",timeMilisConsumed.toString());

                            if (nStZapisov<to)
                            {
                                flContinue=false;
                            }
                            else{
                                from = to;
                                to = to + 10000;
                            }


                        } catch (SQLiteException e) {
                            flResultOK = false;
                            e.printStackTrace();
                        } catch (Exception e) {
                            BusSifrantiUpdate.this.asc.mLogHelper.LogW("BusSync",e);
                            e.printStackTrace();
                        }
                    }
                    else{
                        flContinue=false;
                        flResultOK = false;
                    }
                }

                BusSifrantiUpdate.this.mSyncHelper.isUpdate_PP = flResultOK;

            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }

        }
    }

}
