/*
 * Lazily created shared instance obtained through getInstance, which uses double-checked locking
 * on the class; the constructor calls init, whose body is empty.
 */
package app.datacollection;

public class SharedInstance {
    public static SharedInstance instance = null;
    public static SharedInstance getInstance() {
        if (instance == null) {
            synchronized (SharedInstance.class) {
                if (instance == null) {
                    instance = new SharedInstance();
                }
            }
        }
        return instance;
    }

    public SharedInstance() {
        init();
    }

    public final void init() {

    }
}
