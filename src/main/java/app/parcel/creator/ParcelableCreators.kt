/*
 * Reads a Parcelable class's static CREATOR field through reflection and returns it as a
 * Parcelable.Creator.
 */
package app.parcel.creator

import android.os.Parcelable

inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> {
    return T::class
        .java
        .getDeclaredField("CREATOR")
        .let {
            // get(null) reads the static field; a value that is not a Creator throws
            // IllegalArgumentException below, while a missing field makes getDeclaredField throw
            // first.
            it.get(null)
        } as? Parcelable.Creator<T>
        ?: throw IllegalArgumentException(
            "Could not access CREATOR field in class ${T::class.qualifiedName}"
        )
}
