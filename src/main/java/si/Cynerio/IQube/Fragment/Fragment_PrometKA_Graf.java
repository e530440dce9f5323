/*
 * Shows a line graph of monthly turnover values for one chosen classification, with data requested
 * through the application's shared web service. The host activity, which must implement
 * onFragment_PrometKA_Graf_Events, supplies the classification through setPodatki, the columns to
 * plot through setSelectedColumns and the number of months through setOdmikMesecev. onResume
 * registers a web service listener and requests data. The listener's OnSuccess passes the result
 * to showData, which replaces mResult, sorts it by date and rebuilds the graph in locShowGraph.
 * mInit is true only between onResume and onSaveInstanceState or onDestroyView, and it decides
 * whether the setters refresh the views and data at once. setSelectedColumns has to be called
 * before the first result arrives, because locShowGraph iterates mSelectedColumns.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOPrometPoKlasArtikel;
import si.Cynerio.IQube.Data.DSOResult_PrometPoKlasArtikel;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;

public class Fragment_PrometKA_Graf extends Fragment {
 
	/* PRIVATE FIELDS			*/
	private ApplicationSingletonClass asc;
	/**
	 * Kept so that UnRegisterListener can check whether the web service still holds this
	 * fragment's listener before clearing it.
	 */
	private WebService.OnPrometPoKlasArtikelListener mWsListener;
	private GraphView mGraph;
	private ArrayList<DSOTableColumns> mSelectedColumns;
	/**
	 * Set in onAttach to the host activity; both click listeners forward to it.
	 */
	private onFragment_PrometKA_Graf_Events mListener	= null;
	/**
	 * The four classification strings and the two flags below are passed unchanged to the web
	 * service in getData; a null or empty mKlasifikacijaID means no request is made.
	 */
	private String mKlasifikacijaID						= "";
	private String mKlasifikacijaTip					= "";
	private String mKlasifikacijaIzbranaID				= "";
	private String mKlasifikacijaNaziv					= "";
	private boolean mblnZaAgenta						= true;
	private boolean mblnZaArtikel						= true;
	/**
	 * Set true at the end of onResume and false in UnRegisterListener; setPodatki and
	 * setOdmikMesecev touch views only while it is true.
	 */
	private boolean mInit								= false;
	
	/* GUI	*/
	LinearLayout linlaHeaderProgress;
	LinearLayout linlaGraph;
	ImageView mImageSelectColumns;
	private TextView mtxtfooterText, mtxtHeaderText, mtxtVrednostiLabel;
	private LinearLayout	linlaVrednosti;
	/**
	 * Sent to the service as the month range and used for the period label; only 1, 2, 3, 4, 6, 12
	 * and 24 get a label text, and any other value clears it.
	 */
	private int mOdmikMesecev							= 12;			//Default - zadnjih 12 mesecev
	private boolean mJeKoncni							= false;
	/**
	 * Filled in onActivityCreated with 18 colours; series are coloured in the order they are
	 * added.
	 */
	private ArrayList<Integer> mColorsForGraphSeries 	= new ArrayList<Integer>();
	
	/* PRIVATE FIELDS (DATA)	*/
	private ArrayList<DSOPrometPoKlasArtikel> mResult	= new ArrayList<DSOPrometPoKlasArtikel>();
	
	// LISTENERJI
	private OnClickListener ocl_SelectColumns			= new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The fragment only notifies the host; the chosen columns are expected back through
			// setSelectedColumns.
			mListener.onFragment_PrometKA_Graf_SelectColumns();
		}
	};
	
	private OnClickListener ocl_SelectOdmik				= new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mListener.onFragment_PrometKA_Graf_SelectOdmikMesecev();
		}
	};

	/* INTERFACES	*/
	public interface onFragment_PrometKA_Graf_Events
	{
		public void onFragment_PrometKA_Graf_SelectColumns();
		public void onFragment_PrometKA_Graf_SelectOdmikMesecev();
	}
	
	/* METHODS	*/
	public void setPodatki(String IDKlasifikacije, String TipKlasifikacije, String IzbranaIDKlasifikacije, String NazivKlasifikacije, boolean ZaAgente, boolean ZaArtikle, boolean JeKoncni)
	{
		// Values are always stored; if the fragment is not yet resumed, the getData call in
		// onResume uses them later.
		mKlasifikacijaID			= IDKlasifikacije;
		mKlasifikacijaTip			= TipKlasifikacije;
		mKlasifikacijaIzbranaID		= IzbranaIDKlasifikacije;
		mKlasifikacijaNaziv			= NazivKlasifikacije;
		mblnZaAgenta				= ZaAgente;
		mblnZaArtikel				= ZaArtikle;
		mJeKoncni					= JeKoncni;
		
		// While resumed, the footer updates and a new request starts at once; the result arrives
		// through the registered listener.
		if(mInit)
		{
			mtxtfooterText.setText(mKlasifikacijaNaziv);
			getData();
		}
	}
	
	public void setOdmikMesecev(int OdmikMesecev)
	{
		// Only the label changes here; no new request is made, so new data needs a later getData
		// call, for example through setPodatki or onResume.
		mOdmikMesecev	= OdmikMesecev;
		
		if(mInit && asc != null)
		{
			// Example: 3 gives the translated "Za zadnje", a space, "3", then the translated "
			// mesece"; 5 matches no case and gives an empty label.
			switch (mOdmikMesecev)
			{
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
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(asc == null)
		{
			// The singleton is fetched lazily; onCreateView runs earlier and normally sets it
			// already.
			asc 						= ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		}
		
		// Add colors
		mColorsForGraphSeries.clear();
		// List order decides series colours: the first selected column is green_1, the second
		// orange_1, and so on.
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
		
		//Set footer text
		mtxtfooterText.setText(mKlasifikacijaNaziv);
		
		switch (mOdmikMesecev)
		{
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
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try
		{
			// A host that does not implement the interface fails here with a message naming the
			// activity.
			mListener	= (onFragment_PrometKA_Graf_Events)activity;
		}
		catch(ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement onFragment_PrometKA_Graf_Events");
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(asc == null)
		{
			asc 					= ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		}
		
		// Inflate the layout for this fragment
		View view 					= inflater.inflate(R.layout.view_graph_analasys_oddanihprodajnihnarocil_podjetje, container, false);
		
		/* GUI */
		linlaHeaderProgress 		= (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
		linlaGraph 					= (LinearLayout) view.findViewById(R.id.linlaGraph);
		
		mImageSelectColumns			= (ImageView) view.findViewById(R.id.imgSelectValues);
		mtxtfooterText				= (TextView) view.findViewById(R.id.txtTotal);
		mtxtHeaderText				= (TextView) view.findViewById(R.id.txtNazivVrednosti);
		
		View linlaTotal 			= view.findViewById(R.id.linlaTotal);
		// The total row, footer text and column selector icon are made visible explicitly here.
		linlaTotal.setVisibility(View.VISIBLE);
		mtxtfooterText.setVisibility(View.VISIBLE);
		mImageSelectColumns.setVisibility(View.VISIBLE);
		mImageSelectColumns.setOnClickListener(ocl_SelectColumns);
		
		mtxtVrednostiLabel			= (TextView) view.findViewById(R.id.lblObdobje);
		
		/* obdobje	*/
		linlaVrednosti				= (LinearLayout) view.findViewById(R.id.LinearLayout01);
		// Tapping the period area asks the host to choose a new month range.
		linlaVrednosti.setOnClickListener(ocl_SelectOdmik);

		
		// Same view id as mtxtHeaderText, so this sets the header text.
		TextView txtVredosti 		= (TextView) view.findViewById(R.id.txtNazivVrednosti);
		txtVredosti.setText(asc.getTranslatableText().getTranslatedText("Vrednosti"));
		
		return view;
	}
	
	public void setSelectedColumns(ArrayList<DSOTableColumns> SelectedColumns)
	{
		// A new list holds the same column objects, so adding or removing items in the caller's
		// list later does not change this one.
		mSelectedColumns	= new ArrayList<DSOTableColumns>();
		mSelectedColumns.addAll(SelectedColumns);
		
		// mGraph is non-null only after one result has been drawn; before that the columns are
		// just stored for the first draw.
		if(mGraph != null)
			locShowGraph();
	}
	
	private void showData(DSOResult_PrometPoKlasArtikel Result)
	{
		// A null result is ignored; an error result shows a toast and leaves the previous data and
		// graph unchanged.
		if(Result != null)
		{
			if(Result.HasErrors)
			{
				showToastMessage(Result.ErrorMessage);
			}
			else
			{
				// Data is replaced completely, not merged, before sorting and drawing.
				mResult.clear();
				mResult.addAll(Result.PrometPoKlasArtikel);
				
				locSortData();				
				locShowGraph();
								
				//Set footer text
				mtxtfooterText.setText(mKlasifikacijaNaziv);
				
				switch (mOdmikMesecev)
				{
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
				}

			}
		}
	}
	
	private void locSortData()
	{
		/* SORT BY POGOJ DATE */
		Collections.sort(mResult, new Comparator<Object>() 
				{
					@Override
					public int compare(Object o1, Object o2)
					{
						// Ascending by DatumPogojaOd, so list index i, used as the x value, runs
						// in date order.
						return ((DSOPrometPoKlasArtikel) o1).DatumPogojaOd.compareTo(((DSOPrometPoKlasArtikel) o2 ).DatumPogojaOd);
					}
				});
	}
	
	private void locShowGraph()
	{
		/**
		 * Generate series & Add Labels for Horizontal Axis
		 * */
		SimpleDateFormat Formatter 							= new SimpleDateFormat("MMM");
		SimpleDateFormat FormatterForTablets				= new SimpleDateFormat("MMM yyyy");
		String[] HorizontalLabels 							= new String[mResult.size()];
		ArrayList<LineGraphSeries> listSeries 				= new ArrayList<LineGraphSeries>();
		
		int numberOfSeries 									= 0;
		
		if(asc.getIsTablet())
		{
			DSOPrometPoKlasArtikel item						= null;
			
			for (int i = 0; i < mResult.size(); i++)
			{
				item										= mResult.get(i);
				
				if(i == 0)
					HorizontalLabels[i]						= FormatterForTablets.format(item.DatumPogojaOd);
				else if(i == (mResult.size()-1))
					HorizontalLabels[i]						= FormatterForTablets.format(item.DatumPogojaOd);
				else
					HorizontalLabels[i]						= Formatter.format(item.DatumPogojaOd).replace(".", "").toUpperCase();
			}
		}
		else
		{
			for (int i = 0; i < mResult.size(); i++)
				HorizontalLabels[i] = Formatter.format(mResult.get(i).DatumPogojaOd).replace(".", "").toUpperCase();
		}
		
		// Each selected column becomes one series whose points are (row index, that column's
		// value), one point per row.
		for (int j = 0; j < mSelectedColumns.size(); j++)
		{
			if(mSelectedColumns.get(j).getIsSelected())
			{
				numberOfSeries										+= 1;
				
				DataPoint[] points 									= new DataPoint[mResult.size()];
				String columnID 									= mSelectedColumns.get(j).getColumnID();
				DSOPrometPoKlasArtikel item							= null;
				
				for(int i = 0; i < mResult.size(); i++)
				{
					item 											= mResult.get(i);
					points[i] 										= new DataPoint(i, item.getValueForColumn(columnID));
				}
								
				int color 											= Color.CYAN;
				
				// The colour index is the count of series already added; the 19th selected column
				// and later ones fall back to cyan.
				if(mColorsForGraphSeries.size() > listSeries.size())
					color 											= mColorsForGraphSeries.get(listSeries.size());
								
				LineGraphSeries<DataPoint> series 					= new LineGraphSeries<DataPoint>(points);
				series.setTitle(mSelectedColumns.get(j).getColumnDisplayName());
				series.setThickness(2);
				series.setColor(color);
				series.setAnimated(true);
				series.setDataPointsRadius(4);
				series.setDrawDataPoints(true);
				
				listSeries.add(series);
			}
		}
		
		//En izbran stolpec - dodaj trendno crto
		if(numberOfSeries == 1)
		{
			// Each row holds an x value (the row index) and a y value, matching the data series'
			// points.
			double[][] dataOriginal 						= new double[mResult.size()][2];
			DSOPrometPoKlasArtikel item 					= null;
			
			for (int j = 0; j < mSelectedColumns.size(); j++)
			{
				if(mSelectedColumns.get(j).getIsSelected())
				{
					String columnID 						= mSelectedColumns.get(j).getColumnID();

					for(int i = 0; i < mResult.size(); i++)
					{
						//Generate data 
						item 								= mResult.get(i);
						
						dataOriginal[i][0] 					= i;
						dataOriginal[i][1] 					= item.getValueForColumn(columnID);
					}
					
					//Get trend line
					double[][] trendLine 					= Utils.getTrendLine(dataOriginal);
					
					//Set data points
					DataPoint[] points 						= new DataPoint[trendLine.length];
					
					// The trend series has as many points as getTrendLine returns, which need not
					// equal the number of data rows.
					for(int i = 0; i < trendLine.length; i++)
						points[i] 							= new DataPoint(trendLine[i][0], trendLine[i][1]);

					//Add serries
					LineGraphSeries<DataPoint> series 		= new LineGraphSeries<DataPoint>(points);
					series.setTitle(asc.getTranslatableText().getTranslatedText("Trend rasti"));
					series.setThickness(3);
					// Uses its own colour resource and a thicker line than the data series'
					// thickness of 2.
					series.setColor(getResources().getColor(R.color.Graph_trendLine));
					series.setAnimated(true);
					listSeries.add(series);
				}
			}
		}

		/**
		 *  GRAPH
		 * */
		mGraph 							= new GraphView(getActivity());
		
		if(asc.getIsTablet())
		{
			mGraph.getGridLabelRenderer().setTextSize(14f);
			mGraph.getGridLabelRenderer().setNumVerticalLabels(15);
			mGraph.getLegendRenderer().setWidth(350);
		}
		else
		{
			mGraph.getGridLabelRenderer().setTextSize(15f);
			mGraph.getGridLabelRenderer().setNumVerticalLabels(10);
			mGraph.getLegendRenderer().setWidth(300);
		}
		
		
		// Fixed month labels are set only when there are at least two points; with zero or one the
		// library's default labels stay.
		if (HorizontalLabels.length >= 2) {
			StaticLabelsFormatter staticLabelsFormatter 		= new StaticLabelsFormatter(mGraph);
			staticLabelsFormatter.setHorizontalLabels(HorizontalLabels);
			mGraph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
		}
		
		mGraph.getGridLabelRenderer().setHorizontalLabelsColor(getResources().getColor(R.color.Graph_series_label));
		mGraph.getGridLabelRenderer().setVerticalLabelsColor(getResources().getColor(R.color.Graph_series_label));
		mGraph.getLegendRenderer().setVisible(true);
		mGraph.getLegendRenderer().setTextSize(14f);
		mGraph.setTitle("");
		
		//Clear graph
		mGraph.removeAllSeries();
		
		//Add graph series
		for (int i = 0; i < listSeries.size(); i++)
			mGraph.addSeries(listSeries.get(i));
		
		// Removes the previous graph so only one graph view is ever shown.
		linlaGraph.removeAllViews();
		linlaGraph.addView(mGraph);
	}

	/* ---------------------------------------------------------------------------------- */
	/* PRIAVTE METHODS (WEBSERVICE RELATED)												  */
	/* ---------------------------------------------------------------------------------- */
	private void RegisterListener() 
	{
		
		// Registering replaces whatever listener the web service held for this request type; the
		// same instance is stored in mWsListener.
		asc.getWebService().setOnPrometPoKlasArtikelListener(mWsListener = new WebService.OnPrometPoKlasArtikelListener() {
			
			@Override
			public void OnSuccess(DSOResult_PrometPoKlasArtikel Result) {
				// The progress bar hides before the data is shown, both on success and on error.
				linlaHeaderProgress.setVisibility(View.GONE);
				showData(Result);					
			}
			
			@Override
			public void OnStart() {

				linlaHeaderProgress.setVisibility(View.VISIBLE);
				
			}
			
			@Override
			public void OnError(int _code, String _message) {
				// Hide Progress
				linlaHeaderProgress.setVisibility(View.GONE);
				// The error code is not used; only the message is shown.
				showToastMessage(_message);					
			}
		});
	}


	private void getData() 
	{
		if(mKlasifikacijaID != null && mKlasifikacijaID.length() > 0)
		{
			// mJeKoncni selects which of the two service calls is used; all other arguments are
			// the same.
			if(mJeKoncni)
				asc.getWebService().getPrometPoKlasArtikel_Graf_ArtikelPP(mOdmikMesecev, mKlasifikacijaID, mKlasifikacijaTip, mKlasifikacijaIzbranaID, 1, mblnZaAgenta, mblnZaArtikel);
			else
				asc.getWebService().getPrometPoKlasArtikel_Graf(mOdmikMesecev, mKlasifikacijaID, mKlasifikacijaTip, mKlasifikacijaIzbranaID, 1, mblnZaAgenta, mblnZaArtikel);
		}
	}


	private void UnRegisterListener() 
	{
		// Clears the listener only if it is still this fragment's own, so a listener registered
		// later by other code is kept.
		if(asc != null && asc.webService.getOnPrometPoKlasArtikelListener() == mWsListener)
			asc.webService.setOnPrometPoKlasArtikelListener(null);
		
		// After this, the setters only store values until onResume runs again.
		mInit				= false;
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The listener is registered before the request so that OnStart and the result reach this
		// fragment.
		RegisterListener();
	    try
	    {
	    	// Exceptions from starting the request are logged, and the fragment is still marked
	    	// initialised.
	    	getData();
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
		
		mInit						= true;
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
  
        // Results that arrive after state is saved no longer reach this fragment; onResume
        // registers again and repeats the request.
        UnRegisterListener();
    }
    
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
        UnRegisterListener();
	}

	
	/** Methods	*/
	private void showToastMessage(String Message)
	{
		try
		{
			// Any exception from building or showing the toast is logged and swallowed.
			Toast.makeText(getActivity(), Message, Toast.LENGTH_LONG).show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
