package app.util.ext

/**
 * Writes the results of applying the given [transform] function to each element
 * of the original array into [destination] and returns [destination].
 */
inline fun IntArray.mapToIntArray(destination: IntArray, crossinline transform: (Int) -> Int): IntArray {
    // destination needs at least this array's size; slots beyond it stay unchanged.
    var index = 0
    forEach {
        destination[index++] = transform(it)
    }
    return destination
}
