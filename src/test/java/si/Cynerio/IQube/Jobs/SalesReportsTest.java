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

    @Test
    public void probe() throws Exception {
        Activity a = open("0004");
        p("AGENT", a);
        row(a, 0).performClick(); AppDriver.settle();
        p("PP", a);
        View r = row(a, 0);
        r.findViewById(R.id.imgGraf).performClick(); AppDriver.settle();
        p("GRAF", a);
        find(a.getWindow().getDecorView(), R.id.imgSelectValues).performClick(); AppDriver.settle();
        p("COLS", a);
        row(a, 1).performClick();
        find(a.getWindow().getDecorView(), R.id.btnPotrdi).performClick(); AppDriver.settle();
        p("GRAF2", a);
        find(a.getWindow().getDecorView(), R.id.LinearLayout01).performClick(); AppDriver.settle();
        p("ODMIK", a);
        row(a, 1).performClick();
        find(a.getWindow().getDecorView(), R.id.btnPotrdi).performClick(); AppDriver.settle();
        p("GRAF3", a);
        for (int i = 0; i < 3; i++) { a.onBackPressed(); AppDriver.settle(); p("BACK", a); }
        System.out.println("finishing " + a.isFinishing());
    }
}
