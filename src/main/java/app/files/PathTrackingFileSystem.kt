/*
 * Wraps another l_2 and forwards every call to it, changing three of them. C returns the
 * delegate's listing sorted. H rebuilds the delegate's k_2 when its d field is non-null. J
 * prepares parent paths before delegating. Before opening, J climbs the parent chain through c()
 * until w() returns true and passes each collected path to this class's own j, outermost first.
 */
package app.files

import tc.b0_2
import tc.c0_2
import tc.k_2
import tc.l_2
import tc.q_2
import tc.t_2

class PathTrackingFileSystem(
    val delegate: l_2
) : l_2() {

    override fun C(dir: t_2): List<t_2> = buildList {
        addAll(delegate.C(dir))
        // Sorting uses t_2's natural ordering, so the listing order does not depend on the
        // delegate's order.
        sort()
    }

    override fun H(path: t_2): k_2? {
        return delegate.H(path)?.let { metadata ->
            metadata.d?.let {
                // A fresh k_2 is built from fields b through i, with the non-null d passed
                // through. When d is null, the delegate's object is returned as is.
                k_2(metadata.b, metadata.c, it, metadata.e, metadata.f, metadata.g, metadata.h, metadata.i)
            } ?: metadata
        }
    }

    override fun I(file: t_2): q_2 = delegate.I(file)

    override fun J(file: t_2, mustCreate: Boolean): b0_2 {
        // Collect the missing parent directories, outermost first, and create them before opening the sink.
        val missingDirs = ArrayDeque<t_2>()
        file.c()?.let { parent ->
            var current: t_2? = parent
            while (current != null && !w(current)) {
                // addFirst while climbing reverses the order. For file x/y/z/f where only x passes
                // w, the walk visits z then y, and the deque ends as [y, z].
                missingDirs.addFirst(current)
                current = current.c()
            }
        }

        missingDirs.forEach(::j)

        return delegate.J(file, mustCreate)
    }

    override fun K(file: t_2): c0_2 = delegate.K(file)

    override fun close() {
        delegate.close()
    }

    override fun d(file: t_2): b0_2 {
        return delegate.d(file)
    }

    override fun e(source: t_2, target: t_2) {
        delegate.e(source, target)
    }

    override fun j(dir: t_2) {
        delegate.j(dir)
    }

    override fun k(path: t_2) {
        delegate.k(path)
    }

    override fun toString(): String {
        return PathTrackingFileSystem::class.simpleName + '(' + delegate + ')'
    }
}
