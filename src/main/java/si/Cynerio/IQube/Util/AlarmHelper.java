package si.Cynerio.IQube.Util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import si.Cynerio.IQube.CynerioApplication;

/**
 * The alarm for a running visit: at the time its allowed duration ends, the visit's duration is
 * checked (ApplicationSingletonClass.checkVisit). One alarm at a time.
 */
public class AlarmHelper {

    private static final String EXTRA_OBISKID = "ObiskID";
    private final Context mContext;

    public AlarmHelper(Context context) {
        mContext = context;
    }

    /** Declared in the manifest, so the alarm is received even after the app's process ended. */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            ((CynerioApplication) ctx.getApplicationContext()).getSingletonClass().checkVisit(intent.getIntExtra(EXTRA_OBISKID, 0));
        }
    }

    /**
     * Always request code 0 and the same target. Extras do not count when PendingIntents are
     * matched, so every visit shares one PendingIntent. FLAG_UPDATE_CURRENT puts in the newest
     * visit id.
     */
    private PendingIntent locPendingIntent(int pObiskID) {
        Intent intent = new Intent(mContext, Receiver.class).putExtra(EXTRA_OBISKID, pObiskID);
        return PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Replaces any earlier alarm with one at pTimeInMillis for this visit. */
    public void schedulePendingIntent(long pTimeInMillis, int pObiskID) {
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // From API 19 on, set() is inexact, so the check can run somewhat after pTimeInMillis.
        am.set(AlarmManager.RTC_WAKEUP, pTimeInMillis, locPendingIntent(pObiskID));
    }

    public void unschedulePendingIntent() {
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // The id 0 does not matter: matching ignores extras, so this cancels the alarm whatever
        // visit it was set for.
        am.cancel(locPendingIntent(0));
    }
}
