// Stand-in for the Amazon Appstore SDK's in-app purchasing: see PurchasingService.
package com.amazon.device.iap.model;

public class PurchaseResponse {
    /**
     * Lacks the SDK's INVALID_SKU and NOT_SUPPORTED statuses.
     */
    public enum RequestStatus { SUCCESSFUL, FAILED, ALREADY_PURCHASED }

    private final RequestStatus requestStatus;
    private final Receipt receipt;

    public PurchaseResponse(RequestStatus requestStatus, Receipt receipt) {
        this.requestStatus = requestStatus;
        this.receipt = receipt;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public Receipt getReceipt() {
        return receipt;
    }
}
