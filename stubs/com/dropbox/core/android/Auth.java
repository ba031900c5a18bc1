// Stand-in for the Dropbox SDK's sign-in (not rebuilt): starting it links the app at once to a
// local account, whose token comes from the app key and the machine's user.
package com.dropbox.core.android;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Auth {

    private static volatile String token;

    public static void startOAuth2Authentication(Context context, String appKey) {
        String account = appKey + "/" + System.getProperty("user.name", "");
        token = "local-" + UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Null until sign-in has been started.
     */
    public static String getOAuth2Token() {
        return token;
    }
}
