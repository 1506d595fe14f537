/*
 * A ViewAnimator that shows one of two children. Child 0 is a row of going, maybe and not-going
 * buttons. Child 1 is a single label with a down chevron that shows the response already given.
 * Clicks are only forwarded to the optional RsvpListener; the bar never changes its own state on a
 * click, so the owner must call setResponseSelected to switch children. The stored attendance
 * string is handed back to the listener when the label is tapped.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedCheckableButton;
import com.garvonix.android.views.EnhancedTextView;

public class RsvpBarView extends ViewAnimator {
    @NonNull
    private String currentAttendance = "pending";

    private EnhancedCheckableButton goingButton;
    private EnhancedCheckableButton maybeButton;
    private EnhancedCheckableButton notGoingButton;
    private EnhancedTextView secondChild;
    @Nullable
    private RsvpListener listener;

    public RsvpBarView(Context context) {
        this(context, null);
    }

    public RsvpBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of RsvpBarStyle is read as a layout resource. The same layout is inflated for
        // all four children, so its root must be castable to both EnhancedCheckableButton and
        // EnhancedTextView.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RsvpBarStyle);
        int buttonStyle = a.getResourceId(0, -1);
        // The resource id has already been copied into buttonStyle, so the array can be released
        // here.
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);

        LinearLayout firstChild = new LinearLayout(context);
        firstChild.setOrientation(LinearLayout.HORIZONTAL);
        firstChild.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Passing this as the parent with attachToRoot false only resolves the layout's
        // attributes; the buttons are added to firstChild further down.
        goingButton = (EnhancedCheckableButton) inflater.inflate(buttonStyle, this, false);
        maybeButton = (EnhancedCheckableButton) inflater.inflate(buttonStyle, this, false);
        notGoingButton = (EnhancedCheckableButton) inflater.inflate(buttonStyle, this, false);

        // Width 0 with weight 1 splits the row into equal thirds. One params object is shared by
        // all three buttons.
        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        goingButton.setText(R.string.rsvp_going);
        goingButton.setLayoutParams(buttonLayoutParam);
        goingButton.setBackgroundResource(R.drawable.left_rounded_border_blue);

        maybeButton.setText(R.string.rsvp_maybe);
        maybeButton.setLayoutParams(buttonLayoutParam);
        maybeButton.setBackgroundResource(R.drawable.center_border_blue);

        notGoingButton.setText(R.string.rsvp_not_going);
        notGoingButton.setLayoutParams(buttonLayoutParam);
        notGoingButton.setBackgroundResource(R.drawable.right_rounded_border_blue);

        goingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setRsvpListener is called the listener is null and taps do nothing.
                if (listener != null) {
                    listener.onGoingClicked();
                }
            }
        });
        maybeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMaybeClicked();
                }
            }
        });

        notGoingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNotGoingClicked();
                }
            }
        });

        firstChild.addView(goingButton);
        firstChild.addView(maybeButton);
        firstChild.addView(notGoingButton);
        firstChild.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_on_light_blue_vertical));
        // SHOW_DIVIDER_MIDDLE draws a divider only between buttons, so two in total.
        firstChild.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        secondChild = (EnhancedTextView) inflater.inflate(buttonStyle, this, false);
        // FrameLayout params are used because ViewAnimator is a FrameLayout; CENTER keeps the
        // label centred instead of stretched.
        secondChild.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        secondChild.setBackgroundResource(android.R.color.transparent);
        secondChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_chevron_down, 0);
        secondChild.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the field at click time, so it reflects the latest setResponseSelected
                    // call.
                    listener.onResponseChangeClicked(currentAttendance);
                }
            }
        });

        addView(firstChild);
        addView(secondChild);
        // Start on the button row, matching the "pending" default.
        setDisplayedChild(0);
    }

    public void setRsvpListener(RsvpListener listener) {
        this.listener = listener;
    }

    /**
     * The "pending" test is case-sensitive: "Pending" takes the label branch. Any other value is
     * capitalised, e.g. "gOING" becomes "Going", and is formatted into rmd_activity_responded. A
     * non-pending value must be non-empty, since substring(0, 1) needs a first character.
     */
    public void setResponseSelected(@NonNull String attendance) {
        this.currentAttendance = attendance;
        if ("pending".equals(attendance)) {
            setDisplayedChild(0);
        } else {
            secondChild.setText(getContext().getString(R.string.rmd_activity_responded,
                    attendance.substring(0, 1).toUpperCase() + attendance.substring(1).toLowerCase()));
            setDisplayedChild(1);
        }
    }

    /**
     * Implemented by the owner. Only onResponseChangeClicked carries data: the current attendance
     * string.
     */
    public interface RsvpListener {
        void onGoingClicked();
        void onMaybeClicked();
        void onNotGoingClicked();
        void onResponseChangeClicked(@NonNull String currentResponse);
    }
}
