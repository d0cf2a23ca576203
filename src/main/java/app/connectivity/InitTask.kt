/*
 * Groups one-line entry points that start or stop TaskRunner, enable or disable the main
 * controller, load the primary and secondary repositories, activate a feature and run the
 * background task.
 */
package app.connectivity

import android.view.Choreographer
import app.core.AppServices
import app.core.PrimaryLoader
import app.core.SecondaryLoader
import app.core.TaskRunner
import com.google.android.gms.internal.ads.bx0
import kotlinx.coroutines.flow.Flow

object InitTask {

    fun defaultMessage(ignored: bx0): bx0 = bx0.C()

    fun startTaskRunner() {
        TaskRunner.start()
    }

    // Accepts the flow without doing anything with it.
    fun ignore(flow: Flow<*>) {
    }

    fun enableController() {
        AppServices.mainController().setEnabled(true)
    }

    fun disableController() {
        AppServices.mainController().setEnabled(false)
    }

    fun loadPrimary() {
        PrimaryLoader.load(AppServices.primaryRepository())
    }

    fun loadSecondary() {
        SecondaryLoader.load(AppServices.secondaryRepository())
    }

    fun stopTaskRunner() {
        TaskRunner.stop()
    }

    fun activateFeature() {
        AppServices.featureController().setActive(true)
    }

    fun runBackgroundTask() {
        AppServices.backgroundTask.execute()
    }

    /**
     * Choreographer.getInstance is per-thread and throws on a thread without a Looper, so call
     * this from the main thread or another looper thread.
     */
    fun choreographer(): Choreographer = Choreographer.getInstance()
}
