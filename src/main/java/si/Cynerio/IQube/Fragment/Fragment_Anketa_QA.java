/*
 * Shows one survey question in a dialog fragment and records the user's answer in a shared result
 * object. setData binds the survey, the question and the result, and finds or creates the answer
 * entry for that question. ShowData runs on resume, and after setData once the fragment is
 * initialized; it shows the panel for answer type code "1" to "4" and fills it from the stored
 * answer. Click and seek-bar listeners write into that answer, and confirming checks mandatory
 * questions before adding the answer to the result's list and notifying the host activity.
 * PosljiAnketoNaWS submits the whole result through the bus, with a progress panel and toasts, and
 * detaches its listener when the call ends.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketa;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaRezultat;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaRezultatOdgovor;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaVprasanje;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaVprasanjeNaborVrednosti;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.WSIQ.BusWSIQ;

public class Fragment_Anketa_QA extends DialogFragment {
	
	/**
	 * The host activity must implement this; onAttach casts to it. Odgovor fires after an answer
	 * is confirmed or skipped, Odgovor_onDismiss only when the fragment was shown as a dialog, and
	 * AnketaSend only after a submission whose result has no errors.
	 */
	public interface onFragment_Anketa_QA_Events{
		void onFragment_Anketa_QA_Events_Odgovor();
		void onFragment_Anketa_QA_Events_Odgovor_onDismiss();
		void onFragment_Anketa_QA_Events_AnketaSend();
	}
	/**
	 * Becomes true after the first onResume, so a setData call before that leaves the display to
	 * onResume instead of touching views.
	 */
	private boolean mInit=false;
	/**
	 * Set only in onCreateDialog, so use as an embedded fragment keeps it false and onDismiss
	 * stays silent.
	 */
	private boolean mShownAsDialog=false;
	private cAnketa mAnketa;
	private cAnketaVprasanje mVprasanje=null;
	private cAnketaRezultat mRezultat=null;
	/**
	 * Answer entry for mVprasanje, either taken from mRezultat.Odgovor or newly created and not
	 * yet in that list until it is confirmed or skipped.
	 */
	private cAnketaRezultatOdgovor mOdgovor=null;
	 
	private TextView txtAnketaTitle,txtQuestion;
	private LinearLayout linlaA_YesNo;
	private LinearLayout linlaA_YesNo_Yes,linlaA_YesNo_No;
	private LinearLayout linlaA_Score;
	private LinearLayout linlaA_Nabor;
	private LinearLayout linlaA_Nabor_Vsebina;
	private LinearLayout linlaA_Text;
	private LinearLayout linlaB_Skip, linlaB_Confirm;
	private EditText txtA_Odgovor;
	private SeekBar sbScore;
	private TextView txtScore_Value;
	private onFragment_Anketa_QA_Events mListener;
	LinearLayout linlaHeaderProgress;
	private ApplicationSingletonClass asc;
	private BusWSIQ oBus;
	private LayoutInflater mInflater;
	private TextView txtC_Preskoci,txtC_Potrdi;
	private TextView txtQuestionNavodilo;
	
	
	/**
	 * Holders for the value-set rows, rebuilt by each ShowData for type "3" and read by the row
	 * click listener to clear the previous selection.
	 */
	private ArrayList<crowholderNaborVrednosti> mNaborVrednosti = new ArrayList<crowholderNaborVrednosti>();


    /**
     * mRezultat must be non-null. A new answer entry is not added to the result here, so closing
     * without confirming or skipping leaves the result's list unchanged.
     */
    public void setData(cAnketa mAnketa, cAnketaVprasanje Vprasanje, cAnketaRezultat mRezultat) {
         
        this.mAnketa=mAnketa;
        this.mVprasanje=Vprasanje;
        this.mRezultat = mRezultat;
        this.mOdgovor = null;
         
        // An empty list stands in for null so the later contains and add calls work.
        if (this.mRezultat.Odgovor==null)
        {
            this.mRezultat.Odgovor = new  ArrayList<cAnketaRezultatOdgovor>();
        }

		// The first entry with a matching question ID is reused, keeping earlier answers when a
		// question is shown again.
		for (cAnketaRezultatOdgovor O : this.mRezultat.Odgovor) {
	        if (O.VprasanjeID == Vprasanje.VprasanjeID) {
	            this.mOdgovor = O;
	            break;
	        }
	    }
         
        if (this.mOdgovor==null) {
	        this.mOdgovor = new cAnketaRezultatOdgovor();
	        this.mOdgovor.VprasanjeID=Vprasanje.VprasanjeID;
	        this.mOdgovor.AnketaID = Vprasanje.AnketaID;
        }


        Log.d("setData", "setData");
        // Before the first onResume, ShowData is left to onResume.
        if (mInit)
        {
            ShowData() ;
        }
    }

	/**
	 * The bus is created lazily with the activity, and the listener is registered before
	 * Anketa_Oddaj so its start and result callbacks reach this fragment.
	 */
	public void PosljiAnketoNaWS() {
        if (this.oBus==null) this.oBus = new BusWSIQ(getActivity());
        RegisterListener_save();
        oBus.Anketa_Oddaj(this.mRezultat);
	}
	public Fragment_Anketa_QA() {

	}

	/**
	 * For text questions the typed text is otherwise stored only on Confirm, so this keeps
	 * unconfirmed text. It needs views created and a question set whenever an answer is set.
	 */
	public void SaveToObjectOnDestroy() {
        if (this.mOdgovor==null) return;
		if (this.mVprasanje.TipOdgovora.equalsIgnoreCase("4")) 
		{
            this.mOdgovor.Odgovor_Tekst = txtA_Odgovor.getText().toString();
        }
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    Dialog dialog = super.onCreateDialog(savedInstanceState);
	    // request a window without the title
	    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // onCreateDialog runs only when the fragment is shown as a dialog, which is what this flag
        // records.
        mShownAsDialog=true;
	    return dialog;
	}
 
	@Override
	public void onDismiss(DialogInterface dialog) {
	    super.onDismiss(dialog);
	    if (mShownAsDialog) {
	    	mListener.onFragment_Anketa_QA_Events_Odgovor_onDismiss();
	    }
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Whichever of this and onCreateView runs first fetches the singleton.
		if (asc==null) {
	        CynerioApplication mya = ((CynerioApplication)getActivity().getApplicationContext());
	        asc = mya.getSingletonClass();
		}
	}

	public void RefreshData(){
		ShowData();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (onFragment_Anketa_QA_Events) activity;
		} catch (ClassCastException e) {
			// A host that does not implement the interface fails at once with a message naming it.
			throw new ClassCastException(activity.toString()
					+ " must implement onFragment_Anketa_QA_Events");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (asc==null) {
	        CynerioApplication mya = ((CynerioApplication)getActivity().getApplicationContext());
	        asc = mya.getSingletonClass();
		}
		this.mInflater=inflater;
		
		View viewRoot = inflater.inflate(R.layout.view_anketa_qa, container, false);
		linlaHeaderProgress=(LinearLayout)viewRoot.findViewById(R.id.linlaHeaderProgress);
		txtAnketaTitle = (TextView)viewRoot.findViewById(R.id.txtAnketaOznaka);
		txtQuestion = (TextView)viewRoot.findViewById(R.id.txtQuestion);
		
		//Answers
		 // Vprasanje z odgovorom DA/NE
		linlaA_YesNo= (LinearLayout)viewRoot.findViewById(R.id.linlaAnswer_YESNO);
		linlaA_YesNo_Yes=(LinearLayout)viewRoot.findViewById(R.id.linlaYES);
		linlaA_YesNo_No=(LinearLayout)viewRoot.findViewById(R.id.linlaNO);
		 // Vprasanje z naborom vrednosti
		linlaA_Nabor = (LinearLayout)viewRoot.findViewById(R.id.linlaAnswer_MULTIANSWERS);
		linlaA_Nabor_Vsebina=(LinearLayout)viewRoot.findViewById(R.id.linlaMULTIANSWERS_Content);
		 // Vprasanje z tekstom
		linlaA_Text = (LinearLayout)viewRoot.findViewById(R.id.linlaAnswer_TEXT);
		txtA_Odgovor = (EditText)viewRoot.findViewById(R.id.editAnswerText);
		// Vprasanje Z ocena
		linlaA_Score = (LinearLayout)viewRoot.findViewById(R.id.linlaAnswer_SCORE);
		sbScore = (SeekBar)viewRoot.findViewById(R.id.seekBar);
		txtScore_Value = (TextView)viewRoot.findViewById(R.id.lblScore_Value);
		 
		linlaA_YesNo= (LinearLayout)viewRoot.findViewById(R.id.linlaAnswer_YESNO);
		linlaB_Skip=(LinearLayout)viewRoot.findViewById(R.id.linlaPreskociVprasanje);
		linlaB_Confirm=(LinearLayout)viewRoot.findViewById(R.id.linlaPotrdi);
		txtC_Preskoci=(TextView)viewRoot.findViewById(R.id.lblButtonPreskociVprasanje);
		txtC_Potrdi=(TextView)viewRoot.findViewById(R.id.lblButtonPotrdi);
		
		// Progress 0 to 9 maps to scores 1 to 10 through the change listener; progress 4 gives
		// score 5.
		sbScore.setMax(9);
		sbScore.setOnSeekBarChangeListener(msbChanged);
		linlaA_YesNo_No.setOnClickListener(oclA_YesNo_No);
		linlaA_YesNo_Yes.setOnClickListener(oclA_YesNo_Yes);
		linlaB_Confirm.setOnClickListener(oclB_Confirm);
		linlaB_Skip.setOnClickListener(oclB_Skip);
		
		return viewRoot;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Views exist by now, so the data is shown before mInit allows setData to show it
		// directly.
		ShowData();
		Log.d("OnResume", "OnResume");
        mInit=true;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	private void ShowData(){
		 
		// Nothing is shown until setData has supplied both a question and an answer.
		if (mVprasanje==null) return;
	    if (mOdgovor==null) return;

	    this.txtAnketaTitle.setText(this.mAnketa.Oznaka);
        this.txtQuestion.setText(this.mVprasanje.Tekst);
        if (this.mVprasanje.JeObvezen) {
            // INVISIBLE rather than GONE keeps the space of the skip button in the layout.
            this.linlaB_Skip.setVisibility(View.INVISIBLE);
        }
        else {
	        this.linlaB_Skip.setVisibility(View.VISIBLE);
        }
        
        // Yes/no hides Confirm because each of its two buttons confirms directly. A type code
        // other than "1" to "4" changes no answer panel, so panels keep their earlier visibility.
        if (this.mVprasanje.TipOdgovora.equalsIgnoreCase("1"))// DA / NE
        {
	        this.linlaA_YesNo.setVisibility(View.VISIBLE);
	        this.linlaB_Confirm.setVisibility(View.INVISIBLE);
	        this.linlaA_Nabor.setVisibility(View.GONE);
	        this.linlaA_Text.setVisibility(View.GONE);
	        this.linlaA_Score.setVisibility(View.GONE);
        }
        else if (this.mVprasanje.TipOdgovora.equalsIgnoreCase("2")){ // Ocena
            this.linlaA_Score.setVisibility(View.VISIBLE);
            this.linlaB_Confirm.setVisibility(View.VISIBLE);
	        this.linlaA_Nabor.setVisibility(View.GONE);
	        this.linlaA_Text.setVisibility(View.GONE);
	        this.linlaA_YesNo.setVisibility(View.GONE);

            // A stored score of 7 sets progress 6 and the label "7".
            if (mOdgovor.Odgovor_Ocena>0) {
                this.sbScore.setProgress(mOdgovor.Odgovor_Ocena-1);
                this.txtScore_Value.setText(Integer.toString(mOdgovor.Odgovor_Ocena));
            }
            else
            {
                // Progress 0 leaves the score at 0 unless the change listener runs. If it runs, it
                // writes score 1, so the score and its label are set back to none and a mandatory
                // score question still needs user action.
                this.sbScore.setProgress(0);
                mOdgovor.Odgovor_Ocena=0;
                this.txtScore_Value.setText("");
            }
        }
        else if (this.mVprasanje.TipOdgovora.equalsIgnoreCase("3")) // Nabor vrednosti
        {
	        this.linlaA_Nabor.setVisibility(View.VISIBLE);
	        // Rows are rebuilt on each call so values from a previous question are not kept.
	        this.linlaA_Nabor_Vsebina.removeAllViews();
	        this.mNaborVrednosti.clear();
	         
	        for (cAnketaVprasanjeNaborVrednosti oV : this.mVprasanje.NaborVrednosti) {
	            View v = this.mInflater.inflate(R.layout.row_anketa_naborvrednosti, null);
	            crowholderNaborVrednosti holder = new crowholderNaborVrednosti();
	            
	            holder.linlaSelected=(LinearLayout)v.findViewById(R.id.linlalImageSelect);
	            holder.txtVrednost=(TextView)v.findViewById(R.id.txtAnketa_NaborVrednosti_Vrednost);
	            
	            holder.linlaSelected.setVisibility(View.INVISIBLE);
	            holder.txtVrednost.setText(oV.Vrednost);
	            holder.Vrednost = oV.Vrednost;
	            v.setTag(holder);
	            v.setOnClickListener(oclN_ValueSelected);
	             
	            // The stored value is matched case-insensitively to mark the row chosen earlier.
	            if ((this.mOdgovor.Odgovor_Vrednost!=null) && (this.mOdgovor.Odgovor_Vrednost.equalsIgnoreCase(oV.Vrednost))) {
	            
	                holder.linlaSelected.setVisibility(View.VISIBLE);
	            } 
	            
	            this.mNaborVrednosti.add(holder);
	            this.linlaA_Nabor_Vsebina.addView(v);
	        }
	         
            this.linlaB_Confirm.setVisibility(View.VISIBLE);
	        this.linlaA_YesNo.setVisibility(View.GONE);
            this.linlaA_Text.setVisibility(View.GONE);
	        this.linlaA_Score.setVisibility(View.GONE);
        }
        else if (this.mVprasanje.TipOdgovora.equalsIgnoreCase("4")) {
        	// Clearing first keeps text from a previous question from showing when this answer has
        	// none.
        	this.txtA_Odgovor.setText("");
        	if (this.mOdgovor.Odgovor_Tekst!=null){
        		this.txtA_Odgovor.setText(this.mOdgovor.Odgovor_Tekst);
        	}
	        this.linlaA_Text.setVisibility(View.VISIBLE);
            this.linlaB_Confirm.setVisibility(View.VISIBLE);
	        this.linlaA_Nabor.setVisibility(View.GONE);
	        this.linlaA_YesNo.setVisibility(View.GONE);
	        this.linlaA_Score.setVisibility(View.GONE);
        }
	}
	
	private void showToastMessage(String strMsg) {
	    try {
	        // Failures here, such as a call with no activity attached, are caught and printed.
	        Toast.makeText(getActivity(),strMsg,Toast.LENGTH_LONG).show();
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    }
	}
		
	/**
	 * Single selection: every marker is hidden, then the clicked one is shown. The value is stored
	 * and the skip flag cleared, but the listener is not notified until Confirm.
	 */
	private OnClickListener oclN_ValueSelected = new OnClickListener(){
	    @Override
	    public void onClick(View v) {
	        if (mOdgovor==null) return;
	        crowholderNaborVrednosti tag = (crowholderNaborVrednosti)v.getTag();
	         
	        if (tag!=null) {
	            for (crowholderNaborVrednosti mNaborVrednost : mNaborVrednosti) {
	                mNaborVrednost.linlaSelected.setVisibility(View.INVISIBLE);
	            }

            	tag.linlaSelected.setVisibility(View.VISIBLE);

	            mOdgovor.Odgovor_Vrednost=tag.Vrednost;
	            mOdgovor.JeBrezOdgovora=false;
            }
        }
		
	};
	
	private OnClickListener oclB_Confirm = new OnClickListener(){
	    @Override
	    public void onClick(View v) {
	        if (mOdgovor==null) return;

	        // Text answers are read from the field only here and in SaveToObjectOnDestroy, not as
	        // the user types.
	        if (mVprasanje.TipOdgovora.equalsIgnoreCase("4")) {
	            mOdgovor.Odgovor_Tekst=txtA_Odgovor.getText().toString();
            }

	        loc_PotrdiOdgovor();
        }
		
	};
	
	private OnClickListener oclB_Skip=new OnClickListener(){
	    @Override
	    public void onClick(View v) {
	        if (mOdgovor==null) return;
	        // Mandatory questions cannot be skipped even if this handler is reached. The skipped
	        // entry keeps any earlier answer values and is added to the list only once.
	        if (mVprasanje.JeObvezen) return;
	        mOdgovor.JeBrezOdgovora=true;
            if (!mRezultat.Odgovor.contains(mOdgovor))
            {
            	mRezultat.Odgovor.add(mOdgovor);
            }
            mListener.onFragment_Anketa_QA_Events_Odgovor();
        }
	
	};
	
	private OnClickListener oclA_YesNo_Yes = new OnClickListener(){
	    @Override
	    public void onClick(View v) {
	        if (mOdgovor==null) return;
	        // Choosing yes or no confirms at once; a yes/no question never fails the mandatory
	        // check.
	        mOdgovor.Odgovor_DaNe=true;
	        loc_PotrdiOdgovor();
        }
	};
	
	private OnClickListener oclA_YesNo_No = new OnClickListener(){
	    @Override
	    public void onClick(View v) {
	    	if (mOdgovor==null) return;
	         mOdgovor.Odgovor_DaNe=false;
	        loc_PotrdiOdgovor();
        }
	     
	};
	private void loc_PotrdiOdgovor() {
	     // The error holds only for mandatory questions: type "4" with null or blank text after
	     // trimming, type "3" with null or blank value, type "2" with score below 1; any other
	     // type passes. An untouched mandatory score question has score 0, so it shows the toast
	     // and the answer is not added.
	     boolean napaka = mVprasanje.JeObvezen &&
	    		 ((mVprasanje.TipOdgovora.equalsIgnoreCase("4")) ? 
		        		 (mOdgovor.Odgovor_Tekst==null || (mOdgovor.Odgovor_Tekst.trim().equalsIgnoreCase("")))
		        		 :  (mVprasanje.TipOdgovora.equalsIgnoreCase("3") ? 
		        				 (mOdgovor.Odgovor_Vrednost==null || (mOdgovor.Odgovor_Vrednost.trim().equalsIgnoreCase(""))) : 
		        					 (mVprasanje.TipOdgovora.equalsIgnoreCase("2") ? mOdgovor.Odgovor_Ocena<1 : false))); 
	 
        if (napaka) {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Obvezen odgovor"));
            return;
        }
	     
	        // Confirming clears a skip flag left by an earlier skip of the same question.
	        mOdgovor.JeBrezOdgovora=false;
	        if (!mRezultat.Odgovor.contains(mOdgovor)) {
	            mRezultat.Odgovor.add(mOdgovor);
	        }
	         
        mListener.onFragment_Anketa_QA_Events_Odgovor();
	}
	
	private SeekBar.OnSeekBarChangeListener msbChanged= new SeekBar.OnSeekBarChangeListener() {  
	       @Override  
	       public void onStopTrackingTouch(SeekBar seekBar) {  
	    	   
	       }  
	 
	       @Override  
	       public void onStartTrackingTouch(SeekBar seekBar) {  
	    	   
	       }  
	 
	       @Override  
	       public void onProgressChanged(SeekBar seekBar, int progress,  
	                                                                       boolean fromUser) {  
	           if (mOdgovor==null) return;
	           // Progress starts at 0, so the offset stores scores from 1; 0 stays for no score.
	           mOdgovor.Odgovor_Ocena = progress+1;
	           txtScore_Value.setText(Integer.toString(mOdgovor.Odgovor_Ocena));
	       }  
	};

	// --------------------------------------- Nabor vrednosti
	private class crowholderNaborVrednosti{
	    /**
	     * Selection marker of the row, shown only for the chosen value.
	     */
	    public LinearLayout linlaSelected;
	    public TextView txtVrednost;
	    /**
	     * Value copied into the answer when the row is clicked.
	     */
	    public String Vrednost;
	}
	
	private void RegisterListener_save() {
	     
	     // OnStart shows the progress panel. OnSuccess hides it; a null result shows no toast, a
	     // result with errors shows its message, and only a result without errors notifies
	     // AnketaSend. The listener is removed in every case.
	     oBus.setOnUpdateGeneralListener(new WebService.OnUpdateGeneralListener() {
			
			@Override
			public void OnSuccess(DSOResult_Update oResult) {
				linlaHeaderProgress.setVisibility(View.GONE);
				if (oResult!=null) {
	                if (oResult.HasErrors) {
						showToastMessage(oResult.ErrorMessage);
	                } else {
						showToastMessage(asc.getTranslatableText().getTranslatedText("Anketa poslana"));
	                	mListener.onFragment_Anketa_QA_Events_AnketaSend();
	                }
	            }
                UnRegisterListener_Save();
			}
			
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int iErrorType, String strMessage) {
				// On failure the panel is hidden, the message shown and the listener removed, so
				// no success callback follows.
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(strMessage);
				UnRegisterListener_Save();
			}
		});
	}

	/**
	 * Clearing the bus listener stops later bus callbacks from reaching this fragment; it does
	 * nothing before the bus exists.
	 */
	private void UnRegisterListener_Save() {
	     if (oBus!=null)
	     {
	          oBus.setOnUpdateGeneralListener(null);
	     }
	}
}
