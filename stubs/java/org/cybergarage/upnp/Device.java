// Stand-in for the CyberLink UPnP library (not served): a media renderer on the stand-in network.
// It accepts or refuses every action, and remembers what it was told, the URL it plays and its state.
package org.cybergarage.upnp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Device {
    static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";

    private final String friendlyName;
    private final boolean accepts;
    private final List<String> told = new CopyOnWriteArrayList<String>();
    private volatile String uri;
    private volatile String state = "NO_MEDIA_PRESENT";

    public Device(String friendlyName, boolean accepts) {
        this.friendlyName = friendlyName;
        this.accepts = accepts;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public Service getService(String serviceType) {
        return AV_TRANSPORT.equals(serviceType) ? new Service(this) : null;
    }

    /** Answers an action posted to this renderer; false means refused. */
    boolean answer(Action action) {
        told.add(action.getName() + action.getArguments());
        if (!accepts) {
            return false;
        }
        if ("SetAVTransportURI".equals(action.getName())) {
            uri = action.getArgumentValue("CurrentURI");
            state = "STOPPED";
        } else if ("Play".equals(action.getName()) && uri != null) {
            state = "PLAYING";
        } else if ("Stop".equals(action.getName())) {
            state = "STOPPED";
        } else {
            return false;
        }
        return true;
    }

    public List<String> getTold() {
        return told;
    }

    public String getURI() {
        return uri;
    }

    public String getState() {
        return state;
    }
}
