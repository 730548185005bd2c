package core.fonts.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces of the app's texts and links, taken from the system's fonts.
 */
public class FontHelper {

    public static Typeface getLinkTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getTextTypeface(Context context) {
        return Typeface.SANS_SERIF;
    }
}
