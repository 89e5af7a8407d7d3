package com.zenbefen.android.factory.compdlna.engine;

import org.cybergarage.upnp.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * 已发现的投屏设备（单例）
 */
public class DLNAContainer {

    private static final DLNAContainer mDLNAContainer = new DLNAContainer();

    private final List<Device> mDevices = new ArrayList<Device>();
    private DeviceChangeListener mDeviceChangeListener;

    public interface DeviceChangeListener {
        void onDeviceChange(Device dev);
    }

    public static DLNAContainer getInstance() {
        return mDLNAContainer;
    }

    public synchronized void setDeviceChangeListener(DeviceChangeListener listener) {
        mDeviceChangeListener = listener;
    }

    // The listener is called under the lock, so whoever next reads getDevices sees its work done.
    public synchronized void addDevice(Device dev) {
        if (!mDevices.contains(dev)) {
            mDevices.add(dev);
            notifyChange(dev);
        }
    }

    public synchronized void removeDevice(Device dev) {
        if (mDevices.remove(dev)) {
            notifyChange(dev);
        }
    }

    /** A copy, never null. */
    public synchronized List<Device> getDevices() {
        return new ArrayList<Device>(mDevices);
    }

    public synchronized void destoryDLNAContainer() {
        mDevices.clear();
        mDeviceChangeListener = null;
    }

    private void notifyChange(Device dev) {
        if (mDeviceChangeListener != null) {
            mDeviceChangeListener.onDeviceChange(dev);
        }
    }
}
