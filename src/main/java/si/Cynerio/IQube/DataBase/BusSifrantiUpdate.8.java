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
import java.util.Date;
import java.util.Iterator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_ObiskRazlog;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_ObiskVrsta;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_VrstaPoslaMozneZamenjave;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRazlog;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskVrsta;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.cSyncHelper;

public class BusSifrantiUpdate extends BusBase {

    private DBHelper                    oDbHelper;
    private ApplicationSingletonClass   asc;
    private cSyncHelper                 mSyncHelper;

    /**
     * Background task that downloads code lists from the web service and stores them in the local database.
     */
    private class loc_UpdateTask extends AsyncTask<String, String, Boolean> {

        private cResWSIQ_VrstaPoslaMozneZamenjave lgetUpdateVrstaPoslaMozneZamenjave(){
            cResWSIQ_VrstaPoslaMozneZamenjave _iqVrstaPoslaMozneZamenjave = new cResWSIQ_VrstaPoslaMozneZamenjave();
            _iqVrstaPoslaMozneZamenjave.HasErrors = true;

            try{
                if(asc.isOnline()){
                    String url = asc.webService.UrlPath.concat("/s_GetWSIQ_VrstaPoslaMozneZamenjave");
                    url = url.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
                    url = url.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
                    url = url.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));

                    byte[] data = Utils.ExecuteHTTP_WebGet(url, asc);
                    if(data != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        try {
                            _iqVrstaPoslaMozneZamenjave = mapper.readValue(data, cResWSIQ_VrstaPoslaMozneZamenjave.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    _iqVrstaPoslaMozneZamenjave.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                }
            }catch(OutOfMemoryError e){
                _iqVrstaPoslaMozneZamenjave.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }catch (Exception e) {
                _iqVrstaPoslaMozneZamenjave.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }

            return _iqVrstaPoslaMozneZamenjave;
        }

        private cResWSIQ_ObiskVrsta lgetUpdateIQObiskVrsta(){
            cResWSIQ_ObiskVrsta _iqObiskVrsta = new cResWSIQ_ObiskVrsta();
            _iqObiskVrsta.HasErrors = true;

            try{
                if(asc.isOnline()){
                    String url = asc.webService.UrlPath.concat("/s_GetIQObiskVrsta");
                    url = url.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
                    url = url.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
                    url = url.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));

                    byte[] data = Utils.ExecuteHTTP_WebGet(url, asc);
                    if(data != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        try {
                            _iqObiskVrsta = mapper.readValue(data, cResWSIQ_ObiskVrsta.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    _iqObiskVrsta.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                }
            }catch(OutOfMemoryError e){
                _iqObiskVrsta.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }catch (Exception e) {
                _iqObiskVrsta.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }

            return _iqObiskVrsta;
        }

        private void locUpdate_IQObiskVrsta(){
            cResWSIQ_ObiskVrsta localReturnObject = lgetUpdateIQObiskVrsta();

            boolean isNullOrEmpty = false;
            if(localReturnObject == null || localReturnObject.IQObiskVrsta == null){
                isNullOrEmpty = true;
            }

            boolean isError = isNullOrEmpty;
            if(!isNullOrEmpty){
                publishProgress(asc.getTranslatableText().getTranslatedText("Brišem vrste obiskov"), "", "");
                try{
                    SQLiteDatabase db = oDbHelper.GetDatabase();
                    if(db != null){
                        //Delete all old data
                        db.beginTransaction();
                        try{
                            db.delete("IQObiskVrsta", null, null);
                            db.setTransactionSuccessful();
                        } catch(Exception e){
                            isError = true;
                            asc.mLogHelper.LogW("BusSync",e);
                            e.printStackTrace();
                        } finally{
                            db.endTransaction();
                        }

                        Date date1 = new Date();
                        //Insert new data
                        db.beginTransaction();
                        int count = localReturnObject.IQObiskVrsta.size();
                        try{
                            int i = 0;
                            for(dbcIQObiskVrsta obiskVrsta : localReturnObject.IQObiskVrsta){
                                db.insert("IQObiskVrsta", null, obiskVrsta.toContentValues());
                                i++;
                                if(i % 500 == 0)
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem vrste obiskov"), Integer.toString(i), Integer.toString(count));
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e){
                            isError = true;
                            asc.mLogHelper.LogW("BusSync",e);
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }


                        Date date2 = new Date();
                        Long diffTime = date2.getTime() - date1.getTime();
                        Log.d("No. Records:", Integer.toString(count));
                        Log.d("TIME Insert ", diffTime.toString());
                    } else {
                        isError = true;
                    }
                }catch(SQLiteException e){
                    isError = true;
                    e.printStackTrace();
                } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync",e);
                    e.printStackTrace();
                }
            }

            mSyncHelper.isUpdate_ObiskVrsta = !isError;
        }

        private cResWSIQ_ObiskRazlog lgetUpdateIQObiskRazlog(){
            cResWSIQ_ObiskRazlog _iqObiskRazlog = new cResWSIQ_ObiskRazlog();
            _iqObiskRazlog.HasErrors = true;

            try{
                if(asc.isOnline()){
                    String url = asc.webService.UrlPath.concat("/s_GetIQObiskRazlog");
                    url = url.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
                    url = url.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
                    url = url.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));

                    byte[] data = Utils.ExecuteHTTP_WebGet(url, asc);
                    if(data != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        try {
                            _iqObiskRazlog = mapper.readValue(data, cResWSIQ_ObiskRazlog.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    _iqObiskRazlog.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                }
            }catch(OutOfMemoryError e){
                _iqObiskRazlog.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }catch (Exception e) {
                _iqObiskRazlog.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }

            return _iqObiskRazlog;
        }

        private void locUpdate_IQObiskRazlog(){
            cResWSIQ_ObiskRazlog localReturnObject = lgetUpdateIQObiskRazlog();

            boolean isNullOrEmpty = false;
            if(localReturnObject == null || localReturnObject.IQObiskRazlog == null){
                isNullOrEmpty = true;
            }

            boolean isError = isNullOrEmpty;
            if(!isNullOrEmpty){
                publishProgress(asc.getTranslatableText().getTranslatedText("Brišem razloge obiskov"), "", "");
                try{
                    SQLiteDatabase db = oDbHelper.GetDatabase();
                    if(db != null){
                        //Delete all old data
                        db.beginTransaction();
                        try{
                            db.delete("IQObiskRazlog", null, null);
                            db.setTransactionSuccessful();
                        } catch(Exception e){
                            isError = true;
                            asc.mLogHelper.LogW("BusSync",e);
                            e.printStackTrace();
                        } finally{
                            db.endTransaction();
                        }

                        Date date1 = new Date();
                        //Insert new data
                        db.beginTransaction();
                        int count = localReturnObject.IQObiskRazlog.size();
                        try{
                            int i = 0;
                            for(dbcIQObiskRazlog obiskRazlog : localReturnObject.IQObiskRazlog){
                                db.insert("IQObiskRazlog", null, obiskRazlog.toContentValues());
                                i++;
                                if(i % 500 == 0)
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem razloge obiskov"), Integer.toString(i), Integer.toString(count));
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e){
                            isError = true;
                            asc.mLogHelper.LogW("BusSync",e);
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }


                        Date date2 = new Date();
                        Long diffTime = date2.getTime() - date1.getTime();
                        Log.d("No. Records:", Integer.toString(count));
                        Log.d("TIME Insert ", diffTime.toString());
                    } else {
                        isError = true;
                    }
                }catch(SQLiteException e){
                    isError = true;
                    e.printStackTrace();
                } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync",e);
                    e.printStackTrace();
                }
            }

            mSyncHelper.isUpdate_ObiskRazlog = !isError;
        }

    }

}
