// Stand-in for Google sign-in's GoogleSignInClient (sign-in is not rebuilt): no Google account is
// reachable, so signing out always succeeds and signing in never does.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {

    GoogleSignInClient() {
    }

    /**
     * No activity answers this action; see GoogleSignIn.getSignedInAccountFromIntent.
     */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
