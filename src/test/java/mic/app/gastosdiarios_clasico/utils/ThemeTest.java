/*
 * Checks each of the sixteen style-and-colour theme keys: the key set through one Theme must be
 * read back by a new Theme on the same activity and view, and every drawable id it gives must
 * resolve.
 */
package mic.app.gastosdiarios_clasico.utils;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.junit.Test;

import mic.app.gastosdiarios_clasico.Screens;

public class ThemeTest extends Screens {

    @Test
    public void everyThemeKeyIsStoredAndResolves() {
        Activity activity = launch(Activity.class);
        View view = new View(activity);
        for (String style : new String[]{"gradient_", "solid_"})
            for (String color : "black blue green pink purple red white yellow".split(" ")) {
                // The key is set on one instance and read from a new one, so the check passes only
                // if the key outlives the instance that set it.
                new Theme(activity, view).setNewTheme(style + color);
                Theme theme = new Theme(activity, view);
                assertEquals(style + color, theme.getColor());
                for (int id : new int[]{theme.getBackgroundResource(), theme.getButtonBackground(), theme.getCellFocusedResource(),
                        theme.getCellSundayResource(), theme.getCellNormalResource(), theme.getHeaderBackgroundResource(),
                        theme.getRowBackgroundResource(), theme.getToolBarBackground(), theme.getCardviewBackground()})
                    assertNotNull(ContextCompat.getDrawable(activity, id));
                assertNotNull(theme.getDialogBackgroundDrawable());
                // The result is not asserted; the call only has to finish without throwing for
                // this key.
                theme.getColor(theme.getColorBackground());
            }
    }
}
