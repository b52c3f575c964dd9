/*
 * Stores a list of PersonalizationLevelsItem in a Bundle as a nested bundle holding three parallel
 * float arrays, one per field, and rebuilds the list from them by index. putValue and getValue
 * must be given the same key, while the keys of the inner arrays stay private to this class.
 */
package io.mimi.sdk.profile.results.mt.personalization

import android.os.Bundle
import androidx.core.os.bundleOf
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem

class PersonalizationLevelsBundler {

    /**
     * Returns an empty list when no nested bundle is stored under key. A missing array counts as
     * empty, so three missing arrays also give an empty list, but arrays of unequal length make
     * require throw IllegalArgumentException.
     */
    fun getValue(bundle: Bundle, key: String): List<PersonalizationLevelsItem> {
        val levelsBundle = bundle.getBundle(key) ?: return emptyList()
        val nonPersonalizedLevels =
            levelsBundle.getFloatArray(EXTRA_PERSONALIZATION_LEVELS_NON_PERSONALIZED) ?: floatArrayOf()
        val personalizedLevels =
            levelsBundle.getFloatArray(EXTRA_PERSONALIZATION_LEVELS_PERSONALIZED) ?: floatArrayOf()
        val optimalLevels =
            levelsBundle.getFloatArray(EXTRA_PERSONALIZATION_LEVELS_OPTIMAL) ?: floatArrayOf()
        require(
            nonPersonalizedLevels.size == personalizedLevels.size &&
                nonPersonalizedLevels.size == optimalLevels.size
        ) {
            "PersonalizationLevels passed on the levelsBundle have to have the same dimension"
        }
        // Item i takes the i-th entry of each array, so the order of the arrays is the order of
        // the list.
        return nonPersonalizedLevels.indices.map { index ->
            PersonalizationLevelsItem(
                nonPersonalizedLevels[index],
                personalizedLevels[index],
                optimalLevels[index]
            )
        }
    }

    /**
     * Writes each field into its own array in list order; an empty list stores three empty arrays.
     */
    fun putValue(bundle: Bundle, key: String, personalizationLevels: List<PersonalizationLevelsItem>) {
        bundle.putBundle(
            key,
            bundleOf(
                EXTRA_PERSONALIZATION_LEVELS_NON_PERSONALIZED to
                    personalizationLevels.map(PersonalizationLevelsItem::nonPersonalized).toFloatArray(),
                EXTRA_PERSONALIZATION_LEVELS_PERSONALIZED to
                    personalizationLevels.map(PersonalizationLevelsItem::personalized).toFloatArray(),
                EXTRA_PERSONALIZATION_LEVELS_OPTIMAL to
                    personalizationLevels.map(PersonalizationLevelsItem::optimal).toFloatArray()
            )
        )
    }

    private companion object {
        const val EXTRA_PERSONALIZATION_LEVELS_NON_PERSONALIZED = "extra_personalization_levels_non_personalized"
        const val EXTRA_PERSONALIZATION_LEVELS_PERSONALIZED = "extra_personalization_levels_personalized"
        const val EXTRA_PERSONALIZATION_LEVELS_OPTIMAL = "extra_personalization_levels_optimal"
    }
}
