package si.Cynerio.IQube.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_AgentNastavitve;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Cenik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_RabatRang;
import si.Cynerio.IQube.SSL.CynerioHostNameVerifier;

/**
 * The app's HTTP client and its shared helpers: URL encoding, dates in the database's and the
 * screens' formats, rounding, the minimum price, the trend line, ids and image files.
 */
public class Utils {

    /** The date the server and the app use for "no date". */
    public static final Date APPDEFAULTDATE = new GregorianCalendar(1900, Calendar.JANUARY, 1).getTime();

    /**
     * The DB_ patterns are for database and server text, and the APP_ patterns are for text on
     * screen.
     */
    private static final String DB_DATETIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DB_DATE = "yyyy-MM-dd";
    private static final String APP_DATETIME = "dd.MM.yyyy HH:mm:ss";
    private static final String APP_DATE = "dd.MM.yyyy";

    //region HTTP
    public static String UrlEncode(String s) {
        if (s == null) return "";
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            // If encoding fails, the text is returned unchanged.
            return s;
        }
    }

    /** Opens the connection; https goes through the app's SSL context and host-name verifier. */
    private static HttpURLConnection locOpen(String url, ApplicationSingletonClass asc) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        if (con instanceof HttpsURLConnection) {
            try {
                ((HttpsURLConnection) con).setSSLSocketFactory(asc.mWebHelper.createSslContext(true).getSocketFactory());
            } catch (Exception e) {
                // A failure to build the SSL context surfaces as an IOException, the one type
                // callers handle.
                throw new IOException(e);
            }
            ((HttpsURLConnection) con).setHostnameVerifier(CynerioHostNameVerifier.INSTANCE);
        }
        // The limits are 30 s to connect and 300000 ms (five minutes) to read.
        con.setConnectTimeout(30000);
        con.setReadTimeout(300000);
        return con;
    }

    /** The body of a 200 answer, or null for any other status. */
    private static byte[] locRead(HttpURLConnection con) throws IOException {
        try {
            // For any status other than 200, the body is not read and null is returned.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream in = con.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                return out.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            // The connection is disconnected in every case, including non-200 answers and read
            // failures.
            con.disconnect();
        }
    }

    public static byte[] ExecuteHTTP_WebGet(String url, ApplicationSingletonClass asc) throws IOException {
        return locRead(locOpen(url, asc));
    }

    /** Posts the JSON body; returns the answer as text, "" when the status is not 200. */
    public static String ExecuteHTTP_WebPostJson(String url, String json, ApplicationSingletonClass asc) throws IOException {
        HttpURLConnection con = locOpen(url, asc);
        con.setRequestMethod("POST");
        // A null json sends an empty body.
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = con.getOutputStream();
        try {
            out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        // The body is fully written and closed before the status is read.
        byte[] res = locRead(con);
        return res == null ? "" : new String(res, StandardCharsets.UTF_8);
    }

    /** Downloads into pFilePath and returns its file Uri, or null when the status is not 200. */
    public static Uri ExecuteHTTP_WebGet_File(String url, ApplicationSingletonClass asc, String pFilePath) throws IOException {
        byte[] res = ExecuteHTTP_WebGet(url, asc);
        if (res == null) return null;
        // If the file cannot be saved, null is returned, the same as for a non-200 answer.
        if (!ApplicationSingletonClass.SaveImageToFilePath(res, pFilePath)) return null;
        return Uri.fromFile(new File(pFilePath));
    }

    public static Bitmap ExecuteHTTP_WebGet_Bitmap(String url, ApplicationSingletonClass asc) throws IOException {
        byte[] res = ExecuteHTTP_WebGet(url, asc);
        if (res == null) return null;
        // This returns null when the bytes do not decode as a picture.
        return BitmapFactory.decodeByteArray(res, 0, res.length);
    }

    /**
     * Sends one picture as JSON: the credentials, the image id (its file name) and the picture in
     * Base64. Returns the parsed answer, or null when nothing came back.
     */
    public static DSOResult_Update ExecuteHTTP_UploadImage(String url, ApplicationSingletonClass asc, File pFile, String pImageID) throws IOException {
        // The whole file is held in memory, and then again as Base64 text.
        byte[] data = new byte[(int) pFile.length()];
        InputStream in = new FileInputStream(pFile);
        try {
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) off += n;
        } finally {
            in.close();
        }
        // LinkedHashMap writes the keys into the JSON in this order.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("UserName", asc.webService.UserName);
        body.put("Password", asc.webService.Password);
        body.put("strJezik", asc.webService.strJezik);
        body.put("ImageID", pImageID);
        body.put("Image", Base64.encodeToString(data, Base64.NO_WRAP));
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String res = ExecuteHTTP_WebPostJson(url, mapper.writeValueAsString(body), asc);
        // A non-200 answer arrives here as "" and gives null.
        if (res == null || res.equals("")) return null;
        return mapper.readValue(res, DSOResult_Update.class);
    }
    //endregion

    //region dates
    private static String locFormat(Date d, String pattern) {
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        return d == null ? null : new SimpleDateFormat(pattern).format(d);
    }

    private static Date locParse(String s, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(s);
        } catch (Exception e) {
            return null;
        }
    }

    /** Database text for a date and time; null stays null. */
    public static String db_DateTimeToString(Date d) {
        return locFormat(d, DB_DATETIME);
    }

    /** Database text for a day; null stays null. */
    public static String db_DateToString(Date d) {
        return locFormat(d, DB_DATE);
    }

    /**
     * Reads what db_DateTimeToString and db_DateToString write, and the server's
     * "yyyy-MM-ddTHH:mm:ss". Null or unreadable text gives null.
     */
    public static Date db_StringToDateTime(String s) {
        if (s == null) return null;
        // The server's 'T' separator becomes a space so that DB_DATETIME can read it.
        s = s.trim().replace('T', ' ');
        // SimpleDateFormat.parse reads only the start of the text. Text over 10 characters is
        // tried as date and time first, and the day-only pattern then still reads its first 10
        // characters.
        Date d = s.length() > 10 ? locParse(s, DB_DATETIME) : null;
        return d != null ? d : locParse(s, DB_DATE);
    }

    /** A day in the screens' format (dd.MM.yyyy); null gives "". */
    public static String DateToString(Date d) {
        return d == null ? "" : locFormat(d, APP_DATE);
    }

    public static String DateTimeToString(Date d) {
        return d == null ? "" : locFormat(d, APP_DATETIME);
    }

    /** Reads DateToString's text; empty or unreadable text gives APPDEFAULTDATE. */
    public static Date StringToDate(String s) {
        Date d = s == null ? null : locParse(s.trim(), APP_DATE);
        // The result is never null; callers test for "no date" with getIsDateNull.
        return d != null ? d : APPDEFAULTDATE;
    }

    /** Reads DateTimeToString's text; empty or unreadable text gives APPDEFAULTDATE. */
    public static Date StringToDateTime(String s) {
        Date d = s == null ? null : locParse(s.trim(), APP_DATETIME);
        return d != null ? d : APPDEFAULTDATE;
    }

    /** The same day at 00:00:00.000. */
    public static Date getJustDate(Date d) {
        // This uses the device's default time zone.
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** True for null and for any date not after APPDEFAULTDATE. */
    public static boolean getIsDateNull(Date d) {
        // APPDEFAULTDATE itself also counts as no date.
        return d == null || !d.after(APPDEFAULTDATE);
    }
    //endregion

    //region numbers
    /** Half-up rounding to pDecimals places: 2.345 with 2 gives 2.35. */
    public static double round(double value, int pDecimals) {
        // NaN and infinity cannot become a BigDecimal, so they are returned as they are.
        if (Double.isNaN(value) || Double.isInfinite(value)) return value;
        // Double.toString makes 2.345 round from the text "2.345" rather than from its binary
        // value just below it, which would give 2.34.
        return new BigDecimal(Double.toString(value)).setScale(pDecimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The lowest unit price allowed for a price-list line: its price less the largest discount,
     * rounded to the order's price decimals. The largest discount is the line's MaxRabat, or, when
     * the agent's settings check by discount rank, the MaksimalenRabat of the partner's rank.
     * Without the minimum-price check in the agent's settings there is no minimum (0).
     */
    public static double getMinimalnaCena(dbcWSIQ_Cenik pCenik, String pRabatniRang, dbcWSIQ_AgentNastavitve pNastavitve,
                                          ArrayList<dbcWSIQ_RabatRang> pRabatRang, int pStDecimalk) {
        // Without a price-list line or settings, there is no minimum either.
        if (pCenik == null || pNastavitve == null || !pNastavitve.SePreverjaMinimalnaCena) return 0;
        double maxRabat = pCenik.MaxRabat;
        if (pNastavitve.SePreverjaMinimalnaCenaPoRangRabat && pRabatniRang != null && pRabatRang != null) {
            for (dbcWSIQ_RabatRang r : pRabatRang) {
                // The rank is matched ignoring case and the first match wins; with no match, the
                // line's MaxRabat stays.
                if (pRabatniRang.equalsIgnoreCase(r.RabatRangID)) {
                    maxRabat = r.MaksimalenRabat;
                    break;
                }
            }
        }
        // For example, Cena 9.99 with a 15% discount and 2 decimals: 9.99 * 0.85 = 8.4915, which
        // rounds to 8.49.
        return round(pCenik.Cena * (1 - maxRabat / 100), pStDecimalk);
    }

    /**
     * The least-squares line through the points {x, y}: one point {x, a + b*x} for each input x.
     */
    public static double[][] getTrendLine(double[][] pData) {
        int n = pData.length;
        double sx = 0, sy = 0, sxx = 0, sxy = 0;
        for (double[] p : pData) {
            sx += p[0];
            sy += p[1];
            sxx += p[0] * p[0];
            sxy += p[0] * p[1];
        }
        // den is 0 when there are no points or all x are equal. The slope is then 0 and the line
        // is flat at the mean y.
        double den = n * sxx - sx * sx;
        // For example, points (1,2), (2,4), (3,6) give n 3, sx 6, sy 12, sxx 14 and sxy 28, so den
        // 6, b 2 and a 0.
        double b = den == 0 ? 0 : (n * sxy - sx * sy) / den;
        // With no points, the result is an empty array.
        double a = n == 0 ? 0 : (sy - b * sx) / n;
        double[][] ret = new double[n][2];
        for (int i = 0; i < n; i++) {
            ret[i][0] = pData[i][0];
            ret[i][1] = a + b * pData[i][0];
        }
        return ret;
    }
    //endregion

    //region ids
    public static String getNewUUID() {
        return UUID.randomUUID().toString();
    }

    /** A random 15-digit id whose last digit is the Luhn check digit of the first 14. */
    public static String GenerateDeviceID_Luhn() {
        SecureRandom rnd = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // The first digit is 1 to 9, so the id never starts with 0 and always has 15 digits.
        sb.append(1 + rnd.nextInt(9));
        while (sb.length() < 14) sb.append(rnd.nextInt(10));
        int sum = 0;
        // From the rightmost of the 14 digits, every other digit is doubled, because the check
        // digit will stand to its right.
        for (int i = 0; i < 14; i++) {
            int d = sb.charAt(13 - i) - '0';
            if (i % 2 == 0) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        // The outer % 10 turns a check digit of 10 into 0 when the sum is a multiple of 10.
        return sb.append((10 - sum % 10) % 10).toString();
    }
    //endregion

    //region images
    /** The largest power of two that keeps the decoded picture at least pWidth x pHeight. */
    private static int locSampleSize(BitmapFactory.Options o, int pWidth, int pHeight) {
        int s = 1;
        while (o.outWidth / (s * 2) >= pWidth && o.outHeight / (s * 2) >= pHeight) s *= 2;
        return s;
    }

    /** Decodes the picture no smaller than pWidth x pHeight where it is larger than that. */
    public static Bitmap openImageToSize_Larger(String pPath, int pWidth, int pHeight) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the size and decodes no pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pPath, o);
        o.inSampleSize = locSampleSize(o, pWidth, pHeight);
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pPath, o);
    }

    /** Degrees as EXIF's rational degrees, minutes and seconds. */
    private static String locDms(double pDegrees) {
        double v = Math.abs(pDegrees);
        int d = (int) v;
        v = (v - d) * 60;
        int m = (int) v;
        // For example, 14.2575 degrees gives 14, 15.45 minutes and 27 s, written as
        // "14/1,15/1,27000/1000".
        return d + "/1," + m + "/1," + Math.round((v - m) * 60000) + "/1000";
    }

    /**
     * Writes the picture from pSource to pDest as a JPEG that fits pMaxWidth x pMaxHeight, turned
     * upright, with the image id, app version, time and location (when known) in its EXIF data.
     */
    public static void resizeImageFromFileToFile(String pSource, String pDest, int pMaxWidth, int pMaxHeight, String pImageID,
                                                 String pAppVersion, double pLatitude, double pLongitude) {
        try {
            int rotate = 0;
            // Orientation is read from the source first; decoding does not apply it, so the pixels
            // are turned here.
            switch (new ExifInterface(pSource).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: rotate = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: rotate = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: rotate = 270; break;
            }
            Bitmap bmp = openImageToSize_Larger(pSource, pMaxWidth, pMaxHeight);
            if (bmp == null) return;
            // For 90 and 270 degrees, width and height swap so that the limits apply to the
            // upright picture.
            int w = rotate % 180 == 0 ? bmp.getWidth() : bmp.getHeight();
            int h = rotate % 180 == 0 ? bmp.getHeight() : bmp.getWidth();
            // The scale is capped at 1, so a picture is never enlarged.
            float scale = Math.min(1f, Math.min((float) pMaxWidth / w, (float) pMaxHeight / h));
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            // Scaling comes before turning, so the scale found above applies to the unturned
            // bitmap.
            m.postRotate(rotate);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            OutputStream out = new FileOutputStream(pDest);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            // The EXIF fields are written into the finished JPEG file after it is saved.
            ExifInterface exif = new ExifInterface(pDest);
            exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, pImageID);
            exif.setAttribute(ExifInterface.TAG_SOFTWARE, pAppVersion);
            // EXIF dates use colons in the date part.
            exif.setAttribute(ExifInterface.TAG_DATETIME, new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date()));
            // Latitude and longitude both 0 are taken as no location. The sign is carried by the
            // N/S and E/W refs, not by locDms.
            if (pLatitude != 0 || pLongitude != 0) {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, locDms(pLatitude));
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, pLatitude >= 0 ? "N" : "S");
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, locDms(pLongitude));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, pLongitude >= 0 ? "E" : "W");
            }
            exif.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion
}
