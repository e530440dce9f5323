/*
 * Builds an in-memory text log with an indentation level and millisecond timestamps, returned as
 * one string by getContent. The increase and decrease methods shift the indent by numberOfSpaces,
 * and appendLine and appendWithTimeStamp prefix each line with it. The buffer is created lazily,
 * and resetSB clears it.
 */
package si.Cynerio.IQube.Util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class LogWriterrHelper {

    private StringBuilder sb;
    public int numberOfSpaces =4;
    private String mCurrentZamik ="";
    private int mCurrentNumberOfSpaces = 0;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Adds the current numberOfSpaces; changing that field between calls means a decrease no
     * longer undoes the matching increase.
     */
    public void increaseZamik(){
        mCurrentNumberOfSpaces+= numberOfSpaces;
        mCurrentZamik = StringUtils.repeat(" ",mCurrentNumberOfSpaces);
    }


    public void decreaseZamik(){
        mCurrentNumberOfSpaces-= numberOfSpaces;
        // Clamped so that extra decreases cannot drive the indent below zero.
        if(mCurrentNumberOfSpaces<0){
            mCurrentNumberOfSpaces=0;
        }
        mCurrentZamik = StringUtils.repeat(" ",mCurrentNumberOfSpaces);
    }

    public void appendLine(String message){
        if(sb==null){
            sb = new StringBuilder();
        }
        sb.append(mCurrentZamik);
        sb.append(message);
        sb.append("\n");
    }

    public void appendWithTimeStamp(String message){
        if(sb==null){
            sb = new StringBuilder();
        }
        if(message==null){
            message="";
        }
        // StringUtils.split drops empty tokens, so blank lines disappear, and a null or empty
        // message adds nothing.
        String[] lines =  StringUtils.split(message,"\n");

        for (int i = 0; i<lines.length;i++){

            sb.append(sdf.format(new Date()));
            sb.append(" ");

            sb.append(mCurrentZamik);
            sb.append(lines[i]);
            sb.append("\n");
        }


    }

    /**
     * Writes the message and the full stack trace as timestamped, indented lines.
     */
    public void appendException(Throwable e){
        appendWithTimeStamp("Napaka:");
        appendWithTimeStamp(e.getMessage());
        appendWithTimeStamp("Stack trace:");
        appendWithTimeStamp(Log.getStackTraceString(e));
    }

    /**
     * Not indented and has no timestamp: 100 asterisks on one line.
     */
    public void appendDivider(){
        if(sb==null){
            sb = new StringBuilder();
        }
        sb.append(StringUtils.repeat("*",100));
        sb.append("\n");
    }

    public String getContent(){
        if(sb==null)
        {
            return "";
        }
        return sb.toString();

    }

    public void resetSB(){
        sb= new StringBuilder();
    }
}
