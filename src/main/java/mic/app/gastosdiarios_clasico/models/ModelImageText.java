package mic.app.gastosdiarios_clasico.models;

/**
 * A menu row: a drawable and a string resource.
 */
public class ModelImageText {

    private final int image, text;

    /**
     * Both are resource ids, so swapping image and text still compiles.
     */
    public ModelImageText(int image, int text) {
        this.image = image;
        this.text = text;
    }

    public int getImage() { return image; }
    public int getText() { return text; }
}
