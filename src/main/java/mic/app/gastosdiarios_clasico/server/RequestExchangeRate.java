package mic.app.gastosdiarios_clasico.server;

import android.content.Context;

/**
 * Asks the app's server for the exchange rate between two currencies (ISO codes such as "USD").
 */
public class RequestExchangeRate extends Services {

    /**
     * success true: result is the rate, the units of "to" that one unit of "from" buys, as text;
     * success false: result is the error message.
     */
    public interface OnFinished {
        void onFinish(Boolean success, String result);
    }

    public RequestExchangeRate(Context context) {
        super(context);
    }

    public void request(String from, String to, OnFinished listener) {
        post("rate", getBody("from", from, "to", to), response -> listener.onFinish(true, response.optString("rate")),
                (error, message) -> listener.onFinish(false, message));
    }
}
