/*
 * Shows the subject and body of one notification, with a translated close action. The host
 * activity must implement the close callback, and it is checked on attach. setData has to be
 * called before the fragment resumes, since onResume copies mData into the title and content
 * views; if that fails, the exception is only printed.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.cNotif_Notification;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Fragment_Notif_PregledPosameznega extends Fragment {
	private ApplicationSingletonClass asc;
	private OnFragment_Notif_PregledPosameznega_Events mListener;
	private LinearLayout linlaActions;
	private TextView txtTitle, txtContent;
	private cNotif_Notification mData;
	
	public void setData(cNotif_Notification mData) {
		this.mData=mData;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs only when onCreateView has not already fetched the singleton.
		if (asc == null)
			asc = ((CynerioApplication) getActivity()
					.getApplicationContext()).getSingletonClass();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnFragment_Notif_PregledPosameznega_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragment_Notif_PregledPosameznega_Events");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.iq_notificationbox, container, false);
		if (asc == null)
			asc = ((CynerioApplication) getActivity()
					.getApplicationContext()).getSingletonClass();
		
		txtTitle = (TextView)v.findViewById(R.id.txtDialogBox_Title);
		txtContent = (TextView)v.findViewById(R.id.txtDialogBox_Content);
		linlaActions = (LinearLayout)v.findViewById(R.id.linlaDialogBox_Actions);
		linlaActions.setVisibility(View.VISIBLE);
		// The click listener is set on the whole actions layout, so a tap anywhere in it closes
		// the notification through the host.
		linlaActions.setOnClickListener(ocl_Close);
		TextView mText = (TextView)v.findViewById(R.id.txtDialogBox_Action_Affirmative);
		// Only the affirmative action's label is translated, and only if that view exists in the
		// layout.
		if (mText!= null) {
			mText.setText(asc.getTranslatableText().getTranslatedText("Zapri"));
		}
		return v;
	}

	private void ToScreen() {
		txtTitle.setText(mData.Subject);
		txtContent.setText(mData.Body);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			ToScreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	
	}

	private void showToastMessage(String strMessage) {
		try {
			Toast toast = Toast.makeText(getActivity(), strMessage,	Toast.LENGTH_LONG);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private View.OnClickListener ocl_Close = new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			// Closing is left to the host activity; the fragment does not remove itself.
			mListener.OnFragment_Notif_PregledPosameznega_Events_Close();
		}
	};

	public interface OnFragment_Notif_PregledPosameznega_Events {
		public void OnFragment_Notif_PregledPosameznega_Events_Close();
	}
}
