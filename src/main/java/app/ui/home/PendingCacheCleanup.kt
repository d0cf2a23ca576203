/*
 * Returns a suspend block that acts only when session.a.e() equals the target value and either
 * repository.b.f.i() is null or the target equals current. It then passes every pending entry to
 * cleaner.b().c and removes unwanted keys from the cache in place, decrementing its count e once
 * per removal.
 */
package app.ui.home

import kotlinx.coroutines.CoroutineScope

/**
 * Once the transition has settled, completes the transitions of the pending entries and
 * drops every cached slot whose key is not the target entry's id.
 */
fun PendingCacheCleanup(
    session: y.q1_2<*>,
    repository: g5.a0_2,
    current: g5.j_2,
    cache: v.b0_2<*>,
    pending: h1.q2_2<*>,
    cleaner: h5.i_2,
): suspend CoroutineScope.() -> Unit = {
    val currentState = session.a.e()
    val target = session.d
    if (currentState == target.value && (repository.b.f.i() == null || target.value == current)) {
        for (entry in pending.value as List<*>) {
            cleaner.b().c(entry as g5.j_2)
        }
        // Walks the map's control bytes eight slots at a time and removes the unwanted keys.
        val map = cache
        val metadata = map.a
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var group = 0
            while (true) {
                var slots = metadata[group]
                // The group is skipped when every byte has its top bit set and bit 0 clear; a byte
                // below 128, with its top bit clear, is a slot whose key is read.
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Eight slots per group, except seven when group equals lastIndex; for example
                    // group 2 with lastIndex 2 gives 8 - 1.
                    val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                    for (offset in 0 until slotCount) {
                        if ((slots and 0xffL) < 128L) {
                            val index = (group shl 3) + offset
                            val key = map.b[index]
                            if ((key as String?) != (target.value as g5.j_2).q) {
                                map.e--
                                val meta = map.a
                                val capacity = map.d
                                val word = index shr 3
                                val shift = (index and 7) shl 3
                                // Example: index 11 gives word 1 and shift 24, so byte 3 of word 1
                                // becomes 254.
                                meta[word] = (meta[word] and (255L shl shift).inv()) or (254L shl shift)
                                // The updated word is also written at a second position; with
                                // capacity 15 and index 3 that position is word 2.
                                meta[(((index - 7) and capacity) + (capacity and 7)) shr 3] = meta[word]
                                map.b[index] = null
                            }
                        }
                        slots = slots shr 8
                    }
                    // A group shorter than eight is the last one, so the scan ends there.
                    if (slotCount != 8) {
                        break
                    }
                }
                if (group == lastIndex) {
                    break
                }
                group++
            }
        }
    }
}
