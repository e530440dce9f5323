package si.Cynerio.IQube.Net;

import android.content.Context;
import android.os.AsyncTask;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.Data.DSOResultSupportedResults;
import si.Cynerio.IQube.Data.DSOResult_KarticaKupca;
import si.Cynerio.IQube.Data.DSOResult_KlasifikacijaArtikel;
import si.Cynerio.IQube.Data.DSOResult_KupciZaAgenta;
import si.Cynerio.IQube.Data.DSOResult_NedobavljenoPoArtiklih;
import si.Cynerio.IQube.Data.DSOResult_NedobavljenoPoKupcih;
import si.Cynerio.IQube.Data.DSOResult_PrometPoKlasArtikel;
import si.Cynerio.IQube.Util.Utils;

// Builds the report request URLs, starts the matching background task and
// passes its result on to the registered listener.
public class WebService {
	/**
	 * Neither final field is given a value in the code shown here; each request hands context to
	 * its task, and getSupportedReports uses asc.
	 */
	private final Context context;
	private final ApplicationSingletonClass asc;
    
    /**
     * UserName and Password go into the query of every request, so changing them affects every
     * later call, including calls that are already being built on another thread.
     */
    public String UserName = "ss";
    public String Password = "ss";
    /**
     * UrlPath is the base that every relative request path is resolved against. The default is
     * empty, so callers are expected to assign it first.
     */
    public String UrlPath = "";
    public String strJezik = "sl";

    /**
     * Each listener field may stay null. Every wrapper checks its field when the task calls back,
     * not when the request starts, so a listener set or replaced mid-request receives that
     * request's outcome, and clearing it silently drops the outcome.
     */
    private OnPrometPoKlasArtikelListener _OnPrometPoKlasArtikelListener = null;
    private OnKlasifikacijaArtikelListener _OnKlasifikacijaArtikelListener = null;
    private OnKupciZaAgentaListener _OnKupciZaAgentaListener = null;
    private OnNedobavljenoPartnerListener _OnNedobavljenoPartnerListener = null;
    private OnNedobavljenoArtikelListener _OnNedobavljenoArtikelListener = null;
    private OnKarticaKupcaListener _OnKarticaKupcaListener = null;
    private OnSupportedReportsUpdateListener _onSupportedReportsUpdateListener = null;
    private OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener _OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener = null;
    private OnProdajaPartnerjaGrafListener _OnProdajaPartnerjaGrafListener = null;

    //<editor-fold desc="AsyncTask OnResultListener">
    private abstract static class OnResultListener_getSupportedReports {
        public abstract void onPreExecute();
        public abstract void onError(int erroType, String errorMessage);
        public abstract void onPostExecute(DSOResultSupportedResults result);
    }
    private abstract static class OnResultListener_AnalizaPartnerjevVseh {
        public abstract void onPreExecute();
        public abstract void onError(int erroType, String errorMessage);
        public abstract void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result);
    }
    //</editor-fold>

    //<editor-fold desc="AsyncTask Implement Listeners PrometPoKlasArtikel">
    public static abstract class OnPrometPoKlasArtikelListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_PrometPoKlasArtikel result);
        public abstract void OnError(int errorCode, String errorMessage);
    }
    //</editor-fold>

    //<editor-fold desc="AsyncTask Implement Listeners GetKlasifikacijaZaArtikel">
    public static abstract class OnKlasifikacijaArtikelListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KlasifikacijaArtikel result);
        public abstract void OnError(int errorCode, String errorMessage);
    }
    //</editor-fold>

    //<editor-fold desc="AsyncTask Implement Listeners GetReport_Analys_KupciZaAgenta">
    public static abstract class OnKupciZaAgentaListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KupciZaAgenta result);
        public abstract void OnError(int errorCode, String errorMessage);
    }
    //</editor-fold>

    //<editor-fold desc="AsyncTask Implement Listeners GetNedobavljenoPartner">
    public static abstract class OnNedobavljenoPartnerListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_NedobavljenoPoKupcih result);
        public abstract void OnError(int errorCode, String errorMessage);
    }
    //</editor-fold>

    //<editor-fold desc="AsyncTask Implement Listeners GetNedobavljenoArtikel">
    public static abstract class OnNedobavljenoArtikelListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_NedobavljenoPoArtiklih result);
        public abstract void OnError(int errorCode, String errorMessage);
    }
    //</editor-fold>

    //<editor-fold desc="AsyncTask Implement Listeners GetKarticaKupca">
    public static abstract class OnKarticaKupcaListener {
        public abstract void OnStart();
        public abstract void OnSuccess(DSOResult_KarticaKupca result);
        public abstract void OnError(int errorCode, String errorMessage);
    }
    //</editor-fold>
	
	//<editor-fold desc="WebService getAnalys_AnalizaProdajePartnerja_Graf()">
    public void getAnalys_AnalizaProdajePartnerja_Graf(int PPID, int OdmikMesecev)
    {
    	// Parameters are appended in a fixed order, starting with '?'; each later one must start
    	// with '&'.
    	String url = "/s_GetPrometPoPartnerju_Graf";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&PPID=" + Integer.toString(PPID);
        url += "&OdmikMesecev=" + Integer.toString(OdmikMesecev);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	// The mode is fixed at 1 here, unlike the agent analyses, which take it from the caller.
    	int mode = 1;
    	
    	Ws_AnalizaPartnerjevVseh task = new Ws_AnalizaPartnerjevVseh(url, context, mode);
    	task.setOnResultListener(new OnResultListener_AnalizaPartnerjevVseh() {
			@Override
			public void onPreExecute() {
				if(_OnProdajaPartnerjaGrafListener != null) {
					_OnProdajaPartnerjaGrafListener.OnStart();
				}
			}
			
			@Override
			public void onError(int erroType, String errorMessage) {
				if(_OnProdajaPartnerjaGrafListener != null) {
					_OnProdajaPartnerjaGrafListener.OnError(erroType, errorMessage);
				}
			}
			
			@Override
			public void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {
				if(_OnProdajaPartnerjaGrafListener != null) {
					_OnProdajaPartnerjaGrafListener.OnSuccess(result);
				}
			}
		});
        // The request string holds only the path and query; the base address is the UrlPath passed
        // here, read when the task starts, so UrlPath must be set before any call or the request
        // has no host.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_AnalizaPartnerjevZaAgenta_SamoAgent()">
    public void getAnalys_AnalizaPartnerjevZaAgenta_SamoAgent(int executeMode, int OdmikMesecev)
    {
    	String url = "/s_GetReport_AnalizaPartnerjevZaAgenta_SamoAgent";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
        url += "&OdmikMesecev=" + Integer.toString(OdmikMesecev);
    	
    	Ws_AnalizaPartnerjevVseh task = new Ws_AnalizaPartnerjevVseh(url, context, executeMode);
    	task.setOnResultListener(new OnResultListener_AnalizaPartnerjevVseh() {
			@Override
			public void onPreExecute() {
				if(_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) {
					_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnStart();
				}
			}
			
			@Override
			public void onError(int erroType, String errorMessage) {
				if(_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) {
					_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnError(erroType, errorMessage);
				}
			}
			
			@Override
			public void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {
				if(_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) {
					_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnSuccess(result);
				}
			}
		});
        // Tasks run on the shared thread pool, so concurrent requests can finish in any order; the
        // result delivered last is not necessarily from the call made last.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_AnalizaPartnerjevZaAgenta()">
    public void getAnalys_AnalizaPartnerjevZaAgenta(int executeMode)
    {
    	String url = "/s_GetReport_AnalizaPartnerjevZaAgenta";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	Ws_AnalizaPartnerjevVseh task = new Ws_AnalizaPartnerjevVseh(url, context, executeMode);
    	task.setOnResultListener(new OnResultListener_AnalizaPartnerjevVseh() {
			@Override
			public void onPreExecute() {
				if(_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) {
					_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnStart();
				}
			}
			
			@Override
			public void onError(int erroType, String errorMessage) {
				if(_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) {
					_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnError(erroType, errorMessage);
				}
			}
			
			@Override
			public void onPostExecute(DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {
				if(_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener != null) {
					_OnAnalys_AnalizaPartnerjevZaAgentaUpdateListener.OnSuccess(result);
				}
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getSupportedReports()">
    public void getSupportedReports()
    {
    	String url = "/s_GetSupportedReports";
    	url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	// This task is always built with true, whatever the caller wants.
    	Ws_GetSupportedReports task = new Ws_GetSupportedReports(url, context, true);
    	task.setOnResultListener(new OnResultListener_getSupportedReports() {
			@Override
			public void onPreExecute() {
				if(_onSupportedReportsUpdateListener != null) {
					_onSupportedReportsUpdateListener.OnStart();
				}
			}
			
			@Override
			public void onError(int erroType, String errorMessage) {
				if(_onSupportedReportsUpdateListener != null) {
					_onSupportedReportsUpdateListener.OnError(erroType, errorMessage);
				}
			}
			
			@Override
			public void onPostExecute(DSOResultSupportedResults result) {
				// The reports are passed through the application object only on an error-free
				// result with a non-null list. The listener then receives the list that call
				// returns, so it sees the refilled list, not the raw server list.
				if(!result.HasErrors && result.Reports != null) {
					result.Reports = asc.ClearAndFillSupportedReports(result.Reports);
				}
				
				// The listener still gets OnSuccess when the result carries errors; the caller has
				// to check HasErrors itself.
				if(_onSupportedReportsUpdateListener != null) {
					_onSupportedReportsUpdateListener.OnSuccess(result);
				}
			}
		});
	    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_KarticaKupca()">
    public void getAnalys_KarticaKupca(int PPID, int OdmikMesecev, boolean parPoPrejemniku, int parPPKupecID)
    {
        String url = "/s_GetKarticaKupcaPK";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&PPID=" + Integer.toString(PPID);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
        url += "&OdmikMesecev=" + Integer.toString(OdmikMesecev);
        // Boolean.toString yields exactly "true" or "false", which needs no encoding.
        url += "&parPoPrejemniku=" + Boolean.toString(parPoPrejemniku);
        url += "&parPPKupecID=" + Integer.toString(parPPKupecID);

        // With mode 0, (mode == 1) is false, so this task is always built with false.
        int mode = 0;
        Ws_KarticaKupca task = new Ws_KarticaKupca(url, context, (mode == 1));
        task.setOnResultListener(new OnKarticaKupcaListener() {
            @Override
            public void OnStart() {
                if(_OnKarticaKupcaListener != null) {
                    _OnKarticaKupcaListener.OnStart();
                }
            }

            @Override
            public void OnError(int errorCode, String errorMessage) {
                if(_OnKarticaKupcaListener != null) {
                    _OnKarticaKupcaListener.OnError(errorCode, errorMessage);
                }
            }

            @Override
            public void OnSuccess(DSOResult_KarticaKupca result) {
                if(_OnKarticaKupcaListener != null) {
                    _OnKarticaKupcaListener.OnSuccess(result);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_NedobavljenoPoKupcih_Vse()">
    public void getAnalys_NedobavljenoPoKupcih_Vse(int executeMode) {
    	String url = "/s_GetNedobavljenoPoKupcihVse";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	Ws_NedobavljenoPoKupcih task = new Ws_NedobavljenoPoKupcih(url, context, executeMode);
    	task.setOnResultListener(new OnNedobavljenoPartnerListener() {
			@Override
			public void OnStart() {
				if(_OnNedobavljenoPartnerListener != null)
					_OnNedobavljenoPartnerListener.OnStart();
			}
			
			@Override
			public void OnError(int errorCode, String errorMessage) {
				if(_OnNedobavljenoPartnerListener != null)
					_OnNedobavljenoPartnerListener.OnError(errorCode, errorMessage);
			}
			
			@Override
			public void OnSuccess(DSOResult_NedobavljenoPoKupcih result) {
				if(_OnNedobavljenoPartnerListener != null)
					_OnNedobavljenoPartnerListener.OnSuccess(result);
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_NedobavljenoPoKupcih_ZaAgenta()">
    public void getAnalys_NedobavljenoPoKupcih_ZaAgenta(int executeMode) {
    	String url = "/s_GetNedobavljenoPoKupcihZaAgenta";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);

    	Ws_NedobavljenoPoKupcih task = new Ws_NedobavljenoPoKupcih(url, context, executeMode);
    	task.setOnResultListener(new OnNedobavljenoPartnerListener() {
			@Override
			public void OnStart() {
				if(_OnNedobavljenoPartnerListener != null)
					_OnNedobavljenoPartnerListener.OnStart();
			}

			@Override
			public void OnError(int errorCode, String errorMessage) {
				if(_OnNedobavljenoPartnerListener != null)
					_OnNedobavljenoPartnerListener.OnError(errorCode, errorMessage);
			}

			@Override
			public void OnSuccess(DSOResult_NedobavljenoPoKupcih result) {
				if(_OnNedobavljenoPartnerListener != null)
					_OnNedobavljenoPartnerListener.OnSuccess(result);
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_NedobavljenoPoArtiklih()">
    public void getAnalys_NedobavljenoPoArtiklih(int PPID, boolean PoPrejemniku) {

    	String url = "/s_GetNedobavljenoPoArtiklihZaKupcaPK";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
    	// Integer.toString gives plain digits with a leading minus for negatives, for example -3
    	// becomes "-3", which is already valid in a query.
    	url += "&PPID=" + Integer.toString(PPID);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	url += "&PoPrejemniku=" + Boolean.toString(PoPrejemniku);

    	// This task is always built with false.
    	Ws_NedobavljenoPoArtiklih task = new Ws_NedobavljenoPoArtiklih(url, context, false);
    	task.setOnResultListener(new OnNedobavljenoArtikelListener() {
			@Override
			public void OnStart() {
				if(_OnNedobavljenoArtikelListener != null) {
					_OnNedobavljenoArtikelListener.OnStart();
				}
			}

            @Override
            public void OnError(int errorCode, String errorMessage) {
                if(_OnNedobavljenoArtikelListener != null) {
                    _OnNedobavljenoArtikelListener.OnError(errorCode, errorMessage);
                }
            }

            @Override
            public void OnSuccess(DSOResult_NedobavljenoPoArtiklih result)
            {
                if(_OnNedobavljenoArtikelListener != null) {
                    _OnNedobavljenoArtikelListener.OnSuccess(result);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_Partnerji()">
    public void getAnalys_Partnerji(String Partner)
    {
    	String url = "/s_GetPartnerji";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&Partner=" + Utils.UrlEncode(Partner);
    	url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	// The partner search reuses the customers-for-agent task and listener, so its results
    	// arrive where getAnalys_KupciZaAgenta results do.
    	Ws_KupciZaAgenta task = new Ws_KupciZaAgenta(url,context, true);
    	task.setOnResultListener(new OnKupciZaAgentaListener() {
			@Override
			public void OnStart() {
				if(_OnKupciZaAgentaListener != null)
					_OnKupciZaAgentaListener.OnStart();
			}
			
			@Override
			public void OnError(int errorCode, String errorMessage) {
				if(_OnKupciZaAgentaListener != null)
					_OnKupciZaAgentaListener.OnError(errorCode, errorMessage);
			}
			
			@Override
			public void OnSuccess(DSOResult_KupciZaAgenta result) {
				if(_OnKupciZaAgentaListener != null)
					_OnKupciZaAgentaListener.OnSuccess(result);
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getAnalys_KupciZaAgenta()">
    public void getAnalys_KupciZaAgenta()
    {
    	String url = "/s_GetKupciZaAgenta";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	Ws_KupciZaAgenta task = new Ws_KupciZaAgenta(url,context, true);
    	task.setOnResultListener(new OnKupciZaAgentaListener() {
			@Override
			public void OnStart() {
				if(_OnKupciZaAgentaListener != null)
					_OnKupciZaAgentaListener.OnStart();
			}
			
			@Override
			public void OnError(int errorCode, String errorMessage) {
				if(_OnKupciZaAgentaListener != null)
					_OnKupciZaAgentaListener.OnError(errorCode, errorMessage);
			}
			
			@Override
			public void OnSuccess(DSOResult_KupciZaAgenta result) {
				if(_OnKupciZaAgentaListener != null)
					_OnKupciZaAgentaListener.OnSuccess(result);
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getKlasifikacijaZaArtikel()">
    public void getKlasifikacijaZaArtikel(boolean pZaArtikel)
    {
    	String url = "/s_GetKlasifikacijaArtikla";
    	url += "?UserName=" + Utils.UrlEncode(UserName);
    	url += "&Password=" + Utils.UrlEncode(Password);
    	url += "&pZaArtikel=" + Boolean.toString(pZaArtikel);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	Ws_KlasifikacijaZaArtikel task = new Ws_KlasifikacijaZaArtikel(url,context, true);
    	task.setOnResultListener(new OnKlasifikacijaArtikelListener() {
			@Override
			public void OnStart() {
				if(_OnKlasifikacijaArtikelListener != null)
					_OnKlasifikacijaArtikelListener.OnStart();
			}
			
			@Override
			public void OnError(int errorCode, String errorMessage) {
				if(_OnKlasifikacijaArtikelListener != null)
					_OnKlasifikacijaArtikelListener.OnError(errorCode, errorMessage);
			}
			
			@Override
			public void OnSuccess(DSOResult_KlasifikacijaArtikel result) {
				if(_OnKlasifikacijaArtikelListener != null)
					_OnKlasifikacijaArtikelListener.OnSuccess(result);
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>

    //<editor-fold desc="WebService getPrometPoKlasArtikel()">
    public void getPrometPoKlasArtikel(int OdmikMesecev, String KlasifikacijaID, String KlasifikacijaTip, String KlasifikacijaNivo, int executeMode, boolean parZaAgenta, boolean isZaArtikel)
    {
    	String url = "/s_GetPrometPoKlasifikacijaArtikel";
    	url += "?UserName="	+ Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
    	url += "&OdmikMesecev=" + Integer.toString(OdmikMesecev);
    	// The three classification values are strings and are encoded, unlike the integer and
    	// boolean parameters.
    	url += "&KlasifikacijaID=" + Utils.UrlEncode(KlasifikacijaID);
    	url += "&KlasifikacijaTip=" + Utils.UrlEncode(KlasifikacijaTip);
    	url += "&KlasifikacijaNivo=" + Utils.UrlEncode(KlasifikacijaNivo);
    	// Only this flag is URL-encoded; the encoded and plain forms of "true" and "false" are
    	// identical.
    	url += "&parZaAgenta=" + Utils.UrlEncode(Boolean.toString(parZaAgenta));
        url += "&pZaArtikel=" + Boolean.toString(isZaArtikel);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
    	
    	// executeMode is passed through unchanged; this class gives it no range or meaning.
    	Ws_PrometPoKlasArtikel task = new Ws_PrometPoKlasArtikel(url,context, executeMode);
    	task.setOnResultListener(new OnPrometPoKlasArtikelListener() {
			@Override
			public void OnStart() {
				if(_OnPrometPoKlasArtikelListener != null)
					_OnPrometPoKlasArtikelListener.OnStart();
			}
			
			@Override
			public void OnError(int errorCode, String errorMessage) {
				if(_OnPrometPoKlasArtikelListener != null)
				_OnPrometPoKlasArtikelListener.OnError(errorCode, errorMessage);
			}
			
			@Override
			public void OnSuccess(DSOResult_PrometPoKlasArtikel result) {
				if(_OnPrometPoKlasArtikelListener != null)
					_OnPrometPoKlasArtikelListener.OnSuccess(result);
			}
		});
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    //</editor-fold>
}
