/*
 * Lists item classifications loaded from the web service and reports a tapped one to the host
 * activity. onResume registers a WebService listener and then starts the request. The listener
 * shows or hides the progress bar and passes results to showData, which refills mList_Usable and
 * sets a new adapter. The listener is cleared again in onSaveInstanceState and onDestroyView. Each
 * row carries its classification in a view-holder tag, which the shared click listener reads to
 * raise the callback.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOKlasifikacijaArtikel;
import si.Cynerio.IQube.Data.DSOResult_KlasifikacijaArtikel;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;

public class Fragment_PrometKA_Klasifikacija extends ListFragment {
	/**
	 * List object taken from the last successful result; the adapter works on a copy of its
	 * entries in mList_Usable.
	 */
	private ArrayList<DSOKlasifikacijaArtikel> mList_Original;
	private ArrayList<DSOKlasifikacijaArtikel> mList_Usable;
	AdapterAnalys_PrometKA_Klasifikacija mAdapter;
	LinearLayout linlaHeaderProgress;
	private ApplicationSingletonClass asc;
	private CynerioTextView mItems_txt;
	private DSOResult_KlasifikacijaArtikel mResult = null;
	TextView txtTitle; 
	private OnFragment_PrometKA_KlasifikacijaEvents mListener;
	/**
	 * Passed to the classification request and true by default; it must be set through
	 * setZaArtikel before onResume to affect the load.
	 */
	private boolean mblnZaArtikel = true;

	public Fragment_PrometKA_Klasifikacija() {
		mList_Usable = new ArrayList<DSOKlasifikacijaArtikel>();
	}

	public interface OnFragment_PrometKA_KlasifikacijaEvents {
		public void OnFragment_PrometKA_KlasifikacijaEvents_OnKlasifikacijaSelected(DSOKlasifikacijaArtikel pKlasifikacija);

	}
	
	public void setZaArtikel(boolean pblnZaArtikel)
	{
		mblnZaArtikel = pblnZaArtikel;
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        if ( asc == null)
		{
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnFragment_PrometKA_KlasifikacijaEvents; if it does
			// not, attaching fails with a ClassCastException naming the activity.
			mListener = (OnFragment_PrometKA_KlasifikacijaEvents) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragment_PrometKA_KlasifikacijaEvents");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns the view without rows; they arrive later through showData once the request
		// finishes.
		View result = inflater.inflate(R.layout.listview_clean_with_totalrow, container, false);
		
		if ( asc == null)
		{
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}

		linlaHeaderProgress = (LinearLayout) result.findViewById(R.id.linlaHeaderProgress);
		
		txtTitle = (TextView) result.findViewById(R.id.txtTitle);
		
		txtTitle.setText(asc.getTranslatableText().getTranslatedText("Klasifikacije"));
		
		mItems_txt = (CynerioTextView) result.findViewById(R.id.txtItems);
		
		result.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);

		return result;
	}

	private void RegisterListener() {
		// Registered before the request is started in onResume, so OnStart and the result both
		// reach this fragment's progress bar and list.
		asc.getWebService().setOnKlasifikacijaArtikelListener(new WebService.OnKlasifikacijaArtikelListener() {

			@Override
			public void OnSuccess(DSOResult_KlasifikacijaArtikel pResult) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showData(pResult);
			}
			
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int ErrorCode, String Message) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(Message);
			}
		});
	}
	
	private void showData(DSOResult_KlasifikacijaArtikel pResult)
	{
		// A null result is ignored. A result flagged with errors only shows its message and leaves
		// the current list untouched.
		if ( pResult != null) {
			if ( pResult.HasErrors )
			{
				showToastMessage(pResult.ErrorMessage);
			}
			else
			{
				mResult = pResult;
				mList_Original = pResult.KlasArtikel;
				// Refills the same list object instead of replacing it. The counter shows its
				// size, so 5 entries display "5".
				mList_Usable.clear();
				mList_Usable.addAll(mList_Original);

				mItems_txt.setText(Integer.toString(mList_Usable.size()));

				// A fresh adapter is set after each successful load, so the list redraws with the
				// new entries.
				mAdapter = new AdapterAnalys_PrometKA_Klasifikacija(getActivity(), mList_Usable);
				setListAdapter(mAdapter);
			}
		}
	}
	
	private void getKlasifikacije()
	{
		asc.getWebService().getKlasifikacijaZaArtikel(mblnZaArtikel);
	}

	private void UnRegisterListener() {
		if (asc != null) {
			// Clearing the listener stops this fragment from being handed results once its state
			// is saved or its view is destroyed.
			asc.webService.setOnKlasifikacijaArtikelListener(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		RegisterListener();

		// A failure while starting the request is printed and ignored; the progress bar keeps
		// whatever state the listener last gave it.
		try {
			getKlasifikacije();
		} catch (Exception er) {
			er.printStackTrace();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		UnRegisterListener();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UnRegisterListener();
		try {
			// Commits the program settings editor; any exception is printed so that destroying the
			// view carries on.
			asc.getUserConfiguration().getProgramSettings().edit().commit();

		} catch (Exception er) {
			er.printStackTrace();
		}
	}
	
	private View.OnClickListener oclItemClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag holds the classification bound by the latest getView, so a recycled row
			// reports the item it currently shows.
			cparHolderPrometKA_Klasifikacije_View holder = (cparHolderPrometKA_Klasifikacije_View) v.getTag();
			DSOKlasifikacijaArtikel selectedKlasifikacija = holder.pKlasifikacija;
			
			mListener.OnFragment_PrometKA_KlasifikacijaEvents_OnKlasifikacijaSelected(selectedKlasifikacija);
		}
	};
	
	public class AdapterAnalys_PrometKA_Klasifikacija extends ArrayAdapter<DSOKlasifikacijaArtikel> {
		
		private final Activity mActivity;
	    private final List<DSOKlasifikacijaArtikel> mKlasifikacije;
		
		public AdapterAnalys_PrometKA_Klasifikacija(Activity context, List<DSOKlasifikacijaArtikel> pKlasifikacije) {
			super(context, R.layout.row_tipklasifikacije_with_image, pKlasifikacije);
			this.mActivity = context;
	        this.mKlasifikacije = pKlasifikacije;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {

			cparHolderPrometKA_Klasifikacije_View holder = null;

			final View rowView = convertView;

			// A row is inflated and given a holder and the shared click listener only when no
			// recycled view is offered; recycled rows reuse both through the tag.
			if (rowView == null) {
				LayoutInflater inflater = mActivity.getLayoutInflater();
				convertView = inflater.inflate(R.layout.row_tipklasifikacije_with_image, null);

				// configure view holder
				holder = new cparHolderPrometKA_Klasifikacije_View();

				holder.TipKlasifikacije_Naziv = (TextView) convertView.findViewById(R.id.txtTipKlasifikacije_Naziv);

				// store holder with view
				convertView.setTag(holder);
				
				convertView.setOnClickListener(oclItemClick);

			} else {
				holder = (cparHolderPrometKA_Klasifikacije_View) convertView.getTag();
			}

			DSOKlasifikacijaArtikel tempKlasifikacije = mKlasifikacije.get(position);

			//INIT HOLDER WITH INITIAL VALUES
			holder.TipKlasifikacije_Naziv.setText(tempKlasifikacije.ID.trim() + " - " + tempKlasifikacije.Naziv.trim());
			
			// Rebinding on every call keeps the click target in step with the text when rows are
			// recycled.
			holder.pKlasifikacija = tempKlasifikacije;
			
			return convertView;
		}

		@Override
		public int getCount() {
			// The count comes from the list passed in, which is mList_Usable.
			return mKlasifikacije.size();
		}
	}
	
	/**
	 * Holds the row's name view and the classification it shows; it is stored as the row's tag.
	 */
	public static class cparHolderPrometKA_Klasifikacije_View {
		public DSOKlasifikacijaArtikel pKlasifikacija;
		protected TextView TipKlasifikacije_Naziv;
	}
	
	private void showToastMessage(String Message) {
		try {
			// Shows a long toast; any exception is printed and swallowed.
			Toast toast = Toast.makeText(this.getActivity(), Message, Toast.LENGTH_LONG);
			toast.show();
		} catch (Exception er) {
			er.printStackTrace();
		}
	}
}
