/*
 * Draws a bar chart in which each selected column becomes one bar series, with one bar per result
 * row and the row names as x-axis labels. The host activity attaches first and must take the
 * column-picker callback. onCreateView then binds the views, and onActivityCreated builds the
 * colour palette and the period label. Each onResume sorts the rows, rebuilds the chart and sets
 * the period label again. Rows come in through setPodatki, and columns through setSelectedColumns;
 * the second also redraws once a chart exists.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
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
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Fragment_OddanaNarocila_Graf_Bar extends Fragment {
	
	/**
	 * Becomes true only after the first onResume, so setPodatki touches the footer view only once
	 * the views have been bound.
	 */
	private boolean mInit = false;
	private onFragment_OddanaNarocila_Graf_Bar mListener = null;
	private ArrayList<DSOTableColumns> mSelectedColumns;
	private ApplicationSingletonClass asc;

	private GraphView mGraph;
	/**
	 * Month offset used by the label switch in onActivityCreated and by GetMonthName in showData.
	 * It defaults to 12 and must be set before those callbacks run to affect the labels.
	 */
	private int mOdmikMesecev = 12;
	
	/**
	 * Palette indexed by the position of a series among the selected ones. It holds 18 colours
	 * once onActivityCreated has filled it.
	 */
	private ArrayList<Integer> mColorsForGraphSeries = new ArrayList<Integer>();
	
	private TextView mtxtVrednostiLabel;
	
	ImageView mImageSelectColumns;
	
	LinearLayout linlaHeaderProgress, linlaGraph;
	private LinearLayout linlaVrednosti;
	private TextView mtxtfooterText, mtxtHeaderText;
	
	/**
	 * Starts as an empty list, but setPodatki replaces it with the caller's list, and locSortData
	 * later reorders that same list in place.
	 */
	private ArrayList<DSOAnalys_AnalizaOddanihNarocil> mResult = new ArrayList<DSOAnalys_AnalizaOddanihNarocil>();

	
	public Fragment_OddanaNarocila_Graf_Bar() {
	}
	
	public void setOdmikMesecev(int ods) {
		mOdmikMesecev = ods;
	}
	
	/**
	 * Stores the list by reference and does not redraw; the new rows are drawn on the next
	 * onResume or setSelectedColumns call.
	 */
	public void setPodatki(ArrayList<DSOAnalys_AnalizaOddanihNarocil> result) {
		mResult = result;
		if(mInit == true) {
			mtxtfooterText.setText("");
		}
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The singleton is loaded lazily in several places because it comes from the activity's
		// application context, and whichever of these methods runs first has to load it.
		if(asc == null) {
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		
		// Cleared first so a second onActivityCreated does not append a duplicate palette and
		// shift the colour indices.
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
		
		// Months 1, 2, 3–4 and 6/12/24 each get their own wording. Any other value, such as 5,
		// empties the label. With the default of 12 the text uses the "Za zadnjih" form.
		switch(mOdmikMesecev) {
		case 1: //zadnji mesec
			mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnji mesec"));
			break;
			
		case 2:
			mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnja")+" "+Integer.toString(mOdmikMesecev)+asc.getTranslatableText().getTranslatedText(" meseca"));
			break;
		case 3:
		case 4:
			mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnje")+" "+Integer.toString(mOdmikMesecev)+asc.getTranslatableText().getTranslatedText(" mesece"));
			break;
		case 6:
		case 12:
		case 24:
			mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnjih")+" "+Integer.toString(mOdmikMesecev)+asc.getTranslatableText().getTranslatedText(" mesecev"));
			break;
		default:
			mtxtVrednostiLabel.setText("");
			break;
		}

	}
	
	public interface onFragment_OddanaNarocila_Graf_Bar {
		public void onFragment_OddanaNarocila_Graf_Bar_SelectColumns();
	}
	
	/**
	 * Fails fast with a ClassCastException if the activity does not implement the callback, which
	 * ocl_SelectColumns calls without a null check.
	 */
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try {
	        mListener = (onFragment_OddanaNarocila_Graf_Bar) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement onFragment_OddanaNarocila_Graf_Bar");
	    }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		if(asc == null) {
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		// The layout is inflated without attaching, because the Fragment framework adds the
		// returned view to the container itself.
		View view = inflater.inflate(R.layout.view_graph_analasys_oddanihprodajnihnarocil_podjetje, container, false);
		
		linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
		linlaGraph = (LinearLayout) view.findViewById(R.id.linlaGraph);
		mImageSelectColumns = (ImageView)view.findViewById(R.id.imgSelectValues);
		mtxtfooterText = (TextView) view.findViewById(R.id.txtTotal);
		mtxtHeaderText = (TextView) view.findViewById(R.id.txtNazivVrednosti);

		// The total row, footer and column-picker icon are shown explicitly, since this fragment
		// always uses them.
		view.findViewById(R.id.linlaTotal).setVisibility(android.view.View.VISIBLE);
		mtxtfooterText.setVisibility(android.view.View.VISIBLE);
		
		mImageSelectColumns.setVisibility(android.view.View.VISIBLE);
		mImageSelectColumns.setOnClickListener(ocl_SelectColumns);
		
		mtxtVrednostiLabel = (TextView) view.findViewById(R.id.lblObdobje);

		linlaVrednosti = (LinearLayout) view.findViewById(R.id.LinearLayout01);
		
		linlaHeaderProgress.setVisibility(android.view.View.GONE);
		
		TextView txtHeader = (TextView) view.findViewById(R.id.txtNazivVrednosti);
		txtHeader.setText(asc.getTranslatableText().getTranslatedText("Vrednosti"));
		
		return view;
	}
	
	/**
	 * A zero or negative offset counts back from the current month, using Time's 0-based month.
	 * For example, in March (2) an offset of -4 gives -2, which wraps to 10, so the result is
	 * "NOVEMBER" of the previous year. Any positive offset returns only the current year, so the
	 * default 12 makes showData label the chart with just the year. That replaces the text set in
	 * onActivityCreated.
	 */
	private String GetMonthName(int odmik) {
		Time now = new Time(Time.getCurrentTimezone());
		now.setToNow();
		
		int month, year;
		if(odmik <=0) {
			month = now.month+odmik;
			year = now.year;

			if(month <0) {
				month = month+12;
				year = year -1;
			}
		}
		else {
			return Integer.toString(now.year);
		}
		
		if(asc == null) {
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		
		String mon = asc.getTranslatableText().getTranslatedText("Januar").toUpperCase();
		if(month == 0) mon = asc.getTranslatableText().getTranslatedText("Januar").toUpperCase();
		else if(month == 1) mon = asc.getTranslatableText().getTranslatedText("Februar").toUpperCase();
		else if(month == 2) mon = asc.getTranslatableText().getTranslatedText("Marec").toUpperCase();
		else if(month == 3) mon = asc.getTranslatableText().getTranslatedText("April").toUpperCase();
		else if(month == 4) mon = asc.getTranslatableText().getTranslatedText("Maj").toUpperCase();
		else if(month == 5) mon = asc.getTranslatableText().getTranslatedText("Junij").toUpperCase();
		else if(month == 6) mon = asc.getTranslatableText().getTranslatedText("Julij").toUpperCase();
		else if(month == 7) mon = asc.getTranslatableText().getTranslatedText("Avgust").toUpperCase();
		else if(month == 8) mon = asc.getTranslatableText().getTranslatedText("September").toUpperCase();
		else if(month == 9) mon = asc.getTranslatableText().getTranslatedText("Oktober").toUpperCase();
		else if(month == 10) mon = asc.getTranslatableText().getTranslatedText("November").toUpperCase();
		else if(month == 11) mon = asc.getTranslatableText().getTranslatedText("December").toUpperCase();

		String mDate = mon+" "+ Integer.toString(year);
		
		return mDate;
	}
	
	
	/**
	 * Copies the caller's list, so later changes to that list do not reach the chart. Redraws only
	 * when mGraph exists, which means a chart has already been drawn at least once.
	 */
	public void setSelectedColumns(ArrayList<DSOTableColumns> columns) {
		mSelectedColumns = new ArrayList<DSOTableColumns>();
		mSelectedColumns.addAll(columns);
		
		if(mGraph != null) {
			try {
				locShowGraph();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Without rows nothing is drawn and the labels are left untouched.
	 */
	private void showData() {
		if(mResult == null) {} //Nič ne pokažemo
		else { //naložimo podatke
			locSortData();
			try {
				// If no columns have been set yet, mSelectedColumns is null and locShowGraph
				// throws before creating a GraphView. The exception is printed, mGraph stays null,
				// and the footer and label below are still updated.
				locShowGraph();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//Footer izpraznimo
			mtxtfooterText.setText("");
			
			//Label obdobja
			mtxtVrednostiLabel.setText(GetMonthName(mOdmikMesecev));
		}
	}
	
	/**
	 * Sorts by Naziv so that the bar order matches the x labels built from the same list.
	 * Comparing uses String.compareTo, so a null Naziv would throw.
	 */
	private void locSortData() {
		Collections.sort(mResult, new Comparator<Object>(){
			 public int compare(Object o1, Object o2) {
			     String x1 = ((DSOAnalys_AnalizaOddanihNarocil) o1).Naziv;
			     String x2 = ((DSOAnalys_AnalizaOddanihNarocil) o2).Naziv;

			     return x1.compareTo(x2);
			 }
			});
	}
	
	private void locShowGraph() {

		SimpleDateFormat mMesec = new SimpleDateFormat("MMM");
		SimpleDateFormat mMesecLetoFormat = new SimpleDateFormat("MMM yyyy");

		// One label per row, in the sorted order. Row i is also drawn at x = i, so with rows A, B
		// and C the labels A, B and C sit over x = 0, 1 and 2.
		String[] xlabel = new String[mResult.size()];
		
		DSOAnalys_AnalizaOddanihNarocil mPodatki;
		
		ArrayList<BarGraphSeries> mSeries = new ArrayList<BarGraphSeries>();
		
		//Pripravimo x label
		for(int i=0; i < mResult.size(); i++) {
			xlabel[i] = mResult.get(i).Naziv;
		}
		
		for(int c=0; c<mSelectedColumns.size(); c++) {
			// Unselected columns are skipped, so the colour index below counts only the selected
			// ones. For example, if the third column is the second selected one, it gets orange_1.
			if(mSelectedColumns.get(c).getIsSelected() == true) {
			
				DataPoint[] values = new DataPoint[mResult.size()];
			
				String idSeries = mSelectedColumns.get(c).getColumnID();
				for(int ct=0; ct<mResult.size(); ct++) {
					mPodatki = mResult.get(ct);
					values[ct] = new DataPoint(ct, mPodatki.getValueForColumn(idSeries));
				}
			
				//Barva ki jo dodelimo serijam
				int colorindex = mSeries.size();
				int mColor = Color.BLACK;
				// A series beyond the 18-colour palette, or any series when the palette is empty,
				// falls back to black.
				if(mColorsForGraphSeries.size() > colorindex) {
					mColor = mColorsForGraphSeries.get(colorindex);
				}
				
				// Copied to a final local so the anonymous colour callback below can capture it.
				final int seriesColor = mColor;
				BarGraphSeries series = new BarGraphSeries<DataPoint>(values);
				series.setTitle(mSelectedColumns.get(c).getColumnDisplayName());
				series.setColor(seriesColor);
				
				series.setAnimated(true);
				series.setSpacing(10);
				
				series.setValueDependentColor(new ValueDependentColor<DataPoint>() {
					@Override
					public int get(DataPoint data) {
						// Every bar of a series uses the series' palette colour, so bars match
						// their legend entry.
						return seriesColor;
					}
				});
			
				mSeries.add(series);
			}
		}
		  
		//Tukaj zbirno izrišemo graf v view
		mGraph = new GraphView(getActivity());
		
		// Tablets get more vertical labels and a wider legend; the text size is the same in both
		// branches.
		if(asc.getIsTablet()) {
		
			mGraph.getGridLabelRenderer().setTextSize(13);
			mGraph.getGridLabelRenderer().setNumVerticalLabels(15);
			mGraph.getLegendRenderer().setWidth(350);
		} else {
			mGraph.getGridLabelRenderer().setTextSize(13);
			mGraph.getGridLabelRenderer().setNumVerticalLabels(10);
			mGraph.getLegendRenderer().setWidth(300);
		}
		
		//Nastavimo labele
		StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(mGraph);
		
		//Nastavimo xlabel
		try {
			// If setting the labels throws, the formatter is still installed, just without static
			// horizontal labels; it needs at least two, so a single row keeps the default labels.
			if (xlabel.length >= 2) staticLabelsFormatter.setHorizontalLabels(xlabel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mGraph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);


		//Nastavimo barve labelov na grafu
		mGraph.getGridLabelRenderer().setHorizontalLabelsColor(getResources().getColor(R.color.Graph_series_label));
		mGraph.getGridLabelRenderer().setVerticalLabelsColor(getResources().getColor(R.color.Graph_series_label));
		
		
		
		mGraph.getLegendRenderer().setVisible(true);
		mGraph.getLegendRenderer().setTextSize(14);
		mGraph.setTitle("");

		// The new view has no series yet, so this call only makes the add loop start from an empty
		// chart.
		mGraph.removeAllSeries();
		for(int i=0; i<mSeries.size() ;i++) {
			mGraph.addSeries(mSeries.get(i));
		}
		
		// Lets the user zoom and scroll both axes.
		mGraph.getViewport().setScalable(true);
		mGraph.getViewport().setScalableY(true);

		linlaGraph.removeAllViews();
		linlaGraph.addView(mGraph);
	}
	
	private View.OnClickListener ocl_SelectColumns = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// mListener was set in onAttach, so clicks before attachment cannot occur from this
			// view.
			mListener.onFragment_OddanaNarocila_Graf_Bar_SelectColumns();
			
		}
	};

	
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so data set while the fragment was paused appears when it returns.
		// mInit is set afterwards, so on the very first pass setPodatki would not have touched the
		// footer.
		showData();
		
		mInit = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Errors from creating or showing the toast, for example while getActivity() returns null, are
	 * printed instead of thrown.
	 */
	private void showToastMessage(String message) {
		try {
			Toast mToast = Toast.makeText(getActivity(),message, Toast.LENGTH_LONG);
			mToast.show();	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
