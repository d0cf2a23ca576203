/*
 * Holds one category's type, id and display name as a value.
 */
package app.core

data class HiddenCategory(
    val type: String,
    val categoryId: String,
    val name: String
) {
    companion object
}
