/*
 * Wraps an O_2 engine from createEngine, takes its name from the engine's u() value, and hands the
 * engine to q1_2.c() on start and stop. createEngine runs inside this constructor, before subclass
 * fields are initialised. isActive needs both ready, set from engine.F() in prepare, and the
 * inherited enabled flag.
 */
package app.deviceid;

import app.reflow.O_2;
import app.reflow.q1_2;

public abstract class ReflowModule extends BaseModule {
    public boolean ready;
    public final O_2 engine;

    public abstract O_2 createEngine();

    public ReflowModule() {
        this.ready = false;
        this.engine = createEngine();
    }

    @Override
    public String getName() {
        return "Reflow" + this.engine.u() + "Pro";
    }

    @Override
    public void onStart() {
        q1_2.c().j(getEngine().u());
    }

    public O_2 getEngine() {
        return this.engine;
    }

    @Override
    public int prepare() {
        this.ready = this.engine.F();
        return super.prepare();
    }

    @Override
    public int onStop() {
        q1_2.c().a(getEngine());
        return 0;
    }

    public boolean isActive() {
        return this.ready && enabled;
    }
}
