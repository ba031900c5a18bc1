package mic.app.gastosdiarios_clasico.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.server.Services;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;

/**
 * A progress dialog that runs one piece of work on a worker thread, then reports on the main
 * thread: onFinish(true, the work's result) or onFinish(false, the error's message).
 */
public class DialogLoading {

    /**
     * One thread shared by all instances, so pieces of work run one after another, never side by
     * side.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Dialog dialog;

    // Shows the dialog at once; start follows.
    public DialogLoading(Context context, int message) {
        CustomDialog customDialog = new CustomDialog(context);
        dialog = customDialog.buildDialog(R.layout.dialog_loading, false);
        customDialog.setTextDialog(R.id.textMessage).setText(message);
    }

    public void start(Callable<String> work, Services.OnFinished listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                String result = work.call();
                // Results are posted to the main looper, so the listener may touch views.
                handler.post(() -> listener.onFinish(true, result));
            } catch (Exception e) {
                // Any exception counts as failure. Its message may be null.
                handler.post(() -> listener.onFinish(false, e.getMessage()));
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
