/*
 * Searches articles by a typed term through the shared web service and lists the results, with an
 * optional thumbnail per row, in a ListFragment. The host activity must implement
 * onArtikel_Search_Events, which receives the tapped article and the scan-button request. onResume
 * registers a result listener on the singleton's web service and onDestroyView clears it. That
 * listener toggles the progress header and hands results to showAnalysData, which refills
 * mList_Usable and builds a new adapter over it. mArtikel keeps the search text across view
 * recreation and is sent again on resume when it is not empty.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOArtikel;
import si.Cynerio.IQube.Data.DSOResultArtikel;
import si.Cynerio.IQube.LazyDownloadImages.ImageLoader;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextField;
import si.Cynerio.View.CynerioTextView;

public class Fragment_ArtikelSearch extends ListFragment
{
	/**
	 * Set in onAttach to the host activity, which must implement the interface or attaching fails.
	 */
	private onArtikel_Search_Events mListener;
	/**
	 * Configured in onActivityCreated with grouping and exactly two fraction digits, so 1234.5
	 * formats as "1,234.50" in an English locale.
	 */
	NumberFormat	dformat2	= NumberFormat.getInstance();
	LinearLayout linlaHeaderProgress;
	AdapterArtikel		mAdapter;
	private CynerioTextField mtxtSearch;
	private CynerioTextView mbtnSearch;
	private CynerioTextView mbtnScan;
	private CynerioTextView mItems_txt;
	private DSOResultArtikel		mResult				= null;
	private boolean					mInit				= false;
	/**
	 * Last search text, kept while the view is gone so onResume can refill the field and run the
	 * query again.
	 */
	private String 					mArtikel				=	"";
	/**
	 * ArtikelID to bring into view; both selection checks require a value above 0, so 0 or less
	 * means no selection.
	 */
	private int 					iArtikelSelected =-1;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place for each result.
	 */
	private ArrayList<DSOArtikel>	mList_Usable		= new ArrayList<DSOArtikel>();
	private ApplicationSingletonClass		asc;
	
	private OnKeyListener okl_txtSearch = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			boolean Consumed = false;
			// Only the key-down of Enter starts a search, so one press does not search twice on
			// down and up.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						loc_findArtikel();
						Consumed = true;
						break;
				}
			}
			return Consumed;
		}
	};
	private OnClickListener ocl_FindArtikel = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			loc_findArtikel();
		}
	};
	private OnClickListener ocl_ScanBarcode = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			mListener.onArtikel_Search_DoScanBarCode();
		}
	};
	
	private OnTouchListener	otlListView	= new OnTouchListener()
	{
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1)
		{
			lHideKeyboard();
			// Returning false lets the list still scroll and handle row clicks after the keyboard
			// is hidden.
			return false;
		}
	};
	/**
	 * Row view holder stored as the row tag; artikel is rebound on every getView so a recycled row
	 * reports the article it currently shows.
	 */
	public static class cparHolder_Artikel_View
	{
		public TextView		Oznaka;
		public TextView		Naziv;
		public DSOArtikel artikel;
		public LinearLayout linlaPhoto;
		public ImageView ivPhoto;
	}
	private OnClickListener ocl_ArtikelVrsticaClick = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			cparHolder_Artikel_View tag = (cparHolder_Artikel_View)v.getTag();
			
			mListener.onArtikel_Search_ArtikelSelected(tag.artikel);
		}
	};

	public interface onArtikel_Search_Events
	{
		public void onArtikel_Search_ArtikelSelected(DSOArtikel Artikel);
		public void onArtikel_Search_DoScanBarCode();
	}

	/**
	 * The id is stored before the guards so showAnalysData can apply it once results arrive. The
	 * list scrolls only when the match lies outside the visible range: with rows 3 to 9 visible, a
	 * match at 12 calls setSelection(12), a match at 5 does nothing.
	 */
	public void setArtikelSelected(int iArtikel)
	{
		iArtikelSelected = iArtikel;
		if(mAdapter == null)
			return;
		if(getView() ==null)
			return;
		
		try {
			if(iArtikelSelected > 0)
			{
				for(int i = 0; i<mList_Usable.size();i++)
				{
					if(mList_Usable.get(i).ArtikelID==iArtikelSelected)
					{
						if(getListView().getFirstVisiblePosition()<=i)
							if(getListView().getLastVisiblePosition()>=i)
								return;
						getListView().setSelection(i);
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setArtikelSearchCriteria(String ArtikelSearchCriteria)
	{
		mArtikel =	ArtikelSearchCriteria;
		if(mtxtSearch != null)
			mtxtSearch.setText(ArtikelSearchCriteria);
	}
	public String getArtikelSearchCriteria()
	{
		// Reads the live field when the view exists, otherwise returns the cached text.
		if(mtxtSearch != null)
		mArtikel =	mtxtSearch.getText().toString();
		return mArtikel;
	}

	@Override 
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
									
		// onActivityCreated runs after onCreateView, so mbtnSearch and mtxtSearch are already
		// bound here; their label and hint come from the translation table.
		asc =	((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();

		// Inicializacija formatiranja decimalnih števil
		dformat2.setGroupingUsed(true);
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);
		mbtnSearch.setText(asc.getTranslatableText().getTranslatedText("I\u0161\u010di"));
		mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Artikel"));
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        try {
            mListener = (onArtikel_Search_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onArtikel_Search_Events");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// standard xml
        View v = inflater.inflate(R.layout.listview_with_search_and_button_artikel, container, false);
        linlaHeaderProgress = (LinearLayout)v.findViewById(R.id.linlaHeaderProgress);
        mtxtSearch = (CynerioTextField)v.findViewById(R.id.searchBox);
        mbtnSearch = (CynerioTextView)v.findViewById(R.id.txtButtonTitle);
		mbtnScan = (CynerioTextView)v.findViewById(R.id.txtButtonScan);
        mItems_txt = (CynerioTextView)v.findViewById(R.id.txtItems);
		mbtnSearch.setOnClickListener(ocl_FindArtikel);
		// The scan button is optional in the layout; when present it is wired and made visible.
		if(mbtnScan!=null)
		{
			mbtnScan.setOnClickListener(ocl_ScanBarcode);
			mbtnScan.setVisibility(View.VISIBLE);
		}
        mtxtSearch.setOnKeyListener(okl_txtSearch);
        View mlinlaItems = v.findViewById(R.id.linlaItems);
        mlinlaItems.setVisibility(View.VISIBLE);
        
        // Touching the list hides the soft keyboard.
        View mLv = v.findViewById(android.R.id.list);
        mLv.setOnTouchListener(otlListView);
        return v;
	}

	private void loc_findArtikel()
	{
		// The search always uses the current field text, replacing whatever
		// setArtikelSearchCriteria stored.
		mArtikel = mtxtSearch.getText().toString();
		getAnalysData();
	}

	private void lHideKeyboard()
	{
		try
		{
			// Without a focused view there is no window token to hide the keyboard from.
			if (getActivity().getCurrentFocus() != null)
			{
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch (Exception e)
		{
			Log.w("PL-HidesoftInput", e.toString());
		}
	}

	private void RegisterListener()
	{
		// The web service holds one update listener, so setting it replaces any earlier one; every
		// callback first updates the progress header.
		asc.getWebService().setOnArtikelUpdateListener(new WebService.OnArtikelUpdateListener()
		{
			@Override
			public void OnSuccess(DSOResultArtikel Result)
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showAnalysData(Result);
			}

			@Override
			public void OnStart()
			{
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnError(int ErrorCode, String ErrorMessage)
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(ErrorMessage);
			}
		});
	}
	
	/**
	 * Inner class so rows can use the fragment's asc and its row click listener.
	 */
	public class AdapterArtikel extends ArrayAdapter<DSOArtikel>
	{
		private final Activity			mActivity;
		private final List<DSOArtikel>	mMarinas;
		public ImageLoader imageLoader; 
		
		public AdapterArtikel(Activity a, List<DSOArtikel> Marinas)
		{
			super(a, R.layout.row_artikel_with_image, Marinas);
			mActivity = a;
			mMarinas= Marinas;
			imageLoader=new ImageLoader(a.getApplicationContext(), asc);
		}

		@Override
		public View getView(int position, View rView, ViewGroup parent)
		{
			View row = rView;
			cparHolder_Artikel_View holder = null;
			// A row is inflated and given its holder and click listener only when no recycled view
			// is passed in.
			if (row == null)
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
				row = inflater.inflate(R.layout.row_artikel_with_image, null);
				
				holder = new cparHolder_Artikel_View();
				holder.Oznaka = (TextView) row.findViewById(R.id.txtArtikel_Oznaka);
				holder.Naziv = (TextView) row.findViewById(R.id.txtArtikel_Naziv);
				holder.linlaPhoto = (LinearLayout)row.findViewById(R.id.linlaPhotoSmall);
				holder.ivPhoto = (ImageView)row.findViewById(R.id.imgArtikel);
				row.setTag(holder);
				row.setOnClickListener(ocl_ArtikelVrsticaClick);
			}
			else
			{
				holder = (cparHolder_Artikel_View) row.getTag();
			}

			DSOArtikel w = mMarinas.get(position);
			holder.Oznaka.setText(w.ArtikelOznaka);
			holder.Naziv.setText(w.ArtikelOperativniNaziv);
			holder.artikel = w;
			
			// Every bind sets the photo area's visibility so a recycled row never shows the
			// previous row's thumbnail; only SlikaID above 0 loads an image.
			holder.linlaPhoto.setVisibility(View.GONE);
			if(w.SlikaID>0)
			{
				holder.linlaPhoto.setVisibility(View.VISIBLE);
				imageLoader.DisplayImage(w.SlikaID,holder.ivPhoto);
			}
			else
			{
				holder.linlaPhoto.setVisibility(View.GONE);
			}
			
			return row;
		}

	}

	/**
	 * On error the list is emptied, the count blanked and the message shown; on success the list
	 * is replaced and the count shows its size. A new adapter is set in both cases, so an error
	 * also clears the rows on screen. Unlike setArtikelSelected, the reselect loop does not stop
	 * at the first match, so the last matching row wins, and it scrolls even if the row is
	 * visible.
	 */
	private void showAnalysData(DSOResultArtikel result)
	{
		if (result == null)
			return;
		if (result.HasErrors)
		{
			mList_Usable.clear();
			mItems_txt.setText("");
			showToastMessage(result.ErrorMessage);
		}
		else
		{
			mResult = result;
			mList_Usable.clear();
			mList_Usable.addAll(mResult.Artikel);
			mItems_txt.setText(Integer.toString(mList_Usable.size()));
		}
		// Each result creates a new adapter and so a new ImageLoader.
		mAdapter=new AdapterArtikel(getActivity(),mList_Usable);
		setListAdapter(mAdapter);
		try {
			if(iArtikelSelected > 0)
			{
				for(int i = 0; i<mList_Usable.size();i++)
				{
					if(mList_Usable.get(i).ArtikelID==iArtikelSelected)
					{
 						getListView().setSelection(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getAnalysData()
	{
		// A null or empty term sends no request, so resuming before any search does nothing.
		if (mArtikel==null || mArtikel.length() <= 0) return;
		asc.getWebService().getArtikel(mArtikel);
	}
	
	private void UnRegisterListener()
	{
		// asc stays null if onActivityCreated never ran.
		if(asc!=null)
			asc.webService.setOnArtikelUpdateListener(null);
		mInit = false;
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Registering before the query ensures this fragment receives its response.
		RegisterListener();
		if(mtxtSearch != null)
			if(mArtikel!=null)
				if(mArtikel.length() > 0)
					mtxtSearch.setText(mArtikel);
		try {
			getAnalysData();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		mInit = true;
	}
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();	
		// Clearing the listener stops web-service callbacks from touching views that no longer
		// exist.
		UnRegisterListener();
	}
	private void showToastMessage(String message)
	{
		// Failures while showing the message are printed rather than thrown, so a callback after
		// detach does not crash.
		try
		{
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
