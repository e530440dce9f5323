/*
 * Shows a searchable, paged list of dbcWSIQ_Artikel records fetched through BusWSIQ, and lets the
 * user add or drop each record from the entry list held in the cProdajniRegal passed to
 * setParameters. Typing in the search box resets paging and requests a first chunk of 40 rows.
 * Each chunk reaches the registered fetch listener and goes to showAnalysData, which either
 * replaces or extends the list and copies it into the application-wide cache, so onResume without
 * search text can redraw without a request. Scrolling past half the loaded rows asks for the next
 * chunk, and blnLoadingMore keeps this to one request at a time. Rows whose ID has an active entry
 * show an editable plan quantity that is written straight into that entry, and each add or drop
 * calls the host's save callback, so setParameters must be called before rows are drawn and the
 * host activity must implement the events interface.
 */
package si.Cynerio.IQube.Fragment.ProdajniRegal;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegal;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegalVsebina;
import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataWSIQ.cRetCenikPakiranje;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.LazyDownloadImages.ImageLoader;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.InputFilterMinMax;
import si.Cynerio.IQube.WSIQ.BusWSIQ;
import si.Cynerio.IQube.WSIQ.cParChunkDBInfo;

public class Fragment_ProdajniRegal_ArtikliIzBaze extends ListFragment
{
	/**
	 * Application singleton: supplies translated texts and holds the cached rows and total that
	 * outlive this fragment instance.
	 */
	private ApplicationSingletonClass asc;

	LinearLayout linlaHeaderProgress;
	LinearLayout linlaSearching;
	
	NumberFormat  dformat0 = NumberFormat.getInstance();
	NumberFormat  dformat2 = NumberFormat.getInstance();
	NumberFormat  dformat4 = NumberFormat.getInstance();
	
	SimpleDateFormat sdfHour24 = new SimpleDateFormat("HH:mm:ss");

	/**
	 * Null until the first chunk is shown, and reset to null in onDestroyView so the next view
	 * gets a fresh adapter.
	 */
	AdapterPrejemnik mAdapter;
	
	private LinearLayout mLinlaRefresh;
	private ImageView mImgRefresh;
	
	private BusWSIQ oBus;
	
	private BusBase.OnFetchRecordsWithChunkListener WSIQ_FetchRecordsWithChunkListener;
	
	/**
	 * False until the end of onResume and again after UnRegisterListener; while false the search
	 * watcher ignores changes, so text set from code starts no fetch.
	 */
	private boolean mInit=false;
	
	private EditText mtxtSearch;
	/**
	 * Current search text; it is also stamped on each request and compared with each response, so
	 * late answers to an older search are dropped.
	 */
	private String mArtikel="";
	/**
	 * -1 means nothing is selected; only values above zero are scrolled to.
	 */
	private int iArtikelSelectedID=-1;
	/**
	 * True from the moment getAnalysData sends a request until its success or error callback runs.
	 */
	private Boolean blnLoadingMore=false;
	/**
	 * True for a fresh search, where the next chunk replaces the list and the searching indicator
	 * is shown; false for paging, where rows are appended.
	 */
	private boolean blnFromBegining=true;
	/**
	 * Paging state: FromRecordNumber counts rows loaded so far, NumberOfRecordsAll is the server
	 * total and NumberOfRecords is the chunk size.
	 */
	private cParChunkDBInfo mArtikelChunkInfo=null;
	/**
	 * The very list object handed to AdapterPrejemnik, so rows added here appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<dbcWSIQ_Artikel> mList_Usable = new ArrayList<dbcWSIQ_Artikel>();
	private ArrayList<dbcWSIQ_Artikel> mList_Original = new ArrayList<dbcWSIQ_Artikel>();	
	
	private cProdajniRegal mPodatki ;
	
	public void setParameters(cProdajniRegal oPodatki)
	{
		// The entry list is read by getView and changed in place by the plus and minus handlers.
		mPodatki = oPodatki;
	}
	
	//========================================================================
	public int getArtikelSelectedID()
	{
		// Result is the ID of the first visible row, or 0 when there is no adapter or the lookup
		// throws, as it does on an empty list.
		int iRet=0;
		if (mAdapter!=null)
			if (getListView()!=null)
			{				
				try {
					iRet = mAdapter.getItem(getListView().getFirstVisiblePosition()).ArtikelID ;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		return iRet;
	}	
	public void setArtikelSelected(int iArtikelID)
	{
		// The ID is kept even when no loaded row matches, because showAnalysData scrolls to it on
		// the next fresh load.
		iArtikelSelectedID=iArtikelID;
		
		if (mAdapter!=null)
			if (getListView()!=null)
			{				
				try {
					if (iArtikelSelectedID>0)
					{
						for(int i = 0 ; i< mList_Usable.size(); i++)
						{
							if(mList_Usable.get(i).ArtikelID==iArtikelSelectedID)
							{
								// A matching row already on screen leaves the scroll position
								// alone; otherwise the list jumps to the first match.
								if( ( getListView().getFirstVisiblePosition()<=i) && (getListView().getLastVisiblePosition()>=i) ) return;
								getListView().setSelection(i);
								break;
							}
						}
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}		
	}
	
	public void setArtikelSearchCriteria(String artikel)
	{
		mArtikel = artikel;
		if(mtxtSearch!=null)
		{
			// setText fires the search watcher, which after onResume starts a fresh search when
			// the text differs ignoring case.
			mtxtSearch.setText(mArtikel);
		}
	}
	
	public String getArtikelSearchCriteria()
	{
		if(mtxtSearch!=null)
		{
			// Reads the box while the view exists, so the returned text can be handed back through
			// setArtikelSearchCriteria after the view is rebuilt.
			mArtikel = mtxtSearch.getText().toString();
		}
		return mArtikel;
	}
	//========================================================================
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		this.asc =((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		
		oBus = new BusWSIQ(getActivity());
		
        dformat0.setGroupingUsed(true);  
        dformat0.setMaximumFractionDigits(0);
        dformat0.setMinimumFractionDigits(0);
		
        dformat2.setGroupingUsed(true);  
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);

        dformat4.setGroupingUsed(true);  
        dformat4.setMaximumFractionDigits(4);
        dformat4.setMinimumFractionDigits(4);
        
        // mtxtSearch is already set here because onCreateView runs before onActivityCreated.
        mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Išči"));
        
        // Grouping is off so the quantity shown in a row parses back through Double.parseDouble in
        // CustomTextWatcher; 1500 appears as "1500", not as a grouped form.
        dEditformat0.setGroupingUsed(false);  
        dEditformat0.setMaximumFractionDigits(0);
        dEditformat0.setMinimumFractionDigits(0);

        
        // Requests start at row 0, take 40 rows and ask for the total; this must exist before
        // onResume calls getAnalysData.
        mArtikelChunkInfo = new cParChunkDBInfo();
        mArtikelChunkInfo.NumberOfRecords = 40;
        mArtikelChunkInfo.GetNumberOfRecordsAll = true;
        mArtikelChunkInfo.FromRecordNumber = 0;
        
	}
	
	private onFragment_ProdajniRegal_ArtikliIzBaze_Events mListener;
	
	public interface onFragment_ProdajniRegal_ArtikliIzBaze_Events 
	{
        public void onFragmentWSIQ_Artikli_Events_Save();
		public void onFragment_ProdajniRegal_ArtikliIzBaze_Events_EditPostavke(dbcIQNarociloPostavka oPostavka, dbcWSIQ_Artikel oArtikel,cRetCenikPakiranje oCenikPaket);
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a message naming the
            // interface.
            mListener = (onFragment_ProdajniRegal_ArtikliIzBaze_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onFragment_ProdajniRegal_ArtikliIzBaze_Events");
        }
        
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View zeViewFragment = inflater.inflate(R.layout.listview_wsiq_with_search_and_button_artikel, container, false);	
		
		linlaHeaderProgress = (LinearLayout) zeViewFragment.findViewById(R.id.linlaHeaderProgress);	
		
		mtxtSearch = (EditText) zeViewFragment.findViewById(R.id.searchBox);
		mtxtSearch.addTextChangedListener(twPhone);
		
		mLinlaRefresh = (LinearLayout) zeViewFragment.findViewById(R.id.LinlaRefresh);
		mImgRefresh = (ImageView) zeViewFragment.findViewById(R.id.imgRefresh);
		
		if(mLinlaRefresh!=null)
			mLinlaRefresh.setVisibility(View.GONE);
		
		
		linlaSearching = (LinearLayout) zeViewFragment.findViewById(R.id.LinlaSearching);
		// INVISIBLE keeps the indicator's space in the layout, so the list does not shift when it
		// appears.
		linlaSearching.setVisibility(View.INVISIBLE);
		
		View lv = zeViewFragment.findViewById(android.R.id.list);
		lv.setOnTouchListener(otlListView);
		
		
		return zeViewFragment;
	}
	//========================================================================
	private void lHideKeyboard() 
	{
		try 
		{			
    		if (this.getActivity().getCurrentFocus() !=null)
			{
				InputMethodManager inputManager = (InputMethodManager)
				this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

				inputManager.hideSoftInputFromWindow(
						this.getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch(Exception e)
		{
			Log.w("PL-HidesoftInput",e.toString());
		}
	}

	//========================================================================
	private View.OnTouchListener otlListView = new View.OnTouchListener() 
	{
		
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			lHideKeyboard();
			// Returning false lets the list still handle the touch for scrolling and clicks after
			// the keyboard is hidden.
			return false;
		}
	};
	

	//========================================================================
	private TextWatcher twPhone = new TextWatcher() 
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Skips changes made while text is restored in onResume or after the view is torn
			// down.
			if(!mInit)
				return;
			
			String artikel = mtxtSearch.getText().toString(); 
			// An emptied box refetches only if the previous search was not already empty, so
			// clearing an empty box does nothing.
			if(artikel.length() == 0)
			{
				if(!mArtikel.equalsIgnoreCase(""))
				{
					mArtikel = ""; 
					blnFromBegining=true;
					
					mArtikelChunkInfo.FromRecordNumber = 0;
					mArtikelChunkInfo.GetNumberOfRecordsAll = true;
					// Cleared so getAnalysData is not blocked by a request still running for the
					// previous text; that request's answer is later dropped by the key check.
					blnLoadingMore =false;
					
				    getAnalysData();
				}
			}
			else
			{
				// The comparison ignores case, so changing "abc" to "ABC" sends no new request.
				if(!artikel.equalsIgnoreCase(mArtikel))
				{
					mArtikel = artikel;
					blnFromBegining=true;
					mArtikelChunkInfo.FromRecordNumber = 0;
					mArtikelChunkInfo.GetNumberOfRecordsAll = true;
					blnLoadingMore =false;
				    getAnalysData();
				}
			}
			
		}
	};
	//========================================================================
	@Override
	public void onResume() 
	{
		super.onResume();
		
		// Registered before any fetch below, so its response has a receiver.
		RegisterListener();
		
		// When search text is restored, a fresh fetch is made below. Setting that text while
		// mInit is still false starts no fetch, so no second request is queued.
		Boolean trigger =false;
	
		if(mtxtSearch!=null)
		{
			if(mArtikel!=null && mArtikel.length() > 0)
			{
				trigger = true;
				mtxtSearch.setText(mArtikel);
			}
		}
		
		
		try 
		{
			// Without search text, the cached rows win over a new fetch, and the cached total is
			// restored so paging stops at the same end.
			if( !trigger && (asc.tmpCacheNarociloArtikli!=null) && (asc.tmpCacheNarociloArtikli.size()>0) ) 
			{
				mArtikelChunkInfo.NumberOfRecordsAll = asc.tmpCacheNarociloArtikel_NumberAll; 
				mArtikelChunkInfo.FromRecordNumber = 0;
				blnFromBegining=true;
				// showAnalysData adds the cached row count to FromRecordNumber, so paging resumes
				// after the cached rows: with 80 of 95 cached, the next request starts at 80.
				showAnalysData(asc.tmpCacheNarociloArtikli);
			}
			else
			{
				blnFromBegining=true;
				mArtikelChunkInfo.FromRecordNumber = 0;
				mArtikelChunkInfo.GetNumberOfRecordsAll = true;
				blnLoadingMore =false;
				getAnalysData();
			}
		} catch (Exception e2) 
		{
			e2.printStackTrace();
		}
		
		// The host's save callback runs on every resume.
		refreshSums();
				
		mInit=true;
	}
	//========================================================================
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Responses that arrive after the view is gone are no longer delivered, and mInit becomes
		// false.
		UnRegisterListener();
		// The next showAnalysData then builds a new adapter and scroll listener for the new list
		// view.
		mAdapter = null;
	}
	//========================================================================
	private void RegisterListener() 
	{	
		WSIQ_FetchRecordsWithChunkListener = new BusBase.OnFetchRecordsWithChunkListener() 
		{
			
			@Override
			public void OnSuccess(ArrayList<?> list, cParChunkDBInfo chunkInfo) 
			{
				// Cleared before the key check, so even a dropped stale response frees the slot
				// for the next request.
				if (blnLoadingMore) blnLoadingMore=false;
				

				if (chunkInfo.recordSearchKey.equalsIgnoreCase(mArtikel))
				{
					// The server total lets the scroll listener stop paging once FromRecordNumber
					// reaches it.
					mArtikelChunkInfo.NumberOfRecordsAll = chunkInfo.NumberOfRecordsAll;
				 	showAnalysData((ArrayList<dbcWSIQ_Artikel>) list);
				}
				linlaSearching.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void OnStart() 
			{
				// Paging requests keep the indicator hidden; only fresh searches show it.
				if (blnFromBegining) linlaSearching.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(String oError) 
			{
				linlaSearching.setVisibility(View.INVISIBLE);
				showToastMessage(oError);
				
				if (blnLoadingMore) blnLoadingMore=false;
			}
		};
		
		oBus.setOnFetchRecordsWithChunkListener(WSIQ_FetchRecordsWithChunkListener);
	}
	
	//========================================================================
	public void SortPartnerje() 
	{
	     // Orders mList_Original by Oznaka, ignoring case.
	     Collections.sort(mList_Original, new Comparator<Object>(){
	           public int compare(Object o1, Object o2) {
	        	   dbcWSIQ_Artikel p1 = (dbcWSIQ_Artikel) o1;
	        	   dbcWSIQ_Artikel p2 = (dbcWSIQ_Artikel) o2;
	               return p1.Oznaka.compareToIgnoreCase(p2.Oznaka);
	           }
	        });
	}
	
	//========================================================================
	private void showAnalysData(ArrayList<dbcWSIQ_Artikel> oRecords)
	{
		if (oRecords!=null)
		{
			// Trace: a first chunk of 40 moves FromRecordNumber from 0 to 40, so the next request
			// asks for rows from 40 on.
			this.mArtikelChunkInfo.FromRecordNumber += oRecords.size();
			
			if (blnFromBegining)  this.mList_Usable.clear();

    		this.mList_Usable.addAll(oRecords);
    		
    		// A new list each time, so the cache is a separate copy and not the adapter's live
    		// list.
    		asc.tmpCacheNarociloArtikli = new ArrayList<dbcWSIQ_Artikel>();
    		asc.tmpCacheNarociloArtikli.addAll(mList_Usable);
    		asc.tmpCacheNarociloArtikel_NumberAll = 	this.mArtikelChunkInfo.NumberOfRecordsAll;
			
    		if (mAdapter==null)
    		{
    			mAdapter = new AdapterPrejemnik(this.getActivity(), mList_Usable);
    			setListAdapter(mAdapter);
    		
				// The scroll listener is attached once, together with the adapter.
				getListView().setOnScrollListener(new AbsListView.OnScrollListener() 
				{	
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) 
					{
						
					}
					
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) 
					{
						// fetch the next chunk once past half of the loaded rows
						int lastItem = firstVisibleItem + visibleItemCount;		      
				        // Trace with 40 rows loaded of 95: first visible 10 and 10 visible give
				        // lastItem 20, which is at least 40/2, and 40 is below 95, so the next
				        // chunk is fetched; at 95 loaded, paging stops.
				        if((lastItem >= totalItemCount/2) && !(blnLoadingMore)  && (lastItem < mArtikelChunkInfo.NumberOfRecordsAll) && !(mArtikelChunkInfo.FromRecordNumber >= mArtikelChunkInfo.NumberOfRecordsAll))  
				        {
				        	blnFromBegining=false;
				        	getAnalysData();
				        }
					}
				});
    		}
    		else
    		{
    			mAdapter.notifyDataSetChanged();
    		}
    		
			try 
			{
				// Only fresh loads scroll to the selection; the loop does not break, so with
				// repeated IDs the last match wins.
				if (this.iArtikelSelectedID>0 )
				{
					if (blnFromBegining)
					{
						for(int i = 0 ; i<this.mList_Usable.size(); i++)
						{
							if(this.mList_Usable.get(i).ArtikelID==iArtikelSelectedID)
							{
								getListView().setSelection(i);
							}
						}
					}
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	//========================================================================
	private void getAnalysData()
	{
		if(this.oBus!=null)
		{
			// A call made while a request is in flight is dropped, not queued.
			if(!blnLoadingMore)
			{
				blnLoadingMore = true;
				
				// Each request gets its own copy of the paging state, stamped with the current
				// search text that comes back as recordSearchKey.
				cParChunkDBInfo oChunk = new cParChunkDBInfo();
				oChunk.GetNumberOfRecordsAll = this.mArtikelChunkInfo.GetNumberOfRecordsAll;
				oChunk.FromRecordNumber= this.mArtikelChunkInfo.FromRecordNumber;
				oChunk.NumberOfRecordsAll= this.mArtikelChunkInfo.NumberOfRecordsAll;
				oChunk.NumberOfRecords= this.mArtikelChunkInfo.NumberOfRecords;
				oChunk.recordSearchKey = mArtikel;
				
				this.oBus.AsynGet_Artikel(mArtikel,oChunk,null);
			}
		}
	}

	//========================================================================
	private void UnRegisterListener() 
	{
		if(this.oBus!=null)
		{
			oBus.setOnFetchRecordsWithChunkListener(null);
		}
	
		// The search watcher ignores text changes until the next onResume sets this again.
		mInit = false;
	}
	//========================================================================
	private void showToastMessage(String message)
	{
		try 
		{
			Toast.makeText(getActivity(),message, Toast.LENGTH_LONG).show();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}	
	
	/**
	 * Bound to one row holder; it writes the typed plan quantity into whichever entry that holder
	 * currently points at.
	 */
	private class CustomTextWatcher implements TextWatcher {
		private cparHolder_fWSIQ_Artikel mEditText;

		public CustomTextWatcher(cparHolder_fWSIQ_Artikel e) {
			mEditText = e;
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
			if (mEditText.oPostavka!=null)
			{
				String sx ="0";
				// A comma is turned into a dot, so "12,5" parses as 12.5.
				sx = mEditText.txtEditPlanKolicina.getText().toString().replace(",",".");
				
				double d = 0;
				
				
				try 
				{
					// Text that does not parse, such as an empty box, leaves d at 0, so clearing
					// the field sets the plan quantity to 0.
					d = Double.parseDouble(sx);
				} 
				catch (Exception e) {}
				
				mEditText.oPostavka.KolicinaLetnegaPrometa_Plan=d;
			}
		}
		public void afterTextChanged(Editable s) {
		}

    }
	//========================================================================
	public static class cparHolder_fWSIQ_Artikel extends BusWSIQ.cBaseArtikelNarocilo
	{
		public TextView     txtNaziv;
		public TextView     txtLetnaKolicina;
		public boolean      blnJeArtikelnaNarocilu;
		public TextView     lblLetnaKolicina;
		public TextView     lblPlanKolicina;
		public EditText     txtEditPlanKolicina;
		public LinearLayout linlaPlus;               
		public LinearLayout linlaMinus;   
		public dbcWSIQ_Artikel Artikel;
		public cProdajniRegalVsebina oPostavka;
		
		public cparHolder_fWSIQ_Artikel()
		{
			blnJeArtikelnaNarocilu=false;
		}
	}
	//========================================================================

	public class AdapterPrejemnik extends ArrayAdapter<dbcWSIQ_Artikel>
	{
		private final Activity mActivity;
	
		private final List<dbcWSIQ_Artikel> mArtikli;
		
		public ImageLoader imageLoader; 
		
		public AdapterPrejemnik(Activity jActivity, List<dbcWSIQ_Artikel> jArtikli) 
		{
			// The backing list is the caller's own list, so changes to it show after
			// notifyDataSetChanged.
			super(jActivity, R.layout.row_prodajniregal_artikel_add, jArtikli);
			this.mActivity = jActivity;
			this.mArtikli = jArtikli;
		
			
			imageLoader=new ImageLoader(mActivity.getApplicationContext(), asc);
		}
		//========================================================================
		@Override
		public int getCount() 
		{
			int iRet=0;
			iRet=super.getCount();
		
			return iRet;
		}
		//========================================================================
		@Override
		public View getView(int position, View view, ViewGroup parent) 
		{
			View rowView = view;
			cparHolder_fWSIQ_Artikel viewHolder;
	
			// Only newly inflated rows are wired; recycled rows keep their holder and listeners.
			if (rowView == null) 
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
				rowView = inflater.inflate(R.layout.row_prodajniregal_artikel_add, null);	
				
				viewHolder = new cparHolder_fWSIQ_Artikel();
				viewHolder.txtNaziv = (TextView) rowView.findViewById(R.id.txtArtikel_Naziv);	
				
				viewHolder.txtLetnaKolicina = (TextView) rowView.findViewById(R.id.txtKolicina);	
				viewHolder.lblLetnaKolicina = (TextView) rowView.findViewById(R.id.lblKolicina);	
				
				
				viewHolder.lblPlanKolicina= (TextView) rowView.findViewById(R.id.lblPlan_LetnaKolicina);	
				viewHolder.txtEditPlanKolicina= (EditText) rowView.findViewById(R.id.txtPlan_LetnaKolicina);
				// One watcher per inflated row; it stays with the holder as the row is reused for
				// other records.
				viewHolder.txtEditPlanKolicina.addTextChangedListener(new CustomTextWatcher(viewHolder));
				viewHolder.txtEditPlanKolicina.setSelectAllOnFocus(true);
				// Typed input is limited through InputFilterMinMax with bounds "0" and
				// "999999999".
				viewHolder.txtEditPlanKolicina.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "999999999", 0) });

				
				viewHolder.linlaPlus = (LinearLayout) rowView.findViewById(R.id.linlaCurrent);
				viewHolder.linlaPlus.setOnClickListener(ocl_ArtikelPlusClick);
				// The holder is the tag so the click handlers read the record currently bound to
				// this row.
				viewHolder.linlaPlus.setTag(viewHolder);
				
				viewHolder.linlaMinus = (LinearLayout) rowView.findViewById(R.id.linlaCurrent2);
				viewHolder.linlaMinus.setOnClickListener(ocl_ArtikelMinusClick);
				viewHolder.linlaMinus.setTag(viewHolder);
				
				rowView.setTag(viewHolder);
				
				rowView.findViewById(R.id.linlaArtikel).setTag(viewHolder);
				rowView.findViewById(R.id.linlaArtikel).setOnClickListener(ocl_ArtikelVrsticaClick);
				
				rowView.findViewById(R.id.rlinlarow_KK_Kolicina).setVisibility(View.GONE);
			}
			else
			{
				viewHolder = (cparHolder_fWSIQ_Artikel) rowView.getTag();
			}
			
			dbcWSIQ_Artikel e = this.mArtikli.get(position);
	
			
			// Reset on every bind because holders are reused across rows.
			viewHolder.blnJeArtikelnaNarocilu=false;
			
			
			viewHolder.Artikel=e;
			viewHolder.ArtikelID=e.ArtikelID;
			
			viewHolder.txtNaziv.setText(e.Oznaka.trim()+" "+e.Naziv);				
			
			viewHolder.lblPlanKolicina.setText(asc.getTranslatableText().getTranslatedText("Plan količina 12M"));
			
			// Cleared and reassigned before setText below, so the watcher fired by setText writes
			// into this row's entry, not a previous row's; rows without an entry leave it null and
			// the watcher skips them.
			viewHolder.oPostavka=null;
			
			// The first active entry with the same ID counts; inactive entries are ignored.
			for(cProdajniRegalVsebina o : mPodatki.ProdajniRegalVsebina)
			{
				if ( (o.ArtikelID==e.ArtikelID) && (o.JeAktiven) )
				{
					viewHolder.blnJeArtikelnaNarocilu=true;
					viewHolder.oPostavka=o;
					break;
				}
			}
			
			if(viewHolder.blnJeArtikelnaNarocilu)
			{
				viewHolder.txtEditPlanKolicina.setVisibility(View.VISIBLE);
				// The watcher then parses this text back into the entry, so a plan quantity of
				// 12.6 is shown as "13" and stored as 13 once the row is drawn.
				viewHolder.txtEditPlanKolicina.setText(dEditformat0.format(viewHolder.oPostavka.KolicinaLetnegaPrometa_Plan));
				
				viewHolder.lblPlanKolicina.setVisibility(View.VISIBLE);

				viewHolder.linlaMinus.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE rather than GONE keeps every row's layout the same width.
				viewHolder.linlaMinus.setVisibility(View.INVISIBLE);
				viewHolder.txtEditPlanKolicina.setVisibility(View.INVISIBLE);

				viewHolder.lblPlanKolicina.setVisibility(View.INVISIBLE);
			}
			
			return rowView;
		}
	}
	//========================================================================
	private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			cparHolder_fWSIQ_Artikel e = (cparHolder_fWSIQ_Artikel) v.getTag();
		}
	};
	//========================================================================
	NumberFormat dEditformat0 = NumberFormat.getInstance();
	//========================================================================
	private View.OnClickListener ocl_ArtikelPlusClick = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			cparHolder_fWSIQ_Artikel h = (cparHolder_fWSIQ_Artikel) v.getTag();
			cProdajniRegalVsebina oPostavka=null;
			
			// Matching ignores JeAktiven, so a dropped saved entry is reactivated with its
			// PostavkaID and plan quantity instead of being added twice.
			for(cProdajniRegalVsebina o:mPodatki.ProdajniRegalVsebina)
			{
				if ( (o.ArtikelID==h.Artikel.ArtikelID) )
				{
					oPostavka=o;
					break;
				}
			}
			
			if (oPostavka==null)
			{
				oPostavka = new cProdajniRegalVsebina();
				
				// -1 marks an entry not yet saved; the minus handler removes such entries
				// outright.
				oPostavka.PostavkaID=-1;
				oPostavka.ArtikelID=h.Artikel.ArtikelID;
				oPostavka.ArtikelNaziv=h.Artikel.Naziv;
				oPostavka.ArtikelOznaka=h.Artikel.Oznaka;
				oPostavka.JeAktiven=true;
				
				mPodatki.ProdajniRegalVsebina.add(oPostavka);
			}
			else
			{
				oPostavka.JeAktiven=true;
			}
			// Redraws the rows so this one shows its quantity and minus button, then notifies the
			// host.
			mAdapter.notifyDataSetChanged();
			refreshSums();
		}
	};
	//========================================================================
	private View.OnClickListener ocl_ArtikelMinusClick = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			cparHolder_fWSIQ_Artikel h = (cparHolder_fWSIQ_Artikel) v.getTag();
			cProdajniRegalVsebina oPostavka=null;
			
			for(cProdajniRegalVsebina o:mPodatki.ProdajniRegalVsebina)
			{
				if ( (o.ArtikelID==h.Artikel.ArtikelID) )
				{
					oPostavka=o;
					break;
				}
			}
			
			// A row with no entry for its ID leaves the list and host untouched.
			if (oPostavka!=null)
			{
				// items not yet saved are dropped, saved ones only deactivated
				if (oPostavka.PostavkaID==-1)
				{
					mPodatki.ProdajniRegalVsebina.remove(oPostavka);
				}
				else
				{
					oPostavka.JeAktiven=false;
				}
				mAdapter.notifyDataSetChanged();
				refreshSums();
			}
		}
	};
	//========================================================================
	private void refreshSums() 
	{
		// mListener is set in onAttach; this runs on each resume and after every add or drop.
		mListener.onFragmentWSIQ_Artikli_Events_Save();
	}
}
