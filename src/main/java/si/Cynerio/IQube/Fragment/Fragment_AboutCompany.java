/*
 * Shows a static about screen with contact links, translated labels and the app version name.
 * onCreateView inflates the layout, gets the application singleton if it is not yet set, and fills
 * each label through its translation lookup. Each clickable contact view stores its target string
 * as a view tag. Click listeners read the tag back, build an ACTION_VIEW or ACTION_SEND intent,
 * and show a translated toast when no installed app can handle it.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Fragment_AboutCompany extends Fragment {
	/**
	 * Log tag for the warning-level lifecycle messages below.
	 */
	private final static String mLog = "Fragment_About";

	/**
	 * Shared singleton taken from the application context; the cast assumes the app's Application
	 * subclass is the one declared there.
	 */
	private ApplicationSingletonClass asc;
	TextView lblHeader_BugReport;
	TextView lblHeader_Developer;
	TextView lblProductInfo_Title;

	
	View txtMail_Info;
	View txtMail_Support;
	View txtWeb;
	View txtMail_SubText;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The null check stops the singleton being fetched twice, because onCreateView runs before
		// onActivityCreated and normally sets it first.
		if (asc == null)
			asc = ((CynerioApplication) getActivity().getApplicationContext())
					.getSingletonClass();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Has to be set here, since every translated label below calls asc.
		if (asc == null)
			asc = ((CynerioApplication) getActivity().getApplicationContext())
					.getSingletonClass();

		View rootView = inflater.inflate(R.layout.view_about, container, false);

		txtMail_Info = rootView.findViewById(R.id.txtMail_Info);
		txtMail_Support = rootView.findViewById(R.id.txtMail_Support);
		txtWeb = rootView.findViewById(R.id.txtWebsite);

		lblHeader_Developer = (TextView) rootView.findViewById(R.id.lblAbout_DeveloperHeader);
		lblProductInfo_Title = (TextView) rootView.findViewById(R.id.lblProductInfo_Title);
		
		txtWeb.setOnClickListener(onWebLinkClick);
		// The listener reads this tag back as a String, so the tag must stay a String target
		// rather than a URI object.
		txtWeb.setTag("www.developer.example");

		txtMail_Info.setOnClickListener(onEmailClick);
		txtMail_Info.setTag("info@developer.example");

		// Uses the bug-report listener, which differs from the info one only by subject and
		// fallback message.
		txtMail_Support.setOnClickListener(onEmailClick_BugReport);
		txtMail_Support.setTag("support@developer.example");

		TextView tvHeader_Developer = (TextView) rootView.findViewById(R.id.lblAbout_DeveloperHeader);
		// The translation key is the source-language text itself, passed unchanged to
		// getTranslatedText.
		tvHeader_Developer.setText(asc.getTranslatableText().getTranslatedText("Razvijalec"));
		
		TextView tv2 = (TextView) rootView.findViewById(R.id.txtMail_Support_SubText);
		tv2.setText(asc.getTranslatableText().getTranslatedText("Prijavi napako"));
		
		TextView tv3 = (TextView) rootView.findViewById(R.id.lblProductInfo_Title);
		// The colon is appended after translation, so it is not part of the lookup key.
		tv3.setText(asc.getTranslatableText().getTranslatedText("Aplikacija vsebuje")+":");

		TextView tv4 = (TextView) rootView.findViewById(R.id.txtMail_SubText);
		tv4.setText(asc.getTranslatableText().getTranslatedText("Kontakt in informacje."));
		
		TextView tv5 = (TextView) rootView.findViewById(R.id.txtWebsite_SubText);
		tv5.setText(asc.getTranslatableText().getTranslatedText("Obišči spletno stran."));

		TextView tvAppVersionName = (TextView) rootView.findViewById(R.id.txtVersionName);
		tvAppVersionName.setText(asc.getAppVersionName());
		
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only logs; no fragment state is written to the bundle.
		Log.w(mLog, "onSaveInstenceState");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.w(mLog, "onResume");
	}

	private View.OnClickListener onWebLinkClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String url = (String) v.getTag();
			if (! (url.toUpperCase().startsWith("HTTP://") || url.toUpperCase().startsWith("HTTPS://"))){
				url = "http://"+url;
			}
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			try {
				// startActivity throws ActivityNotFoundException when no installed app handles the
				// intent, and that case becomes a toast instead of a crash.
				startActivity(i);
			} catch (ActivityNotFoundException ae) {
				showToastMessage(asc.getTranslatableText().getTranslatedText(
						"There are no browsers installed"));
			}
		}
	};

	private View.OnClickListener onEmailClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent email = new Intent(android.content.Intent.ACTION_SEND);
			// The message/rfc822 type limits the matching handlers to apps that declare they
			// handle mail messages.
			email.setType("message/rfc822");
			// EXTRA_EMAIL expects an array of recipients, so the single tag address is wrapped in
			// a one-element array.
			email.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { (String) v.getTag() });
			email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Info");
			email.putExtra(android.content.Intent.EXTRA_TEXT, "Sent from IQube");

			try {
				startActivity(email);
			} catch (ActivityNotFoundException e) {
				showToastMessage(asc.getTranslatableText().getTranslatedText(
						"Na napravi ni epoštnega odjemalca"));
			}
		}

	};

	private View.OnClickListener onEmailClick_BugReport = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent email = new Intent(android.content.Intent.ACTION_SEND);
			email.setType("message/rfc822");
			email.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { (String) v.getTag() });
			email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Bug report");
			email.putExtra(android.content.Intent.EXTRA_TEXT, "Sent from IQube");

			try {
				startActivity(email);
			} catch (ActivityNotFoundException e) {
				showToastMessage(asc.getTranslatableText().getTranslatedText(
						"There are no email clients installed"));
			}
		}

	};

	/**
	 * getActivity() returns null once the fragment is detached, which can make makeText throw. Any
	 * exception is printed instead of being passed to the click handler.
	 */
	private void showToastMessage(String msg) {
		try {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

}
