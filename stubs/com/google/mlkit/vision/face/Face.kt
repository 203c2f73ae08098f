// Stand-in for ML Kit's Face (com.google.mlkit:face-detection, served only by Google's Maven): a
// detected face's box in image coordinates.
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face(val boundingBox: Rect)
