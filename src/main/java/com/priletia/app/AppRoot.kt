package com.priletia.app

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.actions.showAppStatus
import app.theme.AppColors

/**
 * The UI root: the app's dark theme around the status shell, which holds the navigation host.
 * [trusted] is the activity's signature check; nothing reads it.
 */
@Composable
fun AppRoot(trusted: Boolean) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = AppColors.accent,
            onPrimary = Color.White,
            background = AppColors.background,
            surface = AppColors.cardBackground,
            onSurface = Color.White,
            onSurfaceVariant = Color(0xFFB8B8C0),
        ),
    ) {
        showAppStatus()
    }
}
