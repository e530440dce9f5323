/*
 * Hosts a partner's contacts in one fragment container, switching between a list, a read-only view
 * and an edit form, and can instead return one picked contact to the caller. mWhereWasI records
 * which screen is showing (5 list, 7 entry, 8 view). ShowFragment sets it, onResume redraws it,
 * and back presses and fragment callbacks move it. The selected contact and the contact-type list
 * are shared state, handed to the view and entry fragments before each switch and kept in the
 * instance Bundle. The entry form can fill the selected contact from the device address book once
 * READ_CONTACTS is granted.
 */
package si.Cynerio.IQube.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOEnumerator;
import si.Cynerio.IQube.Data.DSOPPKontakt;
import si.Cynerio.IQube.Fragment.Fragment_PPKontakti_Entry;
import si.Cynerio.IQube.Fragment.Fragment_PPKontakti_List;
import si.Cynerio.IQube.Fragment.Fragment_PPKontakti_View;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

/**
 * Implements all three fragment listener interfaces, so every list, entry and view event comes
 * back here to change screens or state.
 */
public class Activity_PPKontakt_PopUp extends Activity implements Fragment_PPKontakti_Entry.onFragment_PPKontakti_EntryListener,
                                                                    Fragment_PPKontakti_List.OnFragment_PPKontakti_ListEvents,
                                                                    Fragment_PPKontakti_View.onFragment_PPKontakti_ViewListener {

    private ApplicationSingletonClass asc;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * the contact picker itself uses request code 3.
     */
    private final static int Action_RequestPermission_Contacts = 2;


    /**
     * Bundle keys shared by PutInBundle and GetFromBundle; both methods must use the same keys for
     * state to survive recreation.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constPartnerID = "mPartnerID";
    private static final String constPartnerNaziv = "mPartnerNaziv";
    private static final String constSelectedContact = "mSelectedContact";
    private static final String constTipKontaktaEnum = "mTipKontaktaEnum";


    // 5 = contact list, 7 = contact entry, 8 = contact view
    private int mWhereWasI = 5;
    /**
     * Stays -1 until the Intent or a saved Bundle supplies a partner; it is passed to the list
     * fragment on each switch to screen 5.
     */
    private int mPartnerID = -1;
    private String mPartnerNaziv = "";

    /**
     * The contact being viewed or edited. A PPKontaktID of -1 is treated as a contact not yet
     * saved, which sends back and cancel to the list instead of the view.
     */
    private DSOPPKontakt mSelectedContact = null;
    /**
     * Contact-type values reported by the list fragment and passed on to the view and entry
     * fragments; empty until the list reports them.
     */
    private ArrayList<DSOEnumerator> mTipKontaktovEnum = new ArrayList<>();
    /**
     * When true, tapping a saved contact in the list ends the activity with that contact as the
     * result instead of opening the view.
     */
    private boolean mblnSelectContact = false;


    /**
     * Colors the status bar only on API 21 and later, where Window.setStatusBarColor exists. The
     * bar background is drawn only with the draws-system-bar flag set and the translucent flag
     * cleared; older versions keep the theme default.
     */
    private void locSetStatusBarColor(int jintColor, Window jobjWindow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            jobjWindow.setStatusBarColor(jintColor);
            jobjWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            jobjWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.asc = ((CynerioApplication)getApplicationContext()).getSingletonClass();
        // The theme must be set before setContentView, so the inflated layout and the
        // StatusBarColor lookup below both use it.
        setTheme(this.asc.getThemeID());

        Window window = getWindow();
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.StatusBarColor, typedValue, true);
        // resolveAttribute with resolveRefs true follows references, so data holds the final color
        // value.
        int color = typedValue.data;
        locSetStatusBarColor(color, window);
        setContentView(R.layout.activity_one_fragment);

        // Saved state is read here and again in onRestoreInstanceState, which runs after onCreate.
        // On recreation the saved values therefore end up overriding the Intent extras read below.
        GetFromBundle(savedInstanceState);


        asc = ((CynerioApplication) this.getApplicationContext()).getSingletonClass(); // fetch ASC

        // To je starejši način skrivanja ActionBar-a
        if (getActionBar() != null) {
            getActionBar().hide();
        }


        // Preberi parametre iz Intent-a
        Bundle extras = getIntent().getExtras();
        // Each extra is applied only when present, so missing keys keep the field defaults: list
        // screen, partner -1, empty name and no selection mode.
        if (extras != null) {

            if (extras.containsKey("PopData_PPID")) {
                mPartnerID = extras.getInt("PopData_PPID");
            }
            if (extras.containsKey("PopData_PPNaziv")) {
                mPartnerNaziv = extras.getString("PopData_PPNaziv");
            }
            if (extras.containsKey("PopData_SelectContact")) {
                mblnSelectContact = extras.getBoolean("PopData_SelectContact");
            }
            if (extras.containsKey("popData_What")) {
                mWhereWasI = extras.getInt("popData_What");
            }

        }

    }

    /**
     * Shows screen 5, 7 or 8 in R.id.simple_fragment, reusing an instance already registered under
     * its class-name tag. Each fragment receives the current partner or contact data through its
     * setters before the replace, so it renders the latest state.
     */
    private void ShowFragment(int jintWhereToGo, boolean jblnSaveBackStack){
        String strTag;
        Fragment fragTag;
        FragmentTransaction objFT;

        switch (jintWhereToGo) {
            case 5: // contact list
                strTag = Fragment_PPKontakti_List.class.getName();
                fragTag = getFragmentManager().findFragmentByTag(strTag);
                if (fragTag == null) {
                    fragTag = new Fragment_PPKontakti_List();
                }

                ((Fragment_PPKontakti_List)fragTag).setPartnerID(mPartnerID);
                ((Fragment_PPKontakti_List)fragTag).setPartnerNaziv(mPartnerNaziv);

                objFT = getFragmentManager().beginTransaction();
                objFT.replace(R.id.simple_fragment, fragTag, strTag);
                objFT.commit();
                break;
            case 8: // contact view
                strTag = Fragment_PPKontakti_View.class.getName();
                fragTag = getFragmentManager().findFragmentByTag(strTag);
                if (fragTag == null) {
                    fragTag = new Fragment_PPKontakti_View();
                }

                ((Fragment_PPKontakti_View)fragTag).setPPKontakt(mSelectedContact);
                ((Fragment_PPKontakti_View)fragTag).setEnum_TipKontakta(mTipKontaktovEnum);

                objFT = getFragmentManager().beginTransaction();
                objFT.replace(R.id.simple_fragment, fragTag, strTag);
                objFT.commit();
                break;
            case 7: // contact entry
                strTag = Fragment_PPKontakti_Entry.class.getName();
                fragTag = getFragmentManager().findFragmentByTag(strTag);
                if (fragTag == null) {
                    fragTag = new Fragment_PPKontakti_Entry();
                }

                ((Fragment_PPKontakti_Entry)fragTag).setPPKontakt(mSelectedContact);
                ((Fragment_PPKontakti_Entry)fragTag).setEnum_TipKontakta(mTipKontaktovEnum);

                objFT = getFragmentManager().beginTransaction();
                objFT.replace(R.id.simple_fragment, fragTag, strTag);
                objFT.commit();
                break;
        }

        // Recorded even for a value with no case; nothing is shown then, and onBackPressed falls
        // to its default and finishes.
        mWhereWasI = jintWhereToGo;
    }


    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Redraws the recorded screen on every resume, including after rotation and after
            // returning from the contact picker or permission dialog; failures are only logged.
            ShowFragment(mWhereWasI, false);
        } catch (Exception e) {
            Log.d("EE", e.toString());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
        PutInBundle(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);

        GetFromBundle(savedInstanceState);
    }


    /**
     * The contact is stored only when set, so on restore GetFromBundle leaves mSelectedContact
     * unchanged when the key is absent.
     */
    private void PutInBundle(Bundle objBundle) {
        objBundle.putInt(constWhereWasI, mWhereWasI);
        objBundle.putInt(constPartnerID, mPartnerID);
        objBundle.putString(constPartnerNaziv, mPartnerNaziv);

        objBundle.putParcelableArrayList(constTipKontaktaEnum, this.mTipKontaktovEnum);

        if (mSelectedContact != null) {
            objBundle.putParcelable(constSelectedContact, mSelectedContact);
        }

    }
    /**
     * A null Bundle, as on a first launch, leaves all fields unchanged; each key is applied only
     * when present.
     */
    private void GetFromBundle(Bundle objBundle) {

        if (objBundle == null) {  return; }

        if (objBundle.containsKey(constWhereWasI)) { mWhereWasI = objBundle.getInt(constWhereWasI); }
        if (objBundle.containsKey(constPartnerID)) { mPartnerID = objBundle.getInt(constPartnerID); }
        if (objBundle.containsKey(constPartnerNaziv)) { mPartnerNaziv = objBundle.getString(constPartnerNaziv); }

        if (objBundle.containsKey(constTipKontaktaEnum)) { mTipKontaktovEnum = objBundle.getParcelableArrayList(constTipKontaktaEnum); }

        if (objBundle.containsKey(constSelectedContact)) { mSelectedContact = objBundle.getParcelable(constSelectedContact); }

    }

    @Override
    public void onBackPressed() {
        // Back steps one screen up. The entry form of a new contact (ID -1) goes to the list and
        // clears the selection, while an edited saved contact returns to its view. The view goes
        // to the list, and the list closes the activity.
        switch (mWhereWasI) {
            case 7: // contact entry
                lHideKeyboard();
                if (mSelectedContact.PPKontaktID == -1) {
                    mSelectedContact = null;
                    // When contact was new and was canceled I return to the list
                    ShowFragment(5, false);
                } else {
                    ShowFragment(8, true);
                }
                break;
            case 8: // contact view
                lHideKeyboard();
                ShowFragment(5, false);
                break;
            default:
                finish();
                break;
        }

    }

    /**
     * Hides the soft keyboard only when a view has focus, since the window token comes from that
     * view; any failure is logged and swallowed.
     */
    private void lHideKeyboard(){

        try{
            // Only when some view has focus:
            if(getCurrentFocus()!=null){
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }catch (Exception ex){
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }


    @Override
    public void OnFragment_PPKontakti_ListEvents_OnContactSelected(DSOPPKontakt jobjContact) {
        this.mSelectedContact = jobjContact;

        if (this.mSelectedContact.PPKontaktID == -1) {
            this.ShowFragment(7, false);
        } else {
            // If I was called for contact selection to return it in Intent
            if (this.mblnSelectContact) {

                Intent intent = new Intent();
                // The contact travels under popData_SelectedContact as the string from
                // DSOPPKontakt.createStringFromObject, not as a Parcelable.
                intent.putExtra("popData_SelectedContact", DSOPPKontakt.createStringFromObject(mSelectedContact));
                setResult(RESULT_OK, intent);
                finish();
            }
            // If I was called for displaying contact than call View fragment
            else {
                this.ShowFragment(8, false);
            }
        }
    }

    @Override
    public void OnFragment_PPKontakti_ListEvents_OnTipKontaktaEnumRetrieved(ArrayList<DSOEnumerator> alEnum) {
        // Kept so later switches to screens 7 and 8 can pass the types to those fragments, and
        // saved with the instance state.
        this.mTipKontaktovEnum = alEnum;
    }

    @Override
    public void onFragment_PPKontakti_Entry_PickFromContacts() {
        // Below API 23 the permission is granted at install time, so the picker opens directly.
        // Otherwise a missing permission triggers a request, and the picker opens later from
        // onRequestPermissionsResult.
        lHideKeyboard();

        // Ask for READ_CONTACTS permission
        // check permissions for Android 6+ version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Action_RequestPermission_Contacts);
                return;
            } else {
                locShowPickFromContacts();
            }
        } else {
            locShowPickFromContacts();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode){
            case Action_RequestPermission_Contacts:
                // The picker opens only when the first result is a grant. A denial or an empty
                // result from an interrupted request does nothing and leaves the entry form as it
                // was.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    locShowPickFromContacts();
                }
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void locShowPickFromContacts() {
        // Request code 3 routes the picked contact URI back to onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 3);

    }

    @Override
    public void onFragment_PPKontakti_Entry_ContactSaved(DSOPPKontakt jobjContact) {
        lHideKeyboard();
        // After a save the selection is cleared, so the list starts without a current contact.
        mSelectedContact = null;
        ShowFragment(5, false);
    }

    @Override
    public void onFragment_PPKontakti_Entry_Cancel() {
        lHideKeyboard();

        // Same rule as back from the entry form: a new contact returns to the list, a saved one to
        // its view.
        if (mSelectedContact.PPKontaktID == -1){
            mSelectedContact = null;
            ShowFragment(5, false);
        } else {
            ShowFragment(8, true);
        }

    }

    @Override
    public void onFragment_PPKontakti_View_EditContact(DSOPPKontakt jobjContact) {
        lHideKeyboard();
        // The entry form receives mSelectedContact, the contact the view was showing, rather than
        // the callback argument.
        ShowFragment(7, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            switch (requestCode) {
                case 3:
                    if (resultCode == RESULT_OK) {
                        Uri contactData = data.getData();
                        String phoneNumber = null;
                        String phoneMobileNumber = null;
                        String mEmail = null;
                        String mPhoto = null;

                        Cursor contactLookup = getContentResolver().query(contactData, null, null, null, null);

                        if (contactLookup.moveToFirst()) {
                            String mName = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME));
                            // The display name goes into Priimek first; a structured family name
                            // found further down replaces it.
                            mSelectedContact.Priimek = mName;
                            mPhoto = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                            String contactId = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Contacts._ID));
                            String hasNumber = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                            // HAS_PHONE_NUMBER holds "1" or "0", so "1" becomes true and anything
                            // else false.
                            boolean lblnHasNumber = Boolean.parseBoolean((hasNumber.equalsIgnoreCase("1") ? "true" : "false"));
                            if (lblnHasNumber) {
                                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                                // Every number of the contact is visited. Type 2 (mobile) fills
                                // the mobile slot and any other type fills the landline slot, so
                                // with two numbers of one kind the last one read wins.
                                while (phones.moveToNext()) {
                                    int phoneType = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                    switch (phoneType){
                                        case 2: //Mobile Type
                                            phoneMobileNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                            break;
                                        default: // Any other type is stored as the landline number
                                            phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                            break;
                                    }
                                }
                                phones.close();
                            }

                            // Fields are overwritten only when a value was found, so an existing
                            // number on the contact is kept when the address book has none.
                            if (phoneNumber != null) {
                                mSelectedContact.Telefon = phoneNumber;
                            }
                            if (phoneMobileNumber != null) {
                                mSelectedContact.GSM = phoneMobileNumber;
                            }

                            Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId, null, null);
                            // Each row overwrites mEmail, so only the last address returned is
                            // kept.
                            while (emails.moveToNext()) {
                                mEmail = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            }
                            emails.close();
                            if (mEmail != null) {
                                mSelectedContact.Email = mEmail;
                            }

                            // More Infos of Contacts

                            String mWhere = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.CONTACT_ID + " = ?";
                            // The selection arguments restrict Data rows to the structured-name
                            // kind of this one contact.
                            String[] mWhereParams = new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, contactId};
                            String mSortOrder = ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME;
                            Cursor cur1 = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, mWhere, mWhereParams, mSortOrder);

                            // Each non-null name part replaces the contact's field, so with
                            // several name rows the last row in given-name order prevails.
                            while (cur1.moveToNext()) {
                                String firstName = cur1.getString(cur1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                                String lastName =  cur1.getString(cur1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                                String prefix = cur1.getString(cur1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX));
                                String suffix = cur1.getString(cur1.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX));

                                if (firstName != null) {
                                    mSelectedContact.Ime = firstName;
                                }
                                if (lastName != null) {
                                    mSelectedContact.Priimek = lastName;
                                }
                                if (prefix != null) {
                                    mSelectedContact.FormalniNazivSpredaj = prefix;
                                }
                                if (suffix != null) {
                                    mSelectedContact.FormalniNazivZadaj = suffix;
                                }

                            }
                            cur1.close();

                        }
                        contactLookup.close();

                    }

                    // Reached for any result code under request 3, so a cancelled pick still
                    // redraws the recorded screen with its current data.
                    ShowFragment(mWhereWasI, false);
                    break;

            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
