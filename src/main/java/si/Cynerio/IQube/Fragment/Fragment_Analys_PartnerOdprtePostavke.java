/*
 * A list screen that loads per-partner amounts from the web service and shows one row per partner,
 * with totals and the labeled "Nezapadlo" / "0 - 31 Dni" / … / "90+ Dni" buckets. The user can
 * filter rows by name, sort by three columns, and tap a bucket label to open or close an inline
 * table of that partner's items. onCreateView wires the views and sort options, and
 * onActivityCreated restores the saved sort and translates the header. onResume registers a web
 * service listener and requests data, and the success callback stores the result, sorts
 * mList_Original and copies it into mList_Usable, which the adapter shows. Tapping an open table
 * hands all of that partner's items to the host activity, and the sort choice is saved to the
 * program settings in onDestroyView.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_OdprtePostavke;
import si.Cynerio.IQube.Data.DSOAnalys_PartnerOdprtePostavke;
import si.Cynerio.IQube.Data.DSOResultAnalys_OdprteTerjatve;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

/**
 * The host Activity must implement OnPartnerOdprtePostavkeEvents, or onAttach throws. onCreateView
 * must run before onActivityCreated, because the latter uses mtxtSearch without a null check.
 */
public class Fragment_Analys_PartnerOdprtePostavke extends ListFragment {
    LinearLayout linlaHeaderProgress;
    /**
     * These keys store the chosen sort column and direction in the user's program settings
     * SharedPreferences. They are read in onActivityCreated and written in onDestroyView.
     */
    private static final String bn_CNSortColumn = "aapop_SortColumn";
    private static final String bn_CNSortDirection = "aapop_SortDirection";

    private EditText mtxtSearch;
    private CynerioTextView mItems_txt;
    private View mRefresh;
    private LinearLayout mlinla_HeaderRow;
    /**
     * Points at the same list object as mResult.PartnerOdprtePostavke, so sorting it reorders the
     * result's list in place. It stays null until the first successful load, and the search
     * watcher checks for that null.
     */
    private ArrayList<DSOAnalys_PartnerOdprtePostavke> mList_Original;
    private ApplicationSingletonClass asc;
    private OnPartnerOdprtePostavkeEvents mListener;
    /**
     * The column keys match the strings tested in SortPartnerje and registered in onCreateView. A
     * direction of 1 sorts ascending, and any other value sorts descending.
     */
    private String mSortColumn = "PPNaziv";
    private int mSortDirection = 1;
    /**
     * A sign multiplier (1 or -1) that SortPartnerje sets just before sorting and its comparators
     * read. Each comparator multiplies its result by it, so -1 reverses the order.
     */
    private int iPredznak;
    SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Set in onActivityCreated to use grouping and exactly two decimals, in the default locale.
     * For example, 1234.5 becomes "1,234.50" in an English locale. It formats both row totals and
     * detail saldos.
     */
    NumberFormat dformat2 = NumberFormat.getInstance();

    /**
     * The last successful result. locDrawOdprtePostavke reads its OdprtePostavke list to build the
     * item tables, so those tables need a successful load first.
     */
    private DSOResultAnalys_OdprteTerjatve mResult = null;

    CynerioViewSortContainer mViewSortContainer;
    /**
     * The same instance is always handed to the adapter, and the code only clears and refills it.
     * That is why notifyDataSetChanged is enough to show filter and sort changes.
     */
    private ArrayList<DSOAnalys_PartnerOdprtePostavke> mList_Usable = new ArrayList<>();
    AdapterAnalys_PartnerOdprtePostavke mAdapter;
    /**
     * Chooses which web service call GetData makes (true by default). To affect the first load,
     * setZaAgenta has to be called before onResume.
     */
    private boolean mblnZaAgenta = true;


    public void setZaAgenta(boolean blnZaAgenta) {
        mblnZaAgenta = blnZaAgenta;
    }


    /**
     * The host activity receives the partner id, the partner name, and every item of that partner
     * collected by locDrawOdprtePostavke, whatever bucket was opened.
     */
    public interface OnPartnerOdprtePostavkeEvents {
        public void OnPartnerOdprtePostavke_Details(int iPPID, String sPPNaziv, ArrayList<DSOAnalys_OdprtePostavke> aPodatki);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
       super.onActivityCreated(savedInstanceState);
        // asc is normally already set by onCreateView, which runs earlier; the check only avoids a
        // second lookup.
        if(asc==null){
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }
        if (asc.getUserConfiguration()!=null){
            SharedPreferences mPref = asc.getUserConfiguration().getProgramSettings();
            if (mPref!=null){
                // A saved value replaces the default only when its key exists, so the 0 fallback
                // on the direction is never used in practice.
                if (mPref.contains(bn_CNSortColumn)){
                    mSortColumn = mPref.getString(bn_CNSortColumn, mSortColumn);
                }
                if (mPref.contains(bn_CNSortDirection)){
                    mSortDirection = mPref.getInt(bn_CNSortDirection, 0);
                }


            }
        }
        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);
        // findViewById may not find the header row, so header labels are translated only when it
        // and each label exist.
        if (mlinla_HeaderRow != null){
            TextView mLbl;
            mLbl = (TextView) mlinla_HeaderRow.findViewById(R.id.lbl0_30);
            if(mLbl!=null){
                mLbl.setText(asc.getTranslatableText().getTranslatedText("0 - 31 Dni"));
            }
            mLbl = (TextView) mlinla_HeaderRow.findViewById(R.id.lbl31_60);
            if(mLbl!=null){
                mLbl.setText(asc.getTranslatableText().getTranslatedText("31 - 60 Dni"));
            }
            mLbl = (TextView) mlinla_HeaderRow.findViewById(R.id.lbl61_90);
            if(mLbl!=null){
                mLbl.setText(asc.getTranslatableText().getTranslatedText("61 - 90 Dni"));
            }
            mLbl = (TextView) mlinla_HeaderRow.findViewById(R.id.lblnad90);
            if(mLbl!=null){
                mLbl.setText(asc.getTranslatableText().getTranslatedText("90+ Dni"));
            }
            mLbl = (TextView) mlinla_HeaderRow.findViewById(R.id.lblNezapadlo);
            if(mLbl!=null){
                mLbl.setText(asc.getTranslatableText().getTranslatedText("Nezapadlo"));
            }
        }
        // Depends on onCreateView having assigned mtxtSearch; there is no null guard here.
        mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Iskanje"));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails fast with a clearer message when the host activity lacks the callback
            // interface.
            mListener = (OnPartnerOdprtePostavkeEvents) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnPartnerOdprtePostavkeEvents");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.listview_with_search_odprtepostavke, container, false);
        linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);
        mtxtSearch = (EditText) v.findViewById(R.id.searchBox);
        // The watcher is attached before any data arrives. It does nothing until mList_Original is
        // set by the first successful load.
        mtxtSearch.addTextChangedListener(twPhone);
        if(asc ==null){
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }
        if(v.findViewById(R.id.linlaRow_OdprtePostavkeHeader)!=null){
            mlinla_HeaderRow =  v.findViewById(R.id.linlaRow_OdprtePostavkeHeader);
        }

        mItems_txt =  v.findViewById(R.id.txtItems);
        // Makes the item count container visible; mItems_txt shows the size of the currently
        // displayed, possibly filtered list.
        v.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);
        mRefresh = v.findViewById(R.id.linlaRefreshButton);
        mRefresh.setOnClickListener(ocl_RefreshData);

        mViewSortContainer = v.findViewById(R.id.mvscContainer);
        // The second argument of each sort item must equal a column key handled in SortPartnerje,
        // or choosing it leaves the order unchanged.
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naziv"),"PPNaziv",1);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Skupaj dolg"),"SkupajDolg",0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Skupaj zapadlo"),"SkupajZapadlo",0);
        mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);
        // Touching the list hides the soft keyboard. Returning false lets the list still handle
        // the touch for scrolling and clicks.
        v.findViewById(android.R.id.list).setOnTouchListener(otlListView);

        return v;
    }

    private View.OnTouchListener otlListView = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            lHideKeyboard();
            return false;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before the request so the OnStart, OnSuccess and OnError
        // callbacks reach this fragment. The argument 1 is passed through unchanged to the web
        // service, while the refresh button passes 2.
        RegisterListener();
        try {
            GetData(1);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the web service listener once state is saved so callbacks no longer touch this
        // fragment's views; onResume registers it again.
        UnRegisterListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UnRegisterListener();
        try{
            // A missing user configuration makes this throw, and the catch skips saving the sort.
            // commit writes synchronously before the view is gone.
            SharedPreferences mPref = asc.getUserConfiguration().getProgramSettings();
            SharedPreferences.Editor mEditor = mPref.edit();
            mEditor.putString(bn_CNSortColumn,mSortColumn);
            mEditor.putInt(bn_CNSortDirection,mSortDirection);
            mEditor.commit();
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void lHideKeyboard() {
        InputMethodManager imm = null;
        try {
            // When nothing has focus there is no window token, so the keyboard is left as is.
            if (getActivity().getCurrentFocus() != null) {
                imm = (InputMethodManager) this.getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    private void RegisterListener(){
        // Each callback first switches the progress header. OnSuccess hands the result to
        // ShowMarinasData, and OnError shows the message as a toast.
        asc.getWebService().setOnPartnerOdprtePostavkeListener(new WebService.OnPartnerOdprtePostavkeListener() {
            @Override
            public void OnSuccess(DSOResultAnalys_OdprteTerjatve stuff) {
                linlaHeaderProgress.setVisibility(View.GONE);
                ShowMarinasData(stuff);
            }

            @Override
            public void OnStart()  {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int iErrorID, String sErrorMessage)  {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(sErrorMessage);
            }
        });
    }

    /**
     * Null data is ignored. A result with HasErrors only shows its message and leaves the current
     * list and adapter unchanged.
     */
    private void ShowMarinasData(DSOResultAnalys_OdprteTerjatve data){

        if (data!=null){
            if (data.HasErrors==true){
                showToastMessage(data.ErrorMessage);
            }else {
                mResult = data;
                // Order matters: mList_Usable is emptied first, so SortPartnerje sorts only
                // mList_Original, and the sorted rows are then copied in. After a load, all
                // partners are listed even if the search box holds text, until that text changes.
                mList_Usable.clear();
                mList_Original = mResult.PartnerOdprtePostavke;
                SortPartnerje();
                mList_Usable.addAll(mList_Original);
                mItems_txt.setText(Integer.toString(mList_Usable.size()));
                // A new adapter is built on each successful load, and it is bound to the same
                // mList_Usable instance.
                mAdapter = new AdapterAnalys_PartnerOdprtePostavke(getActivity(), mList_Usable);
                setListAdapter(mAdapter);
            }
        }
    }

    /**
     * Sorts both lists with the same key and sign. mList_Usable reorders the rows on screen, and
     * mList_Original makes later filtering, which walks it in order, produce sorted rows too.
     * Collections.sort is stable, so equal keys keep their previous order. For example, SkupajDolg
     * values 100 and 250 with direction 1 give Double.compare = -1 times 1, so 100 comes first;
     * with direction 0 the sign is -1, so 250 comes first.
     */
    public void SortPartnerje(){
        iPredznak = -1;
        if (mSortDirection==1){
            iPredznak = 1;
        }
        // Names are compared ignoring case, so "abc" and "ABC" compare equal and keep their
        // current relative order.
        if (mSortColumn.equalsIgnoreCase("PPNaziv")) {
            Collections.sort(mList_Original,new Comparator<Object>(){
                @Override
                public int compare(Object o1, Object o2) {
                    DSOAnalys_PartnerOdprtePostavke p1 = (DSOAnalys_PartnerOdprtePostavke) o1;
                    DSOAnalys_PartnerOdprtePostavke p2 = (DSOAnalys_PartnerOdprtePostavke) o2;
                    return iPredznak * p1.PPNaziv.compareToIgnoreCase(p2.PPNaziv);
                }
            });
            Collections.sort(mList_Usable,new Comparator<Object>(){
                @Override
                public int compare(Object o1, Object o2) {
                    DSOAnalys_PartnerOdprtePostavke p1 = (DSOAnalys_PartnerOdprtePostavke) o1;
                    DSOAnalys_PartnerOdprtePostavke p2 = (DSOAnalys_PartnerOdprtePostavke) o2;
                    return iPredznak * p1.PPNaziv.compareToIgnoreCase(p2.PPNaziv);
                }
            });
        } else if (mSortColumn.equalsIgnoreCase("SkupajDolg")) {
            Collections.sort(mList_Original,new Comparator<Object>(){
                @Override
                public int compare(Object o1, Object o2) {
                    DSOAnalys_PartnerOdprtePostavke p1 = (DSOAnalys_PartnerOdprtePostavke) o1;
                    DSOAnalys_PartnerOdprtePostavke p2 = (DSOAnalys_PartnerOdprtePostavke) o2;
                    return iPredznak * Double.compare(p1.SkupajDolg, p2.SkupajDolg);
                }
            });

            Collections.sort(mList_Usable,new Comparator<Object>(){
                @Override
                public int compare(Object o1, Object o2) {
                    DSOAnalys_PartnerOdprtePostavke p1 = (DSOAnalys_PartnerOdprtePostavke) o1;
                    DSOAnalys_PartnerOdprtePostavke p2 = (DSOAnalys_PartnerOdprtePostavke) o2;
                    return iPredznak * Double.compare(p1.SkupajDolg, p2.SkupajDolg);
                }
            });
        } else if (mSortColumn.equalsIgnoreCase("SkupajZapadlo")) {
            Collections.sort(mList_Original,new Comparator<Object>(){
                @Override
                public int compare(Object o1, Object o2) {
                    DSOAnalys_PartnerOdprtePostavke p1 = (DSOAnalys_PartnerOdprtePostavke) o1;
                    DSOAnalys_PartnerOdprtePostavke p2 = (DSOAnalys_PartnerOdprtePostavke) o2;
                    return iPredznak * Double.compare(p1.SkupajZapadlo, p2.SkupajZapadlo);

                }
            });
            Collections.sort(mList_Usable,new Comparator<Object>(){
                @Override
                public int compare(Object o1, Object o2) {
                    DSOAnalys_PartnerOdprtePostavke p1 = (DSOAnalys_PartnerOdprtePostavke) o1;
                    DSOAnalys_PartnerOdprtePostavke p2 = (DSOAnalys_PartnerOdprtePostavke) o2;
                    return iPredznak * Double.compare(p1.SkupajZapadlo, p2.SkupajZapadlo);

                }
            });

        }
    }

    /**
     * The int is only forwarded; the web service decides what it means.
     */
    private void GetData (int iShowHourglas){
        if(mblnZaAgenta == true){
            asc.getWebService().getAnalys_PartnerOdprtePostavkeZaAgenta(iShowHourglas);
        } else {
            asc.getWebService().getAnalys_PartnerOdprtePostavkeVse(iShowHourglas);
        }
    }


    private void UnRegisterListener(){
        if(asc!=null){
            // This reaches the web service through the field, where the other calls use
            // getWebService(). The null check covers a call before asc was resolved.
            asc.webService.setOnPartnerOdprtePostavkeListener(null);
        }
    }

    private void showToastMessage (String sMsg){
        try {
            Toast.makeText(getActivity(), sMsg, Toast.LENGTH_LONG).show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds mList_Usable from mList_Original on each change and leaves the list itself alone.
     * Because it walks mList_Original in order, filtered rows keep the current sort. mAdapter is
     * non-null whenever mList_Original is, since ShowMarinasData sets both together.
     */
    private TextWatcher twPhone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String tempFilterText = mtxtSearch.getText().toString();
            // An empty box restores every partner in the current sort order and updates the count.
            if(tempFilterText.length()==0){
                //restore full list
                if(mList_Usable != null && mList_Original != null){
                    mList_Usable.clear();
                    mList_Usable.addAll(mList_Original);
                    mItems_txt.setText(Integer.toString(mList_Usable.size()));
                    mAdapter.notifyDataSetChanged();
                }
            }else{
                if(mList_Usable != null && mList_Original != null){
                    mList_Usable.clear();
                    // The match is a case-insensitive substring test on PPNaziv. For example,
                    // filter text "ab" keeps a partner named "Kabel", and the count then shows how
                    // many partners matched.
                    tempFilterText = tempFilterText.toLowerCase();
                    for(int k =0;k<mList_Original.size();k++){
                        if(mList_Original.get(k).PPNaziv.toLowerCase().contains(tempFilterText)){
                            mList_Usable.add(mList_Original.get(k));
                        }
                    }
                    mItems_txt.setText(Integer.toString(mList_Usable.size()));
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Stores the new column and direction even before any data exists. Without an adapter nothing
     * is sorted now, and the stored values take effect in ShowMarinasData on the next load.
     */
    private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents(){
        @Override
        public void onCynerioViewSortContainer_SortChanged(String sColumnName, int iDirection){
            mSortColumn = sColumnName;
            mSortDirection = iDirection;
            if (mAdapter!=null){
                SortPartnerje();
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private View.OnClickListener ocl_RefreshData = new View.OnClickListener(){
        @Override
        public void onClick (View v){
            // Requests the data again. Results come back through the listener registered in
            // onResume.
            GetData(2);
        }
    };

    /**
     * Attached as the tag of an open item table. It carries the partner id and name plus all of
     * that partner's items for the host activity.
     */
    private class clocPPHolder {
        public int PPID;
        public String PPNaziv;
        public ArrayList<DSOAnalys_OdprtePostavke> pPodatki = new ArrayList<>();
    }

    private View.OnClickListener ocl_OdprtePostavkeDetails = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            try {
                clocPPHolder mHolder = (clocPPHolder) v.getTag();
                if (mHolder != null) {
                    mListener.OnPartnerOdprtePostavke_Details(mHolder.PPID, mHolder.PPNaziv, mHolder.pPodatki);
                }
            } catch(Exception ex)  {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Each bucket label opens or closes its own table with a Rang code. lblNad90 uses "E", lblDo90
     * uses "D", lblDo60 uses "C", lblDo30 uses "B", and lblNezapadlo uses "A". A tap on the row
     * container passes null, which shows all of the partner's items. The holder comes from the
     * label's tag, set in getView.
     */
    private View.OnClickListener ocl_Nad90 = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            try
            {
                cparHolderPartnerOdprtePostavke mHolder = (cparHolderPartnerOdprtePostavke) v.getTag();
                locDrawOdprtePostavke(mHolder.linlaNad90Details, "E", mHolder.PartnerID, mHolder.PartnerNaziv);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    private View.OnClickListener ocl_60Do90 = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            try
            {
                cparHolderPartnerOdprtePostavke mHolder = (cparHolderPartnerOdprtePostavke) v.getTag();
                locDrawOdprtePostavke(mHolder.linla60Do90Details, "D", mHolder.PartnerID, mHolder.PartnerNaziv);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    private View.OnClickListener ocl_30Do60 = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            try
            {
                cparHolderPartnerOdprtePostavke mHolder = (cparHolderPartnerOdprtePostavke) v.getTag();
                locDrawOdprtePostavke(mHolder.linla30Do60Details, "C", mHolder.PartnerID, mHolder.PartnerNaziv);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    private View.OnClickListener ocl_0Do30 = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            try
            {
                cparHolderPartnerOdprtePostavke mHolder = (cparHolderPartnerOdprtePostavke) v.getTag();
                locDrawOdprtePostavke(mHolder.linla0Do30Details, "B", mHolder.PartnerID, mHolder.PartnerNaziv);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    private View.OnClickListener ocl_Nezapadlo = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            try
            {
                cparHolderPartnerOdprtePostavke mHolder = (cparHolderPartnerOdprtePostavke) v.getTag();
                locDrawOdprtePostavke(mHolder.linlaNezapadloDetails, "A", mHolder.PartnerID, mHolder.PartnerNaziv);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    private View.OnClickListener ocl_VseDetails = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            try
            {
                cparHolderPartnerOdprtePostavke mHolder = (cparHolderPartnerOdprtePostavke) v.getTag();
                // A null range tells locDrawOdprtePostavke to skip the Rang test and list every
                // item of the partner.
                locDrawOdprtePostavke(mHolder.linlaVseDetails, null, mHolder.PartnerID, mHolder.PartnerNaziv);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    };


    /**
     * One instance is created per inflated row view. It is set as the tag of the row, its bucket
     * labels and its row container, so click handlers find it. PartnerID and PartnerNaziv are
     * rewritten on every bind, so clicks always act on the partner currently shown.
     */
    public static class cparHolderPartnerOdprtePostavke{
        protected TextView PPNaziv;
        protected TextView SkupajDolg;
        protected TextView SkupajZapadlo;
        protected TextView Nezapadlo;
        protected TextView Do30;
        protected TextView Do60;
        protected TextView Do90;
        protected TextView Nad90;
        protected TextView lblNezapadlo;
        protected TextView lblDo30;
        protected TextView lblDo60;
        protected TextView lblDo90;
        protected TextView lblNad90;

        protected LinearLayout linlaNad90Details;
        protected LinearLayout linla60Do90Details;
        protected LinearLayout linla30Do60Details;
        protected LinearLayout linla0Do30Details;
        protected LinearLayout linlaNezapadloDetails;
        protected LinearLayout linlaVseDetails;

        protected LinearLayout linlaRow_Tablet;
        public int PartnerID;
        public String PartnerNaziv;
    }

    /**
     * An inner class, so it can use asc, dformat2 and the fragment's click listeners. It is built
     * over mList_Usable, so changes the fragment makes to that list appear after
     * notifyDataSetChanged.
     */
    public class AdapterAnalys_PartnerOdprtePostavke extends ArrayAdapter<DSOAnalys_PartnerOdprtePostavke> {

        private final Activity mActivity;
        private final List<DSOAnalys_PartnerOdprtePostavke> mPartners;

        public AdapterAnalys_PartnerOdprtePostavke(Activity activity, List<DSOAnalys_PartnerOdprtePostavke> partnerPostavke){
            super(activity, R.layout.row_odprtepostavke_pp, partnerPostavke);
            mActivity = activity;
            mPartners = partnerPostavke;
        }

        @Override
        public int getCount() {
            // Counts the shared list directly, so the count follows filter changes without a new
            // adapter.
            return mPartners.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rowView = convertView;
            cparHolderPartnerOdprtePostavke mHolder = null;
            // Only newly inflated rows get their holder, click listeners, tags and translated
            // labels. Recycled rows reuse all of that through the row tag.
            if (rowView == null) {
                LayoutInflater inflater = mActivity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.row_odprtepostavke_pp, null);
                mHolder = new cparHolderPartnerOdprtePostavke();

                mHolder.PPNaziv = (TextView) rowView.findViewById(R.id.txtPPNaziv);
                mHolder.SkupajDolg = (TextView) rowView.findViewById(R.id.txtSkupajDolg);
                mHolder.SkupajZapadlo = (TextView) rowView.findViewById(R.id.txtSkupajZapadlo);
                mHolder.Nezapadlo = (TextView) rowView.findViewById(R.id.txtNezapadlo);
                mHolder.Do30 = (TextView) rowView.findViewById(R.id.txt0_30);
                mHolder.Do60 = (TextView) rowView.findViewById(R.id.txt31_60);
                mHolder.Do90 = (TextView) rowView.findViewById(R.id.txt61_90);
                mHolder.Nad90 = (TextView) rowView.findViewById(R.id.txtnad90);

                mHolder.lblNezapadlo = (TextView) rowView.findViewById(R.id.lblNezapadlo);
                mHolder.lblDo30 = (TextView) rowView.findViewById(R.id.lbl0_30);
                mHolder.lblDo60 = (TextView) rowView.findViewById(R.id.lbl31_60);
                mHolder.lblDo90 = (TextView) rowView.findViewById(R.id.lbl61_90);
                mHolder.lblNad90 = (TextView) rowView.findViewById(R.id.lblnad90);

                mHolder.linlaNad90Details = (LinearLayout) rowView.findViewById(R.id.linlaNad90_Details);
                mHolder.linla60Do90Details = (LinearLayout) rowView.findViewById(R.id.linla60Do90_Details);
                mHolder.linla30Do60Details = (LinearLayout) rowView.findViewById(R.id.linla30Do60_Details);
                mHolder.linla0Do30Details = (LinearLayout) rowView.findViewById(R.id.linla0Do30_Details);
                mHolder.linlaNezapadloDetails = (LinearLayout) rowView.findViewById(R.id.linlaNezapadlo_Details);
                mHolder.linlaVseDetails = (LinearLayout) rowView.findViewById(R.id.linlaVse_Details);
                mHolder.linlaRow_Tablet = (LinearLayout) rowView.findViewById(R.id.linlaRow_OdprtePostavkePP);

                if (mHolder.lblNad90!=null){
                    mHolder.lblNad90.setOnClickListener(ocl_Nad90);
                    mHolder.lblNad90.setTag(mHolder);
                }
                if (mHolder.lblDo90!=null){
                    mHolder.lblDo90.setOnClickListener(ocl_60Do90);
                    mHolder.lblDo90.setTag(mHolder);
                }
                if (mHolder.lblDo60!=null){
                    mHolder.lblDo60.setOnClickListener(ocl_30Do60);
                    mHolder.lblDo60.setTag(mHolder);
                }
                if (mHolder.lblDo30!=null){
                    mHolder.lblDo30.setOnClickListener(ocl_0Do30);
                    mHolder.lblDo30.setTag(mHolder);
                }
                if (mHolder.lblNezapadlo!=null){
                    mHolder.lblNezapadlo.setOnClickListener(ocl_Nezapadlo);
                    mHolder.lblNezapadlo.setTag(mHolder);
                }
                if (mHolder.linlaRow_Tablet!=null){
                    mHolder.linlaRow_Tablet.setOnClickListener(ocl_VseDetails);
                    mHolder.linlaRow_Tablet.setTag(mHolder);
                }

                if (mHolder.lblDo30!=null){
                    mHolder.lblDo30.setText(asc.getTranslatableText().getTranslatedText("0 - 31 Dni"));
                }
                if (mHolder.lblDo60!=null){
                    mHolder.lblDo60.setText(asc.getTranslatableText().getTranslatedText("31 - 60 Dni"));
                }
                if (mHolder.lblDo90!=null){
                    mHolder.lblDo90.setText(asc.getTranslatableText().getTranslatedText("61 - 90 Dni"));
                }
                if (mHolder.lblNad90!=null){
                    mHolder.lblNad90.setText(asc.getTranslatableText().getTranslatedText("90+ Dni"));
                }
                if (mHolder.lblNezapadlo!=null){
                    mHolder.lblNezapadlo.setText(asc.getTranslatableText().getTranslatedText("Nezapadlo"));
                }
                TextView mLbl;
                // Unlike the bucket labels, these two labels have no null check; the row layout
                // must contain them or a new row throws.
                mLbl = (TextView) rowView.findViewById(R.id.lblSkupajZapadlo);
                mLbl.setText(asc.getTranslatableText().getTranslatedText("Skupaj zapadlo"));

                mLbl = (TextView) rowView.findViewById(R.id.lblSkupajDolg);
                mLbl.setText(asc.getTranslatableText().getTranslatedText("Skupaj dolg"));

                rowView.setTag(mHolder);
            } else {
                mHolder = (cparHolderPartnerOdprtePostavke) rowView.getTag();
            }

            // position indexes mList_Usable, the filtered and sorted list.
            DSOAnalys_PartnerOdprtePostavke mPartner = mPartners.get(position);
            try {
                // The name is shown trimmed with the id in parentheses, for example "Name (42)".
                // An exception here is only logged and leaves the previous text of a recycled row.
                mHolder.PPNaziv.setText(mPartner.PPNaziv.trim() + " (" + Integer.toString(mPartner.PPID) +")");
            } catch(Exception ex){ex.printStackTrace();}

            // Every item table is closed on each bind because row views are recycled; otherwise a
            // table opened for one partner would show under another.
            if (mHolder.linla0Do30Details != null){
                mHolder.linla0Do30Details.setVisibility(View.GONE);
                mHolder.linla0Do30Details.setOnClickListener(ocl_OdprtePostavkeDetails);
            }
            if (mHolder.linla30Do60Details != null){
                mHolder.linla30Do60Details.setVisibility(View.GONE);
                mHolder.linla30Do60Details.setOnClickListener(ocl_OdprtePostavkeDetails);
            }
            if (mHolder.linla60Do90Details != null){
                mHolder.linla60Do90Details.setVisibility(View.GONE);
                mHolder.linla60Do90Details.setOnClickListener(ocl_OdprtePostavkeDetails);
            }
            if (mHolder.linlaNad90Details != null){
                mHolder.linlaNad90Details.setVisibility(View.GONE);
                mHolder.linlaNad90Details.setOnClickListener(ocl_OdprtePostavkeDetails);
            }
            if (mHolder.linlaNezapadloDetails != null){
                mHolder.linlaNezapadloDetails.setVisibility(View.GONE);
                mHolder.linlaNezapadloDetails.setOnClickListener(ocl_OdprtePostavkeDetails);
            }
            if (mHolder.linlaVseDetails != null){
                mHolder.linlaVseDetails.setVisibility(View.GONE);
                mHolder.linlaVseDetails.setOnClickListener(ocl_OdprtePostavkeDetails);
            }

            // Every amount goes through dformat2, so all figures show exactly two decimals with
            // grouping.
            mHolder.SkupajDolg.setText(dformat2.format(mPartner.SkupajDolg));
            mHolder.SkupajZapadlo.setText(dformat2.format(mPartner.SkupajZapadlo));
            mHolder.Nezapadlo.setText(dformat2.format(mPartner.Nezapadlo));
            mHolder.Do30.setText(dformat2.format(mPartner.ZapadloDo30));
            mHolder.Do60.setText(dformat2.format(mPartner.ZapadloDo60));
            mHolder.Do90.setText(dformat2.format(mPartner.ZapadloDo90));
            mHolder.Nad90.setText(dformat2.format(mPartner.ZapadloNad90));
            // These values tell the label click handlers which partner this row now shows.
            mHolder.PartnerID = mPartner.PPID;
            mHolder.PartnerNaziv = mPartner.PPNaziv;
            return rowView;
        }
    }

    /**
     * Toggles one item table. If it is closed, the method walks mResult.OdprtePostavke and adds a
     * row for each item of iPPID whose Rang matches sRang (any Rang when sRang is null). On the
     * first match it clears the container, shows it and adds the header row. If it is open, it
     * closes it and drops its click listener and tag. A null mResult throws here, and the caller's
     * catch logs it.
     */
    private void locDrawOdprtePostavke(LinearLayout linlaContainer, String sRang, int iPPID, String sPPNaziv){



        if(linlaContainer.getVisibility() == View.GONE) {
            LayoutInflater mInflater = getActivity().getLayoutInflater();
            clocPPHolder mHolder  = new clocPPHolder();
            // With no items at all, the table stays closed and gets no tag, so tapping the label
            // again repeats the same check.
            if (mResult.OdprtePostavke != null && mResult.OdprtePostavke.size()>0 ){
                boolean mblnDrawedFirst = false;

                for(DSOAnalys_OdprtePostavke mKartica : mResult.OdprtePostavke){
                    boolean blnDraw = true;
                    if(sRang == null){
                        blnDraw = true;
                        blnDraw = blnDraw && (mKartica.PPID == iPPID);
                    } else {
                        blnDraw = true;
                        blnDraw = blnDraw && (mKartica.PPID == iPPID);
                        blnDraw = blnDraw && (mKartica.Rang.equalsIgnoreCase(sRang));
                    }

                    if (blnDraw==true) {
                        // The header is added only once, before the first matching item. With no
                        // match the container keeps its old children and stays closed.
                        if (mblnDrawedFirst==false){
                            mblnDrawedFirst=true;
                            linlaContainer.removeAllViews();
                            linlaContainer.setVisibility(View.VISIBLE);

                            TextView txtTipZaloge2;
                            View mlayout1 = mInflater.inflate(R.layout.row_analysis_odprte_postavke_kk_legenda, null);
                            linlaContainer.addView(mlayout1);

                            txtTipZaloge2 = (TextView) mlayout1.findViewById(R.id.lblTipZalogeNaziv);
                            txtTipZaloge2.setText(asc.getTranslatableText().getTranslatedText("Dokument"));
                            txtTipZaloge2 = (TextView) mlayout1.findViewById(R.id.lblZaloga);
                            txtTipZaloge2.setText(asc.getTranslatableText().getTranslatedText("Dur"));
                            txtTipZaloge2 = (TextView) mlayout1.findViewById(R.id.lblRezervirano);
                            txtTipZaloge2.setText(asc.getTranslatableText().getTranslatedText("Zapadlost"));
                            txtTipZaloge2 = (TextView) mlayout1.findViewById(R.id.lblOdprtaNarocila);
                            txtTipZaloge2.setText(asc.getTranslatableText().getTranslatedText("Saldo"));
                        }

                        CynerioTextView txtTipZaloge2;
                        View mlayout = mInflater.inflate(R.layout.row_analysis_odprte_postavke_kk, null);
                        txtTipZaloge2 = (CynerioTextView) mlayout.findViewById(R.id.txtTipZalogeNaziv);
                        if(txtTipZaloge2!=null){txtTipZaloge2.setText(mKartica.Dokument);}

                        txtTipZaloge2 = (CynerioTextView) mlayout.findViewById(R.id.txtZaloga);
                        if(txtTipZaloge2!=null){txtTipZaloge2.setText(mDateformat.format(mKartica.DatumDUR));}

                        txtTipZaloge2 = (CynerioTextView) mlayout.findViewById(R.id.txtRezervirano);
                        if(txtTipZaloge2!=null){txtTipZaloge2.setText(mDateformat.format(mKartica.DatumZapadlosti));}

                        txtTipZaloge2 = (CynerioTextView) mlayout.findViewById(R.id.txtOdprtaNarocila);
                        if(txtTipZaloge2!=null){txtTipZaloge2.setText(dformat2.format(mKartica.Saldo));}

                        linlaContainer.addView(mlayout);
                    }
                    // Items are collected by partner only, whatever their Rang. For example, if
                    // partner 7 has items with Rang A, A and C, tapping the "C" label draws one
                    // row, but the tag holds all three items for the details callback.
                    if (mKartica.PPID == iPPID)
                    {
                        mHolder.pPodatki.add(mKartica);
                    }
                }
            }
            // When the partner has items in other buckets but none in this one, the closed table
            // still gets this tag and listener, and a later tap on the label opens it with no rows
            // drawn.
            if (mHolder.pPodatki.size()>0){
                mHolder.PPID = iPPID;
                mHolder.PPNaziv = sPPNaziv;

                linlaContainer.setOnClickListener(ocl_OdprtePostavkeDetails);
                linlaContainer.setTag(mHolder);
            }
        } else {
            // Closing clears the listener and tag, so a closed table never forwards stale items to
            // the host activity.
            linlaContainer.setVisibility(View.GONE);
            linlaContainer.setOnClickListener(null);
            linlaContainer.setTag(null);
        }

    }

}
