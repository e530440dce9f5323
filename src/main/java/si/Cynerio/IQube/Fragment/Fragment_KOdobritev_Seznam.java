/*
 * Displays a searchable, sortable list of pending items from the shared web service and passes the
 * tapped item, with the financial records matching its payer ID, to the host activity. onResume
 * registers a callback on the web service and requests data; on success the full list is sorted
 * and copied into the list the adapter draws from. Typing in the search box rebuilds that shown
 * list from the full one, and the sort bar re-sorts both. The sort choice is read from program
 * settings in onActivityCreated and written back in onDestroyView.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import si.Cynerio.IQube.Data.DSOAnalys_CakajoceZakljucnice;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki_ITG;
import si.Cynerio.IQube.Data.DSOResultAnalys_CakajoceZakljucnice;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

/**
 * ListFragment that keeps two lists, the full result and the subset currently shown; the host
 * activity must implement OnFragment_KOdobritev_Seznam_Events or attaching fails.
 */
public class Fragment_KOdobritev_Seznam extends ListFragment
{

    /**
     * Last successful response; kept so a row tap can look up the payer's records in
     * PPFinancniPodatki and PPFinancniPodatki_ITG.
     */
    private DSOResultAnalys_CakajoceZakljucnice mResult = null;
    private ApplicationSingletonClass asc;
    /**
     * Created on the first successful response and bound to mList_Usable; it stays null until
     * then, which is why the sort callback checks it before re-sorting.
     */
    AdapterAnalys_CakajoceZakljucnice mAdapter;
    private boolean mInit = false;
    /**
     * Sign applied to every comparator result in SortPartnerje: 1 when mSortDirection is 1,
     * otherwise -1, so any other direction value sorts descending. The comparators read it while
     * they run, so it must be set before each sort.
     */
    public int iPredznak;


    private CynerioTextView mItems_txt;
    private View mRefresh;
    private EditText mtxtSearch;
    /**
     * Same list object as the result's CakajoceZakljucnice, not a copy, so sorting it also
     * reorders the list inside mResult. Null until the first successful response.
     */
    private ArrayList<DSOAnalys_CakajoceZakljucnice> mList_Original;
    /**
     * The adapter holds this exact list, so it is only ever cleared, refilled and sorted in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<DSOAnalys_CakajoceZakljucnice> mList_Usable = new ArrayList<DSOAnalys_CakajoceZakljucnice>();
    /**
     * Default sort is payer name ascending; both values may be replaced from program settings in
     * onActivityCreated and by the sort bar.
     */
    private String mSortColumn = "PPPlacnikNaziv";
    private int mSortDirection = 1;


    /**
     * Progress indicator, visible between the web service's OnStart and its OnSuccess or OnError.
     */
    LinearLayout linlaHeaderProgress;

    //Sorting related
    CynerioViewSortContainer mViewSortContainer;
    /**
     * Program-settings keys under which the sort column and direction survive from one view of
     * this screen to the next.
     */
    private static final String bn_CNSortColumn = "ZKO_SortColumn";
    private static final String bn_CNSortDirection = "ZKO_SortDirection";
    //Sorting related - end

    // CallBack ki posreduje izbrano zaključnico aktivnosti
    private OnFragment_KOdobritev_Seznam_Events mListener = null;

    /**
     * Implemented by the host activity; onAttach casts the activity to it and a row tap calls it.
     */
    public interface OnFragment_KOdobritev_Seznam_Events
    {
        /**
         * Either financial record is null when the last response held no entry whose PPID equals
         * the item's PPPlacnikID.
         */
        void OnFragment_KOdobritev_Seznam_OnZakljucnicaSelected(DSOAnalys_CakajoceZakljucnice drowZaklucnica, DSOPPFinancniPodatki drowPPFinancniPodatki, DSOPPFinancniPodatki_ITG drowPPFinancniPodatki_ITG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Restores the saved sort choice. Each value is overwritten only if its key exists, so
        // settings without them keep the field defaults; a missing user configuration or settings
        // object also leaves the defaults.
        super.onActivityCreated(savedInstanceState);

        //Sorting related
        if (asc == null)
        {
            // The singleton comes from the application object; onCreateView performs the same lazy
            // lookup, so whichever callback runs first fills asc.
            CynerioApplication app = (CynerioApplication) getActivity().getApplicationContext();
            asc = app.getSingletonClass();
        }
        if (asc.getUserConfiguration() != null)
        {
            SharedPreferences settings = asc.getUserConfiguration().getProgramSettings();
            if (settings != null)
            {
                if (settings.contains(bn_CNSortColumn))
                    mSortColumn = settings.getString(bn_CNSortColumn, mSortColumn);
                if (settings.contains(bn_CNSortDirection))
                    mSortDirection = settings.getInt(bn_CNSortDirection, 1);

            }
        }

        //Sorting related - end
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The failed cast is re-thrown with the activity's description, so a host that lacks the
        // interface fails here instead of at the first row tap.
        try
        {
            mListener = (OnFragment_KOdobritev_Seznam_Events) activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnFragment_KOdobritev_Seznam_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState)
    {   
        // The layout must contain the progress bar, search box, sort container, item count,
        // refresh button and android.R.id.list, because each is looked up below without a null
        // check.
        View crt = inflater.inflate(R.layout.listview_with_search_and_sortbar, container, false);
        linlaHeaderProgress = (LinearLayout) crt.findViewById(R.id.linlaHeaderProgress);
        // Progress stays hidden until the web service reports OnStart.
        linlaHeaderProgress.setVisibility(View.GONE);

        mtxtSearch = (EditText) crt.findViewById(R.id.searchBox);
        // twPhone filters the shown list on every change to the search text.
        mtxtSearch.addTextChangedListener(twPhone);

        mViewSortContainer = (CynerioViewSortContainer) crt.findViewById(R.id.mvscContainer);

        if (asc == null)
        {
            CynerioApplication app = (CynerioApplication) getActivity().getApplicationContext();
            asc = app.getSingletonClass();
        }

        crt.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);
        // Registers five sortable keys with translated labels; each key must match a branch of
        // SortPartnerje, since an unmatched key leaves both lists in their current order.
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naziv"), "PPPlacnikNaziv", 1);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Zaključnica"), "ZakljucnicaID", 0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Status"), "StatusKomercialneOdobritveNaziv", 0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Znesek"), "ZnesekZaPlacilo", 0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Datum"), "DatumDokumenta", 0);

        mItems_txt = (CynerioTextView) crt.findViewById(R.id.txtItems);
        mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);

        crt.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);
        mRefresh = crt.findViewById(R.id.linlaRefreshButton);
        mRefresh.setOnClickListener(ocl_RefreshData);
        // Touching the list hides the soft keyboard; the listener returns false so scrolling and
        // row clicks still go through.
        crt.findViewById(android.R.id.list).setOnTouchListener(otlListView);
        return crt;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Log.w("Marinas", "onSaveInstenceState");
        // Clears the web-service callback so responses arriving while the state is saved do not
        // touch this fragment's views; onResume registers it again.
        UnRegisterListener();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The callback must be registered before getData so OnStart and OnSuccess for this request
        // reach this fragment.
        RegisterListener();

        if(mtxtSearch !=null && asc != null)
            mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Kupec"));

        // Syncs the sort bar with the column and direction restored in onActivityCreated or kept
        // from an earlier sort change.
        if(mViewSortContainer!=null)
            mViewSortContainer.setSelectedKey(mSortColumn, mSortDirection);

        try
        {
            // Requests data each time the fragment resumes, with the same argument the refresh
            // button uses; an exception while starting the request is printed and the screen stays
            // as it was.
            getData(2);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        mInit = true;

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the callback because the views it writes to are gone after this point.
        UnRegisterListener();
        try
        {
            // Persists the current sort; commit writes synchronously. Any exception, such as from
            // a null configuration or settings object, is printed and ignored, and the choice is
            // then not saved.
            SharedPreferences programSettings = asc.getUserConfiguration().getProgramSettings();
            SharedPreferences.Editor settingsEdit = programSettings.edit();
            settingsEdit.putString(bn_CNSortColumn, mSortColumn);
            settingsEdit.putInt(bn_CNSortDirection, mSortDirection);
            settingsEdit.commit();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private View.OnTouchListener otlListView = new View.OnTouchListener()
    {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Hides the keyboard on every touch event on the list, moves included.
            lHideKeyboard();
            return false;
        }
    };

    /**
     * Hides the keyboard only when some view in the activity has focus, using that view's window
     * token; any exception is logged and ignored.
     */
    private void lHideKeyboard()
    {
        try
        {
            if (getActivity().getCurrentFocus() != null)
            {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex)
        {
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    //Sorting related
    private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents()
    {

        @Override
        public void onCynerioViewSortContainer_SortChanged(String key, int dir)
        {
            // The new choice is stored even before data arrives; showAnalysData sorts with it once
            // a response comes.
            mSortColumn = key;
            mSortDirection = dir;
            if (mAdapter != null)
            {
                // Both lists are re-sorted so a later search, which copies from mList_Original,
                // keeps the chosen order.
                SortPartnerje();
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    //Sorting related - end

    private View.OnClickListener ocl_RefreshData = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // Refresh reuses the callback registered in onResume, so progress and results appear
            // the same way as on resume.
            getData(2);

        }
    };

    private TextWatcher twPhone = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String text = mtxtSearch.getText().toString();
            // Empty text restores every item from mList_Original. Both lists are non-null only
            // after a response, by which time mAdapter exists as well.
            if(text.length()==0){
                if(mList_Usable!=null && mList_Original !=null) {
                    mList_Usable.clear();
                    mList_Usable.addAll(mList_Original);
                    mItems_txt.setText(Integer.toString(mList_Usable.size()));
                    mAdapter.notifyDataSetChanged();
                }

            }else {

                if(mList_Usable!=null && mList_Original !=null){
                    mList_Usable.clear();
                    // Matching is a case-insensitive substring test against "ID - name": with
                    // PPPlacnikID 1234 and name "Foo", the text "23" matches "1234 - foo", and so
                    // do "FOO" and "4 - f" across the separator.
                    String comparableText = text.toLowerCase();
                    for (int i = 0; i < mList_Original.size(); i++) {
                        // Items are visited in mList_Original's order, which SortPartnerje already
                        // arranged, so the filtered list stays sorted.
                        String id_string = mList_Original.get(i).PPPlacnikID + " - "+mList_Original.get(i).PPPlacnikNaziv;
                        id_string = id_string.toLowerCase();

                        if (id_string.contains(comparableText)) {
                            mList_Usable.add(mList_Original.get(i));
                        }
                    }
                    // The count label shows how many items passed the filter, not the total.
                    mItems_txt.setText(Integer.toString(mList_Usable.size()));
                    mAdapter.notifyDataSetChanged();

                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void getData(int pnFromPosition)
    {
        // Only starts the request; results reach this fragment through the callback set in
        // RegisterListener.
        asc.getWebService().getAnalys_CakajoceZakljucnice_Komercialna(pnFromPosition);
    }

    private void RegisterListener()
    {
        // Installs the callback on the shared web service object; progress is shown on OnStart and
        // hidden on both success and error before the data or the message is shown.
        asc.getWebService().setOnCakajoceZakljucniceListener(new WebService.OnCakajoceZakljucniceListener()
        {

            @Override
            public void OnSuccess(DSOResultAnalys_CakajoceZakljucnice result)
            {
                linlaHeaderProgress.setVisibility(View.GONE);
                showAnalysData(result);

            }

            @Override
            public void OnStart()
            {
                linlaHeaderProgress.setVisibility(View.VISIBLE);

            }

            @Override
            public void OnError(int errorCode, String errorMessage)
            {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(errorMessage);

            }
        });
    }

    private void UnRegisterListener()
    {
        if (asc != null)
        {
            // Setting null detaches this fragment from later responses until RegisterListener runs
            // again.
            asc.webService.setOnCakajoceZakljucniceListener(null);
        }
        mInit = false;
    }

    private void showAnalysData(DSOResultAnalys_CakajoceZakljucnice result)
    {
        // A null result is ignored; a result flagged HasErrors shows its ErrorMessage as a toast
        // and leaves the current list untouched.
        if (result != null)
        {
            if (!result.HasErrors)
            {
                mResult = result;
                mList_Original = result.CakajoceZakljucnice;
                // Order matters: mList_Usable is emptied before sorting, so SortPartnerje in
                // effect sorts only mList_Original, and addAll then copies the items in sorted
                // order.
                mList_Usable.clear();

                SortPartnerje();

                // The full list is shown after every response, whatever text is in the search box,
                // until that text changes again.
                mList_Usable.addAll(mList_Original);

                // The adapter is built once and afterwards only notified, because it keeps the
                // mList_Usable reference.
                if (mAdapter != null)
                {
                    mAdapter.notifyDataSetChanged();
                } else
                {
                    mAdapter = new AdapterAnalys_CakajoceZakljucnice(getActivity(), mList_Usable);
                    setListAdapter(mAdapter);

                }
                mItems_txt.setText(Integer.toString(mList_Usable.size()));
            } else
            {
                showToastMessage(result.ErrorMessage);

            }

        }

    }

    /**
     * Binds each item to a row layout through cparHolderZakljucnice; mObjects is the fragment's
     * mList_Usable, so filtering and sorting there show up after notifyDataSetChanged.
     */
    public class AdapterAnalys_CakajoceZakljucnice extends ArrayAdapter<DSOAnalys_CakajoceZakljucnice>
    {
        SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");
        /**
         * Two fraction digits with grouping, using the default locale's symbols; e.g. 1234.5
         * prints as 1,234.50 in an English locale. dformat4 is set up the same way with four
         * digits.
         */
        NumberFormat dformat2 = NumberFormat.getInstance();
        NumberFormat dformat4 = NumberFormat.getInstance();

        private final Activity mActivity;
        private final List<DSOAnalys_CakajoceZakljucnice> mObjects;

        int colorPrimaryText;
        int colorPrimaryTextLight;

        public AdapterAnalys_CakajoceZakljucnice(Activity activity, List<DSOAnalys_CakajoceZakljucnice> objects)
        {
            super(activity, R.layout.row_analysis_blokiranezaklucnice3, objects);
            mActivity = activity;
            mObjects = objects;
            dformat2.setGroupingUsed(true);
            dformat2.setMaximumFractionDigits(2);
            dformat2.setMinimumFractionDigits(2);

            dformat4.setGroupingUsed(true);
            dformat4.setMaximumFractionDigits(4);
            dformat4.setMinimumFractionDigits(4);

            // Theme colors are resolved once per adapter; the TypedValue is reused, so each data
            // field is copied out right after its resolve call.
            TypedValue typedValue= new TypedValue();
            Resources.Theme theme = getContext().getTheme();
            theme.resolveAttribute(R.attr.PrimaryText, typedValue, true);
            colorPrimaryText = typedValue.data;

            theme.resolveAttribute(R.attr.PrimaryTextLight,typedValue,true);
            colorPrimaryTextLight = typedValue.data;

        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            cparHolderZakljucnice holder;
            View rowView = view;
            // A new row is inflated, its views cached in a holder, its fixed labels translated and
            // its click listener set; recycled rows skip all of that and take the holder from the
            // tag.
            if (rowView == null)
            {
                LayoutInflater inflater = mActivity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.row_analysis_blokiranezaklucnice3, null);
                holder = new cparHolderZakljucnice();
                holder.PPPlacnikNaziv = (TextView) rowView.findViewById(R.id.txtPPNaziv);
                holder.ZakljucnicaInVrednost = (TextView) rowView.findViewById(R.id.txtZaklucnicaIDandVrednost);
                holder.KupcevaOznakaDokumenta = (TextView) rowView.findViewById(R.id.txtOznakaKupcevegaDokumenta);


                holder.TRRStatus = (TextView) rowView.findViewById(R.id.txtStatus_TRR);
                holder.DatumBlokadeTRR = (TextView) rowView.findViewById(R.id.txtTRR_DatumZadnjeBlokade);
                holder.OdprteTerjatve = (TextView) rowView.findViewById(R.id.txtOdprteTerjatve);
                holder.ZapadleTerjatve = (TextView) rowView.findViewById(R.id.txtOdprteZapadleTerjatve);
                holder.TerjatveNadNDni = (TextView) rowView.findViewById(R.id.txtTerjatveNadNDni);
                holder.DatumDokumenta = (TextView) rowView.findViewById(R.id.txtDatumZakljucnice);
                holder.linlaJeBilBlokiranTRR = (LinearLayout) rowView.findViewById(R.id.linlaJeBilaBlokiranTRR);
                holder.linlaBlokiranTRR = (LinearLayout) rowView.findViewById(R.id.linlaBlokiranTRR);
                holder.linlaTRR = (LinearLayout) rowView.findViewById(R.id.linla_TRR);
                holder.linlaZakljucncaStatusRow = (LinearLayout) rowView.findViewById(R.id.linlaZakljucncaStatusRow);

                holder.linlaFinancna = (LinearLayout) rowView.findViewById(R.id.linla_Financna);
                holder.txtFO_Status = (TextView) rowView.findViewById(R.id.txtStatusZak_F);
                holder.txtFO_Vzrok = (TextView) rowView.findViewById(R.id.txtKomentar_F);
                holder.txtFO_Referent = (TextView) rowView.findViewById(R.id.txtReferentOdobritve_F);
                holder.linlaKomercialna = (LinearLayout) rowView.findViewById(R.id.linla_Komercialna);
                holder.txtKO_Status = (TextView) rowView.findViewById(R.id.txtStatusZak_K);
                holder.txtKO_Vzrok = (TextView) rowView.findViewById(R.id.txtKomentar_K);
                holder.txtKO_Referent = (TextView) rowView.findViewById(R.id.txtReferentOdobritve_K);

                holder.txtProdajniKanal = (TextView) rowView.findViewById(R.id.txtProdajniKanal);

                holder.imgJePotrebnaOdobritev_F = (ImageView) rowView.findViewById(R.id.imgStatus_Potrebna_F);
                holder.imgJePotrebnaOdobritev_K = (ImageView) rowView.findViewById(R.id.imgStatus_Potrebna_K);

                TextView trt = (TextView) rowView.findViewById(R.id.txtStatus_TRR);
                trt.setText(asc.getTranslatableText().getTranslatedText("TRR Blokiran"));
                trt = (TextView) rowView.findViewById(R.id.txtHeaderTitle);
                trt.setText(asc.getTranslatableText().getTranslatedText("Odprte terjatve"));
                trt = (TextView) rowView.findViewById(R.id.lblOdprteTerjatve);
                trt.setText(asc.getTranslatableText().getTranslatedText("Odprte"));
                trt = (TextView) rowView.findViewById(R.id.lblOdprteZapadleTerjatve);
                trt.setText(asc.getTranslatableText().getTranslatedText("Zapadle"));
                trt = (TextView) rowView.findViewById(R.id.lblTerjatveNadNDni);
                trt.setText(asc.getTranslatableText().getTranslatedText("Terjatve nad N-dni"));


                rowView.setTag(holder);
                // The click is handled on the row view rather than through the list, so the
                // listener finds the item through the row's tag.
                rowView.setOnClickListener(oclItemClick);
            } else
            {
                holder = (cparHolderZakljucnice) rowView.getTag();
            }
            // The holder's item is replaced on every bind, so a recycled row's click reports the
            // item it currently shows.
            DSOAnalys_CakajoceZakljucnice item = mObjects.get(position);
            holder.Zakljucnica = item;


            // Builds the title: KupecRabatRangID "A", PPPlacnikID 1234, name "Foo" and AgentNaziv
            // "Bar" give "(A) 1234 Foo - Bar"; without the rank and agent it is "1234 Foo".
            String ID_string = (item.KupecRabatRangID != null) ? "(" + item.KupecRabatRangID + ") " + Integer.toString(item.PPPlacnikID) : Integer.toString(item.PPPlacnikID);
            ID_string = ID_string + " " + item.PPPlacnikNaziv;
            if (item.AgentNaziv != null)
            {
                ID_string = ID_string + " - " + item.AgentNaziv;
            }

            holder.PPPlacnikNaziv.setText(ID_string);
            // Every optional view is set to visible or gone in both branches because recycled rows
            // keep whatever state the previous item left.
            if (item.OznakaKupcevegaDokumenta != null)
            {
                holder.KupcevaOznakaDokumenta.setVisibility(View.VISIBLE);
                holder.KupcevaOznakaDokumenta.setText(item.OznakaKupcevegaDokumenta.trim());
            } else
            {
                holder.KupcevaOznakaDokumenta.setVisibility(View.GONE);
            }

            if (item.ProdajniKanalNaziv != null)
            {
                holder.txtProdajniKanal.setVisibility(View.VISIBLE);
                holder.txtProdajniKanal.setText(item.ProdajniKanalNaziv.trim());
            } else
            {
                holder.txtProdajniKanal.setVisibility(View.GONE);
            }


            // With both flags set, the blocked branch first hides the was-blocked block and the
            // next test shows it again, so both blocks appear; with neither flag the whole block
            // is gone.
            if (item.PBlokiranTRR || item.PJeImelBlokadoTRR)
            {
                holder.linlaTRR.setVisibility(View.VISIBLE);

                if (item.PBlokiranTRR)
                {
                    holder.linlaBlokiranTRR.setVisibility(View.VISIBLE);
                    holder.linlaJeBilBlokiranTRR.setVisibility(View.GONE);
                }else{
                    holder.linlaBlokiranTRR.setVisibility(View.GONE);
                }
                if (item.PJeImelBlokadoTRR)
                {
                    holder.linlaJeBilBlokiranTRR.setVisibility(View.VISIBLE);
                } else
                {
                    holder.linlaJeBilBlokiranTRR.setVisibility(View.GONE);
                }
            } else
            {
                holder.linlaTRR.setVisibility(View.GONE);
            }

            // ZakljucnicaID and DatumDokumenta must be non-null here; e.g. " Z1 " with 1500 gives
            // "Z1 | 1,500.00" in an English locale.
            holder.ZakljucnicaInVrednost.setText(item.ZakljucnicaID.trim() + " | " + dformat2.format(item.ZnesekZaPlacilo));
            holder.DatumDokumenta.setText(mDateformat.format(item.DatumDokumenta));


            // The section is shown if the flag is set or a status name exists;
            // StatusFinancneOdobritve must then be non-null, as it is compared without a null
            // check.
            if (item.JeFinancnaOdobritev || item.StatusFinancneOdobritveNaziv != null)
            {
                holder.linlaFinancna.setVisibility(View.VISIBLE);
                // Status codes are compared as strings; "1", "3", "7" and "9" each get their own
                // icon, text color and background, and any other code gets the fallback icon with
                // the same colors as "1".
                if (item.StatusFinancneOdobritve.equalsIgnoreCase("1"))
                {
                    holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.image_question_grey);
                    holder.txtFO_Status.setTextColor(colorPrimaryText);
                    holder.txtFO_Status.setBackgroundColor(Fragment_KOdobritev_Seznam.this.getResources().getColor(R.color.zak_status_nepregledano));
                } else if (item.StatusFinancneOdobritve.equalsIgnoreCase("3"))
                {
                    holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.imagelock);
                    holder.txtFO_Status.setTextColor(colorPrimaryTextLight);
                    holder.txtFO_Status.setBackgroundColor(Fragment_KOdobritev_Seznam.this.getResources().getColor(R.color.zak_status_nacakanju));
                } else if (item.StatusFinancneOdobritve.equalsIgnoreCase("7"))
                {
                    holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.imageforbidden);
                    holder.txtFO_Status.setTextColor(colorPrimaryTextLight);
                    holder.txtFO_Status.setBackgroundColor(Fragment_KOdobritev_Seznam.this.getResources().getColor(R.color.zak_status_zavrnjeno));
                } else if (item.StatusFinancneOdobritve.equalsIgnoreCase("9"))
                {
                    holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.imagecheck);
                    holder.txtFO_Status.setTextColor(colorPrimaryTextLight);
                    holder.txtFO_Status.setBackgroundColor(Fragment_KOdobritev_Seznam.this.getResources().getColor(R.color.zak_status_odobreno));
                } else
                {
                    holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.image_status_zakljcnice_nepregledano);
                    holder.txtFO_Status.setTextColor(colorPrimaryText);
                    holder.txtFO_Status.setBackgroundColor(Fragment_KOdobritev_Seznam.this.getResources().getColor(R.color.zak_status_nepregledano));
                }

                // Cleared and hidden when absent so a recycled row does not keep the previous
                // item's referent.
                if (item.ReferentFOdobritve != null)
                {
                    holder.txtFO_Referent.setText(item.ReferentFOdobritve);
                    holder.txtFO_Referent.setVisibility(View.VISIBLE);
                } else
                {
                    holder.txtFO_Referent.setText("");
                    holder.txtFO_Referent.setVisibility(View.GONE);
                }

                holder.txtFO_Status.setText(item.StatusFinancneOdobritveNaziv);
                // A null reason becomes an empty string; the commercial section below trims its
                // reason without this guard, so that value must be present whenever that section
                // is shown.
                holder.txtFO_Vzrok.setText(item.VzrokFinancneOdobritve != null ? item.VzrokFinancneOdobritve.trim() : "");
            } else
            {
                holder.linlaFinancna.setVisibility(View.GONE);
            }


            // Mirrors the financial section with the commercial fields and the same code-to-style
            // mapping.
            if (item.JeKomercialnaOdobritev || item.StatusKomercialneOdobritveNaziv != null)
            {
                holder.linlaKomercialna.setVisibility(View.VISIBLE);
                if (item.StatusKomercialneOdobritve.equalsIgnoreCase("1"))
                {
                    holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.image_question_grey);
                    holder.txtKO_Status.setTextColor(colorPrimaryText);
                    holder.txtKO_Status.setBackgroundColor(Fragment_KOdobritev_Seznam.this.getResources().getColor(R.color.zak_status_nepregledano));
                } else if (item.StatusKomercialneOdobritve.equalsIgnoreCase("3"))
                {
                    holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.imagelock);
                    holder.txtKO_Status.setTextColor(colorPrimaryTextLight);
                    holder.txtKO_Status.setBackgroundColor(Fragment_KOdobritev_Seznam.this.getResources().getColor(R.color.zak_status_nacakanju));
                } else if (item.StatusKomercialneOdobritve.equalsIgnoreCase("7"))
                {
                    holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.imageforbidden);
                    holder.txtKO_Status.setTextColor(colorPrimaryTextLight);
                    holder.txtKO_Status.setBackgroundColor(Fragment_KOdobritev_Seznam.this.getResources().getColor(R.color.zak_status_zavrnjeno));
                } else if (item.StatusKomercialneOdobritve.equalsIgnoreCase("9"))
                {
                    holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.imagecheck);
                    holder.txtKO_Status.setTextColor(colorPrimaryTextLight);
                    holder.txtKO_Status.setBackgroundColor(Fragment_KOdobritev_Seznam.this.getResources().getColor(R.color.zak_status_odobreno));
                } else
                {
                    holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.image_status_zakljcnice_nepregledano);
                    holder.txtKO_Status.setTextColor(colorPrimaryText);
                    holder.txtKO_Status.setBackgroundColor(Fragment_KOdobritev_Seznam.this.getResources().getColor(R.color.zak_status_nepregledano));
                }

                holder.txtKO_Status.setText(item.StatusKomercialneOdobritveNaziv);
                if (item.ReferentKOdobritve != null)
                {
                    holder.txtKO_Referent.setText(item.ReferentKOdobritve);
                    holder.txtKO_Referent.setVisibility(View.VISIBLE);
                } else
                {
                    holder.txtKO_Referent.setText("");
                    holder.txtKO_Referent.setVisibility(View.GONE);
                }

                holder.txtKO_Vzrok.setText(item.VzrokKomercialneOdobritve.trim());
            } else
            {
                holder.linlaKomercialna.setVisibility(View.GONE);
            }

            //TRR status
            holder.DatumBlokadeTRR.setText(asc.getTranslatableText().getTranslatedText("Zadnja blokada TRR: ") + mDateformat.format(item.PDatumZadnjeBlokadeTRR));
            //TRR status -end
            holder.OdprteTerjatve.setText(dformat2.format(item.PZnesekOdprtihTerjatev));
            // Amounts use the two-decimal format; the block date above is formatted for every row,
            // even when the block section is hidden, so PDatumZadnjeBlokadeTRR must be non-null.
            holder.ZapadleTerjatve.setText(dformat2.format(item.PZnesekOdprtihZapadlihTerjatev));
            holder.TerjatveNadNDni.setText(dformat2.format(item.PZnesekTerjatevNadNDni));
            holder.PPPlacnikID = item.PPPlacnikID;
            return rowView;
        }

    }

    private View.OnClickListener oclItemClick = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            cparHolderZakljucnice mParHolder = (cparHolderZakljucnice) v.getTag();
            DSOPPFinancniPodatki mPPFinancniPodatki = null;
            // Linear scan for the first record whose PPID equals the tapped item's payer ID; it
            // stays null when there is no response or no match.
            if (mResult != null && mResult.PPFinancniPodatki != null)
            {
                for (DSOPPFinancniPodatki dsofin : mResult.PPFinancniPodatki)
                {
                    if (dsofin.PPID == mParHolder.Zakljucnica.PPPlacnikID)
                    {
                        mPPFinancniPodatki = dsofin;
                        break;
                    }
                }
            }
            // Same lookup in the second record list, independent of the first one's outcome.
            DSOPPFinancniPodatki_ITG mPPFinancniPodatki_ITG = null;
            if (mResult != null && mResult.PPFinancniPodatki_ITG != null)
            {

                for (DSOPPFinancniPodatki_ITG dsofin : mResult.PPFinancniPodatki_ITG)
                {
                    if (dsofin.PPID == mParHolder.Zakljucnica.PPPlacnikID)
                    {
                        mPPFinancniPodatki_ITG = dsofin;
                        break;
                    }
                }
            }
            // Calls the host with the item and the two lookups, either of which may be null.
            mListener.OnFragment_KOdobritev_Seznam_OnZakljucnicaSelected(mParHolder.Zakljucnica, mPPFinancniPodatki, mPPFinancniPodatki_ITG);
        }
    };

    /**
     * Sorts mList_Original and mList_Usable with the same comparator for the current column.
     * Collections.sort is stable, so items with equal keys keep their previous relative order.
     * Only the status-name branch tolerates null keys; the other string and date keys must be
     * non-null. An unknown column matches no branch and leaves both lists unchanged.
     */
    public void SortPartnerje() {
        // Sorts both the original list and the list of shown items

        iPredznak = -1;
        // E.g. mSortDirection 0 gives -1, so names "alpha" and "Bar", ascending as "alpha", "Bar"
        // when case is ignored, come out "Bar", "alpha".
        if (mSortDirection == 1) iPredznak = 1;
        // Column keys are compared ignoring case; three amount columns handled below are not among
        // the keys offered in the sort bar but can still be selected if stored in mSortColumn.
        if (mSortColumn.equalsIgnoreCase("PPPlacnikNaziv")) {

            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*x1.PPPlacnikNaziv.compareToIgnoreCase(x2.PPPlacnikNaziv);
                }
            });

            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*x1.PPPlacnikNaziv.compareToIgnoreCase(x2.PPPlacnikNaziv);
                }
            });
        } else if (mSortColumn.equalsIgnoreCase("PZnesekOdprtihTerjatev")) {

            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*Double.compare(x1.PZnesekOdprtihTerjatev, x2.PZnesekOdprtihTerjatev);
                }
            });
            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*Double.compare(x1.PZnesekOdprtihTerjatev, x2.PZnesekOdprtihTerjatev);
                }
            });
        } else if (mSortColumn.equalsIgnoreCase("PZnesekOdprtihZapadlihTerjatev")) {

            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*Double.compare(x1.PZnesekOdprtihZapadlihTerjatev, x2.PZnesekOdprtihZapadlihTerjatev);
                }
            });
            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*Double.compare(x1.PZnesekOdprtihZapadlihTerjatev, x2.PZnesekOdprtihZapadlihTerjatev);
                }
            });
        } else if (mSortColumn.equalsIgnoreCase("PZnesekTerjatevNadNDni")) {

            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*Double.compare(x1.PZnesekTerjatevNadNDni, x2.PZnesekTerjatevNadNDni);
                }
            });
            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*Double.compare(x1.PZnesekTerjatevNadNDni, x2.PZnesekTerjatevNadNDni);
                }
            });
        } else if (mSortColumn.equalsIgnoreCase("DatumDokumenta")) {

            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*x1.DatumDokumenta.compareTo(x2.DatumDokumenta);
                }
            });

            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*x1.DatumDokumenta.compareTo(x2.DatumDokumenta);
                }
            });
        } else if (mSortColumn.equalsIgnoreCase("StatusKomercialneOdobritveNaziv")) {

            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*compareNazivNullFirst(x1.StatusKomercialneOdobritveNaziv, x2.StatusKomercialneOdobritveNaziv);
                }
            });

            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*compareNazivNullFirst(x1.StatusKomercialneOdobritveNaziv, x2.StatusKomercialneOdobritveNaziv);
                }
            });
        } else if (mSortColumn.equalsIgnoreCase("ZakljucnicaID")) {

            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*x1.ZakljucnicaID.compareToIgnoreCase(x2.ZakljucnicaID);
                }
            });
            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*x1.ZakljucnicaID.compareToIgnoreCase(x2.ZakljucnicaID);
                }
            });
        } else if (mSortColumn.equalsIgnoreCase("ZnesekZaPlacilo")) {

            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*Double.compare(x1.ZnesekZaPlacilo, x2.ZnesekZaPlacilo);
                }
            });

            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object o1, Object o2) {
                    DSOAnalys_CakajoceZakljucnice x1 = (DSOAnalys_CakajoceZakljucnice) o1;
                    DSOAnalys_CakajoceZakljucnice x2 = (DSOAnalys_CakajoceZakljucnice) o2;
                    return iPredznak*Double.compare(x1.ZnesekZaPlacilo, x2.ZnesekZaPlacilo);
                }
            });
        }
    }

    // Compares two names ignoring case; a missing name sorts before any present name.
    private static int compareNazivNullFirst(String a, String b)
    {
        // Under descending order the result is negated, so null names move to the end: (null, "X")
        // gives -1, and times -1 puts the null item after "X".
        if (a == null) return (b == null) ? 0 : -1;
        if (b == null) return 1;
        return a.compareToIgnoreCase(b);
    }

    /**
     * Shows a long toast; any exception while creating or showing it is printed and the message is
     * dropped.
     */
    private void showToastMessage(String message)
    {
        Toast toast;
        try
        {
            toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Cache of one row's views plus the item currently bound to it; getView stores it as the row's
     * tag and the row click reads it back.
     */
    public static class cparHolderZakljucnice
    {
        protected TextView PPPlacnikNaziv;
        protected TextView ZakljucnicaInVrednost;
        protected TextView KupcevaOznakaDokumenta;
        protected TextView TRRStatus;
        protected TextView DatumBlokadeTRR;
        protected TextView OdprteTerjatve;
        protected TextView ZapadleTerjatve;
        protected TextView TerjatveNadNDni;
        protected TextView DatumDokumenta;
        protected LinearLayout linlaJeBilBlokiranTRR;
        protected LinearLayout linlaBlokiranTRR;
        protected LinearLayout linlaTRR;
        protected LinearLayout linlaZakljucncaStatusRow;

        protected LinearLayout linlaFinancna;
        protected TextView txtFO_Status;
        protected TextView txtFO_Vzrok;
        protected TextView txtFO_Referent;
        protected LinearLayout linlaKomercialna;
        protected TextView txtKO_Status;
        protected TextView txtKO_Vzrok;
        protected TextView txtKO_Referent;
        protected TextView txtProdajniKanal;

        protected ImageView imgJePotrebnaOdobritev_F;
        protected ImageView imgJePotrebnaOdobritev_K;

        /**
         * Set on every bind; the click listener reads its PPPlacnikID for the financial lookup.
         */
        public DSOAnalys_CakajoceZakljucnice Zakljucnica;
        public int PPPlacnikID;
    }
}
