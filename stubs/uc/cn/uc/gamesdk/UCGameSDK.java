// Stand-in for UC's game SDK, not rebuilt here.
// Keeps what it is handed; answers payments unpaid unless a test calls setPays(true).
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

public class UCGameSDK {
    private static UCGameSDK sdk = new UCGameSDK();

    private UCOrientation orientation;
    private UCLoginFaceType loginFace;
    private GameParamInfo gameParams;
    private UCCallbackListener<String> logoutListener;
    private String sid;
    private boolean floatButtonCreated;
    private boolean floatButtonShown;
    private int floatButtonX;
    private int floatButtonY;
    private boolean pays;
    private PaymentInfo payment;
    private String extendDataType;
    private JSONObject extendData;

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    /** Starts over with a new SDK, as a new process of the game would. */
    public static void reset() {
        sdk = new UCGameSDK();
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    public void setLoginUISwitch(UCLoginFaceType loginFace) {
        this.loginFace = loginFace;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        logoutListener = listener;
    }

    /**
     * Stores the params and answers success at once, ignoring context, log level and debug flag,
     * whereas UC's SDK initialises against its servers before answering.
     */
    public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode,
            GameParamInfo gameParams, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        this.gameParams = gameParams;
        listener.callback(0, "init success");
    }

    /** The player signs in on the SDK's login screen, which answers once the main looper runs. */
    public void login(Context context, final UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        // Unlike UC's SDK no screen appears: the answer comes on the next main-looper idle, -10 if
        // initSDK stored no params, else success with a random UUID as sid.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gameParams == null) {
                    listener.callback(-10, "not initialised");
                    return;
                }
                sid = UUID.randomUUID().toString();
                listener.callback(0, "login success");
            }
        });
    }

    /** The player logs out inside the SDK's own screens. */
    public void logout() {
        sid = null;
        logoutListener.callback(0, "logout success");
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        floatButtonCreated = true;
    }

    public void showFloatButton(Activity activity, int x, int y, boolean visible)
            throws UCCallbackListenerNullException {
        floatButtonX = x;
        floatButtonY = y;
        floatButtonShown = visible;
    }

    public void destoryFloatButton(Activity activity) {
        floatButtonCreated = false;
        floatButtonShown = false;
    }

    public void pay(Context context, PaymentInfo payment, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        this.payment = payment;
        if (!pays) {
            listener.callback(-1, null);
            return;
        }
        listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), payment.getAmount(), 0, "stand-in"));
    }

    public void submitExtendData(String type, JSONObject data) {
        extendDataType = type;
        extendData = data;
    }

    public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
        new AlertDialog.Builder(activity)
                .setMessage("exit the game?")
                .setPositiveButton("exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(-702, "exit");
                    }
                })
                .setNegativeButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(-703, "continue");
                    }
                })
                .show();
    }

    public void setPays(boolean pays) { this.pays = pays; }

    public String getSid() { return sid; }
    public UCOrientation getOrientation() { return orientation; }
    public GameParamInfo getGameParams() { return gameParams; }
    public boolean isFloatButtonCreated() { return floatButtonCreated; }
    public boolean isFloatButtonShown() { return floatButtonShown; }
    public int getFloatButtonX() { return floatButtonX; }
    public int getFloatButtonY() { return floatButtonY; }
    public PaymentInfo getPayment() { return payment; }
    public String getExtendDataType() { return extendDataType; }
    public JSONObject getExtendData() { return extendData; }
}
