package watcher

/**
 * Made once, when the keyboard helper is first used. The keyboard's shown and hidden state is
 * kept by the displayer (its container id), so there is nothing further to watch here.
 */
class StickerKeyboardWatcherHelper
