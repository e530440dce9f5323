/*
 * Wraps a list of sign-out records; the list is null until assigned.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class cNotif_SignOutArray {
    public ArrayList<cNotif_SignOutInfo> aSignOuts;
}
