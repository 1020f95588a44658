package com.evletra.csp.ui.home

/** API catalog + shop info. */
data class CatalogData(
    val shop: CatShop,
    val cardCats: List<CatCategory>,
    val cards: List<CatItem>,
    val elecCats: List<CatCategory>,
    val elec: List<CatItem>
)
