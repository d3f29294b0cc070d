/*
 * Keeps one lazily created ReportHolder; getInstance locks the class and checks null again so
 * concurrent first callers receive the same object.
 */
package app.headset.report;

public class ReportHolder {
    public static ReportHolder instance = null;

    public ReportHolder() {
        setup();
    }

    public static ReportHolder getInstance() {
        if (instance == null) {
            synchronized (ReportHolder.class) {
                if (instance == null) {
                    instance = new ReportHolder();
                }
            }
        }
        return instance;
    }

    public final void setup() {
    }
}
