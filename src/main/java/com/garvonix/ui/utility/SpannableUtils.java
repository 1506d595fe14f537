/*
 * Helpers that style and link ranges of a TextView's text through spans. The link methods first
 * find a range: a literal substring, the first match of each regex, or explicit indexes. The
 * private getSpanForClickableLink then reads link typeface, colour and size from the LinkTextSpan
 * attributes of a given text appearance style and attaches a clickable span plus size, colour and
 * optional typeface spans. The public methods then set the text back on the view and install
 * LinkMovementMethod. setSpan applies the same styling without a click handler, while fromHtml and
 * getText turn markup or string templates into styled text.
 */
package com.garvonix.ui.utility;

import android.annotation.TargetApi;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.StringRes;

import com.garvonix.core.RmdLog;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.R;
import com.garvonix.ui.views.NoUnderlineClickableSpan;
import com.garvonix.ui.listeners.OnLinkSpanClickedListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtils {

    public static Spanned fromHtml(final String html) {
        return fromHtml24Up(html);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Spanned fromHtml24Up(final String s) {
        // Legacy mode separates block-level elements with blank lines.
        return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
    }

    public static void getSpanForClickableLink(final TextView textView, final SpannableString text,
                                               final int startIndex, final int endIndex,
                                               @AttrRes int defaultTextAppearance, OnClickListener onClickListener) {
        // Wraps the listener in a NoUnderlineClickableSpan, which selects the ClickableSpan
        // overload below instead of calling this method again.
        getSpanForClickableLink(textView, text, startIndex, endIndex, defaultTextAppearance, new NoUnderlineClickableSpan(onClickListener));
    }

    public static CharSequence getText(@StringRes int stringId, CharSequence... args) {
        // expandTemplate replaces ^1, ^2 and so on in the resource string with the matching args
        // and keeps their spans, e.g. "Hi ^1" with "there" gives "Hi there".
        return TextUtils.expandTemplate(ResourcesWrapper.get().getString(stringId), args);
    }

    private static void getSpanForClickableLink(final TextView textView, final SpannableString text,
                                                final int startIndex, final int endIndex,
                                                @AttrRes int defaultTextAppearance, ClickableSpan clickableSpan) {
        // Attributes are read from the style resource passed as defaultTextAppearance, not from
        // the view's own attributes. A missing colour or size falls back to the view's current
        // default text colour or its pixel text size.
        final TypedArray a = textView.getContext()
                .obtainStyledAttributes(defaultTextAppearance, R.styleable.LinkTextSpan);

        final String typefaceValue = a.getString(R.styleable.LinkTextSpan_linkTypeface);
        final @ColorInt int textColor = a.getColor(R.styleable.LinkTextSpan_linkTextColor, textView.getTextColors().getDefaultColor());
        final @Dimension int textSize = a.getDimensionPixelSize(R.styleable.LinkTextSpan_linkTextSize, (int) textView.getTextSize());
        a.recycle();

        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted later exactly at startIndex or endIndex is
        // not styled or clickable. endIndex is exclusive, so the range covers endIndex -
        // startIndex characters.
        text.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(textSize), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(textColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (typefaceValue != null) {
            // Without the attribute, no typeface span is added and the range keeps the view's
            // typeface. A value such as bold becomes the family string fonts/bold.otf.
            TypefaceSpan typefaceSpan = new TypefaceSpan(String.format("fonts/%s.otf", typefaceValue));
            text.setSpan(typefaceSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void setClickableLinkSpan(final TextView textView, final String clickableString,
                                            @AttrRes int defaultTextAppearance, final OnClickListener clickableStringOnClickListener) {

        // toString drops any spans already on the view, so earlier links or styling are lost when
        // the new text is set.
        final String coverLetterString = textView.getText().toString();
        // Only the first occurrence is linked, and nothing changes if the substring is absent. For
        // example, in "Read terms and terms", "terms" gives the range 5 to 10.
        final int startIndex = coverLetterString.indexOf(clickableString);

        if (startIndex != -1) {
            setClickableLinkSpan(textView, coverLetterString,
                    startIndex, startIndex + clickableString.length(),
                    defaultTextAppearance, clickableStringOnClickListener);
        }
    }

    public static void setMultipleClickableLinkSpans(final TextView textView, @AttrRes int defaultTextAppearance,
                                                     final OnLinkSpanClickedListener<String> onLinkSpanClickedListener, final String... regexs) {
        final String string = textView.getText().toString();

        // One SpannableString is shared across all patterns, so each match adds its spans to the
        // same text. Every setClickableLinkSpan call sets that growing text on the view again.
        SpannableString text = new SpannableString(string);

        for (String regex : regexs) {
            try {
                // Matching is case-insensitive and only the first match of each pattern is linked.
                // The regex string is handed to the click span along with the listener.
                final Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                final Matcher matcher = p.matcher(string);

                if (matcher.find()) {
                    setClickableLinkSpan(textView, text, matcher.start(), matcher.end(), defaultTextAppearance, new NoUnderlineClickableSpan(onLinkSpanClickedListener, regex));
                }
            } catch (IllegalArgumentException e) {
                // A malformed pattern throws PatternSyntaxException, a subclass of
                // IllegalArgumentException, so it is logged and the remaining patterns are still
                // processed.
                RmdLog.logException(e);
            }
        }
    }

    public static void setSpan(final TextView textView, final String regex,
                               @AttrRes int defaultTextAppearance) {
        final String string = textView.getText().toString();
        // Unlike setMultipleClickableLinkSpans, this is case-sensitive and lets a bad regex throw
        // to the caller. When nothing matches, the view's text is left untouched.
        final Pattern p = Pattern.compile(regex);
        final Matcher matcher = p.matcher(string);

        if (matcher.find()) {
            SpannableString text = new SpannableString(string);
            final TypedArray a = textView.getContext().obtainStyledAttributes(defaultTextAppearance, R.styleable.LinkTextSpan);

            final String typefaceValue = a.getString(R.styleable.LinkTextSpan_linkTypeface);
            final @ColorInt int textColor = a.getColor(R.styleable.LinkTextSpan_linkTextColor, textView.getTextColors().getDefaultColor());
            final @Dimension int textSize = a.getDimensionPixelSize(R.styleable.LinkTextSpan_linkTextSize, (int) textView.getTextSize());
            a.recycle();

            // Only the first match is styled. No click span or movement method is set, so the
            // range changes look but is not tappable.
            final int startIndex = matcher.start();
            final int endIndex = matcher.end();
            text.setSpan(new AbsoluteSizeSpan(textSize), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(textColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (typefaceValue != null) {
                TypefaceSpan typefaceSpan = new TypefaceSpan(String.format("fonts/%s.otf", typefaceValue));
                text.setSpan(typefaceSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(text);
        }
    }

    private static void setClickableLinkSpan(final TextView textView, final CharSequence text,
                                             final int startIndex, final int endIndex,
                                             @AttrRes int defaultTextAppearance, OnClickListener onClickListener) {

        // Builds a new SpannableString from the given text, so the caller's text gets no spans.
        final SpannableString spannableText = new SpannableString(text);
        getSpanForClickableLink(textView, spannableText, startIndex, endIndex, defaultTextAppearance, onClickListener);
        textView.setText(spannableText);
        // LinkMovementMethod routes touches on the view to its ClickableSpans; without it the link
        // would not react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setClickableLinkSpan(final TextView textView, final SpannableString text,
                                            final int startIndex, final int endIndex,
                                            @AttrRes int defaultTextAppearance, ClickableSpan clickableSpan) {

        // Unlike the private overload, this adds spans directly to the caller's SpannableString,
        // so spans already on it are kept and the caller's object is changed.
        getSpanForClickableLink(textView, text, startIndex, endIndex, defaultTextAppearance, clickableSpan);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
