/*
 * Shows one order document awaiting commercial approval and sends the user's decision on it to the
 * web service. setData supplies the order summary and the customer's financial figures before the
 * fragment resumes. onResume then registers a detail listener, asks the web service for the line
 * items and renders the current state through ToScreen. When the details arrive, the listener
 * stores them and renders again. The approve, on-hold and reject buttons set mAkcijapotrditve and
 * open a confirmation or comment dialog, whose confirm button saves through a general update
 * listener. On a successful save the hosting activity is told the work is finished.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import si.Cynerio.IQube.Adapter.AdapterEnumerator;
import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_CakajoceZakljucnice;
import si.Cynerio.IQube.Data.DSOArtikel;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki_ITG;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.Data.DSOResult_ZakljucnicaKomOdobritevPodrobno;
import si.Cynerio.IQube.Data.DSOZakljucnicaPostavkaKomOdobritev;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.View.IQDialog;
import si.Cynerio.View.IQDialog_KomZavrnitev;
import si.Cynerio.View.CynerioTextView;

/**
 * The host activity must implement onFragment_KOdobritev_Odobritev_Events, which onAttach checks.
 * mZakljucnica must be set through setData before onResume, because the detail request reads its
 * ZakljucnicaID.
 */
public class Fragment_KOdobritev_Odobritev extends Fragment {

	/**
	 * Holds every view reference this fragment updates. It is filled once per view creation in
	 * onCreateView and read by ToScreen, ToScreen_AnalitikaPrometa and the click handlers.
	 */
	private cZakljucnicaView mviewZakljucnica = new cZakljucnicaView();
	private LinearLayout		linlaHeaderProgress;
	
	/**
	 * Customer financial figures from setData. When this is null, ToScreen skips the turnover
	 * block and the analytics fields stay empty.
	 */
	private DSOPPFinancniPodatki mPPFinancni;
	/**
	 * Order summary from setData. Its ZakljucnicaID keys both the detail request and the save
	 * call.
	 */
	private DSOAnalys_CakajoceZakljucnice mZakljucnica = null;
	/**
	 * Line-item details from the web service. This stays null until the first successful response,
	 * so the amount fields show "--" until then and the reject button refuses to act.
	 */
	private DSOResult_ZakljucnicaKomOdobritevPodrobno mPodrobniPodatki;
		
	/**
	 * mAdapter is never assigned or read in the shown code.
	 */
	private AdapterEnumerator mAdapter = null;
	private onFragment_KOdobritev_Odobritev_Events mListener = null;
	 
	private ApplicationSingletonClass 	asc;
    private LayoutInflater 				mInflater;

   
    /**
     * Formats document dates as two-digit day, two-digit month and four-digit year, separated by
     * dots.
     */
    SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy"); 
    /**
     * dformat0 keeps the default-locale NumberFormat settings and is used for ordered quantities.
     * dformat2 and dformat4 are configured in onActivityCreated.
     */
    NumberFormat dformat0 = NumberFormat.getInstance();
    NumberFormat dformat2 = NumberFormat.getInstance();
    NumberFormat dformat4 = NumberFormat.getInstance();
    /**
     * Both dialog fields are set to null when their dialog is dismissed or cancelled.
     * ShowOdobritevZakljucniceDialog opens a new dialog only when its field is null, so two copies
     * never stack.
     */
    IQDialog_KomZavrnitev mDialogPotrdi = null;
    IQDialog mDialogPotrdi_Potrdi = null;
    /**
     * Chooses the 3M (true) or 12M (false) figures in ToScreen_AnalitikaPrometa. onCreateView
     * resets it to true with every new view.
     */
    private boolean blnJe3M = true;
    /**
     * Controls how a rejection comment is entered. "3" skips the comment dialog, "1" makes the
     * comment required, and any other value shows the comment dialog with the comment optional.
     * The detail response overwrites this when it carries a non-empty NacinVnosaOpombe.
     */
    private String mNacinvnosaKomentarjaZavrnitve = "3";
    
    
	/**
	 * Finishes setting up the number formats once the activity exists.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// onCreateView runs before this in the fragment lifecycle and normally has already fetched
		// the singleton. The null check keeps whichever instance was fetched first.
		if (asc == null) {
			asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		}

		
		// Only the last three dformat2 settings count: grouping on, with exactly two fraction
		// digits. For example, 1234.5 is shown as 1,234.50 when the default locale groups with
		// commas.
		dformat2.setGroupingUsed(false);
		dformat2.setMaximumFractionDigits(0);
		dformat2.setMinimumFractionDigits(0);
		dformat2.setGroupingUsed(true);
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);

	   	// Prices use four fixed decimals, so 12.5 becomes 12.5000 with grouping.
	   	dformat4.setGroupingUsed(true);
	   	dformat4.setMaximumFractionDigits(4);
	   	dformat4.setMinimumFractionDigits(4);

	}
	

	/**
	 * Keeps the activity as the event sink for the detail, customer-card and done events.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A host that does not implement the interface fails at attach time with a clear message,
		// not at the first click.
		try {
			mListener = (onFragment_KOdobritev_Odobritev_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onFragment_KOdobritev_Odobritev_Events");
		}

	}

	

	
	/**
	 * Inflates the layout, fills mviewZakljucnica, wires the button and tab listeners, sets the
	 * translated labels and highlights the 3M tab. Data is not shown here; that waits for ToScreen
	 * in onResume.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Passing false lets the fragment manager add the view to container. Inflating into
		// container here would attach it twice.
		View rootView = inflater.inflate(R.layout.view_kodobritev_pregled, container, false);

		linlaHeaderProgress	= (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
		
		
        // The inflater is kept so that ToScreen can build the line-item rows later.
        mInflater = inflater;
		if (asc == null) {
			asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		}
		
		// zakljucnica
		mviewZakljucnica.PPPlacnikNaziv = (TextView)rootView.findViewById(R.id.txtPPNaziv);
		mviewZakljucnica.txtZakljucnica = (TextView)rootView.findViewById(R.id.txtZaklucnicaID);
		mviewZakljucnica.ZakljucnicaStatus = (TextView)rootView.findViewById(R.id.txtStatusZak);
		mviewZakljucnica.KupcevaOznakaDokumenta = (TextView)rootView.findViewById(R.id.txtOznakaKupcevegaDokumenta);
		mviewZakljucnica.txtProdajniKanal = (TextView)rootView.findViewById(R.id.txtProdajniKanal);
		mviewZakljucnica.VzrokZaFinancnoOdobritev = (TextView)rootView.findViewById(R.id.txtKomentar);
		
		mviewZakljucnica.DatumDokumenta = (TextView)rootView.findViewById(R.id.txtDatumZakljucnice);

		mviewZakljucnica.TableRowTRR = (TableRow)rootView.findViewById(R.id.tableRowTRR);
		mviewZakljucnica.TableRowPP = (TableRow)rootView.findViewById(R.id.tableRow1);

		mviewZakljucnica.linlaZakljucncaStatusRow = (LinearLayout)rootView.findViewById(R.id.linlaZakljucncaStatusRow);
		
		mviewZakljucnica.linlaNaCakanje = (LinearLayout)rootView.findViewById(R.id.linlaFO_NaCakanje);
		mviewZakljucnica.linlaOdobritev = (LinearLayout)rootView.findViewById(R.id.linlaFO_Odobritev);
		mviewZakljucnica.linlaZavrnitev = (LinearLayout)rootView.findViewById(R.id.linlaFO_Zavrnitev);
		mviewZakljucnica.linlaIzhod = (LinearLayout)rootView.findViewById(R.id.linlaFO_Izhod);
		
		
		
		// Each of the three save buttons only sets its action code before opening a dialog. The
		// exit button leaves without saving.
		mviewZakljucnica.linlaOdobritev.setOnClickListener(oclSave_Odobritev);
		mviewZakljucnica.linlaNaCakanje.setOnClickListener(oclSave_NaCakanje);
		mviewZakljucnica.linlaZavrnitev.setOnClickListener(oclSave_Zavrnitev);
		mviewZakljucnica.linlaIzhod.setOnClickListener(oclSave_Izhod);
		
		
		mviewZakljucnica.lblPovprecnaZamudaPriPlacilu12M = (CynerioTextView)rootView.findViewById(R.id.lblPovprecnaZamudaPriPlacilu12M);
		mviewZakljucnica.txtPovprecnaZamudaPriPlacilu12M = (CynerioTextView)rootView.findViewById(R.id.txtPovprecnaZamudaPriPlacilu12M);

		mviewZakljucnica.lblFIN_Promet = (CynerioTextView)rootView.findViewById(R.id.lblFIN_Promet);
		mviewZakljucnica.lblZnesekPrometaYTD = (CynerioTextView)rootView.findViewById(R.id.lblZnesekPrometaYTD);
		mviewZakljucnica.txtZnesekPrometaYTD = (CynerioTextView)rootView.findViewById(R.id.txtZnesekPrometaYTD);
		mviewZakljucnica.lblZnesekPrometaYTDLani = (CynerioTextView)rootView.findViewById(R.id.lblZnesekPrometaYTDLani);
		mviewZakljucnica.txtZnesekPrometaYTDLani = (CynerioTextView)rootView.findViewById(R.id.txtZnesekPrometaYTDLani);
		mviewZakljucnica.lblIndexPrometYTD = (CynerioTextView)rootView.findViewById(R.id.lblIndexPrometYTD);
		mviewZakljucnica.txtIndexPrometYTD = (CynerioTextView)rootView.findViewById(R.id.txtIndexPrometYTD);
		mviewZakljucnica.imgIndexPrometYTD = (ImageView)rootView.findViewById(R.id.imgIndexPrometYTD);

		mviewZakljucnica.lblFIN_PrometAnalitika = (CynerioTextView)rootView.findViewById(R.id.lblFIN_PrometAnalitika);
		mviewZakljucnica.lblFIN_PrometAnalitika_3M = (CynerioTextView)rootView.findViewById(R.id.lblFIN_PrometAnalitika_3M);
		mviewZakljucnica.lblFIN_PrometAnalitika_12M = (CynerioTextView)rootView.findViewById(R.id.lblFIN_PrometAnalitika_12M);
		// The 3M and 12M labels act as tabs that switch blnJe3M and redraw the analytics block.
		mviewZakljucnica.lblFIN_PrometAnalitika_3M.setOnClickListener(oclAnalitikaPrometa_3M);
		mviewZakljucnica.lblFIN_PrometAnalitika_12M.setOnClickListener(oclAnalitikaPrometa_12M);
		
		mviewZakljucnica.lblVrednostPrometa = (CynerioTextView)rootView.findViewById(R.id.lblVrednostPrometa);
		mviewZakljucnica.txtVrednostPrometa = (CynerioTextView)rootView.findViewById(R.id.txtVrednostPrometa);
		mviewZakljucnica.lblVrednostRVC = (CynerioTextView)rootView.findViewById(R.id.lblVrednostRVC);
		mviewZakljucnica.txtVrednostRVC = (CynerioTextView)rootView.findViewById(R.id.txtVrednostRVC);
		mviewZakljucnica.lblPrometGP= (CynerioTextView)rootView.findViewById(R.id.lblPrometGP);
		mviewZakljucnica.txtPrometGP= (CynerioTextView)rootView.findViewById(R.id.txtPrometGP);
		mviewZakljucnica.lblSteviloNarocil= (CynerioTextView)rootView.findViewById(R.id.lblSteviloNarocil);
		mviewZakljucnica.txtSteviloNarocil= (CynerioTextView)rootView.findViewById(R.id.txtSteviloNarocil);
		mviewZakljucnica.lblSteviloPostavkNarocil= (CynerioTextView)rootView.findViewById(R.id.lblSteviloPostavkNarocil);
		mviewZakljucnica.txtSteviloPostavkNarocil= (CynerioTextView)rootView.findViewById(R.id.txtSteviloPostavkNarocil);
		mviewZakljucnica.lblSteviloObiskov= (CynerioTextView)rootView.findViewById(R.id.lblSteviloObiskov);
		mviewZakljucnica.txtSteviloObiskov= (CynerioTextView)rootView.findViewById(R.id.txtSteviloObiskov);
		mviewZakljucnica.lblSteviloArtikov= (CynerioTextView)rootView.findViewById(R.id.lblSteviloArtikov);
		mviewZakljucnica.txtSteviloArtikov= (CynerioTextView)rootView.findViewById(R.id.txtSteviloArtiklov);

		
		
		// One local variable is reused for each static label. Each label gets the text that the
		// translation table returns for the given Slovene key.
		TextView mlbl = null;
		mlbl = (TextView) rootView.findViewById(R.id.lblButtonFO_NaCakanje);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Na čakanje"));
		mlbl = (TextView) rootView.findViewById(R.id.lblButtonFO_Odobritev);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Odobritev"));
		mlbl = (TextView) rootView.findViewById(R.id.lblButtonFO_Zavrnitev);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Zavrnitev"));
		mlbl = (TextView) rootView.findViewById(R.id.lblButtonFO_Izhod);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Izhod"));

		mlbl = (TextView) rootView.findViewById(R.id.lblFIN_Promet);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Promet"));

		mlbl = (TextView) rootView.findViewById(R.id.lblZnesekPrometaYTD);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Promet YTD"));
		mlbl = (TextView) rootView.findViewById(R.id.lblIndexPrometYTD);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Index rasti"));

		mlbl = (TextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Analitika prometa"));
		mlbl = (TextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika_3M);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("3M"));
		mlbl = (TextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika_12M);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("12M"));

		mlbl = (TextView) rootView.findViewById(R.id.lblVrednostPrometa);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Vrednost prometa"));
		mlbl = (TextView) rootView.findViewById(R.id.lblVrednostRVC);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Vrednost RVC"));
		mlbl = (TextView) rootView.findViewById(R.id.lblPrometGP);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("GP"));
		mlbl = (TextView) rootView.findViewById(R.id.lblSteviloNarocil);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Število naročil"));
		mlbl = (TextView) rootView.findViewById(R.id.lblSteviloPostavkNarocil);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Število postavk naročil"));
		mlbl = (TextView) rootView.findViewById(R.id.lblSteviloObiskov);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Število obiskov"));
		mlbl = (TextView) rootView.findViewById(R.id.lblSteviloArtikov);
		mlbl.setText(asc.getTranslatableText().getTranslatedText("Število artiklov"));
		
		
		// This starts on the 3M tab, so the colors below highlight the 3M label and leave the 12M
		// label black on white, as ToScreen_AnalitikaPrometa does.
		blnJe3M = true;
		
		// Theme attributes are resolved into typedValue.data as color values. The same TypedValue
		// is reused, so each color is copied out before the next attribute is resolved.
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = getActivity().getTheme();
		theme.resolveAttribute(R.attr.PrimaryTextLight, typedValue, true);
		int colorPrimaryTextLight = typedValue.data;
		theme.resolveAttribute(R.attr.BackgroundBrand, typedValue, true);
		int colorBackgroundBrand = typedValue.data;
		
		mviewZakljucnica.lblFIN_PrometAnalitika_3M.setTextColor(colorPrimaryTextLight);
		mviewZakljucnica.lblFIN_PrometAnalitika_3M.setBackgroundColor(colorBackgroundBrand);
		mviewZakljucnica.lblFIN_PrometAnalitika_12M.setTextColor(getResources().getColor(R.color.text_black));
		mviewZakljucnica.lblFIN_PrometAnalitika_12M.setBackgroundColor(getResources().getColor(R.color.text_white));

		
		
		mviewZakljucnica.txtZakljucnicaKomentar = (TextView) rootView.findViewById(R.id.txtZaklucnicaKomentar);
		mviewZakljucnica.linlaZakljucnicaKomentar = (LinearLayout) rootView.findViewById(R.id.linlaZakljucnicaKomentar);

	 	mviewZakljucnica.linlaPostavke = (LinearLayout)rootView.findViewById(R.id.linla_kOdobritevKomercialna_Postavke);
	 	mviewZakljucnica.lblBruto = (TextView)rootView.findViewById(R.id.lblBruto);
	 	mviewZakljucnica.lblRabat = (TextView)rootView.findViewById(R.id.lblRabat);
	 	mviewZakljucnica.lblPopust = (TextView)rootView.findViewById(R.id.lblPopust);
	 	mviewZakljucnica.lblNeto = (TextView)rootView.findViewById(R.id.lblNeto);
	 	
		// These four labels may be missing from the layout, so each one is checked for null before
		// its translated text is set.
		if (mviewZakljucnica.lblBruto != null) {mviewZakljucnica.lblBruto.setText(asc.getTranslatableText().getTranslatedText("Bruto"));}
		if (mviewZakljucnica.lblRabat != null) {mviewZakljucnica.lblRabat.setText(asc.getTranslatableText().getTranslatedText("Rabat"));}
		if (mviewZakljucnica.lblPopust != null) {mviewZakljucnica.lblPopust.setText(asc.getTranslatableText().getTranslatedText("Popust"));}
		if (mviewZakljucnica.lblNeto != null) {mviewZakljucnica.lblNeto.setText(asc.getTranslatableText().getTranslatedText("Neto"));}
	 	

	 	mviewZakljucnica.txtAgent = (TextView)rootView.findViewById(R.id.txtAgent);
	 	mviewZakljucnica.txtGP = (TextView)rootView.findViewById(R.id.txtGP);
	 	mviewZakljucnica.txtBruto = (TextView)rootView.findViewById(R.id.txtBruto);
	 	mviewZakljucnica.txtRabat = (TextView)rootView.findViewById(R.id.txtRabat);
	 	mviewZakljucnica.txtPopust = (TextView)rootView.findViewById(R.id.txtPopust);
	 	mviewZakljucnica.txtNeto = (TextView)rootView.findViewById(R.id.txtNeto);
	 	mviewZakljucnica.txtVrednosti = (TextView)rootView.findViewById(R.id.txtVrednosti);

		// Tapping the customer name opens the customer card through the host.
		if (mviewZakljucnica.PPPlacnikNaziv != null) {mviewZakljucnica.PPPlacnikNaziv.setOnClickListener(ocl_KarticaKupca);}
	 	
		return rootView;
	}

	/**
	 * Runs on every resume, so the details are fetched again each time the fragment becomes
	 * visible.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// The listener is installed before the request is sent, so it is in place for the
		// response.
		RegisterListener_PodrobniPodatki();
		// This throws if setData was not called first, because it reads
		// mZakljucnica.ZakljucnicaID.
		GetData_PodrobniPodatki();
		
		// This first render shows the summary, the financial figures and "--" placeholders. Any
		// exception is printed and swallowed, so a missing summary field does not stop the resume.
		try {
			ToScreen();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	/**
	 * Closes any open dialog before the views go away and clears both web-service listeners, so
	 * late responses no longer reach this fragment.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Dismissing here also runs each dialog's dismiss listener, which sets its field back to
		// null.
		if(mDialogPotrdi != null)
			mDialogPotrdi.dismiss();
		if(mDialogPotrdi_Potrdi != null)
			mDialogPotrdi_Potrdi.dismiss();
		
		// These calls are skipped when asc was never set, which happens only if no view was
		// created.
		UnRegisterListener_PodrobniPodatki();
		UnRegisterListener_Save();
		
	}

	/**
	 * Stores the order summary and financial data that onResume and ToScreen read. The third
	 * parameter is not stored.
	 */
	public void setData(DSOAnalys_CakajoceZakljucnice data, DSOPPFinancniPodatki ppfinancni, DSOPPFinancniPodatki_ITG itg) {
		mZakljucnica = data;
		mPPFinancni = ppfinancni;
	}
	
	/**
	 * Starts the detail request for the current order. The result comes back through the listener
	 * installed by RegisterListener_PodrobniPodatki.
	 */
	private void GetData_PodrobniPodatki() {
		asc.getWebService().getZakljucnicaKomOdobritevPodrobniPodakti(mZakljucnica.ZakljucnicaID);
	}
	
	/**
	 * Installs the callbacks for the detail request. Only OnSuccess does anything. OnStart and
	 * OnError leave the screen unchanged, so on error the placeholders stay.
	 */
	private void RegisterListener_PodrobniPodatki() {
		
		asc.getWebService().setOnZakljucnicaKomOdobritevPodrobnoListener(new WebService.OnZakljucnicaKomOdobritevPodrobnoListener() {

			
			@Override
			public void OnStart() {

			}

			// A null result is ignored. A result with HasErrors shows its ErrorMessage as a toast
			// and keeps any earlier details.
			@Override
			public void OnSuccess(DSOResult_ZakljucnicaKomOdobritevPodrobno result) {
				
				if(result != null) {
						if(result.HasErrors == false) {
							
							// The details are stored first, because ToScreen reads
							// mPodrobniPodatki. The rejection-comment mode changes only when the
							// response carries a non-empty value, so "3" or an earlier value stays
							// otherwise.
							mPodrobniPodatki = result;
							// nacin vnosa komentarja zavrnitve iz podrobnih podatkov
							if(mPodrobniPodatki.NacinVnosaOpombe != null && mPodrobniPodatki.NacinVnosaOpombe.equalsIgnoreCase("") == false)
								mNacinvnosaKomentarjaZavrnitve = mPodrobniPodatki.NacinVnosaOpombe;
							
							// This second render replaces the "--" placeholders and rebuilds the
							// item rows from the new details.
							ToScreen();
						}
						else
							showToastMessage(result.ErrorMessage);
				}
				
			}

			@Override
			public void OnError(int ErrorCode, String ErrorText) {

				
			}
			
		});
		
	}

	/**
	 * Clears the detail callback so a response that arrives after the view is destroyed does not
	 * touch its views.
	 */
	private void UnRegisterListener_PodrobniPodatki() {
		if(asc != null) {
			asc.webService.setOnZakljucnicaKomOdobritevPodrobnoListener(null);
		}
	}
	
	/**
	 * Renders three blocks in order, each guarded by its own data: the order summary, the customer
	 * turnover and the line-item details with totals. It is called from onResume and again when
	 * the details arrive, so each block overwrites or clears what an earlier call showed.
	 */
	private void ToScreen() {

		// Three theme colors are read once per render: normal text, light text on colored
		// backgrounds, and negative red for shortfalls.
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = getActivity().getTheme();
		theme.resolveAttribute(R.attr.PrimaryText, typedValue, true); 
		int colorPrimaryText = typedValue.data;
		int colorPrimaryTextLight;
		theme.resolveAttribute(R.attr.PrimaryTextLight, typedValue, true); 
		colorPrimaryTextLight = typedValue.data;
		int colorNegativeRed;
		theme.resolveAttribute(R.attr.NegativeRed, typedValue, true); 
		colorNegativeRed = typedValue.data;
		
		// ZAKLJUCNICA
		if (mviewZakljucnica != null) {
			// The view is checked as well as the data, because ToScreen can run while onCreateView
			// has not yet filled the holder.
			if (mviewZakljucnica.linlaOdobritev != null) {
			
				if (mZakljucnica != null) {
				
					// Builds the customer line with an optional rank prefix. For example, rank "A"
					// and ID 1234 give "(A) 1234 " followed by the customer name. Without a rank
					// the line starts at the ID.
					String tmpPPPLacnik = "";
					if(mZakljucnica.KupecRabatRangID != null)
						tmpPPPLacnik = "(" + mZakljucnica.KupecRabatRangID + ") ";
					tmpPPPLacnik = tmpPPPLacnik + Integer.toString(mZakljucnica.PPPlacnikID) + " " + mZakljucnica.PPPlacnikNaziv;
					
					mviewZakljucnica.PPPlacnikNaziv.setText(tmpPPPLacnik);
					mviewZakljucnica.txtAgent.setText(mZakljucnica.AgentNaziv);
					// Optional text fields are hidden when null instead of showing empty space.
					// The sales-channel field is made visible again when a value is present.
					if (mZakljucnica.OznakaKupcevegaDokumenta != null)
						mviewZakljucnica.KupcevaOznakaDokumenta.setText(mZakljucnica.OznakaKupcevegaDokumenta.trim());
					else
						mviewZakljucnica.KupcevaOznakaDokumenta.setVisibility(View.GONE);

					if (mZakljucnica.ProdajniKanalNaziv != null) {
						mviewZakljucnica.txtProdajniKanal.setVisibility(View.VISIBLE);
						mviewZakljucnica.txtProdajniKanal.setText(mZakljucnica.ProdajniKanalNaziv.trim());
					}
					else
						mviewZakljucnica.txtProdajniKanal.setVisibility(View.GONE);

					// ZakljucnicaID goes to setText directly, which here means it is a text value,
					// not a numeric ID.
					mviewZakljucnica.txtZakljucnica.setText(mZakljucnica.ZakljucnicaID);
					
					// Placeholders shown until the details arrive. The details block below
					// overwrites them, and they also stay when the details have no item list.
					mviewZakljucnica.txtBruto.setText("--");
					mviewZakljucnica.txtRabat.setText("--");
					mviewZakljucnica.txtNeto.setText("--");
					mviewZakljucnica.txtPopust.setText("--");
					mviewZakljucnica.txtGP.setText("--");
					mviewZakljucnica.txtVrednosti.setText("--");
	
					// DatumDokumenta is formatted without a null check, so the summary must always
					// carry a date.
					mviewZakljucnica.DatumDokumenta.setText(mDateformat.format(mZakljucnica.DatumDokumenta));
					
					if(mviewZakljucnica.linlaZakljucnicaKomentar != null) {
						
						if (mZakljucnica.Komentar != null) {
							mviewZakljucnica.linlaZakljucnicaKomentar.setVisibility(View.VISIBLE);
							mviewZakljucnica.txtZakljucnicaKomentar.setText(mZakljucnica.Komentar);
						}
						else
							mviewZakljucnica.linlaZakljucnicaKomentar.setVisibility(View.GONE);
					}
					
					// Status "1" and any unknown code use normal text on the not-reviewed color.
					// "3", "7" and "9" are the same codes the on-hold, reject and approve buttons
					// send, and each gets light text on its own background color.
					if (mZakljucnica.StatusKomercialneOdobritve.equalsIgnoreCase("1")) {			
						mviewZakljucnica.ZakljucnicaStatus.setTextColor(colorPrimaryText);
						mviewZakljucnica.ZakljucnicaStatus.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
					} else if (mZakljucnica.StatusKomercialneOdobritve.equalsIgnoreCase("3")) {			
						mviewZakljucnica.ZakljucnicaStatus.setTextColor(colorPrimaryTextLight);
						mviewZakljucnica.ZakljucnicaStatus.setBackgroundColor(getResources().getColor(R.color.zak_status_nacakanju));
					} else if (mZakljucnica.StatusKomercialneOdobritve.equalsIgnoreCase("7")) {			
						mviewZakljucnica.ZakljucnicaStatus.setTextColor(colorPrimaryTextLight);
						mviewZakljucnica.ZakljucnicaStatus.setBackgroundColor(getResources().getColor(R.color.zak_status_zavrnjeno));
					} else if (mZakljucnica.StatusKomercialneOdobritve.equalsIgnoreCase("9")) {			
						mviewZakljucnica.ZakljucnicaStatus.setTextColor(colorPrimaryTextLight);
						mviewZakljucnica.ZakljucnicaStatus.setBackgroundColor(getResources().getColor(R.color.zak_status_odobreno));
					}
					else {			
						mviewZakljucnica.ZakljucnicaStatus.setTextColor(colorPrimaryText);
						mviewZakljucnica.ZakljucnicaStatus.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
					}

					// Shows the status name and the approval reason. VzrokKomercialneOdobritve is
					// trimmed without a null check, so the summary must supply it.
					mviewZakljucnica.ZakljucnicaStatus.setText(mZakljucnica.StatusKomercialneOdobritveNaziv);
					mviewZakljucnica.VzrokZaFinancnoOdobritev.setText(mZakljucnica.VzrokKomercialneOdobritve.trim());
				}
			}
		}
		
		// financni podatki
		if(mPPFinancni != null) {
		
			// Shows this year's turnover, last year's turnover and the growth index, all with two
			// decimals.
			mviewZakljucnica.txtZnesekPrometaYTD.setText(dformat2.format(mPPFinancni.VrednostPrometaYTD));

			//promet LETO_YTD
			mviewZakljucnica.lblZnesekPrometaYTDLani.setText(asc.getTranslatableText().getTranslatedText("Promet LYTD"));
			mviewZakljucnica.txtZnesekPrometaYTDLani.setText(dformat2.format(mPPFinancni.VrednostPrometaYTDLani));
			
			mviewZakljucnica.txtIndexPrometYTD.setText(dformat2.format(mPPFinancni.IndexPrometYTD));
			
			// An index of exactly zero counts as negative and gets the down arrow and negative
			// color.
			if(mPPFinancni.IndexPrometYTD<= 0) {
				mviewZakljucnica.imgIndexPrometYTD.setImageResource(R.drawable.arrownegative);
				mviewZakljucnica.txtIndexPrometYTD.setTextColor(getResources().getColor(R.color.row_text_negative));
			}
			else {
				mviewZakljucnica.imgIndexPrometYTD.setImageResource(R.drawable.arrowpositive);
				mviewZakljucnica.txtIndexPrometYTD.setTextColor(getResources().getColor(R.color.row_text_positive));
			}
			
			// The analytics block is redrawn for whichever tab, 3M or 12M, is currently selected.
			ToScreen_AnalitikaPrometa();
		
		}
		
		// podrobni podatki
		if (mPodrobniPodatki != null) {
			if(mPodrobniPodatki.HasErrors == false) {
				
				// Each amount is followed by ValutaID, the document currency.
				mviewZakljucnica.txtBruto.setText(dformat2.format(mPodrobniPodatki.ZnesekBruto) + " " + mPodrobniPodatki.ValutaID);
				mviewZakljucnica.txtRabat.setText(dformat2.format(mPodrobniPodatki.ZnesekRabata) + " " + mPodrobniPodatki.ValutaID);
				// Net is computed here rather than read from the data: bruto minus rabat minus
				// popust. For example, 1000 − 100 − 50 gives 850.00.
				mviewZakljucnica.txtNeto.setText(dformat2.format(mPodrobniPodatki.ZnesekBruto - mPodrobniPodatki.ZnesekRabata - mPodrobniPodatki.ZnesekPopusta) + " " + mPodrobniPodatki.ValutaID);
				
				mviewZakljucnica.txtPopust.setText(dformat2.format(mPodrobniPodatki.ZnesekPopusta) + " " + mPodrobniPodatki.ValutaID);

				// This plain GP line is overwritten after the item loop whenever the summed
				// minimum value is non-zero.
				mviewZakljucnica.txtGP.setText("GP: " + dformat2.format(mPodrobniPodatki.OdstotekGP) + " %");
				

				// Without an item list the rows are left as they were and the totals keep their
				// "--" placeholders.
				if (mPodrobniPodatki.Postavke != null) {
					
					// The rows are cleared first because ToScreen runs more than once. Without
					// this, each render would add a second copy of every item.
					mviewZakljucnica.linlaPostavke.removeAllViews();
					if(mInflater == null) {
						mInflater = getActivity().getLayoutInflater();
					}
					// A spacer line is always added before the first item row.
					mviewZakljucnica.linlaPostavke.addView(mInflater.inflate(R.layout.spacer_line, null));
					
					// These two totals build up over the loop. tmpMinGP is the sum of each item's
					// minimum price times quantity, each product rounded to two decimals.
					// tmpZalogaLastna is the sum of the items' own book values.
					double tmpMinGP = 0;
					double tmpZalogaLastna = 0;
					TextView tmpTextOrder;
					
					// Each item inflates its own row. Optional sections (action set, last price,
					// average price, min GP) are made visible only when their value is present or
					// positive.
					for (DSOZakljucnicaPostavkaKomOdobritev postavka: mPodrobniPodatki.Postavke) {
														
						// A null parent means the row's root layout parameters are ignored until
						// addView attaches it.
						View rowView = mInflater.inflate(R.layout.row_kodobritev_postavka, null);

						tmpTextOrder = (TextView) rowView.findViewById(R.id.txtArtikel_Oznaka);
						if (tmpTextOrder != null) {tmpTextOrder.setText(postavka.ArtikelOznaka);}
						
						tmpTextOrder = (TextView) rowView.findViewById(R.id.txtArtikel_Naziv);
						if (tmpTextOrder != null) {tmpTextOrder.setText(postavka.ArtikelNaziv);}

						// akcijski set
						if(postavka.PRAkcijskiSetID != null) {
							rowView.findViewById(R.id.linla_AkcijskiSet).setVisibility(View.VISIBLE);
							
							
							tmpTextOrder = (TextView) rowView.findViewById(R.id.txtSet_Oznaka);
							if (tmpTextOrder != null) {tmpTextOrder.setText(postavka.PRAkcijskiSetID);}
						}
						
						// zadnja cena
						if(postavka.ZadnjaNetoCena > 0) {
								rowView.findViewById(R.id.linla_ZadnjaCena).setVisibility(View.VISIBLE);
								
								tmpTextOrder = (TextView) rowView.findViewById(R.id.lblZadnjaCena);
								if (tmpTextOrder != null) {
									String tmpTxt = asc.getTranslatableText().getTranslatedText("Zadnja cena");
									if(postavka.ZadnjaCenaDatum != null){
										try {
											
											// A date that cannot be formatted only leaves the date
											// off the label. The price row is still shown.
											tmpTxt = tmpTxt + " " + mDateformat.format(postavka.ZadnjaCenaDatum);
											
										}
										catch(Exception ex) {
											ex.printStackTrace();
										}
										
									}
									
									tmpTextOrder.setText(tmpTxt);
									
								}
								
								tmpTextOrder = (TextView) rowView.findViewById(R.id.txtZadnjaCena);
								// Item prices use four decimals. Percentages and values use two.
								if (tmpTextOrder != null) {tmpTextOrder.setText(dformat4.format(postavka.ZadnjaNetoCena));}
								
						}
						
						tmpTextOrder = (TextView) rowView.findViewById(R.id.lblKolicina);
						if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("Količina"));}
						
						tmpTextOrder = (TextView) rowView.findViewById(R.id.txtKolicina);
						if (tmpTextOrder != null) {tmpTextOrder.setText(dformat0.format(postavka.KolicinaNarocena));}

						tmpTextOrder = (TextView) rowView.findViewById(R.id.lblBrutoCena);
						if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("Bruto cena"));}
						
						tmpTextOrder = (TextView) rowView.findViewById(R.id.txtBrutoCena);
						if (tmpTextOrder != null) {tmpTextOrder.setText(dformat4.format(postavka.CenaProdajnaBruto) + " " + mPodrobniPodatki.ValutaID);}

						tmpTextOrder = (TextView) rowView.findViewById(R.id.lblOdstotekRabata);
						if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("Rabat"));}

						tmpTextOrder = (TextView) rowView.findViewById(R.id.txtOdstotekRabata);
						if (tmpTextOrder != null) {tmpTextOrder.setText(dformat2.format(postavka.OdstotekRabata) + " %");}

						tmpTextOrder = (TextView) rowView.findViewById(R.id.lblNetoCena);
						if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("Neto cena"));}

						tmpTextOrder = (TextView) rowView.findViewById(R.id.txtNetoCena);
						if (tmpTextOrder != null) {tmpTextOrder.setText(dformat4.format(postavka.CenaProdajnaNeto)  + " " + mPodrobniPodatki.ValutaID);}

						tmpTextOrder = (TextView) rowView.findViewById(R.id.lblMinimalnaDovoljenaCena);
						if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("Min cena"));}

						tmpTextOrder = (TextView) rowView.findViewById(R.id.txtMinimalnaDovoljenaCena);
						if (tmpTextOrder != null) {tmpTextOrder.setText(dformat4.format(postavka.CenaMinimalna) + " " + mPodrobniPodatki.ValutaID);}

						tmpTextOrder = (TextView) rowView.findViewById(R.id.lblLastnaCena);
						if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("Lastna cena"));}

						tmpTextOrder = (TextView) rowView.findViewById(R.id.txtLastnaCena);
						// The own cost price is labelled with the bookkeeping currency, not the
						// document currency used by the other prices.
						if (tmpTextOrder != null) {tmpTextOrder.setText(dformat4.format(postavka.PLCCena)  + " " + mPodrobniPodatki.ValutaKnjigovodstvaID);}
						
						
						// Running totals are kept for every row, including rows whose minimum
						// price is zero. Such rows add nothing to tmpMinGP.
						tmpZalogaLastna += postavka.VrednostLastnaKnjig;
						tmpMinGP += Utils.round(postavka.CenaMinimalna * postavka.KolicinaNarocena, 2);
						
						if(postavka.PovprecnaCena12M > 0) {
								rowView.findViewById(R.id.linla_PovprecnaCena).setVisibility(View.VISIBLE);
								
								tmpTextOrder = (TextView) rowView.findViewById(R.id.lblPovprecnaCena);
								if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("Povprečna cena"));}
								
								tmpTextOrder = (TextView) rowView.findViewById(R.id.txtPovprecnaCena);
								if (tmpTextOrder != null) {tmpTextOrder.setText(dformat4.format(postavka.PovprecnaCena12M));}
						}
								
						tmpTextOrder = (TextView) rowView.findViewById(R.id.lblGP);
						if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("GP"));}
						
						tmpTextOrder = (TextView) rowView.findViewById(R.id.txtGP);
						if (tmpTextOrder != null) {tmpTextOrder.setText(dformat2.format(postavka.OdstotekGP) + " %");}
						
						
						// Min GP is only computed for a positive minimum price. tmpKol is the
						// minimum value. For example, minimum price 10 and quantity 5 give 50.00.
						// Own cost 8 × 5 gives 40.00. Min GP is then (50 − 40) / 50 × 100 =
						// 20.00%.
						if(postavka.CenaMinimalna > 0) {
							// min GP + Razlika GP
							double tmpKol = Utils.round(postavka.CenaMinimalna * postavka.KolicinaNarocena, 2);
							double tmpMinGP2 = Utils.round((tmpKol - (Utils.round(postavka.PLCCena * postavka.KolicinaNarocena, 2))) / tmpKol * 100, 2);
							
							
							rowView.findViewById(R.id.linla_MinGP).setVisibility(View.VISIBLE);
							
							tmpTextOrder = (TextView) rowView.findViewById(R.id.lblminGP);
							if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("Min GP"));}

							tmpTextOrder = (TextView) rowView.findViewById(R.id.txtMinGP);
							if (tmpTextOrder != null) {tmpTextOrder.setText(dformat2.format(tmpMinGP2) + " %");}
							
							
							rowView.findViewById(R.id.linla_RazlikaGP).setVisibility(View.VISIBLE);
							
							tmpTextOrder = (TextView) rowView.findViewById(R.id.lblRazlikaGP);
							if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("Razlika GP"));}

							tmpTextOrder = (TextView) rowView.findViewById(R.id.txtRazlikaGP);
							if (tmpTextOrder != null) {
								// Razlika GP is the item's actual GP minus its min GP. With a GP
								// of 25% against 20% it shows 5.00% in normal color. With 15% it
								// shows −5.00% in red, and a difference of exactly zero counts as
								// not below.
								tmpTextOrder.setText(dformat2.format(postavka.OdstotekGP - tmpMinGP2) + " %");
								if(postavka.OdstotekGP >= tmpMinGP2)
									tmpTextOrder.setTextColor(colorPrimaryText);
								else
									tmpTextOrder.setTextColor(colorNegativeRed);
							}
						
						}
						
						// vrednosti
						tmpTextOrder = (TextView) rowView.findViewById(R.id.lblPostVrednost);
						if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("Vrednost"));}
						tmpTextOrder = (TextView) rowView.findViewById(R.id.txtPostVrednost);
						if (tmpTextOrder != null) {tmpTextOrder.setText(dformat2.format(postavka.VrednostNetoKnjig));}
						
						tmpTextOrder = (TextView) rowView.findViewById(R.id.lblPostMinVrednost);
						if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("Min VR"));}
						tmpTextOrder = (TextView) rowView.findViewById(R.id.txtPostMinVrednost);
						// Min VR is computed unrounded as minimum price times quantity, unlike the
						// rounded sum kept in tmpMinGP.
						if (tmpTextOrder != null) {tmpTextOrder.setText(dformat2.format(postavka.CenaMinimalna*postavka.KolicinaNarocena));}

						tmpTextOrder = (TextView) rowView.findViewById(R.id.lblPostRazlikaVrednost);
						if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("Razlika VR"));}
						tmpTextOrder = (TextView) rowView.findViewById(R.id.txtPostRazlikaVrednost);
						if (tmpTextOrder != null) {
							// Razlika VR is the item's net book value minus its minimum value. It
							// turns red only when the net value is below the minimum.
							tmpTextOrder.setText(dformat2.format(postavka.VrednostNetoKnjig-(postavka.CenaMinimalna*postavka.KolicinaNarocena)));
							if((postavka.VrednostNetoKnjig >= (postavka.CenaMinimalna*postavka.KolicinaNarocena)))
								tmpTextOrder.setTextColor(colorPrimaryText);
							else
								tmpTextOrder.setTextColor(colorNegativeRed);
							}
						
						// A reason code of 0 hides both the reason label and its text.
						if (postavka.VzrokKomercialneOdobritve == 0) {
							rowView.findViewById(R.id.lblRazlogOdobritve).setVisibility(View.GONE);
							rowView.findViewById(R.id.txtRazlogOdobritve).setVisibility(View.GONE);
						}
						else {
							tmpTextOrder = (TextView) rowView.findViewById(R.id.lblRazlogOdobritve);
							if (tmpTextOrder != null) {tmpTextOrder.setText(asc.getTranslatableText().getTranslatedText("Razlog za odobritev"));}

							tmpTextOrder = (TextView) rowView.findViewById(R.id.txtRazlogOdobritve);
							if (tmpTextOrder != null) {tmpTextOrder.setText(postavka.VzrokKomercialneOdobritveNaziv);}
						}
						
						// The item is stored as the row's tag, so oclArtikelPodrobno can read it
						// back on click.
						rowView.setTag(postavka);
						rowView.setOnClickListener(oclArtikelPodrobno);
					
						mviewZakljucnica.linlaPostavke.addView(rowView);
					}
					
					// This is skipped when no item has a positive minimum value, which also avoids
					// dividing by zero. The summary GP line is then "GP: actual% / minimum%
					// (difference%)". For example, a minimum total of 200 and own value 150 give a
					// minimum GP of 25%. An actual GP of 30% then shows a difference of 5%.
					if(tmpMinGP != 0) {
						double mGP = (tmpMinGP - tmpZalogaLastna) / tmpMinGP * 100;
						mviewZakljucnica.txtGP.setText("GP: " + dformat2.format(mPodrobniPodatki.OdstotekGP) + "% / " + dformat2.format(mGP) + "%  (" + dformat2.format(mPodrobniPodatki.OdstotekGP - mGP) + "%)");
					}
					// The value line compares the document's net amount with the summed minimum
					// values. For example, net 850 and minimum 800 give "VR: 850.00 / 800.00
					// (50.00)" followed by the currency.
					double vrTrr = mPodrobniPodatki.ZnesekBruto - mPodrobniPodatki.ZnesekRabata - mPodrobniPodatki.ZnesekPopusta;
					mviewZakljucnica.txtVrednosti.setText("VR: " + dformat2.format(vrTrr) + " / " + dformat2.format(tmpMinGP) + " (" + dformat2.format(vrTrr - tmpMinGP) + ") " + mPodrobniPodatki.ValutaID);
					
				}
				
			}
		}
		
	}
	

	/**
	 * Fills the turnover analytics for the selected period and moves the highlight to that
	 * period's tab label.
	 */
	private void ToScreen_AnalitikaPrometa() {

		// Clearing the fields first leaves them empty when there are no financial figures.
		// txtPrometGP is not cleared here.
		mviewZakljucnica.txtVrednostPrometa.setText("");
		mviewZakljucnica.txtVrednostRVC.setText("");
		mviewZakljucnica.txtSteviloNarocil.setText("");
		mviewZakljucnica.txtSteviloArtikov.setText("");
		mviewZakljucnica.txtSteviloObiskov.setText("");
		mviewZakljucnica.txtSteviloPostavkNarocil.setText("");
		
		if(mPPFinancni != null) {
			
			TypedValue typedValue = new TypedValue();
			Resources.Theme theme = getActivity().getTheme();
			theme.resolveAttribute(R.attr.PrimaryTextLight, typedValue, true);
			int colorPrimaryTextLight = typedValue.data;
			theme.resolveAttribute(R.attr.BackgroundBrand, typedValue, true);
			int colorBackgroundBrand = typedValue.data;
			
			// Both branches show the same fields from the 3M or 12M group of figures. Promet GP is
			// RVC divided by turnover, times 100. For example, RVC 2000 on a turnover of 10000
			// gives 20.00, and a turnover of zero shows 0.00 instead of dividing.
			if(blnJe3M) {
				
				mviewZakljucnica.txtVrednostPrometa.setText(dformat2.format(mPPFinancni.VrednostPrometa3M));
				mviewZakljucnica.txtVrednostRVC.setText(dformat2.format(mPPFinancni.VrednostRVC3M));
				mviewZakljucnica.txtSteviloNarocil.setText(Integer.toString(mPPFinancni.SteviloNarocil3M));
				mviewZakljucnica.txtSteviloArtikov.setText(Integer.toString(mPPFinancni.SteviloArtiklov3M));
				mviewZakljucnica.txtSteviloObiskov.setText(Integer.toString(mPPFinancni.SteviloObiskov3M));
				mviewZakljucnica.txtSteviloPostavkNarocil.setText(Integer.toString(mPPFinancni.SteviloPostavkNarocil3M));

				// prometGP
				if(mPPFinancni.VrednostPrometa3M != 0) 
					mviewZakljucnica.txtPrometGP.setText(dformat2.format(mPPFinancni.VrednostRVC3M / mPPFinancni.VrednostPrometa3M * 100));
				else
					mviewZakljucnica.txtPrometGP.setText(dformat2.format(0));
				
				// The selected tab gets the brand background with light text, and the other tab
				// gets black on white.
				mviewZakljucnica.lblFIN_PrometAnalitika_3M.setTextColor(colorPrimaryTextLight);
				mviewZakljucnica.lblFIN_PrometAnalitika_3M.setBackgroundColor(colorBackgroundBrand);
				mviewZakljucnica.lblFIN_PrometAnalitika_12M.setTextColor(getResources().getColor(R.color.text_black));
				mviewZakljucnica.lblFIN_PrometAnalitika_12M.setBackgroundColor(getResources().getColor(R.color.text_white));
	
			}
			else {
				
				mviewZakljucnica.txtVrednostPrometa.setText(dformat2.format(mPPFinancni.VrednostPrometa12M));
				mviewZakljucnica.txtVrednostRVC.setText(dformat2.format(mPPFinancni.VrednostRVC12M));
				mviewZakljucnica.txtSteviloNarocil.setText(Integer.toString(mPPFinancni.SteviloNarocil12M));
				mviewZakljucnica.txtSteviloArtikov.setText(Integer.toString(mPPFinancni.SteviloArtiklov12M));
				mviewZakljucnica.txtSteviloObiskov.setText(Integer.toString(mPPFinancni.SteviloObiskov12M));
				mviewZakljucnica.txtSteviloPostavkNarocil.setText(Integer.toString(mPPFinancni.SteviloPostavkNarocil12M));

				// prometGP
				if(mPPFinancni.VrednostPrometa12M != 0) 
					mviewZakljucnica.txtPrometGP.setText(dformat2.format(mPPFinancni.VrednostRVC12M / mPPFinancni.VrednostPrometa12M * 100));
				else
					mviewZakljucnica.txtPrometGP.setText(dformat2.format(0));
				
				mviewZakljucnica.lblFIN_PrometAnalitika_12M.setTextColor(colorPrimaryTextLight);
				mviewZakljucnica.lblFIN_PrometAnalitika_12M.setBackgroundColor(colorBackgroundBrand);
				mviewZakljucnica.lblFIN_PrometAnalitika_3M.setTextColor(getResources().getColor(R.color.text_black));
				mviewZakljucnica.lblFIN_PrometAnalitika_3M.setBackgroundColor(getResources().getColor(R.color.text_white));
				
			}
			
		}
		
	}

	
	
	/**
	 * Saves the chosen action (mAkcijapotrditve) for this order with an optional comment. The
	 * comment is null from the plain confirmation dialog.
	 */
	private void saveData_OdobritevZakljucnice(String Komentar) {
		
		// The update listener is installed just before the call, so OnStart can show the progress
		// bar and the result reaches this fragment.
		RegisterListener_save();
		asc.getWebService().setOdobritevZakljucniceKomercialna(mZakljucnica.ZakljucnicaID, mAkcijapotrditve, Komentar);
		
	}
	
	/**
	 * Handles the save response. The progress bar is shown on start and hidden on success or
	 * error. The listener is removed after the response, so later general updates are not handled
	 * here.
	 */
	private void RegisterListener_save() {
		
		asc.getWebService().setOnUpdateGeneralListener(new WebService.OnUpdateGeneralListener() {
			
			@Override
			public void OnSuccess(DSOResult_Update result) {
				
				linlaHeaderProgress.setVisibility(View.GONE);
				
				// Only a non-null result without errors ends the screen through the host. A result
				// with errors shows its message and leaves the fragment open for another try.
				if(result != null) {
					if(result.HasErrors == true)
						showToastMessage(result.ErrorMessage);
					else						
						mListener.onFragment_KOdobritev_Odobritev_Koncano();
				}

				UnRegisterListener_Save();
			}
			
			@Override
			public void OnStart() {
				
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int ErrorCode, String ErrorText) {
				
				linlaHeaderProgress.setVisibility(View.GONE);
				
				showToastMessage(ErrorText);
				
				UnRegisterListener_Save();
			}
		});
		
	}
	
	/**
	 * Clears the general update callback. It is called after each save response and from
	 * onDestroyView.
	 */
	private void UnRegisterListener_Save() {
		
		if(asc != null) {
			asc.webService.setOnUpdateGeneralListener(null);
		}
	}
	
	/**
	 * Opens the customer card for the payer. The same ID and name are passed for both the payer
	 * and buyer parameters. An exception, for example when the summary is not set, is only
	 * printed.
	 */
	private  View.OnClickListener ocl_KarticaKupca = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			try {
				mListener.onFragment_KOdobritev_Odobritev_KarticaKupca(mZakljucnica.PPPlacnikID, mZakljucnica.PPPlacnikNaziv, mZakljucnica.PPPlacnikID, mZakljucnica.PPPlacnikNaziv);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			
		}
	};

	
	/**
	 * Opens article details for the tapped item row.
	 */
	private  View.OnClickListener oclArtikelPodrobno = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			try {
				// The tag was set to the item when ToScreen built the row. Only ID, operational
				// name and code are copied into the new DSOArtikel passed to the host.
				DSOZakljucnicaPostavkaKomOdobritev artikel = (DSOZakljucnicaPostavkaKomOdobritev)v.getTag();
				if(artikel != null) {
					DSOArtikel pArticle = new DSOArtikel();
					pArticle.ArtikelID = artikel.ArtikelID;
					pArticle.ArtikelOperativniNaziv = artikel.ArtikelNaziv;
					pArticle.ArtikelOznaka = artikel.ArtikelOznaka;
					mListener.onFragment_KOdobritev_Odobritev_ArtikelPodrobno(pArticle);
				}
							
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	/**
	 * The action code the next save will send: "9" from the approve button, "3" from on hold, "7"
	 * from reject. Each button sets it before opening a dialog, and the dialogs read it when
	 * saving.
	 */
	private String mAkcijapotrditve = "1";
	private View.OnClickListener oclSave_Zavrnitev = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Reject needs the loaded details, because the rejection-comment mode in
			// mNacinvnosaKomentarjaZavrnitve is only taken from them. The approve and on-hold
			// buttons do not check this.
			if(mPodrobniPodatki == null) {
				showToastMessage(asc.getTranslatableText().getTranslatedText("Ni podrobnih podatkov"));
				return;
			}
			
			mAkcijapotrditve = "7";
			ShowOdobritevZakljucniceDialog();
		}
	};
	
	private View.OnClickListener oclSave_NaCakanje = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			mAkcijapotrditve = "3";
			ShowOdobritevZakljucniceDialog();
		}
	};

	
	private View.OnClickListener oclSave_Odobritev = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			mAkcijapotrditve = "9";
			ShowOdobritevZakljucniceDialog();
		}
	};

	
	/**
	 * Ends the screen through the host without saving anything.
	 */
	private View.OnClickListener oclSave_Izhod = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			mListener.onFragment_KOdobritev_Odobritev_Koncano();
		}
	};
	
	/**
	 * Shows a long toast. Any exception while building or showing it is printed and swallowed, so
	 * a callback that arrives late does not crash.
	 */
	private void showToastMessage(String message) {
		
		try {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	
	
	/**
	 * Chooses the dialog for the current action. A reject ("7") in any comment mode other than "3"
	 * opens the comment dialog. Every other case opens the plain confirmation dialog. Each
	 * dialog's confirm button calls saveData_OdobritevZakljucnice, and a dialog is created only
	 * when none of its kind is already open.
	 */
	private void ShowOdobritevZakljucniceDialog() {
		
		// nadaljuj becomes false when the comment dialog path is taken, so the plain confirmation
		// is not shown as well, even when a comment dialog is already open.
		boolean nadaljuj = true;
		
		if((mAkcijapotrditve.equalsIgnoreCase("7")) && (mNacinvnosaKomentarjaZavrnitve.equalsIgnoreCase("3") == false)) {
		
			nadaljuj = false;
			
			if(mDialogPotrdi == null) {
				
				mDialogPotrdi = new IQDialog_KomZavrnitev(getActivity());
				// Button 1 saves the rejection with the entered comment. Button 2 clears the
				// field. Button 3 does nothing.
				mDialogPotrdi.setonIQDialogClick(new IQDialog_KomZavrnitev.onIQDialog_KomZavrnitevClick() {
					
					@Override
					public void onClick3(String Komentar) {
					}
					
					@Override
					public void onClick2(String Komentar) {
						
						mDialogPotrdi = null;
					}
					
					@Override
					public void onClick1(String Komentar) {
						
						// The action code is checked again at click time, so the dialog only saves
						// while the current action is still a reject.
						if(mAkcijapotrditve.equalsIgnoreCase("7")) {
							saveData_OdobritevZakljucnice(Komentar);
						}
						
					}
				});
				
				// Comment mode "1" makes the comment required. The dialog class reads this flag.
				if(mNacinvnosaKomentarjaZavrnitve.equalsIgnoreCase("1"))
					mDialogPotrdi.blnIsKomentarRequired = true;
				if(mAkcijapotrditve.equalsIgnoreCase("7")) {
					mDialogPotrdi.txtB1.setText(asc.getTranslatableText().getTranslatedText("Zavrnitev"));
				}
				
				mDialogPotrdi.txtB2.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
				mDialogPotrdi.txtTitle.setText(asc.getTranslatableText().getTranslatedText("Komentar zavrnitve"));
				mDialogPotrdi.txtContent.setHint(asc.getTranslatableText().getTranslatedText("Komentar zavrnitve"));
				// Clearing the field on dismiss lets the next reject click build a new dialog.
				mDialogPotrdi.setOnDismissListener(new DialogInterface.OnDismissListener() {

					
					@Override
					public void onDismiss(DialogInterface dialog) {
						
						mDialogPotrdi = null;
					}
				});

				mDialogPotrdi.show();

			}
		}
		
		// This dialog is only built when the comment path was not taken and no confirmation dialog
		// is already open.
		if((nadaljuj == true) && (mDialogPotrdi_Potrdi == null)) {
			
			mDialogPotrdi_Potrdi = new IQDialog(getActivity());
			mDialogPotrdi_Potrdi.setonIQDialogClick(new IQDialog.onIQDialogClick() {
				
				@Override
				public void onClick3() {
				}
				
				@Override
				public void onClick2() {
					
	 				mDialogPotrdi_Potrdi = null;
	 			 }
				
				// Saves the current action with no comment.
				@Override
				public void onClick1() {
					
					// naredi potrditev
		 			saveData_OdobritevZakljucnice(null);
					
				}
			});

			// The confirm button label follows the action code. Any other code keeps the dialog's
			// default label.
			if(mAkcijapotrditve.equalsIgnoreCase("9"))
				mDialogPotrdi_Potrdi.txtB1.setText(asc.getTranslatableText().getTranslatedText("Odobritev"));
			else if(mAkcijapotrditve.equalsIgnoreCase("3"))
				mDialogPotrdi_Potrdi.txtB1.setText(asc.getTranslatableText().getTranslatedText("Na čakanje"));
			else if(mAkcijapotrditve.equalsIgnoreCase("7"))
				mDialogPotrdi_Potrdi.txtB1.setText(asc.getTranslatableText().getTranslatedText("Zavrnitev"));
			mDialogPotrdi_Potrdi.txtB2.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
			mDialogPotrdi_Potrdi.txtTitle.setVisibility(View.GONE);
			mDialogPotrdi_Potrdi.txtContent.setText(asc.getTranslatableText().getTranslatedText("Odobritev zaključnice"));

			// Clearing the field on dismiss lets the next button click open a fresh confirmation
			// dialog.
			mDialogPotrdi_Potrdi.setOnDismissListener(new DialogInterface.OnDismissListener() {

				
				@Override
				public void onDismiss(DialogInterface dialog) {
					
					mDialogPotrdi_Potrdi = null;
				}
			});

			mDialogPotrdi_Potrdi.show();

		}
	}
	
	/*Event Analitika prometa*/
	private  View.OnClickListener oclAnalitikaPrometa_3M = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Switches the analytics block to the 3M figures and redraws only that block.
			blnJe3M = true;
			
			ToScreen_AnalitikaPrometa();	
		}
	};
	
	private  View.OnClickListener oclAnalitikaPrometa_12M = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Switches the analytics block to the 12M figures and redraws only that block.
			blnJe3M = false;
			
			ToScreen_AnalitikaPrometa();	
		}
	};
	
	/**
	 * Events the host activity handles: opening an article's details, opening a customer card, and
	 * closing the screen after a successful save or on exit.
	 */
	public interface onFragment_KOdobritev_Odobritev_Events {
		
		public void onFragment_KOdobritev_Odobritev_ArtikelPodrobno(DSOArtikel artikel);
		
		public void onFragment_KOdobritev_Odobritev_KarticaKupca(int placnikID, String placnikNaziv, int kupecID, String kupecNaziv);
		
		public void onFragment_KOdobritev_Odobritev_Koncano();
	}
	
	
	/**
	 * Plain holder of view references, filled in onCreateView. Fields found with findViewById can
	 * be null when the layout lacks that id, which is why some labels are checked before use.
	 */
	private class cZakljucnicaView {
		protected TextView txtZakljucnica;
		protected TextView PPPlacnikNaziv;
		protected TextView txtProdajniKanal;
		protected TextView ZakljucnicaStatus;
		protected TextView KupcevaOznakaDokumenta;
		protected TextView VzrokZaFinancnoOdobritev;

		protected LinearLayout linlaNaCakanje;
		protected LinearLayout linlaOdobritev;
		protected LinearLayout linlaZavrnitev;
		protected LinearLayout linlaIzhod;
		
		protected TextView DatumDokumenta;
		protected TextView txtZakljucnicaKomentar;
		
		protected LinearLayout linlaZakljucncaStatusRow;
		protected LinearLayout linlaZakljucnicaKomentar;

		protected LinearLayout linlaPostavke;
	 	
	 	protected TextView lblBruto;
	 	protected TextView lblRabat;
	 	protected TextView lblPopust;
	 	protected TextView lblNeto;
		
	 	protected TextView txtAgent;
	 	protected TextView txtGP;
	 	protected TextView txtBruto;
	 	protected TextView txtRabat;
	 	protected TextView txtNeto;
	 	protected TextView txtPopust;
	 	protected TextView txtVrednosti;

	 	// TRR
    	protected TableRow TableRowTRR;
    	protected LinearLayout linlaBlokiranTRR;
    	protected LinearLayout linlaJeBilBlokiranTRR;

    	
    	protected TableRow TableRowPP;
		
    	//lbl
    	protected CynerioTextView lblPovprecnaZamudaPriPlacilu12M;
		protected CynerioTextView lblFIN_Promet;
		protected CynerioTextView lblZnesekPrometaYTD;
		protected CynerioTextView lblZnesekPrometaYTDLani;
		protected CynerioTextView lblIndexPrometYTD;
		protected CynerioTextView lblFIN_PrometAnalitika;
		protected CynerioTextView lblFIN_PrometAnalitika_12M;
		protected CynerioTextView lblFIN_PrometAnalitika_3M;
		protected CynerioTextView lblVrednostPrometa;
		protected CynerioTextView lblVrednostRVC;
		protected CynerioTextView lblPrometGP;
		protected CynerioTextView lblSteviloNarocil;
		protected CynerioTextView lblSteviloPostavkNarocil;
		protected CynerioTextView lblSteviloObiskov;
		protected CynerioTextView lblSteviloArtikov;

		//txt
    	protected CynerioTextView txtPovprecnaZamudaPriPlacilu12M;
		protected CynerioTextView txtZnesekPrometaYTD;
		protected CynerioTextView txtZnesekPrometaYTDLani;
		protected CynerioTextView txtIndexPrometYTD;
		protected ImageView imgIndexPrometYTD;
		protected CynerioTextView txtVrednostPrometa;
		protected CynerioTextView txtVrednostRVC;
		protected CynerioTextView txtPrometGP;
		protected CynerioTextView txtSteviloNarocil;
		protected CynerioTextView txtSteviloPostavkNarocil;
		protected CynerioTextView txtSteviloObiskov;
		protected CynerioTextView txtSteviloArtikov;

	}
}
