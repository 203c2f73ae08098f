package com.elvalia.doubleexposurelib

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment
import com.elvalia.doubleexposurelib.ui.SyvaVexRequestData
import com.elvalia.imagesharelib.ImageShareActivity

/**
 * Hosts the double exposure screen as SyvaVexActivity does (SyvaVexActivity itself waits for
 * croprectlib's crop screen): its layout, the fragment built from the intent's extras (photo path,
 * maximum size, the deep link's mask), the saved picture handed to the share screen, an error
 * ending the screen with a toast, a pro mask's pro holder asking for the paywall.
 */
class SyvaVexTestHost : AppCompatActivity() {

    lateinit var syvaVexFragment: SyvaVexFragment
    val proMasksAsked = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_double_exposure)
        val maskData = intent.getParcelableExtra<DeepLinkResult.SyvaVexDeepLinkData>("KEY_BUNDLE_DEEPLINK_RESULT")
        syvaVexFragment = SyvaVexFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    "KEY_BUNDLE_REQUEST_DATA",
                    SyvaVexRequestData(
                        maskData?.maskId,
                        intent.getStringExtra("KEY_BUNDLE_FILE_PATH") ?: "",
                        null,
                        intent.getIntExtra("KEY_BUNDLE_MAX_SIZE", 2000),
                        null
                    )
                )
            }
            onBitmapResult = { startActivity(ImageShareActivity.newIntent(this@SyvaVexTestHost, it.bitmapSavedPath)) }
            onProMaskClicked = { proMasksAsked += it }
            onError = {
                Toast.makeText(this@SyvaVexTestHost, "Error while saving.", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.syvaVexFragmentContainer, syvaVexFragment)
            .commitAllowingStateLoss()
    }
}
