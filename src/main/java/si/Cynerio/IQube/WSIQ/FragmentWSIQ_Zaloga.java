/*
 * Shows the stock menu with three tappable rows: order stock, review stock and take over stock.
 * Each resume registers a listener and requests the documents not yet taken over; on success the
 * take-over label shows their count, e.g. three documents give the translated "Prevzem zaloge
 * (3)". The order row builds an empty order through BusWSIQ and hands it to the host when it has
 * no errors. The review row forwards the tap directly. The take-over row forwards the stored list
 * only when it holds at least one document, and onDestroyView clears the listener.
 */
package si.Cynerio.IQube.WSIQ;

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
import si.Cynerio.IQube.DataWSIQ.cRetISkl_NeprevzetiDokumenti;
import si.Cynerio.IQube.DataWSIQ.cRetNarociloRelacijskiPodatki;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;

public class FragmentWSIQ_Zaloga extends Fragment {
	private ApplicationSingletonClass asc;
	private onFragmentWSIQ_ZalogaEvents mListener;
	private BusWSIQ oBus;
	private boolean mInit = false;
	LinearLayout linlaContent;
	LinearLayout linlaHeaderProgress;
	LinearLayout linlaNarociloZaloge;
	LinearLayout linlaPregledZaloge;
	LinearLayout linlaPrevzemZaloge;

	private TextView txtNarociloZaloge;
	private TextView txtPregledZaloge;
	private TextView txtPrevzemZaloge;
	private TextView lblZalogaHeader;

	/**
	 * Latest reply listing the documents not yet taken over; it is null until the first success
	 * and gates the take-over row.
	 */
	private cRetISkl_NeprevzetiDokumenti mNeprevzetiDokumenti = null;

	private void showToastMessage(String text) {
		try {
			Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public interface onFragmentWSIQ_ZalogaEvents {
		public void onFragmentWSIQ_Zaloga_NarociloZaloge(cRetNarociloRelacijskiPodatki mResult);

		public void onFragmentWSIQ_Zaloga_PregledZaloge();

		public void onFragmentWSIQ_Zaloga_PrevzemZaloge(cRetISkl_NeprevzetiDokumenti mResult);

	}

	private void RegisterListener() {
		asc.getWebService()
				.setOnGetiSkl_NeprevzetiDokumentiListener(new WebService.OnGetiSkl_NeprevzetiDokumentiListener() {

					// Errors only hide the progress bar and show no message, and
					// mNeprevzetiDokumenti keeps its previous value.
					@Override
					public void OnError(int statusCode, String errorMessage) {
						linlaHeaderProgress.setVisibility(View.GONE);
					}

					@Override
					public void OnStart() {
						linlaHeaderProgress.setVisibility(View.VISIBLE);
					}

					@Override
					public void OnSuccess(cRetISkl_NeprevzetiDokumenti result) {
						linlaHeaderProgress.setVisibility(View.GONE);
						// Stored even when it is null or carries errors, so the take-over check
						// below sees that state.
						mNeprevzetiDokumenti = result;

						
						
						if (mNeprevzetiDokumenti != null) {
							if (!mNeprevzetiDokumenti.HasErrors) {
								// Replaces the plain label with one that includes the count; a
								// reply with errors leaves the label as it was.
								txtPrevzemZaloge.setText(asc.getTranslatableText().getTranslatedText("Prevzem zaloge")+ " (" + Integer.toString(mNeprevzetiDokumenti.Dokumenti.size()) + ")");
							}
						}
					}

				});
	}

	private void UnRegisterListener() {
		asc.getWebService().setOnGetiSkl_NeprevzetiDokumentiListener(null);
	}

	private void getData_Neprevzeti() {
		asc.getWebService().getiSkl_NeprevzetiDokumeti();
	}

	private View.OnClickListener ocl_NarociloZaloge = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The empty order is built on the spot through the bus and checked for errors before
			// the host receives it; on errors a toast shows its message.
			cRetNarociloRelacijskiPodatki mResult = oBus.getPraznoNarocilo_InterniSklPremik();

			if (mResult.hasErrors) {
				showToastMessage(mResult.errorMessage);
			} else {
				mListener.onFragmentWSIQ_Zaloga_NarociloZaloge(mResult);
			}

		}
	};

	private View.OnClickListener ocl_PregledZaloge = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mListener.onFragmentWSIQ_Zaloga_PregledZaloge();
		}
	};

	private View.OnClickListener ocl_PrevzemZaloge = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A missing reply, a reply with errors or an empty document list all show the same
			// toast and stop here.
			if ((mNeprevzetiDokumenti==null) || ( (mNeprevzetiDokumenti != null) && ((mNeprevzetiDokumenti.HasErrors) || (mNeprevzetiDokumenti.Dokumenti.size() == 0)))) {
				showToastMessage(asc.getTranslatableText().getTranslatedText("Nobenih dokumentov za prevzem zaloge"));
				return;
			}
			
			mListener.onFragmentWSIQ_Zaloga_PrevzemZaloge(mNeprevzetiDokumenti);
		}
	};

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (asc == null)
			asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

		// This runs after onCreateView and before onResume, setting the labels again; this also
		// resets the take-over label to its plain text until the next reply restores the count.
		lblZalogaHeader.setText(asc.getTranslatableText().getTranslatedText("Zaloga"));
		txtNarociloZaloge.setText(asc.getTranslatableText().getTranslatedText("Naročilo zaloge"));
		txtPregledZaloge.setText(asc.getTranslatableText().getTranslatedText("Pregled zaloge"));
		txtPrevzemZaloge.setText(asc.getTranslatableText().getTranslatedText("Prevzem zaloge"));
		
		// initialize the bus
		oBus = new BusWSIQ(getActivity());
	}

	/**
	 * The host activity must implement onFragmentWSIQ_ZalogaEvents, otherwise attaching fails with
	 * a ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			mListener = (onFragmentWSIQ_ZalogaEvents) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_ZalogaEvents ");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (asc == null)
			asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

		View zalogaView = inflater.inflate(R.layout.view_wsiq_mojazaloga, container, false);
		
		linlaHeaderProgress = (LinearLayout) zalogaView.findViewById(R.id.linlaHeaderProgress);
		lblZalogaHeader = (CynerioTextView) zalogaView.findViewById(R.id.lblZalogaHeader);
		txtNarociloZaloge = (CynerioTextView) zalogaView.findViewById(R.id.txtNarociloZaloge);
		txtPregledZaloge = (CynerioTextView) zalogaView.findViewById(R.id.txtPregledZaloge);
		txtPrevzemZaloge = (CynerioTextView) zalogaView.findViewById(R.id.txtPrevzemZaloge);

		linlaContent = (LinearLayout) zalogaView.findViewById(R.id.linlaContent);

		linlaNarociloZaloge = (LinearLayout) zalogaView.findViewById(R.id.linlaNarociloZaloge);
		linlaPregledZaloge = (LinearLayout) zalogaView.findViewById(R.id.linlaPregledZaloge);
		linlaPrevzemZaloge = (LinearLayout) zalogaView.findViewById(R.id.linlaPrevzemZaloge);
		
		lblZalogaHeader.setText(asc.getTranslatableText().getTranslatedText("Zaloga"));
		txtNarociloZaloge.setText(asc.getTranslatableText().getTranslatedText("Naročilo zaloge"));
		txtPregledZaloge.setText(asc.getTranslatableText().getTranslatedText("Pregled zaloge"));
		txtPrevzemZaloge.setText(asc.getTranslatableText().getTranslatedText("Prevzem zaloge"));

		// The whole row layouts, not only their text views, receive the taps.
		linlaNarociloZaloge.setOnClickListener(ocl_NarociloZaloge);
		linlaPregledZaloge.setOnClickListener(ocl_PregledZaloge);
		linlaPrevzemZaloge.setOnClickListener(ocl_PrevzemZaloge);

		return zalogaView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The listener is registered before the request so its OnStart and OnSuccess reach this
		// fragment; the count is fetched again on every resume.
		RegisterListener();
		getData_Neprevzeti();

		mInit = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the listener keeps late replies from updating views that were destroyed.
		UnRegisterListener();

	}

}
