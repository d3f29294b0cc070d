/*
 * Picks which battery presenter and guide animation to show for the configured headset, then
 * forwards the presenter lifecycle to that choice. bindViews must run first: it stores the context
 * and views, builds or reattaches two BatteryPresenter instances (one for the three-battery view,
 * one for the one-battery view) and resolves activeDisplay. Resolution goes from a type id or
 * stored device mode to createPlayerDisplay or createBatteryDisplay. Each of those replaces
 * currentPlayer, pushes product info into a view, sets view visibility and returns one of the two
 * presenters. Later HeadsetStatus events in auto model can switch activeDisplay when the headset
 * mode changes.
 */
package airpods;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrelia.fenrilix.view.customview.airpodsview.AbstractBatteryView;
import com.zalrelia.fenrilix.view.customview.airpodsview.OneBatteryView;
import com.zalrelia.fenrilix.view.customview.airpodsview.ThreeBatteryView;
import com.zalrelia.fenrilix.view.customview.airpodsview.videoandbatteryview.VideoAndBatteryView;
import com.zalrelia.fenrilix.view.customview.videoplayer.MyVideoPlayer;

import app.battery2.AirPodsPresenter;
import app.battery2.BatteryPresenter;
import app.battery2.StatusChecker;
import app.device.ThemeUtils;
import app.headset.state.HeadsetStatus;
import app.headset.state.StateBase;
import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;
import app.setting.option.AirPodsModelOptions;

import animation.AirPods3Animation;
import animation.AirPodsAnimation;
import animation.AirPodsMaxAnimation;
import animation.AirPodsProAnimation;
import animation.BeatsFitProAnimation;
import animation.BeatsFlexAnimation;
import animation.BeatsSolo3Animation;
import animation.BeatsSoloProGuide;
import animation.BeatsStudio3Guide;
import animation.BeatsStudioBudsGuide;
import animation.BeatsXGuide;
import animation.GuideSource;
import animation.LowBatteryAction;
import animation.PowerBeats3Guide;
import animation.PowerBeats4Guide;
import animation.PowerBeatsProGuide;
import animation.SkipCondition;

/**
 * Manages selection and coordination among different battery/animation displays.
 */
public class BatteryViewManager implements AirPodsPresenter {

  /**
   * Starts at -1, which no listed type id uses, so the first createPlayerDisplay call always
   * reports a changed config.
   */
  private int lastType = -1;

  private Context context;
  private AirPodsPresenter oneBatteryDisplay;
  private AirPodsPresenter threeBatteryDisplay;
  private AirPodsPresenter activeDisplay;
  private OneBatteryView oneBatteryView;
  private ThreeBatteryView threeBatteryView;
  private MyVideoPlayer videoPlayer;
  private VideoAndBatteryView videoBatteryA;
  private VideoAndBatteryView videoBatteryB;
  /**
   * The guide most recently built by bindViews or a create method; the chosen presenter receives
   * it through setStateListener.
   */
  private GuideSource currentPlayer;
  /**
   * Each query re-enables auto mode as a side effect. It skips only when getPopupAnimationOrder() is 1
   * and the status has battery data, after detaching the active display.
   */
  private SkipCondition skipCondition = new SkipCondition() {
    @Override
    public boolean isSkipped() {
      HeadsetConnectionManager.getInstance().setAutoEnabled(true);
      if (AppSettings.getInstance().getPopupAnimationOrder() == 1) {
        HeadsetStatus status = HeadsetConnectionManager.getInstance().getStatus();
        if (status != null && status.hasBatteryData()) {
          activeDisplay.detachView();
          return true;
        }
      }
      return false;
    }
  };
  /**
   * Handed only to the AirPodsProAnimation and AirPods3Animation guides; when triggered it
   * detaches the active presenter if one is set.
   */
  private LowBatteryAction lowBatteryAction = new LowBatteryAction() {
    @Override
    public void showBatteryForce() {
      if (activeDisplay != null) {
        activeDisplay.detachView();
      }
    }
  };

  public BatteryViewManager() {
  }

  /**
   * Each lifecycle call forwards to activeDisplay and does nothing while it is null, for example
   * before bindViews has run.
   */
  @Override
  public void start() {
    if (activeDisplay != null) activeDisplay.start();
  }

  @Override
  public void stop() {
    if (activeDisplay != null) activeDisplay.stop();
  }

  /**
   * Left empty because listeners and views are assigned to the chosen presenter inside
   * createPlayerDisplay, createBatteryDisplay and bindViews.
   */
  @Override
  public void setStateListener(GuideSource listener) {
  }

  @Override
  public void pause() {
    if (activeDisplay != null) activeDisplay.pause();
  }

  @Override
  public void resume() {
    if (activeDisplay != null) activeDisplay.resume();
  }

  @Override
  public void attachView(AbstractBatteryView view) {
  }

  @Override
  public void detachView() {
  }

  @Override
  public void setEventListener(StateBase event) {
    // In auto model, a new mode is stored through setHeadsetTypeFlag before the display is re-resolved.
    // This keeps the fallback in resolveDisplayForType consistent. The event then goes to the
    // newly chosen display.
    if (activeDisplay != null) {
      // Outside auto model, or for events that are not HeadsetStatus, the current display is kept
      // and only receives the event.
      if (AirPodsModelOptions.getInstance().isAutoModel() &&
              event != null && event instanceof HeadsetStatus) {
        HeadsetStatus status = (HeadsetStatus) event;
        AppSettings settings = AppSettings.getInstance();
        if (status.getMode() != settings.getHeadsetTypeFlag()) {
          settings.setHeadsetTypeFlag(status.getMode());
          // Resolving also rebuilds currentPlayer and resets view visibility as a side effect, not
          // just the returned presenter.
          activeDisplay = resolveDisplayForDevice(status.getMode());
        }
      }
      // Reached whether or not the display changed, so every event is delivered exactly once.
      activeDisplay.setEventListener(event);
    }
  }

  /**
   * An explicit type id picks a player display or a battery display directly. Any other value,
   * such as 0, 4 or 6, falls back to the device type read from getHeadsetTypeFlag().
   */
  public final AirPodsPresenter resolveDisplayForType() {
    // Example: with type id 0 and a stored flag of 3, the default branch calls
    // resolveDisplayForDevice(3), which builds a PowerBeats3Guide via createBatteryDisplay(12) and
    // returns oneBatteryDisplay.
    int typeId = AppSettings.getInstance().getAirpodsTypeId();
    switch (typeId) {
      case 2:
      case 1:
      case 3:
      case 5:
      case 7:
      case 11:
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
        return createPlayerDisplay(typeId);
      case 9:
      case 8:
      case 10:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
        return createBatteryDisplay(typeId);
      default:
        return resolveDisplayForDevice(AppSettings.getInstance().getHeadsetTypeFlag());
    }
  }

  /**
   * Several modes share a target: 20 and 14 both map to player display 3, 3 and 13 both map to
   * battery display 12, and 2, 15 and any unlisted mode map to player display 1.
   */
  public final AirPodsPresenter resolveDisplayForDevice(int type) {
    switch (type) {
      case 17:
        return createPlayerDisplay(18);
      case 18:
        return createPlayerDisplay(20);
      case 20:
      case 14:
        return createPlayerDisplay(3);
      case 19:
        return createPlayerDisplay(17);
      case 2:
        return createPlayerDisplay(1);
      case 3:
        return createBatteryDisplay(12);
      case 13:
        return createBatteryDisplay(12);
      case 16:
        return createBatteryDisplay(9);
      case 10:
        return createBatteryDisplay(16);
      case 15:
        return createPlayerDisplay(1);
      case 5:
        return createBatteryDisplay(9);
      case 12:
        return createBatteryDisplay(8);
      case 9:
        return createBatteryDisplay(10);
      case 6:
        return createBatteryDisplay(8);
      case 11:
        return createPlayerDisplay(11);
      default:
        return createPlayerDisplay(1);
    }
  }

  /**
   * Needs bindViews to have run, since it uses context, videoPlayer, the views and
   * threeBatteryDisplay. It returns threeBatteryDisplay whatever typeId is passed.
   */
  public final AirPodsPresenter createPlayerDisplay(int typeId) {
    switch (typeId) {
      case 11:
        currentPlayer = new PowerBeatsProGuide(context, videoPlayer, skipCondition);
        break;
      case 3:
      case 7:
      case 21:
      case 22:
        currentPlayer = new AirPodsProAnimation(context, videoPlayer, skipCondition, lowBatteryAction);
        break;
      case 17:
      case 19:
        currentPlayer = new AirPods3Animation(context, videoPlayer, skipCondition, lowBatteryAction);
        break;
      case 20:
        currentPlayer = new BeatsFitProAnimation();
        break;
      case 18:
        currentPlayer = new BeatsStudioBudsGuide();
        break;
      case 1:
      case 2:
      case 5:
        currentPlayer = new AirPodsAnimation(context, videoPlayer, skipCondition);
        break;
    }
    // Example: calls with 3 then 3 pass true then false. A createBatteryDisplay call in between
    // does not touch lastType, so it does not make the second call report a change.
    boolean configChanged = lastType != typeId;
    lastType = typeId;
    threeBatteryView.updateBattery(currentPlayer.getProductInfo(), configChanged);
    // Autoplay follows the dark-mode state of the context's resources at the moment the display is
    // chosen.
    currentPlayer.setAutoPlay(ThemeUtils.isDarkMode(context.getResources()));
    threeBatteryDisplay.setStateListener(currentPlayer);
    oneBatteryView.setVisibility(View.GONE);
    // When the guide has a video and the current status passes StatusChecker, the three-battery
    // view and both video-battery views are hidden. Otherwise all three are shown.
    if (currentPlayer.isVideoAvailable() && StatusChecker.isValid(
            HeadsetConnectionManager.getInstance().getStatus())) {
      threeBatteryView.setVisibility(View.GONE);
      videoBatteryA.hide();
      videoBatteryB.hide();
    } else {
      threeBatteryView.setVisibility(View.VISIBLE);
      videoBatteryA.show();
      videoBatteryB.show();
    }
    // The same presenter instance is returned for every player id; only its state listener and the
    // view content change.
    return threeBatteryDisplay;
  }

  /**
   * Mirrors createPlayerDisplay for the one-battery view, but always passes false for the changed
   * flag and leaves lastType as it is.
   */
  public final AirPodsPresenter createBatteryDisplay(int typeId) {
    switch (typeId) {
      case 10:
        currentPlayer = new BeatsStudio3Guide(context, videoPlayer, skipCondition);
        break;
      case 15:
        currentPlayer = new BeatsFlexAnimation();
        break;
      case 14:
        currentPlayer = new BeatsSoloProGuide();
        break;
      case 9:
        currentPlayer = new BeatsXGuide(context, videoPlayer, skipCondition);
        break;
      case 12:
        currentPlayer = new PowerBeats3Guide(context, videoPlayer, skipCondition);
        break;
      case 13:
        currentPlayer = new PowerBeats4Guide();
        break;
      case 8:
        currentPlayer = new BeatsSolo3Animation(context, videoPlayer, skipCondition);
        break;
      case 16:
        currentPlayer = new AirPodsMaxAnimation(context, videoPlayer, skipCondition);
        break;
    }
    oneBatteryView.updateBattery(currentPlayer.getProductInfo(), false);
    currentPlayer.setAutoPlay(ThemeUtils.isDarkMode(context.getResources()));
    oneBatteryDisplay.setStateListener(currentPlayer);
    // The three-battery view is hidden and videoBatteryB shown on every battery path, whatever the
    // video check gives.
    threeBatteryView.setVisibility(View.GONE);
    videoBatteryB.show();
    // Only the one-battery view and videoBatteryA depend on video availability here.
    if (currentPlayer.isVideoAvailable() && StatusChecker.isValid(
            HeadsetConnectionManager.getInstance().getStatus())) {
      oneBatteryView.setVisibility(View.GONE);
      videoBatteryA.hide();
    } else {
      oneBatteryView.setVisibility(View.VISIBLE);
      videoBatteryA.show();
    }
    return oneBatteryDisplay;
  }

  /**
   * Must run before any resolve or create call. Calling it again keeps the existing presenters and
   * reattaches the new views, then re-resolves activeDisplay.
   */
  public void bindViews(Context context, MyVideoPlayer videoPlayer,
                        ThreeBatteryView threeBatteryView, TextView tipText,
                        OneBatteryView oneBatteryView, VideoAndBatteryView videoBatteryA,
                        VideoAndBatteryView videoBatteryB, View root) {
    this.context = context;
    this.videoPlayer = videoPlayer;
    this.videoBatteryA = videoBatteryA;
    this.videoBatteryB = videoBatteryB;
    this.oneBatteryView = oneBatteryView;
    this.threeBatteryView = threeBatteryView;
    // A default AirPodsAnimation fills the three-battery view before resolveDisplayForType
    // replaces currentPlayer with the configured guide.
    currentPlayer = new AirPodsAnimation(context, videoPlayer, skipCondition);
    this.threeBatteryView.updateBattery(currentPlayer.getProductInfo(), false);
    // Both presenters share the same video player, tip text, video-battery views and root; only
    // their battery view differs.
    if (threeBatteryDisplay == null) {
      threeBatteryDisplay = new BatteryPresenter(context, this.threeBatteryView, videoPlayer,
              tipText, videoBatteryA, videoBatteryB, root);
    } else {
      threeBatteryDisplay.attachView(this.threeBatteryView);
    }
    if (oneBatteryDisplay == null) {
      oneBatteryDisplay = new BatteryPresenter(context, this.oneBatteryView, videoPlayer,
              tipText, videoBatteryA, videoBatteryB, root);
    } else {
      oneBatteryDisplay.attachView(this.oneBatteryView);
    }
    // Resolved last, because the create methods read the presenters and views assigned above.
    this.activeDisplay = resolveDisplayForType();
  }

  @Override
  public void onDestroy() {
    if (activeDisplay != null) {
      activeDisplay.onDestroy();
      // Clearing the matching field stops the three-battery presenter from receiving a second
      // onDestroy call just below.
      if (activeDisplay == oneBatteryDisplay) oneBatteryDisplay = null;
      if (activeDisplay == threeBatteryDisplay) threeBatteryDisplay = null;
      activeDisplay = null;
    }
    if (threeBatteryDisplay != null) {
      threeBatteryDisplay.onDestroy();
      threeBatteryDisplay = null;
    }
  }
}
