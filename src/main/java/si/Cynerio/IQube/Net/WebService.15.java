package si.Cynerio.IQube.Net;

import android.content.Context;
import android.os.AsyncTask;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_Enumerator;
import si.Cynerio.IQube.Data.DSOResult_PPKontakt;
import si.Cynerio.IQube.Data.DSOResult_PPVDejavnostiArtikel;
import si.Cynerio.IQube.Data.DSOResult_PartnerjiVKlasifikaciji;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Util.Utils;

/**
 * Wraps five background GET calls, one per result type; each task parses the JSON body into its
 * own result class and hands it to a listener on the UI thread.
 */
public class WebService {

	/**
	 * Callbacks for the contact task. OnSuccess also receives error results, so it must check
	 * HasErrors and ErrorMessage.
	 */
	public static abstract class OnPPKontaktiListener {
		public abstract void OnStart();

		public abstract void OnSuccess(DSOResult_PPKontakt result);

		public abstract void OnError(int ErrorCode, String ErrorMessage);
	}

	public static abstract class OnEnumListener {
		public abstract void OnStart();

		public abstract void OnSuccess(DSOResult_Enumerator result);

		public abstract void OnError(int ErrorCode, String ErrorMessage);
	}

	public static abstract class OnPPVDejavnostiArtikelListener {
		public abstract void OnStart();

		public abstract void OnSuccess(DSOResult_PPVDejavnostiArtikel result);

		public abstract void OnError(int ErrorCode, String ErrorMessage);
	}

	public static abstract class OnUpdateGeneralListener {
		public abstract void OnStart();

		public abstract void OnSuccess(DSOResult_Update result);

		public abstract void OnError(int ErrorCode, String ErrorMessage);
	}
	
	public static abstract class OnPartnerjiVKlasifikacijiListener {
		public abstract void OnStart();

		public abstract void OnSuccess(DSOResult_PartnerjiVKlasifikaciji result);

		public abstract void OnError(int ErrorCode, String ErrorMessage);
	}

	/**
	 * Fetches params[0] + the method path. With cache true, a result stored under the method path
	 * is reused and no request is made.
	 */
	private class Ws_PPKontakti extends AsyncTask<String, Integer, DSOResult_PPKontakt> {

		private String _uri = "";
		private boolean cache = false;
		private OnPPKontaktiListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_PPKontakti(String uriMethod, Context context, boolean cache) {
			this._uri = uriMethod;
			this.cache = cache;
			// The context must be the CynerioApplication instance itself, or this cast throws
			// ClassCastException.
			asc = ((ApplicationSingletonClass) ((CynerioApplication) context) .getSingletonClass());
		}

		public void setOnResultListener(OnPPKontaktiListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				this._onResulListener.OnStart();
			}
		}

		/**
		 * Every failure path returns the fresh result with HasErrors already true. If the body is
		 * null, ErrorMessage stays unset.
		 */
		@Override
		protected DSOResult_PPKontakt doInBackground(String... params) {
			DSOResult_PPKontakt ret = new DSOResult_PPKontakt();
			ret.HasErrors = true;
			if (params.length > 0) {
				String url = params[0];
				// The cache key is only the method path, not the base url, so two base urls with
				// the same path share one entry. A hit returns before the online check and works
				// offline.
				if (cache && asc.ocontainsCasheData(_uri)) {
					DSOResult_PPKontakt rett = (DSOResult_PPKontakt) asc
							.ogetCasheData(_uri);
					return rett;
				}
				try {
					// This check runs only after a cache miss.
					if (!asc.isOnline()) {
						ret.ErrorMessage = asc.getTranslatableText()
								.getTranslatedText("No internet connection");
						return ret;
					}
					byte[] rawBody = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
					if (rawBody != null) {
						ret = locParseString(rawBody);
						// locParseString returns a HasErrors=true default on bad JSON and may
						// return null for a JSON null body. Both land in the generic server-error
						// message below.
						if (ret == null || ret.HasErrors) {
							throw new Exception("Error");
						}
						// Only error-free results are stored, and an entry that already exists is
						// kept rather than overwritten.
						if (cache && !asc.ocontainsCasheData(_uri))
							asc.oputCasheData(_uri, ret);
					}
				} catch (java.lang.OutOfMemoryError err) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Package too big");
					err.printStackTrace();
				} catch (Exception e) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return ret;
		}

		/**
		 * Unknown JSON properties are ignored. On any Jackson exception the HasErrors=true default
		 * is returned instead of throwing.
		 */
		private DSOResult_PPKontakt locParseString(byte[] input) {
			DSOResult_PPKontakt ret = new DSOResult_PPKontakt();
			ret.HasErrors = true;
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				ret = mapper.readValue(input, DSOResult_PPKontakt.class);

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return ret;
		}

		/**
		 * Runs on the UI thread. An exception thrown by OnSuccess itself is caught here and
		 * reported through OnError with code -1.
		 */
		@Override
		protected void onPostExecute(DSOResult_PPKontakt result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception e) {
				if (_onResulListener != null) {
					_onResulListener
							.OnError(-1, "Prišlo je do napake");
				}
			}
		}
	}

	/**
	 * Same flow as Ws_PPKontakti, but for enumerator results.
	 */
	private class Ws_Enumerator extends
			AsyncTask<String, Integer, DSOResult_Enumerator> {

		private String _uri = "";
		private boolean cache = false;
		private OnEnumListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_Enumerator(String uriMethod, Context context, boolean cache) {
			this._uri = uriMethod;
			this.cache = cache;
			asc = ((ApplicationSingletonClass) ((CynerioApplication) context) .getSingletonClass());
		}

		public void setOnResultListener(OnEnumListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				this._onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResult_Enumerator doInBackground(String... params) {
			DSOResult_Enumerator ret = new DSOResult_Enumerator();
			ret.HasErrors = true;
			if (params.length > 0) {
				String url = params[0];
				if (cache && asc.ocontainsCasheData(_uri)) {
					DSOResult_Enumerator rett = (DSOResult_Enumerator) asc
							.ogetCasheData(_uri);
					return rett;
				}
				try {
					if (!asc.isOnline()) {
						ret.ErrorMessage = asc.getTranslatableText()
								.getTranslatedText("No internet connection");
						return ret;
					}
					byte[] rawBody = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
					if (rawBody != null) {
						ret = locParseString(rawBody);
						if (ret == null || ret.HasErrors) {
							throw new Exception("Error");
						}
						if (cache && !asc.ocontainsCasheData(_uri))
							asc.oputCasheData(_uri, ret);
					}
				} catch (java.lang.OutOfMemoryError err) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Package too big");
					err.printStackTrace();
				} catch (Exception e) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return ret;
		}

		private DSOResult_Enumerator locParseString(byte[] input) {
			DSOResult_Enumerator ret = new DSOResult_Enumerator();
			ret.HasErrors = true;
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				ret = mapper.readValue(input, DSOResult_Enumerator.class);

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(DSOResult_Enumerator result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception e) {
				if (_onResulListener != null) {
					_onResulListener
							.OnError(-1, "Prišlo je do napake");
				}
			}
		}
	}

	private class Ws_PPVDejavnostiArtikel extends
			AsyncTask<String, Integer, DSOResult_PPVDejavnostiArtikel> {

		/**
		 * Any other value, such as the default 0, neither reads nor writes the cache.
		 */
		private String _uri = "";
		// 1: use the cached result, 2: fetch again and replace the cached result
		private int cache = 0;
		private OnPPVDejavnostiArtikelListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_PPVDejavnostiArtikel(String uriMethod, Context context,
				int cache) {
			this._uri = uriMethod;
			this.cache = cache;
			asc = ((ApplicationSingletonClass) ((CynerioApplication) context) .getSingletonClass());
		}

		public void setOnResultListener(OnPPVDejavnostiArtikelListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				this._onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResult_PPVDejavnostiArtikel doInBackground(String... params) {
			DSOResult_PPVDejavnostiArtikel ret = new DSOResult_PPVDejavnostiArtikel();
			ret.HasErrors = true;
			if (params.length > 0) {
				String url = params[0];
				// A cache miss with mode 1 falls through to a normal fetch.
				if (cache == 1) {
					if (asc.ocontainsCasheData(_uri)) {
						DSOResult_PPVDejavnostiArtikel rett = (DSOResult_PPVDejavnostiArtikel) asc
								.ogetCasheData(_uri);
						return rett;
					}
				} else if (cache == 2) {
					// Mode 2 drops the entry before the online check. If the device is offline,
					// the old entry is gone and an error result comes back.
					asc.oclearCacheData(_uri);
				}
				try {
					if (!asc.isOnline()) {
						ret.ErrorMessage = asc.getTranslatableText()
								.getTranslatedText("No internet connection");
						return ret;
					}
					byte[] rawBody = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
					if (rawBody != null) {
						ret = locParseString(rawBody);
						// Unlike the other tasks, an error result is not turned into an exception
						// here. It is returned as parsed, with the server's own ErrorMessage, and
						// is not cached.
						if (ret != null && !ret.HasErrors) {
							if ((cache == 1 || cache == 2)) {
								// Clearing before putting makes mode 1 and mode 2 both replace any
								// entry present at this point.
								if (asc.ocontainsCasheData(_uri)) {
									asc.oclearCacheData(_uri);
								}
								asc.oputCasheData(_uri, ret);
							}
						}
					}
				} catch (java.lang.OutOfMemoryError err) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Package too big");
					err.printStackTrace();
				} catch (Exception e) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return ret;
		}

		private DSOResult_PPVDejavnostiArtikel locParseString(byte[] input) {
			DSOResult_PPVDejavnostiArtikel ret = new DSOResult_PPVDejavnostiArtikel();
			ret.HasErrors = true;
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				ret = mapper.readValue(input,
						DSOResult_PPVDejavnostiArtikel.class);

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Callers can iterate the list without a null check, even after a parse failure. If
			// the body parses to JSON null, ret is null here.
			if (ret.PPVDejavnosti_Artikel == null) {
				ret.PPVDejavnosti_Artikel = new ArrayList<>();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(DSOResult_PPVDejavnostiArtikel result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception e) {
				if (_onResulListener != null) {
					// The error text differs from the first two tasks, which send a fixed Slovene
					// message.
					_onResulListener.OnError(-1, "Error on web server");
				}
			}
		}
	}

	/**
	 * Same 1/2 cache modes as Ws_PPVDejavnostiArtikel, for update results.
	 */
	private class Ws_GeneralUpdate extends
			AsyncTask<String, Integer, DSOResult_Update> {

		private String _uri = "";
		// 1: use the cached result, 2: fetch again and replace the cached result
		private int cache = 0;
		private OnUpdateGeneralListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_GeneralUpdate(String uriMethod, Context context, int cache) {
			this._uri = uriMethod;
			this.cache = cache;
			asc = ((ApplicationSingletonClass) ((CynerioApplication) context) .getSingletonClass());
		}

		public void setOnResultListener(OnUpdateGeneralListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				this._onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResult_Update doInBackground(String... params) {
			DSOResult_Update ret = new DSOResult_Update();
			ret.HasErrors = true;
			if (params.length > 0) {
				String url = params[0];
				if (cache == 1) {
					if (asc.ocontainsCasheData(_uri)) {
						DSOResult_Update rett = (DSOResult_Update) asc
								.ogetCasheData(_uri);
						return rett;
					}
				} else if (cache == 2) {
					asc.oclearCacheData(_uri);
				}
				try {
					if (!asc.isOnline()) {
						ret.ErrorMessage = asc.getTranslatableText()
								.getTranslatedText("No internet connection");
						return ret;
					}
					byte[] rawBody = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
					if (rawBody != null) {
						ret = locParseString(rawBody);
						// Only a null parse result is rejected. A result with HasErrors set still
						// reaches the cache below in modes 1 and 2, and a later mode 1 call gets
						// it back.
						if (ret == null) {
							throw new Exception("Error");
						}
						if ((cache == 1 || cache == 2)) {
							if (asc.ocontainsCasheData(_uri)) {
								asc.oclearCacheData(_uri);
							}
							asc.oputCasheData(_uri, ret);
						}
					}
				} catch (java.lang.OutOfMemoryError err) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Package too big");
					err.printStackTrace();
				} catch (Exception e) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return ret;
		}

		private DSOResult_Update locParseString(byte[] input) {
			DSOResult_Update ret = new DSOResult_Update();
			ret.HasErrors = true;
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				ret = mapper.readValue(input, DSOResult_Update.class);

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(DSOResult_Update result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception e) {
				if (_onResulListener != null) {
					_onResulListener.OnError(-1, "Error on web server");
				}
			}
		}
	}
	
	/**
	 * Same 1/2 cache modes as Ws_PPVDejavnostiArtikel, for partner classification results.
	 */
	private class Ws_KlasifikacijaPartnerjev extends
			AsyncTask<String, Integer, DSOResult_PartnerjiVKlasifikaciji> {

		private String _uri = "";
		// 1: use the cached result, 2: fetch again and replace the cached result
		private int cache = 0;
		private OnPartnerjiVKlasifikacijiListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_KlasifikacijaPartnerjev(String uriMethod, Context context, int cache) {
			this._uri = uriMethod;
			this.cache = cache;
			asc = ((ApplicationSingletonClass) ((CynerioApplication) context) .getSingletonClass());
		}

		public void setOnResultListener(OnPartnerjiVKlasifikacijiListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				this._onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResult_PartnerjiVKlasifikaciji doInBackground(String... params) {
			DSOResult_PartnerjiVKlasifikaciji ret = new DSOResult_PartnerjiVKlasifikaciji();
			ret.HasErrors = true;
			if (params.length > 0) {
				String url = params[0];
				if (cache == 1) {
					if (asc.ocontainsCasheData(_uri)) {
						DSOResult_PartnerjiVKlasifikaciji rett = (DSOResult_PartnerjiVKlasifikaciji) asc
								.ogetCasheData(_uri);
						return rett;
					}
				} else if (cache == 2) {
					asc.oclearCacheData(_uri);
				}
				try {
					if (!asc.isOnline()) {
						ret.ErrorMessage = asc.getTranslatableText()
								.getTranslatedText("No internet connection");
						return ret;
					}
					byte[] rawBody = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
					if (rawBody != null) {
						ret = locParseString(rawBody);
						// Unlike the update task, results with HasErrors are rejected here and
						// never cached.
						if (ret == null || ret.HasErrors) {
							throw new Exception("Error");
						}
						if ((cache == 1 || cache == 2)) {
							if (asc.ocontainsCasheData(_uri)) {
								asc.oclearCacheData(_uri);
							}
							asc.oputCasheData(_uri, ret);
						}
					}
				} catch (java.lang.OutOfMemoryError err) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Package too big");
					err.printStackTrace();
				} catch (Exception e) {
					ret.ErrorMessage = asc.getTranslatableText()
							.getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return ret;
		}

		private DSOResult_PartnerjiVKlasifikaciji locParseString(byte[] input) {
			DSOResult_PartnerjiVKlasifikaciji ret = new DSOResult_PartnerjiVKlasifikaciji();
			ret.HasErrors = true;
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			try {
				ret = mapper.readValue(input,
						DSOResult_PartnerjiVKlasifikaciji.class);

			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Guarantees a non-null list after a parse failure, so callers can iterate without a
			// null check.
			if (ret.PartnerjiVKlasifikaciji == null) {
				ret.PartnerjiVKlasifikaciji = new ArrayList<>();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(DSOResult_PartnerjiVKlasifikaciji result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception e) {
				if (_onResulListener != null) {
					_onResulListener.OnError(-1, "Error on web server");
				}
			}
		}
	}
	
	private final Context context;
}
