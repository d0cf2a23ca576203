/*
 * Suspend lambda with two variants, each filtering a list of live streams against a set of allowed
 * ids and a set of excluded ids. Variant 0 runs the streams through a lazy sequence filtered by a
 * DispatchAction built from both sets, maps each survivor with ConfigBlock(2) and returns a List.
 * Variant 1 returns a HashMap from stream id to LiveStream, keeping streams whose id is allowed,
 * whose category is not excluded and whose name is not adult content.
 */
package app.core;

import app.response.CoroutineUtils;
import app.work.DispatchAction;
import collections.CollectionUtils;
import com.priletia.app.data.LiveStream;
import coroutines.internal.SuspendLambdaBase;
import coroutines.intrinsics.CoroutineSuspended;
import functions.Function2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlinx.coroutines.CoroutineScope;
import lang.Unit;
import sequences.FilteringSequence;
import sequences.SequenceUtils;

public final class LiveStreamFilter extends SuspendLambdaBase implements Function2 {
    /**
     * 0 gives the sequence-based List result and 1 the id-keyed map; which one is set depends on
     * the constructor used.
     */
    public final int variant;
    public final List $streams;
    public final Set $allowedIds;
    public final Set $excludedIds;

    /**
     * Variant 0 constructor, taking the list first and then the allowed and excluded sets.
     */
    public LiveStreamFilter(List list, Set set, Set set2, coroutines.Continuation continuation) {
        super(2, continuation);
        this.variant = 0;
        this.$streams = list;
        this.$allowedIds = set;
        this.$excludedIds = set2;
    }

    @Override
    public final coroutines.Continuation create(Object obj, coroutines.Continuation continuation) {
        switch (this.variant) {
            case 0:
                Set set = this.$allowedIds;
                Set set2 = this.$excludedIds;
                return new LiveStreamFilter(this.$streams, set, set2, continuation);
            default:
                List list = this.$streams;
                Set set3 = this.$excludedIds;
                return new LiveStreamFilter(this.$allowedIds, list, set3, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches are identical: create a new instance and run its body straight away with
        // Unit.
        switch (this.variant) {
            case 0:
                return ((LiveStreamFilter) create((CoroutineScope) obj, (coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LiveStreamFilter) create((CoroutineScope) obj, (coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Set set = this.$excludedIds;
        List list = this.$streams;
        Set set2 = this.$allowedIds;
        switch (i) {
            case 0:
                CoroutineSuspended coroutineSuspended = CoroutineSuspended.COROUTINE_SUSPENDED;
                CoroutineUtils.checkFailure(obj);
                // The sequence is lazy; nothing is filtered or mapped until toList pulls each
                // element through.
                FilteringSequence filteringSequence = new FilteringSequence(CollectionUtils.toSequence(list), false, new DispatchAction(7, set2, set));
                ConfigBlock configBlock = new ConfigBlock(2);
                return SequenceUtils.toList(SequenceUtils.map(filteringSequence, configBlock));
            default:
                CoroutineSuspended coroutineSuspended2 = CoroutineSuspended.COROUTINE_SUSPENDED;
                CoroutineUtils.checkFailure(obj);
                // Keys come only from the allowed set, so the map holds at most that many entries;
                // doubling the capacity keeps it under the default 0.75 load threshold, e.g. 50
                // ids give capacity 100, rounded up to 128 with threshold 96, so the map never
                // resizes.
                Map hashMap = new HashMap<>(set2.size() * 2);
                for (LiveStream liveStream : (List<LiveStream>) list) {
                    int streamId = liveStream.getStreamId();
                    // All three tests must pass; if a stream id repeats, the last matching stream
                    // wins because put overwrites the earlier one.
                    if (set2.contains(new Integer(streamId)) && !set.contains(liveStream.getCategoryId()) && !HomeUiState.isAdultContent(liveStream.getName())) {
                        hashMap.put(new Integer(liveStream.getStreamId()), liveStream);
                    }
                }
                return hashMap;
        }
    }

    /**
     * Variant 1 constructor, taking the allowed ids first; this argument order is what tells it
     * apart from the variant 0 constructor.
     */
    public LiveStreamFilter(Set set, List list, Set set2, coroutines.Continuation continuation) {
        super(2, continuation);
        this.variant = 1;
        this.$allowedIds = set;
        this.$streams = list;
        this.$excludedIds = set2;
    }
}
