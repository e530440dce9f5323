/*
 * Describes one row of the cVrednostNarocil table. Each CN_ constant holds the column name for the
 * public field of the same name, so the twelve constants and the twelve scalar fields must be kept
 * in step when a column is added or renamed.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class DSOVrednostNarocil {
    public static final String TableName = "cVrednostNarocil";

    public static final String CN_Naziv = "Naziv";
    public static final String CN_AgentSkupinaID = "AgentSkupinaID";
    public static final String CN_mVrednostNaDan = "mVrednostNaDan";
    public static final String CN_StDniSe = "StDniSe";
    public static final String CN_StDniZe = "StDniZe";
    public static final String CN_AgentID = "AgentID";
    public static final String CN_sVrednost = "sVrednost";
    public static final String CN_pVrednost = "pVrednost";
    public static final String CN_sStevilo = "sStevilo";
    public static final String CN_pStevilo = "pStevilo";
    public static final String CN_mSteviloNaDan = "mSteviloNaDan";
    public static final String CN_VrednostPlana = "VrednostPlana";

    public String Naziv;
    public String AgentSkupinaID;
    public double mVrednostNaDan;
    public int StDniSe;
    public int StDniZe;
    public int AgentID;
    public double sVrednost;
    public double pVrednost;
    public double sStevilo;
    public double pStevilo;
    public double mSteviloNaDan;
    public double VrednostPlana;

    /**
     * Null until assigned; holds DSOVrednostNarocilDan entries, each carrying its own Datum, and
     * has no CN_ column name of its own.
     */
    public ArrayList<DSOVrednostNarocilDan> VrednostNarocilDan;

}
