/*
 * Routes raw scan payloads to a decoder and maps model codes to drawables. parseScanRecord first
 * runs isAcceptedFrame, which checks the length and filters the model byte at index 3 against the
 * type id from AppSettings. It then uses byte 1 to pick a decoder: frames carrying the 0x19 marker
 * go to the legacy or the current decoder depending on the receive data mode, and other frames
 * record their device and use the current decoder. A lazily created singleton holds both decoders
 * and the supportedModels list, and initDecoders gives each decoder its own HeadsetCodeCollector.
 */
package scan;

import android.content.Context;

import app.datacollection.HeadsetCodeCollector;
import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;
import ble.scan.ScanResultData;
import app.headset.state.HeadsetStatus;

import com.zalrelia.fenrilix.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceIconUtil {

  /**
   * volatile makes the double-checked locking in getInstance publish a fully built instance to
   * other threads.
   */
  public static volatile DeviceIconUtil instance;

  /**
   * MODEL_CODE_15 and MODEL_CODE_15_ALT share 0x0F, and MODEL_CODE_19 and MODEL_CODE_19_ALT share
   * 0x13.
   */
  public final static int MODEL_CODE_1 = 0x01,
          MODEL_CODE_2= 0x02,
          MODEL_CODE_3 = 0x03,
          MODEL_CODE_6 = 0x06,//beats_solo_3
          MODEL_CODE_5 = 0x05,


          MODEL_CODE_9 = 0x09,//beats_studio_3
          MODEL_CODE_12 = 0x0c,//beats_solo_Pro
          MODEL_CODE_11 = 0x0b,//power_beats_Pro
          MODEL_CODE_10 = 0x0a,//max_airpods
          MODEL_CODE_14 = 0x0e,//airpods_pro

          MODEL_CODE_15 = 0xF,
          MODEL_CODE_16 = 0x10,//beats_flex

          MODEL_CODE_17 = 0x11,//beats_studio_buds
          MODEL_CODE_18 = 0x12,//beats_fit_pro

          MODEL_CODE_19 = 0x13,//airpods_3

          MODEL_CODE_13 = 0x0d,//powerbeats_4

          MODEL_CODE_20 = 0x14,

          MODEL_CODE_15_ALT = 0x0F,

          MODEL_CODE_19_ALT = 0x13;

  public final static int FRAME_MARKER = 0x19;
  public final int protocolVersion = 3;
  public ScanDecoder legacyDecoder = new LegacyDecoder();
  public ScanDecoder currentDecoder = new BeatsPacketDecoder();

  /**
   * Model codes that isAcceptedFrame filters by type id; once settings are loaded, codes missing
   * from this list pass that filter.
   */
  public List<Integer> supportedModels = new ArrayList<>();
  public DeviceIconUtil(){
    supportedModels.add(MODEL_CODE_2);
      supportedModels.add(MODEL_CODE_15);
      supportedModels.add(MODEL_CODE_19);//airpods_3
      supportedModels.add(MODEL_CODE_14);//airpods_pro
      supportedModels.add(MODEL_CODE_20);

      supportedModels.add(MODEL_CODE_3);
      supportedModels.add(MODEL_CODE_13);//powerbeats_4
      supportedModels.add(MODEL_CODE_5);

      supportedModels.add(MODEL_CODE_9);//beats_studio_3
      supportedModels.add(MODEL_CODE_17);//beats_studio_buds
      supportedModels.add(MODEL_CODE_18);//beats_fit_pro


      supportedModels.add(MODEL_CODE_11);//power_beats_Pro
      supportedModels.add(MODEL_CODE_6);//beats_solo_3
      supportedModels.add(MODEL_CODE_12);//beats_solo_Pro
      supportedModels.add(MODEL_CODE_16);//beats_flex
      supportedModels.add(MODEL_CODE_10);//max_airpods





  }

  /**
   * 根据产品型号获取图标
   */
  public static int getDrawableForModel(int deviceModel) {
    // Codes without a case, such as 0x01, 0x02 or 0x0F, fall to the default drawable; 0x0e and
    // 0x14 share one drawable.
    switch (deviceModel) {
      case MODEL_CODE_3:
        return R.drawable.powerbeats_3_2;
      case 0x05:
        return R.drawable.beatsx_2;
      case MODEL_CODE_6:
        return R.drawable.beats_solo_3;
      case MODEL_CODE_9:
        return R.drawable.beats_studio_3;
      case MODEL_CODE_10:
        return R.drawable.airpods_max_2;
      case MODEL_CODE_11:
        return R.drawable.powerbestspro;
      case 0x0c:
        return R.drawable.beats_solo_pro;
      case MODEL_CODE_13:
        return R.drawable.powerbeats_4_2;

      case 0x10:
        return R.drawable.beatsflex_2;
      case 0x11:
        return R.drawable.beats_studio_buds_left;//左耳  耳机图标采取左耳优先。
      case 0x12:
        return R.drawable.beats_fit_pro_left;//左耳  耳机图标采取左耳优先。
      case 0x13:
        return R.drawable.air_pods_3;
      case 0x14:
        return R.drawable.air_pods_pro;


      case 0x0e:
        return R.drawable.air_pods_pro;
      default:
        return R.drawable.air_pods_1;

    }
  }

  /**
   * The second null check inside the lock stops two threads that both saw null from each creating
   * an instance.
   */
  public static DeviceIconUtil getInstance() {
    if (instance == null) {
      synchronized (DeviceIconUtil.class) {
        if (instance == null) {
          instance = new DeviceIconUtil();
        }
      }
    }
    return instance;
  }

  /**
   * 无效标志
   */
  public static boolean isNotMarked(byte[] scanData) {
    return !hasFrameMarker(scanData);
  }

  public static boolean isKnownModel(int modelCode) {
    // Checks a fixed set of codes; unlike isSupportedModel it does not read supportedModels.
    return  (modelCode == MODEL_CODE_3 ||
            modelCode == MODEL_CODE_16 ||
            modelCode == MODEL_CODE_5 ||
            modelCode == MODEL_CODE_6 ||
            modelCode == MODEL_CODE_9 ||
            modelCode == MODEL_CODE_10 ||
            modelCode == MODEL_CODE_12 ||
            modelCode == MODEL_CODE_13 );
  }

  public static boolean hasFrameMarker(byte[] scanData) {
    // Reads index 1 with no length check, so the array needs at least two bytes; in
    // parseScanRecord the four-byte check in isAcceptedFrame runs first.
    return scanData[1] == FRAME_MARKER;
  }

  /**
   * Until this runs the decoders have no listener, and their notifyListener does nothing.
   */
  public void initDecoders(Context context) {
    legacyDecoder.setListener(new HeadsetCodeCollector(context));
    currentDecoder.setListener(new HeadsetCodeCollector(context));
  }


  public final boolean isSupportedModel(int modelCode){
    // Linear scan; a model byte of 0x80 or above arrives negative after widening to int and never
    // matches.
    for(int item : supportedModels){
      if(modelCode == item){
        return true;
      }
    }

    return false;
  }

  public final boolean isAcceptedFrame(byte[] scanData) {
    // scanData must be at least 4 bytes long to access bytes 1 and 3
    if (scanData.length < 4){
      return false;
    }

    int typeId = AppSettings.getInstance().getAirpodsTypeId() ;
    if( typeId == 0 ){
        // 不过滤
        return true;
    }
    // model byte from packet
    byte modelCode = scanData[3];


    // Once settings are loaded, codes outside supportedModels pass whatever the typeId, so
    // only supported models are filtered.
    if(AppSettings.getInstance().isLoaded() && !isSupportedModel(modelCode)){
        return true;
    }

    // Each type id accepts only its listed codes, and ids without a case, such as 4 or 6, reject
    // every supported model. E.g. typeId 5 accepts 0x02 and 0x0F, while 0x03 is supported, so it
    // reaches the switch, matches nothing and is rejected. Before settings are loaded, unsupported
    // codes also reach this switch and are rejected.
    switch ( typeId ) {
      case 1:
        if (modelCode == MODEL_CODE_2) return true;
        break;
      case 2:
        if (modelCode == MODEL_CODE_15) return true;
        break;
      case 3:
      case 7:
        if (modelCode == MODEL_CODE_14) return true;
        break;
      case 5:
        if (modelCode == MODEL_CODE_2 || modelCode == MODEL_CODE_15) return true;
        break;
      case 8:
        if (modelCode == MODEL_CODE_6) return true;
        break;
      case 9:
        if (modelCode == MODEL_CODE_5) return true;
        break;
      case 10:
        if (modelCode == MODEL_CODE_9) return true;
        break;
      case 11:
        if (modelCode == MODEL_CODE_11) return true;
        break;
      case 12:
        if (modelCode == MODEL_CODE_3) return true;
        break;
      case 13:
        if (modelCode == MODEL_CODE_13) return true;
        break;
      case 14:
        if (modelCode == MODEL_CODE_12) return true;
        break;
      case 15:
        if (modelCode == MODEL_CODE_16) return true;
        break;
      case 16:
        if (modelCode == MODEL_CODE_10) return true;
        break;
      case 17:
      case 19:
        if (modelCode == MODEL_CODE_19) return true;
        break;
      case 18:
        if (modelCode == MODEL_CODE_17) return true;
        break;
      case 20:
        if (modelCode == MODEL_CODE_18) return true;
        break;
      case 21:
      case 22:
        if (modelCode == MODEL_CODE_20) return true;
        break;
      default:
        break;
    }
    return false;
  }

  public HeadsetStatus parseScanRecord(ScanResultData scanResult) {
    // The acceptance check runs first, so its four-byte length test guards the index reads that
    // follow.
    if (!isAcceptedFrame(scanResult.getData())) {
      return null;
    }
    if (hasFrameMarker(scanResult.getData())) {
      // Mode 0 sends marked frames to the legacy decoder; any other mode uses the current decoder.
      if (AppSettings.getInstance().getReceiveDataMode() == 0) {
        return legacyDecoder.decode(scanResult.getData());
      }
      return currentDecoder.decode(scanResult.getData());
    }
    if (isNotMarked(scanResult.getData())) {
      if (scanResult.getDevice() != null) {
        // Unmarked frames also hand their device to the connection manager before decoding.
        HeadsetConnectionManager.getInstance().setDevice(scanResult.getDevice());
      }
      return currentDecoder.decode(scanResult.getData());
    }
    return null;
  }
}
