package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class JoinChannelResponse(
    @c_2("code") val code: Int
){
    /**
     * This hand-written toString prints JoinRalriraChannelResponse as the type name rather
     * than the class name, followed by the code value.
     */
    override fun toString(): String {
        return "JoinRalriraChannelResponse(code=$code)"
    }
}
