package mic.app.gastosdiarios_clasico.dialogs;



public class DialogCalculator {

    public interface OnUpdateResultListener {
        void onUpdateResult(String a0);
    }
}
