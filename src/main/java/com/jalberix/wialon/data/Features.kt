/*
 * Holds in-memory feature switches for the geofences editor and the dashboard, each gated by a
 * local flag and a remote flag. Local flags start false and remote ones start true, so a feature
 * stays off until its local setter is called with true, and the remote flag can still turn it off.
 * The ifShow helpers run their block only when both flags are true. Nothing is persisted, so every
 * flag returns to its default when the process restarts.
 */
package com.jalberix.wialon.data

object Features {
    private var isShowGeofencesEditor: Boolean = false
    private var isShowGeofencesEditorRemote: Boolean = true
    fun isShowGeofencesEditor(): Boolean = isShowGeofencesEditor
    fun setShowGeofencesEditor(show: Boolean) {
        isShowGeofencesEditor = show
    }

    fun isShowGeofencesEditorRemote(): Boolean = isShowGeofencesEditorRemote
    fun setShowGeofencesEditorRemote(show: Boolean) {
        isShowGeofencesEditorRemote = show
    }

    fun ifShowGeofencesEditor(job: () -> Unit) {
        if (isShowGeofencesEditor && isShowGeofencesEditorRemote)
            job()
    }


    private var isShowDashboard: Boolean = false
    private var isShowDashboardRemote: Boolean = true
    fun isShowDashboard(): Boolean = isShowDashboard
    fun setShowDashboard(show: Boolean) {
        isShowDashboard = show
    }

    fun isShowDashboardRemote(): Boolean = isShowDashboardRemote
    fun setShowDashboardRemote(show: Boolean) {
        isShowDashboardRemote = show
    }

    fun ifShowDashboard(job: () -> Unit) {
        if (isShowDashboard && isShowDashboardRemote)
            job()
    }
}
