package si.Cynerio.IQube.Net;

import android.content.Context;
import android.os.AsyncTask;
import si.Cynerio.IQube.Data.DSOResult_Enumerator;
import si.Cynerio.IQube.Data.DSOResult_Klasifikacija;
import si.Cynerio.IQube.Data.DSOResult_PPVDejavnostiArtikel;
import si.Cynerio.IQube.Data.DSOResult_PartnerjiVKlasifikaciji;
import si.Cynerio.IQube.Data.DSOResult_PrometPoKlasArtikel;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.Util.Utils;

public class WebService 
{
	// Public properties
	public String UserName = "ss";
	public String Password = "ss";
	public String UrlPath = "";
	public String strJezik = "sl";
			
	// End Public Properties
	
	private final Context context;

	public static abstract class OnEnumListener
	{
		public abstract void OnStart();
		public abstract void OnError(int iErrorCode, String strMessage);
		public abstract void OnSuccess(DSOResult_Enumerator enumerator);
	}
	private OnEnumListener _OnEnumListener = null;
			

	public static abstract class OnPPVDejavnostiArtikelListener
	{
		public abstract void OnStart();
		public abstract void OnError(int iErrorCode, String strMessage);
		public abstract void OnSuccess(DSOResult_PPVDejavnostiArtikel result);
	}
	private OnPPVDejavnostiArtikelListener _OnPPVDejavnostiArtikelListener = null;
	
	
	public static abstract class OnUpdateGeneralListener
	{
		public abstract void OnStart();
		public abstract void OnError(int iErrorCode, String strMessage);
		public abstract void OnSuccess(DSOResult_Update result);
	}
	private OnUpdateGeneralListener _OnUpdateGeneralListener = null;
	
	
	public static abstract class OnKlasifikacijaForEditListener
	{
		public abstract void OnStart();
		public abstract void OnError(int iErrorCode, String strMessage);
		public abstract void OnSuccess(DSOResult_Klasifikacija result);
	}
	private OnKlasifikacijaForEditListener _OnKlasifikacijaForEditListener = null;
	
	
	public static abstract class OnPartnerjiVKlasifikacijiListener
	{
		public abstract void OnStart();
		public abstract void OnError(int iErrorCode, String strMessage);
		public abstract void OnSuccess(DSOResult_PartnerjiVKlasifikaciji result);
	}
	private OnPartnerjiVKlasifikacijiListener _OnPartnerjiVKlasifikacijiListener = null;
	
	
	public static abstract class OnPrometPoKlasArtikelListener
	{
		public abstract void OnStart();
		public abstract void OnError(int iErrorCode, String strMessage);
		public abstract void OnSuccess(DSOResult_PrometPoKlasArtikel result);
	}
	private OnPrometPoKlasArtikelListener _OnPrometPoKlasArtikelListener = null;
	
		
	//-Methods-------------------//
	
	public void getPrometPoKlasArtikel_DrillDown(int OdmikMesecev, String strKlasifikacijaID, String strKlasifikacijaOsnovnaID, final int pRecordIndex, boolean parZaAgenta, boolean pZaArtikel, String strKlasifikacijaTip)
    {
		String WebMethodName = "/s_GetPrometPoKlasifikacijaArtikel_DrillDown_Novo";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&OdmikMesecev=" + Integer.toString(OdmikMesecev)
			 + "&KlasifikacijaID=" + Utils.UrlEncode(strKlasifikacijaID)
			 + "&KlasifikacijaTip=" + Utils.UrlEncode(strKlasifikacijaTip)			 
			 + "&KlasifikacijaOsnovnaID=" + Utils.UrlEncode(strKlasifikacijaOsnovnaID)
			 + "&parZaAgenta=" + Utils.UrlEncode(Boolean.toString(parZaAgenta))
			 + "&pZaArtikel=" + Boolean.toString(pZaArtikel)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_PrometPoKlasArtikel _w = new Ws_PrometPoKlasArtikel(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnPrometPoKlasArtikelListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_PrometPoKlasArtikel result)
    		{	
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	
	
	public void getPrometPoKlasArtikel_DrillDown_NaPP(int OdmikMesecev, String strKlasifikacijaID, String strKlasifikacijaOsnovnaID,  final int pRecordIndex, boolean parZaAgenta, String strKlasifikacijaTip)
    {
		String WebMethodName = "/s_GetPrometPoKlasifikacijaArtikel_DrillDown_NaPP";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&OdmikMesecev=" + Integer.toString(OdmikMesecev)
			 + "&KlasifikacijaID=" + Utils.UrlEncode(strKlasifikacijaID)
			 + "&KlasifikacijaTip=" + Utils.UrlEncode(strKlasifikacijaTip)			 
			 + "&KlasifikacijaOsnovnaID=" + Utils.UrlEncode(strKlasifikacijaOsnovnaID)
			 + "&parZaAgenta=" + Utils.UrlEncode(Boolean.toString(parZaAgenta))
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_PrometPoKlasArtikel _w = new Ws_PrometPoKlasArtikel(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnPrometPoKlasArtikelListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_PrometPoKlasArtikel result)
    		{	
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	

	public void getPrometPoKlasArtikel_Graf_ArtikelPP(int OdmikMesecev, String strKlasifikacijaID, String strKlasifikacijaTip, String strKlasifikacijaIzbranaID, final int pRecordIndex, boolean parZaAgenta, boolean pZaArtikel)
    {
		String WebMethodName = "/s_GetPrometPoKlasifikacijaArtikel_Graf_ArtikelPP";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&OdmikMesecev=" + Integer.toString(OdmikMesecev)
			 + "&KlasifikacijaID=" + Utils.UrlEncode(strKlasifikacijaID)
			 + "&KlasifikacijaTip=" + Utils.UrlEncode(strKlasifikacijaTip)			 
			 + "&KlasifikacijaIzbranaID=" + Utils.UrlEncode(strKlasifikacijaIzbranaID)
			 + "&parZaAgenta=" + Utils.UrlEncode(Boolean.toString(parZaAgenta))
			 + "&pZaArtikel=" + Boolean.toString(pZaArtikel)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_PrometPoKlasArtikel _w = new Ws_PrometPoKlasArtikel(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnPrometPoKlasArtikelListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_PrometPoKlasArtikel result)
    		{	
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
	
	
	public void getPrometPoKlasArtikel_Graf(int OdmikMesecev, String strKlasifikacijaID, String strKlasifikacijaTip, String strKlasifikacijaIzbranaID, final int pRecordIndex, boolean parZaAgenta, boolean pZaArtikel)
    {
		String WebMethodName = "/s_GetPrometPoKlasifikacijaArtikel_Graf";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&OdmikMesecev=" + Integer.toString(OdmikMesecev)
			 + "&KlasifikacijaID=" + Utils.UrlEncode(strKlasifikacijaID)
			 + "&KlasifikacijaTip=" + Utils.UrlEncode(strKlasifikacijaTip)
			 + "&KlasifikacijaIzbranaID=" + Utils.UrlEncode(strKlasifikacijaIzbranaID)
			 + "&parZaAgenta=" + Utils.UrlEncode(Boolean.toString(parZaAgenta))			 
			 + "&pZaArtikel=" + Boolean.toString(pZaArtikel)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_PrometPoKlasArtikel _w = new Ws_PrometPoKlasArtikel(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnPrometPoKlasArtikelListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_PrometPoKlasArtikel result)
    		{	
    			if (_OnPrometPoKlasArtikelListener != null)
    				_OnPrometPoKlasArtikelListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
	
	
	public void getKlasifikacijaForEdit(final int pRecordIndex)
    {
		String WebMethodName = "/s_GetKlasifikacijaAllForEdit";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_KlasifikacijaForEdit _w = new Ws_KlasifikacijaForEdit(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnKlasifikacijaForEditListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnKlasifikacijaForEditListener != null)
    				_OnKlasifikacijaForEditListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnKlasifikacijaForEditListener != null)
    				_OnKlasifikacijaForEditListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_Klasifikacija result)
    		{	
    			if (_OnKlasifikacijaForEditListener != null)
    				_OnKlasifikacijaForEditListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
	

	public void getKlasifikacijaPartnerjev(final int pRecordIndex, String pTipKlasifikacije)
    {
		String WebMethodName = "/s_GetKlasifikacijaPartnerjevZaAgenta";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&pTipKlasifikacije=" + Utils.UrlEncode(pTipKlasifikacije)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_KlasifikacijaPartnerjev _w = new Ws_KlasifikacijaPartnerjev(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnPartnerjiVKlasifikacijiListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnPartnerjiVKlasifikacijiListener != null)
    				_OnPartnerjiVKlasifikacijiListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnPartnerjiVKlasifikacijiListener != null)
    				_OnPartnerjiVKlasifikacijiListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_PartnerjiVKlasifikaciji result)
    		{	
    			if (_OnPartnerjiVKlasifikacijiListener != null)
    				_OnPartnerjiVKlasifikacijiListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
	
	
	public void setKlasifikacijaPartnerjev(String pTipKlasifikacije, int pNewKlasifikacija, int pNewSteviloDelavcev, int pPPID)
    {
		String WebMethodName = "/s_SetKlasifikacijaPartnerjev";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&pTipKlasifikacije=" + Utils.UrlEncode(pTipKlasifikacije)
			 + "&pNewKlasifikacija=" + Integer.toString(pNewKlasifikacija)
			 + "&pNewSteviloDelavcev=" + Integer.toString(pNewSteviloDelavcev)
			 + "&pPPID=" + Integer.toString(pPPID)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_GeneralUpdate _w = new Ws_GeneralUpdate(WebMethodName + strParameters, context, 0);
        _w.setOnResultListener(new OnUpdateGeneralListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnUpdateGeneralListener != null)
    				_OnUpdateGeneralListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnUpdateGeneralListener != null)
    				_OnUpdateGeneralListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_Update result)
    		{	
    			if (_OnUpdateGeneralListener != null)
    				_OnUpdateGeneralListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
		
	
	public void getPPVDejavnostiArtikel(final int pRecordIndex, int pPPID, int OdmikMesecev, boolean PoPrejemniku)
    {
		String WebMethodName = "/s_GetPPVDejavnosti_PoArtiklihPK";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&pPPID=" + Integer.toString(pPPID)
			 + "&strJezik=" + Utils.UrlEncode(strJezik)
			 + "&OdmikMesecev=" + Integer.toString(OdmikMesecev)
			 + "&PoPrejemniku=" + Boolean.toString(PoPrejemniku);
		
        Ws_PPVDejavnostiArtikel _w = new Ws_PPVDejavnostiArtikel(WebMethodName + strParameters, context, pRecordIndex);
        _w.setOnResultListener(new OnPPVDejavnostiArtikelListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnPPVDejavnostiArtikelListener != null)
    				_OnPPVDejavnostiArtikelListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnPPVDejavnostiArtikelListener != null)
    				_OnPPVDejavnostiArtikelListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_PPVDejavnostiArtikel result)
    		{	
    			if (_OnPPVDejavnostiArtikelListener != null)
    				_OnPPVDejavnostiArtikelListener.OnSuccess(result);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
	
	
	public void getEnum_PPKontakt_TipKontakta()
    {
		String WebMethodName = "/s_GetPPKontakt_TipKontaktaEnum";
		String strParameters = ""
			+ "?UserName=" + Utils.UrlEncode(UserName) 
			+ "&Password=" + Utils.UrlEncode(Password)
			+ "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_Enumerator _w = new Ws_Enumerator(WebMethodName + strParameters, context, true);       
        _w.setOnResultListener(new OnEnumListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_Enumerator enumerator)
    		{	
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnSuccess(enumerator);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);	
	}
	

	public void getSifrantDrzav()
    {
		String WebMethodName = "/s_GetSifrantDrzav";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		Ws_Enumerator _w = new Ws_Enumerator(WebMethodName + strParameters, context, true);		
        _w.setOnResultListener(new OnEnumListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_Enumerator enumerator)
    		{	
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnSuccess(enumerator);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	
	
	public void getSifrantPost()
    {
		String WebMethodName = "/s_GetSifrantPostZaMaticnoDrzavo";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&strJezik=" + Utils.UrlEncode(strJezik);
		
        Ws_Enumerator _w = new Ws_Enumerator(WebMethodName + strParameters, context, true);		
        _w.setOnResultListener(new OnEnumListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_Enumerator enumerator)
    		{	
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnSuccess(enumerator);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }
	
	
	public void getSifrantPostZaDrzavo(String strDrzavaID)
    {
		String WebMethodName = "/s_GetSifrantPostZaDrzavo";
		String strParameters = ""
			 + "?UserName=" + Utils.UrlEncode(UserName)
			 + "&Password=" + Utils.UrlEncode(Password)
			 + "&strJezik=" + Utils.UrlEncode(strJezik)
			 + "&strDrzavaID=" + Utils.UrlEncode(strDrzavaID);			 
		
        Ws_Enumerator _w = new Ws_Enumerator(WebMethodName + strParameters, context, true);		
        _w.setOnResultListener(new OnEnumListener()
        {
    		@Override
    		public void OnStart()
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnStart();
    		}
    		
    		@Override
    		public void OnError(int iErrorCode, String strMessage)
    		{
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnError(iErrorCode, strMessage);
    		}

    		@Override
    		public void OnSuccess(DSOResult_Enumerator enumerator)
    		{	
    			if (_OnEnumListener != null)
    				_OnEnumListener.OnSuccess(enumerator);
    		}        	
        });
        _w.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.UrlPath);
    }		
}
