/*
 * onAttach captures the host activity as listener. onResume registers the web-service notification
 * listener, shows the month and requests data, and onDestroyView clears that listener and closes
 * any open picker. Resume, refresh and the picker's OK all request through getData. Replies come
 * through the listener to showAnalysData, which refills mList_Usable and sets a fresh adapter. The
 * year and month fields are the only selection state; the label, the picker and the request range
 * all read them.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Data.cNotif_Notification;
import si.Cynerio.IQube.Data.cResNotif_Notifications;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.IQDialog_MonthYearPicker;

/**
 * The notifications of one month (the current one at first, another picked by tapping the month);
 * a tap on one hands it to the activity.
 */
public class Fragment_Notif_PregledZaObdobje extends ListFragment {
	private ApplicationSingletonClass asc;
	private OnFragment_Notif_PregledZaObdobjeEvents mListener;
	LinearLayout linlaHeaderProgress;
	private TextView mtxtIzbranMesec;
	private IQDialog_MonthYearPicker mMonthYearPickerDialog;
	private ArrayList<cNotif_Notification> mList_Usable = new ArrayList<cNotif_Notification>();
	private AdapterNotifications mAdapter;
	SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy HH:mm");

	/** Month is zero-based, as Calendar and IQDialog_MonthYearPicker use it. */
	private int mSelectedYear = Calendar.getInstance().get(Calendar.YEAR);
	private int mSelectedMonth = Calendar.getInstance().get(Calendar.MONTH);

	public interface OnFragment_Notif_PregledZaObdobjeEvents {
		public void OnFragment_Notif_PregledZaObdobjeEvents_OnNotifSelected(cNotif_Notification notif);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails at attach if the host does not implement the events interface, so
			// oclItemClick can call mListener without checks.
			mListener = (OnFragment_Notif_PregledZaObdobjeEvents) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragment_Notif_PregledZaObdobjeEvents");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.listview_with_date_refresh, container, false);
		// Fetched once and kept when the view is recreated.
		if (asc == null) {
			asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		}
		linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);
		// Hidden until the web service reports OnStart.
		linlaHeaderProgress.setVisibility(View.GONE);
		mtxtIzbranMesec = (TextView) v.findViewById(R.id.lblDatum);
		mtxtIzbranMesec.setOnClickListener(ocl_SelectDate);
		v.findViewById(R.id.imgRefresh).setOnClickListener(ocl_RefreshData);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on every resume because onDestroyView sets this listener to null.
		RegisterListener();
		locShowSelectedDate();
		try {
			getData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the listener stops replies from reaching views that are gone. Dismissing the
		// picker also resets mMonthYearPickerDialog through its dismiss listener.
		asc.getWebService().setOnGetNotificationsListener(null);
		if (mMonthYearPickerDialog != null) {
			mMonthYearPickerDialog.dismiss();
		}
	}

	private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getData();
		}
	};

	private View.OnClickListener ocl_SelectDate = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowMonthYearPickerDialog();
		}
	};

	private void ShowMonthYearPickerDialog() {
		// The null check stops a second tap from opening another picker while one is showing. The
		// dismiss listener resets the field, so the next tap builds a picker seeded with the
		// current selection.
		if (mMonthYearPickerDialog == null) {
			mMonthYearPickerDialog = new IQDialog_MonthYearPicker(getActivity(), mSelectedYear, mSelectedMonth);
			mMonthYearPickerDialog.setonIQDialogClick(new IQDialog_MonthYearPicker.onIQDialogMonthYearPickerClick() {
				@Override
				public void onClickOk(int year, int monthOfYear) {
					mSelectedMonth = monthOfYear;
					mSelectedYear = year;
					// The label is updated before the request, so it already names the month being
					// loaded.
					locShowSelectedDate();
					getData();
				}

				@Override
				public void onClick_Cancel() {
					// Dismissing runs the dismiss listener, which nulls the field.
					mMonthYearPickerDialog.dismiss();
				}
			});
			mMonthYearPickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mMonthYearPickerDialog = null;
				}
			});
			mMonthYearPickerDialog.show();
		}
	}

	/**
	 * Indexed by the zero-based month: Calendar.MONTH 0 selects Januar and 11 selects December.
	 */
	private static final String[] constMeseci = {"Januar", "Februar", "Marec", "April", "Maj", "Junij", "Julij", "Avgust", "September", "Oktober", "November", "December"};

	private void locShowSelectedDate() {
		// For mSelectedMonth 2, Marec is translated, upper-cased and followed by a space and the
		// year.
		mtxtIzbranMesec.setText(asc.getTranslatableText().getTranslatedText(constMeseci[mSelectedMonth]).toUpperCase() + " " + Integer.toString(mSelectedYear));
	}

	/**
	 * Asks for the selected month, from its first day at 00:00 to the first day of the next one.
	 */
	private void getData() {
		Calendar cal = Calendar.getInstance();
		// clear() drops the current time of day, so the range starts at midnight and not at the
		// moment of the call.
		cal.clear();
		cal.set(mSelectedYear, mSelectedMonth, 1);
		Date datumOD = cal.getTime();
		// Calendar rolls over the year: month 11 plus one becomes month 0 of the next year, so
		// December ends at the first day of the following January.
		cal.add(Calendar.MONTH, 1);
		asc.getWebService().getNotifications(false, datumOD, cal.getTime());
	}

	private void RegisterListener() {
		asc.getWebService().setOnGetNotificationsListener(new WebService.OnGetNotificationsListener() {
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnError(int iError, String strError) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(strError);
			}

			@Override
			public void OnSuccess(cResNotif_Notifications ext_Result) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showAnalysData(ext_Result);
			}
		});
	}

	private void showAnalysData(cResNotif_Notifications result) {
		// A null reply leaves the current list as it is.
		if (result == null) return;
		if (result.HasErrors) {
			showToastMessage(result.ErrorMessage);
			return;
		}
		mList_Usable.clear();
		if (result.Notifications != null) mList_Usable.addAll(result.Notifications);
		// A new adapter is set on each reply, over the same mList_Usable, which is cleared and
		// refilled just before.
		mAdapter = new AdapterNotifications(getActivity(), mList_Usable);
		setListAdapter(mAdapter);
	}

	private void showToastMessage(String message) {
		try {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class cparHolder_Notif_View {
		public TextView txtSubject;
		public TextView txtDatum;
		public cNotif_Notification Notification;
	}

	public class AdapterNotifications extends ArrayAdapter<cNotif_Notification> {
		private final Activity mActivity;
		private final List<cNotif_Notification> mObjects;

		public AdapterNotifications(Activity activity, List<cNotif_Notification> objects) {
			super(activity, R.layout.row_pp_with_image, objects);
			mActivity = activity;
			mObjects = objects;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			cparHolder_Notif_View holder;
			// Recycled rows keep their holder and click listener in the tag. Only the bound
			// notification and the texts change per position.
			if (view == null) {
				view = mActivity.getLayoutInflater().inflate(R.layout.row_pp_with_image, null);
				holder = new cparHolder_Notif_View();
				holder.txtSubject = (TextView) view.findViewById(R.id.txtPP_Naziv);
				holder.txtDatum = (TextView) view.findViewById(R.id.txtPPNedobavljeno);
				view.setTag(holder);
				view.setOnClickListener(oclItemClick);
			} else {
				holder = (cparHolder_Notif_View) view.getTag();
			}
			cNotif_Notification n = mObjects.get(position);
			// Kept on the holder so oclItemClick knows which notification the row currently shows.
			holder.Notification = n;
			holder.txtSubject.setText(n.Subject);
			// A missing date shows as blank text; otherwise the dd.MM.yyyy HH:mm pattern is used.
			holder.txtDatum.setText(n.Datum != null ? sdfGeneral.format(n.Datum) : "");
			return view;
		}
	}

	private View.OnClickListener oclItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The row's tag is always a holder, because getView sets both the tag and this
			// listener on new rows.
			mListener.OnFragment_Notif_PregledZaObdobjeEvents_OnNotifSelected(((cparHolder_Notif_View) v.getTag()).Notification);
		}
	};
}
