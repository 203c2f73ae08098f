// Lines of TaskDispatcher (fontslib/repository/TaskDispatcher.kt) that wait for callees not in the
// build yet: its observable branch (StickerCategoryRepository.emit) and its fragment result branch
// (NorbeVelFlow.handleFragmentResult). This file is left out of the build; the part that brings
// each callee moves its lines back into TaskDispatcher (with ObservableOnSubscribe<Any> /
// FragmentResultListener among its supertypes) and deletes them here.

// Imports these lines use:
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.stickerlibdata.repository.category.StickerCategoryRepository
import com.elvalia.superapplib.navigation.flow.NorbeVelFlow
import io.reactivex.ObservableEmitter
import stickerdata.StickerCategoryInput

// TaskDispatcher.kt, before the single subscribe:
    /**
     * (The font detail, kind 0, is FontDetailSource.) Any other kind hands owner and argument to
     * StickerCategoryRepository.emit as the input and the repository. A mismatched owner or
     * argument type throws ClassCastException here.
     */
    override fun subscribe(observer: ObservableEmitter<Any>) {
        when (this.kind) {
            else -> StickerCategoryRepository.emit(
                this.owner as StickerCategoryInput, this.argument as StickerCategoryRepository, observer
            )
        }
    }


// TaskDispatcher.kt, at the end of the class:
    /**
     * owner must be the AppCompatActivity and argument the NorbeVelFlow, in that order.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        NorbeVelFlow.handleFragmentResult(
            this.owner as AppCompatActivity, this.argument as NorbeVelFlow, requestKey, result
        )
    }
