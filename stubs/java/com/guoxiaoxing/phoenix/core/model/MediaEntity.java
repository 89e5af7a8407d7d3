// Stand-in for the Phoenix picker's MediaEntity (not served): one picked file.
package com.guoxiaoxing.phoenix.core.model;

import java.io.Serializable;

public class MediaEntity implements Serializable {
    private final String localPath;

    public MediaEntity(String localPath) {
        this.localPath = localPath;
    }

    public String getFinalPath() {
        return localPath;
    }
}
