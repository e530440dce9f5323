/*
 * Holds one row of the WSIQ_PP table as public fields and converts it to and from three Android
 * forms: a database Cursor, ContentValues and a Parcel. Cursor data comes in through SetDataRow
 * for the current row or GetFromCursorAll for every row. Both skip any column the cursor lacks, so
 * that field keeps its previous or default value. toContentValues and fromContentValues key the
 * same fields by the same column constants. writeToParcel and the Parcel constructor must write
 * and read the fields in one shared order, because a Parcel stores no names.
 */
package si.Cynerio.IQube.DataWSIQ;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Plain data holder: every field is public and mutable, callers assign values directly, and
 * nothing in this class checks them for range or consistency.
 */
public class dbcWSIQ_PP implements Parcelable
{


   //region // COLUMN NAME DEFINITIONS
   public static final String TableName = "WSIQ_PP";

   /**
    * Each CN_ string must match the column name in the query result. SetDataRow, GetFromCursorAll
    * and both ContentValues methods find columns only through these constants, so a misspelled
    * value leaves its field unfilled instead of failing.
    */
   public static final String CN_PPID = "PPID";
   public static final String CN_Naziv = "Naziv";
   public static final String CN_Naslov = "Naslov";
   public static final String CN_PostaID = "PostaID";
   public static final String CN_PostaNaziv = "PostaNaziv";
   public static final String CN_TipCenikaID = "TipCenikaID";
   public static final String CN_PogojiDobaveID = "PogojiDobaveID";
   public static final String CN_DniPlacila = "DniPlacila";
   public static final String CN_JeKomisija = "JeKomisija";
   public static final String CN_Navodilo = "Navodilo";
   public static final String CN_OdstotekPopusta = "OdstotekPopusta";
   public static final String CN_JePrepovedProdaje = "JePrepovedProdaje";
   public static final String CN_DavcnaStevilka = "DavcnaStevilka";
   public static final String CN_JeDavcniZavezanec = "JeDavcniZavezanec";
   public static final String CN_ValutaID = "ValutaID";
   public static final String CN_Kraj = "Kraj";
   public static final String CN_RabatniRang = "RabatniRang";
   public static final String CN_StDecimalkCena = "StDecimalkCena";
   public static final String CN_StDecimalkVrednost = "StDecimalkVrednost";
   public static final String CN_NacinOdpreme = "NacinOdpreme";
   public static final String CN_S1_DodatniOdstotek = "S1_DodatniOdstotek";
   public static final String CN_S1_Utez = "S1_Utez";
   public static final String CN_StroskiDostaveID = "StroskiDostaveID";

   //endregion

   //region // PROPERTIES
   public int PPID;
   /**
    * String fields stay null until filled, and a NULL database cell also reads back as null
    * through getString.
    */
   public String Naziv;
   public String Naslov;
   public String PostaID;
   public String PostaNaziv;
   public String TipCenikaID;
   public String PogojiDobaveID;
   public int DniPlacila;
   /**
    * The three boolean fields are filled differently per source: true from a Cursor only for the
    * text "1", carried as "true"/"false" strings in a Parcel, and read with getAsBoolean from
    * ContentValues.
    */
   public boolean JeKomisija;
   public String Navodilo;
   public double OdstotekPopusta;
   public boolean JePrepovedProdaje;
   public String DavcnaStevilka;
   public boolean JeDavcniZavezanec;
   public String ValutaID;
   public String Kraj;
   public String RabatniRang;
   /**
    * Read and written as plain ints; nothing in this class applies them to the double fields or
    * rounds anything.
    */
   public int StDecimalkCena;
   public int StDecimalkVrednost;
   public String NacinOdpreme;
   public double S1_DodatniOdstotek;
   public double S1_Utez;
   public String StroskiDostaveID;
   //endregion

   //region // CONSTRUCTOR
   public dbcWSIQ_PP()
   {
   }
   //endregion

   //region // METHODS
   public void SetDataRow(Cursor cursor)
   {
      // Reads the row at the cursor's current position without moving it, so the caller must
      // position the cursor first, for example with moveToFirst. Column indices are looked up by
      // name on every call.
      int i;

      // getColumnIndex yields -1 when the cursor has no such column. A query that selects only
      // some columns therefore fills just those fields and leaves the others as they were, not
      // reset to defaults.
      i = cursor.getColumnIndex(CN_PPID);
      if (i > -1){this.PPID = cursor.getInt(i);}
      
      i = cursor.getColumnIndex(CN_Naziv);
      if (i > -1){this.Naziv = cursor.getString(i);}
      
      i = cursor.getColumnIndex(CN_Naslov);
      if (i > -1){this.Naslov = cursor.getString(i);}
      
      i = cursor.getColumnIndex(CN_PostaID);
      if (i > -1){this.PostaID = cursor.getString(i);}
      
      i = cursor.getColumnIndex(CN_PostaNaziv);
      if (i > -1){this.PostaNaziv = cursor.getString(i);}
      
      i = cursor.getColumnIndex(CN_TipCenikaID);
      if (i > -1){this.TipCenikaID = cursor.getString(i);}
      
      i = cursor.getColumnIndex(CN_PogojiDobaveID);
      if (i > -1){this.PogojiDobaveID = cursor.getString(i);}
      
      i = cursor.getColumnIndex(CN_DniPlacila);
      if (i > -1){this.DniPlacila = cursor.getInt(i);}
      
      i = cursor.getColumnIndex(CN_JeKomisija);
      // True only when the cell text equals "1"; a cell holding 0, "true" or "yes" gives false.
      if (i > -1){this.JeKomisija = cursor.getString(i).equalsIgnoreCase("1");}
      
      i = cursor.getColumnIndex(CN_Navodilo);
      if (i > -1){this.Navodilo = cursor.getString(i);}
      
      i = cursor.getColumnIndex(CN_OdstotekPopusta);
      if (i > -1){this.OdstotekPopusta = cursor.getDouble(i);}
      
      i = cursor.getColumnIndex(CN_JePrepovedProdaje);
      // Same "1" text test as JeKomisija; the same applies to JeDavcniZavezanec below.
      if (i > -1){this.JePrepovedProdaje = cursor.getString(i).equalsIgnoreCase("1");}
      
      i = cursor.getColumnIndex(CN_DavcnaStevilka);
      if (i > -1){this.DavcnaStevilka = cursor.getString(i);}
      
      i = cursor.getColumnIndex(CN_JeDavcniZavezanec);
      if (i > -1){this.JeDavcniZavezanec = cursor.getString(i).equalsIgnoreCase("1");}
      
      i = cursor.getColumnIndex(CN_ValutaID);
      if (i > -1){this.ValutaID = cursor.getString(i);}
      
      i = cursor.getColumnIndex(CN_Kraj);
      if (i > -1){this.Kraj = cursor.getString(i);}
      
      i = cursor.getColumnIndex(CN_RabatniRang);
      if (i > -1){this.RabatniRang = cursor.getString(i);}
      
      i = cursor.getColumnIndex(CN_StDecimalkCena);
      if (i > -1){this.StDecimalkCena = cursor.getInt(i);}
      
      i = cursor.getColumnIndex(CN_StDecimalkVrednost);
      if (i > -1){this.StDecimalkVrednost = cursor.getInt(i);}
      
      i = cursor.getColumnIndex(CN_NacinOdpreme);
      if (i > -1){this.NacinOdpreme = cursor.getString(i);}
      
      i = cursor.getColumnIndex(CN_S1_DodatniOdstotek);
      if (i > -1){this.S1_DodatniOdstotek = cursor.getDouble(i);}
      
      i = cursor.getColumnIndex(CN_S1_Utez);
      if (i > -1){this.S1_Utez = cursor.getDouble(i);}
      
      // This is the last column read. The order of these blocks does not matter, since each one
      // finds its column by name.
      i = cursor.getColumnIndex(CN_StroskiDostaveID);
      if (i > -1){this.StroskiDostaveID = cursor.getString(i);}
      
   }
   //endregion

   //region // STATIC
   public static dbcWSIQ_PP GetFromCursor(Cursor crsDataSource)
   {
      dbcWSIQ_PP objResult;
      // A fresh object is used so every column the cursor lacks stays at its Java default. The row
      // read is wherever the cursor points now, and its position is not changed.
      objResult = new dbcWSIQ_PP();
      objResult.SetDataRow(crsDataSource);
      return objResult;
   }

   /**
    * Converts every row of the cursor into a list, starting from the first row whatever the
    * current position is. For an empty cursor moveToFirst returns false, so the result is an empty
    * list, never null. The cursor ends past the last row and stays open; closing it is left to the
    * caller.
    */
   public static ArrayList<dbcWSIQ_PP> GetFromCursorAll(Cursor crsDataSource)
   {

      ArrayList<dbcWSIQ_PP> objResult;
      objResult = new ArrayList<dbcWSIQ_PP>();

      int iPPID;
      int iNaziv;
      int iNaslov;
      int iPostaID;
      int iPostaNaziv;
      int iTipCenikaID;
      int iPogojiDobaveID;
      int iDniPlacila;
      int iJeKomisija;
      int iNavodilo;
      int iOdstotekPopusta;
      int iJePrepovedProdaje;
      int iDavcnaStevilka;
      int iJeDavcniZavezanec;
      int iValutaID;
      int iKraj;
      int iRabatniRang;
      int iStDecimalkCena;
      int iStDecimalkVrednost;
      int iNacinOdpreme;
      int iS1_DodatniOdstotek;
      int iS1_Utez;
      int iStroskiDostaveID;

      // --- collect data
      if (crsDataSource.moveToFirst())
      {
         // Indices are resolved once, before any row is read, and reused for all rows; this holds
         // because every row of one cursor has the same columns.
         iPPID = crsDataSource.getColumnIndex(CN_PPID);
         iNaziv = crsDataSource.getColumnIndex(CN_Naziv);
         iNaslov = crsDataSource.getColumnIndex(CN_Naslov);
         iPostaID = crsDataSource.getColumnIndex(CN_PostaID);
         iPostaNaziv = crsDataSource.getColumnIndex(CN_PostaNaziv);
         iTipCenikaID = crsDataSource.getColumnIndex(CN_TipCenikaID);
         iPogojiDobaveID = crsDataSource.getColumnIndex(CN_PogojiDobaveID);
         iDniPlacila = crsDataSource.getColumnIndex(CN_DniPlacila);
         iJeKomisija = crsDataSource.getColumnIndex(CN_JeKomisija);
         iNavodilo = crsDataSource.getColumnIndex(CN_Navodilo);
         iOdstotekPopusta = crsDataSource.getColumnIndex(CN_OdstotekPopusta);
         iJePrepovedProdaje = crsDataSource.getColumnIndex(CN_JePrepovedProdaje);
         iDavcnaStevilka = crsDataSource.getColumnIndex(CN_DavcnaStevilka);
         iJeDavcniZavezanec = crsDataSource.getColumnIndex(CN_JeDavcniZavezanec);
         iValutaID = crsDataSource.getColumnIndex(CN_ValutaID);
         iKraj = crsDataSource.getColumnIndex(CN_Kraj);
         iRabatniRang = crsDataSource.getColumnIndex(CN_RabatniRang);
         iStDecimalkCena = crsDataSource.getColumnIndex(CN_StDecimalkCena);
         iStDecimalkVrednost = crsDataSource.getColumnIndex(CN_StDecimalkVrednost);
         iNacinOdpreme = crsDataSource.getColumnIndex(CN_NacinOdpreme);
         iS1_DodatniOdstotek = crsDataSource.getColumnIndex(CN_S1_DodatniOdstotek);
         iS1_Utez = crsDataSource.getColumnIndex(CN_S1_Utez);
         iStroskiDostaveID = crsDataSource.getColumnIndex(CN_StroskiDostaveID);

         dbcWSIQ_PP objTmp;
         objTmp = new dbcWSIQ_PP();

         // The first row is copied here, and the loop below repeats the identical assignments for
         // each later row. A new column must be added in both blocks and in SetDataRow.
         if (iPPID > -1){objTmp.PPID = crsDataSource.getInt(iPPID);}
         if (iNaziv > -1){objTmp.Naziv = crsDataSource.getString(iNaziv);}
         if (iNaslov > -1){objTmp.Naslov = crsDataSource.getString(iNaslov);}
         if (iPostaID > -1){objTmp.PostaID = crsDataSource.getString(iPostaID);}
         if (iPostaNaziv > -1){objTmp.PostaNaziv = crsDataSource.getString(iPostaNaziv);}
         if (iTipCenikaID > -1){objTmp.TipCenikaID = crsDataSource.getString(iTipCenikaID);}
         if (iPogojiDobaveID > -1){objTmp.PogojiDobaveID = crsDataSource.getString(iPogojiDobaveID);}
         if (iDniPlacila > -1){objTmp.DniPlacila = crsDataSource.getInt(iDniPlacila);}
         if (iJeKomisija > -1){objTmp.JeKomisija = crsDataSource.getString(iJeKomisija).equalsIgnoreCase("1");}
         if (iNavodilo > -1){objTmp.Navodilo = crsDataSource.getString(iNavodilo);}
         if (iOdstotekPopusta > -1){objTmp.OdstotekPopusta = crsDataSource.getDouble(iOdstotekPopusta);}
         if (iJePrepovedProdaje > -1){objTmp.JePrepovedProdaje = crsDataSource.getString(iJePrepovedProdaje).equalsIgnoreCase("1");}
         if (iDavcnaStevilka > -1){objTmp.DavcnaStevilka = crsDataSource.getString(iDavcnaStevilka);}
         if (iJeDavcniZavezanec > -1){objTmp.JeDavcniZavezanec = crsDataSource.getString(iJeDavcniZavezanec).equalsIgnoreCase("1");}
         if (iValutaID > -1){objTmp.ValutaID = crsDataSource.getString(iValutaID);}
         if (iKraj > -1){objTmp.Kraj = crsDataSource.getString(iKraj);}
         if (iRabatniRang > -1){objTmp.RabatniRang = crsDataSource.getString(iRabatniRang);}
         if (iStDecimalkCena > -1){objTmp.StDecimalkCena = crsDataSource.getInt(iStDecimalkCena);}
         if (iStDecimalkVrednost > -1){objTmp.StDecimalkVrednost = crsDataSource.getInt(iStDecimalkVrednost);}
         if (iNacinOdpreme > -1){objTmp.NacinOdpreme = crsDataSource.getString(iNacinOdpreme);}
         if (iS1_DodatniOdstotek > -1){objTmp.S1_DodatniOdstotek = crsDataSource.getDouble(iS1_DodatniOdstotek);}
         if (iS1_Utez > -1){objTmp.S1_Utez = crsDataSource.getDouble(iS1_Utez);}
         if (iStroskiDostaveID > -1){objTmp.StroskiDostaveID = crsDataSource.getString(iStroskiDostaveID);}
         // The first row is added here, before the loop runs; the loop then handles only the rows
         // after it.
         objResult.add(objTmp);

         // moveToNext returns false after the last row, ending the loop. With a three-row cursor,
         // the block above adds row one and the loop runs twice, giving a list of three.
         while (crsDataSource.moveToNext())
         {

            // A new object per row is needed; reusing objTmp would make every list entry the same
            // instance holding the last row.
            objTmp = new dbcWSIQ_PP();

            if (iPPID > -1){objTmp.PPID = crsDataSource.getInt(iPPID);}
            if (iNaziv > -1){objTmp.Naziv = crsDataSource.getString(iNaziv);}
            if (iNaslov > -1){objTmp.Naslov = crsDataSource.getString(iNaslov);}
            if (iPostaID > -1){objTmp.PostaID = crsDataSource.getString(iPostaID);}
            if (iPostaNaziv > -1){objTmp.PostaNaziv = crsDataSource.getString(iPostaNaziv);}
            if (iTipCenikaID > -1){objTmp.TipCenikaID = crsDataSource.getString(iTipCenikaID);}
            if (iPogojiDobaveID > -1){objTmp.PogojiDobaveID = crsDataSource.getString(iPogojiDobaveID);}
            if (iDniPlacila > -1){objTmp.DniPlacila = crsDataSource.getInt(iDniPlacila);}
            if (iJeKomisija > -1){objTmp.JeKomisija = crsDataSource.getString(iJeKomisija).equalsIgnoreCase("1");}
            if (iNavodilo > -1){objTmp.Navodilo = crsDataSource.getString(iNavodilo);}
            if (iOdstotekPopusta > -1){objTmp.OdstotekPopusta = crsDataSource.getDouble(iOdstotekPopusta);}
            if (iJePrepovedProdaje > -1){objTmp.JePrepovedProdaje = crsDataSource.getString(iJePrepovedProdaje).equalsIgnoreCase("1");}
            if (iDavcnaStevilka > -1){objTmp.DavcnaStevilka = crsDataSource.getString(iDavcnaStevilka);}
            if (iJeDavcniZavezanec > -1){objTmp.JeDavcniZavezanec = crsDataSource.getString(iJeDavcniZavezanec).equalsIgnoreCase("1");}
            if (iValutaID > -1){objTmp.ValutaID = crsDataSource.getString(iValutaID);}
            if (iKraj > -1){objTmp.Kraj = crsDataSource.getString(iKraj);}
            if (iRabatniRang > -1){objTmp.RabatniRang = crsDataSource.getString(iRabatniRang);}
            if (iStDecimalkCena > -1){objTmp.StDecimalkCena = crsDataSource.getInt(iStDecimalkCena);}
            if (iStDecimalkVrednost > -1){objTmp.StDecimalkVrednost = crsDataSource.getInt(iStDecimalkVrednost);}
            if (iNacinOdpreme > -1){objTmp.NacinOdpreme = crsDataSource.getString(iNacinOdpreme);}
            if (iS1_DodatniOdstotek > -1){objTmp.S1_DodatniOdstotek = crsDataSource.getDouble(iS1_DodatniOdstotek);}
            if (iS1_Utez > -1){objTmp.S1_Utez = crsDataSource.getDouble(iS1_Utez);}
            if (iStroskiDostaveID > -1){objTmp.StroskiDostaveID = crsDataSource.getString(iStroskiDostaveID);}
            objResult.add(objTmp);

         }
      }

      // --- RETURN
      return objResult;
   }
   
   /**
    * Puts all 23 columns every time, null strings included. An insert or update with this map sets
    * every column, writing null wherever a string field was never filled.
    */
   public ContentValues toContentValues(){
       ContentValues cv = new ContentValues();
       cv.put(CN_PPID, PPID);
       cv.put(CN_Naziv, Naziv);
       cv.put(CN_Naslov, Naslov);
       cv.put(CN_PostaID, PostaID);
       cv.put(CN_PostaNaziv, PostaNaziv);
       cv.put(CN_TipCenikaID, TipCenikaID);
       cv.put(CN_PogojiDobaveID, PogojiDobaveID);
       cv.put(CN_DniPlacila, DniPlacila);
       // Booleans go in as Boolean objects, while SetDataRow and GetFromCursorAll read these
       // columns back as text compared with "1".
       cv.put(CN_JeKomisija, JeKomisija);
       cv.put(CN_Navodilo, Navodilo);
       cv.put(CN_OdstotekPopusta, OdstotekPopusta);
       cv.put(CN_JePrepovedProdaje, JePrepovedProdaje);
       cv.put(CN_DavcnaStevilka, DavcnaStevilka);
       cv.put(CN_JeDavcniZavezanec, JeDavcniZavezanec);
       cv.put(CN_ValutaID, ValutaID);
       cv.put(CN_Kraj, Kraj);
       cv.put(CN_RabatniRang, RabatniRang);
       cv.put(CN_StDecimalkCena, StDecimalkCena);
       cv.put(CN_StDecimalkVrednost, StDecimalkVrednost);
       cv.put(CN_NacinOdpreme, NacinOdpreme);
       cv.put(CN_S1_DodatniOdstotek, S1_DodatniOdstotek);
       cv.put(CN_S1_Utez, S1_Utez);
       cv.put(CN_StroskiDostaveID, StroskiDostaveID);
       return cv;
   }
   
   /**
    * Copies only keys present in the map, so a partial map updates just those fields and leaves
    * the rest untouched.
    */
   public void fromContentValues(ContentValues cv){
   if (cv.containsKey(CN_PPID)) { this.PPID = cv.getAsInteger(CN_PPID); }
         
   if (cv.containsKey(CN_Naziv)) { this.Naziv = cv.getAsString(CN_Naziv); }
         
   if (cv.containsKey(CN_Naslov)) { this.Naslov = cv.getAsString(CN_Naslov); }
         
   if (cv.containsKey(CN_PostaID)) { this.PostaID = cv.getAsString(CN_PostaID); }
         
   if (cv.containsKey(CN_PostaNaziv)) { this.PostaNaziv = cv.getAsString(CN_PostaNaziv); }
         
   if (cv.containsKey(CN_TipCenikaID)) { this.TipCenikaID = cv.getAsString(CN_TipCenikaID); }
         
   if (cv.containsKey(CN_PogojiDobaveID)) { this.PogojiDobaveID = cv.getAsString(CN_PogojiDobaveID); }
         
   if (cv.containsKey(CN_DniPlacila)) { this.DniPlacila = cv.getAsInteger(CN_DniPlacila); }
         
   // Booleans here come from getAsBoolean, not from the "1" text test, so a map built by
   // toContentValues gives these fields back directly.
   if (cv.containsKey(CN_JeKomisija)) { this.JeKomisija = cv.getAsBoolean(CN_JeKomisija); }
         
   if (cv.containsKey(CN_Navodilo)) { this.Navodilo = cv.getAsString(CN_Navodilo); }
         
   if (cv.containsKey(CN_OdstotekPopusta)) { this.OdstotekPopusta = cv.getAsDouble(CN_OdstotekPopusta); }
         
   if (cv.containsKey(CN_JePrepovedProdaje)) { this.JePrepovedProdaje = cv.getAsBoolean(CN_JePrepovedProdaje); }
         
   if (cv.containsKey(CN_DavcnaStevilka)) { this.DavcnaStevilka = cv.getAsString(CN_DavcnaStevilka); }
         
   if (cv.containsKey(CN_JeDavcniZavezanec)) { this.JeDavcniZavezanec = cv.getAsBoolean(CN_JeDavcniZavezanec); }
         
   if (cv.containsKey(CN_ValutaID)) { this.ValutaID = cv.getAsString(CN_ValutaID); }
         
   if (cv.containsKey(CN_Kraj)) { this.Kraj = cv.getAsString(CN_Kraj); }
         
   if (cv.containsKey(CN_RabatniRang)) { this.RabatniRang = cv.getAsString(CN_RabatniRang); }
         
   if (cv.containsKey(CN_StDecimalkCena)) { this.StDecimalkCena = cv.getAsInteger(CN_StDecimalkCena); }
         
   if (cv.containsKey(CN_StDecimalkVrednost)) { this.StDecimalkVrednost = cv.getAsInteger(CN_StDecimalkVrednost); }
         
   if (cv.containsKey(CN_NacinOdpreme)) { this.NacinOdpreme = cv.getAsString(CN_NacinOdpreme); }
         
   if (cv.containsKey(CN_S1_DodatniOdstotek)) { this.S1_DodatniOdstotek = cv.getAsDouble(CN_S1_DodatniOdstotek); }
         
   if (cv.containsKey(CN_S1_Utez)) { this.S1_Utez = cv.getAsDouble(CN_S1_Utez); }
         
   if (cv.containsKey(CN_StroskiDostaveID)) { this.StroskiDostaveID = cv.getAsString(CN_StroskiDostaveID); }
         
   }
   //endregion

   //region Parcelable Methods

   @Override
   public void writeToParcel(Parcel parcel, int i)
   {
      // Writes the fields in a fixed order that the Parcel constructor reads back one for one.
      // Inserting, removing or reordering a write without the matching read shifts every later
      // value into the wrong field. The flags argument i is not used.
      try
      {
         parcel.writeInt(PPID);
         parcel.writeString(Naziv);
         parcel.writeString(Naslov);
         parcel.writeString(PostaID);
         parcel.writeString(PostaNaziv);
         parcel.writeString(TipCenikaID);
         parcel.writeString(PogojiDobaveID);
         parcel.writeInt(DniPlacila);
         // Booleans are written as the strings "true" or "false" from Boolean.toString, matching
         // the Boolean.parseBoolean reads in the constructor.
         parcel.writeString(Boolean.toString(JeKomisija));
         parcel.writeString(Navodilo);
         parcel.writeDouble(OdstotekPopusta);
         parcel.writeString(Boolean.toString(JePrepovedProdaje));
         parcel.writeString(DavcnaStevilka);
         parcel.writeString(Boolean.toString(JeDavcniZavezanec));
         parcel.writeString(ValutaID);
         parcel.writeString(Kraj);
         parcel.writeString(RabatniRang);
         parcel.writeInt(StDecimalkCena);
         parcel.writeInt(StDecimalkVrednost);
         parcel.writeString(NacinOdpreme);
         parcel.writeDouble(S1_DodatniOdstotek);
         parcel.writeDouble(S1_Utez);
         parcel.writeString(StroskiDostaveID);
      }
      catch (Exception e)
      {
         // Any exception is printed and not rethrown, so the parcel holds only the fields written
         // before it.
         e.printStackTrace();
      }
   }

   /**
    * Android finds this Creator through the public static field named CREATOR when reading a
    * Parcel, so its name and modifiers must stay as they are.
    */
   public static final Parcelable.Creator<dbcWSIQ_PP> CREATOR = new Creator<dbcWSIQ_PP>()
   {
      @Override
      public dbcWSIQ_PP createFromParcel(Parcel parcel)
      {
         // Delegates to the Parcel constructor, which reads the fields in write order.
         return new dbcWSIQ_PP(parcel);
      }

      @Override
      public dbcWSIQ_PP[] newArray(int i)
      {
         // Returns an array of i null slots for Parcel's array handling; no objects are created.
         return new dbcWSIQ_PP[i];
      }
   };

   /**
    * Reads fields in exactly the order writeToParcel wrote them, PPID first and StroskiDostaveID
    * last.
    */
   public dbcWSIQ_PP(Parcel parcel)
   {
      try
      {
         PPID = parcel.readInt();
         Naziv = parcel.readString();
         Naslov = parcel.readString();
         PostaID = parcel.readString();
         PostaNaziv = parcel.readString();
         TipCenikaID = parcel.readString();
         PogojiDobaveID = parcel.readString();
         DniPlacila = parcel.readInt();
         // parseBoolean gives true only for "true", ignoring case, and false for anything else,
         // null included, so the strings written by Boolean.toString come back unchanged.
         JeKomisija = Boolean.parseBoolean(parcel.readString());
         Navodilo = parcel.readString();
         OdstotekPopusta = parcel.readDouble();
         JePrepovedProdaje = Boolean.parseBoolean(parcel.readString());
         DavcnaStevilka = parcel.readString();
         JeDavcniZavezanec = Boolean.parseBoolean(parcel.readString());
         ValutaID = parcel.readString();
         Kraj = parcel.readString();
         RabatniRang = parcel.readString();
         StDecimalkCena = parcel.readInt();
         StDecimalkVrednost = parcel.readInt();
         NacinOdpreme = parcel.readString();
         S1_DodatniOdstotek = parcel.readDouble();
         S1_Utez = parcel.readDouble();
         StroskiDostaveID = parcel.readString();
      }
      catch (Exception e)
      {
         // After an exception, the fields not yet read keep their defaults (0, null, false), and
         // createFromParcel still returns the object.
         e.printStackTrace();
      }
   }

   /**
    * Zero means the parcel carries no file descriptors; every field is a primitive or a string.
    */
   @Override
   public int describeContents()
   {
      return 0;
   }
   //endregion
}
