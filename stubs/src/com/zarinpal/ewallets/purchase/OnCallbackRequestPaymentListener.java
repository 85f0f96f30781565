package com.zarinpal.ewallets.purchase;

import android.content.Intent;
import android.net.Uri;

/** Stand-in for the Zarinpal SDK's answer to a payment request (see {@link ZarinPal}). */
public interface OnCallbackRequestPaymentListener {
    void onCallbackResultPaymentRequest(int status, String authority, Uri paymentGatewayUri, Intent intent);
}
