/*
 * Names the page where a purchase link appears: home, detail or feature-introduction page.
 */
package cn.dradaria.device.bigevent

import analytics.params.LinkPlaceParams

enum class PurchasePropertyValue(var property: LinkPlaceParams) {
    HOME(LinkPlaceParams("主页面")),
    DETAIL(LinkPlaceParams("详情页")),
    FEATURES(LinkPlaceParams("功能介绍页"))
}
