/*
 * Singleton module that records timestamped event lines. logEvent may echo the event to TraceLog,
 * then builds "timestamp,event,detail" when the module is active and AppConfig enables logging. It
 * passes that line to DeviceStatusProvider under the engine's type name, and its engine is a
 * ReflowStatisticsLogConfig. The builder, calendar and cached timestamp are shared, so they are
 * formatted under lock.
 */
package app.deviceid;

import app.reflow.DeviceStatusProvider;
import app.reflow.ReflowConfig;
import app.reflow.ReflowStatisticsLogConfig;

import java.util.Calendar;

public class EventLogger extends ReflowModule {
   public static volatile EventLogger instance;
   public final Calendar calendar = Calendar.getInstance();
   public String lastTimestamp = "";
   public final StringBuilder builder = new StringBuilder(100);
   public final byte[] lock = new byte[0];

   /**
    * Double-checked locking on the volatile field, so only one instance is created even when
    * several threads call this at once.
    */
   public static EventLogger getInstance() {
      if (instance == null) {
         synchronized(EventLogger.class) {
            if (instance == null) {
               instance = new EventLogger();
            }
         }
      }

      return instance;
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public int onStop() {
      return super.onStop();
   }

   @Override
   public ReflowConfig createEngine() {
      return new ReflowStatisticsLogConfig();
   }

   public void logEvent(String event, String detail) {
      if (TraceLog.isEnabled()) {
         TraceLog.log("staLog", event + "@" + detail);
      }

      if (this.isActive() && AppConfig.getInstance().isLogEnabled()) {
         String logLine;
         // The builder is reused across calls and reset to length zero, so the lock keeps two
         // callers from interleaving text. For example, event "boot" and detail "ok" become
         // "<timestamp>,boot,ok".
         synchronized(this.lock) {
            this.builder.setLength(0);
            this.builder.append(this.getTimestamp()).append(',').append(event).append(',').append(detail);
            logLine = this.builder.toString();
         }

         // The append happens outside the lock, because only the shared builder needs guarding.
         DeviceStatusProvider.getInstance().append(this.getEngine().getTypeName(), logLine);
      }
   }

   // Reformats the timestamp only when the second changes.
   public final String getTimestamp() {
      long now = System.currentTimeMillis();
      // Compares whole seconds of now with the calendar's time. For example, 12345678 ms and
      // 12345999 ms are both second 12345, so the cached string is reused. The empty check forces
      // formatting on the first call.
      if (now / 1000L != this.calendar.getTimeInMillis() / 1000L || this.lastTimestamp.isEmpty()) {
         this.lastTimestamp = DateUtil.format(this.calendar, now, "");
      }

      return this.lastTimestamp;
   }
}
