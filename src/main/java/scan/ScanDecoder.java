/*
 * Contract for turning raw scan bytes into a HeadsetStatus, with a settable HeadsetListener.
 */
package scan;

import app.datacollection.HeadsetListener;
import app.headset.state.HeadsetStatus;

public interface ScanDecoder {

  HeadsetStatus decode(byte[] scanData);

  void setListener(HeadsetListener listener);
}
