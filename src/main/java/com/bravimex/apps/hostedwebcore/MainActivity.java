/*
 * Hosts a single WebView that loads the configured app host page and bridges it to Android through
 * a script object named "Android", covering printing, banner ads, file import and export, and a
 * premium upgrade through Google Play Billing or Amazon IAP, chosen by the platform_code string
 * resource. Export calls from the page store bytes in pendingExportBytes or pendingSaveStream and
 * then launch a save-document picker, whose result handler writes and clears them. The file
 * chooser stores the WebView callback in webFilePathCallback for the open-document result handler
 * to complete. Billing callbacks set isHostPremium, which the page reads back, and call
 * platformPremiumChange in the page to report a new purchase.
 */
package com.bravimex.apps.hostedwebcore;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.amazon.device.drm.LicensingListener;
import com.amazon.device.drm.LicensingService;
import com.amazon.device.drm.model.LicenseResponse;
import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private String LOG_TAG = "HostedWebCore";

    private BillingClient billingClient;
    private FrameLayout bannerHolder;

    /**
     * Both launchers are registered in setupImportExportHandlers during onCreate, because activity
     * result launchers must be registered before the activity reaches the started state.
     */
    private ActivityResultLauncher<Intent> mOpenContent;
    private ActivityResultLauncher<Intent> mSaveContent;
    /**
     * Set by onShowFileChooser and completed by the mOpenContent result handler, with a URI array
     * on success or null on cancel or error.
     */
    private ValueCallback<Uri[]> webFilePathCallback;

    private WebView wvMain;

    /**
     * The export methods clear both pending fields before setting one, so at most one of them
     * holds data when the save result arrives.
     */
    private InputStream pendingSaveStream = null;
    private byte[] pendingExportBytes = null;

    /**
     * Set asynchronously by the MobileAds initialization callback; until then showBannerAd does
     * nothing.
     */
    private boolean admobInit = false;

    //Host App Data
    private boolean isHostPremium = false;

    /**
     * Receives purchases completed through launchBillingFlow; results that are not OK, or that
     * have a null list, are ignored.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handleGplayPurchase(purchase);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Resource flags use the string "1" for on; fullscreen hides the bars both through the
        // legacy UI flags and through the insets controller.
        if(getString(R.string.go_fullscreen).contentEquals("1")) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );

            // Lets the layout draw under the system bar areas once the bars are hidden.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

            final WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            }
        }

        if(getString(R.string.force_landscape).contentEquals("1")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        bannerHolder = findViewById(R.id.bannerHolder);

        wvMain = findViewById(R.id.wvMain);
        wvMain.setBackgroundColor(Color.TRANSPARENT);

        wvMain.setWebChromeClient(new MyWebChromeClient());
        wvMain.setWebViewClient(new MyWebViewClient());

        // The page reaches the methods of JavascriptInterface as window.Android, for example
        // Android.printCalled().
        wvMain.addJavascriptInterface(new JavascriptInterface(this), "Android");

        WebSettings webSettings = wvMain.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Import and export setup comes before billing setup and page load, so the launchers and
        // billing client exist before any page script can call into them.
        setupImportExportHandlers();
        setupBillingLibraries();

        //SETUP ADMOB
        if(!getString(R.string.admobBanner).contentEquals("0")) {
            // A banner id of "0" turns ads off entirely; otherwise admobInit becomes true only
            // when initialization finishes.
            MobileAds.initialize(this, initializationStatus -> admobInit = true);
        }

        // The page is loaded last, so the clients, script interface and settings are already in
        // place when it runs.
        wvMain.loadUrl(getString(R.string.appHost));
    }

    /****************************** IMPORT EXPORT CODE **********************************/
    private void setupImportExportHandlers(){
        // The URL is placed inside a single-quoted JS string literal, so it is escaped first
        wvMain.setDownloadListener(
                (url, userAgent, contentDisposition, mimetype, contentLength) -> wvMain.loadUrl("javascript:exportBlobToAndroid('" + url.replace("\\", "\\\\").replace("'", "\\'") + "')")
        );

        // On success the chosen URI is passed back to the page's file input. Every cancel or
        // exception passes null instead, so the pending chooser request is always completed.
        mOpenContent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result.getResultCode() == RESULT_OK){
                Intent resultIntent = result.getData();
                try{
                    Uri uri = resultIntent.getData();
                    ContentResolver cr = getContentResolver();
                    InputStream is = cr.openInputStream(uri);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while((line = reader.readLine()) != null){
                        //TODO handle
                    }
                    reader.close();

                    webFilePathCallback.onReceiveValue(new Uri[]{uri});

                }catch(Exception ex){
                    ex.printStackTrace();
                    webFilePathCallback.onReceiveValue(null);
                }

            }else{
                webFilePathCallback.onReceiveValue(null);
            }
        });
        // Writes whichever pending export exists to the chosen document and then clears both
        // fields. They are cleared even if writing failed, but a cancelled picker leaves them set
        // until the next export clears them.
        mSaveContent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result.getResultCode() == RESULT_OK){
                Intent resultIntent = result.getData();
                try{
                    Uri uri = resultIntent.getData();
                    ContentResolver cr = getContentResolver();
                    OutputStream os = cr.openOutputStream(uri);
                    if(pendingExportBytes != null) {
                        os.write(pendingExportBytes);
                    }
                    if(pendingSaveStream != null) {
                        // Stream data is copied in 8192-byte chunks; a 20000-byte export is
                        // written as 8192, 8192 and 3616 bytes.
                        byte[] buffer = new byte[8192];
                        int len;
                        // read returns -1 at end of stream, which ends the loop.
                        while ((len = pendingSaveStream.read(buffer)) > 0) {
                            os.write(buffer, 0, len);
                        }
                    }
                    os.flush();
                    os.close();

                }catch(Exception ex){
                    ex.printStackTrace();
                }
                pendingSaveStream = null;
                pendingExportBytes = null;

            }
        });
    }

    /*********************** BILLING LIBRARY CODE ***********************************/
    // This method determines and then calls the platform specific
    private void setupBillingLibraries(){
        // A SKU value of "0" means no premium product, so Google Play billing is set up only for
        // platform "2" when a real premium SKU is configured.
        if(getString(R.string.platform_code).contentEquals("2") && !getString(R.string.gplay_premium_sku).contentEquals("0")){
            // Attaching purchasesUpdatedListener here is how purchases started in
            // removeAdsViaGooglePlay reach handleGplayPurchase.
            billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    // Owned purchases are queried only after a successful connection, which
                    // restores premium status on each launch.
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.
                        checkGooglePlayPurchases();
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    // Try to restart the connection on the next request to
                    // Google Play by calling the startConnection() method.
                }
            });
        }
        // Platform "3" uses Amazon; the purchase updates requested here come back in
        // AmazonPurchasingListener.onPurchaseUpdatesResponse.
        if(getString(R.string.platform_code).contentEquals("3")){
            LicensingService.verifyLicense(getApplicationContext(), new LicensingCallback());
            if(!getString(R.string.amazon_premium_sku).contentEquals("0")){
                PurchasingListener purchasingListener = new AmazonPurchasingListener();
                PurchasingService.registerListener(getApplicationContext(), purchasingListener);
                PurchasingService.getPurchaseUpdates(false);
            }
        }
    }

    private class LicensingCallback implements LicensingListener {

        @Override
        public void onLicenseCommandResponse(LicenseResponse licenseResponse) {
            // Here can handle our LicenseResponse which contains our verification
            // status, userId and requestId.
        }
    }


    private void reportApeCoinPurchaseToAccount(String purchaseId, int amount, String platform, String userID){
        //TO IMPLEMENT FROM PREMIUM HELPER!!
        Log.d(LOG_TAG, "TO IMPLEMENT FROM PREMIUM HELPER!!");
    }


    /**
     * Returns early for null or already acknowledged purchases. The consume branch uses
     * consumeAsync and reports to the account only when amount is above zero; the other branch
     * acknowledges the purchase. Both callers in this class pass false and 0, so from them only
     * the acknowledge branch runs.
     */
    private void doAcknowledgeGplayPurchase(Purchase purchase, boolean isApeCoinConsume, int amount){
        //TODO maybe build in something to handle if it fails to acknowledge properly?
        if(purchase == null){
            return;
        }
        if(purchase.isAcknowledged()){
            return;
        }
        if(isApeCoinConsume){
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            billingClient.consumeAsync(consumeParams, (result, purchaseToken) ->{
                Log.d(LOG_TAG, "gPlay Purchase was consumed");
                if(amount > 0){
                    reportApeCoinPurchaseToAccount(purchase.getOrderId(), amount, "gplay", purchase.getAccountIdentifiers().getObfuscatedAccountId());
                }
            });
        }else {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, result -> {
                Log.d(LOG_TAG, "gPlay Purchase was Acknowledged");
            });
        }
    }





    /**
     * Receives every Amazon IAP callback registered in setupBillingLibraries; reset is the flag
     * passed when more pages of purchase updates are requested.
     */
    public class AmazonPurchasingListener implements PurchasingListener{
        boolean reset = false;

        @Override
        public void onUserDataResponse(UserDataResponse response) {
            // Not relevant for this case
        }

        @Override
        public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
            switch (response.getRequestStatus()) {
                case SUCCESSFUL:
                    // Each receipt with the premium SKU sets the flag and notifies the page, so
                    // several matching receipts notify it several times.
                    for (final Receipt receipt : response.getReceipts()) {
                        if(receipt.getSku().contentEquals(getString(R.string.amazon_premium_sku))){
                            isHostPremium = true;
                            completePremiumUpgrade();
                        }
                    }
                    // Further pages are requested one at a time, and each arrives back in this
                    // same method.
                    if (response.hasMore()) {
                        PurchasingService.getPurchaseUpdates(reset);
                    }
                    break;
            }
        }

        @Override
        public void onProductDataResponse(ProductDataResponse response) {
            handleAmazonProductData(response);
        }

        @Override
        public void onPurchaseResponse(PurchaseResponse response) {
            // A successful premium receipt is marked fulfilled after the upgrade.
            // ALREADY_PURCHASED upgrades without a receipt check, and every other status shows a
            // toast.
            switch (response.getRequestStatus()) {
                case SUCCESSFUL:
                    Receipt receipt = response.getReceipt();
                    if(receipt.getSku().contentEquals(getString(R.string.amazon_premium_sku))){
                        isHostPremium = true;
                        completePremiumUpgrade();
                        PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                    }
                    break;
                case ALREADY_PURCHASED:
                    isHostPremium = true;
                    completePremiumUpgrade();
                    break;

                default:
                    Toast.makeText(MainActivity.this, "Unable to make purchase ex03", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }


    /**
     * Restores premium from owned Google Play purchases: a premium SKU in PURCHASED state sets
     * isHostPremium and is acknowledged. The page is not notified here, so the result only shows
     * through getHostPremium.
     */
    private void checkGooglePlayPurchases(){
        if(billingClient != null){

            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, list) ->{
                if(list != null){
                    for(Purchase purchase : list){
                        for(String sku : purchase.getSkus()){
                            // trim lets a SKU with surrounding whitespace still match the
                            // configured premium SKU.
                            if(sku.trim().contentEquals(getString(R.string.gplay_premium_sku))){
                                if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                                    isHostPremium = true;
                                    doAcknowledgeGplayPurchase(purchase, false, 0);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Posted to the UI thread because WebView calls must run there, while billing callbacks may
     * arrive on other threads; it calls the page's platformPremiumChange function.
     */
    private void completePremiumUpgrade(){
        runOnUiThread(() ->{
            wvMain.loadUrl("javascript:platformPremiumChange()");
        });
    }

    /**
     * Does nothing when billingClient is null, meaning the platform is not "2" or no SKU is set.
     * Otherwise it looks up details for the premium SKU and launches the purchase flow for the
     * matching entry, and the result arrives in purchasesUpdatedListener.
     */
    private void removeAdsViaGooglePlay(){
        if(billingClient != null) {
            List<String> skuList = new ArrayList<>();
            skuList.add(getString(R.string.gplay_premium_sku));
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(),
                    (billingResult, skuDetailsList) -> {
                        // Process the result.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                if (skuDetails.getSku().contentEquals(getString(R.string.gplay_premium_sku))) {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();
                                    billingClient.launchBillingFlow(MainActivity.this, flowParams);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * A matching SKU in PURCHASED state is acknowledged, sets the flag and notifies the page; a
     * matching SKU in any other state only shows a pending toast.
     */
    private void handleGplayPurchase(Purchase purchase){
        for(String sku : purchase.getSkus()){
            if(sku.trim().contentEquals(getString(R.string.gplay_premium_sku))){
                if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                    doAcknowledgeGplayPurchase(purchase, false, 0);
                    Log.d("HostedAPpCore", "WENT PREMIUM!");
                    isHostPremium = true;
                    completePremiumUpgrade();
                }else{
                    Toast.makeText(this, "Your purchase is pending...", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void handleAmazonProductData(ProductDataResponse response) {
        // Only the FAILED status is logged; other statuses are ignored.
        switch (response.getRequestStatus()) {
            case FAILED: Log.v("PremiumHelper", "ProductDataRequestStatus: FAILED"); break;
        }
    }


    private void removeAdsViaAmazon(){//TODO: BUILD OUT
        final String productSku = getString(R.string.amazon_premium_sku);
        // The outcome is delivered to AmazonPurchasingListener.onPurchaseResponse.
        PurchasingService.purchase(productSku);
    }





    /**
     * Sends the WebView's current content to the system print service, with the job named after
     * app_name plus " Document".
     */
    private void createWebPrintJob(WebView webView){
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        String jobName = getString(R.string.app_name) + " Document";
        PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(jobName);
        printManager.print(jobName, adapter, new PrintAttributes.Builder().build());
    }

    /**
     * The prefix test alone would accept a URL whose host only begins with the app host's host, so
     * if the base host is a.b, a URL with host a.b.c passes the prefix test but fails the
     * case-insensitive host comparison. A null URL returns false.
     */
    private boolean isAppHostUrl(String url){
        String appHost = getString(R.string.appHost);
        if(url == null || !url.startsWith(appHost)){
            return false;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(appHost).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    /**
     * Each call swaps any existing banner in the holder for a new one using the admobBanner unit
     * id.
     */
    private void showBannerAd(){
        if(admobInit){
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.admobBanner));
            bannerHolder.removeAllViews();
            bannerHolder.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    private void removeBannerAd(){
        bannerHolder.removeAllViews();
    }

    private class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            Log.d(LOG_TAG, "NOW DEW: " + url);
            // Links outside the app host are opened in an external app
            if(!isAppHostUrl(url)){
                try{
                    // A missing handler app is only logged, and returning true in either case
                    // keeps the WebView from navigating off the app host.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }catch(ActivityNotFoundException ex){
                    ex.printStackTrace();
                }
                return true;
            }
            // false lets the WebView load app host URLs itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon){
            Log.d(LOG_TAG, "TLOADING PAGE: " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url){
            Log.d(LOG_TAG, "FINISHED PAGE: " + url);
            // window.print is replaced after every page load, because each navigation gives the
            // page a new window object; the replacement routes printing through
            // Android.printCalled.
            wvMain.loadUrl("javascript:window.print = function() { Android.printCalled(); };");
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            // Page console output goes to logcat, and returning true marks the message as handled.
            Log.d(LOG_TAG, cm.message() + " -- From line "
                    + cm.lineNumber() + " of "
                    + cm.sourceId() );
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams){
            String retMime = null;
            String[] retTypes = fileChooserParams.getAcceptTypes();
            if(retTypes != null && retTypes.length > 0){
                retMime = ExtToMime.getMime(retTypes[0]);
            }
            if(retMime == null){
                retMime = ExtToMime.getMime("");
            }
            // The callback must be stored before the picker launches so that the mOpenContent
            // handler can complete it; returning true tells the WebView the app will call it.
            webFilePathCallback = filePathCallback;
            Intent filesIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            filesIntent.addCategory(Intent.CATEGORY_OPENABLE);
            filesIntent.setType("*/*");
            mOpenContent.launch(filesIntent);
            return true;
        }
    }

    /**
     * Methods marked with the annotation can be called from page script, and they run on a WebView
     * background thread, which is why the methods that touch views post to the UI thread.
     */
    public class JavascriptInterface{
        private Context context;

        public JavascriptInterface(Context context){
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void printCalled(){
            runOnUiThread(() -> createWebPrintJob(wvMain));
        }

        @android.webkit.JavascriptInterface
        public void showBanner(){
            runOnUiThread(() -> showBannerAd());
        }

        @android.webkit.JavascriptInterface
        public void removeBanner(){
            runOnUiThread(() -> removeBannerAd());
        }

        @android.webkit.JavascriptInterface
        public void onBlobExport(String fileName, String base64String, String mimeType){
            // Both buffers are cleared first so that a previous export cannot be written along
            // with this one.
            pendingSaveStream = null;
            pendingExportBytes = null;
            // The input is expected to be a data URL; "data:image/png;base64,AAAA" splits into
            // "data:image/png" and "AAAA". Any other split count starts no save.
            String[] parts = base64String.split(";base64,");

            if(parts.length == 2){
                String b64part = parts[1];
                // Spaces become '+', which belongs to the Base64 alphabet while a space does not.
                b64part = b64part.replace(" ", "+");

                pendingSaveStream = new ByteArrayInputStream(Base64.decode(b64part.getBytes(), Base64.DEFAULT));

                Intent saveIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                saveIntent.addCategory(Intent.CATEGORY_OPENABLE);
                saveIntent.setType(mimeType);
                // The suggested title is a timestamp with an extension taken from the MIME type,
                // through ExtToMime.
                saveIntent.putExtra(Intent.EXTRA_TITLE, ExtToMime.getFilenameFromMime(mimeType));
                mSaveContent.launch(saveIntent);

            }
        }

        @android.webkit.JavascriptInterface
        public void onTextExport(String fileName, String rawText, String mimeType){
            pendingSaveStream = null;
            pendingExportBytes = null;

            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            pendingExportBytes = rawText.getBytes();

            Intent saveIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            saveIntent.addCategory(Intent.CATEGORY_OPENABLE);
            saveIntent.setType(mimeType);
            saveIntent.putExtra(Intent.EXTRA_TITLE, ExtToMime.getFilenameFromMime(mimeType));
            mSaveContent.launch(saveIntent);
        }

        @android.webkit.JavascriptInterface
        public void goPremium(){
            //TODO must debug and check these on gplay and amazon
            if(getString(R.string.platform_code).contentEquals("2")){
                runOnUiThread(() -> removeAdsViaGooglePlay());
            }
            if(getString(R.string.platform_code).contentEquals("3")){
                //TODO: NEED TO BUILD DIALOG WITH OPTION
                runOnUiThread(() -> removeAdsViaAmazon());
            }
        }

        @android.webkit.JavascriptInterface
        public void purchaseApeCoins(){
            Log.d(LOG_TAG, "SHOW ANDROID APE COIN FLOW");
            //TODO: auto call "buyApeCoins" here?
        }

        @android.webkit.JavascriptInterface
        public String getPlatform(){
            // These getters return the raw resource strings, so the page sees "0" where no SKU is
            // configured.
            return getString(R.string.platform_code);
        }

        @android.webkit.JavascriptInterface
        public String getGplayPremiumSKU(){
           return getString(R.string.gplay_premium_sku);
        }

        @android.webkit.JavascriptInterface
        public String getAmazonPremiumSKU(){
            return getString(R.string.amazon_premium_sku);
        }

        @android.webkit.JavascriptInterface
        public boolean getHostPremium(){
            // Can read false until the asynchronous purchase queries started in
            // setupBillingLibraries have finished.
            return isHostPremium;
        }
    }
}
