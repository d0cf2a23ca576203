/*
 * Acts as a zero-argument factory whose invoke picks one of many unrelated results by the integer
 * kind fixed at construction. The results include singleton lookups, newly built objects,
 * serializer descriptors, app-state flags, a country lookup table and reflective
 * InputMethodManager field handles. Nothing is cached between calls, so each invoke repeats its
 * branch's work and builds fresh objects again. Callers pick a kind the when block handles or get
 * the fallback branch.
 */
package a0

import android.os.StatFs
import android.view.inputmethod.InputMethodManager
import app.connectivity.ConnectivityStore
import app.core.AppLifecycleState
import app.core.AppServices
import app.core.DemoCatalog
import app.core.Secrets
import app.core.SignatureVerifier
import app.core.SportsChannelIndex
import com.google.android.gms.internal.ads.gc_2
import com.priletia.app.data.DownloadItem
import com.priletia.app.data.LiveStream
import com.priletia.app.data.OfflineStore
import com.priletia.app.data.RemoteKillSwitch
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import kotlinx.serialization.descriptors.SerialDescriptor
import java.util.TimeZone

class r1_2(
    @JvmField val kind: Int
) : () -> Any? {

    /**
     * The serializer argument is never read; this constructor only fixes kind at 5, the branch
     * that builds the kotlin.Unit descriptor.
     */
    constructor(serializer: ac.z0_2) : this(5)

    override fun invoke(): Any? {
        // Kinds 18, 19 and 20 have no branch of their own, so they, like any value outside 0 to
        // 28, fall through to the reflective else branch.
        when (kind) {
            0 -> {
                // s1_2.a is read only for the access itself and its value is discarded before
                // y0_2.a is returned.
                s1_2.a
                return y0_2.a
            }
            1 -> return h2_2()
            2 -> return u2_2(0)
            // Kind 3 never returns, because error throws an IllegalStateException with this
            // message.
            3 -> error("CompositionLocal LocalLifecycleOwner not present")
            4 -> {
                val fileSystem = tc.l_2.e
                val path = tc.l_2.m_2.e("coil3_disk_cache")
                // 2% of the volume, kept between 10 MB and 250 MB
                val size = try {
                    // The directory is created before StatFs queries it, and mkdir's result is
                    // ignored, so an existing directory is fine. For a 1 GiB volume, 1073741824 *
                    // 0.02 gives 21474836 bytes, which is inside the range and used as is. A 64
                    // GiB volume gives about 1374389534, which is held down to 262144000.
                    val dir = path.toFile()
                    dir.mkdir()
                    val stat = StatFs(dir.absolutePath)
                    val total = stat.blockCountLong * stat.blockSizeLong
                    android.support.v4.media.session.a_2.n((total * 0.02).toLong(), 10485760L, 262144000L)
                } catch (e: Exception) {
                    // Any failure while sizing, such as StatFs rejecting the path, falls back to
                    // the 10485760-byte lower bound.
                    10485760L
                }
                return a7.i_2(size, fileSystem, path)
            }
            5 -> {
                val structureKind = yb.k_2.e
                val typeParameters = emptyArray<SerialDescriptor>()
                // The descriptor is built only when pb.m.s0("kotlin.Unit") is false; otherwise the
                // else branch throws the blank-name error.
                if (!pb.m.s0("kotlin.Unit")) {
                    // structureKind is fixed to yb.k_2.e just above, so this guard throws only if
                    // that value equals yb.k_2.b.
                    if (structureKind == yb.k_2.b) {
                        throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                    }
                    val builder = yb.a_2("kotlin.Unit")
                    // The element count comes from the builder's b collection, and the empty
                    // typeParameters array becomes the parameter list.
                    val elementCount = builder.b.size
                    val parameterList = qa.m.x0(typeParameters)
                    return yb.g_2("kotlin.Unit", structureKind, elementCount, parameterList, builder)
                } else {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
            }
            6 -> {
                // Kind 6 runs ConnectivityStore.check() for its effect and yields Unit rather than
                // a value.
                ConnectivityStore.check()
                return Unit
            }
            // Kinds 7 to 11 each return the b member of a different bc type without building
            // anything.
            7 -> return bc.e0_2.b
            8 -> return bc.w_2.b
            9 -> return bc.t_2.b
            10 -> return bc.b0_2.b
            11 -> return bc.h_2.b
            12 -> {
                // The value of c0.g0_2.a is read and discarded, and kind 12 always returns true.
                val a2 = c0.g0_2.a
                return true
            }
            13 -> {
                // Kind 13 likewise reads d5.a_2.a only for the access and always returns null.
                d5.a_2.a
                return null
            }
            14 -> {
                // Kinds 14 and 15 return false whenever AppServices.refreshRequested is null.
                // Otherwise kind 14 is true only when the unlock state is UNLOCKED, and kind 15
                // only when it is UNKNOWN while isChecking is also true. getCompleteUnlock is
                // called once with its result unused before the comparison calls it again.
                return if (AppServices.refreshRequested != null) {
                    AppServices.getCompleteUnlock()
                    AppServices.getCompleteUnlock().lockState.value == AppLifecycleState.UNLOCKED
                } else {
                    false
                }
            }
            15 -> {
                return if (AppServices.refreshRequested != null) {
                    AppServices.getCompleteUnlock()
                    AppServices.getCompleteUnlock().lockState.value == AppLifecycleState.UNKNOWN &&
                        AppServices.getCompleteUnlock().isChecking
                } else {
                    false
                }
            }
            16 -> {
                // Because && short-circuits, getSession is reached only when activeSession is
                // non-null, and a null session yields false.
                return AppServices.activeSession != null && AppServices.getSession().isEnabled.value
            }
            17 -> {
                val availableIds = TimeZone.getAvailableIDs()
                // The HashSet is sized through qa.z_2.U from the number of available time-zone
                // IDs, then the array and set go to qa.m.w0 and the set is returned.
                val set = HashSet<String>(qa.z_2.U(availableIds.size))
                qa.m.w0(availableIds, set)
                return set
            }
            // Kinds 21 to 23 return the values of the SignatureVerifier and Secrets getters
            // directly.
            21 -> return SignatureVerifier.getKeyA()
            22 -> return SignatureVerifier.getSecret()
            23 -> return Secrets.getKeyBytes()
            24 -> {
                // Kinds 24 to 27 read a Companion only by access, then return an ac serializer
                // wrapper. That wrapper is ac.c_2 around DownloadItem.serializer(), ac.l0_2.a or
                // ac.s1_2.a with 0, or ac.f0_2 with ac.s1_2.a as both serializers and 1.
                val item = OfflineStore.MetaFile.Companion
                return ac.c_2(DownloadItem.serializer(), 0)
            }
            25 -> {
                val item2 = OfflineStore.MetaFile.Companion
                val elementSerializer = ac.s1_2.a
                return ac.f0_2(elementSerializer, elementSerializer, 1)
            }
            26 -> {
                val item3 = RemoteKillSwitch.RemoteStatus.Companion
                return ac.c_2(ac.l0_2.a, 0)
            }
            27 -> {
                val item4 = RemoteKillSwitch.RemoteStatus.Companion
                return ac.c_2(ac.s1_2.a, 0)
            }
            // Each entry gets a name list and a code list; one-item lists are made with g7.g_2.B
            // and longer ones with g7.g_2.C.
            28 -> {
                // country names paired with the codes they may appear under
                val uk = SportsChannelIndex.entry(
                    g7.g_2.C("United Kingdom", "England", "Great Britain", "Scotland"),
                    g7.g_2.C("uk", "gb", "en", "eng")
                )
                val nl = SportsChannelIndex.entry(
                    g7.g_2.C("The Netherlands", "Netherlands", "Holland"),
                    g7.g_2.B("nl")
                )
                val us = SportsChannelIndex.entry(
                    g7.g_2.C("United States", "USA", "America"),
                    g7.g_2.C("us", "usa")
                )
                val ie = SportsChannelIndex.entry(
                    g7.g_2.B("Ireland"),
                    g7.g_2.C("ie", "irl")
                )
                val ca = SportsChannelIndex.entry(
                    g7.g_2.B("Canada"),
                    g7.g_2.C("ca", "can")
                )
                val de = SportsChannelIndex.entry(
                    g7.g_2.C("Germany", "Deutschland"),
                    g7.g_2.C("de", "ger")
                )
                val es = SportsChannelIndex.entry(
                    g7.g_2.C("Spain", "Espana"),
                    g7.g_2.C("es", "esp")
                )
                val italy = SportsChannelIndex.entry(
                    g7.g_2.C("Italy", "Italia"),
                    g7.g_2.C("it", "ita")
                )
                val fr = SportsChannelIndex.entry(
                    g7.g_2.B("France"),
                    g7.g_2.C("fr", "fra")
                )
                val pt = SportsChannelIndex.entry(
                    g7.g_2.B("Portugal"),
                    g7.g_2.C("pt", "por")
                )
                val be = SportsChannelIndex.entry(
                    g7.g_2.B("Belgium"),
                    g7.g_2.C("be", "bel")
                )
                val ind = SportsChannelIndex.entry(
                    g7.g_2.B("India"),
                    g7.g_2.C("in", "ind")
                )
                val au = SportsChannelIndex.entry(
                    g7.g_2.B("Australia"),
                    g7.g_2.C("au", "aus")
                )
                val ro = SportsChannelIndex.entry(
                    g7.g_2.B("Romania"),
                    g7.g_2.C("ro", "rom")
                )
                val pl = SportsChannelIndex.entry(
                    g7.g_2.B("Poland"),
                    g7.g_2.C("pl", "pol")
                )
                val se = SportsChannelIndex.entry(
                    g7.g_2.B("Sweden"),
                    g7.g_2.C("se", "swe")
                )
                val dk = SportsChannelIndex.entry(
                    g7.g_2.B("Denmark"),
                    g7.g_2.C("dk", "den")
                )
                val no = SportsChannelIndex.entry(
                    g7.g_2.B("Norway"),
                    g7.g_2.C("no", "nor")
                )
                val tr = SportsChannelIndex.entry(
                    g7.g_2.B("Turkey"),
                    g7.g_2.C("tr", "tur")
                )
                val br = SportsChannelIndex.entry(
                    g7.g_2.B("Brazil"),
                    g7.g_2.C("br", "bra")
                )
                val mx = SportsChannelIndex.entry(
                    g7.g_2.B("Mexico"),
                    g7.g_2.C("mx", "mex")
                )
                val arab = SportsChannelIndex.entry(
                    g7.g_2.C("Arabia", "Middle East"),
                    g7.g_2.C("ar", "arab", "mena")
                )
                // All 22 entries go to g7.g_2.C in declaration order, starting with the United
                // Kingdom entry and ending with the Arabia entry.
                return g7.g_2.C(
                    uk, nl, us, ie, ca, de, es, italy, fr, pt, be,
                    ind, au, ro, pl, se, dk, no, tr, br, mx, arab
                )
            }
            else -> {
                // reflective handles on InputMethodManager's private served-view fields
                return try {
                    // Each private field is looked up by name and made accessible, then the three
                    // go to e.w_2 with mH first, followed by the served and next-served view
                    // fields.
                    val mServedViewField = InputMethodManager::class.java.getDeclaredField("mServedView")
                    mServedViewField.isAccessible = true
                    val mNextServedViewField = InputMethodManager::class.java.getDeclaredField("mNextServedView")
                    mNextServedViewField.isAccessible = true
                    val mHField = InputMethodManager::class.java.getDeclaredField("mH")
                    mHField.isAccessible = true
                    e.w_2(mHField, mServedViewField, mNextServedViewField)
                } catch (ex: NoSuchFieldException) {
                    // Only a missing field is caught, yielding e.v_2.a; other exceptions from the
                    // lookups or setAccessible propagate to the caller.
                    e.v_2.a
                }
            }
        }
    }
}
