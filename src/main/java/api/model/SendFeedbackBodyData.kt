/*
 * Property names differ from keys: fullMessage is written as "message", while message is written
 * as "message_user".
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class SendFeedbackBodyData(
    @SerializedKey("message")val fullMessage : String = "",
    @SerializedKey("message_user")val message : String = "",
    @SerializedKey("feedback_user")val feedback_user : Boolean
)
