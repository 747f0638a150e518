// Stand-in for the Amazon Appstore SDK's in-app purchasing: see PurchasingService. No user data is asked for.
package com.amazon.device.iap.model;

public class UserDataResponse {
}
