/*
 * Shows one partner's surveys for a chosen span of months, loaded through the shared web service.
 * onCreateView adds five span choices (24, 12, 6, 3 and 1 months) to a select container. Picking a
 * span, tapping refresh or resuming calls getData, which works out a start date and sends the
 * request. The answer comes back through a listener that onResume registers and onDestroyView
 * clears, and ShowData copies it into the list behind the adapter. Tapping an unfilled row fetches
 * the full survey for filling; tapping a filled row passes its summary to the host activity, which
 * must implement the events interface.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketa;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaSimple;
import si.Cynerio.IQube.DataWSIQ.Ankete.cResult_Anketa;
import si.Cynerio.IQube.DataWSIQ.Ankete.cResult_Ankete;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSelectContainer;

public class FragmentWSIQ_PartnerAnkete extends Fragment {

	/**
	 * Holds the span choices; each choice's key is its month count as a string, and the selection
	 * callback parses that key back to an int.
	 */
	private CynerioViewSelectContainer mSelectContainer;
	
	private ListView mList;
	
	private View mRefresh;
	/**
	 * Last error-free result, set only in ShowData.
	 */
	private cResult_Ankete mResult=null;
	/**
	 * Backing list handed to the adapter by reference; ShowData clears and refills this same
	 * instance, so the adapter sees new rows once notified.
	 */
	private ArrayList<cAnketaSimple> mList_Original=new ArrayList<cAnketaSimple>();
	
	private AdapterOddanaNarocila mAdapter;
	
	/**
	 * Selected span in months; the default of 1 matches one of the keys added in onCreateView, and
	 * onResume selects it again after the view is rebuilt.
	 */
	private int mSelectedOdmik=1;
	
	/**
	 * Partner sent with every request; it should be set before onResume makes the first call, or 0
	 * is sent.
	 */
	private int mPartnerID=0;
	
	public void setPartnerID(int value){
		mPartnerID=value;
	}

	private String mPartnerNaziv="";
	
	public void setPartnerNaziv(String value){
		mPartnerNaziv=value;
	}
	
	/**
	 * Formats a filled survey's date as two-digit day, two-digit month and four-digit year,
	 * separated by dots.
	 */
	SimpleDateFormat sdfGeneral=new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * Set up in onActivityCreated with grouping and exactly two decimals, so in an English locale
	 * 1234.5 becomes "1,234.50"; dformat0 rounds to whole numbers instead.
	 */
	NumberFormat dformat2;
	NumberFormat dformat0;
	
	/**
	 * Created in onActivityCreated; getData treats a null value as a sign that this step has not
	 * run yet and sends no request.
	 */
	private BusWSIQ mBus;
	
	private OnFragmentWSIQ_PartnerAnkete_Events mListener;
	private ApplicationSingletonClass asc;
	
	LinearLayout linlaHeaderProgress;
	
	public FragmentWSIQ_PartnerAnkete(){}

	@Override
    public void onActivityCreated(Bundle savedInstanceState){

        super.onActivityCreated(savedInstanceState);
        
		// onCreateView can run first and also fetches the singleton, so each method loads it only
		// if it is still missing.
		if(asc==null){
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}

		mBus = new BusWSIQ(getActivity());
		
	    dformat2=NumberFormat.getInstance();
	    dformat2.setGroupingUsed(true);
	    dformat2.setMaximumFractionDigits(2);
	    dformat2.setMinimumFractionDigits(2);
	    
	    dformat0=NumberFormat.getInstance();
	    dformat0.setGroupingUsed(true);
	    dformat0.setMaximumFractionDigits(0);
	    dformat0.setMinimumFractionDigits(0);
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
        // Fails early with a clear message if the host activity cannot receive the fragment's
        // callbacks, because every later callback goes through mListener.
        try {
        	mListener = (OnFragmentWSIQ_PartnerAnkete_Events)activity;
        } 
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentWSIQ_PartnerAnkete_Events");
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview_with_custom_selectbar_refresh, container, false);
		linlaHeaderProgress=(LinearLayout)view.findViewById(R.id.linlaHeaderProgress);
		
		if(asc==null){
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		
		mList = (ListView)view.findViewById(android.R.id.list);
		
		mSelectContainer=(CynerioViewSelectContainer)view.findViewById(R.id.sortContainer);
        // One LayoutParams object is shared by all five choices; the MATCH_PARENT and 0 passed to
        // the constructor are replaced straight away by WRAP_CONTENT for both sizes.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,0);
        lp.width=LayoutParams.WRAP_CONTENT;
        lp.height=LayoutParams.WRAP_CONTENT;
        lp.leftMargin=8;
        lp.rightMargin=8;
        
        CynerioTextView t1=new CynerioTextView(getActivity());
       	t1.setLayoutParams(lp);
       	t1.setText(asc.getTranslatableText().getTranslatedText(" 24M "));
       	t1.setTypeFace(Typeface.ITALIC);
       	t1.setTextSize(20f);
       	t1.setTag(24);
       	t1.setIsSelectable(true);
       	// The key is what the selection callback parses and what setSelectedKey matches in
       	// onResume, so it must stay a plain integer string.
       	t1.setKey(Integer.toString(24));
        // If adding a choice fails, a toast shows the error and the remaining choices are still
        // added.
        try {
  			mSelectContainer.addSortItem(t1);
  		}catch (Exception e1) {
  			showToastMessage(e1.toString());
  			e1.printStackTrace();
  		}
        
        CynerioTextView t2=new CynerioTextView(getActivity());
       	t2.setLayoutParams(lp);
       	t2.setText(asc.getTranslatableText().getTranslatedText(" 12M "));
       	t2.setTypeFace(Typeface.ITALIC);
       	t2.setTextSize(20f);
       	t2.setTag(12);
       	t2.setIsSelectable(true);
       	t2.setKey(Integer.toString(12));
        try {
  			mSelectContainer.addSortItem(t2);
  		}catch (Exception e1) {
  			showToastMessage(e1.toString());
  			e1.printStackTrace();
  		}
		
        CynerioTextView t3=new CynerioTextView(getActivity());
       	t3.setLayoutParams(lp);
       	t3.setText(asc.getTranslatableText().getTranslatedText(" 6M "));
       	t3.setTypeFace(Typeface.ITALIC);
       	t3.setTextSize(20f);
       	t3.setTag(6);
       	t3.setIsSelectable(true);
       	t3.setKey(Integer.toString(6));
        try {
  			mSelectContainer.addSortItem(t3);
  		}catch (Exception e1) {
  			showToastMessage(e1.toString());
  			e1.printStackTrace();
  		}

        CynerioTextView t4=new CynerioTextView(getActivity());
       	t4.setLayoutParams(lp);
       	t4.setText(asc.getTranslatableText().getTranslatedText(" 3M "));
       	t4.setTypeFace(Typeface.ITALIC);
       	t4.setTextSize(20f);
       	t4.setTag(3);
       	t4.setIsSelectable(true);
       	t4.setKey(Integer.toString(3));
        try {
  			mSelectContainer.addSortItem(t4);
  		}catch (Exception e1) {
  			showToastMessage(e1.toString());
  			e1.printStackTrace();
  		}		
		
        CynerioTextView t5=new CynerioTextView(getActivity());
       	t5.setLayoutParams(lp);
       	t5.setText(asc.getTranslatableText().getTranslatedText(" 1M "));
       	t5.setTypeFace(Typeface.ITALIC);
       	t5.setTextSize(20f);
       	t5.setTag(1);
       	t5.setIsSelectable(true);
       	t5.setKey(Integer.toString(1));
        try {
  			mSelectContainer.addSortItem(t5);
  		}catch (Exception e1) {
  			showToastMessage(e1.toString());
  			e1.printStackTrace();
  		}		
        
        mRefresh=view.findViewById(R.id.imgRefresh);
        mRefresh.setOnClickListener(ocl_RefreshData);
        
        mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);
        
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Registered here and cleared in onDestroyView, so list results only reach this fragment
		// while its view exists.
		RegisterListener();
		
		try{
			// Restores the stored span in the rebuilt container before loading; any exception is
			// only logged, so the list may stay empty.
			mSelectContainer.setSelectedKey(Integer.toString(mSelectedOdmik));
			getData();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UnRegisterListener();
	}
	
	private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged=new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents() {
		@Override
		public void onCynerioViewSelectContainer_SelectionChanged(String key) {
			// Tells the host about the new span before reloading the list for it.
			mSelectedOdmik=Integer.parseInt(key);
			mListener.OnFragmentWSIQ_PartnerAnkete_Events_OdmikChanged(mSelectedOdmik);
			
			getData();
		}
	};
	
	/**
	 * Builds the period start and requests the surveys from it onward. For a span of 3 on any day
	 * of a month, the day is set to the 1st and then two months are subtracted, giving the first
	 * day of the month two months back, so the current month counts as one of the three. A span of
	 * 1 gives the first of the current month, and 0 gives the first of January of the current
	 * year. The day is set to 1 before the month is moved.
	 */
	private void getData(){
		if(mBus!=null){
			
        	Calendar c=Calendar.getInstance();
        	c.set(Calendar.DAY_OF_MONTH, 1);
        	if(mSelectedOdmik==0){
        		c.set(Calendar.MONTH, Calendar.JANUARY);
        	}else{
        		c.add(Calendar.MONTH, (mSelectedOdmik-1)*(-1));
        	}
			
			asc.getWebService().getAnketeZaPartnerjaZaObdobje(mPartnerID, Utils.getJustDate(c.getTime()), 2);
		}
	}
	
	private View.OnClickListener ocl_RefreshData=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getData();
		}
	};
	
	/**
	 * A null result is ignored and an error result only shows a toast. On the first result the
	 * adapter is created. After the view is rebuilt, mList is a new ListView without this adapter,
	 * so it is attached again; otherwise the adapter is only notified.
	 */
	private void ShowData(cResult_Ankete result){
		if(result!=null){
			if(result.HasErrors){
				showToastMessage(result.ErrorMessage);
			}else{

				mResult=result;
				
				mList_Original.clear();
				mList_Original.addAll(mResult.AnketeSimple);
				
				if(mAdapter==null){
					mAdapter=new AdapterOddanaNarocila(getActivity(), mList_Original);
					mList.setAdapter(mAdapter);
				}else if(mList.getAdapter()!=mAdapter){
					mList.setAdapter(mAdapter);
				}else{
					mAdapter.notifyDataSetChanged();
				}
			}
			
		}
	}
	
	private View.OnClickListener ocl_CellSelected=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
		}
	};
	
	private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag is the row's holder, set in getView, and its mNarocilo is the survey that
			// row currently shows.
			cparHolder_Ankete_View vh=(cparHolder_Ankete_View)v.getTag();
			
			if(vh.mNarocilo.JeIzpolnjena==false){
				// Ankete NE PREBEREM ampak ijih izpolnim
				RegisterListener_Anketa();
				asc.getWebService().getAnketa(vh.mNarocilo.AnketaID, 0);
			}else{
				mListener.OnFragmentWSIQ_PartnerAnkete_Events_PokaziAnketo(vh.mNarocilo);
			}
		}
	};
	
	/**
	 * Shows the progress header when the request starts and hides it on success or error; errors
	 * also show a toast.
	 */
	private void RegisterListener(){
		asc.getWebService().setOnGetAnketeListener(new WebService.OnGetAnketeListener() {
			
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnSuccess(cResult_Ankete result) {
				ShowData(result);
				linlaHeaderProgress.setVisibility(View.GONE);
			}
			
			@Override
			public void OnError(int nativeErrorCode, String errorDescription) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(errorDescription);
			}
		});
	}
	
	private void UnRegisterListener(){
		asc.getWebService().setOnGetAnketeListener(null);
	}
	
	/**
	 * Both success and error unregister this listener first, so each tap on an unfilled row
	 * registers a new one and a late answer cannot reach an old listener.
	 */
	private void RegisterListener_Anketa(){
		asc.getWebService().setOnGetAnketaListener(new WebService.OnGetAnketaListener() {
			
			@Override
			public void OnSuccess(cResult_Anketa result) {
				UnRegisterListener_Anketa();
				linlaHeaderProgress.setVisibility(View.GONE);
				if(result.HasErrors){
					showToastMessage(result.ErrorMessage);
				}else{
					mListener.OnFragmentWSIQ_PartnerAnkete_Events_IzpolniAnketo(result.Anketa);
					
				}
			}
			
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int nativeErrorCode, String errorDescription) {
				UnRegisterListener_Anketa();
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(errorDescription);
			}
		});
	}
	
	private void UnRegisterListener_Anketa(){
		asc.getWebService().setOnGetAnketaListener(null);
	}
	
	/**
	 * Callbacks the host activity must implement: span changed, show a filled survey, and fill an
	 * unfilled one.
	 */
	public interface OnFragmentWSIQ_PartnerAnkete_Events{
		public void OnFragmentWSIQ_PartnerAnkete_Events_OdmikChanged(int odmik);
		public void OnFragmentWSIQ_PartnerAnkete_Events_PokaziAnketo(cAnketaSimple anketa);
		public void OnFragmentWSIQ_PartnerAnkete_Events_IzpolniAnketo(cAnketa anketa);
	}
	
	/**
	 * Cached row views for the adapter; mNarocilo is replaced in every getView call, so a recycled
	 * row's click handler always sees the survey it now shows.
	 */
	public static class cparHolder_Ankete_View{
		public TextView txtAnketaOpis;
		public TextView txtAnketaOznaka;
		public TextView txtDatumOddaje;
		public ImageView imgStatus;
		public LinearLayout linlaMain;

		public cAnketaSimple mNarocilo;
	}
	
	/**
	 * Row adapter over mList_Original; getView reads rows straight from that shared list.
	 */
	public class AdapterOddanaNarocila extends ArrayAdapter<cAnketaSimple> {
		private final Activity mActivity;
		private final List<cAnketaSimple> mDejavnostPoDnevih;

		public AdapterOddanaNarocila(Activity activity, List<cAnketaSimple> aktivnostiPoDnevih) {
			super(activity, R.layout.row_anketa,  aktivnostiPoDnevih);
			this.mActivity = activity;
			mDejavnostPoDnevih=aktivnostiPoDnevih;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if(asc==null){
				asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
			}

			cparHolder_Ankete_View holder=null;
			
			// Only a newly inflated row gets its holder and click listener; a recycled row keeps
			// both and only has its data rebound below.
			if (convertView == null) {
				LayoutInflater inflator = mActivity.getLayoutInflater();
				convertView = inflator.inflate(R.layout.row_anketa, null);

				holder=new cparHolder_Ankete_View();

				holder.txtAnketaOpis=(TextView)convertView.findViewById(R.id.txtAnketa_Opis);
				holder.txtAnketaOznaka=(TextView)convertView.findViewById(R.id.txtAnketa_Oznaka);
				holder.txtDatumOddaje=(TextView)convertView.findViewById(R.id.txtAnketa_DatumOddaje);
				holder.imgStatus=(ImageView)convertView.findViewById(R.id.imgStatus);
				
				holder.linlaMain=(LinearLayout)convertView.findViewById(R.id.linlaAnketa);
				holder.linlaMain.setTag(holder);
				holder.linlaMain.setOnClickListener(ocl_ArtikelVrsticaClick);
				
				convertView.setTag(holder);
			} else {
				holder = (cparHolder_Ankete_View) convertView.getTag();
			}
			
			final cAnketaSimple p = mDejavnostPoDnevih.get(position);
			
			holder.txtAnketaOznaka.setText(p.Oznaka);
			holder.txtAnketaOpis.setText(p.Opis);
			
			// A filled survey shows a green check and its date; an unfilled one shows the new-item
			// image and hides the date, so a recycled row never keeps a stale date.
			if(p.JeIzpolnjena){
				holder.imgStatus.setImageResource(R.drawable.image_main_tablecell_annotation_check_green);
				holder.txtDatumOddaje.setText(sdfGeneral.format(p.Datum));
				holder.txtDatumOddaje.setVisibility(View.VISIBLE);
			}else{
				holder.imgStatus.setImageResource(R.drawable.image_newitem);
				holder.txtDatumOddaje.setVisibility(View.GONE);
			}
			
			holder.mNarocilo=p;

			return convertView;
		}
	}
	
	/**
	 * Maps the date's day of week to a translated short name; the Monday text set first is the
	 * result for any day value the branches do not match.
	 */
	private String GetDayName(Date datum){
        Calendar c=Calendar.getInstance();
        c.setTime(datum);
        int day=c.get(Calendar.DAY_OF_WEEK);
        
        String tekst=asc.getTranslatableText().getTranslatedText("Pon");
        
        if(day==Calendar.MONDAY){
        	tekst=asc.getTranslatableText().getTranslatedText("Pon");
        }else if(day==Calendar.TUESDAY){
        	tekst=asc.getTranslatableText().getTranslatedText("Tor");
        }else if(day==Calendar.WEDNESDAY){
        	tekst=asc.getTranslatableText().getTranslatedText("Sre");
        }else if(day==Calendar.THURSDAY){
        	tekst=asc.getTranslatableText().getTranslatedText("Čet");
        }else if(day==Calendar.FRIDAY){
        	tekst=asc.getTranslatableText().getTranslatedText("Pet");
        }else if(day==Calendar.SATURDAY){
        	tekst=asc.getTranslatableText().getTranslatedText("Sob");
        }else if(day==Calendar.SUNDAY){
        	tekst=asc.getTranslatableText().getTranslatedText("Ned");
        }
        
        return tekst;
	}
	
	/**
	 * Sorts order headers in place, newest DatumNarocila first, because the comparison puts p2
	 * before p1.
	 */
	private void locSortPoDatumu(ArrayList<dbcIQNarociloGlava> narocila){
		Collections.sort(narocila, new Comparator<Object>() {
	        public int compare(Object o1, Object o2) {
	            dbcIQNarociloGlava p1 = (dbcIQNarociloGlava) o1;
	            dbcIQNarociloGlava p2 = (dbcIQNarociloGlava) o2;
	            return p2.DatumNarocila.compareTo(p1.DatumNarocila);
	        }
	    });
	}
	
	/**
	 * Any exception from building or showing the toast, such as after the fragment is detached, is
	 * caught and logged so a message cannot crash the screen.
	 */
	private void showToastMessage(String msg){
		try {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
