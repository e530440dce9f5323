/*
 * Builds a notification object from a Firebase data message or from JSON, and turns one back into
 * JSON. Each factory starts from a fresh object, so a key that is missing or fails to parse leaves
 * its field at zero or null instead of throwing. The JSON methods and the remote-message path
 * share the yyyy-MM-dd HH:mm:ss date pattern, so text made by getJsonString reads back through
 * createFromJsonString.
 */
package si.Cynerio.IQube.Data;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class cNotif_Notification {

    public int ZaposlenecID;
    public int SporociloID;
    public String Subject;
    public String Body;
    public String VrstaDogodkaID;
    public Date Datum;

    /**
     * Reads only the data payload, key by key; keys other than the six named below are not looked
     * at.
     */
    public static cNotif_Notification createFromRemoteMessage(RemoteMessage aRemoteMessage){
        cNotif_Notification obj = new cNotif_Notification();

        Map<String, String> data = aRemoteMessage.getData();

        String v = data.get("ZaposlenecID");
        if (v!=null){
            try {
                // An empty string passes the digit check but makes parseInt throw, and a value
                // beyond int range such as 9999999999 throws too; in both cases the catch leaves
                // the field at 0.
                if (TextUtils.isDigitsOnly(v))
                    obj.ZaposlenecID = Integer.parseInt(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        v = data.get("SporociloID");
        if (v!=null){
            try {
                if (TextUtils.isDigitsOnly(v))
                    obj.SporociloID = Integer.parseInt(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        v = data.get("Subject");
        if (v!=null){
            obj.Subject = v;
        }

        v = data.get("Body");
        if (v!=null){
            obj.Body = v;
        }

        // the event type arrives under the "DogodekID" key
        v = data.get("DogodekID");
        if (v!=null){
            obj.VrstaDogodkaID = v;
        }

        v = data.get("Datum");
        if (v!=null){
            // Parses in the device's default time zone. A value that doesn't match the pattern
            // throws, the catch below handles it, and Datum stays null.
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                obj.Datum = f.parse(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return obj;
    }

    public static cNotif_Notification createFromJsonString(String asJson){

        cNotif_Notification obj = new cNotif_Notification();


        // With FAIL_ON_UNKNOWN_PROPERTIES off, extra JSON keys are skipped instead of failing the
        // whole read. On any exception the empty object made above is returned, not null.
        ObjectMapper mapper = new ObjectMapper();
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        try {

            obj = mapper.readValue(asJson, cNotif_Notification.class);

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return obj;

    }

    public static String getJsonString(cNotif_Notification ntfObj){

        // Returns the empty string when serialization fails, so an empty result marks a failed
        // write.
        String str = "";
        ObjectMapper mapper = new ObjectMapper();
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        try {

            str = mapper.writeValueAsString(ntfObj);

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return str;

    }


}
