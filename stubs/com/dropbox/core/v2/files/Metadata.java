// Stand-in for the Dropbox SDK's Metadata: an entry of the local store (see DbxClientV2).
package com.dropbox.core.v2.files;

public class Metadata {

    private final String name;
    private final String pathLower;

    public Metadata(String name, String pathLower) {
        this.name = name;
        this.pathLower = pathLower;
    }

    public String getName() {
        return name;
    }

    public String getPathLower() {
        return pathLower;
    }
}
