// Stand-in for the Amazon Appstore SDK's licensing: see LicensingService.
package com.amazon.device.drm.model;

public class LicenseResponse {
    public enum RequestStatus { NOT_LICENSED }

    private final RequestStatus requestStatus;

    public LicenseResponse(RequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }
}
