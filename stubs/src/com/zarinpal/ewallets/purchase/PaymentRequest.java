package com.zarinpal.ewallets.purchase;

/** Stand-in for the Zarinpal SDK's payment request (see {@link ZarinPal}): what is to be paid and where the gate returns. */
public class PaymentRequest {

    private String merchantID;
    private long amount;
    private String mobile;
    private String email;
    private String description;
    private String callbackURL;
    private String authority;

    public String getMerchantID() { return merchantID; }
    public void setMerchantID(String merchantID) { this.merchantID = merchantID; }
    public long getAmount() { return amount; }
    public void setAmount(long amount) { this.amount = amount; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCallbackURL() { return callbackURL; }
    public void setCallbackURL(String callbackURL) { this.callbackURL = callbackURL; }
    public String getAuthority() { return authority; }
    public void setAuthority(String authority) { this.authority = authority; }
}
