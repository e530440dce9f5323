/*
 * Edits one cProdajniRegal record on screen and hands save, send, delete and picture actions to
 * BusWSIQ or to the hosting activity. The setData method must supply the record before onResume,
 * because onResume calls ToScreen and ToScreen reads mObisk. The views are bound in onCreateView,
 * labels and oBus are set up in onActivityCreated, and ToScreen then fills the form. ToBuffer
 * copies field values back into the same record, and each article row writes its quantity straight
 * into its entry through CustomTextWatcher. The mblnJeLokalniRegal flag, derived from
 * ProdajniRegalID, chooses between an editable layout with buttons and a current rating, and a
 * layout with the previous rating and a pictures link. The send path attaches an update listener
 * to oBus; that listener drives the picture upload and the return to the host.
 */
package si.Cynerio.IQube.Fragment.ProdajniRegal;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegal;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegalOcena;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegalVsebina;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.GeoLocation;
import si.Cynerio.IQube.Util.InputFilterMinMax;
import si.Cynerio.IQube.WSIQ.BusWSIQ;
import si.Cynerio.View.IQDialog;

public class Fragment_ProdajniRegalEntry extends Fragment {

	// =====================================================
	// CLASS VARIABLES
	// =====================================================
	SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
	SimpleDateFormat sdfUra = new SimpleDateFormat("HH:mm");
	/**
	 * Configured in onActivityCreated with no grouping and no fraction digits, so a plan quantity
	 * of 1234.6 is shown as "1235" in its row field.
	 */
	NumberFormat dEditformat0 = NumberFormat.getInstance();

	// ============================================================================
	// MEMBER VARIABLES
	// ============================================================================
	private onFragment_ProdajniRegalEntryListener mListener;

	/**
	 * The caller's own instance, not a copy, so ToBuffer, the row watchers and the click handlers
	 * change the object the host passed in.
	 */
	private cProdajniRegal mObisk;
	/**
	 * True when ProdajniRegalID is null or "-1". Such a record gets the button bar, an
	 * auto-created current rating and the delete dialog; otherwise the buttons are hidden and
	 * Delete only returns to the host.
	 */
	private boolean mblnJeLokalniRegal = true;
	/**
	 * Reference coordinates from setData. The send path measures from them to the first picture's
	 * location only when both are non-zero.
	 */
	private double mPPLokacija_Latitude;
	private double mPPLokacija_Longitude;

	/**
	 * The rating entry with OcenaID -1 inside mObisk.ProdajniRegalOcena, or null when there is
	 * none; locCheckOcena replaces this initial instance.
	 */
	private cProdajniRegalOcena mLocTrenutnoOcena = new cProdajniRegalOcena();

	private String mNacinVnosaCasa = "1";

	/**
	 * Progress strip shown by the send listener's OnStart and hidden by OnSuccess or OnError.
	 */
	private LinearLayout linlaHeaderProgress;

	/**
	 * Kept from onCreateView so ToScreen can inflate one row per active article.
	 */
	LayoutInflater mInflater = null;

	private ApplicationSingletonClass asc;
	private BusWSIQ oBus;
	// ============================================================================
	// LAYOUT FIELDS
	// ============================================================================
	private cGlavaEntry_Fields mEditFields = new cGlavaEntry_Fields();

	/**
	 * Holds the view references set in onCreateView. They are null until then, so
	 * onActivityCreated and ToScreen depend on that lifecycle order.
	 */
	private class cGlavaEntry_Fields {
		EditText txtOznaka;
		EditText txtOpis;
		EditText txtInventarna;
		ImageView imgAddNewArtikel;

		LinearLayout linlnaArtikliVsebina;
		LinearLayout linlaArtikliSeperator;
		LinearLayout linlaButtons;

		TextView lblHeader_Artikli;
		TextView lblHeader_Inventarna;
		TextView lblHeader_Ocena;
		TextView lblHeader_Opis;
		TextView lblHeader_OcenaPrejsnja;
		TextView lblHeaderImaSlike;
		TextView lblheader_Oznaka;

		TextView lblButtonNarociloCancel;
		TextView lblButtonNarociloDelete;
		TextView lblButtonNarociloSend;
		TextView lblButtonNarociloSave;

		LinearLayout linlaSend;
		LinearLayout linlaCancel;
		LinearLayout linlaDelete;
		LinearLayout linlaSave;
		LinearLayout linlaOcenaTrenutna;
		LinearLayout linlaOcenaPrejsnja;
		LinearLayout linlaImaSlike;

		RatingBar rbOcena;
		RatingBar rbOcenaPrejsnja;
		ImageView imgOcenaAdd;
		ImageView imgOcenaDelete;
		TextView lblKomentarPrejsnji;
		EditText txtOcenaStanjaKomentar;

		LinearLayout linlaSlika;
		View imgSlika;

		ImageView imgPhoto;
		LinearLayout linlaPhoto;
	}

	// =====================================================
	// INNER INTERFACE
	// =====================================================
	public interface onFragment_ProdajniRegalEntryListener {

		/**
		 * Called when the screen is done with the record: after a local save, on cancel, after a
		 * confirmed delete, on a non-local delete click, and after a non-null send result.
		 */
		public void ononFragment_ProdajniRegalEntryListener_ObiskSaved();

		public void onFonFragment_ProdajniRegalEntryListener_GotVrstaObiska(
				String msg);

		/**
		 * Receives ProdajniRegalID from ocl_PokaziSlike.
		 */
		public void ononFragment_ProdajniRegalEntryListener_ShowPictures(
				String obiskGUID);

		/**
		 * Requested by oclSlika with 1920 by 1080, after the record has been saved locally.
		 */
		public void ononFragment_ProdajniRegalEntryListener_TakePicture(
				int width, int height);

		/**
		 * Reached by long-pressing imgAdd, while a plain tap calls the _FromKK variant below.
		 */
		public void ononFragment_ProdajniRegalEntryListener_AddNewArtikel();

		public void ononFragment_ProdajniRegalEntryListener_AddNewArtikel_FromKK();
	}

	// =====================================================
	// MEMBER METHODS
	// =====================================================

	public void setData(cProdajniRegal pRegal,
			double mPPLokacijaLatitude,double mPPLokacijaLongitude) {
		
		// Must run before onResume; locCheckOcena below already reads and may extend
		// mObisk.ProdajniRegalOcena.
		mObisk = pRegal;
		mPPLokacija_Latitude = mPPLokacijaLatitude;
		mPPLokacija_Longitude = mPPLokacijaLongitude;

		// For example, an ID of "-1" or null gives a local record, and any other value, such as
		// "17", gives a server record.
		if (mObisk.ProdajniRegalID==null || mObisk.ProdajniRegalID.equalsIgnoreCase("-1")) {
			mblnJeLokalniRegal = true;
		} else {
			mblnJeLokalniRegal = false;
		}
		
		//naredi prazno oceno, ki omogoca vnose
		locCheckOcena();
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Obtained lazily from the application context, which must be a CynerioApplication for the
		// cast to succeed.
		if (asc == null) {
			asc = ((CynerioApplication) getActivity().getApplicationContext())
					.getSingletonClass();
		}

		// Translateable titles
		mEditFields.lblheader_Oznaka.setText(asc.getTranslatableText()
				.getTranslatedText("Oznaka"));
		mEditFields.lblHeader_Opis.setText(asc.getTranslatableText()
				.getTranslatedText("Opis"));
		mEditFields.lblHeader_Ocena.setText(asc.getTranslatableText()
				.getTranslatedText("Ocena stanja"));
		mEditFields.lblHeader_Inventarna.setText(asc.getTranslatableText()
				.getTranslatedText("Inventarna številka"));
		mEditFields.lblHeader_Artikli.setText(asc.getTranslatableText()
				.getTranslatedText("Artikli"));

		mEditFields.lblButtonNarociloSave.setText(asc.getTranslatableText()
				.getTranslatedText("Shrani"));
		mEditFields.lblButtonNarociloCancel.setText(asc.getTranslatableText()
				.getTranslatedText("Prekliči"));
		mEditFields.lblButtonNarociloSend.setText(asc.getTranslatableText()
				.getTranslatedText("Oddaj"));
		mEditFields.lblButtonNarociloDelete.setText(asc.getTranslatableText()
				.getTranslatedText("Briši"));

	

		// Whole numbers without separators, so the value can be re-parsed by CustomTextWatcher
		// after editing.
		dEditformat0.setGroupingUsed(false);
		dEditformat0.setMaximumFractionDigits(0);
		dEditformat0.setMinimumFractionDigits(0);

		// Every save, send, delete and picture-upload call goes through this instance, and the
		// send listener is attached to it.
		oBus = new BusWSIQ(getActivity());
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		try {
			// Fails fast with a descriptive message when the host activity lacks the callback
			// interface.
			mListener = (onFragment_ProdajniRegalEntryListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					activity.toString()
							+ " must implement onFragment_ProdajniRegalEntryListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View myView = inflater.inflate(R.layout.view_prodajniregal_entry,
				container, false);



		linlaHeaderProgress = (LinearLayout) myView.findViewById(R.id.linlaHeaderProgress);

		mEditFields.txtInventarna = (EditText) myView
				.findViewById(R.id.edit_Inventarna);
		mEditFields.txtOcenaStanjaKomentar = (EditText) myView
				.findViewById(R.id.edit_OcenaKomentar);
		mEditFields.txtOpis = (EditText) myView.findViewById(R.id.edit_Opis);
		mEditFields.txtOznaka = (EditText) myView.findViewById(R.id.edit_Oznaka);
		mEditFields.linlnaArtikliVsebina = (LinearLayout) myView
				.findViewById(R.id.linlaArtikliSeznam);
		mEditFields.linlaArtikliSeperator = (LinearLayout) myView
				.findViewById(R.id.linlaArtikliSeperator);

		mEditFields.lblHeader_Artikli = (TextView) myView
				.findViewById(R.id.lblHeader_Artikli);
		mEditFields.lblHeader_Inventarna = (TextView) myView
				.findViewById(R.id.lblHeader_Inventarna);
		mEditFields.lblHeader_Ocena = (TextView) myView
				.findViewById(R.id.lblHeader_Ocena);
		mEditFields.lblHeader_Opis = (TextView) myView
				.findViewById(R.id.lblHeader_Opis);
		mEditFields.lblheader_Oznaka = (TextView) myView
				.findViewById(R.id.lblHeader_Oznaka);

		mEditFields.rbOcena = (RatingBar) myView
				.findViewById(R.id.rbOcenaStanja);
		mEditFields.rbOcenaPrejsnja = (RatingBar) myView
				.findViewById(R.id.rbOcenaStanja_Prejsnja);
		mEditFields.imgOcenaAdd = (ImageView) myView
				.findViewById(R.id.imgOcena_Add);
		mEditFields.imgOcenaDelete = (ImageView) myView
				.findViewById(R.id.imgOcena_Delete);
		// Five whole-step stars, so getRating yields 0 to 5 and the int cast in ToBuffer loses
		// nothing.
		mEditFields.rbOcena.setNumStars(5);
		mEditFields.rbOcena.setMax(5);
		mEditFields.rbOcena.setStepSize(1.00f);

		mEditFields.linlaSlika = (LinearLayout) myView.findViewById(R.id.linlaPhotoButton);
		// Hidden until ToScreen has decided which icon to show.
		mEditFields.linlaSlika.setVisibility(View.GONE);
		mEditFields.imgSlika = myView.findViewById(R.id.imgPhotoAdd);
		mEditFields.linlaSlika.setOnClickListener(oclSlika);

		mEditFields.imgAddNewArtikel = (ImageView) myView
				.findViewById(R.id.imgAdd);
		// A tap and a long press on the same icon open two different article-adding flows in the
		// host.
		mEditFields.imgAddNewArtikel.setOnClickListener(oclAddNewArtikel);
		mEditFields.imgAddNewArtikel.setOnLongClickListener(oclAddArtikelFromAll);

		mEditFields.linlaPhoto = (LinearLayout) myView
				.findViewById(R.id.linlaPhoto);
		mEditFields.imgPhoto = (ImageView) myView.findViewById(R.id.imgPhoto);

		// Button titles

		mEditFields.lblButtonNarociloDelete = (TextView) myView
				.findViewById(R.id.lblButtonDelete);
		mEditFields.lblButtonNarociloSend = (TextView) myView
				.findViewById(R.id.lblButtonOddaj);
		mEditFields.lblButtonNarociloCancel = (TextView) myView
				.findViewById(R.id.txtCancel);
		mEditFields.lblButtonNarociloSave = (TextView) myView
				.findViewById(R.id.txtSave);

		mEditFields.linlaDelete = (LinearLayout) myView
				.findViewById(R.id.linlaDelete);
		mEditFields.linlaCancel = (LinearLayout) myView
				.findViewById(R.id.linlaCancel);
		mEditFields.linlaSave = (LinearLayout) myView
				.findViewById(R.id.linlaSave);
		mEditFields.linlaSend = (LinearLayout) myView
				.findViewById(R.id.linlaOddaj);

		mEditFields.linlaSend.setOnClickListener(oclNarocilo_Send);
		mEditFields.linlaDelete.setOnClickListener(oclNarocilo_Delete);
		mEditFields.linlaSave.setOnClickListener(oclNarocilo_Save);
		mEditFields.linlaCancel.setOnClickListener(oclNarocilo_Cancel);

		mEditFields.linlaButtons = (LinearLayout) myView
				.findViewById(R.id.linlaButtons);

		mEditFields.linlaOcenaPrejsnja = (LinearLayout) myView
				.findViewById(R.id.linlaOcena_Prejsnja);

		mEditFields.lblKomentarPrejsnji = (TextView) myView
				.findViewById(R.id.edit_OcenaKomentar_Prejsnja);
		mEditFields.lblHeader_OcenaPrejsnja = (TextView) myView
				.findViewById(R.id.lblHeader_Ocena_Prejsnja);
		mEditFields.linlaOcenaTrenutna = (LinearLayout) myView
				.findViewById(R.id.linlaOcenaTrenutna);

		mEditFields.imgOcenaAdd.setOnClickListener(ocl_OcenaAdd);
		mEditFields.imgOcenaDelete.setOnClickListener(ocl_OcenaDelete);

		mEditFields.linlaImaSlike = (LinearLayout) myView
				.findViewById(R.id.linlaImaSlike);
		mEditFields.lblHeaderImaSlike = (TextView) myView
				.findViewById(R.id.lblHeader_ImaSlike);

		mEditFields.linlaImaSlike.setOnClickListener(ocl_PokaziSlike);

		// Saved for ToScreen, which builds the article rows after the view exists.
		mInflater = inflater;

		return myView;
	}

	private View.OnClickListener oclNarocilo_Save = new View.OnClickListener() {
		public void onClick(View v) {
			Obisk_Shrani();
		}
	};

	/**
	 * Public entry used by the Save button; it saves locally and then notifies the host.
	 */
	public void Obisk_Shrani() {

		ShraniObisk();

	}

	/**
	 * Public entry used by the Send button.
	 */
	public void Obisk_Oddaj() {

		posljiNarocilo();

	}

	private View.OnClickListener oclNarocilo_Delete = new View.OnClickListener() {
		public void onClick(View v) {

			// Only a local record can be deleted here, after confirmation; for a server record the
			// click just closes the screen through the host.
			if (mblnJeLokalniRegal) {
				ShowDeleteNarociloDialog();
			} else {

				mListener.ononFragment_ProdajniRegalEntryListener_ObiskSaved();

			}
		}
	};

	private View.OnClickListener oclNarocilo_Cancel = new View.OnClickListener() {
		public void onClick(View v) {
			mListener.ononFragment_ProdajniRegalEntryListener_ObiskSaved();
		}
	};

	private View.OnClickListener oclNarocilo_Send = new View.OnClickListener() {
		public void onClick(View v) {
			Obisk_Oddaj();
		}
	};

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Exceptions are printed rather than thrown, so a record with missing parts leaves the
			// form partly filled instead of crashing the activity.
			ToScreen();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Closing the dialog with the view also runs its dismiss listener, which clears
		// mDialogDelete.
		if (mDialogDelete != null) {
			mDialogDelete.dismiss();
		}
	}

	// ===================================================
	// PRIVATE METHODS
	// ===================================================
	private void ShraniObisk() {

		// The local save finishes before the host is told, so the host sees the updated record.
		Shrani_LocalOnly();

		mListener.ononFragment_ProdajniRegalEntryListener_ObiskSaved();
	}

	private void Shrani_LocalOnly() {

		// Pulls the current field values into mObisk before anything is stored.
		ToBuffer();

		// Status "0" is written on a local save, whereas the send path writes "2".
		mObisk.StatusLocal = "0";

		// shrani

		if (mObisk.ProdajniRegalID == null||mObisk.ProdajniRegalID.equalsIgnoreCase("-1")) {
			// Only local records are written through ProdajniRegal_Shrani here; for a server
			// record this method changes only the in-memory object.
			oBus.ProdajniRegal_Shrani(mObisk);
		}

	}

	private void posljiNarocilo() {

		ToBuffer();

		double lblnippdaljavalokacije_Slika = 0.00;

		// Index 0 of ProdajniRegalSlikaUpload is read only when the list holds an entry; an earlier
		// send without a picture empties it. Distance is only computed when both locations are
		// non-zero, since 0 means "no fix"; otherwise it stays 0.00.
		if ( (mObisk.ProdajniRegalSlikaUpload.size()>0) && (mObisk.ProdajniRegalSlikaUpload.get(0).PriponkaID!=null) && (mPPLokacija_Longitude!=0) && (mPPLokacija_Latitude!=0)
				&& (mObisk.ProdajniRegalSlikaUpload.get(0).Lokacija_Longitude!=0) && (mObisk.ProdajniRegalSlikaUpload.get(0).Lokacija_Latitude!=0)){
			GeoLocation lblnalokacijaart = GeoLocation.fromDegrees(mPPLokacija_Latitude, mPPLokacija_Longitude);
			GeoLocation lblnalokacijaslike = GeoLocation.fromDegrees(mObisk.ProdajniRegalSlikaUpload.get(0).Lokacija_Latitude, mObisk.ProdajniRegalSlikaUpload.get(0).Lokacija_Longitude);
			lblnippdaljavalokacije_Slika = lblnalokacijaart.distanceTo(lblnalokacijaslike);
		}

		// The status is set before both the save and the send below, so both carry "2".
		mObisk.StatusLocal = "2";
		
		//slika prestavi v ulc za upload
		
		if (mObisk.ProdajniRegalSlikaUpload.size()>0 && mObisk.ProdajniRegalSlikaUpload.get(0).PriponkaID!=null) {

			// Moves the temp picture file to the upload location named by the same PriponkaID,
			// which is where Slika_Upload looks for it after a successful send.
			ApplicationSingletonClass.moveFile(asc.GetUriForPhotoAtachment_Temp(mObisk.ProdajniRegalSlikaUpload.get(0).PriponkaID).getPath(),
					asc.GetUriForPhotoAtachment_ForUpload(mObisk.ProdajniRegalSlikaUpload.get(0).PriponkaID).getPath());
		}
		
	
		
		
		
		// An entry whose picture was removed in oclSlika (PriponkaID null) is dropped, so the sent
		// record carries no empty attachment.
		if (mObisk.ProdajniRegalSlikaUpload.size()>0 && mObisk.ProdajniRegalSlikaUpload.get(0).PriponkaID==null) {
			//ne vrkljaj slike ker je ni.
			mObisk.ProdajniRegalSlikaUpload.clear();
		}
		
		

		// shrani

		oBus.ProdajniRegal_Shrani(mObisk);

		// Attached just before ProdajniRegal_Oddaja, so its callbacks report the outcome of this
		// send.
		RegisterListener_save();

		// posli

		oBus.ProdajniRegal_Oddaja(mObisk);

		
	}

	/**
	 * Installs a listener on oBus that removes itself after OnSuccess or OnError, so a later call
	 * does not reuse stale callbacks.
	 */
	private void RegisterListener_save() {

		oBus.setOnUpdateGeneralListener(new WebService.OnUpdateGeneralListener() {

			@Override
			public void OnSuccess(DSOResult_Update result) {

				linlaHeaderProgress.setVisibility(View.GONE);

				// With a null result the host is not notified; the listener is still removed and
				// the user stays on the screen.
				if (result != null) {

					// When the result reports errors, the host is told the record is done, but no
					// picture upload is started.
					if (result.HasErrors) {

						mListener
								.ononFragment_ProdajniRegalEntryListener_ObiskSaved();

					} else {

					
						// Uploads only after an error-free send and only when a picture ID is
						// still set; that file was moved to the upload location in posljiNarocilo.
						if ( (mObisk.ProdajniRegalSlikaUpload.size()>0) && (mObisk.ProdajniRegalSlikaUpload.get(0).PriponkaID!=null)){
							//klici webservicu - Slika_upload
							
							oBus.Slika_Upload(
									mObisk.ProdajniRegalSlikaUpload.get(0).PriponkaID);
						}
					

						mListener
								.ononFragment_ProdajniRegalEntryListener_ObiskSaved();

					}

				}

				UnRegisterListener_Save();

			}

			@Override
			public void OnStart() {

				// Shown for the duration of the web call; every path through OnSuccess and OnError
				// hides it again.
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnError(int ErrorCode, String ErrorDesctiption) {

				linlaHeaderProgress.setVisibility(View.GONE);

				// The host is not notified on error, so the user stays on the form and can send
				// again.
				showToastMessage(ErrorDesctiption);

				UnRegisterListener_Save();

			}
		});
	}

	/**
	 * Clearing with null lets later oBus calls run without this fragment reacting.
	 */
	private void UnRegisterListener_Save() {

		if (oBus != null) {

			oBus.setOnUpdateGeneralListener(null);
		}

	}

	/**
	 * Writes the location into the first picture entry only; if there is no entry, the values are
	 * ignored.
	 */
	public void setCoordinates(double latitude, double longitude,
			double accuracy) {

		if ((mObisk != null) && (mObisk.ProdajniRegalSlikaUpload != null)
				&& (mObisk.ProdajniRegalSlikaUpload.size() > 0)) {

			mObisk.ProdajniRegalSlikaUpload.get(0).Lokacija_Latitude = latitude;
			mObisk.ProdajniRegalSlikaUpload.get(0).Lokacija_Longitude = longitude;

		}

	}

	/**
	 * Flushes the form into mObisk first, so it needs the views from onCreateView; it returns the
	 * same instance the host gave to setData.
	 */
	public cProdajniRegal getCurrentData() {
		ToBuffer();
		return mObisk;
	}
	
	
	/**
	 * Makes sure the rating list exists and picks the entry with OcenaID -1; if several match, the
	 * last one wins. Only a local record gets a new empty entry when none is found, so a server
	 * record without one leaves mLocTrenutnoOcena null and the current-rating block hidden.
	 * Because ToBuffer calls this method, a local record's rating removed with ocl_OcenaDelete is
	 * added again on the next save.
	 */
	private void locCheckOcena() {
		
		if (mObisk.ProdajniRegalOcena == null) {
			mObisk.ProdajniRegalOcena = new ArrayList<cProdajniRegalOcena>();
		}

		// preveri
		mLocTrenutnoOcena=null;
		for (cProdajniRegalOcena aOcena : mObisk.ProdajniRegalOcena) {
			if (aOcena.OcenaID==-1){
				mLocTrenutnoOcena = aOcena;
			}
			
		}
		
		if (mblnJeLokalniRegal) {

				if (mLocTrenutnoOcena==null){
					mLocTrenutnoOcena = new cProdajniRegalOcena();
					mLocTrenutnoOcena.OcenaID = -1;
					mObisk.ProdajniRegalOcena.add(mLocTrenutnoOcena);
				}
				

		}
		
	}
	
	
	/**
	 * Rebuilds the whole form from mObisk. It is called from onResume and after a row delete or a
	 * rating add or delete, so it must stay safe to repeat.
	 */
	private void ToScreen() {

		mEditFields.txtOznaka.setText(mObisk.Oznaka);
		mEditFields.txtOpis.setText(mObisk.Opis);
		mEditFields.txtInventarna.setText(mObisk.InventarnaStevilka);

		if (mblnJeLokalniRegal) {

			// A local record keeps its current rating (no delete icon) and has no server pictures
			// to show.
			mEditFields.imgOcenaDelete.setVisibility(View.INVISIBLE);
			mEditFields.linlaImaSlike.setVisibility(View.GONE);

		} else {
			
			if (mObisk.ImaSlike){
				mEditFields.linlaImaSlike.setVisibility(View.VISIBLE);
			}else{
				mEditFields.linlaImaSlike.setVisibility(View.GONE);
			}
			
		}

		
		// The current-rating block shows only when locCheckOcena or ocl_OcenaAdd has produced an
		// entry.
		if (mLocTrenutnoOcena!=null){
			mEditFields.linlaOcenaTrenutna.setVisibility(View.VISIBLE);
			mEditFields.txtOcenaStanjaKomentar.setText(mLocTrenutnoOcena.OcenaStanja_Komentar);
			mEditFields.rbOcena.setRating(mLocTrenutnoOcena.OcenaStanja);
			
		}else
		{
			mEditFields.linlaOcenaTrenutna.setVisibility(View.GONE);
		}
		
		// The previous comment is hidden when it is null or empty, rather than showing a blank
		// line.
		if ((mObisk.OcenaStanja_Komentar!=null) && (!mObisk.OcenaStanja_Komentar.equalsIgnoreCase(""))){
			mEditFields.lblKomentarPrejsnji.setText(mObisk.OcenaStanja_Komentar);
			mEditFields.lblKomentarPrejsnji.setVisibility(View.VISIBLE);
		}else{
			mEditFields.lblKomentarPrejsnji.setVisibility(View.GONE);
		}
		
		// The previous rating comes from the record's own OcenaStanja, separate from the editable
		// entry in the list.
		mEditFields.rbOcenaPrejsnja.setRating(mObisk.OcenaStanja);

		
		// Local records show Save, Send and Delete and hide the previous rating; server records
		// swap those visibilities and relabel Delete.
		if (mblnJeLokalniRegal) {

			mEditFields.linlaButtons.setVisibility(View.VISIBLE);
			mEditFields.lblButtonNarociloDelete.setText(asc
					.getTranslatableText().getTranslatedText("Briši"));
			mEditFields.linlaOcenaPrejsnja.setVisibility(View.GONE);

		}else {
			
			mEditFields.linlaButtons.setVisibility(View.GONE);
			mEditFields.lblButtonNarociloDelete.setText(asc
					.getTranslatableText().getTranslatedText("Prekliči"));
			
			
			mEditFields.linlaOcenaPrejsnja.setVisibility(View.VISIBLE);
		}
		
		
		// The picture button is always shown here; the branch below chooses its icon.
		mEditFields.linlaSlika.setVisibility(View.VISIBLE);
		
		// As in the send path, index 0 is read only when a picture entry exists.
		if (mObisk.ProdajniRegalSlikaUpload.size() > 0 && mObisk.ProdajniRegalSlikaUpload.get(0).PriponkaID != null) {
			//resi slika prikaz
			mEditFields.imgSlika.setBackgroundResource(R.drawable.texteditdeletegrey);
			mEditFields.linlaPhoto.setVisibility(View.VISIBLE);
			// Posted so it runs after layout, when the width is known; a width of 10 or less is
			// treated as not yet measured. The width is copied to the height, so a width of 480
			// gives a 480 by 480 box.
			mEditFields.linlaPhoto.post(new Runnable() {
				@Override
				public void run() {
					
					if (mEditFields.linlaPhoto.getWidth()>10) {
						//nastavi višino slike
						mEditFields.linlaPhoto.getLayoutParams().height = mEditFields.linlaPhoto.getWidth();
						mEditFields.linlaPhoto.postInvalidate();
					}
				}
			});

			// Reads the image from the temp URI, the file that oclSlika deletes and posljiNarocilo
			// moves for upload.
			mEditFields.imgPhoto.post(new Runnable() {
				@Override
				public void run() {
					
					if (mEditFields.linlaPhoto.getWidth()>10) {
						//nastavi višino slike
						mEditFields.imgPhoto.getLayoutParams().height = mEditFields.imgPhoto.getWidth();
						mEditFields.imgPhoto.postInvalidate();
				
						mEditFields.imgPhoto.setScaleType(ImageView.ScaleType.FIT_XY);				

						mEditFields.imgPhoto.setImageURI(asc.GetUriForPhotoAtachment_Temp(mObisk.ProdajniRegalSlikaUpload.get(0).PriponkaID));
					}
				}
			});

		} else {

			//ni slike prikaz ikona
			mEditFields.imgSlika.setBackgroundResource(R.drawable.image_photo_add);
			mEditFields.linlaPhoto.setVisibility(View.GONE);

		}
		
		
		
		
		// Old rows, with their watchers and tags, are dropped before the rows are rebuilt from the
		// list.
		mEditFields.linlnaArtikliVsebina.removeAllViews();
		int locSt = 0;
		for (cProdajniRegalVsebina a : mObisk.ProdajniRegalVsebina) {
			// Inactive entries are neither shown nor counted; for example, three entries with one
			// inactive give two rows and "(2)" in the header.
			if (a.JeAktiven) {
				locSt++;
				

				View newView = mInflater.inflate(R.layout.row_artikel_prodajniregal_vsebina, null);

				if (newView != null) {
					
					TextView txtOznaka = (TextView) newView.findViewById(R.id.txtArtikel_Oznaka);
					if (txtOznaka!=null){
						txtOznaka.setText(a.ArtikelOznaka);
					}
					
					
					TextView txtNaziv = (TextView) newView.findViewById(R.id.txtArtikel_Naziv);
					if (txtNaziv!=null){
						txtNaziv.setText(a.ArtikelNaziv);
					}
					
					TextView txtButtonDelete = (TextView) newView.findViewById(R.id.lblDelete);
					if (txtButtonDelete!=null){
						txtButtonDelete.setOnClickListener(ocl_DeletePostavka);
						// The tag lets ocl_DeletePostavka find the entry behind the clicked row.
						txtButtonDelete.setTag(a);
					}
					EditText txtKolicinaPlan = (EditText) newView.findViewById(R.id.txtPlan_LetnaKolicina);
					if (txtKolicinaPlan!=null){
						
						// The text is set before the watcher is attached, so filling the field
						// does not write back into the entry.
						txtKolicinaPlan.setText(dEditformat0.format(a.KolicinaLetnegaPrometa_Plan));
						
						txtKolicinaPlan.setTag(a);
						txtKolicinaPlan.addTextChangedListener(new CustomTextWatcher(txtKolicinaPlan));
						
						txtKolicinaPlan.setSelectAllOnFocus(true);

						InputFilter[] filters = new InputFilter[1];
						// Limits typed input to the range 0 to 999999999.
						filters[0] = new InputFilterMinMax("0", "999999999"
								,0);
						txtKolicinaPlan.setFilters(filters);
						

					}
					
					
					
					mEditFields.linlnaArtikliVsebina.addView(newView);
				}
			}
		}

		// The count is appended only when there is at least one active row, and the separator
		// follows the same rule.
		if (locSt > 0) {
			mEditFields.lblHeader_Artikli.setText(asc.getTranslatableText()
					.getTranslatedText("Artikli v regalu") + " (" + Integer.toString(locSt) + ")");
			mEditFields.linlaArtikliSeperator.setVisibility(View.VISIBLE);
		} else {
			mEditFields.lblHeader_Artikli.setText(asc.getTranslatableText()
					.getTranslatedText("Artikli v regalu"));
			mEditFields.linlaArtikliSeperator.setVisibility(View.GONE);
		}

	}

	/**
	 * Writes a row's edited quantity into the cProdajniRegalVsebina stored in that EditText's tag,
	 * on every change.
	 */
	private class CustomTextWatcher implements TextWatcher {

		private EditText mEditText;

		public CustomTextWatcher(EditText e) {
			mEditText = e;
		}

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			cProdajniRegalVsebina locArtikel = (cProdajniRegalVsebina) mEditText
					.getTag();

			if (locArtikel != null) {

				double locKolicina = 0.00;
				try {
					// A comma is turned into a dot, so "12,5" becomes 12.5; empty or unparseable
					// text leaves 0.00, so clearing the field sets the plan to 0.
					locKolicina = Double.parseDouble(mEditText.getText().toString().replace(",", "."));
				} catch (Exception e) {
					
				}


				locArtikel.KolicinaLetnegaPrometa_Plan = locKolicina;

			}
		}
	}

	

	/**
	 * Copies the form into mObisk; article quantities are not read here because their watchers
	 * have already stored them.
	 */
	private void ToBuffer() {

		locCheckOcena();
		
		if (mLocTrenutnoOcena!=null) {
			// The float rating is truncated to int, so 3.0 stars becomes 3.
			mLocTrenutnoOcena.OcenaStanja=(int) mEditFields.rbOcena.getRating();
			mLocTrenutnoOcena.OcenaStanja_Komentar = mEditFields.txtOcenaStanjaKomentar.getText().toString();
		}

		mObisk.Oznaka= mEditFields.txtOznaka.getText().toString();
		mObisk.Opis=mEditFields.txtOpis.getText().toString();
		mObisk.InventarnaStevilka=mEditFields.txtInventarna.getText().toString();

	}

	// =====================================================
	// IQ DIALOG -> Delete Narocilo
	// =====================================================

	IQDialog mDialogDelete = null;

	/**
	 * Builds the dialog only when none is open, so repeated taps do not stack dialogs.
	 */
	private void ShowDeleteNarociloDialog() {

		if (mDialogDelete == null) {

			mDialogDelete = new IQDialog(getActivity());
			mDialogDelete.setonIQDialogClick(new IQDialog.onIQDialogClick() {

				@Override
				public void onClick3() {
					
				}

				@Override
				public void onClick2() {
					// Cancel

				}

				@Override
				public void onClick1() {

					if (mObisk.RecordGUID!=null){
						oBus.ProdajniRegal_Odstrani(mObisk.RecordGUID);
					}
					mListener.ononFragment_ProdajniRegalEntryListener_ObiskSaved();
				}
			});

			mDialogDelete.txtB1.setText(asc.getTranslatableText()
					.getTranslatedText("Zbriši"));
			mDialogDelete.txtB2.setText(asc.getTranslatableText()
					.getTranslatedText("Prekliči"));

			mDialogDelete.txtTitle.setText(asc.getTranslatableText()
					.getTranslatedText("Brisanje prodajnega regala"));
			mDialogDelete
					.txtContent.setText(asc.getTranslatableText()
							.getTranslatedText("Želite brisati prodajni regal?"));

			mDialogDelete
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							// Clearing the field on dismiss lets the next Delete click build a
							// fresh dialog.
							mDialogDelete = null;
						}
					});

			mDialogDelete.show();

		}

	}

	/**
	 * An entry with PostavkaID -1 is removed from the list outright; any other entry is kept but
	 * marked inactive, and ToScreen then skips it.
	 */
	private View.OnClickListener ocl_DeletePostavka = new View.OnClickListener() {
		public void onClick(View v) {

			cProdajniRegalVsebina locArtikcel = (cProdajniRegalVsebina) v.getTag();
			if (locArtikcel!=null){

				if (locArtikcel.PostavkaID==-1){
					//odstrani fizično
					mObisk.ProdajniRegalVsebina.remove(locArtikcel);
					
				}else{
					//označi neaktivno
					locArtikcel.JeAktiven=false;
				}
				
				// Saves first and then redraws, so the rows and the header count reflect the
				// change.
				Shrani_LocalOnly();
				ToScreen();
				
			}

		}
	};

	

	/**
	 * Saves local edits before the host opens the article picker, so they are not lost when the
	 * host replaces or reloads the record.
	 */
	private View.OnClickListener oclAddNewArtikel = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			//shrani
			Shrani_LocalOnly();
			
			mListener.ononFragment_ProdajniRegalEntryListener_AddNewArtikel_FromKK();
			
		}
	};
	
	private View.OnClickListener oclSlika = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			
			// Acts as a toggle: a non-empty PriponkaID means a picture exists and the click
			// removes it; otherwise it asks the host to take one.
			if (mObisk.ProdajniRegalSlikaUpload.size() > 0 && mObisk.ProdajniRegalSlikaUpload.get(0).PriponkaID != null && !mObisk.ProdajniRegalSlikaUpload.get(0).PriponkaID.equalsIgnoreCase("")) {
				//izbriši poto
				
				ApplicationSingletonClass.deleteFile(asc.GetUriForPhotoAtachment_Temp(mObisk.ProdajniRegalSlikaUpload.get(0).PriponkaID).getPath());

				
				// The entry itself stays, so setCoordinates can still write into it; the send path
				// drops such an entry.
				mObisk.ProdajniRegalSlikaUpload.get(0).PriponkaID = null;
				mEditFields.imgSlika.setBackgroundResource(R.drawable.image_photo_add);
				mEditFields.linlaPhoto.setVisibility(View.GONE);
				
				
				
			} else {
				
				//shrani
				Shrani_LocalOnly();
				
				
				
				//dodaj novo sliko
				mListener.ononFragment_ProdajniRegalEntryListener_TakePicture(1920,1080);
				
				
			}

			
		}
	};
	/**
	 * Returning true consumes the long press, so the plain-tap listener on the same icon does not
	 * fire too.
	 */
	private View.OnLongClickListener oclAddArtikelFromAll= new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			
			//shrani
			Shrani_LocalOnly();
			
			mListener.ononFragment_ProdajniRegalEntryListener_AddNewArtikel();
			
			return true;
		}
	};
	

	/**
	 * Adds an empty current rating only when none exists, then redraws to show its block.
	 */
	private View.OnClickListener ocl_OcenaAdd = new View.OnClickListener() {
		public void onClick(View v) {

			if (mLocTrenutnoOcena==null){
				mLocTrenutnoOcena= new cProdajniRegalOcena();
				mLocTrenutnoOcena.OcenaID=-1;
				mObisk.ProdajniRegalOcena.add(mLocTrenutnoOcena);
				ToScreen();
			}
		
		
		}
	};
	
	/**
	 * Removes the current rating from the record's list and hides its block.
	 */
	private View.OnClickListener ocl_OcenaDelete = new View.OnClickListener() {
		public void onClick(View v) {

			if (mLocTrenutnoOcena!=null){
				mObisk.ProdajniRegalOcena.remove(mLocTrenutnoOcena);
				mLocTrenutnoOcena= null;
				ToScreen();
			}
		
		
		}
	};

	private View.OnClickListener ocl_PokaziSlike = new View.OnClickListener() {
		public void onClick(View v) {

			// Passes ProdajniRegalID as the identifier of the pictures to show.
			mListener.ononFragment_ProdajniRegalEntryListener_ShowPictures(mObisk.ProdajniRegalID);
			
		}
		};
	
		/**
		 * Any exception from building the toast is caught, for instance when the callback arrives
		 * after the fragment has lost its activity.
		 */
		private void showToastMessage(String message) {
			try {
				Toast toastMessage = Toast.makeText(getActivity(), message,
						Toast.LENGTH_LONG);
				toastMessage.show();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	
}
