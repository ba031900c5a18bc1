package mic.app.gastosdiarios_clasico.files;

import android.content.Context;
import android.database.Cursor;
import java.util.List;

public class Database {

    public void createCategories(String a0) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public void delete(String a0, String a1) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public boolean getBoolean(Cursor a0, String a1) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public List<String> getCategories(String a0, String a1) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public Cursor getCursorOrder(String a0, String a1, String a2) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public Cursor getCursorWhere(String a0, String a1, String a2, String a3) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public double getDouble(Cursor a0, String a1) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public String getFirstSelectedAccount() {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public int getInteger(Cursor a0, String a1) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public int getLastId(String a0) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public java.util.ArrayList<mic.app.gastosdiarios_clasico.models.ModelAccounts> getListRowAccounts(String a0) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public List<mic.app.gastosdiarios_clasico.models.ModelCategories> getListRowCategories(String a0, String a1, String a2, boolean a3) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public String getString(Cursor a0, String a1) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public android.database.sqlite.SQLiteDatabase getWritableDatabase() {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public boolean isTableEmpty(String a0) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public Database(Context a0) {
    }

    public void operationActivate(int a0, String a1) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public void operationDeactivate(int a0) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public void writeAutomatic(int a0, String a1, int a2, int a3, int a4, boolean a5, String a6, String a7, double a8, String a9, String a10, String a11, String a12, String a13) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public void writeBudget(int a0, String a1, String a2, int a3, int a4, int a5, String a6, String a7, boolean a8) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }
}
