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
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentNastavitve;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_ObiskRezultat;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PlanObiska;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRezultat;
import si.Cynerio.IQube.DataWSIQ.dbcIQPlanObiska;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.cSyncHelper;

public class BusSifrantiUpdate extends BusBase {
    private ApplicationSingletonClass asc;
    private DBHelper oDbHelper;
    private cSyncHelper mSyncHelper;

    private class loc_UpdateTask extends AsyncTask<String, String, Boolean> {

        private cResWSIQ_ObiskRezultat lgetUpdateIQObiskRezultat() {
            cResWSIQ_ObiskRezultat result = new cResWSIQ_ObiskRezultat();
            // Starts as failed. A parsed server response replaces this whole object, so after a
            // successful parse HasErrors comes from the server.
            result.HasErrors = true;
            try {
                if (asc.isOnline() == false) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return result;
                }
                String urls = asc.webService.UrlPath + "/s_GetIQObiskRezultat";
                urls += "?";
                // Credentials and language go in the query string. Each one is URL-encoded so that
                // special characters do not break the parameters.
                urls += "UserName=" + Utils.UrlEncode(asc.webService.UserName);
                urls += "&Password=" + Utils.UrlEncode(asc.webService.Password);
                urls += "&strJezik=" + Utils.UrlEncode(asc.webService.strJezik);

                byte[] bytes = Utils.ExecuteHTTP_WebGet(urls, asc);
                // When there are no bytes the default failed result is returned with no
                // ErrorMessage set.
                if (bytes != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    // If parsing fails the error is only printed, and the default result with
                    // HasErrors true and no ErrorMessage is returned.
                    try {
                        result = mapper.readValue(bytes, cResWSIQ_ObiskRezultat.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }catch (OutOfMemoryError e) {
                result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }
            catch (Exception ex) {
                result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                ex.printStackTrace();
            }
            return result;
        }

        private void locUpdate_IQObiskRezultat() {
            cResWSIQ_ObiskRezultat result = lgetUpdateIQObiskRezultat();

            boolean ret = true;
            // HasErrors is not checked. Only a null list stops the update, so a default failed
            // result always leaves the tables unchanged and marks this step as not updated.
            if (result != null && result.IQObiskRezultat != null) {
                publishProgress(asc.getTranslatableText().getTranslatedText("Brišem rezultate obiskov"), "", "");
                try {
                    SQLiteDatabase db = oDbHelper.GetDatabase();
                    if (db != null) {
                        db.beginTransaction();
                        try {
                            // The delete is committed in its own transaction before the inserts
                            // start, so if an insert later fails the table stays empty rather than
                            // keeping the old rows.
                            db.delete("IQObiskRezultat", null, null);
                            db.setTransactionSuccessful();
                            ret = true;
                        } catch (Exception ex) {
                            ret = false;
                            asc.mLogHelper.LogW("BusSync", ex);
                            ex.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        //result dobili tudi podatke... jih shranimo v bazo
                        db.beginTransaction();
                        Date startdate = new Date();
                        int noe = result.IQObiskRezultat.size();
                        int count = 0;
                        // All inserts share one transaction, so a throw on any row rolls back
                        // every row inserted so far. A row that insert rejects without throwing is
                        // skipped and the rest are still committed.
                        try {
                            Iterator<dbcIQObiskRezultat> iter = result.IQObiskRezultat.iterator();
                            while (iter.hasNext()) {
                                dbcIQObiskRezultat obj = iter.next();
                                db.insert("IQObiskRezultat", null, obj.toContentValues());
                                count++;
                                // Progress is reported only every 500 rows, e.g. 1234 rows give
                                // updates at 500 and 1000. A final update for the remainder is
                                // never sent.
                                if (count % 500 == 0) {
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem rezultate obiskov"), Integer.toString(count), Integer.toString(noe));
                                }
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception ex) {
                            ret = false;
                            asc.mLogHelper.LogW("BusSync", ex);
                            ex.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        Date enddate = new Date();
                        // Start minus end, so the logged duration is zero or negative; the
                        // magnitude is the elapsed milliseconds, e.g. a 1200 ms insert logs -1200.
                        Long delta = startdate.getTime() - enddate.getTime();
                        Log.d("No. Records:", Integer.toString(noe));
                        Log.d("TIME Insert ", delta.toString());
                    } else {
                        ret = false;
                    }
                } catch (SQLiteException se) {
                    ret = false;
                    se.printStackTrace();
                } catch (Exception ex) {
                    asc.mLogHelper.LogW("BusSync", ex);
                    ex.printStackTrace();
                }
            } else {
                ret = false;
            }

            // This flag tells the sync helper whether the visit results were replaced. It is false
            // when there was no data, no database, or a failed delete or insert.
            mSyncHelper.isUpdate_ObiskRezultat = ret;
        }

        private cResWSIQ_PlanObiska lgetUpdateIQPlanObiskov() {
            cResWSIQ_PlanObiska result = new cResWSIQ_PlanObiska();
            // Starts as failed. A parsed response replaces the object, so after a successful parse
            // HasErrors and ErrorMessage come from the server.
            result.HasErrors = true;
            try {
                if (asc.isOnline() == false) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return result;
                }
                String urls = asc.webService.UrlPath + "/s_GetIQPlanObiska";
                urls += "?";
                urls += "UserName=" + Utils.UrlEncode(asc.webService.UserName);
                urls += "&Password=" + Utils.UrlEncode(asc.webService.Password);
                urls += "&strJezik=" + Utils.UrlEncode(asc.webService.strJezik);
                byte[] bytes = Utils.ExecuteHTTP_WebGet(urls, asc);
                if (bytes != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        result = mapper.readValue(bytes, cResWSIQ_PlanObiska.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            }
            catch (Exception ex) {
                result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                ex.printStackTrace();
            }
            return result;
        }

        private void locUpdate_IQPlanObiskov() {
            cResWSIQ_PlanObiska result = lgetUpdateIQPlanObiskov();

            boolean ret = true;
            // As with the visit results, only a null list stops the update. An empty list still
            // clears the table.
            if (result != null && result.IQPlanObiska != null) {
                publishProgress(asc.getTranslatableText().getTranslatedText("Brišem plane obiskov"), "", "");
                try {
                    SQLiteDatabase db = oDbHelper.GetDatabase();
                    if (db != null) {
                        db.beginTransaction();
                        try {
                            // The delete commits on its own before the inserts begin, so an insert
                            // failure leaves the table empty instead of restoring the old plans.
                            db.delete("IQPlanObiska", null, null);
                            db.setTransactionSuccessful();
                            ret = true;
                        } catch (Exception ex) {
                            ret = false;
                            asc.mLogHelper.LogW("BusSync", ex);
                            ex.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        //result dobili tudi podatke... jih shranimo v bazo
                        db.beginTransaction();
                        Date startdate = new Date();
                        int noe = result.IQPlanObiska.size();
                        int count = 0;
                        // All inserts share one transaction, so an exception on any row discards
                        // the whole batch.
                        try {
                            Iterator<dbcIQPlanObiska> iter = result.IQPlanObiska.iterator();
                            while (iter.hasNext()) {
                                dbcIQPlanObiska obj = iter.next();
                                // Every plan received from the server is stored with status "0",
                                // whatever status it arrived with.
                                obj.Status = "0";
                                db.insert("IQPlanObiska", null, obj.toContentValues());
                                count++;
                                if (count % 500 == 0) {
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem plane obiskov"), Integer.toString(count), Integer.toString(noe));
                                }
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception ex) {
                            ret = false;
                            asc.mLogHelper.LogW("BusSync", ex);
                            ex.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        Date enddate = new Date();
                        // Start minus end, so the logged duration is zero or negative; the
                        // magnitude is the elapsed milliseconds.
                        Long delta = startdate.getTime() - enddate.getTime();
                        Log.d("No. Records:", Integer.toString(noe));
                        Log.d("TIME Insert ", delta.toString());
                    } else {
                        ret = false;
                    }
                } catch (SQLiteException se) {
                    ret = false;
                    se.printStackTrace();
                } catch (Exception ex) {
                    asc.mLogHelper.LogW("BusSync", ex);
                    ex.printStackTrace();
                }
            } else {
                ret = false;
            }

            // This flag tells the sync helper whether the visit plans were replaced.
            mSyncHelper.isUpdate_PlanObiskov = ret;
        }

        private void locUpdate_IQAgentNastavitev() {
            cResWSIQ_AgentNastavitve result = lgetUpdateIQAgentNastavitev();

            boolean ret = true;
            // The server sends one settings object, not a list, so exactly one row is inserted.
            if (result != null && result.WSIQ_AgentNastavitev != null) {
                publishProgress(asc.getTranslatableText().getTranslatedText("Brišem nastavitve"), "", "");
                try {
                    SQLiteDatabase db = oDbHelper.GetDatabase();
                    if (db != null) {
                        db.beginTransaction();
                        try {
                            // The delete commits on its own, so a failed insert leaves no stored
                            // settings row, although the in-memory settings are still replaced
                            // below.
                            db.delete("WSIQ_AgentNastavitve", null, null);
                            db.setTransactionSuccessful();
                        } catch (Exception ex) {
                            ret = false;
                            asc.mLogHelper.LogW("BusSync", ex);
                            ex.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }

                        //preverimo StrosekDostave_NacinVnosaRabata
                        if  (result.WSIQ_AgentNastavitev.StrosekDostave_NacinVnosaRabata == null){
                            if (result.WSIQ_AgentNastavitev.SeLahkoUrejaStrosekDostave){
                                result.WSIQ_AgentNastavitev.StrosekDostave_NacinVnosaRabata = "2";
                            }else {
                                result.WSIQ_AgentNastavitev.StrosekDostave_NacinVnosaRabata = "1";
                            }
                        }

                        //result dobili tudi podatke... jih shranimo v bazo
                        db.beginTransaction();
                        Date startdate = new Date();
                        try {
                            db.insert("WSIQ_AgentNastavitve", null, result.WSIQ_AgentNastavitev.toContentValues());
                            db.setTransactionSuccessful();
                        } catch (Exception ex) {
                            ret = false;
                            asc.mLogHelper.LogW("BusSync", ex);
                            ex.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }

                        //uejemo v globalno spremenljivko
                        asc.ClearAgentNastavitve();
                        if (result.WSIQ_AgentNastavitev != null) {
                            asc.setAgentNastavitve(result.WSIQ_AgentNastavitev);
                        }

                        Date enddate = new Date();
                        // Start minus end, so the logged duration is zero or negative; it also
                        // covers updating the in-memory settings, not only the insert.
                        Long delta = startdate.getTime() - enddate.getTime();
                        Log.d("No. Records:", Integer.toString(1));
                        Log.d("TIME Insert ", delta.toString());
                    } else {
                        ret = false;
                    }
                } catch (SQLiteException se) {
                    ret = false;
                    se.printStackTrace();
                } catch (Exception ex) {
                    asc.mLogHelper.LogW("BusSync", ex);
                    ex.printStackTrace();
                }
            } else {
                ret = false;
            }

            // This flag tells the sync helper whether the settings were replaced. It is true even
            // when none were received as long as nothing threw.
            mSyncHelper.isUpdate_AgentNastavitev = ret;
        }

    }

}
