/*
 * Holds one row of sales analysis figures with an ID, a name, a date range and a currency, and
 * exposes those figures to a table display and to Android Parcel transport. getTableColumns builds
 * default column definitions whose IDs are the CN_ constants, and translateTableColumns later
 * swaps their labels for translated text. getValueForColumn takes such an ID back and returns the
 * matching numeric field as a double. writeToParcel and the Parcel constructor form one pair that
 * must write and read the same fields in the same order, or every value after the first mismatch
 * is read into the wrong field.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.TranslatableText;
import si.Cynerio.IQube.Util.Utils;

/**
 * Implements Parcelable so instances can be passed between Android components; the contract is met
 * by writeToParcel, describeContents, the CREATOR field and the Parcel constructor together.
 */
public class DSOAnalys_AnalizaOddanihNarocil  implements Parcelable  {
	public static final String TableName = "cAnalizaOddanihNarocil";
    /**
     * All data fields are public and mutable and start at 0 or null; nothing in this class
     * validates or computes them, so whoever creates the object is responsible for filling them.
     */
    public int AgentID;
    public String AgentSkupinaID;
    public String Naziv;
    /**
     * The two dates are not written to a Parcel directly but as strings through
     * Utils.DateToString, and are rebuilt with Utils.StringToDate on the reading side.
     */
    public Date DatumAnalizeOd;
    public Date DatumAnalizeDo;
    /**
     * The int fields in this block are widened to double by getValueForColumn, so a count of 12 is
     * reported to a table as 12.0.
     */
    public double ZakVrednostZakljucnic;
    public int ZakSteviloZakljucnic;
    public double ZakPovprecnoSteviloPostavkZakljucnic;
    public double ZakPovprecnoSteviloZakljucnicNaDan;
    public int ZadnjiDanSteviloZakljucnic;
    public int ZadnjiDanSteviloPostavkZakljucnic;
    public double ZadnjiDanVrednostZakljucnic;
    public double DobVrednostDobavnic;
    public double DobVrednostNeizdobav;
    public int DobSteviloRazlicnihKupcevNaDobavnicah;
    public int DobSteviloRazlicnihArtiklovNaDobavnicah;
    public double RacVrednostRacunov;
    public double RacRVCRacunov;
    public double RacVrednostDobropisov;
    public double RacRVCDobropisov;
    public double RacGrossProfit;
    public double PretekloLetoVrednostRacunov;
    public double PretekloLetoRVCRacunov;
    public double PretekloLetoGrossProfit;
    public double TrendRastiVrednostiRacunov;
    public double PlanProdajeVrednost;
    public double PlanProdajeRVC;
    public double PlanProdajeOdstotekRealiziranoPoZakljucnicah;
    public double PlanProdajeOdstotekRealiziranoPoDobavnicah;
    public double PlanProdajeOdstotekRealiziranoPoRacunih;
    public double PlanProdajeOdstotekRealiziranoPoRVC;
    /**
     * getValueForColumn has no branch for ValutaID, so it carries no numeric value. In the Parcel
     * layout it sits between the plan percentages and the internal-credit doubles, and the reader
     * must take it at that same position.
     */
    public String ValutaID;
    public double RacRVCInterniDobropisi;
    public double RacVrednostInterniDobropisi;
    public double RacRVCRacuniZInternimiDobropisi;
    public double RacGPRacuniZInternimiDobropisi;
    public double PretekloLetoVrednostZakljucnic;
    public double TrendRastiVrednostiZakljucnic;

    /**
     * Each column ID has exactly the same text as the field it names. getTableColumns puts these
     * same String instances into its columns, and getValueForColumn compares against them by
     * reference.
     */
    public static final String CN_AgentID = "AgentID";
    public static final String CN_AgentSkupinaID = "AgentSkupinaID";
    public static final String CN_Naziv = "Naziv";
    public static final String CN_DatumAnalizeOd = "DatumAnalizeOd";
    public static final String CN_DatumAnalizeDo = "DatumAnalizeDo";
    public static final String CN_ZakVrednostZakljucnic = "ZakVrednostZakljucnic";
    public static final String CN_ZakSteviloZakljucnic = "ZakSteviloZakljucnic";
    public static final String CN_ZakPovprecnoSteviloPostavkZakljucnic = "ZakPovprecnoSteviloPostavkZakljucnic";
    public static final String CN_ZakPovprecnoSteviloZakljucnicNaDan = "ZakPovprecnoSteviloZakljucnicNaDan";
    public static final String CN_ZadnjiDanSteviloZakljucnic = "ZadnjiDanSteviloZakljucnic";
    public static final String CN_ZadnjiDanSteviloPostavkZakljucnic = "ZadnjiDanSteviloPostavkZakljucnic";
    public static final String CN_ZadnjiDanVrednostZakljucnic = "ZadnjiDanVrednostZakljucnic";
    public static final String CN_DobVrednostDobavnic = "DobVrednostDobavnic";
    public static final String CN_DobVrednostNeizdobav = "DobVrednostNeizdobav";
    public static final String CN_DobSteviloRazlicnihKupcevNaDobavnicah = "DobSteviloRazlicnihKupcevNaDobavnicah";
    public static final String CN_DobSteviloRazlicnihArtiklovNaDobavnicah = "DobSteviloRazlicnihArtiklovNaDobavnicah";
    public static final String CN_RacVrednostRacunov = "RacVrednostRacunov";
    public static final String CN_RacRVCRacunov = "RacRVCRacunov";
    public static final String CN_RacVrednostDobropisov = "RacVrednostDobropisov";
    public static final String CN_RacRVCDobropisov = "RacRVCDobropisov";
    public static final String CN_RacGrossProfit = "RacGrossProfit";
    public static final String CN_PretekloLetoVrednostRacunov = "PretekloLetoVrednostRacunov";
    public static final String CN_PretekloLetoRVCRacunov = "PretekloLetoRVCRacunov";
    public static final String CN_PretekloLetoGrossProfit = "PretekloLetoGrossProfit";
    public static final String CN_TrendRastiVrednostiRacunov = "TrendRastiVrednostiRacunov";
    public static final String CN_PlanProdajeVrednost = "PlanProdajeVrednost";
    public static final String CN_PlanProdajeRVC = "PlanProdajeRVC";
    public static final String CN_PlanProdajeOdstotekRealiziranoPoZakljucnicah = "PlanProdajeOdstotekRealiziranoPoZakljucnicah";
    public static final String CN_PlanProdajeOdstotekRealiziranoPoDobavnicah = "PlanProdajeOdstotekRealiziranoPoDobavnicah";
    public static final String CN_PlanProdajeOdstotekRealiziranoPoRacunih = "PlanProdajeOdstotekRealiziranoPoRacunih";
    public static final String CN_PlanProdajeOdstotekRealiziranoPoRVC = "PlanProdajeOdstotekRealiziranoPoRVC";
    public static final String CN_ValutaID = "ValutaID";
    public static final String CN_RacRVCInterniDobropisi = "RacRVCInterniDobropisi";
    public static final String CN_RacVrednostInterniDobropisi = "RacVrednostInterniDobropisi";
    public static final String CN_RacRVCRacuniZInternimiDobropisi = "RacRVCRacuniZInternimiDobropisi";
    public static final String CN_RacGPRacuniZInternimiDobropisi = "RacGPRacuniZInternimiDobropisi";
    public static final String CN_PretekloLetoVrednostZakljucnic = "PretekloLetoVrednostZakljucnic";
    public static final String CN_TrendRastiVrednostiZakljucnic = "TrendRastiVrednostiZakljucnic";

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one is needed to create an empty instance whose fields are all 0 or null.
     */
    public DSOAnalys_AnalizaOddanihNarocil()
    {
    }

    /**
     * Checks the ID against each metric constant in turn using ==, which compares object identity,
     * not text. A match therefore needs the same String instance, such as a literal or a constant
     * passed through unchanged. An equal string built at runtime, for example by concatenation or
     * by reading from storage, matches no branch and yields 0. The first matching branch returns,
     * and the order of the checks has no other effect.
     */
    public double getValueForColumn(String columnID)
    {
        // Int-valued metrics are cast explicitly. The result is the same as Java's automatic
        // widening, and an int converts to double exactly.
        if (columnID == CN_DobSteviloRazlicnihArtiklovNaDobavnicah)
            return (double)DobSteviloRazlicnihArtiklovNaDobavnicah;
        if (columnID == CN_DobSteviloRazlicnihKupcevNaDobavnicah)
            return (double)DobSteviloRazlicnihKupcevNaDobavnicah;
        if (columnID == CN_DobVrednostDobavnic)
            return DobVrednostDobavnic;
        if (columnID == CN_DobVrednostNeizdobav)
            return DobVrednostNeizdobav;
        if (columnID == CN_PlanProdajeOdstotekRealiziranoPoDobavnicah)
            return PlanProdajeOdstotekRealiziranoPoDobavnicah;
        if (columnID == CN_PlanProdajeOdstotekRealiziranoPoRacunih)
            return PlanProdajeOdstotekRealiziranoPoRacunih;
        if (columnID == CN_PlanProdajeOdstotekRealiziranoPoRVC)
            return PlanProdajeOdstotekRealiziranoPoRVC;
        if (columnID == CN_PlanProdajeOdstotekRealiziranoPoZakljucnicah)
            return PlanProdajeOdstotekRealiziranoPoZakljucnicah;
        if (columnID == CN_PlanProdajeRVC)
            return PlanProdajeRVC;
        if (columnID == CN_PlanProdajeVrednost)
            return PlanProdajeVrednost;
        if (columnID == CN_PretekloLetoGrossProfit)
            return PretekloLetoGrossProfit;
        if (columnID == CN_PretekloLetoRVCRacunov)
            return PretekloLetoRVCRacunov;
        if (columnID == CN_PretekloLetoVrednostRacunov)
            return PretekloLetoVrednostRacunov;
        if (columnID == CN_PretekloLetoVrednostZakljucnic)
            return PretekloLetoVrednostZakljucnic;
        if (columnID == CN_RacGrossProfit)
            return RacGrossProfit;
        if (columnID == CN_RacRVCDobropisov)
            return RacRVCDobropisov;
        if (columnID == CN_RacRVCRacunov)
            return RacRVCRacunov;
        if (columnID == CN_RacVrednostDobropisov)
            return RacVrednostDobropisov;
        if (columnID == CN_RacVrednostRacunov)
            return RacVrednostRacunov;
        if (columnID == CN_TrendRastiVrednostiRacunov)
            return TrendRastiVrednostiRacunov;
        if (columnID == CN_TrendRastiVrednostiZakljucnic)
            return TrendRastiVrednostiZakljucnic;
        // This metric is mapped here but is not in the getTableColumns list, as is also true of
        // the two Dob count metrics above. It can only be read by passing its constant directly.
        if (columnID == CN_ZadnjiDanSteviloPostavkZakljucnic)
            return (double)ZadnjiDanSteviloPostavkZakljucnic;
        if (columnID == CN_ZadnjiDanSteviloZakljucnic)
            return (double)ZadnjiDanSteviloZakljucnic;
        if (columnID == CN_ZadnjiDanVrednostZakljucnic)
            return ZadnjiDanVrednostZakljucnic;
        if (columnID == CN_ZakPovprecnoSteviloPostavkZakljucnic)
            return ZakPovprecnoSteviloPostavkZakljucnic;
        if (columnID == CN_ZakPovprecnoSteviloZakljucnicNaDan)
            return ZakPovprecnoSteviloZakljucnicNaDan;
        if (columnID == CN_ZakSteviloZakljucnic)
            return (double)ZakSteviloZakljucnic;
        if (columnID == CN_ZakVrednostZakljucnic)
            return ZakVrednostZakljucnic;
        if (columnID == CN_RacRVCInterniDobropisi)
            return RacRVCInterniDobropisi;
        if (columnID == CN_RacVrednostInterniDobropisi)
            return RacVrednostInterniDobropisi;
        if (columnID == CN_RacRVCRacuniZInternimiDobropisi)
            return RacRVCRacuniZInternimiDobropisi;
        if (columnID == CN_RacGPRacuniZInternimiDobropisi)
            return RacGPRacuniZInternimiDobropisi;
        // The fallback covers unknown IDs, ID strings that are equal in text but are different
        // instances, and the non-numeric columns AgentID, AgentSkupinaID, Naziv, the two dates and
        // ValutaID. A real metric value of 0 and a failed lookup therefore give the same result.
        return 0;
    }



    /**
     * Builds a new list on each call, so callers may reorder or relabel it without affecting other
     * callers. It holds 29 entries, and the default labels are the untranslated Slovenian text.
     */
    public static ArrayList<DSOTableColumns> getTableColumns()
    {
        ArrayList<DSOTableColumns> cols = new ArrayList<DSOTableColumns>();
        cols.add(new DSOTableColumns(CN_ZakVrednostZakljucnic, "Vrednost zaključnic"));
        cols.add(new DSOTableColumns(CN_ZakSteviloZakljucnic, "Število zaključnic"));
        cols.add(new DSOTableColumns(CN_ZakPovprecnoSteviloPostavkZakljucnic, "Povp. število postavk zaključnic"));
        cols.add(new DSOTableColumns(CN_ZakPovprecnoSteviloZakljucnicNaDan, "Št. zaključnic na dan"));
        cols.add(new DSOTableColumns(CN_ZadnjiDanSteviloZakljucnic, "Št. zaključnic zadnji dan"));
        cols.add(new DSOTableColumns(CN_ZadnjiDanVrednostZakljucnic, "Vrednost zaključnic zadnji dan"));
        cols.add(new DSOTableColumns(CN_DobVrednostDobavnic, "Vrednost dobavnic"));
        cols.add(new DSOTableColumns(CN_DobVrednostNeizdobav, "Vrednost neizdobav"));
        // Only this column passes the extra true argument to DSOTableColumns. Every other column
        // uses the two-argument constructor.
        cols.add(new DSOTableColumns(CN_RacVrednostRacunov, "Vrednost računov", true));
        // The list order is independent of the field order. For example,
        // PretekloLetoVrednostZakljucnic is the second-to-last field but comes tenth here.
        cols.add(new DSOTableColumns(CN_PretekloLetoVrednostZakljucnic, "Pret. leto vrednost zakl."));
        cols.add(new DSOTableColumns(CN_RacRVCRacunov, "RVC računov"));
        cols.add(new DSOTableColumns(CN_RacVrednostDobropisov, "Vrednost dobropisov"));
        cols.add(new DSOTableColumns(CN_RacRVCDobropisov, "RVC dobropisi"));
        cols.add(new DSOTableColumns(CN_RacGrossProfit, "GP računi"));
        cols.add(new DSOTableColumns(CN_PretekloLetoVrednostRacunov, "Pret. leto Vrednost računov"));
        cols.add(new DSOTableColumns(CN_PretekloLetoRVCRacunov, "Pret. leto RVC računov"));
        cols.add(new DSOTableColumns(CN_PretekloLetoGrossProfit, "Pret. leto GP"));
        cols.add(new DSOTableColumns(CN_TrendRastiVrednostiRacunov, "Trend rasti"));
        cols.add(new DSOTableColumns(CN_TrendRastiVrednostiZakljucnic, "Trend rasti naročil"));
        cols.add(new DSOTableColumns(CN_PlanProdajeVrednost, "Vrednost plana"));
        cols.add(new DSOTableColumns(CN_PlanProdajeRVC, "RVC plan"));
        cols.add(new DSOTableColumns(CN_PlanProdajeOdstotekRealiziranoPoZakljucnicah, "Realizirano plan - zaključnice"));
        cols.add(new DSOTableColumns(CN_PlanProdajeOdstotekRealiziranoPoDobavnicah, "Realizirano plan - dobavnice"));
        cols.add(new DSOTableColumns(CN_PlanProdajeOdstotekRealiziranoPoRacunih, "Realizirano plan - računi"));
        cols.add(new DSOTableColumns(CN_PlanProdajeOdstotekRealiziranoPoRVC, "Realizirano plan - RVC"));
        cols.add(new DSOTableColumns(CN_RacRVCInterniDobropisi, "RVC interni dobropisi"));
        cols.add(new DSOTableColumns(CN_RacVrednostInterniDobropisi, "Vrednost interni dobropisi"));
        cols.add(new DSOTableColumns(CN_RacRVCRacuniZInternimiDobropisi, "RVC računi z internimi dobropisi"));
        cols.add(new DSOTableColumns(CN_RacGPRacuniZInternimiDobropisi, "GP računi z internimi dobropisi"));
        return cols;
    }

    /**
     * Relabels the given columns in place and returns nothing. Each label passed to
     * getTranslatedText is the same Slovenian text used as the default in getTableColumns, so
     * changing a label in one method means changing it in the other to keep the translation key
     * matching.
     */
    public static void translateTableColumns(ArrayList<DSOTableColumns> cols, TranslatableText trText)
    {
        // Columns whose ID matches none of the branches keep their current display name. An empty
        // list does nothing.
        for(DSOTableColumns col : cols)
        {
            // This method matches with equalsIgnoreCase, unlike the reference comparison in
            // getValueForColumn. A column ID that differs only in case, or is a separate String
            // instance, is still relabelled here even though getValueForColumn would return 0 for
            // it.
            if (col.getColumnID().equalsIgnoreCase(CN_ZakVrednostZakljucnic))
                col.setColumnDisplayName(trText.getTranslatedText("Vrednost zaključnic"));
            else if (col.getColumnID().equalsIgnoreCase(CN_ZakSteviloZakljucnic))
                col.setColumnDisplayName(trText.getTranslatedText("Število zaključnic"));
            else if (col.getColumnID().equalsIgnoreCase(CN_ZakPovprecnoSteviloPostavkZakljucnic))
                col.setColumnDisplayName(trText.getTranslatedText("Povp. število postavk zaključnic"));
            else if (col.getColumnID().equalsIgnoreCase(CN_ZakPovprecnoSteviloZakljucnicNaDan))
                col.setColumnDisplayName(trText.getTranslatedText("Št. zaključnic na dan"));
            else if (col.getColumnID().equalsIgnoreCase(CN_ZadnjiDanSteviloZakljucnic))
                col.setColumnDisplayName(trText.getTranslatedText("Št. zaključnic zadnji dan"));
            else if (col.getColumnID().equalsIgnoreCase(CN_ZadnjiDanVrednostZakljucnic))
                col.setColumnDisplayName(trText.getTranslatedText("Vrednost zaključnic zadnji dan"));
            else if (col.getColumnID().equalsIgnoreCase(CN_DobVrednostDobavnic))
                col.setColumnDisplayName(trText.getTranslatedText("Vrednost dobavnic"));
            else if (col.getColumnID().equalsIgnoreCase(CN_DobVrednostNeizdobav))
                col.setColumnDisplayName(trText.getTranslatedText("Vrednost neizdobav"));
            else if (col.getColumnID().equalsIgnoreCase(CN_RacVrednostRacunov))
                col.setColumnDisplayName(trText.getTranslatedText("Vrednost računov"));
            else if (col.getColumnID().equalsIgnoreCase(CN_RacRVCRacunov))
                col.setColumnDisplayName(trText.getTranslatedText("RVC računov"));
            else if (col.getColumnID().equalsIgnoreCase(CN_RacVrednostDobropisov))
                col.setColumnDisplayName(trText.getTranslatedText("Vrednost dobropisov"));
            else if (col.getColumnID().equalsIgnoreCase(CN_RacRVCDobropisov))
                col.setColumnDisplayName(trText.getTranslatedText("RVC dobropisi"));
            else if (col.getColumnID().equalsIgnoreCase(CN_RacGrossProfit))
                col.setColumnDisplayName(trText.getTranslatedText("GP računi"));
            else if (col.getColumnID().equalsIgnoreCase(CN_PretekloLetoVrednostRacunov))
                col.setColumnDisplayName(trText.getTranslatedText("Pret. leto Vrednost računov"));
            else if (col.getColumnID().equalsIgnoreCase(CN_PretekloLetoVrednostZakljucnic))
                col.setColumnDisplayName(trText.getTranslatedText("Pret. leto vrednost zakl."));
            else if (col.getColumnID().equalsIgnoreCase(CN_PretekloLetoRVCRacunov))
                col.setColumnDisplayName(trText.getTranslatedText("Pret. leto RVC računov"));
            else if (col.getColumnID().equalsIgnoreCase(CN_PretekloLetoGrossProfit))
                col.setColumnDisplayName(trText.getTranslatedText("Pret. leto GP"));
            else if (col.getColumnID().equalsIgnoreCase(CN_TrendRastiVrednostiRacunov))
                col.setColumnDisplayName(trText.getTranslatedText("Trend rasti"));
            else if (col.getColumnID().equalsIgnoreCase(CN_TrendRastiVrednostiZakljucnic))
                col.setColumnDisplayName(trText.getTranslatedText("Trend rasti naročil"));
            else if (col.getColumnID().equalsIgnoreCase(CN_PlanProdajeVrednost))
                col.setColumnDisplayName(trText.getTranslatedText("Vrednost plana"));
            else if (col.getColumnID().equalsIgnoreCase(CN_PlanProdajeRVC))
                col.setColumnDisplayName(trText.getTranslatedText("RVC plan"));
            else if (col.getColumnID().equalsIgnoreCase(CN_PlanProdajeOdstotekRealiziranoPoZakljucnicah))
                col.setColumnDisplayName(trText.getTranslatedText("Realizirano plan - zaključnice"));
            else if (col.getColumnID().equalsIgnoreCase(CN_PlanProdajeOdstotekRealiziranoPoDobavnicah))
                col.setColumnDisplayName(trText.getTranslatedText("Realizirano plan - dobavnice"));
            else if (col.getColumnID().equalsIgnoreCase(CN_PlanProdajeOdstotekRealiziranoPoRacunih))
                col.setColumnDisplayName(trText.getTranslatedText("Realizirano plan - računi"));
            else if (col.getColumnID().equalsIgnoreCase(CN_PlanProdajeOdstotekRealiziranoPoRVC))
                col.setColumnDisplayName(trText.getTranslatedText("Realizirano plan - RVC"));
            else if (col.getColumnID().equalsIgnoreCase(CN_RacRVCInterniDobropisi))
                col.setColumnDisplayName(trText.getTranslatedText("RVC interni dobropisi"));
            else if (col.getColumnID().equalsIgnoreCase(CN_RacVrednostInterniDobropisi))
                col.setColumnDisplayName(trText.getTranslatedText("Vrednost interni dobropisi"));
            else if (col.getColumnID().equalsIgnoreCase(CN_RacRVCRacuniZInternimiDobropisi))
                col.setColumnDisplayName(trText.getTranslatedText("RVC računi z internimi dobropisi"));
            else if (col.getColumnID().equalsIgnoreCase(CN_RacGPRacuniZInternimiDobropisi))
                col.setColumnDisplayName(trText.getTranslatedText("GP računi z internimi dobropisi"));
        }
    }

    /**
     * Returning 0 tells Android that the Parcel contains no special objects such as file
     * descriptors, which holds because only ints, doubles and strings are written.
     */
    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeInt(AgentID);
		parcel.writeString(AgentSkupinaID);
		parcel.writeString(Naziv);
		// Only the string form of each date crosses the Parcel, so the rebuilt Date is only as
		// precise as the format produced by Utils.DateToString.
		parcel.writeString(Utils.DateToString(DatumAnalizeOd));
		parcel.writeString(Utils.DateToString(DatumAnalizeDo));
		parcel.writeDouble(ZakVrednostZakljucnic);
		parcel.writeInt(ZakSteviloZakljucnic);
		parcel.writeDouble(ZakPovprecnoSteviloPostavkZakljucnic);
		parcel.writeDouble(ZakPovprecnoSteviloZakljucnicNaDan);
		parcel.writeInt(ZadnjiDanSteviloZakljucnic);
		parcel.writeInt(ZadnjiDanSteviloPostavkZakljucnic);
		parcel.writeDouble(ZadnjiDanVrednostZakljucnic);
		parcel.writeDouble(DobVrednostDobavnic);
		parcel.writeDouble(DobVrednostNeizdobav);
		parcel.writeInt(DobSteviloRazlicnihKupcevNaDobavnicah);
		parcel.writeInt(DobSteviloRazlicnihArtiklovNaDobavnicah);
		parcel.writeDouble(RacVrednostRacunov);
		parcel.writeDouble(RacRVCRacunov);
		parcel.writeDouble(RacVrednostDobropisov);
		parcel.writeDouble(RacRVCDobropisov);
		parcel.writeDouble(RacGrossProfit);
		parcel.writeDouble(PretekloLetoVrednostRacunov);
		parcel.writeDouble(PretekloLetoRVCRacunov);
		parcel.writeDouble(PretekloLetoGrossProfit);
		parcel.writeDouble(TrendRastiVrednostiRacunov);
		parcel.writeDouble(PlanProdajeVrednost);
		parcel.writeDouble(PlanProdajeRVC);
		parcel.writeDouble(PlanProdajeOdstotekRealiziranoPoZakljucnicah);
		parcel.writeDouble(PlanProdajeOdstotekRealiziranoPoDobavnicah);
		parcel.writeDouble(PlanProdajeOdstotekRealiziranoPoRacunih);
		parcel.writeDouble(PlanProdajeOdstotekRealiziranoPoRVC);
		// ValutaID is written in the middle of the doubles rather than with the other strings. The
		// reader mirrors that position exactly.
		parcel.writeString(ValutaID);
		parcel.writeDouble(RacRVCInterniDobropisi);
		parcel.writeDouble(RacVrednostInterniDobropisi);
		parcel.writeDouble(RacRVCRacuniZInternimiDobropisi);
		parcel.writeDouble(RacGPRacuniZInternimiDobropisi);
		parcel.writeDouble(PretekloLetoVrednostZakljucnic);
		parcel.writeDouble(TrendRastiVrednostiZakljucnic);
	}

    /**
     * Android finds this through reflection by the exact name CREATOR, so it must stay public,
     * static and named this way for the class to be unparcelled.
     */
    public static final Creator<DSOAnalys_AnalizaOddanihNarocil> CREATOR = new Creator<DSOAnalys_AnalizaOddanihNarocil>()
	{

		@Override
		public DSOAnalys_AnalizaOddanihNarocil createFromParcel(Parcel parcel) {
			// Hands the Parcel to the dedicated constructor, which consumes values in the order
			// writeToParcel produced them.
			return new DSOAnalys_AnalizaOddanihNarocil(parcel);
		}

		@Override
		public DSOAnalys_AnalizaOddanihNarocil[] newArray(int size) {
			// Returns an array of the requested size with every element null. Android fills it
			// when unparcelling typed arrays.
			return new DSOAnalys_AnalizaOddanihNarocil[size];
		}
	};
		
	/**
	 * Reads fields in exactly the order writeToParcel wrote them. Each read advances the Parcel's
	 * position, so one missing or extra read shifts every later field, for example turning an int
	 * count into part of a double.
	 */
	public DSOAnalys_AnalizaOddanihNarocil(Parcel parcel)
	{
		AgentID = parcel.readInt();
		AgentSkupinaID = parcel.readString();
		Naziv = parcel.readString();
		// Each date is read as a string and converted back with Utils.StringToDate, the inverse of
		// the DateToString call in writeToParcel.
		DatumAnalizeOd = Utils.StringToDate(parcel.readString());
		DatumAnalizeDo = Utils.StringToDate(parcel.readString());
		ZakVrednostZakljucnic = parcel.readDouble();
		ZakSteviloZakljucnic = parcel.readInt();
		ZakPovprecnoSteviloPostavkZakljucnic = parcel.readDouble();
		ZakPovprecnoSteviloZakljucnicNaDan = parcel.readDouble();
		ZadnjiDanSteviloZakljucnic = parcel.readInt();
		ZadnjiDanSteviloPostavkZakljucnic = parcel.readInt();
		ZadnjiDanVrednostZakljucnic = parcel.readDouble();
		DobVrednostDobavnic = parcel.readDouble();
		DobVrednostNeizdobav = parcel.readDouble();
		DobSteviloRazlicnihKupcevNaDobavnicah = parcel.readInt();
		DobSteviloRazlicnihArtiklovNaDobavnicah = parcel.readInt();
		RacVrednostRacunov = parcel.readDouble();
		RacRVCRacunov = parcel.readDouble();
		RacVrednostDobropisov = parcel.readDouble();
		RacRVCDobropisov = parcel.readDouble();
		RacGrossProfit = parcel.readDouble();
		PretekloLetoVrednostRacunov = parcel.readDouble();
		PretekloLetoRVCRacunov = parcel.readDouble();
		PretekloLetoGrossProfit = parcel.readDouble();
		TrendRastiVrednostiRacunov = parcel.readDouble();
		PlanProdajeVrednost = parcel.readDouble();
		PlanProdajeRVC = parcel.readDouble();
		PlanProdajeOdstotekRealiziranoPoZakljucnicah = parcel.readDouble();
		PlanProdajeOdstotekRealiziranoPoDobavnicah = parcel.readDouble();
		PlanProdajeOdstotekRealiziranoPoRacunih = parcel.readDouble();
		PlanProdajeOdstotekRealiziranoPoRVC = parcel.readDouble();
		// Read at this position because writeToParcel writes it between the plan percentages and
		// the internal-credit doubles.
		ValutaID = parcel.readString();
		RacRVCInterniDobropisi = parcel.readDouble();
		RacVrednostInterniDobropisi = parcel.readDouble();
		RacRVCRacuniZInternimiDobropisi = parcel.readDouble();
		RacGPRacuniZInternimiDobropisi = parcel.readDouble();
		PretekloLetoVrednostZakljucnic = parcel.readDouble();
		TrendRastiVrednostiZakljucnic = parcel.readDouble();
	}
}
