package si.Cynerio.IQube.Net;

import android.content.Context;
import android.os.AsyncTask;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.PRST.cResPRSTNastavitve;
import si.Cynerio.IQube.Data.PRST.cResPRST_S1;
import si.Cynerio.IQube.Data.PRST.cResPRST_S2;
import si.Cynerio.IQube.Data.PRST.cResPRST_S3;
import si.Cynerio.IQube.Data.PRST.cResPRST_S4;
import si.Cynerio.IQube.Data.PRST.cResPRST_S5;
import si.Cynerio.IQube.Data.PRST.cResPRST_S6;
import si.Cynerio.IQube.Data.StanjeKomisijeZaOdjavo.cResStanjeKomisijeZaOdjavo;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Util.Utils;

/**
 * Builds GET query strings for the service calls and runs each one as an AsyncTask. Every request
 * carries UserName, Password and strJezik, so change those fields before calling a get method, not
 * after.
 */
public class WebService {
	public String UserName = "ss";
	public String Password = "ss";	
    public String UrlPath = "";

    public String strJezik = "sl";

	/**
	 * Each call forwards its events to one of these fields. The field is read when the event
	 * fires, not when the call starts, so replacing or nulling it mid-request changes who is told.
	 * While a field is null, that call's events are dropped.
	 */
	private OnStanjeKomisijeZaOdjavoListener _OnStanjeKomisijeZaOdjavoListener = null;
	private OnPRST_Nastavitve_Listener _OnPRST_Nastavitve_Listener = null;
	private OnPRST_S1_Listener _OnPRST_S1_Listener = null;
	private OnPRST_S2_Listener _OnPRST_S2_Listener = null;
	private OnPRST_S3_Listener _OnPRST_S3_Listener = null;
	private OnPRST_S4_Listener _OnPRST_S4_Listener = null;
	private OnPRST_S5_Listener _OnPRST_S5_Listener = null;
	private OnPRST_S6_Listener _OnPRST_S6_Listener = null;

    /**
     * Must be a CynerioApplication instance, because the task constructor casts it to reach the
     * singleton. Any other Context throws ClassCastException when a request is made.
     */
    private final Context context;

	/**
	 * All listener types follow one contract. OnStart runs before the request. OnSuccess runs
	 * afterwards even when the result has HasErrors set, so receivers must check HasErrors and
	 * ErrorMessage themselves. OnError is only reached if OnSuccess throws.
	 */
	public abstract static class OnStanjeKomisijeZaOdjavoListener {
		public abstract void OnStart();
		public abstract void OnError(int ErrorNumber, String ErrorDecription);
		public abstract void OnSuccess(cResStanjeKomisijeZaOdjavo result);
	}

	public abstract static class OnPRST_S6_Listener {
		public abstract void OnStart();
		public abstract void OnError(int ErrorNumber, String ErrorDecription);
		public abstract void OnSuccess(cResPRST_S6 result);
	}

	public abstract static class OnPRST_S5_Listener {
		public abstract void OnStart();
		public abstract void OnError(int ErrorNumber, String ErrorDecription);
		public abstract void OnSuccess(cResPRST_S5 result);
	}

	public abstract static class OnPRST_S4_Listener {
		public abstract void OnStart();
		public abstract void OnError(int ErrorNumber, String ErrorDecription);
		public abstract void OnSuccess(cResPRST_S4 result);
	}

	public abstract static class OnPRST_S3_Listener {
		public abstract void OnStart();
		public abstract void OnError(int ErrorNumber, String ErrorDecription);
		public abstract void OnSuccess(cResPRST_S3 result);
	}

	public abstract static class OnPRST_S2_Listener {
		public abstract void OnStart();
		public abstract void OnError(int ErrorNumber, String ErrorDecription);
		public abstract void OnSuccess(cResPRST_S2 result);
	}

	public abstract static class OnPRST_S1_Listener {
		public abstract void OnStart();
		public abstract void OnError(int ErrorNumber, String ErrorDecription);
		public abstract void OnSuccess(cResPRST_S1 result);
	}

	public abstract static class OnPRST_Nastavitve_Listener {
		public abstract void OnStart();
		public abstract void OnError(int ErrorNumber, String ErrorDecription);
		public abstract void OnSuccess(cResPRSTNastavitve result);
	}

	/**
	 * Cached: 1 returns a stored result for an identical query if present. 2 drops the stored
	 * entry and always refetches. Any other value neither reads nor writes the cache.
	 */
	public void getPRST_Nastavitve(int Cached) {

        // The full request is UrlPath followed by this string. For example, UrlPath "X" gives
        // "X/s_GetPRST_Nastavitve?UserName=ss&Password=ss&strJezik=sl" with the default fields.
        String strWebCall = "/"+"s_GetPRST_Nastavitve";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));

		Ws_PRST_Nastavitve Web_Service = new Ws_PRST_Nastavitve(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_Nastavitve_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_Nastavitve_Listener != null) {_OnPRST_Nastavitve_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_Nastavitve_Listener != null) {_OnPRST_Nastavitve_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRSTNastavitve result) {
				if (_OnPRST_Nastavitve_Listener != null) {_OnPRST_Nastavitve_Listener.OnSuccess(result);}
			}
		});

        // THREAD_POOL_EXECUTOR lets several calls run at once rather than one after another.
        // Completion order is therefore not tied to call order.
        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	/**
	 * parDatum must not be null, since SimpleDateFormat.format throws on it. The date is sent in
	 * the device's default time zone, and seconds are kept, so two dates differing only by a
	 * second are different cache keys.
	 */
	public void getPRST_S1(Date parDatum, int Cached) {

        String strWebCall = "/"+"s_GetPRST_S1";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));
        // The pattern yields a value like "yyyy-MM-dd HH:mm:ss" with a space. That space is why
        // the value goes through UrlEncode while the integer parameters elsewhere do not.
        strWebCall = strWebCall.concat("&").concat("parDatum=").concat(Utils.UrlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parDatum)));

		Ws_PRST_S1 Web_Service = new Ws_PRST_S1(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_S1_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_S1_Listener != null) {_OnPRST_S1_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_S1_Listener != null) {_OnPRST_S1_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRST_S1 result) {
				if (_OnPRST_S1_Listener != null) {_OnPRST_S1_Listener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPRST_S2(Date parDatum, int Cached) {

        String strWebCall = "/"+"s_GetPRST_S2";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));
        strWebCall = strWebCall.concat("&").concat("parDatum=").concat(Utils.UrlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parDatum)));

		Ws_PRST_S2 Web_Service = new Ws_PRST_S2(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_S2_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_S2_Listener != null) {_OnPRST_S2_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_S2_Listener != null) {_OnPRST_S2_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRST_S2 result) {
				if (_OnPRST_S2_Listener != null) {_OnPRST_S2_Listener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPRST_S3(Date parDatum, int Cached) {

        String strWebCall = "/"+"s_GetPRST_S3";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));
        strWebCall = strWebCall.concat("&").concat("parDatum=").concat(Utils.UrlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parDatum)));

		Ws_PRST_S3 Web_Service = new Ws_PRST_S3(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_S3_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_S3_Listener != null) {_OnPRST_S3_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_S3_Listener != null) {_OnPRST_S3_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRST_S3 result) {
				if (_OnPRST_S3_Listener != null) {_OnPRST_S3_Listener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPRST_S4(Date parDatum, int Cached) {

        String strWebCall = "/"+"s_GetPRST_S4";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));
        strWebCall = strWebCall.concat("&").concat("parDatum=").concat(Utils.UrlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parDatum)));

		Ws_PRST_S4 Web_Service = new Ws_PRST_S4(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_S4_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_S4_Listener != null) {_OnPRST_S4_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_S4_Listener != null) {_OnPRST_S4_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRST_S4 result) {
				if (_OnPRST_S4_Listener != null) {_OnPRST_S4_Listener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPRST_S5(Date parDatum, int Cached) {

        String strWebCall = "/"+"s_GetPRST_S5";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));
        strWebCall = strWebCall.concat("&").concat("parDatum=").concat(Utils.UrlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parDatum)));

		Ws_PRST_S5 Web_Service = new Ws_PRST_S5(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_S5_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_S5_Listener != null) {_OnPRST_S5_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_S5_Listener != null) {_OnPRST_S5_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRST_S5 result) {
				if (_OnPRST_S5_Listener != null) {_OnPRST_S5_Listener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPRST_S6(Date parDatum, int Cached) {

        String strWebCall = "/"+"s_GetPRST_S6";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));
        strWebCall = strWebCall.concat("&").concat("parDatum=").concat(Utils.UrlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parDatum)));

		Ws_PRST_S6 Web_Service = new Ws_PRST_S6(strWebCall, context, Cached);

		Web_Service.setOnResultListener(new OnPRST_S6_Listener() {

			@Override
			public void OnStart() {
				if (_OnPRST_S6_Listener != null) {_OnPRST_S6_Listener.OnStart();}
			}

			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnPRST_S6_Listener != null) {_OnPRST_S6_Listener.OnError(ErrorNumber,ErrorDecription);}
			}

			@Override
			public void OnSuccess(cResPRST_S6 result) {
				if (_OnPRST_S6_Listener != null) {_OnPRST_S6_Listener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}
	
	/**
	 * Uses the shared field listener. Compare getStanjeKomisijeZaOdjavoZaArtikel, which takes its
	 * listener per call.
	 */
	public void getStanjeKomisijeZaOdjavo(int Cached, int PPKupecID, int PPPrejemnikID) {

        String strWebCall = "/"+"s_GetStanjeKomisijeZaOdjavo";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));

        strWebCall = strWebCall.concat("&").concat("PPKupecID=").concat(Integer.toString(PPKupecID));
        strWebCall = strWebCall.concat("&").concat("PPPrejemnikID=").concat(Integer.toString(PPPrejemnikID));

		Ws_GetStanjeKomisijeZaOdjavo Web_Service = new Ws_GetStanjeKomisijeZaOdjavo(strWebCall, context, Cached, PPKupecID, PPPrejemnikID);
		
		Web_Service.setOnResultListener(new OnStanjeKomisijeZaOdjavoListener() {
			
			
			@Override
			public void OnStart() {
				if (_OnStanjeKomisijeZaOdjavoListener != null) {_OnStanjeKomisijeZaOdjavoListener.OnStart();}
			}
			
			
			@Override
			public void OnError(int ErrorNumber, String ErrorDecription) {
				if (_OnStanjeKomisijeZaOdjavoListener != null) {_OnStanjeKomisijeZaOdjavoListener.OnError(ErrorNumber,ErrorDecription);}
				
			}
			
			@Override
			public void OnSuccess(cResStanjeKomisijeZaOdjavo result) {
				if (_OnStanjeKomisijeZaOdjavoListener != null) {_OnStanjeKomisijeZaOdjavoListener.OnSuccess(result);}
			}
		});

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);


	}
    /**
     * The given _rt receives the events directly, bypassing _OnStanjeKomisijeZaOdjavoListener. A
     * null _rt means nobody is notified. The result is parsed into the same type as
     * getStanjeKomisijeZaOdjavo.
     */
    public void getStanjeKomisijeZaOdjavoZaArtikel(int Cached, int PPKupecID, int PPPrejemnikID, int Artikel_ID,OnStanjeKomisijeZaOdjavoListener _rt) {

        String strWebCall = "/"+"s_GetStanjeKomisijeZaOdjavoZaArtikel";

        strWebCall = strWebCall.concat("?").concat("UserName=").concat(Utils.UrlEncode(UserName));
        strWebCall = strWebCall.concat("&").concat("Password=").concat(Utils.UrlEncode(Password));
        strWebCall = strWebCall.concat("&").concat("strJezik=").concat(Utils.UrlEncode(strJezik));

        strWebCall = strWebCall.concat("&").concat("PPKupecID=").concat(Integer.toString(PPKupecID));
        strWebCall = strWebCall.concat("&").concat("PPPrejemnikID=").concat(Integer.toString(PPPrejemnikID));
        strWebCall = strWebCall.concat("&").concat("ArtikelID=").concat(Integer.toString(Artikel_ID));

        Ws_GetStanjeKomisijeZaOdjavo Web_Service = new Ws_GetStanjeKomisijeZaOdjavo(strWebCall, context, Cached, PPKupecID, PPPrejemnikID);

        Web_Service.setOnResultListener(_rt);

        Web_Service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);


    }

    /**
     * One-shot task, as with any AsyncTask. The cache key is _uri, meaning the path plus the whole
     * query including credentials and language. Two calls that differ in any parameter use
     * separate cache entries.
     */
    private static class Ws_GetStanjeKomisijeZaOdjavo extends AsyncTask<String, Integer, cResStanjeKomisijeZaOdjavo> {

        private String _uri = "" ;
        // 1 = use cached data if available, 2 = always call the service and refresh the cache
        private int cache = 1;
        private OnStanjeKomisijeZaOdjavoListener _onResulListener = null;
        ApplicationSingletonClass asc;
        private int mPPKupecID;
        private int mPPPrejemnikID;

        /**
         * The context is cast to CynerioApplication here. This is the point where a non-application
         * Context fails.
         */
        public Ws_GetStanjeKomisijeZaOdjavo(String uri, Context ctx, int Cach , int PPKupecID, int PPPrejemnikID) {
            _uri = uri;
            cache = Cach;
            asc = ((CynerioApplication) ctx).getSingletonClass();
            mPPKupecID = PPKupecID;
            mPPPrejemnikID = PPPrejemnikID;

		}
		
		
		public void setOnResultListener(OnStanjeKomisijeZaOdjavoListener listener) {
			_onResulListener = listener;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if (_onResulListener != null) {_onResulListener.OnStart();}		
			
		}		
				
		@Override
		protected cResStanjeKomisijeZaOdjavo doInBackground(String... WebServiceURLs) {
			// The result starts as failed. Any early return without a parsed body, such as no URL
			// argument, being offline, or a null HTTP response, reaches the listener with
			// HasErrors true.
			cResStanjeKomisijeZaOdjavo ret = new cResStanjeKomisijeZaOdjavo();
			ret.HasErrors = true;
			
			if (WebServiceURLs.length > 0) {
				
				String webserviceURL = WebServiceURLs[0];

				if (cache == 1) {
					// The stored object itself is returned, not a copy. Every caller that hits the
					// cache receives the same instance.
					if (asc.ocontainsCasheData(_uri)) {
						  return (cResStanjeKomisijeZaOdjavo) asc.ogetCasheData(_uri);
					}
				} else if (cache == 2) {
					 // Clearing first means that if the fetch below fails, no stale entry is left
					 // behind for a later cache == 1 call.
					 asc.oclearCacheData(_uri);
                }
				
				try {
					
					//Check for network connection
					if (!asc.isOnline()) {
						ret.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
						return ret;
					}
					
					
					// Make Web Service Call
					byte[] ws = Utils.ExecuteHTTP_WebGet(webserviceURL.concat(_uri), asc);				

					// When the HTTP helper returns null, no ErrorMessage is set. The caller sees
					// HasErrors true with an empty message.
					if (ws != null) {
						ret = locParseString(ws);
						// A parse failure comes back from locParseString as an object with
						// HasErrors true. Throwing here routes it to the generic "Error on web
						// server" message and keeps it out of the cache.
						if (ret == null || ret.HasErrors) {
							throw new Exception("Error");
						}
						
						if (cache == 1 || cache == 2) {
							// Only responses without errors are stored. The existing entry is
							// removed before the new one is put.
							if (asc.ocontainsCasheData(_uri)) { asc.oclearCacheData(_uri);}
							asc.oputCasheData(_uri, ret);
						}
					}				
				} catch (OutOfMemoryError e) {
					ret.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");					
					e.printStackTrace();
				} catch (Exception e) {
					ret.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}							
			}
			return ret;			
		}
		
		
        /**
         * Returns a result with HasErrors true when the body is not valid JSON for the target
         * type. It does not throw in that case.
         */
        private cResStanjeKomisijeZaOdjavo locParseString(byte[] dummy) {
			cResStanjeKomisijeZaOdjavo ret = new cResStanjeKomisijeZaOdjavo();
			ret.HasErrors = true;
			
			ObjectMapper objectMapper = new ObjectMapper();
			// Dates in the response are parsed without a zone part, in the device's default time
			// zone.
			objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
			// Extra JSON fields the class does not declare are ignored rather than failing the
			// parse.
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			
			try {
				ret = objectMapper.readValue( dummy, cResStanjeKomisijeZaOdjavo.class);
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
		protected void onPostExecute(cResStanjeKomisijeZaOdjavo Data) {
			super.onPostExecute(Data);
			
			try {
				if (_onResulListener != null) {_onResulListener.OnSuccess(Data);}		
			} catch (Exception e) {
				// Only an exception thrown inside the receiver's OnSuccess leads here, with code
				// -1.
				if (_onResulListener != null) {_onResulListener.OnError(-1,"Error on web server");}		
			}
		}		
	}
	
} /// End Of Class
