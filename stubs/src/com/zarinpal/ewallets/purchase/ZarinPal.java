package com.zarinpal.ewallets.purchase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Zarinpal purchase SDK's entry point, whose web gate (a payment service) can't be
 * reached here. A payment request is answered as the gate would (status 100, an authority and the
 * gate page to open), but no payment is ever confirmed: every verification answers unpaid, unless a
 * test itself calls {@link #answerPaid}.
 */
public class ZarinPal {

    private static final String GATE_PAGE = "https://www.zarinpal.com/pg/StartPay/";
    private static ZarinPal instance;
    private static volatile String paidRefId;
    private static int requests;

    private PaymentRequest paymentRequest;

    private ZarinPal() {
    }

    /** The one instance (the context is not needed here). */
    public static ZarinPal getPurchase(Context context) {
        if (instance == null) instance = new ZarinPal();
        return instance;
    }

    public static PaymentRequest getPaymentRequest() {
        return new PaymentRequest();
    }

    /** For tests only: the next verifications answer paid with reference id {@code refId}; null: unpaid again. */
    public static void answerPaid(String refId) {
        paidRefId = refId;
    }

    /** Asks the gate for an authority for {@code request}; the listener gets the gate page to open. */
    public void startPayment(PaymentRequest request, OnCallbackRequestPaymentListener listener) {
        paymentRequest = request;
        String authority = String.format("%036d", ++requests);
        request.setAuthority(authority);
        Uri gate = Uri.parse(GATE_PAGE + authority);
        // The listener is called at once on the calling thread, before startPayment returns; the
        // SDK calls it only after its network request to the gate answers.
        listener.onCallbackResultPaymentRequest(100, authority, gate, new Intent(Intent.ACTION_VIEW, gate));
    }

    /**
     * Verifies the payment that the gate's return {@code uri} (callback URL with Authority and
     * Status) reports: paid only for Status OK and a test's {@link #answerPaid}.
     */
    public void verificationPayment(Uri uri, OnCallbackVerificationPaymentListener listener) {
        String refId = paidRefId;
        boolean ok = "OK".equals(uri.getQueryParameter("Status")) && uri.getQueryParameter("Authority") != null;
        if (ok && refId != null) {
            listener.onCallbackResultVerificationPayment(true, refId, paymentRequest);
        } else {
            listener.onCallbackResultVerificationPayment(false, null, paymentRequest);
        }
    }
}
