/*
 * Builds the main menu screen: it inflates the layout, caches its views, and fills in the user
 * name, the login/logout label and icon, the menu titles and the client logo from the
 * application's shared singleton. Menu clicks are forwarded to the hosting activity through
 * OnFragmentMainMenu_Events, which onAttach requires the activity to implement. Most actions first
 * check that a user name is set and otherwise show a translated toast; the order entry also checks
 * sync state. The singleton reference is fetched lazily, and readUserSettings needs both it and
 * the views created in onCreateView.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;

public class Fragment_MainMenu  extends Fragment {

    /**
     * Hosting activity, assigned in onAttach; every click handler does nothing while this is null.
     */
    private OnFragmentMainMenu_Events mListener = null;
    private CynerioTextView mtxtUserName;
    private CynerioTextView mtxtLogin;
    /**
     * Application-wide singleton supplying user configuration, translations, logo path and sync
     * state; null until first fetched from the CynerioApplication context.
     */
    private ApplicationSingletonClass asc;
    private CynerioTextView mtxtSettings;
    private CynerioTextView mtxtNarocilo;
    private CynerioTextView mtxtAnalizeTitle;
    private ImageView mimgUser;
    private ImageView mimgLogin;
    private ImageView mImageClientLogo;
    private View mAboutCompany;
    private LinearLayout mLinlaNarocilo;
    /**
     * Icon container that gets the brand-coloured oval background; the row shown or hidden by the
     * order-module flag is mLinlaNarocilo.
     */
    private LinearLayout linlaNarociloIcon;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView runs before this callback, and its showClientLogoImage(true) call normally
        // sets asc already, so this fetch only happens if that attempt failed.
        if(asc==null)
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

        // Safe to touch the views here because onCreateView has already assigned them.
        readUserSettings();

    }

    // show all userdata on fragment window
    private void readUserSettings(){
        String lastname = asc.getUserConfiguration().getDisplayName();

        // An empty display name is treated as signed out; the tag "0" or "1" set below is what
        // onLoginClick reads to choose between login and logout.
        if(lastname.equals("")) {
            mtxtUserName.setText(asc.getTranslatableText().getTranslatedText("Uporabnik"));
            mtxtLogin.setText(asc.getTranslatableText().getTranslatedText("Prijava"));
            mtxtLogin.setTag("0");
            mimgLogin.setImageResource(R.drawable.imagelogin);
        }
        else {
            mtxtUserName.setText(lastname);
            mtxtLogin.setText(asc.getTranslatableText().getTranslatedText("Odjava"));
            mtxtLogin.setTag("1");
            mimgLogin.setImageResource(R.drawable.imagelogout);
        }
        // GONE removes the order row from the layout entirely rather than just hiding it, so the
        // remaining items close up.
        if(asc.getUserConfiguration().getSeUporabljamodulNarocil())
            mLinlaNarocilo.setVisibility(View.VISIBLE);
        else
            mLinlaNarocilo.setVisibility(View.GONE);

        mtxtSettings.setText(asc.getTranslatableText().getTranslatedText("Nastavitve"));
        mtxtAnalizeTitle.setText(asc.getTranslatableText().getTranslatedText("Analize"));
        mtxtNarocilo.setText(asc.getTranslatableText().getTranslatedText("Naročilo"));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement the interface, the cast fails and is rethrown with a
            // message naming the activity.
            mListener = (OnFragmentMainMenu_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentMainMenu_Events");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainmenu, container, false);

        mtxtUserName = view.findViewById(R.id.txtUsername);
        mtxtAnalizeTitle =view.findViewById(R.id.txtAnalizeTitle);
        mtxtSettings=view.findViewById(R.id.txtSettingsMain);
        mtxtNarocilo=view.findViewById(R.id.txtNarociloMain);

        mtxtLogin=view.findViewById(R.id.txtTitleLogin);
        mimgLogin=view.findViewById(R.id.imgLoginLogout);
        mimgUser = view.findViewById(R.id.imageView1);
        mAboutCompany = view.findViewById(R.id.linla_About);
        linlaNarociloIcon=view.findViewById(R.id.linlaNarocilo);

        mtxtUserName.setOnClickListener(oclUserName);
        // Only this view is null-checked before a listener is attached; the other lookups are used
        // directly.
        if(mimgUser!=null)
            mimgUser.setOnClickListener(oclUserImage);
        mtxtAnalizeTitle.setOnClickListener(onAnalizeClick);
        mtxtLogin.setOnClickListener(onLoginClick);
        mtxtSettings.setOnClickListener(onSettings);
        mtxtNarocilo.setOnClickListener(onNarocila);

        mImageClientLogo= view.findViewById(R.id.imgClientLogo);
        mLinlaNarocilo=view.findViewById(R.id.linlaNarociloMain);

        TypedValue color = new TypedValue();
        // With resolveRefs true, a reference to a colour resource is followed, so color.data holds
        // the final colour int used as the oval's paint colour.
        getActivity().getTheme().resolveAttribute(R.attr.BackgroundBrand, color, true);
        int mask = color.data;



        ShapeDrawable sd = new ShapeDrawable(new OvalShape());

        // Set the color of the shape
        sd.getPaint().setColor(mask);
        linlaNarociloIcon.setBackground(sd);
        // asc is normally still null at this point, and passing true lets showClientLogoImage
        // fetch it from the application context.
        showClientLogoImage(true);

        return view;
    }

    /**
     * Lets the host reload the logo; with false, nothing is fetched and nothing changes if the
     * singleton is not yet available.
     */
    public void RefreshClientLogo(boolean hidden){
        showClientLogoImage(hidden);
    }

    private void showClientLogoImage(boolean hidden){
        boolean logo = false;
        // For example, hidden false with asc null returns at once and leaves the current image
        // untouched; hidden true attempts the fetch and continues.
        if(asc==null) {
            if(!hidden)
                return;

            try {
                asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(asc!=null){
            // When the logo file exists it is decoded from disk; otherwise the image is cleared
            // below, so a previously shown logo does not remain.
            if(ApplicationSingletonClass.fileExists(asc.GetImagePathForMainMenu())){
                logo=true;

                if(mImageClientLogo!=null)
                    mImageClientLogo.setImageBitmap(BitmapFactory.decodeFile(asc.GetImagePathForMainMenu()));
            }

            if(!logo)
                if(mImageClientLogo!=null)
                    mImageClientLogo.setImageBitmap(null);
        }
    }

    public void refreshUserData(){
        // Skipped until asc has been obtained, which also means the views may not have been filled
        // yet.
        if(asc!=null)
            readUserSettings();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // method displays toast message
    private void showToastMessage(String message){
        // Any exception, for instance from a null activity after detaching, is only printed and no
        // toast appears.
        try{
            Toast.makeText(this.getActivity(),message, Toast.LENGTH_LONG).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    // button click on username go to user setting
    private View.OnClickListener oclUserName = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener!=null) {
                // The signed-in check here uses getUserName, not the display name that
                // readUserSettings uses for the label.
                if(asc.getUserConfiguration().getUserName().equalsIgnoreCase("")){
                    showToastMessage(asc.getTranslatableText().getTranslatedText("Niste prijavljeni"));
                    return;
                }

                mListener.OnFragmentMainMenu_Events_PRST();
            }
        }
    };

    private View.OnClickListener oclUserImage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener!=null) {
                if(asc.getUserConfiguration().getUserName().equalsIgnoreCase("")){
                    showToastMessage(asc.getTranslatableText().getTranslatedText("Niste prijavljeni"));
                    return;
                }

                mListener.OnFragmentMainMenu_Events_Notifications();
            }
        }
    };

    // button click on settings go to settings page
    private View.OnClickListener onSettings=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.OnFragmentMainMenu_Events_Settings();
            }
        }
    };

    // button click on narocila, go to narocila page
    private View.OnClickListener onNarocila=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                if (asc.getUserConfiguration().getUserName().equalsIgnoreCase("")) {
                    showToastMessage(asc.getTranslatableText().getTranslatedText("Niste prijavljeni"));
                    return;
                }

                // Checks run in order: signed in, then no sync running, then last sync successful;
                // only when all pass is the host asked to open orders.
                if(asc.syncConfiguration.isSyncInProgress()){
                    showToastMessage(asc.getTranslatableText().getTranslatedText("Podatki se sinhronizirajo"));
                    return;
                }

                if(!asc.syncConfiguration.isSyncOk()){
                    showToastMessage(asc.getTranslatableText().getTranslatedText("Podatki niso sinhronizirani. Delo z naročili ni mogoče"));
                    return;
                }

                mListener.OnFragmentMainMenu_Events_Narocila();
            }
        }
    };

    // button click on analize title on main page, go to analize page
    private View.OnClickListener onAnalizeClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener!=null) {
                if (asc.getUserConfiguration().getUserName().equalsIgnoreCase("")) {
                    showToastMessage(asc.getTranslatableText().getTranslatedText("Niste prijavljeni"));
                    return;
                }

                mListener.OnFragmentMainMenu_Events_Analize();
            }
        }
    };

    // log in / out depends on userName
    private View.OnClickListener onLoginClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener!=null) {
                // Tag "1" is set by readUserSettings when a display name exists. On logout the
                // user data is cleared and the labels re-read first, so the menu already shows the
                // signed-out state when the host is notified.
                if(v.getTag()=="1"){
                    asc.processLogOut();
                    readUserSettings();

                    mListener.OnFragmentMainMenu_Events_Logut();
                }
                else {
                    mListener.OnFragmentMainMenu_Events_Login();
                }
            }
        }
    };


    /**
     * Callbacks the hosting activity must provide, one for each menu action plus separate login
     * and logout notifications.
     */
    public interface OnFragmentMainMenu_Events{
        void OnFragmentMainMenu_Events_PRST();
        void OnFragmentMainMenu_Events_Notifications();
        void OnFragmentMainMenu_Events_Analize();
        void OnFragmentMainMenu_Events_Settings();
        void OnFragmentMainMenu_Events_Narocila();
        void OnFragmentMainMenu_Events_Login();

        void OnFragmentMainMenu_Events_Logut();
    }
}
