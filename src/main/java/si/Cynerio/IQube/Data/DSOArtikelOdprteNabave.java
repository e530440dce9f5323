/*
 * Mutable record of one open incoming quantity for an article: an order ID string, an expected
 * date and a quantity, with CN_ constants and a TableName.
 */
package si.Cynerio.IQube.Data;

import java.util.Date;

public class DSOArtikelOdprteNabave
{
	public static final String CN_ArtikelID = "ArtikelID";
	public static final String CN_NarociloID = "NarociloID";
	public static final String CN_PredvidenDatum = "PredvidenDatum";
	public static final String CN_KolicinaNabave = "KolicinaNabave";

	public static final String TableName = "cArtikelOdprteNabave";

	// MEMBERS
	public int ArtikelID;
	public String NarociloID;
	public Date PredvidenDatum;
	/**
	 * Unlike the other quantities, this is a boxed Double that starts as null; unboxing it into a
	 * double while it is unset throws NullPointerException.
	 */
	public Double KolicinaNabave;
}
