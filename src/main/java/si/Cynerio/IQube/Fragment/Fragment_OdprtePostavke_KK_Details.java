/*
 * Shows one partner's open items in a dialog fragment: document, two dates, balance and an aging
 * rank. Tapping a row downloads that document's PDF through the shared web service. A button asks
 * the host activity to send an IOP. The host activity must implement the events interface, and
 * onAttach fails without it. Callers hand in the partner name, ID and rows before onResume, which
 * binds them through showData. A file listener is set on the shared web service right before each
 * download and cleared in onDestroyView. Results then go to the progress bar, a toast or the
 * host's ShowPDF callback.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_OdprtePostavke;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;

/**
 * Any host activity must implement onFragment_OdprtePostavke_KK_Details_Events, because dismiss,
 * IOP and PDF results are all passed to it through mListener.
 */
public class Fragment_OdprtePostavke_KK_Details extends DialogFragment{
    /**
     * Stays -1 until setPartnerID is called; in this class it is only read back through
     * getPartnerID.
     */
    private int mPPId = -1;
    private String mPPNaziv ="";
    private boolean mInit = false;
    private ApplicationSingletonClass asc;
    private onFragment_OdprtePostavke_KK_Details_Events mListener;
    /**
     * The adapter is built over this very list object, so it must be filled in place and never
     * reassigned.
     */
    private ArrayList<DSOAnalys_OdprtePostavke> mList_Original = new ArrayList<DSOAnalys_OdprtePostavke>();
    private ListView mList;
    private CynerioTextView mItems_txt;
    private TextView txtPPNaziv;
    /**
     * Set only in onCreateDialog, so it is true only when the fragment is shown as a dialog rather
     * than embedded.
     */
    private boolean mShownAsDialog = false;
    private CynerioTextView mTotal_lbl;
    private LinearLayout mTotal_linla;
    LinearLayout linlaHeaderProgress;
    private LinearLayout linlaIOP;
    AdapterPPVDejavnostiArtikel mAdapter;

    public void setPartnerNaziv(String aPPNaziv)
    {
        // Trims surrounding whitespace before display; a null name throws here.
        mPPNaziv = aPPNaziv.trim();
    }
    public void setPartnerID(int aPPId)
    {
        mPPId = aPPId;
    }
    public int getPartnerID()
    {
        return mPPId;
    }
    public void setData(ArrayList<DSOAnalys_OdprtePostavke> aList)
    {
        // Clearing and then adding keeps the same list instance the adapter holds, so showData's
        // notifyDataSetChanged sees the new rows; an empty input list empties the display.
        mList_Original.clear();
        mList_Original.addAll(aList);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar must be removed before the dialog gets its content, which is why it
        // happens here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mShownAsDialog = true;
        return dialog;
    }
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Embedded use does not notify the host, since mShownAsDialog stays false there.
        if (mShownAsDialog)
            mListener.onFragment_OdprtePostavke_KK_Details_onDismiss();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // asc is fetched lazily here, in onCreateView and in onResume, whichever runs first,
        // because onCreateView needs translations before this method runs.
        if (asc == null) asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails at attach time with a clearer
            // message, instead of failing later at a callback.
            mListener = (onFragment_OdprtePostavke_KK_Details_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()+ " must implement onFragment_OdprtePostavke_KK_Details_Events");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.listview_odprtepostavke_kk, container, false);
        mList = (ListView)v.findViewById(android.R.id.list);
        txtPPNaziv = (TextView)v.findViewById(R.id.txtTitle_ForHeader);

        linlaHeaderProgress = (LinearLayout)v.findViewById(R.id.linlaHeaderProgress);
        // The progress row stays hidden until a PDF download reports OnStart.
        linlaHeaderProgress.setVisibility(View.GONE);

        if (asc == null) asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        ((TextView)v.findViewById(R.id.lblTipZalogeNaziv)).setText(asc.getTranslatableText().getTranslatedText("Dokument"));
        ((TextView)v.findViewById(R.id.lblZaloga)).setText(asc.getTranslatableText().getTranslatedText("Dur"));
        ((TextView)v.findViewById(R.id.lblRezervirano)).setText(asc.getTranslatableText().getTranslatedText("Zapadlost"));
        ((TextView)v.findViewById(R.id.lblOdprtaNarocila)).setText(asc.getTranslatableText().getTranslatedText("Saldo"));

        linlaIOP = (LinearLayout)v.findViewById(R.id.linlaSendIOP);
        // INVISIBLE keeps the button's space in the layout; onResume sets the final visibility
        // from the agent setting IOP_SeLahkoPosilja.
        linlaIOP.setVisibility(View.INVISIBLE);
        linlaIOP.setOnClickListener(ocl_SendIOP);
        TextView lblSendIOP = (TextView)v.findViewById(R.id.lblSendIOP);
        // The label is set only when the layout provides it.
        if (lblSendIOP != null) lblSendIOP.setText(asc.getTranslatableText().getTranslatedText("Pošlji IOP"));

        return v;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The list is rebound on every resume, so rows passed to setData while paused appear when
        // the fragment comes back.
        showData();
        if (asc == null) asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        if(asc.getAgentNastavitve().IOP_SeLahkoPosilja) {
            linlaIOP.setVisibility(View.VISIBLE);
        }else{
            linlaIOP.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UnRegisterListener();
    }

    private void RegisterListener()
    {
        // The web service keeps one file listener; setting it here replaces any previous one, so
        // only this fragment's views react to the next download.
        asc.getWebService().setOnGetFileListener(new WebService.OnGetFileListener() {
            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }
            @Override
            public void OnError(int aErrorCode, String aErrorMessage) {
                linlaHeaderProgress.setVisibility(View.GONE);
                // An error hides the progress row and shows the service's message as a long toast.
                showToastMessage(aErrorMessage);
            }
            @Override
            public void OnSuccess(Uri aUri) {
                linlaHeaderProgress.setVisibility(View.GONE);
                // A non-null URI is handed to the host to display; a null URI is treated as "no
                // data" and shown as a toast.
                if (aUri != null) mListener.onFragment_OdprtePostavke_KK_Details_ShowPDF(aUri);
                else{
                    showToastMessage(asc.getTranslatableText().getTranslatedText("Ni podatkov"));
                }
            }
        });
    }
    private void UnRegisterListener()
    {
        // Clearing the slot on view destruction stops later download results from touching views
        // that no longer exist.
        if (asc != null)asc.webService.setOnGetFileListener(null);
    }
    private void DownloadPDF(String aIntegracijskaStevilka)
    {
        // The outcome is reported only through the listener set in RegisterListener, so that
        // listener must be registered first.
        asc.getWebService().getPdfForDocument(aIntegracijskaStevilka);
    }
    private void showToastMessage(String aMessage)
    {
        try {
            // Any exception from showing the toast is printed and swallowed, for example when no
            // activity is attached.
            Toast.makeText(getActivity(), aMessage, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showData()
    {
        txtPPNaziv.setText(mPPNaziv);
        // After the view is recreated, mList is a new ListView with no adapter, so a fresh adapter
        // is built over mList_Original; otherwise the existing adapter is only refreshed.
        if (mAdapter == null || mList.getAdapter() == null) {
            mAdapter = new AdapterPPVDejavnostiArtikel(getActivity(),mList_Original);
            mList.setAdapter(mAdapter);
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The holder stored as the row's tag in getView carries the row's data item in
                    // pPodatki.
                    cparHolderDSAnalizaArtiklovZaPartnerjaView pv = (cparHolderDSAnalizaArtiklovZaPartnerjaView) view.getTag();
                    // The listener is registered again on each tap, right before the request, so
                    // the callbacks are in place when the download starts.
                    RegisterListener();
                    DownloadPDF(pv.pPodatki.Dokument);
                }
            });
        }
        else mAdapter.notifyDataSetChanged();

    }
    private View.OnClickListener ocl_SendIOP = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListener.onFragment_OdprtePostavke_KK_Details_SendIOP();
        }
    };
    public interface onFragment_OdprtePostavke_KK_Details_Events
    {
        public void onFragment_OdprtePostavke_KK_Details_SendIOP();
        public void onFragment_OdprtePostavke_KK_Details_ShowPDF(Uri pdfFile);
        public void onFragment_OdprtePostavke_KK_Details_onDismiss();
    }
    /**
     * Binds each open item to a recycled row view and maps its rank letter to a badge, colours and
     * a translated aging label.
     */
    public class AdapterPPVDejavnostiArtikel extends ArrayAdapter<DSOAnalys_OdprtePostavke> {
        private final List<DSOAnalys_OdprtePostavke> mMarinas;
        private final Activity mActivity;
        /**
         * Dates appear as day.month.year with dots, for example 05.03.2021.
         */
        SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");
        NumberFormat dformat2 = NumberFormat.getInstance();
        NumberFormat dformat4 = NumberFormat.getInstance();
        public AdapterPPVDejavnostiArtikel(Activity context, List<DSOAnalys_OdprtePostavke> marinas) {
            super(context, R.layout.row_analysis_odprte_postavke_kk_details, marinas);
            mActivity = context;
            mMarinas = marinas;
            dformat2.setGroupingUsed(true);
            // The balance always shows exactly two decimals with grouping for the default locale;
            // in a US locale 1234.5 becomes "1,234.50".
            dformat2.setMaximumFractionDigits(2);
            dformat2.setMinimumFractionDigits(2);

            dformat4.setGroupingUsed(true);
            dformat4.setMaximumFractionDigits(4);
            dformat4.setMinimumFractionDigits(4);
        }
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View v = view;
            cparHolderDSAnalizaArtiklovZaPartnerjaView holder = null;
            // New row views are inflated with a holder; recycled ones reuse the holder kept in
            // their tag.
            if (view == null) {
                LayoutInflater inflator = mActivity.getLayoutInflater();
                v = inflator.inflate(R.layout.row_analysis_odprte_postavke_kk_details, null);
                holder = new cparHolderDSAnalizaArtiklovZaPartnerjaView();

                holder.Dokument = (TextView)v.findViewById(R.id.txtDokument);
                holder.Dur = (TextView)v.findViewById(R.id.txtDUR);
                holder.Zapadlost = (TextView)v.findViewById(R.id.txtZapadlost);
                holder.Saldo = (TextView)v.findViewById(R.id.txtSaldo);
                holder.txtRang = (CynerioTextView)v.findViewById(R.id.linlaRang);
                holder.Rang = (TextView)v.findViewById(R.id.txtRang);
                holder.DownloadPDF = (TextView)v.findViewById(R.id.txtTapToDownloadPDF);
                v.setTag(holder);
            }
            else{
                holder = (cparHolderDSAnalizaArtiklovZaPartnerjaView) view.getTag();
            }

            DSOAnalys_OdprtePostavke aData = mMarinas.get(position);

            holder.Dokument.setText(aData.Dokument);
            holder.Dur.setText(mDateformat.format(aData.DatumDUR));
            holder.Zapadlost.setText(mDateformat.format(aData.DatumZapadlosti));
            holder.Saldo.setText(dformat2.format(aData.Saldo));
            // The rank label is cleared first, so an unknown rank does not keep text left over
            // from a recycled row.
            holder.Rang.setText("");
            holder.DownloadPDF.setText(asc.getTranslatableText().getTranslatedText("PDF").toUpperCase());
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.PrimaryTextLight, outValue, true);
            // text color
            int colorBGLight = outValue.data;

            // Each row starts with the light text colour, so the darker colour set for B and C
            // does not carry over when a view is reused.
            holder.txtRang.setTextColor(colorBGLight);
            // The rank is compared ignoring case, so "c" is treated like "C"; a null rank throws
            // here.
            if (aData.Rang.equalsIgnoreCase("A")) {
                holder.txtRang.setBackgroundResource(R.drawable.circle_one_filled_green_a);
                holder.txtRang.setText("A");
                holder.Rang.setText(asc.getTranslatableText().getTranslatedText("Nezapadlo"));
            }
            else if (aData.Rang.equalsIgnoreCase("B")) {
                holder.txtRang.setBackgroundResource(R.drawable.circle_one_filled_white_b);
                holder.txtRang.setText("B");
                TypedValue outValue2 = new TypedValue();
                getContext().getTheme().resolveAttribute(R.attr.PrimaryText, outValue2, true);
                // text color
                int colorBGDS = outValue2.data;

                holder.txtRang.setTextColor(colorBGDS);
                holder.Rang.setText(asc.getTranslatableText().getTranslatedText("0 - 31 DNI"));
            }
            else if (aData.Rang.equalsIgnoreCase("C")) {
                holder.txtRang.setBackgroundResource(R.drawable.circle_one_filled_red_c);
                holder.txtRang.setText("C");
                TypedValue outValue2 = new TypedValue();
                getContext().getTheme().resolveAttribute(R.attr.PrimaryText, outValue2, true);
                // text color
                int colorBGDS = outValue2.data;

                holder.txtRang.setTextColor(colorBGDS);
                holder.Rang.setText(asc.getTranslatableText().getTranslatedText("31 - 60 DNI"));
            }
            else if (aData.Rang.equalsIgnoreCase("D")) {
                holder.txtRang.setBackgroundResource(R.drawable.circle_one_filled_red_d);
                holder.txtRang.setText("D");
                holder.Rang.setText(asc.getTranslatableText().getTranslatedText("61 - 90 DNI"));
            }
            else if (aData.Rang.equalsIgnoreCase("E")) {
                holder.txtRang.setBackgroundResource(R.drawable.circle_one_filled_red_e);
                holder.txtRang.setText("E");
                holder.Rang.setText(asc.getTranslatableText().getTranslatedText("90+ DNI"));
            }
            else {
                // A background resource of 0 removes the badge drawable for unrecognised ranks.
                holder.txtRang.setBackgroundResource(0);
                holder.txtRang.setText("");
            }
            // Stores the bound item in the holder so the list's click handler can read the
            // document number from the tapped view.
            holder.pPodatki = aData;

            return v;
        }
    }
    /**
     * Caches a row's child views and its current data item, so getView avoids repeated
     * findViewById calls and clicks can find the item.
     */
    public static class cparHolderDSAnalizaArtiklovZaPartnerjaView {

        public DSOAnalys_OdprtePostavke pPodatki;
        protected TextView Dokument;
        protected TextView Dur;
        protected TextView Zapadlost;
        protected TextView Saldo;
        protected CynerioTextView txtRang;
        protected TextView Rang;
        protected TextView DownloadPDF;
    }


}
