package room.dispatchers

import androidx.room.RoomDatabase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The dispatcher is created once per database and cached in backingFieldMap under this key, so
 * later reads reuse it.
 */
val RoomDatabase.queryDispatcher: CoroutineDispatcher get() =
    (backingFieldMap.getOrPut("QueryDispatcher"){queryExecutor.asCoroutineDispatcher()}) as CoroutineDispatcher

val RoomDatabase.transactionDispatcher: CoroutineDispatcher get() =
    (backingFieldMap.getOrPut("TransactionDispatcher"){transactionExecutor.asCoroutineDispatcher()}) as CoroutineDispatcher
