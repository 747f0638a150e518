package com.bravimex.apps.hostedwebcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ShadowWebView webView;

    @Before
    public void unpaid() {
        BillingClient.setTestAccount(Purchase.PurchaseState.UNSPECIFIED_STATE);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = shadowOf((WebView) activity.findViewById(R.id.wvMain));
    }

    private MainActivity.JavascriptInterface bridge() {
        return (MainActivity.JavascriptInterface) webView.getJavascriptInterface("Android");
    }

    private void assertPremiumAcknowledged() {
        BillingClient.newBuilder(activity).build().queryPurchasesAsync(BillingClient.SkuType.INAPP,
                (result, purchases) -> assertTrue(purchases.get(0).isAcknowledged()));
    }

    @Test
    public void startLoadsAppHostWithBridge() {
        start();
        assertEquals("http://localhost:8080/", webView.getLastLoadedUrl());
        assertNotNull(webView.getJavascriptInterface("Android"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void goPremiumBoughtOnGooglePlay() {
        start();
        BillingClient.setTestAccount(Purchase.PurchaseState.PURCHASED);
        bridge().goPremium();
        assertTrue(bridge().getHostPremium());
        assertEquals("javascript:platformPremiumChange()", webView.getLastLoadedUrl());
        assertPremiumAcknowledged();
    }

    @Test
    public void goPremiumPendingOnGooglePlay() {
        start();
        BillingClient.setTestAccount(Purchase.PurchaseState.PENDING);
        bridge().goPremium();
        assertEquals("Your purchase is pending...", ShadowToast.getTextOfLatestToast());
        assertFalse(bridge().getHostPremium());
    }

    @Test
    public void goPremiumUnpaidOnGooglePlay() {
        start();
        bridge().goPremium();
        assertFalse(bridge().getHostPremium());
        assertEquals("http://localhost:8080/", webView.getLastLoadedUrl());
    }

    @Test
    public void startRestoresOwnedPremiumOnGooglePlay() {
        BillingClient.setTestAccount(Purchase.PurchaseState.UNSPECIFIED_STATE, "premium");
        start();
        assertTrue(bridge().getHostPremium());
        assertPremiumAcknowledged();
    }
}
