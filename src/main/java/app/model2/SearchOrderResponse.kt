package app.model2

import oc.c_2

data class SearchOrderResponse(
    @field:c_2("code") val code: Int,
    @field:c_2("data") val data: SearchOrderResponseData?
)
