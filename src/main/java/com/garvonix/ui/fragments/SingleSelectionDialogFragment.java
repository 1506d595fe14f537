/*
 * A generic pick-one dialog whose items, title, message and screen name all travel as arguments
 * written by the nested Builder. onCreateDialog reads the items and lists their titles; a tap
 * delivers the matching item and dismisses the dialog. Delivery uses the first listener found in a
 * fixed order and passes the target request code along, so one listener can tell several dialogs
 * apart. The listener set in code lives in a field, not in the arguments, so after recreation only
 * the target fragment or the activity can receive the pick.
 */
package com.garvonix.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.garvonix.databinding.SingleSelectionListViewBinding;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.ui.Trackable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A dialog listing items of which the user picks one. The pick goes to the listener set with
 * {@link #setOnSelectionDoneListener}, else to the target fragment, else to the activity, when it
 * is an {@link OnSelectionDoneListener}; then the dialog closes.
 */
public class SingleSelectionDialogFragment<T extends Parcelable> extends DialogFragment implements Trackable {

    private static final String ARG_SCREEN_NAME = "screen_name";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_ITEMS = "items";

    public interface OnSelectionDoneListener<T extends Parcelable> {
        /**
         * targetRequestCode is the value of getTargetRequestCode(), which is 0 when no target was
         * set.
         */
        void onItemSelected(SingleSelectionItem<T> item, int targetRequestCode);
    }

    @Nullable
    private OnSelectionDoneListener<T> onSelectionDoneListener;

    public void setOnSelectionDoneListener(@Nullable OnSelectionDoneListener<T> listener) {
        this.onSelectionDoneListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The click handler looks items up in this same list, so list positions and adapter rows
        // line up one to one.
        final List<SingleSelectionItem<T>> items = getItems();
        SingleSelectionListViewBinding binding =
                SingleSelectionListViewBinding.inflate(LayoutInflater.from(requireContext()));

        String title = args.getString(ARG_TITLE);
        binding.singleSelectTitleTextView.setText(title);
        binding.singleSelectTitleTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        String message = args.getString(ARG_MESSAGE);
        binding.singleSelectMessageTextView.setText(message);
        binding.singleSelectMessageTextView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

        // Only the titles reach the adapter, and each item's data is delivered by position. For
        // example, with items A, B and C, tapping the second row delivers B.
        List<String> titles = new ArrayList<>();
        for (SingleSelectionItem<T> item : items) {
            titles.add(item.getTitle());
        }
        binding.singleSelectList.setAdapter(
                new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        // With no items, the list shows the empty view instead of rows.
        binding.singleSelectList.setEmptyView(binding.empty);
        binding.singleSelectList.setOnItemClickListener((parent, view, position, id) -> {
            deliver(items.get(position));
            dismissAllowingStateLoss();
        });

        return new AlertDialog.Builder(requireContext()).setView(binding.getRoot()).create();
    }

    @SuppressWarnings("unchecked")
    private void deliver(SingleSelectionItem<T> item) {
        // The order is the explicit listener, then the target fragment, then the activity; each
        // later one is tried only if none was found before it. With no listener at all, the pick
        // is dropped, but the dialog still closes.
        OnSelectionDoneListener<T> listener = onSelectionDoneListener;
        Fragment target = getTargetFragment();
        if (listener == null && target instanceof OnSelectionDoneListener) {
            listener = (OnSelectionDoneListener<T>) target;
        }
        if (listener == null && getActivity() instanceof OnSelectionDoneListener) {
            listener = (OnSelectionDoneListener<T>) getActivity();
        }
        if (listener != null) {
            listener.onItemSelected(item, getTargetRequestCode());
        }
    }

    private List<SingleSelectionItem<T>> getItems() {
        // Missing items become an empty list, so the dialog opens showing only the empty view.
        ArrayList<SingleSelectionItem<T>> items = requireArguments().getParcelableArrayList(ARG_ITEMS);
        return items != null ? items : new ArrayList<SingleSelectionItem<T>>();
    }

    @Override
    public String getScreenName(Map<String, Object> buffer) {
        String name = getArguments() != null ? getArguments().getString(ARG_SCREEN_NAME) : null;
        // Falls back to "single_selection_dialog" when there are no arguments or the screen name
        // is null.
        return name != null ? name : "single_selection_dialog";
    }

    /**
     * setTitle and setMessage write to args at once, while items are kept in their own list and
     * put into the Bundle only in build().
     */
    public static class Builder<T extends Parcelable> {
        private final Bundle args = new Bundle();
        private final ArrayList<SingleSelectionItem<T>> items = new ArrayList<>();

        /**
         * @param screenName the name the dialog is tracked under
         */
        public Builder(@Nullable String screenName) {
            args.putString(ARG_SCREEN_NAME, screenName);
        }

        public Builder<T> setTitle(@Nullable String title) {
            args.putString(ARG_TITLE, title);
            return this;
        }

        public Builder<T> setMessage(@Nullable String message) {
            args.putString(ARG_MESSAGE, message);
            return this;
        }

        /**
         * Replaces the whole item list, and null clears it. The cast changes each item's type
         * parameter without any runtime check.
         */
        @SuppressWarnings("unchecked")
        public Builder<T> setSelectionItems(@Nullable List<? extends SingleSelectionItem<? extends T>> selectionItems) {
            items.clear();
            if (selectionItems != null) {
                for (SingleSelectionItem<? extends T> item : selectionItems) {
                    items.add((SingleSelectionItem<T>) item);
                }
            }
            return this;
        }

        /**
         * Items that are plain texts: each text is both the title and the string data.
         */
        public Builder<T> setSelectionStrings(@Nullable String[] strings) {
            // Also replaces any earlier items, including those from setSelectionItems; a null
            // array leaves the list empty.
            items.clear();
            if (strings != null) {
                for (String string : strings) {
                    items.add(SingleSelectionItem.<T>builder()
                            .setTitle(string)
                            .setStringData(string)
                            .setParcelableData(null)
                            .build());
                }
            }
            return this;
        }

        public SingleSelectionDialogFragment<T> build() {
            SingleSelectionDialogFragment<T> fragment = new SingleSelectionDialogFragment<>();
            // The copy lets the items key be added without touching args. Bundle's copy
            // constructor copies the mappings, not the values they hold.
            Bundle fragmentArgs = new Bundle(args);
            fragmentArgs.putParcelableArrayList(ARG_ITEMS, items);
            fragment.setArguments(fragmentArgs);
            return fragment;
        }
    }
}
