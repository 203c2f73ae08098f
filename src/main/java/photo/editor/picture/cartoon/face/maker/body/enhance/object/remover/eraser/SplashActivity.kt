/*
 * Splash screen whose completion hook deliberately does nothing here.
 */
package photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser

import com.elvalia.superapplib.ui.splash.SuperAppSplashActivity

class SplashActivity : SuperAppSplashActivity() {

    override fun onSplashComplete() = Unit

}
