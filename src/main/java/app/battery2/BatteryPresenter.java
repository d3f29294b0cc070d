package app.battery2;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zalrelia.fenrilix.view.customview.airpodsview.AbstractBatteryView;
import com.zalrelia.fenrilix.view.customview.airpodsview.videoandbatteryview.VideoAndBatteryView;
import com.zalrelia.fenrilix.view.customview.videoplayer.MyVideoPlayer;

import animation.GuideSource;
import animation.VideoSpec;

import app.headset.state.HeadsetStatus;
import app.headset.state.StateBase;

import video.VideoConfig;

/**
 * Drives one battery view of the main screen: shows the status it is given, the tip while there is
 * none, and the model's clip when one can play; otherwise the battery picture shows.
 */
public class BatteryPresenter implements AirPodsPresenter {
    public Context context;
    public AbstractBatteryView view;
    public MyVideoPlayer videoPlayer;
    public TextView tipText;
    public VideoAndBatteryView videoBatteryA;
    public VideoAndBatteryView videoBatteryB;
    public View root;
    public GuideSource guide;
    public HeadsetStatus status;
    public boolean started = false;

    public BatteryPresenter(Context context, AbstractBatteryView view, MyVideoPlayer videoPlayer,
                            TextView tipText, VideoAndBatteryView videoBatteryA,
                            VideoAndBatteryView videoBatteryB, View root) {
        this.context = context;
        this.view = view;
        this.videoPlayer = videoPlayer;
        this.tipText = tipText;
        this.videoBatteryA = videoBatteryA;
        this.videoBatteryB = videoBatteryB;
        this.root = root;
    }

    @Override
    public void attachView(AbstractBatteryView view) {
        this.view = view;
    }

    /**
     * The clip gives way to the battery picture (skipped, or ended on low battery).
     */
    @Override
    public void detachView() {
        stopVideo();
        showBattery();
    }

    @Override
    public void onDestroy() {
        stopVideo();
        started = false;
    }

    @Override
    public void pause() {
        stopVideo();
    }

    @Override
    public void resume() {
        refresh();
    }

    @Override
    public void setEventListener(StateBase event) {
        // Anything but a HeadsetStatus (null: the scan found nothing) shows the tip.
        status = event instanceof HeadsetStatus ? (HeadsetStatus) event : null;
        refresh();
    }

    @Override
    public void setStateListener(GuideSource listener) {
        this.guide = listener;
    }

    @Override
    public void start() {
        started = true;
        refresh();
    }

    @Override
    public void stop() {
        started = false;
        stopVideo();
    }

    /**
     * Shows the tip while there is no valid status; otherwise the status, as a clip when the model
     * has one that plays, else as the battery picture.
     */
    public final void refresh() {
        boolean valid = StatusChecker.isValid(status);
        tipText.setVisibility(valid ? View.GONE : View.VISIBLE);
        if (view != null && valid) {
            view.setCurrentData(status);
        }
        if (valid && started && playVideo() > 0) {
            videoPlayer.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            videoBatteryA.hide();
            videoBatteryB.hide();
        } else {
            showBattery();
        }
    }

    public final void showBattery() {
        if (videoPlayer != null) videoPlayer.setVisibility(View.GONE);
        if (view != null) view.setVisibility(View.VISIBLE);
        videoBatteryA.show();
        videoBatteryB.show();
    }

    /**
     * The clip named by the guide's video URL among the raw resources; -1 when the model has none
     * or it cannot play.
     */
    public final int playVideo() {
        if (guide == null || !guide.isVideoAvailable() || videoPlayer == null) return -1;
        VideoSpec spec = guide.getVideo();
        if (spec == null || spec.getUrl() == null) return -1;
        String name = Uri.parse(spec.getUrl()).getLastPathSegment();
        int rawId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (rawId == 0) return -1;
        return videoPlayer.play(new VideoConfig(rawId, videoPlayer.getLayoutParams().width,
                videoPlayer.getLayoutParams().height, spec.isLooping(), spec.getCompletionListener()));
    }

    public final void stopVideo() {
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.destroy();
        }
    }
}
