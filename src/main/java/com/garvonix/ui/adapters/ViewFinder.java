/*
 * Generic findViewById helpers for views, activities, both fragment types and dialogs. The result
 * type is inferred from the assignment target, so callers need no cast. A wrong target type fails
 * with a ClassCastException where the value is assigned.
 */
package com.garvonix.ui.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.view.View;

public class ViewFinder {
	public static <T extends View> T byId(View view, int id) {
		return (T) view.findViewById(id);
	}
	
	public static <T extends View> T byId(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}
	
	public static <T extends View> T byId(Fragment fragment, int id) {
        // getView() is null before the fragment creates its view and after it is destroyed; this
        // lookup needs a live view.
        return (T) fragment.getView().findViewById(id);
    }
	
	public static <T extends View> T byId(androidx.fragment.app.Fragment fragment, int id) {
		return (T) fragment.getView().findViewById(id);
	}
	
	public static <T extends View> T byId(Dialog dialog, int id) {
		return (T) dialog.findViewById(id);
	}
}
