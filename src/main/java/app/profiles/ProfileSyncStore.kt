/*
 * Persists, per scope and profile, a queue of SyncOperation and a map of result revisions as JSON
 * strings in shared preferences. Keys take the forms "q::scope::profile" and "r::scope::profile".
 * enqueue coalesces operations by targetKey and caps the queue at 400. acknowledge removes
 * finished mutation ids, and mergeResults keeps at most 1500 results. Mutations run under one
 * lock. Ids held in pendingIds survive both coalescing and trimming until releasePending,
 * acknowledge or clearScope removes them.
 */
package app.profiles

import android.content.Context

import com.priletia.app.data.profiles.SyncOperation

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.UUID

class ProfileSyncStore(context: Context) {
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    val prefs = context.getSharedPreferences("supaflix_profile_sync", 0);
    /**
     * Stored JSON with fields that SyncOperation lacks still decodes.
     */
    val json = Json { ignoreUnknownKeys = true };
    val lock = Any();
    // Mutation ids that coalescing and trimming must leave in the queue.
    val pendingIds = HashSet<String>();

    fun enqueue(scope: String, profileId: String, operation: SyncOperation) {
        synchronized(lock) {
            // Queued operations on the same target are replaced unless they must be kept or are pending.
            val preserved = getQueue(scope, profileId).filter { it.targetKey != operation.targetKey || it.keepOnCoalesce || it.mutationId in pendingIds };
            // Every enqueued operation gets a fresh random mutationId, so ids in the queue stay
            // unique. Example: queue [A on x, B on y], then enqueue C on x: A is dropped unless it
            // is kept or pending, giving [B, C].
            val combined = preserved + operation.copy(mutationId = UUID.randomUUID().toString());
            // Trimming only starts past 400; at 401 entries, trimQueue removes one.
            saveQueue(scope, profileId, if (combined.size > 400) trimQueue(combined) else combined);
        }
    }

    fun getQueue(scope: String, profileId: String): List<SyncOperation> {
        // A missing key or an undecodable value both read as an empty queue, and the next save
        // overwrites the bad value.
        return prefs.getString(queueKey(scope, profileId), null)?.let {
            runCatching {
                json.decodeFromString(ListSerializer(SyncOperation.serializer()), it);
            }.getOrDefault(emptyList());
        } ?: emptyList();
    }

    fun getResults(scope: String, profileId: String): Map<String, Long> {
        return prefs.getString(resultKey(scope, profileId), null)?.let {
            runCatching {
                json.decodeFromString(MapSerializer(String.serializer(), Long.serializer()), it);
            }.getOrDefault(emptyMap());
        } ?: emptyMap();
    }

    fun releasePending(ids: List<String>) {
        synchronized(lock) { pendingIds.removeAll(ids.toSet()); }
    }

    fun clearScope(scope: String) {
        synchronized(lock) {
            val editor = prefs.edit();
            // The trailing "::" in each prefix stops scope "a" from also clearing scope "ab".
            prefs.all.keys.filter { it.startsWith("q::${scope}::") || it.startsWith("r::${scope}::") }.forEach(editor::remove);
            editor.apply();
            // pendingIds holds no scope, so ids of every scope are released here.
            pendingIds.clear();
        }
    }

    fun acknowledge(scope: String, profileId: String, ids: ArrayList<String>) {
        synchronized(lock) {
            val idSet = ids.toSet();
            // An empty remaining queue makes saveQueue remove the key instead of storing "[]".
            saveQueue(scope, profileId, getQueue(scope, profileId).filterNot { it.mutationId in idSet });
            pendingIds.removeAll(idSet);
        }
    }

    fun mergeResults(scope: String, profileId: String, results: HashMap<String, Long>) {
        synchronized(lock) {
            if (results.isEmpty()) {
                return@synchronized;
            }
            // LinkedHashMap keeps first-insertion order, and putAll on an existing key keeps its
            // old position. So takeLast below drops the earliest-inserted keys: 1500 stored plus 3
            // new drops the first 3.
            var current = LinkedHashMap<String, Long>(getResults(scope, profileId));
            current.putAll(results);
            if (current.size > 1500) {
                current = LinkedHashMap(current.entries.toList().takeLast(1500).associate { it.key to it.value });
            }
            prefs.edit().putString(resultKey(scope, profileId), json.encodeToString(MapSerializer(String.serializer(), Long.serializer()), current)).apply();
        }
    }

    /**
     * This takes no lock itself; the methods in this class call it only while holding lock.
     */
    fun saveQueue(scope: String, profileId: String, operations: List<SyncOperation>) {
        prefs.edit().apply {
            if (operations.isEmpty()) remove(queueKey(scope, profileId)) else putString(queueKey(scope, profileId), json.encodeToString(ListSerializer(SyncOperation.serializer()), operations));
        }.apply();
    }

    // Drops the earliest queued progress upserts that are not pending, then keeps only the last 400 operations.
    fun trimQueue(operations: List<SyncOperation>): List<SyncOperation> {
        val overflow = operations.size - 400;
        if (overflow <= 0) {
            return operations;
        }
        // Example: 403 operations give an overflow of 3, so the first three non-pending
        // progress.upsert entries go. If only one exists, 402 remain, and takeLast drops the two
        // oldest of any type, pending or not.
        val droppedOperationIds = operations.filter { it.type == "progress.upsert" && it.mutationId !in pendingIds }.take(overflow).map { it.mutationId }.toSet();
        val filtered = operations.filterNot { it.mutationId in droppedOperationIds };
        return if (filtered.size > 400) filtered.takeLast(400) else filtered;
    }

    companion object {
        /**
         * clearScope relies on these prefixes when it deletes a scope.
         */
        fun queueKey(scope: String, profileId: String): String = "q::${scope}::${profileId}";
        fun resultKey(scope: String, profileId: String): String = "r::${scope}::${profileId}";
    }
}
