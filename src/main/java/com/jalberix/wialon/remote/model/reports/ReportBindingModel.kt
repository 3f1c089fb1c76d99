/*
 * Gson-mapped holder of three nullable Long id lists, read from the JSON keys avl_unit,
 * avl_unit_group and bindGr.
 */
package com.jalberix.wialon.remote.model.reports

import com.google.gson.annotations.SerializedName

class ReportBindingModel(
    @SerializedName("avl_unit")
    var unitBindings: List<Long>?,
    @SerializedName("avl_unit_group")
    var groupBindings: List<Long>?,
    @SerializedName("bindGr")
    var unitsByGroupBinding: List<Long>?
)
