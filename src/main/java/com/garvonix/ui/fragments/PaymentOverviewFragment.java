/*
 * Shows a payment summary screen with a header, amount, fee, total, a payment-method picker and a
 * pay button, as a passive view whose state is pushed in by a PaymentOverviewPresenter. The
 * presenter is built from the activity UUID that newInstance stores in the arguments. User actions
 * go straight to it: the skip menu item, choosing a saved card, entering a valid new card and
 * tapping the pay button. The presenter drives the screen back through the PaymentOverviewViewer
 * methods, most of which write text, enabled state or visibility onto views bound in onCreateView,
 * so those calls assume the view already exists.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.devmarvel.creditcardentry.library.CreditCard;
import com.garvonix.R;
import com.garvonix.model.PaymentSource;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.presenters.PaymentOverviewPresenter;
import com.garvonix.ui.viewers.PaymentOverviewViewer;
import com.garvonix.ui.views.PaymentMethodView;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.Map;

public class PaymentOverviewFragment extends BaseMvpFragment<PaymentOverviewPresenter> implements PaymentOverviewViewer {

    /**
     * Argument key written by newInstance and read back by createPresenter.
     */
    private static final String RMD_ACTIVITY_UUID = "rmd_activity_uuid";

    private TextView headerView;
    private TextView paymentAmountView;
    private TextView paymentFeeView;
    private TextView paymentTotalView;
    private PaymentMethodView paymentMethodView;
    private TextView paymentCompleteButton;

    /**
     * Use this factory rather than the constructor: createPresenter reads the UUID from the
     * arguments, and getArguments() is null on an instance that never had setArguments called.
     */
    public static PaymentOverviewFragment newInstance(String activityUuid) {
        Bundle bundle = new Bundle();
        bundle.putString(RMD_ACTIVITY_UUID, activityUuid);

        PaymentOverviewFragment fragment = new PaymentOverviewFragment();

        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this call onCreateOptionsMenu is not invoked, so the skip item would never
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.payment_fragment_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        // Only the skip item is handled here and reported as consumed; every other id falls
        // through to the base class.
        switch (item.getItemId()) {
            case R.id.skip:
                presenter.onSkipClicked();
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    @Override
    protected PaymentOverviewPresenter createPresenter() {
        String activityUuid = getArguments().getString(RMD_ACTIVITY_UUID);

        return new PaymentOverviewPresenter(activityUuid, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_overview, container, false);

        headerView = ViewFinder.byId(view, R.id.payment_header);
        paymentAmountView = ViewFinder.byId(view, R.id.payment_amount);
        paymentFeeView = ViewFinder.byId(view, R.id.payment_fee);
        paymentTotalView = ViewFinder.byId(view, R.id.payment_total);
        paymentMethodView = ViewFinder.byId(view, R.id.add_payment_button);

        // The picker reports either a saved source or a new card that passed validation, and both
        // paths hand the choice to the presenter.
        paymentMethodView.setDoneListener(new PaymentMethodView.PaymentReadyListener() {
            @Override
            public void onExistingCardSelected(PaymentSource currentlySelectedSource) {
                presenter.onExistingCardSelected(currentlySelectedSource);
            }

            @Override
            public void cardValid(CreditCard card) {
                presenter.onNewCardEntered(card);
            }
        });

        paymentCompleteButton = ViewFinder.byId(view, R.id.payment_complete);
        // The inner listener only delegates to the presenter; the wrapper receives this fragment
        // and the "payment_complete" tag alongside it.
        paymentCompleteButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCompletePaymentClicked();
            }
        }, this, "payment_complete"));

        return view;
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "payment_overview";
    }

    @Override
    public void updateActionBar(String title, int iconResId) {
        // The home-as-up icon is set only when the host has a support action bar, but the title is
        // set in either case.
        ActionBar actionBar = getActionBarActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(iconResId);
        }

        setTitle(title);
    }

    @Override
    public void updateHeaderText(CharSequence text) {
        headerView.setText(text);
    }

    @Override
    public void updateAmount(CharSequence amount) {
        paymentAmountView.setText(amount);
    }

    @Override
    public void updateFee(CharSequence fee) {
        paymentFeeView.setText(fee);
    }

    @Override
    public void updateTotal(CharSequence total) {
        paymentTotalView.setText(total);
    }

    @Override
    public void updatePayButton(CharSequence total, boolean enabled) {
        paymentCompleteButton.setText(total);
        // A disabled view gets no clicks, so enabled=false keeps onCompletePaymentClicked from
        // firing while the label still shows the total.
        paymentCompleteButton.setEnabled(enabled);
    }

    @Override
    public void finish() {
        // Finishing is skipped while isTransactionSafe() returns false, so a call that arrives
        // then does nothing.
        if (isTransactionSafe()) {
            getActivity().finish();
        }
    }

    @Override
    public void showPaymentError() {
        generalAlert("couldn't finish the payment");
    }

    @Override
    public void showNetworkError(RemindRequestException error) {
        onResponseFail(error);
    }

    @Override
    public void showPaymentMethod(ArrayList<PaymentSource> paymentSources, boolean show) {
        // Sources are handed over before the visibility changes; show=false uses GONE, so the
        // picker gives up its layout space rather than leaving a blank gap.
        paymentMethodView.setPaymentSources(paymentSources);
        paymentMethodView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
