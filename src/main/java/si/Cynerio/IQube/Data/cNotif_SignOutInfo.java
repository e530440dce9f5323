/*
 * Groups four strings per sign-out record, with no behaviour of its own.
 */
package si.Cynerio.IQube.Data;

public class cNotif_SignOutInfo {
    public String UserName;
    public String Password;
    public String Token;
    public String FullUrlPath;
}
