package app.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.state.d_2
import app.state.h_2
import app.state.l_2
import app.state.q_2

internal class DataStoreInMemoryCache<T> {
    private val a: MutableStateFlow<State<T>>

    /**
     * q_2 is matched by equality in c, so one value serves every T and the cast can't be checked.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        a = MutableStateFlow(q_2 as State<T>)
    }

    fun a(): State<T> = a.value

    fun b(): Flow<State<T>> = a

    // Stores newState unless the cached state is an h_2, or a d_2 whose a() is not lower than newState's;
    // returns the state that ends up cached.
    fun c(newState: State<T>): State<T> {
        var old: State<T>
        var new: State<T>
        // Retry until no other writer has changed the state between the read and compareAndSet.
        do {
            old = a.value
            new = when (old) {
                is l_2, q_2 -> newState
                is d_2 -> if (newState.a() > old.a()) newState else old
                is h_2 -> old
            }
        } while (!a.compareAndSet(old, new))
        return new
    }
}
