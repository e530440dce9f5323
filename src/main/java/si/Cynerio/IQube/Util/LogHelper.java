/*
 * Appends timestamped log entries to one file per day in the app's internal files directory,
 * prunes files older than five days, and lists the remaining files. Each LogW call starts its own
 * AsyncTask on the shared thread pool, so writes can run in parallel and entries from concurrent
 * calls have no guaranteed order. The two date formats are shared by all tasks, and each use locks
 * the format instance. File names have the form IQLog plus a yyyy-MM-dd day plus .log, and
 * deletion and listing select files by that prefix and suffix.
 */
package si.Cynerio.IQube.Util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LogHelper {
    private final Context context;
    /**
     * SimpleDateFormat is not thread-safe and several writer tasks can run at once on the pool, so
     * every use of these shared instances synchronizes on the instance.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdfFile = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Entry delimiters; a written entry looks like " #%#<timestamp>#<tag>#<message>#<exception
     * message> /#%#" followed by a newline.
     */
    private static final String mLogBeggining=" #%#";
    private static final String mLogEnd = " /#%#";

    public LogHelper(Context ctx){
        context = ctx;
    }

    /**
     * The exception's message goes into both the message field and the exception field of the
     * entry. If ex is null, getMessage throws inside the try, the exception is caught and printed,
     * and nothing is written.
     */
    public void LogW(String TAG, Exception ex){
        try {
            new locBackWriter(TAG,ex.getMessage(),ex).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void LogW(String TAG, String log){
        try {
            new locBackWriter(TAG,log,null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The day in the file name comes from the current date, so entries written after midnight go
     * to a new file. Returns null if the file cannot be created, and the writer then skips the
     * entry.
     */
    private File locGetFilePath(){
        try {
            File dir = context.getFilesDir();
            Calendar now = Calendar.getInstance();
            Date date = now.getTime();
            String day;
            synchronized (sdfFile) {
                day = sdfFile.format(date);
            }
            File file = new File(dir, "IQLog" + day + ".log");
            if(!file.exists()){
                file.createNewFile();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    private class locBackWriter extends AsyncTask<Void,Void,Void>{

        private String mTag="";
        private String mMessage="";
        private Exception mE;
        public locBackWriter(String tag,String message,Exception ex ){
            mTag=tag;
            mMessage=message;
            mE=ex;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                File file = locGetFilePath();
                if(file == null){
                    return null;
                }

                // The FileWriter opens in append mode, so each entry adds to that day's file.
                BufferedWriter writer =new BufferedWriter(new FileWriter(file,true));
                // Entry format: start marker, timestamp#tag#message#exception message, end marker
                writer.append(mLogBeggining);
                String stamp;
                synchronized (sdf) {
                    stamp = sdf.format(Calendar.getInstance().getTime());
                }
                writer.append(stamp);
                writer.append("#");
                // A null tag, message or exception message leaves its field empty but keeps all
                // separators, so every entry has the same number of fields.
                if(mTag!=null)
                writer.append(mTag);
                writer.append("#");
                if(mMessage!=null)
                writer.append(mMessage);
                writer.append("#");
                if(mE!=null && mE.getMessage()!=null)
                    writer.append(mE.getMessage());
                writer.append(mLogEnd);
                writer.newLine();
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }
    }

    /**
     * Runs in the background and returns at once; deletions happen later.
     */
    public void clearOldLogs(){
        new locBackDelete().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class locBackDelete extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... params) {
            try {
                File[] fileAray = context.getFilesDir().listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return filename.startsWith("IQLog") && filename.endsWith(".log");
                    }
                });
                if(fileAray.length>0){
                    // Worked example: at 15:00 on day D, expDate is D-5 at 15:00. The file for D-5
                    // parses as D-5 at 00:00, is before that, and is deleted; the file for D-4 is
                    // kept, so today's file and the four previous days' files survive.
                    Calendar expiration = Calendar.getInstance();
                    expiration.add(Calendar.DAY_OF_MONTH,-5);
                    Date expDate = expiration.getTime();

                    for (File locFile : fileAray) {
                        boolean deleteFile= false;
                        try {
                            // Strips the prefix and suffix to leave the yyyy-MM-dd part for
                            // parsing.
                            String date = locFile.getName().replace("IQLog","").replace(".log","");
                            Date fileDate;
                            synchronized (sdfFile) {
                                fileDate = sdfFile.parse(date);
                            }
                            deleteFile =fileDate.before(expDate);

                        } catch (ParseException e) {

                            if(locFile.lastModified()<expDate.getTime()){
                                deleteFile = true;
                            }

                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        if(deleteFile){

                            try {
                                locFile.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns absolute paths of every matching file in the order listFiles gives them; the list is
     * empty when there are none or when listing returns null.
     */
    public ArrayList<String> getLogFiles(){
        ArrayList<String> lst = new ArrayList<>();

            File[] fileAray = context.getFilesDir().listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.startsWith("IQLog") && filename.endsWith(".log");
                }
            });
        if(fileAray!=null) {
            for (File locFile : fileAray) {
                try {
                    lst.add(locFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }

        return lst;
    }

    /**
     * Returns the matching File objects themselves, not URIs, in listing order; the list is empty
     * when there are none or listing returns null.
     */
    public ArrayList<File> getLogFilesUris() {
        ArrayList<File> lst = new ArrayList<>();

        File[] fileAray = context.getFilesDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith("IQLog") && filename.endsWith(".log");
            }
        });
        if(fileAray!=null) {
            for (File locFile : fileAray) {
                try {
                    lst.add(locFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }

        return lst;
    }
}
