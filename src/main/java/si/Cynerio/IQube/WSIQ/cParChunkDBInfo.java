package si.Cynerio.IQube.WSIQ;

import android.location.Location;

import java.util.Date;

/**
 * One chunked read from the database: where it starts, how many rows, the total (counted when
 * GetNumberOfRecordsAll is set) and the search and filters it was made with.
 */
public class cParChunkDBInfo {
    /**
     * The text filters below start as "" and the numbers as 0, so a fresh instance holds no null
     * filter text.
     */
    public boolean GetNumberOfRecordsAll;
    public long FromRecordNumber;
    public long NumberOfRecords;
    public long NumberOfRecordsAll;
    public String recordSearchKey = "";
    public String recordFilter_StatusNarocil = "";
    public String recordFilter_ObiskVDneh = "";
    public String recordFilter_Oddaljenost = "";
    public String recordFilter_StatusObiskov = "";
    public String recordFilter_ProdajniRazred = "";
    public String recordFilter_PotencialniProdajniRazred = "";
    public int recordFilter_AgentID;
    public Location recordFilter_Location;
    public boolean samoPlanirani;
    public Date datumZacetekMeseca;
    public Date datumZacetekPreteklegaMeseca;
}
