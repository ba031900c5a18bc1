package mic.app.gastosdiarios_clasico.models;



public class ModelImageText {

    public ModelImageText(int a0, int a1) {
    }
}
