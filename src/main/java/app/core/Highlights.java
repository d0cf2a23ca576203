package app.core;

import java.util.List;

import app.response.CoroutineUtils;

public final class Highlights {

    public static final Highlights INSTANCE = new Highlights();

    /**
     * Four fixed strings in this order. Editing them changes every place that reads FEATURES.
     */
    public static final List FEATURES = CoroutineUtils.listOf(new String[]{"No ads anywhere in Supa Flix on this device", "Sports opens straight away — no ad to watch and no 24-hour limit", "TV Guide, Recent Live TV and Slider are all switched on, and you can turn them off or back on whenever you like", "One-off £3.99 via PayPal — no subscription, for this device only"});
}
