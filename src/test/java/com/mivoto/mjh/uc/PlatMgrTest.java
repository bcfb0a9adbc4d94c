/*
 * Robolectric tests that call PlatMgr's static entry points and check what reached the UC SDK stub
 * and what reached the game through ShadowPlatMgr's records. Before each test the SDK singleton
 * and the shadow records are reset and MainActivity is built, so PlatMgr gets the new activity.
 * Work posted to the main looper, such as the stub's login answer, runs only inside idle(), so
 * each call is followed by idle() before asserting.
 */
package com.mivoto.mjh.uc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.PaymentInfo;

import com.mivoto.complatform.mng.PlatMgr;
import com.mivoto.mjh.uc.engine.ShadowPlatMgr;

import java.security.Permission;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlatMgrTest {
    private MainActivity activity;
    private UCGameSDK sdk;

    @Before
    public void startGame() {
        // Both records are static and outlive a test, so they are cleared first; sdk is read after
        // the reset so it is the instance defaultSDK now returns.
        UCGameSDK.reset();
        ShadowPlatMgr.reset();
        sdk = UCGameSDK.defaultSDK();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draining the looper after the press lets work posted by the dialog's listener finish before
     * the next assert.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private void initAndLogin() {
        PlatMgr.initPlatSDK();
        PlatMgr.accountLogin();
        idle();
    }

    @Test
    public void initHandsTheGameParamsToTheSdk() {
        PlatMgr.initPlatSDK();
        idle();
        // Per these asserts init hands fixed ids and landscape orientation to the SDK; server 3267
        // turns up again in payments.
        assertEquals(34617, sdk.getGameParams().getCpId());
        assertEquals(541781, sdk.getGameParams().getGameId());
        assertEquals(3267, sdk.getGameParams().getServerId());
        assertEquals(UCOrientation.LANDSCAPE, sdk.getOrientation());
    }

    @Test
    public void initWithoutNetworkAsksForTheSettings() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        PlatMgr.initPlatSDK();
        idle();
        assertEquals("网络未连接,请设置网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Offline, init stops at the dialog and never reaches initSDK.
        assertNull(sdk.getGameParams());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void loginInitialisesTheSdkFirstThenTellsTheGame() {
        // Without an earlier init, the first accountLogin only initialises the SDK and the game
        // gets no onLogin.
        PlatMgr.accountLogin();
        idle();
        assertNotNull(sdk.getGameParams());
        assertTrue(ShadowPlatMgr.logins.isEmpty());
        PlatMgr.accountLogin();
        idle();
        // The second call logs in: user "0", the session id the SDK generated and channel "uc",
        // after which the float button is created and shown.
        assertEquals(Arrays.asList("0 " + sdk.getSid() + " uc"), ShadowPlatMgr.logins);
        assertTrue(sdk.isFloatButtonCreated());
        assertTrue(sdk.isFloatButtonShown());
    }

    @Test
    public void toolBarShowShowsTheFloatButton() {
        PlatMgr.toolBarShow();
        idle();
        assertTrue(sdk.isFloatButtonShown());
        assertEquals(100, sdk.getFloatButtonX());
        assertEquals(50, sdk.getFloatButtonY());
    }

    @Test
    public void payHandsThePaymentToTheSdk() {
        sdk.setPays(true);
        assertEquals(1, PlatMgr.pay("p1", "钻石", 6.8f, 6.8f, 1, "60钻石"));
        idle();
        PaymentInfo p = sdk.getPayment();
        // customInfo is description, underscore, product id, so "60钻石" and "p1" give "60钻石_p1";
        // the 6.8 price reaches the SDK as 6, its fraction dropped.
        assertEquals(Arrays.asList("60钻石_p1", 3267, "0", "uc", "0", "http://203.0.113.10/jhpay/UcPay", 6f),
                Arrays.asList(p.getCustomInfo(), p.getServerId(), p.getRoleId(), p.getRoleName(), p.getGrade(),
                        p.getNotifyUrl(), p.getAmount()));
    }

    @Test
    public void submitExtendDataHandsTheRoleToTheSdk() {
        PlatMgr.submitExtendData(7, "hero", 12, 3267, "S1");
        idle();
        assertEquals("loginGameRole", sdk.getExtendDataType());
        // Role id and level become JSON strings, zoneId stays a number; comparing toString also
        // pins key order, which Android's JSONObject keeps as inserted.
        assertEquals("{\"roleId\":\"7\",\"roleName\":\"hero\",\"roleLevel\":\"12\",\"zoneId\":3267,\"zoneName\":\"S1\"}",
                sdk.getExtendData().toString());
    }

    @Test
    public void destoryContinuesOrExitsTheGame() {
        initAndLogin();
        PlatMgr.destory();
        idle();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, ShadowPlatMgr.exits);
        PlatMgr.destory();
        idle();
        // The trap turns System.exit into a SecurityException so the test JVM survives; finally
        // removes it for later code.
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            click(AlertDialog.BUTTON_POSITIVE);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        // Exit uses status 0, and by then exitCallBack has run once and the float button is gone.
        assertEquals(Integer.valueOf(0), trap.status);
        assertEquals(1, ShadowPlatMgr.exits);
        assertFalse(sdk.isFloatButtonCreated());
    }

    @Test
    public void logoutNoticeDestroysTheFloatButtonAndLogsInAgain() {
        initAndLogin();
        String firstSid = sdk.getSid();
        // The logout notice destroys the float button at once, before any idle.
        sdk.logout();
        assertFalse(sdk.isFloatButtonCreated());
        idle();
        // Idling completes the automatic re-login, giving a new session id and a second onLogin.
        assertNotEquals(firstSid, sdk.getSid());
        assertEquals(Arrays.asList("0 " + firstSid + " uc", "0 " + sdk.getSid() + " uc"), ShadowPlatMgr.logins);
    }

    /** Stops System.exit and keeps its status. */
    static class ExitTrap extends SecurityManager {
        Integer status;

        /**
         * Allows every other permission, else the trap would also block ordinary calls, including
         * the setSecurityManager(null) that removes it.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // Keeping the status and throwing makes System.exit come back as an exception instead
            // of ending the process.
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }
}
