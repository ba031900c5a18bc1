package mic.app.gastosdiarios_clasico.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.server.Services;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * A progress dialog that runs one piece of work on a worker thread, then reports on the main
 * thread: onFinish(true, the work's result) or onFinish(false, the error's message).
 */
public class DialogLoading {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Dialog dialog;

    public DialogLoading(Context context, int message) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        Theme theme = new Theme(context, dialog.getWindow().getDecorView());
        dialog.getWindow().setBackgroundDrawable(theme.getDialogBackgroundDrawable());
        theme.setTextDialog(R.id.textMessage).setText(message);
    }

    public void start(Callable<String> work, Services.OnFinished listener) {
        dialog.show();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            boolean success;
            String result;
            try {
                result = work.call();
                success = true;
            } catch (Exception e) {
                result = e.getMessage();
                success = false;
            }
            boolean ok = success;
            String text = result;
            handler.post(() -> listener.onFinish(ok, text));
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
