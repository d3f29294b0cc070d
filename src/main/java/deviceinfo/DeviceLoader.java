package deviceinfo;

import android.content.Context;

import com.zalrelia.fenrilix.personal.personal.bean.DeviceDTO;

import app.device.DeviceId;

/**
 * This device as the pay server knows it: the device id and the model text, as OrderCache sends them
 * in OrderRequest.
 */
public class DeviceLoader {

    public static DeviceDTO loadDevice(Context context) {
        DeviceDTO device = new DeviceDTO();
        device.setP(DeviceId.getDeviceId(context));
        device.setPt(DeviceId.getDeviceModelInfo());
        return device;
    }
}
