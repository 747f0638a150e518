// Stand-in for AdMob: see MobileAds.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
