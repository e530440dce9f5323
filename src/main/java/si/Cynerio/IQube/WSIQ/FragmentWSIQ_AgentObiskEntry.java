/*
 * Provides the Android fragment screen where an agent enters or edits one visit record
 * (dbcIQAgentObisk), which the host activity passes in through setData. onCreateView collects the
 * widgets into a cGlavaEntry_Fields holder, and onActivityCreated sets translated labels and
 * creates the BusWSIQ. onResume loads the type, reason and result lists into spinner adapters,
 * picks the time-entry mode from the visit's type, and calls ToScreen to copy the visit onto the
 * widgets. Save and send both call ToBuffer first to copy widget values back into the shared
 * mObisk; send then validates, saves and submits through the bus, whose callback uploads an
 * attached photo and notifies the host. Open dialogs and the once-a-second duration ticker are
 * kept in fields so onDestroyView can dismiss and stop them.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.DataWSIQ.cRetObiskRelacijskeTabele;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRazlog;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRezultat;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskVrsta;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_AgentNastavitve;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.InputFilterMinMax;
import si.Cynerio.IQube.Util.LocationAvareActivity;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.View.IQDialog;

/**
 * The host activity must implement onFragmentWSIQ_AgentObiskEntryListener, which onAttach checks.
 * setData must supply a non-null visit before onResume runs, because ToScreen and the picker
 * listeners read the visit's dates directly.
 */
public class FragmentWSIQ_AgentObiskEntry extends Fragment {

	/**
	 * Application-wide singleton, fetched once in onActivityCreated. It supplies translations,
	 * agent settings, photo file URIs and the in-progress visit marker.
	 */
	private ApplicationSingletonClass asc;
	
	/**
	 * Host activity, cast in onAttach. It receives the closing, take-picture and visit-type-name
	 * callbacks.
	 */
	private FragmentWSIQ_AgentObiskEntry.onFragmentWSIQ_AgentObiskEntryListener mListener;
	/**
	 * Created in onActivityCreated and null before that. Used for relation tables, saving,
	 * deleting, submitting and photo upload, and it holds the single update listener that
	 * RegisterListener_save installs.
	 */
	private BusWSIQ oBus;
	
	/**
	 * Made visible when the submission starts and hidden again when the bus reports success or
	 * error.
	 */
	private LinearLayout linlaHeaderProgress;
	/**
	 * Handle of the repeating duration task started in mode "2"; onDestroyView cancels it.
	 */
	private ScheduledFuture<?> beeperHandle;
	/**
	 * Executor that runs the duration task; it is replaced on each mode "2" resume and shut down
	 * in onDestroyView.
	 */
	private ScheduledExecutorService mScheduler;

	//vsi podatki
	private dbcWSIQ_Prejemnik mPrejemnik;
	/**
	 * The visit being edited. ToBuffer, the picker listeners, the photo button and setCoordinates
	 * change this same object in place, and it is passed to the bus and returned by
	 * getCurrentData.
	 */
	private dbcIQAgentObisk mObisk;
	/**
	 * Agent settings, read again on every onResume. When the singleton has none, a default object
	 * with kilometre entry and photo attachment switched off is used instead.
	 */
	private dbcWSIQ_AgentNastavitve mAgentNastavitev;

	/**
	 * Day.month.year with two-digit day and month; used for the visit-date field.
	 */
	SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * 24-hour hours and minutes; used for the start and end fields.
	 */
	SimpleDateFormat sdfUra = new SimpleDateFormat("HH:mm");

    //objekti v spinnerjih
	private ArrayList<dbcIQObiskVrsta> mObiskVrsta = new ArrayList<dbcIQObiskVrsta>();
	/**
	 * These are the same list objects the adapters hold, so onResume clears and refills them in
	 * place and an existing adapter only needs notifyDataSetChanged.
	 */
	private ArrayList<dbcIQObiskRazlog> mObiskRazlog = new ArrayList<dbcIQObiskRazlog>();
	private ArrayList<dbcIQObiskRezultat> mObiskRezultat = new ArrayList<dbcIQObiskRezultat>();
	/**
	 * Duration choices in minutes (5, 10, 15, 20), rebuilt on each onResume. In mode "3" the start
	 * time is derived from the entry chosen here.
	 */
	private ArrayList<Integer> mObiskTrajanje = new ArrayList<Integer>();
	/**
	 * Set in onResume when the visit's type ID matches a loaded type; it stays null when there is
	 * no match.
	 */
	private dbcIQObiskVrsta mSelectedVrstaObiska = null;
	

	/**
	 * Time-entry mode, compared case-insensitively with "2" and "3". Any other value, including
	 * the default "1", gives the manual date and time pickers. onResume replaces it with the
	 * matched type's mode only when that mode is non-null, so without a match the value from an
	 * earlier resume stays.
	 */
	private String mNacinVnosaCasa = "1";
	
	LayoutInflater mInflater = null;

	/**
	 * Non-null only while a date picker is open. ShowDialogDate checks it so a second picker
	 * cannot open, and both the dismiss listener and odsDatumObiska reset it.
	 */
	DatePickerDialog mDialog = null;
	/**
	 * Same guard for the time picker; the start and end pickers share it, so only one of them can
	 * be open at a time.
	 */
	TimePickerDialog mDialogTime = null;

	/**
	 * Each adapter is created once, in onResume or ToScreen, and kept across resumes. ToScreen and
	 * ToBuffer use them to convert between stored IDs and spinner positions.
	 */
	AdapterObiskRazlog  mAdapter_Razlog  = null;
	AdapterObiskVrsta   mAdapter_Vrsta   = null;
	AdapterObiskRezultat mAdapter_Rezultat = null;
	AdapterObiskTrajanje mAdapter_Trajanje = null;
	
	/**
	 * Holds every widget found in onCreateView; all other methods reach the views only through
	 * this holder.
	 */
	private cGlavaEntry_Fields mEditFields = new cGlavaEntry_Fields();
	
	/**
	 * Save path: stores the visit with none of the checks that the send path applies.
	 */
	private View.OnClickListener oclNarocilo_Save = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Obisk_Shrani();
		}
	};
	/**
	 * Opens the delete confirmation; the dialog's first button does the deleting.
	 */
	private View.OnClickListener oclNarocilo_Delete = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowDeleteNarociloDialog();
		}
	};
	/**
	 * Cancel copies nothing from the widgets and makes no bus call. It reuses the saved callback
	 * so the host closes the screen, although changes already made to mObisk by the pickers remain
	 * on that object.
	 */
	private View.OnClickListener oclNarocilo_Cancel = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mListener.onFragmentWSIQ_AgentObiskEntry_ObiskSaved();
		}
	};

	/**
	 * Send path: validates, then saves and submits through posljiNarocilo.
	 */
	private View.OnClickListener oclNarocilo_Send = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Obisk_Oddaj();
		}
	};
	
	/**
	 * Toggles the photo button. When a photo is attached it deletes the temp file, clears ImageID
	 * and hides the preview; otherwise it asks the host to take a picture within the agent's
	 * maximum width and height.
	 */
	private View.OnClickListener oclSlika = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// ali je ze napravljena slika
			if(mObisk.ImageID!=null && !mObisk.ImageID.equalsIgnoreCase("")) {
				// The file is deleted before ImageID is cleared, because its path is built from
				// that ID.
				ApplicationSingletonClass.deleteFile(asc.GetUriForPhotoAtachment_Temp(mObisk.ImageID).getPath());
				mObisk.ImageID = null;
				mEditFields.imgSlika.setBackgroundResource(R.drawable.image_photo_add);
				mEditFields.linlaPhoto.setVisibility(View.GONE);
			}else{
				// ImageID is not set here. ToScreen shows the preview only once mObisk.ImageID is
				// non-null.
				mListener.onFragmentWSIQ_AgentObiskEntry_TakePicture(mAgentNastavitev.Image_MaxWidth, mAgentNastavitev.Image_MaxHeight);	
			}
		}
	};

	/**
	 * Opens the time picker for the start.
	 */
	private View.OnClickListener oclDatumOdClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowDialogTime(true);
		}
	};

	/**
	 * Opens the time picker for the end.
	 */
	private View.OnClickListener oclDatumDOClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowDialogTime(false);
		}
	};

	/**
	 * Sets the start to the current moment, date included. Only the start-time text is refreshed;
	 * the visit-date field keeps its current text.
	 */
	private View.OnClickListener oclSetDatumOD = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			Calendar cal = Calendar.getInstance();
			mObisk.DatumUraOD = cal.getTime();
			mEditFields.txtUraOD.setText(sdfUra.format(mObisk.DatumUraOD));
		}
	};
	
	/**
	 * Sets the end to the current moment. This is the only way to change the end in mode "3",
	 * where this listener is attached to the end icon.
	 */
	private View.OnClickListener oclSetDatumDO = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			Calendar cal = Calendar.getInstance();
			mObisk.DatumUraDO = cal.getTime();
			mEditFields.txtUraDO.setText(sdfUra.format(mObisk.DatumUraDO));
		}
	};

	/**
	 * Opens the date picker, which is limited to today at the latest.
	 */
	private View.OnClickListener oclDatumObiska = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowDialogDate();
		}

	};

	/**
	 * Non-null only while the delete confirmation is showing; its dismiss listener clears it.
	 */
	IQDialog mDialogDelete = null;
	
	/**
	 * Moves both start and end to the picked day and keeps each one's hour and minute, so the
	 * duration stays the same. For example, a visit from 09:15 to 10:00 moved to another day still
	 * runs from 09:15 to 10:00. The five-argument Calendar.set leaves seconds and milliseconds as
	 * they are in the current moment.
	 */
	private DatePickerDialog.OnDateSetListener odsDatumObiska = new android.app.DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar calendar = Calendar.getInstance();
			Calendar calendarOld = Calendar.getInstance();

			calendarOld.setTime(mObisk.DatumUraOD);
			// monthOfYear is zero-based, the same convention Calendar.set expects, so it is passed
			// through unchanged.
			calendar.set(year, monthOfYear, dayOfMonth,calendarOld.get(Calendar.HOUR_OF_DAY),calendarOld.get(Calendar.MINUTE));
			mObisk.DatumUraOD = calendar.getTime();
			
			// calendarOld is reused for the end; calendar is overwritten completely by the second
			// set call.
			calendarOld.setTime(mObisk.DatumUraDO);
			calendar.set(year, monthOfYear, dayOfMonth,calendarOld.get(Calendar.HOUR_OF_DAY),calendarOld.get(Calendar.MINUTE));
			mObisk.DatumUraDO = calendar.getTime();
			
			mEditFields.txtDatumObiska.setText(sdfGeneral.format(mObisk.DatumUraOD));
			// Cleared here as well as in the dismiss listener, so the next tap can open a new
			// picker.
			mDialog = null;
		}
	};

	/**
	 * Keeps the start's date and replaces its hour and minute with zero seconds. For example, a
	 * start of 09:15:42 changed to 10:30 becomes 10:30:00 on the same day. Milliseconds are not
	 * reset by this Calendar.set.
	 */
	private TimePickerDialog.OnTimeSetListener otsObiskOD = new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			Calendar calendar = Calendar.getInstance();
			Calendar calendarOld = Calendar.getInstance();

			calendarOld.setTime(mObisk.DatumUraOD);
			int year = calendarOld.get(Calendar.YEAR);
			int month = calendarOld.get(Calendar.MONTH);
			int day = calendarOld.get(Calendar.DAY_OF_MONTH);
			
			calendar.set(year, month, day,hourOfDay,minute,0);
			mObisk.DatumUraOD = calendar.getTime();
			mEditFields.txtUraOD.setText(sdfUra.format(mObisk.DatumUraOD));
			mDialogTime = null;
		}
	};

	/**
	 * Same as the start listener but for the end. Start and end are not compared here; only
	 * posljiNarocilo checks their order.
	 */
	private TimePickerDialog.OnTimeSetListener otsObiskDO = new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			Calendar calendar = Calendar.getInstance();
			Calendar calendarOld = Calendar.getInstance();

			calendarOld.setTime(mObisk.DatumUraDO);
			int year = calendarOld.get(Calendar.YEAR);
			int month = calendarOld.get(Calendar.MONTH);
			int day = calendarOld.get(Calendar.DAY_OF_MONTH);

			calendar.set(year, month, day,hourOfDay,minute,0);
			
			mObisk.DatumUraDO = calendar.getTime();
			mEditFields.txtUraDO.setText(sdfUra.format(mObisk.DatumUraDO));
			mDialogTime = null;
		}
	};

	/**
	 * View holders stored in each row's tag: Naziv is the row's text view and pEnum the item last
	 * bound to it. The four holder classes differ only in the type of that item.
	 */
	public class clocpHolder_ObiskTrajanje{
		public Integer pEnum;
		protected TextView Naziv;
	}

	public class clocpHolder_ObiskRezultat{
		public dbcIQObiskRezultat pEnum;
		protected TextView Naziv;
	}

	public class clocpHolder_ObiskRazlog{
		public dbcIQObiskRazlog pEnum;
		protected TextView Naziv;
	}

	public class clocpHolder_ObiskVrsta{
		public dbcIQObiskVrsta pEnum;
		protected TextView Naziv;
	}

	/**
	 * Duration spinner adapter that shows each value followed by " MIN", for example 15 as "15
	 * MIN". The closed spinner uses the title layout and the drop-down list uses the item layout,
	 * and both reuse rows through the holder in the tag.
	 */
	public class AdapterObiskTrajanje extends ArrayAdapter<Integer>{
		private final List<Integer> mKlasifikacije;
		private final Activity mActivity;

		public AdapterObiskTrajanje(Activity activity, List<Integer> klasifikacije) {
			// The layout given to super is not used for drawing, because getView and
			// getDropDownView inflate their own rows.
			super(activity,R.layout.row_spinner_title_right, klasifikacije);
			this.mActivity = activity;
			this.mKlasifikacije = klasifikacije;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			clocpHolder_ObiskTrajanje holder = null;
			View rowView = convertView;
			// A new row is inflated only when there is no row to reuse; a reused row brings its
			// holder back through getTag, which avoids repeated findViewById calls.
			if (rowView == null)
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
	            rowView = inflater.inflate(R.layout.row_spinner_title_right, null);

	            holder = new clocpHolder_ObiskTrajanje();	            
				holder.Naziv = (TextView) rowView.findViewById(R.id.txtSpinner_Title);
				rowView.setTag(holder);
			}
	        else
			{
				holder = (clocpHolder_ObiskTrajanje) rowView.getTag();
			}
			
	        Integer pSP = mKlasifikacije.get(position);
			holder.Naziv.setText(Integer.toString(pSP) + " MIN");
			holder.pEnum = pSP;
			
			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			clocpHolder_ObiskTrajanje holder = null;
			View rowView = convertView;
			if (rowView == null)
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
	            // The drop-down rows use a separate layout with a separate text id, so a
	            // convertView from getView is never passed in here with the wrong holder.
	            rowView = inflater.inflate(R.layout.row_spinner_item_right, null);

	            holder = new clocpHolder_ObiskTrajanje();	            
				holder.Naziv = (TextView) rowView.findViewById(R.id.txtSpinner_Item);
				rowView.setTag(holder);
			}
	        else
			{
				holder = (clocpHolder_ObiskTrajanje) rowView.getTag();
			}
			
	        Integer pSP = mKlasifikacije.get(position);
			holder.Naziv.setText(Integer.toString(pSP) + " MIN");	
			holder.pEnum = pSP;

			return rowView;
		}

		@Override
		public int getCount() {
	        return mKlasifikacije.size();	    	
		}		
		
		/**
		 * Linear scan that returns the index of the last entry equal to ID, or -1 when none
		 * matches. ToScreen changes the spinner selection only when the result is above -1.
		 */
		public int getPosition(Integer ID){
			int pos = -1;

			for (int j = 0; j < mKlasifikacije.size();j++){
				if(mKlasifikacije.get(j) == ID ){
					pos = j;
				}
			}
			return pos;			
		}
		/**
		 * Returns 15 for a negative position and otherwise the minutes stored at that position.
		 * The default of 15 is the same as the one ToBuffer uses when nothing is selected.
		 */
		public Integer getIDForPosition(int position){
			Integer pEnum = 15;
		    if(position > -1 && mKlasifikacije.size() >= position){
				pEnum = mKlasifikacije.get(position);
		    }
			return pEnum;
		}
	}

	/**
	 * Result spinner adapter: the closed spinner shows only the name, and the drop-down list shows
	 * the ID, a space and the name.
	 */
	public class AdapterObiskRezultat extends ArrayAdapter<dbcIQObiskRezultat>{
		private final List<dbcIQObiskRezultat> mKlasifikacije;
		private final Activity mActivity;

		public AdapterObiskRezultat(Activity activity, List<dbcIQObiskRezultat> klasifikacije) {
			super(activity,R.layout.row_spinner_title_right, klasifikacije);
			this.mActivity = activity;
			this.mKlasifikacije = klasifikacije;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			clocpHolder_ObiskRezultat holder = null;
			View rowView = convertView;
			if (rowView == null)
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
	            rowView = inflater.inflate(R.layout.row_spinner_title_right, null);

	            holder = new clocpHolder_ObiskRezultat();	            
				holder.Naziv = (TextView) rowView.findViewById(R.id.txtSpinner_Title);
				rowView.setTag(holder);
			}
	        else
			{
				holder = (clocpHolder_ObiskRezultat) rowView.getTag();
			}
			
	        dbcIQObiskRezultat pSP = mKlasifikacije.get(position);
			holder.Naziv.setText(pSP.Naziv);
			holder.pEnum = pSP;
			
			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			clocpHolder_ObiskRezultat holder = null;
			View rowView = convertView;
			if (rowView == null)
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
	            rowView = inflater.inflate(R.layout.row_spinner_item_right, null);

	            holder = new clocpHolder_ObiskRezultat();	            
				holder.Naziv = (TextView) rowView.findViewById(R.id.txtSpinner_Item);
				rowView.setTag(holder);
			}
	        else
			{
				holder = (clocpHolder_ObiskRezultat) rowView.getTag();
			}
			
	        dbcIQObiskRezultat pSP = mKlasifikacije.get(position);
			holder.Naziv.setText(pSP.ObiskRezultatID +" " + pSP.Naziv);	
			holder.pEnum = pSP;

			return rowView;
		}

		@Override
		public int getCount() {
	        return mKlasifikacije.size();	    	
		}		
		
		/**
		 * Case-insensitive ID match that returns the last matching index, or -1 when the ID is not
		 * in the loaded list.
		 */
		public int getPosition(String ID){
			int pos = -1;

			for (int j = 0; j < mKlasifikacije.size();j++){
				if(mKlasifikacije.get(j).ObiskRezultatID.equalsIgnoreCase(ID) ){
					pos = j;
				}
			}
			return pos;			
		}
		/**
		 * Returns an empty string for a negative position; ToBuffer calls it only with positions
		 * above -1.
		 */
		public String getIDForPosition(int position){
		    String pEnum = "";
		    if(position > -1 && mKlasifikacije.size() >= position){
				pEnum = mKlasifikacije.get(position).ObiskRezultatID;
		    }
			return pEnum;
		}
	}
	
	/**
	 * Reason spinner adapter, built the same way as the result adapter: the closed spinner shows
	 * the name and the drop-down list shows the ID and the name.
	 */
	public class AdapterObiskRazlog extends ArrayAdapter<dbcIQObiskRazlog>{
		private final List<dbcIQObiskRazlog> mKlasifikacije;
		private final Activity mActivity;

		public AdapterObiskRazlog(Activity activity, List<dbcIQObiskRazlog> klasifikacije) {
			super(activity,R.layout.row_spinner_title_right, klasifikacije);
			this.mActivity = activity;
			this.mKlasifikacije = klasifikacije;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			clocpHolder_ObiskRazlog holder = null;
			View rowView = convertView;
			if (rowView == null)
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
	            rowView = inflater.inflate(R.layout.row_spinner_title_right, null);

	            holder = new clocpHolder_ObiskRazlog();	            
				holder.Naziv = (TextView) rowView.findViewById(R.id.txtSpinner_Title);
				rowView.setTag(holder);
			}
	        else
			{
				holder = (clocpHolder_ObiskRazlog) rowView.getTag();
			}
			
	        dbcIQObiskRazlog pSP = mKlasifikacije.get(position);
			holder.Naziv.setText(pSP.Naziv);
			holder.pEnum = pSP;
			
			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			clocpHolder_ObiskRazlog holder = null;
			View rowView = convertView;
			if (rowView == null)
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
	            rowView = inflater.inflate(R.layout.row_spinner_item_right, null);

	            holder = new clocpHolder_ObiskRazlog();	            
				holder.Naziv = (TextView) rowView.findViewById(R.id.txtSpinner_Item);
				rowView.setTag(holder);
			}
	        else
			{
				holder = (clocpHolder_ObiskRazlog) rowView.getTag();
			}
			
	        dbcIQObiskRazlog pSP = mKlasifikacije.get(position);
			holder.Naziv.setText(pSP.ObiskRazlogID +" " + pSP.Naziv);	
			holder.pEnum = pSP;

			return rowView;
		}

		@Override
		public int getCount() {
	        return mKlasifikacije.size();	    	
		}		
		
		/**
		 * Case-insensitive ID lookup that returns the last match, or -1 when there is none.
		 */
		public int getPosition(String ID){
			int pos = -1;

			for (int j = 0; j < mKlasifikacije.size();j++){
				if(mKlasifikacije.get(j).ObiskRazlogID.equalsIgnoreCase(ID) ){
					pos = j;
				}
			}
			return pos;			
		}
		/**
		 * Converts a spinner position back into a reason ID, or returns an empty string for a
		 * negative position.
		 */
		public String getIDForPosition(int position){
		    String pEnum = "";
		    if(position > -1 && mKlasifikacije.size() >= position){
				pEnum = mKlasifikacije.get(position).ObiskRazlogID;
		    }
			return pEnum;
		}
	}

	/**
	 * Visit-type spinner adapter, built the same way; ToScreen shows this spinner only when the
	 * visit has no type yet.
	 */
	public class AdapterObiskVrsta extends ArrayAdapter<dbcIQObiskVrsta>{
		private final List<dbcIQObiskVrsta> mKlasifikacije;
		private final Activity mActivity;

		public AdapterObiskVrsta(Activity activity, List<dbcIQObiskVrsta> klasifikacije) {
			super(activity,R.layout.row_spinner_title_right, klasifikacije);
			this.mActivity = activity;
			this.mKlasifikacije = klasifikacije;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			clocpHolder_ObiskVrsta holder = null;
			View rowView = convertView;
			if (rowView == null)
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
	            rowView = inflater.inflate(R.layout.row_spinner_title_right, null);

	            holder = new clocpHolder_ObiskVrsta();	            
				holder.Naziv = (TextView) rowView.findViewById(R.id.txtSpinner_Title);
				rowView.setTag(holder);
			}
	        else
			{
				holder = (clocpHolder_ObiskVrsta) rowView.getTag();
			}
			
	        dbcIQObiskVrsta pSP = mKlasifikacije.get(position);
			holder.Naziv.setText(pSP.Naziv);
			holder.pEnum = pSP;
			
			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			clocpHolder_ObiskVrsta holder = null;
			View rowView = convertView;
			if (rowView == null)
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
	            rowView = inflater.inflate(R.layout.row_spinner_item_right, null);

	            holder = new clocpHolder_ObiskVrsta();	            
				holder.Naziv = (TextView) rowView.findViewById(R.id.txtSpinner_Item);
				rowView.setTag(holder);
			}
	        else
			{
				holder = (clocpHolder_ObiskVrsta) rowView.getTag();
			}
			
	        dbcIQObiskVrsta pSP = mKlasifikacije.get(position);
			holder.Naziv.setText(pSP.ObiskVrstaID +" " + pSP.Naziv);	
			holder.pEnum = pSP;

			return rowView;
		}

		@Override
		public int getCount() {
	        return mKlasifikacije.size();	    	
		}		
		
		/**
		 * Case-insensitive ID lookup that returns the last match, or -1; used by both ToScreen and
		 * onResume to select the visit's type.
		 */
		public int getPosition(String ID){
			int pos = -1;

			for (int j = 0; j < mKlasifikacije.size();j++){
				if(mKlasifikacije.get(j).ObiskVrstaID.equalsIgnoreCase(ID) ){
					pos = j;
				}
			}
			return pos;			
		}
		/**
		 * Converts a spinner position back into a type ID; ToBuffer calls it only while the type
		 * spinner is visible.
		 */
		public String getIDForPosition(int position){
		    String pEnum = "";
		    if(position > -1 && mKlasifikacije.size() >= position){
				pEnum = mKlasifikacije.get(position).ObiskVrstaID;
		    }
			return pEnum;
		}
	}

	/**
	 * Keeps the object itself, not a copy, so the host sees every change the fragment makes to it.
	 * It must be called before onResume.
	 */
	public void setData(dbcIQAgentObisk result){
		mObisk = result;
	}
	
	/**
	 * Public entry to the save path, so the host can trigger it as well as the button.
	 */
	public void Obisk_Shrani(){
		ShraniObisk();
	}

	/**
	 * Public entry to the validated send path, the same one the send button uses.
	 */
	public void Obisk_Oddaj(){
		posljiNarocilo();
	}

	/**
	 * Writes the position straight into the visit. posljiNarocilo treats a latitude of exactly 0
	 * as no location.
	 */
	public void setCoordinates(double latitude,double longitude,double accuracy){
		mObisk.Lokacija_Latitude = latitude;
		mObisk.Lokacija_LongItude = longitude;
		mObisk.Lokacija_Accuracy = accuracy;
	}
	
	/**
	 * Callbacks to the host. ObiskSaved is called after save, cancel, delete and a server reply
	 * and serves as the close signal; TakePicture passes the size limits; GotVrstaObiska passes
	 * the type name when onResume finds the visit's type.
	 */
	public interface onFragmentWSIQ_AgentObiskEntryListener
	{
		public void onFragmentWSIQ_AgentObiskEntry_ObiskSaved();
		public void onFragmentWSIQ_AgentObiskEntry_TakePicture(int Width,int Height);
		public void onFragmentWSIQ_AgentObiskEntry_GotVrstaObiska(String pVrstaObiska);
	}

	/**
	 * Runs after onCreateView, so the widgets in mEditFields already exist. Each label text is
	 * looked up in the translation table using the literal string as the key.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The singleton is fetched only once and kept for the life of the fragment instance.
		if(asc==null){
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}

		mEditFields.txtKomentar.setHint("");

		mEditFields.lblDatumObiska.setText(asc.getTranslatableText().getTranslatedText("Datum obiska"));
		mEditFields.lblUraOD.setText(asc.getTranslatableText().getTranslatedText("Začetek"));
		mEditFields.lblUraDO.setText(asc.getTranslatableText().getTranslatedText("Konec"));
		mEditFields.lblVrstaObiska.setText(asc.getTranslatableText().getTranslatedText("Vrsta obiska"));
		mEditFields.lblRezultatObiska.setText(asc.getTranslatableText().getTranslatedText("Rezultat obiska"));
		mEditFields.lblRazlogObiska.setText(asc.getTranslatableText().getTranslatedText("Razlog obiska"));
		mEditFields.lblKilometriPoStevcu.setText(asc.getTranslatableText().getTranslatedText("Kilometri po števcu"));
		mEditFields.lblKomentar.setText(asc.getTranslatableText().getTranslatedText("Komentar"));

		mEditFields.lblButtonNarociloSave.setText(asc.getTranslatableText().getTranslatedText("Shrani"));
		mEditFields.lblButtonNarociloCancel.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
		mEditFields.lblButtonNarociloSend.setText(asc.getTranslatableText().getTranslatedText("Oddaj"));
		mEditFields.lblButtonNarociloDelete.setText(asc.getTranslatableText().getTranslatedText("Briši"));
		
		// The bus is created here, before onResume first uses it for the relation tables.
		oBus = new BusWSIQ(getActivity());
	}
	
	/**
	 * When the host does not implement the listener interface, this fails at once with a
	 * ClassCastException that names the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		//preverim ali je v matični aktivnosti ki je vključila fragment implementiran
		try {
        	mListener = (onFragmentWSIQ_AgentObiskEntryListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+ " must implement onFragmentWSIQ_AgentObiskEntryListener");
		}
	}

	/**
	 * Inflates the layout and fills mEditFields. Only static setup and click wiring happen here;
	 * data is bound in onResume through ToScreen.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_wsiq_order_vnos_obisk, container, false);

		linlaHeaderProgress = (LinearLayout)view.findViewById(R.id.linlaHeaderProgress);	
		mEditFields.txtDatumObiska = (EditText) view.findViewById(R.id.editObiskDatumUraOD);
		mEditFields.txtKilometri = (EditText) view.findViewById(R.id.editObiskKilometri);
		mEditFields.txtKomentar = (EditText) view.findViewById(R.id.editObiskKomentar);
		mEditFields.txtUraOD = (EditText) view.findViewById(R.id.editObiskUraOD);
		mEditFields.txtUraDO = (EditText) view.findViewById(R.id.editObiskUraDO);
		
		mEditFields.SPObiskRazlog = (Spinner)view.findViewById(R.id.txtSpinner_Obisk_Razlog);
		mEditFields.SPObiskVrsta = (Spinner)view.findViewById(R.id.txtSpinner_Obisk_VrstaObiska);
		mEditFields.SPObiskRezultat = (Spinner)view.findViewById(R.id.txtSpinner_Obisk_Rezultat);
		mEditFields.SPTrajanjeMinut = (Spinner)view.findViewById(R.id.spinnerUraOD);

		mEditFields.lblDatumObiska = (TextView) view.findViewById(R.id.txtHeaderTitleObiskOD);
		mEditFields.lblKilometriPoStevcu = (TextView) view.findViewById(R.id.txtHeaderTitleObiskKilometri);
		mEditFields.lblKomentar = (TextView) view.findViewById(R.id.txtHeaderObiskKomentar);
		mEditFields.lblRazlogObiska = (TextView) view.findViewById(R.id.txtHeaderObiskRazlog);
		mEditFields.lblVrstaObiska   = (TextView) view.findViewById(R.id.txtHeaderObiskVrsta);
		mEditFields.lblRezultatObiska = (TextView) view.findViewById(R.id.txtHeaderObiskRezultat);
		mEditFields.lblUraOD = (TextView) view.findViewById(R.id.txtHeaderTitleObiskUraOD);
		mEditFields.lblUraDO = (TextView) view.findViewById(R.id.txtHeaderTitleObiskDO);

		mEditFields.linlaKilometri  = (LinearLayout) view.findViewById(R.id.linlaObiskKilometriPoStevcu);
		
		// Select-all on focus lets a typed reading replace the shown one.
		mEditFields.txtKilometri.setSelectAllOnFocus(true);
		mEditFields.txtKilometri.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999999",0)});
		
		// Kept hidden until ToScreen checks whether the agent enters kilometres.
		mEditFields.linlaKilometri.setVisibility(View.GONE);

		mEditFields.linlaSlika = (LinearLayout) view.findViewById(R.id.linlaPhotoButton);
		// Hidden until ToScreen checks whether photos may be attached.
		mEditFields.linlaSlika.setVisibility(View.GONE);
		
		// Kept as a plain View because only its background changes, between the add icon and the
		// delete icon.
		mEditFields.imgSlika = view.findViewById(R.id.imgPhoto);
		mEditFields.linlaSlika.setOnClickListener(oclSlika);
		
		mEditFields.linlaPhoto =  (LinearLayout) view.findViewById(R.id.linlaPhoto);
		mEditFields.imgPhoto = (ImageView) view.findViewById(R.id.imgObiskPhoto);
		
		mEditFields.lblButtonNarociloDelete = (TextView) view.findViewById(R.id.lblButtonNarociloDelete);
		mEditFields.lblButtonNarociloSend = (TextView) view.findViewById(R.id.lblButtonOddajNarocilo);
		mEditFields.lblButtonNarociloCancel = (TextView) view.findViewById(R.id.txtCancel);
		mEditFields.lblButtonNarociloSave = (TextView) view.findViewById(R.id.txtSave);

		mEditFields.linlaDelete = (LinearLayout) view.findViewById(R.id.linlaNarociloDelete);
		mEditFields.linlaCancel = (LinearLayout) view.findViewById(R.id.linlaCancel);
		mEditFields.linlaSave = (LinearLayout) view.findViewById(R.id.linlaSave);
		mEditFields.linlaSend = (LinearLayout) view.findViewById(R.id.linlaNarociloOddaj);

		// Send, delete, save and cancel are wired here. The time and date click handlers are
		// attached later in ToScreen, because they depend on the mode.
		mEditFields.linlaSend.setOnClickListener(oclNarocilo_Send);

		mEditFields.linlaDelete.setOnClickListener(oclNarocilo_Delete);
		mEditFields.linlaSave.setOnClickListener(oclNarocilo_Save);
		mEditFields.linlaCancel.setOnClickListener(oclNarocilo_Cancel); 

		mEditFields.imgDatumOD = (ImageView) view.findViewById(R.id.imageViewUraOD);
		mEditFields.imgDatumDo = (ImageView) view.findViewById(R.id.imageViewUraDO);
		
		mEditFields.txtObiskVrsta= (TextView)view.findViewById(R.id.txtObisk_VrstaObiska);
		
		mInflater = inflater;
		return view;
	}

	/**
	 * Reloads the settings and relation tables on every resume, works out the time-entry mode,
	 * then binds the visit. Any exception is printed and the rest of the binding is skipped.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		try {
			// Read again on each resume so that changed settings apply the next time the screen is
			// shown.
			mAgentNastavitev = asc.getAgentNastavitve();
			
			if(mAgentNastavitev==null){
				mAgentNastavitev = new dbcWSIQ_AgentNastavitve();
				mAgentNastavitev.JeVnosKilometrovNaObiskih = false;
				mAgentNastavitev.JeVnosKilometrovObvezen = false;
				mAgentNastavitev.SeLahkoPripneSlikaNaObisku = false;
			}

			//relacijske tabele obiska za spinnerje
			cRetObiskRelacijskeTabele res = oBus.getObiskRelacijskeTabele();
			// Each list is refreshed only when the bus returned it; a null table keeps the
			// previous contents.
			if(res!=null){
				if(res.IQObiskRazlog!=null){
					mObiskRazlog.clear();
					mObiskRazlog.addAll(res.IQObiskRazlog);

					// The first resume creates the adapter and attaches it; later resumes only
					// notify it, because the same list object was refilled.
					if(mAdapter_Razlog==null){
						mAdapter_Razlog  = new AdapterObiskRazlog(getActivity(),mObiskRazlog);
						mEditFields.SPObiskRazlog.setAdapter(mAdapter_Razlog);
					}else{
						mAdapter_Razlog.notifyDataSetChanged();
					}
				}
				if(res.IQObiskRezultat!=null){
					mObiskRezultat.clear();
					mObiskRezultat.addAll(res.IQObiskRezultat);
					
					if(mAdapter_Rezultat==null){
						mAdapter_Rezultat = new AdapterObiskRezultat(getActivity(),mObiskRezultat);
						mEditFields.SPObiskRezultat.setAdapter(mAdapter_Rezultat);
					}else{
						mAdapter_Rezultat.notifyDataSetChanged();
					}
				}
				if(res.IQObiskVrsta!=null){
					mObiskVrsta.clear();
					mObiskVrsta.addAll(res.IQObiskVrsta);
					
					if(mAdapter_Vrsta==null){
						mAdapter_Vrsta = new AdapterObiskVrsta(getActivity(),mObiskVrsta);
						mEditFields.SPObiskVrsta.setAdapter(mAdapter_Vrsta);
					}else{
						mAdapter_Vrsta.notifyDataSetChanged();
					}
				}
			}
			// The fixed duration choices are rebuilt each time so the list never collects
			// duplicates across resumes.
			mObiskTrajanje.clear();
			mObiskTrajanje.add(5);
			mObiskTrajanje.add(10);
			mObiskTrajanje.add(15);
			mObiskTrajanje.add(20);
					
			if(mAdapter_Trajanje==null){
				mAdapter_Trajanje = new AdapterObiskTrajanje(getActivity(),mObiskTrajanje);
				mEditFields.SPTrajanjeMinut.setAdapter(mAdapter_Trajanje);
			}else{
				mAdapter_Trajanje.notifyDataSetChanged();
			}

			//Izbrana vrsta obiska določi način vnosa časa
			if(mObisk!=null && mObisk.ObiskVrstaID!=null){
				// Finds the visit's type by case-insensitive ID. When it is found, its mode
				// replaces mNacinVnosaCasa (if set) and the host receives the type name; the loop
				// stops at the first match.
				for (dbcIQObiskVrsta tmp : mObiskVrsta) {
					if(tmp.ObiskVrstaID.equalsIgnoreCase(mObisk.ObiskVrstaID)){
						mSelectedVrstaObiska = tmp;
						if(mSelectedVrstaObiska.NacinVnosaCasa!=null){
							mNacinVnosaCasa = mSelectedVrstaObiska.NacinVnosaCasa;
						}
						mListener.onFragmentWSIQ_AgentObiskEntry_GotVrstaObiska(mSelectedVrstaObiska.Naziv);
						break;
					}
				}
			}
			
			// Must run after the mode is known, because ToScreen wires the time fields differently
			// for each mode.
			ToScreen();
		
			if(mAdapter_Vrsta!=null && mObisk!=null && mObisk.ObiskVrstaID!=null){
				int pos =mAdapter_Vrsta.getPosition(mObisk.ObiskVrstaID); 
					mEditFields.SPObiskVrsta.setSelection(pos);
			}

			//Sprotni prikaz trajanja obiska vsako sekundo
			if(mNacinVnosaCasa.equalsIgnoreCase("2")){
				// The Handler is created on the thread running onResume, so the scheduler's worker
				// thread posts each tick back to it instead of touching the text view itself.
				final Handler mhandler = new Handler();
				final Runnable beeper1 = new Runnable() {
					@Override
					public void run() {
						 mhandler.post(new Runnable() {
						   @Override
						   public void run() {
								Calendar calendar = Calendar.getInstance();

								// Elapsed whole seconds since the start. For example, 3725 s
								// splits into 1 h, 2 min and 5 s and is shown as "01:02:05"; 125 s
								// is under an hour and is shown as "02:05".
								long diff = (calendar.getTime().getTime() - mObisk.DatumUraOD.getTime())/1000; //v sekundah

								long sekunde = diff % 60;
								long minute  = (diff % 3600)/60;
								long ure     = diff / 3600;
								
							    // Pads each part to at least two digits, so 5 becomes "05".
							    DecimalFormat form = new DecimalFormat("##00");
								if(ure<1){
									mEditFields.txtUraDO.setText(form.format(minute) + ":" + form.format(sekunde));
								}else{
									mEditFields.txtUraDO.setText(form.format(ure) + ":" + form.format(minute) + ":" + form.format(sekunde));
								}
						   }
						});
					}
				};
				
				// The executor from an earlier resume is shut down before a new one is made in
				// mode "2"; onDestroyView shuts down the current one.
				if(mScheduler!=null){
					mScheduler.shutdownNow();
				}
				final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
				mScheduler = scheduler;
				// Runs immediately, then once per second until onDestroyView cancels it.
				beeperHandle = scheduler.scheduleAtFixedRate(beeper1, 0, 1, TimeUnit.SECONDS);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses any open dialog so none outlives the view, and stops the ticker, which otherwise
	 * keeps writing into txtUraDO.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (mDialog != null){mDialog.dismiss();}
		if (mDialogTime != null){mDialogTime.dismiss();}
		if (mDialogDelete != null){mDialogDelete.dismiss();}
		
		try {
			// cancel(true) also interrupts a tick that is running; shutdownNow then stops the
			// executor's thread.
			if(beeperHandle!=null){
				beeperHandle.cancel(true);
			}
			if(mScheduler!=null){
				mScheduler.shutdownNow();
				mScheduler = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// --------------P R I V A T E   M E T H O D S---------------
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// ----------------------------------------------------------

	private void ShraniObisk(){
		// Copies the widgets into the visit, sets Status "0" and saves through the bus without any
		// of the send-path checks. The host is told to close whatever the boolean result of the
		// save.
		ToBuffer();
		mObisk.Status = "0";
		oBus.AgentObisk_Shrani(mObisk);
		mListener.onFragmentWSIQ_AgentObiskEntry_ObiskSaved();
	}

	private void posljiNarocilo(){
		// Widget values are copied back before the checks. In modes "2" and "3" this also
		// recomputes the end or the start, so the checks see the derived times.
		ToBuffer();
		
		//Preveri čase
		if(mObisk.DatumUraOD.after(mObisk.DatumUraDO)){
			// An end earlier than the start stops the send with a message; equal times pass.
			showToastMessage(asc.getTranslatableText().getTranslatedText("Nepravilno časovno obdobje"));
			return;
		}

		//Obdobje obiskov v prihodnosti ne sme biti....
		Calendar calendarDanes = Calendar.getInstance();calendarDanes.add(Calendar.DAY_OF_MONTH, 1);
		// The limit is today's date plus one day, as returned by Utils.getJustDate; an end after
		// that limit is rejected.
		if(mObisk.DatumUraDO.after(Utils.getJustDate(calendarDanes.getTime()))){
			showToastMessage(asc.getTranslatableText().getTranslatedText("Obiskov v prihodnosti ni dovoljeno shranjevati"));
			return;
		}
		
		//Kilometri so obvezni, če jih vrsta obiska zahteva
		if(mAgentNastavitev.JeVnosKilometrovNaObiskih){

			// The type is looked up again in the loaded list. When the visit's ID is not in the
			// list, Vrsta stays null and the kilometre check is skipped.
			dbcIQObiskVrsta Vrsta = null;
			for (dbcIQObiskVrsta check : mObiskVrsta) {
				if(check.ObiskVrstaID.equalsIgnoreCase(mObisk.ObiskVrstaID)){
					Vrsta = check;
					break;
				}
			}
			
			// A reading of 0 counts as missing; ToBuffer also stores 0 when the field is empty or
			// does not parse as a whole number.
			if(Vrsta!=null && Vrsta.SeZahtevaVnosKilometrov && mObisk.KilometriPoStevcu==0){
				showToastMessage(asc.getTranslatableText().getTranslatedText("Kilometri so obvezen podatek"));
				return;			
			}
		}

		//Komentar je obvezen, če ga rezultat obiska zahteva
		for (dbcIQObiskRezultat check : mObiskRezultat) {
			// Only the first result with the visit's ID is checked. A comment made only of spaces
			// counts as empty because it is trimmed first.
			if(check.ObiskRezultatID.equalsIgnoreCase(mObisk.ObiskRezultatID)){
				if(check.JeVnosKomentarjaObvezen && (mObisk.Komentar==null || mObisk.Komentar.trim().equalsIgnoreCase(""))){
					showToastMessage(asc.getTranslatableText().getTranslatedText("Komentar je obvezen podatek"));
					return;
				}
				break;
			}
		}

		//Lokacija obiska
		if(mAgentNastavitev.JeObveznaLokacija && mObisk.Lokacija_Latitude==0 && asc.IsDeviceCapableOfLocation()){
			showToastMessage(asc.getTranslatableText().getTranslatedText("Lokacija je obvezen podatek"));
			if(getActivity() instanceof LocationAvareActivity){
				((LocationAvareActivity)getActivity()).StartLocation();
			}
			return;
		}
		
		// Status "2" is set only after every check has passed; the save path uses "0".
		mObisk.Status = "2";
		// Submission goes ahead only when the local save reports success; otherwise the method
		// ends silently and the screen stays open.
		if(oBus.AgentObisk_Shrani(mObisk)){
			
			// The in-progress marker is cleared once the visit is stored with Status "2", before
			// the network submission.
			asc.setObiskInProgress(null,0);
			//Premik file iz temp Bufer --> UPLOAD Bufer
			if(mObisk.ImageID!=null){
				// The photo is moved from the temp location to the upload location, both derived
				// from ImageID, before the visit is submitted.
				ApplicationSingletonClass.moveFile(asc.GetUriForPhotoAtachment_Temp(mObisk.ImageID).getPath(),asc.GetUriForPhotoAtachment_ForUpload(mObisk.ImageID).getPath());
			} 
			
			// The listener is installed before AgentObisk_Oddaja so that its OnStart and reply
			// callbacks reach this fragment.
			RegisterListener_save();
			oBus.AgentObisk_Oddaja(mObisk);
		}
	}

	

	/**
	 * Installs a one-shot listener: both the success and the error callbacks remove it at the end.
	 * A result with errors still closes the screen; a result without errors first starts the photo
	 * upload, then closes.
	 */
	private void RegisterListener_save(){
		oBus.setOnUpdateGeneralListener(new WebService.OnUpdateGeneralListener() {
			@Override
			public void OnSuccess(DSOResult_Update res) {
				linlaHeaderProgress.setVisibility(View.GONE);
				// A null result only hides the progress bar and removes the listener, so the
				// screen stays open.
				if(res!=null){
					if(res.HasErrors){
						mListener.onFragmentWSIQ_AgentObiskEntry_ObiskSaved();
					}else{
						//UPLOAD SLIKE
						if(mObisk.ImageID!=null){
							oBus.Slika_Upload(mObisk.ImageID);
						}
						
						mListener.onFragmentWSIQ_AgentObiskEntry_ObiskSaved();
					}
				}
				UnRegisterListener_Save();
			}

			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);			  
			}
			
			@Override
			public void OnError(int msgCode, String msg) {
				linlaHeaderProgress.setVisibility(View.GONE);
				// On error the message is shown and the screen stays open, so the user can send
				// again.
				showToastMessage(msg);
				UnRegisterListener_Save();
			}
		});
	}
	

	/**
	 * Clears the bus listener so later bus events no longer reach this fragment.
	 */
	private void UnRegisterListener_Save(){
		if(oBus!=null){
			oBus.setOnUpdateGeneralListener(null);
		}
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// -----------------LAYOUT  INIT--------- --------------------
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	
	private void ToScreen(){

		//Spinner Razlogi
		if(mAdapter_Razlog==null){
			// The adapters are also created here in case onResume did not create them, for example
			// when the relation tables came back null, so each spinner has an adapter over its
			// list even when that list is empty.
			mAdapter_Razlog  = new AdapterObiskRazlog(getActivity(),mObiskRazlog);
			mEditFields.SPObiskRazlog.setAdapter(mAdapter_Razlog);
		}
		//Spinner Rezultat
		if(mAdapter_Rezultat==null){
			mAdapter_Rezultat = new AdapterObiskRezultat(getActivity(),mObiskRezultat);
			mEditFields.SPObiskRezultat.setAdapter(mAdapter_Rezultat);
		}
		//Spinner Vrsta obiska
		if(mAdapter_Vrsta==null){
			mAdapter_Vrsta = new AdapterObiskVrsta(getActivity(),mObiskVrsta);
			mEditFields.SPObiskVrsta.setAdapter(mAdapter_Vrsta);
		}
		
		// Selections are made by ID; getPosition returns -1 when the stored ID is not in the
		// loaded list.
		if(mAdapter_Vrsta!=null && mObisk.ObiskVrstaID!=null){
			int posVrsta =mAdapter_Vrsta.getPosition(mObisk.ObiskVrstaID); 
			mEditFields.SPObiskVrsta.setSelection(posVrsta);
		}
		
		if(mAdapter_Razlog!=null && mObisk.ObiskRazlogID!=null){
			int pos =mAdapter_Razlog.getPosition(mObisk.ObiskRazlogID); 
			mEditFields.SPObiskRazlog.setSelection(pos);
		}
		
		if(mAdapter_Rezultat!=null && mObisk.ObiskRezultatID!=null){
			int pos =mAdapter_Rezultat.getPosition(mObisk.ObiskRezultatID); 
			mEditFields.SPObiskRezultat.setSelection(pos);
		}
		
		if(mObisk!=null){
			// A visit that already has a type shows it as fixed text and hides the type spinner.
			// ToBuffer reads that spinner only while it is visible, so the stored type cannot
			// change.
			if(mObisk.ObiskVrstaID!=null){
				mEditFields.txtObiskVrsta.setVisibility(View.VISIBLE);
				mEditFields.SPObiskVrsta.setVisibility(View.GONE);
				// The loop variable has the same name as the field and hides it; the field itself
				// is not changed here.
				for(dbcIQObiskVrsta mSelectedVrstaObiska : mObiskVrsta){ 
					if(mSelectedVrstaObiska.ObiskVrstaID.equalsIgnoreCase(mObisk.ObiskVrstaID)){
						mEditFields.txtObiskVrsta.setText(mSelectedVrstaObiska.Naziv);
						break;
					}
				}
			}else{
				mEditFields.txtObiskVrsta.setVisibility(View.GONE);
				mEditFields.SPObiskVrsta.setVisibility(View.VISIBLE);
			}
		}
		
		// The start text is written in every mode, even when mode "3" hides it just below.
		mEditFields.txtUraOD.setText(sdfUra.format(mObisk.DatumUraOD));
		// Mode "3": the start field is hidden and replaced by the duration spinner, the end can
		// only be stamped to the current time, and ToBuffer later sets the start to the end minus
		// the chosen minutes.
		if(mNacinVnosaCasa.equalsIgnoreCase("3")){
			mEditFields.txtUraDO.setText(sdfUra.format(mObisk.DatumUraDO));
			mEditFields.imgDatumOD.setVisibility(View.INVISIBLE);
			mEditFields.imgDatumDo.setOnClickListener(oclSetDatumDO);

			mEditFields.SPTrajanjeMinut.setVisibility(View.VISIBLE);
			mEditFields.imgDatumOD.setVisibility(View.GONE);
			mEditFields.txtUraOD.setVisibility(View.GONE);

			// Current duration in whole minutes, capped at 20 and rounded up to a multiple of 5.
			// For example, 12 min gives (12+4)/5 = 3, which is 15; 23 min is capped to 20 and
			// stays 20; 0 min gives 0, which is not in the list, so the selection is left
			// unchanged.
			long mTrajanjem = Math.abs((mObisk.DatumUraDO.getTime()-mObisk.DatumUraOD.getTime()) / 60000);
			if(mTrajanjem>20){
				mTrajanjem = 20;
			}
			//V petminutne intervale
			int trajanjeInt = (int)(mTrajanjem);
			int sestevekTrajanja = 5* ((trajanjeInt+ 4)/5);

			int pos =mAdapter_Trajanje.getPosition(sestevekTrajanja); 
			if(pos>-1){
				mEditFields.SPTrajanjeMinut.setSelection(pos);
			}
			
		}else if(mNacinVnosaCasa.equalsIgnoreCase("2")){
			// Mode "2": both now-stamp icons are hidden and the end label is renamed, because the
			// end field shows the running duration written by the ticker from onResume.
			mEditFields.imgDatumOD.setVisibility(View.GONE);
			mEditFields.imgDatumDo.setVisibility(View.GONE);
			mEditFields.lblUraDO.setText(asc.getTranslatableText().getTranslatedText("Trajanje"));
		}else{
			// Manual mode: tapping the fields opens the pickers, and the icons stamp the current
			// time into the start or the end.
			mEditFields.txtUraOD.setOnClickListener(oclDatumOdClick);
			mEditFields.txtUraDO.setOnClickListener(oclDatumDOClick);
			mEditFields.txtDatumObiska.setOnClickListener(oclDatumObiska);

			mEditFields.imgDatumOD.setOnClickListener(oclSetDatumOD);
			mEditFields.imgDatumDo.setOnClickListener(oclSetDatumDO);
			mEditFields.txtUraDO.setText(sdfUra.format(mObisk.DatumUraDO));
		}

		// The visit-date field always shows the start's date; the date picker moves the start and
		// end together.
		mEditFields.txtDatumObiska.setText(sdfGeneral.format(mObisk.DatumUraOD));
		
		mEditFields.txtKomentar.setText(mObisk.Komentar);

		//Kilometri 
		if(mAgentNastavitev.JeVnosKilometrovNaObiskih){
			// The kilometre row is shown only when the agent's settings turn on kilometre entry.
			mEditFields.linlaKilometri.setVisibility(View.VISIBLE);
			
		}else{
			mEditFields.linlaKilometri.setVisibility(View.GONE);
		}
		// The reading is written even when the row is hidden; ToBuffer reads it back only when the
		// setting is on.
		mEditFields.txtKilometri.setText(Integer.toString(mObisk.KilometriPoStevcu));

		//prikaz slike
		if(mAgentNastavitev.SeLahkoPripneSlikaNaObisku){
			// The photo area is offered only when the settings allow attachments; otherwise both
			// the button and the preview are hidden.
			mEditFields.linlaSlika.setVisibility(View.VISIBLE);
		
			if(mObisk.ImageID!=null){
				// With a photo attached, the button shows the delete icon, which matches the
				// delete branch of oclSlika.
				mEditFields.imgSlika.setBackgroundResource(R.drawable.texteditdeletegrey);

				mEditFields.linlaPhoto.setVisibility(View.VISIBLE);
				//Once laid out, make the photo area as high as it is wide
				mEditFields.linlaPhoto.post(new Runnable() {
					@Override
					public void run() {
						// The width is 0 until layout has run, so the check skips the sizing when
						// the view has not been measured yet.
						int  px = mEditFields.linlaPhoto.getWidth();
						if(px>10){
							mEditFields.linlaPhoto.getLayoutParams().height = px;
							mEditFields.linlaPhoto.postInvalidate();
						}
					}
				});
				// Posted like the container sizing so it runs after layout. The temp photo is
				// loaded into a square image view only when the container has a width.
				mEditFields.imgPhoto.post(new Runnable() {
					@Override
					public void run() {
						if(mEditFields.linlaPhoto.getWidth()>10){
							mEditFields.imgPhoto.getLayoutParams().height = mEditFields.imgPhoto.getWidth();
							mEditFields.imgPhoto.postInvalidate();
							mEditFields.imgPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
							mEditFields.imgPhoto.setImageURI(asc.GetUriForPhotoAtachment_Temp(mObisk.ImageID));
						}
					}
				});
			}else{
				mEditFields.imgSlika.setBackgroundResource(R.drawable.image_photo_add);
				mEditFields.linlaPhoto.setVisibility(View.GONE);
			}			
		}else{
			mEditFields.linlaSlika.setVisibility(View.GONE);
			mEditFields.linlaPhoto.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Copies the widget values into mObisk. It is called by save, send and getCurrentData. Spinner
	 * values are copied only when a position is selected, and modes "3" and "2" also rewrite the
	 * start or the end.
	 */
	private void ToBuffer(){
		//Komentar
		if(mEditFields.txtKomentar!=null){
			try {
				// If reading the text throws, the comment is stored as an empty string.
				mObisk.Komentar = mEditFields.txtKomentar.getText().toString();
			} catch (Exception e) {
				mObisk.Komentar = "";
			}
		}

		//Spinner Vrsta obiska 
		if(mEditFields.SPObiskVrsta!=null && mEditFields.SPObiskVrsta.getVisibility() == View.VISIBLE){
			// The type spinner is read only while it is visible, which means the visit had no type
			// when ToScreen ran.
			int id = -1;
			id = mEditFields.SPObiskVrsta.getSelectedItemPosition();
			if(id>-1){
				mObisk.ObiskVrstaID = mAdapter_Vrsta.getIDForPosition(id);		
			}
		}

		//Spinner Razlogi
		if(mEditFields.SPObiskRazlog!=null){
			// The reason is copied only when a position is selected; -1 keeps the stored ID.
			int id = -1;
			id = mEditFields.SPObiskRazlog.getSelectedItemPosition();
			if(id>-1){
				mObisk.ObiskRazlogID = mAdapter_Razlog.getIDForPosition(id);	
			}
		}

		//Spinner Rezultat
		if(mEditFields.SPObiskRezultat!=null){
			// The result is copied the same way; a missing selection keeps the stored result ID.
			int pos = -1;
			pos = mEditFields.SPObiskRezultat.getSelectedItemPosition();
			if(pos>-1){
				mObisk.ObiskRezultatID = mAdapter_Rezultat.getIDForPosition(pos);
			}
		}
		
		//Optional field: Kilometer. 
		if(mAgentNastavitev.JeVnosKilometrovNaObiskih){
			// The kilometre field is read only when the settings turn on kilometre entry, so a
			// hidden row never overwrites the stored reading.
			if(mEditFields.txtKilometri!=null){
				try {
					// A comma is turned into a dot, but parseInt accepts only whole numbers. For
					// example, "12,5" becomes "12.5", fails to parse and stores 0; empty text also
					// stores 0.
					String kmVal = mEditFields.txtKilometri.getText().toString().replace(",", ".");
					mObisk.KilometriPoStevcu = Integer.parseInt(kmVal);
				} catch (Exception e) {
					mObisk.KilometriPoStevcu = 0;
				}
			}
		}

		// Mode "3": the start is set to the end minus the chosen duration. For example, an end of
		// 10:00 with 15 selected gives a start of 09:45; 15 is used when nothing is selected.
		if(mNacinVnosaCasa.equalsIgnoreCase("3")){
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(mObisk.DatumUraDO);

			// Default duration used when the spinner has no selection.
			Integer trajanjem = 15;
			if(mEditFields.SPTrajanjeMinut!=null){
				int pos = -1;
				pos = mEditFields.SPTrajanjeMinut.getSelectedItemPosition();
				if(pos>-1){
					trajanjem = mAdapter_Trajanje.getIDForPosition(pos);
				}
			}
			calendar.add(Calendar.MINUTE, trajanjem * -1);
			mObisk.DatumUraOD = calendar.getTime();
		}else 	if(mNacinVnosaCasa.equalsIgnoreCase("2")){
			Calendar calendar = Calendar.getInstance();
			mObisk.DatumUraDO = calendar.getTime();
		}
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// -----------------U S E R  A C T I O N S-------------------
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	
	//----BRISANJE obiska-----------
	private void ShowDeleteNarociloDialog(){
		// Only one confirmation can exist at a time; it is built here and cleared again by its
		// dismiss listener.
		if(mDialogDelete==null){
			mDialogDelete = new IQDialog(getActivity());
			mDialogDelete.setonIQDialogClick(new IQDialog.onIQDialogClick() {
				
				@Override
				public void onClick1() {
					// A visit with an ObiskID of 0 or less is not sent to the bus for deletion,
					// but the host is still told to close the screen.
					if(mObisk.ObiskID > 0){
						oBus.AgentObisk_Zbrisi(mObisk);
						asc.setObiskInProgress(null,0);
					}
					mListener.onFragmentWSIQ_AgentObiskEntry_ObiskSaved();
				}
				
				// The other buttons do nothing here.
				@Override
				public void onClick3() {
				}
				
				@Override
				public void onClick2() {
				}
			});
			mDialogDelete.txtB1.setText(asc.getTranslatableText().getTranslatedText("Zbriši"));
			mDialogDelete.txtB2.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
			mDialogDelete.txtTitle.setText(asc.getTranslatableText().getTranslatedText("Brisanje obiska"));
			mDialogDelete.txtContent.setText(asc.getTranslatableText().getTranslatedText("Želite brisati obisk?"));

			// Clearing the field on dismiss lets the next delete tap build a new dialog.
			mDialogDelete.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					mDialogDelete = null;
				}
			});
			mDialogDelete.show();
		}
	}

	//----DATUM OBISKA------------
	private void ShowDialogDate() {
		// Returns at once when a date picker is already showing.
		if (mDialog != null){
			return;
		} 
		Calendar cal = Calendar.getInstance();
		cal.setTime(mObisk.DatumUraOD);
		mDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT,
               odsDatumObiska,
               cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
               cal.get(Calendar.DAY_OF_MONTH));
		
		Calendar calendar=Calendar.getInstance();
		try {
			// The latest selectable day is today's date as returned by Utils.getJustDate. If
			// setting the limit throws, the error is printed and the picker still opens.
			mDialog.getDatePicker().setMaxDate(Utils.getJustDate(calendar.getTime()).getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
                
		mDialog.setTitle(asc.getTranslatableText().getTranslatedText("Datum obiska"));
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mDialog = null;
			}
		});

		mDialog.show();
    }

    //----ura OD / DO---------------
	private void ShowDialogTime(boolean jeOD) {
		// Returns at once when a time picker is already showing, whether it is the start or the
		// end picker.
		if (mDialogTime != null){
			return;
		} 
		Calendar cal = Calendar.getInstance();
		if(jeOD){
			cal.setTime(mObisk.DatumUraOD);
			// The last argument gives a 24-hour picker, which matches the HH:mm format of the
			// fields.
			mDialogTime = new TimePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT,otsObiskOD, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),true);
			mDialogTime.setTitle(asc.getTranslatableText().getTranslatedText("Ura obiska od"));
		}else{
			cal.setTime(mObisk.DatumUraDO);
			mDialogTime = new TimePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT,otsObiskDO, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),true);
			mDialogTime.setTitle(asc.getTranslatableText().getTranslatedText("Ura obiska do"));	
		}

		// The field is reset on dismiss so another time picker can open.
		mDialogTime.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mDialogTime = null;
			}
		});

		mDialogTime.show();
    }

    /**
     * Errors from showing the toast, for example when the fragment is no longer attached, are
     * printed instead of thrown.
     */
    private void showToastMessage(String pMessage){
    	try {
    		Toast.makeText(getActivity(),pMessage, Toast.LENGTH_LONG).show();				
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Lets the host read the edited visit. ToBuffer runs first, so in modes "2" and "3" the end or
     * start is recomputed on every call.
     */
    public dbcIQAgentObisk getCurrentData(){
		ToBuffer();
    	return mObisk;
    }
    
    /**
     * Plain field holder filled in onCreateView; its fields are null until then.
     */
    private class cGlavaEntry_Fields {
    	Spinner SPObiskRazlog;
		Spinner SPObiskVrsta;
		Spinner SPObiskRezultat;
		Spinner SPTrajanjeMinut;
		
    	LinearLayout linlaSlika;
    	View imgSlika;
    	LinearLayout linlaPhoto;
    	ImageView imgPhoto;
		
		EditText txtKomentar;
		TextView lblKomentar;
		TextView lblRazlogObiska;
		TextView lblKilometriPoStevcu;
		TextView lblVrstaObiska;
		TextView lblRezultatObiska;
		TextView lblDatumObiska;
		TextView txtObiskVrsta;
		
		TextView lblUraOD;
		TextView lblUraDO;
				
		EditText txtUraOD;
		EditText txtUraDO;
		
		EditText txtKilometri;		
		EditText txtDatumObiska;

		ImageView imgDatumOD;
		ImageView imgDatumDo;
		
		TextView lblButtonNarociloSave;
		TextView lblButtonNarociloCancel;
		TextView lblButtonNarociloSend;
		TextView lblButtonNarociloDelete;
		
		LinearLayout linlaSave;
		LinearLayout linlaCancel;
		LinearLayout linlaSend;
		LinearLayout linlaDelete;
		LinearLayout linlaKilometri;
    }
}
