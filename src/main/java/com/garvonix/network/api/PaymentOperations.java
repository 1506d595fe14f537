/*
 * Declares asynchronous payment calls that report to a success listener or a fail listener. The
 * calls attach a payment source by token, fetch a fee for an amount, and fetch the payment
 * customer.
 */
package com.garvonix.network.api;

import com.garvonix.model.PaymentCustomer;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.Map;

public interface PaymentOperations {
    /**
     * Success bodies for adding a source and fetching a fee come back as raw Maps, so callers read
     * fields by key.
     */
    void addSource(String sourceToken,
                   RemindRequest.OnResponseSuccessListener<Map> successListener,
                   RemindRequest.OnResponseFailListener listener);

    void getFee(Integer amount,
                         RemindRequest.OnResponseSuccessListener<Map> successListener,
                         RemindRequest.OnResponseFailListener listener);

    void getPaymentCustomer(RemindRequest.OnResponseSuccessListener<PaymentCustomer> successListener,
                            RemindRequest.OnResponseFailListener listener);
}
