/*
 * Starts MainActivity under Robolectric with the Google Play Billing and AdMob stubs and checks
 * its WebView host: the page it loads, the "Android" JavaScript bridge, which links stay inside,
 * the print hook, the file picker, saving exports through a document dialog, and the ad banner.
 * BillingClient keeps its account in static fields, so unpaid() resets it before each test. Tests
 * set owned or purchasable SKUs themselves, before start() when startup should see them and after
 * it when only goPremium should. Dialogs that the activity opens are answered through
 * Robolectric's shadow activity with receiveResult.
 */
package com.bravimex.apps.hostedwebcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ShadowWebView webView;

    @Before
    public void unpaid() {
        // No SKU is owned, and UNSPECIFIED_STATE makes the next billing flow end USER_CANCELED;
        // the stub's account is static, so this must run before every test.
        BillingClient.setTestAccount(Purchase.PurchaseState.UNSPECIFIED_STATE);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = shadowOf((WebView) activity.findViewById(R.id.wvMain));
    }

    /**
     * Valid only after start(), which sets webView.
     */
    private MainActivity.JavascriptInterface bridge() {
        return (MainActivity.JavascriptInterface) webView.getJavascriptInterface("Android");
    }

    // Answers the document dialog that the app opened with a document made here; returns what is written to it
    private ByteArrayOutputStream answerSaveDialog(Intent dialog) {
        Uri document = Uri.parse("content://documents/saved");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Registered before the result is delivered, because receiveResult runs the activity's
        // result handling right away and that handling writes to this URI.
        shadowOf(activity.getContentResolver()).registerOutputStream(document, written);
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent().setData(document));
        return written;
    }

    private void assertPremiumAcknowledged() {
        // A fresh client sees the same static owned list, and its callback runs before
        // queryPurchasesAsync returns; in each test that calls this, index 0 is the only owned
        // purchase.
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
        // Set after start(), so only goPremium's flow buys, and it reports OK with one PURCHASED
        // purchase.
        BillingClient.setTestAccount(Purchase.PurchaseState.PURCHASED);
        bridge().goPremium();
        assertTrue(bridge().getHostPremium());
        // The page learns of the change from this javascript: URL.
        assertEquals("javascript:platformPremiumChange()", webView.getLastLoadedUrl());
        assertPremiumAcknowledged();
    }

    @Test
    public void goPremiumPendingOnGooglePlay() {
        start();
        // A PENDING purchase shows a toast and grants nothing yet.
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
        // The start page still being the last URL shows that the page was not told of any change.
        assertEquals("http://localhost:8080/", webView.getLastLoadedUrl());
    }

    @Test
    public void startRestoresOwnedPremiumOnGooglePlay() {
        // Owned before start(), so the activity's startup query sees it; it must also get
        // acknowledged.
        BillingClient.setTestAccount(Purchase.PurchaseState.UNSPECIFIED_STATE, "premium");
        start();
        assertTrue(bridge().getHostPremium());
        assertPremiumAcknowledged();
    }

    @Test
    public void linksOffTheAppHostOpenOutside() {
        start();
        WebView view = (WebView) activity.findViewById(R.id.wvMain);
        // A path on the app host stays in the WebView (false) and starts no activity.
        assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(view, "http://localhost:8080/level/2"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A host that merely begins with localhost counts as outside: it goes to an ACTION_VIEW
        // intent with the same URL.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(view, "http://localhost.example.org/"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://localhost.example.org/", outside.getDataString());

        // With activity checking on, no app handles this scheme, yet the link must still count as
        // handled and no exception may escape.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(view, "nosuchapp:open"));
    }

    @Test
    public void pagePrintGoesToPrintManager() {
        start();
        // The view passed is null, yet the print hook must land on the main WebView.
        webView.getWebViewClient().onPageFinished(null, "http://localhost:8080/");
        assertEquals("javascript:window.print = function() { Android.printCalled(); };", webView.getLastLoadedUrl());
        // Only checks that the bridge call runs without throwing.
        bridge().printCalled();
    }

    @Test
    public void fileChooserHandsPickedDocumentToPage() {
        start();
        Uri document = Uri.parse("content://documents/picked");
        shadowOf(activity.getContentResolver()).registerInputStream(document, new ByteArrayInputStream("saved game".getBytes()));
        Uri[][] picked = new Uri[1][];
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{".ppp"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        webView.getWebChromeClient().onShowFileChooser(null, uris -> picked[0] = uris, params);
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, dialog.intent.getAction());
        assertTrue(dialog.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        assertEquals("*/*", dialog.intent.getType());
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent().setData(document));
        // The page's callback gets the picked URI as the first array element.
        assertEquals(document, picked[0][0]);

        // A cancelled picker is answered too, so the page's file input opens again
        webView.getWebChromeClient().onShowFileChooser(null, uris -> picked[0] = uris, params);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }

    @Test
    public void downloadIsExportedAsDecodedBytes() {
        start();
        // The blob URL holds a quote and a backslash, and each gets a backslash before it in the
        // JavaScript string, so it's becomes it\'s.
        webView.getDownloadListener().onDownloadStart("blob:http://localhost:8080/it's\\", "", "", "image/png", 5);
        assertEquals("javascript:exportBlobToAndroid('blob:http://localhost:8080/it\\'s\\\\')", webView.getLastLoadedUrl());
        // The part after the comma must reach the document decoded; the check below expects the
        // five bytes of hello.
        bridge().onBlobExport("map", "data:image/png;base64,aGVsbG8=", "image/png");
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, dialog.getAction());
        assertEquals("image/png", dialog.getType());
        // Only the .png ending of the suggested name is checked.
        assertTrue(dialog.getStringExtra(Intent.EXTRA_TITLE).endsWith(".png"));
        assertEquals("hello", answerSaveDialog(dialog).toString());

        // A string that is not a data URL opens no save dialog.
        bridge().onBlobExport("map", "not a data url", "image/png");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void textIsExported() {
        start();
        // Text is saved as given, newline included, with no decoding step.
        bridge().onTextExport("notes", "line one\nline two", "text/plain");
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, dialog.getAction());
        assertEquals("line one\nline two", answerSaveDialog(dialog).toString());
    }

    @Test
    public void hostFactsAnswerTheBuild() {
        start();
        assertEquals("2", bridge().getPlatform());
        assertEquals("premium", bridge().getGplayPremiumSKU());
        assertEquals("0", bridge().getAmazonPremiumSKU());
        assertFalse(bridge().getHostPremium());
    }

    @Test
    public void bannerShownAndRemoved() {
        start();
        FrameLayout bannerHolder = activity.findViewById(R.id.bannerHolder);
        // showBanner adds one AdView to the holder, and removeBanner takes it out again.
        bridge().showBanner();
        assertEquals(1, bannerHolder.getChildCount());
        assertEquals("ca-app-pub-3940256099942544/6300978111", ((AdView) bannerHolder.getChildAt(0)).getAdUnitId());
        bridge().removeBanner();
        assertEquals(0, bannerHolder.getChildCount());
    }
}
