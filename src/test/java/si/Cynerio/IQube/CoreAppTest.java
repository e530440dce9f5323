/*
 * Robolectric checks of app-level plumbing. They test that the Application keeps a single
 * ApplicationSingletonClass, and that user credentials survive a write and reread without the
 * password showing in the stored preferences. They also test that a database upgrade from version
 * 34 to 35 seeds delivery addresses, and that a web-service request reaches the stub server and
 * returns through its listener. setUp gets the shared stub server from AppDriver before each test.
 */
package si.Cynerio.IQube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import si.Cynerio.IQube.Data.DSOResultSupportedResults;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CoreAppTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
    }

    @Test
    public void applicationHoldsOneSingleton() {
        CynerioApplication app = (CynerioApplication) RuntimeEnvironment.getApplication();
        ApplicationSingletonClass asc = app.getSingletonClass();
        assertNotNull(asc.webService);
        assertNotNull(asc.userConfiguration);
        // Getting the same instance on a second call shows the getter does not build a new one.
        assertSame(asc, app.getSingletonClass());
    }

    @Test
    public void encryptedSettingsReadBack() {
        CynerioApplication app = (CynerioApplication) RuntimeEnvironment.getApplication();
        UserConfiguration uc = new UserConfiguration(app);
        uc.setUserName("ana");
        uc.setPassword("ana123");
        // WriteSettings must run before the second UserConfiguration is created, since that one
        // can only read what was stored.
        uc.WriteSettings();
        SharedPreferences raw = app.getSharedPreferences("sp_userinfo", 0);
        // The check covers the whole map printed as text, keys and values, so the password must
        // not appear in plain form anywhere in that file.
        assertFalse(raw.getAll().toString().contains("ana123"));
        UserConfiguration again = new UserConfiguration(app);
        assertEquals("ana", again.getUserName());
        assertEquals("ana123", again.getPassword());
    }

    @Test
    public void upgradeSeedsDeliveryAddressOfEachRecipient() {
        // An in-memory database holding only the tables built here, three of them empty.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table IQNarociloGlava( NarociloID TEXT null, PPPrejemnikID INTEGER null)");
        db.execSQL("create table WSIQ_VrstaPosla( VrstaTransakcije TEXT null)");
        db.execSQL("create table WSIQ_Artikel( ArtikelID INTEGER null)");
        db.execSQL("create table WSIQ_Prejemnik( PPPrejemnikID INTEGER null, PPID INTEGER null, Naziv TEXT null, Naslov TEXT null, "
                + "PostaID TEXT null, PostaNaziv TEXT null, Kraj TEXT null, PRIMARY KEY (PPPrejemnikID ASC, PPID ASC))");
        db.execSQL("insert into WSIQ_Prejemnik values (1011, 101, 'Market Center Šiška', 'Celovška cesta 10', '1000', 'Ljubljana', 'Ljubljana')");
        // These two rows share PPPrejemnikID 1011 but have different PPID values.
        db.execSQL("insert into WSIQ_Prejemnik values (1011, 102, 'Gostilna Pri Lipi', 'Koroška cesta 5', '4000', 'Kranj', 'Kranj')");
        ((CynerioApplication) RuntimeEnvironment.getApplication()).getSingletonClass().getDBHelper().onUpgrade(db, 34, 35);
        // The new table is looked up by PPID 1011, the shared PPPrejemnikID, and exactly one row
        // is expected, with JePrivzet stored as 1.
        try (Cursor c = db.rawQuery("select JePrivzet from WSIQ_PPNaslovDostave where PPID = ?", new String[]{"1011"})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("1", c.getString(0));
        }
    }

    @Test
    public void requestReachesStandInAndListener() throws Exception {
        ApplicationSingletonClass asc = ((CynerioApplication) RuntimeEnvironment.getApplication()).getSingletonClass();
        // Points the web service at the stub server and gives it the data set's credentials.
        asc.webService.UrlPath = server.webServiceUrl();
        asc.webService.UserName = "ana";
        asc.webService.Password = "ana123";
        final AtomicReference<DSOResultSupportedResults> got = new AtomicReference<>();
        asc.webService.setOnSupportedReportsUpdateListener(new WebService.OnSupportedReportsUpdateListener() {
            @Override public void OnSuccess(DSOResultSupportedResults result) { got.set(result); }
            @Override public void OnError(int code, String message) { }
            @Override public void OnStart() { }
        });
        asc.webService.getSupportedReports();
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time so
        // a result posted to the main thread reaches the listener. OnError is ignored, so a failed
        // request shows up as the null check below failing.
        for (int i = 0; i < 100 && got.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(got.get());
        assertFalse(got.get().HasErrors);
        assertTrue(got.get().Reports.size() > 0);
        // Checks that the stub server logged a request on that path.
        assertTrue(server.received.stream().anyMatch(r -> r.path.endsWith("/s_GetSupportedReports")));
    }
}
