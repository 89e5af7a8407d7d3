// Stand-in for the CyberLink UPnP library (not served): a service of a stand-in device.
package org.cybergarage.upnp;

public class Service {
    private final Device device;

    Service(Device device) {
        this.device = device;
    }

    public Action getAction(String name) {
        return new Action(device, name);
    }
}
