/*
 * Row of cAnalizaPartnerjevZaAgenta, plus static helpers that describe a table built from its
 * amounts. getTableColumns builds the default column list, each DSOTableColumns pairing a CN_
 * column ID with a display name. translateTableColumns then replaces those display names with
 * translated text. getValueForColumn reads the field for a given column ID, so one column list can
 * drive both the headers and the cell values of each row.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.TranslatableText;

public class DSOAnalys_AnalizaPartnerjevZaAgenta {	
	public static final String TableName = "cAnalizaPartnerjevZaAgenta";
	
	public static final String CN_DatumOd = "DatumOd";
	public static final String CN_DatumZadnjegaDogodka = "DatumZadnjegaDogodka";
	public static final String CN_OdstotekPokritja = "OdstotekPokritja";
	public static final String CN_PPID = "PPID";
	public static final String CN_PPNaziv = "PPNaziv";
	public static final String CN_PovprecniOdstotekRabata = "PovprecniOdstotekRabata";
	public static final String CN_PovprecnoSteviloArtiklovNaOdpremo = "PovprecnoSteviloArtiklovNaOdpremo";
	public static final String CN_SteviloArtiklov = "SteviloArtiklov";
	public static final String CN_SteviloDobropisov = "SteviloDobropisov";
	public static final String CN_ValutaKnjigovodstvaID = "ValutaKnjigovodstvaID";
	public static final String CN_VrednostDobropisov = "VrednostDobropisov";
	public static final String CN_VrednostProdajePoBrutoCeni = "VrednostProdajePoBrutoCeni";
	public static final String CN_VrednostProdajePoLastniCeni = "VrednostProdajePoLastniCeni";
	public static final String CN_VrednostProdajePoNetoCeni = "VrednostProdajePoNetoCeni";
	public static final String CN_VrednostRabata = "VrednostRabata";
	public static final String CN_VrednostRazlikeVCeni = "VrednostRazlikeVCeni";


	public Date DatumOd;
	public Date DatumZadnjegaDogodka;
	public double OdstotekPokritja;
	public int PPID;
	public String PPNaziv;
	public double PovprecniOdstotekRabata;
	public double PovprecnoSteviloArtiklovNaOdpremo ; 
	public int SteviloArtiklov;
	public int SteviloDobropisov;
	/**
	 * SteviloDogodkov is the only field without a CN_ constant, so column lookups by ID cannot
	 * reach it.
	 */
	public int SteviloDogodkov;
	public String ValutaKnjigovodstvaID ; 
	public double VrednostDobropisov ; 
	public double VrednostProdajePoBrutoCeni;
	public double VrednostProdajePoLastniCeni;
	public double VrednostProdajePoNetoCeni;
	public double VrednostRabata;
	public double VrednostRazlikeVCeni;
	

	/**
	 * Only the six amount fields are mapped, and any other ID, including counts, percentages and
	 * null, yields 0. Matching uses equals and is case-sensitive, so "vrednostrabata" returns 0
	 * here even though translateTableColumns, which ignores case, would still translate that
	 * column.
	 */
	public double getValueForColumn(String aColumnID){
		
		return DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostDobropisov.equals(aColumnID)?VrednostDobropisov:
			   DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostProdajePoBrutoCeni.equals(aColumnID)?VrednostProdajePoBrutoCeni:
			   DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostProdajePoLastniCeni.equals(aColumnID)?VrednostProdajePoLastniCeni:
			   DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostProdajePoNetoCeni.equals(aColumnID)?VrednostProdajePoNetoCeni:
			   DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostRabata.equals(aColumnID)?VrednostRabata:
			   DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostRazlikeVCeni.equals(aColumnID)?VrednostRazlikeVCeni:0;
	}

	/**
	 * Each call returns a new list holding four of the six amounts that getValueForColumn can
	 * read. CN_VrednostProdajePoBrutoCeni and CN_VrednostProdajePoLastniCeni are left out by
	 * default. The extra true argument is passed only for the CN_VrednostProdajePoNetoCeni and
	 * CN_VrednostRazlikeVCeni columns.
	 */
	public static ArrayList<DSOTableColumns> getTableColumns(){
	
		ArrayList<DSOTableColumns> rCoumns = new ArrayList<DSOTableColumns>();
		rCoumns.add(new DSOTableColumns(DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostDobropisov,"Vrednost dobropisov"));
		rCoumns.add(new DSOTableColumns(DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostProdajePoNetoCeni,"Vrednost neto",true));
		rCoumns.add(new DSOTableColumns(DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostRabata,"Vrednost rabata"));
		rCoumns.add(new DSOTableColumns(DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostRazlikeVCeni,"Vrednost RVC",true));
		
		return rCoumns;
	}
	
	/**
	 * Updates display names in place by comparing each column's ID, ignoring case, with the four
	 * default columns. A column with any other ID keeps its current name. The literal strings
	 * handed to getTranslatedText are the same display names set in getTableColumns, so the
	 * untranslated and translated headers use matching keys.
	 */
	public static void translateTableColumns(ArrayList<DSOTableColumns> aList, TranslatableText aToTranslate){
		
		for (DSOTableColumns aColumn : aList) {
			if(aColumn.getColumnID().equalsIgnoreCase(DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostDobropisov)){    	 	
				aColumn.setColumnDisplayName(aToTranslate.getTranslatedText("Vrednost dobropisov"));    
			}else if(aColumn.getColumnID().equalsIgnoreCase(DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostProdajePoNetoCeni)){    	 	
				aColumn.setColumnDisplayName(aToTranslate.getTranslatedText("Vrednost neto"));    
			}else if(aColumn.getColumnID().equalsIgnoreCase(DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostRabata)){    	 	
				aColumn.setColumnDisplayName(aToTranslate.getTranslatedText("Vrednost rabata")); 
			}else if(aColumn.getColumnID().equalsIgnoreCase(DSOAnalys_AnalizaPartnerjevZaAgenta.CN_VrednostRazlikeVCeni)){    	 	
				aColumn.setColumnDisplayName(aToTranslate.getTranslatedText("Vrednost RVC"));    
			}
    	}
	}

}
