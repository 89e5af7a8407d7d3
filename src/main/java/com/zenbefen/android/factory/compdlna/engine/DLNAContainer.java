/*
 * Keeps the process-wide list of found cast devices in one shared instance whose public instance
 * methods all synchronize on it. addDevice and removeDevice change the list only when the device
 * is new or present, and only then tell the single listener, on the main thread. getDevices hands
 * out a copy, and destoryDLNAContainer empties the list and drops the listener.
 */
package com.zenbefen.android.factory.compdlna.engine;

import android.os.Handler;
import android.os.Looper;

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

    // The listener runs on the main thread, since it updates the device dialog's list.
    public synchronized void addDevice(Device dev) {
        // contains relies on Device's equals, so the same device added twice is stored once and
        // notified once.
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

    private void notifyChange(final Device dev) {
        // The listener is read once into a local so the posted Runnable calls the one set now,
        // even if it is cleared before the post runs.
        final DeviceChangeListener listener = mDeviceChangeListener;
        if (listener == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onDeviceChange(dev);
        } else {
            // Off the main thread the call is posted and runs later, after the caller has returned
            // and released the lock.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onDeviceChange(dev);
                }
            });
        }
    }
}
