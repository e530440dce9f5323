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
import si.Cynerio.IQube.DataWSIQ.cResPRAkcijskiSet;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_LestvicaProvizije;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetGlava;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetPP;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetTipCenika;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_LestvicaProvizije;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.cSyncHelper;

public class BusSifrantiUpdate extends BusBase {
    private ApplicationSingletonClass asc;
    // Database fields
    private DBHelper oDbHelper;                                  // objekt podatkovne baze
    private cSyncHelper mSyncHelper;


    private class loc_UpdateTask extends AsyncTask<String, String, Boolean> {

        private void locUpdate_LestvicaProvizije() {
            cResWSIQ_LestvicaProvizije oRes;
            oRes = lgetUpdateLestvicaProvizije();
            boolean isErrorTranzaction = false;
            if (oRes == null) {
                isErrorTranzaction = true;
            }

            if (oRes != null) {
                if (oRes.WSIQ_LestvicaProvizije == null) isErrorTranzaction = true;
                if (oRes.WSIQ_LestvicaProvizije != null) {
                    publishProgress(asc.getTranslatableText().getTranslatedText("Brišem lestvice provizije"), "", "");
                    int iSkupaj = 0;
                    int iCount = 0;
                    Date Start = null;
                    Date End = null;
                    try {
                        SQLiteDatabase db = oDbHelper.GetDatabase();

                        if (db != null) {
                            //----------------------------
                            // Brisanje stare lestvice provizije
                            //----------------------------
                            db.beginTransaction();
                            try {
                                db.delete("WSIQ_LestvicaProvizije", null, null);
                                db.setTransactionSuccessful();
                            } catch (Exception ex) {
                                asc.mLogHelper.LogW("BusSync", ex);
                                ex.printStackTrace();
                                isErrorTranzaction = true;
                            } finally {
                                db.endTransaction();
                            }
                            //----------------------------
                            // KONEC :: Brisanje stare lestvice provizije
                            //----------------------------

                            //----------------------------
                            // Vstavljanje nove lestvice
                            //----------------------------
                            db.beginTransaction();
                            Start = new Date();
                            try {
                                iSkupaj = 0;
                                iSkupaj = oRes.WSIQ_LestvicaProvizije.size();
                                for (dbcWSIQ_LestvicaProvizije oDb : oRes.WSIQ_LestvicaProvizije) {
                                    db.insert("WSIQ_LestvicaProvizije", null, oDb.toContentValues());
                                    iCount = iCount + 1;
                                    if (iCount % 500 == 0)
                                        publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem lestvico provizije"), Integer.toString(iCount), Integer.toString(iSkupaj));
                                }
                                db.setTransactionSuccessful();
                            } catch (Exception ex) {
                                asc.mLogHelper.LogW("BusSync", ex);
                                ex.printStackTrace();
                                isErrorTranzaction = true;
                            } finally {
                                db.endTransaction();
                            }
                            //----------------------------
                            // KONEC :: Vstavljanje nove lestvice
                            //----------------------------
                            asc.ClearS1LestvicaProvizije();
                            if (oRes.WSIQ_LestvicaProvizije != null) {
                                asc.setS1_LestvicaProvizije(oRes.WSIQ_LestvicaProvizije);
                            }
                            End = new Date();
                            Long lTime = Start.getTime() - End.getTime();
                            Log.d("No. Records:", Integer.toString(iSkupaj));
                            Log.d("TIME Insert ", lTime.toString());
                        }//if (db != null) {
                    } catch (SQLiteException ex) {
                        isErrorTranzaction = true;
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        asc.mLogHelper.LogW("BusSync", ex);
                        ex.printStackTrace();
                    }
                }
            }
            mSyncHelper.isUpdate_LestvicaProvizije = !isErrorTranzaction;
        }

        private cResWSIQ_LestvicaProvizije lgetUpdateLestvicaProvizije() {
            cResWSIQ_LestvicaProvizije res = new cResWSIQ_LestvicaProvizije();
            res.HasErrors = true;
            try {
                if (!asc.isOnline()) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return res;
                }
                byte[] responsePage;
                String path = "/s_GetWSIQ_LestvicaProvizijeS1";
                String args = "?UserName=".concat(Utils.UrlEncode(asc.webService.UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password))
                        .concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
                path = asc.webService.UrlPath.concat(path.concat(args));
                responsePage = Utils.ExecuteHTTP_WebGet(path,asc);
                if (responsePage != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        res = mapper.readValue(responsePage, cResWSIQ_LestvicaProvizije.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception ex) {
                res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                ex.printStackTrace();
            }
            return res;
        }

        private void locUpdate_AkcijskiSet() {
            cResPRAkcijskiSet oRes;
            oRes = lgetUpdateAkcijskiSet();
            boolean isErrorTranzaction = false;
            if (oRes == null) {
                isErrorTranzaction = true;
            }

            if (oRes != null) {
                if (oRes.AkcijskiSetGlava == null) isErrorTranzaction = true;
                if (oRes.AkcijskiSetPostavka == null) isErrorTranzaction = true;
                if (oRes.AkcijskiSetGlava != null && oRes.AkcijskiSetPostavka != null) {
                    publishProgress(asc.getTranslatableText().getTranslatedText("Brišem akcijske sete"), "", "");
                    int iSkupaj = 0;
                    int iVsota = 0;
                    int iCount = 0;
                    Date Start = null;
                    Date End = null;
                    try {
                        SQLiteDatabase db = oDbHelper.GetDatabase();
                        if (db != null) {
                            //----------------------------
                            // Brisanje starih akcijsikh setov
                            //----------------------------
                            db.beginTransaction();
                            try {
                                db.delete("PRAkcijskiSetPP", null, null);
                                db.delete("PRAkcijskiSetTipCenika", null, null);
                                db.delete("PRAkcijskiSetPostavka", null, null);
                                db.delete("PRAkcijskiSetGlava", null, null);
                                db.setTransactionSuccessful();
                            } catch (Exception ex) {
                                asc.mLogHelper.LogW("BusSync", ex);
                                ex.printStackTrace();
                                isErrorTranzaction = true;
                            } finally {
                                db.endTransaction();
                            }
                            //----------------------------
                            // KONEC :: Brisanje starih akcijskih setov
                            //----------------------------
                            //----------------------------
                            // Vstavljanje novega seta
                            //----------------------------
                            db.beginTransaction();
                            Start = new Date();
                            try {
                                iSkupaj = oRes.AkcijskiSetGlava.size();
                                iVsota = iVsota + iSkupaj;
                                iCount = 0;
                                for (dbcPRAkcijskiSetGlava oDb : oRes.AkcijskiSetGlava) {
                                    db.insert("PRAkcijskiSetGlava", null, oDb.toContentValues());
                                    iCount = iCount + 1;
                                    if (iCount % 500 == 0)
                                        publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem akcijski set glave"), Integer.toString(iCount), Integer.toString(iSkupaj));
                                }

                                iSkupaj = oRes.AkcijskiSetPostavka.size();
                                iVsota = iVsota + iSkupaj;
                                iCount = 0;
                                for (dbcPRAkcijskiSetPostavka oDb : oRes.AkcijskiSetPostavka) {
                                    db.insert("PRAkcijskiSetPostavka", null, oDb.toContentValues());
                                    iCount = iCount + 1;
                                    if (iCount % 500 == 0)
                                        publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem akcijski set postavke"), Integer.toString(iCount), Integer.toString(iSkupaj));
                                }
                                if (oRes.AkcijskiSetPP != null) {
                                    iSkupaj = oRes.AkcijskiSetPP.size();
                                    iVsota = iVsota + iSkupaj;
                                    iCount = 0;
                                    for (dbcPRAkcijskiSetPP oDb : oRes.AkcijskiSetPP) {
                                        db.insert("PRAkcijskiSetPP", null, oDb.toContentValues());
                                        iCount = iCount + 1;
                                        if (iCount % 500 == 0)
                                            publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem akcijski set pp"), Integer.toString(iCount), Integer.toString(iSkupaj));
                                    }
                                }
                                if (oRes.AkcijskiSetTipcenika != null) {
                                    iSkupaj = oRes.AkcijskiSetTipcenika.size();
                                    iVsota = iVsota + iSkupaj;
                                    iCount = 0;
                                    for (dbcPRAkcijskiSetTipCenika oDb : oRes.AkcijskiSetTipcenika) {
                                        db.insert("PRAkcijskiSetTipCenika", null, oDb.toContentValues());
                                        iCount = iCount + 1;
                                        if (iCount % 500 == 0)
                                            publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem akcijski set tip cenika"), Integer.toString(iCount), Integer.toString(iSkupaj));
                                    }
                                }
                                db.setTransactionSuccessful();
                            } catch (Exception ex) {
                                asc.mLogHelper.LogW("BusSync", ex);
                                ex.printStackTrace();
                                isErrorTranzaction = true;
                            } finally {
                                db.endTransaction();
                            }
                            //----------------------------
                            // KONEC :: Vstavljanje novega seta
                            //----------------------------
                            End = new Date();
                            Long lTime = Start.getTime() - End.getTime();
                            Log.d("No. Records:", Integer.toString(iVsota));
                            Log.d("TIME Insert ", lTime.toString());
                        }
                    } catch (SQLiteException ex) {
                        isErrorTranzaction = true;
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        asc.mLogHelper.LogW("BusSync", ex);
                        ex.printStackTrace();
                    }
                }
            }
            mSyncHelper.isUpdate_PPRabat = !isErrorTranzaction;
        }

        private cResPRAkcijskiSet lgetUpdateAkcijskiSet() {
            cResPRAkcijskiSet res = new cResPRAkcijskiSet();
            res.HasErrors = true;
            try {
                if (!asc.isOnline()) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    return res;
                }
                byte[] responsePage;
                String path = "/s_GetPRAkcijskiSet";
                String args = "?UserName=".concat(Utils.UrlEncode(asc.webService.UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password))
                        .concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
                path = asc.webService.UrlPath.concat(path.concat(args));
                responsePage = Utils.ExecuteHTTP_WebGet(path,asc);
                if (responsePage != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    try {
                        res = mapper.readValue(responsePage, cResPRAkcijskiSet.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception ex) {
                res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                ex.printStackTrace();
            }
            return res;
        }

    }//private class loc_UpdateTask extends AsyncTask <String, String, Boolean>
}
