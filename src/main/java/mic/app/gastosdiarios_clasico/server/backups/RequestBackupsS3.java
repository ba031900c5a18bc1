package mic.app.gastosdiarios_clasico.server.backups;

import org.json.JSONObject;

import mic.app.gastosdiarios_clasico.server.Services;

public class RequestBackupsS3 {

    public static void onBackupResponse(RequestBackupsS3 a0, Services.OnBackupFinished a1, JSONObject a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }

    public static void onSearchResponse(RequestBackupsS3 a0, Services.OnSearchFinished a1, JSONObject a2) {
        throw new UnsupportedOperationException("The app's server: user account, server backups, mail and exchange rates");
    }
}
