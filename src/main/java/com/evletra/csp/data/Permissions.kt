/*
 * Pairs a required but nullable role with three flags that default to false unless set.
 */
package com.evletra.csp.data

data class Permissions(
    val role: String?,
    val can_save: Boolean = false,
    val can_delete: Boolean = false,    // delete permission
    val can_view_reports: Boolean = false
)
