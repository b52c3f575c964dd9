/*
 * Mutable request body holding one feedback submission's fields.
 */
package cn.dradaria.my.entity

class FeedbackReq(
    var feedbackId: String,
    var type: Int,
    var content: String,
    var photoUrls: String,
    var contactInfo: String
)
