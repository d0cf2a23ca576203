/*
 * Maps one category's snake_case JSON keys to properties, and missing keys decode as empty
 * strings.
 */
package com.priletia.app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class XtreamCategory(
    @SerialName("category_id") val categoryId: String = "",
    @SerialName("category_name") val categoryName: String = "",
)
