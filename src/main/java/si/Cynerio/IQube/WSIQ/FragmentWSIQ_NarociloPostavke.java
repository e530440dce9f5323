/*
 * Shows the lines of one order as a list and groups lines that belong to an action set under a
 * header row for that set. The host passes the order header, lines, business type, partner and
 * delivery costs through setParameters. onResume then registers bus and web-service listeners and
 * requests the order's set data. The fetch result drives showAnalysData, which rebuilds the row
 * list and binds it to AdapterNarociloPostavke. EAN scans, row taps and the minus button go
 * through the bus and report back to the host activity, and the article cache mcacheArtikel is
 * shared by the adapter and the listeners.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.cRetAkcijskiSetWithRelacijske;
import si.Cynerio.IQube.DataWSIQ.cRetCenikPakiranje;
import si.Cynerio.IQube.DataWSIQ.cRetNarociloAddEan;
import si.Cynerio.IQube.DataWSIQ.czzStroskiDostaveNarocilo;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetGlava;
import si.Cynerio.IQube.DataWSIQ.dbcPRAkcijskiSetPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Artikel;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.DataWSIQ.zzNarociloAkcijskiSet;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextField;
import si.Cynerio.View.CynerioTextView;

public class FragmentWSIQ_NarociloPostavke extends ListFragment {
	
	/**
	 * Quantity, percentage and price formats with 0, 2 and 4 fixed fraction digits;
	 * onActivityCreated sets the digits, so they must not be used before it runs.
	 */
	NumberFormat dformat0 = NumberFormat.getInstance();
	NumberFormat dformat2 = NumberFormat.getInstance();
	NumberFormat dformat4 = NumberFormat.getInstance();
	private ApplicationSingletonClass asc;
	private BusWSIQ oBus;
	private onFragmentWSIQ_NarociloPostavke_Events mListener;
	private boolean mInit = false;
	/**
	 * Set headers, set items and articles from the last successful fetch; stays null until then,
	 * and while null every order line is shown as a normal row.
	 */
	private cRetAkcijskiSetWithRelacijske mPodatki;
	private String mArtikel = "";
	/**
	 * Article whose row is highlighted and scrolled to; only values above zero are acted on, so
	 * the initial -1 selects nothing.
	 */
	private int iArtikelSelectedID = -1;
	
	/* GUI - elementi */
	private CynerioTextField mtxtSearch;
	private CynerioTextView mbtnSearch;
	private LinearLayout mLinlaArtikelSearch;
	LinearLayout linlaHeaderProgress;
	
	/* podatki relacijske */
	private dbcIQNarociloGlava mNarociloGlava = new dbcIQNarociloGlava();
	private dbcWSIQ_VrstaPosla mVrstaPosla = new dbcWSIQ_VrstaPosla();
	private dbcWSIQ_PP mPP = null;
	private ArrayList<dbcIQNarociloPostavka> mNarociloPostavka = new ArrayList<dbcIQNarociloPostavka>();
	private ArrayList<dbcWSIQ_Artikel> mArtikli = new ArrayList<dbcWSIQ_Artikel>(); /* artikli in opisi - iz relacijske baze */
	/**
	 * Rows actually shown by the adapter, rebuilt by loc_PripraviASZaPrikaz; the adapter holds
	 * this same list, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<cLocNarociloPostavka> mPodatkiPrikaz = new ArrayList<FragmentWSIQ_NarociloPostavke.cLocNarociloPostavka>();
	private ArrayList<czzStroskiDostaveNarocilo> mStroskiDostave = new ArrayList<czzStroskiDostaveNarocilo>();
	
	/* cache-ing */
	private HashMap<Integer, dbcWSIQ_Artikel> mcacheArtikel = new HashMap<Integer, dbcWSIQ_Artikel>();
	
	/**
	 * One display row of one of three kinds: a normal line when JeNavadnaPostavka is true, a set
	 * header when JeGlavaAS is true, otherwise a line inside a set. Header rows carry no order
	 * line, only the set header and its totals.
	 */
	private class cLocNarociloPostavka {
		public dbcIQNarociloPostavka TrenutnaPostavkaNarocila;
		public zzNarociloAkcijskiSet TrenutnaAkcijaNaNarocilu;
		public boolean JeNavadnaPostavka;
		public dbcPRAkcijskiSetGlava ASGlava;
		public dbcPRAkcijskiSetPostavka ASPostavka;
		public boolean JeGlavaAS;
	}
	
	/**
	 * nastavi parametre narocila
	 * @param mNarociloGlava glava narocila
	 * @param mNarociloPostavka postavka narocila 
	 */
	public void setParameters(dbcIQNarociloGlava mNarociloGlava, ArrayList<dbcIQNarociloPostavka> mNarociloPostavka, dbcWSIQ_VrstaPosla mVrstaPosla, dbcWSIQ_PP mPP, ArrayList<czzStroskiDostaveNarocilo> mStroskiDostave) {
		this.mNarociloGlava = mNarociloGlava;
		this.mNarociloPostavka = mNarociloPostavka;
		this.mVrstaPosla = mVrstaPosla;
		this.mStroskiDostave = mStroskiDostave;
		this.mPP = mPP;
	}
	
	/**
	 * Stores the selection at once so the next bind colours the row, then scrolls to the first
	 * order line with that article unless that index is already on screen. Nothing scrolls until
	 * the adapter exists; showAnalysData applies the stored ID later.
	 */
	public void setArtikelSelected(int pArtikelID) {
		this.iArtikelSelectedID = pArtikelID;
		
		if (this.mAdapter != null && getListView() != null) {
			try {
				if (iArtikelSelectedID > 0) {
					for (int i = 0; i < mNarociloPostavka.size(); i++) {
						if (mNarociloPostavka.get(i).ArtikelID == iArtikelSelectedID) {
							//podalje kot lahko ne vidim/ podalje kot je moja zadnja vrstica bo pomaknil naprej
							if (getListView().getFirstVisiblePosition() <= i && getListView().getLastVisiblePosition() >= i)
								return; //po nepotrebnem ne delam
							
							getListView().setSelection(i);
							
							return;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds one totals object per set ID found on the order, keyed by the exact ID string. The
	 * first line of a set creates it with zero sums and derives the set count from that line.
	 * Every line of the set then adds its gross price, net price, value, tax and discount. Lines
	 * with no set ID are skipped.
	 */
	private HashMap<String, zzNarociloAkcijskiSet> loc_GetAkcijskiSetNaNarocilu(ArrayList<dbcIQNarociloPostavka> pNarociloPostavka, ArrayList<dbcPRAkcijskiSetPostavka> pASPostavka) {
		HashMap<String, zzNarociloAkcijskiSet> _mASonNarocilu = new HashMap<String, zzNarociloAkcijskiSet>();
		
		for (dbcIQNarociloPostavka oPostavkaNarocila : pNarociloPostavka) {
			//ali naj bo samo kolikor je v setu ali koliko da je skupaj set
			if (oPostavkaNarocila.PRAkcijskiSetID != null) {
				zzNarociloAkcijskiSet oASNarocilo;
				if (!_mASonNarocilu.containsKey(oPostavkaNarocila.PRAkcijskiSetID)) {
					oASNarocilo = new zzNarociloAkcijskiSet();
					oASNarocilo.NarociloID = oPostavkaNarocila.NarociloID;
					oASNarocilo.CenaBruto = 0;
					oASNarocilo.CenaNeto = 0;
					oASNarocilo.Vrednost = 0;
					oASNarocilo.ZnesekDavka = 0;
					oASNarocilo.ZnesekPopusta = 0;
					
					//dobiti kolicino ? ali koliko vzamem?
					for (dbcPRAkcijskiSetPostavka oASPostavka : pASPostavka) {
						// The set count is the line quantity divided by the quantity one set
						// holds. For example, 6 pieces of an item the set lists as 2 gives a count
						// of 3. If no set item matches, Kolicina is left as the new object has it.
						if (oPostavkaNarocila.PRAkcijskiSetID.equalsIgnoreCase(oASPostavka.PRAkcijskiSetID) && oPostavkaNarocila.PRAkcijskiSetPostavkaID == oASPostavka.PRAkcijskiSetPostavkaID) {
							oASNarocilo.Kolicina = oPostavkaNarocila.Kolicina / oASPostavka.Kolicina;
							break;
						}
					}
					
					_mASonNarocilu.put(oPostavkaNarocila.PRAkcijskiSetID, oASNarocilo);
				} else
					oASNarocilo = _mASonNarocilu.get(oPostavkaNarocila.PRAkcijskiSetID);
				
				//zmani vsote podatkov
				oASNarocilo.CenaBruto += oPostavkaNarocila.Cena;
				oASNarocilo.CenaNeto += oPostavkaNarocila.CenaNeto;
				oASNarocilo.Vrednost += oPostavkaNarocila.Vrednost;
				oASNarocilo.ZnesekDavka += oPostavkaNarocila.ZnesekDDV;
				oASNarocilo.ZnesekPopusta += oPostavkaNarocila.ZnesekPopusta;
			}
		}
		
		return _mASonNarocilu;
	}
	
	/**
	 * Flattens mNarociloPostavka into mPodatkiPrikaz in the same order and inserts a header row
	 * before a set's lines. For example, lines N1, A1, A2, B1 become N1, header A, A1, A2, header
	 * B, B1.
	 */
	private void loc_PripraviASZaPrikaz() {
		mPodatkiPrikaz.clear();
		cLocNarociloPostavka oNarociloPostavka;
		
		// The action-set totals must be rebuilt from the current order lines before the rows are
		// laid out, because header rows and set rows share these aggregated objects; until mPodatki
		// is loaded no set totals exist and every line is shown as a normal row.
		HashMap<String, zzNarociloAkcijskiSet> _mASonNarocilu = mPodatki != null ? loc_GetAkcijskiSetNaNarocilu(mNarociloPostavka, mPodatki.AkcijskiSetPostavka) : new HashMap<String, zzNarociloAkcijskiSet>();
		dbcPRAkcijskiSetGlava currentASGlava = null;
		for (dbcIQNarociloPostavka oPostavkaNarocila : mNarociloPostavka) {
			//ali naj bo samo kolikor je v setu, ali koliko da je skupaj set
			if (oPostavkaNarocila.PRAkcijskiSetID != null && _mASonNarocilu.containsKey(oPostavkaNarocila.PRAkcijskiSetID)) {
				
				// A header is added only when the set ID differs from the last header's. Normal
				// lines do not reset currentASGlava, so A1, N1, A2 yields a single header A.
				if (currentASGlava == null || !currentASGlava.PRAkcijskiSetID.equalsIgnoreCase(oPostavkaNarocila.PRAkcijskiSetID)) {
					//dodam samo glavo
					oNarociloPostavka = new cLocNarociloPostavka();
					oNarociloPostavka.JeNavadnaPostavka = false;
					oNarociloPostavka.JeGlavaAS = true;
					for (dbcPRAkcijskiSetGlava oASGlava : mPodatki.AkcijskiSetGlava) {
						if (oASGlava.PRAkcijskiSetID.equalsIgnoreCase(oPostavkaNarocila.PRAkcijskiSetID)) {
							oNarociloPostavka.ASGlava = oASGlava;
							break;
						}
					}
					
					oNarociloPostavka.TrenutnaAkcijaNaNarocilu = _mASonNarocilu.get(oPostavkaNarocila.PRAkcijskiSetID);
					mPodatkiPrikaz.add(oNarociloPostavka);
					
					currentASGlava = oNarociloPostavka.ASGlava;
				}
				
				oNarociloPostavka = new cLocNarociloPostavka();
				oNarociloPostavka.JeNavadnaPostavka = false;
				oNarociloPostavka.JeGlavaAS = false;
				for (dbcPRAkcijskiSetPostavka oASPostavka : mPodatki.AkcijskiSetPostavka) {
					if (oASPostavka.PRAkcijskiSetID.equalsIgnoreCase(oPostavkaNarocila.PRAkcijskiSetID) && oASPostavka.PRAkcijskiSetPostavkaID == oPostavkaNarocila.PRAkcijskiSetPostavkaID) {
						oNarociloPostavka.ASPostavka = oASPostavka;
						break;
					}
				}
				
				oNarociloPostavka.TrenutnaAkcijaNaNarocilu = _mASonNarocilu.get(oPostavkaNarocila.PRAkcijskiSetID);
				oNarociloPostavka.TrenutnaPostavkaNarocila = oPostavkaNarocila;
				// Set-item rows keep the current header so that getView and the click handlers can
				// read its display mode and set ID.
				oNarociloPostavka.ASGlava = currentASGlava;
				mPodatkiPrikaz.add(oNarociloPostavka);
				
				
			} else {
				oNarociloPostavka = new cLocNarociloPostavka();
				oNarociloPostavka.JeNavadnaPostavka = true;
				oNarociloPostavka.TrenutnaPostavkaNarocila = oPostavkaNarocila;
				mPodatkiPrikaz.add(oNarociloPostavka);
			}
		}
	}
	
	/**
	 * nastavi artikle
	 */
	private void showAnalysData (ArrayList<dbcWSIQ_Artikel> pArtikli) {
		mArtikli.clear();
		mArtikli.addAll(pArtikli);
		
		loc_PripraviASZaPrikaz();
		if (mAdapter == null) {
			mAdapter = new AdapterNarociloPostavke(getActivity(), mPodatkiPrikaz, mArtikli);
			setListAdapter(mAdapter);
		} else
			mAdapter.notifyDataSetChanged();
		
		try
		{
			// Calls setSelection for every matching line, so the last order line with the selected
			// article wins.
			if (iArtikelSelectedID > 0) {
				for (int i = 0; i < mNarociloPostavka.size(); i++) {
					if (mNarociloPostavka.get(i).ArtikelID == iArtikelSelectedID) {
						getListView().setSelection(i);
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	AdapterNarociloPostavke mAdapter;
	
	/**
	 * Binds rows from the shared display list. Because views are recycled, each branch below sets
	 * the visibility of every optional view again.
	 */
	public class AdapterNarociloPostavke extends ArrayAdapter<cLocNarociloPostavka> {
		private final Activity mActivity;
		private final List<cLocNarociloPostavka> mMarinas;
		private final List<dbcWSIQ_Artikel> mArtikli;
		/**
		 * Colours are read once from resources when the adapter is built, which happens after the
		 * fragment is attached.
		 */
		private int mColorSelected = getResources().getColor(R.color.BackgroundSelected);
		private int mColorUnSelected = getResources().getColor(R.color.BackgroundMain);

		public AdapterNarociloPostavke(Activity activity, List<cLocNarociloPostavka> oNarociloPostavke, List<dbcWSIQ_Artikel> oArtikli) {
			super(activity, R.layout.row_wsiq_postavka, oNarociloPostavke);
			this.mActivity = activity;
			this.mMarinas = oNarociloPostavke;
			this.mArtikli = oArtikli;
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			cparHolder_fWSIQ_Artikel oholderArtikel;
			dbcWSIQ_Artikel oArtikel = null;

			// A new row view gets a holder with its child views, and the holder is attached as the
			// tag of the row, the minus button and the clickable area. Both click listeners find
			// their data through that tag.
			if (view == null) {
				view =  mActivity.getLayoutInflater().inflate(R.layout.row_wsiq_postavka, null);
				oholderArtikel = new cparHolder_fWSIQ_Artikel();
				
				oholderArtikel.txtNaziv = (TextView) view.findViewById(R.id.txtArtikel_Naziv);
				oholderArtikel.txtCena = (TextView) view.findViewById(R.id.lblCena);
				oholderArtikel.txtKolicina = (TextView) view.findViewById(R.id.lblKolicina);
				oholderArtikel.txtRabat = (TextView) view.findViewById(R.id.lblRabat);
				oholderArtikel.txtVrednost = (TextView) view.findViewById(R.id.lblVrednost);
				oholderArtikel.txtSet = (TextView) view.findViewById(R.id.lblJeVSetu);
				oholderArtikel.imgWarning = (ImageView) view.findViewById(R.id.imgWarning);
				oholderArtikel.imgMore = (ImageView) view.findViewById(R.id.imgMore);
				oholderArtikel.linlaMinus = (LinearLayout) view.findViewById(R.id.linlaDeleteButton); 
				oholderArtikel.linlaMinus.setOnClickListener(ocl_ArtikelMinusClick);
				oholderArtikel.linlaMinus.setTag(oholderArtikel);
				
				oholderArtikel.linlaNadomestni = (LinearLayout) view.findViewById(R.id.linlaNadomestniArtikel);
				oholderArtikel.txtNadomestni = (TextView) view.findViewById(R.id.lblNadomestniArtikel);
				if (oholderArtikel.txtNadomestni != null)
					oholderArtikel.txtNadomestni.setText(asc.getTranslatableText().getTranslatedText("Ima nadomestni artikel"));
				
				if (oholderArtikel.txtSet != null)
					oholderArtikel.txtSet.setText(asc.getTranslatableText().getTranslatedText("SET"));
				
				//nastavim celo vrstico
				view.setTag(oholderArtikel);
				
				//header
				view.findViewById(R.id.linlaArtikel).setTag(oholderArtikel);
				view.findViewById(R.id.linlaArtikel).setOnClickListener(ocl_ArtikelVrsticaClick);
			} else {
				//view already defined, retrieve view holder
				oholderArtikel = (cparHolder_fWSIQ_Artikel) view.getTag();
			}
			
			cLocNarociloPostavka oNarociloPostavka = this.mMarinas.get(position);
			// The holder is rebound on every call, and Artikel is reset so that a row whose
			// article is still unknown cannot be edited with a previous row's article.
			oholderArtikel.oLocNarociloPostavka = oNarociloPostavka;
			oholderArtikel.Artikel = null;
			
			if (oNarociloPostavka.JeNavadnaPostavka) {
				//navadna postavka
				dbcIQNarociloPostavka oNaroPostavka = oNarociloPostavka.TrenutnaPostavkaNarocila;
				
				//res linlaMinus
				oholderArtikel.linlaMinus.setVisibility(View.VISIBLE);
				
				//selected row Background
				if (oNaroPostavka.ArtikelID == iArtikelSelectedID) view.setBackgroundColor(mColorSelected);
				else view.setBackgroundColor(mColorUnSelected);
				
				//artikel
				if (!mcacheArtikel.containsKey(oNaroPostavka.ArtikelID)) {
					// Looks in the cache first and otherwise scans mArtikli linearly, caching the
					// hit so later binds of the same article skip the scan.
					for (dbcWSIQ_Artikel oArt : mArtikli) {
						if (oArt.ArtikelID == oNaroPostavka.ArtikelID) {
							//artikel nafaran
							oArtikel = oArt;
							//caching
							mcacheArtikel.put(oNaroPostavka.ArtikelID, oArt);
							break;
						}
					}
				} else
					oArtikel = mcacheArtikel.get(oNaroPostavka.ArtikelID);
				
				if (oholderArtikel.linlaNadomestni != null)
					oholderArtikel.linlaNadomestni.setVisibility(View.GONE);
				
				if (oNaroPostavka.PRAkcijskiSetID != null && !oNaroPostavka.PRAkcijskiSetID.equalsIgnoreCase(""))
					oholderArtikel.txtSet.setVisibility(View.VISIBLE);
				else
					oholderArtikel.txtSet.setVisibility(View.GONE);
				
				// For an unknown article the name is a placeholder and the quantity uses 2
				// decimals. A single-record request is made on each such bind until the article
				// reaches the cache, and its listener then refreshes the list.
				if (oArtikel == null) {
					oholderArtikel.txtNaziv.setText(asc.getTranslatableText().getTranslatedText("Neznan artikel"));
					oholderArtikel.txtKolicina.setText(dformat2.format(oNaroPostavka.Kolicina));
					
					//ali fetchat artikel
					getArtikelData(oNaroPostavka.ArtikelID);
				} else {
					oholderArtikel.Artikel = oArtikel;
					oholderArtikel.txtNaziv.setText(oArtikel.Oznaka.trim() + " " + oArtikel.Naziv);

					// Articles kept in whole units show the quantity with 0 decimals, others with
					// 2; with grouping, 1234.5 shows as 1,234.50 in an English locale.
					if (oholderArtikel.Artikel.SeVodiVCelihStevilih) oholderArtikel.txtKolicina.setText(dformat0.format(oNaroPostavka.Kolicina));
					else oholderArtikel.txtKolicina.setText(dformat2.format(oNaroPostavka.Kolicina));
					
					//ali artikel has nadomestni Artikel
					if (oArtikel.NadomestniArtikelID != oArtikel.ArtikelID) {
						if (oholderArtikel.linlaNadomestni != null)
							oholderArtikel.linlaNadomestni.setVisibility(View.VISIBLE);
					}
				}
				
				oholderArtikel.txtCena.setText(dformat4.format(oNaroPostavka.Cena));
				oholderArtikel.txtRabat.setText(dformat2.format(oNaroPostavka.OdstotekRabata) + " %");
				oholderArtikel.txtVrednost.setText(dformat2.format(oNaroPostavka.Vrednost));
				
				//warning
				if (oNaroPostavka.StatusPreverjanja != null && oNaroPostavka.StatusPreverjanja.equalsIgnoreCase("1"))
					oholderArtikel.imgWarning.setVisibility(View.VISIBLE);
				else
					oholderArtikel.imgWarning.setVisibility(View.GONE);
				
				oholderArtikel.imgMore.setVisibility(View.VISIBLE);
			} else if (oNarociloPostavka.JeGlavaAS) {
				//glava akcijskega seta
				view.setBackgroundColor(mColorUnSelected);
				
				//res linlaMinus
				oholderArtikel.linlaMinus.setVisibility(View.VISIBLE);
				if (oholderArtikel.linlaNadomestni != null)
					oholderArtikel.linlaNadomestni.setVisibility(View.GONE);
				oholderArtikel.txtSet.setVisibility(View.VISIBLE);
				
				//artikel
				oholderArtikel.txtNaziv.setText(oNarociloPostavka.ASGlava.PRAkcijskiSetID.trim() + " " + oNarociloPostavka.ASGlava.Naziv);
				oholderArtikel.txtKolicina.setText(dformat0.format(oNarociloPostavka.TrenutnaAkcijaNaNarocilu.Kolicina));
				
				if (oholderArtikel.linlaNadomestni != null)
					oholderArtikel.linlaNadomestni.setVisibility(View.GONE);
				
				// Display modes "1" and "2" put the price on the header, as the set's net price
				// and the summed value with 0 % discount, and blank the item rows. Any other mode
				// does the reverse, so prices appear on exactly one level.
				if (oNarociloPostavka.ASGlava.NacinPrikazaNaIzpisih.equalsIgnoreCase("1") || oNarociloPostavka.ASGlava.NacinPrikazaNaIzpisih.equalsIgnoreCase("2")) {
					oholderArtikel.txtCena.setText(dformat4.format(oNarociloPostavka.ASGlava.CenaNeto));
					oholderArtikel.txtRabat.setText(dformat2.format(0) + " %");
					oholderArtikel.txtVrednost.setText(dformat2.format(oNarociloPostavka.TrenutnaAkcijaNaNarocilu.Vrednost));
				} else {
					oholderArtikel.txtCena.setText("");
					oholderArtikel.txtRabat.setText("");
					oholderArtikel.txtVrednost.setText("");
				}
				
				oholderArtikel.imgWarning.setVisibility(View.GONE);
				oholderArtikel.imgMore.setVisibility(View.VISIBLE);
			} else {
				//postavka akcijskega seta
				dbcIQNarociloPostavka oNaroPostavka = oNarociloPostavka.TrenutnaPostavkaNarocila;
				view.setBackgroundColor(mColorUnSelected);
				
				//res linlaMinus
				if (oholderArtikel.linlaNadomestni != null)
					oholderArtikel.linlaNadomestni.setVisibility(View.GONE);
				// INVISIBLE rather than GONE keeps the column width, so set items line up with
				// other rows while they cannot be deleted or opened individually.
				oholderArtikel.linlaMinus.setVisibility(View.INVISIBLE);
				oholderArtikel.txtSet.setVisibility(View.GONE);
				
				//artikel
				if (!mcacheArtikel.containsKey(oNaroPostavka.ArtikelID)) {
					for (dbcWSIQ_Artikel oArt : mArtikli) {
						if (oArt.ArtikelID == oNaroPostavka.ArtikelID) {
							//artikel nafaran
							oArtikel = oArt;
							//caching
							mcacheArtikel.put(oNaroPostavka.ArtikelID, oArt);
							break;
						}
					}
				} else
					oArtikel = mcacheArtikel.get(oNaroPostavka.ArtikelID);
				
				if (oArtikel == null) {
					oholderArtikel.txtNaziv.setText(asc.getTranslatableText().getTranslatedText("Neznan artikel"));
					oholderArtikel.txtKolicina.setText(dformat2.format(oNaroPostavka.Kolicina));
					
					//ali fetchat artikel
					getArtikelData(oNaroPostavka.ArtikelID);
				} else {
					oholderArtikel.Artikel = oArtikel;
					oholderArtikel.txtNaziv.setText(oArtikel.Oznaka.trim() + " " + oArtikel.Naziv);
					if (oholderArtikel.Artikel.SeVodiVCelihStevilih) oholderArtikel.txtKolicina.setText(dformat0.format(oNaroPostavka.Kolicina));
					else oholderArtikel.txtKolicina.setText(dformat2.format(oNaroPostavka.Kolicina));
				}
				
				if (oholderArtikel.linlaNadomestni != null)
					oholderArtikel.linlaNadomestni.setVisibility(View.GONE);
				
				if (oNarociloPostavka.ASGlava.NacinPrikazaNaIzpisih.equalsIgnoreCase("1") || oNarociloPostavka.ASGlava.NacinPrikazaNaIzpisih.equalsIgnoreCase("2")) {
					oholderArtikel.txtCena.setText("");
					oholderArtikel.txtRabat.setText("");
					oholderArtikel.txtVrednost.setText("");
				} else {
					oholderArtikel.txtCena.setText(dformat4.format(oNaroPostavka.Cena));
					oholderArtikel.txtRabat.setText(dformat2.format(oNaroPostavka.OdstotekRabata) + " %");
					oholderArtikel.txtVrednost.setText(dformat2.format(oNaroPostavka.Vrednost));
				}
				
				//warning
				if (oNaroPostavka.StatusPreverjanja != null && oNaroPostavka.StatusPreverjanja.equalsIgnoreCase("1"))
					oholderArtikel.imgWarning.setVisibility(View.VISIBLE);
				else
					oholderArtikel.imgWarning.setVisibility(View.GONE);
				
				oholderArtikel.imgMore.setVisibility(View.INVISIBLE);
			}
			
			return view;
		}
	}

	/**
	 * Holds the child views of one row plus the row and article last bound to it; Artikel is null
	 * for header rows and for unknown articles.
	 */
	static public class cparHolder_fWSIQ_Artikel {
		public LinearLayout linlaNadomestni;
		public TextView txtNadomestni;
		public dbcWSIQ_Artikel Artikel;
		public TextView txtNaziv;
		public TextView txtCena;
		public TextView txtKolicina;
		public TextView txtRabat;
		public TextView txtVrednost;
		public TextView txtSet;
		public ImageView imgMore;
		public ImageView imgWarning;
		public LinearLayout linlaMinus;
		public cLocNarociloPostavka oLocNarociloPostavka;
	}
	
	/**
	 * Callbacks the host activity must implement: editing a normal line with its article and
	 * partner price, editing a whole set by ID, and a change notice that is raised both after a
	 * deletion and after a successful EAN add.
	 */
	public interface onFragmentWSIQ_NarociloPostavke_Events {
		public void onFragmentWSIQ_NarociloPostavke_Events_EditPostavke(dbcIQNarociloPostavka pNarociloPostavka, dbcWSIQ_Artikel pArtikel, cRetCenikPakiranje oCennikPakiranje);
		public void onFragmentWSIQ_NarociloPostavke_Events_EditAkcijskiSet(String pPRAkcijskiSetID);
		public void onFragmentWSIQ_NarociloPostavke_Events_PostavkaBrisana();
	}
	
    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// The singleton may already have been set in onCreateView, which runs earlier.
    	if (asc == null) asc = ((CynerioApplication )getActivity().getApplicationContext()).getSingletonClass();
    	oBus = new BusWSIQ(getActivity());
        
        // Formats follow the default locale; only grouping and the fixed number of fraction digits
        // are set here.
        dformat0.setGroupingUsed(true);
        dformat0.setMaximumFractionDigits(0);
        dformat0.setMinimumFractionDigits(0);
        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);
        dformat4.setGroupingUsed(true);
        dformat4.setMaximumFractionDigits(4);
        dformat4.setMinimumFractionDigits(4);
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast with a descriptive ClassCastException if the host does not implement the
            // callback interface.
            mListener = (onFragmentWSIQ_NarociloPostavke_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onFragmentWSIQ_NarociloPostavke_Events");
        }
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview_with_search_and_button_artikel, container, false);
		
		linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
		
		if (asc == null) asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		
		//TextField
		mtxtSearch = (CynerioTextField) view.findViewById(R.id.searchBox);
		//TextView
		mbtnSearch = (CynerioTextView) view.findViewById(R.id.txtButtonTitle);
		
		// The search box and button are wired only when scanning on the order lines is enabled in
		// the configuration; otherwise the whole search strip is hidden.
		if (asc.logConfiguration.getScan_NarociloPostavka()) {
			mbtnSearch.setOnClickListener(ocl_FindArtikel);
			mtxtSearch.setOnKeyListener(okl_txtSearch);
		} else {
			mLinlaArtikelSearch = (LinearLayout) view.findViewById(R.id.linlaArtikelSearch);
			if (mLinlaArtikelSearch != null) mLinlaArtikelSearch.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	//on key listener
	private View.OnKeyListener okl_txtSearch = new View.OnKeyListener() {
		
		//trenutno beleziva samo izvajalne klike
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {
			boolean isKeyEventProcessed = false;

			// Only the key-down of Enter is consumed and starts the lookup; every other key, and
			// the Enter key-up, returns false so normal text entry still works.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				//handledEvent
				switch(keyCode) {
					case KeyEvent.KEYCODE_ENTER:
					{
						isKeyEventProcessed = true;
						loc_findArtikelByEan();
						break;
					}
				};
			}

			return isKeyEventProcessed;
		}
	};
	
	private View.OnClickListener ocl_FindArtikel = new View.OnClickListener() {
		@Override
		public void onClick (View view) {
			loc_findArtikelByEan();
		}
	};
	
	private boolean mblnAddingPostavka = false;
	private ToneGenerator mTone;
	/**
	 * The flag blocks a second EAN lookup while one is running; it is cleared in the success
	 * and error listeners; an empty search is ignored.
	 */
	private void loc_findArtikelByEan () {
		String ean = mtxtSearch.getText().toString();
		// The lookup sends the current order state with the code, so the bus can add to it.
		if (!ean.isEmpty() && !mblnAddingPostavka) {
			mblnAddingPostavka = true;
			oBus.DodajNaNarociloPoEANKodi_Async(mNarociloGlava, mNarociloPostavka, ean, mVrstaPosla, mPP, mStroskiDostave);
		}
	}
	
	/**
	 * Orders lines by ascending PostavkaID. The display rows are not rebuilt and the adapter is
	 * not notified here.
	 */
	public void SortPartnerje() {
		Collections.sort(mNarociloPostavka, new Comparator<Object>() {
		@Override
		  public int compare(Object arg0, Object arg1) {
			dbcIQNarociloPostavka oArtikliRow1 = null;
			dbcIQNarociloPostavka oArtikliRow2 = null;
			
			oArtikliRow1 = (dbcIQNarociloPostavka) arg0;
			oArtikliRow2 = (dbcIQNarociloPostavka) arg1;
			
			return oArtikliRow1.PostavkaID - oArtikliRow2.PostavkaID;
		  }
		});
	}
	
	private void RegisterListener() {
		// OnStart shows the progress bar and both outcomes hide it. On success the result is
		// stored before rows are built, and an empty article list is used when none came back, so
		// the order lines still appear.
		oBus.setOnFetchAkcijskiSetListener(new BusBase.OnFetchAkcijskiSetListener() {
	        @Override
	        public void OnStart() {
	        	linlaHeaderProgress.setVisibility(View.VISIBLE);
	        }
			
			@Override
			public void OnSuccess(cRetAkcijskiSetWithRelacijske AkcijskiNarocil) {
				linlaHeaderProgress.setVisibility(View.GONE);
				
				mPodatki = AkcijskiNarocil;
				
				if (mPodatki != null && mPodatki.Artikli != null)
					showAnalysData(mPodatki.Artikli);
				else
					showAnalysData(new ArrayList<dbcWSIQ_Artikel>());
			}
			
			@Override
			public void OnError(String Error) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(Error);
			}
		});
	}
	
	private void RegisterListener_DodajPostavko() {
		oBus.setOnDodajPoEANKodiListener(new BusWSIQ.OnDodajPoEANKodiListener() {
			
			@Override
			public void OnSuccess(cRetNarociloAddEan pPostavka) {
				// On success the added article becomes the selection and is cached, so its row
				// shows a name without another request. The rows are then rebuilt and the host is
				// told that the order changed.
				if (!pPostavka.hasErrors) {
					
					if (pPostavka.PostavkaArtikel != null) {
						iArtikelSelectedID = pPostavka.PostavkaArtikel.ArtikelID;
						
						//dodam artikel v cacheArtikel
						if (!mcacheArtikel.containsKey(pPostavka.PostavkaArtikel.ArtikelID))
							mcacheArtikel.put(pPostavka.PostavkaArtikel.ArtikelID, pPostavka.PostavkaArtikel);
					}
					
					loc_PripraviASZaPrikaz();
					if (mAdapter != null) mAdapter.notifyDataSetChanged();
					
					mListener.onFragmentWSIQ_NarociloPostavke_Events_PostavkaBrisana();
				}
				else showToastMessage(pPostavka.ErrorMessage);
				
				// Whatever the outcome, the search box is cleared, focused and kept free of the
				// soft keyboard, and the busy flag is released for the next scan. The focus
				// request is repeated 100 ms later.
				mtxtSearch.setText("");
				mtxtSearch.requestFocus();
				getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				mblnAddingPostavka = false;
				
				mtxtSearch.postDelayed(new Runnable() {
		            public void run() {
		                mtxtSearch.requestFocus();
		            }
		        }, 100);
				
				//toning
				if (!pPostavka.hasErrors) {
					// The tone generator is created once on first success and released in
					// onDestroyView.
					if (mTone == null) mTone = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
					mTone.startTone(93, 200);
					//ali bom gladil na trenutno postavko
					for (int i = 0; pPostavka.PostavkaArtikel != null && i < mPodatkiPrikaz.size(); i++) {
						if (mPodatkiPrikaz.get(i).JeNavadnaPostavka && mPodatkiPrikaz.get(i).TrenutnaPostavkaNarocila.ArtikelID == pPostavka.PostavkaArtikel.ArtikelID) {
	        	            getListView().setSelection(i);
						}
					}
				}
			}
			
			@Override
			public void OnStart() {}
			@Override
			public void OnError(String Erromessage) {
				mblnAddingPostavka = false;
				showToastMessage(Erromessage);
			}
		});
	}
	
	private void RegisterListener_ArtikelSingleRecord() {
		asc.getWebService().setOnArtikelSingleRecordListener(new WebService.OnArtikelSingleRecordListener() {
			
			@Override
			public void OnSuccess(cResWSIQ_Artikel Record) {
				// Adds each returned article not yet cached, without overwriting existing entries,
				// then refreshes the list so placeholder rows rebind with names. Errors and empty
				// results are ignored, and those rows keep showing the placeholder.
				if (Record != null && !Record.HasErrors && Record.WSIQ_Artikel != null && Record.WSIQ_Artikel.size() > 0) {
					synchronized (this) {
						//dodam artikle v cacheArtikel
						Iterator<dbcWSIQ_Artikel> it = Record.WSIQ_Artikel.iterator();

					    while (it.hasNext())
					    {
					        dbcWSIQ_Artikel oArt = it.next();
					        if (!mcacheArtikel.containsKey(oArt.ArtikelID))
								mcacheArtikel.put(oArt.ArtikelID, oArt);
					    }
					}
					
					if (mAdapter != null)
						mAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void OnError(int errorCode, String message) {}			
			@Override
			public void OnStart() {}
		});
	}
	
	/**
	 * Passes null to the bus for its fetch-records and EAN listeners and to the web service for
	 * its single-article listener, then marks the fragment as not initialised.
	 */
	private void UnRegisterListener() {
		if (oBus != null) {
			oBus.setOnFetchRecordsListener(null);
			oBus.setOnDodajPoEANKodiListener(null);
		}
		
		if (asc != null && asc.getWebService() != null)
			asc.getWebService().setOnArtikelSingleRecordListener(null);
		
		mInit = false;
	}
	
	private void getAnalysData() {
		// Requests the set data for this order by its ID, and the fetch listener registered in
		// onResume receives the result.
		if (oBus != null) oBus.AsynGet_ArtikelForNarocilo(mNarociloGlava.NarociloID);
	}
	
	private void getArtikelData(int ArtikelID) {
		if (asc != null) asc.getWebService().getArtikelSingleRecord(ArtikelID);
	}
	
    @Override
    public void onResume() {
    	super.onResume();
        
		//listener
		RegisterListener();
		RegisterListener_DodajPostavko();
		RegisterListener_ArtikelSingleRecord();
		
        try
    	{
			getAnalysData();
	        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mtxtSearch.getWindowToken(), 0);
	        if(mtxtSearch.requestFocus()) {
				getActivity().getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	        }
    	}
        catch (Exception e)
        {
        	e.printStackTrace();
        }
	        
        mInit = true;
    }
    
    @Override
    public void onDestroyView() {
        // Listeners are removed with the view because they touch views of this fragment, and the
        // tone generator's native resources are released.
        super.onDestroyView();
        
        /* odstranim listeners */
        UnRegisterListener();
        
        if (mTone != null) {
        	mTone.release();
        	mTone = null;
        }
    }
    
	/**
	 * Failures in showing the message, for example when the fragment is no longer attached, are
	 * only logged.
	 */
	private void showToastMessage(String Message) {
		try	{
	        Toast.makeText(getActivity(), Message, Toast.LENGTH_LONG).show();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			cparHolder_fWSIQ_Artikel oholder = (cparHolder_fWSIQ_Artikel) view.getTag();
			if (oholder != null) {
				// Normal rows open the line editor, which needs a resolved article and the
				// partner's price and packaging. Header and set-item rows both open the set editor
				// for their set ID.
				if (oholder.oLocNarociloPostavka.JeNavadnaPostavka) {
					//edit postavke
					if (oholder.Artikel == null) {
						showToastMessage(asc.getTranslatableText().getTranslatedText("Artikla ni mogoče urejati"));
						return;
					}
					
					//potrebno pridobiti cenik partnerja - trenutno ga ne shranjujem nikamor
					cRetCenikPakiranje oCennikPakiranje = oBus.getCenoArtiklaPartner(oholder.oLocNarociloPostavka.TrenutnaPostavkaNarocila.ArtikelID, mNarociloGlava.PPPrejemnikID, mNarociloGlava.PPKupecID, mNarociloGlava.TipCenikaID, mNarociloGlava.ValutaID, false);
					
					//edit postavke
					mListener.onFragmentWSIQ_NarociloPostavke_Events_EditPostavke(oholder.oLocNarociloPostavka.TrenutnaPostavkaNarocila, oholder.Artikel, oCennikPakiranje);
				} else {
					//edit akcijskega seta
					mListener.onFragmentWSIQ_NarociloPostavke_Events_EditAkcijskiSet(oholder.oLocNarociloPostavka.ASGlava.PRAkcijskiSetID);
				}
			}
		}
	};
	
	private View.OnClickListener ocl_ArtikelMinusClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// The minus button is visible only on normal and header rows, so the row reached here
			// is one of these two kinds.
			cparHolder_fWSIQ_Artikel oholder = (cparHolder_fWSIQ_Artikel) view.getTag();
			
			if (oholder.oLocNarociloPostavka.JeNavadnaPostavka) {
				//odstranim postavko iz postavk narocila, refresh GUI
				if (oBus.ShraniPostavkoNarocila(mNarociloGlava, oholder.oLocNarociloPostavka.TrenutnaPostavkaNarocila, mNarociloPostavka, true, mStroskiDostave)) {
					loc_PripraviASZaPrikaz();
					mAdapter.notifyDataSetChanged();
					mListener.onFragmentWSIQ_NarociloPostavke_Events_PostavkaBrisana();
				}
			} else {
				//odstranim akcijski set iz postavk narocila, refresh GUI
				if (oBus.OdstraniAkcijskiSetIzPostavkNarocila(mNarociloGlava, mNarociloPostavka, oholder.oLocNarociloPostavka.ASGlava.PRAkcijskiSetID, mStroskiDostave)) {
					loc_PripraviASZaPrikaz();
					mAdapter.notifyDataSetChanged();
					mListener.onFragmentWSIQ_NarociloPostavke_Events_PostavkaBrisana();
				}
			}
		}
	};
}
