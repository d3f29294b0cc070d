package app.battery2;

import com.zalrelia.fenrilix.view.customview.airpodsview.AbstractBatteryView;

import animation.GuideSource;

import app.headset.state.StateBase;

/**
 * Presenter that drives a battery view.
 */
public interface AirPodsPresenter {
    /**
     * Attach the view to the {@link AirPodsPresenter}.
     *
     * @param view the view that you want to connect to the {@link AirPodsPresenter}.
     */
    void attachView(AbstractBatteryView view);

    /**
     * Detach the view from the {@link AirPodsPresenter}.
     */
    void detachView();


    void onDestroy();

    void pause();

    void resume();

    /**
     * Takes a StateBase, while setStateListener takes a GuideSource. Match callers by type, not by
     * method name.
     */
    void setEventListener(StateBase listener);

    void setStateListener(GuideSource listener);

    void start();

    void stop();
}
