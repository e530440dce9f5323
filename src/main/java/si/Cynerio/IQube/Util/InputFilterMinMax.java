package si.Cynerio.IQube.Util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a text field hold only a number from min to max with at most the given decimals (none
 * means whole numbers only). A decimal comma counts as a point; an empty field is allowed, and
 * so is a partly typed number below min that more digits can still bring into the range.
 */
public class InputFilterMinMax implements InputFilter {

    private final double mMin;
    private final double mMax;
    private final int mDecimals;

    public InputFilterMinMax(String min, String max, int decimals) {
        mMin = Double.parseDouble(min);
        mMax = Double.parseDouble(max);
        mDecimals = decimals;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the whole text the field would hold after the edit: the kept start, the typed
        // part and the kept end.
        String result = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length())).replace(',', '.');
        if (result.isEmpty()) return null;
        int dot = result.indexOf('.');
        // A point is refused when no decimals are allowed or when more than mDecimals digits
        // follow it.
        if (dot >= 0 && (mDecimals == 0 || result.length() - dot - 1 > mDecimals)) return "";
        try {
            double v = Double.parseDouble(result);
            if (v >= mMin && v <= mMax) return null;
            // For example, with min 10 and max 500, "3" is kept because "30" to "39" are still
            // reachable.
            if (v < mMin && canReachRange(result, v)) return null;
        } catch (NumberFormatException e) {
        }
        // Returning "" drops the typed text, while null keeps the edit as typed.
        return "";
    }

    private boolean canReachRange(String s, double v) {
        // A negative number only moves further from min as digits are added, so it is refused.
        if (v < 0 || s.startsWith("-")) return false;
        int dot = s.indexOf('.');
        if (dot >= 0) {
            int used = s.length() - dot - 1;
            // For example, with min 0.15 and 2 decimals, "0.1" is kept because "0.19" is still
            // reachable (0.1 + 0.1 > 0.15).
            return used < mDecimals && v + Math.pow(10, -used) > mMin && v <= mMax;
        }
        // Each added digit multiplies v by ten and adds at most scale - 1. For v 3 and min 10,
        // scale 10 gives 30 to 39.
        for (double scale = 10; v * scale <= mMax; scale *= 10) {
            if (v * scale + scale - 1 >= mMin) return true;
        }
        return false;
    }
}
