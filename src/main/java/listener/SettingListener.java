package listener;

/**
 * Host of the island settings pages: the nav page's next button and the tuning page's close.
 */
public interface SettingListener {
    void onNext();

    void onClose();
}
