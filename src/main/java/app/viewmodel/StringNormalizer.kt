/*
 * Lowercases text, collapses each run of non-alphanumeric characters into one space, and trims
 * both ends.
 */
package app.viewmodel

fun normalize(value: String): String = value
    .lowercase()
    .map { if (it.isLetterOrDigit()) it else ' ' }
    .joinToString("")
    .split(' ')
    .filter { it.isNotEmpty() }
    .joinToString(" ")
