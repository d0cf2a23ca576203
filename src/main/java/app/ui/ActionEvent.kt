package app.ui

/** The event a picker's confirm action hands its callback; the handlers check only its type. */
interface ActionEvent
