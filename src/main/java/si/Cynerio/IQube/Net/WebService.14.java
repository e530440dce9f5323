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
import si.Cynerio.IQube.Data.DSOPPKontakt;
import si.Cynerio.IQube.Data.DSOResult_AgentTocke;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.Data.DSOResult_VrednostNarocil;
import si.Cynerio.IQube.Data.ProdajniRegal.cRes_ProdajniRegal;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentObisk;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Util.Utils;

public class WebService
{
    private final Context context;

// listeners

    public static abstract class OnUpdateGeneralListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_Update result);
        public abstract void OnError(int code, String message);
    }

    public static abstract class OnVrednostNarocilListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_VrednostNarocil result);
        public abstract void OnError(int code, String message);
    }

    public static abstract class OnAgentTockelListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_AgentTocke result);
        public abstract void OnError(int code, String message);
    }

    public static abstract class OnWSIQAgentObiskiListener {
        public abstract void OnStart();
        public abstract void OnSuccess(cResWSIQ_AgentObisk result);
        public abstract void OnError(int code, String message);
    }

    public static abstract class OnProdajniRegalListener {
        public abstract void OnStart();
        public abstract void OnSuccess(cRes_ProdajniRegal result);
        public abstract void OnError(int code, String message);
    }

    /**
     * Fetches one DSOResult_VrednostNarocil by GET. The base URL comes in as params[0] and the
     * path comes from the constructor. The result always reaches OnSuccess, so callers must check
     * HasErrors and ErrorMessage themselves.
     */
    private class Ws_VrednostNarocil extends AsyncTask<String, Integer, DSOResult_VrednostNarocil>
    {
        private String _uri = "";
        /**
         * Cache mode. 1 returns a cached entry if there is one, otherwise it fetches and stores
         * the result. 2 drops the entry, fetches and stores a fresh one. Any other value neither
         * reads nor writes the cache.
         */
        private int cache = 0;
        private OnVrednostNarocilListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_VrednostNarocil(String uri, Context context, int cache) {
            _uri = uri;
            this.cache = cache;
            // The context must be the CynerioApplication instance, such as getApplicationContext().
            // An Activity context throws ClassCastException here.
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnVrednostNarocilListener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_VrednostNarocil doInBackground(String... params) {
            DSOResult_VrednostNarocil narocil = new DSOResult_VrednostNarocil();
            // Starts as an error so that every early return (no params, offline, null response)
            // reports failure unless parsing replaces it.
            narocil.HasErrors = true;

            if(params.length > 0) {
                String weburl = params[0];

                // The cache key is _uri alone, without the base URL, so the same path under two
                // servers shares one entry.
                if (this.cache == 1) {
                    // A cache hit returns before the online check, so mode 1 still answers while
                    // offline.
                    if(asc.ocontainsCasheData(_uri)) {
                        return (DSOResult_VrednostNarocil) asc.ogetCasheData(_uri);
                    }
                }
                else if(this.cache == 2)
                {
                    // Mode 2 clears before the request, so a failed refresh leaves no cached value
                    // behind.
                    asc.oclearCacheData(_uri);
                }

                try {

                    // Offline is reported with a translated message and no request is made.
                    if(!asc.isOnline())
                    {
                        String t =asc.getTranslatableText().getTranslatedText("No internet connection");
                        narocil.ErrorMessage = t;
                        return narocil;
                    }

                    String url = weburl + _uri;

                    byte[] res = Utils.ExecuteHTTP_WebGet(url, asc);

                    // A null body skips parsing and returns the initial error result with no
                    // ErrorMessage set.
                    if(res != null) {
                        narocil = locParseString(res);
                        // naredi kse
                        if(narocil != null) {
                            // Only results without errors are cached, so a failed response never
                            // replaces a good entry.
                            if(!narocil.HasErrors)
                            {
                                if(this.cache == 1 || this.cache == 2)
                                {
                                    // The existing entry is cleared first so that oputCasheData
                                    // always stores the newest result.
                                    if(asc.ocontainsCasheData(_uri)) {
                                        asc.oclearCacheData(_uri);
                                    }
                                    asc.oputCasheData(_uri, narocil);
                                }
                            }
                        }
                    }

                } catch (OutOfMemoryError oome) {
                    String t =asc.getTranslatableText().getTranslatedText("Package too big");
                    narocil.ErrorMessage = t;
                    oome.printStackTrace();
                } catch (Exception ex) {
                    String t =asc.getTranslatableText().getTranslatedText("Error on web server");
                    narocil.ErrorMessage = t;
                    ex.printStackTrace();
                }
            }

            return narocil;
        }

        /**
         * Turns the response bytes into a result. On any JSON or I/O failure it returns a fresh
         * object with HasErrors true, so callers get an error result rather than an exception.
         */
        private DSOResult_VrednostNarocil locParseString(byte[] res)
        {
            DSOResult_VrednostNarocil narocil = new DSOResult_VrednostNarocil();
            narocil.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            // The date pattern has no zone part, so timestamps are read in the device's default
            // time zone. For example, "2020-01-02T03:04:05" becomes 03:04:05 local time.
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            // Unknown JSON fields are ignored, so extra fields from the server don't break
            // parsing.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                narocil = mapper.readValue(res, DSOResult_VrednostNarocil.class);
            }
            catch (JsonParseException e) {e.printStackTrace();}
            catch (JsonMappingException e) {e.printStackTrace();}
            catch (IOException e) {e.printStackTrace();}

            return narocil;
        }

        /**
         * Runs on the UI thread. OnError is called only when OnSuccess itself throws, not when the
         * request failed. Its message is a fixed, untranslated text.
         */
        @Override
        protected void onPostExecute(DSOResult_VrednostNarocil s) {
            super.onPostExecute(s);

            try
            {

                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(s);
                }
            }
            catch (Exception ex)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    /**
     * Same flow as Ws_VrednostNarocil for DSOResult_AgentTocke, with the same cache modes and
     * error handling.
     */
    private class Ws_AgentTocke extends AsyncTask<String, Integer, DSOResult_AgentTocke>
    {
        private String _uri = "";
        private int cache = 0;
        private OnAgentTockelListener _onResulListener = null;
        ApplicationSingletonClass asc;

        /**
         * The context must be the CynerioApplication instance, or the cast throws.
         */
        public Ws_AgentTocke(String uri, Context context, int cache) {
            _uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnAgentTockelListener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_AgentTocke doInBackground(String... params) {
            DSOResult_AgentTocke tcke = new DSOResult_AgentTocke();
            tcke.HasErrors = true;

            if(params.length > 0) {
                String weburl = params[0];

                // A cache hit in mode 1 returns before the online check.
                if (this.cache == 1) {
                    if(asc.ocontainsCasheData(_uri)) {
                        return (DSOResult_AgentTocke) asc.ogetCasheData(_uri);
                    }
                }
                else if(this.cache == 2)
                {
                    asc.oclearCacheData(_uri);
                }

                try {

                    if(!asc.isOnline())
                    {
                        String t =asc.getTranslatableText().getTranslatedText("No internet connection");
                        tcke.ErrorMessage = t;
                        return tcke;
                    }

                    String url = weburl + _uri;

                    byte[] res = Utils.ExecuteHTTP_WebGet(url, asc);

                    if(res != null) {
                        tcke = locParseString(res);
                        // naredi kse
                        if(tcke != null) {
                            // Only results without errors are stored in the cache.
                            if(!tcke.HasErrors)
                            {
                                if(this.cache == 1 || this.cache == 2)
                                {
                                    if(asc.ocontainsCasheData(_uri)) {
                                        asc.oclearCacheData(_uri);
                                    }
                                    asc.oputCasheData(_uri, tcke);
                                }
                            }
                        }
                    }

                } catch (OutOfMemoryError oome) {
                    String t =asc.getTranslatableText().getTranslatedText("Package too big");
                    tcke.ErrorMessage = t;
                    oome.printStackTrace();
                } catch (Exception ex) {
                    String t =asc.getTranslatableText().getTranslatedText("Error on web server");
                    tcke.ErrorMessage = t;
                    ex.printStackTrace();
                }
            }

            return tcke;
        }

        /**
         * Parse failures yield a fresh result with HasErrors true. The date pattern has no zone,
         * so timestamps are read in local time.
         */
        private DSOResult_AgentTocke locParseString(byte[] res)
        {
            DSOResult_AgentTocke tcke = new DSOResult_AgentTocke();
            tcke.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                tcke = mapper.readValue(res, DSOResult_AgentTocke.class);
            }
            catch (JsonParseException e) {e.printStackTrace();}
            catch (JsonMappingException e) {e.printStackTrace();}
            catch (IOException e) {e.printStackTrace();}

            return tcke;
        }

        /**
         * OnSuccess gets every result, including failed ones. OnError is called only if OnSuccess
         * throws.
         */
        @Override
        protected void onPostExecute(DSOResult_AgentTocke s) {
            super.onPostExecute(s);

            try
            {

                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(s);
                }
            }
            catch (Exception ex)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    /**
     * GET task for cResWSIQ_AgentObisk. The constructor takes no cache mode, so cache stays 0 and
     * the cache is neither read nor written.
     */
    private class Ws_ObiskiPartnerja extends AsyncTask<String, Integer, cResWSIQ_AgentObisk>
    {
        private String _uri = "";
        private int cache = 0;
        private OnWSIQAgentObiskiListener _onResulListener = null;
        ApplicationSingletonClass asc;

        /**
         * The context must be the CynerioApplication instance, or the cast throws.
         */
        public Ws_ObiskiPartnerja(String uri, Context context) {
            _uri = uri;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnWSIQAgentObiskiListener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResWSIQ_AgentObisk doInBackground(String... params) {
            cResWSIQ_AgentObisk agentObiski = new cResWSIQ_AgentObisk();
            agentObiski.HasErrors = true;

            if(params.length > 0) {
                String weburl = params[0];

                if (this.cache == 1) {
                    if(asc.ocontainsCasheData(_uri)) {
                        return (cResWSIQ_AgentObisk) asc.ogetCasheData(_uri);
                    }
                }
                else if(this.cache == 2)
                {
                    asc.oclearCacheData(_uri);
                }

                try {

                    if(!asc.isOnline())
                    {
                        String t =asc.getTranslatableText().getTranslatedText("No internet connection");
                        agentObiski.ErrorMessage = t;
                        return agentObiski;
                    }

                    String url = weburl + _uri;

                    byte[] res = Utils.ExecuteHTTP_WebGet(url, asc);

                    if(res != null) {
                        agentObiski = locParseString(res);
                        // A parse failure or a server-side error is turned into an exception so
                        // that it ends in the generic branch and gets the "Error on web server"
                        // message.
                        if(agentObiski == null || agentObiski.HasErrors)
                            throw new Exception("Error");
                        // naredi kse
                        if(this.cache == 1 || this.cache == 2)
                        {
                            if(asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, agentObiski);
                        }
                    }

                } catch (OutOfMemoryError oome) {
                    String t =asc.getTranslatableText().getTranslatedText("Package too big");
                    agentObiski.ErrorMessage = t;
                    oome.printStackTrace();
                } catch (Exception ex) {
                    // agentObiski may already hold the parsed object here, so its own fields are
                    // kept and only ErrorMessage is overwritten.
                    String t =asc.getTranslatableText().getTranslatedText("Error on web server");
                    agentObiski.ErrorMessage = t;
                    ex.printStackTrace();
                }
            }

            return agentObiski;
        }

        /**
         * Parse failures yield a fresh result with HasErrors true. Dates without a zone are read
         * in local time.
         */
        private cResWSIQ_AgentObisk locParseString(byte[] res)
        {
            cResWSIQ_AgentObisk agentObiski = new cResWSIQ_AgentObisk();
            agentObiski.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                agentObiski = mapper.readValue(res, cResWSIQ_AgentObisk.class);
            }
            catch (JsonParseException e) {e.printStackTrace();}
            catch (JsonMappingException e) {e.printStackTrace();}
            catch (IOException e) {e.printStackTrace();}

            return agentObiski;
        }

        @Override
        protected void onPostExecute(cResWSIQ_AgentObisk s) {
            super.onPostExecute(s);

            try
            {

                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(s);
                }
            }
            catch (Exception ex)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    /**
     * POSTs _Json to the base URL plus _uri and parses a DSOResult_Update. The cache is keyed by
     * _uri only, so different bodies posted to one path share an entry.
     */
    private class Ws_GeneralUpdateJsonPost extends AsyncTask<String, Integer, DSOResult_Update>
    {
        private String _uri = "";
        private String _Json = "";
        private int cache = 0;
        private OnUpdateGeneralListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_GeneralUpdateJsonPost(String uri, Context context, int cache, String json) {
            _uri = uri;
            _Json = json;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnUpdateGeneralListener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_Update doInBackground(String... params) {
            DSOResult_Update update = new DSOResult_Update();
            update.HasErrors = true;

            if(params.length > 0) {
                String weburl = params[0];

                // In mode 1 a cached entry is returned without posting the body again.
                if (this.cache == 1) {
                    if(asc.ocontainsCasheData(_uri)) {
                        return (DSOResult_Update) asc.ogetCasheData(_uri);
                    }
                }
                else if(this.cache == 2)
                {
                    asc.oclearCacheData(_uri);
                }

                try {

                    if(!asc.isOnline())
                    {
                        String t =asc.getTranslatableText().getTranslatedText("No internet connection");
                        update.ErrorMessage = t;
                        return update;
                    }

                    String url = weburl + _uri;

                    // The response is a String here, not bytes. A null response throws on
                    // equalsIgnoreCase and ends in the generic exception branch.
                    String res = Utils.ExecuteHTTP_WebPostJson(url, _Json, asc);

                    // An empty body skips parsing and returns the initial error result with no
                    // message.
                    if(!res.equalsIgnoreCase("")) {
                        update = locParseString(res);
                        // naredi kse
                        if(this.cache == 1 || this.cache == 2)
                        {
                            if(asc.ocontainsCasheData(_uri)) {
                                asc.oclearCacheData(_uri);
                            }
                            asc.oputCasheData(_uri, update);
                        }
                    }

                } catch (OutOfMemoryError oome) {
                    String t =asc.getTranslatableText().getTranslatedText("Package too big");
                    update.ErrorMessage = t;
                    oome.printStackTrace();
                } catch (Exception ex) {
                    String t =asc.getTranslatableText().getTranslatedText("Error on web server");
                    update.ErrorMessage = t;
                    ex.printStackTrace();
                }
            }

            return update;
        }

        /**
         * No date format is configured here, unlike the GET tasks, so Jackson's default date
         * handling applies. Parse failures return HasErrors true.
         */
        private DSOResult_Update locParseString(String res)
        {
            DSOResult_Update dResult = new DSOResult_Update();
            dResult.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                dResult = mapper.readValue(res, DSOResult_Update.class);
            }
            catch (JsonParseException e) {e.printStackTrace();}
            catch (JsonMappingException e) {e.printStackTrace();}
            catch (IOException e) {e.printStackTrace();}

            return dResult;
        }

        @Override
        protected void onPostExecute(DSOResult_Update s) {
            super.onPostExecute(s);

            try
            {

                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(s);
                }
            }
            catch (Exception ex)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    /**
     * GET task for cRes_ProdajniRegal that uses a boolean cache flag instead of the numeric modes.
     */
    private class Ws_ProdajniRegalPrejemnika extends AsyncTask<String, Integer, cRes_ProdajniRegal>
    {
        private String _uri = "";
        private boolean cache = false;
        private OnProdajniRegalListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_ProdajniRegalPrejemnika(String uri, Context context, boolean cache) {
            _uri = uri;
            this.cache = cache;
            // The context must be the CynerioApplication instance, or the cast throws.
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnProdajniRegalListener listener) {
            _onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cRes_ProdajniRegal doInBackground(String... params) {
            cRes_ProdajniRegal res_ProdajniRegal = new cRes_ProdajniRegal();
            res_ProdajniRegal.HasErrors = true;

            if(params.length > 0) {
                String weburl = params[0];

                // With the flag set, a cached entry is returned before any network check. Nothing
                // here clears the entry.
                if (this.cache) {
                    if(asc.ocontainsCasheData(_uri)) {
                        return (cRes_ProdajniRegal) asc.ogetCasheData(_uri);
                    }
                }

                try {

                    if(!asc.isOnline())
                    {
                        String t =asc.getTranslatableText().getTranslatedText("No internet connection");
                        res_ProdajniRegal.ErrorMessage = t;
                        return res_ProdajniRegal;
                    }

                    String url = weburl + _uri;

                    byte[] res = Utils.ExecuteHTTP_WebGet(url, asc);

                    if(res != null) {
                        res_ProdajniRegal = locParseString(res);
                        // A null or failed parse is forced into the generic exception branch and
                        // gets a translated message.
                        if(res_ProdajniRegal == null || res_ProdajniRegal.HasErrors)
                            throw new Exception("Error");
                        // naredi kse
                        if(cache)
                        {
                            // Stores only when no entry exists, so the first successful result
                            // stays in the cache until it is cleared elsewhere.
                            if(!asc.ocontainsCasheData(_uri)) {
                                asc.oputCasheData(_uri, res_ProdajniRegal);
                            }
                        }
                    }

                } catch (OutOfMemoryError oome) {
                    String t =asc.getTranslatableText().getTranslatedText("Package too big");
                    res_ProdajniRegal.ErrorMessage = t;
                    oome.printStackTrace();
                } catch (Exception ex) {
                    String t =asc.getTranslatableText().getTranslatedText("Error on web server");
                    res_ProdajniRegal.ErrorMessage = t;
                    ex.printStackTrace();
                }
            }

            return res_ProdajniRegal;
        }

        /**
         * No date format is configured here. Parse failures return a fresh result with HasErrors
         * true.
         */
        private cRes_ProdajniRegal locParseString(byte[] res)
        {
            cRes_ProdajniRegal res_ProdajniRegal = new cRes_ProdajniRegal();
            res_ProdajniRegal.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                res_ProdajniRegal = mapper.readValue(res, cRes_ProdajniRegal.class);
            }
            catch (JsonParseException e) {e.printStackTrace();}
            catch (JsonMappingException e) {e.printStackTrace();}
            catch (IOException e) {e.printStackTrace();}

            return res_ProdajniRegal;
        }

        @Override
        protected void onPostExecute(cRes_ProdajniRegal s) {
            super.onPostExecute(s);

            try
            {

                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(s);
                }
            }
            catch (Exception ex)
            {
                // This fixed message is in Slovene and is not run through the translation lookup,
                // unlike the messages in doInBackground.
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }

    private class clocSavePPkontakt {
        public DSOPPKontakt strPPKontakt;
        public String UserName;
        public String Password;
        public String strJezik;
    }

    private class clocSaveOdobritevZakljucnice {
        public String parZakljucnicaID;
        public String parStatusOdobritve;
        public String parKomentarZavrnitve;
        public String UserName;
        public String Password;
        public String strJezik;
    }


}
