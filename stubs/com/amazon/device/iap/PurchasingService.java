// Stand-in for the Amazon Appstore SDK's in-app purchasing, which only talks to the Appstore.
// The account lives in memory: it owns nothing and a purchase fails (unpaid), unless a test's own call
// to setTestAccount lets the next purchase succeed or says what the account owns.
package com.amazon.device.iap;

import android.content.Context;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchasingService {
    private static PurchasingListener listener;
    private static final List<Receipt> owned = new ArrayList<>();
    private static boolean nextPurchaseSucceeds;
    // The fulfilment reported for each receipt id
    public static final Map<String, FulfillmentResult> fulfillments = new HashMap<>();

    // For tests only: whether the next purchase succeeds, and the SKUs that the account owns
    public static void setTestAccount(boolean nextPurchaseSucceeds, String... ownedSkus) {
        PurchasingService.nextPurchaseSucceeds = nextPurchaseSucceeds;
        owned.clear();
        fulfillments.clear();
        for (String sku : ownedSkus) {
            owned.add(new Receipt(sku));
        }
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static void getPurchaseUpdates(boolean reset) {
        listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, new ArrayList<>(owned)));
    }

    public static void purchase(String sku) {
        for (Receipt receipt : owned) {
            if (receipt.getSku().equals(sku)) {
                listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.ALREADY_PURCHASED, null));
                return;
            }
        }
        if (!nextPurchaseSucceeds) {
            listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, null));
            return;
        }
        nextPurchaseSucceeds = false;
        Receipt receipt = new Receipt(sku);
        owned.add(receipt);
        listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.SUCCESSFUL, receipt));
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult fulfillmentResult) {
        fulfillments.put(receiptId, fulfillmentResult);
    }
}
