package app.core

/** The settings that a rewarded ad (or Complete Unlock) unlocks, with their preference keys. */
enum class GuideMode(val prefKey: String) {
    TV_GUIDE("tv_guide_enabled"),
    RECENT_LIVE_TV("recent_live_tv_enabled"),
    SLIDER("slider_mode"),
}
