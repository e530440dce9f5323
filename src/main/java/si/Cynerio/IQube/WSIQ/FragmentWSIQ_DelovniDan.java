/*
 * Records an agent's working day: the start and end times, odometer readings, start and end photos
 * and GPS positions, all held in one day object (mObisk). The host activity supplies the photos
 * and hears when the day is saved or closed. The start and end buttons and the time pickers stamp
 * times and save the day locally with status "0" through BusWSIQ. Closing the day runs a chain of
 * checks, saves with status "2", moves the photos to the upload location and submits the day. A
 * listener registered just before submission uploads the photos and notifies the host. onAttach,
 * onCreateView, onActivityCreated and onResume must each have run before any click handler, since
 * they set the listener, views, asc, oBus and mObisk.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentDelovniDan;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_AgentNastavitve;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.InputFilterMinMax;
import si.Cynerio.IQube.Util.LocationHelper;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.View.IQDialog;

public class FragmentWSIQ_DelovniDan  extends Fragment {
    /**
     * Callbacks the host activity must provide; onAttach casts the activity to this type. The
     * picture callbacks receive the day object itself rather than a copy of its fields.
     */
    public interface onFragmentWSIQ_DelovniDanListener {
        public void onFragmentWSIQ_DelovniDanListener_TakePictureOD( dbcIQAgentDelovniDan oDD );
        public void onFragmentWSIQ_DelovniDanListener_TakePictureDO( dbcIQAgentDelovniDan oDD );
        public void onFragmentWSIQ_DelovniDan_DelovniDanSaved( );
        public void onFragmentWSIQ_DelovniDan_DelovniDanZakljucen( );
        }

    /**
     * Created in onActivityCreated; it saves, submits and uploads, and onResume loads the day from
     * it when none was set.
     */
    private BusWSIQ		                    oBus;
    /**
     * Taken from the application object in onActivityCreated; it supplies the translated texts,
     * the agent settings and the photo file locations.
     */
    private ApplicationSingletonClass	    asc;

    /**
     * Formats the date field as day.month.year; sdfUra below formats the two time fields as
     * 24-hour hours and minutes.
     */
    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
    SimpleDateFormat sdfUra   	= new SimpleDateFormat("HH:mm");

    /**
     * The day being edited. It comes from setCurrentDD, or from oBus in onResume when still null;
     * nearly every handler dereferences it without a null check.
     */
    private dbcIQAgentDelovniDan            mObisk;
    /**
     * A default instance until onResume replaces it with the settings from asc. Its flags decide
     * whether kilometres, location and photos are mandatory in the checks.
     */
    private dbcWSIQ_AgentNastavitve         mNastavitve =  new dbcWSIQ_AgentNastavitve();
    private LinearLayout                    linlaHeaderProgress;

    /**
     * mDialog and mDialogTime are non-null only while a picker is open; the show methods use them
     * to refuse a second dialog, and onDestroyView dismisses them.
     */
    DatePickerDialog                        mDialog         = null;
    TimePickerDialog                        mDialogTime     = null;
    private onFragmentWSIQ_DelovniDanListener  mListener;
    private cGlavaEntry_Fields              mEditFields     = new cGlavaEntry_Fields();
    /**
     * Becomes true only at the end of the first onResume; until then setCurrentDD stores the day
     * without drawing it.
     */
    private boolean                         bInit           = false;

    /**
     * Created once in the first onResume and reused; it is started on every resume and stopped in
     * onDestroyView.
     */
    LocationHelper                          mLocationHelper;

    /**
     * Fills the start coordinates from the first fix while the start latitude is still 0. Every
     * later fix overwrites the end coordinates, so the end position follows the latest fix.
     * Exceptions are only printed.
     */
    private LocationHelper.onLocationHelperEvents mLocationEvents = new LocationHelper.onLocationHelperEvents() {
        @Override
        public void onLocationHelperEvents_gotCurrentLocation(Location location) {
            if( location != null ) {
                try {
                    // A latitude of exactly 0 counts as unset, here and in both check methods.
                    // Example: the first fix goes to LokacijaOD; the second and every later fix
                    // replace LokacijaDO.
                    if( mObisk.LokacijaOD_Latitude == 0 ) {
                        mObisk.LokacijaOD_Latitude = location.getLatitude();
                        mObisk.LokacijaOD_LongItude = location.getLongitude();
                    }
                    else {
                        mObisk.LokacijaDO_Latitude = location.getLatitude();
                        mObisk.LokacijaDO_LongItude = location.getLongitude();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Toggles the start photo. If a start image ID is present, the temp file is deleted, the ID
     * cleared and the add icon and empty preview restored; otherwise the host is asked to take the
     * picture.
     */
    private OnClickListener oclSlikaZacetek= new OnClickListener() {
        @Override
        public void onClick(View v) {

            // An empty ID counts as no photo here, so a tap then starts a new picture.
            if (mObisk.ImageIDOD != null && !mObisk.ImageIDOD.equalsIgnoreCase("")) {
                ApplicationSingletonClass.deleteFile( asc.GetUriForPhotoAtachment_Temp(mObisk.ImageIDOD).getPath() );
                mObisk.ImageIDOD = null;
                mEditFields.imgBtnZacetek.setImageResource(R.drawable.image_photo_add);
                mEditFields.imgZacetek.setImageDrawable(null);
            }
            else {
                mListener.onFragmentWSIQ_DelovniDanListener_TakePictureOD(mObisk);
            }
        }
    };

    /**
     * Same toggle as the start photo, for the end image ID and its preview and button.
     */
    private OnClickListener oclSlikaKonec = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mObisk.ImageIDDO != null && !mObisk.ImageIDDO.equalsIgnoreCase("")) {
                ApplicationSingletonClass.deleteFile( asc.GetUriForPhotoAtachment_Temp(mObisk.ImageIDDO).getPath() );

                mObisk.ImageIDDO = null;
                mEditFields.imgBtnKonec.setImageResource(R.drawable.image_photo_add);
                mEditFields.imgKone.setImageDrawable(null);
            }
            else {
                mListener.onFragmentWSIQ_DelovniDanListener_TakePictureDO(mObisk);
            }
        }
    };

    /**
     * Closes the day. checkKonec must pass, and an end time must already be recorded; without one
     * the tap does nothing and shows no message.
     */
    private OnClickListener oclZakljuciDan = new OnClickListener() {
        @Override
        public void onClick(View v) {
        if( !checkKonec() ){ return; }

        if( mObisk.DatumUraDO != null ) {
            lHideKeyboard();
            posljiNarocilo( );
        }
        }
    };


    /**
     * Starts the day. After checkZacetek passes, the current time of day is put on the date of the
     * existing start, or on today when there is none. The result is then shown and saved with
     * status "0".
     */
    private OnClickListener oclZacetekDelovnegaDne = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if( !checkZacetek() ) { return; }

            Calendar calendar = Calendar.getInstance();
            Calendar calendarUra = Calendar.getInstance();

            // DatumOD_Original is written only while it is still unset, so later presses keep the
            // moment of the first one.
            if( Utils.getIsDateNull(mObisk.DatumOD_Original) ) { mObisk.DatumOD_Original = calendar.getTime();}
            if( mObisk.DatumUraOD != null ) { calendarUra.setTime(mObisk.DatumUraOD); }
            // Example: a start stored on day D at 08:10, pressed again at 09:42, becomes D
            // 09:42:00. Seconds are zeroed, but the milliseconds of the current moment stay.
            calendar.set( calendarUra.get(Calendar.YEAR), calendarUra.get(Calendar.MONTH), calendarUra.get(Calendar.DAY_OF_MONTH),
                          calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE), 0 );
            mObisk.DatumUraOD = calendar.getTime();

            mEditFields.txtUraOD.setText( sdfUra.format( mObisk.DatumUraOD )  );
            shraniDelovniDan();
            lHideKeyboard();
        }
    };

    /**
     * Ends the day. The current time is placed on the start's date, not on today, and the day is
     * saved with status "0". Only year, month and day are replaced, so the current seconds remain.
     */
    private OnClickListener oclKonecDelovnegaDne = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if( !checkKonec() ){ return; }
            Calendar calendar = Calendar.getInstance();

            // Recorded only once, as with DatumOD_Original on start.
            if( Utils.getIsDateNull  (mObisk.DatumDO_Original) ){ mObisk.DatumDO_Original = calendar.getTime();}

            Calendar calendarUra = Calendar.getInstance();
            // checkKonec has already rejected a missing start, so DatumUraOD is set at this point.
            calendarUra.setTime( mObisk.DatumUraOD );

            // current time of day on the start day's date
            calendar.set(calendarUra.get(Calendar.YEAR),calendarUra.get(Calendar.MONTH),calendarUra.get(Calendar.DAY_OF_MONTH));

            // Example: start at 22:00 and end pressed at 01:30 after midnight gives an end of
            // 01:30 on the start's date. That end is before the start, and posljiNarocilo then
            // reports an invalid period.
            mObisk.DatumUraDO = calendar.getTime();

            mEditFields.txtUraDO.setText( sdfUra.format( mObisk.DatumUraDO ));
            shraniDelovniDan();
            lHideKeyboard();
        }
    };


    /**
     * Tapping the start time field validates the start data first, then opens the start time
     * picker.
     */
    private View.OnClickListener oclDatumOdClick= new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if( !checkZacetek() ){ return; }
            ShowDialogTime(true);
        }
    };

    /**
     * Tapping the end time field requires a start and valid end data, then opens the end time
     * picker.
     */
    private View.OnClickListener oclDatumDOClick= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if( !checkKonec() ){ return; }
            ShowDialogTime(false);
        }
    };



    /**
     * Opens the date picker; ShowDialogDate ignores the call while one is already open.
     */
    private View.OnClickListener oclDatumObiska= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShowDialogDate();
        }
    };


    /**
     * Moves both the start and the end to the chosen date, keeping their hour and minute; seconds
     * and milliseconds come from the current moment. Both dates must be non-null, because setTime
     * is called on each. Nothing is saved here; the change is written by the next save.
     */
    private DatePickerDialog.OnDateSetListener odsDatumObiska=
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datepicker, int year, int svMonth, int day) {
                    Calendar calcal = Calendar.getInstance();
                    Calendar calendarUra = Calendar.getInstance();

                    calendarUra.setTime( mObisk.DatumUraOD  );
                    calcal.set(year, svMonth, day, calendarUra.get(Calendar.HOUR_OF_DAY),calendarUra.get(Calendar.MINUTE)) ;
                    mObisk.DatumUraOD = calcal.getTime();

                    calendarUra.setTime( mObisk.DatumUraDO  );
                    calcal.set(year, svMonth, day, calendarUra.get(Calendar.HOUR_OF_DAY),calendarUra.get(Calendar.MINUTE)) ;
                    mObisk.DatumUraDO = calcal.getTime();

                    mEditFields.txtDatumObiska.setText(sdfGeneral.format(mObisk.DatumUraOD));
                    mDialog = null;
                }
            };

    /**
     * Applies the picked start time to the start's current date, or to today when there is none.
     * The seconds are zeroed, the start moment is recorded once, and the day is saved and redrawn.
     */
    private TimePickerDialog.OnTimeSetListener otsObiskOD=
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    Calendar calendar = Calendar.getInstance();
                    Calendar calendarUra = Calendar.getInstance();

                    if( Utils.getIsDateNull(mObisk.DatumOD_Original) ) { mObisk.DatumOD_Original = calendar.getTime();}
                    if( mObisk.DatumUraOD != null ) { calendarUra.setTime(mObisk.DatumUraOD); }
                    calendar.set( calendarUra.get(Calendar.YEAR), calendarUra.get(Calendar.MONTH), calendarUra.get(Calendar.DAY_OF_MONTH),
                                  hour, minute, 0 );
                    mObisk.DatumUraOD = calendar.getTime();

                    mEditFields.txtUraOD.setText( sdfUra.format( mObisk.DatumUraOD )  );

                    mDialogTime=null;

                    shraniDelovniDan();
                    lHideKeyboard();
                }

            };

    /**
     * The end time is always placed on the start's date, or on today without a start, never on the
     * previous end's date. The day is then saved and redrawn.
     */
    private TimePickerDialog.OnTimeSetListener otsObiskDO=
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    Calendar calendar = Calendar.getInstance();
                    Calendar calendarUra = Calendar.getInstance();

                    if( Utils.getIsDateNull(mObisk.DatumDO_Original) ){ mObisk.DatumDO_Original = calendar.getTime();}
                    if( mObisk.DatumUraOD != null) { calendarUra.setTime( mObisk.DatumUraOD ); }
                    calendar.set(calendarUra.get(Calendar.YEAR),calendarUra.get(Calendar.MONTH),calendarUra.get(Calendar.DAY_OF_MONTH),
                                 hour,minute,0);

                    mObisk.DatumUraDO =  calendar.getTime();

                    mEditFields.txtUraDO.setText( sdfUra.format( mObisk.DatumUraDO ));

                    mDialogTime=null;

                    shraniDelovniDan();
                    lHideKeyboard();
                }
            };

    /**
     * Copies the kilometre fields into the day first, so the caller gets the values as currently
     * typed.
     */
    public dbcIQAgentDelovniDan getDelovniDan( ) {
        ToBuffer();
        return  mObisk;
    }

    /**
     * Replaces the day being edited. Before the first onResume it is only stored; onResume then
     * draws it and, since mObisk is no longer null, does not load another.
     */
    public void setCurrentDD( dbcIQAgentDelovniDan objektNamenjen ) {
        mObisk = objektNamenjen;

        if( bInit ) {
            ToScreen();
        }
    }

    /**
     * Copies the day onto the screen. Dates that Utils.getIsDateNull reports as unset show dash
     * placeholders. The date field follows the start date, and a non-null image ID shows the
     * delete icon and loads its preview.
     */
    private void ToScreen(){
        if( !Utils.getIsDateNull(mObisk.DatumUraOD) ) {
            mEditFields.txtUraOD.setText( sdfUra.format( mObisk.DatumUraOD )  );
            mEditFields.txtDatumObiska.setText( sdfGeneral.format( mObisk.DatumUraOD ));
        }
        else {
            mEditFields.txtUraOD.setText("-- --");
            mEditFields.txtDatumObiska.setText("-- -- ----");
        }

        if( !Utils.getIsDateNull(mObisk.DatumUraDO) ) {
            mEditFields.txtUraDO.setText(sdfUra.format(mObisk.DatumUraDO));
        }
        else {
            mEditFields.txtUraDO.setText("-- --");
        }

        // Unset kilometres appear as 0, because the fields are int.
        mEditFields.txtKilometriOD.setText(Integer.toString(mObisk.KilometriPoStevcuOD));
        mEditFields.txtKilometriDO.setText(Integer.toString(mObisk.KilometriPoStevcuDO));

        if( mObisk.ImageIDOD != null ){
            mEditFields.imgBtnZacetek.setImageResource( R.drawable.texteditdelete);
            // The preview is loaded in a Runnable posted to the view, so it runs on a later pass
            // of the UI thread rather than inside ToScreen.
            mEditFields.imgZacetek.post(new Runnable() {
                @Override
                public void run() {
                    mEditFields.imgZacetek.setScaleType(ImageView.ScaleType.FIT_XY);
                    mEditFields.imgZacetek.setImageURI(asc.GetUriForPhotoAtachment_Temp(mObisk.ImageIDOD) );
                }
            });
        }
        else {
            mEditFields.imgBtnZacetek.setImageResource(R.drawable.image_photo_add);
            mEditFields.imgZacetek.setImageDrawable(null);
        }

        if( mObisk.ImageIDDO != null ){
            mEditFields.imgBtnKonec.setImageResource( R.drawable.texteditdelete);
            mEditFields.imgKone.post(new Runnable() {
                @Override
                public void run() {
                    mEditFields.imgKone.setScaleType(ImageView.ScaleType.FIT_XY);
                    mEditFields.imgKone.setImageURI( asc.GetUriForPhotoAtachment_Temp(mObisk.ImageIDDO) );
                }
            });
        }
        else {
            mEditFields.imgBtnKonec.setImageResource(R.drawable.image_photo_add);
            mEditFields.imgKone.setImageDrawable(null);
        }
    }

    /**
     * Parses both kilometre fields into the day; the null checks cover calls made before
     * onCreateView. A comma becomes a dot, but Integer.parseInt rejects both. So "12,5" becomes
     * "12.5", throws and stores 0; empty text also stores 0.
     */
    private void ToBuffer(){
        String s;

        if( mEditFields.txtKilometriOD != null ) {
            try {
                s = mEditFields.txtKilometriOD.getText().toString().replace(",", ".");
                mObisk.KilometriPoStevcuOD = Integer.parseInt(s);
            }
            catch (Exception e) {
                mObisk.KilometriPoStevcuOD = 0;
            }
        }

        if( mEditFields.txtKilometriDO != null ) {
            try {
                s = mEditFields.txtKilometriDO.getText().toString().replace(",", ".");
                mObisk.KilometriPoStevcuDO = Integer.parseInt(s);
            }
            catch ( Exception e ) {
                mObisk.KilometriPoStevcuDO = 0;
            }
        }
    }

  /**
   * Runs every start check and shows a toast for each failure instead of stopping at the first,
   * then returns false if any failed. A reading of 0 km counts as missing.
   */
  private boolean checkZacetek( ) {
      boolean fOK = true;

      ToBuffer();
      if( mNastavitve.JeVnosKilometrovObvezen && mObisk.KilometriPoStevcuOD == 0 ) {
          showToastMessage(asc.getTranslatableText().getTranslatedText("Kilometri so obvezen podatek"));
          fOK = false;
      }

      if( mNastavitve.JeObveznaLokacija && mObisk.LokacijaOD_Latitude == 0 ) {
          showToastMessage(asc.getTranslatableText().getTranslatedText("Lokacija je obvezen podatek"));
          fOK = false;
      }

      if( mNastavitve.JeSlikaNaDelovnemDnevuObvezna && mObisk.ImageIDOD == null) {
          showToastMessage(asc.getTranslatableText().getTranslatedText("Slika je obvezen podatek"));
          fOK = false;
      }

      return fOK;
  }



  /**
   * Same as checkZacetek but for the end values. A missing start is checked first and returns at
   * once, before the fields are parsed.
   */
  private boolean checkKonec( ) {
      boolean fOK = true;

      if( Utils.getIsDateNull(mObisk.DatumUraOD) ) {
          showToastMessage(asc.getTranslatableText().getTranslatedText("Najprej vnesite začetek delovnega dne"));
          return false;
      }

      ToBuffer();
      if( mNastavitve.JeVnosKilometrovObvezen && mObisk.KilometriPoStevcuDO == 0 ) {
          showToastMessage(asc.getTranslatableText().getTranslatedText("Kilometri so obvezen podatek"));
          fOK = false;
      }

      if( mNastavitve.JeObveznaLokacija && mObisk.LokacijaDO_Latitude == 0 ) {
          showToastMessage(asc.getTranslatableText().getTranslatedText("Lokacija je obvezen podatek"));
          fOK = false;
      }

      if( mNastavitve.JeSlikaNaDelovnemDnevuObvezna && mObisk.ImageIDDO == null ) {
          showToastMessage(asc.getTranslatableText().getTranslatedText("Slika je obvezen podatek"));
          fOK = false;
      }

      return fOK;
  }

    /**
     * Fills the translated labels and creates oBus. onResume relies on the asc and oBus set here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (asc == null) {
            asc = ((CynerioApplication)this.getActivity().getApplicationContext()).getSingletonClass();
        }
        mEditFields.lblZacetekDelovnegaDne.setText(asc.getTranslatableText().getTranslatedText("Pričetek delovnega dne"));
        mEditFields.lblKonecDelovnegaDne.setText( asc.getTranslatableText().getTranslatedText("Konec delovnega dne"));

        mEditFields. lblUraOD.setText(asc.getTranslatableText().getTranslatedText("Ura od"));
        mEditFields. lblUraDO.setText( asc.getTranslatableText().getTranslatedText("Ura do"));

        mEditFields.lblZacniDan.setText(asc.getTranslatableText().getTranslatedText("Začni dan"));
        mEditFields.lblKoncajDan.setText( asc.getTranslatableText().getTranslatedText("Končaj dan"));
        mEditFields.lblZakljuciDan.setText(asc.getTranslatableText().getTranslatedText("Zaključi dan"));

        mEditFields. lblKilometriPoStevcuOD.setText(asc.getTranslatableText().getTranslatedText("Kilometri po števcu"));
        mEditFields. lblKilometriPoStevcuDO.setText(asc.getTranslatableText().getTranslatedText("Kilometri po števcu"));

        oBus = new BusWSIQ(getActivity() );
    }

    /**
     * Fails fast with a ClassCastException naming the activity when it does not implement the
     * listener; every host callback goes through mListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            mListener = (onFragmentWSIQ_DelovniDanListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()+ " must implement onFragmentWSIQ_DelovniDanListener");
        }
    }

    /**
     * Inflates the layout, binds every view into mEditFields and wires the click handlers. The
     * date field gets no listener here, so only the time fields, buttons and photo areas react to
     * taps.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.view_wsiq_order_vnos_delovnidan, container,false);

        linlaHeaderProgress = (LinearLayout) fragmentLayout.findViewById((R.id.linlaHeaderProgress) );

        mEditFields.txtDatumObiska =  (EditText) fragmentLayout.findViewById((R.id.editDatumOD));
        mEditFields.txtKilometriOD =  (EditText) fragmentLayout.findViewById((R.id.editDelovniDanKilometriOD));
        mEditFields.txtKilometriDO =  (EditText) fragmentLayout.findViewById((R.id.editDelovniDanKilometriDO));
        mEditFields.txtUraOD =  (EditText) fragmentLayout.findViewById((R.id.editDelovniDanUraOD));
        mEditFields.txtUraDO =  (EditText) fragmentLayout.findViewById((R.id.editDelovniDanUraDO));

        mEditFields.lblZacetekDelovnegaDne   = (TextView)    fragmentLayout.findViewById((R.id.txtHeaderTitlePricetekDelovnegaDne));
        mEditFields.lblKonecDelovnegaDne = (TextView)    fragmentLayout.findViewById((R.id.txtHeaderTitleKonecDelovnegaDne));

        mEditFields.lblKilometriPoStevcuOD = (TextView)    fragmentLayout.findViewById((R.id.txtHeaderTitleKilometriOD));
        mEditFields.lblKilometriPoStevcuDO = (TextView)    fragmentLayout.findViewById((R.id.txtHeaderTitleDelovniDanKilometriDO));

        mEditFields.lblZacniDan = (TextView)    fragmentLayout.findViewById((R.id.lblButtonZacniDan));
        mEditFields.lblKoncajDan= (TextView)    fragmentLayout.findViewById((R.id.lblButtonKoncajDan));

        mEditFields.lblUraOD = (TextView)    fragmentLayout.findViewById((R.id.txtHeaderTitleDelovniDanUraOD));
        mEditFields.lblUraDO= (TextView)    fragmentLayout.findViewById((R.id.txtHeaderTitleDelovniDanUraDO));

        mEditFields.linlaZacniDan = (LinearLayout) fragmentLayout.findViewById( (R.id.linlaZacniDan) );
        mEditFields.linlaKoncajDan= (LinearLayout) fragmentLayout.findViewById( (R.id.linlaKoncajDan) );

        mEditFields.linlaKilometriOD= (LinearLayout) fragmentLayout.findViewById( (R.id.linlaKilometriOD) );
        mEditFields.txtKilometriOD.setSelectAllOnFocus(true);
        // Restricts odometer input to 0 through 999999; the same filter is used for the end
        // reading.
        mEditFields.txtKilometriOD.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "999999", 0) });
        mEditFields.linlaKilometriOD.setVisibility(View.VISIBLE);
        mEditFields.linlaKilometriDO= (LinearLayout) fragmentLayout.findViewById( (R.id.linlaKilometriDO) );
        mEditFields.txtKilometriDO.setSelectAllOnFocus(true);
        mEditFields.txtKilometriDO.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "999999", 0) });
        mEditFields.linlaKilometriDO.setVisibility(View.VISIBLE);

        mEditFields.linlaZacniDan.setOnClickListener(oclZacetekDelovnegaDne);
        mEditFields.linlaKoncajDan.setOnClickListener(oclKonecDelovnegaDne);

        mEditFields.txtUraOD.setOnClickListener( oclDatumOdClick );
        mEditFields.txtUraDO.setOnClickListener( oclDatumDOClick );

        mEditFields.linlaZakljuciDan = (LinearLayout) fragmentLayout.findViewById( R.id.linlaZakljuciDan );
        mEditFields.lblZakljuciDan   = (TextView) fragmentLayout.findViewById( R.id.lblZakljuciDan );
        mEditFields.linlaZakljuciDan.setOnClickListener( oclZakljuciDan );

        mEditFields.imgZacetek       = (ImageView)    fragmentLayout.findViewById((R.id.imgSlikaZacetekDisplay));
        mEditFields.imgKone    = (ImageView)    fragmentLayout.findViewById((R.id.imgSlikaKonecDisplay));
        mEditFields.imgBtnZacetek    = (ImageView)    fragmentLayout.findViewById((R.id.imgbtnSlikaZacetek));
        mEditFields.imgBtnKonec = (ImageView)    fragmentLayout.findViewById((R.id.imgbtnSlikaKonec ));
        mEditFields.linlaBtnPictureZacetek = (LinearLayout) fragmentLayout.findViewById((R.id.btnSlikaZacetek));
        mEditFields.linlaBtnPictureKonec  = (LinearLayout) fragmentLayout.findViewById((R.id.btnSlikaKonec));
        mEditFields.linlaBtnPictureZacetek.setOnClickListener(oclSlikaZacetek);
        mEditFields.linlaBtnPictureKonec.setOnClickListener(oclSlikaKonec );

        return fragmentLayout;
    }

    /**
     * Reloads the settings on every resume, loads a day only if none is set, and redraws. Location
     * tracking is in its own try, so a failure above does not stop it. bInit is set even when both
     * blocks failed.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            mNastavitve = asc.getAgentNastavitve();

            if( mObisk == null ) { mObisk = oBus.getDelovniDanForEdit();}

            ToScreen();
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }

        try {
            if (mLocationHelper == null) {
                mLocationHelper = new LocationHelper(this.getActivity(), 100, true);
            }
            // The event listener is set again on each resume before Start.
            mLocationHelper.setOnLocationHelperEvents(mLocationEvents);
            mLocationHelper.Start();
        }
           catch (Exception e) {
            e.printStackTrace();
        }

        bInit = true;
    }

    /**
     * Dismisses any open picker or question dialog, since they belong to the activity window and
     * would outlive this view, and stops location updates.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if( mDialog != null ) {
            mDialog.dismiss();
        }

        if( mDialogTime != null ) {
            mDialogTime.dismiss();
        }

        if( mKilometriQuestionDialog != null ) {
            mKilometriQuestionDialog.dismiss();
        }

        if (mLocationHelper != null) {
            mLocationHelper.Stop();
        }

    }

    /**
     * Marks the day with status "0", unlike the status "2" used when closing. It saves through
     * oBus, ignoring the result, and redraws.
     */
    private void shraniDelovniDan(){
        mObisk.Status = "0";
        oBus.AgentDelovniDan_Shrani(mObisk);
        ToScreen();
    }

    /**
     * Validates the day before closing it: both times present, start not after end, end not too
     * far ahead, plausible kilometres and mandatory photos. Each failure shows a toast and stops.
     */
    private void posljiNarocilo(){
        Calendar calendar;

        ToBuffer();

        if( Utils.getIsDateNull(mObisk.DatumUraOD) || Utils.getIsDateNull(mObisk.DatumUraDO) ) {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Najprej vnesite začetek in konec delovnega dne"));
            return;
        }

        // after() is strict, so a start equal to the end passes.
        if( mObisk.DatumUraOD.after( mObisk.DatumUraDO )) {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Nepravilno časovno obdobje"));
            return;
        }

        // delovni dan v prihodnosti
        calendar = Calendar.getInstance();
        // The end may not be later than what Utils.getJustDate returns for this moment plus one
        // day.
        calendar.add( Calendar.DATE,1 );
        if( mObisk.DatumUraDO.after( Utils.getJustDate(calendar.getTime()))  ) {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Delovnega dne v prihodnosti ni dovoljeno shranjevati"));
            return;
        }

        if( mNastavitve.JeVnosKilometrovObvezen ) {
            // Example: start 1200 and end 1150 asks the first question. Start 1000 and end 2001
            // gives 1001 and asks the second; exactly 1000 km passes. A confirmed answer calls
            // locShraniInPosljiNarocilo_AfterCheck directly and does not return here.
            if( mObisk.KilometriPoStevcuOD > mObisk.KilometriPoStevcuDO ) {
                ShowKilometriQuestionDialog(asc.getTranslatableText().getTranslatedText("Kilometri na začetku so večji kot kilometri na koncu. Je to pravilno?"));
                return;
            }

            if( (mObisk.KilometriPoStevcuDO - mObisk.KilometriPoStevcuOD)  > 1000 ) {
                ShowKilometriQuestionDialog( asc.getTranslatableText().getTranslatedText("Danes ste prevozili več kot 1.000 km. Je to pravilno?"));
                return;
            }
        }

        if( mNastavitve.JeSlikaNaDelovnemDnevuObvezna ) {
            if( mObisk.ImageIDOD == null) {
                showToastMessage(asc.getTranslatableText().getTranslatedText("Slika je obvezen podatek"));
                return;
            }

            if( mObisk.ImageIDDO == null ) {
                showToastMessage(asc.getTranslatableText().getTranslatedText("Slika je obvezen podatek"));
                return;
            }
        }

        locShraniInPosljiNarocilo_AfterCheck();
    }

    /**
     * Saves with status "2". Only when that save returns true does it tell the host the day is
     * closed, move both photos from temp to the upload location, register the submit listener and
     * submit. The listener is registered first so the submission's callbacks reach it.
     */
    private void locShraniInPosljiNarocilo_AfterCheck( ) {
        mObisk.Status = "2";
        if( oBus.AgentDelovniDan_Shrani(mObisk) ) {
            mListener.onFragmentWSIQ_DelovniDan_DelovniDanZakljucen();
            if (mObisk.ImageIDOD != null) {
                ApplicationSingletonClass.moveFile( asc.GetUriForPhotoAtachment_Temp(mObisk.ImageIDOD).getPath(), asc.GetUriForPhotoAtachment_ForUpload(mObisk.ImageIDOD).getPath() );
            }

            if (mObisk.ImageIDDO != null) {
                ApplicationSingletonClass.moveFile( asc.GetUriForPhotoAtachment_Temp(mObisk.ImageIDDO).getPath(), asc.GetUriForPhotoAtachment_ForUpload(mObisk.ImageIDDO).getPath() );
            }

            RegisterListener_save();
            oBus.AgentDelovniDan_Oddaja(mObisk);
        }
    }

    /**
     * Shows the progress bar when submission starts and hides it on success or error. A null
     * result notifies nobody. Either outcome clears the listener, so later updates from oBus are
     * not routed here.
     */
    private void RegisterListener_save() {

        oBus.setOnUpdateGeneralListener(new WebService.OnUpdateGeneralListener() {
            @Override
            public void OnSuccess(  DSOResult_Update result ) {
                linlaHeaderProgress.setVisibility(View.GONE);
                if( result != null ) {
                    // both outcomes report the day as saved; images are uploaded only without errors
                    if( result.HasErrors ) {
                        mListener.onFragmentWSIQ_DelovniDan_DelovniDanSaved();
                    }
                    else {
                        // The upload uses the image ID, whose file
                        // locationShraniInPosljiNarocilo_AfterCheck has already moved to the
                        // upload location.
                        if( mObisk.ImageIDOD != null ){
                            oBus.Slika_Upload(mObisk.ImageIDOD);
                        }

                        if( mObisk.ImageIDDO != null   ){
                            oBus.Slika_Upload( mObisk.ImageIDDO );
                        }
                        mListener.onFragmentWSIQ_DelovniDan_DelovniDanSaved();
                    }
                }
                UnRegisterListener_Save();
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(  int Code, String Message ) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage( Message );
                UnRegisterListener_Save();
            }
        });
    }

    /**
     * oBus is null only before onActivityCreated.
     */
    private void UnRegisterListener_Save(){
        if( oBus != null ) {
            oBus.setOnUpdateGeneralListener(null);
        }
    }

    /**
     * At most one question dialog exists; it is nulled on dismiss and dismissed in onDestroyView.
     * While one is open, a new question and its text are ignored.
     */
    IQDialog mKilometriQuestionDialog = null;
    private void ShowKilometriQuestionDialog(String questionText) {
        if( mKilometriQuestionDialog == null ) {
            mKilometriQuestionDialog = new IQDialog(getActivity());
            mKilometriQuestionDialog.setonIQDialogClick(new IQDialog.onIQDialogClick() {
                @Override
                public void onClick1() {
                    // The first button ("Da") continues with the save and submit; the other two
                    // buttons do nothing here.
                    locShraniInPosljiNarocilo_AfterCheck( );
                }
                @Override
                public void onClick2() { }
                @Override
                public void onClick3() { }
            });

            mKilometriQuestionDialog.txtTitle.setVisibility(View.GONE);
            mKilometriQuestionDialog.txtContent.setText(questionText);
            mKilometriQuestionDialog.txtB1.setText(asc.getTranslatableText().getTranslatedText("Da"));
            mKilometriQuestionDialog.txtB2.setText(asc.getTranslatableText().getTranslatedText("Ne"));
            mKilometriQuestionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mKilometriQuestionDialog = null;
                }
            });

            mKilometriQuestionDialog.show();
        }
    }


    /**
     * Opens one date picker at a time, starting at the start date or at today. The latest date it
     * allows comes from Utils.getJustDate for the current moment. If setting that limit fails, the
     * error is printed and the picker still opens.
     */
    private void ShowDialogDate(){
        Calendar calendar;

        if( mDialog != null ) {
            return;
        }

        calendar = Calendar.getInstance();
        if( mObisk.DatumUraOD != null ) { calendar.setTime( mObisk.DatumUraOD ); }
        mDialog = new DatePickerDialog(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                                       odsDatumObiska, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));

        Calendar mcurrentDate = Calendar.getInstance();

        try {
            mDialog.getDatePicker().setMaxDate(Utils.getJustDate( mcurrentDate.getTime()).getTime() );
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDialog.setTitle( asc.getTranslatableText().getTranslatedText("Datum") );
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
            }
        });
        mDialog.show();
    }

    /**
     * Opens one 24-hour time picker at a time. fOD chooses between the start and end listeners and
     * initial times, falling back to the current time when that date is null.
     */
    private void ShowDialogTime( boolean fOD ){

        if( mDialogTime != null ) {
            return;
        }

        Calendar calendar = Calendar.getInstance();

        if( fOD ) {
            if( mObisk.DatumUraOD != null ) { calendar.setTime( mObisk.DatumUraOD ); }
            mDialogTime = new TimePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                    otsObiskOD, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            mDialogTime.setTitle( asc.getTranslatableText().getTranslatedText("Ura od") );
        }
        else {
            if( mObisk.DatumUraDO != null ) { calendar.setTime( mObisk.DatumUraDO ); }
            mDialogTime = new TimePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                    otsObiskDO, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            mDialogTime.setTitle( asc.getTranslatableText().getTranslatedText("Ura do") );
        }
        mDialogTime.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialogTime = null;
            }
        });


        mDialogTime.show();
    }

        /**
         * Any exception from building or showing the toast is only printed, so callers never fail
         * because of a message.
         */
        private void showToastMessage(String poruka ){
        try {
            Toast.makeText( getActivity(),poruka, Toast.LENGTH_LONG).show();
        }
        catch( Exception e ){
            e.printStackTrace();
        }

    }

    /**
     * Holds the views bound in onCreateView, so every handler reaches the screen through one
     * object.
     */
    private class cGlavaEntry_Fields {
        ImageView imgZacetek;
        ImageView imgKone;
        ImageView imgBtnZacetek;
        ImageView imgBtnKonec;
        LinearLayout linlaBtnPictureZacetek;
        LinearLayout linlaPictureZacetek;
        LinearLayout linlaBtnPictureKonec;
        LinearLayout linlaPictureKonec;

        EditText txtDatumObiska ;
        EditText txtKilometriOD ;
        EditText txtKilometriDO ;
        EditText txtUraOD;
        EditText txtUraDO;

        TextView lblZacetekDelovnegaDne;
        TextView lblKonecDelovnegaDne;
        TextView lblZacniDan;
        TextView lblKoncajDan;

        TextView lblKilometriPoStevcuOD;
        TextView lblKilometriPoStevcuDO;
        TextView lblUraOD;
        TextView lblUraDO;

        TextView lblZakljuciDan;


        LinearLayout linlaZacniDan;
        LinearLayout linlaKoncajDan;
        LinearLayout linlaZakljuciDan;
        LinearLayout linlaKilometriOD;
        LinearLayout linlaKilometriDO;
    }


    /**
     * Hides the soft keyboard only when some view has focus; any failure is logged under the tag
     * shown instead of thrown.
     */
    private  void lHideKeyboard(){
       try {
           if (getActivity().getCurrentFocus() != null) {
               InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
           }
       }
       catch ( Exception e ) {
           Log.w("PL-HidesoftInput",e.toString());
       }
    }
}
