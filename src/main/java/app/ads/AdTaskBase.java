package app.ads;

import adkit.DetectedRegionStore;

/** Load callback handed to the ad loaders in {@link DispatchRunnable}. */
public abstract class AdTaskBase extends DetectedRegionStore {
}
