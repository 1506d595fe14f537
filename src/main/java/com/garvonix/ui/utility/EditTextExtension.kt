package com.garvonix.ui.utility

import android.text.TextWatcher
import android.widget.EditText

/**
 * Sets the text without telling [watcher], which keeps watching later edits.
 */
fun EditText.setTextSilently(text: CharSequence?, watcher: TextWatcher) {
    removeTextChangedListener(watcher)
    setText(text)
    addTextChangedListener(watcher)
}

/**
 * Moves the cursor to [index], kept within the text.
 */
fun EditText.setSelectionSafely(index: Int) {
    setSelection(index.coerceIn(0, length()))
}
