package si.Cynerio.IQube.Jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import si.Cynerio.IQube.Activity.Activity_IQube_Main;
import si.Cynerio.IQube.AppDriver;
import si.Cynerio.IQube.R;

@RunWith(RobolectricTestRunner.class)
public class SalesReportsTest {

    static Activity open(String id) throws Exception {
        Activity main = AppDriver.loggedIn();
        ((Activity_IQube_Main) main).onItemSelected_Reports(id);
        return AppDriver.next(main);
    }

    static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    static View row(Activity a, int i) {
        AdapterView<?> list = AppDriver.firstList(a.getWindow().getDecorView());
        ListAdapter ad = (ListAdapter) list.getAdapter();
        System.out.println("LIST rows " + ad.getCount());
        return ad.getView(i, null, (ViewGroup) list);
    }

    static void p(String s, Activity a) {
        System.out.println(s + " " + AppDriver.texts(a));
    }

    static View f(Activity a, int id) { return find(a.getWindow().getDecorView(), id); }
    static void go(Activity a, View v, String label) throws Exception { v.performClick(); AppDriver.settle(); p(label, a); }

    @Test
    public void probe0001() throws Exception {
        Activity main = AppDriver.loggedIn();
        for (String id : new String[]{"0001", "0009"}) {
            ((Activity_IQube_Main) main).onItemSelected_Reports(id);
            Activity a = AppDriver.next(main);
            p("PARTNERS " + id, a);
            go(a, row(a, 0), "ARTIKLI");
            for (si.Cynerio.stub.StubServer.Request q : AppDriver.server().received) System.out.println("REQ " + q.path + " " + q.query);
            a.onBackPressed(); AppDriver.settle(); p("BACK", a);
            go(a, row(a, 1).findViewById(R.id.imgGraf), "GRAF");
            go(a, f(a, R.id.imgSelectValues), "COLS");
            row(a, 0).performClick();
            go(a, f(a, R.id.btnPotrdi), "GRAF2");
            go(a, f(a, R.id.LinearLayout01), "ODMIK");
            row(a, 2).performClick();
            go(a, f(a, R.id.btnPotrdi), "GRAF3");
            for (int i = 0; i < 2; i++) { a.onBackPressed(); AppDriver.settle(); p("BACK", a); }
            System.out.println("finishing " + a.isFinishing());
        }
    }
}
