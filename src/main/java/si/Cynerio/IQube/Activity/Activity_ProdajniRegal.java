/*
 * Hosts one screen area that switches between four fragments for the records of one recipient: a
 * list, an entry form for a single cProdajniRegal, and two article pickers. The field mWhereWasI
 * names the fragment on show: ShowFragment sets it, onBackPressed reads it to pick the previous
 * screen, and onResume redraws from it, so every screen change goes through ShowFragment. The
 * record being edited lives in mCurrentObiskEdit and is pushed into each fragment before that
 * fragment is attached. The record is also written to the saved-state bundle as JSON and read back
 * from it. Photo capture passes through a permission request and the camera activity, then resizes
 * the file named by the first photo entry's PriponkaID.
 */
package si.Cynerio.IQube.Activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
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
import java.util.ArrayList;
import java.util.UUID;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.Data.DSOEnumerator;
import si.Cynerio.IQube.Data.ProdajniRegal.cPRProdajniRegalSlikaUpload;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegal;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegalOcena;
import si.Cynerio.IQube.DataWSIQ.cRetCenikPakiranje;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.Fragment.ProdajniRegal.Fragment_ProdajniRegalEntry;
import si.Cynerio.IQube.Fragment.ProdajniRegal.Fragment_ProdajniRegal_ArtikliIzBaze;
import si.Cynerio.IQube.Fragment.ProdajniRegal.Fragment_ProdajniRegal_ArtikliIzKarticeKupca;
import si.Cynerio.IQube.Fragment.ProdajniRegal.Fragment_ProdajniRegal_List;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.LocalFileProvider;
import si.Cynerio.IQube.Util.LocationAvareActivity;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.cViewFooter;
import si.Cynerio.IQube.WSIQ.cViewHeader;

public class Activity_ProdajniRegal extends LocationAvareActivity implements Fragment_ProdajniRegalEntry.onFragment_ProdajniRegalEntryListener,
        Fragment_ProdajniRegal_List.OFragment_ProdajniRegal_ListEvents,
        Fragment_ProdajniRegal_ArtikliIzKarticeKupca.onFragment_ProdajniRegal_ArtikliIzKarticeKupca_Events,
        Fragment_ProdajniRegal_ArtikliIzBaze.onFragment_ProdajniRegal_ArtikliIzBaze_Events {

    /**
     * Screen states kept in mWhereWasI and passed to ShowFragment; a value outside these four
     * shows no fragment in ShowFragment and closes the activity on back press.
     */
    private final static int Where_Obisk = 5;
    private final static int Where_IzbiraVrsteObiska = 6;
    private final static int Where_ArtikliIzKK = 7;
    private final static int Where_ArtikliIzBaze = 8;
    /**
     * Request codes for startActivityForResult and requestPermissions; they are matched only
     * against other codes of the same kind, so the camera permission code sharing the value 5 with
     * Where_Obisk does not clash.
     */
    public final static int Action_TakePhoto = 0;
    public final static int Action_RequestPermissionCamera = 5;
    public final static int Action_RequestPermissionLocation = 9;

    /**
     * Bundle keys used by PutInBundle and GetFromBundle; the two methods must use the same keys or
     * restored values silently keep their defaults.
     */
    private final static String constWhereWasI = "mWhereWasI";
    private final static String constSelectedPrejemnik = "mSelectedPrejemnik";
    private final static String constSelectedPP = "mSelectedPP";
    private final static String constCurrentObiskEdit = "mCurrentObiskEdit";
    private final static String constImageMaxWidth = "mImageMaxWidth";
    private final static String constImageMaxHeight = "mImageMaxHeight";


    /**
     * Overwritten in onCreate: it starts as the list screen, or as the entry screen when an edit
     * record comes in the intent.
     */
    private int mWhereWasI = Where_Obisk;
    /**
     * Month count handed to the article fragment that reads from KK; replaced from program
     * settings in onCreate when the key is present.
     */
    private int mKKSteviloMesecev = 12;

    /**
     * -1 means no recipient was passed; PutInBundle only saves values above -1, so -1 survives a
     * restore.
     */
    private int mSelectedPrejemnik = -1;
    private String mSelectedPrejemnikNaziv = "";

    /**
     * The record shared by the entry form, both article pickers and the photo flow; null while the
     * list is shown. TakePicture and onActivityResult index its first photo entry, so it must be
     * non-null with a non-empty photo list by then.
     */
    private cProdajniRegal mCurrentObiskEdit;
    private double mPPLokacija_Latitude;
    private double mPPLocation_Longitude;

    private cViewHeader mViewHeader = new cViewHeader();
    private cViewFooter mViewFooter = new cViewFooter();
    private ApplicationSingletonClass asc;
    /**
     * Limits for the resized photo, set by the entry fragment's take-picture event and saved in
     * the bundle so a recreated activity still has them when the camera returns.
     */
    private int mImageMaxWidth = 500;
    private int mImageMaxHeight = 500;


    /**
     * Counts location permission requests so loc_checkPermission stops asking after three.
     */
    private int iStPoskusovLokacija = 0;

    /**
     * Colouring the status bar needs API 21 or later; on older versions the call does nothing.
     */
    private void locSetStatusBarColor(int color, Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the inflated views and the status bar
        // attribute resolved below use it.
        asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        setTheme(asc.getThemeID());

        Window window = this.getWindow();
        TypedValue typedValue = new TypedValue();
        // The colour is read from the theme attribute, so each theme chosen by asc can carry its
        // own status bar colour.
        this.getTheme().resolveAttribute(R.attr.StatusBarColor, typedValue, true);
        locSetStatusBarColor(typedValue.data, window);

        setContentView(R.layout.fragment_narocilo);

        // Default entry point is the list; an edit record in the extras switches it to the form
        // below.
        mWhereWasI = Where_IzbiraVrsteObiska;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("wsProdajniRegal_PPID"))
                mSelectedPrejemnik = extras.getInt("wsProdajniRegal_PPID");

            if(extras.containsKey("wsProdajniRegal_PPNaziv"))
                mSelectedPrejemnikNaziv = extras.getString("wsProdajniRegal_PPNaziv");

            if (extras.containsKey("wsIQNarocilo_ObiskEdit")) {
                // The record arrives as a JSON string and is parsed here; the form is then opened
                // directly on it.
                mCurrentObiskEdit = cProdajniRegal.createFromJsonString(extras.getString("wsIQNarocilo_ObiskEdit"));
                mWhereWasI = Where_Obisk;
            }
            if (extras.containsKey("wsProdajniRegal_PPLokacija_Latitude")) {
                mPPLokacija_Latitude = extras.getDouble("wsProdajniRegal_PPLokacija_Latitude");
            }
            if (extras.containsKey("wsProdajniRegal_PPLokacija_Longitude")) {
                mPPLocation_Longitude = extras.getDouble("wsProdajniRegal_PPLokacija_Longitude");
            }
        }



        // Runs after the intent extras so that, on recreation, saved values replace the ones from
        // the intent.
        GetFromBundle(savedInstanceState);

        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.hide();
        }

        mViewHeader.initFromActivity(this);
        mViewHeader.set1Button();
        mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Prodajni regal"));
        mViewHeader.setStyleMode(2, this);

        mViewFooter.initFromActivity(this);
        mViewFooter.lblF1_L.setText("");
        mViewFooter.lblF1_R.setText("");
        mViewFooter.txtF1_L.setText("");
        mViewFooter.txtF1_R.setText("");
        mViewFooter.txtF2.setText("");

        mViewFooter.linlaF1.setVisibility(View.GONE);

        // Both the user configuration and its preferences may be missing, in which case the
        // default of 12 months stays.
        if (asc.getUserConfiguration() != null) {
            SharedPreferences sp = asc.getUserConfiguration().getProgramSettings();
            if (sp != null) {
                if (sp.contains("prefs_KK_SteviloMesecev"))
                    mKKSteviloMesecev = sp.getInt("prefs_KK_SteviloMesecev", 12);
            }
        }
    }

    /**
     * Pushes each new fix to the entry form if it is currently attached; with no form or no fix
     * nothing changes.
     */
    @Override
    public void onGotCurrentLocation() {
        if (mLastLocation != null) {
            Fragment fragmentEntry;

            String tag = Fragment_ProdajniRegalEntry.class.getName();
            fragmentEntry = getFragmentManager().findFragmentByTag(tag);
            if (fragmentEntry != null) {
                ((Fragment_ProdajniRegalEntry) fragmentEntry).setCoordinates(mLastLocation.getLatitude(), mLastLocation.getLongitude(), mLastLocation.getAccuracy());
            }
        }
    }

    /**
     * Each branch looks up an existing fragment by its class-name tag before making a new one, so
     * a fragment restored by the system is reused, then hands it data, replaces the container and
     * sets header and footer.
     */
    private void ShowFragment(int whereami_) {
        Fragment fragment2Show = null;
        String tag;
        FragmentTransaction transaction;
        switch (whereami_) {
            case Where_Obisk:
                tag = Fragment_ProdajniRegalEntry.class.getName();
                fragment2Show = getFragmentManager().findFragmentByTag(tag);
                if (fragment2Show == null)
                    fragment2Show = new Fragment_ProdajniRegalEntry();

                // The form always gets a record: the one being edited, or a new one from
                // getNewObisk, which also stores it in mCurrentObiskEdit.
                if (mCurrentObiskEdit != null) {
                    ((Fragment_ProdajniRegalEntry) fragment2Show).setData(mCurrentObiskEdit, mPPLokacija_Latitude, mPPLocation_Longitude);
                } else {
                    ((Fragment_ProdajniRegalEntry) fragment2Show).setData(getNewObisk(), mPPLokacija_Latitude, mPPLocation_Longitude);
                }

                if (mLastLocation != null) {
                    ((Fragment_ProdajniRegalEntry) fragment2Show).setCoordinates(mLastLocation.getLatitude(), mLastLocation.getLongitude(), mLastLocation.getAccuracy());
                }

                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, fragment2Show, tag);
                transaction.commit();

                mViewHeader.set1Button();
                String sText = asc.getTranslatableText().getTranslatedText("Prodajni regal");
                // "-1" marks a record not yet saved, so the ID is appended only for existing
                // records, for example the title plus " 42" for ID "42".
                if (mCurrentObiskEdit != null && mCurrentObiskEdit.ProdajniRegalID != null && !mCurrentObiskEdit.ProdajniRegalID.equalsIgnoreCase("-1"))
                    sText += " " + mCurrentObiskEdit.ProdajniRegalID;

                mViewHeader.txtH1.setText(sText);
                mViewFooter.linlaF2.setVisibility(View.VISIBLE);
                mViewFooter.txtF2.setText(mSelectedPrejemnikNaziv);
                break;
            case Where_IzbiraVrsteObiska:
                tag = Fragment_ProdajniRegal_List.class.getName();
                fragment2Show = getFragmentManager().findFragmentByTag(tag);
                if (fragment2Show == null)
                    fragment2Show = new Fragment_ProdajniRegal_List();
                ((Fragment_ProdajniRegal_List) fragment2Show).setPartnerID(mSelectedPrejemnik);
                ((Fragment_ProdajniRegal_List) fragment2Show).setPartnerNaziv(mSelectedPrejemnikNaziv);
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, fragment2Show, tag);
                transaction.commit();

                mViewHeader.set1Button();
                mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Prodajni regal"));

                mViewFooter.linlaF2.setVisibility(View.VISIBLE);
                mViewFooter.txtF2.setText(mSelectedPrejemnikNaziv);
                break;
            case Where_ArtikliIzKK:
                tag = Fragment_ProdajniRegal_ArtikliIzKarticeKupca.class.getName();
                fragment2Show = getFragmentManager().findFragmentByTag(tag);
                if (fragment2Show == null)
                    fragment2Show = new Fragment_ProdajniRegal_ArtikliIzKarticeKupca();

                // Without a current record the picker is attached without new parameters and keeps
                // whatever it already held.
                if (mCurrentObiskEdit != null) {
                    ((Fragment_ProdajniRegal_ArtikliIzKarticeKupca) fragment2Show).setParameters(mCurrentObiskEdit, mKKSteviloMesecev);
                }

                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, fragment2Show, tag);
                transaction.commit();

                mViewHeader.set1Button();
                mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Seznam artiklov iz KK"));
                mViewFooter.linlaF2.setVisibility(View.VISIBLE);
                mViewFooter.txtF2.setText(mSelectedPrejemnikNaziv);
                break;
            case Where_ArtikliIzBaze:
                tag = Fragment_ProdajniRegal_ArtikliIzBaze.class.getName();
                fragment2Show = getFragmentManager().findFragmentByTag(tag);
                if (fragment2Show == null)
                    fragment2Show = new Fragment_ProdajniRegal_ArtikliIzBaze();
                if (mCurrentObiskEdit != null) {
                    ((Fragment_ProdajniRegal_ArtikliIzBaze) fragment2Show).setParameters(mCurrentObiskEdit);
                }
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.simple_fragment, fragment2Show, tag);
                transaction.commit();

                mViewHeader.set1Button();
                mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Seznam artiklov"));
                mViewFooter.linlaF2.setVisibility(View.VISIBLE);
                mViewFooter.txtF2.setText(mSelectedPrejemnikNaziv);
                break;

        }
        // Set after the transaction, so onBackPressed and onSaveInstanceState see the screen just
        // shown.
        mWhereWasI = whereami_;
    }


    /**
     * Builds an unsaved record: ID "-1", a random RecordGUID, one empty photo entry and one rating
     * entry with OcenaID -1, and an empty contents list. It also assigns mCurrentObiskEdit as a
     * side effect.
     */
    private cProdajniRegal getNewObisk() {
        cProdajniRegal regal = new cProdajniRegal();
        regal.ProdajniRegalID = "-1";
        regal.RecordGUID = UUID.randomUUID().toString();
        regal.PPPrejemnikID = mSelectedPrejemnik;

        regal.StatusLocal = "0";
        regal.Status = "1";

        regal.ProdajniRegalSlikaUpload = new ArrayList<>();
        regal.ProdajniRegalSlikaUpload.add(new cPRProdajniRegalSlikaUpload());
        regal.ProdajniRegalSlikaUpload.get(0).VrstaPriponkeID = "";

        regal.ProdajniRegalSlikaUpload.get(0).ProdajniRegalID = "-1";

        regal.ProdajniRegalOcena = new ArrayList<>();
        regal.ProdajniRegalOcena.add(new cProdajniRegalOcena());
        regal.ProdajniRegalOcena.get(0).ProdajniRegalID = "-1";
        regal.ProdajniRegalOcena.get(0).OcenaID = -1;

        regal.ProdajniRegalVsebina = new ArrayList<>();

        // The photo entry takes the position known now; without a fix both coordinates stay at
        // their defaults.
        if (mLastLocation != null) {
            regal.ProdajniRegalSlikaUpload.get(0).Lokacija_Latitude = mLastLocation.getLatitude();
            regal.ProdajniRegalSlikaUpload.get(0).Lokacija_Longitude = mLastLocation.getLongitude();
        }

        mCurrentObiskEdit = regal;
        return regal;
    }

    private void loc_checkPermission() {
        // The counter goes 0 to 1, 1 to 2 and 2 to 3 on the first three denied checks; at 3 the
        // method returns at once, so there are at most three requests per activity instance.
        if (iStPoskusovLokacija > 2) {
            return;
        }
        // Runtime permission requests exist only from API 23; below that the manifest grant is
        // enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                iStPoskusovLokacija += 1;
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                requestPermissions(permissions, Action_RequestPermissionLocation);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again after the permission dialog closes, which is why the request count
        // above is needed.
        loc_checkPermission();

        try {
            // The fragment is redrawn on every resume, including after returning from the camera;
            // a failure is only logged, leaving the previous content.
            ShowFragment(mWhereWasI);
        } catch (Exception ex) {
            Log.d("EE", ex.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //get current data
        Fragment fragmentEntry;

        String tag;
        tag = Fragment_ProdajniRegalEntry.class.getName();
        fragmentEntry = getFragmentManager().findFragmentByTag(tag);
        // Edits typed into the form exist only in the fragment until now, so they are pulled out
        // before the record is serialised.
        if (fragmentEntry != null) {
            mCurrentObiskEdit = ((Fragment_ProdajniRegalEntry) fragmentEntry).getCurrentData();
        }

        PutInBundle(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        GetFromBundle(savedInstanceState);
    }

    private void PutInBundle(Bundle extras) {
        extras.putInt(constWhereWasI, mWhereWasI);

        // -1 is not written, so a restore keeps whatever value onCreate already set.
        if (mSelectedPrejemnik > -1) {
            extras.putInt(constSelectedPrejemnik, mSelectedPrejemnik);
        }
        if (mSelectedPrejemnikNaziv != null) {
            extras.putString(constSelectedPP, mSelectedPrejemnikNaziv);
        }
        if (mCurrentObiskEdit != null) {
            // Serialised as JSON because the record is stored as a single string value in the
            // bundle.
            extras.putString(constCurrentObiskEdit, cProdajniRegal.getJsonString(mCurrentObiskEdit));
        }

        extras.putInt(constImageMaxHeight,mImageMaxHeight);
        extras.putInt(constImageMaxWidth, mImageMaxWidth);
    }

    private void GetFromBundle(Bundle savedInstanceState) {
        // Each value is read only when its key is present, so a missing key keeps the current
        // field value instead of resetting it.
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey(constWhereWasI))
                mWhereWasI = savedInstanceState.getInt(constWhereWasI);
            if (savedInstanceState.containsKey(constCurrentObiskEdit))
                mCurrentObiskEdit = cProdajniRegal.createFromJsonString(savedInstanceState.getString(constCurrentObiskEdit));
            if (savedInstanceState.containsKey(constSelectedPrejemnik))
                mSelectedPrejemnik = savedInstanceState.getInt(constSelectedPrejemnik);
            if (savedInstanceState.containsKey(constSelectedPP))
                mSelectedPrejemnikNaziv = savedInstanceState.getString(constSelectedPP);
            if(savedInstanceState.containsKey(constImageMaxHeight))
                mImageMaxHeight = savedInstanceState.getInt(constImageMaxHeight);
            if(savedInstanceState.containsKey(constImageMaxWidth))
                mImageMaxWidth = savedInstanceState.getInt(constImageMaxWidth);
        }
    }

    /**
     * A failure while showing the toast is printed and swallowed so it cannot end the caller.
     */
    private void showToastMessage(String message_) {
        try {
            Toast toast = Toast.makeText(this, message_, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the list closes the activity; back from a picker returns to the form with the
        // same record; back from the form drops the record and returns to the list.
        switch (mWhereWasI) {
            case Where_IzbiraVrsteObiska:
                finish();
                break;
            case Where_ArtikliIzBaze:
            case Where_ArtikliIzKK:
                lHideKeyboard();
                ShowFragment(Where_Obisk);
                break;
            case Where_Obisk:
                lHideKeyboard();
                // Cleared before ShowFragment so the list screen starts with no record being
                // edited.
                mCurrentObiskEdit = null;
                ShowFragment(Where_IzbiraVrsteObiska);
                break;
            default:
                finish();
                break;
        }
    }

    private void lHideKeyboard() {
        try {
            // With no focused view there is no window token to pass, so nothing is hidden.
            if (this.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Log.w("PL-HidesoftInput", e.toString());
        }
    }

    private void TakePicture() {
        // Does nothing when no app can handle the capture intent.
        if (asc.isIntentAvailable(MediaStore.ACTION_IMAGE_CAPTURE)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without the camera grant the method returns after asking;
                // onRequestPermissionsResult calls it again once access is granted.
                if (this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = {Manifest.permission.CAMERA};
                    requestPermissions(permissions, Action_RequestPermissionCamera);
                    return;
                }
            }

            // The new PriponkaID names the temp photo file; onActivityResult rebuilds the same
            // path from it, so it must not change while the camera runs. A send without a picture
            // empties the list, so the photo entry is added again if it is missing.
            if (mCurrentObiskEdit.ProdajniRegalSlikaUpload.size() == 0) {
                mCurrentObiskEdit.ProdajniRegalSlikaUpload.add(new cPRProdajniRegalSlikaUpload());
                mCurrentObiskEdit.ProdajniRegalSlikaUpload.get(0).VrstaPriponkeID = "";
                mCurrentObiskEdit.ProdajniRegalSlikaUpload.get(0).ProdajniRegalID = "-1";
            }
            mCurrentObiskEdit.ProdajniRegalSlikaUpload.get(0).PriponkaID = UUID.randomUUID().toString();

            Uri imageTempUri = asc.GetUriForPhotoAtachment_Temp(mCurrentObiskEdit.ProdajniRegalSlikaUpload.get(0).PriponkaID);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // From API 24 a file path URI cannot be given to another app, so the path is wrapped
            // in a content URI from LocalFileProvider and the empty file is created first for the
            // camera to write into.
            if(Build.VERSION.SDK_INT >= 24) {
                LocalFileProvider LFP = new LocalFileProvider();
                Uri providerUri = LFP.getUriForFile(this, new File(imageTempUri.getPath()));
                File createFile = new File(imageTempUri.getPath());
                try {
                    createFile.createNewFile();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                imageTempUri = providerUri;
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageTempUri);
            // The read and write grants let the camera app open the provider URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, Action_TakePhoto);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the camera request is handled; a granted result restarts TakePicture, a denial or
        // an empty result leaves the photo untaken.
        if (requestCode == Action_RequestPermissionCamera) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    TakePicture();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Action_TakePhoto) {
            if (resultCode == RESULT_OK) {
                // The path is rebuilt from the same PriponkaID that TakePicture used, and the file
                // is resized in place to the stored width and height limits along with the ID, app
                // version and coordinates.
                String fileName = asc.GetUriForPhotoAtachment_Temp(mCurrentObiskEdit.ProdajniRegalSlikaUpload.get(0).PriponkaID).getPath();
                Utils.resizeImageFromFileToFile(fileName, fileName, mImageMaxWidth, mImageMaxHeight, mCurrentObiskEdit.ProdajniRegalSlikaUpload.get(0).PriponkaID,
                        asc.getAppVersionName(), mCurrentObiskEdit.ProdajniRegalSlikaUpload.get(0).Lokacija_Latitude, mCurrentObiskEdit.ProdajniRegalSlikaUpload.get(0).Lokacija_Longitude);
            } else {
                // A cancelled or failed capture clears the ID so the record does not point to a
                // photo that was never taken.
                mCurrentObiskEdit.ProdajniRegalSlikaUpload.get(0).PriponkaID = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Header button one closes the activity; buttons two and three have empty handlers.
     */
    private View.OnClickListener ocl_Header1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener ocl_Header2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private View.OnClickListener ocl_Header3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void ononFragment_ProdajniRegalEntryListener_ObiskSaved() {
        // After a save the record is dropped and the list is shown, so the next visit starts
        // fresh.
        mCurrentObiskEdit = null;
        lHideKeyboard();
        ShowFragment(Where_IzbiraVrsteObiska);
    }

    @Override
    public void ononFragment_ProdajniRegalEntryListener_TakePicture(int width, int height) {
        lHideKeyboard();
        // Stored before TakePicture so onActivityResult resizes to the size this form asked for.
        mImageMaxHeight = height;
        mImageMaxWidth = width;
        TakePicture();
    }

    @Override
    public void ononFragment_ProdajniRegalEntryListener_AddNewArtikel() {
        lHideKeyboard();
        ShowFragment(Where_ArtikliIzBaze);
    }

    @Override
    public void ononFragment_ProdajniRegalEntryListener_AddNewArtikel_FromKK() {
        lHideKeyboard();
        ShowFragment(Where_ArtikliIzKK);
    }

    @Override
    public void onFonFragment_ProdajniRegalEntryListener_GotVrstaObiska(String VrstaObiskaID) {

    }

    @Override
    public void ononFragment_ProdajniRegalEntryListener_ShowPictures(String data) {
        // The same string is sent as both the article name and the document ID; the result uses
        // request code 2, which onActivityResult does not act on, so it only reaches super.
        Intent intent = new Intent(getApplicationContext(), Activity_ArtikelImage.class);
        Bundle data2send = new Bundle();
        data2send.putString("ExtraData_ArtikelNaziv", data);
        data2send.putString("ExtraData_ArtikelOznaka", mCurrentObiskEdit.Oznaka);
        data2send.putString("ExtraData_DokumentStringID", data);
        data2send.putInt("ExtraData_PrikazPriponk_VrstaPrikaza", Config.iPriponke_PrikazProdajniRegal);
        intent.putExtras(data2send);
        startActivityForResult(intent, 2);
    }

    @Override
    public void OnFragment_ProdajniRegal_ListEvents_OnRegalSelected(cProdajniRegal info) {
        lHideKeyboard();

        // A missing local status is treated as "5", which is not blocked below, so such records
        // open normally.
        if(info.StatusLocal == null)
            info.StatusLocal = "5";
        // regals with local status 3 or 2 are not opened for editing
        if(info.StatusLocal.equalsIgnoreCase("3") || info.StatusLocal.equalsIgnoreCase("2"))
            return;

        // Any null list is replaced with an empty one so the form and pickers can iterate without
        // null checks.
        mCurrentObiskEdit = info;
        if (mCurrentObiskEdit.ProdajniRegalVsebina == null)
            mCurrentObiskEdit.ProdajniRegalVsebina = new ArrayList<>();

        if(mCurrentObiskEdit.ProdajniRegalSlikaUpload == null)
            mCurrentObiskEdit.ProdajniRegalSlikaUpload = new ArrayList<>();
        if(mCurrentObiskEdit.ProdajniRegalOcena == null)
            mCurrentObiskEdit.ProdajniRegalOcena = new ArrayList<>();

        // An empty photo list gets one placeholder entry, since TakePicture and onActivityResult
        // always use entry 0.
        if(mCurrentObiskEdit.ProdajniRegalSlikaUpload.size() == 0){
            mCurrentObiskEdit.ProdajniRegalSlikaUpload.add(new cPRProdajniRegalSlikaUpload());
            mCurrentObiskEdit.ProdajniRegalSlikaUpload.get(0).VrstaPriponkeID = "";
            mCurrentObiskEdit.ProdajniRegalSlikaUpload.get(0).ProdajniRegalID = "-1";
        }

        ShowFragment(Where_Obisk);
    }

    @Override
    public void OnFragment_ProdajniRegal_ListEvents_OnNewRegal() {
        // A new record is built from the current recipient and location, then the form opens on
        // it.
        mCurrentObiskEdit = getNewObisk();
        lHideKeyboard();
        ShowFragment(Where_Obisk);
    }

    @Override
    public void OnFragment_ProdajniRegal_ListEvents_OnTipKontaktaEnumRetrieved(ArrayList<DSOEnumerator> localArray) {

    }


    @Override
    public void onFragmentWSIQ_Artikli_Events_Save() {

    }

    /**
     * The picker stays on screen after this event; leaving it goes through onBackPressed, which
     * returns to the form with the same record.
     */
    @Override
    public void onFragment_ProdajniRegal_ArtikliIzBaze_Events_EditPostavke(dbcIQNarociloPostavka postavka_, dbcWSIQ_Artikel artikel, cRetCenikPakiranje artikelCenikPakiranje_) {

    }

    @Override
    public void onFragment_ProdajniRegal_ArtikliIzKarticeKupca_Save() {

    }
}
