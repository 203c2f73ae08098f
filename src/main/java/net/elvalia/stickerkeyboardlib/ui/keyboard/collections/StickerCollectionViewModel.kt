package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.elvalia.stickerlibdata.data.preferences.EvnoRixPreferences
import net.elvalia.stickerkeyboardlib.ui.EvnoRixViewModel
import stickerdata.StickerCollectionRepository

/**
 * ArgumentsLoadedCallback locks on this instance while it reads preferences.
 */
class StickerCollectionViewModel(application: Application) : EvnoRixViewModel(application) {

  val preferences = EvnoRixPreferences(application)
  val repository = StickerCollectionRepository.getInstance(application.applicationContext)

  /**
   * Only holds the latest state; each loaded callback replaces it whole.
   */
  val stateLiveData = MutableLiveData<StickerCollectionViewState>()
}
