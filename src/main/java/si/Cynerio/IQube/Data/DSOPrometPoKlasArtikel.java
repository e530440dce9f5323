/*
 * Holds one row of aggregated values keyed by PPID, AgentSkupinaID, AgentID and KategorijaID, and
 * moves it through Android Parcels. It also backs a small table contract: getTableColumns lists
 * the four value columns a table can show, translateTableColumns swaps their labels for translated
 * text, and getValueForColumn maps a column ID back to its numeric field. All three methods use
 * the CN_ strings as column IDs, so a column added to one needs matching entries in the other two.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.TranslatableText;
import si.Cynerio.IQube.Util.Utils;

public class DSOPrometPoKlasArtikel  implements Parcelable  {
    /**
     * The Parcelable contract requires this field; it rebuilds instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DSOPrometPoKlasArtikel> CREATOR = new Parcelable.Creator<DSOPrometPoKlasArtikel>() {
        @Override
        public DSOPrometPoKlasArtikel createFromParcel(Parcel in) {
            return new DSOPrometPoKlasArtikel(in);
        }

        @Override
        public DSOPrometPoKlasArtikel[] newArray(int size) {
            return new DSOPrometPoKlasArtikel[size];
        }
    };

    public final static String TableName = "cPrometPoKlasArtikel";

    public int PPID;
    public String PPNaziv;
    public String AgentSkupinaID;
    public String AgentSkupinaNaziv;
    public int AgentID;
    public String AgentNaziv;
    public String KategorijaID;
    public String KategorijaNaziv;
    public double VrednostLastna;
    public double VrednostNeto;
    public double VrednostBruto;
    public double VrednostRabata;
    public double VrednostRVC;
    public double OdstotekPokritja;
    public double PovprecniOdstotekRabata;
    public Date DatumZadnjegaDogodka;
    public int SteviloArtiklov;
    public int SteviloDogodkov;
    public double VrednostDobropisov;
    public int SteviloDobropisov;
    public Date DatumPogojaOd;
    public Date DatumPogojaDo;
    public double GP;
    public String ValutaKnjigovodstvaID;

    public final static String CN_PPID = "PPID";
    public final static String CN_PPNaziv = "PPNaziv";
    public final static String CN_AgentSkupinaID = "AgentSkupinaID";
    public final static String CN_AgentSkupinaNaziv = "AgentSkupinaNaziv";
    public final static String CN_AgentID = "AgentID";
    public final static String CN_AgentNaziv = "AgentNaziv";
    public final static String CN_KategorijaID = "KategorijaID";
    public final static String CN_KategorijaNaziv = "KategorijaNaziv";
    public final static String CN_VrednostLastna = "VrednostLastna";
    public final static String CN_VrednostNeto = "VrednostNeto";
    public final static String CN_VrednostBruto = "VrednostBruto";
    public final static String CN_VrednostRabata = "VrednostRabata";
    public final static String CN_VrednostRVC = "VrednostRVC";
    public final static String CN_OdstotekPokritja = "OdstotekPokritja";
    public final static String CN_PovprecniOdstotekRabata = "PovprecniOdstotekRabata";
    public final static String CN_DatumZadnjegaDogodka = "DatumZadnjegaDogodka";
    public final static String CN_SteviloArtiklov = "SteviloArtiklov";
    public final static String CN_SteviloDogodkov = "SteviloDogodkov";
    public final static String CN_VrednostDobropisov = "VrednostDobropisov";
    public final static String CN_SteviloDobropisov = "SteviloDobropisov";
    public final static String CN_DatumPogojaOd = "DatumPogojaOd";
    public final static String CN_DatumPogojaDo = "DatumPogojaDo";
    public final static String CN_GP = "GP";
    public final static String CN_ValutaKnjigovodstvaID = "ValutaKnjigovodstvaID";


    public DSOPrometPoKlasArtikel(){
        super();
    }

    /**
     * Picks the field by exact, case-sensitive comparison of columnid against four CN_ values. For
     * example "GP" returns GP, but any other ID, including "gp" or null, returns 0.0, so an
     * unknown column shows zero rather than failing.
     */
    public double getValueForColumn(final String columnid) {
        return CN_GP.equals(columnid) ? GP : CN_VrednostNeto.equals(columnid) ? VrednostNeto : CN_VrednostRabata.equals(columnid) ? VrednostRabata : CN_VrednostRVC.equals(columnid) ? VrednostRVC : 0.0;
    }

    /**
     * Builds a new list on every call, in the order VrednostNeto, VrednostRabata, VrednostRVC, GP,
     * and only the first entry gets the extra true argument. Its label strings are the same keys
     * that translateTableColumns passes to getTranslatedText.
     */
    public static ArrayList<DSOTableColumns> getTableColumns() {
        ArrayList<DSOTableColumns> retVal = new ArrayList<DSOTableColumns>();
        retVal.add(new DSOTableColumns(CN_VrednostNeto, "Vrednost prodaje", true));
        retVal.add(new DSOTableColumns(CN_VrednostRabata, "Vrednost rabata"));
        retVal.add(new DSOTableColumns(CN_VrednostRVC, "Vrednost RVC"));
        retVal.add(new DSOTableColumns(CN_GP, "Gross profit"));
        return retVal;
    }

    /**
     * Relabels columns in place. Each entry whose ID matches one of the four CN_ values, ignoring
     * case, gets the translation of its default label; an unmatched entry keeps its current name.
     * Matching here ignores case, unlike getValueForColumn, so an ID such as "gp" gets relabeled
     * but still reads as 0.0.
     */
    public static void translateTableColumns(ArrayList<DSOTableColumns> listToTranslate, TranslatableText translatableText){
        for (DSOTableColumns columns:listToTranslate) {
            if (columns.getColumnID().equalsIgnoreCase(CN_VrednostNeto)){
                columns.setColumnDisplayName(translatableText.getTranslatedText("Vrednost prodaje"));
                // Stops checking once a column is relabeled; the four IDs are distinct, so at most
                // one branch can match an entry.
                continue;
            }
            if (columns.getColumnID().equalsIgnoreCase(CN_VrednostRabata)){
                columns.setColumnDisplayName(translatableText.getTranslatedText("Vrednost rabata"));
                continue;
            }
            if (columns.getColumnID().equalsIgnoreCase(CN_VrednostRVC)){
                columns.setColumnDisplayName(translatableText.getTranslatedText("Vrednost RVC"));
                continue;
            }
            if (columns.getColumnID().equalsIgnoreCase(CN_GP)){
                columns.setColumnDisplayName(translatableText.getTranslatedText("Gross profit"));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that the Parcel constructor reads back one for one;
     * any change here must be made there too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(PPID);
        dest.writeString(PPNaziv);
        dest.writeString(AgentSkupinaID);
        dest.writeString(AgentSkupinaNaziv);
        dest.writeInt(AgentID);
        dest.writeString(AgentNaziv);
        dest.writeString(KategorijaID);
        dest.writeString(KategorijaNaziv);
        dest.writeDouble(VrednostLastna);
        dest.writeDouble(VrednostNeto);
        dest.writeDouble(VrednostBruto);
        dest.writeDouble(VrednostRabata);
        dest.writeDouble(VrednostRVC);
        dest.writeDouble(OdstotekPokritja);
        dest.writeDouble(PovprecniOdstotekRabata);
        // Dates travel as strings from Utils.DateToString and are parsed back with
        // Utils.StringToDate in the constructor.
        dest.writeString(Utils.DateToString(DatumZadnjegaDogodka));
        dest.writeInt(SteviloArtiklov);
        dest.writeInt(SteviloDogodkov);
        dest.writeDouble(VrednostDobropisov);
        dest.writeInt(SteviloDobropisov);
        dest.writeString(Utils.DateToString(DatumPogojaOd));
        dest.writeString(Utils.DateToString(DatumPogojaDo));
        // ValutaKnjigovodstvaID is written before GP, the reverse of declaration order; the
        // constructor reads them in this same order, and only the matching order matters.
        dest.writeString(ValutaKnjigovodstvaID);
        dest.writeDouble(GP);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a mismatch would put values in the wrong
     * fields or misread their types.
     */
    public DSOPrometPoKlasArtikel(Parcel in)
    {
        PPID = in.readInt();
        PPNaziv = in.readString();
        AgentSkupinaID = in.readString();
        AgentSkupinaNaziv = in.readString();
        AgentID = in.readInt();
        AgentNaziv = in.readString();
        KategorijaID = in.readString();
        KategorijaNaziv = in.readString();
        VrednostLastna = in.readDouble();
        VrednostNeto = in.readDouble();
        VrednostBruto = in.readDouble();
        VrednostRabata = in.readDouble();
        VrednostRVC = in.readDouble();
        OdstotekPokritja = in.readDouble();
        PovprecniOdstotekRabata = in.readDouble();
        DatumZadnjegaDogodka = Utils.StringToDate(in.readString());
        SteviloArtiklov = in.readInt();
        SteviloDogodkov = in.readInt();
        VrednostDobropisov = in.readDouble();
        SteviloDobropisov = in.readInt();
        DatumPogojaOd = Utils.StringToDate(in.readString());
        DatumPogojaDo = Utils.StringToDate(in.readString());
        ValutaKnjigovodstvaID = in.readString();
        GP = in.readDouble();
    }
}
