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
import si.Cynerio.IQube.Data.DSOResult_Klasifikacija;
import si.Cynerio.IQube.Data.DSOResult_KlasifikacijaArtikel;
import si.Cynerio.IQube.Data.DSOResult_KupciZaAgenta;
import si.Cynerio.IQube.Data.DSOResult_NedobavljenoPoArtiklih;
import si.Cynerio.IQube.Data.DSOResult_PrometPoKlasArtikel;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Util.Utils;

/**
 * Holds one AsyncTask per server query. Each task fetches JSON from a base URL plus a fixed path,
 * parses it with Jackson and reports back through its own abstract listener. The listener
 * callbacks run on the UI thread.
 */
public class WebService {

    private final Context context;

    public abstract static class OnKlasifikacijaForEditListener {
        public OnKlasifikacijaForEditListener() { }

        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_Klasifikacija result);
        public abstract void OnError(int error_code, String error_msg);
    }

    /**
     * The cache key is _uri alone, without the base URL. The same path fetched from two base URLs
     * therefore shares one cache entry.
     */
    private class Ws_KlasifikacijaForEdit extends AsyncTask<String, Integer, DSOResult_Klasifikacija> {

        private String _uri="";
        // 1 = use cached data when present, 2 = clear cached data and fetch again
        private int cache=0;
        private OnKlasifikacijaForEditListener _onResulListener=null;
        ApplicationSingletonClass asc;

        public Ws_KlasifikacijaForEdit(String uri, Context cContext, int cache) {
            this._uri = uri;
            this.cache = cache;
            // The context must be the CynerioApplication instance, not an Activity. With any other
            // Context, this cast throws ClassCastException when the task is constructed.
            asc = ((CynerioApplication) cContext).getSingletonClass();
        }

        public void setOnResultListener(OnKlasifikacijaForEditListener onResultListener) {
            // Set the listener before execute(). OnStart is only delivered from onPreExecute,
            // which runs once.
            this._onResulListener = onResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_Klasifikacija doInBackground(String... params) {

            DSOResult_Klasifikacija result = new DSOResult_Klasifikacija();
            // Every early return below relies on this default, so callers see a failure unless
            // parsing succeeds.
            result.HasErrors = true;

            if (params.length > 0) {
                String baseurl = params[0];
                if (cache == 1){
                    // A cache hit returns before the online check. Cached data is therefore served
                    // even without a connection, and its HasErrors stays false because only
                    // successful results are stored.
                    if (asc.ocontainsCasheData(_uri)){
                        return (DSOResult_Klasifikacija) asc.ogetCasheData(_uri);
                    }
                }else if (cache == 2){
                    asc.oclearCacheData(_uri);
                }

                try {
                    if (!asc.isOnline()){
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] receivedData = Utils.ExecuteHTTP_WebGet(baseurl.concat(_uri), asc);
                    // A null body yields HasErrors true with ErrorMessage left unset. The UI must
                    // not assume a message is present.
                    if (receivedData == null)
                        return result;

                    result = locParseString(receivedData);
                    // A response that fails to parse comes back as the placeholder with HasErrors
                    // true. This throw sends it to the generic server-error message below. When
                    // the server itself sets HasErrors, the parsed object keeps its data, but its
                    // ErrorMessage is overwritten.
                    if (result == null || result.HasErrors)
                        throw new Exception("Error");


                    // Only results without errors reach this point, so failures are never cached.
                    // Modes 1 and 2 replace any existing entry, so the cache holds the newest
                    // copy.
                    if (cache == 1 || cache == 2){
                        if (asc.ocontainsCasheData(_uri))
                            asc.oclearCacheData(_uri);
                        asc.oputCasheData(_uri,result);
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
         * Returns a result that is never null unless Jackson maps the body to null. On a parse or
         * mapping failure, it returns the placeholder with HasErrors true and logs the stack
         * trace.
         */
        private DSOResult_Klasifikacija locParseString(byte[] response) {
            DSOResult_Klasifikacija result_Klasifikacija = new DSOResult_Klasifikacija();
            result_Klasifikacija.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            // Fields sent by the server that are not in the DSO class are ignored instead of
            // failing the whole parse.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result_Klasifikacija = objectMapper.readValue(response, DSOResult_Klasifikacija.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A missing or null list is replaced with an empty one, so callers can iterate without
            // a null check even when the server sends no entries.
            if (result_Klasifikacija.Klasifikacije == null){
                result_Klasifikacija.Klasifikacije = new ArrayList<>();
            }

            return result_Klasifikacija;
        }

        @Override
        protected void onPostExecute(DSOResult_Klasifikacija result) {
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

    public abstract static class OnPrometPoKlasArtikelListener {
        public OnPrometPoKlasArtikelListener() { }

        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_PrometPoKlasArtikel result);
        public abstract void OnError(int error_code, String error_msg);
    }


    private class Ws_PrometPoKlasArtikel extends AsyncTask<String, Integer, DSOResult_PrometPoKlasArtikel> {

        /**
         * The modes match Ws_KlasifikacijaForEdit: 1 reads and refreshes the cache, and 2 drops
         * the entry first. Any other value bypasses the cache.
         */
        private String _uri = "";
        // 1 = use cached data when present, 2 = clear cached data and fetch again
        private int cache=0;
        private OnPrometPoKlasArtikelListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_PrometPoKlasArtikel(String uri,Context cContext, int cache) {
            this._uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) cContext).getSingletonClass();
        }

        public void setOnResultListener(OnPrometPoKlasArtikelListener onResultListener) {
            this._onResulListener = onResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_PrometPoKlasArtikel doInBackground(String... params) {

            DSOResult_PrometPoKlasArtikel result = new DSOResult_PrometPoKlasArtikel();
            result.HasErrors = true;

            if (params.length > 0) {
                String baseurl = params[0];
                if (this.cache == 1){
                    if (asc.ocontainsCasheData(_uri)){
                        return (DSOResult_PrometPoKlasArtikel) asc.ogetCasheData(_uri);
                    }
                }else if (this.cache == 2){
                    asc.oclearCacheData(_uri);
                }

                try {
                    if (!asc.isOnline()){
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] receivedData = Utils.ExecuteHTTP_WebGet(baseurl.concat(_uri), asc);
                    if (receivedData == null)
                        return result;

                    result = locParseString(receivedData);
                    if (result == null || result.HasErrors)
                        throw new Exception("Error");

                    if (cache == 1 || cache == 2){
                        if (asc.ocontainsCasheData(_uri))
                            asc.oclearCacheData(_uri);
                        asc.oputCasheData(_uri,result);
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

        private DSOResult_PrometPoKlasArtikel locParseString(byte[] response) {
            DSOResult_PrometPoKlasArtikel result_PrometPoKlasArtikel = new DSOResult_PrometPoKlasArtikel();
            result_PrometPoKlasArtikel.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result_PrometPoKlasArtikel = objectMapper.readValue(response, DSOResult_PrometPoKlasArtikel.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A missing list becomes an empty list, so screens can render zero rows without a null
            // check.
            if (result_PrometPoKlasArtikel.PrometPoKlasArtikel == null){
                result_PrometPoKlasArtikel.PrometPoKlasArtikel = new ArrayList<>();
            }

            return result_PrometPoKlasArtikel;
        }

        @Override
        protected void onPostExecute(DSOResult_PrometPoKlasArtikel result) {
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

    public abstract static class OnKlasifikacijaArtikelListener {
        public OnKlasifikacijaArtikelListener() { }

        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KlasifikacijaArtikel result);
        public abstract void OnError(int error_code, String error_msg);
    }

    private class Ws_KlasifikacijaZaArtikel extends AsyncTask<String, Integer, DSOResult_KlasifikacijaArtikel> {

        private String _uri = "";
        /**
         * In this task, cache is a boolean with no forced refresh. true reads an existing entry
         * and stores a fresh one only when none exists. false bypasses the cache.
         */
        private boolean cache = false;
        private OnKlasifikacijaArtikelListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_KlasifikacijaZaArtikel(String uri,Context cContext, boolean _cache) {
            this._uri = uri;
            this.cache = _cache;
            asc = ((CynerioApplication) cContext).getSingletonClass();
        }

        public void setOnResultListener(OnKlasifikacijaArtikelListener onResultListener) {
            this._onResulListener = onResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_KlasifikacijaArtikel doInBackground(String... params) {

            DSOResult_KlasifikacijaArtikel result = new DSOResult_KlasifikacijaArtikel();
            result.HasErrors = true;

            if (params.length > 0) {
                String baseurl = params[0];
                if (this.cache)
                    if (asc.ocontainsCasheData(_uri)){
                        return (DSOResult_KlasifikacijaArtikel) asc.ogetCasheData(_uri);
                    }

                try {
                    if (!asc.isOnline()){
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] receivedData = Utils.ExecuteHTTP_WebGet(baseurl.concat(_uri), asc);
                    if (receivedData == null)
                        return result;

                    result = locParseString(receivedData);
                    if (result == null || result.HasErrors)
                        throw new Exception("Error");

                    // An existing entry is never overwritten here. Since a hit returns early, this
                    // store runs only when the entry was absent at the start or was added
                    // meanwhile.
                    if (this.cache)
                        if (!asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri,result);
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
         * Unlike the Klasifikacija parsers, this method does not replace a null list with an empty
         * one. Successful results may carry null collections, so callers need a null check.
         */
        private DSOResult_KlasifikacijaArtikel locParseString(byte[] response) {
            DSOResult_KlasifikacijaArtikel result_klasifikacijaArtikel = new DSOResult_KlasifikacijaArtikel();
            result_klasifikacijaArtikel.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result_klasifikacijaArtikel = objectMapper.readValue(response, DSOResult_KlasifikacijaArtikel.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result_klasifikacijaArtikel;
        }

        @Override
        protected void onPostExecute(DSOResult_KlasifikacijaArtikel result) {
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

    public abstract static class OnKupciZaAgentaListener {
        public OnKupciZaAgentaListener() { }

        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KupciZaAgenta result);
        public abstract void OnError(int error_code, String error_msg);
    }

    private class Ws_KupciZaAgenta extends AsyncTask<String, Integer, DSOResult_KupciZaAgenta> {

        private String _uri = "";
        /**
         * This task uses the same boolean cache rule as Ws_KlasifikacijaZaArtikel. With true, the
         * first successful response stays cached until it is cleared elsewhere.
         */
        private boolean cache = false;
        private OnKupciZaAgentaListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_KupciZaAgenta(String uri,Context cContext, boolean _cache) {
            this._uri = uri;
            this.cache = _cache;
            asc = ((CynerioApplication) cContext).getSingletonClass();
        }

        public void setOnResultListener(OnKupciZaAgentaListener onResultListener) {
            this._onResulListener = onResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_KupciZaAgenta doInBackground(String... params) {

            DSOResult_KupciZaAgenta result = new DSOResult_KupciZaAgenta();
            result.HasErrors = true;

            if (params.length > 0) {
                String baseurl = params[0];
                if (this.cache)
                    if (asc.ocontainsCasheData(_uri)){
                        return (DSOResult_KupciZaAgenta) asc.ogetCasheData(_uri);
                    }

                try {
                    if (!asc.isOnline()){
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] receivedData = Utils.ExecuteHTTP_WebGet(baseurl.concat(_uri), asc);
                    if (receivedData == null)
                        return result;

                    result = locParseString(receivedData);
                    if (result == null || result.HasErrors)
                        throw new Exception("Error");

                    if (this.cache)
                        if (!asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri,result);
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
         * Returns the placeholder with HasErrors true on a parse failure. Its collections are left
         * as Jackson or the class constructor produced them.
         */
        private DSOResult_KupciZaAgenta locParseString(byte[] response) {
            DSOResult_KupciZaAgenta result_KupciZaAgenta = new DSOResult_KupciZaAgenta();
            result_KupciZaAgenta.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result_KupciZaAgenta = objectMapper.readValue(response, DSOResult_KupciZaAgenta.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result_KupciZaAgenta;
        }

        @Override
        protected void onPostExecute(DSOResult_KupciZaAgenta result) {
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

    public abstract static class OnNedobavljenoArtikelListener {
        public OnNedobavljenoArtikelListener() { }

        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_NedobavljenoPoArtiklih result);
        public abstract void OnError(int error_code, String error_msg);
    }

    private class Ws_NedobavljenoPoArtiklih extends AsyncTask<String, Integer, DSOResult_NedobavljenoPoArtiklih> {

        private String _uri = "";
        /**
         * This task uses the same boolean cache rule. With true, a cached result is returned even
         * when the device is offline.
         */
        private boolean cache = false;
        private OnNedobavljenoArtikelListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_NedobavljenoPoArtiklih(String uri, Context cContext, boolean _cache) {
            this._uri = uri;
            this.cache = _cache;
            asc = ((CynerioApplication) cContext).getSingletonClass();
        }

        public void setOnResultListener(OnNedobavljenoArtikelListener onResultListener) {
            this._onResulListener = onResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_NedobavljenoPoArtiklih doInBackground(String... params) {

            DSOResult_NedobavljenoPoArtiklih result = new DSOResult_NedobavljenoPoArtiklih();
            result.HasErrors = true;

            if (params.length > 0) {
                String baseurl = params[0];
                if (this.cache)
                    if (asc.ocontainsCasheData(_uri)){
                        return (DSOResult_NedobavljenoPoArtiklih) asc.ogetCasheData(_uri);
                    }

                try {
                    if (!asc.isOnline()){
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] receivedData = Utils.ExecuteHTTP_WebGet(baseurl.concat(_uri), asc);
                    if (receivedData == null)
                        return result;

                    result = locParseString(receivedData);
                    if (result == null || result.HasErrors)
                        throw new Exception("Error");

                    if (this.cache)
                        if (!asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri,result);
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
         * Returns the placeholder with HasErrors true on a parse failure. This makes
         * doInBackground report "Error on web server".
         */
        private DSOResult_NedobavljenoPoArtiklih locParseString(byte[] response) {
            DSOResult_NedobavljenoPoArtiklih result_nedobavljenoPoArtiklih = new DSOResult_NedobavljenoPoArtiklih();
            result_nedobavljenoPoArtiklih.HasErrors = true;
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                result_nedobavljenoPoArtiklih = objectMapper.readValue(response, DSOResult_NedobavljenoPoArtiklih.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result_nedobavljenoPoArtiklih;
        }

        @Override
        protected void onPostExecute(DSOResult_NedobavljenoPoArtiklih result) {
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
