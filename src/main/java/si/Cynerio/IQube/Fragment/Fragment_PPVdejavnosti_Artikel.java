/*
 * Shows a per-article comparison for one partner: how the partner's net value and quantity per
 * article compare with the totals across all partners. The fragment can be embedded or shown as a
 * dialog. The host activity must implement the listener interface, because it is told about
 * dismissal and about article picks. In onResume the fragment registers a callback on the shared
 * web service and requests data for the current partner ID. The reply fills an original list,
 * which is optionally pruned and then sorted. A second list is copied from it, and the adapter and
 * the search box filter read that copy. The sort column and direction are stored in the user's
 * program settings when the view is destroyed and read back when the activity is created.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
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

public class Fragment_PPVdejavnosti_Artikel extends DialogFragment
{
	/**
	 * Callbacks to the host activity, which onAttach requires it to implement: one for dismissal
	 * when shown as a dialog, one carrying the ArtikelID of a tapped row.
	 */
	public interface onFragment_PPVdejavnosti_ArtikelListener
	{
		void onFragment_PPVdejavnosti_Artikel_onDismiss();
		void onFragment_PPVdejavnosti_Artikel_ArtikelSelected(int iID);
	}

	/**
	 * Sign applied to every comparator result; SortPodatki sets it to 1 when mSortDirection is 1
	 * and to -1 otherwise, so a single comparator serves both directions.
	 */
	public int iPredznak;




	private DSOResult_PPVDejavnostiArtikel mResult = null;
	private int mPPId = -1;
	private String mPPNaziv = "";
	/**
	 * True between onResume and UnRegisterListener; the partner setters only touch views or start
	 * a request while it is set.
	 */
	private boolean mInit = false;
	private onFragment_PPVdejavnosti_ArtikelListener mListener;
	/**
	 * Full server result after the optional pruning in clearDataAntiKartica; the search filter
	 * always rebuilds from this list.
	 */
	private ArrayList<DSOPPVDejavnosti_Artikel> mList_Original = new ArrayList<DSOPPVDejavnosti_Artikel>();
	/**
	 * Filtered view of mList_Original, and the exact list instance the adapter renders, so
	 * changing it and then calling notifyDataSetChanged is enough to refresh the ListView.
	 */
	private ArrayList<DSOPPVDejavnosti_Artikel> mList_Usable = new ArrayList<DSOPPVDejavnosti_Artikel>();
	AdapterPPVDejavnostiArtikel mAdapter;
	LinearLayout linlaHeaderProgress;



	/**
	 * Keys in the program settings under which the sort column and direction persist between
	 * sessions.
	 */
	private final static String bn_CNSortColumn = "PPVD_Art_SortColumn";
	private final static String bn_CNSortDirection = "PPVD_Art_SortDirection";

	private String mSortColumn = "ArtikelNaziv";
	private int mSortDirection = 1; // 1 = Ascending

	private ListView mList;
	private EditText mtxtSearch;
	private ApplicationSingletonClass asc;
	CynerioViewSortContainer mViewSortContainer;
	private LinearLayout mTotal_linla;
	private CynerioTextView mTotal_lbl, mItems_txt;
	private boolean mKazemPoPrejemniku = true;
	private boolean mblnAntiKartica = false;
	public void setAntiKartica(boolean blnAntiKartica) { mblnAntiKartica = blnAntiKartica; }
	private int mOdmikMesecev = 12;
	/**
	 * Trims the name and, once initialised, shows it at once in the total label; before init,
	 * onActivityCreated and onResume apply it.
	 */
	public void setPartnerNaziv(String naziv) { mPPNaziv = naziv.trim(); if( mInit ) mTotal_lbl.setText(mPPNaziv); }
	/**
	 * After init, setting a new partner ID starts a fresh request immediately; before init, the
	 * request waits for onResume.
	 */
	public void setPartnerID(int id) { mPPId = id; if( mInit ) getAnalysData(); }
	public int getPartnerID() { return mPPId; }
	public void setKKOdmikMesecev(int iOdmikMesecev) { mOdmikMesecev = iOdmikMesecev; }
	public void setPoPrejemniku(boolean pop) { mKazemPoPrejemniku = pop;  }

	/**
	 * Set only by onCreateDialog, so onDismiss notifies the listener only when the fragment was
	 * actually shown as a dialog.
	 */
	private boolean mShownAsDialog = false;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog d = super.onCreateDialog(savedInstanceState);
		d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mShownAsDialog = true;
		return d;
	}
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		if( mShownAsDialog )
		{
			mListener.onFragment_PPVdejavnosti_Artikel_onDismiss();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the search box, sort bar and labels it touches already
		// exist.
		asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

		if (asc.getUserConfiguration() != null)
		{
			SharedPreferences prefs = asc.getUserConfiguration().getProgramSettings();
			if (prefs != null)
			{
				// Stored values are read only when their key exists; otherwise the field
				// initialisers above stay in effect, and the getter defaults are never used.
				if (prefs.contains(bn_CNSortColumn))
					mSortColumn = prefs.getString(bn_CNSortColumn, "ArtikelOznaka");
				if (prefs.contains(bn_CNSortDirection))
					mSortDirection = prefs.getInt(bn_CNSortDirection, 0);
			}
			mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Iskanje")	);
		}
		// Relabels the five sort keys added in onCreateView with translated captions; the keys
		// themselves stay untranslated because SortPodatki matches on them.
		if( mViewSortContainer != null )
		{
			TextView tv;
			tv = mViewSortContainer.getItemByKey("ArtikelOznaka".toString()).mtxt;
			if( tv != null ) tv.setText(asc.getTranslatableText().getTranslatedText("Naziv"));
			tv = mViewSortContainer.getItemByKey("RazlikaNeto".toString()).mtxt;
			if( tv != null ) tv.setText(asc.getTranslatableText().getTranslatedText("Razlika vrednosti"));
			tv = mViewSortContainer.getItemByKey("VNetoPP".toString()).mtxt;
			if( tv != null ) tv.setText(asc.getTranslatableText().getTranslatedText("Vrednost (partner)"));
			tv = mViewSortContainer.getItemByKey("VNetoVsi".toString()).mtxt;
			if( tv != null ) tv.setText(asc.getTranslatableText().getTranslatedText("Vrednost (vsi)"));
			tv = mViewSortContainer.getItemByKey("StPP".toString()).mtxt;
			if( tv != null ) tv.setText(asc.getTranslatableText().getTranslatedText("Število partnerjev"));
		}
		mTotal_lbl.setText(mPPNaziv);
	}
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// A host activity that does not implement the interface fails here at attach time,
			// with a message naming the required interface.
			mListener = (onFragment_PPVdejavnosti_ArtikelListener) activity;
		} catch (ClassCastException e)
		{
			throw new ClassCastException( activity.toString() + " must implement onFragment_PPVdejavnosti_ArtikelListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.listview_with_search_and_sortbar, container, false);
		mList = (ListView) v.findViewById(android.R.id.list);
		linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);
		linlaHeaderProgress.setVisibility(View.GONE);

		mtxtSearch = (EditText) v.findViewById(R.id.searchBox);
		// Each edit re-filters mList_Usable from mList_Original through twPhone.
		mtxtSearch.addTextChangedListener(twPhone);

		mViewSortContainer = (CynerioViewSortContainer) v.findViewById(R.id.mvscContainer);
		// The first item is added with state 1 and the rest with 0; the persisted selection is
		// applied later in onResume through setSelectedKey.
		mViewSortContainer.addSortItem("Naziv", "ArtikelOznaka", 1);
		mViewSortContainer.addSortItem("Razlika vrednosti", "RazlikaNeto", 0);
		mViewSortContainer.addSortItem("Vrednost (partner)", "VNetoPP", 0);
		mViewSortContainer.addSortItem("Vrednost (vsi)", "VNetoVsi", 0);
		mViewSortContainer.addSortItem("Število partnerjev", "StPP", 0);
		mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);
		mTotal_linla = (LinearLayout) v.findViewById(R.id.linlaTotal);
		mTotal_lbl = (CynerioTextView) v.findViewById(R.id.lblTotal);
		mTotal_linla.setVisibility(View.VISIBLE);
		mItems_txt = (CynerioTextView) v.findViewById(R.id.txtItems);
		v.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);

		return v;
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// The callback is registered before the request is made, so that OnStart and OnSuccess
		// from this request reach this fragment.
		RegisterListener();
		try {
			getAnalysData();
		} catch (Exception e) { e.printStackTrace();}
		mInit = true;

		try
		{
			// The stored column and direction are pushed to the sort bar after data has been
			// requested; the lists themselves are sorted when the result arrives.
			mViewSortContainer.setSelectedKey(mSortColumn, mSortDirection);
			mTotal_lbl.setText(mPPNaziv);
		}catch (Exception e) { e.printStackTrace();}
	}
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Drops the web-service callback and clears mInit when state is saved, so no result is
		// delivered into a fragment that is about to stop.
		UnRegisterListener();
	}
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		UnRegisterListener();
		try
		{
			// The whole save is wrapped in a try, so a missing configuration or settings object
			// just skips persisting the sort.
			SharedPreferences prefs = asc.getUserConfiguration().getProgramSettings();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(bn_CNSortColumn, mSortColumn);
			editor.putInt(bn_CNSortDirection, mSortDirection);
			// commit writes synchronously, so the values are on disk before the view is gone.
			editor.commit();
		} catch (Exception e) { e.printStackTrace(); }
	}
	private void RegisterListener()
	{
		// The web service keeps one listener for this request type; registering here replaces any
		// earlier one, and UnRegisterListener sets it back to null.
		asc.getWebService().setOnPPVDejavnostiArtikelListener(new WebService.OnPPVDejavnostiArtikelListener()
		{
			@Override
			public void OnSuccess(DSOResult_PPVDejavnostiArtikel result)
			{
				// The progress header is shown on start and hidden on both success and error, so
				// it never stays visible after a reply.
				linlaHeaderProgress.setVisibility(View.GONE);
				showAnalysData(result);
			}
			@Override
			public void OnStart()
			{
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			@Override
			public void OnError(int iErrorCode, String sErrorMsg)
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(sErrorMsg);
			}
		});
	}
	private TextWatcher twPhone = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// No adapter means no result has arrived yet, so there is nothing to filter.
			if (mAdapter == null) return;
			String ogljenaBeseda = mtxtSearch.getText().toString();
			if (ogljenaBeseda.length() == 0)
			{
				if( mList_Usable == null || mList_Original == null ) return;
					mList_Usable.clear();
					mList_Usable.addAll(mList_Original);
					mItems_txt.setText(Integer.toString(mList_Usable.size()));
					mAdapter.notifyDataSetChanged();
			} else
			{
				if( mList_Usable == null || mList_Original == null ) return;
				mList_Usable.clear();
				// Matching is a case-insensitive substring test on "code name". For example,
				// ArtikelOznaka "AB12" and ArtikelNaziv "Vijak" give "ab12 vijak", so typing "2 v"
				// matches across the joining space.
				String iskanje = ogljenaBeseda.toLowerCase();
				for (int i = 0; i < mList_Original.size(); i++)
				{
					// Filtering walks mList_Original in order, so the filtered rows keep the
					// current sort.
					String primerjava = mList_Original.get(i).ArtikelOznaka + " " + mList_Original.get(i).ArtikelNaziv;
					primerjava = primerjava.toLowerCase();
					if (primerjava.contains(iskanje))
					{
						mList_Usable.add(mList_Original.get(i));
					}
				}
				mItems_txt.setText(Integer.toString(mList_Usable.size()));
				mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {}
	};
	/**
	 * With the flag on, only articles that this partner has neither bought nor paid for remain,
	 * that is rows where KolicinaPP <= 0 and VNetoPP <= 0. The loop runs backwards so that
	 * remove(i) does not shift rows it has not checked yet.
	 */
	private void clearDataAntiKartica()
	{
		if( mblnAntiKartica )
		{
			for( int i = mList_Original.size() -1; i >= 0; i-- )
			{
				DSOPPVDejavnosti_Artikel item = mList_Original.get(i);
				if( item.KolicinaPP > 0 || item.VNetoPP > 0 )
				{
					mList_Original.remove(i);
				}
			}
		}
	}
	private void showAnalysData(DSOResult_PPVDejavnostiArtikel result)
	{
		if (result != null)
		{
			if (result.HasErrors)
			{
				showToastMessage(result.ErrorMessage);
			} else
			{
				// An error result only shows a toast and leaves the previous list and adapter as
				// they were.
				mResult = result;
				mList_Original.clear();
				mList_Original.addAll(mResult.PPVDejavnosti_Artikel);
				// mList_Usable is emptied before sorting and refilled after it, so it is sorted as
				// a copy of the already sorted original rather than on its own.
				mList_Usable.clear();
				clearDataAntiKartica();

				SortPodatki();
				mList_Usable.addAll(mList_Original);

				// A new adapter is created on every result, and it is bound to mList_Usable itself
				// rather than to a copy.
				mAdapter = new AdapterPPVDejavnostiArtikel(this.getActivity(), mList_Usable);
				mList.setAdapter(mAdapter);
				mItems_txt.setText(Integer.toString(mList_Usable.size()));
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> activity, View v, int itype, long id)
					{
						// The holder stored in each row's tag carries the ArtikelID written by
						// getView, so the pick is reported by ID, not by list position.
						cparHolderDSAnalizaArtiklovZaPartnerjaView holder = (cparHolderDSAnalizaArtiklovZaPartnerjaView) v.getTag();
						mListener.onFragment_PPVdejavnosti_Artikel_ArtikelSelected(holder.ArtikelID);
					}
				});
			}
		}
	}

	/**
	 * Sorts both lists in place by mSortColumn, ignoring case of the key. If the key matches none
	 * of the five branches, both lists keep their order. Both lists are sorted because a sort
	 * change can arrive while a search filter is active.
	 */
	public void SortPodatki()
	{
		// Nastavimo predznak
	    iPredznak = -1;
	    // Example: with direction 0, iPredznak is -1. For VNetoPP values 10 and 20, Double.compare
	    // returns -1, and multiplied by -1 that gives 1, so 20 sorts first (descending).
	    if( mSortDirection == 1 ) iPredznak = 1;

		if (mSortColumn.equalsIgnoreCase("ArtikelOznaka"))
		{
			Collections.sort(mList_Original, new Comparator<Object>()
			{
				@Override
				public int compare(Object lhs, Object rhs)
				{
					// Text columns compare with compareToIgnoreCase, so "ab" and "AB" count as
					// equal and Collections.sort, being stable, keeps their existing relative
					// order.
					return iPredznak * ((DSOPPVDejavnosti_Artikel) lhs).ArtikelOznaka.compareToIgnoreCase(((DSOPPVDejavnosti_Artikel) rhs).ArtikelOznaka);
				}
			});
			Collections.sort(mList_Usable, new Comparator<Object>()
			{
				@Override
				public int compare(Object lhs, Object rhs)
				{
					return iPredznak * ((DSOPPVDejavnosti_Artikel) lhs).ArtikelOznaka.compareToIgnoreCase(((DSOPPVDejavnosti_Artikel) rhs).ArtikelOznaka);
				}
			});
		} else if (mSortColumn.equalsIgnoreCase("VNetoPP"))
		{
			Collections.sort(mList_Original, new Comparator<Object>()
			{
				@Override
				public int compare(Object lhs, Object rhs)
				{
					// Double.compare is used for the amount columns, which also gives a consistent
					// order for NaN and -0.0.
					return iPredznak * Double.compare(((DSOPPVDejavnosti_Artikel) lhs).VNetoPP, ((DSOPPVDejavnosti_Artikel) rhs).VNetoPP);
				}
			});
			Collections.sort(mList_Usable, new Comparator<Object>()
			{
				@Override
				public int compare(Object lhs, Object rhs)
				{
					return iPredznak * Double.compare(((DSOPPVDejavnosti_Artikel) lhs).VNetoPP, ((DSOPPVDejavnosti_Artikel) rhs).VNetoPP);
				}
			});
		} else if (mSortColumn.equalsIgnoreCase("VNetoVsi"))
		{
			Collections.sort(mList_Original, new Comparator<Object>()
			{
				@Override
				public int compare(Object lhs, Object rhs)
				{
					return iPredznak * Double.compare(((DSOPPVDejavnosti_Artikel) lhs).VNetoVsi, ((DSOPPVDejavnosti_Artikel) rhs).VNetoVsi);
				}
			});
			Collections.sort(mList_Usable, new Comparator<Object>()
			{
				@Override
				public int compare(Object lhs, Object rhs)
				{
					return iPredznak * Double.compare(((DSOPPVDejavnosti_Artikel) lhs).VNetoVsi, ((DSOPPVDejavnosti_Artikel) rhs).VNetoVsi);
				}
			});
		} else if (mSortColumn.equalsIgnoreCase("RazlikaNeto"))
		{
			Collections.sort(mList_Original, new Comparator<Object>()
			{
				@Override
				public int compare(Object lhs, Object rhs)
				{
					return iPredznak * Double.compare(((DSOPPVDejavnosti_Artikel) lhs).RazlikaNeto, ((DSOPPVDejavnosti_Artikel) rhs).RazlikaNeto);
				}
			});
			Collections.sort(mList_Usable, new Comparator<Object>()
			{
				@Override
				public int compare(Object lhs, Object rhs)
				{
					return iPredznak * Double.compare(((DSOPPVDejavnosti_Artikel) lhs).RazlikaNeto, ((DSOPPVDejavnosti_Artikel) rhs).RazlikaNeto);
				}
			});
		} else if (mSortColumn.equalsIgnoreCase("StPP"))
		{
			Collections.sort(mList_Original, new Comparator<Object>()
			{
				@Override
				public int compare(Object lhs, Object rhs)
				{
					// The integer partner count is compared by subtraction, with the result then
					// carrying the direction sign.
					return iPredznak * (((DSOPPVDejavnosti_Artikel) lhs).StPP - ((DSOPPVDejavnosti_Artikel) rhs).StPP);
				}
			});
			Collections.sort(mList_Usable, new Comparator<Object>()
			{
				@Override
				public int compare(Object lhs, Object rhs)
				{
					return iPredznak * (((DSOPPVDejavnosti_Artikel) lhs).StPP - ((DSOPPVDejavnosti_Artikel) rhs).StPP);
				}
			});
		}
	}

	/**
	 * Stores the new key and direction, which are persisted later by onDestroyView, and re-sorts
	 * both lists so that the current filtered view is reordered without searching again.
	 */
	private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents()
	{
		@Override
		public void onCynerioViewSortContainer_SortChanged(String key, int direction)
		{
			try
			{
				mSortColumn = key;
				mSortDirection = direction;
				SortPodatki();
				if (mAdapter != null) mAdapter.notifyDataSetChanged();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	private void getAnalysData()
	{
		// No request is made until a positive partner ID is set. The month offset and the
		// per-recipient flag are passed through from their setters.
		if (mPPId > 0) asc.getWebService().getPPVDejavnostiArtikel(1,mPPId, mOdmikMesecev, mKazemPoPrejemniku);
	}
	private void UnRegisterListener()
	{
		// asc is null if the view is destroyed before onActivityCreated ran. In that case only
		// mInit is reset.
		if (asc != null)
		{
			asc.webService.setOnPPVDejavnostiArtikelListener(null);
		}
		mInit = false;
	}
	private void showToastMessage(String message)
	{
		try
		{
			// Wrapped in a try because getActivity() may already be detached when an error reply
			// arrives late.
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Row view holder. It caches the row's TextViews and the article ID for the click handler.
	 */
	public static class cparHolderDSAnalizaArtiklovZaPartnerjaView
	{
		protected TextView ArtikelOznaka;
		protected TextView VrednostPP;
		protected TextView VrednostVSI;
		protected TextView RazlikaVrednosti;
		protected TextView KolicinaPP;
		protected TextView KolicinaPovprecnaVSI;
		protected TextView KolicinaVSI;
		protected TextView RazlikaKolicina;
		protected TextView StPP;
		public int ArtikelID;
	}
	/**
	 * Renders one DSOPPVDejavnosti_Artikel per row. Values are formatted with two fraction digits
	 * and locale grouping, and the value difference is coloured by its sign.
	 */
	public class AdapterPPVDejavnostiArtikel extends ArrayAdapter<DSOPPVDejavnosti_Artikel>
	{
		private final Activity mActivity;
		private final List<DSOPPVDejavnosti_Artikel> mMarinas;
		SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");
		NumberFormat dformat2 = NumberFormat.getInstance();
		NumberFormat dformat4 = NumberFormat.getInstance();

		public AdapterPPVDejavnostiArtikel(Activity activity, List<DSOPPVDejavnosti_Artikel> marinas)
		{
			super(activity, R.layout.row_analysis_analizappvdejavnostiartikel, marinas);
			this.mActivity = activity;
			this.mMarinas = marinas;

			// Fixed fraction digits keep the columns aligned; for example, in an English locale
			// 1234.5 becomes "1,234.50".
			dformat2.setGroupingUsed(true);
			dformat2.setMaximumFractionDigits(2);
			dformat2.setMinimumFractionDigits(2);
			dformat4.setGroupingUsed(true);
			dformat4.setMaximumFractionDigits(4);
			dformat4.setMinimumFractionDigits(4);
		}

		@Override
		public View getView(int itype, View view, ViewGroup viewgroup)
		{
			View vIzris = view;
			// A new row is inflated only when no recycled view is supplied. The static labels are
			// translated and the holder is attached here once, and reused rows skip this block.
			if (vIzris == null)
			{
				LayoutInflater layoutinflater = mActivity.getLayoutInflater();
				vIzris = layoutinflater.inflate(R.layout.row_analysis_analizappvdejavnostiartikel, null);
				cparHolderDSAnalizaArtiklovZaPartnerjaView holder = new cparHolderDSAnalizaArtiklovZaPartnerjaView();
				holder.ArtikelOznaka = (TextView) vIzris.findViewById(R.id.txtArtikelNaziv);
				holder.VrednostPP = (TextView) vIzris.findViewById(R.id.txtVrednostPP);
				holder.VrednostVSI = (TextView) vIzris.findViewById(R.id.txtVrednostVSI);
				holder.RazlikaVrednosti = (TextView) vIzris.findViewById(R.id.txtRazlikaVrednosti);
				holder.KolicinaPP = (TextView) vIzris.findViewById(R.id.txtKolicinaPP);
				holder.KolicinaPovprecnaVSI = (TextView) vIzris.findViewById(R.id.txtKolicinaPovprecnaVsi);
				holder.KolicinaVSI = (TextView) vIzris.findViewById(R.id.txtKolicinaVSI);
				holder.RazlikaKolicina = (TextView) vIzris.findViewById(R.id.txtRazlikaKolicina);
				holder.StPP = (TextView) vIzris.findViewById(R.id.txtStPP);

				// Postavimo tudi prevode
				TextView txtView = vIzris.findViewById(R.id.lblPodatkiCenInKolicin);
				txtView.setText(asc.getTranslatableText().getTranslatedText("Podatki količin in prodaje"));

				txtView = vIzris.findViewById(R.id.lblVrednostPP);
				txtView.setText(asc.getTranslatableText().getTranslatedText("Vrednost partnerja"));

				txtView = vIzris.findViewById(R.id.lblVrednostVSI);
				txtView.setText(asc.getTranslatableText().getTranslatedText("Vrednost vsi"));

				txtView = vIzris.findViewById(R.id.lblRazlikaVrednosti);
				txtView.setText(asc.getTranslatableText().getTranslatedText("Razlika vrednosti"));

				txtView = vIzris.findViewById(R.id.lblKolicinaPP);
				txtView.setText(asc.getTranslatableText().getTranslatedText("Količina partnerja"));

				txtView = vIzris.findViewById(R.id.lblKolicinaPovprecnaVsi);
				txtView.setText(asc.getTranslatableText().getTranslatedText("Povp. količina vsi"));

				txtView = vIzris.findViewById(R.id.lblKolicinaVSI);
				txtView.setText(asc.getTranslatableText().getTranslatedText("Količina vsi"));

				txtView = vIzris.findViewById(R.id.lblRazlikaKolicina);
				txtView.setText(asc.getTranslatableText().getTranslatedText("Razlika količina"));

				txtView = vIzris.findViewById(R.id.lblStPP);
				txtView.setText(asc.getTranslatableText().getTranslatedText("Št. partnerjev"));

				vIzris.setTag(holder);
			}
			// Reused and new rows both get their values from the holder, so every field below must
			// be set for each call or a recycled row would show stale data.
			cparHolderDSAnalizaArtiklovZaPartnerjaView holder = (cparHolderDSAnalizaArtiklovZaPartnerjaView) vIzris.getTag();
			DSOPPVDejavnosti_Artikel item = mMarinas.get(itype);
			holder.ArtikelOznaka.setText(item.ArtikelOznaka + " " + item.ArtikelNaziv);
			holder.KolicinaPovprecnaVSI.setText(dformat2.format(item.KolicinaVsi));
			// The "all" quantity is shown as KolicinaVsi multiplied by the partner count; for
			// example, 2.5 and StPP 4 give "10.00".
			holder.KolicinaVSI.setText(dformat2.format(item.KolicinaVsi * (double)item.StPP));
			holder.RazlikaKolicina.setText(dformat2.format(item.RazlikaKolicina));
			holder.KolicinaPP.setText(dformat2.format(item.KolicinaPP));
			holder.VrednostPP.setText(dformat2.format(item.VNetoPP) + " " + item.ValutaID);

			// One TypedValue is reused for three theme attributes, and each colour is read from
			// data right after its own resolveAttribute call, before the next call overwrites it.
			TypedValue colorRed = new TypedValue();
			Resources.Theme theme = getContext().getTheme();
			theme.resolveAttribute(R.attr.NegativeRed, colorRed, true);
			int iNegativRed = colorRed.data;
			theme.resolveAttribute(R.attr.PositiveGreen, colorRed, true);
			int iPositiveGreen = colorRed.data;
			theme.resolveAttribute(R.attr.PrimaryText, colorRed, true);
			int iPrimaryTextColor = colorRed.data;

			// A negative difference uses the theme's NegativeRed, a positive one PositiveGreen,
			// and exactly 0.0 the primary text colour.
			if (item.RazlikaNeto < 0.0)
				holder.RazlikaVrednosti.setTextColor(iNegativRed);
			else if (item.RazlikaNeto > 0.0)
				holder.RazlikaVrednosti.setTextColor(iPositiveGreen);
			else
				holder.RazlikaVrednosti.setTextColor(iPrimaryTextColor);
			holder.RazlikaVrednosti.setText(dformat2.format(item.RazlikaNeto) + " " + item.ValutaID);
			holder.VrednostVSI.setText(dformat2.format(item.VNetoVsi) + " " + item.ValutaID);
			holder.StPP.setText(Integer.toString(item.StPP));
			// The ID is refreshed on every bind, so a recycled row reports the article it
			// currently shows when tapped.
			holder.ArtikelID = item.ArtikelID;
			return vIzris;
		}
	}

}
