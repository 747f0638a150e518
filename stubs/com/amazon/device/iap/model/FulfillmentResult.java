// Stand-in for the Amazon Appstore SDK's in-app purchasing: see PurchasingService.
package com.amazon.device.iap.model;

public enum FulfillmentResult { FULFILLED }
