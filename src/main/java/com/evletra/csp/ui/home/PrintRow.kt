/*
 * Passes the link, from, to and date unchanged to TicketCardUi.printPdf.
 */
package com.evletra.csp.ui.home

import androidx.appcompat.app.AppCompatActivity

fun printRow(
    activity: AppCompatActivity,
    link: String,
    from: String, to: String, date: String
) {
    TicketCardUi.printPdf(activity, link, from, to, date)
}
