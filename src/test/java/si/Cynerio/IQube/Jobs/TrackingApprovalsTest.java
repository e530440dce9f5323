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
public class TrackingApprovalsTest {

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

    static void tap(Activity a, int id) throws Exception {
        find(a.getWindow().getDecorView(), id).performClick();
        AppDriver.settle();
    }

    static View row(Activity a, int i) {
        AdapterView<?> list = AppDriver.firstList(a.getWindow().getDecorView());
        ListAdapter ad = (ListAdapter) list.getAdapter();
        System.out.println("LIST rows " + ad.getCount());
        return ad.getView(i, null, (ViewGroup) list);
    }

    static void itemClick(Activity a, int i) throws Exception {
        AdapterView<?> list = AppDriver.firstList(a.getWindow().getDecorView());
        ListAdapter ad = (ListAdapter) list.getAdapter();
        list.performItemClick(ad.getView(i, null, (ViewGroup) list), i, ad.getItemId(i));
        AppDriver.settle();
    }

    static String rowTexts(View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(rowTexts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static void p(String s, Activity a) {
        System.out.println("PROBE " + s + " " + AppDriver.texts(a));
    }

    static void dialogTap(int id) throws Exception {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + rowTexts(d.getWindow().getDecorView()));
        d.findViewById(id).performClick();
        AppDriver.settle();
    }

    @Test
    public void probeApprovals() throws Exception {
        Activity main = AppDriver.loggedIn();
        ((Activity_IQube_Main) main).onItemSelected_Reports("0025");
        Activity a = AppDriver.next(main);
        p("FLIST", a);
        row(a, 0).performClick(); AppDriver.settle();
        p("FDETAIL", a);
        tap(a, R.id.linlaFO_Odobritev);
        dialogTap(R.id.linlaYes);
        p("FAFTER", a);
        System.out.println("STORED " + AppDriver.server().stored.get("jSet_OdobritevZakljucniceFinancna"));
        ((Activity_IQube_Main) main).onItemSelected_Reports("0026");
        a = AppDriver.next(main);
        p("KLIST", a);
        row(a, 0).performClick(); AppDriver.settle();
        p("KDETAIL", a);
        tap(a, R.id.linlaFO_Zavrnitev);
        dialogTap(R.id.linlaYes);
        p("KREFUSED " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), a);
        ((android.widget.EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogKomOdobritev_Opomba)).setText("Cena prenizka");
        dialogTap(R.id.linlaYes);
        p("KAFTER", a);
        System.out.println("STORED " + AppDriver.server().stored.get("jSet_OdobritevZakljucniceKomercialna"));
    }

    @Test
    public void probeTracking() throws Exception {
        Activity main = AppDriver.loggedIn();
        ((Activity_IQube_Main) main).onItemSelected_Reports("0024");
        Activity a = AppDriver.next(main);
        p("LIST", a);
        itemClick(a, 0);
        p("AGENT", a);
        a.onBackPressed(); AppDriver.settle();
        p("BACK", a);
        AdapterView<?> list = AppDriver.firstList(a.getWindow().getDecorView());
        View r = row(a, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, r, 0, 0);
        AppDriver.settle();
        p("PLAN", a);
        row(a, 6).performClick(); AppDriver.settle();
        p("DAY", a);
        tap(a, R.id.linlaAddButton);
        p("ADD", a);
        for (int i = 0; i < 3; i++) System.out.println("ROW " + rowTexts(row(a, i)));
        row(a, 0).performClick(); AppDriver.settle();
        p("ADDED", a);
        a.onBackPressed(); AppDriver.settle();
        p("DAY2", a);
        tap(a, R.id.linlaSave);
        p("SAVED", a);
        for (int i = 5; i < 8; i++) System.out.println("ROW " + rowTexts(row(a, i)));
        System.out.println("STORED " + AppDriver.server().stored.get("jSetZapisiPlanObiskaZaAgenta"));
    }
}
