package si.Cynerio.IQube.Net;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOArtikel;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.Data.DSOResultArtikel;
import si.Cynerio.IQube.DataWSIQ.Ankete.cResult_AnketaRezultat;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Util.Utils;

public class WebService {
	private final Context context;

	 public static abstract class OnGetAnketaRezultatListener{
		 public abstract void OnStart();
		 public abstract void OnSuccess(cResult_AnketaRezultat result);
		 public abstract void OnError(int errLevel, String message);

	 }

	/**
	 * Loads one survey result on a background thread. The fetched URL is params[0] followed by
	 * _uri, but the cache key is _uri alone, so the same relative path under two base URLs shares
	 * one cache entry.
	 */
	private class Ws_AnketaRezultat extends AsyncTask<String, Integer, cResult_AnketaRezultat> {
		private String _uri = "";
		private int cache = 0;
		private OnGetAnketaRezultatListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_AnketaRezultat(String uri, Context context, int cache) {
			_uri = uri;
			this.cache = cache;
			asc = ((CynerioApplication) context).getSingletonClass();
		}

		public void setOnResultListener(OnGetAnketaRezultatListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				_onResulListener.OnStart();
			}
		}

		@Override
		protected cResult_AnketaRezultat doInBackground(String... params) {
			// Starts as a failure, so every early return without a parsed body reports HasErrors =
			// true. A null HTTP body also returns this default, with no ErrorMessage set.
			cResult_AnketaRezultat result = new cResult_AnketaRezultat();
			result.HasErrors = true;

			if (params.length > 0) {
				String apiUri = params[0];

				// cache 1: serve a cached result if present; cache 2: drop the cached entry and reload
				if (cache == 1) {
					if (asc.ocontainsCasheData(this._uri)) {
						return (cResult_AnketaRezultat) asc.ogetCasheData(this._uri);
					}
				} else if (cache == 2) {
					asc.oclearCacheData(this._uri);
				}

				try {
					// Checked before the request so an offline device gets a specific message
					// instead of a generic server error.
					if (!asc.isOnline()) {
						result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
						return result;
					}

					byte[] jsonData = Utils.ExecuteHTTP_WebGet(apiUri.concat(this._uri),asc);
					if (jsonData != null) {
						result = locParseString(jsonData);

						// Turns a parse failure or a server-reported error into the generic "Error
						// on web server" message in the catch below. Only a result that passes
						// this check reaches the cache.
						if (result == null || result.HasErrors) {
							throw new Exception("Error");
						}

						// Modes 1 and 2 both store the fresh result, replacing any entry. Mode 0
						// never reads or writes the cache.
						if (cache == 1 || cache == 2) {
							if (asc.ocontainsCasheData(this._uri)) {
								asc.oclearCacheData(this._uri);
							}
							asc.oputCasheData(this._uri, result);
						}
					}
				}catch (OutOfMemoryError e){
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					e.printStackTrace();
				}
				catch (Exception e) {
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return result;
		}

		// Jackson databind parsing
		private cResult_AnketaRezultat locParseString(byte[] bs) {
			cResult_AnketaRezultat result = new cResult_AnketaRezultat();
			result.HasErrors = true;

			ObjectMapper mapper = new ObjectMapper();
			// Dates in the response must use this exact pattern, for example "2020-01-31
			// 14:05:00". Any other form fails the whole parse.
			mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
			// Lets the server add fields without breaking deserialization.
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			try {
				result = mapper.readValue(bs, cResult_AnketaRezultat.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(cResult_AnketaRezultat result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception ex) {
				if (_onResulListener != null) {
					_onResulListener.OnError(-1, "Prišlo je do napake");
				}
			}
		}
	}



	 public static abstract class OnArtikelUpdateListener{
		 public abstract void OnStart();
		 public abstract void OnSuccess(DSOResultArtikel result);
		 public abstract void OnError(int errLevel, String message);

	 }

	/**
	 * Unlike the other tasks, cache is a plain on/off flag. It reads through the cache and never
	 * clears an entry, so a cached article list stays until it is removed elsewhere.
	 */
	private class Ws_Artikel extends AsyncTask<String, Integer, DSOResultArtikel> {
		private String _uri = "";
		private boolean cache =false ;
		private OnArtikelUpdateListener _onResulListener = null;
		ApplicationSingletonClass asc;

		/**
		 * This constructor leaves cache false and does not set asc.
		 */
		public Ws_Artikel(String uri, Context context) {
			_uri = uri;
		}

		public Ws_Artikel(String uri, Context context, boolean cache) {
			_uri = uri;
			this.cache = cache;
			asc = ((CynerioApplication) context).getSingletonClass();
		}

		public void setOnResultListener(OnArtikelUpdateListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				_onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResultArtikel doInBackground(String... params) {
			DSOResultArtikel result = new DSOResultArtikel();
			result.HasErrors = true;

			if (params.length > 0) {
				String apiUri = params[0];
				// When the flag is set, a hit returns immediately, before the online check, so
				// cached data is served offline too.
				if (cache) {
					if (asc.ocontainsCasheData(this._uri)) {
						return (DSOResultArtikel) asc.ogetCasheData(this._uri);
					}
				} 
				
				
				try {
					if (!asc.isOnline()) {
						result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
						return result;
					}

					byte[] jsonData = Utils.ExecuteHTTP_WebGet(apiUri.concat(this._uri),asc);
					if (jsonData != null) {
						result = locParseStringJackson(jsonData);
						// A failed parse is returned as is, without the exception path used by the
						// other tasks, so ErrorMessage holds whatever the server or parser set.
						if (result != null && !result.HasErrors) {
							if (cache) {
								// Stores only the first successful result for this key. A later
								// fetch never overwrites it.
								if (!asc.ocontainsCasheData(this._uri)) {
									asc.oputCasheData(this._uri, result);
								}
							}
					    }
					}
				}catch (OutOfMemoryError e){
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					e.printStackTrace();
				}
				catch (Exception e) {
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return result;
		}


		// Jackson databind parsing
		private DSOResultArtikel locParseStringJackson(byte[] bs) {
			DSOResultArtikel result = new DSOResultArtikel();
			result.HasErrors = true;
			result.Artikel = new ArrayList<>();

			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			try {
				result = mapper.readValue(bs, DSOResultArtikel.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		// Jackson streaming parsing
		private DSOResultArtikel locParseStringJackson_Streaming(byte[] bs) {
			DSOResultArtikel result = new DSOResultArtikel();
			result.HasErrors = true;
			result.Artikel = new ArrayList<>();

			JsonFactory jsonFactory = new JsonFactory();
			JsonParser jp;
			try {
				jp = jsonFactory.createParser(bs);
				JsonToken token=jp.nextToken(); 
				DSOArtikel tmpObj=null;

				while (token != JsonToken.END_OBJECT){
					// The field name is read before advancing. Once advanced, the current token is
					// that field's value.
					String fieldname = jp.getCurrentName();
					token = jp.nextToken();  
					
					// Tokens that have no name, such as the opening START_OBJECT, are skipped.
					if (fieldname==null)
						continue;
					
					if(fieldname.equalsIgnoreCase("ErrorMessage")){
						result.ErrorMessage = jp.getText() ;
						token = jp.nextToken(); 
					}
					else if(fieldname.equalsIgnoreCase("HasErrors")){
						result.HasErrors = jp.getBooleanValue() ;
						token = jp.nextToken(); 
					}
					else if (fieldname.equalsIgnoreCase("Artikel")){
						// A non-array Artikel value, for example null, is skipped by the nextToken
						// call after this block.
						if (token == JsonToken.START_ARRAY) {
							token = jp.nextToken();  

							while (token != JsonToken.END_ARRAY) {

								// Each START_OBJECT begins a fresh DSOArtikel. The matching
								// END_OBJECT appends it to the list.
								if (token == JsonToken.START_OBJECT) {
									tmpObj = new DSOArtikel();
									token = jp.nextToken();  
								}
								else if (token == JsonToken.END_OBJECT) {

									result.Artikel.add(tmpObj);
									token = jp.nextToken();  
									tmpObj = null ;

									continue;
								}
								else{
									fieldname = jp.getCurrentName();  
									token = jp.nextToken();  

									// Unrecognised fields inside an article are passed over. Only
									// their scalar value token is consumed, so nested objects or
									// arrays inside an article are not expected.
									if (fieldname != null) {
										if(fieldname.equalsIgnoreCase("ArtikelEnotaMere")){
											tmpObj.ArtikelEnotaMere = jp.getText() ;
										}
										else if(fieldname.equalsIgnoreCase("ArtikelID")){
											// getIntValue requires a numeric JSON token. A quoted
											// number throws and ends the parse with the partial
											// result.
											tmpObj.ArtikelID = jp.getIntValue() ;
										}
										else if(fieldname.equalsIgnoreCase("ArtikelOperativniNaziv")){
											tmpObj.ArtikelOperativniNaziv = jp.getText() ;
										} 
										else if(fieldname.equalsIgnoreCase("ArtikelOznaka")){
											tmpObj.ArtikelOznaka = jp.getText() ;
										}
										token = jp.nextToken();  
									}
								}
							}
						}
						token = jp.nextToken();  
					}
				}
				
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
            
			return result;
		}

		@Override
		protected void onPostExecute(DSOResultArtikel result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception ex) {
				if (_onResulListener != null) {
					_onResulListener.OnError(-1, "Error on web server");
				}
			}
		}
	}

	 public static abstract class OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener {
		 public abstract void OnStart();

		 public abstract void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result);

		 public abstract void OnError(int errLevel, String message);

	 }
 
	/**
	 * Same flow as Ws_AnketaRezultat: cache 1 serves a hit, cache 2 clears and reloads, and only
	 * results without errors are cached.
	 */
	private class Ws_AnalizaOddanihNarocil extends AsyncTask<String, Integer, DSOResultAnalys_AnalizaOddanihNarocil> {
		private String _uri = "";
		private int cache = 0;
		private OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_AnalizaOddanihNarocil(String uri, Context context, int cache) {
			_uri = uri;
			this.cache = cache;
			asc = ((CynerioApplication) context).getSingletonClass();
		}

		public void setOnResultListener(OnAnalys_AnalizaOddanihNarocil_PodjetjeUpdateListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				_onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResultAnalys_AnalizaOddanihNarocil doInBackground(String... params) {
			DSOResultAnalys_AnalizaOddanihNarocil result = new DSOResultAnalys_AnalizaOddanihNarocil();
			result.HasErrors = true;

			if (params.length > 0) {
				String apiUri = params[0];
				if (cache == 1) {
					if (asc.ocontainsCasheData(this._uri)) {
						return (DSOResultAnalys_AnalizaOddanihNarocil) asc.ogetCasheData(this._uri);
					}
				} else if (cache == 2) {
					asc.oclearCacheData(this._uri);
				}

				try {
					if (!asc.isOnline()) {
						result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
						return result;
					}

					byte[] jsonData = Utils.ExecuteHTTP_WebGet(apiUri.concat(this._uri),asc);
					if (jsonData != null) {
						result = locParseString(jsonData);

						if (result == null || result.HasErrors) {
							throw new Exception("Error");
						}

						if (cache == 1 || cache == 2) {
							if (asc.ocontainsCasheData(this._uri)) {
								asc.oclearCacheData(this._uri);
							}
							asc.oputCasheData(this._uri, result);
						}
					}
				}catch (OutOfMemoryError e){
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					e.printStackTrace();
				}
				catch (Exception e) {
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return result;
		}

		// Jackson databind parsing
		private DSOResultAnalys_AnalizaOddanihNarocil locParseString(byte[] bs) {
			DSOResultAnalys_AnalizaOddanihNarocil result = new DSOResultAnalys_AnalizaOddanihNarocil();
			result.HasErrors = true;

			// No date format is set here, so dates follow Jackson's default handling.
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			try {
				result = mapper.readValue(bs, DSOResultAnalys_AnalizaOddanihNarocil.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(DSOResultAnalys_AnalizaOddanihNarocil result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception ex) {
				if (_onResulListener != null) {
					_onResulListener.OnError(-1, "Error on web server");
				}
			}
		}
	}

	 public static abstract class OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener {
		 public abstract void OnStart();

		 public abstract void OnSuccess(DSOResultAnalys_AnalizaArtiklovZaPartnerja result);

		 public abstract void OnError(int errLevel, String message);

	 }

	/**
	 * Same cache and error flow as Ws_AnalizaOddanihNarocil, for a different result type.
	 */
	private class Ws_AnalizaArtiklovZaPartnerja extends AsyncTask<String, Integer, DSOResultAnalys_AnalizaArtiklovZaPartnerja> {
		private String _uri = "";
		private int cache = 0;
		private OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener _onResulListener = null;
		ApplicationSingletonClass asc;

		public Ws_AnalizaArtiklovZaPartnerja(String uri, Context context, int cache) {
			_uri = uri;
			this.cache = cache;
			asc = ((CynerioApplication) context).getSingletonClass();
		}

		public void setOnResultListener(OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener listener) {
			_onResulListener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (_onResulListener != null) {
				_onResulListener.OnStart();
			}
		}

		@Override
		protected DSOResultAnalys_AnalizaArtiklovZaPartnerja doInBackground(String... params) {
			DSOResultAnalys_AnalizaArtiklovZaPartnerja result = new DSOResultAnalys_AnalizaArtiklovZaPartnerja();
			result.HasErrors = true;

			if (params.length > 0) {
				String apiUri = params[0];
				if (cache == 1) {
					if (asc.ocontainsCasheData(this._uri)) {
						return (DSOResultAnalys_AnalizaArtiklovZaPartnerja) asc.ogetCasheData(this._uri);
					}
				} else if (cache == 2) {
					asc.oclearCacheData(this._uri);
				}

				try {
					if (!asc.isOnline()) {
						result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
						return result;
					}

					byte[] jsonData = Utils.ExecuteHTTP_WebGet(apiUri.concat(this._uri),asc);
					if (jsonData != null) {
						result = locParseString(jsonData);

						if (result == null || result.HasErrors) {
							throw new Exception("Error");
						}

						if (cache == 1 || cache == 2) {
							if (asc.ocontainsCasheData(this._uri)) {
								asc.oclearCacheData(this._uri);
							}
							asc.oputCasheData(this._uri, result);
						}
					}
				}catch (OutOfMemoryError e){
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
					e.printStackTrace();
				}
				catch (Exception e) {
					result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
					e.printStackTrace();
				}
			}
			return result;
		}

		// Jackson databind parsing
		private DSOResultAnalys_AnalizaArtiklovZaPartnerja locParseString(byte[] bs) {
			DSOResultAnalys_AnalizaArtiklovZaPartnerja result = new DSOResultAnalys_AnalizaArtiklovZaPartnerja();
			result.HasErrors = true;

			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			try {
				result = mapper.readValue(bs, DSOResultAnalys_AnalizaArtiklovZaPartnerja.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(DSOResultAnalys_AnalizaArtiklovZaPartnerja result) {
			super.onPostExecute(result);
			try {
				if (_onResulListener != null) {
					_onResulListener.OnSuccess(result);
				}
			} catch (Exception ex) {
				if (_onResulListener != null) {
					// A listener failure is reported with this fixed, untranslated message, unlike
					// the translated messages set in doInBackground.
					_onResulListener.OnError(-1, "Prišlo je do napake");
				}
			}
		}
	}


	 
}
