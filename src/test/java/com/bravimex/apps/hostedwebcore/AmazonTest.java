/*
 * Starts MainActivity under Robolectric with the Amazon stubs and checks what its JavaScript
 * bridge, registered as "Android" on the main WebView, reports about premium after startup and
 * after goPremium. PurchasingService keeps its account in static fields, so unpaid() resets it
 * before each test. A setTestAccount call made before start() is seen by the activity's startup,
 * while one made after it reaches only goPremium.
 */
package com.bravimex.apps.hostedwebcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

// The Amazon build: run against the resources of src/amazon/res over src/main/res
@RunWith(RobolectricTestRunner.class)
public class AmazonTest {

    private ShadowWebView webView;
    private MainActivity.JavascriptInterface bridge;

    @Before
    public void unpaid() {
        PurchasingService.setTestAccount(false);
    }

    /**
     * Must run before any use of bridge or webView, since both fields stay null until then.
     */
    private void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = shadowOf((WebView) activity.findViewById(R.id.wvMain));
        bridge = (MainActivity.JavascriptInterface) webView.getJavascriptInterface("Android");
    }

    @Test
    public void startsBehindRefusedLicence() {
        start();
        assertEquals("3", bridge.getPlatform());
        assertEquals("http://localhost:8080/", webView.getLastLoadedUrl());
        assertFalse(bridge.getHostPremium());
    }

    @Test
    public void goPremiumBought() {
        start();
        PurchasingService.setTestAccount(true);
        bridge.goPremium();
        assertTrue(bridge.getHostPremium());
        assertEquals("javascript:platformPremiumChange()", webView.getLastLoadedUrl());
        // setTestAccount(true) cleared the fulfilments, so the only entry is the one reported for
        // this purchase's receipt.
        assertEquals(FulfillmentResult.FULFILLED, PurchasingService.fulfillments.values().iterator().next());
    }

    @Test
    public void goPremiumAlreadyPurchased() {
        start();
        // Set after start(), so startup saw nothing owned; premium here comes only from purchase
        // answering ALREADY_PURCHASED.
        PurchasingService.setTestAccount(false, "premium");
        bridge.goPremium();
        assertTrue(bridge.getHostPremium());
    }

    @Test
    public void goPremiumFailed() {
        start();
        // The account from unpaid() refuses the next purchase, so the stub answers FAILED.
        bridge.goPremium();
        assertEquals("Unable to make purchase ex03", ShadowToast.getTextOfLatestToast());
        assertFalse(bridge.getHostPremium());
    }

    @Test
    public void startRestoresOwnedPremium() {
        PurchasingService.setTestAccount(false, "premium");
        start();
        assertTrue(bridge.getHostPremium());
    }
}
