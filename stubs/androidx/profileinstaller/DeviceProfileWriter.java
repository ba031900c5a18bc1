// Stand-in for androidx.profileinstaller's DeviceProfileWriter (excluded from the build): only the
// result hand-off that TaskRunnable runs, which reaches the writer's callback.
package androidx.profileinstaller;

public class DeviceProfileWriter {

    public interface ResultCallback {
        void onResultReceived(int code, Object data);
    }

    private final ResultCallback callback;

    public DeviceProfileWriter(ResultCallback callback) {
        this.callback = callback;
    }

    public static void a(DeviceProfileWriter writer, int code, Object data) {
        writer.callback.onResultReceived(code, data);
    }
}
