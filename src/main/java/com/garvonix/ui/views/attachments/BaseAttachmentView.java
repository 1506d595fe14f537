package com.garvonix.ui.views.attachments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.garvonix.models.FileInfo;

/**
 * A file attached to a message, as shown inside a message bubble or card. Subclasses draw the
 * file; this base keeps the file and clips the view to the corners the bubble asks for.
 */
public abstract class BaseAttachmentView extends FrameLayout {

    @NonNull
    private final FileInfo fileInfo;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float[] radii = new float[8];

    public BaseAttachmentView(@NonNull Context context, @NonNull FileInfo fileInfo) {
        super(context);
        this.fileInfo = fileInfo;
        setWillNotDraw(false);
    }

    @NonNull
    public FileInfo getFileInfo() {
        return fileInfo;
    }

    /**
     * Rounds the corners of the attachment, clockwise from the top left, in pixels.
     */
    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
