/*
 * Generic load outcome: an exception with an error code defaulting to zero, or a value of type T.
 */
package alrerix

sealed class CategoryDataResult<out T> {

    data class Failed<out T>(val throwable: Exception, val errorCode: Int = 0) : CategoryDataResult<T>()

    data class Success<T>(val categoryData: T) : CategoryDataResult<T>()
}
