/*
 * Keeps six boolean options and one string option in a private SharedPreferences file. The
 * constructor reads them all once, using false for each boolean and "&" for the string when a
 * value is missing. Getters and setters work only on the in-memory fields. WriteSettings saves all
 * seven values together with a synchronous commit, so a change made through a setter is lost
 * unless WriteSettings is called afterwards.
 */
package si.Cynerio.IQube;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The advanced settings kept in "sp_logsettings": sync logging, which partner address parts are
 * shown, scanning on order lines, open orders beside stock, and the AND separator of article
 * search. Loaded once; setters change memory until WriteSettings() is called.
 */
public class LogConfiguration {

    /**
     * The file name and key strings are the stored identity of each value; renaming one makes the
     * saved value unreadable, so it falls back to its default.
     */
    private static final String SETTINGS_NAME = "sp_logsettings";
    private static final String SETTINGS_DoLogging_Sync = "s_DoLogging_Sync";
    private static final String SETTINGS_PrikazPP_Ulica = "s_PrikazPP_Ulica";
    private static final String SETTINGS_PrikazPP_Kraj = "s_PrikazPP_Kraj";
    private static final String SETTINGS_PrikazPP_Posta = "s_PrikazPP_Posta";
    private static final String SETTINGS_Scan_NarociloPostavka = "s_Scan_NarociloPostavka";
    private static final String SETTINGS_ArtikelZalogaOdprtaNarocila = "s_ArtikelZalogaOdprtaNarocila";
    private static final String SETTINGS_IskanjeArtiklov_LogicalAND = "s_IskanjeArtiklov_LogicalAND";

    /**
     * Kept only so WriteSettings can reopen the same preferences file.
     */
    private final Context context;
    private boolean mDoLogging_Sync;
    private boolean mPrikazPP_Ulica;
    private boolean mPrikazPP_Kraj;
    private boolean mPrikazPP_Posta;
    private boolean mScan_NarociloPostavka;
    private boolean mArtikelZalogaOdprtaNarocila;
    private String mIskanjeArtiklov_LogicalAND;

    public LogConfiguration(Context context) {
        this.context = context;
        SharedPreferences p = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        mDoLogging_Sync = p.getBoolean(SETTINGS_DoLogging_Sync, false);
        mPrikazPP_Ulica = p.getBoolean(SETTINGS_PrikazPP_Ulica, false);
        mPrikazPP_Kraj = p.getBoolean(SETTINGS_PrikazPP_Kraj, false);
        mPrikazPP_Posta = p.getBoolean(SETTINGS_PrikazPP_Posta, false);
        mScan_NarociloPostavka = p.getBoolean(SETTINGS_Scan_NarociloPostavka, false);
        mArtikelZalogaOdprtaNarocila = p.getBoolean(SETTINGS_ArtikelZalogaOdprtaNarocila, false);
        // The string option defaults to "&" when nothing has been saved yet.
        mIskanjeArtiklov_LogicalAND = p.getString(SETTINGS_IskanjeArtiklov_LogicalAND, "&");
    }

    /**
     * Writes every field, changed or not, in one edit. commit writes synchronously on the calling
     * thread, and its success flag is not checked here.
     */
    public void WriteSettings() {
        context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(SETTINGS_DoLogging_Sync, mDoLogging_Sync)
                .putBoolean(SETTINGS_PrikazPP_Ulica, mPrikazPP_Ulica)
                .putBoolean(SETTINGS_PrikazPP_Kraj, mPrikazPP_Kraj)
                .putBoolean(SETTINGS_PrikazPP_Posta, mPrikazPP_Posta)
                .putBoolean(SETTINGS_Scan_NarociloPostavka, mScan_NarociloPostavka)
                .putBoolean(SETTINGS_ArtikelZalogaOdprtaNarocila, mArtikelZalogaOdprtaNarocila)
                .putString(SETTINGS_IskanjeArtiklov_LogicalAND, mIskanjeArtiklov_LogicalAND)
                .commit();
    }

    /**
     * Each getter returns the in-memory value, which includes setter changes not yet written.
     */
    public boolean getDoLogging_Sync() { return mDoLogging_Sync; }
    public void setDoLogging_Sync(boolean b) { mDoLogging_Sync = b; }

    public boolean getPrikazPP_Ulica() { return mPrikazPP_Ulica; }
    public void setPrikazPP_Ulica(boolean b) { mPrikazPP_Ulica = b; }

    public boolean getPrikazPP_Kraj() { return mPrikazPP_Kraj; }
    public void setPrikazPP_Kraj(boolean b) { mPrikazPP_Kraj = b; }

    public boolean getPrikazPP_Posta() { return mPrikazPP_Posta; }
    public void setPrikazPP_Posta(boolean b) { mPrikazPP_Posta = b; }

    public boolean getScan_NarociloPostavka() { return mScan_NarociloPostavka; }
    public void setScan_NarociloPostavka(boolean b) { mScan_NarociloPostavka = b; }

    public boolean getArtikelZalogaOdprtaNarocila() { return mArtikelZalogaOdprtaNarocila; }
    public void setArtikelZalogaOdprtaNarocila(boolean b) { mArtikelZalogaOdprtaNarocila = b; }

    public String getIskanjeArtiklov_LogicalAND() { return mIskanjeArtiklov_LogicalAND; }
    public void setIskanjeArtiklov_LogicalAND(String s) { mIskanjeArtiklov_LogicalAND = s; }
}
