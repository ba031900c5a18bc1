// Stand-in for Google sign-in's GoogleSignInAccount. The stand-in sign-in never yields one.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String email;

    private GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
