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
import si.Cynerio.IQube.Data.Casa.cResCasaReport_YC;
import si.Cynerio.IQube.Data.PRST.cResPRSTNastavitve;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Glava;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Postavka;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Summary;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Util.Utils;

/**
 * Holds one AsyncTask type per result class and one listener type per task. All five tasks follow
 * the same pattern, so a change to one usually belongs in all of them.
 */
public class WebService {
    private final Context context;

    public abstract static class OnPRST_Nastavitve_Listener {
        public abstract void OnStart();

        public abstract void OnSuccess(cResPRSTNastavitve result);

        public abstract void OnError(int iType, String ErrorMessage);
    }

    /**
     * Loads the settings result from params[0] + _uri. The cache is keyed by _uri alone, so the
     * same _uri against a different base URL hits the same cache entry.
     */
    private static class Ws_PRST_Nastavitve extends AsyncTask<String, Integer, cResPRSTNastavitve> {
        private String _uri = "";
        private int cache = 1;// 1: use cached data if present, 2: clear cache before loading
        private WebService.OnPRST_Nastavitve_Listener _onResulListener = null;
     ApplicationSingletonClass asc;
        public Ws_PRST_Nastavitve(String uri, Context ctx, int pcache) {
            super();
            _uri = uri;
            cache = pcache;
             // The cast requires ctx to be the CynerioApplication instance. Passing an Activity or
             // another Context throws ClassCastException here, at construction time.
             asc = ((CynerioApplication) ctx).getSingletonClass();
        }

        public void setOnResultListener(WebService.OnPRST_Nastavitve_Listener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResPRSTNastavitve doInBackground(String... params) {
            // Starts as an error result. Any path that returns before a successful parse hands the
            // listener an object with HasErrors set.
            cResPRSTNastavitve res = new cResPRSTNastavitve();
            res.HasErrors = true;
            // With no params, nothing is loaded and the error result comes back without an
            // ErrorMessage.
            if (params.length > 0) {
                String url = params[0];

                // A cache hit with mode 1 returns before the online check, so cached data is
                // served even when offline. Any mode other than 1 or 2 neither reads nor writes
                // the cache.
                if (cache == 1) {
                    if (asc.ocontainsCasheData(_uri)) {
                        return ((cResPRSTNastavitve) asc.ogetCasheData(_uri));
                    }
                } else if (cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return res;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                    // A null body skips the parse and falls through to return res, with HasErrors
                    // still true and ErrorMessage left unset.
                    if (data != null) {
                        res = locParseString(data);

                        // locParseString returns an object with HasErrors true when parsing fails.
                        // Throwing here routes both a parse failure and a server-reported error to
                        // the "Error on web server" message below.
                        if (res == null || res.HasErrors) {
                            throw new Exception("Error");
                        }
                        // Only results that passed the HasErrors check reach the cache, so a
                        // stored entry is always a successful response.
                        if (cache == 1 || cache == 2) {
                            //save to cache
                            if (asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, res);
                        }
                    }
                } catch (OutOfMemoryError at) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    at.printStackTrace();
                } catch (Exception e) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return res;

        }

        /**
         * Returns a fresh object with HasErrors true when the JSON cannot be read. Callers
         * therefore only need to test HasErrors, not catch parse exceptions.
         */
        private cResPRSTNastavitve locParseString(byte[] data) {
            cResPRSTNastavitve objResult = new cResPRSTNastavitve();
            objResult.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            // Dates are expected without a zone part, for example "2020-01-31T14:05:00". The
            // device's default time zone is used to interpret them.
            objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            // Fields the result class does not declare are ignored instead of failing the whole
            // parse.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                objResult = objectMapper.readValue(data, cResPRSTNastavitve.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return objResult;
        }

        @Override
        protected void onPostExecute(cResPRSTNastavitve res) {
            super.onPostExecute(res);
            // An exception thrown inside OnSuccess is turned into OnError with type -1. That
            // message is not passed through the translation used in doInBackground.
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(res);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    public abstract static class OnPlanP_Postavka_Listener {
        public abstract void OnStart();

        public abstract void OnSuccess(cResPlanP_Postavka result);

        public abstract void OnError(int iType, String ErrorMessage);
    }
    /**
     * Same flow as Ws_PRST_Nastavitve, for cResPlanP_Postavka.
     */
    private static class Ws_PlanP_Postavke extends AsyncTask<String, Integer, cResPlanP_Postavka> {
        private String _uri = "";
        private int cache = 1;// 1: use cached data if present, 2: clear cache before loading
        private WebService.OnPlanP_Postavka_Listener _onResulListener = null;
     ApplicationSingletonClass asc;
        public Ws_PlanP_Postavke(String uri, Context ctx,  int pcache) {
            super();
            _uri = uri;
            cache = pcache;
            asc = ((CynerioApplication) ctx).getSingletonClass();

        }

        public void setOnResultListener(WebService.OnPlanP_Postavka_Listener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResPlanP_Postavka doInBackground(String... params) {
            cResPlanP_Postavka res = new cResPlanP_Postavka();
            res.HasErrors = true;
            if (params.length > 0) {
                String url = params[0];

                // Mode 1 returns a cached hit without checking connectivity. Mode 2 drops the
                // entry so the request below always goes to the server.
                if (cache == 1) {
                    if (asc.ocontainsCasheData(_uri)) {
                        return ((cResPlanP_Postavka) asc.ogetCasheData(_uri));
                    }
                } else if (cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return res;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                    // A null body leaves res as the initial error object, with no ErrorMessage.
                    if (data != null) {
                        res = locParseString(data);

                        // Turns parse failures and server-side errors into the generic web server
                        // message.
                        if (res == null || res.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache == 1 || cache == 2) {
                            //save to cache
                            if (asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, res);
                        }
                    }
                } catch (OutOfMemoryError at) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    at.printStackTrace();
                } catch (Exception e) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return res;

        }

        private cResPlanP_Postavka locParseString(byte[] data) {
            cResPlanP_Postavka objResult = new cResPlanP_Postavka();
            objResult.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                objResult = objectMapper.readValue(data, cResPlanP_Postavka.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return objResult;
        }

        @Override
        protected void onPostExecute(cResPlanP_Postavka res) {
            super.onPostExecute(res);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(res);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }


    public abstract static class OnPlanP_Summary_Listener {
        public abstract void OnStart();

        public abstract void OnSuccess(cResPlanP_Summary result);

        public abstract void OnError(int iType, String ErrorMessage);
    }
    /**
     * Same flow as the other tasks, for cResPlanP_Summary.
     */
    private static class Ws_PlanP_Summary extends AsyncTask<String, Integer, cResPlanP_Summary> {
        private String _uri = "";
        private int cache = 1;// 1: use cached data if present, 2: clear cache before loading
        private WebService.OnPlanP_Summary_Listener _onResulListener = null;
     ApplicationSingletonClass asc;
        public Ws_PlanP_Summary(String uri, Context ctx,  int pcache) {
            super();
            _uri = uri;
            cache = pcache;
                  asc = ((CynerioApplication) ctx).getSingletonClass();

        }

        public void setOnResultListener(WebService.OnPlanP_Summary_Listener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResPlanP_Summary doInBackground(String... params) {
            cResPlanP_Summary res = new cResPlanP_Summary();
            res.HasErrors = true;
            if (params.length > 0) {
                String url = params[0];

                // A cache hit under mode 1 skips both the online check and the request.
                if (cache == 1) {
                    if (asc.ocontainsCasheData(_uri)) {
                        return ((cResPlanP_Summary) asc.ogetCasheData(_uri));
                    }
                } else if (cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return res;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                    // A null response body returns the initial error result without a message.
                    if (data != null) {
                        res = locParseString(data);

                        // Reaching the cache write below requires a parsed result with HasErrors
                        // false.
                        if (res == null || res.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache == 1 || cache == 2) {
                            //save to cache
                            if (asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, res);
                        }
                    }
                } catch (OutOfMemoryError at) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    at.printStackTrace();
                } catch (Exception e) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return res;

        }

        private cResPlanP_Summary locParseString(byte[] data) {
            cResPlanP_Summary objResult = new cResPlanP_Summary();
            objResult.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                objResult = objectMapper.readValue(data, cResPlanP_Summary.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return objResult;
        }

        @Override
        protected void onPostExecute(cResPlanP_Summary res) {
            super.onPostExecute(res);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(res);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    public abstract static class OnPlanP_Glava_Listener {
        public abstract void OnStart();

        public abstract void OnSuccess(cResPlanP_Glava result);

        public abstract void OnError(int iType, String ErrorMessage);
    }
    /**
     * Same flow as the other tasks, for cResPlanP_Glava.
     */
    private static class Ws_PlanP_Glava extends AsyncTask<String, Integer, cResPlanP_Glava> {
        private String _uri = "";
        private int cache = 1;// 1: use cached data if present, 2: clear cache before loading
        private WebService.OnPlanP_Glava_Listener _onResulListener = null;
     ApplicationSingletonClass asc;
        public Ws_PlanP_Glava(String uri, Context ctx,  int pcache) {
            super();
            _uri = uri;
            cache = pcache;
                  asc = ((CynerioApplication) ctx).getSingletonClass();

        }

        public void setOnResultListener(WebService.OnPlanP_Glava_Listener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResPlanP_Glava doInBackground(String... params) {
            cResPlanP_Glava res = new cResPlanP_Glava();
            res.HasErrors = true;
            if (params.length > 0) {
                String url = params[0];

                // Mode 1 serves from the cache even while offline. Mode 2 forces a fresh request.
                if (cache == 1) {
                    if (asc.ocontainsCasheData(_uri)) {
                        return ((cResPlanP_Glava) asc.ogetCasheData(_uri));
                    }
                } else if (cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return res;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                    // A null body returns the initial error result, with ErrorMessage unset.
                    if (data != null) {
                        res = locParseString(data);

                        // Failed parses come back with HasErrors true and are reported as a web
                        // server error.
                        if (res == null || res.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache == 1 || cache == 2) {
                            //save to cache
                            if (asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, res);
                        }
                    }
                } catch (OutOfMemoryError at) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    at.printStackTrace();
                } catch (Exception e) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return res;

        }

        private cResPlanP_Glava locParseString(byte[] data) {
            cResPlanP_Glava objResult = new cResPlanP_Glava();
            objResult.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                objResult = objectMapper.readValue(data, cResPlanP_Glava.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return objResult;
        }

        @Override
        protected void onPostExecute(cResPlanP_Glava res) {
            super.onPostExecute(res);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(res);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    public abstract static class OnCasaReport_YCListener {
        public abstract void OnStart();

        public abstract void OnSuccess(cResCasaReport_YC result);

        public abstract void OnError(int iType, String ErrorMessage);
    }


    /**
     * Same flow as the other tasks, for cResCasaReport_YC.
     */
    private static class Ws_CasaReport_YC extends AsyncTask<String, Integer, cResCasaReport_YC>{
        private String _uri = "";
        private int cache = 1;// 1: use cached data if present, 2: clear cache before loading
        private WebService.OnCasaReport_YCListener _onResulListener = null;
      ApplicationSingletonClass asc;
        public Ws_CasaReport_YC(String uri,Context ctx,  int pcache) {
            super();
            _uri = uri;
            cache = pcache;
                  asc = ((CynerioApplication) ctx).getSingletonClass();

        }

        public void setOnResultListener(WebService.OnCasaReport_YCListener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResCasaReport_YC doInBackground(String... params) {
            cResCasaReport_YC res = new cResCasaReport_YC();
            res.HasErrors = true;
            if (params.length > 0) {
                String url = params[0];

                // A cache hit under mode 1 returns before the online check. Other modes besides 1
                // and 2 bypass the cache entirely.
                if (cache == 1) {
                    if (asc.ocontainsCasheData(_uri)) {
                        return ((cResCasaReport_YC) asc.ogetCasheData(_uri));
                    }
                } else if (cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        res.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return res;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                    // A null body returns the initial error result without a message.
                    if (data != null) {
                        res = locParseString(data);

                        // Parse failures and HasErrors from the server both end in the generic web
                        // server message.
                        if (res == null || res.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache == 1 || cache == 2) {
                            //save to cache
                            if (asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, res);
                        }
                    }
                } catch (OutOfMemoryError at) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    at.printStackTrace();
                } catch (Exception e) {
                    res.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return res;

        }

        private cResCasaReport_YC locParseString(byte[] data) {
            cResCasaReport_YC objResult = new cResCasaReport_YC();
            objResult.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                objResult = objectMapper.readValue(data, cResCasaReport_YC.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return objResult;
        }

        @Override
        protected void onPostExecute(cResCasaReport_YC res) {
            super.onPostExecute(res);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(res);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

}
