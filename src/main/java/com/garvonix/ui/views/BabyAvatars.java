/*
 * Shows a horizontal row of circular avatar images loaded from URI strings, capped at a
 * configurable count, with each avatar after the first pulled left so the images overlap. Size,
 * overlap offset, border padding, background and cap come from styled XML attributes or built-in
 * defaults read in the constructor. setGroupAvatars rebuilds every child view from a fresh list,
 * while setBabyAvatarLimit only stores the cap and requests layout.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;

import java.util.ArrayList;
import java.util.List;

public class BabyAvatars extends LinearLayout {

  /**
   * Private copy of the last applied list; setGroupAvatars compares against it to skip rebuilding
   * when the contents are equal.
   */
  private final List<String> avatarsUris = new ArrayList<>();
  private int babyAvatarLimit, avatarsSize, borderWeight, avatarsOffset;
  private String avatarBg;

  public BabyAvatars(Context context) {
    this(context, null);
  }

  public BabyAvatars(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BabyAvatars(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Attributes are read by position in the styleable array: 0 background, 1 offset, 2 limit, 3
    // size, 4 border; defaults are 3 avatars, 20px size, 2px border, 35px offset, and avatarBg
    // stays null when unset.
    TypedArray array = context.obtainStyledAttributes(
            attrs, R.styleable.BabyAvatarsView, defStyleAttr, 0);
    babyAvatarLimit = array.getInteger(2, 3);
    avatarsSize = array.getDimensionPixelSize(3, 20);
    borderWeight = array.getDimensionPixelSize(4, 2);
    avatarsOffset = array.getDimensionPixelOffset(1, 35);
    avatarBg = array.getString(0);
    array.recycle();

    // In the layout editor no images are loaded, so one placeholder image sized and padded like an
    // avatar is shown instead.
    if (isInEditMode()) {
      ImageView imageView = new ImageView(context);
      imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.android_addbutton_pressed));
      imageView.setLayoutParams(new LinearLayout.LayoutParams(avatarsSize, avatarsSize));
      final int padding = borderWeight;
      imageView.setPadding(padding, padding, padding, padding);
      addView(imageView);
    }
  }

  /**
   * Existing children are not rebuilt here; the new cap takes effect on the next setGroupAvatars
   * call with a different list.
   */
  public void setBabyAvatarLimit(int babyAvatarLimit) {
    boolean needRelayout = this.babyAvatarLimit != babyAvatarLimit;
    this.babyAvatarLimit = babyAvatarLimit;
    if (needRelayout) {
      requestLayout();
    }
    invalidate();
  }

  public void setGroupAvatars(List<String> avatarUris) {
    setGroupAvatars(avatarUris, avatarsSize, avatarsOffset);
  }

  public void setGroupAvatars(List<String> avatarUris, int size, int offset) {
    // Equal contents return early, so a changed limit or size is not applied when the same list is
    // passed again.
    if (avatarsUris.equals(avatarUris)) return;

    if (avatarUris == null)
      avatarUris = new ArrayList<>();

    // Relayout is needed when the old or new list is shorter than the cap, since then the number
    // of shown views can change.
    boolean needRelayout = avatarsUris.size() < babyAvatarLimit || avatarUris.size() < babyAvatarLimit;
    avatarsUris.clear();
    avatarsUris.addAll(avatarUris);

    removeAllViews();
    final int avatarCount = avatarsUris.size();
    for (int i = 0; i < avatarCount; i++) {
      // Size, background and border padding are sent to the image server as h, w, bg and pad query
      // parameters.
      Uri uri = Uri.parse(avatarsUris.get(i)).buildUpon()
              .appendQueryParameter("h", String.valueOf(size))
              .appendQueryParameter("w", String.valueOf(size))
              .appendQueryParameter("bg", avatarBg)
              .appendQueryParameter("pad", String.valueOf(borderWeight))
              .build();

      GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources())
              .setRoundingParams(RoundingParams.asCircle())
              .build();

      SimpleDraweeView imageView = new SimpleDraweeView(getContext(), hierarchy);
      // With size 40 and offset 15, each later avatar gets leftMargin -25, so 15px of it shows
      // past the previous one.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
      // Avatars after the first overlap the previous one
      if (i > 0) params.leftMargin = -(size - offset);
      imageView.setLayoutParams(params);
      ImageViewExtensionsKt.load(imageView, uri);
      addView(imageView);
      // Stops after the cap-th view; with a cap of 3 and five URIs, indices 0 to 2 are added.
      if (i == babyAvatarLimit - 1) {
        break;
      }
    }

    if (needRelayout) {
      requestLayout();
    }
    invalidate();
  }
}
