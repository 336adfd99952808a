package api.model

internal data class OrderViewByCoinBody(
    val data: OrderViewByCoinData
)
