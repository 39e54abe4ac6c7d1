package com.fensatia.customerauthn.sdk.internal.endpointengaged

import app.authn.ChallengeOutcome
import kotlinx.serialization.Serializable

/**
 * The customer's outcome of an engagement.
 */
@Serializable
internal data class EndpointEngagedResult(
    val action: ChallengeOutcome
)
