/*
 * Shows one business partner's financial card: open receivables and their age buckets, TRR
 * blockade state, payment delay, turnover year to date, 3M or 12M turnover analytics and a
 * credit-rating block. The host first calls setData with the card result, and onCreateView binds
 * every widget into the mviewZakljucnica holder and writes translated labels. onResume then runs
 * ToScreen, which fills three independent sections from mPodatkiKK, mPPFinancni and
 * mPPFinancni_ITG, skipping any that is null. Clicking an age-bucket label toggles a panel listing
 * that bucket's open items, and clicking a drawn panel passes the partner and the whole open-items
 * list to the host activity through onFragment_FinancniPodatkiPP_Events. The 3M and 12M labels
 * flip blnJe3M and redraw only the analytics block.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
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
import si.Cynerio.IQube.Data.DSOAnalys_OdprtePostavke;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki;
import si.Cynerio.IQube.Data.DSOPPFinancniPodatki_ITG;
import si.Cynerio.IQube.Data.DSOResultAnalys_FinancniPodatkiPP;
import si.Cynerio.IQube.Data.DSOResult_KarticaKupca;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;

/**
 * The hosting activity must implement onFragment_FinancniPodatkiPP_Events, and onAttach enforces
 * this. setData has to run before onResume for values to appear, because ToScreen only fills
 * sections whose data is already stored.
 */
public class Fragment_FinancniPodatkiPP extends Fragment  {
	
	// [ + PROPERTIES ]
	private ApplicationSingletonClass asc;
	/**
	 * Progress strip from the layout. The web-service callbacks registered in
	 * RegisterListener_FinancniPodatki show it on start and hide it on success or error.
	 */
	private LinearLayout linlaHeaderProgress;
	/**
	 * Customer card result passed to setData. ToScreen reads its KarticaKupca flags and bucket
	 * totals, and both the bucket panels and the details click handler read its OdprtePostavke
	 * list.
	 */
	private DSOResult_KarticaKupca mPodatkiKK;
	/**
	 * Partner financial data taken either from the card in setData or from a web-service result.
	 * Both places overwrite it only with a non-null value, so an earlier value survives a later
	 * call that carries none.
	 */
	private DSOPPFinancniPodatki mPPFinancni = null;
	/**
	 * Data for the credit-rating block at the end of ToScreen. Like mPPFinancni, it is replaced
	 * only by non-null values.
	 */
	private DSOPPFinancniPodatki_ITG mPPFinancni_ITG = null;
	/**
	 * The attached activity, cast in onAttach. The open-items click handler calls it without a
	 * null check; any exception is caught and logged there.
	 */
	private onFragment_FinancniPodatkiPP_Events mListener = null;
	private AdapterEnumerator mAdapter = null;
	/**
	 * Formats the DUR and due dates of open items, the last TRR blockade date and the credit-limit
	 * date, always as day, month and four-digit year separated by dots.
	 */
	SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");		
	/**
	 * Left at the locale defaults, with no settings applied in this class. It formats
	 * PlacilniIndex.
	 */
	NumberFormat dformat0 = NumberFormat.getInstance();		
	/**
	 * After onActivityCreated this prints exactly two decimals with locale grouping. Most amounts,
	 * the GP percentage and open-item balances go through it.
	 */
	NumberFormat dformat2 = NumberFormat.getInstance();		// 2 cifri za decimalno piko
	/**
	 * Set to exactly four decimals in onActivityCreated, so 1.5 would print as 1.5000.
	 */
	NumberFormat dformat4 = NumberFormat.getInstance();		// 4 cifre za decimalno piko
	/**
	 * Stays -1 until setData stores the partner ID. GetData sends this value to the web service.
	 */
	private int mPartnerID = -1;
	private String mPartnerNaziv = "";
	/**
	 * Picks which period ToScreen_AnalitikaPrometa shows: true for 3M, false for 12M. onCreateView
	 * resets it to true, so a recreated view always opens on 3M.
	 */
	private boolean blnJe3M = true;
	/**
	 * Created once per fragment instance. onCreateView reassigns its widget fields every time a
	 * view is built, so the fields always point at the current view tree.
	 */
	private cZakljucnicaView mviewZakljucnica= new cZakljucnicaView();
    /**
     * Copied from the agent settings in onActivityCreated. If reading them throws, it stays false.
     */
    private boolean mKazemGP = false;
	private String mAkcijapotrditve = "1";
	// [ - PROPERTIES ]
	
	// [ + METHODS ]
	public void setData(DSOResult_KarticaKupca d, int PPID, String PPNaziv) {
		// Stored even when null. ToScreen then skips the card section, and clicks on bucket labels
		// throw inside their try blocks and only log.
		mPodatkiKK = d; 
		
		// Only present subsections are copied, so values kept from an earlier setData or
		// web-service result stay in place when this card lacks them.
		if (d != null) {
			if (d.PPFinancniPodatki != null) {
				mPPFinancni = mPodatkiKK.PPFinancniPodatki; 
			}
			if (d.PPFinancniPodatki_ITG != null) {
				mPPFinancni_ITG = mPodatkiKK.PPFinancniPodatki_ITG; 
			}
		}
		// Partner ID and name are stored separately from the card. The details callback uses the
		// card's own PPID and PPNaziv, not these.
		mPartnerID = PPID;
		mPartnerNaziv = PPNaziv;
	}
	// [ - METHODS ]
	
	public static interface onFragment_FinancniPodatkiPP_Events {
		/**
		 * Called with the card's partner ID and name and the unfiltered open-items list when a
		 * drawn bucket panel is clicked.
		 */
		public abstract void onFragment_FinancniPodatkiPP_Events_OdprtePostavkeDetails(int PPID, String PPNaziv, ArrayList<DSOAnalys_OdprtePostavke> d);
		void onFragment_FinancniPodatkiPP_Events_Koncano();
		
	}

	/**
	 * Resolves the singleton if onCreateView has not already done it, sets up the number formats
	 * and reads the agent setting. On the platform's fragment lifecycle this runs after
	 * onCreateView and before onResume, so the formats are set before ToScreen first uses them.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if (asc == null) {
			asc =((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		
		this.dformat2.setGroupingUsed(false);
		this.dformat2.setMaximumFractionDigits(0);
		this.dformat2.setMinimumFractionDigits(0);
		
		// NUMBER FORMAT PROPERTY (2)
		this.dformat2.setGroupingUsed(true);	// uporabi locsc separator tisocic
		// Minimum and maximum fraction digits are both 2, so 3 prints as 3.00. With the default
		// HALF_EVEN rounding, 2.125 prints as 2.12.
		this.dformat2.setMaximumFractionDigits(2);
		this.dformat2.setMinimumFractionDigits(2);
		
		// NUMBER FORMAT PROPERTY (4)
		this.dformat4.setGroupingUsed(true);
		this.dformat4.setMaximumFractionDigits(4);
		this.dformat4.setMinimumFractionDigits(4);
		
		// Guarded so that missing agent settings, or a null return from getAgentNastavitve, do not
		// stop the fragment from starting. The exception is only printed.
		try {
			mKazemGP = asc.getAgentNastavitve().LahkoProdajaVsemPP;
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Keeps the activity as the event listener. The ClassCastException is rethrown with the
	 * activity's toString so the failure says which host lacks the interface.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (onFragment_FinancniPodatkiPP_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onFragment_FinancniPodatkiPP_Events");
		}
	}

	/**
	 * Inflates the layout, binds every widget the class later writes to into mviewZakljucnica,
	 * sets translated static labels, wires the click listeners and collapses the bucket panels.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.view_financna_kartica_pp, container, false);
		linlaHeaderProgress = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
		
		// Needed here because onCreateView runs before onActivityCreated, and the translation
		// calls below dereference asc.
		if (asc == null) {
			asc =((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		
		/*
		 * UI bindanje in prevodi
		 */
		mviewZakljucnica.PPPlacnikNaziv = (TextView) rootView.findViewById(R.id.txtPPNaziv);
		mviewZakljucnica.ZakljucnicaInVrednost = (TextView) rootView.findViewById(R.id.txtZaklucnicaIDandVrednost);
		mviewZakljucnica.ZakljucnicaStatus = (TextView) rootView.findViewById(R.id.txtStatusZak);
		mviewZakljucnica.KupcevaOznakaDokumenta = (TextView) rootView.findViewById(R.id.txtOznakaKupcevegaDokumenta);
		mviewZakljucnica.VzrokZaFinancnoOdobritev = (TextView) rootView.findViewById(R.id.txtKomentar);
		
		// These TRR and receivable views are filled by ToScreen on every resume, not here.
		mviewZakljucnica.TRRStatus = (TextView) rootView.findViewById(R.id.txtStatus_TRR);
		mviewZakljucnica.DatumBlokadeTRR= (TextView) rootView.findViewById(R.id.txtTRR_DatumZadnjeBlokade);
		mviewZakljucnica.OdprteTerjatve = (TextView) rootView.findViewById(R.id.txtOdprteTerjatve);
		mviewZakljucnica.ZapadleTerjatve = (TextView) rootView.findViewById(R.id.txtOdprteZapadleTerjatve);
		mviewZakljucnica.TerjatveNadNDni = (TextView) rootView.findViewById(R.id.txtTerjatveNadNDni);
		
		mviewZakljucnica.linlaJeBilBlokiranTRR= (LinearLayout) rootView.findViewById(R.id.linlaJeBilaBlokiranTRR);
		mviewZakljucnica.linlaBlokiranTRR = (LinearLayout) rootView.findViewById(R.id.linlaBlokiranTRR);
		mviewZakljucnica.TableRowTRR = (TableRow) rootView.findViewById(R.id.tableRowTRR);
		mviewZakljucnica.TableRowPP = (TableRow) rootView.findViewById(R.id.tableRow1);
		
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
		mviewZakljucnica.txtImaZamudoPlacilNadNDni= (CynerioTextView) rootView.findViewById(R.id.txtImaZamudoPlacilNadNDni);
		mviewZakljucnica.lblPovprecnaZamudaPriPlacilu12M = (CynerioTextView) rootView.findViewById(R.id.lblPovprecnaZamudaPriPlacilu12M);
		mviewZakljucnica.txtPovprecnaZamudaPriPlacilu12M= (CynerioTextView) rootView.findViewById(R.id.txtPovprecnaZamudaPriPlacilu12M);
		
		// xxxx PROMET YTD
		mviewZakljucnica.lblFIN_Promet = (CynerioTextView) rootView.findViewById(R.id.lblFIN_Promet);
		mviewZakljucnica.lblZnesekPrometaYTD = (CynerioTextView) rootView.findViewById(R.id.lblZnesekPrometaYTD);
		mviewZakljucnica.txtZnesekPrometaYTD = (CynerioTextView) rootView.findViewById(R.id.txtZnesekPrometaYTD);
		mviewZakljucnica.lblZnesekPrometaYTDLani = (CynerioTextView) rootView.findViewById(R.id.lblZnesekPrometaYTDLani);
		mviewZakljucnica.txtZnesekPrometaYTDLani = (CynerioTextView) rootView.findViewById(R.id.txtZnesekPrometaYTDLani);
		mviewZakljucnica.lblIndexPrometYTD = (CynerioTextView) rootView.findViewById(R.id.lblIndexPrometYTD);
		mviewZakljucnica.txtIndexPrometYTD = (CynerioTextView) rootView.findViewById(R.id.txtIndexPrometYTD);
		mviewZakljucnica.imgIndexPrometYTD = (ImageView) rootView.findViewById(R.id.imgIndexPrometYTD);
		
		// xxxx ANALITIKA PROMETA
		mviewZakljucnica.lblFIN_PrometAnalitika = (CynerioTextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika);
		mviewZakljucnica.lblFIN_PrometAnalitika_3M = (CynerioTextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika_3M);
		mviewZakljucnica.lblFIN_PrometAnalitika_12M = (CynerioTextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika_12M);
		// The 3M and 12M labels act as a two-state toggle. Each handler sets blnJe3M and redraws
		// the analytics block.
		mviewZakljucnica.lblFIN_PrometAnalitika_3M.setOnClickListener(oclAnalitikaPrometa_3M);
		mviewZakljucnica.lblFIN_PrometAnalitika_12M.setOnClickListener(oclAnalitikaPrometa_12M);
		mviewZakljucnica.lblVrednostPrometa = (CynerioTextView) rootView.findViewById(R.id.lblVrednostPrometa);
		mviewZakljucnica.txtVrednostPrometa = (CynerioTextView) rootView.findViewById(R.id.txtVrednostPrometa);
		mviewZakljucnica.lblVrednostRVC = (CynerioTextView) rootView.findViewById(R.id.lblVrednostRVC);
		mviewZakljucnica.txtVrednostRVC = (CynerioTextView) rootView.findViewById(R.id.txtVrednostRVC);
		mviewZakljucnica.lblVrednostGP = (CynerioTextView) rootView.findViewById(R.id.lblVrednostGP);
		mviewZakljucnica.txtVrednostGP = (CynerioTextView) rootView.findViewById(R.id.txtVrednostGP);
		mviewZakljucnica.lblSteviloNarocil = (CynerioTextView) rootView.findViewById(R.id.lblSteviloNarocil);
		mviewZakljucnica.txtSteviloNarocil = (CynerioTextView) rootView.findViewById(R.id.txtSteviloNarocil);
		mviewZakljucnica.lblSteviloPostavkNarocil = (CynerioTextView) rootView.findViewById(R.id.lblSteviloPostavkNarocil);
		mviewZakljucnica.txtSteviloPostavkNarocil = (CynerioTextView) rootView.findViewById(R.id.txtSteviloPostavkNarocil);
		mviewZakljucnica.lblSteviloObiskov = (CynerioTextView) rootView.findViewById(R.id.lblSteviloObiskov);
		mviewZakljucnica.txtSteviloObiskov = (CynerioTextView) rootView.findViewById(R.id.txtSteviloObiskov);
		mviewZakljucnica.lblSteviloArtikov = (CynerioTextView) rootView.findViewById(R.id.lblSteviloArtikov);
		mviewZakljucnica.txtSteviloArtikov = (CynerioTextView) rootView.findViewById(R.id.txtSteviloArtiklov);
		
		// xxxx BISNODE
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
		
		
		
		// update translate	
		TextView lblBlokiranTRR = (TextView) rootView.findViewById(R.id.txtStatus_TRR);
		// txtStatus_TRR is the same view bound above as TRRStatus. It carries a fixed translated
		// caption, and ToScreen controls whether its row is visible through linlaBlokiranTRR.
		lblBlokiranTRR.setText(asc.getTranslatableText().getTranslatedText("TRR Blokiran"));
		
		TextView lblOdprteTerjatve = (TextView) rootView.findViewById(R.id.lblOdprteTerjatve);
		lblOdprteTerjatve.setText(asc.getTranslatableText().getTranslatedText("Odprte"));
		
		TextView lblOdprteZapadleTerjatve = (TextView) rootView.findViewById(R.id.lblOdprteZapadleTerjatve);
		lblOdprteZapadleTerjatve.setText(asc.getTranslatableText().getTranslatedText("Zapadle"));
		
		TextView lblTerjatveNadNDni = (TextView) rootView.findViewById(R.id.lblTerjatveNadNDni);
		lblTerjatveNadNDni.setText(asc.getTranslatableText().getTranslatedText("Terjatve nad N-dni"));
		
		TextView lblnad90 = (TextView) rootView.findViewById(R.id.lblnad90);
		// The bucket labels are looked up again by ID. They are the same views as lblnad90 through
		// lblNezapadlo in the holder, which receive click listeners further down.
		lblnad90.setText(asc.getTranslatableText().getTranslatedText("90+ Dni"));
		
		TextView lbl61_90 = (TextView) rootView.findViewById(R.id.lbl61_90);
		lbl61_90.setText(asc.getTranslatableText().getTranslatedText("61 - 90 Dni"));
		
		TextView lbl31_60 = (TextView) rootView.findViewById(R.id.lbl31_60);
		lbl31_60.setText(asc.getTranslatableText().getTranslatedText("31 - 60 Dni"));
		
		TextView lbl0_30 = (TextView) rootView.findViewById(R.id.lbl0_30);
		lbl0_30.setText(asc.getTranslatableText().getTranslatedText("0 - 30 Dni"));
		
		TextView lblNezapadlo = (TextView) rootView.findViewById(R.id.lblNezapadlo);
		lblNezapadlo.setText(asc.getTranslatableText().getTranslatedText("Nezapadlo"));
		
		
		// xxxxx finanancni podatki
		TextView lblFIN_OdprteTerjatveHeader = (TextView) rootView.findViewById(R.id.lblFIN_OdprteTerjatveHeader);
		lblFIN_OdprteTerjatveHeader.setText(asc.getTranslatableText().getTranslatedText("Odprte terjatve"));
		
		TextView lblPovprecnaZamudaPriPlacilu12M = (TextView) rootView.findViewById(R.id.lblPovprecnaZamudaPriPlacilu12M);	
		// Translation keys are the literal label texts, so changing a key string here changes
		// which translation is looked up.
		lblPovprecnaZamudaPriPlacilu12M.setText(asc.getTranslatableText().getTranslatedText("Zamuda pri plačilu 12M"));
		
		// PROMET YTD
		TextView lblFIN_Promet = (TextView) rootView.findViewById(R.id.lblFIN_Promet);
		lblFIN_Promet.setText(asc.getTranslatableText().getTranslatedText("Promet"));
		TextView lblZnesekPrometaYTD = (TextView) rootView.findViewById(R.id.lblZnesekPrometaYTD);
		lblZnesekPrometaYTD.setText(asc.getTranslatableText().getTranslatedText("Promet YTD"));
		TextView lblIndexPrometYTD = (TextView) rootView.findViewById(R.id.lblIndexPrometYTD);
		lblIndexPrometYTD.setText(asc.getTranslatableText().getTranslatedText("Index rasti"));
		
		// ANALITIKA PROMETA
		TextView lblFIN_PrometAnalitika = (TextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika);	
		lblFIN_PrometAnalitika.setText(asc.getTranslatableText().getTranslatedText("Analitika prometa"));
		TextView lblFIN_PrometAnalitika_3M = (TextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika_3M);
		lblFIN_PrometAnalitika_3M.setText(asc.getTranslatableText().getTranslatedText("3M"));
		TextView lblFIN_PrometAnalitika_12M = (TextView) rootView.findViewById(R.id.lblFIN_PrometAnalitika_12M);
		lblFIN_PrometAnalitika_12M.setText(asc.getTranslatableText().getTranslatedText("12M"));
		TextView lblVrednostPrometa = (TextView) rootView.findViewById(R.id.lblVrednostPrometa);
		lblVrednostPrometa.setText(asc.getTranslatableText().getTranslatedText("Vrednost prometa"));
		TextView lblVrednostRVC = (TextView) rootView.findViewById(R.id.lblVrednostRVC);
		lblVrednostRVC.setText(asc.getTranslatableText().getTranslatedText("Vrednost RVC"));
		TextView lblVrednostGP = (TextView) rootView.findViewById(R.id.lblVrednostGP);
		lblVrednostGP.setText(asc.getTranslatableText().getTranslatedText("Odstotek GP"));
		
		TextView lblSteviloNarocil = (TextView) rootView.findViewById(R.id.lblSteviloNarocil);
		lblSteviloNarocil.setText(asc.getTranslatableText().getTranslatedText("Število naročil"));
		
		TextView lblSteviloPostavkNarocil = (TextView) rootView.findViewById(R.id.lblSteviloPostavkNarocil);
		lblSteviloPostavkNarocil.setText(asc.getTranslatableText().getTranslatedText("Število postavk naročil"));
		
		TextView lblSteviloObiskov = (TextView) rootView.findViewById(R.id.lblSteviloObiskov);
		lblSteviloObiskov.setText(asc.getTranslatableText().getTranslatedText("Število obiskov"));
		
		TextView lblSteviloArtikov = (TextView) rootView.findViewById(R.id.lblSteviloArtikov);
		lblSteviloArtikov.setText(asc.getTranslatableText().getTranslatedText("Število artiklov"));
		
		
		// xxx BISNODE
		TextView lblFIN_Bisnode = (TextView) rootView.findViewById(R.id.lblFIN_Bisnode);
		lblFIN_Bisnode.setText(asc.getTranslatableText().getTranslatedText("Finančni podatki"));
		
		TextView lblPrihodki = (TextView) rootView.findViewById(R.id.lblPrihodki);
		lblPrihodki.setText(asc.getTranslatableText().getTranslatedText("Prihodki"));
		
		TextView lblDobicek = (TextView) rootView.findViewById(R.id.lblDobicek);
		lblDobicek.setText(asc.getTranslatableText().getTranslatedText("Dobiček"));
		
		TextView lblPlacilniIndex = (TextView) rootView.findViewById(R.id.lblPlacilniIndex);
		lblPlacilniIndex.setText(asc.getTranslatableText().getTranslatedText("Plačilni index (povp. zamuda dni)"));
		
		TextView lblBonitetnaOcena = (TextView) rootView.findViewById(R.id.lblBonitetnaOcena);
		lblBonitetnaOcena.setText(asc.getTranslatableText().getTranslatedText("Bonitetna ocena"));
		
		TextView lblKreditniLimit = (TextView) rootView.findViewById(R.id.lblKreditniLimit);
		lblKreditniLimit.setText(asc.getTranslatableText().getTranslatedText("Kreditni limit"));
		
		// Already bound in the holder, so it is written through the holder field instead of a
		// fresh lookup.
		mviewZakljucnica.lblFIN_ZamudaPlacilHeader.setText(asc.getTranslatableText().getTranslatedText("Zamuda plačil"));
		
		// Resets the period to 3M so the initial highlight set below matches the state
		// ToScreen_AnalitikaPrometa will draw.
		blnJe3M = true;
		// The two theme attributes are resolved into one reused TypedValue. Each data value is
		// copied out before the next resolveAttribute overwrites it.
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = getActivity().getTheme();
		theme.resolveAttribute(R.attr.PrimaryTextLight, typedValue, true);
		int colorForeground = typedValue.data;	// ali bolje takole typedValue.resourceId
		theme.resolveAttribute(R.attr.BackgroundBrand, typedValue, true);
		int colorBackground = typedValue.data;
		
		// The selected toggle uses the theme's foreground and brand background, and the other uses
		// black on white. ToScreen_AnalitikaPrometa repeats this pairing whenever the period
		// changes.
		mviewZakljucnica.lblFIN_PrometAnalitika_3M.setTextColor(colorForeground);
		mviewZakljucnica.lblFIN_PrometAnalitika_3M.setBackgroundColor(colorBackground);
		mviewZakljucnica.lblFIN_PrometAnalitika_12M.setTextColor(getResources().getColor(R.color.text_black));
		mviewZakljucnica.lblFIN_PrometAnalitika_12M.setBackgroundColor(getResources().getColor(R.color.text_white));
		
		
		// Bound for completeness of the holder. ToScreen does not write to them.
		mviewZakljucnica.txtZakljucnicaKomentar = (TextView) rootView.findViewById(R.id.txtZaklucnicaKomentar);
		mviewZakljucnica.linlaZakljucnicaKomentar = (LinearLayout) rootView.findViewById(R.id.linlaZakljucnicaKomentar);
		
		// Each listener is attached only if the layout contains that view, so a layout variant
		// without a bucket label does not crash.
		if (mviewZakljucnica.lblnad90 != null) { mviewZakljucnica.lblnad90.setOnClickListener(ocl_Nad90); }
		if (mviewZakljucnica.lbldo90 != null) { mviewZakljucnica.lbldo90.setOnClickListener(ocl_60Do90); }
		if (mviewZakljucnica.lbldo60 != null) { mviewZakljucnica.lbldo60.setOnClickListener(ocl_30Do60); }
		if (mviewZakljucnica.lbldo30 != null) { mviewZakljucnica.lbldo30.setOnClickListener(ocl_0Do30); }
		if (mviewZakljucnica.lblNezapadlo != null) { mviewZakljucnica.lblNezapadlo.setOnClickListener(ocl_Nezapadlo); }

		// click listeners
		if (mviewZakljucnica.linla0Do30Details != null) { mviewZakljucnica.linla0Do30Details.setVisibility(View.GONE);mviewZakljucnica.linla0Do30Details.setOnClickListener(ocl_OdprtePostavkeDetails); }
		// Panels start GONE, which locDrawOdprtePostavke reads as not drawn yet. The details
		// listener set here is removed on collapse and set again on redraw.
		if (mviewZakljucnica.linla30Do60Details != null) { mviewZakljucnica.linla30Do60Details.setVisibility(View.GONE);mviewZakljucnica.linla30Do60Details.setOnClickListener(ocl_OdprtePostavkeDetails); }
		if (mviewZakljucnica.linla60Do90Details != null) { mviewZakljucnica.linla60Do90Details.setVisibility(View.GONE);mviewZakljucnica.linla60Do90Details.setOnClickListener(ocl_OdprtePostavkeDetails); }
		if (mviewZakljucnica.linlaNad90Details != null) { mviewZakljucnica.linlaNad90Details.setVisibility(View.GONE);mviewZakljucnica.linlaNad90Details.setOnClickListener(ocl_OdprtePostavkeDetails); }
		if (mviewZakljucnica.linlaNezapadloDetails != null) { mviewZakljucnica.linlaNezapadloDetails.setVisibility(View.GONE);mviewZakljucnica.linlaNezapadloDetails.setOnClickListener(ocl_OdprtePostavkeDetails); }
		
		// The returned view is the one the fragment framework attaches. The holder now references
		// widgets inside it.
		return rootView;
	}

	/**
	 * Redraws on every resume, so data passed through setData while the fragment was in the
	 * background shows up. Exceptions are printed so that a missing view or subsection does not
	 * crash the screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			ToScreen();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	@Override
	public void onDestroyView() {
		// Holder fields keep referencing the old widgets until the next onCreateView rebinds them.
		super.onDestroyView();
	}
	
	// [ + PRIVATE METHODS ]
	private void GetData() {
		// Requests financial analysis for mPartnerID. The result only reaches this fragment
		// through the listener installed by RegisterListener_FinancniPodatki, so that listener has
		// to be registered first.
		asc.getWebService().getAnalys_FinancniPodatkiPP(mPartnerID,0);
	}
	/**
	 * Installs one listener on the shared web service, replacing any listener it held before.
	 * UnRegisterListener_FinancniPodatki clears it again.
	 */
	private void RegisterListener_FinancniPodatki(){
		asc.getWebService().setOnFinancniPodatkiPPListener(new WebService.OnFinancniPodatkiPPListener() {
			
			@Override
			public void OnSuccess(final DSOResultAnalys_FinancniPodatkiPP result) {
				// The success path stores non-null subsections but does not call ToScreen. New
				// values therefore appear on the next resume or on an analytics toggle, which
				// redraws only that block.
				linlaHeaderProgress.setVisibility(View.GONE);
				if (result != null) {
					if (result.PPFinancniPodatki != null) {
						mPPFinancni = result.PPFinancniPodatki; 
					}
					if (result.PPFinancniPodatki_ITG != null) {
						mPPFinancni_ITG = result.PPFinancniPodatki_ITG; 
					}
				}
			}
			
			@Override
			public void OnStart() {
				// These callbacks write to linlaHeaderProgress, so they rely on the view having
				// been created before a request starts.
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(final int idTask, final String Message) {
				linlaHeaderProgress.setVisibility(View.GONE);	
			}
		});
	}
	
	/**
	 * Clears the listener through the webService field instead of getWebService(). The null check
	 * covers a fragment whose singleton was never resolved.
	 */
	private void UnRegisterListener_FinancniPodatki(){
		if (asc != null) {
			asc.webService.setOnFinancniPodatkiPPListener(null);
		}
	}
	
	/**
	 * Shared by all five bucket panels. It always sends the full open-items list, not only the
	 * clicked bucket's rows, and does nothing when the list is null or empty.
	 */
	private OnClickListener ocl_OdprtePostavkeDetails = new OnClickListener() {

		@Override
		public void onClick(final View view) {
			try {
				// Check for an empty data set
				if (mPodatkiKK.OdprtePostavke != null && mPodatkiKK.OdprtePostavke.size() > 0) {
					// 1. Open Event Details screen.
					mListener.onFragment_FinancniPodatkiPP_Events_OdprtePostavkeDetails(
							mPodatkiKK.KarticaKupca.PPID, 
							mPodatkiKK.KarticaKupca.PPNaziv,
							mPodatkiKK.OdprtePostavke
							);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	/**
	 * Each bucket label pairs its panel with a rank letter that locDrawOdprtePostavke matches
	 * against each item's Rang: E with the 90+ panel, D with 61–90, C with 31–60, B with 0–30 and
	 * A with not yet due.
	 */
	private OnClickListener ocl_Nad90 = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			try {
				locDrawOdprtePostavke(mviewZakljucnica.linlaNad90Details,"E");
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	/**
	 * Same pattern: the 61–90 panel with rank D. Errors such as a null card are printed, not
	 * thrown.
	 */
	private OnClickListener ocl_60Do90 = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			try {
				locDrawOdprtePostavke(mviewZakljucnica.linla60Do90Details,"D");
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	/**
	 * The 31–60 panel with rank C.
	 */
	private OnClickListener ocl_30Do60 = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			try {
				locDrawOdprtePostavke(mviewZakljucnica.linla30Do60Details,"C");
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	/**
	 * The 0–30 panel with rank B.
	 */
	private OnClickListener ocl_0Do30 = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			try {
				locDrawOdprtePostavke(mviewZakljucnica.linla0Do30Details,"B");
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	/**
	 * The not-yet-due panel with rank A.
	 */
	private OnClickListener ocl_Nezapadlo = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			try {
				locDrawOdprtePostavke(mviewZakljucnica.linlaNezapadloDetails,"A");
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	/**
	 * Toggles one bucket panel. A GONE panel is rebuilt from the open items whose Rang equals the
	 * given rank, ignoring case; a visible panel is collapsed. For example, ranks [A, B, B] with
	 * Rang "B" draw a legend and two rows. With Rang "E" nothing matches, so the panel stays GONE
	 * and the next click tries again. A null Rang draws every item.
	 */
	private void locDrawOdprtePostavke(LinearLayout linla, String Rang){
		boolean blnDrawRow;
		// Check if already drawn.
		if (linla.getVisibility() == View.GONE) {
			
			 // Uses the activity's inflater, so this needs an attached activity. It is only
			 // reached from click handlers.
			 LayoutInflater layoutinflater = getActivity().getLayoutInflater();
			if (mPodatkiKK.OdprtePostavke != null && mPodatkiKK.OdprtePostavke.size() > 0) {
				View row;	
				TextView txtTemp;
				boolean blnLegendaDocija = true;
				for(DSOAnalys_OdprtePostavke Singlerow : mPodatkiKK.OdprtePostavke){
					blnDrawRow = true;
					// Rang z kateriho lokacije je bil klik.
					if (Rang != null) {
						if (!Singlerow.Rang.equalsIgnoreCase(Rang)) { blnDrawRow = false; }
					}
					if (blnDrawRow == true) {
						// The legend is added once, just before the first matching row. Only at
						// that point are old rows removed and the panel made visible, so a bucket
						// with no matches never shows an empty legend.
						if(blnLegendaDocija){
							// inflate legenda
							linla.removeAllViews();
							linla.setVisibility(View.VISIBLE);
							row = layoutinflater.inflate(R.layout.row_analysis_odprte_postavke_kk_legenda, null);
							linla.addView(row);
							blnLegendaDocija = false;
							// The legend layout reuses stock-screen view IDs. Its four columns are
							// captioned "Dokument", "Dur", "Zapadlost" and "Saldo" in the order of
							// the row cells below.
							txtTemp = (TextView) row.findViewById(R.id.lblTipZalogeNaziv); 
							txtTemp.setText(asc.getTranslatableText().getTranslatedText("Dokument")); 
							txtTemp = (TextView) row.findViewById(R.id.lblZaloga); 
							txtTemp.setText(asc.getTranslatableText().getTranslatedText("Dur")); 
							txtTemp = (TextView) row.findViewById(R.id.lblRezervirano); 
							txtTemp.setText(asc.getTranslatableText().getTranslatedText("Zapadlost")); 
							txtTemp = (TextView) row.findViewById(R.id.lblOdprtaNarocila); 
							txtTemp.setText(asc.getTranslatableText().getTranslatedText("Saldo")); 
						}
						//FILL ROW
						row = layoutinflater.inflate(R.layout.row_analysis_odprte_postavke_kk, null);
						
						// Each cell is written only if the row layout has it, so a reduced row
						// layout still inflates without errors.
						CynerioTextView txtView = (CynerioTextView) row.findViewById(R.id.txtTipZalogeNaziv);
						if (txtView != null) { txtView.setText(Singlerow.Dokument); }
						
						txtView = (CynerioTextView) row.findViewById(R.id.txtZaloga);
						// Both dates go through the same dd.MM.yyyy formatter, and the balance
						// through the two-decimal format.
						if (txtView != null) { txtView.setText(mDateformat.format(Singlerow.DatumDUR)); }
						
						txtView = (CynerioTextView) row.findViewById(R.id.txtRezervirano);
						if (txtView != null) { txtView.setText(mDateformat.format(Singlerow.DatumZapadlosti)); }
						
						txtView = (CynerioTextView) row.findViewById(R.id.txtOdprtaNarocila);
						if (txtView != null) { txtView.setText(dformat2.format(Singlerow.Saldo)); }
						
						// Rows are added in list order, so the panel keeps the order in which
						// OdprtePostavke arrives.
						linla.addView(row);
					}
				}
			}
			// Set again after every draw, because collapsing clears the listener. This also runs
			// when no item matched and the panel stayed hidden.
			linla.setOnClickListener(ocl_OdprtePostavkeDetails);
		}else{
			// clean layout and set 
			linla.setVisibility(View.GONE);
			linla.setOnClickListener(null); // disable click handler.
			linla.setTag(null);
		}
	}
	
	/**
	 * Fills three sections independently: blockade and receivable totals from mPodatkiKK, buckets,
	 * delay, YTD and analytics from mPPFinancni, and the credit-rating block from mPPFinancni_ITG.
	 * A null section is skipped and its views keep whatever they showed before.
	 */
	private void ToScreen() {
		// IMA BLOKADO
		if (mviewZakljucnica!=null && mPodatkiKK!=null){
			// A current blockade hides the had-a-blockade row, but the next if then sets that row
			// from FImelBlokadoTRR alone. When both flags are true, both rows are visible.
			if (mPodatkiKK.KarticaKupca.FTrrBlokiran){
				mviewZakljucnica.linlaBlokiranTRR.setVisibility(View.VISIBLE);
				mviewZakljucnica.linlaJeBilBlokiranTRR.setVisibility(View.GONE);
			}else{
				mviewZakljucnica.linlaBlokiranTRR.setVisibility(View.GONE);
			}
			if (mPodatkiKK.KarticaKupca.FImelBlokadoTRR){
				mviewZakljucnica.linlaJeBilBlokiranTRR.setVisibility(View.VISIBLE);
			}else{
				mviewZakljucnica.linlaJeBilBlokiranTRR.setVisibility(View.GONE);
			}
			
			// The "Odprte" field shows all open receivables from the card: every overdue range
			// plus the not yet due amount. Without PPFinancniPodatki, the other two fields show "--".
			mviewZakljucnica.OdprteTerjatve.setText(dformat2.format(mPodatkiKK.KarticaKupca.FTerjatve_Nad90 + mPodatkiKK.KarticaKupca.FTerjatve_Do90 + mPodatkiKK.KarticaKupca.FTerjatve_Do60 + mPodatkiKK.KarticaKupca.FTerjatve_Do30 + mPodatkiKK.KarticaKupca.FTerjatve_Nezapadlo));
			// The total sums the card's five bucket fields, for example 100 + 50 + 25 + 10 + 200,
			// which prints 385.00. These two fields read the card's own PPFinancniPodatki, not
			// mPPFinancni, so a web-service result does not change them.
			if (mPodatkiKK.PPFinancniPodatki != null) {
				mviewZakljucnica.TerjatveNadNDni.setText(dformat2.format(mPodatkiKK.PPFinancniPodatki.SkupniZnesekTerjatevNadNDni));
				
				mviewZakljucnica.ZapadleTerjatve.setText(dformat2.format(mPodatkiKK.PPFinancniPodatki.ZnesekOdprtihZapadlihTerjatev));	
			} else {
				// clean data
				mviewZakljucnica.TerjatveNadNDni.setText("--");
				mviewZakljucnica.ZapadleTerjatve.setText("--");
			}
		}
			
		
		// The block checks mPPFinancni, and the date is read from it as well.
		if (mPPFinancni != null) {
			// datum zadnje blokade trr
			if (mPPFinancni.DatumZadnjeBlokadeTRR != null) {
				// The translated prefix is followed by the formatted date. When the date is null,
				// the view keeps its previous text.
				mviewZakljucnica.DatumBlokadeTRR.setText(asc.getTranslatableText().getTranslatedText("Zadnja blokada TRR: ") + mDateformat.format(mPPFinancni.DatumZadnjeBlokadeTRR));
			}
			
			// odprtte terjatve po porazdelitvi na rang glave view
			mviewZakljucnica.txtNezapadlo.setText(dformat2.format(mPPFinancni.ZnesekOdprtihNezapadlihTerjatev));
			// The bucket amounts come from mPPFinancni, while the total above sums the card's
			// separate bucket fields.
			mviewZakljucnica.txtdo30.setText(dformat2.format(mPPFinancni.FTerjatve_Do30));
			mviewZakljucnica.txtdo60.setText(dformat2.format(mPPFinancni.FTerjatve_Do60));
			mviewZakljucnica.txtdo90.setText(dformat2.format(mPPFinancni.FTerjatve_Do90));
			mviewZakljucnica.txtnad90.setText(dformat2.format(mPPFinancni.FTerjatve_Nad90));
			
			// ima zamudo plačil nad N dni
			if (mPPFinancni.ImaZamudoPlacilNadNDni) {
				mviewZakljucnica.linlaImaZamudoPlacilNadNDni.setVisibility(View.VISIBLE);
				// The day count is fixed at 30. The translated pattern must keep a %s placeholder,
				// because String.format receives the count as a string.
				Integer nddni = 30;
				
				mviewZakljucnica.txtImaZamudoPlacilNadNDni.setText(String.format(asc.getTranslatableText().getTranslatedText("Ima zamudo plačil nad %s dni"), nddni.toString()));
			} else {
				// clear data
				mviewZakljucnica.linlaImaZamudoPlacilNadNDni.setVisibility(View.GONE);
				// Text is cleared as well as hidden, so a partner without delays does not keep a
				// previous partner's message.
				mviewZakljucnica.txtImaZamudoPlacilNadNDni.setText("");
			}
			
			// Povprecna zamuda pri placilu
			mviewZakljucnica.txtPovprecnaZamudaPriPlacilu12M.setText(dformat2.format(mPPFinancni.PovprecnaZamudaPriPlacilu12M));
			
			// PROMET YTD
			mviewZakljucnica.txtZnesekPrometaYTD.setText(dformat2.format(mPPFinancni.VrednostPrometaYTD));
			// This label is set here, not in onCreateView, so it is written only when mPPFinancni
			// exists.
			mviewZakljucnica.lblZnesekPrometaYTDLani.setText(asc.getTranslatableText().getTranslatedText("Promet LYTD"));
			mviewZakljucnica.txtZnesekPrometaYTDLani.setText(dformat2.format(mPPFinancni.VrednostPrometaYTDLani));
			mviewZakljucnica.txtIndexPrometYTD.setText(dformat2.format(mPPFinancni.IndexPrometYTD));
			// A zero index counts as negative: 0 shows the negative arrow in the negative color,
			// while 0.01 shows the positive arrow and color.
			if (mPPFinancni.IndexPrometYTD <= 0) {
				mviewZakljucnica.imgIndexPrometYTD.setImageResource(R.drawable.arrownegative);
				mviewZakljucnica.txtIndexPrometYTD.setTextColor(getResources().getColor(R.color.row_text_negative));
			} else {
				mviewZakljucnica.imgIndexPrometYTD.setImageResource(R.drawable.arrowpositive);
				mviewZakljucnica.txtIndexPrometYTD.setTextColor(getResources().getColor(R.color.row_text_positive));	
			}
			
			// ANALITIKA PROMETA
			ToScreen_AnalitikaPrometa();
		}
		
		
		// BISNODE
		if (mPPFinancni_ITG != null) {
			
			// BONITETNA OCENA
			String s = "";
			// The two ratings are joined with no separator, so "B" and "2" would show as "B2".
			// With both null the field becomes empty.
			if (mPPFinancni_ITG.BonitetnaOcena != null) {
				s = mPPFinancni_ITG.BonitetnaOcena;
			}
			if (mPPFinancni_ITG.DinamicnaOcena != null) {
				s += mPPFinancni_ITG.DinamicnaOcena;
			}
			mviewZakljucnica.txtBonitetnaOcena.setText(s);
			
			// PRIHODKI od prodaje
			if (mPPFinancni_ITG.CistiPrihodkiOdProdaje != 0) {
				mviewZakljucnica.txtPrihodki.setText(dformat2.format(mPPFinancni_ITG.CistiPrihodkiOdProdaje));
			}
			// The year is appended to the label only when it is non-zero. Zero revenue leaves the
			// value view as it was.
			if (mPPFinancni_ITG.LetoFinancnihPodatkov != 0) {
				mviewZakljucnica.lblPrihodki.setText(asc.getTranslatableText().getTranslatedText("Prihodki") + " " + Integer.toString(mPPFinancni_ITG.LetoFinancnihPodatkov));	
			}
			
			// DOBIČEK po obdavčitivi
			if (mPPFinancni_ITG.CistiPoslovniIzid != 0) {
				mviewZakljucnica.txtDobicek.setText(dformat2.format(mPPFinancni_ITG.CistiPoslovniIzid));
			}
			// The profit label gets the same year suffix as revenue, and zero profit also leaves
			// its value untouched.
			if (mPPFinancni_ITG.LetoFinancnihPodatkov != 0) {
				mviewZakljucnica.lblDobicek.setText(asc.getTranslatableText().getTranslatedText("Dobiček") + " " + Integer.toString(mPPFinancni_ITG.LetoFinancnihPodatkov));
			}
			
			// PLACILNI INDEX 
			String sval = "";
			// sval starts from Double.toString, so 3.0 gives "3.0", and a delay of 12 days makes
			// it "3.0 (12)". The setText below writes sval over the dformat0 text. With both
			// values zero the field is set to an empty string.
			if (mPPFinancni_ITG.PlacilniIndex != 0) {
				sval = Double.toString(mPPFinancni_ITG.PlacilniIndex);
				mviewZakljucnica.txtPlacilniIndex.setText(dformat0.format(mPPFinancni_ITG.PlacilniIndex));
			}
			
			if (mPPFinancni_ITG.PlacilniIndex_PovprecnaZamudaDni != 0) {
				sval = sval + " (" + Integer.toString(mPPFinancni_ITG.PlacilniIndex_PovprecnaZamudaDni) + ")";	
			}
			mviewZakljucnica.txtPlacilniIndex.setText(sval);
			
			// xxxx KREDITNI LIMIT (+ DATUM OPREDELITVE)
			if (mPPFinancni_ITG.KreditniLimit != 0.0d) {
				mviewZakljucnica.txtKreditniLimit.setText(dformat2.format(mPPFinancni_ITG.KreditniLimit));	
			}
			if (mPPFinancni_ITG.KreditniLimitDatum != null) {
				mviewZakljucnica.lblKreditniLimit.setText(asc.getTranslatableText().getTranslatedText("Kreditni limit") + " " + mDateformat.format(mPPFinancni_ITG.KreditniLimitDatum));	
			}
			
		}
	}
	/**
	 *  ANALITIKA PROMETA
	 */
	private OnClickListener oclAnalitikaPrometa_3M = new OnClickListener() {

		// Selects 3M and redraws. ToScreen_AnalitikaPrometa also moves the highlight to this
		// label.
		@Override
		public void onClick(final View v) {
			// set button 3M color
			blnJe3M = true;
			ToScreen_AnalitikaPrometa();
		}
	};
	
	private OnClickListener oclAnalitikaPrometa_12M = new OnClickListener() {

		// Selects 12M and redraws, moving the highlight to the 12M label.
		@Override
		public void onClick(final View v) {
			// set button 12M color
			blnJe3M = false;
			ToScreen_AnalitikaPrometa();
		}
	};
	/**
	 * Shows the analytics for the period chosen by blnJe3M and recolors the two toggle labels. All
	 * seven value fields are blanked first, so nothing from the other period remains if
	 * mPPFinancni is null or revenue is zero.
	 */
	private void ToScreen_AnalitikaPrometa() {
		mviewZakljucnica.txtVrednostPrometa.setText("");
		mviewZakljucnica.txtVrednostRVC.setText("");
		mviewZakljucnica.txtVrednostGP.setText("");
		mviewZakljucnica.txtSteviloNarocil.setText("");
		mviewZakljucnica.txtSteviloArtikov.setText("");
		mviewZakljucnica.txtSteviloObiskov.setText("");
		mviewZakljucnica.txtSteviloPostavkNarocil.setText("");
		
		// Returns before the recolor, so with no data the highlight stays as it was.
		if (mPPFinancni == null) {
			return;
		}
		
		// The theme colors are resolved again on every call, since this also runs from clicks long
		// after onCreateView.
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = getActivity().getTheme();
		theme.resolveAttribute(R.attr.PrimaryTextLight, typedValue, true);
		int colorForeground = typedValue.data;
		theme.resolveAttribute(R.attr.BackgroundBrand, typedValue, true);
		int colorBackground = typedValue.data;
				
		if (blnJe3M == true) {
			mviewZakljucnica.txtVrednostPrometa.setText(dformat2.format(mPPFinancni.VrednostPrometa3M));
			mviewZakljucnica.txtVrednostRVC.setText(dformat2.format(mPPFinancni.VrednostRVC3M));
			// GP is RVC divided by revenue, times 100: RVC 250 on revenue 1000 gives 25.00 %.
			// Revenue of zero or below leaves the GP field blank and avoids dividing by zero.
			if (mPPFinancni.VrednostPrometa3M > 0) {
				// promet je lahko 0 (zato se ne napolni)
				double d = mPPFinancni.VrednostRVC3M / mPPFinancni.VrednostPrometa3M;
				d = d * 100;
				mviewZakljucnica.txtVrednostGP.setText(dformat2.format(d) + " %");
			}
			mviewZakljucnica.txtSteviloNarocil.setText(Integer.toString(mPPFinancni.SteviloNarocil3M));
			mviewZakljucnica.txtSteviloArtikov.setText(Integer.toString(mPPFinancni.SteviloArtiklov3M));
			mviewZakljucnica.txtSteviloObiskov.setText(Integer.toString(mPPFinancni.SteviloObiskov3M));
			mviewZakljucnica.txtSteviloPostavkNarocil.setText(Integer.toString(mPPFinancni.SteviloPostavkNarocil3M));
			
			// Highlights 3M with the theme colors and resets 12M to black on white, mirroring the
			// initial state in onCreateView.
			mviewZakljucnica.lblFIN_PrometAnalitika_3M.setTextColor(colorForeground);
			mviewZakljucnica.lblFIN_PrometAnalitika_3M.setBackgroundColor(colorBackground);
			mviewZakljucnica.lblFIN_PrometAnalitika_12M.setTextColor(getResources().getColor(R.color.text_black));
			mviewZakljucnica.lblFIN_PrometAnalitika_12M.setBackgroundColor(getResources().getColor(R.color.text_white));
		}else{	
			mviewZakljucnica.txtVrednostPrometa.setText(dformat2.format(mPPFinancni.VrednostPrometa12M));
			mviewZakljucnica.txtVrednostRVC.setText(dformat2.format(mPPFinancni.VrednostRVC12M));
			// The 12M branch uses the same guard and formula as 3M: RVC 30 on revenue 120 prints
			// 25.00 %.
			if (mPPFinancni.VrednostPrometa12M > 0) {
				double d = mPPFinancni.VrednostRVC12M / mPPFinancni.VrednostPrometa12M;
				d = d * 100;
				mviewZakljucnica.txtVrednostGP.setText(dformat2.format(d) + " %");
			}
			mviewZakljucnica.txtSteviloNarocil.setText(Integer.toString(mPPFinancni.SteviloNarocil12M));
			mviewZakljucnica.txtSteviloArtikov.setText(Integer.toString(mPPFinancni.SteviloArtiklov12M));
			mviewZakljucnica.txtSteviloObiskov.setText(Integer.toString(mPPFinancni.SteviloObiskov12M));
			mviewZakljucnica.txtSteviloPostavkNarocil.setText(Integer.toString(mPPFinancni.SteviloPostavkNarocil12M));
			
			
			
			// Mirror of the 3M highlight: 12M takes the theme colors and 3M goes back to black on
			// white.
			mviewZakljucnica.lblFIN_PrometAnalitika_12M.setTextColor(colorForeground);
			mviewZakljucnica.lblFIN_PrometAnalitika_12M.setBackgroundColor(colorBackground);
			mviewZakljucnica.lblFIN_PrometAnalitika_3M.setTextColor(getResources().getColor(R.color.text_black));
			mviewZakljucnica.lblFIN_PrometAnalitika_3M.setBackgroundColor(getResources().getColor(R.color.text_white));
		}      
	}
	
	/**
	 * Shows a long toast on the current activity. Any exception is printed instead of thrown.
	 */
	private void showToastMessage(String message) {
		try {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/***
	 * Klasa zakljucnice view 
	 ***/
	private class cZakljucnicaView {
		/**
		 * Header and status views for the top rows of the card. ToScreen writes the TRR and
		 * receivable fields among them on every resume.
		 */
		protected TextView PPPlacnikNaziv;
		protected TextView ZakljucnicaInVrednost;
		protected TextView ZakljucnicaStatus;
		protected TextView KupcevaOznakaDokumenta;
		protected TextView DatumDokumenta;
		protected TextView VzrokZaFinancnoOdobritev;
		protected TextView txtZakljucnicaKomentar;
		protected TextView TRRStatus;
		protected TextView DatumBlokadeTRR;
		protected TextView OdprteTerjatve;
		protected TextView ZapadleTerjatve;
		protected TextView TerjatveNadNDni;
		
		protected LinearLayout linlaJeBilBlokiranTRR;
		protected LinearLayout linlaBlokiranTRR;
		protected LinearLayout linlaIzhod;
		protected LinearLayout linlaOdobritev;
		protected LinearLayout linlaZavrnitev;
		protected LinearLayout linlaNaCakanje;
		protected LinearLayout linlaZakljucncaStatusRow;
		protected LinearLayout linlaZakljucnicaKomentar;
		protected LinearLayout linlaBisNode;
		
		protected TableRow TableRowTRR;
		protected TableRow TableRowPP;
		
		/**
		 * Each bucket has a clickable lbl header and a txt amount filled from mPPFinancni. The
		 * headers map to the rank letters E, D, C, B and A through the click listeners.
		 */
		protected CynerioTextView lblnad90;
		protected CynerioTextView txtnad90;
		protected CynerioTextView lbldo90;
		protected CynerioTextView txtdo90;
		protected CynerioTextView lbldo60;
		protected CynerioTextView txtdo60;
		protected CynerioTextView lbldo30;
		protected CynerioTextView txtdo30;
		protected CynerioTextView lblNezapadlo;
		protected CynerioTextView txtNezapadlo;
	
		// xxx zamuda place
		protected CynerioTextView lblFIN_ZamudaPlacilHeader;	// ali ima zamudo placil nad 30, 60, 90 dni
		/**
		 * Shown only when ImaZamudoPlacilNadNDni is set. Its text comes from the translated
		 * pattern with the fixed 30-day count.
		 */
		protected LinearLayout linlaImaZamudoPlacilNadNDni;
		protected CynerioTextView txtImaZamudoPlacilNadNDni;
		protected CynerioTextView lblPovprecnaZamudaPriPlacilu12M;
		protected CynerioTextView txtPovprecnaZamudaPriPlacilu12M;
		
		// xxxx PROMET YTD
		protected CynerioTextView lblFIN_Promet;	// Promet
		protected CynerioTextView lblZnesekPrometaYTD;
		protected CynerioTextView txtZnesekPrometaYTD;
		/**
		 * Its caption is written in ToScreen, and its value is the previous year's YTD turnover
		 * from mPPFinancni.
		 */
		protected CynerioTextView lblZnesekPrometaYTDLani;
		protected CynerioTextView txtZnesekPrometaYTDLani;
		protected CynerioTextView lblIndexPrometYTD;// Index rasti
		protected CynerioTextView txtIndexPrometYTD;
		protected ImageView imgIndexPrometYTD;
		
		
		// xxxx ANALITIKA PROMETA
		protected CynerioTextView lblFIN_PrometAnalitika;
		/**
		 * The two period toggles. Their colors always show which of blnJe3M's states is active
		 * after each redraw.
		 */
		protected CynerioTextView lblFIN_PrometAnalitika_3M;
		protected CynerioTextView lblFIN_PrometAnalitika_12M;
		protected CynerioTextView lblVrednostPrometa;
		protected CynerioTextView txtVrednostPrometa;
		protected CynerioTextView lblVrednostRVC;
		protected CynerioTextView txtVrednostRVC;
		protected CynerioTextView lblVrednostGP;
		protected CynerioTextView txtVrednostGP;
		protected CynerioTextView lblSteviloNarocil;
		protected CynerioTextView txtSteviloNarocil;
		protected CynerioTextView lblSteviloPostavkNarocil;
		protected CynerioTextView txtSteviloPostavkNarocil;
		protected CynerioTextView lblSteviloObiskov;
		protected CynerioTextView txtSteviloObiskov;
		protected CynerioTextView lblSteviloArtikov;
		protected CynerioTextView txtSteviloArtikov;
		
	
		// xxxx BISNODE
		protected CynerioTextView lblFIN_Bisnode;		// header
		protected CynerioTextView lblBonitetnaOcena;
		protected CynerioTextView lblPrihodki;
		protected CynerioTextView lblDobicek;
		protected CynerioTextView lblPlacilniIndex;
		protected CynerioTextView lblKreditniLimit;
		/**
		 * Value views for the credit-rating block. A value is written only when its source is
		 * non-zero or non-null.
		 */
		protected CynerioTextView txtBonitetnaOcena;
		protected CynerioTextView txtPrihodki;
		protected CynerioTextView txtDobicek;
		protected CynerioTextView txtPlacilniIndex;
		protected CynerioTextView txtKreditniLimit;
		protected ImageView imgIndexPrihodki;
		protected ImageView imgIndexDobicek;
		protected ImageView imgIndexPlacilniIndex;
		protected ImageView imgIndexKreditniLimit;
		
		
		/**
		 * Bucket detail panels filled by locDrawOdprtePostavke. GONE means not drawn or collapsed;
		 * VISIBLE means rows are drawn and the details listener is attached.
		 */
		protected LinearLayout linla0Do30Details;
		protected LinearLayout linla30Do60Details;
		protected LinearLayout linla60Do90Details;
		protected LinearLayout linlaNad90Details;
		protected LinearLayout linlaNezapadloDetails;
		}

}
