/*
 * Edits one item of an item list in an Android Fragment. Price, discount percentage and quantity
 * fields are filled from mNarociloPostavka, recalculated into a line value and an S1 amount on
 * each keystroke, and copied back before validation. The host passes the article, its WSIQ_Cenik
 * and WSIQ_Pakiranje lists, mNarociloGlava, the edited item and the full item list through
 * setData. onResume then puts the values on screen and asks the web service for price and stock
 * data, whose reply rebuilds an information panel. shraniPostavko validates the item, saves it
 * through BusWSIQ and notifies the host activity, which must implement the listener interface.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_StanjeZalogeArtikla;
import si.Cynerio.IQube.Data.DSOArtikelOdprteNabave;
import si.Cynerio.IQube.Data.DSOArtikelZadnjaCena;
import si.Cynerio.IQube.Data.DSOArtikelZaloga;
import si.Cynerio.IQube.Data.DSOOdprtoProdajnoNarocilo;
import si.Cynerio.IQube.Data.DSOResult_ArtikelCenaZaloga;
import si.Cynerio.IQube.Data.StanjeKomisijeZaOdjavo.cResStanjeKomisijeZaOdjavo;
import si.Cynerio.IQube.Data.StanjeKomisijeZaOdjavo.cStanjeKomisijeZaOdjavo;
import si.Cynerio.IQube.DataWSIQ.cRetCenikPakiranje;
import si.Cynerio.IQube.DataWSIQ.czzStroskiDostaveNarocilo;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Cenik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Pakiranje;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.InputFilterMinMax;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.View.CynerioTextView;

/**
 * Works on the objects passed to setData, not on copies: the item is edited in place, so the host
 * sees every change through its own reference. setData must supply a non-null article,
 * mNarociloGlava and item before onResume, because ToScreen and the stock request read them
 * without null checks.
 */
public class FragmentWSIQ_ArtikelEntry extends Fragment {

    /**
     * Application-wide singleton that supplies translations, agent settings, the discount rank
     * table and the web service. It is fetched in onActivityCreated, which the fragment lifecycle
     * runs before onResume.
     */
    private ApplicationSingletonClass asc;
    /**
     * Business helper used to look up the alternative article's prices, recalculate the S1
     * percentage, save the item and reload the item list. It is created in onActivityCreated.
     */
    private BusWSIQ oBus;

    /**
     * Host activity, cast in onAttach. It receives the saved-item, article-swap and show-images
     * events.
     */
    private onFragmentWSIQ_ArtikelEntryListener mListener;
    private LinearLayout linlaHeaderProgress;

    private dbcWSIQ_Artikel mArtikel;
    private cRetCenikPakiranje mCenikPakiranje;
    private dbcIQNarociloGlava mNarociloGlava;
    private dbcIQNarociloPostavka mNarociloPostavka;
    /**
     * Every item of the document, shared with the caller by reference. Saving passes the list to
     * BusWSIQ, and cancelEditPostavke refills it in place.
     */
    private ArrayList<dbcIQNarociloPostavka> mNarociloPostavkeAll;
    private dbcWSIQ_PP mPP;
    private DSOAnalys_StanjeZalogeArtikla mZalogaArtikla;

    /**
     * Balance record for this article, either supplied through setData or fetched in onResume.
     * shraniPostavko caps the quantity at its KolicinaSaldoSPredverjem, and locDraw shows the
     * record only when its ArtikelID matches the current article.
     */
    private cStanjeKomisijeZaOdjavo mStanjeKomisijeZaOdjavo;

    /**
     * Grouped display formats with exactly two or four decimals. They are used only for read-only
     * labels, never for text that is parsed back.
     */
    NumberFormat dformat2 = NumberFormat.getInstance();
    NumberFormat dformat4 = NumberFormat.getInstance();
    /**
     * Ungrouped formats for the editable fields. ToBuffer and recalculateLocal only swap a comma
     * for a dot before Double.parseDouble, so a grouping separator would break the parse. For
     * example, 1234.5 shown as "1.234,50" would become "1.234.50" and be read as zero.
     */
    NumberFormat dEditformat0 = NumberFormat.getInstance();
    NumberFormat dEditformat2 = NumberFormat.getInstance();
    NumberFormat dEditformat4 = NumberFormat.getInstance();
    /**
     * Price edit format. Its decimal count follows mNarociloGlava.StDecimalkCena and is set in
     * setData and again in every ToScreen.
     */
    NumberFormat dEditformat_Cena = NumberFormat.getInstance();
    /**
     * Day.month.year pattern used for the dates in the last-price, open-order and
     * ArtikelOdprteNabave rows.
     */
    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Latest reply from getArtikelCenaZalogaZaPP. It stays null until the first OnSuccess, and
     * while it is null locDraw leaves out the ArtikelZadnjaCena, ArtikelZaloga and
     * ArtikelOdprteNabave sections.
     */
    private DSOResult_ArtikelCenaZaloga mResult = null;

    /**
     * Its flags decide which fields are editable, whether packaging and the balance are checked,
     * whether the alternative article is offered, and how many last prices are shown.
     */
    private dbcWSIQ_VrstaPosla mVrstaPosla = null;
    /**
     * Passed unchanged to ShraniPostavkoNarocila when the item is saved.
     */
    private ArrayList<czzStroskiDostaveNarocilo> mStroskiDostave = new ArrayList<czzStroskiDostaveNarocilo>();

    /**
     * Kept from onCreateView so that locDraw can build panel rows later, including from the web
     * service callback.
     */
    LayoutInflater mInflater = null;

    /**
     * Created together with the fragment. Its view fields stay null until onCreateView fills them,
     * which is why setData and checkEditFields test them for null.
     */
    private cArtikelEntry_Fields mEditFields = new cArtikelEntry_Fields();

    /**
     * Holds the views of the entry screen: the three editable inputs, the alternative-article
     * block, the value and S1 labels, the header labels, and the container that locDraw refills.
     */
    private class cArtikelEntry_Fields {
        EditText txtCena;
        EditText txtRabat;
        EditText txtKolicina;
        LinearLayout linlaNadomestni;
        LinearLayout linlaNadom_Zamenjaj;
        TextView txtNad_Naslov;
        TextView txtNad_Naziv;
        TextView txtNad_Oznaka;
        TextView txtNadom_Zamenjaj;
        TextView txtVrednost;

        TextView txtProvizijaVrednost; // provizijska vrednost/znesek S1 provizije
        LinearLayout linlaProvizija;

        LinearLayout linlaContent;
        TextView lblKolicina;
        TextView lblVrednost;
        TextView lblCena;
        TextView lblRabat;
        TextView lblArtikelNaziv;
        TextView lblArtikelOznaka;
    }

    /**
     * Stores the references, sets the price format's decimals from mNarociloGlava, then sets the
     * quantity filter and the field states if the views already exist. narocilo is read at once,
     * so it must not be null; artikel and narocilo_postavka are later read unchecked in ToScreen.
     */
    public void setData(dbcWSIQ_Artikel artikel, cRetCenikPakiranje cenikPakiranje
            , dbcIQNarociloGlava narocilo, dbcIQNarociloPostavka narocilo_postavka
            , ArrayList<dbcIQNarociloPostavka> narocilo_postavkeAll, dbcWSIQ_VrstaPosla vrstaPosla
            , DSOAnalys_StanjeZalogeArtikla narocilo_ArtikelZaloga, dbcWSIQ_PP pp
            , cStanjeKomisijeZaOdjavo stanjeKomisijeZaOdjavo
            , ArrayList<czzStroskiDostaveNarocilo> stroskiDostave) {

        mArtikel = artikel;
        mCenikPakiranje = cenikPakiranje;
        mNarociloGlava = narocilo;
        mNarociloPostavka = narocilo_postavka;
        mNarociloPostavkeAll = narocilo_postavkeAll;
        mVrstaPosla = vrstaPosla;
        // Example: StDecimalkCena 3 formats a price of 12.5 as "12.500".
        dEditformat_Cena.setMinimumFractionDigits(mNarociloGlava.StDecimalkCena);
        dEditformat_Cena.setMaximumFractionDigits(mNarociloGlava.StDecimalkCena);
        mStroskiDostave = stroskiDostave;
        mPP = pp;
        mZalogaArtikla = narocilo_ArtikelZaloga;
        mStanjeKomisijeZaOdjavo = stanjeKomisijeZaOdjavo;

        // Whole-number articles accept integers up to 9999999; other articles accept two decimals.
        // setFilters replaces any earlier filter. onCreateView makes the same choice, so whichever
        // of the two runs last with both the article and the view present installs the filter.
        if (mArtikel != null) {
            if (mEditFields.txtKolicina != null) {
                if (mArtikel.SeVodiVCelihStevilih) {
                    mEditFields.txtKolicina.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9999999", 0)});
                }
                else {
                    mEditFields.txtKolicina.setFilters(new InputFilter[]{new InputFilterMinMax("0.00", "9999999.99", 2)});
                }
            }
        }

        // Recomputes field editability, the price filter, the alternative-article block and the S1
        // row for the new data.
        checkEditFields();
    }

    /**
     * Copies the field text into the item first, then returns the same object the fragment keeps
     * editing, not a copy.
     */
    public dbcIQNarociloPostavka getCurrentPostavka() {
        ToBuffer();
        return mNarociloPostavka;
    }

    /**
     * Checks the item without saving it. It copies the fields, then returns false with a toast
     * when the quantity or the price is zero. Any exception also gives false, with no message.
     * Unlike shraniPostavko, it does not check the balance, packaging or maximum discount.
     */
    public boolean CheckSave() {
        boolean bRet = false;
        try {
            ToBuffer();
            // An exact comparison works here because ToBuffer stores 0.0 for empty or unparsable
            // text.
            if (mNarociloPostavka.Kolicina == 0.0) {
                showToastMessage(asc.getTranslatableText().getTranslatedText("Vnesite koli\u010dino"));
            }
            else {
                if (mNarociloPostavka.Cena == 0.0) {
                    showToastMessage(asc.getTranslatableText().getTranslatedText("Vnesite ceno"));
                }
                else {
                    bRet = true;
                }
            }
        } catch (Exception e) {

        }

        return bRet;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fetched only once per instance; onResume relies on it being set here.
        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }

        mEditFields.txtCena.setHint("");
        mEditFields.txtKolicina.setHint("");
        mEditFields.txtRabat.setHint("");

        // Header labels come from the translation table, looked up by the literal text passed in.
        mEditFields.lblCena.setText(asc.getTranslatableText().getTranslatedText("Cena"));
        mEditFields.lblKolicina.setText(asc.getTranslatableText().getTranslatedText("Koli\u010dina"));
        mEditFields.lblRabat.setText(asc.getTranslatableText().getTranslatedText("Rabat"));
        mEditFields.lblVrednost.setText(asc.getTranslatableText().getTranslatedText("Vrednost"));

        mEditFields.txtNad_Naslov.setText(asc.getTranslatableText().getTranslatedText("Nadomestni artikel").toUpperCase());
        mEditFields.txtNadom_Zamenjaj.setText(asc.getTranslatableText().getTranslatedText("Zamenjaj"));

        // Display format with grouping and exactly two decimals: 1234.5 becomes "1.234,50" or
        // "1,234.50", depending on the device locale.
        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);

        dformat4.setGroupingUsed(true);
        dformat4.setMaximumFractionDigits(4);
        dformat4.setMinimumFractionDigits(4);

        // Edit formats use no grouping so the text parses back. dEditformat0 is used for
        // whole-number quantities.
        dEditformat0.setGroupingUsed(false);
        dEditformat0.setMaximumFractionDigits(0);
        dEditformat0.setMinimumFractionDigits(0);

        dEditformat2.setGroupingUsed(false);
        dEditformat2.setMaximumFractionDigits(2);
        dEditformat2.setMinimumFractionDigits(2);

        dEditformat4.setGroupingUsed(false);
        dEditformat4.setMaximumFractionDigits(4);
        dEditformat4.setMinimumFractionDigits(4);

        // Built from the activity. checkEditFields uses it to look up the alternative article's
        // prices, so that path needs this callback to have run first.
        oBus = new BusWSIQ(getActivity());
    }

    /**
     * Contract the host activity must implement; onAttach enforces it.
     */
    public interface onFragmentWSIQ_ArtikelEntryListener {
        void onFragmentWSIQ_ArtikelEntry_PokaziArtikelImage();
        void onFragmentWSIQ_ArtikelEntry_PostavkaSaved(dbcIQNarociloGlava narocilo, dbcIQNarociloPostavka narociloPostavka);
        void onFragmentWSIQ_ArtikelEntry_ZamenjavaArtikla(dbcIQNarociloPostavka postavka, dbcWSIQ_Artikel nadomestniArtikel, cRetCenikPakiranje nadomestniCenikPakiranje);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement the interface, a ClassCastException naming the
            // activity is thrown at once.
            mListener = (onFragmentWSIQ_ArtikelEntryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_ArtikelEntryListener");
        }
    }

    /**
     * Inflates the entry layout, caches its views, installs the input filters and the shared text
     * watcher, and hides the alternative-article block until checkEditFields decides to show it.
     * Values are not put on screen here; ToScreen does that in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_wsiq_order_vnos_postavka, container, false);

        linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);

        mEditFields.txtKolicina = (EditText) v.findViewById(R.id.editKolicina);
        mEditFields.txtRabat = (EditText) v.findViewById(R.id.editRabat);
        mEditFields.txtCena = (EditText) v.findViewById(R.id.editCena);
        mEditFields.txtVrednost = (TextView) v.findViewById(R.id.txtVrednostNarocila);
        mEditFields.txtProvizijaVrednost = (TextView) v.findViewById(R.id.txtProvizijaVrednost);

        mEditFields.lblKolicina = (TextView) v.findViewById(R.id.txtHeaderTitleKolicina);
        mEditFields.lblVrednost = (TextView) v.findViewById(R.id.txtHeaderTitleVrednost);
        mEditFields.lblCena = (TextView) v.findViewById(R.id.txtHeaderTitleCena);
        mEditFields.lblRabat = (TextView) v.findViewById(R.id.txtHeaderTitleRabat);
        mEditFields.lblArtikelOznaka = (TextView) v.findViewById(R.id.txtArtikel_Oznaka);
        mEditFields.lblArtikelNaziv = (TextView) v.findViewById(R.id.txtArtikel_Naziv);

        mEditFields.linlaContent = (LinearLayout) v.findViewById(R.id.linla_Content);

        mInflater = inflater;

        // Select-all on focus makes typing after a tap replace the value instead of appending to
        // it.
        mEditFields.txtCena.setSelectAllOnFocus(true);
        mEditFields.txtKolicina.setSelectAllOnFocus(true);
        mEditFields.txtRabat.setSelectAllOnFocus(true);

        // Discount is limited to 0–100 with two decimals, which keeps (100 − discount) / 100 in
        // recalculateLocal between 0 and 1.
        mEditFields.txtRabat.setFilters(new InputFilter[]{new InputFilterMinMax("0.00", "100.00", 2)});
        // Default four-decimal price filter. checkEditFields replaces it according to
        // StDecimalkCena once mVrstaPosla is known.
        mEditFields.txtCena.setFilters(new InputFilter[]{new InputFilterMinMax("0.0000", "9999999.9999", 4)});

        // All three inputs share one watcher, so a change to any of them recalculates the value
        // and the S1 amount.
        mEditFields.txtCena.addTextChangedListener(twCena);
        mEditFields.txtKolicina.addTextChangedListener(twCena);
        mEditFields.txtRabat.addTextChangedListener(twCena);

        mEditFields.linlaNadomestni = (LinearLayout) v.findViewById(R.id.linlaNadomestniArtikel);
        mEditFields.linlaNadom_Zamenjaj = (LinearLayout) v.findViewById(R.id.linlaZamenjaj);
        mEditFields.txtNad_Naslov = (TextView) v.findViewById(R.id.lblNadomestniArtikel);
        mEditFields.txtNad_Oznaka = (TextView) v.findViewById(R.id.txtArtikelNadomestni_Oznaka);
        mEditFields.txtNad_Naziv = (TextView) v.findViewById(R.id.txtArtikelNadomestni_Naziv);
        mEditFields.txtNadom_Zamenjaj = (TextView) v.findViewById(R.id.txtZamenjaj);

        // GONE removes the block from the layout. The S1 row is set INVISIBLE instead, so it keeps
        // its space.
        mEditFields.linlaNadomestni.setVisibility(View.GONE);
        mEditFields.linlaNadom_Zamenjaj.setOnClickListener(ocl_ZamenjajArtikelZNadomestnim);

        mEditFields.linlaProvizija = (LinearLayout) v.findViewById(R.id.linlaProvizija);
        mEditFields.linlaProvizija.setVisibility(View.INVISIBLE);

        // Takes effect only when setData ran before the view existed; otherwise the filter from
        // setData applies.
        if (mArtikel != null) {
            if (mEditFields.txtKolicina != null) {
                if (mArtikel.SeVodiVCelihStevilih) {
                    mEditFields.txtKolicina.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9999999", 0)});
                }
                else {
                    mEditFields.txtKolicina.setFilters(new InputFilter[]{new InputFilterMinMax("0.00", "9999999.99", 2)});
                }
            }
        }

        return v;
    }

    /**
     * Order matters. The reply listener is registered before the request is sent, and ToScreen
     * fills the fields before the request, so the panel first shows local data and is redrawn when
     * the reply arrives.
     */
    @Override
    public void onResume() {
        super.onResume();

        RegisterListener_Zaloge();

        try {
            checkEditFields();
            ToScreen();
            // The reply goes to the listener set in RegisterListener_Zaloge, which stores it in
            // mResult and calls locDraw.
            asc.getWebService().getArtikelCenaZalogaZaPP(mArtikel.ArtikelID, mNarociloGlava.PPKupecID);

            // When JeOdjavaKomisije is set without JeKomisija and setData gave no balance, the
            // balance for this article, buyer and recipient is fetched so that shraniPostavko can
            // cap the quantity.
            if (mVrstaPosla != null) {
                if ((mVrstaPosla.JeOdjavaKomisije) && (!mVrstaPosla.JeKomisija)) {
                    if (mStanjeKomisijeZaOdjavo == null) {

                        asc.getWebService().getStanjeKomisijeZaOdjavoZaArtikel(2, mNarociloGlava.PPKupecID, mNarociloGlava.PPPrejemnikID, mArtikel.ArtikelID, new WebService.OnStanjeKomisijeZaOdjavoListener() {

                            @Override
                            public void OnStart() {

                            }

                            @Override
                            public void OnSuccess(cResStanjeKomisijeZaOdjavo objResult) {
                                if (objResult != null) {
                                    if (!objResult.HasErrors) {
                                        if (objResult.StanjeKomisije != null) {
                                            // Only a single matching record is taken. An empty
                                            // list, several records, errors or a null reply leave
                                            // the balance null, and shraniPostavko then skips the
                                            // cap.
                                            if (objResult.StanjeKomisije.size() == 1) {
                                                mStanjeKomisijeZaOdjavo = objResult.StanjeKomisije.get(0);
                                                ToScreen();
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void OnError(int errorcode, String errormessage) {
                            }
                        });
                    }
                }
            }

        } catch (Exception e) {
            // Any exception from the refresh or the requests is only printed. The rest of onResume
            // is skipped, and the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Copies the typed values into the item object. Nothing is written to the Bundle, so the
     * values last only as long as the caller keeps that object.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ToBuffer();
    }

    /**
     * Clears the reply listener so that a response arriving after the view is gone does not call
     * locDraw on it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UnRegisterListener_Zaloge();
    }

    /**
     * Each setText here fires the shared watcher. Quantity is written outside the guard and
     * discount inside it; price is written last, outside the guard, so the final recalculation
     * sees all three fields filled.
     */
    private void ToScreen() {
        mEditFields.lblArtikelNaziv.setText(mArtikel.Naziv);
        mEditFields.lblArtikelOznaka.setText(mArtikel.Oznaka);

        // Whole-number articles show 3.0 as "3"; other articles show it as "3.00".
        if (mArtikel.SeVodiVCelihStevilih) {
            mEditFields.txtKolicina.setText(dEditformat0.format(mNarociloPostavka.Kolicina));
        }
        else {
            mEditFields.txtKolicina.setText(dEditformat2.format(mNarociloPostavka.Kolicina));
        }

        // Re-applied on every refresh, ungrouped, so that ToBuffer can parse the price text back.
        dEditformat_Cena.setGroupingUsed(false);
        dEditformat_Cena.setMaximumFractionDigits(mNarociloGlava.StDecimalkCena);
        dEditformat_Cena.setMinimumFractionDigits(mNarociloGlava.StDecimalkCena);

        // Blocks recalculation while the discount is written, because txtCena still holds the
        // previous price at that point.
        bDelamPreracun = true;

        mEditFields.txtRabat.setText(dEditformat2.format(mNarociloPostavka.OdstotekRabata));
        mEditFields.txtVrednost.setText(dEditformat2.format(mNarociloPostavka.Vrednost));
        mEditFields.txtProvizijaVrednost.setText(dformat2.format(mNarociloPostavka.S1_Znesek));

        // Released before the price is written, so this last setText triggers one full
        // recalculation of the value and the S1 amount.
        bDelamPreracun = false;
        mEditFields.txtCena.setText(dEditformat_Cena.format(mNarociloPostavka.Cena));

        locDraw();
    }

    /**
     * Copies the three input texts into the item. A comma becomes a dot, and empty or unparsable
     * text becomes 0.0: "12,5" gives 12.5 and "" gives 0.0. If a field has not been created yet,
     * the item's value stays unchanged.
     */
    private void ToBuffer() {
        if (mEditFields.txtCena != null) {
            try {
                String tRaw = mEditFields.txtCena.getText().toString().replace(",", ".");
                mNarociloPostavka.Cena = Double.parseDouble(tRaw);
            }
            catch (Exception ignore) {
                mNarociloPostavka.Cena = 0.0;
            }
        }
        if (mEditFields.txtRabat != null) {
            try {
                String tRaw = mEditFields.txtRabat.getText().toString().replace(",", ".");
                mNarociloPostavka.OdstotekRabata = Double.parseDouble(tRaw);
            }
            catch (Exception ignore) {
                mNarociloPostavka.OdstotekRabata = 0.0;
            }
        }
        if (mEditFields.txtKolicina != null) {
            try {
                String tRaw = mEditFields.txtKolicina.getText().toString().replace(",", ".");
                mNarociloPostavka.Kolicina = Double.parseDouble(tRaw);
            }
            catch (Exception ignore) {
                mNarociloPostavka.Kolicina = 0.0;
            }
        }
    }

    /**
     * Sets field editability, the price filter, the alternative-article block and the S1 row.
     * Price and discount rules apply only when mVrstaPosla and txtCena are set; the other two
     * parts run regardless.
     */
    private void checkEditFields() {
        if (mEditFields != null) {
            if (mEditFields.txtCena != null) {
                if (mVrstaPosla != null) {
                    // Even with price-correction rights, the price stays locked when the first
                    // WSIQ_Cenik entry has a non-zero PPID. recalculateLocal and shraniPostavko
                    // enforce that entry's price anyway.
                    if (mVrstaPosla.SeLahkoPopraviCene) {
                        mEditFields.txtCena.setEnabled(true);
                        if (mCenikPakiranje != null) {
                            if (mCenikPakiranje.WSIQ_Cenik != null) {
                                if (mCenikPakiranje.WSIQ_Cenik.size() > 0) {
                                    if (mCenikPakiranje.WSIQ_Cenik.get(0).PPID != 0) {
                                        mEditFields.txtCena.setEnabled(false);
                                    }
                                }
                            }
                        }
                    }
                    else {
                        // Without price-correction rights, the price is locked whenever WSIQ_Cenik
                        // has entries. It is editable only when the list is null or empty, so
                        // there is no price to take from it.
                        if (mCenikPakiranje != null) {
                            if (mCenikPakiranje.WSIQ_Cenik != null) {
                                if (mCenikPakiranje.WSIQ_Cenik.size() > 0) {
                                    mEditFields.txtCena.setEnabled(false);
                                }
                                else {
                                    mEditFields.txtCena.setEnabled(true);
                                }
                            }
                            else {
                                mEditFields.txtCena.setEnabled(true);
                            }
                        }
                        else {
                            mEditFields.txtCena.setEnabled(true);
                        }
                    }

                    // Discount editability depends on SeLahkoPopraviRabat alone.
                    if (mVrstaPosla.SeLahkoPopraviRabat) {
                        mEditFields.txtRabat.setEnabled(true);
                    }
                    else {
                        mEditFields.txtRabat.setEnabled(false);
                    }

                    // StDecimalkCena values 4, 3, 2 and 1 allow that many decimals. Any other
                    // value, 0 included, allows integers only.
                    if (mNarociloGlava.StDecimalkCena == 4) {
                        mEditFields.txtCena.setFilters(new InputFilter[]{new InputFilterMinMax("0.0000", "9999999.9999", 4)});
                    }
                    else {
                        if (mNarociloGlava.StDecimalkCena == 3) {
                            mEditFields.txtCena.setFilters(new InputFilter[]{new InputFilterMinMax("0.000", "9999999.999", 3)});
                        }
                        else {
                            if (mNarociloGlava.StDecimalkCena == 2) {
                                mEditFields.txtCena.setFilters(new InputFilter[]{new InputFilterMinMax("0.00", "9999999.99", 2)});
                            }
                            else {
                                if (mNarociloGlava.StDecimalkCena == 1) {
                                    mEditFields.txtCena.setFilters(new InputFilter[]{new InputFilterMinMax("0.0", "9999999.9", 1)});
                                }
                                else {
                                    mEditFields.txtCena.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9999999", 0)});
                                }
                            }
                        }
                    }
                }
            }
        }

        if (mEditFields != null && mArtikel != null) {
            if (mEditFields.linlaNadomestni != null) {
                // Besides the existing rule below, the block is hidden when NadomestniArtikelID
                // equals ArtikelID, and also for the JeOdjavaKomisije-without-JeKomisija case.
                if ((mArtikel.ArtikelID != mArtikel.NadomestniArtikelID) && ((mNarociloPostavka.PRAkcijskiSetID == null) || (mNarociloPostavka.PRAkcijskiSetID.isEmpty()))) {
                    // Ne kažem ponudbe zamenjave artikla, če je artikel del akcije
                    if ((mVrstaPosla != null) && (mVrstaPosla.JeOdjavaKomisije) && (!mVrstaPosla.JeKomisija)) {
                        mEditFields.linlaNadomestni.setVisibility(View.GONE);
                    } else {
                        mEditFields.linlaNadomestni.setVisibility(View.VISIBLE);
                        // Looks up the alternative article's prices for this recipient, buyer,
                        // TipCenikaID and currency through oBus, on the calling thread. The result
                        // is stored as the click target's tag, where
                        // ocl_ZamenjajArtikelZNadomestnim reads it back.
                        cRetCenikPakiranje mNadomestniCenik = oBus.getCenoArtiklaPartner(mArtikel.NadomestniArtikelID, mNarociloGlava.PPPrejemnikID, mNarociloGlava.PPKupecID, mNarociloGlava.TipCenikaID, mNarociloGlava.ValutaID, true);
                        if (mNadomestniCenik != null) {
                            mEditFields.txtNad_Oznaka.setText(mNadomestniCenik.Artikel.Oznaka);
                            mEditFields.txtNad_Naziv.setText(mNadomestniCenik.Artikel.Naziv);
                            mEditFields.linlaNadom_Zamenjaj.setTag(mNadomestniCenik);
                        }
                    }
                }
                else {
                    mEditFields.linlaNadomestni.setVisibility(View.GONE);
                }
            }
        }

        if (mEditFields != null) {
            if (mEditFields.linlaProvizija != null) {
                // INVISIBLE rather than GONE keeps the row's space when the agent settings hide
                // the S1 amount.
                if (asc.getAgentNastavitve().SeKazeProvizijaS1) {
                    mEditFields.linlaProvizija.setVisibility(View.VISIBLE);
                }
                else {
                    mEditFields.linlaProvizija.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Recalculates on every character typed into, or set by code on, price, discount or quantity.
     * The other two callbacks are empty.
     */
    private TextWatcher twCena = new TextWatcher() {
        public void afterTextChanged(Editable s)
        {
        }
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after)
        {
        }
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count)
        {
            recalculateLocal();
        }
    };

    /**
     * Re-entrancy flag shared by recalculateLocal and ToScreen. While it is true,
     * watcher-triggered recalculations return at once.
     */
    private boolean bDelamPreracun = false;

    /**
     * Computes the value and the S1 amount from the three fields, and may overwrite the price with
     * that of a WSIQ_Cenik entry with non-zero PPID. Example with two price decimals: price 12.50,
     * discount 10, quantity 4 gives a net 11.25 and a value of 45.00. With 5 % from
     * PRST_RecalculateOdstotek, the S1 amount is 2.25.
     */
    private void recalculateLocal() {
        double dNeto, dGross, dQty, dRebate;

        // Stops recursion, because setText calls made during a recalculation would fire this
        // watcher again.
        if (bDelamPreracun) {
            return;
        }

        bDelamPreracun = true;

        dGross = 0.0;
        try {
            // Unparsable or empty fields count as 0, so an empty quantity gives a value of 0
            // instead of an error.
            String tGross = mEditFields.txtCena.getText().toString().replace(",", ".");
            dGross = Double.parseDouble(tGross);
        } catch (Exception e) {
        }

        dRebate = 0.0;
        try {
            String tGross = mEditFields.txtRabat.getText().toString().replace(",", ".");
            dRebate = Double.parseDouble(tGross);
        } catch (Exception e) {
        }

        dQty = 0.0;
        try {
            String tGross = mEditFields.txtKolicina.getText().toString().replace(",", ".");
            dQty = Double.parseDouble(tGross);
        } catch (Exception e) {
        }

        // The first entry matching the quantity decides. Entries with KolicinaOD 0 or 1 match any
        // quantity, so a list whose first entry has KolicinaOD 1 always stops there.
        if (mCenikPakiranje != null) {
            if (mCenikPakiranje.WSIQ_Cenik != null) {
                for (dbcWSIQ_Cenik cenik : mCenikPakiranje.WSIQ_Cenik) {
                    if ((cenik.KolicinaOD == 0.0) || (cenik.KolicinaOD == 1.0) || (cenik.KolicinaOD <= dQty)) {
                        if (cenik.PPID != 0) {
                            if (dGross != cenik.Cena) { // pozor po recalculation+setText sproži TextListener
                                dGross = Utils.round(cenik.Cena, mNarociloGlava.StDecimalkCena);
                                // The watcher is detached around setText so this write does not
                                // fire onTextChanged while the calculation is still in progress.
                                mEditFields.txtCena.removeTextChangedListener(twCena);
                                mEditFields.txtCena.setText(dEditformat_Cena.format(dGross));
                                mEditFields.txtCena.addTextChangedListener(twCena);
                            }
                        }

                        // Stops at the first matching entry whatever its PPID, so later entries
                        // with higher KolicinaOD are not considered.
                        break;
                    }
                }
            }
        }

        // Net unit price: a discount of 10 on 12.50 gives 0.9 × 12.50 = 11.25, which is then
        // rounded to StDecimalkCena decimals.
        dNeto = ((100.0 - dRebate) / 100.0) * dGross;

        // dGross is reused from here on to hold the value: net × quantity, rounded to two
        // decimals.
        dGross = 0.0;
        try {
            dNeto = Utils.round(dNeto, mNarociloGlava.StDecimalkCena);
            dGross = dNeto * dQty;
            dGross = Utils.round(dGross, 2);

            mEditFields.txtVrednost.setText(dformat2.format(dGross));
        } catch (Exception e) {
            e.printStackTrace();
        }

        dRebate = 0.0;
        // Unlike the loop above, this one has no break, so the last matching entry wins. With
        // KolicinaOD 1 and 10 and quantity 12, it takes the Cena of the 10 entry. dRebate is
        // reused to hold that reference price.
        if ((mCenikPakiranje != null) && (mCenikPakiranje.S1_ReferencniCenik != null)) {
            for (dbcWSIQ_Cenik cenik : mCenikPakiranje.S1_ReferencniCenik) {
                if ((cenik.KolicinaOD == 0.0) || (cenik.KolicinaOD == 1.0) || (cenik.KolicinaOD <= dQty)) {
                    dRebate = cenik.Cena;
                }
            }
        }

        // The reference price and the net price go to PRST_RecalculateOdstotek with mPP, the
        // article and the agent settings. The result is used below as a percentage of the value.
        dRebate = oBus.PRST_RecalculateOdstotek(mPP, mArtikel, asc.getAgentNastavitve(), dRebate, dNeto);
        // Example: a value of 45.00 at 5 % gives 2.25, rounded to two decimals.
        dRebate = dGross * dRebate / 100.0;
        dRebate = Utils.round(dRebate, 2);

        mEditFields.txtProvizijaVrednost.setText(dformat2.format(dRebate));

        bDelamPreracun = false;
    }

    /**
     * Validates the edited item, fills its derived prices and saves it. Each failed check shows a
     * toast, mostly focuses the field at fault, and returns without saving. The host is notified
     * only when ShraniPostavkoNarocila returns true.
     */
    public void shraniPostavko() {
        double tmpRef;

        // The field text is copied first, so every check below reads what the user typed.
        ToBuffer();

        if (mNarociloPostavka.Kolicina == 0.0) {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Vnesite koli\u010dino"));
            mEditFields.txtKolicina.requestFocus();
            return;
        } else {
            // In the JeOdjavaKomisije-without-JeKomisija case, the quantity may not exceed
            // KolicinaSaldoSPredverjem: with a balance of 8, quantity 10 is refused and quantity 8
            // passes. Without a loaded balance, the check is skipped.
            if ((mVrstaPosla != null) && (mVrstaPosla.JeOdjavaKomisije) && (!mVrstaPosla.JeKomisija)) {
                if (mStanjeKomisijeZaOdjavo != null) {
                    if (mNarociloPostavka.Kolicina > mStanjeKomisijeZaOdjavo.KolicinaSaldoSPredverjem) {
                        showToastMessage(asc.getTranslatableText().getTranslatedText("Stanje komisije za odjavo je ") + dformat2.format(mStanjeKomisijeZaOdjavo.KolicinaSaldoSPredverjem));
                        mEditFields.txtKolicina.requestFocus();
                        return;
                    }
                }
            }
        }

        if (mNarociloPostavka.Cena == 0.0) {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Vnesite ceno"));
            mEditFields.txtCena.requestFocus();
            return;
        } else {
            // The packaging check runs only once the price is non-zero, and it shows its own
            // toast.
            if (!locPreveriPakiranje()) {
                return;
            }
        }

        // Recomputes MinimalnaCena from the first entry matching the quantity; if no entry
        // matches, it stays 0.0.
        if (mCenikPakiranje != null) {
            if (mCenikPakiranje.WSIQ_Cenik != null) {
                mNarociloPostavka.MinimalnaCena = 0.0;
                for (dbcWSIQ_Cenik cenik : mCenikPakiranje.WSIQ_Cenik) {
                    if ((cenik.KolicinaOD == 0.0) || (cenik.KolicinaOD == 1.0) || (cenik.KolicinaOD <= mNarociloPostavka.Kolicina)) {
                        mNarociloPostavka.MinimalnaCena = Utils.getMinimalnaCena(cenik, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(), mNarociloGlava.StDecimalkCena);
                        // An entry with non-zero PPID overrides the typed price. Unless
                        // mVrstaPosla allows exceeding it, a discount above that entry's MaxRabat
                        // blocks the save, for example MaxRabat 15 with a discount of 20.
                        if (cenik.PPID != 0) {
                            mNarociloPostavka.Cena = Utils.round(cenik.Cena, mNarociloGlava.StDecimalkCena);
                            if (!mVrstaPosla.SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku) {
                                if (mNarociloPostavka.OdstotekRabata > cenik.MaxRabat) {
                                    showToastMessage(asc.getTranslatableText().getTranslatedText("Maksimalen rabat prese\u017een"));
                                    return;
                                }
                            }
                        }
                        // As in recalculateLocal, only the first matching entry counts.
                        break;
                    }
                }
            }
        }

        // Taken as in recalculateLocal: the Cena of the last matching S1_ReferencniCenik entry, or
        // 0.0 when none matches.
        tmpRef = 0.0;
        if ((mCenikPakiranje != null) && (mCenikPakiranje.S1_ReferencniCenik != null)) {
            for (dbcWSIQ_Cenik zc : mCenikPakiranje.S1_ReferencniCenik) {
                if ((zc.KolicinaOD == 0.0) || (zc.KolicinaOD == 1.0) || (zc.KolicinaOD <= mNarociloPostavka.Kolicina)) {
                    tmpRef = zc.Cena;
                }
            }
        }
        mNarociloPostavka.S1_RefCena = tmpRef;

        // Example: Cena 12.50 with OdstotekRabata 10 gives a CenaNeto of 11.25, rounded to
        // StDecimalkCena decimals.
        mNarociloPostavka.CenaNeto = Utils.round((mNarociloPostavka.Cena * (1.0 - (mNarociloPostavka.OdstotekRabata / 100.0))), mNarociloGlava.StDecimalkCena);

        // BusWSIQ works on the item's fields, so this call must come after S1_RefCena and CenaNeto
        // are set.
        oBus.PRST_RecalculateOdstotekPostavka(mNarociloPostavka, mPP, mArtikel, asc.getAgentNastavitve());

        // Saving also receives all items and mStroskiDostave; only a true result notifies the
        // host.
        if (oBus.ShraniPostavkoNarocila(mNarociloGlava, mNarociloPostavka, mNarociloPostavkeAll, false, mStroskiDostave)) {
            mListener.onFragmentWSIQ_ArtikelEntry_PostavkaSaved(mNarociloGlava, mNarociloPostavka);
        }
    }

    /**
     * Reloads the document's items from BusWSIQ into the same list object, so every holder of that
     * reference sees the reloaded items. A null result leaves the list as it was, and nothing
     * happens while oBus is unset.
     */
    public void cancelEditPostavke() {

        if (oBus != null) {

            ArrayList<dbcIQNarociloPostavka> tmp = new ArrayList<>();

            tmp = oBus.getPostavkeNarocila(mNarociloGlava.NarociloID);

            if (tmp != null) {
                mNarociloPostavkeAll.clear();
                mNarociloPostavkeAll.addAll(tmp);
            }
        }
    }

    /**
     * Returns false only when mVrstaPosla checks packaging, the article is issued by packaging,
     * packages are listed, and the typed quantity is not a whole multiple of any package quantity.
     * Every missing object or disabled flag returns true.
     */
    private boolean locPreveriPakiranje() {
        boolean bRet = false;

        if (mVrstaPosla != null) {
            if (mCenikPakiranje != null) {
                if (mCenikPakiranje.WSIQ_Pakiranje != null) {
                    if (mVrstaPosla.SePreverjaIzdajaPoPakiranju) {
                        if (mArtikel.SeIzdajaPoPakiranjih) {
                            if (mCenikPakiranje.WSIQ_Pakiranje.size() == 0) {
                                bRet = true;
                            }
                            else {
                                // Reads the raw text again as a BigDecimal, so the remainder is
                                // computed in decimal rather than in binary floating point.
                                String qRaw = mEditFields.txtKolicina.getText().toString().replace(",", ".");
                                BigDecimal dQty = new BigDecimal(qRaw);
                                BigDecimal dZero = new BigDecimal("0");

                                for (dbcWSIQ_Pakiranje pakiranje : mCenikPakiranje.WSIQ_Pakiranje) {
                                    BigDecimal dPakiranje = new BigDecimal(pakiranje.Kolicina);

                                    // compareTo ignores scale, so a remainder of 0.00 still counts
                                    // as zero. Quantity 12 with packages of 5 and 6 gives 12 mod 5
                                    // = 2 and 12 mod 6 = 0, so it is accepted; quantity 7 matches
                                    // neither and is refused.
                                    if (dQty.remainder(dPakiranje).compareTo(dZero) == 0) {
                                        bRet = true;
                                        break;
                                    }
                                }

                                if (!bRet) {
                                    showToastMessage(asc.getTranslatableText().getTranslatedText("Koli\u010dina ne ustreza pakiranju"));
                                }
                            }
                        }
                        else {
                            bRet = true;
                        }
                    }
                    else {
                        bRet = true;
                    }
                }
                else {
                    bRet = true;
                }
            }
            else {
                bRet = true;
            }
        }
        else {
            bRet = true;
        }

        return bRet;
    }

    /**
     * Asks the host to show the article images. It is attached to the images row that locDraw
     * builds last.
     */
    private View.OnClickListener ocl_PokaziSlike = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListener.onFragmentWSIQ_ArtikelEntry_PokaziArtikelImage();
        }
    };

    /**
     * Switches the item to the alternative article held in the clicked view's tag. It resets the
     * item's identity and price fields, takes a price from the new WSIQ_Cenik, swaps mArtikel and
     * mCenikPakiranje, refreshes the screen, requests new price and stock data, and tells the
     * host.
     */
    private View.OnClickListener ocl_ZamenjajArtikelZNadomestnim = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cRetCenikPakiranje mNadomestniCenik;

            mNadomestniCenik = (cRetCenikPakiranje) v.getTag();
            if (mNadomestniCenik != null) {
                // The quantity starts at 1, or at the first listed package quantity when
                // SePonujaMinimalnoPakiranje is set: a first package of 6 gives quantity 6.
                double dQTY = 1.0;

                if ((mVrstaPosla != null) && (mVrstaPosla.SePonujaMinimalnoPakiranje) && (mNadomestniCenik.WSIQ_Pakiranje.size() > 0)) {
                    dQTY = mNadomestniCenik.WSIQ_Pakiranje.get(0).Kolicina;
                }

                // The item leaves any PRAkcijskiSetID and gets StatusPreverjanja "0". Price and
                // MinimalnaCena are cleared, so if no entry matches they stay 0.0 and
                // shraniPostavko refuses the item until a price is typed.
                mNarociloPostavka.ArtikelID = mNadomestniCenik.Artikel.ArtikelID;
                mNarociloPostavka.Kolicina = dQTY;
                mNarociloPostavka.DavcnaSkupinaID = mNadomestniCenik.Artikel.DavcnaSkupinaID;
                mNarociloPostavka.PRAkcijskiSetID = null;
                mNarociloPostavka.PRAkcijskiSetPostavkaID = 0;
                mNarociloPostavka.Cena = 0.0;
                mNarociloPostavka.MinimalnaCena = 0.0;
                mNarociloPostavka.StatusPreverjanja = "0";

                // The first entry matching the starting quantity sets both the price and
                // MinimalnaCena.
                for (dbcWSIQ_Cenik cenik : mNadomestniCenik.WSIQ_Cenik) {
                    if ((cenik.KolicinaOD == 0.0) || (cenik.KolicinaOD == 1.0)|| (cenik.KolicinaOD <= mNarociloPostavka.Kolicina)) {
                        mNarociloPostavka.Cena = Utils.round(cenik.Cena, mNarociloGlava.StDecimalkCena);
                        mNarociloPostavka.MinimalnaCena = Utils.getMinimalnaCena(cenik, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(), mNarociloGlava.StDecimalkCena);
                        break;
                    }
                }

                // Swapped before the refresh, so checkEditFields, ToScreen and locDraw all work on
                // the new article.
                mArtikel = mNadomestniCenik.Artikel;
                mCenikPakiranje = mNadomestniCenik;

                try {
                    checkEditFields();
                    ToScreen();
                    asc.getWebService().getArtikelCenaZalogaZaPP(mArtikel.ArtikelID, mNarociloGlava.PPKupecID);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The host receives the changed item, which is the same object the fragment keeps
                // editing.
                if (mListener != null) {
                    mListener.onFragmentWSIQ_ArtikelEntry_ZamenjavaArtikla(mNarociloPostavka, mNadomestniCenik.Artikel, mNadomestniCenik);
                }
            }
        }
    };

    /**
     * Shows a long toast. Any exception from building it is printed instead of reaching the
     * caller.
     */
    private void showToastMessage(String vTekst) {
        try {
            Toast toast = Toast.makeText(getActivity(), vTekst, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the information panel from scratch on each call, from ToScreen and from the web
     * service reply. Sections appear in this order, each only when its data is present:
     * mZalogaArtikla, the balance record, WSIQ_Cenik, ArtikelZadnjaCena, ArtikelZaloga with its
     * open orders, ArtikelOdprteNabave, WSIQ_Pakiranje, and the images row.
     */
    private void locDraw() {

        if (mEditFields.linlaContent != null) {

            mEditFields.linlaContent.removeAllViews();

            View tmpView;

            // Quantities follow the article's whole-number rule, while prices and the first two
            // sections always use dformat2 or dformat4.
            NumberFormat dfmt = NumberFormat.getInstance();
            dfmt.setGroupingUsed(true);
            if (mArtikel.SeVodiVCelihStevilih) {
                dfmt.setMaximumFractionDigits(0);
                dfmt.setMinimumFractionDigits(0);
            }
            else {
                dfmt.setMaximumFractionDigits(2);
                dfmt.setMinimumFractionDigits(2);
            }

            // Shown only when ArtikelID matches, so data passed in for another article, as after
            // an article swap, is left out.
            if (mZalogaArtikla != null) {
                if (mZalogaArtikla.ArtikelID == mArtikel.ArtikelID) {

                    tmpView = mInflater.inflate(R.layout.spacer, null);
                    mEditFields.linlaContent.addView(tmpView);

                    tmpView = mInflater.inflate(R.layout.row_header, null);

                    CynerioTextView tmpText = (CynerioTextView) tmpView
                            .findViewById(R.id.txtHeaderTitle);
                    if (tmpText != null) {
                        if (mArtikel != null) {
                            tmpText.setText(asc.getTranslatableText().getTranslatedText("Moja zaloga") + " (" + mArtikel.EnotaMereID.toUpperCase().trim() + ")");
                        } else {
                            tmpText.setText(asc.getTranslatableText().getTranslatedText("Moja zaloga"));
                        }
                    }

                    mEditFields.linlaContent.addView(tmpView);

                    // Legenda
                    tmpView = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_odprtanarocila_legenda, null);
                    mEditFields.linlaContent.addView(tmpView);
                    tmpText = (CynerioTextView) tmpView
                            .findViewById(R.id.lblTipZalogeNaziv);
                    // The legend and row layouts are shared between sections, with different
                    // headings per section: here the txtZaloga column shows VPrihodu and
                    // txtOdprtaNarocila shows Zaloga.
                    tmpText.setText("");
                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblZaloga);
                    tmpText.setText(asc.getTranslatableText().getTranslatedText("V prihodu"));
                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblRezervirano);
                    tmpText.setText(asc.getTranslatableText().getTranslatedText("Rezervirano"));
                    tmpText = (CynerioTextView) tmpView
                            .findViewById(R.id.lblOdprtaNarocila);
                    tmpText.setText(asc.getTranslatableText().getTranslatedText("Zaloga"));

                    tmpView = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_odprtanarocila, null);
                    tmpText = (CynerioTextView) tmpView
                            .findViewById(R.id.txtTipZalogeNaziv);
                    if (tmpText != null) {
                        tmpText.setText("");
                    }

                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.txtZaloga);
                    if (tmpText != null) {
                        tmpText.setText(dformat2.format(mZalogaArtikla.VPrihodu));
                    }

                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.txtRezervirano);
                    if (tmpText != null) {
                        tmpText.setText(dformat2.format(mZalogaArtikla.Rezervirano));
                    }

                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.txtOdprtaNarocila);
                    if (tmpText != null) {
                        tmpText.setText(dformat2.format(mZalogaArtikla.Zaloga));
                    }

                    mEditFields.linlaContent.addView(tmpView);
                }
            }

            // The same ArtikelID match is required for the balance record.
            if (mStanjeKomisijeZaOdjavo != null) {
                if (mStanjeKomisijeZaOdjavo.ArtikelID == mArtikel.ArtikelID) {

                    tmpView = mInflater.inflate(R.layout.spacer, null);
                    mEditFields.linlaContent.addView(tmpView);

                    tmpView = mInflater.inflate(R.layout.row_header, null);

                    CynerioTextView tmpText = (CynerioTextView) tmpView
                            .findViewById(R.id.txtHeaderTitle);
                    if (tmpText != null) {
                        if (mArtikel != null) {
                            tmpText.setText(asc.getTranslatableText().getTranslatedText("Stanje komisije") + " (" + mArtikel.EnotaMereID.toUpperCase().trim() + ")");
                        } else {
                            tmpText.setText(asc.getTranslatableText().getTranslatedText("Stanje komisije"));
                        }
                    }

                    mEditFields.linlaContent.addView(tmpView);

                    // Legenda
                    tmpView = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_odprtanarocila_legenda, null);
                    mEditFields.linlaContent.addView(tmpView);
                    tmpText = (CynerioTextView) tmpView
                            .findViewById(R.id.lblTipZalogeNaziv);
                    tmpText.setText("");
                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblZaloga);
                    tmpText.setText(asc.getTranslatableText().getTranslatedText("Stanje"));
                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblRezervirano);
                    tmpText.setText(asc.getTranslatableText().getTranslatedText("V pripravi odjave"));
                    tmpText = (CynerioTextView) tmpView
                            .findViewById(R.id.lblOdprtaNarocila);
                    tmpText.setText(asc.getTranslatableText().getTranslatedText("Razpolo\u017eljivo"));

                    tmpView = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_odprtanarocila, null);
                    tmpText = (CynerioTextView) tmpView
                            .findViewById(R.id.txtTipZalogeNaziv);
                    if (tmpText != null) {
                        tmpText.setText("");
                    }

                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.txtZaloga);
                    if (tmpText != null) {
                        tmpText.setText(dformat2.format(mStanjeKomisijeZaOdjavo.KolicinaSaldo));
                    }

                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.txtRezervirano);
                    if (tmpText != null) {
                        // The middle column is KolicinaSaldo minus KolicinaSaldoSPredverjem: 50 −
                        // 42 = 8. The right column shows 42, the figure shraniPostavko caps the
                        // quantity at.
                        tmpText.setText(dformat2.format(mStanjeKomisijeZaOdjavo.KolicinaSaldo - mStanjeKomisijeZaOdjavo.KolicinaSaldoSPredverjem));
                    }

                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.txtOdprtaNarocila);
                    if (tmpText != null) {
                        tmpText.setText(dformat2.format(mStanjeKomisijeZaOdjavo.KolicinaSaldoSPredverjem));
                    }

                    mEditFields.linlaContent.addView(tmpView);
                }
            }

            // The heading differs when the first entry has a non-zero PPID, the same test
            // checkEditFields uses.
            if (mCenikPakiranje != null) {

                tmpView = mInflater.inflate(R.layout.spacer, null);
                mEditFields.linlaContent.addView(tmpView);

                tmpView = mInflater.inflate(R.layout.spacer, null);
                mEditFields.linlaContent.addView(tmpView);

                if ((mCenikPakiranje.WSIQ_Cenik != null) && (mCenikPakiranje.WSIQ_Cenik.size() > 0)) {

                    tmpView = mInflater.inflate(R.layout.row_header, null);

                    CynerioTextView tmpText = (CynerioTextView) tmpView
                            .findViewById(R.id.txtHeaderTitle);
                    if (tmpText != null) {
                        if (mCenikPakiranje.WSIQ_Cenik.get(0).PPID != 0) {
                            tmpText.setText(asc.getTranslatableText().getTranslatedText("Cenik vezan na partnerja"));
                        }
                        else {
                            tmpText.setText(asc.getTranslatableText().getTranslatedText("Cenik"));
                        }
                    }

                    mEditFields.linlaContent.addView(tmpView);

                    // Legenda
                    tmpView = mInflater.inflate(R.layout.row_analysis_cenaartikla_legenda, null);
                    // The legend is labelled before it is added. Each entry then follows as one
                    // row: KolicinaOD, Cena, MaxRabat, PriporocenRabat and TipCenikaID.
                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblZaloga);
                    tmpText.setText(asc.getTranslatableText().getTranslatedText("Koli\u010dina"));
                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblRezervirano);
                    tmpText.setText(asc.getTranslatableText().getTranslatedText("Cena"));
                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblRabat_Max);
                    tmpText.setText(asc.getTranslatableText().getTranslatedText("MR"));
                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblRabat_Prip);
                    tmpText.setText(asc.getTranslatableText().getTranslatedText("PR"));
                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblTipCenika);
                    tmpText.setText(asc.getTranslatableText().getTranslatedText("Cenik"));

                    mEditFields.linlaContent.addView(tmpView);

                    for (int i = 0; i < mCenikPakiranje.WSIQ_Cenik.size(); i++) {
                        CynerioTextView tmpLabel;
                        dbcWSIQ_Cenik cenik = mCenikPakiranje.WSIQ_Cenik.get(i);

                        tmpView = mInflater.inflate(R.layout.row_analysis_cenaartikla, null);
                        tmpLabel = (CynerioTextView) tmpView
                                .findViewById(R.id.lblTipCenika);
                        if (tmpLabel != null) {
                            tmpLabel.setText(cenik.TipCenikaID);
                        }

                        tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.lblRabat_Prip);
                        if (tmpLabel != null) {
                            tmpLabel.setText(dformat2.format(cenik.PriporocenRabat));
                        }

                        tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.lblRabat_Max);
                        if (tmpLabel != null) {
                            tmpLabel.setText(dformat2.format(cenik.MaxRabat));
                        }

                        tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.lblKolicina);
                        if (tmpLabel != null) {
                            tmpLabel.setText(dfmt.format(cenik.KolicinaOD));
                        }

                        tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.lblCena);
                        if (tmpLabel != null) {
                            tmpLabel.setText(dformat4.format(cenik.Cena));
                        }

                        mEditFields.linlaContent.addView(tmpView);
                    }

                    tmpView = mInflater.inflate(R.layout.spacer, null);
                    mEditFields.linlaContent.addView(tmpView);

                    tmpView = mInflater.inflate(R.layout.spacer, null);
                    mEditFields.linlaContent.addView(tmpView);
                }
            }

            // Last prices appear only for a reply without errors that has entries, and only when
            // SteviloZadnjihCenZaPrikaz is positive.
            if (mResult != null) {
                if (!mResult.HasErrors) {
                    if (mResult.ArtikelZadnjaCena != null) {
                        if (mResult.ArtikelZadnjaCena.size() > 0) {
                            if (mVrstaPosla.SteviloZadnjihCenZaPrikaz > 0) {

                                tmpView = mInflater.inflate(R.layout.spacer, null);
                                mEditFields.linlaContent.addView(tmpView);

                                tmpView = mInflater.inflate(R.layout.row_header, null);
                                CynerioTextView tmpText = (CynerioTextView) tmpView.findViewById(R.id.txtHeaderTitle);
                                if (tmpText != null) {
                                    tmpText.setText(asc.getTranslatableText().getTranslatedText("Zadnje cene"));
                                }
                                mEditFields.linlaContent.addView(tmpView);

                                // Legenda
                                tmpView = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_legenda, null);
                                mEditFields.linlaContent.addView(tmpView);
                                tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblTipZalogeNaziv);
                                tmpText.setText(asc.getTranslatableText().getTranslatedText("Datum"));
                                tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblZaloga);
                                tmpText.setText(asc.getTranslatableText().getTranslatedText("Bruto cena"));
                                tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblRezervirano);
                                tmpText.setText(asc.getTranslatableText().getTranslatedText("Rabat"));

                                for (int i = 0; i < mResult.ArtikelZadnjaCena.size(); i++) {
                                    CynerioTextView tmpLabel;
                                    DSOArtikelZadnjaCena zadnjaCena = mResult.ArtikelZadnjaCena.get(i);

                                    tmpView = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla, null);
                                    tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.txtTipZalogeNaziv);
                                    if (tmpLabel != null) {
                                        tmpLabel.setText(sdfGeneral.format(zadnjaCena.DatumDUR));
                                    }

                                    tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.txtZaloga);
                                    if (tmpLabel != null) {
                                        tmpLabel.setText(dformat4.format(zadnjaCena.CenaBruto));
                                    }

                                    tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.txtRezervirano);
                                    if (tmpLabel != null) {
                                        tmpLabel.setText(dformat2.format(zadnjaCena.OdstotekRabata) + " %");
                                    }

                                    mEditFields.linlaContent.addView(tmpView);

                                    // Limits the rows to SteviloZadnjihCenZaPrikaz: with a limit
                                    // of 3 and five entries, entries 0–2 are added and the loop
                                    // ends.
                                    if ((i + 1) >= mVrstaPosla.SteviloZadnjihCenZaPrikaz) break;
                                }
                            }
                        }
                    }
                }
            }

            // Needs a reply without errors. An empty ArtikelZaloga list gives a single header row
            // instead of the table.
            if (mResult != null) {
                if (!mResult.HasErrors) {

                    tmpView = mInflater.inflate(R.layout.spacer, null);
                    mEditFields.linlaContent.addView(tmpView);

                    if (mResult.ArtikelZaloga.size() > 0) {
                        tmpView = mInflater.inflate(R.layout.row_header, null);

                        CynerioTextView tmpText = (CynerioTextView) tmpView
                                .findViewById(R.id.txtHeaderTitle);
                        if (tmpText != null) {
                            if (mArtikel != null) {
                                tmpText.setText(asc.getTranslatableText().getTranslatedText("Zaloga") + " (" + mArtikel.EnotaMereID.toUpperCase().trim() + ")");
                            } else {
                                tmpText.setText(asc.getTranslatableText().getTranslatedText("Zaloga"));
                            }
                        }

                        mEditFields.linlaContent.addView(tmpView);

                        // Legenda
                        tmpView = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_odprtanarocila_legenda, null);
                        mEditFields.linlaContent.addView(tmpView);
                        tmpText = (CynerioTextView) tmpView
                                .findViewById(R.id.lblTipZalogeNaziv);
                        tmpText.setText(asc.getTranslatableText().getTranslatedText("Tip zaloge"));
                        tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblZaloga);
                        tmpText.setText(asc.getTranslatableText().getTranslatedText("Zaloga"));
                        tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblRezervirano);
                        tmpText.setText(asc.getTranslatableText().getTranslatedText("Rezervirano"));
                        tmpText = (CynerioTextView) tmpView
                                .findViewById(R.id.lblOdprtaNarocila);
                        tmpText.setText(asc.getTranslatableText().getTranslatedText("V naro\u010dilih"));

                        for (int i = 0; i < mResult.ArtikelZaloga.size(); i++) {
                            CynerioTextView tmpLabel;
                            DSOArtikelZaloga zaloga = mResult.ArtikelZaloga.get(i);

                            tmpView = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_odprtanarocila, null);
                            tmpLabel = (CynerioTextView) tmpView
                                    .findViewById(R.id.txtTipZalogeNaziv);
                            if (tmpLabel != null) {
                                tmpLabel.setText(zaloga.TipZalogeNaziv);
                            }

                            tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.txtZaloga);
                            if (tmpLabel != null) {
                                tmpLabel.setText(dfmt.format(zaloga.Zaloga));
                            }

                            tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.txtRezervirano);
                            if (tmpLabel != null) {
                                tmpLabel.setText(dfmt.format(zaloga.Rezervirano));
                            }

                            tmpLabel = (CynerioTextView) tmpView
                                    .findViewById(R.id.txtOdprtaNarocila);
                            if (tmpLabel != null) {
                                tmpLabel.setText(dfmt.format(zaloga.OdprtaNarocila));
                            }

                            mEditFields.linlaContent.addView(tmpView);

                            // Per-order rows under each ArtikelZaloga entry appear only when the
                            // log configuration enables them and the entry has open orders.
                            if (asc.logConfiguration.getArtikelZalogaOdprtaNarocila()) {
                                if (zaloga.OdprtaNarocilaList != null) {
                                    if (zaloga.OdprtaNarocilaList.size() > 0) {
                                        for (int k = 0; k < zaloga.OdprtaNarocilaList.size(); k++) {
                                            DSOOdprtoProdajnoNarocilo odprtoNarocilo = zaloga.OdprtaNarocilaList.get(k);

                                            tmpView = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_odprtanarocila_details, null);
                                            tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.txtDatum);
                                            if (tmpLabel != null) {
                                                tmpLabel.setText(sdfGeneral.format(odprtoNarocilo.DatumVrstnegaReda));
                                            }
                                            tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.txtDokument);
                                            if (tmpLabel != null) {
                                                tmpLabel.setText(odprtoNarocilo.ZakljucnicaID.trim());
                                            }
                                            tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.txtKolicina);
                                            if (tmpLabel != null) {
                                                tmpLabel.setText(dfmt.format(odprtoNarocilo.OdprtaNarocila));
                                            }

                                            mEditFields.linlaContent.addView(tmpView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else {
                        tmpView = mInflater.inflate(R.layout.row_header, null);

                        CynerioTextView tmpText = (CynerioTextView) tmpView
                                .findViewById(R.id.txtHeaderTitle);
                        if (tmpText != null) {
                            tmpText.setText(asc.getTranslatableText().getTranslatedText("Artikla ni na zalogi"));
                        }

                        mEditFields.linlaContent.addView(tmpView);

                        tmpView = mInflater.inflate(R.layout.spacer, null);
                        mEditFields.linlaContent.addView(tmpView);
                    }

                    // A null and an empty ArtikelOdprteNabave list both produce the same header
                    // with a single subheader line.
                    if (mResult.ArtikelOdprteNabave != null) {
                        if (mResult.ArtikelOdprteNabave.size() > 0) {
                            tmpView = mInflater.inflate(R.layout.spacer, null);
                            mEditFields.linlaContent.addView(tmpView);

                            tmpView = mInflater.inflate(R.layout.row_header, null);

                            CynerioTextView tmpText = (CynerioTextView) tmpView
                                    .findViewById(R.id.txtHeaderTitle);
                            if (tmpText != null) {
                                tmpText.setText(asc.getTranslatableText().getTranslatedText("Pri\u010dakovana dobava"));
                            }

                            mEditFields.linlaContent.addView(tmpView);

                            // Legenda
                            tmpView = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_legenda, null);
                            CynerioTextView tmpLabel;

                            tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.lblTipZalogeNaziv);
                            if (tmpLabel != null) {
                                tmpLabel.setText(asc.getTranslatableText().getTranslatedText("Dokument"));
                            }

                            tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.lblZaloga);
                            if (tmpLabel != null) {
                                tmpLabel.setText(asc.getTranslatableText().getTranslatedText("Datum"));
                            }

                            tmpLabel = (CynerioTextView) tmpView
                                    .findViewById(R.id.lblRezervirano);
                            if (tmpLabel != null) {
                                tmpLabel.setText(asc.getTranslatableText().getTranslatedText("Koli\u010dina"));
                            }

                            mEditFields.linlaContent.addView(tmpView);

                            for (DSOArtikelOdprteNabave ponudba : mResult.ArtikelOdprteNabave) {

                                tmpView = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla, null);
                                tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.txtTipZalogeNaziv);
                                if (tmpLabel != null) {
                                    tmpLabel.setText(ponudba.NarociloID);
                                }

                                tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.txtZaloga);
                                if (tmpLabel != null) {
                                    tmpLabel.setText(sdfGeneral.format(ponudba.PredvidenDatum));
                                }

                                tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.txtRezervirano);
                                if (tmpLabel != null) {
                                    tmpLabel.setText(dfmt.format(ponudba.KolicinaNabave));
                                }

                                mEditFields.linlaContent.addView(tmpView);
                            }

                            tmpView = mInflater.inflate(R.layout.spacer, null);
                            mEditFields.linlaContent.addView(tmpView);
                        }
                        else {
                            tmpView = mInflater.inflate(R.layout.spacer, null);
                            mEditFields.linlaContent.addView(tmpView);

                            tmpView = mInflater.inflate(R.layout.row_header, null);

                            CynerioTextView tmpText = (CynerioTextView) tmpView
                                    .findViewById(R.id.txtHeaderTitle);
                            if (tmpText != null) {
                                tmpText.setText(asc.getTranslatableText().getTranslatedText("Pri\u010dakovana dobava"));
                            }

                            mEditFields.linlaContent.addView(tmpView);

                            tmpView = mInflater.inflate(R.layout.row_subheader, null);
                            CynerioTextView tmpSubHeader = (CynerioTextView) tmpView.findViewById(R.id.lblSubHeader);
                            if (tmpSubHeader != null) {
                                tmpSubHeader.setText(asc.getTranslatableText().getTranslatedText("Trenutno ni predvidene naslednje dobave."));
                            }

                            mEditFields.linlaContent.addView(tmpView);

                            tmpView = mInflater.inflate(R.layout.spacer, null);
                            mEditFields.linlaContent.addView(tmpView);
                        }
                    } else {
                        tmpView = mInflater.inflate(R.layout.spacer, null);
                        mEditFields.linlaContent.addView(tmpView);

                        tmpView = mInflater.inflate(R.layout.row_header, null);

                        CynerioTextView tmpText = (CynerioTextView) tmpView
                                .findViewById(R.id.txtHeaderTitle);
                        if (tmpText != null) {
                            tmpText.setText(asc.getTranslatableText().getTranslatedText("Pri\u010dakovana dobava"));
                        }

                        mEditFields.linlaContent.addView(tmpView);

                        tmpView = mInflater.inflate(R.layout.row_subheader, null);
                        CynerioTextView tmpSubHeader = (CynerioTextView) tmpView.findViewById(R.id.lblSubHeader);
                        if (tmpSubHeader != null)
                            tmpSubHeader.setText(asc.getTranslatableText().getTranslatedText("Trenutno ni predvidene naslednje dobave."));

                        mEditFields.linlaContent.addView(tmpView);

                        tmpView = mInflater.inflate(R.layout.spacer, null);
                        mEditFields.linlaContent.addView(tmpView);
                    }
                }
            }

            // Packages are listed when mCenikPakiranje has any. The spacer before them is added
            // even when the list is empty.
            if (mCenikPakiranje != null) {

                tmpView = mInflater.inflate(R.layout.spacer, null);
                mEditFields.linlaContent.addView(tmpView);

                if ((mCenikPakiranje.WSIQ_Pakiranje != null) && (mCenikPakiranje.WSIQ_Pakiranje.size() > 0)) {
                    tmpView = mInflater.inflate(R.layout.spacer, null);
                    mEditFields.linlaContent.addView(tmpView);

                    tmpView = mInflater.inflate(R.layout.row_header, null);

                    CynerioTextView tmpText = (CynerioTextView) tmpView
                            .findViewById(R.id.txtHeaderTitle);
                    if (tmpText != null) {
                        tmpText.setText(asc.getTranslatableText().getTranslatedText("Pakiranja"));
                    }

                    mEditFields.linlaContent.addView(tmpView);

                    // Legenda
                    tmpView = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_pakiranje_legenda, null);
                    mEditFields.linlaContent.addView(tmpView);
                    tmpText = (CynerioTextView) tmpView
                            .findViewById(R.id.lblTipPakiranjeNaziv);
                    tmpText.setText(asc.getTranslatableText().getTranslatedText("Tip pakiranja"));

                    tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblKolicina);
                    tmpText.setText(asc.getTranslatableText().getTranslatedText("Koli\u010dina"));

                    for (int i = 0; i < mCenikPakiranje.WSIQ_Pakiranje.size(); i++) {
                        CynerioTextView tmpLabel;
                        dbcWSIQ_Pakiranje pakiranje = mCenikPakiranje.WSIQ_Pakiranje.get(i);

                        tmpView = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_pakiranje, null);
                        tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.txtTipPakiranjaNaziv);
                        if (tmpLabel != null) {
                            tmpLabel.setText(pakiranje.Naziv);
                        }

                        tmpLabel = (CynerioTextView) tmpView.findViewById(R.id.txtPakiranjeKolicina);
                        if (tmpLabel != null) {
                            tmpLabel.setText(dfmt.format(pakiranje.Kolicina));
                        }

                        mEditFields.linlaContent.addView(tmpView);
                    }
                }
            }

            // The images row is clickable and passes the click to the host through
            // ocl_PokaziSlike.
            if (mArtikel.ImaSlike) {
                tmpView = mInflater.inflate(R.layout.row_menuitem, null);
                mEditFields.linlaContent.addView(tmpView);

                CynerioTextView tmpText;

                tmpText = (CynerioTextView) tmpView.findViewById(R.id.txtHeaderTitle);
                if (tmpText != null) tmpText.setText(asc.getTranslatableText().getTranslatedText("Slike"));

                tmpText = (CynerioTextView) tmpView.findViewById(R.id.lblSubHeader);
                if (tmpText != null) tmpText.setText(asc.getTranslatableText().getTranslatedText("Ogled slik in fotografij artikla"));

                tmpView.setOnClickListener(ocl_PokaziSlike);

                tmpView = mInflater.inflate(R.layout.spacer_clear, null);
                mEditFields.linlaContent.addView(tmpView);
            }
        }
    }

    /**
     * Installs the callback for getArtikelCenaZalogaZaPP on the shared web service; onResume calls
     * it before each request. The start and error callbacks are empty, so a failed request leaves
     * the previous panel on screen.
     */
    private void RegisterListener_Zaloge() {
        asc.getWebService().setOnArtikelCenaZalogaListener(new WebService.OnArtikelCenaZalogaListener() {
            @Override
            public void OnStart() {

            }

            @Override
            public void OnSuccess(DSOResult_ArtikelCenaZaloga objResult) {
                // Requests from both onResume and the article-swap click land here; each reply
                // replaces the previous one and redraws the panel.
                mResult = objResult;
                locDraw();
            }

            @Override
            public void OnError(int errorcode, String errormessage) {

            }
        });
    }

    /**
     * Removes the callback set in RegisterListener_Zaloge; it is skipped when asc was never set.
     */
    private void UnRegisterListener_Zaloge() {
        if (asc != null) {
            asc.webService.setOnArtikelCenaZalogaListener(null);
        }
    }
}
