/*
 * Animates an ear and headset picture. The ear bitmap sits centered, while a headset bitmap
 * rotated 30 degrees slides right to an end point and back in a loop driven by a background phase
 * thread. While the headset holds at its start position, a second thread asks a Handler every 600
 * to 999 ms to spawn a note at the view center. Each note follows a generated curve for 3000 ms
 * while fading in and out. A third thread calls postInvalidate every 20 ms so onDraw repaints.
 * release clears the flags that keep all three loops running.
 */
package com.zalrelia.fenrilix.view.customview.profuncintroduce;

import bezier.animation.CurveAnimator;
import bezier.animation.AnimationListener;
import bezier.animation.ControlPointGenerator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import app.util.DisplayUtils;

import com.zalrelia.fenrilix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.log.Logger;

public class OnOffHeadsetView extends IntroduceView {
    public final String TAG = OnOffHeadsetView.class.getSimpleName();
    public Context context;
    public Paint paint;
    public EarImage ear;
    public HeadsetImage headset;
    public ControlPointGenerator pathGenerator;
    /**
     * Message codes for messageHandler: MSG_SPAWN adds one note at the view center, and MSG_STOP
     * fades out every live note at once.
     */
    public final int MSG_SPAWN = 1;
    public final int MSG_STOP = 2;
    public Handler messageHandler;
    public Thread phaseThread;
    public Thread redrawThread;
    public Thread spawnThread;

    public List<NoteParticle> notes;

    /**
     * Loop flags for the phase, redraw and spawn threads, volatile so a false written by release
     * on another thread is seen by the loops.
     */
    public volatile boolean running = false;
    public volatile boolean invalidating = false;
    public volatile boolean spawning = false;

    /**
     * Set true only in phase 0; the spawn thread reads it, so notes appear only while the headset
     * holds at its start position.
     */
    public boolean noteReady = false;
    /**
     * Step of the headset cycle: 0 holds at originX, 1 slides right, 2 holds at restY, 3 slides
     * back, and then the cycle returns to 0.
     */
    public int phase = 0;
    /**
     * When true, onSizeChanged places the headset at the end of its slide, matching a cycle that
     * begins in phase 2.
     */
    public boolean skipIntro = false;
    /**
     * Makes the first hold 3000 ms and every later hold 6000 ms.
     */
    public boolean firstCycle = true;

    public OnOffHeadsetView(Context context) {
        super(context);
        initViews(context);
    }

    public OnOffHeadsetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OnOffHeadsetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public OnOffHeadsetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    @Override
    public void release() {
        Logger.debug("-- stop --");
        running = false;
        invalidating = false;
        spawning = false;
    }

    /**
     * Scales a drawable to a height of dp converted to pixels, keeping its aspect ratio; for a
     * 100x200 source and a 60 px target height, the width is 100/200*60 = 30.
     */
    public final Bitmap decodeScaledBitmap(Context ctx, int resId, int dp) {
        Bitmap src = BitmapFactory.decodeResource(ctx.getResources(), resId);
        int targetHeight = DisplayUtils.dpToPx(ctx, dp);
        int targetWidth = (int) ((float) src.getWidth() / (float) src.getHeight() * targetHeight);
        return Bitmap.createScaledBitmap(src, targetWidth, targetHeight, true);
    }

    public final void initViews(Context context) {
        Logger.debug("-- init --");
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        ear = new EarImage();
        headset = new HeadsetImage();
        pathGenerator = new ControlPointGenerator();
        notes = new ArrayList<>();

        // A Handler built without a Looper argument binds to the Looper of the thread running
        // initViews, so spawn and stop requests from the worker threads run on that thread.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SPAWN:
                        spawnNoteAt(new Point(getWidth() / 2, getHeight() / 2));
                        break;
                    case MSG_STOP:
                        releaseNotes();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Adds the note before starting it; if building the path or starting the animation throws, the
     * note is removed again so no stalled particle stays in the list.
     */
    public final void spawnNoteAt(Point p) {
        NoteParticle n = new NoteParticle();
        notes.add(n);
        try {
            // Shifts the point up and left by half the note size so the bitmap is centered on p,
            // not placed with its top-left corner there.
            Point offset = new Point(p.x - n.bitmap.getWidth() / 2, p.y - n.bitmap.getHeight() / 2);
            n.startAnimation(
                pathGenerator.generateControlPoints(offset, NoteParticle.PATH_POINTS),
                NoteParticle.LIFE_MS
            );
        } catch (Exception e) {
            e.printStackTrace();
            notes.remove(n);
        }
    }

    public final void sendMessage(int what) {
        // Called from the spawn and phase threads; the message is handled on messageHandler's
        // thread.
        messageHandler.sendEmptyMessage(what);
    }

    /**
     * Draws the ear, then the headset rotated 30 degrees about its top-left corner and moved to
     * (travel, originY), then the notes.
     */
    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(ear.getBitmap(), ear.posX, ear.posY, paint);
        Matrix m = new Matrix();
        m.postRotate(30f);
        m.postTranslate(headset.getTravel(), headset.getOriginY());
        canvas.drawBitmap(headset.getImage(), m, paint);
        int len = notes.size();
        // Walks the list from the end so that removing a finished note does not shift indices
        // still to be visited; notes with no position reported yet are skipped.
        for (int i=len-1;i>=0;i--) {
            NoteParticle n = notes.get(i);
            if (n.position == null) continue;
            if (!n.finished) {
                canvas.drawBitmap(n.bitmap, n.position.x, n.position.y, n.paint);
            } else {
                notes.remove(n);
            }
        }

    }

    /**
     * Centers the ear and derives the headset path from the view size; for w=1080 and h=1920,
     * originX is 540, restY is 540 + 180 = 720, and originY is 960 - 128 = 832.
     */
    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ear.posX = w/2 - ear.getBitmap().getWidth()/2;
        ear.posY = h/2 - ear.getBitmap().getHeight()/2;
        headset.setOriginX(ear.posX + ear.getBitmap().getWidth()/2);
        // restY is the x value where the slide ends, w/6 to the right of the ear center, and the
        // phase loop compares it against travel.
        headset.setRestY(headset.getOriginX() + w/6);
        headset.setOriginY(h/2 - h/15);
        if (skipIntro) {
            headset.setTravel(headset.getRestY());
        } else {
            headset.setTravel(headset.getOriginX());
        }
    }

    public void startThreads(boolean isFullyPaired) {
        // A fully paired state starts the cycle at phase 2 with spawning off, so the headset first
        // holds at its end position.
        if (isFullyPaired) {
            skipIntro = true;
            phase = 2;
            noteReady = false;
        }
        running = true;
        invalidating = true;
        spawning = true;
        phaseThread = new Thread(phaseRunnable);
        phaseThread.start();

        redrawThread = new Thread(redrawRunnable);
        redrawThread.start();

        spawnThread = new Thread(spawnRunnable);
        spawnThread.start();
    }

    public Runnable spawnRunnable = new Runnable() {
        @Override
        public void run() {
            Random rand = new Random();
            while (spawning) {
                try {
                    // random pause before the next note may be spawned
                    Thread.sleep(600 + rand.nextInt(400));
                    // Sends a spawn request instead of adding the note here, so the notes list and
                    // the animators are touched on the Handler's thread.
                    if (noteReady) sendMessage(MSG_SPAWN);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public Runnable redrawRunnable = new Runnable() {
        @Override
        public void run() {
            while (invalidating) {
                try {
                    // postInvalidate can be called from a non-UI thread; the 20 ms sleep gives
                    // about 50 redraw requests a second.
                    OnOffHeadsetView.this.postInvalidate();
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public Runnable phaseRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts slide steps in phase 1 so that notes still in flight are stopped shortly
            // after the headset starts moving.
            int phaseCount = 0;
            while (running) {
                try {
                    switch (phase) {
                        case 0:
                            noteReady = true;
                            headset.setTravel(headset.getOriginX());
                            postInvalidate();
                            // Blocks this thread for the hold time, during which the spawn thread
                            // keeps requesting notes.
                            waitBeforeNextCycle();
                            phase++;
                            phaseCount = 0;
                            break;
                        case 1:
                            ++phaseCount;
                            // From the sixth step on, about 180 ms into the slide, every step
                            // sends MSG_STOP, so all notes fade out while the headset moves.
                            if (phaseCount > 5) sendMessage(MSG_STOP);
                            noteReady = false;
                            // Moves 3 px every 30 ms; the 180 px path in the example above takes
                            // 60 steps, about 1.8 s. Any overshoot is clamped to restY before the
                            // phase advances.
                            headset.addTravel(3);
                            if (headset.travel >= headset.getRestY()) {
                                headset.setTravel(headset.getRestY());
                                phase++;
                            }
                            postInvalidate();
                            Thread.sleep(30);
                            break;
                        case 2:
                            noteReady = false;
                            headset.setTravel(headset.getRestY());
                            postInvalidate();
                            waitBeforeNextCycle();
                            phase = 3;
                            break;
                        case 3:
                            noteReady = false;
                            headset.subtractTravel(3);
                            // Clamped the same way on the way back, so phase 0 starts exactly at
                            // originX.
                            if (headset.travel <= headset.getOriginX()) {
                                headset.setTravel(headset.getOriginX());
                                phase = 0;
                            }
                            postInvalidate();
                            Thread.sleep(30);
                            break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Finishing each note cancels its animator and hides it; onDraw then drops it from the list on
     * its next pass.
     */
    public final void releaseNotes() {
        for (NoteParticle np : notes)
            np.finish();
    }

    public final void waitBeforeNextCycle() throws InterruptedException {
        if (!firstCycle) {
            Thread.sleep(6000);
        } else {
            firstCycle = false;
            Thread.sleep(3000);
        }
    }

    /**
     * Headset position state: travel is the x offset passed to the draw matrix and moves between
     * originX and restY, while originY is the fixed y offset.
     */
    public class HeadsetImage {
        public int originX;
        public int originY;
        public Bitmap image;
        public int restY;
        public int travel;

        public HeadsetImage () {
            // Loaded at 60 dp tall; it reads context, which initViews assigns before constructing
            // this object.
            image = decodeScaledBitmap(context, R.drawable.airpods1_left, 60);
        }

        public int getTravel() {
            return travel;
        }

        public int setTravel(int travel) {
            this.travel = travel;
            return travel;
        }

        public int addTravel(int adding) {
            travel += adding;
            return travel;
        }

        public int subtractTravel(int subtracting) {
            travel -= subtracting;
            return travel;
        }

        public int getOriginY() {
            return originY;
        }

        public int setOriginY(int originY) {
            this.originY = originY;
            return originY;
        }

        public Bitmap getImage() {
            return image;
        }

        public int getOriginX() {
            return originX;
        }

        public int setOriginX(int originX) {
            this.originX = originX;
            return originX;
        }

        public int getRestY() {
            return restY;
        }

        public int setRestY(int restY) {
            this.restY = restY;
            return restY;
        }
    }

    public class EarImage {
        public int posX;
        public int posY;
        public Bitmap bitmap;
        public EarImage () {
            // Loaded at 70 dp tall, also after initViews has assigned context.
            bitmap = decodeScaledBitmap(context, R.drawable.ear, 70);
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /**
     * One animated note: the animator callback writes position and alpha, onDraw reads them, and
     * finished marks the note for removal from notes.
     */
    public class NoteParticle {
        public Paint paint;
        public Bitmap bitmap;
        public CurveAnimator animator;
        public volatile PointF position;
        public volatile long elapsed;

        public static final long LIFE_MS = 3000;
        public static final int PATH_POINTS = 200;
        public static final long FRAME_MS = 20;
        public boolean finished = false;

        // Fade-in / fade-out timing of the note's alpha
        public float alphaInSlope;
        public int fadeInEnd;
        public int fadeOutStart;
        public float alphaOutSlope;
        public float alphaOutIntercept;

        public NoteParticle() {
            animator = new CurveAnimator(context);
            bitmap = decodeScaledBitmap(context, R.drawable.note_1_4, 20);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setAlpha(0);

            // With LIFE_MS at 3000, alpha rises from 0 to 1200 ms, stays at 255 until 1800 ms, and
            // falls to 0 at 3000 ms; alphaInSlope is 255/1200 = 0.2125.
            fadeInEnd = (int) (LIFE_MS * 0.4f);
            fadeOutStart = (int) (LIFE_MS * 0.6f);
            alphaInSlope = 255f / fadeInEnd;
            // The fade-out line passes through (1800, 255) and (3000, 0): slope 255/(1800-3000) =
            // -0.2125 and intercept -255*3000/(1800-3000) = 637.5, so at 2400 ms alpha is -510 +
            // 637.5 = 127.
            alphaOutSlope = 255f / (fadeOutStart - LIFE_MS);
            alphaOutIntercept = (0 - 255f * LIFE_MS) / (fadeOutStart - LIFE_MS);
        }

        public void startAnimation(Point[] points, long period) {
            animator.animate(points, period);
            animator.setListener(new AnimationListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // position stays null until this first update, which is why onDraw skips notes
                    // with a null position.
                    position = (PointF) animation.getAnimatedValue();
                    elapsed = animation.getCurrentPlayTime();

                    if (elapsed < fadeInEnd) {
                        paint.setAlpha((int) (alphaInSlope * elapsed));
                    } else if (elapsed < fadeOutStart) {
                        paint.setAlpha(255);
                    } else if (elapsed < LIFE_MS) {
                        paint.setAlpha((int) (alphaOutSlope * elapsed + alphaOutIntercept));
                    } else if (elapsed >= LIFE_MS) {
                        finished = true;
                        paint.setAlpha(0);
                    }
                }
            });
        }

        /**
         * Ends a note early for MSG_STOP; setting finished lets onDraw remove it even though its
         * play time never reached LIFE_MS.
         */
        public void finish() {
            animator.cancel();
            paint.setAlpha(0);
            finished = true;
        }

    }
}
