/*
 * Formats a product's price as a currency string, using the device's default locale and the
 * product's own currency code; a null product gives an empty string.
 */
package com.elvalia.billinguilib.fragment.purchase

import billing.getPriceMicros
import com.elvalia.payboxlib.client.product.Product
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

fun Product?.formatPrice(): String {
    this ?: return ""

    // The price is stored in micros, so 4990000 micros becomes 4.99.
    val price = productDetails.getPriceMicros() / 1000000F
    val priceFormatter = NumberFormat.getCurrencyInstance(Locale.getDefault())

    priceFormatter.currency = Currency.getInstance(currencyCode)

    val removePart = priceFormatter.format(0.0).replace("0.00", "")

    return priceFormatter.format(price).replace(removePart, removePart)
}
