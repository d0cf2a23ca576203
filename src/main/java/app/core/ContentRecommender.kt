/*
 * Collects stream recommendations for a sports event from three sources into one map keyed by
 * stream id, keeping only the best-scoring match per stream. Event matches come from
 * SportsChannelIndex.matchEvents. Broadcaster and similar matches come from comparing normalized
 * broadcaster names against each catalog candidate's search key. League matches come from the
 * event's match terms. The result is grouped by kind, each group sorted by descending score.
 */
package app.core


internal object ContentRecommender {
    suspend fun buildRecommendations(
        event: SportsEvent,
        channels: List<SportsBroadcast>,
        catalogCandidates: List<ChannelCandidate>
    ): List<ChannelMatch> {
        val recommendations = LinkedHashMap<Int, ChannelMatch>()
        // Keeps only the highest-scoring recommendation per stream.
        fun add(candidate: ChannelMatch) {
            val existing = recommendations[candidate.stream.streamId]
            // The strict comparison means a tie keeps the earlier entry, so sources added first
            // win ties.
            if (existing == null || candidate.score > existing.score) {
                recommendations[candidate.stream.streamId] = candidate
            }
        }

        SportsChannelIndex.matchEvents(event, catalogCandidates, Int.MAX_VALUE).forEach(::add)

        val channelMatches: List<ChannelMatch> = if (channels.isEmpty()) {
            emptyList()
        } else {
            val matchTerms = SportsChannelIndex.buildMatchTerms(event)
            val matches = ArrayList<ChannelMatch>()
            channels.forEach { channel ->
                val channelName = channel.channel
                // Text from the first '(' onward is dropped before tokenizing.
                val nameTokens = SportsChannelIndex.normalizeTokens(channelName.substringBefore('(')).toMutableList()
                // Strip a trailing region alias from the channel name.
                stripSuffix@ for (region in SportsChannelIndex.regionAliases) {
                    for (alias in region.aliases) {
                        // The size check keeps at least one token. Only the first matching alias
                        // across all regions is stripped.
                        if (alias.size in 1 until nameTokens.size && nameTokens.takeLast(alias.size) == alias) {
                            repeat(alias.size) { nameTokens.removeAt(nameTokens.lastIndex) }
                            break@stripSuffix
                        }
                    }
                }
                val teamTokens = nameTokens.filterNot { it in SportsChannelIndex.qualityTags }
                // Names whose remaining tokens join to under 3 characters are skipped, e.g.
                // ["f","1"] joins to "f1".
                if (teamTokens.isEmpty() || teamTokens.joinToString("").length < 3) return@forEach
                // The surrounding spaces stop the key matching inside a longer word: " ab " is not
                // found in " abc ".
                val teamKey = " ${teamTokens.joinToString(" ")} "

                val withoutNumber = teamTokens.dropLastWhile { token -> token.all(Char::isDigit) }
                // Without a trailing number, longer names fall back to dropping their last word.
                val similarTokens = (if (withoutNumber.size >= teamTokens.size) {
                    if (teamTokens.size < 3) null else teamTokens.dropLast(1)
                } else {
                    withoutNumber
                })?.takeUnless { it.isEmpty() || it.size == 1 && it.first().length < 3 }
                val similarKey = similarTokens?.let { " ${it.joinToString(" ")} " }

                val lookupTokens = SportsChannelIndex.normalizeTokens(channelName.substringBefore('('))
                // Region detection runs again on the unstripped tokens. The first alias of the
                // matched group feeds regionCodes alongside the channel country.
                val region = SportsChannelIndex.regionAliases.firstOrNull { group ->
                    group.aliases.any { alias ->
                        alias.size < lookupTokens.size && lookupTokens.takeLast(alias.size) == alias
                    }
                }
                val regionCodes = SportsChannelIndex.regionCodes(channel.country) +
                    SportsChannelIndex.regionCodes(region?.aliases?.firstOrNull()?.joinToString(" "))

                for (candidate in catalogCandidates) {
                    val regionBonus =
                        if (regionCodes.isNotEmpty() && candidate.tokens.take(2).any { it in regionCodes }) 10 else 0
                    val key = candidate.searchKey
                    val stream = candidate.stream
                    if (teamKey in key) {
                        // For example, a 2-token team key in a 5-token candidate gives 70 - 3 =
                        // 67. Because of the cap, the score before the bonus never drops below 62.
                        val extraTokens = (candidate.tokens.size - teamTokens.size).coerceIn(0, 8)
                        matches.add(
                            ChannelMatch(stream, ChannelTag.BROADCASTER, regionBonus + 70 - extraTokens, "Broadcaster: $channelName")
                        )
                        // A broadcaster match skips the similar check for the same candidate.
                        continue
                    }
                    if (similarKey != null && similarKey in key) {
                        // This makes similar scores 30 or 45, plus any region bonus.
                        val leagueBonus = if (matchTerms.any { it in key }) 15 else 0
                        matches.add(
                            ChannelMatch(stream, ChannelTag.SIMILAR, regionBonus + 30 + leagueBonus, "Similar to $channelName")
                        )
                    }
                }
            }
            matches
        }
        channelMatches.forEach(::add)

        val leagueTerms = SportsChannelIndex.buildMatchTerms(event)
        val leagueMatches: List<ChannelMatch> = if (leagueTerms.isEmpty()) {
            emptyList()
        } else {
            val league = SportsLeagues.leagues.firstOrNull { it.id == event.leagueId }
            // The league's short name is used when its id is known, otherwise event.league. A null
            // falls back to "League" below.
            val leagueName = if (league != null) league.shortName else event.league
            catalogCandidates
                .filter { candidate -> leagueTerms.any { it in candidate.searchKey } }
                .map { ChannelMatch(it.stream, ChannelTag.SIMILAR, 25, "${leagueName ?: "League"} channel") }
        }
        leagueMatches.forEach(::add)

        val sorted = recommendations.values.sortedByDescending(ChannelMatch::score)
        // Groups are concatenated event, then broadcaster, then similar, whatever their scores.
        return sorted.filter { it.kind == ChannelTag.EVENT }.take(12) +
            sorted.filter { it.kind == ChannelTag.BROADCASTER }.take(12) +
            sorted.filter { it.kind == ChannelTag.SIMILAR }.take(10)
    }
}
