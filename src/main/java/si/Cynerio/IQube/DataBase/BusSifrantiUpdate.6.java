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
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_DavcnaSkupinaDatum;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_Pakiranje;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_DavcnaSkupinaDatum;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Pakiranje;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.cSyncHelper;

public class BusSifrantiUpdate extends BusBase {
	private DBHelper oDbHelper;

	private cSyncHelper mSyncHelper;

	private ApplicationSingletonClass asc;

	private class loc_UpdateTask extends AsyncTask<String, String, Boolean> {

		private void locUpdate_DavcnaDatum() {
			boolean lbFailed = false;
			int li_i = -1;
			int li2_i = 0;
			SQLiteDatabase loDatabase = null;
			cResWSIQ_DavcnaSkupinaDatum loDavcnaDatum;
			Date loStart;

			loDavcnaDatum = lgetUpdateDavcnaDatum();
			if (loDavcnaDatum == null
					|| loDavcnaDatum.WSIQ_DavcnaSkupinaDatum == null) {
				lbFailed = true;
			} else {
				// Clear tables from old records first then insert updated
				// records
				publishProgress(new String[]{asc.getTranslatableText()
						.getTranslatedText("Brišem davčne skupine"), "", ""});
				try {
					loDatabase = oDbHelper.GetDatabase();
					if (loDatabase == null) {
						lbFailed = true;
					} else {
						loDatabase.beginTransaction();
						try {
							loDatabase.delete("WSIQ_DavcnaSkupinaDatum", null, null);
							loDatabase.setTransactionSuccessful();
						} catch (Exception e) {
							lbFailed = true;
							asc.mLogHelper.LogW("BusSync", e);
							e.printStackTrace();
						} finally {
							loDatabase.endTransaction();
						}

						// Insert updated data
						// Dekodiraj podatke in napolni tabelo
						loDatabase.beginTransaction();
						loStart = new Date();
						li_i = loDavcnaDatum.WSIQ_DavcnaSkupinaDatum.size();
						try {
							for (dbcWSIQ_DavcnaSkupinaDatum item : loDavcnaDatum.WSIQ_DavcnaSkupinaDatum) {
								loDatabase.insert("WSIQ_DavcnaSkupinaDatum", null,
										item.toContentValues());
								li2_i++;
								if ((li2_i % 500) == 0) {
									publishProgress(new String[]{asc.getTranslatableText()
											.getTranslatedText("Shranjujem davčne skupine"),
											Integer.toString(li2_i),
											Integer.toString(li_i)});
								}
							}
							loDatabase.setTransactionSuccessful();
						} catch (Exception e) {
							lbFailed = true;
							asc.mLogHelper.LogW("BusSync", e);
							e.printStackTrace();
						} finally {
							loDatabase.endTransaction();
						}
						Date laEnd = new Date();
						Long stopTime = (laEnd.getTime() - loStart.getTime());
						Log.d("No. Records:", Integer.toString(li_i));
						Log.d("TIME Insert ", stopTime.toString());
					}
				} catch (SQLiteException e) {
					e.printStackTrace();
				} catch (Exception e) {
					asc.mLogHelper.LogW("BusSync", e);
					e.printStackTrace();
				}
			}
			mSyncHelper.isUpdate_DavcnaDatum = !lbFailed;
		}

		private cResWSIQ_DavcnaSkupinaDatum lgetUpdateDavcnaDatum() {
			String lsUrl;
			byte[] loRawData;
			ObjectMapper objectMapper;
			cResWSIQ_DavcnaSkupinaDatum loDavcnaDatum = new cResWSIQ_DavcnaSkupinaDatum();

			loDavcnaDatum.HasErrors = true;

			try {
				if (!asc.isOnline()) {
					loDavcnaDatum.ErrorMessage = asc
							.getTranslatableText()
							.getTranslatedText(
									"No internet connection");
					return loDavcnaDatum;
				}
				lsUrl = asc.webService.UrlPath
						+ "/s_GetWSIQ_DavcnaDatum"
						+ ("?UserName=" + Utils
						.UrlEncode(asc.webService.UserName))
						+ ("&Password=" + Utils
						.UrlEncode(asc.webService.Password))
						+ ("&strJezik=" + Utils
						.UrlEncode(asc.webService.strJezik));

				loRawData = Utils.ExecuteHTTP_WebGet(lsUrl, asc);
				if (loRawData != null) {
					// Let's see what we get
					objectMapper = new ObjectMapper();
					objectMapper.configure(
							DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
							false);
					try {
						loDavcnaDatum = objectMapper.readValue(loRawData,
								cResWSIQ_DavcnaSkupinaDatum.class);
					} catch (JsonParseException ex) {
						ex.printStackTrace();
					} catch (JsonMappingException ex) {
						ex.printStackTrace();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			} catch (java.lang.OutOfMemoryError ex) {
				loDavcnaDatum.ErrorMessage = asc
						.getTranslatableText()
						.getTranslatedText(
								"Package too big");
				ex.printStackTrace();
			} catch (Exception ex) {
				loDavcnaDatum.ErrorMessage = asc
						.getTranslatableText()
						.getTranslatedText("Error on web server");
				ex.printStackTrace();
			}

			return loDavcnaDatum;
		}

		private void locUpdate_Pakiranje_Chunks() {
			boolean lbAllDataDownloaded;
			boolean lbFailed = false;
			int li_i;
			int li_j = -1;
			int li2_i = 0;
			int li3_i = 0;
			int li4_i = 0;
			SQLiteDatabase loDatabase = null;
			cResWSIQ_Pakiranje loPakiranja;
			Date loStart;
			String lsRecordHash;

			// Clear tables from old records first then insert updated
			// records
			li_i = 10000;
			li4_i = 0;
			li3_i = 1;
			lbAllDataDownloaded = false;
			lsRecordHash = "";
			lbFailed = false;
			while (lbAllDataDownloaded == false) {
				// Get Chunk of data
				loPakiranja = lgetUpdatePakiranje_Chunks(li4_i, li_i, lsRecordHash);
				if (loPakiranja == null
						|| loPakiranja.WSIQ_Pakiranje == null) {
					lbFailed = true;
					lbAllDataDownloaded = true;
				} else {
					try {
						loDatabase = oDbHelper.GetDatabase();
						if (loDatabase == null) {
							continue;
						}

						if (li4_i == 0) {
							publishProgress(new String[]{asc
									.getTranslatableText()
									.getTranslatedText(
											"Brišem pakiranja"), "", ""});
							loDatabase.beginTransaction();
							try {
								loDatabase.delete("WSIQ_Pakiranje",
										null,
										null);
								loDatabase.setTransactionSuccessful();
							} catch (Exception e) {
								asc.mLogHelper.LogW("BusSync", e);
								e.printStackTrace();
								lbFailed = true;
							} finally {
								loDatabase.endTransaction();
							}
						}

						// Insert updated data
						// Dekodiraj podatke in napolni tabelo
						if (li4_i == 0) {
							li_j = loPakiranja.RecordCount;
							lsRecordHash = loPakiranja.RecordHash;
						}

						loDatabase.beginTransaction();
						loStart = new Date();
						li3_i = loPakiranja.WSIQ_Pakiranje.size();
						try {
							for (dbcWSIQ_Pakiranje item : loPakiranja.WSIQ_Pakiranje) {
								loDatabase.insert("WSIQ_Pakiranje", null,
										item.toContentValues());
								li2_i++;
								if ((li2_i % 500) == 0) {
									publishProgress(new String[]{asc
											.getTranslatableText()
											.getTranslatedText(
													"Shranjujem pakiranja"),
											Integer.toString(li2_i),
											Integer.toString(li_j)});
								}
							}
							loDatabase.setTransactionSuccessful();
						} catch (Exception e) {
							lbFailed = true;
							asc.mLogHelper.LogW("BusSync", e);
							e.printStackTrace();
						} finally {
							loDatabase.endTransaction();
						}
						Date laEnd = new Date();
						Long stopTime = (laEnd.getTime() - loStart
								.getTime());
						Log.d("No. Records:", Integer.toString(li3_i));
						Log.d("TIME Insert ", stopTime.toString());
						// A chunk that did not reach the upper bound was the last one
						lbAllDataDownloaded = (li2_i < li_i ? true : false);
						li4_i = li_i;
						li_i = li_i + 10000;
					} catch (SQLiteException e) {
						lbFailed = true;
						e.printStackTrace();
					} catch (Exception e) {
						asc.mLogHelper.LogW("BusSync", e);
						e.printStackTrace();
					}
				}
			}
			mSyncHelper.isUpdate_Pakiranje = !lbFailed;
		}

		private cResWSIQ_Pakiranje lgetUpdatePakiranje_Chunks(int pi_FromRecordN,
		                                                       int pi_ToRecordN,
		                                                       String pi_RecordHash) {
			String lsUrl;
			byte[] loRawData;
			ObjectMapper objectMapper;
			cResWSIQ_Pakiranje loPakiranje = new cResWSIQ_Pakiranje();

			loPakiranje.HasErrors = true;

			try {
				if (!asc.isOnline()) {
					loPakiranje.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("No internet connection");
					return loPakiranje;
				}

				lsUrl = asc.webService.UrlPath
						+ "/s_GetWSIQ_Pakiranje_Chunks"
						+ ("?UserName=" + Utils
						.UrlEncode(asc.webService.UserName))
						+ ("&Password=" + Utils
						.UrlEncode(asc.webService.Password))
						+ ("&strJezik=" + Utils
						.UrlEncode(asc.webService.strJezik))
						+ ("&FromRecordN=" + Integer
						.toString(pi_FromRecordN))
						+ ("&ToRecordN=" + Integer
						.toString(pi_ToRecordN))
						+ ("&recordHash=" + Utils
						.UrlEncode(pi_RecordHash));
				loRawData = Utils.ExecuteHTTP_WebGet(lsUrl, asc);
				if (loRawData != null) {
					// Let's see what we get
					objectMapper = new ObjectMapper();
					objectMapper.configure(
							DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
							false);
					try {
						loPakiranje = objectMapper.readValue(loRawData,
								cResWSIQ_Pakiranje.class);
					} catch (JsonParseException ex) {
						ex.printStackTrace();
					} catch (JsonMappingException ex) {
						ex.printStackTrace();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			} catch (java.lang.OutOfMemoryError ex) {
				loPakiranje.ErrorMessage = asc
						.getTranslatableText()
						.getTranslatedText(
								"Package too big");
				ex.printStackTrace();
			} catch (Exception ex) {
				loPakiranje.ErrorMessage = asc
						.getTranslatableText()
						.getTranslatedText(
								"Error on web server");
				ex.printStackTrace();
			}

			return loPakiranje;
		}

	}

}
