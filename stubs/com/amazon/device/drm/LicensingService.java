// Stand-in for the Amazon Appstore SDK's licensing (DRM), whose licence server can't be had here:
// it always refuses, answering the listener that the app is not licensed.
package com.amazon.device.drm;

import android.content.Context;

import com.amazon.device.drm.model.LicenseResponse;

public class LicensingService {
    public static void verifyLicense(Context context, LicensingListener listener) {
        listener.onLicenseCommandResponse(new LicenseResponse(LicenseResponse.RequestStatus.NOT_LICENSED));
    }
}
