/*
 * Fetches rows from the web service and draws them as a line graph, one series per selected column
 * plus a trend line when exactly one column is selected. The host activity must implement
 * onGraph_OddanaNarocila_Events; taps on the icon or the period row are only forwarded to it, and
 * it answers by calling setSelectedColumns or setOdmikMesecev. onResume registers the single
 * web-service listener and requests data. A successful response flows through showData, which
 * refills and sorts mResult, then through locShowGraph, which rebuilds the graph from mResult and
 * mSelectedColumns. The listener is cleared again in onSaveInstanceState and onDestroyView.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.Series;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;

public class Fragment_Graph_OddanaNarocila extends Fragment {

    //region Attributes

    private onGraph_OddanaNarocila_Events mListener = null;
 
    // reference to application singleton
    private ApplicationSingletonClass asc;

    // selected columns that are shown in the graph
    private ArrayList<DSOTableColumns> mSelectedColumns;

    /**
     * Null until the first locShowGraph call. setSelectedColumns uses it to decide whether a
     * redraw is possible, and every redraw replaces it with a new GraphView.
     */
    private GraphView mGraph;
    /**
     * Sent as the first argument of each data request and used to pick the period label. Only 1,
     * 2, 3, 4, 6, 12 and 24 have label text; any other value blanks the label.
     */
    private int mOdmikMesecev = 12;

    // colors for graph
    private ArrayList<Integer> mColorsForGraphSeries = new ArrayList<Integer>();

    //endregion

    //region data

    LinearLayout linlaHeaderProgress;
    /**
     * Holds exactly one GraphView at a time, because locShowGraph empties it before adding the new
     * graph.
     */
    LinearLayout linlaGraph;
    /**
     * Reused list that is cleared and refilled on each successful response, then sorted in place.
     * Its size sets the number of axis labels and the number of points in every series.
     */
    private ArrayList<DSOAnalys_AnalizaOddanihNarocil> mResult = new ArrayList<DSOAnalys_AnalizaOddanihNarocil>();
    //endregion

    //region Interfaces

    /**
     * Public interface to define communication protocol with activity that should implement this.
     */
    public interface onGraph_OddanaNarocila_Events {

        /**
         * Called by fragment when user clicks on button to select columns
         */
        public void onGraph_OddanaNarocila_SelectColumns();


        /**
         * Called by fragment when user clicks on months section
         */
        public void onGraph_OddanaNarocila_SelectOdmikMesecev();
    }

    //endregion

    //region Activity Implementation

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // the hosting activity is used as the event listener
            mListener = (onGraph_OddanaNarocila_Events) activity;
        } catch (ClassCastException e) {
            // Rethrows with the interface name, so a host that lacks it fails when the fragment is
            // attached rather than on the first tap.
            throw new ClassCastException(activity.toString() + " must implement onGraph_OddanaNarocila_Events");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView normally runs first and already sets asc, so this only fills it when it is
        // still missing.
        if (asc == null)
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

        // initialize colors for graph series
        mColorsForGraphSeries.clear();
        // The list is cleared first so a repeated call does not append the 18-color palette a
        // second time and shift the color indexes.
        locAddColors(mColorsForGraphSeries);

        // translation dependent form objects
        mtxtfooterText.setText(asc.getTranslatableText().getTranslatedText("Celotno podjetje"));

        // Each month count gets its own phrase. 1 uses a fixed text, 2 uses one word form, 3 and 4
        // share another, and 6, 12 and 24 share a third. For example, 12 gives the translation of
        // "Za zadnjih", then " 12", then the translation of " mesecev". The same switch is
        // repeated in setOdmikMesecev and showData, so a new month option must be added to all
        // three.
        if (asc != null && mtxtVrednostiLabel != null) {
            switch (mOdmikMesecev) {
                case 1:
                    mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnji mesec"));
                    break;
                case 2:
                    mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnja") + " " + Integer.toString(mOdmikMesecev) + asc.getTranslatableText().getTranslatedText(" meseca"));
                    break;
                case 3:
                case 4:
                    mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnje") + " " + Integer.toString(mOdmikMesecev) + asc.getTranslatableText().getTranslatedText(" mesece"));
                    break;
                case 6:
                case 12:
                case 24:
                    mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnjih") + " " + Integer.toString(mOdmikMesecev) + asc.getTranslatableText().getTranslatedText(" mesecev"));
                    break;
                default:
                    mtxtVrednostiLabel.setText("");
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (asc == null)
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself.
        View rootView = inflater.inflate(R.layout.view_graph_analasys_oddanihprodajnihnarocil_podjetje, container, false);

        //get reference to all views
        linlaHeaderProgress =(LinearLayout)rootView.findViewById(R.id.linlaHeaderProgress);
        linlaGraph = (LinearLayout)rootView.findViewById(R.id.linlaGraph);
        mImageSelectColumns = (ImageView) rootView.findViewById(R.id.imgSelectValues);
        // The select-values icon is forced visible in this graph.
        mImageSelectColumns.setVisibility(View.VISIBLE);
        mImageSelectColumns.setOnClickListener(ocl_SelectColumns);
        mtxtfooterText = (TextView) rootView.findViewById(R.id.txtTotal);
        mtxtHeaderText = (TextView) rootView.findViewById(R.id.txtNazivVrednosti);

        // show total section
        rootView.findViewById(R.id.linlaTotal).setVisibility(View.VISIBLE);
        // The footer text is made visible together with its total section; onActivityCreated fills
        // it with translated text.
        mtxtfooterText.setVisibility(View.VISIBLE);

        mtxtVrednostiLabel = (TextView) rootView.findViewById(R.id.lblObdobje);
        linlaVrednosti = (LinearLayout) rootView.findViewById(R.id.LinearLayout01);
        // Tapping the period row only forwards to the activity; the new month count comes back
        // through setOdmikMesecev.
        linlaVrednosti.setOnClickListener(ocl_SelectOdmik);

        // set the name of the graph values column
        ((TextView) rootView.findViewById(R.id.txtNazivVrednosti)).setText(asc.getTranslatableText().getTranslatedText("Vrednosti"));

        return rootView;
    }

    //endregion

    //region Events

    private ImageView mImageSelectColumns;
    private TextView mtxtfooterText;
    private TextView mtxtHeaderText;
    /**
     * The fragment changes nothing on this click; new columns arrive later through
     * setSelectedColumns.
     */
    private android.view.View.OnClickListener ocl_SelectColumns = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // tell activity that user wants to select columns
            mListener.onGraph_OddanaNarocila_SelectColumns();
        }
    };

    private LinearLayout linlaVrednosti;
    private TextView mtxtVrednostiLabel;
    private android.view.View.OnClickListener ocl_SelectOdmik = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // tell activity that user wants to select the months offset
            mListener.onGraph_OddanaNarocila_SelectOdmikMesecev();
        }
    };

    //endregion

    //region Public interface

    public void setOdmikMesecev(int odmikMesecev) {

        // The value is always stored. When the views or asc are not ready yet, neither the label
        // nor the request happens here, and the stored value is used by the request made in
        // onResume.
        mOdmikMesecev = odmikMesecev;
        if (asc != null && mtxtVrednostiLabel != null) {
            switch (mOdmikMesecev) {
                case 1:
                    mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnji mesec"));
                    break;
                case 2:
                    mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnja") + " " + Integer.toString(mOdmikMesecev) + asc.getTranslatableText().getTranslatedText(" meseca"));
                    break;
                case 3:
                case 4:
                    mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnje") + " " + Integer.toString(mOdmikMesecev) + asc.getTranslatableText().getTranslatedText(" mesece"));
                    break;
                case 6:
                case 12:
                case 24:
                    mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnjih") + " " + Integer.toString(mOdmikMesecev) + asc.getTranslatableText().getTranslatedText(" mesecev"));
                    break;
                default:
                    mtxtVrednostiLabel.setText("");
                    break;
            }

            // set months offset and try to get new data
            getData();
        }
    }

    /**
     * Sets the columns shown in the graph and redraws the graph if it already exists.
     */
    public void setSelectedColumns(ArrayList<DSOTableColumns> selectedColumns) {

        // Copies the caller's list into a new list, so later adds or removes on the caller's list
        // do not change what is drawn. The column objects themselves are shared.
        mSelectedColumns = new ArrayList<DSOTableColumns>();
        mSelectedColumns.addAll(selectedColumns);

        // Without a graph the new columns are only stored, and the next successful response draws
        // with them.
        if (mGraph != null) {
            locShowGraph();
        }
    }

    //endregion

    //region Listeners

    private void RegisterListener() {

        // The web service has one listener slot for this request, so registering replaces any
        // earlier listener. The callbacks touch linlaHeaderProgress, which exists only after
        // onCreateView.
        asc.getWebService().setOnAnalys_AnalizaOddanihNarocil_Podjetje_GrafUpdateListener(new WebService.OnAnalys_AnalizaOddanihNarocil_Podjetje_GrafUpdateListener() {
            @Override
            public void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil result) {

                // The progress bar is hidden before drawing, so it disappears even if drawing
                // takes a while.
                linlaHeaderProgress.setVisibility(View.GONE);
                showData(result);
            }

            @Override
            public void OnStart() {

                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int errorCode, String errorMessage) {

                // On failure the previous graph stays on screen and only the message is shown.
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(errorMessage);
            }

        });
    }

    //endregion

    //region Methods

    private void showData(DSOResultAnalys_AnalizaOddanihNarocil result) {

        // A null result is ignored completely, and even the period label is not refreshed.
        if (result != null) {

            // handle result
            if (result.HasErrors) {

                // A server-reported error leaves mResult and the graph as they were.
                showToastMessage(result.ErrorMessage);
            } else {

                // Clearing before adding makes the graph show only the latest response, with
                // nothing left over from an earlier period.
                mResult.clear();
                mResult.addAll(result.AnalizaOddanihNarocil);

                // Sorting must precede drawing, because each point's x value is its index in
                // mResult, so the list order defines the time axis.
                locSortData();

                locShowGraph();
            }

            // The label is refreshed in both the error and the success branch, matching whatever
            // mOdmikMesecev now holds.
            if (asc != null && mtxtVrednostiLabel != null) {
                switch (mOdmikMesecev) {
                    case 1:
                        mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnji mesec"));
                        break;
                    case 2:
                        mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnja") + " " + Integer.toString(mOdmikMesecev) + asc.getTranslatableText().getTranslatedText(" meseca"));
                        break;
                    case 3:
                    case 4:
                        mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnje") + " " + Integer.toString(mOdmikMesecev) + asc.getTranslatableText().getTranslatedText(" mesece"));
                        break;
                    case 6:
                    case 12:
                    case 24:
                        mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnjih") + " " + Integer.toString(mOdmikMesecev) + asc.getTranslatableText().getTranslatedText(" mesecev"));
                        break;
                    default:
                        mtxtVrednostiLabel.setText("");
                        break;
                }
            }
        }
    }

    /**
     * Orders mResult by DatumAnalizeOd, oldest first. Collections.sort is stable, so rows with
     * equal dates keep the order the response gave them.
     */
    private void locSortData() {

        //sort result data
        Collections.sort(mResult, new Comparator<Object>() {
            @Override
            public int compare(Object o, Object o2) {
                DSOAnalys_AnalizaOddanihNarocil dso1 = (DSOAnalys_AnalizaOddanihNarocil) o;
                DSOAnalys_AnalizaOddanihNarocil dso2 = (DSOAnalys_AnalizaOddanihNarocil) o2;
                return dso1.DatumAnalizeOd.compareTo(dso2.DatumAnalizeOd);
            }
        });
    }

    private void locShowGraph() {

        // "MMM" gives the short month name in the default locale; sdfL adds the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
        SimpleDateFormat sdfL = new SimpleDateFormat("MMM yyyy");

        // create complete array of labels used for the horizontal axis
        String[] labels = new String[mResult.size()];

        // create list of items to show on graph
        ArrayList<Series> litLSeries = new ArrayList<Series>();


        // create labels for horizontal axis
        if (asc.getIsTablet()) {

            DSOAnalys_AnalizaOddanihNarocil dso;
            for (int i = 0; i < mResult.size(); i++) {

                dso = mResult.get(i);
                // On tablets the first and last labels show month and year, and the ones in
                // between show only the month. With a single row, only the i == 0 branch runs.
                if (i == 0) {

                    labels[i] = sdfL.format(dso.DatumAnalizeOd);
                } else if (i == (mResult.size() - 1)) {

                    labels[i] = sdfL.format(dso.DatumAnalizeOd);
                } else {

                    // Dots are stripped and the text upper-cased, so a locale short form such as
                    // "jan." becomes "JAN".
                    labels[i] = sdf.format(dso.DatumAnalizeOd).replace(".", "").toUpperCase();
                }
            }
        } else {

            DSOAnalys_AnalizaOddanihNarocil dso;
            for (int i = 0; i < mResult.size(); i++) {

                dso = mResult.get(i);
                labels[i] = sdf.format(dso.DatumAnalizeOd).replace(".", "").toUpperCase();
            }
        }


        // create data for selected columns (will be shown in chart)
        int selected = 0;
        DSOTableColumns tcOdvec = null;
        // Each selected column becomes one line series. Unselected columns in the list are skipped
        // and do not use up a color.
        for (int i = 0; i < mSelectedColumns.size(); i++) {

            tcOdvec = mSelectedColumns.get(i);
            if (tcOdvec.getIsSelected() == true) {

                // increment selected count for graph series
                selected++;

                // create series of points for this line series
                DataPoint[] arrPoints = new DataPoint[mResult.size()];

                // read id of column
                String idDSOColumn = mSelectedColumns.get(i).getColumnID();

                // build data
                DSOAnalys_AnalizaOddanihNarocil dso;
                for (int j = 0; j < mResult.size(); j++) {

                    dso = mResult.get(j);
                    // The x value is the row index (0, 1, 2, …), not a date, and the label
                    // formatter later maps those indexes to month names.
                    arrPoints[j] = new DataPoint(j, dso.getValueForColumn(idDSOColumn));
                }

                // set the color to graph line segment
                int barva = Color.CYAN; // default value
                // The color is picked by how many series already exist, so the third selected
                // column takes palette entry 2. With 18 palette entries, a nineteenth series falls
                // back to CYAN.
                if (mColorsForGraphSeries.size() > litLSeries.size()) // fetch the color from predefined list
                    barva = mColorsForGraphSeries.get(litLSeries.size());

                // create series from filtered up datapoints
                LineGraphSeries series0 = new LineGraphSeries<DataPoint>(arrPoints);
                series0.setTitle(mSelectedColumns.get(i).getColumnDisplayName());
                series0.setThickness(3);
                series0.setColor(barva);
                series0.setAnimated(true);
                // Each data series draws its points with radius 4 and fills the area below the
                // line, while the trend series below uses only thickness, color and animation.
                series0.setDataPointsRadius(4);
                series0.setDrawDataPoints(true);
                series0.setDrawBackground(true);

                // add series to list
                litLSeries.add(series0);
            }
        }

        // add trend line if selected columns is only one
        if (selected == 1) {

            // create 2D array that represents data
            double[][] dataValues = new double[mResult.size()][2];

            // fill data of the selected column
            for (int i = 0; i < mSelectedColumns.size(); i++) {

                tcOdvec = mSelectedColumns.get(i);
                if (tcOdvec.getIsSelected() == true) {

                    // read id of column
                    String idDSOColumn = mSelectedColumns.get(i).getColumnID();

                    // build data
                    DSOAnalys_AnalizaOddanihNarocil dso;
                    for (int j = 0; j < mResult.size(); j++) {

                        dso = mResult.get(j);
                        dataValues[j][0] = j;
                        dataValues[j][1] = dso.getValueForColumn(idDSOColumn);
                    }
                }
            }

            // get trend line
            dataValues = Utils.getTrendLine(dataValues);

            // create series of points for this line series
            DataPoint[] arrPoints = new DataPoint[dataValues.length];

            // build data
            for (int j = 0; j < arrPoints.length; j++) {

                arrPoints[j] = new DataPoint(dataValues[j][0], dataValues[j][1]);
            }

            // create trend series
            LineGraphSeries seriesTrend = new LineGraphSeries<DataPoint>(arrPoints);
            // The trend series takes its title from the translation table and its color from the
            // Graph_trendLine resource, unlike the data series, which use the palette.
            seriesTrend.setTitle(asc.getTranslatableText().getTranslatedText("Trend rasti"));
            seriesTrend.setThickness(3);
            seriesTrend.setColor(getResources().getColor(R.color.Graph_trendLine));
            seriesTrend.setAnimated(true);

            // add series to list
            litLSeries.add(seriesTrend);
        }

        // create new graph object and style it depending on the device type
        mGraph = new GraphView(getActivity());

        // set text size of vertical numbers depending on tablet or mobile
        if (asc.getIsTablet()) {

            // Tablets use text size 14 with 15 vertical labels, and phones use text size 15 with
            // 10 vertical labels. The legend width is 350 on both.
            mGraph.getGridLabelRenderer().setTextSize(14);
            mGraph.getGridLabelRenderer().setNumVerticalLabels(15);
            mGraph.getLegendRenderer().setWidth(350);
            mGraph.setTitle("");
        } else {

            mGraph.getGridLabelRenderer().setTextSize(15);
            mGraph.getGridLabelRenderer().setNumVerticalLabels(10);
            mGraph.getLegendRenderer().setWidth(350);
        }

        // update grid X text labels
        if (labels.length >= 2) {
            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(mGraph);
            staticLabelsFormatter.setHorizontalLabels(labels);
            mGraph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
        }
        // Horizontal and vertical axis labels share the same Graph_series_label color resource.
        mGraph.getGridLabelRenderer().setHorizontalLabelsColor(getResources().getColor(R.color.Graph_series_label));
        mGraph.getGridLabelRenderer().setVerticalLabelsColor(getResources().getColor(R.color.Graph_series_label));

        // set legend
        mGraph.getLegendRenderer().setVisible(true);
        mGraph.getLegendRenderer().setTextSize(14);

        // remove already added series and add new one
        mGraph.removeAllSeries();
        for (int i = 0; i < litLSeries.size(); i++) {

            mGraph.addSeries(litLSeries.get(i));
        }

        // Emptying the container first keeps a single graph visible after repeated redraws.
        linlaGraph.removeAllViews();
        linlaGraph.addView(mGraph);
    }

    /**
     * The order of these adds is the order in which series take colors: nine first-set colors,
     * then nine second-set colors.
     */
    private void locAddColors(ArrayList<Integer> colors) {

        colors.add(getResources().getColor(R.color.graph_green_1));
        colors.add(getResources().getColor(R.color.graph_orange_1));
        colors.add(getResources().getColor(R.color.graph_violet_1));
        colors.add(getResources().getColor(R.color.graph_blue_1));
        colors.add(getResources().getColor(R.color.graph_red_1));
        colors.add(getResources().getColor(R.color.graph_yellow_1));
        colors.add(getResources().getColor(R.color.graph_turquoise_1));
        colors.add(getResources().getColor(R.color.graph_green_dimm_1));
        colors.add(getResources().getColor(R.color.graph_gray_1));

        colors.add(getResources().getColor(R.color.graph_green_2));
        colors.add(getResources().getColor(R.color.graph_orange_2));
        colors.add(getResources().getColor(R.color.graph_violet_2));
        colors.add(getResources().getColor(R.color.graph_blue_2));
        colors.add(getResources().getColor(R.color.graph_red_2));
        colors.add(getResources().getColor(R.color.graph_yellow_2));
        colors.add(getResources().getColor(R.color.graph_turquoise_2));
        colors.add(getResources().getColor(R.color.graph_gray_2));
        colors.add(getResources().getColor(R.color.graph_green_dimm_2));
    }

    /**
     * Request new data from web; the graph is populated when it arrives
     */
    private void getData() {

        // select data from web
        asc.getWebService().getAnalys_AnalizaOddanihNarocil_Podjetje_Graf(mOdmikMesecev, 1);
    }

    /**
     * Setting the slot to null stops later responses from reaching this fragment's views.
     */
    private void UnRegisterListener() {

        // asc is set only in onCreateView or onActivityCreated, so it can still be null here.
        if (asc != null)
            asc.webService.setOnAnalys_AnalizaOddanihNarocil_Podjetje_GrafUpdateListener(null);
    }

    //endregion

    //region Fragment override methods

    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered before the request, so the OnStart, success and error
        // callbacks all reach this fragment.
        RegisterListener();

        // Any exception thrown while starting the request is printed rather than allowed to break
        // onResume.
        try {

            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bnd) {
        super.onSaveInstanceState(bnd);

        // After state is saved, responses no longer update the views; onResume registers the
        // listener again.
        UnRegisterListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Once the view hierarchy is gone, no callback may touch linlaHeaderProgress or
        // linlaGraph.
        UnRegisterListener();
    }

    //endregion

    //region Local Methods

    private void showToastMessage(String message) {

        // getActivity() returns null once the fragment is detached. Any exception from building or
        // showing the toast is printed instead of thrown.
        try {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //endregion

}
