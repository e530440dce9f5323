/*
 * setData supplies the day's plan and the agent before resume. onResume shows the plan rows at
 * once from mPodatki.PlanObiska, then requests the agent's recipients. When they arrive,
 * mPrejemniki is set and the rows are rebuilt, so names and addresses replace bare IDs. Saving
 * registers a one-shot listener on BusWSIQ and sends the whole mPodatki; either outcome removes
 * that listener, and only a clean success tells the activity.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.Data.DSOSpremljanjeAgentov;
import si.Cynerio.IQube.DataWSIQ.cResPlanObiskovPoDnevih;
import si.Cynerio.IQube.DataWSIQ.cRetPrejemnikAndPP;
import si.Cynerio.IQube.DataWSIQ.dbcIQPlanObiska;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.WSIQ.BusWSIQ;

/**
 * The recipients planned for one day of another agent, named from that agent's recipients on the
 * server; "Dodaj" opens the add form, "Shrani" sends the day's plan, a row opens the customer card.
 */
public class Fragment_PlanObiskaZaAgenta_PregledZaDan extends Fragment {
	LinearLayout linlaHeaderProgress;
	private TextView lblHeader;
	private TextView lblDodaj;
	private TextView lblShrani;
	private ApplicationSingletonClass asc;
	private BusWSIQ oBus;
	private cResPlanObiskovPoDnevih mPodatki;
	private DSOSpremljanjeAgentov mTrenutniAgent;
	/**
	 * Null until the first reply arrives; until then locPrejemnik and locPP return null, so rows
	 * show only IDs.
	 */
	private cRetPrejemnikAndPP mPrejemniki;
	/**
	 * A copy of the plan list, refilled on each showAnalysData, so the adapter does not hold
	 * mPodatki.PlanObiska itself.
	 */
	private ArrayList<dbcIQPlanObiska> mList_Usable = new ArrayList<dbcIQPlanObiska>();
	private onFragment_PlanObiskaZaAgenta_PregledZaDan_Events mListener;
	ListView mListView = null;
	AdapterPlan mAdapter;

	public void setData(cResPlanObiskovPoDnevih pPlanZaDan, DSOSpremljanjeAgentov agent) {
		mPodatki = pPlanZaDan;
		mTrenutniAgent = agent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		lblHeader.setText(asc.getTranslatableText().getTranslatedText("Plan obiskov"));
		lblDodaj.setText(asc.getTranslatableText().getTranslatedText("Dodaj"));
		lblShrani.setText(asc.getTranslatableText().getTranslatedText("Shrani"));
		// ocl_Shrani and UnRegisterListener use oBus, and UnRegisterListener checks it for null
		// because it is first set here.
		oBus = new BusWSIQ(getActivity());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (onFragment_PlanObiskaZaAgenta_PregledZaDan_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onFragment_PlanObiskaZaAgenta_PregledZaDan_Events");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.view_wsiq_planobiska_pregledzadan, container, false);
		linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);
		mListView = (ListView) v.findViewById(android.R.id.list);
		lblHeader = (TextView) v.findViewById(R.id.lblVrstaNarocilaHeader);
		lblDodaj = (TextView) v.findViewById(R.id.lblButtonDodaj);
		lblShrani = (TextView) v.findViewById(R.id.txtSave);
		v.findViewById(R.id.linlaAddButton).setOnClickListener(ocl_Dodaj);
		v.findViewById(R.id.linlaSave).setOnClickListener(ocl_Shrani);
		return v;
	}

	private void RegisterListener() {
		asc.getWebService().setOnGetPrejemnikAndPPZaZaposlencaListener(new WebService.OnGetPrejemnikAndPPZaZaposlencaListener() {
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnSuccess(cRetPrejemnikAndPP result) {
				// A reply after detach is dropped, since the views may be gone.
				if (!isAdded()) return;
				linlaHeaderProgress.setVisibility(View.GONE);
				if (result.HasErrors) {
					showToastMessage(result.ErrorMessage);
				} else {
					// Kept for the name lookups that rows make in getView.
					mPrejemniki = result;
					showAnalysData();
				}
			}

			@Override
			public void OnError(int errorCode, String errMsg) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(errMsg);
			}
		});
	}

	private void RegisterListener_Save() {
		oBus.setOnUpdateGeneralListener(new WebService.OnUpdateGeneralListener() {
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnSuccess(DSOResult_Update result) {
				linlaHeaderProgress.setVisibility(View.GONE);
				// Removed right away, so each save registers afresh and a later update reply
				// cannot reach this fragment.
				oBus.setOnUpdateGeneralListener(null);
				if (result.HasErrors) {
					showToastMessage(result.ErrorMessage);
				} else {
					mListener.onFragment_PlanObiskaZaAgenta_PregledZaDan_Events_Shranjeno();
				}
			}

			@Override
			public void OnError(int iErrorCode, String strMessage) {
				linlaHeaderProgress.setVisibility(View.GONE);
				oBus.setOnUpdateGeneralListener(null);
				showToastMessage(strMessage);
			}
		});
	}

	private void showAnalysData() {
		mList_Usable.clear();
		// Copies the current plan, which may have changed since the last call, for example after
		// the add screen.
		mList_Usable.addAll(mPodatki.PlanObiska);
		// A new adapter each time, so rows resolve names against the latest mPrejemniki.
		mAdapter = new AdapterPlan(getActivity(), mList_Usable);
		mListView.setAdapter(mAdapter);
	}

	private dbcWSIQ_Prejemnik locPrejemnik(int pPPPrejemnikID) {
		if (mPrejemniki != null) {
			// Linear search by PPPrejemnikID; plan rows store that ID in their PPID.
			for (dbcWSIQ_Prejemnik p : mPrejemniki.IQPrejemnik) {
				if (p.PPPrejemnikID == pPPPrejemnikID) return p;
			}
		}
		return null;
	}

	private dbcWSIQ_PP locPP(int pPPID) {
		if (mPrejemniki != null) {
			// Looks up the customer whose PPID the recipient carries, in the reply's IQPP list.
			for (dbcWSIQ_PP p : mPrejemniki.IQPP) {
				if (p.PPID == pPPID) return p;
			}
		}
		return null;
	}

	// The cached list that the day overview fetched is reused (cache mode 1).
	private void getAnalysData() {
		asc.getWebService().getPrejemnikAndPPZaZaposlenca(mTrenutniAgent.ZaposlenecID, 1);
	}

	private void UnRegisterListener() {
		// The next screen registers its listener before this view goes, so that one is left in place.
		if (oBus != null) {
			oBus.setOnUpdateGeneralListener(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		RegisterListener();
		try {
			// Rows are shown before the request, so the list is not empty while recipients load.
			showAnalysData();
			getAnalysData();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UnRegisterListener();
	}

	private void showToastMessage(String message) {
		try {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface onFragment_PlanObiskaZaAgenta_PregledZaDan_Events {
		public void onFragment_PlanObiskaZaAgenta_PregledZaDan_Events_Dodaj();
		public void onFragment_PlanObiskaZaAgenta_PregledZaDan_Events_Shranjeno();
		public void onFragment_PlanObiskaZaAgenta_PregledZaDan_Events_PPDetailData(int pPPID, String pPPNaziv, int pPPKupecID, String pPPKupecNaziv);
	}

	public static class cparHolder_Plan_View {
		public TextView txtNaziv;
		public TextView txtNaslov;
		public dbcWSIQ_Prejemnik Prejemnik;
	}

	public class AdapterPlan extends ArrayAdapter<dbcIQPlanObiska> {
		private final List<dbcIQPlanObiska> mPlan;
		private final Activity mActivity;

		public AdapterPlan(Activity context, List<dbcIQPlanObiska> plan) {
			super(context, R.layout.row_pp_with_image, plan);
			mActivity = context;
			mPlan = plan;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			cparHolder_Plan_View holder;
			if (view == null) {
				view = mActivity.getLayoutInflater().inflate(R.layout.row_pp_with_image, null);
				holder = new cparHolder_Plan_View();
				holder.txtNaziv = (TextView) view.findViewById(R.id.txtPP_Naziv);
				holder.txtNaslov = (TextView) view.findViewById(R.id.txtPPNedobavljeno);
				view.setTag(holder);
				view.setOnClickListener(ocl_VrsticaClick);
			} else {
				holder = (cparHolder_Plan_View) view.getTag();
			}
			dbcIQPlanObiska obisk = mPlan.get(position);
			// Resolved on every bind, so a recycled row never keeps another row's recipient.
			holder.Prejemnik = locPrejemnik(obisk.PPID);
			// Until the agent's recipients arrive, or for one not among them, only the ID shows.
			if (holder.Prejemnik != null) {
				holder.txtNaziv.setText(holder.Prejemnik.Naziv.trim() + " (" + Integer.toString(holder.Prejemnik.PPPrejemnikID) + ")");
				holder.txtNaslov.setText(holder.Prejemnik.Naslov + ", " + holder.Prejemnik.Kraj);
			} else {
				holder.txtNaziv.setText("(" + Integer.toString(obisk.PPID) + ")");
				holder.txtNaslov.setText("");
			}
			return view;
		}
	}

	private View.OnClickListener ocl_VrsticaClick = new View.OnClickListener() {
		public void onClick(View v) {
			cparHolder_Plan_View holder = (cparHolder_Plan_View) v.getTag();
			// Rows without a known recipient do not open the card.
			if (holder.Prejemnik == null) return;
			dbcWSIQ_PP pp = locPP(holder.Prejemnik.PPID);
			// Falls back to the recipient's name when the customer is not in IQPP.
			mListener.onFragment_PlanObiskaZaAgenta_PregledZaDan_Events_PPDetailData(holder.Prejemnik.PPPrejemnikID, holder.Prejemnik.Naziv,
					holder.Prejemnik.PPID, pp != null ? pp.Naziv : holder.Prejemnik.Naziv);
		}
	};

	private View.OnClickListener ocl_Dodaj = new View.OnClickListener() {
		public void onClick(View v) {
			mListener.onFragment_PlanObiskaZaAgenta_PregledZaDan_Events_Dodaj();
		}
	};

	private View.OnClickListener ocl_Shrani = new View.OnClickListener() {
		public void onClick(View v) {
			// Registered just before the send, so its OnStart can show the progress bar.
			RegisterListener_Save();
			oBus.PlanObiskaZaAgenta_Oddaj(mTrenutniAgent.ZaposlenecID, mPodatki);
		}
	};
}
