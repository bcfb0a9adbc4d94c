/*
 * Runs one scripted session through PlatMgr in the order a game would: build the activity, init,
 * log in, show the float button, report the role, make two purchases, then open the exit dialog.
 * After each step it drains the main looper and prints what the SDK or the game received,
 * asserting nothing. It resets neither the SDK nor the shadow first, so it prints whatever state
 * they hold.
 */
package com.mivoto.mjh.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.mivoto.complatform.mng.PlatMgr;
import com.mivoto.mjh.uc.engine.ShadowPlatMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the game and calls PlatMgr as the game's native code does. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final UCGameSDK sdk = UCGameSDK.defaultSDK();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The price fills both price arguments and the description fills both text arguments; the
     * printed PaymentInfo is whatever the SDK last stored, paid or not.
     */
    private void buy(String productId, float price, String description) {
        PlatMgr.pay(productId, description, price, price, 1, description);
        idle();
        PaymentInfo p = sdk.getPayment();
        System.out.println("pay: the SDK got " + p.getCustomInfo() + ", amount " + p.getAmount());
    }

    @Test
    public void run() {
        Robolectric.buildActivity(MainActivity.class).setup();
        PlatMgr.initPlatSDK();
        idle();
        System.out.println("init: the SDK got game " + sdk.getGameParams().getGameId() + ", " + sdk.getOrientation());
        PlatMgr.accountLogin();
        idle();
        System.out.println("login: the game got onLogin " + ShadowPlatMgr.logins);
        PlatMgr.toolBarShow();
        idle();
        System.out.println("toolBarShow: float button at " + sdk.getFloatButtonX() + "," + sdk.getFloatButtonY());
        PlatMgr.submitExtendData(1001, "hero", 12, 3267, "S1");
        idle();
        System.out.println("submitExtendData: the SDK got " + sdk.getExtendDataType() + " " + sdk.getExtendData());
        buy("p1", 6f, "60钻石");
        buy("p2", 30f, "月卡");
        PlatMgr.destory();
        idle();
        // Choosing continue keeps the run away from the exit path, so no System.exit is reached.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        System.out.println("destory, continue: exitCallBack calls " + ShadowPlatMgr.exits);
    }
}
