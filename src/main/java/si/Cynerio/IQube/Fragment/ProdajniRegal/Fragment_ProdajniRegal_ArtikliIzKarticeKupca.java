/*
 * Lets the user choose, from the articles a recipient bought over a number of months, which ones
 * sit on a sales shelf, and edit each shelf item's planned yearly quantity. setParameters must run
 * before the fragment resumes. onResume then registers the web-service listener and requests the
 * analysis for the shelf's recipient, and the success callback sorts the rows by article code,
 * filters them by the search box and binds them to the list. The plus and minus buttons change the
 * shelf's item list in place and call the activity's save callback. The plan field writes into the
 * bound shelf item as the user types.
 */
package si.Cynerio.IQube.Fragment.ProdajniRegal;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegal;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegalVsebina;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.InputFilterMinMax;

/**
 * The articles the recipient bought in the last months (customer card), to put on the shelf or
 * take off it, each with its planned yearly quantity.
 */
public class Fragment_ProdajniRegal_ArtikliIzKarticeKupca extends ListFragment {
	/**
	 * Fetched in onActivityCreated; row binding and every web-service call depend on it.
	 */
	private ApplicationSingletonClass asc;
	LinearLayout linlaHeaderProgress;
	private EditText mtxtSearch;
	/**
	 * Display formats with grouping, set up in onActivityCreated: dformat0 has no decimals and
	 * dformat2 always has two.
	 */
	NumberFormat dformat0 = NumberFormat.getInstance();
	NumberFormat dformat2 = NumberFormat.getInstance();
	/**
	 * No grouping here, so the text put into the edit field parses back unchanged: with grouping,
	 * 1500 could show as "1.500", and after the comma swap in the watcher that reads as 1.5.
	 */
	NumberFormat dEditformat0 = NumberFormat.getInstance();
	AdapterArtikli mAdapter;
	/**
	 * True only from the end of onResume until onDestroyView; search typing outside that window
	 * does not filter.
	 */
	private boolean mInit = false;
	/**
	 * The full server result, sorted by article code; locFilter rebuilds mList_Usable from it.
	 */
	private ArrayList<DSOAnalys_AnalizaArtiklovZaPartnerja> mList_Original = new ArrayList<DSOAnalys_AnalizaArtiklovZaPartnerja>();
	/**
	 * The filtered rows, and the same list object the adapter was built on, so it must be refilled
	 * in place and never replaced.
	 */
	private ArrayList<DSOAnalys_AnalizaArtiklovZaPartnerja> mList_Usable = new ArrayList<DSOAnalys_AnalizaArtiklovZaPartnerja>();

	/**
	 * The shelf being edited, held by reference, so plus, minus and plan edits change the caller's
	 * object directly.
	 */
	private cProdajniRegal mPodatki;
	/**
	 * Months of purchase history to analyse; stays 12 unless setParameters gives another value.
	 */
	private int mKKSteviloMesecev = 12;
	private onFragment_ProdajniRegal_ArtikliIzKarticeKupca_Events mListener;

	/**
	 * Implemented by the host activity. It is called on each resume and after each plus or minus
	 * change to the shelf contents.
	 */
	public interface onFragment_ProdajniRegal_ArtikliIzKarticeKupca_Events {
		public void onFragment_ProdajniRegal_ArtikliIzKarticeKupca_Save();
	}

	/**
	 * Must be called before onResume, because getAnalysData and row binding read mPodatki.
	 */
	public void setParameters(cProdajniRegal oPodatki, int steviloMesecevAnalizeRealizacije) {
		mPodatki = oPodatki;
		mKKSteviloMesecev = steviloMesecevAnalizeRealizacije;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView has already run at this point, so mtxtSearch exists when its hint is set
		// below.
		asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		dformat0.setGroupingUsed(true);
		dformat0.setMaximumFractionDigits(0);
		dformat0.setMinimumFractionDigits(0);
		dformat2.setGroupingUsed(true);
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);
		dEditformat0.setGroupingUsed(false);
		dEditformat0.setMaximumFractionDigits(0);
		dEditformat0.setMinimumFractionDigits(0);
		mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Išči"));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the events interface; otherwise attaching fails at
			// once with a clearer message.
			mListener = (onFragment_ProdajniRegal_ArtikliIzKarticeKupca_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onFragment_ProdajniRegal_ArtikliIzKarticeKupca_Events");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview_wsiq_with_search_and_button_artikel, container, false);
		linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
		mtxtSearch = (EditText) view.findViewById(R.id.searchBox);
		mtxtSearch.addTextChangedListener(twSearch);
		View oRefresh = view.findViewById(R.id.LinlaRefresh);
		if (oRefresh != null) {
			oRefresh.setOnClickListener(ocl_Refresh);
		}
		// The searching indicator is always hidden; search is filtered locally and never waits on
		// the server.
		view.findViewById(R.id.LinlaSearching).setVisibility(View.INVISIBLE);
		// Touching the list hides the soft keyboard left open by the search or plan fields.
		view.findViewById(android.R.id.list).setOnTouchListener(otlListView);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is registered before the request, because onDestroyView clears it.
		RegisterListener();
		try {
			getAnalysData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The save callback also fires on resume, before any shelf change is made.
		refreshSums();
		mInit = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (asc != null) {
			// Detaches the callbacks so a later reply cannot touch this fragment's views after
			// they are gone.
			asc.getWebService().setOnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener(null);
		}
		mInit = false;
		// Dropping the adapter makes the next locFilter build a new one and attach it to the new
		// list view.
		mAdapter = null;
	}

	private void refreshSums() {
		mListener.onFragment_ProdajniRegal_ArtikliIzKarticeKupca_Save();
	}

	private void lHideKeyboard() {
		try {
			if (getActivity().getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception ex) {
			Log.w("PL-HidesoftInput", ex.toString());
		}
	}

	private View.OnClickListener ocl_Refresh = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getAnalysData();
		}
	};

	private View.OnTouchListener otlListView = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			lHideKeyboard();
			// Returning false lets the list still scroll and deliver clicks after the keyboard is
			// hidden.
			return false;
		}
	};

	/**
	 * Keeps the articles whose "code name" holds the search text, ignoring case.
	 */
	private void locFilter() {
		// An empty search keeps every row. For example, "mle" keeps an article coded "0012" and
		// named "Mleko", because "0012 mleko" contains it.
		String textFilter = mtxtSearch.getText().toString().toLowerCase();
		mList_Usable.clear();
		for (DSOAnalys_AnalizaArtiklovZaPartnerja a : mList_Original) {
			if ((a.ArtikelOznaka + " " + a.ArtikelNaziv).toLowerCase().contains(textFilter)) {
				mList_Usable.add(a);
			}
		}
		// The first load creates and attaches the adapter; later calls only refresh it, since it
		// already wraps mList_Usable.
		if (mAdapter == null) {
			mAdapter = new AdapterArtikli(getActivity(), mList_Usable);
			setListAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	private TextWatcher twSearch = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Typing is ignored until the first result has built the adapter; that result applies
			// the current search text itself.
			if (!mInit || mAdapter == null) return;
			locFilter();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * One watcher per row view, added once when the row is inflated. It reads the holder's current
	 * oPostavka on each change, so it follows the row as it is recycled.
	 */
	private class CustomTextWatcher implements TextWatcher {
		private cparHolder_Artikel mHolder;

		public CustomTextWatcher(cparHolder_Artikel e) {
			mHolder = e;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// oPostavka is null for articles not on the shelf and while a row is being rebound, so
			// those text changes are not stored.
			if (mHolder.oPostavka != null) {
				// A comma counts as the decimal point; text that cannot be read plans 0.
				double d = 0;
				try {
					// For example, "12,5" becomes 12.5 and an empty field throws and is stored as
					// 0.
					d = Double.parseDouble(mHolder.txtEditPlanKolicina.getText().toString().replace(",", "."));
				} catch (Exception e) {
				}
				mHolder.oPostavka.KolicinaLetnegaPrometa_Plan = d;
			}
		}

		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * One per row view, kept in its tag. It links the row's widgets to the article and shelf item
	 * currently shown, for the watcher and the click handlers.
	 */
	public static class cparHolder_Artikel {
		public TextView txtNaziv;
		public TextView txtKolicina;
		public TextView lblKolicina;
		public TextView lblPlanKolicina;
		public EditText txtEditPlanKolicina;
		public LinearLayout linlaPlus;
		public LinearLayout linlaMinus;
		public DSOAnalys_AnalizaArtiklovZaPartnerja Artikel;
		public cProdajniRegalVsebina oPostavka;
	}

	/**
	 * Binds the rows of mList_Usable. Each bind looks up the shelf item for the row's article in
	 * mPodatki.
	 */
	public class AdapterArtikli extends ArrayAdapter<DSOAnalys_AnalizaArtiklovZaPartnerja> {
		private final Activity mActivity;
		private final List<DSOAnalys_AnalizaArtiklovZaPartnerja> mArtikli;

		public AdapterArtikli(Activity jActivity, List<DSOAnalys_AnalizaArtiklovZaPartnerja> jArtikli) {
			super(jActivity, R.layout.row_prodajniregal_artikel_add, jArtikli);
			this.mActivity = jActivity;
			this.mArtikli = jArtikli;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View rowView = view;
			cparHolder_Artikel viewHolder;
			if (rowView == null) {
				// A layout is inflated, and its listeners and filter attached, only when no
				// recycled view is passed in.
				rowView = mActivity.getLayoutInflater().inflate(R.layout.row_prodajniregal_artikel_add, null);
				viewHolder = new cparHolder_Artikel();
				viewHolder.txtNaziv = (TextView) rowView.findViewById(R.id.txtArtikel_Naziv);
				viewHolder.txtKolicina = (TextView) rowView.findViewById(R.id.txtKolicina);
				viewHolder.lblKolicina = (TextView) rowView.findViewById(R.id.lblKolicina);
				viewHolder.lblPlanKolicina = (TextView) rowView.findViewById(R.id.lblPlan_LetnaKolicina);
				viewHolder.txtEditPlanKolicina = (EditText) rowView.findViewById(R.id.txtPlan_LetnaKolicina);
				// Attached once per row view, not on each bind, so watchers do not pile up as rows
				// are recycled.
				viewHolder.txtEditPlanKolicina.addTextChangedListener(new CustomTextWatcher(viewHolder));
				viewHolder.txtEditPlanKolicina.setSelectAllOnFocus(true);
				viewHolder.txtEditPlanKolicina.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999999999", 0)});
				viewHolder.linlaPlus = (LinearLayout) rowView.findViewById(R.id.linlaCurrent);
				viewHolder.linlaPlus.setOnClickListener(ocl_ArtikelPlusClick);
				// Both buttons carry the holder, so a click finds the article the row shows at
				// that moment, not the one it was first built for.
				viewHolder.linlaPlus.setTag(viewHolder);
				viewHolder.linlaMinus = (LinearLayout) rowView.findViewById(R.id.linlaCurrent2);
				viewHolder.linlaMinus.setOnClickListener(ocl_ArtikelMinusClick);
				viewHolder.linlaMinus.setTag(viewHolder);
				viewHolder.lblKolicina.setText(asc.getTranslatableText().getTranslatedText("Povprečna količina"));
				viewHolder.lblPlanKolicina.setText(asc.getTranslatableText().getTranslatedText("Plan količina 12M"));
				rowView.setTag(viewHolder);
			} else {
				viewHolder = (cparHolder_Artikel) rowView.getTag();
			}

			DSOAnalys_AnalizaArtiklovZaPartnerja e = this.mArtikli.get(position);
			// The holder is cleared first, so the text set below does not write into the previous
			// row's shelf item.
			viewHolder.oPostavka = null;
			viewHolder.Artikel = e;
			viewHolder.txtNaziv.setText(e.ArtikelOznaka.trim() + " " + e.ArtikelNaziv);
			// Articles kept in whole numbers show no decimals, others two. For example, 3.456
			// shows as 3.46, with the locale's separator.
			viewHolder.txtKolicina.setText((e.SeVodiVCelihStevilih ? dformat0 : dformat2).format(e.PovprecnaKolicinaNaDogodek) + " " + e.ArtikelEM);

			cProdajniRegalVsebina oPostavka = null;
			// Only an active item counts as on the shelf. A deactivated item leaves the row
			// looking like one not yet added.
			for (cProdajniRegalVsebina o : mPodatki.ProdajniRegalVsebina) {
				if ((o.ArtikelID == e.ArtikelID) && (o.JeAktiven)) {
					oPostavka = o;
					break;
				}
			}
			// Only articles on the shelf show the plan quantity and the minus button.
			int iVidno = oPostavka != null ? View.VISIBLE : View.INVISIBLE;
			if (oPostavka != null) {
				viewHolder.txtEditPlanKolicina.setText(dEditformat0.format(oPostavka.KolicinaLetnegaPrometa_Plan));
			}
			// Set only after the text, so from here on typing in the field writes to this item.
			viewHolder.oPostavka = oPostavka;
			viewHolder.txtEditPlanKolicina.setVisibility(iVidno);
			viewHolder.lblPlanKolicina.setVisibility(iVidno);
			viewHolder.linlaMinus.setVisibility(iVidno);
			return rowView;
		}
	}

	/**
	 * Adds the row's article to the shelf, or reactivates it. The search below matches items
	 * whether active or not.
	 */
	private View.OnClickListener ocl_ArtikelPlusClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cparHolder_Artikel h = (cparHolder_Artikel) v.getTag();
			cProdajniRegalVsebina oPostavka = null;
			for (cProdajniRegalVsebina o : mPodatki.ProdajniRegalVsebina) {
				if (o.ArtikelID == h.Artikel.ArtikelID) {
					oPostavka = o;
					break;
				}
			}
			// A deactivated item is switched back on rather than added twice; PostavkaID -1 marks
			// a new, unsaved one.
			if (oPostavka == null) {
				oPostavka = new cProdajniRegalVsebina();
				oPostavka.PostavkaID = -1;
				oPostavka.ArtikelID = h.Artikel.ArtikelID;
				oPostavka.ArtikelNaziv = h.Artikel.ArtikelNaziv;
				oPostavka.ArtikelOznaka = h.Artikel.ArtikelOznaka;
				oPostavka.JeAktiven = true;
				mPodatki.ProdajniRegalVsebina.add(oPostavka);
			} else {
				oPostavka.JeAktiven = true;
			}
			// Rebinding the rows shows the plan field and minus button for the newly added
			// article.
			mAdapter.notifyDataSetChanged();
			refreshSums();
		}
	};

	/**
	 * Takes the row's article off the shelf. The loop must stop right after removing an item,
	 * because a for-each over a standard Java list fails if it goes on after the list was changed.
	 */
	private View.OnClickListener ocl_ArtikelMinusClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cparHolder_Artikel h = (cparHolder_Artikel) v.getTag();
			for (cProdajniRegalVsebina o : mPodatki.ProdajniRegalVsebina) {
				if (o.ArtikelID == h.Artikel.ArtikelID) {
					// Unsaved items are dropped, saved ones only deactivated.
					if (o.PostavkaID == -1) {
						mPodatki.ProdajniRegalVsebina.remove(o);
					} else {
						o.JeAktiven = false;
					}
					mAdapter.notifyDataSetChanged();
					refreshSums();
					break;
				}
			}
		}
	};

	/**
	 * Routes the analysis request's start, result and error to this fragment. The progress header
	 * is shown on start and hidden on either outcome.
	 */
	private void RegisterListener() {
		asc.getWebService().setOnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener(new WebService.OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener() {
			@Override
			public void OnSuccess(DSOResultAnalys_AnalizaArtiklovZaPartnerja output) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showAnalysData(output);
			}

			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnError(int errorType, String errorText) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(errorText);
			}
		});
	}

	private void showAnalysData(DSOResultAnalys_AnalizaArtiklovZaPartnerja output) {
		// A null reply is ignored, and a reply with errors only shows its message. In both cases
		// the previous rows stay.
		if (output == null) return;
		if (output.HasErrors) {
			showToastMessage(output.ErrorMessage);
			return;
		}
		mList_Original.clear();
		// Each reply replaces the whole previous list.
		mList_Original.addAll(output.AnalizaArtiklov);
		Collections.sort(mList_Original, new Comparator<DSOAnalys_AnalizaArtiklovZaPartnerja>() {
			public int compare(DSOAnalys_AnalizaArtiklovZaPartnerja p1, DSOAnalys_AnalizaArtiklovZaPartnerja p2) {
				// Rows are sorted by article code, ignoring case.
				return p1.ArtikelOznaka.compareToIgnoreCase(p2.ArtikelOznaka);
			}
		});
		locFilter();
	}

	/**
	 * The recipient's articles over the chosen number of months, by recipient.
	 */
	private void getAnalysData() {
		// Asks for the shelf's recipient over mKKSteviloMesecev months. The rows come back only
		// through the OnSuccess callback set in RegisterListener.
		asc.getWebService().getAnalys_AnalizaArtiklovZaPartnerja_ZaNarocilo(mPodatki.PPPrejemnikID, mKKSteviloMesecev, 1, true);
	}

	private void showToastMessage(String message) {
		try {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
