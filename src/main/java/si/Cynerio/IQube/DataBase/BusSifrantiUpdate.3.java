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
import java.util.Iterator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.cSyncHelper;

/**
 * Business object that refreshes the recipient and delivery-address code tables from the web
 * service in chunks, recording each table's outcome on the sync helper.
 */
public class BusSifrantiUpdate extends BusBase {

    private ApplicationSingletonClass asc;

    private DBHelper oDbHelper;
    private cSyncHelper mSyncHelper;

    private class loc_UpdateTask extends AsyncTask<String, String, Boolean> {

        // Pridobitev PP zapisov po kosih
        private cResWSIQ_PP lgetUpdatePP_Chunks(int iProcessedRecord, int preUpdateZnesek, String recordHash) {
            cResWSIQ_PP oRes = new cResWSIQ_PP();
            // Starts as an error result, so every path that does not reach a successful parse
            // returns HasErrors true.
            oRes.HasErrors=true;
            try {
                if (!asc.isOnline()) {
                    oRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                } else {
                    String sUrl = asc.webService.UrlPath.concat("/s_GetWSIQ_PP_Chunks");
                    sUrl = sUrl.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName))
                            .concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password))
                            .concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik))
                            .concat("&FromRecordN=").concat(Integer.toString(iProcessedRecord))
                            .concat("&ToRecordN=").concat(Integer.toString(preUpdateZnesek))
                            .concat("&recordHash=").concat(Utils.UrlEncode(recordHash));
                    byte[] oData = Utils.ExecuteHTTP_WebGet(sUrl, asc);
                    if (oData != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        // Fields the server sends that the response class lacks are ignored
                        // instead of failing the whole parse.
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        try {
                            // On success the whole result, including HasErrors and ErrorMessage,
                            // comes from the server. A parse failure keeps the initial result:
                            // HasErrors true with no ErrorMessage.
                            oRes = mapper.readValue(oData, cResWSIQ_PP.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                oRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception e) {
                oRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }
            return oRes;
        }


        // Pridobitev prejemnikov
        private cResWSIQ_Prejemnik lgetUpdatePrejemnik_Chunks(int iProcessedRecord, int preUpdateZnesek, String recordHash) {
            cResWSIQ_Prejemnik oRes = new cResWSIQ_Prejemnik();
            // Starts as an error result, so every path that does not reach a successful parse
            // returns HasErrors true.
            oRes.HasErrors=true;
            try {
                if (!asc.isOnline()) {
                    oRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                } else {
                    String sUrl = asc.webService.UrlPath.concat("/s_GetWSIQ_Prejemnik_Chunks");
                    sUrl = sUrl.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName))
                            .concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password))
                            .concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik))
                            .concat("&FromRecordN=").concat(Integer.toString(iProcessedRecord))
                            .concat("&ToRecordN=").concat(Integer.toString(preUpdateZnesek))
                            .concat("&recordHash=").concat(Utils.UrlEncode(recordHash));
                    byte[] oData = Utils.ExecuteHTTP_WebGet(sUrl, asc);
                    if (oData != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        // Fields the server sends that the response class lacks are ignored
                        // instead of failing the whole parse.
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        try {
                            // On success the whole result, including HasErrors and ErrorMessage,
                            // comes from the server. A parse failure keeps the initial result:
                            // HasErrors true with no ErrorMessage.
                            oRes = mapper.readValue(oData, cResWSIQ_Prejemnik.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                oRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                e.printStackTrace();
            } catch (Exception e) {
                oRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                e.printStackTrace();
            }
            return oRes;
        }

        /**
         * Replaces the WSIQ_Prejemnik table by requesting record ranges of 10000 until a chunk
         * comes back short. It sets isUpdate_Prejemnik only when no step failed.
         */
        private void locUpdate_Prejemnik_Chunks() {
            SQLiteDatabase db;
            cResWSIQ_Prejemnik oRet;
            int iFromRecord = 0;
            int iProcessedRecord = 0;
            int iRecordCount = 0;
            boolean hasErrors = false;
            boolean isNextChunk = true;
            ContentValues cv;
            int preUpdateZnesek = 10000; // zgornja meja trenutnega kosa

            String recordHash = "";
            Date oDtStart;
            Date oDtEnd;
            Long oDtDiff;

            while (isNextChunk) {
                oRet = lgetUpdatePrejemnik_Chunks(iFromRecord, preUpdateZnesek, recordHash);

                // A missing result or missing list ends the loop and marks the update as failed,
                // even after earlier chunks were stored.
                if (oRet != null && oRet.WSIQ_Prejemnik != null) {
                    try {
                        db = oDbHelper.GetDatabase();
                        // The bounds are unchanged, so continue re-requests the same chunk from
                        // the server.
                        if (db == null) {
                            // ponovim isti kos
                            continue;
                        }

                        // The table is cleared only before the first chunk. Later chunks append to
                        // it, so the full set is rebuilt across iterations.
                        if (iFromRecord == 0) {
                            // Prva iteracija - pobrišem vse šifre.
                            publishProgress(asc.getTranslatableText().getTranslatedText("Brišem prejemnike"), "","");
                            db.beginTransaction();
                            try {
                                db.delete("WSIQ_Prejemnik", null, null);
                                db.setTransactionSuccessful();
                            } catch (Exception e) {
                                asc.mLogHelper.LogW("BusSync", e);
                                e.printStackTrace();
                                hasErrors = true;
                            } finally {
                                db.endTransaction();
                            }
                        }

                        // The count and hash come from the first response only. The hash is sent
                        // back with every later chunk request, and the count serves as the
                        // progress total.
                        if (iFromRecord == 0) {
                            // Prva iteracija, zastavim RecordCount in Hash
                            iRecordCount = oRet.RecordCount;
                            recordHash = oRet.RecordHash;
                        }

                        db.beginTransaction();

                        oDtStart = new Date();

                        // Taken before inserting and used only for the timing log.
                        int iNoNewRecords = oRet.WSIQ_Prejemnik.size();
                        try {
                            Iterator<dbcWSIQ_Prejemnik> iterator = oRet.WSIQ_Prejemnik.iterator();
                            while (iterator.hasNext()) {
                                cv = iterator.next().toContentValues();
                                db.insert("WSIQ_Prejemnik", null, cv);
                                // This is cumulative across chunks, not per chunk, which the
                                // end-of-data test below relies on.
                                iProcessedRecord++;
                                // Reports progress every 500 inserted rows, e.g. at 500, 1000,
                                // 1500.
                                if ((iProcessedRecord % 500) == 0)
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem prejemnike"),Integer.toString(iProcessedRecord),Integer.toString(iRecordCount));
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            asc.mLogHelper.LogW("BusSync", e);
                            e.printStackTrace();
                            hasErrors = true;
                        } finally {
                            db.endTransaction();
                        }

                        oDtEnd = new Date();
                        oDtDiff = oDtEnd.getTime()- oDtStart.getTime();
                        Log.d("No. Records:", Integer.toString(iNoNewRecords));
                        Log.d("TIME Insert ", oDtDiff.toString());

                        // A full chunk brings the cumulative count up to the current limit.
                        // Example: 10000 rows in the first chunk requests 10000 to 20000 next;
                        // 7300 rows stops the loop.
                        if (iProcessedRecord < preUpdateZnesek) {
                            isNextChunk = false;
                        } else {
                            // naslednji kos
                            iFromRecord = preUpdateZnesek;
                            preUpdateZnesek = preUpdateZnesek + 10000;
                        }
                    } catch (SQLiteException e) {
                        e.printStackTrace();
                        hasErrors = true;
                    } catch (Exception e) {
                        // Other exceptions are only logged and hasErrors is not set. The bounds
                        // were not advanced, so the loop requests the same chunk again.
                        asc.mLogHelper.LogW("BusSync", e);
                        e.printStackTrace();
                    }
                } else {
                    // Ni bilo rekordov za obdelavo:
                    isNextChunk = false;
                    hasErrors = true;
                }
            }
            // True only when every delete, insert and request in this run succeeded.
            mSyncHelper.isUpdate_Prejemnik = !hasErrors;
        }


        // Pridobitev naslovov dostave
        private void locUpdate_NaslovDostave_Chunks() {
            SQLiteDatabase db;
            cResWSIQ_PPNaslovDostave oRet;
            int iFromRecord = 0;
            int iProcessedRecord = 0;
            int iRecordCount = 0;
            boolean hasErrors = false;
            boolean isNextChunk = true;
            ContentValues cv;
            int preUpdateZnesek = 10000; // zgornja meja trenutnega kosa

            String recordHash = "";
            Date oDtStart;
            Date oDtEnd;
            Long oDtDiff;

            while (isNextChunk) {
                oRet = lgetUpdateNaslovDOstave_Chunks(iFromRecord, preUpdateZnesek, recordHash);

                // A missing result or missing list ends the loop and marks the update as failed,
                // even after earlier chunks were stored.
                if (oRet != null && oRet.WSIQ_PPNaslovDostave != null) {
                    try {
                        db = oDbHelper.GetDatabase();
                        // The bounds are unchanged, so continue re-requests the same chunk from
                        // the server.
                        if (db == null) {
                            // ponovim isti kos
                            continue;
                        }

                        // The table is cleared only before the first chunk, so later chunks append
                        // to the fresh table.
                        if (iFromRecord == 0) {
                            // Prva iteracija - pobrišem vse šifre.
                            publishProgress(asc.getTranslatableText().getTranslatedText("Brišem naslove dostave"), "","");
                            db.beginTransaction();
                            try {
                                db.delete("WSIQ_PPNaslovDostave", null, null);
                                db.setTransactionSuccessful();
                            } catch (Exception e) {
                                asc.mLogHelper.LogW("BusSync", e);
                                e.printStackTrace();
                                hasErrors = true;
                            } finally {
                                db.endTransaction();
                            }
                        }

                        // The count and hash come from the first response only and are reused for
                        // every later chunk request and for progress.
                        if (iFromRecord == 0) {
                            // Prva iteracija, zastavim RecordCount in Hash
                            iRecordCount = oRet.RecordCount;
                            recordHash = oRet.RecordHash;
                        }

                        db.beginTransaction();

                        oDtStart = new Date();

                        int iNoNewRecords = oRet.WSIQ_PPNaslovDostave.size();
                        try {
                            Iterator<dbcWSIQ_PPNaslovDostave> iterator = oRet.WSIQ_PPNaslovDostave.iterator();
                            while (iterator.hasNext()) {
                                cv = iterator.next().toContentValues();
                                db.insert("WSIQ_PPNaslovDostave", null, cv);
                                // Cumulative across chunks, which the end-of-data test below
                                // relies on.
                                iProcessedRecord++;
                                if ((iProcessedRecord % 500) == 0)
                                    publishProgress(asc.getTranslatableText().getTranslatedText("Shranjujem naslove dostave"), Integer.toString(iProcessedRecord), Integer.toString(iRecordCount));
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            asc.mLogHelper.LogW("BusSync", e);
                            e.printStackTrace();
                            hasErrors = true;
                        } finally {
                            db.endTransaction();
                        }

                        oDtEnd = new Date();
                        oDtDiff = oDtEnd.getTime()- oDtStart.getTime();
                        Log.d("No. Records:", Integer.toString(iNoNewRecords));
                        Log.d("TIME Insert ", oDtDiff.toString());

                        // Example: 20000 total rows after the second chunk continues with 20000 to
                        // 30000. Any smaller total ends the loop.
                        if (iProcessedRecord < preUpdateZnesek) {
                            isNextChunk = false;
                        } else {
                            // naslednji kos
                            iFromRecord = preUpdateZnesek;
                            preUpdateZnesek = preUpdateZnesek + 10000;
                        }
                    } catch (SQLiteException e) {
                        e.printStackTrace();
                        hasErrors = true;
                    } catch (Exception e) {
                        // Only logged. hasErrors stays unchanged and the same chunk is requested
                        // again.
                        asc.mLogHelper.LogW("BusSync", e);
                        e.printStackTrace();
                    }
                } else {
                    // Ni bilo rekordov za obdelavo:
                    isNextChunk = false;
                    hasErrors = true;
                }
            }
            // True only when every step in this run succeeded.
            mSyncHelper.isUpdate_NaslovDostave = !hasErrors;
        }

    }
}
