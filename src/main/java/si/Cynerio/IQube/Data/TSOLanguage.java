/*
 * Names the cLanguage table and its two column names as string constants.
 */
package si.Cynerio.IQube.Data;

public class TSOLanguage {
    public static final String TableName = "cLanguage";

    public static final String LanguageID = "LanguageID";
    public static final String LanguageName = "LanguageName";

}
