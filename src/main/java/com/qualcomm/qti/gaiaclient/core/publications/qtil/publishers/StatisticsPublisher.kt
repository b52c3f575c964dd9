/*
 * Sends statistics data to every StatisticsListener subscribed under the STATISTICS subscription.
 * Each publish method hands its arguments unchanged to the matching listener callback through the
 * base Publisher's publish.
 */
package com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers

import com.qualcomm.qti.gaiaclient.core.data.Reason
import com.qualcomm.qti.gaiaclient.core.data.StatisticsInfo
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.CategoryID
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.StatisticValue
import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher
import com.qualcomm.qti.gaiaclient.core.publications.core.SubscriptionType
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription
import listeners.StatisticsListener

class StatisticsPublisher : Publisher<StatisticsListener>() {
    override val subscription: SubscriptionType
        get() = CoreSubscription.STATISTICS

    fun publishCategories(categories: List<CategoryID>) {
        publish { it.onCategories(categories) }
    }

    /**
     * Both the data and the reason may be null and are forwarded as given, so listeners must
     * accept either being null.
     */
    fun publishInfo(data: StatisticsInfo?, reason: Reason?) {
        publish { it.onInfo(data, reason) }
    }

    fun publishStatistics(statistics: Map<CategoryID, List<StatisticValue>>) {
        publish { it.onStatistics(statistics) }
    }
}
