/*
 * Registers three silent notification channels with the system notification manager on Android 8.0
 * and later, and exposes their IDs through public fields. On older versions no channels exist and
 * those ID fields stay null. Each channel description is looked up through the singleton's
 * translatable text.
 */
package si.Cynerio.IQube.Util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import si.Cynerio.IQube.ApplicationSingletonClass;

public class NotificationHelper {


    public NotificationManager mNotificationManager;
    private Context mContext;

    /**
     * Each constant is used as both the channel ID and the channel name shown to the user.
     */
    private static final String LOC_CHANNEL_SYNCSERVICE = "IQSync";
    private static final String LOC_CHANNEL_ODDAJASERVICE = "IQOddaja";
    private static final String LOC_CHANNEL_IMPORTANTMESSAGE = "IQMessages";


    /**
     * These remain null below API 26, so callers must handle a null channel ID there.
     */
    public String ChannelID_SyncService = null;
    public String ChannelID_OddajaService = null;
    public String ChannelID_ImportantMessage = null;


    /**
     * A notification posted with an ID that is already showing replaces that notification instead
     * of adding a second one.
     */
    public static final int NOTIFICATIONID_OBISK = 66;
    public static final int NOTIFICATIONID_LocationGatherService = 96;
    public static final int NOTIFICATIONID_MESSAGERECEIVEDSERVICE = 97;
    public static final int NOTIFICATIONID_ODDAJASERVICE = 98;
    public static final int NOTIFICATIONID_SYNCSERVICE = 99;

    public NotificationHelper(Context context, ApplicationSingletonClass asc) {
        mContext = context;

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel chanOddaja = new NotificationChannel(LOC_CHANNEL_ODDAJASERVICE, LOC_CHANNEL_ODDAJASERVICE, NotificationManager.IMPORTANCE_DEFAULT);
            chanOddaja.setDescription(asc.getTranslatableText().getTranslatedText("IQ oddaja"));

            // Passing null for sound and attributes makes the channel silent, even though its
            // importance is default.
            chanOddaja.setSound(null, null);


            // Creating a channel whose ID already exists only updates its name and description.
            // Importance and sound settings the user changed are kept.
            mNotificationManager.createNotificationChannel(chanOddaja);

            NotificationChannel chanSync = new NotificationChannel(LOC_CHANNEL_SYNCSERVICE, LOC_CHANNEL_SYNCSERVICE, NotificationManager.IMPORTANCE_DEFAULT);
            chanSync.setDescription(asc.getTranslatableText().getTranslatedText("IQ sync"));
            chanSync.setSound(null, null);
            mNotificationManager.createNotificationChannel(chanSync);

            // High importance allows heads-up display. Like the other two channels, this one stays
            // silent.
            NotificationChannel chanImportantMessage = new NotificationChannel(LOC_CHANNEL_IMPORTANTMESSAGE, LOC_CHANNEL_IMPORTANTMESSAGE, NotificationManager.IMPORTANCE_HIGH);
            chanImportantMessage.setDescription(asc.getTranslatableText().getTranslatedText("IQ message"));
            chanImportantMessage.setSound(null, null);
            mNotificationManager.createNotificationChannel(chanImportantMessage);


            // These are assigned only after all three channels have been created.
            ChannelID_OddajaService = LOC_CHANNEL_ODDAJASERVICE;
            ChannelID_SyncService = LOC_CHANNEL_SYNCSERVICE;
            ChannelID_ImportantMessage = LOC_CHANNEL_IMPORTANTMESSAGE;
        }

    }



}
