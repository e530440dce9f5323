package si.Cynerio.IQube.DataWSIQ;

import java.util.ArrayList;

/**
 * Class containing unsent narocila.
 */
public class cRetNeoddanaNarocila {

	/**
	 * List of NarociloGlava dbo representation  parameter. 
	 */
	public ArrayList<dbcIQNarociloGlava> NarociloGlava;

	/**
	 * List of NarociloPostavka dbo representation  parameter. 
	 */
	public ArrayList<dbcIQNarociloPostavka> NarociloPostavke;

	/**
	 * List of WSIQ_PP dbo representation parameter. 
	 */
	public ArrayList<dbcWSIQ_PP> WSIQ_PP;

	/**
	 * List of WSIQ_Prejemnik dbo representation parameter. 
	 */
	public ArrayList<dbcWSIQ_Prejemnik> WSIQ_Prejemnik;

	/**
	 * List of WSIQ_VrstaPosla dbo representation parameter.
	 */
	public ArrayList<dbcWSIQ_VrstaPosla> WSIQ_VrstaPosla;
	
	/**
	 * List of Obiski dbo representation parameter. 
	 */
	public ArrayList<dbcIQAgentObisk> Obiski;
}
