/*
 * Sets a stamp image on an ImageView, choosing the drawable from a stamp id and a display type.
 * Ids 1 to 4 pick the star, check, x and question drawables within each type, and the type picks
 * which family of drawables applies. Each call only works out one resource id and applies it, and
 * no state is kept between calls. Every type except ANIM sets the view's image; ANIM sets its
 * background instead.
 */
package com.garvonix.singletons;

import androidx.annotation.IntDef;
import android.widget.ImageView;

import com.garvonix.R;

public class StampsCache {
    /**
     * Type codes for the switch in getDrawableForIdAndType; they must stay distinct, since each
     * one selects exactly one case.
     */
    public static final int DETAIL = 0;
    public static final int DETAIL_LIST = 1;
    public static final int ICON = 2;
    public static final int COUNT = 3;
    public static final int SELECTED = 4;
    public static final int ANIM = 5;
    public static final int ICON_SELECTED = 6;

    /**
     * Lets lint flag callers that pass an int other than these seven type codes to a parameter
     * annotated with StampVersion.
     */
    @IntDef({
            DETAIL,
            DETAIL_LIST,
            ICON,
            COUNT,
            SELECTED,
            ANIM,
            ICON_SELECTED

    })

    public @interface StampVersion {}

    /**
     * The first comparison in each case unboxes id, so a null id throws NullPointerException for
     * any listed type; a type with no case leaves the view unchanged.
     */
    public static void getDrawableForIdAndType(Long id, @StampVersion int type,
                                               ImageView imageView) {
        switch(type) {
            case DETAIL:
                // Stays 0 for ids outside 1 to 4, so the view's image is cleared rather than left
                // as it was; the ICON_SELECTED, DETAIL_LIST, ICON and COUNT cases follow the same
                // rule.
                int stampRes = 0;
                // Compares the unboxed long with an int literal, so an id of 1L matches here.
                if (id == 1) {
                    stampRes = R.drawable.messagedetail_stamps_star;
                }
                else if (id == 2) {
                    stampRes = R.drawable.messagedetail_stamps_check;
                }
                else if (id == 3) {
                    stampRes = R.drawable.messagedetail_stamps_x;
                }
                else if (id == 4) {
                    stampRes = R.drawable.messagedetail_stamps_question;
                }
                imageView.setImageResource(stampRes);
                break;

            case ICON_SELECTED:
                int iconShadow = 0;
                if (id == 1) {
                    iconShadow = R.drawable.ic_android_stamps_tooltip_star_normal;
                }
                else if (id == 2) {
                    iconShadow = R.drawable.ic_android_stamps_tooltip_check_normal;
                }
                else if (id == 3) {
                    iconShadow = R.drawable.ic_android_stamps_tooltip_x_normal;
                }
                else if (id == 4) {
                    iconShadow = R.drawable.ic_android_stamps_tooltip_question_normal;
                }
                imageView.setImageResource(iconShadow);
                break;

            case DETAIL_LIST:
                int detailListStampRes = 0;
                if (id == 1) {
                    detailListStampRes = R.drawable.ic_messagedetail_stamps_star;
                }
                else if (id == 2) {
                    detailListStampRes = R.drawable.ic_messagedetail_stamps_check;
                }
                else if (id == 3) {
                    detailListStampRes = R.drawable.ic_messagedetail_stamps_x;
                }
                else if (id == 4) {
                    detailListStampRes = R.drawable.ic_messagedetail_stamps_question;
                }
                imageView.setImageResource(detailListStampRes);
                break;

            case ICON:
                int iconRes = 0;
                if (id == 1) {
                    iconRes = R.drawable.ic_android_stamps_tooltip_star_deselected;
                }
                else if (id == 2) {
                    iconRes = R.drawable.ic_android_stamps_tooltip_check_deselected;
                }
                else if (id == 3) {
                    iconRes = R.drawable.ic_android_stamps_tooltip_x_deselected;
                }
                else if (id == 4) {
                    iconRes = R.drawable.ic_android_stamps_tooltip_question_deselected;
                }
                imageView.setImageResource(iconRes);
                break;

            case COUNT:
                int countRes = 0;
                if (id == 1) {
                    countRes = R.drawable.ic_android_stamps_detail_star;
                }
                else if (id == 2) {
                    countRes = R.drawable.ic_android_stamps_detail_check;
                }
                else if (id == 3) {
                    countRes = R.drawable.ic_android_stamps_detail_x;
                }
                else if (id == 4) {
                    countRes = R.drawable.ic_android_stamps_detail_question;
                }
                imageView.setImageResource(countRes);
                break;

            case ANIM:
                int anim = 0;
                if (id == 1) {
                    anim = R.drawable.stamp_anim_star;
                }
                else if (id == 2) {
                    anim = R.drawable.stamp_anim_checkmark;
                }
                else if (id == 3) {
                    anim = R.drawable.stamp_anim_x;
                }
                else if (id == 4) {
                    anim = R.drawable.stamp_anim_question;
                }
                // Sets the background rather than the image, leaving any source image in place; an
                // id outside 1 to 4 passes 0, which removes the background.
                imageView.setBackgroundResource(anim);
                break;

            case SELECTED:
                // Starts from the plain button drawable instead of 0, so ids outside 1 to 4 still
                // show a button rather than an empty view.
                int selectedIconRes = R.drawable.message_stamps_button_normal;
                if (id == 1) {
                    selectedIconRes = R.drawable.message_stamps_button_star_normal;
                }
                else if (id == 2) {
                    selectedIconRes = R.drawable.message_stamps_button_check_normal;
                }
                else if (id == 3) {
                    selectedIconRes = R.drawable.message_stamps_button_x_normal;
                }
                else if (id == 4) {
                    selectedIconRes = R.drawable.message_stamps_button_question_normal;
                }
                imageView.setImageResource(selectedIconRes);
                break;
        }
    }
}
