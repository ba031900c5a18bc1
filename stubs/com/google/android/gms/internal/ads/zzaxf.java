// Stand-in for the ads SDK's checksum listener (play-services-ads is not served; ads are not
// rebuilt): it takes the checksums the platform hands over and uses none of them.
package com.google.android.gms.internal.ads;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

public final class zzaxf implements PackageManager.OnChecksumsReadyListener {

    @Override
    public void onChecksumsReady(List<ApkChecksum> checksums) {
    }
}
