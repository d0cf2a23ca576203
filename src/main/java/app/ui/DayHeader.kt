/*
 * UiMarker holding one label string; as a data class, equality and hashing follow that label.
 */
package app.ui

data class DayHeader(val label: String) : UiMarker
