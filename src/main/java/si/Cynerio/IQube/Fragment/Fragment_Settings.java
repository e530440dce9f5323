/*
 * Builds a settings screen of clickable rows. onCreateView wires each row to a listener that
 * clears cached data, starts a manual sync, fetches company graphics again, or passes the tap to
 * the host activity through OnFragmentSettings_Events. The host must implement that interface:
 * onAttach captures it, and onActivityCreated then fetches the application singleton and fills
 * every label with translated text, so the views must already be inflated by that point.
 * Refreshing graphics registers a listener on the shared web service, shows a progress bar while
 * the request runs, and on success writes the decoded images to paths the singleton supplies. The
 * sync row is visible only when the user configuration enables the orders module.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.Data.DSOResult_MMAPodjetjeImages;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.SyncIQOddajaService;
import si.Cynerio.IQube.SyncService;
import si.Cynerio.View.CynerioTextView;

/**
 * Settings screen: cache, company graphics, language, report order, sync and advanced settings.
 */
public class Fragment_Settings extends Fragment {
    /**
     * Host callbacks, assigned in onAttach. Because onAttach throws when the activity lacks the
     * interface, this field is non-null once the fragment is attached.
     */
    private OnFragmentSettings_Events mListener = null;
    private TextView mtxtSettings_HeaderTitle;

    /**
     * Application-wide singleton that gives access to the web service, the configurations and
     * translation. It is assigned lazily in onActivityCreated, so the click handlers depend on
     * that having run first.
     */
    private ApplicationSingletonClass asc;

    private TextView mtxtAdvanced_SubTitle;
    private TextView mtxtAdvanced_Title;

    private TextView mtxtClearCache_Subtitle;
    private CynerioTextView mtxtClearCache_Title;
    private TextView mtxtResetImages_Subtitle;
    private CynerioTextView mtxtResetImages_Title;
    private TextView mtxtLanguage_Subtitle;
    private CynerioTextView mtxtLanguage_Title;
    private CynerioTextView mtxtAbout_Title;
    private CynerioTextView mtxtAbout_Subtitle;
    private TextView mtxtReorder_Subtitle;
    private TextView mtxtReorder_Title;
    private TextView mtxtSync_Subtitle;
    private TextView mtxtSync_Title;

    /**
     * Progress indicator. It is hidden at creation, shown by the images listener's OnStart, and
     * hidden again on success or error.
     */
    LinearLayout linlaHeaderProgress;
    /**
     * Container for the sync row. onActivityCreated sets it visible or gone from the orders-module
     * flag.
     */
    private LinearLayout mLinlaSync;

    /**
     * Opens report reordering only when a user name is set. A null or empty name counts as not
     * logged in, and a translated toast is shown instead.
     */
    private View.OnClickListener oclReorder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(asc.getWebService().UserName != null && !asc.getWebService().UserName.equalsIgnoreCase("")) {
                mListener.onFragmentSettings_Events_ReorderReports();
            }
            else
            {
                showToastMessage(asc.getTranslatableText().getTranslatedText("Niste prijavljeni"));
            }
        }
    };


    /**
     * Clears both cache stores on the singleton. The tap does nothing if the singleton has not
     * been fetched yet.
     */
    private View.OnClickListener onClearCache = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(asc != null){
                asc.clearCacheData();
                asc.oclearCacheData();
                showToastMessage(asc.getTranslatableText().getTranslatedText("Podatki počiščeni"));
            }
        }
    };

    private View.OnClickListener onSync = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set the last sync time two days back before starting the sync services
            Date date = new Date();
            // Calendar.add on DATE keeps the time of day and rolls back across month and year
            // boundaries. For example, day 1 of a month at 09:00 becomes day 30 of a preceding
            // 31-day month at 09:00.
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, -2);

            date = cal.getTime();
            // The backdated time is written to settings before either service is started.
            asc.syncConfiguration.setSyncLastUpdated(date);
            asc.syncConfiguration.WriteSettings();

            // Only the first service receives the manual-sync reason as an extra. The second
            // service is started with a plain intent that has no extras.
            Intent syncServiceIntent = new Intent(getActivity(), SyncService.class);
            syncServiceIntent.putExtra("ExtraData_SyncReason", Config.iExtraSyncReason_ManualSync) ;
            getActivity().startService(syncServiceIntent);
            Intent syncIQoddamServiceIntent = new Intent(getActivity(), SyncIQOddajaService.class);
            getActivity().startService(syncIQoddamServiceIntent);

        }
    };

    /**
     * Requires a logged-in user, as oclReorder does. The listener is registered before the request
     * is issued so the request's callbacks find it, and the request uses the stored user name,
     * password and company code.
     */
    private View.OnClickListener onRefreshGraphics = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(asc.getWebService().UserName != null && !asc.getWebService().UserName.equalsIgnoreCase("")) {
                RegisterListener_Images();
                asc.getWebService().getPodjetjeImages(asc.webService.UserName, asc.webService.Password, asc.getUserConfiguration().getPodjetjeKoda());
            }
            else
            {
                showToastMessage(asc.getTranslatableText().getTranslatedText("Niste prijavljeni"));
            }
        }
    };
    /**
     * This handler and the next two only pass the tap to the host activity, and they skip it when
     * no listener is attached.
     */
    private View.OnClickListener onAboutCompany = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null){
                mListener.OnFragmentSettings_Events_AboutCompany();
            }
        }
    };

    private View.OnClickListener onAdvancedSettings = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null){
                mListener.OnFragmentSettings_Events_AdvancedSettings();
            }
        }
    };

    private View.OnClickListener onSelectLanguage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null){
                mListener.OnFragmentSettings_Events_Languages();
            }
        }
    };

    /**
     * Public no-argument constructor, which the framework needs in order to re-create the fragment
     * from saved state.
     */
    public Fragment_Settings() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast assumes the application context is the app's own Application subclass that
        // exposes the singleton.
        if(asc == null){
            asc = ((CynerioApplication)this.getActivity().getApplicationContext()).getSingletonClass();
        }
        // Each label uses its literal as the lookup key in the translation table, so the displayed
        // text follows the language chosen in the app.
        mtxtClearCache_Title.setText(asc.getTranslatableText().getTranslatedText("Počisti podatke"));
        mtxtClearCache_Subtitle.setText(asc.getTranslatableText().getTranslatedText("Počisti podatke IQube predpomnilnika. Podatki analiz se bodo pobrali na novo."));

        mtxtResetImages_Title.setText(asc.getTranslatableText().getTranslatedText("Osveži grafiko"));
        mtxtResetImages_Subtitle.setText(asc.getTranslatableText().getTranslatedText("Grafični elementi podjetja se bodo osvežili s strežnika."));

        mtxtLanguage_Title.setText(asc.getTranslatableText().getTranslatedText("Jezik"));
        mtxtLanguage_Subtitle.setText(asc.getTranslatableText().getTranslatedText("Nastavite privzeti jezik aplikacije."));

        mtxtAbout_Title.setText(asc.getTranslatableText().getTranslatedText("O IQube"));
        // The About subtitle is the translated label, a colon and the app's version name.
        mtxtAbout_Subtitle.setText(asc.getTranslatableText().getTranslatedText("Verzija") + ": " +  asc.getAppVersionName());

        mtxtSettings_HeaderTitle.setText(asc.getTranslatableText().getTranslatedText("Nastavitve"));
        mtxtReorder_Title.setText(asc.getTranslatableText().getTranslatedText("Vrstni red"));
        mtxtReorder_Subtitle.setText(asc.getTranslatableText().getTranslatedText("Razvrstite poročila in analize po vrstem redu, ki vam odgovarja."));

        mtxtSync_Title.setText(asc.getTranslatableText().getTranslatedText("Ročno sinhroniziraj podatke"));
        mtxtSync_Subtitle.setText(asc.getTranslatableText().getTranslatedText("Ročna sinhronizacija (osvežitev) podatkov za delo z naročili. Prenesejo se partnerji, artikli, ceniki."));

        mtxtAdvanced_Title.setText(asc.getTranslatableText().getTranslatedText("Napredne nastavitve"));
        mtxtAdvanced_SubTitle.setText(asc.getTranslatableText().getTranslatedText("Nastavitve logiranja sinhronizacije"));

        if(asc.getUserConfiguration().getSeUporabljamodulNarocil()){
            mLinlaSync.setVisibility(View.VISIBLE);
        }
        else{
            mLinlaSync.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails at once with ClassCastException, instead of
            // failing later on the first tap.
            mListener = (OnFragmentSettings_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentMainMenu_Events");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container; the framework attaches the
        // returned view.
        View fragView = inflater.inflate(R.layout.fragment_settings, container, false);
        linlaHeaderProgress = (LinearLayout) fragView.findViewById(R.id.linlaHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);

        // Most titles are cast to the custom text view type and most subtitles to TextView, but
        // About's subtitle is also the custom type. These casts throw if the layout declares
        // different view classes.
        mtxtClearCache_Title = (CynerioTextView) fragView.findViewById(R.id.lblSettings_ClearCache_Title);
        mtxtClearCache_Subtitle = (TextView) fragView.findViewById(R.id.lblSettings_ClearCache_Subtitle);
        mtxtResetImages_Title = (CynerioTextView) fragView.findViewById(R.id.lblSettings_ResetImages_Title);
        mtxtResetImages_Subtitle = (TextView) fragView.findViewById(R.id.lblSettings_ResetImages_Subtitle);
        mtxtLanguage_Title = (CynerioTextView) fragView.findViewById(R.id.lblSettings_Languages_Title);
        mtxtLanguage_Subtitle = (TextView) fragView.findViewById(R.id.lblSettings_Languages_Subtitle);
        mtxtAbout_Title = (CynerioTextView) fragView.findViewById(R.id.lblSettings_About_Title);
        mtxtAbout_Subtitle = (CynerioTextView) fragView.findViewById(R.id.lblSettings_About_Subtitle);
        mtxtSettings_HeaderTitle = (TextView)fragView.findViewById(R.id.lblSettings_Header_Title);
        mtxtReorder_Subtitle = (TextView)fragView.findViewById(R.id.lblSettings_Reorder_Subtitle);
        mtxtReorder_Title = (TextView)fragView.findViewById(R.id.lblSettings_Reorder_Title);
        mtxtSync_Subtitle = (TextView)fragView.findViewById(R.id.lblSettings_Sync_Subtitle);
        mtxtSync_Title = (TextView)fragView.findViewById(R.id.lblSettings_Sync_Title);
        mtxtAdvanced_SubTitle = (TextView) fragView.findViewById(R.id.lblSettings_Advanced_Subtitle);
        mtxtAdvanced_Title = (TextView) fragView.findViewById(R.id.lblSettings_Advanced_Title);

        mLinlaSync = (LinearLayout) fragView.findViewById(R.id.linlarowSettings_Sync);

        // This variable holds the About row (linlarowSettings_About) and gets onAboutCompany. The
        // clear-cache row is linlayoutSettings_Cache, two lines below.
        LinearLayout linClearCache = (LinearLayout)fragView.findViewById(R.id.linlarowSettings_About);
        LinearLayout linLanguages = (LinearLayout)fragView.findViewById(R.id.linlarowSettings_Languages);
        LinearLayout linlayoutSettings_Cache = (LinearLayout)fragView.findViewById(R.id.linlarowSettings_ClearCache);
        LinearLayout linlayout_Sync = (LinearLayout)fragView.findViewById(R.id.linlarowSettings_Sync);
        LinearLayout linlayout_ResetImages = (LinearLayout)fragView.findViewById(R.id.linlarowSettings_ResetImages);
        LinearLayout linlayout_ReorderReports = (LinearLayout)fragView.findViewById(R.id.linlarowSettings_Reorder);
        LinearLayout linlarowSettings_Advanced = (LinearLayout) fragView.findViewById(R.id.linlarowSettings_Advanced);


        linClearCache.setOnClickListener(onAboutCompany);
        linLanguages.setOnClickListener(onSelectLanguage);
        linlayoutSettings_Cache.setOnClickListener(onClearCache);
        linlayout_Sync.setOnClickListener(onSync);
        linlayout_ResetImages.setOnClickListener(onRefreshGraphics);
        linlayout_ReorderReports.setOnClickListener(oclReorder);
        linlarowSettings_Advanced.setOnClickListener(onAdvancedSettings);

        return fragView;
    }

    public void RefreshClientLogo(){
        showClientLogoImage(false);
    }

    private void showClientLogoImage(boolean mFirstTime){
    }

    /**
     * Replaces any listener on the shared web service with one bound to this fragment. OnStart
     * shows the progress bar, and OnSuccess hides it and processes the result. OnError only hides
     * the bar, so the listener stays registered until a later success unregisters it.
     */
    private void RegisterListener_Images() {
        asc.getWebService().setOnPodjetjeGetImagesListener(new WebService.OnPodjetjeGetImagesListener() {

            @Override
            public void OnSuccess(DSOResult_MMAPodjetjeImages result) {
                linlaHeaderProgress.setVisibility(View.GONE);
                PodjetjeGotResultImages(result);
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int errorcode, String errorMessage) {
                linlaHeaderProgress.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Clears the listener on the singleton's web service so later image results no longer reach
     * this fragment. It is skipped while the singleton is unset.
     */
    private void UnRegisterListener_Images(){
        if(asc != null){
            asc.webService.setOnPodjetjeGetImagesListener(null);
        }
    }
    /**
     * Unregistering comes first so this result is handled once. On success the singleton deletes
     * the existing company images, then each image in the result is decoded and saved. An image is
     * skipped when its data is null or its target path from the singleton is empty.
     */
    private void PodjetjeGotResultImages(DSOResult_MMAPodjetjeImages result){
        UnRegisterListener_Images();

        if(result.HasErrors == false){
            asc.DeleteImagesForPodjetje();
            if(result.ImageSplash != null && !asc.GetImagePathForSplashScreen().equalsIgnoreCase("")) {
                // Base64.decode throws IllegalArgumentException on malformed input, and this
                // method does not catch it.
                byte[] decodedImagestream = Base64.decode(result.ImageSplash, Base64.DEFAULT);
                ApplicationSingletonClass.SaveImageToFilePath(decodedImagestream, asc.GetImagePathForSplashScreen());
            }

            if(result.ImageMainMenu != null && !asc.GetImagePathForMainMenu().equalsIgnoreCase("")) {
                byte[] decodedImagestream = Base64.decode(result.ImageMainMenu, Base64.DEFAULT);
                ApplicationSingletonClass.SaveImageToFilePath(decodedImagestream, asc.GetImagePathForMainMenu());
            }

            if(result.ImageReportsHeader != null && !asc.GetImagePathForReportsHeader().equalsIgnoreCase("")) {
                byte[] decodedImagestream = Base64.decode(result.ImageReportsHeader, Base64.DEFAULT);
                ApplicationSingletonClass.SaveImageToFilePath(decodedImagestream, asc.GetImagePathForReportsHeader());
            }

            if(result.ImageReportsBullet != null && !asc.GetImagePathForReportsBullet().equalsIgnoreCase("")) {
                byte[] decodedImagestream = Base64.decode(result.ImageReportsBullet, Base64.DEFAULT);
                ApplicationSingletonClass.SaveImageToFilePath(decodedImagestream, asc.GetImagePathForReportsBullet());
            }

            // When a certificate is present, it is decoded and handed to the web helper's trust
            // store. Unlike the images, it has no path check.
            if(result.SSlCertificate != null) {
                byte[] decodedcertstream = Base64.decode(result.SSlCertificate, Base64.DEFAULT);
                asc.mWebHelper.AddCertToTrustStore(decodedcertstream);
            }

            // The host is notified only after every decode and save above has run.
            showToastMessage(asc.getTranslatableText().getTranslatedText("Slike uspešno osvežene."));
            this.mListener.onFragmentSettings_Events_ImagesRefreshed();
        }
        else{
            // On failure, nothing is deleted and the server's error message is shown unchanged.
            showToastMessage(result.ErrorMessage);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Catches any exception while building or showing the toast, such as one caused by
     * getActivity() returning null after detach. The exception is printed instead of escaping the
     * click handler or web callback that called this.
     */
    private void showToastMessage(String message){
        try{
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Callbacks the host activity implements. The fragment calls them from row taps and after a
     * successful image refresh.
     */
    public interface OnFragmentSettings_Events {
        void OnFragmentSettings_Events_AboutCompany();
        void OnFragmentSettings_Events_Languages();
        void onFragmentSettings_Events_ImagesRefreshed();
        void onFragmentSettings_Events_ReorderReports();

        void OnFragmentSettings_Events_AdvancedSettings();
    }
}
