/*
 * Receives media-button broadcasts and hands every one, with its context, to the
 * MediaEventDispatcher singleton. It also has two helpers: one logs the key code carried by an
 * intent, and one makes up next-track key events and feeds them to the session held by
 * MediaSessionManager. That second helper alternates between press and release using the instance
 * field toggleState, so the alternation lasts only as long as this receiver object.
 */
package com.zalrelia.fenrilix.mediacontrol.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;

import app.log.Logger;

import session.MediaSessionManager;

import dispatch.MediaEventDispatcher;

/**
 * des:监听媒体按键
 */

public class MediaReceiver extends BroadcastReceiver {

    /**
     * True means the next sendMediaButton call emits ACTION_DOWN; each call flips it, so two calls
     * make one full press and release.
     */
    public boolean toggleState = true;


    public void logKeyCode(Intent intent){
        //打印具体事件
        Bundle extras = intent.getExtras();
        // Expects the intent to carry a KeyEvent under EXTRA_KEY_EVENT, as media-button broadcasts
        // do.
        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        int keyCode = keyEvent.getKeyCode();
        Logger.debug(keyCode + " - onReceive: " + KeyEvent.keyCodeToString(keyCode));
    }

    public boolean sendMediaButton(KeyEvent keyEvent) {
        //交替发送下一曲按键的按下和抬起事件，传入的事件不使用
        long eventTime = SystemClock.uptimeMillis();

        if (toggleState) {
            toggleState = false;
            keyEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
        } else {
            toggleState = true;
            keyEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
        }

        MediaSessionManager.getInstance().getMediaSession().dispatchMediaButtonEvent(keyEvent);
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MediaEventDispatcher.getInstance().dispatch(context, intent);
    }
}
