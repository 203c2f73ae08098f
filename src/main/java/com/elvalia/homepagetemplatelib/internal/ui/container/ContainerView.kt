/*
 * A ConstraintLayout with no added behaviour. @JvmOverloads generates the standard view
 * constructors used by XML inflation and code.
 */
package com.elvalia.homepagetemplatelib.internal.ui.container

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class ContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
