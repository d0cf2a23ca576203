/*
 * Measures the children of a layout whose size is that of its largest child. Children whose
 * ToggleState parent data is on are measured first, and the rest afterwards, so each child is
 * measured exactly once with the same constraints. In the lookahead pass, the size comes from the
 * last toggled child. In the final pass, width and height are the largest found among all
 * children, and that size is also written into the FlingStateImpl's valueState. The intrinsic
 * queries likewise return the largest child value, or 0 for no children.
 */
package animation;

import java.util.List;

import collections.EmptyMap;

import layout.IntrinsicMeasureScope;
import layout.Measurable;
import layout.MeasurePolicy;
import layout.MeasureResult;
import layout.MeasureScope;
import layout.Placeable;

import lists.ListUtils;

import unit.PackedSize;

public final class RowMeasurePolicy implements MeasurePolicy {
    /**
     * Receives the final measured size; shared with whoever observes its valueState.
     */
    public final FlingStateImpl state;

    public RowMeasurePolicy(FlingStateImpl flingStateImpl) {
        this.state = flingStateImpl;
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, List list, long constraints) {
        int size = list.size();
        // Indexed like the child list, so placement order matches child order.
        Placeable[] placeableArr = new Placeable[size];
        int size2 = list.size();
        long lookaheadSize = 0;
        // children whose toggle is on are measured first; the last one gives the lookahead size
        for (int i = 0; i < size2; i++) {
            Measurable measurable = (Measurable) list.get(i);
            Object parentData = measurable.getParentData();
            // Children without a ToggleState in their parent data are left for the second pass.
            ToggleState toggleState = parentData instanceof ToggleState ? (ToggleState) parentData : null;
            if (toggleState != null && ((Boolean) toggleState.valueState.getValue()).booleanValue()) {
                Placeable placeable = measurable.measure(constraints);
                // Packs width into the high 32 bits and height into the low 32; the mask stops a
                // negative height from sign-extending over the width.
                lookaheadSize = (placeable.height & 4294967295L) | ((long) placeable.width << 32);
                placeableArr[i] = placeable;
            }
        }
        int size3 = list.size();
        for (int i2 = 0; i2 < size3; i2++) {
            Measurable measurable2 = (Measurable) list.get(i2);
            // Slots already filled by the first pass are skipped, so toggled children are never
            // measured twice.
            if (placeableArr[i2] == null) {
                placeableArr[i2] = measurable2.measure(constraints);
            }
        }
        int layoutWidth = 0;
        // With no toggled child, lookaheadSize is still 0 and the lookahead layout is 0 × 0.
        if (measureScope.isLookingAhead()) {
            layoutWidth = (int) (lookaheadSize >> 32);
        } else {
            Placeable placeable = null;
            // Scans for the widest placeable and keeps the earlier one on ties. For widths [40,
            // 70, 70] it picks index 1 and width 70. A single child skips the scan, and an empty
            // list leaves the width at 0.
            if (size != 0) {
                placeable = placeableArr[0];
                int lastIndex = size - 1;
                if (lastIndex != 0) {
                    int width = placeable != null ? placeable.width : 0;
                    if (1 <= lastIndex) {
                        int i4 = 1;
                        while (true) {
                            Placeable placeable2 = placeableArr[i4];
                            int width2 = placeable2 != null ? placeable2.width : 0;
                            if (width < width2) {
                                width = width2;
                                placeable = placeable2;
                            }
                            if (i4 == lastIndex) {
                                break;
                            }
                            i4++;
                        }
                    }
                }
            }
            if (placeable != null) {
                layoutWidth = placeable.width;
            }
        }
        int layoutHeight = 0;
        if (measureScope.isLookingAhead()) {
            // Low 32 bits of the packed lookahead size.
            layoutHeight = (int) (lookaheadSize & 4294967295L);
        } else {
            // Same search as for width, but run separately, so the height may come from a
            // different child than the width.
            Placeable placeable3 = null;
            if (size != 0) {
                placeable3 = placeableArr[0];
                int lastIndex2 = size - 1;
                if (lastIndex2 != 0) {
                    int height = placeable3 != null ? placeable3.height : 0;
                    if (1 <= lastIndex2) {
                        int i6 = 1;
                        while (true) {
                            Placeable placeable4 = placeableArr[i6];
                            int height2 = placeable4 != null ? placeable4.height : 0;
                            if (height < height2) {
                                height = height2;
                                placeable3 = placeable4;
                            }
                            if (i6 == lastIndex2) {
                                break;
                            }
                            i6++;
                        }
                    }
                }
            }
            if (placeable3 != null) {
                layoutHeight = placeable3.height;
            }
        }
        // Only the final pass publishes its size. For example, 120 × 48 is stored as (120 << 32) |
        // 48.
        if (!measureScope.isLookingAhead()) {
            this.state.valueState.setValue(new PackedSize(((long) layoutWidth << 32) | (layoutHeight & 4294967295L)));
        }
        // Placement receives every child's placeable together with the chosen layout size.
        PlacementLambda placementLambda = new PlacementLambda(placeableArr, this, layoutWidth, layoutHeight);
        return measureScope.layout(layoutWidth, layoutHeight, EmptyMap.INSTANCE, placementLambda);
    }

    /**
     * Returns the tallest child's max intrinsic height for the given width, or 0 when there are no
     * children.
     */
    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        Integer num;
        if (list.isEmpty()) {
            num = null;
        } else {
            num = Integer.valueOf(((Measurable) list.get(0)).maxIntrinsicHeight(i));
            int lastIndex = ListUtils.getLastIndex(list);
            if (1 <= lastIndex) {
                int i2 = 1;
                while (true) {
                    Integer valueOf = Integer.valueOf(((Measurable) list.get(i2)).maxIntrinsicHeight(i));
                    if (num.compareTo(valueOf) < 0) {
                        num = valueOf;
                    }
                    if (i2 == lastIndex) {
                        break;
                    }
                    i2++;
                }
            }
        }
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    /**
     * Returns the widest child's max intrinsic width, or 0 for an empty list.
     */
    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        Integer num;
        if (list.isEmpty()) {
            num = null;
        } else {
            num = Integer.valueOf(((Measurable) list.get(0)).maxIntrinsicWidth(i));
            int lastIndex = ListUtils.getLastIndex(list);
            if (1 <= lastIndex) {
                int i2 = 1;
                while (true) {
                    Integer valueOf = Integer.valueOf(((Measurable) list.get(i2)).maxIntrinsicWidth(i));
                    if (num.compareTo(valueOf) < 0) {
                        num = valueOf;
                    }
                    if (i2 == lastIndex) {
                        break;
                    }
                    i2++;
                }
            }
        }
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    /**
     * Takes the largest, not the smallest, of the children's min heights. This is consistent with
     * measure sizing the layout to its tallest child.
     */
    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        Integer num;
        if (list.isEmpty()) {
            num = null;
        } else {
            num = Integer.valueOf(((Measurable) list.get(0)).minIntrinsicHeight(i));
            int lastIndex = ListUtils.getLastIndex(list);
            if (1 <= lastIndex) {
                int i2 = 1;
                while (true) {
                    Integer valueOf = Integer.valueOf(((Measurable) list.get(i2)).minIntrinsicHeight(i));
                    if (num.compareTo(valueOf) < 0) {
                        num = valueOf;
                    }
                    if (i2 == lastIndex) {
                        break;
                    }
                    i2++;
                }
            }
        }
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    /**
     * Likewise takes the largest child's min width, and returns 0 for an empty list.
     */
    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        Integer num;
        if (list.isEmpty()) {
            num = null;
        } else {
            num = Integer.valueOf(((Measurable) list.get(0)).minIntrinsicWidth(i));
            int lastIndex = ListUtils.getLastIndex(list);
            if (1 <= lastIndex) {
                int i2 = 1;
                while (true) {
                    Integer valueOf = Integer.valueOf(((Measurable) list.get(i2)).minIntrinsicWidth(i));
                    if (num.compareTo(valueOf) < 0) {
                        num = valueOf;
                    }
                    if (i2 == lastIndex) {
                        break;
                    }
                    i2++;
                }
            }
        }
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }
}
