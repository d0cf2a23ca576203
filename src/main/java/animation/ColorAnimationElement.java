/*
 * Modifier element that creates a ColorAnimationNode carrying an AnimationSpec. When the element
 * is reapplied, it hands its spec to the existing node instead of making a new one.
 */
package animation;

import animationcore.AnimationSpec;

import node.ModifierNodeElement;

import ui.NodeCore;
import ui.NodeTypes;

final class ColorAnimationElement extends ModifierNodeElement {
    public final AnimationSpec spec;

    public ColorAnimationElement(AnimationSpec animationSpec) {
        this.spec = animationSpec;
    }

    @Override
    public final NodeCore create() {
        // Each created node starts with this element's spec.
        return new ColorAnimationNode(this.spec);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof ColorAnimationElement) && ((ColorAnimationElement) obj).spec.equals(this.spec) && NodeTypes.type.equals(NodeTypes.type)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only spec varies between instances. The other terms are constants, so elements with
        // equal specs always hash alike.
        return (Float.floatToIntBits(-1.0f) + (Float.floatToIntBits(-1.0f) * 31) + (this.spec.hashCode() * 31)) * 31;
    }

    /**
     * Reuses the node the framework already holds and overwrites its spec in place. The cast
     * assumes the node came from create.
     */
    @Override
    public final void update(NodeCore modifierNode) {
        ((ColorAnimationNode) modifierNode).spec = this.spec;
    }
}
