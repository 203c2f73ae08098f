/*
 * Hosts an ImageShareFragment for a file path passed in the intent extras. onCreate copies the
 * path into the fragment's arguments, wires its dismiss and back callbacks, then adds it to the
 * fragment container. A system back press and the fragment's back callback both set result code
 * 1001, and the back callback then finishes the activity.
 */
package com.elvalia.imagesharelib

import activitybinding.ActivityBindingHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import activitybinding.getValue
import app.databinding2.ShareBaseBinding

internal class ImageShareActivity : AppCompatActivity() {

    private val binding by ActivityBindingHolder<ImageShareActivity, ShareBaseBinding>(R.layout.activity_image_share)

    override fun onBackPressed() {
        setResult(1001)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding.lifecycleOwner = this

        val extras = intent.extras
        // A missing extra becomes an empty path rather than null, and that empty path is passed on
        // to the fragment.
        val filePath = extras?.getString("KEY_BUNDLE_FILE_PATH") ?: ""

        val shareFragment = ImageShareFragment().apply {

            arguments = Bundle().apply {
                putString("KEY_BUNDLE_FILE_PATH", filePath)
            }

            onDismissListener = {

                try {

                    // On dismiss, rebuilds the app's launcher intent from its component class name
                    // and starts it with CLEAR_TOP, so activities above it are cleared; if the
                    // package has no launch intent, nothing starts.
                    val intent = packageManager.getLaunchIntentForPackage(
                        packageName
                    )?.component?.let {
                        Intent(applicationContext, Class.forName(it.className))
                    }

                    intent?.apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }

                    if (intent != null) {
                        this@ImageShareActivity.startActivity(intent)
                    }
                } catch (ex: ClassNotFoundException) {
                    ex.printStackTrace()
                }
            }

            backClickedListener = {
                setResult(1001)
                finish()
            }
        }

        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, shareFragment)
            .commitAllowingStateLoss()
    }

    companion object {
        fun newIntent(context: Context, filePath: String): Intent {
            return Intent(context, ImageShareActivity::class.java).apply {
                putExtra("KEY_BUNDLE_FILE_PATH", filePath)
            }
        }
    }
}
