/*
 * Uploads every "table_" table of the local database as one JSON object to the server's store,
 * lists the names of the stored backups, and fetches one backup by name. Each body carries the
 * session token from getBody. The answers go to CallbackDispatcher listeners, and the static
 * on...Response methods map a server answer to the listener's arguments. Subclasses change only
 * the store path and the two dispatcher kinds, in their constructor, before any request is sent.
 */
package mic.app.gastosdiarios_clasico.server.backups;

import androidx.privacysandbox.ads.adservices.java.internal.CallbackDispatcher;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.server.Services;

/**
 * The user's backups on the app's server (logged in with ServerDailyExpenses4): upload the
 * database as JSON, search the backups, download one.
 */
public class RequestBackups extends Services {

    // The server's store, and the CallbackDispatcher kinds that answer upload and search.
    protected String store = "backups";
    protected int kindBackup = 11;
    protected int kindSearch = 13;

    public RequestBackups(Context context) {
        super(context);
    }

    public void upload(OnBackupFinished listener) {
        try {
            // getDatabaseJson runs here, on the calling thread, before the request is built.
            post(store + "/upload", getBody("data", getDatabaseJson()), new CallbackDispatcher(kindBackup, this, listener),
                    (error, message) -> listener.onBackupFinished(false, message));
        } catch (JSONException e) {
            // Building the JSON failed, for example on a REAL value that is NaN or infinite, which
            // JSONObject refuses. The listener hears of it at once and nothing is sent.
            listener.onBackupFinished(false, e.getMessage());
        }
    }

    public void search(OnSearchFinished listener) {
        post(store + "/list", getBody(), new CallbackDispatcher(kindSearch, this, listener),
                (error, message) -> listener.onSearchFinished(false, message, new ArrayList<>()));
    }

    public void download(String name, OnDownloadFinished listener) {
        // The kind 12 is fixed here, so a subclass shares it; only the path follows store.
        post(store + "/download", getBody("name", name), new CallbackDispatcher(12, this, listener),
                (error, message) -> listener.onDownloadFinished(false, message, null));
    }

    // Every table of the database, each an array of rows (column to value).
    public JSONObject getDatabaseJson() throws JSONException {
        SQLiteDatabase db = new Database(context).getReadableDatabase();
        JSONObject json = new JSONObject();
        for (String table : getTables(db)) {
            JSONArray rows = new JSONArray();
            // Rows are ordered by "_id", so every table read here needs that column.
            try (Cursor cursor = db.query(table, null, null, null, null, null, "_id")) {
                while (cursor.moveToNext()) {
                    JSONObject row = new JSONObject();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        switch (cursor.getType(i)) {
                            case Cursor.FIELD_TYPE_NULL -> row.put(cursor.getColumnName(i), JSONObject.NULL);
                            // Integers become longs and reals become doubles, so the JSON keeps
                            // their types; the default branch sends any other type as text.
                            case Cursor.FIELD_TYPE_INTEGER -> row.put(cursor.getColumnName(i), cursor.getLong(i));
                            case Cursor.FIELD_TYPE_FLOAT -> row.put(cursor.getColumnName(i), cursor.getDouble(i));
                            default -> row.put(cursor.getColumnName(i), cursor.getString(i));
                        }
                    }
                    rows.put(row);
                }
            }
            json.put(table, rows);
        }
        return json;
    }

    static List<String> getTables(SQLiteDatabase db) {
        List<String> tables = new ArrayList<>();
        // Matches names that begin with "table" and have at least one more character, since the
        // underscore is LIKE's one-character wildcard; this leaves out tables such as
        // android_metadata. Sorting by name gives the same order here and in SaveDatabaseFromJson,
        // which also calls this method.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'table_%' ORDER BY name", null)) {
            while (cursor.moveToNext()) tables.add(cursor.getString(0));
        }
        return tables;
    }

    public static void onBackupResponse(RequestBackups request, OnBackupFinished listener, JSONObject response) {
        // An answer without "error" counts as success: optBoolean gives false, so {"message":"ok"}
        // gives (true, "ok").
        listener.onBackupFinished(!response.optBoolean("error"), response.optString("message"));
    }

    public static void onDownloadResponse(RequestBackups request, OnDownloadFinished listener, JSONObject response) {
        listener.onDownloadFinished(!response.optBoolean("error"), response.optString("message"), response.optJSONObject("data"));
    }

    public static void onSearchResponse(RequestBackups request, OnSearchFinished listener, JSONObject response) {
        List<String> backups = new ArrayList<>();
        JSONArray names = response.optJSONArray("backups");
        // Without a "backups" array the list stays empty; each entry is read as text.
        for (int i = 0; names != null && i < names.length(); i++) backups.add(names.optString(i));
        listener.onSearchFinished(!response.optBoolean("error"), response.optString("message"), backups);
    }
}
