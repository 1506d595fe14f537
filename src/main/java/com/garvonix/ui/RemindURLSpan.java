package com.garvonix.ui;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link in a message body: opens its URL when tapped, drawn without an underline so the link
 * style set beside it shows.
 */
public class RemindURLSpan extends URLSpan {

    public RemindURLSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
