/*
 * Runs a two-stage login and then hands control back to the hosting activity. onResume fills the
 * fields from saved settings and registers the check listener; the login button sends user name,
 * password and company code. A successful check saves the returned settings and credentials,
 * resets sync state, registers the image listener and requests images, and starts a registration
 * service. The image result or error then ends login through OnFragmenLogin_Events_LogIn. Both
 * listeners sit on the shared web service object, so they are cleared in onSaveInstanceState and
 * onDestroyView.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.Data.DSOResult_MMAPodjetje;
import si.Cynerio.IQube.Data.DSOResult_MMAPodjetjeImages;
import si.Cynerio.IQube.Data.cResSupportedReports;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.SyncService;
import si.Cynerio.IQube.services.RegistrationIntentService;
import si.Cynerio.View.CynerioTextView;

public class Fragment_LogIn extends Fragment
{	
	private ApplicationSingletonClass asc;
	/**
	 * Host activity set in onAttach; endLogin checks it for null before calling it.
	 */
	private OnFragmenLogin_Events mListener = null;
	
	LinearLayout linlaHeaderProgress;
	
	CynerioTextView mbtnLogin;
	EditText mtxtPassword;
	EditText mtxtUserName;
	EditText mtxtWSLink;
	CynerioTextView mtxtVersion;
	CheckBox mchkShowPassword;
	
	public interface OnFragmenLogin_Events 
	{
        /**
         * Called when login finishes, after the image stage succeeds or fails.
         */
        public void OnFragmenLogin_Events_LogIn();
    }
	
	private CompoundButton.OnCheckedChangeListener occl_ShowPassword = new CompoundButton.OnCheckedChangeListener()
	{
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            // TYPE_CLASS_TEXT is combined with a variation because a variation alone has no input
            // class; checked shows the password as typed, unchecked masks it.
            if (isChecked)
            	mtxtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            else
            	mtxtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    };
    
    private View.OnClickListener onLoginClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			beginLogin();
		}
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{	
		super.onActivityCreated(savedInstanceState);
		// asc is fetched lazily in several lifecycle methods; whichever runs first sets it, and
		// onCreateView runs before onActivityCreated.
		if (asc == null) asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
	}
    
    @Override
    public void onAttach(Activity activity)
	{
        super.onAttach(activity);
        try
        {
            mListener = (OnFragmenLogin_Events) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnFragmenLogin_Events");
        }
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
    	if (asc == null) asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
    	
		View v = inflater.inflate(R.layout.view_login, container, false);
		
		linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);
		
		mtxtPassword = (EditText)v.findViewById(R.id.txtPassword);
		mtxtUserName = (EditText)v.findViewById(R.id.txtUsername);
		mtxtWSLink = (EditText)v.findViewById(R.id.txtWSLink);
		mbtnLogin = (CynerioTextView)v.findViewById(R.id.btnLogIn);
		mtxtVersion = (CynerioTextView)v.findViewById(R.id.txtVerzija);
		mchkShowPassword = (CheckBox)v.findViewById(R.id.chkBox_ShowPassword);

		mbtnLogin.setOnClickListener(onLoginClick);
		
		mchkShowPassword.setOnCheckedChangeListener(occl_ShowPassword);
		
		((TextView)v.findViewById(R.id.txtUsername)).setHint(asc.getTranslatableText().getTranslatedText("Uporabniško ime"));
		((TextView)v.findViewById(R.id.txtPassword)).setHint(asc.getTranslatableText().getTranslatedText("Geslo"));
		((TextView)v.findViewById(R.id.txtWSLink)).setHint(asc.getTranslatableText().getTranslatedText("Koda podjetja"));
		
		((CynerioTextView)v.findViewById(R.id.txtVerzija)).setText(asc.getAppVersionName());
		
		((TextView)v.findViewById(R.id.btnLogIn)).setText(asc.getTranslatableText().getTranslatedText("Prijava"));
		((CheckBox)v.findViewById(R.id.chkBox_ShowPassword)).setText(asc.getTranslatableText().getTranslatedText("Prikaži geslo med vnosom."));
	
		return v;
	}
    
    private void ShowData()
    {	
    	if (asc == null) asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
    	// Runs on every onResume, so any typing not yet saved is replaced by the stored values.
    	mtxtPassword.setText(asc.getUserConfiguration().getPassword());
    	mtxtUserName.setText(asc.getUserConfiguration().getUserName());
    	mtxtWSLink.setText(asc.getUserConfiguration().getPodjetjeKoda());
    }
	
	private void UnRegisterListener()
	{
		if (asc != null)
		{
			// Setting null detaches this fragment so later check results no longer reach its
			// views.
			asc.webService.setOnPodjetjeCheckListener(null);
		}
	}
	
	private void beginLogin()
	{
		// Fields are sent as typed, with no checks here; the reply arrives through the listener
		// registered in onResume.
		asc.getWebService().getCheckPodjetje(mtxtUserName.getText().toString(), mtxtPassword.getText().toString(), mtxtWSLink.getText().toString());
	}
	
	private void RegisterListener()
	{
		asc.getWebService().setOnPodjetjeCheckListener(new WebService.OnPodjetjeCheckListener(){

			@Override
			public void OnSuccess(DSOResult_MMAPodjetje result) 
			{
				// The progress view is hidden on both success and error; on error the service's
				// text is shown as a toast.
				linlaHeaderProgress.setVisibility(View.GONE);
				ShowDataFromWS(result);
			}

			@Override
			public void OnStart() 
			{
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnError(int ExceptionID, String ErrorText) 
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(ErrorText);
			}
			
		});
	}
	
	private void RegisterListener_Images()
	{
		// Registered only after a successful check, just before getPodjetjeImages is called.
		asc.getWebService().setOnPodjetjeGetImagesListener(new WebService.OnPodjetjeGetImagesListener() {

			@Override
			public void OnSuccess(DSOResult_MMAPodjetjeImages result) 
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				PodjetjeGotResultImages(result);
			}

			@Override
			public void OnStart()
			{
				linlaHeaderProgress.setVisibility(View.VISIBLE);				
			}

			@Override
			public void OnError(int ExceptionID, String ErrorText)
			{
				// An image error still finishes login, because credentials and settings were
				// already saved in ShowDataFromWS.
				endLogin();				
			}
		});
	}
	
	private void UnRegisterListener_Images()
	{
		if (asc != null)
		{
			asc.webService.setOnPodjetjeGetImagesListener(null);
		}
	}

	private void PodjetjeGotResultImages(DSOResult_MMAPodjetjeImages result)
	{
		// The listener is removed first, so this handler runs at most once per registration.
		UnRegisterListener_Images();	
		if(result.HasErrors == false)
		{
			// Each image is written only if the result carries it and its target path is
			// non-empty; the Base64 text is decoded to bytes before saving.
			if (result.ImageSplash != null && asc.GetImagePathForSplashScreen().equalsIgnoreCase("") == false)
			{
				byte[] imageBytes = Base64.decode(result.ImageSplash, Base64.DEFAULT);
				ApplicationSingletonClass.SaveImageToFilePath(imageBytes, asc.GetImagePathForSplashScreen());
			}
			if (result.ImageMainMenu != null && asc.GetImagePathForMainMenu().equalsIgnoreCase("") == false)
			{
				byte[] imageBytes = Base64.decode(result.ImageMainMenu, Base64.DEFAULT);
				ApplicationSingletonClass.SaveImageToFilePath(imageBytes, asc.GetImagePathForMainMenu());
			}
			if (result.ImageReportsHeader != null && asc.GetImagePathForReportsHeader().equalsIgnoreCase("") == false)
			{
				byte[] imageBytes = Base64.decode(result.ImageReportsHeader, Base64.DEFAULT);
				ApplicationSingletonClass.SaveImageToFilePath(imageBytes, asc.GetImagePathForReportsHeader());
			}
			if (result.ImageReportsBullet != null && asc.GetImagePathForReportsBullet().equalsIgnoreCase("") == false)
			{
				byte[] imageBytes = Base64.decode(result.ImageReportsBullet, Base64.DEFAULT);
				ApplicationSingletonClass.SaveImageToFilePath(imageBytes, asc.GetImagePathForReportsBullet());
			}
			// A returned certificate is decoded and added to the web helper's trust store.
			if (result.SSlCertificate != null)
			{
				byte[] certBytes = Base64.decode(result.SSlCertificate, Base64.DEFAULT);
				asc.mWebHelper.AddCertToTrustStore(certBytes);
				Log.w("SSL", "Writing Certificate");
			}			
		}
		try
		{
			// Sync starts only when the orders module is enabled, tagged with the login sync
			// reason; a failure is printed and login still ends.
			if (asc.getUserConfiguration().getSeUporabljamodulNarocil())
			{
				Log.w("SSL", "Starting sync");
				Intent intent = new Intent(getActivity(), SyncService.class);
				intent.putExtra("ExtraData_SyncReason", Config.iExtraSyncReason_LogInSync);
				getActivity().startService(intent);
			}	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Reached even when the image result has errors, so login always completes once images
		// return.
		endLogin();
	}
	
	private void endLogin()
	{
		if (mListener != null)
		{
			mListener.OnFragmenLogin_Events_LogIn();
		}
	}
	
	private void ShowDataFromWS(DSOResult_MMAPodjetje result)
	{
		// On errors only a toast is shown: nothing is saved and the image stage does not start, so
		// the user stays on this screen.
		if(result.HasErrors)
		{
			showToastMessage(result.ErrorMessage);
		}
		else
		{
			asc.getUserConfiguration().setUserName(mtxtUserName.getText().toString());
			asc.getUserConfiguration().setPassword(mtxtPassword.getText().toString());
			asc.getUserConfiguration().setPodjetjeKoda(mtxtWSLink.getText().toString());
			asc.getUserConfiguration().setPodjetjeID(result.PodjetjeID);
			asc.getUserConfiguration().setThemeID(result.ThemeID);
			
			asc.getUserConfiguration().setWebServiceRootPath(result.UrlPovezava);
			// Protocol version is fixed to 2 regardless of the result.
			asc.getUserConfiguration().setCurrentProtoclVersion(2);
			asc.getUserConfiguration().setDispalyName(asc.getUserConfiguration().getUserName());
			asc.getUserConfiguration().setZaposlenecID(result.ZaposlenecID);
			asc.getUserConfiguration().setSeUporabljaModulNarocil(result.SeUporabljaModulNarocil);
			asc.getUserConfiguration().setSeUporabljaProstiPP(result.SeUporabljaProstiPP);
			asc.getUserConfiguration().setSeUporabljaAnkete(result.SeUporabljaAnkete);
			asc.getUserConfiguration().setSeUporabljaPlanObiskov(result.SeUporabljaPlanObiskov);
			
			cResSupportedReports rsr = new cResSupportedReports();
			// Reports starts as an empty list and is replaced only when the result has one, so
			// setReports never gets a null list.
			rsr.Reports = new ArrayList<>();
			if(result.Reports != null)
			{
				rsr.Reports = result.Reports;
			}
			
			asc.getUserConfiguration().setReports(rsr);
			asc.loc_fillSupportedReports();
			
			// Credentials are marked valid for one calendar day; a login at 10:00 gives a validity
			// date of 10:00 the next day.
			Date now = new Date();
			Calendar c = Calendar.getInstance();
			c.setTime(now);
			c.add(Calendar.DATE, 1);
			Date dateplus1day = c.getTime();
			asc.getUserConfiguration().setDateCredentialsValid(dateplus1day);
			// Settings are written before the image request, so they persist even if the image
			// stage fails.
			asc.getUserConfiguration().WriteSettings();
			
			asc.webService.UserName = mtxtUserName.getText().toString();
			asc.webService.Password = mtxtPassword.getText().toString();
			asc.webService.UrlPath = result.UrlPovezava;
			
			// The last sync is recorded as two days before now and marked not successful, then
			// saved.
			Calendar cs = Calendar.getInstance();
			cs.add(Calendar.DATE, -2);
			Date newdate = cs.getTime();
			asc.syncConfiguration.setSyncLastUpdated(newdate);
			asc.syncConfiguration.setSyncOk(false);
			asc.syncConfiguration.WriteSettings();
			
			RegisterListener_Images();
			// The request uses the credentials just placed on the web service and the company code
			// as typed.
			asc.getWebService().getPodjetjeImages(asc.webService.UserName, asc.webService.Password,mtxtWSLink.getText().toString());

			try
			{
				// Both extras are set to true; if starting the service fails the error is printed
				// and the image stage goes on.
				Intent intent = new Intent(getActivity(), RegistrationIntentService.class);
				intent.putExtra("fcm_ExtraData_register", true);
				intent.putExtra("fcm_Registration_ExtraData_TokenChanged", true);
				getActivity().startService(intent);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	private void showToastMessage(String errorMessage)
	{
		try
		{
			Toast toast = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG);
			toast.show();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// Errors from filling fields or registering the listener are printed, not shown to the
			// user.
			ShowData();
			RegisterListener();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The check listener is removed once state is saved and registered again on the next
		// onResume.
		UnRegisterListener();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Both listeners are cleared because their callbacks use this view's progress bar and text
		// fields.
		UnRegisterListener();
		UnRegisterListener_Images();
	}

}
