/*
 * Feeds DSOEnumerator items to a spinner. The closed spinner shows an item's Naziv in the
 * row_spinner_title layout, and the open drop-down shows it in row_spinner_item. Both getView and
 * getDropDownView reuse a recycled row through the cparHolder_Enum_View kept in its tag.
 * getPosition and getIDForPosition convert between an item's ID and its list position, so callers
 * can select or read a spinner entry by ID instead of by index.
 */
package si.Cynerio.IQube.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import si.Cynerio.IQube.Data.DSOEnumerator;
import si.Cynerio.IQube.R;

public class AdapterEnumerator extends ArrayAdapter<DSOEnumerator> {
	private final Activity mActivity;
	private final List<DSOEnumerator> mKlasifikacije;

	public AdapterEnumerator(Activity _activity, List<DSOEnumerator> list_klasifikacija) {
		super(_activity, R.layout.row_spinner_title, list_klasifikacija);
		mActivity = _activity;
		mKlasifikacije = list_klasifikacija;
	}

	public class cparHolder_Enum_View {
		protected TextView Naziv;
		public DSOEnumerator pEnum;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		cparHolder_Enum_View holder = null;

		if (convertView == null) {
			// Create the view holder and the view
			view = mActivity.getLayoutInflater().inflate(R.layout.row_spinner_title, null);
			holder = new cparHolder_Enum_View();
			holder.Naziv = (TextView) view.findViewById(R.id.txtSpinner_Title);
			view.setTag(holder);
		} else {
			holder = (cparHolder_Enum_View) convertView.getTag();
			view = convertView;
		}
		DSOEnumerator enumerator = mKlasifikacije.get(position);
		holder.Naziv.setText(enumerator.Naziv);
		holder.pEnum = enumerator;
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = null;
		cparHolder_Enum_View holder = null;

		if (convertView == null) {

			// Create the view holder and the view
			view = mActivity.getLayoutInflater().inflate(R.layout.row_spinner_item, null);
			holder = new cparHolder_Enum_View();
			holder.Naziv = (TextView) view.findViewById(R.id.txtSpinner_Item);
			view.setTag(holder);
		} else {
			holder = (cparHolder_Enum_View) convertView.getTag();
			view = convertView;
		}
		DSOEnumerator enumerator = mKlasifikacije.get(position);
		holder.Naziv.setText(enumerator.Naziv);
		holder.pEnum = enumerator;
		return view;

	}

	@Override
	public int getCount() {
		// Counts the same list the constructor received, so items added to that list directly are
		// counted on the next call.
		return mKlasifikacije.size();
	}

	// Returns the last position whose ID matches, or -1 if none does
	public int getPosition(String aID) {
		int find = -1;
		// The loop never breaks, so a later match overwrites an earlier one. For IDs "A", "b", "a"
		// and aID "A", positions 0 and 2 match and 2 is returned.
		for (int f = 0; f < mKlasifikacije.size(); f++) {
			// The comparison ignores case, and a null aID matches nothing, which gives -1.
			if (mKlasifikacije.get(f).ID.equalsIgnoreCase(aID)) {
				find = f;
			}
		}
		return find;
	}

	public String getIDForPosition(int aposition) {
		// Any out-of-range position, including the -1 that getPosition returns for no match,
		// yields an empty string instead of throwing.
		if (aposition >= 0 && mKlasifikacije.size() > aposition) {
			return mKlasifikacije.get(aposition).ID;
		}
		return "";
	}
}
