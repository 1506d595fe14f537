// Stand-in for the forked Saripaar's com.mobsandgeeks.saripaar.ViewErrorPair: a field view and the
// error text found for it.
package com.mobsandgeeks.saripaar;

import android.view.View;

public class ViewErrorPair {

    private final View view;
    private final String errors;

    public ViewErrorPair(View view, String errors) {
        this.view = view;
        this.errors = errors;
    }

    public View getView() {
        return view;
    }

    public String getErrors() {
        return errors;
    }
}
