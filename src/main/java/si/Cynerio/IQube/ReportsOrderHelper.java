package si.Cynerio.IQube;

import java.util.ArrayList;

import si.Cynerio.IQube.Data.DSOSupportedReports;

/**
 * The saved order of the main menu's reports, written to and read from the per-user JSON file.
 */
public class ReportsOrderHelper {
    public String ID;
    /**
     * The reports in menu order, first to last; the order of this list is what gets saved.
     */
    public ArrayList<DSOSupportedReports> ReportsOrder;
}
