package mic.app.gastosdiarios_clasico.models;

/**
 * One row of table_categories; current is true for the category a list was asked to mark.
 */
public class ModelCategories {

    private final int id;
    private final String category, sign, account, icon;
    private final boolean current;

    /**
     * category, sign, account and icon are all Strings passed by position, so a swapped pair
     * compiles silently. All fields are final.
     */
    public ModelCategories(int id, String category, String sign, String account, String icon, boolean current) {
        this.id = id;
        this.category = category;
        this.sign = sign;
        this.account = account;
        this.icon = icon;
        this.current = current;
    }

    public int getId() { return id; }
    public String getCategory() { return category; }
    public String getSign() { return sign; }
    public String getAccount() { return account; }
    public String getIcon() { return icon; }
    public boolean isCurrent() { return current; }
}
