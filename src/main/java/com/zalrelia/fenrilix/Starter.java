/*
 * Logs each broadcast and starts PodsService when BuildUtil.canStartService() is true; any exception from the check or
 * from startService is printed and swallowed, so the receiver always returns normally.
 */
package com.zalrelia.fenrilix;

import platform.BuildUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrelia.fenrilix.service.PodsService;

import com.orhanobut.logger.Logger;

public class Starter extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.d("Starter BroadcastReceiver");
    try {
      if (BuildUtil.canStartService()) {
        Intent i = new Intent(context, PodsService.class);
        context.startService(i);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
