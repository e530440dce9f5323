/*
 * Runs on IntentService's worker thread, so the blocking HTTP calls in locSend stay off the UI
 * thread. State kept between runs lives in the default SharedPreferences: the waiting sign-out
 * list, the sent flag and the last token. Both the sign-in path and the sign-out path end in
 * locSend, which issues a GET with the URL-encoded user, password and token and reads HasErrors
 * from the JSON reply.
 */
package si.Cynerio.IQube.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Data.cNotif_SignOutArray;
import si.Cynerio.IQube.Data.cNotif_SignOutInfo;
import si.Cynerio.IQube.Data.cResNotification_SignIn;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.IQube.WSIQ.cJsonHelper;

/**
 * Push registration with the company's web service. With fcm_ExtraData_Unregister it sends the
 * sign-outs waiting in fcm_UnRegistration_List and keeps those that fail for the next run; with
 * fcm_ExtraData_register it signs the logged-in user's push token in, when it was not sent yet or
 * fcm_Registration_ExtraData_TokenChanged asks again.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no extras, so there is nothing to do.
        if (intent == null) return;
        ApplicationSingletonClass asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Unregister runs before register. It clears FCM_SENT_TOKEN_TO_SERVER, so when both extras
        // are set the register step always sends the token again.
        if (intent.getBooleanExtra(Config.FCM_EXTRADATA_UNREGISTER, false)) {
            locUnregister(asc, sharedPref);
        }
        if (intent.getBooleanExtra(Config.FCM_EXTRADATA_REGISTER, false)) {
            locRegister(asc, sharedPref, intent.getBooleanExtra(Config.FCM_REGISTRATION_EXTRA_DATA_TOKENCHANGED, false));
        }
    }

    private void locUnregister(ApplicationSingletonClass asc, SharedPreferences sharedPref) {
        cJsonHelper jHelper = new cJsonHelper();
        // A missing or unreadable stored list parses to null, and the method returns without
        // writing anything.
        cNotif_SignOutArray list = jHelper.parseString_CNotif_SignOutArray(sharedPref.getString(Config.FCM_UNREGISTRATION_LIST, ""));
        if (list == null || list.aSignOuts == null) return;
        ArrayList<cNotif_SignOutInfo> left = new ArrayList<>();
        // Each entry carries its own URL and credentials, so a sign-out goes to the server and
        // user it was queued for.
        for (cNotif_SignOutInfo s : list.aSignOuts) {
            if (!locSend(asc, s.FullUrlPath, s.UserName, s.Password, s.Token)) left.add(s);
        }
        // Only failed entries are kept. Example: of 3 entries, if 1 fails, a list of 1 is stored
        // for the next run.
        list.aSignOuts = left;
        sharedPref.edit()
                .putString(Config.FCM_UNREGISTRATION_LIST, jHelper.getJSonString_Notif_SignOutArray(list))
                .putBoolean(Config.FCM_SENT_TOKEN_TO_SERVER, false)
                .commit();
    }

    private void locRegister(ApplicationSingletonClass asc, SharedPreferences sharedPref, boolean tokenChanged) {
        // No logged-in user means there is nothing to sign in.
        if (asc.webService.UserName == null || asc.webService.UserName.equals("")) return;
        // Skips the call when the token was already sent and no change forces a resend.
        if (!tokenChanged && sharedPref.getBoolean(Config.FCM_SENT_TOKEN_TO_SERVER, false)) return;
        String token;
        try {
            token = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // With no token yet, nothing is stored, so a later register intent tries again.
        if (token == null) return;
        boolean sent = locSend(asc, asc.webService.UrlPath + "/" + Config.METHOD_NAME_SetNotificationSignIN,
                asc.webService.UserName, asc.webService.Password, token);
        // The token is saved even when sending fails. In that case sent is false, so the next
        // register intent retries without needing tokenChanged.
        sharedPref.edit()
                .putString(Config.FCM_REGISTRATION_TOKEN, token)
                .putBoolean(Config.FCM_SENT_TOKEN_TO_SERVER, sent)
                .commit();
    }

    /** One sign-in or sign-out call; true when the server answered without errors. */
    private boolean locSend(ApplicationSingletonClass asc, String fullUrlPath, String userName, String password, String token) {
        // Any exception, such as a null URL path or a reply that does not parse, ends as false, so
        // the caller keeps the entry or retries.
        try {
            String url = fullUrlPath
                    .concat("?UserName=").concat(Utils.UrlEncode(userName))
                    .concat("&Password=").concat(Utils.UrlEncode(password))
                    .concat("&Token=").concat(Utils.UrlEncode(token));
            // A null reply counts as a failure.
            byte[] res = Utils.ExecuteHTTP_WebGet(url, asc);
            if (res == null) return false;
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // Success means HasErrors is false in the parsed reply.
            return !mapper.readValue(res, cResNotification_SignIn.class).HasErrors;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
