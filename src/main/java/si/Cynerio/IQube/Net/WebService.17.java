package si.Cynerio.IQube.Net;

import android.content.Context;
import android.os.AsyncTask;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.Data.DSOResultAnalys_OdprteTerjatve;
import si.Cynerio.IQube.Data.DSOResultSupportedResults;
import si.Cynerio.IQube.Data.DSOResult_KarticaKupca;
import si.Cynerio.IQube.Data.DSOResult_NedobavljenoPoKupcih;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Util.Utils;

/**
 * Web service access. The nested AsyncTask loaders fetch a JSON result over
 * HTTP, optionally cache it, and hand it to a listener on the main thread.
 */
public class WebService {
    private final Context context;

    public abstract static class OnKarticaKupcaListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KarticaKupca result);
        public abstract void OnError(int errCode, String errDescription);
    }

    /**
     * Loads the customer card result from the web service on a worker thread
     * and delivers it on the main thread through {@link OnKarticaKupcaListener}.
     */
    private class Ws_KarticaKupca extends AsyncTask<String, Integer, DSOResult_KarticaKupca> {
        private String _uri = "";
        private boolean cache = false;
        private OnKarticaKupcaListener _onResulListener = null;
        ApplicationSingletonClass asc;

        /**
         * This constructor leaves asc null, so doInBackground throws a NullPointerException on its
         * first use of asc; only the three-argument form sets it up.
         */
        public Ws_KarticaKupca(String uri, Context context) {
            this._uri = uri;
        }
        public Ws_KarticaKupca(String uri, Context context, boolean cache) {
            this._uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnKarticaKupcaListener listener){
            this._onResulListener=listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_KarticaKupca doInBackground(String... params) {
              DSOResult_KarticaKupca jsonOut = new DSOResult_KarticaKupca();
              jsonOut.HasErrors = true;
              // With no base URL passed to execute(), the default error object is returned with no
              // message set.
              if (params.length > 0) {
                String baseUrl = params[0];
                if(cache)
                {
                    // A cache hit returns the stored object as is, skipping the online check and
                    // the request; the cast assumes the entry under this uri was stored by this
                    // loader type.
                    if(asc.ocontainsCasheData(_uri)) {
                        jsonOut = (DSOResult_KarticaKupca)asc.ogetCasheData(_uri);
                        return jsonOut;
                    }
                }
                try {
                    if (!asc.isOnline()){
                        jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    }
                    else {
                        byte[] result = Utils.ExecuteHTTP_WebGet((baseUrl + _uri), asc);
                        // A null response body leaves jsonOut as the default object with HasErrors
                        // true and no ErrorMessage, so the listener still gets OnSuccess with an
                        // error flag set.
                        if (result != null) {
                            jsonOut = locParseString(result);
                            // locParseString never returns null but returns a HasErrors=true
                            // placeholder when parsing fails, so this check also routes JSON
                            // failures to the generic server error message.
                            if ((jsonOut == null) || jsonOut.HasErrors)
                                throw new Exception("Error");
                            else
                            {
                                if(cache==true)
                                {
                                    // An entry already present is kept rather than replaced, so
                                    // the first successful result under a uri stays cached for
                                    // this boolean mode.
                                    if(!asc.ocontainsCasheData(_uri))
                                        asc.oputCasheData(_uri,jsonOut);
                                }
                            }
                        }
                    }
                }
                catch (OutOfMemoryError oe)
                {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oe.printStackTrace();
                }
                catch (Exception e) {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return jsonOut;
        }
        private DSOResult_KarticaKupca locParseString(byte[] s) {
            DSOResult_KarticaKupca jsonOut = new DSOResult_KarticaKupca();
            jsonOut.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            // Unknown JSON properties are ignored so the server can add fields without breaking
            // parsing here.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {

                // On any parse failure the HasErrors=true placeholder created above is returned.
                jsonOut = mapper.readValue(s, DSOResult_KarticaKupca.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonOut;
        }
        @Override
        protected void onPostExecute(DSOResult_KarticaKupca result) {
            super.onPostExecute(result);
            // OnSuccess is called even for results with HasErrors set; OnError is only reached if
            // the listener itself throws while handling the result.
            try
            {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            }
            catch (Exception e)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1,"Error on web server");
            }
        }
    }

    public abstract static class OnNedobavljenoPartnerListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_NedobavljenoPoKupcih result);
        public abstract void OnError(int errCode, String errDescription);
    }

    /**
     * Loads the undelivered items per customer. Cache mode 1 reads from and
     * fills the cache, mode 2 clears and refills it. Delivers the parsed result
     * to {@link OnNedobavljenoPartnerListener} on the main thread.
     */
    private class Ws_NedobavljenoPoKupcih extends AsyncTask<String, Integer, DSOResult_NedobavljenoPoKupcih> {
        private String _uri = "";
        private int cache = 0;
        private OnNedobavljenoPartnerListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_NedobavljenoPoKupcih(String uri, Context context, int cache) {
            this._uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnNedobavljenoPartnerListener listener){
            this._onResulListener=listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_NedobavljenoPoKupcih doInBackground(String... params) {
            DSOResult_NedobavljenoPoKupcih jsonOut = new DSOResult_NedobavljenoPoKupcih();
            jsonOut.HasErrors = true;
            if (params.length > 0) {
                String baseUrl = params[0];
                // Mode 1 serves a cached result if present; mode 2 drops the entry first so a
                // fresh request is always made; any other value bypasses the cache entirely.
                if(cache==1)
                {
                    if(asc.ocontainsCasheData(_uri)) {
                        jsonOut = (DSOResult_NedobavljenoPoKupcih)asc.ogetCasheData(_uri);
                        return jsonOut;
                    }
                }
                else if(cache==2)
                {
                    // Clearing happens before the online check, so in mode 2 an offline device
                    // loses the cached entry and gets only the error result.
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()){
                        jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    }
                    else {
                        byte[] result = Utils.ExecuteHTTP_WebGet((baseUrl + _uri), asc);
                        if (result != null) {
                            jsonOut = locParseString(result);
                            if ((jsonOut == null) || jsonOut.HasErrors)
                                throw new Exception("Error");
                            else
                            {
                                // In both cache modes a successful result replaces any entry
                                // stored meanwhile under the same uri.
                                if(cache==1 ||cache==2)
                                {
                                    // The entry is removed before the put so a result stored by a
                                    // concurrent loader for the same uri is overwritten.
                                    if(asc.ocontainsCasheData(_uri))
                                        asc.oclearCacheData(_uri);
                                    asc.oputCasheData(_uri,jsonOut);
                                }
                            }
                        }
                    }
                }
                catch (OutOfMemoryError oe)
                {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oe.printStackTrace();
                }
                catch (Exception e) {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return jsonOut;
        }
        private DSOResult_NedobavljenoPoKupcih locParseString(byte[] s) {
            DSOResult_NedobavljenoPoKupcih jsonOut = new DSOResult_NedobavljenoPoKupcih();
            jsonOut.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {

                jsonOut = mapper.readValue(s, DSOResult_NedobavljenoPoKupcih.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonOut;
        }
        @Override
        protected void onPostExecute(DSOResult_NedobavljenoPoKupcih result) {
            super.onPostExecute(result);
            try
            {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            }
            catch (Exception e)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1,"Error on web server");
            }
        }
    }

    private abstract static class OnResultListener_AnalizaPartnerjevVseh {
        public abstract void onPreExecute();
        public abstract void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result);
        public abstract void onError(int errCode, String errDescription);
    }

    /**
     * Loads the partner analysis for the agent. Cache mode 1 reads from and
     * fills the cache, mode 2 clears and refills it. Result is delivered
     * through {@link OnResultListener_AnalizaPartnerjevVseh}.
     */
    private class Ws_AnalizaPartnerjevVseh extends AsyncTask<String, Integer, DSOResultAnalys_AnalizaPartnerjevZaAgenta> {
        private String _uri = "";
        private int cache = 0;
        private OnResultListener_AnalizaPartnerjevVseh _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_AnalizaPartnerjevVseh(String uri, Context context, int cache) {
            this._uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnResultListener_AnalizaPartnerjevVseh listener){
            this._onResulListener=listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.onPreExecute();
        }

        @Override
        protected DSOResultAnalys_AnalizaPartnerjevZaAgenta doInBackground(String... params) {
              DSOResultAnalys_AnalizaPartnerjevZaAgenta jsonOut = new DSOResultAnalys_AnalizaPartnerjevZaAgenta();
              jsonOut.HasErrors = true;
              if (params.length > 0) {
                String baseUrl = params[0];
                // Same cache modes as the other int-mode loaders: 1 reads through, 2 forces a
                // refresh, other values skip the cache.
                if(cache==1)
                {
                    if(asc.ocontainsCasheData(_uri)) {
                        jsonOut = (DSOResultAnalys_AnalizaPartnerjevZaAgenta)asc.ogetCasheData(_uri);
                        return jsonOut;
                    }
                }
                else if(cache==2)
                {
                    // In mode 2 the entry is dropped even if the later request fails, leaving no
                    // cached data.
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()){
                        jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    }
                    else {
                        byte[] result = Utils.ExecuteHTTP_WebGet((baseUrl + _uri), asc);
                        if (result != null) {
                            jsonOut = locParseString(result);
                            if ((jsonOut == null) || jsonOut.HasErrors)
                                throw new Exception("Error");
                            else
                            {
                                // Only results that parsed without HasErrors are cached, so error
                                // responses are never served from the cache.
                                if(cache==1 ||cache==2)
                                {
                                    if(asc.ocontainsCasheData(_uri))
                                        asc.oclearCacheData(_uri);
                                    asc.oputCasheData(_uri,jsonOut);
                                }
                            }
                        }
                    }
                }
                catch (OutOfMemoryError oe)
                {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oe.printStackTrace();
                }
                catch (Exception e) {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return jsonOut;
        }
        private DSOResultAnalys_AnalizaPartnerjevZaAgenta locParseString(byte[] s) {
            DSOResultAnalys_AnalizaPartnerjevZaAgenta jsonOut = new DSOResultAnalys_AnalizaPartnerjevZaAgenta();
            jsonOut.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {

                jsonOut = mapper.readValue(s, DSOResultAnalys_AnalizaPartnerjevZaAgenta.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonOut;
        }
        @Override
        protected void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {
            super.onPostExecute(result);
            // onError is used only when the listener's own onPostExecute throws; an error result
            // arrives through onPostExecute.
            try
            {
                if (_onResulListener != null)
                    _onResulListener.onPostExecute(result);
            }
            catch (Exception e)
            {
                if (_onResulListener != null)
                    _onResulListener.onError(-1,"Error on web server");
            }
        }
    }

    public abstract static class OnPartnerOdprtePostavkeListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResultAnalys_OdprteTerjatve result);
        public abstract void OnError(int errCode, String errDescription);
    }

    /**
     * Loads the open items of a partner. Cache mode 1 reads from and fills the
     * cache, mode 2 clears and refills it. Delivers the parsed result to
     * {@link OnPartnerOdprtePostavkeListener} on the main thread.
     */
    private class Ws_AnalizaPartnerOdprtePostavke extends AsyncTask<String, Integer, DSOResultAnalys_OdprteTerjatve> {
        private String _uri = "";
        private int cache = 0;
        private OnPartnerOdprtePostavkeListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_AnalizaPartnerOdprtePostavke(String uri, Context context, int cache) {
            this._uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnPartnerOdprtePostavkeListener listener){
            this._onResulListener=listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResultAnalys_OdprteTerjatve doInBackground(String... params) {
              DSOResultAnalys_OdprteTerjatve jsonOut = new DSOResultAnalys_OdprteTerjatve();
              jsonOut.HasErrors = true;
              if (params.length > 0) {
                String baseUrl = params[0];
                // Mode 1 returns a cache hit without checking connectivity, so stale data is shown
                // offline.
                if(cache==1)
                {
                    if(asc.ocontainsCasheData(_uri)) {
                        jsonOut = (DSOResultAnalys_OdprteTerjatve) asc.ogetCasheData(_uri);
                        return jsonOut;
                    }
                }
                else if(cache==2)
                {
                    // Mode 2 clears before any network attempt, so a failure here leaves the cache
                    // empty for this uri.
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()){
                        jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    }
                    else {
                        byte[] result = Utils.ExecuteHTTP_WebGet((baseUrl + _uri), asc);
                        if (result != null) {
                            jsonOut = locParseString(result);
                            if ((jsonOut == null) || jsonOut.HasErrors)
                                throw new Exception("Error");
                            else
                            {
                                // The stored object is the same instance passed to the listener,
                                // so changes made to it by the listener also affect the cached
                                // entry.
                                if(cache==1 ||cache==2)
                                {
                                    if(asc.ocontainsCasheData(_uri))
                                        asc.oclearCacheData(_uri);
                                    asc.oputCasheData(_uri,jsonOut);
                                }
                            }
                        }
                    }
                }
                catch (OutOfMemoryError oe)
                {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oe.printStackTrace();
                }
                catch (Exception e) {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }

            }
            return jsonOut;
        }
        private DSOResultAnalys_OdprteTerjatve locParseString(byte[] s) {
            DSOResultAnalys_OdprteTerjatve jsonOut = new DSOResultAnalys_OdprteTerjatve();
            jsonOut.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {

                jsonOut = mapper.readValue(s, DSOResultAnalys_OdprteTerjatve.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonOut;
        }
        @Override
        protected void onPostExecute(DSOResultAnalys_OdprteTerjatve result) {
            super.onPostExecute(result);
            // A listener exception while handling the result is converted into OnError with code
            // -1.
            try
            {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            }
            catch (Exception e)
            {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1,"Error on web server");
            }
        }
    }

    private abstract static class OnResultListener_getSupportedReports {
        public abstract void onPreExecute();
        public abstract void onPostExecute(DSOResultSupportedResults result);
        public abstract void onError(int errCode, String errDescription);
    }

    /**
     * Loads the list of supported reports. The result is reported through
     * {@link OnResultListener_getSupportedReports}.
     */
    private class Ws_GetSupportedReports extends AsyncTask<String, Integer, DSOResultSupportedResults> {
        private String _uri = "";
        private boolean cache = false;
        private OnResultListener_getSupportedReports _onResulListener = null;
        ApplicationSingletonClass asc;

        /**
         * This constructor does not set asc, so running a task built this way fails on the first
         * access to asc in doInBackground.
         */
        public Ws_GetSupportedReports(String uri, Context context) {
            this._uri = uri;
        }
        public Ws_GetSupportedReports(String uri, Context context, boolean cache) {
            this._uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnResultListener_getSupportedReports listener){
            this._onResulListener=listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.onPreExecute();
        }

        @Override
        protected DSOResultSupportedResults doInBackground(String... params) {
              DSOResultSupportedResults jsonOut = new DSOResultSupportedResults();
              jsonOut.HasErrors = true;
              if (params.length > 0) {
                String baseUrl = params[0];
                // With caching on, a stored result is returned before the online check and the
                // request.
                if(cache)
                {
                    if(asc.ocontainsCasheData(_uri)) {
                        jsonOut = (DSOResultSupportedResults) asc.ogetCasheData(_uri);
                        return jsonOut;
                    }
                }
                try {
                    if (!asc.isOnline()){
                        jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                    }
                    else {
                        byte[] result = Utils.ExecuteHTTP_WebGet((baseUrl + _uri), asc);
                        if (result != null) {
                            jsonOut = locParseString(result);
                            // A parse failure yields the placeholder with HasErrors, which is sent
                            // to the generic server error branch below.
                            if ((jsonOut == null) || jsonOut.HasErrors)
                                throw new Exception("Error");
                            else
                            {
                                // Only the first successful result is cached; later ones are not
                                // written while an entry exists.
                                if(cache==true)
                                {
                                    if(!asc.ocontainsCasheData(_uri))
                                        asc.oputCasheData(_uri,jsonOut);
                                }
                            }
                        }
                    }
                }
                catch (OutOfMemoryError oe)
                {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oe.printStackTrace();
                }
                catch (Exception e) {
                    jsonOut.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return jsonOut;
        }
        private DSOResultSupportedResults locParseString(byte[] s) {
            DSOResultSupportedResults jsonOut = new DSOResultSupportedResults();
            jsonOut.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {

                jsonOut = mapper.readValue(s, DSOResultSupportedResults.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonOut;
        }
        @Override
        protected void onPostExecute(DSOResultSupportedResults result) {
            super.onPostExecute(result);
            try
            {
                // The result is delivered even when HasErrors is true; callers must check
                // HasErrors and ErrorMessage.
                if (_onResulListener != null)
                    _onResulListener.onPostExecute(result);
            }
            catch (Exception e)
            {
                if (_onResulListener != null)
                    _onResulListener.onError(-1,"Error on web server");
            }
        }
    }
}
