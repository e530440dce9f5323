/*
 * Result wrapper with no error by default; Notifications stays null until filled.
 */
package si.Cynerio.IQube.Data;

import java.util.ArrayList;

public class cResNotif_Notifications {

    public ArrayList<cNotif_Notification> Notifications;
    public boolean HasErrors = false;
    public String ErrorMessage = "";

}
