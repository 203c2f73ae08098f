package model

import com.google.gson.annotations.SerializedName

/**
 * The lifetime value in USD sent with a purchase event.
 */
data class LtvValue(@SerializedName("ltv") val ltv: Double)
