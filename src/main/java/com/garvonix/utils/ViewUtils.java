package com.garvonix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.garvonix.models.ContactabilityState;
import com.garvonix.ui.model.AvatarImageViewPresentable;
import com.garvonix.ui.model.RemoteImageAvatar;
import com.garvonix.ui.views.ContactabilityImageView;
import com.garvonix.ui.views.ImageViewExtensionsKt;
import com.lyft.android.scissors.CropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Small view helpers shared by the screens: texts that hide when empty, avatars, backgrounds.
 */
public class ViewUtils {

    /**
     * Shows text in the view, or hides the view (GONE) when text is null or empty.
     */
    public static void setTextIfNonEmpty(@Nullable TextView view, @Nullable CharSequence text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The older form, for a person without a picture: their initials in the given colour and text
     * style (isYou and disabled change nothing in this drawing).
     */
    public static void setUserPic(ImageView avatar, @Nullable String initials, @Nullable String color,
                                  boolean isYou, boolean disabled, @StyleRes int textStyle) {
        setUserPic(avatar.getContext(), avatar, initials, color, textStyle, null);
    }

    /**
     * Shows a person's avatar: the picture at pictureUrl when there is one, else their initials.
     * color and textStyle are the avatar's colour and the text style of the initials; the
     * initials drawable has its own colours.
     */
    public static void setUserPic(@Nullable Context context, ImageView avatar, @Nullable String initials,
                                  @Nullable String color, @StyleRes int textStyle, @Nullable String pictureUrl) {
        if (TextUtils.isEmpty(pictureUrl)) {
            ImageViewExtensionsKt.loadInitials(avatar, initials);
        } else {
            ImageViewExtensionsKt.load(avatar, pictureUrl);
        }
    }

    /**
     * As {@link #setUserPic(Context, ImageView, String, String, int, String)}; a
     * {@link ContactabilityImageView} also marks how well the person can be reached.
     */
    public static void setUserPic(@Nullable Context context, ImageView avatar, @Nullable String initials,
                                  @Nullable String color, @StyleRes int textStyle, @Nullable String pictureUrl,
                                  @Nullable ContactabilityState contactabilityState) {
        setUserPic(context, avatar, initials, color, textStyle, pictureUrl);
        if (avatar instanceof ContactabilityImageView) {
            ((ContactabilityImageView) avatar).setContactabilitySetting(contactabilityState);
        }
    }

    /**
     * Shows the avatar a presentable describes: its picture when it has one, else the initials of
     * its full name (the first letters of its first two words), with its contactability badge.
     */
    public static void setUserPic(@Nullable Context context, ImageView avatar, AvatarImageViewPresentable presentable) {
        final String pictureUrl = presentable instanceof RemoteImageAvatar ? ((RemoteImageAvatar) presentable).getImageUrl() : null;
        final StringBuilder initials = new StringBuilder();
        for (String word : presentable.getFullName().trim().split("\\s+")) {
            if (!word.isEmpty() && initials.length() < 2) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        setUserPic(context, avatar, initials.toString(), null, 0, pictureUrl, presentable.getContactabilityState());
    }

    /**
     * Sets a background drawable and keeps the view's padding, which a drawable with its own
     * padding would otherwise replace.
     */
    public static void setBackgroundResource(View view, @DrawableRes int resId) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Colours a menu item's title.
     */
    public static void makeMenuColorSpannable(@Nullable MenuItem item, @ColorRes int colorRes) {
        if (item == null || item.getTitle() == null) {
            return;
        }
        SpannableString title = new SpannableString(item.getTitle());
        title.setSpan(new ForegroundColorSpan(ResUtil.getColor(colorRes)), 0, title.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(title);
    }

    /**
     * A confirmation banner with the message, to be shown by the caller.
     */
    public static Crouton makeSuccessCrouton(Activity activity, CharSequence message) {
        return Crouton.makeText(activity, message, Style.CONFIRM);
    }

    /**
     * The confirmation that the invitation was sent, to be shown by the caller.
     */
    public static Crouton makeContactInvitedCrouton(Activity activity, com.garvonix.model.Invitation invitation) {
        return makeSuccessCrouton(activity, ResUtil.getString(com.garvonix.R.string.contact_invited));
    }

    /**
     * Stops a layout listener that was added to the view's tree; a null view does nothing.
     */
    public static void removeViewChangeListener(@Nullable View view,
                                                ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * Writes what the crop view shows to a JPEG file in the app's cache and returns it; null when
     * there is nothing to crop or the file cannot be written.
     */
    public static File getFileFromCropView(@Nullable Context context, @Nullable CropView cropView) {
        if (context == null || cropView == null) {
            return null;
        }
        Bitmap bitmap = cropView.crop();
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            RmdLog.logException(e);
            return null;
        }
    }
}
