package si.Cynerio.IQube.Net;

import android.content.Context;
import android.os.AsyncTask;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResultAnalys_FinancniPodatkiPP;
import si.Cynerio.IQube.Data.PRST.cResPRSTNastavitve;
import si.Cynerio.IQube.Data.PRST.cResPRST_S1;
import si.Cynerio.IQube.Data.PRST.cResPRST_S2;
import si.Cynerio.IQube.Data.PRST.cResPRST_S3;
import si.Cynerio.IQube.Data.PRST.cResPRST_S4;
import si.Cynerio.IQube.Data.PRST.cResPRST_S5;
import si.Cynerio.IQube.Data.PRST.cResPRST_S6;
import si.Cynerio.IQube.Data.ProdajniRegal.cRes_ProdajniRegal;
import si.Cynerio.IQube.Data.StanjeKomisijeZaOdjavo.cResStanjeKomisijeZaOdjavo;
import si.Cynerio.IQube.DataWSIQ.Ankete.cResult_Anketa;
import si.Cynerio.IQube.DataWSIQ.Ankete.cResult_Ankete;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PlanObiska;
import si.Cynerio.IQube.DataWSIQ.cRetPrejemnikAndPP;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Util.Utils;

public class WebService {
    private final Context context;
    // region >>---EVENTS---<<

    public abstract static class OnIQPlanObiskaZaZaposlencaListener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnSuccess(cResWSIQ_PlanObiska data);

        public abstract void OnStart();
    }

    public abstract static class OnGetPrejemnikAndPPZaZaposlencaListener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnSuccess(cRetPrejemnikAndPP data);

        public abstract void OnStart();
    }

    public abstract static class OnFinancniPodatkiPPListener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnSuccess(DSOResultAnalys_FinancniPodatkiPP data);

        public abstract void OnStart();
    }

    public abstract static class OnGetAnketeListener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnSuccess(cResult_Ankete data);

        public abstract void OnStart();
    }

    public abstract static class OnGetAnketaListener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnSuccess(cResult_Anketa data);

        public abstract void OnStart();
    }

    // endregion
    // region >>---Ws_Anketa---<<

    private class Ws_Anketa extends AsyncTask<String, Integer, cResult_Anketa> {
        private String _uri = "";
        private int cache = 0;
        private WebService.OnGetAnketaListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_Anketa(String uri, Context c, int eXCache) {
            this._uri = uri;
            this.cache = eXCache;
            asc = ((CynerioApplication) c).getSingletonClass();
        }

        public void setOnResultListener(WebService.OnGetAnketaListener listener) {
            this._onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResult_Anketa doInBackground(String... strings) {
            cResult_Anketa locRes = new cResult_Anketa();
            locRes.HasErrors = true;
            // Only strings[0] is used as the base address; with no arguments nothing is fetched
            // and the preset error result, with HasErrors true and no message, is returned. The
            // request address is base + _uri, while the cache key is _uri alone, so two bases
            // sharing a path share one cache entry.
            if (strings.length > 0) {
                String baseURL = strings[0];
                // preverimo ali imamo vkljuceno predpomnilnjenje
                if (this.cache == 1) {
                    if (asc.ocontainsCasheData(_uri))
                        return (cResult_Anketa) asc.ogetCasheData(_uri);
                } else if (this.cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return locRes;
                    }
                    // A null response is not treated as an error: locRes keeps HasErrors true but
                    // gets no ErrorMessage, so the listener receives an error result with an empty
                    // message.
                    byte[] data = Utils.ExecuteHTTP_WebGet((baseURL + _uri), asc);
                    if (data != null) {
                        cResult_Anketa d = locParseString(data);
                        // Only a result that parsed and reports no errors is cached, so a failed
                        // call never replaces a good cached entry; in mode 2 the entry was already
                        // cleared above, so a failure leaves no entry at all.
                        if ((d != null) && (!d.HasErrors)) {
                            // dodamo podatke v predpomnilnik
                            if ((this.cache == 1) || (this.cache == 2)) {
                                if (asc.ocontainsCasheData(_uri)) {
                                    asc.oclearCacheData(_uri);
                                }
                                asc.oputCasheData(_uri, d);
                            }
                            locRes = d;
                        } else {
                            // A parsed result that reports HasErrors is still passed on, so it
                            // keeps its own fields, but the throw below overwrites its
                            // ErrorMessage with the generic server error text.
                            if (d != null)
                                locRes = d;
                            throw new Exception("Error");
                        }
                    }
                } catch (OutOfMemoryError e2) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e2.printStackTrace();
                } catch (Exception e) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return locRes;
        }

        /**
         * Unknown JSON properties are ignored so that extra fields from the server do not fail the
         * whole parse. On any parse failure the returned object is the fresh one with HasErrors
         * true, so the caller takes the error branch.
         */
        private cResult_Anketa locParseString(byte[] data) {
            cResult_Anketa rootElement = new cResult_Anketa();
            rootElement.HasErrors = true;
            // A new ObjectMapper is built on every call; because of the configure call it cannot
            // be shared unless it is set up the same way.
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                rootElement = mapper.readValue(data, cResult_Anketa.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rootElement;
        }

        @Override
        protected void onPostExecute(cResult_Anketa data) {
            super.onPostExecute(data);
            try {
                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(data);
                }
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }

    // endregion
    // region >>---Ws_AnketeZaPartnerja---<<

    private class Ws_AnketeZaPartnerja extends AsyncTask<String, Integer, cResult_Ankete> {
        private String _uri = "";
        private int cache = 0;
        private WebService.OnGetAnketeListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_AnketeZaPartnerja(String uri, Context c, int eXCache) {
            this._uri = uri;
            this.cache = eXCache;
            asc = ((CynerioApplication) c).getSingletonClass();
        }

        public void setOnResultListener(WebService.OnGetAnketeListener listener) {
            this._onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResult_Ankete doInBackground(String... strings) {
            cResult_Ankete locRes = new cResult_Ankete();
            locRes.HasErrors = true;
            if (strings.length > 0) {
                String baseURL = strings[0];
                // preverimo ali imamo vkljuceno predpomnilnjenje
                if (this.cache == 1) {
                    if (asc.ocontainsCasheData(_uri)) {
                        return (cResult_Ankete) asc.ogetCasheData(_uri);
                    }
                } else if (this.cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {

                        locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return locRes;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet((baseURL + _uri), asc);
                    // When the GET returns null, the result keeps HasErrors true with no
                    // ErrorMessage set.
                    if (data != null) {
                        cResult_Ankete d = locParseString(data);
                        if ((d != null) && (!d.HasErrors)) {
                            // dodamo podatke v predpomnilnik
                            if ((this.cache == 1) || (this.cache == 2)) {
                                if (asc.ocontainsCasheData(_uri)) {
                                    asc.oclearCacheData(_uri);
                                }
                                asc.oputCasheData(_uri, d);
                            }
                            locRes = d;
                        } else {
                            if (d != null)
                                locRes = d;
                            throw new Exception("Error");
                        }
                    }
                } catch (OutOfMemoryError e2) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e2.printStackTrace();
                } catch (Exception e) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return locRes;
        }

        /**
         * A parse failure leaves a default object with HasErrors true, which sends doInBackground
         * into its error branch.
         */
        private cResult_Ankete locParseString(byte[] data) {
            cResult_Ankete rootElement = new cResult_Ankete();
            rootElement.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                rootElement = mapper.readValue(data, cResult_Ankete.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rootElement;
        }

        @Override
        protected void onPostExecute(cResult_Ankete data) {
            super.onPostExecute(data);
            try {
                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(data);
                }
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }

    // endregion
    // region >>---Ws_IQPlanObiskaZaZaposlenca---<<

    private class Ws_IQPlanObiskaZaZaposlenca extends AsyncTask<String, Integer, cResWSIQ_PlanObiska> {
        private String _uri = "";
        private int cache = 0;
        private WebService.OnIQPlanObiskaZaZaposlencaListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_IQPlanObiskaZaZaposlenca(String uri, Context c, int eXCache) {
            this._uri = uri;
            this.cache = eXCache;
            asc = ((CynerioApplication) c).getSingletonClass();
        }

        public void setOnResultListener(WebService.OnIQPlanObiskaZaZaposlencaListener listener) {
            this._onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cResWSIQ_PlanObiska doInBackground(String... strings) {
            cResWSIQ_PlanObiska locRes = new cResWSIQ_PlanObiska();
            locRes.HasErrors = true;
            if (strings.length > 0) {
                String baseURL = strings[0];
                // preverimo ali imamo vkljuceno predpomnilnjenje
                if (this.cache == 1) {
                    // A cache hit skips the online check, so this returns data even when offline.
                    if (asc.ocontainsCasheData(_uri)) {
                        return (cResWSIQ_PlanObiska) asc.ogetCasheData(_uri);
                    }
                } else if (this.cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return locRes;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet((baseURL + _uri), asc);
                    // A null download leaves locRes as an error result without a message.
                    if (data != null) {
                        cResWSIQ_PlanObiska d = locParseString(data);
                        // Only error-free results are stored, replacing any older entry under
                        // _uri.
                        if ((d != null) && (!d.HasErrors)) {
                            // dodamo podatke v predpomnilnik
                            if ((this.cache == 1) || (this.cache == 2)) {
                                if (asc.ocontainsCasheData(_uri)) {
                                    asc.oclearCacheData(_uri);
                                }
                                asc.oputCasheData(_uri, d);
                            }
                            locRes = d;
                        } else {
                            if (d != null)
                                locRes = d;
                            throw new Exception("Error");
                        }
                    }
                } catch (OutOfMemoryError e2) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e2.printStackTrace();
                } catch (Exception e) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return locRes;
        }

        /**
         * Unknown fields are ignored; failures give a default object with HasErrors true.
         */
        private cResWSIQ_PlanObiska locParseString(byte[] data) {
            cResWSIQ_PlanObiska rootElement = new cResWSIQ_PlanObiska();
            rootElement.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                rootElement = mapper.readValue(data, cResWSIQ_PlanObiska.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rootElement;
        }

        @Override
        protected void onPostExecute(cResWSIQ_PlanObiska data) {
            super.onPostExecute(data);
            try {
                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(data);
                }
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }

    // endregion
    // region >>---Ws_PrejemnikAndPPZaZaposlenca---<<
	
    private class Ws_PrejemnikAndPPZaZaposlenca extends AsyncTask<String, Integer, cRetPrejemnikAndPP> {
        private String _uri = "";
        private int cache = 0;
        private WebService.OnGetPrejemnikAndPPZaZaposlencaListener _onResulListener = null;
        ApplicationSingletonClass asc = null;
		
        public Ws_PrejemnikAndPPZaZaposlenca(String uri, Context c, int eXCache) {
            this._uri = uri;
            this.cache = eXCache;
            asc = ((CynerioApplication) c).getSingletonClass();
        }

        public void setOnResultListener(WebService.OnGetPrejemnikAndPPZaZaposlencaListener listener) {
            this._onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected cRetPrejemnikAndPP doInBackground(String... strings) {
            cRetPrejemnikAndPP locRes = new cRetPrejemnikAndPP();
            locRes.HasErrors = true;
			
            if (strings.length > 0) {
                String baseURL = strings[0];
                // preverimo ali imamo vkljuceno predpomnilnjenje
                if (this.cache == 1) {
                    // Cache mode 1 returns the cached object without checking connectivity. Mode 2
                    // clears the entry first, so a failed refresh leaves the cache empty.
                    if (asc.ocontainsCasheData(_uri)) {
                        return (cRetPrejemnikAndPP) asc.ogetCasheData(_uri);
                    }
                } else if (this.cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {
                        locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return locRes;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet((baseURL + _uri), asc);
                    // A null download gives an error result with no message text.
                    if (data != null) {
                        cRetPrejemnikAndPP d = locParseString(data);
                        if ((d != null) && (!d.HasErrors)) {
                            // dodamo podatke v predpomnilnik
                            if ((this.cache == 1) || (this.cache == 2)) {
                                if (asc.ocontainsCasheData(_uri)) {
                                    asc.oclearCacheData(_uri);
                                }
                                asc.oputCasheData(_uri, d);
                            }
                            locRes = d;
                        } else {
                            if (d != null)
                                locRes = d;
                            throw new Exception("Error");
                        }
                    }
                } catch (OutOfMemoryError e2) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e2.printStackTrace();
                } catch (Exception e) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return locRes;
        }

        /**
         * Unknown properties are ignored; on a parse error a default object with HasErrors true is
         * returned.
         */
        private cRetPrejemnikAndPP locParseString(byte[] data) {
            cRetPrejemnikAndPP rootElement = new cRetPrejemnikAndPP();
            rootElement.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                rootElement = mapper.readValue(data, cRetPrejemnikAndPP.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rootElement;
        }

        @Override
        protected void onPostExecute(cRetPrejemnikAndPP data) {
            super.onPostExecute(data);
            try {
                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(data);
                }
            } catch (Exception e) {
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Prišlo je do napake");
            }
        }
    }

    // endregion
    // region >>---Ws_AnalizaFinancniPodatkiPP---<<

    private class Ws_AnalizaFinancniPodatkiPP extends AsyncTask<String, Integer, DSOResultAnalys_FinancniPodatkiPP> {
        private String _uri = "";
        private int cache = 0;
        private WebService.OnFinancniPodatkiPPListener _onResulListener = null;
        ApplicationSingletonClass asc;

        public Ws_AnalizaFinancniPodatkiPP(String uri, Context c, int eXCache) {
            this._uri = uri;
            this.cache = eXCache;
            asc = ((CynerioApplication) c).getSingletonClass();
        }

        public void setOnResultListener(WebService.OnFinancniPodatkiPPListener listener) {
            this._onResulListener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (_onResulListener != null)
                _onResulListener.OnStart();
        }

        @Override
        protected DSOResultAnalys_FinancniPodatkiPP doInBackground(String... strings) {
            DSOResultAnalys_FinancniPodatkiPP locRes = new DSOResultAnalys_FinancniPodatkiPP();
            locRes.HasErrors = true;
            if (strings.length > 0) {
                String baseURL = strings[0];
                // preverimo ali imamo vkljuceno predpomnilnjenje
                if (this.cache == 1) {
                    // Cached data is returned as-is when in cache mode 1, with no request and no
                    // online check.
                    if (asc.ocontainsCasheData(_uri)) {
                        return (DSOResultAnalys_FinancniPodatkiPP) asc.ogetCasheData(_uri);
                    }
                } else if (this.cache == 2) {
                    asc.oclearCacheData(_uri);
                }
                try {
                    if (!asc.isOnline()) {

                        locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return locRes;
                    }
                    byte[] data = Utils.ExecuteHTTP_WebGet((baseURL + _uri), asc);
                    // If the GET returns null, no ErrorMessage is set on the error result.
                    if (data != null) {
                        DSOResultAnalys_FinancniPodatkiPP d = locParseString(data);
                        if ((d != null) && (!d.HasErrors)) {
                            // dodamo podatke v predpomnilnik
                            if ((this.cache == 1) || (this.cache == 2)) {
                                if (asc.ocontainsCasheData(_uri)) {
                                    asc.oclearCacheData(_uri);
                                }
                                asc.oputCasheData(_uri, d);
                            }
                            locRes = d;
                        } else {
                            if (d != null)
                                locRes = d;
                            throw new Exception("Error");
                        }
                    }
                } catch (OutOfMemoryError e2) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    e2.printStackTrace();
                } catch (Exception e) {
                    locRes.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }

            }
            return locRes;
        }

        /**
         * Unknown fields are ignored; a failed parse yields a default object marked HasErrors.
         */
        private DSOResultAnalys_FinancniPodatkiPP locParseString(byte[] data) {
            DSOResultAnalys_FinancniPodatkiPP rootElement = new DSOResultAnalys_FinancniPodatkiPP();
            rootElement.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            try {
                rootElement = mapper.readValue(data, DSOResultAnalys_FinancniPodatkiPP.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rootElement;
        }

        @Override
        protected void onPostExecute(DSOResultAnalys_FinancniPodatkiPP data) {
            super.onPostExecute(data);
            try {
                if (_onResulListener != null) {
                    _onResulListener.OnSuccess(data);
                }
            } catch (Exception e) {
                if (_onResulListener != null) _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    // endregion
    // region >>---< Listeners >---<<

    public abstract static class OnProdajniRegalListener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnStart();

        public abstract void OnSuccess(cRes_ProdajniRegal data);
    }

    public abstract static class OnStanjeKomisijeZaOdjavoListener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnStart();

        public abstract void OnSuccess(cResStanjeKomisijeZaOdjavo data);
    }

    public abstract static class OnPRST_S6_Listener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnStart();

        public abstract void OnSuccess(cResPRST_S6 data);
    }

    public abstract static class OnPRST_S5_Listener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnStart();

        public abstract void OnSuccess(cResPRST_S5 data);
    }

    public abstract static class OnPRST_S4_Listener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnStart();

        public abstract void OnSuccess(cResPRST_S4 data);
    }

    public abstract static class OnPRST_S3_Listener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnStart();

        public abstract void OnSuccess(cResPRST_S3 data);
    }

    public abstract static class OnPRST_S2_Listener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnStart();

        public abstract void OnSuccess(cResPRST_S2 data);
    }

    public abstract static class OnPRST_S1_Listener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnStart();

        public abstract void OnSuccess(cResPRST_S1 data);
    }

    public abstract static class OnPRST_Nastavitve_Listener {
        public abstract void OnError(int rc, String errorText);

        public abstract void OnStart();

        public abstract void OnSuccess(cResPRSTNastavitve data);
    }

    // endregion

}
