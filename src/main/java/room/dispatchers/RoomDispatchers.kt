/*
 * Gives each RoomDatabase coroutine dispatchers wrapped around its query and transaction
 * executors, cached per database so repeated reads return the same instance.
 */
package room.dispatchers

import androidx.room.RoomDatabase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

// RoomDatabase's own backingFieldMap is package-private; the dispatchers are kept here instead.
private val backingFieldMaps = java.util.WeakHashMap<RoomDatabase, MutableMap<String, Any>>()

/**
 * The weak map lets entries go once a database is no longer referenced; access is synchronized
 * because WeakHashMap is not thread-safe.
 */
private val RoomDatabase.backingFieldMap: MutableMap<String, Any>
    get() = synchronized(backingFieldMaps) { backingFieldMaps.getOrPut(this) { java.util.concurrent.ConcurrentHashMap() } }

val RoomDatabase.queryDispatcher: CoroutineDispatcher get() =
    (backingFieldMap.getOrPut("QueryDispatcher"){queryExecutor.asCoroutineDispatcher()}) as CoroutineDispatcher

val RoomDatabase.transactionDispatcher: CoroutineDispatcher get() =
    (backingFieldMap.getOrPut("TransactionDispatcher"){transactionExecutor.asCoroutineDispatcher()}) as CoroutineDispatcher
