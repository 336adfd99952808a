/*
 * JSON model for a channel join entry in which every field except username is nullable, the tg_id
 * key maps to userTgId, and the _id key maps to _id.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class JoinChannelData(
	@c_2("Id")
	val Id: Int?,
	@c_2("chat")
	val chat: String?,
	@c_2("res")
	val res: String?,
	@c_2("joinstate")
	val joinstate: String?,
	@c_2("tgAccessHash")
	val tgAccessHash: Long?,
	@c_2("tgChannelId")
	val tgChannelId: Long?,
	@c_2("username")
	val username: String,
	@c_2("tg_id")
	val userTgId: Long?,
	@c_2("_id")
	val _id: String?
)
{
	/**
	 * These join-mode string constants live in the companion, outside the instance fields that are
	 * serialized.
	 */
	companion object{
		const val AUTO_JOIN = "auto_join"
		const val NORMAL_JOIN = "normal_join"
	}
}
