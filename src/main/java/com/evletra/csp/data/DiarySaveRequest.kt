/*
 * Text to save as a diary entry; remind_date may be left null.
 */
package com.evletra.csp.data

data class DiarySaveRequest(
    val text: String,
    val remind_date: String? = null,
)
