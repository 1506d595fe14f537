/*
 * Builds its own content in code: a fixed file icon, then a single-line name that fills the rest
 * of the row. setName() fills in the name and also uses it as the accessibility description. The
 * two shorter constructors chain into the three-argument one, which is where the child views are
 * created.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garvonix.R;

/**
 * A file attached to a system message: a file icon and the file's name, on one line.
 */
public class SystemAttachmentView extends LinearLayout {

    private final TextView nameView;

    public SystemAttachmentView(Context context) {
        this(context, null);
    }

    public SystemAttachmentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemAttachmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()));

        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.system_attachment_icon);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The 8dp gap goes on the icon's end side, so it flips correctly in right-to-left layouts.
        iconParams.setMarginEnd(spacing);
        addView(icon, iconParams);

        nameView = new TextView(context);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Zero width with weight 1 makes the name take only the space left after the icon. A long
        // name is then cut in the middle, so both its start and its end stay visible.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Shows the attached file's name.
     */
    public void setName(String name) {
        nameView.setText(name);
        // Setting the content description lets accessibility services read the file name for the
        // whole row.
        setContentDescription(name);
    }
}
