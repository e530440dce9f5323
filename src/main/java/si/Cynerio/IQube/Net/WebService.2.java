package si.Cynerio.IQube.Net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.Data.DSOResultAnalys_CakajoceZakljucnice;
import si.Cynerio.IQube.Data.DSOResultAnalys_OdprteTerjatve;
import si.Cynerio.IQube.Data.DSOResult_ArtikelCenaZaloga;
import si.Cynerio.IQube.Data.DSOResult_MMAPodjetje;
import si.Cynerio.IQube.Data.DSOResult_MMAPodjetjeImages;
import si.Cynerio.IQube.Util.Utils;

/*
 * Builds the request paths for the analysis, company and price queries, starts the
 * matching background tasks and passes their results on to the registered listeners.
 */
public class WebService {
    /**
     * These credentials and the language code are read fresh each time a request path is built.
     * Changing them affects only requests started afterwards.
     */
    public String UserName = "ss";
    public String Password = "ss";
    /**
     * UrlPath starts empty. Every request except the two company lookups is sent to this base
     * address, so it must be filled before they are called.
     */
    public String UrlPath = "";
    public String strJezik = "sl";

	/**
	 * Each listener field starts out null. Every forwarding callback checks for null first, so a
	 * request started with no listener registered still runs, and its results are simply dropped.
	 * A forwarder reads the field when the callback fires, not when the request starts. Replacing
	 * a listener while a request is running therefore redirects that request's later callbacks.
	 */
	private OnPodjetjeCheckListener _OnPodjetjeCheckListener = null;
	private OnPodjetjeGetImagesListener _OnPodjetjeGetImagesListener = null;
	/**
	 * All four waiting-closing queries share this one listener, so results from parallel calls
	 * arrive through the same callbacks.
	 */
	private OnCakajoceZakljucniceListener _OnCakajoceZakljucniceListener = null;
	/**
	 * All three open-items queries share this one listener, so results from parallel calls arrive
	 * through the same callbacks.
	 */
	private OnPartnerOdprtePostavkeListener _OnPartnerOdprtePostavkeListener = null;
	
	/**
	 * This field is declared with a type that has no definition in this class. It is only
	 * null-checked and forwarded to in getAnalys_AnalizaPartnerjevVseh.
	 */
	private OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener _OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener = null;
	/**
	 * The same listener serves all three price and stock queries below. A caller running two of
	 * them at once cannot tell from the callback which request answered.
	 */
	private OnArtikelCenaZalogaListener _OnArtikelCenaZalogaListener = null;

    private final Context context;
    private final ApplicationSingletonClass asc;

    /**
     * This callback type is private and uses lower-case method names, unlike the public listener
     * types. Only getAnalys_AnalizaPartnerjevVseh uses it, and it maps its three calls onto
     * OnStart, OnError and OnSuccess of the registered agent-analysis listener.
     */
    private abstract static class OnResultListener_AnalizaPartnerjevVseh {
        public abstract void onPreExecute();
        public abstract void onError(int error, String errorDescription);
        public abstract void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result);
    }

    public abstract static class OnPartnerOdprtePostavkeListener {
        public abstract void OnStart();
        public abstract void OnError(int error, String errorDescription);
        public abstract void OnSuccess(DSOResultAnalys_OdprteTerjatve result);
    }

    public static abstract class OnCakajoceZakljucniceListener {
        public abstract void OnStart();
        public abstract void OnError(int error, String errorDescription);
        public abstract void OnSuccess(DSOResultAnalys_CakajoceZakljucnice result);

    }

    public abstract static class OnPodjetjeCheckListener {
        public abstract void OnStart();
        public abstract void OnError(int error, String errorDescription);
        public abstract void OnSuccess(DSOResult_MMAPodjetje result);
    }

    public abstract static class OnPodjetjeGetImagesListener {
        public abstract void OnStart();
        public abstract void OnError(int error, String errorDescription);
        public abstract void OnSuccess(DSOResult_MMAPodjetjeImages result);
    }

    public abstract static class OnArtikelCenaZalogaListener {
        public abstract void OnStart();
        public abstract void OnError(int error, String errorDescription);
        public abstract void OnSuccess(DSOResult_ArtikelCenaZaloga result);

    }

	/**
	 * The query path is built in a fixed order: credentials first, then the article ID, then the
	 * language. The path starts with '/' and has no host; the task is handed the base address
	 * separately. For example, ArtID 42 with the default fields gives
	 * "/s_GetArtikelCenaZaloga?UserName=ss&Password=ss&Artikel=42&strJezik=sl".
	 */
	public void getArtikelCenaZaloga(int ArtID) {
        String url = "/s_GetArtikelCenaZaloga";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        // An int needs no URL encoding. A negative ID is sent with its minus sign as it stands.
        url = url.concat("&Artikel=").concat(Integer.toString(ArtID));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_ArtikelCenaZaloga ws = new Ws_ArtikelCenaZaloga(url, context, false);
        ws.setOnResultListener(new OnArtikelCenaZalogaListener() {
            public void OnStart() {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResult_ArtikelCenaZaloga result) {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnSuccess(result);
            }
        });
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this request run in parallel with other
        // tasks. Plain execute would queue it behind every other AsyncTask in the process on the
        // default serial executor. UrlPath is passed as the only parameter, so it must already
        // hold the service base address when this is called.
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	
	/**
	 * This matches getArtikelCenaZaloga except for the endpoint name. The result arrives through
	 * the same listener and result type.
	 */
	public void getArtikelCenaZalogaZaAgenta(int ArtID) {
        String url = "/s_GetArtikelCenaZalogaZaAgenta";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&Artikel=").concat(Integer.toString(ArtID));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_ArtikelCenaZaloga ws = new Ws_ArtikelCenaZaloga(url, context, false);
        ws.setOnResultListener(new OnArtikelCenaZalogaListener() {
            public void OnStart() {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResult_ArtikelCenaZaloga result) {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnSuccess(result);
            }
        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	
	/**
	 * This adds PPID after the article ID. For example, ArtID 42 and PPID 7 append
	 * "&Artikel=42&PPID=7".
	 */
	public void getArtikelCenaZalogaZaPP(int ArtID, int PPID) {
        String url = "/s_GetArtikelCenaZalogaZaPP";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&Artikel=").concat(Integer.toString(ArtID));
        url = url.concat("&PPID=").concat(Integer.toString(PPID));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_ArtikelCenaZaloga ws = new Ws_ArtikelCenaZaloga(url, context, false);
        ws.setOnResultListener(new OnArtikelCenaZalogaListener() {
            public void OnStart() {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResult_ArtikelCenaZaloga result) {
                if (_OnArtikelCenaZalogaListener != null) _OnArtikelCenaZalogaListener
                        .OnSuccess(result);
            }
        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	
    /**
     * Unlike the other requests, this one takes the credentials as arguments instead of reading
     * UserName and Password. It can therefore be called before those fields are set. Every
     * argument passes through Utils.UrlEncode, so characters such as '&' or '=' in a password
     * cannot break the query string.
     */
    public void getCheckPodjetje(String userName, String password, String podjetjeCode) {
        String url = "/s_GetURLForPodjetjeProtocol4";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(userName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(password));
        url = url.concat("&KodaPodjetja=").concat(Utils.UrlEncode(podjetjeCode));
        // The protocol number is sent as the literal 2. Changing it changes which protocol the
        // service is asked to answer with.
        url = url.concat("&ProtocolID=").concat(Integer.toString(2));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        // Build.FINGERPRINT identifies the build, not the single device. Two devices with the same
        // build and firmware send the same UUID value.
        url = url.concat("&UUID=").concat(Utils.UrlEncode(Build.FINGERPRINT));
        url = url.concat("&AppVersion=").concat(Utils.UrlEncode(asc.getAppVersionName()));
        Ws_CheckPodjetje ws = new Ws_CheckPodjetje(url, context, false);
        ws.setOnResultListener(new OnPodjetjeCheckListener() {
            public void OnStart() {
                if (_OnPodjetjeCheckListener != null) _OnPodjetjeCheckListener.OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnPodjetjeCheckListener != null)
                    _OnPodjetjeCheckListener.OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResult_MMAPodjetje result) {
                if (_OnPodjetjeCheckListener != null)
                    _OnPodjetjeCheckListener.OnSuccess(result);
            }
        });
        // Unlike the other calls, this one runs on the default serial executor and gets two fixed
        // base addresses instead of UrlPath. That way it works before any company address is
        // known. If the task switched to executeOnExecutor, it would no longer wait behind other
        // queued AsyncTasks.
        ws.execute("https://dnn.vendor.example/iqubeadmin/mobileadminsvc.svc",
                "https://develop.vendor.example/wcf_IqubeAdmin/mobileadminsvc.svc");
    }

    /**
     * Like getCheckPodjetje, this takes the credentials as arguments and is sent to the two fixed
     * base addresses. Unlike it, it sends no protocol, device or version fields.
     */
    public void getPodjetjeImages(String userName, String password, String podjetjeCode){
        String url = "/s_GetImagesForPodjetje";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(userName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(password));
        url = url.concat("&KodaPodjetja=").concat(Utils.UrlEncode(podjetjeCode));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_GetPodjetjeImages ws = new Ws_GetPodjetjeImages(url, context, false);
        ws.setOnResultListener(new OnPodjetjeGetImagesListener() {
            public void OnStart() {
                if (_OnPodjetjeGetImagesListener != null) _OnPodjetjeGetImagesListener.OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnPodjetjeGetImagesListener != null)
                    _OnPodjetjeGetImagesListener.OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResult_MMAPodjetjeImages result) {
                if (_OnPodjetjeGetImagesListener != null)
                    _OnPodjetjeGetImagesListener.OnSuccess(result);
            }
        });
        ws.execute("https://dnn.vendor.example/iqubeadmin/mobileadminsvc.svc",
                "https://develop.vendor.example/wcf_IqubeAdmin/mobileadminsvc.svc");
    }
	
	/**
	 * The agent ID is not put into the query string. It is handed to the task's constructor, so
	 * the path is the same for every agent.
	 */
	public void getAnalys_CakajoceZakljucniceAgent(int AgentID) {
        String url = "/s_GetCakajoceZakljucniceAgent_All";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaCakajoceZakljucnice ws = new Ws_AnalizaCakajoceZakljucnice(url, context, AgentID);
        ws.setOnResultListener(new OnCakajoceZakljucniceListener() {
            public void OnStart() {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_CakajoceZakljucnice result) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnSuccess(result);
            }
        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    /**
     * The only differences between this method and the two after it are the endpoint name and the
     * listener they share. parPPID goes to the task constructor, not the query.
     */
    public void getAnalys_CakajoceZakljucniceVse(int parPPID) {
        String url = "/s_GetCakajoceZakljucnice_All";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaCakajoceZakljucnice ws = new Ws_AnalizaCakajoceZakljucnice(url, context, parPPID);
        ws.setOnResultListener(new OnCakajoceZakljucniceListener() {
            public void OnStart() {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_CakajoceZakljucnice result) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnSuccess(result);
            }
        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    public void getAnalys_CakajoceZakljucnice_Financna(int parPPID) {
        String url = "/s_GetCakajoceZakljucnice_Fin";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaCakajoceZakljucnice ws = new Ws_AnalizaCakajoceZakljucnice(url, context, parPPID);
        ws.setOnResultListener(new OnCakajoceZakljucniceListener() {
            public void OnStart() {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_CakajoceZakljucnice result) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener.OnSuccess(result);
            }
        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    public void getAnalys_CakajoceZakljucnice_Komercialna(int parPPID) {
        String url = "/s_GetCakajoceZakljucnice_Kom";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaCakajoceZakljucnice ws = new Ws_AnalizaCakajoceZakljucnice(url, context, parPPID);
        ws.setOnResultListener(new OnCakajoceZakljucniceListener() {
            public void OnStart() {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_CakajoceZakljucnice result) {
                if (_OnCakajoceZakljucniceListener != null) _OnCakajoceZakljucniceListener.OnSuccess(result);
            }
        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    /**
     * PartnerIDNS goes to the task constructor and not into the query string, so changing it
     * leaves the request path unchanged.
     */
    public void getAnalys_PartnerOdprtePostavkeZaAgenta(int PartnerIDNS) {
        String url = "/s_GetPartnerOdprtePostavkeZaAgenta";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaPartnerOdprtePostavke ws = new Ws_AnalizaPartnerOdprtePostavke(url, context, PartnerIDNS);
        ws.setOnResultListener(new OnPartnerOdprtePostavkeListener() {

            public void OnStart() {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_OdprteTerjatve result) {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnSuccess(result);
            }

        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    public void getAnalys_PartnerOdprtePostavkeVse(int PartnerIDNS) {
        String url = "/s_GetPartnerOdprtePostavke";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaPartnerOdprtePostavke ws = new Ws_AnalizaPartnerOdprtePostavke(url, context, PartnerIDNS);
        ws.setOnResultListener(new OnPartnerOdprtePostavkeListener() {

            public void OnStart() {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_OdprteTerjatve result) {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnSuccess(result);
            }

        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    /**
     * Here parPPID is added after strJezik, which makes it the last query field. PartnerIDNS still
     * goes only to the task constructor.
     */
    public void getAnalys_PartnerOdprtePostavkeZaPP(int PartnerIDNS, int ParPPID) {
        String url = "/s_GetPartnerOdprtePostavkeZaPP";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        url = url.concat("&parPPID=").concat(Integer.toString(ParPPID));
        Ws_AnalizaPartnerOdprtePostavke ws = new Ws_AnalizaPartnerOdprtePostavke(url, context, PartnerIDNS);
        ws.setOnResultListener(new OnPartnerOdprtePostavkeListener() {

            public void OnStart() {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnStart();
            }

            public void OnError(int error, String errorDescription) {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnError(error, errorDescription);
            }

            public void OnSuccess(DSOResultAnalys_OdprteTerjatve result) {
                if (_OnPartnerOdprtePostavkeListener != null) _OnPartnerOdprtePostavkeListener
                        .OnSuccess(result);
            }

        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

    /**
     * The task reports through onPreExecute, onError and onPostExecute. These are forwarded to the
     * agent-analysis listener as OnStart, OnError and OnSuccess in that order of meaning.
     */
    public void getAnalys_AnalizaPartnerjevVseh(int AgentID) {
        String url = "/s_GetReport_AnalizaPartnerjevVseh";
        url = url.concat("?UserName=").concat(Utils.UrlEncode(this.UserName));
        url = url.concat("&Password=").concat(Utils.UrlEncode(this.Password));
        url = url.concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
        Ws_AnalizaPartnerjevVseh ws = new Ws_AnalizaPartnerjevVseh(url, context, AgentID);
        ws.setOnResultListener(new OnResultListener_AnalizaPartnerjevVseh() {

            public void onPreExecute() {
            	if (_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) 
                	_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnStart();
            }

            public void onError(int error, String errorDescription) {
            	if (_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) 
                	_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnError(error, errorDescription);
            }

            public void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {
            	if (_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) 
                	_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnSuccess(result);
            }

        });
        ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }

}
