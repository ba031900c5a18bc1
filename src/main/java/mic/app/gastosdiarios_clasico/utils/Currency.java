package mic.app.gastosdiarios_clasico.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Formats amounts in the device's number format with the symbol and decimals kept in the
 * "store_values" preferences:
 * - "currency_symbol" (String, default "$"), written before the number;
 * - "currency_decimals" (int, default 2), the digits after the decimal mark;
 * - "currency_position" (int, default 0): 1 writes the symbol after the number, with a space;
 * - "currency_decimal_separator" and "currency_group_separator" (String, default "": the
 *   device's marks).
 * 1234.5 with the defaults gives "$1,234.50" (in an English locale), -3 gives "-$3.00".
 */
public class Currency {

    private final String symbol;
    private final int decimals;
    private final int position;
    private final String decimalSeparator;
    private final String groupSeparator;

    public Currency(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
        symbol = preferences.getString("currency_symbol", "$");
        decimals = preferences.getInt("currency_decimals", 2);
        position = preferences.getInt("currency_position", 0);
        decimalSeparator = preferences.getString("currency_decimal_separator", "");
        groupSeparator = preferences.getString("currency_group_separator", "");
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
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance();
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        if (!decimalSeparator.isEmpty()) symbols.setDecimalSeparator(decimalSeparator.charAt(0));
        if (!groupSeparator.isEmpty()) symbols.setGroupingSeparator(groupSeparator.charAt(0));
        format.setDecimalFormatSymbols(symbols);
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        String number = format.format(Math.abs(amount));
        return (amount < 0 ? "-" : "") + (position == 1 ? number + " " + symbol : symbol + number);
    }
}
