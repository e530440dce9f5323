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

    static android.widget.EditText edit(View v, int id) {
        if (v.getId() == id && v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText e = edit(((ViewGroup) v).getChildAt(i), id);
                if (e != null) return e;
            }
        return null;
    }

    static View byId(Activity a, int id) { return find(a.getWindow().getDecorView(), id); }

    static View content(Activity a, int i) { return ((ViewGroup) byId(a, R.id.linla_TrendVrednostiNarocil_Content)).getChildAt(i); }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity main = AppDriver.start();
        AppDriver.click(main, R.id.txtTitleLogin);
        System.out.println("MAIN " + main.getClass());
        edit(main.getWindow().getDecorView(), (R.id.txtWSLink)).setText("DEMO");
        edit(main.getWindow().getDecorView(), (R.id.txtUsername)).setText("ana");
        edit(main.getWindow().getDecorView(), (R.id.txtPassword)).setText("ana123");
        AppDriver.click(main, R.id.btnLogIn);
        ((si.Cynerio.IQube.Fragment.Fragment_SupportedReports.OnItemSelectedListener_Reports) main).onItemSelected_Reports("0023");
        AppDriver.settle();
        Activity a = AppDriver.next(main);
        p("KONKT", a);
        ((android.widget.TextView) byId(a, R.id.searchBox)).setText("a");
        click(byId(a, R.id.txtButtonTitle)); p("FOUND", a);
        click(row(a, 0)); p("DETAIL", a);
        click(row(a, 2)); p("DETAIL2", a);
        ((si.Cynerio.IQube.Fragment.Fragment_SupportedReports.OnItemSelectedListener_Reports) main).onItemSelected_Reports("0020");
        AppDriver.settle();
        a = AppDriver.next(main);
        p("EDITT", a);
        click(row(a, 1));
        Activity pop = AppDriver.next(a);
        p("POP", pop);
        click(byId(pop, R.id.linlaKlasifikacija)); p("PICK", pop);
        click(row(pop, 0)); p("PICK2", pop);
        click(row(pop, 1)); p("EDIT2", pop);
        click(byId(pop, R.id.linlaSave)); p("SAVED", pop);
        System.out.println("FIN " + pop.isFinishing() + " " + org.robolectric.Shadows.shadowOf(pop).getResultCode());
        org.robolectric.Shadows.shadowOf(a).receiveResult(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        AppDriver.settle(); p("LIST", a);
    }
}
