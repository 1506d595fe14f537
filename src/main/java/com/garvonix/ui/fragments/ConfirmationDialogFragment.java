/*
 * Shows a configurable confirmation dialog and reports the user's choice through
 * UserSelectionListener. Builder collects the title, message, button labels, image source, style
 * and tracking values, copies them into an argument Bundle in createArgsBundle, and build creates
 * the fragment with a no-title style and the optional listener and clickable-substring handler.
 * onCreateView lays out the title, one image variant, the message, the themed colours and a
 * DialogButtons row from that Bundle, and button clicks come back to onClick. The listener comes
 * from build, setListener or the onAttach lookup, and each callback receives the request id and
 * the whole argument Bundle.
 */
package com.garvonix.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.core.Crash;
import com.garvonix.core.RmdLog;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.models.QuickPromotion;
import com.garvonix.ui.views.ImageViewExtensionsKt;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SpannableUtils;
import com.garvonix.utils.ViewFinder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConfirmationDialogFragment extends BaseDialogFragment implements View.OnClickListener {

  public static final String TAG = "ConfirmationDialogFragment";
  /**
   * The int stored under this key is passed back as requestReference, so one listener can tell
   * several dialogs apart; a Bundle without it yields 0.
   */
  public static final String REQUEST_ID = "reference id for this dialog";
  public static final String CANCEL_ON_OUTSIDE_TOUCH = "cancel_on_outside_touch";
  public static final String OPINIONATED = "opinionated";
  public static final String POSITIVE_BUTTON_TRACKING_NAME =
      "positive_button_tracking_name";
  public static final String NEGATIVE_BUTTON_TRACKING_NAME =
      "negative_button_tracking_name";
  public static final String NEGATIVE_BUTTON_HIDDEN = "negative_button_hidden";
  public static final String NEGATIVE_BUTTON_TEXT = "negative_button_text";
  public static final String POSITIVE_BUTTON_TEXT = "positive_button_text";
  public static final String TRACKING_VIEW_METADATA = "tracking_view_metadata";
  public static final String TRACKING_SCREEN_NAME = "tracking_view_name";
  public static final String DIALOG_TOP_IMAGE = "dialog_top_image";
  public static final String DIALOG_TOP_IMAGE_URL = "dialog_top_image_url";
  public static final String DIALOG_BANNER_URL = "dialog_banner_url";
  public static final String CLICKABLE_SUBSTRING = "clickable_substring";
  public static final String DIALOG_MESSAGE = "dialog_message_body";
  public static final String DIALOG_TITLE = "dialog_title";
  public static final String DIALOG_CUSTOM_STYLE = "dialog_custom_style";
  public static final String ARG_UI_CONTEXT = "arg_ui_context";
  /**
   * Fallback tracking element names, used when the per-button tracking argument is null or empty.
   */
  public static final String DEFAULT_YES_ELEMENT_NAME = "action-yes";
  public static final String DEFAULT_NO_ELEMENT_NAME = "action-no";

  /**
   * Public and nullable: it is set by build, setListener or onAttach and cleared in onDetach, so
   * every call site checks it for null first.
   */
  @Nullable
  public UserSelectionListener listener;
  /**
   * Set only by Builder.build and kept in this field rather than in the argument Bundle;
   * onCreateView hands it to SpannableUtils as the click handler for the clickable substring.
   */
  private View.OnClickListener clickableSubStringListener;

  private void setClickableSubStringListener(android.view.View.OnClickListener clickableSubStringListener) {
    this.clickableSubStringListener = clickableSubStringListener;
  }

  /**
   * Both methods receive the dialog's request id and its full argument Bundle, so values added
   * through Builder.appendArguments reach the caller unchanged.
   */
  public interface UserSelectionListener {
    void onApprove(int requestReference, Bundle metadata);

    void onCancel(int requestReference, Bundle metadata);
  }

  /**
   * Merges the caller's tracking metadata into the map, then adds the message under "data", the
   * title and ui_context, using "" or "alert" when a value is missing. It returns the tracking
   * screen name, or TAG when that name is null or empty: Builder("confirm_move") gives
   * "confirm_move", and Builder("") gives "ConfirmationDialogFragment".
   */
  @Override public String getScreenName(final Map<String, Object> metadata) {
    final Serializable argMetadata = getArguments().getSerializable(TRACKING_VIEW_METADATA);
    if (argMetadata != null) {
      // Generics are erased, so the cast only checks that the value is a HashMap. Any other
      // Serializable throws ClassCastException, which is logged, and the merge is skipped so
      // tracking can still go on.
      try {
        metadata.putAll((HashMap<String, Object>) argMetadata);
      } catch (final ClassCastException e) {
        RmdLog.logException(e);
      }
    }

    // Asserts that the merged map has no "data" key of its own, since the next line overwrites
    // that key with the message body.
    Crash.assertFalse(metadata.containsKey("data"));
    final CharSequence messageBody = getArguments().getCharSequence(DIALOG_MESSAGE);
    metadata.put("data", messageBody != null ? messageBody.toString() : "");

    final CharSequence title = getArguments().getCharSequence(DIALOG_TITLE);
    metadata.put("title", title != null ? title.toString() : "");
    // Bundle.getString returns the default both when the key is absent and when the Builder stored
    // a null uiContext, so either case reports "alert".
    metadata.put("ui_context", getArguments().getString(ARG_UI_CONTEXT, "alert"));

    final String screenName = getArguments().getString(TRACKING_SCREEN_NAME);
    return TextUtils.isEmpty(screenName) ? TAG : screenName;
  }

  /**
   * The lookup runs only if no listener was supplied already. The target fragment is preferred
   * over the host context, and the chosen object is used only if it implements
   * UserSelectionListener; otherwise the dialog runs with no callbacks.
   */
  @Override
  public void onAttach(@NonNull final Context context) {
    super.onAttach(context);
    if (listener == null) {
      final Fragment parent = getTargetFragment();
      Object ownerObject = parent == null ? context : parent;
      if (ownerObject instanceof ConfirmationDialogFragment.UserSelectionListener) {
        listener = (ConfirmationDialogFragment.UserSelectionListener)ownerObject;
      }
    }
  }

  /**
   * A dialog cancel, such as back or an outside touch when enabled, is reported the same way as
   * the negative button: onCancel with the same request id and arguments.
   */
  @Override public void onCancel(final DialogInterface dialog) {
    super.onCancel(dialog);
    if (listener != null) {
      listener.onCancel(getArguments().getInt(REQUEST_ID), getArguments());
    }
  }

  @Override
  public void onClick(final View v) {
    // The dialog is dismissed before anything else, allowing state loss so a click after the host
    // has saved its state does not fail. The arguments can still be read afterwards for tracking
    // and callbacks.
    dismissAllowingStateLoss();
    switch (v.getId()) {
    // button1 and button2 are the positive and negative buttons inflated by DialogButtons.
    case android.R.id.button1:
      // The Builder always writes a tracking name, but a null or empty one, as from
      // setPositiveButtonText(text, null), falls back to "action-yes".
      final String yesName = getArguments().getString(POSITIVE_BUTTON_TRACKING_NAME, null);
      RemindEventHelper.sendTapEvent(this, TextUtils.isEmpty(yesName) ? DEFAULT_YES_ELEMENT_NAME : yesName);
      if (listener != null) {
        listener.onApprove(getArguments().getInt(REQUEST_ID), getArguments());
      }
      break;
    case android.R.id.button2:
      final String noName = getArguments().getString(NEGATIVE_BUTTON_TRACKING_NAME, null);
      RemindEventHelper.sendTapEvent(this, TextUtils.isEmpty(noName) ? DEFAULT_NO_ELEMENT_NAME : noName);
      if (listener != null) {
        listener.onCancel(getArguments().getInt(REQUEST_ID), getArguments());
      }
      break;
    // Any other view wired to this listener only dismisses the dialog, with no tracking and no
    // callback.
    default:
      break;
    }
  }

  @Override @NonNull public Dialog onCreateDialog(final Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    // A missing key reads as false; the Builder writes true unless
    // setCanceledOnTouchOutside(false) or fromQP changed it.
    dialog.setCanceledOnTouchOutside(getArguments().getBoolean(CANCEL_ON_OUTSIDE_TOUCH));
    return dialog;
  }

  /**
   * Builds the dialog body from the arguments in a fixed order: title, image, message with an
   * optional link span, theme colours, then buttons. Each optional text that is null or empty is
   * hidden rather than left blank.
   */
  @Override public View onCreateView(final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {
    final Bundle args = getArguments();
    final View fragmentLayout = inflater.inflate(R.layout.fragment_confirmation_dialog, container, false);

    final FrameLayout imageContainer =
        ViewFinder.byId(fragmentLayout, R.id.confirm_dialog_image_container);

    final FrameLayout buttonContainer =
        ViewFinder.byId(fragmentLayout, R.id.confirm_dialog_button_container);

    final EnhancedTextView title = ViewFinder.byId(fragmentLayout, R.id.confirm_dialog_title);
    final CharSequence titleText = args.getCharSequence(DIALOG_TITLE);
    if (TextUtils.isEmpty(titleText)) {
      title.setVisibility(View.GONE);
    } else {
      title.setText(titleText);
    }

    final CharSequence imageUrl = args.getCharSequence(DIALOG_TOP_IMAGE_URL);
    final CharSequence bannerUrl = args.getCharSequence(DIALOG_BANNER_URL);
    final int imageId = args.getInt(DIALOG_TOP_IMAGE, 0);
    // Only one image view is added, chosen in priority order: top image URL, then drawable id (0
    // means none), then banner URL, else a placeholder. For example, when both imageUrl and
    // bannerUrl are set, only the top image is shown.
    if (imageUrl != null) {
      final DialogImageViewImageLink imageView = new DialogImageViewImageLink(getContext(), imageUrl);
      imageContainer.addView(imageView);
    } else if (imageId != 0) {
      final DialogImageViewDrawable imageView = new DialogImageViewDrawable(getContext(), imageId);
      imageContainer.addView(imageView);
    } else if (bannerUrl != null) {
      final DialogImageViewImageLinkBanner imageView = new DialogImageViewImageLinkBanner(getContext(), bannerUrl);
      imageContainer.addView(imageView);
    } else {
      final DialogImageViewNoImage noImage = new DialogImageViewNoImage(getContext());
      imageContainer.addView(noImage);
    }

    final EnhancedTextView message = ViewFinder.byId(fragmentLayout, R.id.confirm_dialog_message);
    final CharSequence messageText = args.getCharSequence(DIALOG_MESSAGE);
    if (TextUtils.isEmpty(messageText)) {
      message.setVisibility(View.GONE);
    } else {
      message.setText(messageText);
      // The link span is applied only when a message is shown; the substring and the handler from
      // the field are passed to SpannableUtils.
      final String clickableSubstring = args.getString(CLICKABLE_SUBSTRING);
      if (!TextUtils.isEmpty(clickableSubstring)) {
        SpannableUtils.setClickableLinkSpan(
                  message,
                  clickableSubstring,
                  com.garvonix.ui.R.style.LinkSpan_Blue,
                  clickableSubStringListener);
      }
    }

    // A positive style id is resolved directly. A value of 0, the Builder's default, or a negative
    // value falls back to the theme's ConfirmationDialogStyle attribute and then to
    // ConfirmationDialogDefault.
    final int customId = args.getInt(DIALOG_CUSTOM_STYLE, 0);
    ColorStateList titleColor = null, messageColor = null;
    TypedArray typedArray = null;
    Drawable buttonDrawable = null;
    try {
      if (customId > 0) {
        typedArray = getActivity().getTheme()
            .obtainStyledAttributes(customId, R.styleable.ConfirmationDialogStyle);
      } else {
        typedArray = getActivity().getTheme()
            .obtainStyledAttributes(null,
                R.styleable.ConfirmationDialogStyle,
                com.garvonix.ui.R.attr.ConfirmationDialogStyle,
                com.garvonix.ui.R.style.ConfirmationDialogDefault);
      }

      // Indices into R.styleable.ConfirmationDialogStyle
      messageColor = typedArray.getColorStateList(0);
      titleColor = typedArray.getColorStateList(2);
      buttonDrawable = typedArray.getDrawable(1);

      title.setTextColor(titleColor);
      message.setTextColor(messageColor);
    } finally {
      // Recycling in finally returns the TypedArray even if a colour or drawable lookup throws;
      // the null check covers a failure inside obtainStyledAttributes itself.
      if (typedArray != null) {
        typedArray.recycle();
      }
    }

    // buttonDrawable is null when the style defines none, and DialogButtons then keeps the
    // layout's own button background.
    final DialogButtons dialogButtons = new DialogButtons(getContext(),
            this,
            args.getBoolean(OPINIONATED),
            args.getCharSequence(POSITIVE_BUTTON_TEXT),
            args.getCharSequence(NEGATIVE_BUTTON_TEXT),
            args.getBoolean(NEGATIVE_BUTTON_HIDDEN),
            buttonDrawable);
    buttonContainer.addView(dialogButtons);
    return fragmentLayout;
  }

  @Override public void onDetach() {
    super.onDetach();
    // Dropping the reference means a detached host is never called back. This also discards a
    // listener given through build or setListener, and a later onAttach only looks up the target
    // fragment or context again.
    listener = null;
  }

  public void setListener(final UserSelectionListener listener) {
    this.listener = listener;
  }

  /**
   * Fields start with these defaults: outside-touch cancel on, side-by-side buttons, request id 0,
   * and tracking names "action-yes" and "action-no". Each setter returns this for chaining, and
   * nothing is validated until the fragment inflates its views.
   */
  public static class Builder {

    public CharSequence message;
    public CharSequence title;
    public CharSequence positiveButtonText;
    private String positiveButtonElementName = DEFAULT_YES_ELEMENT_NAME;
    public CharSequence negativeButtonText;
    private String negativeButtonElementName = DEFAULT_NO_ELEMENT_NAME;
    private boolean shouldCancelOnTouchOutside = true;
    private boolean isOpinionated = false;
    public int requestId;
    public boolean hideNegativeButton;
    public Bundle extraArguments;
    public String trackingScreenName;
    public HashMap<String, Object> metadata;
    private int imageResId;
    public CharSequence imageUrl;
    public CharSequence bannerUrl;
    public int customStyle;
    private CharSequence clickableSubstring;
    public String uiContext;
    private View.OnClickListener onClickListener;

    public Builder(final String trackingScreenName) {
      this.trackingScreenName = trackingScreenName;
    }

    private void setUiContext(String uiContext) {
      this.uiContext = uiContext;
    }

    /**
     * The first call keeps the caller's Bundle object itself, and later calls putAll into that
     * same object, so the caller's first Bundle is changed by them.
     */
    public Builder appendArguments(final Bundle arguments) {

      if (extraArguments == null) {
        extraArguments = arguments;
      } else {
        extraArguments.putAll(arguments);
      }
      return this;
    }

    /**
     * With no listener passed, the dialog relies on onAttach to find its target fragment or host
     * context.
     */
    public ConfirmationDialogFragment build() {
      return build(null);
    }

    /**
     * The extra arguments are copied last, so any key they share with a built-in key wins; for
     * example, an extra DIALOG_TITLE replaces the title from setTitle.
     */
    public Bundle createArgsBundle() {
      final Bundle args = new Bundle();

      args.putCharSequence(DIALOG_TITLE, title);
      args.putInt(DIALOG_CUSTOM_STYLE, customStyle);
      args.putCharSequence(DIALOG_MESSAGE, message);
      args.putCharSequence(CLICKABLE_SUBSTRING, clickableSubstring);
      args.putCharSequence(POSITIVE_BUTTON_TEXT, positiveButtonText);
      args.putCharSequence(NEGATIVE_BUTTON_TEXT, negativeButtonText);
      args.putBoolean(NEGATIVE_BUTTON_HIDDEN, hideNegativeButton);
      // The value is stored with putCharSequence but read with getString; that works because
      // trackingScreenName is a String.
      args.putCharSequence(TRACKING_SCREEN_NAME, trackingScreenName);
      args.putString(POSITIVE_BUTTON_TRACKING_NAME, positiveButtonElementName);
      args.putString(NEGATIVE_BUTTON_TRACKING_NAME, negativeButtonElementName);
      args.putSerializable(TRACKING_VIEW_METADATA, metadata);
      args.putBoolean(CANCEL_ON_OUTSIDE_TOUCH, shouldCancelOnTouchOutside);
      args.putBoolean(OPINIONATED, isOpinionated);
      args.putInt(REQUEST_ID, requestId);
      args.putInt(DIALOG_TOP_IMAGE, imageResId);
      args.putCharSequence(DIALOG_TOP_IMAGE_URL, imageUrl);
      args.putCharSequence(DIALOG_BANNER_URL, bannerUrl);
      args.putString(ARG_UI_CONTEXT, uiContext);

      if (extraArguments != null) {
        args.putAll(extraArguments);
      }

      return args;
    }

    /**
     * Maps a quick promotion onto the dialog. The type "modal_stacked" selects stacked buttons, a
     * missing secondary action hides the negative button, and an image URL is used only when the
     * image type is "image" or "banner"; any other type is ignored. Outside-touch cancel is turned
     * off, and ui_context becomes "quick_promotion:" followed by the promotion value.
     */
    public Builder fromQP(final QuickPromotion quickPromotion) {
      trackingScreenName = "QuickPromotionModal";
      setUiContext(String.format("quick_promotion:%s", quickPromotion.getPromotion()));
      setTitle(quickPromotion.getHeader());
      setMessage(quickPromotion.getBody());
      setCanceledOnTouchOutside(false);
      if (quickPromotion.getPrimaryAction() != null) {
        setPositiveButtonText(quickPromotion.getPrimaryAction().getLabel());
      }

      if ("modal_stacked".equals(quickPromotion.getType())) {
        setOpinionated(true);
      }

      if (quickPromotion.getSecondaryAction() != null) {
        setNegativeButtonText(quickPromotion.getSecondaryAction().getLabel());
      } else {
        setNegativeButtonHidden(true);
      }

      if (quickPromotion.getImageUrl() != null) {
        if ("image".equals(quickPromotion.getImageType())) {
          setTopImageUrl(quickPromotion.getImageUrl());
        } else if ("banner".equals(quickPromotion.getImageType())) {
          setBannerUrl(quickPromotion.getImageUrl());
        }
      }

      return this;
    }

    /**
     * The map is created on first use, and a repeated key replaces the earlier value.
     * getScreenName later merges it into the screen tracking metadata.
     */
    public Builder putMetadata(final String key, final Object value) {
      if (metadata == null) {
        metadata = new HashMap<>();
      }

      metadata.put(key, value);
      return this;
    }

    public Builder setBannerUrl(final String url) {
      this.bannerUrl = url;
      return this;
    }

    public Builder setCanceledOnTouchOutside(final boolean shouldCancelOnTouchOutside) {
      this.shouldCancelOnTouchOutside = shouldCancelOnTouchOutside;
      return this;
    }

    public Builder setClickableSubstring(final String part, final View.OnClickListener listener) {
      clickableSubstring = part;
      onClickListener = listener;
      return this;
    }

    public Builder setCustomStyle(final int styleId) {
      this.customStyle = styleId;
      return this;
    }

    public Builder setMessage(final CharSequence message) {
      this.message = message;
      return this;
    }

    public Builder setNegativeButtonHidden(final boolean hideNegativeButton) {
      this.hideNegativeButton = hideNegativeButton;
      return this;
    }

    /**
     * The one-argument button setters record "no" and "yes" as tracking names, replacing the
     * "action-no" and "action-yes" defaults.
     */
    public Builder setNegativeButtonText(final CharSequence charSequence) {
      return setNegativeButtonText(charSequence, "no");
    }

    public Builder setNegativeButtonText(final CharSequence text, final String negativeButtonElementName) {
      this.negativeButtonText = text;
      this.negativeButtonElementName = negativeButtonElementName;
      return this;
    }

    public Builder setOpinionated(final boolean opinionated) {
      this.isOpinionated = opinionated;
      return this;
    }

    public Builder setPositiveButtonText(final CharSequence charSequence) {
      return setPositiveButtonText(charSequence, "yes");
    }

    public Builder setPositiveButtonText(final CharSequence text, final String positiveButtonElementName) {
      this.positiveButtonElementName = positiveButtonElementName;
      this.positiveButtonText = text;
      return this;
    }

    public Builder setRequestId(final int id) {
      this.requestId = id;
      return this;
    }

    public Builder setTitle(final CharSequence title) {
      this.title = title;
      return this;
    }

    public Builder setTopImage(final @DrawableRes int imageRes) {
      this.imageResId = imageRes;
      return this;
    }

    public Builder setTopImageUrl(final String url) {
      this.imageUrl = url;
      return this;
    }

    /**
     * A null listener leaves the fragment's field empty, so onAttach can resolve one. The
     * clickable-substring handler is always assigned, even when it is null.
     */
    public ConfirmationDialogFragment build(@Nullable final UserSelectionListener listener) {
      final Bundle args = createArgsBundle();

      final ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
      dialog.setArguments(args);
      dialog.setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, com.garvonix.R.style.Dialog);
      if (listener != null) {
        dialog.setListener(listener);
      }
      dialog.setClickableSubStringListener(onClickListener);
      return dialog;
    }
  }

  /**
   * Inflates a stacked layout when opinionated, otherwise a side-by-side one. Both buttons share
   * one click listener, which tells them apart by id. An empty label keeps the layout's default
   * text. Hiding the negative button replaces the positive background with a fixed resource,
   * overriding any drawable from the style.
   */
  public static class DialogButtons extends FrameLayout {

    public DialogButtons(final Context context,
                         final View.OnClickListener listener,
          final boolean isOpinionated,
          final CharSequence positiveButtonText,
          final CharSequence negativeButtonText,
          final boolean hideNegativeButton,
                         final Drawable buttonDrawable) {
      super(context);
      final int layout = isOpinionated ?
          R.layout.view_confirmation_dialog_buttons_stacked :
          R.layout.view_confirmation_dialog_buttons_side_by_side;
      LayoutInflater.from(context).inflate(layout, this, true);

      final TextView positiveButton = ViewFinder.byId(this, android.R.id.button1);
      final TextView negativeButton = ViewFinder.byId(this, android.R.id.button2);

      positiveButton.setOnClickListener(listener);
      negativeButton.setOnClickListener(listener);

      if (buttonDrawable != null) {
        positiveButton.setBackground(buttonDrawable);
      }

      if (!TextUtils.isEmpty(positiveButtonText)) {
        positiveButton.setText(positiveButtonText);
      }

      if (hideNegativeButton) {
        negativeButton.setVisibility(View.GONE);
        positiveButton.setBackgroundResource(R.drawable.button_blue_bottom_states);
      } else {
        negativeButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(negativeButtonText)) {
          negativeButton.setText(negativeButtonText);
        }
      }
    }
  }

  /**
   * Loads the banner URL into a SimpleDraweeView using the load extension; it differs from
   * DialogImageViewImageLink only in the layout it inflates.
   */
  public static class DialogImageViewImageLinkBanner extends FrameLayout {
    public DialogImageViewImageLinkBanner(final Context context,
                                          final CharSequence imageUrl) {
      super(context);
      LayoutInflater.from(context).inflate(R.layout.view_confirmation_dialog_image_view_image_link_banner, this, true);
      final SimpleDraweeView imageView = ViewFinder.byId(this, R.id.confirm_dialog_image);
      ImageViewExtensionsKt.load(imageView, Uri.parse(imageUrl.toString()));
    }
  }

  /**
   * Parses the top image URL and loads it into the SimpleDraweeView of the image-link layout.
   */
  public static class DialogImageViewImageLink extends FrameLayout {
    public DialogImageViewImageLink(final Context context,
                                    final CharSequence imageUrl) {
      super(context);
      LayoutInflater.from(context).inflate(R.layout.view_confirmation_dialog_image_view_image_link, this, true);
      final SimpleDraweeView imageView = ViewFinder.byId(this, R.id.confirm_dialog_image);
      ImageViewExtensionsKt.load(imageView, Uri.parse(imageUrl.toString()));
    }
  }

  /**
   * Placeholder used when no image is configured, so the image container still gets one child.
   */
  public static class DialogImageViewNoImage extends FrameLayout {
    public DialogImageViewNoImage(final Context context) {
      super(context);
      LayoutInflater.from(context).inflate(R.layout.view_confirmation_dialog_image_view_no_image, this, true);
    }
  }

  /**
   * Resolves the drawable id through ResUtil and sets it on the inflated ImageView.
   */
  public static class DialogImageViewDrawable extends FrameLayout {
    public DialogImageViewDrawable(final Context context, @DrawableRes final int imageId) {
      super(context);
      LayoutInflater.from(context).inflate(R.layout.view_confirmation_dialog_image_view_drawable, this, true);
      final ImageView imageView = ViewFinder.byId(this, R.id.confirm_dialog_image);
      imageView.setImageDrawable(ResUtil.getDrawable(imageId));
    }
  }
}
