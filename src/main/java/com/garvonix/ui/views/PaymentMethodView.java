/*
 * Lets the user pick a saved payment card or enter a new one, showing one of four stacked children
 * at a time: an add-card button, a card entry form, a row for the selected card, and a list of
 * saved cards ending with an add-card row. The selection and the source list are the shared state;
 * updateDisplayedChild redraws from them before each switch of child. Choices go to one
 * PaymentReadyListener, which also receives the form's card-valid callbacks. Both fields and the
 * shown child survive save and restore through a Bundle.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import com.devmarvel.creditcardentry.library.CardType;
import com.devmarvel.creditcardentry.library.CardValidCallback;
import com.devmarvel.creditcardentry.library.CreditCardForm;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.PaymentSource;

import java.util.ArrayList;

public class PaymentMethodView extends ViewAnimator {

    /**
     * These indices follow the order in which the constructor adds the children: add button 0,
     * entry form 1, selected-card row 2, source list 3. Reordering the addView calls breaks the
     * mapping.
     */
    private static final int NEW_SOURCE_ENTRY = 1;
    private static final int ALL_SOURCES_LIST = 3;

    private static final int NO_SOURCES = 0;
    private static final int CURRENTLY_SELECTED_SOURCE = 2;

    private static final String SUPER_STATE = "super_state";
    private static final String CURRENT_CHILD = "current_child";
    private static final String PAYMENT_SOURCES = "payment_sources";
    private static final String SELECTED_SOURCE = "selected_source";

    @NonNull
    private final CreditCardForm paymentEntry;

    @NonNull
    private final EnhancedTextView defaultPaymentView;
    @Nullable
    private PaymentReadyListener doneListener;

    @NonNull
    private final LinearLayout paymentSelectionParent;

    /**
     * Null until a source is picked or auto-picked; onDefaultMethodClicked reports null to the
     * listener but leaves this field as it is.
     */
    @Nullable
    private PaymentSource currentlySelectedSource;
    @Nullable
    private ArrayList<PaymentSource> paymentSources;

    /**
     * A single object hears both new-card validation from the form and saved-card choices;
     * onExistingCardSelected gets null when the card list is opened.
     */
    public interface PaymentReadyListener extends CardValidCallback {void onExistingCardSelected(PaymentSource selected);}

    public PaymentMethodView(Context context) {
        this(context, null);
    }

    public PaymentMethodView(Context cxt, AttributeSet attr) {
        super(cxt, attr);
        final EnhancedTextView addPaymentButton
                = (EnhancedTextView) LayoutInflater.from(getContext()).inflate(R.layout.add_payment_method_item, this, false);
        addPaymentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDisplayedChild(NEW_SOURCE_ENTRY);
            }
        });
        addView(addPaymentButton);
        paymentEntry = (CreditCardForm) LayoutInflater.from(cxt).inflate(R.layout.new_payment_method_entry_item, this, false);
        addView(paymentEntry);

        defaultPaymentView = (EnhancedTextView) LayoutInflater.from(cxt).inflate(R.layout.payment_method_item, this, false);
        defaultPaymentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDefaultMethodClicked();
            }
        });
        addView(defaultPaymentView);

        paymentSelectionParent = new LinearLayout(cxt);
        paymentSelectionParent.setOrientation(LinearLayout.VERTICAL);
        addView(paymentSelectionParent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Only the shown child is measured, because ViewAnimator hides the others, so the height
        // follows that child instead of the tallest one.
        setMeasureAllChildren(false);
        // Both fields are still null here, so this only shows the add-card button.
        updateDisplayedChild(NO_SOURCES);
    }

    public void setDoneListener(@Nullable PaymentReadyListener listener) {
        this.doneListener = listener;
        paymentEntry.setOnCardValidCallback(doneListener);
    }

    /**
     * Stores the list without redrawing. If nothing is selected and the list is non-empty, the
     * first source is selected, which redraws and calls the listener; otherwise the rows are
     * rebuilt only on the next updateDisplayedChild call.
     */
    public void setPaymentSources(@Nullable ArrayList<PaymentSource> paymentSources) {
        this.paymentSources = paymentSources;
        if (currentlySelectedSource == null
                && paymentSources != null
                && paymentSources.size() > 0) {
            setSelectedSource(paymentSources.get(0));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(SUPER_STATE, super.onSaveInstanceState());
        bundle.putParcelableArrayList(PAYMENT_SOURCES, paymentSources);
        bundle.putParcelable(SELECTED_SOURCE, currentlySelectedSource);
        bundle.putInt(CURRENT_CHILD, getDisplayedChild());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Parcelable superState = state;
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The fields are restored before updateDisplayedChild, so the selected-card row and
            // the list are rebuilt from saved data. A state that is not a Bundle goes to the
            // superclass unchanged.
            paymentSources = bundle.getParcelableArrayList(PAYMENT_SOURCES);
            currentlySelectedSource = bundle.getParcelable(SELECTED_SOURCE);
            updateDisplayedChild(bundle.getInt(CURRENT_CHILD));
            superState = bundle.getParcelable(SUPER_STATE);
        }
        super.onRestoreInstanceState(superState);
    }

    /**
     * Redraws and then switches child. A source with type "Visa" and last four digits 4242 reads
     * "Visa 4242"; with two saved sources the list gets three rows, one per source plus add-card.
     * Clearing first keeps repeated calls from duplicating rows.
     */
    private void updateDisplayedChild(int whichChild) {
        if (currentlySelectedSource != null) {
            defaultPaymentView.setText(String.format("%s %s", currentlySelectedSource.getCardType(), currentlySelectedSource.getCardLast4Numbers()));
            defaultPaymentView.setCompoundDrawablesWithIntrinsicBounds(getCardImage(currentlySelectedSource.getCardType().toLowerCase()), 0, R.drawable.blue_chevron_down, 0);
        }

        if (paymentSources != null) {

            paymentSelectionParent.removeAllViews();
            for (final PaymentSource paymentSource: paymentSources) {
                EnhancedTextView sourceView
                        = (EnhancedTextView) LayoutInflater.from(getContext()).inflate(R.layout.payment_method_item, paymentSelectionParent, false);
                sourceView.setCompoundDrawablesWithIntrinsicBounds(getCardImage(paymentSource.getCardType().toLowerCase()), 0, 0, 0);
                sourceView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedSource(paymentSource);
                    }
                });
                sourceView.setText(String.format("%s %s", paymentSource.getCardType(), paymentSource.getCardLast4Numbers()));
                paymentSelectionParent.addView(sourceView);
            }

            final EnhancedTextView addNew
                    = (EnhancedTextView) LayoutInflater.from(getContext()).inflate(R.layout.add_payment_method_item, paymentSelectionParent, false);
            addNew.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDisplayedChild(NEW_SOURCE_ENTRY);
                }
            });
            paymentSelectionParent.addView(addNew);
        }
        setDisplayedChild(whichChild);
    }

    /**
     * Lower-cases before matching, so "American Express" becomes "american express" and gets the
     * AMEX image; any unlisted type gets the INVALID image.
     */
    private int getCardImage(String cardType) {
        final int cardImage;
        switch (cardType) {
            case "visa":
                cardImage = CardType.VISA.frontResource;
                break;
            case "mastercard":
                cardImage = CardType.MASTERCARD.frontResource;
                break;
            case "american express":
                cardImage = CardType.AMEX.frontResource;
                break;
            case "discover":
                cardImage = CardType.DISCOVER.frontResource;
                break;
            case "diners club":
                cardImage = CardType.DINERS.frontResource;
                break;
            case "jcb":
                cardImage = CardType.JCB.frontResource;
                break;
            default:
                cardImage = CardType.INVALID.frontResource;
                break;
        }
        return cardImage;
    }

    /**
     * Does nothing until a source list has been set, even an empty one.
     */
    private void onDefaultMethodClicked() {
        if (paymentSources != null) {
            updateDisplayedChild(ALL_SOURCES_LIST);

            if (doneListener != null) {
                doneListener.onExistingCardSelected(null);
            }
        }
    }

    /**
     * The field is set before the redraw so the row shows the new card; the listener hears after
     * the view switches.
     */
    private void setSelectedSource(@Nullable PaymentSource paymentSource) {
        currentlySelectedSource = paymentSource;
        updateDisplayedChild(CURRENTLY_SELECTED_SOURCE);
        if (doneListener != null) {
            doneListener.onExistingCardSelected(paymentSource);
        }
    }
}
