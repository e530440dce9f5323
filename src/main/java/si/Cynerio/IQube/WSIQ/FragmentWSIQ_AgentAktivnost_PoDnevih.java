/*
 * Shows one agent's activity day by day for a period picked in a select bar, as a list with one
 * row per day. The bar offers keys 24, 12, 6, 3, 1 and 0, and the chosen key is kept in
 * mSelectedOdmik. getData turns that key into a start date and asks BusWSIQ for the data
 * asynchronously. The listener registered in onResume receives the result, and ShowData rebuilds a
 * sorted list that the inner adapter renders. Row clicks and period changes go to the host
 * activity through the events interface. Android calls onAttach, onCreateView, onActivityCreated
 * and then onResume, so the bus and the views exist before any request is made.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentAktivnostObdobje;
import si.Cynerio.IQube.DataWSIQ.cRetIQAgentDejavnostPoDnevih;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSelectContainer;

public class FragmentWSIQ_AgentAktivnost_PoDnevih extends Fragment {
	
	/* genralno za fragment */
    private OnFragmentWSIQ_AgentAktivnost_PoDnevih_Events mListener;
    /**
     * Created in onActivityCreated. getData and UnRegisterListener check it for null, but
     * RegisterListener relies on onActivityCreated having already run.
     */
    private BusWSIQ mBus;
    private ApplicationSingletonClass asc; 
    private ListView mList;
    private CynerioViewSelectContainer mSelectContainer;
    /**
     * Formats the row date as a two-digit day and two-digit month, separated by dots, followed by
     * a four-digit year.
     */
    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * Configured in onActivityCreated to use grouping separators and exactly two decimals; getView
	 * uses it for the order amount.
	 */
	NumberFormat dformat2;
	NumberFormat dformat0;
    /**
     * Progress header. It is shown when a fetch starts and hidden when the fetch ends with success
     * or error.
     */
    LinearLayout linlaHeaderProgress;

    /* attributes za fragment */
    private View mRefresh;
    /**
     * The last result without errors, stored by ShowData.
     */
    private cResWSIQ_AgentAktivnostObdobje mResult = null;
    /**
     * Remains -1 until setData is called, and getData sends whatever value it holds.
     */
    private int mAgentID = -1; 
    
    /* liste POJO */
    private ArrayList<cRetIQAgentDejavnostPoDnevih> mList_Original	= new ArrayList<cRetIQAgentDejavnostPoDnevih>();
    
    /* adapterji */
    private AdapterAgentPrometPoDnevih mAdapter; 
    
    /* spremenljivke za potrebe fragmenta */
    private HashMap<String, cRetIQAgentDejavnostPoDnevih> mHashPoDnevih = new HashMap<String, cRetIQAgentDejavnostPoDnevih>();
    /**
     * The selected period key: 0 means from the start of the year, and n greater than 0 means n
     * calendar months including the current one. It defaults to 1 and is restored to the select
     * bar in onResume.
     */
    private int mSelectedOdmik = 1;
    // input param
    public void setData(int aAgentID) {
    	// Call this before the fragment resumes, because onResume requests the data right away.
    	mAgentID 	= aAgentID;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    	
    	// onCreateView runs first and usually sets asc already, so this lookup only happens when
    	// asc is still missing.
    	if (asc == null) {
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
        // A new bus is created each time the activity is created; the listener is attached to it
        // later, in onResume.
        mBus = new BusWSIQ(getActivity());

	    // Both number formats follow the default locale for their grouping and decimal separators.
	    dformat2 = NumberFormat.getInstance();
	    dformat2.setGroupingUsed(true);
	    dformat2.setMaximumFractionDigits(2);
	    dformat2.setMinimumFractionDigits(2);

	    dformat0 = NumberFormat.getInstance();
	    dformat0.setGroupingUsed(true);
	    dformat0.setMaximumFractionDigits(0);
	    dformat0.setMinimumFractionDigits(0);
    }
   

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement the events interface, the cast failure is swallowed
        // and mListener stays null.
        try {
            mListener = (OnFragmentWSIQ_AgentAktivnost_PoDnevih_Events) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The view is not attached here; the caller attaches it to the container.
        View view = inflater.inflate(
                R.layout.listview_with_custom_selectbar_refresh, container,
                false);
        
        linlaHeaderProgress = (LinearLayout)view.findViewById(R.id.linlaHeaderProgress);
        
    	if (asc == null) {
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
        
        /* pridobim reference na potrebne UI componente */
        mList = (ListView)view.findViewById(android.R.id.list);
        mSelectContainer = (CynerioViewSelectContainer)view.findViewById(R.id.sortContainer);
        
      	// dodamo tekste ki predstavljajo search delovna obmocja
     	LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
     			LinearLayout.LayoutParams.MATCH_PARENT, 0);
     	ll.width = LinearLayout.LayoutParams.WRAP_CONTENT;
     	ll.height = LinearLayout.LayoutParams.WRAP_CONTENT;
     	ll.leftMargin = 8;
     	ll.rightMargin = 8;
     	
     	// dodamo postavke v select combo container
    	{
    		// Each block adds one period option. The tag and the key both carry the month count,
    		// and the key string is what the selection callback parses back into mSelectedOdmik.
    		CynerioTextView mtxT = new CynerioTextView(getActivity());
    		mtxT.setLayoutParams(ll);	    	    
    		mtxT.setText(asc.getTranslatableText().getTranslatedText(" 24M "));
    		mtxT.setTypeFace(Typeface.ITALIC);
    		mtxT.setTextSize(20);
    		mtxT.setTag(24);
    		mtxT.setIsSelectable(true);
    		mtxT.setKey(Integer.toString(24));
			try {
				mSelectContainer.addSortItem(mtxT);
			} catch (Exception e) {
				this.showToastMessage(e.toString());
				e.printStackTrace();
			}
    	}
    	{
    		CynerioTextView mtxT = new CynerioTextView(getActivity());
    		mtxT.setLayoutParams(ll);	    	    
    		mtxT.setText(asc.getTranslatableText().getTranslatedText(" 12M "));
    		mtxT.setTypeFace(Typeface.ITALIC);
    		mtxT.setTextSize(20);
    		mtxT.setTag(12);
    		mtxT.setIsSelectable(true);
    		mtxT.setKey(Integer.toString(12));
			try {
				mSelectContainer.addSortItem(mtxT);
			} catch (Exception e) {
				this.showToastMessage(e.toString());
				e.printStackTrace();
			}
    	}
    	{
    		CynerioTextView mtxT = new CynerioTextView(getActivity());
    		mtxT.setLayoutParams(ll);	    	    
    		mtxT.setText(asc.getTranslatableText().getTranslatedText(" 6M "));
    		mtxT.setTypeFace(Typeface.ITALIC);
    		mtxT.setTextSize(20);
    		mtxT.setTag(6);
    		mtxT.setIsSelectable(true);
    		mtxT.setKey(Integer.toString(6));
			try {
				mSelectContainer.addSortItem(mtxT);
			} catch (Exception e) {
				this.showToastMessage(e.toString());
				e.printStackTrace();
			}
    	}
    	{
    		CynerioTextView mtxT = new CynerioTextView(getActivity());
    		mtxT.setLayoutParams(ll);	    	    
    		mtxT.setText(asc.getTranslatableText().getTranslatedText(" 3M "));
    		mtxT.setTypeFace(Typeface.ITALIC);
    		mtxT.setTextSize(20);
    		mtxT.setTag(3);
    		mtxT.setIsSelectable(true);
    		mtxT.setKey(Integer.toString(3));
			try {
				mSelectContainer.addSortItem(mtxT);
			} catch (Exception e) {
				this.showToastMessage(e.toString());
				e.printStackTrace();
			}
    	}
    	{
    		CynerioTextView mtxT = new CynerioTextView(getActivity());
    		mtxT.setLayoutParams(ll);	    	    
    		mtxT.setText(asc.getTranslatableText().getTranslatedText(" 1M "));
    		mtxT.setTypeFace(Typeface.ITALIC);
    		mtxT.setTextSize(20);
    		mtxT.setTag(1);
    		mtxT.setIsSelectable(true);
    		mtxT.setKey(Integer.toString(1));
			try {
				mSelectContainer.addSortItem(mtxT);
			} catch (Exception e) {
				this.showToastMessage(e.toString());
				e.printStackTrace();
			}
    	}
    	{
    		CynerioTextView mtxT = new CynerioTextView(getActivity());
    		mtxT.setLayoutParams(ll);	    	    
    		// Key 0 means the period runs from the first day of the current year, not a fixed
    		// number of months.
    		mtxT.setText(asc.getTranslatableText().getTranslatedText(" YTD "));
    		mtxT.setTypeFace(Typeface.ITALIC);
    		mtxT.setTextSize(20);
    		mtxT.setTag(0);
    		mtxT.setIsSelectable(true);
    		mtxT.setKey(Integer.toString(0));
			try {
				mSelectContainer.addSortItem(mtxT);
			} catch (Exception e) {
				this.showToastMessage(e.toString());
				e.printStackTrace();
			}
    	}
        
        
        // nastavim listenerje
        mRefresh = view.findViewById(R.id.imgRefresh);
        // Refresh requests the same period again with the current agent id.
        mRefresh.setOnClickListener(ocl_RefreshData);
        mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);
        
        return view;
    }
        
    @Override
	public void onResume() {
		super.onResume();

        // The listener is registered before getData so that the fetch's OnStart, OnError and
        // OnSuccess callbacks reach this fragment.
        RegisterListener();
                       
        try {
        	// Marks the currently selected key in the bar, then reloads the data for it. Any
        	// failure here is only printed.
        	mSelectContainer.setSelectedKey(Integer.toString(mSelectedOdmik));
            getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Detaching the listener keeps the bus from calling back into views that are being
		// destroyed.
		UnRegisterListener();
	}
	
	/**
	 * Zahteva podatke o aktivnosti agenta od zacetka izbranega obdobja
	 */
	private void getData() {
		if (mBus != null) {
			
			// The start date is built from the current time, with the day of the month forced to
			// 1.
			Calendar c = Calendar.getInstance();
			// x mesecev nazaj
			c.set(Calendar.DAY_OF_MONTH, 1);
			// Worked example: key 3 moves back (3-1)=2 months, so the period covers the current
			// month and the two before it. Key 1 moves 0 months, so the period starts on the 1st
			// of this month. Key 24 moves back 23 months. Key 0 sets the month to January, giving
			// 1 January of this year.
			if (mSelectedOdmik == 0) {
				// letos
				c.set(Calendar.MONTH, 0); // 0 => in Jan
			} else {
				c.add(Calendar.MONTH, (mSelectedOdmik - 1) * -1);
			}
			// The time fields inherited from Calendar.getInstance are still set on c here; the
			// value goes through Utils.getJustDate before the request.
			Date dobdobje = Utils.getJustDate(c.getTime());
			mBus.asyncGet_AgentAktivnost(dobdobje, mAgentID);
		}		
	}
	
	/**
	 * Procedura za izris pridobljenih podatkov v UI
	 * @param aResult
	 */
	private void ShowData (cResWSIQ_AgentAktivnostObdobje aResult) {
		
    	if (aResult != null) {
        	// A result with errors is shown as a toast, and the list keeps the rows it already
        	// had.
        	if (aResult.HasErrors) {
        		showToastMessage(aResult.ErrorMessage);
        	} else {
        		
        		// save data
        		mResult = aResult;
        		// The bus groups the result into a map keyed by string. Only the map's values
        		// become rows, so the map's order does not matter because the list is sorted next.
        		mHashPoDnevih = mBus.AgentAktivnost_PripraviPoDnevih(mResult);
    		
          		// naredim data lise
        		mList_Original.clear();
        		mList_Original.addAll(mHashPoDnevih.values());

        		// naredim sort
        		locSortPoDatumu(mList_Original); 

        		// naredim binding
        		if (mAdapter == null) {
        			mAdapter = new AdapterAgentPrometPoDnevih (getActivity(), mList_Original);
        			// nastavi adapter
        			mList.setAdapter(mAdapter);
        		} else {
        			// The list view is pointed back at this adapter if it currently holds a
        			// different one.
        			if (mList.getAdapter() != mAdapter) {
        				mList.setAdapter(mAdapter);
        			}
        			mAdapter.notifyDataSetChanged();
        		}
        		
        	} 
    	}		
	}
	
	/**
	 * REGISTER listener
	 */
    private void RegisterListener() {
        // posluam promene v netxlistenerju 
        mBus.setOnFetchAgentAktivnostListener(new BusWSIQ.OnFetchAgentAktivnostListener () {
			@Override
			public void OnStart() {
				// Runs when a fetch begins, whether it came from onResume, the refresh button or a
				// period change.
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
            
			@Override
			public void OnError(String aErrorText) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(aErrorText);
			}

			@Override
			public void OnSuccess(cResWSIQ_AgentAktivnostObdobje aResult) {
				// If the result carries errors, ShowData shows a toast and the progress header is
				// still hidden afterwards.
				ShowData(aResult);
				linlaHeaderProgress.setVisibility(View.GONE);
			}
        });
    }

    /**
     * UNREGISTER Listener
     */
    private void UnRegisterListener() {
    	if (mBus != null) {
    		mBus.setOnFetchAgentAktivnostListener(null); // unregister listener
    	}
    }
           
    private String GetDayName (Date d) {
    	// Calendar numbers the days 1 for Sunday through 7 for Saturday. Each number maps to a
    	// translated short name, and the Monday text is the starting value.
    	String dText = asc.getTranslatableText().getTranslatedText("Pon");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek == 2) { dText = asc.getTranslatableText().getTranslatedText("Pon");}
		else if (dayOfWeek == 3) { dText = asc.getTranslatableText().getTranslatedText("Tor");} 
		else if (dayOfWeek == 4) { dText = asc.getTranslatableText().getTranslatedText("Sre");}
		else if (dayOfWeek == 5) { dText = asc.getTranslatableText().getTranslatedText("Čet");}
		else if (dayOfWeek == 6) { dText = asc.getTranslatableText().getTranslatedText("Pet");}
		else if (dayOfWeek == 7) { dText = asc.getTranslatableText().getTranslatedText("Sob");}
		else if (dayOfWeek == 1) { dText = asc.getTranslatableText().getTranslatedText("Ned");}
    	
    	return dText;
    }

    /**
     * anonimni comparator
     */
	private void locSortPoDatumu(ArrayList<cRetIQAgentDejavnostPoDnevih> aListToSort) {
		
		// The comparison is made right against left, so rows come out with the newest date first.
		Collections.sort(aListToSort, new Comparator<Object>() {
			
			@Override
			public int compare(Object lhs, Object rhs) {
				cRetIQAgentDejavnostPoDnevih wslhs = (cRetIQAgentDejavnostPoDnevih) lhs;							
				cRetIQAgentDejavnostPoDnevih wsrhs = (cRetIQAgentDejavnostPoDnevih) rhs;
				// po datumu padajoce
				return wsrhs.datum.compareTo(wslhs.datum);
			}
		});
	}
	
	/**
	 * Prikazem toast message
	 * @param aTekst
	 */
	private void showToastMessage(String aTekst) {
		try {
			// A failure while showing the toast, for example when getActivity returns null after
			// the fragment is detached, is only logged.
			Toast.makeText(getActivity(), aTekst, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
  
    
    /**********************************************************************************/
    // Container holder pattern
	public static class cparHolder_AgentAktivnostPoDnevih_View {
		public TextView Dan_Text;
		public TextView Dan_Datum;
		public ImageView Dan_Status;
		public TextView SteviloObiskov;
		public TextView SteviloNarocil;
		public TextView ZnesekNarocil;
		public TextView txtKilometriODDO;
		public TextView txtKilometriSkupaj;
		
		/**
		 * Set again each time the row is bound, so a click always reports the day the row
		 * currently shows.
		 */
		public cRetIQAgentDejavnostPoDnevih mPodatki; 
	}
	
	
	// ArrayAdapter definition
	public class AdapterAgentPrometPoDnevih extends ArrayAdapter<cRetIQAgentDejavnostPoDnevih>{
		private final Activity mActivity;
		private final List<cRetIQAgentDejavnostPoDnevih> mDejavnostPoDnevih;
		/**
		 * Keeps a reference to the caller's list, not a copy. ShowData depends on this when it
		 * refills mList_Original.
		 */
		public AdapterAgentPrometPoDnevih(Activity aContextActivity, List<cRetIQAgentDejavnostPoDnevih> aDejavnostPoDnevih) { 
			super(aContextActivity, R.layout.row_wsiq_delovnidan, aDejavnostPoDnevih);
			mActivity = aContextActivity;
			mDejavnostPoDnevih = aDejavnostPoDnevih;
		}

	@Override
	public View getView(int position, View aRowElement, ViewGroup parent) {
		View rowView = aRowElement;
		cparHolder_AgentAktivnostPoDnevih_View holderParams;

		// Only a new row is inflated, given a holder and a click listener; a recycled row reuses
		// the holder stored in its tag.
		if (rowView == null) {
			LayoutInflater inflater = mActivity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.row_wsiq_delovnidan, null);	

			holderParams = new cparHolder_AgentAktivnostPoDnevih_View();	
			holderParams.Dan_Text = (TextView) rowView.findViewById(R.id.txtDelovniDan_ImeDneva);
			holderParams.Dan_Datum = (TextView) rowView.findViewById(R.id.txtDelovniDan_Datum);
			holderParams.Dan_Status = (ImageView) rowView.findViewById(R.id.imgDelovniDanStatus);
			holderParams.SteviloObiskov = (TextView) rowView.findViewById(R.id.txtDelovniDan_StObiskov);
			holderParams.SteviloNarocil = (TextView) rowView.findViewById(R.id.txtDelovniDan_StNarocil);
			holderParams.ZnesekNarocil = (TextView) rowView.findViewById(R.id.txtDelovniDan_VrednostNarocil);
			holderParams.txtKilometriODDO = (TextView) rowView.findViewById(R.id.txtDelovniDan_KilometriODDO);
			holderParams.txtKilometriSkupaj = (TextView) rowView.findViewById(R.id.txtDelovniDan_KilometriSkupaj);
			
			rowView.setTag(holderParams);
			
		  	// nastavim click listener na vrstico
			rowView.setOnClickListener(ocl_ArtikelVrsticaClick);
			
		} else {
			holderParams = (cparHolder_AgentAktivnostPoDnevih_View) rowView.getTag();
		}

	    // pripravim polnilo. Kot "vezan" adapter
		cRetIQAgentDejavnostPoDnevih tmpPodatekPrometa = mDejavnostPoDnevih.get(position);
		
		holderParams.Dan_Text.setText(GetDayName(tmpPodatekPrometa.datum));
		holderParams.Dan_Datum.setText(sdfGeneral.format(tmpPodatekPrometa.datum));
		holderParams.ZnesekNarocil.setText(dformat2.format(tmpPodatekPrometa.znesekNarocil));
		holderParams.SteviloNarocil.setText(Integer.toString(tmpPodatekPrometa.steviloNarocil));
		holderParams.SteviloObiskov.setText(Integer.toString(tmpPodatekPrometa.steviloObiskov));
        
		holderParams.mPodatki = tmpPodatekPrometa;
		
		// Clears any animation left on a recycled row's status image before the new status is set.
		holderParams.Dan_Status.clearAnimation();
        	
		// There are three states, all read from the first working-day record. With no records the
		// icon is red and the kilometres show " - - ". A record with no end time means the day has
		// started: the icon is violet and only the start reading is shown. Otherwise the icon is
		// green, both readings are shown, and their difference is the total. For example, readings
		// 12500 and 12730 show "12,500 - 12,730" and "230", using the locale's grouping separator.
		if (tmpPodatekPrometa.Analitika.AgentDelovniDan.size() == 0) {
			// brez podatka
			holderParams.Dan_Status.setImageResource(R.drawable.circle_one_filled_red);
			holderParams.txtKilometriODDO.setText(" - - ");
			holderParams.txtKilometriSkupaj.setText("");
			
		} else if (Utils.getIsDateNull(tmpPodatekPrometa.Analitika.AgentDelovniDan.get(0).DatumUraDO)) {
			// delovni dan se je zacel
			holderParams.Dan_Status.setImageResource(R.drawable.circle_one_filled_violet);
			holderParams.txtKilometriODDO.setText(
					String.format("%,d",tmpPodatekPrometa.Analitika.AgentDelovniDan.get(0).KilometriPoStevcuOD) + " - ");
			holderParams.txtKilometriSkupaj.setText("");
		} else {
			// OK - delovni dan konec
			holderParams.Dan_Status.setImageResource(R.drawable.circle_one_filled_green);
			holderParams.txtKilometriODDO.setText(
					String.format("%,d",tmpPodatekPrometa.Analitika.AgentDelovniDan.get(0).KilometriPoStevcuOD) + 
					" - " +
					String.format("%,d",tmpPodatekPrometa.Analitika.AgentDelovniDan.get(0).KilometriPoStevcuDO));
			holderParams.txtKilometriSkupaj.setText(
					String.format("%,d",tmpPodatekPrometa.Analitika.AgentDelovniDan.get(0).KilometriPoStevcuDO - tmpPodatekPrometa.Analitika.AgentDelovniDan.get(0).KilometriPoStevcuOD));
		}

		return rowView;
		}
 	}	
	
	/**
	 * Klik na posamezno vrstico agenta skozi
	 */
	private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The row's holder, stored in its tag by getView, gives access to the data of the row
			// that was clicked.
			cparHolder_AgentAktivnostPoDnevih_View holderParams = (cparHolder_AgentAktivnostPoDnevih_View) v.getTag();
			mListener.OnFragmentWSIQ_AgentAktivnost_PoDnevih_DrillDown(
					holderParams.mPodatki);
		}
	};
	 	
	// listener
	private View.OnClickListener ocl_CellSelected = new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
		}
	};
	
	// listener
	private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			getData();
		}
	};

	// listener
	private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged = 
			new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents() {
		@Override
		public void onCynerioViewSelectContainer_SelectionChanged(String aNewSelection) {
			// The key is always one of the numeric strings set in onCreateView, so it parses to
			// 24, 12, 6, 3, 1 or 0.
			int mTmpSelectVrednost = Integer.parseInt(aNewSelection);
			mSelectedOdmik = mTmpSelectVrednost;
			// povem drugim delom aplikacije
			mListener.OnFragmentWSIQ_AgentAktivnost_PoDnevih_OdmikChanged(mSelectedOdmik);
			// podatke moram osvežiti
			getData();
		}
	};

	/**
	 * The host activity must implement this interface. It receives the clicked day's data and each
	 * new period key.
	 */
	public interface OnFragmentWSIQ_AgentAktivnost_PoDnevih_Events {
		public void OnFragmentWSIQ_AgentAktivnost_PoDnevih_DrillDown(cRetIQAgentDejavnostPoDnevih aVrstica);
		public void OnFragmentWSIQ_AgentAktivnost_PoDnevih_OdmikChanged(int aNewOdmik);
	}	
	
}
