// Stand-in for the Dropbox SDK's UploadBuilder: writes into the local store (see DbxClientV2).
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

import java.io.IOException;
import java.io.InputStream;

public class UploadBuilder {

    private final DbxUserFilesRequests files;
    private final String path;
    private boolean overwrite;

    UploadBuilder(DbxUserFilesRequests files, String path) {
        this.files = files;
        this.path = path;
    }

    public UploadBuilder withMode(WriteMode mode) {
        overwrite = mode == WriteMode.OVERWRITE;
        return this;
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public Metadata uploadAndFinish(InputStream in) throws DbxException, IOException {
        return files.upload(path, overwrite, in);
    }
}
