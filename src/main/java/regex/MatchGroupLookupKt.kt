package regex

import kotlin.SinceKotlin

/**
 * Returns a group with the given name matched by the corresponding named group in the regular expression.
 *
 * @throws UnsupportedOperationException if retrieving groups by name is not supported on this platform.
 */
@SinceKotlin("1.2")
public fun MatchGroupCollection.getNamedGroup(name: String): MatchGroup? {
    // Unsupported platforms throw here instead of returning null, so null only comes from the
    // lookup below.
    val namedGroups = this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return namedGroups[name]
}
