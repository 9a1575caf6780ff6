/*
 * Every load counts the rows anew and reads its page as two separate queries, and no load ever
 * returns LoadResult.Invalid. The library class counts once, in a transaction with the first page,
 * and returns Invalid for a load that finishes after invalidation.
 */
package androidx.room.paging

// Stand-in for androidx.room:room-paging's LimitOffsetPagingSource (the artifact is not served).
// It pages a Room query with LIMIT/OFFSET and invalidates itself when one of the query's tables
// changes, as the library class does; the generated DAO code supplies convertRows.

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, Value>() {

    private val observer = object : InvalidationTracker.Observer(arrayOf(*tables)) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }
    private val registered = AtomicBoolean(false)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> =
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            if (registered.compareAndSet(false, true)) {
                db.invalidationTracker.addWeakObserver(observer)
            }
            val total = count()
            val key = params.key ?: 0
            // A prepend page ends where the current first item starts.
            val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
            val offset = when (params) {
                is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
                is LoadParams.Append -> key
                is LoadParams.Refresh -> if (key >= total) maxOf(0, total - params.loadSize) else key
            }
            val rows = query("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $offset")
            val nextPos = offset + rows.size
            LoadResult.Page(
                data = rows,
                prevKey = if (offset <= 0 || rows.isEmpty()) null else offset,
                nextKey = if (rows.isEmpty() || nextPos >= total) null else nextPos,
                itemsBefore = offset,
                itemsAfter = maxOf(0, total - nextPos)
            )
        }

    private fun count(): Int {
        query("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )") { cursor ->
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    private fun query(sql: String): List<Value> = query(sql) { convertRows(it) }

    private inline fun <T> query(sql: String, read: (Cursor) -> T): T {
        val statement = RoomSQLiteQuery.acquire(sql, sourceQuery.argCount)
        statement.copyArgumentsFrom(sourceQuery)
        val cursor = db.query(statement, null)
        try {
            return read(cursor)
        } finally {
            cursor.close()
            statement.release()
        }
    }

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? {
        return state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
    }

    override val jumpingSupported: Boolean
        get() = true
}
