/*
 * Fragment that shows and edits the recipient address and the "add myself to CC" choice of a
 * cMail_Poslji record passed in through setData. ToScreen copies the record into the widgets on
 * every resume, and ToBuffer copies the widgets back before any save or read. saveData hands the
 * record straight back to the host activity for mail type codes 0004 and 0005, and for any other
 * code sends it through BusWSIQ, reporting back only after the service answers without errors. The
 * host activity must implement onFragmentWSIQ_EmailTOEntry_Events, which onAttach checks, and
 * setData should supply the record before the fragment resumes, because ToScreen reads it and
 * onResume only prints any exception.
 */
package si.Cynerio.IQube.WSIQ;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.DataWSIQ.Mail.cMail_Poslji;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;

public class FragmentWSIQ_EmailTOEntry extends Fragment
{
    //region "Deklaracije"
    private ApplicationSingletonClass asc;
    /**
     * Created in onActivityCreated and used only for sending; it holds one update listener at a
     * time, set in posljiNarocilo and cleared after each answer.
     */
    private BusWSIQ oBus;
    /**
     * Host activity, cast in onAttach; it receives the contact pick requests and the saved record.
     */
    private onFragmentWSIQ_EmailTOEntry_Events mListener;

    private LinearLayout linlaHeaderProgress;

    /**
     * Record being edited, kept by reference, so ToBuffer writes directly into the caller's
     * object.
     */
    private cMail_Poslji mPodatki;

    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
    SimpleDateFormat sdfUra = new SimpleDateFormat("HH:mm");
    //endregion

    //region "Entry Fields"
    LayoutInflater mInflater = null;
    /**
     * Widget holder filled in onCreateView; its fields stay null until then, which is why ToBuffer
     * checks them.
     */
    private cGlavaEntry_Fields mEditFields = new cGlavaEntry_Fields();
    private class cGlavaEntry_Fields
    {
        EditText txtEmail;      //Mail prejemnika
        LinearLayout linlaAddFromContacts;
        LinearLayout linlaAddFromPPKontakti;
        TextView lblPPNaziv;
        TextView lblEmailTo_Header;
        CheckBox chkDodajSebeVCC;             //Se sebe dodam v CC
        TextView lblDodajCC_Header;
        TextView lblVrstaMaila;             //Vrsta porsla - Iz objektov objednava bo prislo

        TextView lblVrstaMaila_Header;      //Splosno za vecjezikovno
    }
    //endregion

    public void setData(cMail_Poslji podatki)
    {
        // Only the reference is stored, so later edits change the caller's object as well.
        mPodatki = podatki;
    }

    /**
     * For codes 0004 and 0005, compared ignoring case, the record is checked and given to the
     * listener with no network call; any other code goes through posljiNarocilo, which sends it
     * first. VrstaMaila must be non-null here, since equalsIgnoreCase is called on it.
     */
    public void saveData()
    {
        // za_posljit is the same object as mPodatki, so it already carries the values that
        // ToBuffer writes next.
        cMail_Poslji za_posljit = mPodatki;

        if ( (mPodatki.VrstaMaila.equalsIgnoreCase("0004")) || (mPodatki.VrstaMaila.equalsIgnoreCase("0005"))  )
        {
            ToBuffer();

            // A null or empty address stops the save with a translated toast, and the listener is
            // not called.
            if ( (mPodatki.EmailPrejemnik == null) || (mPodatki.EmailPrejemnik.equalsIgnoreCase("")) )
            {
                showToastMessage(asc.getTranslatableText().getTranslatedText("Vnesite email prejemnika"));
                return;
            }
            mListener.onFragmentWSIQ_EmailTOEntry_Events_RecordSaved(za_posljit);
        }
        else
        {
            posljiNarocilo();
        }
    }

    public cMail_Poslji getCurrentData()
    {
        // Widget values are copied in first, so the caller also gets edits that have not been
        // saved yet.
        ToBuffer();
        return mPodatki;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (asc == null)
        {
            // asc is fetched from the application object here, because the header labels below
            // need translated text.
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }
        //Vec Jezikovno
        mEditFields.lblDodajCC_Header.setText(asc.getTranslatableText().getTranslatedText("Dodaj sebe v CC"));
        mEditFields.lblEmailTo_Header.setText(asc.getTranslatableText().getTranslatedText("Email prejemnika"));
        mEditFields.lblVrstaMaila_Header.setText(asc.getTranslatableText().getTranslatedText("Vrsta maila"));

        oBus = new BusWSIQ(this.getActivity());
    }

    /**
     * Ce je listener postavljen
     */
    public interface onFragmentWSIQ_EmailTOEntry_Events
    {
        public void onFragmentWSIQ_EmailTOEntry_Events_PickFromContacts();
        public void onFragmentWSIQ_EmailTOEntry_Events_PickFromPPContacts();
        /**
         * Called after a local save for codes 0004 and 0005, or after a send that the service
         * reports as free of errors.
         */
        public void onFragmentWSIQ_EmailTOEntry_Events_RecordSaved(cMail_Poslji record);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Make sure that container activity implement the callback interface
        try
        {
            // If the activity does not implement the interface, the cast failure is rethrown with
            // a message naming the interface, so the fragment cannot attach to the wrong host.
            mListener = (onFragmentWSIQ_EmailTOEntry_Events) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString()
                    + " must implement onFragmentWSIQ_EmailTOEntry_Events");
        }
    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.view_wsiq_order_vnos_mailentry, container, false);

        // Progress row, shown while a send is running.
        linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);

        mEditFields.chkDodajSebeVCC = (CheckBox) view.findViewById(R.id.chkCC);                             //Se bo dal v cc ali ne
        mEditFields.lblDodajCC_Header = (TextView) view.findViewById(R.id.txtEmailAdd_CC);                   //Splosno za vecjezikovno
        mEditFields.lblEmailTo_Header = (TextView) view.findViewById(R.id.txtEmailTo_Header);               //Splosno za vecjezikovno
        mEditFields.lblVrstaMaila = (TextView) view.findViewById(R.id.txtVrstaMaila_Value);                 //Vrsta porsla - Iz objektov objednava bo prislo
        mEditFields.lblVrstaMaila_Header = (TextView) view.findViewById(R.id.txtVrstaMaila_Header);         //Splosno za vecjezikovno
        mEditFields.linlaAddFromContacts = (LinearLayout) view.findViewById(R.id.linlaMailAddFromContacts);
        mEditFields.linlaAddFromPPKontakti = (LinearLayout) view.findViewById(R.id.linlaMailAddFromPPContact);
        mEditFields.txtEmail = (EditText) view.findViewById(R.id.editEmailTo);

        //V globalno spremenljivko
        mInflater = inflater;

        // Both contact rows only forward the tap to the host; this fragment does not fill in the
        // address itself.
        mEditFields.linlaAddFromPPKontakti.setOnClickListener(ocl_PickFromPPContacts);
        mEditFields.linlaAddFromContacts.setOnClickListener(ocl_PickFromContacts);

        //Click na Label
        mEditFields.lblDodajCC_Header.setOnClickListener(ocl_ChangeChecked);


        return view;
    }


    //region "Init Data
    @Override
    public void onResume()
    {
        super.onResume();

        try
        {
            // Runs on every resume, so the widgets are refilled from mPodatki each time and any
            // widget edits not yet copied by ToBuffer are overwritten.
            ToScreen();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
    //endregion

    //region "Funkcije in listenerji"
    /**
     * Koncaj narocilo
     */
    private void posljiNarocilo()
    {
        // Current widget values are copied first, so the check below sees what the user typed.
        ToBuffer();

        if ( (mPodatki.EmailPrejemnik == null) || (mPodatki.EmailPrejemnik.equalsIgnoreCase("")) )
        {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Vnesite email prejemnika"));
            return;
        }

        /****************************************************
         * Registriras Listener za posiljanje
         ****************************************************/
        RegisterListener_save();
        // The listener is registered before the call, so the OnStart and result callbacks reach
        // this fragment.
        oBus.Email_Poslji(mPodatki);
    }

    /**
     * Registracija Listenerja za UPDATE
     */
    private void RegisterListener_save()
    {
        // One-shot listener: the success path and the error path each hide the progress row and
        // then remove the listener.
        oBus.setOnUpdateGeneralListener(new WebService.OnUpdateGeneralListener()
        {
            @Override
            public void OnStart()
            {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(DSOResult_Update result)
            {
                linlaHeaderProgress.setVisibility(View.GONE);

                // With a null result the progress row is hidden and the listener removed, but
                // nothing is reported to the user or the host.
                if (result != null)
                {
                    if (!result.HasErrors)
                    {
                        // The host gets the record only when the service reports no errors;
                        // otherwise the service's error text is shown.
                        mListener.onFragmentWSIQ_EmailTOEntry_Events_RecordSaved(mPodatki);
                    }
                    else
                    {
                        showToastMessage(result.ErrorMessage);
                    }
                }

                UnRegisterListener_Save();
            }

            @Override
            public void OnError(int errorCode, String errorMessage)
            {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(errorMessage);
                UnRegisterListener_Save();
            }
        });
    }


    /**
     * Odjavim Listenerje
     */
    private void UnRegisterListener_Save()
    {
        if (oBus != null)
        {
            // After this, later update events no longer reach this fragment, so each send has to
            // register again.
            oBus.setOnUpdateGeneralListener(null);
        }
    }

    /**
     * Wvent za Change checkbox
     */
    private View.OnClickListener ocl_ChangeChecked = new View.OnClickListener()
    {
        // A tap on the header label toggles the checkbox, so the label works as part of the
        // checkbox.
        @Override
        public void onClick(View v)
        {
            //Label click OZNAKA
            mEditFields.chkDodajSebeVCC.setChecked(!mEditFields.chkDodajSebeVCC.isChecked());
        }
    };


    /**
     * Wvent za pick iz kontaktov
     */
    private View.OnClickListener ocl_PickFromContacts = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            mListener.onFragmentWSIQ_EmailTOEntry_Events_PickFromContacts();
        }
    };


    /**
     * Wvent za pick iz kontaktov PP
     */
    private View.OnClickListener ocl_PickFromPPContacts = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            mListener.onFragmentWSIQ_EmailTOEntry_Events_PickFromPPContacts();
        }
    };
    //endregion

    //region "Polnenje ekanov"
    /**
     * Polnis ekran s podatki
     */
    @SuppressLint("DefaultLocale")
    private void ToScreen()
    {
        // Starts as the raw code, so a null or unrecognised code is shown unchanged.
        String vrsta_maila = mPodatki.VrstaMaila;
        if (mPodatki.VrstaMaila != null)
        {
            // Codes 0005 and 0004 both map to the same translated label.
            if (mPodatki.VrstaMaila.equalsIgnoreCase("0005"))
            {
                //Mail na drug naslov
                vrsta_maila = asc.getTranslatableText().getTranslatedText("Dokument na email");
            }
            else if (mPodatki.VrstaMaila.equalsIgnoreCase("0004"))
            {
                //Svoj mail
                vrsta_maila = asc.getTranslatableText().getTranslatedText("Dokument na email");
            }
            else if (mPodatki.VrstaMaila.equalsIgnoreCase("0003"))
            {
                //IOP obrazac
                vrsta_maila = asc.getTranslatableText().getTranslatedText("IOP obrazec");
            }
            else if(mPodatki.VrstaMaila.equalsIgnoreCase("0006"))
            {
                //Prijava na eRačune
                vrsta_maila = asc.getTranslatableText().getTranslatedText("Prijava na eRačune");
            }

        }
        mEditFields.lblVrstaMaila.setText(vrsta_maila);

        mEditFields.txtEmail.setText(mPodatki.EmailPrejemnik);
        // Checkbox state comes from the record, and the record is reapplied on every resume.
        mEditFields.chkDodajSebeVCC.setChecked(mPodatki.SeKomercialistDodaVCC);


    }//endregion


    /**
     * Vse iz ekranov gresta v BUFFER obrazec
     */
    private void ToBuffer()
    {
        // These null checks cover calls made before onCreateView has bound the widgets; in that
        // case the record keeps its previous values.
        if (mEditFields.txtEmail != null)
        {
            try
            {
                mPodatki.EmailPrejemnik = mEditFields.txtEmail.getText().toString();
            }
            catch (Exception ex)
            {
                // If reading the text fails, the address falls back to an empty string, which both
                // save paths then reject with a toast.
                mPodatki.EmailPrejemnik = "";
            }
        }

        if (mEditFields.chkDodajSebeVCC != null)
        {
            try
            {
                mPodatki.SeKomercialistDodaVCC = mEditFields.chkDodajSebeVCC.isChecked();
            }
            catch (Exception ex)
            {
                // The same fallback applies to the CC flag, which becomes false.
                mPodatki.SeKomercialistDodaVCC = false;
            }
        }
    }

    //region "Toast and rounder functions"
    private void showToastMessage(String message)
    {
        try
        {
            // Any exception from showing the toast is printed rather than thrown, so a message
            // never breaks the save or callback flow.
            Toast.makeText(this.getActivity(), message, Toast.LENGTH_LONG).show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    //endregion


}
