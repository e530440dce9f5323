/*
 * Looks up the footer's views in an activity and keeps them in public fields, so a screen can set
 * texts and visibility directly.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import si.Cynerio.IQube.R;

/**
 * Footer bar of a screen (layout view_footer_bar): a line with count and total, a text line and
 * the check status marks.
 */
public class cViewFooter {

    public LinearLayout linlaMain;
    public LinearLayout linlaF1;
    public LinearLayout linlaF2;
    /**
     * Two separate layouts for the green and red status marks, each shown or hidden on its own.
     */
    public LinearLayout linlaStatusGreen;
    public LinearLayout linlaStatusRed;
    public TextView lblF1_L;
    public TextView txtF1_L;
    public TextView lblF1_CR;
    public TextView lblF1_R;
    public TextView txtF1_R;
    public TextView txtF2;

    /**
     * Must run after the activity's content view includes the footer layout. findViewById returns
     * null for an id that is not found, leaving that field null. A view of another type than the
     * cast throws ClassCastException.
     */
    public void initFromActivity(Activity activity) {
        linlaMain = (LinearLayout) activity.findViewById(R.id.linlaFooter);
        linlaF1 = (LinearLayout) activity.findViewById(R.id.linlaF1);
        linlaF2 = (LinearLayout) activity.findViewById(R.id.linlaF2);
        linlaStatusGreen = (LinearLayout) activity.findViewById(R.id.linlaStatusGreen);
        linlaStatusRed = (LinearLayout) activity.findViewById(R.id.linlaStatusRed);
        lblF1_L = (TextView) activity.findViewById(R.id.lblF1_L);
        txtF1_L = (TextView) activity.findViewById(R.id.txtF1_L);
        lblF1_CR = (TextView) activity.findViewById(R.id.lblF1_CR);
        lblF1_R = (TextView) activity.findViewById(R.id.lblF1_R);
        txtF1_R = (TextView) activity.findViewById(R.id.txtF1_R);
        txtF2 = (TextView) activity.findViewById(R.id.txtF2);
    }
}
