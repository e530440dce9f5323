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

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentNastavitve;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_RabatRang;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_StroskiDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_RabatRang;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_StroskiDostave;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.cSyncHelper;

public class BusSifrantiUpdate extends BusBase {
	private DBHelper oDbHelper;
	private ApplicationSingletonClass asc;
    private cSyncHelper mSyncHelper;





    private class loc_UpdateTask extends AsyncTask<String, String, Boolean> {

        private cResWSIQ_AgentNastavitve lgetUpdateIQAgentNastavitev() {
            cResWSIQ_AgentNastavitve retVal = new cResWSIQ_AgentNastavitve();
            retVal.HasErrors = true;

            try {
                if (!asc.isOnline()) {
                    retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return retVal;
                }

                String urlP = asc.webService.UrlPath.concat("/s_GetIQAgentNastavitve");
                urlP = urlP.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
                urlP = urlP.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
                urlP = urlP.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));

                byte[] result = Utils.ExecuteHTTP_WebGet(urlP, asc);

                if (result != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        retVal = mapper.readValue(result, cResWSIQ_AgentNastavitve.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception e) {
                retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }


            return retVal;
        }

        //region Rabatne range
        private cResWSIQ_RabatRang lgetUpdateRabatRang() {
            cResWSIQ_RabatRang retVal = new cResWSIQ_RabatRang();
            retVal.HasErrors = true;

            try {
                if (!asc.isOnline()) {
                    retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return retVal;
                }

                String urlP = asc.webService.UrlPath.concat("/s_GetWSIQ_RabatRang");
                urlP = urlP.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
                urlP = urlP.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
                urlP = urlP.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));

                byte[] result = Utils.ExecuteHTTP_WebGet(urlP, asc);

                if (result != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        retVal = mapper.readValue(result, cResWSIQ_RabatRang.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception e) {
                retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }


            return retVal;
        }

        private void locUpdate_RabatRang() {
            boolean error = false;
            cResWSIQ_RabatRang result = lgetUpdateRabatRang();
            if (result != null && result.WSIQ_RabatRang != null) {
                SQLiteDatabase db = null;
                String[] progress = new String[3];
                progress[0] = asc.getTranslatableText().getTranslatedText("Brišem range rabatov");
                progress[1] = "";
                progress[2] = "";
                publishProgress(progress);
                try {
                    db = oDbHelper.GetDatabase();
                    if (db != null) {
                        db.beginTransaction();
                        try {
                            db.delete("WSIQ_RabatRang", null, null);
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            error = true;
                            asc.mLogHelper.LogW("BusSync", e);
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        int vnosi = 0;
                        db.beginTransaction();
                        Date startTime = new Date();
                        int celno = result.WSIQ_RabatRang.size();
                        try {
                            for (dbcWSIQ_RabatRang postka : result.WSIQ_RabatRang) {
                                db.insert("WSIQ_RabatRang", null, postka.toContentValues());
                                vnosi += 1;
                                if (vnosi % 500 == 0) {
                                    progress = new String[3];
                                    progress[0] = asc.getTranslatableText().getTranslatedText("Shranjujem range rabatov");
                                    progress[1] = Integer.toString(vnosi);
                                    progress[2] = Integer.toString(celno);
                                    publishProgress(progress);
                                }
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            error = true;
                            asc.mLogHelper.LogW("BusSync", e);
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        asc.ClearRabatRang();
                        if (result.WSIQ_RabatRang != null)
                            asc.setRabatRang(result.WSIQ_RabatRang);
                        Date finishTime = new Date();
                        Long diff = finishTime.getTime() - startTime.getTime();
                        Log.d("No. Records:", Integer.toString(celno));
                        Log.d("TIME Insert ", diff.toString());
                    } else error = true;
                } catch (SQLiteException e) {
                    error = true;
                    e.printStackTrace();
                } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                }
            } else error = true;

            mSyncHelper.isUpdate_RabatRang = !error;
        }
        //endregion
        //region Stroski dostave
        private cResWSIQ_StroskiDostave lgetUpdateStroskidostave() {
            cResWSIQ_StroskiDostave retVal = new cResWSIQ_StroskiDostave();
            retVal.HasErrors = true;

            try {
                if (!asc.isOnline()) {
                    retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return retVal;
                }

                String urlP = asc.webService.UrlPath.concat("/s_GetWSIQ_StroskiDostave");
                urlP = urlP.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
                urlP = urlP.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
                urlP = urlP.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));

                byte[] result = Utils.ExecuteHTTP_WebGet(urlP, asc);

                if (result != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        retVal = mapper.readValue(result, cResWSIQ_StroskiDostave.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception e) {
                retVal.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }


            return retVal;
        }


        private void locUpdate_StroskiDostave() {
            boolean error = false;
            cResWSIQ_StroskiDostave result = lgetUpdateStroskidostave();
            if (result != null && result.WSIQ_StroskiDostave != null) {
                SQLiteDatabase db = null;
                String[] progress = new String[3];
                progress[0] = asc.getTranslatableText().getTranslatedText("Brišem stroške dostave");
                progress[1] = "";
                progress[2] = "";
                publishProgress(progress);
                try {
                    db = oDbHelper.GetDatabase();
                    if (db != null) {
                        db.beginTransaction();
                        try {
                            db.delete("WSIQ_StroskiDostave", null, null);
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            error = true;
                            asc.mLogHelper.LogW("BusSync", e);
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        int vnosi = 0;
                        db.beginTransaction();
                        Date startTime = new Date();
                        int celno = result.WSIQ_StroskiDostave.size();
                        try {
                            for (dbcWSIQ_StroskiDostave postka : result.WSIQ_StroskiDostave) {
                                db.insert("WSIQ_StroskiDostave", null, postka.toContentValues());
                                vnosi += 1;
                                if (vnosi % 500 == 0) {
                                    progress = new String[3];
                                    progress[0] = asc.getTranslatableText().getTranslatedText("Shranjujem stroške dostave");
                                    progress[1] = Integer.toString(vnosi);
                                    progress[2] = Integer.toString(celno);
                                    publishProgress(progress);
                                }
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            error = true;
                            asc.mLogHelper.LogW("BusSync", e);
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                        Date finishTime = new Date();
                        Long diff = finishTime.getTime() - startTime.getTime();
                        Log.d("No. Records:", Integer.toString(celno));
                        Log.d("TIME Insert ", diff.toString());
                    } else error = true;
                } catch (SQLiteException e) {
                    error = true;
                    e.printStackTrace();
                } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                }
            } else error = true;

            mSyncHelper.isUpdate_StroskiDostave = !error;
        }
        //endregion

    }
}
