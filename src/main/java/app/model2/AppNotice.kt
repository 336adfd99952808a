/*
 * Gson model of one notice; the JSON key "discription" fills description, and "shouldsave" fills
 * the notifications flag.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class AppNotice(
    @c_2("id") val id: String,
    @c_2("title") val title: String,
    @c_2("discription") val description: String,
    @c_2("shouldsave") val shouldSaveInNotifications: Boolean
)
