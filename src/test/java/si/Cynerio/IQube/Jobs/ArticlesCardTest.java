package si.Cynerio.IQube.Jobs;

import static si.Cynerio.IQube.AppDriver.*;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.Cynerio.IQube.Activity.*;
import si.Cynerio.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ArticlesCardTest {

    static Activity open(Activity main, Class<? extends Activity> c, boolean zaAgenta) throws Exception {
        Intent i = new Intent(main, c).putExtra("ExtraData_AnalizaPoAgentu", zaAgenta);
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        settle();
        return a;
    }

    static void dump(String tag) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (StubServer.Request r : server().received) sb.append(r.path).append(r.query).append(' ');
        System.out.println(tag + " RECV " + sb);
        server().received.clear();
    }

    @Test
    public void explore() throws Exception {
        Activity main = loggedIn();
        dump("login");
        Activity a = open(main, Activity_Artikel.class, false);
        System.out.println("ART " + texts(a));
        ((android.widget.EditText) a.findViewById(si.Cynerio.IQube.R.id.searchBox)).setText("kav");
        click(a, si.Cynerio.IQube.R.id.txtButtonTitle);
        System.out.println("ART2 " + texts(a));
        dump("art");
        android.widget.AdapterView<?> l = firstList(a.getWindow().getDecorView());
        l.getAdapter().getView(1, null, (android.view.ViewGroup) l).performClick();
        settle();
        System.out.println("ART3 " + texts(a));
        dump("art3");
    }
}
