package com.garvonix.ui;

import android.app.Activity;
import android.view.View;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * Makes and shows croutons (notices that drop in at the top of an activity), one at a time.
 */
public class CroutonWrapper {

    private static final CroutonWrapper INSTANCE = new CroutonWrapper();

    private Crouton current;

    public static CroutonWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * Makes a crouton that shows the given view in the activity.
     */
    public static Crouton make(Activity activity, View view) {
        return Crouton.make(activity, view);
    }

    /**
     * Shows the crouton; one still showing from an earlier call is taken down first.
     */
    public void show(Crouton crouton) {
        if (current != null && current != crouton) {
            current.hide();
        }
        current = crouton;
        crouton.show();
    }
}
