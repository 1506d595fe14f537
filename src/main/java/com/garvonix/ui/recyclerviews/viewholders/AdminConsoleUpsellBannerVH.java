/*
 * Binds a promotion banner row: it loads the promotion image and writes the promotion body into
 * the subheader. When the primary action has a label, the label is appended to the body, styled as
 * a blue link span, and the whole row becomes clickable, with taps forwarded to the wrapper's
 * banner listener. Without a label, the row shows the body alone and its click handling is
 * removed.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.features.home.people.AdminConsoleUpsellWrapper;
import com.garvonix.models.QuickPromotion;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.views.ImageViewExtensionsKt;
import com.garvonix.utils.SpannableUtils;
import com.garvonix.utils.ViewFinder;

/**
 * Admin Console Upsell Banner that displays the promotion body followed by its action label as a link.
 */

public class AdminConsoleUpsellBannerVH extends BaseViewHolder<AdminConsoleUpsellWrapper> {

    private final SimpleDraweeView image;
    private final TextView subheader;

    public AdminConsoleUpsellBannerVH(View itemView) {
        super(itemView);

        image = (SimpleDraweeView) ViewFinder.byId(itemView, R.id.admin_console_upsell_image);
        subheader = (TextView) ViewFinder.byId(itemView, R.id.admin_console_upsell_subheader);
    }

    @Override
    public void onBind(final AdminConsoleUpsellWrapper itemViewModel) {
        final QuickPromotion promotion = itemViewModel.getQuickPromotion();
        final String linkText = promotion.getPrimaryAction().getLabel();
        ImageViewExtensionsKt.load(image, promotion.getImageUrl());

        // A null or zero-length label takes the plain-body branch.
        if (!TextUtils.isEmpty(linkText)) {
            // The combined text is set before setSpan, so the label is already in the view when
            // setSpan is given the view and the label text to style.
            subheader.setText(promotion.getBody() + " " + linkText);
            SpannableUtils.setSpan(subheader, linkText, com.garvonix.ui.R.style.LinkSpan_Blue);
            itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is passed null rather than a view or an item.
                        itemViewModel.getAdminBannerListener().onItemClick(null);
                    }
                }
            );
        } else {
            subheader.setText(promotion.getBody());
            // View holders are recycled, so a row last bound with a label would otherwise keep its
            // old click handler.
            itemView.setOnClickListener(null);
            // Passing null to setOnClickListener does not undo the clickable flag that setting a
            // listener turned on, so the flag is cleared explicitly.
            itemView.setClickable(false);
        }
    }
}
