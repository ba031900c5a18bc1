/*
 * Turns a theme name stored in the private preferences file "store_values" under the key
 * "color_app" into drawable ids, colour resource ids and resolved ARGB colours, and applies them
 * to child views of one root view. Each getter compares the shared color string with the sixteen
 * known names, eight gradient_ and eight solid_ variants, in a chain of independent if statements;
 * a known name matches one branch and an unknown name keeps the getter's starting value. Some
 * getters return resource ids for setBackgroundResource or setImageResource, while others pass the
 * id through getColor and return a ready ARGB int, so check which kind a getter gives before
 * reusing it. The set... helpers find a child by id under the stored root, style it with one or
 * more getters and return it. setNewTheme and update change color and redraw the root, but views
 * styled earlier keep their old resources until a helper styles them again.
 */
package mic.app.gastosdiarios_clasico.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mic.app.gastosdiarios_clasico.R;

/**
 * Each instance holds one context and one root view; color is public and mutable, so a caller that
 * assigns it directly changes what every later getter and helper on that instance returns, without
 * touching the stored preference.
 */
@SuppressWarnings("ALL")
public class Theme {

    /**
     * The starting value is what getters see when the constructor's preference lookup throws;
     * every getter reads this field at call time, so a change takes effect on the next call rather
     * than on views already styled.
     */
    public String color = "gradient_black";
    /**
     * An opaque ARGB int (red, green and blue all 40), not a resource id, so it goes straight to
     * setTextColor; the text getters use it only for the two white themes.
     */
    private final int darkBlack = Color.rgb(40, 40, 40);
    /**
     * Root searched by every single-argument set... helper through findViewById; it is also the
     * view that setNewTheme and update invalidate.
     */
    private final View view;
    private final Context context;
    /**
     * Stays null when the constructor catches the exception; setNewTheme and update call it
     * directly, so they rely on the constructor's lookup having succeeded.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Reads the stored theme name once; view is not touched here, only kept for the helpers and
     * for invalidate.
     */
    public Theme(Context context, View view) {
        this.view = view;
        this.context = context;
        // With a null context, getSharedPreferences throws NullPointerException, which is caught
        // and logged; color then keeps its field default and sharedPreferences stays null.
        try {
            sharedPreferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
            // When the key has never been written, getString hands back the default given here, so
            // the black gradient theme is also what a store with no saved choice produces.
            color = sharedPreferences.getString("color_app", "gradient_black");
        } catch (NullPointerException e) {
            Log.e("THEME", "error: " + e.getMessage());
        }

        if (color.equals("gradient_black"))
            color = "gradient_black";
        if (color.equals("gradient_blue"))
            color = "gradient_blue";
        if (color.equals("gradient_green"))
            color = "gradient_green";
        if (color.equals("gradient_pink"))
            color = "gradient_pink";
        if (color.equals("gradient_purple"))
            color = "gradient_purple";
        if (color.equals("gradient_red"))
            color = "gradient_red";
        if (color.equals("gradient_white"))
            color = "gradient_white";
        if (color.equals("gradient_yellow"))
            color = "gradient_yellow";
    }

    /**
     * Resolves a drawable id against the stored context; getDialogBackgroundDrawable uses it to
     * turn its chosen id into a Drawable object.
     */
    private Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
    /**
     * Maps one of the level words chosen in setProgressBudget, "green", "yellow", "orange" or
     * "red", to its progress layer drawable id. The parameter shadows the theme field color, so
     * these comparisons see the level word and never the theme name; "green" has no branch of its
     * own and ends on the starting value.
     */
    private int getProgressBarResource(String color) {
        int layerdrawableResource = R.drawable.progressbar_blue;
        if (color.equals("green"))
            layerdrawableResource = R.drawable.progressbar_green;
        if (color.equals("yellow"))
            layerdrawableResource = R.drawable.progressbar_yellow;
        if (color.equals("orange"))
            layerdrawableResource = R.drawable.progressbar_orange;
        if (color.equals("red"))
            layerdrawableResource = R.drawable.progressbar_red;

        return layerdrawableResource;// por defecto es azul
    }
    /**
     * Tints the view's current drawable with SRC_ATOP, which keeps the drawable's own alpha shape
     * and paints the given colour over its opaque pixels. The colour must already be an ARGB int,
     * not a resource id, and the view must already hold a drawable, since getDrawable is used
     * without a null check.
     */
    public void changeDrawableColor(ImageView imageView, int color) {
        Drawable originalDrawable = imageView.getDrawable();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        originalDrawable.setColorFilter(filter);
        imageView.setImageDrawable(originalDrawable);
    }
    /**
     * Same accent for every theme name, resolved through getColor so the caller gets an ARGB int.
     */
    public int getAccentColor() {
        return getColor(R.color.orange_800);
    }
    /**
     * Returns the dark agenda icon id for gradient_white and solid_white and the light one for
     * every other name, including unknown ones; the result is a drawable id for setImageResource,
     * not a Drawable.
     */
    public int getAgenda() {
        int drawableResource = R.drawable.simple_agenda_black;
        if (color.equals("gradient_white") || color.equals("solid_white"))
            drawableResource = R.drawable.simple_agenda_black;
        else
            drawableResource = R.drawable.simple_agenda_white;
        return drawableResource;
    }
    /**
     * Same white-theme rule as getAgenda, for the list variant of the agenda icon.
     */
    public int getAgendaList() {
        int drawableResource = R.drawable.simple_agenda_list_black;
        if (color.equals("gradient_white") || color.equals("solid_white"))
            drawableResource = R.drawable.simple_agenda_list_black;
        else
            drawableResource = R.drawable.simple_agenda_list_white;
        return drawableResource;
    }
    /**
     * Returns a colour resource id, not a resolved colour; setImageDialog and setTitleDialog pass
     * it to setBackgroundResource, which accepts colour ids. Gradient and solid variants share an
     * id for each hue except white (grey_200 against grey) and yellow (orange_900 against
     * yellow_800); unknown names keep green_50.
     */
    public int getBackgroundColor() {
        int backgroundColor = R.color.green_50;

        if (color.equals("gradient_black"))
            backgroundColor = R.color.black;
        if (color.equals("gradient_blue"))
            backgroundColor = R.color.navy_blue;
        if (color.equals("gradient_green"))
            backgroundColor = R.color.green_500;
        if (color.equals("gradient_pink"))
            backgroundColor = R.color.pink;
        if (color.equals("gradient_purple"))
            backgroundColor = R.color.purple;
        if (color.equals("gradient_red"))
            backgroundColor = R.color.red;
        if (color.equals("gradient_white"))
            backgroundColor = R.color.grey_200;
        if (color.equals("gradient_yellow"))
            backgroundColor = R.color.orange_900;

        if (color.equals("solid_black"))
            backgroundColor = R.color.black;
        if (color.equals("solid_blue"))
            backgroundColor = R.color.navy_blue;
        if (color.equals("solid_green"))
            backgroundColor = R.color.green_500;
        if (color.equals("solid_pink"))
            backgroundColor = R.color.pink;
        if (color.equals("solid_purple"))
            backgroundColor = R.color.purple;
        if (color.equals("solid_red"))
            backgroundColor = R.color.red;
        if (color.equals("solid_white"))
            backgroundColor = R.color.grey;
        if (color.equals("solid_yellow"))
            backgroundColor = R.color.yellow_800;

        return backgroundColor;
    }
    /**
     * Gradient themes map to a texture drawable and solid themes to a flat background drawable. An
     * unknown name leaves 0, which setBackgroundResource takes as clearing the background.
     */
    public int getBackgroundResource() {
        int backgroundResource = 0;

        if (color.equals("gradient_black"))
            backgroundResource = R.drawable.texture_black;
        if (color.equals("gradient_blue"))
            backgroundResource = R.drawable.texture_blue;
        if (color.equals("gradient_green"))
            backgroundResource = R.drawable.texture_green;
        if (color.equals("gradient_pink"))
            backgroundResource = R.drawable.texture_pink;
        if (color.equals("gradient_purple"))
            backgroundResource = R.drawable.texture_purple;
        if (color.equals("gradient_red"))
            backgroundResource = R.drawable.texture_red;
        if (color.equals("gradient_white"))
            backgroundResource = R.drawable.texture_white;
        if (color.equals("gradient_yellow"))
            backgroundResource = R.drawable.texture_yellow;

        if (color.equals("solid_black"))
            backgroundResource = R.drawable.background_solid_black;
        if (color.equals("solid_blue"))
            backgroundResource = R.drawable.background_solid_blue;
        if (color.equals("solid_green"))
            backgroundResource = R.drawable.background_solid_green;
        if (color.equals("solid_pink"))
            backgroundResource = R.drawable.background_solid_pink;
        if (color.equals("solid_purple"))
            backgroundResource = R.drawable.background_solid_purple;
        if (color.equals("solid_red"))
            backgroundResource = R.drawable.background_solid_red;
        if (color.equals("solid_white"))
            backgroundResource = R.drawable.background_solid_white;
        if (color.equals("solid_yellow"))
            backgroundResource = R.drawable.background_solid_yellow;

        return backgroundResource;
    }
    /**
     * Background for setButton, setButtonDialog and setImageButton2: gradient themes use the
     * button_gradient_ drawable of their hue and solid themes the button_solid_ one; an unknown
     * name leaves 0.
     */
    public int getButtonBackground() {
        int buttonBackground = 0;

        if (color.equals("gradient_black"))
            buttonBackground = R.drawable.button_gradient_black;
        if (color.equals("gradient_blue"))
            buttonBackground = R.drawable.button_gradient_blue;
        if (color.equals("gradient_green"))
            buttonBackground = R.drawable.button_gradient_green;
        if (color.equals("gradient_pink"))
            buttonBackground = R.drawable.button_gradient_pink;
        if (color.equals("gradient_purple"))
            buttonBackground = R.drawable.button_gradient_purple;
        if (color.equals("gradient_red"))
            buttonBackground = R.drawable.button_gradient_red;
        if (color.equals("gradient_white"))
            buttonBackground = R.drawable.button_gradient_white;
        if (color.equals("gradient_yellow"))
            buttonBackground = R.drawable.button_gradient_yellow;

        if (color.equals("solid_black"))
            buttonBackground = R.drawable.button_solid_black;
        if (color.equals("solid_blue"))
            buttonBackground = R.drawable.button_solid_blue;
        if (color.equals("solid_green"))
            buttonBackground = R.drawable.button_solid_green;
        if (color.equals("solid_pink"))
            buttonBackground = R.drawable.button_solid_pink;
        if (color.equals("solid_purple"))
            buttonBackground = R.drawable.button_solid_purple;
        if (color.equals("solid_red"))
            buttonBackground = R.drawable.button_solid_red;
        if (color.equals("solid_white"))
            buttonBackground = R.drawable.button_solid_white;
        if (color.equals("solid_yellow"))
            buttonBackground = R.drawable.button_solid_yellow;

        return buttonBackground;
    }
    /**
     * Resolved ARGB int paired with getButtonBackground; black only for gradient_white and
     * solid_white, white for every other name.
     */
    public int getButtonTextColor() {
        int buttonTextColor = Color.WHITE;
        if (color.equals("gradient_white"))
            buttonTextColor = Color.BLACK;
        if (color.equals("solid_white"))
            buttonTextColor = Color.BLACK;
        return buttonTextColor;
    }
    /**
     * The starting header drawable survives only for names outside the sixteen known ones. Both
     * black themes map to the grey card, and for every other hue the gradient and solid variants
     * share one card drawable.
     */
    public int getCardviewBackground() {
        int cardviewBackground = R.drawable.header_gradient_black;

        Log.i("THEME_CARDVIEW", "color: " + color);

        if (color.equals("gradient_black"))
            cardviewBackground = R.drawable.card_grey;
        if (color.equals("gradient_blue"))
            cardviewBackground = R.drawable.card_blue;
        if (color.equals("gradient_green"))
            cardviewBackground = R.drawable.card_green;
        if (color.equals("gradient_pink"))
            cardviewBackground = R.drawable.card_pink;
        if (color.equals("gradient_purple"))
            cardviewBackground = R.drawable.card_purple;
        if (color.equals("gradient_red"))
            cardviewBackground = R.drawable.card_red;
        if (color.equals("gradient_white"))
            cardviewBackground = R.drawable.card_white;
        if (color.equals("gradient_yellow"))
            cardviewBackground = R.drawable.card_yellow;

        if (color.equals("solid_black"))
            cardviewBackground = R.drawable.card_grey;
        if (color.equals("solid_blue"))
            cardviewBackground = R.drawable.card_blue;
        if (color.equals("solid_green"))
            cardviewBackground = R.drawable.card_green;
        if (color.equals("solid_pink"))
            cardviewBackground = R.drawable.card_pink;
        if (color.equals("solid_purple"))
            cardviewBackground = R.drawable.card_purple;
        if (color.equals("solid_red"))
            cardviewBackground = R.drawable.card_red;
        if (color.equals("solid_white"))
            cardviewBackground = R.drawable.card_white;
        if (color.equals("solid_yellow"))
            cardviewBackground = R.drawable.card_yellow;

        return cardviewBackground;
    }
    /**
     * Gradient themes get a focused cell drawable of their own hue, while all eight solid themes
     * share the single cell_focused drawable; an unknown name yields 0.
     */
    public int getCellFocusedResource() {
        int cellFocusedResource = 0;

        if (color.equals("gradient_black"))
            cellFocusedResource = R.drawable.cell_focused_black;
        if (color.equals("gradient_blue"))
            cellFocusedResource = R.drawable.cell_focused_blue;
        if (color.equals("gradient_green"))
            cellFocusedResource = R.drawable.cell_focused_green;
        if (color.equals("gradient_pink"))
            cellFocusedResource = R.drawable.cell_focused_pink;
        if (color.equals("gradient_purple"))
            cellFocusedResource = R.drawable.cell_focused_purple;
        if (color.equals("gradient_red"))
            cellFocusedResource = R.drawable.cell_focused_red;
        if (color.equals("gradient_white"))
            cellFocusedResource = R.drawable.cell_focused_white;
        if (color.equals("gradient_yellow"))
            cellFocusedResource = R.drawable.cell_focused_yellow;

        if (color.equals("solid_black"))
            cellFocusedResource = R.drawable.cell_focused;
        if (color.equals("solid_blue"))
            cellFocusedResource = R.drawable.cell_focused;
        if (color.equals("solid_green"))
            cellFocusedResource = R.drawable.cell_focused;
        if (color.equals("solid_pink"))
            cellFocusedResource = R.drawable.cell_focused;
        if (color.equals("solid_purple"))
            cellFocusedResource = R.drawable.cell_focused;
        if (color.equals("solid_red"))
            cellFocusedResource = R.drawable.cell_focused;
        if (color.equals("solid_white"))
            cellFocusedResource = R.drawable.cell_focused;
        if (color.equals("solid_yellow"))
            cellFocusedResource = R.drawable.cell_focused;

        return cellFocusedResource;
    }
    /**
     * Cell background for ordinary days, also used by setCellNormal and setCalculatorButtonNumber.
     * Gradient themes use the light gradient cell of their hue and solid themes the light solid
     * cell, with grey for both black themes; an unknown name keeps cell_gradient_blue.
     */
    public int getCellNormalResource() {
        int cellNormalResource = R.drawable.cell_gradient_blue;
        if (color.equals("gradient_black"))
            cellNormalResource = R.drawable.cell_gradient_grey;
        if (color.equals("gradient_blue"))
            cellNormalResource = R.drawable.cell_gradient_light_blue;
        if (color.equals("gradient_green"))
            cellNormalResource = R.drawable.cell_gradient_light_green;
        if (color.equals("gradient_pink"))
            cellNormalResource = R.drawable.cell_gradient_light_pink;
        if (color.equals("gradient_purple"))
            cellNormalResource = R.drawable.cell_gradient_light_purple;
        if (color.equals("gradient_red"))
            cellNormalResource = R.drawable.cell_gradient_light_red;
        if (color.equals("gradient_white"))
            cellNormalResource = R.drawable.cell_gradient_light_white;
        if (color.equals("gradient_yellow"))
            cellNormalResource = R.drawable.cell_gradient_light_yellow;

        if (color.equals("solid_black"))
            cellNormalResource = R.drawable.cell_solid_grey;
        if (color.equals("solid_blue"))
            cellNormalResource = R.drawable.cell_solid_light_blue;
        if (color.equals("solid_green"))
            cellNormalResource = R.drawable.cell_solid_light_green;
        if (color.equals("solid_pink"))
            cellNormalResource = R.drawable.cell_solid_purple;
        if (color.equals("solid_purple"))
            cellNormalResource = R.drawable.cell_solid_pink;
        if (color.equals("solid_red"))
            cellNormalResource = R.drawable.cell_solid_light_red;
        if (color.equals("solid_white"))
            cellNormalResource = R.drawable.cell_solid_light_white;
        if (color.equals("solid_yellow"))
            cellNormalResource = R.drawable.cell_solid_light_yellow;
        return cellNormalResource;
    }
    /**
     * Stronger cell background for Sundays, reused by setCellSunday, setCalculatorButtonOperator,
     * setHeaderImageButton, setImageButton and setImageButtonOperator. Gradient themes use
     * cell_gradient_ of their hue and solid themes cell_solid_; an unknown name yields 0.
     */
    public int getCellSundayResource() {
        int cellSundayResource = 0;
        if (color.equals("gradient_black"))
            cellSundayResource = R.drawable.cell_gradient_black;
        if (color.equals("gradient_blue"))
            cellSundayResource = R.drawable.cell_gradient_blue;
        if (color.equals("gradient_green"))
            cellSundayResource = R.drawable.cell_gradient_green;
        if (color.equals("gradient_pink"))
            cellSundayResource = R.drawable.cell_gradient_pink;
        if (color.equals("gradient_purple"))
            cellSundayResource = R.drawable.cell_gradient_purple;
        if (color.equals("gradient_red"))
            cellSundayResource = R.drawable.cell_gradient_red;
        if (color.equals("gradient_white"))
            cellSundayResource = R.drawable.cell_gradient_white;
        if (color.equals("gradient_yellow"))
            cellSundayResource = R.drawable.cell_gradient_yellow;

        if (color.equals("solid_black"))
            cellSundayResource = R.drawable.cell_solid_black;
        if (color.equals("solid_blue"))
            cellSundayResource = R.drawable.cell_solid_blue;
        if (color.equals("solid_green"))
            cellSundayResource = R.drawable.cell_solid_green;
        if (color.equals("solid_pink"))
            cellSundayResource = R.drawable.cell_solid_pink;
        if (color.equals("solid_purple"))
            cellSundayResource = R.drawable.cell_solid_purple;
        if (color.equals("solid_red"))
            cellSundayResource = R.drawable.cell_solid_red;
        if (color.equals("solid_white"))
            cellSundayResource = R.drawable.cell_solid_white;
        if (color.equals("solid_yellow"))
            cellSundayResource = R.drawable.cell_solid_yellow;
        return cellSundayResource;
    }
    /**
     * Resolved ARGB int paired with getCellSundayResource: darkBlack on the two white themes,
     * Color.MAGENTA on the two purple themes and white for all other names, unknown ones included.
     */
    public int getCellSundayTextColor() {
        int cellSundayTextColor = Color.WHITE;
        if (color.equals("gradient_white"))
            cellSundayTextColor = darkBlack;
        if (color.equals("gradient_purple"))
            cellSundayTextColor = Color.MAGENTA;
        if (color.equals("solid_white"))
            cellSundayTextColor = darkBlack;
        if (color.equals("solid_purple"))
            cellSundayTextColor = Color.MAGENTA;
        return cellSundayTextColor;
    }

    /**
     * Resolves a colour resource id into an ARGB int with the stored context. A null context makes
     * ContextCompat throw NullPointerException, which is caught so white comes back instead; an id
     * that does not exist raises Resources.NotFoundException, which this catch does not handle.
     */
    public int getColor(int colorId) {
        try {
            return ContextCompat.getColor(context, colorId);
        } catch (NullPointerException e) {
            Log.e("THEME_GET_COLOR", "error: " + e.getMessage());
        }
        return Color.WHITE;
    }
    /**
     * Overload that returns the current theme name itself rather than a colour; it shares its name
     * with the int-returning resolver above, so the argument list decides which one is called.
     */
    public String getColor() {
        return color;
    }
    /**
     * Colour resource id for the main page background, applied through setBackgroundResource by
     * setLayoutCard, setLayoutMain, setRelativeLayoutMain and setScrollMain. Both variants of a
     * hue share an id except yellow, where solid_yellow maps to brown and gradient_yellow to
     * yellow_400; unknown names keep grey_50.
     */
    public int getColorBackground() {
        int colorBackground = R.color.grey_50;

        if (color.equals("gradient_black"))
            colorBackground = R.color.grey_900;
        if (color.equals("gradient_blue"))
            colorBackground = R.color.dark_blue;
        if (color.equals("gradient_green"))
            colorBackground = R.color.green_200;
        if (color.equals("gradient_pink"))
            colorBackground = R.color.pink_100;
        if (color.equals("gradient_purple"))
            colorBackground = R.color.dark_purple;
        if (color.equals("gradient_red"))
            colorBackground = R.color.dark_red;
        if (color.equals("gradient_white"))
            colorBackground = R.color.grey_200;
        if (color.equals("gradient_yellow"))
            colorBackground = R.color.yellow_400;

        if (color.equals("solid_black"))
            colorBackground = R.color.grey_900;
        if (color.equals("solid_blue"))
            colorBackground = R.color.dark_blue;
        if (color.equals("solid_green"))
            colorBackground = R.color.green_200;
        if (color.equals("solid_pink"))
            colorBackground = R.color.pink_100;
        if (color.equals("solid_purple"))
            colorBackground = R.color.dark_purple;
        if (color.equals("solid_red"))
            colorBackground = R.color.dark_red;
        if (color.equals("solid_white"))
            colorBackground = R.color.grey_200;
        if (color.equals("solid_yellow"))
            colorBackground = R.color.brown;

        return colorBackground;
    }
    /**
     * Returns an id, not a resolved colour. Unlike most getters here, the gradient and solid
     * variants differ for every hue but white: solid themes use the pale _100 shades, solid_black
     * uses black where gradient_black uses grey_200, and solid_yellow uses yellow_100 where
     * gradient_yellow uses brown.
     */
    public int getColorLine() {
        int colorLine = R.color.grey_50;
        if (color.equals("gradient_black"))
            colorLine = R.color.grey_200;
        if (color.equals("gradient_blue"))
            colorLine = R.color.navy_blue;
        if (color.equals("gradient_green"))
            colorLine = R.color.green_500;
        if (color.equals("gradient_pink"))
            colorLine = R.color.pink;
        if (color.equals("gradient_purple"))
            colorLine = R.color.purple;
        if (color.equals("gradient_red"))
            colorLine = R.color.red;
        if (color.equals("gradient_white"))
            colorLine = R.color.white;
        if (color.equals("gradient_yellow"))
            colorLine = R.color.brown;

        if (color.equals("solid_black"))
            colorLine = R.color.black;
        if (color.equals("solid_blue"))
            colorLine = R.color.blue_100;
        if (color.equals("solid_green"))
            colorLine = R.color.green_200;
        if (color.equals("solid_pink"))
            colorLine = R.color.pink_100;
        if (color.equals("solid_purple"))
            colorLine = R.color.purple_100;
        if (color.equals("solid_red"))
            colorLine = R.color.red_100;
        if (color.equals("solid_white"))
            colorLine = R.color.white;
        if (color.equals("solid_yellow"))
            colorLine = R.color.yellow_100;
        return colorLine;
    }
    /**
     * Converts density-independent pixels to pixels by multiplying by the display density and
     * truncating toward zero. Example: 5 dp at density 2.75 gives 13.75, cast to 13. With a null
     * context the NullPointerException is caught and 10 is returned whatever dpValue was.
     */
    public int getDP(int dpValue) {
        int output = 10;
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            output = (int) (dpValue * scale);
        } catch (NullPointerException e) {
            return output;
        }
        return output;
    }
    /**
     * The opening if/else picks button_gradient_light_blue for gradient_black and
     * button_gradient_blue for anything else; the independent ifs below then overwrite that for
     * every other known name, so button_gradient_blue remains only for unknown names. Example:
     * gradient_red skips the first branch, takes the blue default, and is then reassigned
     * button_gradient_light_yellow.
     */
    public int getDateTime() {
        int dateTime = 0;
        if (color.equals("gradient_black"))
            dateTime = R.drawable.button_gradient_light_blue;
        else
            dateTime = R.drawable.button_gradient_blue;
        if (color.equals("gradient_blue"))
            dateTime = R.drawable.button_gradient_light_black;
        if (color.equals("gradient_green"))
            dateTime = R.drawable.button_gradient_light_green;
        if (color.equals("gradient_pink"))
            dateTime = R.drawable.button_gradient_light_pink;
        if (color.equals("gradient_purple"))
            dateTime = R.drawable.button_gradient_light_purple;
        if (color.equals("gradient_red"))
            dateTime = R.drawable.button_gradient_light_yellow;
        if (color.equals("gradient_white"))
            dateTime = R.drawable.button_gradient_light_white;
        if (color.equals("gradient_yellow"))
            dateTime = R.drawable.button_gradient_light_yellow;

        if (color.equals("solid_black"))
            dateTime = R.drawable.button_solid_light_blue;
        if (color.equals("solid_blue"))
            dateTime = R.drawable.button_solid_light_black;
        if (color.equals("solid_green"))
            dateTime = R.drawable.button_solid_light_green;
        if (color.equals("solid_pink"))
            dateTime = R.drawable.button_solid_light_pink;
        if (color.equals("solid_purple"))
            dateTime = R.drawable.button_solid_light_purple;
        if (color.equals("solid_red"))
            dateTime = R.drawable.button_solid_light_yellow;
        if (color.equals("solid_white"))
            dateTime = R.drawable.button_solid_light_white;
        if (color.equals("solid_yellow"))
            dateTime = R.drawable.button_solid_light_yellow;
        return dateTime;
    }
    /**
     * Unlike the other background getters, this returns a Drawable rather than an id, resolved
     * through getDrawable; the setDialog... layout helpers pass it to setBackground. Gradient
     * themes use dialog_gradient_ of their hue and solid themes dialog_solid_.
     */
    public Drawable getDialogBackgroundDrawable() {
        int dialogBackgroundDrawable = 0;

        if (color.equals("gradient_black"))
            dialogBackgroundDrawable = R.drawable.dialog_gradient_black;
        if (color.equals("gradient_blue"))
            dialogBackgroundDrawable = R.drawable.dialog_gradient_blue;
        if (color.equals("gradient_green"))
            dialogBackgroundDrawable = R.drawable.dialog_gradient_green;
        if (color.equals("gradient_pink"))
            dialogBackgroundDrawable = R.drawable.dialog_gradient_pink;
        if (color.equals("gradient_purple"))
            dialogBackgroundDrawable = R.drawable.dialog_gradient_purple;
        if (color.equals("gradient_red"))
            dialogBackgroundDrawable = R.drawable.dialog_gradient_red;
        if (color.equals("gradient_white"))
            dialogBackgroundDrawable = R.drawable.dialog_gradient_white;
        if (color.equals("gradient_yellow"))
            dialogBackgroundDrawable = R.drawable.dialog_gradient_yellow;

        if (color.equals("solid_black"))
            dialogBackgroundDrawable = R.drawable.dialog_solid_black;
        if (color.equals("solid_blue"))
            dialogBackgroundDrawable = R.drawable.dialog_solid_blue;
        if (color.equals("solid_green"))
            dialogBackgroundDrawable = R.drawable.dialog_solid_green;
        if (color.equals("solid_pink"))
            dialogBackgroundDrawable = R.drawable.dialog_solid_pink;
        if (color.equals("solid_purple"))
            dialogBackgroundDrawable = R.drawable.dialog_solid_purple;
        if (color.equals("solid_red"))
            dialogBackgroundDrawable = R.drawable.dialog_solid_red;
        if (color.equals("solid_white"))
            dialogBackgroundDrawable = R.drawable.dialog_solid_white;
        if (color.equals("solid_yellow"))
            dialogBackgroundDrawable = R.drawable.dialog_solid_yellow;

        return getDrawable(dialogBackgroundDrawable);
    }
    /**
     * Resolved ARGB int used by setTextDialog, setCheckBoxDialog and setRadioButtonDialog; black
     * on the two white themes, white on all other names.
     */
    public int getDialogTextColor() {
        int dialogTextColor = Color.WHITE;

        if (color.equals("gradient_white"))
            dialogTextColor = Color.BLACK;
        if (color.equals("solid_white"))
            dialogTextColor = Color.BLACK;

        return dialogTextColor;
    }
    /**
     * Icon id for the expense toggle in its off state: the black icon on the two white themes and
     * the disabled icon on every other name. The on state comes from getExpenseEnabled.
     */
    public int getExpenseDisabled() {
        int simpleExpenseDisabled = R.drawable.simple_expense_black;
        if (color.equals("gradient_white") || color.equals("solid_white"))
            simpleExpenseDisabled = R.drawable.simple_expense_black;
        else
            simpleExpenseDisabled = R.drawable.simple_expense_disabled;
        return simpleExpenseDisabled;
    }
    /**
     * Returns the same drawable id for every theme name.
     */
    public int getExpenseEnabled() {
        return R.drawable.simple_expense_enabled;
    }
    /**
     * Resolved ARGB int. Most themes use red_expense; both red themes switch to dark_red, white
     * and yellow themes to red_900, and an unknown name resolves grey_50.
     */
    public int getExpenseTextColor() {
        int expenseTextColor = R.color.grey_50;
        if (color.equals("gradient_black"))
            expenseTextColor = R.color.red_expense;
        if (color.equals("gradient_blue"))
            expenseTextColor = R.color.red_expense;
        if (color.equals("gradient_green"))
            expenseTextColor = R.color.red_expense;
        if (color.equals("gradient_pink"))
            expenseTextColor = R.color.red_expense;
        if (color.equals("gradient_purple"))
            expenseTextColor = R.color.red_expense;
        if (color.equals("gradient_red"))
            expenseTextColor = R.color.dark_red;
        if (color.equals("gradient_white"))
            expenseTextColor = R.color.red_900;
        if (color.equals("gradient_yellow"))
            expenseTextColor = R.color.red_900;

        if (color.equals("solid_black"))
            expenseTextColor = R.color.red_expense;
        if (color.equals("solid_blue"))
            expenseTextColor = R.color.red_expense;
        if (color.equals("solid_green"))
            expenseTextColor = R.color.red_expense;
        if (color.equals("solid_pink"))
            expenseTextColor = R.color.red_expense;
        if (color.equals("solid_purple"))
            expenseTextColor = R.color.red_expense;
        if (color.equals("solid_red"))
            expenseTextColor = R.color.dark_red;
        if (color.equals("solid_white"))
            expenseTextColor = R.color.red_900;
        if (color.equals("solid_yellow"))
            expenseTextColor = R.color.red_900;

        return getColor(expenseTextColor);
    }
    /**
     * Header drawable id used by setHeaderImage, setHeaderRelativeLayout and setHeaderText;
     * gradient themes map to header_gradient_ and solid themes to header_solid_ of their hue, and
     * an unknown name gives 0.
     */
    public int getHeaderBackgroundResource() {
        int headerBackgroundResource = 0;

        if (color.equals("gradient_black"))
            headerBackgroundResource = R.drawable.header_gradient_black;
        if (color.equals("gradient_blue"))
            headerBackgroundResource = R.drawable.header_gradient_blue;
        if (color.equals("gradient_green"))
            headerBackgroundResource = R.drawable.header_gradient_green;
        if (color.equals("gradient_pink"))
            headerBackgroundResource = R.drawable.header_gradient_pink;
        if (color.equals("gradient_purple"))
            headerBackgroundResource = R.drawable.header_gradient_purple;
        if (color.equals("gradient_red"))
            headerBackgroundResource = R.drawable.header_gradient_red;
        if (color.equals("gradient_white"))
            headerBackgroundResource = R.drawable.header_gradient_white;
        if (color.equals("gradient_yellow"))
            headerBackgroundResource = R.drawable.header_gradient_yellow;

        if (color.equals("solid_black"))
            headerBackgroundResource = R.drawable.header_solid_black;
        if (color.equals("solid_blue"))
            headerBackgroundResource = R.drawable.header_solid_blue;
        if (color.equals("solid_green"))
            headerBackgroundResource = R.drawable.header_solid_green;
        if (color.equals("solid_pink"))
            headerBackgroundResource = R.drawable.header_solid_pink;
        if (color.equals("solid_purple"))
            headerBackgroundResource = R.drawable.header_solid_purple;
        if (color.equals("solid_red"))
            headerBackgroundResource = R.drawable.header_solid_red;
        if (color.equals("solid_white"))
            headerBackgroundResource = R.drawable.header_solid_white;
        if (color.equals("solid_yellow"))
            headerBackgroundResource = R.drawable.header_solid_yellow;
        return headerBackgroundResource;
    }
    /**
     * Resolved ARGB int, black on the two white themes and white elsewhere; besides headers it
     * also colours dialog titles in setTitleDialog and toolbar titles in setToolbarTitle.
     */
    public int getHeaderTextColor() {
        int headerTextColor = Color.WHITE;

        if (color.equals("gradient_white"))
            headerTextColor = Color.BLACK;
        if (color.equals("solid_white"))
            headerTextColor = Color.BLACK;

        return headerTextColor;
    }
    /**
     * Back-arrow image id used by setToolbarImage: black arrow for the two white themes, white
     * arrow for every other name.
     */
    public int getImageToolBar() {
        int imageToolbar = R.drawable.image_white_back;

        if (color.equals("gradient_white") || color.equals("solid_white"))
            imageToolbar = R.drawable.image_black_back;
        else
            imageToolbar = R.drawable.image_white_back;

        return imageToolbar;
    }
    /**
     * Income counterpart of getExpenseDisabled: black icon on the two white themes, the disabled
     * icon on all other names.
     */
    public int getIncomeDisabled() {
        int simpleIncomeDisabled = R.drawable.simple_income_black;
        if (color.equals("gradient_white") || color.equals("solid_white"))
            simpleIncomeDisabled = R.drawable.simple_income_black;
        else
            simpleIncomeDisabled = R.drawable.simple_income_disabled;
        return simpleIncomeDisabled;
    }
    /**
     * Returns the same drawable id for every theme name.
     */
    public int getIncomeEnabled(){
        return R.drawable.simple_income_enabled;
    }
    /**
     * Resolved ARGB int. Most themes use green_income; the white and yellow themes use green_900,
     * and of the pink pair only gradient_pink does, while solid_pink stays on green_income. An
     * unknown name resolves grey_50.
     */
    public int getIncomeTextColor() {
        int incomeTextColor = R.color.grey_50;
        if (color.equals("gradient_black"))
            incomeTextColor = R.color.green_income;
        if (color.equals("gradient_blue"))
            incomeTextColor = R.color.green_income;
        if (color.equals("gradient_green"))
            incomeTextColor = R.color.green_income;
        if (color.equals("gradient_pink"))
            incomeTextColor = R.color.green_900;
        if (color.equals("gradient_purple"))
            incomeTextColor = R.color.green_income;
        if (color.equals("gradient_red"))
            incomeTextColor = R.color.green_income;
        if (color.equals("gradient_white"))
            incomeTextColor = R.color.green_900;
        if (color.equals("gradient_yellow"))
            incomeTextColor = R.color.green_900;

        if (color.equals("solid_black"))
            incomeTextColor = R.color.green_income;
        if (color.equals("solid_blue"))
            incomeTextColor = R.color.green_income;
        if (color.equals("solid_green"))
            incomeTextColor = R.color.green_income;
        if (color.equals("solid_pink"))
            incomeTextColor = R.color.green_income;
        if (color.equals("solid_purple"))
            incomeTextColor = R.color.green_income;
        if (color.equals("solid_red"))
            incomeTextColor = R.color.green_income;
        if (color.equals("solid_white"))
            incomeTextColor = R.color.green_900;
        if (color.equals("solid_yellow"))
            incomeTextColor = R.color.green_900;

        return getColor(incomeTextColor);
    }
    /**
     * Order icon id: the black variant on the two white themes and the white variant on every
     * other name; getOrder2 applies the same rule to the second order icon.
     */
    public int getOrder1() {
        int simpleOrder1 = R.drawable.simple_order_white_1;
        if (color.equals("gradient_white") || color.equals("solid_white"))
            simpleOrder1 = R.drawable.simple_order_black_1;
        else
            simpleOrder1 = R.drawable.simple_order_white_1;
        return simpleOrder1;
    }
    public int getOrder2() {
        int simpleOrder2 = R.drawable.simple_order_white_2;
        if (color.equals("gradient_white") || color.equals("solid_white"))
            simpleOrder2 = R.drawable.simple_order_black_2;
        else
            simpleOrder2 = R.drawable.simple_order_white_2;
        return simpleOrder2;
    }
    /**
     * The result is resolved, so it is an ARGB int.
     */
    public int getRowBackgroundColor() {
        // Starting id for names outside the sixteen known themes. Each known hue maps to its _600
        // shade in both variants, with white to grey_300 and yellow to orange_600, before getColor
        // resolves the id.
        int rowBackgroundColor = R.color.black;

        if (color.equals("gradient_black"))
            rowBackgroundColor = R.color.grey_600;
        if (color.equals("gradient_blue"))
            rowBackgroundColor = R.color.blue_600;
        if (color.equals("gradient_green"))
            rowBackgroundColor = R.color.green_600;
        if (color.equals("gradient_pink"))
            rowBackgroundColor = R.color.pink_600;
        if (color.equals("gradient_purple"))
            rowBackgroundColor = R.color.purple_600;
        if (color.equals("gradient_red"))
            rowBackgroundColor = R.color.red_600;
        if (color.equals("gradient_white"))
            rowBackgroundColor = R.color.grey_300;
        if (color.equals("gradient_yellow"))
            rowBackgroundColor = R.color.orange_600;

        if (color.equals("solid_black"))
            rowBackgroundColor = R.color.grey_600;
        if (color.equals("solid_blue"))
            rowBackgroundColor = R.color.blue_600;
        if (color.equals("solid_green"))
            rowBackgroundColor = R.color.green_600;
        if (color.equals("solid_pink"))
            rowBackgroundColor = R.color.pink_600;
        if (color.equals("solid_purple"))
            rowBackgroundColor = R.color.purple_600;
        if (color.equals("solid_red"))
            rowBackgroundColor = R.color.red_600;
        if (color.equals("solid_white"))
            rowBackgroundColor = R.color.grey_300;
        if (color.equals("solid_yellow"))
            rowBackgroundColor = R.color.orange_600;

        return getColor(rowBackgroundColor);
    }
    /**
     * Row drawable id used by setRowFrameLayout, setRowLayout, setRowRelativeLayout and
     * setRowText. Both black themes take the blue row, and gradient_green, solid_green and
     * gradient_red take the yellow row, while solid_red keeps its own red row; an unknown name
     * gives 0.
     */
    public int getRowBackgroundResource() {
        int rowBackgroundResource = 0;

        if (color.equals("gradient_black"))
            rowBackgroundResource = R.drawable.row_gradient_blue;
        if (color.equals("gradient_blue"))
            rowBackgroundResource = R.drawable.row_gradient_blue;
        if (color.equals("gradient_green"))
            rowBackgroundResource = R.drawable.row_gradient_yellow;
        if (color.equals("gradient_pink"))
            rowBackgroundResource = R.drawable.row_gradient_purple;
        if (color.equals("gradient_purple"))
            rowBackgroundResource = R.drawable.row_gradient_pink;
        if (color.equals("gradient_red"))
            rowBackgroundResource = R.drawable.row_gradient_yellow;
        if (color.equals("gradient_white"))
            rowBackgroundResource = R.drawable.row_gradient_white;
        if (color.equals("gradient_yellow"))
            rowBackgroundResource = R.drawable.row_gradient_yellow;

        if (color.equals("solid_black"))
            rowBackgroundResource = R.drawable.row_solid_blue;
        if (color.equals("solid_blue"))
            rowBackgroundResource = R.drawable.row_solid_blue;
        if (color.equals("solid_green"))
            rowBackgroundResource = R.drawable.row_solid_yellow;
        if (color.equals("solid_pink"))
            rowBackgroundResource = R.drawable.row_solid_pink;
        if (color.equals("solid_purple"))
            rowBackgroundResource = R.drawable.row_solid_purple;
        if (color.equals("solid_red"))
            rowBackgroundResource = R.drawable.row_solid_red;
        if (color.equals("solid_white"))
            rowBackgroundResource = R.drawable.row_solid_white;
        if (color.equals("solid_yellow"))
            rowBackgroundResource = R.drawable.row_solid_yellow;
        return rowBackgroundResource;
    }
    /**
     * Resolved ARGB int, also applied by setCellNormal and setCalculatorButtonNumber: plain black
     * normally and the slightly lighter darkBlack on the two white themes.
     */
    public int getRowTextColor() {
        int rowTextColor = Color.BLACK;

        if (color.equals("gradient_white"))
            rowTextColor = darkBlack;
        if (color.equals("solid_white"))
            rowTextColor = darkBlack;

        return rowTextColor;
    }
    /**
     * One resolved grey for every theme, applied by setRowTextDiscrete for secondary row text.
     */
    public int getRowTextDiscreteColor() {
        return getColor(R.color.grey_800);
    }
    /**
     * Search icon id: black variant for the two white themes, white variant for every other name.
     */
    public int getSearch() {
        int drawableResource = R.drawable.simple_search_black;
        if (color.equals("gradient_white") || color.equals("solid_white"))
            drawableResource = R.drawable.simple_search_black;
        else
            drawableResource = R.drawable.simple_search_white;
        return drawableResource;
    }
    /**
     * Resolved ARGB int. Each hue uses the same shade in both variants except yellow, where
     * gradient_yellow takes yellow_900 and solid_yellow yellow_400; unknown names resolve black.
     */
    public int getSettingsCommentTextColor() {
        int settingsCommentTextColor = R.color.black;

        if (color.equals("gradient_black"))
            settingsCommentTextColor = R.color.grey_300;
        if (color.equals("gradient_blue"))
            settingsCommentTextColor = R.color.blue_300;
        if (color.equals("gradient_green"))
            settingsCommentTextColor = R.color.green_700;
        if (color.equals("gradient_pink"))
            settingsCommentTextColor = R.color.pink_700;
        if (color.equals("gradient_purple"))
            settingsCommentTextColor = R.color.purple_300;
        if (color.equals("gradient_red"))
            settingsCommentTextColor = R.color.red_700;
        if (color.equals("gradient_white"))
            settingsCommentTextColor = R.color.grey_900;
        if (color.equals("gradient_yellow"))
            settingsCommentTextColor = R.color.yellow_900;

        if (color.equals("solid_black"))
            settingsCommentTextColor = R.color.grey_300;
        if (color.equals("solid_blue"))
            settingsCommentTextColor = R.color.blue_300;
        if (color.equals("solid_green"))
            settingsCommentTextColor = R.color.green_700;
        if (color.equals("solid_pink"))
            settingsCommentTextColor = R.color.pink_700;
        if (color.equals("solid_purple"))
            settingsCommentTextColor = R.color.purple_300;
        if (color.equals("solid_red"))
            settingsCommentTextColor = R.color.red_700;
        if (color.equals("solid_white"))
            settingsCommentTextColor = R.color.grey_900;
        if (color.equals("solid_yellow"))
            settingsCommentTextColor = R.color.yellow_400;

        return getColor(settingsCommentTextColor);
    }
    /**
     * Gradient themes return a header drawable id and solid themes a colour resource id, with
     * grey_900 for unknown names. Both kinds work with setBackgroundResource, but only the colour
     * ids can go through getColor, so the result belongs in setBackgroundResource.
     */
    public int getSettingsHeaderBackground() {
        int settingsHeaderBackground = R.color.grey_900;

        if (color.equals("gradient_black"))
            settingsHeaderBackground = R.drawable.header_gradient_black;
        if (color.equals("gradient_blue"))
            settingsHeaderBackground = R.drawable.header_gradient_blue;
        if (color.equals("gradient_green"))
            settingsHeaderBackground = R.drawable.header_gradient_green;
        if (color.equals("gradient_pink"))
            settingsHeaderBackground = R.drawable.header_gradient_pink;
        if (color.equals("gradient_purple"))
            settingsHeaderBackground = R.drawable.header_gradient_purple;
        if (color.equals("gradient_red"))
            settingsHeaderBackground = R.drawable.header_gradient_red;
        if (color.equals("gradient_white"))
            settingsHeaderBackground = R.drawable.header_gradient_white;
        if (color.equals("gradient_yellow"))
            settingsHeaderBackground = R.drawable.header_gradient_yellow;

        if (color.equals("solid_black"))
            settingsHeaderBackground = R.color.black;
        if (color.equals("solid_blue"))
            settingsHeaderBackground = R.color.blue_900;
        if (color.equals("solid_green"))
            settingsHeaderBackground = R.color.green_900;
        if (color.equals("solid_pink"))
            settingsHeaderBackground = R.color.pink_600;
        if (color.equals("solid_purple"))
            settingsHeaderBackground = R.color.purple_900;
        if (color.equals("solid_red"))
            settingsHeaderBackground = R.color.red_900;
        if (color.equals("solid_white"))
            settingsHeaderBackground = R.color.grey_400;
        if (color.equals("solid_yellow"))
            settingsHeaderBackground = R.color.yellow_900;

        return settingsHeaderBackground;
    }
    /**
     * Resolved ARGB int. Gradient themes use the pale _200 shade of their hue (grey_200 for
     * black), every solid theme plain white, and both white themes grey_900; unknown names resolve
     * black.
     */
    public int getSettingsHeaderTextColor() {
        int settingsHeaderTextColor = R.color.black;

        if (color.equals("gradient_black"))
            settingsHeaderTextColor = R.color.grey_200;
        if (color.equals("gradient_blue"))
            settingsHeaderTextColor = R.color.blue_200;
        if (color.equals("gradient_green"))
            settingsHeaderTextColor = R.color.green_200;
        if (color.equals("gradient_pink"))
            settingsHeaderTextColor = R.color.pink_200;
        if (color.equals("gradient_purple"))
            settingsHeaderTextColor = R.color.purple_200;
        if (color.equals("gradient_red"))
            settingsHeaderTextColor = R.color.red_200;
        if (color.equals("gradient_white"))
            settingsHeaderTextColor = R.color.grey_900;
        if (color.equals("gradient_yellow"))
            settingsHeaderTextColor = R.color.yellow_200;

        if (color.equals("solid_black"))
            settingsHeaderTextColor = R.color.white;
        if (color.equals("solid_blue"))
            settingsHeaderTextColor = R.color.white;
        if (color.equals("solid_green"))
            settingsHeaderTextColor = R.color.white;
        if (color.equals("solid_pink"))
            settingsHeaderTextColor = R.color.white;
        if (color.equals("solid_purple"))
            settingsHeaderTextColor = R.color.white;
        if (color.equals("solid_red"))
            settingsHeaderTextColor = R.color.white;
        if (color.equals("solid_white"))
            settingsHeaderTextColor = R.color.grey_900;
        if (color.equals("solid_yellow"))
            settingsHeaderTextColor = R.color.white;

        return getColor(settingsHeaderTextColor);
    }
    /**
     * Resolved ARGB int. Black, blue, purple and red themes get white; green and pink get their
     * dark _900 shade; white themes get black. Yellow differs by variant: grey_900 for
     * gradient_yellow, white for solid_yellow. Unknown names resolve grey_50.
     */
    public int getSettingsTitleTextColor() {
        int settingsTitleTextColor = R.color.grey_50;

        if (color.equals("gradient_black"))
            settingsTitleTextColor = R.color.white;
        if (color.equals("gradient_blue"))
            settingsTitleTextColor = R.color.white;
        if (color.equals("gradient_green"))
            settingsTitleTextColor = R.color.green_900;
        if (color.equals("gradient_pink"))
            settingsTitleTextColor = R.color.pink_900;
        if (color.equals("gradient_purple"))
            settingsTitleTextColor = R.color.white;
        if (color.equals("gradient_red"))
            settingsTitleTextColor = R.color.white;
        if (color.equals("gradient_white"))
            settingsTitleTextColor = R.color.black;
        if (color.equals("gradient_yellow"))
            settingsTitleTextColor = R.color.grey_900;

        if (color.equals("solid_black"))
            settingsTitleTextColor = R.color.white;
        if (color.equals("solid_blue"))
            settingsTitleTextColor = R.color.white;
        if (color.equals("solid_green"))
            settingsTitleTextColor = R.color.green_900;
        if (color.equals("solid_pink"))
            settingsTitleTextColor = R.color.pink_900;
        if (color.equals("solid_purple"))
            settingsTitleTextColor = R.color.white;
        if (color.equals("solid_red"))
            settingsTitleTextColor = R.color.white;
        if (color.equals("solid_white"))
            settingsTitleTextColor = R.color.black;
        if (color.equals("solid_yellow"))
            settingsTitleTextColor = R.color.white;

        return getColor(settingsTitleTextColor);
    }
    /**
     * Share icon id: black variant for the two white themes, white variant for every other name.
     */
    public int getShare() {
        int drawableResource = R.drawable.simple_share_black;
        if (color.equals("gradient_white") || color.equals("solid_white"))
            drawableResource = R.drawable.simple_share_black;
        else
            drawableResource = R.drawable.simple_share_white;
        return drawableResource;
    }
    /**
     * Same override pattern as getDateTime: the if/else sets the light white button for
     * gradient_black and button_gradient_blue otherwise, and the later ifs replace that for each
     * other known name, so the blue button is left only for unknown names. Example: solid_yellow
     * ends on button_solid_light_white.
     */
    public int getSpinnerBackground() {
        int spinnerBackground = R.drawable.button_gradient_light_white;

        if (color.equals("gradient_black"))
            spinnerBackground = R.drawable.button_gradient_light_white;
        else
            spinnerBackground = R.drawable.button_gradient_blue;
        if (color.equals("gradient_blue"))
            spinnerBackground = R.drawable.button_gradient_light_white;
        if (color.equals("gradient_green"))
            spinnerBackground = R.drawable.button_gradient_light_yellow;
        if (color.equals("gradient_pink"))
            spinnerBackground = R.drawable.button_gradient_light_purple;
        if (color.equals("gradient_purple"))
            spinnerBackground = R.drawable.button_gradient_light_pink;
        if (color.equals("gradient_red"))
            spinnerBackground = R.drawable.button_gradient_light_white;
        if (color.equals("gradient_white"))
            spinnerBackground = R.drawable.button_gradient_light_white;
        if (color.equals("gradient_yellow"))
            spinnerBackground = R.drawable.button_gradient_light_green;

        if (color.equals("solid_black"))
            spinnerBackground = R.drawable.button_solid_light_white;
        if (color.equals("solid_blue"))
            spinnerBackground = R.drawable.button_solid_light_white;
        if (color.equals("solid_green"))
            spinnerBackground = R.drawable.button_solid_light_yellow;
        if (color.equals("solid_pink"))
            spinnerBackground = R.drawable.button_solid_light_purple;
        if (color.equals("solid_purple"))
            spinnerBackground = R.drawable.button_solid_light_pink;
        if (color.equals("solid_red"))
            spinnerBackground = R.drawable.button_solid_light_white;
        if (color.equals("solid_white"))
            spinnerBackground = R.drawable.button_solid_light_white;
        if (color.equals("solid_yellow"))
            spinnerBackground = R.drawable.button_solid_light_white;

        return spinnerBackground;
    }
    /**
     * Resolved ARGB int paired with getSpinnerBackground: black normally, darkBlack on the two
     * white themes.
     */
    public int getSpinnerTextColor() {
        int spinnerTextColor = Color.BLACK;

        if (color.equals("gradient_white"))
            spinnerTextColor = darkBlack;
        if (color.equals("solid_white"))
            spinnerTextColor = darkBlack;

        return spinnerTextColor;
    }
    /**
     * Resolved ARGB int for general text, used by setTextView and setCheckBoxNormal. Both variants
     * share a shade per hue except white (grey_700 gradient, grey_800 solid) and yellow
     * (yellow_900 gradient, white solid); unknown names resolve grey_50.
     */
    public int getTextColor() {
        int textColor = R.color.grey_50;
        if (color.equals("gradient_black"))
            textColor = R.color.white;
        if (color.equals("gradient_blue"))
            textColor = R.color.blue_200;
        if (color.equals("gradient_green"))
            textColor = R.color.green_900;
        if (color.equals("gradient_pink"))
            textColor = R.color.purple_600;
        if (color.equals("gradient_purple"))
            textColor = R.color.pink_200;
        if (color.equals("gradient_red"))
            textColor = R.color.red_200;
        if (color.equals("gradient_white"))
            textColor = R.color.grey_700;
        if (color.equals("gradient_yellow"))
            textColor = R.color.yellow_900;

        if (color.equals("solid_black"))
            textColor = R.color.white;
        if (color.equals("solid_blue"))
            textColor = R.color.blue_200;
        if (color.equals("solid_green"))
            textColor = R.color.green_900;
        if (color.equals("solid_pink"))
            textColor = R.color.purple_600;
        if (color.equals("solid_purple"))
            textColor = R.color.pink_200;
        if (color.equals("solid_red"))
            textColor = R.color.red_200;
        if (color.equals("solid_white"))
            textColor = R.color.grey_800;
        if (color.equals("solid_yellow"))
            textColor = R.color.white;
        return getColor(textColor);
    }
    /**
     * Resolved ARGB int using each hue's _500 shade in both variants, with grey_500 for the black
     * themes and grey_900 for the white ones; unknown names resolve black.
     */
    public int getTitleTextColor() {
        int titleTextColor = R.color.black;

        if (color.equals("gradient_black"))
            titleTextColor = R.color.grey_500;
        if (color.equals("gradient_blue"))
            titleTextColor = R.color.blue_500;
        if (color.equals("gradient_green"))
            titleTextColor = R.color.green_500;
        if (color.equals("gradient_pink"))
            titleTextColor = R.color.pink_500;
        if (color.equals("gradient_purple"))
            titleTextColor = R.color.purple_500;
        if (color.equals("gradient_red"))
            titleTextColor = R.color.red_500;
        if (color.equals("gradient_white"))
            titleTextColor = R.color.grey_900;
        if (color.equals("gradient_yellow"))
            titleTextColor = R.color.yellow_500;

        if (color.equals("solid_black"))
            titleTextColor = R.color.grey_500;
        if (color.equals("solid_blue"))
            titleTextColor = R.color.blue_500;
        if (color.equals("solid_green"))
            titleTextColor = R.color.green_500;
        if (color.equals("solid_pink"))
            titleTextColor = R.color.pink_500;
        if (color.equals("solid_purple"))
            titleTextColor = R.color.purple_500;
        if (color.equals("solid_red"))
            titleTextColor = R.color.red_500;
        if (color.equals("solid_white"))
            titleTextColor = R.color.grey_900;
        if (color.equals("solid_yellow"))
            titleTextColor = R.color.yellow_500;

        return getColor(titleTextColor);
    }
    /**
     * Same if/else-then-override pattern as getDateTime: gradient_black keeps
     * toolbar_gradient_black, every other known name is reassigned below, and
     * header_gradient_black is left only for unknown names.
     */
    public int getToolBarBackground() {
        int toolbarBackground = R.drawable.toolbar_gradient_black;

        if (color.equals("gradient_black"))
            toolbarBackground = R.drawable.toolbar_gradient_black;
        else
            toolbarBackground = R.drawable.header_gradient_black;
        if (color.equals("gradient_blue"))
            toolbarBackground = R.drawable.toolbar_gradient_blue;
        if (color.equals("gradient_green"))
            toolbarBackground = R.drawable.toolbar_gradient_green;
        if (color.equals("gradient_pink"))
            toolbarBackground = R.drawable.toolbar_gradient_pink;
        if (color.equals("gradient_purple"))
            toolbarBackground = R.drawable.toolbar_gradient_purple;
        if (color.equals("gradient_red"))
            toolbarBackground = R.drawable.toolbar_gradient_red;
        if (color.equals("gradient_white"))
            toolbarBackground = R.drawable.toolbar_gradient_white;
        if (color.equals("gradient_yellow"))
            toolbarBackground = R.drawable.toolbar_gradient_yellow;

        if (color.equals("solid_black"))
            toolbarBackground = R.drawable.toolbar_solid_black;
        if (color.equals("solid_blue"))
            toolbarBackground = R.drawable.toolbar_solid_blue;
        if (color.equals("solid_green"))
            toolbarBackground = R.drawable.toolbar_solid_green;
        if (color.equals("solid_pink"))
            toolbarBackground = R.drawable.toolbar_solid_pink;
        if (color.equals("solid_purple"))
            toolbarBackground = R.drawable.toolbar_solid_purple;
        if (color.equals("solid_red"))
            toolbarBackground = R.drawable.toolbar_solid_red;
        if (color.equals("solid_white"))
            toolbarBackground = R.drawable.toolbar_solid_white;
        if (color.equals("solid_yellow"))
            toolbarBackground = R.drawable.toolbar_solid_yellow;

        return toolbarBackground;
    }
    /**
     * Follows the getSpinnerBackground choices hue by hue, except that both white themes take the
     * light blue button here instead of the light white one, and solid_yellow takes light green;
     * button_gradient_blue remains only for unknown names.
     */
    public int getTotalBackground() {
        int totalBackground = R.drawable.button_gradient_light_white;

        if (color.equals("gradient_black"))
            totalBackground = R.drawable.button_gradient_light_white;
        else
            totalBackground = R.drawable.button_gradient_blue;
        if (color.equals("gradient_blue"))
            totalBackground = R.drawable.button_gradient_light_white;
        if (color.equals("gradient_green"))
            totalBackground = R.drawable.button_gradient_light_yellow;
        if (color.equals("gradient_pink"))
            totalBackground = R.drawable.button_gradient_light_purple;
        if (color.equals("gradient_purple"))
            totalBackground = R.drawable.button_gradient_light_pink;
        if (color.equals("gradient_red"))
            totalBackground = R.drawable.button_gradient_light_white;
        if (color.equals("gradient_white"))
            totalBackground = R.drawable.button_gradient_light_blue;
        if (color.equals("gradient_yellow"))
            totalBackground = R.drawable.button_gradient_light_green;

        if (color.equals("solid_black"))
            totalBackground = R.drawable.button_solid_light_white;
        if (color.equals("solid_blue"))
            totalBackground = R.drawable.button_solid_light_white;
        if (color.equals("solid_green"))
            totalBackground = R.drawable.button_solid_light_yellow;
        if (color.equals("solid_pink"))
            totalBackground = R.drawable.button_solid_light_purple;
        if (color.equals("solid_purple"))
            totalBackground = R.drawable.button_solid_light_pink;
        if (color.equals("solid_red"))
            totalBackground = R.drawable.button_solid_light_white;
        if (color.equals("solid_white"))
            totalBackground = R.drawable.button_solid_light_blue;
        if (color.equals("solid_yellow"))
            totalBackground = R.drawable.button_solid_light_green;

        return totalBackground;
    }
    /**
     * Resolved ARGB int paired with getTotalBackground: black normally, darkBlack on the two white
     * themes.
     */
    public int getTotalTextColor() {
        int totalTextColor = Color.BLACK;

        if (color.equals("gradient_white"))
            totalTextColor = darkBlack;
        if (color.equals("solid_white"))
            totalTextColor = darkBlack;

        return totalTextColor;
    }

    /**
     * The id must name a Button under the root view; if findViewById returns null, the first
     * setter call throws NullPointerException. Padding is 5 dp on each side, converted to pixels
     * by getDP.
     */
    public Button setButton(int id) {
        Button button;
        button = view.findViewById(id);
        button.setTextColor(getButtonTextColor());
        button.setBackgroundResource(getButtonBackground());
        // Padding is set after the background because setBackgroundResource can replace a view's
        // padding with the drawable's own padding, which would undo a value set earlier.
        button.setPadding(getDP(5), getDP(5), getDP(5), getDP(5));
        return button;
    }
    /**
     * Same styling as setButton but with 20 dp of horizontal padding and 5 dp vertical, again
     * applied after the background so the drawable cannot override it.
     */
    public Button setButtonDialog(int id) {
        Button button;
        button = view.findViewById(id);
        button.setTextColor(getButtonTextColor());
        button.setBackgroundResource(getButtonBackground());
        button.setPadding(getDP(20), getDP(5), getDP(20), getDP(5));
        return button;
    }
    /**
     * Number keys reuse the ordinary-day cell look; setCalculatorButtonOperator gives operator
     * keys the Sunday cell look instead.
     */
    public Button setCalculatorButtonNumber(int id) {
        Button button = view.findViewById(id);
        button.setTextColor(getRowTextColor());
        button.setBackgroundResource(getCellNormalResource());
        return button;
    }
    public Button setCalculatorButtonOperator(int id) {
        Button button = view.findViewById(id);
        button.setTextColor(getCellSundayTextColor());
        button.setBackgroundResource(getCellSundayResource());
        return button;
    }
    /**
     * Ordinary-day cell text: colour from getRowTextColor and background from
     * getCellNormalResource; the id must exist under the root.
     */
    public TextView setCellNormal(int id) {
        TextView textView = view.findViewById(id);
        textView.setTextColor(getRowTextColor());
        textView.setBackgroundResource(getCellNormalResource());
        return textView;
    }
    /**
     * Sunday cell text: colour and background from the Sunday getters, so gradient_purple and
     * solid_purple show magenta text here.
     */
    public TextView setCellSunday(int id) {
        TextView textView = view.findViewById(id);
        textView.setTextColor(getCellSundayTextColor());
        textView.setBackgroundResource(getCellSundayResource());
        return textView;
    }
    /**
     * Only the label colour is changed; the check box button graphic keeps its default look.
     * setCheckBoxNormal below uses the general text colour instead of the dialog one.
     */
    public CheckBox setCheckBoxDialog(int id) {
        CheckBox checkBox = view.findViewById(id);
        checkBox.setTextColor(getDialogTextColor());
        return checkBox;
    }
    public CheckBox setCheckBoxNormal(int id) {
        CheckBox checkBox = view.findViewById(id);
        checkBox.setTextColor(getTextColor());
        return checkBox;
    }
    /**
     * Does nothing when the id is absent under the root; otherwise sets the Drawable from
     * getDialogBackgroundDrawable with setBackground. The two following layout helpers do the same
     * for LinearLayout and RelativeLayout.
     */
    public void setDialogConstraintLayout(int id) {
        ConstraintLayout layout = view.findViewById(id);
        if (layout != null) {
            layout = view.findViewById(id);
            layout.setBackground(getDialogBackgroundDrawable());
        }
    }
    public void setDialogLinearLayout(int id) {
        LinearLayout layout = view.findViewById(id);
        if (layout != null) {
            layout = view.findViewById(id);
            layout.setBackground(getDialogBackgroundDrawable());
        }
    }
    public void setDialogRelativeLayout(int id) {
        RelativeLayout layout = view.findViewById(id);
        if (layout != null) {
            layout = view.findViewById(id);
            layout.setBackground(getDialogBackgroundDrawable());
        }
    }
    /**
     * Clears the scroll view's background to transparent, so whatever lies behind it, such as a
     * layout styled by the setDialog... helpers, stays visible through it.
     */
    public void setDialogScrollView(int id) {
        ScrollView scrollView = view.findViewById(id);
        if (scrollView != null) {
            scrollView = view.findViewById(id);
            scrollView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
    /**
     * Plain lookup that applies no theme values; setGridView and setListView below do the same for
     * their view types.
     */
    public EditText setEditText(int id) {
        EditText editText = view.findViewById(id);
        return editText;
    }
    public GridView setGridView(int id) {
        GridView gridView = view.findViewById(id);
        return gridView;
    }
    /**
     * The id must exist; the image view's background becomes the theme's header drawable.
     */
    public ImageView setHeaderImage(int id) {
        ImageView imageView = view.findViewById(id);
        imageView.setBackgroundResource(getHeaderBackgroundResource());
        return imageView;
    }
    /**
     * Header image buttons take the Sunday cell background rather than the header drawable, so
     * they stand out from the header strip behind them.
     */
    public ImageButton setHeaderImageButton(int id) {
        int backgroundResource = getCellSundayResource();
        ImageButton button = view.findViewById(id);

        button.setBackgroundResource(backgroundResource);
        return button;
    }
    /**
     * Header strip background; unlike the dialog layout helpers this one does not check for a
     * missing id.
     */
    public void setHeaderRelativeLayout(int id) {
        RelativeLayout relativeLayout = view.findViewById(id);
        relativeLayout.setBackgroundResource(getHeaderBackgroundResource());
    }
    /**
     * Applies both header getters, so text and its background change together for the white
     * themes.
     */
    public TextView setHeaderText(int id) {
        TextView textView = view.findViewById(id);
        textView.setTextColor(getHeaderTextColor());
        textView.setBackgroundResource(getHeaderBackgroundResource());
        return textView;
    }
    /**
     * Returns null when the id is absent, so callers must check the result; when present it gets
     * the Sunday cell background.
     */
    public ImageButton setImageButton(int id) {
        ImageButton button = null;
        if (view.findViewById(id) != null) {
            button = view.findViewById(id);
            button.setBackgroundResource(getCellSundayResource());
        }
        return button;
    }
    /**
     * Null-tolerant ImageButton version of setButton: same background and 5 dp padding, with
     * padding again set after the background.
     */
    public ImageButton setImageButton2(int id) {
        ImageButton button = null;
        if (view.findViewById(id) != null) {
            button = view.findViewById(id);
            button.setBackgroundResource(getButtonBackground());
            button.setPadding(getDP(5), getDP(5), getDP(5), getDP(5));
        }
        return button;
    }
    /**
     * Like setImageButton but without the presence check, so a missing id throws on the setter
     * call.
     */
    public ImageButton setImageButtonOperator(int id) {
        ImageButton button = view.findViewById(id);
        button.setBackgroundResource(getCellSundayResource());
        return button;
    }
    /**
     * Returns null when the id is absent. getBackgroundColor gives a colour resource id, which
     * setBackgroundResource turns into a plain colour background.
     */
    public ImageView setImageDialog(int id) {
        ImageView imageView = null;
        if (view.findViewById(id) != null) {
            imageView = view.findViewById(id);
            imageView.setBackgroundResource(getBackgroundColor());
        }
        return imageView;
    }
    /**
     * appVersion true picks the app_gallery image and false the google_play image. The two white
     * themes get the _white image variants and every other name the _black ones. Example:
     * solid_white with appVersion false gives google_play_white.
     */
    public ImageButton setImageStore(int id, boolean appVersion) {
        ImageButton button = view.findViewById(id);
        int imageResource = R.drawable.google_play_black;

        // Each inner if carries its own else, so the outer else binds to the white-theme test as
        // the indentation shows.
        if (color.equals("gradient_white") || color.equals("solid_white"))
            if (appVersion)
                imageResource = R.drawable.app_gallery_white;
            else
                imageResource = R.drawable.google_play_white;
        else
            if (appVersion)
                imageResource = R.drawable.app_gallery_black;
            else
                imageResource = R.drawable.google_play_black;
        button.setImageResource(imageResource);
        // Resource 0 removes the button's background, so only the store image is drawn.
        button.setBackgroundResource(0);

        return button;
    }
    /**
     * Returns null when the id is absent; setLayoutMain below applies the same page background
     * colour.
     */
    public LinearLayout setLayoutCard(int id) {
        LinearLayout layout = null;
        if (view.findViewById(id) != null) {
            layout = view.findViewById(id);
            layout.setBackgroundResource(getColorBackground());
        }
        return layout;
    }
    public LinearLayout setLayoutMain(int id) {
        LinearLayout layout = null;
        if (view.findViewById(id) != null) {
            layout = view.findViewById(id);
            layout.setBackgroundResource(getColorBackground());
        }
        return layout;
    }
    /**
     * Plain lookup with no styling.
     */
    public ListView setListView(int id) {
        ListView listView = view.findViewById(id);
        return listView;
    }
    /**
     * Stores newColor under "color_app" with apply, which updates the in-memory preferences at
     * once and writes to disk in the background, then switches this instance's color. Any string
     * is stored; a name outside the sixteen known ones makes each getter return its starting
     * value. Only the root is invalidated, so children styled earlier keep their resources until
     * restyled.
     */
    public void setNewTheme(String newColor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("color_app", newColor);
        editor.apply();

        color = newColor;
        view.invalidate();
    }
    /**
     * Colours the comment text and swaps the progress bar's layer drawable by the share of budget
     * spent, then sets max and progress. Below 70 percent stays green, 70 to 90 yellow, above 90
     * up to 100 orange, and spent of budget or more red. Example: spent 80, budget 100 gives 80.0,
     * so yellow.
     */
    public void setProgressBudget(TextView comment, ProgressBar progressBar, double spent, double budget) {
        // Both casts truncate toward zero, so 99.9 spent on a 100 budget sets progress 99 of 100.
        int progress1 = (int) spent;
        int progress2 = (int) budget;
        // With a zero budget and spent of zero or more, spent < budget is false, so the red branch
        // runs and this ratio is not compared at all.
        double progressDouble = (spent/budget)*100;
        int resourceColor = R.color.green_700;
        // This local String shadows the theme field color, so the tests below and
        // getProgressBarResource see the level word, not the theme name.
        String color = "green";
        int layerdrawableResource = getProgressBarResource(color);
        if (spent < budget) {
            // Exactly 90 percent passes this first test, so 90 of 100 is yellow while 91 of 100
            // falls to the next test and is orange. Values from 0 up to just under 70 match
            // neither test and stay green.
            if (progressDouble >= 70 && progressDouble <= 90) {
                color = "yellow";
                resourceColor = R.color.yellow_700;
                layerdrawableResource = getProgressBarResource(color);
            } else if(progressDouble >= 90 && progressDouble <= 100) {
                color = "orange";
                resourceColor = R.color.orange_700;
                layerdrawableResource = getProgressBarResource(color);
            }
        } else {// mayor o igual al 100%
            color = "red";
            resourceColor = R.color.red_700;
            layerdrawableResource = getProgressBarResource(color);
        }
        comment.setTextColor(getColor(resourceColor));
        // A new Drawable is loaded for each call, so the bar gets its own instance for the chosen
        // level.
        Drawable drawable = ContextCompat.getDrawable(context, layerdrawableResource);
        // The current drawable's bounds are read before it is replaced and copied onto the new
        // one, so it is drawn over the same area; the bar must already have a progress drawable
        // here.
        Rect rect = progressBar.getProgressDrawable().getBounds();
        progressBar.setProgressDrawable(drawable);
        progressBar.getProgressDrawable().setBounds(rect);
        // Max is set before progress because setProgress clamps to the current max; with an old
        // max of 100, setting 150 first would be cut to 100 before a new max of 200 arrives.
        progressBar.setMax(progress2);
        progressBar.setProgress(progress1);
    }
    /**
     * Same bounds-preserving swap as setProgressBudget for any layer drawable id the caller
     * supplies; the id must name a ProgressBar that already has a progress drawable.
     */
    public ProgressBar setProgressDrawable(int id, int idResource) {
        ProgressBar progressBar = view.findViewById(id);
        Drawable drawable = ContextCompat.getDrawable(context, idResource);
        Rect rect = progressBar.getProgressDrawable().getBounds();
        progressBar.setProgressDrawable(drawable);
        progressBar.getProgressDrawable().setBounds(rect);
        return progressBar;
    }
    /**
     * Colours only the label and returns nothing; a missing id throws on the setter call.
     */
    public void setRadioButtonDialog(int id) {
        RadioButton radioButton = view.findViewById(id);
        radioButton.setTextColor(getDialogTextColor());
    }
    /**
     * Sets a new LinearLayoutManager, vertical by default, on each call, replacing any manager the
     * RecyclerView already had.
     */
    public RecyclerView setRecyclerView(int id) {
        RecyclerView recyclerView = view.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }
    /**
     * Skips silently when the id is absent; otherwise applies the page background colour id.
     */
    public void setRelativeLayoutMain(int id) {
        if (view.findViewById(id) != null) {
            RelativeLayout relativeLayout = view.findViewById(id);
            relativeLayout.setBackgroundResource(getColorBackground());
        }
    }
    /**
     * Returns null when the id is absent; setRowLayout and setRowRelativeLayout below apply the
     * same row drawable without that check.
     */
    public FrameLayout setRowFrameLayout(int id) {
        FrameLayout layout = null;
        if (view.findViewById(id) != null) {
            layout = view.findViewById(id);
            layout.setBackgroundResource(getRowBackgroundResource());
        }
        return layout;
    }
    public LinearLayout setRowLayout(int id) {
        LinearLayout layout = view.findViewById(id);
        layout.setBackgroundResource(getRowBackgroundResource());
        return layout;
    }
    public void setRowRelativeLayout(int id) {
        RelativeLayout layout = view.findViewById(id);
        layout.setBackgroundResource(getRowBackgroundResource());
    }
    /**
     * Sets row text colour and the row drawable on the text view itself.
     */
    public TextView setRowText(int id) {
        TextView textView = view.findViewById(id);
        textView.setTextColor(getRowTextColor());
        textView.setBackgroundResource(getRowBackgroundResource());
        return textView;
    }
    /**
     * Changes only the text colour, leaving whatever background the view had.
     */
    public TextView setRowTextDiscrete(int id) {
        TextView textView = view.findViewById(id);
        textView.setTextColor(getRowTextDiscreteColor());
        return textView;
    }
    /**
     * Skips silently when the id is absent; otherwise the scroll view gets the page background
     * colour id.
     */
    public void setScrollMain(int id) {
        ScrollView scrollView;
        if (view.findViewById(id) != null) {
            scrollView = view.findViewById(id);
            scrollView.setBackgroundResource(getColorBackground());
        }
    }
    /**
     * Removes the view's background by passing 0; the overloads below look the id up in a Dialog's
     * content or in a view passed in, the latter's parameter hiding the root field.
     */
    public TextView setSelector(int id) {
        TextView textView = view.findViewById(id);
        textView.setBackgroundResource(0);
        return textView;
    }
    public TextView setSelector(Dialog dialog, int id) {
        TextView textView = dialog.findViewById(id);
        textView.setBackgroundResource(0);
        return textView;
    }
    public TextView setSelector(View view, int id) {
        TextView textView = view.findViewById(id);
        textView.setBackgroundResource(0);
        return textView;
    }
    /**
     * Styles a Button that acts as a spinner, using the spinner text colour and background
     * getters.
     */
    public Button setSpinner(int id) {
        Button button = view.findViewById(id);
        button.setTextColor(getSpinnerTextColor());
        button.setBackgroundResource(getSpinnerBackground());
        return button;
    }
    /**
     * Dialog text colour only; the background is left as it was.
     */
    public TextView setTextDialog(int id) {
        TextView textView = view.findViewById(id);
        textView.setTextColor(getDialogTextColor());
        return textView;
    }
    /**
     * General text colour only; the id must exist under the root.
     */
    public TextView setTextView(int id) {
        TextView textView = view.findViewById(id);
        textView.setTextColor(getTextColor());
        return textView;
    }
    /**
     * Returns null when the id is absent. Text takes the header colour while the background is the
     * colour resource from getBackgroundColor.
     */
    public TextView setTitleDialog(int id) {
        TextView textView = null;
        if (view.findViewById(id) != null) {
            textView = view.findViewById(id);
            textView.setTextColor(getHeaderTextColor());
            textView.setBackgroundResource(getBackgroundColor());
        }
        return textView;
    }
    /**
     * Sets both the back-arrow image and the toolbar background from the theme; the id must exist
     * under the root.
     */
    public ImageButton setToolbarImage(int id) {
        ImageButton button = view.findViewById(id);

        button.setImageResource(getImageToolBar());
        button.setBackgroundResource(getToolBarBackground());
        return button;
    }
    /**
     * Toolbar title text uses the header text colour on the toolbar background.
     */
    public TextView setToolbarTitle(int id) {
        TextView textView = view.findViewById(id);
        textView.setTextColor(getHeaderTextColor());
        textView.setBackgroundResource(getToolBarBackground());
        return textView;
    }
    /**
     * Pairs the total text colour with the total background drawable.
     */
    public TextView setTotalText(int id) {
        TextView textView = view.findViewById(id);
        textView.setTextColor(getTotalTextColor());
        textView.setBackgroundResource(getTotalBackground());
        return textView;
    }
    /**
     * Re-reads the stored name, picking up a change saved through setNewTheme on another instance.
     * Like setNewTheme it only invalidates the root, so children need the set... helpers again to
     * show the new theme.
     */
    public void update() {
        color = sharedPreferences.getString("color_app", "gradient_black");
        view.invalidate();
    }
}
