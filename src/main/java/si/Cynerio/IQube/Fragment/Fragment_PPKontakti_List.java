/*
 * Shows the contact list of one partner loaded from the web service, and reports a picked contact
 * or an "add" request to the host activity. On each resume it first registers an enum listener and
 * requests the contact-type enumeration. When that request answers, with success or error, the
 * enum listener is cleared, the contact listener is registered and the contacts for mPPId are
 * requested, so the two requests run one after the other. ShowData copies a good result into
 * mList_Usable and sets a new adapter over it. Each row's holder keeps its contact so the one
 * shared click listener can pass it on.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOEnumerator;
import si.Cynerio.IQube.Data.DSOPPKontakt;
import si.Cynerio.IQube.Data.DSOResult_Enumerator;
import si.Cynerio.IQube.Data.DSOResult_PPKontakt;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;

public class Fragment_PPKontakti_List extends ListFragment {
	
	/**
	 * Per-row view holder kept in the row view's tag; mPPkontakt is rewritten on every getView, so
	 * a recycled row always refers to the contact it currently shows.
	 */
	public static class cparHolderPPKontakt_View{
		
		protected TextView PPNaziv;
		protected TextView VrednostNeto;
		
		public DSOPPKontakt mPPkontakt;
		
	}
	
	
	/**
	 * Wraps the very list the fragment refills (mList_Usable), so getCount follows that list's
	 * current size.
	 */
	public class AdapterAnalys_KK_SeznamKupcev extends ArrayAdapter<DSOPPKontakt> {
		 
		private final List<DSOPPKontakt> mPartners;
		private final Activity mActivity;
 
		public AdapterAnalys_KK_SeznamKupcev(Activity activity, List<DSOPPKontakt> partners) {
			super(activity, R.layout.row_pp_with_image, partners);
			this.mActivity = activity;
			this.mPartners = partners;
		}
 
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			cparHolderPPKontakt_View holder;
			DSOPPKontakt pp;
			
			// Only new rows are inflated and wired; a recycled view already carries its holder and
			// click listener, so for it only the text and the contact are refreshed below.
			if (view == null) {
				LayoutInflater inflater = mActivity.getLayoutInflater();
				view = inflater.inflate(R.layout.row_pp_with_image, null);
				
				holder = new cparHolderPPKontakt_View();
				
				holder.PPNaziv = (TextView) view.findViewById(R.id.txtPP_Naziv);
				holder.VrednostNeto = (TextView) view.findViewById(R.id.txtPPNedobavljeno);
				
				view.setTag(holder);
				
				view.setOnClickListener(oclItemClick);
				
			}else{
				
				holder = (cparHolderPPKontakt_View)view.getTag();
				
			}
			
			pp = mPartners.get(position);
			// Surname first, then first name, joined by one space.
			holder.PPNaziv.setText(pp.Priimek + " " + pp.Ime);
			holder.mPPkontakt = pp;
 
			return view;	
		}

		@Override
		public int getCount() {
			return mPartners.size();
		}
		
	}

	
	
	
	
	/**
	 * Callbacks the host activity must implement; onAttach enforces this with a cast.
	 */
	public interface OnFragment_PPKontakti_ListEvents {
		public void OnFragment_PPKontakti_ListEvents_OnContactSelected(DSOPPKontakt kontakt);
		public void OnFragment_PPKontakti_ListEvents_OnTipKontaktaEnumRetrieved(ArrayList<DSOEnumerator> enums);
	}
	
	private ApplicationSingletonClass asc;
	
	private OnFragment_PPKontakti_ListEvents mListener;
	
	LinearLayout linlaHeaderProgress;
	
	AdapterAnalys_KK_SeznamKupcev mAdapter;
	private DSOResult_PPKontakt mResult = null;	
	/**
	 * Backing list for the adapter; ShowData clears and refills it in place on each good result.
	 */
	private ArrayList<DSOPPKontakt> mList_Usable = new ArrayList<DSOPPKontakt>();
	
	/**
	 * Stays -1 until setPartnerID is called, and is sent unchanged to get_PPKontakti.
	 */
	private int mPPId = -1;
	private String mPPNaziv = "";
	
	private boolean mInit = false;
	
	private ImageView mImageAdd;
	
	private CynerioTextView mKontaktiHeader;
	private CynerioTextView mTotal_lbl;
	private CynerioTextView mItems_txt;
	
	/**
	 * Handler for the add button; the host gets a contact bound to the current partner and marked
	 * active.
	 */
	private View.OnClickListener oclNewContact = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// new, not yet saved contact for the current partner
			DSOPPKontakt n_kontakt = new DSOPPKontakt();
			n_kontakt.PPID = mPPId;
			n_kontakt.PPKontaktID = -1;
			n_kontakt.JeAktiven = true;
			mListener.OnFragment_PPKontakti_ListEvents_OnContactSelected(n_kontakt);
		}
	};
	
	/**
	 * Shared by all rows; the tapped row's tag holds the contact that getView stored for it.
	 */
	private View.OnClickListener oclItemClick = new View.OnClickListener() {
		
		public void onClick(View v) {
			cparHolderPPKontakt_View holder;  
        	
        	holder = (cparHolderPPKontakt_View)v.getTag(); 
        	
        	mListener.OnFragment_PPKontakti_ListEvents_OnContactSelected(holder.mPPkontakt);
			
		}
	};
	
	
	/**
	 * A null name throws NullPointerException at trim; the label is only touched while mInit is
	 * true, otherwise onActivityCreated and onResume show the stored name.
	 */
	public  void setPartnerNaziv(String naziv){
		mPPNaziv = naziv.trim();
		
		if (mInit){
		
		
			 mTotal_lbl.setText(mPPNaziv);
			 
		 }
		
	}
	
	/**
	 * The new ID always replaces the old one, but a reload is only requested while mInit is true.
	 */
	public  void setPartnerID(int Id){
		
		mPPId = Id;
		if (mInit){
			getDataFromWS();
		}
		
		
	}
	
	public int getPartnerID(){
		return mPPId;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // asc is fetched once from the application; the listener and request methods dereference
        // it, so they rely on this having run first, which holds for onResume.
        if(asc == null){
          	 asc = ((CynerioApplication)this.getActivity().getApplicationContext()).getSingletonClass();
        }
        
        // mTotal_lbl exists here because onCreateView runs before onActivityCreated.
        mTotal_lbl.setText(mPPNaziv);
        mKontaktiHeader.setText(asc.getTranslatableText().getTranslatedText("Kontakti"));
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// Fails at attach time with a clearer message if the activity does not implement the
			// callbacks.
			mListener = (OnFragment_PPKontakti_ListEvents) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragment_PPKontakti_ListEvents");
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview_with_editbutton, container, false);
		
		linlaHeaderProgress = (LinearLayout)view.findViewById(R.id.linlaHeaderProgress);
		
		mImageAdd = (ImageView)view.findViewById(R.id.imgAdd);
		mItems_txt = (CynerioTextView)view.findViewById(R.id.txtItems);
		
		view.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);
		
		mTotal_lbl = (CynerioTextView)view.findViewById(R.id.lblTotal);
		
		mKontaktiHeader = (CynerioTextView)view.findViewById(R.id.lblKontaktiHeader);
		
		
		mImageAdd.setOnClickListener(oclNewContact);
		
		
		return view;
	}	
	
	
	/**
	 * The progress header is shown on OnStart and hidden on success or error; a success result
	 * goes to ShowData, an error only to a toast.
	 */
	private void RegisterListener() {
		
		asc.getWebService().setOnPPKontaktiListener(new WebService.OnPPKontaktiListener() {
			
			@Override
			public void OnSuccess(DSOResult_PPKontakt odg) {
				linlaHeaderProgress.setVisibility(View.GONE);
				
				ShowData(odg);
				
			}
			
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
				
			}
			
			@Override
			public void OnError(int statusCode,String error) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(error);
				
			}
		});
	}
	
	/**
	 * Enum-stage listener: whatever the outcome, it hands over to the contact listener and
	 * requests the contacts, which makes the enum request the first step of every reload from
	 * onResume.
	 */
	private void RegisterListener_TipKontaktaEnum(){
		
		asc.getWebService().setOnEnumListener(new WebService.OnEnumListener() {
			
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnSuccess(DSOResult_Enumerator odg) {
				linlaHeaderProgress.setVisibility(View.GONE);
				
				// The enumeration goes to the host only when the result has no errors, yet the
				// contact load below still runs.
				if (!odg.HasErrors){
					mListener.OnFragment_PPKontakti_ListEvents_OnTipKontaktaEnumRetrieved(odg.Enumeratorji);					
				}
				
				// contact types are loaded, now load the contacts themselves
				UnRegisterListener_TipKontaktaEnum();
				
				RegisterListener();
				
				try{
					getDataFromWS();
				}catch(Exception e){
					e.printStackTrace();
				}
				
				
				
			}
			
			
			@Override
			public void OnError(int statusCode,String error) {
				// Same follow-up as on success, so a failed enum request does not block the
				// contact list.
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(error);
				
				UnRegisterListener_TipKontaktaEnum();
				RegisterListener();
				
				try {
					
					getDataFromWS();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
			
		});
	}
	
	
	/**
	 * A null result is ignored, and an error result only shows its message, so in both cases the
	 * list keeps its previous contents.
	 */
	private void ShowData(DSOResult_PPKontakt result) {
		
		if (result != null){
			
			if (result.HasErrors){
				showToastMessage(result.ErrorMessage);
			}else{
				mResult = result;
				 
				 mList_Usable.clear();
				 mList_Usable.addAll(mResult.PPKontakt);
				 
				 // Count label, e.g. 3 contacts give "3".
				 mItems_txt.setText(Integer.toString(mList_Usable.size()));
					
					mAdapter = new AdapterAnalys_KK_SeznamKupcev(this.getActivity(), mList_Usable);
					setListAdapter(mAdapter);
				 
			}
			
		}
		
		
	}
	
	private void getDataFromWS_TipKontaktaEnum(){
		asc.getWebService().getEnum_PPKontakt_TipKontakta();
        
	}	
	

	private void getDataFromWS(){
		
			asc.getWebService().get_PPKontakti(mPPId);
        
	}	
	
	/**
	 * asc can still be null if the view is torn down before onActivityCreated has run.
	 */
	private void UnRegisterListener() {
		if(asc != null){
			asc.webService.setOnPPKontaktiListener(null);
		}
	}
	
	private void UnRegisterListener_TipKontaktaEnum() {
		if(asc != null){
			asc.webService.setOnEnumListener(null);
		}
	}
	
	
	
	@Override
    public void onResume() {
        super.onResume();
        
        // The listener is registered before the request is made so the response reaches this
        // fragment.
        RegisterListener_TipKontaktaEnum();
        
        try {
        	
            getDataFromWS_TipKontaktaEnum();
           
           mTotal_lbl.setText(mPPNaziv);
        } catch (Exception e) {
           e.printStackTrace();
        }
       
        
     }

     /**
      * Both listeners are cleared, so responses arriving after state is saved are not delivered to
      * this fragment.
      */
     @Override
     public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        
        UnRegisterListener();
        
        UnRegisterListener_TipKontaktaEnum();
     }
	
	

	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
		UnRegisterListener();
	}
	
	
	/**
	 * Any exception while building or showing the toast is caught and printed, so it never
	 * propagates into the web service callbacks.
	 */
	private void showToastMessage(String message) {
		try {

			Toast.makeText(this.getActivity(), message, Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	
	}
	
	
}
