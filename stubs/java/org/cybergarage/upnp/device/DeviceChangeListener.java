// Stand-in for the CyberLink UPnP library (not served): told when a control point finds or loses a device.
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

public interface DeviceChangeListener {
    void deviceAdded(Device dev);

    void deviceRemoved(Device dev);
}
