package com.zarinpal.ewallets.purchase;

/** Stand-in for the Zarinpal SDK's answer to a payment verification (see {@link ZarinPal}). */
public interface OnCallbackVerificationPaymentListener {
    void onCallbackResultVerificationPayment(boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest);
}
