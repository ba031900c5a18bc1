package mic.app.gastosdiarios_clasico.server;

import android.content.Context;

import java.math.BigDecimal;

/**
 * Asks the app's server for the exchange rate between two currencies (ISO codes such as "USD").
 */
public class RequestExchangeRate extends Services {

    /**
     * success true: result is the rate, the units of "to" that one unit of "from" buys, as plain text
     * (0.000256, not 2.56E-4, which the app's number reader can't read);
     * success false: result is the error message.
     */
    public interface OnFinished {
        void onFinish(Boolean success, String result);
    }

    public RequestExchangeRate(Context context) {
        super(context);
    }

    public void request(String from, String to, OnFinished listener) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays "0.1" rather than its long
        // binary expansion. toPlainString then drops the exponent: 2.56E-4 becomes "0.000256".
        post("rate", getBody("from", from, "to", to), response -> listener.onFinish(true, BigDecimal.valueOf(response.optDouble("rate")).toPlainString()),
                (error, message) -> listener.onFinish(false, message));
    }
}
