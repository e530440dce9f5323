/*
 * Contact record that moves between three forms. Jackson turns JSON text into an instance by
 * mapping object keys onto the public fields by name, and turns an instance back into JSON.
 * writeToParcel and the Parcel constructor move the same twelve fields in one fixed order for
 * Android transfer, with CREATOR as the entry point. Neither conversion shares state: each JSON
 * call builds and configures its own ObjectMapper.
 */
package si.Cynerio.IQube.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;

public class DSOPPKontakt implements Parcelable {

    public static final String CN_PPKontaktID = "PPKontaktID";
    public static final String CN_PPID = "PPID";
    public static final String CN_Ime = "Ime";
    public static final String CN_Priimek = "Priimek";
    public static final String CN_NazivFunkcije = "NazivFunkcije";
    public static final String CN_FormalniNazivSpredaj = "FormalniNazivSpredaj";
    public static final String CN_FormalniNazivZadaj = "FormalniNazivZadaj";
    public static final String CN_Telefon = "Telefon";
    public static final String CN_GSM = "GSM";
    public static final String CN_Email = "Email";
    public static final String CN_JeAktiven = "JeAktiven";
    public static final String CN_TipKontakta = "TipKontakta";

    public static final String TableName = "cPPKontakt";

    // MEMBERS
    public int PPKontaktID;
    public int PPID;
    public String Ime;
    public String Priimek;
    public String NazivFunkcije;
    public String FormalniNazivSpredaj;
    public String FormalniNazivZadaj;
    public String Telefon;
    public String GSM;
    public String Email;
    public boolean JeAktiven;
    public String TipKontakta;

    //CONSTRUCTOR
    public DSOPPKontakt() {

    }

    /**
     * Parses JSON into a new instance. It never throws for bad input of the kinds caught below and
     * always returns a non-null object.
     */
    public static DSOPPKontakt createObjectFromString(String content) {
        DSOPPKontakt dso = new DSOPPKontakt();
        // create Jackson Object Mapper
        ObjectMapper mapper = new ObjectMapper();
        // define the input date format
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        // must set this, in order not to crash the mapper because of some JSON fields we don't need
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // Public fields are matched to JSON keys by name, so a JSON key must equal the field name,
        // for example PPKontaktID.
        try {
            dso = mapper.readValue(content, DSOPPKontakt.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If parsing failed, the exception was only printed, and this returns the empty instance
        // made on the first line, with ints at 0, JeAktiven false and strings null, rather than
        // null.
        return dso;
    }

    /**
     * Serialises the public fields to a JSON string using a mapper configured like the one in
     * createObjectFromString.
     */
    public static String createStringFromObject(DSOPPKontakt dso) {
        ObjectMapper mapper = new ObjectMapper();
        // define the date format
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // Jackson's processing exceptions are subclasses of IOException, so every checked failure
        // of writeValueAsString lands in one of these handlers.
        try {
            return mapper.writeValueAsString(dso);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty string here signals failure, because a successful serialisation of an object
        // always yields at least braces.
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These twelve writes must match the reads in the Parcel constructor one for one and in
        // this order.
        dest.writeInt(PPKontaktID);
        dest.writeInt(PPID);
        dest.writeString(Ime);
        dest.writeString(Priimek);
        dest.writeString(NazivFunkcije);
        dest.writeString(FormalniNazivSpredaj);
        dest.writeString(FormalniNazivZadaj);
        dest.writeString(Telefon);
        dest.writeString(GSM);
        dest.writeString(Email);
        // The boolean travels as the text "true" or "false" and is decoded with
        // Boolean.parseBoolean in the constructor.
        dest.writeString(Boolean.toString(JeAktiven));
        dest.writeString(TipKontakta);
    }

    public DSOPPKontakt(Parcel source) {
        PPKontaktID = source.readInt();
        PPID = source.readInt();
        Ime = source.readString();
        Priimek = source.readString();
        NazivFunkcije = source.readString();
        FormalniNazivSpredaj = source.readString();
        FormalniNazivZadaj = source.readString();
        Telefon = source.readString();
        GSM = source.readString();
        Email = source.readString();
        // Any text other than "true" in any case, including null, becomes false.
        JeAktiven = Boolean.parseBoolean(source.readString());
        TipKontakta = source.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances, and newArray supplies
     * typed arrays for parcelled lists.
     */
    public static final Parcelable.Creator<DSOPPKontakt> CREATOR = new Parcelable.Creator<DSOPPKontakt>() {
        public DSOPPKontakt createFromParcel(Parcel in) {
            return new DSOPPKontakt(in);
        }

        public DSOPPKontakt[] newArray(int size) {
            return new DSOPPKontakt[size];
        }
    };
}
