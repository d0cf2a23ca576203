/*
 * Supplies three small composables for a profile dialog as one two-argument callback selected by
 * kind. Kind 0 draws the avatar at size 40, kind 1 draws it at size 34, and any other kind draws a
 * delete prompt built from the profile name. Each branch emits only when the flag check passes,
 * calls W otherwise, and returns pa.z_2.a.
 */
package app.ui;

import com.priletia.app.data.profiles.Profile;

public final class ProfileDialogLambda implements gb.e_2 {
    public final int kind;
    public final Profile profile;

    public ProfileDialogLambda(Profile profile, int kind) {
        this.kind = kind;
        this.profile = profile;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int intValue = (Integer) second;
                    // A flag word of 2 gives (2 & 3) == 2 and a false second argument, while 0 or
                    // 3 give true; the other two branches use the same test.
                    if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                        // The avatar key is read from the profile on every run, so a branch draws
                        // whatever key the captured profile holds at that time.
                        AvatarPalette.AvatarIcon(profile.getAvatarKey(), 40, null, composer, 48, 4);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
            case 1:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int intValue = (Integer) second;
                    if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                        AvatarPalette.AvatarIcon(profile.getAvatarKey(), 34, null, composer, 48, 4);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
            default:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int intValue = (Integer) second;
                    if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                        // The prompt text comes from a0.r_2.l applied to the opening quoted
                        // fragment, the profile name and the closing fragment.
                        e1.o3_2.b(a0.r_2.l("Delete “", profile.getName(), "”?"), null, 0L, 0L, null, null, 0L, null, 0L,
                                0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
        }
    }
}
