/*
 * Drives a payment screen for one activity: it loads the activity, fetches the fee for its
 * per-person amount and the user's saved payment sources, and charges either a newly entered card
 * or an existing source. Network and loader callbacks only write fields and call updateView, and
 * doUpdateView rebuilds the whole screen from those fields. Three SyncState values coordinate the
 * flow: feeSyncState gates the fee request and whether the fee is shown, paymentSyncState blocks
 * repeat clicks and drives closing or the error message, and isPaymentMethodReady tracks whether a
 * usable card is chosen. Call initialize to start loading and cleanup to unregister the loader.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.devmarvel.creditcardentry.library.CreditCard;
import com.garvonix.R;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.RmdActivityLoader;
import com.garvonix.model.Charge;
import com.garvonix.model.PaymentCustomer;
import com.garvonix.model.PaymentSource;
import com.garvonix.model.PendingCharge;
import com.garvonix.model.PendingRmdActivity;
import com.garvonix.model.RmdActivity;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.SettingsPrefs;
import com.garvonix.ui.viewers.PaymentOverviewViewer;
import com.garvonix.utils.MoneyUtils;
import com.garvonix.utils.ResUtil;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class PaymentOverviewPresenter extends BasePresenter<PaymentOverviewViewer> {
    @NonNull private final RmdActivityLoader activityLoader;

    /**
     * Fee request progress; only REQ_SUCCESS lets the fee count toward the total and enables
     * paying.
     */
    @NonNull private SyncState feeSyncState = SyncState.INIT;
    /**
     * Payment request progress; REQ_IN_FLIGHT blocks further pay clicks, and the SUCCESS and FAIL
     * outcomes are handled once in doUpdateView and then reset to INIT.
     */
    @NonNull private SyncState paymentSyncState = SyncState.INIT;
    @NonNull private Stripe stripe;

    /**
     * Built once the activity loads; null until then, and both paying and the amount section wait
     * for it.
     */
    @Nullable private PendingCharge charge;
    @Nullable private PaymentSource currentlySelectedSource;
    @Nullable private Card newCard;
    @Nullable private PaymentCustomer paymentCustomer;
    @Nullable public RmdActivity rmdActivity;
    /**
     * Fee returned by the server for the per-person amount; it is only meaningful while
     * feeSyncState is REQ_SUCCESS.
     */
    private int feeForAmount;
    /**
     * True when the last card entered passed validation or an existing source was picked; set by
     * onNewCardEntered and onExistingCardSelected.
     */
    private boolean isPaymentMethodReady;

    public PaymentOverviewPresenter(@NonNull String rmdActivityUuid, Stripe stripe) {
        super(PaymentOverviewViewer.class);

        // A null Stripe argument falls back to a default instance, so createToken always has a
        // client.
        this.stripe = stripe == null ? new Stripe() : stripe;
        activityLoader = Loaders.make().activity(rmdActivityUuid, new CallBack<RmdActivity>() {
            // A null activity is ignored, so the charge stays null and the pay button and amounts
            // never appear.
            @Override public void onDataLoaded(@Nullable final RmdActivity activity) {
                if (activity != null) {
                    rmdActivity = activity;

                    // The charge starts with the activity's uuid, title and per-person amount; the
                    // card token or source id is added later in onCompletePaymentClicked.
                    charge = new PendingCharge();
                    charge.setPaymentReqId(rmdActivity.getUuid());
                    charge.setPayForName(rmdActivity.getTitle());
                    charge.setAmount(rmdActivity.getAmountPerPerson());

                    // The fee depends on the amount, so it can only be requested once the activity
                    // is known.
                    syncFee(rmdActivity.getAmountPerPerson());
                    updateView();
                }
            }
        });
    }

    private void syncPaymentInfo() {
        API.v2().payments().getPaymentCustomer(new com.garvonix.shared.network.requests.RemindRequest.OnResponseSuccessListener<PaymentCustomer>() {
                                    // Errors only show a network error and leave paymentCustomer
                                    // null, so the screen keeps offering just new-card entry.
                                    @Override public void onResponseSuccess(int statusCode, final PaymentCustomer response, RmdBundle additionalData) {
                                        paymentCustomer = response;
                                        updateView();
                                    }
                                },
                new com.garvonix.shared.network.requests.RemindRequest.OnResponseFailListener() {
                    @Override public void onResponseFail(RemindRequestException error) {
                        viewer().showNetworkError(error);
                    }
                });
    }

    private void syncFee(final Integer amountPerPerson) {
        // A second call while one request is pending is dropped; after SUCCESS or FAIL a new
        // request is allowed.
        if (feeSyncState != SyncState.REQ_IN_FLIGHT) {
            feeSyncState = SyncState.REQ_IN_FLIGHT;
            API.v2().payments().getFee(amountPerPerson, new com.garvonix.shared.network.requests.RemindRequest.OnResponseSuccessListener<Map>() {
                        @Override public void onResponseSuccess(int statusCode, Map response, RmdBundle additionalData) {
                            feeSyncState = SyncState.REQ_SUCCESS;
                            feeForAmount = (Integer) response.get("fee");
                            updateView();
                        }
                    },
                    new com.garvonix.shared.network.requests.RemindRequest.OnResponseFailListener() {
                        @Override public void onResponseFail(RemindRequestException error) {
                            // On failure the fee is left out of the total and the pay button stays
                            // disabled, because it needs REQ_SUCCESS.
                            feeSyncState = SyncState.REQ_FAIL;
                            updateView();
                        }
                    });
        }
    }

    @Override public void initialize() {
        syncPaymentInfo();
        // The loader created in the constructor only begins here, and its callback then builds the
        // charge and starts the fee sync.
        activityLoader.start();
    }

    @Override protected void doUpdateView() {
        // Payment results are consumed here: success closes the screen, failure shows the error
        // once, and both reset to INIT so a later redraw does not repeat them.
        if (paymentSyncState == SyncState.REQ_SUCCESS) {
            paymentSyncState = SyncState.INIT;
            viewer().finish();
        } else {
            if (paymentSyncState == SyncState.REQ_FAIL) {
                paymentSyncState = SyncState.INIT;
                viewer().showPaymentError();
            }

            viewer().updateActionBar(ResUtil.getString(R.string.payment_activity_titile), R.drawable.actionbar_x);

            if (paymentCustomer != null) {
                final String defaultPaymentSourceId = paymentCustomer.getDefaultPaymentSourceId();
                final ArrayList<PaymentSource> paymentSources = new ArrayList<>(paymentCustomer.getPaymentSources().getPaymentSources());
                // Default payment source goes first
                Collections.sort(paymentSources, new Comparator<PaymentSource>() {
                    @Override public int compare(PaymentSource lhs, PaymentSource rhs) {
                        boolean lhsIsDefault = lhs.getId().equals(defaultPaymentSourceId);
                        boolean rhsIsDefault = rhs.getId().equals(defaultPaymentSourceId);
                        return lhsIsDefault == rhsIsDefault ? 0 : (rhsIsDefault ? 1 : -1);
                    }
                });
                viewer().showPaymentMethod(paymentSources, true);
            } else {
                // Without customer data the viewer gets no sources and false, unlike the sorted
                // list and true above.
                viewer().showPaymentMethod(null, false);
            }

            if (rmdActivity != null && charge != null) {
                final int amountPerPerson = rmdActivity.getAmountPerPerson();
                // The fee is added only after a successful fee request; e.g. amount 1000 with fee
                // 59 gives 1059, but while the fee is pending or failed the total is just 1000 and
                // the fee line gets null.
                final int totalToPay = amountPerPerson + (feeSyncState == SyncState.REQ_SUCCESS ? feeForAmount : 0);

                viewer().updateHeaderText(
                        ResUtil.getString(R.string.payment_header, PendingRmdActivity.getFriendlyActivityType(rmdActivity.getEventType()),
                                MoneyUtils.formatFeeWithCurrencySign(amountPerPerson)));
                viewer().updateAmount(MoneyUtils.formatFeeWithCurrencySign(amountPerPerson));
                viewer().updateFee(feeSyncState == SyncState.REQ_SUCCESS ? MoneyUtils.formatFeeWithCurrencySign(feeForAmount) : null);
                viewer().updateTotal(MoneyUtils.formatFeeWithCurrencySign(totalToPay));
                // The button is enabled only with a known fee, a ready payment method, and no
                // payment in flight.
                viewer().updatePayButton(ResUtil.getString(R.string.pay_amount, MoneyUtils.formatFeeWithCurrencySign(totalToPay)),
                        feeSyncState == SyncState.REQ_SUCCESS
                                && isPaymentMethodReady
                                && paymentSyncState != SyncState.REQ_IN_FLIGHT);
            }
        }
    }

    @Override public void cleanup() {
        activityLoader.unregister();
    }

    public void onCompletePaymentClicked() {
        //Ignore the click while a payment is already being processed
        if (paymentSyncState != SyncState.REQ_IN_FLIGHT && isPaymentMethodReady && charge != null) {
            // Set before the asynchronous work begins, so the updateView below disables the pay
            // button at once.
            paymentSyncState = SyncState.REQ_IN_FLIGHT;
            if (newCard != null) {
                // A newly entered card is checked before a selected source; it is first turned
                // into a Stripe token using the publishable key read from settings, and only the
                // token id is sent with the charge.
                stripe.createToken(newCard, SettingsPrefs.getInstance().getString("stripe_pub_key"), new TokenCallback() {
                    @Override public void onError(Exception error) {
                        paymentSyncState = SyncState.REQ_FAIL;
                        updateView();
                    }

                    @Override public void onSuccess(Token token) {
                        // Success moves straight to chargeSource, which leaves paymentSyncState at
                        // REQ_IN_FLIGHT until the server answers.
                        charge.setNewCardToken(token.getId());
                        chargeSource();
                    }
                });
            } else if (currentlySelectedSource != null) {
                charge.setCardId(currentlySelectedSource.getId());
                chargeSource();
            }

            updateView();
        }
    }

    /**
     * Sends the prepared charge for the activity; either outcome sets paymentSyncState, and
     * doUpdateView then closes the screen or shows the payment error.
     */
    private void chargeSource() {
        if (rmdActivity != null && charge != null) {
            API.v2().activities().pay(rmdActivity.getUuid(), charge, new RemindRequest.OnResponseSuccessListener<Charge>() {
                        @Override public void onResponseSuccess(int statusCode, Charge response, Bundle additionalData) {
                            paymentSyncState = SyncState.REQ_SUCCESS;
                            updateView();
                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override public void onResponseFail(RemindRequestException error) {
                            paymentSyncState = SyncState.REQ_FAIL;
                            updateView();
                        }
                    });
        }
    }

    public void onNewCardEntered(CreditCard newCardData) {
        newCard = new Card(newCardData.getCardNumber(),
                newCardData.getExpMonth(),
                newCardData.getExpYear(),
                newCardData.getSecurityCode());
        // Paying is allowed only if Stripe's card validation passes; an invalid card still
        // replaces newCard but leaves paying disabled.
        isPaymentMethodReady = newCard.validateCard();
        updateView();
    }

    public void onExistingCardSelected(PaymentSource currentlySelectedSource) {
        this.currentlySelectedSource = currentlySelectedSource;
        // Clearing the selection with null turns paying off again.
        isPaymentMethodReady = currentlySelectedSource != null;
        updateView();
    }

    public void onSkipClicked() {
        viewer().finish();
    }

    enum SyncState {
        INIT,
        REQ_IN_FLIGHT,
        REQ_SUCCESS,
        REQ_FAIL
    }
}
