/*
 * Shows one partner's per-article sales analysis as a searchable, sortable list, either inside an
 * activity or as a dialog. The partner id, month offset and recipient flag are set from outside.
 * After onResume registers a web-service listener, getAnalysData asks the service for data, and
 * the OnSuccess callback hands the result to showAnalysData. showAnalysData sorts the full list
 * and copies it into the list the adapter displays. Typing in the search box rebuilds the
 * displayed list from the full list, and the sort bar re-sorts both lists in place. The chosen
 * sort column and direction are saved to program settings when the view is destroyed and restored
 * in onActivityCreated.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

/**
 * Activity-side events (article picked, dialog dismissed) go through mListener, so the host
 * activity must implement OnFragmentAnalizaArtiklovZaPartnerjaEvents or onAttach fails.
 */
public class Fragment_Analys_AnalizaArtiklovZaPartnerja extends DialogFragment {
    AdapterAnalys_AnalizaArtiklovZaPartnerja mAdapter;
    LinearLayout linlaHeaderProgress;
    CynerioViewSortContainer mViewSortContainer;

    private OnFragmentAnalizaArtiklovZaPartnerjaEvents mListener;
    private ApplicationSingletonClass asc;
    private ListView mList;
    /**
     * Holds the result's own AnalizaArtiklov list, not a copy, so sorting it also reorders the
     * list inside mResult; it stays null until the first successful result.
     */
    private ArrayList<DSOAnalys_AnalizaArtiklovZaPartnerja> mList_Original;
    /**
     * The adapter is bound to this exact list instance, so it is only ever cleared and refilled,
     * never replaced; otherwise the adapter would keep showing the old instance.
     */
    private ArrayList<DSOAnalys_AnalizaArtiklovZaPartnerja> mList_Usable = new ArrayList<DSOAnalys_AnalizaArtiklovZaPartnerja>();
    private boolean mKazemPoPrejemniku = true;
    private CynerioTextView mItems_txt;
    private CynerioTextView mTotal_lbl;
    private EditText mtxtSearch;
    /**
     * True only between onResume and the next UnRegisterListener call; while true, the partner
     * setters push their value to the screen or trigger a reload immediately.
     */
    private boolean mInit = false;
    private String mPPNaziv = "";
    /**
     * Stays -1 until setPartnerID is called, and getAnalysData sends no request while it is not
     * positive.
     */
    private int mPPId = -1;
    private DSOResultAnalys_AnalizaArtiklovZaPartnerja mResult = null;
    private View mRefresh;
    private LinearLayout mTotal_linla;
    /**
     * Passed unchanged as the month-offset argument of every request; changing it does not reload
     * by itself, it only affects the next request.
     */
    private int mOdmikMesecev = 12;

    private static final String bn_CNSortColumn = "AAZAP_SortColumn";
    private static final String bn_CNSortDirection = "AZAP_SortDirection";
    private String mSortColumn = "ArtikelOznaka";
    /**
     * A value of 1 sorts ascending; any other value makes SortPodatki reverse the comparison.
     */
    private int mSortDirection = 1;
    /**
     * Set only in onCreateDialog, so onDismiss notifies the listener only when the fragment was
     * actually shown as a dialog.
     */
    private boolean mShownAsDialog = false;

    /**
     * The name is trimmed before storing; before init it is only kept, and onActivityCreated and
     * onResume later copy it into the header label.
     */
    public void setPartnerNaziv(String pVal) {
        pVal = pVal.trim();
        mPPNaziv = pVal;
        if (mInit) {
            mTotal_lbl.setText(pVal);
        }
    }

    /**
     * Once the fragment is resumed, a new id reloads at once with update mode 2, the same mode the
     * refresh button uses; before that, onResume's mode-1 request picks the id up.
     */
    public void setPartnerID(int pVal) {
        mPPId = pVal;
        if (mInit) {
            getAnalysData(2);
        }
    }

    public void setKKOdmikMesecev(int pVal) {
        mOdmikMesecev = pVal;
    }

    public void setPoPrejemniku(boolean pVal) {
        mKazemPoPrejemniku = pVal;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content is set, which is why it
        // happens here and not after the view is built.
        dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mShownAsDialog = true;
        return dlg;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (mShownAsDialog) {
            mListener.OnFragmentAnalizaArtiklovZaPartnerjaEvents_onDismiss();
        }
    }

    /**
     * Runs after onCreateView, so mtxtSearch, mViewSortContainer and mTotal_lbl already exist
     * here; the sort keys read from preferences are only stored, and onResume applies them to the
     * sort bar.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        if (asc.getUserConfiguration() != null) {
            SharedPreferences msgPrefs = asc.getUserConfiguration().getProgramSettings();
            if (msgPrefs != null) {
                // Each preference is read only when present, so a first run keeps the defaults,
                // column ArtikelOznaka and direction 1.
                if (msgPrefs.contains(bn_CNSortColumn)) {
                    mSortColumn = msgPrefs.getString(bn_CNSortColumn, mSortColumn);
                }
                if (msgPrefs.contains(bn_CNSortDirection)) {
                    mSortDirection = msgPrefs.getInt(bn_CNSortDirection, 0);
                }
            }
            mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Iskanje"));
        }

        // Relabels the four sort items created in onCreateView with translated captions, looking
        // each one up by the same binding key it was added with.
        if (mViewSortContainer != null) {
            TextView txt = null;

            txt = mViewSortContainer.getItemByKey("ArtikelOznaka").mtxt;
            if (txt != null) {
                txt.setText(asc.getTranslatableText().getTranslatedText("Naziv"));
            }

            txt = mViewSortContainer.getItemByKey("VrednostProdajePoNetoCeni").mtxt;
            if (txt != null) {
                txt.setText(asc.getTranslatableText().getTranslatedText("Vrednost"));
            }

            txt = mViewSortContainer.getItemByKey("SteviloDogodkov").mtxt;
            if (txt != null) {
                txt.setText(asc.getTranslatableText().getTranslatedText("Število prodaj"));
            }

            txt = mViewSortContainer.getItemByKey("DatumZadnjegaDogodka").mtxt;
            if (txt != null) {
                txt.setText(asc.getTranslatableText().getTranslatedText("Datum"));
            }
        }
        mTotal_lbl.setText(mPPNaziv);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (Fragment_Analys_AnalizaArtiklovZaPartnerja.OnFragmentAnalizaArtiklovZaPartnerjaEvents) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentAnalizaArtiklovZaPartnerjaEvents");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.listview_with_search_and_sortbar, container, false);
        mList = (ListView) rootView.findViewById(android.R.id.list);
        linlaHeaderProgress = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);

        mtxtSearch = (EditText) rootView.findViewById(R.id.searchBox);
        mtxtSearch.addTextChangedListener(twPhone);

        mViewSortContainer =
                (CynerioViewSortContainer) rootView.findViewById(R.id.mvscContainer);

        // The second argument is the binding key that comes back in ocl_SortChanged and must match
        // a branch in SortPodatki; the third is the item's initial direction, with only the name
        // column starting at 1.
        mViewSortContainer.addSortItem("Naziv", "ArtikelOznaka", 1);
        mViewSortContainer.addSortItem("Vrednost", "VrednostProdajePoNetoCeni", 0);
        mViewSortContainer.addSortItem("Število prodaj", "SteviloDogodkov", 0);
        mViewSortContainer.addSortItem("Datum", "DatumZadnjegaDogodka", 0);

        mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);

        mTotal_linla = (LinearLayout) rootView.findViewById(R.id.linlaTotal);
        mTotal_lbl = (CynerioTextView) rootView.findViewById(R.id.lblTotal);
        mItems_txt = (CynerioTextView) rootView.findViewById(R.id.txtItems);
        mTotal_linla.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);
        mRefresh = rootView.findViewById(R.id.linlaRefreshButton);
        mRefresh.setOnClickListener(ocl_RefreshData);

        rootView.findViewById(android.R.id.list).setOnTouchListener(otlListView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before the request, so OnStart, OnSuccess and OnError
        // callbacks for this request reach the fragment.
        RegisterListener();
        try {
            getAnalysData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is raised only after the first load is requested, so setters called from now on
        // refresh directly instead of waiting.
        mInit = true;

        try {
            // Pushes the restored sort column and direction to the sort bar and rewrites the
            // partner name in the header.
            mViewSortContainer.setSelectedKey(mSortColumn, mSortDirection);
            mTotal_lbl.setText(mPPNaziv);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Detaching here stops web-service callbacks from touching views once the state is saved,
        // and also clears mInit so later setters only store their values.
        UnRegisterListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UnRegisterListener();

        try {
            // Sort choices are persisted here and read back in onActivityCreated; any exception,
            // such as missing user configuration, is only printed.
            SharedPreferences.Editor msgPrefs = asc.getUserConfiguration().getProgramSettings().edit();
            msgPrefs.putString(bn_CNSortColumn, mSortColumn);
            msgPrefs.putInt(bn_CNSortDirection, mSortDirection);
            msgPrefs.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false so the touch is not consumed and the list still scrolls and handles item
     * clicks after the keyboard is hidden.
     */
    private View.OnTouchListener otlListView = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            lHideKeyboard();
            return false;
        }
    };

    private void lHideKeyboard() {
        try {
            // The current focus supplies the window token the input manager needs; with no focused
            // view there is nothing to hide.
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Log.w("PL-HidesoftInput", e.toString());
        }
    }


    private void RegisterListener() {
        // One listener slot on the shared web service is replaced, so only the latest registered
        // fragment receives analysis results, and UnRegisterListener clears it again.
        asc.getWebService().setOnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener(new WebService.OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener() {
            public void OnSuccess(DSOResultAnalys_AnalizaArtiklovZaPartnerja pResult) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showAnalysData(pResult);
            }

            public void OnError(int iCode, String sMessage) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(sMessage);
            }

            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A null result is ignored and an error result only shows its message, keeping the previous
     * list on screen. A good result replaces the data, re-sorts and rebinds a new adapter.
     */
    private void showAnalysData(DSOResultAnalys_AnalizaArtiklovZaPartnerja pResult) {
        if (pResult != null) {
            if (pResult.HasErrors) {
                showToastMessage(pResult.ErrorMessage);
            } else {
                mResult = pResult;
                mList_Original = pResult.AnalizaArtiklov;
                mList_Usable.clear();
                // Sorting happens while mList_Usable is empty, so only the full list is reordered,
                // and the copy on the next line inherits that order.
                SortPodatki();
                mList_Usable.addAll(mList_Original);
                mAdapter = new AdapterAnalys_AnalizaArtiklovZaPartnerja(getActivity(), mList_Usable);
                mList.setAdapter(mAdapter);
                mItems_txt.setText(Integer.toString(mList_Usable.size()));
                mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view,
                                            int position, long id) {

                        // The tag is the row's view holder, whose ArtikelID getView refreshes on
                        // every bind, so a recycled row still reports the article it now shows.
                        cparHolderDSAnalizaArtiklovZaPartnerjaView o = (cparHolderDSAnalizaArtiklovZaPartnerjaView) view.getTag();
                        mListener.OnFragmentAnalizaArtiklovZaPartnerjaEvents_ArtikelSelected(o.ArtikelID);
                    }
                });
            }
        }
    }

    private TextWatcher twPhone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mAdapter != null) {
                String find = String.valueOf(mtxtSearch.getText().toString());

                if (find.length() == 0) {
                    if (mList_Usable != null) {
                        if (mList_Original != null) {
                            mList_Usable.clear();
                            mList_Usable.addAll(mList_Original);
                            mItems_txt.setText(Integer.toString(mList_Usable.size()));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (mList_Usable != null) {
                        if (mList_Original != null) {
                            mList_Usable.clear();
                            String tester = find.toLowerCase();
                            for (int i = 0; i < mList_Original.size(); i++) {
                                // Matches a case-insensitive substring of code plus name joined by
                                // a space, so for code "AB12" and name "Vijak" the text is "ab12
                                // vijak": "b12" and "12 vij" both match, "ab12vijak" does not.
                                String eitem = (mList_Original.get(i).ArtikelOznaka + " " + mList_Original.get(i).ArtikelNaziv).toLowerCase();
                                if (eitem.contains(tester) == true) {
                                    mList_Usable.add(mList_Original.get(i));
                                }
                            }
                            mItems_txt.setText(Integer.toString(mList_Usable.size()));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Reloads with update mode 2, the mode setPartnerID also uses; the partner id must still be
     * positive for any request to go out.
     */
    private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getAnalysData(2);
        }
    };

    public interface OnFragmentAnalizaArtiklovZaPartnerjaEvents {
        public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_ArtikelSelected(int pArtikelID);
        public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_onDismiss();
    }

    /**
     * The view holder stored as the row tag: it caches the row's text views so findViewById runs
     * only when a row is inflated, and it keeps the row's article id for the click listener.
     */
    public static class cparHolderDSAnalizaArtiklovZaPartnerjaView {
        protected TextView ArtikelOznaka;
        protected TextView VrednostProdaje;
        protected TextView ZadnjaBCena;
        protected TextView ZadnjaNCena;
        protected TextView ZadnjaKolicina;
        protected TextView PovprecnaKolicina;
        protected TextView ZadnjiDatum;
        protected TextView ZadnjiRabat;
        protected TextView StProdaj;
        public int ArtikelID;
    }

    /**
     * Sign multiplier read by the comparators in SortPodatki: 1 keeps natural ascending order, -1
     * reverses it.
     */
    public int iPredznak;
    /**
     * Inner, not static, because getView needs the fragment's asc to translate row labels; it
     * binds to the same list object as mList_Usable, so notifyDataSetChanged reflects filtering
     * and sorting.
     */
    public class AdapterAnalys_AnalizaArtiklovZaPartnerja extends ArrayAdapter<DSOAnalys_AnalizaArtiklovZaPartnerja> {
        private final Activity mActivity;
        private final List<DSOAnalys_AnalizaArtiklovZaPartnerja> mMarinas;
        SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");
        NumberFormat dformat2 = NumberFormat.getInstance();
        NumberFormat dformat4 = java.text.NumberFormat.getInstance();

        public AdapterAnalys_AnalizaArtiklovZaPartnerja(Activity activity, List<DSOAnalys_AnalizaArtiklovZaPartnerja> pItems) {
            super(activity, R.layout.row_analysis_analizaartiklovzapartnerja, pItems);
            mActivity = activity;
            mMarinas = pItems;

            // Both formats use the device default locale with grouping; with an English locale
            // 1234.5 becomes "1,234.50" in the 2-digit format and "1,234.5000" in the 4-digit one.
            dformat2.setGroupingUsed(true);
            dformat2.setMaximumFractionDigits(2);
            dformat2.setMinimumFractionDigits(2);

            dformat4.setGroupingUsed(true);
            dformat4.setMaximumFractionDigits(4);
            dformat4.setMinimumFractionDigits(4);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            si.Cynerio.IQube.Fragment.Fragment_Analys_AnalizaArtiklovZaPartnerja.cparHolderDSAnalizaArtiklovZaPartnerjaView view;

            // Only a freshly inflated row gets its holder and translated static labels; a recycled
            // row already has both and only its data fields are rewritten below.
            if (rowView == null) {
                rowView = mActivity.getLayoutInflater().inflate(R.layout.row_analysis_analizaartiklovzapartnerja, null);
                view = new si.Cynerio.IQube.Fragment.Fragment_Analys_AnalizaArtiklovZaPartnerja.cparHolderDSAnalizaArtiklovZaPartnerjaView();
                view.ArtikelOznaka = (TextView) rowView.findViewById(R.id.txtArtikelNaziv);

                view.VrednostProdaje = (TextView) rowView.findViewById(R.id.txtVrednostProdaje);
                view.ZadnjaBCena = (TextView) rowView.findViewById(R.id.txtZadnjaBCena);
                view.ZadnjaNCena = (TextView) rowView.findViewById(R.id.txtZadnjaNCena);
                view.ZadnjaKolicina = (TextView) rowView.findViewById(R.id.txtZadnjaKolicina);
                view.PovprecnaKolicina = (TextView) rowView.findViewById(R.id.txtPovprecnaKolicina);
                view.ZadnjiDatum = (TextView) rowView.findViewById(R.id.txtZadnjiDogodek);
                view.ZadnjiRabat = (TextView) rowView.findViewById(R.id.txtZadnjiRabat);
                view.StProdaj = (TextView) rowView.findViewById(R.id.txtStProdaj);

                TextView txt = (TextView) rowView.findViewById(R.id.lblPodatkiCenInKolicin);
                txt.setText(asc.getTranslatableText().getTranslatedText("Podatki cen, količin in prodaje"));

                txt = (TextView) rowView.findViewById(R.id.lblZadnjaCena);
                txt.setText(asc.getTranslatableText().getTranslatedText("Zadnja BRUTO cena"));

                txt = (TextView) rowView.findViewById(R.id.lblZadnjiRabat);
                txt.setText(asc.getTranslatableText().getTranslatedText("Zadnji rabat"));

                txt = (TextView) rowView.findViewById(R.id.lblZadnjaNetoCena);
                txt.setText(asc.getTranslatableText().getTranslatedText("Zadnja NETO cena"));

                txt = (TextView) rowView.findViewById(R.id.lblZadnjiDogodek);
                txt.setText(asc.getTranslatableText().getTranslatedText("Zadnji dogodek"));

                txt = (TextView) rowView.findViewById(R.id.lblZadnjaKolicina);
                txt.setText(asc.getTranslatableText().getTranslatedText("Zadnja količina"));

                txt = (TextView) rowView.findViewById(R.id.lblPovprecnaKolicina);
                txt.setText(asc.getTranslatableText().getTranslatedText("Povprečna količina"));

                txt = (TextView) rowView.findViewById(R.id.lblStProdaj);
                txt.setText(asc.getTranslatableText().getTranslatedText("Št. prodaj"));

                txt = (TextView) rowView.findViewById(R.id.lblVrednostProdaje);
                txt.setText(asc.getTranslatableText().getTranslatedText("Vrednost prodaje"));
                rowView.setTag(view);
            } else {
                view = (si.Cynerio.IQube.Fragment.Fragment_Analys_AnalizaArtiklovZaPartnerja.cparHolderDSAnalizaArtiklovZaPartnerjaView) rowView.getTag();
            }

            DSOAnalys_AnalizaArtiklovZaPartnerja o = mMarinas.get(position);
            view.ArtikelOznaka.setText(o.ArtikelOznaka + " " + o.ArtikelNaziv);

            // Amounts and prices carry the accounting currency id as a suffix; prices use four
            // decimals while value, quantities and discount use two.
            view.VrednostProdaje.setText(dformat2.format(o.VrednostProdajePoNetoCeni) + " " + o.ValutaKnjigovodstvaID);
            view.ZadnjaKolicina.setText(dformat2.format(o.ZadnjaKolicina));
            view.PovprecnaKolicina.setText(dformat2.format(o.PovprecnaKolicinaNaDogodek));
            view.ZadnjiDatum.setText(mDateformat.format(o.DatumZadnjegaDogodka));
            view.ZadnjaBCena.setText(dformat4.format(o.ZadnjaBrutoCena) + " " + o.ValutaKnjigovodstvaID);
            view.ZadnjaNCena.setText(dformat4.format(o.ZadnjaNetoCena) + " " + o.ValutaKnjigovodstvaID);
            // The discount value is printed as is with " %" appended, so a stored 12.5 shows as
            // "12.50 %" in an English locale.
            view.ZadnjiRabat.setText(dformat2.format(o.ZadnjiOdstotekRabata) + " %");
            view.StProdaj.setText(Integer.toString(o.SteviloDogodkov));

            view.ArtikelID = o.ArtikelID;
            return rowView;
        }
    }

    /**
     * Sorts both the full and the displayed list by mSortColumn, matched case-insensitively
     * against the four binding keys; an unknown column leaves both lists as they are.
     */
    public void SortPodatki() {
        // Any direction other than 1 gives -1, so the comparisons below are reversed into
        // descending order.
        iPredznak = -1;
        if (mSortDirection == 1) {
            iPredznak = 1;
        }

        if (mSortColumn.equalsIgnoreCase("ArtikelOznaka") == true) {
            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaArtiklovZaPartnerja p1 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o1;
                    DSOAnalys_AnalizaArtiklovZaPartnerja p2 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o2;
                    // Compares article codes ignoring case; with direction 1, "ab" sorts before
                    // "AC", and with any other direction "AC" comes first.
                    return iPredznak * (p1.ArtikelOznaka.compareToIgnoreCase(p2.ArtikelOznaka));
                }
            });
            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaArtiklovZaPartnerja p1 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o1;
                    DSOAnalys_AnalizaArtiklovZaPartnerja p2 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o2;
                    return iPredznak * (p1.ArtikelOznaka.compareToIgnoreCase(p2.ArtikelOznaka));
                }
            });
        } else if (mSortColumn.equalsIgnoreCase("VrednostProdajePoNetoCeni") == true) {
            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaArtiklovZaPartnerja p1 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o1;
                    DSOAnalys_AnalizaArtiklovZaPartnerja p2 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o2;
                    // Double.compare gives a consistent total order for the net sales value, so
                    // for example 10.0 sorts before 250.5 when ascending.
                    return iPredznak * Double.compare(p1.VrednostProdajePoNetoCeni, p2.VrednostProdajePoNetoCeni);
                }
            });
            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaArtiklovZaPartnerja p1 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o1;
                    DSOAnalys_AnalizaArtiklovZaPartnerja p2 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o2;
                    return iPredznak * Double.compare(p1.VrednostProdajePoNetoCeni, p2.VrednostProdajePoNetoCeni);
                }
            });
        } else if (mSortColumn.equalsIgnoreCase("SteviloDogodkov") == true) {
            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaArtiklovZaPartnerja p1 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o1;
                    DSOAnalys_AnalizaArtiklovZaPartnerja p2 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o2;
                    // The difference of sale counts gives the sign of the order: for counts 5 and
                    // 3 it is 2, positive, so 3 comes first when ascending and 5 first when the
                    // sign is -1.
                    return iPredznak * (p1.SteviloDogodkov - p2.SteviloDogodkov);
                }
            });
            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaArtiklovZaPartnerja p1 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o1;
                    DSOAnalys_AnalizaArtiklovZaPartnerja p2 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o2;
                    return iPredznak * (p1.SteviloDogodkov - p2.SteviloDogodkov);
                }
            });
        } else if (mSortColumn.equalsIgnoreCase("DatumZadnjegaDogodka") == true) {
            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaArtiklovZaPartnerja p1 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o1;
                    DSOAnalys_AnalizaArtiklovZaPartnerja p2 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o2;
                    // Orders rows by the date of the last event, earliest first with direction 1.
                    return iPredznak * (p1.DatumZadnjegaDogodka.compareTo(p2.DatumZadnjegaDogodka));
                }
            });
            // Re-sorting the displayed list in place keeps the current search filter while
            // applying the new order.
            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_AnalizaArtiklovZaPartnerja p1 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o1;
                    DSOAnalys_AnalizaArtiklovZaPartnerja p2 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o2;
                    return iPredznak * (p1.DatumZadnjegaDogodka.compareTo(p2.DatumZadnjegaDogodka));
                }
            });
        }
    }

    private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents() {
        // Sort changes before the first result only store the choice; showAnalysData applies it
        // when data arrives.
        public void onCynerioViewSortContainer_SortChanged(String sBindingName, int iDirection) {
            mSortColumn = sBindingName;
            mSortDirection = iDirection;
            if (mAdapter != null) {
                SortPodatki();
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Requests are silently skipped while no positive partner id is set; the result arrives
     * asynchronously through the listener registered in RegisterListener.
     */
    private void getAnalysData(int pUpdateMode) {
        if (mPPId > 0) {
            asc.getWebService().getAnalys_AnalizaArtiklovZaPartnerja(mPPId, mOdmikMesecev, pUpdateMode, mKazemPoPrejemniku);
        }
    }

    private void UnRegisterListener() {
        // asc is set in onActivityCreated, so the check covers calls that happen before it exists;
        // mInit is cleared regardless.
        if (asc != null) {
            asc.webService.setOnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener(null);
        }
        mInit = false;
    }

    /**
     * Failures while showing the toast, for example once the fragment has no activity, are only
     * printed, so an error callback cannot crash the screen.
     */
    private void showToastMessage(String pTXT) {
        try {
            Toast toast = Toast.makeText(getActivity(), pTXT, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
