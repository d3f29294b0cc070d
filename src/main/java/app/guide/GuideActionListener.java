/*
 * Callbacks a guide page fires for its allow, skip and open-settings actions.
 */
package app.guide;

public interface GuideActionListener {
    void onAllow();

    void onSkip();

    void onOpenSettings();
}
