package si.Cynerio.IQube.Net;

import android.content.Context;
import android.os.AsyncTask;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.text.SimpleDateFormat;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.PRST.cResPRST_S1;
import si.Cynerio.IQube.Data.PRST.cResPRST_S2;
import si.Cynerio.IQube.Data.PRST.cResPRST_S3;
import si.Cynerio.IQube.Data.PRST.cResPRST_S4;
import si.Cynerio.IQube.Data.PRST.cResPRST_S5;
import si.Cynerio.IQube.Data.PRST.cResPRST_S6;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Util.Utils;

/**
 * Holds six near-identical task and listener pairs, one per cResPRST_S1 to S6 response type. A
 * change to one copy usually has to be repeated in all six.
 */
public class WebService {
	private final Context context;


	/**
	 * Callbacks for Ws_PRST_S1. OnStart runs on the UI thread before the request. OnSuccess
	 * receives every result, including error results, so check HasErrors there.
	 */
	public abstract static class OnPRST_S1_Listener {
		public abstract void OnStart(); //uporabi to kadar pred izvedbo kode. Tukaj ponavadi izpikas progresdialog - tukaj loh shendlas poleg tega vse, kar se zgodi, preden se shendla samo akcija
		public abstract void OnSuccess(cResPRST_S1 result); //ob uspehu pridejo podatki tukaj, uporabi pa listener!
		/**
		 * Only reached when OnSuccess itself throws. statusCode is then always -1, and the text is
		 * not translated.
		 */
		public abstract void OnError(int statusCode, String errResponse); //ob erroru pridejo podatki tukaj, uporabi pa listener!
	}
	/**
	 * Loads one cResPRST_S1 from host + _uri on a background thread. The cache is keyed by _uri
	 * alone, so the same _uri requested against different hosts shares one entry.
	 */
	private static class Ws_PRST_S1 extends AsyncTask<String, Integer, cResPRST_S1> {
		private String _uri = "";
		/**
		 * Cache mode: 1 returns a cached entry if there is one, 2 discards the entry and always
		 * refetches, and any other value neither reads nor stores.
		 */
		private int cache = 1;
		private OnPRST_S1_Listener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * con must be the CynerioApplication instance, such as getApplicationContext(). An Activity
		 * context fails the cast with a ClassCastException.
		 */
		public Ws_PRST_S1(String uri, Context con, int cacheTimeOut){
			this._uri = uri;
			this.cache = cacheTimeOut;
			asc = ((CynerioApplication)con).getSingletonClass();
		}


		public void setOnResultListener(OnPRST_S1_Listener onresLis){
			_onResulListener = onresLis;
		}

		@Override
		protected void onPreExecute() { //v tem pricnem, izvedes asinhron task
			super.onPreExecute();

			if(_onResulListener != null)
				_onResulListener.OnStart(); //tukaj start!
		}

		/**
		 * params[0] is the host. With no params, the result comes back with HasErrors true and no
		 * ErrorMessage.
		 */
		@Override
		protected cResPRST_S1 doInBackground(String... params) {
			// Starts as an error result, so every early exit that does not replace it reports
			// failure.
			cResPRST_S1 rezultat = new cResPRST_S1();
			rezultat.HasErrors = true;

			if(params.length > 0) {
				String _host = params[0];

				// A cache hit skips both the online check and the request. The stored object is
				// returned as is, so changes made to it by a listener persist in the cache.
				if(cache == 1) {//Ce je cache vklopljen
					if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
						return (cResPRST_S1)asc.ogetCasheData(this._uri);

					}

				}

				else if(cache == 2){//Ce je v cahu, anuliraj
					asc.oclearCacheData(this._uri);

				}

				try {//Ce ni v cachu, naredi res
					if (asc.isOnline()) {//Ce je online, izvedi request

						// The URL is built by plain concatenation: host "H" with _uri "/p" gives
						// "H/p". Any separator must come from one of the two parts.
						byte[] fromWeb = Utils.ExecuteHTTP_WebGet(_host.concat(_uri),asc);

						// A null body skips parsing and caching, and the result keeps HasErrors
						// true with no ErrorMessage.
						if (fromWeb != null) {
							rezultat = locParseString(fromWeb);

							// A parse failure comes back as a fresh object with HasErrors true, so
							// it lands in the catch below and reports "Error on web server". Only
							// error-free results reach the cache.
							if(rezultat == null || rezultat.HasErrors){
								throw new Exception("Error");
							}

							//Ce je cache enabled, dodaj
							if (cache == 1 || cache == 2) { //dodaj v vsakem primeru

								//Prvo v vsakem primeru ponekod pocisti
								if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
									asc.oclearCacheData(this._uri);
								}

								asc.oputCasheData(this._uri,rezultat);
							}//Konc, cache
						}
					}//Konc Online, je online
					else {//Ni online
						rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
					}
				}
				catch (OutOfMemoryError oom){
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					oom.printStackTrace();
				}
				catch (Exception e) {
					if (rezultat == null) {
						rezultat = new cResPRST_S1();
						rezultat.HasErrors = true;
					}
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}

			return rezultat;
		}

		/**
		 * Any JSON or IO failure is swallowed here, and an empty object with HasErrors true is
		 * returned instead of null.
		 */
		private cResPRST_S1 locParseString(byte[] stringrez){
			cResPRST_S1 klasa = new cResPRST_S1();
			klasa.HasErrors = true;
			ObjectMapper om = new ObjectMapper();
			// The date pattern has no zone part, so parsed dates use the device's default time
			// zone.
			om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));// nastavi kako se JSON prevede
			// With this setting, extra fields sent by the server are ignored rather than failing
			// the parse.
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //Mapper-ju napove, kerm naj zignora, ko ne najde propertya, k mam defeniranega v classu
			try {
				klasa = om.readValue(stringrez, cResPRST_S1.class);
			}catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return klasa;
		}

		/**
		 * Runs on the UI thread. Success and failure are both delivered through OnSuccess, and
		 * OnError only covers an exception thrown by the listener.
		 */
		@Override
		protected void onPostExecute(cResPRST_S1 result) {
			super.onPostExecute(result);
			try {
				if(_onResulListener != null)
					_onResulListener.OnSuccess(result);
			}

			catch (Exception ex){
				if(_onResulListener != null)
					_onResulListener.OnError(-1,"Error on web server");
			}

		}
	}

	/**
	 * Callbacks for Ws_PRST_S2, with the same contract as OnPRST_S1_Listener. OnSuccess also
	 * receives error results.
	 */
	public abstract static class OnPRST_S2_Listener {
		public abstract void OnStart(); //uporabi to kadar pred izvedbo kode. Tukaj ponavadi izpikas progresdialog - tukaj loh shendlas poleg tega vse, kar se zgodi, preden se shendla samo akcija
		public abstract void OnSuccess(cResPRST_S2 result); //ob uspehu pridejo podatki tukaj, uporabi pa listener!
		public abstract void OnError(int statusCode, String errResponse); //ob erroru pridejo podatki tukaj, uporabi pa listener!
	}
	/**
	 * Same flow as Ws_PRST_S1 for cResPRST_S2, with a cache keyed by _uri only. Mode 1 reads the
	 * cache, mode 2 refetches, and any other value bypasses it.
	 */
	private static class Ws_PRST_S2 extends AsyncTask<String, Integer, cResPRST_S2> {
		private String _uri = "";
		private int cache = 1;
		private OnPRST_S2_Listener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * con must be the CynerioApplication instance, otherwise the cast throws.
		 */
		public Ws_PRST_S2(String uri, Context con, int cacheTimeOut){
			this._uri = uri;
			this.cache = cacheTimeOut;
			asc = ((CynerioApplication)con).getSingletonClass();
		}


		public void setOnResultListener(OnPRST_S2_Listener onresLis){
			_onResulListener = onresLis;
		}

		@Override
		protected void onPreExecute() { //v tem pricnem, izvedes asinhron task
			super.onPreExecute();

			if(_onResulListener != null)
				_onResulListener.OnStart(); //tukaj start!
		}

		@Override
		protected cResPRST_S2 doInBackground(String... params) {
			cResPRST_S2 rezultat = new cResPRST_S2();
			rezultat.HasErrors = true;

			if(params.length > 0) {
				String _host = params[0];

				if(cache == 1) {//Ce je cache vklopljen
					if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
						// Returns the cached object without any network check.
						return (cResPRST_S2)asc.ogetCasheData(this._uri);

					}

				}

				else if(cache == 2){//Ce je v cahu, anuliraj
					asc.oclearCacheData(this._uri);

				}

				try {//Ce ni v cachu, naredi res
					if (asc.isOnline()) {//Ce je online, izvedi request

						byte[] fromWeb = Utils.ExecuteHTTP_WebGet(_host.concat(_uri),asc);

						if (fromWeb != null) {
							rezultat = locParseString(fromWeb);

							// Only results without errors are stored in the cache.
							if(rezultat == null || rezultat.HasErrors){
								throw new Exception("Error");
							}

							//Ce je cache enabled, dodaj
							if (cache == 1 || cache == 2) { //dodaj v vsakem primeru

								//Prvo v vsakem primeru ponekod pocisti
								if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
									asc.oclearCacheData(this._uri);
								}

								asc.oputCasheData(this._uri,rezultat);
							}//Konc, cache
						}
					}//Konc Online, je online
					else {//Ni online
						rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
					}
				}
				catch (OutOfMemoryError oom){
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					oom.printStackTrace();
				}
				catch (Exception e) {
					if (rezultat == null) {
						rezultat = new cResPRST_S2();
						rezultat.HasErrors = true;
					}
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}

			return rezultat;
		}

		/**
		 * Returns an object with HasErrors true on any parse failure, never null.
		 */
		private cResPRST_S2 locParseString(byte[] stringrez){
			cResPRST_S2 klasa = new cResPRST_S2();
			klasa.HasErrors = true;
			ObjectMapper om = new ObjectMapper();
			om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));// nastavi kako se JSON prevede
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //Mapper-ju napove, kerm naj zignora, ko ne najde propertya, k mam defeniranega v classu
			try {
				klasa = om.readValue(stringrez, cResPRST_S2.class);
			}catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return klasa;
		}

		/**
		 * Error results also arrive through OnSuccess.
		 */
		@Override
		protected void onPostExecute(cResPRST_S2 result) {
			super.onPostExecute(result);
			try {
				if(_onResulListener != null)
					_onResulListener.OnSuccess(result);
			}

			catch (Exception ex){
				if(_onResulListener != null)
					_onResulListener.OnError(-1,"Error on web server");
			}

		}
	}

	/**
	 * Callbacks for Ws_PRST_S3. Inspect HasErrors in OnSuccess, because OnError only fires when
	 * OnSuccess throws.
	 */
	public abstract static class OnPRST_S3_Listener {
		public abstract void OnStart(); //uporabi to kadar pred izvedbo kode. Tukaj ponavadi izpikas progresdialog - tukaj loh shendlas poleg tega vse, kar se zgodi, preden se shendla samo akcija
		public abstract void OnSuccess(cResPRST_S3 result); //ob uspehu pridejo podatki tukaj, uporabi pa listener!
		public abstract void OnError(int statusCode, String errResponse); //ob erroru pridejo podatki tukaj, uporabi pa listener!
	}
	/**
	 * Same flow as Ws_PRST_S1 for cResPRST_S3.
	 */
	private static class Ws_PRST_S3 extends AsyncTask<String, Integer, cResPRST_S3> {
		private String _uri = "";
		private int cache = 1;
		private OnPRST_S3_Listener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * con must be the CynerioApplication instance, otherwise the cast throws.
		 */
		public Ws_PRST_S3(String uri, Context con, int cacheTimeOut){
			this._uri = uri;
			this.cache = cacheTimeOut;
			asc = ((CynerioApplication)con).getSingletonClass();
		}


		public void setOnResultListener(OnPRST_S3_Listener onresLis){
			_onResulListener = onresLis;
		}

		@Override
		protected void onPreExecute() { //v tem pricnem, izvedes asinhron task
			super.onPreExecute();

			if(_onResulListener != null)
				_onResulListener.OnStart(); //tukaj start!
		}

		@Override
		protected cResPRST_S3 doInBackground(String... params) {
			cResPRST_S3 rezultat = new cResPRST_S3();
			rezultat.HasErrors = true;

			if(params.length > 0) {
				String _host = params[0];

				if(cache == 1) {//Ce je cache vklopljen
					if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
						return (cResPRST_S3)asc.ogetCasheData(this._uri);

					}

				}

				else if(cache == 2){//Ce je v cahu, anuliraj
					// Mode 2 drops the entry before the request, so a failure leaves it empty.
					asc.oclearCacheData(this._uri);

				}

				try {//Ce ni v cachu, naredi res
					if (asc.isOnline()) {//Ce je online, izvedi request

						byte[] fromWeb = Utils.ExecuteHTTP_WebGet(_host.concat(_uri),asc);

						if (fromWeb != null) {
							rezultat = locParseString(fromWeb);

							// A failed parse is routed to the generic web-server error message.
							if(rezultat == null || rezultat.HasErrors){
								throw new Exception("Error");
							}

							//Ce je cache enabled, dodaj
							if (cache == 1 || cache == 2) { //dodaj v vsakem primeru

								//Prvo v vsakem primeru ponekod pocisti
								if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
									asc.oclearCacheData(this._uri);
								}

								asc.oputCasheData(this._uri,rezultat);
							}//Konc, cache
						}
					}//Konc Online, je online
					else {//Ni online
						rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
					}
				}
				catch (OutOfMemoryError oom){
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					oom.printStackTrace();
				}
				catch (Exception e) {
					if (rezultat == null) {
						rezultat = new cResPRST_S3();
						rezultat.HasErrors = true;
					}
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}

			return rezultat;
		}

		/**
		 * Returns an object with HasErrors true on any parse failure, never null.
		 */
		private cResPRST_S3 locParseString(byte[] stringrez){
			cResPRST_S3 klasa = new cResPRST_S3();
			klasa.HasErrors = true;
			ObjectMapper om = new ObjectMapper();
			om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));// nastavi kako se JSON prevede
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //Mapper-ju napove, kerm naj zignora, ko ne najde propertya, k mam defeniranega v classu
			try {
				klasa = om.readValue(stringrez, cResPRST_S3.class);
			}catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return klasa;
		}

		@Override
		protected void onPostExecute(cResPRST_S3 result) {
			super.onPostExecute(result);
			try {
				if(_onResulListener != null)
					_onResulListener.OnSuccess(result);
			}

			catch (Exception ex){
				if(_onResulListener != null)
					_onResulListener.OnError(-1,"Error on web server");
			}

		}
	}

	/**
	 * Callbacks for Ws_PRST_S4, with the same contract as OnPRST_S1_Listener.
	 */
	public abstract static class OnPRST_S4_Listener {
		public abstract void OnStart(); //uporabi to kadar pred izvedbo kode. Tukaj ponavadi izpikas progresdialog - tukaj loh shendlas poleg tega vse, kar se zgodi, preden se shendla samo akcija
		public abstract void OnSuccess(cResPRST_S4 result); //ob uspehu pridejo podatki tukaj, uporabi pa listener!
		public abstract void OnError(int statusCode, String errResponse); //ob erroru pridejo podatki tukaj, uporabi pa listener!
	}
	/**
	 * Same flow as Ws_PRST_S1 for cResPRST_S4.
	 */
	private static class Ws_PRST_S4 extends AsyncTask<String, Integer, cResPRST_S4> {
		private String _uri = "";
		private int cache = 1;
		private OnPRST_S4_Listener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * con must be the CynerioApplication instance, otherwise the cast throws.
		 */
		public Ws_PRST_S4(String uri, Context con, int cacheTimeOut){
			this._uri = uri;
			this.cache = cacheTimeOut;
			asc = ((CynerioApplication)con).getSingletonClass();
		}


		public void setOnResultListener(OnPRST_S4_Listener onresLis){
			_onResulListener = onresLis;
		}

		@Override
		protected void onPreExecute() { //v tem pricnem, izvedes asinhron task
			super.onPreExecute();

			if(_onResulListener != null)
				_onResulListener.OnStart(); //tukaj start!
		}

		@Override
		protected cResPRST_S4 doInBackground(String... params) {
			cResPRST_S4 rezultat = new cResPRST_S4();
			rezultat.HasErrors = true;

			if(params.length > 0) {
				String _host = params[0];

				if(cache == 1) {//Ce je cache vklopljen
					if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
						return (cResPRST_S4)asc.ogetCasheData(this._uri);

					}

				}

				else if(cache == 2){//Ce je v cahu, anuliraj
					asc.oclearCacheData(this._uri);

				}

				try {//Ce ni v cachu, naredi res
					if (asc.isOnline()) {//Ce je online, izvedi request

						// The cache key is _uri without the host.
						byte[] fromWeb = Utils.ExecuteHTTP_WebGet(_host.concat(_uri),asc);

						if (fromWeb != null) {
							rezultat = locParseString(fromWeb);

							if(rezultat == null || rezultat.HasErrors){
								throw new Exception("Error");
							}

							//Ce je cache enabled, dodaj
							if (cache == 1 || cache == 2) { //dodaj v vsakem primeru

								//Prvo v vsakem primeru ponekod pocisti
								if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
									asc.oclearCacheData(this._uri);
								}

								asc.oputCasheData(this._uri,rezultat);
							}//Konc, cache
						}
					}//Konc Online, je online
					else {//Ni online
						rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
					}
				}
				catch (OutOfMemoryError oom){
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					oom.printStackTrace();
				}
				catch (Exception e) {
					if (rezultat == null) {
						rezultat = new cResPRST_S4();
						rezultat.HasErrors = true;
					}
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}

			return rezultat;
		}

		/**
		 * Returns an object with HasErrors true on any parse failure, never null.
		 */
		private cResPRST_S4 locParseString(byte[] stringrez){
			cResPRST_S4 klasa = new cResPRST_S4();
			klasa.HasErrors = true;
			ObjectMapper om = new ObjectMapper();
			om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));// nastavi kako se JSON prevede
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //Mapper-ju napove, kerm naj zignora, ko ne najde propertya, k mam defeniranega v classu
			try {
				klasa = om.readValue(stringrez, cResPRST_S4.class);
			}catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return klasa;
		}

		@Override
		protected void onPostExecute(cResPRST_S4 result) {
			super.onPostExecute(result);
			try {
				if(_onResulListener != null)
					_onResulListener.OnSuccess(result);
			}

			catch (Exception ex){
				if(_onResulListener != null)
					_onResulListener.OnError(-1,"Error on web server");
			}

		}
	}

	/**
	 * Callbacks for Ws_PRST_S5, with the same contract as OnPRST_S1_Listener.
	 */
	public abstract static class OnPRST_S5_Listener {
		public abstract void OnStart(); //uporabi to kadar pred izvedbo kode. Tukaj ponavadi izpikas progresdialog - tukaj loh shendlas poleg tega vse, kar se zgodi, preden se shendla samo akcija
		public abstract void OnSuccess(cResPRST_S5 result); //ob uspehu pridejo podatki tukaj, uporabi pa listener!
		public abstract void OnError(int statusCode, String errResponse); //ob erroru pridejo podatki tukaj, uporabi pa listener!
	}
	/**
	 * Same flow as Ws_PRST_S1 for cResPRST_S5.
	 */
	private static class Ws_PRST_S5 extends AsyncTask<String, Integer, cResPRST_S5> {
		private String _uri = "";
		private int cache = 1;
		private OnPRST_S5_Listener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * con must be the CynerioApplication instance, otherwise the cast throws.
		 */
		public Ws_PRST_S5(String uri, Context con, int cacheTimeOut){
			this._uri = uri;
			this.cache = cacheTimeOut;
			asc = ((CynerioApplication)con).getSingletonClass();
		}


		public void setOnResultListener(OnPRST_S5_Listener onresLis){
			_onResulListener = onresLis;
		}

		@Override
		protected void onPreExecute() { //v tem pricnem, izvedes asinhron task
			super.onPreExecute();

			if(_onResulListener != null)
				_onResulListener.OnStart(); //tukaj start!
		}

		@Override
		protected cResPRST_S5 doInBackground(String... params) {
			cResPRST_S5 rezultat = new cResPRST_S5();
			rezultat.HasErrors = true;

			if(params.length > 0) {
				String _host = params[0];

				if(cache == 1) {//Ce je cache vklopljen
					if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
						return (cResPRST_S5)asc.ogetCasheData(this._uri);

					}

				}

				else if(cache == 2){//Ce je v cahu, anuliraj
					asc.oclearCacheData(this._uri);

				}

				try {//Ce ni v cachu, naredi res
					if (asc.isOnline()) {//Ce je online, izvedi request

						byte[] fromWeb = Utils.ExecuteHTTP_WebGet(_host.concat(_uri),asc);

						if (fromWeb != null) {
							rezultat = locParseString(fromWeb);

							if(rezultat == null || rezultat.HasErrors){
								throw new Exception("Error");
							}

							//Ce je cache enabled, dodaj
							if (cache == 1 || cache == 2) { //dodaj v vsakem primeru

								//Prvo v vsakem primeru ponekod pocisti
								if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
									asc.oclearCacheData(this._uri);
								}

								asc.oputCasheData(this._uri,rezultat);
							}//Konc, cache
						}
					}//Konc Online, je online
					else {//Ni online
						rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
					}
				}
				catch (OutOfMemoryError oom){
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					oom.printStackTrace();
				}
				catch (Exception e) {
					if (rezultat == null) {
						rezultat = new cResPRST_S5();
						rezultat.HasErrors = true;
					}
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}

			return rezultat;
		}

		/**
		 * Returns an object with HasErrors true on any parse failure, never null.
		 */
		private cResPRST_S5 locParseString(byte[] stringrez){
			cResPRST_S5 klasa = new cResPRST_S5();
			klasa.HasErrors = true;
			ObjectMapper om = new ObjectMapper();
			om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));// nastavi kako se JSON prevede
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //Mapper-ju napove, kerm naj zignora, ko ne najde propertya, k mam defeniranega v classu
			try {
				klasa = om.readValue(stringrez, cResPRST_S5.class);
			}catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return klasa;
		}

		@Override
		protected void onPostExecute(cResPRST_S5 result) {
			super.onPostExecute(result);
			try {
				if(_onResulListener != null)
					_onResulListener.OnSuccess(result);
			}

			catch (Exception ex){
				if(_onResulListener != null)
					_onResulListener.OnError(-1,"Error on web server");
			}

		}
	}

	/**
	 * Callbacks for Ws_PRST_S6, with the same contract as OnPRST_S1_Listener.
	 */
	public abstract static class OnPRST_S6_Listener {
		public abstract void OnStart(); //uporabi to kadar pred izvedbo kode. Tukaj ponavadi izpikas progresdialog - tukaj loh shendlas poleg tega vse, kar se zgodi, preden se shendla samo akcija
		public abstract void OnSuccess(cResPRST_S6 result); //ob uspehu pridejo podatki tukaj, uporabi pa listener!
		public abstract void OnError(int statusCode, String errResponse); //ob erroru pridejo podatki tukaj, uporabi pa listener!
	}
	/**
	 * Same flow as Ws_PRST_S1 for cResPRST_S6.
	 */
	private static class Ws_PRST_S6 extends AsyncTask<String, Integer, cResPRST_S6> {
		private String _uri = "";
		private int cache = 1;
		private OnPRST_S6_Listener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * con must be the CynerioApplication instance, otherwise the cast throws.
		 */
		public Ws_PRST_S6(String uri, Context con, int cacheTimeOut){
			this._uri = uri;
			this.cache = cacheTimeOut;
			asc = ((CynerioApplication)con).getSingletonClass();
		}


		public void setOnResultListener(OnPRST_S6_Listener onresLis){
			_onResulListener = onresLis;
		}

		@Override
		protected void onPreExecute() { //v tem pricnem, izvedes asinhron task
			super.onPreExecute();

			if(_onResulListener != null)
				_onResulListener.OnStart(); //tukaj start!
		}

		@Override
		protected cResPRST_S6 doInBackground(String... params) {
			cResPRST_S6 rezultat = new cResPRST_S6();
			rezultat.HasErrors = true;

			if(params.length > 0) {
				String _host = params[0];

				if(cache == 1) {//Ce je cache vklopljen
					if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
						return (cResPRST_S6)asc.ogetCasheData(this._uri);

					}

				}

				else if(cache == 2){//Ce je v cahu, anuliraj
					asc.oclearCacheData(this._uri);

				}

				try {//Ce ni v cachu, naredi res
					if (asc.isOnline()) {//Ce je online, izvedi request

						byte[] fromWeb = Utils.ExecuteHTTP_WebGet(_host.concat(_uri),asc);

						if (fromWeb != null) {
							rezultat = locParseString(fromWeb);

							if(rezultat == null || rezultat.HasErrors){
								throw new Exception("Error");
							}

							//Ce je cache enabled, dodaj
							if (cache == 1 || cache == 2) { //dodaj v vsakem primeru

								//Prvo v vsakem primeru ponekod pocisti
								if (asc.ocontainsCasheData(this._uri)) {//Ce URI vsebuje zapis v cahu
									asc.oclearCacheData(this._uri);
								}

								asc.oputCasheData(this._uri,rezultat);
							}//Konc, cache
						}
					}//Konc Online, je online
					else {//Ni online
						rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
					}
				}
				catch (OutOfMemoryError oom){
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					oom.printStackTrace();
				}
				catch (Exception e) {
					if (rezultat == null) {
						rezultat = new cResPRST_S6();
						rezultat.HasErrors = true;
					}
					rezultat.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}

			return rezultat;
		}

		/**
		 * Returns an object with HasErrors true on any parse failure, never null.
		 */
		private cResPRST_S6 locParseString(byte[] stringrez){
			cResPRST_S6 klasa = new cResPRST_S6();
			klasa.HasErrors = true;
			ObjectMapper om = new ObjectMapper();
			om.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));// nastavi kako se JSON prevede
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //Mapper-ju napove, kerm naj zignora, ko ne najde propertya, k mam defeniranega v classu
			try {
				klasa = om.readValue(stringrez, cResPRST_S6.class);
			}catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return klasa;
		}

		/**
		 * Error results also arrive through OnSuccess.
		 */
		@Override
		protected void onPostExecute(cResPRST_S6 result) {
			super.onPostExecute(result);
			try {
				if(_onResulListener != null)
					_onResulListener.OnSuccess(result);
			}

			catch (Exception ex){
				if(_onResulListener != null)
					_onResulListener.OnError(-1,"Error on web server");
			}

		}
	}

}
