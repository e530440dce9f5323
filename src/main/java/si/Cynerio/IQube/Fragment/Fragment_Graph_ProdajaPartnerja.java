/*
 * Shows one partner's analysis rows as a line graph in a fragment, with one line series for each
 * selected column. It also adds a trend line when exactly one column is selected. onResume sets a
 * web service listener and requests data for mPPId and mOdmikMesecev. A successful response goes
 * to showData, which copies the rows, sorts them by DatumOd and redraws the GraphView inside
 * linlaGraph. mInit is true from the end of onResume until the listener is cleared; while it is
 * false, the public setters only store values and do not touch views or fetch data. Taps on the
 * column icon and the period area are passed on to the host activity, which onAttach requires to
 * implement onGraph_ProdajaPodjetja_Events.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;

public class Fragment_Graph_ProdajaPartnerja extends Fragment {
	private ApplicationSingletonClass asc;
	/**
	 * Assigned in onAttach; both click listeners call it without a null check, so they rely on
	 * onAttach having run first.
	 */
	private onGraph_ProdajaPodjetja_Events mListener;

	/**
	 * The fragment only signals these requests; new columns or month spans reach it through
	 * setSelectedColumns and setOdmikMesecev.
	 */
	public interface onGraph_ProdajaPodjetja_Events {
		void onGraph_ProdajaPodjetja_SelectOdmikMesecev();

		void onGraph_ProdajaPodjetja_SelectColumns();
	}

	private TextView mtxtHeaderText;
	private TextView mtxtVrednostiLabel;
	private TextView mtxtfooterText;
	/**
	 * Stays null until setSelectedColumns is called, and locShowGraph iterates it.
	 */
	private ArrayList<DSOTableColumns> mSelectedColumns;
	LinearLayout linlaHeaderProgress;
	ImageView mImageSelectColumns;
	/**
	 * Starts at -1, and getData sends no request unless the value is greater than zero.
	 */
	private int mPPId;
	private String mPPNaziv;

	/**
	 * ppnaziv must not be null, because it is trimmed. Before init the name is only stored;
	 * onActivityCreated and showData write it to the footer later.
	 */
	public void setPartnerNaziv(String ppnaziv) {
		mPPNaziv = ppnaziv.trim();
		if (mInit==true){
			mtxtfooterText.setText(mPPNaziv);
		}
	}
	/**
	 * Gates the setters so they reach views and the web service only after onResume and before
	 * UnRegisterListener.
	 */
	private boolean mInit;

	/**
	 * Defaults to 12, so the first request covers 12 months unless the value is set before
	 * onResume.
	 */
	private int mOdmikMesecev;

	/**
	 * Only the label changes here; data for the new span is requested on the next getData call,
	 * from setPartnerID or onResume.
	 */
	public void setOdmikMesecev(int odmikMesecev) {
		mOdmikMesecev = odmikMesecev;

		if (mInit == true && asc != null) {
			// The month count picks the phrase, for example 3 gives the translated "Za zadnje" + "
			// 3" + translated " mesece". Counts not listed, such as 5 or 36, leave the label empty
			// here.
			switch (mOdmikMesecev) {

				case 1:
					mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnji mesec"));
					break;
				case 2:
					mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnja")
							+ " " + Integer.toString(mOdmikMesecev)
							+ asc.getTranslatableText().getTranslatedText(" meseca"));
					break;
				case 3:
				case 4:
					mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnje")
							+ " " + Integer.toString(mOdmikMesecev)
							+ asc.getTranslatableText().getTranslatedText(" mesece"));
					break;
				case 6:
				case 12:
				case 24:
					mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnjih")
							+ " " + Integer.toString(mOdmikMesecev)
							+ asc.getTranslatableText().getTranslatedText(" mesecev"));
					break;
				default:
					mtxtVrednostiLabel.setText("");
			}
		}
	}

	LinearLayout linlaGraph;
	private GraphView mGraph;
	/**
	 * Holds 18 colours once onActivityCreated has run; locShowGraph picks a colour by series
	 * position.
	 */
	private ArrayList<Integer> mColorsForGraphSeries;
	/**
	 * Rows from the last successful response, kept in ascending DatumOd order, so index j is the x
	 * value of point j.
	 */
	private ArrayList<DSOAnalys_AnalizaPartnerjevZaAgenta> mResult;
	private LinearLayout linlaVrednosti;

	/**
	 * Fetches at once only after init; otherwise the stored ID is used by the getData call in
	 * onResume.
	 */
	public void setPartnerID(int partnerID) {
		mPPId	 = partnerID;
		if (mInit == true) {
			 getData();
		}
	}

	/**
	 * Defaults: no partner, empty name, 12 months, and not initialised until onResume.
	 */
	public Fragment_Graph_ProdajaPartnerja() {
		mPPId = -1;
		mPPNaziv = "";

		mInit = false;

		mListener = null;

		mOdmikMesecev = 12;

		mColorsForGraphSeries = new ArrayList<>();

		mResult = new ArrayList<>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView may already have loaded asc, so it is fetched only when still null.
		if (asc == null)
			asc = (((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass());
		// The list is cleared first so that running this method again does not append a second set
		// of colours.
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
		// Values stored by setters while mInit was false are applied to the views here.
		mtxtfooterText.setText(mPPNaziv);


		switch (mOdmikMesecev) {

			case 1:
				mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnji mesec"));
				break;
			case 2:
				mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnja")
						+ " " + Integer.toString(mOdmikMesecev)
						+ asc.getTranslatableText().getTranslatedText(" meseca"));
				break;
			case 3:
			case 4:
				mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnje")
						+ " " + Integer.toString(mOdmikMesecev)
						+ asc.getTranslatableText().getTranslatedText(" mesece"));
				break;
			case 6:
			case 12:
			case 24:
				mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnjih")
						+ " " + Integer.toString(mOdmikMesecev)
						+ asc.getTranslatableText().getTranslatedText(" mesecev"));
				break;
			default:
				mtxtVrednostiLabel.setText("");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at once, with the activity named
			// in the message.
			mListener = (onGraph_ProdajaPodjetja_Events) activity;
		} catch (
				ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement onGraph_ProdajaPodjetja_Events");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Loaded here as well because this method reads asc before onActivityCreated runs.
		if (asc == null)
			asc = (((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass());

		View view = inflater.inflate(
				R.layout.view_graph_analasys_oddanihprodajnihnarocil_podjetje,
				container, false);

		linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
		linlaGraph = (LinearLayout) view.findViewById(R.id.linlaGraph);
		mImageSelectColumns = (ImageView) view.findViewById(R.id.imgSelectValues);
		mtxtfooterText = (TextView) view.findViewById(R.id.txtTotal);
		mtxtHeaderText = (TextView) view.findViewById(R.id.txtNazivVrednosti);
		view.findViewById(R.id.linlaTotal).setVisibility(View.VISIBLE);
		mtxtfooterText.setVisibility(View.VISIBLE);
		mImageSelectColumns.setVisibility(View.VISIBLE);
		mImageSelectColumns.setOnClickListener(ocl_SelectColumns);
		mtxtVrednostiLabel = (TextView) view.findViewById(R.id.lblObdobje);
		linlaVrednosti= (LinearLayout) view.findViewById(R.id.LinearLayout01);
		// Tapping the period area asks the host to choose a new month span.
		linlaVrednosti.setOnClickListener(ocl_SelectOdmik);
		TextView txtNazivVrednosti = (TextView) view.findViewById(R.id.txtNazivVrednosti);
		txtNazivVrednosti.setText(asc.getTranslatableText().getTranslatedText("Vrednosti"));

		return view;
	}

	private View.OnClickListener ocl_SelectColumns = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			mListener.onGraph_ProdajaPodjetja_SelectColumns();

		}

	};

	private View.OnClickListener ocl_SelectOdmik =new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			mListener.onGraph_ProdajaPodjetja_SelectOdmikMesecev();

		}

	};


	/**
	 * Takes a shallow copy of the given list. It redraws only when mGraph exists, meaning a graph
	 * has already been drawn once.
	 */
	public void setSelectedColumns(ArrayList<DSOTableColumns> selectedColumns) {

		mSelectedColumns = new ArrayList<>();
		mSelectedColumns.addAll(selectedColumns);

		if (mGraph!=null)
			locShowGraph();
	}

	/**
	 * A null result is ignored. A result with errors shows a toast and leaves the previous rows
	 * and graph in place.
	 */
	private void showData(DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {

		if (result != null) {
			if (result.HasErrors) {
				showToastMessage(result.ErrorMessage);
			} else {
				mResult.clear();
				mResult.addAll(result.AnalizaPartnerja);

				locSortData();
				
				locShowGraph();

				mtxtfooterText.setText(mPPNaziv);

				// Same label choice as in setOdmikMesecev, except that 36 is also given a label
				// here.
				switch (mOdmikMesecev) {

					case 1:
						mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnji mesec"));
						break;
					case 2:
						mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnja")
								+ " " + Integer.toString(mOdmikMesecev)
								+ asc.getTranslatableText().getTranslatedText(" meseca"));
						break;
					case 3:
					case 4:
						mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnje")
								+ " " + Integer.toString(mOdmikMesecev)
								+ asc.getTranslatableText().getTranslatedText(" mesece"));
						break;
					case 6:
					case 12:
					case 24:
					case 36:
						mtxtVrednostiLabel.setText(asc.getTranslatableText().getTranslatedText("Za zadnjih")
								+ " " + Integer.toString(mOdmikMesecev)
								+ asc.getTranslatableText().getTranslatedText(" mesecev"));
						break;
					default:
						mtxtVrednostiLabel.setText("");
				}
			}
		}
	}

	/**
	 * Sorts ascending by DatumOd so the x axis runs in order of DatumOd.
	 */
	private void locSortData() {
		Collections.sort(mResult, new Comparator<Object>() {
			@Override
			public int compare(Object c1, Object c2) {
				return ((DSOAnalys_AnalizaPartnerjevZaAgenta) c1).DatumOd.compareTo(((DSOAnalys_AnalizaPartnerjevZaAgenta) c2).DatumOd);
			}
		});
	}

	/**
	 * Builds the axis labels and series from mResult and mSelectedColumns, then replaces any
	 * earlier graph with a new GraphView.
	 */
	private void locShowGraph(){

		// Both formats use the default locale; the "MMM yyyy" one is used only for the end labels
		// on tablets.
		SimpleDateFormat mformater	 = new SimpleDateFormat("MMM");
		SimpleDateFormat mformaterWoYear	 = new SimpleDateFormat("MMM yyyy");
		String[] horlabels = new String[mResult.size()];

		ArrayList<LineGraphSeries<DataPoint>> series = new ArrayList<LineGraphSeries<DataPoint>>();

		// Najprej obdelamo os
		if (asc.getIsTablet()==true) {
			for (int zi = 0; zi < mResult.size(); zi++) {
				DSOAnalys_AnalizaPartnerjevZaAgenta row = mResult.get(zi);

				// With 12 rows on a tablet, indexes 0 and 11 get month and year, while indexes 1
				// to 10 get the short month in uppercase with dots removed.
				if (zi == 0) {
					horlabels[zi] = mformaterWoYear.format(row.DatumOd);
				}else if (zi == mResult.size() - 1) {
					horlabels[zi] = mformaterWoYear.format(row.DatumOd);
				} else {
					horlabels[zi] = mformater.format(row.DatumOd).replace(".","").toUpperCase();
				}
			}
		}else{
			for (int zi = 0; zi < mResult.size(); zi++) {
				DSOAnalys_AnalizaPartnerjevZaAgenta row = mResult.get(zi);
				horlabels[zi] = mformater.format(row.DatumOd).replace(".","").toUpperCase();
			}
		}








		// Nato obdelamo vrednosti
		int sic = 0;

		// Each selected column becomes one series, with x set to the row index j and y set to that
		// row's value for the column.
		for (int i = 0; i < mSelectedColumns.size(); i++) {

			if (mSelectedColumns.get(i).getIsSelected()==true) {

				sic++;

				DataPoint[] points = new DataPoint[mResult.size()];

				String colID = mSelectedColumns.get(i).getColumnID();

				for (int j = 0; j<mResult.size(); j++){

					DSOAnalys_AnalizaPartnerjevZaAgenta row = mResult.get(j);

					double val = row.getValueForColumn(colID);

					DataPoint point = new DataPoint(j,val);

					points[j] = point;
				}

				// Series past the 18 colours in the list, for example a 19th selected column, fall
				// back to cyan.
				int actcolor = android.graphics.Color.CYAN;

				if (mColorsForGraphSeries.size() > series.size()) {
					actcolor = mColorsForGraphSeries.get(series.size());
				}

				LineGraphSeries<DataPoint> iserie = new LineGraphSeries<>(
						points);
				iserie.setTitle(mSelectedColumns.get(i).getColumnDisplayName());
				iserie.setThickness(3);
				iserie.setColor(actcolor);
				iserie.setAnimated(true);
				iserie.setDataPointsRadius(4);
				iserie.setDrawDataPoints(true);
				series.add(iserie);
			}
		}


		// Runs only when sic is exactly 1, so values is filled from that single selected column.
		if (sic==1){
			//Izrišemo trendlinijo

			double[][] values = new double[mResult.size()][2];
			for (int i = 0; i < mSelectedColumns.size(); i++) {

				if (mSelectedColumns.get(i).getIsSelected()==true) {



					String colID = mSelectedColumns.get(i).getColumnID();

					for (int j = 0; j<mResult.size(); j++){

						DSOAnalys_AnalizaPartnerjevZaAgenta row = mResult.get(j);

						double val = row.getValueForColumn(colID);

						values[j][0] = j;
						values[j][1] = val;

					}
				}
			}

			// Each pair that Utils.getTrendLine returns becomes one point of the trend series,
			// which is added after the column series.
			double[][] trendLine = Utils.getTrendLine(values);

			DataPoint[] points = new DataPoint[trendLine.length];

			for (int j = 0; j<trendLine.length; j++){

				DataPoint point = new DataPoint(trendLine[j][0], trendLine[j][1]);


				points[j] = point;
			}

			int actcolor = getResources().getColor(R.color.Graph_trendLine);


			LineGraphSeries<DataPoint> iserie = new LineGraphSeries<>(
					points);
			iserie.setTitle(asc.getTranslatableText().getTranslatedText("Trend rasti"));
			iserie.setThickness(3);
			iserie.setColor(actcolor);
			iserie.setAnimated(true);
			series.add(iserie);

		}

		// A new view on each call, so settings from earlier draws do not carry over; a non-null
		// mGraph also lets setSelectedColumns redraw.
		mGraph = new GraphView(getActivity());

		if (asc.getIsTablet()==true) {
			// Nastavimo velikost fonta osi
			mGraph.getGridLabelRenderer().setTextSize(14);

			// Nastavimo število vertikalnih oznak
			mGraph.getGridLabelRenderer().setNumVerticalLabels(15);

			// Nastavimo širino dela na katerem je legenda
			mGraph.getLegendRenderer().setWidth(350);
		} else {
			// Nastavimo velikost fonta osi
			mGraph.getGridLabelRenderer().setTextSize(15);

			// Nastavimo število vertikalnih oznak
			mGraph.getGridLabelRenderer().setNumVerticalLabels(10);

			// Nastavimo širino dela na katerem je legenda
			mGraph.getLegendRenderer().setWidth(300);
		}

		
		// With 0 or 1 rows the static formatter is skipped and the graph's default labels are
		// used.
		if (horlabels.length >= 2) {
			StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(
					mGraph);
			staticLabelsFormatter.setHorizontalLabels(horlabels);
			mGraph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
		}

		// Nastavimo barvo fonta osi
		mGraph.getGridLabelRenderer().setHorizontalLabelsColor(
				getResources().getColor(R.color.Graph_series_label));
		mGraph.getGridLabelRenderer().setVerticalLabelsColor(
				getResources().getColor(R.color.Graph_series_label));

		
		// Nastavimo da je vidna legenda grafov
		mGraph.getLegendRenderer().setVisible(true);
		
		// Nastavimo velikost fonta za legendo
		mGraph.getLegendRenderer().setTextSize(14);

		// Nastavimo naslov grafa
		mGraph.setTitle("");
		
		//Odstranimo vse serije
		mGraph.removeAllSeries();

		//Izrisemo krivulje grafov
		for (int i = 0; i<series.size(); i++){
			mGraph.addSeries(series.get(i));
		}

		
		//Prikažemo graf
		linlaGraph.removeAllViews();
		linlaGraph.addView(mGraph);
	}
	
	/**
	 * OnStart shows the progress row; OnError hides it and shows a toast; OnSuccess hides it and
	 * passes the result to showData.
	 */
	private void RegisterListener() {

		asc.getWebService()
				.setOnProdajaPartnerjaGrafListener(
						new WebService.OnProdajaPartnerjaGrafListener() {

							@Override
							public void OnStart() {

								linlaHeaderProgress.setVisibility(View.VISIBLE);

							}

							@Override
							public void OnError(int statuscode, String message) {
								linlaHeaderProgress.setVisibility(View.GONE);
								showToastMessage(message);
							}

							@Override
							public void OnSuccess(
									DSOResultAnalys_AnalizaPartnerjevZaAgenta result) {
								linlaHeaderProgress.setVisibility(View.GONE);
								showData(result);

							}

						});
	}
	
	/**
	 * No request is sent for an ID of zero or less, such as the default -1.
	 */
	private void getData() {
		if (mPPId > 0)
			asc.getWebService().getAnalys_AnalizaProdajePartnerja_Graf(mPPId, mOdmikMesecev);
	}


	/**
	 * asc can still be null if the view is destroyed before it was loaded. Clearing mInit makes
	 * later setter calls store values only.
	 */
	private void UnRegisterListener() {

		if (asc!=null)
			asc.webService.setOnProdajaPartnerjaGrafListener(null);
		
		mInit=false;
	}

	@Override
	public void onResume() {

		super.onResume();

		RegisterListener();

		// A failure while requesting is printed, so mInit is still set to true after it.
		try {
			getData();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Set after the fetch, so a setPartnerID call made before this point does not cause a
		// second request.
		mInit=true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// Removing the listener here stops late responses from updating views while state is
		// saved; onResume sets it again.
		UnRegisterListener();
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		UnRegisterListener();
	}









	/**
	 * Any exception while building or showing the toast is printed instead of being thrown to the
	 * caller.
	 */
	private void showToastMessage(String message) {
		try {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG)
					.show();
			
		} catch (Exception ex) {

			ex.printStackTrace();

		}
	}

}
