// Stand-in for the payment services that settle the app's orders (WeChat Pay, Alipay). Neither is on
// the device or reachable here, so an order is never paid: isPaid answers false. Only code among the
// tests may change that answer (the field is package-private; nothing in the app sets it).
package com.dalsazo.stub.billing;

import java.util.function.Predicate;

public final class Billing {

    /** Whether the payment service holds a payment for an order number. Unpaid unless a test says otherwise. */
    static volatile Predicate<String> paid = orderNo -> false;

    private Billing() {
    }

    public static boolean isPaid(String orderNo) {
        return orderNo != null && paid.test(orderNo);
    }
}
