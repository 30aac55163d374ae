/*
 * Gson reads course data into this type: the JSON "productContent" array becomes a list of the
 * nested ProductContent records, and each record's "prices" array becomes a list of Price entries.
 * Each @SerializedName key, not the property name, decides which JSON field fills a property.
 */
package com.teltevel.courseworks.dao.enty

import com.google.gson.annotations.SerializedName

/**
 *@des    课程信息实体类
 */
data class ProductContent(
    @SerializedName("productContent")
    var productContent: List<ProductContent>
) {

    /**
     * This class has the same name as its outer class, so code outside must write
     * ProductContent.ProductContent to mean it.
     */
    data class ProductContent(
        @SerializedName("audienceOriented")
        var audienceOriented: String,
        @SerializedName("categoryId")
        var categoryId: String,
        @SerializedName("courseType")
        var courseType: String,
        @SerializedName("description")
        var description: String,
        @SerializedName("difficulty")
        var difficulty: String,
        @SerializedName("digest")
        var digest: String,
        @SerializedName("discountType")
        var discountType: String,
        @SerializedName("image")
        var image: String,
        @SerializedName("isLive")
        var isLive: String,
        @SerializedName("payMethod")
        var payMethod: String,
        @SerializedName("price")
        var price: String,
        @SerializedName("prices")
        var prices: List<Price>,
        @SerializedName("productId")
        var productId: String,
        @SerializedName("status")
        var status: String,
        @SerializedName("title")
        var title: String
    ) {

        /**
         * Only type is numeric, so Gson needs a JSON "type" value that parses as an integer.
         */
        data class Price(
            @SerializedName("price")
            var price: String,
            @SerializedName("type")
            var type: Int
        )
    }
}
