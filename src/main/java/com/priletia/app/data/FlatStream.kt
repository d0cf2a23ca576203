package com.priletia.app.data

/** Any catalogue item (channel, movie or series) as search indexes it: by its name. */
interface FlatStream {
    val name: String
}
