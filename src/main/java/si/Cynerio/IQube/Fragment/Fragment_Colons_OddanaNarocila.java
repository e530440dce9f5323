/*
 * Shows a list of table columns, puts a check mark on each selected one and hands the selection
 * back to the host activity, either as a dialog or as an embedded view. The caller fills it
 * through setTableColumns, which copies the column objects into the list the adapter displays. Row
 * taps flip each column's selected flag directly on those objects, allowing only one checked
 * column when single selection is on. The confirm button passes the whole list, checked and
 * unchecked, to the host, and closing a dialog instance reports the dismissal.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;

public class Fragment_Colons_OddanaNarocila extends DialogFragment {
    /**
     * onColons_OddanaNarocila_Selected receives the fragment's own live list, and
     * onColons_OddanaNarocila_onDismiss is called only for a dialog instance.
     */
    public interface onColons_OddanaNarocila_Events  {
        public void onColons_OddanaNarocila_Selected(ArrayList<DSOTableColumns> TableColumns);
        public  void onColons_OddanaNarocila_onDismiss();
    }

    private ApplicationSingletonClass asc;
    AdapterTableColons mAdapter;
    ListView mList;

    CynerioTextView mButtonPotrdi;

    private onColons_OddanaNarocila_Events mListener;
    private ArrayList<DSOTableColumns> mList_Usable = new ArrayList<DSOTableColumns>();

    /**
     * Read by the row click handler to choose between exclusive selection and independent
     * toggling.
     */
    private boolean mblnSingleSelection = false;

    /**
     * Set only in onCreateDialog, so it stays false when the fragment is embedded, and the dismiss
     * callback is then skipped.
     */
    private boolean mShownAsDialog = false;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (asc == null) {
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // this call has to be made before the call to setContentView
        mShownAsDialog = true;
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mShownAsDialog) {
            mListener.onColons_OddanaNarocila_onDismiss();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the events interface; if it does not, the cast
            // failure is rethrown with a message naming the activity.
            mListener = (onColons_OddanaNarocila_Events ) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onColons_OddanaNarocila_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (asc == null) {
            asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
        }

        View v = inflater.inflate(R.layout.listview_selectionlist, container, false);

        mList = (ListView)v.findViewById(android.R.id.list);

        mButtonPotrdi = (CynerioTextView)v.findViewById(R.id.btnPotrdi);

        mButtonPotrdi.setOnClickListener(ocl_AcceptSelection);

        // Looks up the same button again as a TextView to give it its translated label.
        TextView _btnPotrdi = (TextView)v.findViewById(R.id.btnPotrdi);
        _btnPotrdi.setText(asc.getTranslatableText().getTranslatedText("Potrdi"));

        return v;
    }

    private View.OnClickListener ocl_AcceptSelection = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListener.onColons_OddanaNarocila_Selected(mList_Usable);
        }
    };

    /**
     * Creates the adapter on mList_Usable only once. If the ListView is recreated with no adapter,
     * it rebinds the adapter before notifying, so a new view still shows the current columns.
     */
    private void ShowData() {
        if (mAdapter == null) {
            mAdapter = new AdapterTableColons(getActivity(), mList_Usable);
            mList.setAdapter(mAdapter);
        }
        else {
            if (mList.getAdapter() != mAdapter) {
                mList.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setSingleSelect(boolean blnSingleSelect) {
        mblnSingleSelection = blnSingleSelect;
    }

    /**
     * Replaces the contents rather than the list object so the adapter sees the change. Only
     * references are copied, so toggling selection changes the caller's DSOTableColumns objects.
     * Before the adapter exists, the first ShowData call comes from onResume.
     */
    public void setTableColumns(ArrayList<DSOTableColumns> TableColumns) {
        mList_Usable.clear();
        mList_Usable.addAll(TableColumns);

        if (mAdapter != null) {
            ShowData();
        }
    }

    /**
     * Returns the live list the adapter shows, including any selection changes made so far.
     */
    public ArrayList<DSOTableColumns> getTableColumns() {
        return mList_Usable;
    }


    @Override
    public void onResume() {
        super.onResume();
        ShowData();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Row tag; ColumnID and mColumn are rebound on every getView call, so a recycled row's click
     * acts on the column it currently shows.
     */
    static public class cparHolder_TableColumns {
        public TextView ColumnDescription;
        public ImageView Selected;

        public String ColumnID;

        public DSOTableColumns mColumn;
    }

    public class AdapterTableColons extends ArrayAdapter<DSOTableColumns> {
        private final Activity mActivity;
        private final List<DSOTableColumns> mPartners;

        public AdapterTableColons(Activity context, List<DSOTableColumns> partners) {
            super(context, R.layout.selectionlist_item, partners);
            mActivity = context;
            mPartners = partners;
        }

        public View getView(int position, View view, ViewGroup parent) {
            View rowView = view;

            cparHolder_TableColumns holder;

            if (view == null) {
                rowView = mActivity.getLayoutInflater().inflate(R.layout.selectionlist_item, null);
                holder = new cparHolder_TableColumns();

                holder.ColumnDescription = (TextView) rowView.findViewById(R.id.list_Item);
                holder.Selected = (ImageView) rowView.findViewById(R.id.list_item_selectedimage);
                rowView.setTag(holder);
                rowView.setOnClickListener(oclItemClick);
            } else {
                holder = (cparHolder_TableColumns) rowView.getTag();
            }

            DSOTableColumns mObject = mPartners.get(position);

            holder.ColumnDescription.setText(mObject.getColumnDisplayName());
            holder.ColumnID = mObject.getColumnID();
            boolean IsSelected = mObject.getIsSelected();
            holder.mColumn = mObject;

            // Unselected rows clear the image explicitly, so a recycled row does not keep an
            // earlier check mark.
            if (!mObject.getIsSelected()) {
                holder.Selected.setImageDrawable(null);
            }
            else {
                holder.Selected.setImageResource(R.drawable.image_main_tablecell_annotation_check);
            }

            return rowView;
        }

        @Override
        public int getCount() {
            return mPartners.size();
        }

        private View.OnClickListener oclItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cparHolder_TableColumns holder = (cparHolder_TableColumns) v.getTag();

                // In single-selection mode, tapping an unselected column clears every flag and
                // then sets that one, while tapping the checked column does nothing, so exactly
                // one stays checked. Otherwise the tap toggles only that column, and
                // notifyDataSetChanged redraws all check marks.
                if (mblnSingleSelection) {
                    if (!holder.mColumn.getIsSelected()) {
                        for (DSOTableColumns table : mPartners) {
                            table.setIsSelected(false);
                        }
                        holder.mColumn.setIsSelected(true);
                    }
                }
                else {
                    holder.mColumn.setIsSelected(!holder.mColumn.getIsSelected());
                }
                notifyDataSetChanged();
            }
        };

    }

    private void showToastMessage(String message) {
        try {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
