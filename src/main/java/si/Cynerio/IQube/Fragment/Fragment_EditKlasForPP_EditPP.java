/*
 * Shows and edits one partner's classification record in a view that is either embedded or shown
 * as a dialog, and saves it through the application's shared web service. The host activity must
 * supply the record with setPartnerVKlasifikaciji, and may supply the classification list, before
 * the fragment resumes. onResume fetches the list only when none was supplied, then fills the
 * views from the record. Clicks copy the typed worker count back into that record before the host
 * is notified or the save starts. Each server request first registers a one-slot callback on the
 * web service, and these callbacks drive a progress bar and report the result back to the host.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOKlasifikacija;
import si.Cynerio.IQube.Data.DSOPartnerVKlasifikaciji;
import si.Cynerio.IQube.Data.DSOResult_Klasifikacija;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;

public class Fragment_EditKlasForPP_EditPP extends DialogFragment {

    /**
     * Host activity, set in onAttach; every click handler and the save callback call it without a
     * null check.
     */
    private OnFragment_EditKlasForPP_EditPPEvents mListener;
    /**
     * List of classifications; null means not loaded yet, and onResume uses that null to decide
     * whether to fetch it.
     */
    private ArrayList<DSOKlasifikacija> mKlasifikacija = null;
    /**
     * Record being edited, also used as the buffer between the text fields and the save request;
     * it stays null until the host calls the setter.
     */
    private DSOPartnerVKlasifikaciji mPartnerVKlas = null;
    private boolean mInit = false;
    private cparHolder_View mHolder = new cparHolder_View();
    /**
     * Becomes true only when the framework builds a dialog for this fragment, so onDismiss
     * notifies the host only in that mode.
     */
    private boolean mShownAsDialog = false;
    /**
     * Shared application object, fetched lazily in both onCreateView and onActivityCreated,
     * whichever runs first.
     */
    private ApplicationSingletonClass asc;
    /**
     * Progress bar shown between a request's OnStart and its result or error callback.
     */
    LinearLayout linlaHeaderProgress;

    /**
     * Callbacks the host activity must implement; onAttach rejects any activity that does not.
     */
    public interface OnFragment_EditKlasForPP_EditPPEvents {
           void OnFragment_EditKlasForPP_EditPPEvents_OnSelectKlasifikacija();
           void OnFragment_EditKlasForPP_EditPPEvents_OnKlasifikacijaSaved(DSOPartnerVKlasifikaciji PartnerVKlas);
           void OnFragment_EditKlasForPP_EditPPEvents_OnCancelSave();
           void OnFragment_EditKlasForPP_EditPPEvents_onDismiss();
    }

    /**
     * Holds the views found in onCreateView so that showData and ToBuffer can reach them without
     * searching the layout again.
     */
    public static class cparHolder_View {
        protected TextView txtPPNaziv;
        protected TextView txtKlasifikacija;
        protected TextView txtSteviloDelavcev;
        protected TextView txtCancel;
        protected TextView txtSave;

        protected TextView lblSteviloDelavcev;

        /*Label header*/
        protected TextView lblHeader_Klasifikacija;
        protected TextView lblHeader_DodatniPodatki;

        /*Helpers*/
        protected TextView Helper_Klasifikacija;
        protected TextView Helper_StDelavcev;

        /*Layouts*/
        protected LinearLayout linlaKlasifikacija;
        protected LinearLayout linlaSave;
        protected LinearLayout linlaCancel;
    }


    //region EVENTS


    private View.OnClickListener ocl_ZamenjajKlas = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ToBuffer runs first so the number typed so far is kept in mPartnerVKlas; otherwise
            // showData on the next onResume would overwrite the field with the old value. If the
            // text is not an integer, parseInt throws, the catch prints it, and the host is not
            // notified.
            try {
                /*Popravli buffer*/
                ToBuffer();
                mListener.OnFragment_EditKlasForPP_EditPPEvents_OnSelectKlasifikacija();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private View.OnClickListener ocl_Preklici = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                mListener.OnFragment_EditKlasForPP_EditPPEvents_OnCancelSave();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private View.OnClickListener ocl_Save = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Save order matters: the typed count must be in the buffer before
            // saveData_Klasifikacije reads it. If parsing fails, the exception is caught here and
            // no request is sent.
            try {
                ToBuffer();
                saveData_Klasifikacije();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    //endregion


    //region OVERRIDE
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        mShownAsDialog = true;
        return mDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mShownAsDialog) {
            mListener.OnFragment_EditKlasForPP_EditPPEvents_onDismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (asc == null) {
            asc = ((CynerioApplication) getActivity()
                    .getApplicationContext()).getSingletonClass();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the callback interface fails at attach time, with a
            // message naming the activity, instead of failing later on a click.
            this.mListener = (OnFragment_EditKlasForPP_EditPPEvents) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragment_EditKlasForPP_EditPPEvents");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView;
        // onCreateView runs before onActivityCreated, and the translated labels below already need
        // asc, so it must be resolved here as well.
        if (asc == null) {
            asc = ((CynerioApplication) getActivity()
                    .getApplicationContext()).getSingletonClass();
        }
        mView = inflater.inflate(R.layout.view_editklasifikacija, container, false);
        linlaHeaderProgress = (LinearLayout) mView.findViewById(R.id.linlaHeaderProgress);
        // The progress bar is optional in the layout; when present it starts hidden until a
        // request begins.
        if(linlaHeaderProgress!=null){linlaHeaderProgress.setVisibility(View.GONE);}

        mHolder.txtPPNaziv = (TextView) mView.findViewById(R.id.txtPPNaziv);
        mHolder.txtKlasifikacija = (TextView) mView.findViewById(R.id.txtKlasifikacija_Naziv);
        mHolder.txtSteviloDelavcev = (TextView) mView.findViewById(R.id.editSteviloDelavcev);

        mHolder.lblSteviloDelavcev = (TextView) mView.findViewById(R.id.lblStDelavcev);

        mHolder.linlaKlasifikacija = (LinearLayout) mView.findViewById(R.id.linlaKlasifikacija);
        mHolder.linlaSave = (LinearLayout) mView.findViewById(R.id.linlaSave);
        mHolder.linlaCancel = (LinearLayout) mView.findViewById(R.id.linlaCancel);

        mHolder.Helper_Klasifikacija = (TextView) mView.findViewById(R.id.lblHelper_Klasifikacija);
        mHolder.Helper_StDelavcev = (TextView) mView.findViewById(R.id.lblHelper_StDelavcev);

        mHolder.lblHeader_Klasifikacija = (TextView) mView.findViewById(R.id.lblKlasifikacijaHeader);
        mHolder.lblHeader_DodatniPodatki = (TextView) mView.findViewById(R.id.lblDodatniPodatkiHeader);

        mHolder.txtCancel = (TextView) mView.findViewById(R.id.txtCancel);
        mHolder.txtSave = (TextView) mView.findViewById(R.id.txtSave);

        /*Events*/
        mHolder.linlaKlasifikacija.setOnClickListener(ocl_ZamenjajKlas);
        mHolder.linlaCancel.setOnClickListener(ocl_Preklici);
        mHolder.linlaSave.setOnClickListener(ocl_Save);

        mHolder.txtSteviloDelavcev.setTextColor(getResources().getColor(R.color.row_text_secondarycolor_blue));
        // Every visible label is passed through the shared translation lookup, using the
        // source-language text as its key.
        mHolder.Helper_Klasifikacija.setText(asc.getTranslatableText().getTranslatedText("Partner je v izbrani klasifikaciji (dejavnosti). Za spremembo klasifikacije izberite drugo klasifikacijo iz seznama."));
        mHolder.Helper_StDelavcev.setText(asc.getTranslatableText().getTranslatedText("Število delavcev pomeni, koliko zaposlenih dejansko opravlja izbrano dejavnost v podjetju. Število delavcev ni enako številu zaposlenih v podjetju."));



        mHolder.lblSteviloDelavcev.setText(asc.getTranslatableText().getTranslatedText("Število delavcev")+":");
        mHolder.lblHeader_Klasifikacija.setText(asc.getTranslatableText().getTranslatedText("Klasifikacija"));
        mHolder.lblHeader_DodatniPodatki.setText(asc.getTranslatableText().getTranslatedText("Dodatni podatki"));
        mHolder.txtCancel.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
        mHolder.txtSave.setText(asc.getTranslatableText().getTranslatedText("Shrani"));

        return mView;
    }

    //endregion

    //region PUBLIC
     public void setPartnerVKlasifikaciji(DSOPartnerVKlasifikaciji PartnerVKlas) {
         mPartnerVKlas = PartnerVKlas;
     }

     public DSOPartnerVKlasifikaciji getPartnerVKlasifikaciji() {
         return mPartnerVKlas;
     }

    public void setKlasifikacijaAll(ArrayList<DSOKlasifikacija> mKlasifikacija) {
            this.mKlasifikacija = mKlasifikacija;
        }

    //endregion

    //region PRIVATE
    /*Podatke, ki so v textu popravi v buffer*/
        private void ToBuffer(){
            // Throws NumberFormatException on empty or non-numeric text, and leaves the stored
            // count unchanged in that case.
            mPartnerVKlas.SteviloDelavcev = Integer.parseInt(mHolder.txtSteviloDelavcev.getText().toString());
        }

        private void showData() {
            // Does nothing until the host has supplied a record. With PPNaziv " Acme " and PPID
            // 42, the name line reads "Acme (42)".
            if (mHolder == null || mPartnerVKlas==null) {
                return;
            } else {
                mHolder.txtPPNaziv.setText(mPartnerVKlas.PPNaziv.trim() + " (" + Integer.toString(mPartnerVKlas.PPID) + ")");

                // A null Oznaka means no classification is set, so a translated placeholder is
                // shown instead of "null null".
                if(mPartnerVKlas.Oznaka !=null){
                    mHolder.txtKlasifikacija.setText(mPartnerVKlas.Oznaka + " " + mPartnerVKlas.Naziv);
                } else {
                    mHolder.txtKlasifikacija.setText(asc.getTranslatableText().getTranslatedText("Nedoločeno"));
                }
                mHolder.txtSteviloDelavcev.setText(Integer.toString(mPartnerVKlas.SteviloDelavcev));
            }
    }

    /**
     * Fills the web service's single classification-list callback slot, replacing any earlier one.
     * This callback stays registered until onDestroyView.
     */
    private void RegisterListener_getKlasifikacije() {
        asc.getWebService().setOnKlasifikacijaForEditListener(new WebService.OnKlasifikacijaForEditListener() {
            @Override
            public void OnSuccess(DSOResult_Klasifikacija result) {
                linlaHeaderProgress.setVisibility(View.GONE);
                // A null result only hides the progress bar; an error result shows its message and
                // leaves mKlasifikacija null, so the next onResume fetches again.
                if (result != null) {
                    if (result.HasErrors) {
                        showToastMessage(result.ErrorMessage);
                    } else {
                        mKlasifikacija = result.Klasifikacije;
                    }
                }
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int errorCode, String description) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(description);
            }
        });
    }

    /**
     * Fills the single general-update callback slot for one save, and removes it on both success
     * and error so later updates no longer reach this fragment.
     */
    private void RegisterListener_saveKlasifikacije(){
        asc.getWebService().setOnUpdateGeneralListener(new WebService.OnUpdateGeneralListener() {
            @Override
            public void OnSuccess(DSOResult_Update result) {
                linlaHeaderProgress.setVisibility(View.GONE);
                if (result != null) {
                    if (result.HasErrors) {
                        showToastMessage(result.ErrorMessage);
                    } else {
                        // The host receives the same buffered object that was sent, already
                        // holding the typed worker count.
                        mListener.OnFragment_EditKlasForPP_EditPPEvents_OnKlasifikacijaSaved(mPartnerVKlas);
                    }
                }
                /*odjavi listener*/
                UnRegisterListener_SaveKlasifiakcije();
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int errorCode, String description) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(description);
                /*odjavi listener*/
                UnRegisterListener_SaveKlasifiakcije();
            }
        });
    }

    private void getData_Klasifikacije() {
       asc.getWebService().getKlasifikacijaForEdit(1);
    }

    /**
     * The callback is registered before the request so that its OnStart and result callbacks reach
     * this fragment. The arguments come from the buffer in the order type ID, classification ID,
     * worker count, partner ID.
     */
    private void saveData_Klasifikacije(){
        /*Prijavi listener za shranjevanje*/
        RegisterListener_saveKlasifikacije();
        /*Shrani na strežnik*/
        asc.getWebService().setKlasifikacijaPartnerjev(
                mPartnerVKlas.TipKlasifikacijeID,
                mPartnerVKlas.KlasifikacijaID,
                mPartnerVKlas.SteviloDelavcev,
                mPartnerVKlas.PPID
        );
    }

    private void UnRegisterListener_getKlasifiakcije(){
        // The check skips the step when the fragment never got far enough to fetch asc.
        if(asc !=null) {
            asc.webService.setOnKlasifikacijaForEditListener(null);
        }
    }

    private void UnRegisterListener_SaveKlasifiakcije(){
        if(asc !=null) {
            asc.webService.setOnUpdateGeneralListener(null);
        }
    }

    private void showToastMessage(String message) {
        // Any exception while building or showing the toast is printed and swallowed, so callers
        // in the network callbacks carry on.
        try {
            Toast toastMessage = Toast.makeText(getActivity(),
                    message,
                    Toast.LENGTH_LONG
            );
            toastMessage.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //endregion

    //region DEFAULT
    @Override
    public void onResume() {
        super.onResume();
        /*Preneti podatki še niso shranjeni*/
        if (mKlasifikacija == null) {
            RegisterListener_getKlasifikacije();

            try {
                getData_Klasifikacije();
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
        mInit = true;
        // Runs on every resume, so returning from classification selection redraws the views from
        // the buffered record.
        showData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /*Unregistriraj listener*/
        UnRegisterListener_getKlasifiakcije();
        UnRegisterListener_SaveKlasifiakcije();
    }
    //endregion DEFAULT
 }
