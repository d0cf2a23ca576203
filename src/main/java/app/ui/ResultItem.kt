package app.ui

/** One entry of a mixed result list, such as a programme among other results. */
interface ResultItem
