// Stand-in for the CyberLink UPnP library (not served): a control point on a stand-in network.
// Devices join and leave the network with plugIn/unplug; running control points hear of them at once.
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlPoint {
    private static final List<Device> NETWORK = new CopyOnWriteArrayList<Device>();
    private static final List<ControlPoint> RUNNING = new CopyOnWriteArrayList<ControlPoint>();

    private final CopyOnWriteArrayList<Device> found = new CopyOnWriteArrayList<Device>();
    private final List<DeviceChangeListener> listeners = new CopyOnWriteArrayList<DeviceChangeListener>();

    public static void plugIn(Device dev) {
        NETWORK.add(dev);
        for (ControlPoint cp : RUNNING) {
            cp.add(dev);
        }
    }

    public static void unplug(Device dev) {
        NETWORK.remove(dev);
        for (ControlPoint cp : RUNNING) {
            if (cp.found.remove(dev)) {
                for (DeviceChangeListener l : cp.listeners) {
                    l.deviceRemoved(dev);
                }
            }
        }
    }

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        listeners.add(listener);
    }

    /** Joins the network and searches it, as the real start() does. */
    public boolean start() {
        if (!RUNNING.contains(this)) {
            RUNNING.add(this);
        }
        for (Device dev : NETWORK) {
            add(dev);
        }
        return true;
    }

    public boolean stop() {
        RUNNING.remove(this);
        found.clear();
        return true;
    }

    private void add(Device dev) {
        if (found.addIfAbsent(dev)) {
            for (DeviceChangeListener l : listeners) {
                l.deviceAdded(dev);
            }
        }
    }
}
