/*
 * Shows competitor prices for one article: its code and name at the top, then dated prices grouped
 * by a name field. The host passes the article through setArtikel. onResume registers a listener
 * on the shared web service, fills the header and requests prices by the article code. The
 * listener toggles the progress bar and hands each result to showAnalysData, which stores it and
 * rebuilds the list through locDraw. mInit decides whether setArtikel refreshes at once;
 * onDestroyView clears the listener and resets that flag.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOArtikel;
import si.Cynerio.IQube.Data.DSOKonkurencaCenik;
import si.Cynerio.IQube.Data.DSOResult_KonkurencaCenik;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;

public class Fragment_KonkurencaArtikelPodrobno extends Fragment {

    private ApplicationSingletonClass asc;


    LinearLayout linlaHeaderProgress;


    SeekBar mSlider;
    LinearLayout linlaContent;


    CynerioTextView mvGPForSlider;

    /**
     * Both formats keep the platform default locale and settings until onActivityCreated fixes
     * them at two and four fraction digits with grouping on; prices use dformat4, so 12.5 shows as
     * "12.5000" with the locale's separators.
     */
    NumberFormat dformat2 = NumberFormat.getInstance();
    NumberFormat dformat4 = NumberFormat.getInstance();

    CynerioTextView mvProdajnaCena;
    private CynerioTextView mArtikelOznaka;
    private CynerioTextView mArtikelNaziv;
    private CynerioTextView mArtikelHeader;

    /**
     * Formats each price row's date as two-digit day, two-digit month and four-digit year,
     * separated by dots.
     */
    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");


    private DSOResult_KonkurencaCenik mResult = null;


    /**
     * Set true in onActivityCreated and onResume and false in UnRegisterListener; while false,
     * setArtikel only stores the article and onResume loads it later.
     */
    private boolean mInit = false;

    private DSOArtikel mArtikel = null;

    private double mZPovprecnaLastnaCena = 0;

    /**
     * Kept from onCreateView because locDraw inflates its rows with it, so drawing depends on the
     * view having been created first.
     */
    LayoutInflater mInflater = null;

    public void setPPID(int PPID) {
        mPPID = PPID;
    }

    private int mPPID = 0;

    public void setZaAgenta(boolean blnZaAgenta) {
        mblnZaAgenta = blnZaAgenta;
    }

    private boolean mblnZaAgenta = true;


    /**
     * When the fragment is initialised, the header and a new price request follow at once;
     * otherwise the article waits for the next onResume.
     */
    public void setArtikel(DSOArtikel ArtikelShort) {
        mArtikel = ArtikelShort;

        if (mInit) {
            showArtikelData();
            getAnalysData();
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The singleton is fetched lazily here and in onCreateView, so whichever callback runs
        // first sets it and the other reuses it.
        if (asc == null) {
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }

        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);

        dformat4.setGroupingUsed(true);
        dformat4.setMaximumFractionDigits(4);
        dformat4.setMinimumFractionDigits(4);


        mInit = true;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (asc == null) {
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }

        View vwTopLevel = null;

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        vwTopLevel = inflater.inflate(R.layout.view_artikel_zaloga_cena,container,false);

        linlaHeaderProgress = (LinearLayout)vwTopLevel.findViewById(R.id.linlaHeaderProgress);

        linlaContent = (LinearLayout)vwTopLevel.findViewById(R.id.linla_Content);
        mArtikelOznaka = (CynerioTextView)vwTopLevel.findViewById(R.id.txtArtikel_Oznaka);
        mArtikelNaziv = (CynerioTextView)vwTopLevel.findViewById(R.id.txtArtikel_Naziv);


        mInflater = inflater;
        return vwTopLevel;
    }




    private void RegisterListener() {

        // OnStart shows the progress bar and both OnSuccess and OnError hide it again, so the bar
        // is visible only while a request is running.
        asc.getWebService().setOnKonkurencaArtikelPodrobnoListener(new WebService.OnKonkurencaArtikelPodrobnoListener() {
            @Override
            public void OnSuccess(DSOResult_KonkurencaCenik result) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showAnalysData(result);
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int code, String message) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(message);
            }
        });

    }


    private void showAnalysData(DSOResult_KonkurencaCenik result) {

        // A null result is ignored without any message; an error result shows a toast and keeps
        // the previous mResult, so the list already drawn stays on screen.
        if (result != null) {
            if (result.HasErrors) {
                showToastMessage(result.ErrorMessage);
            } else {
                mResult = result;
                locDraw();
            }

        }
    }


    private void showArtikelData() {
        // The view null checks matter because setArtikel can run before onCreateView has looked
        // the views up.
        if (mArtikel != null) {

            if (mArtikelNaziv != null) {
                mArtikelNaziv.setText(mArtikel.ArtikelOperativniNaziv);
            }
            if (mArtikelOznaka != null) {
                mArtikelOznaka.setText(mArtikel.ArtikelOznaka);
            }
        }
    }


    /**
     * Clears the content and rebuilds it from mResult: a leading spacer, then for each name group
     * a spacer, a header, a legend row and one row per price entry.
     */
    private void locDraw() {

        View vwDefaultImage;
        View vwImageRow;
        View vwRow;
        View vwSpaceer;

        //
        // Horizontralna linija.
        //
        if (linlaContent != null) {
            linlaContent.removeAllViews();

            if (mResult != null) {
                if (!mResult.HasErrors) {

                    vwSpaceer   = mInflater.inflate(R.layout.spacer, null);
                    linlaContent.addView(vwSpaceer);

                    if (mResult.KonkurencaCenik != null) {
                        if (mResult.KonkurencaCenik.size() > 0) {

                            //
                            // Sortiranje po PPNaziv, nato po datumu padajoče
                            //
                            Collections.sort(mResult.KonkurencaCenik, new Comparator<DSOKonkurencaCenik>() {

                                // Sorts mResult's list in place by name ignoring case, then by
                                // date newest first; for example ("b", day 1), ("A", day 3), ("a",
                                // day 5) ends as "a" day 5, "A" day 3, "b" day 1. A null name or
                                // date throws NullPointerException out of the sort.
                                public int compare(DSOKonkurencaCenik DSOKonkurencaCenik_1, DSOKonkurencaCenik DSOKonkurencaCenik_2) {
                                    int ppNazivCompare = 0;
                                    int datumCompare = 0;

                                    ppNazivCompare = DSOKonkurencaCenik_1.PPNaziv.compareToIgnoreCase(DSOKonkurencaCenik_2.PPNaziv);
                                    if (ppNazivCompare == 0){
                                        datumCompare =  DSOKonkurencaCenik_2.Datum.compareTo(DSOKonkurencaCenik_1.Datum);
                                        return datumCompare;
                                    }else {
                                        return ppNazivCompare;
                                    }
                                }
                            });

                            //
                            // Izpišem content
                            //

                            String skupina;             //  PPNaziv
                            CynerioTextView vliPPNaziv;     //  PPNaziv

                            CynerioTextView vlFullKolicina;

                            // Holds the name of the current group; since the list is sorted by
                            // name, each case-insensitive name forms one run and gets exactly one
                            // header.
                            skupina = "";
                            for (DSOKonkurencaCenik CenikRow : mResult.KonkurencaCenik) {

                                // A name that differs from the previous row ignoring case starts a
                                // new group, so "Abc" and "ABC" share one header.
                                if (!skupina.equalsIgnoreCase(CenikRow.PPNaziv)) {
                                    skupina = CenikRow.PPNaziv;

                                    vwSpaceer = mInflater.inflate(R.layout.spacer, null);
                                    linlaContent.addView(vwSpaceer);

                                    vwDefaultImage = mInflater.inflate(R.layout.row_header, null);

                                    vliPPNaziv = (CynerioTextView)vwDefaultImage.findViewById(R.id.txtHeaderTitle);
                                    if (vliPPNaziv != null) {
                                        vliPPNaziv.setText(CenikRow.PPNaziv);
                                    }

                                    linlaContent.addView(vwDefaultImage);

                                    vwImageRow = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_pakiranje_legenda, null);
                                    linlaContent.addView(vwImageRow);

                                    CynerioTextView lblTipPakiranjaNaziv = (CynerioTextView) vwImageRow.findViewById(R.id.lblTipPakiranjeNaziv);
                                    // The legend's column titles come from the singleton's
                                    // translation lookup for the date and price labels.
                                    lblTipPakiranjaNaziv.setText(asc.getTranslatableText().getTranslatedText("Datum"));

                                    CynerioTextView lblPakiranjeKolicina = (CynerioTextView) vwImageRow.findViewById(R.id.lblKolicina);
                                    lblPakiranjeKolicina.setText(asc.getTranslatableText().getTranslatedText("Cena"));
                                }

                                // One row per price entry: the date formatted with sdfGeneral on
                                // the left and the price with four decimals on the right.
                                vwRow = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_pakiranje, null);

                                vliPPNaziv = (CynerioTextView)vwRow.findViewById(R.id.txtTipPakiranjaNaziv);
                                if (vliPPNaziv != null) {
                                    vliPPNaziv.setText(sdfGeneral.format(CenikRow.Datum));
                                }

                                vlFullKolicina = (CynerioTextView)vwRow.findViewById(R.id.txtPakiranjeKolicina);
                                if (vlFullKolicina != null) {
                                    vlFullKolicina.setText(dformat4.format(CenikRow.Cena));
                                }
                                linlaContent.addView(vwRow);

                            }

                        }
                    }
                }
            }
        }
    }


    private void getAnalysData() {
        if (mArtikel != null) {
            // No request is made without an article or its code; the answer arrives later through
            // the listener registered in onResume.
            if (mArtikel.ArtikelOznaka!= null) {

                //
                // Cene konkurence za artikel.
                //
                asc.getWebService().getKonkurenca_ArtikelPodrobniPodatki(mArtikel.ArtikelOznaka);
            }
        }
    }


    private void UnRegisterListener() {
        if (asc != null) {
            // Clearing the listener stops callbacks from touching this fragment's destroyed views.
            asc.webService.setOnKonkurencaArtikelPodrobnoListener(null);
        }
        mInit = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before the request so that OnStart and OnSuccess for this
        // request reach this fragment.
        RegisterListener();

        showArtikelData();
        // Any exception thrown while starting the request is printed and the resume still
        // completes.
        try {
            getAnalysData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mInit = true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UnRegisterListener();
    }

    private void showToastMessage(String msg) {
        // Any exception while building or showing the toast is printed instead of being thrown to
        // the caller.
        try {
            Toast toastMessage = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
            toastMessage.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
