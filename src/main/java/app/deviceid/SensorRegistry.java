/*
 * Lets many callers share Android sensors. Each caller registers a callback per sensor type with a
 * sampling period, and the single instance is registered with SensorManager once per type at the
 * fastest period any caller asked for. Static arrays indexed by sensor type (0 to 127) hold the
 * listener lists, the registered period and the last event. The first registration starts a
 * handler on the "th_loc_sensor" thread so events arrive there. updateSensor reconciles the system
 * registration after each add or remove, and onSensorChanged fans each event out to every callback
 * of that type.
 */
package app.deviceid;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SensorRegistry extends HandlerModule implements SensorEventListener {
   public static final List<ListenerEntry>[] listeners = new List[128];
   public static final SensorState[] states = new SensorState[128];
   public static final int[] supportedTypes = new int[]{1, 4, 2, 11, 3, 5, 9, 6};
   public static final SensorEvent[] lastEvents = new SensorEvent[128];
   public static final SensorRegistry instance = new SensorRegistry();

   /**
    * Removes one entry for this callback, then re-evaluates the sensor. If that empties every
    * slot, the handler stops and the sensor thread quits. Errors, including a type outside 0 to
    * 127, are logged rather than thrown.
    */
   public static synchronized void unregisterListener(int sensorType, SensorCallback callback) {
      if (callback != null) {
         try {
            List<ListenerEntry> list = listeners[sensorType];
            if (!ValueUtil.isEmpty(list)) {
               int size = ValueUtil.isEmpty(list) ? 0 : list.size();
               int index = -1;

               // The loop keeps scanning, so the last matching entry is the one removed.
               for(int i = 0; i < size; ++i) {
                  if (list.get(i).callback == callback) {
                     index = i;
                  }
               }

               if (index >= 0) {
                  list.remove(index);
               }

               // When the list is now empty, this releases the sensor and nulls its slot, which
               // hasNoListeners then sees.
               updateSensor(sensorType);
               if (hasNoListeners()) {
                  instance.stopHandler();
                  ThreadManager.quitThread("th_loc_sensor");
               }

            }
         } catch (Throwable error) {
            Log.error("AndSensorPro", "unregisterSensorListener error.", error);
         }
      }
   }

   /**
    * Tries every type slot. This is reentrant, because both methods lock the same class monitor.
    */
   public static synchronized void unregisterAll(SensorCallback callback) {
      if (!hasNoListeners()) {
         int i = 0;

         for(int n = listeners.length; i < n; ++i) {
            unregisterListener(i, callback);
         }

      }
   }

   // Registers the sensor with the fastest period requested by its listeners, or releases it when none remain.
   public static boolean updateSensor(int sensorType) {
      List<ListenerEntry> list = listeners[sensorType];
      if (list == null) {
         return false;
      } else {
         SensorManager manager = (SensorManager)DeviceInfo.getSystemService("sensor");
         // No entries left means the system registration and all cached state for this type are
         // dropped, and false is returned.
         if (list.isEmpty()) {
            Sensor sensor = manager.getDefaultSensor(sensorType);
            manager.unregisterListener(instance, sensor);
            states[sensorType] = null;
            listeners[sensorType] = null;
            lastEvents[sensorType] = null;
            return false;
         } else {
            // The fastest period wins. For example, entries asking for 60000 and 40000 µs give
            // 40000.
            int period = Integer.MAX_VALUE;

            for(int i = 0; i < list.size(); ++i) {
               int current = list.get(i).samplingPeriod;
               if (period > current) {
                  period = current;
               }
            }

            boolean success;
            SensorState state = states[sensorType];
            // Re-registering is skipped when the period has not changed, so a removal that leaves
            // the fastest rate unchanged costs nothing.
            if (state != null && period == state.samplingPeriod) {
               success = true;
            } else {
               Sensor sensor = manager.getDefaultSensor(sensorType);
               manager.unregisterListener(instance, sensor);
               // The handler argument makes SensorManager deliver callbacks on the sensor thread.
               // The stored period is updated even if this registration returns false.
               success = manager.registerListener(instance, sensor, period, instance.getHandler());
               if (state == null) {
                  state = new SensorState(sensorType, period);
               } else {
                  state.samplingPeriod = period;
               }

               states[sensorType] = state;
            }

            return success;
         }
      }
   }

   public static synchronized boolean registerListener(int sensorType, int samplingPeriodUs, SensorCallback callback) {
      // The argument is a period in microseconds. Values below 10 are rejected so that
      // SensorManager's small SENSOR_DELAY_* constants are not passed by mistake.
      if (samplingPeriodUs < 10) {
         throw new IllegalArgumentException("samplingPeriodUs is too fast, cannot use SENSOR_DELAY_*.");
      } else if (callback == null) {
         return false;
      } else {
         // Only accelerometer and gyroscope may sample faster than 40 ms.
         if (sensorType != 1 && sensorType != 4) {
            // For example, a request of 20000 µs for type 2 becomes 40000.
            samplingPeriodUs = Math.max(40000, samplingPeriodUs);
         }

         try {
            SensorManager manager = (SensorManager)DeviceInfo.getSystemService("sensor");
            Sensor sensor = manager.getDefaultSensor(sensorType);
            if (sensor == null) {
               return false;
            }

            // The handler is created lazily, on the looper of the shared sensor thread.
            if (!instance.isInitialized()) {
               instance.initHandler(ThreadManager.getThread("th_loc_sensor").getLooper());
            }

            List<ListenerEntry> list = listeners[sensorType];
            if (list == null) {
               list = new CopyOnWriteArrayList<>();
               listeners[sensorType] = list;
            }

            int index = -1;

            int i;
            for(i = 0; i < list.size(); ++i) {
               if (callback == list.get(i).callback) {
                  index = i;
               }
            }

            // A callback that is already registered keeps a single entry, and only a faster period
            // replaces its own. For example, 60000 then 40000 gives 40000, but 60000 then 80000
            // stays 60000.
            if (index < 0) {
               list.add(new ListenerEntry(sensorType, callback, samplingPeriodUs));
            } else {
               ListenerEntry entry = list.get(index);
               i = entry.samplingPeriod;
               samplingPeriodUs = Math.min(i, samplingPeriodUs);
               entry.samplingPeriod = samplingPeriodUs;
            }

            return updateSensor(sensorType);
         } catch (Throwable error) {
            Log.error("AndSensorPro", "registerSensorListener error.", error);
            return false;
         }
      }
   }

   /**
    * A slot counts as in use until updateSensor nulls it, even if its list is momentarily empty.
    */
   public static boolean hasNoListeners() {
      boolean empty = true;
      int i = 0;

      for(int n = listeners.length; i < n; ++i) {
         if (listeners[i] != null) {
            empty = false;
            break;
         }
      }

      return empty;
   }

   @Override
   public String getName() {
      return "AndSensorPro";
   }

   @Override
   public int getThreadPriority(Looper looper) {
      return 0;
   }

   @Override
   public void onStop() {
   }

   @Override
   public void handleMessage(Message msg) throws Exception {
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int accuracy) {
      List<ListenerEntry> list = listeners[sensor.getType()];
      if (list != null) {
         // The lists are CopyOnWriteArrayLists, so a callback added or removed during this loop
         // does not disturb it.
         for (ListenerEntry entry : list) {
            entry.callback.onAccuracy(sensor, accuracy);
         }
      }

   }

   @Override
   public void onSensorChanged(SensorEvent event) {
      // The most recent event per type is kept until the sensor is released.
      lastEvents[event.sensor.getType()] = event;
      List<ListenerEntry> list = listeners[event.sensor.getType()];
      if (list != null) {
         for (ListenerEntry entry : list) {
            entry.callback.onSensorEvent(event);
         }
      }

   }

   public interface SensorCallback {
      void onAccuracy(Sensor sensor, int accuracy);

      void onSensorEvent(SensorEvent event);
   }

   /**
    * Records the period the sensor was last registered with, so updateSensor can skip an identical
    * re-registration.
    */
   public static class SensorState {
      public int samplingPeriod;
      public int sensorType;

      public SensorState(int sensorType, int samplingPeriod) {
         this.sensorType = sensorType;
         this.samplingPeriod = samplingPeriod;
      }
   }

   /**
    * One caller's callback and its requested period, which later registrations may lower.
    */
   public static class ListenerEntry {
      public int sensorType;
      public SensorCallback callback;
      public int samplingPeriod;

      public ListenerEntry(int sensorType, SensorCallback callback, int samplingPeriod) {
         this.sensorType = sensorType;
         this.callback = callback;
         this.samplingPeriod = samplingPeriod;
      }
   }
}
