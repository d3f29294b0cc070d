/*
 * Host callbacks for the guide; the shown GuideBuilder calls only onNext, through goNext.
 */
package app.guide;

public interface GuideNavigator {
    void onNext();

    void onCancel();

    void onFinish();
}
