/*
 * Holds the SQLite schema of the local database as SQL strings: a file name, a version number, a
 * list of statements that create each table and the view view_PRAkcijskiSetPostavkaAktivna1, and a
 * map from version number to the statements that bring an existing database up to that version. No
 * SQL runs here. GetUpgrades walks the version keys from the stored version plus one up to the
 * target and joins their lists, so later steps can rely on tables and columns that earlier steps
 * made. The statements it returns depend on each other and hold only in the order returned. Both
 * collections are built once, in static initializers, when the class is first used.
 */
package si.Cynerio.IQube.DataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBMetaData {
    public static final String DataBaseName = "DBIQube.db";
    //ZADNJA VERZIJA
    public static final int DataBaseVersion = 73; //<- zadnja

    /*----------------------------------------------------------------------------------------------------------------- create*/
    public static final List<String> sCreateDB = new ArrayList<String>() {{
          // Every statement in this list uses IF NOT EXISTS, so running it against a database that
          // already has a table leaves that table, its columns and its rows untouched. Column
          // changes for existing databases therefore go only through sUpgradeDB. cArtikel and
          // WSIQ_AgentPP are the two tables whose key column is declared not null. No step in
          // sUpgradeDB creates cArtikel.
          add("create table IF NOT EXISTS cArtikel( ArtikelID INTEGER not null, ArtikelOznaka TEXT null,ArtikelOperativniNaziv TEXT null,ArtikelEnotaMere TEXT null," +
           "PRIMARY KEY (ArtikelID ASC))");


        // The three-column key allows one OdstotekProvizije per LestvicaID, S1_TipProvizijeID and
        // OdstotekRabata. Inserting a second row with the same three values fails with a
        // constraint error unless the insert uses a conflict clause.
        add("create table IF NOT EXISTS WSIQ_LestvicaProvizije( LestvicaID INTEGER null, S1_TipProvizijeID TEXT null, OdstotekRabata NUMERIC null, OdstotekProvizije NUMERIC null, "+
             "PRIMARY KEY (LestvicaID ASC , S1_TipProvizijeID,OdstotekRabata))");

        // A single-column key on a column declared INTEGER makes ArtikelID the SQLite rowid, so
        // inserting a row with a null ArtikelID gets a generated number rather than a null key.
        // Databases built through sUpgradeDB receive the columns from SeIzdajaPoPakiranjih onward
        // one ALTER at a time, in upgrades 18, 34, 35, 38, 41 and 60.
        add("create table IF NOT EXISTS WSIQ_Artikel( ArtikelID INTEGER null, Oznaka TEXT null, Naziv TEXT null, EnotaMereID TEXT null, DavcnaSkupinaID TEXT null, RabatnaSkupinaID TEXT null, SeVodiVCelihStevilih TEXT null, " +
           "SeIzdajaPoPakiranjih TEXT null, GrupaID TEXT null, GrupaNaziv TEXT null, NadomestniArtikelID INTEGER null, ImaSlike TEXT null, TrenutnaZaloga NUMERIC null, JeVAkciji TEXT null, SlikaID INTEGER null, "+
          "EAN TEXT null, S1_TipProvizijeID TEXT null, PRIMARY KEY (ArtikelID ASC))");

        // There is no primary key, so the schema never makes any combination of ArtikelID,
        // KolicinaOD, PPID, TipCenikaID and ValutaID unique. Identical rows are accepted as well.
        add("create table IF NOT EXISTS WSIQ_Cenik( ArtikelID INTEGER null, KolicinaOD NUMERIC null, Cena NUMERIC null, MaxRabat NUMERIC null, PPID INTEGER null, TipCenikaID TEXT null, PriporocenRabat NUMERIC null, ValutaID TEXT null) ");

        // There is no key here either, so one DavcnaSkupinaID can appear with several DatumOD
        // values, and repeated rows are not rejected.
        add("create table IF NOT EXISTS WSIQ_DavcnaSkupinaDatum( DavcnaSkupinaID TEXT null, DatumOD TEXT null, OdstotekDavka NUMERIC null) ");

        // EAN reaches upgraded databases through upgrade 41. With no key, one ArtikelID may list
        // several PakiranjeID rows, and duplicates are stored as given.
        add("create table IF NOT EXISTS WSIQ_Pakiranje( ArtikelID INTEGER null, PakiranjeID INTEGER null, Naziv TEXT null, Kolicina NUMERIC null, EAN TEXT null ) ");



      // The PPID key appears on upgraded databases only through upgrade 20, which rebuilds the
      // table, because SQLite's ALTER TABLE cannot add a primary key. The columns from Kraj
      // through StroskiDostaveID arrive by ALTER in upgrades 21, 25, 33, 46, 60 and 65.
      add("create table IF NOT EXISTS WSIQ_PP( PPID INTEGER null, Naziv TEXT null, Naslov TEXT null, PostaID TEXT null, PostaNaziv TEXT null, TipCenikaID TEXT null, " +
          "PogojiDobaveID TEXT null, DniPlacila INTEGER null, JeKomisija TEXT null, Navodilo TEXT null, OdstotekPopusta NUMERIC null, JePrepovedProdaje TEXT null, " +
          "DavcnaStevilka TEXT null, JeDavcniZavezanec TEXT null, ValutaID TEXT null, Kraj TEXT null, RabatniRang TEXT null, StDecimalkCena INTEGER null, "+
              "StDecimalkVrednost INTEGER null, NacinOdpreme TEXT null,S1_DodatniOdstotek NUMERIC null,S1_Utez NUMERIC null,StroskiDostaveID TEXT null, "+
              "PRIMARY KEY (PPID ASC))");

        // Upgrade 28 drops this table and recreates it with exactly these columns without copying
        // rows, so an upgraded database holds no rows here right after that step.
        add("create table IF NOT EXISTS WSIQ_PPRabat( PPID INTEGER null, RabatnaSkupinaID TEXT null, OdstotekRabata NUMERIC null, SteviloDniPlacila INTEGER null) ");



      // The key is the pair (PPPrejemnikID, PPID), so the same PPPrejemnikID may be stored once
      // under each of several PPID values. Upgrade 35 reads this table to seed
      // WSIQ_PPNaslovDostave.
      add("create table IF NOT EXISTS WSIQ_Prejemnik( PPPrejemnikID INTEGER null, PPID INTEGER null, Naziv TEXT null, "+
          "Naslov TEXT null, PostaID TEXT null, PostaNaziv TEXT null, StNarocilTekoci INTEGER null, StNarocilPrejsnji INTEGER null, "+
          "StObiskovTekoci INTEGER null, StObiskovPretekli INTEGER null, TekociMesec TEXT null, Kraj TEXT null, StatusNarocil TEXT null "+
          ",DrzavaID TEXT null, PRProdajniRazredID TEXT null, DolzinaObiska INTEGER null, IntervalObiskov INTEGER null, "+
          "DatumZadnjegaObiska TEXT null, DatumNaslednjegaObiska TEXT null, Latitude NUMERIC null, Longitude NUMERIC null, "+
          "JeZadnjiObiskNulti TEXT null, PRProdajniRazredPotencialID TEXT null, "+
          "PRIMARY KEY (PPPrejemnikID ASC, PPID ASC))");


        // There is no key, so nothing stops two rows with the same VrstaTransakcije. Flag columns
        // are TEXT, and the upgrades that add them set existing rows to the string '0'.
        // StDniDatumDobave and SteviloZadnjihCenZaPrikaz are the INTEGER exceptions.
        add("create table IF NOT EXISTS WSIQ_VrstaPosla( VrstaTransakcije TEXT null, TipZalogeID TEXT null, " +
           "JeAmbulantnaProdaja TEXT null, JeKomisija TEXT null, JeDirektnaDobava TEXT null, " +
           "SeLahkoPopraviCene TEXT null, SeLahkoPopraviRabat TEXT null, SePreverjaIzdajaPoPakiranju TEXT null, MetodaRabata TEXT null, "+
           "VsiljeniPogojiDobave TEXT null,SePonujaMinimalnoPakiranje TEXT null,SeArtikliOmejijoNaTipCenika TEXT null, "+
           "SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku TEXT null, JeNarociloInterniPremikNaSkladisce TEXT null, " +
            "StDniDatumDobave INTEGER null, JeDovoljenVnosAkcijskihSetov TEXT null, JeDovoljenVnosNacinaOdpreme TEXT null," +
            "SteviloZadnjihCenZaPrikaz INTEGER null, SeLahkoPoljeNaEmail TEXT null, JeOdjavaKomisije TEXT null ) ");

        // This table pairs a VrstaTransakcijeSifra with a VrstaTransakcijeZamenjava. With no key,
        // the same pair can be stored twice. Upgrade 54 creates it on older databases.
        add("create table IF NOT EXISTS WSIQ_VrstaPoslaMozneZamenjave ( VrstaTransakcijeSifra TEXT null, VrstaTransakcijeZamenjava TEXT null )");



/*---------------------------------------------------------------------------------------------------------------------- IQ*/





        add("create table IF NOT EXISTS IQNarociloGlava( NarociloID TEXT null, DatumNarocila TEXT null, DatumZeljeneDobave TEXT null, PogojiDobave TEXT null, " +
          "Znesek NUMERIC null, ZnesekPopusta NUMERIC null, " +
          "ZnesekRabata NUMERIC null, ZnesekDDV NUMERIC null, " +
          "OdstotekPopusta NUMERIC null, " +
          "TipCenikaID TEXT null, DniPlacila INTEGER null, " +
          "Komentar TEXT null, PPPrejemnikID INTEGER null, " +
          "PPKupecID INTEGER null, VrstaTransakcije TEXT null, " +
          "AgentID INTEGER null, " +
          "Status TEXT null, JeZaklenjenZaDelo TEXT null, " +
          "ValutaID TEXT null, "+
          "mDatumVnosa TEXT null, mDatumOddaje TEXT null, PodjetjeID TEXT null, " +
          "PPPrejemnikNaziv TEXT null,PPKupecNaziv TEXT null," +
          "KomentarZaKupca TEXT null,OznakaKupcevegaNarocila TEXT null," +
          "StatusPreverjanja TEXT null,MinimalnaVrednost NUMERIC null,StDecimalkCena INTEGER null, StDecimalkVrednost INTEGER null, " +
          "PPPrejemnikNaslovDostaveID INTEGER null, ReferencaKupcaOznaka TEXT null,ReferencaKupcaStroskovnoMesto TEXT null,NacinOdpreme TEXT null, "+
          "Lokacija_Latitude NUMERIC null, Lokacija_Longitude NUMERIC null, SePosljeNaEmail TEXT null, EmailPrejemnik TEXT null, "+
          "SeKomercialistDodaVCC TEXT null, S1_Znesek NUMERIC null, JeOdjavaKomisije TEXT null, " +
              "StrosekDostave_OdstotekRabata NUMERIC null, StrosekDostave_SeUpostevaPopust TEXT null, " +
              "StrosekDostave_ZnesekBruto NUMERIC null, StrosekDostave_ZnesekRabata NUMERIC null, "+
              "Lokacija_Accuracy NUMERIC null, DeviceDescription TEXT null, Lokacija_DatumUra TEXT null,  "+
          "PRIMARY KEY (NarociloID ASC))");

        // The key (NarociloID, PostavkaID) makes PostavkaID unique only inside one NarociloID. No
        // FOREIGN KEY clause ties NarociloID to IQNarociloGlava, so the database itself keeps line
        // rows when their header row is deleted.
        add("create table IF NOT EXISTS IQNarociloPostavka( NarociloID TEXT null, PostavkaID INTEGER null, ArtikelID INTEGER null, Kolicina NUMERIC null, Cena NUMERIC null, "+
          "OdstotekRabata NUMERIC null, OdstotekDavka NUMERIC null, Komentar TEXT null, CenaNeto NUMERIC null, mDatumVnosa TEXT null, DavcnaSkupinaID TEXT null, "+
          "Vrednost NUMERIC null, ZnesekPopusta NUMERIC null, ZnesekOsnoveZaDavek NUMERIC null, ZnesekDDV NUMERIC null, StatusPreverjanja TEXT null, "+
          "MinimalnaCena NUMERIC null, PRAkcijskiSetID TEXT null, PRAkcijskiSetPostavkaID INTEGER null, S1_Odstotek NUMERIC null, S1_Znesek NUMERIC null, S1_RefCena NUMERIC null, " +
          " PRIMARY KEY (NarociloID ASC,PostavkaID ASC))");

        // There is no key, so PogojiDobaveID is not unique at the schema level.
        add("create table IF NOT EXISTS WSIQ_PogojiDobave( PogojiDobaveID TEXT null, Naziv TEXT null) ");

        // The key allows one row per AgentID, Datum and PPID. Datum is TEXT, so two different text
        // forms of the same day count as different keys.
        add("create table IF NOT EXISTS IQPlanObiska( AgentID INTEGER null, Datum TEXT null, PPID INTEGER null, Status TEXT null, " +
          " PRIMARY KEY (AgentID ASC,Datum ASC,PPID ASC))");

        // DelovniDanID is a single INTEGER key and therefore the rowid. Upgrades 9 and 10 each
        // drop and recreate this table without copying rows. Only the later ImageIDOD and
        // ImageIDDO additions in upgrade 63 keep existing rows.
        add("create table IF NOT EXISTS IQAgentDelovniDan( DelovniDanID INTEGER null, AgentID INTEGER null, DatumUraOD TEXT null, DatumUraDO TEXT null, "+
          "KilometriPoStevcuOD INTEGER null, KilometriPoStevcuDO INTEGER null, "+
          "LokacijaOD_Latitude NUMERIC null, LokacijaOD_LongItude NUMERIC null, LokacijaDO_Latitude NUMERIC null, LokacijaDO_LongItude NUMERIC null, "+
          "DatumOD_Original TEXT null, DatumDO_Original TEXT null, PodjetjeID TEXT null, Status TEXT null,"+
          "ImageIDOD TEXT null, ImageIDDO TEXT null, "+
          " PRIMARY KEY (DelovniDanID ASC))");

        // Upgrades 8, 10 and 11 rebuild this table by DROP and CREATE with no copy, so an upgraded
        // database keeps no rows stored before version 11. After that, columns arrive by ALTER in
        // upgrades 13, 29 and 73, and rows survive.
        add("create table IF NOT EXISTS IQAgentObisk( ObiskID INTEGER null, AgentID INTEGER null, DatumUraOD TEXT null, DatumUraDO TEXT null, "+
          "Komentar TEXT null, "+
          "ObiskVrstaID TEXT null, ObiskRazlogID TEXT null, ObiskRezultatID TEXT null, KilometriPoStevcu INTEGER null, "+
          "PPPrejemnikID INTEGER null, PPKupecID INTEGER null, "+
          "Lokacija_Latitude NUMERIC null, Lokacija_LongItude NUMERIC null, "+
          "PodjetjeID TEXT null, Status TEXT null,PPPrejemnikNaziv TEXT null,PPKupecNaziv TEXT null,"+
          "ImageID TEXT null,Lokacija_Accuracy NUMERIC null, ReferencaObiskID TEXT null, DeviceDescription TEXT null, "+
          " PRIMARY KEY (ObiskID ASC))");

        // On upgraded databases, JeVnosKomentarjaObvezen and JeObiskPrazen come from upgrades 49
        // and 54, and both are set to '0' on rows that already exist.
        add("create table IF NOT EXISTS IQObiskRezultat( ObiskRezultatID TEXT null, Naziv TEXT null, JeAktiven TEXT null, JeVnosKomentarjaObvezen TEXT null, JeObiskPrazen TEXT null, "+
          " PRIMARY KEY (ObiskRezultatID ASC))");

        // Upgrade 7 creates this table with the same three columns, and no later step changes it.
        add("create table IF NOT EXISTS IQObiskRazlog( ObiskRazlogID TEXT null, Naziv TEXT null, JeAktiven TEXT null, "+
          " PRIMARY KEY (ObiskRazlogID ASC))");

        // Upgrades 17 and 19 rebuild this table by rename, create and copy, and each sets
        // SeZahtevaVnosKilometrov to '1' on every copied row. NacinVnosaCasa comes from upgrade 48
        // with '0' on existing rows.
        add("create table IF NOT EXISTS IQObiskVrsta( ObiskVrstaID TEXT null, Naziv TEXT null, JeAktiven TEXT null, SeZahtevaVnosKilometrov TEXT null, NacinVnosaCasa TEXT null, "+
          " PRIMARY KEY (ObiskVrstaID ASC))");

        //Metapodatki
        add("create table IF NOT EXISTS WSIQ_AgentNastavitve( AgentID TEXT null, JeVnosKilometrovObvezen TEXT null, JeVnosKilometrovNaObiskih TEXT null, "+
          "SePreverjaMinimalnaCena TEXT null, SePreverjaMinimalnaCenaPoRangRabat TEXT null, SePreverjaMinimalnaCenaNaCelotnemNarocilu TEXT null, "+
          "SeLahkoPripneSlikaNaObisku TEXT null, Image_MaxHeight INTEGER null, Image_MaxWidth INTEGER null, JeObveznaLokacija TEXT null, "+
          "PPPrejemnikIDSkladisce INTEGER null, MetodaUpostevanjaRabata TEXT null, "+
          "SeUporabljajoProdajniRazredi TEXT null, LahkoProdajaVsemPP TEXT null, SeKazeProvizijaS1 TEXT null, " +
          "S1_TipCenikaID TEXT null, "+
          "JeDelovniDanObvezen TEXT null, JeSlikaNaDelovnemDnevuObvezna TEXT null, " +
           "StrosekDostave_SeUpostevaPopust TEXT null, "+
          "IOP_SeLahkoPosilja TEXT null, SeLahkoUrejaStrosekDostave TEXT null, StrosekDostave_NacinVnosaRabata TEXT null, "+
          "Lokacija_SeSpremlja TEXT null, Lokacija_IntervalSpremljanjaVMinutah INTEGER null, "+
          " PRIMARY KEY (AgentID ASC))");

        // RabatRangID is a TEXT key, so it is not a rowid alias. SQLite's ordinary tables accept
        // NULL in such key columns, and more than one row with a null key can exist.
        add("create table IF NOT EXISTS WSIQ_RabatRang( RabatRangID TEXT null, Naziv TEXT null, MaksimalenRabat NUMERIC null, "+
          " PRIMARY KEY (RabatRangID ASC))");

        // Upgrade 35 creates this table and fills it at once from WSIQ_Prejemnik. Email exists on
        // upgraded databases only after upgrade 39.
        add("create table IF NOT EXISTS WSIQ_PPNaslovDostave( PPNaslovDostaveID INTEGER null, PPID INTEGER null, Naziv TEXT null, Kraj TEXT null, "+
          "Ulica TEXT null, DrzavaID TEXT null, PostaID TEXT null, Telefon TEXT null, JePrivzet TEXT null, "+
          "Email TEXT null, "+
          " PRIMARY KEY (PPNaslovDostaveID ASC))");

        // VeljaZaVseTipeCenikov, VeljaZaVsePP and Status decide which branch of
        // view_PRAkcijskiSetPostavkaAktivna1 a set's items fall into. The view compares the TEXT
        // flags with the numbers 1 and 0. SQLite applies the column's TEXT affinity to those
        // literals, so stored '1' and '0' match.
        add("create table IF NOT EXISTS PRAkcijskiSetGlava( PRAkcijskiSetID TEXT null, Naziv TEXT null, VeljavnostDatumOd TEXT null, VeljavnostDatumDo TEXT null, " +
          "ValutaID TEXT null, VeljaZaVseTipeCenikov TEXT null, VeljaZaVsePP TEXT null, EnotaMereID TEXT null, " +
          "CenaBruto NUMERIC null, CenaNeto NUMERIC null, Status TEXT null, " +
          "NacinPrikazaNaIzpisih TEXT null, ArtikelID INTEGER null, PRST_S1_OdstotekProvizije NUMERIC null,  " +
          "PRIMARY KEY (PRAkcijskiSetID ASC))");

        // PRAkcijskiSetPostavkaID is unique only within one PRAkcijskiSetID. The view selects t1.*
        // from this table first, and SQLite keeps a view as SQL text that is expanded when the
        // view is used, so a column added here also shows up at the front of the view's rows.
        add("create table IF NOT EXISTS PRAkcijskiSetPostavka( PRAkcijskiSetID TEXT null, PRAkcijskiSetPostavkaID INTEGER null, " +
          "ArtikelID INTEGER null, Kolicina NUMERIC null, CenaBruto NUMERIC null, " +
          "OdstotekRabata NUMERIC null, CenaNeto NUMERIC null,  " +
          "PRIMARY KEY (PRAkcijskiSetID ASC,PRAkcijskiSetPostavkaID ASC))");

        // This table lists the PPID values that a set is limited to. The view joins it only for
        // sets whose VeljaZaVsePP is 0.
        add("create table IF NOT EXISTS PRAkcijskiSetPP( PRAkcijskiSetID TEXT null, PPID INTEGER null,  " +
          "PRIMARY KEY (PRAkcijskiSetID ASC,PPID ASC))");

        // This table lists the TipCenikaID values that a set is limited to. The view joins it only
        // for sets whose VeljaZaVseTipeCenikov is 0.
        add("create table IF NOT EXISTS PRAkcijskiSetTipCenika( PRAkcijskiSetID TEXT null, TipCenikaID TEXT null,  " +
          "PRIMARY KEY (PRAkcijskiSetID ASC,TipCenikaID ASC))");


        // Four SELECTs joined by UNION cover the four combinations of the two flags, and each is
        // limited to Status '2'. A set that applies to all types or all PPs gets a null in that
        // column. A set limited to listed values gets one row per listed value. For example, a set
        // with 2 items, 3 TipCenikaID rows and 2 PPID rows gives 2 × 3 × 2 = 12 rows. A set whose
        // flags hold anything other than 0 or 1 appears in no branch. UNION also drops rows that
        // are fully identical.
        add( "\n"+ "create view IF NOT EXISTS view_PRAkcijskiSetPostavkaAktivna1 AS\n" +
          "\n" +
          "--Vsi AKTIVNI akcijski ceniki, ki veljajo za vse tipe cenikov in vse PP-je\n" +
          "select t1.*, null as TipCenikaID, null as PPID,\n" +
          "t2.Naziv as AkcijskiSetNaziv, t2.VeljavnostDatumOd as AkcijskiSetVeljavnostDatumOd, "+
          "t2.VeljavnostDatumDo as AkcijskiSetVeljavnostDatumDo,\n"+
          "t2.ValutaID as AkcijskiSetValutaID, t2.VeljaZaVseTipeCenikov as AkcijskiSetVeljaZaVseTipeCenikov, t2.VeljaZaVsePP as AkcijskiSetVeljaZaVsePP,\n" +
          "t2.EnotaMereID as AkcijskiSetEnotaMereID, t2.CenaBruto as AkcijskiSetCenaBruto, t2.CenaNeto as AkcijskiSetCenaNeto,\n" +
          "t2.[Status] as AkcijskiSetStatus, t2.NacinPrikazaNaIzpisih as AkcijskiSetNacinPrikazaNaIzpisih, t2.ArtikelID as AkcijskiSetArtikelID\n" +
          "from PRAkcijskiSetPostavka t1\n" +
          "inner join PRAkcijskiSetGlava t2 on t1.PRAkcijskiSetID = t2.PRAkcijskiSetID\n" +
          "where t2.VeljaZaVseTipeCenikov=1 and t2.VeljaZaVsePP=1 and t2.Status='2' --Samo aktivni\n" +
          "\n" +
          "union\n" +
          "\n" +
          "--Vsi AKTIVNI akcijski ceniki, ki veljajo za določene tipe cenikov in vse PP-je\n" +
          "select t1.*, t3.TipCenikaID as TipCenikaID, null as PPID,\n" +
          "t2.Naziv as AkcijskiSetNaziv, t2.VeljavnostDatumOd as AkcijskiSetVeljavnostDatumOd, "+
          "t2.VeljavnostDatumDo as AkcijskiSetVeljavnostDatumDo,\n"+
          "t2.ValutaID as AkcijskiSetValutaID, t2.VeljaZaVseTipeCenikov as AkcijskiSetVeljaZaVseTipeCenikov, t2.VeljaZaVsePP as AkcijskiSetVeljaZaVsePP,\n" +
          "t2.EnotaMereID as AkcijskiSetEnotaMereID, t2.CenaBruto as AkcijskiSetCenaBruto, t2.CenaNeto as AkcijskiSetCenaNeto,\n" +
          "t2.[Status] as AkcijskiSetStatus, t2.NacinPrikazaNaIzpisih as AkcijskiSetNacinPrikazaNaIzpisih, t2.ArtikelID as AkcijskiSetArtikelID\n" +
          "from PRAkcijskiSetPostavka t1 inner join PRAkcijskiSetGlava t2 on t1.PRAkcijskiSetID = t2.PRAkcijskiSetID\n" +
          "inner join PRAkcijskiSetTipCenika t3 on t1.PRAkcijskiSetID = t3.PRAkcijskiSetID\n" +
          "where t2.VeljaZaVseTipeCenikov=0 and t2.VeljaZaVsePP=1 and t2.Status='2' --Samo aktivni\n"+
          "\n" +
          "union\n" +
          "\n" +
          "--Vsi AKTIVNI akcijski ceniki, ki veljajo za vse tipe cenikov in za določene PP-je\n" +
          "select t1.*, null as TipCenikaID, t3.PPID as PPID,\n" +
          "t2.Naziv as AkcijskiSetNaziv, t2.VeljavnostDatumOd as AkcijskiSetVeljavnostDatumOd, "+
          "t2.VeljavnostDatumDo as AkcijskiSetVeljavnostDatumDo,\n"+
          "t2.ValutaID as AkcijskiSetValutaID, t2.VeljaZaVseTipeCenikov as AkcijskiSetVeljaZaVseTipeCenikov, t2.VeljaZaVsePP as AkcijskiSetVeljaZaVsePP,\n" +
          "t2.EnotaMereID as AkcijskiSetEnotaMereID, t2.CenaBruto as AkcijskiSetCenaBruto, t2.CenaNeto as AkcijskiSetCenaNeto,\n" +
          "t2.[Status] as AkcijskiSetStatus, t2.NacinPrikazaNaIzpisih as AkcijskiSetNacinPrikazaNaIzpisih, t2.ArtikelID as AkcijskiSetArtikelID\n" +
          "from PRAkcijskiSetPostavka t1 inner join PRAkcijskiSetGlava t2 on t1.PRAkcijskiSetID = t2.PRAkcijskiSetID\n" +
          "inner join PRAkcijskiSetPP t3 on t1.PRAkcijskiSetID = t3.PRAkcijskiSetID\n" +
          "where t2.VeljaZaVseTipeCenikov=1 and t2.VeljaZaVsePP=0 and t2.Status='2' --Samo aktivni\n"+
          "\n" +
          "union\n" +
          "\n" +
          "--Vsi AKTIVNI akcijski ceniki, ki veljajo za določene tipe cenikov in za določene PP-je\n" +
          "select t1.*, t3.TipCenikaID as TipCenikaID, t4.PPID as PPID,\n" +
          "t2.Naziv as AkcijskiSetNaziv, t2.VeljavnostDatumOd as AkcijskiSetVeljavnostDatumOd, "+
          "t2.VeljavnostDatumDo as AkcijskiSetVeljavnostDatumDo,\n"+
          "t2.ValutaID as AkcijskiSetValutaID, t2.VeljaZaVseTipeCenikov as AkcijskiSetVeljaZaVseTipeCenikov, t2.VeljaZaVsePP as AkcijskiSetVeljaZaVsePP,\n" +
          "t2.EnotaMereID as AkcijskiSetEnotaMereID, t2.CenaBruto as AkcijskiSetCenaBruto, t2.CenaNeto as AkcijskiSetCenaNeto,\n" +
          "t2.[Status] as AkcijskiSetStatus, t2.NacinPrikazaNaIzpisih as AkcijskiSetNacinPrikazaNaIzpisih, t2.ArtikelID as AkcijskiSetArtikelID\n" +
          "from PRAkcijskiSetPostavka t1 inner join PRAkcijskiSetGlava t2 on t1.PRAkcijskiSetID = t2.PRAkcijskiSetID\n" +
          "inner join PRAkcijskiSetTipCenika t3 on t1.PRAkcijskiSetID = t3.PRAkcijskiSetID\n" +
          "inner join PRAkcijskiSetPP t4 on t1.PRAkcijskiSetID = t4.PRAkcijskiSetID\n" +
          "where t2.VeljaZaVseTipeCenikov=0 and t2.VeljaZaVsePP=0 and t2.Status='2' --Samo aktivni\n");

        // AgentID is declared not null, so a row without an agent is rejected, while PPID may be
        // null. AgentNaziv and ZaposlenecID are stored again on every (AgentID, PPID) pair.
        add("create table IF NOT EXISTS WSIQ_AgentPP( AgentID INTEGER not null, PPID INTEGER null,AgentNaziv TEXT null,ZaposlenecID INTEGER null,PRIMARY KEY (AgentID ASC, PPID ASC))");

        // The four-column key lets one StroskiDostaveID, PogojiDobaveID and ValutaID combination
        // carry several rows that differ only in VrednostOD.
        add("create table IF NOT EXISTS WSIQ_StroskiDostave( StroskiDostaveID TEXT null, PogojiDobaveID TEXT null, " +
            "ValutaID TEXT null, VrednostOD NUMERIC null, TipCenikaID TEXT null, "+
            "ArtikelStoritevID INTEGER null, DavcnaSkupinaID TEXT null, SeZaracuna TEXT null, "+
            " PRIMARY KEY (StroskiDostaveID ASC,PogojiDobaveID ASC,ValutaID ASC,VrednostOD ASC))");

        // On upgraded databases, DatumUraLokacije is added by upgrade 72 after upgrade 71 has
        // created the table without it.
        add("create table IF NOT EXISTS IQAgentLokacija( LokacijaID INTEGER null, ZaposlenecID INTEGER null, "+
            "Lokacija_Latitude NUMERIC null, Lokacija_Longitude NUMERIC null, DeviceDescription TEXT null, "+
            "Lokacija_Accuracy NUMERIC null, Lokacija_Provider TEXT null, Status TEXT null, "+
            "DatumUraLokacije TEXT null, "+
            " PRIMARY KEY (LokacijaID ASC))");

    }};

/*----------------------------------------------------------------------------------------------------------------- update*/
    private static final Map<Integer, List<String>> sUpgradeDB = new HashMap<Integer, List<String>>() {{
/*----------------------------------------------------------------------------------------------------------------- IQ*/
        put(2, new ArrayList<String>() {{



            // Each key is a target version, and its list holds the statements that take a database
            // from the previous version to that one. There is no key 1, so GetUpgrades starts real
            // work at 2. These CREATE statements use IF NOT EXISTS, so a table that already exists
            // keeps its old shape. Here WSIQ_Artikel gets only seven columns, and later versions
            // add the rest.
            add( "create table IF NOT EXISTS WSIQ_Artikel( ArtikelID INTEGER null, Oznaka TEXT null, Naziv TEXT null, EnotaMereID TEXT null, DavcnaSkupinaID TEXT null, RabatnaSkupinaID TEXT null, SeVodiVCelihStevilih TEXT null, " +
              "PRIMARY KEY (ArtikelID ASC))");

           add("create table IF NOT EXISTS WSIQ_Cenik( ArtikelID INTEGER null, KolicinaOD NUMERIC null, Cena NUMERIC null, MaxRabat NUMERIC null, PPID INTEGER null, TipCenikaID TEXT null, PriporocenRabat NUMERIC null, ValutaID TEXT null) ");
           add("create table IF NOT EXISTS WSIQ_DavcnaSkupinaDatum( DavcnaSkupinaID TEXT null, DatumOD TEXT null, OdstotekDavka NUMERIC null) ");
           // WSIQ_Pakiranje is created here without EAN, and upgrade 41 adds it. That ALTER works
           // only because the column is absent at that point.
           add("create table IF NOT EXISTS WSIQ_Pakiranje( ArtikelID INTEGER null, PakiranjeID INTEGER null, Naziv TEXT null, Kolicina NUMERIC null) ");
            // WSIQ_PP is created here with NacinOdpreme but with no key. The rebuild in upgrade 20
            // leaves NacinOdpreme out of the new table, and upgrade 46 adds it back. That ALTER
            // succeeds only because the column is gone by then.
            add("create table IF NOT EXISTS WSIQ_PP( PPID INTEGER null, Naziv TEXT null, Naslov TEXT null, PostaID TEXT null, PostaNaziv TEXT null, " +
              "TipCenikaID TEXT null, PogojiDobaveID TEXT null, DniPlacila INTEGER null, JeKomisija TEXT null, Navodilo TEXT null, " +
              "OdstotekPopusta NUMERIC null, JePrepovedProdaje TEXT null, DavcnaStevilka TEXT null, JeDavcniZavezanec TEXT null, ValutaID TEXT null," +
              "NacinOdpreme TEXT null " +
              ") ");

            // The second column here is named RabatanaSkupinaID. Upgrade 28 replaces the table
            // with one whose column is RabatnaSkupinaID and does not copy the rows.
            add("create table IF NOT EXISTS WSIQ_PPRabat( PPID INTEGER null, RabatanaSkupinaID TEXT null, OdstotekRabata NUMERIC null, SteviloDniPlacila INTEGER null) ");
          // WSIQ_Prejemnik starts with six columns and no key. Upgrade 20 rebuilds it to add the
          // (PPPrejemnikID, PPID) key.
          add("create table IF NOT EXISTS WSIQ_Prejemnik( PPPrejemnikID INTEGER null, PPID INTEGER null, Naziv TEXT null, Naslov TEXT null, PostaID TEXT null, PostaNaziv TEXT null) ");
           add("create table IF NOT EXISTS WSIQ_VrstaPosla( VrstaTransakcije TEXT null, TipZalogeID TEXT null, " +
              "JeAmbulantnaProdaja TEXT null, JeKomisija TEXT null, JeDirektnaDobava TEXT null, " +
              "SeLahkoPopraviCene TEXT null, SeLahkoPopraviRabat TEXT null, SePreverjaIzdajaPoPakiranju TEXT null, MetodaRabata TEXT null" +
              ") ");
         }});

        put(3, new ArrayList<String>() {{
           // The order header starts keyed on its TEXT NarociloID. Its other columns arrive one
           // ALTER at a time in upgrades 5, 13, 14, 26, 33, 35, 42, 45, 47, 57, 61, 64, 65, 66, 67
           // and 73.
           add("create table IF NOT EXISTS IQNarociloGlava( NarociloID TEXT null, DatumNarocila TEXT null, DatumZeljeneDobave TEXT null, PogojiDobave TEXT null, " +
              "Znesek NUMERIC null, ZnesekPopusta NUMERIC null, " +
              "ZnesekRabata NUMERIC null, ZnesekDDV NUMERIC null, " +
              "OdstotekPopusta NUMERIC null, " +
              "TipCenikaID TEXT null, DniPlacila INTEGER null, " +
              "Komentar TEXT null, PPPrejemnikID INTEGER null, " +
              "PPKupecID INTEGER null, VrstaTransakcije TEXT null, " +
              "AgentID INTEGER null, " +
              "Status TEXT null, JeZaklenjenZaDelo TEXT null, " +
              "ValutaID TEXT null, "+
              "mDatumVnosa TEXT null, mDatumOddaje TEXT null, " +
              " PRIMARY KEY (NarociloID ASC))");

           // Order lines get further columns by ALTER in upgrades 4, 25, 44, 61 and 62.
           add("create table IF NOT EXISTS IQNarociloPostavka( NarociloID TEXT null, PostavkaID INTEGER null, ArtikelID INTEGER null, Kolicina NUMERIC null, Cena NUMERIC null, "+
              "OdstotekRabata NUMERIC null, OdstotekDavka NUMERIC null, Komentar TEXT null, CenaNeto NUMERIC null, mDatumVnosa TEXT null, " +
              " PRIMARY KEY (NarociloID ASC,PostavkaID ASC))");
         }});

        put(4, new ArrayList<String>() {{
           // SQLite's ALTER TABLE adds one column per statement, so each new column needs its own
           // entry. An ADD for a name the table already has raises an error, which is why a
           // version's list must never be applied twice to the same database.
           add("Alter table  IQNarociloPostavka ADD DavcnaSkupinaID  TEXT null ");
           add("Alter table  IQNarociloPostavka ADD Vrednost NUMERIC null ");
           add("Alter table  IQNarociloPostavka ADD ZnesekPopusta NUMERIC null ");
           add("Alter table  IQNarociloPostavka ADD ZnesekOsnoveZaDavek NUMERIC null ");
           add("Alter table  IQNarociloPostavka ADD ZnesekDDV NUMERIC null ");
         } });

        put(5, new ArrayList<String>() {{
           // No UPDATE follows, so header rows that already exist keep a null PodjetjeID.
           add("Alter table  IQNarociloGlava ADD PodjetjeID  TEXT null ");
          }});

        put(6, new ArrayList<String>() {{
          add("create table IF NOT EXISTS WSIQ_PogojiDobave( PogojiDobaveID TEXT null, Naziv TEXT null) ");
          }});

        put(7, new ArrayList<String>() {{
          // This first IQPlanObiska is keyed on PPPrejemnikID and PPKupecID. Upgrade 24 drops it
          // and recreates it keyed on PPID.
          add("create table IF NOT EXISTS IQPlanObiska( AgentID INTEGER null, Datum TEXT null, PPPrejemnikID INTEGER null, PPKupecID INTEGER null, " +
              " PRIMARY KEY (AgentID ASC,Datum ASC,PPPrejemnikID ASC,PPKupecID ASC))");
          // This version has a single KilometriPoStevcu column. Upgrade 9 rebuilds the table with
          // KilometriPoStevcuOD and KilometriPoStevcuDO.
          add("create table IF NOT EXISTS IQAgentDelovniDan( DelovniDanID INTEGER null, AgentID INTEGER null, DatumUraOD TEXT null, DatumUraDO TEXT null, "+
              "KilometriPoStevcu INTEGER null, "+
              "LokacijaOD_Latitude NUMERIC null, LokacijaOD_LongItude NUMERIC null, LokacijaDO_Latitude NUMERIC null, LokacijaDO_LongItude NUMERIC null, "+
              "DatumOD_Original TEXT null, DatumDO_Original TEXT null, "+
              " PRIMARY KEY (DelovniDanID ASC))");

          add("create table IF NOT EXISTS IQAgentObisk( ObiskID INTEGER null, AgentID INTEGER null, DatumUraOD TEXT null, DatumUraDO TEXT null, "+
              "Komentar TEXT null, "+
              "ObiskVrstaID TEXT null, ObiskRazlogID TEXT null, ObiskAkcijaID TEXT null, KilometriPoStevcu INTEGER null, "+
              "PPPrejemnikID INTEGER null, PPKupecID INTEGER null, "+
              "LokacijaOD_Latitude NUMERIC null, LokacijaOD_LongItude NUMERIC null, LokacijaDO_Latitude NUMERIC null, LokacijaDO_LongItude NUMERIC null, "+
              " PRIMARY KEY (ObiskID ASC))");

          // IQObiskAkcija lives only until upgrade 8, which drops it and creates IQObiskRezultat
          // in its place, along with an IQAgentObisk whose ObiskAkcijaID becomes ObiskRezultatID.
          add("create table IF NOT EXISTS IQObiskAkcija( ObiskAkcijaID TEXT null, Naziv TEXT null, JeAktiven TEXT null, "+
              " PRIMARY KEY (ObiskAkcijaID ASC))");

          add("create table IF NOT EXISTS IQObiskRazlog( ObiskRazlogID TEXT null, Naziv TEXT null, JeAktiven TEXT null, "+
              " PRIMARY KEY (ObiskRazlogID ASC))");

          add("create table IF NOT EXISTS IQObiskVrsta( ObiskVrstaID TEXT null, Naziv TEXT null, JeAktiven TEXT null, "+
              " PRIMARY KEY (ObiskVrstaID ASC))");

          }});

        put(8, new ArrayList<String>() {{

          // DROP TABLE without IF EXISTS raises an error when the table is missing, so this step
          // depends on upgrade 7 having created IQAgentObisk. The rows are not carried over to the
          // new table.
          add("DROP TABLE IQAgentObisk");

          add("create table IF NOT EXISTS IQAgentObisk( ObiskID INTEGER null, AgentID INTEGER null, DatumUraOD TEXT null, DatumUraDO TEXT null, "+
              "Komentar TEXT null, "+
              "ObiskVrstaID TEXT null, ObiskRazlogID TEXT null, ObiskRezultatID TEXT null, KilometriPoStevcu INTEGER null, "+
              "PPPrejemnikID INTEGER null, PPKupecID INTEGER null, "+
              "LokacijaOD_Latitude NUMERIC null, LokacijaOD_LongItude NUMERIC null, LokacijaDO_Latitude NUMERIC null, LokacijaDO_LongItude NUMERIC null, "+
              " PRIMARY KEY (ObiskID ASC))");

          // This drop likewise needs the IQObiskAkcija table that upgrade 7 created, and its rows
          // are discarded.
          add("DROP TABLE IQObiskAkcija");

          add("create table IF NOT EXISTS IQObiskRezultat( ObiskRezultatID TEXT null, Naziv TEXT null, JeAktiven TEXT null, "+
              " PRIMARY KEY (ObiskRezultatID ASC))");

          }});

        put(9, new ArrayList<String>() {{

          // The rebuild replaces KilometriPoStevcu with separate OD and DO readings. Every
          // existing row is discarded.
          add("DROP TABLE IQAgentDelovniDan");

          add("create table IF NOT EXISTS IQAgentDelovniDan( DelovniDanID INTEGER null, AgentID INTEGER null, DatumUraOD TEXT null, DatumUraDO TEXT null, "+
              "KilometriPoStevcuOD INTEGER null, KilometriPoStevcuDO INTEGER null, "+
              "LokacijaOD_Latitude NUMERIC null, LokacijaOD_LongItude NUMERIC null, LokacijaDO_Latitude NUMERIC null, LokacijaDO_LongItude NUMERIC null, "+
              "DatumOD_Original TEXT null, DatumDO_Original TEXT null, "+
              " PRIMARY KEY (DelovniDanID ASC))");

          }});

        put(10, new ArrayList<String>() {{

          // Both tables are rebuilt to gain PodjetjeID and Status, and their existing rows are
          // discarded by the drops.
          add("DROP TABLE IQAgentDelovniDan");
          add("create table IF NOT EXISTS IQAgentDelovniDan( DelovniDanID INTEGER null, AgentID INTEGER null, DatumUraOD TEXT null, DatumUraDO TEXT null, "+
              "KilometriPoStevcuOD INTEGER null, KilometriPoStevcuDO INTEGER null, "+
              "LokacijaOD_Latitude NUMERIC null, LokacijaOD_LongItude NUMERIC null, LokacijaDO_Latitude NUMERIC null, LokacijaDO_LongItude NUMERIC null, "+
              "DatumOD_Original TEXT null, DatumDO_Original TEXT null, PodjetjeID TEXT null, Status TEXT null, "+
              "PRIMARY KEY (DelovniDanID ASC))");

          add("DROP TABLE IQAgentObisk");
          add("create table IF NOT EXISTS IQAgentObisk( ObiskID INTEGER null, AgentID INTEGER null, DatumUraOD TEXT null, DatumUraDO TEXT null, "+
              "Komentar TEXT null, "+
              "ObiskVrstaID TEXT null, ObiskRazlogID TEXT null, ObiskRezultatID TEXT null, KilometriPoStevcu INTEGER null, "+
              "PPPrejemnikID INTEGER null, PPKupecID INTEGER null, "+
              "LokacijaOD_Latitude NUMERIC null, LokacijaOD_LongItude NUMERIC null, LokacijaDO_Latitude NUMERIC null, LokacijaDO_LongItude NUMERIC null, "+
              "PodjetjeID TEXT null, Status TEXT null, PRIMARY KEY (ObiskID ASC))");

          }});

        put(11, new ArrayList<String>() {{

          // The four OD and DO coordinate columns of IQAgentObisk become a single
          // Lokacija_Latitude and Lokacija_LongItude pair, again without copying rows.
          add("DROP TABLE IQAgentObisk");
          add("create table IF NOT EXISTS IQAgentObisk( ObiskID INTEGER null, AgentID INTEGER null, DatumUraOD TEXT null, DatumUraDO TEXT null, "+
              "Komentar TEXT null, "+
              "ObiskVrstaID TEXT null, ObiskRazlogID TEXT null, ObiskRezultatID TEXT null, KilometriPoStevcu INTEGER null, "+
              "PPPrejemnikID INTEGER null, PPKupecID INTEGER null, "+
              "Lokacija_Latitude NUMERIC null, Lokacija_LongItude NUMERIC null, "+
              "PodjetjeID TEXT null, Status TEXT null, PRIMARY KEY (ObiskID ASC))");

          }});
        put(12, new ArrayList<String>() {{
          // The agent settings table starts with two columns. Upgrades 15, 27, 29, 32, 37, 40, 51,
          // 59, 60 and 61 extend it by ALTER, and upgrade 63 rebuilds it.
          add("create table IF NOT EXISTS WSIQ_AgentNastavitve( AgentID TEXT null, JeVnosKilometrovObvezen TEXT null,  PRIMARY KEY (AgentID ASC))");
          }});

        put(13, new ArrayList<String>() {{
          // These ALTERs need IQNarociloGlava from upgrade 3 and the IQAgentObisk rebuilt in
          // upgrade 11 to exist. Existing rows get null names.
          add("Alter table  IQNarociloGlava ADD PPPrejemnikNaziv TEXT null");
          add("Alter table  IQNarociloGlava ADD PPKupecNaziv TEXT null");

          add("Alter table  IQAgentObisk ADD PPPrejemnikNaziv TEXT null");
          add("Alter table  IQAgentObisk ADD PPKupecNaziv TEXT null");

        }});

        put(14, new ArrayList<String>() {{
          add("Alter table  IQNarociloGlava ADD KomentarZaKupca TEXT null");
          add("Alter table  IQNarociloGlava ADD OznakaKupcevegaNarocila TEXT null");
        }});

        put(15, new ArrayList<String>() {{
          add("Alter table  WSIQ_AgentNastavitve ADD JeVnosKilometrovNaObiskih TEXT null");
        }});

        put(16, new ArrayList<String>() {{
          add("Alter table  WSIQ_VrstaPosla ADD VsiljeniPogojiDobave TEXT null");
        }});

        put(17, new ArrayList<String>() {{
          // The rename comes first so that the CREATE ... IF NOT EXISTS below builds a new table
          // instead of finding the old one. The INSERT copies three columns by name, and the
          // UPDATE then gives every copied row SeZahtevaVnosKilometrov '1'.
          add("ALTER TABLE IQObiskVrsta RENAME TO TMP_IQObiskVrsta");
          add("create table IF NOT EXISTS IQObiskVrsta( ObiskVrstaID TEXT null, Naziv TEXT null, JeAktiven TEXT null, SeZahtevaVnosKilometrov TEXT null, "+
              " PRIMARY KEY (ObiskVrstaID ASC))");
          add("INSERT INTO IQObiskVrsta (ObiskVrstaID,Naziv,JeAktiven) select ObiskVrstaID,Naziv,JeAktiven from TMP_IQObiskVrsta");
          add("UPDATE IQObiskVrsta set SeZahtevaVnosKilometrov = '1'");
          add("DROP TABLE TMP_IQObiskVrsta");
        }});

        put(18, new ArrayList<String>() {{
          add("Alter table  WSIQ_Artikel ADD SeIzdajaPoPakiranjih TEXT null ");
        }});

        put(19, new ArrayList<String>() {{
          // These are the same five statements as upgrade 17. On a database that has already run
          // 17, the copy again takes only three columns, so any SeZahtevaVnosKilometrov value
          // written between the two versions becomes '1'.
          add("ALTER TABLE IQObiskVrsta RENAME TO TMP_IQObiskVrsta");
          add("create table IF NOT EXISTS IQObiskVrsta( ObiskVrstaID TEXT null, Naziv TEXT null, JeAktiven TEXT null, SeZahtevaVnosKilometrov TEXT null, "+
              " PRIMARY KEY (ObiskVrstaID ASC))");
          add("INSERT INTO IQObiskVrsta (ObiskVrstaID,Naziv,JeAktiven) select ObiskVrstaID,Naziv,JeAktiven from TMP_IQObiskVrsta");
          add("UPDATE IQObiskVrsta set SeZahtevaVnosKilometrov = '1'");
          add("DROP TABLE TMP_IQObiskVrsta");
        }});

       put(20, new ArrayList<String>() {{
          // ALTER cannot add a primary key, so WSIQ_PP is rebuilt under its PPID key. The INSERT
          // has no conflict clause, so two old rows sharing a PPID make it fail with a constraint
          // error. Old rows with a null PPID receive generated rowid values.
          add("ALTER TABLE WSIQ_PP RENAME TO TMP_WSIQ_PP");
          add("create table IF NOT EXISTS WSIQ_PP( PPID INTEGER null, Naziv TEXT null, Naslov TEXT null, PostaID TEXT null, PostaNaziv TEXT null, " +
              "TipCenikaID TEXT null, PogojiDobaveID TEXT null, DniPlacila INTEGER null, JeKomisija TEXT null, Navodilo TEXT null, " +
              "OdstotekPopusta NUMERIC null, JePrepovedProdaje TEXT null, DavcnaStevilka TEXT null, JeDavcniZavezanec TEXT null, ValutaID TEXT null, "+
              "PRIMARY KEY (PPID ASC))");
          add("INSERT INTO WSIQ_PP (PPID,Naziv,Naslov,PostaID,PostaNaziv,TipCenikaID,PogojiDobaveID,DniPlacila,JeKomisija,Navodilo,OdstotekPopusta,JePrepovedProdaje,DavcnaStevilka,JeDavcniZavezanec,ValutaID) select PPID,Naziv,Naslov,PostaID,PostaNaziv,TipCenikaID,PogojiDobaveID,DniPlacila,JeKomisija,Navodilo,OdstotekPopusta,JePrepovedProdaje,DavcnaStevilka,JeDavcniZavezanec,ValutaID from TMP_WSIQ_PP");
          add("DROP TABLE TMP_WSIQ_PP");

          // WSIQ_Prejemnik is rebuilt the same way to get its (PPPrejemnikID, PPID) key. Old rows
          // that share both values stop the INSERT with a constraint error.
          add("ALTER TABLE WSIQ_Prejemnik RENAME TO TMP_WSIQ_Prejemnik");
          add("create table IF NOT EXISTS WSIQ_Prejemnik( PPPrejemnikID INTEGER null, PPID INTEGER null, Naziv TEXT null, Naslov TEXT null, PostaID TEXT null, PostaNaziv TEXT null, "+
              "PRIMARY KEY (PPPrejemnikID ASC, PPID ASC))");
          add("INSERT INTO WSIQ_Prejemnik (PPPrejemnikID,PPID,Naziv,Naslov,PostaID,PostaNaziv) select PPPrejemnikID,PPID,Naziv,Naslov,PostaID,PostaNaziv from TMP_WSIQ_Prejemnik");
          add("DROP TABLE TMP_WSIQ_Prejemnik");
          }});

        put(21, new ArrayList<String>() {{
          // No UPDATE follows these ADDs, so every existing partner and recipient row holds null
          // in each new column.
          add("ALTER TABLE WSIQ_PP ADD Kraj TEXT null ");

          add("ALTER TABLE WSIQ_Prejemnik ADD StNarocilTekoci INTEGER null ");
          add("ALTER TABLE WSIQ_Prejemnik ADD StNarocilPrejsnji INTEGER null ");
          add("ALTER TABLE WSIQ_Prejemnik ADD StObiskovTekoci INTEGER null ");
          add("ALTER TABLE WSIQ_Prejemnik ADD StObiskovPretekli INTEGER null ");
          add("ALTER TABLE WSIQ_Prejemnik ADD TekociMesec TEXT null ");
          add("ALTER TABLE WSIQ_Prejemnik ADD Kraj TEXT null ");

        }});

        put(22, new ArrayList<String>() {{
          add("ALTER TABLE WSIQ_Prejemnik ADD StatusNarocil TEXT null ");
        }});

        put(23, new ArrayList<String>() {{
          // String.valueOf(false) yields the text 'false', so every existing header gets
          // JeZaklenjenZaDelo = 'false' rather than the '0' used by most flags in this map.
          add("Update IQNarociloGlava set JeZaklenjenZaDelo = '" +String.valueOf(false) + "'");
        }});

        put(24, new ArrayList<String>() {{
          // This DROP has no IF EXISTS and relies on upgrade 7 having created IQPlanObiska.
          // Planned visits stored before this step are not copied into the new table.
          add("DROP TABLE IQPlanObiska" );
              add("create table IF NOT EXISTS IQPlanObiska( AgentID INTEGER null, Datum TEXT null, PPID INTEGER null, " +
              " PRIMARY KEY (AgentID ASC,Datum ASC,PPID ASC))");
        }});

        put(25, new ArrayList<String>() {{
          add("Alter table  WSIQ_PP ADD RabatniRang TEXT null");
          add("Alter table  IQNarociloPostavka ADD StatusPreverjanja TEXT null" );
          add("Alter table  IQNarociloPostavka ADD MinimalnaCena NUMERIC null" );


        }});

        put(26, new ArrayList<String>() {{
          add("Alter table  IQNarociloGlava ADD StatusPreverjanja TEXT null" );
          add("Alter table  IQNarociloGlava ADD MinimalnaVrednost NUMERIC null" );

        }});

        put(27, new ArrayList<String>() {{
          // This step creates WSIQ_RabatRang and adds three check flags to the settings. No UPDATE
          // follows, so existing settings rows keep null in all three flags until later data
          // replaces them.
          add("create table IF NOT EXISTS WSIQ_RabatRang( RabatRangID TEXT null, Naziv TEXT null, MaksimalenRabat NUMERIC null, "+
              " PRIMARY KEY (RabatRangID ASC))");

          add("Alter table  WSIQ_AgentNastavitve ADD SePreverjaMinimalnaCena TEXT null");
          add("Alter table  WSIQ_AgentNastavitve ADD SePreverjaMinimalnaCenaPoRangRabat TEXT null" );
          add("Alter table  WSIQ_AgentNastavitve ADD SePreverjaMinimalnaCenaNaCelotnemNarocilu TEXT null" );

        }});

        put(28, new ArrayList<String>() {{
          // The drop and create rename RabatanaSkupinaID to RabatnaSkupinaID by rebuilding the
          // table. All rows stored before this step are lost.
          add("DROP TABLE WSIQ_PPRabat");
          add("create table IF NOT EXISTS WSIQ_PPRabat( PPID INTEGER null, RabatnaSkupinaID TEXT null, OdstotekRabata NUMERIC null, SteviloDniPlacila INTEGER null) ");
        }});

        put(29, new ArrayList<String>() {{
          add("Alter table  WSIQ_AgentNastavitve ADD SeLahkoPripneSlikaNaObisku TEXT null" );
          add("Alter table  WSIQ_AgentNastavitve ADD Image_MaxHeight INTEGER null" );
          add("Alter table  WSIQ_AgentNastavitve ADD Image_MaxWidth INTEGER null" );
          add("Alter table  IQAgentObisk ADD ImageID TEXT null" );
          add("Alter table  WSIQ_VrstaPosla ADD SePonujaMinimalnoPakiranje TEXT null" );
         }});
        put(30, new ArrayList<String>() {{
          // These are the values for the columns added one version earlier:
          // SeLahkoPripneSlikaNaObisku and SePonujaMinimalnoPakiranje get '0', and both image
          // limits get 800. Because ADD and UPDATE sit in separate versions, a database left at
          // version 29 has these columns null.
          add("Update  WSIQ_AgentNastavitve set SeLahkoPripneSlikaNaObisku ='0'");
          add("Update  WSIQ_AgentNastavitve set Image_MaxHeight =800");
          add("Update  WSIQ_AgentNastavitve set Image_MaxWidth =800");
          add("Update  WSIQ_VrstaPosla set SePonujaMinimalnoPakiranje ='0'");
        }});

        put(31, new ArrayList<String>() {{
          // Unlike upgrades 29 and 30, the ADDs and the UPDATEs that set '0' sit in the same step
          // here.
          add("Alter table  WSIQ_VrstaPosla ADD SeArtikliOmejijoNaTipCenika TEXT null" );
          add("Alter table  WSIQ_VrstaPosla ADD SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku TEXT null" );
          add("Update  WSIQ_VrstaPosla set SeArtikliOmejijoNaTipCenika ='0'");
          add("Update  WSIQ_VrstaPosla set SeLahkoPrekoraciMaxRabatNaIndividualnemCeniku ='0'");
        }});

        put(32, new ArrayList<String>() {{
          add("Alter table  WSIQ_AgentNastavitve ADD JeObveznaLokacija TEXT null" );
          add("Update  WSIQ_AgentNastavitve set JeObveznaLokacija ='0'");
        }});

        put(33, new ArrayList<String>() {{
          // The quoted '4' and '2' are stored as integers because these columns have INTEGER
          // affinity. Existing partners and headers all get StDecimalkCena 4 and
          // StDecimalkVrednost 2.
          add("Alter table  WSIQ_PP ADD StDecimalkCena INTEGER null" );
          add("Update  WSIQ_PP set StDecimalkCena ='4'");

          add("Alter table  WSIQ_PP ADD StDecimalkVrednost INTEGER null" );
          add("Update  WSIQ_PP set StDecimalkVrednost ='2'");

          add("Alter table  IQNarociloGlava ADD StDecimalkCena INTEGER null" );
          add("Update  IQNarociloGlava set StDecimalkCena ='4'");

          add("Alter table  IQNarociloGlava ADD StDecimalkVrednost INTEGER null" );
          add("Update  IQNarociloGlava set StDecimalkVrednost ='2'");
        }});

        put(34, new ArrayList<String>() {{
          add("Alter table  WSIQ_Artikel ADD GrupaID TEXT null" );
          // Existing articles get empty text in GrupaID and GrupaNaziv rather than null.
          add("Update  WSIQ_Artikel set GrupaID =''");

          add("Alter table  WSIQ_Artikel ADD GrupaNaziv TEXT null" );
          add("Update  WSIQ_Artikel set GrupaNaziv =''");
        }});

        put(35, new ArrayList<String>() {{
          add("Alter table  IQNarociloGlava ADD PPPrejemnikNaslovDostaveID INTEGER null" );
          // Each header's PPPrejemnikID is copied into the new column, so a header with
          // PPPrejemnikID 57 now has PPPrejemnikNaslovDostaveID 57.
          add("Update  IQNarociloGlava set PPPrejemnikNaslovDostaveID =PPPrejemnikID");

          add("Alter table  WSIQ_VrstaPosla ADD JeNarociloInterniPremikNaSkladisce TEXT null" );
          add("Update  WSIQ_VrstaPosla set JeNarociloInterniPremikNaSkladisce ='0'");

          // The table has to exist before the seeding insert below writes into it, so its CREATE
          // comes after the header update and before that insert within this step.
          add("create table IF NOT EXISTS WSIQ_PPNaslovDostave( PPNaslovDostaveID INTEGER null, PPID INTEGER null, Naziv TEXT null, Kraj TEXT null, "+
              "Ulica TEXT null, DrzavaID TEXT null, PostaID TEXT null, Telefon TEXT null, JePrivzet TEXT null, "+
              " PRIMARY KEY (PPNaslovDostaveID ASC))");
          // Each existing recipient ID becomes its own default delivery address (JePrivzet '1');
          // an ID repeated across partners keeps only one row. Its
          // ID equals PPPrejemnikID, so the seed above points to a real row. The country is fixed
          // to 'SI' and the phone number is left empty, because the recipient table had no such
          // data.
          add("insert or ignore into  WSIQ_PPNaslovDostave (PPNaslovDostaveID,PPID,Naziv,Kraj,Ulica,DrzavaID,PostaID,Telefon,JePrivzet)  " +
              "select  PPPrejemnikID,PPPrejemnikID,Naziv,Kraj,Naslov,'SI',PostaID,'','1' from WSIQ_Prejemnik");

          add("Alter table  WSIQ_Artikel ADD NadomestniArtikelID INTEGER null " );
          // Every existing article names its own ArtikelID as NadomestniArtikelID. For example,
          // ArtikelID 120 gets NadomestniArtikelID 120.
          add("Update  WSIQ_Artikel set NadomestniArtikelID =ArtikelID");

          add("Alter table  WSIQ_Artikel ADD ImaSlike TEXT null " );
          add("Update  WSIQ_Artikel set ImaSlike ='0'");

          add("Alter table  WSIQ_Artikel ADD TrenutnaZaloga NUMERIC null " );
          // The remaining new article columns get their values right after each ADD: '0' flags, a
          // numeric 0 for TrenutnaZaloga, and further down 0 for SlikaID in upgrade 38.
          add("Update  WSIQ_Artikel set TrenutnaZaloga =0");

          add("Alter table  WSIQ_Artikel ADD JeVAkciji TEXT null " );
          add("Update  WSIQ_Artikel set JeVAkciji ='0'");
        }});

        put(36, new ArrayList<String>() {{
          add("Alter table  WSIQ_Prejemnik ADD DrzavaID TEXT null" );
          add("Update  WSIQ_Prejemnik set DrzavaID ='SI'");
         }});

        put(37, new ArrayList<String>() {{
          add("Alter table  WSIQ_AgentNastavitve ADD PPPrejemnikIDSkladisce INTEGER null");
          // Existing settings rows get PPPrejemnikIDSkladisce 0 instead of null.
          add("Update  WSIQ_AgentNastavitve set PPPrejemnikIDSkladisce =0");
        }});

        put(38, new ArrayList<String>() {{
          add("Alter table  WSIQ_Artikel ADD SlikaID INTEGER null");
          add("Update  WSIQ_Artikel set SlikaID =0");
        }});

        put(39, new ArrayList<String>() {{
          add("Alter table  WSIQ_PPNaslovDostave ADD Email TEXT null");
         }});

        put(40, new ArrayList<String>() {{
          add("Alter table  WSIQ_AgentNastavitve ADD MetodaUpostevanjaRabata TEXT null");
          add("Update  WSIQ_AgentNastavitve set MetodaUpostevanjaRabata ='2' ");
         }});

        put(41, new ArrayList<String>() {{
          add("Alter table  WSIQ_Artikel ADD EAN TEXT null");
          add("Alter table  WSIQ_Pakiranje ADD EAN TEXT null");
          // EAN on articles and packagings stays null on existing rows. StDniDatumDobave is
          // INTEGER, so the quoted '0' is stored as the number 0.
          add("Alter table  WSIQ_VrstaPosla ADD StDniDatumDobave INTEGER null");
          add("Update  WSIQ_VrstaPosla set StDniDatumDobave ='0' ");
         }});

        put(42, new ArrayList<String>() {{
          add("Alter table  IQNarociloGlava ADD ReferencaKupcaOznaka TEXT null");
          add("Alter table  IQNarociloGlava ADD ReferencaKupcaStroskovnoMesto TEXT null");
        }});

        put(43, new ArrayList<String>() {{
          // This step creates the four PRAkcijskiSet tables for upgraded databases.
          // PRAkcijskiSetGlava is created here without PRST_S1_OdstotekProvizije, which upgrade 61
          // adds.
          add("create table IF NOT EXISTS PRAkcijskiSetGlava( PRAkcijskiSetID TEXT null, Naziv TEXT null, VeljavnostDatumOd TEXT null, VeljavnostDatumDo TEXT null, " +
              "ValutaID TEXT null, VeljaZaVseTipeCenikov TEXT null, VeljaZaVsePP TEXT null, EnotaMereID TEXT null, " +
              "CenaBruto NUMERIC null, CenaNeto NUMERIC null, Status TEXT null, " +
              "NacinPrikazaNaIzpisih TEXT null, ArtikelID INTEGER null,  "+
              "PRIMARY KEY (PRAkcijskiSetID ASC))");

          add("create table IF NOT EXISTS PRAkcijskiSetPostavka( PRAkcijskiSetID TEXT null, PRAkcijskiSetPostavkaID INTEGER null, " +
              "ArtikelID INTEGER null, Kolicina NUMERIC null, CenaBruto NUMERIC null, " +
              "OdstotekRabata NUMERIC null, CenaNeto NUMERIC null,  "+
              "PRIMARY KEY (PRAkcijskiSetID ASC,PRAkcijskiSetPostavkaID ASC))");

          add("create table IF NOT EXISTS PRAkcijskiSetPP( PRAkcijskiSetID TEXT null, PPID INTEGER null,  "+
              "PRIMARY KEY (PRAkcijskiSetID ASC,PPID ASC))");

          add("create table IF NOT EXISTS PRAkcijskiSetTipCenika( PRAkcijskiSetID TEXT null, TipCenikaID TEXT null,  "+
              "PRIMARY KEY (PRAkcijskiSetID ASC,TipCenikaID ASC))");


          // The view text matches the one in sCreateDB. Each '--' comment inside the string runs
          // to the next '\n', so every line break must stay; removing one would turn the following
          // SQL into comment text. Because of IF NOT EXISTS, editing this SQL never changes a view
          // that already exists in a database.
          add( "\n"+ "create view IF NOT EXISTS view_PRAkcijskiSetPostavkaAktivna1 AS\n" +
              "\n" +
              "--Vsi AKTIVNI akcijski ceniki, ki veljajo za vse tipe cenikov in vse PP-je\n" +
              "select t1.*, null as TipCenikaID, null as PPID,\n" +
              "t2.Naziv as AkcijskiSetNaziv, t2.VeljavnostDatumOd as AkcijskiSetVeljavnostDatumOd, "+
              "t2.VeljavnostDatumDo as AkcijskiSetVeljavnostDatumDo,\n"+
              "t2.ValutaID as AkcijskiSetValutaID, t2.VeljaZaVseTipeCenikov as AkcijskiSetVeljaZaVseTipeCenikov, t2.VeljaZaVsePP as AkcijskiSetVeljaZaVsePP,\n" +
              "t2.EnotaMereID as AkcijskiSetEnotaMereID, t2.CenaBruto as AkcijskiSetCenaBruto, t2.CenaNeto as AkcijskiSetCenaNeto,\n" +
              "t2.[Status] as AkcijskiSetStatus, t2.NacinPrikazaNaIzpisih as AkcijskiSetNacinPrikazaNaIzpisih, t2.ArtikelID as AkcijskiSetArtikelID\n" +
              "from PRAkcijskiSetPostavka t1\n" +
              "inner join PRAkcijskiSetGlava t2 on t1.PRAkcijskiSetID = t2.PRAkcijskiSetID\n" +
              "where t2.VeljaZaVseTipeCenikov=1 and t2.VeljaZaVsePP=1 and t2.Status='2' --Samo aktivni\n" +
              "\n" +
              "union\n" +
              "\n" +
              "--Vsi AKTIVNI akcijski ceniki, ki veljajo za določene tipe cenikov in vse PP-je\n" +
              "select t1.*, t3.TipCenikaID as TipCenikaID, null as PPID,\n" +
              "t2.Naziv as AkcijskiSetNaziv, t2.VeljavnostDatumOd as AkcijskiSetVeljavnostDatumOd, "+
              "t2.VeljavnostDatumDo as AkcijskiSetVeljavnostDatumDo,\n"+
              "t2.ValutaID as AkcijskiSetValutaID, t2.VeljaZaVseTipeCenikov as AkcijskiSetVeljaZaVseTipeCenikov, t2.VeljaZaVsePP as AkcijskiSetVeljaZaVsePP,\n" +
              "t2.EnotaMereID as AkcijskiSetEnotaMereID, t2.CenaBruto as AkcijskiSetCenaBruto, t2.CenaNeto as AkcijskiSetCenaNeto,\n" +
              "t2.[Status] as AkcijskiSetStatus, t2.NacinPrikazaNaIzpisih as AkcijskiSetNacinPrikazaNaIzpisih, t2.ArtikelID as AkcijskiSetArtikelID\n" +
              "from PRAkcijskiSetPostavka t1 inner join PRAkcijskiSetGlava t2 on t1.PRAkcijskiSetID = t2.PRAkcijskiSetID\n" +
              "inner join PRAkcijskiSetTipCenika t3 on t1.PRAkcijskiSetID = t3.PRAkcijskiSetID\n" +
              "where t2.VeljaZaVseTipeCenikov=0 and t2.VeljaZaVsePP=1 and t2.Status='2' --Samo aktivni\n"+
              "\n" +
              "union\n" +
              "\n" +
              "--Vsi AKTIVNI akcijski ceniki, ki veljajo za vse tipe cenikov in za določene PP-je\n" +
              "select t1.*, null as TipCenikaID, t3.PPID as PPID,\n" +
              "t2.Naziv as AkcijskiSetNaziv, t2.VeljavnostDatumOd as AkcijskiSetVeljavnostDatumOd, "+
              "t2.VeljavnostDatumDo as AkcijskiSetVeljavnostDatumDo,\n"+
              "t2.ValutaID as AkcijskiSetValutaID, t2.VeljaZaVseTipeCenikov as AkcijskiSetVeljaZaVseTipeCenikov, t2.VeljaZaVsePP as AkcijskiSetVeljaZaVsePP,\n" +
              "t2.EnotaMereID as AkcijskiSetEnotaMereID, t2.CenaBruto as AkcijskiSetCenaBruto, t2.CenaNeto as AkcijskiSetCenaNeto,\n" +
              "t2.[Status] as AkcijskiSetStatus, t2.NacinPrikazaNaIzpisih as AkcijskiSetNacinPrikazaNaIzpisih, t2.ArtikelID as AkcijskiSetArtikelID\n" +
              "from PRAkcijskiSetPostavka t1 inner join PRAkcijskiSetGlava t2 on t1.PRAkcijskiSetID = t2.PRAkcijskiSetID\n" +
              "inner join PRAkcijskiSetPP t3 on t1.PRAkcijskiSetID = t3.PRAkcijskiSetID\n" +
              "where t2.VeljaZaVseTipeCenikov=1 and t2.VeljaZaVsePP=0 and t2.Status='2' --Samo aktivni\n"+
                  "\n" +
              "union\n" +
              "\n" +
              "--Vsi AKTIVNI akcijski ceniki, ki veljajo za določene tipe cenikov in za določene PP-je\n" +
              "select t1.*, t3.TipCenikaID as TipCenikaID, t4.PPID as PPID,\n" +
              "t2.Naziv as AkcijskiSetNaziv, t2.VeljavnostDatumOd as AkcijskiSetVeljavnostDatumOd, "+
              "t2.VeljavnostDatumDo as AkcijskiSetVeljavnostDatumDo,\n"+
              "t2.ValutaID as AkcijskiSetValutaID, t2.VeljaZaVseTipeCenikov as AkcijskiSetVeljaZaVseTipeCenikov, t2.VeljaZaVsePP as AkcijskiSetVeljaZaVsePP,\n" +
              "t2.EnotaMereID as AkcijskiSetEnotaMereID, t2.CenaBruto as AkcijskiSetCenaBruto, t2.CenaNeto as AkcijskiSetCenaNeto,\n" +
              "t2.[Status] as AkcijskiSetStatus, t2.NacinPrikazaNaIzpisih as AkcijskiSetNacinPrikazaNaIzpisih, t2.ArtikelID as AkcijskiSetArtikelID\n" +
              "from PRAkcijskiSetPostavka t1 inner join PRAkcijskiSetGlava t2 on t1.PRAkcijskiSetID = t2.PRAkcijskiSetID\n" +
              "inner join PRAkcijskiSetTipCenika t3 on t1.PRAkcijskiSetID = t3.PRAkcijskiSetID\n" +
              "inner join PRAkcijskiSetPP t4 on t1.PRAkcijskiSetID = t4.PRAkcijskiSetID\n" +
              "where t2.VeljaZaVseTipeCenikov=0 and t2.VeljaZaVsePP=0 and t2.Status='2' --Samo aktivni\n");
        }});

        put(44, new ArrayList<String>() {{
          // These columns let an order line refer to a PRAkcijskiSetGlava row and one of its
          // PRAkcijskiSetPostavka rows. Existing lines get null in both.
          add("Alter table  IQNarociloPostavka ADD PRAkcijskiSetID TEXT null" );
          add("Alter table  IQNarociloPostavka ADD PRAkcijskiSetPostavkaID INTEGER null" );
        }});

        put(45, new ArrayList<String>() {{
          add("Alter table  WSIQ_VrstaPosla ADD JeDovoljenVnosAkcijskihSetov TEXT null" );
          add("Alter table  WSIQ_VrstaPosla ADD JeDovoljenVnosNacinaOdpreme TEXT null" );
          add("Alter table  IQNarociloGlava ADD NacinOdpreme TEXT null" );

          add("Update  WSIQ_VrstaPosla set JeDovoljenVnosAkcijskihSetov ='0'" );
          add("Update  WSIQ_VrstaPosla set JeDovoljenVnosNacinaOdpreme ='0'" );
        }});

        put(46, new ArrayList<String>() {{
          add("Alter table  WSIQ_PP ADD NacinOdpreme TEXT null" );
           }});

        put(47, new ArrayList<String>() {{
          add("Alter table  IQNarociloGlava ADD Lokacija_Latitude NUMERIC null" );
          add("Alter table  IQNarociloGlava ADD Lokacija_Longitude NUMERIC null" );
           }});

        put(48, new ArrayList<String>() {{
          // Existing visit types get NacinVnosaCasa '0' in the same step that adds the column.
          add("Alter table  IQObiskVrsta ADD NacinVnosaCasa TEXT null" );
          add("Update IQObiskVrsta set NacinVnosaCasa = '0'" );

        }});

        put(49, new ArrayList<String>() {{
          add("Alter table  IQObiskRezultat ADD JeVnosKomentarjaObvezen TEXT null" );
          add("Update IQObiskRezultat set JeVnosKomentarjaObvezen = '0'" );

        }});

        put(50, new ArrayList<String>() {{
          add("Alter table  WSIQ_Prejemnik ADD PRProdajniRazredID TEXT null" );
          add("Alter table  WSIQ_Prejemnik ADD DolzinaObiska INTEGER null" );
          add("Alter table  WSIQ_Prejemnik ADD IntervalObiskov INTEGER null" );
          add("Alter table  WSIQ_Prejemnik ADD DatumZadnjegaObiska TEXT null" );

          add("Update  WSIQ_Prejemnik set DolzinaObiska ='0' " );
          add("Update  WSIQ_Prejemnik set IntervalObiskov ='0' " );
          // Existing recipients get DolzinaObiska and IntervalObiskov 0 and a fixed
          // DatumZadnjegaObiska string in 'yyyy-MM-dd HH:mm:ss' form. PRProdajniRazredID stays
          // null.
          add("Update  WSIQ_Prejemnik set DatumZadnjegaObiska ='2000-01-01 00:00:00' " );
        }});

        put(51, new ArrayList<String>() {{
          add("Alter table  WSIQ_AgentNastavitve ADD SeUporabljajoProdajniRazredi TEXT null" );
          add("Update  WSIQ_AgentNastavitve set SeUporabljajoProdajniRazredi ='0' " );

          add("Alter table  WSIQ_VrstaPosla ADD SteviloZadnjihCenZaPrikaz INTEGER null" );
          add("Update  WSIQ_VrstaPosla set SteviloZadnjihCenZaPrikaz =0 " );
         }});

        put(52, new ArrayList<String>() {{
          add("Alter table  WSIQ_Prejemnik ADD DatumNaslednjegaObiska TEXT null" );
          add("Update  WSIQ_Prejemnik set DatumNaslednjegaObiska ='2000-01-01 00:00:00' " );
          }});

        put(53, new ArrayList<String>() {{
          add("Alter table  WSIQ_Prejemnik ADD Latitude NUMERIC null" );
          add("Alter table  WSIQ_Prejemnik ADD Longitude NUMERIC null" );
          // A single UPDATE sets both new coordinates to 0 on every existing recipient.
          add("Update  WSIQ_Prejemnik set Longitude =0 , Latitude=0 " );

        }});

        put(54, new ArrayList<String>() {{
          add("Alter table  IQObiskRezultat ADD JeObiskPrazen TEXT null" );
          add("Update  IQObiskRezultat set JeObiskPrazen = '0'  " );

          add("Alter table  WSIQ_Prejemnik ADD JeZadnjiObiskNulti TEXT null " );
          add("Update  WSIQ_Prejemnik set JeZadnjiObiskNulti = '0'  " );

          // This step creates the table that sCreateDB also holds as
          // WSIQ_VrstaPoslaMozneZamenjave. IF NOT EXISTS makes it harmless where the table is
          // already present.
          add("create table IF NOT EXISTS WSIQ_VrstaPoslaMozneZamenjave ( VrstaTransakcijeSifra TEXT null, VrstaTransakcijeZamenjava TEXT null )");
        }});

        put(55, new ArrayList<String>() {{
          add("Alter table  IQPlanObiska ADD Status TEXT null" );
          // Existing planned visits get Status '0'. This ALTER needs the IQPlanObiska that upgrade
          // 24 recreated.
          add("Update  IQPlanObiska set Status = '0'  " );

          }});

        put(56, new ArrayList<String>() {{
          // No UPDATE follows, so PRProdajniRazredPotencialID stays null on existing recipients.
          add("Alter table  WSIQ_Prejemnik ADD PRProdajniRazredPotencialID TEXT null" );
        }});

        put(57, new ArrayList<String>() {{
          add("Alter table  WSIQ_VrstaPosla ADD SeLahkoPoljeNaEmail TEXT null" );
          add("Update  WSIQ_VrstaPosla set SeLahkoPoljeNaEmail = '0'  " );

          add("Alter table  IQNarociloGlava ADD SePosljeNaEmail TEXT null " );
          add("Alter table  IQNarociloGlava ADD EmailPrejemnik TEXT null " );
          add("Alter table  IQNarociloGlava ADD SeKomercialistDodaVCC TEXT null " );
          // One UPDATE sets both SePosljeNaEmail and SeKomercialistDodaVCC to '0'. EmailPrejemnik
          // is left null.
          add("Update  IQNarociloGlava set SePosljeNaEmail = '0' ,  SeKomercialistDodaVCC = '0' " );


        }});

        put(58, new ArrayList<String>() {{
          // The same statement appears in sCreateDB. IF NOT EXISTS keeps it from failing when the
          // table already exists.
          add("create table IF NOT EXISTS WSIQ_AgentPP( AgentID INTEGER not null, PPID INTEGER null,AgentNaziv TEXT null,ZaposlenecID INTEGER null,PRIMARY KEY (AgentID ASC, PPID ASC))" );
        }});

        put(59, new ArrayList<String>() {{
          add("Alter table  WSIQ_AgentNastavitve ADD LahkoProdajaVsemPP TEXT null " );
          add("Update  WSIQ_AgentNastavitve set LahkoProdajaVsemPP = '0'  " );

        }});
        put(60, new ArrayList<String>() {{

          add("create table IF NOT EXISTS WSIQ_LestvicaProvizije( LestvicaID INTEGER null, S1_TipProvizijeID TEXT null, OdstotekRabata NUMERIC null, OdstotekProvizije NUMERIC null, "+
              "PRIMARY KEY (LestvicaID ASC , S1_TipProvizijeID,OdstotekRabata))");


          add("Alter table  WSIQ_AgentNastavitve ADD SeKazeProvizijaS1 TEXT null " );
          add("Update  WSIQ_AgentNastavitve set SeKazeProvizijaS1 = '0'  " );

          add("Alter table  WSIQ_Artikel ADD S1_TipProvizijeID TEXT null " );
          add("Update  WSIQ_Artikel set S1_TipProvizijeID = ''  " );

          add("Alter table  WSIQ_PP ADD S1_DodatniOdstotek NUMERIC null " );
          add("Alter table  WSIQ_PP ADD S1_Utez NUMERIC null " );
          // S1_Utez and S1_DodatniOdstotek have NUMERIC affinity, so the quoted '1' and '0' are
          // stored as numbers. Every existing partner gets weight 1 and an additional percentage
          // of 0.
          add("Update  WSIQ_PP set S1_Utez = '1', S1_DodatniOdstotek = '0'  " );


        }});
        put(61, new ArrayList<String>() {{
          add("Alter table  IQNarociloGlava ADD S1_Znesek NUMERIC null " );
          add("Update  IQNarociloGlava set S1_Znesek = '0'  " );

          add("Alter table  IQNarociloPostavka ADD S1_Odstotek NUMERIC null " );
          add("Alter table  IQNarociloPostavka ADD S1_Znesek NUMERIC null " );
          add("Update  IQNarociloPostavka set S1_Znesek = '0' , S1_Odstotek = '0'  " );



          add("Alter table  WSIQ_AgentNastavitve ADD S1_TipCenikaID TEXT null " );
          // S1_ValutaCenika is added and set to '0' here. The settings rebuild in upgrade 63 has
          // no such column.
          add("Alter table  WSIQ_AgentNastavitve ADD S1_ValutaCenika TEXT null " );
          add("Update  WSIQ_AgentNastavitve set S1_TipCenikaID = '' , S1_ValutaCenika = '0'  " );

          add("Alter table  PRAkcijskiSetGlava ADD PRST_S1_OdstotekProvizije TEXT null " );
          add("Update  PRAkcijskiSetGlava set PRST_S1_OdstotekProvizije = '0'   " );
        }});

        put(62, new ArrayList<String>() {{
          add("Alter table  IQNarociloPostavka ADD S1_RefCena NUMERIC null " );
          add("Update  IQNarociloPostavka set S1_RefCena = '0'   " );

        }});

        put(63, new ArrayList<String>() {{

          add("Alter table  IQAgentDelovniDan ADD ImageIDOD TEXT null " );
          add("Alter table  IQAgentDelovniDan ADD ImageIDDO TEXT null " );

          // The rename frees the name so that the CREATE below makes a new table. The INSERT
          // copies the listed columns by name, and the DROP then removes the renamed table.
          // S1_ValutaCenika is not among the new columns, so its values end with that DROP.
          add("Alter table  WSIQ_AgentNastavitve RENAME TO WSIQ_AgentNastavitve_OLD " );

          add("create table IF NOT EXISTS WSIQ_AgentNastavitve( AgentID TEXT null, JeVnosKilometrovObvezen TEXT null, JeVnosKilometrovNaObiskih TEXT null, "+
              "SePreverjaMinimalnaCena TEXT null, SePreverjaMinimalnaCenaPoRangRabat TEXT null, SePreverjaMinimalnaCenaNaCelotnemNarocilu TEXT null, "+
              "SeLahkoPripneSlikaNaObisku TEXT null, Image_MaxHeight INTEGER null, Image_MaxWidth INTEGER null, JeObveznaLokacija TEXT null, "+
              "PPPrejemnikIDSkladisce INTEGER null, MetodaUpostevanjaRabata TEXT null, "+
              "SeUporabljajoProdajniRazredi TEXT null, LahkoProdajaVsemPP TEXT null, SeKazeProvizijaS1 TEXT null, " +
              "S1_TipCenikaID TEXT null, "+
              "JeDelovniDanObvezen TEXT null, JeSlikaNaDelovnemDnevuObvezna TEXT null, " +
              " PRIMARY KEY (AgentID ASC))");

          // Both column lists name Image_MaxWidth before Image_MaxHeight, so each value lands in
          // its own column even though the CREATE declares them in the other order. The literal 0
          // for the two new flags is stored as the text '0' because those columns have TEXT
          // affinity.
          add("Insert into   WSIQ_AgentNastavitve (AgentID,JeVnosKilometrovObvezen,JeVnosKilometrovNaObiskih,SePreverjaMinimalnaCena,SePreverjaMinimalnaCenaPoRangRabat,"+
              "SePreverjaMinimalnaCenaNaCelotnemNarocilu ,SeLahkoPripneSlikaNaObisku,Image_MaxWidth,Image_MaxHeight,JeObveznaLokacija,PPPrejemnikIDSkladisce ,"+
              "MetodaUpostevanjaRabata,SeUporabljajoProdajniRazredi,LahkoProdajaVsemPP,SeKazeProvizijaS1 ,S1_TipCenikaID,"+
              "JeDelovniDanObvezen,JeSlikaNaDelovnemDnevuObvezna) "+
              "select AgentID,JeVnosKilometrovObvezen, JeVnosKilometrovNaObiskih,SePreverjaMinimalnaCena,SePreverjaMinimalnaCenaPoRangRabat,"+
              "SePreverjaMinimalnaCenaNaCelotnemNarocilu ,SeLahkoPripneSlikaNaObisku,Image_MaxWidth,Image_MaxHeight,JeObveznaLokacija,"+
              "PPPrejemnikIDSkladisce ,MetodaUpostevanjaRabata,SeUporabljajoProdajniRazredi,LahkoProdajaVsemPP,SeKazeProvizijaS1 ,"+
              "S1_TipCenikaID, "+
              "0,0 from  WSIQ_AgentNastavitve_OLD ");

          add("DROP TABLE  WSIQ_AgentNastavitve_OLD ");

        }});

        put(64, new ArrayList<String>() {{

          // The new flag gets '0' on existing VrstaPosla rows and on existing order headers.
          add("Alter table  WSIQ_VrstaPosla ADD JeOdjavaKomisije TEXT null " );
          add("Update  WSIQ_VrstaPosla set JeOdjavaKomisije = '0'  " );
          add("Alter table  IQNarociloGlava ADD JeOdjavaKomisije TEXT null " );
          add("Update  IQNarociloGlava set JeOdjavaKomisije = '0'  " );

        }});
        put(65, new ArrayList<String>() {{

          add("Alter table  WSIQ_AgentNastavitve ADD StrosekDostave_SeUpostevaPopust TEXT null " );
          // Agent settings get StrosekDostave_SeUpostevaPopust '1', while upgrade 66 gives the
          // header column of the same name '0'.
          add("Update  WSIQ_AgentNastavitve set StrosekDostave_SeUpostevaPopust = '1'  " );

          add("Alter table  IQNarociloGlava ADD StrosekDostave_OdstotekRabata NUMERIC null " );
          add("Update  IQNarociloGlava set StrosekDostave_OdstotekRabata = '0'  " );

          add("Alter table  WSIQ_PP ADD StroskiDostaveID TEXT null " );

          // WSIQ_PP.StroskiDostaveID is added just above, but no key links it to this table's
          // StroskiDostaveID.
          add("create table IF NOT EXISTS WSIQ_StroskiDostave( StroskiDostaveID TEXT null, PogojiDobaveID TEXT null, "+
              "ValutaID TEXT null, VrednostOD NUMERIC null, TipCenikaID TEXT null, "+
              "ArtikelStoritevID INTEGER null, DavcnaSkupinaID TEXT null, SeZaracuna TEXT null, "+
              " PRIMARY KEY (StroskiDostaveID ASC,PogojiDobaveID ASC,ValutaID ASC,VrednostOD ASC))");

        }});

        put(66, new ArrayList<String>() {{
          add("Alter table  IQNarociloGlava ADD StrosekDostave_SeUpostevaPopust TEXT null " );
          add("Update  IQNarociloGlava set StrosekDostave_SeUpostevaPopust = '0'  " );
        }});

        put(67, new ArrayList<String>() {{

          add("Alter table  IQNarociloGlava ADD StrosekDostave_ZnesekBruto NUMERIC null " );
          add("Alter table  IQNarociloGlava ADD StrosekDostave_ZnesekRabata NUMERIC null " );
          // Unquoted zeros go into NUMERIC columns, so existing headers get numeric 0 for both
          // amounts.
          add("Update  IQNarociloGlava set StrosekDostave_ZnesekBruto = 0 , StrosekDostave_ZnesekRabata = 0  " );
        }});
        put(68, new ArrayList<String>() {{

          add("Alter table  WSIQ_AgentNastavitve ADD IOP_SeLahkoPosilja TEXT null " );
          add("Update  WSIQ_AgentNastavitve set IOP_SeLahkoPosilja = '0'" );
        }});

        put(69, new ArrayList<String>() {{

          add("Alter table  WSIQ_AgentNastavitve ADD SeLahkoUrejaStrosekDostave TEXT null " );
          add("Update  WSIQ_AgentNastavitve set SeLahkoUrejaStrosekDostave = '0'" );
        }});

        put(70, new ArrayList<String>() {{

          add("Alter table  WSIQ_AgentNastavitve ADD StrosekDostave_NacinVnosaRabata TEXT null " );
          add("Update  WSIQ_AgentNastavitve set StrosekDostave_NacinVnosaRabata = '2'" );
        }});

        put(71, new ArrayList<String>() {{

          add("Alter table  WSIQ_AgentNastavitve ADD Lokacija_SeSpremlja TEXT null " );
          add("Alter table  WSIQ_AgentNastavitve ADD Lokacija_IntervalSpremljanjaVMinutah INTEGER null " );
          // One UPDATE turns Lokacija_SeSpremlja to '0' and sets
          // Lokacija_IntervalSpremljanjaVMinutah to 15 on every existing settings row.
          add("Update  WSIQ_AgentNastavitve set Lokacija_SeSpremlja = '0', Lokacija_IntervalSpremljanjaVMinutah = 15" );

          // IQAgentLokacija is created without DatumUraLokacije. The next version adds that
          // column, which sCreateDB already declares.
          add("create table IF NOT EXISTS IQAgentLokacija( LokacijaID INTEGER null, ZaposlenecID INTEGER null, "+
              "Lokacija_Latitude NUMERIC null, Lokacija_Longitude NUMERIC null, DeviceDescription TEXT null, "+
              "Lokacija_Accuracy NUMERIC null, Lokacija_Provider TEXT null, Status TEXT null, "+
              " PRIMARY KEY (LokacijaID ASC))");

        }});

        put(72, new ArrayList<String>() {{

          // This ALTER needs upgrade 71 to have created IQAgentLokacija. GetUpgrades keeps that
          // order by walking the keys in ascending order.
          add("Alter table  IQAgentLokacija ADD DatumUraLokacije TEXT null " );
        }});

        put(73, new ArrayList<String>() {{

          // None of the six new visit and header columns gets an UPDATE, so they stay null on
          // existing rows.
          add("Alter table  IQAgentObisk ADD Lokacija_Accuracy NUMERIC null" );
          add("Alter table  IQAgentObisk ADD ReferencaObiskID TEXT null" );
          add("Alter table  IQAgentObisk ADD DeviceDescription TEXT null" );


          add("Alter table  IQNarociloGlava ADD Lokacija_Accuracy NUMERIC null" );
          add("Alter table  IQNarociloGlava ADD DeviceDescription TEXT null" );
          add("Alter table  IQNarociloGlava ADD Lokacija_DatumUra TEXT null" );


        }});



      }};

    /**
     * Collects, in ascending version order, each statement from the versions after iOldVersion up
     * to and including iNewVersion. For example, going from 70 to 73 returns upgrade 71's four
     * statements, then 72's one, then 73's six, eleven in all. If the two versions are equal, or
     * iOldVersion is greater, the result is an empty list. Versions that have no key, such as 1 or
     * anything above 73, add nothing.
     */
    public static List<String> GetUpgrades(int iOldVersion, int iNewVersion) {
      // A new list is built on every call, so adding to or removing from the result never changes
      // sUpgradeDB.
      List<String> slUpgrades = new ArrayList<String>();

      // Counting through version numbers, rather than iterating over the HashMap, fixes the order.
      // A HashMap has no defined key order, while the steps must run version by version.
      for (int i = iOldVersion+1; i<=iNewVersion; i++){
        // A version missing from the map contributes no statements and raises no error.
        if (sUpgradeDB.containsKey(i)){
          // Statements are appended in the order they were added to that version's list, which
          // keeps multi-statement steps intact, such as the rename, create, copy and drop sequence
          // of upgrade 63.
          for (int j = 0; j < sUpgradeDB.get(i).size(); j++) {
            slUpgrades.add(sUpgradeDB.get(i).get(j));
          }
        }
      }

      return slUpgrades;
    }
}
