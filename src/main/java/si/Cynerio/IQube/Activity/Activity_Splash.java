/*
 * Splash screen that applies the stored theme and shows a logo from a file path when that file
 * exists. It then starts asyncPickAgentNastavitve on the shared object. After
 * Config.SPLASHSCREEN_TIME it opens the tablet or the phone main activity and finishes, so the
 * splash is not left on the back stack.
 */
package si.Cynerio.IQube.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class Activity_Splash extends Activity {

    private boolean mIsTablet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ApplicationSingletonClass asc  = ((CynerioApplication) getApplicationContext()).getSingletonClass();

        setTheme(asc.getThemeID());

        setContentView(R.layout.activity_activity__splash);

        if (getActionBar() != null) {
            getActionBar().hide();
        }

        // Set companyLogo image from shared data
        if (asc.fileExists(asc.GetImagePathForSplashScreen())) {
            final ImageView companyLogo = (ImageView) this.findViewById(R.id.img_splashscreenlogo);
            if (companyLogo != null) {
                // decodeFile returns null for a file it cannot decode, and setImageBitmap(null)
                // then leaves the view empty.
                final Bitmap myBitmap_2 = BitmapFactory.decodeFile(asc.GetImagePathForSplashScreen());
                companyLogo.setImageBitmap(myBitmap_2);
            }
        }

        // A failure here is printed and ignored, so the delayed switch to the main screen is still
        // scheduled.
        try {
            asc.asyncPickAgentNastavitve();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mIsTablet = asc.getIsTablet();

        // Inside the anonymous Runnable, this refers to the Runnable, so the activity is kept in a
        // local to serve as the Intent's context. The no-argument Handler binds to the main
        // thread's looper, so run executes on the UI thread.
        Activity_Splash sPlashScreen = this;
        // After 1.5 s open the main page for the device type
        new Handler().postDelayed(new Runnable() {

            public void run() {

                if (mIsTablet) {
                    Intent intent = new Intent();
                    intent.setClass(sPlashScreen, Activity_IQube_Main_tablet.class);
                    /* And finish this Activity. */
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(sPlashScreen, Activity_IQube_Main.class);
                    /* And finish this Activity. */
                    startActivity(intent);
                    finish();
                }
			}
        }, Config.SPLASHSCREEN_TIME);

    }

}
