/*
 * Extensions that write values of mixed type to a SharedPreferences.Editor by checking each
 * value's runtime type, either one key at a time or from a whole map. Both return the same editor
 * so calls can be chained.
 */
package rikka.core.content

import android.content.SharedPreferences

fun SharedPreferences.Editor.put(key: String?, value: Any?): SharedPreferences.Editor {
    // A value that matches none of these branches, including null or a Double, writes nothing and
    // leaves that key as it was.
    if (value is String) {
        this.putString(key, value)
    } else if (value is Set<*>) {
        this.putStringSet(key, value as MutableSet<String>)
    } else if (value is Int) {
        this.putInt(key, value)
    } else if (value is Long) {
        this.putLong(key, value)
    } else if (value is Float) {
        this.putFloat(key, value)
    } else if (value is Boolean) {
        this.putBoolean(key, value)
    }

    return this
}

fun SharedPreferences.Editor.putAll(map: Map<String, Any?>): SharedPreferences.Editor {
    for ((key, value) in map) {
        this.put(key, value)
    }

    return this
}
