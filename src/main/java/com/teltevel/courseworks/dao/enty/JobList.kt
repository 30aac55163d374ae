/*
 * Gson-mapped job list: each Job ties a productId and phaseId to lists of Level sections and Phase
 * courses. SerializedName keys match property names, so renaming a property keeps its key.
 */
package com.teltevel.courseworks.dao.enty

import com.google.gson.annotations.SerializedName

data class JobList(

    @SerializedName("jobList")
    var jobList: List<Job>)
{

    /**
     * Gson sets fields reflectively, so a missing key can leave these non-null types null.
     */
    data class Job(

        @SerializedName("levelList")
        var levelList: List<Level>,

        @SerializedName("phaseId")
        var phaseId: String,

        @SerializedName("phaseList")
        var phaseList: List<Phase>,

        @SerializedName("productId")
        var productId: String)
    {

        data class Level(

            @SerializedName("sectionEnable")
            var sectionEnable: Int,

            @SerializedName("sectionName")
            var sectionName: String,

            @SerializedName("sectionOpenid")
            var sectionOpenid: Int,

            @SerializedName("sectionOrder")
            var sectionOrder: Int)

        /**
         * Lists keep the order of the JSON array, and nothing here sorts by levelOrder.
         */
        data class Phase(

            @SerializedName("courseEnable")
            var courseEnable: Int,

            @SerializedName("levelCourseTitle")
            var levelCourseTitle: String,

            @SerializedName("levelDescription")
            var levelDescription: String,

            @SerializedName("levelOrder")
            var levelOrder: Int)
    }
}
