package app.core

/** The Xtream and portal API client, under the name several callers use. */
typealias XtreamApi = api.ApiService
