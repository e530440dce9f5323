/*
 * Loads a list of cStanjeKomisijeZaOdjavo rows through the shared web service, shows them sorted
 * by ArtikelOznaka with a search filter, and lets the user add to, remove from or open order lines
 * (dbcIQNarociloPostavka) in a list handed in by the host. The host first calls setParameters,
 * because onResume, getAnalysData and getView read mPP, mPrejemnik and mVrstaPosla. onResume
 * registers a web service listener and then requests data. The response goes through
 * showAnalysData into mList_Original and mList_Usable, which AdapterPrejemnik renders, fetching
 * prices asynchronously into mCacheCene. Row click handlers change mNarociloPostavka through oBus
 * and report back through the host's callback interface.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.StanjeKomisijeZaOdjavo.cResStanjeKomisijeZaOdjavo;
import si.Cynerio.IQube.Data.StanjeKomisijeZaOdjavo.cStanjeKomisijeZaOdjavo;
import si.Cynerio.IQube.DataWSIQ.cRetCenikPakiranje;
import si.Cynerio.IQube.DataWSIQ.czzStroskiDostaveNarocilo;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Cenik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPRabat;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.DataWSIQ.dbcview_PRAkcijskiSetPostavkaAktivna;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;

public class FragmentWSIQ_ArtikliIzZalogeKomisije extends ListFragment {



    /**
     * Host activity cast in onAttach; used by refreshSums after each resume and each saved change,
     * and by the row click handler to open a line for editing.
     */
    private onFragmentWSIQ_ArtikliIzZalogeKomisije_Events mListener;

    /**
     * Set in onActivityCreated; supplies the web service, translated texts, agent settings and the
     * rabat rang read throughout the fragment and the adapter.
     */
    private ApplicationSingletonClass asc;

    private EditText mtxtSearch;

    private LinearLayout mLinlaRefresh;
    private ImageView mImgRefresh;

    /**
     * Full, sorted result of the last successful load; the search filter always rebuilds
     * mList_Usable from this list.
     */
    private ArrayList<cStanjeKomisijeZaOdjavo> mList_Original = new ArrayList<cStanjeKomisijeZaOdjavo>();
    /**
     * Filtered subset that the adapter wraps by reference, so it is only changed in place with
     * clear and addAll followed by notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private ArrayList<cStanjeKomisijeZaOdjavo> mList_Usable = new ArrayList<cStanjeKomisijeZaOdjavo>();
    LinearLayout linlaHeaderProgress;
    AdapterPrejemnik        mAdapter;
    private BusWSIQ oBus;
    /**
     * The three formats are set in onActivityCreated to exactly 0, 2 and 4 fraction digits with
     * grouping, in the default locale; for example 1234.5 prints through dformat2 as "1,234.50" in
     * an English locale.
     */
    NumberFormat dformat0 = NumberFormat.getInstance();
    NumberFormat dformat2 = NumberFormat.getInstance();
    NumberFormat dformat4 = NumberFormat.getInstance();

    /**
     * True from the end of onResume until UnRegisterListener; while false the search watcher
     * ignores text changes, so setting the search text before the first load does not filter
     * anything.
     */
    private boolean mInit = false;

    /**
     * Search text kept while no view exists; get and set keep it in step with the search box.
     */
    private String mArtikel = "";
    /**
     * ArtikelID to scroll to, -1 for none; applied immediately by setArtikelSelected and again
     * after each load in showAnalysData.
     */
    private int iArtikelSelectedID = -1;

    /**
     * Price data per ArtikelID, filled only by the asynchronous price callback and only when
     * WSIQ_Cenik is non-empty; nothing removes entries, so a row whose article is cached is filled
     * synchronously without a new request.
     */
    private HashMap<Integer, cRetCenikPakiranje> mCacheCene = new HashMap<Integer, cRetCenikPakiranje>();

    /**
     * mVrstaPosla, mPP, mPrejemnik, the order head, its lines and mStroskiDostave are all replaced
     * by setParameters.
     */
    private dbcWSIQ_VrstaPosla mVrstaPosla = null;
    private dbcWSIQ_PP mPP = null;
    private dbcWSIQ_Prejemnik mPrejemnik = null;
    private dbcIQNarociloGlava mNarociloGlava = new dbcIQNarociloGlava();
    /**
     * Order lines the handlers pass to ShraniPostavkoNarocila and getView scans to show lines
     * already on the order.
     */
    private ArrayList<dbcIQNarociloPostavka> mNarociloPostavka = new ArrayList<dbcIQNarociloPostavka>();
    private ArrayList<czzStroskiDostaveNarocilo> mStroskiDostave = new ArrayList<czzStroskiDostaveNarocilo>();

    /**
     * Loaded asynchronously in each onResume; rows drawn before it arrives show 0 % until they are
     * drawn again.
     */
    private ArrayList<dbcWSIQ_PPRabat> mPPRabat = new ArrayList<dbcWSIQ_PPRabat>();

    /**
     * Stores the references as given, so the lists remain shared with the caller and changes made
     * by the row handlers are visible to it. Call before onResume.
     */
    public void setParameters(dbcWSIQ_PP _PP,
                              dbcWSIQ_Prejemnik Prejemnik,
                              dbcWSIQ_VrstaPosla vp,
                              dbcIQNarociloGlava dbcNarociloGlava,
                              ArrayList<dbcIQNarociloPostavka> _NarociloPostavka,
                              ArrayList<czzStroskiDostaveNarocilo> stroskiDostave){


        mPP = _PP;
        mPrejemnik = Prejemnik;
        mStroskiDostave = stroskiDostave;
        mNarociloGlava = dbcNarociloGlava;
        mNarociloPostavka = _NarociloPostavka;
        mVrstaPosla = vp;
    }

    /**
     * Returns the ArtikelID of the first visible row, not iArtikelSelectedID; gives 0 when there
     * is no adapter or the item lookup throws, for example on an empty list.
     */
    public int getArtikelSelectedID(){
        if (mAdapter != null && getListView() != null) {
            try {
                cStanjeKomisijeZaOdjavo partner = mAdapter.getItem(getListView().getFirstVisiblePosition());
                return partner.ArtikelID;
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Stores the ID so that showAnalysData can apply it after the next load, and scrolls now if
     * the list exists. It scans mList_Usable for the first matching row and scrolls only when that
     * row is off screen: with rows 3 to 9 visible, a match at 5 leaves the list still, while a
     * match at 20 calls setSelection(20). An ID of zero or less is only stored.
     */
    public void setArtikelSelected(int ArtikelID){
        iArtikelSelectedID = ArtikelID;

        if (mAdapter != null && getListView() != null) {
            try {
                if(iArtikelSelectedID>0) {
                    for(int i=0;i<mList_Usable.size();i++){
                        if(mList_Usable.get(i).ArtikelID == iArtikelSelectedID){
                            if(getListView().getFirstVisiblePosition() <= i && getListView().getLastVisiblePosition() >= i){
                                break;
                            }
                            getListView().setSelection(i);
                            break;
                        }
                    }
                }
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Setting the text before onResume does not filter, because the watcher checks mInit.
     */
    public void setArtikelSearchCriteria(String Artikel){
        mArtikel = Artikel;
        if(mtxtSearch != null)
            mtxtSearch.setText(mArtikel);
    }

    /**
     * Reads the box when it exists, so the returned value follows what the user has typed.
     */
    public String getArtikelSearchCriteria(){
        if(mtxtSearch != null)
            mArtikel = mtxtSearch.getText().toString();
        return mArtikel;
    }

    /**
     * Runs after onCreateView, so mtxtSearch already exists for the hint; asc and oBus created
     * here are required by onResume, getView and every click handler.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final CynerioApplication appState = ((CynerioApplication) getActivity().getApplicationContext());
        asc = appState.getSingletonClass();
        oBus = new BusWSIQ(getActivity());

        dformat0.setGroupingUsed(true);
        dformat0.setMaximumFractionDigits(0);
        dformat0.setMinimumFractionDigits(0);
        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);
        dformat4.setGroupingUsed(true);
        dformat4.setMaximumFractionDigits(4);
        dformat4.setMinimumFractionDigits(4);

        mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Išči"));
    }

    /**
     * The host must implement onFragmentWSIQ_ArtikliIzZalogeKomisije_Events; otherwise attaching
     * fails with a ClassCastException naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (onFragmentWSIQ_ArtikliIzZalogeKomisije_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_ArtikliIzZalogeAgenta_Events");
        }
    }

    /**
     * The layout must contain a ListView with android.R.id.list for ListFragment; the refresh area
     * is optional and is wired only when the layout has it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.listview_wsiq_with_search_and_button_artikel,
                container, false);

        linlaHeaderProgress   = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);

        mtxtSearch      = (EditText) rootView.findViewById(R.id.searchBox);
        mtxtSearch.addTextChangedListener(twPhone);

        mLinlaRefresh = (LinearLayout) rootView.findViewById(R.id.LinlaRefresh);
        mImgRefresh = (ImageView) rootView.findViewById(R.id.imgRefresh);

        if(mLinlaRefresh!=null) {
            mLinlaRefresh.setOnClickListener(ocl_RefreshZaloga);
        }



        ListView lv = (ListView) rootView.findViewById(android.R.id.list);
        // Touching the list hides the soft keyboard opened by the search box.
        lv.setOnTouchListener(otlListView);

        return rootView;
    }

    /**
     * Registers the web service listener before getAnalysData sends the request, so the response
     * reaches showAnalysData. The PPRabat fetch runs independently of the list load, with no order
     * between the two results. refreshSums then calls the host's Save callback on every resume,
     * and mInit is set last so that filtering is enabled only after the request has started.
     */
    public void onResume() {
        super.onResume();

        RegisterListener();


        if(oBus != null && mPP != null) {
            try {
                oBus.AsyncGet_PPRabat(mPP.PPID, new BusWSIQ.OnFetchPPRabatListener() {

                    @Override
                    public void OnStart() {

                    }

                    @Override
                    public void OnError(final String strErrorDescription) {

                    }

                    @Override
                    public void OnSuccess(final ArrayList<dbcWSIQ_PPRabat> PPRabat) {
                        // A null result keeps the previous discount list.
                        if (PPRabat != null ) {

                            mPPRabat.clear();
                            mPPRabat.addAll(PPRabat);
                        }
                    }
                });
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }


        try {
            getAnalysData();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        refreshSums();
        mInit = true;
    }

    /**
     * Clearing the web service listener stops late responses from reaching views that no longer
     * exist; it also resets mInit.
     */
    public void onDestroyView() {
        super.onDestroyView();
        UnRegisterListener();
    }



    ///////////////////Refresh/////////////////////////////////////////////////////////
    private View.OnClickListener ocl_RefreshZaloga = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getAnalysData();
        }
    };

    /**
     * Only tells the host that totals may have changed; this fragment computes no sums itself.
     */
    private void refreshSums(){
        mListener.onFragmentWSIQ_ArtikliIzZalogeKomisije_Events_Save();
    }

    private View.OnTouchListener otlListView = new View.OnTouchListener() {
        // Returning false leaves the touch for the list to handle, so scrolling and row clicks
        // still work.
        public boolean onTouch(View v, MotionEvent event) {

            lHideKeyboard();
            return false;
        }
    };

    /**
     * Any exception, for example when the fragment is no longer attached to an activity, is logged
     * and ignored.
     */
    private void lHideKeyboard(){
        try {
            if(getActivity().getCurrentFocus()!=null)
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception  e) {
            Log.w("PL-HidesoftInput", e.toString());
        }
    }

    // TextWatcher
    private TextWatcher twPhone = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Edits before the first load, or before the adapter exists, are ignored; the full
            // list is copied in when the data arrives.
            if (mInit == false)
                return;

            if (mAdapter == null)
                return;

            String filtered = mtxtSearch.getText().toString();

            if (filtered.length() > 0) {

                if (mList_Usable != null && mList_Original != null) {


                    mList_Usable.clear();
                    try {
                        // Lower-casing uses the default locale on both sides, so the comparison
                        // stays consistent.
                        filtered = filtered.toLowerCase();
                        for (int i = 0; i < mList_Original.size(); i++) {
                            try {
                                String artikel = mList_Original.get(i).ArtikelOznaka + " " + mList_Original.get(i).ArtikelOperativniNaziv;
                                artikel = artikel.toLowerCase();

                                if (  artikel.contains(filtered)
                                    ) {
                                    mList_Usable.add(mList_Original.get(i));
                                }
                            } catch (Exception ex) {
                                // A row that throws is skipped and the scan continues with the
                                // rest.
                                ex.printStackTrace();
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                }

            } else {

                // Clearing the box restores every row from mList_Original in sorted order.
                if (mList_Usable != null && mList_Original != null) {
                    mList_Usable.clear();
                    mList_Usable.addAll(mList_Original);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Row state attached as a tag to the row and to its clickable parts, so each handler reaches
     * the bound article; it is also passed to the asynchronous price request and returned as
     * Parameter. ArtikelID and CenikPakiranje come from BusWSIQ.cBaseArtikelNarocilo.
     * blnJeArtikelnaNarocilu marks a row that shows an existing order line, whose Cena and rabat
     * must not be overwritten by a late price; priporocenRabat is the OdstotekRabata given to new
     * lines.
     */
    public static class cparHolder_fWSIQ_Artikel extends BusWSIQ.cBaseArtikelNarocilo{
        public LinearLayout linlaVecCen;
        public LinearLayout linlaJeAkcija;
        public LinearLayout linlaJePhoto;
        public LinearLayout linlaShowZaloga;
        public LinearLayout linlaPlus;
        public LinearLayout linlaMinus;
        public LinearLayout linlaSet;
        public LinearLayout linlaZalogaMoja;
        public TextView txtNaziv;
        public TextView txtCena;
        public TextView txtKolicina;
        public TextView txtRabat;
        public TextView txtJeAkcija;
        public TextView txtJePhoto;
        public TextView txtZalogaArtikla;
        public TextView txtOdstrani;
        public TextView txtVrednost;
        public TextView txtPakiranjeKolicina;
        public TextView txtSet;
        public TextView txtZalogaMoja;
        public cStanjeKomisijeZaOdjavo Artikel;

        public boolean blnJeArtikelnaNarocilu = false;
        public double priporocenRabat = 0;
    }



    // 	Implement callback interfaces !!!!!!!!!!!!!!
    public interface onFragmentWSIQ_ArtikliIzZalogeKomisije_Events {
        void onFragmentWSIQ_ArtikliIzZalogeKomisije_Events_EditPostavke(dbcIQNarociloPostavka Postavka
                , dbcWSIQ_Artikel ArtikelOptional
                , cRetCenikPakiranje CenikPakiranje
                , cStanjeKomisijeZaOdjavo Artikel);

        void onFragmentWSIQ_ArtikliIzZalogeKomisije_Events_Save();
    }


    /**
     * Wraps mList_Usable by reference, through the super constructor and mMarinas, so in-place
     * changes to that list followed by notifyDataSetChanged redraw the rows.
     */
    public class AdapterPrejemnik extends ArrayAdapter<cStanjeKomisijeZaOdjavo> {
            private final Activity mActivity;
        private final List<cStanjeKomisijeZaOdjavo> mMarinas;

        public AdapterPrejemnik(Activity activity, List<cStanjeKomisijeZaOdjavo> marinas) {
            super(activity, R.layout.row_wsiq_artikel2, marinas);
            this.mActivity = activity;
            this.mMarinas = marinas;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        /**
         * Binds one row in three stages: reset the recycled holder, fill price, rabat and
         * packaging from the cache or an asynchronous request, and then override them with an
         * existing order line for the same ArtikelID. Running the order-line stage last means it
         * wins over cached prices, and the flag it sets protects the row from a price callback
         * that arrives later.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View rowView = view;

            cparHolder_fWSIQ_Artikel holder;

            // First inflation finds the views and wires the plus, minus, set and row click
            // listeners with the holder as their tag. txtZalogaMoja shows
            // KolicinaSaldoSPredverjem, while txtZalogaArtikla is filled later but stays
            // invisible.
            if (rowView == null) {
                LayoutInflater inflater = mActivity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.row_wsiq_artikel2,
                        null);

                holder = new cparHolder_fWSIQ_Artikel();
                holder.txtNaziv = (TextView) rowView.findViewById(R.id.txtArtikel_Naziv);
                holder.txtCena = (TextView) rowView.findViewById(R.id.lblCena);
                holder.txtKolicina= (TextView) rowView.findViewById(R.id.lblKolicina);
                holder.txtRabat = (TextView) rowView.findViewById(R.id.lblRabat);
                holder.txtVrednost = (TextView) rowView.findViewById(R.id.lblVrednost);
                holder.txtPakiranjeKolicina = (TextView) rowView.findViewById(R.id.lblPakiranjeKolicina);
                holder.linlaVecCen = (LinearLayout) rowView.findViewById(R.id.linlaVecCen);
                holder.linlaJeAkcija = (LinearLayout) rowView.findViewById(R.id.linlaNadomestniArtikel);
                holder.linlaJePhoto = (LinearLayout) rowView.findViewById(R.id.linlaJePhoto);
                holder.linlaShowZaloga = (LinearLayout) rowView.findViewById(R.id.linlaZalogaArtikla);
                holder.txtJeAkcija = (TextView) rowView.findViewById(R.id.lblNadomestniArtikel);
                holder.txtJePhoto = (TextView) rowView.findViewById(R.id.lblPhoto);
                holder.txtZalogaArtikla = (TextView) rowView.findViewById(R.id.lblZalogaArtikla);
                holder.txtOdstrani = (TextView) rowView.findViewById(R.id.txtOdstrani);
                holder.linlaPlus = (LinearLayout) rowView.findViewById(R.id.linlaCurrent);
                holder.linlaPlus.setOnClickListener(ocl_ArtikelPlusClick);
                holder.linlaPlus.setTag(holder);
                holder.linlaMinus = (LinearLayout) rowView.findViewById(R.id.linlaCurrent2);
                holder.linlaMinus.setOnClickListener(ocl_ArtikelMinusClick);
                holder.linlaMinus.setTag(holder);
                holder.linlaSet = (LinearLayout) rowView.findViewById(R.id.linlaCurrentSET);
                holder.linlaSet.setOnClickListener(ocl_ArtikelAkcijskiSetClick);
                holder.linlaSet.setTag(holder);
                holder.txtOdstrani.setText(asc.getTranslatableText().getTranslatedText("Odstrani"));
                holder.linlaZalogaMoja = (LinearLayout) rowView.findViewById(R.id.linlaZalogaMoja);
                holder.linlaZalogaMoja.setVisibility(View.VISIBLE);
                holder.txtZalogaMoja = (TextView) rowView.findViewById(R.id.txtZalogaMoja);
                holder.txtZalogaArtikla.setVisibility(View.INVISIBLE);
                rowView.setTag(holder);

                rowView.findViewById(R.id.linlaArtikel).setTag(holder);
                rowView.findViewById(R.id.linlaArtikel).setOnClickListener(ocl_ArtikelVrsticaClick);

            } else {
                holder = (cparHolder_fWSIQ_Artikel) rowView.getTag();
            }

            final cStanjeKomisijeZaOdjavo Artikel = mMarinas.get(position);

            // A recycled holder still carries the previous article's values, so each field is
            // reset before it is filled.
            holder.blnJeArtikelnaNarocilu = false;
            holder.Artikel = Artikel;
            holder.ArtikelID = Artikel.ArtikelID;
            holder.txtNaziv.setText( Artikel.ArtikelOznaka.trim() + " " + Artikel.ArtikelOperativniNaziv);
            holder.txtCena.setText(" - - ");
            holder.txtPakiranjeKolicina.setText(" - - ");
            holder.CenikPakiranje = null;

            // Articles with SeVodiVCelihStevilih use 0 decimals, others use 2: 12 prints as "12"
            // or "12.00" before the EM text.
            if(Artikel.SeVodiVCelihStevilih)
                holder.txtZalogaMoja.setText(dformat0.format(Artikel.KolicinaSaldoSPredverjem) + " " + Artikel.EM);
            else
                holder.txtZalogaMoja.setText(dformat2.format(Artikel.KolicinaSaldoSPredverjem) + " " + Artikel.EM);

            holder.linlaSet.setVisibility(View.GONE);
            holder.priporocenRabat   = 0;
            holder.txtRabat.setText(dformat2.format(0) + " %");

            // When MetodaUpostevanjaRabata is not "2", the rabat is the OdstotekRabata of the
            // first mPPRabat entry whose RabatnaSkupinaID equals the article's
            // ArtikelRabatnaSkupina, compared ignoring case; a blank group leaves 0 %. Under "3"
            // the price data may override this value below.
            if(!asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("2")) {
                if(Artikel.ArtikelRabatnaSkupina != null && !Artikel.ArtikelRabatnaSkupina.trim().equalsIgnoreCase("") ) {
                    for (dbcWSIQ_PPRabat rabat : mPPRabat) {
                        if(rabat.RabatnaSkupinaID != null && rabat.RabatnaSkupinaID.equalsIgnoreCase(Artikel.ArtikelRabatnaSkupina)) {
                            holder.txtRabat.setText(dformat2.format(rabat.OdstotekRabata) + " %");
                            holder.priporocenRabat = rabat.OdstotekRabata;
                            break;

                        }
                    }

                }
            }


            // Cache hit: the first WSIQ_Cenik entry supplies the shown Cena. Under mode "2", the
            // last entry's PriporocenRabat becomes the rabat; under mode "3", it does so only when
            // that entry's PPID is not 0. linlaVecCen appears when there is more than one entry.
            final cRetCenikPakiranje cena = mCacheCene.get(Artikel.ArtikelID);
            if(cena != null) {
                if(cena.WSIQ_Cenik.size() > 0) {
                    holder.txtCena.setText(dformat4.format(cena.WSIQ_Cenik.get(0).Cena));

                    if(asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("2")) {
                        holder.priporocenRabat = cena.WSIQ_Cenik.get(cena.WSIQ_Cenik.size() - 1).PriporocenRabat;
                        holder.txtRabat.setText(dformat2.format(holder.priporocenRabat));
                    }

                    if(asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("3") && cena.WSIQ_Cenik.get(cena.WSIQ_Cenik.size() - 1).PPID != 0 ) {
                        holder.priporocenRabat = cena.WSIQ_Cenik.get(cena.WSIQ_Cenik.size() - 1).PriporocenRabat;
                        holder.txtRabat.setText(dformat2.format(holder.priporocenRabat));
                    }

                    holder.CenikPakiranje = cena;
                    if(cena.WSIQ_Cenik.size() > 1)
                        holder.linlaVecCen.setVisibility(View.VISIBLE);
                    else
                        holder.linlaVecCen.setVisibility(View.GONE);
                }
                else
                    holder.txtCena.setText(dformat4.format(0));

                // The packaging text is the first WSIQ_Pakiranje Kolicina when
                // SePonujaMinimalnoPakiranje is set and the list is non-empty; otherwise it is
                // "1.00".
                if (mVrstaPosla.SePonujaMinimalnoPakiranje && cena != null && cena.WSIQ_Pakiranje.size() > 0) {
                    if(Artikel.SeVodiVCelihStevilih)
                        holder.txtPakiranjeKolicina.setText(dformat0.format(cena.WSIQ_Pakiranje.get(0).Kolicina) + " " + holder.Artikel.EM);
                    else
                        holder.txtPakiranjeKolicina.setText(dformat2.format(cena.WSIQ_Pakiranje.get(0).Kolicina) + " " + holder.Artikel.EM);
                }
                else
                    holder.txtPakiranjeKolicina.setText(dformat2.format(1) + " " + holder.Artikel.EM);



                if ( cena.Artikel != null ) {

                    if (cena.Artikel.ImaSlike)
                        holder.linlaJePhoto.setVisibility(View.VISIBLE);
                    else
                        holder.linlaJePhoto.setVisibility(View.GONE);

                    if ( cena.Artikel.JeVAkciji)
                        holder.linlaJeAkcija.setVisibility(View.VISIBLE);
                    else
                        holder.linlaJeAkcija.setVisibility(View.GONE);

                    // Positive TrenutnaZaloga uses the primary text colour; zero or negative uses
                    // red with 0 decimals.
                    if(cena.Artikel.TrenutnaZaloga > 0 ) {
                        holder.txtZalogaArtikla.setTextColor(getResources().getColor(R.color.PrimaryText));
                        if(Artikel.SeVodiVCelihStevilih)
                            holder.txtZalogaArtikla.setText(dformat0.format(cena.Artikel.TrenutnaZaloga) + " " + cena.Artikel.EnotaMereID);
                        else
                            holder.txtZalogaArtikla.setText(dformat2.format(cena.Artikel.TrenutnaZaloga) + " " + cena.Artikel.EnotaMereID);
                    }
                    else {
                        holder.txtZalogaArtikla.setText(dformat0.format(cena.Artikel.TrenutnaZaloga) + " " + cena.Artikel.EnotaMereID);
                        holder.txtZalogaArtikla.setTextColor(getResources().getColor(R.color.text_red));

                    }
                }
                // linlaSet was reset to GONE above, so it shows only when mVrstaPosla allows sets
                // and the price data lists at least one.
                if (mVrstaPosla.JeDovoljenVnosAkcijskihSetov
                        &&
                        cena != null && cena.PRAkcijskiSet != null && cena.PRAkcijskiSet.size() > 0)
                        holder.linlaSet.setVisibility(View.VISIBLE);
            }
            else {
                // Cache miss: asks oBus for the price and passes the holder as Parameter. By the
                // time the answer arrives the holder may be bound to another article, so the
                // callback fills the row only when its ArtikelID still matches; in every case it
                // may cache the result. Rebinding the same article before the answer arrives sends
                // another request.
                oBus.AsyncGet_CenaArtiklaPartner(Artikel.ArtikelID, mPrejemnik.PPID, mPP.PPID, mPP.TipCenikaID, mPP.ValutaID,  new BusWSIQ.OnFetchCenaListener() {
                    @Override
                    public void OnStart() {

                    }

                    @Override
                    public void OnError(String strErrorDescription) {

                    }

                    @Override
                    public void OnSuccess(cRetCenikPakiranje Cena, BusWSIQ.cBaseArtikelNarocilo Parameter, int ArtikelID) {

                        if(Cena!=null) {
                            synchronized (this) {
                                // When several answers arrive for one ArtikelID, the first one
                                // with a non-empty WSIQ_Cenik stays in the cache.
                                if (mCacheCene.containsKey(ArtikelID) == false) {
                                    if(Cena.WSIQ_Cenik != null && Cena.WSIQ_Cenik.size() > 0)
                                    mCacheCene.put(ArtikelID, Cena);
                                }
                            }
                        }

                        synchronized (this) {
                            if (!(Parameter instanceof cparHolder_fWSIQ_Artikel))
                                return;
                            final cparHolder_fWSIQ_Artikel ericHolder  = (cparHolder_fWSIQ_Artikel) Parameter;
                            if (ericHolder.Artikel.ArtikelID == ArtikelID) {
                                if(Cena!=null && Cena.WSIQ_Cenik.size() > 0) {
                                    // A row showing an order line keeps that line's Cena and
                                    // rabat; only the other indicators are refreshed.
                                    if(ericHolder.blnJeArtikelnaNarocilu == false) {
                                        ericHolder.txtCena.setText(dformat4.format(Cena.WSIQ_Cenik.get(0).Cena));

                                        if(asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("2")){
                                            ericHolder.priporocenRabat = Cena.WSIQ_Cenik.get(Cena.WSIQ_Cenik.size()-1).PriporocenRabat;
                                            ericHolder.txtRabat.setText(dformat2.format(ericHolder.priporocenRabat));
                                        }

                                        if(asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("3") && Cena.WSIQ_Cenik.get(Cena.WSIQ_Cenik.size() - 1).PPID != 0 ) {
                                            ericHolder.priporocenRabat = Cena.WSIQ_Cenik.get(Cena.WSIQ_Cenik.size() - 1).PriporocenRabat;
                                            ericHolder.txtRabat.setText(dformat2.format(ericHolder.priporocenRabat));
                                        }
                                    }
                                    if(Cena.WSIQ_Cenik.size() > 1)
                                        ericHolder.linlaVecCen.setVisibility(View.VISIBLE);
                                    else
                                        ericHolder.linlaVecCen.setVisibility(View.GONE);
                                }
                                else {
                                    if(ericHolder.blnJeArtikelnaNarocilu == false)
                                        ericHolder.txtCena.setText(dformat4.format(0));
                                }
                                // Set even when Cena is null, in which case the plus handler
                                // refuses to add a line.
                                ericHolder.CenikPakiranje = Cena;

                                if (mVrstaPosla.SePonujaMinimalnoPakiranje && Cena != null && Cena.WSIQ_Pakiranje.size() > 0) {
                                    if(ericHolder.Artikel.SeVodiVCelihStevilih)
                                        ericHolder.txtPakiranjeKolicina.setText(dformat0.format(Cena.WSIQ_Pakiranje.get(0).Kolicina) + " " + ericHolder.Artikel.EM);
                                    else
                                        ericHolder.txtPakiranjeKolicina.setText(dformat2.format(Cena.WSIQ_Pakiranje.get(0).Kolicina) + " " + ericHolder.Artikel.EM);
                                }
                                else
                                    ericHolder.txtPakiranjeKolicina.setText(dformat2.format(1) + " " + ericHolder.Artikel.EM);



                                if ( Cena != null && Cena.Artikel != null ) {

                                    if (Cena.Artikel.ImaSlike)
                                        ericHolder.linlaJePhoto.setVisibility(View.VISIBLE);
                                    else
                                        ericHolder.linlaJePhoto.setVisibility(View.GONE);

                                    if ( Cena.Artikel.JeVAkciji)
                                        ericHolder.linlaJeAkcija.setVisibility(View.VISIBLE);
                                    else
                                        ericHolder.linlaJeAkcija.setVisibility(View.GONE);

                                    if(Cena.Artikel.TrenutnaZaloga > 0 ) {
                                        ericHolder.txtZalogaArtikla.setTextColor(ericHolder.txtZalogaArtikla.getResources().getColor(R.color.PrimaryText));
                                        if(Cena.Artikel.SeVodiVCelihStevilih)
                                            ericHolder.txtZalogaArtikla.setText(dformat0.format(Cena.Artikel.TrenutnaZaloga) + " " + Cena.Artikel.EnotaMereID);
                                        else
                                            ericHolder.txtZalogaArtikla.setText(dformat2.format(Cena.Artikel.TrenutnaZaloga) + " " + Cena.Artikel.EnotaMereID);
                                    }
                                    else {
                                        ericHolder.txtZalogaArtikla.setText(dformat0.format(Cena.Artikel.TrenutnaZaloga) + " " + Cena.Artikel.EnotaMereID);
                                        ericHolder.txtZalogaArtikla.setTextColor(ericHolder.txtZalogaArtikla.getResources().getColor(R.color.text_red));

                                    }
                                }
                                if (mVrstaPosla.JeDovoljenVnosAkcijskihSetov
                                        &&
                                        Cena != null && Cena.PRAkcijskiSet != null && Cena.PRAkcijskiSet.size() > 0)
                                    ericHolder.linlaSet.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, holder, true );
            }

            // Uses the first line with the same ArtikelID, whatever its PRAkcijskiSetID. Value is
            // Kolicina times CenaNeto: 3 × 2.5 prints "7.50".
            holder.txtKolicina.setText("- -");
            holder.txtVrednost.setText("- -");
            for(dbcIQNarociloPostavka postavka: mNarociloPostavka) {
                if (postavka.ArtikelID == Artikel.ArtikelID) {
                    holder.txtCena.setText(dformat4.format(postavka.Cena));
                    holder.txtRabat.setText(dformat2.format(postavka.OdstotekRabata) + " %");
                    if(Artikel.SeVodiVCelihStevilih)
                        holder.txtKolicina.setText(dformat0.format(postavka.Kolicina));
                    else
                        holder.txtKolicina.setText(dformat2.format(postavka.Kolicina));
                    holder.txtVrednost.setText(dformat2.format(postavka.Kolicina * postavka.CenaNeto));
                    holder.blnJeArtikelnaNarocilu = true;
                    break;
                }
            }

            // Minus appears only for articles on the order; INVISIBLE keeps its space so the row
            // layout does not shift.
            if(holder.blnJeArtikelnaNarocilu)
                holder.linlaMinus.setVisibility(View.VISIBLE);
            else
                holder.linlaMinus.setVisibility(View.INVISIBLE);

            return rowView;
        }
    }

    /**
     * Ascending by ArtikelOznaka, ignoring case; a null ArtikelOznaka makes compareToIgnoreCase
     * throw a NullPointerException. Only mList_Original is sorted, so callers copy into
     * mList_Usable afterwards.
     */
    public void SortPartnerje() {
        Collections.sort(mList_Original, new Comparator<cStanjeKomisijeZaOdjavo>() {
            public int compare(cStanjeKomisijeZaOdjavo a, cStanjeKomisijeZaOdjavo b) {

                return a.ArtikelOznaka.compareToIgnoreCase (b.ArtikelOznaka);
            }
            // ascending order
        });
    }


    /**
     * The progress header is shown on start and hidden on both error and success.
     */
    private void RegisterListener() {
        asc.getWebService().setOnStanjeKomisijeZaOdjavoListener(new WebService.OnStanjeKomisijeZaOdjavoListener() {

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int errorNo, String strErrorDescription) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(strErrorDescription);
            }

            @Override
            public void OnSuccess(cResStanjeKomisijeZaOdjavo Result) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showAnalysData(Result);
            }
        });
    }

    /**
     * With HasErrors, only a toast appears and both lists stay as they were. Otherwise the list is
     * replaced, sorted and copied in full to mList_Usable, so it shows unfiltered until the search
     * box is edited again. The adapter is created on the first load and only notified after that.
     */
    private void showAnalysData(cResStanjeKomisijeZaOdjavo res) {
        if(res != null) {
            if (res.HasErrors) {
                showToastMessage(res.ErrorMessage);
            } else {
                mList_Original.clear();

                mList_Original.addAll(res.StanjeKomisije);

                mList_Usable.clear();

                SortPartnerje();
                mList_Usable.addAll(mList_Original);
                if (mAdapter == null) {
                    mAdapter = new AdapterPrejemnik(getActivity(), mList_Usable);
                    setListAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }


                try{
                    // With no break, the last row carrying iArtikelSelectedID is selected.
                    if(iArtikelSelectedID > 0) {
                        for(int i=0;i<mList_Usable.size();i++){
                            if(mList_Usable.get(i).ArtikelID == iArtikelSelectedID){
                                getListView().setSelection(i);
                            }
                        }

                    }
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }


    // Get Data
    private void getAnalysData() {
        asc.getWebService().getStanjeKomisijeZaOdjavo(2, mPrejemnik.PPID, mPrejemnik.PPPrejemnikID);
    }

    /**
     * Reached through onDestroyView; clears the listener on asc.webService and disables filtering
     * until the next onResume.
     */
    private void UnRegisterListener() {
        if (asc != null) {
            asc.webService.setOnStanjeKomisijeZaOdjavoListener(null);
        }
        mInit = false;
    }

    /////////////// Toast mesage //////////////////////////////////////////////////////
    private void showToastMessage(String str) {
        try {
            Toast toast = Toast.makeText(getActivity(), str,
                    Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds one packaging step to the article's order line, or creates the line. The step is the
     * first WSIQ_Pakiranje Kolicina when packaging is offered, otherwise 1. Without price data
     * nothing is added.
     */
    private View.OnClickListener ocl_ArtikelPlusClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) v.getTag();
            if ((holder.CenikPakiranje == null)) {
                showToastMessage(asc.getTranslatableText().getTranslatedText("Cena ne sme biti 0"));
                return;
            }

            {

                double dblMinPack = 1;

                if (mVrstaPosla.SePonujaMinimalnoPakiranje && holder.CenikPakiranje.WSIQ_Pakiranje.size() > 0)
                    dblMinPack = holder.CenikPakiranje.WSIQ_Pakiranje.get(0).Kolicina;

                dbcIQNarociloPostavka postavka = null;

                // Only lines without PRAkcijskiSetID count, so set lines for the same article are
                // left alone.
                for (dbcIQNarociloPostavka postavkaFound : mNarociloPostavka) {
                    if (postavkaFound.PRAkcijskiSetID == null && postavkaFound.ArtikelID == holder.Artikel.ArtikelID) {
                        postavka = postavkaFound;
                        break;
                    }
                }

                if (postavka != null) {
                    // An existing line may not exceed KolicinaSaldoSPredverjem: with a saldo of
                    // 10, a line of 8 and a step of 3, 11 > 10 is refused.
                    if( dblMinPack + postavka.Kolicina > holder.Artikel.KolicinaSaldoSPredverjem){
                        showToastMessage(asc.getTranslatableText().getTranslatedText("Ni dovolj stanja komisije za odjavo"));
                        return;
                    }

                    postavka.Kolicina += dblMinPack;
                    for (dbcWSIQ_Cenik cenik : holder.CenikPakiranje.WSIQ_Cenik) {
                        // Takes the first WSIQ_Cenik entry whose KolicinaOD is 0, 1 or no more
                        // than the new Kolicina, so list order decides the tier; for an existing
                        // line only MinimalnaCena is recomputed and Cena stays.
                        if (cenik.KolicinaOD == 0 || cenik.KolicinaOD == 1 || cenik.KolicinaOD <= postavka.Kolicina) {
                            postavka.MinimalnaCena = Utils.getMinimalnaCena(cenik, mPP.RabatniRang, asc.getAgentNastavitve(),
                                    asc.getRabatRang(),  mNarociloGlava.StDecimalkCena);
                            break;
                        }
                    }
                } else {
                    postavka = new dbcIQNarociloPostavka();

                    postavka.Kolicina         = dblMinPack;

                    postavka.PostavkaID = -1;
                    postavka.ArtikelID = holder.Artikel.ArtikelID;
                    postavka.DavcnaSkupinaID  = holder.Artikel.ArtikelDavcnaSkupina;
                    postavka.mDatumVnosa = new Date();
                    postavka.NarociloID = mNarociloGlava.NarociloID;

                    postavka.OdstotekRabata   = holder.priporocenRabat;

                    postavka.Cena = 0;
                    postavka.MinimalnaCena = 0;
                    postavka.StatusPreverjanja = "0";

                    for (dbcWSIQ_Cenik cenik : holder.CenikPakiranje.WSIQ_Cenik) {
                        if (cenik.KolicinaOD == 0 || cenik.KolicinaOD == 1 || cenik.KolicinaOD <= postavka.Kolicina) {
                            postavka.Cena = Utils.round( cenik.Cena, mNarociloGlava.StDecimalkCena );
                            postavka.MinimalnaCena = Utils.getMinimalnaCena(cenik, mPP.RabatniRang, asc.getAgentNastavitve(),
                                    asc.getRabatRang(),  mNarociloGlava.StDecimalkCena);
                            break;
                        }
                    }
                    // If no tier matched or the tier's Cena is 0, the new line is dropped without
                    // saving.
                    if (postavka.Cena == 0) {
                        showToastMessage(asc.getTranslatableText().getTranslatedText("Cena ne sme biti 0"));
                        return;
                    }
                }

                // CenaNeto = Cena × (1 − OdstotekRabata/100), rounded to StDecimalkCena places:
                // 10.00 at 15 % gives 8.50.
                postavka.CenaNeto         = Utils.round( postavka.Cena * (1-postavka.OdstotekRabata/100), mNarociloGlava.StDecimalkCena );


                // Unlike the tier lookup, this loop has no break, so the last matching entry wins:
                // with entries at KolicinaOD 1 (5.0) and 10 (4.5) and a Kolicina of 12, RefCena
                // becomes 4.5; with no match it stays 0.
                double RefCena = 0;
                if(holder != null && holder.CenikPakiranje != null && holder.CenikPakiranje.S1_ReferencniCenik != null){
                    for(dbcWSIQ_Cenik rCena:holder.CenikPakiranje.S1_ReferencniCenik ){
                        if(rCena.KolicinaOD == 0 || rCena.KolicinaOD == 1 || rCena.KolicinaOD <= postavka.Kolicina ){
                            RefCena = rCena.Cena;
                        }
                    }
                }
                postavka.S1_RefCena = RefCena;

                if(holder.CenikPakiranje != null && holder.CenikPakiranje.Artikel != null){
                    // Runs after CenaNeto and S1_RefCena are set and only when an article object
                    // is known.
                    oBus.PRST_RecalculateOdstotekPostavka(postavka, mPP, holder.CenikPakiranje.Artikel, asc.getAgentNastavitve());
                }

                // Passing false marks this as a save rather than the minus path; the rows and host
                // totals refresh only when it returns true.
                if (
                        oBus.ShraniPostavkoNarocila(mNarociloGlava, postavka, mNarociloPostavka, false, mStroskiDostave)
                ) {
                    mAdapter.notifyDataSetChanged();
                    refreshSums();
                }
            }
        }
    };

    /**
     * Looks up the article's first line that is not part of a set and passes it to
     * ShraniPostavkoNarocila with the flag true; no Kolicina is changed here. An article with no
     * such line does nothing.
     */
    private View.OnClickListener ocl_ArtikelMinusClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) v.getTag();


            dbcIQNarociloPostavka postavka = null;

            for (dbcIQNarociloPostavka postavkaFound : mNarociloPostavka) {
                if (postavkaFound.PRAkcijskiSetID == null && postavkaFound.ArtikelID == holder.Artikel.ArtikelID) {
                    postavka = postavkaFound;
                    break;
                }
            }
            if (postavka != null ) {
                if (
                        oBus.ShraniPostavkoNarocila(mNarociloGlava, postavka, mNarociloPostavka, true, mStroskiDostave)
                ) {
                    mAdapter.notifyDataSetChanged();
                    refreshSums();
                }
            }


        }

    };



    /**
     * Lists every set as AkcijskiSetNaziv, CenaBruto with 4 decimals and OdstotekRabata with 2
     * decimals in one long toast; without price data or sets, the tap does nothing.
     */
    private View.OnClickListener ocl_ArtikelAkcijskiSetClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) v.getTag();
            if (
                    (holder.CenikPakiranje != null)
                    &&
                    holder.CenikPakiranje.PRAkcijskiSet != null
                    && holder.CenikPakiranje.PRAkcijskiSet.size() > 0) {
                String info = "Artikel v akciji:";

                for (dbcview_PRAkcijskiSetPostavkaAktivna set : holder.CenikPakiranje.PRAkcijskiSet) {
                    info += "\n " + set.AkcijskiSetNaziv + " ; " + dformat4.format(set.CenaBruto) + " - " + dformat2.format(set.OdstotekRabata) + "%";
                }

                showToastMessage(info);
            }
        }
    };

    /**
     * Opens the article's order line in the host for editing. An existing line not part of a set
     * is reused; otherwise a new one is built but not added to mNarociloPostavka, so keeping it is
     * up to the host. The new line's Cena may stay 0 here, unlike the plus path. Without price
     * data, an article object is built from the row's fields.
     */
    private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) v.getTag();


            dbcIQNarociloPostavka postavka = null;

            for (dbcIQNarociloPostavka postavkaFound : mNarociloPostavka) {
                if (postavkaFound.PRAkcijskiSetID == null && postavkaFound.ArtikelID == holder.Artikel.ArtikelID) {
                    postavka = postavkaFound;
                    break;
                }
            }
            if (postavka == null) {
                postavka = new dbcIQNarociloPostavka();

                postavka.PostavkaID = -1;
                postavka.ArtikelID = holder.Artikel.ArtikelID;
                postavka.DavcnaSkupinaID = holder.Artikel.ArtikelDavcnaSkupina;
                postavka.mDatumVnosa = new Date();
                postavka.NarociloID = mNarociloGlava.NarociloID;

                postavka.OdstotekRabata = holder.priporocenRabat;

                postavka.Cena = 0;
                // Defaults to 1 and is replaced by the first packaging Kolicina when packaging is
                // offered; the tier lookup below uses this value.
                postavka.Kolicina = 1;
                postavka.MinimalnaCena = 0;
                postavka.StatusPreverjanja = "0";

                if (mVrstaPosla.SePonujaMinimalnoPakiranje && holder != null && holder.CenikPakiranje != null
                        && holder.CenikPakiranje.WSIQ_Pakiranje != null && holder.CenikPakiranje.WSIQ_Pakiranje.size() > 0) {
                    postavka.Kolicina = holder.CenikPakiranje.WSIQ_Pakiranje.get(0).Kolicina;
                }

                if (holder != null && holder.CenikPakiranje != null && holder.CenikPakiranje.WSIQ_Cenik != null ) {
                    for (dbcWSIQ_Cenik cenik : holder.CenikPakiranje.WSIQ_Cenik) {
                        if (cenik.KolicinaOD == 0 || cenik.KolicinaOD == 1 || cenik.KolicinaOD <= postavka.Kolicina) {
                            postavka.Cena = Utils.round(cenik.Cena, mNarociloGlava.StDecimalkCena);
                            postavka.MinimalnaCena = Utils.getMinimalnaCena(cenik, mPP.RabatniRang, asc.getAgentNastavitve(),
                                    asc.getRabatRang(), mNarociloGlava.StDecimalkCena);
                            break;
                        }
                    }
                }
            }
            dbcWSIQ_Artikel artikel = null;
            if ( holder.CenikPakiranje != null && holder.CenikPakiranje.Artikel != null ) {
                artikel = holder.CenikPakiranje.Artikel;
            }
            if(artikel == null){
                artikel = new dbcWSIQ_Artikel();
                artikel.ArtikelID = holder.Artikel.ArtikelID;
                artikel.DavcnaSkupinaID = holder.Artikel.ArtikelDavcnaSkupina;
                artikel.EnotaMereID = holder.Artikel.EM;
                artikel.Naziv = holder.Artikel.ArtikelOperativniNaziv;
                artikel.Oznaka = holder.Artikel.ArtikelOznaka;
                artikel.SeVodiVCelihStevilih = holder.Artikel.SeVodiVCelihStevilih;
                artikel.RabatnaSkupinaID = holder.Artikel.ArtikelRabatnaSkupina;
            }

            // CenaNeto, S1_RefCena and the recalculation follow the same rules as in the plus
            // handler, including the last-match rule for RefCena.
            postavka.CenaNeto = Utils.round(postavka.Cena * (1 - postavka.OdstotekRabata / 100), mNarociloGlava.StDecimalkCena);

            double RefCena = 0;
            if(holder != null && holder.CenikPakiranje != null && holder.CenikPakiranje.S1_ReferencniCenik != null){
                for(dbcWSIQ_Cenik rCena:holder.CenikPakiranje.S1_ReferencniCenik ){
                    if(rCena.KolicinaOD == 0 || rCena.KolicinaOD == 1 || rCena.KolicinaOD <= postavka.Kolicina ){
                        RefCena = rCena.Cena;
                    }
                }
            }
            postavka.S1_RefCena = RefCena;

            oBus.PRST_RecalculateOdstotekPostavka(postavka, mPP, artikel, asc.getAgentNastavitve());

            // holder.CenikPakiranje may be null here when the price has not arrived yet.
            mListener.onFragmentWSIQ_ArtikliIzZalogeKomisije_Events_EditPostavke(postavka, artikel, holder.CenikPakiranje, holder.Artikel);

        }
    };



}
