/*
 * Sends the same requests as RequestBackups under the server's "s3" path. The static methods take
 * the subclass type and pass straight on to the parent's methods.
 */
package mic.app.gastosdiarios_clasico.server.backups;

import android.content.Context;

import org.json.JSONObject;

import mic.app.gastosdiarios_clasico.server.Services;

/**
 * The user's backups in the server's S3 store: the same requests as RequestBackups on another path.
 */
public class RequestBackupsS3 extends RequestBackups {

    public RequestBackupsS3(Context context) {
        super(context);
        // These are set before any request: upload goes to "s3/upload", the list to "s3/list", and
        // download to "s3/download" with its fixed kind 12.
        store = "s3";
        kindBackup = 10;
        kindSearch = 14;
    }

    public static void onBackupResponse(RequestBackupsS3 request, Services.OnBackupFinished listener, JSONObject response) {
        RequestBackups.onBackupResponse(request, listener, response);
    }

    public static void onSearchResponse(RequestBackupsS3 request, Services.OnSearchFinished listener, JSONObject response) {
        RequestBackups.onSearchResponse(request, listener, response);
    }
}
