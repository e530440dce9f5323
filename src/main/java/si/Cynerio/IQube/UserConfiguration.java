/*
 * Holds the logged-in user's account and feature settings in memory, loading them from encrypted
 * shared preferences when constructed. Getters and setters act only on the in-memory copy, and
 * nothing reaches storage until WriteSettings writes every field back at once under the same keys.
 * The supported-reports list is stored as a JSON string and held in memory as an object. A
 * separate plain preferences file is exposed for program-wide settings.
 */
package si.Cynerio.IQube;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;

import si.Cynerio.IQube.Data.cResSupportedReports;
import si.Cynerio.IQube.Util.Utils;

public class UserConfiguration {

    /**
     * Name of the encrypted user store. The s_ key constants below are its keys and must stay
     * unchanged for ReadSettings to find values written earlier.
     */
    private static final String SETTINGS_NAME = "sp_userinfo";
    /**
     * A separate store, returned by getProgramSettings without the encrypting wrapper;
     * ReadSettings and WriteSettings never touch it.
     */
    private static final String PROGRAM_SETTINGS_NAME = "sp_program_settings";
    private static final String SETTINGS_UserName = "s_UserName";
    private static final String SETTINGS_Password = "s_Password";
    private static final String SETTINGS_DisplayName = "s_DisplayName";
    private static final String SETTINGS_WebServiceRootPath = "s_WebServiceRootPath";
    private static final String SETTINGS_PodjetjeKoda = "s_PodjetjeKoda";
    private static final String SETTINGS_DateCredentialsValid = "s_DateCredentialsValid";
    private static final String SETTINGS_CurrentProtocolVersion = "s_CurrentProtocolVersion";
    private static final String SETTINGS_PodjetjeID = "s_PodjetjeID";
    private static final String SETTINGS_SeUporabljaModulNarocil = "s_SeUporabljaModulNarocil";
    private static final String SETTINGS_SeUporabljaProstiPP = "s_SeUporabljaProstiPP";
    private static final String SETTINGS_ZaposlenecID = "s_ZaposlenecID";
    private static final String SETTINGS_ThemeID = "s_ThemeID";
    private static final String SETTINGS_DeviceUUID = "s_DeviceUUID";
    private static final String SETTINGS_SeUporabljaAnkete = "s_SeUporabljaAnkete";
    private static final String SETTINGS_SeUporabljaPlanObiskov = "s_SeUporabljaPlanObiskov";
    private static final String SETTINGS_SupportedReports = "s_SupportedReports";

    /**
     * Non-null after construction, because ReadSettings falls back to an empty, error-free list;
     * only setReports can make it null.
     */
    private cResSupportedReports mReports;

    /**
     * Each field below is replaced in the constructor by ReadSettings; for missing keys, strings
     * become empty, numbers 0 and flags false.
     */
    private String mUserDisplayName = "";
    private String mUserName= "";
    private String mPassword= "";
    private String mWebServiceRootPath= "";
    private String mPodjetjeKoda= "";
    private String mPodjetjeID= "";
    private String mThemeID = "";
    private boolean mSeUporabljaModulNarocil = false;
    private boolean mSeUporabljaProstiPP = false;
    private boolean mSeUporabljaAnkete = false;
    private boolean mSeUporabljaPlanObiskov = false;
    private Date mDateCredentialsValid = new Date();
    private int mCurrentProtocolVersion = 0;
    private int mZaposlenecID = 0;
    private String mDeviceUUID = "";

    private final Context context;

    public UserConfiguration(Context context)
    {
        this.context = context;

        // Loading happens only here, so an instance reflects storage as it was at construction and
        // does not see values written later through another instance.
        ReadSettings();
    }

    //region program settings
    public SharedPreferences getProgramSettings(){
        return context.getSharedPreferences(PROGRAM_SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    //endregion

    //region user settings

    private void ReadSettings(){
        SharedPreferences sSharedPreferences =  context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        EncryptSharedPreferences sharedPreferences = new EncryptSharedPreferences(context,sSharedPreferences);

        mUserName = sharedPreferences.getString(SETTINGS_UserName,"");
        mPassword = sharedPreferences.getString(SETTINGS_Password,"");
        mUserDisplayName = sharedPreferences.getString(SETTINGS_DisplayName,"");
        mWebServiceRootPath = sharedPreferences.getString(SETTINGS_WebServiceRootPath, "");
        mPodjetjeKoda = sharedPreferences.getString(SETTINGS_PodjetjeKoda, "");
        // The date is stored as text and converted with Utils.StringToDateTime, the counterpart of
        // the Utils.DateTimeToString call in WriteSettings.
        mDateCredentialsValid = Utils.StringToDateTime(sharedPreferences.getString(SETTINGS_DateCredentialsValid,""));
        mCurrentProtocolVersion = sharedPreferences.getInt(SETTINGS_CurrentProtocolVersion, 0);
        mPodjetjeID = sharedPreferences.getString(SETTINGS_PodjetjeID, "");
        mZaposlenecID = sharedPreferences.getInt(SETTINGS_ZaposlenecID, 0);
        mSeUporabljaModulNarocil = sharedPreferences.getBoolean(SETTINGS_SeUporabljaModulNarocil, false);
        mSeUporabljaProstiPP = sharedPreferences.getBoolean(SETTINGS_SeUporabljaProstiPP, false);
        mThemeID = sharedPreferences.getString(SETTINGS_ThemeID, "");
        mDeviceUUID = sharedPreferences.getString(SETTINGS_DeviceUUID, "");
        mSeUporabljaAnkete = sharedPreferences.getBoolean(SETTINGS_SeUporabljaAnkete, false);
        mSeUporabljaPlanObiskov = sharedPreferences.getBoolean(SETTINGS_SeUporabljaPlanObiskov, false);

        // An empty string means no list was saved, and a string that fails to parse is silently
        // ignored; both cases end in the default list below.
        String ser = sharedPreferences.getString(SETTINGS_SupportedReports, "");
        mReports = null;
        try
        {
            if (!ser.equalsIgnoreCase(""))
                mReports =  cResSupportedReports.createFromJsonString(ser);
        }
        catch (Exception e)
        {
        }
        if (mReports==null)
        {
            mReports = new cResSupportedReports();
            // The fallback has HasErrors false and an empty, non-null Reports list, so callers can
            // iterate Reports without a null check.
            mReports.HasErrors = false;
            mReports.Reports = new ArrayList<>();
        }
    }

    /**
     * Puts every field in one editor and commits once, so any setter changes are saved together
     * with all other current values.
     */
    public void WriteSettings(){
        SharedPreferences sSharedPreferences =  context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        EncryptSharedPreferences sharedPreferences = new EncryptSharedPreferences(context,sSharedPreferences);

        EncryptSharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(SETTINGS_DisplayName, mUserDisplayName);
        editor.putString(SETTINGS_Password, mPassword);
        editor.putString(SETTINGS_UserName, mUserName);
        editor.putString(SETTINGS_WebServiceRootPath, mWebServiceRootPath);
        editor.putString(SETTINGS_PodjetjeKoda, mPodjetjeKoda);
        editor.putString(SETTINGS_DateCredentialsValid, Utils.DateTimeToString(mDateCredentialsValid));
        editor.putInt(SETTINGS_CurrentProtocolVersion, mCurrentProtocolVersion);
        editor.putString(SETTINGS_PodjetjeID, mPodjetjeID);
        editor.putInt(SETTINGS_ZaposlenecID, mZaposlenecID);
        editor.putString(SETTINGS_DeviceUUID, mDeviceUUID);
        editor.putBoolean(SETTINGS_SeUporabljaModulNarocil, mSeUporabljaModulNarocil);
        editor.putBoolean(SETTINGS_SeUporabljaProstiPP, mSeUporabljaProstiPP);
        editor.putString(SETTINGS_ThemeID, mThemeID);
        editor.putBoolean(SETTINGS_SeUporabljaAnkete, mSeUporabljaAnkete);
        editor.putBoolean(SETTINGS_SeUporabljaPlanObiskov, mSeUporabljaPlanObiskov);

        // When mReports is null, the stored JSON is left as it was, so the next ReadSettings
        // brings back the earlier list.
        if (mReports != null)
        {
            String ser = cResSupportedReports.getJsonString(mReports);
            editor.putString(SETTINGS_SupportedReports, ser);
        }

        editor.commit();
    }

    /**
     * Returns the held object itself; changes made to it are persisted only by a later
     * WriteSettings.
     */
    public cResSupportedReports getReports(){
        return mReports;
    }
    public void setReports(cResSupportedReports rep)
    {
        mReports = rep;
    }


    /**
     * The value is only stored and returned here; nothing in this class creates it.
     */
    public String getDeviceUUID()
    {
        return mDeviceUUID;
    }
    public void setDeviceUUID(String deviceUUID)
    {
        mDeviceUUID = deviceUUID;
    }

    public boolean getSeUporabljaProstiPP()
    {
        return mSeUporabljaProstiPP;
    }
    public void setSeUporabljaProstiPP(boolean seUporabljaProstiPP)
    {
        mSeUporabljaProstiPP = seUporabljaProstiPP;
    }

    public boolean getSeUporabljaAnkete()
    {
        return mSeUporabljaAnkete;
    }
    public void setSeUporabljaAnkete(boolean seUporabljaAnkete)
    {
        mSeUporabljaAnkete = seUporabljaAnkete;
    }

    public boolean getSeUporabljaPlanObiskov()
    {
        return mSeUporabljaPlanObiskov;
    }
    public void setSeUporabljaPlanObiskov(boolean seUporabljaPlanObiskov)
    {
        mSeUporabljaPlanObiskov = seUporabljaPlanObiskov;
    }


    /**
     * The getter's name differs in case from setSeUporabljaModulNarocil, but both act on the same
     * field; SyncService requires it to be true before syncing.
     */
    public boolean getSeUporabljamodulNarocil()
    {
        return mSeUporabljaModulNarocil;
    }
    public void setSeUporabljaModulNarocil(boolean seUporabljaModulNarocil)
    {
        mSeUporabljaModulNarocil = seUporabljaModulNarocil;
    }



    public int getZaposlenecID()
    {
        return mZaposlenecID;
    }
    public void setZaposlenecID(int zaposlenecID)
    {
        mZaposlenecID = zaposlenecID;
    }


    public int getCurrentProtocolVersion()
    {
        return mCurrentProtocolVersion;
    }
    public void setCurrentProtoclVersion(int currentProtocolVersion)
    {
        mCurrentProtocolVersion = currentProtocolVersion;
    }


    public Date getDateCredentialsValid()
    {
        return mDateCredentialsValid;
    }
    /**
     * Kept as given; WriteSettings converts it to text with Utils.DateTimeToString.
     */
    public void setDateCredentialsValid(Date dateCredentialsValid)
    {
        mDateCredentialsValid = dateCredentialsValid;
    }

    public String getPodjetjeKoda()
    {
        return  mPodjetjeKoda;
    }
    public void setPodjetjeKoda(String podjetjeKoda)
    {
        mPodjetjeKoda = podjetjeKoda;
    }



    /**
     * SyncService treats an empty value here, like an empty user name, as not set up and does not
     * sync.
     */
    public String getPodjetjeID()
    {
        return  mPodjetjeID;
    }
    public void setPodjetjeID(String podjetjeID)
    {
        mPodjetjeID = podjetjeID;
    }



    public String getThemeID()
    {
        return  mThemeID;
    }
    public void setThemeID(String themeID)
    {
        mThemeID = themeID;
    }



    public String getPassword(){
        return mPassword;
    }
    public void setPassword(String Password)
    {
        mPassword = Password;
    }

    public String getUserName(){
        return mUserName;
    }
    public void setUserName(String UserName)
    {
        mUserName = UserName;
    }

    public String getWebServiceRootPath()
    {
        return  mWebServiceRootPath;
    }
    public void setWebServiceRootPath(String UserWebServicePath)
    {
        mWebServiceRootPath = UserWebServicePath;
    }

    public String getDisplayName(){
        return mUserDisplayName;
    }
    /**
     * setDispalyName sets the value returned by getDisplayName and saved under s_DisplayName.
     */
    public void setDispalyName(String UserDisplayName)
    {
        mUserDisplayName = UserDisplayName;
    }
    //endregion
}
