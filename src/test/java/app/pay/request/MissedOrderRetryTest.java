/*
 * Writes JSON missed-order records into files/fsstw/<package>/missOrder, drives LoggedInGame
 * through login and pay, then inspects the files. A record the server accepts is deleted. A
 * refused record keeps its file with its count field raised by one. A record that has used up its
 * tries is removed. SdkHost.start runs before each test so the server side can answer.
 */
package app.pay.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bramevel.xhzfxo.ovrgt.gdgyf.LoggedInGame;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telsalin.sdk.model.PlayInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sdkserver.SdkHost;

/** Every login and every pay resends the missed-order records that submitPurchase left. */
@RunWith(RobolectricTestRunner.class)
public class MissedOrderRetryTest {
    private File missOrder;

    @Before
    public void startServer() throws Exception {
        SdkHost.start();
        // The folder must match the one the resend code reads, or no record would ever be picked
        // up.
        missOrder = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "fsstw/" + RuntimeEnvironment.getApplication().getPackageName() + "/missOrder");
        // mkdirs returns true only if it creates the folder, so each test begins with no leftover
        // records.
        assertTrue(missOrder.mkdirs());
    }

    /** A record with the fields that submitPurchase writes; without a signature the server refuses it. */
    private File record(String orderId, String signature, String count) throws Exception {
        JsonObject record = new JsonObject();
        for (String key : new String[]{"gameCode", "tokenParams", "packageName", "os", "language", "serverCode", "roleid", "siteCode"}) {
            record.addProperty(key, "x");
        }
        record.addProperty("orderID", orderId);
        record.addProperty("passport", "P10001");
        record.addProperty("purchaseData", "{\"productId\":\"gold_100\"}");
        // An empty signature is how these tests make the server refuse a record.
        record.addProperty("dataSignature", signature);
        // Without count the record is a fresh one; count(...) later reads back how many tries were
        // made.
        if (count != null) {
            record.addProperty("count", count);
        }
        // The file is named after the order id, which the last test relies on to tie GP11 to the
        // current order.
        File file = new File(missOrder, orderId);
        Files.write(file.toPath(), record.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String count(File record) throws Exception {
        // Fails if count is absent, so it is used only on records that have been tried at least
        // once.
        return new Gson().fromJson(new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8), JsonObject.class)
                .get("count").getAsString();
    }

    @Test
    public void loginAndPayResendMissedOrders() throws Exception {
        File beforeLogin = record("GP1", "sig", null);
        LoggedInGame.start("player1", "secret1");
        // The record's file disappearing is the sign that the resend went through and the server
        // took it.
        assertTrue(SdkHost.await(() -> !beforeLogin.exists()));

        File beforePay = record("GP2", "sig", null);
        LoggedInGame.pay("gold_100", "extra");
        assertTrue(SdkHost.await(() -> !beforePay.exists()));
    }

    @Test
    public void triesAreCountedAndARecordGoesAfterItsLastTry() throws Exception {
        // Trace: at login GP3 goes from no count to 1 and GP4 from 3 to 4, and GP5, already at 4,
        // is removed; after the pay GP3 reaches 2 and GP4, now at 4, is gone too.
        File refused = record("GP3", "", null);
        File lastTry = record("GP4", "", "3");
        File usedUp = record("GP5", "sig", "4");
        LoggedInGame.start("player1", "secret1");
        assertEquals("1", count(refused));
        assertEquals("4", count(lastTry));
        assertFalse(usedUp.exists());
        LoggedInGame.pay("gold_100", "extra");
        assertEquals("2", count(refused));
        assertFalse(lastTry.exists());
    }

    @Test
    public void recordsAfterUnreadableOnesAreResentAndOnlyTheResentRecordGoes() throws Exception {
        // Empty files that cannot be read as records; the resend must get past them to reach GP9
        // and GP10.
        for (String name : new String[]{"GP6", "GP7", "GP8"}) {
            assertTrue(new File(missOrder, name).createNewFile());
        }
        File resent = record("GP9", "sig", null);
        File alsoResent = record("GP10", "sig", null);
        File current = record("GP11", "", null);
        // Makes GP11 the order in progress; the final assert expects its record to survive the
        // login.
        PlayInfoEntity.getInstance().setOrderId("GP11");
        LoggedInGame.start("player1", "secret1");
        assertTrue(SdkHost.await(() -> !resent.exists() && !alsoResent.exists()));
        assertTrue("the current order's record stays", current.exists());
    }
}
