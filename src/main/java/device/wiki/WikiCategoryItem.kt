/*
 * Holds one list row; type selects header or device layout.
 */
package device.wiki

class WikiCategoryItem(
        val id: Int,
        val title: String = "",
        val url: String = "",
        val deviceCode: String = "",
        val sortName: String = "",
        val type: Int)
