/*
 * Handles the per-person amount step of activity creation. Typed text is stripped to digits, read
 * as cents, capped at a limit taken from settings and kept as a two-decimal dollar value.
 * doUpdateView shows that value as US currency with the toggle and a Next button. When the value
 * is zero it instead shows an empty field, hides the toggle and offers Skip. onNextClicked returns
 * the amount to the viewer in cents, together with the toggle state.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.singletons.SettingsPrefs;
import com.garvonix.ui.viewers.RmdActivityCreationAmountEntryViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdLog;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class RmdActivityCreationAmountEntryPresenter extends BasePresenter<RmdActivityCreationAmountEntryViewer> {

    /**
     * Dollar amount with scale 2. It stays zero until a parseable entry arrives, and a failed
     * parse leaves the previous value in place.
     */
    private BigDecimal amountPerPerson = new BigDecimal(0);
    private boolean toggleEnabled = true;

    @DrawableRes
    private int topIcon;

    @NonNull
    private final String activityType;
    private final BigDecimal amountPerPersonLimit;

    public RmdActivityCreationAmountEntryPresenter(@DrawableRes int topIcon, @NonNull String activityType, @Nullable String prefilledAmount) {
        super(RmdActivityCreationAmountEntryViewer.class);
        // The setting is read in cents. When it is unset, Integer.MAX_VALUE makes the cap
        // effectively unbounded.
        int amountPerPersonUpper = SettingsPrefs.getInstance().getInt("payment_amount_max", Integer.MAX_VALUE);
        // Turns the cent limit into dollars; divide keeps the dividend's scale of 2 and rounds
        // down. For example, 50000 becomes 50000.00 and then 500.00, and the default 2147483647
        // becomes 21474836.47.
        amountPerPersonLimit = new BigDecimal(amountPerPersonUpper).setScale(2, BigDecimal.ROUND_FLOOR).divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
        this.topIcon = topIcon;
        this.activityType = activityType;
        // A prefilled string goes through the same digit-stripping and capping as typed input.
        if (!TextUtils.isEmpty(prefilledAmount)) {
            onAmountChanged(prefilledAmount);
        }
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void doUpdateView() {
        viewer().updateActionBar(ResUtil.getString(R.string.create_activity_title), R.drawable.actionbar_arrow);
        viewer().updateHeader(topIcon, ResUtil.getString(R.string.activity_creation_amount_selection_header, activityType));
        viewer().setToggle(toggleEnabled);

        // A zero amount, whether from no entry or an entry of all zeros, takes the Skip branch.
        if (amountPerPerson.floatValue() > 0) {
            viewer().updateAmountPerPerson(NumberFormat.getCurrencyInstance(Locale.US).format(amountPerPerson), false);
            viewer().showToggle(true);
            viewer().updateNextButton(ResUtil.getString(R.string.next));
        } else {
            viewer().updateAmountPerPerson("", true);
            viewer().showToggle(false);
            viewer().updateNextButton(ResUtil.getString(R.string.skip));
        }

    }

    @Override
    public void cleanup() {

    }

    public void onNextClicked() {
        // Converts dollars back to cents, for example 12.34 × 100 = 1234.00, which gives 1234. The
        // capped maximum of 21474836.47 maps to 2147483647, which still fits an int.
        viewer().onAmountEntered(amountPerPerson.multiply(new BigDecimal(100)).intValue(), toggleEnabled);
    }

    public void onAmountChanged(@NonNull String newAmount) {
        // Removes every non-digit, so "$12.34" becomes "1234" and the input is treated as cents.
        // Text with no digits becomes "", and BigDecimal rejects that with NumberFormatException.
        String cleanString = newAmount.replaceAll("[\\D]", "");
        try {
            // Example: "1234" becomes 1234.00, then 12.34 after dividing by 100, and min clamps it
            // to the configured limit.
            amountPerPerson = new BigDecimal(cleanString)
                    .setScale(2, BigDecimal.ROUND_FLOOR)
                    .divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR)
                    .min(amountPerPersonLimit);
        } catch (NumberFormatException e) {
            RmdLog.info("Couldn't parse fee entry %s, sanitized %s", amountPerPerson, cleanString);
            RmdLog.logException(e);
        }
        // The view is refreshed even after a failed parse, so the field is redrawn from the
        // unchanged amount.
        updateView();
    }

    public void onToggleStateChanged(boolean isChecked) {
        // Only stores the state, with no view update. The value is read when Next is clicked and
        // when the view is next redrawn.
        toggleEnabled = isChecked;
    }
}
