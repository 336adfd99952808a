package api.model

import oc.c_2

/**
 * Wraps TokenToInfoData as its only field, tagged "data".
 */
data class TokenToInfoBody(
	@c_2("data")
	val data: TokenToInfoData
)
