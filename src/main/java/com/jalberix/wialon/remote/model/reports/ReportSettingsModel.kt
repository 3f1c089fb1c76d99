package com.jalberix.wialon.remote.model.reports

class ReportSettingsModel {
    var speedingMode: Int? = null
    var speedLimit: Int? = null
    var speedingMinDuration: Int? = null
}
