/*
 * Builds a scrolling report for one article from a result fetched over the web service: sections
 * headed 'Zaloga', 'Pričakovana dobava', 'Pakiranja' and 'Lastna cena', a GP slider, two price
 * lists, an image entry and helper text. setArtikel stores the article. onResume registers a
 * single callback on the shared web service, fills the article header and sends one of three
 * requests, chosen by mPPID and mblnZaAgenta. The callback hides the progress row and hands the
 * result to showAnalysData, which keeps it in mResult and has locDraw rebuild the whole content
 * layout. The slider drives setPbChanged, which turns a GP percentage into a price using the cost
 * stored in mZPovprecnaLastnaCena.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOArtikel;
import si.Cynerio.IQube.Data.DSOArtikelCena;
import si.Cynerio.IQube.Data.DSOArtikelOdprteNabave;
import si.Cynerio.IQube.Data.DSOArtikelPakiranje;
import si.Cynerio.IQube.Data.DSOArtikelZaloga;
import si.Cynerio.IQube.Data.DSOOdprtoProdajnoNarocilo;
import si.Cynerio.IQube.Data.DSOResult_ArtikelCenaZaloga;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;

/**
 * Extends the framework android.app.Fragment, so the host is an android.app.Activity and the
 * callbacks here run in that class's order: onAttach, onCreateView, onActivityCreated, onResume,
 * and onDestroyView on teardown.
 */
public class Fragment_ArtikelCenaZaloga extends Fragment{
	
	//UI
	LinearLayout linlaHeaderProgress;
	/**
	 * Container that locDraw empties and refills for every result; everything below the article
	 * header lives here, while linlaHeaderProgress is the progress row the web service callbacks
	 * show and hide.
	 */
	LinearLayout linlaContent;
	/**
	 * Article code and name labels, written by showArtikelData, which skips them while they are
	 * still null before onCreateView.
	 */
	private CynerioTextView mArtikelOznaka;
	private CynerioTextView mArtikelNaziv;
	
	//Slider
	SeekBar mSlider;
	/**
	 * Slider row labels, reassigned each time locDraw builds the cost section; setPbChanged writes
	 * to them only when both are set.
	 */
	CynerioTextView mvGPForSlider;
	CynerioTextView mvProdajnaCena;
	
	
	/**
	 * Two-decimal formatter for quantities, discounts and the GP percentage; it uses the default
	 * locale, so 1234.5 shows as 1,234.50 in an English locale. Grouping and fraction digits are
	 * only set in onActivityCreated.
	 */
	NumberFormat dformat2 =  NumberFormat.getInstance();
	/**
	 * Four-decimal formatter for prices; once configured, 12.5 prints as 12.5000.
	 */
	NumberFormat dformat4 =  NumberFormat.getInstance();
	/**
	 * Day.month.year pattern shared by open order dates, expected delivery dates and the cost
	 * price date.
	 */
	SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");


	//Data
	private DSOResult_ArtikelCenaZaloga mResult = null;
	/**
	 * True from onActivityCreated or onResume until onDestroyView; while true, setArtikel
	 * refreshes the header and reloads data at once, otherwise the article waits for the next
	 * onResume.
	 */
	private boolean mInit = false;
	/**
	 * Article being shown; when null, showArtikelData and getAnalysData do nothing. locDraw reads
	 * SlikaID from it without a null check, so a result only renders while an article is set.
	 */
	private DSOArtikel mArtikel = null;
	/**
	 * Cost copied from ArtikelLastnaCena.CenaZaloge during locDraw and used by setPbChanged as the
	 * base of the price calculation; it keeps its last value when a later result has no cost
	 * section.
	 */
	private double mZPovprecnaLastnaCena = 0;
	
	
	/**
	 * Host activity, cast in onAttach; used only when the image entry is tapped.
	 */
	private onFragment_ArtikelCenaZalogaEvents mListener;
	/**
	 * Inflater kept from onCreateView so locDraw can inflate rows later, from the web service
	 * callback.
	 */
	LayoutInflater mInflater = null;
	/**
	 * Picks the ZaAgenta request in getAnalysData when mPPID is 0; defaults to true.
	 */
	private boolean mblnZaAgenta = true;
	/**
	 * 0 means no PPID. A nonzero value switches getAnalysData to the ZaPP request, changes the
	 * discount legends to MR and PR, and suppresses the helper text at the end of locDraw.
	 */
	private int mPPID = 0;

	
	/**
	 * Application singleton giving the web service and translated labels; looked up lazily in
	 * onCreateView or onActivityCreated, whichever runs first.
	 */
	private ApplicationSingletonClass asc;
	
	
	
	
	//Public Methods
	public void setPPID(int PPID) {
		// Read only on the next getAnalysData or locDraw; setting it does not start a reload.
		this.mPPID = PPID;
	}

	/**
	 * Like setPPID, takes effect on the next request, and is ignored while mPPID is nonzero.
	 */
	public void setZaAgenta(boolean mblnZaAgenta) {
		this.mblnZaAgenta = mblnZaAgenta;
	}

	/**
	 * Before the fragment is initialised the article is only stored, and onResume later shows it
	 * and starts the request; afterwards both happen here at once.
	 */
	public void setArtikel(DSOArtikel artikel){
		mArtikel = artikel;
		if(mInit == true){
			showArtikelData();
			getAnalysData();
		}
	}
	
	//lifecycle events
	@Override
     public void onActivityCreated(Bundle savedInstanceState) {
		 // Configures the number formatters and marks the fragment initialised; this runs after
		 // onCreateView, so the content views exist by the time mInit turns true.
		 super.onActivityCreated(savedInstanceState);
		//Get the ApplicationSinglettonClass
		if(asc == null){
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		//-------------
			
		dformat2.setGroupingUsed(true);
    	// Equal minimum and maximum force exactly two decimals: 3 prints as 3.00 and 3.456 as
    	// 3.46.
    	dformat2.setMaximumFractionDigits(2);
    	dformat2.setMinimumFractionDigits(2);	
    	
		dformat4.setGroupingUsed(true);
    	// Exactly four decimals, so 2 prints as 2.0000.
    	dformat4.setMaximumFractionDigits(4);
    	dformat4.setMinimumFractionDigits(4);	
     	
    	mInit = true;
     }
     
     /**
      * The host activity must implement onFragment_ArtikelCenaZalogaEvents; if it does not, the
      * failure comes as a ClassCastException with a readable message at attach time rather than at
      * the first tap on the image entry.
      */
     @Override
     public void onAttach(Activity activity) {
         super.onAttach(activity);
         try {
             mListener = (onFragment_ArtikelCenaZalogaEvents) activity;
         } catch (ClassCastException e) {
             throw new ClassCastException(activity.toString() + " must implement onFragment_ArtikelCenaZalogaEvents");
         }
     }
     
     /**
      * Inflates the layout and caches the views that showArtikelData and locDraw write to; no
      * content is drawn here, it appears only when a result arrives.
      */
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Get the ApplicationSinglettonClass
		if(asc == null){
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		//-------------  	
    	 
    	 View view = inflater.inflate(R.layout.view_artikel_zaloga_cena, container, false);

    	 linlaHeaderProgress = (LinearLayout)view.findViewById(R.id.linlaHeaderProgress);
    	 linlaContent = (LinearLayout)view.findViewById(R.id.linla_Content);
    	
    	 mArtikelOznaka = (CynerioTextView)view.findViewById(R.id.txtArtikel_Oznaka);
    	 mArtikelNaziv = (CynerioTextView)view.findViewById(R.id.txtArtikel_Naziv);
    	
    	 // Kept because locDraw runs later from the web service callback, outside this method.
    	 this.mInflater = inflater;
    	 
         return view;
     }
     
     /**
      * Installs this fragment as the web service's only listener for this request type, replacing
      * any listener set before; UnRegisterListener clears it again.
      */
     private void RegisterListener(){
    	 asc.getWebService().setOnArtikelCenaZalogaListener(new WebService.OnArtikelCenaZalogaListener() {
			
			@Override
			public void OnSuccess(DSOResult_ArtikelCenaZaloga mResult) {
				// The progress row is hidden before drawing, so it also disappears when the result
				// carries errors.
				linlaHeaderProgress.setVisibility(View.GONE);
				showAnalysData(mResult);
			}
			
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int iErrorCode, String sErrorDescription) {				
				// Transport errors show their description as a toast; the previously drawn content
				// stays on screen.
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(sErrorDescription);
			}
		});	
     }
     
     
     /**
      * A null result is ignored, and a result with HasErrors shows its ErrorMessage and leaves
      * mResult unchanged, so only an error-free result replaces what is drawn.
      */
     private void showAnalysData(DSOResult_ArtikelCenaZaloga result){
    	 if(result != null){
    		 if(result.HasErrors){
    			 showToastMessage(result.ErrorMessage);
    		 }
    		 else{
    			this.mResult = result; 
				locDraw();   
    		 }
    	 }
     }
     
     /**
      * Writes the article code and name; each label is null-checked, so a call before onCreateView
      * changes nothing.
      */
     private void showArtikelData(){
    	 if(mArtikel != null){
    		 if(mArtikelNaziv != null){
    			 mArtikelNaziv.setText(mArtikel.ArtikelOperativniNaziv);
    		 }
    		 
    		 if(mArtikelOznaka != null){
    			 mArtikelOznaka.setText(mArtikel.ArtikelOznaka);
    		 }
    	 }
     }
   
    /**
     * Clears linlaContent and appends, in this order: stock rows each followed by their open
     * orders, expected deliveries, packagings, the cost row with the GP slider, the PPID 0 price
     * list, the PPID price list, the image entry and helper text. Nothing is drawn before
     * onCreateView, when linlaContent is null, or without an error-free mResult.
     */
    private void locDraw(){
    	if(linlaContent != null){
    		// Removing first makes each result replace, not extend, the rows of the previous one.
    		linlaContent.removeAllViews();
    		if(mResult != null){
    			if(mResult.HasErrors == false){
    				//Draw ZALOGA
    				
    				View header_zaloga_spacer = mInflater.inflate(R.layout.spacer, null);
    				linlaContent.addView(header_zaloga_spacer);
    				
    				//Row_ZALOGA
    				if(mResult.ArtikelZaloga.size() > 0){
    					// ArtikelZaloga is read without a null check, so the result must carry a
    					// list; an empty one takes the 'Artikla ni na zalogi' branch below.
    					View header_zaloga = mInflater.inflate(R.layout.row_header, null);
    			    	CynerioTextView lblHeaderTitle_Zaloga = (CynerioTextView)header_zaloga.findViewById(R.id.txtHeaderTitle);
    			    	if(lblHeaderTitle_Zaloga != null){
    			    		// The unit is upper-cased and then trimmed, so a unit of ' kg' yields
    			    		// the translated 'Zaloga' followed by ' (KG)'.
    			    		if(mArtikel != null && mArtikel.ArtikelEnotaMere != null){
    			    			lblHeaderTitle_Zaloga.setText(asc.getTranslatableText().getTranslatedText("Zaloga") + " (" + mArtikel.ArtikelEnotaMere.toUpperCase().trim() +")");
    			    		}
    			    		else{
    			    			lblHeaderTitle_Zaloga.setText(asc.getTranslatableText().getTranslatedText("Zaloga"));
    			    		}
    			    	}
    			    	linlaContent.addView(header_zaloga);
		    			
    			    	//Legenda
        				View header_zaloga_legenda = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_odprtanarocila_legenda, null);
        				linlaContent.addView(header_zaloga_legenda);
        				
        				// These legend labels are set without null checks, so the legend layout
        				// must contain all four ids.
        				CynerioTextView lblTipZalogeNaziv_Legend = (CynerioTextView)header_zaloga_legenda.findViewById(R.id.lblTipZalogeNaziv);
    			    	lblTipZalogeNaziv_Legend.setText(asc.getTranslatableText().getTranslatedText("Tip zaloge"));
    			    	CynerioTextView lblZaloga_Legend = (CynerioTextView)header_zaloga_legenda.findViewById(R.id.lblZaloga);
    			    	lblZaloga_Legend.setText(asc.getTranslatableText().getTranslatedText("Zaloga"));    			    		
    			    	CynerioTextView lblRezervirano_Legend = (CynerioTextView)header_zaloga_legenda.findViewById(R.id.lblRezervirano);
    			    	lblRezervirano_Legend.setText(asc.getTranslatableText().getTranslatedText("Rezervirano"));
    			    	CynerioTextView lblOdprtaNarocila_Legend = (CynerioTextView)header_zaloga_legenda.findViewById(R.id.lblOdprtaNarocila);
    			    	lblOdprtaNarocila_Legend.setText(asc.getTranslatableText().getTranslatedText("V naročilih"));

		    			//--------------			    			
		    			
		    			for(int iZaloga = 0; iZaloga < mResult.ArtikelZaloga.size(); iZaloga ++){
		    				// Each stock entry produces one summary row followed directly by
		    				// detail rows for its open orders, so the orders appear under the
		    				// entry they belong to.
		    				DSOArtikelZaloga objZalogeArtikla = mResult.ArtikelZaloga.get(iZaloga);			    					                         			    				
		    				
		    				View row_zaloga = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_odprtanarocila, null);
		    				
		    				CynerioTextView txtTipZalogeNaziv = (CynerioTextView)row_zaloga.findViewById(R.id.txtTipZalogeNaziv);
	    			    	if(txtTipZalogeNaziv != null){
	    			    		txtTipZalogeNaziv.setText(objZalogeArtikla.TipZalogeNaziv);
	    			    	}
	    			    	CynerioTextView txtZaloga = (CynerioTextView)row_zaloga.findViewById(R.id.txtZaloga);
	    			    	if(txtZaloga != null){
	    			    		// Stock, reserved and in-order quantities all use two decimals.
	    			    		txtZaloga.setText(dformat2.format(objZalogeArtikla.Zaloga));
	    			    	}
	    			    	CynerioTextView txtRezervirano = (CynerioTextView)row_zaloga.findViewById(R.id.txtRezervirano);
	    			    	if(txtRezervirano != null){
	    			    		txtRezervirano.setText(dformat2.format(objZalogeArtikla.Rezervirano));
	    			    	}
	    			    	CynerioTextView txtOdprtaNarocila = (CynerioTextView)row_zaloga.findViewById(R.id.txtOdprtaNarocila);
	    			    	if(txtOdprtaNarocila != null){
	    			    		txtOdprtaNarocila.setText(dformat2.format(objZalogeArtikla.OdprtaNarocila));
	    			    	}
		    				
	    			    	linlaContent.addView(row_zaloga);
	    			    	
	    			    	////Open orders-----------------------
	    			    	if(objZalogeArtikla.OdprtaNarocilaList != null && objZalogeArtikla.OdprtaNarocilaList.size() > 0){
	    			    		// A null or empty OdprtaNarocilaList adds no detail rows after the
	    			    		// summary row.
	    			    		for(int i = 0; i < objZalogeArtikla.OdprtaNarocilaList.size(); i++){
	    			    			DSOOdprtoProdajnoNarocilo odprtoNarocilo = objZalogeArtikla.OdprtaNarocilaList.get(i);
	    			    			
	    			    			//------------
	    			    			View rowDetail = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_odprtanarocila_details, null);
	    			    			
	    			    			CynerioTextView txtDatum = (CynerioTextView)rowDetail.findViewById(R.id.txtDatum);
	    			    	    	if(txtDatum != null){
	    			    	    		txtDatum.setText(sdfGeneral.format(odprtoNarocilo.DatumVrstnegaReda));
	    			    	    	}
	    			    	    	CynerioTextView txtDokument = (CynerioTextView)rowDetail.findViewById(R.id.txtDokument);
	    			    	    	if(txtDokument != null){
	    			    	    		txtDokument.setText(odprtoNarocilo.ZakljucnicaID);
	    			    	    	}
	    			    	    	CynerioTextView txtKolicina = (CynerioTextView)rowDetail.findViewById(R.id.txtKolicina);
	    			    	    	if(txtKolicina != null){
	    			    	    		txtKolicina.setText(dformat2.format(odprtoNarocilo.OdprtaNarocila));
	    			    	    	}
	    			    			linlaContent.addView(rowDetail);
	    			    		}
	    			    	}
		    			}	    				    				
		    		}
    				else{
    					//Artikla ni na zalogi
    					View header_zaloga2 = mInflater.inflate(R.layout.row_header, null);
        		    	// With an empty stock list, a single 'Artikla ni na zalogi' header stands
        		    	// in for the legend and rows.
        		    	CynerioTextView lblHeaderTitle_Zaloga2 = (CynerioTextView)header_zaloga2.findViewById(R.id.txtHeaderTitle);
        		    	if(lblHeaderTitle_Zaloga2 != null){
        		    		lblHeaderTitle_Zaloga2.setText(asc.getTranslatableText().getTranslatedText("Artikla ni na zalogi"));
        		    	}
        		    	linlaContent.addView(header_zaloga2);
        		    	
        		    	View zaloga_info_spacer2 = mInflater.inflate(R.layout.spacer, null);
        				linlaContent.addView(zaloga_info_spacer2);
    				}    					    					    				

					//Draw ODPRTE NABAVE -------------------------
					if(mResult.ArtikelOdprteNabave != null && mResult.ArtikelOdprteNabave.size() > 0){
						// A null or empty ArtikelOdprteNabave falls to the else branch, which
						// still shows the 'Pričakovana dobava' header with an explanatory line, so
						// this section is always present.
						View spacer = mInflater.inflate(R.layout.spacer, null);
	    				linlaContent.addView(spacer);
	    				
						//Row_HEADER
	        			View header_odprtanabava = mInflater.inflate(R.layout.row_header, null);
	        	    	CynerioTextView lblHeaderTitle_ON = (CynerioTextView)header_odprtanabava.findViewById(R.id.txtHeaderTitle);
	        	    	if(lblHeaderTitle_ON != null){
	        	    		lblHeaderTitle_ON.setText(asc.getTranslatableText().getTranslatedText("Pričakovana dobava"));
	        	    	}
	        	    	linlaContent.addView(header_odprtanabava);
	        	    	
	        	    	//Row_Legenda
	        			View header_legenda = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_legenda, null);
	        					        	    	
	        	    	// Reuses the generic three-column legend and relabels its columns; the
	        	    	// rows below put NarociloID, PredvidenDatum and KolicinaNabave into the
	        	    	// same three ids, despite their stock-oriented names.
	        	    	CynerioTextView lblTipZalogeNaziv_Legend_ON = (CynerioTextView)header_legenda.findViewById(R.id.lblTipZalogeNaziv);
	        	    	if(lblTipZalogeNaziv_Legend_ON != null){
	        	    		lblTipZalogeNaziv_Legend_ON.setText(asc.getTranslatableText().getTranslatedText("Dokument"));
	        	    	}
	        	    	CynerioTextView lblZaloga_Legend_ON = (CynerioTextView)header_legenda.findViewById(R.id.lblZaloga);
	        	    	if(lblZaloga_Legend_ON != null){
	        	    		lblZaloga_Legend_ON.setText(asc.getTranslatableText().getTranslatedText("Datum"));
	        	    	}
	        	    	CynerioTextView lblRezervirano_Legend_ON = (CynerioTextView)header_legenda.findViewById(R.id.lblRezervirano);
	        	    	if(lblRezervirano_Legend_ON != null){
	        	    		lblRezervirano_Legend_ON.setText(asc.getTranslatableText().getTranslatedText("Količina"));
	        	    	}
	        	    	
	        	    	linlaContent.addView(header_legenda);
					
	        	    	// One row per entry, with a spacer after the last row.
	        	    	for(DSOArtikelOdprteNabave odprteNabave : mResult.ArtikelOdprteNabave){
						//Row
						View row_odprtanabava = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla, null);
						
						CynerioTextView txtTipZalogeNaziv_ON = (CynerioTextView)row_odprtanabava.findViewById(R.id.txtTipZalogeNaziv);
	        	    	if(txtTipZalogeNaziv_ON != null){
	        	    		txtTipZalogeNaziv_ON.setText(odprteNabave.NarociloID);
	        	    	}
	        	    	CynerioTextView txtZaloga_ON = (CynerioTextView)row_odprtanabava.findViewById(R.id.txtZaloga);
	        	    	if(txtZaloga_ON != null){
	        	    		txtZaloga_ON.setText(sdfGeneral.format(odprteNabave.PredvidenDatum));
	        	    	}
	        	    	CynerioTextView txtRezervirano_ON = (CynerioTextView)row_odprtanabava.findViewById(R.id.txtRezervirano);
	        	    	if(txtRezervirano_ON != null){
	        	    		txtRezervirano_ON.setText(dformat2.format(odprteNabave.KolicinaNabave));
	        	    	}
	        	    	
	        	    	linlaContent.addView(row_odprtanabava);
						//--------------
	        	    	}
	        	    	
	        	    	View spacer2 = mInflater.inflate(R.layout.spacer, null);
	    				linlaContent.addView(spacer2);
					
					}
					else{
						View spacer = mInflater.inflate(R.layout.spacer, null);
	    				linlaContent.addView(spacer);
	    				
						//Row_HEADER
						View header_odprtanabava2 = mInflater.inflate(R.layout.row_header, null);
	        	    	CynerioTextView lblHeaderTitle_Dobava = (CynerioTextView)header_odprtanabava2.findViewById(R.id.txtHeaderTitle);
	        	    	if(lblHeaderTitle_Dobava != null){
	        	    		lblHeaderTitle_Dobava.setText(asc.getTranslatableText().getTranslatedText("Pričakovana dobava"));
	        	    	}
	        	    	linlaContent.addView(header_odprtanabava2);
	        	    	
	        	    	//Row_Dobava subheader
	        	    	View row_Subheader_dobava = mInflater.inflate(R.layout.row_subheader, null);
	        	    	
	        	    	// Adds a line explaining the empty section so the header does not stand
	        	    	// alone.
	        	    	CynerioTextView lblSubHeader = (CynerioTextView)row_Subheader_dobava.findViewById(R.id.lblSubHeader);
	        	    	if(lblSubHeader != null){
	        	    		lblSubHeader.setText(asc.getTranslatableText().getTranslatedText("Trenutno ni predvidene naslednje dobave."));
	        	    	}
	        	    	
	        	    	linlaContent.addView(row_Subheader_dobava);
		    			
					}
					
					//Draw Pakiranja------------------------------------------------------
					if(mResult.ArtikelPakiranje.size() > 0 ){
						
						// ArtikelPakiranje is read without a null check; an empty list skips the
						// whole section, header and spacers included.
						View spacer = mInflater.inflate(R.layout.spacer, null);
						linlaContent.addView(spacer);
						spacer = mInflater.inflate(R.layout.spacer, null);
						linlaContent.addView(spacer);
						
						//Row_Header
						View header_pakiranje = mInflater.inflate(R.layout.row_header, null);
	        	    	CynerioTextView lblHeaderTitle_Pakiranja = (CynerioTextView)header_pakiranje.findViewById(R.id.txtHeaderTitle);
	        	    	if(lblHeaderTitle_Pakiranja != null){
	        	    		lblHeaderTitle_Pakiranja.setText(asc.getTranslatableText().getTranslatedText("Pakiranja"));
	        	    	}
	        	    	linlaContent.addView(header_pakiranje);
						//Row_Legenda
						View row_pakiranje_legenda = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_pakiranje_legenda, null);
						linlaContent.addView(row_pakiranje_legenda);
						
						// No null checks here, so the packaging legend layout must define both
						// label ids.
						CynerioTextView lblTipPakiranjeNaziv = (CynerioTextView)row_pakiranje_legenda.findViewById(R.id.lblTipPakiranjeNaziv);
						lblTipPakiranjeNaziv.setText(asc.getTranslatableText().getTranslatedText("Tip pakiranja"));
						CynerioTextView lblKolicina = (CynerioTextView)row_pakiranje_legenda.findViewById(R.id.lblKolicina);
						lblKolicina.setText(asc.getTranslatableText().getTranslatedText("Količina"));
						
						//---------------
						//Pakiranja
						for(int i = 0; i < mResult.ArtikelPakiranje.size(); i++){
							// Each packaging row shows the Pakiranje text and Kolicina with two
							// decimals.
							DSOArtikelPakiranje objArtikelPakiranje = mResult.ArtikelPakiranje.get(i);
							
							//Row
							View row_pakiranje = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_pakiranje, null);
					    							    	
					    	CynerioTextView txtTipPakiranjaNaziv = (CynerioTextView)row_pakiranje.findViewById(R.id.txtTipPakiranjaNaziv);
				    	    if(txtTipPakiranjaNaziv != null){
				    	    	txtTipPakiranjaNaziv.setText(objArtikelPakiranje.Pakiranje);
				    	    }
				    	    CynerioTextView txtPakiranjeKolicina = (CynerioTextView)row_pakiranje.findViewById(R.id.txtPakiranjeKolicina);
				    	    if(txtPakiranjeKolicina != null){
				    	    	txtPakiranjeKolicina.setText(dformat2.format(objArtikelPakiranje.Kolicina));
				    	    }

					    	linlaContent.addView(row_pakiranje);
							//--------------
						}						
					}
					 
	    			//Draw LastnaCena -------------------------
	    			View spacer = mInflater.inflate(R.layout.spacer, null);
					// These two spacers are added whether or not a cost section follows.
					linlaContent.addView(spacer);
					spacer = mInflater.inflate(R.layout.spacer, null);
					linlaContent.addView(spacer);
					

	    			// The cost section and the slider exist only when the result has
	    			// ArtikelLastnaCena; without it the slider fields are not reassigned and
	    			// mZPovprecnaLastnaCena keeps its earlier value.
	    			if(mResult.ArtikelLastnaCena != null){
		    			//Row_HEADER
		    			View header_lastnacena = mInflater.inflate(R.layout.row_header, null);
	        	    	CynerioTextView lblHeaderTitle_LastnaCena = (CynerioTextView)header_lastnacena.findViewById(R.id.txtHeaderTitle);
	        	    	if(lblHeaderTitle_LastnaCena != null){
	        	    		lblHeaderTitle_LastnaCena.setText(asc.getTranslatableText().getTranslatedText("Lastna cena"));
	        	    	}
	        	    	linlaContent.addView(header_lastnacena);
	        	    	//Legenda
	        			View header_lastnacena_legenda = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_legenda, null);
	        			linlaContent.addView(header_lastnacena_legenda);
	        			
	        			// Columns are relabelled as date and the two prices; Cena and CenaZaloge
	        			// both print with four decimals.
	        			CynerioTextView lblTipZalogeNaziv_Legend_LC = (CynerioTextView)header_lastnacena_legenda.findViewById(R.id.lblTipZalogeNaziv);
	        	    	if(lblTipZalogeNaziv_Legend_LC != null){
	        	    		lblTipZalogeNaziv_Legend_LC.setText(asc.getTranslatableText().getTranslatedText("Datum"));
	        	    	}
	        	    	CynerioTextView lblZaloga_Legend_LC = (CynerioTextView)header_lastnacena_legenda.findViewById(R.id.lblZaloga);
	        	    	if(lblZaloga_Legend_LC != null){
	        	    		lblZaloga_Legend_LC.setText(asc.getTranslatableText().getTranslatedText("Nabavna cena"));    			    		
	        	    	}
	        	    	CynerioTextView lblRezervirano_Legend_LC = (CynerioTextView)header_lastnacena_legenda.findViewById(R.id.lblRezervirano);
	        	    	if(lblRezervirano_Legend_LC != null){
	        	    		lblRezervirano_Legend_LC.setText(asc.getTranslatableText().getTranslatedText("PL Cena"));
	        	    	}				
	        			//------------
	        	    	//Row
	        	    	View row_lastnacena = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla, null);
	        	    	
	        	    	CynerioTextView txtTipZalogeNaziv_LC = (CynerioTextView)row_lastnacena.findViewById(R.id.txtTipZalogeNaziv);
	        	    	if(txtTipZalogeNaziv_LC != null){
	        	    		txtTipZalogeNaziv_LC.setText(sdfGeneral.format(mResult.ArtikelLastnaCena.DatumCene));
	        	    	}
	        	    	CynerioTextView txtZaloga_LC = (CynerioTextView)row_lastnacena.findViewById(R.id.txtZaloga);
	        	    	if(txtZaloga_LC != null){
	        	    		txtZaloga_LC.setText(dformat4.format(mResult.ArtikelLastnaCena.Cena));
	        	    	}
	        	    	CynerioTextView txtRezervirano_LC = (CynerioTextView)row_lastnacena.findViewById(R.id.txtRezervirano);
	        	    	if(txtRezervirano_LC != null){
	        	    		txtRezervirano_LC.setText(dformat4.format(mResult.ArtikelLastnaCena.CenaZaloge));
	        	    	}
	        	    	// Must be stored before setPbChanged(0) below, which computes the first
	        	    	// price from it.
	        	    	mZPovprecnaLastnaCena = mResult.ArtikelLastnaCena.CenaZaloge;
	        	    	
	        	    	linlaContent.addView(row_lastnacena);
	        	    	
		        	    //Slider---------------------------------------
	        	    	View spacer_Slider = mInflater.inflate(R.layout.spacer, null);
						linlaContent.addView(spacer_Slider);
						spacer_Slider = mInflater.inflate(R.layout.spacer, null);
						linlaContent.addView(spacer_Slider);
		        	    
		        	   //---------------------------------------
	        	    	
	        	    	//Legenda
	        			View header_lastnacena_legenda2 = mInflater.inflate(R.layout.row_analysis_stanjezalogeartikla_legenda, null);
	        			linlaContent.addView(header_lastnacena_legenda2);
	        			
	        			// This second legend heads the slider row: first column blank, then 'GP'
	        			// and 'PR CENA'.
	        			CynerioTextView lblTipZalogeNaziv_Legend_LC2 = (CynerioTextView)header_lastnacena_legenda2.findViewById(R.id.lblTipZalogeNaziv);
	        	    	if(lblTipZalogeNaziv_Legend_LC2 != null){
	        	    		lblTipZalogeNaziv_Legend_LC2.setText("");
	        	    	}
	        	    	CynerioTextView lblZaloga_Legend_LC2 = (CynerioTextView)header_lastnacena_legenda2.findViewById(R.id.lblZaloga);
	        	    	if(lblZaloga_Legend_LC2 != null){
	        	    		lblZaloga_Legend_LC2.setText(asc.getTranslatableText().getTranslatedText("GP"));    			    		
	        	    	}
	        	    	CynerioTextView lblRezervirano_Legend_LC2 = (CynerioTextView)header_lastnacena_legenda2.findViewById(R.id.lblRezervirano);
	        	    	if(lblRezervirano_Legend_LC2 != null){
	        	    		lblRezervirano_Legend_LC2.setText(asc.getTranslatableText().getTranslatedText("PR CENA"));
	        	    	}				
	        			//------------
	        			
	        			//Row edit
	        	    	View row_lastnacena_slider = mInflater.inflate(R.layout.row_analysis_lastnacena_slider, null);
	        	    	
	        	    	// The slider and its two labels are kept in fields so msbChanged can
	        	    	// update them after this method returns.
	        	    	mSlider = (SeekBar)row_lastnacena_slider.findViewById(R.id.sliderLasnaCena);
	        	    	mvGPForSlider = (CynerioTextView)row_lastnacena_slider.findViewById(R.id.txtGPFromSlider);
	        	    	if(mvGPForSlider != null){
	        	    		// Initial texts only; setPbChanged(0) below replaces both once the row
	        	    		// is in place.
	        	    		mvGPForSlider.setText(dformat4.format(mResult.ArtikelLastnaCena.Cena));
	        	    	}
	        	    	mvProdajnaCena = (CynerioTextView) row_lastnacena_slider.findViewById(R.id.txtProdajnaCena);
	        	    	if(mvProdajnaCena != null){
	        	    		mvProdajnaCena.setText(dformat4.format(mResult.ArtikelLastnaCena.CenaZaloge));
	        	    	}
	        	    	
	        	    	
	        	    	linlaContent.addView(row_lastnacena_slider);

	        	    	// With the +30 offset in setPbChanged, a max of 69 gives GP values from 30
	        	    	// to 99.
	        	    	mSlider.setMax(69);
	        	    	mSlider.setProgress(0); //==> DEFAULT GP SHOULD BE 30%
	        	    	// The listener is attached only on the next line, so setProgress above
	        	    	// notifies nobody; this call fills both labels for GP 30.
	        	    	setPbChanged(0);
	        	    	// From here on every move of the slider recalculates the price through
	        	    	// msbChanged.
	        	    	mSlider.setOnSeekBarChangeListener(msbChanged);
	        	    	//------------
	        	    	
	        	    	//Draw Cenik
	        	    	spacer = mInflater.inflate(R.layout.spacer, null);
						linlaContent.addView(spacer);
						spacer = mInflater.inflate(R.layout.spacer, null);
						linlaContent.addView(spacer);
	        	    	
	        	    	
	    			}
	    			
	    			//Cenik            
	                //Get single item
	                ArrayList<DSOArtikelCena> AlCenaSingleItems = new ArrayList<DSOArtikelCena>();
	                // Entries are split on PPID: 0 goes to the single list, any other value to the
	                // grouped list, each keeping the order of mResult.ArtikelCena.
	                ArrayList<DSOArtikelCena> AlCenaGroupedItems = new ArrayList<DSOArtikelCena>();


	                // ArtikelCena is iterated without a null check, so the result must carry a
	                // list, possibly empty.
	                for (DSOArtikelCena objArtikelCena : mResult.ArtikelCena){

	                    if (objArtikelCena.PPID != 0) {
	                        AlCenaGroupedItems.add(objArtikelCena);
	                    } else {
	                        AlCenaSingleItems.add(objArtikelCena);
	                    }
	                }

	                //Draw Splosni projodni cenik
	                if(AlCenaSingleItems.size() > 0){
	                    //Row_HEADER
	                    View header = mInflater.inflate(R.layout.row_header, null);
	                    CynerioTextView lblHeaderTitle = (CynerioTextView) header.findViewById(R.id.txtHeaderTitle);
	                    if (lblHeaderTitle != null) {
	                        lblHeaderTitle.setText(asc.getTranslatableText().getTranslatedText("Splošni prodajni cenik"));
	                    }
	                    linlaContent.addView(header);

	                    //Legenda
	                    View row_cena_legenda = mInflater.inflate(R.layout.row_analysis_cenaartikla_legenda, null);

	                    // These legend labels are set without null checks, so the price legend
	                    // layout must define all five ids.
	                    CynerioTextView lblZaloga_Legend = (CynerioTextView) row_cena_legenda.findViewById(R.id.lblZaloga);
	                    lblZaloga_Legend.setText(asc.getTranslatableText().getTranslatedText("Količina"));
	                    CynerioTextView lblRezervirano_Legend = (CynerioTextView) row_cena_legenda.findViewById(R.id.lblRezervirano);
	                    lblRezervirano_Legend.setText(asc.getTranslatableText().getTranslatedText("Cena"));

	                    CynerioTextView lblRabat_Max_Legend = (CynerioTextView) row_cena_legenda.findViewById(R.id.lblRabat_Max);
	                    // A nonzero mPPID gives the discount columns the short labels MR and PR;
	                    // otherwise they read 'Rabat (MAX)' and 'Rabat (P)', which the helper text
	                    // at the end spells out.
	                    if(mPPID != 0){
	                        lblRabat_Max_Legend.setText(asc.getTranslatableText().getTranslatedText("MR"));
	                    }
	                    else{
	                        lblRabat_Max_Legend.setText(asc.getTranslatableText().getTranslatedText("Rabat (MAX)"));
	                    }
	                    CynerioTextView lblRabat_Prip_Legend = (CynerioTextView) row_cena_legenda.findViewById(R.id.lblRabat_Prip);
	                    if(mPPID != 0){
	                        lblRabat_Prip_Legend.setText(asc.getTranslatableText().getTranslatedText("PR"));
	                    }
	                    else{
	                        lblRabat_Prip_Legend.setText(asc.getTranslatableText().getTranslatedText("Rabat (P)"));
	                    }
	                    CynerioTextView lblTipCenika_Legend = (CynerioTextView) row_cena_legenda.findViewById(R.id.lblTipCenika);
	                    lblTipCenika_Legend.setText(asc.getTranslatableText().getTranslatedText("Cenik"));


	                    linlaContent.addView(row_cena_legenda);
	                    //--------------

	                    //Add Cenik----------------
	                    for (int i = 0; i < AlCenaSingleItems.size(); i++) {
	                        // Each row shows TipCenikaID, both discounts and KolicinaOD with two
	                        // decimals, and the price with four.
	                        DSOArtikelCena objArtikelCena = AlCenaSingleItems.get(i);

	                        View row_cena = mInflater.inflate(R.layout.row_analysis_cenaartikla, null);

	                        CynerioTextView lblTipCenika = (CynerioTextView) row_cena.findViewById(R.id.lblTipCenika);
	                        if (lblTipCenika != null) {
	                            lblTipCenika.setText(objArtikelCena.TipCenikaID);
	                        }
	                        CynerioTextView lblRabat_Prip = (CynerioTextView) row_cena.findViewById(R.id.lblRabat_Prip);
	                        if (lblRabat_Prip != null) {
	                            lblRabat_Prip.setText(dformat2.format(objArtikelCena.PriporocenRabat));
	                        }
	                        CynerioTextView lblRabat_Max = (CynerioTextView) row_cena.findViewById(R.id.lblRabat_Max);
	                        if (lblRabat_Max != null) {
	                            lblRabat_Max.setText(dformat2.format(objArtikelCena.MaxRabat));
	                        }
	                        CynerioTextView lblKolicina = (CynerioTextView) row_cena.findViewById(R.id.lblKolicina);
	                        if (lblKolicina != null) {
	                            lblKolicina.setText(dformat2.format(objArtikelCena.KolicinaOD));
	                        }
	                        CynerioTextView lblCena = (CynerioTextView) row_cena.findViewById(R.id.lblCena);
	                        if (lblCena != null) {
	                            lblCena.setText(dformat4.format(objArtikelCena.Cena));
	                        }

	                        linlaContent.addView(row_cena);
	                    }

	                    //Spacers
	                    spacer = mInflater.inflate(R.layout.spacer, null);
	                    linlaContent.addView(spacer);
	                    spacer = mInflater.inflate(R.layout.spacer, null);
	                    linlaContent.addView(spacer);
	                    //--------------
	                }
	    			//Draw Partnerski cenik------------------------------------------------------
	                if(AlCenaGroupedItems.size() > 0){

	                    //Row_HEADER
	                    View header_cena = mInflater.inflate(R.layout.row_header, null);
	                    CynerioTextView lblHeaderTitle_Cena = (CynerioTextView) header_cena.findViewById(R.id.txtHeaderTitle);
	                    if (lblHeaderTitle_Cena != null) {
	                        lblHeaderTitle_Cena.setText(asc.getTranslatableText().getTranslatedText("Prodajni cenik za partnerje"));
	                    }
	                    linlaContent.addView(header_cena);

	                    //Legenda
	                    View row_cena_legenda = mInflater.inflate(R.layout.row_analysis_cenaartikla_legenda, null);

	                    CynerioTextView lblZaloga_Legend_cena2 = (CynerioTextView) row_cena_legenda.findViewById(R.id.lblZaloga);
	                    lblZaloga_Legend_cena2.setText(asc.getTranslatableText().getTranslatedText("Količina"));
	                    CynerioTextView lblRezervirano_Legend_cena2 = (CynerioTextView) row_cena_legenda.findViewById(R.id.lblRezervirano);
	                    lblRezervirano_Legend_cena2.setText(asc.getTranslatableText().getTranslatedText("Cena"));

	                    CynerioTextView lblRabat_Max_Legend_cena2 = (CynerioTextView) row_cena_legenda.findViewById(R.id.lblRabat_Max);
	                    // Same label choice as in the legend of the single list.
	                    if(mPPID != 0){
	                        lblRabat_Max_Legend_cena2.setText(asc.getTranslatableText().getTranslatedText("MR"));
	                    }
	                    else{
	                        lblRabat_Max_Legend_cena2.setText(asc.getTranslatableText().getTranslatedText("Rabat (MAX)"));
	                    }
	                    CynerioTextView lblRabat_Prip_Legend_cena2 = (CynerioTextView) row_cena_legenda.findViewById(R.id.lblRabat_Prip);
	                    if(mPPID != 0){
	                        lblRabat_Prip_Legend_cena2.setText(asc.getTranslatableText().getTranslatedText("PR"));
	                    }
	                    else{
	                        lblRabat_Prip_Legend_cena2.setText(asc.getTranslatableText().getTranslatedText("Rabat (P)"));
	                    }
	                    CynerioTextView lblTipCenika_Legend_cena2 = (CynerioTextView) row_cena_legenda.findViewById(R.id.lblTipCenika);
	                    lblTipCenika_Legend_cena2.setText(asc.getTranslatableText().getTranslatedText("Cenik"));


	                    linlaContent.addView(row_cena_legenda);
	                    //--------------
	                    for (int i = 0; i < AlCenaGroupedItems.size(); i++) {
	                        // Every grouped entry gets its own name row followed by one price row,
	                        // so two entries with the same PPID show the same name twice.
	                        DSOArtikelCena objArtikelCena = AlCenaGroupedItems.get(i);

	                        View row_PP_Naziv = mInflater.inflate(R.layout.row_header2, null);

	                        CynerioTextView txtPPNaziv = (CynerioTextView) row_PP_Naziv.findViewById(R.id.txtPPNaziv);
	                        if (txtPPNaziv != null) {
	                            // Shows, for example, '1234 - Name' from PPID and the trimmed
	                            // PPNaziv; PPNaziv must be non-null because trim is called on it.
	                            txtPPNaziv.setText(Integer.toString(objArtikelCena.PPID) + " - " + objArtikelCena.PPNaziv.trim());
	                        }

	                        linlaContent.addView(row_PP_Naziv);

	                        View row_cena = mInflater.inflate(R.layout.row_analysis_cenaartikla, null);

	                        CynerioTextView lblTipCenika = (CynerioTextView) row_cena.findViewById(R.id.lblTipCenika);
	                        if (lblTipCenika != null) {
	                            lblTipCenika.setText(objArtikelCena.TipCenikaID);
	                        }
	                        CynerioTextView lblRabat_Prip = (CynerioTextView) row_cena.findViewById(R.id.lblRabat_Prip);
	                        if (lblRabat_Prip != null) {
	                            lblRabat_Prip.setText(dformat2.format(objArtikelCena.PriporocenRabat));
	                        }
	                        CynerioTextView lblRabat_Max = (CynerioTextView) row_cena.findViewById(R.id.lblRabat_Max);
	                        if (lblRabat_Max != null) {
	                            lblRabat_Max.setText(dformat2.format(objArtikelCena.MaxRabat));
	                        }
	                        CynerioTextView lblKolicina = (CynerioTextView) row_cena.findViewById(R.id.lblKolicina);
	                        if (lblKolicina != null) {
	                            lblKolicina.setText(dformat2.format(objArtikelCena.KolicinaOD));
	                        }
	                        CynerioTextView lblCena = (CynerioTextView) row_cena.findViewById(R.id.lblCena);
	                        if (lblCena != null) {
	                            lblCena.setText(dformat4.format(objArtikelCena.Cena));
	                        }

	                        linlaContent.addView(row_cena);


	                    }
	                }
                    // These two spacers close the price area even when both lists are empty.
                    spacer = mInflater.inflate(R.layout.spacer, null);
                    linlaContent.addView(spacer);
                    spacer = mInflater.inflate(R.layout.spacer, null);
                    linlaContent.addView(spacer);
	               
	                //SLIKA------------
	                if(mArtikel.SlikaID > 0){
	                	// Only articles with a positive SlikaID get this entry; mArtikel is read
	                	// unguarded, so it must be set whenever a result is drawn.
	                	View header_Slika = mInflater.inflate(R.layout.row_menuitem, null);
	                	linlaContent.addView(header_Slika);
	                	
	                	CynerioTextView lblHeaderTitle_Slika = (CynerioTextView)header_Slika.findViewById(R.id.txtHeaderTitle);
	                	if(lblHeaderTitle_Slika != null){
	                		lblHeaderTitle_Slika.setText(asc.getTranslatableText().getTranslatedText("Slike"));
	                	}
	                	CynerioTextView lblSubHeader = (CynerioTextView)header_Slika.findViewById(R.id.lblSubHeader);
	                	if(lblSubHeader != null){
	                		lblSubHeader.setText(asc.getTranslatableText().getTranslatedText("Ogled slik in fotografij artikla"));
	                	}
	                	// The tap is only passed on to the host through ocl_PokaziSlike; the host
	                	// decides what to show.
	                	header_Slika.setOnClickListener(ocl_PokaziSlike);
	                    //---------------
	                    View spacer_clear = mInflater.inflate(R.layout.spacer_clear, null);
	                    linlaContent.addView(spacer_clear);
	                	
	                }
	                //SLIKA------------
	                
    	    			//Helper_Text
	                 if(mPPID == 0){
	                     //Helper


	                     View subheader = mInflater.inflate(R.layout.row_helper_text, null);
	                         //RABAT P
	                         CynerioTextView lblHelper_Text = (CynerioTextView)subheader.findViewById(R.id.lblHelper_Text);
	                         // The helper lines appear only when mPPID is 0, matching the long
	                         // discount labels used in the legends in that case.
	                         if(lblHelper_Text != null){
	                             lblHelper_Text.setText(asc.getTranslatableText().getTranslatedText("Rabat (P) = Priporočen rabat"));
	                         }
	                         linlaContent.addView(subheader);

	                             //RABAT MAX
	                         View subheader2 = mInflater.inflate(R.layout.row_helper_text, null);
	                         CynerioTextView lblHelper_Text2 = (CynerioTextView)subheader2.findViewById(R.id.lblHelper_Text);
	                         if(lblHelper_Text2 != null){
	                             lblHelper_Text2.setText(asc.getTranslatableText().getTranslatedText("Rabat (MAX) = Maksimalen rabat"));
	                         }
	                         linlaContent.addView(subheader2);

	                         //PL Cena
	                         View subheader3 = mInflater.inflate(R.layout.row_helper_text, null);
	                         CynerioTextView lblHelper_Text3 = (CynerioTextView)subheader3.findViewById(R.id.lblHelper_Text);
	                         if(lblHelper_Text3 != null){
	                             lblHelper_Text3.setText(asc.getTranslatableText().getTranslatedText("PL Cena = Povprečna lastna cena"));
	                         }
	                         linlaContent.addView(subheader3);

	                         //PR Cena
	                         View subheader4 = mInflater.inflate(R.layout.row_helper_text, null);
	                         CynerioTextView lblHelper_Text4 = (CynerioTextView)subheader4.findViewById(R.id.lblHelper_Text);
	                         if(lblHelper_Text4 != null){
	                             lblHelper_Text4.setText(asc.getTranslatableText().getTranslatedText("PR Cena = Prodajna cena"));
	                         }
	                         linlaContent.addView(subheader4);

	                         //GP
	                         View subheader5 = mInflater.inflate(R.layout.row_helper_text, null);
	                         CynerioTextView lblHelper_Text5 = (CynerioTextView)subheader5.findViewById(R.id.lblHelper_Text);
	                         if(lblHelper_Text5 != null){
	                             lblHelper_Text5.setText(asc.getTranslatableText().getTranslatedText("GP = Gross Profit"));
	                         }
	                         linlaContent.addView(subheader5);

                         spacer = mInflater.inflate(R.layout.spacer, null);
                         linlaContent.addView(spacer);
                         spacer = mInflater.inflate(R.layout.spacer, null);
                         linlaContent.addView(spacer);

                     }

			    	
    			}
    		}
    	}
    }
   
    /**
     * Every progress change, whether from touch or from code, goes to setPbChanged; touch start
     * and stop need no action.
     */
    private SeekBar.OnSeekBarChangeListener msbChanged = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			setPbChanged(progress);		
		}
	};
	
	/**
	 * Turns slider progress into a GP percentage and its price. GP = progress + 30, and the price
	 * is cost / (1 - GP/100), written as -cost / (GP/100 - 1). With a cost of 10 and progress 0,
	 * GP is 30 and the price is 10 / 0.7 = 14.2857; at progress 69, GP 99 gives 10 / 0.01 =
	 * 1000.0000.
	 */
	private void setPbChanged(int progress){
		// Does nothing until locDraw has built the slider row.
		if(mvGPForSlider != null && mvProdajnaCena != null){
			int GP = progress + 30;
			
			// GP is an int, so it prints with two zero decimals, for example '30.00 %'.
			mvGPForSlider.setText(dformat2.format(GP) + " %");

			// Integer division: GP/100 is 0 for GP 30 to 99, so diff is -1 across the slider's
			// range and the price branch runs; diff is 0 only for GP 100 to 199, which shows the
			// dashes.
			int diff = GP/100 - 1;	
			if(diff != 0){
				double dZG = mZPovprecnaLastnaCena*(-1);
				
				// Double division gives the actual divisor, for example GP 45 gives 0.45 - 1 =
				// -0.55.
				double diff2 = (double)GP/100 - 1;
				
				// A negated cost over a negative divisor gives a positive price, for example -10 /
				// -0.55 = 18.1818.
				double ZNP2 = dZG/diff2;
				
				mvProdajnaCena.setText(dformat4.format(ZNP2));
			}
			else{
				mvProdajnaCena.setText("-----");
			}
			
		}
	}
    
    /**
     * Picks one of three requests: ZaPP when mPPID is nonzero, otherwise ZaAgenta or the plain one
     * depending on mblnZaAgenta. Nothing is sent without an article or with ArtikelID 0. The
     * answer only reaches this fragment through the listener from RegisterListener, so that must
     * be installed first.
     */
    private void getAnalysData(){
    	if(mArtikel != null && mArtikel.ArtikelID != 0){
    		if(mPPID != 0){
    			asc.getWebService().getArtikelCenaZalogaZaPP(mArtikel.ArtikelID, mPPID);
    		}
    		else{
	    		if(this.mblnZaAgenta){
	    			asc.getWebService().getArtikelCenaZalogaZaAgenta(mArtikel.ArtikelID);
	    		}
	    		else{
	    			asc.getWebService().getArtikelCenaZaloga(mArtikel.ArtikelID);
	    		}
    		}
    	}
    }
    
    private void UnRegisterListener(){
    	// If asc was never looked up, there is no listener to clear and only mInit is reset.
    	if(asc != null){
    		// Clearing the listener stops later callbacks from drawing into views that are being
    		// destroyed.
    		asc.webService.setOnArtikelCenaZalogaListener(null);
    	}
    	// From now on setArtikel only stores the article until the next onResume.
    	this.mInit = false;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The listener goes in first so the OnStart and result callbacks of the request below
    	// reach this fragment.
    	RegisterListener();
    	showArtikelData();
    	// Exceptions from starting the request are printed and swallowed, so resuming continues
    	// and mInit is still set.
    	try {
			getAnalysData();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	// Turns immediate refresh in setArtikel back on after UnRegisterListener cleared it.
    	this.mInit = true;
    }
   
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here rather than in onPause keeps results flowing while the fragment is
        // paused and its views still exist.
        UnRegisterListener();
    }
     
    private void showToastMessage(String sMessage){
    	// Any exception while building or showing the toast is printed and not rethrown, so a
    	// failed message does not break the caller.
    	try{
    		Toast.makeText(getActivity(), sMessage, Toast.LENGTH_LONG).show(); 
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    }
     
    
    
  
	/**
	 * The host activity must implement this; its single method is called when the image entry is
	 * tapped.
	 */
	public interface onFragment_ArtikelCenaZalogaEvents{
		void onFragment_ArtikelCenaZaloga_PokaziArtikelImage();
	}
	
	private android.view.View.OnClickListener ocl_PokaziSlike = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// mListener is the activity set in onAttach, so the tap goes to whichever activity
			// currently hosts the fragment.
			mListener.onFragment_ArtikelCenaZaloga_PokaziArtikelImage();
			
		}
	};

}
