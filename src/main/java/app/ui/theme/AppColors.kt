package app.ui.theme

/** The same colours as [app.theme.AppColors], under the name the UI files of this package import. */
typealias AppColors = app.theme.AppColors
