/*
 * Bundles the service, listener hub, both payload converters and the task runner. The handlers map
 * starts empty and is keyed by action type.
 */
package app.security

import app.sdk.Service

class ServiceDependencies(
    val service: Service,
    val listeners: ClientHub,
    val callToActionPayloadConverter: CallToActionConverter,
    val userNotificationPayloadConverter: PayloadConverter,
    val runner: TaskRunner
) {
    val handlers = mutableMapOf<ActionType, ConnectionListener>()
}
