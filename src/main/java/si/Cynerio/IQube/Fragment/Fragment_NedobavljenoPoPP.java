/*
 * Shows, for one partner per row, the net value from an analysis loaded through the shared web
 * service, with a search box, a sort bar, an item count and a total. onResume registers a result
 * listener and requests data; each successful result replaces the original list, which is then
 * sorted and filtered into a second list that the adapter displays. Typing in the search box
 * refilters from the original list, and a sort change resorts both lists. The chosen sort column
 * and direction are restored from the program settings when the activity is created and saved when
 * the view is destroyed. Tapping a row reports that row's partner to the host activity.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAnalys_NedobavljenoPartner;
import si.Cynerio.IQube.Data.DSOResult_NedobavljenoPoKupcih;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSortContainer;

public class Fragment_NedobavljenoPoPP extends ListFragment {

	CynerioViewSortContainer mViewSortContainer;
	private View mRefresh;
	private static final String bn_CNSortColumn = "aa_FNPPP_SortColumn";
	private static final String bn_CNSortDirection = "aa_FNPPP_SortDirection";

	/**
	 * Default sort is by the PPNaziv column, and a direction of 1 means ascending.
	 */
	private String mSortColumn = "PPNaziv";
	private int mSortDirection = 1;
	private OnFragment_NedobavljenoPoPPEvents mListener;
	private ApplicationSingletonClass asc;
	private DSOResult_NedobavljenoPoKupcih mResult = null;
	/**
	 * mList_Original holds the rows of the latest result, and mList_Usable holds the filtered
	 * subset. mList_Usable is the very list the adapter is built on, so it is only cleared and
	 * refilled, never replaced.
	 */
	private ArrayList<DSOAnalys_NedobavljenoPartner> mList_Original, mList_Usable = new ArrayList<DSOAnalys_NedobavljenoPartner>();
	AdapterAnalys_AnalizaNedobavljenoPoKupcih mAdapter;
	private CynerioTextView mItems_txt, mSum_txt;
	private NumberFormat dformat2 = NumberFormat.getInstance();
	/**
	 * When true, data is requested through the agent-specific call, and rows show no agent names.
	 * When false, the AgentNaziv sort item and the agent labels on each row are added.
	 */
	private boolean mblnZaAgenta = true;
	private EditText mtxtSearch;
	private String mSearchString = "";
	LinearLayout linlaHeaderProgress;
	/**
	 * Formatted total of all rows in the latest result; it is shown again whenever the search text
	 * is empty.
	 */
	private String strTotal;
	// sort sign: 1 ascending, -1 descending
	public int iPredznak;

	public void setZaAgenta(boolean blnZaAgenta) {
		mblnZaAgenta = blnZaAgenta;
	}

	public void setSearchCriteria(String strCriteria) {
		mSearchString = strCriteria;
		if (mtxtSearch != null) {
			mtxtSearch.setText(strCriteria);
		}
	}

	public String getSearchCriteria() {
		if (mtxtSearch != null) {
			mSearchString = mtxtSearch.getText().toString();
		}
		return mSearchString;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView also fetches the singleton, so this lookup only runs when asc is still
		// null.
		if (asc == null) asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		if (asc.getUserConfiguration() != null) {
			SharedPreferences mSettings;
			mSettings = asc.getUserConfiguration().getProgramSettings();
			if (mSettings != null) {
				if (mSettings.contains(bn_CNSortColumn)) {
					mSortColumn = mSettings.getString(bn_CNSortColumn,mSortColumn);
				}
				if (mSettings.contains(bn_CNSortDirection)) {
					// A stored direction overrides the default; any value other than 1 later sorts
					// descending.
					mSortDirection= mSettings.getInt(bn_CNSortDirection, 0 );
				}
			}
		}
		// mtxtSearch is already set here because onCreateView runs before onActivityCreated.
		mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Iskanje"));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the event interface; otherwise attaching fails at
			// once rather than on the first row tap.
			mListener = (OnFragment_NedobavljenoPoPPEvents) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragment_NedobavljenoPoPPEvents");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview_with_search_and_sortbar, container, false);
		linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
		mtxtSearch = (EditText) view.findViewById(R.id.searchBox);
		mtxtSearch.addTextChangedListener(twPhone);
		mItems_txt = (CynerioTextView) view.findViewById(R.id.txtItems);
		mSum_txt = (CynerioTextView) view.findViewById(R.id.txtTotal);
		view.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);
		view.findViewById(R.id.linlaTotal).setVisibility(View.VISIBLE);
		mRefresh = view.findViewById(R.id.linlaRefreshButton);
		mRefresh.setOnClickListener(ocl_RefreshData);
		if (asc == null) asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		mViewSortContainer = (CynerioViewSortContainer) view.findViewById(R.id.mvscContainer);
		mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Naziv"), "PPNaziv", 1);
		mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Vrednost"), "Neto", 0);
		// The agent sort option is offered only when rows from all agents are requested.
		if (!mblnZaAgenta) {
			mViewSortContainer.addSortItem(asc.getTranslatableText().getTranslatedText("Agent"), "AgentNaziv", 0);
		}
		mViewSortContainer.setonCynerioViewSortContainer_SortChanged(ocl_SortChanged);
		view.findViewById(android.R.id.list).setOnTouchListener(otlListView);
		return view;
	}
	private View.OnTouchListener otlListView = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            lHideKeyboard();
            // Returning false leaves the touch unconsumed, so the list still scrolls and handles
            // clicks after the keyboard is hidden.
            return false;
        }
    };

	@Override
	public void onResume() {
		super.onResume();
        // Restores the remembered search text into the field; setText fires twPhone, which
        // refilters the current data.
        if (mtxtSearch != null) {if (mSearchString != null && mSearchString.length() > 0) {mtxtSearch.setText(mSearchString);}}
		// The listener is registered before the request, so the OnStart and result callbacks of
		// this call reach this fragment.
		RegisterListener();
		try {
            GetData(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The web service holds a single listener, so it is cleared here and in onDestroyView to
		// stop results from reaching a fragment that is going away.
		UnRegisterListener();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UnRegisterListener();
		try {
			SharedPreferences.Editor Editor;
			// Any exception, such as a missing user configuration, is only printed, and the sort
			// choice is then not saved.
			Editor = asc.getUserConfiguration().getProgramSettings().edit();
			Editor.putString(bn_CNSortColumn, mSortColumn);
			Editor.putInt(bn_CNSortDirection, mSortDirection);
			Editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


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

	private void RegisterListener() {
		asc.getWebService().setOnNedobavljenoPartnerListener(
				new WebService.OnNedobavljenoPartnerListener() {
					@Override
					public void OnSuccess(DSOResult_NedobavljenoPoKupcih Result) {
						// The progress bar is hidden on both success and error, so it never stays
						// visible after a finished request.
						linlaHeaderProgress.setVisibility(View.GONE);
						ShowMarinasData(Result);
					}

					@Override
					public void OnStart() {
						linlaHeaderProgress.setVisibility(View.VISIBLE);
					}

					@Override
					public void OnError(int errorcode, String errormessage) {
						linlaHeaderProgress.setVisibility(View.GONE);
						showToastMessage(errormessage);
					}
				});
	}
	private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
            // A refresh uses the same request as onResume but passes 2 instead of 1 to the web
            // service.
            GetData(2);
		}
	};

	private TextWatcher twPhone = new TextWatcher(){
	    @Override
	    public void afterTextChanged(Editable s) {}
	    @Override
	    public void	beforeTextChanged(CharSequence s, int start, int count,int after){}
	    @Override
	    public void	onTextChanged(CharSequence s, int start, int before, int count){

            // Every character typed refilters the whole original list and redraws the list.
            mSearchString = mtxtSearch.getText().toString();
            locFilterData();
            if (mAdapter!= null) {
                mAdapter.notifyDataSetChanged();

            }
	    }
	};

	/**
	 * Rebuilds mList_Usable from mList_Original and updates the count and total labels. Nothing
	 * happens until a result has arrived, because mList_Original is null before then.
	 */
	private void locFilterData() {
        if (mSearchString.length() == 0) {
            if (mList_Usable != null && mList_Original!= null) {
                mList_Usable.clear();
                mList_Usable.addAll(mList_Original);
                mItems_txt.setText(Integer.toString(mList_Usable.size()));
                mSum_txt.setText(strTotal);
            }
        } else {
            if (mList_Usable != null && mList_Original!= null) {
                mList_Usable.clear();
                // The search text is lowercased once, so each field is compared
                // case-insensitively. For example, "Ab" becomes "ab" and matches a PPNaziv of "Abc
                // Trade".
                mSearchString = mSearchString.toLowerCase();

                double fSum = 0;
                int i;
                for (i=0;i<mList_Original.size();i++) {
                    // A row matches when the text occurs anywhere in the partner name, the agent
                    // name or the agent group name. Copying in the order of mList_Original keeps
                    // the current sort order.
                    if (mList_Original.get(i).PPNaziv.toLowerCase().contains(mSearchString) ||
                    (mList_Original.get(i).AgentNaziv!= null && mList_Original.get(i).AgentNaziv.toLowerCase().contains(mSearchString)) ||
                    (mList_Original.get(i).SkupinaAgentaNaziv!= null && mList_Original.get(i).SkupinaAgentaNaziv.toLowerCase().contains(mSearchString))
                                ) {
                        mList_Usable.add(mList_Original.get(i));
                        // The total covers only the matching rows and is summed as a double.
                        fSum += mList_Original.get(i).Neto;
                    }
                }
                mItems_txt.setText(Integer.toString(mList_Usable.size()));
                mSum_txt.setText(dformat2.format(fSum));
            }
        }
    }

	/**
	 * A result with HasErrors only shows its message and leaves the displayed data unchanged.
	 */
	private void ShowMarinasData(DSOResult_NedobavljenoPoKupcih Result) {
		if (Result != null) {
			if (Result.HasErrors) {
				showToastMessage(Result.ErrorMessage);
			} else {
				mResult = Result;
				mList_Original = Result.NedobavljenoPartner;
                for (DSOAnalys_NedobavljenoPartner dso:mList_Original) {
                    // Null agent fields become empty strings, so the AgentNaziv sort can call
                    // compareToIgnoreCase without failing on nulls.
                    if (dso.AgentNaziv == null) dso.AgentNaziv = "";
                    if (dso.SkupinaAgentaNaziv == null) dso.SkupinaAgentaNaziv = "";
                }
                getSum(mList_Original);

				// mList_Usable is emptied before sorting so that only mList_Original is reordered.
				// locFilterData then copies the rows in that sorted order.
				mList_Usable.clear();
                SortPartnerje();
                locFilterData();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				} else {
					// The adapter is created once, on the first successful result. Later results
					// only refill mList_Usable and notify the adapter.
					mAdapter = new AdapterAnalys_AnalizaNedobavljenoPoKupcih(getActivity(), mList_Usable);
					setListAdapter(mAdapter);
				}
			}
		}
	}
	
	/**
	 * Sums Neto over the given list, stores the formatted result in strTotal and returns it. An
	 * empty list gives a total of 0.
	 */
	public String getSum(ArrayList<DSOAnalys_NedobavljenoPartner> mylist) {
		  double fSum = 0;
		  int i;
		  for (i=0;i<mylist.size();i++) {
			  fSum += mylist.get(i).Neto;
		  }
		  strTotal = dformat2.format(fSum);
		  return strTotal;
	}

	public void SortPartnerje() {

		// iPredznak multiplies every comparator result. For example, with direction 1,
		// Double.compare(5.0, 2.5) gives 1, so 2.5 is placed before 5.0; with -1 the order is
		// reversed.
		iPredznak = -1;
		if (mSortDirection == 1) {
			iPredznak = 1;
		}

		// Both lists are sorted so that the displayed order stays correct and a later refilter
		// from mList_Original keeps the same order. An unknown column name leaves both lists as
		// they are.
		if (mSortColumn.equalsIgnoreCase("PPNaziv")) {
			java.util.Collections.sort(mList_Original, new Comparator<Object>() {
				@Override
				public int compare(Object lhs, Object rhs) {
					DSOAnalys_NedobavljenoPartner o1 = (DSOAnalys_NedobavljenoPartner) lhs;
					DSOAnalys_NedobavljenoPartner o2 = (DSOAnalys_NedobavljenoPartner) rhs;
					return iPredznak * (o1.PPNaziv.compareToIgnoreCase(o2.PPNaziv));
				}
			});
			java.util.Collections.sort(mList_Usable, new Comparator<Object>() {
				@Override
				public int compare(Object lhs, Object rhs) {
					DSOAnalys_NedobavljenoPartner o1 = (DSOAnalys_NedobavljenoPartner) lhs;
					DSOAnalys_NedobavljenoPartner o2 = (DSOAnalys_NedobavljenoPartner) rhs;
					return iPredznak * (o1.PPNaziv.compareToIgnoreCase(o2.PPNaziv));
				}
			});
		} else if (mSortColumn.equalsIgnoreCase("Neto")) {
			java.util.Collections.sort(mList_Original, new Comparator<Object>() {

				@Override
				public int compare(Object lhs, Object rhs) {
					DSOAnalys_NedobavljenoPartner o1 = (DSOAnalys_NedobavljenoPartner) lhs;
					DSOAnalys_NedobavljenoPartner o2 = (DSOAnalys_NedobavljenoPartner) rhs;
					return iPredznak * Double.compare (o1.Neto, o2.Neto);
				}
			});
			java.util.Collections.sort(mList_Usable, new Comparator<Object>() {

				@Override
				public int compare(Object lhs, Object rhs) {
					DSOAnalys_NedobavljenoPartner o1 = (DSOAnalys_NedobavljenoPartner) lhs;
					DSOAnalys_NedobavljenoPartner o2 = (DSOAnalys_NedobavljenoPartner) rhs;
					return iPredznak * Double.compare (o1.Neto, o2.Neto);
				}
			});
		} else if (mSortColumn.equalsIgnoreCase("AgentNaziv")) {
			java.util.Collections.sort(mList_Original, new Comparator<Object>() {
				@Override
				public int compare(Object lhs, Object rhs) {
					DSOAnalys_NedobavljenoPartner o1 = (DSOAnalys_NedobavljenoPartner) lhs;
					DSOAnalys_NedobavljenoPartner o2 = (DSOAnalys_NedobavljenoPartner) rhs;
					return iPredznak * (o1.AgentNaziv.compareToIgnoreCase(o2.AgentNaziv));
				}
			});
			java.util.Collections.sort(mList_Usable, new Comparator<Object>() {
				@Override
				public int compare(Object lhs, Object rhs) {
					DSOAnalys_NedobavljenoPartner o1 = (DSOAnalys_NedobavljenoPartner) lhs;
					DSOAnalys_NedobavljenoPartner o2 = (DSOAnalys_NedobavljenoPartner) rhs;
					return iPredznak * (o1.AgentNaziv.compareToIgnoreCase(o2.AgentNaziv));
				}
			});
		}
	}

	/**
	 * Chooses the agent-specific or the all-partners request and passes the caller's value through
	 * unchanged. The result arrives through the listener registered in RegisterListener.
	 */
	private void GetData(int from) {
		if (mblnZaAgenta) {
			asc.getWebService().getAnalys_NedobavljenoPoKupcih_ZaAgenta(from);
		} else {
			asc.getWebService().getAnalys_NedobavljenoPoKupcih_Vse(from);
		}
	}

	private CynerioViewSortContainer.CynerioViewSortContainerEvents ocl_SortChanged = new CynerioViewSortContainer.CynerioViewSortContainerEvents() {
		@Override
		public void onCynerioViewSortContainer_SortChanged(String columname,int sortdirection) {
			mSortColumn = columname;
			mSortDirection = sortdirection;
			// Before the first result there is nothing to sort; the new column and direction are
			// stored and applied when data arrives.
			if (mAdapter!=null) {
				SortPartnerje();
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	private void UnRegisterListener() {
		if (asc != null) {
			asc.webService.setOnNedobavljenoPartnerListener(null);
		}
	}

	private void showToastMessage(String strMessage) {
		try {
			Toast toast = Toast.makeText(getActivity(), strMessage,	Toast.LENGTH_LONG);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 
	private View.OnClickListener oclItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The holder's PartnerID and PartnerNaziv are rewritten on every bind in getView, so a
			// reused row reports the partner it currently shows.
			cparHolderDSAnalizaNedobavljenoZaKupcaView holder = (cparHolderDSAnalizaNedobavljenoZaKupcaView) v.getTag();
            mListener.OnFragment_NedobavljenoPoPPEvents_OnPartnerSelected(holder.PartnerID,holder.PartnerNaziv);
        }
	};

	/**
	 * Attached to each row view as its tag, so the views are looked up once and the click handler
	 * can read the bound partner.
	 */
	public static class cparHolderDSAnalizaNedobavljenoZaKupcaView {
        protected TextView lblNedobavljeno;
		protected TextView PPNaziv;
		public int PartnerID;
		public String PartnerNaziv;
        protected TextView VrednostNeto; 
	}

    public interface OnFragment_NedobavljenoPoPPEvents {
    	public void OnFragment_NedobavljenoPoPPEvents_OnPartnerSelected(int PartnerID,String PartnerNaziv);
    }

    /**
     * Reads mList_Usable directly through mPartners, so filtering and sorting that list followed
     * by notifyDataSetChanged updates the rows.
     */
    public class AdapterAnalys_AnalizaNedobavljenoPoKupcih extends ArrayAdapter<DSOAnalys_NedobavljenoPartner> {
    	private final Activity mActivity;
        private final List<DSOAnalys_NedobavljenoPartner> mPartners;

        public AdapterAnalys_AnalizaNedobavljenoPoKupcih(Activity cactivity, List<DSOAnalys_NedobavljenoPartner> cnegotiations) {
        	super(cactivity, R.layout.row_nedobavljeno_pp, cnegotiations);
        	mActivity = cactivity;
            mPartners = cnegotiations;
            
    		// dformat2 is shared with the total labels, so these settings (grouping, exactly two
    		// decimals) apply to every later format call in the fragment.
    		dformat2.setGroupingUsed(true);
    		dformat2.setMaximumFractionDigits(2);
    		dformat2.setMinimumFractionDigits(2);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            cparHolderDSAnalizaNedobavljenoZaKupcaView holder = null;
            if( view == null ){
                LayoutInflater inflater = mActivity.getLayoutInflater();
                view = inflater.inflate(R.layout.row_nedobavljeno_pp, null);
                holder = new cparHolderDSAnalizaNedobavljenoZaKupcaView();
                holder.PPNaziv = (TextView) view.findViewById(R.id.txtPP_Naziv);
                holder.VrednostNeto = (TextView) view.findViewById(R.id.txtPPNedobavljeno);
                holder.lblNedobavljeno = (TextView) view.findViewById(R.id.lblPPNedobavljeno);
                ((TextView) view.findViewById(R.id.lblPPNedobavljeno)).setText(asc.getTranslatableText().getTranslatedText("Nedobavljeno"));
                view.setTag(holder);
                // The click listener is set once when the row view is created; reused rows keep
                // it.
                view.setOnClickListener(oclItemClick);
            }else {
                holder = (cparHolderDSAnalizaNedobavljenoZaKupcaView)view.getTag();
            }
            DSOAnalys_NedobavljenoPartner DSO = mPartners.get(position);
            // Builds a label such as "Abc(7)"; when mblnZaAgenta is false it also adds the agent
            // and group names, e.g. "Abc(7) X G".
            String sDisp=DSO.PPNaziv.trim() + "(" + DSO.PPID +")";
            if (!mblnZaAgenta) {
                if (DSO.AgentNaziv != null) {
                    sDisp = DSO.PPNaziv.trim() + "(" + DSO.PPID +") " + DSO.AgentNaziv;
                }
                if (DSO.SkupinaAgentaNaziv != null) {
                    sDisp += " " + DSO.SkupinaAgentaNaziv;
                }
            }
            holder.PPNaziv.setText(sDisp);
            holder.VrednostNeto.setText(dformat2.format(DSO.Neto) + " " + DSO.Valuta);
            holder.PartnerID = DSO.PPID;
            holder.PartnerNaziv = DSO.PPNaziv;
            return view;
        }

        @Override
        public int getCount() {
            return mPartners.size();
        }
    }
}
