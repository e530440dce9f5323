/*
 * Shows turnover per category as a bar chart, with one coloured series for each selected value
 * column. The host activity passes rows in through setPodatki and the column choice through
 * setSelectedColumns. It gets a callback when the user taps the column-picker icon. onCreateView
 * binds the views, onActivityCreated fills the 18-colour palette and the period label, and
 * onResume calls showData, which rebuilds the whole GraphView from the current rows and columns.
 * locShowGraph reads mSelectedColumns, so the column list has to be set before the first resume.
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
import com.jjoe64.graphview.ValueDependentColor;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOPrometPoKlasArtikel;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Fragment_PrometKA_Graf_Bar extends Fragment {
	/**
	 * Becomes true after the first onResume; setPodatki checks it so that it touches the footer
	 * only once the views have been bound.
	 */
	private boolean mInit = false;
	
	/**
	 * Rows drawn as bar categories; setPodatki keeps the caller's list object itself, so changes
	 * made by either side show up in both.
	 */
	private ArrayList<DSOPrometPoKlasArtikel> mResult;
	
	private onFragment_PrometKA_Graf_Bar_Events mListener = null;
	
	/**
	 * Month span for the period label. Only 1, 2, 3, 4, 6, 12 and 24 produce text, and any other
	 * value clears the label; nothing in this class reassigns it from 12.
	 */
	private int mOdmikMesecev = 12;
	private GraphView mGraph;
	ImageView mImageSelectColumns;
	/**
	 * Series palette filled in onActivityCreated; the n-th series built in locShowGraph takes
	 * entry n.
	 */
	private ArrayList<Integer> mColorsForGraphSeries = new ArrayList<Integer>();
	private TextView mtxtVrednostiLabel;
	private TextView mtxtfooterText;
	private TextView mtxtHeaderText;
	private ApplicationSingletonClass asc;
	/**
	 * Private copy of the caller's column list; each entry whose getIsSelected is true becomes one
	 * bar series.
	 */
	private ArrayList<DSOTableColumns> mSelectedColumns;
	private LinearLayout linlaVrednosti;
	LinearLayout linlaHeaderProgress;
	LinearLayout linlaGraph;
	
	public interface onFragment_PrometKA_Graf_Bar_Events
    {
        void onFragment_PrometKA_Graf_Bar_SelectColumns();
    }
	
	/**
	 * Starts with an empty list so the first draw has rows to walk even if setPodatki is never
	 * called.
	 */
	public Fragment_PrometKA_Graf_Bar()
	{	
		mResult = new ArrayList<DSOPrometPoKlasArtikel>();
	}
	
	/**
	 * Swaps the data without redrawing; the new rows appear on the next showData (from onResume)
	 * or setSelectedColumns call. The footer is cleared only when mInit is true, so the call is
	 * harmless before the views are bound.
	 */
	public void setPodatki(ArrayList<DSOPrometPoKlasArtikel> pPromet)
	{
		mResult = pPromet;
		if (mInit)
		{
			mtxtfooterText.setText("");
		}
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // onCreateView normally runs first and has already fetched the singleton; the null check
        // keeps it from being fetched again.
        if ( asc == null)
		{
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }
        
        // Cleared first so a recreated view does not append a second copy of the 18 colours; the
        // order matters because series take colours by position.
        mColorsForGraphSeries.clear();
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_green_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_orange_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_violet_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_blue_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_red_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_yellow_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_turquoise_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_green_dimm_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_gray_1));
        
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_green_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_orange_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_violet_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_blue_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_red_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_yellow_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_turquoise_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_gray_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_green_dimm_2));
        
        mtxtfooterText.setText("");
        
        // Picks the phrase whose noun form fits the count: 1, 2, 3–4 and 6/12/24 each have their
        // own wording. With 12 the label is the translated prefix, a space, "12" and the
        // translated suffix.
        switch (mOdmikMesecev) {
		case 1:
			mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnji mesec"));
			break;
		case 2:
			mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnja")+ " " + Integer.toString(mOdmikMesecev) + asc.getTranslatableText().getTranslatedText(" meseca"));
			break;
		case 3:
		case 4:
			mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnje")+ " " + Integer.toString(mOdmikMesecev) + asc.getTranslatableText().getTranslatedText(" mesece"));
			break;
		case 6:
		case 12:
		case 24:
			mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnjih")+ " " + Integer.toString(mOdmikMesecev) + asc.getTranslatableText().getTranslatedText(" mesecev"));
			break;

		default:
			mtxtVrednostiLabel.setText("");
			break;
		}
    }
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	try {
			mListener = (onFragment_PrometKA_Graf_Bar_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onFragment_PrometKA_Graf_Bar_Events");
		}
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	if ( asc == null)
		{
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
    	
        // The total row and footer are forced visible and the progress bar is hidden, because this
        // fragment only draws data it is given and starts no loading of its own.
        View result = inflater.inflate(R.layout.view_graph_analasys_oddanihprodajnihnarocil_podjetje, container, false);
        linlaHeaderProgress = (LinearLayout) result.findViewById(R.id.linlaHeaderProgress);
        linlaGraph = (LinearLayout) result.findViewById(R.id.linlaGraph);
        
        mImageSelectColumns = (ImageView) result.findViewById(R.id.imgSelectValues);
        
        mtxtfooterText = (TextView) result.findViewById(R.id.txtTotal);
        mtxtHeaderText = (TextView) result.findViewById(R.id.txtNazivVrednosti);
        
        
        result.findViewById(R.id.linlaTotal).setVisibility(View.VISIBLE);
        mtxtfooterText.setVisibility(View.VISIBLE);

        mImageSelectColumns.setVisibility(View.VISIBLE);
        mImageSelectColumns.setOnClickListener(ocl_SelectColumns);
        
        mtxtVrednostiLabel = (TextView) result.findViewById(R.id.lblObdobje);
        
        linlaVrednosti = (LinearLayout) result.findViewById(R.id.LinearLayout01);
        linlaHeaderProgress.setVisibility(View.GONE);
        
        TextView lbl  = (TextView) result.findViewById(R.id.txtNazivVrednosti);
        lbl.setText(asc.getTranslatableText().getTranslatedText("Vrednosti"));
        
        return result;
    }
    
    /**
     * Forwards the column-picker tap to the host, which can answer with setSelectedColumns.
     */
    private View.OnClickListener ocl_SelectColumns = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mListener.onFragment_PrometKA_Graf_Bar_SelectColumns();
		}
	};

	/**
	 * Copies the list so later edits to the caller's list do not alter the chart. It redraws at
	 * once only when a graph has already been built; otherwise the columns wait for the next
	 * showData.
	 */
	public void setSelectedColumns(ArrayList<DSOTableColumns> selectedColumns) {
		mSelectedColumns = new ArrayList<DSOTableColumns>();
		mSelectedColumns.addAll(selectedColumns);
		
		//Redraw Graph
		if ( mGraph != null ) locShowGraph();
	}
    
    private void showData()
    {
    	// A null list skips both the graph and the label update, so the previous chart stays on
    	// screen.
    	if (mResult != null)
		{
    		locShowGraph();
    		mtxtfooterText.setText("");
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
    
    /**
     * Sorts mResult in place by KategorijaNaziv with String.compareTo, so the order is
     * case-sensitive and uppercase letters come before lowercase.
     */
    private void locSortData() {
		Collections.sort(mResult, new Comparator<Object>() {
			/*in ascending order*/
			public int compare(Object ob1, Object ob2) {
				DSOPrometPoKlasArtikel DSO1 = (DSOPrometPoKlasArtikel) ob1;
				DSOPrometPoKlasArtikel DSO2 = (DSOPrometPoKlasArtikel) ob2;

				return DSO1.KategorijaNaziv.compareTo(DSO2.KategorijaNaziv);
			}
		});
	}
    
    /**
     * Rebuilds the chart from scratch on every call. X position i is row i of mResult, labelled
     * with its KategorijaNaziv, and each selected column adds one BarGraphSeries whose bar at i is
     * getValueForColumn for that column.
     */
    private void locShowGraph() {
    	SimpleDateFormat dateFormat = new SimpleDateFormat("MMM");
    	SimpleDateFormat dateFormatT = new SimpleDateFormat("MMM yyyy");
    	
    	//Get Axix Labels
    	String[] lXLabels = new String[mResult.size()];
    	
    	//Init Series
    	ArrayList<BarGraphSeries> lSeries = new ArrayList<BarGraphSeries>();
		
    	// Set Axix Labels
    	for (int i = 0; i < mResult.size(); i++) {
    		lXLabels[i]=mResult.get(i).KategorijaNaziv;
    	}
    	
    	//Prepare Series
    	for(int lindx = 0; lindx < mSelectedColumns.size(); lindx++)
		{
			if ( mSelectedColumns.get(lindx).getIsSelected())
			{
				DataPoint[] lPoints = new DataPoint[mResult.size()];
				
				String lColumnID = mSelectedColumns.get(lindx).getColumnID();

				for (int i = 0; i < mResult.size(); i++) {
					
					DSOPrometPoKlasArtikel lData = mResult.get(i);
					lPoints[i] = new DataPoint(i, lData.getValueForColumn(lColumnID));
				}
				
				// index is chosen from the palette by series count and colours both the bars and
				// the legend entry of this series.
				int index = 0;
				// Example: columns A (selected), B (not) and C (selected) give A palette entry 0
				// and C entry 1. A 19th series finds the 18-entry palette used up and keeps 0 as
				// its colour value.
				if ( mColorsForGraphSeries.size() > lSeries.size())
				{
					index = mColorsForGraphSeries.get(lSeries.size());
				}
				// Copied into a final local so the anonymous ValueDependentColor below can capture
				// it.
				final int lSeriesColor = index;
				
				BarGraphSeries<DataPoint> lSer = new BarGraphSeries<DataPoint>(lPoints);
				lSer.setTitle(mSelectedColumns.get(lindx).getColumnDisplayName());
				lSer.setColor(lSeriesColor);
				lSer.setAnimated(true);
				lSer.setSpacing(10);
				
				lSer.setValueDependentColor(new ValueDependentColor<DataPoint>() {

		            @Override
		            public int get(DataPoint ddata) {
						// Every bar of the series takes the palette colour of its series.
						return lSeriesColor;
		            }
		        });
				lSeries.add(lSer);
				
			}
		}
		
		
		
		//Create a new graph
		mGraph = new GraphView(getActivity());
		
		// Tablets get 15 vertical labels and a legend width of 350, phones get 10 and 300; the
		// text size is the same on both.
		if (asc.getIsTablet() == true) {
			mGraph.getGridLabelRenderer().setTextSize(13);
			mGraph.getGridLabelRenderer().setNumVerticalLabels(15);
			mGraph.getLegendRenderer().setWidth(350);
		}
		else
		{
			mGraph.getGridLabelRenderer().setTextSize(13);
			mGraph.getGridLabelRenderer().setNumVerticalLabels(10);
			mGraph.getLegendRenderer().setWidth(300);
		}
		
		//Set Axis X-labels
		if (lXLabels.length >= 2) {
			StaticLabelsFormatter staticLabelsFormatterY1 = new StaticLabelsFormatter(mGraph);
			staticLabelsFormatterY1.setHorizontalLabels(lXLabels);
			
			mGraph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatterY1);
		}
		mGraph.getGridLabelRenderer().setHorizontalLabelsColor(getResources().getColor(R.color.Graph_series_label));
		mGraph.getGridLabelRenderer().setVerticalLabelsColor(getResources().getColor(R.color.Graph_series_label));
		
		//Show Legend
		mGraph.getLegendRenderer().setVisible(true);
		mGraph.getLegendRenderer().setTextSize(14);
		
		//Set Monit Title
		mGraph.setTitle("");
        
		
        mGraph.removeAllSeries();

        // add data
        for(int i=0; i < lSeries.size(); i++)
        {
        	mGraph.addSeries(lSeries.get(i));
        }

		// Lets the user zoom and scroll on both axes.
		mGraph.getViewport().setScalable(true);
        mGraph.getViewport().setScalableY(true);

        // Adding Graph to the layout
        linlaGraph.removeAllViews();
        linlaGraph.addView(mGraph);
	}

    @Override
    public void onResume() {
        super.onResume();
        
        // Redraws on every resume, so data or columns set while paused appear here. mInit is set
        // afterwards, which lets setPodatki write to the footer from then on.
        showData();
        mInit = true;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
    	super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    
    private void showToastMessage(String Message)
    {
        // Shows a long toast; any exception while building or showing it is printed and swallowed.
        try {
            Toast toast = Toast.makeText(getActivity(), Message, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception er) {
        	er.printStackTrace();
        }
    }
}
