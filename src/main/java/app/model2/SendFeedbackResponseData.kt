package app.model2

import oc.c_2

/**
 * Holds only the user's UserCoin. This class has no other field.
 */
data class SendFeedbackResponseData(
    @c_2("user")
    val user: UserCoin
)
