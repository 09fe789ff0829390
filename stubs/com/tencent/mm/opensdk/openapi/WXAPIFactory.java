/*
 * Stand-in for the WeChat SDK's API factory. Its API talks to the WeChat app (package
 * com.tencent.mm) through intents: a request goes to that package as an Intent, and WeChat's reply
 * carries a sign-in response in its extras (errCode, errStr, code).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() { }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public void registerApp(String id) {
                registeredAppId = id;
                Log.i("WXAPI", "registerApp " + id);
            }

            @Override
            public void sendReq(BaseReq req) {
                // Only a sign-in request works in this stub; any other request type throws
                // ClassCastException, unlike the WeChat SDK.
                SendAuth.Req auth = (SendAuth.Req) req;
                context.startActivity(new Intent().setPackage(WECHAT_PACKAGE)
                        .putExtra("appId", registeredAppId)
                        .putExtra("scope", auth.scope)
                        .putExtra("state", auth.state));
            }

            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("errCode")) {
                    return;
                }
                // Every reply that has an errCode becomes a sign-in response here, whatever kind
                // of reply it is.
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("errCode", 0);
                resp.errStr = intent.getStringExtra("errStr");
                resp.code = intent.getStringExtra("code");
                handler.onResp(resp);
            }
        };
    }
}
