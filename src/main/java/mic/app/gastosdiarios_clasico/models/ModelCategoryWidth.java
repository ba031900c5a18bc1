package mic.app.gastosdiarios_clasico.models;



public class ModelCategoryWidth {

    public String getCategory() {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public int getTextWidth() {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public ModelCategoryWidth(String a0, int a1) {
    }
}
