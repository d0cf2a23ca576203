/*
 * Draws the row for one time zone at a given index of items. It is called with a scope, the index,
 * a composer and change flags. The row is marked current when its id matches selectedKeyState,
 * shows timeMillis formatted in that zone, and is highlighted with style when it matches
 * selectedItems at selectedIndex.
 */
package app.ui;

import java.util.List;
import java.util.TimeZone;

public final class ScheduleItemsContent implements gb.g_2 {

    public final List items;
    public final long timeMillis;
    public final boolean use24Hour;
    public final gb.a_2 onSelect;
    public final List selectedItems;
    public final int selectedIndex;
    public final a2.z_2 style;
    public final h1.x0_2 selectedKeyState;

    public ScheduleItemsContent(List items, long timeMillis, boolean use24Hour, gb.a_2 onSelect, List selectedItems, int selectedIndex, a2.z_2 style, h1.x0_2 selectedKeyState) {
        this.items = items;
        this.timeMillis = timeMillis;
        this.use24Hour = use24Hour;
        this.onSelect = onSelect;
        this.selectedItems = selectedItems;
        this.selectedIndex = selectedIndex;
        this.style = style;
        this.selectedKeyState = selectedKeyState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        h1.x0_2 mutableState;
        mutableState = this.selectedKeyState;
        int index = ((Number) obj2).intValue();
        h1.r_2 composer = (h1.r_2) obj3;
        int changed = ((Number) obj4).intValue();
        // While their bits are unset, changed records composer.f on the scope as 4 or 2, then
        // composer.d on the index as 32 or 16. From changed 0 with both false this gives 18, and
        // 18 & 147 is not 146, so the row is drawn.
        if ((changed & 6) == 0) {
            changed |= composer.f((i0.b_2) obj) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changed |= composer.d(index) ? 32 : 16;
        }
        if (!composer.T(changed & 1, (changed & 147) != 146)) {
            composer.W();
        } else {
            ZoneOption zoneOption = (ZoneOption) this.items.get(index);
            composer.c0(1127856209);
            boolean isCurrent = zoneOption.id.equals((String) mutableState.getValue());
            long time = this.timeMillis;
            TimeZone timeZone = zoneOption.timeZone;
            boolean twentyFourHour = this.use24Hour;
            String formattedTime = TimeZoneUi.formatTime(time, timeZone, twentyFourHour);
            gb.a_2 selectAction = this.onSelect;
            boolean invalid = composer.h(zoneOption) | composer.f(selectAction);
            Object onClick = composer.Q();
            if (invalid || onClick == h1.m.a) {
                // Rebuilt only when h or f returns true for the zone or onSelect, or when nothing
                // is stored yet.
                onClick = new ZoneSelectAction(1, zoneOption, selectAction);
                composer.m0(onClick);
            }
            // selectedIndex must be a valid index into selectedItems; otherwise get throws for
            // every row.
            boolean isHighlighted = zoneOption.id.equals(((ZoneOption) this.selectedItems.get(this.selectedIndex)).id);
            v1.r_2 modifier = v1.o_2.b;
            TimeZoneUi.zoneRow(zoneOption, formattedTime, isCurrent, (gb.a_2) onClick, isHighlighted ? a2.d_2.k(modifier, this.style) : modifier, composer, 0);
            composer.p(false);
        }
        return pa.z_2.a;
    }
}
