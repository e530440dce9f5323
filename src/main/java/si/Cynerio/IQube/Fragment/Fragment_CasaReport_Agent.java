/*
 * Shows a report screen for one agent: a summary block filled straight from a cCasa_SPProfile
 * handed in through setData, plus two row lists, MC and YC, fetched through the application's
 * WebService. The host calls setData before the fragment resumes. onCreateView caches every
 * summary view in a cHolderSP, and onActivityCreated obtains the ApplicationSingletonClass and
 * sets up the two number formats. Each onResume registers one callback per report, fills the
 * summary, then requests both reports; each successful callback replaces its list, sorts it by
 * VrstniRedIzpisa and rebuilds its rows. onDestroyView clears both callbacks so responses stop
 * reaching views that are gone.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.Casa.cCasa_RC_MC;
import si.Cynerio.IQube.Data.Casa.cCasa_RC_YC;
import si.Cynerio.IQube.Data.Casa.cCasa_SPProfile;
import si.Cynerio.IQube.Data.Casa.cResCasaReport_MC;
import si.Cynerio.IQube.Data.Casa.cResCasaReport_YC;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;

public class Fragment_CasaReport_Agent extends Fragment {

	/**
	 * Inflater kept from onCreateView for building report rows; the ShowData methods fall back to
	 * the activity's inflater when it is still null.
	 */
	private LayoutInflater mInflater;
	/**
	 * Summary source for showData_SP and the source of the IDs sent by getDataFromWeb; stays null
	 * until setData is called.
	 */
	private cCasa_SPProfile oCasaSPProfile = null;
	/**
	 * Stored by setData alongside the profile; the requests in getDataFromWeb take the agent ID
	 * from the profile instead.
	 */
	private int mAgentID;
	/**
	 * Set true in onResume and back to false by either UnRegisterListener method.
	 */
	private boolean 									mInit = false;
	/**
	 * Last successful MC result, replaced as a whole on each success and sorted before display;
	 * the YC list below works the same way.
	 */
	private ArrayList<cCasa_RC_MC> 	mPodatki_MC = new ArrayList<cCasa_RC_MC>();
	private ArrayList<cCasa_RC_YC> 	mPodatki_YC = new ArrayList<cCasa_RC_YC>();

	/**
	 * Application-wide singleton giving access to the WebService and translated texts; fetched
	 * once in onActivityCreated and needed by every method that registers listeners, requests data
	 * or sets header text.
	 */
	private ApplicationSingletonClass asc;
	/**
	 * Created with the fragment, so it is never null, but its view fields are only filled in
	 * onCreateView.
	 */
	private cHolderSP mHolderSP = new cHolderSP();

	private LinearLayout linlaContent_MC;
	private LinearLayout linlaContent_YC;
	/**
	 * Progress views; SP is only looked up, while MC and YC are shown by each request's OnStart
	 * and hidden by its OnSuccess or OnError.
	 */
	LinearLayout 								linlaHeaderProgress_SP;
	LinearLayout 								linlaHeaderProgress_MC;
	LinearLayout 								linlaHeaderProgress_YC;

	/**
	 * The host activity, cast in onAttach; the fragment cannot attach to an activity that does not
	 * implement the interface.
	 */
	private OnFragment_CasaReport_Agent_Events 	mListener						= null;

	private int iColor_PrimaryText;
	/**
	 * Once onActivityCreated configures them, dformat2 shows two fixed decimals and dformat0 whole
	 * numbers, both with grouping; both follow the device's default locale, so 1234.56 becomes
	 * "1,234.56" and "1,235" in an English locale.
	 */
	NumberFormat dformat2 = NumberFormat.getInstance();
	NumberFormat dformat0 = NumberFormat.getInstance();

	/**
	 * Drill-down callbacks the host activity must implement, each receiving an agent ID and a
	 * pRazredKupca value.
	 */
	public interface OnFragment_CasaReport_Agent_Events
	{
		public void OnFFragment_CasaReport_Agent_OnDrillDown_MC(int pAgentID, int pRazredKupca);
		public void OnFFragment_CasaReport_Agent_OnDrillDown_YC(int pAgentID, int pRazredKupca);
	}

	/**
	 * Must run before onResume: showData_SP skips the summary when the profile is null, but
	 * getDataFromWeb reads the profile's fields without a check.
	 */
	public void setData(cCasa_SPProfile pCasa_SPProfile, int pAgentID)
	{
		this.oCasaSPProfile = pCasa_SPProfile;
		this.mAgentID = pAgentID;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Looked up only if not set yet; this happens before onResume needs it, because the
		// platform calls onActivityCreated ahead of onResume.
		if (asc == null)
			this.asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

		//Stevilsko Formatiranje
		dformat2.setGroupingUsed(true);
		// Setting both the minimum and maximum fraction digits pins the count, so 5 prints as
		// "5.00" with dformat2 and 2.6 rounds to "3" with dformat0.
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);
		dformat0.setGroupingUsed(true);
		dformat0.setMaximumFractionDigits(0);
		dformat0.setMinimumFractionDigits(0);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Rethrowing with the activity's name makes a missing interface fail at attach time with a
		// readable message instead of later at a callback.
		try {
			this.mListener = (OnFragment_CasaReport_Agent_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragment_CasaReport_Agent_Events");
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without attaching, as onCreateView requires; the framework adds the returned
		// view to the container itself.
		View rootView = inflater.inflate(R.layout.view_casareport, container, false);

		this.linlaHeaderProgress_SP = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgressSP);
		this.linlaHeaderProgress_MC = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgressMC);
		this.linlaHeaderProgress_YC = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgressYC);
		this.linlaContent_MC = (LinearLayout) rootView.findViewById(R.id.linla_MC);
		this.linlaContent_YC = (LinearLayout) rootView.findViewById(R.id.linla_YC);

		mInflater = inflater;

		// Every summary view is looked up once here and kept in mHolderSP, so showData_SP can set
		// texts on each resume without new lookups.
		mHolderSP.lbl_SP_Header = (TextView) rootView.findViewById(R.id.txtSP_Header);
		mHolderSP.lbl_SP_AgentIme = (TextView) rootView.findViewById(R.id.txtSP_Agent);

		mHolderSP.lbl_SP_VrednostPlanaProdaje_IzbranoLeto_Header = (TextView) rootView.findViewById(R.id.txtSP_VrednostPlanaProdaje_IzbranoLeto_Header);
		mHolderSP.lbl_SP_VrednostPlanaProdaje_IzbranoLeto_MesecYTM_Value = (TextView) rootView.findViewById(R.id.txtSP_VrednostPlanaProdaje_IzbranoLeto_MesecYTM_Value);
		mHolderSP.lbl_SP_VrednostProdaje_IzbranoMesecYTM_Header = (TextView) rootView.findViewById(R.id.txtSP_VrednostProdaje_IzbranoMesecYTM_Header);
		mHolderSP.lbl_SP_VrednostProdaje_IzbranoMesecYTM_MesecYTM_Value = (TextView) rootView.findViewById(R.id.txtSP_VrednostProdaje_IzbranoMesecYTM_MesecYTM_Value);
		mHolderSP.lbl_SP_OdstotekRealizacijePlana_IzbranoLeto_Header = (TextView) rootView.findViewById(R.id.txtSP_OdstotekRealizacijePlana_IzbranoLeto_Header);
		mHolderSP.lbl_SP_OdstotekRealizacijePlana_IzbranoLeto_MesecYTM_Value = (TextView) rootView.findViewById(R.id.txtSP_OdstotekRealizacijePlana_IzbranoLeto_MesecYTM_Value);
		mHolderSP.lbl_SP_VrednostProdaje_IzbranoLeto_Header = (TextView) rootView.findViewById(R.id.txtSP_VrednostProdaje_IzbranoLeto_Header);
		mHolderSP.lbl_SP_VrednostProdaje_IzbranoLeto_MesecYTM_Value = (TextView) rootView.findViewById(R.id.txtSP_VrednostProdaje_IzbranoLeto_MesecYTM_Value);
		mHolderSP.lbl_SP_OdstotekRastiProdaje_IzbranoLeto_Header = (TextView) rootView.findViewById(R.id.txtSP_OdstotekRastiProdaje_IzbranoLeto_Header);
		mHolderSP.lbl_SP_OdstotekRastiProdaje_IzbranoLeto_MesecYTM_Value = (TextView) rootView.findViewById(R.id.txtSP_OdstotekRastiProdaje_IzbranoLeto_MesecYTM_Value);
		mHolderSP.linla_SP_VrednostProdajeIzbranoLeto = (LinearLayout) rootView.findViewById(R.id.linla_SP_VrednostProdaje_IzbranoLeto);

		mHolderSP.lbl_SP_CustomerBase_Header = (TextView) rootView.findViewById(R.id.txtSP_CustomerBase_Header);

		mHolderSP.lbl_CB_VrednostProdaje_Header_Blank = (TextView) rootView.findViewById(R.id.txtCB_VrednostProdaje_Header_Blank);
		mHolderSP.lbl_CB_VrednostProdaje_Header_ThisYear = (TextView) rootView.findViewById(R.id.txtCB_VrednostProdaje_Header_ThisYear);
		mHolderSP.lbl_CB_VrednostProdaje_Header_LastYear = (TextView) rootView.findViewById(R.id.txtCB_VrednostProdaje_Header_LastYear);
		mHolderSP.lbl_CB_VrednostProdaje_Header_Growth = (TextView) rootView.findViewById(R.id.txtCB_VrednostProdaje_Header_Growth);
		mHolderSP.lbl_CB_VrednostProdaje_Month_Header = (TextView) rootView.findViewById(R.id.txtCB_VrednostProdaje_Month_Header);
		mHolderSP.lbl_CB_VrednostProdaje_Month_ThisYear = (TextView) rootView.findViewById(R.id.txtCB_VrednostProdaje_Month_ThisYear);
		mHolderSP.lbl_CB_VrednostProdaje_Month_LastYear = (TextView) rootView.findViewById(R.id.txtCB_VrednostProdaje_Month_LastYear);
		mHolderSP.lbl_CB_VrednostProdaje_Month_Growth = (TextView) rootView.findViewById(R.id.txtCB_VrednostProdaje_Month_Growth);
		mHolderSP.lbl_CB_VrednostProdaje_YTD_Header = (TextView) rootView.findViewById(R.id.txtCB_VrednostProdaje_YTD_Header);
		mHolderSP.lbl_CB_VrednostProdaje_YTD_ThisYear = (TextView) rootView.findViewById(R.id.txtCB_VrednostProdaje_YTD_ThisYear);
		mHolderSP.lbl_CB_VrednostProdaje_YTD_LastYear = (TextView) rootView.findViewById(R.id.txtCB_VrednostProdaje_YTD_LastYear);
		mHolderSP.lbl_CB_VrednostProdaje_YTD_Growth = (TextView) rootView.findViewById(R.id.txtCB_VrednostProdaje_YTD_Growth);

		mHolderSP.lbl_CB_GP_IzbranoLeto_Header = (TextView) rootView.findViewById(R.id.txtCB_GP_IzbranoLeto_Header);
		mHolderSP.lbl_CB_GP_IzbranoLeto_MesecYTM_Value = (TextView) rootView.findViewById(R.id.txtCB_GP_IzbranoLeto_MesecYTM_Value);
		mHolderSP.lbl_CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_Header = (TextView) rootView.findViewById(R.id.txtCB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_Header);
		mHolderSP.lbl_CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_MesecYTM_Value = (TextView) rootView.findViewById(R.id.txtCB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_MesecYTM_Value);
		mHolderSP.lbl_CB_SteviloKupcovSPlanomInVsi_Header = (TextView) rootView.findViewById(R.id.txtCB_SteviloKupcovSPlanomInVsi_Header);
		mHolderSP.lbl_CB_SteviloKupcovSPlanomInVsi_Value = (TextView) rootView.findViewById(R.id.txtCB_SteviloKupcovSPlanomInVsi_Value);
		mHolderSP.lbl_CB_SteviloOpravljenihObiskov_Header = (TextView) rootView.findViewById(R.id.txtCB_SteviloOpravljenihObiskov_Header);
		mHolderSP.lbl_CB_SteviloOpravljenihObiskov_Value = (TextView) rootView.findViewById(R.id.txtCB_SteviloOpravljenihObiskov_Value);
		mHolderSP.lbl_CB_DolzinaOpravljenihObiskov_Header = (TextView) rootView.findViewById(R.id.txtCB_DolzinaOpravljenihObiskov_Header);
		mHolderSP.lbl_CB_DolzinaOpravljenihObiskov_Value = (TextView) rootView.findViewById(R.id.txtCB_DolzinaOpravljenihObiskov_Value);
		mHolderSP.lbl_CB_SteviloRazlicnihArtiklov_IzbranoLeto_Header = (TextView) rootView.findViewById(R.id.txtCB_SteviloRazlicnihArtiklov_IzbranoLeto_Header);
		mHolderSP.lbl_CB_SteviloRazlicnihArtiklov_IzbranoLeto_MesecYTM_Value = (TextView) rootView.findViewById(R.id.txtCB_SteviloRazlicnihArtiklov_IzbranoLeto_MesecYTM_Value);

		mHolderSP.lbl_MC_Header = (TextView) rootView.findViewById(R.id.txtMC_Header);
		mHolderSP.lbl_YC_Header = (TextView) rootView.findViewById(R.id.txtYC_Header);

		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		this.mInit = true;
		// Listeners are registered before getDataFromWeb so that the OnStart and result callbacks
		// of the new requests land in this fragment; this also restores the pair that
		// onDestroyView cleared.
		this.RegisterListener_MC();
		this.RegisterListener_YC();
		// The summary comes from the local profile and appears at once, while the MC and YC lists
		// fill in only when their responses arrive.
		this.showData_SP();
		getDataFromWeb();
	}

	@Override
	public void onDestroyView()
	{
		// Clearing both listeners stops late responses from touching the row containers and
		// progress views of a destroyed view.
		super.onDestroyView();
		this.UnRegisterListener_MC();
		this.UnRegisterListener_YC();
	}

	/**
	 * Registers the MC callback on the shared WebService; the callback works on this fragment's
	 * views and list, so it must be cleared again in onDestroyView.
	 */
	private void RegisterListener_MC()
	{
		asc.getWebService().setOnCasaReport_MCListener(new WebService.OnCasaReport_MCListener() {
			@Override
			public void OnStart()
			{
				linlaHeaderProgress_MC.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnSuccess(cResCasaReport_MC pPodatki)
			{
				linlaHeaderProgress_MC.setVisibility(View.GONE);
				// When the response reports an error, the old list and rows stay untouched and
				// only the message is shown.
				if (pPodatki.HasErrors)
					showToastMessage(pPodatki.ErrorMessage);
				else
				{
					// Clearing before addAll makes each response replace the list rather than
					// append to it, so repeated resumes never show duplicate rows.
					mPodatki_MC.clear();
					mPodatki_MC.addAll(pPodatki.RC_MC);

					//Sort Data
					SortData_MC();

					//Prikazi podatke
					ShowData_MC();
				}
			}

			// Failures reported here only hide the progress view; rows from an earlier success
			// stay on screen and no message is shown.
			@Override
			public void OnError(int presponseCode, String presponseMessage)
			{
				linlaHeaderProgress_MC.setVisibility(View.GONE);
			}
		});
	}

	private void UnRegisterListener_MC()
	{
		if (asc != null)
		{
			// Guarded because asc is only set in onActivityCreated; reads the webService field
			// directly, where registration goes through getWebService().
			asc.webService.setOnCasaReport_MCListener(null);
		}
		this.mInit = false;
	}

	/**
	 * Same flow as RegisterListener_MC, for the YC report with its own progress view, list and
	 * container.
	 */
	private void RegisterListener_YC()
	{
		asc.getWebService().setOnCasaReport_YCListener(new WebService.OnCasaReport_YCListener() {
			@Override
			public void OnStart()
			{
				linlaHeaderProgress_YC.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnSuccess(cResCasaReport_YC pPodatki)
			{
				linlaHeaderProgress_YC.setVisibility(View.GONE);
				if (pPodatki.HasErrors)
					showToastMessage(pPodatki.ErrorMessage);
				else
				{
					mPodatki_YC.clear();
					mPodatki_YC.addAll(pPodatki.RC_YC);
					//Sort Data
					SortData_YC();

					//Prikazi podatke
					ShowData_YC();
				}
			}

			@Override
			public void OnError(int presponseCode, String presponseMessage)
			{
				linlaHeaderProgress_YC.setVisibility(View.GONE);
			}
		});
	}

	private void UnRegisterListener_YC()
	{
		if (asc != null)
		{
			asc.webService.setOnCasaReport_YCListener(null);
		}
		this.mInit = false;
	}

	/**
	 * Sorts mPodatki_MC in place, ascending by VrstniRedIzpisa; Collections.sort is stable, so
	 * items with equal VrstniRedIzpisa keep the order in which they arrived.
	 */
	public void SortData_MC()
	{
		// The difference of the two keys serves as the comparison result; for example, 3 against 5
		// gives -2, so the item with 3 comes first.
		Collections.sort(mPodatki_MC, new Comparator<Object>() {
			@Override
			public int compare(Object lhs, Object rhs) {
				cCasa_RC_MC objectOne = (cCasa_RC_MC) lhs;
				cCasa_RC_MC objectTwo = (cCasa_RC_MC) rhs;
				// return zero if objects are same,
				// > 0 if this is bigger and < 0 if the other object is bigger
				return objectOne.VrstniRedIzpisa - objectTwo.VrstniRedIzpisa;
			}
		});
	}
	/**
	 * Same ordering for mPodatki_YC: ascending by VrstniRedIzpisa, with ties kept in arrival
	 * order.
	 */
	public void SortData_YC()
	{
		Collections.sort(mPodatki_YC, new Comparator<Object>() {
			@Override
			public int compare(Object lhs, Object rhs) {
				cCasa_RC_YC objectOne = (cCasa_RC_YC) lhs;
				cCasa_RC_YC objectTwo = (cCasa_RC_YC) rhs;
				// return zero if objects are same,
				// > 0 if this is bigger and < 0 if the other object is bigger
				return objectOne.VrstniRedIzpisa - objectTwo.VrstniRedIzpisa;
			}
		});
	}

	/**
	 * Sends both requests without waiting; the results come back through the listeners registered
	 * in onResume, and each listener updates only its own list and rows.
	 */
	private void getDataFromWeb()
	{
		// The report and agent IDs come from oCasaSPProfile, which setData must have supplied.
		asc.getWebService().getCasaReport_YC(oCasaSPProfile.CasaFormReportID, oCasaSPProfile.AgentID, 1);
		asc.getWebService().getCasaReport_MC(oCasaSPProfile.CasaFormReportID, oCasaSPProfile.AgentID, 1);
	}

	/**
	 * Hides the soft keyboard only when some view in the activity has focus, since the focused
	 * view provides the window token; any exception, such as one from a null activity after
	 * detaching, is logged as a warning.
	 */
	private void lHideKeyboard() {
		try {
			if(getActivity().getCurrentFocus()!=null){
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception ex) {
			Log.w("PL-HidesoftInput", ex.toString());
		}
	}

	/**
	 * Fills every summary label: headers pass through the translation service, and values are
	 * formatted pairs; for example, a month turnover of 1500 and a YTM of 9000 give "1,500 /
	 * 9,000".
	 */
	private void showData_SP()
	{
		// Without a profile nothing is set, and the layout's own texts stay.
		if (oCasaSPProfile != null && mHolderSP != null) {
			this.mHolderSP.lbl_SP_Header.setText(asc.getTranslatableText().getTranslatedText("Casa form report"));
			this.mHolderSP.lbl_SP_AgentIme.setText(oCasaSPProfile.AgentNaziv);

			this.mHolderSP.lbl_SP_VrednostPlanaProdaje_IzbranoLeto_Header.setText(asc.getTranslatableText().getTranslatedText("Turnover plan month / YTM"));
			// Plan values are whole numbers with no spaces around the slash, so 2000 and 12000
			// give "2,000/12,000".
			this.mHolderSP.lbl_SP_VrednostPlanaProdaje_IzbranoLeto_MesecYTM_Value.setText(dformat0.format(oCasaSPProfile.SB_VrednostPlanaProdaje_IzbranoLeto_Mesec) + "/" + dformat0.format(oCasaSPProfile.SB_VrednostPlanaProdaje_IzbranoLeto_YTM));
			this.mHolderSP.lbl_SP_VrednostProdaje_IzbranoMesecYTM_Header.setText(asc.getTranslatableText().getTranslatedText("Turnover month / YTM"));
			this.mHolderSP.lbl_SP_VrednostProdaje_IzbranoMesecYTM_MesecYTM_Value.setText(dformat0.format(oCasaSPProfile.SB_VrednostProdaje_IzbranoLeto_Mesec) + " / " + dformat0.format(oCasaSPProfile.SB_VrednostProdaje_IzbranoLeto_YTM));
			this.mHolderSP.lbl_SP_OdstotekRealizacijePlana_IzbranoLeto_Header.setText(asc.getTranslatableText().getTranslatedText("Plan fulfillment"));
			// Percent values use dformat2 with " %" appended, so 87.5 and 92 show as "87.50 % /
			// 92.00 %".
			this.mHolderSP.lbl_SP_OdstotekRealizacijePlana_IzbranoLeto_MesecYTM_Value.setText(dformat2.format(oCasaSPProfile.SB_OdstotekRealizacijePlana_IzbranoLeto_Mesec) + " % / " + dformat2.format(oCasaSPProfile.SB_OdstotekRealizacijePlana_IzbranoLeto_YTM) + " %");
			this.mHolderSP.lbl_SP_VrednostProdaje_IzbranoLeto_Header.setText(asc.getTranslatableText().getTranslatedText("Turnover this year / last year"));
			this.mHolderSP.lbl_SP_VrednostProdaje_IzbranoLeto_MesecYTM_Value.setText(dformat0.format(oCasaSPProfile.SB_VrednostProdaje_IzbranoLeto_YTM) + " / " + dformat0.format(oCasaSPProfile.SB_VrednostProdaje_PredhodnoLeto_YTM));
			this.mHolderSP.lbl_SP_OdstotekRastiProdaje_IzbranoLeto_Header.setText(asc.getTranslatableText().getTranslatedText("Growth (%)"));
			this.mHolderSP.lbl_SP_OdstotekRastiProdaje_IzbranoLeto_MesecYTM_Value.setText(dformat2.format(oCasaSPProfile.SB_OdstotekRastiProdaje_IzbranoLetoPredhodnoLeto_YTM) + " %");
			// Colour follows the sign of the year-over-year growth: a positive value gives a green
			// box and a negative one a red box, both with white text, while exactly zero falls to
			// the neutral branch; for example, 12.5 shows as "12.50 %" on green.
			if (oCasaSPProfile.SB_OdstotekRastiProdaje_IzbranoLetoPredhodnoLeto_YTM > 0) {
				mHolderSP.linla_SP_VrednostProdajeIzbranoLeto.setBackground(getResources().getDrawable(R.drawable.rectangle_roundedges_green_casareport));
				mHolderSP.lbl_SP_VrednostProdaje_IzbranoLeto_MesecYTM_Value.setTextColor(getResources().getColor(R.color.text_white));
				mHolderSP.lbl_SP_OdstotekRastiProdaje_IzbranoLeto_Header.setTextColor(getResources().getColor(R.color.text_white));
				mHolderSP.lbl_SP_OdstotekRastiProdaje_IzbranoLeto_MesecYTM_Value.setTextColor(getResources().getColor(R.color.text_white));
				mHolderSP.lbl_SP_VrednostProdaje_IzbranoLeto_Header.setTextColor(getResources().getColor(R.color.text_white));
			} else if (oCasaSPProfile.SB_OdstotekRastiProdaje_IzbranoLetoPredhodnoLeto_YTM < 0) {
				mHolderSP.linla_SP_VrednostProdajeIzbranoLeto.setBackground(getResources().getDrawable(R.drawable.rectangle_roundedges_red_casareport));
				mHolderSP.lbl_SP_VrednostProdaje_IzbranoLeto_MesecYTM_Value.setTextColor(getResources().getColor(R.color.text_white));
				mHolderSP.lbl_SP_OdstotekRastiProdaje_IzbranoLeto_Header.setTextColor(getResources().getColor(R.color.text_white));
				mHolderSP.lbl_SP_OdstotekRastiProdaje_IzbranoLeto_MesecYTM_Value.setTextColor(getResources().getColor(R.color.text_white));
				mHolderSP.lbl_SP_VrednostProdaje_IzbranoLeto_Header.setTextColor(getResources().getColor(R.color.text_white));
			} else {
				// Neutral box, with the value and growth labels switched back to black text.
				mHolderSP.linla_SP_VrednostProdajeIzbranoLeto.setBackground(getResources().getDrawable(R.drawable.rectangle_roundedges_casareport));
				mHolderSP.lbl_SP_VrednostProdaje_IzbranoLeto_MesecYTM_Value.setTextColor(getResources().getColor(R.color.text_black));
				mHolderSP.lbl_SP_OdstotekRastiProdaje_IzbranoLeto_Header.setTextColor(getResources().getColor(R.color.text_black));
				mHolderSP.lbl_SP_OdstotekRastiProdaje_IzbranoLeto_MesecYTM_Value.setTextColor(getResources().getColor(R.color.text_black));
			}

			this.mHolderSP.lbl_SP_CustomerBase_Header.setText(asc.getTranslatableText().getTranslatedText("Customer base turnover"));
			// The top-left cell of the This year / Last year / Growth grid is left empty.
			this.mHolderSP.lbl_CB_VrednostProdaje_Header_Blank.setText("");
			this.mHolderSP.lbl_CB_VrednostProdaje_Header_ThisYear.setText(asc.getTranslatableText().getTranslatedText("This year").toUpperCase());
			this.mHolderSP.lbl_CB_VrednostProdaje_Header_LastYear.setText(asc.getTranslatableText().getTranslatedText("Last year").toUpperCase());
			this.mHolderSP.lbl_CB_VrednostProdaje_Header_Growth.setText(asc.getTranslatableText().getTranslatedText("Growth").toUpperCase());
			this.mHolderSP.lbl_CB_VrednostProdaje_Month_Header.setText(asc.getTranslatableText().getTranslatedText("Month"));
			this.mHolderSP.lbl_CB_VrednostProdaje_Month_ThisYear.setText(dformat0.format(oCasaSPProfile.CB_VrednostProdaje_IzbranoLeto_Mesec));
			this.mHolderSP.lbl_CB_VrednostProdaje_Month_LastYear.setText(dformat0.format(oCasaSPProfile.CB_VrednostProdaje_PredhodnoLeto_Mesec));
			// Growth cells use dformat2 but carry no " %" suffix, unlike the percent lines above.
			this.mHolderSP.lbl_CB_VrednostProdaje_Month_Growth.setText(dformat2.format(oCasaSPProfile.CB_OdstotekRastiProdaje_Mesec));
			this.mHolderSP.lbl_CB_VrednostProdaje_YTD_Header.setText(asc.getTranslatableText().getTranslatedText("YTM"));
			this.mHolderSP.lbl_CB_VrednostProdaje_YTD_ThisYear.setText(dformat0.format(oCasaSPProfile.CB_VrednostProdaje_IzbranoLeto_YTM));
			this.mHolderSP.lbl_CB_VrednostProdaje_YTD_LastYear.setText(dformat0.format(oCasaSPProfile.CB_VrednostProdaje_PredhodnoLeto_YTM));
			this.mHolderSP.lbl_CB_VrednostProdaje_YTD_Growth.setText(dformat2.format(oCasaSPProfile.CB_OdstotekRastiProdaje_YTM));

			this.mHolderSP.lbl_CB_GP_IzbranoLeto_Header.setText(asc.getTranslatableText().getTranslatedText("GP month/year"));
			this.mHolderSP.lbl_CB_GP_IzbranoLeto_MesecYTM_Value.setText(dformat0.format(oCasaSPProfile.CB_GP_IzbranoLeto_Mesec) + " / " + dformat0.format(oCasaSPProfile.CB_GP_IzbranoLeto_YTM));
			this.mHolderSP.lbl_CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_Header.setText(asc.getTranslatableText().getTranslatedText("GP % month/year"));
			this.mHolderSP.lbl_CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_MesecYTM_Value.setText(dformat2.format(oCasaSPProfile.CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_Mesec) + " % / " + dformat2.format(oCasaSPProfile.CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_YTM) + " %");
			this.mHolderSP.lbl_CB_SteviloKupcovSPlanomInVsi_Header.setText(asc.getTranslatableText().getTranslatedText("Customers with plan (all)"));
			// Shows CB_SteviloVsehKupcevRazporejenihNaAgentaSPlanom followed by
			// CB_SteviloVsehKupcevRazporejenihNaAgenta in brackets, for example "12 (40)".
			this.mHolderSP.lbl_CB_SteviloKupcovSPlanomInVsi_Value.setText(dformat0.format(oCasaSPProfile.CB_SteviloVsehKupcevRazporejenihNaAgentaSPlanom) + " (" + dformat0.format(oCasaSPProfile.CB_SteviloVsehKupcevRazporejenihNaAgenta) + ")");

			this.mHolderSP.lbl_CB_SteviloOpravljenihObiskov_Header.setText(asc.getTranslatableText().getTranslatedText("Adopted no. of visits (month/YTM)"));
			this.mHolderSP.lbl_CB_SteviloOpravljenihObiskov_Value.setText(dformat0.format(oCasaSPProfile.CB_SteviloOpravljenihObiskov_IzbranoLeto_Mesec) + " / " + dformat0.format(oCasaSPProfile.CB_SteviloOpravljenihObiskov_IzbranoLeto_YTM));
			this.mHolderSP.lbl_CB_DolzinaOpravljenihObiskov_Header.setText(asc.getTranslatableText().getTranslatedText("Adopted working time (month/YTM)"));
			this.mHolderSP.lbl_CB_DolzinaOpravljenihObiskov_Value.setText(dformat0.format(oCasaSPProfile.CB_DolzinaOpravljenihObiskovVMinutah_IzbranoLeto_Mesec) + " / " + dformat0.format(oCasaSPProfile.CB_DolzinaOpravljenihObiskovVMinutah_IzbranoLeto_YTM));
			this.mHolderSP.lbl_CB_SteviloRazlicnihArtiklov_IzbranoLeto_Header.setText(asc.getTranslatableText().getTranslatedText("Distinct items month/YTM"));
			this.mHolderSP.lbl_CB_SteviloRazlicnihArtiklov_IzbranoLeto_MesecYTM_Value.setText(dformat0.format(oCasaSPProfile.CB_SteviloRazlicnihProdanihArtiklov_IzbranoLeto_Mesec) + " / " + dformat0.format(oCasaSPProfile.CB_SteviloRazlicnihProdanihArtiklov_IzbranoLeto_YTM));

			this.mHolderSP.lbl_MC_Header.setText(asc.getTranslatableText().getTranslatedText("Customer base (last month vs. this month)"));
			this.mHolderSP.lbl_YC_Header.setText(asc.getTranslatableText().getTranslatedText("Risk comparison last year vs. this year"));
		}
	}

	/**
	 * Rebuilds the MC container from mPodatki_MC: one header row, then one row per item in sorted
	 * order; the success callback calls it right after sorting.
	 */
	private void ShowData_MC()
	{
		// A response can arrive before mInflater is set, so the activity's inflater is used
		// instead.
		if (mInflater == null)
			mInflater = getActivity().getLayoutInflater();
		// Without the container there is nowhere to draw, so the method returns and mPodatki_MC
		// keeps the new data.
		if (linlaContent_MC == null)
			return;
		// Removing the old rows first keeps a second response from stacking a new table under the
		// previous one.
		linlaContent_MC.removeAllViews();
		// HEADER
		View row_rc_mc_header = mInflater.inflate(R.layout.row_rc_mc_header, null);
		// Rows are inflated without a parent, so the root's layout_ attributes from XML are not
		// applied, and addView gives them default LinearLayout parameters.
		linlaContent_MC.addView(row_rc_mc_header);

		// ITEMS
		for (cCasa_RC_MC RC_MC_Item : mPodatki_MC)
		{
			//ROW_CASA_RC_MC
			View row_rc_mc = mInflater.inflate(R.layout.row_rc_mc, null);
			// Pridobitev kontrol v vrstici
			TextView txtRC_MC_ProdajniRazred = (TextView) row_rc_mc.findViewById(R.id.txtRC_MC_ProdajniRazred);
			// Each lookup is null-checked, so a row whose layout lacks a given view is still built
			// and added.
			if (txtRC_MC_ProdajniRazred != null)
				txtRC_MC_ProdajniRazred.setText(RC_MC_Item.RazredKupcaID);

			TextView txtRC_MC_VsiKupci = (TextView) row_rc_mc.findViewById(R.id.txtRC_MC_VsiKupci);
			if (txtRC_MC_VsiKupci != null)
			{
				txtRC_MC_VsiKupci.setText(dformat0.format(RC_MC_Item.SteviloKupcevVRazredu_IzbranoLeto_IzbraniMesec));

				// A zero SteviloKupcevVRazredu_IzbranoLeto_IzbraniMesec greys the row out: it gets
				// a flat light-grey background, grey text for RazredKupcaID, and the value,
				// difference and percentage are hidden. This styling runs only when the
				// txtRC_MC_VsiKupci view exists.
				if (RC_MC_Item.SteviloKupcevVRazredu_IzbranoLeto_IzbraniMesec == 0)
				{
					txtRC_MC_VsiKupci.setVisibility(View.GONE);
					LinearLayout linlaRow_RC_MC_Round = (LinearLayout) row_rc_mc.findViewById(R.id.linlaRow_RC_YC_Round);
					if (linlaRow_RC_MC_Round != null)
					{
						linlaRow_RC_MC_Round.setBackground(getResources().getDrawable(R.drawable.rectangle_roundedges_lightgrey_casareport));
						ViewCompat.setElevation(linlaRow_RC_MC_Round, 0);
					}
					TextView txtRC_YC_ProdajniRazred = (TextView) row_rc_mc.findViewById(R.id.txtRC_MC_ProdajniRazred);
					if (txtRC_YC_ProdajniRazred != null) {
						txtRC_YC_ProdajniRazred.setTextColor(getResources().getColor(R.color.graph_gray_1));
						txtRC_YC_ProdajniRazred.setBackgroundColor(getResources().getColor(R.color.transparent));
					}
					TextView txtRC_MC_SteviloKupcevRazlika_Value = (TextView) row_rc_mc.findViewById(R.id.txtRC_MC_SteviloKupcevRazlika_Value);
					if (txtRC_MC_SteviloKupcevRazlika_Value != null) {
						txtRC_MC_SteviloKupcevRazlika_Value.setVisibility(View.GONE);
					}
					TextView txtRC_MC_OdstotekKupcev = (TextView) row_rc_mc.findViewById(R.id.txtRC_MC_OdstotekKupcev);
					if (txtRC_MC_OdstotekKupcev != null) {
						txtRC_MC_OdstotekKupcev.setVisibility(View.GONE);
					}
				}
				else
				{
					// Rows with a non-zero value show SteviloKupcevVRazredu_Razlika as a whole
					// number and OdstotekKupcev with two decimals and " %", so 4 and 12.5 become
					// "4" and "12.50 %".
					TextView txtRC_MC_SteviloKupcevRazlika_Value = (TextView) row_rc_mc.findViewById(R.id.txtRC_MC_SteviloKupcevRazlika_Value);
					if (txtRC_MC_SteviloKupcevRazlika_Value != null)
						txtRC_MC_SteviloKupcevRazlika_Value.setText(dformat0.format(RC_MC_Item.SteviloKupcevVRazredu_Razlika));

					TextView txtRC_MC_OdstotekKupcev = (TextView) row_rc_mc.findViewById(R.id.txtRC_MC_OdstotekKupcev);
					if (txtRC_MC_OdstotekKupcev != null)
						txtRC_MC_OdstotekKupcev.setText(dformat2.format(RC_MC_Item.OdstotekKupcev) + " %");
				}
			}



			// Each row is added whether or not its views were found, so the number of rows always
			// matches mPodatki_MC.
			linlaContent_MC.addView(row_rc_mc);
		}
	}

	/**
	 * Rebuilds the YC container from mPodatki_YC the same way, with a header row followed by one
	 * row per sorted item.
	 */
	private void ShowData_YC()
	{
		if (mInflater == null)
			mInflater = getActivity().getLayoutInflater();
		if (linlaContent_YC == null)
			return;
		linlaContent_YC.removeAllViews();
		// HEADER
		View row_rc_yc_header = mInflater.inflate(R.layout.row_rc_yc_header, null);
		linlaContent_YC.addView(row_rc_yc_header);

		// ITEMS
		for (cCasa_RC_YC RC_YC_Item : mPodatki_YC)
		{
			//ROW_CASA_RC_YC
			View row_rc_yc = mInflater.inflate(R.layout.row_rc_yc, null);
			// Pridobitev kontrol v vrstici
			TextView txtRC_YC_ProdajniRazred = (TextView) row_rc_yc.findViewById(R.id.txtRC_YC_ProdajniRazred);
			if (txtRC_YC_ProdajniRazred != null)
				txtRC_YC_ProdajniRazred.setText(RC_YC_Item.RazredKupcaID);

			TextView txtRC_YC_KupciVRazredu = (TextView) row_rc_yc.findViewById(R.id.txtRC_YC_KupciVRazredu);
			if (txtRC_YC_KupciVRazredu != null)
			{
				txtRC_YC_KupciVRazredu.setText(dformat0.format(RC_YC_Item.SteviloKupcevVRazredu));
				// A zero SteviloKupcevVRazredu greys the row out and hides the value, the growth
				// and drop headers and all four growth and drop values; among the filled views,
				// only RazredKupcaID stays visible, in grey.
				if (RC_YC_Item.SteviloKupcevVRazredu == 0)
				{
					txtRC_YC_KupciVRazredu.setVisibility(View.GONE);
					LinearLayout linlaRow_RC_YC_Round = (LinearLayout) row_rc_yc.findViewById(R.id.linlaRow_RC_YC_Round);
					if (linlaRow_RC_YC_Round != null)
					{
						linlaRow_RC_YC_Round.setBackground(getResources().getDrawable(R.drawable.rectangle_roundedges_lightgrey_casareport));
						ViewCompat.setElevation(linlaRow_RC_YC_Round, 0);
					}
					txtRC_YC_ProdajniRazred = (TextView) row_rc_yc.findViewById(R.id.txtRC_YC_ProdajniRazred);
					if (txtRC_YC_ProdajniRazred != null) {
						txtRC_YC_ProdajniRazred.setTextColor(getResources().getColor(R.color.graph_gray_1));
						txtRC_YC_ProdajniRazred.setBackgroundColor(getResources().getColor(R.color.transparent));
					}
					TextView txtYC_Header_Growth = (TextView) row_rc_yc.findViewById(R.id.txtYC_Header_Growth);
					if (txtYC_Header_Growth != null) {
						txtYC_Header_Growth.setVisibility(View.GONE);
					}
					TextView txtRC_YC_WithGrowth = (TextView) row_rc_yc.findViewById(R.id.txtRC_YC_WithGrowth);
					if (txtRC_YC_WithGrowth != null) {
						txtRC_YC_WithGrowth.setVisibility(View.GONE);
					}
					TextView txtRC_YC_WithDrop = (TextView) row_rc_yc.findViewById(R.id.txtRC_YC_WithDrop);
					if (txtRC_YC_WithDrop != null) {
						txtRC_YC_WithDrop.setVisibility(View.GONE);
					}
					TextView txtRC_YC_GrowthValue = (TextView) row_rc_yc.findViewById(R.id.txtRC_YC_GrowthValue);
					if (txtRC_YC_GrowthValue != null) {
						txtRC_YC_GrowthValue.setVisibility(View.GONE);
					}
					TextView txtRC_YC_DropValue = (TextView) row_rc_yc.findViewById(R.id.txtRC_YC_DropValue);
					if (txtRC_YC_DropValue != null) {
						txtRC_YC_DropValue.setVisibility(View.GONE);
					}
					TextView txtYC_Header_Drop = (TextView) row_rc_yc.findViewById(R.id.txtYC_Header_Drop);
					if (txtYC_Header_Drop != null) {
						txtYC_Header_Drop.setVisibility(View.GONE);
					}
				}
				else
				{
					// Counts use dformat0, while growth and drop amounts use dformat0 followed by
					// a space and ValutaID, so 15300 gives "15,300 " plus the ValutaID text.
					TextView txtRC_YC_WithGrowth = (TextView) row_rc_yc.findViewById(R.id.txtRC_YC_WithGrowth);
					if (txtRC_YC_WithGrowth != null)
						txtRC_YC_WithGrowth.setText(dformat0.format(RC_YC_Item.SteviloKupcevZRastjoProdaje));

					TextView txtRC_YC_WithDrop = (TextView) row_rc_yc.findViewById(R.id.txtRC_YC_WithDrop);
					if (txtRC_YC_WithDrop != null)
						txtRC_YC_WithDrop.setText(dformat0.format(RC_YC_Item.SteviloKupcevSPadcemProdaje));

					TextView txtRC_YC_GrowthValue = (TextView) row_rc_yc.findViewById(R.id.txtRC_YC_GrowthValue);
					if (txtRC_YC_GrowthValue != null)
						txtRC_YC_GrowthValue.setText(dformat0.format(RC_YC_Item.RastProdaje_Vrednost) + " " + RC_YC_Item.ValutaID);

					TextView txtRC_YC_DropValue = (TextView) row_rc_yc.findViewById(R.id.txtRC_YC_DropValue);
					if (txtRC_YC_DropValue != null)
						txtRC_YC_DropValue.setText(dformat0.format(RC_YC_Item.PadecProdaje_Vrednost) + " " + RC_YC_Item.ValutaID);
				}
			}



			linlaContent_YC.addView(row_rc_yc);
		}
	}

	/**
	 * Builds MC rows that fill only RazredKupcaID per item, with no header row and no value
	 * columns.
	 */
	private void ShowData_MC_Original()
	{
		if (mInflater == null)
			mInflater = getActivity().getLayoutInflater();
		if (linlaContent_MC == null)
			return;
		linlaContent_MC.removeAllViews();
		mInflater.inflate(R.layout.row_rc_mc, null);

		// ITEMS
		for (cCasa_RC_MC RC_MC_Item : mPodatki_MC)
		{
			View row_rc_mc = mInflater.inflate(R.layout.row_rc_mc, null);

			// Pridobitev kontrol v vrstici
			TextView txtRC_MC_ProdajniRazred = (TextView) row_rc_mc.findViewById(R.id.txtRC_MC_ProdajniRazred);
			if (txtRC_MC_ProdajniRazred != null)
				txtRC_MC_ProdajniRazred.setText(RC_MC_Item.RazredKupcaID);

			linlaContent_MC.addView(row_rc_mc);
		}
	}
	private void ShowData_YC_Original()
	{

	}

	/**
	 * Shows a long toast with the message; any exception while building or showing it is printed
	 * and swallowed, so it does not escape into the web service callback.
	 */
	private void showToastMessage(String message)
	{
		try
		{
			Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
			toast.show();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Static holder for the summary views found in onCreateView; because it is static, it keeps no
	 * reference to the fragment, and its fields stay null until onCreateView runs.
	 */
	public static class cHolderSP {
		protected TextView lbl_SP_Header;
		protected TextView lbl_SP_AgentIme;

		protected TextView lbl_SP_VrednostPlanaProdaje_IzbranoLeto_Header;
		protected TextView lbl_SP_VrednostPlanaProdaje_IzbranoLeto_MesecYTM_Value;
		protected TextView lbl_SP_VrednostProdaje_IzbranoMesecYTM_Header;
		protected TextView lbl_SP_VrednostProdaje_IzbranoMesecYTM_MesecYTM_Value;
		protected TextView lbl_SP_OdstotekRealizacijePlana_IzbranoLeto_Header;
		protected TextView lbl_SP_OdstotekRealizacijePlana_IzbranoLeto_MesecYTM_Value;
		protected TextView lbl_SP_VrednostProdaje_IzbranoLeto_Header;
		protected TextView lbl_SP_VrednostProdaje_IzbranoLeto_MesecYTM_Value;
		protected TextView lbl_SP_OdstotekRastiProdaje_IzbranoLeto_Header;
		protected TextView lbl_SP_OdstotekRastiProdaje_IzbranoLeto_MesecYTM_Value;
		protected LinearLayout linla_SP_VrednostProdajeIzbranoLeto;

		protected TextView lbl_SP_CustomerBase_Header;

		protected TextView lbl_CB_VrednostProdaje_Header_Blank;
		protected TextView lbl_CB_VrednostProdaje_Header_ThisYear;
		protected TextView lbl_CB_VrednostProdaje_Header_LastYear;
		protected TextView lbl_CB_VrednostProdaje_Header_Growth;
		protected TextView lbl_CB_VrednostProdaje_Month_Header;
		protected TextView lbl_CB_VrednostProdaje_Month_ThisYear;
		protected TextView lbl_CB_VrednostProdaje_Month_LastYear;
		protected TextView lbl_CB_VrednostProdaje_Month_Growth;
		protected TextView lbl_CB_VrednostProdaje_YTD_Header;
		protected TextView lbl_CB_VrednostProdaje_YTD_ThisYear;
		protected TextView lbl_CB_VrednostProdaje_YTD_LastYear;
		protected TextView lbl_CB_VrednostProdaje_YTD_Growth;

		protected TextView lbl_CB_GP_IzbranoLeto_Header;
		protected TextView lbl_CB_GP_IzbranoLeto_MesecYTM_Value;
		protected TextView lbl_CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_Header;
		protected TextView lbl_CB_OdstotekGPGledeNaVrednostProdaje_IzbranoLeto_MesecYTM_Value;
		protected TextView lbl_CB_SteviloKupcovSPlanomInVsi_Header;
		protected TextView lbl_CB_SteviloKupcovSPlanomInVsi_Value;
		protected TextView lbl_CB_SteviloOpravljenihObiskov_Header;
		protected TextView lbl_CB_SteviloOpravljenihObiskov_Value;
		protected TextView lbl_CB_DolzinaOpravljenihObiskov_Header;
		protected TextView lbl_CB_DolzinaOpravljenihObiskov_Value;
		protected TextView lbl_CB_SteviloRazlicnihArtiklov_IzbranoLeto_Header;
		protected TextView lbl_CB_SteviloRazlicnihArtiklov_IzbranoLeto_MesecYTM_Value;

		protected TextView lbl_MC_Header;
		protected TextView lbl_YC_Header;
	}

}
