package si.Cynerio.IQube.Data.Casa;

/**
 * One customer class in the year comparison: its customers, how many grew or dropped, and by
 * how much.
 */
public class cCasa_RC_YC
{
	public String RazredKupcaID;
	public int VrstniRedIzpisa;
	public int SteviloKupcevVRazredu;
	public int SteviloKupcevZRastjoProdaje;
	public int SteviloKupcevSPadcemProdaje;
	/**
	 * The two value fields are doubles; an omitted one reads as 0, not null.
	 */
	public double RastProdaje_Vrednost;
	public double PadecProdaje_Vrednost;
	public String ValutaID;
}
