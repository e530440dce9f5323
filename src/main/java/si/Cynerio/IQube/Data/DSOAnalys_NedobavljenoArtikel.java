/*
 * Plain mutable record with public fields and no behaviour. Each CN_ string constant repeats a
 * field name exactly, and TableName gives a fixed name for the record kind.
 */
package si.Cynerio.IQube.Data;

import java.util.Date;

public class DSOAnalys_NedobavljenoArtikel
{
	/**
	 * Each CN_ value is spelled exactly like its field, so renaming a field without updating its
	 * constant leaves the two out of step for any lookup by name.
	 */
	public static final String CN_DatumZakljucnice     = "DatumZakljucnice";
	public static final String CN_ZakljucnicaID        = "ZakljucnicaID";
	public static final String CN_ArtikelID            = "ArtikelID";
	public static final String CN_ArtikelOznaka        = "ArtikelOznaka";
	public static final String CN_ArtikelNaziv         = "ArtikelNaziv";
	public static final String CN_Kolicina             = "Kolicina";
	public static final String CN_EM                   = "EM";
	public static final String CN_Neto                 = "Neto";
	public static final String CN_Bruto                = "Bruto";
	public static final String CN_Valuta               = "Valuta";
	public static final String CN_KolicinaNabave       = "KolicinaNabave";
	public static final String CN_Zaloga               = "Zaloga";
	public static final String CN_Naroceno             = "Naroceno";
	public static final String CN_DatumNabave          = "DatumNabave";

	public static final String TableName = "cNedobavljenoArtikel";

	// MEMBERS
	public int ArtikelID;
	public String ArtikelOznaka;
	public String ArtikelNaziv;
	public String EM;
	/**
	 * Date fields start as null and double fields as 0.0, so an unset quantity cannot be told
	 * apart from a real zero.
	 */
	public Date DatumZakljucnice;
	public String ZakljucnicaID;
	public double Kolicina;
	public double Neto;
	public double Bruto;
	public String Valuta;
	public double KolicinaNabave;
	public double Zaloga;
	public double Naroceno;
	public Date DatumNabave;

}
