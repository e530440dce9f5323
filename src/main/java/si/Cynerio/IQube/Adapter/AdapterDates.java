/*
 * Renders a list of dates as selectable rows, each showing the date as text from
 * Utils.DateToString and a check image only on the row whose date equals mSelectedDate. getView
 * reuses a recycled row by reading its DatesView holder from the view tag, so each row layout is
 * inflated and searched for its child views only once.
 */
package si.Cynerio.IQube.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;

public class AdapterDates extends ArrayAdapter<Date> {
	private final Activity mActivity;
	private final List<Date> mDates;
	/**
	 * The constructor always replaces this initial value with its argument, so the new Date here
	 * never reaches a row.
	 */
	public Date mSelectedDate=new Date();
	public AdapterDates(Activity _activity, List<Date> list_datum, Date aktivni_datum) {
		super(_activity, R.layout.selectionlist_item, list_datum);
		mActivity = _activity;
		mDates = list_datum;
		mSelectedDate=aktivni_datum;
	}

	static public class DatesView {
		public TextView DateName;
		public ImageView Selected;
		public Date odate;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		DatesView holder = null;

		if (convertView == null) {
			// Create the view holder and the view
			view = mActivity.getLayoutInflater().inflate(R.layout.selectionlist_item, null);
			holder = new DatesView();
			holder.DateName = (TextView) view.findViewById(R.id.list_Item);
			holder.Selected = (ImageView) view.findViewById(R.id.list_item_selectedimage);
			view.setTag(holder);
		} else {
			holder = (DatesView) convertView.getTag();
			view = convertView;
		}
		Date Datum = mDates.get(position);
		
		holder.DateName.setText(Utils.DateToString(Datum));
		
		// Date.equals compares exact milliseconds, so a selected date on the same day but at
		// another time shows no check. A null mSelectedDate leaves every row unchecked.
		if(!Datum.equals(mSelectedDate)){
			holder.Selected.setImageDrawable(null);
		}else{
			holder.Selected.setImageResource((R.drawable.image_main_tablecell_annotation_check));
		}
		holder.odate = Datum;
		
		return view;
	}
	

}
