/*
 * Describes one title result with its key, name, route and watched id, plus optional poster and
 * rating.
 */
package app.viewmodel

data class SearchTitle(
    val key: String,
    val name: String,
    val poster: String?,
    val route: String,
    val watchedId: String,
    val rating: String?
)
