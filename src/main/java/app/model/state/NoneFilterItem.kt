package app.model.state

/**
 * The "none" entry that heads the filter list.
 */
class NoneFilterItem : ToggleState()
