/*
 * Edits a single contact record on screen and saves it to the server. The caller hands in the
 * record with setPPKontakt and, optionally, the category list with setEnum_TipKontakta.
 * onCreateView binds the widgets and onActivityCreated gives them translated texts. Each onResume
 * copies the record onto the screen through ToScreen, and ToBuffer copies the screen back into the
 * same object, so the caller's object holds the edits. Saving checks the required fields,
 * registers a handler on the shared web service, sends the record, and reports the result to the
 * host activity through the listener interface.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import si.Cynerio.IQube.Adapter.AdapterEnumerator;
import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOEnumerator;
import si.Cynerio.IQube.Data.DSOPPKontakt;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextFieldW;
import si.Cynerio.View.CynerioTextView;

public class Fragment_PPKontakti_Entry extends Fragment {
	
	/**
	 * Filled lazily in onActivityCreated from the application object. It supplies the translations
	 * and the web service, so ToScreen, the save path and the validation toasts all depend on
	 * onActivityCreated having run first.
	 */
	private ApplicationSingletonClass asc;
	
	//	Data
	private DSOPPKontakt mContact = null;
	/**
	 * Set in onAttach to the host activity, which receives the pick-from-contacts, saved and
	 * cancel events.
	 */
	private onFragment_PPKontakti_EntryListener mListener = null;
	/**
	 * Built on the first ToScreen and kept after that, so a view recreated later gets the same
	 * adapter instance and the same category list.
	 */
	private AdapterEnumerator mAdapter = null;
	/**
	 * Category choices shown in the spinner. They come from setEnum_TipKontakta or, if the list is
	 * still empty at ToScreen, from five built-in entries.
	 */
	private ArrayList<DSOEnumerator> mEnum_TipKontakta = new ArrayList<DSOEnumerator>();
	/**
	 * Holds the widget references. The fields stay null until onCreateView fills them, which is
	 * why ToBuffer checks each one for null.
	 */
	private cPPKontakti_EditFields mEditFields = new cPPKontakti_EditFields();
	//	Controls
	private LinearLayout linlaHeaderProgress;
	
	
	
	
	//	----------------------------------------------------------------------------------------------------------------------
	public interface onFragment_PPKontakti_EntryListener {
		/**
		 * Fired from the pick-from-contacts row. The picking itself happens in the activity, and
		 * any data it writes into the record shows up on the next ToScreen.
		 */
		public void onFragment_PPKontakti_Entry_PickFromContacts();
		/**
		 * Fired only after the server answers with a result that has no errors, and it passes the
		 * same object that this fragment edited.
		 */
		public void onFragment_PPKontakti_Entry_ContactSaved(DSOPPKontakt contact);
		/**
		 * Fired from the cancel row. The fragment neither reverts nor discards the edits already
		 * buffered into the record.
		 */
		public void onFragment_PPKontakti_Entry_Cancel();
	}
	/**
	 * Stores the reference, not a copy, so ToBuffer and the active toggle write into the caller's
	 * object. It must be set before onResume, because ToScreen dereferences the record and a null
	 * would throw, which onResume only prints.
	 */
	public void setPPKontakt(DSOPPKontakt contact) {
		mContact = contact;
	}
	/**
	 * Clears and refills the same list instance. An empty argument leaves the list empty, so
	 * ToScreen then falls back to the built-in categories.
	 */
	public void setEnum_TipKontakta(ArrayList<DSOEnumerator> enumtip) {
		mEnum_TipKontakta.clear();
		mEnum_TipKontakta.addAll(enumtip);
	}
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         
        // Resolved once and then reused on later calls, for example when the activity is
        // recreated.
        if (asc == null) {
			asc = ((CynerioApplication) this.getActivity().getApplicationContext()).getSingletonClass();
		}
        
        // Texts are set here and not in onCreateView, because the widget fields are only assigned
        // there and the translation source is only obtained just above.
        mEditFields.meIme.setHint(asc.getTranslatableText().getTranslatedText("Ime"));
        mEditFields.mePriimek.setHint(asc.getTranslatableText().getTranslatedText("Priimek"));
        mEditFields.mlblMobilni.setText(asc.getTranslatableText().getTranslatedText("Mobilni"));
        mEditFields.mlblTelefon.setText(asc.getTranslatableText().getTranslatedText("Telefon"));
        mEditFields.mlblFunkcija.setText(asc.getTranslatableText().getTranslatedText("Funkcija"));
        mEditFields.mlblTipKontakta.setText(asc.getTranslatableText().getTranslatedText("Področje"));
        mEditFields.mlblJeAktiven.setText(asc.getTranslatableText().getTranslatedText("Je aktiven"));
        // Both parts of the contacts caption are upper-cased after translation.
        mEditFields.mlblDodajIz.setText(asc.getTranslatableText().getTranslatedText("Dodaj iz").toUpperCase());
        mEditFields.mlblKontaktov.setText(asc.getTranslatableText().getTranslatedText("kontaktov").toUpperCase());
        mEditFields.mtxtCancel.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
        mEditFields.mtxtSave.setText(asc.getTranslatableText().getTranslatedText("Shrani"));
        
    }

	
	//	----------------------------------------------------------------------------------------------------------------------
	//	CheckSave()
	public boolean CheckSave() {
		// Stays false unless both checks pass. An exception, such as one from ToBuffer when no
		// record is set, lands in the empty catch and returns false.
		boolean isok = false;
		
		try {
			// Pulls the current input first so the checks see what is on screen. Here a
			// whitespace-only surname counts as filled, whereas the save button trims before
			// checking.
			ToBuffer();
			//	Korak 1: Preverim če je vnesen priimek
			if (mContact.Priimek == null || mContact.Priimek.equalsIgnoreCase("")) {
				showToastMessage(asc.getTranslatableText().getTranslatedText("Vnesite priimek."));
				return false;
			}
			//	Korak 2: Preverim če je vneseno ime
			if (mContact.Ime == null || mContact.Ime.equalsIgnoreCase("")) {
				showToastMessage(asc.getTranslatableText().getTranslatedText("Vnesite ime."));
				return false;
			}
			isok = true;
		} catch (Exception e) {
		}
		return isok;
	}
	
	
	//	----------------------------------------------------------------------------------------------------------------------
	//	getCurrentKontakt()
	public DSOPPKontakt getCurrentKontakt() {
		// Syncs the screen into the record before handing back the same object that setPPKontakt
		// supplied.
		ToBuffer();
		return mContact;
	}
	
	
	
	//	----------------------------------------------------------------------------------------------------------------------
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the listener interface. If it does not, the failed
			// cast is rethrown with a message naming the interface.
			mListener = (onFragment_PPKontakti_EntryListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onFragment_PPKontakti_EntryListener");
		}
	}
	
	
	//	----------------------------------------------------------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to the container, as a Fragment view requires. Every widget
		// lookup below depends on these IDs existing in this layout.
		View v = inflater.inflate(R.layout.view_editkontakt_editstate, container, false);
		linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);
		//	Init Controls
		mEditFields.meEmail = (CynerioTextFieldW) v.findViewById(R.id.editKontakt_Email);
		mEditFields.meFormalniNazivSpredaj = (CynerioTextFieldW) v.findViewById(R.id.editKontakt_FormalniNazivSpredaj);
		mEditFields.meFormalniNazivZadaj = (CynerioTextFieldW) v.findViewById(R.id.editKontakt_FormalniNazivZadaj);
		mEditFields.mePriimek = (CynerioTextFieldW) v.findViewById(R.id.editKontakt_Priimek);
		mEditFields.meIme = (CynerioTextFieldW) v.findViewById(R.id.editKontakt_Ime);
		mEditFields.meFunkcija = (CynerioTextFieldW) v.findViewById(R.id.editKontakt_Funkcija);
		mEditFields.meTelefon = (CynerioTextFieldW) v.findViewById(R.id.editKontakt_Telefon);
		// Both phone fields get the platform formatter, which reformats digits as they are typed.
		mEditFields.meTelefon.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		mEditFields.meTelefonMobilni = (CynerioTextFieldW) v.findViewById(R.id.editKontakt_MobilniTelefon);
		mEditFields.meTelefonMobilni.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		mEditFields.meSPTipKontakta = (Spinner) v.findViewById(R.id.txtSpinner_Podrocje);
		mEditFields.mlblEmail = (CynerioTextView) v.findViewById(R.id.lblKontakt_Email);
		mEditFields.mlblFunkcija = (CynerioTextView) v.findViewById(R.id.lblKontakt_Funkcija);
		mEditFields.mlblMobilni = (CynerioTextView) v.findViewById(R.id.lblKontakt_MobilniTelefon);
		mEditFields.mlblTelefon = (CynerioTextView) v.findViewById(R.id.lblKontakt_Telefon);
		mEditFields.mlblTipKontakta = (CynerioTextView) v.findViewById(R.id.lblKontakt_Podrocje);
		mEditFields.mlblJeAktiven = (CynerioTextView) v.findViewById(R.id.lblKontakt_JeAktiven);
		mEditFields.mlblDodajIz = (CynerioTextView) v.findViewById(R.id.lblKontakt_DodajIz);
		mEditFields.mtxtCancel = (CynerioTextView) v.findViewById(R.id.txtCancel);
		mEditFields.mtxtSave = (CynerioTextView) v.findViewById(R.id.txtSave);
		mEditFields.mlblKontaktov = (CynerioTextView) v.findViewById(R.id.lblKontakt_DodajIzKontaktov);
		
		mEditFields.linlaSave = (LinearLayout) v.findViewById(R.id.linlaSave);
		// Click handlers are wired here because the rows are only available once the view is
		// inflated.
		mEditFields.linlaSave.setOnClickListener(oclSave);
		mEditFields.linlaCancel = (LinearLayout) v.findViewById(R.id.linlaCancel);
		mEditFields.linlaCancel.setOnClickListener(oclCancel);
		mEditFields.linlaPickFromContacts = (LinearLayout) v.findViewById(R.id.linlaPickFromContacts);
		mEditFields.linlaPickFromContacts.setOnClickListener(oclImportFromContacts);
		
		mEditFields.linlaJeAktiven = (LinearLayout) v.findViewById(R.id.linlaKontakt_JeAktiven);
		mEditFields.imgJeAktiven = (ImageView) v.findViewById(R.id.selector_image);
		mEditFields.linlaJeAktiven.setOnClickListener(oclJeAktiven);
		
		return v;
	}
	
	
	//	----------------------------------------------------------------------------------------------------------------------
	
    private void ToScreen() {
    	// Overwrites every field from the record on each resume, so screen edits survive only if
    	// ToBuffer ran beforehand (see onSaveInstanceState).
    	mEditFields.meEmail.setText(mContact.Email);
    	mEditFields.meFunkcija.setText(mContact.NazivFunkcije);
    	mEditFields.meTelefonMobilni.setText(mContact.GSM);
    	mEditFields.meTelefon.setText(mContact.Telefon);
    	mEditFields.meFormalniNazivSpredaj.setText(mContact.FormalniNazivSpredaj);
    	mEditFields.meFormalniNazivZadaj.setText(mContact.FormalniNazivZadaj);
    	mEditFields.meIme.setText(mContact.Ime);
    	mEditFields.mePriimek.setText(mContact.Priimek);
    	ToScreen_JeAktiven();
    	
    	// The fallback fills the list only while it is empty. With it, positions 0 to 4 hold the
    	// IDs "9", "1", "2", "3" and "4", so an unselected spinner shows the "9" entry.
    	if (mEnum_TipKontakta.size() == 0) {
	    	DSOEnumerator e = new DSOEnumerator();
	    	e.ID = "9"; e.Naziv = asc.getTranslatableText().getTranslatedText("Nedoločen");
	    	mEnum_TipKontakta.add(e);
	    	
	    	e = new DSOEnumerator();
	    	e.ID = "1"; e.Naziv = asc.getTranslatableText().getTranslatedText("Finance");
	    	mEnum_TipKontakta.add(e);
	    	
	    	e = new DSOEnumerator();
	    	e.ID = "2"; e.Naziv = asc.getTranslatableText().getTranslatedText("Prodaja");
	    	mEnum_TipKontakta.add(e);
	    	
	    	e = new DSOEnumerator();
	    	e.ID = "3"; e.Naziv = asc.getTranslatableText().getTranslatedText("Nabava");
	    	mEnum_TipKontakta.add(e);
	    	
	    	e = new DSOEnumerator();
	    	e.ID = "4"; e.Naziv = asc.getTranslatableText().getTranslatedText("Vodstvo");
	    	mEnum_TipKontakta.add(e);
    	}
    	// The adapter is created once and attached to each newly created spinner. Otherwise
    	// ToScreen only reselects the item.
    	if (mAdapter == null) {
    		mAdapter = new AdapterEnumerator(getActivity(), mEnum_TipKontakta);
    	}
    	// Rebinds only when the spinner is new (after view recreation). Otherwise the existing
    	// binding is kept.
    	if (mEditFields.meSPTipKontakta.getAdapter() != mAdapter) {
    		mEditFields.meSPTipKontakta.setAdapter(mAdapter);
    	}
    	if (mAdapter != null) {
    		//	Select current item
    		if (mContact.TipKontakta != null) {
    			int pos = mAdapter.getPosition(mContact.TipKontakta);
    			mEditFields.meSPTipKontakta.setSelection(pos);
    		}
    	}
    }
	
	/**
	 * Shows the check image when the record's active flag is set and the off image otherwise.
	 * Called from ToScreen and from the toggle.
	 */
	private void ToScreen_JeAktiven() {
		if (mContact.JeAktiven) mEditFields.imgJeAktiven.setImageResource(R.drawable.image_main_tablecell_annotation_check);
		else mEditFields.imgJeAktiven.setImageResource(R.drawable.imageselector_off);
	}
    /**
     * Copies each bound field into the record. getText().toString() yields "" for an empty field,
     * never null. The active flag is not read here, because the toggle already writes it straight
     * into the record.
     */
    private void ToBuffer() {
    	if (mEditFields.meEmail != null) mContact.Email = mEditFields.meEmail.getText().toString();
    	if (mEditFields.meTelefonMobilni != null) mContact.GSM = mEditFields.meTelefonMobilni.getText().toString();
    	if (mEditFields.meTelefon != null) mContact.Telefon = mEditFields.meTelefon.getText().toString();
    	if (mEditFields.meFormalniNazivSpredaj != null) mContact.FormalniNazivSpredaj = mEditFields.meFormalniNazivSpredaj.getText().toString();
    	if (mEditFields.meFormalniNazivZadaj != null) mContact.FormalniNazivZadaj = mEditFields.meFormalniNazivZadaj.getText().toString();
    	if (mEditFields.meIme != null) mContact.Ime = mEditFields.meIme.getText().toString();
    	if (mEditFields.mePriimek != null) mContact.Priimek = mEditFields.mePriimek.getText().toString();
    	if (mEditFields.meFunkcija != null) mContact.NazivFunkcije = mEditFields.meFunkcija.getText().toString();
    	if (mEditFields.meSPTipKontakta != null) {
    		// The spinner position is turned back into an ID by the adapter; in the fallback list,
    		// position 0 gives "9". This relies on mAdapter having been created by ToScreen.
    		int selectedID = mEditFields.meSPTipKontakta.getSelectedItemPosition();
    		mContact.TipKontakta = mAdapter.getIDForPosition(selectedID);
    	}
    }
    

    
    
    //	----------------------------------------------------------------------------------------------------------------------
    //	saveData_PPKontakt()
    private void saveData_PPKontakt() {
    	// The handler is registered before the request is sent, so OnStart and the result reach
    	// this fragment.
    	RegisterListener_save();
    	asc.getWebService().setPPKontakt_Save(mContact);
    }

    
    
	//	----------------------------------------------------------------------------------------------------------------------
	//	Listener metode
	private void RegisterListener_save() {
		// The handler shows progress on start. On success or error it hides progress, then
		// unregisters itself so later updates on the shared service do not reach this screen.
		asc.getWebService().setOnUpdateGeneralListener(new WebService.OnUpdateGeneralListener() {
			@Override
			public void OnSuccess(DSOResult_Update savedContact) {
				//	Notifiers, status
				linlaHeaderProgress.setVisibility(View.GONE);
				// A null result only hides progress and unregisters. There is no toast and no
				// saved event.
				if (savedContact != null) {
					// Server-side errors are shown as a toast and the form stays open for
					// correction. Only a clean result notifies the activity.
					if (savedContact.HasErrors == true) {
						showToastMessage(savedContact.ErrorMessage);
					} else {
						//	Notify mListener, da je kontakt shranjen
						mListener.onFragment_PPKontakti_Entry_ContactSaved(mContact);
					}
				}
				
				//	Unregister
				UnRegisterListener_Save();
			}
			
			@Override
			public void OnStart() {
				//	Notifiers
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int ErrCode, String ErrorMessage) {
				//	Notifiers
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(ErrorMessage);
				
				//	Unregister
				UnRegisterListener_Save();
			}
		});
	}
	private void UnRegisterListener_Save() {
		// Clears the handler on the same web service. The null check covers calls made before asc
		// was resolved.
		if (asc != null) asc.webService.setOnUpdateGeneralListener(null);
	}
	

	//	----------------------------------------------------------------------------------------------------------------------
	
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Failures, such as no record having been set, are printed and leave the screen partly
			// filled.
			ToScreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Captures the screen into the record so the ToScreen in the next onResume shows the
		// user's edits instead of older values.
		ToBuffer();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters so that a reply arriving after the view is gone does not touch its progress
		// row.
		UnRegisterListener_Save();
	}
	
	private void showToastMessage(String message) {
		try {
			// getActivity() is null once the fragment is detached; makeText then throws, and the
			// catch only prints.
			Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//	----------------------------------------------------------------------------------------------------------------------
	private TextWatcher twPhone = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
	        
	    }
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	        
	    }
	    @Override
	    public void afterTextChanged(Editable s) {
	    	if (!s.toString().equalsIgnoreCase("")) {
	        
    		}
	    }
	};
	
	//	----------------------------------------------------------------------------------------------------------------------
	private OnClickListener oclJeAktiven = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Flips the flag directly on the record and refreshes the image. The change reaches
			// the server only through a later save.
			mContact.JeAktiven = !mContact.JeAktiven;
			ToScreen_JeAktiven();
		}
	};
	
	
	//	----------------------------------------------------------------------------------------------------------------------
	//	Import from contacts
	private OnClickListener oclImportFromContacts = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mListener.onFragment_PPKontakti_Entry_PickFromContacts();
		}
	};
	
	
	//	----------------------------------------------------------------------------------------------------------------------
	//	Buttons
	private OnClickListener oclCancel = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			mListener.onFragment_PPKontakti_Entry_Cancel();
		}
	};
	private OnClickListener oclSave = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			//	Kontakt vpišem v globalni bufer
			ToBuffer();
			//	Kontrola obeznih podatkov
			if (mContact.NazivFunkcije == null || mContact.NazivFunkcije.trim().equalsIgnoreCase("")) {
				showToastMessage(asc.getTranslatableText().getTranslatedText("Funkcija je obvezen podatek"));
				mEditFields.meFunkcija.requestFocus();
				return;
			}
			if (mContact.Ime == null || mContact.Ime.trim().equalsIgnoreCase("")) {
				showToastMessage(asc.getTranslatableText().getTranslatedText("Ime je obvezen podatek"));
				mEditFields.meIme.requestFocus();
				return;
			}
			if (mContact.Priimek == null || mContact.Priimek.trim().equalsIgnoreCase("")) {
				showToastMessage(asc.getTranslatableText().getTranslatedText("Priimek je obvezen podatek"));
				mEditFields.mePriimek.requestFocus();
				return;
			}
			
			//	Shranim kontakt na strežnik
			saveData_PPKontakt();
		}
	};
	
	
	private OnClickListener oclPhone = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ToBuffer();
			// Builds a dial URI from the buffered landline number. If no app can handle dialing,
			// the call is silently skipped.
			String url = "tel:" + mContact.Telefon;
		    Intent inte = new Intent(Intent.ACTION_DIAL);
		    inte.setData(Uri.parse(url));
		    try {
				startActivity(inte);
			} catch (ActivityNotFoundException e) {}
		}
	};
	
	//	----------------------------------------------------------------------------------------------------------------------
	private class cPPKontakti_EditFields {
		//	Edit fields
		public CynerioTextFieldW meEmail;
		public CynerioTextFieldW meFormalniNazivSpredaj;
		public CynerioTextFieldW meFormalniNazivZadaj;
		public CynerioTextFieldW mePriimek;
		public CynerioTextFieldW meIme;
		public CynerioTextFieldW meFunkcija;
		public CynerioTextFieldW meTelefon;
		public CynerioTextFieldW meTelefonMobilni;
		/**
		 * Spinner positions map to category IDs through mAdapter in ToScreen and ToBuffer.
		 */
		public Spinner meSPTipKontakta;
		/**
		 * Image that reflects the active flag and is switched by ToScreen_JeAktiven.
		 */
		public ImageView imgJeAktiven;
		//	Lbls
		public CynerioTextView mlblEmail;
		public CynerioTextView mlblFunkcija;
		public CynerioTextView mlblMobilni;
		public CynerioTextView mlblTelefon;
		public CynerioTextView mlblTipKontakta;
		public CynerioTextView mlblJeAktiven;
		public CynerioTextView mlblDodajIz;
		public CynerioTextView mlblKontaktov;
		//	Buttons
		public CynerioTextView mtxtSave;
		public CynerioTextView mtxtCancel;
		
		/**
		 * The save, cancel, active-toggle and contact-pick rows act as the buttons; their click
		 * handlers are attached in onCreateView.
		 */
		public LinearLayout linlaSave;
		public LinearLayout linlaCancel;
		public LinearLayout linlaJeAktiven;
		public LinearLayout linlaPickFromContacts;
		
	}
	
	
}
