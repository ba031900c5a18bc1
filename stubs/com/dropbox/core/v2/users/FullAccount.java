// Stand-in for the Dropbox SDK's FullAccount: the local account (see DbxClientV2).
package com.dropbox.core.v2.users;

public class FullAccount {

    private final String email;

    /**
     * The SDK's FullAccount constructor takes many more fields than the e-mail.
     */
    public FullAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
