/*
 * Shows a menu as a bottom sheet. The Builder flattens its items into parallel lists in the
 * arguments Bundle: titles, ids, colour resources and icon resources. onCreateView reads them back
 * into menu items and inflates one clickable row for each. The listener is held only in a field
 * and is not placed in the arguments, so a fragment recreated from its arguments has no listener.
 * In that case the target fragment is the only route for a pick. A pick reports the item's id and
 * then dismisses the sheet.
 */
package com.garvonix.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garvonix.databinding.DialogMenuBottomSheetBinding;
import com.garvonix.databinding.DialogMenuBottomSheetRowBinding;
import com.garvonix.ui.model.BottomSheetMenuItem;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet with an optional title and a list of menu items. Picking an item closes the
 * sheet and reports the item's id as {@code which} to the listener, or, when none is set, to the
 * target fragment if it is a {@link DialogInterface.OnClickListener}.
 *
 * @param <T> type of the menu items
 */
public class MenuBottomSheetDialog<T extends BottomSheetMenuItem> extends BottomSheetDialogFragment {

    /**
     * Bundle keys. The item lists under these keys are parallel: index i of each list belongs to
     * the same item.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEM_TITLES = "item_titles";
    private static final String ARG_ITEM_IDS = "item_ids";
    private static final String ARG_ITEM_COLORS = "item_colors";
    private static final String ARG_ITEM_ICONS = "item_icons";

    /**
     * Takes priority over the target fragment in onItemPicked.
     */
    @Nullable
    private DialogInterface.OnClickListener listener;

    public static <T extends BottomSheetMenuItem> Builder<T> builder(Context context) {
        return new Builder<>(context);
    }

    public void setListener(@Nullable DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DialogMenuBottomSheetBinding binding =
                DialogMenuBottomSheetBinding.inflate(inflater, container, false);
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments, for example without using build().
        Bundle args = requireArguments();

        String title = args.getString(ARG_TITLE);
        binding.titleTextView.setText(title);
        // A null or empty title hides the title view.
        binding.titleTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // The title goes above the items.
        binding.menuBottomSheetItems.removeView(binding.titleTextView);
        // The title is detached and added again at index 0, which makes it the first child of the
        // items container.
        binding.menuBottomSheetItems.addView(binding.titleTextView, 0);

        binding.itemContainerView.setOrientation(LinearLayout.VERTICAL);
        // Rows follow the order of the item arrays, which is the order given to Builder.setItems.
        for (BottomSheetMenuItem item : itemsOf(args)) {
            binding.itemContainerView.addView(rowFor(inflater, binding.itemContainerView, item));
        }
        return binding.getRoot();
    }

    /**
     * Inflates an empty row and fills it with a TextView built in code, so the text and icon use
     * 16dp padding, e.g. 32px at a density of 2.0.
     */
    private View rowFor(LayoutInflater inflater, ViewGroup parent, final BottomSheetMenuItem item) {
        Context context = inflater.getContext();
        DialogMenuBottomSheetRowBinding row =
                DialogMenuBottomSheetRowBinding.inflate(inflater, parent, false);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics()));
        TextView text = new TextView(context);
        text.setText(item.getTitle());
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setPadding(padding, padding, padding, padding);
        text.setCompoundDrawablePadding(padding);
        // 0 means no colour resource; the text keeps its default colour.
        if (item.getColor() != 0) {
            text.setTextColor(ContextCompat.getColor(context, item.getColor()));
        }
        // 0 means no icon. Otherwise the icon is placed at the start side (the left in
        // left-to-right layouts), spaced from the text by the same padding.
        if (item.getIcon() != 0) {
            text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        }
        row.getRoot().addView(text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The whole row is the tap target, not just the text.
        row.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemPicked(item);
            }
        });
        return row.getRoot();
    }

    private void onItemPicked(BottomSheetMenuItem item) {
        // An explicit listener wins; the target fragment is checked only when none is set.
        DialogInterface.OnClickListener target = listener;
        if (target == null) {
            // getTargetFragment is deprecated, hence the suppression; it is used here only as a
            // fallback.
            @SuppressWarnings("deprecation")
            Fragment targetFragment = getTargetFragment();
            if (targetFragment instanceof DialogInterface.OnClickListener) {
                target = (DialogInterface.OnClickListener) targetFragment;
            }
        }
        // The dialog is read before dismissing and passed as the DialogInterface argument of
        // onClick.
        Dialog dialog = getDialog();
        // With no listener and no suitable target fragment, the pick is not reported, but the
        // sheet still closes.
        if (target != null) {
            target.onClick(dialog, item.getId());
        }
        // dismissAllowingStateLoss closes the sheet even after the host's state is saved, instead
        // of throwing.
        dismissAllowingStateLoss();
    }

    /**
     * Rebuilds the items from the arguments. If any of the four lists is missing, the result is
     * empty and the sheet shows no rows.
     */
    private static List<BottomSheetMenuItem> itemsOf(Bundle args) {
        List<BottomSheetMenuItem> items = new ArrayList<>();
        ArrayList<String> titles = args.getStringArrayList(ARG_ITEM_TITLES);
        int[] ids = args.getIntArray(ARG_ITEM_IDS);
        int[] colors = args.getIntArray(ARG_ITEM_COLORS);
        int[] icons = args.getIntArray(ARG_ITEM_ICONS);
        if (titles == null || ids == null || colors == null || icons == null) {
            return items;
        }
        // The loop count comes from the titles. build() makes all four lists the same length, so
        // ids, colors and icons are indexed only within their bounds.
        for (int i = 0; i < titles.size(); i++) {
            // Each item is created as a plain BottomSheetMenuItem whatever T was, carrying only
            // these four values.
            items.add(new BottomSheetMenuItem(titles.get(i), ids[i], colors[i], icons[i]));
        }
        return items;
    }

    /**
     * Sets up a {@link MenuBottomSheetDialog}.
     */
    public static class Builder<T extends BottomSheetMenuItem> {

        private final Context context;
        private String title;
        private final List<T> items = new ArrayList<>();
        @Nullable
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The menu items, shown in this order.
         */
        public Builder<T> setItems(List<T> items) {
            // Clearing first makes a second call replace the items rather than add to them. The
            // given list is copied, so later changes to it do not reach the builder.
            this.items.clear();
            this.items.addAll(items);
            return this;
        }

        public Builder<T> setListener(@Nullable DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Flattens each item into the parallel lists at the same index. For example, two items
         * give two titles and int arrays of length 2.
         */
        public MenuBottomSheetDialog<T> build() {
            ArrayList<String> titles = new ArrayList<>();
            int[] ids = new int[items.size()];
            int[] colors = new int[items.size()];
            int[] icons = new int[items.size()];
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                titles.add(item.getTitle());
                ids[i] = item.getId();
                colors[i] = item.getColor();
                icons[i] = item.getIcon();
            }
            Bundle args = new Bundle();
            // A null title is stored as null; onCreateView then hides the title view.
            args.putString(ARG_TITLE, title);
            args.putStringArrayList(ARG_ITEM_TITLES, titles);
            args.putIntArray(ARG_ITEM_IDS, ids);
            args.putIntArray(ARG_ITEM_COLORS, colors);
            args.putIntArray(ARG_ITEM_ICONS, icons);

            MenuBottomSheetDialog<T> dialog = new MenuBottomSheetDialog<>();
            dialog.setArguments(args);
            // Passed straight to the new instance and not saved in the arguments.
            dialog.setListener(listener);
            return dialog;
        }
    }
}
