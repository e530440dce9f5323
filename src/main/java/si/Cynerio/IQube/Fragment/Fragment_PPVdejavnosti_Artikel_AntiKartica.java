/*
 * Shows, for one partner id, a list of per-article sales records fetched from the app's web
 * service, with a search box, a sort bar and an item count, either embedded or as a title-less
 * dialog. onResume registers a callback on the shared web service and requests data; a successful
 * result goes through showAnalysData, which fills mList_Original, optionally drops rows that have
 * partner quantity or value, sorts it and copies it into mList_Usable, the list the adapter draws.
 * Typing in the search box rebuilds mList_Usable from mList_Original, and a sort-bar change
 * re-sorts both lists in place. The chosen sort is saved to program settings in onDestroyView and
 * restored in onActivityCreated. The host activity must implement the listener interface, which
 * receives the clicked article id and the dialog-dismiss event.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOPPVDejavnosti_Artikel;
import si.Cynerio.IQube.Data.DSOResult_PPVDejavnostiArtikel;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

public class Fragment_PPVdejavnosti_Artikel_AntiKartica extends DialogFragment {
	LinearLayout linlaHeaderProgress;
		
    /**
     * Preference keys under which the sort column and direction are kept in the user's program
     * settings between views.
     */
    private static final String bn_CNSortColumn = "PPVD_Art_SortColumn"; 
    private static final String bn_CNSortDirection = "PPVD_Art_SortDirection"; 
  	
    CynerioViewSortContainer mViewSortContainer;
    AdapterPPVDejavnostiArtikel mAdapter;
    private LinearLayout mTotal_linla;
	private CynerioTextView mTotal_lbl;
	private CynerioTextView mItems_txt;
	
	private onFragment_PPVdejavnosti_Artikel_AntiKartica_Listener mListener;
	private DSOResult_PPVDejavnostiArtikel mResult = null;
	private ApplicationSingletonClass asc;
	
	private ListView mList;
	
	//katere podatke kazem
	private int mPPId = -1;
	private String mPPNaziv =  "";
	
	//nastavi se na true v onResume, na false ob odjavi listenerja
	private boolean mInit = false;
	private EditText mtxtSearch;
	
	private boolean mKazemPoPrejemniku = true; 
	
	/**
	 * mList_Original holds the full result after the optional filter and sorting, while
	 * mList_Usable is the adapter's backing list. The adapter keeps a reference to mList_Usable,
	 * so it is only ever changed with clear/addAll and never reassigned, otherwise
	 * notifyDataSetChanged would not show the change.
	 */
	private ArrayList<DSOPPVDejavnosti_Artikel> mList_Original = new ArrayList<DSOPPVDejavnosti_Artikel>();
	private ArrayList<DSOPPVDejavnosti_Artikel> mList_Usable = new ArrayList<DSOPPVDejavnosti_Artikel>();
	
	//global definicija sortiranja
	private String mSortColumn = "ArtikelNaziv";
	/**
	 * SortPodatki treats 1 as ascending; any other value reverses the order.
	 */
	private int mSortDirection = 1;
	private boolean mblnAntiKartica = false;
	
	/**
	 * Month offset passed to the web-service request; the default is 12.
	 */
	private int mOdmikMesecev = 12;
	/**
	 * Set only in onCreateDialog, so the dismiss callback fires only when the fragment was shown
	 * as a dialog.
	 */
	private boolean mShownAsDialog = false;
	
	/**
	 * Read only when a new result arrives in showAnalysData, so changing it does not refilter rows
	 * already shown.
	 */
	public void setAntiKartica(boolean bln) {
		mblnAntiKartica = bln;
	}

	public void setPartnerNaziv(String partnerNaziv) {
		partnerNaziv = partnerNaziv.trim();
		mPPNaziv = partnerNaziv;
		// Before initialisation only the stored name is updated; onActivityCreated and onResume
		// later put mPPNaziv into the label.
		if (this.mInit) mTotal_lbl.setText(partnerNaziv);
	}
	
	public void setPartnerID(int id) {
		mPPId = id;
		// Refetches at once once initialised; before that, onResume performs the fetch with the
		// stored id.
		if (this.mInit) this.getAnalysData();
		
		
	}
	public int getPartnerID() {
		return this.mPPId;
	}
	
	/**
	 * Like setPoPrejemniku, this only affects the next getAnalysData request.
	 */
	public void setKKOdmikMesecev(int odmikMesecev) {
		mOdmikMesecev = odmikMesecev;
	}
	
	public void setPoPrejemniku(boolean poPrejemniku) {
		mKazemPoPrejemniku = poPrejemniku;
	}
	
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    Dialog d = super.onCreateDialog(savedInstanceState);
	    // A window feature must be requested before the dialog gets its content, which
	    // DialogFragment sets after this method returns.
	    d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    mShownAsDialog = true;
	    return d;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		if (mShownAsDialog) {
		    this.mListener.onFragment_PPVdejavnosti_Artikel_AntiKartica_onDismiss();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	    
		// asc is first assigned here, and RegisterListener and getAnalysData in onResume depend on
		// it, which the fragment lifecycle runs later.
		asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
				
		if (asc.getUserConfiguration() != null) {
			SharedPreferences pu = asc.getUserConfiguration().getProgramSettings();
			if (pu != null) {
				// The contains checks mean the getString/getInt defaults are never used; a missing
				// key keeps the field's initial value.
				if (pu.contains(bn_CNSortColumn)) mSortColumn = pu.getString(bn_CNSortColumn, "ArtikelOznaka");
				if (pu.contains(bn_CNSortDirection)) mSortDirection = pu.getInt(bn_CNSortDirection, 0);
			}
			//pretvoirm lable iz katere jezikovne kode, ki jo dobim iz metode
			mtxtSearch.setHint((asc.getTranslatableText()).getTranslatedText("Iskanje"));
		}
		
		// The keys looked up must match the ones added with addSortItem in onCreateView, and they
		// are also the column names SortPodatki recognises.
		if (mViewSortContainer != null) { 
			TextView txt = mViewSortContainer.getItemByKey("ArtikelOznaka").mtxt;
			if (txt != null) {
				txt.setText((asc.getTranslatableText()).getTranslatedText("Naziv"));
			}
			txt = mViewSortContainer.getItemByKey("VNetoVsi").mtxt;
			if (txt != null) {
				txt.setText((asc.getTranslatableText()).getTranslatedText("Vrednost"));
			}
			
			txt = mViewSortContainer.getItemByKey("KolicinaVsi").mtxt;
			if (txt != null) {
				txt.setText((asc.getTranslatableText()).getTranslatedText("Količina"));
			}
			
			txt = mViewSortContainer.getItemByKey("StPP").mtxt;
			if (txt != null) {
				txt.setText((asc.getTranslatableText()).getTranslatedText("Število partnerjev"));
			}
		}
		
		mTotal_lbl.setText(mPPNaziv); 
	
	}
	
	//on attach init listener
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		try{
			mListener = (onFragment_PPVdejavnosti_Artikel_AntiKartica_Listener)activity;
		}
		catch(ClassCastException e){
			// Fails early with a clearer message when the host activity does not implement the
			// callback interface.
			throw new ClassCastException(activity.toString() + " must implement onFragment_PPVdejavnosti_ArtikelListener");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View ll =inflater.inflate(R.layout.listview_with_search_and_sortbar, container, false);
		//set listview
		mList = (ListView)ll.findViewById(android.R.id.list);
		
		//linear layot header progress
		linlaHeaderProgress = (LinearLayout)ll.findViewById(R.id.linlaHeaderProgress);
		// Stays hidden until the web service reports OnStart.
		linlaHeaderProgress.setVisibility(View.GONE);
		
		//nastavim še search box
		mtxtSearch = (EditText)ll.findViewById(R.id.searchBox);		
		// twPhone filters the visible rows by article code and name.
		mtxtSearch.addTextChangedListener(twPhone);
				
		//nastavim še sort container
		mViewSortContainer = (CynerioViewSortContainer)ll.findViewById(R.id.mvscContainer);
		
		mViewSortContainer.addSortItem("Naziv", "ArtikelOznaka", 1);
		mViewSortContainer.addSortItem("Vrednost", "VNetoVsi", 0);
		mViewSortContainer.addSortItem("Količina", "KolicinaVsi", 0);
		mViewSortContainer.addSortItem("Število partnerjev", "StPP", 0);

		mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);
		mTotal_linla = (LinearLayout)ll.findViewById(R.id.linlaTotal);
		mTotal_lbl = (CynerioTextView)ll.findViewById(R.id.lblTotal);
		mItems_txt = (CynerioTextView)ll.findViewById(R.id.txtItems);
		// Shows the partner-name label row and the item-count row, which this layout hides
		// otherwise.
		mTotal_linla.setVisibility(View.VISIBLE);
		((LinearLayout)ll.findViewById(R.id.linlaItems)).setVisibility(View.VISIBLE);
		
		//end nastavitev sort containarja
				
		return ll;
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Registered before the request so that OnStart and OnSuccess from this request reach this
		// instance.
		this.RegisterListener();
		
		try {
			//ob vsakem resume ponovno kličem webservice in vse naložim
			this.getAnalysData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		mInit = true;
		
		try {
			//nastavim, da se sortbar nastavi na mojo vrednost
			mViewSortContainer.setSelectedKey(mSortColumn, mSortDirection);
			mTotal_lbl.setText(mPPNaziv);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// After state is saved, results are no longer delivered here and mInit drops to false, so
		// the setters stop acting immediately.
		UnRegisterListener();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UnRegisterListener();
		try {
			//zapomnim si prejije sortiranje
			SharedPreferences.Editor editor = asc.getUserConfiguration().getProgramSettings().edit();
			editor.putString(bn_CNSortColumn, mSortColumn);
			editor.putInt(bn_CNSortDirection, mSortDirection);
			editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void RegisterListener() {
		// The callback toggles the progress bar around the request and routes the result either to
		// showAnalysData or to a toast.
		asc.getWebService().setOnPPVDejavnostiArtikelListener(new WebService.OnPPVDejavnostiArtikelListener() {

					@Override
					public void OnSuccess(DSOResult_PPVDejavnostiArtikel result) {
						linlaHeaderProgress.setVisibility(View.GONE);
						showAnalysData(result);
					}

					@Override
					public void OnStart() {
						linlaHeaderProgress.setVisibility(View.VISIBLE);
					}

					@Override
					public void OnError(int Code, String Message) {
						linlaHeaderProgress.setVisibility(View.GONE);
						showToastMessage(Message);
					}

				});
		}
	
	private void clearDataAntiKartica() {
		if (mblnAntiKartica) {
			DSOPPVDejavnosti_Artikel tmpItem = null;
			// Walks backwards so that removing index intT does not shift elements that are still
			// to be visited. It removes every row whose KolicinaPP or VNetoPP is above zero and
			// keeps rows where both are zero or less.
			for (int intT = this.mList_Original.size() - 1; intT >= 0; intT--) {
				tmpItem = this.mList_Original.get(intT);
				if (tmpItem.KolicinaPP > 0.0 || tmpItem.VNetoPP > 0.0) {
					this.mList_Original.remove(intT);
				}
			}
		}
	}
	
	private void showAnalysData(DSOResult_PPVDejavnostiArtikel result) {
		if (result != null) {
			// A null result is ignored, and an error result shows its message while the current
			// list is left untouched.
			if (result.HasErrors) {
				
				this.showToastMessage(result.ErrorMessage);
			} else {
				mResult = result;
				//nastavim listi podatke trenutne - tukaj ne spodaj, kjer nastavim adapter!
				mList_Original.clear();
				mList_Original.addAll(mResult.PPVDejavnosti_Artikel);
				mList_Usable.clear();
				// The filter and sort run on mList_Original while mList_Usable is empty, and only
				// then is the sorted list copied, so both lists start out in the same order.
				clearDataAntiKartica();
				SortPodatki();
				mList_Usable.addAll(mList_Original);
				// A new adapter is built for each result, always over the same mList_Usable
				// instance.
				mAdapter = new AdapterPPVDejavnostiArtikel(this.getActivity(), mList_Usable);
				mList.setAdapter(mAdapter);
				
				mItems_txt.setText(Integer.toString(mList_Usable.size())); 
				//nastavim onItemClickListener
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long id) {
						// The tag is the holder from getView, whose ArtikelID is rewritten on
						// every bind, so it matches the row that was tapped.
						cparHolderDSAnalizaArtiklovZaPartnerjaView tmpHolder = (cparHolderDSAnalizaArtiklovZaPartnerjaView)itemView.getTag();
						mListener.onFragment_PPVdejavnosti_Artikel_Artikel_AntiKarica_Selected(tmpHolder.ArtikelID);
					}

				});

			}
		}
	}
	
	private TextWatcher twPhone = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
    	    // No result has arrived yet, so there is nothing to filter.
    	    if (mAdapter == null) return;
    	    
    	    String tmpSearch = mtxtSearch.getText().toString();
    	    // An empty box restores all rows of mList_Original in their current sort order.
    	    if (tmpSearch.length() == 0) {
    	    	//nastavim originalne artikle
    	    	if (mList_Usable != null) {
        	    	if (mList_Original != null) {
        	    		mList_Usable.clear();
        	    		mList_Usable.addAll(mList_Original);
        	    		mItems_txt.setText(Integer.toString(mList_Usable.size()));
        	    		mAdapter.notifyDataSetChanged();
        	    	}
        	    }
    	    } else {
    	    	if (mList_Usable != null) {
    	    		if (mList_Original != null) {
    	    			mList_Usable.clear();
    	    			String tmpNaziv = "";
    	    			tmpSearch = tmpSearch.toLowerCase();
    	    			for (int intJ = 0; intJ< mList_Original.size(); intJ++) {
    	    				// The match is against "code name" in lower case. For example, code
    	    				// "A12" and name "Milk" give "a12 milk", which the search "2 m"
    	    				// matches across the joining space.
    	    				tmpNaziv = mList_Original.get(intJ).ArtikelOznaka + " " + mList_Original.get(intJ).ArtikelNaziv;
    	    				//dodam samo, če oznaka ali naziv vsebuje iskani niz
    	    				if (tmpNaziv.toLowerCase().contains(tmpSearch)) mList_Usable.add(mList_Original.get(intJ));
    	    			}
    	    			// The filtered rows keep the order of mList_Original, so the sort survives
    	    			// filtering.
    	    			mItems_txt.setText(Integer.toString(mList_Usable.size()));
    	    			mAdapter.notifyDataSetChanged();
    	    		}
    	    	}
    	    }
        }
    };


    /**
     * Cached in each row view's tag so that recycled rows skip the findViewById calls; ArtikelID
     * carries the bound row's id for click handling.
     */
    public static class cparHolderDSAnalizaArtiklovZaPartnerjaView {
		protected TextView ArtikelOznaka;
		protected TextView KolicinaPovprecna;
		protected TextView Kolicina;
		protected TextView Vrednost;
		protected TextView StPP;
		public int ArtikelID;
	}
	
	private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents() {
		@Override
		public void onCynerioViewSortContainer_SortChanged(String sColumn, int direction) {
			try {
				// Both lists are re-sorted in place, so the current search filter stays applied
				// without rebuilding mList_Usable. The new sort is saved only in onDestroyView.
				mSortColumn = sColumn;
				mSortDirection = direction;
				SortPodatki();
				if (mAdapter != null) mAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	/**
	 * Sign multiplier that the comparators read; SortPodatki sets it on each call.
	 */
	public int iPredznak;	
	public void SortPodatki() {
		iPredznak = -1;
		if (mSortDirection == 1) {
			iPredznak = 1;
		}
	
		// equalsIgnoreCase is used for matching, and a column that matches none of the four
		// branches leaves both lists in their existing order.
		if (mSortColumn.equalsIgnoreCase("ArtikelOznaka")) {
			Collections.sort(mList_Original, new Comparator() {
		        @Override
		        public int compare(Object o1, Object o2) {
		            DSOPPVDejavnosti_Artikel p1 = (DSOPPVDejavnosti_Artikel) o1;
		            DSOPPVDejavnosti_Artikel p2 = (DSOPPVDejavnosti_Artikel) o2;
		            return iPredznak*p1.ArtikelOznaka.compareToIgnoreCase(p2.ArtikelOznaka);
		        }
			});
			Collections.sort(mList_Usable, new Comparator() {
		        @Override
		        public int compare(Object o1, Object o2) {
		            DSOPPVDejavnosti_Artikel p1 = (DSOPPVDejavnosti_Artikel) o1;
		            DSOPPVDejavnosti_Artikel p2 = (DSOPPVDejavnosti_Artikel) o2;
		            return iPredznak*p1.ArtikelOznaka.compareToIgnoreCase(p2.ArtikelOznaka);
		        }
			});
		} else if (mSortColumn.equalsIgnoreCase("VNetoVsi")) {
			Collections.sort(mList_Original, new Comparator() {
		        @Override
		        public int compare(Object o1, Object o2) {
		            DSOPPVDejavnosti_Artikel p1 = (DSOPPVDejavnosti_Artikel) o1;
		            DSOPPVDejavnosti_Artikel p2 = (DSOPPVDejavnosti_Artikel) o2;
		            // Double.compare gives a total order, NaN included, and multiplying it by -1
		            // reverses it.
		            return iPredznak*(Double.compare(p1.VNetoVsi,  p2.VNetoVsi));
		        }
			});
			Collections.sort(mList_Usable, new Comparator() {
		        @Override
		        public int compare(Object o1, Object o2) {
		            DSOPPVDejavnosti_Artikel p1 = (DSOPPVDejavnosti_Artikel) o1;
		            DSOPPVDejavnosti_Artikel p2 = (DSOPPVDejavnosti_Artikel) o2;
		            return iPredznak*(Double.compare(p1.VNetoVsi,  p2.VNetoVsi));
		        }
			});
		} else if (mSortColumn.equalsIgnoreCase("KolicinaVsi")) {
			Collections.sort(mList_Original, new Comparator() {
		        @Override
		        public int compare(Object o1, Object o2) {
		            DSOPPVDejavnosti_Artikel p1 = (DSOPPVDejavnosti_Artikel) o1;
		            DSOPPVDejavnosti_Artikel p2 = (DSOPPVDejavnosti_Artikel) o2;
		            return iPredznak*(Double.compare(p1.KolicinaVsi,  p2.KolicinaVsi));
		        }
			});
			Collections.sort(mList_Usable, new Comparator() {
		        @Override
		        public int compare(Object o1, Object o2) {
		            DSOPPVDejavnosti_Artikel p1 = (DSOPPVDejavnosti_Artikel) o1;
		            DSOPPVDejavnosti_Artikel p2 = (DSOPPVDejavnosti_Artikel) o2;
		            return iPredznak*(Double.compare(p1.KolicinaVsi,  p2.KolicinaVsi));
		        }
			});
		}else if (mSortColumn.equalsIgnoreCase("StPP")) {
			Collections.sort(mList_Original, new Comparator() {
		        @Override
		        public int compare(Object o1, Object o2) {
		            DSOPPVDejavnosti_Artikel p1 = (DSOPPVDejavnosti_Artikel) o1;
		            DSOPPVDejavnosti_Artikel p2 = (DSOPPVDejavnosti_Artikel) o2;
		            // The comparator is the integer difference: with StPP 5 against 3 it returns 2
		            // when ascending and -2 when descending.
		            return iPredznak*(p1.StPP - p2.StPP);
		        }
			});
			Collections.sort(mList_Usable, new Comparator() {
		        @Override
		        public int compare(Object o1, Object o2) {
		            DSOPPVDejavnosti_Artikel p1 = (DSOPPVDejavnosti_Artikel) o1;
		            DSOPPVDejavnosti_Artikel p2 = (DSOPPVDejavnosti_Artikel) o2;
		            return iPredznak*(p1.StPP - p2.StPP);
		        }
			});
		}
	}
	
	/**
	 * Binds each DSOPPVDejavnosti_Artikel to a row layout, reusing recycled row views through the
	 * holder.
	 */
	public class AdapterPPVDejavnostiArtikel extends ArrayAdapter<DSOPPVDejavnosti_Artikel> {

		private final Activity mActivity;	
		private final List<DSOPPVDejavnosti_Artikel> mMarinas;
		SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");
		NumberFormat dformat2 = NumberFormat.getInstance();
		NumberFormat dformat4 = NumberFormat.getInstance();
		
		public AdapterPPVDejavnostiArtikel(Activity activity, List<DSOPPVDejavnosti_Artikel> marinas) {		
			super(activity, R.layout.row_analysis_analizappvdejavnostiartikel_antikartica, marinas);
			this.mActivity = activity;
			this.mMarinas = marinas;
			//nastavim format stevil
			dformat2.setGroupingUsed(true);
			dformat2.setMaximumFractionDigits(2);
			dformat2.setMinimumFractionDigits(2);	
			
			dformat4.setGroupingUsed(true);
			dformat4.setMaximumFractionDigits(4);
			dformat4.setMinimumFractionDigits(4);
		}

		public View getView(int position, View view, ViewGroup parent) {
			cparHolderDSAnalizaArtiklovZaPartnerjaView holder;
			// Only newly inflated rows get their translated labels set, because recycled rows keep
			// the text and holder they already have.
			if (view == null) {
				LayoutInflater inflater = mActivity.getLayoutInflater();
				view = inflater.inflate(R.layout.row_analysis_analizappvdejavnostiartikel_antikartica, null);
				holder = new cparHolderDSAnalizaArtiklovZaPartnerjaView();
				holder.ArtikelOznaka = (TextView) view.findViewById(R.id.txtArtikelNaziv);
				holder.Vrednost = (TextView) view.findViewById(R.id.txtVrednostVSI);
				holder.KolicinaPovprecna = (TextView) view.findViewById(R.id.txtKolicinaPovprecnaVsi);
				holder.Kolicina = (TextView) view.findViewById(R.id.txtKolicinaVSI);
				holder.StPP = (TextView) view.findViewById(R.id.txtStPP);
				
				TextView txt = (TextView) view.findViewById(R.id.lblPodatkiCenInKolicin);
				txt.setText(asc.getTranslatableText().getTranslatedText("Podatki količin in prodaje"));
				
				txt = (TextView) view.findViewById(R.id.lblVrednostVSI);
				txt.setText(asc.getTranslatableText().getTranslatedText("Vrednost"));

				txt = (TextView) view.findViewById(R.id.lblKolicinaPovprecnaVsi);
				txt.setText(asc.getTranslatableText().getTranslatedText("Povprečna količina"));
				
				txt = (TextView) view.findViewById(R.id.lblKolicinaVSI);
				txt.setText(asc.getTranslatableText().getTranslatedText("Količina"));
				
				txt = (TextView) view.findViewById(R.id.lblStPP);
				txt.setText(asc.getTranslatableText().getTranslatedText("Število partnerjev"));

			
				
				view.setTag(holder);
			} else {
				holder = (cparHolderDSAnalizaArtiklovZaPartnerjaView) view.getTag();
			}
			DSOPPVDejavnosti_Artikel allYou = mMarinas.get(position);
			holder.ArtikelOznaka.setText(allYou.ArtikelOznaka + " " + allYou.ArtikelNaziv);
			
			//povprečna količina in skupna količina za vse partnerje, z dvema decimalkama
			holder.KolicinaPovprecna.setText(dformat2.format(allYou.KolicinaVsi));
			
			// The product of KolicinaVsi and StPP; for example, 2.5 and 4 give "10.00".
			holder.Kolicina.setText(dformat2.format(allYou.KolicinaVsi * (double)allYou.StPP));
			
			// The formatted value is followed by the row's currency id.
			holder.Vrednost.setText(dformat2.format(allYou.VNetoVsi) + " " + allYou.ValutaID);

			holder.StPP.setText(Integer.toString(allYou.StPP));
			
			holder.ArtikelID = allYou.ArtikelID; 
			return view;
		}
	}

	private void getAnalysData() {
		// No request is made while mPPId is zero or negative, as with the initial -1. The other
		// arguments are a fixed 1, the month offset and the mKazemPoPrejemniku flag.
		if (mPPId > 0) this.asc.getWebService().getPPVDejavnostiArtikel(1, mPPId, mOdmikMesecev, mKazemPoPrejemniku);
	}
	
	private void UnRegisterListener() {
		// asc is null before onActivityCreated, so an early unregister only resets mInit.
		if (asc != null) this.asc.webService.setOnPPVDejavnostiArtikelListener(null);
		mInit = false;
		
	}
	
	private void showToastMessage(String message) {
		try {
			// A failure to show the toast, for example when the fragment is no longer attached, is
			// only printed.
			Toast toast = Toast.makeText(this.getActivity(), message,
					Toast.LENGTH_LONG);
			toast.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The host activity must implement this, as onAttach enforces. It receives the clicked row's
	 * ArtikelID and, in dialog mode, the dismiss event.
	 */
	public interface onFragment_PPVdejavnosti_Artikel_AntiKartica_Listener {
		public void onFragment_PPVdejavnosti_Artikel_Artikel_AntiKarica_Selected(int ArtikelID);
		public void onFragment_PPVdejavnosti_Artikel_AntiKartica_onDismiss();
	}
}
