@file:JvmName("Results")

package app.util

/*
 * kotlin.Result for Java code: Java sees a Result only as the boxed object that LiveData carries,
 * and can neither build one nor read its value.
 */

/** The value of a boxed Result, or null when it is a failure. */
fun getOrNull(result: Any?): Any? = (result as Result<*>).getOrNull()

/** The exception of a boxed Result, or null when it is a success. */
fun exceptionOrNull(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

/** A successful Result holding value, boxed. */
fun success(value: Any?): Any = Result.success(value)

/** A failed Result holding exception, boxed. */
fun failure(exception: Throwable): Any = Result.failure<Any?>(exception)
