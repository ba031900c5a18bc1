package app.locale;

import android.os.LocaleList;

import java.util.StringJoiner;

public abstract class LocaleHelper {

    /**
     * Argument order matters: a null locales throws, while a null current just yields false.
     */
    public static boolean isSameLocaleList(Object current, LocaleList locales) {
        return locales.equals(current);
    }

    /**
     * Renders as " conversion category (one of: a, b)" once elements are added.
     */
    public static StringJoiner createCategoryJoiner() {
        return new StringJoiner(", ", " conversion category (one of: ", ")");
    }

}
