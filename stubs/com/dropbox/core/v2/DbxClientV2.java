// Stand-in for the Dropbox SDK's DbxClientV2 (Dropbox storage is not rebuilt; the SDK is kept off
// the classpath). The account's files are kept for real in a local folder: the system property
// "dropbox.stub.dir", else <java.io.tmpdir>/dropbox-stub/<access token>.
package com.dropbox.core.v2;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.files.DbxUserFilesRequests;
import com.dropbox.core.v2.users.DbxUserUsersRequests;

import java.io.File;

public class DbxClientV2 {

    private final String accessToken;

    public DbxClientV2(DbxRequestConfig config, String accessToken) {
        this.accessToken = accessToken;
    }

    public DbxUserFilesRequests files() {
        return new DbxUserFilesRequests(this);
    }

    public DbxUserUsersRequests users() {
        return new DbxUserUsersRequests(this);
    }

    /**
     * The account's folder, made if missing. A token that can't name a folder is refused.
     */
    public File getRoot() throws DbxException {
        if (accessToken == null || !accessToken.matches("[\\w-][\\w.-]*"))
            throw new DbxException("invalid_access_token");
        String dir = System.getProperty("dropbox.stub.dir");
        // With the property set, every token shares that one folder, unlike separate Dropbox
        // accounts.
        File root = dir != null ? new File(dir) : new File(new File(System.getProperty("java.io.tmpdir"), "dropbox-stub"), accessToken);
        if (!root.isDirectory() && !root.mkdirs())
            throw new DbxException("storage unavailable: " + root);
        return root;
    }
}
