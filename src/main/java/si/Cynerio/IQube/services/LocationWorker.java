package si.Cynerio.IQube.services;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Calendar;

/**
 * The periodic background job of location tracking (tag "LTS"): on weekdays from 08:00 to 17:59,
 * the same window as the in-process timer, it stores the agent's current location.
 */
public class LocationWorker extends Worker {

    public LocationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Calendar c = Calendar.getInstance();
        int weekDay = c.get(Calendar.DAY_OF_WEEK);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Local time, Monday to Friday: hour 8 to 17 runs, so 17:59 stores and 18:00 does not.
        if (weekDay != Calendar.SATURDAY && weekDay != Calendar.SUNDAY && hour > 7 && hour < 18) {
            LocationGatherServiceGL.gatherLocation(getApplicationContext());
        }
        // Success even outside the window or without a fix, so WorkManager never schedules retries
        // and just waits for the next period.
        return Result.success();
    }
}
