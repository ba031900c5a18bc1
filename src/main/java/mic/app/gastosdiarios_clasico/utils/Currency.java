package mic.app.gastosdiarios_clasico.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.NumberFormat;

/**
 * Formats amounts in the device's number format with the symbol and decimals kept in the
 * "store_values" preferences:
 * - "currency_symbol" (String, default "$"), written before the number;
 * - "currency_decimals" (int, default 2), the digits after the decimal mark.
 * 1234.5 with the defaults gives "$1,234.50" (in an English locale), -3 gives "-$3.00".
 */
public class Currency {

    private final String symbol;
    private final int decimals;

    public Currency(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
        symbol = preferences.getString("currency_symbol", "$");
        decimals = preferences.getInt("currency_decimals", 2);
    }

    public String format(double amount) {
        return format(amount, decimals);
    }

    /**
     * Whole amounts (chart scales) are written without decimals.
     */
    public String format(int amount) {
        return format(amount, 0);
    }

    private String format(double amount, int digits) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        return (amount < 0 ? "-" : "") + symbol + format.format(Math.abs(amount));
    }
}
