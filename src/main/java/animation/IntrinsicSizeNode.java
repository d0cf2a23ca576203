/*
 * Layout modifier base whose four intrinsic size queries forward unchanged to the wrapped
 * measurable. Subclasses therefore only have to supply measure.
 */
package animation;

import layout.Measurable;

import node.LayoutModifier;
import node.NodeMeasureScope;

import ui.NodeCore;

public abstract class IntrinsicSizeNode extends NodeCore implements LayoutModifier {
    @Override
    public final int maxIntrinsicHeight(NodeMeasureScope measureScope, Measurable measurable, int i) {
        return measurable.maxIntrinsicHeight(i);
    }

    @Override
    public final int minIntrinsicWidth(NodeMeasureScope measureScope, Measurable measurable, int i) {
        return measurable.minIntrinsicWidth(i);
    }

    @Override
    public final int minIntrinsicHeight(NodeMeasureScope measureScope, Measurable measurable, int i) {
        return measurable.minIntrinsicHeight(i);
    }

    @Override
    public final int maxIntrinsicWidth(NodeMeasureScope measureScope, Measurable measurable, int i) {
        return measurable.maxIntrinsicWidth(i);
    }
}
