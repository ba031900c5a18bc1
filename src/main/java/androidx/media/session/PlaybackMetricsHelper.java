/*
 * Static helpers that each pass one value to an Android platform object: playback-metrics and
 * track-change builders, a package manager checksum request, and a job builder. There is no shared
 * state, so the methods can be called in any order. The caller owns each builder and builds it
 * after applying values. The foreground-service pair is meant to be used together: check with
 * isForegroundServiceException before casting with asForegroundServiceException, because the cast
 * throws on any other type.
 */
package androidx.media.session;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.job.JobInfo;
import android.content.pm.Checksum;
import android.content.pm.PackageManager;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public abstract class PlaybackMetricsHelper {

    /**
     * Returns the same builder so calls can be chained, and stamps a fixed player name into every
     * metrics report built from it.
     */
    public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }

    /**
     * Chains like applyPlayerName; the version is a fixed literal, not a value read at run time.
     */
    public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.4.0-alpha02");
    }

    /**
     * The value goes to the platform builder unchanged, with no range check, so callers must pass
     * one of the platform's stream-source constants.
     */
    public static void applyStreamSource(PlaybackMetrics.Builder builder, int streamType) {
        builder.setStreamSource(streamType);
    }

    /**
     * Unlike the two name setters above, this setter and the ones after it return void, so they
     * cannot be chained.
     */
    public static void applyAudioUnderrunCount(PlaybackMetrics.Builder builder, int audioUnderrunCount) {
        builder.setAudioUnderrunCount(audioUnderrunCount);
    }

    public static void applyVideoFramesPlayed(PlaybackMetrics.Builder builder, int videoFramesPlayed) {
        builder.setVideoFramesPlayed(videoFramesPlayed);
    }

    public static void applyVideoFramesDropped(PlaybackMetrics.Builder builder, int videoFramesDropped) {
        builder.setVideoFramesDropped(videoFramesDropped);
    }

    public static void applyNetworkBytesRead(PlaybackMetrics.Builder builder, long networkBytesRead) {
        builder.setNetworkBytesRead(networkBytesRead);
    }

    /**
     * The platform setter takes milliseconds, so callers must convert any other unit before
     * calling.
     */
    public static void applyNetworkTransferDuration(PlaybackMetrics.Builder builder, long networkTransferDuration) {
        builder.setNetworkTransferDurationMillis(networkTransferDuration);
    }

    /**
     * This group fills a TrackChangeEvent builder rather than a PlaybackMetrics one; each value is
     * forwarded as given, with no null or range check here.
     */
    public static void applySampleMimeType(TrackChangeEvent.Builder builder, String mime) {
        builder.setSampleMimeType(mime);
    }

    public static void applyContainerMimeType(TrackChangeEvent.Builder builder, String containerMimeType) {
        builder.setContainerMimeType(containerMimeType);
    }

    public static void applyCodecName(TrackChangeEvent.Builder builder, String codecName) {
        builder.setCodecName(codecName);
    }

    public static void applyBitrate(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }

    public static void applyWidth(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }

    public static void applyHeight(TrackChangeEvent.Builder builder, int height) {
        builder.setHeight(height);
    }

    public static void applyChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }

    public static void applyAudioSampleRate(TrackChangeEvent.Builder builder, int sampleRate) {
        builder.setAudioSampleRate(sampleRate);
    }

    /**
     * The boolean argument is false and the type mask is SHA-256; results arrive asynchronously on the
     * listener, not as a return value.
     */
    public static void requestPackageChecksums(PackageManager packageManager, String packageName, ArrayList trustedInstallers, PackageManager.OnChecksumsReadyListener onChecksumsReadyListener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // The raw ArrayList fills the trusted-installer certificate list parameter, and both
        // declared exceptions reach the caller unchanged.
        packageManager.requestChecksums(packageName, false, Checksum.TYPE_WHOLE_SHA256, trustedInstallers, onChecksumsReadyListener);
    }

    /**
     * Throws ClassCastException for any other type, while null passes through as null.
     */
    public static ForegroundServiceStartNotAllowedException asForegroundServiceException(Object o) {
        return (ForegroundServiceStartNotAllowedException) o;
    }

    /**
     * Returns false for null, because instanceof never matches null.
     */
    public static boolean isForegroundServiceException(Object o) {
        return o instanceof ForegroundServiceStartNotAllowedException;
    }

    /**
     * Changes the caller's builder in place and returns nothing; the expedited flag takes effect
     * only when that builder is built.
     */
    public static void applyExpedited(JobInfo.Builder jobInfoBuilder) {
        jobInfoBuilder.setExpedited(true);
    }
}
