/*
 * Shows a searchable, paged list of articles for one order and lets the user add, increase,
 * decrease or edit order lines for each article. Search text and scrolling call getAnalysData,
 * which asks BusWSIQ for the next chunk. Results come back through the chunk listener set in
 * RegisterListener, and showAnalysData merges them into the adapter's list and into a copy kept on
 * the application singleton. Each row takes its price from mCacheCene or requests it
 * asynchronously, then overlays the order lines found in mNarociloPostavka. The plus and minus
 * handlers build or change a dbcIQNarociloPostavka and save it through BusWSIQ, while row clicks
 * hand a line to the host activity for editing. setParameters must run before onResume, because
 * loading and binding read the partner, recipient, business type and order lists it stores.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import si.Cynerio.IQube.Data.DSOResultAnalys_StanjeZalogeArtikla;
import si.Cynerio.IQube.DataBase.BusBase.OnFetchRecordsWithChunkListener;
import si.Cynerio.IQube.DataWSIQ.cRetCenikPakiranje;
import si.Cynerio.IQube.DataWSIQ.czzStroskiDostaveNarocilo;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Cenik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPRabat;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.LazyDownloadImages.ImageLoader;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService.OnAnalys_StanjeZalogeArtiklaUpdateListener;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.BusWSIQ.OnFetchCenaListener;
import si.Cynerio.IQube.WSIQ.BusWSIQ.OnFetchPPRabatListener;
import si.Cynerio.IQube.WSIQ.BusWSIQ.cBaseArtikelNarocilo;

/**
 * A ListFragment whose life cycle drives the data flow. onCreateView builds the search box and the
 * list. onActivityCreated creates the BusWSIQ instance and the paging state. onResume registers
 * the chunk listener and loads data, and onDestroyView unregisters the listener and drops the
 * adapter.
 */
public class FragmentWSIQ_Artikli extends ListFragment {

	/**
	 * Callbacks the host activity must implement; onAttach enforces this with a cast and throws
	 * ClassCastException when the activity does not implement them.
	 */
	public interface onFragmentWSIQ_Artikli_Events
	{
		/**
		 * Called by refreshSums after every successful save and at the end of onResume, so the
		 * host can recompute totals.
		 */
		void  onFragmentWSIQ_Artikli_Events_Save ();
		void onFragmentWSIQ_Artikli_Events_ShowAkcijskiSetForArtikel(dbcWSIQ_Artikel mArtikel);
		/**
		 * Receives either an existing order line or a new unsaved one with PostavkaID -1, together
		 * with the article and its price data, which may be null if prices have not arrived yet.
		 */
		void onFragmentWSIQ_Artikli_Events_EditPostavke(dbcIQNarociloPostavka mPostavka, dbcWSIQ_Artikel mArtikel, cRetCenikPakiranje mCenik);
	}

	/**
	 * Set in onAttach; refreshSums and every click handler dereference it, so the fragment must be
	 * attached before any of them run.
	 */
	private onFragmentWSIQ_Artikli_Events mListener;
	
	/**
	 * The three formatters are configured in onActivityCreated with grouping and exactly 0, 2 and
	 * 4 fraction digits. dformat0 is used for whole-number quantities, dformat2 for discounts,
	 * amounts and decimal quantities, and dformat4 for unit prices. In an English locale dformat2
	 * renders 1234.5 as 1,234.50.
	 */
	NumberFormat dformat0 = NumberFormat.getInstance();
	NumberFormat dformat2 = NumberFormat.getInstance();
	NumberFormat dformat4 = NumberFormat.getInstance();

	/**
	 * Formats the last-sync time and the next allowed refresh time shown in the stock-refresh
	 * toast.
	 */
	SimpleDateFormat sdfHour24 = new SimpleDateFormat("HH:mm:ss");

	// Global variables
	private ApplicationSingletonClass asc;
	/**
	 * Gates the search TextWatcher. It is false until the end of onResume, so the setText call
	 * made there does not start a second search, and UnRegisterListener sets it back to false.
	 */
	private boolean mInit = false;
	private BusWSIQ oBus;
	private EditText mtxtSearch;
	/**
	 * Current search key. It is sent with every chunk request as recordSearchKey and compared with
	 * the key returned in OnSuccess, so responses for older search text are ignored.
	 */
	private String mArtikel = "";
	/**
	 * Article to scroll to. Values above 0 are honoured by setArtikelSelected and again by
	 * showAnalysData after each fresh (non-append) load.
	 */
	private int iArtikelSelectedID = -1;

	// Holder for ObjectCache
	private HashMap<Integer, cRetCenikPakiranje> mCacheCene = new HashMap<Integer, cRetCenikPakiranje>();

	// Chunk Loading
	private Boolean blnLoadingMore = false;
	/**
	 * When true, the next chunk result replaces mList_Usable. The scroll listener sets it to false
	 * so that further chunks are appended instead.
	 */
	private boolean blnFromBegining = true;

	// Selected data
	private dbcWSIQ_PP mPP = null;
	/**
	 * Recipient whose PPID is passed to the per-article price request in getView.
	 */
	private dbcWSIQ_Prejemnik mPrejemnik = null;
	/**
	 * Order header; its NarociloID is written into new lines, and its StDecimalkCena sets the
	 * rounding of every price computed here.
	 */
	private dbcIQNarociloGlava mNarociloGlava = new dbcIQNarociloGlava();
	/**
	 * Order lines shared by reference with the caller. ShraniPostavkoNarocila receives this same
	 * list, and getView reads it on every bind to show quantities.
	 */
	private ArrayList<dbcIQNarociloPostavka> mNarociloPostavka = new ArrayList<dbcIQNarociloPostavka>();
	/**
	 * Delivery costs, passed unchanged to every ShraniPostavkoNarocila call.
	 */
	private ArrayList <czzStroskiDostaveNarocilo> mStroskiDostave = new ArrayList<>();
	/**
	 * Business-type settings. Loading reads SeArtikliOmejijoNaTipCenika, and binding and quantity
	 * logic read SePonujaMinimalnoPakiranje and JeDovoljenVnosAkcijskihSetov.
	 */
	private dbcWSIQ_VrstaPosla mVrstaPosla = null;
	
	// Filtered data
	private cParChunkDBInfo mArtikelChunkInfo = null;
	/**
	 * Backing list of the adapter; AdapterPrejemnik is built on this exact instance, so addAll
	 * followed by notifyDataSetChanged is enough to show new rows.
	 */
	private ArrayList<dbcWSIQ_Artikel> mList_Usable = new ArrayList<dbcWSIQ_Artikel>();
	private ArrayList<dbcWSIQ_Artikel> mList_Original = new ArrayList<dbcWSIQ_Artikel>();
	/**
	 * Partner discount groups loaded in onResume. getView matches each article's RabatnaSkupinaID
	 * against them unless MetodaUpostevanjaRabata is "2".
	 */
	private ArrayList<dbcWSIQ_PPRabat> mPPRabat = new ArrayList<>();

	// Adapter
	AdapterPrejemnik mAdapter;

	// Components
	LinearLayout linlaHeaderProgress,linlaSearching;

	private LinearLayout mLinlaRefresh;
	
	private ImageView mImgRefresh;

	/**
	 * Runs after onCreateView, so mtxtSearch already exists here; it also sets up the formatters
	 * and the initial paging request.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The application singleton provides translations, agent settings, user preferences and
		// the cross-view article cache.
		asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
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
		
		mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Išči"));
		
		// The first request starts at record 0, asks for 40 records and also asks for the total
		// count that the scroll listener needs to stop paging.
		mArtikelChunkInfo = new cParChunkDBInfo();
		mArtikelChunkInfo.NumberOfRecords = 40;
		mArtikelChunkInfo.GetNumberOfRecordsAll = true;
		mArtikelChunkInfo.FromRecordNumber = 0;
	}

	/**
	 * Stores references, not copies, so order lines saved from this list are visible to the caller
	 * that passed the same lists. Call this before onResume, because getAnalysData and getView
	 * dereference mPP, mVrstaPosla and mPrejemnik.
	 */
	public void setParameters (dbcWSIQ_PP mPP,dbcWSIQ_Prejemnik mPrejemnik,dbcWSIQ_VrstaPosla mVrstaPosla,dbcIQNarociloGlava mNarociloGlava, ArrayList<dbcIQNarociloPostavka> mNarociloPostavka,ArrayList <czzStroskiDostaveNarocilo> mStroskiDostave)
	{
		this.mPP = mPP;
		this.mPrejemnik = mPrejemnik;
		this.mNarociloGlava = mNarociloGlava;
		this.mNarociloPostavka = mNarociloPostavka;
		this.mVrstaPosla = mVrstaPosla;
		this.mStroskiDostave = mStroskiDostave;
	}
	
	/**
	 * Returns the ArtikelID of the first visible row, letting the host restore the position later
	 * through setArtikelSelected. It returns 0 when there is no adapter or reading the row fails.
	 */
	public int getArtikelSelectedID ()
	{
		if (mAdapter!= null && getListView() != null)
		{
			try {
				
				dbcWSIQ_Artikel dao = mAdapter.getItem(getListView().getFirstVisiblePosition());
				
				return dao.ArtikelID;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return 0;
	}
	
	/**
	 * Remembers the ID even when nothing can be scrolled yet, so showAnalysData can select it once
	 * data arrives. IDs of 0 or less only clear the request.
	 */
	public void setArtikelSelected (int iID)
	{
		iArtikelSelectedID = iID;
		
		if (mAdapter!= null && getListView() != null)
		{
			try {
				
				if (iArtikelSelectedID > 0)
				{
					for (int i = 0;i < mList_Usable.size();i++)
					{
						if (mList_Usable.get(i).ArtikelID == iArtikelSelectedID)
						{
							// The list does not jump when the row is already on screen.
							if (getListView().getFirstVisiblePosition() <= i && getListView().getLastVisiblePosition() >= i) return;
							
							getListView().setSelection(i);
							return;
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * mArtikel is updated before setText, so the TextWatcher sees identical text and starts no new
	 * search; the next onResume or refresh uses the new key.
	 */
	public void setArtikelSearchCriteria (String mPartnerjiSearchCriteria)
	{
		this.mArtikel = mPartnerjiSearchCriteria;
		
		if (mtxtSearch != null)
			mtxtSearch.setText(this.mArtikel);
	}
	
	/**
	 * Reads the live text box when it exists, so the host gets what the user typed even before the
	 * watcher has run.
	 */
	public String getArtikelSearchCriteria ()
	{
		if (mtxtSearch != null)
			this.mArtikel = mtxtSearch.getText().toString();
		
		return this.mArtikel;
	}
	
	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		
		try {
			// The host must implement onFragmentWSIQ_Artikli_Events. Any other activity fails here
			// with a message naming it.
			mListener = (onFragmentWSIQ_Artikli_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement onFragmentWSIQ_Artikli_Events");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// View Definition
		View view = inflater.inflate(
				R.layout.listview_wsiq_with_search_and_button_artikel,
				container, false);

		// Header
		linlaHeaderProgress = (LinearLayout) view
				.findViewById(R.id.linlaHeaderProgress);
		
		mtxtSearch = (EditText) view.findViewById(R.id.searchBox);
		// The search watcher reacts only after mInit is set, which happens at the end of onResume.
		mtxtSearch.addTextChangedListener(twPhone);
		
		mLinlaRefresh =(LinearLayout) view.findViewById(R.id.LinlaRefresh);
		mImgRefresh = (ImageView) view.findViewById(R.id.imgRefresh);
		
		// The refresh area is optional in the layout; when it is absent the stock refresh cannot
		// be triggered.
		if (mLinlaRefresh != null)
			mLinlaRefresh.setOnClickListener(ocl_RefreshZaloga);
		
		linlaSearching = (LinearLayout) view.findViewById(R.id.LinlaSearching);
		// The searching indicator starts hidden and is shown only by the chunk listener's OnStart
		// for fresh searches.
		linlaSearching.setVisibility(View.INVISIBLE);
		
		// Setting OnTouch Listener
		ListView linOptions = (ListView) view.findViewById(android.R.id.list);
		// Any touch on the list hides the soft keyboard.
		linOptions.setOnTouchListener(otlListView);
		
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The chunk listener must be registered before getAnalysData below, otherwise the result
		// of that request has nobody to receive it.
		RegisterListener();
		
		if (oBus != null && mPP != null)
		{
			try {
				// Discount groups arrive asynchronously and are only stored; rows already on
				// screen pick them up the next time getView binds them.
				oBus.AsyncGet_PPRabat(mPP.PPID, new OnFetchPPRabatListener() {
					
					@Override
					public void OnSuccess(ArrayList<dbcWSIQ_PPRabat> mDataRet) {
						if (mDataRet != null)
						{
							mPPRabat.clear();
							mPPRabat.addAll(mDataRet);
						}
					}
					
					@Override
					public void OnStart() {
					}
					
					@Override
					public void OnError(String msgError) {
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		boolean jeSearchString = false;
		
		// Restores the remembered search text while mInit is still false, so the watcher ignores
		// this setText.
		if (mtxtSearch != null && mArtikel != null && mArtikel.length() > 0)
		{
			mtxtSearch.setText (mArtikel);
			
			jeSearchString = true;
		}
		
		try {
			
			// Reuses the list kept on the singleton from a previous view. FromRecordNumber is
			// reset to 0 because showAnalysData adds the list size back; for example, a cache of
			// 80 rows leaves FromRecordNumber at 80 and blnFromBegining true, so the list is
			// replaced rather than appended.
			if (asc.tmpCacheNarociloArtikli != null && asc.tmpCacheNarociloArtikli.size() > 0)
			{
				mArtikelChunkInfo.NumberOfRecordsAll = asc.tmpCacheNarociloArtikel_NumberAll;
				mArtikelChunkInfo.FromRecordNumber = 0;
				blnFromBegining = true;
				
				showAnalysData (asc.tmpCacheNarociloArtikli);
			}
			else
			{
				// Without a cache, a fetch starts only when there is no search text. With search
				// text, the list stays empty until the text changes or a refresh runs.
				if (!jeSearchString)
				{
					getAnalysData();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		refreshSums();
		
		// Set last so the watcher stays inactive during the restoration above.
		mInit = true;
	}

		
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Detaches the chunk listener so results arriving after the view is gone are not delivered
		// to its widgets.
		UnRegisterListener();

		// The next view gets a new adapter together with its scroll listener.
		mAdapter = null;
	}
	
	/**
	 * Refreshes stock on the server side, at most once every two minutes according to the
	 * DateZalogaSync preference.
	 */
	private OnClickListener ocl_RefreshZaloga = new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (asc != null && asc.getUserConfiguration() != null)
			{
				SharedPreferences mPrefs = asc.getUserConfiguration().getProgramSettings();
				
				if (mPrefs != null)
				{
					// Throttle check. If the last sync was at 10:00:30 and it is now 10:01:45, the
					// cutoff is 09:59:45. The last sync is after the cutoff, so the toast shows
					// 10:00:30 and the next allowed time 10:02:30, and nothing is requested.
					if (mPrefs.contains("DateZalogaSync"))
					{
						Date mDate = Utils.StringToDateTime(mPrefs.getString("DateZalogaSync", ""));
						
						Date mDatenow = new Date ();
						Calendar mCal = Calendar.getInstance();
						mCal.setTime(mDatenow);
						mCal.add(Calendar.MINUTE, -2);
						
						if (mDate.after(mCal.getTime()))
						{
							
							Calendar mCal2 = Calendar.getInstance();
							mCal2.setTime(mDate);
							mCal2.add(Calendar.MINUTE, 2);
							
							Date mDatePossible = mCal2.getTime();
							
							showToastMessage (String.format(asc.getTranslatableText().getTranslatedText("Zaloga je bila osvežena %1$s, naslednja osvežitev je možna ob %2$s"),sdfHour24.format(mDate),sdfHour24.format(mDatePossible)));
							
							return;
						}
					}
				}
			}
			
			if (oBus != null)
			{
				oBus.refreshTrenutnaZaloga(new OnAnalys_StanjeZalogeArtiklaUpdateListener() {
					
					@Override
					public void OnStart() {
						// The download icon marks a running refresh; OnSuccess and OnError both
						// restore the refresh icon.
						mImgRefresh.setImageResource(R.drawable.imagedownload);
						
						showToastMessage(asc.getTranslatableText().getTranslatedText("Zaloga se osvežuje"));
					}
					
					@Override
					public void OnSuccess(DSOResultAnalys_StanjeZalogeArtikla mDataRet) {
						
						mImgRefresh.setImageResource(R.drawable.imagerefresh);
						
						// Stock values changed, so paging restarts from record 0 with a fresh
						// total. blnLoadingMore is cleared so getAnalysData runs even if a chunk
						// request is still pending.
						blnFromBegining = true;
						mArtikelChunkInfo.FromRecordNumber = 0;
						mArtikelChunkInfo.GetNumberOfRecordsAll = true;
						blnLoadingMore = false;
						
						getAnalysData();
					}
					
					@Override
					public void OnError(int code, String msgError) {
						mImgRefresh.setImageResource(R.drawable.imagerefresh);
					}
				});
				
				// The timestamp is written right after refreshTrenutnaZaloga returns, whatever the
				// listener later reports, so a failed refresh also starts the two-minute wait.
				try {
					SharedPreferences.Editor editor_prefs = asc.getUserConfiguration().getProgramSettings().edit();
					
					editor_prefs.putString("DateZalogaSync", Utils.DateTimeToString( new Date()));
					editor_prefs.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	@SuppressWarnings("deprecation")
	private OnTouchListener otlListView = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			lHideKeyboard();
			
			// Returning false leaves the touch unconsumed, so scrolling and row clicks still work.
			return false;
		}
	};
	
	private void lHideKeyboard()
	{
		try {
			// The keyboard is hidden only when some view has focus, because the focused view's
			// window token is required; any exception is logged.
			if (getActivity().getCurrentFocus() != null)
			{
				// Check if no view has focus:
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e ) {
			Log.w("PL-HidesoftInput", e.toString());
		}
	}
	
	/**
	 * oBus holds a single chunk listener, so this replaces any earlier one. getAnalysData results
	 * are delivered here.
	 */
	private void RegisterListener() {
		oBus.setOnFetchRecordsWithChunkListener(new OnFetchRecordsWithChunkListener() {
					
					@Override
					public void OnStart() {
						// The searching indicator appears only for fresh searches, not for append
						// loads triggered by scrolling.
						if (blnFromBegining){
							linlaSearching.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void OnSuccess(ArrayList<?> mDataRet, cParChunkDBInfo mChunkInfo) {

						// Clearing the flag lets the scroll listener or the watcher request again.
						if (blnLoadingMore) blnLoadingMore = false;
						
						// Ignores results for stale search text. If the user types "ab" and then
						// "abc", a late response keyed "ab" does not match "abc" and is dropped.
						// The comparison ignores case.
						if (mChunkInfo.recordSearchKey.equalsIgnoreCase(mArtikel))
						{
							// The total from the response bounds further paging in the scroll
							// listener.
							mArtikelChunkInfo.NumberOfRecordsAll = mChunkInfo.NumberOfRecordsAll;
							
							// Izpiši podatke z cachom
							showAnalysData((ArrayList<dbcWSIQ_Artikel>) mDataRet);
						}
						
						linlaSearching.setVisibility(View.INVISIBLE);
					}
					
					@Override
					public void OnError(String msgError) {
						linlaSearching.setVisibility(View.INVISIBLE);

						// Errors are shown as a toast, and the loading flag is released so the
						// next scroll or search can retry.
						showToastMessage (msgError);

						if (blnLoadingMore) blnLoadingMore = false;
					}
				});
	}
	
	/**
	 * Sorts mList_Original by Oznaka, ignoring case; mList_Usable and the adapter are not touched.
	 */
	public void SortPartnerje () {
		
		Collections.sort(mList_Original,new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
            	dbcWSIQ_Artikel pp1 = (dbcWSIQ_Artikel) o1;
            	dbcWSIQ_Artikel pp2 = (dbcWSIQ_Artikel) o2;
               
                return pp1.Oznaka.compareToIgnoreCase(pp2.Oznaka);
            }
        });
	}
		
	/**
	 * Pairs with RegisterListener. Resetting mInit keeps the watcher quiet while the next onResume
	 * restores the search text.
	 */
	private void UnRegisterListener() {
		
		if (oBus != null)
			oBus.setOnFetchRecordsWithChunkListener(null);

		// Set Initialized false
		mInit = false;
	}
	
	/*
	 * Search box text watcher
	 */
	private TextWatcher twPhone = new TextWatcher() {
		// Only real user edits reach this point once mInit is true. Clearing the box reloads the
		// full list only if a search was active. Changed text restarts paging from record 0.
		// Comparison ignores case, so changing "Abc" to "abc" does not fetch again.
		@Override
		public void onTextChanged(final CharSequence s, final int start,
				final int before, final int count) {
			
			if (!mInit) return;

			String mSearchQ = mtxtSearch.getText().toString();

			if (mSearchQ.length() == 0) {

				if (!mArtikel.equalsIgnoreCase("")) {

					mArtikel = "";
					
					// Each new search resets to a replacing load with a fresh total and releases
					// the loading flag, so getAnalysData is not blocked by a request for older
					// text.
					blnFromBegining = true;
					
					mArtikelChunkInfo.FromRecordNumber = 0;
					mArtikelChunkInfo.GetNumberOfRecordsAll = true;
					blnLoadingMore = false;
					
					getAnalysData();
				}

			} else {

				if (!mSearchQ.equalsIgnoreCase(mArtikel)) {

					mArtikel = mSearchQ;
					
					blnFromBegining = true;
					
					mArtikelChunkInfo.FromRecordNumber = 0;
					mArtikelChunkInfo.GetNumberOfRecordsAll = true;
					blnLoadingMore = false;
					
					getAnalysData();
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	/**
	 * Merges one chunk. FromRecordNumber grows by the chunk size; for example, with 95 matches and
	 * chunks of 40 it goes 40, 80, 95, and paging stops when it reaches NumberOfRecordsAll.
	 */
	private void showAnalysData(ArrayList<dbcWSIQ_Artikel> mList) {

		if (mList != null) {
						
			mArtikelChunkInfo.FromRecordNumber += mList.size();

			// A fresh load replaces the rows; an append load, marked by blnFromBegining false from
			// the scroll listener, keeps them.
			if (blnFromBegining) mList_Usable.clear();
			
			mList_Usable.addAll(mList);
			
			// Naložimo v Cache
			asc.tmpCacheNarociloArtikli = new ArrayList<>();
			asc.tmpCacheNarociloArtikli.addAll(mList_Usable);
			asc.tmpCacheNarociloArtikel_NumberAll = mArtikelChunkInfo.NumberOfRecordsAll;
			
			if (mAdapter == null) {
				// Nastavimo adapterju
				mAdapter = new AdapterPrejemnik(getActivity(), mList_Usable);
				setListAdapter(mAdapter);
				
				// Paging trigger, attached only once together with the adapter.
				getListView().setOnScrollListener(new OnScrollListener() {
					
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						
					}
					
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {						
						// iPos is one past the last visible row. With 40 rows loaded, the first
						// visible at 12 and 9 visible, iPos is 21. That is at least 40/2 = 20 in
						// integer division, so the next chunk is requested once the user passes
						// the middle of the loaded rows.
						int iPos = firstVisibleItem + visibleItemCount;
						
						if (iPos >= (totalItemCount / 2)) {
							// A request is made only when none is pending and both the visible end
							// and the loaded count are still below the server total.
							if (!blnLoadingMore && iPos < mArtikelChunkInfo.NumberOfRecordsAll && mArtikelChunkInfo.FromRecordNumber < mArtikelChunkInfo.NumberOfRecordsAll)
							{
								blnFromBegining = false;
								getAnalysData();
							}
						}
					}
				});
							
			} else
				mAdapter.notifyDataSetChanged();
			
			try {
				// Selection is applied only on fresh loads, so appended chunks do not move the
				// list. The loop does not stop at a match, so with several matches the last one is
				// selected.
				if (iArtikelSelectedID > 0 && blnFromBegining)	
				{
					for (int i = 0;i < mList_Usable.size();i++)
					{
						if (mList_Usable.get(i).ArtikelID == iArtikelSelectedID)
						{
							getListView().setSelection(i);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Sends one chunk request at a time. The paging state is copied into a new cParChunkDBInfo
	 * with the current search key, so the response can be matched in the chunk listener.
	 */
	private void getAnalysData() {

			
		if (oBus != null)
		{
			if (!blnLoadingMore) 
			{
			
				blnLoadingMore = true; 
							
				cParChunkDBInfo mChunkInfoLoading = new cParChunkDBInfo(); 
	            mChunkInfoLoading.GetNumberOfRecordsAll = mArtikelChunkInfo.GetNumberOfRecordsAll; 
	            mChunkInfoLoading.FromRecordNumber = mArtikelChunkInfo.FromRecordNumber;         
	            mChunkInfoLoading.NumberOfRecordsAll = mArtikelChunkInfo.NumberOfRecordsAll; 
	            mChunkInfoLoading.NumberOfRecords = mArtikelChunkInfo.NumberOfRecords;
	            mChunkInfoLoading.recordSearchKey = mArtikel;
	            
	            // When the business type restricts articles to the partner's price type, that type
	            // is passed; otherwise null is passed.
	            if (mVrstaPosla.SeArtikliOmejijoNaTipCenika)
	            	oBus.AsynGet_Artikel(mArtikel,mChunkInfoLoading,mPP.TipCenikaID);
	            else
					oBus.AsynGet_Artikel(mArtikel,mChunkInfoLoading, null);
			}
		}
	}
	
	
	/**
	 * Long toast; exceptions such as a missing activity are printed instead of thrown.
	 */
	private void showToastMessage(String message) {
		try {
			Toast toast = Toast.makeText(getActivity(), message,
					Toast.LENGTH_LONG);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks the host to save and recompute totals; mListener must already be set by onAttach.
	 */
	private void refreshSums (){
		
		mListener.onFragmentWSIQ_Artikli_Events_Save();
	}
	
	// Podatek za prikaz ene postavke od partnerja
	public static class cparHolder_fWSIQ_Artikel extends cBaseArtikelNarocilo{
		/**
		 * Article shown by the row. The price callback compares its ArtikelID with the requested
		 * one to ignore answers that arrive after the view was recycled for another article.
		 */
		public dbcWSIQ_Artikel Artikel;
		
		/**
		 * The *_2 views belong to the second row area, which shows a second regular order line for
		 * the same article.
		 */
		public LinearLayout linlaMain_2,linlaPlus_2,linlaMinus_2,linlaVecCen,linlaNadomestni,linlaJePhoto,linlaShowZaloga,linlaImage;
		public LinearLayout linlaPlus,linlaMinus,linlaSet;
		
		public TextView txtNaziv,txtCena,txtKolicina,txtRabat,txtVrednost,txtPakiranjeKolicina,txtNadomestni,txtJePhoto,txtZalogaArtikla,txtOdstrani,txtSet;
		public TextView txtOdstrani_2,txtKolicina_2,txtRabat_2,txtVrednost_2,txtCena_2;
		public ImageView ivPhoto;
		
		/**
		 * True when the article has a regular order line. The price callback then keeps the line's
		 * price and discount instead of the catalogue values.
		 */
		public boolean blnJeArtikelnaNarocilu = false;
		/**
		 * Suggested discount percent found while binding; new order lines start with it as
		 * OdstotekRabata.
		 */
		public double priporocenRabat = 0;
	}
	
	// Adapter for the article list
	public class AdapterPrejemnik extends ArrayAdapter<dbcWSIQ_Artikel> {
		private final Activity mActivity;
		/**
		 * The same list instance as mList_Usable, read by position in getView.
		 */
		private final List<dbcWSIQ_Artikel> mArtikli;

		/**
		 * One image loader per adapter, used only for rows whose article has a SlikaID above 0.
		 */
		public ImageLoader imageLoader;

		public AdapterPrejemnik(Activity mActivity, List<dbcWSIQ_Artikel> mList) {
			super(mActivity, R.layout.row_wsiq_artikel2, mList);

			this.mActivity = mActivity;
			this.mArtikli = mList;

			imageLoader = new ImageLoader(mActivity.getApplicationContext(),asc);
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		/**
		 * Binds one row in three steps. It first builds or reuses the holder, then fills the price
		 * from the cache or an asynchronous request, and finally overlays quantities from the
		 * order lines. Every field is reset on each call because a recycled view still holds the
		 * previous article's values.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			final cparHolder_fWSIQ_Artikel holder;

			// A view is inflated and its holder built only when there is no view to recycle. The
			// holder is stored as the tag of the row and of each clickable part, so handlers can
			// recover the article from the clicked view.
			if (convertView == null) {
				// Definition of holder
				vi = mActivity.getLayoutInflater().inflate(
				R.layout.row_wsiq_artikel2, null);
				holder = new cparHolder_fWSIQ_Artikel();
	
				holder.txtNaziv = (TextView) vi.findViewById(R.id.txtArtikel_Naziv);
				holder.txtCena = (TextView) vi.findViewById(R.id.lblCena);
				holder.txtKolicina = (TextView) vi.findViewById(R.id.lblKolicina);
				holder.txtRabat = (TextView) vi.findViewById(R.id.lblRabat);
				holder.txtVrednost = (TextView) vi.findViewById(R.id.lblVrednost);
				holder.txtPakiranjeKolicina = (TextView) vi.findViewById(R.id.lblPakiranjeKolicina);
	
				holder.linlaVecCen = (LinearLayout) vi.findViewById(R.id.linlaVecCen);
				
				holder.linlaNadomestni = (LinearLayout) vi.findViewById(R.id.linlaNadomestniArtikel);
				holder.linlaJePhoto = (LinearLayout) vi.findViewById(R.id.linlaJePhoto);
				holder.linlaShowZaloga = (LinearLayout) vi.findViewById(R.id.linlaZalogaArtikla);
				holder.txtNadomestni = (TextView) vi.findViewById(R.id.lblNadomestniArtikel);
				holder.txtJePhoto = (TextView) vi.findViewById(R.id.lblPhoto);
				holder.txtZalogaArtikla = (TextView) vi.findViewById(R.id.lblZalogaArtikla);
				
				// PhotoSmall
				holder.linlaImage = (LinearLayout) vi.findViewById(R.id.linlaPhotoSmall);
				holder.ivPhoto = (ImageView) vi.findViewById(R.id.imgArtikel);
				
				holder.txtOdstrani = (TextView) vi.findViewById(R.id.txtOdstrani);
				
				holder.txtSet = (TextView) vi.findViewById(R.id.txtSet);
				
				holder.linlaPlus = (LinearLayout) vi.findViewById(R.id.linlaCurrent);
				holder.linlaPlus.setOnClickListener(ocl_ArtikelPlusClick);
				// A long press on plus takes a different path (ocll_ArtikelPlus) from a normal
				// click.
				holder.linlaPlus.setOnLongClickListener(ocll_ArtikelPlus);
				holder.linlaPlus.setTag(holder);
								
				holder.linlaMinus = (LinearLayout) vi.findViewById(R.id.linlaCurrent2);
				holder.linlaMinus.setOnClickListener(ocl_ArtikelMinusClick);
				holder.linlaMinus.setTag(holder);
					
				holder.linlaSet = (LinearLayout) vi.findViewById(R.id.linlaCurrentSET);
				holder.linlaSet.setOnClickListener(ocl_ArtikelAkcijskiSetClick);
				holder.linlaSet.setTag(holder);
				
				holder.txtOdstrani.setText(asc.getTranslatableText().getTranslatedText("Odstrani"));
				holder.txtSet.setText("");
				
				if (holder.txtNadomestni!= null)
					holder.txtNadomestni.setText(asc.getTranslatableText().getTranslatedText("Ima nadomestni artikel"));
				
				holder.linlaMain_2 = (LinearLayout) vi.findViewById(R.id.rlinlarow_Current_2);
				
				holder.linlaPlus_2 = (LinearLayout) vi.findViewById(R.id.linlaCurrent_2);
				holder.linlaPlus_2.setOnClickListener(ocl_ArtikelPlusClick_2);
				holder.linlaPlus_2.setTag(holder);
								
				holder.linlaMinus_2 = (LinearLayout) vi.findViewById(R.id.linlaCurrent2_2);
				holder.linlaMinus_2.setOnClickListener(ocl_ArtikelMinusClick_2);
				holder.linlaMinus_2.setTag(holder);
				
				holder.txtOdstrani_2 = (TextView) vi.findViewById(R.id.txtOdstrani_2);
				holder.txtOdstrani_2.setText(asc.getTranslatableText().getTranslatedText("Odstrani"));
				
				holder.txtKolicina_2 = (TextView) vi.findViewById(R.id.lblKolicina_2);
				holder.txtVrednost_2 = (TextView) vi.findViewById(R.id.lblVrednost_2);
				holder.txtCena_2 = (TextView) vi.findViewById(R.id.lblCena_2);
				holder.txtRabat_2 = (TextView) vi.findViewById(R.id.lblRabat_2);
				
				vi.setTag(holder);
			
				vi.findViewById(R.id.linlaArtikel).setTag(holder);
				// Tapping the article area opens the line editor through ocl_ArtikelVrsticaClick.
				vi.findViewById(R.id.linlaArtikel).setOnClickListener(ocl_ArtikelVrsticaClick);
				
				vi.findViewById(R.id.linlaDodatno2).setTag(holder);
				// This area opens the editor for the last regular line, which can be null.
				vi.findViewById(R.id.linlaDodatno2).setOnClickListener(ocl_ArtikelVrsticaClick_DodatniArtikel);

			} else
				holder = (cparHolder_fWSIQ_Artikel) vi.getTag();

			// This local mArtikel is the row's article and hides the mArtikel search-string field
			// within getView.
			final dbcWSIQ_Artikel mArtikel = mArtikli.get(position);
			
			holder.blnJeArtikelnaNarocilu = false;
			
			holder.Artikel = mArtikel;
			holder.ArtikelID = mArtikel.ArtikelID;
			
			holder.txtNaziv.setText(mArtikel.Oznaka.trim() + " " + mArtikel.Naziv);
			holder.txtCena.setText(" - - ");
			holder.txtPakiranjeKolicina.setText(" - - ");
			
			// CenikPakiranje stays null until a price is known; the plus handlers then refuse to
			// add and show the translated price message.
			holder.CenikPakiranje = null;
			
			holder.linlaSet.setVisibility(View.GONE);
			
			holder.priporocenRabat = 0;
			// The discount starts at 0.00 % and is overwritten below by a matching group, a price
			// row or an existing order line.
			holder.txtRabat.setText(dformat2.format(0) + " %");
			
			// The substitute marker appears when the article names a different NadomestniArtikelID
			// than its own ID.
			if (mArtikel.NadomestniArtikelID != mArtikel.ArtikelID)
				holder.linlaNadomestni.setVisibility(View.VISIBLE);
			else
				holder.linlaNadomestni.setVisibility(View.GONE);
			
			// Group discounts are used unless MetodaUpostevanjaRabata is "2" and the article has a
			// non-blank group. The first group matching case-insensitively wins; for example,
			// article group "A1" with a group "a1" at 5 shows "5.00 %" and sets priporocenRabat to
			// 5.
			if (!asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("2") && mArtikel.RabatnaSkupinaID != null && !mArtikel.RabatnaSkupinaID.trim().equalsIgnoreCase(""))
			{
				for (dbcWSIQ_PPRabat mDao : mPPRabat)
				{
					if (mDao.RabatnaSkupinaID == null) continue;
					
					if (mDao.RabatnaSkupinaID.equalsIgnoreCase(mArtikel.RabatnaSkupinaID))
					{
						holder.txtRabat.setText(dformat2.format(mDao.OdstotekRabata) + " %");
						holder.priporocenRabat = mDao.OdstotekRabata;
						break;		
					}
				}
			}
            
			// Cached price data is used immediately, and the displayed price is the last entry of
			// WSIQ_Cenik. Method "2" always takes that entry's PriporocenRabat. Method "3" takes
			// it only when the entry's PPID is not 0.
			if (mCacheCene.containsKey(mArtikel.ArtikelID))
			{
				cRetCenikPakiranje mCP = mCacheCene.get(mArtikel.ArtikelID);			
				
				if (mCP != null && mCP.WSIQ_Cenik.size() > 0){
					holder.txtCena.setText(dformat4.format(mCP.WSIQ_Cenik.get(mCP.WSIQ_Cenik.size()-1).Cena));
					
					if (asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("2"))
					{
						holder.priporocenRabat = mCP.WSIQ_Cenik.get(mCP.WSIQ_Cenik.size()-1).PriporocenRabat;
						holder.txtRabat.setText(dformat2.format(holder.priporocenRabat));
					}
						
					if (asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("3"))
					{
						if (mCP.WSIQ_Cenik.get(mCP.WSIQ_Cenik.size()-1).PPID != 0)
						{
							holder.priporocenRabat = mCP.WSIQ_Cenik.get(mCP.WSIQ_Cenik.size()-1).PriporocenRabat;
							holder.txtRabat.setText(dformat2.format(holder.priporocenRabat));
						}
					}
					
					
					holder.CenikPakiranje = mCP;
					
					// More than one price entry shows the marker that several prices exist.
					if (mCP.WSIQ_Cenik.size() > 1)
					{
						holder.linlaVecCen.setVisibility(View.VISIBLE);
					} else {
						holder.linlaVecCen.setVisibility(View.GONE);
					}
						
					
				} else {
					holder.txtCena.setText(dformat4.format(0));
				}
			
				// With minimum packaging enabled and packaging data present, the first packaging
				// quantity is shown with the unit. Otherwise 1 is shown. Whole-number articles use
				// no decimals, for example 12 rather than 12.00.
				if (mVrstaPosla.SePonujaMinimalnoPakiranje && mCP != null && mCP.WSIQ_Pakiranje.size() > 0)
				{
						if (mArtikel.SeVodiVCelihStevilih)
							holder.txtPakiranjeKolicina.setText(dformat0.format(mCP.WSIQ_Pakiranje.get(0).Kolicina) + " " + holder.Artikel.EnotaMereID);
						else
							holder.txtPakiranjeKolicina.setText(dformat2.format(mCP.WSIQ_Pakiranje.get(0).Kolicina) + " " + holder.Artikel.EnotaMereID);
					
				} else
					holder.txtPakiranjeKolicina.setText(dformat2.format(1) + " " + holder.Artikel.EnotaMereID);
				
				// The set marker appears only when the business type allows sets and the price
				// data lists at least one set.
				if (mVrstaPosla.JeDovoljenVnosAkcijskihSetov && mCP != null && mCP.PRAkcijskiSet != null && mCP.PRAkcijskiSet.size() > 0)
				{
					holder.linlaSet.setVisibility(View.VISIBLE);
				}
			} else {
				
				// Not cached: the price is requested for this article, recipient, partner, price
				// type and currency. The holder travels with the request as mObject, so the answer
				// can be written to the row that asked for it.
				oBus.AsyncGet_CenaArtiklaPartner(mArtikel.ArtikelID, mPrejemnik.PPID,mPP.PPID, mPP.TipCenikaID,mPP.ValutaID, new OnFetchCenaListener() {
					
					@Override
					public void OnStart() {
					}
					
					@Override
					public void OnSuccess(cRetCenikPakiranje mCenikPakiranje,cBaseArtikelNarocilo mObject,int ArtikelID) {
						
						if (mCenikPakiranje != null)
						{
							synchronized(this)
							{
								// Only non-empty price lists are cached and the first answer wins,
								// so articles without prices are requested again on every bind.
								if (!mCacheCene.containsKey(ArtikelID) && mCenikPakiranje.WSIQ_Cenik != null && mCenikPakiranje.WSIQ_Cenik.size() > 0)
								{
									mCacheCene.put(ArtikelID, mCenikPakiranje);
								}
							}
						}
						

						synchronized(this) {

							if (mObject instanceof cparHolder_fWSIQ_Artikel) {
								
								cparHolder_fWSIQ_Artikel mH = (cparHolder_fWSIQ_Artikel) mObject;
								
								// Discards answers for a holder that meanwhile shows another
								// article because its view was recycled.
								if (mH.Artikel.ArtikelID == ArtikelID)
								{
									if (mCenikPakiranje != null && mCenikPakiranje.WSIQ_Cenik.size() > 0){
										
										// When the article is already on the order, the line's
										// price and discount set by getView are kept.
										if (!mH.blnJeArtikelnaNarocilu){
											mH.txtCena.setText(dformat4.format(mCenikPakiranje.WSIQ_Cenik.get(mCenikPakiranje.WSIQ_Cenik.size()-1).Cena));
											
											if (asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("2"))
											{
												mH.priporocenRabat = mCenikPakiranje.WSIQ_Cenik.get(mCenikPakiranje.WSIQ_Cenik.size()-1).PriporocenRabat;
												mH.txtRabat.setText(dformat2.format(mH.priporocenRabat));
											}
												
											if (asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("3"))
											{
												if (mCenikPakiranje.WSIQ_Cenik.get(mCenikPakiranje.WSIQ_Cenik.size()-1).PPID != 0)
												{
													mH.priporocenRabat = mCenikPakiranje.WSIQ_Cenik.get(mCenikPakiranje.WSIQ_Cenik.size()-1).PriporocenRabat;
													mH.txtRabat.setText(dformat2.format(mH.priporocenRabat));
												}
											}
										}
										
										if (mCenikPakiranje.WSIQ_Cenik.size() > 1)
										{
											mH.linlaVecCen.setVisibility(View.VISIBLE);
										} else {
											mH.linlaVecCen.setVisibility(View.GONE);
										}
											
										
									} else {
										if (!mH.blnJeArtikelnaNarocilu) mH.txtCena.setText(dformat4.format(0));
									}
								
									// The holder keeps the answer even when its price list is
									// empty, so plus clicks then fall through to the zero-price
									// check.
									mH.CenikPakiranje = mCenikPakiranje;
									
									if (mVrstaPosla.SePonujaMinimalnoPakiranje && mCenikPakiranje != null && mCenikPakiranje.WSIQ_Pakiranje.size() > 0)
									{
										if (mH.Artikel.SeVodiVCelihStevilih)
											mH.txtPakiranjeKolicina.setText(dformat0.format(mCenikPakiranje.WSIQ_Pakiranje.get(0).Kolicina) + " " + mH.Artikel.EnotaMereID);
										else
											mH.txtPakiranjeKolicina.setText(dformat2.format(mCenikPakiranje.WSIQ_Pakiranje.get(0).Kolicina) + " " + mH.Artikel.EnotaMereID);
									} else
										mH.txtPakiranjeKolicina.setText(dformat2.format(1) + " " + mH.Artikel.EnotaMereID);
									
									if (mVrstaPosla.JeDovoljenVnosAkcijskihSetov && mCenikPakiranje != null && mCenikPakiranje.PRAkcijskiSet != null && mCenikPakiranje.PRAkcijskiSet.size() > 0)
									{
										mH.linlaSet.setVisibility(View.VISIBLE);
									}
								}
							}
						}
					}
					
					@Override
					public void OnError(String msgError) {
					}
				},holder,false);
			}
			
			
			// Placeholders remain when the article has no regular order line.
			holder.txtKolicina.setText("- -");
			holder.txtVrednost.setText("- -");

			// Išči za ta artikel
			int iCount = 0;
			
			double dKolicinaAkcijskiSet = 0;

			// Scans all order lines for this article. Lines without PRAkcijskiSetID are counted;
			// the first fills the main area, the second fills the *_2 area, and further ones are
			// not shown. Set lines are summed, so regular lines of 2 and 5 plus a set line of 3
			// show 2, 5 and a set total of 3.
			for (dbcIQNarociloPostavka dao : mNarociloPostavka)
			{
				if (dao.ArtikelID == mArtikel.ArtikelID)
				{
					if (dao.PRAkcijskiSetID == null)
					{
						iCount +=1;
						
						if (iCount == 1)
						{
							holder.txtCena.setText(dformat4.format(dao.Cena));
							holder.txtRabat.setText(dformat2.format(dao.OdstotekRabata) + " %");

							if (mArtikel.SeVodiVCelihStevilih)
								holder.txtKolicina.setText(dformat0.format(dao.Kolicina));
							else
								holder.txtKolicina.setText(dformat2.format(dao.Kolicina));
							
							// Line value is quantity times net price, for example 3 × 1.25 = 3.75.
							holder.txtVrednost.setText(dformat2.format(dao.Kolicina * dao.CenaNeto));
							
							holder.blnJeArtikelnaNarocilu = true;
						} else if (iCount == 2)
						{
							holder.txtCena_2.setText(dformat4.format(dao.Cena));
							holder.txtRabat_2.setText(dformat2.format(dao.OdstotekRabata) + " %");
							
							if (mArtikel.SeVodiVCelihStevilih)
								holder.txtKolicina_2.setText(dformat0.format(dao.Kolicina));
							else
								holder.txtKolicina_2.setText(dformat2.format(dao.Kolicina));
							
							holder.txtVrednost_2.setText(dformat2.format(dao.Kolicina * dao.CenaNeto));
						}
					} else
					{
						dKolicinaAkcijskiSet += dao.Kolicina;
					}
				}
			}
			
			if (dKolicinaAkcijskiSet > 0)
			{
				if (mArtikel.SeVodiVCelihStevilih)
					holder.txtSet.setText(dformat0.format(dKolicinaAkcijskiSet));
				else
					holder.txtSet.setText(dformat2.format(dKolicinaAkcijskiSet));
			} else
				holder.txtSet.setText("");

			// The second area is shown only when at least two regular lines exist.
			if (iCount > 1)
				holder.linlaMain_2.setVisibility(View.VISIBLE);
			else
				holder.linlaMain_2.setVisibility(View.GONE);
			
			// INVISIBLE rather than GONE keeps the row layout stable when the minus button is
			// hidden.
			if (holder.blnJeArtikelnaNarocilu)
				holder.linlaMinus.setVisibility(View.VISIBLE);
			else
				holder.linlaMinus.setVisibility(View.INVISIBLE);
			
			/*
			 * Photo & Zaloga
			 */
			
			holder.linlaImage.setVisibility(View.GONE);
			
			if (mArtikel.ImaSlike)
			{
				holder.linlaJePhoto.setVisibility(View.VISIBLE);
				
				// The small photo loads only when the article has images and a SlikaID above 0;
				// otherwise only the marker shows.
				if (mArtikel.SlikaID > 0)
				{
					holder.linlaImage.setVisibility(View.VISIBLE);
					
					imageLoader.DisplayImage(mArtikel.SlikaID, holder.ivPhoto);
				} else
					holder.linlaImage.setVisibility(View.GONE);
			}
			else
				holder.linlaJePhoto.setVisibility(View.GONE);
			
			// Positive stock uses the normal text colour. Zero or negative stock is shown in red
			// and always without decimals.
			if (mArtikel.TrenutnaZaloga > 0)
			{
				holder.txtZalogaArtikla.setTextColor(getResources().getColor(R.color.PrimaryText));
				if (mArtikel.SeVodiVCelihStevilih)
					holder.txtZalogaArtikla.setText(dformat0.format(mArtikel.TrenutnaZaloga) + " " + mArtikel.EnotaMereID);
				else
					holder.txtZalogaArtikla.setText(dformat2.format(mArtikel.TrenutnaZaloga) + " " + mArtikel.EnotaMereID);
			} else
			{
				holder.txtZalogaArtikla.setText(dformat0.format(mArtikel.TrenutnaZaloga) + " " + mArtikel.EnotaMereID);
				holder.txtZalogaArtikla.setTextColor(getResources().getColor(R.color.text_red));
			}
			 
			

			return vi;
		}
	}
	
	/**
	 * Opens the editor for the first regular line. If there is none, it builds an unsaved line
	 * with PostavkaID -1, prices it and passes it to the host without saving.
	 */
	private OnClickListener ocl_ArtikelVrsticaClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			 cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) v.getTag();
			
			dbcIQNarociloPostavka mPostavka = null;
			
			for (dbcIQNarociloPostavka dao : mNarociloPostavka)
				if (dao.PRAkcijskiSetID == null && dao.ArtikelID == holder.Artikel.ArtikelID)
				{
					mPostavka = dao;
					break;
				}
			
			if (mPostavka == null){
				
				mPostavka = new dbcIQNarociloPostavka();
				 
				mPostavka.PostavkaID = -1;
				mPostavka.ArtikelID = holder.Artikel.ArtikelID;
				mPostavka.DavcnaSkupinaID = holder.Artikel.DavcnaSkupinaID;
				mPostavka.mDatumVnosa = new Date();
				mPostavka.NarociloID = mNarociloGlava.NarociloID;

				mPostavka.OdstotekRabata = holder.priporocenRabat;
				mPostavka.Cena = 0;

				// Default quantity is 1, replaced by the first packaging quantity when minimum
				// packaging is enabled.
				mPostavka.Kolicina = 1;
	            mPostavka.MinimalnaCena = 0;
	            mPostavka.StatusPreverjanja = "0";
	            
	            if (mVrstaPosla.SePonujaMinimalnoPakiranje && holder != null && holder.CenikPakiranje != null && holder.CenikPakiranje.WSIQ_Pakiranje != null && holder.CenikPakiranje.WSIQ_Pakiranje.size() > 0)
	            		mPostavka.Kolicina =  holder.CenikPakiranje.WSIQ_Pakiranje.get(0).Kolicina; 
					
	            
				// Iskanje minimalne cene glede na ovo vrednost
				if (holder != null && holder.CenikPakiranje != null && holder.CenikPakiranje.WSIQ_Cenik != null){
					
					for (dbcWSIQ_Cenik mC : holder.CenikPakiranje.WSIQ_Cenik)
					{
						// Picks the first price tier in list order whose KolicinaOD is 0, 1 or not
						// above the quantity. For tiers [from 10 at 8, from 1 at 10] and quantity
						// 1, the first is skipped and 10 is used, so the order of WSIQ_Cenik
						// decides the price.
						if (mC.KolicinaOD == 0 || mC.KolicinaOD == 1 || mC.KolicinaOD <= mPostavka.Kolicina)
						{
							mPostavka.Cena = Utils.round(mC.Cena, mNarociloGlava.StDecimalkCena);	
							// Net price is the price minus the discount percent, rounded to
							// StDecimalkCena; for example 10.00 at 5 % gives 9.50.
							mPostavka.CenaNeto = Utils.round(mPostavka.Cena * (1- (mPostavka.OdstotekRabata / 100)),mNarociloGlava.StDecimalkCena);	
							
							// Dobimo minimalno ceno
							double dEnotnaDodatneAkcije = 0;

							// The minimal price depends on the tier, the partner's RabatniRang and
							// the agent settings.
							dEnotnaDodatneAkcije = Utils.getMinimalnaCena(mC, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(),mNarociloGlava.StDecimalkCena);

							mPostavka.MinimalnaCena = dEnotnaDodatneAkcije;
							
							
							
							break;
						}
					}
				}
				
				
				double refCena  = 0;
				

				
				if (holder != null && holder.CenikPakiranje != null && holder.CenikPakiranje.S1_ReferencniCenik != null)
				{
					// Unlike the price loop, this loop does not stop, so the last matching
					// reference tier wins. For reference tiers [from 0 at 12, from 10 at 11] and
					// quantity 12, both match and 11 is used.
					for (dbcWSIQ_Cenik mC : holder.CenikPakiranje.S1_ReferencniCenik)
					{
						if (mC.KolicinaOD == 0 || mC.KolicinaOD == 1 || mC.KolicinaOD <= mPostavka.Kolicina)
						{
							refCena = mC.Cena;															
						}
					}
					
				}
				
				mPostavka.S1_RefCena = refCena;
				
				// Recalculation runs after price, net price and reference price are set, because
				// it receives the finished line.
				oBus.PRST_RecalculateOdstotekPostavka(mPostavka, mPP, holder.Artikel, asc.getAgentNastavitve());
							
			}

			// The host is called even without price data; the new line then carries Cena 0.
			mListener.onFragmentWSIQ_Artikli_Events_EditPostavke( mPostavka,holder.Artikel,holder.CenikPakiranje);
			
		}
	};
	
	/**
	 * Targets the last regular line, since the loop does not stop at the first match. When the
	 * article has no regular line, the host receives null.
	 */
	private OnClickListener ocl_ArtikelVrsticaClick_DodatniArtikel = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			 cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) v.getTag();
			
			dbcIQNarociloPostavka  mPostavka = null;
			
			for (dbcIQNarociloPostavka dao : mNarociloPostavka)
				if (dao.PRAkcijskiSetID == null && dao.ArtikelID == holder.Artikel.ArtikelID){
					mPostavka = dao;
				}
			
			mListener.onFragmentWSIQ_Artikli_Events_EditPostavke( mPostavka,holder.Artikel,holder.CenikPakiranje);
			
		}
	};
	
	private OnClickListener ocl_ArtikelAkcijskiSetClick = new OnClickListener() {
		@Override
		public void onClick(View v) {

			cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) v.getTag();
			
			// Sets are shown only when the row's price data lists at least one.
			if (holder.CenikPakiranje != null && holder.CenikPakiranje.PRAkcijskiSet != null && holder.CenikPakiranje.PRAkcijskiSet.size() > 0)
			{
				mListener.onFragmentWSIQ_Artikli_Events_ShowAkcijskiSetForArtikel(holder.Artikel);
			}
		}
	};
	
	/**
	 * Long press on plus. With no regular line a new line is created. With exactly one, a second
	 * line is created so the article can appear twice. With two or more, the last line is
	 * increased. Returning true consumes the press so the normal click does not also fire.
	 */
	private OnLongClickListener ocll_ArtikelPlus = new OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {

			cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) v.getTag();

			if (holder.CenikPakiranje != null)
			{
				
				double dKolicina = 1;
				
				// The step is the first packaging quantity when minimum packaging is enabled,
				// otherwise 1.
				if (mVrstaPosla.SePonujaMinimalnoPakiranje && holder.CenikPakiranje.WSIQ_Pakiranje.size() > 0)
					dKolicina = holder.CenikPakiranje.WSIQ_Pakiranje.get(0).Kolicina;
				
				// Išči dao
				dbcIQNarociloPostavka mPostavka = null;
				
				int iCount = 0;
				
				for (dbcIQNarociloPostavka dao : mNarociloPostavka)
				{
					if (dao.PRAkcijskiSetID == null && dao.ArtikelID == holder.Artikel.ArtikelID)
					{
						iCount +=1;
						mPostavka = dao;
					}
						
				}
				
				// With exactly one existing line a new line is created
				if (iCount == 1) mPostavka = null;
				
				if (mPostavka != null)
				{
					// After the increase, the first matching tier sets the minimal price. Price
					// and an empty discount are taken over only from partner-specific tiers (PPID
					// not 0).
					mPostavka.Kolicina +=dKolicina;
					
					// Ponastavimo vrednosti
					
					for (dbcWSIQ_Cenik mC : holder.CenikPakiranje.WSIQ_Cenik)
					{
						if (mC.KolicinaOD == 0 || mC.KolicinaOD == 1 || mC.KolicinaOD <= mPostavka.Kolicina)
						{
							// Dobimo minimalno ceno
							double dEnotnaDodatneAkcije = 0;

							dEnotnaDodatneAkcije = Utils.getMinimalnaCena(mC, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(),mNarociloGlava.StDecimalkCena);
							
							mPostavka.MinimalnaCena = dEnotnaDodatneAkcije;
							
							if (mC.PPID != 0)
							{
								if (mPostavka.OdstotekRabata == 0) mPostavka.OdstotekRabata = mC.PriporocenRabat;
								
								mPostavka.Cena = Utils.round(mC.Cena, mNarociloGlava.StDecimalkCena);
							}
							
							break;
						}
					}
				} else 
				{	
					mPostavka = new dbcIQNarociloPostavka();
					 
					mPostavka.Kolicina = dKolicina;
					mPostavka.PostavkaID = -1;
					mPostavka.ArtikelID = holder.Artikel.ArtikelID;
					mPostavka.DavcnaSkupinaID = holder.Artikel.DavcnaSkupinaID;
					mPostavka.mDatumVnosa = new Date();
					mPostavka.NarociloID = mNarociloGlava.NarociloID;

					mPostavka.OdstotekRabata = holder.priporocenRabat;
					mPostavka.Cena = 0;

					mPostavka.MinimalnaCena = 0;
		            mPostavka.StatusPreverjanja = "0";
		     
		            for (dbcWSIQ_Cenik mC : holder.CenikPakiranje.WSIQ_Cenik)
		            {
		                if (mC.KolicinaOD == 0 || mC.KolicinaOD == 1 || mC.KolicinaOD <= mPostavka.Kolicina)
		                {
		                    mPostavka.Cena = Utils.round(mC.Cena,mNarociloGlava.StDecimalkCena);

		                    // Dobimo minimalno ceno
	    	                double dEnotnaDodatneAkcije = 0;
	    	                
	    	                dEnotnaDodatneAkcije = Utils.getMinimalnaCena(mC, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(),mNarociloGlava.StDecimalkCena);

	    	                mPostavka.MinimalnaCena = dEnotnaDodatneAkcije;
	    	                
		                    break;
		                }
		            }

	            
		            // A new line with no matching tier keeps price 0; the press ends with the
		            // translated message and nothing is saved.
		            if (mPostavka.Cena == 0)
					{
						showToastMessage(asc.getTranslatableText().getTranslatedText("Cena ne sme biti 0"));
						
						return true;
					}
		            
				}
				
				// Net price is recomputed for both branches from the current price and discount.
				mPostavka.CenaNeto = Utils.round(mPostavka.Cena * (1- (mPostavka.OdstotekRabata / 100)),mNarociloGlava.StDecimalkCena);
				
				

				
				double refCena  = 0;
				
				
				if (holder != null && holder.CenikPakiranje != null && holder.CenikPakiranje.S1_ReferencniCenik != null)
				{
					for (dbcWSIQ_Cenik mC : holder.CenikPakiranje.S1_ReferencniCenik)
					{
						if (mC.KolicinaOD == 0 || mC.KolicinaOD == 1 || mC.KolicinaOD <= mPostavka.Kolicina)
						{
							refCena = mC.Cena;															
						}
					}
					
				}
				
				mPostavka.S1_RefCena = refCena;
				
				// Discount recalculation happens before saving so the stored line carries the
				// final values. Only a successful save redraws the list and updates the host's
				// sums.
				oBus.PRST_RecalculateOdstotekPostavka(mPostavka, mPP, holder.Artikel, asc.getAgentNastavitve());
				
				// Shranimo spremembo
				if (oBus.ShraniPostavkoNarocila(mNarociloGlava, mPostavka, mNarociloPostavka, false,mStroskiDostave))
				{
					mAdapter.notifyDataSetChanged();
					
					refreshSums();
				}
			} else
			{
				// Prices for this row have not arrived yet, so nothing can be added.
				showToastMessage(asc.getTranslatableText().getTranslatedText("Cena ne sme biti 0"));
			}
			

			return true;
		}
	};

	
	/**
	 * Normal plus click: increases the first regular line by one step, for example from 6 to 12
	 * with packaging 6, or creates a new line when none exists.
	 */
	private OnClickListener ocl_ArtikelPlusClick = new OnClickListener() {
		@Override
		public void onClick(View v) {

			cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) v.getTag();

			if (holder.CenikPakiranje != null)
			{
				double dKolicina = 1;
				
				if (mVrstaPosla.SePonujaMinimalnoPakiranje && holder.CenikPakiranje.WSIQ_Pakiranje.size() > 0)
					dKolicina = holder.CenikPakiranje.WSIQ_Pakiranje.get(0).Kolicina;
				
				// Išči dao
				dbcIQNarociloPostavka mPostavka = null;
				
				for (dbcIQNarociloPostavka dao : mNarociloPostavka)
					if (dao.PRAkcijskiSetID == null && dao.ArtikelID == holder.Artikel.ArtikelID)
					{
						mPostavka = dao;
						break;
					}
				
				if (mPostavka != null)
				{
					mPostavka.Kolicina +=dKolicina;
					
					// Ponastavimo vrednosti
					for (dbcWSIQ_Cenik mC : holder.CenikPakiranje.WSIQ_Cenik)
					{
						// Repricing follows the same rule as the long press: the first matching
						// tier sets the minimal price, and price and an empty discount change only
						// for partner-specific tiers.
						if (mC.KolicinaOD == 0 || mC.KolicinaOD == 1 || mC.KolicinaOD <= mPostavka.Kolicina)
						{
							// Dobimo minimalno ceno
							double dEnotnaDodatneAkcije = 0;

							dEnotnaDodatneAkcije = Utils.getMinimalnaCena(mC, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(),mNarociloGlava.StDecimalkCena);
							
							mPostavka.MinimalnaCena = dEnotnaDodatneAkcije;
							
							if (mC.PPID != 0)
							{
								if (mPostavka.OdstotekRabata == 0) mPostavka.OdstotekRabata = mC.PriporocenRabat;
								
								mPostavka.Cena = Utils.round(mC.Cena, mNarociloGlava.StDecimalkCena);
							}
							
							break;
						}
					}
				} else 
				{	
					mPostavka = new dbcIQNarociloPostavka();
					 
					mPostavka.Kolicina = dKolicina;
					mPostavka.PostavkaID = -1;
					mPostavka.ArtikelID = holder.Artikel.ArtikelID;
					mPostavka.DavcnaSkupinaID = holder.Artikel.DavcnaSkupinaID;
					mPostavka.mDatumVnosa = new Date();
					mPostavka.NarociloID = mNarociloGlava.NarociloID;

					mPostavka.OdstotekRabata = holder.priporocenRabat;
					mPostavka.Cena = 0;

					mPostavka.MinimalnaCena = 0;
		            mPostavka.StatusPreverjanja = "0";
		     
		            for (dbcWSIQ_Cenik mC : holder.CenikPakiranje.WSIQ_Cenik)
		            {
		                if (mC.KolicinaOD == 0 || mC.KolicinaOD == 1 || mC.KolicinaOD <= mPostavka.Kolicina)
		                {
		                    mPostavka.Cena = Utils.round(mC.Cena,mNarociloGlava.StDecimalkCena);

		                    // Dobimo minimalno ceno
		                    double dEnotnaDodatneAkcije = 0;
		                    
	    	                dEnotnaDodatneAkcije = Utils.getMinimalnaCena(mC, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(),mNarociloGlava.StDecimalkCena);

	    	                mPostavka.MinimalnaCena = dEnotnaDodatneAkcije;
	    	                
		                    break;
		                }
		            }
					
		            // A new line with no usable tier is not saved and the user sees the translated
		            // price message.
		            if (mPostavka.Cena == 0)
					{
						showToastMessage(asc.getTranslatableText().getTranslatedText("Cena ne sme biti 0"));
						return;
					}
				}
				
				
				// Net price is recomputed whether the line was increased or newly created.
				mPostavka.CenaNeto = Utils.round(mPostavka.Cena * (1- (mPostavka.OdstotekRabata / 100)),mNarociloGlava.StDecimalkCena);
				
				double refCena  = 0;
				
				
				if (holder != null && holder.CenikPakiranje != null && holder.CenikPakiranje.S1_ReferencniCenik != null)
				{
					for (dbcWSIQ_Cenik mC : holder.CenikPakiranje.S1_ReferencniCenik)
					{
						if (mC.KolicinaOD == 0 || mC.KolicinaOD == 1 || mC.KolicinaOD <= mPostavka.Kolicina)
						{
							refCena = mC.Cena;															
						}
					}
					
				}
				
				mPostavka.S1_RefCena = refCena;
				
				// Saving passes false as the fourth argument, as in every add path; success
				// triggers the redraw and the host's sums.
				oBus.PRST_RecalculateOdstotekPostavka(mPostavka, mPP, holder.Artikel, asc.getAgentNastavitve());
				
				// Shranimo spremembo
				if (oBus.ShraniPostavkoNarocila(mNarociloGlava, mPostavka, mNarociloPostavka, false,mStroskiDostave))
				{
					mAdapter.notifyDataSetChanged();
					
					refreshSums();
				}
			} else
			{
				showToastMessage(asc.getTranslatableText().getTranslatedText("Cena ne sme biti 0"));
				
			}
			
		}
	};
	
	/**
	 * Minus for the main area. It acts on the first regular line and calls ShraniPostavkoNarocila
	 * with true as the fourth argument, where the add paths pass false. Nothing happens when the
	 * article has no regular line.
	 */
	private OnClickListener ocl_ArtikelMinusClick = new OnClickListener() {
		@Override
		public void onClick(View v) {

			cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) v.getTag();
			

			dbcIQNarociloPostavka mPostavka = null;
			
			for (dbcIQNarociloPostavka dao : mNarociloPostavka)
				if (dao.PRAkcijskiSetID == null && dao.ArtikelID == holder.Artikel.ArtikelID)
				{
					mPostavka = dao;
					break;
				}
				
			if (mPostavka != null)
			{
				if (oBus.ShraniPostavkoNarocila(mNarociloGlava, mPostavka, mNarociloPostavka, true,mStroskiDostave))
				{
					mAdapter.notifyDataSetChanged();
					
					refreshSums();
				}
			}

		}
	};

	
	/**
	 * Plus for the second area. It targets the last regular line and only ever increases an
	 * existing line; the unit price stays as it is, and only the minimal price follows the new
	 * quantity.
	 */
	private OnClickListener ocl_ArtikelPlusClick_2 = new OnClickListener() {
		@Override
		public void onClick(View v) {

			cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) v.getTag();
			
			if (holder.CenikPakiranje != null)
			{
				// Išči dao
				dbcIQNarociloPostavka mPostavka = null;
				
				double dKolicina = 1;
				
				if (mVrstaPosla.SePonujaMinimalnoPakiranje && holder.CenikPakiranje.WSIQ_Pakiranje.size() > 0)
					dKolicina = holder.CenikPakiranje.WSIQ_Pakiranje.get(0).Kolicina;
				
				for (dbcIQNarociloPostavka dao : mNarociloPostavka)
					if (dao.PRAkcijskiSetID == null && dao.ArtikelID == holder.Artikel.ArtikelID)
					{
						mPostavka = dao;
					}
				
				if (mPostavka != null)
				{
					mPostavka.Kolicina +=dKolicina;
					
					// Ponastavimo vrednosti
					for (dbcWSIQ_Cenik mC : holder.CenikPakiranje.WSIQ_Cenik)
					{
						if (mC.KolicinaOD == 0 || mC.KolicinaOD == 1 || mC.KolicinaOD <= mPostavka.Kolicina)
						{
							// Dobimo minimalno ceno
							double dEnotnaDodatneAkcije = 0;

							dEnotnaDodatneAkcije = Utils.getMinimalnaCena(mC, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(),mNarociloGlava.StDecimalkCena);
							
							mPostavka.MinimalnaCena = dEnotnaDodatneAkcije;
							
							break;
						}
					}
				}
				
				// Without an existing line nothing is created or saved.
				if (mPostavka != null)
				{
					
					double refCena  = 0;
					
					
					if (holder != null && holder.CenikPakiranje != null && holder.CenikPakiranje.S1_ReferencniCenik != null)
					{
						for (dbcWSIQ_Cenik mC : holder.CenikPakiranje.S1_ReferencniCenik)
						{
							if (mC.KolicinaOD == 0 || mC.KolicinaOD == 1 || mC.KolicinaOD <= mPostavka.Kolicina)
							{
								refCena = mC.Cena;															
							}
						}
						
					}
					
					mPostavka.S1_RefCena = refCena;
					
					// Net price is recomputed from the unchanged price and discount so the line
					// value follows the new quantity.
					mPostavka.CenaNeto = Utils.round(mPostavka.Cena * (1- (mPostavka.OdstotekRabata / 100)),mNarociloGlava.StDecimalkCena);
					
					oBus.PRST_RecalculateOdstotekPostavka(mPostavka, mPP, holder.Artikel, asc.getAgentNastavitve());
					
					// Shranimo spremembo
					if (oBus.ShraniPostavkoNarocila(mNarociloGlava, mPostavka, mNarociloPostavka, false,mStroskiDostave))
					{
						mAdapter.notifyDataSetChanged();
						
						refreshSums();
					}
				}
			} else
			{
				showToastMessage(asc.getTranslatableText().getTranslatedText("Cena ne sme biti 0"));
			}
		}
	};
	
	/**
	 * Minus for the second area. It acts on the last regular line, the same one
	 * ocl_ArtikelPlusClick_2 increases, with the flag true as in ocl_ArtikelMinusClick.
	 */
	private OnClickListener ocl_ArtikelMinusClick_2 = new OnClickListener() {
		@Override
		public void onClick(View v) {

			cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) v.getTag();
			

			dbcIQNarociloPostavka mPostavka = null;
			
			for (dbcIQNarociloPostavka dao : mNarociloPostavka)
				if (dao.PRAkcijskiSetID == null && dao.ArtikelID == holder.Artikel.ArtikelID)
				{
					mPostavka = dao;
				}
				
			if (mPostavka != null)
			{
				// Only a successful save redraws the list and asks the host to recompute its sums.
				if (oBus.ShraniPostavkoNarocila(mNarociloGlava, mPostavka, mNarociloPostavka, true,mStroskiDostave))
				{
					mAdapter.notifyDataSetChanged();
					
					refreshSums();
				}
			}

		}
	};

}
