package si.Cynerio.IQube.Jobs;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import si.Cynerio.IQube.AppDriver;
import si.Cynerio.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartAccountTest {

    @Test
    public void probe() throws Exception {
        Activity main = AppDriver.start();
        System.out.println("START " + main.getClass().getSimpleName() + AppDriver.texts(main));
        AppDriver.login(main, "DEMO", "ana", "ana123");
        System.out.println("AFTER " + main.isDestroyed() + AppDriver.texts(main) + " toast " + ShadowToast.getTextOfLatestToast());
        for (Activity a : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED))
            System.out.println("RESUMED " + a + AppDriver.texts(a));
    }
}
