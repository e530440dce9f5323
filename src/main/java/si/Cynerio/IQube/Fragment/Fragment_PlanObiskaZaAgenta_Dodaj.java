/*
 * setData must run before resume. onResume requests the recipients of mTrenutniAgent, and a tap
 * edits mPodatki.PlanObiska in place, so whoever passed that object sees the changes. Replies fill
 * mList_Original; locFilter copies the matches into mList_Usable, which the adapter reads. mInit
 * stops filtering until the first resume. onDestroyView resets mInit and the adapter, so a
 * recreated view builds a new adapter.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Data.DSOSpremljanjeAgentov;
import si.Cynerio.IQube.DataWSIQ.cResPlanObiskovPoDnevih;
import si.Cynerio.IQube.DataWSIQ.cRetPrejemnikAndPP;
import si.Cynerio.IQube.DataWSIQ.dbcIQPlanObiska;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;

/**
 * Another agent's recipients (from the server, cached by the day overview) with a search; a tap
 * adds the recipient to the day's plan or takes it off again.
 */
public class Fragment_PlanObiskaZaAgenta_Dodaj extends ListFragment {
	LinearLayout linlaHeaderProgress;
	private EditText mtxtSearch;
	/**
	 * False until onResume has run and again after onDestroyView, so text changes outside that
	 * span do not run locFilter.
	 */
	private boolean mInit = false;
	private ApplicationSingletonClass asc;
	private cResPlanObiskovPoDnevih mPodatki;
	private DSOSpremljanjeAgentov mTrenutniAgent;
	/**
	 * mList_Original holds the whole reply, and mList_Usable holds the filtered subset the adapter
	 * shows.
	 */
	private ArrayList<dbcWSIQ_Prejemnik> mList_Usable = new ArrayList<dbcWSIQ_Prejemnik>();
	private ArrayList<dbcWSIQ_Prejemnik> mList_Original = new ArrayList<dbcWSIQ_Prejemnik>();
	private onFragment_PlanObiskaZaAgenta_Dodaj_Events mListener;
	AdapterPrejemnik mAdapter;

	public interface onFragment_PlanObiskaZaAgenta_Dodaj_Events {
		public void onFragment_PlanObiskaZaAgenta_Dodaj_Events_PartnerSelected();
		public void onFragment_PlanObiskaZaAgenta_Dodaj_Events_Koncaj();
	}

	public void setData(cResPlanObiskovPoDnevih pPlanZaDan, DSOSpremljanjeAgentov agent) {
		mPodatki = pPlanZaDan;
		mTrenutniAgent = agent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		// Set here and not in onCreateView because asc is first fetched in onActivityCreated,
		// which runs after the view is created.
		mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Išči"));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (onFragment_PlanObiskaZaAgenta_Dodaj_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onFragment_PlanObiskaZaAgenta_Dodaj_Events");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview_wsiq_prejemnikchunks, container, false);
		linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
		mtxtSearch = (EditText) view.findViewById(R.id.searchBox);
		mtxtSearch.addTextChangedListener(twSearch);
		// Touching the list hides the keyboard.
		view.findViewById(android.R.id.list).setOnTouchListener(otlListView);
		// The recipients come whole from the server, so there is no database filter here.
		view.findViewById(R.id.linlaButtonOpenFilter).setVisibility(View.GONE);
		view.findViewById(R.id.chkBox).setVisibility(View.GONE);
		return view;
	}

	private void RegisterListener() {
		asc.getWebService().setOnGetPrejemnikAndPPZaZaposlencaListener(new WebService.OnGetPrejemnikAndPPZaZaposlencaListener() {
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnSuccess(cRetPrejemnikAndPP result) {
				// A reply that arrives after the fragment is detached is dropped, since the
				// activity and views may be gone.
				if (!isAdded()) return;
				linlaHeaderProgress.setVisibility(View.GONE);
				if (result.HasErrors) {
					showToastMessage(result.ErrorMessage);
				} else {
					mList_Original.clear();
					// Replaces the whole list, then applies the current search text again.
					mList_Original.addAll(result.IQPrejemnik);
					locFilter();
				}
			}

			@Override
			public void OnError(int errorCode, String errMsg) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(errMsg);
			}
		});
	}

	/**
	 * Keeps the recipients whose name, address or town holds the search text, ignoring case.
	 */
	private void locFilter() {
		// An empty search matches every recipient, because contains("") is always true.
		String textFilter = mtxtSearch.getText().toString().toLowerCase();
		mList_Usable.clear();
		for (dbcWSIQ_Prejemnik p : mList_Original) {
			// Searching "lju" matches a town such as Ljubljana. A null field is concatenated as
			// the text null, so searching "null" matches it.
			if ((p.Naziv + " " + p.Naslov + " " + p.Kraj).toLowerCase().contains(textFilter)) {
				mList_Usable.add(p);
			}
		}
		// The adapter is built once over mList_Usable. Later filters change that list in place and
		// only notify the adapter.
		if (mAdapter == null) {
			mAdapter = new AdapterPrejemnik(getActivity(), mList_Usable);
			setListAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	private TextWatcher twSearch = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!mInit) return;
			locFilter();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private View.OnTouchListener otlListView = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			lHideKeyboard();
			// Returning false lets the list still scroll and lets rows receive clicks.
			return false;
		}
	};

	private void lHideKeyboard() {
		try {
			if (getActivity().getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			Log.w("PL-HidesoftInput", e.toString());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		RegisterListener();
		try {
			// Throws if setData was not called, since mTrenutniAgent is then null; the exception
			// is only printed.
			asc.getWebService().getPrejemnikAndPPZaZaposlenca(mTrenutniAgent.ZaposlenecID, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after the request, so typing filters only once the fragment has resumed.
		mInit = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The next screen registers its listener before this view goes, so that one is left in place.
		mInit = false;
		// With the adapter nulled, locFilter creates and sets a new one on the next view.
		mAdapter = null;
	}

	private void showToastMessage(String message) {
		try {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear search of the day's plan. The recipient's PPPrejemnikID is compared with the plan's
	 * PPID, because ocl_VrsticaClick stores that ID there. Returns null when the recipient is not
	 * planned.
	 */
	private dbcIQPlanObiska locPlan(int pPPPrejemnikID) {
		for (dbcIQPlanObiska obisk : mPodatki.PlanObiska) {
			if (obisk.PPID == pPPPrejemnikID) return obisk;
		}
		return null;
	}

	public static class cparHolder_Prejemnik_View {
		public TextView Oznaka;
		public TextView MesecPrejsni_Value;
		public TextView MesecTrenutni_Value;
		public ImageView imgIzbran;
		public dbcWSIQ_Prejemnik Prejemnik;
	}

	public class AdapterPrejemnik extends ArrayAdapter<dbcWSIQ_Prejemnik> {
		private final List<dbcWSIQ_Prejemnik> mPrejemniki;
		private final Activity mActivity;

		public AdapterPrejemnik(Activity activity, List<dbcWSIQ_Prejemnik> prejemniki) {
			super(activity, R.layout.row_wsiq_planobiska_pp_select, prejemniki);
			mActivity = activity;
			mPrejemniki = prejemniki;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			cparHolder_Prejemnik_View holder;
			if (view == null) {
				view = mActivity.getLayoutInflater().inflate(R.layout.row_wsiq_planobiska_pp_select, null);
				holder = new cparHolder_Prejemnik_View();
				holder.Oznaka = (TextView) view.findViewById(R.id.txtPP_Naziv);
				holder.MesecPrejsni_Value = (TextView) view.findViewById(R.id.txtPrejemnik_PrejsnjiMesecValue);
				holder.MesecTrenutni_Value = (TextView) view.findViewById(R.id.txtPrejemnik_TrenutniMesecValue);
				((TextView) view.findViewById(R.id.txtPrejemnik_PrejsnjiMesecIme)).setText(asc.getTranslatableText().getTranslatedText("Prejšnji mesec"));
				((TextView) view.findViewById(R.id.txtPrejemnik_TrenutniMesecIme)).setText(asc.getTranslatableText().getTranslatedText("Tekoči mesec"));
				view.findViewById(R.id.linlaNaslednjiObisk).setVisibility(View.GONE);
				view.findViewById(R.id.imageCar).setVisibility(View.GONE);
				holder.imgIzbran = (ImageView) view.findViewById(R.id.imgOk);
				view.setTag(holder);
				view.setOnClickListener(ocl_VrsticaClick);
			} else {
				holder = (cparHolder_Prejemnik_View) view.getTag();
			}
			dbcWSIQ_Prejemnik row = mPrejemniki.get(position);
			holder.Prejemnik = row;
			// Naziv is trimmed and the recipient ID is appended in brackets after the address and
			// town.
			holder.Oznaka.setText(row.Naziv.trim() + ", " + row.Naslov + " " + row.Kraj + " (" + Integer.toString(row.PPPrejemnikID) + ")");
			holder.MesecPrejsni_Value.setText(Integer.toString(row.StObiskovPretekli));
			holder.MesecTrenutni_Value.setText(Integer.toString(row.StObiskovTekoci));
			// The tick shows the recipients already in the day's plan.
			holder.imgIzbran.setVisibility(locPlan(row.PPPrejemnikID) != null ? View.VISIBLE : View.INVISIBLE);
			return view;
		}
	}

	private View.OnClickListener ocl_VrsticaClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cparHolder_Prejemnik_View holder = (cparHolder_Prejemnik_View) v.getTag();
			// Toggle: an unplanned recipient gets a new plan row dated to the day and tied to the
			// agent, and a planned one is removed.
			dbcIQPlanObiska mPlan = locPlan(holder.Prejemnik.PPPrejemnikID);
			if (mPlan == null) {
				mPlan = new dbcIQPlanObiska();
				mPlan.Datum = mPodatki.Datum;
				mPlan.AgentID = mTrenutniAgent.ZaposlenecID;
				mPlan.PPID = holder.Prejemnik.PPPrejemnikID;
				mPodatki.PlanObiska.add(mPlan);
			} else {
				mPodatki.PlanObiska.remove(mPlan);
			}
			// Only the ticks change; mList_Usable itself is untouched.
			mAdapter.notifyDataSetChanged();
			// Tells the activity after every toggle, for both additions and removals.
			mListener.onFragment_PlanObiskaZaAgenta_Dodaj_Events_PartnerSelected();
		}
	};
}
