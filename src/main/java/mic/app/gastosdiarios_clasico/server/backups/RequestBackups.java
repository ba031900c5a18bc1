package mic.app.gastosdiarios_clasico.server.backups;

import org.json.JSONObject;

import mic.app.gastosdiarios_clasico.server.Services;

public class RequestBackups {

    public static void onBackupResponse(RequestBackups a0, Services.OnBackupFinished a1, JSONObject a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onDownloadResponse(RequestBackups a0, Services.OnDownloadFinished a1, JSONObject a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onSearchResponse(RequestBackups a0, Services.OnSearchFinished a1, JSONObject a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }
}
