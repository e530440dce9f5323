/*
 * Edits one outgoing mail record (a cMail_Poslji) for a business partner by hosting
 * FragmentWSIQ_EmailTOEntry and returning the serialized record to the caller. The record starts
 * from the intent extras, or from a default, and is handed to the fragment each time the activity
 * resumes. The header's second button asks the fragment to save, and the fragment's saved callback
 * finishes the activity with RESULT_OK. The recipient address can also be filled from the device
 * contacts, after a runtime permission check, or from a partner contact popup; both results update
 * the shared record before the fragment is shown again.
 */
package si.Cynerio.IQube.Activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOPPKontakt;
import si.Cynerio.IQube.DataWSIQ.Mail.cMail_Poslji;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.WSIQ.FragmentWSIQ_EmailTOEntry;
import si.Cynerio.IQube.WSIQ.cViewFooter;
import si.Cynerio.IQube.WSIQ.cViewHeader;

public class Activity_WSIQ_MailToEntry extends Activity  implements si.Cynerio.IQube.WSIQ.FragmentWSIQ_EmailTOEntry.onFragmentWSIQ_EmailTOEntry_Events {

    /**
     * Keys used by PutInBundle and GetFromBundle to keep state across activity recreation.
     */
    private static final String constWhereWasI = "mWhereWasI";
    private static final String constSelectedPP = "mSelectedPP";
    private static final String constCurrentMailTO = "mCurrentMailTO";

    public static final int Action_TakePhoto = 0;


    private static final int Where_EmailEntry = 1;
    /**
     * Screen that ShowFragment displays; only Where_EmailEntry (1) has a branch there, and any
     * other value is just stored.
     */
    private int mWhereWasI = 1;

    /**
     * Partner name shown in the footer and forwarded to the contact popup; it is saved to the
     * bundle, while mPPID is not and is re-read from the intent on every create.
     */
    private String mPPNaziv = "";
    private int mPPID = -1;

    private ApplicationSingletonClass asc;


    private cViewHeader mViewHeader = new cViewHeader();
    private cViewFooter mViewFooter = new cViewFooter();

    /**
     * The record shared with the fragment: setData pushes it in, onSaveInstanceState pulls edits
     * back out, and the pickers write EmailPrejemnik straight into it.
     */
    private cMail_Poslji mCurrentMailTO;



    /**
     * Request code for the READ_CONTACTS permission; the system picker uses 3 and the partner
     * contact popup uses the literal 4.
     */
    private static final int Action_RequestPermission_Contacts =2;



    /**
     * Only API 21+ has setStatusBarColor; the bar-background flag must be set and translucency
     * cleared or the colour is not drawn.
     */
    private void locSetStatusBarColor(int var_iColor, Window var_Window) {
        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var_Window.setStatusBarColor(var_iColor);
            var_Window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            var_Window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    @Override
    public void onCreate(Bundle var_SavedInstance) {
        super.onCreate(var_SavedInstance);

        ApplicationSingletonClass lasc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        asc = lasc;

        // The theme must be applied before setContentView and before the status bar colour is
        // resolved, so both use the chosen theme.
        setTheme(lasc.getThemeID());


        Window window = this.getWindow();
        TypedValue typedValue = new TypedValue();

        Resources.Theme theme = this.getTheme();
        // With resolveRefs true, typedValue.data holds the final colour value even when the
        // attribute points to a colour resource.
        theme.resolveAttribute(R.attr.StatusBarColor, typedValue, true);

        int iColor = typedValue.data;
        locSetStatusBarColor(iColor, window);


        setContentView(R.layout.fragment_narocilo);
        // On a fresh start the bundle is null and nothing changes.
        GetFromBundle(var_SavedInstance);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }



        mViewHeader.initFromActivity(this);

        mViewHeader.set2Buttons();
        mViewHeader.txtH1.setText( asc.getTranslatableText().getTranslatedText("Prekliči") );
        mViewHeader.txtH2.setText( asc.getTranslatableText().getTranslatedText("Shrani") );
        mViewHeader.linlaH1.setOnClickListener(ocl_Header1);
        mViewHeader.linlaH2.setOnClickListener(ocl_Header2);

        mViewHeader.setStyleMode(2, this);

        // The footer is cleared and its first row hidden; ShowFragment later fills only the second
        // row.
        mViewFooter.initFromActivity(this);
        mViewFooter.lblF1_L.setText("");
        mViewFooter.lblF1_R.setText("");
        mViewFooter.txtF1_L.setText("");
        mViewFooter.txtF1_R.setText("");
        mViewFooter.txtF2.setText("");
        mViewFooter.linlaF1.setVisibility(View.GONE);

        // On recreation these extras overwrite what GetFromBundle just restored, but
        // onRestoreInstanceState runs after onCreate and reapplies the saved values.
        Bundle Args = getIntent().getExtras();
        if (Args != null)  {
            try{
                if (Args.containsKey("ExtraData_PPNaziv")) {
                    mPPNaziv = Args.getString("ExtraData_PPNaziv");
                }

                if (Args.containsKey("ExtraData_PPID")) {
                    mPPID = Args.getInt("ExtraData_PPID");
                }

                if (Args.containsKey("ExtraData_EmailTO")) {
                    String lStringDSO = Args.getString("ExtraData_EmailTO");
                    mCurrentMailTO = cMail_Poslji.createObjectFromString(lStringDSO);
                }



            } catch (Exception ex) {
                // A malformed extra is only logged; if the record was not built, the default below
                // takes over.
                ex.printStackTrace();
            }

        } //if (Args != null)  {
        // Default record: -1 for both IDs, empty address and type "0006", which ShowFragment maps
        // to the send label.
        if (mCurrentMailTO == null) {
            mCurrentMailTO = new cMail_Poslji();
            mCurrentMailTO.PPPRejemnikID = -1;
            mCurrentMailTO.PPKupecID = -1;
            mCurrentMailTO.EmailPrejemnik = "";
            mCurrentMailTO.VrstaMaila = "0006";

        }

    }

    /**
     * The existing fragment is looked up by its class-name tag so a recreated activity reuses it
     * instead of stacking a second one.
     */
    private void ShowFragment( int What) {
       if (What == Where_EmailEntry) {
           String tagFragment = FragmentWSIQ_EmailTOEntry.class.getName();

           FragmentManager manager = getFragmentManager();
           Fragment Old_Fragment = manager.findFragmentByTag(tagFragment);

           Fragment fragment;
           if (Old_Fragment == null ) {
               fragment = new FragmentWSIQ_EmailTOEntry();
           } else {
               fragment = Old_Fragment;

           }

           ((FragmentWSIQ_EmailTOEntry) fragment).setData(mCurrentMailTO);

           FragmentTransaction transaction = getFragmentManager().beginTransaction();
           transaction.replace(R.id.simple_fragment, fragment, tagFragment);
           transaction.commit();


           mViewHeader.set2Buttons();
           // Types "0004" and "0005" get the confirm label on the second button; every other type,
           // including the default "0006", gets the send label.
           if (mCurrentMailTO.VrstaMaila.equalsIgnoreCase("0004") ||
                   mCurrentMailTO.VrstaMaila.equalsIgnoreCase("0005")) {
               mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
               mViewHeader.txtH2.setText(asc.getTranslatableText().getTranslatedText("Potrdi"));
           } else {
               mViewHeader.txtH1.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
               mViewHeader.txtH2.setText(asc.getTranslatableText().getTranslatedText("Pošlji"));
           }


            mViewFooter.linlaF2.setVisibility(View.VISIBLE);
            mViewFooter.txtF2.setText(mPPNaziv);


        }


        mWhereWasI = What;


    }

    //region Override Activty Override Methods point



    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Runs on every return to the foreground, including after a picker finishes, because
            // onActivityResult is delivered before onResume.
            ShowFragment(mWhereWasI);
        } catch (Exception ex) {
            Log.d("EE", ex.toString());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        String tagFragment = FragmentWSIQ_EmailTOEntry.class.getName();
        FragmentManager manager = getFragmentManager();
        Fragment Old_Fragment = manager.findFragmentByTag(tagFragment);



        // The fragment holds the live edits, so they are pulled back before serializing; without
        // it the bundle would keep the record as it was last passed in.
        if (Old_Fragment != null ) {
           mCurrentMailTO =  ((FragmentWSIQ_EmailTOEntry) Old_Fragment).getCurrentData();

        }

        PutInBundle(savedInstanceState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GetFromBundle(savedInstanceState);
    }
    //endregion

    private void PutInBundle(Bundle var_Bundle) {
        // Null fields are skipped, so GetFromBundle leaves the matching values untouched on
        // restore.
        var_Bundle.putInt(constWhereWasI, this.mWhereWasI);

        if (mPPNaziv != null) {
            var_Bundle.putString(constSelectedPP, mPPNaziv);
        }



        if (mCurrentMailTO != null) {

            var_Bundle.putString(constCurrentMailTO, cMail_Poslji.createStringFromObject(mCurrentMailTO) );

        }

    }
    /**
     * Only keys present in the bundle overwrite fields; a null bundle changes nothing.
     */
    private void GetFromBundle(Bundle var_Bundle) {

        if (var_Bundle != null) {

            if (var_Bundle.containsKey(constWhereWasI)) {
                this.mWhereWasI = var_Bundle.getInt(constWhereWasI);
            }



            if (var_Bundle.containsKey(constCurrentMailTO)) {
                mCurrentMailTO = cMail_Poslji.createObjectFromString(var_Bundle.getString(constCurrentMailTO) );
            }




            if (var_Bundle.containsKey(constSelectedPP)) {
                mPPNaziv = var_Bundle.getString(constSelectedPP);
            }
        }
    }



    private void showToastMessage(String var_Message)
    {
        try {
            Toast.makeText(this, var_Message, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }





    //region HandleResult
    @Override
    public void onBackPressed() {

        // Back and the first header button both cancel without a result intent.
        setResult(RESULT_CANCELED);
        finish();
    }

    private View.OnClickListener ocl_Header1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(RESULT_CANCELED);
            finish();


        }
    };

    private void lHideKeyboard() {
        //skrij keayboard
        try {
            // Hides the soft keyboard before another screen opens; failures are only logged.
            View view = this.getCurrentFocus();
            if (view != null) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }

        } catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());

        }
    }
    /**
     * Only asks the fragment to save; the activity finishes later in
     * onFragmentWSIQ_EmailTOEntry_Events_RecordSaved. If no fragment is found, the tap does
     * nothing.
     */
    private View.OnClickListener ocl_Header2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String tagFragment = FragmentWSIQ_EmailTOEntry.class.getName();
            FragmentManager manager = getFragmentManager();
            Fragment Old_Fragment = manager.findFragmentByTag(tagFragment);



            if (Old_Fragment != null ) {
                ( (FragmentWSIQ_EmailTOEntry) Old_Fragment).saveData();

            }

            return;


        }
    };

    @Override
    public void onFragmentWSIQ_EmailTOEntry_Events_RecordSaved(cMail_Poslji var_MailTO) {

        // The result uses the same "ExtraData_EmailTO" key that onCreate reads, so a caller can
        // pass the returned string back in to edit it again.
        Intent returnIntent = new Intent();
        Bundle Args = new Bundle();
        Args.putString("ExtraData_EmailTO", cMail_Poslji.createStringFromObject(mCurrentMailTO));
        returnIntent.putExtras(Args);

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onFragmentWSIQ_EmailTOEntry_Events_PickFromContacts() {
        lHideKeyboard();


        // From API 23, READ_CONTACTS is a runtime permission; when it is missing, the picker is
        // opened from onRequestPermissionsResult instead.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                        Action_RequestPermission_Contacts);
                return;
            }
        }
        locShowPickFromContacts();

    }

    @Override
    public void onFragmentWSIQ_EmailTOEntry_Events_PickFromPPContacts() {
        loc_showPickFromPPContactsActivity();
    }

    /**
     * Opens the partner contact popup in selection mode for mPPID; the chosen contact comes back
     * in onActivityResult under request code 4.
     */
    private void loc_showPickFromPPContactsActivity() {
        Intent popUpContact = new Intent(getApplicationContext(), Activity_PPKontakt_PopUp.class);
        Bundle Args = new Bundle();
        Args.putInt("PopData_PPID", mPPID);
        Args.putString("PopData_PPNaziv", mPPNaziv);
        Args.putInt("popData_What", 5);

        Args.putBoolean("PopData_SelectContact", true);

        popUpContact.putExtras(Args);
        startActivityForResult(popUpContact, 4);
    }

    private void locShowPickFromContacts() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, Action_CallbackPickFromContacts);
    }
    private static final int Action_CallbackPickFromContacts = 3;
    /**
     * The picker opens only when the first result is granted; a denial or a cancelled request,
     * which gives empty arrays, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Check which request we're responding to
        if (requestCode == Action_RequestPermission_Contacts) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // permission was granted.

                locShowPickFromContacts();

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == Action_CallbackPickFromContacts) {
                if (resultCode == RESULT_OK) {
                        // The picked URI is a single contact row, queried only to read its _ID.
                        Uri uri = data.getData();

                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        String name=null;
                        if (cursor.moveToFirst()) {
                            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                            // Email rows are matched by contact ID, and the loop keeps the last
                            // one: a contact with two addresses, a then b, ends with b.
                            Cursor pCur = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                    new String[]{contactId}, null);



                            while (pCur.moveToNext()) {
                                name = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                            }
                            pCur.close();
                            // A contact with no email rows leaves name null and the current
                            // address unchanged.
                            if (name != null) {
                                mCurrentMailTO.EmailPrejemnik = name;
                            }

                        }
                    cursor.close();
                }
                // Shown again even when the picker was cancelled, pushing the record back into the
                // fragment.
                ShowFragment(mWhereWasI);

            } else if (requestCode == 4) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {


                        if (data.hasExtra("popData_SelectedContact")) {

                            String lStringDSO = data.getStringExtra("popData_SelectedContact");

                            DSOPPKontakt tempKontakt = DSOPPKontakt.createObjectFromString(lStringDSO);
                            // Only a contact that parses and has a non-null email replaces the
                            // recipient.
                            if (tempKontakt != null && tempKontakt.Email != null) {

                                String tekst = tempKontakt.Email;

                               mCurrentMailTO.EmailPrejemnik = tekst;

                            }
                        } else {
                            Log.w( "mailto", "no extra data");
                        }


                    }
                }
            }
        } catch (Exception ex) {
            // Any failure here, such as a null result intent, is printed and the record keeps its
            // previous address.
            ex.printStackTrace();
        }
    }







}
