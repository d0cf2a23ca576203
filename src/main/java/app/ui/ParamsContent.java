package app.ui;

import app.core.KotlinClass;
import gb.Function2;
import pa.Unit;

public final class ParamsContent implements Function2 {
    public final /* synthetic */ boolean $imageLabel;
    public final /* synthetic */ long $itemsText;
    public final /* synthetic */ KotlinClass $parameters;
    public final /* synthetic */ KotlinClass $strictFormat;
    public final /* synthetic */ String $subtitle;
    public final /* synthetic */ String $title;
    public final /* synthetic */ String $type;
    public final /* synthetic */ Function2 $videoLabel;
    public final /* synthetic */ v1.r_2 $webLabel;

    /**
     * Arguments are stored in the same order ChannelRow takes them, with the long in the sixth
     * slot and the modifier in the seventh; reordering either side passes values to the wrong
     * parameters.
     */
    public /* synthetic */ ParamsContent(String str, String str2, KotlinClass kotlinClass, KotlinClass kotlinClass2, boolean z, long value, v1.r_2 modifier, String str3, Function2 function2, int i) {
        this.$title = str;
        this.$subtitle = str2;
        this.$strictFormat = kotlinClass;
        this.$parameters = kotlinClass2;
        this.$imageLabel = z;
        this.$itemsText = value;
        this.$webLabel = modifier;
        this.$type = str3;
        this.$videoLabel = function2;
    }

    @Override // gb.Function2
    public final Object invoke(Object obj, Object obj2) {
        h1.r_2 composer = (h1.r_2) obj;
        ((Number) obj2).intValue();
        // The flags are always the constant 1572865 passed through h1.s_2.D, never a captured
        // value; the int read from the second argument plays no part.
        int changed = h1.s_2.D(1572865);
        ChannelRowKt.ChannelRow(this.$title, this.$subtitle, this.$strictFormat, this.$parameters, this.$imageLabel, this.$itemsText, this.$webLabel, this.$type, this.$videoLabel, composer, changed);
        return Unit.INSTANCE;
    }
}
