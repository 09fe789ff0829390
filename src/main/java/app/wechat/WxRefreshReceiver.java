/*
 * Registers the owner's app id with its API again on each received broadcast, using the static id
 * set during init.
 */
package app.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WxRefreshReceiver extends BroadcastReceiver {
  final WxApiManager owner;
  WxRefreshReceiver(WxApiManager manager) { owner = manager; }

  @Override
  public void onReceive(Context context, Intent intent) {
    owner.api.registerApp(WxApiManager.appId);
  }
}
