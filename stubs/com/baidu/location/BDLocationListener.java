// Stand-in for the Baidu location SDK (a host location device, not served by any registry):
// receives location fixes on the main thread.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    /** Wi-Fi hotspot check result; the stand-in device has no Wi-Fi to report on. */
    void onConnectHotSpotMessage(String message, int hotSpotTerminal);
}
