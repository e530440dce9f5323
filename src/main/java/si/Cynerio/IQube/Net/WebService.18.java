package si.Cynerio.IQube.Net;

import android.content.Context;
import android.os.AsyncTask;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResultAnalys_CakajoceZakljucnice;
import si.Cynerio.IQube.Data.DSOResultAnalys_StanjeZalogeArtikla;
import si.Cynerio.IQube.Data.DSOResult_ArtikelCenaZaloga;
import si.Cynerio.IQube.Data.DSOResult_MMAPodjetje;
import si.Cynerio.IQube.Data.DSOResult_MMAPodjetjeImages;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Parser.Parser_MMAPodjetje;
import si.Cynerio.IQube.Parser.Parser_MMAPodjetjeImages;
import si.Cynerio.IQube.Util.Utils;

/**
 * Listener contracts and background-fetch tasks that download, parse, and
 * optionally cache web results.
 */
public class WebService {
    private final Context context;

    public static abstract class OnCakajoceZakljucniceListener {
        /** Operation on start */
        public abstract void OnStart();

        /** Success */
        public abstract void OnSuccess(DSOResultAnalys_CakajoceZakljucnice result);

        /** Error */
        public abstract void OnError(int code, String message);
    }

    public static abstract class OnPodjetjeGetImagesListener {
        /** Operation on start */
        public abstract void OnStart();

        /** Success */
        public abstract void OnSuccess(DSOResult_MMAPodjetjeImages result);

        /** Error */
        public abstract void OnError(int code, String message);
    }

    public static abstract class OnPodjetjeCheckListener {
        /** Operation on start */
        public abstract void OnStart();

        /** Success */
        public abstract void OnSuccess(DSOResult_MMAPodjetje result);

        /** Error */
        public abstract void OnError(int code, String message);
    }

    public static abstract class OnArtikelCenaZalogaListener {
        /** Operation on start */
        public abstract void OnStart();

        /** Success */
        public abstract void OnSuccess(DSOResult_ArtikelCenaZaloga result);

        /** Error */
        public abstract void OnError(int code, String message);
    }

    public static abstract class OnAnalys_StanjeZalogeArtiklaUpdateListener {
        /** Operation on start */
        public abstract void OnStart();

        /** Success */
        public abstract void OnSuccess(DSOResultAnalys_StanjeZalogeArtikla result);

        /** Error */
        public abstract void OnError(int code, String message);
    }

    /**
     * Downloads url + _uri in the background and hands the parsed result to the listener on the UI
     * thread. The context passed in must be the CynerioApplication instance, otherwise the
     * constructor throws ClassCastException.
     */
    private class Ws_AnalizaCakajoceZakljucnice extends AsyncTask<String, Integer, DSOResultAnalys_CakajoceZakljucnice> {
        private String _uri = "";
        private int cache = 0;
        private OnCakajoceZakljucniceListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_AnalizaCakajoceZakljucnice(String value, Context context, int cache) {
            _uri = value;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnCakajoceZakljucniceListener onResultListener) {
            _onResulListener = onResultListener;
        }

        /**
         * Runs on the UI thread before doInBackground
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        /**
         * This method is invoked on the WorkerThread with the parameters
         */
        @Override
        protected DSOResultAnalys_CakajoceZakljucnice doInBackground(String... params) {
            DSOResultAnalys_CakajoceZakljucnice result = new DSOResultAnalys_CakajoceZakljucnice();
            result.HasErrors = true;
            // With no params nothing is fetched and the returned result has HasErrors true and a
            // null ErrorMessage.
            if (params.length > 0) {
                String url = params[0];

                // cache is a mode, not a flag: 1 returns a cached entry for _uri if one exists, 2
                // drops any cached entry first so a fresh download is forced, any other value
                // skips the cache on both read and write. The key is _uri alone, so the same _uri
                // fetched from different base urls shares one entry.
                if (cache == 1 && asc.ocontainsCasheData(_uri)) return (DSOResultAnalys_CakajoceZakljucnice) asc.ogetCasheData(_uri);
                else if (cache == 2) asc.oclearCacheData(_uri);

                byte[] resultTmp = null;
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    } else {
                        resultTmp = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);

                        // A null body from the GET leaves result as the fresh object with
                        // HasErrors true and no ErrorMessage, so the caller sees a failure without
                        // a message.
                        if (resultTmp != null) {
                            // locParseString can return null when the body is the JSON literal
                            // null, which is why the following check tests for null before
                            // HasErrors.
                            result = locParseString(resultTmp);
                            if ((result != null) && !result.HasErrors) {
                                if (cache == 1 || cache == 2) {
                                    // Any existing entry is removed before the put, so after a
                                    // successful download the cache always holds the newest result
                                    // for _uri in modes 1 and 2.
                                    if (asc.ocontainsCasheData(_uri)) asc.oclearCacheData(_uri);
                                    asc.oputCasheData(_uri, result);
                                }
                            } else {
                                // A null parse result or one with HasErrors set is turned into an
                                // exception so the catch below fills ErrorMessage; result may be
                                // null here, and then the catch itself throws a
                                // NullPointerException on the ErrorMessage assignment.
                                throw new Exception("Error");
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }

            return result;
        }

        /**
         * Parse failures are only printed; the caller then gets a result with HasErrors true.
         * Unknown JSON properties are ignored so extra server fields don't make parsing fail.
         */
        private DSOResultAnalys_CakajoceZakljucnice locParseString(byte[] bodyString) {
            DSOResultAnalys_CakajoceZakljucnice result = new DSOResultAnalys_CakajoceZakljucnice();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result = mapper.readValue(bodyString, DSOResultAnalys_CakajoceZakljucnice.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /** Runs on UI thread */
        @Override
        protected void onPostExecute(DSOResultAnalys_CakajoceZakljucnice result) {
            super.onPostExecute(result);

            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    private class Ws_GetPodjetjeImages extends AsyncTask<String, Integer, DSOResult_MMAPodjetjeImages> {
        private String _uri = "";
        private boolean cache = false;
        private OnPodjetjeGetImagesListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_GetPodjetjeImages(String value, Context context, boolean cache) {
            _uri = value;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnPodjetjeGetImagesListener onResultListener) {
            _onResulListener = onResultListener;
        }

        /**
         * Runs on the UI thread before doInBackground
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        /**
         * This method is invoked on the WorkerThread with the parameters
         */
        @Override
        protected DSOResult_MMAPodjetjeImages doInBackground(String... params) {
            DSOResult_MMAPodjetjeImages result = new DSOResult_MMAPodjetjeImages();
            result.HasErrors = true;
            // Each param is a base url tried in order; the loop stops at the first one that parses
            // without errors, so params act as fallbacks. With no params the initial error result
            // is returned.
            for (String url : params) {
                // A new result per url so an ErrorMessage from a failed url does not carry over to
                // the next attempt.
                result = new DSOResult_MMAPodjetjeImages();
                result.HasErrors = true;

                // The cached entry is checked on every pass, but it can only be hit on the first
                // one since nothing is cached until a success, which ends the loop.
                if (cache)
                    if (asc.ocontainsCasheData(_uri))
                        return (DSOResult_MMAPodjetjeImages) asc.ogetCasheData(_uri);

                byte[] resultTmp = null;
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        // Being offline ends all attempts at once; trying the remaining urls would
                        // fail the same way.
                        return result;
                    } else {
                        resultTmp = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);

                        if (resultTmp != null) {
                            result = locParseString(resultTmp);
                            if ((result != null) && !result.HasErrors) {
                                if (cache) {
                                    if (asc.ocontainsCasheData(_uri))
                                        asc.oclearCacheData(_uri);
                                    asc.oputCasheData(_uri, result);
                                }
                            } else {
                                throw new Exception("Error");
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }

                // The catch blocks leave HasErrors true, so a thrown failure moves on to the next
                // url.
                if (!result.HasErrors)
                    break;

            }

            return result;
        }

        /**
         * Overload for an XML body; doInBackground passes a byte array, so it always uses the JSON
         * overload below.
         */
        private DSOResult_MMAPodjetjeImages locParseString(String str) {
            DSOResult_MMAPodjetjeImages result = new DSOResult_MMAPodjetjeImages();
            result.HasErrors = true;
            if (str != null) {
                try {
                    Parser_MMAPodjetjeImages xmlParser = new Parser_MMAPodjetjeImages(str);
                    xmlParser.parse();
                    result = xmlParser.getResult();
                } catch (XmlPullParserException e) {
                    result.ErrorMessage = "Invalid XML";
                } catch (IOException e) {
                    result.ErrorMessage = "Error reading XML";
                } catch (Exception e) {
                    result.ErrorMessage = "Error";
                    e.printStackTrace();
                }
            }

            return result;
        }


        private DSOResult_MMAPodjetjeImages locParseString(byte[] bodyString) {
            DSOResult_MMAPodjetjeImages result = new DSOResult_MMAPodjetjeImages();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result = mapper.readValue(bodyString, DSOResult_MMAPodjetjeImages.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /** Runs on UI thread */
        @Override
        protected void onPostExecute(DSOResult_MMAPodjetjeImages result) {
            super.onPostExecute(result);

            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }

        }
    }

    private class Ws_CheckPodjetje extends AsyncTask<String, Integer, DSOResult_MMAPodjetje> {
        private String _uri = "";
        private boolean cache = false;
        private OnPodjetjeCheckListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_CheckPodjetje(String value, Context context, boolean cache) {
            _uri = value;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnPodjetjeCheckListener onResultListener) {
            _onResulListener = onResultListener;
        }

        /**
         * Runs on the UI thread before doInBackground
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        /**
         * This method is invoked on the WorkerThread with the parameters
         */
        @Override
        protected DSOResult_MMAPodjetje doInBackground(String... params) {
            DSOResult_MMAPodjetje result = new DSOResult_MMAPodjetje();
            result.HasErrors = true;
            // Same fallback loop over base urls as the images task, except that an error result or
            // a null parse result leaves the loop with break instead of throwing, so later urls
            // are not tried and no ErrorMessage is set.
            for (String url : params) {
                result = new DSOResult_MMAPodjetje();
                result.HasErrors = true;

                if (cache)
                    if (asc.ocontainsCasheData(_uri))
                        return (DSOResult_MMAPodjetje) asc.ogetCasheData(_uri);

                byte[] resultTmp = null;
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    } else {
                        resultTmp = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);

                        if (resultTmp != null) {
                            result = locParseString(resultTmp);
                            // A null result reaching the check after the catch blocks would throw
                            // a NullPointerException on HasErrors; the break here avoids that
                            // path.
                            if (result != null) {
                                if (!result.HasErrors) {
                                    if (cache) {
                                        if (asc.ocontainsCasheData(_uri))
                                            asc.oclearCacheData(_uri);
                                        asc.oputCasheData(_uri, result);
                                    }
                                } else
                                    break;
                            } else
                                break;
                        }
                    }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }

                // Only reached after a successful parse or a caught exception; a caught exception
                // keeps HasErrors true and tries the next url.
                if (!result.HasErrors)
                    break;

            }

            return result;
        }

        private DSOResult_MMAPodjetje locParseString(byte[] bodyString) {
            DSOResult_MMAPodjetje result = new DSOResult_MMAPodjetje();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result = mapper.readValue(bodyString, DSOResult_MMAPodjetje.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * XML overload; the byte array call in doInBackground always selects the JSON parser
         * above.
         */
        private DSOResult_MMAPodjetje locParseString(String str) {
            DSOResult_MMAPodjetje result = new DSOResult_MMAPodjetje();
            result.HasErrors = true;
            if (str != null) {
                try {
                    Parser_MMAPodjetje xmlParser = new Parser_MMAPodjetje(str);
                    xmlParser.parse();
                    result = xmlParser.getResult();
                } catch (XmlPullParserException e) {
                    result.ErrorMessage = "Invalid XML";
                } catch (IOException e) {
                    result.ErrorMessage = "Error reading XML";
                } catch (Exception e) {
                    result.ErrorMessage = "Error";
                    e.printStackTrace();
                }
            }

            return result;
        }

        /** Runs on UI thread */
        @Override
        protected void onPostExecute(DSOResult_MMAPodjetje result) {
            super.onPostExecute(result);

            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }

        }
    }

    private class Ws_ArtikelCenaZaloga extends AsyncTask<String, Integer, DSOResult_ArtikelCenaZaloga> {
        private String _uri = "";
        private boolean cache = false;
        private OnArtikelCenaZalogaListener _onResulListener = null;
        ApplicationSingletonClass asc;

        /**
         * This constructor leaves asc null and cache false, so doInBackground throws a
         * NullPointerException at the isOnline call; only the three-argument constructor gives a
         * usable task.
         */
        public Ws_ArtikelCenaZaloga(String value, Context context) {
            _uri = value;
        }

        public Ws_ArtikelCenaZaloga(String value, Context context, boolean cache) {
            _uri = value;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnArtikelCenaZalogaListener onResultListener) {
            _onResulListener = onResultListener;
        }

        /**
         * Runs on the UI thread before doInBackground
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        /**
         * This method is invoked on the WorkerThread with the parameters
         */
        @Override
        protected DSOResult_ArtikelCenaZaloga doInBackground(String... params) {
            DSOResult_ArtikelCenaZaloga result = new DSOResult_ArtikelCenaZaloga();
            result.HasErrors = true;
            if (params.length > 0) {
                String url = params[0];

                // With cache true a stored result is returned without checking connectivity or
                // downloading.
                if (cache)
                    if (asc.ocontainsCasheData(_uri))
                        return (DSOResult_ArtikelCenaZaloga) asc.ogetCasheData(_uri);

                byte[] resultTmp = null;
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    } else {
                        resultTmp = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);

                        if (resultTmp != null) {
                            result = locParseString(resultTmp);
                            if ((result != null) && !result.HasErrors) {
                                if (cache) {
                                    // Unlike the tasks that replace the entry, an existing cached
                                    // value is kept and the new download is not stored, so the
                                    // first successful result for _uri stays in the cache.
                                    if (!asc.ocontainsCasheData(_uri))
                                        asc.oputCasheData(_uri, result);
                                }
                            } else {
                                throw new Exception("Error");
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }

            return result;
        }

        private DSOResult_ArtikelCenaZaloga locParseString(byte[] bodyString) {
            DSOResult_ArtikelCenaZaloga result = new DSOResult_ArtikelCenaZaloga();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result = mapper.readValue(bodyString, DSOResult_ArtikelCenaZaloga.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /** Runs on UI thread */
        @Override
        protected void onPostExecute(DSOResult_ArtikelCenaZaloga result) {
            super.onPostExecute(result);

            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    private class Ws_StanjeZalogeArtikla extends AsyncTask<String, Integer, DSOResultAnalys_StanjeZalogeArtikla> {
        private String _uri = "";
        private boolean cache = false;
        private OnAnalys_StanjeZalogeArtiklaUpdateListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_StanjeZalogeArtikla(String value, Context context, boolean cache) {
            _uri = value;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnAnalys_StanjeZalogeArtiklaUpdateListener onResultListener) {
            _onResulListener = onResultListener;
        }

        /**
         * Runs on the UI thread before doInBackground
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        /**
         * This method is invoked on the WorkerThread with the parameters
         */
        @Override
        protected DSOResultAnalys_StanjeZalogeArtikla doInBackground(String... params) {
            DSOResultAnalys_StanjeZalogeArtikla result = new DSOResultAnalys_StanjeZalogeArtikla();
            result.HasErrors = true;
            if (params.length > 0) {
                String url = params[0];

                if (cache)
                    if (asc.ocontainsCasheData(_uri))
                        return (DSOResultAnalys_StanjeZalogeArtikla) asc.ogetCasheData(_uri);

                byte[] resultTmp = null;
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    } else {
                        resultTmp = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);

                        if (resultTmp != null) {
                            result = locParseStringJackson(resultTmp);
                            if ((result != null) && !result.HasErrors) {
                                if (cache) {
                                    // As in the price task, the first cached result for _uri is
                                    // kept; a newer download is returned but not stored.
                                    if (!asc.ocontainsCasheData(_uri))
                                        asc.oputCasheData(_uri, result);
                                }
                            } else {
                                throw new Exception("Error");
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }

            return result;
        }

        /**
         * Failures are printed and produce a result with HasErrors true and an empty
         * StanjeZalogeArtikla list; unknown properties are ignored.
         */
        private DSOResultAnalys_StanjeZalogeArtikla locParseStringJackson(byte[] bodyString) {
            DSOResultAnalys_StanjeZalogeArtikla result = new DSOResultAnalys_StanjeZalogeArtikla();
            result.HasErrors = true;
            // The empty list only exists on the fallback object returned when parsing fails; a
            // successful read replaces the whole object with what Jackson built.
            result.StanjeZalogeArtikla = new ArrayList<>();
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result = mapper.readValue(bodyString, DSOResultAnalys_StanjeZalogeArtikla.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /** Runs on UI thread */
        @Override
        protected void onPostExecute(DSOResultAnalys_StanjeZalogeArtikla result) {
            super.onPostExecute(result);

            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception ex) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
}
