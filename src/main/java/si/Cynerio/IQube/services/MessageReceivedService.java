package si.Cynerio.IQube.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import si.Cynerio.IQube.Activity.Activity_NotificationDisplay;
import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Data.cNotif_Notification;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.NotificationHelper;

/**
 * Receives the company's push messages and shows each one as a notification on the important
 * message channel; tapping it opens Activity_NotificationDisplay on that message's detail.
 */
public class MessageReceivedService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        ApplicationSingletonClass asc = ((CynerioApplication) getApplicationContext()).getSingletonClass();
        cNotif_Notification notif = cNotif_Notification.createFromRemoteMessage(remoteMessage);

        Intent intent = new Intent(this, Activity_NotificationDisplay.class);
        // Activities above an existing Activity_NotificationDisplay are closed instead of another
        // copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The whole message travels as JSON in the extra, so the display needs no other lookup.
        intent.putExtra(Config.ExtraData_Notification, cNotif_Notification.getJsonString(notif));

        // FLAG_UPDATE_CURRENT: a later message replaces the notification, and its tap must carry
        // that message, not the one before.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // From Android 8, the channel's own settings decide sound and importance; setSound applies
        // only below that.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, asc.mNotifHelper.ChannelID_ImportantMessage)
                .setSmallIcon(R.drawable.iqube_white)
                .setContentTitle(notif.Subject)
                .setContentText(notif.Body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // A fixed id: each new message replaces the previous notification, so only the latest one
        // is shown.
        asc.mNotifHelper.mNotificationManager.notify(NotificationHelper.NOTIFICATIONID_MESSAGERECEIVEDSERVICE, notificationBuilder.build());
    }
}
