/*
 * Maps one row of the IQAgentDelovniDan table to an object with public fields, and converts it
 * back. Rows come in from a Cursor in one of two ways: SetDataRow or GetFromCursor read only the
 * current row, while GetFromCursorAll walks the whole cursor into a list. toContentValues and
 * fromContentValues convert to and from ContentValues keyed by the same CN_ column-name constants,
 * and writeToParcel with the Parcel constructor passes the object between Android components.
 * Every path stores dates as strings, using Utils.db_DateTimeToString on the way out and
 * Utils.db_StringToDateTime on the way in, so the paths rely on those two helpers agreeing on one
 * format.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.Util.Utils;

/**
 * Implements Parcelable so instances can be put into Intents or Bundles. The CREATOR field and the
 * Parcel constructor below supply the reading side.
 */
public class dbcIQAgentDelovniDan implements Parcelable {

    /**
     * Table name paired with the CN_ constants. Callers are expected to use it when querying,
     * inserting or updating this table.
     */
    public static final String TableName = "IQAgentDelovniDan";
    /**
     * Each CN_ string serves three purposes: the cursor column name looked up by getColumnIndex,
     * the ContentValues key written by toContentValues, and the key read by fromContentValues.
     * Renaming one therefore changes all three paths together, and the string must still match the
     * column as it exists in the database.
     */
    public static final String CN_DelovniDanID = "DelovniDanID";
    public static final String CN_AgentID = "AgentID";
    public static final String CN_DatumUraOD = "DatumUraOD";
    public static final String CN_DatumUraDO = "DatumUraDO";
    public static final String CN_KilometriPoStevcuOD = "KilometriPoStevcuOD";
    public static final String CN_KilometriPoStevcuDO = "KilometriPoStevcuDO";
    public static final String CN_LokacijaOD_Latitude = "LokacijaOD_Latitude";
    public static final String CN_LokacijaOD_LongItude = "LokacijaOD_LongItude";
    public static final String CN_LokacijaDO_Latitude = "LokacijaDO_Latitude";
    public static final String CN_LokacijaDO_LongItude = "LokacijaDO_LongItude";
    public static final String CN_DatumOD_Original = "DatumOD_Original";
    public static final String CN_DatumDO_Original = "DatumDO_Original";
    public static final String CN_PodjetjeID = "PodjetjeID";
    public static final String CN_Status = "Status";
    public static final String CN_ImageIDOD = "ImageIDOD";
    public static final String CN_ImageIDDO = "ImageIDDO";
    

    /**
     * Fields are public and mutable, with no validation. A field whose column is absent from the
     * cursor keeps its Java default: 0 for int, 0.0 for double, null for Date and String.
     */
    public int DelovniDanID;
    public int AgentID;
    /**
     * Date fields start as null and may stay null. toContentValues and writeToParcel hand them
     * straight to Utils.db_DateTimeToString, so how a null date is stored depends on that helper.
     */
    public Date DatumUraOD;
    public Date DatumUraDO;
    public int KilometriPoStevcuOD;
    public int KilometriPoStevcuDO;
    public double LokacijaOD_Latitude;
    public double LokacijaOD_LongItude;
    public double LokacijaDO_Latitude;
    public double LokacijaDO_LongItude;
    public Date DatumOD_Original;
    public Date DatumDO_Original;
    public String PodjetjeID;
    public String Status;
    public String ImageIDOD;
    public String ImageIDDO;
    
    
     /**
      * Leaves every field at its default. GetFromCursor and GetFromCursorAll start from this state
      * before reading any columns.
      */
     public dbcIQAgentDelovniDan () {    }
     
      /**
       * Reads the row the cursor is currently on and never moves the cursor, so the caller must
       * position it first, for example with moveToFirst. A column missing from the result set
       * gives getColumnIndex -1 and is skipped. That field then keeps whatever value the object
       * already had, so reusing one object across rows can carry values over from an earlier row.
       */
      public void SetDataRow(Cursor Items){
          // Despite its name this holds a column index. It is reassigned for each column in turn.
          int rowIndex = 0;
    
    rowIndex = Items.getColumnIndex(CN_DelovniDanID);
        if (rowIndex > -1) {
            DelovniDanID = Items.getInt(rowIndex);
        }
    
    rowIndex = Items.getColumnIndex(CN_AgentID);
        if (rowIndex > -1) {
            AgentID = Items.getInt(rowIndex);
        }
    
    rowIndex = Items.getColumnIndex(CN_DatumUraOD);
        if (rowIndex > -1) {
            // The date arrives as the stored string and is parsed with the same helper used by
            // fromContentValues and the Parcel constructor.
            DatumUraOD = Utils.db_StringToDateTime(Items.getString(rowIndex));
        }
    
    rowIndex = Items.getColumnIndex(CN_DatumUraDO);
        if (rowIndex > -1) {
            DatumUraDO = Utils.db_StringToDateTime(Items.getString(rowIndex));
        }
    
    rowIndex = Items.getColumnIndex(CN_KilometriPoStevcuOD);
        if (rowIndex > -1) {
            KilometriPoStevcuOD = Items.getInt(rowIndex);
        }
    
    rowIndex = Items.getColumnIndex(CN_KilometriPoStevcuDO);
        if (rowIndex > -1) {
            KilometriPoStevcuDO = Items.getInt(rowIndex);
        }
    
    rowIndex = Items.getColumnIndex(CN_LokacijaOD_Latitude);
        if (rowIndex > -1) {
            LokacijaOD_Latitude = Items.getDouble(rowIndex);
        }
    
    rowIndex = Items.getColumnIndex(CN_LokacijaOD_LongItude);
        if (rowIndex > -1) {
            LokacijaOD_LongItude = Items.getDouble(rowIndex);
        }
    
    rowIndex = Items.getColumnIndex(CN_LokacijaDO_Latitude);
        if (rowIndex > -1) {
            LokacijaDO_Latitude = Items.getDouble(rowIndex);
        }
    
    rowIndex = Items.getColumnIndex(CN_LokacijaDO_LongItude);
        if (rowIndex > -1) {
            LokacijaDO_LongItude = Items.getDouble(rowIndex);
        }
    
    rowIndex = Items.getColumnIndex(CN_DatumOD_Original);
        if (rowIndex > -1) {
            DatumOD_Original = Utils.db_StringToDateTime(Items.getString(rowIndex));
        }
    
    rowIndex = Items.getColumnIndex(CN_DatumDO_Original);
        if (rowIndex > -1) {
            DatumDO_Original = Utils.db_StringToDateTime(Items.getString(rowIndex));
        }
    
    rowIndex = Items.getColumnIndex(CN_PodjetjeID);
        if (rowIndex > -1) {
            // String columns are copied as returned by the cursor, with no trimming or conversion.
            PodjetjeID = Items.getString(rowIndex);
        }
    
    rowIndex = Items.getColumnIndex(CN_Status);
        if (rowIndex > -1) {
            Status = Items.getString(rowIndex);
        }
    
    rowIndex = Items.getColumnIndex(CN_ImageIDOD);
        if (rowIndex > -1) {
            ImageIDOD = Items.getString(rowIndex);
        }
    
    rowIndex = Items.getColumnIndex(CN_ImageIDDO);
        if (rowIndex > -1) {
            ImageIDDO = Items.getString(rowIndex);
        }

}
//GetFromCursor
       public static dbcIQAgentDelovniDan  GetFromCursor(Cursor Items){
          // Builds a fresh object so that no values from a previous row can remain. Only the
          // cursor's current row is read.
          dbcIQAgentDelovniDan dtTmp = new dbcIQAgentDelovniDan ();
          dtTmp.SetDataRow(Items);
          return dtTmp;
       }
       
       //GetFromCursorAll
       public static ArrayList<dbcIQAgentDelovniDan >  GetFromCursorAll(Cursor Items){
           // Unlike SetDataRow, this method calls moveToFirst itself, so it reads every row
           // whatever the cursor's starting position. It leaves the cursor past the last row and
           // does not close it. For an empty cursor it returns an empty list, never null.
           dbcIQAgentDelovniDan dtTmp;
           // moveToFirst returns false when the cursor has no rows, and that case skips straight
           // to returning the empty list.
           boolean nf = Items.moveToFirst();
           ArrayList<dbcIQAgentDelovniDan > NewTmpList = new ArrayList<dbcIQAgentDelovniDan >();
           if (nf){
               // Column indexes are resolved once here rather than per row, because they stay the
               // same for every row of the same cursor. As in SetDataRow, a -1 index means that
               // column is skipped and the field keeps its default.
               int rowIDindexDelovniDanID = Items.getColumnIndex(CN_DelovniDanID);
               int rowIDindexAgentID = Items.getColumnIndex(CN_AgentID);
               int rowIDindexDatumUraOD = Items.getColumnIndex(CN_DatumUraOD);
               int rowIDindexDatumUraDO = Items.getColumnIndex(CN_DatumUraDO);
               int rowIDindexKilometriPoStevcuOD = Items.getColumnIndex(CN_KilometriPoStevcuOD);
               int rowIDindexKilometriPoStevcuDO = Items.getColumnIndex(CN_KilometriPoStevcuDO);
               int rowIDindexLokacijaOD_Latitude = Items.getColumnIndex(CN_LokacijaOD_Latitude);
               int rowIDindexLokacijaOD_LongItude = Items.getColumnIndex(CN_LokacijaOD_LongItude);
               int rowIDindexLokacijaDO_Latitude = Items.getColumnIndex(CN_LokacijaDO_Latitude);
               int rowIDindexLokacijaDO_LongItude = Items.getColumnIndex(CN_LokacijaDO_LongItude);
               int rowIDindexDatumOD_Original = Items.getColumnIndex(CN_DatumOD_Original);
               int rowIDindexDatumDO_Original = Items.getColumnIndex(CN_DatumDO_Original);
               int rowIDindexPodjetjeID = Items.getColumnIndex(CN_PodjetjeID);
               int rowIDindexStatus = Items.getColumnIndex(CN_Status);
               int rowIDindexImageIDOD = Items.getColumnIndex(CN_ImageIDOD);
               int rowIDindexImageIDDO = Items.getColumnIndex(CN_ImageIDDO);
               // The first row is read here, before the loop, because moveToFirst has already
               // positioned the cursor on it. For a 3-row cursor this block adds row 1, moveToNext
               // then succeeds twice to add rows 2 and 3, and the third call returns false, giving
               // a list of size 3.
               dtTmp = new dbcIQAgentDelovniDan ();
               
               if (rowIDindexDelovniDanID > -1) {
                   dtTmp.DelovniDanID = Items.getInt(rowIDindexDelovniDanID);
               }               
               
               if (rowIDindexAgentID > -1) {
                   dtTmp.AgentID = Items.getInt(rowIDindexAgentID);
               }               
               
               if (rowIDindexDatumUraOD > -1) {
                   dtTmp.DatumUraOD = Utils.db_StringToDateTime(Items.getString(rowIDindexDatumUraOD));
               }               
               
               if (rowIDindexDatumUraDO > -1) {
                   dtTmp.DatumUraDO = Utils.db_StringToDateTime(Items.getString(rowIDindexDatumUraDO));
               }               
               
               if (rowIDindexKilometriPoStevcuOD > -1) {
                   dtTmp.KilometriPoStevcuOD = Items.getInt(rowIDindexKilometriPoStevcuOD);
               }               
               
               if (rowIDindexKilometriPoStevcuDO > -1) {
                   dtTmp.KilometriPoStevcuDO = Items.getInt(rowIDindexKilometriPoStevcuDO);
               }               
               
               if (rowIDindexLokacijaOD_Latitude > -1) {
                   dtTmp.LokacijaOD_Latitude = Items.getDouble(rowIDindexLokacijaOD_Latitude);
               }               
               
               if (rowIDindexLokacijaOD_LongItude > -1) {
                   dtTmp.LokacijaOD_LongItude = Items.getDouble(rowIDindexLokacijaOD_LongItude);
               }               
               
               if (rowIDindexLokacijaDO_Latitude > -1) {
                   dtTmp.LokacijaDO_Latitude = Items.getDouble(rowIDindexLokacijaDO_Latitude);
               }               
               
               if (rowIDindexLokacijaDO_LongItude > -1) {
                   dtTmp.LokacijaDO_LongItude = Items.getDouble(rowIDindexLokacijaDO_LongItude);
               }               
               
               if (rowIDindexDatumOD_Original > -1) {
                   dtTmp.DatumOD_Original = Utils.db_StringToDateTime(Items.getString(rowIDindexDatumOD_Original));
               }               
               
               if (rowIDindexDatumDO_Original > -1) {
                   dtTmp.DatumDO_Original = Utils.db_StringToDateTime(Items.getString(rowIDindexDatumDO_Original));
               }               
               
               if (rowIDindexPodjetjeID > -1) {
                   dtTmp.PodjetjeID = Items.getString(rowIDindexPodjetjeID);
               }               
               
               if (rowIDindexStatus > -1) {
                   dtTmp.Status = Items.getString(rowIDindexStatus);
               }               
               
               if (rowIDindexImageIDOD > -1) {
                   dtTmp.ImageIDOD = Items.getString(rowIDindexImageIDOD);
               }               
               
               if (rowIDindexImageIDDO > -1) {
                   dtTmp.ImageIDDO = Items.getString(rowIDindexImageIDDO);
               }               
               
               NewTmpList.add(dtTmp);
               // Each iteration creates a new object, so list entries never share state. The
               // field-by-field reads below must be kept in step with the first-row block above
               // and with SetDataRow.
               while (Items.moveToNext()){
                   dtTmp = new dbcIQAgentDelovniDan ();
                    
               if (rowIDindexDelovniDanID > -1) {
                   dtTmp.DelovniDanID = Items.getInt(rowIDindexDelovniDanID);
               }               
               
               if (rowIDindexAgentID > -1) {
                   dtTmp.AgentID = Items.getInt(rowIDindexAgentID);
               }               
               
               if (rowIDindexDatumUraOD > -1) {
                   dtTmp.DatumUraOD = Utils.db_StringToDateTime(Items.getString(rowIDindexDatumUraOD));
               }               
               
               if (rowIDindexDatumUraDO > -1) {
                   dtTmp.DatumUraDO = Utils.db_StringToDateTime(Items.getString(rowIDindexDatumUraDO));
               }               
               
               if (rowIDindexKilometriPoStevcuOD > -1) {
                   dtTmp.KilometriPoStevcuOD = Items.getInt(rowIDindexKilometriPoStevcuOD);
               }               
               
               if (rowIDindexKilometriPoStevcuDO > -1) {
                   dtTmp.KilometriPoStevcuDO = Items.getInt(rowIDindexKilometriPoStevcuDO);
               }               
               
               if (rowIDindexLokacijaOD_Latitude > -1) {
                   dtTmp.LokacijaOD_Latitude = Items.getDouble(rowIDindexLokacijaOD_Latitude);
               }               
               
               if (rowIDindexLokacijaOD_LongItude > -1) {
                   dtTmp.LokacijaOD_LongItude = Items.getDouble(rowIDindexLokacijaOD_LongItude);
               }               
               
               if (rowIDindexLokacijaDO_Latitude > -1) {
                   dtTmp.LokacijaDO_Latitude = Items.getDouble(rowIDindexLokacijaDO_Latitude);
               }               
               
               if (rowIDindexLokacijaDO_LongItude > -1) {
                   dtTmp.LokacijaDO_LongItude = Items.getDouble(rowIDindexLokacijaDO_LongItude);
               }               
               
               if (rowIDindexDatumOD_Original > -1) {
                   dtTmp.DatumOD_Original = Utils.db_StringToDateTime(Items.getString(rowIDindexDatumOD_Original));
               }               
               
               if (rowIDindexDatumDO_Original > -1) {
                   dtTmp.DatumDO_Original = Utils.db_StringToDateTime(Items.getString(rowIDindexDatumDO_Original));
               }               
               
               if (rowIDindexPodjetjeID > -1) {
                   dtTmp.PodjetjeID = Items.getString(rowIDindexPodjetjeID);
               }               
               
               if (rowIDindexStatus > -1) {
                   dtTmp.Status = Items.getString(rowIDindexStatus);
               }               
               
               if (rowIDindexImageIDOD > -1) {
                   dtTmp.ImageIDOD = Items.getString(rowIDindexImageIDOD);
               }               
               
               if (rowIDindexImageIDDO > -1) {
                   dtTmp.ImageIDDO = Items.getString(rowIDindexImageIDDO);
               }               
               
                    NewTmpList.add(dtTmp);
               }
               
           }
           return NewTmpList;
       }
       
           /**
            * Writes every column, DelovniDanID included, whether or not the field was ever loaded.
            * Unset int and double fields are written as 0 and 0.0 rather than left out.
            */
           public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
             
        values.put(CN_DelovniDanID, DelovniDanID);
             
        values.put(CN_AgentID, AgentID);
             
        // Dates are written as strings so that SetDataRow and fromContentValues can parse them
        // back with Utils.db_StringToDateTime.
        values.put(CN_DatumUraOD,  Utils.db_DateTimeToString(DatumUraOD));
             
        values.put(CN_DatumUraDO,  Utils.db_DateTimeToString(DatumUraDO));
             
        values.put(CN_KilometriPoStevcuOD, KilometriPoStevcuOD);
             
        values.put(CN_KilometriPoStevcuDO, KilometriPoStevcuDO);
             
        values.put(CN_LokacijaOD_Latitude, LokacijaOD_Latitude);
             
        values.put(CN_LokacijaOD_LongItude, LokacijaOD_LongItude);
             
        values.put(CN_LokacijaDO_Latitude, LokacijaDO_Latitude);
             
        values.put(CN_LokacijaDO_LongItude, LokacijaDO_LongItude);
             
        values.put(CN_DatumOD_Original,   Utils.db_DateTimeToString(DatumOD_Original));
             
        values.put(CN_DatumDO_Original,   Utils.db_DateTimeToString(DatumDO_Original));
             
        // Strings are put as they are, so a null field becomes a null value under its key rather
        // than a missing key.
        values.put(CN_PodjetjeID, PodjetjeID);
             
        values.put(CN_Status, Status);
             
        values.put(CN_ImageIDOD, ImageIDOD);
             
        values.put(CN_ImageIDDO, ImageIDDO);
             
         return values;
    }
    /**
     * Overwrites only the fields whose keys are present, so it can apply a partial update onto an
     * existing object. Keys that are absent leave those fields unchanged.
     */
    public void  fromContentValues(ContentValues pValues) {
        
             if  (pValues.containsKey(CN_DelovniDanID)) {
                 // getAsInteger returns an Integer that is unboxed into an int here. A key that is
                 // present must therefore hold a value convertible to a number, not null.
                 DelovniDanID = pValues.getAsInteger(CN_DelovniDanID);
            }
        
             if  (pValues.containsKey(CN_AgentID)) {
                 AgentID = pValues.getAsInteger(CN_AgentID);
            }
        
             if  (pValues.containsKey(CN_DatumUraOD)) {
                 DatumUraOD =   Utils.db_StringToDateTime(pValues.getAsString(CN_DatumUraOD));
            }
        
             if  (pValues.containsKey(CN_DatumUraDO)) {
                 DatumUraDO =   Utils.db_StringToDateTime(pValues.getAsString(CN_DatumUraDO));
            }
        
             if  (pValues.containsKey(CN_KilometriPoStevcuOD)) {
                 KilometriPoStevcuOD = pValues.getAsInteger(CN_KilometriPoStevcuOD);
            }
        
             if  (pValues.containsKey(CN_KilometriPoStevcuDO)) {
                 KilometriPoStevcuDO = pValues.getAsInteger(CN_KilometriPoStevcuDO);
            }
        
             if  (pValues.containsKey(CN_LokacijaOD_Latitude)) {
                 // Same rule as the integer keys: the Double from getAsDouble is unboxed into a
                 // double, so a present key needs a numeric value.
                 LokacijaOD_Latitude = pValues.getAsDouble(CN_LokacijaOD_Latitude);
            }
        
             if  (pValues.containsKey(CN_LokacijaOD_LongItude)) {
                 LokacijaOD_LongItude = pValues.getAsDouble(CN_LokacijaOD_LongItude);
            }
        
             if  (pValues.containsKey(CN_LokacijaDO_Latitude)) {
                 LokacijaDO_Latitude = pValues.getAsDouble(CN_LokacijaDO_Latitude);
            }
        
             if  (pValues.containsKey(CN_LokacijaDO_LongItude)) {
                 LokacijaDO_LongItude = pValues.getAsDouble(CN_LokacijaDO_LongItude);
            }
        
             if  (pValues.containsKey(CN_DatumOD_Original)) {
                 // A present date key is expected to hold the string form produced by
                 // toContentValues.
                 DatumOD_Original =   Utils.db_StringToDateTime(pValues.getAsString(CN_DatumOD_Original));
            }
        
             if  (pValues.containsKey(CN_DatumDO_Original)) {
                 DatumDO_Original =   Utils.db_StringToDateTime(pValues.getAsString(CN_DatumDO_Original));
            }
        
             if  (pValues.containsKey(CN_PodjetjeID)) {
                 PodjetjeID = pValues.getAsString(CN_PodjetjeID);
            }
        
             if  (pValues.containsKey(CN_Status)) {
                 Status = pValues.getAsString(CN_Status);
            }
        
             if  (pValues.containsKey(CN_ImageIDOD)) {
                 ImageIDOD = pValues.getAsString(CN_ImageIDOD);
            }
        
             if  (pValues.containsKey(CN_ImageIDDO)) {
                 ImageIDDO = pValues.getAsString(CN_ImageIDDO);
            }
        }

/**
 * Returning 0 states that the parcel holds no file descriptors or other special objects.
 */
@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pp, int i) {
        // The write order is the wire format: two ints, two date strings, two ints, four doubles,
        // two date strings, then four strings. The Parcel constructor reads in exactly this order,
        // so any field added or reordered here must be changed there in the same position.
        try{pp.writeInt(DelovniDanID);
        pp.writeInt(AgentID);
        pp.writeString(Utils.db_DateTimeToString(DatumUraOD));
        pp.writeString(Utils.db_DateTimeToString(DatumUraDO));
        pp.writeInt(KilometriPoStevcuOD);
        pp.writeInt(KilometriPoStevcuDO);
        pp.writeDouble(LokacijaOD_Latitude);
        pp.writeDouble(LokacijaOD_LongItude);
        pp.writeDouble(LokacijaDO_Latitude);
        pp.writeDouble(LokacijaDO_LongItude);
        pp.writeString(Utils.db_DateTimeToString(DatumOD_Original));
        pp.writeString(Utils.db_DateTimeToString(DatumDO_Original));
        pp.writeString(PodjetjeID);
        pp.writeString(Status);
        pp.writeString(ImageIDOD);
        pp.writeString(ImageIDDO);
       
        } catch (Exception e)
        {
            // An exception is printed and not rethrown. Writing stops at the failing field, and
            // the fields after it are not written.
            e.printStackTrace();
        }
    }

    /**
     * Android finds this field by the name CREATOR through reflection when it rebuilds objects
     * from a Parcel, so the name and the public static final modifiers must stay.
     */
    public static final Creator<dbcIQAgentDelovniDan> CREATOR =
            new Creator<dbcIQAgentDelovniDan>() {

                @Override
                public dbcIQAgentDelovniDan createFromParcel(Parcel pp) {
                    // Delegates to the Parcel constructor, which reads fields back in the order
                    // writeToParcel wrote them.
                    return new dbcIQAgentDelovniDan(pp);
                }

                @Override
                public dbcIQAgentDelovniDan[] newArray(int size) {
                    // Returns an array of the requested size whose elements are all null. The
                    // framework fills them in afterwards.
                    return new dbcIQAgentDelovniDan[size];
                }

            };

    /**
     * Reads fields in the same sequence writeToParcel writes them. Reading a double where an int
     * was written would misalign every value after it.
     */
    public dbcIQAgentDelovniDan(Parcel pp) {

        try{DelovniDanID= pp.readInt();
        AgentID= pp.readInt();
        DatumUraOD= Utils.db_StringToDateTime(pp.readString());
        DatumUraDO= Utils.db_StringToDateTime(pp.readString());
        KilometriPoStevcuOD= pp.readInt();
        KilometriPoStevcuDO= pp.readInt();
        LokacijaOD_Latitude= pp.readDouble();
        LokacijaOD_LongItude= pp.readDouble();
        LokacijaDO_Latitude= pp.readDouble();
        LokacijaDO_LongItude= pp.readDouble();
        DatumOD_Original= Utils.db_StringToDateTime(pp.readString());
        DatumDO_Original= Utils.db_StringToDateTime(pp.readString());
        PodjetjeID= pp.readString();
        Status= pp.readString();
        ImageIDOD= pp.readString();
        ImageIDDO= pp.readString();
   
        } catch (Exception e)
        {
            // An exception is printed and not rethrown. The fields not yet read keep their
            // defaults, and the object is still returned by createFromParcel.
            e.printStackTrace();
        }

    }
 
}
