package mic.app.gastosdiarios_clasico.files;

import android.view.View;
import com.github.chrisbanes.photoview.PhotoView;
import java.util.ArrayList;

public class CapturePhotos {

    public static void onPhotoClick(CapturePhotos a0, PhotoView a1, ArrayList a2, View a3) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }
}
