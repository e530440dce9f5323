/*
 * Uploads locally stored field data that is waiting to be sent (visits, work days, orders,
 * locations, images, visit plans and sales-shelf records) to the web service, one category after
 * another, on a background AsyncTask. Update starts loc_UpdateTask, whose doInBackground checks
 * the connection and user configuration, then calls each per-category sender in a fixed order and
 * reports progress to the registered OnUpdateListener. Five of the senders read pending rows from
 * SQLite through the shared DBHelper, post them as JSON and rewrite their Status inside a
 * transaction per item or per batch. Images come from files, and sales-shelf records live as JSON
 * in SharedPreferences. Every step appends to one LogWriterrHelper buffer, which is written to the
 * application log at the end only when sync logging is enabled.
 */
package si.Cynerio.IQube.WSIQ;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegal;
import si.Cynerio.IQube.Data.ProdajniRegal.cRes_ProdajniRegal;
import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataBase.DBHelper;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentAktivnostObdobje;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentDelovniDan;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentLokacija;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcIQPlanObiska;
import si.Cynerio.IQube.Util.LogWriterrHelper;
import si.Cynerio.IQube.Util.Utils;

public class BusIQOddajaUpdate extends BusBase{

	/**
	 * Tag used for every entry written to the application-wide asc.mLogHelper, including the flush
	 * of the per-run buffer at the end of doInBackground.
	 */
	private static final String mLogTag = "BusOddajaSync";

	private ApplicationSingletonClass asc;
	private DBHelper oDbHelper;

	/**
	 * Keeps the application singleton and takes its DBHelper once, so every query in the task goes
	 * through the same helper instance; asc must be non-null or the constructor throws.
	 */
	public BusIQOddajaUpdate(Context context, ApplicationSingletonClass asc) {
		super(context);

		this.asc = asc;
		this.oDbHelper = asc.getDBHelper();

	}

	/**
	 * Receives OnStart, OnProgress, OnSuccess and OnError from the task; it may stay null, because
	 * every call site checks it first.
	 */
	protected OnUpdateListener mOnUpdateListener;

	/**
	 * Replaces any earlier listener; set it before calling Update, because onPreExecute reads the
	 * field as soon as the task starts and OnStart would otherwise be missed.
	 */
	public void setOnUpdateListener(OnUpdateListener itemClick) {
		mOnUpdateListener = itemClick;
	}
	
	
	/**
	 * Each call creates a new task on the thread-pool executor, so two calls can overlap and write
	 * into the same mlogHelper buffer; the empty parameter array is never read by doInBackground.
	 */
	public void Update(){		
		new loc_UpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
	}
	
	
	/**
	 * One log buffer per BusIQOddajaUpdate, shared by every task it starts; doInBackground and the
	 * senders append to it and indent it with increaseZamik and decreaseZamik.
	 */
	private LogWriterrHelper mlogHelper = new LogWriterrHelper();

	/**
	 * Runs the whole upload off the UI thread; the three String progress values are message,
	 * current position and total, and the Boolean result tells whether the upload sequence ran at
	 * all.
	 */
	private class loc_UpdateTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the UI thread before doInBackground, so the listener can prepare its
			// progress display first.
			if (mOnUpdateListener != null) {
				mOnUpdateListener.OnStart();
			}
		}

		@Override
		protected void onCancelled(Boolean result) {
			// After cancellation AsyncTask calls onCancelled instead of onPostExecute, so
			// OnSuccess and OnError are not called for a cancelled run.
			mlogHelper.appendWithTimeStamp("task canceled");
			Log.d("Async task", "Canceled1");

			// The base implementation forwards to the no-argument onCancelled, so one cancellation
			// writes the cancel message to the buffer twice.
			super.onCancelled(result);
		}

		@Override
		protected void onCancelled() {
			Log.d("Async task", "Canceled");
			mlogHelper.appendWithTimeStamp("task canceled");

			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mlogHelper.appendWithTimeStamp("on post execute"+Boolean.toString(result));
			Log.d("Async task", "onPostExecute");

			super.onPostExecute(result);
			try {
				// OnSuccess is called for both true and false; false means offline or a failed
				// configuration check, not a failed item, because item errors are only logged by
				// the senders.
				if (mOnUpdateListener != null) {
					mOnUpdateListener.OnSuccess(result);
				}
			} catch (Exception e) {
				// Only an exception thrown by the listener's own OnSuccess reaches this catch;
				// OnError then receives a fixed message.
				if (mOnUpdateListener != null) {
					mOnUpdateListener.OnError("Prišlo je do napake");
				}
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			// values must hold three elements; every publishProgress call in this class passes
			// exactly three, and the last one passes two empty strings.
			if (mOnUpdateListener != null) {
				mOnUpdateListener.OnProgress(values[0], values[1], values[2]);
			}
		}

		

		@Override
		protected Boolean doInBackground(String... params) {

			// Opens a new section in the shared buffer; the matching decreaseZamik and closing
			// divider below run only when the method reaches its end.
			mlogHelper.appendLine("");
			mlogHelper.appendDivider();
			mlogHelper.appendWithTimeStamp("Starting sync");
			mlogHelper.increaseZamik();

			
			boolean success = false;

			// When offline, no sender runs and no request is made; the method returns false after
			// closing the log section.
			if(asc.isOnline()){
				
				mlogHelper.appendWithTimeStamp("Client is online, starting update");

				// Re-checks the connection together with the order-module flag and the username.
				// If any of them fails, the task returns false right away, so the closing log
				// lines and the flush below are skipped for this run.
				success = isUpdateStillOk();
				if(!success) {
					return false;
				}

				// Each step reports its position out of 9 before it starts, steps 2 to 8 in this
				// order; the senders then publish per-item progress with their own counters, so
				// the listener sees the numbers restart between categories.
				publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram obiske"), Integer.toString(2), Integer.toString(9));
				locUpdate_AgentObisk_OddajaNeoodanih();

				publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram delovne dneve"), Integer.toString(3), Integer.toString(9));
				locUpdate_AgentDelovniDan_OddajaNeoodanih();

				publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram naročila"), Integer.toString(4), Integer.toString(9));
				locUpdate_Narocila_OddajaNeoodanih();

				publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram lokacije"), Integer.toString(5), Integer.toString(9));
				locUpdate_AgentLokacija_OddajaNeoodanih();

				publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram slike"), Integer.toString(6), Integer.toString(9));
				locUpdate_Slike_OddajaNeoodanih();

				publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram plane obiskov"), Integer.toString(7), Integer.toString(9));
				locUpdate_AgentPlanObisk_OddajaNeoodanih();

				publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram prodajne regale"), Integer.toString(8), Integer.toString(9));
				locUpdate_ProdajniRegal_OddajaNeoodanih();

				// The closing progress call passes empty counters; a listener that parses them as
				// numbers has to accept the empty string.
				publishProgress(asc.getTranslatableText().getTranslatedText("Končano"), "", "");

				// success is true once all senders have returned, however many items failed,
				// because each sender catches and logs its own errors.
				success = true;
			}
			else
			{
				mlogHelper.appendWithTimeStamp("Not online");
			}
			
			mlogHelper.decreaseZamik();
			mlogHelper.appendWithTimeStamp("Ending sync");
			mlogHelper.appendDivider();

			// The buffer is forwarded to the application log only when sync logging is on in the
			// log configuration.
			if (asc.logConfiguration.getDoLogging_Sync()) {
				
				asc.mLogHelper.LogW(mLogTag, mlogHelper.getContent());
				
			}
			

			return success;
		}

		/**
		 * Runs every check instead of stopping at the first failure, so the log lists each reason;
		 * the result is false if any one fails. getUserName must not return null, since
		 * equalsIgnoreCase is called on it.
		 */
		private boolean isUpdateStillOk()
		{
			boolean success = true;

			if(!asc.isOnline()) {
				success = false;

				mlogHelper.appendWithTimeStamp("Client is not online");
			}

			// With the order module switched off, the whole upload is skipped, including visits,
			// work days, locations and images, not only orders.
			if (!asc.getUserConfiguration().getSeUporabljamodulNarocil()) {
				success = false;

				mlogHelper.appendWithTimeStamp("No module orders");
			}

			if (asc.getUserConfiguration().getUserName().equalsIgnoreCase("")) {
				success = false;

				mlogHelper.appendWithTimeStamp("No username");
			}

			return success;
		}
		
		
		
		/**
		 * Sends each visit with Status "2" on its own. Inside one transaction it re-reads the row,
		 * marks it "3", fills DeviceDescription if empty and posts it, then writes "9" on success
		 * or "2" on a reported error. An exception before setTransactionSuccessful rolls the
		 * transaction back, so the row keeps its earlier values and is selected again on the next
		 * run.
		 */
		public void locUpdate_AgentObisk_OddajaNeoodanih()
		{
			
			mlogHelper.appendWithTimeStamp("Visits sending starting... ");
			// Same guard as every sender: a company ID, a connection and a username are required.
			// Because the connection is re-tested per sender, a connection lost during the sync
			// stops the senders that come after it.
			if (!asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("") && asc.isOnline() && !asc.getUserConfiguration().getUserName().equalsIgnoreCase("")) {

				ArrayList<dbcIQAgentObisk> lst = AgenObisk_getNeoodane();
				cJsonHelper oJsonHelper = new cJsonHelper();
				
				
				if(lst.size() == 0){
					mlogHelper.appendWithTimeStamp("No visits");
				}
				else{
					mlogHelper.appendWithTimeStamp("Number of visits: "+Integer.toString(lst.size()));
				}

				// counter is raised before each progress call, so the first item reports 2 out of
				// size+1. With 3 visits the listener sees 2/4, 3/4 and 4/4, while the log line
				// above uses the 1-based position read before the increase.
				int counter = 1;
				int maximum = lst.size()+1;
				
				
				for (dbcIQAgentObisk dbc : lst) {
					
					mlogHelper.appendWithTimeStamp("Sending visit "+Integer.toString(counter)+" / "+Integer.toString(lst.size()));
					mlogHelper.increaseZamik();
					counter += 1;
					publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram obisk "), Integer.toString(counter), Integer.toString(maximum));
					
					

					try {
						SQLiteDatabase db = oDbHelper.GetDatabase();
						if (db != null) {
							db.beginTransaction();
							try {

								// The row is read again by ObiskID instead of relying on the list,
								// so a status changed since AgenObisk_getNeoodane ran is seen
								// here.
								Cursor cursor = db.rawQuery("select * from  IQAgentObisk WHERE ObiskID = ? ", new String[] { Integer.toString(dbc.ObiskID) });

								dbcIQAgentObisk dataDBC = null;
								if (cursor.moveToFirst()) {
									// read cursor
									dataDBC = dbcIQAgentObisk.GetFromCursor(cursor);
								}

								// close
								cursor.close();
								cursor = null;
								
								if (dataDBC != null) {
									// Only rows still at Status "2" are sent; any other status is
									// logged, the row is left untouched and the transaction still
									// commits.
									if (dataDBC.Status.equalsIgnoreCase("2")) {
										// send data & set status to 3
										
										
										

										ContentValues data = new ContentValues();
										data.put("Status", "3");
										// A missing DeviceDescription is set to the build
										// fingerprint on both the fresh row and the list item dbc,
										// because the JSON payload is built from dbc, not from
										// dataDBC.
										if(dataDBC.DeviceDescription == null) {
											dataDBC.DeviceDescription = android.os.Build.FINGERPRINT;
											dbc.DeviceDescription = dataDBC.DeviceDescription;
											data.put("DeviceDescription", dataDBC.DeviceDescription);
										}
										// Writes Status "3" and, if it was set above,
										// DeviceDescription; this write belongs to the open
										// transaction and is kept only if the transaction commits.
										db.update("IQAgentObisk", data, "ObiskID = ? ", new String[] { Integer.toString(dbc.ObiskID) });

										
										
										
										String json = "";

										String query = asc.webService.UrlPath + "/jSetIQAgentObisk";
										// The network request runs while the database transaction
										// is still open, so the status writes before and after it
										// commit or roll back together.
										json = Utils.ExecuteHTTP_WebPostJson(query, oJsonHelper.getJsonString_AgentObiskOddaja(dbc, asc), asc);

										DSOResult_Update data2 = null;
										// An empty response leaves data2 null, which the check
										// below counts as a failure.
										if (!json.equalsIgnoreCase("")) {
											data2 = oJsonHelper.parseString_DSOResult(json);
										}

										ContentValues data3 = new ContentValues();
										// Success needs a parsed result with HasErrors false; any
										// other outcome puts the row back to "2" so it stays
										// pending.
										if (data2 != null && !data2.HasErrors) {
											// success, mark as sent
											data3.put("Status", "9");
											mlogHelper.appendWithTimeStamp("Visit succesfully send");

										} else {
											// error set status back to 2
											data3.put("Status", "2");
											mlogHelper.appendWithTimeStamp("Error sending visit "+data2.ErrorMessage);
										}
										db.update("IQAgentObisk", data3, "ObiskID = ? ", new String[] { Integer.toString(dbc.ObiskID) });

									} else {
										// not applicable
										mlogHelper.appendWithTimeStamp("Visit does not have correct status");
									}
								} else {
									// not existant
									mlogHelper.appendWithTimeStamp("Could not read visit from DB");
								}
								// success
								db.setTransactionSuccessful();
							} catch (Exception e) {
								// error
								mlogHelper.appendException(e);
								e.printStackTrace();
							} finally {
								// endTransaction commits only if setTransactionSuccessful was
								// reached; an exception from the HTTP call or the JSON helper
								// skips it and undoes the Status and DeviceDescription writes.
								db.endTransaction();
							}
						}
					}
					catch (SQLiteException ex) {
						ex.printStackTrace();
						mlogHelper.appendException(ex);
					} catch (Exception ex) {
						// error
						mlogHelper.appendException(ex);
						ex.printStackTrace();
					}

					// Pairs with the increaseZamik at the top of the loop body; the catches above
					// make sure it is reached even when the item failed.
					mlogHelper.decreaseZamik();
				}

			}
		}
		
		/**
		 * Loads all visits with Status "2" for the configured company. On any error the list built
		 * so far, usually empty, is returned, and the error goes to the application log rather
		 * than into mlogHelper.
		 */
		public ArrayList<dbcIQAgentObisk> AgenObisk_getNeoodane() {
			ArrayList<dbcIQAgentObisk> lst = new ArrayList<dbcIQAgentObisk>();
			try {
				SQLiteDatabase db = oDbHelper.GetDatabase();
				if (db != null) {
					db.beginTransaction();
					try {
						Cursor cursor = db.rawQuery("select * from  IQAgentObisk WHERE Status = ? AND PodjetjeID = ? ", new String[] { "2", asc.getUserConfiguration().getPodjetjeID() });
						// GetFromCursorAll is called only when the cursor has at least one row.
						if (cursor.moveToFirst()) {
							// read cursor
							lst.addAll(dbcIQAgentObisk.GetFromCursorAll(cursor));
						}
						// close
						cursor.close();
						cursor = null;
						// success
						db.setTransactionSuccessful();
					} catch (Exception e) {
						// error
						e.printStackTrace();

						asc.mLogHelper.LogW(mLogTag, e);
					} finally {
						db.endTransaction();
					}
				}
			}
			catch (SQLiteException ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			} catch (Exception ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			}

			return lst;
		}
		
		/**
		 * Sends pending locations one by one in the same way as visits, with two differences: rows
		 * are selected by employee ID, and a successful upload deletes the row instead of marking
		 * it. A reported error puts Status back to "2", and an exception rolls the "3" back
		 * through the transaction.
		 */
		public void locUpdate_AgentLokacija_OddajaNeoodanih()
		{
			
			mlogHelper.appendWithTimeStamp("Location sending starting... ");
			if (!asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("") && asc.isOnline() && !asc.getUserConfiguration().getUserName().equalsIgnoreCase("")) {

				ArrayList<dbcIQAgentLokacija> lst = AgenLokacija_getNeoodane();
				cJsonHelper oJsonHelper = new cJsonHelper();

				if(lst.size() == 0){
				    mlogHelper.appendWithTimeStamp("No locations");
                }
                else{
                    mlogHelper.appendWithTimeStamp("Number of locations: "+Integer.toString(lst.size()));
                }

				int counter = 1;
				int maximum = lst.size()+1;


				for (dbcIQAgentLokacija dbc : lst) {
					mlogHelper.appendWithTimeStamp("Sending location "+Integer.toString(counter)+" / "+Integer.toString(lst.size()));
					mlogHelper.increaseZamik();

					counter += 1;
					publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram lokacijo "), Integer.toString(counter), Integer.toString(maximum));

					try {
						SQLiteDatabase db = oDbHelper.GetDatabase();
						if (db != null) {
							db.beginTransaction();
							try {

								Cursor cursor = db.rawQuery("select * from  IQAgentLokacija WHERE LokacijaID = ? ", new String[] { Integer.toString(dbc.LokacijaID) });

								dbcIQAgentLokacija dataDBC = null;
								if (cursor.moveToFirst()) {
									// read cursor
									dataDBC = dbcIQAgentLokacija.GetFromCursor(cursor);
								}

								// close
								cursor.close();
								cursor = null;

								if (dataDBC != null) {
									if (dataDBC.Status.equalsIgnoreCase("2")) {
										// send data & set status to 3

										ContentValues data = new ContentValues();
										data.put("Status", "3");
										// Only Status changes before the upload; no
										// DeviceDescription is added for locations.
										db.update("IQAgentLokacija", data, "LokacijaID = ? ", new String[] { Integer.toString(dbc.LokacijaID) });

										String json = "";

										String query = asc.webService.UrlPath + "/jSetIQAgentLokacija";

										json = Utils.ExecuteHTTP_WebPostJson(query, oJsonHelper.getJsonString_AgentLokacijaOddaja(dbc, asc), asc);

										DSOResult_Update data2 = null;
										if (!json.equalsIgnoreCase("")) {
											data2 = oJsonHelper.parseString_DSOResult(json);
										}

										// Because the row is deleted once the transaction commits,
										// a later run has nothing left to resend for this
										// location.
										if (data2 != null && !data2.HasErrors) {
											// success so delete post
											db.delete("IQAgentLokacija", "LokacijaID = ? ", new String[] { Integer.toString(dbc.LokacijaID) });
											mlogHelper.appendWithTimeStamp("location succesfully send");
										} else {
											// error set status back to 2

											ContentValues data3 = new ContentValues();
											data3.put("Status", "2");

											db.update("IQAgentLokacija", data3, "LokacijaID = ? ", new String[] { Integer.toString(dbc.LokacijaID) });

											mlogHelper.appendWithTimeStamp("Error sending location "+data2.ErrorMessage);
										}
									} else {
										// not applicable
										mlogHelper.appendWithTimeStamp("Location does not have correct status");
									}
								} else {
									// not existant
									mlogHelper.appendWithTimeStamp("Could not read location from DB");
								}
								// success
								db.setTransactionSuccessful();
							} catch (Exception e) {
								// error
								mlogHelper.appendException(e);
								e.printStackTrace();
							} finally {
								db.endTransaction();
							}
						}
					}
					catch (SQLiteException ex) {
						ex.printStackTrace();
						mlogHelper.appendException(ex);
					} catch (Exception ex) {
						// error
						mlogHelper.appendException(ex);
						ex.printStackTrace();
					}

					mlogHelper.decreaseZamik();
				}

			}
		}
		
		/**
		 * Selects by ZaposlenecID, where the visit, order and work-day queries filter by
		 * PodjetjeID; the numeric ID is converted to a string for the bind argument.
		 */
		public ArrayList<dbcIQAgentLokacija> AgenLokacija_getNeoodane() {
			ArrayList<dbcIQAgentLokacija> lst = new ArrayList<dbcIQAgentLokacija>();
			try {
				SQLiteDatabase db = oDbHelper.GetDatabase();
				if (db != null) {
					db.beginTransaction();
					try {
						Cursor cursor = db.rawQuery("select * from  IQAgentLokacija WHERE Status = ? AND ZaposlenecID = ? ", new String[] { "2", Integer.toString(asc.getUserConfiguration().getZaposlenecID()) });
						if (cursor.moveToFirst()) {
							// read cursor
							lst.addAll(dbcIQAgentLokacija.GetFromCursorAll(cursor));
						}
						// close
						cursor.close();
						cursor = null;
						// success
						db.setTransactionSuccessful();
					} catch (Exception e) {
						// error
						e.printStackTrace();

						asc.mLogHelper.LogW(mLogTag, e);
					} finally {
						db.endTransaction();
					}
				}
			}
			catch (SQLiteException ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			} catch (Exception ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			}

			return lst;
		}
		
		/**
		 * Sends all pending visit plans (Status "1") in a single request. In one transaction each
		 * row is re-read by AgentID, Datum and PPID and moved to "2"; a missing row or any other
		 * status throws, which rolls back every row's update and skips the request. After the
		 * request, all rows get "0" on success or "1" on failure.
		 */
		public void locUpdate_AgentPlanObisk_OddajaNeoodanih()
		{
			
			mlogHelper.appendWithTimeStamp("Visits plan sending starting... ");

			if (!asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("") && asc.isOnline() && !asc.getUserConfiguration().getUserName().equalsIgnoreCase("")) {

				ArrayList<dbcIQPlanObiska> lst = AgenPlanObiska_getNeoodane();
				cJsonHelper oJsonHelper = new cJsonHelper();

				if(lst.size() == 0){
					mlogHelper.appendWithTimeStamp("No visits plans");
				}
				else{
					mlogHelper.appendWithTimeStamp("Number of visits plans: "+Integer.toString(lst.size()));
				}

				int counter = 1;
				int maximum = lst.size()+1;


				// Only one progress step is published for the whole batch, so the listener sees 2
				// out of size+1 and nothing after it.
				if(lst.size() != 0) {
					mlogHelper.appendWithTimeStamp("Sending visit "+Integer.toString(counter)+" / "+Integer.toString(lst.size()));
					mlogHelper.increaseZamik();

					counter += 1;
					publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram obisk "), Integer.toString(counter), Integer.toString(maximum));



					try {
						SQLiteDatabase db = oDbHelper.GetDatabase();
						if (db != null) {
							db.beginTransaction();
							try {

								for (dbcIQPlanObiska dataOne : lst) {

									// Datum is converted with Utils.db_DateTimeToString, so the
									// bind value has to match the stored text exactly; otherwise
									// no row is found and the whole batch is aborted.
									Cursor cursor = db.rawQuery("select * from  IQPlanObiska WHERE AgentID = ? AND Datum = ? AND PPID =?", new String[]{Integer.toString(dataOne.AgentID), Utils.db_DateTimeToString(dataOne.Datum), Integer.toString(dataOne.PPID)});

									dbcIQPlanObiska dataDBC = null;
									if (cursor.moveToFirst()) {
										// read cursor
										dataDBC = dbcIQPlanObiska.GetFromCursor(cursor);
									}

									// close
									cursor.close();
									cursor = null;

									if (dataDBC != null) {
										if (dataDBC.Status.equalsIgnoreCase("1")) {
											// set status to 2

											ContentValues data = new ContentValues();
											data.put("Status", "2");
											db.update("IQPlanObiska", data, "AgentID = ? AND Datum = ? AND PPID =?", new String[]{Integer.toString(dataOne.AgentID), Utils.db_DateTimeToString(dataOne.Datum), Integer.toString(dataOne.PPID)});

										} else {
											// not applicable
											throw new Exception("Visit plan does not have correct status");
										}
									} else {
										// not existant
										throw new Exception("Could not read visit plan from DB");
									}
								}


								String json = "";

								String query = asc.webService.UrlPath + "/jSetIQAgentPlanObiska";

								// The whole list is serialized into one payload, so the service's
								// reply decides the outcome for every plan at once.
								json = Utils.ExecuteHTTP_WebPostJson(query, oJsonHelper.getJsonString_AgentPlanObiskaOddaja(lst, asc), asc);

								DSOResult_Update data2 = null;
								if (!json.equalsIgnoreCase("")) {
									data2 = oJsonHelper.parseString_DSOResult(json);
								}

								ContentValues data3 = new ContentValues();

								if (data2 != null && !data2.HasErrors) {
									// success

									data3.put("Status", "0");
									mlogHelper.appendWithTimeStamp("Visit plan succesfully send");
								} else {
									// error set status back to 1

									data3.put("Status", "1");

									mlogHelper.appendWithTimeStamp("Error sending visit plan "+data2.ErrorMessage);
								}


								// The same ContentValues is applied to every row of the batch, so
								// all plans share one outcome.
								for (dbcIQPlanObiska dataOne : lst) {
									db.update("IQPlanObiska", data3, "AgentID = ? AND Datum = ? AND PPID =?", new String[]{Integer.toString(dataOne.AgentID), Utils.db_DateTimeToString(dataOne.Datum), Integer.toString(dataOne.PPID)});
								}

								// success
								db.setTransactionSuccessful();
							} catch (Exception e) {
								// error
								mlogHelper.appendException(e);
								e.printStackTrace();
							} finally {
								db.endTransaction();
							}
						}
					}
					catch (SQLiteException ex) {
						ex.printStackTrace();
						mlogHelper.appendException(ex);
					} catch (Exception ex) {
						// error
						mlogHelper.appendException(ex);
						ex.printStackTrace();
					}

					mlogHelper.decreaseZamik();
				}

			}
		}
		
		/**
		 * Loads every plan with Status "1", with no company or agent filter, unlike the other
		 * pending-row queries.
		 */
		public ArrayList<dbcIQPlanObiska> AgenPlanObiska_getNeoodane() {
			ArrayList<dbcIQPlanObiska> lst = new ArrayList<dbcIQPlanObiska>();
			try {
				SQLiteDatabase db = oDbHelper.GetDatabase();
				if (db != null) {
					db.beginTransaction();
					try {
						Cursor cursor = db.rawQuery("select * from  IQPlanObiska WHERE Status = ? ", new String[] { "1" });
						if (cursor.moveToFirst()) {
							// read cursor
							lst.addAll(dbcIQPlanObiska.GetFromCursorAll(cursor));
						}
						// close
						cursor.close();
						cursor = null;
						// success
						db.setTransactionSuccessful();
					} catch (Exception e) {
						// error
						e.printStackTrace();

						asc.mLogHelper.LogW(mLogTag, e);
					} finally {
						db.endTransaction();
					}
				}
			}
			catch (SQLiteException ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			} catch (Exception ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			}

			return lst;
		}
		
		
		/**
		 * Sends sales-shelf records kept in SharedPreferences rather than SQLite. Each entry with
		 * StatusLocal "2" is posted separately and, on success, removed from the stored JSON by
		 * RecordGUID. No transaction is involved: each item's exception is caught and logged, and
		 * the loop moves on to the next entry.
		 */
		public void locUpdate_ProdajniRegal_OddajaNeoodanih()
		{
			
			mlogHelper.appendWithTimeStamp("Vending machines sending starting... ");
			if (!asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("") && asc.isOnline() && !asc.getUserConfiguration().getUserName().equalsIgnoreCase("")) {

				ArrayList<cProdajniRegal> lst = ProdajniRegal_getNeoodane();
				cJsonHelper oJsonHelper = new cJsonHelper();

				if(lst.size() == 0){
					mlogHelper.appendWithTimeStamp("No vending machines");
				}
				else{
					mlogHelper.appendWithTimeStamp("Number of vending machines: "+Integer.toString(lst.size()));
				}

				int counter = 1;
				int maximum = lst.size()+1;


				if(lst.size() != 0) {
					mlogHelper.appendWithTimeStamp("Sending vending machines "+Integer.toString(counter)+" / "+Integer.toString(lst.size()));
					mlogHelper.increaseZamik();

					counter += 1;
					// A single progress step covers the whole list, as with visit plans.
					publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram prodajne regale "), Integer.toString(counter), Integer.toString(maximum));



					for (cProdajniRegal dataOne : lst) {

						try {

							String query = asc.webService.UrlPath + "/jSetProdajniRegal";

							String json = Utils.ExecuteHTTP_WebPostJson(query, oJsonHelper.getJsonString_ProdajniRegalOddaja(dataOne, asc), asc);

							DSOResult_Update data2 = null;
							if (!json.equalsIgnoreCase("")) {
								data2 = oJsonHelper.parseString_DSOResult(json);
							}

							if (data2 != null && !data2.HasErrors) {
								mlogHelper.appendWithTimeStamp("vending machines succesfully send");
								// ProdajniRegal_Odstrani reloads and rewrites the stored list for
								// each successful item, so n successes mean n reads and n commits
								// of the preferences.
								ProdajniRegal_Odstrani(dataOne.RecordGUID);

							} else {
								// error set status back to 2
								mlogHelper.appendWithTimeStamp("Error sending vending machine "+data2.ErrorMessage);
								dataOne.StatusLocal = "2";
							}

						}
						catch (Exception ex) {
							// error
							mlogHelper.appendException(ex);
							ex.printStackTrace();
						}

					}

					mlogHelper.decreaseZamik();
				}

			}
		}
		
		/**
		 * Reads the JSON list stored under the company-specific key and keeps the entries whose
		 * StatusLocal is "2"; with no key or an empty value the result is empty. The key format
		 * must match the one in ProdajniRegal_GetAll and ProdajniRegal_SetAll.
		 */
		public ArrayList<cProdajniRegal> ProdajniRegal_getNeoodane() {
			ArrayList<cProdajniRegal> lst = new ArrayList<cProdajniRegal>();
			cRes_ProdajniRegal res = new cRes_ProdajniRegal();
			res.ProdajniRegal = new ArrayList<cProdajniRegal>();
			
			SharedPreferences  settings = asc.getUserConfiguration().getProgramSettings();								
			String key = "prefs_ProdajniRegal_Edit#"+asc.getUserConfiguration().getPodjetjeID();			
			if (settings.contains(key)) {				
				String str = settings.getString(key, "");				
				if (str != null && !"".equalsIgnoreCase(str)) {					
					// createFromJsonString must return an object with a non-null ProdajniRegal
					// list, or the loop below throws.
					res = cRes_ProdajniRegal.createFromJsonString(str);
				}
			}
			
			
			
			
			for(cProdajniRegal dbc : res.ProdajniRegal)
			{
				if(dbc.StatusLocal != null && dbc.StatusLocal.equals("2"))
				{
					lst.add(dbc);
				}
			}
			
			
			return lst;
		}
		
		/**
		 * Removes one entry whose RecordGUID matches case-insensitively, then saves the list back.
		 * The loop has no break, so with duplicate GUIDs the last match is the one removed. The
		 * save happens even when nothing matched, and it also drops the entries that
		 * ProdajniRegal_GetAll filtered out.
		 */
		public void ProdajniRegal_Odstrani(String RecordGUID)
		{
			cRes_ProdajniRegal allData = ProdajniRegal_GetAll();
			
			cProdajniRegal observer = null;
			
			for ( cProdajniRegal data : allData.ProdajniRegal) {
				// Every stored entry needs a non-null RecordGUID, since equalsIgnoreCase is called
				// on it.
				if(data.RecordGUID.equalsIgnoreCase(RecordGUID))
				{
					observer = data;
				}
			}
			
			if(observer != null){
				allData.ProdajniRegal.remove(observer);
			}
			
			ProdajniRegal_SetAll(allData);
		}
		
		/**
		 * Returns the stored list without entries whose StatusLocal is null; the filtered entries
		 * are copied back into the same list, so the response object returned is the one parsed
		 * from preferences.
		 */
		public cRes_ProdajniRegal ProdajniRegal_GetAll(){
			
			cRes_ProdajniRegal response = new cRes_ProdajniRegal();
			response.ProdajniRegal = new ArrayList<cProdajniRegal>();
			
			SharedPreferences  settings = asc.getUserConfiguration().getProgramSettings();								
			String key = "prefs_ProdajniRegal_Edit#"+asc.getUserConfiguration().getPodjetjeID();
			
			if (settings.contains(key)) 
			{
				String str = settings.getString(key, "");				
				if (str != null && !"".equalsIgnoreCase(str)) 
				{	
					response = cRes_ProdajniRegal.createFromJsonString(str);
				}

			}
			
			ArrayList<cProdajniRegal> filtered = new ArrayList<cProdajniRegal>();
			
			for (cProdajniRegal data : response.ProdajniRegal) {
				
				if(data.StatusLocal != null )
				{
					filtered.add(data);
				}
			}
			
			response.ProdajniRegal.clear();
			response.ProdajniRegal.addAll(filtered);
			
			return response;
		}
		
		/**
		 * Overwrites the stored JSON under the company key; commit writes synchronously, and its
		 * boolean result is not checked. A null response is ignored, and on a serialization error
		 * the stack trace is printed and nothing is saved.
		 */
		public void ProdajniRegal_SetAll(cRes_ProdajniRegal response){
			
			if (response != null) {
				try {
					
					SharedPreferences.Editor editor = asc.getUserConfiguration().getProgramSettings().edit();			
					editor.putString("prefs_ProdajniRegal_Edit#"+asc.getUserConfiguration().getPodjetjeID(), cRes_ProdajniRegal.getJsonString(response));				    
					editor.commit();
					
				} 
				catch (Exception e1) 
				{	
					e1.printStackTrace();
				}
				
			}
			
		}
		
		
		/**
		 * Sends each pending order (Status "2") together with its line items. Inside one
		 * transaction the header is locked with JeZaklenjenZaDelo and stamped with mDatumOddaje,
		 * the items are loaded and both are posted. On success the order is unlocked, set to "9"
		 * and stamped again; a reported error only unlocks it, leaving Status "2".
		 */
		public void locUpdate_Narocila_OddajaNeoodanih()
		{
			
			mlogHelper.appendWithTimeStamp("Orders sending starting... ");
			if (!asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("") && asc.isOnline() && !asc.getUserConfiguration().getUserName().equalsIgnoreCase("")) {

				ArrayList<dbcIQNarociloGlava> lst = Narocila_getNeoodane();
				cJsonHelper oJsonHelper = new cJsonHelper();
				
				if(lst.size() == 0){
				    mlogHelper.appendWithTimeStamp("No orders");
                }
                else{
                    mlogHelper.appendWithTimeStamp("Number of orders: "+Integer.toString(lst.size()));
                }

				int counter = 1;
				int maximum = lst.size()+1;

				for (dbcIQNarociloGlava dbc : lst) {

					mlogHelper.appendWithTimeStamp("Sending order "+Integer.toString(counter)+" / "+Integer.toString(lst.size())+" "+dbc.NarociloID);
					mlogHelper.increaseZamik();

					counter += 1;
					publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram naročila "), Integer.toString(counter), Integer.toString(maximum));
					
					

					try {
						SQLiteDatabase db = oDbHelper.GetDatabase();
						if (db != null) {
							db.beginTransaction();
							try {

								Cursor cursor = db.rawQuery("select * from  IQNarociloGlava WHERE NarociloID = ? ", new String[] { dbc.NarociloID });

								dbcIQNarociloGlava dataDBC = null;
								if (cursor.moveToFirst()) {
									// read cursor
									dataDBC = dbcIQNarociloGlava.GetFromCursor(cursor);
								}

								// close
								cursor.close();
								cursor = null;
								
								if (dataDBC != null) {
									if (dataDBC.Status.equalsIgnoreCase("2")) {
										
										ContentValues cvs = new ContentValues();
										// The lock and the unlock below are written in the same
										// transaction, so a committed run leaves the order
										// unlocked, and an exception rolls both back together with
										// the date stamp.
										cvs.put("JeZaklenjenZaDelo", true);
										cvs.put("mDatumOddaje", Utils.db_DateToString(new Date()));
										
										if(dataDBC.DeviceDescription == null){
											dataDBC.DeviceDescription = android.os.Build.FINGERPRINT;
											dbc.DeviceDescription = dataDBC.DeviceDescription;
											cvs.put("DeviceDescription", dataDBC.DeviceDescription);
										}

										db.update("IQNarociloGlava", cvs, "NarociloID = ? ", new String[] { dbc.NarociloID });
										
										// Narocila_getPostavke opens its own transaction on the
										// same database while this one is still open, which
										// Android SQLite runs as a nested transaction; it returns
										// the item list for this NarociloID.
										ArrayList<dbcIQNarociloPostavka> lpost = Narocila_getPostavke(dbc.NarociloID);											
										String json = Utils.ExecuteHTTP_WebPostJson(asc.webService.UrlPath + "/jSetWSIQ_Narocilo", oJsonHelper.getjSonStringNarocilo(asc, dbc, lpost), asc);
										
										

										DSOResult_Update data2 = null;
										if (!json.equalsIgnoreCase("")) {
											data2 = oJsonHelper.parseString_DSOResult(json);
										}

										ContentValues data3 = new ContentValues();
										if (data2 != null && !data2.HasErrors) {
											// success, unlock and mark as sent
											data3.put("JeZaklenjenZaDelo", false);

											data3.put("Status", "9");
											// mDatumOddaje is overwritten with the time the reply
											// arrived, replacing the stamp written before sending.
											data3.put("mDatumOddaje", Utils.db_DateToString(new Date()));
											
											mlogHelper.appendWithTimeStamp("Order succesfully send");


										} else {
											// error, unlock only
											data3.put("JeZaklenjenZaDelo", false);
											if(data2.ErrorMessage != null) {
												mlogHelper.appendWithTimeStamp("Error sending order "+data2.ErrorMessage);
											}
											else{
												mlogHelper.appendWithTimeStamp("Error sending order");
											}
										}
										db.update("IQNarociloGlava", data3, "NarociloID = ? ", new String[] { dbc.NarociloID });

									} else {
										// not applicable
										mlogHelper.appendWithTimeStamp("Order does not have correct status");
									}
								} else {
									// not existant
									mlogHelper.appendWithTimeStamp("Could not read order from DB");
								}
								// success
								db.setTransactionSuccessful();
							} catch (Exception e) {
								// error
								mlogHelper.appendException(e);
								e.printStackTrace();
							} finally {
								db.endTransaction();
							}
						}
					}
					catch (SQLiteException ex) {
						ex.printStackTrace();
						mlogHelper.appendException(ex);
					} catch (Exception ex) {
						// error
						ex.printStackTrace();
						mlogHelper.appendException(ex);
					}

					mlogHelper.decreaseZamik();
				}

			}
		}
		
		/**
		 * Loads orders with Status "2" for the configured company; their line items are fetched
		 * separately for each order during sending.
		 */
		public ArrayList<dbcIQNarociloGlava> Narocila_getNeoodane() {
			ArrayList<dbcIQNarociloGlava> lst = new ArrayList<dbcIQNarociloGlava>();
			try {
				SQLiteDatabase db = oDbHelper.GetDatabase();
				if (db != null) {
					db.beginTransaction();
					try {
						Cursor cursor = db.rawQuery("select * from  IQNarociloGlava WHERE Status = ? AND PodjetjeID = ? ", new String[] { "2", asc.getUserConfiguration().getPodjetjeID() });
						if (cursor.moveToFirst()) {
							// read cursor
							lst.addAll(dbcIQNarociloGlava.GetFromCursorAll(cursor));
						}
						// close
						cursor.close();
						cursor = null;
						// success
						db.setTransactionSuccessful();
					} catch (Exception e) {
						// error
						e.printStackTrace();
					} finally {
						db.endTransaction();
					}
				}
			}
			catch (SQLiteException ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			} catch (Exception ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			}

			return lst;
		}
		
		/**
		 * Returns all line items for one order ID, or an empty list on error; it is called while
		 * the sender's transaction is open.
		 */
		public ArrayList<dbcIQNarociloPostavka> Narocila_getPostavke(String NarociloID) {
			ArrayList<dbcIQNarociloPostavka> lst = new ArrayList<dbcIQNarociloPostavka>();
			try {
				SQLiteDatabase db = oDbHelper.GetDatabase();
				if (db != null) {
					db.beginTransaction();
					try {
						Cursor cursor = db.rawQuery("select * from  IQNarociloPostavka WHERE NarociloID = ? ", new String[] { NarociloID });
						if (cursor.moveToFirst()) {
							// read cursor
							lst.addAll(dbcIQNarociloPostavka.GetFromCursorAll(cursor));
						}
						// close
						cursor.close();
						cursor = null;
						// success
						db.setTransactionSuccessful();
					} catch (Exception e) {
						// error
						e.printStackTrace();
					} finally {
						db.endTransaction();
					}
				}
			}
			catch (SQLiteException ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			} catch (Exception ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			}

			return lst;
		}
		
		
		/**
		 * Sends pending work days in the same way as visits. Each row is re-read by DelovniDanID,
		 * moved from "2" to "3" and posted, then set to "9" on success or back to "2" on a
		 * reported error; any exception rolls the transaction back. No DeviceDescription is filled
		 * for work days.
		 */
		public void locUpdate_AgentDelovniDan_OddajaNeoodanih()
		{
			
			mlogHelper.appendWithTimeStamp("WorkDay sending starting... ");

			if (!asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("") && asc.isOnline() && !asc.getUserConfiguration().getUserName().equalsIgnoreCase("")) {

				ArrayList<dbcIQAgentDelovniDan> lst = AgenDelovniDan_getNeoodane();
				cJsonHelper oJsonHelper = new cJsonHelper();

				if(lst.size() == 0){
					mlogHelper.appendWithTimeStamp("No work days");
				}
				else{
					mlogHelper.appendWithTimeStamp("Number of work days: "+Integer.toString(lst.size()));
				}

				int counter = 1;
				int maximum = lst.size()+1;


				for (dbcIQAgentDelovniDan dbc : lst) {

					mlogHelper.appendWithTimeStamp("Sending work day "+Integer.toString(counter)+" / "+Integer.toString(lst.size()));
					mlogHelper.increaseZamik();

					counter += 1;
					publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram delovne dneve "), Integer.toString(counter), Integer.toString(maximum));

					try {
						SQLiteDatabase db = oDbHelper.GetDatabase();
						if (db != null) {
							db.beginTransaction();
							try {

								Cursor cursor = db.rawQuery("select * from  IQAgentDelovniDan WHERE DelovniDanID = ? ", new String[] { Integer.toString(dbc.DelovniDanID) });

								dbcIQAgentDelovniDan dataDBC = null;
								if (cursor.moveToFirst()) {
									// read cursor
									dataDBC = dbcIQAgentDelovniDan.GetFromCursor(cursor);
								}

								// close
								cursor.close();
								cursor = null;

								if (dataDBC != null) {
									if (dataDBC.Status.equalsIgnoreCase("2")) {
										// send data & set status to 3

										ContentValues data = new ContentValues();
										data.put("Status", "3");
										db.update("IQAgentDelovniDan", data, "DelovniDanID = ? ", new String[] { Integer.toString(dbc.DelovniDanID) });

										String json = "";

										String query = asc.webService.UrlPath + "/jSetIQAgentDelovniDan";
										json = Utils.ExecuteHTTP_WebPostJson(query, oJsonHelper.getJsonString_AgentDelovniDanOddaja(dbc, asc), asc);

										DSOResult_Update data2 = null;
										if (!json.equalsIgnoreCase("")) {
											data2 = oJsonHelper.parseString_DSOResult(json);
										}

										ContentValues data3 = new ContentValues();
										if (data2 != null && !data2.HasErrors) {
											// success, mark as sent
											data3.put("Status", "9");

											mlogHelper.appendWithTimeStamp("Work day succesfully send");
										} else {
											// error set status back to 2
											data3.put("Status", "2");

											mlogHelper.appendWithTimeStamp("Error sending work day "+data2.ErrorMessage);
										}
										db.update("IQAgentDelovniDan", data3, "DelovniDanID = ? ", new String[] { Integer.toString(dbc.DelovniDanID) });

									} else {
										// not applicable
										mlogHelper.appendWithTimeStamp("Work day does not have correct status");
									}
								} else {
									// not existant
									mlogHelper.appendWithTimeStamp("Could not read work day from DB");
								}
								// success
								db.setTransactionSuccessful();
							} catch (Exception e) {
								// error
								e.printStackTrace();
								mlogHelper.appendException(e);
							} finally {
								db.endTransaction();
							}
						}
					}
					catch (SQLiteException ex) {
						ex.printStackTrace();
						mlogHelper.appendException(ex);
					} catch (Exception ex) {
						// error
						ex.printStackTrace();
						mlogHelper.appendException(ex);
					}
				}

			}
		}
		
		/**
		 * Loads work days with Status "2" for the configured company.
		 */
		public ArrayList<dbcIQAgentDelovniDan> AgenDelovniDan_getNeoodane() {
			ArrayList<dbcIQAgentDelovniDan> lst = new ArrayList<dbcIQAgentDelovniDan>();
			try {
				SQLiteDatabase db = oDbHelper.GetDatabase();
				if (db != null) {
					db.beginTransaction();
					try {
						Cursor cursor = db.rawQuery("select * from  IQAgentDelovniDan WHERE Status = ? AND PodjetjeID = ? ", new String[] { "2", asc.getUserConfiguration().getPodjetjeID() });
						if (cursor.moveToFirst()) {
							// read cursor
							lst.addAll(dbcIQAgentDelovniDan.GetFromCursorAll(cursor));
						}
						// close
						cursor.close();
						cursor = null;
						// success
						db.setTransactionSuccessful();
					} catch (Exception e) {
						// error
						e.printStackTrace();

						asc.mLogHelper.LogW(mLogTag, e);
					} finally {
						db.endTransaction();
					}
				}
			}
			catch (SQLiteException ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			} catch (Exception ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			}

			return lst;
		}
		
		
		/**
		 * Posts every work day returned by AgenDelovniDan_getSyncKilometri to the km-update
		 * endpoint. The parsed reply is discarded and no local row changes, so failures reach only
		 * the application log.
		 */
		public void locUpdate_AgentDelovniDan_SyncKilometri()
		{
			
			if (!asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("") && asc.isOnline() && !asc.getUserConfiguration().getUserName().equalsIgnoreCase("")) {

				ArrayList<dbcIQAgentDelovniDan> lst = AgenDelovniDan_getSyncKilometri();
				cJsonHelper oJsonHelper = new cJsonHelper();
				
				
				

				int counter = 1;
				int maximum = lst.size()+1;
				
				
				for (dbcIQAgentDelovniDan dbc : lst) {

					counter += 1;
					// Uses the same label and counter pattern as the work-day sender: the first
					// day reports 2 out of size+1.
					publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram delovne dneve "), Integer.toString(counter), Integer.toString(maximum));
					
					

					try {
						String query = asc.webService.UrlPath + "/jSetIQAgentDelovniDan_UpdateKM";
						String json = Utils.ExecuteHTTP_WebPostJson(query, oJsonHelper.getJsonString_AgentDelovniDanOddaja(dbc, asc), asc);

						if (!json.equalsIgnoreCase("")) {
							oJsonHelper.parseString_DSOResult(json);
						}
					} catch (Exception e1) {
						e1.printStackTrace();

						asc.mLogHelper.LogW(mLogTag, e1);
					}

				}

			}

		}
		
		/**
		 * Collects work days already sent (Status "9") whose start odometer reading differs from
		 * the server's record for the same DatumOD_Original. The server data comes from a report
		 * request for this agent from a fixed start date. If no day differs and the server
		 * returned any days, the km sync flag in syncConfiguration is switched off and saved.
		 */
		public ArrayList<dbcIQAgentDelovniDan> AgenDelovniDan_getSyncKilometri() {
			ArrayList<dbcIQAgentDelovniDan> lst = new ArrayList<dbcIQAgentDelovniDan>();
			try {
				SQLiteDatabase db = oDbHelper.GetDatabase();
				if (db != null) {
					db.beginTransaction();
					try {
						Cursor cursor = db.rawQuery("select * from  IQAgentDelovniDan WHERE Status = ? AND PodjetjeID = ? ", new String[] { "9", asc.getUserConfiguration().getPodjetjeID() });
						if (cursor.moveToFirst()) {
							// read cursor
							lst.addAll(dbcIQAgentDelovniDan.GetFromCursorAll(cursor));
						}
						// close
						cursor.close();
						cursor = null;
						// success
						db.setTransactionSuccessful();
					} catch (Exception e) {
						// error
						e.printStackTrace();

						asc.mLogHelper.LogW(mLogTag, e);
					} finally {
						db.endTransaction();
					}
				}
			}
			catch (SQLiteException ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			} catch (Exception ex) {
				ex.printStackTrace();

				asc.mLogHelper.LogW(mLogTag, ex);
			}

			ArrayList<dbcIQAgentDelovniDan> filtered = new ArrayList<dbcIQAgentDelovniDan>();

			// Without any local sent days, no report is requested and the empty list is returned.
			if(lst.size() > 0)
			{
				cResWSIQ_AgentAktivnostObdobje allData = new cResWSIQ_AgentAktivnostObdobje();
				allData.AgentDelovniDan = new ArrayList<>();

				try {
					// parameters
					String query = "/s_GetReport_AgentAktivnostObdobje";

					// Each parameter is URL-encoded on its own and appended to the report path;
					// parAgentID uses the employee ID, the same value used by the location query.
					query += "?" + "UserName" + "=" + Utils.UrlEncode(asc.getWebService().UserName);
					query += "&" + "Password" + "=" + Utils.UrlEncode(asc.getWebService().Password);
					query += "&" + "strJezik" + "=" + Utils.UrlEncode(asc.getWebService().strJezik);

					query += "&parAgentID=" + Integer.toString(asc.getUserConfiguration().getZaposlenecID());


					// Calendar months are zero-based, and set(year, month, day) keeps the current
					// time of day, so the start timestamp in the query changes from run to run
					// while its date stays fixed.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Calendar start = Calendar.getInstance();
					start.set(2015, 8, 1);
					query += "&parDatumOD="+Utils.UrlEncode(df.format(start.getTime()));


					byte[] data = null;

					query = asc.getWebService().UrlPath+query;
					data = Utils.ExecuteHTTP_WebGet(query, asc);
					// A null body leaves allData as the empty default with an empty
					// AgentDelovniDan list, so nothing is collected and the flag is left as it
					// was.
					if (data != null) {
						allData = AgenDelovniDan_getSyncKilometri_ParseString(data);
					}

				} catch (OutOfMemoryError ex) {
					// An OutOfMemoryError while loading the report is caught, so the filtering
					// below still runs with whatever allData holds.
					ex.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();

					asc.mLogHelper.LogW(mLogTag, e);
				}


				if(allData != null)
				{
					if(allData.AgentDelovniDan != null)
					{
						for(dbcIQAgentDelovniDan dbc :  lst){

							// The server list is walked from its end, and the walk stops at the
							// first day with the same DatumOD_Original and a different
							// KilometriPoStevcuOD, so each local day is added at most once. For
							// example, a local day with 120 on the counter and a server day with
							// the same start and 100 is added, while equal readings are not.
							// DatumOD_Original must be non-null on the local day.
							for(int i = allData.AgentDelovniDan.size()-1 ; i >= 0; i--){
								dbcIQAgentDelovniDan mdbc = allData.AgentDelovniDan.get(i);

								if(dbc.DatumOD_Original.compareTo(mdbc.DatumOD_Original) == 0 && dbc.KilometriPoStevcuOD != mdbc.KilometriPoStevcuOD)
								{
									filtered.add(dbc);

									break;
								}
							}

						}

						// The flag is cleared only when the server returned days and none of them
						// differs; an empty server list leaves it as it was.
						if(filtered.size() == 0 && allData.AgentDelovniDan.size() > 0)
						{
							asc.syncConfiguration.setSyncDelovniDanKM(false);
							asc.syncConfiguration.WriteSettings();
						}
					}
				}
			}

			return filtered;
		}
		
		
		/**
		 * Parses the report bytes with Jackson, using the local date pattern and ignoring unknown
		 * JSON fields. On a parse, mapping or I/O error it returns the freshly built default with
		 * HasErrors set to true; other runtime exceptions pass to the caller's catch.
		 */
		private cResWSIQ_AgentAktivnostObdobje AgenDelovniDan_getSyncKilometri_ParseString(byte[] data) {

			cResWSIQ_AgentAktivnostObdobje allData =new cResWSIQ_AgentAktivnostObdobje();
			allData.HasErrors = true;

			ObjectMapper mapper = new ObjectMapper();
			// The pattern has no time zone part, so SimpleDateFormat reads the timestamps in the
			// device's default zone.
			mapper.setDateFormat( new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") );
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			try {
				allData = mapper.readValue(data, cResWSIQ_AgentAktivnostObdobje.class);

			} catch (JsonParseException e) {
				asc.mLogHelper.LogW(mLogTag, e);
				e.printStackTrace();
			} catch (JsonMappingException e) {
				asc.mLogHelper.LogW(mLogTag, e);
				e.printStackTrace();

			} catch (IOException e) {
				asc.mLogHelper.LogW(mLogTag, e);
				e.printStackTrace();
			}

			return allData;
		}
		
		
		
		
		/**
		 * Uploads each unsent image file from asc.getUnsentImages to the image endpoint. A reply
		 * without errors deletes the local file; any other outcome is turned into an exception,
		 * written to the application log, and the loop continues. No database or transaction is
		 * involved.
		 */
		public void locUpdate_Slike_OddajaNeoodanih()
		{
			
			mlogHelper.appendWithTimeStamp("Image sending starting... ");
			if (!asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("") && asc.isOnline() && !asc.getUserConfiguration().getUserName().equalsIgnoreCase("")) {

				ArrayList<File> lst = asc.getUnsentImages();
				cJsonHelper oJsonHelper = new cJsonHelper();
				
				
				
				if(lst.size() == 0){
					mlogHelper.appendWithTimeStamp("No images");
				}
				else{
					mlogHelper.appendWithTimeStamp("Number of images: "+Integer.toString(lst.size()));
				}

				int counter = 1;
				int maximum = lst.size()+1;

				// Unlike the other senders, the indentation is raised once around the whole loop
				// rather than once per item.
				mlogHelper.increaseZamik();
				
				
				for (File dbc : lst) {
					
					mlogHelper.appendWithTimeStamp("Sending image "+dbc.getName()+" "+Integer.toString(counter)+" / "+Integer.toString(lst.size()));					
					
					counter += 1;
					publishProgress(asc.getTranslatableText().getTranslatedText("Sinhroniziram slike "), Integer.toString(counter), Integer.toString(maximum));
					
					
					try {
						String query = asc.webService.UrlPath + "/jSetImage";
						
						DSOResult_Update webResponse = Utils.ExecuteHTTP_UploadImage(query, asc, dbc, dbc.getName());
						
						if(webResponse != null) {
							
							if(!webResponse.HasErrors) {
								// delete the sent file
								ApplicationSingletonClass.deleteFile(dbc.getPath());
							}
							else{
								throw new Exception(webResponse.ErrorMessage);
							}
						} else {
							// A null reply is treated as a failure with an empty message, and the
							// file is kept.
							throw new Exception("");
						}
						
					} catch (Exception e1) {
						
						// Image errors go straight to the application log, not into mlogHelper, so
						// they do not appear in the sync buffer.
						asc.mLogHelper.LogW(mLogTag, e1);
						
					}


				}
				
				mlogHelper.decreaseZamik();

			}
		}
	}
	
	
}
