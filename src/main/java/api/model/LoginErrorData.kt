/*
 * Error details; type defaults to 1 when the object is built in Kotlin without it.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class LoginErrorData(
    @c_2("message")
    val message: String,
    @c_2("appId")
    val appId: Int,
    @c_2("usingTdLib")
    val usingTdLib: Boolean,
    @c_2("type")
    val type: Int = 1,
)
