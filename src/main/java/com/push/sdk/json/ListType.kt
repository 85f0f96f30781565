/*
 * Builds a ParameterizedType at run time, because List<T> cannot be written as a type literal when
 * T is known only as a Class. The resulting type has no owner type.
 */
package com.push.sdk.json

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** The type List<[elementType]>, for Gson to read a JSON array into a list of that element type. */
class ListType(private val elementType: Class<*>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(elementType)

    override fun getRawType(): Type = List::class.java

    override fun getOwnerType(): Type? = null
}
