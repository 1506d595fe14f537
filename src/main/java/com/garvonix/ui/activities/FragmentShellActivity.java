/*
 * Opens any fragment class inside one generic activity, with the fragment and its display options
 * carried in intent extras. IntentBuilder writes the extras (class name, optional argument bundle,
 * theme, title, up button, sign-in flag), and the activity reads them back. It applies the theme
 * before super.onCreate and the title and up button after it, and it supplies the fragment and its
 * tag through the base class's initial-fragment hooks. Both sides share the private EXTRA_ keys,
 * so a key changed on one side must be changed on the other.
 */
package com.garvonix.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;

/**
 * An activity that shows one fragment, named in its intent ({@link IntentBuilder}), with the
 * theme, title, up button and sign-in need the intent gives.
 */
public class FragmentShellActivity extends BaseFragmentActivity {

    /**
     * Holds the fragment's class name, which getInitialFragmentTag also returns as the fragment
     * tag.
     */
    private static final String EXTRA_FRAGMENT_CLASS = "fragment_shell_fragment_class";
    private static final String EXTRA_FRAGMENT_ARGS = "fragment_shell_fragment_args";
    private static final String EXTRA_THEME = "fragment_shell_theme";
    private static final String EXTRA_TITLE = "fragment_shell_title";
    private static final String EXTRA_HOME_AS_UP = "fragment_shell_home_as_up";
    private static final String EXTRA_REQUIRES_AUTH = "fragment_shell_requires_auth";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate so that views built there use the theme; 0,
        // which the builder writes when no theme was set, means keep the manifest theme.
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);

        // A title of 0 likewise means keep the activity's own title.
        int title = getIntent().getIntExtra(EXTRA_TITLE, 0);
        if (title != 0) {
            setTitle(title);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up button is off unless the intent turns it on.
            actionBar.setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra(EXTRA_HOME_AS_UP, false));
        }
    }

    @Nullable
    @Override
    protected Fragment getInitialFragment() {
        // Without a class name there is nothing to show, so the activity closes and hands back no
        // fragment.
        String className = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
        if (className == null) {
            finish();
            return null;
        }
        // The fragment factory resolves the name through this class loader; with the default
        // factory, a name that is not a fragment class with a public no-argument constructor
        // throws here.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), className);
        // If the builder had no arguments, the extra is absent, getBundleExtra returns null, and
        // the fragment gets null arguments.
        fragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
        return fragment;
    }

    @Nullable
    @Override
    protected String getInitialFragmentTag() {
        return getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
    }

    @Override
    public boolean requiresAuth() {
        // This defaults to true, so an intent made without the builder still asks for sign-in.
        return getIntent().getBooleanExtra(EXTRA_REQUIRES_AUTH, true);
    }

    /**
     * Builds the intent that opens a fragment class inside {@link FragmentShellActivity}.
     */
    public static class IntentBuilder {

        private final Context context;
        private final Class<? extends Fragment> fragmentClass;
        private Bundle arguments;
        private int theme;
        private int title;
        private boolean displayHomeAsUpEnabled;
        /**
         * This starts as true to match the activity's default, so only an explicit
         * setRequiresAuth(false) drops sign-in.
         */
        private boolean requiresAuth = true;

        /**
         * Intent(context, class) uses the context only to name the package, so the application
         * context is enough.
         */
        public IntentBuilder(@NonNull Class<? extends Fragment> fragmentClass) {
            this(TeacherApp.Companion.getAppContext(), fragmentClass);
        }

        public IntentBuilder(@NonNull Context context, @NonNull Class<? extends Fragment> fragmentClass) {
            this.context = context;
            this.fragmentClass = fragmentClass;
        }

        public IntentBuilder setArguments(@Nullable Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public IntentBuilder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        public IntentBuilder setTitle(@StringRes int title) {
            this.title = title;
            return this;
        }

        public IntentBuilder setDisplayHomeAsUpEnabled(boolean displayHomeAsUpEnabled) {
            this.displayHomeAsUpEnabled = displayHomeAsUpEnabled;
            return this;
        }

        public IntentBuilder setRequiresAuth(boolean requiresAuth) {
            this.requiresAuth = requiresAuth;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(context, FragmentShellActivity.class);
            // getName gives the binary name (a nested class reads as Outer$Inner), which is the
            // form the class loader accepts.
            intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
            if (arguments != null) {
                intent.putExtra(EXTRA_FRAGMENT_ARGS, arguments);
            }
            // Theme and title are always written, as 0 when unset, which onCreate reads as "none
            // given".
            intent.putExtra(EXTRA_THEME, theme);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_HOME_AS_UP, displayHomeAsUpEnabled);
            intent.putExtra(EXTRA_REQUIRES_AUTH, requiresAuth);
            return intent;
        }
    }
}
