/*
 * Shows a searchable, sortable list of records that it requests from the shared web service,
 * either for the agent or for everyone depending on a flag. Data arrives through one listener,
 * which is registered on the web service in onResume and cleared when state is saved or the view
 * is destroyed. OnSuccess passes the result to showAnalysData, which keeps the received list as
 * the master copy, sorts it and copies it into the list the adapter displays. Typing in the search
 * box rebuilds the displayed list from the master, and a sort change reorders both lists in place.
 * The sort column and direction are read from program settings in onActivityCreated and written
 * back in onDestroyView, while the nested adapter binds each record to a row through a cached view
 * holder.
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
import si.Cynerio.IQube.Data.DSOResultAnalys_CakajoceZakljucnice;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

public class Fragment_Analys_CakajoceZakljucnice extends ListFragment {

    /**
     * Holds the latest result that had no errors; it is assigned only in showAnalysData.
     */
    private DSOResultAnalys_CakajoceZakljucnice mResult = null;
    private boolean mInit = false;
    /**
     * Progress row, hidden as soon as the view is created; the listener shows it on OnStart and
     * hides it again on OnSuccess or OnError.
     */
    LinearLayout linlaHeaderProgress;

    /**
     * The list the adapter displays. The same instance is given to every adapter, so it is only
     * cleared and refilled, never replaced, and each change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<DSOAnalys_CakajoceZakljucnice> mList_Usable = new ArrayList<DSOAnalys_CakajoceZakljucnice>();
    /**
     * Master list: the list object from the last successful result, and null until then. The
     * filter always rebuilds from it, and SortPartnerje sorts it in place.
     */
    private ArrayList<DSOAnalys_CakajoceZakljucnice> mList_Original;
    private EditText mtxtSearch;
    AdapterAnalys_CakajoceZakljucnice mAdapter;
    private ApplicationSingletonClass asc;
    private CynerioTextView mItems_txt;
    CynerioViewSortContainer mViewSortContainer;
    private View mRefresh;
    /**
     * Settings keys under which the sort column and direction are kept between views.
     */
    private static final String bn_CNSortColumn = "AACZ_SortColumn";
    private static final String bn_CNSortDirection = "AACZ_SortDirection";
    /**
     * Must equal one of the column keys tested in SortPartnerje (case is ignored); any other value
     * leaves both lists in their received order.
     */
    private String mSortColumn = "PPPlacnikNaziv";
    /**
     * A value of 1 makes the sign multiplier iPredznak +1; any other value makes it -1.
     */
    private int mSortDirection = 1;
    /**
     * Read on every getData call to choose between the agent request and the request for all
     * records.
     */
    private boolean mblnZaAgenta = true;

    /**
     * Takes effect only for requests made after this call, because getData reads the flag each
     * time it runs.
     */
    public void setZaAgenta(boolean blnZaAgenta)
    {
        this.mblnZaAgenta = blnZaAgenta;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //get the singleton...
        if (asc == null) {
            // The same lookup is repeated in onCreateView; whichever runs first sets the field and
            // the other skips it.
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }


        if (asc.getUserConfiguration() != null) {
            SharedPreferences sprefs = asc.getUserConfiguration().getProgramSettings();
            if (sprefs != null) {
                // Only keys that are already stored override the field defaults. The getInt
                // default of 0 is never used, because contains is checked first.
                if (sprefs.contains(bn_CNSortColumn)) {

                    mSortColumn = sprefs.getString(bn_CNSortColumn, mSortColumn);
                }
                if (sprefs.contains(bn_CNSortDirection)) {
                    mSortDirection = sprefs.getInt(bn_CNSortDirection, 0);
                }


            }

            sprefs = null;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout must contain android.R.id.list, because ListFragment binds its list to that
        // id; it also holds the search box, sort bar, progress row and item count.
        View rootView = inflater.inflate(R.layout.listview_with_search_and_sortbar, container, false);
        linlaHeaderProgress = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
        linlaHeaderProgress.setVisibility(View.GONE);
        mtxtSearch = (EditText) rootView.findViewById(R.id.searchBox);
        // The watcher is attached before any data exists. Its handler checks both lists for null,
        // so typing before the first result changes nothing.
        mtxtSearch.addTextChangedListener(twPhone);
        mViewSortContainer = (CynerioViewSortContainer) rootView.findViewById(R.id.mvscContainer);


        //get the singleton...
        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }


        rootView.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);

        // Each entry pairs a translated label with the column key that SortPartnerje compares on,
        // so the key strings here and there must match.
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naziv"), "PPPlacnikNaziv", 1);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Odprte terjatve"), "PZnesekOdprtihTerjatev", 0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Zapadle terjatve"), "PZnesekOdprtihZapadlihTerjatev", 0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Terjatve nad N-dni"), "PZnesekTerjatevNadNDni", 0);
        mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Datum"), "DatumDokumenta", 0);


        mItems_txt = (CynerioTextView) rootView.findViewById(R.id.txtItems);

        // Sort changes from the bar arrive in ocl_SortChanged, which updates the fields and
        // re-sorts.
        mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);

        rootView.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);
        mRefresh = rootView.findViewById(R.id.linlaRefreshButton);
        // Refresh requests data with argument 2, while onResume uses 1; the value is passed to the
        // web service unchanged.
        mRefresh.setOnClickListener(ocl_RefreshData);

        // Touching the list hides the soft keyboard; the listener returns false so the list still
        // scrolls and handles clicks.
        rootView.findViewById(android.R.id.list).setOnTouchListener(otlListView);
        return rootView;
    }

    private View.OnTouchListener otlListView = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            lHideKeyboard();

            return false;
        }
    };



    private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents() {


        public void onCynerioViewSortContainer_SortChanged(String column, int direction) {

            // The choice is stored even before data exists, so the first result is sorted by it
            // and onDestroyView saves it.
            mSortColumn = column;
            mSortDirection = direction;

            // mAdapter stays null until the first successful result, so there is nothing to
            // reorder before then.
            if (mAdapter != null) {
                SortPartnerje();

                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {

        public void onClick(View clickedView) {
            getData(2);
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // The listener is set before the request, so OnStart and the result reach this fragment.
        RegisterListener();

        if (mtxtSearch != null && asc != null) {
            mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Kupec"));
        }

        try {

            // Data is reloaded on every resume; each success replaces the adapter and the shown
            // list.
            getData(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mInit = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.w("Marinas", "onSaveInstenceState");


        // Clearing the listener here means that results arriving between saving state and the next
        // onResume reach no fragment and are dropped.
        UnRegisterListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        UnRegisterListener();

        try {

            // Any exception here, for example a missing user configuration, is printed and the
            // sort choice is simply not saved. commit writes synchronously.
            SharedPreferences sprefs = asc.getUserConfiguration().getProgramSettings();
            SharedPreferences.Editor edit = sprefs.edit();

            edit.putString(bn_CNSortColumn, mSortColumn);
            edit.putInt(bn_CNSortDirection, mSortDirection);
            edit.commit();
            edit = null;
            sprefs = null;

        } catch (Exception exc) {
            exc.printStackTrace();
        }

    }


    private void lHideKeyboard() {
        try {
            // The window token comes from the currently focused view; when nothing has focus
            // nothing is hidden, and any failure is only logged.
            if (getActivity().getCurrentFocus() != null)
                ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception exc) {
            Log.w("PL-HidesoftInput", exc.toString());
        }
    }


    /**
     * The request result comes back through the listener set in RegisterListener, not as a return
     * value. The argument is 1 from onResume and 2 from the refresh button.
     */
    private void getData(int mintPodatki) {
        if (mblnZaAgenta) {
            asc.getWebService().getAnalys_CakajoceZakljucniceAgent(mintPodatki);
        } else {
            asc.getWebService().getAnalys_CakajoceZakljucniceVse(mintPodatki);
        }
    }


    private void RegisterListener() {
        // The web service keeps one listener for this request; setting it replaces any earlier
        // one. The callbacks change this fragment's views, so they rely on the view still
        // existing.
        asc.getWebService().setOnCakajoceZakljucniceListener(new WebService.OnCakajoceZakljucniceListener() {
            @Override
            public void OnSuccess(DSOResultAnalys_CakajoceZakljucnice dsoResult) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showAnalysData(dsoResult);
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int errorNumber, String ErrorDesc) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(ErrorDesc);
            }
        });


    }

    /**
     * Setting the listener to null stops further callbacks for this request from reaching the
     * fragment.
     */
    private void UnRegisterListener() {
        if (asc != null) {
            asc.webService.setOnCakajoceZakljucniceListener(null);
        }
        mInit = false;
    }

    private void showAnalysData(DSOResultAnalys_CakajoceZakljucnice aCZResult) {
        // A null result is ignored, and a result with errors only shows its message, so the
        // previously shown list stays as it was.
        if (aCZResult == null)
            return;

        if (aCZResult.HasErrors) {
            showToastMessage(aCZResult.ErrorMessage);
        } else {
            mResult = aCZResult;

            // (1) vse si shranim v glavni mList_Original
            // (2) received data
            mList_Original = aCZResult.CakajoceZakljucnice;

            //------------------------------------------------------------------------
            // sort
            mList_Usable.clear();
            // The displayed list is emptied first, so this sort only reorders the master, and the
            // copy made next inherits that order.
            SortPartnerje();
            mList_Usable.addAll(mList_Original);
            // Each successful result gets a new adapter bound to mList_Usable, replacing the
            // previous one.
            mAdapter = new AdapterAnalys_CakajoceZakljucnice(getActivity(), mList_Usable);
            setListAdapter(mAdapter);

            // The item count always reflects the displayed list, which holds the full master at
            // this point.
            mItems_txt.setText(Integer.toString(mList_Usable.size()));
        }
    }


    /**
     * Sign applied to every comparator result: +1 or -1, set at the start of SortPartnerje from
     * mSortDirection.
     */
    public int iPredznak;

    /**
     * Sorts both the master and the displayed list in place with the same comparator, so a
     * filtered view keeps the chosen order. Names compare first to second, so direction 1 gives A
     * to Z. Amounts and dates compare second to first, so direction 1 puts the largest amount or
     * latest date first. Example: amounts 5 and 10 with direction 1 give Double.compare(10, 5) * 1
     * = 1, so 10 comes first; direction 0 gives -1, so 5 comes first.
     */
    public void SortPartnerje() {

        iPredznak = -1;

        if (mSortDirection == 1) {
            iPredznak = 1;
        }
        //------------------- sort glavni seznam -------------------------------------------
        if (mSortColumn.equalsIgnoreCase("PPPlacnikNaziv")) {
            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object object1, Object object2) {
                    // Name order ignores case; with iPredznak -1 the order is Z to A.
                    return ((DSOAnalys_CakajoceZakljucnice) object1).PPPlacnikNaziv.compareToIgnoreCase((((DSOAnalys_CakajoceZakljucnice) object2).PPPlacnikNaziv)) * iPredznak;
                }
            });
            //------------------- sort_useable --------------------------------------

            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object object1, Object object2) {
                    return ((DSOAnalys_CakajoceZakljucnice) object1).PPPlacnikNaziv.compareToIgnoreCase((((DSOAnalys_CakajoceZakljucnice) object2).PPPlacnikNaziv)) * iPredznak;
                }
            });

        }
        //---------------------PZnesekOdprtihTerjatev --------------seznam-----------------------------
        else if (mSortColumn.equalsIgnoreCase("PZnesekOdprtihTerjatev")) {
            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object object1, Object object2) {
                    // Because the arguments are swapped, direction 1 lists the highest open amount
                    // first.
                    return Double.compare((((DSOAnalys_CakajoceZakljucnice) object2).PZnesekOdprtihTerjatev), (((DSOAnalys_CakajoceZakljucnice) object1).PZnesekOdprtihTerjatev)) * iPredznak;
                }
            });
            //------------------- sort useable --------------------------------------

            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object object1, Object object2) {
                    return Double.compare((((DSOAnalys_CakajoceZakljucnice) object2).PZnesekOdprtihTerjatev), (((DSOAnalys_CakajoceZakljucnice) object1).PZnesekOdprtihTerjatev)) * iPredznak;
                }
            });

        }
        //------------------PZnesekOdprtihZapadlihTerjatev----------------------------------------
        else if (mSortColumn.equalsIgnoreCase("PZnesekOdprtihZapadlihTerjatev")) {
            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object object1, Object object2) {
                    // Uses the same swapped argument order as the open amount sort: direction 1
                    // puts the largest overdue amount first.
                    return Double.compare((((DSOAnalys_CakajoceZakljucnice) object2).PZnesekOdprtihZapadlihTerjatev), (((DSOAnalys_CakajoceZakljucnice) object1).PZnesekOdprtihZapadlihTerjatev)) * iPredznak;
                }
            });

            //------------------- sort useable --------------------------------------

            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object object1, Object object2) {
                    return Double.compare((((DSOAnalys_CakajoceZakljucnice) object2).PZnesekOdprtihZapadlihTerjatev), (((DSOAnalys_CakajoceZakljucnice) object1).PZnesekOdprtihZapadlihTerjatev)) * iPredznak;
                }
            });
        } else if (mSortColumn.equalsIgnoreCase("PZnesekTerjatevNadNDni")) {
            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object object1, Object object2) {
                    // Direction 1 puts the largest amount in this column first.
                    return Double.compare((((DSOAnalys_CakajoceZakljucnice) object2).PZnesekTerjatevNadNDni), (((DSOAnalys_CakajoceZakljucnice) object1).PZnesekTerjatevNadNDni)) * iPredznak;
                }
            });
            //------------------- sort useable --------------------------------------

            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object object1, Object object2) {
                    return Double.compare((((DSOAnalys_CakajoceZakljucnice) object2).PZnesekTerjatevNadNDni), (((DSOAnalys_CakajoceZakljucnice) object1).PZnesekTerjatevNadNDni)) * iPredznak;
                }
            });
        }
        //----------------------- datum
        else if (mSortColumn.equalsIgnoreCase("DatumDokumenta")) {
            Collections.sort(mList_Original, new Comparator() {
                public int compare(Object object1, Object object2) {
                    // Dates compare second to first, so direction 1 puts the latest document date
                    // first.
                    return (((DSOAnalys_CakajoceZakljucnice) object2).DatumDokumenta).compareTo((((DSOAnalys_CakajoceZakljucnice) object1).DatumDokumenta)) * iPredznak;
                }
            });
            //------------------- sort useable --------------------------------------

            Collections.sort(mList_Usable, new Comparator() {
                public int compare(Object object1, Object object2) {
                    return (((DSOAnalys_CakajoceZakljucnice) object2).DatumDokumenta).compareTo((((DSOAnalys_CakajoceZakljucnice) object1).DatumDokumenta)) * iPredznak;
                }
            });

        }

    }

    //===================================================================================
    // Filter textbox...

    private TextWatcher twPhone = new TextWatcher() {

        // Each change rebuilds the displayed list from the full master in its current sort order,
        // so deleting characters widens the result again. Empty text restores every record.
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (mtxtSearch.getText().toString().length() == 0) {
                //----------- Vrnem originalni seznam-------------------------

                if (mList_Usable != null && mList_Original != null) {
                    //reset - Pobrisem usebale list in ga dopolnim iz glavnega
                    // Spisek-sort bom izvajal na uporabnem
                    mList_Usable.clear();
                    mList_Usable.addAll(mList_Original);


                    mItems_txt.setText(Integer.toString(mList_Usable.size()));
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                //-----------  Filtriram po uporabnem seznamu --------
                if (mList_Usable != null && mList_Original != null) {
                    mList_Usable.clear();

                    // Both the filter and the candidate text are lowercased, so matching ignores
                    // case.
                    String mstrFilter = mtxtSearch.getText().toString().toLowerCase();
                    int i;

                    for (i = 0; i < mList_Original.size(); i++) {
                        // Matches against the same "ID - name" text that the row title shows.
                        // Example: filter "12" matches IDs 12 and 112 and any name containing 12,
                        // because contains accepts any position.
                        if ((mList_Original.get(i).PPPlacnikID + " - " + mList_Original.get(i).PPPlacnikNaziv).toLowerCase().contains(mstrFilter)) {
                            mList_Usable.add(mList_Original.get(i));
                        }

                    }

                    // The count and the list refresh together, so the displayed number always
                    // equals the rows shown.
                    mItems_txt.setText(Integer.toString(mList_Usable.size()));
                    mAdapter.notifyDataSetChanged();
                }

            }

        }

        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
    };


    /**
     * Binds records from the list it is given (mList_Usable) to row views. Number formats and
     * theme colors are prepared once in the constructor.
     */
    public class AdapterAnalys_CakajoceZakljucnice extends
            ArrayAdapter<DSOAnalys_CakajoceZakljucnice> {

        private final Activity mActivity;
        private final List<DSOAnalys_CakajoceZakljucnice> mObjects;


        /**
         * Dates show as day.month.year. dformat2 always shows two decimals with grouping by the
         * default locale, so 1234.5 becomes 1,234.50 in an English locale.
         */
        SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");
        NumberFormat dformat2 = NumberFormat.getInstance();
        NumberFormat dformat4 = NumberFormat.getInstance();

        int colorPrimaryText = 0;
        int colorPrimaryTextLight = 0;

        public AdapterAnalys_CakajoceZakljucnice(Activity activity,
                                                 List<DSOAnalys_CakajoceZakljucnice> objects) {
            super(activity, R.layout.row_analysis_blokiranezaklucnice3, objects);
            mActivity = activity;
            mObjects = objects;

            dformat2.setGroupingUsed(true);
            dformat2.setMaximumFractionDigits(2);
            dformat2.setMinimumFractionDigits(2);

            dformat4.setGroupingUsed(true);
            dformat4.setMaximumFractionDigits(4);
            dformat4.setMinimumFractionDigits(4);


            // One TypedValue is reused, so each color is read from data right after its own
            // resolveAttribute call.
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getContext().getTheme();

            theme.resolveAttribute(R.attr.PrimaryText, typedValue, true);

            colorPrimaryText = typedValue.data;

            theme.resolveAttribute(R.attr.PrimaryTextLight, typedValue, true);

            colorPrimaryTextLight = typedValue.data;

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            cparHolderDSAnalizaCakajoceZakljucniceView holder;

            // The holder pattern means findViewById runs only when a row is first inflated;
            // recycled rows reuse the views stored in the tag.
            if (view == null) {
                view = mActivity.getLayoutInflater().inflate(
                        R.layout.row_analysis_blokiranezaklucnice3, null);
                holder = new cparHolderDSAnalizaCakajoceZakljucniceView();
                holder.PPPlacnikNaziv = (TextView) view
                        .findViewById(R.id.txtPPNaziv);
                holder.ZakljucnicaInVrednost = (TextView) view
                        .findViewById(R.id.txtZaklucnicaIDandVrednost);
                holder.KupcevaOznakaDokumenta = (TextView) view
                        .findViewById(R.id.txtOznakaKupcevegaDokumenta);
                holder.TRRStatus = (TextView) view
                        .findViewById(R.id.txtStatus_TRR);
                holder.DatumBlokadeTRR = (TextView) view
                        .findViewById(R.id.txtTRR_DatumZadnjeBlokade);
                holder.OdprteTerjatve = (TextView) view
                        .findViewById(R.id.txtOdprteTerjatve);
                holder.ZapadleTerjatve = (TextView) view
                        .findViewById(R.id.txtOdprteZapadleTerjatve);
                holder.TerjatveNadNDni = (TextView) view
                        .findViewById(R.id.txtTerjatveNadNDni);
                holder.DatumDokumenta = (TextView) view
                        .findViewById(R.id.txtDatumZakljucnice);
                holder.linlaJeBilBlokiranTRR = (LinearLayout) view
                        .findViewById(R.id.linlaJeBilaBlokiranTRR);
                holder.linlaBlokiranTRR = (LinearLayout) view
                        .findViewById(R.id.linlaBlokiranTRR);

                holder.linlaTRR = (LinearLayout) view.findViewById(R.id.linla_TRR);
                holder.linlaZakljucncaStatusRow = (LinearLayout) view.findViewById(R.id.linlaZakljucncaStatusRow);

                holder.linlaFinancna = (LinearLayout) view.findViewById(R.id.linla_Financna);
                holder.txtFO_Status = (TextView) view.findViewById(R.id.txtStatusZak_F);
                holder.txtFO_Vzrok = (TextView) view.findViewById(R.id.txtKomentar_F);
                holder.txtFO_Referent = (TextView) view.findViewById(R.id.txtReferentOdobritve_F);

                holder.linlaKomercialna = (LinearLayout) view.findViewById(R.id.linla_Komercialna);
                holder.txtKO_Status = (TextView) view.findViewById(R.id.txtStatusZak_K);
                holder.txtKO_Vzrok = (TextView) view.findViewById(R.id.txtKomentar_K);
                holder.txtKO_Referent = (TextView) view.findViewById(R.id.txtReferentOdobritve_K);

                holder.imgJePotrebnaOdobritev_F = (ImageView) view.findViewById(R.id.imgStatus_Potrebna_F);
                holder.imgJePotrebnaOdobritev_K = (ImageView) view.findViewById(R.id.imgStatus_Potrebna_K);

                //---------------------- translations---------------------------------------------
                ((TextView) view.findViewById(R.id.txtStatus_TRR)).setText(asc.getTranslatableText().getTranslatedText("TRR Blokiran"));
                ((TextView) view.findViewById(R.id.txtHeaderTitle)).setText(asc.getTranslatableText().getTranslatedText("Odprte terjatve"));
                ((TextView) view.findViewById(R.id.lblOdprteTerjatve)).setText(asc.getTranslatableText().getTranslatedText("Odprte"));
                ((TextView) view.findViewById(R.id.lblOdprteZapadleTerjatve)).setText(asc.getTranslatableText().getTranslatedText("Zapadle"));
                ((TextView) view.findViewById(R.id.lblTerjatveNadNDni)).setText(asc.getTranslatableText().getTranslatedText("Terjatve nad N-dni"));

                view.setTag(holder);
            } else {
                holder = (cparHolderDSAnalizaCakajoceZakljucniceView) view.getTag();

            }

            // The position indexes the adapter's list, which is the same instance as mList_Usable,
            // so a filter change followed by notifyDataSetChanged changes what is bound here.
            DSOAnalys_CakajoceZakljucnice obj = mObjects.get(position);

            holder.PPPlacnikNaziv.setText(obj.PPPlacnikID + " - " + obj.PPPlacnikNaziv);

            // The document mark is shown trimmed when present and hidden when null, so a recycled
            // row never keeps the previous text.
            if (obj.OznakaKupcevegaDokumenta != null) {

                holder.KupcevaOznakaDokumenta.setVisibility(View.VISIBLE);
                holder.KupcevaOznakaDokumenta.setText(obj.OznakaKupcevegaDokumenta.trim());

            } else {
                holder.KupcevaOznakaDokumenta.setVisibility(View.GONE);
            }

            // The non-short-circuit | gives the same truth as || here, and the bank account
            // section shows when either flag is set. The "was blocked" row ends up following
            // PJeImelBlokadoTRR alone, because its later check overrides the earlier hide.
            // Example: both flags true shows both rows.
            if (obj.PBlokiranTRR | obj.PJeImelBlokadoTRR) {
                holder.linlaTRR.setVisibility(View.VISIBLE);
                if (obj.PBlokiranTRR) {
                    holder.linlaBlokiranTRR.setVisibility(View.VISIBLE);
                    holder.linlaJeBilBlokiranTRR.setVisibility(View.GONE);
                } else {
                    holder.linlaBlokiranTRR.setVisibility(View.GONE);
                }
                if (obj.PJeImelBlokadoTRR) {
                    holder.linlaJeBilBlokiranTRR.setVisibility(View.VISIBLE);
                } else {
                    holder.linlaJeBilBlokiranTRR.setVisibility(View.GONE);
                }
            } else {
                holder.linlaTRR.setVisibility(View.GONE);
            }


                // The ID is trimmed and the payable amount is formatted with two decimals, joined
                // by " | ".
                holder.ZakljucnicaInVrednost.setText(obj.ZakljucnicaID.trim() + " | " + dformat2.format(obj.ZnesekZaPlacilo));
                holder.DatumDokumenta.setText(mDateformat.format(obj.DatumDokumenta));

                //financna.. obj.JeFinancnaOdobritev
                // obj.StatusFinancneOdobritve
                // obj.StatusFinancneOdobritveNaziv
                // obj.VzrokFinancneOdobritve
                // obj.ReferentFOdobritve
                if (obj.JeFinancnaOdobritev || obj.StatusFinancneOdobritveNaziv != null) {

                    holder.linlaFinancna.setVisibility(View.VISIBLE);
                    // Status codes 1, 3, 7 and 9 each get their own background, and only 9 gets
                    // the check icon. Code 1, any unlisted code and a null status all get the same
                    // look.
                    if (obj.StatusFinancneOdobritve != null) {
                        if (obj.StatusFinancneOdobritve.equalsIgnoreCase("1")) {
                            holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.imageforbidden);
                            holder.txtFO_Status.setTextColor(colorPrimaryText);
                            holder.txtFO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
                        } else if (obj.StatusFinancneOdobritve.equalsIgnoreCase("3")) {
                            holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.imageforbidden);
                            holder.txtFO_Status.setTextColor(colorPrimaryTextLight);
                            holder.txtFO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nacakanju));
                        } else if (obj.StatusFinancneOdobritve.equalsIgnoreCase("7")) {
                            holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.imageforbidden);
                            holder.txtFO_Status.setTextColor(colorPrimaryTextLight);
                            holder.txtFO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_zavrnjeno));
                        } else if (obj.StatusFinancneOdobritve.equalsIgnoreCase("9")) {
                            holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.imagecheck);
                            holder.txtFO_Status.setTextColor(colorPrimaryTextLight);
                            holder.txtFO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_odobreno));
                        } else {
                            holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.imageforbidden);
                            holder.txtFO_Status.setTextColor(colorPrimaryText);
                            holder.txtFO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
                        }
                    } else {
                        holder.imgJePotrebnaOdobritev_F.setImageResource(R.drawable.imageforbidden);
                        holder.txtFO_Status.setTextColor(colorPrimaryText);
                        holder.txtFO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
                    }

                    // Referent..
                    if (obj.ReferentFOdobritve != null) {
                        holder.txtFO_Referent.setVisibility(View.VISIBLE);
                        holder.txtFO_Referent.setText(obj.ReferentFOdobritve);
                    } else {
                        // INVISIBLE keeps the space the referent takes in the layout, and the
                        // empty text clears any name left over from a recycled row.
                        holder.txtFO_Referent.setVisibility(View.INVISIBLE);
                        holder.txtFO_Referent.setText("");
                    }

                    //Status in Vzrok
                    holder.txtFO_Status.setText(obj.StatusFinancneOdobritveNaziv);
                    // VzrokFinancneOdobritve is trimmed when present; otherwise an empty text is
                    // shown, so a recycled row does not keep the previous item's reason.
                    holder.txtFO_Vzrok.setText(obj.VzrokFinancneOdobritve != null ? obj.VzrokFinancneOdobritve.trim() : "");


                } else {
                    //izogibanje polnjenju
                    holder.linlaFinancna.setVisibility(View.GONE);
                }

                // Komercialna
                if (obj.JeKomercialnaOdobritev || obj.StatusKomercialneOdobritveNaziv != null) {
                    // The commercial section uses the same rules as the financial one: same status
                    // codes, icons, colors and referent handling.
                    holder.linlaKomercialna.setVisibility(View.VISIBLE);
                    if (obj.StatusKomercialneOdobritve != null) {
                        if (obj.StatusKomercialneOdobritve.equalsIgnoreCase("1")) {
                            holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.imageforbidden);
                            holder.txtKO_Status.setTextColor(colorPrimaryText);
                            holder.txtKO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
                        } else if (obj.StatusKomercialneOdobritve.equalsIgnoreCase("3")) {
                            holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.imageforbidden);
                            holder.txtKO_Status.setTextColor(colorPrimaryTextLight);
                            holder.txtKO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nacakanju));
                        } else if (obj.StatusKomercialneOdobritve.equalsIgnoreCase("7")) {
                            holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.imageforbidden);
                            holder.txtKO_Status.setTextColor(colorPrimaryTextLight);
                            holder.txtKO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_zavrnjeno));
                        } else if (obj.StatusKomercialneOdobritve.equalsIgnoreCase("9")) {
                            holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.imagecheck);
                            holder.txtKO_Status.setTextColor(colorPrimaryTextLight);
                            holder.txtKO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_odobreno));
                        } else {
                            holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.imageforbidden);
                            holder.txtKO_Status.setTextColor(colorPrimaryText);
                            holder.txtKO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
                        }
                    } else {
                        holder.imgJePotrebnaOdobritev_K.setImageResource(R.drawable.imageforbidden);
                        holder.txtKO_Status.setTextColor(colorPrimaryText);
                        holder.txtKO_Status.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
                    }
                    holder.txtKO_Status.setText(obj.StatusKomercialneOdobritveNaziv);

                    //referent
                    if (obj.ReferentKOdobritve != null) {
                        holder.txtKO_Referent.setVisibility(View.VISIBLE);
                        holder.txtKO_Referent.setText(obj.ReferentKOdobritve);
                    } else {
                        holder.txtKO_Referent.setVisibility(View.INVISIBLE);
                        holder.txtKO_Referent.setText("");
                    }

                    // Vzrok
                    holder.txtKO_Vzrok.setText(obj.VzrokKomercialneOdobritve.trim());

                } else {
                    //izogibanje polnjenju
                    holder.linlaKomercialna.setVisibility(View.GONE);
                }

                // The last block date is formatted on every bind, even when the bank account
                // section is hidden, and its label is translated each time.
                holder.DatumBlokadeTRR.setText(asc.getTranslatableText().getTranslatedText("Zadnja blokada TRR: ")+ mDateformat.format(obj.PDatumZadnjeBlokadeTRR));
                holder.OdprteTerjatve.setText(dformat2.format(obj.PZnesekOdprtihTerjatev));
                holder.ZapadleTerjatve.setText(dformat2.format(obj.PZnesekOdprtihZapadlihTerjatev));
                holder.TerjatveNadNDni.setText(dformat2.format(obj.PZnesekTerjatevNadNDni));

                // The payer ID of the record bound to this row is stored on the holder.
                holder.PPPlacnikID = obj.PPPlacnikID;

            return view;
        }

    }

    /**
     * Static so it holds no reference to the fragment; its fields are filled once per inflated row
     * and reused while the row is recycled.
     */
    public static class cparHolderDSAnalizaCakajoceZakljucniceView {
        protected TextView PPPlacnikNaziv;
        protected TextView KupcevaOznakaDokumenta;
        protected TextView TRRStatus;
        protected TextView DatumBlokadeTRR;
        protected TextView OdprteTerjatve;
        protected TextView ZapadleTerjatve;
        protected TextView TerjatveNadNDni;
        protected TextView DatumDokumenta;
        protected TextView ZakljucnicaInVrednost;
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

        protected ImageView imgJePotrebnaOdobritev_F;
        protected ImageView imgJePotrebnaOdobritev_K;

        public int PPPlacnikID;
    }

    private void showToastMessage(String mstrTxt) {
        try {
            // Uses a long toast. Any failure in showing it, for example when no activity is
            // attached, is printed rather than thrown.
            Toast.makeText(getActivity(), mstrTxt, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
