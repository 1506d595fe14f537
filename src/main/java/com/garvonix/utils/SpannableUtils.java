/*
 * Android text-styling helpers that find a range in a TextView's text, by plain search, regex,
 * existing spans or message attribute offsets, and set size, color, typeface and click spans on
 * it. Styling values come from a style resource read through the LinkTextSpan styleable, falling
 * back to the view's own text color and size. Clickable variants also set LinkMovementMethod on
 * the view so the spans respond to taps. Further helpers parse HTML by SDK level, fill string
 * templates, map message link attributes to URLs and highlight a range.
 */
package com.garvonix.utils;

import android.annotation.TargetApi;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.models.ChatMessage;
import com.garvonix.models.RDTextAttribute;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.RemindURLSpan;
import com.garvonix.ui.listeners.OnLinkSpanClickedListener;
import com.garvonix.ui.views.NoUnderlineClickableSpan;

import de.keyboardsurfer.android.widget.crouton.TypefaceSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtils {
    /**
     * Only reached from fromHtml after its SDK check, because this overload with a flags argument
     * exists from API 24.
     */
    @TargetApi(24)
    private static Spanned fromHtml24Up(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return fromHtml24Up(html);
        }
        return Html.fromHtml(html);
    }

    public static void setClickableLinkSpan(TextView tv, String linkText, final int styleRes, final View.OnClickListener onClickListener) {
        // Only the plain text is taken, so any existing spans on the view are dropped; indexOf is
        // case-sensitive and finds only the first occurrence.
        String text = tv.getText().toString();

        int start = text.indexOf(linkText);
        if (start != -1) {
            int end = start + linkText.length();
            setClickableLinkSpan(tv, text, start, end, styleRes, onClickListener);
        }
    }

    /**
     * Each link text is compiled as a case-insensitive regular expression, so regex metacharacters
     * in it are interpreted; only the first match of each is linked, and its listener receives
     * that link text.
     */
    public static void setMultipleClickableLinkSpans(TextView tv, final int styleRes, final OnLinkSpanClickedListener<String> onClickListener, String... linkTexts) {
        String text = tv.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        for (String linkText : linkTexts) {
            Pattern p = Pattern.compile(linkText, Pattern.CASE_INSENSITIVE);
            Matcher match = p.matcher(text);
            if (match.find()) {
                int start = match.start();
                int end = match.end();
                // All link texts write into the same spannableString, and the view text is reset
                // after each one, so the spans accumulate across the loop.
                setClickableLinkSpan(tv, spannableString, start, end, styleRes, new NoUnderlineClickableSpan(onClickListener, linkText));
            }
        }
    }

    private static void setClickableLinkSpan(TextView tv, CharSequence spannableString, int start, int end, final int styleRes, final View.OnClickListener onClickListener) {
        // Builds a new SpannableString from the given text, so the spans are set on that new
        // object and the view text is replaced with it.
        SpannableString spannable = new SpannableString(spannableString);

        getSpanForClickableLink(tv, spannable, start, end, styleRes, onClickListener);

        tv.setText(spannable);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Unlike the private overload, this sets spans directly on the caller's spannable before
     * showing it.
     */
    public static void setClickableLinkSpan(TextView tv, SpannableString spannable, int start, int end, final int styleRes, ClickableSpan clickableSpan) {
        getSpanForClickableLink(tv, spannable, start, end, styleRes, clickableSpan);

        tv.setText(spannable);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void getSpanForClickableLink(TextView tv, SpannableString spannable, int start, int end, final int textStyleRes, final View.OnClickListener onClickListener) {
        getSpanForClickableLink(tv, spannable, start, end, textStyleRes, new NoUnderlineClickableSpan(onClickListener));
    }

    /**
     * The style attributes are read and the TypedArray recycled before any span is set; the
     * typeface span is added only when the style names a font, loaded from "fonts/<name>.ttf".
     */
    private static void getSpanForClickableLink(TextView tv, SpannableString spannable, int start, int end, final int textStyleRes, ClickableSpan clickableSpan) {
        TeacherApp app = TeacherApp.Companion.getInstance();
        TypedArray typedArray = app.obtainStyledAttributes(textStyleRes, R.styleable.LinkTextSpan);
        String fontName = typedArray.getString(R.styleable.LinkTextSpan_typeface);
        int fontColor = typedArray.getColor(R.styleable.LinkTextSpan_spanTextColor, tv.getTextColors().getDefaultColor());
        // The fallback is the view's current text size in pixels, so an unset attribute keeps the
        // link the same size as the surrounding text.
        int textSize = typedArray.getDimensionPixelSize(R.styleable.LinkTextSpan_spanTextSize, (int) tv.getTextSize());
        typedArray.recycle();

        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(fontColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (fontName != null) {
            spannable.setSpan(new TypefaceSpan(tv.getContext(), String.format("fonts/%s.ttf", fontName)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void setSpan(TextView tv, String linkText, final int styleRes) {
        String text = tv.getText().toString();

        // The pattern is case-sensitive and only the first match is styled; with no match the view
        // is left untouched.
        Pattern p = Pattern.compile(linkText);
        Matcher match = p.matcher(text);
        if (match.find()) {
            SpannableString spannable = new SpannableString(text);
            int start = match.start();
            int end = match.end();

            TeacherApp app = TeacherApp.Companion.getInstance();
            TypedArray typedArray = app.obtainStyledAttributes(styleRes, R.styleable.LinkTextSpan);
            String fontName = typedArray.getString(R.styleable.LinkTextSpan_typeface);
            int fontColor = typedArray.getColor(R.styleable.LinkTextSpan_spanTextColor, tv.getTextColors().getDefaultColor());
            int textSize = typedArray.getDimensionPixelSize(R.styleable.LinkTextSpan_spanTextSize, (int) tv.getTextSize());
            typedArray.recycle();

            spannable.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(fontColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (fontName != null) {
                spannable.setSpan(new TypefaceSpan(tv.getContext(), String.format("fonts/%s.ttf", fontName)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tv.setText(spannable);
        }
    }

    public static void setSpan(TextView tv, Spannable spannableString, final int styleRes) {
        // Every span of any type is collected, and each span's range is restyled below.
        Object[] spans = spannableString.getSpans(0, spannableString.length(), Object.class);
        if (spans == null || spans.length == 0) {
            // With no spans there is nothing to style, so the text is shown as given and no style
            // attributes are read.
            tv.setText(spannableString);
            return;
        }

        TeacherApp app = TeacherApp.Companion.getInstance();
        TypedArray typedArray = app.obtainStyledAttributes(styleRes, R.styleable.LinkTextSpan);
        String fontName = typedArray.getString(R.styleable.LinkTextSpan_typeface);
        int fontColor = typedArray.getColor(R.styleable.LinkTextSpan_spanTextColor, tv.getTextColors().getDefaultColor());
        int textSize = typedArray.getDimensionPixelSize(R.styleable.LinkTextSpan_spanTextSize, (int) tv.getTextSize());
        typedArray.recycle();

        SpannableString spannable = new SpannableString(spannableString);

        for (Object span : spans) {
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);

            spannable.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(fontColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (fontName != null) {
                spannable.setSpan(new TypefaceSpan(tv.getContext(), String.format("fonts/%s.ttf", fontName)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        tv.setText(spannable);
    }

    public static CharSequence getText(@StringRes int id, CharSequence... values) {
        // The string resource acts as a template whose numbered placeholders are replaced in order
        // by values.
        return TextUtils.expandTemplate(ResourcesWrapper.get().getString(id), values);
    }

    public static SpannableString getSpannedBodyForView(ChatMessage chatMessage, TextView bodyTextView) {
        // Attribute offsets are applied to the body after emoji replacement.
        SpannableString stringBody = new SpannableString(EmojiMapUtil.replaceCheatSheetEmojis(chatMessage.getBody()));
        if (chatMessage.getBodyAttributes() != null) {
            for (RDTextAttribute attr : chatMessage.getBodyAttributes()) {
                setSpanOnBody(attr, bodyTextView, stringBody);
            }
        }
        return stringBody;
    }

    public static void setSpanOnBody(RDTextAttribute attr, TextView bodyTextView, SpannableString stringBody) {
        // Only "link" attributes with data and a non-empty URL are styled; any other attribute is
        // skipped.
        if ("link".equals(attr.getType())) {
            if (attr.getData() != null) {
                final String url = attr.getData().getUrl();
                if (!TextUtils.isEmpty(url)) {
                    getSpanForClickableLink(bodyTextView, stringBody,
                            attr.getOffset(), attr.getEnd(), R.style.LinkSpan_Blue,
                            new RemindURLSpan(attr.getData().getUrl()));
                }
            }
        }
    }

    public static String getUrlFromAttributes(String originalUrl, ArrayList<RDTextAttribute> bodyAttributes) {
        if (bodyAttributes != null) {
            for(RDTextAttribute textAttr : bodyAttributes) {
                // The first attribute whose original URL matches wins; null when nothing matches
                // or the list is null.
                if (textAttr.getOriginalUrl().equals(originalUrl)) {
                    return textAttr.getUrl();
                }
            }
        }
        return null;
    }

    public static String getUrlReplacementFromSpan(int startIndex, int endIndex, ArrayList<RDTextAttribute> bodyAttributes) {
        if (bodyAttributes != null) {
            for(RDTextAttribute textAttr : bodyAttributes) {
                // An attribute matches when its offset equals startIndex and offset plus length
                // equals endIndex; link types return the URL from their data, other types return
                // getUrl only if they carry a non-empty original URL.
                if (textAttr.getType().equals("link")
                        && textAttr.getOffset() == startIndex
                        && textAttr.getOffset()+textAttr.getLength() == endIndex) {
                    return textAttr.getData().getUrl();
                } else if (textAttr.getOffset() == startIndex
                        && textAttr.getOffset()+textAttr.getLength() == endIndex
                        && !TextUtils.isEmpty(textAttr.getOriginalUrl()))
                    return textAttr.getUrl();
            }
        }
        return null;
    }

    public static void highlightText(TextView view, int startIndex, int endIndex, int bgColor) {
        Spannable spannable = new SpannableString(view.getText());
        // First remove any existing background color spans
        BackgroundColorSpan[] bgSpans = spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class);
        // Removing earlier background spans first leaves at most this one highlight on the view.
        for(BackgroundColorSpan bgSpan : bgSpans) {
            spannable.removeSpan(bgSpan);
        }
        spannable.setSpan(
                new BackgroundColorSpan(TeacherApp.Companion.getInstance().getResources().getColor(bgColor)),
                startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }
}
