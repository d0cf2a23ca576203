/*
 * One page of profile state items, with an optional cursor for the next page.
 */
package app.profiles

import java.util.ArrayList

data class ProfileStatePage(val items: ArrayList<ProfileStateItem>, val nextCursor: String?)
