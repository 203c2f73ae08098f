package erasehistory

/** What an undo or redo took back or restored: a brushed area or an erase. */
sealed class HistoryFeedback {
    object UndoAreaSelection : HistoryFeedback()
    object UndoRemove : HistoryFeedback()
    object RedoAreaSelection : HistoryFeedback()
    object RedoRemove : HistoryFeedback()
}
