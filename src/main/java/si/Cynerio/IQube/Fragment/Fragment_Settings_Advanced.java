/*
 * Shows an advanced-settings screen whose switches and one text field mirror values held in the
 * application singleton's logConfiguration object, and writes every change back at once.
 * onCreateView inflates the layout, finds each view, sets each label through the singleton's
 * getTranslatedText, and loads the stored values. Only after that does it attach the listeners, so
 * loading the screen does not echo writes back to storage. Each switch listener sets one flag and
 * calls WriteSettings, and the text watcher does the same for the search separator, replacing an
 * empty entry with "&". Tapping the log row builds an email intent that attaches every log file as
 * a content URI.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Fragment_Settings_Advanced extends Fragment {

    /**
     * Contract the host activity must implement; it declares no methods, so the only effect is the
     * type check in onAttach.
     */
    public interface OnFragmentSettingsAdvanced_Events {

    }
    private OnFragmentSettingsAdvanced_Events    mListener                   = null;
    private TextView                             txtHeader                   = null;

    private TextView                             txtSettings_Log_Header      = null;
    private TextView                             txtSettings_Log_SubHeader   = null;
    private TextView                             txtSettings_Log_Opis        = null;
    private TextView                             txtSettings_Log_SendLog_Header  = null;
    private TextView                             txtSettings_Log_SendLog_Opis    = null;
    private Switch                               switchLogONOFF              = null;
    LinearLayout linlaHeaderProgress                                         = null;
    LinearLayout                                 linlaLogSend                = null;

    private TextView                             txtPrikazPP_Header          = null;
    private TextView                             txtPrikazPP_Header_Info     = null;
    private TextView                             txtPrikazPP_Ulica           = null;
    private Switch                               switchPrikazPP_Ulica        = null;
    private TextView                             txtPrikazPP_Kraj            = null;
    private Switch                               switchPrikazPP_Kraj         = null;
    private TextView                             txtPrikazPP_Posta           = null;
    private Switch                               switchPrikazPP_Posta        = null;

    private TextView                             txt_Scan_Header             = null;
    private TextView                             txtScan_NarociloPostavka    = null;
    private Switch                               switchScan_NarociloPostavka = null;

    private TextView                             txtArtikelOdprtaNarocila_Header         = null;
    private TextView                             txtArtikelOdprtaNarocila_Description    = null;
    private Switch                               switchArtikelOdprtaNarocila             = null;

    private TextView                             txtArtikelIskanje_Header                = null;
    private TextView                             txtArtikelIskanje_Header_Info           = null;
    private TextView                             txtArtikelIskanje_LogicalAND            = null;
    private EditText                             editArtikelIskanje_LogicalAND           = null;

    /**
     * Shared application singleton that supplies translations, the settings object, the app
     * version and the log helper. It is fetched lazily by onCreateView or onActivityCreated,
     * whichever runs while it is still null. Every listener below dereferences it without a check.
     */
    private ApplicationSingletonClass            asc                                     = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );
        // The fragment lifecycle runs onCreateView before this callback, so asc is normally
        // already set here and the check only avoids fetching it twice.
        if ( asc == null ) {
            // The cast assumes the application context is a CynerioApplication. Any other
            // Application class throws ClassCastException here.
            CynerioApplication application = (CynerioApplication) getActivity().getApplicationContext();
            asc = application.getSingletonClass();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach( activity );
        try {
            // The host must implement the interface; on a mismatch the exception is rethrown with
            // the activity's toString in the message, so the log names the offending host.
            mListener = (OnFragmentSettingsAdvanced_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentSettingsAdvanced_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.view_settings_advanced, container, false);

        linlaHeaderProgress = (LinearLayout) v.findViewById( R.id.linlaHeaderProgress );
        // The progress row starts hidden, and nothing in this fragment makes it visible again.
        linlaHeaderProgress.setVisibility( View.GONE );

        // This is the first point in the lifecycle where asc is needed, because the label and
        // value lookups below dereference it. onActivityCreated only comes later.
        if ( asc == null ) {
            CynerioApplication application = (CynerioApplication) getActivity().getApplicationContext();
            asc = application.getSingletonClass();
        }

        txtHeader                   = (TextView)    v.findViewById( R.id.txtHeader );
        txtSettings_Log_Header      = (TextView)    v.findViewById( R.id.txtSettings_Log_Header );
        txtSettings_Log_SubHeader   = (TextView)    v.findViewById( R.id.txtSettings_Log_SubHeader );
        txtSettings_Log_Opis        = (TextView)    v.findViewById( R.id.txtSettings_Log_Opis);
        txtSettings_Log_SendLog_Header  = (TextView)    v.findViewById( R.id.txtSettings_Log_SendLog_Header );
        txtSettings_Log_SendLog_Opis    = (TextView)    v.findViewById( R.id.txtSettings_Log_SendLog_Opis );
        linlaLogSend                    = (LinearLayout) v.findViewById( R.id.linlaLog_Send );
        switchLogONOFF              = (Switch)      v.findViewById( R.id.switchLogONOFF );
        // The whole log-send row takes the tap, so touching anywhere on it starts the email
        // intent.
        linlaLogSend.setOnClickListener( onEmailClick_BugReport );

        txtPrikazPP_Header          = (TextView)    v.findViewById( R.id.txtSettings_PrikazPrejemnikov );
        txtPrikazPP_Header_Info     = (TextView)    v.findViewById( R.id.txtSettings_PrikazPrejemnikov_Info );
        txtPrikazPP_Ulica           = (TextView)    v.findViewById( R.id.txtSettings_PrikazPP_Ulica );
        txtPrikazPP_Kraj            = (TextView)    v.findViewById( R.id.txtSettings_PrikazPP_Kraj );
        txtPrikazPP_Posta           = (TextView)    v.findViewById( R.id.txtSettings_PrikazPP_Posta );
        switchPrikazPP_Ulica        = (Switch)      v.findViewById( R.id.switch_PrikazPP_Ulica );
        switchPrikazPP_Kraj         = (Switch)      v.findViewById( R.id.switch_PrikazPP_Kraj );
        switchPrikazPP_Posta        = (Switch)      v.findViewById( R.id.switch_PrikazPP_Posta );

        txt_Scan_Header             = (TextView)    v.findViewById( R.id.txtSettings_Adv_Scan_Header );
        txtScan_NarociloPostavka    = (TextView)    v.findViewById( R.id.txtSettings_Adv_Scan_OrderItems );
        switchScan_NarociloPostavka = (Switch)      v.findViewById( R.id.switch_Adv_Scan_OrderItems );

        txtArtikelOdprtaNarocila_Header         = (TextView)    v.findViewById( R.id.txtSettings_Adv_ArtikelOdprtaNarocila_Header );
        txtArtikelOdprtaNarocila_Description    = (TextView)    v.findViewById( R.id.txtSettings_Adv_ArtikelOdprtaNarocila_Description );
        switchArtikelOdprtaNarocila             = (Switch)      v.findViewById( R.id.switch_Adv_ArtikelOdprtaNarocila );
        
        txtArtikelIskanje_Header                = (TextView)    v.findViewById( R.id.txtSettings_IskanjeArtiklov );
        txtArtikelIskanje_Header_Info           = (TextView)    v.findViewById( R.id.txtSettings_IskanjeArtiklov_Info );
        txtArtikelIskanje_LogicalAND            = (TextView)    v.findViewById( R.id.txtSettings_IskanjeArtiklov_LociloAND );
        editArtikelIskanje_LogicalAND           = (EditText)    v.findViewById( R.id.editSettings_IskanjeArtiklov_LociloAND );
        
        // Each label passes its source-language string to getTranslatedText and shows whatever
        // text comes back.
        txtHeader.setText( asc.getTranslatableText().getTranslatedText("Napredne nastavitve") );
        txtSettings_Log_Header.setText( asc.getTranslatableText().getTranslatedText("Logiranje") );
        txtSettings_Log_SubHeader.setText( asc.getTranslatableText().getTranslatedText("Logiranje sinhronizacije") );
        txtSettings_Log_Opis.setText( asc.getTranslatableText().getTranslatedText("Logiranje sinhronizacije za preprečevanje morebitnih napak pri sinhronizaciji.") );
        txtSettings_Log_SendLog_Header.setText( asc.getTranslatableText().getTranslatedText("Pošlji log datoteko"));
        txtSettings_Log_SendLog_Opis.setText( asc.getTranslatableText().getTranslatedText("Pošlji log datotkeko na naslov support@vendor.example. "));

        txtPrikazPP_Header.setText( asc.getTranslatableText().getTranslatedText("Prikaz podatkov partnerjev") );
        txtPrikazPP_Header_Info.setText( asc.getTranslatableText().getTranslatedText("Pri prikazu partnerjev v naročilu naj bodo prikazani tudi naslednji podatki:") );
        txtPrikazPP_Ulica.setText( asc.getTranslatableText().getTranslatedText("Ulica") );
        txtPrikazPP_Kraj.setText( asc.getTranslatableText().getTranslatedText("Kraj") );
        txtPrikazPP_Posta.setText( asc.getTranslatableText().getTranslatedText("Pošta") );

        txt_Scan_Header.setText( asc.getTranslatableText().getTranslatedText("Skeniranje") );
        txtScan_NarociloPostavka.setText( asc.getTranslatableText().getTranslatedText("Omogoči skeniranje na pregledu postavk naročila") );

        txtArtikelOdprtaNarocila_Header.setText( asc.getTranslatableText().getTranslatedText("Zaloga artiklov v naročilu") );
        txtArtikelOdprtaNarocila_Description.setText( asc.getTranslatableText().getTranslatedText("Pokaži odprta naročila pri stanju zaloge artiklov v naročilu") );

        txtArtikelIskanje_Header.setText( asc.getTranslatableText().getTranslatedText("Iskanje artiklov") );
        txtArtikelIskanje_Header_Info.setText( asc.getTranslatableText().getTranslatedText("Pri iskanju artiklov naj se uporabijo naslednji posebni znaki:") );
        txtArtikelIskanje_LogicalAND.setText( asc.getTranslatableText().getTranslatedText("Logični IN") );

        // Stored values are loaded before any listener is attached. setChecked fires an attached
        // OnCheckedChangeListener, so the reverse order would call WriteSettings once for every
        // switch each time the view is created.
        switchLogONOFF.setChecked( asc.logConfiguration.getDoLogging_Sync() );
        switchPrikazPP_Ulica.setChecked( asc.logConfiguration.getPrikazPP_Ulica() );
        switchPrikazPP_Kraj.setChecked( asc.logConfiguration.getPrikazPP_Kraj() );
        switchPrikazPP_Posta.setChecked( asc.logConfiguration.getPrikazPP_Posta() );

        // From here on, a callback comes only from a user toggle or from a later setChecked call.
        switchLogONOFF.setOnCheckedChangeListener( oclOnOFF );
        switchPrikazPP_Ulica.setOnCheckedChangeListener( oclOnOFF_PrikazPP_Ulica );
        switchPrikazPP_Kraj.setOnCheckedChangeListener( oclOnOFF_PrikazPP_Kraj );
        switchPrikazPP_Posta.setOnCheckedChangeListener( oclOnOFF_PrikazPP_Posta );

        // This switch follows the same rule as the others: load the value first, then attach the
        // listener.
        switchScan_NarociloPostavka.setChecked( asc.logConfiguration.getScan_NarociloPostavka() );
        switchScan_NarociloPostavka.setOnCheckedChangeListener( oclOnOFF_Scan_NarociloPostavka );

        switchArtikelOdprtaNarocila.setChecked( asc.logConfiguration.getArtikelZalogaOdprtaNarocila() );
        switchArtikelOdprtaNarocila.setOnCheckedChangeListener( oclOnOFF_ArtikelOdprtaNarocila );
        
        // setText also notifies attached TextWatchers, so the watcher is added afterwards;
        // otherwise the loaded separator would be written straight back.
        editArtikelIskanje_LogicalAND.setText( asc.logConfiguration.getIskanjeArtiklov_LogicalAND() );
        editArtikelIskanje_LogicalAND.addTextChangedListener( twPhone );
        
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every switch listener below follows one pattern: update a single field on logConfiguration,
     * then call WriteSettings. Each toggle is therefore persisted immediately, not when the screen
     * is left.
     */
    private CompoundButton.OnCheckedChangeListener          oclOnOFF_ArtikelOdprtaNarocila  = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            asc.logConfiguration.setArtikelZalogaOdprtaNarocila( b );
            asc.logConfiguration.WriteSettings();
        }
    };
    /**
     * Persists the flag read back in onCreateView through getScan_NarociloPostavka.
     */
    private CompoundButton.OnCheckedChangeListener          oclOnOFF_Scan_NarociloPostavka  = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            asc.logConfiguration.setScan_NarociloPostavka( b );
            asc.logConfiguration.WriteSettings();
        }
    };
    /**
     * Persists the sync-logging flag shown by switchLogONOFF; the row that emails the log files
     * stays usable whatever this flag is set to.
     */
    private CompoundButton.OnCheckedChangeListener          oclOnOFF                        = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            asc.logConfiguration.setDoLogging_Sync( b );
            asc.logConfiguration.WriteSettings();
        }
    };

    /**
     * Each of the three PrikazPP listeners writes its own flag only, so the three switches are
     * independent of one another.
     */
    private CompoundButton.OnCheckedChangeListener          oclOnOFF_PrikazPP_Ulica         = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            asc.logConfiguration.setPrikazPP_Ulica( b );
            asc.logConfiguration.WriteSettings();
        }
    };

    private CompoundButton.OnCheckedChangeListener          oclOnOFF_PrikazPP_Kraj          = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            asc.logConfiguration.setPrikazPP_Kraj( b );
            asc.logConfiguration.WriteSettings();
        }
    };

    private CompoundButton.OnCheckedChangeListener          oclOnOFF_PrikazPP_Posta         = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            asc.logConfiguration.setPrikazPP_Posta( b );
            asc.logConfiguration.WriteSettings();
        }
    };

    /**
     * Persists the search AND separator on every text change. Typing a three-character value
     * therefore calls WriteSettings three times, once per keystroke, and deleting it character by
     * character does the same.
     */
    private TextWatcher                                     twPhone                         = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than the s argument; during onTextChanged both already
            // hold the new text.
            String tmpNabavnaCena = editArtikelIskanje_LogicalAND.getText().toString();
            // an empty field falls back to the default AND separator
            if ( tmpNabavnaCena.length() == 0 ) {
                asc.logConfiguration.setIskanjeArtiklov_LogicalAND( "&" );
            } else {
                // Any non-empty text is stored exactly as typed, spaces included. Typing "+"
                // stores "+", while clearing the field stores "&" even though the field itself
                // stays empty on screen.
                asc.logConfiguration.setIskanjeArtiklov_LogicalAND( tmpNabavnaCena );
            }
            // This write follows both branches, so an emptied field persists the fallback value
            // too.
            asc.logConfiguration.WriteSettings();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnClickListener        onEmailClick_BugReport      = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ACTION_SEND_MULTIPLE is used because EXTRA_STREAM carries a list of URIs, one per
            // log file, rather than a single stream.
            Intent        intent = new Intent( Intent.ACTION_SEND_MULTIPLE );
            // The message/rfc822 type narrows the chooser to apps that handle email messages.
            intent.setType( "message/rfc822" );
            intent.putExtra( Intent.EXTRA_EMAIL,   new String[]{ "support@vendor.example" } );
            intent.putExtra( Intent.EXTRA_SUBJECT, "Sync log" );
            ArrayList<CharSequence> text = new ArrayList<CharSequence>();
            // The body includes the running app version, so a received log can be matched to the
            // build that produced it.
            intent.putExtra(Intent.EXTRA_TEXT, "Enclosed is sync log for IQube " + asc.getAppVersionName() );

            ArrayList<CharSequence> attachments = new ArrayList<CharSequence>();
            // Each File is reduced to its bare name and appended to a fixed content-provider
            // authority, so the provider has to resolve files by name alone. Two log files with
            // the same name in different folders would map to the same URI. An empty list still
            // sends the email, just with no attachments.
            ArrayList<File> logFiles = asc.mLogHelper.getLogFilesUris();
            ArrayList<Uri>  uris     = new ArrayList<Uri>();
            for ( File f : logFiles ) {
                uris.add( Uri.parse("content://si.cynerio.iqube.gmailattach.provider/" + f.getName()) );
            }

            // The URI list is attached even when it is empty; the receiving app decides how to
            // handle a message without streams.
            intent.putParcelableArrayListExtra( Intent.EXTRA_STREAM, uris );
            try {
                // startActivity throws ActivityNotFoundException when no installed app accepts the
                // intent, and that case shows a translated toast. Any other exception is only
                // printed, and the click then does nothing visible.
                startActivity( intent );
            } catch (ActivityNotFoundException ex) {
                showToastMessage( asc.getTranslatableText().getTranslatedText("There are no email clients installed") );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows a long toast on the host activity. Any exception from creating or showing it is
     * printed and swallowed, so a caller such as the email click handler never fails because of
     * the message.
     */
    private void showToastMessage( String message ) {
        try {
            Toast.makeText( getActivity(), message, Toast.LENGTH_LONG ).show();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
