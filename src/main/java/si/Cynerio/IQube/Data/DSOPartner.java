/*
 * Holds one PPID row as public fields, with TableName and CN_ constants giving table and column
 * names whose values spell the field names exactly; the class has no behavior.
 */
package si.Cynerio.IQube.Data;

public class DSOPartner {
    public final static String TableName = "cPartner";

    public int PPID;
    public String PPNaziv;
    public String Agent;
    public int PPKupecID;
    public String PPKupecNaziv;
    public boolean JeOsnovni;

    public final static String CN_PPID = "PPID";
    public final static String CN_PPNaziv = "PPNaziv";
    public final static String CN_Agent = "Agent";
    public final static String CN_PPKupecID = "PPKupecID";
    public final static String CN_PPKupecNaziv = "PPKupecNaziv";
    public final static String CN_JeOsnovni = "JeOsnovni";
}
