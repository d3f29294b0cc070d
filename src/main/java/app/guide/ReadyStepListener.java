/*
 * Listener for the leading ready page: allow advances, skip opens the warning screen with request
 * code 2, and open-settings finishes the host activity.
 */
package app.guide;

public class ReadyStepListener implements GuideActionListener {
    private final GuideBuilder guideBuilder;

    public ReadyStepListener(GuideBuilder guideBuilder) {
        this.guideBuilder = guideBuilder;
    }

    @Override
    public void onAllow() {
        guideBuilder.goNext();
    }

    @Override
    public void onSkip() {
        guideBuilder.startWarnActivity(2);
    }

    @Override
    public void onOpenSettings() {
        guideBuilder.activity.finish();
    }
}
