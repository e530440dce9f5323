/*
 * Lets the user drag the supported reports into a new order and saves that order through
 * asc.setReportsOrder. The lifecycle follows the list fragment: onResume registers a web service
 * callback and requests the reports, and the callback is removed in onSaveInstanceState and
 * onDestroyView. ShowData copies the result into mReports and builds an adapter whose constructor
 * sorts the list by Position and assigns stable row IDs. A drop moves the item through adjacent
 * swaps that also exchange Position values, so list order and Position fields stay in step. Save
 * stores mReports and Cancel stores nothing; both tell the host to finish.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResultSupportedResults;
import si.Cynerio.IQube.Data.DSOSupportedReports;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;

/**
 * A fragment for reordering the supported reports by drag and drop; the new order is stored on save.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnFragment_SupportedReportsReorderListener} interface.
 */
public class Fragment_SupportedReportsReorder extends Fragment {


    /**
     * Called by both the Save and the Cancel click, so the host closes this screen either way.
     */
    public interface OnFragment_SupportedReportsReorderListener {
        /**
         * Callback for when the reordering is finished (saved or cancelled).
         */
        public void onFragment_SupportedReportsReorder_Finish();
    }

    // listener
    private OnFragment_SupportedReportsReorderListener mListener;

    // LOCAL VARIABLES
    private DSOResultSupportedResults mResult = null;
    /**
     * The same list instance becomes the adapter's mLocations, so swaps made by the adapter
     * reorder this list directly, and that reordered list is what Save stores.
     */
    private ArrayList<DSOSupportedReports> mReports = new ArrayList<DSOSupportedReports>();
    private Adapter_SupportedReportsReorder mAdapter = null;

    DragSortListView mListView = null;
    private LinearLayout mlinlaCancel, mlinlaSave;
    private TextView txtCancel, txtSave;

    /**
     * Passes the list in its current order, with the Position values rewritten by each swap, then
     * hands control back to the host.
     */
    private View.OnClickListener oclSave = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            asc.setReportsOrder(mReports);

            mListener.onFragment_SupportedReportsReorder_Finish();
        }
    };

    /**
     * Cancel only notifies the host. Items already swapped keep their changed Position values
     * until the next ShowData refills the list.
     */
    private View.OnClickListener oclCancel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mListener.onFragment_SupportedReportsReorder_Finish();
        }
    };

    LinearLayout linlaHeaderProgress;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation changes).
     */
    public Fragment_SupportedReportsReorder() {

    }

    private ApplicationSingletonClass asc;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (asc == null)
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

    }

    // // OVERRIDES
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Make sure that container activity implement the callback interface
        try {
            mListener = (OnFragment_SupportedReportsReorderListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragment_SupportedReportsReorderListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootViewv4 = inflater.inflate(R.layout.listview_clean_reorder, container, false);

        linlaHeaderProgress = (LinearLayout) rootViewv4.findViewById(R.id.linlaHeaderProgress);

        // asc must be set before the labels below ask it for translated text.
        if (asc == null)
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

        mListView = (DragSortListView) rootViewv4.findViewById(R.id.dlvReorder);

        mlinlaCancel = (LinearLayout) rootViewv4.findViewById(R.id.linlaCancel);
        mlinlaSave = (LinearLayout) rootViewv4.findViewById(R.id.linlaSave);

        txtCancel = (TextView) rootViewv4.findViewById(R.id.txtCancel);
        txtSave = (TextView) rootViewv4.findViewById(R.id.txtSave);

        // The button labels come from getTranslatedText rather than from layout resources.
        txtCancel.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
        txtSave.setText(asc.getTranslatableText().getTranslatedText("Shrani"));

        mlinlaCancel.setOnClickListener(oclCancel);
        mlinlaSave.setOnClickListener(oclSave);

        if (asc == null)
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

        return rootViewv4;
    }

    private void RegisterListener() {
        asc.getWebService().setOnSupportedReportsUpdateListener(new WebService.OnSupportedReportsUpdateListener() {

            @Override
            public void OnSuccess(DSOResultSupportedResults result) {
                linlaHeaderProgress.setVisibility(View.GONE);

                ShowData(result);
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
     * Nothing is sorted here, because the adapter constructor sorts the shared list by Position
     * and builds the ID map.
     */
    private void ShowData(DSOResultSupportedResults result) {
        if (result != null) {
            if (result.HasErrors) {
                showToastMessage(result.ErrorMessage);
            } else {
                mReports.clear();
                mReports.addAll(result.Reports);

                mAdapter = new Adapter_SupportedReportsReorder(getActivity(), mReports);

                mListView.setAdapter(mAdapter);
                mListView.setDropListener(onDrop);
                mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            }
        }
    }

    /**
     * Moves the dragged item from index "from" to index "to" by swapping neighbours one step at a
     * time. For example, with A10, B20, C30, D40 and a drop from 1 to 3, swap(1,2) gives A10, C20,
     * B30, D40 and swap(2,3) gives A10, C20, D30, B40. B ends at index 3, the others shift up, and
     * Positions stay ascending with the index.
     */
    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    int mFromOrderPosition = mAdapter.getPositionIDForPositionInList(from);
                    int mToOrderPosition = mAdapter.getPositionIDForPositionInList(to);

                    int smaller = Math.min(from, to);
                    int bigger = Math.max(from, to);

                    if (from < to)
                        for (int i = smaller; i < bigger; i++) {
                            mAdapter.onSwapElements(i, i + 1);
                        }
                    else
                        for (int i = bigger; i > smaller; i--) {
                            mAdapter.onSwapElements(i, i - 1);
                        }

                    // The list content was changed in place, so the view must be told to redraw.
                    mAdapter.notifyDataSetChanged();
                }
            };

    private DragSortListView.DragScrollProfile ssProfile =
            new DragSortListView.DragScrollProfile() {
                @Override
                public float getSpeed(float w, long t) {
                    if (w > 0.8f) {
                        // Traverse all views in a millisecond
                        return ((float) mAdapter.getCount()) / 0.001f;
                    } else {
                        return 10.0f * w;
                    }
                }
            };


    private void GetDataFromWS() {
        asc.getWebService().getSupportedReports();
    }

    private void UnRegisterListener() {
        if (asc != null) {
            asc.webService.setOnSupportedReportsUpdateListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The callback is registered before the request so that the progress and result callbacks
        // reach this fragment.
        RegisterListener();

        try {
            GetDataFromWS();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.w("ReportsLog", "onSaveInstenceState");

        UnRegisterListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        UnRegisterListener();
    }

    /**
     * Toast failures, such as a null activity after detach, are printed and ignored.
     */
    private void showToastMessage(String message) {
        try {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class cparHolderSupportedReportsView {
        protected TextView txtReportTitle;
        public String ReportID;
    }

    /**
     * Holds the fragment's list as mLocations and reorders it in place; its row IDs follow items,
     * not indexes.
     */
    public class Adapter_SupportedReportsReorder extends ArrayAdapter<DSOSupportedReports> {
        private final Activity mActivity;
        private final List<DSOSupportedReports> mLocations;

        public Adapter_SupportedReportsReorder(Activity activity, List<DSOSupportedReports> reports) {
            super(activity, R.layout.row_reorder, reports);
            mActivity = activity;
            mLocations = reports;
            // Sorting and ID assignment run once, when the adapter is built; later swaps do not
            // rebuild the ID map.
            HandleDatSetChanged();
        }

        /**
         * Returns the Position field of the item currently at that index, and throws for an index
         * outside the list.
         */
        public int getPositionIDForPositionInList (int positionInList) {
            return mLocations.get(positionInList).Position;
        }

        private void HandleDatSetChanged() {
            Collections.sort(mLocations, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    return ((DSOSupportedReports) o1).Position - ((DSOSupportedReports) o2).Position;
                }
            });

            // Each item is keyed by its index after sorting, using the item's equals and hashCode.
            // Because swaps move items without updating the map, an item keeps its ID wherever it
            // moves: in the drop example, B keeps ID 1 while sitting at index 3.
            mIdMap.clear();
            for (int i = 0; i < mLocations.size(); ++i) {
                DSOSupportedReports item = mLocations.get(i);
                mIdMap.put(item, i);
            }
        }

        HashMap<DSOSupportedReports, Integer> mIdMap = new HashMap<DSOSupportedReports, Integer>();

        final int INVALID_ID = -1;

        @Override
        public boolean hasStableIds() {
            // IDs come from mIdMap, which fixes each item's ID when the adapter is built.
            return true;
        }

        @Override
        public long getItemId(int position) {
            // Indexes outside the list return -1 instead of throwing.
            if (position < 0 || position >= mLocations.size()) {
                return INVALID_ID;
            }
            DSOSupportedReports item = getItem(position);
            return mIdMap.get(item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            cparHolderSupportedReportsView holder;
            if (convertView == null) {
                LayoutInflater inflator = mActivity.getLayoutInflater();
                convertView = inflator.inflate(R.layout.row_reorder, null);
                holder = new cparHolderSupportedReportsView();
                holder.txtReportTitle = (TextView) convertView.findViewById(R.id.txtAnalizeTitle);
                convertView.setTag(holder);
            } else {
                holder = (cparHolderSupportedReportsView) convertView.getTag();
            }

            // Reads the fragment's mReports, which is the same list as mLocations when ShowData
            // created this adapter.
            DSOSupportedReports tekopp = mReports.get(position);

            holder.txtReportTitle.setText(tekopp.ReportName);

            holder.ReportID = tekopp.ReportID;

            return convertView;
        }

        public void onSwapCompleted(long mFromId, long mToId) {
            int mFromOrderPosition = this.mFromOrderPosition;
            int mToOrderPosition = this.mToOrderPosition;

            this.mFromOrderPosition = -1;
            this.mToOrderPosition = -1;
        }

        private int mFromOrderPosition = -1;
        private int mToOrderPosition = 0;

        public void onSwapElements(int mFromId, int mToId) {
            DSOSupportedReports tempFrom = mLocations.get(mFromId);
            DSOSupportedReports tempTo = mLocations.get(mToId);

            if (mFromOrderPosition == -1)
                mFromOrderPosition = tempFrom.Position;
            mToOrderPosition = tempTo.Position;

            // New ID
            int tmp = tempFrom.Position;
            // Exchanging the Position values along with the list slots keeps Position ascending
            // with the index after every swap.
            tempFrom.Position = tempTo.Position;
            tempTo.Position = tmp;

            // Replace in list
            mLocations.set(mFromId, tempTo);
            mLocations.set(mToId, tempFrom);
        }
    }
}
