/*
 * Robolectric tests of what happens after the game calls pay: the repeat-click lock in SPSDK, the
 * chooser on XQBControlActivity, the Google Play purchase through BillingManager, and the
 * helper-app route with its download. Every test but the first reaches the payment screen through
 * LoggedInGame.paying, with either SdkHost.DATA or a copy changed by SdkHost.data, and waits with
 * SdkHost.await, which idles the main looper until a condition holds. Results are read from what
 * the screens leave behind: started intents, toasts, dialogs, SPSDK.ORDER_STATUS, log lines,
 * printed lines and files. Static state such as SPSDK.mLastClickTime, SPSDK.ORDER_STATUS, the
 * PlayInfoEntity instance and BillingManager.instance is shared with the code under test.
 */
package com.telsalin.sdk.pay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.bramevel.xhzfxo.ovrgt.gdgyf.LoggedInGame;
import com.bramevel.xhzfxo.ovrgt.gdgyf.StdoutCapture;
import com.telsalin.sdk.R;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.model.PlayInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.pay.request.BillingManager;
import sdkserver.SdkHost;

/** Unity's Pay, the payment start and choice, the Google Play purchase and the helper-app payment. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPayTest {
    /**
     * Package name that payWithHelper installs and writes into the data copy; helperStarted
     * expects the broadcast action HELPER + ".MyBroadcast".
     */
    private static final String HELPER = "com.example.helper";

    /**
     * Reads the standard android.R.id.message view, which the cast assumes is a TextView, as it is
     * in the alert dialogs used here.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void payOpensThePaymentScreenOncePerLockTime() throws Exception {
        SdkHost.start();
        Activity game = LoggedInGame.start("player1", "secret1");
        LoggedInGame.pay("gold_100", "extra");
        // getNextStartedActivity removes the intent it returns, so later checks see only screens
        // started after this one.
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(XQBControlActivity.class.getName(), opened.getComponent().getClassName());
        // The item code passes through unchanged, while param is checked against a fixed encoded
        // value rather than the raw "extra" string that was passed in.
        assertEquals("gold_100", opened.getStringExtra("itemCode"));
        assertEquals("ZXh0cmE=", opened.getStringExtra("param"));

        LoggedInGame.pay("gold_100", "extra");
        // A second pay right away starts no screen and only shows a toast.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast());

        // Moving the last click 11000 ms into the past ends the lock, so the next pay opens the
        // screen again; getNextStartedActivity returns the oldest queued intent, which is the one
        // from that first call.
        SPSDK.mLastClickTime -= 11000;
        LoggedInGame.pay("gold_100", "extra");
        LoggedInGame.pay("gold_100", "extra");
        assertEquals(XQBControlActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooserOffersGooglePlayAndOtherOpensPayWithPoints() throws Exception {
        XQBControlActivity pay = LoggedInGame.paying(SdkHost.DATA, "gold_100");
        // other_play in the chooser hands the same item code and param to PayActivity.
        LoggedInGame.shownDialog(R.id.google_play).findViewById(R.id.other_play).performClick();
        Intent other = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("gold_100", other.getStringExtra("itemCode"));
        assertEquals("ZXh0cmE=", other.getStringExtra("param"));
        // isFinishing is already true without idling, so this screen calls finish while it handles
        // the click.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void anErrorCodeEndsTheScreenWithTheServersMessage() throws Exception {
        // The server data has no "no_such_item", so it answers with an error whose message becomes
        // the toast.
        XQBControlActivity pay = LoggedInGame.paying(SdkHost.DATA, "no_such_item");
        LoggedInGame.shownDialog(R.id.google_play).findViewById(R.id.google_play).performClick();
        // The answer arrives on the main thread, so the looper has to be idled until the screen
        // finishes.
        assertTrue(SdkHost.await(pay::isFinishing));
        assertEquals("Unknown item", ShadowToast.getTextOfLatestToast());
        assertEquals(SPSDK.ORDER_END, SPSDK.ORDER_STATUS);
    }

    @Test
    public void googlePlayPurchaseUnpaidShowsTheErrorAndAPaidOneCompletes() throws Exception {
        // StdoutCapture collects printed text; BillingClient prints its "[Play Billing]" lines to
        // stdout.
        try (StdoutCapture out = new StdoutCapture()) {
            // With openElse set to 0, no chooser click is made, and the billing flow starts on its
            // own.
            XQBControlActivity pay = LoggedInGame.paying(SdkHost.data(data -> data.addProperty("openElse", 0)), "gold_100");
            // An array lets the listener lambda record the call, because a captured local variable
            // must be effectively final.
            boolean[] heard = {false};
            ListenerManage.getInstance().setIPayListener(() -> heard[0] = true);
            Dialog error = LoggedInGame.shownDialog(android.R.id.message);
            assertTrue(out.text().contains("[Play Billing] purchase of gold_100 not paid"));
            // The dialog shows "user canceled", while BillingClient's debug message was "not
            // paid", so the text does not come from that debug message.
            assertEquals("user canceled", message(error));
            // The order id is kept now so that the missOrder file for this order can be looked up
            // after the paid purchase; Google Play orders start with GP.
            String orderId = PlayInfoEntity.getInstance().getOrderId();
            assertTrue(orderId, orderId.startsWith("GP"));

            // Google Play reports a paid purchase: only test code can make the stand-in do this
            BillingManager.instance.purchaseListener.onPurchasesUpdated(
                    BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                    Collections.singletonList(new Purchase("{\"productId\":\"gold_100\",\"purchaseToken\":\"tok1\",\"purchaseState\":0}", "sig")));
            // purchaseState 0 in the JSON above makes Purchase.getPurchaseState return PURCHASED.
            // The test waits until the screen has finished and BillingManager has also logged that
            // the server accepted the receipt.
            assertTrue(SdkHost.await(() -> pay.isFinishing()
                    && ShadowLog.getLogsForTag(BillingManager.TAG).stream().anyMatch(l -> l.msg.startsWith("setReceipt: accepted"))));
            assertTrue(heard[0]);
            assertEquals("Purchase complete", ShadowToast.getTextOfLatestToast());
            // consumeAsync prints this line, so the purchase was consumed with the token tok1
            // taken from its JSON.
            assertTrue(out.text().contains("[Play Billing] consumed tok1"));
            // The record path is the files directory, then fsstw, the package name, missOrder and
            // the order id kept above.
            File missOrder = new File(pay.getFilesDir(), "fsstw/" + pay.getPackageName() + "/missOrder/" + orderId);
            assertFalse("the record goes once the server has it", missOrder.exists());
        }
    }

    /**
     * When installed is true, a PackageInfo for HELPER is added to Robolectric's package manager.
     * The data copy sets openElse to 0 and points helperApp at HELPER, so the data file must
     * already hold a helperApp object, or getAsJsonObject gives null and addProperty throws.
     */
    private static XQBControlActivity payWithHelper(boolean installed) throws Exception {
        if (installed) {
            PackageInfo helper = new PackageInfo();
            helper.packageName = HELPER;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(helper);
        }
        return LoggedInGame.paying(SdkHost.data(data -> {
            data.addProperty("openElse", 0);
            data.getAsJsonObject("helperApp").addProperty("packageName", HELPER);
        }), "gold_100");
    }

    private static void helperStarted(XQBControlActivity pay) throws InterruptedException {
        // The helper is started asynchronously; peekNextStartedActivity leaves the intent queued,
        // and getNextStartedActivity then takes it out for the checks.
        assertTrue(SdkHost.await(() -> shadowOf(pay).peekNextStartedActivity() != null));
        Intent helper = shadowOf(pay).getNextStartedActivity();
        assertEquals(HELPER + ".MyBroadcast", helper.getAction());
        assertEquals("gold_100", helper.getStringExtra("itemCode"));
    }

    @Test
    public void installedHelperAppReportsAPurchaseThatIsVerified() throws Exception {
        XQBControlActivity pay = payWithHelper(true);
        helperStarted(pay);
        // The helper answers with a broadcast whose action is the app's package name plus
        // ".completed", carrying the purchase JSON and its signature.
        pay.sendBroadcast(new Intent(pay.getPackageName() + ".completed")
                .putExtra("purchaseData", "{\"productId\":\"gold_100\"}").putExtra("dataSignature", "sig"));
        assertTrue(SdkHost.await(pay::isFinishing));
        assertEquals("Purchase complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helperAppFailureOrMissingDataEndsTheScreen() throws Exception {
        XQBControlActivity pay = payWithHelper(true);
        helperStarted(pay);
        // First case: isFailure is true, even though data and signature are present.
        pay.sendBroadcast(new Intent(pay.getPackageName() + ".completed").putExtra("isFailure", true)
                .putExtra("purchaseData", "{}").putExtra("dataSignature", "sig"));
        assertTrue(SdkHost.await(pay::isFinishing));
        assertEquals(SPSDK.ORDER_END, SPSDK.ORDER_STATUS);

        // Second case, on a fresh screen: the signature extra is left out.
        pay = payWithHelper(true);
        helperStarted(pay);
        pay.sendBroadcast(new Intent(pay.getPackageName() + ".completed").putExtra("purchaseData", "{}"));
        assertTrue(SdkHost.await(pay::isFinishing));
    }

    @Test
    public void missingHelperAppIsDownloadedAndOpenedForInstall() throws Exception {
        XQBControlActivity pay = payWithHelper(false);
        // With no package installed under HELPER, an alert dialog asks before downloading.
        AlertDialog offer = (AlertDialog) LoggedInGame.shownDialog(android.R.id.message);
        assertEquals("Install the helper app to pay?", message(offer));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the button click posted, which asks for storage permission
        // with request code 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(pay).getLastRequestedPermission().requestCode);
        // Both grant results are 0, which is PackageManager.PERMISSION_GRANTED.
        pay.onRequestPermissionsResult(1, BaseActivity.storagePermissions, new int[]{0, 0});
        assertTrue(SdkHost.await(pay::isFinishing));

        // The download is saved as the file "xqb" in the files directory, and the install view
        // gets it through a content URI whose authority is the package name plus ".provider".
        File saved = new File(pay.getFilesDir(), "xqb");
        assertEquals("stand-in helper app", new String(Files.readAllBytes(saved.toPath())));
        Intent install = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.parse("content://" + pay.getPackageName() + ".provider/files/xqb"), install.getData());
    }

    @Test
    public void aFailedCopyOfTheDownloadReportsFailure() throws Exception {
        XQBControlActivity pay = payWithHelper(false);
        // A directory that already exists at xqb, with a child so it is not empty, keeps the
        // downloaded file from being written there.
        File blocked = new File(pay.getFilesDir(), "xqb/in-the-way");
        assertTrue(blocked.mkdirs());
        ((AlertDialog) LoggedInGame.shownDialog(android.R.id.message)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pay.onRequestPermissionsResult(1, BaseActivity.storagePermissions, new int[]{0, 0});
        assertTrue(SdkHost.await(pay::isFinishing));
        // Some activity is still started, because a null here would throw, but it is not the
        // install view.
        assertNotEquals("no install is opened", Intent.ACTION_VIEW, shadowOf(pay).getNextStartedActivity().getAction());
        // The failure toast names the xqb path.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("xqb"));
    }
}
