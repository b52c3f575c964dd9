/*
 * Wraps a list in a TypeList carrying its reified generic type, and checks a KType against an
 * object by class equality or instance test, also matching generic arguments when the object is a
 * TypeList.
 */
package app.brv.reflect

import com.drake.brv.reflect.TypeList
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

inline fun <reified T> List<T>.createTypeList(): TypeList<T> = TypeList(typeOf<TypeList<T>>(), this)

fun KType.isSameType(other: Any): Boolean {
    // The cast throws ClassCastException when the classifier is not a KClass, such as a type
    // parameter.
    val clazz = classifier as KClass<*>
    return when (other) {
        is TypeList<*> -> clazz.java == other::class.java && arguments == other.type.arguments
        else -> clazz.java == other::class.java
    }
}

fun KType.isInstanceOfType(other: Any): Boolean {
    val clazz = classifier as KClass<*>
    return when (other) {
        is TypeList<*> -> clazz.java.isInstance(other) && arguments == other.type.arguments
        else -> clazz.java.isInstance(other)
    }
}
