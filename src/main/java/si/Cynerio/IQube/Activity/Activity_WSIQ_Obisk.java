/*
 * Runs a two-step screen for recording a visit for a selected buyer (PP) and recipient
 * (Prejemnik), both passed in intent extras. It starts on the visit-type chooser fragment, or on
 * the visit entry fragment when an existing visit arrives in the extras. Choosing a type builds a
 * new visit record, which is then either saved at once or opened in the entry fragment. The
 * selection, the visit being edited, the current step and the photo size limits are shared by
 * every method and survive recreation through PutInBundle and GetFromBundle. onResume always
 * redraws the current step. Photo capture goes from an entry-fragment request through a permission
 * check, then the camera app, then an in-place resize of the result.
 */
package si.Cynerio.IQube.Activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskVrsta;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.LocalFileProvider;
import si.Cynerio.IQube.Util.LocationAvareActivity;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.BusWSIQ;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_AgentObiskEntry;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_ObiskIzbiraVrstaObiska;
import si.Cynerio.IQube.WSIQ.cViewFooter;
import si.Cynerio.IQube.WSIQ.cViewHeader;

/**
 * Acts as the listener for both hosted fragments, so each fragment reports saves, photo requests,
 * type names and type choices back through the callback methods below.
 */
public class Activity_WSIQ_Obisk extends LocationAvareActivity implements
        FragmentWSIQ_AgentObiskEntry.onFragmentWSIQ_AgentObiskEntryListener,
        FragmentWSIQ_ObiskIzbiraVrstaObiska.onFragmentWSIQ_ObiskIzbiraVrstaObiska_Events {
    /**
     * Step codes kept in mWhereWasI and switched on in ShowFragment; any other value makes
     * ShowFragment attach nothing.
     */
    private static final int Where_Obisk = 5;
    private static final int Where_IzbiraVrsteObiska = 6;
    /**
     * Request codes: Action_TakePhoto goes with startActivityForResult and
     * Action_RequestPermissionCamera with requestPermissions, so each result handler can match its
     * own request.
     */
    public static final int Action_TakePhoto = 0;
    public static final int Action_RequestPermissionCamera = 5;
    /**
     * Bundle keys written by PutInBundle and read back by GetFromBundle; both methods must use the
     * same key for each field.
     */
    private static final String constCurrentObiskEdit = "mCurrentObiskEdit";
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constSelectedPrejemnik = "mSelectedPrejemnik";
    private static final String constSelectedPP = "mSelectedPP";
    private static final String constImageMaxHeight = "mImageMaxHeight";
    private static final String constImageMaxWidth = "mImageMaxWidth";
    private dbcWSIQ_Prejemnik mSelectedPrejemnik = null;
    private dbcWSIQ_PP mSelectedPP = null;
    private ApplicationSingletonClass asc;
    private cViewHeader mViewHeader = new cViewHeader();
    private cViewFooter mViewFooter = new cViewFooter();
    /**
     * Step that onResume shows; onCreate overwrites this default before the first resume.
     */
    private int mWhereWasI = Where_Obisk;
    /**
     * Visit record being edited. getNewObisk replaces it, onSaveInstanceState refreshes it from
     * the entry fragment, and TakePicture and onActivityResult set or clear its ImageID.
     */
    private dbcIQAgentObisk mCurrentObiskEdit;
    /**
     * Size bounds passed to the image resize; the entry fragment supplies new values with each
     * photo request.
     */
    private int mImageMaxWidth = 500;
    private int mImageMaxHeight = 500;

    /**
     * Does nothing below API 21, where Window.setStatusBarColor does not exist;
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared or the
     * color is not drawn.
     */
    private void locSetStatusBarColor(int theColor, Window oWindow) {
        if (Build.VERSION.SDK_INT >= 21) {
            oWindow.setStatusBarColor(theColor);
            oWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            oWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The singleton must be fetched before setTheme, and setTheme must come before
        // setContentView and before resolving the theme attribute, or the views and status bar use
        // the default theme.
        asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        setTheme(asc.getThemeID());
        Window oWindow = this.getWindow();

        TypedValue oResult = new TypedValue();
        // Resolves StatusBarColor from the theme just applied; passing true follows attribute
        // references down to the final color value.
        this.getTheme().resolveAttribute(R.attr.StatusBarColor, oResult, true);
        locSetStatusBarColor(oResult.data, oWindow);
        
        setContentView(R.layout.fragment_narocilo);
        // A new visit starts at the type chooser; an edit extra below moves the start to the entry
        // step.
        mWhereWasI = Where_IzbiraVrsteObiska;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("wsIQNarocilo_PP")) {
                mSelectedPP = b.getParcelable("wsIQNarocilo_PP");
            }
            if (b.containsKey("wsIQNarocilo_Prejemnik")) {
                mSelectedPrejemnik = b.getParcelable("wsIQNarocilo_Prejemnik");
            }
            if (b.containsKey("wsIQNarocilo_ObiskEdit")) {
                mCurrentObiskEdit = b.getParcelable("wsIQNarocilo_ObiskEdit");
                // An existing visit already has its type, so the chooser step is skipped.
                mWhereWasI = Where_Obisk;
            }
        }

        // Runs after the extras are read, so values saved before a recreation override the launch
        // extras.
        GetFromBundle(savedInstanceState);

        ActionBar oActionBar = getActionBar();
        if (oActionBar != null) {
            // The system action bar is hidden because cViewHeader supplies the header.
            oActionBar.hide();
        }

        mViewHeader.initFromActivity(this);
        mViewHeader.set1Button();
        mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Obisk"));
        mViewHeader.setStyleMode(2, this);

        mViewFooter.initFromActivity(this);
        // Footer labels are blanked and the first footer row hidden; ShowFragment later fills only
        // the second row.
        mViewFooter.lblF1_L.setText("");
        mViewFooter.lblF1_R.setText("");
        mViewFooter.txtF1_L.setText("");
        mViewFooter.txtF1_R.setText("");
        mViewFooter.txtF2.setText("");
        mViewFooter.linlaF1.setVisibility(View.GONE);
    }

    @Override
    public void onGotCurrentLocation() {
        // Location updates reach the entry fragment only if it is attached under its tag. While
        // the chooser is showing they are skipped here, but getNewObisk later reads the latest
        // location itself.
        if (super.mLastLocation != null) {
            String mypage_fragment_tag = (FragmentWSIQ_AgentObiskEntry.class.getName());
            android.app.Fragment oFragment = getFragmentManager().findFragmentByTag(mypage_fragment_tag);
            if (oFragment != null) {
                ((FragmentWSIQ_AgentObiskEntry) oFragment).setCoordinates(super.mLastLocation.getLatitude(), super.mLastLocation.getLongitude(), super.mLastLocation.getAccuracy());
            }
        }
    }

    /**
     * Reuses a fragment found by its tag or creates one, pushes the current data into it, swaps it
     * into the simple_fragment container and records the step.
     */
    private void ShowFragment(int which) {

        switch (which) {
            case Where_Obisk:
                android.app.Fragment oFragmentObisk = null;
                String mypage_fragment_tag = (FragmentWSIQ_AgentObiskEntry.class.getName());
                oFragmentObisk = getFragmentManager().findFragmentByTag(mypage_fragment_tag);
                if (oFragmentObisk == null) {
                    oFragmentObisk = new FragmentWSIQ_AgentObiskEntry();
                }
                //Set data to fragment
                if (mCurrentObiskEdit != null) {
                    ((FragmentWSIQ_AgentObiskEntry) oFragmentObisk).setData(mCurrentObiskEdit);
                } else {
                    ((FragmentWSIQ_AgentObiskEntry) oFragmentObisk).setData(getNewObisk(null));
                }
                // Coordinates are pushed on every show, so the fragment gets the latest fix even
                // if onGotCurrentLocation fired while it was detached.
                if (super.mLastLocation != null) {
                    ((FragmentWSIQ_AgentObiskEntry) oFragmentObisk).setCoordinates(super.mLastLocation.getLatitude(), super.mLastLocation.getLongitude(), super.mLastLocation.getAccuracy());
                }

                //Show fragment
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // The class name used as the tag is the key that onGotCurrentLocation,
                // onSaveInstanceState and the header listeners use to find this fragment.
                ft.replace(R.id.simple_fragment, oFragmentObisk, mypage_fragment_tag);
                ft.commit();

                //Header:
                mViewHeader.set1Button();
                mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Obisk"));

                //Footer:
                mViewFooter.linlaF2.setVisibility(View.VISIBLE);
                // Needs mSelectedPP to be set from the extras or the saved state.
                mViewFooter.txtF2.setText(mSelectedPP.Naziv);
                break;
            case Where_IzbiraVrsteObiska:
                android.app.Fragment oFragmentIzbiraObiska = null;
                String mypage_fragment_tag_Izbira = (FragmentWSIQ_ObiskIzbiraVrstaObiska.class.getName());
                oFragmentIzbiraObiska = getFragmentManager().findFragmentByTag(mypage_fragment_tag_Izbira);
                if (oFragmentIzbiraObiska == null) {
                    oFragmentIzbiraObiska = new FragmentWSIQ_ObiskIzbiraVrstaObiska();
                }
                //Set data to fragment
                ((FragmentWSIQ_ObiskIzbiraVrstaObiska) oFragmentIzbiraObiska).setPodatki(mSelectedPrejemnik);

                //Show fragment
                FragmentTransaction ftIzbira = getFragmentManager().beginTransaction();
                ftIzbira.replace(R.id.simple_fragment, oFragmentIzbiraObiska, mypage_fragment_tag_Izbira);
                ftIzbira.commit();

                //Header:
                mViewHeader.set1Button();
                mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Obisk"));

                //Footer:
                mViewFooter.linlaF2.setVisibility(View.VISIBLE);
                mViewFooter.txtF2.setText(mSelectedPP.Naziv);
                break;
        }


        // Recorded after the switch, so onResume and PutInBundle reproduce the step last shown.
        mWhereWasI = which;
    }

    /**
     * Builds a fresh visit for the selected recipient and buyer, using the current user's employee
     * and company IDs, and makes it the current edit. Both mSelectedPrejemnik and mSelectedPP must
     * be non-null.
     */
    private dbcIQAgentObisk getNewObisk(dbcIQObiskVrsta pVrstaObiska) {
        dbcIQAgentObisk oNew = new dbcIQAgentObisk();
        oNew.ObiskID = -1;
        oNew.AgentID = asc.getUserConfiguration().getZaposlenecID();
        oNew.PodjetjeID = asc.getUserConfiguration().getPodjetjeID();
        oNew.PPPrejemnikID = mSelectedPrejemnik.PPPrejemnikID;
        oNew.PPKupecID = mSelectedPrejemnik.PPID;
        oNew.Status = "0";
        oNew.PPPrejemnikNaziv = mSelectedPrejemnik.Naziv;
        oNew.PPKupecNaziv = mSelectedPP.Naziv;
        Calendar oCalTo = Calendar.getInstance();
        oNew.DatumUraOD = oCalTo.getTime();
        oCalTo.add(Calendar.MINUTE, -1);
        oNew.DatumUraDO = oCalTo.getTime();
        // A null type leaves ObiskVrstaID unset and keeps the default times.
        if (pVrstaObiska != null) {
            oNew.ObiskVrstaID = pVrstaObiska.ObiskVrstaID;
            if (pVrstaObiska.NacinVnosaCasa != null) {
                // For time-entry mode "3" the window ends now and starts five minutes earlier; for
                // example, at 10:00 it gives 09:55 to 10:00.
                if (pVrstaObiska.NacinVnosaCasa.equalsIgnoreCase("3")) { //En cas in 5 minutni odmik
                    Calendar oCalFrom = Calendar.getInstance();
                    oNew.DatumUraDO = oCalFrom.getTime();
                    oCalFrom.add(Calendar.MINUTE, -5);
                    oNew.DatumUraOD = oCalFrom.getTime();
                }
            }
        }

        // The last known fix is copied into the record; without a fix the location fields keep
        // their default values.
        if (super.mLastLocation != null) {
            oNew.Lokacija_Latitude = super.mLastLocation.getLatitude();
            oNew.Lokacija_LongItude = super.mLastLocation.getLongitude();
            oNew.Lokacija_Accuracy = super.mLastLocation.getAccuracy();
        }
        // Side effect that callers rely on:
        // onFragmentWSIQ_ObiskIzbiraVrstaObiska_Events_VrstaObiskaSelected reads mCurrentObiskEdit
        // right after calling this method.
        mCurrentObiskEdit = oNew;
        return oNew;
    }

    @Override
    protected void onResume() {
        // Runs again after the camera returns. Any exception from ShowFragment is only logged, so
        // a failure can leave the container empty.
        super.onResume();

        //Show fragment
        try {
            ShowFragment(mWhereWasI);
        } catch (Exception ex) {
            Log.d("EE", ex.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pulls the fragment's unsaved edits into mCurrentObiskEdit before writing the bundle, so
        // typed changes survive rotation or process death.
        String mypage_fragment_tag = (FragmentWSIQ_AgentObiskEntry.class.getName());
        Fragment oFrag = getFragmentManager().findFragmentByTag(mypage_fragment_tag);
        if (oFrag != null) {
            dbcIQAgentObisk oo = ((FragmentWSIQ_AgentObiskEntry) oFrag).getCurrentData();
            mCurrentObiskEdit = oo;
        }
        PutInBundle(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart and before onResume, so ShowFragment works from the
        // restored fields.
        GetFromBundle(savedInstanceState);
    }

    /**
     * Null objects are skipped, so GetFromBundle finds no key for them and leaves the current
     * field value in place.
     */
    private void PutInBundle(Bundle oBundle) {
        //Pass needed variables:
        oBundle.putInt(constWhereWasI, mWhereWasI);
        if (mSelectedPrejemnik != null) {
            oBundle.putParcelable(constSelectedPrejemnik, mSelectedPrejemnik);
        }
        if (mSelectedPP != null) {
            oBundle.putParcelable(constSelectedPP, mSelectedPP);
        }
        if (mCurrentObiskEdit != null) {
            oBundle.putParcelable(constCurrentObiskEdit, mCurrentObiskEdit);
        }
        oBundle.putInt(constImageMaxHeight, mImageMaxHeight);
        oBundle.putInt(constImageMaxWidth, mImageMaxWidth);
    }

    /**
     * A null bundle does nothing; each present key overwrites only its own field.
     */
    private void GetFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(constWhereWasI)) {
                mWhereWasI = savedInstanceState.getInt(constWhereWasI);
            }
            if (savedInstanceState.containsKey(constCurrentObiskEdit)) {
                mCurrentObiskEdit = savedInstanceState.getParcelable(constCurrentObiskEdit);
            }
            if (savedInstanceState.containsKey(constSelectedPrejemnik)) {
                mSelectedPrejemnik = savedInstanceState.getParcelable(constSelectedPrejemnik);
            }
            if (savedInstanceState.containsKey(constSelectedPP)) {
                mSelectedPP = savedInstanceState.getParcelable(constSelectedPP);
            }
            if (savedInstanceState.containsKey(constImageMaxHeight)) {
                mImageMaxHeight = savedInstanceState.getInt(constImageMaxHeight);
            }
            if (savedInstanceState.containsKey(constImageMaxWidth)) {
                mImageMaxWidth = savedInstanceState.getInt(constImageMaxWidth);
            }
        }
    }

    /**
     * Leaves the screen without saving, whatever the fragment holds.
     */
    private View.OnClickListener ocl_Header1 = new View.OnClickListener() {
        @Override
        public void onClick(View p1) {
            //Exit Activity:
            if (mCurrentObiskEdit != null) {
                if (mCurrentObiskEdit.ImageID != null) {
                }
            }
            finish();
        }
    };

    private View.OnClickListener ocl_Header2 = new View.OnClickListener() {
        @Override
        public void onClick(View p1) {
            //Shrani
            String where_tag = (FragmentWSIQ_AgentObiskEntry.class.getName());
            // Null while the type chooser is showing, in which case the click does nothing; the
            // same holds for the submit listener below.
            FragmentWSIQ_AgentObiskEntry oFrag = (FragmentWSIQ_AgentObiskEntry) getFragmentManager().findFragmentByTag(where_tag);
            if (oFrag != null) {
                oFrag.Obisk_Shrani();
            }
        }
    };

    private View.OnClickListener ocl_Header3 = new View.OnClickListener() {
        @Override
        public void onClick(View p1) {
            //Oddaj
            String where_tag = (FragmentWSIQ_AgentObiskEntry.class.getName());
            FragmentWSIQ_AgentObiskEntry oFrag = (FragmentWSIQ_AgentObiskEntry) getFragmentManager().findFragmentByTag(where_tag);
            if (oFrag != null) {
                oFrag.Obisk_Oddaj();
            }
        }
    };

    /**
     * Toast failures are only printed, so a failed message never interrupts the caller.
     */
    private void showToastMessage(String pMessage) {
        try {
            Toast.makeText(this, pMessage, Toast.LENGTH_LONG).show();
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * Back closes the screen without saving the visit.
     */
    @Override
    public void onBackPressed() {
        //Exit Activity:
        if (mCurrentObiskEdit != null) {
            if (mCurrentObiskEdit.ImageID != null) {
            }
        }
        finish();
    }

    private void lHideKeyboard() {
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    /**
     * The fragment reports a finished save, so the screen closes.
     */
    @Override
    public void onFragmentWSIQ_AgentObiskEntry_ObiskSaved() {
        finish();
    }

    @Override
    public void onFragmentWSIQ_AgentObiskEntry_TakePicture(int pMaxWidth, int pMaxHeight) {
        // Bounds are stored before the camera opens because onActivityResult reads them later, and
        // PutInBundle saves them in case the activity is recreated meanwhile.
        mImageMaxHeight = pMaxHeight;
        mImageMaxWidth = pMaxWidth;
        TakePicture();
    }

    @Override
    public void onFragmentWSIQ_AgentObiskEntry_GotVrstaObiska(String pNaziv) {
        try {
            // Appends the type name to the translated title, for example "Obisk - " plus the name
            // the fragment reports.
            mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Obisk") + " - " + pNaziv);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing if no app handles ACTION_IMAGE_CAPTURE. On API 23 and up without camera
     * permission it requests the permission and returns; onRequestPermissionsResult calls this
     * method again once the permission is granted.
     */
    private void TakePicture() {
        if (asc.isIntentAvailable(MediaStore.ACTION_IMAGE_CAPTURE)) {
            if (Build.VERSION.SDK_INT >= 23) {
                //Check for permission:
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //No or declined permission:
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, Action_RequestPermissionCamera);
                    return;
                }
            }
            // A fresh ID on each call replaces any earlier ImageID; the ID names the temp file and
            // lets onActivityResult rebuild the same path.
            mCurrentObiskEdit.ImageID = UUID.randomUUID().toString();

            Uri tempURI = asc.GetUriForPhotoAtachment_Temp(mCurrentObiskEdit.ImageID);
            if (Build.VERSION.SDK_INT >= 24) {

                //Let's use cynerioLocalFileProvider
                LocalFileProvider lfp = new LocalFileProvider();
                Uri providerURI = lfp.getUriForFile(this, new File(tempURI.getPath()));
                File oTempFile = new File(tempURI.getPath());
                try {
                    oTempFile.createNewFile();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                tempURI = providerURI;
            }
            Intent takePictureFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempURI);
            // The grant flags let the camera app write to the provider URI.
            takePictureFromCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureFromCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(takePictureFromCameraIntent, Action_TakePhoto);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is requested, so only the first result is checked; a denial or an
        // empty result does nothing.
        if (requestCode == Action_RequestPermissionCamera && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //Camera permission Granted
            TakePicture();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {

            case Action_TakePhoto:
                if (resultCode == RESULT_OK) {
                    // The path is rebuilt from ImageID instead of read from the returned intent,
                    // because a camera given EXTRA_OUTPUT may return no data; mCurrentObiskEdit
                    // must still hold the ID set in TakePicture.
                    Uri oURI = asc.GetUriForPhotoAtachment_Temp(mCurrentObiskEdit.ImageID);
                    // The file is overwritten with a copy scaled to fit the stored bounds, tagged
                    // with the image ID, the app version and the visit coordinates.
                    String path = oURI.getPath();
                    //Resize the image in place and add photo info to it:
                    Utils.resizeImageFromFileToFile(path, path, mImageMaxWidth, mImageMaxHeight, mCurrentObiskEdit.ImageID, asc.getAppVersionName(), mCurrentObiskEdit.Lokacija_Latitude, mCurrentObiskEdit.Lokacija_LongItude);
                } else {
                    // On cancel or failure the ID is cleared so the visit keeps no reference to a
                    // photo that was not taken.
                    mCurrentObiskEdit.ImageID = null;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onFragmentWSIQ_ObiskIzbiraVrstaObiska_Events_VrstaObiskaSelected(dbcIQObiskVrsta pVrstaObiska) {
        getNewObisk(pVrstaObiska);
        if (pVrstaObiska != null) {
            if (pVrstaObiska.NacinVnosaCasa != null) {
                if (pVrstaObiska.NacinVnosaCasa.equalsIgnoreCase("2")) { //Start no finish
                    mCurrentObiskEdit.Status = "0";
                    BusWSIQ bus = new BusWSIQ(this);
                    // If the save returns false, no message is shown and control falls through to
                    // the entry form below.
                    if (bus.AgentObisk_Shrani(mCurrentObiskEdit) == true) {
                        showToastMessage(asc.getTranslatableText().getTranslatedText("Začetek obiska je bil zabeležen in obisk začasno shranjen!"));
                        asc.setObiskInProgress(mCurrentObiskEdit, mSelectedPrejemnik.DolzinaObiska);
                        finish();
                        return;
                    }
                }
            }
        }
        // Reached for other types, a null type or a failed immediate save; the entry step picks up
        // the visit that getNewObisk just built.
        ShowFragment(Where_Obisk);
    }
}
