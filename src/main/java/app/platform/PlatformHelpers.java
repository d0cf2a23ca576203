/*
 * Static adapters over Android platform APIs. They build Insets, set a trace counter where
 * supported, rate the active network's quality, read a view's content-capture session and pick an
 * ImageDecoder source for an image request. getNetworkQuality and createImageSource hold the
 * branching logic, and the rest are thin wrappers.
 */
package app.platform;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.ImageDecoder;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Trace;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import app.core.NetworkSignal;
import app.decode.AssetSource;
import app.decode.FileDescriptorSource;
import app.decode.FileSource;
import app.decode.ResourceSource;
import app.decode.SourceOptions;
import app.files.FilePath;
import app.files.FileSystems;
import app.image.ImageSource;
import app.io.AssetDescriptorCallable;
import app.request.RequestContext;
import app.response.CoroutineUtils;
import app.result.Failure;
import app.result.Result;

public abstract class PlatformHelpers {
    public static Insets createInsets(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }

    /**
     * Trace.setCounter exists only from API 29, so on older devices this does nothing.
     */
    public static void setTraceCounter(long value, final String counterName) {
        if (Build.VERSION.SDK_INT >= 29) {
            Trace.setCounter(counterName, value);
        }
    }

    /**
     * Rates the active network as a NetworkSignal with a level from 0 to 4 and a transport label,
     * where 0 means offline. A missing ConnectivityManager, or any exception thrown along the way,
     * yields level 2 labelled "Unknown".
     */
    public static NetworkSignal getNetworkQuality(Context context) {
        Integer rssi;
        Integer bandwidthLevel;
        Integer num;
        Object result;
        try {
            Object systemService = context.getSystemService("connectivity");
            ConnectivityManager connectivityManager = null;
            if (systemService instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) systemService;
            }
            if (connectivityManager == null) {
                return new NetworkSignal(2, "Unknown");
            }
            Network activeNetwork = connectivityManager.getActiveNetwork();
            // No active network, no capabilities for it, or no internet capability all report
            // offline.
            if (activeNetwork == null) {
                return new NetworkSignal(0, "Offline");
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities == null) {
                return new NetworkSignal(0, "Offline");
            }
            // 12 is NET_CAPABILITY_INTERNET
            if (!networkCapabilities.hasCapability(12)) {
                return new NetworkSignal(0, "Offline");
            }
            Integer num2 = null;
            final int linkDownstreamBandwidthKbps = networkCapabilities.getLinkDownstreamBandwidthKbps();
            // Downstream bandwidth maps to levels 1–4 at thresholds of 4000, 10000 and 25000 kbps,
            // e.g. 12000 gives 3. Zero or a negative estimate leaves the level unknown (null).
            if (linkDownstreamBandwidthKbps <= 0) {
                bandwidthLevel = null;
            } else {
                bandwidthLevel = linkDownstreamBandwidthKbps >= 25000 ? 4 : linkDownstreamBandwidthKbps >= 10000 ? 3 : linkDownstreamBandwidthKbps >= 4000 ? 2 : 1;
            }
            // Transports: 3 ethernet, 1 Wi-Fi, 0 cellular
            if (networkCapabilities.hasTransport(3)) {
                // Ethernet uses the bandwidth level when known and otherwise assumes the top level
                // 4.
                return new NetworkSignal(bandwidthLevel != null ? bandwidthLevel.intValue() : 4, "Ethernet");
            }
            if (networkCapabilities.hasTransport(1)) {
                int signalStrength;
                // On API 29+ the capability's own signal strength is used unless it is
                // Integer.MIN_VALUE. In every other case the RSSI comes from WifiManager's
                // connection info.
                if (Build.VERSION.SDK_INT >= 29 && (signalStrength = networkCapabilities.getSignalStrength()) != Integer.MIN_VALUE) {
                    rssi = Integer.valueOf(signalStrength);
                } else {
                    Object wifiResult;
                    try {
                        Object systemService2 = context.getSystemService("wifi");
                        WifiManager wifiManager = systemService2 instanceof WifiManager ? (WifiManager) systemService2 : null;
                        WifiInfo connectionInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
                        wifiResult = connectionInfo != null ? Integer.valueOf(connectionInfo.getRssi()) : null;
                    } catch (Throwable th) {
                        wifiResult = CoroutineUtils.createFailure(th);
                    }
                    // A failure while reading Wi-Fi info counts as having no RSSI instead of
                    // failing the whole rating.
                    rssi = (Integer) (wifiResult instanceof Failure ? null : wifiResult);
                    if (rssi != null) {
                        int intValue = rssi.intValue();
                        // Only readings in [-100, 0) are kept; anything else is dropped, leaving
                        // the RSSI level unknown.
                        if (-100 <= intValue && intValue < 0) {
                            num2 = rssi;
                        }
                        rssi = num2;
                    }
                }
                if (rssi != null) {
                    int intValue2 = rssi.intValue();
                    // RSSI level: -55 or stronger is 4, down to -67 is 3, down to -77 is 2, and
                    // weaker is 1; e.g. -70 gives 2.
                    num = intValue2 >= -55 ? 4 : intValue2 >= -67 ? 3 : intValue2 >= -77 ? 2 : 1;
                } else {
                    num = null;
                }
                // The weaker of the RSSI and bandwidth levels wins, with a missing one counting as
                // 4; e.g. RSSI level 4 and bandwidth level 2 give 2. When neither is known, Wi-Fi
                // falls back to level 3.
                Integer valueOf = Integer.valueOf(Math.min(num != null ? num.intValue() : 4, bandwidthLevel != null ? bandwidthLevel.intValue() : 4));
                if (num == null && bandwidthLevel == null) {
                    valueOf = null;
                }
                return new NetworkSignal(valueOf != null ? valueOf.intValue() : 3, "Wi-Fi");
            }
            if (networkCapabilities.hasTransport(0)) {
                // Cellular defaults to 2 without a bandwidth estimate, and any other transport
                // with internet defaults to 3.
                return new NetworkSignal(bandwidthLevel != null ? bandwidthLevel.intValue() : 2, "Mobile");
            }
            return new NetworkSignal(bandwidthLevel != null ? bandwidthLevel.intValue() : 3, "Internet");
        } catch (Throwable th) {
            result = CoroutineUtils.createFailure(th);
        }
        // Every successful branch returns inside the try, so reaching here means an exception was
        // caught, and it maps to level 2 "Unknown".
        if (Result.exceptionOrNull(result) != null) {
            return new NetworkSignal(2, "Unknown");
        }
        return (NetworkSignal) result;
    }

    public static ContentCaptureSession getContentCaptureSession(View view) {
        return view.getContentCaptureSession();
    }

    /**
     * Picks an ImageDecoder.Source by trying, in order: a path on the system file system, an app
     * asset, a file descriptor on API 29+, a resource from this app's own package, and a plain
     * file. It returns null when none applies or when the descriptor cannot be repositioned, so
     * callers must handle null.
     */
    public static final ImageDecoder.Source createImageSource(SourceOptions sourceOptions, RequestContext requestContext) {
        if (sourceOptions.getFileSystem() == FileSystems.SYSTEM) {
            FilePath filePath = sourceOptions.getFilePath();
            if (filePath != null) {
                return ImageDecoder.createSource(filePath.toFile());
            }
        }
        ImageSource imageSource = sourceOptions.getImageSource();
        if (imageSource instanceof AssetSource) {
            return ImageDecoder.createSource(requestContext.context.getAssets(), ((AssetSource) imageSource).assetPath);
        }
        if ((imageSource instanceof FileDescriptorSource) && Build.VERSION.SDK_INT >= 29) {
            try {
                AssetFileDescriptor assetFileDescriptor = ((FileDescriptorSource) imageSource).descriptor;
                // Seeks the descriptor to the asset's start offset so decoding begins at the
                // asset's first byte rather than wherever the descriptor was left. A failed seek
                // returns null.
                Os.lseek(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), OsConstants.SEEK_SET);
                return ImageDecoder.createSource(new AssetDescriptorCallable(1, assetFileDescriptor));
            } catch (ErrnoException unused) {
                return null;
            }
        }
        // Resources are resolved through this app's Context, so a resource from another package is
        // skipped here and falls through to the later checks.
        if ((imageSource instanceof ResourceSource) && ((ResourceSource) imageSource).packageName.equals(requestContext.context.getPackageName())) {
            return ImageDecoder.createSource(requestContext.context.getResources(), ((ResourceSource) imageSource).resId);
        }
        if (imageSource instanceof FileSource) {
            return ImageDecoder.createSource(((FileSource) imageSource).file);
        }
        return null;
    }
}
