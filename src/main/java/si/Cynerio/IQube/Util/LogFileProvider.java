/*
 * Opens log files from the app's internal files folder for reading only, taking the file name from
 * the Uri's last path segment. Every other operation returns empty results or does nothing.
 */
package si.Cynerio.IQube.Util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the sync log files (IQLog*.log in the app's files folder) to the mail app that
 * Fragment_Settings_Advanced sends them with, as content://si.cynerio.iqube.gmailattach.provider/<name>.
 */
public class LogFileProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String name = uri.getLastPathSegment();
        // The name must start with "IQLog" and end in ".log", and it may contain no slash or
        // backslash, so no other file in the folder can be opened this way.
        if (name == null || !name.matches("IQLog[^/\\\\]*\\.log")) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), name), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "text/plain";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No cursor is given, so receivers learn nothing about the name or size through query.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
