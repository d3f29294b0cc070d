/*
 * Logs each broadcast and starts PodsService when h_2.a() is true; any exception from the check or
 * from startService is printed and swallowed, so the receiver always returns normally.
 */
package com.zalrelia.fenrilix;

import Z4.h_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrelia.fenrilix.service.PodsService;

import i4.j_2;

public class Starter extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    j_2.c("Starter BroadcastReceiver");
    try {
      if (h_2.a()) {
        Intent i = new Intent(context, PodsService.class);
        context.startService(i);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
