// Stand-in for the Dropbox SDK's DbxRequestConfig: names the client; no request leaves the machine.
package com.dropbox.core;

public class DbxRequestConfig {

    private final String clientIdentifier;

    public DbxRequestConfig(String clientIdentifier) {
        this.clientIdentifier = clientIdentifier;
    }
}
