package mic.app.gastosdiarios_clasico.files;



public class FillRunnable implements Runnable {

    public FillRunnable(FillDatabase a0, int a1) {
    }
}
