package si.Cynerio.IQube.LazyDownloadImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Util.Utils;

/**
 * Fills list rows' ImageViews with article pictures in the background: each picture is fetched
 * once from the web service into a cache file and then decoded from there. A recycled view shows
 * only the picture it was last asked for.
 */
public class ImageLoader {

    private static final int IMAGE_SIZE = 200;
    private final ApplicationSingletonClass asc;
    /**
     * Weak keys, so views that are gone drop out. The value is the url each view last asked for.
     */
    private final Map<ImageView, String> mViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * At most three pictures load at once; further requests wait.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context, ApplicationSingletonClass asc) {
        this.asc = asc;
    }

    /** The cache file of the picture at this url (it exists once the picture was fetched). */
    public File getFile(String url) {
        // Urls whose hash codes differ only in sign share a file: -5 and 5 both give "5.imgCache".
        return asc.getFileOnExternalLocation_Image(Math.abs(url.hashCode()) + ".imgCache");
    }

    public void DisplayImage(int imageID, final ImageView imageView) {
        final String url = asc.webService.getMatImageUrl(imageID);
        if (asc.containsImageCache(url)) {
            // Drops any pending load for this view so it cannot overwrite the cached picture.
            mViews.remove(imageView);
            imageView.setImageBitmap(asc.GetImageCache(url));
            return;
        }
        mViews.put(imageView, url);
        // A recycled view is blanked so it does not show its old picture while loading.
        imageView.setImageDrawable(null);
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bmp = locLoad(url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cached even if the view has moved on to another url.
                        if (bmp != null) asc.putImageCache(url, bmp);
                        if (url.equals(mViews.get(imageView))) {
                            mViews.remove(imageView);
                            imageView.setImageBitmap(bmp);
                        }
                    }
                });
            }
        });
    }

    private Bitmap locLoad(String url) {
        try {
            File f = getFile(url);
            // An existing cache file is used without the network. Offline with no file, or a
            // failed download, gives null.
            if (!f.exists() && (!asc.isOnline() || Utils.ExecuteHTTP_WebGet_File(url, asc, f.getAbsolutePath()) == null)) {
                return null;
            }
            return Utils.openImageToSize_Larger(f.getAbsolutePath(), IMAGE_SIZE, IMAGE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
