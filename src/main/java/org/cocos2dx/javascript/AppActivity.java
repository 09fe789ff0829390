/*
 * The program's start. It keeps the deep link that started it (or a later one) for getSchemeUrl,
 * then sets up Communication, WeChat and the ad loads in the order Communication's header gives.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import app.wechat.WxApiManager;

public class AppActivity extends Cocos2dxActivity {
    public static String schemeUrl = "skyislandpool://init";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readSchemeUrl(getIntent());
        Communication.getInstance(this);
        WxApiManager.getInstance().init(this);
        Communication.startLoad();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readSchemeUrl(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Communication.onStart();
    }

    private static void readSchemeUrl(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            schemeUrl = data.toString();
        }
    }
}
