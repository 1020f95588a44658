package com.evletra.csp.ui.home

/** Saved ticket order. [st] defaults to "" when not given. */
data class SavedOrder(
    val id: Int, val key: String,
    val mobile: String, val journeyDate: String,
    val from: String, val to: String, val ticketClass: String,
    val pax: List<String>, val createdAt: Long,
    val st: String = ""
)
