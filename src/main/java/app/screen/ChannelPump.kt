/*
 * Turns drag deltas into flings. The scroll constructor wires a VodInfo, an unbounded
 * ProgressSample channel, a two-axis recorder and a suspend callback into the shared untyped
 * fields. The asset constructor puts an executor, callback, apk name, profile file and a
 * version-chosen byte array into those same fields. On the scroll path, onDragEnd queues scaled
 * samples. runFling merges whatever is queued, records it and runs FlingScrollBlock with consumed
 * set; tryRecordFling feeds it further samples. Finally runFling reads a velocity from the
 * recorder, or computes a fallback, and hands it to payload. Each method casts the fields back to
 * the types one constructor stored.
 */
package app.screen

import android.content.res.AssetManager
import android.os.Build
import android.view.ViewConfiguration
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A ChannelPump serves only the methods that match the constructor that built it.
 */
class ChannelPump {
    @JvmField
    var pendingValue: Any? = null

    @JvmField
    var consumed = false

    @JvmField
    val decay: Any

    @JvmField
    val context: Any

    /**
     * The scroll constructor stores the sample channel here; the asset constructor stores the apk
     * name.
     */
    @JvmField
    val velocityChannel: Any

    @JvmField
    var density: Any

    @JvmField
    val payload: Any?

    @JvmField
    var tracker: Any? = null

    constructor(
        decay: VodInfo,
        context: h6.j_2,
        payload: suspend (s3.q_2) -> Unit,
        density: s3.c_2,
    ) {
        this.decay = decay
        this.context = context
        this.payload = payload
        this.density = density
        // The channel is unlimited, so onDragEnd's trySend is never refused for lack of room.
        // Samples wait until runFling or tryRecordFling drains them.
        velocityChannel = Channel<ProgressSample>(Channel.UNLIMITED)
        // recordVelocity feeds the recorder's m field with the x half of each position and its n
        // field with the y half.
        tracker = d9.i_2(6)
    }

    constructor(
        manager: AssetManager,
        executor: Executor,
        callback: s5.d_2,
        apkName: String,
        profileFile: File,
    ) {
        consumed = false
        decay = executor
        context = callback
        velocityChannel = apkName
        density = profileFile
        // Profile data chosen by the running platform version
        val sdk = Build.VERSION.SDK_INT
        var bytes: ByteArray? = null
        // API 31 and above share one array, while 24–25, 26, 27 and 28–30 each get their own.
        // Below 24 the payload stays null.
        if (sdk >= 24) {
            if (sdk >= 31) {
                bytes = s5.e_2.d
            } else {
                when (sdk) {
                    24, 25 -> bytes = s5.e_2.h
                    26 -> bytes = s5.e_2.g
                    27 -> bytes = s5.e_2.f
                    28, 29, 30 -> bytes = s5.e_2.e
                }
            }
        }
        payload = bytes
    }

    /**
     * The amount is turned into an offset along the orientation. One performScroll runs in the
     * logic's scroll scope, and its result is unpacked back to a display float.
     */
    fun dispatchScroll(scope: ScrollLogicScope, amount: Float): Float {
        val decay = decay as VodInfo
        val offset = decay.toOffset(decay.toUnitVel(amount))
        val logic = scope.logic
        return decay.toDisplay(decay.unpack(logic.performScroll(logic.scrollScope, offset, 1)))
    }

    fun onDragEnd(onBegin: p2.m): Boolean {
        val vc = (context as h6.j_2).m_2 as ViewConfiguration
        val d = density as s3.c_2
        val sdk = Build.VERSION.SDK_INT

        // Per-axis scroll factors
        val yFactor = -(if (sdk > 26) ScrollFactors.yFactor(vc) else d.O(64))
        val xFactor = -(if (sdk > 26) ScrollFactors.xFactor(vc) else d.O(64))

        val changes = onBegin.a as List<*>
        // This folds every change's j into a packed pair through b2.b_2.f, starting from 0L.
        var pos = b2.b_2(0L)
        for (sample in changes) {
            pos = b2.b_2(b2.b_2.f(pos.a_3, (sample as p2.v_2).j))
        }

        val total = pos.a_3
        val x = Float.fromBits((total shr 32).toInt()) * xFactor
        val y = Float.fromBits((total and 0xffffffffL).toInt()) * yFactor
        // The result is repacked in the same layout: x in the high 32 bits, y in the low 32. For
        // example, x 2f and y 3f with both factors -64 become (-128f, -192f).
        val scaled = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

        val logic = decay as VodInfo
        val v = logic.toScalar(logic.unpack(scaled))

        // A zero component along the axis means there is nothing to fling. A positive value needs
        // forward room and a negative one needs backward room.
        val canScroll =
            if (v != 0f) {
                if (v > 0f) logic.physics.canFlingForward() else logic.physics.canFlingBack()
            } else {
                false
            }
        // The queued sample takes its time from the last change's b and is marked not final. The
        // result is whether the channel accepted it.
        if (canScroll) {
            @Suppress("UNCHECKED_CAST")
            return (velocityChannel as Channel<ProgressSample>)
                .trySend(ProgressSample(scaled, (qa.n_2.i0(changes) as p2.v_2).b, false))
                .isSuccess
        }
        return consumed
    }

    @Throws(IOException::class)
    fun openAssetStream(
        assets: AssetManager,
        assetName: String,
    ): FileInputStream? {
        // When openFd throws FileNotFoundException the result is null; other IOExceptions reach
        // the caller.
        return try {
            assets.openFd(assetName).createInputStream()
        } catch (e: FileNotFoundException) {
            val msg = e.message
            msg?.contains("compressed")
            null
        }
    }

    fun postResult(code: Int, data: Serializable?) {
        (decay as Executor).execute(androidx.media3.common.util.d_2(this, code, data, 2))
    }

    /**
     * Both halves are recorded with the same sample timestamp.
     */
    fun recordVelocity(sample: ProgressSample) {
        val tracker = tracker as d9.i_2
        val timestamp = sample.timestamp
        val position = sample.position
        (tracker.m as q2.c_2).a(timestamp, Float.fromBits((position shr 32).toInt()))
        (tracker.n as q2.c_2).a(timestamp, Float.fromBits((position and 0xffffffffL).toInt()))
    }

    // Runs the block in a supervisor scope; the flag is set while it runs
    suspend fun runScroll(vodInfo: VodInfo, block: FlingScrollBlock) {
        consumed = true
        @Suppress("UNCHECKED_CAST")
        supervisorScope(a0.d_2(vodInfo, block, null, 4) as suspend CoroutineScope.() -> Unit)
        consumed = false
    }

    companion object {

        // Scrolls by the given sample plus any queued ones, then hands the fling velocity to the payload
        @JvmStatic
        suspend fun ChannelPump.runFling(
            vodInfo: VodInfo,
            start: ProgressSample,
            flingMax: Float,
            absoluteMax: Float,
        ) {
            // The sample, velocity and timeFrame sit in Ref holders so FlingScrollBlock and
            // tryRecordFling can replace them while the fling runs.
            val withResponse = Ref.ObjectRef<ProgressSample>()
            withResponse.element = start
            recordVelocity(start)

            // Samples that arrived after start are merged into it, so one fling covers them all.
            val additional = combineVelocity(velocityChannel as Channel<*>)
            if (additional != null) {
                recordVelocity(additional)
                withResponse.element = withResponse.element.merge(additional)
            }

            val vel = Ref.FloatRef()
            vel.element = vodInfo.toDisplay(vodInfo.unpack(withResponse.element.position))
            if (vel.element.isNearZero()) return

            val timeFrame = Ref.ObjectRef<Any?>()
            timeFrame.element = y.d_2.b(0f, 30)
            runScroll(
                vodInfo,
                FlingScrollBlock(vel, timeFrame, withResponse, flingMax, this, absoluteMax, vodInfo, null),
            )

            // The recorder's per-axis results, each called with Float.MAX_VALUE, are packed into
            // one value.
            val tracker = tracker as d9.i_2
            var velocity =
                m9.x_2.d(
                    (tracker.m as q2.c_2).b(Float.MAX_VALUE),
                    (tracker.n as q2.c_2).b(Float.MAX_VALUE),
                )

            // The fallback scales the last velocity down by 100, caps it at absoluteMax and
            // multiplies by 1000 in its sign's direction. For vel -500 and absoluteMax 10, min(5,
            // 10)·1000 = 5000, scaled by toUnitVel(-1). A horizontal orientation puts this in x,
            // otherwise y.
            if (velocity == 0L) {
                // Fall back
                val xy = vodInfo.toUnitVel(sign(vel.element)) * min(abs(vel.element) / 100, absoluteMax) * 1000
                velocity =
                    when {
                        xy == 0f -> 0L
                        vodInfo.orientation == Orientation.Horizontal -> m9.x_2.d(xy, 0f)
                        else -> m9.x_2.d(0f, xy)
                    }
            }

            @Suppress("UNCHECKED_CAST")
            (payload as suspend (s3.q_2) -> Unit).invoke(s3.q_2(velocity))
        }

        // Waits up to timeout for the next sample. A received sample replaces position and time while
        // keeping the current final flag. Returns true if its velocity is not near zero.
        @JvmStatic
        suspend fun ChannelPump.tryRecordFling(
            withResponse: Ref.ObjectRef<ProgressSample>,
            vel: Ref.FloatRef,
            vodInfo: VodInfo,
            timeFrame: Ref.ObjectRef<Any?>,
            timeout: Long,
        ): Boolean {
            // A negative timeout means no time is left, so nothing is received.
            if (timeout < 0L) return false
            @Suppress("UNCHECKED_CAST")
            val got =
                withTimeoutOrNull(timeout) {
                    (velocityChannel as Channel<ProgressSample>).receive()
                } ?: return false
            val isFinal = withResponse.element.isFinal
            val position = got.position
            val timestamp = got.timestamp
            withResponse.element = ProgressSample(position, timestamp, isFinal)
            // Unlike runFling's initial toDisplay, this uses toScalar on the new position.
            vel.element = vodInfo.toScalar(vodInfo.unpack(position))
            timeFrame.element = y.d_2.b(0f, 30)
            recordVelocity(got)
            return !vel.element.isNearZero()
        }

        // Merges all samples currently waiting in the channel, or returns null if there are none
        @JvmStatic
        fun combineVelocity(channel: Channel<*>): ProgressSample? {
            // The queued samples are left-folded with merge, so a, b, c become
            // a.merge(b).merge(c). An empty channel leaves current null.
            val source = a0.q0_2(3, channel)
            var current: ProgressSample? = null
            val iterator = a.a_2.D(DrainSequenceBlock(source, null, 1))
            while (iterator.hasNext()) {
                var next = iterator.next() as ProgressSample
                if (current != null) {
                    next = current.merge(next)
                }
                current = next
            }
            return current
        }
    }
}
