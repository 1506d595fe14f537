package com.garvonix.utils;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

/**
 * A TextWatcher that reports only the text as it stands after each change.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    public abstract void onChanged(@NonNull String text);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onChanged(s == null ? "" : s.toString());
    }
}
