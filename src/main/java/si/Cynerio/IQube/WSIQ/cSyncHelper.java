/*
 * Holds one refreshed flag per code-list table, plus the run's start time. As Java defaults, each
 * flag starts false and timeStart starts null, so a new instance marks no table as done.
 */
package si.Cynerio.IQube.WSIQ;

import java.util.Date;

/**
 * State of one code-list sync run: which tables are already refreshed, so a retry skips them.
 */
public class cSyncHelper {
    /**
     * Not set here; it stays null until the sync code assigns it.
     */
    public Date timeStart;
    public boolean isUpdate_PP;
    public boolean isUpdate_Prejemnik;
    public boolean isUpdate_NaslovDostave;
    public boolean isUpdate_PPRabat;
    public boolean isUpdate_AgentNastavitev;
    public boolean isUpdate_DavcnaDatum;
    public boolean isUpdate_VrstaPosla;
    public boolean isUpdate_PogojiDobave;
    public boolean isUpdate_ObiskVrsta;
    public boolean isUpdate_ObiskRazlog;
    public boolean isUpdate_ObiskRezultat;
    public boolean isUpdate_PlanObiskov;
    public boolean isUpdate_RabatRang;
    public boolean isUpdate_Artikel;
    public boolean isUpdate_Pakiranje;
    public boolean isUpdate_Cenik;
    public boolean isUpdate_AkcijskiSet;
    public boolean isUpdate_VrstaPoslaMozneZamenjave;
    public boolean isUpdate_AgentPP;
    public boolean isUpdate_LestvicaProvizije;
    public boolean isUpdate_StroskiDostave;
}
