/*
 * Connects a script bridge to the WeChat SDK for login. init reads the app id and secret from
 * resources, then creates the API and registers the app and the bridge module once. A script
 * 'login' call subscribes to the bus and sends an auth request. The SDK's reply reaches onResp
 * through handleIntent and becomes an 'authorized' or 'authorize-denied' dispatch, and the
 * subscribed listener then resolves the script callback. State is held in one static instance
 * created by getInstance.
 */
package app.wechat;

import android.content.Intent;
import android.content.IntentFilter;

import com.landintheair.pool.mi.R;
import com.landintheair.script_bridge.ScriptBridge;
import com.landintheair.script_bridge.ScriptModule;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.EventBus;
import app.core.Listener;
import app.data.DataObject;
import app.logging.Logger2;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WxApiManager extends EventBus<DataObject> implements IWXAPIEventHandler {
  static String appId = "";
  private static String appSecret = "";
  /**
   * Static login reads this field, so it works only after getInstance has created the manager and
   * init has run on it.
   */
  private static WxApiManager instance;

  private Cocos2dxActivity activity;
  IWXAPI api;
  private ScriptModule bridge;

  private boolean initialized = false;

  public static void login() {
    if (instance == null || !instance.initialized) {
      Logger2.tag("[WX]").log("WX.login can not be invoked before initialzied.");
      return;
    }

    Logger2.tag("[WX]").log("WX.login");
    instance.sendAuthRequest();
  }

  public static WxApiManager getInstance() {
    if (instance == null) { instance = new WxApiManager(); }
    return instance;
  }

  private void registerBridgeHandlers() {
    bridge = new ScriptModule();

    // Each call adds its own listener pair, so if several calls are waiting, one response resolves
    // all of them.
    bridge.register("login", callback -> {
      if (api.isWXAppInstalled()) {
        // One listener on both events, removed from both by whichever fires first.
        var answer = new Listener<DataObject>() {
          @Override public void onEvent(DataObject result) {
            removeListener("authorized", this);
            removeListener("authorize-denied", this);
            callback.resolve(result);
          }
        };
        addListener("authorized",      answer);
        addListener("authorize-denied", answer);
        login();
      }
      else {
        // When the app is not installed, resolves at once with errCode -1 and sends no request.
        var response = new DataObject();
        response.put("errCode", -1);
        callback.resolve(response);
      }
    });

    bridge.register("getWXInfo", callback -> {
      var info = new DataObject();
      info.put("appId", appId);
      info.put("appSecret", appSecret);
      callback.resolve(info);
    });

    ScriptBridge.getInstance().addModule(bridge);
  }

  private void registerWithWeChat() {
    api.registerApp(appId);
    // The receiver registers the app id again whenever this broadcast arrives.
    activity.registerReceiver(new WxRefreshReceiver(this), new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
  }

  public void handleIntent(Intent intent) {
    // Passes this as the handler, so replies carried by the intent arrive in onReq and onResp.
    api.handleIntent(intent, this);
  }

  public void init(Cocos2dxActivity activity) {
    // Stops repeated calls, so the API, the receiver and the bridge module are set up only once
    // per manager.
    if (initialized) { return; }

    Logger2.tag("[WX]").log("WX.init");
    initialized = true;

    this.activity = activity;
    appId  = activity.getString(R.string.WxAppId);
    appSecret = activity.getString(R.string.WxAppKey);
    api = WXAPIFactory.createWXAPI(this.activity, appId, true);

    registerWithWeChat();
    registerBridgeHandlers();
  }

  public void sendAuthRequest() {
    Logger2.tag("[WX]").log("WX.sendAuthRequest");

    var req   = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "SEND_AUTH";
    api.sendReq(req);
  }

  @Override
  public void onReq(BaseReq req) {
    Logger2.tag("[WX]").log("WX.onReq: %s", req);
  }

  private void handleAuthResponse(SendAuth.Resp response) {
    Logger2.tag("[WX]").log("WX.handleAuthResponse");

    var payload = new DataObject();
    payload.put("errCode", response.errCode);

    var eventName = "";
    switch (response.errCode) {
    // Any error code other than ERR_OK is a denial whose payload carries only errCode; only
    // success adds the auth code.
    default:
      eventName = "authorize-denied";
      Logger2.tag("[WX]").log("Auth denied");
      break;

    case BaseResp.ErrCode.ERR_OK:
      eventName = "authorized";
      payload.put("code", response.code);
      Logger2.tag("[WX]").log("Authorized");
      break;
    }

    dispatch(eventName, payload);
  }

  @Override
  public void onResp(BaseResp response) {
    // type 1 is the SendAuth response
    if (response.getType() == 1) {
      // The cast relies on the type check above, and other response types are only logged.
      handleAuthResponse((SendAuth.Resp) response);
    }
    else {
      Logger2.tag("[WX]").log("Unhandled response type: %d %d - %s", response.getType(), response.errCode, response.errStr);
    }
  }
}
