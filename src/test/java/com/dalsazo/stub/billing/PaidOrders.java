package com.dalsazo.stub.billing;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Test-only switch of the billing stand-in: the payment service then reports these orders paid. */
public final class PaidOrders {
    private PaidOrders() {
    }

    public static void set(String... orderNos) {
        Set<String> paidOrders = new HashSet<>(Arrays.asList(orderNos));
        Billing.paid = paidOrders::contains;
    }
}
