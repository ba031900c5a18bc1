/*
 * Immutable value holder: the constructor sets every final field once and each getter returns its
 * field unchanged, with no setters, so a changed balance or mark needs a new instance.
 */
package mic.app.gastosdiarios_clasico.models;

/**
 * One row of table_accounts with its balance; current is true for the account a list was asked
 * to mark.
 */
public class ModelAccounts {

    private final int id;
    /**
     * Strings are stored as passed, null included; nothing here checks them, and initialDate stays
     * text rather than a parsed date.
     */
    private final String account, icon, color, currency, initialDate;
    private final double rate, initialBalance, balance;
    private final boolean includeTotal, current;

    /**
     * Parameter order differs from field order: rate and initialBalance are adjacent doubles and
     * includeTotal comes before balance, so swapped arguments of matching type compile without
     * error.
     */
    public ModelAccounts(int id, String account, String icon, String color, String currency, double rate,
                         double initialBalance, String initialDate, boolean includeTotal, double balance, boolean current) {
        this.id = id;
        this.account = account;
        this.icon = icon;
        this.color = color;
        this.currency = currency;
        this.rate = rate;
        this.initialBalance = initialBalance;
        this.initialDate = initialDate;
        this.includeTotal = includeTotal;
        this.balance = balance;
        this.current = current;
    }

    public int getId() { return id; }
    public String getAccount() { return account; }
    public String getIcon() { return icon; }
    public String getColor() { return color; }
    public String getCurrency() { return currency; }
    public double getRate() { return rate; }
    public double getInitialBalance() { return initialBalance; }
    public String getInitialDate() { return initialDate; }
    public boolean isIncludeTotal() { return includeTotal; }
    public double getBalance() { return balance; }
    public boolean isCurrent() { return current; }
}
