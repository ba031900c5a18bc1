// Stand-in for the Dropbox SDK's DbxException (the SDK is kept off the classpath; see DbxClientV2).
package com.dropbox.core;

public class DbxException extends Exception {

    public DbxException(String message) {
        super(message);
    }
}
