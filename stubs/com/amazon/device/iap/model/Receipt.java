// Stand-in for the Amazon Appstore SDK's in-app purchasing: see PurchasingService.
package com.amazon.device.iap.model;

import java.util.UUID;

public class Receipt {
    private final String sku;
    private final String receiptId = UUID.randomUUID().toString();

    public Receipt(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getReceiptId() {
        return receiptId;
    }
}
