package app.locale;

import android.os.LocaleList;

import java.util.StringJoiner;

public abstract class LocaleHelper {

    /**
     * Argument order matters: a null oLocales throws, while a null object just yields false.
     */
    public static boolean isSameLocaleList(Object object, LocaleList oLocales) {
        return oLocales.equals(object);
    }

    /**
     * Renders as " conversion category (one of: a, b)" once elements are added.
     */
    public static StringJoiner createCategoryJoiner() {
        return new StringJoiner(", ", " conversion category (one of: ", ")");
    }

}
