package mic.app.gastosdiarios_clasico.google;



public class ButtonGoogleLogin {

    public interface OnSignIn {
        void onSigned(Boolean a0, String a1);
    }
}
