package com.evletra.csp.ui.home

// Per-shop catalog config.
data class CatShop(
    val name: String,
    val phone: String,
    val whatsapp: String,
    val productsUrl: String,
    val cardsUrl: String
)
