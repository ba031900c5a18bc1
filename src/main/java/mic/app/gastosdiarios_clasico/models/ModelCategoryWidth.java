/*
 * Immutable label-and-width pair set once in the constructor; nothing here measures text, so
 * textWidth is whatever unit the caller used.
 */
package mic.app.gastosdiarios_clasico.models;

/**
 * A chart label with its measured text width.
 */
public class ModelCategoryWidth {

    private final String category;
    private final int textWidth;

    public ModelCategoryWidth(String category, int textWidth) {
        this.category = category;
        this.textWidth = textWidth;
    }

    public String getCategory() { return category; }
    public int getTextWidth() { return textWidth; }
}
