/*
 * Unit tests of Utils run under Robolectric: the minimum-price rules, the least-squares trend
 * line, the Luhn check of generated device ids, resizing a rotated photo, and date round trips,
 * rounding and URL encoding.
 */
package si.Cynerio.IQube.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_AgentNastavitve;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Cenik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_RabatRang;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UtilsTest {

    @Test
    public void minimalnaCena() {
        dbcWSIQ_Cenik cenik = new dbcWSIQ_Cenik();
        cenik.Cena = 12.50;
        cenik.MaxRabat = 10;
        ArrayList<dbcWSIQ_RabatRang> rangi = new ArrayList<>();
        dbcWSIQ_RabatRang rang = new dbcWSIQ_RabatRang();
        rang.RabatRangID = "B";
        rang.MaksimalenRabat = 20;
        rangi.add(rang);
        dbcWSIQ_AgentNastavitve nast = new dbcWSIQ_AgentNastavitve();

        // With a fresh settings object, minimum-price checking is off and the minimum is 0.
        assertEquals(0, Utils.getMinimalnaCena(cenik, "B", nast, rangi, 2), 0);
        nast.SePreverjaMinimalnaCena = true;
        // The price's own maximum discount applies: 12.50 × (1 − 0.10) = 11.25.
        assertEquals(11.25, Utils.getMinimalnaCena(cenik, "B", nast, rangi, 2), 1e-9);
        nast.SePreverjaMinimalnaCenaPoRangRabat = true;
        // The rank rule uses the rank's 20 %: 12.50 × 0.80 = 10.00. The lower-case "b" still finds
        // rank "B".
        assertEquals(10.00, Utils.getMinimalnaCena(cenik, "b", nast, rangi, 2), 1e-9);
        // Rank "C" is not in the list, so the price's own 10 % applies again.
        assertEquals(11.25, Utils.getMinimalnaCena(cenik, "C", nast, rangi, 2), 1e-9);
        cenik.Cena = 9.999;
        // 9.999 × 0.80 = 7.9992, rounded to two places gives 8.0.
        assertEquals(8.0, Utils.getMinimalnaCena(cenik, "B", nast, rangi, 2), 1e-9);
    }

    @Test
    public void trendLine() {
        // Least squares on these points: mean x 1.5, mean y 3, Sxy 7, Sxx 5, so the slope is 1.4
        // and the intercept is 3 − 1.4 × 1.5 = 0.9.
        double[][] t = Utils.getTrendLine(new double[][]{{0, 1}, {1, 3}, {2, 2}, {3, 6}});
        assertEquals(4, t.length);
        for (int i = 0; i < 4; i++) {
            assertEquals(i, t[i][0], 0);
            assertEquals(0.9 + 1.4 * i, t[i][1], 1e-9);
        }
        // A single point has no slope, and the line keeps its y value of 5.
        assertEquals(5.0, Utils.getTrendLine(new double[][]{{2, 5}})[0][1], 0);
    }

    @Test
    public void deviceIdLuhn() {
        // The ids are generated, so 50 runs are checked; each must have 15 digits with no leading
        // zero.
        for (int k = 0; k < 50; k++) {
            String id = Utils.GenerateDeviceID_Luhn();
            assertTrue(id, id.matches("[1-9][0-9]{14}"));
            int sum = 0;
            for (int i = 0; i < 15; i++) {
                // Luhn check: counting from the right, every second digit is doubled and 9 is
                // taken off if it exceeds 9. The sum must end in 0.
                int d = id.charAt(14 - i) - '0';
                if (i % 2 == 1) {
                    d *= 2;
                    if (d > 9) d -= 9;
                }
                sum += d;
            }
            assertEquals(id, 0, sum % 10);
        }
    }

    @Test
    public void turnedPhotoFitsTheMaximumSize() throws Exception {
        File src = File.createTempFile("photo", ".jpg"), dest = File.createTempFile("sent", ".jpg");
        try (FileOutputStream out = new FileOutputStream(src)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(src.getPath());
        // The orientation tag turns the 400×200 picture into a 200×400 one.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Utils.resizeImageFromFileToFile(src.getPath(), dest.getPath(), 200, 100, "IMG-1", "1.0", 0, 0);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dest.getPath(), o);
        // Fitting 200×400 into 200×100 scales by 100 / 400 = 0.25, which gives 50×100.
        assertEquals(50, o.outWidth);
        assertEquals(100, o.outHeight);
    }

    @Test
    public void datesAndRounding() {
        Date d = new Date(1700000000000L);
        // Each string form must round-trip to the same Date; the date-only form gives the day
        // without its time.
        assertEquals(d, Utils.db_StringToDateTime(Utils.db_DateTimeToString(d)));
        assertEquals(Utils.getJustDate(d), Utils.db_StringToDateTime(Utils.db_DateToString(d)));
        // A "T" between date and time must parse like a space.
        assertEquals(Utils.db_StringToDateTime(Utils.db_DateTimeToString(d)), Utils.db_StringToDateTime(Utils.db_DateTimeToString(d).replace(' ', 'T')));
        assertNull(Utils.db_StringToDateTime(Utils.db_DateTimeToString(null)));
        assertEquals(Utils.getJustDate(d), Utils.StringToDate(Utils.DateToString(d)));
        assertEquals(d, Utils.StringToDateTime(Utils.DateTimeToString(d)));
        // An empty string parses to APPDEFAULTDATE, and a null date round-trips to a value
        // getIsDateNull accepts.
        assertEquals(Utils.APPDEFAULTDATE, Utils.StringToDateTime(""));
        assertTrue(Utils.getIsDateNull(Utils.StringToDate(Utils.DateToString(null))));
        assertEquals(2.35, Utils.round(2.345, 2), 0);
        // 1.005 has no exact double form and lies just below it, yet round must still give 1.01.
        assertEquals(1.01, Utils.round(1.005, 2), 0);
        // The space becomes "+", and "&" and "č" become percent-escaped UTF-8 bytes.
        assertEquals("a+b%26%C4%8D", Utils.UrlEncode("a b&\u010d"));
    }
}
