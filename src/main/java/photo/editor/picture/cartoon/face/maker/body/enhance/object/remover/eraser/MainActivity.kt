/*
 * Main screen; all behavior comes from SuperAppMainActivity.
 */
package photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser

import com.elvalia.superapplib.ui.main.SuperAppMainActivity

class MainActivity : SuperAppMainActivity()
