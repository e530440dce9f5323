package si.Cynerio.IQube.Net;

import android.content.Context;
import android.os.AsyncTask;
import java.text.SimpleDateFormat;
import java.util.Date;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.Casa.cResCasaReport;
import si.Cynerio.IQube.Data.Casa.cResCasaReportAnalitika;
import si.Cynerio.IQube.Data.Casa.cResCasaReport_MC;
import si.Cynerio.IQube.Data.Casa.cResCasaReport_YC;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.Data.DSOResult_ZakljucnicaKomOdobritevPodrobno;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Glava;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Postavka;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Summary;
import si.Cynerio.IQube.Data.cResNotif_Notifications;
import si.Cynerio.IQube.DataWSIQ.cRetISkl_PostavkeDokumenta;
import si.Cynerio.IQube.Util.Utils;

// Listener types and the methods that build service URLs and start the matching background requests.
public class WebService {

	public static abstract class OnGetiSkl_PostavkeDokumentaListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cRetISkl_PostavkeDokumenta ext_Result);
    }

    public static abstract class OnUpdateGeneralListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(DSOResult_Update ext_Result);
    }

    public static abstract class OnGetNotificationsListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResNotif_Notifications ext_Result);
    }

    public static abstract class OnZakljucnicaKomOdobritevPodrobnoListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(DSOResult_ZakljucnicaKomOdobritevPodrobno ext_Result);
    }

    public static abstract class OnCasaReportListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResCasaReport ext_Result);
    }

    public static abstract class OnCasaReportAnalitikaListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResCasaReportAnalitika ext_Result);
    }

    public static abstract class OnCasaReport_MCListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResCasaReport_MC ext_Result);
    }

    public static abstract class OnCasaReport_YCListener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResCasaReport_YC ext_Result);
    }

    public static abstract class OnPlanP_Glava_Listener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResPlanP_Glava ext_Result);
    }

    public static abstract class OnPlanP_Summary_Listener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResPlanP_Summary ext_Result);
    }

    public static abstract class OnPlanP_Postavka_Listener
    {
        public abstract void OnStart();
        public abstract void OnError(int iError, String strError);
        public abstract void OnSuccess(cResPlanP_Postavka ext_Result);
    }

    private final Context context;
	private final ApplicationSingletonClass asc;
	public String UserName = "ss";
	public String Password = "ss";
	public String UrlPath = ""; 
	public String strJezik = "sl";

    private OnPlanP_Glava_Listener _OnPlanP_Glava_Listener = null;
    private OnPlanP_Summary_Listener _OnPlanP_Summary_Listener = null;
    private OnPlanP_Postavka_Listener _OnPlanP_Postavka_Listener = null;
    private OnCasaReport_MCListener _OnCasaReport_MCListener = null;
    private OnCasaReport_YCListener _OnCasaReport_YCListener = null;
    private OnCasaReportAnalitikaListener _OnCasaReportAnalitikaListener = null;
    private OnCasaReportListener _OnCasaReportListener = null;
    private OnZakljucnicaKomOdobritevPodrobnoListener _OnZakljucnicaKomOdobritevPodrobnoListener = null;
    private OnGetNotificationsListener _OnGetNotificationsListener = null;
    private OnGetiSkl_PostavkeDokumentaListener _OnGetiSkl_PostavkeDokumentaListener = null;
    private OnUpdateGeneralListener _OnUpdateGeneralListener = null;

    public void getiSkl_PostavkeDokumenta(String iSkl_Glava_ID)
    {
        String url = "/s_iSKL_GetPostavkeDokumenta";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
        url += "&DokumentID=" + Utils.UrlEncode(iSkl_Glava_ID);

        // Execute Web Service
        Ws_GetIskl_PostavkeDokumenta task = new Ws_GetIskl_PostavkeDokumenta(url, context, false);
        task.setOnResultListener(new WebService.OnGetiSkl_PostavkeDokumentaListener() {
            @Override
            public void OnStart() {
                if (_OnGetiSkl_PostavkeDokumentaListener != null)
                    _OnGetiSkl_PostavkeDokumentaListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (_OnGetiSkl_PostavkeDokumentaListener != null)
                    _OnGetiSkl_PostavkeDokumentaListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(cRetISkl_PostavkeDokumenta ext_Result) {
                if (_OnGetiSkl_PostavkeDokumentaListener != null)
                    _OnGetiSkl_PostavkeDokumentaListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void setiSkl_PotrdiDokument(String iSkl_Glava_ID, String strKomentar)
    {
        String url =  "/s_iSKL_PotrdiDokument";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;

        if (strKomentar == null) strKomentar = "";
        url += "&DokumentID=" + Utils.UrlEncode(iSkl_Glava_ID);
        url += "&Komentar=" + Utils.UrlEncode(strKomentar);

        // Execute Web Service
        final Ws_GeneralUpdate task = new Ws_GeneralUpdate(url, context, 0);
        task.setOnResultListener(new WebService.OnUpdateGeneralListener() {
            @Override
            public void OnStart() {
                if (WebService.this._OnUpdateGeneralListener != null)
                    WebService.this._OnUpdateGeneralListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (WebService.this._OnUpdateGeneralListener != null)
                    WebService.this._OnUpdateGeneralListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(DSOResult_Update ext_Result) {
                if (WebService.this._OnUpdateGeneralListener != null)
                    WebService.this._OnUpdateGeneralListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getNotifications(boolean fGetUnreadOnly, Date DatumOD, Date DatumDO)
    {
        String url =  "/s_GetNotifications";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&DeviceUUID=" + Utils.UrlEncode(asc.getDeviceUUID());
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;

        // Date
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        url += "&DatumOD=" + Utils.UrlEncode(df.format(DatumOD));
        url += "&DatumDO=" + Utils.UrlEncode(df.format(DatumDO));

        // Execute Web Service
        Ws_Notification task = new Ws_Notification(url, context, false);
        task.setOnResultListener(new WebService.OnGetNotificationsListener() {
            @Override
            public void OnStart() {
                if (WebService.this._OnGetNotificationsListener != null)
                    WebService.this._OnGetNotificationsListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (WebService.this._OnGetNotificationsListener != null)
                    WebService.this._OnGetNotificationsListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(cResNotif_Notifications ext_Result) {
                if (WebService.this._OnGetNotificationsListener != null)
                    WebService.this._OnGetNotificationsListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getZakljucnicaKomOdobritevPodrobniPodakti(String strZakljucnicaKomOdobritevID)
    {
        String url = "/s_GetPodrobniPodatkiZakljucnicaKomOdobritev";
        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
        url += "&ZakljucnicaID=" + Utils.UrlEncode(strZakljucnicaKomOdobritevID);

        // Execute Web Service
        Ws_ZakljucnicaKomOdobritevPodrobno task = new Ws_ZakljucnicaKomOdobritevPodrobno(url, context, 0);
        task.setOnResultListener(new WebService.OnZakljucnicaKomOdobritevPodrobnoListener() {
            @Override
            public void OnStart() {
                if (WebService.this._OnZakljucnicaKomOdobritevPodrobnoListener != null)
                    WebService.this._OnZakljucnicaKomOdobritevPodrobnoListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (WebService.this._OnZakljucnicaKomOdobritevPodrobnoListener != null)
                    WebService.this._OnZakljucnicaKomOdobritevPodrobnoListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(DSOResult_ZakljucnicaKomOdobritevPodrobno ext_Result) {
                if (WebService.this._OnZakljucnicaKomOdobritevPodrobnoListener != null)
                    WebService.this._OnZakljucnicaKomOdobritevPodrobnoListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getCasaReport(int parLeto, int parMesec, boolean parSePrimerjajoIstaObdobjaMedLeti, int ParAgentID, boolean bGetReportForAgent, int reportType)
    {
        String url = "/";
        if (bGetReportForAgent)
            url += "s_GetReport_CasaReportForAgent";
        else
            url += "s_GetReport_CasaReport";

        url += "?UserName=" + Utils.UrlEncode(UserName);
        url += "&Password=" + Utils.UrlEncode(Password);
        url += "&strJezik=" + Utils.UrlEncode(strJezik);
        url += "&parLeto=" + Integer.toString(parLeto);
        url += "&parMesec=" + Integer.toString(parMesec);
        url += "&parSePrimerjajoIstaObdobjaMedLeti=" + Boolean.toString(parSePrimerjajoIstaObdobjaMedLeti);
        if (bGetReportForAgent == false) {
            url += "&parAgentID=" + Integer.toString(ParAgentID);
        }

        // Execute Web Service
        Ws_CasaReport task = new Ws_CasaReport(url, context, reportType);
        task.setOnResultListener(new WebService.OnCasaReportListener() {
            @Override
            public void OnStart() {
                if (WebService.this._OnCasaReportListener != null)
                    WebService.this._OnCasaReportListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (WebService.this._OnCasaReportListener != null)
                    WebService.this._OnCasaReportListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(cResCasaReport ext_Result) {
                if (WebService.this._OnCasaReportListener != null)
                    WebService.this._OnCasaReportListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getCasaReportAnalitika_MC(int parAgentID, int parReportID )
    {
        String url =   "/s_GetReport_CasaReport_Analitika_MC";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;
        url += "&parAgentID=" + Integer.toString(parAgentID)  ;
        url += "&parReportID=" + Integer.toString(parReportID)  ;

        // Execute Web Service
        Ws_CasaReportAnalitika task = new Ws_CasaReportAnalitika(url, context, false);
        task.setOnResultListener(new WebService.OnCasaReportAnalitikaListener() {
            @Override
            public void OnStart() {
                if (WebService.this._OnCasaReportAnalitikaListener != null)
                    WebService.this._OnCasaReportAnalitikaListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (WebService.this._OnCasaReportAnalitikaListener != null)
                    WebService.this._OnCasaReportAnalitikaListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(cResCasaReportAnalitika ext_Result) {
                if (WebService.this._OnCasaReportAnalitikaListener != null)
                    WebService.this._OnCasaReportAnalitikaListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }
    public void getCasaReportAnalitika_YC(int parAgentID, int parReportID )
    {
        String url =   "/s_GetReport_CasaReport_Analitika_YC";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;
        url += "&parAgentID=" + Integer.toString(parAgentID)  ;
        url += "&parReportID=" + Integer.toString(parReportID)  ;

        // Execute Web Service
        Ws_CasaReportAnalitika task = new Ws_CasaReportAnalitika(url, context, false);
        task.setOnResultListener(new WebService.OnCasaReportAnalitikaListener() {
            @Override
            public void OnStart() {
                if (WebService.this._OnCasaReportAnalitikaListener != null)
                    WebService.this._OnCasaReportAnalitikaListener.OnStart();
            }

            @Override
            public void OnError(int iError, String strError) {
                if (WebService.this._OnCasaReportAnalitikaListener != null)
                    WebService.this._OnCasaReportAnalitikaListener.OnError(iError, strError);
            }

            @Override
            public void OnSuccess(cResCasaReportAnalitika ext_Result) {
                if (WebService.this._OnCasaReportAnalitikaListener != null)
                    WebService.this._OnCasaReportAnalitikaListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }


    public void getCasaReport_MC(int parReportID, int parAgentID, int reportType)
    {
        String url =   "/s_GetReport_CasaReport_MC";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" ;
        url += "&parAgentID=" + Integer.toString(parAgentID)  ;
        url += "&parReportID=" + Integer.toString(parReportID)  ;

        // Execute Web Service
        Ws_CasaReport_MC task = new Ws_CasaReport_MC(url, context, reportType);
        task.setOnResultListener(new OnCasaReport_MCListener() {
            @Override
            public void OnStart() {
                if (_OnCasaReport_MCListener != null)
                    _OnCasaReport_MCListener.OnStart();
            }
            @Override
            public void OnError(int iError, String strError) {
                if (_OnCasaReport_MCListener != null)
                    _OnCasaReport_MCListener.OnError(iError, strError);
            }
            @Override
            public void OnSuccess(cResCasaReport_MC ext_Result) {
                if (_OnCasaReport_MCListener != null)
                    _OnCasaReport_MCListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getCasaReport_YC(int parReportID, int parAgentID, int reportType)
    {
        String url =   "/s_GetReport_CasaReport_YC";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" ;
        url += "&parAgentID=" + Integer.toString(parAgentID)  ;
        url += "&parReportID=" + Integer.toString(parReportID)  ;

        // Execute Web Service
        Ws_CasaReport_YC task = new Ws_CasaReport_YC(url, context, reportType);
        task.setOnResultListener(new OnCasaReport_YCListener() {
            @Override
            public void OnStart() {
                if (_OnCasaReport_YCListener != null)
                    _OnCasaReport_YCListener.OnStart();
            }
            @Override
            public void OnError(int iError, String strError) {
                if (_OnCasaReport_YCListener != null)
                    _OnCasaReport_YCListener.OnError(iError, strError);
            }
            @Override
            public void OnSuccess(cResCasaReport_YC ext_Result) {
                if (_OnCasaReport_YCListener != null)
                    _OnCasaReport_YCListener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getPlanP_Glava(int reportType)
    {
        String url =   "/s_GetReport_PlanP_PP_Glava";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;

        // Execute Web Service
        Ws_PlanP_Glava task = new Ws_PlanP_Glava(url, context, reportType);
        task.setOnResultListener(new OnPlanP_Glava_Listener() {
            @Override
            public void OnStart() {
                if (_OnPlanP_Glava_Listener != null)
                    _OnPlanP_Glava_Listener.OnStart();
            }
            @Override
            public void OnError(int iError, String strError) {
                if (_OnPlanP_Glava_Listener != null)
                    _OnPlanP_Glava_Listener.OnError(iError, strError);
            }
            @Override
            public void OnSuccess(cResPlanP_Glava ext_Result) {
                if (_OnPlanP_Glava_Listener != null)
                    _OnPlanP_Glava_Listener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getPlanP_Summary(int parLeto, boolean parZaAgenta, int reportType)
    {
        String url =   "/s_GetReport_PlanP_PP_Summary";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;
        url += "&parLeto=" + Integer.toString(parLeto)  ;
        url += "&parZaAgenta=" + Boolean.toString(parZaAgenta)  ;

        // Execute Web Service
        Ws_PlanP_Summary task = new Ws_PlanP_Summary(url, context, reportType);
        task.setOnResultListener(new OnPlanP_Summary_Listener() {
            @Override
            public void OnStart() {
                if (_OnPlanP_Summary_Listener != null)
                    _OnPlanP_Summary_Listener.OnStart();
            }
            @Override
            public void OnError(int iError, String strError) {
                if (_OnPlanP_Summary_Listener != null)
                    _OnPlanP_Summary_Listener.OnError(iError, strError);
            }
            @Override
            public void OnSuccess(cResPlanP_Summary ext_Result) {
                if (_OnPlanP_Summary_Listener != null)
                    _OnPlanP_Summary_Listener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

    public void getPlanP_Postavke(int parLeto, int parPPID, int reportType)
    {
        String url =   "/s_GetReport_PlanP_PP_Postavke";
        url += "?UserName=" + Utils.UrlEncode(UserName)  ;
        url += "&Password=" + Utils.UrlEncode(Password)  ;
        url += "&strJezik=" + Utils.UrlEncode(strJezik)  ;
        url += "&parLeto=" + Integer.toString(parLeto)  ;
        url += "&parPPID=" + Integer.toString(parPPID)  ;

        // Execute Web Service
        Ws_PlanP_Postavke task = new Ws_PlanP_Postavke(url, context, reportType);
        task.setOnResultListener(new OnPlanP_Postavka_Listener() {
            @Override
            public void OnStart() {
                if (_OnPlanP_Postavka_Listener != null)
                    _OnPlanP_Postavka_Listener.OnStart();
            }
            @Override
            public void OnError(int iError, String strError) {
                if (_OnPlanP_Postavka_Listener != null)
                    _OnPlanP_Postavka_Listener.OnError(iError, strError);
            }
            @Override
            public void OnSuccess(cResPlanP_Postavka ext_Result) {
                if (_OnPlanP_Postavka_Listener != null)
                    _OnPlanP_Postavka_Listener.OnSuccess(ext_Result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
    }

}
