package api.model

/** The e-mail login body under the name RemoteRepo uses. */
typealias LoginResponseBody = request.LoginBody

/** The pin body under the name RemoteRepo uses. */
typealias PinnedChatBody = request.AddPinnedChatBody
