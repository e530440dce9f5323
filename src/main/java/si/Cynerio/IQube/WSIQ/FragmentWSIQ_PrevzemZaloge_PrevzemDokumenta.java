/*
 * Shows the items of one stock document that has not yet been taken over, and lets the user
 * confirm that document. The caller passes the document through setPodatki before the fragment
 * resumes. onResume registers an item listener, redraws any earlier result and asks the web
 * service for the document's items by its DokumentID. The listener stores the reply in mResult and
 * calls locDraw, which rebuilds the rows and adds a confirm row when there are items. Confirming
 * goes through a dialog, then an update request; on success the host activity is notified, and
 * onDestroyView clears both listeners.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.DataWSIQ.cISkl_NeprevzetiDokumenti;
import si.Cynerio.IQube.DataWSIQ.cISkl_PostavkaDokumenta;
import si.Cynerio.IQube.DataWSIQ.cRetISkl_PostavkeDokumenta;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.IQDialog;
import si.Cynerio.View.CynerioTextView;

public class FragmentWSIQ_PrevzemZaloge_PrevzemDokumenta extends Fragment {
	private BusWSIQ mBus;
	  private OnFragmentWSIQ_PrevzemZaloge_PrevzemDokumenta_Events mListener;
	  /**
	   * Last item reply from the web service. It is null until the first OnSuccess, and while it
	   * is null locDraw fills in only the document header.
	   */
	  private cRetISkl_PostavkeDokumenta mResult = null;
	    private ApplicationSingletonClass asc;
	    /**
	     * Set by setPodatki and read in onResume, locDraw and the confirm path, so it must be set
	     * before the fragment resumes.
	     */
	    private cISkl_NeprevzetiDokumenti mDokument = null;
	    private LinearLayout mLinlaContainer;
	    private TextView txtDokumentDatum;
	    private TextView txtDokmentStPostavk;
	    private TextView txtDoumentID;
	    private TextView lblArtikelLabel;
	    private TextView lblKolicinaLabel;
	    private TextView txtHeaderTitleDatum;
	    private TextView txtHeaderTitleDokumnet;
	    
	       /**
	        * Both formats are built in onActivityCreated; dformat2 shows quantities with grouping
	        * and exactly two decimals, e.g. 1234.5 becomes "1,234.50" in an English locale
	        * (separators follow the default locale).
	        */
	       NumberFormat dformat0;
	       NumberFormat dformat2;
	        
	       /**
	        * Dot-separated pattern with a two-digit day and month and a four-digit year, used for
	        * the document date header.
	        */
	       SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
	       LayoutInflater mInflater = null;
	       LinearLayout linlaHeaderProgress;

	public void setPodatki(cISkl_NeprevzetiDokumenti ZA_Dokument)
	{
		mDokument = ZA_Dokument;
	}

	public FragmentWSIQ_PrevzemZaloge_PrevzemDokumenta() {

	}

	/**
	 * onCreateView runs before this and may already have set asc, hence the null check.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 if (asc == null)
	        	asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		 
	       
	        dformat2 = NumberFormat.getInstance();
			dformat2.setGroupingUsed(true);
			dformat2.setMaximumFractionDigits(2);
			dformat2.setMinimumFractionDigits(2);

			dformat0 = NumberFormat.getInstance();
			dformat0.setGroupingUsed(true);
			dformat0.setMaximumFractionDigits(0);
			dformat0.setMinimumFractionDigits(0);
	        
		 mBus = new BusWSIQ(getActivity());
	}
	
	/**
	 * The host activity must implement the events interface, otherwise attaching fails with a
	 * ClassCastException naming the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			mListener = (OnFragmentWSIQ_PrevzemZaloge_PrevzemDokumenta_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentWSIQ_PrevzemZaloge_PrevzemDokumenta_Events");
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// The listener is registered before the request so that the request's OnStart and
		// OnSuccess reach this fragment.
		RegisterListener_Postavke();
		try
		{
			// Redraws a result kept from an earlier load, e.g. when returning to the fragment,
			// before the fresh request replaces it; if mDokument is null the exception is caught
			// and printed and no request is sent.
			ShowData();
			
			asc.getWebService().getiSkl_PostavkeDokumenta(mDokument.DokumentID);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}

	@Override
	public void onDestroyView()
	{
	    super.onDestroyView();
	    
	    // Clearing both web-service listeners stops late replies from touching views that no
	    // longer exist.
	    UnRegisterListener_Postavke();
		UnRegisterListener_PotrdiDokument();
		if (mPotrdiDokumentDialog != null)
			mPotrdiDokumentDialog.dismiss();
		
	}
	
	
    
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(
				R.layout.view_wsiq_neprevzetidokumenti, container, false);
		linlaHeaderProgress = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
		
		 if (asc == null)
	        	asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		

		 mLinlaContainer = (LinearLayout) rootView.findViewById(R.id.linla_Content);
		
		 txtDokumentDatum = (TextView) rootView.findViewById(R.id.txtDatum);
		 txtDokmentStPostavk = (TextView) rootView.findViewById(R.id.txtStPostavk);
		 txtDoumentID = (TextView) rootView.findViewById(R.id.txtDokumentID);
		 
		 lblArtikelLabel = (TextView) rootView.findViewById(R.id.lblTipPakiranjeNaziv);
		 lblKolicinaLabel = (TextView) rootView.findViewById(R.id.lblKolicina);
		 
		 txtHeaderTitleDatum = (TextView) rootView.findViewById(R.id.txtHeaderTitleDatum);
		 txtHeaderTitleDokumnet = (TextView) rootView.findViewById(R.id.txtHeaderTitleDokumnet);
		 
		 lblArtikelLabel.setText(asc.getTranslatableText().getTranslatedText("Artikel"));
		 lblKolicinaLabel.setText(asc.getTranslatableText().getTranslatedText("Količina"));
		 
		 txtHeaderTitleDatum.setText(asc.getTranslatableText().getTranslatedText("Datum").toUpperCase());
		 txtHeaderTitleDokumnet.setText(asc.getTranslatableText().getTranslatedText("Dokument").toUpperCase());
		 
		 // Kept so locDraw can inflate the item rows and the confirm row after the view has been
		 // created.
		 mInflater = inflater; 
		return rootView;
	}

	private void ShowData() 
	{
		// Only draws when an earlier reply exists, and any exception while drawing is printed
		// instead of thrown.
		if (mResult != null)
		{
		 try
		 {
			 locDraw();
		 }
		 catch(Exception ex)
		 {
			 ex.printStackTrace();
		 }
		 
		}
		
	}
	
	/**
	 * Sorts the list in place by ArtikelOznaka using its compareTo; every element is cast to
	 * cISkl_PostavkaDokumenta.
	 */
	private void locSortPoDatumu(ArrayList<cISkl_PostavkaDokumenta> source)
	{
		Collections.sort(source, new Comparator<Object>() {

          @Override
          public int compare(Object arg0, Object arg1) {
          	cISkl_PostavkaDokumenta ent1 = (cISkl_PostavkaDokumenta)arg0;
          	cISkl_PostavkaDokumenta ent2 = (cISkl_PostavkaDokumenta)arg1;
          	
          	return ent1.ArtikelOznaka.compareTo(ent2.ArtikelOznaka);
          }
      });
	}

	private void locDraw()
	{
		// Clearing first lets this run once per reply without leaving duplicate rows.
		mLinlaContainer.removeAllViews();
		
		txtDoumentID.setText(mDokument.DokumentID);
		txtDokumentDatum.setText(sdfGeneral.format(mDokument.DatumDokumenta));
		txtDokmentStPostavk.setText(asc.getTranslatableText().getTranslatedText("Število postavk").toUpperCase() + ": " + Integer.toString(mDokument.SteviloPostavk));
		
				
		if (mResult == null)
			return;
		
		
		// A reply with errors draws no rows, no confirm row and no message.
		if (!mResult.HasErrors) {
			
			for(cISkl_PostavkaDokumenta pd: mResult.Postavke) 
			{
				View view2 = mInflater.inflate(R.layout.row_wsiq_neprevzetidokumenti_artikelkolicina, null);
				
				CynerioTextView txtArtikel_Oznaka = (CynerioTextView) view2.findViewById(R.id.txtArtikel_Oznaka);
				if (txtArtikel_Oznaka !=  null)
					txtArtikel_Oznaka.setText(pd.ArtikelOznaka);

				CynerioTextView txtArtikel_Naziv = (CynerioTextView) view2.findViewById(R.id.txtArtikel_Naziv);
				if (txtArtikel_Naziv !=  null)
					txtArtikel_Naziv.setText(pd.ArtikelNaziv);

				CynerioTextView txtArtikel_Kolicina = (CynerioTextView) view2.findViewById(R.id.txtArtikel_Kolicina);
				// The quantity row shows two decimals and the unit, e.g. KolicinaDobavljena 12
				// with ArtikelEM "kos" gives "12.00 kos".
				if (txtArtikel_Kolicina !=  null)
					txtArtikel_Kolicina.setText(dformat2.format(pd.KolicinaDobavljena) + " " + pd.ArtikelEM);
				
				mLinlaContainer.addView(view2);
			}
			
			// The spacer and confirm row are added only when the document has at least one item.
			if (mResult.Postavke.size() > 0)
			{
				View v = mInflater.inflate(R.layout.spacer, null);
				mLinlaContainer.addView(v);
				
				View vPreveziStranko = mInflater.inflate(R.layout.row_wsiq_potrdi_dokument, null);

				CynerioTextView txtPotrdiStranko = (CynerioTextView) vPreveziStranko.findViewById(R.id.txtPotrdi);
				txtPotrdiStranko.setText(asc.getTranslatableText().getTranslatedText("Potrdi dokument"));

				LinearLayout linla_PotrdiStranko = (LinearLayout) vPreveziStranko.findViewById(R.id.linla_Potrdi);
				
				linla_PotrdiStranko.setOnClickListener(ocl_Potrdi);

				mLinlaContainer.addView(vPreveziStranko);
				
				
								

			}
		}
		
	}

	/**
	 * Holds the confirm dialog while it is showing; the dismiss listener resets it to null so the
	 * next tap builds a new one.
	 */
	IQDialog mPotrdiDokumentDialog = null;
	private View.OnClickListener ocl_Potrdi = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			showPotrdiDokumentDialog();
		}
	};
	
	
	/**
	 * The update listener is registered before the request is sent; the second argument is passed
	 * as an empty string.
	 */
	private void PotrdiDokument_Izvedi() {
		RegisterListener_PotrdiDokument();
		asc.getWebService().setiSkl_PotrdiDokument(mDokument.DokumentID, "");
		
	}


  

    private void RegisterListener_PotrdiDokument()
    {
    	asc.getWebService().setOnUpdateGeneralListener(new WebService.OnUpdateGeneralListener() {
			
			@Override
			public void OnSuccess(DSOResult_Update mResult) {
				// The listener removes itself as soon as an outcome arrives, on both success and
				// error.
				UnRegisterListener_PotrdiDokument();
				linlaHeaderProgress.setVisibility(View.GONE);
				
				// A null reply only hides the progress bar; a reply with errors shows its message,
				// and a clean one passes the current document to the host.
				if (mResult != null) {
					if (mResult.HasErrors) {

						showToastMessage(mResult.ErrorMessage);

					} else {

					         mListener.OnFragmentWSIQ_PrevzemZaloge_PrevzemDokumenta_DokumentPrevzet(mDokument);	
					}
				}
						
				
			}
			
			@Override
			public void OnStart() {
				
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int arg0, String arg1) {
				linlaHeaderProgress.setVisibility(View.GONE);

				showToastMessage(arg1);

				UnRegisterListener_PotrdiDokument();
			}
		});
    }
    private void UnRegisterListener_PotrdiDokument()
    {
    	asc.getWebService().setOnUpdateGeneralListener(null);	
    }

private void showPotrdiDokumentDialog() {
    	
		// A new dialog is built and shown only when none is current, so repeated taps do not stack
		// dialogs.
		if (mPotrdiDokumentDialog == null) {
			mPotrdiDokumentDialog = new IQDialog(getActivity());

			mPotrdiDokumentDialog.setonIQDialogClick(new IQDialog.onIQDialogClick() {
				
				@Override
				public void onClick3() {
					
				}
				
				@Override
				public void onClick2() {
					
				}
				
				@Override
				public void onClick1() {
					// Only the first button acts; the second and third handlers do nothing here.
					PotrdiDokument_Izvedi();
					
				}
			});
			mPotrdiDokumentDialog.txtB1.setText(asc.getTranslatableText().getTranslatedText("Potrdi"));
			mPotrdiDokumentDialog.txtB2.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
			mPotrdiDokumentDialog.txtTitle.setVisibility(View.GONE);
			mPotrdiDokumentDialog.txtContent.setText(asc.getTranslatableText().getTranslatedText("Potrdi dokument?")); 

			
			mPotrdiDokumentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {

					mPotrdiDokumentDialog = null;

				}
			});

			mPotrdiDokumentDialog.show();
		} 
	
     
	}

private void RegisterListener_Postavke()
{
	// OnSuccess stores the reply and redraws. OnError shows the message and keeps the previous
	// mResult.
	asc.getWebService().setOnGetiSkl_PostavkeDokumentaListener(new WebService.OnGetiSkl_PostavkeDokumentaListener() {
		
		@Override
		public void OnSuccess(cRetISkl_PostavkeDokumenta mResult2) {
			linlaHeaderProgress.setVisibility(View.GONE);
			mResult = mResult2;
			
			locDraw();
		}
		
		@Override
		public void OnStart() {
			linlaHeaderProgress.setVisibility(View.VISIBLE);
			
		}
		
		@Override
		public void OnError(int arg0, String arg1) {
			linlaHeaderProgress.setVisibility(View.GONE);
			showToastMessage(arg1);
		}
	});
}

private void UnRegisterListener_Postavke()
{
	// The null check on asc lets this run even if asc was never set.
	if (asc != null)
		asc.getWebService().setOnGetiSkl_PostavkeDokumentaListener(null);
}

	/**
	 * Exceptions are printed rather than thrown, e.g. when the fragment has no activity and
	 * Toast.makeText gets a null context.
	 */
	private void showToastMessage(String text) {
	   	try
	   	{
	   		Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
	   	}
	   	catch(Exception ex) {ex.printStackTrace();}
	   }

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity.
	 */
	public interface OnFragmentWSIQ_PrevzemZaloge_PrevzemDokumenta_Events {
		/**
		 * Called once the server has accepted the confirmation without errors; it receives the
		 * same object that was passed to setPodatki.
		 */
		public void OnFragmentWSIQ_PrevzemZaloge_PrevzemDokumenta_DokumentPrevzet(cISkl_NeprevzetiDokumenti dPreverodmDokument);
	}

}
