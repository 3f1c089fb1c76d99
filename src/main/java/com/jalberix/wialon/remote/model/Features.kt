package com.jalberix.wialon.remote.model

/**
 * Both fields start null, so an absent value stays distinct from false or empty.
 */
class Features {

    // features.unlim - whether feature is unlimited (null, true, false)
    var isUnlim: Boolean? = null

    // features.list - list of subscriptions.
    // The key is subscription name, the value is expiration date
    var allowedServices: Map<String, Int>? = null
}
