package si.Cynerio.IQube.Jobs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import si.Cynerio.IQube.AppDriver;
@RunWith(RobolectricTestRunner.class)
public class Job11ProbeTest {
    @Test public void probe() throws Exception {
        android.app.Activity m = AppDriver.loggedIn();
        System.out.println("PROBE " + AppDriver.openReport(m, "0011").getClass());
    }
}
