/*
 * Returns the smallest given float; calling it with no arguments throws at numbers[0].
 */
package app.math

object MathUtils {

    @JvmStatic
    fun min(vararg numbers: Float): Float {
        var min = numbers[0]
        for (num in numbers) {
            min = kotlin.math.min(min, num)
        }
        return min
    }
}
