/*
 * Sends the payment requests under v2/payments through the inherited send and keeps no state. It
 * posts a card source token, looks up the fee for an amount and fetches the payment customer. The
 * fee and source replies are parsed as untyped Maps, so callers read their fields by key.
 */
package com.garvonix.network.impl;

import com.android.volley.Request;
import com.garvonix.model.PaymentCustomer;
import com.garvonix.network.API;
import com.garvonix.network.api.PaymentOperations;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.Collections;
import java.util.Map;

/**
 * Payments (the user's saved cards and the fee charged on an amount) under v2/payments.
 */
public class PaymentOperationsImpl extends RemindOperations implements PaymentOperations {

    public PaymentOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void addSource(String sourceToken,
                          RemindRequest.OnResponseSuccessListener<Map> successListener,
                          RemindRequest.OnResponseFailListener listener) {
        // The token travels in a one-entry body keyed source.
        send(Request.Method.POST, path("v2/payments/sources").build(),
                Collections.singletonMap("source", sourceToken), Map.class, successListener, listener);
    }

    @Override
    public void getFee(Integer amount,
                       RemindRequest.OnResponseSuccessListener<Map> successListener,
                       RemindRequest.OnResponseFailListener listener) {
        // The amount is sent as text; for example, 500 gives amount=500. String.valueOf on a null
        // Integer yields "null", so a null amount is sent as that text.
        send(Request.Method.GET, path("v2/payments/fee").appendQueryParameter("amount", String.valueOf(amount)).build(),
                null, Map.class, successListener, listener);
    }

    @Override
    public void getPaymentCustomer(RemindRequest.OnResponseSuccessListener<PaymentCustomer> successListener,
                                   RemindRequest.OnResponseFailListener listener) {
        send(Request.Method.GET, path("v2/payments/customer").build(), null, PaymentCustomer.class,
                successListener, listener);
    }
}
