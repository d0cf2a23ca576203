/*
 * Content callback that draws AvatarPalette.AvatarIcon with value and a key taken from content.
 * For kind 0, content must be the String key itself; for any other kind, it must be a Profile
 * whose getAvatarKey() gives the key.
 */
package app.ui2;

import com.priletia.app.data.profiles.Profile;
import app.ui.AvatarPalette;

public final class LabelContent implements gb.e_2 {
    public final int kind;
    public final Object content;
    public final float value;

    public LabelContent(float f, int i, Object obj) {
        this.kind = i;
        this.content = obj;
        this.value = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str;
        int i = this.kind;
        switch (i) {
            case 0:
                Object obj3 = this.content;
                // A content of the wrong type for the kind throws ClassCastException, either here
                // or at the Profile cast below.
                String str2 = (String) obj3;
                h1.r_2 composer = (h1.r_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // If composer.T rejects the int argument's low bits, composer.W() runs and
                // AvatarIcon is not called.
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    AvatarPalette.AvatarIcon(str2, this.value, null, composer, 0, 4);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            default:
                Object obj4 = this.content;
                Profile profile = (Profile) obj4;
                h1.r_2 composer2 = (h1.r_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.T(intValue2 & 1, (intValue2 & 3) != 2)) {
                    str = profile.getAvatarKey();
                    AvatarPalette.AvatarIcon(str, this.value, null, composer2, 0, 4);
                } else {
                    composer2.W();
                }
                return pa.z_2.a;
        }
    }
}
