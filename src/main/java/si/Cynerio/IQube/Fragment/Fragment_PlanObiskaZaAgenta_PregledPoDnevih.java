/*
 * Shows one agent's planned visits as a list of days, from six days before today to thirty days
 * after. onResume registers a web-service listener and then requests the visits for that agent.
 * The success callback stores the result, and showAnalysData buckets each visit into its day row
 * and binds the rows to AdapterPrejemnik. Tapping a row passes that day's entry to the host
 * activity, which must implement the nested event interface. setData must supply the agent before
 * onResume runs, and onDestroyView detaches the listener again.
 */
package si.Cynerio.IQube.Fragment;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOSpremljanjeAgentov;
import si.Cynerio.IQube.DataWSIQ.cResPlanObiskovPoDnevih;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PlanObiska;
import si.Cynerio.IQube.DataWSIQ.dbcIQPlanObiska;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;

public class Fragment_PlanObiskaZaAgenta_PregledPoDnevih extends Fragment {
    LinearLayout linlaHeaderProgress;
    private boolean mInit = false;
	/**
	 * Formats each row's date as day.month.year.
	 */
	SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
	private TextView lblVrstaNarocilaText;
	private ApplicationSingletonClass asc;
	private cResWSIQ_PlanObiska mPodatki;
	/**
	 * Holds the rows the adapter displays, refilled from mList_Original after sorting.
	 */
	private ArrayList<cResPlanObiskovPoDnevih> mList_Usable = new ArrayList<cResPlanObiskovPoDnevih>();
	private ArrayList<cResPlanObiskovPoDnevih> mList_Original = new ArrayList<cResPlanObiskovPoDnevih>();
	private onFragment_PlanObiskaZaAgenta_PregledPoDnevih_Events mListener;
	ListView mListView = null;
    AdapterPrejemnik mAdapter;
    private DSOSpremljanjeAgentov mTrenutniAgent;

    /**
     * Needed before onResume: getAnalysData reads the agent's ZaposlenecID from this field.
     */
    public void setData(DSOSpremljanjeAgentov agent) {
		mTrenutniAgent=agent;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        // Replaces the header text that onCreateView set, because this callback runs after the
        // view exists.
        this.lblVrstaNarocilaText.setText(asc.getTranslatableText().getTranslatedText("Pregled plana obiskov"));
    }
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try {
	        // The host activity receives the day-selected callback, so a host without the
	        // interface fails here with a descriptive ClassCastException.
	        mListener = (onFragment_PlanObiskaZaAgenta_PregledPoDnevih_Events) activity;
		    }
	    catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement onFragment_PlanObiskaZaAgenta_PregledPoDnevih_Events");
	    }
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs before onActivityCreated, so the singleton may not be loaded yet when
        // the header label needs a translation.
        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }

        View v = inflater.inflate(R.layout.view_wsiq_order_type, container, false);
        linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);
        mListView = (ListView) v.findViewById(android.R.id.list);
        lblVrstaNarocilaText = (TextView) v.findViewById(R.id.lblVrstaNarocilaHeader);
        lblVrstaNarocilaText.setText(asc.getTranslatableText().getTranslatedText("Vrsta naročila"));

        return v;
    }

	private void RegisterListener() {
        // Shows the progress panel while the request runs and hides it on success or error; only
        // success goes on to build the list.
        asc.getWebService().setOnIQPlanObiskaZaZaposlencaListener(new WebService.OnIQPlanObiskaZaZaposlencaListener() {
            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(cResWSIQ_PlanObiska results) {
                linlaHeaderProgress.setVisibility(View.GONE);
    			mPodatki = results;
                showAnalysData();
            }
            @Override
            public void OnError(int errorCode, String errMsg) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(errMsg);
            }
        });
    }
	
	public void SortPartnerje()
	{
		// Orders rows by ascending Datum; showAnalysData already builds them day by day, so this
		// keeps their order.
		Collections.sort(mList_Original, new Comparator<Object>()
	    {
	          public int compare(Object pO1, Object pO2)
	          {
	            cResPlanObiskovPoDnevih d1 = (cResPlanObiskovPoDnevih)pO1;
	            cResPlanObiskovPoDnevih d2 = (cResPlanObiskovPoDnevih)pO2;

	            return d1.Datum.compareTo(d2.Datum);
	          }
	    });
	}
	
	private void showAnalysData() {
		if (mPodatki != null)
		{
			// A response flagged with errors shows its message instead of replacing the list.
			if (!mPodatki.HasErrors)
			{
				ArrayList<cResPlanObiskovPoDnevih> list = new ArrayList<cResPlanObiskovPoDnevih>();
				
				// Starting seven days back and adding one day before each of the 37 rows gives
				// today-6 through today+30.
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DAY_OF_MONTH, -7);

				for (int i = 1; i < 38; i++)
				{
					cal.add(Calendar.DAY_OF_MONTH, 1);
					
					cResPlanObiskovPoDnevih ppd = new cResPlanObiskovPoDnevih();
					// Dates are truncated by getJustDate so that rows represent whole days.
					ppd.Datum = Utils.getJustDate(cal.getTime());
					ppd.PlanObiska = new ArrayList<dbcIQPlanObiska>();
					
					list.add(ppd);
				}

				// Each visit is compared against every row by its formatted day string, so the
				// time of day does not affect which row it lands in.
				for (dbcIQPlanObiska obisk : mPodatki.IQPlanObiska)
				{
					String obiskstr = Utils.db_DateToString(Utils.getJustDate(obisk.Datum));
					for (cResPlanObiskovPoDnevih cl : list)
					{
						String clanje = Utils.db_DateToString(cl.Datum);
						if (obiskstr.equalsIgnoreCase(clanje))
						{
							cl.PlanObiska.add(obisk);
						}
					}
				}
				
				// Rebuilds both lists completely, so a repeated response replaces the rows instead
				// of adding to them.
				mList_Original.clear();
				mList_Original.addAll(list);
				
		        mList_Usable.clear();
		        SortPartnerje();
				mList_Usable.addAll(mList_Original);
		        // A new adapter is created on each response rather than notifying the old one.
		        mAdapter = new AdapterPrejemnik(this.getActivity(), mList_Usable);
                mListView.setAdapter(mAdapter);
                // Row 0 is six days ago, so index 6 scrolls today's row into view.
                mListView.setSelection(6);
			}
			else
			{
				showToastMessage(mPodatki.ErrorMessage);
			}
		}
	}

	//Agent
	private void getAnalysData() {

	    // Requests visits from today-7 through today+30 (-7, then +37), covering the whole 37-row
	    // range.
	    Calendar cal = Calendar.getInstance();
	    cal.add(Calendar.DAY_OF_MONTH, -7);
        Date DatumOd = Utils.getJustDate(cal.getTime());

	    cal.add(Calendar.DAY_OF_MONTH, 37);
        Date DatumDo = Utils.getJustDate(cal.getTime());
		
		asc.getWebService().getIQPlanObiskaZaZaposlenca(mTrenutniAgent.ZaposlenecID, DatumOd, DatumDo, 0);
		asc.getWebService().getPrejemnikAndPPZaZaposlenca(mTrenutniAgent.ZaposlenecID, 1);
	}
	
	private void UnRegisterListener() {
		asc.getWebService().setOnIQPlanObiskaZaZaposlencaListener(null);
		mInit = false;
	}

	@Override
    public void onResume() {
        super.onResume();
        // Registering before the request ensures OnStart and the result reach this fragment.
        RegisterListener();
        try {

            // If setData was never called, the agent lookup throws, the exception is printed, and
            // no request is sent.
            getAnalysData();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

        mInit = true;
    }

	@Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the web-service listener so later results don't touch this fragment's discarded
        // views.
        UnRegisterListener();
    }
	
	private void showToastMessage(String message) {
		try {
			// Any exception from building or showing the toast is printed instead of propagated.
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    public interface onFragment_PlanObiskaZaAgenta_PregledPoDnevih_Events {
    	public void onFragment_PlanObiskaZaAgenta_PregledPoDnevih_Events_DaySelected(cResPlanObiskovPoDnevih item);
    }
    
	/**
	 * Caches a row's text views and the day it currently shows, stored as the row's tag.
	 */
	public static class cparHolder_Artikel_View {
		public TextView txtDatum;
		public TextView txtImeDneva;
		public TextView txtOpis;
		public cResPlanObiskovPoDnevih Prejemnik;
	}
	
	/**
	 * Renders one day row: the date, the weekday name, and a visit count or a no-visit label.
	 */
	public class AdapterPrejemnik extends ArrayAdapter<cResPlanObiskovPoDnevih> {
		private final List<cResPlanObiskovPoDnevih> mMarinas;
		private final Activity mActivity;
	
		public AdapterPrejemnik(Activity context, List<cResPlanObiskovPoDnevih> marinas) {
			super(context, R.layout.row_wsiq_planobiska_pregled_po_dnevih, marinas);
			mActivity = context;
			mMarinas = marinas;
		}
	
		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			View rowView     = null;
			cparHolder_Artikel_View holder  = null;

			// New rows are inflated once and keep their holder and click listener; recycled rows
			// reuse both.
			if (view == null)
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
				rowView = inflater.inflate(R.layout.row_wsiq_planobiska_pregled_po_dnevih, null);

				holder = new cparHolder_Artikel_View();

				holder.txtDatum = (TextView) rowView.findViewById(R.id.txtObisk_Datum);
				holder.txtImeDneva = (TextView) rowView.findViewById(R.id.txtImeDneva);
				holder.txtOpis = (TextView) rowView.findViewById(R.id.txt1);
				
				rowView.setTag(holder);
				rowView.setOnClickListener(ocl_ArtikelVrsticaClick);
			}
			else
			{
				rowView = view;
				holder = (cparHolder_Artikel_View) view.getTag();
			}

			// The row's item is read from the list passed in at construction, which is
			// mList_Usable.
			cResPlanObiskovPoDnevih item = mMarinas.get(position);

			holder.txtDatum.setText(sdfGeneral.format(item.Datum));
			holder.txtImeDneva.setText(GetDayName(item.Datum));
			
			String naslov = "";
			// The count picks a word by number: 1 uses "obisk", 2 "obiska", 3 or 4 "obiski", and 5
			// or more "obiskov". For example, 5 visits gives "5 " plus the translated "obiskov".
			if (item.PlanObiska.size() > 0)
			{
				naslov = Integer.toString(item.PlanObiska.size()) + " ";
				
				if (item.PlanObiska.size() == 1)
					naslov += asc.getTranslatableText().getTranslatedText("obisk");
				else if (item.PlanObiska.size() == 2)
					naslov += asc.getTranslatableText().getTranslatedText("obiska");
				else if (item.PlanObiska.size() == 3  || item.PlanObiska.size() == 4)
					naslov += asc.getTranslatableText().getTranslatedText("obiski");
				else
					naslov += asc.getTranslatableText().getTranslatedText("obiskov");
				
				holder.txtOpis.setText(naslov);
				holder.txtOpis.setTextColor(getResources().getColor(R.color.text_black));
			}
			else
			{
				// Days without visits show an upper-cased translated label in the negative row
				// colour.
				naslov = asc.getTranslatableText().getTranslatedText("Brez obiska");
				holder.txtOpis.setText(naslov.toUpperCase());
				holder.txtOpis.setTextColor(getResources().getColor(R.color.row_text_negative));
			}

			// Updated on every bind, so a recycled row's click reports the day it now shows, not
			// the first one it displayed.
			holder.Prejemnik = item;
			
			return rowView;
		}
	}
	
	/**
	 * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a translated weekday
	 * name.
	 */
	private String GetDayName(Date datum)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(datum);
		int day = cal.get(Calendar.DAY_OF_WEEK);
		
		// Initial value used only if no branch below matches.
		String naz = asc.getTranslatableText().getTranslatedText("Ponedeljek");
		
		if (day == 2)      naz = asc.getTranslatableText().getTranslatedText("Ponedeljek");
		else if (day == 3) naz = asc.getTranslatableText().getTranslatedText("Torek");
		else if (day == 4) naz = asc.getTranslatableText().getTranslatedText("Sreda");
		else if (day == 5) naz = asc.getTranslatableText().getTranslatedText("Četrtek");
		else if (day == 6) naz = asc.getTranslatableText().getTranslatedText("Petek");
		else if (day == 7) naz = asc.getTranslatableText().getTranslatedText("Sobota");
		else if (day == 1) naz = asc.getTranslatableText().getTranslatedText("Nedelja");
		
		return naz;
	}

	/**
	 * Shared by all rows; it reads the clicked row's holder from its tag and forwards that day to
	 * the host.
	 */
	private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() 
	{
	    public void onClick(View v) 
	    {
	    	cparHolder_Artikel_View holder = (cparHolder_Artikel_View) v.getTag();
	    	mListener.onFragment_PlanObiskaZaAgenta_PregledPoDnevih_Events_DaySelected(holder.Prejemnik);
	    }
	};
}
