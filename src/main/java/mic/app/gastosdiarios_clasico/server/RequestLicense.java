package mic.app.gastosdiarios_clasico.server;



public class RequestLicense {

    public interface OnFinishedListener {
        void finish(boolean a0, String a1);
    }
}
