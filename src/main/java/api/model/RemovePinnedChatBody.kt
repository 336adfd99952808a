/*
 * The class has no SerializedName annotation, so with Gson's default naming its JSON key is the
 * property name data.
 */
package api.model

data class RemovePinnedChatBody(
	val data: RemovePinnedChatData
)
