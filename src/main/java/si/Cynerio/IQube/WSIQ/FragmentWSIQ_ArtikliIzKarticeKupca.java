/*
 * A ListFragment that shows the rows returned by the web service's AnalizaArtiklovZaPartnerja
 * request for the order's PPPrejemnikID. The user can narrow the rows with a search box and can
 * open, add to or reduce the order lines (dbcIQNarociloPostavka) that match a row. The host
 * activity must implement onFragmentWSIQ_ArtikliIzKarticeKupca_Events, and setParameters must be
 * called before onResume, because onResume, getView and the click handlers read mPP, mPrejemnik,
 * mVrstaPosla, mNarociloGlava and mNarociloPostavka. onResume registers a web service listener and
 * starts the PPRabat and analysis fetches; the listener fills mList_Original, sorts it and copies
 * it into mList_Usable, which backs the adapter. Per-row Cenik/Pakiranje data is fetched through
 * BusWSIQ as rows are bound and kept in mCacheCene, and plus/minus clicks save lines through
 * BusWSIQ.ShraniPostavkoNarocila before asking the host to recompute.
 */
package si.Cynerio.IQube.WSIQ;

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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.Data.DSOResultAnalys_AnalizaArtiklovZaPartnerja;
import si.Cynerio.IQube.DataWSIQ.cRetCenikPakiranje;
import si.Cynerio.IQube.DataWSIQ.czzStroskiDostaveNarocilo;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Cenik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPRabat;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.LazyDownloadImages.ImageLoader;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;

public class FragmentWSIQ_ArtikliIzKarticeKupca extends ListFragment
{

	/**
	 * Created in onActivityCreated; it runs the async PPRabat and per-row price fetches, line
	 * recalculation and line saving.
	 */
	private BusWSIQ oBus;
	/**
	 * Full result of the last successful analysis reply, sorted by ArtikelOznaka; the search
	 * filter always starts again from this list.
	 */
	private ArrayList<DSOAnalys_AnalizaArtiklovZaPartnerja> mList_Original = new ArrayList<DSOAnalys_AnalizaArtiklovZaPartnerja>();
	/**
	 * Filtered subset that the adapter displays; the adapter holds this same list object, so it is
	 * only changed in place with clear/addAll and never reassigned.
	 */
	private ArrayList<DSOAnalys_AnalizaArtiklovZaPartnerja> mList_Usable = new ArrayList<DSOAnalys_AnalizaArtiklovZaPartnerja>();

	/**
	 * Stays null until the first successful reply in showAnalysData creates it; the search watcher
	 * and the selection methods check for null before using it.
	 */
	AdapterPrejemnik mAdapter;
	private ApplicationSingletonClass asc;
	LinearLayout linlaHeaderProgress;
	private EditText mtxtSearch;
	private ImageView mImgRefresh;
	private LinearLayout mLinlaRefresh;
	/**
	 * The three formatters show 0, 2 and 4 fraction digits with grouping; they are configured in
	 * onActivityCreated and use the default locale.
	 */
	NumberFormat dformat0 = NumberFormat.getInstance();
	NumberFormat dformat2 = NumberFormat.getInstance();
	NumberFormat dformat4 = NumberFormat.getInstance();

	private onFragmentWSIQ_ArtikliIzKarticeKupca_Events mListener;
	/**
	 * Set true at the end of onResume and false in UnRegisterListener; while false, the search
	 * watcher ignores text changes, including the setText call made by setArtikelSearchCriteria
	 * before the fragment resumes.
	 */
	private boolean mInit = false;

	/**
	 * Holds the search text while no search box exists, so the criteria can be set before the view
	 * is created.
	 */
	private String mArtikel = "";
	/**
	 * -1 means nothing is requested; only positive ids make setArtikelSelected or showAnalysData
	 * scroll the list.
	 */
	private int iArtikelSelectedID = -1;

	/**
	 * Keyed by ArtikelID and only filled with replies whose WSIQ_Cenik is non-empty, so rows whose
	 * reply was empty or null are fetched again each time they are bound.
	 */
	private HashMap<Integer, cRetCenikPakiranje> mCacheCene = new HashMap<Integer, cRetCenikPakiranje>();
	/**
	 * Read without a null check in getView and in the click handlers, so setParameters must supply
	 * it before any row is bound.
	 */
	private dbcWSIQ_VrstaPosla mVrstaPosla = null;

	private dbcWSIQ_PP mPP = null;

	private dbcWSIQ_Prejemnik mPrejemnik;

	private dbcIQNarociloGlava mNarociloGlava = new dbcIQNarociloGlava();
	private ArrayList<dbcIQNarociloPostavka> mNarociloPostavka = new ArrayList<dbcIQNarociloPostavka>();

	private ArrayList<czzStroskiDostaveNarocilo> mStroskiDostave = new ArrayList<czzStroskiDostaveNarocilo>();

	/**
	 * Defaults to 12, is replaced by setParameters, and is passed as the second argument of the
	 * analysis request.
	 */
	private int mKKSteviloMesecev = 12;
	/**
	 * Replaced whenever the async PPRabat fetch in onResume succeeds; getView searches it by
	 * RabatnaSkupinaID.
	 */
	private ArrayList<dbcWSIQ_PPRabat> mPPRabat = new ArrayList<dbcWSIQ_PPRabat>();

	/**
	 * Stores the caller's objects by reference, so mNarociloPostavka is the same list the caller
	 * holds and lines changed through it here are seen by the caller. Call this before onResume.
	 */
	public void setParameters(dbcWSIQ_PP oPP, dbcWSIQ_Prejemnik oPrejemnik, dbcWSIQ_VrstaPosla oVrstaPosla,
			dbcIQNarociloGlava oNarociloGlava, ArrayList<dbcIQNarociloPostavka> oNarociloPostavka,
			int steviloMesecevAnalizeRealizacije, ArrayList<czzStroskiDostaveNarocilo> oStroskiDostave)
	{
		mPP = oPP;
		mPrejemnik = oPrejemnik;
		mStroskiDostave = oStroskiDostave;

		mNarociloGlava = oNarociloGlava;
		mNarociloPostavka = oNarociloPostavka;
		mVrstaPosla = oVrstaPosla;
		mKKSteviloMesecev = steviloMesecevAnalizeRealizacije;
	}

	/**
	 * Despite its name, this returns the ArtikelID of the first visible row, not
	 * iArtikelSelectedID. It returns 0 when there is no adapter, or when reading the row throws,
	 * for example with an empty list.
	 */
	public int getArtikelSelectedID()
	{
		if (mAdapter != null)
		{
			if (getListView() != null)
			{
				try
				{
					DSOAnalys_AnalizaArtiklovZaPartnerja t = mAdapter.getItem(getListView().getFirstVisiblePosition());
					return t.ArtikelID;
				}
				catch (Exception ex1)
				{
					ex1.printStackTrace();
				}
			}
		}
		return 0;
	}

	/**
	 * The id is stored even when no adapter exists yet, so showAnalysData can scroll to it once
	 * data arrives. With an adapter, the first row whose ArtikelID matches is selected only if it
	 * lies outside the visible range, which avoids needless scrolling.
	 */
	public void setArtikelSelected(int artikel)
	{
		iArtikelSelectedID = artikel;
		if (mAdapter != null)
		{
			if (getListView() != null)
			{
				try
				{
					if (iArtikelSelectedID > 0)
					{
						for (int i = 0; i < mList_Usable.size(); i++)
						{
							if (mList_Usable.get(i).ArtikelID == iArtikelSelectedID)
							{
								if (getListView().getFirstVisiblePosition() <= i && getListView().getLastVisiblePosition() >= i)
								{
									// Item je ze vidno -> Ne selectaj
								}
								else
								{
									getListView().setSelection(i);
								}
								// Stops at the first matching row, whether or not it scrolled.
								break;
							}
						}
					}
				}
				catch (Exception ex1)
				{
					ex1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Storing the value and writing it into the box keeps both copies in step; the setText call
	 * triggers the watcher, which filters only once mInit is true.
	 */
	public void setArtikelSearchCriteria(String artikel)
	{
		mArtikel = artikel;
		if (mtxtSearch != null)
		{
			mtxtSearch.setText(artikel);
		}
	}

	/**
	 * Reads the live box when one exists, so the result includes what the user typed, not only
	 * what was last set.
	 */
	public String getArtikelSearchCriteria()
	{
		if (mtxtSearch != null)
		{
			mArtikel = mtxtSearch.getText().toString();
		}
		return mArtikel;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The cast requires the application object to be a CynerioApplication.
		asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		oBus = new BusWSIQ(getActivity());

		dformat0.setGroupingUsed(true);
		dformat0.setMaximumFractionDigits(0);
		dformat0.setMinimumFractionDigits(0);

		dformat2.setGroupingUsed(true);
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);

		dformat4.setGroupingUsed(true);
		dformat4.setMaximumFractionDigits(4);
		dformat4.setMinimumFractionDigits(4);

		// mtxtSearch is set in onCreateView, which runs before onActivityCreated, so it exists
		// here.
		mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Išči"));
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// Fails fast with a descriptive ClassCastException if the host does not implement the
			// callback interface that refreshSums and the row click rely on.
			mListener = (onFragmentWSIQ_ArtikliIzKarticeKupca_Events) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_ArtikliIzKarticeKupca_Events");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.listview_wsiq_with_search_and_button_artikel, container, false);
		linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);

		mtxtSearch = (EditText) view.findViewById(R.id.searchBox);
		// The watcher refilters mList_Usable from mList_Original on every change.
		mtxtSearch.addTextChangedListener(twPhone);

		mLinlaRefresh = (LinearLayout) view.findViewById(R.id.LinlaRefresh);
		mImgRefresh = (ImageView) view.findViewById(R.id.imgRefresh);

		if (mLinlaRefresh != null)
		{
			// A tap on refresh only reissues the analysis request; the rows are updated later by
			// the listener registered in onResume.
			mLinlaRefresh.setOnClickListener(ocl_RefreshZaloga);
		}
		View oList = view.findViewById(android.R.id.list);
		// Hides the soft keyboard on any touch and returns false, so the list still scrolls and
		// handles clicks.
		oList.setOnTouchListener(otlListView);

		return view;
	}

	/**
	 * Per-row view holder. It is also handed to BusWSIQ as the output holder, so the async price
	 * callback can reach the row's views. blnJeArtikelnaNarocilu is true when an order line exists
	 * for the row, and in that case the callback leaves the line's Cena and Rabat on screen.
	 */
	public static class cparHolder_fWSIQ_Artikel extends BusWSIQ.cBaseArtikelNarocilo
	{
		public DSOAnalys_AnalizaArtiklovZaPartnerja Artikel;
		public boolean blnJeArtikelnaNarocilu = false;

		/**
		 * Rabat percentage chosen while binding; new lines take it as their OdstotekRabata.
		 */
		public double priporocenRabat = 0.0;

		public TextView txtJePhoto;
		public LinearLayout linlaJePhoto;
		public LinearLayout linlaShowZaloga, linlaNadomestni, linlaImage, linlaVecCen;
		public TextView txtNaziv;
		public TextView txtNadomestni;
		public TextView txtCena;
		public TextView txtZalogaArtikla;
		public TextView txtKolicina;
		public TextView txtVrednost;
		public TextView txtRabat;
		public TextView txtPakiranjeKolicina;
		public TextView txtOdstrani;
		public ImageView ivPhoto;
		public LinearLayout linlaPlus;
		public LinearLayout linlaMinus;

		public LinearLayout linlaZalogaMoja;
		public TextView txtZalogaMoja;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The listener is registered before the request is sent, so OnStart, OnSuccess and OnError
		// reach this fragment.
		RegisterListener();

		if (oBus != null)
		{
			if (mPP != null)
			{
				try
				{
					// Replaces mPPRabat when a reply arrives; no notify is made here, so only rows
					// bound after the reply use the new values.
					oBus.AsyncGet_PPRabat(mPP.PPID, new BusWSIQ.OnFetchPPRabatListener()
					{

						@Override
						public void OnSuccess(ArrayList<dbcWSIQ_PPRabat> retData)
						{
							if (retData != null)
							{
								mPPRabat.clear();
								mPPRabat.addAll(retData);
							}
						}

						@Override
						public void OnError(String errorText)
						{
						}

						@Override
						public void OnStart()
						{
						}
					});
				}
				catch (Exception ex1)
				{
					ex1.printStackTrace();
				}
			}
		}

		try
		{
			// Only sends the request; the rows arrive through the OnSuccess method registered
			// above.
			getAnalysData();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Calls the host's Save callback so it can recompute its sums with the current lines.
		refreshSums();
		mInit = true;

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Clears the web service listener so that late replies do not touch this fragment's
		// destroyed views.
		UnRegisterListener();
	}

	private void refreshSums()
	{
		mListener.onFragmentWSIQ_ArtikliIzKarticeKupca_Save();
	}

	public interface onFragmentWSIQ_ArtikliIzKarticeKupca_Events
	{
		public void onFragmentWSIQ_ArtikliIzKarticeKupca_EditPostavke(dbcIQNarociloPostavka selectedPostavka, dbcWSIQ_Artikel selectedArtikel,
				cRetCenikPakiranje selectedArtikelCene, DSOAnalys_AnalizaArtiklovZaPartnerja selectedAnalysisItem);

		public void onFragmentWSIQ_ArtikliIzKarticeKupca_Save();
	}

	/**
	 * Hides the soft keyboard for the view that currently has focus; any exception is only logged
	 * as a warning.
	 */
	private void lHideKeyboard()
	{
		try
		{

			if (getActivity().getCurrentFocus() != null)
			{
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			else
			{
				// do nothing
			}
		}
		catch (Exception ex)
		{
			Log.w("PL-HidesoftInput", ex.toString());
		}

	}

	private View.OnClickListener ocl_RefreshZaloga = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			getAnalysData();
		}
	};

	private View.OnTouchListener otlListView = new View.OnTouchListener()
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{

			lHideKeyboard();

			return false;
		}
	};

	private TextWatcher twPhone = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Ignores changes made before the fragment resumes, or after its view listener is
			// removed.
			if (!mInit)
			{
				return;
			}
			if (mAdapter == null)
			{
				return;
			}
			try
			{
				// Reads the box itself rather than the callback argument, so the full current text
				// is used.
				String textFilter = mtxtSearch.getText().toString();

				// Empty text restores the full list.
				if (textFilter.length() == 0)
				{
					if (mList_Usable == null || mList_Original == null)
					{
						// nothing
					}
					else
					{
						mList_Usable.clear();
						mList_Usable.addAll(mList_Original);

						mAdapter.notifyDataSetChanged();
					}
				}
				else
				{
					if (mList_Usable == null || mList_Original == null)
					{
						// nothing
					}
					else
					{
						try
						{
							mList_Usable.clear();

							// Matching is a case-insensitive substring test on Oznaka and Naziv
							// joined by a space. For example, filter "ab 1" matches Oznaka "AB"
							// with Naziv "12", because the joined text "ab 12" contains it.
							textFilter = textFilter.toLowerCase();
							for (int i = 0; i < mList_Original.size(); i++)
							{
								if ((mList_Original.get(i).ArtikelOznaka + " " + mList_Original.get(i).ArtikelNaziv).toLowerCase().contains(textFilter))
								{
									mList_Usable.add(mList_Original.get(i));
								}
							}
							mAdapter.notifyDataSetChanged();
						}
						catch (Exception ex1)
						{
							ex1.printStackTrace();
						}
					}
				}

			}
			catch (Exception ex1)
			{
				ex1.printStackTrace();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	};

	/**
	 * Binds rows of the list it is given, which is mList_Usable, so filtering changes what it
	 * shows without a new adapter.
	 */
	public class AdapterPrejemnik extends ArrayAdapter<DSOAnalys_AnalizaArtiklovZaPartnerja>
	{
		private final Activity mActivity;
		private final List<DSOAnalys_AnalizaArtiklovZaPartnerja> mMarinas;
		public ImageLoader imageLoader;

		public AdapterPrejemnik(Activity context, List<DSOAnalys_AnalizaArtiklovZaPartnerja> marinas)
		{
			super(context, R.layout.row_wsiq_artikel_kk, marinas);
			this.mActivity = context;
			this.mMarinas = marinas;
			// Each adapter owns one ImageLoader, used for the row thumbnails.
			imageLoader = new ImageLoader(context.getApplicationContext(), asc);
		}

		@Override
		public int getCount()
		{
			return super.getCount();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{

			View row = view;
			cparHolder_fWSIQ_Artikel holder = null;
			// A new row is inflated and its holder and listeners are set up once; recycled rows
			// reuse the holder stored in the row's tag.
			if (row == null)
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
				row = inflater.inflate(R.layout.row_wsiq_artikel_kk, null);

				holder = new cparHolder_fWSIQ_Artikel();
				holder.txtNaziv = (TextView) row.findViewById(R.id.txtArtikel_Naziv);
				holder.txtCena = (TextView) row.findViewById(R.id.lblCena);
				holder.txtKolicina = (TextView) row.findViewById(R.id.lblKolicina);
				holder.txtRabat = (TextView) row.findViewById(R.id.lblRabat);

				holder.txtVrednost = (TextView) row.findViewById(R.id.lblVrednost);

				holder.txtPakiranjeKolicina = (TextView) row.findViewById(R.id.lblPakiranjeKolicina);
				holder.linlaVecCen = (LinearLayout) row.findViewById(R.id.linlaVecCen);
				holder.linlaNadomestni = (LinearLayout) row.findViewById(R.id.linlaNadomestniArtikel);
				holder.linlaJePhoto = (LinearLayout) row.findViewById(R.id.linlaJePhoto);
				holder.linlaShowZaloga = (LinearLayout) row.findViewById(R.id.linlaZalogaArtikla);
				holder.txtNadomestni = (TextView) row.findViewById(R.id.lblNadomestniArtikel);
				holder.txtJePhoto = (TextView) row.findViewById(R.id.lblPhoto);
				holder.txtZalogaArtikla = (TextView) row.findViewById(R.id.lblZalogaArtikla);
				holder.linlaImage = (LinearLayout) row.findViewById(R.id.linlaPhotoSmall);
				holder.ivPhoto = (ImageView) row.findViewById(R.id.imgArtikel);

				holder.txtOdstrani = (TextView) row.findViewById(R.id.txtOdstrani);

				holder.linlaPlus = (LinearLayout) row.findViewById(R.id.linlaCurrent);
				// The plus and minus containers carry the holder as their tag, so the click
				// handlers see whichever item the row currently shows.
				holder.linlaPlus.setOnClickListener(ocl_ArtikelPlusClick);
				holder.linlaPlus.setTag(holder);
				holder.linlaMinus = (LinearLayout) row.findViewById(R.id.linlaCurrent2);
				holder.linlaMinus.setOnClickListener(ocl_ArtikelMinusClick);
				holder.linlaMinus.setTag(holder);

				holder.txtOdstrani.setText(asc.getTranslatableText().getTranslatedText("Odstrani"));
				holder.txtNadomestni.setText(asc.getTranslatableText().getTranslatedText("Ima nadomestni artikel"));

				holder.linlaZalogaMoja = (LinearLayout) row.findViewById(R.id.linlaZalogaMoja);
				holder.linlaZalogaMoja.setVisibility(View.VISIBLE);
				holder.txtZalogaMoja = (TextView) row.findViewById(R.id.txtZalogaMoja);

				row.setTag(holder);
				// Clicking the row body opens the line editor through ocl_ArtikelVrsticaClick.
				row.findViewById(R.id.linlaArtikel).setTag(holder);
				row.findViewById(R.id.linlaArtikel).setOnClickListener(ocl_ArtikelVrsticaClick);
			}
			else
			{
				holder = (cparHolder_fWSIQ_Artikel) row.getTag();
			}

			DSOAnalys_AnalizaArtiklovZaPartnerja oItem = mMarinas.get(position);

			// Per-bind state is reset because a recycled holder still holds the previous row's
			// values.
			holder.blnJeArtikelnaNarocilu = false;
			holder.Artikel = oItem;
			holder.ArtikelID = oItem.ArtikelID;
			// ***********************************************************************************
			// Nadomestni artikel
			// ***********************************************************************************
			if (oItem.NadomestniArtikelID != oItem.ArtikelID && oItem.NadomestniArtikelID != 0)
			{
				holder.linlaNadomestni.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.linlaNadomestni.setVisibility(View.GONE);
			}

			holder.txtNaziv.setText(oItem.ArtikelOznaka.trim() + " " + oItem.ArtikelNaziv);

			// ***********************************************************************************
			// Cene
			// ***********************************************************************************
			holder.txtCena.setText(" - - ");
			holder.txtPakiranjeKolicina.setText(" - - ");
			// Cleared so that a click before data arrives sees no price data; the plus handler
			// then shows the price toast.
			holder.CenikPakiranje = null;

			// SeVodiVCelihStevilih chooses zero or two decimals; a value of 2.25 shows as "2" or
			// as "2.25".
			if (oItem.SeVodiVCelihStevilih)
			{
				holder.txtZalogaMoja.setText(dformat0.format(oItem.PovprecnaKolicinaNaDogodek) + " " + oItem.ArtikelEM);
			}
			else
			{
				holder.txtZalogaMoja.setText(dformat2.format(oItem.PovprecnaKolicinaNaDogodek) + " " + oItem.ArtikelEM);
			}

			holder.txtRabat.setText(dformat2.format(0L) + " %");
			holder.linlaImage.setVisibility(View.GONE);
			holder.linlaJePhoto.setVisibility(View.GONE);
			holder.priporocenRabat = 0.0;

			// When MetodaUpostevanjaRabata is not "2", the Rabat comes from the first mPPRabat
			// entry whose RabatnaSkupinaID matches the row's group, ignoring case. Rows with a
			// blank group keep 0.
			if (!asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("2"))
			{
				if (oItem.ArtikelRabatnaSkupina != null && !oItem.ArtikelRabatnaSkupina.trim().equalsIgnoreCase(""))
				{
					for (dbcWSIQ_PPRabat oRabat : mPPRabat)
					{
						if (oRabat.RabatnaSkupinaID != null && oRabat.RabatnaSkupinaID.equalsIgnoreCase(oItem.ArtikelRabatnaSkupina))
						{
							holder.txtRabat.setText(dformat2.format(oRabat.OdstotekRabata) + " %");
							holder.priporocenRabat = oRabat.OdstotekRabata;
							break;
						}
					}
				}
			}

			// Cached rows are filled immediately; other rows are filled later by the async fetch
			// below.
			if (mCacheCene.containsKey(oItem.ArtikelID))
			{
				{
					cRetCenikPakiranje retData = mCacheCene.get(oItem.ArtikelID);

					if (retData != null)
					{
						if (retData.WSIQ_Cenik.size() > 0)
						{
							// The shown price is the first Cenik entry's Cena, while methods "2"
							// and "3" take the Rabat from the last entry; "3" does so only when
							// that entry's PPID is non-zero.
							holder.txtCena.setText(dformat4.format(retData.WSIQ_Cenik.get(0).Cena));
							if (asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("2"))
							{
								holder.priporocenRabat = retData.WSIQ_Cenik.get(retData.WSIQ_Cenik.size() - 1).PriporocenRabat;
								holder.txtRabat.setText(dformat2.format(holder.priporocenRabat));
							}
							if (asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("3"))
							{

								if (retData.WSIQ_Cenik.get(retData.WSIQ_Cenik.size() - 1).PPID != 0)
								{
									holder.priporocenRabat = retData.WSIQ_Cenik.get(retData.WSIQ_Cenik.size() - 1).PriporocenRabat;
									holder.txtRabat.setText(dformat2.format(holder.priporocenRabat));
								}

							}

							holder.CenikPakiranje = retData;

							// More than one Cenik entry shows the linlaVecCen indicator.
							if (retData.WSIQ_Cenik.size() > 1)
							{
								holder.linlaVecCen.setVisibility(View.VISIBLE);
							}
							else
							{
								holder.linlaVecCen.setVisibility(View.GONE);
							}
						}
						else
						{
							holder.txtCena.setText(dformat4.format(0));
						}

						// With SePonujaMinimalnoPakiranje, the first Pakiranje Kolicina is shown;
						// otherwise, or with no Pakiranje entries, 1 is shown with two decimals.
						if (mVrstaPosla.SePonujaMinimalnoPakiranje)
						{
							if (retData != null)
							{
								if (retData.WSIQ_Pakiranje.size() > 0)
								{
									if (oItem.SeVodiVCelihStevilih)
									{
										holder.txtPakiranjeKolicina.setText(dformat0.format(retData.WSIQ_Pakiranje.get(0).Kolicina) + " "
												+ holder.Artikel.ArtikelEM);
									}
									else
									{
										holder.txtPakiranjeKolicina.setText(dformat2.format(retData.WSIQ_Pakiranje.get(0).Kolicina) + " " + holder.Artikel.ArtikelEM);
									}
								}
								else
								{
									holder.txtPakiranjeKolicina.setText(dformat2.format(1) + " " + holder.Artikel.ArtikelEM);
								}
							}
							else
							{
								holder.txtPakiranjeKolicina.setText(dformat2.format(1) + " " + holder.Artikel.ArtikelEM);
							}

						}
						else
						{
							holder.txtPakiranjeKolicina.setText(dformat2.format(1) + " " + holder.Artikel.ArtikelEM);
						}

						if (retData.Artikel != null)
						{
							if (retData.Artikel.ImaSlike)
							{
								holder.linlaJePhoto.setVisibility(View.VISIBLE);

								if (retData.Artikel.SlikaID > 0)
								{
									holder.linlaImage.setVisibility(View.VISIBLE);
									imageLoader.DisplayImage(retData.Artikel.SlikaID, holder.ivPhoto);
								}
								else
								{
									holder.linlaImage.setVisibility(View.GONE);
								}
							}
							else
							{
								holder.linlaJePhoto.setVisibility(View.GONE);
							}

							// Positive TrenutnaZaloga uses the primary text colour; zero or
							// negative stock is shown in red with no decimals.
							if (retData.Artikel.TrenutnaZaloga > 0)
							{
								holder.txtZalogaArtikla.setTextColor(getResources().getColor(R.color.PrimaryText));
								if (oItem.SeVodiVCelihStevilih)
								{
									holder.txtZalogaArtikla.setText(dformat0.format(retData.Artikel.TrenutnaZaloga) + " " + retData.Artikel.EnotaMereID);
								}
								else
								{
									holder.txtZalogaArtikla.setText(dformat2.format(retData.Artikel.TrenutnaZaloga) + " " + retData.Artikel.EnotaMereID);
								}
							}
							else
							{
								holder.txtZalogaArtikla.setText(dformat0.format(retData.Artikel.TrenutnaZaloga) + " " + retData.Artikel.EnotaMereID);
								holder.txtZalogaArtikla.setTextColor(getResources().getColor(R.color.text_red));
							}

						}
					}
				}
			}
			else
			{
				// Passes the holder and the ArtikelID so the reply can be routed back. Because the
				// holder may be recycled for another row before the reply arrives, the callback
				// compares the holder's current ArtikelID with checkerID before touching any view.
				oBus.AsyncGet_CenaArtiklaPartner(oItem.ArtikelID, mPrejemnik.PPID, mPP.PPID, mPP.TipCenikaID, mPP.ValutaID, new BusWSIQ.OnFetchCenaListener()
				{
					@Override
					public void OnSuccess(cRetCenikPakiranje retData, BusWSIQ.cBaseArtikelNarocilo outputHolderArtikel, int checkerID)
					{
						if (retData != null)
						{
							synchronized (this)
							{
								// The first reply per id is kept and later duplicates are ignored;
								// replies with an empty or null Cenik are not cached.
								if (mCacheCene.containsKey(checkerID))
								{

								}
								else
								{
									if (retData.WSIQ_Cenik != null)
									{
										if (retData.WSIQ_Cenik.size() > 0)
										{
											mCacheCene.put(checkerID, retData);
										}
									}
								}
							}
						}

						synchronized (this)
						{
							if (outputHolderArtikel instanceof cparHolder_fWSIQ_Artikel)
							{
								cparHolder_fWSIQ_Artikel holderArtikel = (cparHolder_fWSIQ_Artikel) outputHolderArtikel;
								// Drops replies meant for an item this holder no longer shows.
								if (holderArtikel.Artikel.ArtikelID == checkerID)
								{
									if (retData != null && retData.WSIQ_Cenik.size() > 0)
									{
										// Rows that already have an order line keep the line's
										// Cena and Rabat, which the overlay at the end of getView
										// wrote.
										if (!holderArtikel.blnJeArtikelnaNarocilu)
										{
											holderArtikel.txtCena.setText(dformat4.format(retData.WSIQ_Cenik.get(0).Cena));
											if (asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("2"))
											{
												holderArtikel.priporocenRabat = retData.WSIQ_Cenik.get(retData.WSIQ_Cenik.size() - 1).PriporocenRabat;
												holderArtikel.txtRabat.setText(dformat2.format(holderArtikel.priporocenRabat));
											}

											if (asc.getAgentNastavitve().MetodaUpostevanjaRabata.equalsIgnoreCase("3"))
											{
												if (retData.WSIQ_Cenik.get(retData.WSIQ_Cenik.size() - 1).PPID != 0)
												{
													holderArtikel.priporocenRabat = retData.WSIQ_Cenik.get(retData.WSIQ_Cenik.size() - 1).PriporocenRabat;
													holderArtikel.txtRabat.setText(dformat2.format(holderArtikel.priporocenRabat));
												}

											}
										}

										if (retData.WSIQ_Cenik.size() > 1)
										{
											holderArtikel.linlaVecCen.setVisibility(View.VISIBLE);
										}
										else
										{
											holderArtikel.linlaVecCen.setVisibility(View.GONE);
										}
									}
									else
									{
										if (!holderArtikel.blnJeArtikelnaNarocilu)
										{
											holderArtikel.txtCena.setText(dformat4.format(0));
										}
									}

									// Stored even when retData is null, so a later click sees the
									// outcome of the last reply.
									holderArtikel.CenikPakiranje = retData;
									if (mVrstaPosla.SePonujaMinimalnoPakiranje)
									{
										if (retData != null)
										{
											if (retData.WSIQ_Pakiranje.size() > 0)
											{
												if (holderArtikel.Artikel.SeVodiVCelihStevilih)
												{
													holderArtikel.txtPakiranjeKolicina.setText(dformat0.format(retData.WSIQ_Pakiranje.get(0).Kolicina) + " "
															+ holderArtikel.Artikel.ArtikelEM);
												}
												else
												{
													holderArtikel.txtPakiranjeKolicina.setText(dformat2.format(retData.WSIQ_Pakiranje.get(0).Kolicina) + " "
															+ holderArtikel.Artikel.ArtikelEM);
												}
											}
											else
											{
												holderArtikel.txtPakiranjeKolicina.setText(dformat2.format(1) + " " + holderArtikel.Artikel.ArtikelEM);
											}
										}
										else
										{
											holderArtikel.txtPakiranjeKolicina.setText(dformat2.format(1) + " " + holderArtikel.Artikel.ArtikelEM);
										}

									}
									else
									{
										holderArtikel.txtPakiranjeKolicina.setText(dformat2.format(1) + " " + holderArtikel.Artikel.ArtikelEM);
									}

									if (retData != null && retData.Artikel != null)
									{
										if (retData.Artikel.ImaSlike)
										{
											holderArtikel.linlaJePhoto.setVisibility(View.VISIBLE);

											if (retData.Artikel.SlikaID > 0)
											{
												holderArtikel.linlaImage.setVisibility(View.VISIBLE);
												imageLoader.DisplayImage(retData.Artikel.SlikaID, holderArtikel.ivPhoto);
											}
											else
											{
												holderArtikel.linlaImage.setVisibility(View.GONE);
											}
										}
										else
										{
											holderArtikel.linlaJePhoto.setVisibility(View.GONE);
										}

										if (retData.Artikel.TrenutnaZaloga > 0)
										{
											holderArtikel.txtZalogaArtikla.setTextColor(holderArtikel.txtZalogaArtikla.getResources().getColor(R.color.PrimaryText));
											if (retData.Artikel.SeVodiVCelihStevilih)
											{
												holderArtikel.txtZalogaArtikla.setText(dformat0.format(retData.Artikel.TrenutnaZaloga) + " "
														+ retData.Artikel.EnotaMereID);
											}
											else
											{
												holderArtikel.txtZalogaArtikla.setText(dformat2.format(retData.Artikel.TrenutnaZaloga) + " "
														+ retData.Artikel.EnotaMereID);
											}
										}
										else
										{
											holderArtikel.txtZalogaArtikla.setText(dformat0.format(retData.Artikel.TrenutnaZaloga) + " " + retData.Artikel.EnotaMereID);
											holderArtikel.txtZalogaArtikla.setTextColor(holderArtikel.txtZalogaArtikla.getResources().getColor(R.color.text_red));
										}

									}
								}
							}
						}
					}

					@Override
					public void OnStart()
					{

					}

					@Override
					public void OnError(String errorMSG)
					{
					}
				}, holder, true);
			}

			// Order-line overlay: the first line with a null PRAkcijskiSetID and the same
			// ArtikelID replaces Cena and Rabat and shows Kolicina. Vrednost is Kolicina ×
			// CenaNeto, for example 3 × 2.50 = 7.50. Lines with a PRAkcijskiSetID are skipped.
			holder.txtKolicina.setText("- -");
			holder.txtVrednost.setText("- -");

			for (dbcIQNarociloPostavka oTmpPosta : mNarociloPostavka)
			{
				if (oTmpPosta.PRAkcijskiSetID == null && oTmpPosta.ArtikelID == oItem.ArtikelID)
				{
					holder.txtCena.setText(dformat4.format(oTmpPosta.Cena));
					holder.txtRabat.setText(dformat2.format(oTmpPosta.OdstotekRabata) + " %");

					if (oItem.SeVodiVCelihStevilih)
					{
						holder.txtKolicina.setText(dformat0.format(oTmpPosta.Kolicina));
					}
					else
					{
						holder.txtKolicina.setText(dformat2.format(oTmpPosta.Kolicina));
					}

					holder.txtVrednost.setText(dformat2.format(oTmpPosta.Kolicina * oTmpPosta.CenaNeto));

					holder.blnJeArtikelnaNarocilu = true;

					break;
				}
			}

			// Minus appears only when a line exists; INVISIBLE keeps its layout space so rows stay
			// aligned.
			if (holder.blnJeArtikelnaNarocilu)
			{
				holder.linlaMinus.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.linlaMinus.setVisibility(View.INVISIBLE);
			}

			return row;
		}
	}

	/**
	 * The web service keeps one listener of this kind; this registration replaces any earlier one
	 * and drives the progress bar and the result display.
	 */
	private void RegisterListener()
	{
		asc.getWebService().setOnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener(new WebService.OnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener()
		{

			@Override
			public void OnSuccess(DSOResultAnalys_AnalizaArtiklovZaPartnerja output)
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showAnalysData(output);

			}

			@Override
			public void OnStart()
			{
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnError(int errorType, String errorText)
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(errorText);
			}
		});
	}

	/**
	 * An error reply only shows its message. Otherwise both lists are rebuilt, sorted, and the
	 * adapter is created on first use or told to refresh, then the list scrolls to
	 * iArtikelSelectedID. The loop has no break, so the last matching row is the one selected.
	 */
	private void showAnalysData(DSOResultAnalys_AnalizaArtiklovZaPartnerja output)
	{
		if (output != null)
		{
			if (output.HasErrors)
			{
				showToastMessage(output.ErrorMessage);
			}
			else
			{
				mList_Original.clear();
				mList_Original.addAll(output.AnalizaArtiklov);
				mList_Usable.clear();
				// Sorting must happen before the copy into mList_Usable, so the displayed order
				// follows ArtikelOznaka.
				SortPartnerje();
				mList_Usable.addAll(mList_Original);
				if (mAdapter == null)
				{
					mAdapter = new AdapterPrejemnik(getActivity(), mList_Usable);
					setListAdapter(mAdapter);
				}
				else
				{
					mAdapter.notifyDataSetChanged();
				}
				try
				{
					if (iArtikelSelectedID > 0)
					{
						for (int i = 0; i < mList_Usable.size(); i++)
						{
							if (mList_Usable.get(i).ArtikelID == iArtikelSelectedID)
							{
								getListView().setSelection(i);
							}
						}
					}
				}
				catch (Exception ex1)
				{
					ex1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sorts mList_Original in place by ArtikelOznaka, ignoring case.
	 */
	public void SortPartnerje()
	{
		Collections.sort(mList_Original, new Comparator<Object>()
		{
			public int compare(Object o1, Object o2)
			{

				DSOAnalys_AnalizaArtiklovZaPartnerja p1 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o1;
				DSOAnalys_AnalizaArtiklovZaPartnerja p2 = (DSOAnalys_AnalizaArtiklovZaPartnerja) o2;

				return p1.ArtikelOznaka.compareToIgnoreCase(p2.ArtikelOznaka);
			}
		});
	}

	/**
	 * asc is null if onActivityCreated never ran, in which case only mInit is reset.
	 */
	private void UnRegisterListener()
	{
		if (asc != null)
		{
			asc.getWebService().setOnAnalys_AnalizaArtiklovZaPartnerjaUpdateListener(null);
		}
		mInit = false;
	}

	private void getAnalysData()
	{
		// Sends the analysis request for the order's PPPrejemnikID with the configured month
		// count, 1 and true; the reply goes to the listener from RegisterListener.
		asc.getWebService().getAnalys_AnalizaArtiklovZaPartnerja_ZaNarocilo(mNarociloGlava.PPPrejemnikID, mKKSteviloMesecev, 1, true);
	}

	/**
	 * Builds the line the host will edit, from the existing matching line or a new unsaved one
	 * with PostavkaID -1, and sends it to the host without saving it here.
	 */
	private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View view)
		{
			cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) view.getTag();

			dbcIQNarociloPostavka currentPostavka = null;

			for (dbcIQNarociloPostavka t : mNarociloPostavka)
			{
				if (t.PRAkcijskiSetID == null && t.ArtikelID == holder.Artikel.ArtikelID)
				{
					currentPostavka = t;
					break;
				}
			}
			// ========================
			// Create Postavka
			// ========================
			dbcIQNarociloPostavka thePostavka = currentPostavka;
			// A new line starts with Kolicina 1, or with the first Pakiranje Kolicina when minimal
			// packaging is offered, and uses priporocenRabat as its OdstotekRabata.
			if (thePostavka == null)
			{
				thePostavka = new dbcIQNarociloPostavka();

				thePostavka.PostavkaID = -1;
				thePostavka.ArtikelID = holder.Artikel.ArtikelID;
				thePostavka.DavcnaSkupinaID = holder.Artikel.ArtikelDavcnaSkupina;
				thePostavka.mDatumVnosa = new Date();
				thePostavka.NarociloID = mNarociloGlava.NarociloID;
				thePostavka.OdstotekRabata = holder.priporocenRabat;

				thePostavka.Cena = 0.0;
				thePostavka.Kolicina = 1.0;
				thePostavka.MinimalnaCena = 0.0;
				thePostavka.StatusPreverjanja = "0";

				if (mVrstaPosla.SePonujaMinimalnoPakiranje)
				{
					if (holder != null)
					{
						if (holder.CenikPakiranje != null)
						{
							if (holder.CenikPakiranje.WSIQ_Pakiranje != null)
							{
								if (holder.CenikPakiranje.WSIQ_Pakiranje.size() > 0)
								{
									thePostavka.Kolicina = holder.CenikPakiranje.WSIQ_Pakiranje.get(0).Kolicina;
								}
							}
						}
					}
				}

				if (holder != null)
				{
					if (holder.CenikPakiranje != null)
					{
						if (holder.CenikPakiranje.WSIQ_Cenik != null)
						{
							for (dbcWSIQ_Cenik oFirstCena : holder.CenikPakiranje.WSIQ_Cenik)
							{
								// Takes the first entry, in list order, whose KolicinaOD is 0, 1
								// or not above Kolicina. With entries KolicinaOD 1 then 10 and
								// Kolicina 12, the KolicinaOD 1 entry's Cena and MinimalnaCena are
								// used.
								if (oFirstCena.KolicinaOD == 0 || oFirstCena.KolicinaOD == 1 || oFirstCena.KolicinaOD <= thePostavka.Kolicina)
								{
									thePostavka.Cena = Utils.round(oFirstCena.Cena, mNarociloGlava.StDecimalkCena);
									thePostavka.MinimalnaCena = Utils.getMinimalnaCena(oFirstCena, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(),
											mNarociloGlava.StDecimalkCena);
									break;
								}
							}
						}
					}
				}
			}

			// ========================
			// Create Artikel
			// ========================
			dbcWSIQ_Artikel theArtikel = null;

			if (holder != null)
			{
				if (holder.CenikPakiranje != null)
				{
					if (holder.CenikPakiranje.Artikel != null)
					{
						theArtikel = holder.CenikPakiranje.Artikel;
					}
				}
			}

			// Without fetched data, an Artikel is assembled from the analysis item's fields so the
			// host still gets one.
			if (theArtikel == null)
			{
				theArtikel = new dbcWSIQ_Artikel();

				theArtikel.ArtikelID = holder.Artikel.ArtikelID;
				theArtikel.DavcnaSkupinaID = holder.Artikel.ArtikelDavcnaSkupina;
				theArtikel.EnotaMereID = holder.Artikel.ArtikelEM;
				theArtikel.Naziv = holder.Artikel.ArtikelNaziv;
				theArtikel.Oznaka = holder.Artikel.ArtikelOznaka;
				theArtikel.SeVodiVCelihStevilih = holder.Artikel.SeVodiVCelihStevilih;
				theArtikel.RabatnaSkupinaID = holder.Artikel.ArtikelRabatnaSkupina;
				theArtikel.NadomestniArtikelID = holder.Artikel.NadomestniArtikelID;

			}

			// CenaNeto equals Cena × (1 − OdstotekRabata/100), rounded to StDecimalkCena; for
			// example, 10.00 with 15 gives 8.50.
			thePostavka.CenaNeto = Utils.round(thePostavka.Cena * (1.0 - thePostavka.OdstotekRabata / 100), mNarociloGlava.StDecimalkCena);

			double tmpRefCena = 0;
			if (holder != null)
			{
				if (holder.CenikPakiranje != null)
				{
					if (holder.CenikPakiranje.S1_ReferencniCenik != null)
					{
						// This loop has no break, so the last passing entry wins: with entries
						// KolicinaOD 1 then 10 and Kolicina 12, the KolicinaOD 10 entry's Cena
						// becomes S1_RefCena.
						for (dbcWSIQ_Cenik oFirstCena : holder.CenikPakiranje.S1_ReferencniCenik)
						{
							if (oFirstCena.KolicinaOD == 0 || oFirstCena.KolicinaOD == 1 || oFirstCena.KolicinaOD <= thePostavka.Kolicina)
							{
								tmpRefCena = oFirstCena.Cena;
							}
						}
					}
				}
			}
			thePostavka.S1_RefCena = tmpRefCena;

			// The recalculation runs on the line before the host receives it together with the
			// Artikel, the possibly null CenikPakiranje and the analysis item.
			oBus.PRST_RecalculateOdstotekPostavka(thePostavka, mPP, theArtikel, asc.getAgentNastavitve());

			mListener.onFragmentWSIQ_ArtikliIzKarticeKupca_EditPostavke(thePostavka, theArtikel, holder.CenikPakiranje, holder.Artikel);
		}
	};

	private View.OnClickListener ocl_ArtikelPlusClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View view)
		{
			// Ne potrebujemo tu checko s trenutnim stanjem zaloge...
			cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) view.getTag();

			// The step is 1, or the first Pakiranje Kolicina when minimal packaging is offered;
			// with a step of 6, an existing Kolicina of 6 becomes 12.
			double dColicina = 1.0;
			// Without fetched price data nothing is saved and the zero-price toast is shown.
			if (holder.CenikPakiranje != null)
			{
				// add quantity
				if (mVrstaPosla.SePonujaMinimalnoPakiranje)
				{
					if (holder.CenikPakiranje.WSIQ_Pakiranje.size() > 0)
					{
						dColicina = holder.CenikPakiranje.WSIQ_Pakiranje.get(0).Kolicina;
					}
				}

				dbcIQNarociloPostavka currentPostavka = null;
				for (dbcIQNarociloPostavka t : mNarociloPostavka)
				{
					if (t.PRAkcijskiSetID == null && t.ArtikelID == holder.Artikel.ArtikelID)
					{
						currentPostavka = t;
						break;
					}
				}

				// ===================================================================================================
				// Update existing item !!!!
				// ===================================================================================================
				if (currentPostavka != null)
				{
					// For an existing line only Kolicina and MinimalnaCena change; its Cena stays
					// as it was.
					currentPostavka.Kolicina += dColicina;

					for (dbcWSIQ_Cenik oFirstCena : holder.CenikPakiranje.WSIQ_Cenik)
					{
						if (oFirstCena.KolicinaOD == 0 || oFirstCena.KolicinaOD == 1 || oFirstCena.KolicinaOD <= currentPostavka.Kolicina)
						{
							currentPostavka.MinimalnaCena = Utils.getMinimalnaCena(oFirstCena, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(),
									mNarociloGlava.StDecimalkCena);
							break;
						}
					}

				}
				// ===================================================================================================
				// NOT exists !!!!
				// ===================================================================================================
				else
				{
					currentPostavka = new dbcIQNarociloPostavka();

					currentPostavka.Kolicina = dColicina;

					currentPostavka.PostavkaID = -1;
					currentPostavka.ArtikelID = holder.Artikel.ArtikelID;
					currentPostavka.DavcnaSkupinaID = holder.Artikel.ArtikelDavcnaSkupina;
					currentPostavka.mDatumVnosa = new Date();
					currentPostavka.NarociloID = mNarociloGlava.NarociloID;

					currentPostavka.OdstotekRabata = holder.priporocenRabat;

					currentPostavka.Cena = 0;
					currentPostavka.MinimalnaCena = 0;

					currentPostavka.StatusPreverjanja = "0";

					for (dbcWSIQ_Cenik oFirstCena : holder.CenikPakiranje.WSIQ_Cenik)
					{
						if (oFirstCena.KolicinaOD == 0 || oFirstCena.KolicinaOD == 1 || oFirstCena.KolicinaOD <= currentPostavka.Kolicina)
						{
							currentPostavka.Cena = Utils.round(oFirstCena.Cena, mNarociloGlava.StDecimalkCena);
							currentPostavka.MinimalnaCena = Utils.getMinimalnaCena(oFirstCena, mPP.RabatniRang, asc.getAgentNastavitve(), asc.getRabatRang(),
									mNarociloGlava.StDecimalkCena);
							break;
						}
					}

					// A new line whose tier search left Cena at 0 is rejected with the toast and
					// not saved.
					if (currentPostavka.Cena == 0)
					{
						showToastMessage(asc.getTranslatableText().getTranslatedText("Cena ne sme biti 0"));
						return;
					}

				}

				// CenaNeto is recomputed on both paths, so a change to Cena or OdstotekRabata is
				// reflected.
				currentPostavka.CenaNeto = Utils.round(currentPostavka.Cena * (1.0 - currentPostavka.OdstotekRabata / 100), mNarociloGlava.StDecimalkCena);

				double tmpRefCena = 0;
				if (holder != null)
				{
					if (holder.CenikPakiranje != null)
					{
						if (holder.CenikPakiranje.S1_ReferencniCenik != null)
						{
							for (dbcWSIQ_Cenik oFirstCena : holder.CenikPakiranje.S1_ReferencniCenik)
							{
								if (oFirstCena.KolicinaOD == 0 || oFirstCena.KolicinaOD == 1 || oFirstCena.KolicinaOD <= currentPostavka.Kolicina)
								{
									tmpRefCena = oFirstCena.Cena;
								}
							}
						}
					}
				}
				currentPostavka.S1_RefCena = tmpRefCena;

				// The recalculation runs only when the fetched data includes an Artikel.
				if (holder != null)
				{
					if (holder.CenikPakiranje != null)
					{
						if (holder.CenikPakiranje.Artikel != null)
						{
							oBus.PRST_RecalculateOdstotekPostavka(currentPostavka, mPP, holder.CenikPakiranje.Artikel, asc.getAgentNastavitve());
						}
					}
				}

				// Saves the line with false as the flag; only when the save returns true are the
				// list and the host's sums refreshed.
				if (oBus.ShraniPostavkoNarocila(mNarociloGlava, currentPostavka, mNarociloPostavka, false, mStroskiDostave))
				{
					mAdapter.notifyDataSetChanged();
					refreshSums();
				}
			}
			else
			{
				showToastMessage(asc.getTranslatableText().getTranslatedText("Cena ne sme biti 0"));
			}

		}
	};

	/**
	 * Minus passes the matching line to the same save call with true as the flag; rows without a
	 * line do nothing, and their minus control is hidden anyway.
	 */
	private View.OnClickListener ocl_ArtikelMinusClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View view)
		{
			// Ne potrebujemo tu checko s trenutnim stanjem zaloge...
			cparHolder_fWSIQ_Artikel holder = (cparHolder_fWSIQ_Artikel) view.getTag();

			dbcIQNarociloPostavka currentPostavka = null;
			for (dbcIQNarociloPostavka t : mNarociloPostavka)
			{
				// Matches the same way as plus and the overlay: the first line with a null
				// PRAkcijskiSetID and the same ArtikelID.
				if (t.PRAkcijskiSetID == null && t.ArtikelID == holder.Artikel.ArtikelID)
				{
					currentPostavka = t;
					break;
				}
			}

			// ===================================================================================================
			// Update existing item !!!!
			// ===================================================================================================
			if (currentPostavka != null)
			{
				if (oBus.ShraniPostavkoNarocila(mNarociloGlava, currentPostavka, mNarociloPostavka, true, mStroskiDostave))
				{
					mAdapter.notifyDataSetChanged();
					refreshSums();
				}
			}
		}
	};

	/**
	 * Shows a long toast; any exception, for example from a missing activity after detach, is
	 * printed instead of propagating.
	 */
	private void showToastMessage(String message)
	{

		try
		{
			CharSequence text = message;
			int duration = Toast.LENGTH_LONG;

			Toast.makeText(getActivity(), text, duration).show();
		}
		catch (Exception ex1)
		{
			ex1.printStackTrace();
		}
	}

}
