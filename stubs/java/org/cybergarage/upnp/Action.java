// Stand-in for the CyberLink UPnP library (not served): an action posted to a stand-in device.
package org.cybergarage.upnp;

import java.util.LinkedHashMap;
import java.util.Map;

public class Action {
    private final Device device;
    private final String name;
    private final Map<String, String> arguments = new LinkedHashMap<String, String>();

    Action(Device device, String name) {
        this.device = device;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setArgumentValue(String name, String value) {
        arguments.put(name, value);
    }

    public String getArgumentValue(String name) {
        return arguments.get(name);
    }

    Map<String, String> getArguments() {
        return arguments;
    }

    /** Sends the action to the device; true when the device accepted it. */
    public boolean postControlAction() {
        return device.answer(this);
    }
}
