package com.garvonix.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.ui.fragments.SingleSelectionDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Picking, taking and reading the pictures and files a user attaches to a message.
 */
public class AttachmentUtils {

    /**
     * Request code of the gallery pick started by {@link #choosePicture}.
     */
    public static final int CHOOSE_PICTURE_REQUEST = 106;
    /**
     * Request code of the camera started by {@link #takePicture}.
     */
    public static final int TAKE_PICTURE_REQUEST = 107;

    /**
     * Offers "take a photo" and "choose a photo" (R.array.message_attachments) in a dialog whose
     * pick goes back to the fragment with requestCode.
     */
    public static void showPhotoSelectionDialog(Fragment fragment, int requestCode, @Nullable String title) {
        SingleSelectionDialogFragment<Parcelable> dialog =
                new SingleSelectionDialogFragment.Builder<Parcelable>("attach_photo_picker")
                        .setTitle(title)
                        .setSelectionStrings(fragment.getResources().getStringArray(R.array.message_attachments))
                        .build();
        dialog.setTargetFragment(fragment, requestCode);
        dialog.show(fragment.getParentFragmentManager(), null);
    }

    /**
     * Starts the camera writing a new photo file, shared with it through the app's file provider
     * ("&lt;packageName&gt;.fileprovider"). The result comes back to the fragment with
     * {@link #TAKE_PICTURE_REQUEST}; the returned path is where the photo will be.
     */
    public static String takePicture(Fragment fragment, String packageName) {
        Context context = fragment.requireContext();
        File photoFile = createImageFile(context);
        Uri photoUri = FileProvider.getUriForFile(context, packageName + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, TAKE_PICTURE_REQUEST);
        return photoFile.getAbsolutePath();
    }

    /**
     * Opens the system picker for one image; the pick comes back with
     * {@link #CHOOSE_PICTURE_REQUEST}.
     */
    public static void choosePicture(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, CHOOSE_PICTURE_REQUEST);
    }

    public static void setImageViewFromUri(ImageView imageView, Uri uri) {
        imageView.setImageURI(uri);
    }

    /**
     * The file paths of the newest count pictures on the device, newest first.
     */
    public static List<String> getLatestImagesFromGallery(Context context, int count) {
        List<String> paths = new ArrayList<>();
        if (context == null || count <= 0) {
            return paths;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return paths;
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext() && paths.size() < count) {
                String path = cursor.getString(column);
                if (path != null) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
        return paths;
    }

    public static Uri getUriFromFilename(String filename) {
        return Uri.fromFile(new File(filename));
    }

    /**
     * Copies the content at uri (e.g. a photo the camera stored in the MediaStore) into a file in
     * the app's cache, named with the extension of fileType (a MIME type), and returns that file's
     * uri; null when it cannot be read or written.
     */
    @Nullable
    public static Uri copyMediaStoreUriToCacheDir(Uri uri, @Nullable String fileType) {
        Context context = TeacherApp.getAppContext();
        String extension = fileType != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(fileType) : null;
        File file = new File(context.getCacheDir(),
                "upload_" + System.currentTimeMillis() + (extension != null ? "." + extension : ""));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return Uri.fromFile(file);
        } catch (IOException | SecurityException e) {
            RmdLog.logException(e);
            return null;
        }
    }

    /**
     * The whole content at uri; null when it cannot be read.
     */
    @Nullable
    public static byte[] getFileBytes(Uri uri) {
        try (InputStream in = TeacherApp.getAppContext().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            RmdLog.logException(e);
            return null;
        }
    }

    /**
     * The MIME type of the content at uri: the content resolver's for content uris, else the one
     * its file extension names; null when unknown.
     */
    @Nullable
    public static String getFileMimeType(Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return TeacherApp.getAppContext().getContentResolver().getType(uri);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return extension != null
                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US))
                : null;
    }

    /**
     * The size in bytes of the content at uri; 0 when the provider does not know it.
     *
     * @throws FileNotFoundException when the file or the content is not there
     */
    public static long getFileSize(Uri uri) throws FileNotFoundException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            if (!file.exists()) {
                throw new FileNotFoundException(uri.getPath());
            }
            return file.length();
        }
        Cursor cursor = TeacherApp.getAppContext().getContentResolver()
                .query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
        if (cursor == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static File createImageFile(Context context) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, "JPEG_" + stamp + ".jpg");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
