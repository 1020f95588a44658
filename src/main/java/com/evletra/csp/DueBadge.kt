package com.evletra.csp

/** Due date badge text; overdue marks a past due date. */
data class DueBadge(val text: String, val overdue: Boolean)
