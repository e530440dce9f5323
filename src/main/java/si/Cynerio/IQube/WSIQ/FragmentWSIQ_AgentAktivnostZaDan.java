/*
 * Shows one day of an agent's activity: a date header, then an orders section and a visits
 * section, built as rows in a container layout. The day's data must be supplied through
 * setPodatki. Each onResume fetches the visit lookup tables (types, reasons, results) through
 * BusWSIQ asynchronously, and both success and error lead to a redraw. Visit rows turn their IDs
 * into names using those tables. Tapping a row hands the object stored in its tag to the hosting
 * activity, which must implement the nested events interface.
 */
package si.Cynerio.IQube.WSIQ;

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

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOVrednostNarocilDan;
import si.Cynerio.IQube.DataWSIQ.cRetIQAgentDejavnostPoDnevih;
import si.Cynerio.IQube.DataWSIQ.cRetObiskRelacijskeTabele;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentDelovniDan;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRazlog;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRezultat;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskVrsta;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class FragmentWSIQ_AgentAktivnostZaDan extends Fragment {

    private ApplicationSingletonClass asc = null;
    private OnFragmentWSIQ_AgentAktivnostZaDan_Events mListener;

    /**
     * Set only through setPodatki. While it is null, ShowData draws nothing.
     */
    private cRetIQAgentDejavnostPoDnevih mResult = null;


    private BusWSIQ mBus = null;
    private TextView txtDelovniDanDatum;
    LinearLayout linlaHeaderProgress = null;
    private LinearLayout mLinlaContainer;
    /**
     * Formats as day.month.four-digit year, with leading zeros on day and month.
     */
    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Filled on a successful fetch. After a failed fetch it keeps whatever an earlier success
     * stored, or stays null.
     */
    private cRetObiskRelacijskeTabele mObiskRelacijske = null;

    /**
     * Both formats use the default locale with grouping. dformat2 always shows two decimals, so
     * 1234.5 becomes "1,234.50" in an English locale. dformat0 rounds to whole numbers.
     */
    NumberFormat dformat2 = null;
    NumberFormat dformat0 = null;


    /**
     * This does not redraw by itself. The data appears on the next ShowData, which runs after the
     * onResume fetch completes.
     */
    public void setPodatki(cRetIQAgentDejavnostPoDnevih dejavnost){
        mResult = dejavnost;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // asc is normally already set by onCreateView, which runs before this callback.
        if (asc == null)
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();


        dformat2 = NumberFormat.getInstance();
        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);

        dformat0 = NumberFormat.getInstance();
        dformat0.setGroupingUsed(true);
        dformat0.setMaximumFractionDigits(0);
        dformat0.setMinimumFractionDigits(0);



        // mBus is created here, before onResume uses it.
        mBus = new BusWSIQ(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement the interface, the cast fails and is rethrown
            // with a message naming the required interface.
            mListener = (OnFragmentWSIQ_AgentAktivnostZaDan_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentWSIQ_AgentAktivnostZaDan_Events");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Every resume starts a new fetch and a full redraw. locDraw clears the container
            // first, so rows are not duplicated.
            mBus.AsyncGet_ObiskRelacijskeTabele(new BusWSIQ.OnFetchObiskRelacijskeTabeleListener() {
                @Override
                public void OnStart() {

                }

                @Override
                public void OnSuccess(cRetObiskRelacijskeTabele tabele) {
                    mObiskRelacijske = tabele;
                    ShowData();
                }

                @Override
                public void OnError(String msg) {
                    showToastMessage(msg);
                    // The fragment draws even when the fetch fails, so the date and orders still
                    // appear.
                    ShowData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.view_wsiq_delovnidan, container, false);

        linlaHeaderProgress = (LinearLayout) mainView.findViewById(R.id.linlaHeaderProgress);

        if (asc == null)
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();


        mLinlaContainer = (LinearLayout) mainView.findViewById(R.id.linla_Content);
        txtDelovniDanDatum = (TextView) mainView.findViewById(R.id.txtDelovniDan_Header_Datum);

        return mainView;

    }

    /**
     * Any exception thrown while drawing is printed and swallowed, so the container can be left
     * partly filled.
     */
    private void ShowData() {
        if (mResult == null)
            return;

        try {
            locDraw();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sorts the list in place in ascending order of Datum, using Datum's own compareTo.
     */
    private void locSortPoDatumu(ArrayList<DSOVrednostNarocilDan> narocila) {
        Collections.sort(narocila, new Comparator() {
            public int compare(Object o1, Object o2) {
                DSOVrednostNarocilDan x1 = (DSOVrednostNarocilDan) o1;
                DSOVrednostNarocilDan x2 = (DSOVrednostNarocilDan) o2;

                return x1.Datum.compareTo(x2.Datum);
            }
        });
    }

    private void locDraw() {
        // Removes the rows from any earlier draw before rebuilding.
        mLinlaContainer.removeAllViews();

        LayoutInflater lInflator = getActivity().getLayoutInflater();


        txtDelovniDanDatum.setText(sdfGeneral.format(mResult.datum));

        if (mResult.Analitika.AgentDelovniDan != null && mResult.Analitika.AgentDelovniDan.size() > 0) {
            for (dbcIQAgentDelovniDan delovniDan : mResult.Analitika.AgentDelovniDan) {

            }
        }

        // Each section, including its header, appears only when its list is non-empty.
        if (mResult.Analitika.AgentNarocila != null && mResult.Analitika.AgentNarocila.size() > 0) {
            View rowHeader = lInflator.inflate(R.layout.row_wsiq_delovnidan_pregled_header_narocilo, null);

            ((TextView) rowHeader.findViewById(R.id.txtDelovniDan_NarociloHeader_Narocila)).setText(asc.getTranslatableText().getTranslatedText("Naročila"));
            ((TextView) rowHeader.findViewById(R.id.txtDelovniDan_NarociloHeader_Stevilo)).setText("#" + Integer.toString(mResult.Analitika.AgentNarocila.size()));
            ((TextView) rowHeader.findViewById(R.id.txtDelovniDan_NarociloHeader_Vrednost)).setText(dformat2.format(mResult.znesekNarocil) + " " + mResult.Analitika.AgentNarocila.get(0).ValutaID);

            mLinlaContainer.addView(rowHeader);

            for (dbcIQNarociloGlava obisk : mResult.Analitika.AgentNarocila) {
                View rowView = lInflator.inflate(R.layout.row_wsiq_delovnidan_pregled_narocilo, null);
                // The order is stored as the row's tag, so one shared listener can recover which
                // row was tapped.
                rowView.findViewById(R.id.linlaNarocilo).setOnClickListener(oclNarociloDrillDown);
                rowView.findViewById(R.id.linlaNarocilo).setTag(obisk);
                ((TextView) rowView.findViewById(R.id.txtNarocilo_PPNaziv)).setText(obisk.PPPrejemnikNaziv);
                ((TextView) rowView.findViewById(R.id.txtNarocilo_ZnesekNarocila)).setText(dformat2.format(obisk.Znesek-obisk.ZnesekRabata-obisk.ZnesekPopusta) +  " " + obisk.ValutaID);
                ((TextView) rowView.findViewById(R.id.txtNarocilo_VrstaPosla)).setText(obisk.VrstaTransakcije);

                mLinlaContainer.addView(rowView);
            }

        }

        if (mResult.Analitika.AgentObisk != null && mResult.Analitika.AgentObisk.size() > 0) {
            View rowHeader = lInflator.inflate(R.layout.row_wsiq_delovnidan_pregled_header_obisk, null);

            ((TextView) rowHeader.findViewById(R.id.txtDelovniDan_ObiskHeader_Obiski)).setText(asc.getTranslatableText().getTranslatedText("Obiski"));
            ((TextView) rowHeader.findViewById(R.id.txtDelovniDan_ObiskHeader_Stevilo)).setText("#" + Integer.toString(mResult.Analitika.AgentObisk.size()));

            mLinlaContainer.addView(rowHeader);
            for (dbcIQAgentObisk obisk : mResult.Analitika.AgentObisk) {
                View rowView = lInflator.inflate(R.layout.row_wsiq_delovnidan_pregled_obisk, null);
                rowView.findViewById(R.id.linlaObisk).setOnClickListener(oclObiskDrillDown);
                rowView.findViewById(R.id.linlaObisk).setTag(obisk);
                ((TextView) rowView.findViewById(R.id.txtObisk_PPNaziv)).setText(obisk.PPPrejemnikNaziv);
                TextView mTxtKomentar = (TextView) rowView.findViewById(R.id.txtObisk_Komentar);
                if (obisk.Komentar != null)
                    mTxtKomentar.setText(obisk.Komentar);
                else
                    mTxtKomentar.setText("");


                // Builds the text from each matching visit type name followed by " - ", then any
                // matching reason name appended. A type named A and a reason named B give "A - B".
                // With no matching reason the text ends in " - ". IDs are compared
                // case-insensitively.
                TextView mTxtRazlog = (TextView) rowView.findViewById(R.id.txtObisk_Razlog);
                mTxtRazlog.setText("");
                String naziv = "";
                for (dbcIQObiskVrsta vrsta : mObiskRelacijske.IQObiskVrsta) {
                    if (vrsta.ObiskVrstaID.equalsIgnoreCase(obisk.ObiskVrstaID)) {
                        naziv += vrsta.Naziv + " - ";
                    }
                }
                for (dbcIQObiskRazlog razlog : mObiskRelacijske.IQObiskRazlog) {


                    if (razlog.ObiskRazlogID.equalsIgnoreCase(obisk.ObiskRazlogID)) {
                        naziv +=  razlog.Naziv;
                    }
                }
                mTxtRazlog.setText(naziv);

                TextView mTxtRezultat = (TextView) rowView.findViewById(R.id.txtObisk_Rezultat);
                mTxtRezultat.setText("");

                // If several results match, the last match wins. If none match, the text stays
                // empty.
                for (dbcIQObiskRezultat rezultat : mObiskRelacijske.IQObiskRezultat) {

                    if (rezultat.ObiskRezultatID.equalsIgnoreCase(obisk.ObiskRezultatID)) {
                        mTxtRezultat.setText(rezultat.Naziv);
                    }
                }

                // The photo marker is shown only when ImageID is set. A layout without that view
                // is tolerated.
                if (obisk.ImageID != null) {
                    View v = rowView.findViewById(R.id.imgHasPhoto);
                    if (v != null)
                        v.setVisibility(View.VISIBLE);
                }


                mLinlaContainer.addView(rowView);
            }
        }

    }

    private void showToastMessage(String msg) {
        try {
            Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The hosting activity must implement this interface, as onAttach enforces. The two methods
     * receive the tapped visit or order.
     */
    public interface OnFragmentWSIQ_AgentAktivnostZaDan_Events {
        public void OnFragmentWSIQ_AgentAktivnostZaDan_DrillDown_Obisk(dbcIQAgentObisk mDSOObisk);

        public void OnFragmentWSIQ_AgentAktivnostZaDan_DrillDown_Narocilo(dbcIQNarociloGlava narocilo);
    }


    /**
     * Reads back the visit that locDraw stored as the row's tag. Any failure is printed and the
     * tap is ignored.
     */
    private View.OnClickListener oclObiskDrillDown = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                dbcIQAgentObisk obisk = (dbcIQAgentObisk) v.getTag();
                mListener.OnFragmentWSIQ_AgentAktivnostZaDan_DrillDown_Obisk(obisk);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private View.OnClickListener oclNarociloDrillDown = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                dbcIQNarociloGlava glava = (dbcIQNarociloGlava)v.getTag();


                mListener.OnFragmentWSIQ_AgentAktivnostZaDan_DrillDown_Narocilo(glava);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
