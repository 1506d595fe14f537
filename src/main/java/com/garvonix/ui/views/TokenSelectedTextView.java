package com.garvonix.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * A text field that shows the chosen items as tokens (chips) followed by the text being typed,
 * which filters the items to choose from. Deleting into a token removes the whole token.
 *
 * @param <T> type of the items the tokens stand for
 */
public class TokenSelectedTextView<T> extends AppCompatEditText {

    /** Characters that end an entry typed in the filter. */
    private static final String TERMINATORS = ",;\n";

    /**
     * A token: the item and the chip drawn for it in the text. Two tokens are equal when their
     * items are.
     */
    public static class Token<T> extends TokenViewSpan<T> {

        final String name;

        Token(T item, String name, EnhancedTextView chip, View container) {
            super(chip, container, item);
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Token)) {
                return false;
            }
            Object otherValue = ((Token<?>) o).tokenValue;
            return tokenValue == null ? otherValue == null : tokenValue.equals(otherValue);
        }

        @Override
        public int hashCode() {
            return tokenValue == null ? 0 : tokenValue.hashCode();
        }
    }

    /**
     * A token of this field.
     */
    public class DisplayableToken extends Token<T> {

        DisplayableToken(T item, String name, EnhancedTextView chip) {
            super(item, name, chip, TokenSelectedTextView.this);
        }
    }

    private boolean fixingTokens;

    public TokenSelectedTextView(Context context) {
        super(context);
        init();
    }

    public TokenSelectedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenSelectedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                removeBrokenTokens(s);
            }
        });
    }

    /**
     * Makes a token for the item, showing its name.
     */
    public DisplayableToken generateToken(T item, String name) {
        EnhancedTextView chip = new EnhancedTextView(getContext());
        chip.setText(name);
        chip.setTextColor(ContextCompat.getColor(getContext(), R.color.token_text));
        int horizontal = dp(8);
        int vertical = dp(2);
        chip.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(getContext(), R.color.token_background));
        background.setCornerRadius(dp(12));
        chip.setBackground(background);
        chip.setSingleLine(true);
        return new DisplayableToken(item, name, chip);
    }

    /**
     * Shows these tokens, in place of the ones shown, before the text being typed.
     */
    public void setCurrentTokens(@NonNull Collection<? extends Token<T>> tokens) {
        // The tokens shown already change nothing: a watcher that redraws them would loop.
        if (new HashSet<Object>(sortedTokens()).equals(new HashSet<Object>(tokens))) {
            return;
        }
        String filter = getFilterString();
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (Token<T> token : tokens) {
            int start = text.length();
            text.append(token.name);
            text.setSpan(token, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(' ');
        }
        text.append(filter);
        fixingTokens = true;
        setText(text);
        fixingTokens = false;
        setSelection(length());
    }

    /**
     * The items of the tokens shown, in the order they are shown.
     */
    @NonNull
    public List<T> currentTokens() {
        List<T> items = new ArrayList<>();
        for (DisplayableToken token : sortedTokens()) {
            items.add(token.tokenValue);
        }
        return items;
    }

    /**
     * The text typed after the tokens.
     */
    @NonNull
    public String getFilterString() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        return text.subSequence(filterStart(text), text.length()).toString();
    }

    /**
     * Replaces the text typed after the tokens.
     */
    public void setFilterString(@Nullable String filter) {
        Editable text = getText();
        if (text == null) {
            setText(filter);
            return;
        }
        text.replace(filterStart(text), text.length(), filter == null ? "" : filter);
        setSelection(length());
    }

    /**
     * True when the text typed after the tokens ends with a character that ends an entry (a comma,
     * semicolon or new line).
     */
    public boolean isFilterTerminated() {
        String filter = getFilterString();
        return !filter.isEmpty() && TERMINATORS.indexOf(filter.charAt(filter.length() - 1)) >= 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && !sortedTokens().isEmpty()) {
            // Tokens are measured against the view's width, so lay the text out again.
            Editable text = getText();
            int selection = getSelectionEnd();
            fixingTokens = true;
            setText(text);
            fixingTokens = false;
            setSelection(Math.min(Math.max(selection, 0), length()));
        }
    }

    private int filterStart(Editable text) {
        int start = 0;
        for (DisplayableToken token : tokenSpans(text)) {
            start = Math.max(start, text.getSpanEnd(token));
        }
        while (start < text.length() && text.charAt(start) == ' ') {
            start++;
        }
        return start;
    }

    private List<DisplayableToken> sortedTokens() {
        final Editable text = getText();
        if (text == null) {
            return new ArrayList<>();
        }
        List<DisplayableToken> tokens = new ArrayList<>(Arrays.asList(tokenSpans(text)));
        tokens.sort(new Comparator<DisplayableToken>() {
            @Override
            public int compare(DisplayableToken a, DisplayableToken b) {
                return Integer.compare(text.getSpanStart(a), text.getSpanStart(b));
            }
        });
        return tokens;
    }

    /**
     * Removes, with all of its text, every token whose text was partly deleted or changed.
     */
    private void removeBrokenTokens(Editable text) {
        if (fixingTokens) {
            return;
        }
        fixingTokens = true;
        for (DisplayableToken token : tokenSpans(text)) {
            int start = text.getSpanStart(token);
            int end = text.getSpanEnd(token);
            if (start < 0 || end < start) {
                continue;
            }
            if (!text.subSequence(start, end).toString().equals(token.name)) {
                text.removeSpan(token);
                text.delete(start, end);
            }
        }
        fixingTokens = false;
    }

    @SuppressWarnings("unchecked")
    private DisplayableToken[] tokenSpans(Spanned text) {
        return (DisplayableToken[]) text.getSpans(0, text.length(), DisplayableToken.class);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
