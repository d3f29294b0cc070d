/*
 * Runs a background thread that sleeps for a fixed interval and then posts tick or finish messages
 * to a Handler, which calls the listener on the Handler's thread. start resets the count and
 * replaces the worker thread. stop sets the finished flag, so the loop ends after its current
 * sleep. With a negative limit the timer ticks forever without counting.
 */
package app.device;

import android.os.Handler;
import android.os.Message;

import app.log.Logger;

/**
 * Timer共有两种回调，一个结束计时，一个过程回调
 */
public class CountdownTimer {

    public interface TimerListener {
        void onTick(int currentTick);

        void onFinished(int total);
    }

    public TimerListener listener;

    public CountdownTimer(long interval, int limit) {
        intervalMillis = interval;
        this.limit = limit;
        // The no-argument Handler binds to the looper of the constructing thread, so the timer
        // must be built on a thread with a Looper. Messages carry no count, so the listener reads
        // the shared count at delivery time.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case msgFinished:
                        if (CountdownTimer.this.listener != null) {
                            CountdownTimer.this.listener.onFinished(count);
                        }
                        break;
                    case msgTick:
                        if (CountdownTimer.this.listener != null) {
                            CountdownTimer.this.listener.onTick(count);
                        }
                        break;
                }
            }
        };
    }

    public long intervalMillis;

    public final int limit;

    public volatile Thread thread;

    public final int msgFinished = 1;
    public final int msgTick = 2;

    public Handler handler;


    public volatile int count = 0;
    public volatile boolean finished = false;

    public Runnable timerTask = new Runnable() {
        public void run() {
            // If no listener is set when the thread begins, the thread exits at once, so
            // setListener must be called before start.
            if (listener == null) {
                return;
            }
            while (!finished) {
                try {
                    //sleep,等待下一个间隔
                    Thread.sleep(intervalMillis);
                    // A newer start has replaced this thread; only that one ticks.
                    if (thread != Thread.currentThread()) return;
                    advance();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public final void clearTimer() {
        count = 0;
        finished = false;
        Logger.log("onClearTimer");
    }

    public final void advance() {
        if (limit < 0) {
            handler.sendEmptyMessage(msgTick);
            return;
        }

        // Example with limit 3: the first two advances tick at count 1 and 2. At count 3 the
        // finish message is sent once and the loop stops, and count stays pinned to the limit.
        count++;
        if (count < limit) {
            handler.sendEmptyMessage(msgTick);
        } else {
            if (!finished) {
                finished = true;
                handler.sendEmptyMessage(msgFinished);
            }
            count = limit;
        }
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        clearTimer();
        thread = new Thread(timerTask);
        thread.start();
    }

    public void stop(){
        finished = true;
    }
}
