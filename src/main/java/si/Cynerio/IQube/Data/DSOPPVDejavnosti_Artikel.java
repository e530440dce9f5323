/*
 * Carries one row of per-article quantity and value figures as public mutable fields, next to
 * string constants that name its table and each column. No code here computes or checks anything;
 * callers set and read the fields directly.
 */
package si.Cynerio.IQube.Data;

public class DSOPPVDejavnosti_Artikel {
    public final static String TableName = "cPPVDejavnosti_Artikel";

    public int ArtikelID;
    public String ArtikelNaziv;
    public String ArtikelOznaka;
    public int StPP;
    public double KolicinaPP;
    public double KolicinaVsi;
    /**
     * RazlikaKolicina and the other Razlika fields are stored as given; nothing here derives them
     * from the PP and Vsi pairs.
     */
    public double RazlikaKolicina;
    public double VRvcPP;
    public double VRvcVsi;
    public double RazlikaRvc;
    public double VNetoPP;
    public double VNetoVsi;
    public double RazlikaNeto;
    public double VLastnaPP;
    public double VLastnaVsi;
    public String ValutaID;

    /**
     * Each CN_ value spells its field's name exactly, case included, so renaming a field means
     * renaming the constant's value to keep the two in step.
     */
    public final static String CN_ArtikelID = "ArtikelID";
    public final static String CN_ArtikelNaziv = "ArtikelNaziv";
    public final static String CN_ArtikelOznaka = "ArtikelOznaka";
    public final static String CN_StPP = "StPP";
    public final static String CN_KolicinaPP = "KolicinaPP";
    public final static String CN_KolicinaVsi = "KolicinaVsi";
    public final static String CN_RazlikaKolicina = "RazlikaKolicina";
    public final static String CN_VRvcPP = "VRvcPP";
    public final static String CN_VRvcVsi = "VRvcVsi";
    public final static String CN_RazlikaRvc = "RazlikaRvc";
    public final static String CN_VNetoPP = "VNetoPP";
    public final static String CN_VNetoVsi = "VNetoVsi";
    public final static String CN_RazlikaNeto = "RazlikaNeto";
    public final static String CN_VLastnaPP = "VLastnaPP";
    public final static String CN_VLastnaVsi = "VLastnaVsi";
    public final static String CN_ValutaID = "ValutaID";

}
