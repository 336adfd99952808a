package api.model

import oc.c_2

/**
 * Wraps SendTokenData as its only field, tagged "data".
 */
data class SendTokenBody(
	@c_2("data") val data: SendTokenData,
)
