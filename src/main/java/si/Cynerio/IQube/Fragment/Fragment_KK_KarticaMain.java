/*
 * Shows a customer card screen for one business partner: sales totals, open receivables in five
 * age buckets, blocking status, sales class and a history line graph. The fragment asks the shared
 * web service for the card through getAnalysData(), and the listener installed in
 * RegisterListener() hands the reply to showAnalysData(), which fills the views, sorts the graph
 * rows and draws the graph. Lifecycle order matters: onAttach takes the host as listener,
 * onCreateView binds the views, onActivityCreated prepares formats, colours and graph columns, and
 * onResume registers the listener, requests data and sets mInit. Setters called by the host
 * refetch only while mInit is true, and clicks are forwarded to the host through
 * OnFragment_KK_KarticaMainEvents.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaPartnerjevZaAgenta;
import si.Cynerio.IQube.Data.DSOAnalys_OdprtePostavke;
import si.Cynerio.IQube.Data.DSOAnalys_PRProdajniRazredPP;
import si.Cynerio.IQube.Data.DSOResult_KarticaKupca;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.View.CynerioTextView;

/**
 * Fragment that owns the card views and the last reply in mResult. All data arrives asynchronously
 * through the web service listener, so every view update happens in showAnalysData and never
 * directly in the setters.
 */
public class Fragment_KK_KarticaMain  extends Fragment {
	
	/**
	 * Callbacks the hosting activity must implement, because onAttach casts the activity to this
	 * type and throws if the cast fails. Each method is fired from one of the click listeners
	 * below, carrying mPPId, mPPNaziv or the current mResult as needed.
	 */
	public interface OnFragment_KK_KarticaMainEvents {
		public void OnFragment_KK_KarticaMainEvents_OnPartnerSelected(int partnerID, String partnerNaziv);
        public void OnFragment_KK_KarticaMainEvents_onSteviloMesecevKartica();
        public void OnFragment_KK_KarticaMainEvents_onPartnerKontakti(int partnerID);
		public void OnFragment_KK_KarticaMainEvents_onPartnerNedobavljeno(int partnerID);
		public void OnFragment_KK_KarticaMainEvents_onPartnerGraf(int partnerID, String partnerSifra);
		public void OnFragment_KK_KarticaMainEvents_onPartnerAntiKartica(int partnerID);
		/**
		 * Receives the new value of mKazemPrejemnika after the initials badge is tapped, before
		 * the fragment refetches the card with that flag.
		 */
		public void OnFragment_KK_KarticaMainEvents_OnKupecPrjemnikSwitch(boolean kazemPrejemnika);
		public void OnFragment_KK_KarticaMainEvents_onPartnerArtikliVDejavnosti(int _partnerID);
		public void OnFragment_KK_KarticaMainEvents_onPartnerArtikli(int _partnerID);
		public void OnFragment_KK_KarticaMainEvents_onPartnerCeneArtiklov(int _partnerID, String _partnerNaziv);
		public void OnFragment_KK_KarticaMainEvents_PrejemnikObiskiDetail (int _partnerID);
		public void OnFragment_KK_KarticaMainEvents_PRProdajnaRazvrstitevDetal(DSOAnalys_PRProdajniRazredPP PRProdajniRazredDetal);
		public void OnFragment_KK_KarticaMainEvents_PPFinancniDetails(DSOResult_KarticaKupca mResult);
		/**
		 * Receives the whole open-items list plus the bucket letter "A" to "E" taken from the tag
		 * of the clicked detail layout, so the host must filter by Rang itself.
		 */
		public void OnFragment_KK_KarticaMainEvents_onOdprtePostavkeDetails(ArrayList<DSOAnalys_OdprtePostavke> OdprtePostavke, String strRang);
		public void OnFragment_KK_KarticaMainEvents_ProdajniRegal(DSOResult_KarticaKupca mResult, int _partnerID, String _partnerNaziv);
	}
	
	/**
	 * Host activity cast in onAttach; the click handlers call it without a null check and rely on
	 * their catch blocks if it is missing.
	 */
	private OnFragment_KK_KarticaMainEvents mListener;
	/**
	 * Last successful reply; stays null until the first OnSuccess without errors, and an error
	 * reply keeps the previous value.
	 */
	private DSOResult_KarticaKupca mResult = null;
	private LayoutInflater mInflater;
	/**
	 * Partner id of the card. The -1 default keeps getAnalysData from sending any request until a
	 * positive id is supplied.
	 */
	private int mPPId = -1;
	private String mPPNaziv = "";
	/**
	 * Id and name of the partner shown in the "(K)" line of the header when the receiver view is
	 * active.
	 */
	private int mPPKupecID = -1;
	private String mPPKupecNaziv = "";
	private String mAgentNaziv = "";
	/**
	 * Address taken from the last reply, used to build the navigation query in ocl_ShowAddress. It
	 * only changes when the reply has a non-empty address, so an empty one keeps the previous
	 * value.
	 */
	private String mPPNaslov = "";
	LinearLayout linlaHeaderProgress;
	/**
	 * True between onResume and the next onSaveInstanceState or onDestroyView. The setters use it
	 * to decide whether to request data now or leave it to onResume.
	 */
	private	boolean mInit = false;
	/**
	 * Selects which side of the partner pair is shown: true shows "P" with the buyer in the contra
	 * line, false shows "K" with the receiver. It is sent with each request and toggled by the
	 * initials badge.
	 */
	private boolean mKazemPrejemnika = true;
	/**
	 * Turns on the sales-rack row for a few company ids. It is only ever set to true, never reset.
	 */
	private boolean mblnKazemProdajneRegale = false;
	/**
	 * Format for all dates on the card, for example a day-month-year value shown as
	 * 05.03.2024-style text.
	 */
	SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");
	LinearLayout linlaGraph;
	/**
	 * Two-decimal number format with grouping, configured in onActivityCreated; with an English
	 * locale 1234.5 becomes "1,234.50", while other locales change the separators.
	 */
	NumberFormat dformat2 = NumberFormat.getInstance();
	/**
	 * Four-decimal variant set up the same way as dformat2.
	 */
	NumberFormat dformat4 = NumberFormat.getInstance();
	/**
	 * Months of history requested from the server; also picks the wording in
	 * setLabelProdajaMesecev.
	 */
	private int mSteviloMesecevKK = 12; /* privzeto je 12 za 12 mesecev */
	private GraphView mGraph;
	private ArrayList<DSOTableColumns> mSelectedColumns;
	/**
	 * Palette for graph lines, filled in onActivityCreated with 19 colours: the main colour, then
	 * nine first shades and nine second shades. locShowGraph picks entry n for the n-th series and
	 * falls back to cyan once the list runs out.
	 */
	private ArrayList<Integer>		   mColorsForGraphSeries = new ArrayList<Integer>();
    private ApplicationSingletonClass	asc;


	/**
	 * Pairs a line series with a key so locShowGraph can collect the value series and the optional
	 * trend series in one list before adding them to the graph.
	 */
	public class cgwSeries{
		public LineGraphSeries gwSeries;
		public String Key;
		
		public cgwSeries() {};
		public cgwSeries(String _key, LineGraphSeries _gwseries) {
			Key = _key;
			gwSeries = _gwseries;
		}
	}
	
	/**
	 * Single holder created with the fragment; onCreateView fills its view references, so
	 * showAnalysData can run only after the view exists.
	 */
	private cparHolder_KK_KarticaMain_View mHolder = new cparHolder_KK_KarticaMain_View();
	/**
	 * Plain container of view references found in onCreateView. The fragment reads and writes its
	 * fields directly.
	 */
	public static class cparHolder_KK_KarticaMain_View 
	{
		protected TextView txtPPNaziv;
		protected TextView txtPPKontra;
		protected TextView txtPPNaslov;
		protected TextView txtInitials;
		protected TextView txtPP_Agent;
		protected TextView txtVrednost;
		protected TextView txtRabat;
		protected TextView txtDobropisi;
		protected TextView txtInterniDobropisi;
		protected TextView txtStProdaj;
		protected TextView txtStDobropisov;
		protected TextView txtStArtiklovNaOdpremo;
		protected TextView txtDatumZadnjiDogodek;
		protected TextView txtPovprecnaVrednostRacuna;
		protected TableRow tblrow_PPKomentar;
		protected TextView lblPPKomentar;
		protected TableLayout rowProdaja;
		protected TableRow tblrow_JeNaBlokListi;
		protected TextView lblJeNaBlokListi;
		protected TextView txtContacts;
		/* TRR */
		protected TableRow tableRowTRR;
		protected TextView txtStatus_TRR;
		protected TextView txtTRR_DatumZadnjeBlokade;
		protected LinearLayout linlaJeBilaBlokiranTRR;

		protected LinearLayout linlaProdajniRegal;
		protected TextView txtProdajniRegal;
		protected TextView lblProdajniRegal;
				
		/* Odprte postavke */
		protected ImageView imgShowOnMap;
		protected TextView lblNad90;
		protected TextView lbl60Do90;
		protected TextView lbl30Do60;
		protected TextView lbl0Do30;
		protected TextView lblNezapadlo;
		protected TextView txtnad90;
		protected TextView txt61_90;
		protected TextView txt31_60;
		protected TextView txt0_30;
		protected TextView txtNezapadlo;
		protected TextView txtSkupajZapadlo;
		protected TextView txtSkupajDolg;
		protected TextView txtNedobavljeno;
		
		/**
		 * Set from the reply's PPID at the end of showAnalysData.
		 */
		public int ArtikelID;
		protected LinearLayout linlaNad90Details;
		protected LinearLayout linla60Do90Details;
		protected LinearLayout linla30Do60Details;
		protected LinearLayout linla0Do30Details;
		protected LinearLayout linlaNezapadloDetails;
		protected LinearLayout linlaSkupajZapadlo;
		protected LinearLayout linlaSkupajDolg;
		protected LinearLayout linlaNedobavljeno;
		protected LinearLayout linlaArtikli;
		protected LinearLayout linlaArtikliVDejavnosti;
		protected LinearLayout linlaAntiKartica;
		protected LinearLayout linlaCenaZaloga;
		protected LinearLayout linlaContacts;
		protected LinearLayout linlaPP;
		protected TextView		lblFinancniPodatki;		
		
		/* ProdajniRazred */
		protected LinearLayout	linla_PR_General;
		protected LinearLayout	linla_PR_Obiski;
		protected LinearLayout	linla_PR_Razvrstitev;
		protected TextView		txt_PR_Razred;
		protected TextView		lbl_PR_Header;
		protected TextView		txt_PR_VrednostTrenutna;
		protected TextView		txt_PR_NaslednjiCez;
		protected TextView		txt_PR_ZadnjiObisk;
		protected TextView		txt_PR_NaslednjiObisk;
		protected TextView		txt_PR_Obisk;
		protected TextView		txt_PR_MejaDO;
		protected TextView		txt_PR_MejaOD;
		protected TextView		lbl_PR_NaslednjiCez;
		protected ProgressBar 	pb_PR_Rank;
		protected TextView		lbl_PR_NaslednjiObisk;
		protected TextView		lbl_PR_Obisk;
		protected TextView		lbl_PR_ZadnjiObisk;
		
		protected TextView		lblProdajaNMesecev;
		
		/* ButtonTexts */
		protected TextView		txtButtonNedobavljeno;
		protected TextView		txtButtonArtikli;
		protected TextView		txtButtonArtiklivDejavnosti;
		protected TextView		txtButtonAntiKartica;
		protected TextView		txtButtonCenaZaloga;
		protected TextView		lblContacts;
		protected TextView		lblVrednostProdaje;
	}

	/**
	 * Updates the month count and the label at once; a new request goes out only when the fragment
	 * is resumed, otherwise onResume fetches with the new value.
	 */
	public void setSteviloMesecevKK(int _SteviloMesecev)
	{
		mSteviloMesecevKK = _SteviloMesecev;
		setLabelProdajaMesecev();
		if (mInit)
			getAnalysData();
	}
	
	/**
	 * Stores partner, buyer and agent data from the host and decides whether the card must be
	 * reloaded. A reload is needed when the month count changed, the partner id changed, no reply
	 * exists yet, or the stored reply belongs to another partner. Example: with mResult for
	 * partner 15 and a call with id 15 and the same months, nothing is fetched; with id 16 a
	 * request is sent.
	 */
	public void setData(int _SteviloMesecev, String partnerNaziv, int partnerID, String kupecNaziv, int kupecID, String agentNaziv, boolean kazemPrejemnika)
	{
        // Starts as true only when the requested month range differs from the current one.
        boolean mFetchData = false;
		if (mSteviloMesecevKK != _SteviloMesecev)
			mFetchData = true;
		
		mSteviloMesecevKK = _SteviloMesecev;
		mPPNaziv = partnerNaziv;
		mAgentNaziv = agentNaziv;
		mPPKupecID = kupecID;
		mPPKupecNaziv = kupecNaziv;
		// Refreshes the heading text right away, because the months value may have changed even if
		// no fetch follows.
		setLabelProdajaMesecev();

		mKazemPrejemnika = kazemPrejemnika;
		
		// Before onResume every branch only stores the id, since onResume will fetch anyway.
		if (mInit)
		{
			if (mPPId == partnerID)
			{
				if (mResult != null)
				{
					// The reply already matches this partner, so the current card is kept and no
					// fetch is needed.
					if (mResult.KarticaKupca.PPID == mPPId)
					{
						mPPId = partnerID;
					}
					else
					{
						mPPId = partnerID;
						mFetchData = true;
					}
				}
				else
				{
					mPPId = partnerID;	
					mFetchData = true;
				}
			}
			else
			{
				mPPId = partnerID;
				mFetchData = true;
			}
		}			
		else
		{
			mPPId = partnerID;
			mFetchData = true;
		}

		// Fetching is still skipped while the fragment is not resumed, even when a change was
		// detected.
		if (mFetchData)
			if (mInit)
				getAnalysData();
	}
	
	/**
	 * Trims the name; a null value would throw here, so the caller must pass a string.
	 */
	public void setPartnerNaziv(String value)
	{
        mPPNaziv = value.trim();
	}

	public void setAgentNaziv(String value)
	{
        mAgentNaziv = value.trim();
	}

	/**
	 * Same reuse rule as setData but for the id alone: it returns early only when resumed, the id
	 * is unchanged and the stored reply has the same PPID; otherwise a resumed fragment refetches.
	 */
	public void setPartnerID(int partnerID)
	{
		if (mInit)
		{
			if (mPPId == partnerID)
			{
				if (mResult != null)
				{
					if (mResult.KarticaKupca.PPID == mPPId)
					{
						mPPId = partnerID;
						return;
					}
				}
			}
		
			mPPId = partnerID;
			getAnalysData();
		}
		else
			mPPId = partnerID;
	}

	/**
	 * Runs after onCreateView, so the holder views already exist when the header text is set here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The singleton may already have been fetched in onCreateView; it is looked up only once.
		if (asc == null) {
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}

		// Both formats use fixed fraction digits, so every amount on the card has the same number
		// of decimals.
		dformat2.setGroupingUsed(true);
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);
		
		dformat4.setGroupingUsed(true);
		dformat4.setMaximumFractionDigits(4);
		dformat4.setMinimumFractionDigits(4);
		
		// Cleared first so the palette does not grow when the fragment's activity is created
		// again.
		mColorsForGraphSeries.clear();
		/* MAIN */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.Graph_maincolor_line)));
		/* Green */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_green_1)));
		/* Orange */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_orange_1)));
		/* Violet */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_violet_1)));
		/* Blue */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_blue_1)));
		/* Red */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_red_1)));
		/* Yellow */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_yellow_1)));
		/* Turquoise */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_turquoise_1)));
		/* dimGreen */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_green_dimm_1)));
		/* Gray */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_gray_1)));
		
		
		/* Second */		
		/* Green */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_green_2)));
		/* Orange */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_orange_2)));
		/* Violet */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_violet_2)));
		/* Blue */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_blue_2)));
		/* Red */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_red_2)));
		/* Yellow */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_yellow_2)));
		/* Turquoise */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_turquoise_2)));
		/* Gray */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_gray_2)));
		/* dimGreen */
		mColorsForGraphSeries.add(Integer.valueOf(getResources().getColor(R.color.graph_green_dimm_2)));
		
		
		// Selects exactly the column with id VrednostProdajePoNetoCeni (if present) and clears all
		// others, so locShowGraph draws one value series and, with one column selected, also the
		// trend line.
		mSelectedColumns = DSOAnalys_AnalizaPartnerjevZaAgenta.getTableColumns();
		for(int i = 0; i < mSelectedColumns.size();i++)
		{
			if (mSelectedColumns.get(i).getColumnID().equalsIgnoreCase("VrednostProdajePoNetoCeni"))
			{
				mSelectedColumns.get(i).setIsSelected(true);
				mSelectedColumns.get(i).setColumnDisplayName(asc.getTranslatableText().getTranslatedText("Prodaja"));
			}					
			else
				mSelectedColumns.get(i).setIsSelected(false);
		}
		
        // Shows the name and ids passed by the host before the first reply arrives; any exception
        // here is only printed.
        try {
    		mHolder.txtPPNaziv.setText(mPPNaziv.trim() + " (" + Integer.toString(mPPId) + ")");
            mHolder.txtPPKontra.setText("(K) " + mPPKupecNaziv.trim() + " (" + Integer.toString(mPPKupecID) + ")");
    		mHolder.txtPP_Agent.setText(mAgentNaziv);
        } catch (Exception ex){ex.printStackTrace();}

		// Repeats the company check from onCreateView; at this point the rack label and visibility
		// have already been chosen there.
		if (asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("26") ||
				asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("3") ||
				asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("2"))
			mblnKazemProdajneRegale = true;
    }
	
	/**
	 * Requires the host activity to implement the callback interface; otherwise the
	 * ClassCastException is rethrown with a clearer message.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mListener = (OnFragment_KK_KarticaMainEvents)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragment_KK_KarticaMainEvents");
		}
	}

	/**
	 * Inflates the card layout, binds every holder view, attaches all click listeners and sets the
	 * translated label texts. No data is shown yet; that happens when a reply reaches
	 * showAnalysData.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (asc == null) {
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		
		mInflater = inflater;
		final View mView = inflater.inflate(R.layout.view_karticakupca_main2,
				container, false);
		linlaHeaderProgress = (LinearLayout)mView.findViewById(R.id.linlaHeaderProgress);
		// The progress strip stays hidden until the web service reports OnStart.
		linlaHeaderProgress.setVisibility(View.GONE);
	
		mHolder.txtPPNaziv = (TextView)mView.findViewById(R.id.txtPPNaziv);
		mHolder.txtPPKontra = (TextView)mView.findViewById(R.id.txtPP_KontraPP);
		mHolder.txtPPNaslov = (TextView)mView.findViewById(R.id.txtPP_Naslov);
		mHolder.txtInitials = (TextView)mView.findViewById(R.id.txtPPInitials);
		mHolder.txtPP_Agent = (TextView)mView.findViewById(R.id.txtPP_Agent);
		mHolder.txtVrednost = (TextView)mView.findViewById(R.id.txtVrednost);
		mHolder.txtRabat = (TextView)mView.findViewById(R.id.txtRabat);
		mHolder.txtDobropisi = (TextView)mView.findViewById(R.id.txtDobropisi);		
		mHolder.txtInterniDobropisi = (TextView)mView.findViewById(R.id.txtVrednostInterniDobropisi);
		mHolder.txtStProdaj = (TextView)mView.findViewById(R.id.txtStProdaj);
		mHolder.txtStDobropisov = (TextView)mView.findViewById(R.id.txtStDobropisov);
		mHolder.txtStArtiklovNaOdpremo = (TextView)mView.findViewById(R.id.txtStArtiklovNaOdpremo);
		mHolder.txtDatumZadnjiDogodek = (TextView)mView.findViewById(R.id.txtDatumZadnjiDogodek);
		mHolder.lblPPKomentar = (TextView)mView.findViewById(R.id.lblPPKomentar);
		mHolder.tblrow_JeNaBlokListi = (TableRow)mView.findViewById(R.id.tblrow_JeNaBlokListi);
		mHolder.tblrow_PPKomentar = (TableRow)mView.findViewById(R.id.tblrow_PPKomentar);
		mHolder.lblJeNaBlokListi = (TextView)mView.findViewById(R.id.lblJeNaBlokListi);
		/* TRR */
		mHolder.tableRowTRR = (TableRow)mView.findViewById(R.id.tableRowTRR);
		mHolder.txtStatus_TRR = (TextView)mView.findViewById(R.id.txtStatus_TRR);
		mHolder.txtTRR_DatumZadnjeBlokade = (TextView)mView.findViewById(R.id.txtTRR_DatumZadnjeBlokade);
		mHolder.linlaJeBilaBlokiranTRR = (LinearLayout)mView.findViewById(R.id.linlaJeBilaBlokiranTRR);
		/* Odprte postavke */
		mHolder.txtnad90 = (TextView)mView.findViewById(R.id.txtnad90);
		mHolder.txt61_90 = (TextView)mView.findViewById(R.id.txt61_90);
		mHolder.txt31_60 = (TextView)mView.findViewById(R.id.txt31_60);
		mHolder.txt0_30 = (TextView)mView.findViewById(R.id.txt0_30);
		mHolder.txtNezapadlo = (TextView)mView.findViewById(R.id.txtNezapadlo);
		mHolder.txtSkupajZapadlo = (TextView)mView.findViewById(R.id.txtSkupajZapadlo);		
		mHolder.txtSkupajDolg = (TextView)mView.findViewById(R.id.txtSkupajDolg);
		mHolder.txtNedobavljeno = (TextView)mView.findViewById(R.id.txtNedobavljeno);
		mHolder.txtPovprecnaVrednostRacuna = (TextView)mView.findViewById(R.id.txtPovprecnaVrednostRacuna);
		mHolder.linlaNedobavljeno = (LinearLayout)mView.findViewById(R.id.linlaNedobavljeno);		
		mHolder.linlaArtikli = (LinearLayout)mView.findViewById(R.id.linlaArtikli);
		mHolder.linlaArtikliVDejavnosti = (LinearLayout)mView.findViewById(R.id.linlaDejavnostArtikli);
		mHolder.linlaAntiKartica = (LinearLayout)mView.findViewById(R.id.linlaAntiKartica);
        mHolder.linlaCenaZaloga = (LinearLayout)mView.findViewById(R.id.linlaCenaZalga);
        mHolder.linlaPP = (LinearLayout)mView.findViewById(R.id.linlaPP);
        mHolder.lblFinancniPodatki = (TextView)mView.findViewById(R.id.lblKK_ProdajaZadnjihMesecev);
        mHolder.lblVrednostProdaje = (TextView)mView.findViewById(R.id.lblVrednostProdaje);
		mHolder.txtButtonNedobavljeno = (TextView)mView.findViewById(R.id.lblNedobavljeno);
		mHolder.txtButtonArtikli = (TextView)mView.findViewById(R.id.lblArtikli);
		mHolder.txtButtonArtiklivDejavnosti = (TextView)mView.findViewById(R.id.lblDejavnostArtikli);
		mHolder.txtButtonAntiKartica = (TextView)mView.findViewById(R.id.lblAntiKartica);
		mHolder.txtButtonCenaZaloga = (TextView)mView.findViewById(R.id.lblCenaZaloga);
		mHolder.linlaContacts = (LinearLayout)mView.findViewById(R.id.linlaContacts);
		mHolder.lblContacts = (TextView)mView.findViewById(R.id.lblContacts);
		mHolder.txtContacts = (TextView)mView.findViewById(R.id.txtContacts);
		mHolder.imgShowOnMap = (ImageView)mView.findViewById(R.id.imgShowOnMap);
		// The map icon opens navigation to the address stored from the last reply.
		mHolder.imgShowOnMap.setOnClickListener(ocl_ShowAddress);
		mHolder.rowProdaja = (TableLayout)mView.findViewById(R.id.rowProdaja);
		// Tapping the sales block asks the host to let the user choose a different month count.
		mHolder.rowProdaja.setOnClickListener(ocl_KKSteviloMesecev);
		mHolder.linlaProdajniRegal = (LinearLayout)mView.findViewById(R.id.linlaProdajniRegal);
		mHolder.lblProdajniRegal = (TextView)mView.findViewById(R.id.lblProdajniRegal);
		mHolder.txtProdajniRegal = (TextView)mView.findViewById(R.id.txtProdajniRegal);
		
		/* OnCkick */
		mHolder.linlaNedobavljeno.setOnClickListener(ocl_Nedobavljeno);
		mHolder.linlaArtikli.setOnClickListener(ocl_Artikli);
		mHolder.linlaArtikliVDejavnosti.setOnClickListener(ocl_DejavnostArtikli);
		mHolder.linlaAntiKartica.setOnClickListener(ocl_AntiKartica);
		mHolder.linlaCenaZaloga.setOnClickListener(ocl_CenaZaloga);
		
		/* ProdajniRazred */
		mHolder.lbl_PR_Header = (TextView)mView.findViewById(R.id.lblKK_ProdajnaRazvrstitev);
		mHolder.lbl_PR_NaslednjiCez = (TextView)mView.findViewById(R.id.lblProdajnaRazvrstitev_DoNaslednjegaRazreda);
		mHolder.lbl_PR_NaslednjiObisk = (TextView)mView.findViewById(R.id.lblProdajnaRazvrstitev_NaslednjiObisk);
		mHolder.lbl_PR_Obisk = (TextView)mView.findViewById(R.id.lblProdajnaRazvrstitev_Obisk);
		mHolder.lbl_PR_ZadnjiObisk = (TextView)mView.findViewById(R.id.lblProdajnaRazvrstitev_ZadnjiObisk);
		mHolder.txt_PR_MejaDO = (TextView)mView.findViewById(R.id.lblProdajniRazred_MejaDO);
		mHolder.txt_PR_MejaOD = (TextView)mView.findViewById(R.id.lblProdajniRazred_MejaOD);
		mHolder.txt_PR_NaslednjiCez = (TextView)mView.findViewById(R.id.txtProdajnaRazvrstitev_DoNaslednjegaRazreda);
		mHolder.txt_PR_NaslednjiObisk = (TextView)mView.findViewById(R.id.txtProdajnaRazvrstitev_NaslednjiObisk);
		mHolder.txt_PR_Obisk = (TextView)mView.findViewById(R.id.txtProdajnaRazvrstitev_Obisk);
		mHolder.txt_PR_VrednostTrenutna = (TextView)mView.findViewById(R.id.lblProdajniRazred_TrenutnaVrednost);
		mHolder.txt_PR_ZadnjiObisk = (TextView)mView.findViewById(R.id.txtProdajnaRazvrstitev_ZadniObisk);
		mHolder.txt_PR_Razred = (TextView)mView.findViewById(R.id.lblProdajniRazred);
		mHolder.linla_PR_General = (LinearLayout)mView.findViewById(R.id.linla_ProdajnaRazvrstitevGeneral);
		mHolder.linla_PR_Razvrstitev = (LinearLayout)mView.findViewById(R.id.linlaProdajnaRazvrstitev);
		mHolder.linla_PR_Obiski = (LinearLayout)mView.findViewById(R.id.linlaObisk);
		mHolder.pb_PR_Rank = (ProgressBar)mView.findViewById(R.id.progressBarProdajnaRazvrstitev);
		
		
		
		mHolder.lbl_PR_Header.setText(asc.getTranslatableText().getTranslatedText("Prodajna razvrstitev"));
		mHolder.lbl_PR_NaslednjiCez.setText(asc.getTranslatableText().getTranslatedText("Naslednji razred čez"));
		mHolder.lbl_PR_NaslednjiObisk.setText(asc.getTranslatableText().getTranslatedText("Naslednji obisk"));
		mHolder.lbl_PR_Obisk.setText(asc.getTranslatableText().getTranslatedText("Obisk"));
		mHolder.lbl_PR_ZadnjiObisk.setText(asc.getTranslatableText().getTranslatedText("Zadnji obisk"));
		mHolder.linla_PR_Razvrstitev.setOnClickListener(ocl_ProdajniRazred);
		mHolder.linla_PR_Obiski.setOnClickListener(ocl_Obiski);
		
		/* OdprtePostavke */
		mHolder.lblNad90 = (TextView)mView.findViewById(R.id.lblnad90);
		mHolder.lbl60Do90 = (TextView)mView.findViewById(R.id.lbl61_90);
		mHolder.lbl30Do60 = (TextView)mView.findViewById(R.id.lbl31_60);
		mHolder.lbl0Do30 = (TextView)mView.findViewById(R.id.lbl0_30);
		mHolder.lblNezapadlo = (TextView)mView.findViewById(R.id.lblNezapadlo);
		
		mHolder.lblNad90.setOnClickListener(ocl_Nad90);
		mHolder.lbl60Do90.setOnClickListener(ocl_60Do90);
		mHolder.lbl30Do60.setOnClickListener(ocl_30Do60);
		mHolder.lbl0Do30.setOnClickListener(ocl_0Do30);
		mHolder.lblNezapadlo.setOnClickListener(ocl_Nezapadlo);
		// Each bucket's detail list starts hidden; the bucket label click toggles it through
		// locDrawOdprtePostavke.
		mHolder.linlaNad90Details = (LinearLayout)mView.findViewById(R.id.linlaNad90_Details);
		mHolder.linlaNad90Details.setVisibility(View.GONE);
		mHolder.linla60Do90Details = (LinearLayout)mView.findViewById(R.id.linla60Do90_Details);
		mHolder.linla60Do90Details.setVisibility(View.GONE);
		mHolder.linla30Do60Details = (LinearLayout)mView.findViewById(R.id.linla30Do60_Details);
		mHolder.linla30Do60Details.setVisibility(View.GONE);
		mHolder.linla0Do30Details = (LinearLayout)mView.findViewById(R.id.linla0Do30_Details);
		mHolder.linla0Do30Details.setVisibility(View.GONE);
		mHolder.linlaNezapadloDetails = (LinearLayout)mView.findViewById(R.id.linlaNezapadlo_Details);
		mHolder.linlaNezapadloDetails.setVisibility(View.GONE);
		
		// The tag carries the bucket letter that ocl_OdprtePostavkeDetails sends to the host: "E"
		// for 90+ days, "D" for 61-90, "C" for 31-60, "B" for 0-30 and "A" for not yet due,
		// matching the letters used by the label clicks.
		mHolder.linlaNad90Details.setTag("E");
		mHolder.linlaNad90Details.setOnClickListener(ocl_OdprtePostavkeDetails);
		mHolder.linla60Do90Details.setTag("D");
		mHolder.linla60Do90Details.setOnClickListener(ocl_OdprtePostavkeDetails);
		mHolder.linla30Do60Details.setTag("C");
		mHolder.linla30Do60Details.setOnClickListener(ocl_OdprtePostavkeDetails);
		mHolder.linla0Do30Details.setTag("B");
		mHolder.linla0Do30Details.setOnClickListener(ocl_OdprtePostavkeDetails);
		mHolder.linlaNezapadloDetails.setTag("A");
		mHolder.linlaNezapadloDetails.setOnClickListener(ocl_OdprtePostavkeDetails);
		
		/* Odprtepostavke */
		mHolder.linlaSkupajZapadlo = (LinearLayout)mView.findViewById(R.id.linlaSkupajZapadlo);
		mHolder.linlaSkupajDolg = (LinearLayout)mView.findViewById(R.id.linlaSkupajDolg);
		// These layouts may be missing from the layout file, so the listener is attached only when
		// found; both open the financial details for the whole reply.
		if (mHolder.linlaSkupajDolg != null)
			mHolder.linlaSkupajDolg.setOnClickListener(ocl_PPFinancniDetails);
		if (mHolder.linlaSkupajZapadlo != null)
			mHolder.linlaSkupajZapadlo.setOnClickListener(ocl_PPFinancniDetails);
		
		// Same view as lblFinancniPodatki; the fixed 12-month text set next is replaced by
		// setLabelProdajaMesecev in onResume.
		mHolder.lblProdajaNMesecev = (TextView)mView.findViewById(R.id.lblKK_ProdajaZadnjihMesecev);
		
		((TextView)mView.findViewById(R.id.lblKK_ProdajaZadnjihMesecev)).setText(asc.getTranslatableText().getTranslatedText("Prodaja zadnjih 12 mesecev"));
		((TextView)mView.findViewById(R.id.lblVrednostProdaje)).setText(asc.getTranslatableText().getTranslatedText("Prodaja"));
		((TextView)mView.findViewById(R.id.lblRabat)).setText(asc.getTranslatableText().getTranslatedText("Rabat"));
		((TextView)mView.findViewById(R.id.lblDobropisi)).setText(asc.getTranslatableText().getTranslatedText("Dobropisi"));
		((TextView)mView.findViewById(R.id.lblVrednostInterniDobropisi)).setText(asc.getTranslatableText().getTranslatedText("Interni dobropisi"));
		((TextView)mView.findViewById(R.id.lblStProdaj)).setText(asc.getTranslatableText().getTranslatedText("Št. prodaj"));
		((TextView)mView.findViewById(R.id.lblStDobropisov)).setText(asc.getTranslatableText().getTranslatedText("Št. dobropisov"));
		((TextView)mView.findViewById(R.id.lblStArtiklovNaOdpremo)).setText(asc.getTranslatableText().getTranslatedText("Št. artiklov na odpremo"));
		((TextView)mView.findViewById(R.id.lblPovprecnaVrednostRacuna)).setText(asc.getTranslatableText().getTranslatedText("Povp. vrednost računa"));
		((TextView)mView.findViewById(R.id.lblDatumZadnjiDogodek)).setText(asc.getTranslatableText().getTranslatedText("Zadnji dogodek"));
		((TextView)mView.findViewById(R.id.lblKK_FinancniPodatki)).setText(asc.getTranslatableText().getTranslatedText("Finančni podatki"));
		((TextView)mView.findViewById(R.id.lblJeNaBlokListi)).setText(asc.getTranslatableText().getTranslatedText("Partner je na blok listi."));
		((TextView)mView.findViewById(R.id.txtStatus_TRR)).setText(asc.getTranslatableText().getTranslatedText("TRR Blokiran"));
		((TextView)mView.findViewById(R.id.lblnad90)).setText(asc.getTranslatableText().getTranslatedText("90+ Dni"));
		((TextView)mView.findViewById(R.id.lbl61_90)).setText(asc.getTranslatableText().getTranslatedText("61 - 90 Dni"));
		((TextView)mView.findViewById(R.id.lbl31_60)).setText(asc.getTranslatableText().getTranslatedText("31 - 60 Dni"));
		((TextView)mView.findViewById(R.id.lbl0_30)).setText(asc.getTranslatableText().getTranslatedText("0 - 31 Dni"));
		((TextView)mView.findViewById(R.id.lblNezapadlo)).setText(asc.getTranslatableText().getTranslatedText("Nezapadlo"));
		((TextView)mView.findViewById(R.id.lblSkupajZapadlo)).setText(asc.getTranslatableText().getTranslatedText("Skupaj zapadlo"));
		((TextView)mView.findViewById(R.id.lblSkupajDolg)).setText(asc.getTranslatableText().getTranslatedText("Skupaj dolg"));
		((TextView)mView.findViewById(R.id.lblNedobavljeno)).setText(asc.getTranslatableText().getTranslatedText("Nedobavljeno"));
		((TextView)mView.findViewById(R.id.lblArtikli)).setText(asc.getTranslatableText().getTranslatedText("Kartica kupca"));
		((TextView)mView.findViewById(R.id.lblDejavnostArtikli)).setText(asc.getTranslatableText().getTranslatedText("Dejavnost artikli"));
		((TextView)mView.findViewById(R.id.lblAntiKartica)).setText(asc.getTranslatableText().getTranslatedText("Anti kartica"));
		((TextView)mView.findViewById(R.id.lblCenaZaloga)).setText(asc.getTranslatableText().getTranslatedText("Cena in zaloga"));
		if (mHolder.lblContacts != null)
			mHolder.lblContacts.setText(asc.getTranslatableText().getTranslatedText("Kontakti"));
		if (mHolder.linlaContacts != null)
			mHolder.linlaContacts.setOnClickListener(ocl_Contacts);
		
		// Enables the sales-rack row when the configured company id is one of three specific
		// values; the flag then decides the rack label and visibility below.
		if (asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("26") ||
				asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("3") || 
				asc.getUserConfiguration().getPodjetjeID().equalsIgnoreCase("2"))
			mblnKazemProdajneRegale = true;
		
		// The same row gets one of two translated captions depending on the company flag.
		if (mHolder.lblProdajniRegal != null)
		{
			if (mblnKazemProdajneRegale)
				mHolder.lblProdajniRegal.setText(asc.getTranslatableText().getTranslatedText("ORSY"));
			else
				mHolder.lblProdajniRegal.setText(asc.getTranslatableText().getTranslatedText("Prodajni regali"));
		}
		
		// The click listener is attached even when the row is hidden.
		if (mHolder.linlaProdajniRegal != null)
		{
			if (mblnKazemProdajneRegale)
				mHolder.linlaProdajniRegal.setVisibility(View.VISIBLE);
			else
				mHolder.linlaProdajniRegal.setVisibility(View.GONE);
			
			mHolder.linlaProdajniRegal.setOnClickListener(ocl_ProdajniRegal);
		}
		
		// The initials badge switches between buyer and receiver view.
		mHolder.txtInitials.setOnClickListener(ocl_ZamenjajKupcaPrejemnika);
		
		// The graph container receives a new GraphView on each reply, and clicks on either open
		// the host's graph screen.
		linlaGraph = (LinearLayout)mView.findViewById(R.id.linlaGraph);
		linlaGraph.setOnClickListener(ocl_PartnerGraf);
		
		return mView;
	}
	
	/* onResume */
	@Override
	public void onResume() {
		// Registers the reply listener before requesting data so the reply cannot arrive with no
		// listener set. mInit becomes true only afterwards, so setters called during this method
		// do not start a second request.
		super.onResume();
		RegisterListener();
		
		try {
			getAnalysData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setLabelProdajaMesecev();
		mInit = true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Clears the listener and mInit when state is saved, so a reply arriving while the
		// fragment is stopped does not touch its views; onResume registers again.
		super.onSaveInstanceState(outState);

		Log.w("Kartica kupca", "onSaveInstenceState");
		UnRegisterListener();
	}
	
	@Override
	public void onDestroyView(){
		// Also removes the listener when the view is destroyed, since the listener keeps
		// references to this fragment's views.
		super.onDestroyView();
		UnRegisterListener();
	}
	
	/**
	 * Toggles the detail list of one age bucket: a visible list is hidden, a hidden list is
	 * rebuilt from mResult.OdprtePostavke with the rows whose Rang equals the given letter,
	 * compared ignoring case. It expects mResult to be set by showAnalysData before a bucket label
	 * is clicked.
	 */
	private void locDrawOdprtePostavke(LinearLayout _linlaRang, String _rangCharacter)
	{
		if (_linlaRang.getVisibility() == View.GONE)
		{
			// The container is cleared, shown and given the legend row only when the first
			// matching row is found; a bucket with no matching rows stays hidden.
			boolean headerAdded = false; /* legendo vstavim pred prvo postavko izbranega ranga */
			View mLegendaView = null;
			
			if (mResult.OdprtePostavke != null)
				if (mResult.OdprtePostavke.size() > 0)
				{
					for (final DSOAnalys_OdprtePostavke z : mResult.OdprtePostavke)
					{
						if (z.Rang.equalsIgnoreCase(_rangCharacter))
						{
							if (!headerAdded)
							{
								headerAdded = true;
								_linlaRang.removeAllViews();
								_linlaRang.setVisibility(View.VISIBLE);

								// The inflater is taken again from the activity because the one
								// stored in onCreateView belongs to an earlier view pass.
								mInflater = getActivity().getLayoutInflater();
								mLegendaView = mInflater.inflate(R.layout.row_analysis_odprte_postavke_kk_legenda, null);
								_linlaRang.addView(mLegendaView);
								
								((TextView)mLegendaView.findViewById(R.id.lblTipZalogeNaziv)).setText(asc.getTranslatableText().getTranslatedText("Dokument"));
								((TextView)mLegendaView.findViewById(R.id.lblZaloga)).setText(asc.getTranslatableText().getTranslatedText("Dur"));
								((TextView)mLegendaView.findViewById(R.id.lblRezervirano)).setText(asc.getTranslatableText().getTranslatedText("Zapadlost"));
								((TextView)mLegendaView.findViewById(R.id.lblOdprtaNarocila)).setText(asc.getTranslatableText().getTranslatedText("Saldo"));
							}
							
							// One row per open item: document, document date, due date and
							// balance, the balance formatted with two decimals.
							View mView = mInflater.inflate(R.layout.row_analysis_odprte_postavke_kk, null);
							TextView txt = (CynerioTextView)mView.findViewById(R.id.txtTipZalogeNaziv);
							if (txt != null) {txt.setText(z.Dokument);}
							
							txt = (CynerioTextView)mView.findViewById(R.id.txtZaloga);
							if (txt != null) {txt.setText(mDateformat.format(z.DatumDUR));}
							
							txt = (CynerioTextView)mView.findViewById(R.id.txtRezervirano);
							if (txt != null) {txt.setText(mDateformat.format(z.DatumZapadlosti));}
							
							txt = (CynerioTextView)mView.findViewById(R.id.txtOdprtaNarocila);
							if (txt != null) {txt.setText(dformat2.format(z.Saldo));}
							
							_linlaRang.addView(mView);
						}						
					}
				}
		}
		else
		{
			_linlaRang.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Connects the fragment to the shared web service: OnStart shows the progress strip, OnSuccess
	 * hides it and renders the reply, OnError hides it and shows the message as a toast.
	 */
	private void 		RegisterListener()
	{
		asc.getWebService().setOnKarticaKupcaListener(new WebService.OnKarticaKupcaListener() {			
			@Override
			public void OnSuccess(DSOResult_KarticaKupca aResult)
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showAnalysData(aResult);
			}
			
			@Override
			public void OnStart(){
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int aErrorCode, String aMessage)
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(aMessage);
			}
		});		
	}
	
	/* OnCkick */
	private View.OnClickListener  ocl_ZamenjajKupcaPrejemnika = new OnClickListener() {
		
		// Flips between buyer and receiver view, tells the host the new value, then requests the
		// card again because the server returns different data for each view.
		@Override
		public void onClick(View arg0) {
			try
			{
				mKazemPrejemnika = !mKazemPrejemnika;
				/* Sporocim */
				if (mListener != null)
					mListener.OnFragment_KK_KarticaMainEvents_OnKupecPrjemnikSwitch(mKazemPrejemnika);
					
				getAnalysData();
			} catch (Exception e){e.printStackTrace();}
			
		}
	};
	
	
	private View.OnClickListener  ocl_OdprtePostavkeDetails = new OnClickListener() {
		
		// Sends the full open-items list and the clicked layout's tag letter to the host; nothing
		// is sent when the list is null or empty.
		@Override
		public void onClick(View arg0) {
			try {
				if (mResult.OdprtePostavke != null)
					if (mResult.OdprtePostavke.size() > 0)
					{
						String strRang = (String)arg0.getTag();
						mListener.OnFragment_KK_KarticaMainEvents_onOdprtePostavkeDetails(mResult.OdprtePostavke, strRang);
					}
			} catch (Exception e) {e.printStackTrace();}
		}
	};
	
	private OnClickListener ocl_PPFinancniDetails = new OnClickListener() {
		
		// Opens the host's financial details with the whole reply; clicks before the first reply
		// are ignored.
		@Override
		public void onClick(View v) {
			try{
				if (mResult != null)
					mListener.OnFragment_KK_KarticaMainEvents_PPFinancniDetails(mResult);
			} catch (Exception e){e.printStackTrace();}
		}
	};
	
	private OnClickListener ocl_Nad90 = new OnClickListener() {
		
		// 90+ days bucket, letter "E".
		@Override
		public void onClick(View arg0) {
			try{
				locDrawOdprtePostavke(mHolder.linlaNad90Details, "E");				
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	private OnClickListener ocl_60Do90 = new OnClickListener() {
		
		// 61-90 days bucket, letter "D".
		@Override
		public void onClick(View arg0) {
			try{
				locDrawOdprtePostavke(mHolder.linla60Do90Details, "D");				
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	private OnClickListener ocl_30Do60 = new OnClickListener() {
		
		// 31-60 days bucket, letter "C".
		@Override
		public void onClick(View arg0) {
			try{
				locDrawOdprtePostavke(mHolder.linla30Do60Details, "C");				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	private OnClickListener ocl_0Do30 = new OnClickListener() {
		
		// 0-30 days bucket, letter "B".
		@Override
		public void onClick(View arg0) {
			try{
				locDrawOdprtePostavke(mHolder.linla0Do30Details, "B");				
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	private OnClickListener ocl_Nezapadlo = new OnClickListener() {
		
		// Not-yet-due bucket, letter "A".
		@Override
		public void onClick(View arg0) {
			try{
				locDrawOdprtePostavke(mHolder.linlaNezapadloDetails, "A");				
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	private OnClickListener ocl_PartnerGraf = new OnClickListener() {
		
		// Passes the partner name in the parameter the interface calls partnerSifra.
		@Override
		public void onClick(View arg0) {
			try{			
				mListener.OnFragment_KK_KarticaMainEvents_onPartnerGraf(mPPId, mPPNaziv);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	private OnClickListener ocl_Nedobavljeno = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			try{			
				mListener.OnFragment_KK_KarticaMainEvents_onPartnerNedobavljeno(mPPId);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	
	private OnClickListener	ocl_Artikli = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			try{
				mListener.OnFragment_KK_KarticaMainEvents_onPartnerArtikli(mPPId);
			} catch (Exception e){e.printStackTrace();}
		}
	};
	
	
	private OnClickListener ocl_DejavnostArtikli = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try
			{
				mListener.OnFragment_KK_KarticaMainEvents_onPartnerArtikliVDejavnosti(mPPId);								
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	
	private OnClickListener ocl_AntiKartica = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try
			{
				mListener.OnFragment_KK_KarticaMainEvents_onPartnerAntiKartica(mPPId);								
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};

    private OnClickListener ocl_CenaZaloga = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            try{
                mListener.OnFragment_KK_KarticaMainEvents_onPartnerCeneArtiklov(mPPId, mPPNaziv);
            } catch (Exception e){e.printStackTrace();}
        }
    };


    private OnClickListener ocl_ShowAddress = new OnClickListener() {
		
		// Builds a navigation URI from the stored address and starts it with ACTION_VIEW. If no
		// installed app handles the scheme, startActivityForResult throws and the catch only
		// prints it.
		@Override
		public void onClick(View v) {
			try
			{
				Uri gmmIntentUri = Uri.parse("google.navigation:q=" + mPPNaslov);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				startActivityForResult(mapIntent, 0);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	private OnClickListener ocl_KKSteviloMesecev = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try
			{
				mListener.OnFragment_KK_KarticaMainEvents_onSteviloMesecevKartica();
			} catch (Exception e){e.printStackTrace();}
		}
	};

	private OnClickListener ocl_ProdajniRegal = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Sends the current reply, which may still be null before the first load, together
			// with the partner id and name.
			try
			{
				mListener.OnFragment_KK_KarticaMainEvents_ProdajniRegal(mResult, mPPId, mPPNaziv);
			} catch (Exception e){e.printStackTrace();}
			
		}
	};
	
	private OnClickListener ocl_Contacts = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try
			{
				mListener.OnFragment_KK_KarticaMainEvents_onPartnerKontakti(mPPId);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	private OnClickListener ocl_ProdajniRazred = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opens sales class details only when the reply contains sales class data.
			try{
			{
				if (mResult.ProdajniRazredPP != null)
					mListener.OnFragment_KK_KarticaMainEvents_PRProdajnaRazvrstitevDetal(mResult.ProdajniRazredPP);				
			}
			}catch (Exception ex){ex.printStackTrace();}
		}
	};
	
	private OnClickListener ocl_Obiski = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Uses the presence of sales class data as the condition but sends only the partner
			// id.
			try{
			{
				if (mResult.ProdajniRazredPP != null)
					mListener.OnFragment_KK_KarticaMainEvents_PrejemnikObiskiDetail(mPPId);
			}
			}catch (Exception ex){ex.printStackTrace();}
		}
	};
	
	/* POST */
	private void showAnalysData(DSOResult_KarticaKupca _result)
	{
		// Renders a server reply into the card. A reply flagged with errors only shows its message
		// and keeps the old mResult; otherwise it becomes mResult and fills the header, sales
		// totals, comment and block rows, blocked-account status, sales class, receivable buckets
		// and counters, then sorts and draws the graph. A null reply is ignored.
		if (_result != null)
		{
			if (_result.HasErrors)
			{
				showToastMessage(_result.ErrorMessage);
			}
			else
			{
				mResult = _result;
				if (mHolder != null)
				{					
					/* Header */
					mHolder.txtPPNaziv.setText(mResult.KarticaKupca.PPNaziv.trim() + " ("
							+ Integer.toString(mResult.KarticaKupca.PPID) +")");
					
					// "P" shows the receiver view with the buyer in the contra line; "K" shows the
					// buyer view with this partner and mPPId in the contra line.
					if (mKazemPrejemnika)
					{
						mHolder.txtInitials.setText("P");
						if (mPPKupecNaziv != null)
							mHolder.txtPPKontra.setText("(K)" + mPPKupecNaziv.trim() + " (" + Integer.toString(mPPKupecID) +")");
						else
							mHolder.txtPPKontra.setText("(K)" + mPPNaziv.trim() + " (" + Integer.toString(mPPKupecID) +")");
					}
					else
					{
						mHolder.txtInitials.setText("K");
						mHolder.txtPPKontra.setText("(P)" + mPPNaziv.trim() + " (" + Integer.toString(mPPId) +")");
					}
					
					// Only a non-empty address replaces the shown text and mPPNaslov, so an empty
					// one leaves the previous address in place.
					if (mResult.KarticaKupca.PPNaslov != null)
						if (!mResult.KarticaKupca.PPNaslov.equalsIgnoreCase(""))
							{
								mHolder.txtPPNaslov.setText(mResult.KarticaKupca.PPNaslov.trim());
								mPPNaslov = mResult.KarticaKupca.PPNaslov.trim();
							}
					mHolder.txtPP_Agent.setText(mAgentNaziv);
					mHolder.txtPP_Agent.setText(mResult.KarticaKupca.AgentNaziv);
					// Money values get the reply's currency id appended, for example 1234.5 with
					// ValutaID "EUR" shows "1,234.50 EUR" in an English locale.
					mHolder.txtVrednost.setText(dformat2.format(mResult.KarticaKupca.VrednostProdaje) + " " + mResult.KarticaKupca.ValutaID);
					mHolder.txtRabat.setText(dformat2.format(mResult.KarticaKupca.VrednostRabat) + " " + mResult.KarticaKupca.ValutaID);		
					mHolder.txtDobropisi.setText(dformat2.format(mResult.KarticaKupca.VrednostDobropis) + " " + mResult.KarticaKupca.ValutaID);
					mHolder.txtInterniDobropisi.setText(dformat2.format(mResult.KarticaKupca.VrednostInternihDobropisov) + " " + mResult.KarticaKupca.ValutaID);
					mHolder.txtStProdaj.setText(Integer.toString(mResult.KarticaKupca.SteviloProdaj));
					mHolder.txtStDobropisov.setText(Integer.toString(mResult.KarticaKupca.SteviloDobropisov)); 
					mHolder.txtStArtiklovNaOdpremo.setText(dformat2.format(mResult.KarticaKupca.PovprecnoSteviloArtiklovNaOdpremo));
					mHolder.txtPovprecnaVrednostRacuna.setText(dformat2.format(mResult.KarticaKupca.PovprecnaVrednostRacuna) + " " + mResult.KarticaKupca.ValutaID);
					
					// Dates before the fixed cutoff built in cal1 are shown as empty text; cal1
					// keeps the current time of day, because set(year, month, day) leaves the time
					// fields unchanged. compareTo > -1 means on or after the cutoff.
					try
					{
						Calendar cal1 = Calendar.getInstance();
						cal1.set(2000,0,0);
						Calendar cal2 = Calendar.getInstance();
						cal2.setTime(mResult.KarticaKupca.ZadnjiDogodek);
						
						if (cal2.compareTo(cal1) > -1)
							mHolder.txtDatumZadnjiDogodek.setText(mDateformat.format(mResult.KarticaKupca.ZadnjiDogodek));
						else
							mHolder.txtDatumZadnjiDogodek.setText("");
					}
					catch(Exception ex){ex.printStackTrace(); mHolder.txtDatumZadnjiDogodek.setText("");}
					
					
					// Only a null comment hides the row; an empty string still shows it.
					if (mResult.KarticaKupca.PPKomentar != null)
					{
						mHolder.tblrow_PPKomentar.setVisibility(View.VISIBLE);
						mHolder.lblPPKomentar.setText(mResult.KarticaKupca.PPKomentar);	
					}
					else
					{
						mHolder.tblrow_PPKomentar.setVisibility(View.GONE);
					}
					
					if (mResult.KarticaKupca.FJeNaBlokListi)
						mHolder.tblrow_JeNaBlokListi.setVisibility(View.VISIBLE);
					else
						mHolder.tblrow_JeNaBlokListi.setVisibility(View.GONE);		
					
					/* TRR */
					if (mResult.KarticaKupca.FTrrBlokiran)
					{
						mHolder.tableRowTRR.setVisibility(View.VISIBLE);
						mHolder.txtStatus_TRR.setText(asc.getTranslatableText().getTranslatedText("TRR Blokiran").toUpperCase());
					}
					else
					{
						mHolder.tableRowTRR.setVisibility(View.GONE);
						mHolder.txtStatus_TRR.setText("");
					}
					
					// An earlier block also forces the account row visible even when the account
					// is not blocked now; without one the line becomes INVISIBLE, so it still
					// takes its space.
					if (mResult.KarticaKupca.FImelBlokadoTRR)
					{
						mHolder.linlaJeBilaBlokiranTRR.setVisibility(View.VISIBLE);
						mHolder.tableRowTRR.setVisibility(View.VISIBLE);
						mHolder.txtTRR_DatumZadnjeBlokade.setText(asc.getTranslatableText().getTranslatedText("Zadnja blokada TRR: ").toUpperCase()  + mDateformat.format(mResult.KarticaKupca.FDatumBlokade));
					}
					else
					{
						mHolder.linlaJeBilaBlokiranTRR.setVisibility(View.INVISIBLE);
					}
					
					
					// The sales class block is shown only when the agent settings exist and enable
					// sales classes; with no settings it stays hidden.
					boolean PRJeAktiviran = false;
					if (asc.getAgentNastavitve() != null)
						PRJeAktiviran = asc.getAgentNastavitve().SeUporabljajoProdajniRazredi;
					
					if (PRJeAktiviran)
					{
						mHolder.linla_PR_General.setVisibility(View.VISIBLE);
						if (mResult.ProdajniRazredPP != null)
						{
							try
							{
								Calendar cal1 = Calendar.getInstance();
								cal1.set(2000,0,0);
								Calendar cal2 = Calendar.getInstance();
								// The next visit is the last visit plus IntervalObiskov days, for
								// example an interval of 14 gives a date two weeks after the last
								// visit. Dates before the cutoff leave both fields empty.
								cal2.setTime(mResult.KarticaKupca.DatumZadnjegaObiska);
								if (cal2.compareTo(cal1) > -1)
								{
									mHolder.txt_PR_ZadnjiObisk.setText(mDateformat.format(mResult.KarticaKupca.DatumZadnjegaObiska));
									/* Dodam interval naslednjiobisk */
									cal2.add(Calendar.DATE, mResult.KarticaKupca.IntervalObiskov);
									mHolder.txt_PR_NaslednjiObisk.setText(mDateformat.format(cal2.getTime()));
								}
								else
								{
									mHolder.txt_PR_ZadnjiObisk.setText("");
									mHolder.txt_PR_NaslednjiObisk.setText("");
								}
							}
							catch(Exception ex){ex.printStackTrace(); 
												 mHolder.txt_PR_ZadnjiObisk.setText("");
												 mHolder.txt_PR_NaslednjiObisk.setText("");}
							// The translated pattern gets visit length and interval, for example
							// 30 and 14 give " 30 m / 14 d" if the translation keeps both
							// placeholders.
							mHolder.txt_PR_Obisk.setText(String.format(asc.getTranslatableText().getTranslatedText(" %1$s m / %2$s d"),  
									Integer.toString(mResult.KarticaKupca.DolzinaObiska), Integer.toString(mResult.KarticaKupca.IntervalObiskov)) );
							mHolder.txt_PR_Razred.setText(mResult.ProdajniRazredPP.ZadnjiProdajniRazredID);
							mHolder.txt_PR_VrednostTrenutna.setText(dformat2.format(mResult.ProdajniRazredPP.VrednostTrenutna));
							mHolder.txt_PR_NaslednjiCez.setText(dformat2.format(mResult.ProdajniRazredPP.RazlikaDoVisjegaRazreda));
							mHolder.txt_PR_MejaOD.setText(dformat2.format(mResult.ProdajniRazredPP.ZadnjiMejaOD));
							mHolder.txt_PR_MejaDO.setText(dformat2.format(mResult.ProdajniRazredPP.ZadnjiMejaDO));
							// Progress is the position of the current value between the class
							// bounds as a percentage, truncated by intValue and clamped to 0..100.
							// Example: OD 100, DO 200, current 150 gives 50; current 250 gives 150
							// and shows 100. When DO is not positive the bar is left unchanged.
							if (mResult.ProdajniRazredPP.ZadnjiMejaDO > 0)
							{
								int progressValue = (
													 Double.valueOf(((mResult.ProdajniRazredPP.VrednostTrenutna -  mResult.ProdajniRazredPP.ZadnjiMejaOD)/
																     (mResult.ProdajniRazredPP.ZadnjiMejaDO - mResult.ProdajniRazredPP.ZadnjiMejaOD)) * 100).intValue()
													);
								if(progressValue > 100)
								{
									mHolder.pb_PR_Rank.setProgress(100);
								}
								else 
									if (progressValue < 0)
										mHolder.pb_PR_Rank.setProgress(0);
									else
										mHolder.pb_PR_Rank.setProgress(progressValue);
							}
							
						}
						
					}
					else
						mHolder.linla_PR_General.setVisibility(View.GONE);
					
					
					mHolder.txtnad90.setText(dformat2.format(mResult.KarticaKupca.FTerjatve_Nad90) + " " + mResult.KarticaKupca.ValutaID);
					mHolder.txt61_90.setText(dformat2.format(mResult.KarticaKupca.FTerjatve_Do90) + " " + mResult.KarticaKupca.ValutaID);
					mHolder.txt31_60.setText(dformat2.format(mResult.KarticaKupca.FTerjatve_Do60) + " " + mResult.KarticaKupca.ValutaID);
					mHolder.txt0_30.setText(dformat2.format(mResult.KarticaKupca.FTerjatve_Do30) + " " + mResult.KarticaKupca.ValutaID);
					mHolder.txtNezapadlo.setText(dformat2.format(mResult.KarticaKupca.FTerjatve_Nezapadlo) + " " + mResult.KarticaKupca.ValutaID);
					// Overdue total is the sum of the four aged buckets, and total debt adds the
					// not-due amount: buckets 100, 200, 300 and 400 give 1000 overdue, and with
					// 500 not due the debt is 1500.
					double skupajZapadlo = mResult.KarticaKupca.FTerjatve_Nad90 + mResult.KarticaKupca.FTerjatve_Do90 + mResult.KarticaKupca.FTerjatve_Do60 + mResult.KarticaKupca.FTerjatve_Do30;
					mHolder.txtSkupajZapadlo.setText(dformat2.format(skupajZapadlo) + " " + mResult.KarticaKupca.ValutaID);
					mHolder.txtSkupajDolg.setText(dformat2.format(skupajZapadlo + mResult.KarticaKupca.FTerjatve_Nezapadlo) + " " + mResult.KarticaKupca.ValutaID);
					mHolder.txtNedobavljeno.setText(dformat2.format(mResult.KarticaKupca.ZnesekNedobavljeno) + " " + mResult.KarticaKupca.ValutaID);
					
					if (mHolder.txtContacts != null)
						mHolder.txtContacts.setText(Integer.toString(mResult.KarticaKupca.SteviloKontaktov));
					
					// Shows the number of sales racks in the reply, or 0 when the list is null.
					if (mHolder.txtProdajniRegal != null)
					{
						if (mResult.ProdajniRegal != null)
							mHolder.txtProdajniRegal.setText(Integer.toString(mResult.ProdajniRegal.size()));
						else
							mHolder.txtProdajniRegal.setText("0");
					}
					
					mHolder.ArtikelID = mResult.KarticaKupca.PPID;
					
					// Sorting must come first because locShowGraph uses each row's list index as
					// its x value and label position.
					locSortData();
					locShowGraph();
				}
			}
		}
	}
	
	/**
	 * Rebuilds the history graph from mResult.PodatkiGraf: a null list leaves the current graph,
	 * fewer than two rows clear it. Otherwise it makes month labels, one line per selected column
	 * with x = row index, adds a trend line when exactly one column is selected, and puts a new
	 * GraphView into linlaGraph.
	 */
	private void locShowGraph()
	{
		if (mResult.PodatkiGraf == null)
			return;
		
		if (mResult.PodatkiGraf.size() < 2)
		{
			linlaGraph.removeAllViews();
			return;
		}
		SimpleDateFormat mdf = new SimpleDateFormat("MMM");
		SimpleDateFormat mdfLong = new SimpleDateFormat("MMM yyyy");
		/* Form string markers */
		String[] horlabels = new String[mResult.PodatkiGraf.size() - 0];
		
		ArrayList<cgwSeries> gwSeries = new ArrayList<cgwSeries>();
		
		// On tablets the first label also carries the year ("MMM yyyy"); other labels, and all
		// phone labels, are short month names upper-cased with dots removed.
		if (asc.getIsTablet())
		{
			for (int i=0; i < mResult.PodatkiGraf.size()-0; i++)
			{
				DSOAnalys_AnalizaPartnerjevZaAgenta z = mResult.PodatkiGraf.get(i);
				if (i == 0)
					horlabels[i] = mdfLong.format(z.DatumOd);
				else
					if (i == mResult.PodatkiGraf.size() - 0)
						horlabels[i] = mdfLong.format(z.DatumOd);
					else
						horlabels[i] = mdf.format(z.DatumOd).replace(".", "").toUpperCase();
			}
		}
		else
		{		
			for (int i=0; i < mResult.PodatkiGraf.size()-0; i++)
			{
				DSOAnalys_AnalizaPartnerjevZaAgenta z = mResult.PodatkiGraf.get(i);
				horlabels[i] = mdf.format(z.DatumOd).replace(".", "").toUpperCase();
			}
		}
		
		// Counts selected columns; the count decides whether the trend line is added below.
		int mKolicina = 0;
		for (int kk = 0; kk < mSelectedColumns.size(); kk++)
		{
			/* Loop skozi vse stolpce */
			if (mSelectedColumns.get(kk).getIsSelected())
			{
				mKolicina = mKolicina + 1;
				DataPoint[] pointsArray = new DataPoint[mResult.PodatkiGraf.size() - 0];
				String columnID = mSelectedColumns.get(kk).getColumnID();
				/* Loop skozi vse Zapise */
				for (int jj = 0; jj < mResult.PodatkiGraf.size() - 0; jj++)
				{
					DSOAnalys_AnalizaPartnerjevZaAgenta z = mResult.PodatkiGraf.get(jj);
					pointsArray[jj] = new DataPoint(jj, z.getValueForColumn(columnID));
				}
				/* Polnim LineSeries */
				int mColor = Color.CYAN;
				// Colour is chosen by the number of series already built, so the first selected
				// column takes the main colour; past the 19 palette entries cyan is used.
				if (mColorsForGraphSeries.size() > gwSeries.size())
					mColor = mColorsForGraphSeries.get(gwSeries.size());
				LineGraphSeries<DataPoint> mseries = new LineGraphSeries<DataPoint>(pointsArray);

				mseries.setTitle(mSelectedColumns.get(kk).getColumnDisplayName());
				mseries.setThickness(2);
				mseries.setColor(mColor);
				mseries.setAnimated(true);
				mseries.setDataPointsRadius(4);
				mseries.setDrawDataPoints(true);
				gwSeries.add(new cgwSeries("mSelectedColumns.get(kk).getColumnDisplayName()", mseries));
			}
		}
		
		/* Add Trend line, ce je selectiran 1 column */
		if (mKolicina == 1)
		{
			// Feeds the selected column's points as [index, value] pairs to Utils.getTrendLine and
			// plots each returned pair as one trend point.
			double[][] x = new double[mResult.PodatkiGraf.size() - 0][2];
			for (int kk = 0; kk < mSelectedColumns.size(); kk++)
			{
				if (mSelectedColumns.get(kk).getIsSelected())
				{
					String mColumnId = mSelectedColumns.get(kk).getColumnID();
					for (int jj=0; jj < mResult.PodatkiGraf.size() - 0; jj++)
					{
						DSOAnalys_AnalizaPartnerjevZaAgenta z = mResult.PodatkiGraf.get(jj);
						x[jj][0] = jj;
						x[jj][1] = z.getValueForColumn(mColumnId);
					}
					/* Loadam trend line */
					double [][] trendLine = Utils.getTrendLine(x);									
					DataPoint[] pointsArray = new DataPoint[trendLine.length];
					for (int ic = 0; ic < trendLine.length; ic++)
						pointsArray[ic] = new DataPoint(trendLine[ic][0], trendLine[ic][1]);					
					LineGraphSeries<DataPoint> mseries = new LineGraphSeries<DataPoint>(pointsArray);
					mseries.setTitle(asc.getTranslatableText().getTranslatedText("Trend rasti"));
					mseries.setThickness(3);
					mseries.setColor(getResources().getColor(R.color.Graph_trendLine));
					mseries.setAnimated(true);
					
					gwSeries.add(new cgwSeries(asc.getTranslatableText().getTranslatedText("Trend rasti"), mseries));
				}
			}
		}
		
		/* Narisem graf */
		mGraph = new GraphView(getActivity());
        mGraph.getGridLabelRenderer().setTextSize(14);
        mGraph.getGridLabelRenderer().setNumVerticalLabels(10);
        if (asc.getIsTablet())
        {
        	mGraph.getGridLabelRenderer().setTextSize(14);
            mGraph.getGridLabelRenderer().setNumVerticalLabels(15);
            mGraph.getLegendRenderer().setWidth(200);
        }
        else
        {
        	mGraph.getGridLabelRenderer().setTextSize(15);
            mGraph.getGridLabelRenderer().setNumVerticalLabels(10);
            mGraph.getLegendRenderer().setWidth(150);
        }
		// Static labels put the month texts under the data points in order; the label array has
		// one entry per row.
		StaticLabelsFormatter staticLabelFormatter = new StaticLabelsFormatter(mGraph);
		/* Formating */
		staticLabelFormatter.setHorizontalLabels(horlabels);
		mGraph.getGridLabelRenderer().setLabelFormatter(staticLabelFormatter);	
		mGraph.getGridLabelRenderer().setHorizontalLabelsColor(getResources().getColor(R.color.Graph_series_label));
		mGraph.getGridLabelRenderer().setVerticalLabelsColor(getResources().getColor(R.color.Graph_series_label));
		/* Legenda */
		mGraph.getLegendRenderer().setVisible(true);
		mGraph.getLegendRenderer().setTextSize(14);
		
		mGraph.setTitle("");
		mGraph.removeAllSeries();
		for (int p=0; p < gwSeries.size(); p++)
			mGraph.addSeries(gwSeries.get(p).gwSeries);
		// The previous graph is removed before the new one is added, so the container holds a
		// single graph.
		linlaGraph.removeAllViews();
		
		
		mGraph.setOnClickListener(ocl_PartnerGraf);
		
		linlaGraph.addView(mGraph);
	}
	
	private void locSortData()
	{
		// Sorts PodatkiGraf in place by DatumOd, oldest first, so graph indexes and labels follow
		// time order.
		if (mResult.PodatkiGraf == null)
			return;
		
		Collections.sort(mResult.PodatkiGraf, new Comparator<Object>(){
			/* Sortiranje po DatumOd */
			@Override
			public int compare(Object o1, Object o2) {
				DSOAnalys_AnalizaPartnerjevZaAgenta c1 = (DSOAnalys_AnalizaPartnerjevZaAgenta)o1;
				DSOAnalys_AnalizaPartnerjevZaAgenta c2 = (DSOAnalys_AnalizaPartnerjevZaAgenta)o2;
				return c1.DatumOd.compareTo(c2.DatumOd);
			}
		});
	}
	
	private void getAnalysData()
	{
		// Sends the request only for a positive partner id; the reply arrives later through the
		// listener set in RegisterListener, with the month count, view flag and buyer id as
		// parameters.
		if (mPPId > 0)
			asc.getWebService().getAnalys_KarticaKupca(mPPId, mSteviloMesecevKK, mKazemPrejemnika, mPPKupecID);
	}
	
	private void UnRegisterListener()
	{
		// Passes null to the web service to drop this fragment's listener, and clears mInit so the
		// setters stop fetching until the next onResume.
		if (asc != null)
		{
			asc.webService.setOnKarticaKupcaListener(null);
		}
		
		mInit = false;
	}
	
	private void setLabelProdajaMesecev()
	{
		// Picks a separate translated phrase for 1, for 2, and for 3 or 4 months, and a general
		// phrase for every other count, including 0 or negatives. Example: 6 gives "Prodaja
		// zadnjih" + " 6" + " mesecev", each part translated. Nothing happens before onCreateView
		// binds the label.
		if (asc != null)
		{
			if (mHolder != null)
			{
				if (mHolder.lblProdajaNMesecev != null)
				{
					switch (mSteviloMesecevKK) {
						case 1:
							mHolder.lblProdajaNMesecev.setText(asc.getTranslatableText().getTranslatedText("Prodaja zadnji mesec"));
							break;
						case 2:
							mHolder.lblProdajaNMesecev.setText(asc.getTranslatableText().getTranslatedText("Prodaja zadnja") + " " + Integer.toString(mSteviloMesecevKK) + asc.getTranslatableText().getTranslatedText(" meseca"));
							break;
						case 3:
							mHolder.lblProdajaNMesecev.setText(asc.getTranslatableText().getTranslatedText("Prodaja zadnje") + " " + Integer.toString(mSteviloMesecevKK) + asc.getTranslatableText().getTranslatedText(" mesece"));
							break;
						case 4:
							mHolder.lblProdajaNMesecev.setText(asc.getTranslatableText().getTranslatedText("Prodaja zadnje") + " " + Integer.toString(mSteviloMesecevKK) + asc.getTranslatableText().getTranslatedText(" mesece"));
							break;

						default:
							mHolder.lblProdajaNMesecev.setText(asc.getTranslatableText().getTranslatedText("Prodaja zadnjih") + " " + Integer.toString(mSteviloMesecevKK) + asc.getTranslatableText().getTranslatedText(" mesecev"));
							break;
					}
				}
			}
		}
	}
	/* Prikazem toast message */
	private void showToastMessage(String aMessage)
	{
		// Shows the message as a long toast; failures, for example when the fragment has no
		// activity, are only printed.
		try
		{
			Toast toast = Toast.makeText(getActivity(), aMessage, Toast.LENGTH_LONG);
			toast.show();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
