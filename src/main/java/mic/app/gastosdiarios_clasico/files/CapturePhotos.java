/*
 * Keeps one picture per movement code in internal storage and keeps a preview view in step with
 * it. Setting the code or saving a picture refreshes the preview, which is hidden while no file
 * exists. choosePhoto asks the system for an image, and the host's result handler must pass the
 * returned URI to savePhoto, which copies it over the file. showDialog opens a larger view whose
 * buttons replace or delete the picture.
 */
package mic.app.gastosdiarios_clasico.files;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.MultiActionClickListener;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;

/**
 * The photo of a movement, kept as getFilesDir()/photos/<movement code>.jpg. The camera is a
 * device: a picture chosen from a file (ACTION_GET_CONTENT) stands in for it. The host (a fragment,
 * or else the activity given as context) hands the chosen picture back to savePhoto.
 */
public class CapturePhotos {

    /**
     * The request code the host matches in its result handler before calling savePhoto.
     */
    public static final int REQUEST_PHOTO = 7;
    private static final String TAG = "CAPTURE_PHOTOS";
    private final Context context;
    private final Fragment fragment;
    private final PhotoView preview;
    private String code;
    private Dialog dialog;

    /**
     * preview must not be null, because setCode refreshes it straight away.
     */
    public CapturePhotos(Context context, Fragment fragment, PhotoView preview, String code) {
        this.context = context;
        this.fragment = fragment;
        this.preview = preview;
        setCode(code);
    }

    public void setCode(String code) {
        this.code = code;
        showPhoto(preview);
    }

    public File getFile() {
        return new File(new File(context.getFilesDir(), "photos"), code + ".jpg");
    }

    public void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // Starting from the fragment sends the result to the fragment; without one, context must
        // be an Activity.
        if (fragment != null) fragment.startActivityForResult(intent, REQUEST_PHOTO);
        else ((Activity) context).startActivityForResult(intent, REQUEST_PHOTO);
    }

    public void savePhoto(Uri uri) {
        File file = getFile();
        // Creates the photos folder on first use; the copy replaces any earlier picture for the
        // same code.
        file.getParentFile().mkdirs();
        try (InputStream input = context.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) > 0; ) output.write(buffer, 0, read);
        } catch (IOException | RuntimeException e) {
            Log.i(TAG, "error: " + e.getMessage());
            // A failed copy removes the partial file, so the preview hides rather than showing
            // half a picture.
            file.delete();
        }
        showPhoto(preview);
    }

    // Shows the photo in the view, scaled down to about 1024 pixels; with no photo the view is hidden.
    private void showPhoto(PhotoView view) {
        File file = getFile();
        view.setVisibility(file.exists() ? View.VISIBLE : View.GONE);
        if (!file.exists()) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(file, options);
        // The first decode only reads the size. A 4000×3000 picture gives 4000/1024 = 3, and any
        // picture up to 2047 pixels on its longer side stays at 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        view.setImageBitmap(decode(file, options));
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try (InputStream input = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(input, null, options);
        } catch (IOException e) {
            // A missing or unreadable file gives null, which clears the view.
            return null;
        }
    }

    // The photo at full size, to change or delete it.
    public void showDialog() {
        CustomDialog customDialog = new CustomDialog(context);
        dialog = customDialog.buildDialog(R.layout.dialog_photo, true);
        PhotoView photoView = dialog.findViewById(R.id.photoView);
        showPhoto(photoView);
        ArrayList<File> files = new ArrayList<>();
        files.add(getFile());
        // The three buttons share one listener that carries this object, the dialog's view and the
        // file list.
        for (int id : new int[]{R.id.buttonChange, R.id.buttonDelete, R.id.buttonClose})
            customDialog.setButtonDialog(id).setOnClickListener(new MultiActionClickListener(this, photoView, files, 5));
    }

    public static void onPhotoClick(CapturePhotos owner, PhotoView photoView, ArrayList files, View v) {
        if (v.getId() == R.id.buttonDelete) {
            for (Object file : files) ((File) file).delete();
            photoView.setImageDrawable(null);
            // Deleting also refreshes the preview, which then hides.
            owner.showPhoto(owner.preview);
        } else if (v.getId() == R.id.buttonChange) {
            owner.choosePhoto();
        }
        // Reads the dialog built by showDialog, so this must run after showDialog; every button
        // closes the dialog.
        owner.dialog.dismiss();
    }
}
