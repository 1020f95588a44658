/*
 * Bundles the home screen's content into one immutable data class value, and trust is the only
 * field that may be null.
 */
package com.evletra.csp.ui.home

data class HomeData(
    val siteHome: String,
    val quick: List<QuickLink>,
    val banners: List<Banner>, val ratio: Float, val autoplay: Boolean, val interval: Int,
    val catbtns: List<CatBtn>,
    val services: List<HomeService>,
    val introTitle: String, val introShort: String, val introLong: String,
    val trust: Trust?
)
