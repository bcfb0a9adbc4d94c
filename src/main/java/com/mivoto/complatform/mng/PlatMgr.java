/*
 * Bridges native game code to the UCGameSDK library. Each public static entry point (init, login,
 * destroy, show float bar, pay, submit role data) posts a numbered Message to one shared Handler,
 * and handleMessage dispatches on msg.what to the matching ucSdk routine. Payment and role values
 * travel through static fields that are written just before posting and read when the message is
 * handled. The static Activity ctx must be set through setContext before any entry point runs,
 * because every SDK call, dialog and runOnUiThread uses it. Results return to native code through
 * the native onLogin and exitCallBack methods.
 */
package com.mivoto.complatform.mng;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

@SuppressLint("ParserError")
public class PlatMgr {
	/**
	 * Shared Activity behind every SDK call and dialog; it is static, so the last setContext call
	 * wins for the whole class.
	 */
	static Activity ctx;

	private static PlatMgr mPlatMgr = new PlatMgr();

	public void setContext(Activity ctx) {
		this.ctx = ctx;
	}

	public static PlatMgr getInstance() {
		return mPlatMgr;
	}
	
	/**
	 * Implemented in native code; after a successful login it receives "0" as user, the SDK
	 * session id, and the channel "uc".
	 */
	public static native void onLogin(String user,String sessionId,String channel);
	public static native void exitCallBack();
	public static native String loadCallBack();
	
	/**
	 * 初始化SDK
	 */
	public static void initPlatSDK() {
		// The what codes 0 to 5 select handler branches; obj holds the same digit as text, but
		// handleMessage reads only what.
		Message msg = new Message();
		msg.what = 0;
		msg.obj = "0";
		handler.sendMessage(msg);
	}
	
	/**
	 * 账号登陆
	 */
	public static void accountLogin() {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = "1";
		handler.sendMessage(msg);
	}
	

	
	/**
	 * Posts what=2, which the handler routes through exit() to the SDK exit flow.
	 */
	public static void destory() {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = "2";
		handler.sendMessage(msg);
	}
	
	/**
	 * 显示浮标
	 */
	public static void toolBarShow() {
		Message msg = new Message();
		msg.what = 3;
		msg.obj = "3";
		handler.sendMessage(msg);

	}
	
	/**
	 * Staging fields: pay and submitExtendData write them and the handler reads them later, so a
	 * second call made before the first message is handled overwrites the first call's values.
	 */
	private static String productId_;
	private static String productName_;
	private static float productPrice_;
	private static float productOrginalPrice_;
	private static int count_;
	private static String desription_;
	private static String roleId_;
	private static String roleName_;
	private static String roleLevel_;

	private static int zoneId_;
	private static String zoneName_;

	/**
	 * 支付
	 */
	public static int pay(String productId, String productName,
			float productPrice, float productOrginalPrice, int count,
			String desription) {

		productId_ = productId;
		productName_ = productName;
		productPrice_ = productPrice;
		productOrginalPrice_ = productOrginalPrice;
		count_ = count;
		desription_ = desription;

		Message msg = new Message();
		msg.what = 4;
		msg.obj = "4";
		handler.sendMessage(msg);
		// Returns 1 as soon as the message is posted; the payment outcome arrives later in
		// payResultListener.
		return 1;

	}
	
	
	/**
	 * 上传角色数据
	 */
	public static void submitExtendData(int roleId, String roleName,
			int roleLevel, int zoneId, String zoneName) {

		// Ints are turned into strings by concatenation, so roleId 12 becomes "12"; zoneId stays
		// an int.
		roleId_ = roleId + "";
		roleName_ = roleName;
		roleLevel_ = roleLevel + "";
		zoneId_ = zoneId;
		zoneName_ = zoneName;

		Message msg = new Message();
		msg.what = 5;
		msg.obj = "5";
		handler.sendMessage(msg);
	}

	/** 在主线程中分发平台操作 */
	private static Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				// 初始化
				initSDK();
			}else if(msg.what==1){
				// 登录
				login();
			}
			else if(msg.what==2){
				// 退出
				exit();
			}else if(msg.what==3){
				// 显示浮标
				floatBarShow();
			} 
			else if (msg.what == 4) {
				// 支付
				pay();
			}
			else if(msg.what==5){
				//上传角色
				ucSdkSubmitExtendData();
			}
			
			
			// Unknown what values match no branch and reach only this call.
			super.handleMessage(msg);
		};
	};

	private static void initSDK() {
		ucSdkInit();
	}
	
	public static void login() {
		ucSdkLogin();
	}
	
	private static void floatBarShow()
	{
		ucSdkShowFloatButton();
	}
	
	private static void pay() {
		ucSdkPay();
	}
	
	private static void exit() {
		ucSdkExit();
	}

	/**
	 * These values fill GameParamInfo in ucSdkInit, and serverId is also set on every PaymentInfo;
	 * debugMode is passed to initSDK.
	 */
	public static int cpId = 34617;
	// 游戏id
	public static int gameId = 541781;

	// 游戏区服id
	public static int serverId = 3267;
	public static boolean debugMode = false;

	public static boolean checkNetwork() {
		// When offline, shows the dialog and returns false at once; the buttons act later, so
		// callers never wait for the user's choice.
		if (!isNetworkAvailable(ctx)) {
			AlertDialog.Builder ab = new AlertDialog.Builder(ctx);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(
							android.provider.Settings.ACTION_SETTINGS);
					ctx.startActivityForResult(intent, 0);
				}
			});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Ends the whole process.
					System.exit(0);
				}
			});
			ab.show();
			return false;
		} else
			return true;
	}




	/**
	 * UC SDK初始化
	 */
	static void ucSdkInit() {
		// Nothing is set up while offline, and no retry is scheduled here.
		if (checkNetwork()) {
			try {
				// set a UCLogoutNotifyListener for the listener which will
				// listen the logout status of the account
				// 设置账号注销监听器
				UCGameSDK.defaultSDK().setLogoutNotifyListener(
						new UCCallbackListener<String>() {
							@Override
							public void callback(int statuscode, String msg) {
								// Logout codes: -10 re-runs init, -11 re-runs login, and 0 removes
								// the float button and then opens login again.
								if (statuscode == -10) {
									ucSdkInit();
								}
								if (statuscode == -11) {
									ucSdkLogin();
								}
								if (statuscode == 0) {
									ucSdkDestoryFloatButton();
									ucSdkLogin();
								}
							}
						});
			} catch (UCCallbackListenerNullException e1) {
			}
			try {
				// create a GameParamInfo instance
				// 游戏运行所需参数
				GameParamInfo gpi = new GameParamInfo();
				// set the CP ID
				// 设置cpID
				gpi.setCpId(cpId);
				// set the Game ID
				// 设置游戏ID
				gpi.setGameId(gameId);
				// set the Server ID
				// 设置游戏区服
				gpi.setServerId(serverId);
				// specify the feature info
				// 设置用户特性
				gpi.setFeatureSwitch(new FeatureSwitch(true, false));

				// set the orientation
				// 设置屏幕方向为横版
				UCGameSDK.defaultSDK().setOrientation(
						UCOrientation.LANDSCAPE);
				
				UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET );
		        

				// initialize SDK context environment
				// 初始化SDK环境
				UCGameSDK.defaultSDK().initSDK(ctx, UCLogLevel.DEBUG,
						debugMode, gpi, new UCCallbackListener<String>() {
							@Override
							public void callback(int code, String msg) {
								switch (code) {
								// On -100 the whole init is repeated, which checks the network
								// again and re-registers the logout listener; there is no retry
								// count.
								case -100:
									// initialize fail
									// 初始化失败
									ucSdkInit();
									break;
								default:
									break;
								}
							}
						});
			} catch (UCCallbackListenerNullException e1) {
				// callback listener can't be null
				// 回调出错
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace(); // NOSONAR
			}
		}
	}


	/**
	 * UC SDK login
	 */
	private static void ucSdkLogin() {
		// Login UI starts on the Activity's UI thread whichever thread calls this.
		ctx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// set a UCCallbackListener for the listener which called
					// after login activity closed
					// 设置账号登录监听器
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							if (code == 0) {
								// The session id is read only after code 0 and handed to native
								// code before the float button is created and shown.
								String sid = UCGameSDK.defaultSDK().getSid();
								onLogin("0",sid,"uc");
								// 设置浮标
								ucSdkCreateFloatButton();
								ucSdkShowFloatButton();
							}
							// -10 leads to a fresh init instead of a login retry.
							if (code == -10) {
								ucSdkInit();
							}
						}
					};
					UCGameSDK.defaultSDK().login(ctx,
							loginCallbackListener);
				} catch (UCCallbackListenerNullException e) {
					// callback listener can't be null
					// 回调出错
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * UC SDK退出
	 */
	private static void ucSdkExit() {
		UCGameSDK.defaultSDK().exitSDK(ctx,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						// -703 keeps the game running; -702 notifies native code, removes the
						// float button and ends the process; other codes do nothing.
						if (-703 == code) {
							// 取消退出
						} else if (-702 == code) {
							exitCallBack();
							Log.e("UCGameSDK", "退出SDK");
							// 销毁浮标
							ucSdkDestoryFloatButton();
							System.exit(0);
						}
					}
				});
	}

	/**
	 * UC SDK创建浮动按钮
	 */
	static void ucSdkCreateFloatButton() {
		ctx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(
							ctx, new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
		
								}
							});
				} catch (UCCallbackListenerNullException e) {
					// callback listener can't be null
					// 回调出错
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					// create float button fail
					// 创建浮标出错
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * UC SDK显示浮动按钮
	 */
	static void ucSdkShowFloatButton() {
		ctx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Relies on the button from ucSdkCreateFloatButton, which the login callback
					// queues just before this one.
					UCGameSDK.defaultSDK()
					.showFloatButton( ctx, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					// callback listener can't be null
					// 回调出错
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 销毁浮标
	 */
	private static void ucSdkDestoryFloatButton() {
		ctx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(ctx);
			}
		});
	}

	/**
	 * Holds the price with its fraction removed, as a float.
	 */
	private static float amount = 0;

	/**
	 * UC SDK 支付
	 */
	private static void ucSdkPay() {
		PaymentInfo pInfo = new PaymentInfo();
		// Joins description and product id with an underscore, for example "gold_1001".
		pInfo.setCustomInfo(desription_ + "_" + productId_);
		pInfo.setServerId(serverId);
		// Role id, name and grade are fixed values here, not the values stored by
		// submitExtendData.
		pInfo.setRoleId("0");
		pInfo.setRoleName("uc");
		pInfo.setGrade("0");
		pInfo.setNotifyUrl("http://203.0.113.10/jhpay/UcPay");
		// The int cast drops the fraction before the value is stored back as a float, so 6.9
		// becomes 6.0; count_ and productOrginalPrice_ are not read.
		amount = (int)productPrice_;
		pInfo.setAmount(amount);
		try {
			UCGameSDK.defaultSDK().pay(ctx, pInfo,
					payResultListener);
			 
		} catch (Exception e) {
			e.printStackTrace(); // NOSONAR
		}
	}

	/**
	 * 支付回调
	 */
	private static UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		// On status 0 with a non-null order, reads the order id, amount and pay way into locals
		// only; nothing is forwarded, and other statuses are ignored.
		@Override
		public void callback(int statudcode, OrderInfo orderInfo) {
	 
			if (statudcode == 0 && orderInfo != null) {
				// 充值订单Id
				String orderId = orderInfo.getOrderId();
		 
				// 充值金额
				double orderAmount = orderInfo.getOrderAmount();
		 
				// 充值方式
				int payType = orderInfo.getPayWay();
		 
				// 充值方式名称
				String payTypeName = orderInfo.getPayWayName();
		 
			}
	 
		}
	};

	/**
	 * UC SDK提交角色数据
	 */
	private static void ucSdkSubmitExtendData() {
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleId_);
			jsonExData.put("roleName", roleName_);
			jsonExData.put("roleLevel", roleLevel_);
			jsonExData.put("zoneId", zoneId_);
			jsonExData.put("zoneName", zoneName_);

			// Sends the staged role fields under "loginGameRole"; if the SDK call or a JSON put
			// throws, the exception is printed and the success log is skipped.
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",
					jsonExData);
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		// Needs a non-null Context; returns true only when there is an active network whose state
		// is CONNECTED.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getState() == NetworkInfo.State.CONNECTED;
	}
}
