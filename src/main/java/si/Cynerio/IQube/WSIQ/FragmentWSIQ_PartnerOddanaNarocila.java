/*
 * Shows one partner's orders over a chosen number of months, counted back to the first day of a
 * month. Five selector items (24, 12, 6, 3 and 1 months) set mSelectedOdmik, and getData turns
 * that into a start date and asks BusWSIQ for the partner's orders asynchronously. The fetch
 * listener is registered in onResume and cleared in onDestroyView, and it passes results to
 * ShowData. ShowData refills mList_Original in place, sorts it newest first, and binds it through
 * AdapterOddanaNarocila. Tapping a row hands either fetched relational data or the order header to
 * the host activity, which must implement the events interface.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentAktivnostObdobje;
import si.Cynerio.IQube.DataWSIQ.cRetNarociloRelacijskiPodatki;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSelectContainer;

public class FragmentWSIQ_PartnerOddanaNarocila extends Fragment {
    private CynerioViewSelectContainer mSelectContainer;
    private BusWSIQ mBus;
    private ListView mList;
    private View mRefresh;
    private ApplicationSingletonClass asc;
    private OnFragmentWSIQ_PartnerOddanaNarocila_Events mListener;
    LinearLayout linlaHeaderProgress;
    /**
     * Both formats are built in onActivityCreated and stay null until then; dformat2 always prints
     * two decimals with grouping, dformat0 prints none.
     */
    NumberFormat dformat2, dformat0;
    /**
     * Row dates are printed as two-digit day and month and a four-digit year, separated by dots.
     */
    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Holds the last result without errors; a result with errors leaves it and the shown list
     * unchanged.
     */
    private cResWSIQ_AgentAktivnostObdobje mResult = null;
    private AdapterOddanaNarocila mAdapter;
    /**
     * The adapter keeps a reference to this same list instance, so ShowData must clear and refill
     * it rather than replace it, or the adapter would keep showing the old rows.
     */
    private ArrayList<dbcIQNarociloGlava> mList_Original = new ArrayList<dbcIQNarociloGlava>();

    /**
     * mSelectedOdmik is a month count matching one of the selector keys 24, 12, 6, 3 or 1; the
     * default 1 makes onResume select the 1M item. getData sends mPartnerID as it stands, 0 if
     * setPartnerID was never called.
     */
    private int mSelectedOdmik = 1, mPartnerID = 0;
    private String mPartnerNaziv = "";

    public void setPartnerID(int id) {
        mPartnerID = id;
    }

    public void setPartnerNaziv(String naziv) {
        mPartnerNaziv = naziv;
    }

    /**
     * The host activity receives a prepared order's relational data, a drill-down into any other
     * order, or the new month count when the selection changes.
     */
    public interface OnFragmentWSIQ_PartnerOddanaNarocila_Events {
        public void OnFragmentWSIQ_PartnerOddanaNarocila_DrillDown_PripravljenoNarocilo(cRetNarociloRelacijskiPodatki narocilo);

        public void OnFragmentWSIQ_PartnerOddanaNarocila_DrillDown(dbcIQNarociloGlava narocilo);

        public void OnFragmentWSIQ_PartnerOddanaNarocila_OdmikChanged(int odmik);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same null check repeats in onCreateView and in getView, so whichever of them runs
        // first fills asc.
        if (asc == null)
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();

        // RegisterListener and getData run later in onResume and use this bus; getData skips the
        // fetch while it is null.
        mBus = new BusWSIQ(getActivity());

        dformat2 = NumberFormat.getInstance();
        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);

        dformat0 = NumberFormat.getInstance();
        dformat0.setGroupingUsed(true);
        dformat0.setMaximumFractionDigits(0);
        dformat0.setMinimumFractionDigits(0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, when the fragment attaches,
            // with a message naming the interface instead of a bare cast error.
            mListener = (OnFragmentWSIQ_PartnerOddanaNarocila_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentWSIQ_PartnerOddanaNarocila_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.listview_with_custom_selectbar_refresh, container, false);
        linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);

        if (asc == null)
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();

        mList = (ListView) v.findViewById(android.R.id.list);
        mSelectContainer = (CynerioViewSelectContainer) v.findViewById(R.id.sortContainer);

        // The 0 height given to the constructor is overwritten on the next lines; this single
        // params object is shared by all five selector items.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        param.leftMargin = 8;
        param.rightMargin = 8;

        CynerioTextView sortItem;
        sortItem = new CynerioTextView(getActivity());
        sortItem.setLayoutParams(param);
        // Each item's tag and key hold its month count, and the key string is what the selection
        // listener parses back into mSelectedOdmik. The items are added from the longest period to
        // the shortest.
        sortItem.setText(asc.getTranslatableText().getTranslatedText(" 24M ")); // 24M
        sortItem.setTypeFace(2);
        sortItem.setTextSize(20f);
        sortItem.setTag(Integer.valueOf(24));
        sortItem.setIsSelectable(true);
        sortItem.setKey(Integer.toString(24));
        // A failure to add one item is shown as a toast and does not stop the remaining items from
        // being added.
        try {
            mSelectContainer.addSortItem(sortItem);
        }
        catch (Exception ex) {
            showToastMessage(ex.toString());
            ex.printStackTrace();
        }

        sortItem = new CynerioTextView(getActivity());
        sortItem.setLayoutParams(param);
        sortItem.setText(asc.getTranslatableText().getTranslatedText(" 12M ")); // 12M
        sortItem.setTypeFace(2);
        sortItem.setTextSize(20f);
        sortItem.setTag(Integer.valueOf(12));
        sortItem.setIsSelectable(true);
        sortItem.setKey(Integer.toString(12));
        try {
            mSelectContainer.addSortItem(sortItem);
        }
        catch (Exception ex) {
            showToastMessage(ex.toString());
            ex.printStackTrace();
        }

        sortItem = new CynerioTextView(getActivity());
        sortItem.setLayoutParams(param);
        sortItem.setText(asc.getTranslatableText().getTranslatedText(" 6M ")); // 6M
        sortItem.setTypeFace(2);
        sortItem.setTextSize(20f);
        sortItem.setTag(Integer.valueOf(6));
        sortItem.setIsSelectable(true);
        sortItem.setKey(Integer.toString(6));
        try {
            mSelectContainer.addSortItem(sortItem);
        }
        catch (Exception ex) {
            showToastMessage(ex.toString());
            ex.printStackTrace();
        }

        sortItem = new CynerioTextView(getActivity());
        sortItem.setLayoutParams(param);
        sortItem.setText(asc.getTranslatableText().getTranslatedText(" 3M ")); // 3M
        sortItem.setTypeFace(2);
        sortItem.setTextSize(20f);
        sortItem.setTag(Integer.valueOf(3));
        sortItem.setIsSelectable(true);
        sortItem.setKey(Integer.toString(3));
        try {
            mSelectContainer.addSortItem(sortItem);
        }
        catch (Exception ex) {
            showToastMessage(ex.toString());
            ex.printStackTrace();
        }

        sortItem = new CynerioTextView(getActivity());
        sortItem.setLayoutParams(param);
        sortItem.setText(asc.getTranslatableText().getTranslatedText(" 1M ")); // 1M
        sortItem.setTypeFace(2);
        sortItem.setTextSize(20f);
        sortItem.setTag(Integer.valueOf(1));
        sortItem.setIsSelectable(true);
        sortItem.setKey(Integer.toString(1));
        try {
            mSelectContainer.addSortItem(sortItem);
        }
        catch (Exception ex) {
            showToastMessage(ex.toString());
            ex.printStackTrace();
        }

        mRefresh = v.findViewById(R.id.imgRefresh);
        mRefresh.setOnClickListener(ocl_RefreshData);
        // The handlers are attached only after all items are in the container.
        mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set before getData so the start, success and error callbacks of that
        // fetch reach this fragment.
        RegisterListener();
        try {
            // Restores the last chosen period on the selector before fetching for it; any
            // exception here only prints its trace.
            mSelectContainer.setSelectedKey(Integer.toString(mSelectedOdmik));
            getData();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bus listener stops later callbacks from touching the progress header and
        // list of a destroyed view.
        UnRegisterListener();
    }

    private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged = new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents() {
        @Override
        public void onCynerioViewSelectContainer_SelectionChanged(String selectedKey) {
            // The host is told about the new month count before the refetch starts.
            mSelectedOdmik = Integer.parseInt(selectedKey);
            mListener.OnFragmentWSIQ_PartnerOddanaNarocila_OdmikChanged(mSelectedOdmik);
            getData();
        }
    };

    private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData();
        }
    };
    private View.OnClickListener ocl_CellSelected = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The holder was stored as the tag of linlaNarocilo in getView, and its mNarocilo is
            // reassigned on each bind, so it always refers to the order currently shown in that
            // row.
            cparHolder_AgentAktivnostPoDnevih_View holder = (cparHolder_AgentAktivnostPoDnevih_View) v.getTag();
            // Status "0" is the one getView labels "V pripravi". For it, relational data is
            // fetched synchronously with the company ID from the user configuration, and a null
            // result means the host gets no callback. Every other status passes the order header
            // on directly.
            if (holder.mNarocilo.Status.equalsIgnoreCase("0")) {
                String idpodjetja = asc.getUserConfiguration().getPodjetjeID();
                cRetNarociloRelacijskiPodatki ures = mBus.getNarociloRelacijskiPodatki(idpodjetja, holder.mNarocilo.NarociloID);
                if (ures != null) {
                    mListener.OnFragmentWSIQ_PartnerOddanaNarocila_DrillDown_PripravljenoNarocilo(ures);
                }
            }
            else {
                mListener.OnFragmentWSIQ_PartnerOddanaNarocila_DrillDown(holder.mNarocilo);
            }
        }
    };

    private void getData() {
        if (mBus != null) {
            // Example: mSelectedOdmik 1 adds 0 months, so the start is the first day of the
            // current month. With 3 it moves back two months, covering the current month and the
            // two before it. The date then goes through Utils.getJustDate before it is sent.
            Calendar cal = Calendar.getInstance();
            // The day is set to 1 before the months are subtracted. Starting from the 31st,
            // subtracting into a 30-day month would otherwise roll over into the following month.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MONTH, (mSelectedOdmik - 1) * -1);
            mBus.asyncGet_PartnerNarocila(Utils.getJustDate(cal.getTime()), mPartnerID);
        }
    }

    private void ShowData(cResWSIQ_AgentAktivnostObdobje res) {
        // A null result is ignored without a message; a result with errors only shows its
        // ErrorMessage.
        if (res != null) {
            if (res.HasErrors)
                showToastMessage(res.ErrorMessage);
            else {
                mResult = res;
                mList_Original.clear();
                mList_Original.addAll(mResult.AgentNarocila);
                locSortPoDatumu(mList_Original);

                // The adapter is created once on the first successful result. Afterwards it is
                // notified of changes and set again on a newly created list view.
                if (mAdapter == null) {
                    mAdapter = new AdapterOddanaNarocila(getActivity(), mList_Original);
                    mList.setAdapter(mAdapter);
                }
                else {
                    if (mList.getAdapter() != mAdapter)
                        mList.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void RegisterListener() {
        // The bus holds one listener: OnStart shows the progress header, and both success and
        // error hide it again.
        mBus.setOnFetchAgentAktivnostListener(new BusWSIQ.OnFetchAgentAktivnostListener() {
            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(cResWSIQ_AgentAktivnostObdobje result) {
                // The list is refreshed before the progress header is hidden.
                ShowData(result);
                linlaHeaderProgress.setVisibility(View.GONE);
            }

            @Override
            public void OnError(String message) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(message);
            }
        });
    }

    private void UnRegisterListener() {
        if (mBus != null)
            mBus.setOnFetchAgentAktivnostListener(null);
    }

    /**
     * Maps the date's DAY_OF_WEEK to a translated short day name; "Pon" is both the Monday value
     * and the starting value.
     */
    private String GetDayName(Date datum) {
        String dayname = asc.getTranslatableText().getTranslatedText("Pon");

        Calendar c = Calendar.getInstance();
        c.setTime(datum);
        int dan = c.get(Calendar.DAY_OF_WEEK);
        if (dan == Calendar.MONDAY)
            dayname = asc.getTranslatableText().getTranslatedText("Pon");
        else if (dan == Calendar.TUESDAY)
            dayname = asc.getTranslatableText().getTranslatedText("Tor");
        else if (dan == Calendar.WEDNESDAY)
            dayname = asc.getTranslatableText().getTranslatedText("Sre");
        else if (dan == Calendar.THURSDAY)
            dayname = asc.getTranslatableText().getTranslatedText("Čet");
        else if (dan == Calendar.FRIDAY)
            dayname = asc.getTranslatableText().getTranslatedText("Pet");
        else if (dan == Calendar.SATURDAY)
            dayname = asc.getTranslatableText().getTranslatedText("Sob");
        else if (dan == Calendar.SUNDAY)
            dayname = asc.getTranslatableText().getTranslatedText("Ned");

        return dayname;
    }

    /**
     * Caches a row's views and the order last bound to it; it is set as the tag of both the row
     * root and linlaNarocilo.
     */
    public static class cparHolder_AgentAktivnostPoDnevih_View {
        public TextView txtPPNaziv, txtVrstaPosla, txtZnesekNarocila, txtStatus;
        public LinearLayout linlaStatus, linlaNarocilo;
        public dbcIQNarociloGlava mNarocilo;
    }

    /**
     * An inner class, so it uses the fragment's asc, formats, resources and row click listener;
     * its list is the fragment's mList_Original.
     */
    public class AdapterOddanaNarocila extends ArrayAdapter<dbcIQNarociloGlava> {
        private final Activity mActivity;
        private final List<dbcIQNarociloGlava> mDejavnostPoDnevih;

        public AdapterOddanaNarocila(Activity activity, List<dbcIQNarociloGlava> dejavnostpodnevih) {
            super(activity, R.layout.row_wsiq_narocilo_zaprejemnika, dejavnostpodnevih);
            this.mActivity = activity;
            this.mDejavnostPoDnevih = dejavnostpodnevih;
        }

        @Override
        public View getView(int indeks, View convertView, ViewGroup parent) {
            if (asc == null)
                asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();

            cparHolder_AgentAktivnostPoDnevih_View holder;
            if (convertView == null) {
                // A new row is inflated only when no recycled view is offered, and the click
                // listener is attached to it once here.
                convertView = mActivity.getLayoutInflater().inflate(R.layout.row_wsiq_narocilo_zaprejemnika, null);
                holder = new cparHolder_AgentAktivnostPoDnevih_View();
                holder.txtPPNaziv = (TextView) convertView.findViewById(R.id.txtNarocilo_PPNaziv);
                holder.txtVrstaPosla = (TextView) convertView.findViewById(R.id.txtNarocilo_VrstaPosla);
                holder.txtZnesekNarocila = (TextView) convertView.findViewById(R.id.txtNarocilo_ZnesekNarocila);

                holder.linlaStatus = (LinearLayout) convertView.findViewById(R.id.linlaNarociloStatus);
                holder.txtStatus = (TextView) convertView.findViewById(R.id.txtStatusNarocila);

                holder.linlaNarocilo = (LinearLayout) convertView.findViewById(R.id.linlaNarocilo);
                holder.linlaNarocilo.setTag(holder);
                holder.linlaNarocilo.setOnClickListener(ocl_ArtikelVrsticaClick);

                convertView.setTag(holder);
            }
            else
                holder = (cparHolder_AgentAktivnostPoDnevih_View) convertView.getTag();

            // txtPPNaziv receives the formatted order date, and txtVrstaPosla the transaction
            // type.
            dbcIQNarociloGlava dejavnost = mDejavnostPoDnevih.get(indeks);
            holder.txtPPNaziv.setText(sdfGeneral.format(dejavnost.DatumNarocila));
            holder.txtVrstaPosla.setText(dejavnost.VrstaTransakcije);
            // The amount shown is net of rebate and discount, e.g. Znesek 100, ZnesekRabata 10,
            // ZnesekPopusta 5 gives 85, printed with two decimals as 85.00 with locale separators.
            holder.txtZnesekNarocila.setText(dformat2.format(dejavnost.Znesek - dejavnost.ZnesekRabata - dejavnost.ZnesekPopusta));

            // Status is matched ignoring case: "0" and "2" get their own label and colour, and any
            // other value is labelled "Oddan". Status must not be null, as equalsIgnoreCase is
            // called on it.
            if (dejavnost.Status.equalsIgnoreCase("0")) {
                holder.txtStatus.setText(asc.getTranslatableText().getTranslatedText("V pripravi").toUpperCase()); // V pripravi
                holder.txtStatus.setBackgroundColor(getResources().getColor(R.color.status_narocilo_vpripravi));
            }
            else if (dejavnost.Status.equalsIgnoreCase("2")) {
                holder.txtStatus.setText(asc.getTranslatableText().getTranslatedText("Potrjen").toUpperCase()); // Potrjen
                holder.txtStatus.setBackgroundColor(getResources().getColor(R.color.status_narocilo_potrjen));
            }
            else {
                holder.txtStatus.setText(asc.getTranslatableText().getTranslatedText("Oddan").toUpperCase()); // Oddan
                holder.txtStatus.setBackgroundColor(getResources().getColor(R.color.status_narocilo_oddan));
            }

            // Reassigned on every bind because recycled rows keep the order from their previous
            // position until this line runs.
            holder.mNarocilo = dejavnost;
            return convertView;
        }
    }

    private void locSortPoDatumu(ArrayList<dbcIQNarociloGlava> lista) {
        // Sorts the list in place, newest first, by comparing the second date to the first. Orders
        // with equal dates keep their received order, since Collections.sort is stable, and a null
        // DatumNarocila would throw.
        Collections.sort(lista, new Comparator<Object>() {
            @Override
            public int compare(Object object1, Object object2) {
                dbcIQNarociloGlava dejavnost1 = (dbcIQNarociloGlava) object1;
                dbcIQNarociloGlava dejavnost2 = (dbcIQNarociloGlava) object2;

                return dejavnost2.DatumNarocila.compareTo(dejavnost1.DatumNarocila);
            }
        });
    }

    private void showToastMessage(String message) {
        // Any exception while building or showing the toast is printed and not rethrown, so
        // callers such as ShowData and the bus callbacks continue.
        try {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
