/*
 * Android service that runs a UPnP control point and mirrors the devices it finds into the
 * DLNAContainer singleton. onCreate builds the control point and registers the add/remove
 * listener. onStartCommand starts the search on a background thread, and onDestroy stops it.
 */
package com.zenbefen.android.factory.compdlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenbefen.android.factory.compdlna.engine.DLNAContainer;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.device.DeviceChangeListener;

/**
 * 运行期间用UPnP控制点搜索渲染设备，并更新DLNAContainer
 */
public class DLNAService extends Service {

    private ControlPoint mControlPoint;

    @Override
    public void onCreate() {
        super.onCreate();
        mControlPoint = new ControlPoint();
        mControlPoint.addDeviceChangeListener(new DeviceChangeListener() {
            @Override
            public void deviceAdded(Device dev) {
                DLNAContainer.getInstance().addDevice(dev);
            }

            @Override
            public void deviceRemoved(Device dev) {
                DLNAContainer.getInstance().removeDevice(dev);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The search uses the network, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mControlPoint.start();
            }
        }, "DLNAService").start();
        // START_STICKY asks the system to recreate the service after it is killed, so onCreate and
        // onStartCommand run again and the search resumes.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mControlPoint.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but cannot bind to it.
        return null;
    }
}
