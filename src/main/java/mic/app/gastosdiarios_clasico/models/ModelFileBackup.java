package mic.app.gastosdiarios_clasico.models;



public class ModelFileBackup {

    public String getFileDate() {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public String getFileFormat() {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public String getFileName() {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public ModelFileBackup(String a0, String a1, String a2, int a3) {
    }
}
