package app.core

/** Names of one thing, each as its normalized tokens ([items]), with all their tokens ([ids]). */
data class TitleGroup(val items: List<List<String>>, val ids: Set<String>)
