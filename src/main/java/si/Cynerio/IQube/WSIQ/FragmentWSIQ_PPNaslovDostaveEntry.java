/*
 * Edits a delivery address record for one recipient and saves it through a web service. setData
 * must supply the record and the recipient before the fragment resumes, because ToScreen and
 * ToBuffer read both. On resume the fragment requests the country list, then the post-office list
 * for the chosen country, and choosing a post office fills the town field. Country and post-office
 * replies arrive through one shared enumerator listener, so the flags bPobiramDrzave and
 * bPobralPrvoDrzavo decide which list each reply fills. saveData copies the screen into the
 * record, checks the required fields and sends it, and the host activity is told when the save
 * succeeds.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOEnumerator;
import si.Cynerio.IQube.Data.DSOResult_Enumerator;
import si.Cynerio.IQube.Data.DSOResult_UpdatePPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;

public class FragmentWSIQ_PPNaslovDostaveEntry extends Fragment {

    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
    SimpleDateFormat sdfUra = new SimpleDateFormat("HH:mm");

    /**
     * Set in onAttach from the host activity, and called with the saved record returned by the
     * server.
     */
    private onFragmentWSIQ_PPNaslovDostaveEntryListener mListener;
    /**
     * The record being edited. ToBuffer writes screen values into this same object in place, so
     * callers holding it see the edits.
     */
    private dbcWSIQ_PPNaslovDostave mObisk;
    private dbcWSIQ_Prejemnik mPrejemnik;
    /**
     * Progress panel that is shown on OnStart and hidden on success or error, for both the save
     * request and the enumerator requests.
     */
    private LinearLayout linlaHeaderProgress;

    /**
     * These lists back the two adapters. Replies clear and refill these same instances rather than
     * replacing them, so the adapters pick up new rows after notifyDataSetChanged.
     */
    private ArrayList<DSOEnumerator> mDrzave = new ArrayList<DSOEnumerator>();
    private ArrayList<DSOEnumerator> mPoste = new ArrayList<DSOEnumerator>();

    LayoutInflater mInflater = null;
    AdapterEnumerator mAdapter_Drzava = null;
    AdapterEnumerator mAdapter_Posta = null;

    /**
     * Holds the screen's widgets, which onCreateView looks up and onActivityCreated labels with
     * translated text.
     */
    private cGlavaEntry_Fields mEditFields = new cGlavaEntry_Fields();
    private ApplicationSingletonClass asc;
    private BusWSIQ oBus;

    public FragmentWSIQ_PPNaslovDostaveEntry() {
        // Required empty public constructor
    }

    /**
     * Stores the references without copying. It must be called before onResume, which shows these
     * values.
     */
    public void setData(dbcWSIQ_PPNaslovDostave rObisk, dbcWSIQ_Prejemnik prejemnik) {
        this.mObisk = rObisk;
        this.mPrejemnik = prejemnik;
    }

    /**
     * Nothing is sent if a required field is empty; a toast names the missing field instead.
     */
    public void saveData() {
        posljiNarocilo();
    }

    /**
     * Pulls the current screen values into mObisk first, so the returned record matches what the
     * user typed.
     */
    public dbcWSIQ_PPNaslovDostave getCurrentData() {
        ToBuffer();
        return mObisk;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cached once. onResume, the save path and the toasts all rely on asc being set here
        // before they run.
        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }

        // Set here rather than in onCreateView, which has already run, so the label views exist.
        // Each text comes from a translation lookup keyed by the literal string.
        mEditFields.lblTelefon.setText(asc.getTranslatableText().getTranslatedText("Telefon"));
        mEditFields.lblPosta.setText(asc.getTranslatableText().getTranslatedText("Pošta"));
        mEditFields.lblNaziv.setText(asc.getTranslatableText().getTranslatedText("Dostavno mesto (naziv)"));
        mEditFields.lblNaslov.setText(asc.getTranslatableText().getTranslatedText("Naslov / Ulica"));
        mEditFields.lblDrzava.setText(asc.getTranslatableText().getTranslatedText("Država"));
        mEditFields.lblKraj.setText(asc.getTranslatableText().getTranslatedText("Kraj"));
        mEditFields.lblEmail.setText(asc.getTranslatableText().getTranslatedText("Email"));

        // The bus carries the save request. A new one is built each time the activity is created.
        oBus = new BusWSIQ(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement the listener interface; otherwise attaching fails with a
            // ClassCastException naming the activity.
            mListener = (onFragmentWSIQ_PPNaslovDostaveEntryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_PPNaslovDostaveEntryListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.view_wsiq_order_vnos_dostavnomesto, container, false);
        linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);

        mEditFields.txtKraj = (EditText) view.findViewById(R.id.editDostavnoMestoKraj);
        mEditFields.txtNaslov = (EditText) view.findViewById(R.id.editDostavnoMestoUlica);
        mEditFields.txtNaziv = (EditText) view.findViewById(R.id.editDostavnoMestoNaziv);
        mEditFields.txtTelefon = (EditText) view.findViewById(R.id.editDostavnoMestoTelefon);
        mEditFields.txtEmail = (EditText) view.findViewById(R.id.editDostavnoMestoEmail);
        mEditFields.spDrzava = (Spinner) view.findViewById(R.id.txtSpinner_DostavnoMesto_Drzava);
        mEditFields.spPosta = (Spinner) view.findViewById(R.id.txtSpinner_DostavnoMesto_PTT);

        mEditFields.lblDrzava = (TextView) view.findViewById(R.id.txtHeaderDostavnoMestoDrzava);
        mEditFields.lblKraj = (TextView) view.findViewById(R.id.txtHeaderTitleDostavnoMestoKraj);
        mEditFields.lblNaslov = (TextView) view.findViewById(R.id.txtHeaderTitleDostavnoMestoUlica);
        mEditFields.lblNaziv = (TextView) view.findViewById(R.id.txtHeaderTitleDostavnoMestoNaziv);
        mEditFields.lblPosta = (TextView) view.findViewById(R.id.txtHeaderDostavnoMestoPTT);
        mEditFields.lblPPNaziv = (TextView) view.findViewById(R.id.txtPPNaziv);
        mEditFields.lblTelefon = (TextView) view.findViewById(R.id.txtHeaderTitleDostavnoMestoTelefon);
        mEditFields.lblEmail = (TextView) view.findViewById(R.id.txtHeaderTitleDostavnoMestoEmail);

        mInflater = inflater;
        // The listeners are attached before any adapter exists; ToScreen binds the adapters later
        // in onResume.
        mEditFields.spDrzava.setOnItemSelectedListener(oclDrzava);
        mEditFields.spPosta.setOnItemSelectedListener(oclPosta);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered before the request goes out, so the reply has a receiver.
        RegisterListenerEnumerator();

        // Marks the next enumerator reply as the country list rather than post offices.
        bPobiramDrzave = true;
        asc.getWebService().getSifrantDrzav();


        try {
            // Any exception while filling the screen, for example from a record that was never
            // set, is printed and the fragment stays up.
            ToScreen();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    } //onResume

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the shared enumerator listener, so late replies no longer touch this fragment's
        // destroyed views.
        UnregisterListenerEnumerator();
    }

    private void posljiNarocilo() {
        ToBuffer();

        // Checks run in the order name, town, street, and only the first empty or null one is
        // reported. Phone, email, country and post office are not checked.
        if (mObisk.Naziv == null || mObisk.Naziv.equalsIgnoreCase("")) {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Vnesite naziv"));
            return;
        }
        if (mObisk.Kraj == null || mObisk.Kraj.equalsIgnoreCase("")) {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Vnesite kraj"));
            return;
        }
        if (mObisk.Ulica == null || mObisk.Ulica.equalsIgnoreCase("")) {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Vnesite ulico"));
            return;
        }

        // The save listener is installed just before the call, so OnStart, OnSuccess and OnError
        // reach this fragment.
        RegisterListener_save();
        oBus.PPNaslovDostave_Dodaj(mObisk);
    } //posljiNarocilo

    private void RegisterListener_save() {
        oBus.setOnUpdatePPNaslovDostavelListener(new WebService.OnUpdatePPNaslovDostavelListener() {
            @Override
            public void OnSuccess(DSOResult_UpdatePPNaslovDostave result) {
                linlaHeaderProgress.setVisibility(View.GONE);

                // A null result only hides the progress panel and drops the listener, with no
                // message to the user.
                if (result != null) {
                    if (!result.HasErrors) {
                        mListener.FragmentWSIQ_PPNaslovDostaveEntry_RecordSaved(result.PPNaslovDostave);
                    } else {
                        showToastMessage(result.ErrorMessage);
                    }
                }

                // The listener is removed after every reply, and each save installs a fresh one.
                UnRegisterListener_Save();
            } //OnSuccess

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int errorCode, String ErrorMessage) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(ErrorMessage);
                UnRegisterListener_Save();
            }
        });
    } //RegisterListener_save

    private void UnRegisterListener_Save() {
        if (oBus != null) {
            oBus.setOnUpdatePPNaslovDostavelListener(null);
        }
    }

    private void ToScreen() {

        // Adapters are created once and reused across resumes. A recreated view brings new
        // spinners with no adapter, which the identity check then rebinds.
        if (mAdapter_Drzava == null) {
            mAdapter_Drzava = new AdapterEnumerator(getActivity(), mDrzave);
        }
        if (mEditFields.spDrzava.getAdapter() != mAdapter_Drzava) {
            mEditFields.spDrzava.setAdapter(mAdapter_Drzava);
        }

        if (mAdapter_Posta == null) {
            mAdapter_Posta = new AdapterEnumerator(getActivity(), mPoste);
        }
        if (mEditFields.spPosta.getAdapter() != mAdapter_Posta) {
            mEditFields.spPosta.setAdapter(mAdapter_Posta);
        }

        mEditFields.txtNaziv.setText(mObisk.Naziv);
        mEditFields.txtTelefon.setText(mObisk.Telefon);
        mEditFields.txtNaslov.setText(mObisk.Ulica);
        mEditFields.txtKraj.setText(mObisk.Kraj);
        mEditFields.txtEmail.setText(mObisk.Email);

        // Shows the recipient's name, so mPrejemnik must be set as well as mObisk.
        mEditFields.lblPPNaziv.setText(mPrejemnik.Naziv);

    } //ToScreen

    /**
     * Each text field is copied only if its view exists, and a failure while reading it stores "".
     * The spinner IDs are overwritten only when a row is selected; position -1 from an empty
     * spinner keeps the old ID.
     */
    private void ToBuffer() {

        //zloži stvari na screenu
        if (mEditFields.txtTelefon != null) {
            try {
                mObisk.Telefon = mEditFields.txtTelefon.getText().toString();
            } catch (Exception E) {
                mObisk.Telefon = "";
            }
        }

        if (mEditFields.txtEmail != null) {
            try {
                mObisk.Email = mEditFields.txtEmail.getText().toString();
            } catch (Exception E) {
                mObisk.Email = "";
            }
        }

        if (mEditFields.txtKraj != null) {
            try {
                mObisk.Kraj = mEditFields.txtKraj.getText().toString();
            } catch (Exception E) {
                mObisk.Kraj = "";
            }
        }


        if (mEditFields.txtNaslov != null) {
            try {
                mObisk.Ulica = mEditFields.txtNaslov.getText().toString();
            } catch (Exception E) {
                mObisk.Ulica = "";
            }
        }

        if (mEditFields.txtNaziv != null) {
            try {
                mObisk.Naziv = mEditFields.txtNaziv.getText().toString();
            } catch (Exception E) {
                mObisk.Naziv = "";
            }
        }

        if (mEditFields.spDrzava != null) {
            int iPosition = mEditFields.spDrzava.getSelectedItemPosition();

            if (iPosition > -1) {
                // getIDForPosition returns "" for a position outside the current list.
                mObisk.DrzavaID = mAdapter_Drzava.getIDForPosition(iPosition);
            }
        }

        if (mEditFields.spPosta != null) {
            int iPosition = mEditFields.spPosta.getSelectedItemPosition();

            if (iPosition > -1) {
                mObisk.PostaID = mAdapter_Posta.getIDForPosition(iPosition);
            }
        }

    } //ToBuffer

    /**
     * Kept in a row view's tag, so a recycled view reuses its looked-up TextView.
     */
    public class clocpHolder_Enumerator {
        protected TextView Naziv;
        public DSOEnumerator pEnum;
    }

    /**
     * Shows each entry as its ID and name separated by a space. It reads the list it was given
     * directly, so the fragment's refills show up here.
     */
    public class AdapterEnumerator extends ArrayAdapter<DSOEnumerator> {
        private final Activity mActivity;
        private final List<DSOEnumerator> mKlasifikacije;

        public AdapterEnumerator(Activity activity, List<DSOEnumerator> klasifikacije) {
            super(activity, R.layout.row_spinner_title_right, klasifikacije);
            this.mActivity = activity;
            this.mKlasifikacije = klasifikacije;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            clocpHolder_Enumerator holder = null;
            if (view == null) {
                // The closed spinner uses the title row layout, while getDropDownView uses the
                // item row layout for the open list.
                view = mActivity.getLayoutInflater().inflate(R.layout.row_spinner_title_right, null);
                holder = new clocpHolder_Enumerator();

                holder.Naziv = (TextView) view.findViewById(R.id.txtSpinner_Title);
                view.setTag(holder);
            } else {
                holder = (clocpHolder_Enumerator) view.getTag();
            }

            DSOEnumerator pEnum = mKlasifikacije.get(position);
            // For example, an entry with ID "1000" and name "Centre" displays as "1000 Centre".
            holder.Naziv.setText(pEnum.ID + " " + pEnum.Naziv);
            holder.pEnum = pEnum;

            return view;
        } //getView

        @Override
        public View getDropDownView(int position, View view, ViewGroup parent) {
            clocpHolder_Enumerator holder = null;

            if (view == null) {
                view = mActivity.getLayoutInflater().inflate(R.layout.row_spinner_item_right, null);

                holder = new clocpHolder_Enumerator();

                holder.Naziv = (TextView) view.findViewById(R.id.txtSpinner_Item);
                view.setTag(holder);
            } else {
                holder = (clocpHolder_Enumerator) view.getTag();
            }

            DSOEnumerator pEnum = mKlasifikacije.get(position);
            holder.Naziv.setText(pEnum.ID + " " + pEnum.Naziv);
            holder.pEnum = pEnum;

            return view;
        } //getDropDownView

        @Override
        public int getCount() {
            return mKlasifikacije.size();
        }

        /**
         * A linear, case-insensitive scan that does not stop at the first hit, so with duplicate
         * IDs the last match wins. It returns -1 if none match, including when sEnumID is null.
         */
        public int getPosition(String sEnumID) {
            int iPoisitionFromImeKlasifikacije = -1;

            for (int i = 0; i < mKlasifikacije.size(); i++) {
                if (mKlasifikacije.get(i).ID.equalsIgnoreCase(sEnumID)) {
                    iPoisitionFromImeKlasifikacije = i;
                }
            }

            return iPoisitionFromImeKlasifikacije;
        } //getPosition

        public String getIDForPosition(int iPosition) {

            // Guards both ends, so -1 (no selection) and positions past the list both give "".
            if (iPosition > -1 && mKlasifikacije.size() > iPosition) {
                return mKlasifikacije.get(iPosition).ID;
            }

            return "";
        }
    } //AdapterEnumerator

    private class cGlavaEntry_Fields {
        TextView lblPPNaziv;
        TextView lblDrzava;
        TextView lblPosta;
        TextView lblNaziv;
        TextView lblNaslov;
        TextView lblTelefon;
        TextView lblEmail;
        TextView lblKraj;

        Spinner spDrzava;
        Spinner spPosta;
        EditText txtNaziv;
        EditText txtNaslov;
        EditText txtTelefon;
        EditText txtEmail;
        EditText txtKraj;
    }

    /**
     * Selections before the first country list arrives are ignored. Later ones clear
     * bPobiramDrzave so the next enumerator reply fills the post offices, then request the post
     * offices for the selected country's ID.
     */
    private AdapterView.OnItemSelectedListener oclDrzava = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            // load the post offices of the selected country once the country list has arrived
            if (bPobralPrvoDrzavo == true) {
                String DrzavaID = mAdapter_Drzava.getIDForPosition(i);
                bPobiramDrzave = false;
                asc.getWebService().getSifrantPostZaDrzavo(DrzavaID);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    private AdapterView.OnItemSelectedListener oclPosta = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Picking a post office overwrites the town field with that office's name, replacing
            // anything typed there.
            DSOEnumerator pEnum = mAdapter_Posta.getItem(i);

            if (pEnum != null) {
                mEditFields.txtKraj.setText(pEnum.Naziv);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * bPobiramDrzave routes each enumerator reply to countries or post offices. bPobralPrvoDrzavo
     * turns true on the first country list and nothing here resets it.
     */
    private boolean bPobiramDrzave = true;
    private boolean bPobralPrvoDrzavo = false;

    private void RegisterListenerEnumerator() {
        asc.getWebService().setOnEnumListener(new WebService.OnEnumListener() {
            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(DSOResult_Enumerator result) {
                linlaHeaderProgress.setVisibility(View.GONE);

                if (result != null) {
                    if (!result.HasErrors) {
                        // Which list a reply fills depends only on the flag, so a reply arriving
                        // after a country change is taken as post offices.
                        if (bPobiramDrzave == true) {
                            bPobralPrvoDrzavo = true;
                            mDrzave.clear();
                            mDrzave.addAll(result.Enumeratorji);

                            if (mAdapter_Drzava != null) {
                                mAdapter_Drzava.notifyDataSetChanged();

                                // After the refill, the record's stored country is reselected if
                                // it is in the list. A change of selection reaches oclDrzava,
                                // which then requests that country's post offices.
                                int iPositionDrzava = mAdapter_Drzava.getPosition(mObisk.DrzavaID);

                                if (iPositionDrzava > -1) {
                                    mEditFields.spDrzava.setSelection(iPositionDrzava);
                                }
                            }
                        } else {
                            mPoste.clear();
                            mPoste.addAll(result.Enumeratorji);

                            if (mAdapter_Posta != null) {
                                mAdapter_Posta.notifyDataSetChanged();

                                // The stored post office is reselected in the same way. If it is
                                // not found, the spinner keeps whatever selection it has.
                                int iPositionPosta = mAdapter_Posta.getPosition(mObisk.PostaID);

                                if (iPositionPosta > -1) {
                                    mEditFields.spPosta.setSelection(iPositionPosta);
                                }
                            }
                        }
                    } else {
                        // Server-side errors are shown as a toast, while OnError only hides the
                        // progress panel and shows no message.
                        showToastMessage(result.ErrorMessage);
                    }
                }

            } //OnSuccess

            @Override
            public void OnError(int errorCode, String ErrorMessage) {
                linlaHeaderProgress.setVisibility(View.GONE);
            }
        });
    } //RegisterListenerEnumerator

    private void UnregisterListenerEnumerator() {
        asc.getWebService().setOnEnumListener(null);
    }

    /**
     * Any exception from building or showing the toast is printed rather than thrown.
     */
    private void showToastMessage(String sMessage) {
        try {
            Toast.makeText(getActivity(), sMessage, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The host activity implements this to receive the record the server returns after a
     * successful save.
     */
    public interface onFragmentWSIQ_PPNaslovDostaveEntryListener {
        void FragmentWSIQ_PPNaslovDostaveEntry_RecordSaved(dbcWSIQ_PPNaslovDostave object);
    }

}
