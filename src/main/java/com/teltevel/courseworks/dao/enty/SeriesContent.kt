/*
 * Gson reads the JSON "seriesContent" array into a list of nested records, and each record links a
 * productId to a childId and a next value, all held as strings.
 */
package com.teltevel.courseworks.dao.enty

import com.google.gson.annotations.SerializedName

/**
 *@des    课程系列信息bean
 */
data class SeriesContent(
    @SerializedName("seriesContent")
    var seriesContent: List<SeriesContent>
) {

    data class SeriesContent(
        @SerializedName("childId")
        var childId: String,
        @SerializedName("next")
        var next: String,
        @SerializedName("productId")
        var productId: String,
        @SerializedName("status")
        var status: String
    )
}
