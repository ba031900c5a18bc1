package mic.app.gastosdiarios_clasico.server;



public class RequestExchangeRate {

    public interface OnFinished {
        void onFinish(Boolean a0, String a1);
    }
}
