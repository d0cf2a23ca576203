/*
 * Holds one parsed channel's name, optional logo, group and stream URL.
 */
package app.core

data class ParsedChannel(val name: String, val logo: String?, val group: String, val url: String)
