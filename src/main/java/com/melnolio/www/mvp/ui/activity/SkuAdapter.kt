package com.melnolio.www.mvp.ui.activity

/* SkuAdapter: the SKU chip list of the goods-select dialog; it is the same adapter as SkuSelectAdapter. */
typealias SkuAdapter = SkuSelectAdapter
