/*
 * Shows one agent's activity for the current day as a list of inflated rows: the date header, then
 * a counted and totalled block of AgentNarocila entries and a counted block of AgentObisk entries
 * whose reason and result IDs are resolved through separately fetched lookup tables. The host
 * activity must implement the nested events interface, and it receives the tapped entry on
 * drill-down. Each resume registers a listener on the web service held by asc, then starts both
 * the activity request and an asynchronous BusWSIQ fetch of the lookup tables. Whichever answer
 * arrives second triggers the drawing, because ShowData waits until both mResult and
 * mObiskRelacijske are set. The listener is cleared again when the view is destroyed.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOVrednostNarocilDan;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentAktivnostObdobje;
import si.Cynerio.IQube.DataWSIQ.cRetObiskRelacijskeTabele;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentDelovniDan;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRazlog;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRezultat;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.BusWSIQ;

public class Fragment_SpremljanjeAgentov_PregledDneva extends Fragment {

    /**
     * Made visible by the activity listener's OnStart and hidden again on both OnSuccess and
     * OnError.
     */
    LinearLayout linlaHeaderProgress;

    private ApplicationSingletonClass asc;

    private BusWSIQ mBus;
    /**
     * Lookup tables from the bus fetch; kept across resumes, so tables from an earlier resume
     * still let drawing proceed.
     */
    private cRetObiskRelacijskeTabele mObiskRelacijske;
    private OnFragment_SpremljanjeAgentov_PregledDneva_Events mListener;

    /**
     * Stays null until a reply without HasErrors arrives, and the last good reply is kept across
     * resumes.
     */
    private cResWSIQ_AgentAktivnostObdobje mResult = null;

    private LinearLayout mLinlaContainer;
    private TextView txtDelovniDanDatum;
    /**
     * Produces zero-padded day.month.year text for the header.
     */
    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");

    NumberFormat dformat2;
    NumberFormat dformat0;

    /**
     * The request in onResume uses 0 unless setPodatki was called first.
     */
    private int mAgentID = 0;
    /**
     * Only stores the agent ID; its activity is fetched on the next resume.
     */
    public void setPodatki(int idAgenta){
        mAgentID = idAgenta;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The framework calls onCreateView before onActivityCreated, so asc is normally already
        // set here and this branch is only a fallback.
        if (asc==null)
        {
            asc = ((CynerioApplication) this.getActivity().getApplicationContext()).getSingletonClass();
        }

        // Always shows two decimals with grouping in the device locale, e.g. 1234.5 becomes
        // 1,234.50 in an English locale.
        dformat2 = NumberFormat.getInstance();
        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);

        dformat0 = NumberFormat.getInstance();
        dformat0.setGroupingUsed(true);
        dformat0.setMaximumFractionDigits(0);
        dformat0.setMinimumFractionDigits(0);

        // onResume uses the bus, and it runs later in the lifecycle than this method.
        mBus = new BusWSIQ(this.getActivity());
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        try
        {
            // The host must implement the events interface, because the drill-down click listeners
            // call it without a further check.
            mListener = (OnFragment_SpremljanjeAgentov_PregledDneva_Events) activity;

        }
        catch(ClassCastException cex){
            // Rethrown with the host's name so the failing activity is visible in the crash
            // message.
            throw new ClassCastException(activity.toString() + " must implement OnFragment_SpremljanjeAgentov_PregledDneva_Events");
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // Registered before the request, so its reply reaches this fragment.
        RegisterListener();
        try{
            // The chosen agent's activity from the start of today, the day the header shows.
            asc.getWebService().get_AgentAktivnost(Utils.getJustDate(new Date()), mAgentID);

            // Vrni relacijske tabele
            mBus.AsyncGet_ObiskRelacijskeTabele(new BusWSIQ.OnFetchObiskRelacijskeTabeleListener() {
                @Override
                public void OnSuccess(cRetObiskRelacijskeTabele objObisk) {
                    // Stored first so ShowData can draw if mResult is already present; otherwise
                    // the activity reply's OnSuccess does the drawing later.
                    mObiskRelacijske = objObisk;
                    ShowData();
                }

                // A failed table fetch is ignored, so unless tables from an earlier resume are
                // held, ShowData keeps returning early.
                @Override
                public void OnError(String message) {

                }

                @Override
                public void OnStart() {

                }
            });


            // If both results survive from an earlier resume, the previous data is redrawn at once
            // while the new requests are still running.
            ShowData();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes null to the web service's listener setter, undoing the registration made in
        // onResume.
        UnRegisterListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.view_wsiq_delovnidan, container, false);

        // Progress indicator driven by the activity request's OnStart, OnSuccess and OnError
        // callbacks.
        linlaHeaderProgress = (LinearLayout)rootView.findViewById(R.id.linlaHeaderProgress);

        if (asc==null)
        {
            asc = ((CynerioApplication) this.getActivity().getApplicationContext()).getSingletonClass();
        }

        // Every drawn row is added to this container, and locDraw clears it first.
        mLinlaContainer = (LinearLayout)rootView.findViewById(R.id.linla_Content);
        txtDelovniDanDatum = (TextView)rootView.findViewById(R.id.txtDelovniDan_Header_Datum);

        return rootView;
    }

    /**
     * Nothing is drawn until mResult has been set by the activity listener's OnSuccess and the
     * lookup tables have arrived. Drawing errors are printed and swallowed.
     */
    private void ShowData()
    {
        if (mResult==null || mObiskRelacijske==null) return;
        try
        {
            locDraw();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void locSortPoDatumu(ArrayList<DSOVrednostNarocilDan> dlsInput)
    {
        Collections.sort(dlsInput, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                DSOVrednostNarocilDan dso1 = (DSOVrednostNarocilDan) o1;
                DSOVrednostNarocilDan dso2 = (DSOVrednostNarocilDan) o2;
                return dso1.Datum.compareTo(dso2.Datum);
            }
        });
    }

    private void locDraw()
    {
        // locDraw can run several times per resume (immediately, after the table fetch and after
        // the activity reply), so old rows are removed to avoid duplicates.
        mLinlaContainer.removeAllViews();
        LayoutInflater inflater = this.getActivity().getLayoutInflater();

        // Shows the device's current date at draw time, matching the day requested in onResume.
        txtDelovniDanDatum.setText(sdfGeneral.format(new Date()));

        // Aktivnosti
        if (mResult.AgentDelovniDan!=null && mResult.AgentDelovniDan.size()>0)
        {
            for(dbcIQAgentDelovniDan delovniDan : mResult.AgentDelovniDan)
            {

            }
        }

        // Naročila
        if (mResult.AgentNarocila!=null && mResult.AgentNarocila.size()>0)
        {
            // Inflated without a parent, so the row's own root layout parameters are not applied
            // when it is added.
            View rowHeader = inflater.inflate(R.layout.row_wsiq_delovnidan_pregled_header_narocilo, null);
            ((TextView) rowHeader.findViewById(R.id.txtDelovniDan_NarociloHeader_Narocila)).setText(asc.getTranslatableText().getTranslatedText("Naročila"));
            ((TextView) rowHeader.findViewById(R.id.txtDelovniDan_NarociloHeader_Stevilo)).setText("#" +Integer.toString(mResult.AgentNarocila.size()));

            TextView txtStevilo = (TextView) rowHeader.findViewById(R.id.txtDelovniDan_NarociloHeader_Vrednost);
            double dblVrednost = 0;
            txtStevilo.setText(dformat2.format(dblVrednost) + " " + mResult.AgentNarocila.get(0).ValutaID);
            mLinlaContainer.addView(rowHeader);

            for(dbcIQNarociloGlava narociloGlava : mResult.AgentNarocila)
            {
                // The total adds the gross Znesek, while each row shows Znesek minus ZnesekRabata
                // and ZnesekPopusta. For example, Znesek 100, ZnesekRabata 10 and ZnesekPopusta 5
                // adds 100 to the header but shows 85.00 on the row.
                dblVrednost += narociloGlava.Znesek;

                View rowNarociloGlava = inflater.inflate(R.layout.row_wsiq_delovnidan_pregled_narocilo, null);
                // The tag carries the entry itself, which oclNarociloDrillDown reads back and
                // passes to the host.
                rowNarociloGlava.findViewById(R.id.linlaNarocilo).setOnClickListener(oclNarociloDrillDown);
                rowNarociloGlava.findViewById(R.id.linlaNarocilo).setTag(narociloGlava);

                ((TextView)rowNarociloGlava.findViewById(R.id.txtNarocilo_PPNaziv)).setText(narociloGlava.PPPrejemnikNaziv);
                ((TextView)rowNarociloGlava.findViewById(R.id.txtNarocilo_ZnesekNarocila)).setText(dformat2.format(narociloGlava.Znesek - narociloGlava.ZnesekRabata - narociloGlava.ZnesekPopusta) + " " + narociloGlava.ValutaID);
                ((TextView)rowNarociloGlava.findViewById(R.id.txtNarocilo_VrstaPosla)).setText(narociloGlava.VrstaTransakcije);
                mLinlaContainer.addView(rowNarociloGlava);
            }
            // With two entries of Znesek 100 and 50, the header becomes 150.00 followed by the
            // first entry's currency.
            txtStevilo.setText(dformat2.format(dblVrednost) + " " + mResult.AgentNarocila.get(0).ValutaID);

        }

        // Obiski
        if (mResult.AgentObisk!=null && mResult.AgentObisk.size()>0)
        {
            View rowHeader = inflater.inflate(R.layout.row_wsiq_delovnidan_pregled_header_obisk, null);
            ((TextView) rowHeader.findViewById(R.id.txtDelovniDan_ObiskHeader_Obiski)).setText(asc.getTranslatableText().getTranslatedText("Obiski"));
            ((TextView) rowHeader.findViewById(R.id.txtDelovniDan_ObiskHeader_Stevilo)).setText("#" +Integer.toString(mResult.AgentObisk.size()));

            mLinlaContainer.addView(rowHeader);

            for(dbcIQAgentObisk obisk : mResult.AgentObisk)
            {
                View rowObisk = inflater.inflate(R.layout.row_wsiq_delovnidan_pregled_obisk, null);
                // Same tag-based drill-down as for AgentNarocila, handled by oclObiskDrillDown.
                rowObisk.findViewById(R.id.linlaObisk).setOnClickListener(oclObiskDrillDown);
                rowObisk.findViewById(R.id.linlaObisk).setTag(obisk);

                ((TextView) rowObisk.findViewById(R.id.txtObisk_PPNaziv)).setText(obisk.PPPrejemnikNaziv);

                TextView txtKomentar = ((TextView) rowObisk.findViewById(R.id.txtObisk_Komentar));
                // A null Komentar is shown as empty text rather than being passed to setText.
                if (obisk.Komentar!=null) { txtKomentar.setText(obisk.Komentar); } else { txtKomentar.setText(""); }

                TextView txtRazlog = ((TextView) rowObisk.findViewById(R.id.txtObisk_Razlog));
                // Cleared first so the label stays empty when no lookup entry matches. The scan
                // compares IDs without regard to case, and if several entries match, the last one
                // wins.
                txtRazlog.setText("");
                for(dbcIQObiskRazlog or : mObiskRelacijske.IQObiskRazlog)
                {
                    if (or.ObiskRazlogID.equalsIgnoreCase(obisk.ObiskRazlogID))
                    {
                        txtRazlog.setText(or.Naziv);
                    }
                }

                TextView txtRezultat = ((TextView) rowObisk.findViewById(R.id.txtObisk_Rezultat));
                // Resolved the same way as the reason: cleared, then a case-insensitive linear
                // scan where the last match wins.
                txtRezultat.setText("");
                for(dbcIQObiskRezultat ir : mObiskRelacijske.IQObiskRezultat)
                {
                    if (ir.ObiskRezultatID.equalsIgnoreCase(obisk.ObiskRezultatID))
                    {
                        txtRezultat.setText(ir.Naziv);;
                    }
                }

                mLinlaContainer.addView(rowObisk);
            }

        }
    }

    private void RegisterListener(){

        // Called on every resume, so the listener is set again each time before get_AgentAktivnost
        // is requested.
        asc.getWebService().setOnAgentAktivnostObdobjeListener(new WebService.OnAgentAktivnostObdobjeListener() {
            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(cResWSIQ_AgentAktivnostObdobje objData) {
                // Hidden before the error check, so the indicator also disappears for replies that
                // carry HasErrors.
                linlaHeaderProgress.setVisibility(View.GONE);
                // A failed fetch also arrives here: its message is shown and the rows stay.
                if (objData.HasErrors) { showToastMessage(objData.ErrorMessage); return; }
                mResult = objData;
                ShowData();
            }

            @Override
            public void OnError(int status, String message) {
                linlaHeaderProgress.setVisibility(View.GONE);
                // Transport errors only show a toast; any previously drawn rows and mResult
                // remain.
                showToastMessage(message);
            }
        });
    }

    private void UnRegisterListener() {
        asc.getWebService().setOnAgentAktivnostObdobjeListener(null);
    }

    private void showToastMessage(String message) {
        try {
            // When the fragment is detached, getActivity can return null; any resulting exception
            // is printed rather than thrown to the callback.
            Toast toastMessage = Toast.makeText(this.getActivity(), message, Toast.LENGTH_LONG);
            toastMessage.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private View.OnClickListener oclObiskDrillDown = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try
            {
                // The tag was set to the AgentObisk entry in locDraw. A failed cast or host call
                // is only printed.
                dbcIQAgentObisk objObisk = (dbcIQAgentObisk)view.getTag();
                mListener.OnFragment_SpremljanjeAgentov_PregledDneva_DrillDown_Obisk(objObisk);
            }
            catch(Exception ex){ ex.printStackTrace(); }
        }
    };

    private View.OnClickListener oclNarociloDrillDown = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try
            {
                // The tag holds the AgentNarocila entry set in locDraw and is handed unchanged to
                // the host.
                dbcIQNarociloGlava objNarocilo = (dbcIQNarociloGlava)view.getTag();
                mListener.OnFragment_SpremljanjeAgentov_PregledDneva_Narocilo(objNarocilo);
            }
            catch(Exception ex){ ex.printStackTrace(); }
        }
    };

    /**
     * Implemented by the host activity; onAttach enforces this by throwing a ClassCastException
     * otherwise.
     */
    public interface OnFragment_SpremljanjeAgentov_PregledDneva_Events {
        public void OnFragment_SpremljanjeAgentov_PregledDneva_DrillDown_Obisk(dbcIQAgentObisk objObisk);
        public void OnFragment_SpremljanjeAgentov_PregledDneva_Narocilo(dbcIQNarociloGlava objNarocilo);
    }
}
