/*
 * Forwards the content held by an Availability to a single-argument click handler. caseId 0 casts
 * to MovieAvailable and passes its VodStream; any other value casts to SeriesAvailable and passes
 * its SeriesItem.
 */
package app.ui2;

import app.viewmodel.Availability;
import app.viewmodel.MovieAvailable;
import app.viewmodel.SeriesAvailable;
import com.priletia.app.data.SeriesItem;
import com.priletia.app.data.VodStream;

/** Passes the movie or series of an availability entry to the click handler. */
public final class StreamClickAction implements gb.a_2 {
    public final int caseId;
    public final gb.c_2 onClick;
    public final Availability availability;

    public StreamClickAction(gb.c_2 onClick, Availability availability, int caseId) {
        this.caseId = caseId;
        this.onClick = onClick;
        this.availability = availability;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0:
                {
                    // The cast requires a MovieAvailable for caseId 0; any other Availability
                    // subtype makes it throw ClassCastException before onClick is reached.
                    VodStream vod = ((MovieAvailable) availability).vod;
                    onClick.invoke(vod);
                    break;
                }
            default:
                {
                    // Every non-zero caseId lands here, so availability must be a SeriesAvailable.
                    SeriesItem series = ((SeriesAvailable) availability).series;
                    onClick.invoke(series);
                    break;
                }
        }
        return pa.z_2.a;
    }
}
