package si.Cynerio.IQube.Jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import si.Cynerio.IQube.Activity.Activity_IQube_Main;
import si.Cynerio.IQube.AppDriver;
import si.Cynerio.IQube.R;

@RunWith(RobolectricTestRunner.class)
public class TurnoverStockTest {

    static Activity open(Activity main, String id) throws Exception {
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

    static void graphs(View v, List<String> out) {
        if (v instanceof GraphView) {
            for (Series<?> s : ((GraphView) v).getSeries()) {
                StringBuilder b = new StringBuilder(s.getClass().getSimpleName() + ":");
                Iterator<? extends DataPointInterface> it = s.getValues(s.getLowestValueX(), s.getHighestValueX());
                while (it.hasNext()) { DataPointInterface p = it.next(); b.append(" ").append(p.getX()).append("/").append(p.getY()); }
                out.add(b.toString());
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) graphs(((ViewGroup) v).getChildAt(i), out);
    }

    static void p(String s, Activity a) {
        List<String> g = new ArrayList<>();
        graphs(a.getWindow().getDecorView(), g);
        System.out.println("PROBE " + s + " " + AppDriver.texts(a) + " GRAPHS " + g + " TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        try { java.util.List<si.Cynerio.stub.StubServer.Request> rq = AppDriver.server().received; synchronized (rq) { for (int i = Math.max(0, rq.size() - 2); i < rq.size(); i++) System.out.println("   REQ " + rq.get(i).path + " " + rq.get(i).query); } } catch (Exception e) { }
    }

    static void click(View v) throws Exception { v.performClick(); AppDriver.settle(); }

    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity main = AppDriver.loggedIn();
        for (String id : new String[]{"0015", "0017"}) {
            Activity a = open(main, id);
            p(id, a);
            click(row(a, 0)); p("PROMET", a);
            click(row(a, 0).findViewById(R.id.imgDrillDown)); p("DRILL", a);
            click(row(a, 0).findViewById(R.id.imgDrillDown)); p("DRILL2", a);
            a.onBackPressed(); AppDriver.settle(); p("BACK", a);
            click(row(a, 0).findViewById(R.id.imgDrillDownPP)); p("NAPP", a);
            for (android.app.Fragment f : a.getFragmentManager().getFragments()) { System.out.println("FRAG " + f + " " + f.isResumed()); for (String n : new String[]{"mList_Original","mInit","mKlasifikacija"}) try { java.lang.reflect.Field fl = f.getClass().getDeclaredField(n); fl.setAccessible(true); System.out.println("  " + n + "=" + fl.get(f)); } catch (Exception e) {} }
            a.onBackPressed(); AppDriver.settle(); p("BACK", a);
            click(row(a, 0).findViewById(R.id.imgGraf)); p("GRAF", a);
            a.onBackPressed(); AppDriver.settle(); p("BACK", a);
            click(find(a.getWindow().getDecorView(), R.id.imgMainGraph)); p("BAR", a);
            a.finish();
        }
    }
}
