package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import si.Cynerio.IQube.R;

/**
 * Header bar of a screen (layout view_header_bar): a title or up to two buttons.
 */
public class cViewHeader {

    public LinearLayout linlaHeader;
    public LinearLayout mlinlaButtons;
    public LinearLayout linlaH1;
    public LinearLayout linlaH2;
    public TextView txtH1;
    public TextView txtH2;

    /**
     * Call this after setContentView with a layout that includes view_header_bar. Otherwise the
     * fields stay null, and the set... methods throw.
     */
    public void initFromActivity(Activity activity) {
        linlaHeader = (LinearLayout) activity.findViewById(R.id.linlaHeader);
        mlinlaButtons = (LinearLayout) activity.findViewById(R.id.linlaHeaderButtons);
        linlaH1 = (LinearLayout) activity.findViewById(R.id.linlaH1);
        linlaH2 = (LinearLayout) activity.findViewById(R.id.linlaH2);
        txtH1 = (TextView) activity.findViewById(R.id.txtH1);
        txtH2 = (TextView) activity.findViewById(R.id.txtH2);
    }

    /**
     * GONE, not INVISIBLE, so the hidden second button also gives up its layout space.
     */
    public void set1Button() {
        linlaH1.setVisibility(View.VISIBLE);
        linlaH2.setVisibility(View.GONE);
    }

    public void set2Buttons() {
        linlaH1.setVisibility(View.VISIBLE);
        linlaH2.setVisibility(View.VISIBLE);
    }

    /**
     * Style 2 takes the brand colours of the activity's theme, any other the main background.
     */
    public void setStyleMode(int iStyleMode, Activity activity) {
        TypedValue tv = new TypedValue();
        // One TypedValue is reused, and data is read right after each resolve. tv.data is taken as
        // an ARGB colour, so these theme attributes must resolve to colour values.
        activity.getTheme().resolveAttribute(iStyleMode == 2 ? R.attr.BackgroundBrand : R.attr.BackgroundMain, tv, true);
        linlaHeader.setBackgroundColor(tv.data);
        activity.getTheme().resolveAttribute(iStyleMode == 2 ? R.attr.PrimaryTextLight : R.attr.PrimaryText, tv, true);
        txtH1.setTextColor(tv.data);
        txtH2.setTextColor(tv.data);
    }

    /**
     * Marks the given button as the selected one; null leaves none selected.
     */
    public void setSelectedTab(View vTab) {
        // Compares by identity: any view other than linlaH1 or linlaH2 clears both.
        linlaH1.setSelected(linlaH1 == vTab);
        linlaH2.setSelected(linlaH2 == vTab);
    }
}
