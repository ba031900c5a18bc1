// Stand-in for the Dropbox SDK's WriteMode. Without OVERWRITE an upload refuses to replace a file.
package com.dropbox.core.v2.files;

/**
 * The SDK's WriteMode also offers ADD and update by revision.
 */
public enum WriteMode {
    OVERWRITE
}
