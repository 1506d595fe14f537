package com.garvonix.ui.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garvonix.R;
import com.garvonix.databinding.UniversalComposerFabBinding;
import com.garvonix.eventtracking.Trackable;
import com.garvonix.ui.TrackableClickListener;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

/**
 * The compose button of the newer screens: a speed dial that opens to announcement, urgent
 * announcement, group chat and chat, with a tooltip above it. Each pick is reported as a tap of
 * the trackable screen and handed on to the listener.
 */
public class UniversalComposerFab extends FrameLayout {

    private final UniversalComposerFabBinding binding;

    @Nullable
    private UniversalComposerFabListener listener;

    @Nullable
    private Trackable trackable;

    public UniversalComposerFab(Context context) {
        this(context, null);
    }

    public UniversalComposerFab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalComposerFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = UniversalComposerFabBinding.inflate(LayoutInflater.from(context), this, true);

        SpeedDialView speedDial = binding.fabComposeButton;
        speedDial.setOverlayLayout(binding.overlay);
        speedDial.setMainFabClosedDrawable(ContextCompat.getDrawable(context, R.drawable.fab_compose));
        speedDial.setMainFabOpenedDrawable(ContextCompat.getDrawable(context, R.drawable.fab_x));
        // Added bottom-up: the first item sits nearest the button.
        addAction(speedDial, R.id.fab_action_individual_chat, R.string.composer_fab_individual_chat);
        addAction(speedDial, R.id.fab_action_group_chat, R.string.composer_fab_group_chat);
        addAction(speedDial, R.id.fab_action_urgent_announcement, R.string.composer_fab_urgent_announcement);
        addAction(speedDial, R.id.fab_action_announcement, R.string.composer_fab_announcement);

        speedDial.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public boolean onActionSelected(SpeedDialActionItem actionItem) {
                onActionPicked(actionItem.getId());
                // false lets the dial close itself after the pick.
                return false;
            }
        });
        speedDial.setOnChangeListener(new SpeedDialView.OnChangeListener() {
            @Override
            public boolean onMainActionSelected() {
                track("fab");
                // false keeps the default: the main button opens or closes the dial.
                return false;
            }

            @Override
            public void onToggleChanged(boolean isOpen) {
                if (isOpen) {
                    binding.fabTooltip.setVisibility(GONE);
                }
            }
        });

        binding.fabTooltip.setVisibility(GONE);
        binding.fabTooltip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                track("tooltip");
                binding.fabTooltip.setVisibility(GONE);
                binding.fabComposeButton.open();
            }
        });
    }

    private void addAction(SpeedDialView speedDial, @IdRes int id, int labelRes) {
        speedDial.addActionItem(new SpeedDialActionItem.Builder(id, R.drawable.fab_compose)
                .setLabel(labelRes)
                .create());
    }

    private void onActionPicked(@IdRes int id) {
        if (id == R.id.fab_action_announcement) {
            track("compose_fab");
            if (listener != null) {
                listener.onAnnouncementComposeClick();
            }
        } else if (id == R.id.fab_action_urgent_announcement) {
            track("urgent_fab");
            if (listener != null) {
                listener.onUrgentAnnouncementClick();
            }
        } else if (id == R.id.fab_action_group_chat) {
            track("group_fab");
            if (listener != null) {
                listener.onGroupComposeClick();
            }
        } else if (id == R.id.fab_action_individual_chat) {
            track("individual_fab");
            if (listener != null) {
                listener.onIndividualComposeClick();
            }
        }
    }

    /**
     * Sends the tap event for the element, reported for the trackable set, else the context when
     * it is trackable.
     */
    private void track(String elementName) {
        Object screen = trackable != null ? trackable : getContext();
        new TrackableClickListener<>(null, screen, elementName).onClick(this);
    }

    public void setTrackable(@Nullable Trackable trackable) {
        this.trackable = trackable;
    }

    public void setUniversalComposerListener(@Nullable UniversalComposerFabListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true when the back press was used to close the open dial.
     */
    public boolean handleBackPressed() {
        if (binding.fabComposeButton.isOpen()) {
            binding.fabComposeButton.close();
            return true;
        }
        return false;
    }

    /**
     * Shows or hides the tooltip above the button; it stays hidden while the dial is open.
     */
    public void showTooltip(boolean show) {
        binding.fabTooltip.setVisibility(show && !binding.fabComposeButton.isOpen() ? VISIBLE : GONE);
    }

    /**
     * Gets the picks from the compose menu.
     */
    public interface UniversalComposerFabListener {
        void onAnnouncementComposeClick();

        void onGroupComposeClick();

        void onIndividualComposeClick();

        void onUrgentAnnouncementClick();
    }
}
