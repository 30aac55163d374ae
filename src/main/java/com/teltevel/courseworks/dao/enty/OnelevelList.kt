/*
 * Gson-mapped model of a JSON object with two category lists, where each SerializedName annotation
 * fixes the JSON key for its property.
 */
package com.teltevel.courseworks.dao.enty

import com.google.gson.annotations.SerializedName

data class OnelevelList(
        @SerializedName("onelevelList")
        var onelevelList: List<Onelevel>,
        @SerializedName("twolevelList")
        var twolevelList: List<Twolevel>
) {
    /**
     * Entry in the first list; its pid is read as an Int.
     */
    data class Onelevel(
            @SerializedName("categoryId")
            var categoryId: String,
            @SerializedName("categoryWeight")
            var categoryWeight: Int,
            @SerializedName("name")
            var name: String,
            @SerializedName("pid")
            var pid: Int
    )

    /**
     * Same fields as Onelevel, except that pid is typed String, so Gson reads it as a string.
     */
    data class Twolevel(
            @SerializedName("categoryId")
            var categoryId: String,
            @SerializedName("categoryWeight")
            var categoryWeight: Int,
            @SerializedName("name")
            var name: String,
            @SerializedName("pid")
            var pid: String
    )
}
