/*
 * Pairs a signal level with the name of its transport.
 */
package app.core

data class NetworkSignal(val level: Int, val transport: String)
