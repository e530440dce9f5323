/*
 * Shows one level of a classification tree as a sorted list and reports the chosen entry to the
 * host activity. The host hands over the full list with setKlasifikacijaAll and the level and
 * parent with setPogojiPrikaza. ShowData then filters the full list into mList_Usable, sorts it by
 * name and binds it to the ListView; it runs on every onResume and on refreshData. Tapping a row
 * sends its entry to the host's drill-down callback, and dismissing the fragment, when it was
 * shown as a dialog, calls the host's dismiss callback.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOKlasifikacija;
import si.Cynerio.IQube.Data.DSOKlasifikacijaArtikel;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Fragment_EditKlasForPP_SelectKlas extends DialogFragment
{
	private ApplicationSingletonClass asc;

	private onFragment_EditKlasForPP_SelectKlas_Events mListener;
	
	private ListView mList;
	/**
	 * Holds the filtered, sorted entries for the current level; it is cleared and refilled in
	 * place, and each new adapter wraps this same list instance.
	 */
	private ArrayList<DSOKlasifikacija> mList_Usable = new ArrayList<DSOKlasifikacija>();
	private ArrayList<DSOKlasifikacija> mList_All = new ArrayList<DSOKlasifikacija>();
	
	private TextView txtTitle;
	LinearLayout linlaHeaderProgress;
	
	private boolean mInit = false;
	
	/**
	 * Parent id as text; it is compared against each entry's integer Parent and only applies when
	 * the level is above 1.
	 */
	private String    mKlas_TrenutnaDrillDown 	= "";
	private int		  mKlas_TrenutnaNivo 		= 1;
	private String 	  mNerazporejeno			= "Nerazporejeno";
	
	AdapterEditKlasPPListKlas mAdapter;
	
	private DSOKlasifikacijaArtikel mKlasifikacija = new DSOKlasifikacijaArtikel();
	
	/**
	 * Set only in onCreateDialog, so embedding the fragment as a plain view never triggers the
	 * host's dismiss callback.
	 */
	private boolean mShownAsDialog 	= false;
	
	public Fragment_EditKlasForPP_SelectKlas() 
	{}
	
	/**
	 * Takes effect at the next ShowData, which runs on onResume or refreshData.
	 */
	public void setPogojiPrikaza(String Klas_TrenutnaDrillDown, int Klas_TrenutnaNivo)
	{
		mKlas_TrenutnaDrillDown 	= Klas_TrenutnaDrillDown;
		mKlas_TrenutnaNivo			= Klas_TrenutnaNivo;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the window title bar; the layout supplies its own title text.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				
        mShownAsDialog = true;

        return dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		
		if (mShownAsDialog)
			mListener.Fragment_EditKlasForPP_SelectKlas_onDismiss();
	}
	
	public void setKlasifikacijaAll(ArrayList<DSOKlasifikacija> klas)
	{
		// Keeps the caller's list reference; a null or empty list makes ShowData return before
		// changing the display.
		mList_All = klas;		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);

		// asc is looked up lazily here and in onCreateView, whichever runs first, because both
		// need translated text.
		if (asc == null)
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		
		mNerazporejeno 																= asc.getTranslatableText().getTranslatedText("Nerazporejeno");
	}
	
	public void refreshData()
	{
		ShowData();
	}
	
	@Override
	public void onAttach(Activity activity) 
	{
	    super.onAttach(activity);
	    try 
	    {
	    	// The host must implement the events interface; otherwise attaching fails with a
	    	// ClassCastException naming the required interface.
	    	mListener = (onFragment_EditKlasForPP_SelectKlas_Events) activity;	    	
	    } 
	    catch (ClassCastException e) 
	    {
	        throw new ClassCastException(activity.toString() + " must implement onFragment_EditKlasForPP_SelectKlas_Events");
	    }
	}
	

	@Override
	public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		if (asc == null)
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		
		View rootView = inflater.inflate ( R.layout.listview_clean_with_totalrow, container, false );

		linlaHeaderProgress = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
		
		txtTitle = (TextView)rootView.findViewById( R.id.txtTitle );
		txtTitle.setText( asc.getTranslatableText().getTranslatedText("Klasifikacije") );

		rootView.findViewById ( R.id.linlaItems ).setVisibility(View.VISIBLE);
		mList = (ListView) rootView.findViewById ( android.R.id.list );

		return rootView;
	}
	
	public void SortPodatki()
	{
		  // Sorts ascending by Naziv ignoring case, so "beta" comes before "Gamma" whatever their
		  // Oznaka codes.
		  Collections.sort(mList_Usable,new Comparator<Object>() 
		  {
			  @Override
			  public int compare(Object o1, Object o2) 
			  {
				  // Strings: Narascajoce		  		
		  		// Ne primerjaj kodo/sifro..
				 	return ((DSOKlasifikacija)o1).Naziv.compareToIgnoreCase(((DSOKlasifikacija)o2).Naziv);
			  }
		  });
	}
	
	private void ShowData()
	{
		// Pokazi podatke, ampak najprej sortiraj..
    	if ( this.mList_All == null )
    		return;
    	
    	// On empty input the method returns early, so the previous adapter and rows stay on
    	// screen.
    	if ( mList_All.size() <= 0 )
    		return;
    	
    	mList_Usable.clear();
    	for ( DSOKlasifikacija tmp : mList_All )
    	{
    		// Nivo is a string, so the level is compared as text: level 2 matches "2". Level 1
    		// takes every entry of that level; deeper levels also require Parent, as text, to
    		// equal the drill-down id, so drill-down "15" keeps only entries with Parent 15.
    		if ( Integer.toString(mKlas_TrenutnaNivo).equalsIgnoreCase( tmp.Nivo ))
    		{
    			if (mKlas_TrenutnaNivo == 1)    				
    				mList_Usable.add(tmp);
    			else if (mKlas_TrenutnaDrillDown.equalsIgnoreCase(Integer.toString(tmp.Parent)))
    				mList_Usable.add(tmp);
    		}
    	}
    	
		SortPodatki();		
		 	    	
		// A fresh adapter is created on each refresh instead of notifying the old one.
		mAdapter = new AdapterEditKlasPPListKlas(getActivity(), mList_Usable);
    	mList.setAdapter( mAdapter );
    	
    	
	}
	
	 private View.OnClickListener oclKlasDrillDown = new View.OnClickListener()
     {
          public void onClick(View v)
          {
        	  cparHolder_Klasifikacija_View lHolder;
             // The holder's Klasifikacija is rebound in getView, so a recycled row still reports
             // the entry currently shown in it.
             lHolder = (cparHolder_Klasifikacija_View)v.getTag();

             mListener.Fragment_EditKlasForPP_SelectKlas_DrillDown(lHolder.Klasifikacija);
          }
     };
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Rebuilds the list each time the fragment resumes, picking up conditions set while it was
		// paused.
		ShowData();		
	
		mInit = true;		
	}

	
	@Override
	public void onDestroyView() 
	{ 
		super.onDestroyView();
	}
	
	/**
	 * Row view holder stored as the row's tag; Klasifikacija links the row to its entry for the
	 * click handler.
	 */
	public static class cparHolder_Klasifikacija_View 
	{
		protected TextView 		Title;
		public ImageView 		imgtmp;
		public DSOKlasifikacija Klasifikacija;				
    }
	
	public class AdapterEditKlasPPListKlas extends ArrayAdapter<DSOKlasifikacija>
	{
    	private final Activity mActivity;
    	private final List<DSOKlasifikacija> mKlasifikacije;
    	
    	public AdapterEditKlasPPListKlas(Activity activity, List<DSOKlasifikacija> klasifikacije) 
          {
               super(activity, R.layout.row_tipklasifikacije_with_image, klasifikacije);
               
               this.mActivity  		 	= activity;
               this.mKlasifikacije		= klasifikacije;
               
          }
    	
    	@Override
        public View getView(int position, View view, ViewGroup parent) 
         {
    		cparHolder_Klasifikacija_View 	holder = null;
    		View 							rowView;

               // reuse views
               if ( view == null ) 
               {
            	   // A new row gets its holder and click listener once; recycled rows keep both,
            	   // so only text and the bound entry change per position.
            	   rowView = mActivity.getLayoutInflater().inflate(R.layout.row_tipklasifikacije_with_image, null);
                    // configure view holder
                    holder 			       		= new cparHolder_Klasifikacija_View();
                    holder.Title		   		= (TextView) rowView.findViewById(R.id.txtTipKlasifikacije_Naziv);

                    rowView.setTag( holder );
                    
			     	 // Register Listener to Views
					 rowView.setOnClickListener( oclKlasDrillDown );
               }
               else 
               {
                    rowView 	= view;
                    holder 		= (cparHolder_Klasifikacija_View) rowView.getTag();
               }

               DSOKlasifikacija lKlas = mKlasifikacije.get(position);

               // Row text is the code, a space, and the trimmed name: Oznaka "A1" and Naziv "
               // Tools " show as "A1 Tools".
               holder.Title.setText(lKlas.Oznaka + " " + lKlas.Naziv.trim());
               holder.Klasifikacija = lKlas;                                                                   
               
               return rowView;
          }
    
    	@Override
        public int getCount() 
          {
               // The count comes from the list passed to the constructor, which is mList_Usable.
               return mKlasifikacije.size(); 
          }
    	
	}
	
	/**
	 * Callbacks the host activity must implement: the tapped entry for drill-down, and dialog
	 * dismissal.
	 */
	public interface onFragment_EditKlasForPP_SelectKlas_Events 
	{
		public void Fragment_EditKlasForPP_SelectKlas_DrillDown		  (DSOKlasifikacija naziv);
		public void Fragment_EditKlasForPP_SelectKlas_onDismiss		  ();		
	}	
	
	private void showToastMessage(String message)
     {
		try
		{
			// Any exception from building or showing the toast is printed and swallowed.
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}		
     }
	
}
