/*
 * Shows a searchable, sortable list of order-analysis records for one group and month offset,
 * loaded through the application's shared web service. onResume registers a result listener and
 * requests page 1. A successful result becomes mList_Original, is copied into mList_Usable, and an
 * adapter is bound over mList_Usable. Sort-bar changes reorder both lists in place, the search box
 * rebuilds mList_Usable as a filtered subset of mList_Original, and the adapter formats each
 * record and colours its plan percentages. The sort column and direction are saved in the user's
 * program settings when the view is destroyed and restored on the next onActivityCreated; the
 * values given to setMesecNazaj, setSkupinaID and setSkupinaNaziv before onResume are the ones the
 * request and the header use.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaOddanihNarocil;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

public class Fragment_Analys_AnalizaOddanihNarocil_Agent extends ListFragment{

	/**
	 * Host activity, cast in onAttach; it receives mList_Original when mRefresh is clicked.
	 */
	private OnOddanaNarocila_Agent_Events mListener;
	/**
	 * Attached to the list view. It hides the soft keyboard on any touch and returns false, so the
	 * list still gets the event for scrolling and clicks.
	 */
	private View.OnTouchListener otlListView;
	
	/**
	 * Preference keys under which the sort column and direction are written in onDestroyView and
	 * read back in onActivityCreated.
	 */
	private final static String bn_CNSortColumn			= 
											"AAON_A_SortColumn";
	private final static String bn_CNSortDirection		= 
											"AAON_A_SortDirection";

	/**
	 * Sort key, matched case-insensitively against the four keys that onCreateView registers with
	 * the sort bar. A value matching none of them makes SortPartnerje leave both lists unchanged.
	 */
	private String mSortColumn 							= "Naziv";
	/**
	 * A value of 1 sorts ascending; any other value sorts descending, through the sign stored in
	 * iPredznak.
	 */
	private int mSortDirection							= 1;
	private ApplicationSingletonClass asc;

	CynerioViewSortContainer mViewSortContainer;
	private CynerioTextView mItems_txt;
	/**
	 * Full list from the last successful result. It stays null until the first success, and the
	 * search watcher checks for that before it does anything.
	 */
	private ArrayList<DSOAnalys_AnalizaOddanihNarocil> mList_Original;
	
	AdapterAnalys_AnalizaOddanihNarocil_Agent mAdapter;
	LinearLayout linlaHeaderProgress;
	/**
	 * Sign multiplier, set by SortPartnerje and read by its comparators: 1 keeps the natural
	 * order, -1 reverses it.
	 */
	public int iPredznak;
	
	private EditText 				  		mtxtSearch		= 
												null;
	private DSOResultAnalys_AnalizaOddanihNarocil	 mResult							= 
												null;
	/**
	 * The adapter's backing list. The same instance is cleared and refilled in place, so
	 * notifyDataSetChanged is enough after filtering or sorting.
	 */
	private ArrayList<DSOAnalys_AnalizaOddanihNarocil> mList_Usable = 
													new ArrayList<DSOAnalys_AnalizaOddanihNarocil>();

	private LinearLayout mTotal_linla;
	private CynerioTextView mTotal_lbl;
	private CynerioTextView mTotal_txt;
	
	/**
	 * Month offset passed to the web-service request; 0 unless set before onResume.
	 */
	private int mMesecNazaj	 					= 0;
	/**
	 * Group ID sent with the request; empty unless set before onResume.
	 */
	private String mSkupinaID						= "";
	private String mSKupinaNaziv					= "";

	/**
	 * Clickable view in the layout; ocl_RefreshData is attached to it in onCreateView.
	 */
	private View mRefresh;
	
	/**
	 * Only the touch listener is built here; every view field is filled later in onCreateView.
	 */
	public Fragment_Analys_AnalizaOddanihNarocil_Agent() 
	{
		otlListView = new View.OnTouchListener(){
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        lHideKeyboard();
		        return false;
		    }
		};
	}
	
	public void setMesecNazaj(int pvalue)
	{
		mMesecNazaj = pvalue;
	}
	
	public int getMesecNazaj()
	{
		return mMesecNazaj;
	}
	
	public void setSkupinaID(String pvalue)
	{
		mSkupinaID = pvalue;
	}
	
	public void setSkupinaNaziv(String pvalue)
	{
		mSKupinaNaziv = pvalue;
	}
	
	/**
	 * Runs after onCreateView, so mTotal_lbl, mTotal_txt and mtxtSearch already exist when their
	 * texts are set below.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);

		// asc is normally already set by onCreateView. Both paths fetch the same singleton from
		// the application context.
		if(asc == null)
		{
			asc = ((CynerioApplication) this.getActivity().
						getApplicationContext()).getSingletonClass();
		}

		if(asc.getUserConfiguration() != null)
		{
			SharedPreferences sSettings = 
						asc.getUserConfiguration().getProgramSettings();
 
			if(sSettings != null)
			{
				// Each key is read only when it is present, so on first use the field initializers
				// stay in force: Naziv, ascending.
				if(sSettings.contains(bn_CNSortColumn))
				{
					mSortColumn = sSettings.getString(bn_CNSortColumn, mSortColumn);
				}
				
				if(sSettings.contains(bn_CNSortDirection))
				{
					mSortDirection = sSettings.getInt(bn_CNSortDirection, 0);
				}
			}
		}
		
		// The total row shows a translated caption next to the group name given through
		// setSkupinaNaziv.
		mTotal_lbl.setText(asc.getTranslatableText().getTranslatedText("Skupina ")); 
		mTotal_txt.setText(mSKupinaNaziv);
		mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Iskanje"));
	}
	
	/**
	 * The host activity must implement OnOddanaNarocila_Agent_Events. If it does not, the cast
	 * failure is rethrown with a clearer message, so attaching fails at once.
	 */
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		try 
		{
			mListener = (OnOddanaNarocila_Agent_Events) activity;
		} 
		catch (ClassCastException e) 
		{
			throw new ClassCastException(activity.toString()
					+ " must implement OnOddanaNarocila_Agent_Events");
		}
	}
	
	/**
	 * Implemented by the host activity; called with the unfiltered list when the mRefresh view is
	 * clicked.
	 */
	public interface OnOddanaNarocila_Agent_Events 
	 {
	   public void onOddanaNarocila_Agent_ShowGraphAgent(ArrayList<DSOAnalys_AnalizaOddanihNarocil> pListAnalizaOddanihNarocil);
	 }
	
	/**
	 * Stores the new column and direction. It re-sorts only once an adapter exists; before the
	 * first result the values are just kept, and ShowMarinasData applies them when data arrives.
	 */
	private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = 
			new CynerioViewSortContainer.CynerioViewSortContainerEvents() 
	{
		
		@Override
		public void onCynerioViewSortContainer_SortChanged(String psColumn,
				int piDirection) 
		{
			mSortColumn = psColumn;
			mSortDirection = piDirection;
			
			if(mAdapter != null)
			{
				SortPartnerje();
				mAdapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Passes mList_Original, unfiltered and in its current sort order, to the host. Before the
	 * first successful result this is null.
	 */
	private View.OnClickListener ocl_RefreshData		= 
			new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					mListener.onOddanaNarocila_Agent_ShowGraphAgent(mList_Original);
				}
			};
			
	/**
	 * Inflates the list layout and wires up the search box, total row, refresh view and sort bar.
	 * The four sort items pair a translated caption with the key that SortPartnerje switches on.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, 
                             ViewGroup container, 
                             Bundle savedInstanceState) 
	{
		View root = 
					inflater.inflate(	R.layout.listview_with_search_and_sortbar, 
										container, 
										false);

		linlaHeaderProgress = root.findViewById(R.id.linlaHeaderProgress);
		
		mtxtSearch = root.findViewById(R.id.searchBox);
		mtxtSearch.addTextChangedListener(twPhone);
		
		mTotal_linla = root.findViewById(R.id.linlaTotal);
		mTotal_lbl = root.findViewById(R.id.lblTotal);
		mTotal_txt = root.findViewById(R.id.txtTotal);
		mItems_txt = root.findViewById(R.id.txtItems);
		// The total row is always shown; its texts are filled in onActivityCreated.
		mTotal_linla.setVisibility(View.VISIBLE);
		
		mRefresh = root.findViewById(R.id.linlaRefreshButton);
		mRefresh.setOnClickListener(ocl_RefreshData);
		
		mViewSortContainer = (CynerioViewSortContainer) root.
									findViewById(R.id.mvscContainer);
		
		// asc is resolved here as well because this method runs before onActivityCreated and needs
		// the translations for the sort captions.
		if(asc == null)
		{
			asc = ((CynerioApplication) this.getActivity().
						getApplicationContext()).getSingletonClass();
		}
		
		mViewSortContainer.addSortItem(
				asc.getTranslatableText().getTranslatedText("Naziv"), 
				"Naziv", 1);
		
		mViewSortContainer.addSortItem(
				asc.getTranslatableText().getTranslatedText("Vrednost"), 
				"RacVrednostRacunov", 0);
		
		mViewSortContainer.addSortItem(
				asc.getTranslatableText().getTranslatedText("RVC"), 
				"RacRVCRacunov", 0);
		
		mViewSortContainer.addSortItem(
				asc.getTranslatableText().getTranslatedText("Neizdobavljeno"), 
				"DobVrednostNeizdobav", 0);
		
		mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);
		
		// android.R.id.list is the ListView that ListFragment binds to. Touching it hides the
		// keyboard opened by the search box.
		root.findViewById(android.R.id.list).setOnTouchListener(otlListView);
		return root;
	};
	
	/**
	 * Every resume registers the listener again and requests page 1, so returning to the fragment
	 * reloads the data. Registration must come first so the result has somewhere to go.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		RegisterListener();
		try {
			// Any exception from starting the request is printed and swallowed, so onResume still
			// completes.
			GetData(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the listener once state is saved, so results that arrive later are not delivered to
	 * this fragment; the next onResume registers it again.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		UnRegisterListener();
	}
	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		
		// Detaches from the web service, then saves the sort state. Any failure while saving is
		// printed and ignored; commit writes the values synchronously.
		UnRegisterListener();
		try
		{
			SharedPreferences.Editor editPreferences = 
									asc.getUserConfiguration().getProgramSettings().edit();
			editPreferences.putString(bn_CNSortColumn, mSortColumn);
			editPreferences.putInt(bn_CNSortDirection, mSortDirection);
			editPreferences.commit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Sets this fragment's callbacks on the shared web service; UnRegisterListener sets them back
	 * to null. OnStart shows the progress row, and OnSuccess and OnError both hide it before
	 * handling the result.
	 */
	private void RegisterListener()
	{
		asc.getWebService().setOnAnalys_AnalizaOddanihNarocil_AgentUpdateListener(new WebService.OnAnalys_AnalizaOddanihNarocil_AgentUpdateListener() {
			
			@Override
			public void OnSuccess(DSOResultAnalys_AnalizaOddanihNarocil pResult) 
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				ShowMarinasData(pResult);
			}
			
			@Override
			public void OnStart() 
			{
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int code, String msg) 
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(msg);
			}
		});
	}
	
	/**
	 * A null result is ignored. When HasErrors is set, ErrorMessage is shown as a toast and the
	 * previous list stays on screen. Otherwise the returned list replaces mList_Original and the
	 * adapter is rebuilt.
	 */
	private void ShowMarinasData(DSOResultAnalys_AnalizaOddanihNarocil pResult)
	{
		if(pResult != null)
		{
			if(pResult.HasErrors)
			{
				showToastMessage(pResult.ErrorMessage);
			}
			else
			{
				mResult = pResult;
				// This is a plain reference assignment, so the sorts below reorder the result
				// object's own list.
				this.mList_Original = pResult.AnalizaOddanihNarocil;
				mList_Usable.clear();
				
				// mList_Usable was just cleared, so in effect only mList_Original is sorted here;
				// the copy made below inherits that order.
				SortPartnerje();
				
				// Any text already in the search box is not applied to new data; the full list is
				// shown until the text changes again.
				mList_Usable.addAll(mList_Original);
				mItems_txt.setText(Integer.toString(mList_Usable.size()));
				// A new adapter is created for each successful result. It wraps mList_Usable
				// itself, so later in-place changes appear after notifyDataSetChanged.
				mAdapter = new AdapterAnalys_AnalizaOddanihNarocil_Agent(this.getActivity(),mList_Usable);
				setListAdapter(mAdapter);
			}
		}
	}

	/**
	 * Sorts mList_Original and mList_Usable in place by mSortColumn. For example, with
	 * RacVrednostRacunov values 5.0 and 2.0, Double.compare gives 1; with direction 1 that stays 1
	 * and 2.0 comes first, otherwise it becomes -1 and 5.0 comes first. Collections.sort is
	 * stable, so equal keys keep their relative order.
	 */
	public void SortPartnerje()
	{
		iPredznak = -1;
		if(mSortDirection == 1)
		{
			iPredznak = 1;
		}
				
		// Each branch sorts both lists with the same key, so the filtered view and the full list
		// stay in the same order.
		if(mSortColumn.equalsIgnoreCase("Naziv"))
		{
			Collections.sort(mList_Original, new Comparator<Object>()
			{
				public int compare(Object o1, Object o2)
				{
					DSOAnalys_AnalizaOddanihNarocil obj1 = 
							(DSOAnalys_AnalizaOddanihNarocil) o1;
					
					DSOAnalys_AnalizaOddanihNarocil	obj2 = 
							(DSOAnalys_AnalizaOddanihNarocil)o2;
					
					// Comparison ignores case: "abc" and "ABC" compare equal and keep their
					// current relative order.
					return iPredznak * obj1.Naziv.compareToIgnoreCase(obj2.Naziv);
				}
			});
			
			Collections.sort(mList_Usable, new Comparator<Object>()
					{
						public int compare(Object o1, Object o2)
						{
							DSOAnalys_AnalizaOddanihNarocil obj1 = 
									(DSOAnalys_AnalizaOddanihNarocil) o1;
							
							DSOAnalys_AnalizaOddanihNarocil	obj2 = 
									(DSOAnalys_AnalizaOddanihNarocil)o2;
							
							return iPredznak * obj1.Naziv.compareToIgnoreCase(obj2.Naziv);
						}
					});
		}
		else if(mSortColumn.equalsIgnoreCase("RacVrednostRacunov"))
		{
			Collections.sort(mList_Original, new Comparator<Object>()
			{
				public int compare(Object o1, Object o2)
				{
					DSOAnalys_AnalizaOddanihNarocil obj1 = 
							(DSOAnalys_AnalizaOddanihNarocil) o1;
					
					DSOAnalys_AnalizaOddanihNarocil	obj2 = 
							(DSOAnalys_AnalizaOddanihNarocil)o2;
					
					// Numeric columns use Double.compare, which orders values consistently even
					// when they are equal or NaN.
					return iPredznak * Double.compare(obj1.RacVrednostRacunov, 
							obj2.RacVrednostRacunov);
				}
			});
			
			Collections.sort(mList_Usable, new Comparator<Object>()
					{
						public int compare(Object o1, Object o2)
						{
							DSOAnalys_AnalizaOddanihNarocil obj1 = 
									(DSOAnalys_AnalizaOddanihNarocil) o1;
							
							DSOAnalys_AnalizaOddanihNarocil	obj2 = 
									(DSOAnalys_AnalizaOddanihNarocil)o2;
							
							return iPredznak * Double.compare(obj1.RacVrednostRacunov, 
									obj2.RacVrednostRacunov);
						}
					});
		}
		else if(mSortColumn.equalsIgnoreCase("RacRVCRacunov"))
		{
			Collections.sort(mList_Original, new Comparator<Object>()
			{
				public int compare(Object o1, Object o2)
				{
					DSOAnalys_AnalizaOddanihNarocil obj1 = 
							(DSOAnalys_AnalizaOddanihNarocil) o1;
					
					DSOAnalys_AnalizaOddanihNarocil	obj2 = 
							(DSOAnalys_AnalizaOddanihNarocil)o2;
					
					return iPredznak * Double.compare(obj1.RacRVCRacunov, 
							obj2.RacRVCRacunov);
				}
			});
			
			Collections.sort(mList_Usable, new Comparator<Object>()
					{
						public int compare(Object o1, Object o2)
						{
							DSOAnalys_AnalizaOddanihNarocil obj1 = 
									(DSOAnalys_AnalizaOddanihNarocil) o1;
							
							DSOAnalys_AnalizaOddanihNarocil	obj2 = 
									(DSOAnalys_AnalizaOddanihNarocil)o2;
							
							return iPredznak * Double.compare(obj1.RacRVCRacunov, 
									obj2.RacRVCRacunov);
						}
					});
		}
		else if(mSortColumn.equalsIgnoreCase("DobVrednostNeizdobav"))
		{
			Collections.sort(mList_Original, new Comparator<Object>()
			{
				public int compare(Object o1, Object o2)
				{
					DSOAnalys_AnalizaOddanihNarocil obj1 = 
							(DSOAnalys_AnalizaOddanihNarocil) o1;
					
					DSOAnalys_AnalizaOddanihNarocil	obj2 = 
							(DSOAnalys_AnalizaOddanihNarocil)o2;
					
					return iPredznak * Double.compare(obj1.DobVrednostNeizdobav, 
							obj2.DobVrednostNeizdobav);
				}
			});
			
			Collections.sort(mList_Usable, new Comparator<Object>()
					{
						public int compare(Object o1, Object o2)
						{
							DSOAnalys_AnalizaOddanihNarocil obj1 = 
									(DSOAnalys_AnalizaOddanihNarocil) o1;
							
							DSOAnalys_AnalizaOddanihNarocil	obj2 = 
									(DSOAnalys_AnalizaOddanihNarocil)o2;
							
							return iPredznak * Double.compare(obj1.DobVrednostNeizdobav, 
									obj2.DobVrednostNeizdobav);
						}
					});
		}
	}

	
	/**
	 * Starts the request. The result arrives later through the callbacks set in RegisterListener,
	 * which is why onResume registers them first. Only page 1 is requested here.
	 */
	private void GetData(int pPageNo)
	{
		asc.getWebService().getAnalys_AnalizaOddanihNarocil_Agent(
				this.mSkupinaID, 
				this.mMesecNazaj, 
				pPageNo);
	}
	
	/**
	 * The asc check makes this harmless when it is called before asc has been resolved.
	 */
	private void UnRegisterListener()
	{
		if(asc != null)
		{
			asc.webService.setOnAnalys_AnalizaOddanihNarocil_AgentUpdateListener(null);
		}
	}
	
	/**
	 * Shows a long toast. Any exception while creating or showing it is printed and ignored.
	 */
	private void showToastMessage(String msg)
	{
		try
		{
			Toast.makeText(this.getActivity(), msg, Toast.LENGTH_LONG).show();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Search watcher. Empty text restores the full list. Otherwise it keeps the entries whose
	 * Naziv contains the text, ignoring case: "ab" matches "Cab" and "ABC" but not "a-b". The item
	 * count is refreshed either way. Typing before the first result does nothing, because
	 * mList_Original is still null.
	 */
	private TextWatcher twPhone   = new TextWatcher() 
	{	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
			String search = mtxtSearch.getText().toString();
			// The text is read from mtxtSearch rather than from s; both hold the same content at
			// this point.
			if(search.length() == 0)
			{
				if(mList_Usable != null && mList_Original != null)
				{
					mList_Usable.clear();
					mList_Usable.addAll(mList_Original);
					
					mItems_txt.setText(Integer.toString(mList_Usable.size()));
					mAdapter.notifyDataSetChanged();
				}
			}
			else
			{
				if(mList_Usable != null && mList_Original != null)
				{
					mList_Usable.clear();
					// Both the search text and each Naziv are lowercased, which makes the match
					// case-insensitive.
					search = search.toLowerCase();
					
					for(int i=0;i< mList_Original.size();i++)
					{
						// Entries are scanned in mList_Original's current order, so the filtered
						// list stays sorted.
						if(mList_Original.get(i).Naziv.toLowerCase().
								contains(search))
						{
							mList_Usable.add(mList_Original.get(i));
						}
					}

					mItems_txt.setText(Integer.toString(mList_Usable.size()));
					mAdapter.notifyDataSetChanged();
				}
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) 
		{
		}
		
		@Override
		public void afterTextChanged(Editable s) 
		{
		}
	};
	
	/**
	 * Hides the keyboard only when the activity has a focused view. Any failure is logged as a
	 * warning and ignored.
	 */
	private void lHideKeyboard()
	{
		try
		{
			if(this.getActivity().getCurrentFocus() != null)
			{
				InputMethodManager imm = 
					(InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch(Exception ex)
		{
			Log.w("PL-HidesoftInput", ex.toString());
		}
	}
	
	/**
	 * An inner, non-static adapter class, so it can use the fragment's asc to translate the row
	 * captions. It binds each record to one row layout.
	 */
	public class AdapterAnalys_AnalizaOddanihNarocil_Agent extends ArrayAdapter<DSOAnalys_AnalizaOddanihNarocil>
	{
		private final Activity mActivity;
		private final List<DSOAnalys_AnalizaOddanihNarocil> mPartners;
		/**
		 * Formatter with grouping on and exactly two fraction digits. For example, 1234.5 becomes
		 * "1,234.50" in an English locale; the separators follow the default locale.
		 */
		NumberFormat 	dformat2  		= NumberFormat.getInstance();
		
		public AdapterAnalys_AnalizaOddanihNarocil_Agent(Activity activity,	List<DSOAnalys_AnalizaOddanihNarocil> plist) 
		{
			super(activity, R.layout.row_analysis_oddanihprodajnihnarocil, plist);
			
			mActivity = activity;
			mPartners = plist;
			
			// With the minimum and maximum both set to 2, whole numbers also show two decimals: 7
			// becomes "7.00".
			dformat2.setGroupingUsed(true);
            dformat2.setMaximumFractionDigits(2);
            dformat2.setMinimumFractionDigits(2);
		}
		
		/**
		 * Size of the list passed in, which is mList_Usable, so filtering changes the number of
		 * rows.
		 */
		@Override
		public int getCount()
		{
			return mPartners.size();
		}
		
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) 
		{
			cparHolderDSAnalizaOddanihNarocil_Agent cparHolder = null;
			// A new row is inflated once, its value views are cached in the holder, and its static
			// captions are translated only here. Recycled rows take the holder from the tag and
			// only have their values rebound.
			if (convertView == null) 
			{
				convertView = mActivity.getLayoutInflater().inflate(R.layout.row_analysis_oddanihprodajnihnarocil, null);
				
				cparHolder 										= new cparHolderDSAnalizaOddanihNarocil_Agent();
				cparHolder.Title								= (TextView)convertView.findViewById(R.id.txtTitle_ForHeader);
				cparHolder.VrednostRacunov						= (TextView)convertView.findViewById(R.id.txtPromet_Racuni);
				cparHolder.VrednostDobavljeno					= (TextView)convertView.findViewById(R.id.txtDobavljenoBlago);
				cparHolder.VrednostNedobavljeno					= (TextView)convertView.findViewById(R.id.txtNedobavljenoBlago);
				cparHolder.VrednostNarocil						= (TextView)convertView.findViewById(R.id.txtVrednostNarocil);
				cparHolder.RVC_Racuni							= (TextView)convertView.findViewById(R.id.txtRVC_Racuni);
				cparHolder.Plan									= (TextView)convertView.findViewById(R.id.txtPlan);
				cparHolder.Dosezeno_Narocila					= (TextView)convertView.findViewById(R.id.txtDosezenoPlan_Narocila);
				cparHolder.Dosezeno_Dobavnice					= (TextView)convertView.findViewById(R.id.txtDosezenoPlan_Dobavnice);
				cparHolder.Dosezeno_Racuni						= (TextView)convertView.findViewById(R.id.txtDosezenoPlan_Racuni);
				cparHolder.Dosezeno_PlanRVC						= (TextView)convertView.findViewById(R.id.txtDosezenoPlan_RVC);
				cparHolder.PlanRVC								= (TextView)convertView.findViewById(R.id.txtPlanRVC);
				cparHolder.PretekloLeto_VrednostRacunov			= (TextView)convertView.findViewById(R.id.txtPrometLani);
				cparHolder.PretekloLeto_RVC						= (TextView)convertView.findViewById(R.id.txtRVCLani);
				cparHolder.PretekloLeto_VrednostNarocil			= (TextView)convertView.findViewById(R.id.txtPretekloLetoVrednostNarocil);
				cparHolder.PretekloLeto_TrendRastiNarocil		= (TextView)convertView.findViewById(R.id.txtPretekloLetoTrendRastiNarocil);
				cparHolder.Prodaja								= (TextView)convertView.findViewById(R.id.lblProdaja);
				cparHolder.TrendRasti							= (TextView)convertView.findViewById(R.id.txtTrendRasti);
				cparHolder.GP									= (TextView)convertView.findViewById(R.id.txtGP);
				cparHolder.GP_Lani								= (TextView)convertView.findViewById(R.id.txtGPLani);
				cparHolder.imgTrendRasti						= (ImageView)convertView.findViewById(R.id.imgTrendRasti);
				cparHolder.imgPretekloLetoTrendRasti			= (ImageView)convertView.findViewById(R.id.imgPretekloLetoTrendRastiNarocil);
				cparHolder.StNarocil							= (TextView)convertView.findViewById(R.id.txtStNarocil);
				cparHolder.StNarocilNaDan						= (TextView)convertView.findViewById(R.id.txtStNarocilNaDan);
				cparHolder.StKupcev								= (TextView)convertView.findViewById(R.id.txtStKupcev);
				cparHolder.StArtiklov							= (TextView)convertView.findViewById(R.id.txtStArtiklov);
				cparHolder.Dobropisi_Promet						= (TextView)convertView.findViewById(R.id.txtPromet_Dobropisi);
				cparHolder.Dobropisi_RVC						= (TextView)convertView.findViewById(R.id.txtRVC_Dobropisi);
				cparHolder.ZD_VrednostZaklucnic					= (TextView)convertView.findViewById(R.id.txtZadnjiDan_VrednostZakljucnic);
				cparHolder.ZD_SteviloZakljucnic					= (TextView)convertView.findViewById(R.id.txtZadnjiDan_SteviloZakljucnic);
				cparHolder.ZD_SteviloPostavk	  				= (TextView)convertView.findViewById(R.id.txtZadnjiDan_SteviloPostavk);
				cparHolder.ID_GPRacunov	  						= (TextView)convertView.findViewById(R.id.txtID_GP);
				cparHolder.ID_RVC								= (TextView)convertView.findViewById(R.id.txtID_RVC_Dobropisi);
				cparHolder.ID_RVCRacunov						= (TextView)convertView.findViewById(R.id.txtID_RVC_Racuni);
				cparHolder.ID_Vrednost							= (TextView)convertView.findViewById(R.id.txtID_Promet_Dobropisi);
				
				((TextView)convertView.findViewById(R.id.lblPromet_Racuni)).
				setText(asc.getTranslatableText().getTranslatedText("Vrednost računov")); 
				
				((TextView)convertView.findViewById(R.id.lblDobavljenoBlago)).
				setText(asc.getTranslatableText().getTranslatedText("Dobavljeno blago")); 
				
				((TextView)convertView.findViewById(R.id.lblNedobavljenoBlago)).
				setText(asc.getTranslatableText().getTranslatedText("Nedobavljeno blago")); 
				
				((TextView)convertView.findViewById(R.id.lblVrednostNarocil)).
				setText(asc.getTranslatableText().getTranslatedText("Vrednost naročil")); 
				
				((TextView)convertView.findViewById(R.id.lblRVC_Racuni)).
				setText(asc.getTranslatableText().getTranslatedText("RVC - Računi")); 
				
				((TextView)convertView.findViewById(R.id.lblGP)).
				setText(asc.getTranslatableText().getTranslatedText("Gross Profit")); 
				
				((TextView)convertView.findViewById(R.id.lblProdaja)).
				setText(asc.getTranslatableText().getTranslatedText("Prodaja")); 
				
				((TextView)convertView.findViewById(R.id.lblPlanLabel)).
				setText(asc.getTranslatableText().getTranslatedText("Plan")); 
				
				((TextView)convertView.findViewById(R.id.lblPlan)).
				setText(asc.getTranslatableText().getTranslatedText("Plan")); 
				
				((TextView)convertView.findViewById(R.id.lblDosezenoPlan_Narocila)).
				setText(asc.getTranslatableText().getTranslatedText("Doseženo - Naročila")); 
				
				((TextView)convertView.findViewById(R.id.lblDosezenoPlan_Dobavnice)).
				setText(asc.getTranslatableText().getTranslatedText("Doseženo - Dobavnice")); 
				
				((TextView)convertView.findViewById(R.id.lblDosezenoPlan_Racuni)).
				setText(asc.getTranslatableText().getTranslatedText("Doseženo - Računi")); 
				
				((TextView)convertView.findViewById(R.id.lblDosezenoPlan_RVC)).
				setText(asc.getTranslatableText().getTranslatedText("Doseženo - RVC")); 
				
				((TextView)convertView.findViewById(R.id.lblPlanRVC)).
				setText(asc.getTranslatableText().getTranslatedText("Plan RVC")); 
				
				((TextView)convertView.findViewById(R.id.lblTitle_PrimerjavaSPrejsnjimObdobjem)).
				setText(asc.getTranslatableText().getTranslatedText("Primerjava s preteklim obdobjem")); 
				
				((TextView)convertView.findViewById(R.id.lblPrometLani)).
				setText(asc.getTranslatableText().getTranslatedText("Promet lani")); 
				
				((TextView)convertView.findViewById(R.id.lblRVCLani)).
				setText(asc.getTranslatableText().getTranslatedText("RVC lani")); 
				
				((TextView)convertView.findViewById(R.id.lblGPLani)).
				setText(asc.getTranslatableText().getTranslatedText("Gross Profit")); 
				
				((TextView)convertView.findViewById(R.id.lblTrendRasti)).
				setText(asc.getTranslatableText().getTranslatedText("Trend rasti")); 
				
				((TextView)convertView.findViewById(R.id.lblPretekloLetoVrednostNarocil)).
				setText(asc.getTranslatableText().getTranslatedText("Vrednost naročil lani")); 
				
				((TextView)convertView.findViewById(R.id.lblPretekloLetoTrendRasti)).
				setText(asc.getTranslatableText().getTranslatedText("Trend rasti naročil lani")); 
				
				((TextView)convertView.findViewById(R.id.lblZadnjiDanNarocila)).
				setText(asc.getTranslatableText().getTranslatedText("Zadnji dan - Naročila")); 
				
				((TextView)convertView.findViewById(R.id.lblZadnjiDan_VrednostZakljucnic)).
				setText(asc.getTranslatableText().getTranslatedText("Vrednost zaključnic")); 
				
				((TextView)convertView.findViewById(R.id.lblZadnjiDan_SteviloZakljucnic)).
				setText(asc.getTranslatableText().getTranslatedText("Število zaključnic")); 
				
				((TextView)convertView.findViewById(R.id.lblZadnjiDan_SteviloPostavk)).
				setText(asc.getTranslatableText().getTranslatedText("Število postavk")); 
				
				((TextView)convertView.findViewById(R.id.lblAnalitikaNarocil)).
				setText(asc.getTranslatableText().getTranslatedText("Analitika naročil")); 
				
				((TextView)convertView.findViewById(R.id.lblStNarocil)).
				setText(asc.getTranslatableText().getTranslatedText("Število naročil")); 
				
				((TextView)convertView.findViewById(R.id.lblStNarocilNaDan)).
				setText(asc.getTranslatableText().getTranslatedText("Število naročil/Dan")); 
				
				((TextView)convertView.findViewById(R.id.lblSteviloKupcev)).
				setText(asc.getTranslatableText().getTranslatedText("Število kupcev")); 
				
				((TextView)convertView.findViewById(R.id.lblStArtiklov)).
				setText(asc.getTranslatableText().getTranslatedText("Število artiklov")); 
				
				((TextView)convertView.findViewById(R.id.lblDobropisi)).
				setText(asc.getTranslatableText().getTranslatedText("Dobropisi")); 
				
				((TextView)convertView.findViewById(R.id.lblPromet_Dobropisi)).
				setText(asc.getTranslatableText().getTranslatedText("Promet - Dobropisi")); 
				
				((TextView)convertView.findViewById(R.id.lblRVC_Dobropisi)).
				setText(asc.getTranslatableText().getTranslatedText("RVC - Dobropisi")); 
				
				((TextView)convertView.findViewById(R.id.lblID_GP)).
				setText(asc.getTranslatableText().getTranslatedText("Gross profit z ID")); 
				
				((TextView)convertView.findViewById(R.id.lblID_Promet_Dobropisi)).
				setText(asc.getTranslatableText().getTranslatedText("Vrednost int. dobropisi")); 
				
				((TextView)convertView.findViewById(R.id.lblID_RVC_Dobropisi)).
				setText(asc.getTranslatableText().getTranslatedText("RVC int. dobropisi"));
				
				((TextView)convertView.findViewById(R.id.lblID_RVC_Racuni)).
				setText(asc.getTranslatableText().getTranslatedText("RVC računi z ID")); 
				
				// The tag keeps the holder with the row view, so later recycling skips the
				// findViewById lookups.
				convertView.setTag(cparHolder);
			}
			else
			{
				cparHolder 		= (cparHolderDSAnalizaOddanihNarocil_Agent) convertView.getTag();
			}
			
			// Currency amounts get ValutaID appended, percentages get " %", and counts are written
			// with Integer.toString, without grouping.
			DSOAnalys_AnalizaOddanihNarocil OANObject = mPartners.get(pos);
			cparHolder.Title.setText(OANObject.Naziv);
			cparHolder.VrednostRacunov.setText(dformat2.format(OANObject.RacVrednostRacunov) + " " + OANObject.ValutaID);
			cparHolder.VrednostDobavljeno.setText(dformat2.format(OANObject.DobVrednostDobavnic) + " " + OANObject.ValutaID);
			cparHolder.VrednostNedobavljeno.setText(dformat2.format(OANObject.DobVrednostNeizdobav) + " " + OANObject.ValutaID);
			cparHolder.VrednostNarocil.setText(dformat2.format(OANObject.ZakVrednostZakljucnic) + " " + OANObject.ValutaID);
			cparHolder.RVC_Racuni.setText(dformat2.format(OANObject.RacRVCRacunov) + " " + OANObject.ValutaID);
			cparHolder.Plan.setText(dformat2.format(OANObject.PlanProdajeVrednost) + " " + OANObject.ValutaID);
			cparHolder.Dosezeno_Narocila.setText(dformat2.format(OANObject.PlanProdajeOdstotekRealiziranoPoZakljucnicah) + " %");
			cparHolder.Dosezeno_Dobavnice.setText(dformat2.format(OANObject.PlanProdajeOdstotekRealiziranoPoDobavnicah) + " %");
			cparHolder.Dosezeno_Racuni.setText(dformat2.format(OANObject.PlanProdajeOdstotekRealiziranoPoRacunih) + " %");
			cparHolder.PlanRVC.setText(dformat2.format(OANObject.PlanProdajeRVC) + " " + OANObject.ValutaID);
			cparHolder.Dosezeno_PlanRVC.setText(dformat2.format(OANObject.PlanProdajeOdstotekRealiziranoPoRVC) + " %");
			cparHolder.PretekloLeto_VrednostRacunov.setText(dformat2.format(OANObject.PretekloLetoVrednostRacunov) +" " + OANObject.ValutaID);
			cparHolder.PretekloLeto_RVC.setText(dformat2.format(OANObject.PretekloLetoRVCRacunov) + " " + OANObject.ValutaID);
			cparHolder.GP.setText(dformat2.format(OANObject.RacGrossProfit) + " %");
			cparHolder.GP_Lani.setText(dformat2.format(OANObject.PretekloLetoGrossProfit) + " %");
			cparHolder.PretekloLeto_VrednostNarocil.setText(dformat2.format(OANObject.PretekloLetoVrednostZakljucnic) + " " + OANObject.ValutaID);
			cparHolder.PretekloLeto_TrendRastiNarocil.setText(dformat2.format(OANObject.TrendRastiVrednostiZakljucnic) + " %");
			cparHolder.TrendRasti.setText(dformat2.format(OANObject.TrendRastiVrednostiRacunov) + " %");
			cparHolder.StNarocil.setText(Integer.toString(OANObject.ZakSteviloZakljucnic));
			// This average is formatted like the amounts, with two decimals: 3 becomes "3.00".
			cparHolder.StNarocilNaDan.setText(dformat2.format(OANObject.ZakPovprecnoSteviloZakljucnicNaDan));
			cparHolder.StKupcev.setText(Integer.toString(OANObject.DobSteviloRazlicnihKupcevNaDobavnicah));
			cparHolder.StArtiklov.setText(Integer.toString(OANObject.DobSteviloRazlicnihArtiklovNaDobavnicah));
			cparHolder.Dobropisi_Promet.setText(dformat2.format(OANObject.RacVrednostDobropisov) + " " + OANObject.ValutaID);
			cparHolder.Dobropisi_RVC.setText(dformat2.format(OANObject.RacRVCDobropisov) + " " + OANObject.ValutaID);
			cparHolder.ZD_VrednostZaklucnic.setText(dformat2.format(OANObject.ZadnjiDanVrednostZakljucnic) + " " + OANObject.ValutaID);
			cparHolder.ZD_SteviloZakljucnic.setText(Integer.toString(OANObject.ZadnjiDanSteviloZakljucnic));
			cparHolder.ZD_SteviloPostavk.setText(Integer.toString(OANObject.ZadnjiDanSteviloPostavkZakljucnic));
			cparHolder.ID_GPRacunov.setText(dformat2.format(OANObject.RacGPRacuniZInternimiDobropisi) + " %");
			cparHolder.ID_RVC.setText(dformat2.format(OANObject.RacRVCInterniDobropisi) + " " + OANObject.ValutaID);
			cparHolder.ID_RVCRacunov.setText(dformat2.format(OANObject.RacRVCRacuniZInternimiDobropisi) + " " + OANObject.ValutaID);
			cparHolder.ID_Vrednost.setText(dformat2.format(OANObject.RacVrednostInterniDobropisi) + " " + OANObject.ValutaID);
			
			// A trend of zero or less shows the negative arrow; only a strictly positive value
			// shows the positive one. For example, 0.0 shows the negative arrow.
			if(OANObject.TrendRastiVrednostiRacunov <= 0.0)
			{
				cparHolder.imgTrendRasti.setImageResource(R.drawable.arrownegative);	
			}
			else
			{
				cparHolder.imgTrendRasti.setImageResource(R.drawable.arrowpositive);
			}
			
			if(OANObject.TrendRastiVrednostiZakljucnic <= 0.0)
			{
				cparHolder.imgPretekloLetoTrendRasti.setImageResource(R.drawable.arrownegative);	
			}
			else
			{
				cparHolder.imgPretekloLetoTrendRasti.setImageResource(R.drawable.arrowpositive);
			}
			
			// Odstotek realiziranosti glede na dobavnice
   		 	int attrNegative;
   		 	int attrRealizacija;
   		 	// Colours are resolved from the current theme on each bind. The single TypedValue is
   		 	// reused, so each data value is read immediately after its resolveAttribute call,
   		 	// before the next call overwrites it.
   		 	TypedValue mTypedValue 		= new TypedValue();
   		 	Resources.Theme theme = getContext().getTheme();
   		 	theme.resolveAttribute(R.attr.NegativeRed, mTypedValue, true); 
   		 	attrNegative 				= mTypedValue.data;
   		 	theme.resolveAttribute(R.attr.PositiveGreen, mTypedValue, true); 
   		 	attrRealizacija 			= mTypedValue.data;

   		 	// Strictly greater than 100: a delivery-note percentage of exactly 100.0 shows the
   		 	// negative colour, while the three checks below use >= and treat 100.0 as reached.
   		 	if(OANObject.PlanProdajeOdstotekRealiziranoPoDobavnicah > 100.0)
   		 	{
   		 		cparHolder.Dosezeno_Dobavnice.setTextColor(attrRealizacija);
   		 	}
   		 	else
   		 	{
   		 		cparHolder.Dosezeno_Dobavnice.setTextColor(attrNegative);
   		 	}
   		 	
   		 	// Each percentage view gets a colour in both branches on every bind, so a recycled row
   		 	// never keeps the previous record's colour.
   		 	if(OANObject.PlanProdajeOdstotekRealiziranoPoRacunih >= 100.0)
   		 	{
   		 		cparHolder.Dosezeno_Racuni.setTextColor(attrRealizacija);
   		 	}
   		 	else
   		 	{
   		 		cparHolder.Dosezeno_Racuni.setTextColor(attrNegative);
   		 	}
   		 	
   		 	if(OANObject.PlanProdajeOdstotekRealiziranoPoZakljucnicah >= 100.0)
   		 	{
   		 		cparHolder.Dosezeno_Narocila.setTextColor(attrRealizacija);
   		 	}
   		 	else
   		 	{
   		 		cparHolder.Dosezeno_Narocila.setTextColor(attrNegative);
   		 	}
   		 	
   		 	if(OANObject.PlanProdajeOdstotekRealiziranoPoRVC >= 100.0)
   		 	{
   		 		cparHolder.Dosezeno_PlanRVC.setTextColor(attrRealizacija);
   		 	}
   		 	else
   		 	{
   		 		cparHolder.Dosezeno_PlanRVC.setTextColor(attrNegative);
   		 	}
   		 	
			// The same view is returned whether it was newly inflated or recycled; only its bound
			// values differ.
			return convertView;
		}
	}
	
	/**
	 * Static view holder, one per row view, stored as that view's tag. Its fields are filled once,
	 * when the row is inflated.
	 */
	public static class cparHolderDSAnalizaOddanihNarocil_Agent 
	{
		protected TextView 		Title;
		protected TextView 		VrednostRacunov;
		protected TextView 		VrednostDobavljeno;
		protected TextView 		VrednostNedobavljeno;
		protected TextView 		VrednostNarocil;
		protected TextView 		RVC_Racuni;
		protected TextView		Plan;
		protected TextView		Dosezeno_Narocila;
		protected TextView		Dosezeno_Dobavnice;
		protected TextView		Dosezeno_Racuni;
		protected TextView		Dosezeno_PlanRVC;
		protected TextView		PlanRVC;
		protected TextView		PretekloLeto_VrednostRacunov;
		protected TextView 		PretekloLeto_RVC;
		protected TextView 		PretekloLeto_VrednostNarocil;
		protected TextView 		PretekloLeto_TrendRastiNarocil;
		protected TextView 		Prodaja;
		protected TextView 		TrendRasti;
		protected TextView 		GP;
		protected TextView 		GP_Lani;
		protected ImageView		imgTrendRasti;
		protected ImageView		imgPretekloLetoTrendRasti;
		protected TextView 		StNarocil;
		protected TextView 		StNarocilNaDan;
		protected TextView 		StKupcev;
		protected TextView 		StArtiklov;
		protected TextView		Dobropisi_Promet;
		protected TextView 		Dobropisi_RVC;
		protected TextView		ZD_VrednostZaklucnic;
		protected TextView 		ZD_SteviloZakljucnic;
		protected TextView 		ZD_SteviloPostavk;
		protected TextView 		ID_GPRacunov;
		protected TextView 		ID_RVC;
		protected TextView 		ID_RVCRacunov;
		protected TextView 		ID_Vrednost;
	}
}
