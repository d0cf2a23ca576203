/*
 * Describes a node by owner, state and two callbacks. create builds a fresh NodeImpl, while update
 * reconfigures an existing node in place.
 */
package app.work

import app.flow.ModifierData
import app.modifier.NodeCore
import app.response.CoroutineUtils
import app.response.NodeElementBase

internal class NodeElement2(
  val owner: NodeProvider?,
  val state: ModifierData?,
  val onStart: Function0<*>,
  val onEnd: Function0<*>?,
) : NodeElementBase() {
  override fun create(): NodeCore = NodeImpl(owner, state, onStart, onEnd)

  /**
   * State and owner compare by equality, but the callbacks compare by identity, so a new lambda
   * instance makes the element unequal.
   */
  override fun equals(other: Any?): Boolean = this === other ||
    other is NodeElement2 &&
    state == other.state && owner == other.owner && onStart === other.onStart && onEnd === other.onEnd

  override fun hashCode() =
    ((((((state?.hashCode() ?: 0) * 31 + (owner?.hashCode() ?: 0)) * 31 + 1237) * 31 + 1231) * 29791 + onStart.hashCode()) * 961 + (onEnd?.hashCode() ?: 0)) * 961 + 1231

  override fun update(node: NodeCore) {
    node as NodeImpl
    var parentComposite = false
    node.active = true
    // Input is reset and the node invalidated only when onEnd switches between null and non-null
    // relative to the node's current action.
    if ((node.secondaryAction == null) != (onEnd == null)) {
      node.resetInput()
      CoroutineUtils.invalidateNode(node)
      parentComposite = true
    }
    node.secondaryAction = onEnd
    val parentHasComposite = !node.initialized
    parentComposite = parentComposite || parentHasComposite
    node.updateCommon(state, owner, refreshLayout = false, invalidateLayer = true, onTouch = null, onDraw = null, onLayoutReady = onStart)
    // The input node's state is reset after that switch, or when the node is not yet initialized.
    if (parentComposite) {
      node.inputNode?.resetState()
    }
  }
}
