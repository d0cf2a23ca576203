/*
 * Declares internal queue state: a background scope, an unbounded channel and a concurrent Int
 * set.
 */
package app.core

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel

/**
 * SupervisorJob keeps one failing child from cancelling the others.
 */
internal val queueScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
internal val queue = Channel<Any>(Channel.UNLIMITED)
internal val queuedJobs = ConcurrentHashMap.newKeySet<Int>()
