/*
 * Runs a native RTK positioning engine and feeds it GNSS input and correction data. Handler
 * messages drive it: 6010 registers the optional GPOS listener and starts the engine, and 6009
 * stops it. Messages 6001 and 6002 turn raw measurements or a location fix into text lines, which
 * reach the engine only while rtkRunning is set. A successful start also registers eventListener,
 * which turns server events into HTTP requests for navigation data or encrypted NTRIP corrections
 * and hands the decoded replies to the engine. Start and stop share one lock, and engine settings
 * are static fields read at each start.
 */
package app.reflow;

import app.deviceid.AesCipher;
import app.deviceid.AppContext;
import app.deviceid.Base64Codec;
import app.deviceid.BaseEvent;
import app.deviceid.BaseProvider;
import app.deviceid.BlockTransform;
import app.deviceid.ChannelConfig;
import app.deviceid.ConfigStore;
import app.deviceid.DeviceInfo;
import app.deviceid.EventBus;
import app.deviceid.EventCallback;
import app.deviceid.FileMover;
import app.deviceid.Logger;
import app.deviceid.MessageBus;
import app.deviceid.RandomBytes;
import app.deviceid.ServerEvent;
import app.deviceid.SupportChecker;
import app.deviceid.SupportInfo;
import app.deviceid.Task;
import app.deviceid.TaskRunner;

import android.annotation.SuppressLint;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.Location;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.tencentmap.lbssdk.officialservice.RegTxGposListener;
import com.tencent.tencentmap.lbssdk.officialservice.TencentRtkJni;
import com.tencent.tencentmap.lbssdk.officialservice.TxGposListener;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

public class RtkProvider extends BaseProvider {
    /**
     * Encrypts the random AES key in requestNtripAsync; built in the constructor and built again
     * there if it is null.
     */
    public BlockTransform rsaCipher = null;
    /**
     * deviceId and deviceType are sent as NTRIP headers; until startRtk gets past its 5-second
     * check they hold these defaults.
     */
    public String deviceId = "LocationSDKDefId";
    public String deviceType = "LocationSDKDefType";
    public String channelId = "LocationSDKDefChannel";
    /**
     * Wall-clock time of the last start attempt; with 0 the elapsed time on the first call is
     * huge, so the first start is never delayed.
     */
    public long lastStartTime = 0;

    public static String getCorsUrl() {
        return corsServerUrl;
    }

    public static String getRtcmFormat() {
        return rtcmFormat;
    }

    public static int getBeidouState() {
        return beidouState;
    }

    // 1: supported, -1: unsupported, 0: not checked yet
    public static int beidouState = 0;

    public RtkProvider() {
        rsaCipher = ProviderFactory.getInstance().createCipher(ReportInfo.ReportType.CORSSDK);
    }

    /**
     * Returns the gnss_source extra, or "" for a null location, null extras, or a missing or empty
     * value, so callers can compare with equals without null checks.
     */
    static public String getGnssSource(TxLocation loc) {
        if (null == loc) {
            if (Logger.isInfoEnabled())
                Logger.info("RTK", "location is null");
            return "";
        }

        //获取定位源
        BaseBundle b = loc.getExtra();
        if (null == b)
            return "";

        String loc_source = b.getString("gnss_source");
        if (null == loc_source || loc_source.isEmpty())
            return "";

        return loc_source;
    }

    /**
     * Maps the requested mode onto the stored one: 21 and 22 become 21, 31 becomes 22, anything
     * else 20; e.g. setLocMode(31) stores 22. Only stored 21 and 22 make initProvider schedule a
     * start, and the value is read at the next startRtk.
     */
    static public void setLocMode(int mode) {
        switch (mode) {
            case 21:
            case 22:
                locMode = 21;
                break;
            case 31:
                locMode = 22;
                break;
            default:
                locMode = 20;
        }

        if (Logger.isInfoEnabled())
            Logger.info("RTK", "setLocMode:" + mode + "," + locMode);
    }


    /**
     * Once support has been found (state 1), later calls return at once. Any supported result sets
     * 1; otherwise -1 is set only after at least 12 checks, and with fewer checks the state is
     * left as it was. Both outcomes are persisted so initProvider can restore them.
     */
    static public void checkBeidouSupport(Object context) {
        if (beidouState == 1)
            return;

        SupportInfo ssi = SupportChecker.check(context);
        if (ssi.getSupportedCount() >= 1) {
            beidouState = 1;
            ConfigStore.putInt("LocationSDK", "is_support_beidou", 1);
        } else if (ssi.getCheckCount() >= 12) {
            beidouState = -1;
            ConfigStore.putInt("LocationSDK", "is_support_beidou", -1);
        }
    }

    /**
     * True only for the sources "beidou", "rtk" and "single"; a location without the extra yields
     * "" and so false.
     */
    static public boolean isRtkLocation(TxLocation loc) {
        String loc_source = getGnssSource(loc);
        if (loc_source.equals("beidou")
                || loc_source.equals("rtk")
                || loc_source.equals("single")) {
            return true;
        }

        return false;
    }

    /**
     * Passed to the native start call. Being public and static, these settings are shared by all
     * instances, and changes apply from the next startRtk. corsServerUrl and rtcmFormat are also
     * read on each NTRIP request.
     */
    static public String defaultKey = "LocationSDKDefKey";
    static public String defaultPass = "LocationSDKDefPass";
    static public int rtkPriority = 10;
    static public boolean ntripAllowed = true;
    static public String corsServerUrl = "https://corssdk.map.qq.com";
    static public int serverPort = 8002;
    static public String rtcmFormat = "RTCM32";
    static public int rtkOption = 0;
    static public int locMode = 21;
    static public boolean rtkRunning = false;

    /**
     * Zero-length array used only as a monitor, so startRtk and stopRtk never run at the same
     * time.
     */
    public final byte[] lock = new byte[0];

    /**
     * After this, rtkRunning is false, so 6001 and 6002 messages no longer deliver data to the
     * engine.
     */
    public void stopRtk() {
        synchronized (lock) {
            TencentRtkJni.stopRtk();
            if (Logger.isInfoEnabled())
                Logger.info("RTK", "stopRTK");

            // Ends the server-event handling that startRtk enabled, so events no longer start nav
            // or NTRIP requests.
            EventBus.getInstance().unregister(eventListener);
            rtkRunning = false;
        }
    }

    public final int getLocMode() {
        return locMode;
    }


    public final void startRtk() {
        synchronized (lock) {
            // starts at most once every 5 seconds, otherwise retried later
            long timeFromStart = System.currentTimeMillis() - lastStartTime;
            // Example: a call 2000 ms after the last start reposts 6010 with a 4000 ms delay,
            // arriving 6000 ms after that start, once the 5000 ms window has passed.
            if (timeFromStart < 5000) {
                postDelayedMessage(6010, 6000 - timeFromStart);
                if (Logger.isDebugEnabled())
                    Logger.debug("TxRtkProvider", "timeFromStart:" + timeFromStart + ",startDelay");
                return;
            }
            // Recorded before the native call, so a failed start still holds off the next attempt
            // for 5 seconds.
            lastStartTime = System.currentTimeMillis();

            // Removing underscores leaves them only as separators between uniId's three parts;
            // e.g. user id "a_b" gives "ab_<deviceKey>_<channelId>".
            String userId = AccountHelper.getInstance(AppContext.getContext()).getIdentity().getUserId().replaceAll("_", "");
            if (Logger.isDebugEnabled())
                Logger.debug("TxRtkProvider", "getUserId, " + userId);
            String uniId = userId + "_" +
                    AccountHelper.getInstance(AppContext.getContext()).getIdentity().getDeviceKey() + "_" + ChannelConfig.channelId;
            String deviceType = DeviceInfo.getDeviceType();

            // An empty reported type keeps the previous value, at first the default.
            if (!deviceType.isEmpty())
                this.deviceType = deviceType;

            deviceId = uniId;
            channelId = ChannelConfig.channelId;

            if (Logger.isDebugEnabled())
                Logger.debug("TxRtkProvider", "setDeviceInfo, UniID:" + deviceId + ", DeviceType:" + this.deviceType
                        + ", ChannelId:" + channelId);

            boolean debug = Logger.isNativeLogEnabled();
            int locMode = getLocMode();

            // Native logging is set to match the logger before every start attempt.
            TencentRtkJni.startLog(debug);
            int ret = TencentRtkJni.startRtk(defaultKey, defaultPass, this.deviceType, deviceId,
                    rtkPriority, locMode, rtkOption, corsServerUrl, serverPort, rtcmFormat);

            // Only a return of 1 counts as success. On any other value the listener stays
            // unregistered, rtkRunning is unchanged and no retry is scheduled.
            if (ret == 1) {
                if (Logger.isInfoEnabled())
                    Logger.info("RTK", String.format(Locale.ENGLISH,
                            "startRtk succ,%s,%s,%s,%s,%d,%d,%d,%s,%s,%s",
                            defaultKey, defaultPass, this.deviceType, deviceId,
                            rtkPriority, locMode, rtkOption, corsServerUrl,
                            serverPort, rtcmFormat));

                EventBus.getInstance().register(eventListener);
                rtkRunning = true;
            } else {
                if (Logger.isInfoEnabled())
                    Logger.info("RTK", "startRtk fail," + ret);
            }
        }
    }

    @Override
    public int initProvider(Looper workerThreadLooper) {
        // Restores the BeiDou state saved by checkBeidouSupport, or 0 if none was saved.
        RtkProvider.beidouState = ConfigStore.getInt("LocationSDK", "is_support_beidou", 0);
        // A start is scheduled only in stored modes 21 and 22; mode 20 leaves the engine off. The
        // method returns 0 either way.
        if (locMode == 21
                || locMode == 22) {
            postDelayedMessage(6010, 0);
            if (Logger.isDebugEnabled())
                Logger.debug("TxRtkProvider", "startup rtkProvider");
        } else {
            if (Logger.isDebugEnabled())
                Logger.debug("TxRtkProvider", "not rtk mode");
        }
        return 0;
    }

    @Override
    public String getName() {
        return "TxRtkProvider";
    }

    @Override
    public void shutdown() {
        // Pending messages, including any queued start, are cleared before the stop is posted, so
        // the stop itself is not cleared and no start runs after it.
        MessageBus.clearMessages(getHandler());
        postDelayedMessage(6009, 0);

        if (Logger.isDebugEnabled())
            Logger.debug("TxRtkProvider", "shutdown rtkProvider");
    }

    @Override
    public void handleMessage(Message msg) throws Exception {
        switch (msg.what) {
            case 6002:
                // msg.obj must be a Location. The line is built and logged even when the engine is
                // off, but it is delivered under "loc" only while rtkRunning is set.
                String locStr = formatLocation((Location) msg.obj);

                if (Logger.isDebugEnabled())
                    Logger.debug("TxRtkProvider", "setGnssLoc:" + locStr);

                if (rtkRunning) {
                    TencentRtkJni.setGlobalConfigStringValue("loc".getBytes(StandardCharsets.UTF_8),
                            locStr.getBytes(StandardCharsets.UTF_8));
                }
                break;

            case 6001:
                // GnssMeasurementsEvent exists only from API 24, so on older devices this message
                // is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    final GnssMeasurementsEvent event = (GnssMeasurementsEvent)msg.obj;
                    String gnssStr = formatMeasurements(event);

                    if (Logger.isDebugEnabled())
                        Logger.debug("TxRtkProvider",
                                "setMeasureMent size:" + event.getMeasurements().size() + ",lenth:" + gnssStr.length());

                    if (rtkRunning) {
                        TencentRtkJni.setGlobalConfigStringValue("measurement".getBytes(StandardCharsets.UTF_8),
                                gnssStr.getBytes(StandardCharsets.UTF_8));
                    }
                }
                break;
            case 6010:
                // Registration happens on every 6010, including the retries that startRtk posts,
                // before the start is attempted.
                if (gposListener != null) {
                    RegTxGposListener.registTxGposListener(gposListener);
                }
                startRtk();
                break;

            case 6009:
                stopRtk();
                break;
        }
    }

    @SuppressLint("NewApi")
    public String formatMeasurements(GnssMeasurementsEvent event) {
        StringBuffer sb = new StringBuffer();
        Collection<GnssMeasurement> gnssMeasurements = event.getMeasurements();
        GnssClock gnssClock = event.getClock();
        int cnt = 0;

        for (GnssMeasurement gnssMeasurement : gnssMeasurements) {
            cnt++;
            // @formatter:off
            String item = "Raw,%d,%d,%d,%f,%d,%f,%f,%f,%f,%d,%d,%f,%d,%d,%d,%f,%f,%f,%d,%f,%f,%f,%d,%f,%f,%d,%f,%d,%f";

            // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale.
            item = String.format(
                    Locale.ENGLISH,
                    item,
                    SystemClock.elapsedRealtime(),                      //系统开机到现在的毫秒数
                    gnssClock.getTimeNanos(),
                    gnssClock.hasLeapSecond() ? gnssClock.getLeapSecond() : 0,
                    gnssClock.hasTimeUncertaintyNanos() ? gnssClock.getTimeUncertaintyNanos() : 0.0,            //时间不精确度有多大
                    gnssClock.getFullBiasNanos(),
                    gnssClock.hasBiasNanos() ? gnssClock.getBiasNanos() : 0.0,
                    gnssClock.hasBiasUncertaintyNanos() ? gnssClock.getBiasUncertaintyNanos() : 0.0,            //偏差的不精确度有多大
                    gnssClock.hasDriftNanosPerSecond() ? gnssClock.getDriftNanosPerSecond() : 0.0,
                    gnssClock.hasDriftUncertaintyNanosPerSecond() ? gnssClock.getDriftUncertaintyNanosPerSecond() : 0.0,            //漂移的不精确度有多大
                    gnssClock.getHardwareClockDiscontinuityCount(),
                    gnssMeasurement.getSvid(),
                    gnssMeasurement.getTimeOffsetNanos(),
                    gnssMeasurement.getState(),
                    gnssMeasurement.getReceivedSvTimeNanos(),
                    gnssMeasurement.getReceivedSvTimeUncertaintyNanos(),
                    gnssMeasurement.getCn0DbHz(),
                    gnssMeasurement.getPseudorangeRateMetersPerSecond(),
                    gnssMeasurement.getPseudorangeRateUncertaintyMetersPerSecond(),
                    gnssMeasurement.getAccumulatedDeltaRangeState(),
                    gnssMeasurement.getAccumulatedDeltaRangeMeters(),
                    gnssMeasurement.getAccumulatedDeltaRangeUncertaintyMeters(),
                    gnssMeasurement.getCarrierFrequencyHz(),
                    gnssMeasurement.getCarrierCycles(),
                    gnssMeasurement.getCarrierPhase(),                      //载波相位
                    gnssMeasurement.getCarrierPhaseUncertainty(),           //载波相位不确定度
                    gnssMeasurement.getMultipathIndicator(),
                    gnssMeasurement.getSnrInDb(),                           //监测到信号的信噪比
                    gnssMeasurement.getConstellationType(),
                    0.0);
            // @formatter:on

            if (cnt == gnssMeasurements.size()) {
                // Marks the epoch's last line: with 3 measurements only the third line ends in
                // ",TXEPOCHEND". cnt can match size because the same collection is being iterated.
                item += ",TXEPOCHEND";
            }

            sb.append(item);
            sb.append("\n");
        }

        return sb.toString();
    }

    /**
     * Produces one "Fix" line whose source is always "gps": latitude, longitude, altitude, speed,
     * accuracy and bearing, then the current wall-clock time and the fix's own time, both in
     * milliseconds.
     */
    public String formatLocation(Location location) {
        String source = "gps";
        return String.format(Locale.ENGLISH, "Fix,%s,%f,%f,%f,%f,%f,%f,%d,%d\n",
                source,
                location.getLatitude(),
                location.getLongitude(),
                location.getAltitude(),
                location.getSpeed(),
                location.getAccuracy(),
                location.getBearing(),
                System.currentTimeMillis(),
                location.getTime());
    }

    /**
     * Queues a message on the provider's handler. handleMessage casts obj to GnssMeasurementsEvent
     * for 6001 and to Location for 6002, so those ids need those object types.
     */
    public void sendMessage(int msgId, int arg1, int arg2, Object obj) {
        MessageBus.sendMessage(getHandler(), msgId, arg1, arg2, obj);
    }

    public TxGposListener gposListener;

    /**
     * Takes effect at the next 6010 message; with null, registration is skipped.
     */
    public void setGposListener(TxGposListener listener) {
        this.gposListener = listener;
    }


    /**
     * Registered by a successful startRtk and removed by stopRtk. Events of type 10007 carry an
     * auth value and data. Message type 1002 passes them to requestNtripAsync as key and GGA text,
     * 1003 passes them to requestNavData as channel key and ephemeris system, and other types are
     * ignored.
     */
    public EventCallback eventListener = new EventCallback() {
        @Override
        public void onEvent(BaseEvent event) {
            if (event.getType() == 10007) {
                ServerEvent se = (ServerEvent) event;
                if (se.getMsgType() == 1002) {
                    requestNtripAsync(se.getAuth(), se.getData());
                } else if (se.getMsgType() == 1003) {
                    requestNavData(se.getAuth(), se.getData());
                }
            }
        }
    };

    /**
     * Needs a non-empty key and system. The fetch runs on TaskRunner with an empty body and the
     * key as a Basic credential. The reply is decompressed and handed to the engine under "nav".
     * Failures are only logged.
     */
    public void requestNavData(String channelKey,String ephSystem) {
        if (null == channelKey || null == ephSystem
                || channelKey.isEmpty() || ephSystem.isEmpty()) {
            if (Logger.isInfoEnabled())
                Logger.info("RTK", "param not valid, auth:"
                        + (null == channelKey || channelKey.isEmpty() ? channelKey : "***")
                        + ", ephSystem:" + ephSystem);
            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic " + channelKey);
        headers.put("encryptType", "3");
        headers.put("ephSystem", ephSystem);
        headers.put("channelId", ChannelConfig.channelId);

        if (Logger.isInfoEnabled())
            Logger.info("RTK", "requestNav, ephSystem:" + ephSystem + ", channelId:" + ChannelConfig.channelId);

        TaskRunner.execute(new Task() {
            @Override
            public void runTask() {
                HttpClient.fetch("https://corssdk.map.qq.com/ephdata", new byte[0], headers, new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(byte[] responseBody) {
                        // A reply that fails to decompress is dropped; nothing is retried.
                        byte[] uz_data = FileMover.decompress(responseBody);
                        if (null == uz_data) {
                            if (Logger.isInfoEnabled())
                                Logger.info("RTK", "unzip fail");
                            return;
                        }
                        if (Logger.isInfoEnabled())
                            Logger.info("RTK", "requestNav succ, size:" + uz_data.length);

                        TencentRtkJni.setGlobalConfigStringValue("nav".getBytes(StandardCharsets.UTF_8), uz_data);
                    }

                    @Override
                    public void onFailure(final String msg) {
                        if (Logger.isInfoEnabled())
                            Logger.info("RTK", "requestNav fail, " + msg);
                    }
                });
            }
        });
    }

    /**
     * Sends a GGA sentence to the correction service and feeds the decoded reply to the engine
     * under "ntrip". The request is dropped, with only a log line, when NTRIP is disabled, an
     * argument is null or empty, authKey is not valid Base64, or RSA encryption yields nothing.
     */
    public void requestNtripAsync(final String authKey, final String gga) {
        if (!ntripAllowed) {
            if (Logger.isDebugEnabled())
                Logger.debug("TxRtkProvider", "not allow ntrip");
            return;
        }

        if (Logger.isDebugEnabled())
            Logger.debug("TxRtkProvider", "requestNtripAsync " + authKey + " " + gga);

        if (null == authKey || null == gga || authKey.isEmpty() || gga.isEmpty()) {
            if (Logger.isInfoEnabled())
                Logger.info("RTK", "param not valid, auth:" + authKey + ", gga:" + gga);
            return;
        }

        // The decoded auth value is the key material given to the RSA cipher.
        final byte[] rsaKey = Base64Codec.decode(authKey);
        if (null == rsaKey) {
            if (Logger.isInfoEnabled())
                Logger.info("RTK", "base64 decode fail");
            return;
        }

        // Covers a cipher the constructor could not create.
        if (null == rsaCipher) {
            rsaCipher = ProviderFactory.getInstance().createCipher(ReportInfo.ReportType.CORSSDK);
        }

        // random AES key, sent RSA-encrypted and used as both key and IV for the reply
        final byte[] aesKey = RandomBytes.generate(16);
        final byte[] orgKey = aesKey;
        final byte[] encAesKey = rsaCipher.encrypt(rsaKey, orgKey);
        if (null == encAesKey || encAesKey.length == 0) {
            if (Logger.isInfoEnabled())
                Logger.info("RTK", "rsa enc fail");
            return;
        }

        // The Base64 of the encrypted AES key is what the server receives as the Basic credential.
        final String encAuthKey = Base64Codec.encode(encAesKey);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic " + encAuthKey);
        headers.put("encryptType", "4");
        headers.put("coordType", String.valueOf(serverPort));
        // deviceId and deviceType come from the last startRtk, or the defaults if no start has got
        // that far.
        headers.put("deviceId", deviceId);
        headers.put("deviceType", deviceType);
        headers.put("channelId", ChannelConfig.channelId);

        if (Logger.isInfoEnabled())
            Logger.info("RTK", "requestNtrip, gga:" + gga);

        TaskRunner.execute(new Task() {
            @Override
            public void runTask() {
                // With the defaults, the target is the CORS base URL plus "/RTCM32". Both parts
                // are read at send time, so static changes apply to the next request.
                HttpClient.post(getCorsUrl() + "/" + getRtcmFormat(), gga.getBytes(StandardCharsets.UTF_8), headers, new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(byte[] responseBody) {
                        if (Logger.isInfoEnabled())
                            Logger.info("RTK", "ntrip recv, size: " + responseBody.length);

                        // Replies of 128 bytes or less are taken as plain error text and only
                        // logged. Longer ones are Base64-decoded, AES-decrypted with the key
                        // generated above, then decompressed.
                        if (responseBody.length <= 128) {
                            if (Logger.isInfoEnabled())
                                Logger.info("RTK", "ntrip error, " + new String(responseBody));
                            return;
                        }

                        final byte[] cipher_data = Base64Codec.decode(new String(responseBody));
                        final byte[] clear_data = AesCipher.decrypt(cipher_data, aesKey, orgKey);
                        if (null == clear_data || clear_data.length == 0) {
                            if (Logger.isInfoEnabled())
                                Logger.info("RTK", "aes decode fail");
                            return;
                        }

                        final byte[] uz_data = FileMover.decompress(clear_data);

                        // An empty result after decompression is treated as a failure, so the
                        // engine never receives a zero-length ntrip payload.
                        if (null == uz_data || uz_data.length == 0) {
                            if (Logger.isInfoEnabled())
                                Logger.info("RTK", "unzip fail");
                            return;
                        }

                        if (Logger.isDebugEnabled())
                            Logger.debug("TxRtkProvider", "ntrip decode succ, size:" + uz_data.length);

                        TencentRtkJni.setGlobalConfigStringValue("ntrip".getBytes(StandardCharsets.UTF_8), uz_data);
                    }

                    @Override
                    public void onFailure(final String msg) {
                        if (Logger.isInfoEnabled())
                            Logger.info("RTK", "requestNtrip failed ,desc=" + msg);
                    }
                });
            }
        });
    }
}
