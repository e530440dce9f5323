/*
 * Converts between app files and content Uris whose first path segment names a root folder:
 * "external" for the external files folder and "files" for the internal one. getUriForFile turns a
 * file into such a Uri from its canonical path. locFileForUri does the reverse for openFile,
 * getType and query. query reports only the name and size. Writes through insert, delete and
 * update are refused.
 */
package si.Cynerio.IQube.Util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Hands the app's own files (internal files and the external files folder: photos, PDFs,
 * downloaded pictures) to other apps as content:// Uris under si.Cynerio.IQube.fileprovider,
 * read and write, for as long as the receiving app holds the Uri grant.
 */
public class LocalFileProvider extends ContentProvider {

    private static final String AUTHORITY = "si.Cynerio.IQube.fileprovider";
    private static final String ROOT_FILES = "files";
    private static final String ROOT_EXTERNAL = "external";

    /** The content Uri for a file in one of the two roots; null for a file outside them. */
    public Uri getUriForFile(Context context, File file) {
        String path = locCanonical(file);
        // Each pair holds a root's Uri name and that folder's canonical path. The first pair whose
        // path is a prefix of the file's path gives the Uri. getExternalFilesDir can return null
        // when external storage is not available, and that root is then skipped.
        String[][] roots = {
                {ROOT_EXTERNAL, locCanonical(context.getExternalFilesDir(null))},
                {ROOT_FILES, locCanonical(context.getFilesDir())}};
        for (String[] root : roots) {
            // The added "/" stops a sibling folder such as "files2" from matching "files", and it
            // means the root folder itself gets no Uri.
            if (root[1] != null && path.startsWith(root[1] + "/")) {
                return new Uri.Builder().scheme("content").authority(AUTHORITY)
                        .appendPath(root[0]).appendEncodedPath(Uri.encode(path.substring(root[1].length() + 1), "/")).build();
            }
        }
        return null;
    }

    private static String locCanonical(File f) {
        try {
            // The canonical path resolves links and "..", so the prefix test compares real
            // locations. If it fails, the absolute path is used; f is not null there, because null
            // already returned.
            return f == null ? null : f.getCanonicalPath();
        } catch (IOException e) {
            return f.getAbsolutePath();
        }
    }

    private File locFileForUri(Uri uri) throws FileNotFoundException {
        Context ctx = getContext();
        // A Uri with no path segments gets the root "", which matches neither name and ends in
        // FileNotFoundException.
        String root = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        File base = ROOT_EXTERNAL.equals(root) ? ctx.getExternalFilesDir(null) : ROOT_FILES.equals(root) ? ctx.getFilesDir() : null;
        if (base == null) throw new FileNotFoundException(uri.toString());
        // getPath is decoded, so escapes come back as the original characters. Example:
        // "/files/photos/a b.jpg" has root "files", and skipping 5 + 2 characters leaves "photos/a
        // b.jpg".
        return new File(base, uri.getPath().substring(root.length() + 2));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns "r", "w", "rw" and similar into open flags. A missing file opened for
        // reading fails with FileNotFoundException.
        return ParcelFileDescriptor.open(locFileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        // MimeTypeMap looks up lower-case extensions, so "PHOTO.JPG" gives image/jpeg. No dot or
        // an unknown extension falls back to application/octet-stream.
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    /** Name and size of the file, the columns other apps ask a file provider for. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File f;
        try {
            f = locFileForUri(uri);
        } catch (FileNotFoundException e) {
            // An unknown root gives no cursor rather than an exception.
            return null;
        }
        // The projection is not read; both columns are returned on every call.
        MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        c.addRow(new Object[]{f.getName(), f.length()});
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Other apps may read and write through openFile, but they cannot add, delete or change
        // rows.
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
