package mic.app.gastosdiarios_clasico.server.backups;

import org.json.JSONObject;

public class RequestBackupsS3 {

    public static void onBackupResponse(RequestBackupsS3 a0, OnBackupFinished a1, JSONObject a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onSearchResponse(RequestBackupsS3 a0, OnSearchFinished a1, JSONObject a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }
}
