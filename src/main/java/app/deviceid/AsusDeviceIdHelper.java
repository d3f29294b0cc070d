/*
 * Reads a device identifier from a bound Android service. getId binds to the service, and the
 * connection callback puts the delivered binder into a one-slot queue. getId blocks on that queue,
 * wraps the binder in DeviceIdService, reads the identifier and the support flag, and passes both
 * to the callback.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class AsusDeviceIdHelper {

    public final LinkedBlockingQueue<IBinder> binderQueue;

    public ServiceConnection serviceConnection;

    public final String tag = "ASUSDeviceIDHelper";

    public Context context = null;

    public AsusDeviceIdHelper(Context context) {
        // Capacity one means a second binder waits in put until getId has taken the first.
        this.binderQueue = new LinkedBlockingQueue<>(1);
        this.serviceConnection = new ServiceConnection() {
            @Override // android.content.ServiceConnection
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                try {
                    AsusDeviceIdHelper.this.binderQueue.put(iBinder);
                } catch (Exception e) {
                    Log.logError("ASUSDeviceIDHelper", "onServiceConnected", e);
                }
            }

            @Override // android.content.ServiceConnection
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    public void getId(DeviceIdHelper.Callback callback) {
        try {
            // A missing package is only logged, and the bind below is still attempted.
            this.context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0);
        } catch (Exception e) {
            Log.logError("ASUSDeviceIDHelper", "getID", e);
        }
        Intent intent = new Intent();
        intent.setAction("com.asus.msa.action.ACCESS_DID");
        intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
        // Flag 1 is Context.BIND_AUTO_CREATE. If binding fails, the callback is never called.
        if (this.context.bindService(intent, this.serviceConnection, 1)) {
            try {
                // take waits until onServiceConnected delivers a binder, and that callback arrives
                // on the main thread, so getId must run on another thread to return.
                IBinder service = this.binderQueue.take();
                DeviceIdService asusBinder = new DeviceIdService(service);
                String id = asusBinder.getDeviceId();
                boolean supported = asusBinder.isSupported();
                if (callback != null) {
                    callback.onResult(id, supported);
                }
            } catch (Exception e) {
                // Any failure while reading is logged, and the callback is then skipped.
                Log.logError("ASUSDeviceIDHelper", "getID", e);
            } finally {
                this.context.unbindService(this.serviceConnection);
            }
        }
    }
}
