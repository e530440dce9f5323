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

    static boolean clickText(android.view.View v, String t) {
        if (v instanceof android.widget.TextView && t.equals(((android.widget.TextView) v).getText().toString())) {
            for (android.view.View p = v; p != null; p = (android.view.View) p.getParent()) if (p.hasOnClickListeners()) { p.performClick(); return true; }
        }
        if (v instanceof android.view.ViewGroup) { android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (clickText(g.getChildAt(i), t)) return true; }
        return false;
    }

    static Activity from(Activity k, int id) throws Exception {
        click(k, id);
        Activity p = next(k);
        settle();
        System.out.println("== " + k.getResources().getResourceEntryName(id) + " " + p.getClass().getSimpleName() + " " + texts(p));
        dump(k.getResources().getResourceEntryName(id));
        return p;
    }

    @Test
    public void explore() throws Exception {
        Activity main = loggedIn();
        dump("login");
        Activity k = open(main, Activity_Analys_KarticaKupcev.class, true);
        dump("kk");
        android.widget.AdapterView<?> l = firstList(k.getWindow().getDecorView());
        l.getAdapter().getView(1, null, (android.view.ViewGroup) l).performClick();
        settle();
        System.out.println("KK2 " + texts(k));
        dump("kk2");
        click(k, si.Cynerio.IQube.R.id.lblnad90); click(k, si.Cynerio.IQube.R.id.lbl0_30); click(k, si.Cynerio.IQube.R.id.lblNezapadlo);
        System.out.println("KK3 " + texts(k));
        int[] ids = {si.Cynerio.IQube.R.id.linlaArtikli, si.Cynerio.IQube.R.id.linlaDejavnostArtikli, si.Cynerio.IQube.R.id.linlaAntiKartica,
            si.Cynerio.IQube.R.id.linlaProdajnaRazvrstitev, si.Cynerio.IQube.R.id.linlaObisk, si.Cynerio.IQube.R.id.linlaSkupajDolg,
            si.Cynerio.IQube.R.id.linlaNad90_Details, si.Cynerio.IQube.R.id.linla0Do30_Details, si.Cynerio.IQube.R.id.linlaNezapadlo_Details,
            si.Cynerio.IQube.R.id.linlaContacts, si.Cynerio.IQube.R.id.linlaCenaZalga, si.Cynerio.IQube.R.id.linlaNedobavljeno};
        for (int id : ids) {
            try { from(k, id); } catch (Throwable t) { System.out.println("!! " + k.getResources().getResourceEntryName(id) + " " + t); }
        }
    }
}
