/*
 * Shows a partner-grouped list of open receivables and their deductions, with a sticky partner
 * header, grand totals, per-document PDF download and a tap-through to a partner card. The host
 * activity hands in raw rows with setData before the fragment resumes. Each onResume calls
 * showData, which sums the totals, has PrepareData sort and group the rows into a flat list of
 * header and document entries, and feeds that list to SimpleRecyclerViewAdapter. Tapping a
 * document registers a file listener on the shared web service and asks it for the PDF, and the
 * listener reports the result back through the host's callbacks. onDestroyView clears that
 * listener again, and an ArrayAdapter variant can bind the same row type to a plain list row.
 */
package si.Cynerio.IQube.Fragment.PRST;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.PRST.cPRST_S4_IzracunAnalitika;
import si.Cynerio.IQube.Data.PRST.cResPRST_S4;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.StickHeaderItemDecoration;

public class Fragment_PRST_S4Analitika extends Fragment {

	private ApplicationSingletonClass asc;

	private RecyclerView mList;

	/**
	 * Formats the due date of each document row as day.month.year.
	 */
	SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");

	/**
	 * Set up in onActivityCreated with grouping and exactly two decimals, and used for every
	 * amount on screen, so 1234.5 shows as 1,234.50 or 1.234,50 depending on the default locale.
	 */
	NumberFormat dformat2 = NumberFormat.getInstance();
	/**
	 * Set up in onActivityCreated with grouping and exactly four decimals.
	 */
	NumberFormat dformat4 = NumberFormat.getInstance();


	LinearLayout linlaHeaderProgress;

	private TextView txtDolgSkupaj;
	private TextView txtOdbitekSkupaj;
	private LinearLayout linlaIOP;
	/**
	 * Stays -1 until the host calls setPartnerID.
	 */
	private int mPPId = -1;
	private String mPPNaziv = "";


	SimpleRecyclerViewAdapter mAdapter;

	private boolean mInit = false;
	/**
	 * Raw rows from the last setData, re-sorted in place by PrepareData on every refresh, so their
	 * order after a refresh is by descending deduction.
	 */
	private ArrayList<cPRST_S4_IzracunAnalitika> mList_Original = new ArrayList<cPRST_S4_IzracunAnalitika>();

	/**
	 * The same list instance is given to the adapter; PrepareData clears and refills it so
	 * notifyDataSetChanged is enough to show new rows.
	 */
	private ArrayList<Data> mPodatkiZaPrikaz = new ArrayList<Data>();

	private boolean mShownAsDialog = false;


	/**
	 * Set in onAttach, and used by both click listeners and the PDF result callback.
	 */
	private onFragment_PRST_S4Analitika_Events mListener;

	/**
	 * Callbacks the host activity must implement, because onAttach casts the activity to this
	 * type.
	 */
	public interface onFragment_PRST_S4Analitika_Events{
		void onFragment_PRST_S4Analitika_ShowPDF(Uri uri);
		/**
		 * The fragment passes the partner ID and name twice, once as partner and once as row ID
		 * and tag.
		 */
		void onFragment_PRST_S4Analitika_KarticaKupca(int mPPIdk, String mPPNazivk, int mRowID, String RowTAG);
	}

	/**
	 * The name is trimmed, so a null argument throws a NullPointerException from trim.
	 */
	public void setPartnerNaziv(String mPPNaziv) {this.mPPNaziv = mPPNaziv.trim();}
	public void setPartnerID(int mPPId) {this.mPPId = mPPId;}
	public int getPartnerID() { return this.mPPId; }
	/**
	 * Copies the rows into the existing list instead of keeping the caller's list; the new rows
	 * show only on the next showData, which runs on onResume.
	 */
	public void setData(cResPRST_S4 mData) {
		mList_Original.clear();
		mList_Original.addAll(mData.PRST_S4Analitika);
	};



	/**
	 * Formatters are configured here because onActivityCreated runs before onResume, where
	 * showData first formats amounts.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// get Singleton interface
		if (asc == null)
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();

		// setup number formatter
		dformat2.setGroupingUsed(true);
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);
		dformat4.setGroupingUsed(true);
		dformat4.setMaximumFractionDigits(4);
		dformat4.setMinimumFractionDigits(4);
	}

	@Override
	public void onAttach(Activity activity) {
		// Casting here makes a missing interface fail at attach time instead of on the first
		// click.
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mListener = (onFragment_PRST_S4Analitika_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onFragment_PRST_S4Analitika_Events");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The progress header is hidden here and only shown by the web service OnStart callback.
		View rootView = inflater.inflate(R.layout.recyclerview_prst, container, false);

		// RecycleView
		mList = (RecyclerView)rootView.findViewById(R.id.recycler_view);

		txtDolgSkupaj = (TextView)rootView.findViewById(R.id.txtDolgSkupajValue);
		txtOdbitekSkupaj = (TextView)rootView.findViewById(R.id.txtOdbitekSkupajValue);


		// Progressbar for webservice
		linlaHeaderProgress = (LinearLayout)rootView.findViewById(R.id.linlaHeaderProgress);
		linlaHeaderProgress.setVisibility(View.GONE);

		// get Singleton interface
		if (asc == null)
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();


		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Totals and rows are rebuilt on every resume, so data passed via setData while the
		// fragment was paused appears when it returns.
		showData();
	}

	@Override
	public void onDestroyView() {
		// Clearing the listener stops web service callbacks from touching views of a destroyed
		// layout.
		super.onDestroyView();

		// and un-register WS listener
		UnRegisterListener();
	}

	/**
	 * Called on every PDF tap, just before the request, so OnStart, OnSuccess and OnError of that
	 * request reach this fragment.
	 */
	private void RegisterListener() {
		asc.getWebService().setOnGetFileListener(new WebService.OnGetFileListener() {
			@Override
			public void OnSuccess(Uri uri) {
				linlaHeaderProgress.setVisibility(View.GONE);
				// A null Uri means no file came back, so the user gets a translated no-data toast
				// instead of the PDF viewer.
				if (uri != null)
					mListener.onFragment_PRST_S4Analitika_ShowPDF(uri);
				else
					showToastMessage(asc.getTranslatableText().getTranslatedText("Ni podatkov"));
			}

			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnError(int errorCode, String errorMessage) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(errorMessage);
			}
		});

	}

	/**
	 * Only starts the request; the result arrives through the listener set in RegisterListener.
	 */
	private void DownloadPDF(String dokument) {
		asc.getWebService().getPdfForDocument(dokument);
	}


	/**
	 * Runs on every onResume. Every call computes the grand totals. The first call builds the
	 * adapter and attaches the layout manager and sticky-header decoration once. Later calls only
	 * rebuild the rows and notify the adapter.
	 */
	private void showData() {

			// Grand totals are summed over all raw rows, not the grouped ones; for deductions 10.5
			// and 4.25 the deduction total shows 14.75.
			double dolgSkupaj = 0.0;
			double odbitekSkupaj = 0.0;

			for (cPRST_S4_IzracunAnalitika r : mList_Original) {
				dolgSkupaj = dolgSkupaj + r.ZnesekOdprteTerjatve;
				odbitekSkupaj = odbitekSkupaj + r.ZnesekOdbitka;
			}

			txtOdbitekSkupaj.setText(dformat2.format(odbitekSkupaj));
			txtDolgSkupaj.setText(dformat2.format(dolgSkupaj));

		// The layout manager and the sticky decoration are attached only once; adding the
		// decoration again on each resume would stack several decorations.
		if (mAdapter == null) {
			PrepareData();

			mAdapter = new SimpleRecyclerViewAdapter(mPodatkiZaPrikaz);
			mList.setAdapter(mAdapter);

			// use a linear layout manager
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			mList.setLayoutManager(layoutManager);

			// Sticky headers
			mList.addItemDecoration(new StickHeaderItemDecoration(mAdapter));


		}
		else {
			// PrepareData refills the list the adapter already holds, so the existing adapter only
			// needs to be notified.
			PrepareData();
			mAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Per-partner aggregate of all its rows, used as the header row and as the click tag for the
	 * partner card.
	 */
	public class cS4AnalitikaPP {
		public int PPID;
		public String PPNaziv;
		public double ZnesekTerjatve;
		public double ZnesekOdbitka;
	}


	/**
	 * Turns the raw rows into the display list: one header per partner, in descending order of
	 * summed deduction, each followed by that partner's documents in descending order of their own
	 * deduction.
	 */
	private void PrepareData() {

		ArrayList<Data> listData = new ArrayList<Data>();

		// With no rows the display list is simply cleared, so the adapter shows nothing.
		if (mList_Original.size() > 0) {


			Collections.sort(mList_Original, new Comparator() {
				@Override
				public int compare(Object arg0, Object arg1) {

					cPRST_S4_IzracunAnalitika op1 = (cPRST_S4_IzracunAnalitika) arg0;
					cPRST_S4_IzracunAnalitika op2 = (cPRST_S4_IzracunAnalitika) arg1;

					// Sorting by name and then by ID puts all rows of one partner next to each
					// other, which the grouping loop below needs: it starts a new header whenever
					// the ID changes, so interleaved partners would get duplicate headers.
					int c = op1.PPNaziv.compareToIgnoreCase(op2.PPNaziv);
					return (c != 0) ? c : Integer.compare(op1.PPID, op2.PPID);
				}
			});


			// pripravim podatke za predstavitev v RV
			ArrayList<cS4AnalitikaPP> mPodatkiZaGlave = new ArrayList<cS4AnalitikaPP>();
			// The first header is seeded from the first row; the loop then adds that row's amounts
			// to it because its ID matches.
			cS4AnalitikaPP header = new cS4AnalitikaPP();
			header.PPID = mList_Original.get(0).PPID;
			header.PPNaziv = mList_Original.get(0).PPNaziv;
			header.ZnesekOdbitka = 0.0;
			header.ZnesekTerjatve = 0.0;
			mPodatkiZaGlave.add(header);

			// Example: rows (ID 7, deduction 5), (ID 7, deduction 3), (ID 9, deduction 10) give
			// headers ID 7 with 8 and ID 9 with 10.
			for (cPRST_S4_IzracunAnalitika r : mList_Original) {
				if (header.PPID != r.PPID) {
					header = new cS4AnalitikaPP();
					header.PPID = r.PPID;
					header.PPNaziv = r.PPNaziv;
					header.ZnesekOdbitka = 0.0;
					header.ZnesekTerjatve = 0.0;
					mPodatkiZaGlave.add(header);
				}

				header.ZnesekTerjatve = header.ZnesekTerjatve + r.ZnesekOdprteTerjatve;
				header.ZnesekOdbitka = header.ZnesekOdbitka + r.ZnesekOdbitka;

			}


			// header sortiram tako, da najde največji odbitek, zato je vrstni red obraten (comparator)
			Collections.sort(mPodatkiZaGlave, new Comparator() {
				@Override
				public int compare(Object arg0, Object arg1) {

					cS4AnalitikaPP op1 = (cS4AnalitikaPP) arg0;
					cS4AnalitikaPP op2 = (cS4AnalitikaPP) arg1;

					// Arguments are swapped to sort in descending order, so in the example the
					// header for ID 9 with 10 comes before ID 7 with 8.
					return Double.compare(op2.ZnesekOdbitka, op1.ZnesekOdbitka);
				}
			});

			// raw podatke sortiram po odbitku
			Collections.sort(mList_Original, new Comparator() {
				@Override
				public int compare(Object arg0, Object arg1) {

					cPRST_S4_IzracunAnalitika op1 = (cPRST_S4_IzracunAnalitika) arg0;
					cPRST_S4_IzracunAnalitika op2 = (cPRST_S4_IzracunAnalitika) arg1;

					// Descending by deduction of each row; Collections.sort is stable, so rows
					// with equal deductions keep their name and ID order from the first sort.
					return Double.compare(op2.ZnesekOdbitka, op1.ZnesekOdbitka);
				}
			});

			// Each header row (view type 1) is followed by every raw row with the same ID (view
			// type 2), found by scanning all rows per header; the example yields header 9, its
			// row, header 7, row 5, row 3.
			for (cS4AnalitikaPP h : mPodatkiZaGlave) {
				// Dodam header
				Data data = new Data(1);
				data.mPPHeader = h;
				listData.add(data);

				for (cPRST_S4_IzracunAnalitika r : mList_Original) {
					if (r.PPID == h.PPID) {
						// Saldo / odbitek
						data = new Data(2);
						data.mPodatek = r;
						listData.add(data);
					}
				}
			}

		}

		// Refilled in place so the adapter keeps its reference to this list.
		mPodatkiZaPrikaz.clear();
		mPodatkiZaPrikaz.addAll(listData);
	}

	private void UnRegisterListener() {
		// asc is set in onActivityCreated or onCreateView, and the check covers the case where
		// neither has run.
		if (asc != null)
			asc.webService.setOnGetFileListener(null);
	}

	private void showToastMessage(String text) {
		// Any exception from building or showing the toast is caught and printed so it cannot
		// crash the web service callback.
		try {
			Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();	
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private View.OnClickListener ocl_KarticaKupca = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				// The tag is the partner aggregate set in HeaderViewHolder.bindData; a view
				// without that tag is ignored.
				if ((view.getTag() == null) || !(view.getTag() instanceof cS4AnalitikaPP))
					return;
				cS4AnalitikaPP h = (cS4AnalitikaPP)view.getTag();
				if (h != null) {
					mListener.onFragment_PRST_S4Analitika_KarticaKupca(h.PPID, h.PPNaziv, h.PPID, h.PPNaziv);
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	private View.OnClickListener ocl_ShowPDF = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// The tag is the raw row set in ViewHolder.bindData; a view without it is ignored.
			if ((view.getTag() == null) || !(view.getTag() instanceof cPRST_S4_IzracunAnalitika))
				return;
			cPRST_S4_IzracunAnalitika r = (cPRST_S4_IzracunAnalitika)view.getTag();
			if (r != null) {
				// The listener has to be registered before the request so the OnStart callback can
				// show the progress header.
				RegisterListener();
				DownloadPDF(r.Dokument);
			}
		}
	};

	/**
	 * Caches the row's child views for AdapterPPVDejavnostiArtikel so getView does not look them
	 * up again on recycled rows.
	 */
	public static class cparHolderDSAnalizaArtiklovZaPartnerjaView
	{
		protected TextView Dokument;
		protected TextView DownloadPDF;
		protected TextView Dur;
		protected TextView Zapadlost;
		protected TextView Saldo;
		protected CynerioTextView txtRang;
		protected TextView Rang;

		public cPRST_S4_IzracunAnalitika pPodatki;
	}

	/**
	 * ArrayAdapter that binds raw rows to a list row layout; it reads the fragment's asc for the
	 * PDF label, so asc must already be set.
	 */
	public class AdapterPPVDejavnostiArtikel extends ArrayAdapter<cPRST_S4_IzracunAnalitika>
	{
	    private final Activity mActivity;
	    private final List<cPRST_S4_IzracunAnalitika> mMarinas;

	    SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");

	    NumberFormat dformat2 = NumberFormat.getInstance();
	    NumberFormat dformat4 = NumberFormat.getInstance();

	    /**
	     * Each instance configures its own formatters with the same two and four decimal settings
	     * as the fragment.
	     */
	    public AdapterPPVDejavnostiArtikel(Activity activity, List<cPRST_S4_IzracunAnalitika> resPodatki)
	    {
            super(activity, R.layout.row_analysis_odprte_postavke_kk_details, resPodatki);
	        this.mActivity = activity;
	        this.mMarinas = resPodatki;

		    // setup number formatter
		    dformat2.setGroupingUsed(true);
		    dformat2.setMaximumFractionDigits(2);
		    dformat2.setMinimumFractionDigits(2);
		    dformat4.setGroupingUsed(true);
		    dformat4.setMaximumFractionDigits(4);
		    dformat4.setMinimumFractionDigits(4);

	     }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
     	    View rowView = view;
     	    cparHolderDSAnalizaArtiklovZaPartnerjaView cparHolder = null;

     	    // A new row is inflated only when no recycled view is offered; otherwise the holder is
     	    // read back from its tag.
     	    if (rowView == null)
     	    {
     	            // Create a new view
     	    	rowView = mActivity.getLayoutInflater().inflate(R.layout.row_analysis_odprte_postavke_kk_details, null);

     	            // Configure view holder
     	            cparHolder = new cparHolderDSAnalizaArtiklovZaPartnerjaView();

 			        // vrstica artikla
     	            cparHolder.Dokument = (TextView) rowView.findViewById(R.id.txtDokument);
     	            cparHolder.Dur = (TextView) rowView.findViewById(R.id.txtDUR);
     	            cparHolder.Zapadlost = (TextView) rowView.findViewById(R.id.txtZapadlost);
     	            cparHolder.Saldo = (TextView) rowView.findViewById(R.id.txtSaldo);
     	            cparHolder.txtRang = (CynerioTextView) rowView.findViewById(R.id.linlaRang);
     	            cparHolder.Rang = (TextView) rowView.findViewById(R.id.txtRang);
     	            cparHolder.DownloadPDF = (TextView) rowView.findViewById(R.id.txtTapToDownloadPDF);

     	            rowView.setTag(cparHolder);
     	    }
     	    else
     	            // Get holder
     	    	cparHolder = (cparHolderDSAnalizaArtiklovZaPartnerjaView) rowView.getTag();

 	        // Fill data
     	    cPRST_S4_IzracunAnalitika resPodatki = mMarinas.get(position);

     	    cparHolder.Dokument.setText(resPodatki.Dokument);
     	    cparHolder.Dur.setText(mDateformat.format(resPodatki.DatumZapadlosti));
     	    cparHolder.Zapadlost.setText(Integer.toString(resPodatki.SteviloDniZapadlosti));
     	    cparHolder.Saldo.setText(dformat2.format(resPodatki.ZnesekOdprteTerjatve));
     	    cparHolder.Rang.setText("");
     	    cparHolder.DownloadPDF.setText(asc.getTranslatableText().getTranslatedText("PDF").toUpperCase());

     	    // The badge text is the fixed letter A, and Rang ends up showing the partner name
     	    // because that setText runs after the empty one.
     	    cparHolder.txtRang.setText("A");
     	    cparHolder.Rang.setText(resPodatki.PPNaziv);
			cparHolder.pPodatki = resPodatki;

            return rowView;
      }
	} // adapter artiklov

	/**
	 * One entry of the mixed list: view type 1 carries mPPHeader, type 2 carries mPodatek, and the
	 * other field stays null.
	 */
	public class Data {
		public cS4AnalitikaPP mPPHeader;
		public cPRST_S4_IzracunAnalitika mPodatek;
		int viewType;


		public Data(int viewType) {
			this.viewType = viewType;
		}

		public int getViewType() { return this.viewType; }

		public void setViewType(int viewType) { this.viewType = viewType; }

	}

	/**
	 * Binds the display list and also serves StickHeaderItemDecoration, which asks it which row is
	 * a header and how to draw the floating copy.
	 */
	public class SimpleRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickHeaderItemDecoration.StickyHeaderInterface {

		private List<Data> mData;

		public SimpleRecyclerViewAdapter(List<Data> data) {
			this.mData = data;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			RecyclerView.ViewHolder viewHolder = null;

			// Type 1 gets the partner header layout; any other type gets the document row layout.
			switch (viewType) {
				case 1:
					View view = inflater.inflate(R.layout.row_prst_analitika_pp, parent, false);
					viewHolder = new HeaderViewHolder(view);
					break;
				default:
					View v = inflater.inflate(R.layout.row_prst_analitika_dokument, parent, false);
					viewHolder = new ViewHolder(v);
					break;
			}

			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Dispatches on the holder's class, which onCreateViewHolder chose from the view type.
			if (holder instanceof ViewHolder)
				((ViewHolder)holder).bindData(position);
			else if (holder instanceof HeaderViewHolder)
				((HeaderViewHolder)holder).bindData(position);
		}

		@Override
		public int getItemViewType(int position) {
			return mData.get(position).getViewType();
		}

		@Override
		public int getItemCount() {
			return mData.size();
		}

		// na bazi podane pozicije elementa ugotoviti pozicijo glave
		@Override
		public int getHeaderPositionForItem(int itemPosition) {
			// Walks back from the item to the nearest header; in [H0, D1, D2, H3, D4] item 2 gives
			// 0 and item 4 gives 3.
			boolean bFound = false;

			while (bFound == false) {
				if (isHeader(itemPosition) == false) {
					itemPosition = itemPosition - 1;
					// varovalka, ker nimam nic
					if (itemPosition < 0) {
						// Position 0 is returned even when it is not a header; with PrepareData
						// output, row 0 is always a header when the list has rows.
						itemPosition = 0;
						bFound = true;
					}
				}
				else
					bFound = true;
			}

			return itemPosition;
		}

		@Override
		public void bindHeaderData(View header, int headerPosition) {

			// Fills the floating header view the decoration inflates from getHeaderLayout; the
			// null checks let a layout without one of these views still bind.
			cS4AnalitikaPP header_data = mData.get(headerPosition).mPPHeader;

			TextView txtNaziv = (TextView) header.findViewById(R.id.txtPPNaziv);

			if (txtNaziv != null)
				txtNaziv.setText(header_data.PPNaziv);


			TextView txtOdbitek = (TextView) header.findViewById(R.id.txtOdbitekPPValue);

			if (txtOdbitek != null)
				txtOdbitek.setText(dformat2.format(header_data.ZnesekOdbitka));


			TextView txtDolg = (TextView) header.findViewById(R.id.txtDolgPPValue);

			if (txtDolg != null)
				txtDolg.setText(dformat2.format(header_data.ZnesekTerjatve));


			Drawable d = header.getBackground();
			if (d != null) {
				// The drawable is copied and mutated so setting alpha 240 of 255 does not change
				// other views that share the same drawable state.
				Drawable copy_d = d.getConstantState().newDrawable().mutate();
				copy_d.setAlpha(240);
				header.setBackground(copy_d);
			}
		}

		@Override
		public boolean isHeader(int itemPosition) {
			// Type 1 marks a header, the same value PrepareData uses for partner rows.
			return mData.get(itemPosition).getViewType() == 1;
		}

		@Override
		public int getHeaderLayout(int headerPosition) {
			// The floating header uses the same layout as header rows in the list, so
			// bindHeaderData finds the same view IDs.
			return R.layout.row_prst_analitika_pp;
		}


		/**
		 * Document row holder; the whole row is the tap target for the PDF download.
		 */
		class ViewHolder extends RecyclerView.ViewHolder {

			TextView txtDokument;
			TextView txtDatumZapadlosti;
			TextView txtDniZapadlosti;
			TextView txtTerjatev;
			TextView txtOdbitek;
			TextView txtDownloadPDF;
			View vHole;

			public cPRST_S4_IzracunAnalitika pPodatki;

			ViewHolder(View itemView) {
				super(itemView);

				// vrstica dokumenta
				txtDokument = (TextView) itemView.findViewById(R.id.txtDokumentValue);
				txtDatumZapadlosti = (TextView) itemView.findViewById(R.id.txtDatumZapadlostiValue);
				txtDniZapadlosti = (TextView) itemView.findViewById(R.id.txtStDniValue);
				txtTerjatev = (TextView) itemView.findViewById(R.id.txtSaldoValue);
				txtOdbitek = (TextView) itemView.findViewById(R.id.txtOdbitekValue);
				txtDownloadPDF = (TextView) itemView.findViewById(R.id.txtTapToDownloadPDF);

				// The row itself holds the click listener and the tag, so ocl_ShowPDF gets the
				// row's data from the clicked view.
				vHole = itemView;

				// za klik PDF
				vHole.setOnClickListener(ocl_ShowPDF);
			}

			void bindData(int position) {
				// Only used for type 2 rows, whose mPodatek PrepareData always sets.
				final cPRST_S4_IzracunAnalitika podatki = mData.get(position).mPodatek;

				// Dokument
				txtDokument.setText(podatki.Dokument);
				txtDatumZapadlosti.setText(mDateformat.format(podatki.DatumZapadlosti));
				txtDniZapadlosti.setText(Integer.toString(podatki.SteviloDniZapadlosti));
				txtTerjatev.setText(dformat2.format(podatki.ZnesekOdprteTerjatve));
				txtOdbitek.setText(dformat2.format(podatki.ZnesekOdbitka));
				txtDownloadPDF.setText(asc.getTranslatableText().getTranslatedText("PDF").toUpperCase());
				// pPodatki is kept on the holder, but the click listener reads the row from the
				// view tag set below.
				pPodatki = podatki;

				// shranim referenco na podatke
				vHole.setTag(podatki);

			}
		}

		// Header holder
		class HeaderViewHolder extends RecyclerView.ViewHolder {
			TextView txtPPNaziv;
			TextView txtTerjatev;
			TextView txtOdbitek;

			/**
			 * Header holder; tapping it opens the partner card through ocl_KarticaKupca.
			 */
			HeaderViewHolder(View itemView) {
				super(itemView);
				txtPPNaziv = (TextView) itemView.findViewById(R.id.txtPPNaziv);
				txtTerjatev = (TextView) itemView.findViewById(R.id.txtDolgPPValue);
				txtOdbitek = (TextView) itemView.findViewById(R.id.txtOdbitekPPValue);

				// za klik PP
                itemView.setOnClickListener(ocl_KarticaKupca);
			}

			void bindData(int position) {
				// Only used for type 1 rows, whose mPPHeader PrepareData always sets.
				cS4AnalitikaPP header_data = mData.get(position).mPPHeader;

				txtOdbitek.setText(dformat2.format(header_data.ZnesekOdbitka));
				txtTerjatev.setText(dformat2.format(header_data.ZnesekTerjatve));
				txtPPNaziv.setText(header_data.PPNaziv);

				// referenca na PP za klik na kartico kupca
				itemView.setTag(header_data);
			}
		}



	}

}
