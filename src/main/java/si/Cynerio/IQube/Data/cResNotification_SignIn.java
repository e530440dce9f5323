/*
 * Sign-in result carrying only an error flag, false by default, and a message.
 */
package si.Cynerio.IQube.Data;

public class cResNotification_SignIn {

    public boolean HasErrors = false;
    public String ErrorMessage = "";

}
