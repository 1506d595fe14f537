/*
 * Builds a chat message bubble as a vertical LinearLayout inside this FrameLayout. The layout has
 * fixed child slots for header, body text, link preview, attachment and footer, and each visible
 * part gets a background so the whole stack reads as one rounded shape. Setters and show* methods
 * only record flags, colors and views, and toggle visibility. refreshBackgrounds then reads all of
 * that state together and assigns corner radii and drawables. Alignment must be set before
 * setMessageBody, setHeaderLayout and setFooterLayout, which pick colors and drawables from it,
 * and setMessageBody must run before refreshBackgrounds, which paints with the bodyColor it
 * stores.
 */
package com.garvonix.ui.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.emoji.text.EmojiCompat;

import com.garvonix.core.RmdLog;
import com.garvonix.models.FileInfo;
import com.garvonix.models.FileUrls;
import com.garvonix.models.RDTextAttribute;
import com.garvonix.ui.R;
import com.garvonix.ui.listeners.LinkHandler;
import com.garvonix.ui.views.attachments.AttachmentViewFactory;
import com.garvonix.ui.views.attachments.BaseAttachmentView;
import com.garvonix.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Contains the display logic of message bubble, all the views, the backgrounds, margins, text style, size, color, etc.
 */
@SuppressWarnings("unused") // public methods
public class MessageBubbleView extends FrameLayout {
    /**
     * Drawable levels passed to the header background by setHeaderBackground: the first value for
     * the first bubble of a stack, the second for every other bubble.
     */
    public static final int HEADER_FIRST_IN_STACK = 3;
    public static final int HEADER_REGULAR = 4;

    // Var to control data in which view should be located
    private static final int MESSAGE_BODY_VIEW_INDEX = 1;
    /**
     * Child positions inside bubbleHolder, matching the order the constructor adds them in: 0
     * header, 1 body, 2 link preview slot, 3 attachment slot, 4 footer. setLinkExpansionView and
     * setAttachmentView swap views in at these indices, so the constructor's order and these
     * values must stay in step.
     */
    private static final int LINK_EXPANSION_VIEW_INDEX = 2;
    private static final int ATTACHMENT_VIEW_INDEX = 3;
    private static final int FOOTER_VIEW_INDEX = 4;

    /**
     * RADIUS_NONE squares off a corner where two parts of the bubble meet. The small and large
     * radii are pixel sizes from dimension resources; as instance fields they are read after the
     * super constructor has attached the context.
     */
    private static final int RADIUS_NONE = 0;
    private final int RADIUS_SMALL = getResources().getDimensionPixelSize(R.dimen.radius_small);
    private final int RADIUS_LARGE = getResources().getDimensionPixelSize(R.dimen.radius_large);

    /**
     * Besides the holder's gravity, this picks body, text and link colors in setMessageBody, the
     * header and footer drawables, and whether refreshBackgrounds mirrors the corner radii.
     */
    private boolean alignBubbleRight;
    /**
     * Each *Shown flag is recorded by its show* method even when the matching view has not been
     * set yet. refreshBackgrounds reads only these flags to decide which part owns which corners.
     */
    private boolean attachmentShown;
    @Nullable
    private BaseAttachmentView attachmentLayout;
    /**
     * Resolved color int set by setMessageBody. It fills the body, or the header when the header
     * is shown alone, and the inner layers of the outlined background.
     */
    @ColorInt
    private int bodyColor;
    /**
     * When true, refreshBackgrounds draws a stroked outline around the fill instead of a plain
     * fill.
     */
    private boolean bodyOutlined;
    private boolean bodyShown;
    @Nullable
    private View footerLayout;
    /**
     * Layout resource the footer stub was inflated from. A later setFooterLayout call with a
     * different resource throws.
     */
    private int footerLayoutRes;
    private boolean footerShown;
    @Nullable
    private View headerLayout;
    private int headerLayoutRes;
    private boolean headerShown;
    /**
     * Stack position from setMessageStack. It selects the logical corner set in refreshBackgrounds
     * and the header drawable level.
     */
    private boolean isFirstInStack;
    private boolean isLastInStack;
    private LinkExpansionView linkExpansionLayout;
    private boolean linkExpansionShown;
    @Nullable
    private MessageBubbleClickListener listener;
    /**
     * The last text passed to setMessageBody, before emoji processing, kept so showOriginal can
     * put it back after setTranslatedText.
     */
    private CharSequence originalBody;

    // The message bubble can have only one header and one footer
    @NonNull
    private ViewStub headerStub;
    @NonNull
    private ViewStub footerStub;
    // The message bodySegment have an header, a body, and a footer
    @NonNull
    private LinkInterceptionTextView messageBodySection;
    /**
     * Vertical container for all five slots. Its width comes from the styled width attribute, and
     * its gravity inside this FrameLayout is what setMessageLeft and setMessageRight change.
     */
    @NonNull
    private LinearLayout bubbleHolder;


    public MessageBubbleView(Context context) {
        this(context, null);
    }

    public MessageBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads paddings and bubble width from the styleable array by index, with the width defaulting
     * to MATCH_PARENT when the attribute is absent. It then builds the holder and its five child
     * slots in fixed order, starting left-aligned.
     */
    public MessageBubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.garvonix.R.styleable.MessageBubbleView);
        int attributePaddingLeft = typedArray.getDimensionPixelSize(2, 0);
        int attributePaddingRight = typedArray.getDimensionPixelSize(3, 0);
        int attributePaddingTop = typedArray.getDimensionPixelSize(4, 0);
        int attributePaddingBottom = typedArray.getDimensionPixelSize(1, 0);
        int attributeBubbleWidth = typedArray.getDimensionPixelSize(0, ViewGroup.LayoutParams.MATCH_PARENT);
        // Every value is already copied into locals, so the TypedArray can be recycled before any
        // views are built.
        typedArray.recycle();

        // A LayoutTransition on this view and on the holder animates the VISIBLE/GONE changes made
        // by the show* methods.
        setLayoutTransition(new LayoutTransition());

        bubbleHolder = new LinearLayout(context);
        bubbleHolder.setLayoutTransition(new LayoutTransition());
        bubbleHolder.removeAllViews();
        bubbleHolder.setClipChildren(true);
        FrameLayout.LayoutParams bubbleHolderParams = new LayoutParams(
                attributeBubbleWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        bubbleHolder.setLayoutParams(bubbleHolderParams);
        bubbleHolder.setOrientation(LinearLayout.VERTICAL);
        // Must come after the holder's layout params are set, because setMessageLeft copies those
        // params to add gravity.
        setMessageLeft();

        // Header and footer start as empty stubs. ViewStub.inflate later replaces each one with
        // its layout at the same index, so they stay at positions 0 and 4.
        headerStub = new ViewStub(context);
        footerStub = new ViewStub(context);

        messageBodySection = new LinkInterceptionTextView(context);
        messageBodySection.setId(ViewUtils.generateViewId());
        // Loads the body typeface from the app's assets each time a bubble is constructed.
        messageBodySection.setTypeface(
                Typeface.createFromAsset(
                        getResources().getAssets(),
                        String.format("fonts/%s.ttf", "proxima_nova_regular")
                ));
        messageBodySection.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        // Adds a fixed pixel amount between lines with a multiplier of 1, so the extra spacing
        // does not scale with text size.
        messageBodySection.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.extra_line_spacing_4), 1);
        // These paddings are also reused as layer insets by generateOutlinedBackground, and
        // setBackground keeps them whenever the background is swapped.
        messageBodySection.setPadding(
                attributePaddingLeft,
                attributePaddingTop,
                attributePaddingRight,
                attributePaddingBottom
        );
        // Every pattern Linkify recognizes in the text is turned into a link.
        messageBodySection.setAutoLinkMask(Linkify.ALL);
        messageBodySection.setLongClickable(true);

        // the first view in the holder must always be the header
        bubbleHolder.addView(headerStub, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubbleHolder.addView(messageBodySection);
        // from here the link preview, the attachment and then the footer order matters.
        bubbleHolder.addView(
                new ViewStub(context),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        bubbleHolder.addView(
                new ViewStub(context),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        bubbleHolder.addView(
                footerStub,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        addView(bubbleHolder);

        // In the layout editor the bubble shows sample content: right alignment, a header, sample
        // text and an attachment built from a FileInfo with only an id and a CDN URL set.
        if (isInEditMode()) {
            setMessageRight();
            setHeaderLayout(com.garvonix.R.layout.chat_message_bubble_announcement_header, true);
            setMessageBody("This is default message to see how it may look in the layout you intent to add this bubble view.");
            setAttachmentView(
                    AttachmentViewFactory.getAttachmentViewFor(
                            context,
                            FileInfo.builder().setId("id").setUrls(
                                    FileUrls.builder().setCdn("nonnull").build()).build()
                    ),
                    true
            );
        }
    }

    /**
     * Consumes the long press only when a listener is attached. Otherwise it returns false and
     * lets the view's default long-click handling run.
     */
    private boolean handleBodyLongClick(View view) {
        if (listener != null) {
            listener.onMessageBodyLongClick();
            return true;
        }
        return false;
    }

    /**
     * Forwards the clicked view's id, which for the body is the id generated in the constructor.
     */
    private void handleBodyClick(View view) {
        if (listener != null) {
            listener.onMessageBodyClick(view.getId());
        }
    }

    /**
     * Starts from the solid background and adds a stroke in the outline color. Without a footer
     * that stroked shape is returned as is. With a footer it is wrapped in a LayerDrawable whose
     * later layers repaint the inside below the top RADIUS_LARGE band.
     */
    private Drawable generateOutlinedBackground(float[] outerCorners) {
        GradientDrawable gradientDrawable = generateSolidColorBackground(outerCorners);

        int borderWidth = getResources().getDimensionPixelSize(R.dimen.outline_border_width);
        int outlineColor = ContextCompat.getColor(getContext(), R.color.koala_alpha_30);
        gradientDrawable.setStroke(borderWidth, outlineColor);

        // Insets are left, top, right, bottom, and later layers draw over earlier ones. Layers 1
        // and 2 stop at the side strokes and reach the bottom edge, layer 3 is inset sideways by
        // the body's text paddings, and layer 4 stops borderWidth short of the bottom.
        if (footerShown) {
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {
                    gradientDrawable,
                    new ColorDrawable(bodyColor),
                    new ColorDrawable(outlineColor),
                    new ColorDrawable(bodyColor),
                    new ColorDrawable(bodyColor)
            });
            layerDrawable.setLayerInset(1, borderWidth, RADIUS_LARGE, borderWidth, 0);
            layerDrawable.setLayerInset(2, borderWidth, RADIUS_LARGE, borderWidth, 0);
            layerDrawable.setLayerInset(
                    3,
                    messageBodySection.getPaddingLeft(),
                    RADIUS_LARGE,
                    messageBodySection.getPaddingRight(),
                    0
            );
            layerDrawable.setLayerInset(4, borderWidth, RADIUS_LARGE, borderWidth, borderWidth);
            return layerDrawable;
        }

        return gradientDrawable;
    }

    /**
     * Plain filled rectangle in bodyColor. setCornerRadii takes eight values: an x and a y radius
     * for top-left, top-right, bottom-right and bottom-left, in that order.
     */
    private GradientDrawable generateSolidColorBackground(float[] outerCorners) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(outerCorners);
        gradientDrawable.setColor(bodyColor);
        return gradientDrawable;
    }

    /**
     * Shared by body, header and footer. All four paddings are read before the swap so the text
     * inset set in the constructor survives it.
     */
    private static void setBackground(View view, Drawable drawable) {
        int actualTopPadding = view.getPaddingTop();
        int actualLeftPadding = view.getPaddingLeft();
        int actualRightPadding = view.getPaddingRight();
        int actualBottomPadding = view.getPaddingBottom();

        view.setBackground(drawable);
        // changing background may reset the padding, so restore it
        view.setPadding(
                actualLeftPadding,
                actualTopPadding,
                actualRightPadding,
                actualBottomPadding
        );
    }

    /**
     * Relies on headerLayout being inflated and given a drawable by setHeaderBackgroundResource.
     * The level passes the stack position on to that drawable.
     */
    private void setHeaderBackground() {
        if (isFirstInStack) {
            headerLayout.getBackground().setLevel(HEADER_FIRST_IN_STACK);
        } else {
            headerLayout.getBackground().setLevel(HEADER_REGULAR);
        }
    }

    /**
     * Chooses the outgoing or incoming header drawable by alignment. refreshBackgrounds calls this
     * before setHeaderBackground, so the level lands on a drawable that matches the current
     * alignment.
     */
    private void setHeaderBackgroundResource() {
        if (alignBubbleRight) {
            setBackground(
                    headerLayout,
                    ContextCompat.getDrawable(getContext(), com.garvonix.R.drawable.message_bubble_header_outgoing)
            );
        } else {
            setBackground(
                    headerLayout,
                    ContextCompat.getDrawable(getContext(), com.garvonix.R.drawable.message_bubble_header_incoming)
            );
        }
    }

    /**
     * Returns null until setLinkExpansionView has replaced the placeholder stub at index 2.
     */
    @Nullable
    public LinkExpansionView getLinkExpansionView() {
        if(bubbleHolder.getChildAt(LINK_EXPANSION_VIEW_INDEX) instanceof LinkExpansionView) {
            return (LinkExpansionView)bubbleHolder.getChildAt(LINK_EXPANSION_VIEW_INDEX);
        } else {
            return null;
        }
    }

    /**
     * Recomputes corners and backgrounds for every visible part from the current flags. Setter and
     * show* changes only reach the backgrounds once this runs again.
     */
    public void refreshBackgrounds() {
        // 1. First we figure out how to layout is arranged, and set logical corner radius of them
        //    according to it.
        int topLeftRadius0;
        int topRightRadius0;
        int bottomLeftRadius0;
        int bottomRightRadius0;

        // Logical radii are written for a right-aligned bubble. A right-side corner is small where
        // another bubble of the same stack comes before or after it. Example: first but not last
        // gives large top corners, a large bottom-left and a small bottom-right.
        if (isFirstInStack && isLastInStack) {
            topLeftRadius0 = RADIUS_LARGE;
            topRightRadius0 = RADIUS_LARGE;
            bottomLeftRadius0 = RADIUS_LARGE;
            bottomRightRadius0 = RADIUS_LARGE;
        } else {
            if (isFirstInStack) {
                topLeftRadius0 = RADIUS_LARGE;
                topRightRadius0 = RADIUS_LARGE;
                bottomLeftRadius0 = RADIUS_LARGE;
                bottomRightRadius0 = RADIUS_SMALL;
            } else {
                if (isLastInStack) {
                    topLeftRadius0 = RADIUS_LARGE;
                    topRightRadius0 = RADIUS_SMALL;
                    bottomLeftRadius0 = RADIUS_LARGE;
                    bottomRightRadius0 = RADIUS_LARGE;
                } else {
                    topLeftRadius0 = RADIUS_LARGE;
                    topRightRadius0 = RADIUS_SMALL;
                    bottomLeftRadius0 = RADIUS_LARGE;
                    bottomRightRadius0 = RADIUS_SMALL;
                }
            }
        }

        // 2. Having figured it out we also take care of regarding to which side
        //    bubble is aligned.
        int topLeftRadius;
        int topRightRadius;
        int bottomLeftRadius;
        int bottomRightRadius;
        // Left alignment mirrors left and right. Example: a middle bubble has logical TL=L, TR=S,
        // BL=L, BR=S, and when left-aligned ends with TL=S, TR=L, BL=S, BR=L.
        if (alignBubbleRight) {
            topLeftRadius = topLeftRadius0;
            topRightRadius = topRightRadius0;
            bottomLeftRadius = bottomLeftRadius0;
            bottomRightRadius = bottomRightRadius0;
        } else {
            topLeftRadius = topRightRadius0;
            topRightRadius = topLeftRadius0;
            bottomLeftRadius = bottomRightRadius0;
            bottomRightRadius = bottomLeftRadius0;
        }

        // 3. Then setup the header view - if it is present inside message bubble
        //    then logically it must be contained solely in the top corners

        // header is placed inside message bubble only if there is other view below
        // header that's worth of colorizing from message background color (body and footer).
        if (headerShown && (bodyShown || footerShown)) {
            // headerLayout must already be inflated by setHeaderLayout whenever headerShown is
            // true, because both calls use it directly.
            setHeaderBackgroundResource();
            setHeaderBackground();
        }

        // 4. Start setting background of body section. It must have corners contoured with logical
        //    corners incorporated with header/footer knowledge. If header is shown together with the
        //    body, top-corners radii are zeroed. If attachment, footer or link preview is shown,
        //    bottom-corners radii are zeroed.
        if (bodyShown || (headerShown && !bodyShown && !footerShown)) {
            // When any other part shares the bubble, the body stretches to the holder's width so
            // the edges line up. When the body is alone it wraps its text and hugs the aligned
            // side.
            if (headerShown || attachmentShown || footerShown || linkExpansionShown) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                messageBodySection.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                lp.gravity = (alignBubbleRight) ? Gravity.RIGHT : Gravity.LEFT;
                messageBodySection.setLayoutParams(lp);
            }

            int contouredTopLeftRadius;
            int contouredTopRightRadius;
            if (headerShown && this.bodyShown) {
                // if header is shown, make body top-negative
                contouredTopLeftRadius = RADIUS_NONE;
                contouredTopRightRadius = RADIUS_NONE;
            } else {
                // else keep top-side based on logical rules
                contouredTopLeftRadius = topLeftRadius;
                contouredTopRightRadius = topRightRadius;
            }

            int contouredBottomLeftRadius;
            int contouredBottomRightRadius;
            if (attachmentShown || footerShown || linkExpansionShown) {
                // if attachment or footer or preview is shown, make body bottom-negative
                contouredBottomLeftRadius = RADIUS_NONE;
                contouredBottomRightRadius = RADIUS_NONE;
            } else {
                // else keep bottom-side based on logical rules
                contouredBottomLeftRadius = bottomLeftRadius;
                contouredBottomRightRadius = bottomRightRadius;
            }

            // Example: a right-aligned bubble that is both first and last, with a body and a
            // footer, gets {L,L,L,L,0,0,0,0}. That is a rounded top and a square bottom meeting
            // the footer.
            float[] outerCorners = new float[] {
                    contouredTopLeftRadius,
                    contouredTopLeftRadius,
                    contouredTopRightRadius,
                    contouredTopRightRadius,
                    contouredBottomRightRadius,
                    contouredBottomRightRadius,
                    contouredBottomLeftRadius,
                    contouredBottomLeftRadius
            };

            if (bodyShown) {
                if (bodyOutlined) {
                    setBackground(messageBodySection, generateOutlinedBackground(outerCorners));
                } else {
                    setBackground(messageBodySection, generateSolidColorBackground(outerCorners));
                }
            } else { // only the header is shown, so it carries the bubble background
                // Header-only case: the header receives the computed fill in place of its own
                // drawable, because step 3 skips the header when neither body nor footer is shown.
                if (bodyOutlined) {
                    setBackground(headerLayout, generateOutlinedBackground(outerCorners));
                } else {
                    setBackground(headerLayout, generateSolidColorBackground(outerCorners));
                }
            }
        }

        // 5. In similar manor do everything as for body - do the same for attachment, but assuming
        //    beforehand logically that attachment existed.
        if (attachmentShown) {
            // Attachment only gets its corners set.
            int contouredTopLeftRadius;
            int contouredTopRightRadius;

            // Example: a right-aligned bubble that is last but not first, with an attachment under
            // a body and no footer, gets top corners 0 and both bottom corners L.
            if (headerShown || bodyShown) {
                // if header or body is shown, make attachment top-negative
                contouredTopLeftRadius = RADIUS_NONE;
                contouredTopRightRadius = RADIUS_NONE;
            } else {
                // else keep top-side of attachment based on logical rules
                contouredTopLeftRadius = topLeftRadius;
                contouredTopRightRadius = topRightRadius;
            }

            int contouredBottomLeftRadius;
            int contouredBottomRightRadius;
            if (footerShown) {
                // if footer is shown, make attachment bottom-negative
                contouredBottomLeftRadius = RADIUS_NONE;
                contouredBottomRightRadius = RADIUS_NONE;
            } else {
                // else keep bottom-side of attachment based on logical rules
                contouredBottomLeftRadius = bottomLeftRadius;
                contouredBottomRightRadius = bottomRightRadius;
            }

            // Needs setAttachmentView to have run whenever attachmentShown is true. Arguments are
            // top-left, top-right, bottom-right, bottom-left, the same order as the body's
            // corners.
            attachmentLayout.setCornerRadius(
                    contouredTopLeftRadius,
                    contouredTopRightRadius,
                    contouredBottomRightRadius,
                    contouredBottomLeftRadius
            );
        }

        // 6. Do same to link preview as for attachment
        if (linkExpansionShown) {
            // Top corners are squared in every case. The bottom corners keep the logical radii
            // unless an attachment or footer follows the preview.
            int contouredTopLeftRadius = RADIUS_NONE;
            int contouredTopRightRadius = RADIUS_NONE;

            int contouredBottomLeftRadius = bottomLeftRadius;
            int contouredBottomRightRadius = bottomRightRadius;

            if (attachmentShown || footerShown) {
                // if attachment is shown or footer is shown, make preview bottom-negative
                contouredBottomLeftRadius = RADIUS_NONE;
                contouredBottomRightRadius = RADIUS_NONE;
            }

            // Needs setLinkExpansionView to have run whenever linkExpansionShown is true.
            linkExpansionLayout.setCornerRadius(
                    contouredTopLeftRadius,
                    contouredTopRightRadius,
                    contouredBottomRightRadius,
                    contouredBottomLeftRadius
            );
        }
    }

    /**
     * Replaces whatever view occupies the attachment slot, including an earlier attachment, and
     * keeps that slot's layout params. The foreground draws the koala_alpha_2 color over the
     * attachment content.
     */
    public void setAttachmentView(@NonNull BaseAttachmentView attachmentLayout, boolean showAttachment) {
        this.attachmentLayout = attachmentLayout;
        this.attachmentLayout.setForeground(
                new ColorDrawable(
                        ContextCompat.getColor(getContext(), R.color.koala_alpha_2)
                )
        );

        ViewGroup.LayoutParams lp = bubbleHolder.getChildAt(ATTACHMENT_VIEW_INDEX).getLayoutParams();
        bubbleHolder.removeViewAt(ATTACHMENT_VIEW_INDEX);
        bubbleHolder.addView(this.attachmentLayout, ATTACHMENT_VIEW_INDEX, lp);

        showAttachment(showAttachment);
    }

    /**
     * Inflates the footer on the first call only. Later calls with the same resource reuse the
     * existing view and just reapply the drawable and visibility; a different resource throws.
     */
    @NonNull
    public View setFooterLayout(@LayoutRes int footerLayoutResId) {
        if (footerLayout == null) {
            footerLayoutRes = footerLayoutResId;
            footerStub.setLayoutResource(footerLayoutResId);
            footerLayout = footerStub.inflate();
        } else if (footerLayoutRes != footerLayoutResId) {
            throw new IllegalStateException("Because of RecyclerView may reuse view of the same type for which footer already was initialized, footer can only be initialized once");
        }

        // The footer drawable follows alignment at call time, so the bubble must already be set
        // left or right.
        if (alignBubbleRight) {
            setBackground(
                    footerLayout,
                    ContextCompat.getDrawable(getContext(), com.garvonix.R.drawable.message_bubble_footer_outgoing)
            );
        } else {
            setBackground(
                    footerLayout,
                    ContextCompat.getDrawable(getContext(), com.garvonix.R.drawable.message_bubble_footer_incoming)
            );

        }

        showFooter(true);
        return footerLayout;
    }

    /**
     * Follows the same once-per-resource rule as setFooterLayout. useAsTitle only decides
     * visibility, and the header view is returned even when hidden.
     */
    public View setHeaderLayout(@LayoutRes int headerLayoutResId, boolean useAsTitle) {
        if (headerLayout == null) {
            //initialize header
            headerLayoutRes = headerLayoutResId;
            headerStub.setLayoutResource(headerLayoutResId);
            headerLayout = headerStub.inflate();
        } else if (headerLayoutRes != headerLayoutResId) {
            throw new IllegalStateException("Because of RecyclerView may reuse view of the same type for which header already was initialized, header can only be initialized once");
        }

        setHeaderBackgroundResource();
        showHeader(useAsTitle);
        return headerLayout;
    }

    /**
     * The kept field is what refreshBackgrounds shapes. The view goes in at index 2 with the
     * placeholder's layout params.
     */
    public void setLinkExpansionView(@NonNull LinkExpansionView linkExpansionLayout, boolean showLinkPreview) {
        this.linkExpansionLayout = linkExpansionLayout;

        ViewGroup.LayoutParams lp = bubbleHolder.getChildAt(LINK_EXPANSION_VIEW_INDEX).getLayoutParams();
        bubbleHolder.removeViewAt(LINK_EXPANSION_VIEW_INDEX);
        bubbleHolder.addView(linkExpansionLayout, LINK_EXPANSION_VIEW_INDEX, lp);

        showLinkPreview(showLinkPreview);
    }

    public void setLinkIntentHandler(LinkHandler linkIntentHandler) {
        this.messageBodySection.setLinkHandler(linkIntentHandler);
    }

    public void setLinks(ArrayList<RDTextAttribute> links) {
        this.messageBodySection.setLinks(links);
    }

    public void setListener(MessageBubbleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Picks default colors by alignment: right-aligned uses the brand fill with white text,
     * left-aligned uses polar_bear fill with pitch text.
     */
    public void setMessageBody(CharSequence messageBody) {
        @ColorRes int bodyColorResId;
        @ColorRes int textColorResId;
        if (alignBubbleRight) {
            bodyColorResId = com.garvonix.R.color.brand;
            textColorResId = R.color.white;
        } else {
            textColorResId = R.color.pitch;
            bodyColorResId = R.color.polar_bear;
        }
        setMessageBody(messageBody, bodyColorResId, textColorResId);
    }

    /**
     * Text color always comes from textColorResId. Only the link color follows alignment:
     * polar_bear on the right, pitch on the left.
     */
    public void setMessageBody(CharSequence messageBody, @ColorRes int bodyColorResId, @ColorRes int textColorResId) {
        if (alignBubbleRight) {
            messageBodySection.setTextColor(ContextCompat.getColor(getContext(), textColorResId));
            messageBodySection.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.polar_bear));
        } else {
            messageBodySection.setTextColor(ContextCompat.getColor(getContext(), textColorResId));
            messageBodySection.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.pitch));
        }

        // Both handlers go through the listener field, so setListener can be called before or
        // after this method.
        messageBodySection.setOnLongClickListener(this::handleBodyLongClick);
        messageBodySection.setOnClickListener(this::handleBodyClick);

        // Emoji processing is used only when EmojiCompat has finished loading. If processing
        // throws, the unprocessed text is set, and only exceptions whose message mentions webview
        // are logged.
        if (EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            try {
                messageBodySection.setText(EmojiCompat.get().process(messageBody));
            } catch (Exception e) {
                messageBodySection.setText(messageBody);
                if (e.getMessage() != null && e.getMessage().contains("webview")) {
                    RmdLog.logException(e);
                }
            }
        } else {
            messageBodySection.setText(messageBody);
        }

        // Null or empty text hides the body. refreshBackgrounds then gives the body's corners to
        // the header or to the parts below it.
        showMessageBody(!TextUtils.isEmpty(messageBody));
        originalBody = messageBody;
        // The stored color only reaches the screen on the next refreshBackgrounds.
        bodyColor = ContextCompat.getColor(getContext(), bodyColorResId);
    }

    /**
     * Copies the holder's width and height into new FrameLayout params with left gravity.
     * Alignment-dependent colors and drawables are not reapplied here.
     */
    public void setMessageLeft() {
        alignBubbleRight = false;
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(bubbleHolder.getLayoutParams());
        llp.gravity = Gravity.LEFT;
        bubbleHolder.setLayoutParams(llp);
    }

    public void setMessageRight() {
        alignBubbleRight = true;
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(bubbleHolder.getLayoutParams());
        llp.gravity = Gravity.RIGHT;
        bubbleHolder.setLayoutParams(llp);
    }

    /**
     * Only records the flags. Corners and the header level change on the next refreshBackgrounds.
     */
    public void setMessageStack(boolean isFirstInStack, boolean isLastInStack) {
        this.isFirstInStack = isFirstInStack;
        this.isLastInStack = isLastInStack;
    }

    public void setOutlineBackground(boolean bodyOutlined) {
        this.bodyOutlined = bodyOutlined;
    }

    /**
     * Replaces the displayed text without touching originalBody, body visibility or emoji
     * processing.
     */
    public void setTranslatedText(String translatedText) {
        messageBodySection.setText(translatedText);
    }

    /**
     * The flag is set even when no attachment view exists yet. When the view exists, GONE removes
     * it from layout so it takes no space.
     */
    public void showAttachment(boolean show) {
        attachmentShown = show;

        if (attachmentLayout != null) {
            attachmentLayout.setVisibility((show) ? View.VISIBLE : View.GONE);
        }
    }

    public void showFooter(boolean show) {
        footerShown = show;

        if (footerLayout != null) {
            footerLayout.setVisibility((show) ? View.VISIBLE : View.GONE);
        }
    }

    public void showHeader(boolean show) {
        headerShown = show;

        if (headerLayout != null) {
            headerLayout.setVisibility((show) ? View.VISIBLE : View.GONE);
        }
    }

    public void showLinkPreview(boolean show) {
        linkExpansionShown = show;

        if (linkExpansionLayout != null) {
            linkExpansionLayout.setVisibility((show) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike the other show* methods, the body view always exists, so visibility is applied on
     * every call.
     */
    public void showMessageBody(boolean show) {
        bodyShown = show;
        messageBodySection.setVisibility((show) ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts back the text stored by setMessageBody as is, without the EmojiCompat pass that
     * setMessageBody runs.
     */
    public void showOriginal() {
        messageBodySection.setText(originalBody);
    }


    /**
     * Callbacks for the body text: a click reports the body view's id, and a long press is
     * reported as consumed.
     */
    public interface MessageBubbleClickListener {
        void onMessageBodyClick(@IdRes int bodyViewResId);
        void onMessageBodyLongClick();
    }
}
