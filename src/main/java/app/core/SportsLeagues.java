package app.core;

import app.response.CoroutineUtils;

import java.util.List;

public abstract class SportsLeagues {

    /**
     * The first value is kept as an id string exactly as given. The second is the display name,
     * and the third groups leagues by sport. Each id appears once, and several leagues share a
     * sport.
     */
    public static final List leagues = CoroutineUtils.listOf(
            new LabelItem("4328", "Premier League", "Soccer"),
            new LabelItem("4480", "Champions League", "Soccer"),
            new LabelItem("4329", "Championship", "Soccer"),
            new LabelItem("4330", "Scottish Prem", "Soccer"),
            new LabelItem("4335", "La Liga", "Soccer"),
            new LabelItem("4332", "Serie A", "Soccer"),
            new LabelItem("4331", "Bundesliga", "Soccer"),
            new LabelItem("4334", "Ligue 1", "Soccer"),
            new LabelItem("4481", "Europa League", "Soccer"),
            new LabelItem("4391", "NFL", "American Football"),
            new LabelItem("4387", "NBA", "Basketball"),
            new LabelItem("4380", "NHL", "Ice Hockey"),
            new LabelItem("4424", "MLB", "Baseball"),
            new LabelItem("4370", "Formula 1", "Motorsport"),
            new LabelItem("4443", "UFC", "Fighting")
    );
}
