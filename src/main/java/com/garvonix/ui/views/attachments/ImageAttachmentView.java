package com.garvonix.ui.views.attachments;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.models.FileInfo;
import com.garvonix.ui.views.ImageViewExtensionsKt;

/**
 * An attached image: the picture itself, kept at the preview's aspect ratio when the file gives
 * one.
 */
public class ImageAttachmentView extends BaseAttachmentView {

    private final ImageView thumbnail;

    public ImageAttachmentView(@NonNull Context context, @NonNull FileInfo fileInfo) {
        super(context, fileInfo);
        thumbnail = new ImageView(context);
        thumbnail.setId(R.id.attachment_thumbnail);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setAdjustViewBounds(true);
        if (fileInfo.getFileName() != null) {
            thumbnail.setContentDescription(fileInfo.getFileName());
        }
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (fileInfo.getUrls() != null) {
            ImageViewExtensionsKt.load(thumbnail, fileInfo.getUrls().getPreferredUrl());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Integer previewWidth = getFileInfo().getPreviewWidth();
        Integer previewHeight = getFileInfo().getPreviewHeight();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (previewWidth != null && previewHeight != null && previewWidth > 0 && width > 0) {
            // A 400x300 preview in a 200px wide bubble is drawn 150px high.
            int height = Math.round(width * (previewHeight / (float) previewWidth));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
