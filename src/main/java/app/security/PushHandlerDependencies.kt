/*
 * Groups the five collaborators a push handler needs so they can be passed as one value; it only
 * holds them.
 */
package app.security

import app.sdk.Callback

internal class PushHandlerDependencies(
    val serviceResolver: ServiceResolver,
    val transaktConnection: SyncConnection,
    val secureData: Callback,
    val pushTypeResolver: SyncTypeResolver,
    val contextService: Notifier,
)
