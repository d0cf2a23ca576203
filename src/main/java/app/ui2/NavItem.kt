/*
 * Pairs a tab label with its icon; data-class equality compares both.
 */
package app.ui2

data class MainTab(val label: String, val icon: i2.f_2)
