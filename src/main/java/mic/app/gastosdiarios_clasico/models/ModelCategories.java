package mic.app.gastosdiarios_clasico.models;



public class ModelCategories {

    public String getCategory() {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }
}
