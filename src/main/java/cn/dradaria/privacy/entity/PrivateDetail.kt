/*
 * One entry of the legacy policy format, read by Privacy.migrateFromLegacy.
 */
package cn.dradaria.privacy.entity

class PrivateDetail {
    var lang = ""
    var content = ""
    var detailUrl = ""
}
