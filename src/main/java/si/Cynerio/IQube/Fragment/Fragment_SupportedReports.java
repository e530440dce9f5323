/*
 * Shows the supported reports as a list sorted by Position and passes the ReportID of a tapped row
 * to the host activity. onResume registers a callback on the web service and then requests the
 * reports. The callback shows or hides the progress row, and on success ShowData refills mReports,
 * sorts it, builds a new adapter and scrolls to the report chosen with setSelectedReport. The
 * callback is cleared in onSaveInstanceState and onDestroyView. Rows read the fragment's
 * mSelectedReport and bullet bitmap, so a new selection only shows once notifyDataSetChanged
 * redraws them.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResultSupportedResults;
import si.Cynerio.IQube.Data.DSOSupportedReports;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;

/**
 * A list fragment showing the supported reports, sorted by position.
 * <p>
 * Activities containing this fragment MUST implement the
 * {@link OnItemSelectedListener_Reports} interface.
 */
public class Fragment_SupportedReports extends ListFragment {

	/**
	 * Implemented by the host activity; onAttach casts the activity to it, and a row tap passes
	 * that row's ReportID.
	 */
	public interface OnItemSelectedListener_Reports {
		/**
		 * Callback for when an item has been selected.
		 */
		public void onItemSelected_Reports(String id);
	}

	// listener
	private OnItemSelectedListener_Reports mListener;

	// LOCAL VARIABLES
	private DSOResultSupportedResults mResult = null;
	/**
	 * Stays null until the first successful fetch, so setSelectedReport before then only stores
	 * the ID.
	 */
	private AdapterSupportedReports mAdapter = null;
	private Bitmap mReportsImage = null;
	/**
	 * The one list handed to each adapter; it is cleared and refilled in place, never replaced.
	 */
	private ArrayList<DSOSupportedReports> mReports = new ArrayList<DSOSupportedReports>();

	LinearLayout linlaHeaderProgress;

	/**
	 * Compared case-insensitively with each ReportID, both for scrolling and for row highlighting.
	 */
	private String mSelectedReport = null;

	/**
	 * Stores the ID first, so ShowData can apply it after a later fetch. Every matching index
	 * calls setSelection, so with duplicate IDs the last match wins. Exceptions, such as calling
	 * getListView before the content view exists, are printed and swallowed.
	 */
	public void setSelectedReport(String selectedReportID) {
		mSelectedReport = selectedReportID;

		if (mAdapter != null && mReports != null && mSelectedReport != null)
			try {
				for (int i = 0; i < mReports.size(); i++) {
					if (mReports.get(i).ReportID.equalsIgnoreCase(mSelectedReport))
						getListView().setSelection(i);
				}
				// Redraws the rows so getView applies the highlight background to the newly
				// selected row.
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public Fragment_SupportedReports() {
	}

	private ApplicationSingletonClass asc;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onCreateView also fetches asc, because it runs before onActivityCreated and needs asc
		// for the image paths.
		if (asc == null)
			asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

	}

	// // OVERRIDES
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Make sure that container activity implement the callback interface
		try {
			// A host that does not implement the interface fails at attach time, with its own name
			// in the message.
			mListener = (OnItemSelectedListener_Reports) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnItemSelectedListener_Reports");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootViewv4 = inflater.inflate(R.layout.fragment_supportedreports, container, false);

		linlaHeaderProgress = (LinearLayout) rootViewv4.findViewById(R.id.linlaHeaderProgress);

		if (asc == null)
			asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

		// The header logo is set only when the file exists; otherwise the layout's own image
		// stays.
		if (ApplicationSingletonClass.fileExists(asc.GetImagePathForReportsHeader())) {
			ImageView ivprofileview = (ImageView) rootViewv4.findViewById(R.id.imgTitle_ClientLogo);
			if (ivprofileview != null)
				ivprofileview.setImageBitmap(BitmapFactory.decodeFile(asc.GetImagePathForReportsHeader()));
		}

		// The bullet bitmap is decoded once and shared by every row; a decode failure leaves it
		// null.
		if (ApplicationSingletonClass.fileExists(asc.GetImagePathForReportsBullet())) {
			try {
				mReportsImage = BitmapFactory.decodeFile(asc.GetImagePathForReportsBullet());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return rootViewv4;
	}

	private void RegisterListener() {
		asc.getWebService().setOnSupportedReportsUpdateListener(new WebService.OnSupportedReportsUpdateListener() {

			@Override
			public void OnSuccess(DSOResultSupportedResults result) {
				// The callbacks touch linlaHeaderProgress and the list view, so they must be
				// removed when the view is destroyed.
				linlaHeaderProgress.setVisibility(View.GONE);

				ShowData(result);
			}

			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnError(int errorCode, String errorMessage) {
				linlaHeaderProgress.setVisibility(View.GONE);

				showToastMessage(errorMessage);
			}
		});
	}

	private void ShowData(DSOResultSupportedResults result) {
		if (result != null) {
			// On a reported error only a toast is shown, and the previously shown list stays as it
			// was.
			if (result.HasErrors) {
				showToastMessage(result.ErrorMessage);
			} else {
				mReports.clear();
				mReports.addAll(result.Reports);
				SortPodatki();

				// A new adapter is built on each success and stored in mAdapter in the same
				// expression.
				setListAdapter(mAdapter = new AdapterSupportedReports(getActivity(), mReports));
				getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The ID comes from the holder that getView filled for this row, not from
						// an index into mReports.
						cparHolderSupportedReportsView holder = (cparHolderSupportedReportsView) view.getTag();

						mListener.onItemSelected_Reports(holder.ReportID);
					}
				});

				if (mAdapter != null && mReports != null)
					try {
						// Unlike setSelectedReport, this loop stops at the first case-insensitive
						// match.
						if (mSelectedReport != null) {
							for (int i = 0; i < mReports.size(); i++) {
								if (mReports.get(i).ReportID.equalsIgnoreCase(mSelectedReport)) {
									getListView().setSelection(i);
									mAdapter.notifyDataSetChanged();
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}
	}

	/**
	 * Sorts mReports in place, ascending by Position, using subtraction; for Positions 3 and 1 the
	 * result is 2, so 1 comes first. Collections.sort is stable, so equal Positions keep the order
	 * the server sent.
	 */
	public void SortPodatki() {
		Collections.sort(mReports, new Comparator<Object>() {
			@Override
			public int compare(Object o1, Object o2) {
				return ((DSOSupportedReports) o1).Position - ((DSOSupportedReports) o2).Position;
			}
		});
	}

	private void GetDataFromWS() {
		asc.getWebService().getSupportedReports();
	}

	private void UnRegisterListener() {
		if (asc != null) {
			asc.webService.setOnSupportedReportsUpdateListener(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
        // The callback is registered before the request so that OnStart and OnSuccess reach this
        // fragment.
        RegisterListener();
        
		try {
			GetDataFromWS();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.w("ReportsLog", "onSaveInstenceState");

		UnRegisterListener();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		UnRegisterListener();
	}

	/**
	 * Exceptions are printed rather than thrown, for example when the fragment is no longer
	 * attached and getActivity returns null.
	 */
	private void showToastMessage(String message) {
		try {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recycles row views through a holder kept in the view's tag.
	 */
	public class AdapterSupportedReports extends ArrayAdapter<DSOSupportedReports> {
		private final Activity mActivity;
		private final List<DSOSupportedReports> mReports;

		public AdapterSupportedReports(Activity activity, List<DSOSupportedReports> reports) {
			super(activity, R.layout.row_analysis_type, reports);
			mActivity = activity;
			mReports = reports;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			cparHolderSupportedReportsView holder;
			if (convertView == null) {
				LayoutInflater inflator = mActivity.getLayoutInflater();
				convertView = inflator.inflate(R.layout.row_analysis_type, null);
				holder = new cparHolderSupportedReportsView();
				holder.txtReportTitle = (TextView) convertView.findViewById(R.id.lblAnalysisType1);
				holder.imgReportImage = (ImageView) convertView.findViewById(R.id.imgAnalisysType);

				convertView.setTag(holder);
			} else {
				holder = (cparHolderSupportedReportsView) convertView.getTag();
			}

			DSOSupportedReports tekopp = mReports.get(position);

			holder.txtReportTitle.setText(tekopp.ReportName);
			// Without a bullet bitmap, a recycled row keeps whatever image it already had.
			if (mReportsImage != null)
				holder.imgReportImage.setImageBitmap(mReportsImage);

			// The selected row takes the list's selector drawable as its background, and every
			// other row takes the list's background, so recycled views never keep an old
			// highlight.
			if(mSelectedReport != null && tekopp.ReportID.equalsIgnoreCase(mSelectedReport) && getListView() != null && getListView().getSelector() != null)
				convertView.setBackground(getListView().getSelector());
			else
				convertView.setBackground(getListView().getBackground());
			
			holder.ReportID = tekopp.ReportID;

			return convertView;
		}
	}

	/**
	 * Filled in getView; ReportID is what the row click sends to the host.
	 */
	public static class cparHolderSupportedReportsView {
		protected TextView txtReportTitle;
		public String ReportID;
		public ImageView imgReportImage;
	}
}
