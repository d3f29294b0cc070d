/*
 * Process-wide singleton that ticks a listener about once a second. start stores the listener and
 * starts a worker thread that sleeps 1000 ms and posts a message whose what equals type. The
 * Handler, bound to the looper of the thread that first builds the instance, delivers that message
 * to the listener. stop ends the loop by clearing running.
 */
package com.zalrelia.fenrilix.view.quickswitch.service;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新调度器（单例）
 * <p>
 * 每秒通知监听器刷新一次
 * </p>
 */
public class RefreshScheduler {

    public static RefreshScheduler instance = null;
    public final int type = 1;
    public RefreshListener listener;
    public volatile Thread thread;
    /**
     * volatile so the worker thread sees the write made by stop without any locking.
     */
    public volatile boolean running = false;


    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with another what are ignored, and a null listener simply skips the tick.
            if (msg.what == type) {
                if (listener != null) {
                    listener.refresh();
                }
            }
        }
    };


    public static RefreshScheduler getInstance() {
        if (instance == null) {
            synchronized (RefreshScheduler.class) {
                if (instance == null) {
                    instance = new RefreshScheduler();
                }
            }
        }
        return instance;
    }


    public void start(RefreshListener listener) {
        this.listener = listener;
        running = true;
        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // The flag is checked only between sleeps. An interrupt is logged, and the loop
                // carries on as long as running stays true and this is still the current worker.
                while (running && thread == this) {
                    try {
                        Thread.sleep(1000);
                        handler.sendEmptyMessage(type);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }

    public void stop() {
        running = false;
    }

    public interface RefreshListener {
        void refresh();
    }
}
