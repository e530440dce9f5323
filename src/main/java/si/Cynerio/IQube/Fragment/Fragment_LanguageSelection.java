/*
 * Shows a fixed list of languages, marks the current one, and reports a tapped language code to
 * the hosting activity. onAttach takes the activity as the listener. onActivityCreated builds the
 * list and adapter. A row click reads the code from the row's tag and forwards it through
 * loconSelected. setSelectedValues may run before the adapter exists; the code is then kept and
 * used when ShowLanguagesData builds the adapter.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.Adapter.AdapterLanguage;
import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOLanguage;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Fragment_LanguageSelection extends ListFragment
{

	private ApplicationSingletonClass asc;
	private ApplicationSingletonClass.OnLanguageSelected mListener = null;
	
	LinearLayout linlaHeaderProgress;
	
	private List<DSOLanguage> mLanguages = null;
	
	/**
	 * Default code until setSelectedValues or a row click changes it; handed to the adapter when
	 * it is built.
	 */
	private String mSelectedLanguage = "sl";
	
	/**
	 * If no adapter exists yet, the value is only stored; otherwise the adapter's marked row is
	 * updated at once.
	 */
	public void setSelectedValues(String SelectedLanguage)
	{
		mSelectedLanguage = SelectedLanguage;
		if (this.getListAdapter() != null)
		{
			((AdapterLanguage)this.getListAdapter()).SetSelection(mSelectedLanguage);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{	
		super.onActivityCreated(savedInstanceState);
		asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		// The list is built here rather than in onCreateView because getListView needs the view
		// that onCreateView has already returned.
		mLanguages = getAvailableLanguages();
		ShowLanguagesData(mLanguages);
	}
	
	@Override
    public void onAttach(Activity activity)
	{
        super.onAttach(activity);
        try
        {
            // A host that does not implement OnLanguageSelected fails at attach time with a
            // message naming the activity.
            mListener = (ApplicationSingletonClass.OnLanguageSelected) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnLanguageSelected");
        }
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.listview_clean, container, false);
		
		linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);
		
		return v;
	}
	
	public List<DSOLanguage> getAvailableLanguages()
	{
		if (asc == null) asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		ArrayList<DSOLanguage> returnList = new ArrayList<DSOLanguage>();

		returnList.add(new DSOLanguage("de", "Deutch"));
		returnList.add(new DSOLanguage("en", "English"));
		returnList.add(new DSOLanguage("sl", "Slovenščina"));
		
		return returnList;
	}
	
	private void ShowLanguagesData(List<DSOLanguage> itemsData)
	{		
		if(itemsData!=null)
		{
			this.mLanguages = itemsData;
			setListAdapter(new AdapterLanguage(getActivity(), mLanguages, mSelectedLanguage));	
			
			// The click listener is set only when a list was passed, so a null list leaves rows
			// without click handling.
			ListView lv = getListView();
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				public void onItemClick(AdapterView<?> a, View v, int position, long id)
				{
					// The row's tag must be the LanguageView holder set by AdapterLanguage; the
					// code comes from the tapped row, not from mLanguages by position.
					AdapterLanguage.LanguageView holder = (AdapterLanguage.LanguageView) v.getTag();
					// The adapter's marked row is not changed here; it changes only when the host
					// calls setSelectedValues.
					mSelectedLanguage = holder.LanguageID;
					loconSelected();
				}
			});
		}
	}
	
	private void loconSelected()
	{
		mListener.onLanguageSelected(mSelectedLanguage);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// After onActivityCreated the list is already set, so this rebuild runs only if it
			// never was; any exception is printed and dropped.
			if(mLanguages == null) 
			{
				mLanguages = getAvailableLanguages();
				ShowLanguagesData(mLanguages);
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		Log.w("Languages", "onSaveInstenceState");
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}
	
	private void showToastMessage(String errorMessage)
	{
		try
		{
			Toast toast = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG);
			toast.show();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

}
