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
import si.Cynerio.IQube.Data.Casa.cResCasaReport;
import si.Cynerio.IQube.Data.Casa.cResCasaReportAnalitika;
import si.Cynerio.IQube.Data.Casa.cResCasaReport_MC;
import si.Cynerio.IQube.Data.DSOResult_ZakljucnicaKomOdobritevPodrobno;
import si.Cynerio.IQube.Data.cResNotif_Notifications;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Util.Utils;

/**
 * Groups the report, approval-detail and notification downloads. Each is an AsyncTask that fetches
 * JSON, maps it with Jackson and hands the result to a listener on the UI thread.
 */
public class WebService {
    //CASA
    public static abstract class OnCasaReportAnalitikaListener {
        public abstract void OnSuccess(cResCasaReportAnalitika result);

        public abstract void OnStart();

        /**
         * Reached only when OnSuccess itself throws. Download and parse failures still arrive
         * through OnSuccess, with HasErrors set.
         */
        public abstract void OnError(final int errorCode, final String errorMessage);
    }

    /**
     * The cache flag is a boolean here, unlike the int modes in the other report tasks. When true,
     * a cached entry is returned and a fresh result is stored only if the key is still absent.
     */
    private static class Ws_CasaReportAnalitika extends AsyncTask<String, Integer, cResCasaReportAnalitika> {
        private String _uri = "";
        private OnCasaReportAnalitikaListener _onResulListener = null;
        private boolean cache = false;
        ApplicationSingletonClass asc;

        /**
         * The context must be the application object, because it is cast to CynerioApplication. An
         * Activity context would throw ClassCastException here.
         */
        public Ws_CasaReportAnalitika(final String uri, final Context context, final boolean cache) {
            _uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnCasaReportAnalitikaListener oResultListener) {
            _onResulListener = oResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResCasaReportAnalitika doInBackground(String... pafRoot) {
            // Starts out as an error result, so every early exit that doesn't replace it reports
            // HasErrors. This covers no root argument and a null packet, and in those two cases
            // ErrorMessage is left unset.
            cResCasaReportAnalitika result = new cResCasaReportAnalitika();
            result.HasErrors = true;
            if (pafRoot.length > 0) {

                String strRoot = pafRoot[0];
                String strUri = _uri;

                // The cache is checked before connectivity, so a cached result is served even when
                // offline. The cached instance itself is returned, not a copy made here.
                if (cache) {
                    // The cache key is the relative uri alone, without the root. The same uri
                    // fetched under two different roots shares one entry.
                    if (asc.ocontainsCasheData(strUri)) {
                        result = (cResCasaReportAnalitika) asc.ogetCasheData(strUri);
                        return result;
                    }
                }

                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    // Root and uri are joined with no separator, so one of them must supply the
                    // slash. For example, a root ending in "/" plus "report?id=5".
                    byte[] packet = Utils.ExecuteHTTP_WebGet(strRoot.concat(strUri), asc);

                    if (packet != null) {
                        result = locParseString(packet);

                        // A parse failure comes back as the placeholder with HasErrors true.
                        // Throwing here routes it to the generic server-error message below, and a
                        // failed result is never cached.
                        if (result == null || result.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache) {
                            // Only the first successful response for a key is stored. Later
                            // fetches with cache on never overwrite it.
                            if (!asc.ocontainsCasheData(strUri)) {
                                asc.oputCasheData(strUri, result);
                            }
                        }
                    }
                } catch (OutOfMemoryError oomE) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oomE.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Returns a fresh object with HasErrors true when the bytes are not valid JSON for the
         * type. The caller treats that the same as a server-side error.
         */
        private cResCasaReportAnalitika locParseString(byte[] packet) {
            cResCasaReportAnalitika result = new cResCasaReportAnalitika();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            // Dates in the JSON must match this pattern exactly, with no fractional seconds or
            // zone offset. Any other form makes the mapping fail.
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            // Extra fields from the server are ignored, so added properties don't break older
            // clients.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try
            {
                result = mapper.readValue(packet,cResCasaReportAnalitika.class);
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
        protected void onPostExecute(cResCasaReportAnalitika result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
//END CASA

    //CASA MC
    public static abstract class OnCasaReport_MCListener {
        public abstract void OnSuccess(cResCasaReport_MC result);
        public abstract void OnStart();
        public abstract void OnError(final int errorCode, final String errorMessage);
    }

    /**
     * The cache is an int mode. 1 means read from the cache and store the result. 2 means drop the
     * entry first, always fetch, then store the fresh result. Any other value neither reads nor
     * writes the cache.
     */
    private static class Ws_CasaReport_MC extends AsyncTask<String, Integer, cResCasaReport_MC> {
        private String _uri = "";
        private int cache = 1;
        private OnCasaReport_MCListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_CasaReport_MC(final String uri, final Context context, int cache) {
            _uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnCasaReport_MCListener oResultListener) {
            _onResulListener = oResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResCasaReport_MC doInBackground(String... pafRoot) {
            cResCasaReport_MC result = new cResCasaReport_MC();
            result.HasErrors = true;
            if (pafRoot.length > 0) {

                String strRoot = pafRoot[0];
                String strUri = _uri;

                if (cache == 1)
                {
                    if (asc.ocontainsCasheData(strUri)) {
                        result = (cResCasaReport_MC) asc.ogetCasheData(strUri);
                        return result;
                    }
                }
                else if (cache == 2)
                {
                    // Mode 2 clears before the connectivity check. An offline forced refresh
                    // therefore also loses the previously cached copy.
                    asc.oclearCacheData(strUri);
                }

                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] packet = Utils.ExecuteHTTP_WebGet(strRoot.concat(strUri), asc);

                    if (packet != null) {
                        result = locParseString(packet);

                        if (result == null || result.HasErrors) {
                            throw new Exception("Error");
                        }
                        // Unlike the boolean-cache tasks, both modes replace any existing entry,
                        // so the newest successful response wins.
                        if (cache == 1 || cache == 2)
                        {
                            if (asc.ocontainsCasheData(strUri)) {
                                asc.oclearCacheData(strUri);
                            }
                            asc.oputCasheData(strUri, result);
                        }
                    }
                } catch (OutOfMemoryError oomE) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oomE.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        private cResCasaReport_MC locParseString(byte[] packet) {
            cResCasaReport_MC result = new cResCasaReport_MC();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try
            {
                result = mapper.readValue(packet, cResCasaReport_MC.class);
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
        protected void onPostExecute(cResCasaReport_MC result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    //END CASA MC

    //CASA
    public static abstract class OnCasaReportListener {
        public abstract void OnSuccess(cResCasaReport result);

        public abstract void OnStart();

        public abstract void OnError(final int errorCode, final String errorMessage);
    }

    /**
     * Same int cache modes as the MC task: 1 is read and store, 2 is forced refresh and store,
     * other values skip the cache.
     */
    private static class Ws_CasaReport extends AsyncTask<String, Integer, cResCasaReport> {
        private String _uri = "";
        private int cache = 1;
        private OnCasaReportListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_CasaReport(final String uri, final Context context, int cache) {
            _uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnCasaReportListener oResultListener) {
            _onResulListener = oResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResCasaReport doInBackground(String... pafRoot) {
            cResCasaReport result = new cResCasaReport();
            result.HasErrors = true;
            if (pafRoot.length > 0) {

                String strRoot = pafRoot[0];
                String strUri = _uri;

                if (cache == 1)
                {
                    if (asc.ocontainsCasheData(strUri)) {
                        result = (cResCasaReport) asc.ogetCasheData(strUri);
                        return result;
                    }
                }
                else if (cache == 2)
                {
                    // The entry is removed even if the following fetch fails, so a failed refresh
                    // leaves nothing cached for this uri.
                    asc.oclearCacheData(strUri);
                }

                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] packet = Utils.ExecuteHTTP_WebGet(strRoot.concat(strUri), asc);

                    if (packet != null) {
                        result = locParseString(packet);

                        if (result == null || result.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache == 1 || cache == 2)
                        {
                            if (asc.ocontainsCasheData(strUri)) {
                                asc.oclearCacheData(strUri);
                            }
                            asc.oputCasheData(strUri, result);
                        }
                    }
                } catch (OutOfMemoryError oomE) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oomE.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        private cResCasaReport locParseString(byte[] packet) {
            cResCasaReport result = new cResCasaReport();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try
            {
                result = mapper.readValue(packet, cResCasaReport.class);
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
        protected void onPostExecute(cResCasaReport result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    /**
     * Held by the outer instance. The inner, non-static tasks below keep a reference to this
     * WebService while they run.
     */
    private final Context context;

    public abstract static class OnZakljucnicaKomOdobritevPodrobnoListener {
        public abstract void OnSuccess(DSOResult_ZakljucnicaKomOdobritevPodrobno result);

        public abstract void OnStart();

        public abstract void OnError(final int errorCode, final String errorMessage);
    }

    /**
     * A non-static inner class, so it can only be created through a WebService instance. Cache
     * modes are the same as the report tasks, and the default 0 bypasses the cache.
     */
    private class Ws_ZakljucnicaKomOdobritevPodrobno extends AsyncTask<String, Integer, DSOResult_ZakljucnicaKomOdobritevPodrobno> {

        private String _uri = "";
        private int cache = 0;
        private OnZakljucnicaKomOdobritevPodrobnoListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_ZakljucnicaKomOdobritevPodrobno(final String uri, final Context context, int cache) {
            _uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnZakljucnicaKomOdobritevPodrobnoListener oResultListener) {
            _onResulListener = oResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResult_ZakljucnicaKomOdobritevPodrobno doInBackground(String... pafRoot) {
            DSOResult_ZakljucnicaKomOdobritevPodrobno result = new DSOResult_ZakljucnicaKomOdobritevPodrobno();
            result.HasErrors = true;

            if (pafRoot.length > 0) {

                String strRoot = pafRoot[0];
                String strUri = _uri;

                if (cache == 1) {
                    if (asc.ocontainsCasheData(strUri)) {
                        result = (DSOResult_ZakljucnicaKomOdobritevPodrobno) asc.ogetCasheData(strUri);
                        return result;
                    }
                } else if (cache == 2) {
                    asc.oclearCacheData(strUri);
                }

                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] packet = Utils.ExecuteHTTP_WebGet(strRoot.concat(strUri), asc);

                    if (packet != null) {
                        result = locParseString(packet);

                        if (result == null || result.HasErrors) {
                            throw new Exception("Error");
                        }
                        if (cache == 1 || cache == 2) {
                            if (asc.ocontainsCasheData(strUri)) {
                                asc.oclearCacheData(strUri);
                            }
                            asc.oputCasheData(strUri, result);
                        }
                    }
                } catch (OutOfMemoryError oomE) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oomE.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * No date format is set here, so date fields use Jackson's default handling rather than
         * the pattern the other tasks use.
         */
        private DSOResult_ZakljucnicaKomOdobritevPodrobno locParseString(byte[] packet) {
            DSOResult_ZakljucnicaKomOdobritevPodrobno result = new DSOResult_ZakljucnicaKomOdobritevPodrobno();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try
            {
                result = mapper.readValue(packet, DSOResult_ZakljucnicaKomOdobritevPodrobno.class);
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
        protected void onPostExecute(DSOResult_ZakljucnicaKomOdobritevPodrobno result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    //Notifications
    public abstract static class OnGetNotificationsListener {
        public abstract void OnSuccess(cResNotif_Notifications result);

        public abstract void OnStart();

        public abstract void OnError(final int errorCode, final String errorMessage);
    }

    /**
     * Boolean-cache task like the analytics one. The first successful response per uri is kept.
     */
    private class Ws_Notification extends AsyncTask<String, Integer, cResNotif_Notifications> {
        private String _uri = "";
        private OnGetNotificationsListener _onResulListener = null;
        ApplicationSingletonClass asc;
        private boolean cache = false;

        /**
         * This constructor sets neither the cache flag nor asc, and doInBackground uses asc
         * whenever a root is passed.
         */
        public Ws_Notification(final String uri, final Context context) {
            _uri = uri;
        }

        public Ws_Notification(final String uri, final Context context, final boolean cache) {
            _uri = uri;
            this.cache = cache;
            asc = ((CynerioApplication) context).getSingletonClass();
        }

        public void setOnResultListener(OnGetNotificationsListener oResultListener) {
            _onResulListener = oResultListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResNotif_Notifications doInBackground(String... pastrRoot) {
            cResNotif_Notifications result = new cResNotif_Notifications();
            result.HasErrors = true;
            if (pastrRoot.length > 0) {
                String strRoot = pastrRoot[0];
                String strUri = _uri;

                if (cache) {
                    if (asc.ocontainsCasheData(strUri)) {
                        result = (cResNotif_Notifications) asc.ogetCasheData(strUri);
                        return result;
                    }
                }

                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }

                    byte[] packet = Utils.ExecuteHTTP_WebGet(strRoot.concat(strUri), asc);

                    if (packet != null) {

                        result = locParseString(packet);

                        if (result == null || result.HasErrors) {
                            throw new Exception("Error");
                        }

                        // A cached entry is kept as is. Only an absent key gets the new result.
                        if (cache) {
                            if (!asc.ocontainsCasheData(strUri)) {
                                asc.oputCasheData(strUri, result);
                            }
                        }
                    }
                } catch (OutOfMemoryError oomE) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    oomE.printStackTrace();
                } catch (Exception e) {
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }

        private cResNotif_Notifications locParseString(byte[] packet) {
            cResNotif_Notifications result = new cResNotif_Notifications();
            result.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try
            {
                result = mapper.readValue(packet,cResNotif_Notifications.class);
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
        protected void onPostExecute(cResNotif_Notifications result) {
            super.onPostExecute(result);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(result);
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
//End Notifications
}
