/*
 * Shows one record passed in through setData for a finance decision: payer details, account-block
 * flags, open amounts by age range, turnover figures for a 3- or 12-month period, and yearly
 * financial data. The user approves, puts on hold or rejects it. The chosen status code is
 * confirmed in a dialog and sent to the web service. On success the host activity is told the work
 * is done. On each resume the payer's open items are also requested from the web service; the
 * matching items are kept in memory and drawn row by row when an age-range label is tapped.
 * setData must run before the fragment resumes, and the host activity must implement the events
 * interface.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import si.Cynerio.IQube.Adapter.AdapterEnumerator;
import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_CakajoceZakljucnice;
import si.Cynerio.IQube.Data.DSOAnalys_OdprtePostavke;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki_ITG;
import si.Cynerio.IQube.Data.DSOResultAnalys_OdprteTerjatve;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.IQDialog;
import si.Cynerio.View.CynerioTextView;

/**
 * The fragment state is split across three data objects set from outside, one filtered open-items
 * list filled by a web-service callback, and a holder of view references filled in onCreateView.
 */
public class Fragment_FOdobritev_Odobritev extends Fragment {


	/**
	 * Null until setData runs. ToScreen, the open-items filter and the save call all read it, and
	 * only ToScreen checks it for null.
	 */
	private DSOAnalys_CakajoceZakljucnice mZakljucnica = null;
	/**
	 * Source for the age-range amounts, payment-delay figures and turnover analytics. When null,
	 * both its part of ToScreen and ToScreen_AnalitikaPrometa are skipped.
	 */
	private DSOPPFinancniPodatki mPPFinancni = null;
	/**
	 * Source for the rating, revenue, profit, payment index and credit limit block. When null,
	 * that block keeps whatever the layout shows.
	 */
	private DSOPPFinancniPodatki_ITG mPPFinancni_ITG = null;
	/**
	 * Never null. It holds only the items whose PPID equals the payer ID of mZakljucnica. It is
	 * replaced only when a web-service response carries a non-null list, so an error response
	 * leaves the previous items in place.
	 */
	private ArrayList<DSOAnalys_OdprtePostavke> mOdprtePostavke = new ArrayList<DSOAnalys_OdprtePostavke>();
	
	/**
	 * The host activity, cast in onAttach. It receives the finished signal and the open-items
	 * details request.
	 */
	private onFragment_FOdobritev_Odobritev_Events mListener = null;
	private AdapterEnumerator mAdapter = null;
	/**
	 * Filled in whichever of onCreateView or onActivityCreated runs first. It supplies the web
	 * service and the translated label texts.
	 */
	private ApplicationSingletonClass asc;
	/**
	 * Formats dates as two-digit day and month and four-digit year, separated by dots. It is used
	 * for the document date, the last block date, the open-item dates and the credit limit date.
	 */
	SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");
	
	NumberFormat dformat0 = NumberFormat.getInstance();
	NumberFormat dformat2 = NumberFormat.getInstance();
	NumberFormat dformat4 = NumberFormat.getInstance();

	/**
	 * Made visible by the save listener's OnStart and hidden again on success or error.
	 */
	private LinearLayout linlaHeaderProgress;
	/**
	 * Non-null only while a confirmation dialog exists. The dismiss listener sets it back to null,
	 * so the guard in ShowOdobritevZakljucniceDialog allows one dialog at a time. onDestroyView
	 * dismisses it if it is still open.
	 */
	IQDialog mDialogPotrdi = null;
	
	/**
	 * Chooses which period ToScreen_AnalitikaPrometa shows: true reads the 3M fields, false reads
	 * the 12M fields. It is reset to true on each onCreateView so it matches the initial tab
	 * highlight.
	 */
	private boolean blnJe3M = true;
	
	/**
	 * Callbacks the host activity must implement; onAttach enforces this.
	 */
	public interface onFragment_FOdobritev_Odobritev_Events{
		/**
		 * Fired after a save succeeds without errors, and also when the exit button is tapped, in
		 * which case nothing is saved.
		 */
		void onFragment_FOdobritev_Odobritev_Koncano();
		/**
		 * Receives the payer ID, the payer name and the filtered open-items list of all age
		 * ranges, not just the open panel.
		 */
		void onFragment_FOdobritev_Odobritev_OdprtePostavkeDetails(int PPPlacnikID, String PPPlacnikNaziv, ArrayList<DSOAnalys_OdprtePostavke> OdprtePostavke);
	}

	/**
	 * Stores the three references without redrawing anything; the screen is filled on the next
	 * onResume. It must be called before the fragment resumes, because ToScreen and the open-items
	 * callback read mZakljucnica.
	 */
	public void setData(DSOAnalys_CakajoceZakljucnice zakljucnica, DSOPPFinancniPodatki ppfinancni,
			DSOPPFinancniPodatki_ITG ppfinancni_ITG){
	
		mZakljucnica = zakljucnica;
		mPPFinancni = ppfinancni;
		mPPFinancni_ITG = ppfinancni_ITG;
	}

	/**
	 * Finishes number-format setup. This runs before onResume, so every value ToScreen formats
	 * already uses these settings.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if(asc==null){
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		
		dformat2.setGroupingUsed(false);
		dformat2.setMaximumFractionDigits(0);
		dformat2.setMinimumFractionDigits(0);
		
		// The final dformat2 setup groups thousands and always shows two decimals. For example,
		// 1234.5 prints as 1,234.50 in an English locale; the separators follow the default
		// locale.
		dformat2.setGroupingUsed(true);
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);
		
		// Four fixed decimals with grouping, so 0.5 prints as 0.5000.
		dformat4.setGroupingUsed(true);
		dformat4.setMaximumFractionDigits(4);
		dformat4.setMinimumFractionDigits(4);
	}

	/**
	 * Ties the fragment to its host. A host that does not implement the events interface fails
	 * here, and the exception message includes the activity's text form.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (onFragment_FOdobritev_Odobritev_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					activity.toString()
							+ " must implement onFragment_FOdobritev_Odobritev_Events");
		}
	}

	/**
	 * Inflates the layout and binds every view into mviewZakljucnica. It sets translated label
	 * texts, wires the click listeners and collapses the detail panels. The data is only written
	 * later by ToScreen in onResume.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.view_fodobritev_pregled, container, false);
		
		// The progress row is driven only by the save listener.
		linlaHeaderProgress = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
		
		// onCreateView runs before onActivityCreated, and the label translations below need asc,
		// so it is fetched here too if still missing.
		if(asc==null){
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		// Each lookup stores a view reference so ToScreen and the click handlers can update it
		// without searching the tree again.
		mviewZakljucnica.PPPlacnikNaziv = (TextView) rootView.findViewById(R.id.txtPPNaziv);
		mviewZakljucnica.ZakljucnicaInVrednost = (TextView) rootView.findViewById(R.id.txtZaklucnicaIDandVrednost);
		mviewZakljucnica.ZakljucnicaStatus = (TextView) rootView.findViewById(R.id.txtStatusZak);
		mviewZakljucnica.KupcevaOznakaDokumenta = (TextView) rootView.findViewById(R.id.txtOznakaKupcevegaDokumenta);
		mviewZakljucnica.txtProdajniKanal = (TextView) rootView.findViewById(R.id.txtProdajniKanal);
		mviewZakljucnica.VzrokZaFinancnoOdobritev = (TextView) rootView.findViewById(R.id.txtKomentar);
		mviewZakljucnica.TRRStatus = (TextView) rootView.findViewById(R.id.txtStatus_TRR);
		mviewZakljucnica.DatumBlokadeTRR = (TextView) rootView.findViewById(R.id.txtTRR_DatumZadnjeBlokade);
		mviewZakljucnica.OdprteTerjatve = (TextView) rootView.findViewById(R.id.txtOdprteTerjatve);
		mviewZakljucnica.ZapadleTerjatve = (TextView) rootView.findViewById(R.id.txtOdprteZapadleTerjatve);
		mviewZakljucnica.TerjatveNadNDni = (TextView) rootView.findViewById(R.id.txtTerjatveNadNDni);
		mviewZakljucnica.DatumDokumenta =(TextView) rootView.findViewById(R.id.txtDatumZakljucnice);
		
		mviewZakljucnica.linlaJeBilBlokiranTRR = (LinearLayout) rootView.findViewById(R.id.linlaJeBilaBlokiranTRR);
		mviewZakljucnica.linlaBlokiranTRR = (LinearLayout) rootView.findViewById(R.id.linlaBlokiranTRR);
		
		mviewZakljucnica.TableRowTRR = (TableRow) rootView.findViewById(R.id.tableRowTRR);
		mviewZakljucnica.TableRowPP = (TableRow) rootView.findViewById(R.id.tableRow1);
		mviewZakljucnica.linlaZakljucncaStatusRow= (LinearLayout) rootView.findViewById(R.id.linlaZakljucncaStatusRow);
		
		mviewZakljucnica.linlaNaCakanje = (LinearLayout) rootView.findViewById(R.id.linlaFO_NaCakanje);
		mviewZakljucnica.linlaOdobritev = (LinearLayout) rootView.findViewById(R.id.linlaFO_Odobritev);
		mviewZakljucnica.linlaZavrnitev = (LinearLayout) rootView.findViewById(R.id.linlaFO_Zavrnitev);
		mviewZakljucnica.linlaIzhod = (LinearLayout) rootView.findViewById(R.id.linlaFO_Izhod);
		
		// The three decision buttons only store a status code and open the confirmation dialog;
		// the exit button notifies the host directly.
		mviewZakljucnica.linlaOdobritev.setOnClickListener(oclSave_Odobritev);
		mviewZakljucnica.linlaNaCakanje.setOnClickListener(oclSave_NaCakanje);
		mviewZakljucnica.linlaZavrnitev.setOnClickListener(oclSave_Zavrnitev);
		mviewZakljucnica.linlaIzhod.setOnClickListener(oclSave_Izhod);
		
		mviewZakljucnica.lblnad90 = (CynerioTextView) rootView.findViewById(R.id.lblnad90);
		mviewZakljucnica.txtnad90 = (CynerioTextView) rootView.findViewById(R.id.txtnad90);
		
		mviewZakljucnica.lbldo90 = (CynerioTextView) rootView.findViewById(R.id.lbl61_90);
		mviewZakljucnica.txtdo90 = (CynerioTextView) rootView.findViewById(R.id.txt61_90);
		
		mviewZakljucnica.lbldo60 = (CynerioTextView) rootView.findViewById(R.id.lbl31_60);
		mviewZakljucnica.txtdo60 = (CynerioTextView) rootView.findViewById(R.id.txt31_60);
		
		mviewZakljucnica.lbldo30 = (CynerioTextView) rootView.findViewById(R.id.lbl0_30);
		mviewZakljucnica.txtdo30 = (CynerioTextView) rootView.findViewById(R.id.txt0_30);
		
		mviewZakljucnica.lblNezapadlo = (CynerioTextView) rootView.findViewById(R.id.lblNezapadlo);
		mviewZakljucnica.txtNezapadlo = (CynerioTextView) rootView.findViewById(R.id.txtNezapadlo);
		
		mviewZakljucnica.linlaNad90Details = (LinearLayout) rootView.findViewById(R.id.linlaNad90_Details);
		mviewZakljucnica.linla60Do90Details = (LinearLayout) rootView.findViewById(R.id.linla60Do90_Details);
		mviewZakljucnica.linla30Do60Details = (LinearLayout) rootView.findViewById(R.id.linla30Do60_Details);
		mviewZakljucnica.linla0Do30Details = (LinearLayout) rootView.findViewById(R.id.linla0Do30_Details);
		mviewZakljucnica.linlaNezapadloDetails = (LinearLayout) rootView.findViewById(R.id.linlaNezapadlo_Details);
	
		mviewZakljucnica.lblFIN_ZamudaPlacilHeader = (CynerioTextView) rootView.findViewById(R.id.lblFIN_ZamudaPlacilHeader);
		mviewZakljucnica.linlaImaZamudoPlacilNadNDni = (LinearLayout) rootView.findViewById(R.id.linlaImaZamudoPlacilNadNDni);
		mviewZakljucnica.txtImaZamudoPlacilNadNDni = (CynerioTextView) rootView.findViewById(R.id.txtImaZamudoPlacilNadNDni);
		mviewZakljucnica.lblPovprecnaZamudaPriPlacilu12M = (CynerioTextView) rootView.findViewById(R.id.lblPovprecnaZamudaPriPlacilu12M);
		mviewZakljucnica.txtPovprecnaZamudaPriPlacilu12M = (CynerioTextView) rootView.findViewById(R.id.txtPovprecnaZamudaPriPlacilu12M);
		
		mviewZakljucnica.lblFIN_Promet = (CynerioTextView) rootView.findViewById(R.id.lblFIN_Promet);
		mviewZakljucnica.lblZnesekPrometaYTD = (CynerioTextView) rootView.findViewById(R.id.lblZnesekPrometaYTD);
		mviewZakljucnica.txtZnesekPrometaYTD = (CynerioTextView) rootView.findViewById(R.id.txtZnesekPrometaYTD);
		mviewZakljucnica.lblZnesekPrometaYTDLani = (CynerioTextView) rootView.findViewById(R.id.lblZnesekPrometaYTDLani);
		mviewZakljucnica.txtZnesekPrometaYTDLani = (CynerioTextView) rootView.findViewById(R.id.txtZnesekPrometaYTDLani);
		mviewZakljucnica.lblIndexPrometYTD = (CynerioTextView) rootView.findViewById(R.id.lblIndexPrometYTD);
		mviewZakljucnica.txtIndexPrometYTD = (CynerioTextView) rootView.findViewById(R.id.txtIndexPrometYTD);
		mviewZakljucnica.imgIndexPrometYTD= (ImageView) rootView.findViewById(R.id.imgIndexPrometYTD);
	
		mviewZakljucnica.lblFIN_PrometAnalitika = (CynerioTextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika);
		mviewZakljucnica.lblFIN_PrometAnalitika_3M = (CynerioTextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika_3M);
		mviewZakljucnica.lblFIN_PrometAnalitika_12M = (CynerioTextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika_12M);
	
		// The two period labels act as tabs: each sets blnJe3M and redraws the turnover analytics.
		mviewZakljucnica.lblFIN_PrometAnalitika_3M.setOnClickListener(oclAnalitikaPrometa_3M);
		mviewZakljucnica.lblFIN_PrometAnalitika_12M.setOnClickListener(oclAnalitikaPrometa_12M);
		
		mviewZakljucnica.lblVrednostPrometa = (CynerioTextView) rootView.findViewById(R.id.lblVrednostPrometa);
		mviewZakljucnica.txtVrednostPrometa = (CynerioTextView) rootView.findViewById(R.id.txtVrednostPrometa);
		mviewZakljucnica.lblVrednostRVC = (CynerioTextView) rootView.findViewById(R.id.lblVrednostRVC);
		mviewZakljucnica.txtVrednostRVC = (CynerioTextView) rootView.findViewById(R.id.txtVrednostRVC);
		mviewZakljucnica.lblSteviloNarocil = (CynerioTextView) rootView.findViewById(R.id.lblSteviloNarocil);
		mviewZakljucnica.txtSteviloNarocil = (CynerioTextView) rootView.findViewById(R.id.txtSteviloNarocil);
		mviewZakljucnica.lblSteviloPostavkNarocil = (CynerioTextView) rootView.findViewById(R.id.lblSteviloPostavkNarocil);
		mviewZakljucnica.txtSteviloPostavkNarocil = (CynerioTextView) rootView.findViewById(R.id.txtSteviloPostavkNarocil);
		mviewZakljucnica.lblSteviloObiskov = (CynerioTextView) rootView.findViewById(R.id.lblSteviloObiskov);
		mviewZakljucnica.txtSteviloObiskov = (CynerioTextView) rootView.findViewById(R.id.txtSteviloObiskov);
		mviewZakljucnica.lblSteviloArtikov = (CynerioTextView) rootView.findViewById(R.id.lblSteviloArtikov);
		mviewZakljucnica.txtSteviloArtikov = (CynerioTextView) rootView.findViewById(R.id.txtSteviloArtiklov);
		
		mviewZakljucnica.lblFIN_Bisnode = (CynerioTextView) rootView.findViewById(R.id.lblFIN_Bisnode);
		mviewZakljucnica.lblBonitetnaOcena = (CynerioTextView) rootView.findViewById(R.id.lblBonitetnaOcena);
		mviewZakljucnica.lblPrihodki = (CynerioTextView) rootView.findViewById(R.id.lblPrihodki);
		mviewZakljucnica.lblDobicek = (CynerioTextView) rootView.findViewById(R.id.lblDobicek);
		mviewZakljucnica.lblPlacilniIndex = (CynerioTextView) rootView.findViewById(R.id.lblPlacilniIndex);
		mviewZakljucnica.lblKreditniLimit = (CynerioTextView) rootView.findViewById(R.id.lblKreditniLimit);
		
		mviewZakljucnica.txtBonitetnaOcena = (CynerioTextView) rootView.findViewById(R.id.txtBonitetnaOcena);
		mviewZakljucnica.txtPrihodki = (CynerioTextView) rootView.findViewById(R.id.txtPrihodki);
		mviewZakljucnica.txtDobicek = (CynerioTextView) rootView.findViewById(R.id.txtDobicek);
		mviewZakljucnica.txtPlacilniIndex = (CynerioTextView) rootView.findViewById(R.id.txtPlacilniIndex);
		mviewZakljucnica.txtKreditniLimit = (CynerioTextView) rootView.findViewById(R.id.txtKreditniLimit);
	
		mviewZakljucnica.imgIndexPrihodki = (ImageView) rootView.findViewById(R.id.imgIndexPrihodki);
		mviewZakljucnica.imgIndexDobicek = (ImageView) rootView.findViewById(R.id.imgIndexDobicek);
		mviewZakljucnica.imgIndexPlacilniIndex = (ImageView) rootView.findViewById(R.id.imgIndexPlacilniIndex);
		mviewZakljucnica.imgIndexKreditniLimit = (ImageView) rootView.findViewById(R.id.imgIndexKreditniLimit);

		// Each label gets its text from the translation lookup, keyed by a fixed source string.
		// The status view here is the same view bound to TRRStatus.
		TextView txt = (TextView) rootView.findViewById(R.id.txtStatus_TRR);
		txt.setText(asc.getTranslatableText().getTranslatedText("TRR Blokiran"));
		
		txt = (TextView) rootView.findViewById(R.id.lblOdprteTerjatve);
		txt.setText(asc.getTranslatableText().getTranslatedText("Odprte"));
			
		txt = (TextView) rootView.findViewById(R.id.lblOdprteZapadleTerjatve);
		txt.setText(asc.getTranslatableText().getTranslatedText("Zapadle"));

		txt = (TextView) rootView.findViewById(R.id.lblTerjatveNadNDni);
		txt.setText(asc.getTranslatableText().getTranslatedText("Terjatve nad N-dni"));
		
		txt = (TextView) rootView.findViewById(R.id.lblButtonFO_NaCakanje);
		txt.setText(asc.getTranslatableText().getTranslatedText("Na čakanje"));

		txt = (TextView) rootView.findViewById(R.id.lblButtonFO_Odobritev);
		txt.setText(asc.getTranslatableText().getTranslatedText("Odobritev"));

		txt = (TextView) rootView.findViewById(R.id.lblButtonFO_Zavrnitev);
		txt.setText(asc.getTranslatableText().getTranslatedText("Zavrnitev"));

		txt = (TextView) rootView.findViewById(R.id.lblButtonFO_Izhod);
		txt.setText(asc.getTranslatableText().getTranslatedText("Izhod"));
		
		txt = (TextView) rootView.findViewById(R.id.lblnad90);
		txt.setText(asc.getTranslatableText().getTranslatedText("90+ Dni"));

		txt = (TextView) rootView.findViewById(R.id.lbl61_90);
		txt.setText(asc.getTranslatableText().getTranslatedText("61 - 90 Dni"));

		txt = (TextView) rootView.findViewById(R.id.lbl31_60);
		txt.setText(asc.getTranslatableText().getTranslatedText("31 - 60 Dni"));
		
		txt = (TextView) rootView.findViewById(R.id.lbl0_30);
		txt.setText(asc.getTranslatableText().getTranslatedText("0 - 30 Dni"));
			
		txt = (TextView) rootView.findViewById(R.id.lblNezapadlo);
		txt.setText(asc.getTranslatableText().getTranslatedText("Nezapadlo"));
		
		txt = (TextView) rootView.findViewById(R.id.lblFIN_OdprteTerjatveHeader);
		txt.setText(asc.getTranslatableText().getTranslatedText("Odprte terjatve"));

		txt = (TextView) rootView.findViewById(R.id.lblPovprecnaZamudaPriPlacilu12M);
		txt.setText(asc.getTranslatableText().getTranslatedText("Zamuda pri plačilu 12M"));
	
		txt = (TextView) rootView.findViewById(R.id.lblFIN_Promet);
		txt.setText(asc.getTranslatableText().getTranslatedText("Promet"));
	
		txt = (TextView) rootView.findViewById(R.id.lblZnesekPrometaYTD);
		txt.setText(asc.getTranslatableText().getTranslatedText("Promet YTD"));
		
		txt = (TextView) rootView.findViewById(R.id.lblIndexPrometYTD);
		txt.setText(asc.getTranslatableText().getTranslatedText("Index rasti"));
		
		txt = (TextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika);
		txt.setText(asc.getTranslatableText().getTranslatedText("Analitika prometa"));
		
		txt = (TextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika_3M);
		txt.setText(asc.getTranslatableText().getTranslatedText("3M"));
		
		txt = (TextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika_12M);
		txt.setText(asc.getTranslatableText().getTranslatedText("12M"));
		
		txt = (TextView) rootView.findViewById(R.id.lblVrednostPrometa);
		txt.setText(asc.getTranslatableText().getTranslatedText("Vrednost prometa"));
		
		txt = (TextView) rootView.findViewById(R.id.lblVrednostRVC);
		txt.setText(asc.getTranslatableText().getTranslatedText("Vrednost RVC"));
		
		txt = (TextView) rootView.findViewById(R.id.lblSteviloNarocil);
		txt.setText(asc.getTranslatableText().getTranslatedText("Število naročil"));
		
		txt = (TextView) rootView.findViewById(R.id.lblSteviloPostavkNarocil);
		txt.setText(asc.getTranslatableText().getTranslatedText("Število postavk naročil"));
		
		txt = (TextView) rootView.findViewById(R.id.lblSteviloObiskov);
		txt.setText(asc.getTranslatableText().getTranslatedText("Število obiskov"));
		
		txt = (TextView) rootView.findViewById(R.id.lblSteviloArtikov);
		txt.setText(asc.getTranslatableText().getTranslatedText("Število artiklov"));
		
		txt = (TextView) rootView.findViewById(R.id.lblFIN_Bisnode);
		txt.setText(asc.getTranslatableText().getTranslatedText("Finančni podatki"));

		txt = (TextView) rootView.findViewById(R.id.lblPrihodki);
		txt.setText(asc.getTranslatableText().getTranslatedText("Prihodki"));
		
		txt = (TextView) rootView.findViewById(R.id.lblDobicek);
		txt.setText(asc.getTranslatableText().getTranslatedText("Dobiček"));
		
		txt = (TextView) rootView.findViewById(R.id.lblPlacilniIndex);
		txt.setText(asc.getTranslatableText().getTranslatedText("Plačilni index (povp. zamuda dni)"));
		
		txt = (TextView) rootView.findViewById(R.id.lblBonitetnaOcena);
		txt.setText(asc.getTranslatableText().getTranslatedText("Bonitetna ocena"));
		
		txt = (TextView) rootView.findViewById(R.id.lblKreditniLimit);
		txt.setText(asc.getTranslatableText().getTranslatedText("Kreditni limit"));
		
		txt = (TextView) mviewZakljucnica.lblFIN_ZamudaPlacilHeader;
		txt.setText(asc.getTranslatableText().getTranslatedText("Zamuda plačil"));
		
		// Resets the period to 3M to match the highlight applied just below.
		blnJe3M = true;
		
		// One TypedValue is reused for both attributes. Each result's data is copied out right
		// after its resolve, so the second lookup does not lose the first.
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = getActivity().getTheme();
		theme.resolveAttribute(R.attr.PrimaryTextLight, typedValue, true);
		int textcolor1 = typedValue.data;
		theme.resolveAttribute(R.attr.BackgroundBrand, typedValue, true);
		int textcolor2 = typedValue.data;

		// The selected tab gets the light text on the brand background, and the other tab gets
		// black on white. ToScreen_AnalitikaPrometa swaps the same pair of styles.
		mviewZakljucnica.lblFIN_PrometAnalitika_3M.setTextColor(textcolor1);
		mviewZakljucnica.lblFIN_PrometAnalitika_3M.setBackgroundColor(textcolor2);
				
		mviewZakljucnica.lblFIN_PrometAnalitika_12M.setTextColor(getResources().getColor(R.color.text_black));
		mviewZakljucnica.lblFIN_PrometAnalitika_12M.setBackgroundColor(getResources().getColor(R.color.text_white));
		
		// The comment row is shown or hidden by ToScreen depending on whether the record has a
		// comment.
		mviewZakljucnica.txtZakljucnicaKomentar= (TextView) rootView.findViewById(R.id.txtZaklucnicaKomentar);
		mviewZakljucnica.linlaZakljucnicaKomentar = (LinearLayout) rootView.findViewById(R.id.linlaZakljucnicaKomentar);
				
		// Each age-range label toggles its own detail panel. The range letter it passes is matched
		// against each open item's Rang.
		if(mviewZakljucnica.lblnad90 !=null){
			mviewZakljucnica.lblnad90.setOnClickListener(ocl_Nad90);
		}
		
		if(mviewZakljucnica.lbldo90!=null){
			mviewZakljucnica.lbldo90.setOnClickListener(ocl_60Do90);
		}
		
		if(mviewZakljucnica.lbldo60!=null){
			mviewZakljucnica.lbldo60.setOnClickListener(ocl_30Do60);
		}
		
		if(mviewZakljucnica.lbldo30!=null){
			mviewZakljucnica.lbldo30.setOnClickListener(ocl_0Do30);
		}
		
		if(mviewZakljucnica.lblNezapadlo!=null){
			mviewZakljucnica.lblNezapadlo.setOnClickListener(ocl_Nezapadlo);
		}
		
		// Panels start collapsed because locDrawOdprtePostavke treats GONE as closed, so the first
		// tap on a label builds and opens its panel. A tap on a panel itself asks the host for the
		// full open-items list.
		if(mviewZakljucnica.linla0Do30Details!=null){
			mviewZakljucnica.linla0Do30Details.setVisibility(View.GONE);
			mviewZakljucnica.linla0Do30Details.setOnClickListener(ocl_OdprtePostavkeDetails);
		}
		
		if(mviewZakljucnica.linla30Do60Details!=null){
			mviewZakljucnica.linla30Do60Details.setVisibility(View.GONE);
			mviewZakljucnica.linla30Do60Details.setOnClickListener(ocl_OdprtePostavkeDetails);
		}
		
		if(mviewZakljucnica.linla60Do90Details!=null){
			mviewZakljucnica.linla60Do90Details.setVisibility(View.GONE);
			mviewZakljucnica.linla60Do90Details.setOnClickListener(ocl_OdprtePostavkeDetails);
		}
		if(mviewZakljucnica.linlaNad90Details!=null){
			mviewZakljucnica.linlaNad90Details.setVisibility(View.GONE);
			mviewZakljucnica.linlaNad90Details.setOnClickListener(ocl_OdprtePostavkeDetails);
		}
		if(mviewZakljucnica.linlaNezapadloDetails!=null){
			mviewZakljucnica.linlaNezapadloDetails.setVisibility(View.GONE);
			mviewZakljucnica.linlaNezapadloDetails.setOnClickListener(ocl_OdprtePostavkeDetails);			
		}
		return rootView;
	}

	/**
	 * The listener is registered before page 1 is requested, so it is in place when the request is
	 * issued. ToScreen then runs without waiting for the open items. Any exception is only
	 * printed, so the screen can stay partly filled.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		RegisterListener_OdprtePostavke();
		GetData_OdprtePostavke(1);
		
		try{
			ToScreen();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
	}

	
	/**
	 * Dismisses an open dialog and clears both web-service listeners, so later callbacks no longer
	 * reach this fragment's destroyed views.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if(mDialogPotrdi!=null){
			mDialogPotrdi.dismiss();
		}

		UnRegisterListener_OdprtePostavke();
		UnRegisterListener_Save();
	}
	
	/**
	 * Only page 1 is ever requested here; the page number is passed through unchanged.
	 */
	private void GetData_OdprtePostavke(int page)
	{
		asc.getWebService().getAnalys_PartnerOdprtePostavkeVse(page);
	}
	
	/**
	 * A response is used only if it is non-null, has no errors and has a non-null list. Otherwise
	 * the previous items stay. Start and error callbacks are ignored.
	 */
	private void RegisterListener_OdprtePostavke()
	{
		asc.getWebService().setOnPartnerOdprtePostavkeListener(new WebService.OnPartnerOdprtePostavkeListener() {
		
			@Override
			public void OnSuccess(DSOResultAnalys_OdprteTerjatve odprteterjatveresult) {
				if(odprteterjatveresult!= null && !odprteterjatveresult.HasErrors)
				{
					if(odprteterjatveresult.OdprtePostavke==null)
						return;
					
					// Clearing first means repeated responses replace the list instead of adding
					// duplicates.
					mOdprtePostavke.clear();
					
					// keep only the open items of this payer
					DSOAnalys_OdprtePostavke zapisDetail = null;
					for(int i=0;i<odprteterjatveresult.OdprtePostavke.size();i++){											
						zapisDetail = odprteterjatveresult.OdprtePostavke.get(i);
						
						// Items are filtered by payer. For example, with payer ID 12 and response
						// PPIDs 12, 40, 12, the first and third items are kept. The payer ID is
						// read from mZakljucnica, so setData must already have run.
						if(zapisDetail.PPID==mZakljucnica.PPPlacnikID){
							mOdprtePostavke.add(zapisDetail);
						}
					}				
				}
			}
		
			@Override
			public void OnStart() {
			

			}
		
			@Override
			public void OnError(int responseCode, String responseMessage) {
			

			}
		});
	}
	
	/**
	 * Clears the listener through the singleton's web-service field. Nothing is done if asc was
	 * never set.
	 */
	private void UnRegisterListener_OdprtePostavke()
	{
		if(asc != null){
			asc.webService.setOnPartnerOdprtePostavkeListener(null);
		}
	}
	
	/**
	 * A plain holder of view references, filled once per onCreateView.
	 */
	private class cZakljucnicaView
	{
		protected TextView PPPlacnikNaziv;
		protected TextView KupcevaOznakaDokumenta;
		protected TextView txtProdajniKanal;
		protected TextView TRRStatus;
		protected TextView DatumBlokadeTRR;
		protected TextView VzrokZaFinancnoOdobritev;
		protected TextView OdprteTerjatve;
		protected TextView ZapadleTerjatve;
		protected TextView TerjatveNadNDni;
		
		protected TextView ZakljucnicaInVrednost;
		protected TextView ZakljucnicaStatus;
		protected TextView DatumDokumenta;
		
		protected TableRow TableRowTRR;
		protected TableRow TableRowPP;
	
		protected LinearLayout linlaZakljucncaStatusRow;
	
		protected LinearLayout linlaIzhod;
	
		protected LinearLayout linlaOdobritev;
		protected LinearLayout linlaNaCakanje;
		protected LinearLayout linlaZavrnitev;
		protected LinearLayout linlaJeBilBlokiranTRR;
		protected LinearLayout linlaBlokiranTRR;
		protected LinearLayout linlaBisNode;
		
		protected TextView txtZakljucnicaKomentar;
		protected LinearLayout linlaZakljucnicaKomentar;
		
		protected CynerioTextView txtnad90;
		protected CynerioTextView txtdo90;
		protected CynerioTextView txtdo60;
		protected CynerioTextView txtdo30;
		protected CynerioTextView txtNezapadlo;
		
		protected CynerioTextView lblnad90;
		protected CynerioTextView lbldo90;
		protected CynerioTextView lbldo60;
		protected CynerioTextView lbldo30;
		protected CynerioTextView lblNezapadlo;
				
		
		protected LinearLayout linlaNad90Details;
		protected LinearLayout linla60Do90Details;
		protected LinearLayout linla30Do60Details;
		protected LinearLayout linla0Do30Details;
		protected LinearLayout linlaNezapadloDetails;
		
		protected CynerioTextView lblFIN_ZamudaPlacilHeader;
		protected LinearLayout linlaImaZamudoPlacilNadNDni;
		protected CynerioTextView txtImaZamudoPlacilNadNDni;
		protected CynerioTextView lblPovprecnaZamudaPriPlacilu12M;
		protected CynerioTextView txtPovprecnaZamudaPriPlacilu12M;
		
		protected CynerioTextView lblFIN_Promet;	
		protected CynerioTextView lblZnesekPrometaYTD;		
		protected CynerioTextView txtZnesekPrometaYTD;
		protected CynerioTextView lblZnesekPrometaYTDLani;		
		protected CynerioTextView txtZnesekPrometaYTDLani;
		
		protected CynerioTextView lblIndexPrometYTD;		
		protected CynerioTextView txtIndexPrometYTD;
		
		protected ImageView imgIndexPrometYTD;
		
		protected CynerioTextView lblFIN_PrometAnalitika;
		protected CynerioTextView lblFIN_PrometAnalitika_3M;
		protected CynerioTextView lblFIN_PrometAnalitika_12M;
		protected CynerioTextView lblVrednostPrometa;
		protected CynerioTextView txtVrednostPrometa;
		protected CynerioTextView lblVrednostRVC;
		protected CynerioTextView txtVrednostRVC;
		protected CynerioTextView lblSteviloNarocil;
		protected CynerioTextView txtSteviloNarocil;
		protected CynerioTextView lblSteviloPostavkNarocil;
		protected CynerioTextView txtSteviloPostavkNarocil;
		protected CynerioTextView lblSteviloObiskov;
		protected CynerioTextView txtSteviloObiskov;
		protected CynerioTextView lblSteviloArtikov;
		protected CynerioTextView txtSteviloArtikov;
		
		protected CynerioTextView lblFIN_Bisnode;
		protected CynerioTextView lblBonitetnaOcena;
		protected CynerioTextView lblPrihodki;
		protected CynerioTextView lblDobicek;
		protected CynerioTextView lblPlacilniIndex;
		protected CynerioTextView lblKreditniLimit;
		
		protected CynerioTextView txtBonitetnaOcena;
		protected CynerioTextView txtPrihodki;
		protected CynerioTextView txtDobicek;
		protected CynerioTextView txtPlacilniIndex;
		protected CynerioTextView txtKreditniLimit;
		
		protected ImageView imgIndexPrihodki;
		protected ImageView imgIndexDobicek;
		protected ImageView imgIndexPlacilniIndex;
		protected ImageView imgIndexKreditniLimit;		
	}
	/**
	 * Created with the fragment. Its fields are reassigned on every onCreateView, so they always
	 * point at the current view tree.
	 */
	private cZakljucnicaView mviewZakljucnica = new cZakljucnicaView();
	
	
	/**
	 * Forwards the whole filtered list only when it has items, so with no open items loaded yet a
	 * tap does nothing. Any exception is printed and swallowed.
	 */
	private OnClickListener ocl_OdprtePostavkeDetails = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				if(mOdprtePostavke!= null && mOdprtePostavke.size()>0){
					mListener.onFragment_FOdobritev_Odobritev_OdprtePostavkeDetails(mZakljucnica.PPPlacnikID, mZakljucnica.PPPlacnikNaziv, mOdprtePostavke);
				}
				
			}
			catch(Exception e){
				e.printStackTrace();
				
			}
		}
	};
	
	/**
	 * The label texted "90+ Dni" toggles the panel of items whose Rang is E.
	 */
	private OnClickListener ocl_Nad90 = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				locDrawOdprtePostavke(mviewZakljucnica.linlaNad90Details, "E");
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * The label texted "61 - 90 Dni" pairs with Rang D.
	 */
	private OnClickListener ocl_60Do90 = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				locDrawOdprtePostavke(mviewZakljucnica.linla60Do90Details, "D");
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * The label texted "31 - 60 Dni" pairs with Rang C.
	 */
	private OnClickListener ocl_30Do60 = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				locDrawOdprtePostavke(mviewZakljucnica.linla30Do60Details, "C");
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * The label texted "0 - 30 Dni" pairs with Rang B.
	 */
	private OnClickListener ocl_0Do30 = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				locDrawOdprtePostavke(mviewZakljucnica.linla0Do30Details, "B");
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * The label texted "Nezapadlo" pairs with Rang A.
	 */
	private OnClickListener ocl_Nezapadlo = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				locDrawOdprtePostavke(mviewZakljucnica.linlaNezapadloDetails,"A");
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	// Shows the open items of the given rang in the layout, or hides them if already shown
	private void locDrawOdprtePostavke(LinearLayout linlaDetails, String strRang){
				
		// A GONE panel is treated as closed and gets rebuilt; any other state closes it. The old
		// rows are removed and the panel is shown only when at least one item matches. With no
		// match the panel stays GONE, and the next tap tries again.
		if(linlaDetails.getVisibility() == View.GONE){
			
			LayoutInflater inf = getActivity().getLayoutInflater();
			DSOAnalys_OdprtePostavke tDetail = null;
			
			if(mOdprtePostavke!= null && mOdprtePostavke.size()>0){
				// Set to false once the header row is added, so each rebuild adds exactly one
				// header above the matching rows.
				boolean glavail = true;
				for(int i=0;i<mOdprtePostavke.size();i++){
				
					tDetail = mOdprtePostavke.get(i);
					
					boolean zapadlost = true;
					if(strRang!=null){
						// The match ignores case, so "b" and "B" both match rank B. A null Rang
						// throws here; the label's click handler catches and prints it, leaving
						// the panel as far as it was built.
						zapadlost = tDetail.Rang.equalsIgnoreCase(strRang);
					}
					
					if(zapadlost){
						if(glavail){
							// Clearing on the first match drops rows left from an earlier opening,
							// which the close branch keeps as children.
							linlaDetails.removeAllViews();
							linlaDetails.setVisibility(View.VISIBLE);
							View glava = inf.inflate(R.layout.row_analysis_odprte_postavke_kk_legenda, null);
							linlaDetails.addView(glava);
							
							TextView txt = (TextView) glava.findViewById(R.id.lblTipZalogeNaziv);
							txt.setText(asc.getTranslatableText().getTranslatedText("Dokument"));
							
							txt = (TextView) glava.findViewById(R.id.lblZaloga);
							txt.setText(asc.getTranslatableText().getTranslatedText("Dur"));
							
							txt = (TextView) glava.findViewById(R.id.lblRezervirano);
							txt.setText(asc.getTranslatableText().getTranslatedText("Zapadlost"));
							
							txt = (TextView) glava.findViewById(R.id.lblOdprtaNarocila);
							txt.setText(asc.getTranslatableText().getTranslatedText("Saldo"));
							
							glavail = false;
						}
						
						
						
						// Each matching item becomes one row: document, DUR date, due date, and
						// balance with two decimals. For example, three items ranked B, C and B
						// with rank B give a header and two rows.
						View convertView =  inf.inflate(R.layout.row_analysis_odprte_postavke_kk, null);
					
						CynerioTextView txt =  (CynerioTextView) convertView.findViewById(R.id.txtTipZalogeNaziv);
						if(txt != null){
							txt.setText(tDetail.Dokument);
						}
						
						txt =  (CynerioTextView) convertView.findViewById(R.id.txtZaloga);
						if(txt != null){
							txt.setText(mDateformat.format(tDetail.DatumDUR));
						}
						
						txt =  (CynerioTextView) convertView.findViewById(R.id.txtRezervirano);
						if(txt != null){
							txt.setText(mDateformat.format(tDetail.DatumZapadlosti));
						}
					
						txt =  (CynerioTextView) convertView.findViewById(R.id.txtOdprtaNarocila);
						if(txt != null){
							txt.setText(dformat2.format(tDetail.Saldo));
						}									

						linlaDetails.addView(convertView);					 
					}
					
				}
			}
		
			// While open, tapping the panel asks the host for the full open-items list.
			linlaDetails.setOnClickListener(ocl_OdprtePostavkeDetails);
		}
		else
		{
			// Closing hides the panel and detaches its click handler; its rows remain until the
			// next opening clears them.
			linlaDetails.setVisibility(View.GONE);
			linlaDetails.setOnClickListener(null);
			linlaDetails.setTag(null);
		}
								
	}
	
	/**
	 * Fills three independent sections: the record itself (only when the views are bound and
	 * mZakljucnica is set), the mPPFinancni figures, and the mPPFinancni_ITG block. Each is
	 * skipped when its source is null.
	 */
	private void ToScreen()
	{
		if(mviewZakljucnica!=null && mviewZakljucnica.linlaOdobritev!=null)
		{
			if(mZakljucnica!= null)
			{		
				// Builds the heading from ID, name and optional agent. For example, ID 1024, name
				// "X" and agent "Y" give "1024 X - Y"; with no agent it is just "1024 X".
				String placnik = Integer.toString(mZakljucnica.PPPlacnikID) +  " " + mZakljucnica.PPPlacnikNaziv;
				
				if(mZakljucnica.AgentNaziv!=null){
					placnik += " - ";
					placnik += mZakljucnica.AgentNaziv;
				}
				
				mviewZakljucnica.PPPlacnikNaziv.setText(placnik);
				
				// The customer document mark is trimmed, or its view is hidden when missing.
				if(mZakljucnica.OznakaKupcevegaDokumenta!= null){
					mviewZakljucnica.KupcevaOznakaDokumenta.setText(mZakljucnica.OznakaKupcevegaDokumenta.trim());
				}
				else{
					mviewZakljucnica.KupcevaOznakaDokumenta.setVisibility(View.GONE);
				}
				
				if(mZakljucnica.ProdajniKanalNaziv!=null){
					mviewZakljucnica.txtProdajniKanal.setVisibility(View.VISIBLE);
					mviewZakljucnica.txtProdajniKanal.setText(mZakljucnica.ProdajniKanalNaziv.trim());
				}
				else{
					mviewZakljucnica.txtProdajniKanal.setVisibility(View.GONE);
				}
				
				// A current block hides the "was blocked" panel, but the check below decides that
				// panel again from PJeImelBlokadoTRR, so the later check determines its final
				// visibility.
				if (mZakljucnica.PBlokiranTRR){
					mviewZakljucnica.linlaBlokiranTRR.setVisibility(View.VISIBLE);	
					mviewZakljucnica.linlaJeBilBlokiranTRR.setVisibility(View.GONE);
				}
				else{
					mviewZakljucnica.linlaBlokiranTRR.setVisibility(View.GONE);
				}
				
				if(mZakljucnica.PJeImelBlokadoTRR){
					mviewZakljucnica.linlaJeBilBlokiranTRR.setVisibility(View.VISIBLE);
				
				}
				else{
					mviewZakljucnica.linlaJeBilBlokiranTRR.setVisibility(View.GONE);
				}
				// ZakljucnicaID and StatusFinancneOdobritve are dereferenced without null checks, so
				// the closing must carry them. Any exception stops the rest of ToScreen and is only
				// printed by onResume.
				mviewZakljucnica.ZakljucnicaInVrednost.setText(mZakljucnica.ZakljucnicaID.trim() + " | " + dformat2.format(mZakljucnica.ZnesekZaPlacilo));
				// A null document date would throw here, ending ToScreen before the status and
				// amounts are written.
				mviewZakljucnica.DatumDokumenta.setText(mDateformat.format(mZakljucnica.DatumDokumenta));
				
				if(mviewZakljucnica.linlaZakljucnicaKomentar!=null){
					if(mZakljucnica.Komentar!=null){
						mviewZakljucnica.linlaZakljucnicaKomentar.setVisibility(View.VISIBLE);
						mviewZakljucnica.txtZakljucnicaKomentar.setText(mZakljucnica.Komentar);
					}
					else{
						mviewZakljucnica.linlaZakljucnicaKomentar.setVisibility(View.GONE);
					}
				}
			
				// Status 1 and unknown codes use PrimaryText; codes 3, 7 and 9 use
				// PrimaryTextLight on their own background colors.
				TypedValue typedValue = new TypedValue();
				Resources.Theme theme = getActivity().getTheme();
				theme.resolveAttribute(R.attr.PrimaryText, typedValue, true);
				int color1 = typedValue.data;
				theme.resolveAttribute(R.attr.PrimaryTextLight, typedValue, true);
				int color2 = typedValue.data;
				
				// These codes are the same ones the decision buttons send (3, 7, 9). Code 1 and
				// any other value share the "not reviewed" style.
				if(mZakljucnica.StatusFinancneOdobritve.equalsIgnoreCase("1")){
					mviewZakljucnica.ZakljucnicaStatus.setTextColor(color1);
					mviewZakljucnica.ZakljucnicaStatus.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
				}
				else if(mZakljucnica.StatusFinancneOdobritve.equalsIgnoreCase("3")){
					mviewZakljucnica.ZakljucnicaStatus.setTextColor(color2);
					mviewZakljucnica.ZakljucnicaStatus.setBackgroundColor(getResources().getColor(R.color.zak_status_nacakanju));
				}
				else if(mZakljucnica.StatusFinancneOdobritve.equalsIgnoreCase("7")){
					mviewZakljucnica.ZakljucnicaStatus.setTextColor(color2);
					mviewZakljucnica.ZakljucnicaStatus.setBackgroundColor(getResources().getColor(R.color.zak_status_zavrnjeno));
				}
				else if(mZakljucnica.StatusFinancneOdobritve.equalsIgnoreCase("9")){
					mviewZakljucnica.ZakljucnicaStatus.setTextColor(color2);
					mviewZakljucnica.ZakljucnicaStatus.setBackgroundColor(getResources().getColor(R.color.zak_status_odobreno));
				}
				else{
					mviewZakljucnica.ZakljucnicaStatus.setTextColor(color1);
					mviewZakljucnica.ZakljucnicaStatus.setBackgroundColor(getResources().getColor(R.color.zak_status_nepregledano));
				}
				
				mviewZakljucnica.ZakljucnicaStatus.setText(mZakljucnica.StatusFinancneOdobritveNaziv);	
				
				// The last block date is written even when both block panels are hidden, so it
				// must be present on every record.
				mviewZakljucnica.DatumBlokadeTRR.setText( asc.getTranslatableText().getTranslatedText("Zadnja blokada TRR: ") + mDateformat.format(mZakljucnica.PDatumZadnjeBlokadeTRR));
				// A missing reason shows as an empty string instead of throwing.
				mviewZakljucnica.VzrokZaFinancnoOdobritev.setText(mZakljucnica.VzrokFinancneOdobritve != null ? mZakljucnica.VzrokFinancneOdobritve.trim() : "");
				mviewZakljucnica.OdprteTerjatve.setText(dformat2.format(mZakljucnica.PZnesekOdprtihTerjatev));
				mviewZakljucnica.ZapadleTerjatve.setText(dformat2.format(mZakljucnica.PZnesekOdprtihZapadlihTerjatev));
				mviewZakljucnica.TerjatveNadNDni.setText(dformat2.format(mZakljucnica.PZnesekTerjatevNadNDni));
				
			}
		}

		
		// PPFINANCENI STUFF
		if (mPPFinancni != null){
			
			// Each age-range total is written with two decimals next to its label.
			mviewZakljucnica.txtNezapadlo.setText(dformat2.format(mPPFinancni.ZnesekOdprtihNezapadlihTerjatev));
			mviewZakljucnica.txtdo30.setText(dformat2.format(mPPFinancni.FTerjatve_Do30));
			mviewZakljucnica.txtdo60.setText(dformat2.format(mPPFinancni.FTerjatve_Do60));
			mviewZakljucnica.txtdo90.setText(dformat2.format(mPPFinancni.FTerjatve_Do90));
			mviewZakljucnica.txtnad90.setText(dformat2.format(mPPFinancni.FTerjatve_Nad90));	
			
			// The translated text is a format pattern whose %s is filled with the fixed "30".
			if (mPPFinancni.ImaZamudoPlacilNadNDni){
				mviewZakljucnica.linlaImaZamudoPlacilNadNDni.setVisibility(View.VISIBLE);
				mviewZakljucnica.txtImaZamudoPlacilNadNDni.setText(String.format(asc.getTranslatableText().getTranslatedText("Ima zamudo plačil nad %s dni"), "30"));
			}
			else{
				mviewZakljucnica.linlaImaZamudoPlacilNadNDni.setVisibility(View.GONE);
				mviewZakljucnica.txtImaZamudoPlacilNadNDni.setText("");
			
			}
			mviewZakljucnica.txtPovprecnaZamudaPriPlacilu12M.setText(dformat2.format(mPPFinancni.PovprecnaZamudaPriPlacilu12M));
	
			mviewZakljucnica.txtZnesekPrometaYTD.setText(dformat2.format(mPPFinancni.VrednostPrometaYTD));
			mviewZakljucnica.lblZnesekPrometaYTDLani.setText(asc.getTranslatableText().getTranslatedText("Promet LYTD"));
			mviewZakljucnica.txtZnesekPrometaYTDLani.setText(dformat2.format(mPPFinancni.VrednostPrometaYTDLani));
			// The growth index uses two decimals, and its sign picks the arrow and color.
			mviewZakljucnica.txtIndexPrometYTD.setText(dformat2.format((mPPFinancni.IndexPrometYTD)));
			
			// Zero counts as negative, so an index of exactly 0 shows the negative arrow and
			// color.
			if(mPPFinancni.IndexPrometYTD <= 0){
				mviewZakljucnica.imgIndexPrometYTD.setImageResource(R.drawable.arrownegative);
				mviewZakljucnica.txtIndexPrometYTD.setTextColor(getResources().getColor(R.color.row_text_negative));
			}
			else
			{
				mviewZakljucnica.imgIndexPrometYTD.setImageResource(R.drawable.arrowpositive);
				mviewZakljucnica.txtIndexPrometYTD.setTextColor(getResources().getColor(R.color.row_text_positive));
			}
		
			// analitika prometa
			ToScreen_AnalitikaPrometa();			
		}
		
		// Values that are zero or null are skipped, so those views keep their earlier or layout
		// text. The year, when non-zero, is appended to the revenue and profit labels after a
		// space.
		if(mPPFinancni_ITG!=null){
			// Both ratings are joined with no separator: "X" and "Y" give "XY", and if both are
			// null the text is empty.
			String strOcena = "";
			if(mPPFinancni_ITG.BonitetnaOcena!=null){
				strOcena += mPPFinancni_ITG.BonitetnaOcena;
			}
			
			if(mPPFinancni_ITG.DinamicnaOcena!=null){
				strOcena += mPPFinancni_ITG.DinamicnaOcena;
			}
			mviewZakljucnica.txtBonitetnaOcena.setText(strOcena);

			if(mPPFinancni_ITG.CistiPrihodkiOdProdaje!=0){
				mviewZakljucnica.txtPrihodki.setText(dformat2.format(mPPFinancni_ITG.CistiPrihodkiOdProdaje));
			}
			
			if(mPPFinancni_ITG.LetoFinancnihPodatkov !=0){
				mviewZakljucnica.lblPrihodki.setText( asc.getTranslatableText().getTranslatedText("Prihodki") + " " + Integer.toString(mPPFinancni_ITG.LetoFinancnihPodatkov));
			}
			
			if(mPPFinancni_ITG.CistiPoslovniIzid!=0){
				mviewZakljucnica.txtDobicek.setText(dformat2.format(mPPFinancni_ITG.CistiPoslovniIzid));
			}
			
			if(mPPFinancni_ITG.LetoFinancnihPodatkov !=0){
				mviewZakljucnica.lblDobicek.setText( asc.getTranslatableText().getTranslatedText("Dobiček") + " " + Integer.toString(mPPFinancni_ITG.LetoFinancnihPodatkov));
			}
			
			// The text set at the end of this block is what remains displayed: the index as
			// Double.toString plus the delay days in parentheses. For example, 2.0 and 15 give
			// "2.0 (15)"; 0 and 15 give " (15)"; both zero give an empty text.
			String strPlacilniIndex="";
			if(mPPFinancni_ITG.PlacilniIndex!=0){
				strPlacilniIndex = Double.toString(mPPFinancni_ITG.PlacilniIndex);
				mviewZakljucnica.txtPlacilniIndex.setText(dformat0.format(mPPFinancni_ITG.PlacilniIndex));
			}
			
			if(mPPFinancni_ITG.PlacilniIndex_PovprecnaZamudaDni!=0){
				strPlacilniIndex += " (" + Integer.toString(mPPFinancni_ITG.PlacilniIndex_PovprecnaZamudaDni) +")";
			}
			
			mviewZakljucnica.txtPlacilniIndex.setText(strPlacilniIndex);
			
			// The credit limit amount and its date label are written only when present,
			// independently of each other.
			if(mPPFinancni_ITG.KreditniLimit!=0){
				mviewZakljucnica.txtKreditniLimit.setText(dformat2.format(mPPFinancni_ITG.KreditniLimit));
			}
			
			if(mPPFinancni_ITG.KreditniLimitDatum!=null){
				mviewZakljucnica.lblKreditniLimit.setText( asc.getTranslatableText().getTranslatedText("Kreditni limit") + " " + mDateformat.format(mPPFinancni_ITG.KreditniLimitDatum));
			}
		}
	}
	
	/**
	 * Shows the 3-month figures and moves the highlight to the 3M tab.
	 */
	private OnClickListener oclAnalitikaPrometa_3M = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			blnJe3M = true;
			ToScreen_AnalitikaPrometa();
		}
	};
	
	/**
	 * Shows the 12-month figures and moves the highlight to the 12M tab.
	 */
	private OnClickListener oclAnalitikaPrometa_12M = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			blnJe3M = false;
			ToScreen_AnalitikaPrometa();	
		}
	};
	
	/**
	 * Returns at once without financial data. Otherwise it clears the six figures, then fills them
	 * from the period chosen by blnJe3M (amounts with two decimals, counts as plain integers) and
	 * swaps the tab highlight to match.
	 */
	private void ToScreen_AnalitikaPrometa(){
		if(mPPFinancni==null)
			return;
		mviewZakljucnica.txtVrednostPrometa.setText("");
		mviewZakljucnica.txtVrednostRVC.setText("");
		mviewZakljucnica.txtSteviloNarocil.setText("");
		mviewZakljucnica.txtSteviloArtikov.setText("");
		mviewZakljucnica.txtSteviloObiskov.setText("");
		mviewZakljucnica.txtSteviloPostavkNarocil.setText("");
		
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = getActivity().getTheme();
		theme.resolveAttribute(R.attr.PrimaryTextLight, typedValue, true);
		int textcolor1 = typedValue.data;
		theme.resolveAttribute(R.attr.BackgroundBrand, typedValue, true);
		int textcolor2 = typedValue.data;
		
		if(blnJe3M){
			mviewZakljucnica.txtVrednostPrometa.setText(dformat2.format(mPPFinancni.VrednostPrometa3M));
			mviewZakljucnica.txtVrednostRVC.setText(dformat2.format(mPPFinancni.VrednostRVC3M));
			mviewZakljucnica.txtSteviloNarocil.setText(Integer.toString(mPPFinancni.SteviloNarocil3M));
			mviewZakljucnica.txtSteviloArtikov.setText(Integer.toString(mPPFinancni.SteviloArtiklov3M));
			mviewZakljucnica.txtSteviloObiskov.setText(Integer.toString( mPPFinancni.SteviloObiskov3M));
			mviewZakljucnica.txtSteviloPostavkNarocil.setText(Integer.toString(mPPFinancni.SteviloPostavkNarocil3M));
			
			mviewZakljucnica.lblFIN_PrometAnalitika_3M.setTextColor(textcolor1);
			mviewZakljucnica.lblFIN_PrometAnalitika_3M.setBackgroundColor(textcolor2);
					
			mviewZakljucnica.lblFIN_PrometAnalitika_12M.setTextColor(getResources().getColor(R.color.text_black));
			mviewZakljucnica.lblFIN_PrometAnalitika_12M.setBackgroundColor(getResources().getColor(R.color.text_white));
			
		}
		else{
			mviewZakljucnica.txtVrednostPrometa.setText(dformat2.format(mPPFinancni.VrednostPrometa12M));
			mviewZakljucnica.txtVrednostRVC.setText(dformat2.format(mPPFinancni.VrednostRVC12M));
			mviewZakljucnica.txtSteviloNarocil.setText(Integer.toString(mPPFinancni.SteviloNarocil12M));
			mviewZakljucnica.txtSteviloArtikov.setText(Integer.toString(mPPFinancni.SteviloArtiklov12M));
			mviewZakljucnica.txtSteviloObiskov.setText(Integer.toString(mPPFinancni.SteviloObiskov12M));
			mviewZakljucnica.txtSteviloPostavkNarocil.setText(Integer.toString(mPPFinancni.SteviloPostavkNarocil12M));
			
			mviewZakljucnica.lblFIN_PrometAnalitika_12M.setTextColor(textcolor1);
			mviewZakljucnica.lblFIN_PrometAnalitika_12M.setBackgroundColor(textcolor2);
				
			mviewZakljucnica.lblFIN_PrometAnalitika_3M.setTextColor(getResources().getColor(R.color.text_black));
			mviewZakljucnica.lblFIN_PrometAnalitika_3M.setBackgroundColor(getResources().getColor(R.color.text_white));
		}
	}
	
	/**
	 * The listener is registered before the call so OnStart and the result reach it. The call
	 * sends the record ID and the action code stored by the last decision button; the third
	 * argument is always null.
	 */
	private void saveData_OdobritevZakljucnice()
	{
		RegisterListener_save();
		asc.getWebService().setOdobritevZakljucniceFinancna(mZakljucnica.ZakljucnicaID,  mAkcijapotrditve, null);
	}
	
	private void RegisterListener_save()
	{
		// On every outcome the progress row is hidden and the listener is removed again. Errors,
		// from HasErrors or OnError, are shown as a toast and the fragment stays open. A clean
		// result tells the host the work is done; a null result only hides the progress row.
		asc.getWebService().setOnUpdateGeneralListener(new WebService.OnUpdateGeneralListener() {
			
			@Override
			public void OnSuccess(DSOResult_Update result) {
				linlaHeaderProgress.setVisibility(View.GONE);
				if(result!=null){
					if(result.HasErrors){
						showToastMessage(result.ErrorMessage);
					}
					else{
						mListener.onFragment_FOdobritev_Odobritev_Koncano();
					}
				}
				UnRegisterListener_Save();
			}
			
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int responseCode, String responseMessage) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(responseMessage);
				UnRegisterListener_Save();			
			}
		});
	}
	
	/**
	 * Used after each save outcome and in onDestroyView; it does nothing if asc was never set.
	 */
	private void UnRegisterListener_Save()
	{
		if( asc!= null){
			 asc.webService.setOnUpdateGeneralListener(null);
		}
	}
	
	
	/**
	 * Approve: stores code 9 and asks for confirmation.
	 */
	private OnClickListener oclSave_Odobritev = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mAkcijapotrditve = "9";
			// 3-Czakanje, 9-odobreno, 7-zavrnjeno
			ShowOdobritevZakljucniceDialog();
		}
	};
	
	/**
	 * Hold: stores code 3 and asks for confirmation.
	 */
	private OnClickListener oclSave_NaCakanje = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mAkcijapotrditve = "3";
			// 3-Czakanje, 9-odobreno, 7-zavrnjeno
			ShowOdobritevZakljucniceDialog();
		}
	};
	
	/**
	 * Reject: stores code 7 and asks for confirmation.
	 */
	private OnClickListener oclSave_Zavrnitev = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mAkcijapotrditve = "7";
			// 3-Czakanje, 9-odobreno, 7-zavrnjeno
			ShowOdobritevZakljucniceDialog();
		}
	};
	
	/**
	 * Leaves without saving, using the same host callback as a successful save.
	 */
	private OnClickListener oclSave_Izhod = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mListener.onFragment_FOdobritev_Odobritev_Koncano();

		}
	};
	
	/**
	 * Only the three decision buttons open the dialog, and each sets this first, so the starting
	 * "1" is never what gets sent.
	 */
	private String mAkcijapotrditve = "1";
	
	/**
	 * A new dialog is built only when none exists. While one is open, another decision tap changes
	 * the stored code but not the dialog text; the code sent is read only when the first button is
	 * confirmed.
	 */
	private void ShowOdobritevZakljucniceDialog(){
		if(mDialogPotrdi==null){
			mDialogPotrdi = new IQDialog(getActivity());
			mDialogPotrdi.setonIQDialogClick(new IQDialog.onIQDialogClick() {
				@Override
				public void onClick3() {

				}
				
				@Override
				public void onClick2() {
					
				}
				
				// Only the first dialog button triggers the save; the other two have no action
				// here.
				@Override
				public void onClick1() {
					saveData_OdobritevZakljucnice();
				}
			});

			// The confirm button's text follows the stored action code, so the user sees which
			// decision is being confirmed.
			if(mAkcijapotrditve.equalsIgnoreCase("9"))
			{
				mDialogPotrdi.txtB1.setText(asc.getTranslatableText().getTranslatedText("Odobritev")); 
			}
			else if(mAkcijapotrditve.equalsIgnoreCase("3")){
				mDialogPotrdi.txtB1.setText(asc.getTranslatableText().getTranslatedText("Na čakanje"));
			}
			else if(mAkcijapotrditve.equalsIgnoreCase("7")){
				mDialogPotrdi.txtB1.setText(asc.getTranslatableText().getTranslatedText("Zavrnitev"));
			}
			
			mDialogPotrdi.txtB2.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
			mDialogPotrdi.txtTitle.setVisibility(View.GONE);
			mDialogPotrdi.txtContent.setText(asc.getTranslatableText().getTranslatedText("Odobritev zaključnice"));

			// Clearing the field on dismiss lets the next decision tap build a fresh dialog with
			// the current action text.
			mDialogPotrdi.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mDialogPotrdi = null;
				}
			});
			mDialogPotrdi.show();
		}
	}
	
	/**
	 * Shows a long toast with the given text; any exception is printed and not rethrown.
	 */
	private void showToastMessage(String message){
		try{
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
