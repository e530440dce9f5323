/*
 * Read-only detail view of one contact, with tap actions that open a mail app, open the dialer, or
 * hand the contact back to the host for editing. The host passes the contact and the contact-type
 * enumeration in through setters. onCreateView binds all widgets into one holder,
 * onActivityCreated sets translated labels, and onResume copies the contact onto the screen. The
 * type code stored on the contact is shown as the name of the matching enumeration item when one
 * matches.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOEnumerator;
import si.Cynerio.IQube.Data.DSOPPKontakt;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;

public class Fragment_PPKontakti_View extends Fragment {

	/**
	 * Implemented by the host activity and checked by the cast in onAttach.
	 */
	public interface onFragment_PPKontakti_ViewListener {
		public void onFragment_PPKontakti_View_EditContact(DSOPPKontakt oKontakt);
	}
	
	
	/**
	 * Holder for the widgets found in onCreateView; its fields are null until then, so
	 * onActivityCreated and ToScreen depend on onCreateView having run first.
	 */
	private class cPPKontakti_EditFields{
		TextView meEmail; 
		TextView mePriimek;
		TextView meIme;
		TextView meFormalniNazivSpredaj;
		TextView meFormalniNazivZadaj;
		TextView meFunkcija;
		TextView meTelefon;
		TextView meTelefonMobilni;
		TextView meSPTipKontakta;
		CynerioTextView mlblJeAktiven;
		TextView mlblEmail;
		TextView mlblFunkcija;
		TextView mlblMobilni;
		TextView mlblTelefon;
		TextView mlblTipKontakta;
		
		ImageView imgJeAktiven;
		ImageView imgEdit;
		
		LinearLayout linlaEmail;
		LinearLayout linlaPhone;
		LinearLayout linlaMobile;
		
		
	}
	
	private ApplicationSingletonClass asc;
	
	/**
	 * Null until setPPKontakt is called; ToScreen and the click handlers read it without a check,
	 * and onResume catches what ToScreen throws.
	 */
	private DSOPPKontakt mContact = null;
	private onFragment_PPKontakti_ViewListener mListener = null;
	private ArrayList<DSOEnumerator> mEnum_TipKontakta = new ArrayList<DSOEnumerator>();
	
	private cPPKontakti_EditFields mEditFields = new cPPKontakti_EditFields();
	
	
	public void setPPKontakt(DSOPPKontakt PPKontakt){
		mContact = PPKontakt;
	}
	
	/**
	 * Clears before adding, so a second call replaces the items instead of appending to them.
	 */
	public void setEnum_TipKontakta(ArrayList<DSOEnumerator> mEnum){
		mEnum_TipKontakta.clear();
		
		mEnum_TipKontakta.addAll(mEnum);
	}
	
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        if(asc == null){
          	 asc = ((CynerioApplication)this.getActivity().getApplicationContext()).getSingletonClass();
        }
        
        // Labels are set here and not in onCreateView because asc is only obtained just above.
        mEditFields.mlblMobilni.setText(asc.getTranslatableText().getTranslatedText("Mobilni"));
        mEditFields.mlblTelefon.setText(asc.getTranslatableText().getTranslatedText("Telefon"));;
        mEditFields.mlblFunkcija.setText(asc.getTranslatableText().getTranslatedText("Funkcija"));;
        mEditFields.mlblTipKontakta.setText(asc.getTranslatableText().getTranslatedText("Področje"));
        mEditFields.mlblJeAktiven.setText(asc.getTranslatableText().getTranslatedText("Je aktiven"));
        
        
    }
	
	public DSOPPKontakt getCurrentKontakt(){
		
		return mContact;
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			mListener = (onFragment_PPKontakti_ViewListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement onFragment_PPKontakti_ViewListener");
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_editkontakt_viewstate, container, false);
		
		mEditFields.meEmail = (TextView)view.findViewById(R.id.editKontakt_Email);
		mEditFields.meFormalniNazivSpredaj = (TextView)view.findViewById(R.id.editKontakt_FormalniNazivSpredaj);
		mEditFields.meFormalniNazivZadaj = (TextView)view.findViewById(R.id.editKontakt_FormalniNazivZadaj); 
		mEditFields.mePriimek = (TextView)view.findViewById(R.id.editKontakt_Priimek); 
		mEditFields.meIme = (TextView)view.findViewById(R.id.editKontakt_Ime); 
		mEditFields.meFunkcija = (TextView)view.findViewById(R.id.editKontakt_Funkcija); 
		mEditFields.meTelefon = (TextView)view.findViewById(R.id.editKontakt_Telefon); 
		mEditFields.meTelefonMobilni = (TextView)view.findViewById(R.id.editKontakt_MobilniTelefon); 
		mEditFields.meSPTipKontakta = (TextView)view.findViewById(R.id.txtKontakt_Podrocje);
		
		mEditFields.mlblEmail = (TextView)view.findViewById(R.id.lblKontakt_Email); 
		mEditFields.mlblFunkcija= (TextView)view.findViewById(R.id.lblKontakt_Funkcija); 
		mEditFields.mlblMobilni= (TextView)view.findViewById(R.id.lblKontakt_MobilniTelefon);
		mEditFields.mlblTelefon = (TextView)view.findViewById(R.id.lblKontakt_Telefon);
		mEditFields.mlblTipKontakta = (TextView)view.findViewById(R.id.lblKontakt_Podrocje); 
		mEditFields.mlblJeAktiven = (CynerioTextView)view.findViewById(R.id.lblKontakt_JeAktiven);
		
		// The edit button uses the imgAdd id in this layout.
		mEditFields.imgEdit = (ImageView)view.findViewById(R.id.imgAdd); 
  		mEditFields.imgJeAktiven = (ImageView)view.findViewById(R.id.selector_image); 
  		
  		mEditFields.linlaEmail = (LinearLayout)view.findViewById(R.id.linlaKontakt_Email); 
  		mEditFields.linlaMobile = (LinearLayout)view.findViewById(R.id.linlaKontakt_MobilniTelefon); 
  		mEditFields.linlaPhone = (LinearLayout)view.findViewById(R.id.linlaKontakt_Telefon); 
  		
  		
  		// Tapping anywhere on the whole row of a field starts its action.
  		mEditFields.linlaMobile.setOnClickListener(oclPhone_Mobi);
  		mEditFields.linlaPhone.setOnClickListener(oclPhone);
  		mEditFields.linlaEmail.setOnClickListener(oclEmail);
  		
		mEditFields.imgEdit.setOnClickListener(oclEdit);
		
		return view;
	}	
	
	private View.OnClickListener oclEdit = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mListener.onFragment_PPKontakti_View_EditContact(mContact);
			
		}
	};
	
	
private View.OnClickListener oclEmail = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The message/rfc822 type targets mail apps; EXTRA_EMAIL takes an array of recipients,
			// here only the contact's address.
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	        emailIntent.setType("message/rfc822");
	        
	        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mContact.Email});
	        
	        try {
	            startActivity(emailIntent);
	        } catch (ActivityNotFoundException ex) {
	        	showToastMessage(asc.getTranslatableText().getTranslatedText("Na napravi ni epoštnega odjemalca"));
	        }
			
		}
};

private View.OnClickListener oclPhone = new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
	  // Dials only when asc reports phone support; ACTION_DIAL opens the dialer with the number
	  // filled in and does not place the call, e.g. Telefon "012345" becomes "tel:012345".
	  if (asc.isPhoneAvailable()){
		  
		    String data = "tel:" + mContact.Telefon;
		    Intent phone = new Intent (Intent.ACTION_DIAL); 
		    phone.setData(Uri.parse(data));
		    try {
		        startActivity(phone);
		    } catch (ActivityNotFoundException ex) {
		    	// no dialer on the device, nothing to do
		    }	  
	  }
		
	}
};

/**
 * Same as oclPhone but uses the mobile number in GSM.
 */
private View.OnClickListener oclPhone_Mobi = new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
	  if (asc.isPhoneAvailable()){
		  
		    String data = "tel:" + mContact.GSM;
		    Intent phone = new Intent (Intent.ACTION_DIAL); 
		    phone.setData(Uri.parse(data));
		    try {
		        startActivity(phone);
		    } catch (ActivityNotFoundException ex) {
		    	// no dialer on the device, nothing to do
		    }	  
	  }
		
	}
};
	
	

	/**
	 * Every field gets its raw value first; the type field shows the stored code until an
	 * enumeration ID matches it ignoring case, e.g. code "k" matches ID "K" and that item's Naziv
	 * is shown. The loop does not stop, so the last match wins.
	 */
	private void ToScreen() {
		mEditFields.meEmail.setText(mContact.Email);
 		mEditFields.meFunkcija.setText(mContact.NazivFunkcije);
 		mEditFields.meTelefonMobilni.setText(mContact.GSM);
 		mEditFields.meTelefon.setText(mContact.Telefon);
 		mEditFields.meFormalniNazivSpredaj.setText(mContact.FormalniNazivSpredaj);
 		mEditFields.meFormalniNazivZadaj.setText(mContact.FormalniNazivZadaj);
 		mEditFields.meIme.setText(mContact.Ime);
 		mEditFields.mePriimek.setText(mContact.Priimek);
 		mEditFields.meSPTipKontakta.setText(mContact.TipKontakta);

 		if (mEnum_TipKontakta != null){
 		
	 		for (DSOEnumerator enum_item : mEnum_TipKontakta){
	 			if (enum_item.ID.equalsIgnoreCase(mContact.TipKontakta)){
	 				mEditFields.meSPTipKontakta.setText(enum_item.Naziv);
	 			}
	 		}
 		}
       
 		ToScreen_JeAktiven();
 		
	}
	
	/**
	 * A check-mark image for an active contact, the off selector image otherwise.
	 */
	private void ToScreen_JeAktiven() {
		if (mContact.JeAktiven){
 			mEditFields.imgJeAktiven.setImageResource(R.drawable.image_main_tablecell_annotation_check);
 		}else {
 			mEditFields.imgJeAktiven.setImageResource(R.drawable.imageselector_off);
 		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Exceptions from ToScreen, e.g. when no contact has been set, are printed and the screen
		// stays as it was.
		try {
			ToScreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	
	
	
	/**
	 * Any exception while showing the toast is caught and printed instead of reaching the click
	 * handler.
	 */
	private void showToastMessage(String message) {
		try {

			Toast.makeText(this.getActivity(), message, Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	
	}
	
	
	
}
