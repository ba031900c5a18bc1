package mic.app.gastosdiarios_clasico.server.backups;

import org.json.JSONObject;

public class RequestBackups {

    public static void onBackupResponse(RequestBackups a0, OnBackupFinished a1, JSONObject a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onDownloadResponse(RequestBackups a0, OnDownloadFinished a1, JSONObject a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onSearchResponse(RequestBackups a0, OnSearchFinished a1, JSONObject a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }
}
