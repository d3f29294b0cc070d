/*
 * Keeps the callback list and forwards fixes and status to it, while subclasses do the provider
 * work through onInit, onStart and onStop. init must be called before any add or remove, because
 * it creates the list those methods use. Calling init again discards every registered callback.
 */
package app.location3;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import app.log.Logger;

public abstract class LocationSourceBase implements LocationSource {
    public List<LocationCallback> listeners;

    public volatile boolean started = false;

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onInit(Context context);

    @Override
    public void init(Context context) {
        resetListeners();
        onInit(context);
    }

    @Override
    public void removeListener(LocationCallback listener) {
        // addListener refuses duplicates, so a single remove clears the callback completely.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
        // onStop also runs when the callback was never registered, as long as the list is empty
        // afterwards.
        if (listeners.size() == 0) {
            onStop();
        }
    }

    @Override
    public void addListener(LocationCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // onStart runs on every add while started is false.
        if (started) {
            return;
        }
        onStart();
    }


    public final void resetListeners() {
        listeners = new ArrayList<>();
    }


    /**
     * 定位回调
     */
    public void notifyLocation(Location location, boolean force, String reason, boolean ready) {
        if (location == null) {
            return;
        }
        // A listener that adds or removes listeners during delivery can end the loop with this
        // exception, which is logged; the remaining listeners may then miss that fix.
        try {
            for (LocationCallback listener :
                    listeners) {
                listener.onLocation(location, force, reason, ready);
            }
        } catch (ConcurrentModificationException e) {
            Logger.error("ConcurrentModificationException");
            e.printStackTrace();
        }

    }

    public void notifyStatus(String provider, int status, String extras) {
        // This loop has no catch, so a concurrent modification here reaches the caller.
        for (LocationCallback listener :
                listeners) {
            listener.onStatus(provider, status, extras);
        }
    }
}
