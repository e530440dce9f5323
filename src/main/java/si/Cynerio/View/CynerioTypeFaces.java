package si.Cynerio.View;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces of the CynerioFont attribute: 1 normal, 2 bold, 3 italic, 4 bold italic.
 */
final class CynerioTypeFaces {

    /**
     * Index 1 to 4 becomes style 0 to 3: NORMAL, BOLD, ITALIC, BOLD_ITALIC.
     */
    static Typeface get(Context context, int iFontIndex) {
        return Typeface.defaultFromStyle(iFontIndex - 1);
    }
}
