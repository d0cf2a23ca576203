/*
 * Task that carries a RewardedAdManager and a shared AtomicBoolean flag; it only stores them and
 * defines no behavior of its own.
 */
package app.core;

import ads.Task;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentCheckTask extends Task {
    public final RewardedAdManager viewModel;
    public final AtomicBoolean checking;

    public ConsentCheckTask(RewardedAdManager rewardedAdManager, AtomicBoolean atomicBoolean) {
        this.viewModel = rewardedAdManager;
        this.checking = atomicBoolean;
    }
}
