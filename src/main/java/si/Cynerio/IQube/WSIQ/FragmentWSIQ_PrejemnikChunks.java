/*
 * Lists the agent's recipients in pages read through the bus, narrowed by a search box, a "planned
 * only" box, a filter dialog and the current location. onResume resets the paging state, refills
 * the search text while mInit is false, starts location updates and sends the first read.
 * getAnalysData sends a copy of the paging state and filters. OnSuccess accepts a reply only if
 * its filters still match the current ones, stores the total and hands the rows to showAnalysData,
 * which replaces or appends them. The scroll listener asks for the next page. The flags mInit,
 * blnLoadingMore and blnFromBegining gate when reads may start and whether rows are replaced or
 * appended.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.DataWSIQ.cRetPrejemnikAndPP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.GeoLocation;
import si.Cynerio.IQube.Util.LocationHelper;
import si.Cynerio.View.IQDialog_PrejemnikFilter;

/**
 * The agent's recipients, read from SQLite 100 at a time as the list scrolls, with search and
 * filters; a tap hands the recipient, its partner and delivery addresses to the activity.
 */
public class FragmentWSIQ_PrejemnikChunks extends ListFragment {
	/**
	 * Created in onActivityCreated; every read, and the delivery addresses passed on a tap, go
	 * through it.
	 */
	private BusWSIQ oBus;
	LinearLayout linlaHeaderProgress;
	private EditText mtxtSearch;
	private CheckBox mchkSamoPlanirani;
	/**
	 * Set to grouped output with exactly two decimals in onActivityCreated and used for the km
	 * distance in rows.
	 */
	NumberFormat dformat2 = NumberFormat.getInstance();
	/**
	 * False while onResume refills the search box and after the view is destroyed; getAnalysData,
	 * the search watcher and the checkbox do not load while it is false.
	 */
	private boolean mInit = false;
	AdapterPrejemnik mAdapter;

	private ApplicationSingletonClass asc;
	private onFragmentWSIQ_Prejemnik_Events mListener;

	/**
	 * -1 means none; the matching row is highlighted, and a fresh read scrolls to it when the ID
	 * is above 0.
	 */
	private int iPrejemnikSelectedID = -1;

	/**
	 * The active search and filters; it is copied into each request and compared with each reply,
	 * and the dialog replaces it.
	 */
	private cPrejemnikFilterHelper mFilter = new cPrejemnikFilterHelper();
	/**
	 * True from the moment a read is sent until OnSuccess or OnError, so only one paging read is
	 * started at a time.
	 */
	private boolean blnLoadingMore = false;
	/**
	 * True makes the next reply replace the list; a scroll read sets it false so rows are
	 * appended.
	 */
	private boolean blnFromBegining = true;
	/**
	 * Falls back to Color.RED until the theme attribute is read in onActivityCreated.
	 */
	private int mColorRed = Color.RED;
	LocationHelper mLocationHelper;
	/**
	 * Recipient rows shown by the adapter, grown page by page.
	 */
	private ArrayList<dbcWSIQ_Prejemnik> mList_Usable = new ArrayList<dbcWSIQ_Prejemnik>();
	/**
	 * Partners of the loaded recipients, filled from the same replies; each row looks up its
	 * partner here by PPID.
	 */
	private ArrayList<dbcWSIQ_PP> mList_PP = new ArrayList<dbcWSIQ_PP>();

	/**
	 * Paging state: FromRecordNumber counts rows loaded so far, and NumberOfRecordsAll is the
	 * total from the last accepted reply.
	 */
	private cParChunkDBInfo mChunkInfo = null;
	/**
	 * Kept outside the checkbox so the state survives when onCreateView makes a new checkbox.
	 */
	private boolean mSamoPlanirani = false;
	/**
	 * Last location fix; it is sent with every read and turned into mGeoLocation for row
	 * distances.
	 */
	Location mLocation;
	/**
	 * Stays false if reading the agent settings throws.
	 */
	private boolean bPlanPoProdajnihRazredih = false;
	private Date mDatumZacetekMeseca;
	private Date mDatumZacetekPreteklegaMeseca;
	/**
	 * Rebuilt from mLocation on each accepted reply, so row distances use the fix held at that
	 * reply.
	 */
	GeoLocation mGeoLocation = null;
	SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");

	/**
	 * Non-null only while the dialog is open, because the dismiss listener clears it; this keeps a
	 * second dialog from opening.
	 */
	IQDialog_PrejemnikFilter mDialogFilter = null;

	public interface onFragmentWSIQ_Prejemnik_Events {
		public void onFragmentWSIQ_Prejemnik_Events_PrejemnikSelected(dbcWSIQ_Prejemnik oPrejemnik, dbcWSIQ_PP oPP, ArrayList<dbcWSIQ_PPNaslovDostave> mozniNaslovi);
	}

	private LocationHelper.onLocationHelperEvents mLocationEvents = new LocationHelper.onLocationHelperEvents() {
		@Override
		public void onLocationHelperEvents_gotCurrentLocation(Location location) {
			try {
				mLocation = location;
				// Only a distance filter needs a reload on a new fix.
				if (mLocation != null && !mFilter.fOddaljenost.equalsIgnoreCase("")) {
					locRestart();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Takes effect the next time rows are drawn.
	 */
	public void setPrejemnikSelected(int iPrejemnikID) {
		this.iPrejemnikSelectedID = iPrejemnikID;
	}

	/**
	 * Replaces the filter object; it takes effect at the next read, e.g. the one onResume sends.
	 */
	public void setFilters(cPrejemnikFilterHelper mPostavkeFilterja) {
		this.mFilter = mPostavkeFilterja;
	}

	public cPrejemnikFilterHelper getFilters() {
		return (mFilter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (asc == null) asc = ((CynerioApplication) this.getActivity().getApplicationContext()).getSingletonClass();
		oBus = new BusWSIQ(this.getActivity());
		// E.g. 1234.5 is formatted as "1,234.50" in an English locale.
		dformat2.setGroupingUsed(true);
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);
		mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Išči"));
		mchkSamoPlanirani.setText(asc.getTranslatableText().getTranslatedText("Samo planirani"));
		// The checkbox is shown only when the user configuration turns on visit planning.
		mchkSamoPlanirani.setVisibility(asc.getUserConfiguration().getSeUporabljaPlanObiskov() ? View.VISIBLE : View.GONE);

		TypedValue typedValue = new TypedValue();
		// With resolveRefs true the attribute is followed to its final value, so data holds the
		// color itself.
		this.getActivity().getTheme().resolveAttribute(R.attr.NegativeRed, typedValue, true);
		mColorRed = typedValue.data;
		try {
			bPlanPoProdajnihRazredih = asc.getAgentNastavitve().SeUporabljajoProdajniRazredi;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Same month boundaries as FragmentWSIQ_PlanObiska_Dodaj: midnight of the previous month's
		// last day, and the same day one month earlier.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Subtracting the day of the month lands on the previous month's last day, e.g. 15 April
		// becomes 31 March 00:00; a month earlier Calendar clamps this to the last day of
		// February.
		calendar.add(Calendar.DATE, calendar.get(Calendar.DATE) * -1);
		mDatumZacetekMeseca = calendar.getTime();
		calendar.add(Calendar.MONTH, -1);
		mDatumZacetekPreteklegaMeseca = calendar.getTime();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the callback fails here with a message naming the
			// interface.
			mListener = (onFragmentWSIQ_Prejemnik_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_Prejemnik_Events");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview_wsiq_prejemnikchunks, container, false);
		linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
		mtxtSearch = (EditText) view.findViewById(R.id.searchBox);
		// The watcher is attached here, but mInit keeps it from loading until onResume allows it.
		mtxtSearch.addTextChangedListener(twSearch);
		// Touching the list only hides the keyboard; returning false lets the list still scroll
		// and take clicks.
		view.findViewById(android.R.id.list).setOnTouchListener(otlListView);
		view.findViewById(R.id.linlaButtonOpenFilter).setOnClickListener(oclOpenFilter);

		mchkSamoPlanirani = (CheckBox) view.findViewById(R.id.chkBox);
		// The saved state is set before the listener is attached, so restoring it does not start a
		// read.
		mchkSamoPlanirani.setChecked(mSamoPlanirani);
		mchkSamoPlanirani.setOnCheckedChangeListener(occPlanirani);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The search box is refilled while mInit is false, so the watcher does not load; the list
		// is then read once from the first record.
		mInit = false;
		// Each resume starts paging again: pages of 100 from record 0, with the total requested.
		mChunkInfo = new cParChunkDBInfo();
		mChunkInfo.NumberOfRecords = 100L;
		mChunkInfo.GetNumberOfRecordsAll = true;
		mChunkInfo.FromRecordNumber = 0L;
		blnFromBegining = true;
		blnLoadingMore = false;

		// The bus listener is set before any read is sent, so the reply has a receiver.
		RegisterListener();
		// An empty saved search leaves the box as it is; the text set here reaches the watcher
		// while mInit is false and is ignored.
		if (mFilter.fNazivPP != null && mFilter.fNazivPP.length() > 0) {
			mtxtSearch.setText(mFilter.fNazivPP);
		}

		try {
			// The helper is made once and reused; each resume sets its callback again and restarts
			// it.
			if (mLocationHelper == null) {
				mLocationHelper = new LocationHelper(this.getActivity(), 100, true);
			}
			mLocationHelper.setOnLocationHelperEvents(mLocationEvents);
			mLocationHelper.Start();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mInit = true;
		getAnalysData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering also clears mInit, so late text or checkbox changes do not start reads.
		UnRegisterListener();
		if (mLocationHelper != null) {
			mLocationHelper.Stop();
		}
		if (mDialogFilter != null) {
			mDialogFilter.dismiss();
		}
		// Dropping the adapter makes the next reply create a new one and a new scroll listener for
		// the new list view.
		mAdapter = null;
	}

	/**
	 * Any change of search or filters reads the list again from the first record, with the total.
	 */
	private void locRestart() {
		blnFromBegining = true;
		blnLoadingMore = false;
		mChunkInfo.FromRecordNumber = 0L;
		mChunkInfo.GetNumberOfRecordsAll = true;
		// blnLoadingMore was just cleared, so a restart is sent even while an earlier read is
		// pending; that earlier reply is dropped in OnSuccess when its filters differ.
		getAnalysData();
	}

	private void ShowSetFilterDialog() {
		// Opens a dialog only when none is showing.
		if (mDialogFilter == null) {
			mDialogFilter = new IQDialog_PrejemnikFilter(this.getActivity(), mFilter, asc, oBus);
			mDialogFilter.setonIQDialogClick(new IQDialog_PrejemnikFilter.onIQDialogPrejemnikFilterClick() {
				@Override
				public void onClickOk(cPrejemnikFilterHelper mPostavkeFilterja) {
					mFilter = mPostavkeFilterja;
					locRestart();
				}

				@Override
				public void onClick_Cancel() {
					mDialogFilter.dismiss();
				}

				@Override
				public void OnFilterChanged(cPrejemnikFilterHelper mPostavkeFilterja) {
					mFilter = mPostavkeFilterja;
					locRestart();
				}
			});
			mDialogFilter.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mDialogFilter = null;
				}
			});
			mDialogFilter.show();
		}
	}

	private TextWatcher twSearch = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!mInit) return;
			String sNewSearchText = mtxtSearch.getText().toString();
			// The check ignores letter case: changing "ab" to "AB" starts no read and leaves the
			// stored text as "ab".
			if (!sNewSearchText.equalsIgnoreCase(mFilter.fNazivPP)) {
				mFilter.fNazivPP = sNewSearchText;
				locRestart();
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener occPlanirani = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton view, boolean isChecked) {
			// The field is updated even while mInit is false, so the choice is kept for later
			// reads.
			mSamoPlanirani = isChecked;
			if (!mInit) return;
			locRestart();
		}
	};

	private View.OnTouchListener otlListView = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			lHideKeyboard();
			return false;
		}
	};

	private View.OnClickListener oclOpenFilter = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowSetFilterDialog();
		}
	};

	private void lHideKeyboard() {
		try {
			// The keyboard is hidden only when some view in the activity has focus; any error is
			// only logged.
			if (this.getActivity().getCurrentFocus() != null) {
				final InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			Log.w("PL-HidesoftInput", e.toString());
		}
	}

	public static class cparHolder_Prejemnik_View {
		public TextView Oznaka;
		public TextView MesecPrejsni_Value;
		public TextView MesecTrenutni_Value;
		public TextView NaslednjiObisk_Value;
		public TextView MesecPrejsnji_Naziv;
		public TextView MesecTrenutni_Naziv;
		public LinearLayout linlaPrejemnikStatus;
		public ImageView imgCar;
		public dbcWSIQ_PP PP;
		public dbcWSIQ_Prejemnik Prejemnik;
	}

	/**
	 * Null or blank text becomes "--"; anything else is trimmed.
	 */
	private static String locOrDash(String s) {
		return (s == null || s.trim().equalsIgnoreCase("")) ? "--" : s.trim();
	}

	public class AdapterPrejemnik extends ArrayAdapter<dbcWSIQ_Prejemnik> {
		private final List<dbcWSIQ_Prejemnik> mPrejemniki;
		/**
		 * Month names are worked out once when the adapter is made, from the current month and the
		 * one before it.
		 */
		private final String mvMesecTekoci;
		private final String mvMesecPrejsnji;
		private final Activity mActivity;
		/**
		 * Which address parts appear in the name is read once from the configuration when the
		 * adapter is made.
		 */
		private final boolean mPrikazUlica;
		private final boolean mPrikazKraj;
		private final boolean mPrikazPosta;

		public AdapterPrejemnik(Activity activity, List<dbcWSIQ_Prejemnik> prejemniki) {
			super(activity, R.layout.row_wsiq_planobiska_pp_select, prejemniki);
			this.mActivity = activity;
			this.mPrejemniki = prejemniki;

			Calendar cal = Calendar.getInstance();
			mvMesecTekoci = GetMonthName(cal.get(Calendar.MONTH));
			cal.add(Calendar.MONTH, -1);
			mvMesecPrejsnji = GetMonthName(cal.get(Calendar.MONTH));

			mPrikazUlica = asc.logConfiguration.getPrikazPP_Ulica();
			mPrikazKraj = asc.logConfiguration.getPrikazPP_Kraj();
			mPrikazPosta = asc.logConfiguration.getPrikazPP_Posta();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View rowView = view;
			cparHolder_Prejemnik_View holder;

			if (rowView == null) {
				// Inflated without a parent; the holder goes in the tag and the click listener is
				// set on the row view itself.
				rowView = mActivity.getLayoutInflater().inflate(R.layout.row_wsiq_planobiska_pp_select, null);
				holder = new cparHolder_Prejemnik_View();
				holder.Oznaka = (TextView) rowView.findViewById(R.id.txtPP_Naziv);
				holder.MesecPrejsnji_Naziv = (TextView) rowView.findViewById(R.id.txtPrejemnik_PrejsnjiMesecIme);
				holder.MesecPrejsni_Value = (TextView) rowView.findViewById(R.id.txtPrejemnik_PrejsnjiMesecValue);
				holder.MesecTrenutni_Naziv = (TextView) rowView.findViewById(R.id.txtPrejemnik_TrenutniMesecIme);
				holder.MesecTrenutni_Value = (TextView) rowView.findViewById(R.id.txtPrejemnik_TrenutniMesecValue);
				holder.NaslednjiObisk_Value = (TextView) rowView.findViewById(R.id.txtNaslednjiObisk_Value);
				holder.linlaPrejemnikStatus = (LinearLayout) rowView.findViewById(R.id.linlaPrejemnikStatus);
				// The next-visit line is shown only when sales classes are used, and the OK image
				// is always hidden in this list.
				rowView.findViewById(R.id.linlaNaslednjiObisk).setVisibility(bPlanPoProdajnihRazredih ? View.VISIBLE : View.GONE);
				rowView.findViewById(R.id.imgOk).setVisibility(View.GONE);
				holder.imgCar = (ImageView) rowView.findViewById(R.id.imageCar);
				rowView.setTag(holder);
				rowView.setOnClickListener(ocl_PrejemnikVrsticaClick);
			} else {
				holder = (cparHolder_Prejemnik_View) rowView.getTag();
			}

			dbcWSIQ_Prejemnik row = mPrejemniki.get(position);
			holder.Prejemnik = row;
			// Reset first because rows are reused; the partner is the first loaded one with the
			// same PPID, or null if its page has not been read.
			holder.PP = null;
			for (dbcWSIQ_PP item : mList_PP) {
				if (item.PPID == row.PPID) {
					holder.PP = item;
					break;
				}
			}
			dbcWSIQ_PP mModel = holder.PP;

			// Name, the address parts the settings ask for and the recipient ID; the partner is
			// added when it is another one, e.g. "Shop, Main st. 1 Town (12) - Firm (10)".
			String mNaziv2 = row.Naziv.trim();
			if (mPrikazUlica) mNaziv2 += ", " + row.Naslov.trim();
			if (mPrikazKraj) mNaziv2 += " " + row.Kraj.trim();
			if (mPrikazPosta) mNaziv2 += ", " + row.PostaID.trim() + " " + row.PostaNaziv;
			mNaziv2 += " (" + Integer.toString(row.PPPrejemnikID) + ")";
			if (row.PPPrejemnikID != row.PPID && mModel != null) {
				mNaziv2 += " - " + mModel.Naziv.trim() + " (" + Integer.toString(mModel.PPID) + ")";
			}
			// With sales classes, a missing partner rank, class "A" and a blank potential class
			// give " (-- - A/--)".
			if (bPlanPoProdajnihRazredih) {
				mNaziv2 += " (" + locOrDash(mModel != null ? mModel.RabatniRang : null) + " - "
						+ locOrDash(row.PRProdajniRazredID) + "/" + locOrDash(row.PRProdajniRazredPotencialID) + ")";
			} else if (mModel != null && mModel.RabatniRang != null && !mModel.RabatniRang.trim().equalsIgnoreCase("")) {
				mNaziv2 += " (" + mModel.RabatniRang.trim() + ")";
			}
			holder.Oznaka.setText(mNaziv2);
			holder.MesecPrejsni_Value.setText(Integer.toString(row.StObiskovPretekli));
			holder.MesecTrenutni_Value.setText(Integer.toString(row.StObiskovTekoci));
			holder.MesecTrenutni_Naziv.setText(mvMesecTekoci);
			holder.MesecPrejsnji_Naziv.setText(mvMesecPrejsnji);

			// The date uses the dd.MM.yyyy format; a row without a next visit starts empty.
			String mNaslednji = row.DatumNaslednjegaObiska != null ? sdfGeneral.format(row.DatumNaslednjegaObiska) : "";
			// A latitude of 0 is treated as no position, and no distance is added; an error in the
			// distance is printed and the date is kept.
			if ((mGeoLocation != null) && (row.Latitude != 0)) {
				try {
					mNaslednji += " - " + dformat2.format(mGeoLocation.distanceTo(GeoLocation.fromDegrees(row.Latitude, row.Longitude))) + " km";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			holder.NaslednjiObisk_Value.setText(mNaslednji);

			// A null order status uses the theme's red; "2" and "1" have their own colors, and any
			// other value uses the no-orders color.
			if (row.StatusNarocil == null) {
				holder.linlaPrejemnikStatus.setBackgroundColor(mColorRed);
			} else if (row.StatusNarocil.equalsIgnoreCase("2")) {
				holder.linlaPrejemnikStatus.setBackgroundColor(getResources().getColor(R.color.prejemnik_status_zenarocil));
			} else if (row.StatusNarocil.equalsIgnoreCase("1")) {
				holder.linlaPrejemnikStatus.setBackgroundColor(getResources().getColor(R.color.prejemnik_status_narociloprejsnjimesec));
			} else {
				holder.linlaPrejemnikStatus.setBackgroundColor(getResources().getColor(R.color.prejemnik_status_ninarocila));
			}

			// The last chosen recipient is marked with the list's selector.
			if (row.PPPrejemnikID == iPrejemnikSelectedID && getListView().getSelector() != null) {
				rowView.setBackground(getListView().getSelector());
			} else {
				rowView.setBackground(getListView().getBackground());
			}

			// Green: visited this month, yellow: last month, red: earlier or never.
			if (row.DatumZadnjegaObiska != null && row.DatumZadnjegaObiska.after(mDatumZacetekMeseca)) {
				holder.imgCar.setImageResource(R.drawable.imgcargreen);
			} else if (row.DatumZadnjegaObiska != null && row.DatumZadnjegaObiska.after(mDatumZacetekPreteklegaMeseca)) {
				holder.imgCar.setImageResource(R.drawable.imgcaryellow);
			} else {
				holder.imgCar.setImageResource(R.drawable.imgcarred);
			}
			return rowView;
		}
	}

	private View.OnClickListener ocl_PrejemnikVrsticaClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag holds the recipient and partner from the last time this row was drawn.
			cparHolder_Prejemnik_View holder = (cparHolder_Prejemnik_View) v.getTag();
			// The selection is stored before the callback so the row stays marked when the list is
			// drawn again.
			iPrejemnikSelectedID = holder.Prejemnik.PPPrejemnikID;
			mListener.onFragmentWSIQ_Prejemnik_Events_PrejemnikSelected(holder.Prejemnik, holder.PP,
					oBus.getNasloveDostaveZaPrejemnika(holder.Prejemnik.PPPrejemnikID));
		}
	};

	private void showAnalysData(cRetPrejemnikAndPP mData) {
		// A null reply leaves the list and the offset as they are.
		if (mData == null) return;
		// A fresh read replaces the rows, a scroll read appends them; the offset follows.
		if (blnFromBegining) {
			mChunkInfo.FromRecordNumber = 0L;
			mList_Usable.clear();
			mList_PP.clear();
		}
		// E.g. a fresh reply of 100 rows sets the offset to 100; a following scroll reply of 100
		// raises it to 200.
		mChunkInfo.FromRecordNumber += mData.IQPrejemnik.size();

		mGeoLocation = (mLocation != null) ? GeoLocation.fromDegrees(mLocation.getLatitude(), mLocation.getLongitude()) : null;

		mList_Usable.addAll(mData.IQPrejemnik);
		mList_PP.addAll(mData.IQPP);

		// Only the first reply after the adapter was dropped makes the adapter and scroll
		// listener; later ones just notify the adapter.
		if (mAdapter == null) {
			mAdapter = new AdapterPrejemnik(this.getActivity(), mList_Usable);
			setListAdapter(mAdapter);
			this.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					int lastItem = firstVisibleItem + visibleItemCount;
					// The next chunk is read once half of the loaded rows are shown.
					if (lastItem > 0 && lastItem >= totalItemCount / 2 && !blnLoadingMore
							&& mChunkInfo.FromRecordNumber < mChunkInfo.NumberOfRecordsAll) {
						blnFromBegining = false;
						getAnalysData();
					}
				}
			});
		} else {
			mAdapter.notifyDataSetChanged();
		}

		// Only a fresh read scrolls to the selected recipient, and only if that row is among those
		// loaded.
		if (iPrejemnikSelectedID > 0 && blnFromBegining) {
			for (int i = 0; i < mList_Usable.size(); i++) {
				if (mList_Usable.get(i).PPPrejemnikID == iPrejemnikSelectedID) {
					getListView().setSelection(i);
					break;
				}
			}
		}
	}

	private void getAnalysData() {
		// The read is skipped before setup, without a bus or while another read is pending; the
		// flag stays true until OnSuccess or OnError.
		if (!mInit || oBus == null || blnLoadingMore) return;
		blnLoadingMore = true;
		// Each request gets its own copy, so the reply can be matched to the filter it was made with.
		cParChunkDBInfo chunkparam = new cParChunkDBInfo();
		chunkparam.GetNumberOfRecordsAll = mChunkInfo.GetNumberOfRecordsAll;
		// A fresh read always starts at record 0, whatever offset is stored.
		chunkparam.FromRecordNumber = blnFromBegining ? 0L : mChunkInfo.FromRecordNumber;
		chunkparam.NumberOfRecordsAll = mChunkInfo.NumberOfRecordsAll;
		chunkparam.NumberOfRecords = mChunkInfo.NumberOfRecords;
		chunkparam.recordSearchKey = mFilter.fNazivPP;
		chunkparam.recordFilter_StatusNarocil = mFilter.fStatusNarocil;
		chunkparam.recordFilter_ObiskVDneh = mFilter.fObiskiVDneh;
		chunkparam.recordFilter_Oddaljenost = mFilter.fOddaljenost;
		chunkparam.recordFilter_StatusObiskov = mFilter.fStatusObiskov;
		chunkparam.recordFilter_ProdajniRazred = mFilter.fProdajniRazred;
		chunkparam.recordFilter_PotencialniProdajniRazred = mFilter.fPotencialniProdajniRazred;
		chunkparam.recordFilter_AgentID = mFilter.fAgentID;
		// The current fix goes with the request alongside the distance filter.
		chunkparam.recordFilter_Location = mLocation;
		chunkparam.samoPlanirani = mSamoPlanirani;
		chunkparam.datumZacetekMeseca = mDatumZacetekMeseca;
		chunkparam.datumZacetekPreteklegaMeseca = mDatumZacetekPreteklegaMeseca;
		oBus.AsynGet_PrejemnikAndPP_Chunk(chunkparam);
	}

	private void showToastMessage(String sMsg) {
		try {
			Toast.makeText(this.getActivity(), sMsg, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Indexed by Calendar.MONTH, 0 for January to 11 for December; each name is translated before
	 * use.
	 */
	private static final String[] constMeseci = {"Jan", "Feb", "Mar", "Apr", "Maj", "Jun", "Jul", "Avg", "Sep", "Okt", "Nov", "Dec"};

	private String GetMonthName(int iMonth) {
		return asc.getTranslatableText().getTranslatedText(constMeseci[iMonth]);
	}

	private void RegisterListener() {
		oBus.setOnFetchPrejemnikAndPPWithChunkInfoListener(new BusWSIQ.OnFetchPrejemnikAndPPWithChunkInfoListener() {
			@Override
			public void OnStart() {
				// The progress bar is shown only for fresh reads, not for scroll pages.
				if (blnFromBegining) linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnSuccess(cRetPrejemnikAndPP retData, cParChunkDBInfo retChunkInfo) {
				linlaHeaderProgress.setVisibility(View.GONE);
				// The pending flag is cleared even for a reply that is then dropped, so later
				// reads are not blocked.
				blnLoadingMore = false;
				// A reply made with an older search or filter is dropped.
				if (retChunkInfo.recordSearchKey.equalsIgnoreCase(mFilter.fNazivPP)
						&& retChunkInfo.recordFilter_StatusNarocil.equalsIgnoreCase(mFilter.fStatusNarocil)
						&& retChunkInfo.recordFilter_ObiskVDneh.equalsIgnoreCase(mFilter.fObiskiVDneh)
						&& retChunkInfo.recordFilter_Oddaljenost.equalsIgnoreCase(mFilter.fOddaljenost)
						&& retChunkInfo.recordFilter_StatusObiskov.equalsIgnoreCase(mFilter.fStatusObiskov)
						&& retChunkInfo.recordFilter_ProdajniRazred.equalsIgnoreCase(mFilter.fProdajniRazred)
						&& retChunkInfo.recordFilter_PotencialniProdajniRazred.equalsIgnoreCase(mFilter.fPotencialniProdajniRazred)
						&& retChunkInfo.recordFilter_AgentID == mFilter.fAgentID
						&& retChunkInfo.samoPlanirani == mSamoPlanirani) {
					// The total comes only from an accepted reply and limits scroll paging; the
					// open filter dialog is also given the count.
					mChunkInfo.NumberOfRecordsAll = retChunkInfo.NumberOfRecordsAll;
					if (mDialogFilter != null) {
						mDialogFilter.setNumberOfPartners(mChunkInfo.NumberOfRecordsAll);
					}
					showAnalysData(retData);
				}
			}

			@Override
			public void OnError(String errMsg) {
				// An error also clears the pending flag, so the next scroll or change can read
				// again.
				linlaHeaderProgress.setVisibility(View.GONE);
				blnLoadingMore = false;
				showToastMessage(errMsg);
			}
		});
	}

	private void UnRegisterListener() {
		if (oBus != null) {
			oBus.setOnFetchPrejemnikAndPPWithChunkInfoListener(null);
		}
		// Clearing mInit makes getAnalysData and the watchers do nothing until onResume sets it
		// again.
		mInit = false;
	}
}
