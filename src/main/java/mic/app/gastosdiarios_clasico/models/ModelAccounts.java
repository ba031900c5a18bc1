package mic.app.gastosdiarios_clasico.models;



public class ModelAccounts {

    public String getAccount() {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }
}
