/*
 * Static demo content used in place of a live server. Categories carry ids such as l1, v1 and s1.
 * The same ids key the title groups and genre maps, so each lookup needs matching keys. Helper
 * methods turn an id hash or an int index into poster and backdrop paths, version strings,
 * descriptions and hourly guide listings. The full live, movie and series lists are built lazily
 * by DemoLists on first access.
 */
package app.core;

import app.response.CoroutineUtils;
import com.priletia.app.data.AuthResponse;
import com.priletia.app.data.LiveStream;
import com.priletia.app.data.SeriesItem;
import com.priletia.app.data.ServerInfo;
import com.priletia.app.data.UserInfo;
import com.priletia.app.data.VodStream;
import com.priletia.app.data.XtreamCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlinx.serialization.json.JsonElementKt;

public abstract class DemoCatalog {

    /** Bundled demo video clips. */
    public static final List<String> demoVideoUrls = CoroutineUtils.listOf(
            "asset:///demo/clip_0.mp4", "asset:///demo/clip_1.mp4", "asset:///demo/clip_2.mp4");

    public static String posterUrl(String vodId) {
        // floorMod keeps the index in 0..9 even for a negative hashCode; for example, -3 maps to
        // 7. A null vodId throws NullPointerException.
        int index = Math.floorMod(vodId.hashCode(), 10);
        return "file:///android_asset/demo/poster_" + index + ".jpg";
    }

    public static String backdropUrl(String vodId) {
        // The same floorMod scheme gives backdrop indexes 0..7, so one id can land on different
        // poster and backdrop numbers.
        int index = Math.floorMod(vodId.hashCode(), 8);
        return "file:///android_asset/demo/backdrop_" + index + ".jpg";
    }

    /**
     * A fixed account and server pair returned wherever a login result is needed in demo mode.
     */
    public static final AuthResponse demoAuthResponse = new AuthResponse(
            new UserInfo("demo", "Active", JsonElementKt.JsonPrimitive(Integer.valueOf(1)), "4102444800", "0", "0", "1", null),
            new ServerInfo("demo.streamhost.example", "80", null, null, null)
    );

    /**
     * These four ids must match the keys of liveChannelGroups, which holds six channel names for
     * each of them.
     */
    public static final List<XtreamCategory> demoCategories = CoroutineUtils.listOf(
            new XtreamCategory("l1", "Entertainment"),
            new XtreamCategory("l2", "Sports"),
            new XtreamCategory("l3", "News"),
            new XtreamCategory("l4", "Movies 24/7")
    );

    public static final Map<String, List<String>> liveChannelGroups = MapsKt.mapOf(
            new Pair<>("l1", CoroutineUtils.listOf("SF One", "SF Entertainment", "Comedy Corner", "Reality Central", "Retro Gold", "Talent Nation")),
            new Pair<>("l2", CoroutineUtils.listOf("SF Sports 1", "SF Sports 2", "Football Extra", "Motorsport Live", "Ringside TV", "Golf & Green")),
            new Pair<>("l3", CoroutineUtils.listOf("SF News 24", "World Report", "Business Now", "Weather First", "Local Tonight", "Global Wire")),
            new Pair<>("l4", CoroutineUtils.listOf("Action 24/7", "Comedy Movies", "Classic Cinema", "Family Films", "Thriller Zone", "Sci-Fi Screen"))
    );

    public static final List<String> programTitles = CoroutineUtils.listOf(
            "Morning Briefing", "The Daily Mix", "Live at Noon", "Afternoon Feature", "Drive Time",
            "Evening News Hour", "Prime Time Special", "Late Night Rewind", "Weekend Highlights",
            "Studio Sessions", "The Review Show", "Documentary Hour"
    );

    /**
     * Kotlin's lazy uses synchronized initialisation by default, so DemoLists.demoLiveChannels
     * runs at most once and later reads reuse its list.
     */
    public static final Lazy<List<LiveStream>> liveChannelsLazy = LazyKt.lazy(DemoLists::demoLiveChannels);

    // Hour-long demo slots aligned to the current hour; titles rotate with the slot and the offset.
    public static ArrayList<EpgProgram> buildEpg(int index, int number) {
        long currentTimeMillis = System.currentTimeMillis();
        // Integer division truncates to the start of the hour in epoch (UTC) terms; for example,
        // 10:37:12 becomes 10:00:00.
        long hourStart = (currentTimeMillis / 3600000) * 3600000;
        // The loop runs from -1 to number-1, which is number+1 slots, so the capacity matches. The
        // first slot starts one hour before the current hour. number 0 gives only that previous
        // slot, and number below -1 makes this constructor throw IllegalArgumentException.
        ArrayList<EpgProgram> destination = new ArrayList<>(number + 1);
        for (int nextInt = -1; nextInt < number; nextInt++) {
            long slotStart = hourStart + (nextInt * 3600000L);
            // The title comes from the epoch hour count plus the offset, modulo 12. Because %
            // keeps the sign, a negative sum is shifted up by the list size: -3 becomes 9.
            // Consecutive slots therefore take consecutive titles.
            long titleIndex = ((slotStart / 3600000) + index) % programTitles.size();
            destination.add(new EpgProgram(
                    (String) programTitles.get((int) (titleIndex + ((titleIndex < 0) ? programTitles.size() : 0))),
                    "A demo programme for testing the guide. This dummy listing fills the EPG so every screen can be previewed.",
                    slotStart,
                    3600000 + slotStart
            ));
        }
        return destination;
    }

    /**
     * Ids v1 to v5 key both movieChannelGroups and movieGenres.
     */
    public static final List<XtreamCategory> movieCategories = CoroutineUtils.listOf(
            new XtreamCategory("v1", "Action"),
            new XtreamCategory("v2", "Comedy"),
            new XtreamCategory("v3", "Drama"),
            new XtreamCategory("v4", "Sci-Fi"),
            new XtreamCategory("v5", "Kids")
    );

    public static String buildVersion(int index) {
        // Java's % keeps the sign of index, so the major number runs 5..8 and the minor 0..9 only
        // for non-negative input. For example, 13 gives "6.3" and -1 gives "4.-1".
        int major = index % 4;
        int minor = index % 10;
        StringBuilder sb = new StringBuilder();
        sb.append(major + 5);
        sb.append(".");
        sb.append(minor);
        return sb.toString();
    }

    // Picks an opener, middle and ending from the description parts based on the index.
    public static String buildDescription(int index, String title, String genre) {
        // The opener changes with every index, the middle every 3 and the ending every 7, each
        // taken modulo 5. For example, index 10 picks opener 0, middle 3 and ending 1.
        Object opener = descriptionOpeners.get(Math.floorMod(index, descriptionOpeners.size()));
        Object middle = descriptionMiddles.get(Math.floorMod(index / 3, descriptionMiddles.size()));
        Object ending = descriptionEndings.get(Math.floorMod(index / 7, descriptionEndings.size()));
        return title + " is a " + genre + " title from the StreamBox demo library. " + opener + " " + middle + " " + ending;
    }

    /**
     * These lists are raw, so get returns Object, and the concatenation above relies on each
     * element's toString.
     */
    public static final List descriptionOpeners = CoroutineUtils.listOf(
            "When an unlikely hero is pulled into events far beyond their control,",
            "After a mysterious message turns an ordinary day upside down,",
            "Haunted by a past that refuses to stay buried,",
            "With everything on the line and time running out,",
            "In a town where everyone has something to hide,"
    );

    public static final List descriptionMiddles = CoroutineUtils.listOf(
            "old loyalties are tested and new alliances are forged",
            "a reluctant team must put their differences aside",
            "one decision sets off a chain of events nobody saw coming",
            "the truth proves far stranger than anyone imagined",
            "an impossible choice changes everything"
    );

    public static final List descriptionEndings = CoroutineUtils.listOf(
            "in this gripping story made for the demo catalogue.",
            "in a tale that keeps you guessing until the final scene.",
            "as the stakes climb higher with every twist.",
            "in an unforgettable journey of courage and consequence.",
            "where nothing is quite what it seems."
    );

    /**
     * Eight titles per movie category, keyed by the same v ids as movieCategories.
     */
    public static final Map<String, List<String>> movieChannelGroups = MapsKt.mapOf(
            new Pair<>("v1", CoroutineUtils.listOf("Midnight Circuit", "Iron Harbor", "Steel Vendetta", "The Last Convoy", "Crimson Pursuit", "Zero Hour Strike", "Shattered Line", "Rogue Signal")),
            new Pair<>("v2", CoroutineUtils.listOf("The Wrong Wedding", "Couch Potatoes", "My Robot Roommate", "Holiday Chaos", "Uncle Trouble", "Office Antics", "Double Booked", "The Big Mix-Up")),
            new Pair<>("v3", CoroutineUtils.listOf("Paper Lanterns", "The Quiet Shore", "Winter's Promise", "Broken Strings", "The Long Road Home", "Silent Letters", "After the Storm", "Glass Houses")),
            new Pair<>("v4", CoroutineUtils.listOf("Orbital Dawn", "The Mars Directive", "Quantum Divide", "Echoes of Andromeda", "Neon Horizon", "The Signal Below", "Starfall Protocol", "Chrono Rift")),
            new Pair<>("v5", CoroutineUtils.listOf("Sparky the Space Pup", "Adventure Island Friends", "Dino Detectives", "Pixie Forest Tales", "Captain Bubbles", "The Little Inventors", "Rainbow Racers", "The Magic Treehouse Gang"))
    );

    public static final List<String> castNames = CoroutineUtils.listOf(
            "Alex Carter", "Jordan Reyes", "Sam Whitfield", "Priya Anand", "Marcus Cole",
            "Elena Vasquez", "Tom Barlow", "Nina Okafor"
    );

    public static final List<String> directorNames = CoroutineUtils.listOf(
            "Casey Morgan", "Riley Donovan", "Ava Lindqvist", "Theo Marchetti"
    );

    /**
     * The genre text can differ from the category name: v5 is listed as Kids but its genre is
     * "Family".
     */
    public static final Map<String, String> movieGenres = MapsKt.mapOf(
            new Pair<>("v1", "Action"),
            new Pair<>("v2", "Comedy"),
            new Pair<>("v3", "Drama"),
            new Pair<>("v4", "Sci-Fi"),
            new Pair<>("v5", "Family")
    );

    /**
     * DemoLists.demoMovies builds the movie list on first access.
     */
    public static final Lazy<List<VodStream>> moviesLazy = LazyKt.lazy(DemoLists::demoMovies);

    public static final List<XtreamCategory> seriesCategories = CoroutineUtils.listOf(
            new XtreamCategory("s1", "Drama Series"),
            new XtreamCategory("s2", "Crime"),
            new XtreamCategory("s3", "Comedy Series")
    );

    /**
     * Six titles per series category; the s1 to s3 keys must match seriesCategories and
     * seriesGenres.
     */
    public static final Map<String, List<String>> seriesChannelGroups = MapsKt.mapOf(
            new Pair<>("s1", CoroutineUtils.listOf("Harbor Lights", "The Inheritance", "North of Nowhere", "Second Chances", "The Verdict", "Ashes & Embers")),
            new Pair<>("s2", CoroutineUtils.listOf("The Syndicate", "Detective Marlowe", "Blood Ties", "The Informant", "Night Shift Unit", "Cold Case: Demo City")),
            new Pair<>("s3", CoroutineUtils.listOf("Flat Share", "The Break Room", "Neighbours at War", "Midlife Crisis Club", "Takeaway Tales", "The Substitute"))
    );

    public static final Map<String, String> seriesGenres = MapsKt.mapOf(
            new Pair<>("s1", "Drama"),
            new Pair<>("s2", "Crime"),
            new Pair<>("s3", "Comedy")
    );

    /**
     * DemoLists.demoSeries builds the series list on first access, and the result is reused
     * afterwards.
     */
    public static final Lazy<List<SeriesItem>> seriesLazy = LazyKt.lazy(DemoLists::demoSeries);
}
