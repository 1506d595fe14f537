package com.garvonix.features.chatfeed

/**
 * The delivery state a chat stream message shows under its bubble. Both NotDelivered states are
 * failures the sender can act on.
 */
sealed class DeliveryStatus {
    object Sending : DeliveryStatus()
    object Sent : DeliveryStatus()
    object Delivered : DeliveryStatus()
    object Read : DeliveryStatus()

    sealed class NotDelivered : DeliveryStatus() {
        object Failed : NotDelivered()
        object DeliveryError : NotDelivered()
    }
}
