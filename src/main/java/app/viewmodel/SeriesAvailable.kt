/*
 * Wraps a SeriesItem as an Availability, the series counterpart of MovieAvailable.
 */
package app.viewmodel

import com.priletia.app.data.SeriesItem

data class SeriesAvailable(val series: SeriesItem) : Availability
