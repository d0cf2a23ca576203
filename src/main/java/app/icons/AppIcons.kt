package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's own icon names, mapped to Material icons. */
object AppIcons {
    fun profile(): ImageVector = Icons.Outlined.Person

    val MyList: ImageVector get() = Icons.Rounded.Bookmark
}
