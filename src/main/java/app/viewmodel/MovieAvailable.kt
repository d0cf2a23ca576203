/*
 * Wraps a VodStream as an Availability, the movie counterpart of SeriesAvailable.
 */
package app.viewmodel

import com.priletia.app.data.VodStream

data class MovieAvailable(val vod: VodStream) : Availability
