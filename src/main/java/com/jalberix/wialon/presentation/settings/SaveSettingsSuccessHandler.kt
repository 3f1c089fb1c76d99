/*
 * Receives the success branch of a settings save result and takes no action on it.
 */
package com.jalberix.wialon.presentation.settings

internal object SaveSettingsSuccessHandler : (Unit) -> Unit {
    override fun invoke(unit: Unit) {

    }
}
