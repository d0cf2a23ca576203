/*
 * Holds two unrelated content blocks behind one invoke, picked by which constructor set the
 * variant. Variant 0 shows a dialog button whose label depends on inMyList and whose click action
 * is a MyListToggleAction built from the id, store, title and three states. That action is kept in
 * the composer slot and rebuilt only when a checked input reports true or the slot is empty.
 * Variant 1 forwards the episode, three callbacks and the other captured values to
 * ActivationScreens.EpisodeItem. The shared Object fields are cast back to the types each
 * constructor stored, so the variant and the field contents must match or invoke throws
 * ClassCastException.
 */
package app.ui2;

import app.core.Episode;
import app.core.LibraryStore;
import app.ui.TvComponentsKt;

public final class MyListToggleLambda implements gb.e_2 {
    public final Object contentId;
    public final Object repository;
    public final Object title;
    public final Object pendingState;
    public final Object errorState;
    public final Object myListState;
    /**
     * This is 0 from the first constructor and 1 from the second, and invoke reads the Object
     * fields by it.
     */
    public final int variant;
    public final boolean inMyList;

    public MyListToggleLambda(boolean inMyList, Integer contentId, LibraryStore libraryStore, String str, h1.x0_2 pendingState, h1.x0_2 errorState, h1.x0_2 loadingState) {
        this.variant = 0;
        this.inMyList = inMyList;
        this.contentId = contentId;
        this.repository = libraryStore;
        this.title = str;
        this.pendingState = pendingState;
        this.errorState = errorState;
        this.myListState = loadingState;
    }

    /**
     * In this form the fields hold different things: contentId holds the Episode, title holds the
     * Float, and the three state fields hold callbacks.
     */
    public MyListToggleLambda(Episode episode, gb.a_2 repository, Float resumeMs, boolean z, gb.a_2 function0, gb.a_2 function02, gb.a_2 function03, int i) {
        this.variant = 1;
        this.contentId = episode;
        this.repository = repository;
        this.title = resumeMs;
        this.inMyList = z;
        this.pendingState = function0;
        this.errorState = function02;
        this.myListState = function03;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    Integer contentId = (Integer) this.contentId;
                    LibraryStore libraryStore = (LibraryStore) this.repository;
                    String str = (String) this.title;
                    h1.x0_2 pendingState = (h1.x0_2) this.pendingState;
                    h1.x0_2 errorState = (h1.x0_2) this.errorState;
                    h1.x0_2 myListState = (h1.x0_2) this.myListState;
                    h1.r_2 composer = (h1.r_2) obj;
                    int i = (Integer) obj2;
                    // The button is emitted unless the low two bits of i equal 2, e.g. i = 2 takes
                    // the W() branch.
                    if (composer.T(i & 1, (i & 3) != 2)) {
                        String strY = this.inMyList ? "Remove from My List" : "Add to My List";
                        // | is used instead of ||, so all four calls run every time whatever the
                        // earlier ones return. errorState and myListState are not among the
                        // checked inputs.
                        boolean zF = composer.f(contentId) | composer.h(libraryStore) | composer.f(str) | composer.f(pendingState);
                        Object objQ = composer.Q();
                        // A new action is made when a check returned true or Q() returned h1.m.a.
                        // Otherwise the stored object is reused and cast to the click handler.
                        if (zF || objQ == h1.m.a) {
                            // The argument order differs from the field order: errorState is
                            // passed before pendingState here.
                            objQ = new MyListToggleAction(contentId, libraryStore, str, errorState, pendingState, myListState);
                            composer.m0(objQ);
                        }
                        gb.a_2 onClick = (gb.a_2) objQ;
                        TvComponentsKt.DialogButton(strY, onClick, null, true, composer, 3072, 4);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
            default:
                {
                    Episode item = (Episode) this.contentId;
                    gb.a_2 lastSubtitleLabel = (gb.a_2) this.repository;
                    Float userRating = (Float) this.title;
                    gb.a_2 onClick2 = (gb.a_2) this.pendingState;
                    gb.a_2 onStartResumePlayback = (gb.a_2) this.errorState;
                    gb.a_2 contentPadding = (gb.a_2) this.myListState;
                    h1.r_2 composer3 = (h1.r_2) obj;
                    ((Integer) obj2).getClass();
                    // The incoming Integer is only cast, and the last argument comes from
                    // h1.s_2.D(1) instead.
                    int compositeKeyHash = h1.s_2.D(1);
                    ActivationScreens.EpisodeItem(
                            item,
                            lastSubtitleLabel,
                            userRating,
                            this.inMyList,
                            onClick2,
                            onStartResumePlayback,
                            contentPadding,
                            composer3,
                            compositeKeyHash
                    );
                    return pa.z_2.a;
                }
        }
    }
}
