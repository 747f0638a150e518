// Stand-in for the Amazon Appstore SDK's in-app purchasing: see PurchasingService. No product data is asked for.
package com.amazon.device.iap.model;

public class ProductDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final RequestStatus requestStatus;

    public ProductDataResponse(RequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }
}
