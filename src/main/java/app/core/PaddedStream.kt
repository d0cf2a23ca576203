/*
 * Groups a live stream with an optional EPG program list and a padded string.
 */
package app.core

import com.priletia.app.data.LiveStream

class PaddedStream(val stream: LiveStream, val items: ArrayList<EpgProgram>?, val padded: String)
