/*
 * Holds the fields of a parsed article page, each optional and defaulting to null.
 */
package com.midania.articleviewer.models

data class Readablity(
    val amp: String? = null,
    val date_published: String? = null,
    val domain: String? = null,
    val title: String? = null,
    val content: String? = null,
    val lead_image_url: String? = null,
    val icon: String? = null,
    val authors: List<String>? = null
)
