package si.Cynerio.IQube.Net;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.text.SimpleDateFormat;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_ImageInfo;
import si.Cynerio.IQube.Data.DSOResult_KonkurencaCenik;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentAktivnostObdobje;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_Artikel;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Util.Utils;

public class WebService {
    private final Context context;

    public abstract static class OnGetArtikelImageInfoListener{
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_ImageInfo result);
        public abstract void OnError(int error_code, String error_string);
    }
    public abstract static class OnKonkurencaArtikelPodrobnoListener{
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KonkurencaCenik result);
        public abstract void OnError(int error_code, String error_string);
    }
    public abstract static class OnGetFileListener{
        public abstract void OnStart();
        public abstract void OnSuccess(Uri result);
        public abstract void OnError(int error_code, String error_string);
    }
    public abstract static class OnGetImageListener{
        public abstract void OnStart();
        public abstract void OnSuccess(Bitmap result);
        public abstract void OnError(int error_code, String error_string);
    }
    public abstract static class OnArtikelSingleRecordListener{
        public abstract void OnStart();
        public abstract void OnSuccess(cResWSIQ_Artikel result);
        public abstract void OnError(int error_code, String error_string);
    }
    public abstract static class OnAgentAktivnostObdobjeListener{
        public abstract void OnStart();
        public abstract void OnSuccess(cResWSIQ_AgentAktivnostObdobje result);
        public abstract void OnError(int error_code, String error_string);
    }

    private class Ws_GetImage extends AsyncTask<String, Integer, Bitmap>{
        private String _uri = "";
        private boolean cache = false;
        private OnGetImageListener _onResulListener = null;

        ApplicationSingletonClass asc;

        public Ws_GetImage(String uri, Context context, boolean cache){
            _uri = uri;
            this.cache = cache;

            asc = ((CynerioApplication) context).getSingletonClass();
        }
        public void setOnResultListener(OnGetImageListener listener) {
            _onResulListener = listener; }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener!=null) _onResulListener.OnStart();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            if (params.length>0) {
                String url = params[0];

                // The cache key is only the relative uri, not the base url plus uri. Two base urls
                // with the same uri share one cache entry, and the cached object is cast straight
                // to Bitmap.
                if (cache==true) if (asc.ocontainsCasheData(_uri)) return (Bitmap)asc.ogetCasheData(_uri);
                try {
                    if (asc.isOnline()) {
                        Bitmap r = null;
                        // The base url from params[0] and the relative uri are joined as plain
                        // text. Any separator must already be present in one of them.
                        r = Utils.ExecuteHTTP_WebGet_Bitmap(url.concat(_uri), asc);
                        return r;
                    } else {
                        return null;
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A missing param, no connection and any error all end as null. The listener's
            // OnSuccess still runs with that null, so callers must check it themselves.
            return  null;
        }

        @Override protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                // OnError runs only when OnSuccess itself throws. Failures in the background work
                // reach the listener as OnSuccess with a null or error-flagged result.
                if (_onResulListener!=null) _onResulListener.OnSuccess(result);
            }catch (Exception ex) {
                if (_onResulListener!=null) _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }
    private class Ws_GetPriponkeImageInfo extends AsyncTask<String, Integer, DSOResult_ImageInfo>{
        private String _uri = "";
        private boolean cache = false;
        private OnGetArtikelImageInfoListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_GetPriponkeImageInfo(String uri, Context context, boolean cache){
            _uri = uri;
            this.cache = cache;

            asc = ((CynerioApplication) context).getSingletonClass();
        }
        public void setOnResultListener(OnGetArtikelImageInfoListener listener) {
            _onResulListener = listener; }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener!=null) _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_ImageInfo doInBackground(String... params) {
            // The result starts out flagged as an error. Every early exit (no params, null body,
            // caught exception) therefore returns HasErrors = true, and only a parsed, error-free
            // response clears it.
            DSOResult_ImageInfo r = new DSOResult_ImageInfo();
            r.HasErrors = true;
            if (params.length>0) {
                String url = params[0];

                // A cache hit skips the online check and the request. Only results that passed the
                // HasErrors check are ever stored, so a hit is always a successful earlier
                // response.
                if (cache==true) if (asc.ocontainsCasheData(_uri)) return (DSOResult_ImageInfo)asc.ogetCasheData(_uri);
                try {
                    if (asc.isOnline()) {
                        byte[] result = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                        // When the body is null, the code falls through to the final return with
                        // HasErrors still true and ErrorMessage not set.
                        if (result!=null) {

                            r = locParseString(result);

                            // A parse failure (null) and a server-reported error both become the
                            // generic "Error on web server" message in the catch below. Any
                            // message the server sent is overwritten.
                            if (r==null || r.HasErrors == true) throw new Exception("Error");
                            // The entry is stored only when none exists yet, so an entry that is
                            // already cached is never refreshed here.
                            if (cache==true)  if (!asc.ocontainsCasheData(_uri)) asc.oputCasheData(_uri, r);
                            return r;
                        }
                    } else {
                        // The offline message is passed through the app's translation lookup, so
                        // the English text acts as the key.
                        r.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return r;
                    }

                } catch (OutOfMemoryError e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return r;
        }

        /**
         * Returns the error-flagged placeholder when Jackson fails, not null. Callers still treat
         * that as a failure because HasErrors is true. If readValue succeeds, HasErrors comes from
         * the JSON or the class default.
         */
        private DSOResult_ImageInfo locParseString(byte[] result) {
            DSOResult_ImageInfo r = new DSOResult_ImageInfo();
            r.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();

            // Unknown JSON fields are ignored, so the server can add properties without breaking
            // parsing here.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                r = mapper.readValue(result, DSOResult_ImageInfo.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return r;
        }


        @Override protected void onPostExecute(DSOResult_ImageInfo result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener!=null) _onResulListener.OnSuccess(result);
            }catch (Exception ex) {
                // The message is the app's fixed error text, not translated, and error code -1 is
                // the only code this class sends.
                if (_onResulListener!=null) _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }
    private class Ws_GetPdf extends AsyncTask<String, Integer, Uri>{
        private String _uri = "";
        private String mFileName = "";
        private boolean cache = false;
        private OnGetFileListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_GetPdf(String uri, Context context, boolean cache, String fileName){
            _uri = uri;
            this.cache = cache;

            asc = ((CynerioApplication) context).getSingletonClass();

            mFileName = fileName;
        }
        public void setOnResultListener(OnGetFileListener listener) {
            _onResulListener = listener; }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener!=null) _onResulListener.OnStart();
        }

        @Override
        protected Uri doInBackground(String... params) {
            if (params.length>0) {
                String url = params[0];

                // A cached value of a different type under the same key would throw
                // ClassCastException here. That happens before the try block, so it is not caught.
                if (cache==true) if (asc.ocontainsCasheData(_uri)) return (Uri) asc.ogetCasheData(_uri);
                try {
                    if (asc.isOnline()) {
                        Uri r = null;
                        // mFileName is passed through to the download helper, which builds the
                        // returned Uri. A null result means offline, a missing param or a caught
                        // error.
                        r = Utils.ExecuteHTTP_WebGet_File(url.concat(_uri), asc, mFileName);
                        return r;
                    } else {
                        return null;
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return  null;
        }

        @Override protected void onPostExecute(Uri result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener!=null) _onResulListener.OnSuccess(result);
            }catch (Exception ex) {
                if (_onResulListener!=null) _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }
    private class Ws_KonkurencaCenik extends AsyncTask<String, Integer, DSOResult_KonkurencaCenik>{
        private String _uri = "";
        private boolean cache = false;
        private OnKonkurencaArtikelPodrobnoListener _onResulListener = null;
        ApplicationSingletonClass asc;

        /**
         * This constructor leaves caching off (false).
         */
        public Ws_KonkurencaCenik(String uri, Context context){
            _uri = uri;

            asc = ((CynerioApplication) context).getSingletonClass();
        }
        public Ws_KonkurencaCenik(String uri, Context context, boolean cache){
            _uri = uri;
            this.cache = cache;

            asc = ((CynerioApplication) context).getSingletonClass();
        }
        public void setOnResultListener(OnKonkurencaArtikelPodrobnoListener listener) {
            _onResulListener = listener; }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener!=null) _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_KonkurencaCenik doInBackground(String... params) {
            DSOResult_KonkurencaCenik r = new DSOResult_KonkurencaCenik();
            r.HasErrors = true;
            if (params.length>0) {
                String url = params[0];

                if (cache==true) if (asc.ocontainsCasheData(_uri)) return (DSOResult_KonkurencaCenik)asc.ogetCasheData(_uri);
                try {
                    if (asc.isOnline()) {
                        byte[] result = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                        if (result!=null) {

                            r = locParseString(result);

                            if (r==null || r.HasErrors == true) throw new Exception("Error");
                            if (cache==true)  if (!asc.ocontainsCasheData(_uri)) asc.oputCasheData(_uri, r);
                            return r;
                        }
                    } else {
                        r.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return r;
                    }

                } catch (OutOfMemoryError e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return r;
        }

        private DSOResult_KonkurencaCenik locParseString(byte[] result) {
            DSOResult_KonkurencaCenik r = new DSOResult_KonkurencaCenik();
            r.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            // Dates are parsed as local-time ISO timestamps without zone or milliseconds, e.g.
            // "2020-01-31T14:05:00". Other formats make readValue fail, and the error placeholder
            // is returned.
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                r = mapper.readValue(result, DSOResult_KonkurencaCenik.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return r;
        }

        @Override protected void onPostExecute(DSOResult_KonkurencaCenik result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener!=null) _onResulListener.OnSuccess(result);
            }catch (Exception ex) {
                // This task reports its error in English, unlike the image and article tasks.
                if (_onResulListener!=null) _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    private class Ws_ArtikelSingleRecord extends AsyncTask<String, Integer, cResWSIQ_Artikel>{
        private String _uri = "";
        private boolean cache = false;
        private OnArtikelSingleRecordListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_ArtikelSingleRecord(String uri, Context context, boolean cache){
            _uri = uri;
            this.cache = cache;

            asc = ((CynerioApplication) context).getSingletonClass();
        }
        public void setOnResultListener(OnArtikelSingleRecordListener listener) {
            _onResulListener = listener; }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener!=null) _onResulListener.OnStart();
        }

        @Override
        protected cResWSIQ_Artikel doInBackground(String... params) {
            cResWSIQ_Artikel r = new cResWSIQ_Artikel();
            r.HasErrors = true;
            if (params.length>0) {
                String url = params[0];

                // The cached object is returned by reference, so any caller that changes it also
                // changes what later cache hits return.
                if (cache==true) if (asc.ocontainsCasheData(_uri)) return (cResWSIQ_Artikel)asc.ogetCasheData(_uri);
                try {
                    if (asc.isOnline()) {
                        byte[] result = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                        if (result!=null) {

                            r = locParseString(result);

                            if (r==null || r.HasErrors == true) throw new Exception("Error");
                            if (cache==true)  if (!asc.ocontainsCasheData(_uri)) asc.oputCasheData(_uri, r);
                            return r;
                        }
                    } else {
                        r.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return r;
                    }

                } catch (OutOfMemoryError e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return r;
        }

        private cResWSIQ_Artikel locParseString(byte[] result) {
            cResWSIQ_Artikel r = new cResWSIQ_Artikel();
            r.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();

            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                r = mapper.readValue(result, cResWSIQ_Artikel.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return r;
        }

        @Override protected void onPostExecute(cResWSIQ_Artikel result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener!=null) _onResulListener.OnSuccess(result);
            }catch (Exception ex) {
                if (_onResulListener!=null) _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }
    private class Ws_AgentAktivnost extends AsyncTask<String, Integer, cResWSIQ_AgentAktivnostObdobje>{
        private String _uri = "";
        /**
         * Cache mode for this task. The constructor takes no cache argument, so only code inside
         * the class can change it from 0.
         */
        private int cache = 0; // 0-Online, 1-Online&SaveInRamMemory, 2-Online&NoRead(=ClearCache)InRamMemory
        private OnAgentAktivnostObdobjeListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_AgentAktivnost(String uri, Context context){
            _uri = uri;

            asc = ((CynerioApplication) context).getSingletonClass();
        }
        public void setOnResultListener(OnAgentAktivnostObdobjeListener listener) {
            _onResulListener = listener; }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener!=null) _onResulListener.OnStart();
        }
        @Override
        protected cResWSIQ_AgentAktivnostObdobje doInBackground(String... params) {
            cResWSIQ_AgentAktivnostObdobje r = new cResWSIQ_AgentAktivnostObdobje();
            r.HasErrors = true;
            if (params.length>0) {
                String url = params[0];

                if (cache==1) {
                    // Mode 1 returns the cached result and makes no request. Mode 2 drops the
                    // entry first, so a failed fetch leaves nothing cached for this uri. Mode 0
                    // neither reads nor writes the cache. Nothing in this class assigns the field,
                    // so it stays 0.
                    if (asc.ocontainsCasheData(_uri)) return (cResWSIQ_AgentAktivnostObdobje)asc.ogetCasheData(_uri);
                } else if (cache==2) asc.oclearCacheData(_uri);
                try {
                    if (asc.isOnline()) {
                        byte[] result = Utils.ExecuteHTTP_WebGet(url.concat(_uri), asc);
                        if (result!=null) {

                            r = locParseString(result);

                            if (r==null || r.HasErrors == true) throw new Exception("Error");
                            // Both cache modes store a successful result. The old entry is cleared
                            // before the put, so the newest response replaces it rather than being
                            // kept.
                            if (cache==1 || cache==2) {
                                if (asc.ocontainsCasheData(_uri)) asc.oclearCacheData(_uri);
                                asc.oputCasheData(_uri, r);
                            }
                            return r;
                        }
                    } else {
                        r.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return r;
                    }

                } catch (OutOfMemoryError e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e.printStackTrace();
                } catch (Exception e) {
                    r.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return r;
        }

        /**
         * Same parsing as the other tasks, with the same fixed date pattern. Any Jackson failure
         * yields the HasErrors placeholder, not null.
         */
        private cResWSIQ_AgentAktivnostObdobje locParseString(byte[] result) {
            cResWSIQ_AgentAktivnostObdobje r = new cResWSIQ_AgentAktivnostObdobje();
            r.HasErrors = true;

            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                r = mapper.readValue(result, cResWSIQ_AgentAktivnostObdobje.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return r;
        }

        @Override protected void onPostExecute(cResWSIQ_AgentAktivnostObdobje result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener!=null) _onResulListener.OnSuccess(result);
            }catch (Exception ex) {
                if (_onResulListener!=null) _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

}
