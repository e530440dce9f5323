/*
 * Shows an agent's stock list in a fragment that can also run as a dialog. onCreateView wires the
 * list, search box and sort header, and onActivityCreated restores the saved sort choice and
 * translates labels. onResume registers a web-service callback and then requests the data. A
 * successful result is copied into mList_Original, sorted, and filtered into mList_Usable, which
 * backs the list adapter. Typing in the search box refilters, and changing the header re-sorts
 * both lists. The callback is removed in onSaveInstanceState and onDestroyView, and the sort
 * choice is saved in onDestroyView.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import si.Cynerio.IQube.Data.DSOAnalys_StanjeZalogeArtikla;
import si.Cynerio.IQube.Data.DSOResultAnalys_StanjeZalogeArtikla;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

public class Fragment_StanjeZalogAgenta extends DialogFragment {

    /**
     * Preference keys for the sort column and direction; onActivityCreated reads them and
     * onDestroyView writes them.
     */
    private static final String bn_CNSortColumn = "SZA_SortColumn";
    private static final String bn_CNSortDirection = "SZA_SortDirection";
    private OnFragment_StanjeZalogAgentaEvents mListener;

    LinearLayout linlaHeaderProgress;

    private ListView mList;
    /**
     * Last error-free result; its rows are copied into mList_Original.
     */
    private DSOResultAnalys_StanjeZalogeArtikla mResult = null;
    private int mPPId = -1;
    private String mPPNaziv = "";
    /**
     * Every row of the last result, in the current sort order; mList_Usable below is the filtered
     * subset and is the same list object handed to the adapter, so it is only ever cleared and
     * refilled in place.
     */
    private ArrayList<DSOAnalys_StanjeZalogeArtikla> mList_Original = new ArrayList<DSOAnalys_StanjeZalogeArtikla>();
    private ArrayList<DSOAnalys_StanjeZalogeArtikla> mList_Usable = new ArrayList<DSOAnalys_StanjeZalogeArtikla>();
    AdapterAnalys_AnalizaArtiklovZaPartnerja mAdapter;

    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
    private ApplicationSingletonClass asc;

    CynerioViewSortContainer mViewSortContainer;
    /**
     * Must be one of the keys registered with the sort header in onCreateView; SortPodatki treats
     * direction 1 as ascending and any other value as descending.
     */
    private String mSortColumn = "ArtikelOznaka";
    private int mSortDirection = 1;
    /**
     * Sign multiplier (+1 or -1) that SortPodatki sets and its comparators read.
     */
    public int iPredznak;
    private EditText mtxtSearch;

    private LinearLayout mTotal_linla;
    private CynerioTextView mTotal_lbl;
    private CynerioTextView mItems_txt;

    /**
     * Set only in onCreateDialog, so onDismiss tells the host only when the fragment was shown as
     * a dialog.
     */
    private boolean mShownAsDialog = false;

    /**
     * requestFeature has to run before the window gets its content, which is why the title bar is
     * removed right after the dialog is created.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Called when the fragment is shown as a dialog instead of within another view.
        Dialog d = super.onCreateDialog(savedInstanceState);

        // Remove the dialog's title bar
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        mShownAsDialog = true;

        return d;
    }

    @Override
    public void onDismiss(DialogInterface dialog){
        super.onDismiss(dialog);

        // mListener was set in onAttach.
        if (mShownAsDialog) {
                    mListener.OnFragmentAnalizaArtiklovZaPartnerjaEvents_onDismiss();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the search box, sort header and total label already exist
        // here.
        asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();

        if (asc.getUserConfiguration() != null) {

            SharedPreferences settings = asc.getUserConfiguration().getProgramSettings();

            if (settings != null) {
                // The contains checks keep the field defaults when nothing has been saved yet.
                if (settings.contains(bn_CNSortColumn))
                    mSortColumn = settings.getString(bn_CNSortColumn, "ArtikelOznaka");

                if (settings.contains(bn_CNSortDirection))
                    mSortDirection = settings.getInt(bn_CNSortDirection, 1);
            }

            // The hint is translated only when a user configuration exists.
            mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Iskanje"));
        }

        if (mViewSortContainer != null) {
            // These keys must match those passed to addSortItem in onCreateView; only the returned
            // text view is null-checked, not the item itself.
            TextView l = mViewSortContainer.getItemByKey("ArtikelOznaka").mtxt;
            if (l != null)
                l.setText(asc.getTranslatableText().getTranslatedText("Artikel"));

            l = mViewSortContainer.getItemByKey("ArtikelOperativniNaziv").mtxt;
            if (l != null)
                l.setText(asc.getTranslatableText().getTranslatedText("Naziv"));

            l = mViewSortContainer.getItemByKey("Zaloga").mtxt;
            if (l != null)
                l.setText(asc.getTranslatableText().getTranslatedText("Zaloga"));

            l = mViewSortContainer.getItemByKey("VPrihodu").mtxt;
            if (l != null)
                l.setText(asc.getTranslatableText().getTranslatedText("V prihodu"));
        }

        mTotal_lbl.setText(mPPNaziv);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragment_StanjeZalogAgentaEvents) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragment_StanjeZalogAgentaEvents");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.listview_with_search_and_sortbar, container, false);

        mList = (ListView) v.findViewById(android.R.id.list);
        linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);
        // Hidden until the web service reports OnStart.
        linlaHeaderProgress.setVisibility(View.GONE);
        mtxtSearch = (EditText) v.findViewById(R.id.searchBox);
        // twPhone refilters the list on every text change.
        mtxtSearch.addTextChangedListener(twPhone);

        mViewSortContainer = (CynerioViewSortContainer) v.findViewById(R.id.mvscContainer);
        // Each key is a field name that SortPodatki branches on.
        mViewSortContainer.addSortItem("Artikel", "ArtikelOznaka", 1);
        mViewSortContainer.addSortItem("Naziv", "ArtikelOperativniNaziv", 0);
        mViewSortContainer.addSortItem("Zaloga", "Zaloga", 0);
        mViewSortContainer.addSortItem("V prihodu", "VPrihodu", 0);
        mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);

        mTotal_linla = (LinearLayout) v.findViewById(R.id.linlaTotal);
        mTotal_lbl = (CynerioTextView) v.findViewById(R.id.lblTotal);

        mItems_txt = (CynerioTextView) v.findViewById(R.id.txtItems);
        LinearLayout l = (LinearLayout) v.findViewById(R.id.linlaItems);
        // Makes the item-count row visible; showAnalysData and twPhone keep its number current.
        l.setVisibility(View.VISIBLE);
        return v;
    }

    /**
     * Rebuilds mList_Usable from mList_Original and keeps the original order. A row matches when
     * the lower-cased "code name" string contains the lower-cased search text, so the search "ab
     * 1" matches code "AB" with name "12 kos". An empty search copies every row.
     */
    private void loc_ApplyFilter() {

        String Search = "";

        mList_Usable.clear();

        if (mtxtSearch != null)
            Search = mtxtSearch.getText().toString();

        if (Search.length() > 0) {
            Search = Search.toLowerCase();
            for (int i = 0; i < mList_Original.size(); i++) {
                try {

                    if ((mList_Original.get(i).ArtikelOznaka + " " + mList_Original.get(i).ArtikelOperativniNaziv).toLowerCase().contains(Search))
                        mList_Usable.add(mList_Original.get(i));

                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
            }
        } else {
            mList_Usable.addAll(mList_Original);
        }

    }


    /**
     * The row's tag is the holder set in getView, so the clicked item's ArtikelID goes straight to
     * the host.
     */
    private AdapterView.OnItemClickListener ocl_Item = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    cparHolderDSAnalizaArtiklovZaPartnerjaView rowView = (cparHolderDSAnalizaArtiklovZaPartnerjaView)view.getTag();

                    mListener.OnFragmentAnalizaArtiklovZaPartnerjaEvents_ArtikelSelected(rowView.ArtikelID);
                }
            };

    /**
     * Success hides the progress bar and passes the result to showAnalysData; an error hides it
     * and shows the error details in a toast.
     */
    private void RegisterListener() {

        asc.getWebService().setOnAnalys_StanjeZalogeArtiklaUpdateListener( new WebService.OnAnalys_StanjeZalogeArtiklaUpdateListener() {

            @Override
            public void OnSuccess(DSOResultAnalys_StanjeZalogeArtikla result) {

                linlaHeaderProgress.setVisibility(View.GONE);

                showAnalysData(result);
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int errorCode, String stringDetails) {

                linlaHeaderProgress.setVisibility(View.GONE);

                showToastMessage(stringDetails);
            }
        });
    }

    /**
     * A null result is ignored. A result with errors shows its message and leaves the current list
     * unchanged.
     */
    private void showAnalysData(DSOResultAnalys_StanjeZalogeArtikla result) {

        if (result != null) {
            if (result.HasErrors) {
                showToastMessage(result.ErrorMessage);
            } else {

                mResult = result;

                mList_Original.clear();
                mList_Original.addAll (mResult.StanjeZalogeArtikla);

                // mList_Usable is emptied before sorting, so only mList_Original is actually
                // reordered here; loc_ApplyFilter then copies rows from it and so keeps that
                // order.
                mList_Usable.clear();

                SortPodatki();
                loc_ApplyFilter();

                // The adapter and click listener are created on the first successful load only;
                // later loads just notify the existing adapter about the refilled list.
                if (mAdapter == null) {
                mAdapter = new AdapterAnalys_AnalizaArtiklovZaPartnerja (getActivity(), mList_Usable);
                mList.setAdapter(mAdapter);
                mList.setOnItemClickListener(ocl_Item);
                }
                else {
                    mAdapter.notifyDataSetChanged();
                }

                // The count shows the filtered rows, not the total.
                mItems_txt.setText(Integer.toString(mList_Usable.size()));

            }
        }
    }

    /**
     * Sorts both lists by mSortColumn, so the displayed list changes immediately and later
     * filtering keeps the order. For example, direction 1 sets iPredznak to 1, so Zaloga 5 against
     * 3 compares as +1 and 3 comes first; direction 0 flips it to -1 and 5 comes first. An
     * unmatched column leaves both lists as they are. Collections.sort is stable, so equal keys
     * keep their previous relative order.
     */
    public void SortPodatki() {

        iPredznak = -1;
        if (mSortDirection == 1)
            iPredznak = 1;

        if (mSortColumn.equalsIgnoreCase("ArtikelOznaka")) {
            Collections.sort(mList_Original, new Comparator<Object>() {
                public int compare(Object obj1, Object obj2) {

                    DSOAnalys_StanjeZalogeArtikla n1 = (DSOAnalys_StanjeZalogeArtikla) obj1;
                    DSOAnalys_StanjeZalogeArtikla n2 = (DSOAnalys_StanjeZalogeArtikla) obj2;
                    // Text columns compare case-insensitively.
                    return (iPredznak * n1.ArtikelOznaka.compareToIgnoreCase(n2.ArtikelOznaka));

                } // compare
            }); // sort

            Collections.sort(mList_Usable, new Comparator<Object>() {
                public int compare(Object obj1, Object obj2) {

                    DSOAnalys_StanjeZalogeArtikla n1 = (DSOAnalys_StanjeZalogeArtikla) obj1;
                    DSOAnalys_StanjeZalogeArtikla n2 = (DSOAnalys_StanjeZalogeArtikla) obj2;
                    return (iPredznak * n1.ArtikelOznaka.compareToIgnoreCase(n2.ArtikelOznaka));

                } // compare
            }); // sort

        } else if (mSortColumn.equalsIgnoreCase("ArtikelOperativniNaziv")) {
            Collections.sort(mList_Original, new Comparator<Object>() {
                public int compare(Object obj1, Object obj2) {

                    DSOAnalys_StanjeZalogeArtikla n1 = (DSOAnalys_StanjeZalogeArtikla) obj1;
                    DSOAnalys_StanjeZalogeArtikla n2 = (DSOAnalys_StanjeZalogeArtikla) obj2;
                    return (iPredznak * n1.ArtikelOperativniNaziv.compareToIgnoreCase(n2.ArtikelOperativniNaziv));

                } // compare
            }); // sort

            Collections.sort(mList_Usable, new Comparator<Object>() {
                public int compare(Object obj1, Object obj2) {

                    DSOAnalys_StanjeZalogeArtikla n1 = (DSOAnalys_StanjeZalogeArtikla) obj1;
                    DSOAnalys_StanjeZalogeArtikla n2 = (DSOAnalys_StanjeZalogeArtikla) obj2;
                    return (iPredznak * n1.ArtikelOperativniNaziv.compareToIgnoreCase(n2.ArtikelOperativniNaziv));

                } // compare
            }); // sort


        } else if (mSortColumn.equalsIgnoreCase("Zaloga")) {
            Collections.sort(mList_Original, new Comparator<Object>() {
                public int compare(Object obj1, Object obj2) {

                    DSOAnalys_StanjeZalogeArtikla n1 = (DSOAnalys_StanjeZalogeArtikla) obj1;
                    DSOAnalys_StanjeZalogeArtikla n2 = (DSOAnalys_StanjeZalogeArtikla) obj2;
                    // Numeric columns use Double.compare.
                    return iPredznak * Double.compare(n1.Zaloga, n2.Zaloga);

                } // compare
            }); // sort

            Collections.sort(mList_Usable, new Comparator<Object>() {
                public int compare(Object obj1, Object obj2) {

                    DSOAnalys_StanjeZalogeArtikla n1 = (DSOAnalys_StanjeZalogeArtikla) obj1;
                    DSOAnalys_StanjeZalogeArtikla n2 = (DSOAnalys_StanjeZalogeArtikla) obj2;
                    return iPredznak * Double.compare(n1.Zaloga, n2.Zaloga);
                } // compare
            }); // sort


        } else if (mSortColumn.equalsIgnoreCase("VPrihodu")) {
            Collections.sort(mList_Original, new Comparator<Object>() {
                public int compare(Object obj1, Object obj2) {

                    DSOAnalys_StanjeZalogeArtikla n1 = (DSOAnalys_StanjeZalogeArtikla) obj1;
                    DSOAnalys_StanjeZalogeArtikla n2 = (DSOAnalys_StanjeZalogeArtikla) obj2;
                    return iPredznak * Double.compare (n1.VPrihodu, n2.VPrihodu);

                } // compare
            }); // sort

            Collections.sort(mList_Usable, new Comparator<Object>() {
                public int compare(Object obj1, Object obj2) {

                    DSOAnalys_StanjeZalogeArtikla n1 = (DSOAnalys_StanjeZalogeArtikla) obj1;
                    DSOAnalys_StanjeZalogeArtikla n2 = (DSOAnalys_StanjeZalogeArtikla) obj2;
                    return iPredznak * Double.compare(n1.VPrihodu, n2.VPrihodu);
                } // compare
            }); // sort
        }
    }

    /**
     * The request returns through the callback set in RegisterListener, which is why onResume
     * registers first.
     */
    private void getAnalysData() {

        asc.getWebService().getZalogaNaSkladiscuAgenta();
    }

    /**
     * Passing null detaches this fragment's callback; the asc check covers calls made before
     * onActivityCreated has set it.
     */
    private void UnRegisterListener() {
        if (asc != null) {
            asc.webService.setOnAnalys_StanjeZalogeArtiklaUpdateListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering before the request makes sure the callbacks are in place for its results.
        RegisterListener();

        // A failed request is logged so the saved sort selection below is still shown.
        try {
            getAnalysData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Marks the restored sort column and direction in the header.
            mViewSortContainer.setSelectedKey(mSortColumn, mSortDirection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stops web-service callbacks once state is saved; onResume registers them again.
        UnRegisterListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UnRegisterListener();

        try {

            // Saves the current sort choice; commit writes it synchronously. Any failure, such as
            // a missing configuration, is only logged.
            SharedPreferences.Editor ed = asc.getUserConfiguration().getProgramSettings().edit();
            ed.putString(bn_CNSortColumn, mSortColumn);
            ed.putInt(bn_CNSortDirection, mSortDirection);
            ed.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors from showing the toast are logged and ignored.
     */
    private void showToastMessage(String message) {
        try {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the new key and direction. They are applied at once only when data has been loaded
     * (the adapter exists); otherwise showAnalysData applies them on the next load.
     */
    private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents() {
        @Override
        public void onCynerioViewSortContainer_SortChanged(String selectedKey, int method) {
            mSortColumn = selectedKey;
            mSortDirection = method;

            if (mAdapter != null) {

                SortPodatki();

                mAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Caches a row's views as the row's tag, so recycled rows skip findViewById; ArtikelID is what
     * ocl_Item reports on a click.
     */
    public static class cparHolderDSAnalizaArtiklovZaPartnerjaView   {
        public int                  ArtikelID;
        protected  TextView         ArtikelNaziv;
        protected  TextView 	    EnotaMere;
        protected  TextView 	    Rezervirano;
        protected  TextView         Zaloga;
        protected  TextView         ArtikelOznaka;
        protected  TextView         VPrihodu;

        protected  TextView         lblRezervirano;
        protected  TextView         lblZaloga;
        protected  TextView         lblVPrihodu;
    }


    /**
     * Binds the items of the list it was given, which is mList_Usable, to row_analysis_mojazaloga
     * rows.
     */
    public class AdapterAnalys_AnalizaArtiklovZaPartnerja extends ArrayAdapter<DSOAnalys_StanjeZalogeArtikla> {

        private final Activity mActivity;
        private final List<DSOAnalys_StanjeZalogeArtikla> mPodatki;
        SimpleDateFormat    mDateformat = new SimpleDateFormat("dd.MM.yyyy");

        /**
         * Default-locale formats with grouping and a fixed number of decimals: dformat2 shows
         * 1234.5 as "1,234.50" in an English locale, and dformat4 uses four digits.
         */
        NumberFormat dformat2=NumberFormat.getInstance();
        {dformat2.setGroupingUsed(true); dformat2.setMaximumFractionDigits(2);dformat2.setMinimumFractionDigits(2);}

        NumberFormat dformat4=NumberFormat.getInstance();
        {dformat4.setGroupingUsed(true); dformat4.setMaximumFractionDigits(4);dformat4.setMinimumFractionDigits(4);}

        public AdapterAnalys_AnalizaArtiklovZaPartnerja (Activity mActivity, List<DSOAnalys_StanjeZalogeArtikla> mPodatki) {
            super(mActivity, R.layout.row_analysis_mojazaloga, mPodatki);

            this.mActivity = mActivity;
            this.mPodatki = mPodatki;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View rowView = view;
            cparHolderDSAnalizaArtiklovZaPartnerjaView holder = null;

            // A new row is inflated and given a holder only when there is no recycled view to
            // reuse.
            if (rowView == null) {

                LayoutInflater inflater = mActivity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.row_analysis_mojazaloga, null);

                holder = new cparHolderDSAnalizaArtiklovZaPartnerjaView();
                holder.ArtikelOznaka = (TextView) rowView.findViewById(R.id.txtMojaZaloga_Artikel_Oznaka);
                holder.ArtikelNaziv = (TextView) rowView.findViewById(R.id.txtMojaZaloga_Artikel_Naziv);

                holder.EnotaMere = (TextView) rowView.findViewById(R.id.lblMojaZaloga_EM);
                holder.Zaloga = (TextView) rowView.findViewById(R.id.txtMojaZaloga_Zaloga);
                holder.VPrihodu = (TextView) rowView.findViewById(R.id.txtMojaZaloga_VPrihodu);
                holder.Rezervirano = (TextView) rowView.findViewById(R.id.txtMojaZaloga_Rezervirano);

                holder.lblZaloga = (TextView) rowView.findViewById(R.id.lblMojaZaloga_Zaloga);
                holder.lblVPrihodu = (TextView) rowView.findViewById(R.id.lblMojaZaloga_VPrihodu);
                holder.lblRezervirano = (TextView) rowView.findViewById(R.id.lblMojaZaloga_Rezervirano);


                rowView.setTag(holder);
            } else {
                holder = (cparHolderDSAnalizaArtiklovZaPartnerjaView)rowView.getTag();
            }

            // position indexes the backing list, which is the filtered list in display order.
            DSOAnalys_StanjeZalogeArtikla instance = mPodatki.get(position);
            holder.ArtikelOznaka.setText(instance.ArtikelOznaka.trim());

            // Code and name are trimmed; a null field here would throw.
            String Artikel = instance.ArtikelOznaka.trim() + " " + instance.ArtikelOperativniNaziv.trim();

            // For traced items, a non-empty control number is added on a new line.
            if (instance.SeVodiSledljivost && instance.KontrolnaStevilka != null && !instance.KontrolnaStevilka.isEmpty())
                Artikel = Artikel + "\n K\u0160:" + instance.KontrolnaStevilka;

            // A best-before date is added only for traced items and only when it is after
            // Utils.APPDEFAULTDATE; it uses the fragment's dd.MM.yyyy formatter.
            if (instance.SeVodiSledljivost && instance.BestBeforeDate != null && instance.BestBeforeDate.after(Utils.APPDEFAULTDATE))
                Artikel = Artikel + " - " + sdfGeneral.format(instance.BestBeforeDate);


            holder.ArtikelNaziv.setText(Artikel);
            holder.EnotaMere.setText(instance.EM.trim());
            // Stock, reserved and incoming quantities all use two decimals.
            holder.Zaloga.setText(dformat2.format(instance.Zaloga));
            holder.Rezervirano.setText (dformat2.format(instance.Rezervirano));
            holder.VPrihodu.setText (dformat2.format(instance.VPrihodu));

            // Stored on the holder so the click listener can read it from the row's tag.
            holder.ArtikelID = instance.ArtikelID;

            // The labels are looked up again and re-translated on every bind, even though the
            // holder already keeps the same views.
            TextView label= (TextView) rowView.findViewById(R.id.lblMojaZaloga_VPrihodu);
            label.setText(asc.getTranslatableText().getTranslatedText("V prihodu"));

            label= (TextView) rowView.findViewById(R.id.lblMojaZaloga_Rezervirano);
            label.setText(asc.getTranslatableText().getTranslatedText("Rezervirano"));

            label= (TextView) rowView.findViewById(R.id.lblMojaZaloga_Zaloga);
            label.setText(asc.getTranslatableText().getTranslatedText("Zaloga"));

            return rowView;
        }
    }


    /**
     * Does nothing until the first load has created the adapter. After that, each change
     * refilters, updates the count and refreshes the list. No re-sort is needed because
     * mList_Original already holds the current order.
     */
    private TextWatcher twPhone=new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence src, int start, int before, int count) {
            if (mAdapter == null)
                return;

            loc_ApplyFilter();

            mItems_txt.setText(Integer.toString(mList_Usable.size()));
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence src, int start, int count, int after) {
            // ignore
        }

        @Override
        public void afterTextChanged(Editable src) {
            // ignore
        }

    };

    /**
     * The host activity must implement this. ArtikelSelected receives the clicked row's item ID,
     * and onDismiss fires only when the fragment was shown as a dialog.
     */
    public interface OnFragment_StanjeZalogAgentaEvents {
        public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_ArtikelSelected(int iArtikelID);
        public void OnFragmentAnalizaArtiklovZaPartnerjaEvents_onDismiss();
    }
}
