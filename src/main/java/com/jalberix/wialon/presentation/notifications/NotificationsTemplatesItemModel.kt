/*
 * Parcelable notification template that keeps its trigger settings as a JSON string in
 * controlParameters. getHint parses that JSON and turns it into a localized one-line summary for
 * the SPEED, SPEED_GIS, GEOFENCES and PARAMETER_IN_MESSAGE types. Any other type, or a null type,
 * gives an empty string. The measure system chooses the speed unit, and the geofences argument
 * turns ids into names.
 */
package com.jalberix.wialon.presentation.notifications

import android.content.Context
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.domain.entities.geofences.Geofence
import com.jalberix.wialon.presentation.model.ItemModel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NotificationsTemplatesItemModel(
        val id: Long = 0,
        var name: String,
        val text: String,
        var flags: Int = 0,
        var items: List<ItemModel>,
        val actions: String,
        var controlType: NotificationType?,
        var controlParameters: String = "{}",
        val userMeasureSystem: Int = 1,
        val resourceId: Long = 0
) : Parcelable {

    // A short description of the trigger parameters for the lists.
    fun getHint(context: Context, geofences: List<Geofence>): String {
        // Unparseable or non-object JSON falls back to an empty object, so every lookup below
        // returns "" instead of throwing.
        val params = try {
            JsonParser().parse(controlParameters).asJsonObject
        } catch (e: Exception) {
            JsonObject()
        }
        // A missing key and a JSON null both give "".
        fun value(key: String) = if (params.has(key) && !params[key].isJsonNull) params[key].asString else ""
        // Measure systems 0 and 3 show km/h. Every other value, including the default 1, shows
        // mph.
        val speedUnits = context.getString(if (userMeasureSystem == 0 || userMeasureSystem == 3) R.string.km_h else R.string.mph)
        return when (controlType) {
            NotificationType.SPEED -> context.getString(R.string.notification_hint_speed,
                    value("min_speed"), value("max_speed"), speedUnits)
            NotificationType.SPEED_GIS -> context.getString(R.string.notification_hint_speed_gis, value("speeding_tolerance"), speedUnits)
            NotificationType.GEOFENCES -> {
                // Each comma-separated entry is reduced to the part after its first underscore.
                // For example, "12_345,12_678" gives ids 345 and 678. An entry without an
                // underscore is compared whole.
                val ids = value("geozone_ids").split(",").map { it.substringAfter("_") }
                // Ids with no matching geofence are dropped, so the hint lists only known names;
                // no match gives an empty name list.
                val names = geofences.filter { ids.contains(it.id.toString()) }.joinToString(", ") { it.name }
                // A type of "1" picks the geofence_out text. Any other value, including a missing
                // type, picks the geofence_in text.
                context.getString(if (value("type") == "1") R.string.notification_hint_geofence_out
                else R.string.notification_hint_geofence_in, names)
            }
            // Same type rule as above for the param_out or param_in text. The parameter name and
            // both bounds are filled in as raw strings.
            NotificationType.PARAMETER_IN_MESSAGE -> context.getString(if (value("type") == "1") R.string.notification_hint_param_out
            else R.string.notification_hint_param_in, value("param"), value("lower_bound"), value("upper_bound"))
            else -> ""
        }
    }
}
