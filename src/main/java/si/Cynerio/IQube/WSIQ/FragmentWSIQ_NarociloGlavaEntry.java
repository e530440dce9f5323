/*
 * A Fragment for editing an order header and submitting it. setData hands in the caller's header
 * and line items, and the fragment edits working copies of them. Each edit runs through ToBuffer
 * into the working header, then recalculateLocal and BusWSIQ.Order_Recalculate, then ToScreen to
 * redraw the totals. The flags mDelamPreracun and mDelamToScreen keep the text watchers from
 * starting a second pass while a redraw is under way. The caller's objects are overwritten from
 * the working copies only after a local save succeeds, and Cancel restores from them. The host
 * activity must implement onFragmentWSIQ_NarociloGlavaEntryListener, and setData must run before
 * onResume, which reads the working header.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import si.Cynerio.IQube.Adapter.AdapterEnumerator;
import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOEnumerator;
import si.Cynerio.IQube.Data.DSOResult_ArtikelCenaZaloga;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaSimple;
import si.Cynerio.IQube.DataWSIQ.Ankete.cResult_Ankete;
import si.Cynerio.IQube.DataWSIQ.cRetNarociloRelacijskiPodatki;
import si.Cynerio.IQube.DataWSIQ.czzStroskiDostaveNarocilo;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_AgentNastavitve;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PogojiDobave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.InputFilterMinMax;
import si.Cynerio.IQube.Util.LocationHelper;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.View.IQDialog;

public class FragmentWSIQ_NarociloGlavaEntry extends Fragment {
    /**
     * Android recreates fragments through this no-argument constructor. Data arrives only through
     * setData, not through fragment arguments, so a recreated instance holds no order until
     * setData is called again.
     */
    public FragmentWSIQ_NarociloGlavaEntry() {
    }

    /**
     * The host activity, cast in onAttach. It receives the saved, submitted and deleted events,
     * the e-mail and delivery-address requests, and the delivery-cost breakdown request.
     */
    private onFragmentWSIQ_NarociloGlavaEntryListener mListener;
    /**
     * Created in onActivityCreated. Its fetch-records and update-general listener slots each hold
     * one listener at a time, so each async call registers its listener just before the call and
     * clears it when the reply arrives.
     */
    private BusWSIQ oBus;
    /**
     * The caller's line-item list. It is cleared and refilled with fresh copies after a successful
     * save or submit, and Cancel redraws from it.
     */
    private ArrayList<dbcIQNarociloPostavka> locNarociloPostavkeAll;
    /**
     * Working copies of the line items, built in setData. Recalculation and saving operate on
     * these, not on the caller's objects.
     */
    private ArrayList<dbcIQNarociloPostavka> mNarociloPostavkeAll;
    /**
     * The caller's header object. It is overwritten from the working copy through
     * toContentValues/fromContentValues only after a successful save or submit.
     */
    private dbcIQNarociloGlava locNarociloGlava;
    /**
     * Working header that every edit, recalculation, location update and validation reads and
     * writes.
     */
    private dbcIQNarociloGlava mNarociloGlava;
    private dbcWSIQ_VrstaPosla mVrstaPosla;
    /**
     * Stays false until the end of the first onResume. The text and check listeners test it, so
     * the setText calls made while the screen first fills do not start a recalculation.
     */
    private boolean mInit = false;
    /**
     * Display formats with grouping, for read-only totals: two decimals here and four in dformat4.
     */
    NumberFormat dformat2 = NumberFormat.getInstance();
    NumberFormat dformat4 = NumberFormat.getInstance();
    /**
     * Edit formats without grouping, used for fields the user can type into. recalculateLocal and
     * ToBuffer parse those fields back with Double.parseDouble after turning ',' into '.'. A
     * grouped value such as 1.234,50 would fail to parse, while 1234,50 becomes 1234.50.
     */
    NumberFormat dEditformat2 = NumberFormat.getInstance();
    NumberFormat dEditformat4 = NumberFormat.getInstance();
    /**
     * Format for showing the desired delivery date in its field, e.g. 05.03.2024 style
     * day.month.year.
     */
    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
    private dbcWSIQ_PP mKupec;
    private dbcWSIQ_Prejemnik mPrejemnik;
    private ApplicationSingletonClass asc;
    private LinearLayout linlaHeaderProgress;
    private DSOResult_ArtikelCenaZaloga mResult = null;
    /**
     * Backing list of the delivery-address adapter. setData refills it in place rather than
     * replacing it, so an adapter already bound to it sees the new rows.
     */
    private ArrayList<dbcWSIQ_PPNaslovDostave> mNaslovDostave=new ArrayList<dbcWSIQ_PPNaslovDostave>();
    /**
     * Shipping-mode choices, rebuilt in onResume with the codes "0" to "3" and translated labels,
     * and shown by mAdapterNacinOdpreme.
     */
    private ArrayList<DSOEnumerator> mNacinOdpreme=new ArrayList<DSOEnumerator>();
    /**
     * Delivery-cost rows for the order. setData replaces the reference, and a change of delivery
     * terms clears and refills it in place. Its size decides whether any delivery-cost block is
     * shown, and it is passed to recalculation and saving.
     */
    private ArrayList<czzStroskiDostaveNarocilo> mStroskiDostave=new ArrayList<czzStroskiDostaveNarocilo>();
    /**
     * Agent settings read in onResume. They decide the delivery-cost input mode, the commission
     * row, whether delivery-cost fields are editable and whether a location is mandatory.
     */
    dbcWSIQ_AgentNastavitve mAgentNastavitev=null;
    LayoutInflater mInflater=null;
    DatePickerDialog mDialog=null;
    /**
     * Spinner adapters. Each stays null until ToScreen, onResume or showDataPogojiDobave first
     * binds it, and later passes only notify or reselect.
     */
    AdapterPogojiDobave mAdapter=null;
    AdapterNaslovDostave mAdapterNaslovDostave=null;
    AdapterEnumerator mAdapterNacinOdpreme=null;
    /**
     * Backing list of mAdapter, refilled in place by showDataPogojiDobave when the delivery terms
     * arrive.
     */
    private ArrayList<dbcWSIQ_PogojiDobave> mPogojidobave=new ArrayList<dbcWSIQ_PogojiDobave>();
    /**
     * True while recalculateLocal runs. It stops the text and check listeners, which fire during
     * the redraw, from re-entering the recalculation.
     */
    private boolean mDelamPreracun=false;
    /**
     * True while ToScreen writes into the fields. recalculateLocal does nothing while it is set,
     * so programmatic setText calls do not trigger a recalculation.
     */
    private boolean mDelamToScreen=false;

    /**
     * Must be called before the fragment resumes. It keeps references to the caller's header and
     * items for later write-back, and builds independent working copies to edit.
     */
    public void setData(dbcIQNarociloGlava Narocilo_Glava, ArrayList<dbcIQNarociloPostavka> aNarociloPostavkeAll,
                        ArrayList<dbcWSIQ_PPNaslovDostave> aNaslovDostave,dbcWSIQ_VrstaPosla aVrstaPosla,ArrayList<czzStroskiDostaveNarocilo> aStroskiDostave,
                        dbcWSIQ_PP aKupec,dbcWSIQ_Prejemnik aPrejemnik ){
        locNarociloGlava=Narocilo_Glava;
        locNarociloPostavkeAll=aNarociloPostavkeAll;
        mStroskiDostave=aStroskiDostave;
        mVrstaPosla=aVrstaPosla;
        // Copies the header through a ContentValues round trip, so edits touch only mNarociloGlava
        // until a save succeeds.
        mNarociloGlava=new  dbcIQNarociloGlava();
        mNarociloGlava.fromContentValues(locNarociloGlava.toContentValues());
        mNarociloPostavkeAll=new ArrayList<dbcIQNarociloPostavka>();
        mKupec=aKupec;
        mPrejemnik=aPrejemnik;
        // Copies each line item the same way, so recalculation does not change the caller's items
        // before a save.
        for (dbcIQNarociloPostavka postavka:locNarociloPostavkeAll)
        {
            dbcIQNarociloPostavka p1=new dbcIQNarociloPostavka();
            p1.fromContentValues(postavka.toContentValues());
            mNarociloPostavkeAll.add(p1);
        }
        // A null address list leaves the current addresses unchanged. Otherwise the backing list
        // is refilled in place to keep any bound adapter pointing at it.
        if (aNaslovDostave!=null) {
            mNaslovDostave.clear();
            mNaslovDostave.addAll(aNaslovDostave);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstances)
    {
        super.onActivityCreated(savedInstances);
        // Takes the application-wide singleton once. It supplies translations, settings, the web
        // service and the online state.
        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }
        mEditFields.txtPopustOdstotek.setHint("");
        mEditFields.txtDniPlacila.setHint("");
        mEditFields.txtKomentarKomerciali.setHint("");
        mEditFields.txtDatumDobave.setHint("");

        mEditFields.lblPopustOdstotek.setText(asc.getTranslatableText().getTranslatedText("Popust (%)"));
        mEditFields.lblDniPlacila.setText(asc.getTranslatableText().getTranslatedText("Dni plačila"));
        mEditFields.lblKomentarKomerciali.setText(asc.getTranslatableText().getTranslatedText("Komentar za komercialo"));
        mEditFields.lblKomentarKupcu.setText(asc.getTranslatableText().getTranslatedText("Komentar kupcu (na dobavnici)"));
        mEditFields.lblOznakaKupcevegaNarocila.setText(asc.getTranslatableText().getTranslatedText("Oznaka kupčevega naročila"));

        // These two labels are null-checked because the layout may not contain them.
        if (mEditFields.lblReferencaKupcaOznaka!=null) {
            mEditFields.lblReferencaKupcaOznaka.setText(asc.getTranslatableText().getTranslatedText("Kupčeva referenca - oznaka"));
        }
        if (mEditFields.lblReferencaKupcaStroskovnoMesto!=null) {
            mEditFields.lblReferencaKupcaStroskovnoMesto.setText(asc.getTranslatableText().getTranslatedText("Kupčeva referenca - Stroškovno mesto"));
        }
        mEditFields.lblDatumDobave.setText(asc.getTranslatableText().getTranslatedText("Datum željene dobave"));
        mEditFields.lblPogojiDobave.setText(asc.getTranslatableText().getTranslatedText("Pogoji dobave"));
        mEditFields.lblZnesek.setText(asc.getTranslatableText().getTranslatedText("Znesek"));
        mEditFields.lblRabat.setText(asc.getTranslatableText().getTranslatedText("Rabat"));
        mEditFields.lblPopostZnesek.setText(asc.getTranslatableText().getTranslatedText("Znesek popusta"));
        mEditFields.lblDDV.setText(asc.getTranslatableText().getTranslatedText("DDV"));
        mEditFields.lblZaPlacilo.setText(asc.getTranslatableText().getTranslatedText("Za plačilo"));
        mEditFields.txtHeaderVrednostiNarocila.setText(asc.getTranslatableText().getTranslatedText("Skupaj"));
        mEditFields.lblButtonNarociloSave.setText(asc.getTranslatableText().getTranslatedText("Shrani"));
        mEditFields.lblButtonNarociloCancel.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
        mEditFields.lblButtonNarociloSend.setText(asc.getTranslatableText().getTranslatedText("Oddaj"));
        mEditFields.lblButtonNarociloDelete.setText(asc.getTranslatableText().getTranslatedText("Briši"));
        mEditFields.lblNacinOdpreme.setText(asc.getTranslatableText().getTranslatedText("Način odpreme"));
        mEditFields.txtNaslovDostave.setText(asc.getTranslatableText().getTranslatedText("Naslov dostave"));
        mEditFields.lblMail_Header.setText(asc.getTranslatableText().getTranslatedText("Pošiljanje na e-mail"));

        // The two delivery-cost label texts are kept in fields because
        // StroskiDostave_NastaviVidljivost swaps the label between them, depending on whether the
        // percent field or the gratis checkbox is shown.
        mStroskiDostaveText_Gratis=asc.getTranslatableText().getTranslatedText("Gratis stroški dostave");
        mStroskiDostaveText_Odstotek=asc.getTranslatableText().getTranslatedText("Stroški dostave - rabat %");
        mEditFields.lblSD_SP_Rabata.setText(mStroskiDostaveText_Odstotek);
        mEditFields.lblSD_BP_Rabata.setText(mStroskiDostaveText_Odstotek);
        mEditFields.lblSD_BP_Znesek.setText(asc.getTranslatableText().getTranslatedText("Stroški dostave"));
        mEditFields.lblSD_SP_Znesek.setText(asc.getTranslatableText().getTranslatedText("Stroški dostave"));

        // Fixes both minimum and maximum fraction digits, so 12.5 shows as 12.50 with dformat2 and
        // 12.5000 with dformat4.
        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);
        dformat4.setGroupingUsed(true);
        dformat4.setMaximumFractionDigits(4);
        dformat4.setMinimumFractionDigits(4);
        dEditformat2.setGroupingUsed(false);
        dEditformat2.setMaximumFractionDigits(2);
        dEditformat2.setMinimumFractionDigits(2);
        dEditformat4.setGroupingUsed(false);
        dEditformat4.setMaximumFractionDigits(4);
        dEditformat4.setMinimumFractionDigits(4);
        // The business object used for the local save, delete, recalculation and server calls
        // throughout the fragment.
        oBus = new BusWSIQ(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (onFragmentWSIQ_NarociloGlavaEntryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onFragmentWSIQ_NarociloGlavaEntryListener");
        }
    }
    /**
     * Fallback texts used until onActivityCreated replaces them with translations.
     */
    private String mStroskiDostaveText_Gratis = "Gratis stroški dostave";
    private String mStroskiDostaveText_Odstotek = "Stroški dostave - rabat %";

    /**
     * Holds every view the fragment touches, bound once in onCreateView. The customer-reference
     * views and the delivery-cost rows are null-checked in places because the layout may lack
     * them.
     */
    private class cGlavaEntry_Fields{
        TextView lblPopustOdstotek;
        TextView lblZnesek;
        TextView lblRabat;
        TextView lblPopostZnesek;
        TextView lblDDV;
        TextView lblProvizija;
        TextView lblZaPlacilo;
        TextView lblSkupaj;
        TextView lblDniPlacila;
        TextView lblDatumDobave;
        TextView lblPogojiDobave;
        TextView lblNacinOdpreme;
        TextView lblKomentarKomerciali;
        TextView lblKomentarKupcu;
        TextView lblReferencaKupcaStroskovnoMesto;
        TextView lblReferencaKupcaOznaka;
        TextView lblOznakaKupcevegaNarocila;
        TextView lblMailTO;
        TextView lblMail_Header;

        LinearLayout linlaMailAddDelete;
        LinearLayout linlaMailEdit;
        ImageView imgMailTO;

        TextView lblButtonNarociloSave;
        TextView lblButtonNarociloDelete;
        TextView lblButtonNarociloSend;
        TextView lblButtonNarociloCancel;

        EditText txtPopustOdstotek;
        TextView txtZnesek;
        TextView   txtRabatZnesek;
        EditText   txtPopustZnesek;
        TextView txtDDVZnesek;
        TextView txtZaPlacilo;
        TextView txtVrednostSkupaj;
        TextView txtHeaderVrednostiNarocila;
        EditText txtDniPlacila;
        EditText txtKomentarKomerciali;
        EditText txtKomentarKupcu;
        EditText txtReferencaKupcaStroskovnoMesto;
        EditText txtReferencaKupcaOznaka;
        EditText txtOznakaKupcevegaNarocila;
        EditText txtDatumDobave;
        TextView txtHeaderTitle;
        TextView txtStPostavk;
        TextView txtNaslovDostave;

        LinearLayout linlaSave;
        LinearLayout linlaSend;
        LinearLayout linlaCancel;
        LinearLayout linlaDelete;
        LinearLayout linlaAddDostavnoMesto;
        LinearLayout linlaNacinOdpreme;

        LinearLayout linlaMailTO;
        LinearLayout linlaProvizija;

        Spinner meSPPogojiDobave;
        Spinner meSPNaslovDostave;
        Spinner meSPNacinOdpreme;

        LinearLayout linlaSD_SP;
        LinearLayout linlaSD_BP;

        EditText txtSD_SP_Rabat;
        TextView txtSD_SP_ZnesekVrednost;

        EditText txtSD_BP_Rabat;
        TextView txtSD_BP_ZnesekVrednost;

        TextView lblSD_SP_Rabata;
        TextView lblSD_SP_Znesek;

        TextView lblSD_BP_Rabata;
        TextView lblSD_BP_Znesek;

        LinearLayout linlaSD_SP_PokaziAnalitiko;
        LinearLayout linlaSD_BP_PokaziAnalitiko;

        LinearLayout linlaChkSD_SP_Gratis;
        LinearLayout linlaChkSD_BP_Gratis;

        CheckBox chkSD_SP_Gratis;
        CheckBox chkSD_BP_Gratis;
    }
    private cGlavaEntry_Fields mEditFields=new cGlavaEntry_Fields();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_wsiq_order_vnos_glava, container, false);
        linlaHeaderProgress=(LinearLayout)rootView.findViewById(R.id.linlaHeaderProgress);


        this.mEditFields.txtPopustOdstotek=(EditText)rootView.findViewById(R.id.editPopustOdstotek);
        this.mEditFields.txtDniPlacila=(EditText)rootView.findViewById(R.id.editDniPlacila);
        this.mEditFields.txtDatumDobave=(EditText)rootView.findViewById(R.id.editDatumZeljeneDobave);
        this.mEditFields.txtKomentarKomerciali=(EditText)rootView.findViewById(R.id.editKomentarKomerciali);
        this.mEditFields.txtKomentarKupcu=(EditText)rootView.findViewById(R.id.editKomentarKupcu);
        this.mEditFields.txtOznakaKupcevegaNarocila=(EditText)rootView.findViewById(R.id.editOznakaKupcevegaNarocila);
        this.mEditFields.txtReferencaKupcaOznaka=(EditText)rootView.findViewById(R.id.editReferencnaOznakaKupca);
        this.mEditFields.txtReferencaKupcaStroskovnoMesto=(EditText)rootView.findViewById(R.id.editReferencnaOznakaKupcaSM);
        this.mEditFields.lblProvizija=(TextView)rootView.findViewById(R.id.txtProvizijaVrednost);
        this.mEditFields.txtZnesek=(TextView)rootView.findViewById(R.id.txtZnesek);
        this.mEditFields.txtRabatZnesek=(TextView)rootView.findViewById(R.id.txtRabatVrednost);
        this.mEditFields.txtPopustZnesek=(EditText)rootView.findViewById(R.id.txtPopustZnesek);
        this.mEditFields.txtVrednostSkupaj=(TextView)rootView.findViewById(R.id.txtVrednostNarocila);
        this.mEditFields.txtHeaderVrednostiNarocila=(TextView)rootView.findViewById(R.id.txtHeaderVrednostNarocila);
        this.mEditFields.txtDDVZnesek=(TextView)rootView.findViewById(R.id.txtVrednostDDV);
        this.mEditFields.txtZaPlacilo=(TextView)rootView.findViewById(R.id.txtVrednostZaPlacilo);
        this.mEditFields.txtNaslovDostave=(TextView)rootView.findViewById(R.id.txtHeaderNaslovDostave);

        this.mEditFields.lblZnesek=(TextView)rootView.findViewById(R.id.txtHeaderTitleZnesek);
        this.mEditFields.lblRabat=(TextView)rootView.findViewById(R.id.txtHeaderTitleRabat);
        this.mEditFields.lblPopustOdstotek=(TextView)rootView.findViewById(R.id.txtHeaderTitlePopustOdstotek);
        this.mEditFields.lblPopostZnesek=(TextView)rootView.findViewById(R.id.txtHeaderTitlePopustZnesek);
        this.mEditFields.lblSkupaj=(TextView)rootView.findViewById(R.id.txtHeaderVrednostNarocila);
        this.mEditFields.lblDDV=(TextView)rootView.findViewById(R.id.txtHeaderDDV);
        this.mEditFields.lblZaPlacilo=(TextView)rootView.findViewById(R.id.txtHeaderZaPlacilo);
        this.mEditFields.lblDniPlacila=(TextView)rootView.findViewById(R.id.txtHeaderDniPlacila);
        this.mEditFields.lblDatumDobave=(TextView)rootView.findViewById(R.id.txtHeaderDatumZeljeneDobave);
        this.mEditFields.lblPogojiDobave=(TextView)rootView.findViewById(R.id.txtHeaderPogojDobave);
        this.mEditFields.lblKomentarKomerciali=(TextView)rootView.findViewById(R.id.txtHeaderKomentarKomerciali);
        this.mEditFields.lblKomentarKupcu=(TextView)rootView.findViewById(R.id.txtHeaderKomentarKupcu);

        this.mEditFields.txtHeaderTitle=(TextView)rootView.findViewById(R.id.txtHeaderTitle);
        this.mEditFields.txtStPostavk=(TextView)rootView.findViewById(R.id.txtStPostavk);
        this.mEditFields.lblOznakaKupcevegaNarocila =(TextView)rootView.findViewById(R.id.txtHeaderTitleOznakaKupcevegaNarocila);
        this.mEditFields.lblReferencaKupcaOznaka =(TextView)rootView.findViewById(R.id.txtHeaderTitleReferencnaOznakaKupca);
        this.mEditFields.lblReferencaKupcaStroskovnoMesto=(TextView)rootView.findViewById(R.id.txtHeaderTitleReferencnaOznakaKupcaSM);
        this.mEditFields.lblNacinOdpreme=(TextView)rootView.findViewById(R.id.txtHeaderNacinOdpreme);

        this.mEditFields.linlaMailTO=(LinearLayout)rootView.findViewById(R.id.linlaMailTo);
        this.mEditFields.linlaMailAddDelete=(LinearLayout)rootView.findViewById(R.id.linlaMailAddDelete);
        this.mEditFields.linlaMailEdit=(LinearLayout)rootView.findViewById(R.id.linlaMailEdit);
        this.mEditFields.lblMail_Header=(TextView)rootView.findViewById(R.id.txtHeaderMail);
        this.mEditFields.lblMailTO=(TextView)rootView.findViewById(R.id.txtMailTo);
        // One control toggles e-mail sending on or off; the other edits the recipient only while
        // sending is on.
        this.mEditFields.linlaMailAddDelete.setOnClickListener(oclEmailTo_Add_Delete);
        this.mEditFields.linlaMailEdit.setOnClickListener(oclEmailTo_Edit);


        this.mEditFields.imgMailTO =(ImageView)rootView.findViewById(R.id.imgMailTO);
        this.mEditFields.lblButtonNarociloDelete =(TextView)rootView.findViewById(R.id.lblButtonNarociloDelete);
        this.mEditFields.lblButtonNarociloSend =(TextView)rootView.findViewById(R.id.lblButtonOddajNarocilo);
        this.mEditFields.lblButtonNarociloCancel =(TextView)rootView.findViewById(R.id.txtCancel);
        this.mEditFields.lblButtonNarociloSave =(TextView)rootView.findViewById(R.id.txtSave);
        this.mEditFields.linlaDelete=(LinearLayout)rootView.findViewById(R.id.linlaNarociloDelete);
        this.mEditFields.linlaCancel=(LinearLayout)rootView.findViewById(R.id.linlaCancel);
        this.mEditFields.linlaSave=(LinearLayout)rootView.findViewById(R.id.linlaSave);
        this.mEditFields.linlaSend=(LinearLayout)rootView.findViewById(R.id.linlaNarociloOddaj);
        this.mEditFields.linlaAddDostavnoMesto=(LinearLayout)rootView.findViewById(R.id.linlaAddDostavnoMesto);
        this.mEditFields.linlaNacinOdpreme=(LinearLayout)rootView.findViewById(R.id.linlaNacinOdpreme);

        this.mEditFields.linlaSend.setOnClickListener(oclNarocilo_Send);
        this.mEditFields.linlaDelete.setOnClickListener(oclNarocilo_Delete);
        this.mEditFields.linlaSave.setOnClickListener(oclNarocilo_Save);
        this.mEditFields.linlaCancel.setOnClickListener(oclNarocilo_Cancel);
        this.mEditFields.linlaAddDostavnoMesto.setOnClickListener(oclAddDostavnoMesto);
        mInflater=inflater;

        this.mEditFields.txtPopustOdstotek.setSelectAllOnFocus(true);
        this.mEditFields.txtDniPlacila.setSelectAllOnFocus(true);
        // The percent discount field is limited by InputFilterMinMax to 0.00–100.00 with a
        // precision argument of 2, and the payment-days field to 0–180 with 0. ToBuffer and
        // recalculateLocal also clamp the percent to 100.
        this.mEditFields.txtPopustOdstotek.setFilters(new InputFilter[]{(new InputFilterMinMax("0.00", "100.00",2))});
        this.mEditFields.txtDniPlacila.setFilters(new InputFilter[]{(new InputFilterMinMax("0", "180",0))});


        // Typing a percent discount recalculates in percent mode: the percent is kept and the
        // discount amount field is rewritten.
        this.mEditFields.txtPopustOdstotek.addTextChangedListener(twCena);

        this.mEditFields.txtDatumDobave.setOnClickListener(oclDateZeljeniDatumDobave);
        this.mEditFields.meSPPogojiDobave=(Spinner)rootView.findViewById(R.id.txtSpinner_PogojiDobave);
        this.mEditFields.meSPNaslovDostave=(Spinner)rootView.findViewById(R.id.txtSpinner_NaslovDostave);
        this.mEditFields.meSPNacinOdpreme=(Spinner)rootView.findViewById(R.id.txtSpinner_NacinOdpreme);
        // A view made again for this fragment gets adapters of its own: onResume and ToScreen set
        // new ones on these spinners.
        mAdapter=null;
        mAdapterNaslovDostave=null;
        mAdapterNacinOdpreme=null;

        mEditFields.txtPopustZnesek.setSelectAllOnFocus(true);
        mEditFields.txtPopustZnesek.setFilters(new InputFilter[]{(new InputFilterMinMax("0.00", "99999999.00",2))});
        // Typing a discount amount recalculates in amount mode: the amount is turned into a
        // percent, and the percent field is rewritten while this field is left alone.
        mEditFields.txtPopustZnesek.addTextChangedListener(twZnesekPopusta);

        mEditFields.linlaProvizija=(LinearLayout)rootView.findViewById(R.id.linlaProvizija);
        mEditFields.linlaSD_SP=(LinearLayout)rootView.findViewById(R.id.linlaSD_SP);
        mEditFields.linlaSD_BP=(LinearLayout)rootView.findViewById(R.id.linlaSD_BP);
        // Both delivery-cost blocks start hidden; onResume calls StroskiDostave_NastaviVidljivost
        // to show at most one of them.
        if (mEditFields.linlaSD_SP !=null) mEditFields.linlaSD_SP.setVisibility(View.GONE);
        if (mEditFields.linlaSD_BP!=null) mEditFields.linlaSD_BP.setVisibility(View.GONE);

        mEditFields.txtSD_SP_Rabat=(EditText)rootView.findViewById(R.id.editSD_SP_OdstotekRabata);
        mEditFields.txtSD_SP_ZnesekVrednost=(TextView)rootView.findViewById(R.id.editSD_SP_Znesek);

        mEditFields.txtSD_BP_Rabat=(EditText)rootView.findViewById(R.id.editSD_BP_OdstotekRabata);
        mEditFields.txtSD_BP_ZnesekVrednost=(TextView)rootView.findViewById(R.id.editSD_BP_Znesek);

        mEditFields.lblSD_SP_Rabata=(TextView)rootView.findViewById(R.id.txtHeaderTitleSD_SP_Rabat);
        mEditFields.lblSD_SP_Znesek=(TextView)rootView.findViewById(R.id.txtHeaderTitleSD_SP_Znesek);

        mEditFields.lblSD_BP_Rabata=(TextView)rootView.findViewById(R.id.txtHeaderTitleSD_BP_Rabat);
        mEditFields.lblSD_BP_Znesek=(TextView)rootView.findViewById(R.id.txtHeaderTitleSD_BP_Znesek);



        // Both delivery-cost percent fields share one watcher, since only one block is visible at
        // a time and ToBuffer reads only the visible one.
        mEditFields.txtSD_SP_Rabat.addTextChangedListener(twStroskiDostave_Odstotek);
        mEditFields.txtSD_BP_Rabat.addTextChangedListener(twStroskiDostave_Odstotek);

        mEditFields.txtSD_SP_Rabat.setSelectAllOnFocus(true);
        // Delivery-cost discount percent is limited to 0.00–100.00 in both blocks, and ToBuffer
        // clamps it to 100 again.
        mEditFields.txtSD_SP_Rabat.setFilters(new InputFilter[]{(new InputFilterMinMax("0.00", "100.00",2))});

        mEditFields.txtSD_BP_Rabat.setSelectAllOnFocus(true);
        mEditFields.txtSD_BP_Rabat.setFilters(new InputFilter[]{(new InputFilterMinMax("0.00", "100.00",2))});

        mEditFields.linlaSD_SP_PokaziAnalitiko=(LinearLayout)rootView.findViewById(R.id.linlaSD_SP_AnalitkaStroskovDostave);
        mEditFields.linlaSD_BP_PokaziAnalitiko=(LinearLayout)rootView.findViewById(R.id.linlaSD_BP_AnalitkaStroskovDostave);

        // Both breakdown links open the same host screen with the current delivery-cost rows.
        mEditFields.linlaSD_BP_PokaziAnalitiko.setOnClickListener(ocl_StroskiDostave_PokaziAnalitiko);
        mEditFields.linlaSD_SP_PokaziAnalitiko.setOnClickListener(ocl_StroskiDostave_PokaziAnalitiko);


        mEditFields.linlaChkSD_SP_Gratis=(LinearLayout)rootView.findViewById(R.id.linlaChkBox_SD_SP_Gratis);
        mEditFields.linlaChkSD_BP_Gratis=(LinearLayout)rootView.findViewById(R.id.linlaChkBox_SD_BP_Gratis);

        mEditFields.chkSD_SP_Gratis=(CheckBox)rootView.findViewById(R.id.editChkBox_SD_SP_Gratis);
        mEditFields.chkSD_BP_Gratis=(CheckBox)rootView.findViewById(R.id.editChkBox_SD_BP_Gratis);

        // Both gratis checkboxes share one listener. ToBuffer turns the visible one into a
        // delivery-cost discount of 100 or 0 percent.
        mEditFields.chkSD_BP_Gratis.setOnCheckedChangeListener(occStroskiDostave_Gratis);
        mEditFields.chkSD_SP_Gratis.setOnCheckedChangeListener(occStroskiDostave_Gratis);

        return rootView;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        if (mDialog!=null) mDialog.dismiss();
        if (mDialogDelete!=null) mDialogDelete.dismiss();
        if (mDialogOddaj!=null) mDialogOddaj.dismiss();
        try{
            UnRegisterListener_PogojiDobave();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        if (mLocationHelper!=null){
            try {
                mLocationHelper.Stop();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
        try{
            // Settings are read again on each resume. If this throws, mAgentNastavitev keeps its
            // previous value, which may be null.
            mAgentNastavitev=asc.getAgentNastavitve();
            // rabat stroškov dostave se vedno vnaša kot "gratis" (potrditveno polje)
            mAgentNastavitev.StrosekDostave_NacinVnosaRabata="3";

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try{
            // The shipping-mode row is shown only when the business type allows it. ToBuffer also
            // reads the shipping-mode spinner only in that case.
            if (mVrstaPosla!=null && mEditFields.linlaNacinOdpreme!=null)
            {
                if (mVrstaPosla.JeDovoljenVnosNacinaOdpreme){
                    mEditFields.linlaNacinOdpreme.setVisibility(View.VISIBLE);
                }
                else{
                    mEditFields.linlaNacinOdpreme.setVisibility(View.GONE);
                }
            }
            if (mVrstaPosla!=null && mEditFields.linlaMailTO!=null)
            {
                if (mVrstaPosla.SeLahkoPoljeNaEmail){
                    mEditFields.linlaMailTO.setVisibility(View.VISIBLE);
                }
                else{
                    mEditFields.linlaMailTO.setVisibility(View.GONE);
                }
            }
            // The list is rebuilt on each resume, and the adapter is then notified further down,
            // or created if this is the first pass.
            mNacinOdpreme.clear();
            mNacinOdpreme.add(new DSOEnumerator("0",asc.getTranslatableText().getTranslatedText("Enkratna odprema v celoti")));
            mNacinOdpreme.add(new DSOEnumerator("1",asc.getTranslatableText().getTranslatedText("Enkratna odprema z možnostjo manjših količin od naročenih")));
            mNacinOdpreme.add(new DSOEnumerator("2",asc.getTranslatableText().getTranslatedText("Večkratna odprema")));
            mNacinOdpreme.add(new DSOEnumerator("3",asc.getTranslatableText().getTranslatedText("Dvokratna odprema v celoti")));

        }
        catch (Exception e){
            e.printStackTrace();
        }

        // Decides which delivery-cost block and which input are visible before anything reads
        // them. ToBuffer takes the delivery-cost discount only from visible controls.
        StroskiDostave_NastaviVidljivost();

        try{
            // The listener is registered before the async fetch starts, so the reply finds it.
            RegisterListener_PogojiDobave();
            oBus.AsynGet_PogojiDobave();
            // All three flags true: both discount fields and the delivery-cost inputs are filled
            // from the working header.
            ToScreen(mNarociloGlava, mNarociloPostavkeAll,true,true,true);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        try{
            if (mAdapterNaslovDostave==null) {
                mAdapterNaslovDostave=new AdapterNaslovDostave(getActivity(),mNaslovDostave);
                mEditFields.meSPNaslovDostave.setAdapter(mAdapterNaslovDostave);
            }
            else
            {
                mAdapterNaslovDostave.notifyDataSetChanged();
            }
            // An address ID of 0 means none is stored, so no selection is made. getPosition
            // returns -1 when the ID is not in the list.
            if (mAdapterNaslovDostave!=null && mNarociloGlava.PPPrejemnikNaslovDostaveID!=0){
                int position=mAdapterNaslovDostave.getPosition(mNarociloGlava.PPPrejemnikNaslovDostaveID);
                mEditFields.meSPNaslovDostave.setSelection(position);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        try{
            if (mAdapterNacinOdpreme==null) {
                mAdapterNacinOdpreme=new AdapterEnumerator(getActivity(),mNacinOdpreme);
                mEditFields.meSPNacinOdpreme.setAdapter(mAdapterNacinOdpreme);
            }
            else
            {
                mAdapterNacinOdpreme.notifyDataSetChanged();
            }
            if (mAdapterNacinOdpreme!=null && mNarociloGlava.NacinOdpreme!=null){
                int position=mAdapterNacinOdpreme.getPosition(mNarociloGlava.NacinOdpreme);
                mEditFields.meSPNacinOdpreme.setSelection(position);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try{
            // The helper is created once and restarted on each resume, with mLocationEvents
            // writing fixes into the working header. onDestroyView stops it.
            if (mLocationHelper==null){
                mLocationHelper=new LocationHelper(getActivity(),100,true);
            }
            mLocationHelper.setOnLocationHelperEvents(mLocationEvents);
            mLocationHelper.Start();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try{
            // The discount amount is capped at the current amount minus the rebate. For example,
            // Znesek 500 and ZnesekRabata 50 give a bound of "450.0". The bound is computed only
            // here, from the totals at resume time.
            mEditFields.txtPopustZnesek.setFilters(new InputFilter[]{(new InputFilterMinMax("0.00", "9999999.99",2))});
            if (mNarociloGlava!=null)
            {
                String sMax=Double.toString(mNarociloGlava.Znesek-mNarociloGlava.ZnesekRabata);
                sMax=sMax.replace(",",".");
                mEditFields.txtPopustZnesek.setFilters(new InputFilter[]{(new InputFilterMinMax("0.00", sMax,2))});
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // When surveys are in use, each asynchronous reply sets bSoPotrebneAnkete: true when it
        // lists a mandatory survey, else false. Until the first reply, submission is not blocked.
        if (asc.getUserConfiguration().getSeUporabljaAnkete()==true) {
            Ankete_RegisterListener();
            asc.getWebService().getAnketeZaPartnerja(mNarociloGlava.PPPrejemnikID,0);
        }
        else{
            bSoPotrebneAnkete=false;
        }
        // The commission row is visible only when the agent settings allow it; ToScreen fills its
        // value either way.
        if (asc.getAgentNastavitve().SeKazeProvizijaS1){
            mEditFields.linlaProvizija.setVisibility(View.VISIBLE);
        }
        else{
            mEditFields.linlaProvizija.setVisibility(View.GONE);
        }
        // Delivery-cost percent fields are editable only when the agent settings allow it. In the
        // fallback input mode, StroskiDostave_NastaviVidljivost disables them regardless.
        if (asc.getAgentNastavitve().SeLahkoUrejaStrosekDostave){
            if (mEditFields.txtSD_SP_Rabat!=null) mEditFields.txtSD_SP_Rabat.setEnabled(true);
            if (mEditFields.txtSD_BP_Rabat!=null) mEditFields.txtSD_BP_Rabat.setEnabled(true);
        }
        else{
            if (mEditFields.txtSD_SP_Rabat!=null) mEditFields.txtSD_SP_Rabat.setEnabled(false);
            if (mEditFields.txtSD_BP_Rabat!=null) mEditFields.txtSD_BP_Rabat.setEnabled(false);
        }
        // From here on, the text and check listeners may trigger recalculation.
        mInit=true;
    }
    /**
     * Blocks submission in posljiNarocilo_Korak1 while true. It is set only by a successful survey
     * reply, or to false when surveys are not used.
     */
    private boolean bSoPotrebneAnkete=false;

    /**
     * A one-shot listener: it removes itself on success or error. An error, or a reply with
     * HasErrors, leaves bSoPotrebneAnkete as it was.
     */
    private void Ankete_RegisterListener(){
        asc.getWebService().setOnGetAnketeListener(new WebService.OnGetAnketeListener() {
            @Override
            public void OnStart() {

            }

            @Override
            public void OnSuccess(cResult_Ankete Result) {
                Ankete_UnRegisterListener();
                if (Result.HasErrors==false)
                {
                    bSoPotrebneAnkete=false;
                    // Any single mandatory survey in the reply is enough to set the flag. An empty
                    // or null list leaves it false.
                    if (Result.AnketeSimple!=null && Result.AnketeSimple.size()>0){
                        for (cAnketaSimple a:Result.AnketeSimple)
                        {
                            if (a.JeObvezna==true){
                                bSoPotrebneAnkete=true;
                            }
                        }
                    }
                }
            }

            @Override
            public void OnError(int errorCode, String ErrorMessage) {
                Ankete_UnRegisterListener();
            }
        });
    }
    private void Ankete_UnRegisterListener(){
        asc.getWebService().setOnGetAnketeListener(null);
    }
    private void StroskiDostave_NastaviVidljivost()
    {
        try {
            if (mStroskiDostave.size() > 0) {
                if (mNarociloGlava.StrosekDostave_SeUpostevaPopust){
                    mEditFields.linlaSD_SP.setVisibility(View.VISIBLE);
                    mEditFields.linlaSD_BP.setVisibility(View.GONE);
                    if (mAgentNastavitev.StrosekDostave_NacinVnosaRabata.equalsIgnoreCase("2")) {
                        mEditFields.txtSD_SP_Rabat.setVisibility(View.VISIBLE);
                        mEditFields.linlaChkSD_SP_Gratis.setVisibility(View.GONE);
                        mEditFields.lblSD_SP_Rabata.setVisibility(View.VISIBLE);
                        mEditFields.lblSD_SP_Rabata.setText(mStroskiDostaveText_Odstotek);
                    }
                    else if (mAgentNastavitev.StrosekDostave_NacinVnosaRabata.equalsIgnoreCase("3")) {
                        mEditFields.txtSD_SP_Rabat.setVisibility(View.GONE);
                        mEditFields.linlaChkSD_SP_Gratis.setVisibility(View.VISIBLE);
                        mEditFields.lblSD_SP_Rabata.setVisibility(View.VISIBLE);
                        mEditFields.lblSD_SP_Rabata.setText(mStroskiDostaveText_Gratis);
                    }
                    else {
                        mEditFields.txtSD_SP_Rabat.setVisibility(View.INVISIBLE);
                        mEditFields.txtSD_SP_Rabat.setEnabled(false);
                        mEditFields.linlaChkSD_SP_Gratis.setVisibility(View.GONE);
                        mEditFields.lblSD_SP_Rabata.setVisibility(View.INVISIBLE);
                        mEditFields.lblSD_SP_Rabata.setText(mStroskiDostaveText_Odstotek);
                    }
                }
                else{
                    mEditFields.linlaSD_SP.setVisibility(View.GONE);
                    mEditFields.linlaSD_BP.setVisibility(View.VISIBLE);
                    if (mAgentNastavitev.StrosekDostave_NacinVnosaRabata.equalsIgnoreCase("2")) {
                        mEditFields.txtSD_BP_Rabat.setVisibility(View.VISIBLE);
                        mEditFields.linlaChkSD_BP_Gratis.setVisibility(View.GONE);
                        mEditFields.lblSD_BP_Rabata.setVisibility(View.VISIBLE);
                        mEditFields.lblSD_BP_Rabata.setText(mStroskiDostaveText_Odstotek);
                    }
                    else if (mAgentNastavitev.StrosekDostave_NacinVnosaRabata.equalsIgnoreCase("3")) {
                        mEditFields.txtSD_BP_Rabat.setVisibility(View.GONE);
                        mEditFields.linlaChkSD_BP_Gratis.setVisibility(View.VISIBLE);
                        mEditFields.lblSD_BP_Rabata.setVisibility(View.VISIBLE);
                        mEditFields.lblSD_BP_Rabata.setText(mStroskiDostaveText_Gratis);
                    }
                    else {
                        mEditFields.txtSD_BP_Rabat.setVisibility(View.INVISIBLE);
                        mEditFields.lblSD_BP_Rabata.setVisibility(View.INVISIBLE);
                        mEditFields.txtSD_BP_Rabat.setEnabled(false);
                        mEditFields.linlaChkSD_BP_Gratis.setVisibility(View.GONE);
                        mEditFields.lblSD_BP_Rabata.setText(mStroskiDostaveText_Odstotek);
                    }
                }
            }
            else{
                mEditFields.linlaSD_SP.setVisibility(View.GONE);
                mEditFields.linlaSD_BP.setVisibility(View.GONE);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    private void posljiNarocilo_Korak1()
    {
        // Pulls the screen values into the working header first, so the checks see what the user
        // typed.
        ToBuffer();
        // Compares against today with the time removed. A delivery date set to today through the
        // date dialog carries a time of day, so it is not before midnight and passes.
        if (mNarociloGlava.DatumZeljeneDobave.before(Utils.getJustDate(new Date())))
        {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Datum željene dobave ne more biti manjši od danes"));
            return;
        }
        if (mNarociloPostavkeAll.size() < 1 ) {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Naročila brez postavk ni možno oddati"));
            return;
        }
        boolean bPostavkaAkcija=false;
        // Marks whether any item belongs to a promotional set. It also stops at the first item
        // with quantity or price at or below zero.
        for(dbcIQNarociloPostavka p:mNarociloPostavkeAll)
        {
            if (p.PRAkcijskiSetID!=null)
            {
                bPostavkaAkcija=true;
            }
            if (p.Kolicina <= 0.00){
                showToastMessage(asc.getTranslatableText().getTranslatedText("Naročilo vsebuje postavke s količino 0. Popravite postavko"));
                return;
            }
            if (p.Cena <= 0.00){
                showToastMessage(asc.getTranslatableText().getTranslatedText("Naročilo vsebuje postavke s ceno 0. Popravite postavko"));
                return;
            }
        }
        // Rejects a discount that exceeds the amount after the rebate. For example, Znesek 200,
        // ZnesekRabata 20 and ZnesekPopusta 190 give -10, so submission stops.
        if (mNarociloGlava.Znesek - mNarociloGlava.ZnesekRabata - mNarociloGlava.ZnesekPopusta  < 0.00) {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Prevelik popust"));
            return;
        }
        // Without settings, a location is treated as optional.
        if (mAgentNastavitev==null){
            mAgentNastavitev=new dbcWSIQ_AgentNastavitve();
            mAgentNastavitev.JeObveznaLokacija=false;
        }
        if (mAgentNastavitev.JeObveznaLokacija) {
            // A latitude of exactly 0 is taken as no fix yet. On a device that can locate, the
            // user is told and tracking restarts; a device without location support passes this
            // check.
            if (mNarociloGlava.Lokacija_Latitude == 0.00) {
                if (asc.IsDeviceCapableOfLocation()==true) {
                    showToastMessage(asc.getTranslatableText().getTranslatedText("Lokacija je obvezen podatek"));
                    try{
                        if (mLocationHelper==null){
                            mLocationHelper=new LocationHelper(getActivity(),100,true);
                        }
                        mLocationHelper.setOnLocationHelperEvents(mLocationEvents);
                        mLocationHelper.Start();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        if (bSoPotrebneAnkete==true){
            showToastMessage(asc.getTranslatableText().getTranslatedText("Pred oodajo naročila je potrebno izpolniti obvezne ankete"));
            return;
        }
        // Only a commission checkout that is not itself a commission needs a live connection.
        if (mVrstaPosla!=null && mVrstaPosla.JeOdjavaKomisije && mVrstaPosla.JeKomisija==false )
        {
            if (asc.isOnline()==false) {
                showToastMessage(asc.getTranslatableText().getTranslatedText("Za oddajo odjave komisije morate biti povezani s strežnikom"));
                return;
            }
        }
        if (bPostavkaAkcija) {
            // The server checks the promotional sets first. An error reply shows its message,
            // while a success or null reply opens the confirmation. OnError only hides the
            // progress bar, so nothing further happens.
            oBus.Async_PreveriASNaNarocilu(mNarociloGlava, mNarociloPostavkeAll, asc, new WebService.OnUpdateGeneralListener() {
                @Override
                public void OnStart() {
                    linlaHeaderProgress.setVisibility(View.VISIBLE);
                }

                @Override
                public void OnSuccess(DSOResult_Update result) {
                    linlaHeaderProgress.setVisibility(View.GONE);
                    if (result!=null){
                        if (result.HasErrors){
                            showToastMessage(result.ErrorMessage);
                        }
                        else{
                            ShowOddajNarociloDialog();
                        }
                    }
                    else{
                        ShowOddajNarociloDialog();
                    }
                }

                @Override
                public void OnError(int errorCode, String ErrorMessage) {
                    linlaHeaderProgress.setVisibility(View.GONE);
                }
            });
        }
        else{
            ShowOddajNarociloDialog();
        }
    }

    private void posljiNarocilo_Korak2(){
        // naročilo, starejše od 10 dni, dobi današnji datum
        Calendar datRazliko=Calendar.getInstance();
        // For example, an order dated eleven days ago is before today minus ten days, so it gets
        // the current date and time; one dated nine days ago keeps its date.
        datRazliko.add(Calendar.DAY_OF_MONTH,-10);
        if (this.mNarociloGlava.DatumNarocila.before(datRazliko.getTime()))
        {
            mNarociloGlava.DatumNarocila=new Date();
        }
        mNarociloGlava.Status="2";
        // The caller's header and items are overwritten only when this local save returns true.
        // Otherwise nothing is submitted and no message is shown here.
        if (oBus.ShraniPostavkoNarocila(mNarociloGlava,mNarociloPostavkeAll.get(0),mNarociloPostavkeAll,false,mStroskiDostave)==true)
        {
            this.locNarociloGlava.fromContentValues(mNarociloGlava.toContentValues());
            locNarociloPostavkeAll.clear();
            for (dbcIQNarociloPostavka postavka:mNarociloPostavkeAll)
            {
                dbcIQNarociloPostavka p1=new dbcIQNarociloPostavka();
                p1.fromContentValues(postavka.toContentValues());
                locNarociloPostavkeAll.add(p1);
            }

            //oddaj naročilo
            RegisterListener_save();
            oBus.narocilo_Oddaja(locNarociloGlava,locNarociloPostavkeAll);

        }

    }
    LocationHelper mLocationHelper;
    /**
     * Writes every non-null fix into the working header: coordinates, accuracy and the device time
     * of receipt. Cancel keeps these values, and the mandatory-location check reads the latitude.
     */
    private LocationHelper.onLocationHelperEvents mLocationEvents=new LocationHelper.onLocationHelperEvents() {
        @Override
        public void onLocationHelperEvents_gotCurrentLocation(Location location) {
            try{
                if (location!=null && mNarociloGlava!=null){
                    mNarociloGlava.Lokacija_Latitude=location.getLatitude();
                    mNarociloGlava.Lokacija_Longitude=location.getLongitude();
                    mNarociloGlava.Lokacija_Accuracy=location.getAccuracy();
                    mNarociloGlava.Lokacija_DatumUra=Calendar.getInstance().getTime();
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    private void RegisterListener_PogojiDobave(){
        // A one-shot listener: on success it removes itself, fills the delivery-terms spinner and
        // only then attaches the selection listener that fetches delivery costs. On error nothing
        // changes and the listener stays registered until onDestroyView clears it.
        oBus.setOnFetchRecordsListener(new BusBase.OnFetchRecordsListener() {
            @Override
            public void OnStart() {
            }

            @Override
            public void OnSuccess(ArrayList<?> bl) {
                UnRegisterListener_PogojiDobave();
                // The unchecked cast relies on AsynGet_PogojiDobave returning delivery-term
                // records.
                FragmentWSIQ_NarociloGlavaEntry.this.showDataPogojiDobave( (ArrayList<dbcWSIQ_PogojiDobave>) bl);

                mEditFields.meSPPogojiDobave.setOnItemSelectedListener(oclPogojiDobaveSelected);
            }

            @Override
            public void OnError(String ErrorText) {

            }
        });

    }

    private void RegisterListener_save(){
        // Handles the reply to narocilo_Oddaja. A reply with HasErrors reports the order as queued
        // for submission, a clean reply as submitted, and both tell the host that it was
        // submitted. A null reply shows nothing and does not notify the host. The listener is
        // removed after every outcome.
        oBus.setOnUpdateGeneralListener(new WebService.OnUpdateGeneralListener() {

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(DSOResult_Update tmpData) {
                linlaHeaderProgress.setVisibility(View.GONE);
                if (tmpData != null) {
                    if (tmpData.HasErrors == true) {
                        showToastMessage(asc.getTranslatableText().getTranslatedText("Naročilo dodano v vrsto za oddajo"));
                    }
                    else{
                        showToastMessage(asc.getTranslatableText().getTranslatedText("Naročilo oddano"));
                    }

                    mListener.onFragmentWSIQ_NarociloGlavaEntry_NarociloOddano();
                }
                UnRegisterListener_Save();

            }

            @Override
            public void OnError(int responseCode, String responseMessage) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(responseMessage);
                UnRegisterListener_Save();

            }
        });

    }
    private void UnRegisterListener_Save()
    {
        if (oBus !=null) {
            oBus.setOnUpdateGeneralListener(null);
        }
    }
    private void UnRegisterListener_PogojiDobave(){
        if (oBus !=null) {
            oBus.setOnFetchRecordsListener(null);
        }
    }

    private void showDataPogojiDobave(ArrayList<dbcWSIQ_PogojiDobave> value) {
        // When the business type forces a delivery term, only the entries whose ID matches it
        // (ignoring case) are kept, and the header takes that term. For example, a forced "B" and
        // a list [A, B] leave [B] and set PogojiDobave to "B". If nothing matches, the full list
        // is kept and the header is unchanged.
        if (mVrstaPosla!=null && mVrstaPosla.VsiljeniPogojiDobave!=null) {
            ArrayList<dbcWSIQ_PogojiDobave> sub = new ArrayList<dbcWSIQ_PogojiDobave>();
            for (dbcWSIQ_PogojiDobave p:value){
                if (p.PogojiDobaveID.equalsIgnoreCase(mVrstaPosla.VsiljeniPogojiDobave)){
                    sub.add(p);
                }
            }
            if (sub.size()>0){
                value.clear();
                value.addAll(sub);
                if (mNarociloGlava!=null){
                    mNarociloGlava.PogojiDobave=mVrstaPosla.VsiljeniPogojiDobave;
                }
            }
        }

        // The list is copied into the adapter's backing list in place, and the adapter is created
        // on first use or notified after that.
        mPogojidobave.clear();
        mPogojidobave.addAll(value);
        if (mAdapter==null) {
            mAdapter=new AdapterPogojiDobave(getActivity(),mPogojidobave);
            mEditFields.meSPPogojiDobave.setAdapter(mAdapter);
        }
        else
        {
            mAdapter.notifyDataSetChanged();
        }
        // Reselects the header's stored term. getPosition returns -1 when that term is not in the
        // list.
        if (mAdapter!=null && mNarociloGlava.PogojiDobave!=null){
            int position=mAdapter.getPosition(mNarociloGlava.PogojiDobave);
            mEditFields.meSPPogojiDobave.setSelection(position);
        }

    }

    /**
     * Draws a header and item list onto the screen. onPerc and onValue say whether the percent and
     * amount discount fields are rewritten, and bStroskiDostav whether the delivery-cost inputs
     * are. recalculateLocal passes !fromPerc, fromPerc and false, so the field the user is typing
     * into, and the delivery-cost inputs, are never overwritten during a recalculation.
     */
    private void ToScreen(dbcIQNarociloGlava locNarociloGlava, ArrayList<dbcIQNarociloPostavka> locNarociloPostavkeAll, boolean onPerc, boolean onValue,boolean bStroskiDostav) {
        // Set for the whole redraw so that the listeners fired by setText and setChecked below
        // return at once in recalculateLocal.
        mDelamToScreen=true;
        if (mAdapter==null) {
            mAdapter=new AdapterPogojiDobave(getActivity(),mPogojidobave);
            mEditFields.meSPPogojiDobave.setAdapter(mAdapter);
        }
        if (mAdapter!=null && locNarociloGlava.PogojiDobave!=null){
            int position=mAdapter.getPosition(locNarociloGlava.PogojiDobave);
            mEditFields.meSPPogojiDobave.setSelection(position);
        }


        if (mAdapterNaslovDostave==null) {
            mAdapterNaslovDostave=new AdapterNaslovDostave(getActivity(),mNaslovDostave);
            mEditFields.meSPNaslovDostave.setAdapter(mAdapterNaslovDostave);
        }
        if (mAdapterNaslovDostave!=null && locNarociloGlava.PPPrejemnikNaslovDostaveID!=0){
            int position=mAdapterNaslovDostave.getPosition(locNarociloGlava.PPPrejemnikNaslovDostaveID);
            mEditFields.meSPNaslovDostave.setSelection(position);
        }

        //nacinOdpreme
        if (mAdapterNacinOdpreme==null) {
            mAdapterNacinOdpreme=new AdapterEnumerator(getActivity(),mNacinOdpreme);
            mEditFields.meSPNacinOdpreme.setAdapter(mAdapterNacinOdpreme);
        }
        if (mAdapterNacinOdpreme!=null && locNarociloGlava.NacinOdpreme!=null){
            int position=mAdapterNacinOdpreme.getPosition(locNarociloGlava.NacinOdpreme);
            mEditFields.meSPNacinOdpreme.setSelection(position);
        }

        //ostalo
        if (onPerc==true) {
            mEditFields.txtPopustOdstotek.setText(dEditformat2.format(locNarociloGlava.OdstotekPopusta));
        }

        // The amount and rebate shown exclude delivery costs. For example, Znesek 1100 with
        // StrosekDostave_ZnesekBruto 100 shows 1000.
        mEditFields.txtZnesek.setText(dformat2.format(locNarociloGlava.Znesek-locNarociloGlava.StrosekDostave_ZnesekBruto));
        mEditFields.txtRabatZnesek.setText(dformat2.format(locNarociloGlava.ZnesekRabata-locNarociloGlava.StrosekDostave_ZnesekRabata));
        if (onValue==true) {
            mEditFields.txtPopustZnesek.setText(dEditformat2.format(locNarociloGlava.ZnesekPopusta));
        }
        mEditFields.txtDDVZnesek.setText(dformat2.format(locNarociloGlava.ZnesekDDV));
        // Amount payable is the amount minus the rebate minus the discount plus VAT, and the total
        // below omits the VAT. For example, 1000 - 100 - 50 + 187 shows 1037 payable and 850
        // total.
        mEditFields.txtZaPlacilo.setText(dformat2.format(locNarociloGlava.Znesek - locNarociloGlava.ZnesekRabata - locNarociloGlava.ZnesekPopusta +  locNarociloGlava.ZnesekDDV));
        mEditFields.txtVrednostSkupaj.setText(dformat2.format(locNarociloGlava.Znesek - locNarociloGlava.ZnesekRabata  - locNarociloGlava.ZnesekPopusta ));
        mEditFields.txtDatumDobave.setText(sdfGeneral.format(locNarociloGlava.DatumZeljeneDobave));
        mEditFields.txtKomentarKomerciali.setText(locNarociloGlava.Komentar);
        mEditFields.txtKomentarKupcu.setText(locNarociloGlava.KomentarZaKupca);
        mEditFields.txtOznakaKupcevegaNarocila.setText(locNarociloGlava.OznakaKupcevegaNarocila);
        mEditFields.lblProvizija.setText(dformat2.format(locNarociloGlava.S1_Znesek));
        if (mEditFields.txtReferencaKupcaOznaka!=null) {
            mEditFields.txtReferencaKupcaOznaka.setText(locNarociloGlava.ReferencaKupcaOznaka);
        }
        if (mEditFields.txtReferencaKupcaStroskovnoMesto!=null) {
            mEditFields.txtReferencaKupcaStroskovnoMesto.setText(locNarociloGlava.ReferencaKupcaStroskovnoMesto);
        }
        mEditFields.txtDniPlacila.setText(Integer.toString(locNarociloGlava.DniPlacila));
        mEditFields.txtStPostavk.setText(asc.getTranslatableText().getTranslatedText("Število postavk: ") + Integer.toString(locNarociloPostavkeAll.size()));
        // With e-mail sending on, the recipient and a delete icon are shown, and the toggle then
        // turns sending off. Otherwise a placeholder and an add icon are shown, and the toggle
        // asks the host for a recipient.
        if (locNarociloGlava.SePosljeNaEmail){
            mEditFields.lblMailTO.setText(locNarociloGlava.EmailPrejemnik);
            mEditFields.imgMailTO.setImageResource(R.drawable.texteditdelete);
        }
        else{
            mEditFields.lblMailTO.setText(" - - ");
            mEditFields.imgMailTO.setImageResource(R.drawable.imageadd);
        }

        if (bStroskiDostav==true)
        {
            // The gratis checkbox is ticked only when the delivery-cost discount is exactly 100,
            // and both blocks get the same state. For example, 100 ticks it and 99.99 does not.
            if (locNarociloGlava.StrosekDostave_OdstotekRabata==100) {
                mEditFields.chkSD_SP_Gratis.setChecked(true);
            }
            else{
                mEditFields.chkSD_SP_Gratis.setChecked(false);
            }
            if (locNarociloGlava.StrosekDostave_OdstotekRabata==100) {
                mEditFields.chkSD_BP_Gratis.setChecked(true);
            }
            else{
                mEditFields.chkSD_BP_Gratis.setChecked(false);
            }
            mEditFields.txtSD_SP_Rabat.setText(dEditformat2.format(locNarociloGlava.StrosekDostave_OdstotekRabata));
            mEditFields.txtSD_BP_Rabat.setText(dEditformat2.format(locNarociloGlava.StrosekDostave_OdstotekRabata));
        }
        // The net delivery cost, gross minus discount, is shown in both blocks, whichever block is
        // visible.
        mEditFields.txtSD_SP_ZnesekVrednost.setText(dEditformat2.format(locNarociloGlava.StrosekDostave_ZnesekBruto-locNarociloGlava.StrosekDostave_ZnesekRabata));
        mEditFields.txtSD_BP_ZnesekVrednost.setText(dEditformat2.format(locNarociloGlava.StrosekDostave_ZnesekBruto-locNarociloGlava.StrosekDostave_ZnesekRabata));
        mDelamToScreen=false;
    }

    private void ToBuffer()
    {
        if (mEditFields.txtPopustOdstotek !=null)
        {
            try
            {
                // Accepts a decimal comma. "12,5" parses as 12.5, "150" is clamped to 100, and an
                // empty field throws and gives 0.
                String sVal=mEditFields.txtPopustOdstotek.getText().toString().replace(",",".");
                mNarociloGlava.OdstotekPopusta =Double.parseDouble(sVal);
                if ( mNarociloGlava.OdstotekPopusta >100.00)  mNarociloGlava.OdstotekPopusta =100.00;
            }
            catch (Exception e)
            {
                mNarociloGlava.OdstotekPopusta =0;
            }
        }
        // The delivery-cost discount is read only from the visible block, and within it only from
        // the visible control. Where the percent field and the gratis row are both visible, the
        // checkbox, read second, decides. A ticked checkbox gives 100 and an unticked one 0.
        if (mEditFields.linlaSD_SP!=null && mEditFields.linlaSD_SP.getVisibility()==View.VISIBLE)
        {
            if (mEditFields.txtSD_SP_Rabat!=null && mEditFields.txtSD_SP_Rabat.getVisibility()==View.VISIBLE) {
                try {
                    String sVal = mEditFields.txtSD_SP_Rabat.getText().toString().replace(",", ".");
                    mNarociloGlava.StrosekDostave_OdstotekRabata = Double.parseDouble(sVal);
                    if (mNarociloGlava.StrosekDostave_OdstotekRabata > 100.00)
                        mNarociloGlava.StrosekDostave_OdstotekRabata = 100;
                } catch (Exception e) {
                    mNarociloGlava.StrosekDostave_OdstotekRabata = 0;
                }
            }
            if (mEditFields.chkSD_SP_Gratis!=null && mEditFields.linlaChkSD_SP_Gratis.getVisibility()==View.VISIBLE)
            {
                if (mEditFields.chkSD_SP_Gratis.isChecked()==true){
                    mNarociloGlava.StrosekDostave_OdstotekRabata=100;
                }
                else{
                    mNarociloGlava.StrosekDostave_OdstotekRabata=0;
                }
            }

        }
        if (mEditFields.linlaSD_BP!=null && mEditFields.linlaSD_BP.getVisibility()==View.VISIBLE)
        {
            if (mEditFields.txtSD_BP_Rabat!=null && mEditFields.txtSD_BP_Rabat.getVisibility()==View.VISIBLE)
            {
                try
                {
                    String sVal=mEditFields.txtSD_BP_Rabat.getText().toString().replace(",",".");
                    mNarociloGlava.StrosekDostave_OdstotekRabata=Double.parseDouble(sVal);
                    if (mNarociloGlava.StrosekDostave_OdstotekRabata >100) mNarociloGlava.StrosekDostave_OdstotekRabata =100;
                }
                catch (Exception e)
                {
                    mNarociloGlava.StrosekDostave_OdstotekRabata=0;
                }
            }

            if (mEditFields.chkSD_BP_Gratis!=null && mEditFields.linlaChkSD_BP_Gratis.getVisibility()==View.VISIBLE)
            {
                if (mEditFields.chkSD_BP_Gratis.isChecked()==true){
                    mNarociloGlava.StrosekDostave_OdstotekRabata=100;
                }
                else{
                    mNarociloGlava.StrosekDostave_OdstotekRabata=0;
                }
            }

        }

        if (mEditFields.txtDniPlacila !=null)
        {
            try
            {
                // An empty or non-numeric payment-days field gives 0.
                mNarociloGlava.DniPlacila=Integer.parseInt(mEditFields.txtDniPlacila .getText().toString());
            }
            catch (Exception e)
            {
                mNarociloGlava.DniPlacila=0;
            }
        }

        if (mEditFields.txtKomentarKomerciali !=null)
        {
            try
            {
                mNarociloGlava.Komentar=mEditFields.txtKomentarKomerciali .getText().toString();
            }
            catch (Exception e)
            {
                mNarociloGlava.Komentar="";
            }
        }
        if (mEditFields.txtKomentarKupcu !=null)
        {
            try
            {
                mNarociloGlava.KomentarZaKupca=mEditFields.txtKomentarKupcu .getText().toString();
            }
            catch (Exception e)
            {
                mNarociloGlava.KomentarZaKupca="";
            }
        }
        if (mEditFields.txtOznakaKupcevegaNarocila !=null)
        {
            try
            {
                mNarociloGlava.OznakaKupcevegaNarocila=mEditFields.txtOznakaKupcevegaNarocila .getText().toString();
            }
            catch (Exception e)
            {
                mNarociloGlava.OznakaKupcevegaNarocila="";
            }
        }
        if (mEditFields.txtReferencaKupcaOznaka!=null)
        {
            try
            {
                mNarociloGlava.ReferencaKupcaOznaka=mEditFields.txtReferencaKupcaOznaka .getText().toString();
            }
            catch (Exception e)
            {
                mNarociloGlava.ReferencaKupcaOznaka="";
            }
        }
        if (mEditFields.txtReferencaKupcaStroskovnoMesto!=null)
        {
            try
            {
                mNarociloGlava.ReferencaKupcaStroskovnoMesto=mEditFields.txtReferencaKupcaStroskovnoMesto .getText().toString();
            }
            catch (Exception e)
            {
                mNarociloGlava.ReferencaKupcaStroskovnoMesto="";
            }
        }


        if (mEditFields.meSPPogojiDobave !=null)
        {
            // Spinner positions are turned back into IDs through the matching adapter.
            int position=mEditFields.meSPPogojiDobave .getSelectedItemPosition();
            if (position >-1){
                mNarociloGlava.PogojiDobave=mAdapter.getIDForPosition(position);
            }
        }
        if (mEditFields.meSPNaslovDostave!=null)
        {
            int position=mEditFields.meSPNaslovDostave .getSelectedItemPosition();
            if (position >-1){
                mNarociloGlava.PPPrejemnikNaslovDostaveID=mAdapterNaslovDostave.getIDForPosition(position);
            }
        }
        // The shipping mode is stored only when the business type allows entering it; otherwise
        // the header keeps its previous value.
        if (mEditFields.meSPNacinOdpreme!=null && mVrstaPosla.JeDovoljenVnosNacinaOdpreme)
        {
            int position=mEditFields.meSPNacinOdpreme .getSelectedItemPosition();
            if (position >-1){
                mNarociloGlava.NacinOdpreme=mAdapterNacinOdpreme.getIDForPosition(position);
            }
        }
    }
    private void recalculateLocal(boolean fromPerc,String sRazlog)
    {

        if(mNarociloGlava!=null && mDelamPreracun==false && mDelamToScreen==false) {
            mDelamPreracun = true;
            double result = 0.0;
            ToBuffer();

            try {

                // In percent mode, the typed percent is used directly and clamped to 100.
                if (fromPerc == true) {
                    String sVal = mEditFields.txtPopustOdstotek.getText().toString().replace(",", ".");
                    result = Double.parseDouble(sVal);
                    if (result > 100) result = 100;


                }
                else {
                    String sVal = mEditFields.txtPopustZnesek.getText().toString().replace(",", ".");
                    double result_znesek = Double.parseDouble(sVal);

                    // In amount mode, the typed amount is turned into a percent of a base. The
                    // base includes delivery costs when the discount applies to them, and excludes
                    // the net delivery cost otherwise. For example, Znesek 1100, ZnesekRabata 100,
                    // gross delivery 100 and delivery rebate 0 give a base of 900 when excluded,
                    // so an amount of 90 gives 10 percent. When included, the base is 1000 and the
                    // result is 9 percent. An amount above the base gives 100.
                    if (mNarociloGlava.StrosekDostave_SeUpostevaPopust==true)
                    {
                        if (result_znesek > mNarociloGlava.Znesek - mNarociloGlava.ZnesekRabata){
                            result=100;
                        }
                        else{
                            result=result_znesek / (mNarociloGlava.Znesek - mNarociloGlava.ZnesekRabata);
                            result=result*100;
                            result=Utils.round(result,2);
                        }
                    }
                    else {
                        if (result_znesek > mNarociloGlava.Znesek - mNarociloGlava.ZnesekRabata - mNarociloGlava.StrosekDostave_ZnesekBruto + mNarociloGlava.StrosekDostave_ZnesekRabata ){
                            result=100;
                        }
                        else{
                            result=result_znesek / (mNarociloGlava.Znesek - mNarociloGlava.ZnesekRabata - mNarociloGlava.StrosekDostave_ZnesekBruto + mNarociloGlava.StrosekDostave_ZnesekRabata );
                            result=result*100;
                            result=Utils.round(result,2);
                        }
                    }
                }
            } catch (Exception e) {
            }
            mNarociloGlava.OdstotekPopusta = result;

            if (mNarociloGlava.OdstotekPopusta > 100) mNarociloGlava.OdstotekPopusta = 100;
            // Tax groups are prepared for the order date, with the time removed, before
            // Order_Recalculate works out the totals for the header, items and delivery costs.
            oBus.prepareDavcnaSkupinaDatumNaDatum(Utils.getJustDate(mNarociloGlava.DatumNarocila));
            BusWSIQ.Order_Recalculate(mNarociloGlava, mNarociloPostavkeAll,mStroskiDostave);
            // Percent mode rewrites only the amount field, and amount mode only the percent field,
            // so the field being typed into keeps its text and cursor.
            ToScreen(mNarociloGlava, mNarociloPostavkeAll,!fromPerc,fromPerc,false);
            mDelamPreracun=false;
        }
    }
    /**
     * Saves from the Save button. It pulls screen values, refuses an order with no items, saves
     * header, items and delivery costs locally, and on success copies the working state back to
     * the caller's objects and tells the host. A failed save shows no message here.
     */
    private void shraniGlavo(){
        this.ToBuffer();
        if (mNarociloPostavkeAll.size() < 1 ) {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Naročila brez postavk ni možno shraniti"));
            return;
        }
        if (oBus.ShraniVecPostavkNarocila(mNarociloGlava,mNarociloPostavkeAll,mStroskiDostave)==true)
        {
            this.locNarociloGlava.fromContentValues(mNarociloGlava.toContentValues());
            locNarociloPostavkeAll.clear();
            for (dbcIQNarociloPostavka postavka:mNarociloPostavkeAll)
            {
                dbcIQNarociloPostavka p1=new dbcIQNarociloPostavka();
                p1.fromContentValues(postavka.toContentValues());
                locNarociloPostavkeAll.add(p1);
            }
            this.showToastMessage(asc.getTranslatableText().getTranslatedText("Naročilo shranjeno"));
            mListener.onFragmentWSIQ_NarociloGlavaEntry_NarociloSaved();
        }
    }
    /**
     * The same save steps as shraniGlavo, but silent: an empty order is skipped without a message
     * and success shows no toast. It still notifies the host on success.
     */
    public void  shraniGlavo_OnChange(){
        this.ToBuffer();
        if (mNarociloPostavkeAll.size() < 1 ) {
            return;
        }
        if (oBus.ShraniVecPostavkNarocila(mNarociloGlava,mNarociloPostavkeAll,mStroskiDostave)==true)
        {
            this.locNarociloGlava.fromContentValues(mNarociloGlava.toContentValues());
            locNarociloPostavkeAll.clear();
            for (dbcIQNarociloPostavka postavka:mNarociloPostavkeAll)
            {
                dbcIQNarociloPostavka p1=new dbcIQNarociloPostavka();
                p1.fromContentValues(postavka.toContentValues());
                locNarociloPostavkeAll.add(p1);
            }
            mListener.onFragmentWSIQ_NarociloGlavaEntry_NarociloSaved();

        }
    }
    //region ShowDialog
    IQDialog mDialogDelete=null;
    /**
     * Opens at most one delete dialog at a time; the dismiss listener clears the field so it can
     * open again. Its first button deletes the whole order through oBus and tells the host.
     */
    private void ShowDeleteNarociloDialog()
    {
        if (mDialogDelete==null) {
            mDialogDelete = new IQDialog(getActivity());
            mDialogDelete.setonIQDialogClick(new IQDialog.onIQDialogClick() {
                @Override
                public void onClick1() {
                    oBus.ZbrisiCelotnooNarocilo(mNarociloGlava);
                    mListener.onFragmentWSIQ_NarociloGlavaEntry_NarociloDeleted();
                }
                @Override
                public void onClick2() {
                }
                @Override
                public void onClick3() {
                }
            });
            mDialogDelete.txtB1.setText(asc.getTranslatableText().getTranslatedText("Zbriši"));
            mDialogDelete.txtB2.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
            mDialogDelete.txtTitle.setText(asc.getTranslatableText().getTranslatedText("Brisanje naročila"));
            mDialogDelete.txtContent.setText(asc.getTranslatableText().getTranslatedText("Želite brisati celotno naročilo?"));
            mDialogDelete.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDialogDelete=null;

                }
            });
            mDialogDelete.show();
        }
    }
    IQDialog mDialogOddaj=null;
    /**
     * Opens at most one submit dialog at a time; its first button runs posljiNarocilo_Korak2. The
     * wording is chosen as follows: a header StatusPreverjanja of "1" takes precedence, then any
     * item with that status, and otherwise the title is hidden and a plain confirmation is shown.
     */
    private void ShowOddajNarociloDialog(){
        if (mDialogOddaj==null){
            mDialogOddaj=new IQDialog(getActivity());
            mDialogOddaj.setonIQDialogClick(new IQDialog.onIQDialogClick() {
                @Override
                public void onClick1() {
                    posljiNarocilo_Korak2();
                }
                @Override
                public void onClick2() {
                }
                @Override
                public void onClick3() {
                }
            });
            mDialogOddaj.txtB1.setText(asc.getTranslatableText().getTranslatedText("Oddaj"));
            mDialogOddaj.txtB2.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));

            boolean bNaslovKomercrainoNeustrezno=false;
            for (dbcIQNarociloPostavka p:mNarociloPostavkeAll){
                if (p.StatusPreverjanja!=null && p.StatusPreverjanja.equalsIgnoreCase("1")){
                    bNaslovKomercrainoNeustrezno=true;
                }
            }
            if (mNarociloGlava.StatusPreverjanja!=null && mNarociloGlava.StatusPreverjanja.equalsIgnoreCase("1")){
                mDialogOddaj.txtTitle.setText(asc.getTranslatableText().getTranslatedText("Naročilo je v celoti komercialno neustrezno"));
                mDialogOddaj.txtContent.setText(asc.getTranslatableText().getTranslatedText("Celotno naročilo je komercialno neustrezno. Želite vseeno oddati naročilo?"));
            }
            else if (bNaslovKomercrainoNeustrezno){
                mDialogOddaj.txtTitle.setText(asc.getTranslatableText().getTranslatedText("Naročilo komercialno neustrezno"));
                mDialogOddaj.txtContent.setText(asc.getTranslatableText().getTranslatedText("Na naročilu so nekatere postavke komercialno neustrezne. Želite vseeno oddati naročilo?"));
            }
            else{
                mDialogOddaj.txtTitle.setVisibility(View.GONE);
                mDialogOddaj.txtContent.setText(asc.getTranslatableText().getTranslatedText("Oddaj naročilo?"));
            }
            mDialogOddaj.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDialogOddaj=null;
                }
            });
            mDialogOddaj.show();
        }
    }

    /**
     * Opens the date picker on the stored delivery date, at most once at a time, and refuses dates
     * before today, with the time removed. A failure while setting the minimum is printed and the
     * picker opens without it.
     */
    private void ShowDialogDate() {
        if (mDialog!=null) return;
        Calendar c = Calendar.getInstance();
        c.setTime(mNarociloGlava.DatumZeljeneDobave);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        mDialog = new DatePickerDialog(getActivity(),odsZeljeniDatumDobave,mYear, mMonth, mDay);
        mDialog.getDatePicker().setCalendarViewShown(false);
        Calendar mdate= Calendar.getInstance();
        try {
            mDialog.getDatePicker().setMinDate(Utils.getJustDate(mdate.getTime()).getTime());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        mDialog.setTitle(asc.getTranslatableText().getTranslatedText("Datum željene dobave"));
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog=null;
            }
        });
        mDialog.show();
    }
    //endregion

    //region Listeners
    private AdapterView.OnItemSelectedListener  oclPogojiDobaveSelected=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter!=null) {
                String pID=mAdapter.getIDForPosition(position);
                if (pID!=null) {
                    // ob spremembi pogojev dobave se stroški dostave ponovno pridobijo in naročilo preračuna
                    mNarociloGlava.PogojiDobave = pID;
                    cRetNarociloRelacijskiPodatki podatki = new cRetNarociloRelacijskiPodatki();
                    podatki.NarociloGlava = mNarociloGlava;
                    podatki.PP = mKupec;
                    podatki.VrstaPosla = mVrstaPosla;
                    oBus.AsyncGetStroskiDostaveZaNarocilo(podatki, new BusWSIQ.OnGetStroskiDostaveZaNarociloListener() {
                        @Override
                        public void OnStart() {

                        }

                        @Override
                        public void OnSuccess(cRetNarociloRelacijskiPodatki Podatki) {
                            mStroskiDostave.clear();
                            mStroskiDostave.addAll(Podatki.StroskiDostave);
                            StroskiDostave_NastaviVidljivost();
                            recalculateLocal(true,"Pogoji dobave");

                        }

                        @Override
                        public void OnError(String ErrorText) {

                        }
                    });
                }
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Turning e-mail sending off clears the recipient and the CC flag and redraws. Turning it on
     * is left to the host, which collects the recipient.
     */
    private View.OnClickListener oclEmailTo_Add_Delete=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mNarociloGlava.SePosljeNaEmail==true){
                mNarociloGlava.SePosljeNaEmail=false;
                mNarociloGlava.EmailPrejemnik=null;
                mNarociloGlava.SeKomercialistDodaVCC=false;
                ToScreen(mNarociloGlava,mNarociloPostavkeAll,true,true,true);
            }
            else {
                mListener.onFragmentWSIQ_NarociloGlavaEntry_AddMailTO();
            }
        }
    };
    /**
     * Editing the recipient is possible only while e-mail sending is on.
     */
    private View.OnClickListener oclEmailTo_Edit=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mNarociloGlava.SePosljeNaEmail==true){
                mListener.onFragmentWSIQ_NarociloGlavaEntry_AddMailTO();
            }
        }
    };

    private View.OnClickListener oclNarocilo_Save=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            shraniGlavo();
        }
    };

    private View.OnClickListener oclNarocilo_Send=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            posljiNarocilo_Korak1();
        }
    };
    private View.OnClickListener oclAddDostavnoMesto=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mListener!=null)
            {
                mListener.onFragmentWSIQ_NarociloGlavaEntry_AddDostavnoMesto();
            }
        }
    };

    private View.OnClickListener oclNarocilo_Delete=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ShowDeleteNarociloDialog();
        }
    };

    private View.OnClickListener oclNarocilo_Cancel=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancel drops the unsaved edits: the working copy mNarociloGlava is made again from
            // the last saved copy, keeping the location found since, and that copy is redrawn.
            ContentValues cv=locNarociloGlava.toContentValues();
            cv.remove(dbcIQNarociloGlava.CN_Lokacija_Latitude);
            cv.remove(dbcIQNarociloGlava.CN_Lokacija_Longitude);
            cv.remove(dbcIQNarociloGlava.CN_Lokacija_Accuracy);
            cv.remove(dbcIQNarociloGlava.CN_Lokacija_DatumUra);
            mNarociloGlava.fromContentValues(cv);
            ToScreen(locNarociloGlava,locNarociloPostavkeAll,true,true,true);
        }
    };

    /**
     * Fires on each keystroke in the percent field once mInit is set. A redraw's own setText calls
     * return early inside recalculateLocal.
     */
    private TextWatcher twCena=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mInit==true)
            {
                recalculateLocal(true," Odstotek popusta text changed");
            }
            return;
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * A delivery-cost percent edit recalculates in percent mode. ToBuffer inside recalculateLocal
     * picks up the new delivery-cost percent, and the order discount percent is taken again from
     * its own field.
     */
    private TextWatcher twStroskiDostave_Odstotek=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mInit==true){
                recalculateLocal(true," Stroski dostave text changed");
            }
            return;
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private CompoundButton.OnCheckedChangeListener occStroskiDostave_Gratis=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The extra mDelamPreracun check skips the call when the redraw of a running
            // recalculation ticks the box.
            if (mInit==true && mDelamPreracun==false) {
                recalculateLocal(true, "Stroški dostave chk");
            }
            return;
        }
    };




    /**
     * Fires on each keystroke in the amount field and recalculates in amount mode, turning the
     * amount into a percent.
     */
    private TextWatcher twZnesekPopusta=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mInit==true && mNarociloGlava!=null)
            {
                recalculateLocal(false,"Znesek popusta text changed");
            }
            return;
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private DatePickerDialog.OnDateSetListener odsZeljeniDatumDobave=new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Calendar.set keeps the current time of day, so the stored delivery date carries
            // today's clock time. The field is updated directly, without a recalculation.
            Calendar c = Calendar.getInstance();
            c.set(year, monthOfYear, dayOfMonth);
            mNarociloGlava.DatumZeljeneDobave=c.getTime();
            mEditFields.txtDatumDobave.setText(sdfGeneral.format(c.getTime()));
            mDialog=null;
        }
    };
    private View.OnClickListener oclDateZeljeniDatumDobave=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ShowDialogDate();
        }
    };

    //endregion

    //region Onclick()
    private View.OnClickListener ocl_StroskiDostave_PokaziAnalitiko=new  View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mListener.onFragmentWSIQ_NarociloGlavaEntry_PokaziAnalitikoStroskovDostave(mStroskiDostave);
        }
    };

    //endregion
    private void showToastMessage(String sMessage){
        // Any exception while building or showing the toast is printed and ignored.
        try{
            Toast.makeText(getActivity(), sMessage,Toast.LENGTH_LONG).show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A row view holder kept in the row's tag, so recycled rows skip findViewById.
     */
    public class cparHolder_Enum_View {
        protected TextView Naziv;
        public dbcWSIQ_PogojiDobave pEnum;
    }

    /**
     * Shows the delivery terms in a spinner: the closed spinner shows only the term ID, the
     * drop-down shows the ID and name. It reads the list passed in directly, so refilling that
     * list and calling notifyDataSetChanged updates it.
     */
    public class AdapterPogojiDobave extends ArrayAdapter<dbcWSIQ_PogojiDobave> {

        private final Activity mActivity;
        private final List<dbcWSIQ_PogojiDobave> mKlasifikacije;

        public AdapterPogojiDobave(Activity OrderReportActivity, List<dbcWSIQ_PogojiDobave> vrsteIZ_Klasifikacija) {
            super(OrderReportActivity, R.layout.row_spinner_title, vrsteIZ_Klasifikacija);
            this.mActivity = OrderReportActivity;
            this.mKlasifikacije = vrsteIZ_Klasifikacija;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View localView = convertView;
            final cparHolder_Enum_View holder;
            if (localView == null)
            {
                LayoutInflater mInflater = mActivity.getLayoutInflater();
                localView = mInflater.inflate(R.layout.row_spinner_title, null);
                holder = new cparHolder_Enum_View();
                holder.Naziv = (TextView) localView.findViewById(R.id.txtSpinner_Title);
                localView.setTag(holder);
            }
            else
            {
                holder = (cparHolder_Enum_View) localView.getTag();
            }
            dbcWSIQ_PogojiDobave p = this.mKlasifikacije.get(position);
            holder.Naziv.setText(p.PogojiDobaveID);
            holder.pEnum = p;
            return localView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View localView = convertView;
            final cparHolder_Enum_View holder;
            if (localView == null)
            {
                LayoutInflater mInflater = mActivity.getLayoutInflater();
                localView = mInflater.inflate(R.layout.row_spinner_item, null);
                holder = new cparHolder_Enum_View();
                holder.Naziv = (TextView) localView.findViewById(R.id.txtSpinner_Item);
                localView.setTag(holder);
            }
            else
            {
                holder = (cparHolder_Enum_View) localView.getTag();
            }
            dbcWSIQ_PogojiDobave p = this.mKlasifikacije.get(position);
            holder.Naziv.setText(p.PogojiDobaveID + " " + p.Naziv);

            holder.pEnum = p;
            return localView;
        }

        @Override
        public int getCount() {
            return this.mKlasifikacije.size();
        }

        /**
         * Returns the index of the last term whose ID matches ignoring case, or -1 when none
         * matches. For example, "b" in [A, B] gives 1.
         */
        public int getPosition(String sID) {
            int iList = -1;

            for (int i=0; i<this.mKlasifikacije.size(); i++)	{
                if ( this.mKlasifikacije.get(i).PogojiDobaveID.equalsIgnoreCase(sID)  )
                {
                    iList=i; // Store the row number when found
                }
            }
            return iList;
        }
        /**
         * Returns the term ID at a position, or an empty string for a negative position.
         */
        public String getIDForPosition(int position) {
            if (position > -1 && this.mKlasifikacije.size()>=position) {
                dbcWSIQ_PogojiDobave am = this.mKlasifikacije.get(position);
                return am.PogojiDobaveID;
            }
            else{
                return "";
            }
        }
    }
    /**
     * Events the host activity must handle: deletion, submission, save, e-mail recipient entry,
     * adding a delivery address, and showing the delivery-cost breakdown.
     */
    public interface onFragmentWSIQ_NarociloGlavaEntryListener {
        public void onFragmentWSIQ_NarociloGlavaEntry_PokaziAnalitikoStroskovDostave(ArrayList<czzStroskiDostaveNarocilo> StroskiDostave);
        public void onFragmentWSIQ_NarociloGlavaEntry_NarociloDeleted();
        public void onFragmentWSIQ_NarociloGlavaEntry_NarociloOddano();
        public void onFragmentWSIQ_NarociloGlavaEntry_NarociloSaved();
        public void onFragmentWSIQ_NarociloGlavaEntry_AddMailTO();
        public void onFragmentWSIQ_NarociloGlavaEntry_AddDostavnoMesto();
    }

    /**
     * Row view holder for the delivery-address spinner, kept in the row's tag.
     */
    public class cparHolder_PPNaslovDostave_View {
        protected TextView Naziv;
        public dbcWSIQ_PPNaslovDostave PNaslovDostave;
    }
    /**
     * Shows the delivery addresses in a spinner: the closed spinner shows the street, post code,
     * place and then the trimmed name, while the drop-down puts the name first. It reads the list
     * passed in directly.
     */
    public class AdapterNaslovDostave extends ArrayAdapter<dbcWSIQ_PPNaslovDostave> {

        private final Activity mActivity;
        private final List<dbcWSIQ_PPNaslovDostave> mKlasifikacije;

        public AdapterNaslovDostave(Activity CircurProcess2Activity, List<dbcWSIQ_PPNaslovDostave> vrsteIZ_Klasifikacija) {
            super(CircurProcess2Activity, R.layout.row_spinner_title_multiline, vrsteIZ_Klasifikacija);
            this.mActivity = CircurProcess2Activity;
            this.mKlasifikacije = vrsteIZ_Klasifikacija;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View localView = convertView;
            final FragmentWSIQ_NarociloGlavaEntry.cparHolder_PPNaslovDostave_View holder;
            if (localView == null)
            {
                LayoutInflater mInflater = mActivity.getLayoutInflater();
                localView = mInflater.inflate(R.layout.row_spinner_title_multiline, null);
                holder = new FragmentWSIQ_NarociloGlavaEntry.cparHolder_PPNaslovDostave_View();
                holder.Naziv = (TextView) localView.findViewById(R.id.txtSpinner_Title);
                localView.setTag(holder);
            }
            else
            {
                holder = (FragmentWSIQ_NarociloGlavaEntry.cparHolder_PPNaslovDostave_View) localView.getTag();
            }
            dbcWSIQ_PPNaslovDostave p = this.mKlasifikacije.get(position);
            holder.Naziv.setText(p.Ulica.trim() + ", " + p.PostaID + " " + p.Kraj  + " - "   + p.Naziv.trim());
            holder.PNaslovDostave= p;
            return localView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            FragmentWSIQ_NarociloGlavaEntry.cparHolder_PPNaslovDostave_View holder;
            if (convertView == null)
            {
                LayoutInflater mInflater = mActivity.getLayoutInflater();
                convertView = mInflater.inflate(R.layout.row_spinner_item_multiline, null);
                holder = new FragmentWSIQ_NarociloGlavaEntry.cparHolder_PPNaslovDostave_View();
                holder.Naziv = (TextView) convertView.findViewById(R.id.txtSpinner_Item);
                convertView.setTag(holder);
            }
            else
            {
                holder = (FragmentWSIQ_NarociloGlavaEntry.cparHolder_PPNaslovDostave_View) convertView.getTag();
            }
            dbcWSIQ_PPNaslovDostave p = this.mKlasifikacije.get(position);
            holder.Naziv.setText(p.Naziv.trim()+ ", " + p.Ulica + ", " + p.PostaID + " " + p.Kraj);
            holder.PNaslovDostave = p;
            return convertView;
        }

        @Override
        public int getCount() {
            return this.mKlasifikacije.size();
        }

        /**
         * Returns the index of the last address with a matching ID, or -1 when none matches.
         */
        public int getPosition(int ID) {
            int iList = -1;
            for (int i=0; i<this.mKlasifikacije.size(); i++)	{
                if ( this.mKlasifikacije.get(i).PPNaslovDostaveID == ID )
                {
                    iList=i; // Store the row number when found
                }
            }

            return iList;
        }
        /**
         * Returns the address ID at a position, or 0 for a negative position, which the fragment
         * also treats as no stored address.
         */
        public int getIDForPosition(int position) {
            if (position > -1 && this.mKlasifikacije.size()>=position) {
                dbcWSIQ_PPNaslovDostave am = this.mKlasifikacije.get(position);
                return am.PPNaslovDostaveID;
            }
            else{
                return 0;
            }
        }
    }
}
