/*
 * A fixed, ordered table of fifteen sports leagues, each pairing an id string with a display name
 * and a sport label.
 */
package app.core;

import app.response.CoroutineUtils;

import java.util.List;

public abstract class SportsLeagues {

    /**
     * Order matters to anything that shows the list as is. The nine soccer leagues come first,
     * followed by six others, one per sport. Ids are strings, so any lookup must compare them as
     * text rather than as numbers.
     */
    public static final List<SportsLeague> leagues = CoroutineUtils.listOf(
            new SportsLeague("4328", "Premier League", "Soccer"),
            new SportsLeague("4480", "Champions League", "Soccer"),
            new SportsLeague("4329", "Championship", "Soccer"),
            new SportsLeague("4330", "Scottish Prem", "Soccer"),
            new SportsLeague("4335", "La Liga", "Soccer"),
            new SportsLeague("4332", "Serie A", "Soccer"),
            new SportsLeague("4331", "Bundesliga", "Soccer"),
            new SportsLeague("4334", "Ligue 1", "Soccer"),
            new SportsLeague("4481", "Europa League", "Soccer"),
            new SportsLeague("4391", "NFL", "American Football"),
            new SportsLeague("4387", "NBA", "Basketball"),
            new SportsLeague("4380", "NHL", "Ice Hockey"),
            new SportsLeague("4424", "MLB", "Baseball"),
            new SportsLeague("4370", "Formula 1", "Motorsport"),
            new SportsLeague("4443", "UFC", "Fighting")
    );
}
