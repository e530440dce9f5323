package si.Cynerio.IQube;

import android.app.Application;

import androidx.work.Configuration;

/**
 * The app's Application: builds the one ApplicationSingletonClass on start. WorkManager is
 * started on demand from the configuration this class provides, since the manifest does not
 * carry androidx.startup's default initializer.
 */
public class CynerioApplication extends Application implements Configuration.Provider {

    private ApplicationSingletonClass mSingleton;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here, on the main thread before any activity or service starts, so later calls
        // only return this one.
        getSingletonClass();
    }

    /**
     * Synchronized, so a background task that asks while the singleton is being built waits for
     * it instead of building a second one.
     */
    public synchronized ApplicationSingletonClass getSingletonClass() {
        if (mSingleton == null) {
            mSingleton = new ApplicationSingletonClass(this);
        }
        return mSingleton;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // A plain default configuration; WorkManager asks for it on first use.
        return new Configuration.Builder().build();
    }
}
