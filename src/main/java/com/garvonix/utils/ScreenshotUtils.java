package com.garvonix.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;

import com.garvonix.TeacherApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshots for bug reports, kept in the app's cache folder.
 */
public final class ScreenshotUtils {

    private ScreenshotUtils() {
    }

    /**
     * The activity's window as it is drawn now; no activity, or a window not laid out yet, gives
     * null.
     */
    @Nullable
    public static Bitmap takeScreenshot(@Nullable Activity activity) {
        if (activity == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG file of that name in the cache folder and gives its uri; no
     * bitmap, or a failed write, gives null.
     */
    @Nullable
    public static Uri saveBitmap(@Nullable Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(TeacherApp.getAppContext().getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            RmdLog.logException(e);
            return null;
        }
    }
}
