package mic.app.gastosdiarios_clasico.server;



public class Services {

    public interface OnFinished {
        void onFinish(Boolean a0, String a1);
    }

    public interface OnBackupFinished {
    }

    public interface OnDownloadFinished {
    }

    public interface OnSearchFinished {
    }
}
