/*
 * Where WeChat's reply arrives: hands it to WxApiManager and closes.
 */
package com.landintheair.pool.mi.wxapi;

import android.app.Activity;
import android.os.Bundle;

import app.wechat.WxApiManager;

public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiManager.getInstance().handleIntent(getIntent());
        finish();
    }
}
