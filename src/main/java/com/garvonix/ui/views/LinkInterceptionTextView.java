package com.garvonix.ui.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import com.garvonix.android.views.EnhancedTextView;

import com.garvonix.models.RDTextAttribute;
import com.garvonix.ui.listeners.LinkHandler;

import java.util.ArrayList;

/**
 * A text view whose links are not opened directly: a tapped link is reported to the
 * {@link LinkHandler}, which gets the intent that would open it. Without a handler the link opens
 * as usual. Links the server shortened are opened at their full address (see
 * {@link #setLinks(ArrayList)}). It is an EnhancedTextView, as the holders that share its layouts
 * (chat_messages_system_item) read it.
 */
public class LinkInterceptionTextView extends EnhancedTextView {

    @Nullable
    private LinkHandler linkHandler;
    @Nullable
    private ArrayList<RDTextAttribute> links;
    @Nullable
    private ClickableSpan pressedSpan;

    public LinkInterceptionTextView(Context context) {
        super(context);
    }

    public LinkInterceptionTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkInterceptionTextView(Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLinkHandler(@Nullable LinkHandler linkHandler) {
        this.linkHandler = linkHandler;
    }

    /**
     * Sets the link attributes of the text shown: a tapped link that covers exactly the text of one
     * of them opens that attribute's address.
     */
    public void setLinks(@Nullable ArrayList<RDTextAttribute> links) {
        this.links = links;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(event);
        } else if (action == MotionEvent.ACTION_UP && pressedSpan != null) {
            ClickableSpan span = spanAt(event);
            if (span == pressedSpan) {
                pressedSpan = null;
                cancelPress(event);
                onSpanClicked(span);
                return true;
            }
            pressedSpan = null;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pressedSpan = null;
        }
        boolean handled = super.onTouchEvent(event);
        return handled || pressedSpan != null;
    }

    private void cancelPress(MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Nullable
    private ClickableSpan spanAt(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    private void onSpanClicked(ClickableSpan span) {
        if (!(span instanceof URLSpan)) {
            span.onClick(this);
            return;
        }
        Spanned text = (Spanned) getText();
        String url = linkUrl(text.getSpanStart(span), text.getSpanEnd(span),
                ((URLSpan) span).getURL());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, getContext().getPackageName());
        if (linkHandler == null) {
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Nothing on the device opens this kind of link.
            }
            return;
        }
        linkHandler.onLinkHandled(url);
        linkHandler.onIntentFromLink(intent);
    }

    /**
     * The address of the link attribute spanning [start, end), or {@code url} when there is none.
     */
    private String linkUrl(int start, int end, String url) {
        if (links != null) {
            for (RDTextAttribute link : links) {
                if ("link".equals(link.getType()) && link.getOffset() == start
                        && link.getOffset() + link.getLength() == end && link.getData() != null
                        && link.getData().getUrl() != null) {
                    return link.getData().getUrl();
                }
            }
        }
        return url;
    }
}
