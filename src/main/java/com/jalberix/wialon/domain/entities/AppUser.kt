/*
 * Name is fixed after construction, while email, settings and userId stay mutable.
 */
package com.jalberix.wialon.domain.entities

data class AppUser ( val name: String,
                     var email: String?,
                     var settings: Settings,
                     var userId:Long)
