// Stand-in for Google Play Billing's client: see BillingClient. No account id is set by this app.
package com.android.billingclient.api;

public class AccountIdentifiers {
    public String getObfuscatedAccountId() {
        return null;
    }
}
