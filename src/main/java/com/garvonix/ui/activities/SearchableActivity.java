package com.garvonix.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.garvonix.R;

/**
 * Hosts one searchable fragment under a toolbar that shows either the fragment's title or a
 * search field. What is typed in the field goes to the fragment
 * ({@link SearchableInterface#onSearchChanged}).
 */
public abstract class SearchableActivity<F extends Fragment & SearchableActivity.SearchableInterface>
        extends BaseFragmentActivity {

    /** {@link SearchableInterface#getDefaultToolbar()}: start with the title shown. */
    public static final int TOOLBAR_TITLE = 0;
    /** {@link SearchableInterface#getDefaultToolbar()}: start with the search field shown. */
    public static final int TOOLBAR_SEARCH = 1;

    /**
     * What a fragment hosted by a {@link SearchableActivity} tells it and hears from it.
     */
    public interface SearchableInterface {
        @Nullable
        CharSequence getTitleText();

        @Nullable
        CharSequence getSearchHint();

        /** {@link #TOOLBAR_TITLE} or {@link #TOOLBAR_SEARCH}. */
        int getDefaultToolbar();

        void onSearchChanged(String query);

        /** Whether the fragment's menu offers a button that opens the search field. */
        boolean hasSearchButton();

        void setSearchCallback(SearchBarCallback callback);

        @DrawableRes
        int getBackIndicator();
    }

    /**
     * Lets the fragment run a first query through the activity's search field.
     */
    public interface SearchBarCallback {
        void initialQueryRun(String query);
    }

    private EditText searchField;
    private TextView titleView;
    private boolean searchOpen;
    /** Set while the activity itself writes the field, so the write is not taken as typing. */
    private boolean settingText;

    @NonNull
    protected abstract F getSearchableFragment();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.activity_search_fragment_holder;
    }

    @Nullable
    @Override
    protected Fragment getInitialFragment() {
        return getSearchableFragment();
    }

    @Nullable
    @Override
    protected String getInitialFragmentTag() {
        return "searchable_fragment";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        titleView = findViewById(R.id.activity_search_title);
        searchField = findViewById(R.id.activity_search_toolbar);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingText) {
                    notifySearchChanged();
                }
            }
        });

        F fragment = getSearchable();
        if (fragment != null) {
            setUpForFragment(fragment);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On a first start the fragment is attached only now.
        F fragment = getSearchable();
        if (fragment != null) {
            setUpForFragment(fragment);
        }
    }

    private void setUpForFragment(F fragment) {
        fragment.setSearchCallback(query -> setSearchText(query, true));
        if (getSupportActionBar() != null && fragment.getBackIndicator() != 0) {
            getSupportActionBar().setHomeAsUpIndicator(fragment.getBackIndicator());
        }
        searchField.setHint(fragment.getSearchHint());
        titleView.setText(fragment.getTitleText());
        if (fragment.getDefaultToolbar() == TOOLBAR_SEARCH || searchOpen) {
            showSearchBar();
        } else {
            showTitle();
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private F getSearchable() {
        Fragment fragment = getMainFragment();
        return fragment instanceof SearchableInterface ? (F) fragment : null;
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /**
     * Shows the search field in place of the title and puts the focus on it.
     */
    public void showSearchBar() {
        searchOpen = true;
        titleView.setVisibility(View.GONE);
        searchField.setVisibility(View.VISIBLE);
        searchField.requestFocus();
        invalidateOptionsMenu();
    }

    /**
     * Shows the title in place of the search field.
     */
    public void showTitle() {
        searchOpen = false;
        F fragment = getSearchable();
        if (fragment != null) {
            titleView.setText(fragment.getTitleText());
        }
        searchField.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    /**
     * Puts a text in the search field.
     *
     * @param runQuery whether the fragment hears of it as a new search
     */
    public void setSearchText(@Nullable String text, boolean runQuery) {
        settingText = true;
        searchField.setText(text);
        searchField.setSelection(searchField.length());
        settingText = false;
        if (runQuery) {
            notifySearchChanged();
        }
    }

    /**
     * Runs the search again with the text now in the field.
     */
    public void restartQuery() {
        notifySearchChanged();
    }

    private void notifySearchChanged() {
        F fragment = getSearchable();
        if (fragment != null) {
            Editable text = searchField.getText();
            fragment.onSearchChanged(TextUtils.isEmpty(text) ? "" : text.toString());
        }
    }
}
