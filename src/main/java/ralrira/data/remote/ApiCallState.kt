package ralrira.data.remote

/**
 * The state of one call (backend, Telegram or store), as view models emit it and screens render it.
 * Callers pass and read the same few values under several names; each name below is one of those.
 */
sealed class ApiCallState<out T> {

    class Loading<out T> : ApiCallState<T>()

    open class Success<out T>(val data: T? = null) : ApiCallState<T>() {
        val value: T? = data
        val response: T? = data
        val result: T? = data
    }

    /** A [Success] under the name the intro and invite screens' view models emit it by. */
    class Succeed<out T>(data: T? = null) : Success<T>(data)

    /** The end of a purchase flow, which turns the shop's loading state off. */
    class Finished<out T> : ApiCallState<T>()

    /** [exception] is what was thrown, [data] the server's answer, [endPoint] the step that failed. */
    class Failed<out T>(
        exception: Throwable? = null,
        data: T? = null,
        endPoint: String? = null,
        error: Throwable? = null,
        e: Throwable? = null,
        throwable: Throwable? = null,
        response: T? = null,
        body: T? = null,
        errorBody: T? = null,
        code: T? = null,
        message: String? = null,
        errorMessage: String? = null,
    ) : ApiCallState<T>() {
        val exception: Throwable? = exception ?: error ?: e ?: throwable
        val error: Throwable? = this.exception
        val data: T? = data ?: response ?: body ?: errorBody ?: code
        val response: T? = this.data
        val errorBody: T? = this.data
        val result: T? = this.data
        val value: T? = this.data
        val payload: T? = this.data
        val endPoint: String? = endPoint
        val action: String? = endPoint
        val errorMessage: String? = errorMessage ?: message ?: this.exception?.message
        val message: String = this.errorMessage ?: ""

        fun payload(): T? = payload
        fun errorMessage(): String? = errorMessage
    }
}
