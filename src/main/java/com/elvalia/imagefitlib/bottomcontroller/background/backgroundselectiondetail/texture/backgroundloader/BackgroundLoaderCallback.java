/*
 * Declares a final class with no fields, constructors or methods of its own.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader;

public final class BackgroundLoaderCallback {


}
