/*
 * Lists DSOLanguage entries as selectable rows, showing each language's name and a check image on
 * the row whose ID matches mSelectedLanguageID, ignoring case. SetSelection stores a new ID and
 * calls notifyDataSetChanged, so the attached list redraws and the check moves to the new row.
 * Rows are recycled through a LanguageView holder kept in the view tag.
 */
package si.Cynerio.IQube.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import si.Cynerio.IQube.Data.DSOLanguage;
import si.Cynerio.IQube.R;

public class AdapterLanguage extends ArrayAdapter<DSOLanguage> {
	private final Activity mActivity;
	private final List<DSOLanguage> mLanguages;
	/**
	 * This "en" value holds only until the constructor assigns its argument.
	 */
	public String mSelectedLanguageID="en";
	public AdapterLanguage(Activity _activity, List<DSOLanguage> list_langs, String selectedlanguageID) {
		super(_activity, R.layout.selectionlist_item, list_langs);
		mActivity = _activity;
		mLanguages = list_langs;
		mSelectedLanguageID=selectedlanguageID;
	}
	
	public void SetSelection(String selectedlanguageID) {
		mSelectedLanguageID=selectedlanguageID;
		notifyDataSetChanged();
	}
	

	static public class LanguageView {
		public TextView LanguageName;
		public ImageView Selected;
		public String LanguageID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		LanguageView holder = null;

		if (convertView == null) {
			// Create the view holder and the view
			view = mActivity.getLayoutInflater().inflate(R.layout.selectionlist_item, null);
			holder = new LanguageView();
			holder.LanguageName = (TextView) view.findViewById(R.id.list_Item);
			holder.Selected = (ImageView) view.findViewById(R.id.list_item_selectedimage);
			view.setTag(holder);
		} else {
			holder = (LanguageView) convertView.getTag();
			view = convertView;
		}
		DSOLanguage Languages = mLanguages.get(position);
		holder.LanguageName.setText(Languages.getLanguageName().toString());
		
		// The match ignores case, so ID "EN" is checked when "en" is selected. A null selection
		// checks no row.
		if(Languages.getLanguageID().equalsIgnoreCase(mSelectedLanguageID)){
			holder.Selected.setImageResource((R.drawable.image_main_tablecell_annotation_check));
		}else{
			holder.Selected.setImageDrawable(null);
		}
		// The row's holder records the language ID it currently shows, so code holding the row
		// view can read the ID from its tag.
		holder.LanguageID=Languages.getLanguageID();
		
		return view;
	}
	

}
