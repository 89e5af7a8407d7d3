/*
 * Sends blocking UPnP AVTransport actions to a renderer. play sets the transport URI with empty
 * metadata and then sends Play. stop sends Stop. Both go through post, which returns false when
 * the device lacks the service or the action.
 */
package com.zenbefen.android.factory.compdlna.engine;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;

/**
 * 向渲染设备的AVTransport服务发送控制命令（阻塞调用）
 */
public class MultiPointController {

    private static final String AVTRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";

    /** Sets the URL on the device, then plays it; true when the device accepted both. */
    public boolean play(Device device, String url) {
        // && short-circuits, so Play is sent only when the device accepted the URI.
        return post(device, "SetAVTransportURI", "CurrentURI", url, "CurrentURIMetaData", "")
                && post(device, "Play", "Speed", "1");
    }

    public boolean stop(Device device) {
        return post(device, "Stop");
    }

    private boolean post(Device device, String actionName, String... args) {
        Service service = device.getService(AVTRANSPORT);
        if (service == null) {
            return false;
        }
        Action action = service.getAction(actionName);
        if (action == null) {
            return false;
        }
        action.setArgumentValue("InstanceID", "0");
        // Arguments come as name/value pairs. A trailing unpaired name is ignored, e.g. three args
        // set only the first pair.
        for (int i = 0; i + 1 < args.length; i += 2) {
            action.setArgumentValue(args[i], args[i + 1]);
        }
        return action.postControlAction();
    }
}
