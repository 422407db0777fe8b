/*
 * Robolectric tests of PayActivity (paying with points) and of the top-up screens it leads to:
 * JGGActivity lists channels in a grid, and ZhiFuItemActivity lists a channel's amounts. The
 * helpers build on each other: payWithPoints opens PayActivity through the chooser, topUp buys an
 * item priced above the account's points to reach the channels, and amounts taps a channel. Views
 * are made by calling the adapters' getView directly and are clicked there, so the click listeners
 * must be set in getView. The error test calls PayCallback and ItemInfoCallback by hand to play a
 * network failure.
 */
package com.telsalin.sdk.pay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.bramevel.xhzfxo.ovrgt.gdgyf.LoggedInGame;
import com.telsalin.sdk.R;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.model.JGGEntity;
import com.telsalin.sdk.model.PayUserInfoEntity;
import com.telsalin.sdk.model.UPPayEntity;
import com.telsalin.sdk.model.PlayInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.pay.channel.ui.PayResultCallback;
import app.pay.request.ItemInfoCallback;
import app.pay.request.PayApiClient;
import app.pay.request.PayCallback;
import sdkserver.SdkHost;

/** Pay with points, the top-up channels and the top-up amounts. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndTopUpTest {

    /** The chooser's "other" after Unity's Pay, with the price shown. */
    private static PayActivity payWithPoints(String goodsId) throws Exception {
        // After a pay on XQBControlActivity, the chooser's other_play opens PayActivity, and
        // mGetInfoSuccess turns true once the account and price answers have come in.
        XQBControlActivity pay = LoggedInGame.paying(SdkHost.DATA, goodsId);
        LoggedInGame.shownDialog(R.id.google_play).findViewById(R.id.other_play).performClick();
        PayActivity points = LoggedInGame.next(pay, PayActivity.class);
        assertTrue(SdkHost.await(() -> points.mGetInfoSuccess));
        return points;
    }

    private static View cell(JGGActivity channels, String name) {
        // Each cell is made new, with a null convertView, and matched on its text_view text; an
        // AssertionError reports a channel name that is not listed.
        for (int i = 0; i < channels.mGridView.getAdapter().getCount(); i++) {
            View cell = channels.mGridView.getAdapter().getView(i, null, channels.mGridView);
            if (((TextView) cell.findViewById(R.id.text_view)).getText().toString().equals(name)) {
                return cell;
            }
        }
        throw new AssertionError("no channel " + name);
    }

    /** The top-up screen that buying with too few points opens, with its channels listed. */
    private static JGGActivity topUp() throws Exception {
        // gold_1000 costs more than the 380 points the account holds, so buying opens JGGActivity
        // instead of paying.
        PayActivity points = payWithPoints("gold_1000");
        points.iPayButton.performClick();
        JGGActivity channels = LoggedInGame.next(points, JGGActivity.class);
        assertTrue(SdkHost.await(() -> channels.mGridView.getAdapter() != null));
        return channels;
    }

    /** The amounts of a channel tapped on the top-up screen. */
    private static ZhiFuItemActivity amounts(String channel) throws Exception {
        JGGActivity channels = topUp();
        cell(channels, channel).findViewById(R.id.img).performClick();
        ZhiFuItemActivity amounts = LoggedInGame.next(channels, ZhiFuItemActivity.class);
        // The amounts arrive from the server, so the test waits for the list to get its adapter.
        assertTrue(SdkHost.await(() -> amounts.channelList.getAdapter() != null));
        return amounts;
    }

    private static View firstAmount(ZhiFuItemActivity amounts) {
        return amounts.channelList.getAdapter().getView(0, null, amounts.channelList);
    }

    @Test
    public void enoughPointsBuyTheItem() throws Exception {
        PayActivity points = payWithPoints("gold_100");
        // These values come from the server's default data: account player1 with 380 points,
        // enough for gold_100, whose price is shown in black.
        assertEquals("Account: player1", points.pGameIDTextView.getText().toString());
        assertEquals("Points: 380", points.pGameAccountTextView.getText().toString());
        assertEquals("100 Gold for your hero", points.messageTextView.getText().toString());
        assertEquals(Color.BLACK, points.messageTextView.getCurrentTextColor());

        points.iPayButton.performClick();
        assertTrue(SdkHost.await(points::isFinishing));
        assertEquals("Purchase complete", ShadowToast.getTextOfLatestToast());
        // Orders paid with points start with LP, where Google Play orders start with GP.
        assertTrue(PlayInfoEntity.getInstance().getOrderId().startsWith("LP"));
    }

    @Test
    public void shortPointsTurnThePriceRedAndBuyOpensTheTopUp() throws Exception {
        PayActivity points = payWithPoints("gold_1000");
        assertEquals(Color.RED, points.messageTextView.getCurrentTextColor());
        points.iPayButton.performClick();
        Intent topUp = shadowOf(points).getNextStartedActivity();
        assertEquals(JGGActivity.class.getName(), topUp.getComponent().getClassName());
        assertEquals("gold_1000", topUp.getStringExtra("itemCode"));
        // The back view ends PayActivity at once.
        points.backView.performClick();
        assertTrue(points.isFinishing());
    }

    @Test
    public void leavingWhileTheRequestRunsClosesItsDialog() throws Exception {
        XQBControlActivity pay = LoggedInGame.paying(SdkHost.DATA, "gold_100");
        LoggedInGame.shownDialog(R.id.google_play).findViewById(R.id.other_play).performClick();
        // The screen is built by hand from the intent the chooser started, so the test holds its
        // controller and can run pause, stop and destroy itself.
        ActivityController<PayActivity> points = Robolectric.buildActivity(PayActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
        // Right after setup, the request is still out, so its progress dialog is showing.
        assertTrue(points.get().progressDialog.isShowing());
        points.pause().stop().destroy();
        assertFalse(points.get().progressDialog.isShowing());
    }

    @Test
    public void anErrorCodeOrNetworkFailureShowsTheMessageAndEndsTheScreen() throws Exception {
        XQBControlActivity pay = LoggedInGame.paying(SdkHost.DATA, "gold_100");
        LoggedInGame.shownDialog(R.id.google_play).findViewById(R.id.other_play).performClick();
        SdkHost.start(); // the server restarts and forgets the login
        // After the restart, the server no longer knows the login, so the PayActivity opened by
        // the earlier click gets an error code back.
        PayActivity expired = LoggedInGame.next(pay, PayActivity.class);
        assertTrue(SdkHost.await(expired::isFinishing));
        assertEquals("Login expired, please log in again", ShadowToast.getTextOfLatestToast());
        assertEquals(SPSDK.ORDER_END, SPSDK.ORDER_STATUS);

        // A failed charge goes to the pay result, where PayActivity ends the screen
        String[] heard = new String[1];
        // Each method writes a different marker, so the assertion shows which one PayCallback
        // called.
        PayResultCallback result = new PayResultCallback() {
            public void onPayResult(boolean success, String status) {
                heard[0] = "pay result: " + status;
            }

            public void onPayInfoResult(boolean success, JGGEntity cashlowItem, String status) {
                heard[0] = "pay info";
            }

            public void onUpPayResult(boolean success, UPPayEntity sdkUpi, String status) {
                heard[0] = "price";
            }

            public void onUserInfoResult(boolean success, PayUserInfoEntity userInfo, String status) {
                heard[0] = "user info";
            }
        };
        // A null call with an IOException plays a network failure, and the exception's message
        // "timeout" is passed on as the status.
        new PayCallback(new PayApiClient(result), expired).onFailure(null, new IOException("timeout"));
        assertEquals("pay result: timeout", heard[0]);

        ZhiFuItemActivity amounts = amounts("Mol");
        // ItemInfoCallback's failure shows the exception message as a toast and finishes the
        // amounts screen.
        new ItemInfoCallback(amounts.paymentRequest).onFailure(null, new IOException("offline"));
        assertEquals("offline", ShadowToast.getTextOfLatestToast());
        assertTrue(amounts.isFinishing());
    }

    @Test
    public void channelsShowInTwoColumnsAndOpenTheirAmounts() throws Exception {
        JGGActivity channels = topUp();
        assertEquals(2, channels.mGridView.getNumColumns());
        CharSequence longName = ((TextView) cell(channels, "Mycard_web_cashFlow_items").findViewById(R.id.text_view)).getText();
        // Long channel names are Spanned text with exactly one AbsoluteSizeSpan, which sets the
        // text size.
        assertEquals(1, ((Spanned) longName).getSpans(0, longName.length(), AbsoluteSizeSpan.class).length);

        // The Mycard channel opens ZhiFuItemActivity and passes on the channel name.
        cell(channels, "Mycard_web_cashFlow_items").findViewById(R.id.img).performClick();
        Intent amounts = shadowOf(channels).getNextStartedActivity();
        assertEquals(ZhiFuItemActivity.class.getName(), amounts.getComponent().getClassName());
        assertEquals("Mycard_web_cashFlow_items", amounts.getStringExtra("channelName"));

        // Mol_pin opens no amounts screen; it shows its pay URL, which includes the role id r1, as
        // a toast and finishes JGGActivity.
        cell(channels, "Mol_pin").findViewById(R.id.img).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("https://pay.example/fqcjbp/mol/initMolPin.do?"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("roleid=r1"));
        assertTrue(channels.isFinishing());
    }

    @Test
    public void mycardAmountOpensThePayUrlTheServerGives() throws Exception {
        ZhiFuItemActivity amounts = amounts("Mycard_web_cashFlow_items");
        View row = firstAmount(amounts);
        // The row text joins the price, the currency and the points.
        assertEquals("150TWD=50P", ((TextView) row.findViewById(R.id.text_view)).getText().toString());
        row.findViewById(R.id.but).performClick();
        // The pay URL comes from a server request, so the test waits for the browser intent.
        assertTrue(SdkHost.await(() -> shadowOf(amounts).peekNextStartedActivity() != null));
        Intent browser = shadowOf(amounts).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The URL the server gives carries the row's amount and currency as query parameters.
        assertTrue(browser.getDataString().startsWith("https://pay.example/fqcjbp/iapMcDJ/pay.html?amount=150&currency=TWD"));
    }

    @Test
    public void paypalShowsItsUrlAndMolCloses() throws Exception {
        ZhiFuItemActivity paypal = amounts("Paypal_mobile");
        firstAmount(paypal).findViewById(R.id.but).performClick();
        // Paypal shows its pay URL, with the role id r1, as a toast and then finishes.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("https://pay.example/fqcjbp/iapPpNew/initPaypal.do?"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("roleid=r1"));
        assertTrue(paypal.isFinishing());

        ZhiFuItemActivity mol = amounts("Mol");
        firstAmount(mol).findViewById(R.id.but).performClick();
        assertTrue(mol.isFinishing());
        // Mol finishes without starting any activity.
        assertNull(shadowOf(mol).peekNextStartedActivity());
    }
}
