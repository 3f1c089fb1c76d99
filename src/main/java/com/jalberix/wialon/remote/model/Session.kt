/*
 * Plain holder of session state; only features and baseUrl may be null.
 */
package com.jalberix.wialon.remote.model

class Session(
    var sessionId: String,
    var ajaxVersion: String,
    var localVersion: String,
    var sessionStartTime: Long,
    var user: Item,
    var features: Features?,
    var baseUrl: String?
)
