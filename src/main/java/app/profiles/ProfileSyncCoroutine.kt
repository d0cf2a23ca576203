/*
 * Runs one sync step chosen by kind, casting source to the type that branch needs, so a mismatched
 * source throws ClassCastException. Kind 0 refreshes the profile config, passing forceRefresh
 * through. Kind 1 fetches all sections, first sending pending operations when forceRefresh is set.
 * Any other kind returns early on the guard shown. Otherwise it may reset the source using one
 * reference passed twice, and then hands the cached stream to the delegate when both exist.
 */
package app.profiles

suspend fun ProfileSyncCoroutine(kind: Int, source: Any, forceRefresh: Boolean) {
                when (kind) {
                    0 -> {
                        source as ProfileManager
                        source.refreshProfileConfig(true, forceRefresh)
                    }

                    1 -> {
                        source as ProfileManager
                        // Sending queued operations before the fetch means the fetch runs after
                        // local changes have gone out.
                        if (forceRefresh) {
                            source.syncPendingOperations()
                        }
                        source.fetchAllSections()
                    }

                    else -> {
                        source as z0.w0_2
                        val identifier = source.n().b
                        // Nothing to hand over when the range is collapsed or the source is masked.
                        if (g3.o0_2.c(identifier) || source.f is l3.s_2) return
                        // This is read before the forceRefresh reset, so it reflects the source as
                        // it was before source.c is called.
                        val cachedStream = g7.g_2.w(source.n())
                        if (forceRefresh) {
                            val reference = g3.o0_2.e(identifier)
                            source.c(z0.w0_2.e(source.n().a, g3.f0_2.b(reference, reference)))
                            source.q(o0.f0_2.None)
                        }
                        val delegate = source.h
                        if (cachedStream != null && delegate != null) {
                            val ingestion = f0.c_2.a(cachedStream)
                            (delegate as w2.h_2).a(ingestion)
                        }
                    }
                }
            }
