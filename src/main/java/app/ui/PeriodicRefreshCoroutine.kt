/*
 * Endless loops that pass the current time to durations.h and then sleep, either until just past a
 * minute boundary or for 30 seconds, until their coroutine is cancelled.
 */
package app.ui

import kotlinx.coroutines.delay

internal suspend fun refreshZoneIdsEveryMinute(durations: h1.e1_2) {
    while (true) {
        val now = System.currentTimeMillis()
        durations.h(now)
        val last = durations.g()
        // If durations.g() modulo 60000 is 12000, the wait is 48050 ms, landing 50 ms after the
        // next multiple of 60000; for non-negative values the wait runs from 51 to 60050 ms.
        delay(60_050L - last % 60_000L)
    }
}

internal suspend fun refreshNavItemsEveryMinute(durations: h1.e1_2) {
    while (true) {
        val now = System.currentTimeMillis()
        durations.h(now)
        val last = durations.g()
        delay(60_050L - last % 60_000L)
    }
}

internal suspend fun refreshDefaultIndexEvery30s(durations: h1.e1_2) {
    while (true) {
        val now = System.currentTimeMillis()
        durations.h(now)
        delay(30_000)
    }
}

internal suspend fun refreshTimeFormatEvery30s(durations: h1.e1_2) {
    // Unlike refreshDefaultIndexEvery30s, the first update comes only after an initial 30-second
    // wait.
    delay(30_000)
    while (true) {
        val now = System.currentTimeMillis()
        durations.h(now)
        delay(30_000)
    }
}
