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
import si.Cynerio.IQube.Data.DSOResult_PPInRange;
import si.Cynerio.IQube.Data.DSOResult_SpremljanjeAgentov;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PPPrejemnikAndPP;
import si.Cynerio.IQube.DataWSIQ.cRetISkl_NeprevzetiDokumenti;
import si.Cynerio.IQube.DataWSIQ.cRetISkl_PostavkeDokumenta;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Util.Utils;

public class WebService {

    private final Context context;

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //*
    //*  SpremljanjeAgentov
    //*
    public static abstract class OnSpremljanjeAgentovListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_SpremljanjeAgentov result);
        public abstract void OnError(int ErrNo, String MsgErroMsgr);
    }

    /**
     * Same GET, parse and cache flow, producing DSOResult_SpremljanjeAgentov.
     */
    private class Ws_SpremljanjeAgentov extends AsyncTask<String, Integer, DSOResult_SpremljanjeAgentov>{
        private String _uri = "";
        private boolean cache = false;
        private OnSpremljanjeAgentovListener _onResulListener = null;
        ApplicationSingletonClass asc;
        public Ws_SpremljanjeAgentov(String uri, Context con){
            _uri = uri;
        }
        /**
         * The cache flag and the singleton are set only by this constructor.
         */
        public Ws_SpremljanjeAgentov(String uri, Context con, boolean use_cache){
            _uri = uri;
            cache = use_cache;
            asc =  ((CynerioApplication) con).getSingletonClass();
        }
        public void setOnResultListener(OnSpremljanjeAgentovListener listener){
            _onResulListener = listener;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(_onResulListener != null)
                _onResulListener.OnStart();
        }
        @Override
        protected DSOResult_SpremljanjeAgentov doInBackground(String... urls) {
            DSOResult_SpremljanjeAgentov result = new  DSOResult_SpremljanjeAgentov();
            result.HasErrors = true;
            if(urls.length > 0) {
                String host = urls[0];
                // A cache hit is returned before the connectivity check, so cached data is still
                // served while offline.
                if(cache && asc.ocontainsCasheData(_uri)){
                    Object o = asc.ogetCasheData(_uri);
                    return (DSOResult_SpremljanjeAgentov)o;
                }
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }
                    byte[] response = Utils.ExecuteHTTP_WebGet(host.concat(_uri), asc);
                    if (response != null) {
                        result = locParseString(response);
                        // A parse failure leaves HasErrors set and is handled by the generic catch
                        // like a server error.
                        if (result == null || result.HasErrors) throw new Exception("Error");
                        //cache
                        if(cache && !asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri, result);
                        }
                    }
                }catch(OutOfMemoryError os){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    os.printStackTrace();
                }
                catch(Exception e){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }
        private  DSOResult_SpremljanjeAgentov locParseString(byte[] bytes){
            DSOResult_SpremljanjeAgentov response = new  DSOResult_SpremljanjeAgentov();
            response.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
            try {
                response = mapper.readValue(bytes, DSOResult_SpremljanjeAgentov.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(DSOResult_SpremljanjeAgentov response) {
            super.onPostExecute(response);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(response);
            }catch(Exception ex){
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //*
    //*  WS_GetIskl_PostavkeDokumenta
    //*

    public static abstract class OnGetiSkl_PostavkeDokumentaListener {
        public abstract void OnStart();
        public abstract void OnSuccess(cRetISkl_PostavkeDokumenta result);
        public abstract void OnError(int ErrNo, String MsgErroMsgr);
    }

    /**
     * Fetches document lines by GET, parses the JSON into cRetISkl_PostavkeDokumenta and can cache
     * the result under the request URI.
     */
    private class Ws_GetIskl_PostavkeDokumenta extends AsyncTask<String, Integer, cRetISkl_PostavkeDokumenta>{
        private String _uri = "";
        private boolean cache = false;
        private OnGetiSkl_PostavkeDokumentaListener _onResulListener = null;
        ApplicationSingletonClass asc;
        /**
         * The context must be the application object, since it is cast to CynerioApplication to
         * reach the shared singleton that holds connectivity, translations and the cache.
         */
        public Ws_GetIskl_PostavkeDokumenta(String uri, Context con, boolean use_cache){
            _uri = uri;
            cache = use_cache;
            asc =  ((CynerioApplication) con).getSingletonClass();
        }
        public void setOnResultListener(OnGetiSkl_PostavkeDokumentaListener listener){
            _onResulListener = listener;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(_onResulListener != null)
                _onResulListener.OnStart();
        }
        @Override
        protected cRetISkl_PostavkeDokumenta doInBackground(String... urls) {
            // The result starts flagged as failed, so any early exit or missing host argument
            // reports an error by default.
            cRetISkl_PostavkeDokumenta result = new  cRetISkl_PostavkeDokumenta();
            result.HasErrors = true;
            // The host comes from execute(...) and is joined with the URI fixed at construction;
            // with no argument the task does nothing and returns the failed default.
            if(urls.length > 0) {
                String host = urls[0];
                // A cache hit is returned before the connectivity check, so cached data is still
                // served while offline; the cached object is the same instance stored earlier.
                if(cache && asc.ocontainsCasheData(_uri)){
                    Object o = asc.ogetCasheData(_uri);
                    return (cRetISkl_PostavkeDokumenta)o;
                }
                try {
                    if (!asc.isOnline()) {
                        // Returning here skips the HTTP call entirely; the result keeps HasErrors
                        // true from its initialisation.
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }
                    byte[] response = Utils.ExecuteHTTP_WebGet(host.concat(_uri), asc);
                    // When the GET returns null, the result keeps HasErrors true but gets no
                    // ErrorMessage, so listeners must check HasErrors rather than the message.
                    if (response != null) {
                        result = locParseString(response);
                        // A parse failure returns the placeholder with HasErrors set, so it is
                        // sent to the generic catch below like a server-side error.
                        if (result == null || result.HasErrors) throw new Exception("Error");
                        //cache
                        if(cache && !asc.ocontainsCasheData(_uri)){
                            // Only results that parsed and report no errors reach this point, so
                            // the cache never holds a failed response, and the first stored entry
                            // for a URI is kept rather than overwritten.
                            asc.oputCasheData(_uri, result);
                        }
                    }
                }catch(OutOfMemoryError os){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    os.printStackTrace();
                }
                catch(Exception e){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }
        /**
         * Parsing failures are logged and swallowed; the caller tells failure from success only
         * through HasErrors on the returned object.
         */
        private  cRetISkl_PostavkeDokumenta locParseString(byte[] bytes){
            cRetISkl_PostavkeDokumenta response = new  cRetISkl_PostavkeDokumenta();
            response.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            // Dates are read without a time zone, so they are taken in the device's default zone.
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            // Fields the server adds that the data class does not declare are ignored instead of
            // failing the whole parse.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
            try {
                response = mapper.readValue(bytes, cRetISkl_PostavkeDokumenta.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(cRetISkl_PostavkeDokumenta response) {
            super.onPostExecute(response);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(response);
            }catch(Exception ex){
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //*
    //*  WS_GetIskl_NeprevzetiDokumenti
    //*

    public static abstract class OnGetiSkl_NeprevzetiDokumentiListener {
        public abstract void OnStart();
        public abstract void OnSuccess(cRetISkl_NeprevzetiDokumenti result);
        public abstract void OnError(int ErrNo, String MsgErroMsgr);
    }

    /**
     * Same GET, parse and cache flow, producing cRetISkl_NeprevzetiDokumenti.
     */
    private class Ws_GetIskl_NeprevzetiDokumenti extends AsyncTask<String, Integer, cRetISkl_NeprevzetiDokumenti>{
        private String _uri = "";
        private boolean cache = false;
        private OnGetiSkl_NeprevzetiDokumentiListener _onResulListener = null;
        ApplicationSingletonClass asc;
        public Ws_GetIskl_NeprevzetiDokumenti(String uri, Context con, boolean use_cache){
            _uri = uri;
            cache = use_cache;
            asc =  ((CynerioApplication) con).getSingletonClass();
        }
        public void setOnResultListener(OnGetiSkl_NeprevzetiDokumentiListener listener){
            _onResulListener = listener;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(_onResulListener != null)
                _onResulListener.OnStart();
        }
        @Override
        protected cRetISkl_NeprevzetiDokumenti doInBackground(String... urls) {
            cRetISkl_NeprevzetiDokumenti result = new  cRetISkl_NeprevzetiDokumenti();
            result.HasErrors = true;
            if(urls.length > 0) {
                String host = urls[0];
                // A cache hit is returned before the connectivity check, so cached data is still
                // served while offline.
                if(cache && asc.ocontainsCasheData(_uri)){
                    Object o = asc.ogetCasheData(_uri);
                    return (cRetISkl_NeprevzetiDokumenti)o;
                }
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }
                    byte[] response = Utils.ExecuteHTTP_WebGet(host.concat(_uri), asc);
                    if (response != null) {
                        result = locParseString(response);
                        // A parse failure leaves HasErrors set and is handled by the generic catch
                        // like a server error.
                        if (result == null || result.HasErrors) throw new Exception("Error");
                        //cache
                        if(cache && !asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri, result);
                        }
                    }
                }catch(OutOfMemoryError os){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    os.printStackTrace();
                }
                catch(Exception e){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }
        private  cRetISkl_NeprevzetiDokumenti locParseString(byte[] bytes){
            cRetISkl_NeprevzetiDokumenti response = new  cRetISkl_NeprevzetiDokumenti();
            response.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
            try {
                response = mapper.readValue(bytes, cRetISkl_NeprevzetiDokumenti.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(cRetISkl_NeprevzetiDokumenti response) {
            super.onPostExecute(response);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(response);
            }catch(Exception ex){
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //*
    //*  GetPrejemnikAndPP
    //*
    public static abstract class OnGetPPAndPrejemnikListener {
        public abstract void OnStart();

        public abstract void OnSuccess(cResWSIQ_PPPrejemnikAndPP result);

        public abstract void OnError(int ErrNo, String MsgErroMsgr);
    }
    /**
     * Same GET, parse and cache flow, producing cResWSIQ_PPPrejemnikAndPP.
     */
    private class Ws_GetPrejemnikAndPP extends AsyncTask<String, Integer, cResWSIQ_PPPrejemnikAndPP>{
        private String _uri = "";
        private boolean cache = false;
        private OnGetPPAndPrejemnikListener _onResulListener = null;
        ApplicationSingletonClass asc;
        public Ws_GetPrejemnikAndPP(String uri, Context con){
            _uri = uri;
        }
        /**
         * The cache flag and the singleton are set only by this constructor.
         */
        public Ws_GetPrejemnikAndPP(String uri, Context con, boolean use_cache){
            _uri = uri;
            cache = use_cache;
            asc =  ((CynerioApplication) con).getSingletonClass();
        }
        public void setOnResultListener(OnGetPPAndPrejemnikListener listener){
            _onResulListener = listener;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(_onResulListener != null)
                _onResulListener.OnStart();
        }
        @Override
        protected cResWSIQ_PPPrejemnikAndPP doInBackground(String... urls) {
            cResWSIQ_PPPrejemnikAndPP result = new  cResWSIQ_PPPrejemnikAndPP();
            result.HasErrors = true;
            if(urls.length > 0) {
                String host = urls[0];
                // A cache hit is returned before the connectivity check, so cached data is still
                // served while offline.
                if(cache && asc.ocontainsCasheData(_uri)){
                    Object o = asc.ogetCasheData(_uri);
                    return (cResWSIQ_PPPrejemnikAndPP)o;
                }
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }
                    byte[] response = Utils.ExecuteHTTP_WebGet(host.concat(_uri), asc);
                    if (response != null) {
                        result = locParseString(response);
                        // A parse failure leaves HasErrors set and is handled by the generic catch
                        // like a server error.
                        if (result == null || result.HasErrors) throw new Exception("Error");
                        //cache
                        if(cache && !asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri, result);
                        }
                    }
                }catch(OutOfMemoryError os){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    os.printStackTrace();
                }
                catch(Exception e){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }
        private  cResWSIQ_PPPrejemnikAndPP locParseString(byte[] bytes){
            cResWSIQ_PPPrejemnikAndPP response = new  cResWSIQ_PPPrejemnikAndPP();
            response.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
            try {
                response = mapper.readValue(bytes, cResWSIQ_PPPrejemnikAndPP.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute( cResWSIQ_PPPrejemnikAndPP response) {
            super.onPostExecute(response);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(response);
            }catch(Exception ex){
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //*
    //*  PPInRange
    //*
    public static abstract class OnPPInRangeListener {
        public abstract void OnStart();

        public abstract void OnSuccess(DSOResult_PPInRange result);

        public abstract void OnError(int ErrNo, String MsgErroMsgr);
    }
    /**
     * Same GET, parse and cache flow, producing DSOResult_PPInRange.
     */
    private class Ws_PPInRange extends AsyncTask<String, Integer, DSOResult_PPInRange>{
        private String _uri = "";
        private boolean cache = false;
        private OnPPInRangeListener _onResulListener = null;
        ApplicationSingletonClass asc;
        public Ws_PPInRange(String uri, Context con){
            _uri = uri;
        }
        /**
         * The cache flag and the singleton are set only by this constructor.
         */
        public Ws_PPInRange(String uri, Context con, boolean use_cache){
            _uri = uri;
            cache = use_cache;
            asc =  ((CynerioApplication) con).getSingletonClass();
        }
        public void setOnResultListener(OnPPInRangeListener listener){
            _onResulListener = listener;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(_onResulListener != null)
                _onResulListener.OnStart();
        }
        @Override
        protected DSOResult_PPInRange doInBackground(String... urls) {
            DSOResult_PPInRange result = new  DSOResult_PPInRange();
            result.HasErrors = true;
            if(urls.length > 0) {
                String host = urls[0];
                // A cache hit is returned before the connectivity check, so cached data is still
                // served while offline.
                if(cache && asc.ocontainsCasheData(_uri)){
                    Object o = asc.ogetCasheData(_uri);
                    return (DSOResult_PPInRange)o;
                }
                try {
                    if (!asc.isOnline()) {
                        result.ErrorMessage = asc.getTranslatableText().getTranslatedText("No internet connection");
                        return result;
                    }
                    byte[] response = Utils.ExecuteHTTP_WebGet(host.concat(_uri), asc);
                    if (response != null) {
                        result = locParseString(response);
                        // A parse failure leaves HasErrors set and is handled by the generic catch
                        // like a server error.
                        if (result == null || result.HasErrors) throw new Exception("Error");
                        //cache
                        if(cache && !asc.ocontainsCasheData(_uri)){
                            asc.oputCasheData(_uri, result);
                        }
                    }
                }catch(OutOfMemoryError os){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Package too big");
                    os.printStackTrace();
                }
                catch(Exception e){
                    result.ErrorMessage = asc.getTranslatableText().getTranslatedText("Error on web server");
                    e.printStackTrace();
                }
            }
            return result;
        }
        private  DSOResult_PPInRange locParseString(byte[] bytes){
            DSOResult_PPInRange response = new  DSOResult_PPInRange();
            response.HasErrors = true;
            ObjectMapper mapper = new ObjectMapper();
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
            try {
                response = mapper.readValue(bytes, DSOResult_PPInRange.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute( DSOResult_PPInRange response) {
            super.onPostExecute(response);
            try {
                if (_onResulListener != null)
                    _onResulListener.OnSuccess(response);
            }catch(Exception ex){
                if (_onResulListener != null)
                    _onResulListener.OnError(-1, "Error on web server");
            }
        }

    }
}
