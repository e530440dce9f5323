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
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PogojiDobave;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_VrstaPosla;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_VrstaPoslaMozneZamenjave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PogojiDobave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPoslaMozneZamenjave;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.cSyncHelper;

public class BusSifrantiUpdate extends BusBase {
  private DBHelper oDbHelper;
  private cSyncHelper mSyncHelper;
  private ApplicationSingletonClass asc;

  private class loc_UpdateTask extends AsyncTask<String, String, Boolean> {

    private void locUpdate_VrstaPosla(){
      cResWSIQ_VrstaPosla mResponse;
      mResponse = lgetUpdateVrstaPosla();
      Integer noRecords;
      Date d1;
      Date d2;
      {
        Boolean mboolean = true;
        if (mResponse != null) {
          if (mResponse.WSIQ_VrstaPosla != null) {
            String[] sp = {asc.getTranslatableText().getTranslatedText("Brišem vrste poslov"), "", ""};
            mboolean = false;
            publishProgress(sp);
            SQLiteDatabase mSQLiteDatabase;
            try {
              mSQLiteDatabase = oDbHelper.GetDatabase();
              if (mSQLiteDatabase != null) {
                mSQLiteDatabase.beginTransaction();
                try {
                  try {
                    mSQLiteDatabase.delete("WSIQ_VrstaPosla", null, null);
                    mSQLiteDatabase.setTransactionSuccessful();
                    mboolean = false;
                  } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                    mboolean = true;
                  }
                } finally {
                  mSQLiteDatabase.endTransaction();
                }
                mSQLiteDatabase.beginTransaction();
                d1 = new Date();
                noRecords = mResponse.WSIQ_VrstaPosla.size();
                try {
                  try {
                    int iCount = 0;
                    Iterator<dbcWSIQ_VrstaPosla> iter = mResponse.WSIQ_VrstaPosla.iterator();
                    while (iter.hasNext()) {
                      dbcWSIQ_VrstaPosla p = iter.next();
                      mSQLiteDatabase.insert("WSIQ_VrstaPosla", null, p.toContentValues());
                      iCount++;
                      if (iCount % 500 == 0) {
                        sp = new String[]{asc.getTranslatableText().getTranslatedText("Shranjujem vrste poslov"), Integer.toString(iCount), Integer.toString(noRecords)};
                        publishProgress(sp);
                      }
                    }
                    mSQLiteDatabase.setTransactionSuccessful();
                  } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                    mboolean = true;
                  }
                } finally {
                  mSQLiteDatabase.endTransaction();
                }
                d2 = new Date();
                Long Diff = d1.getTime() - d2.getTime();
                {
                  String t = "No. Records:";
                  Log.d(t, Integer.toString(noRecords));
                }
                {
                  String t = "TIME Insert ";
                  Log.d(t, Diff.toString());
                }
              } else {
                mboolean = true;
              }
            } catch (SQLiteException e) {
              e.printStackTrace();
              mboolean = true;
            } catch (Exception e) {
              asc.mLogHelper.LogW("BusSync", e);
              e.printStackTrace();
            }
          } else {
            mboolean = true;
          }
        } else {
          mboolean = true;
        }

        mSyncHelper.isUpdate_VrstaPosla = !mboolean;
      }
    }

    private cResWSIQ_VrstaPosla lgetUpdateVrstaPosla() {
      cResWSIQ_VrstaPosla mResponse = new cResWSIQ_VrstaPosla();
      mResponse.HasErrors = true;
      try {
        if (!asc.isOnline()) {
          mResponse.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
        } else {
          String ARequestStr;
          ARequestStr = asc.webService.UrlPath.concat("/s_GetWSIQ_VrstaPoslaV2");
          ARequestStr = ARequestStr.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
          ARequestStr = ARequestStr.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
          ARequestStr = ARequestStr.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
          byte[] webData = Utils.ExecuteHTTP_WebGet(ARequestStr, asc);
          if (webData != null) {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
              mResponse = objectMapper.readValue(webData, cResWSIQ_VrstaPosla.class);
            } catch (JsonParseException e) {
              e.printStackTrace();
            } catch (JsonMappingException e) {
              e.printStackTrace();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      } catch (OutOfMemoryError ex) {
        mResponse.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
        ex.printStackTrace();
      } catch (Exception ex) {
        mResponse.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
        ex.printStackTrace();
      }

      return mResponse;
    }

    private void locUpdate_VrstaPosla_MozneZamenjave(){
      cResWSIQ_VrstaPoslaMozneZamenjave mResponse;
      mResponse = lgetUpdateVrstaPoslaMozneZamenjave();
      Integer noRecords;
      Date d1;
      Date d2;
      {
        Boolean mboolean = true;
        if (mResponse != null) {
          if (mResponse.WSIQ_VrstaPoslaMozneZamenjave != null) {
            String[] sp = {asc.getTranslatableText().getTranslatedText("Brišem vrste poslov možne zamenjave"), "", ""};
            mboolean = false;
            publishProgress(sp);
            SQLiteDatabase mSQLiteDatabase;
            try {
              mSQLiteDatabase = oDbHelper.GetDatabase();
              if (mSQLiteDatabase != null) {
                mSQLiteDatabase.beginTransaction();
                try {
                  try {
                    mSQLiteDatabase.delete("WSIQ_VrstaPoslaMozneZamenjave", null, null);
                    mSQLiteDatabase.setTransactionSuccessful();
                    mboolean = false;
                  } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                    mboolean = true;
                  }
                } finally {
                  mSQLiteDatabase.endTransaction();
                }
                mSQLiteDatabase.beginTransaction();
                d1 = new Date();
                noRecords = mResponse.WSIQ_VrstaPoslaMozneZamenjave.size();
                try {
                  try {
                    int iCount = 0;
                    Iterator<dbcWSIQ_VrstaPoslaMozneZamenjave> iter = mResponse.WSIQ_VrstaPoslaMozneZamenjave.iterator();
                    while (iter.hasNext()) {
                      dbcWSIQ_VrstaPoslaMozneZamenjave p = iter.next();
                      mSQLiteDatabase.insert("WSIQ_VrstaPoslaMozneZamenjave", null, p.toContentValues());
                      iCount++;
                      if (iCount % 500 == 0) {
                        sp = new String[]{asc.getTranslatableText().getTranslatedText("Shranjujem vrste poslov možne zamenjave"), Integer.toString(iCount), Integer.toString(noRecords)};
                        publishProgress(sp);
                      }
                    }
                    mSQLiteDatabase.setTransactionSuccessful();
                  } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                    mboolean = true;
                  }
                } finally {
                  mSQLiteDatabase.endTransaction();
                }
                d2 = new Date();
                Long Diff = d1.getTime() - d2.getTime();
                {
                  String t = "No. Records:";
                  Log.d(t, Integer.toString(noRecords));
                }
                {
                  String t = "TIME Insert ";
                  Log.d(t, Diff.toString());
                }
              } else {
                mboolean = true;
              }
            } catch (SQLiteException e) {
              e.printStackTrace();
              mboolean = true;
            } catch (Exception e) {
              asc.mLogHelper.LogW("BusSync", e);
              e.printStackTrace();
            }
          } else {
            mboolean = true;
          }
        } else {
          mboolean = true;
        }

        mSyncHelper.isUpdate_VrstaPoslaMozneZamenjave = !mboolean;
      }
    }

    private void locUpdate_PogojiDobave(){
      cResWSIQ_PogojiDobave mResponse;
      mResponse = lgetUpdatePogojiDobave();
      Integer noRecords;
      Date d1;
      Date d2;
      {
        Boolean mboolean = true;
        if (mResponse != null) {
          if (mResponse.WSIQ_PogojiDobave != null) {
            String[] sp = {asc.getTranslatableText().getTranslatedText("Brišem pogoje dobave"), "", ""};
            mboolean = false;
            publishProgress(sp);
            SQLiteDatabase mSQLiteDatabase;
            try {
              mSQLiteDatabase = oDbHelper.GetDatabase();
              if (mSQLiteDatabase != null) {
                mSQLiteDatabase.beginTransaction();
                try {
                  try {
                    mSQLiteDatabase.delete("WSIQ_PogojiDobave", null, null);
                    mSQLiteDatabase.setTransactionSuccessful();
                    mboolean = false;
                  } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                    mboolean = true;
                  }
                } finally {
                  mSQLiteDatabase.endTransaction();
                }
                mSQLiteDatabase.beginTransaction();
                d1 = new Date();
                noRecords = mResponse.WSIQ_PogojiDobave.size();
                try {
                  try {
                    int iCount = 0;
                    Iterator<dbcWSIQ_PogojiDobave> iter = mResponse.WSIQ_PogojiDobave.iterator();
                    while (iter.hasNext()) {
                      dbcWSIQ_PogojiDobave p = iter.next();
                      mSQLiteDatabase.insert("WSIQ_PogojiDobave", null, p.toContentValues());
                      iCount++;
                      if (iCount % 500 == 0) {
                        sp = new String[]{asc.getTranslatableText().getTranslatedText("Shranjujem pogoje dobave"), Integer.toString(iCount), Integer.toString(noRecords)};
                        publishProgress(sp);
                      }
                    }
                    mSQLiteDatabase.setTransactionSuccessful();
                  } catch (Exception e) {
                    asc.mLogHelper.LogW("BusSync", e);
                    e.printStackTrace();
                    mboolean = true;
                  }
                } finally {
                  mSQLiteDatabase.endTransaction();
                }
                d2 = new Date();
                Long Diff = d1.getTime() - d2.getTime();
                {
                  String t = "No. Records:";
                  Log.d(t, Integer.toString(noRecords));
                }
                {
                  String t = "TIME Insert ";
                  Log.d(t, Diff.toString());
                }
              } else {
                mboolean = true;
              }
            } catch (SQLiteException e) {
              e.printStackTrace();
              mboolean = true;
            } catch (Exception e) {
              asc.mLogHelper.LogW("BusSync", e);
              e.printStackTrace();
            }
          } else {
            mboolean = true;
          }
        } else {
          mboolean = true;
        }

        mSyncHelper.isUpdate_PogojiDobave= !mboolean;
      }
    }

    private cResWSIQ_PogojiDobave lgetUpdatePogojiDobave() {
      cResWSIQ_PogojiDobave mResponse = new cResWSIQ_PogojiDobave();
      mResponse.HasErrors = true;
      try {
        if (!asc.isOnline()) {
          mResponse.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
        } else {
          String ARequestStr;
          ARequestStr = asc.webService.UrlPath.concat("/s_GetWSIQ_PogojiDobave");
          ARequestStr = ARequestStr.concat("?UserName=").concat(Utils.UrlEncode(asc.webService.UserName));
          ARequestStr = ARequestStr.concat("&Password=").concat(Utils.UrlEncode(asc.webService.Password));
          ARequestStr = ARequestStr.concat("&strJezik=").concat(Utils.UrlEncode(asc.webService.strJezik));
          byte[] webData = Utils.ExecuteHTTP_WebGet(ARequestStr, asc);
          if (webData != null) {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
              mResponse = objectMapper.readValue(webData, cResWSIQ_PogojiDobave.class);
            } catch (JsonParseException e) {
              e.printStackTrace();
            } catch (JsonMappingException e) {
              e.printStackTrace();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      } catch (OutOfMemoryError ex) {
        mResponse.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
        ex.printStackTrace();
      } catch (Exception ex) {
        mResponse.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
        ex.printStackTrace();
      }

      return mResponse;
    }

  }

}
