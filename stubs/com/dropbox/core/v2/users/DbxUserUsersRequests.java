// Stand-in for the Dropbox SDK's user requests: the account is the local store's owner, the
// machine's user (see DbxClientV2).
package com.dropbox.core.v2.users;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;

public class DbxUserUsersRequests {

    private final DbxClientV2 client;

    public DbxUserUsersRequests(DbxClientV2 client) {
        this.client = client;
    }

    public FullAccount getCurrentAccount() throws DbxException {
        client.getRoot();
        // The SDK asks Dropbox for the account; this builds one from the local user name instead.
        return new FullAccount(System.getProperty("user.name", "user") + "@localhost");
    }
}
