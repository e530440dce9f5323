/*
 * Names the cTranslate table and its Source and Translation column names.
 */
package si.Cynerio.IQube.Data;

public class TSOTranslation {

    public static final String TableName = "cTranslate";

    public static final String Source = "Source";
    public static final String Translation = "Translation";

}
