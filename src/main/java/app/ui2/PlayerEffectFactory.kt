/*
 * Packs three unrelated callbacks into one function type, so that a single class can be handed to
 * different call sites. Each constructor stores its five arguments in the same six untyped fields
 * and records its shape in branch. invoke then casts the fields back to the types of that
 * constructor. Which field holds what therefore depends on branch: for example, owner is the
 * LivePlayer in branch 0 but a BooleanRef in branch 1. The argument of invoke must also match the
 * branch, or a cast throws.
 */
package app.ui2

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.core.LivePlayer
import app.core.LiveScreenState
import kotlin.jvm.internal.Ref
import org.videolan.libvlc.MediaPlayer

/**
 * Three callbacks sharing one class, picked by [branch]:
 * 0 starts the live player's DisposableEffect and returns its disposal,
 * 1 marks a popped back-stack entry, 2 handles a tap on a text field.
 */
class PlayerEffectFactory : (Any?) -> Any {

    /**
     * The fields are typed Any because each constructor puts differently typed values into them.
     * invoke can only read them correctly under the branch that set them.
     */
    val branch: Int
    val source: Any
    val active: Boolean
    val owner: Any
    val controller: Any
    val player: Any

    constructor(
        state: LiveScreenState,
        flag: Boolean,
        owner: LivePlayer,
        childResolver: MutableState<String?>,
        chainContent: MediaPlayer,
    ) {
        branch = 0
        this.source = state
        this.active = flag
        this.owner = owner
        this.controller = childResolver
        this.player = chainContent
    }

    constructor(
        popped: Ref.BooleanRef,
        receivedPop: Ref.BooleanRef,
        navController: j5.g_2,
        saveState: Boolean,
        savedState: qa.l_2,
    ) {
        branch = 1
        source = popped
        owner = receivedPop
        controller = navController
        active = saveState
        player = savedState
    }

    constructor(
        textState: o0.r0_2,
        focusRequester: a2.z_2,
        enabled: Boolean,
        manager: z0.w0_2,
        offsetMapping: l3.r_2,
    ) {
        branch = 2
        source = textState
        owner = focusRequester
        active = enabled
        controller = manager
        player = offsetMapping
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any {
        when (branch) {
            0 -> {
                val state = source as LiveScreenState
                val owner = this.owner as LivePlayer
                val childResolver = controller as MutableState<String?>
                val chainContent = player as MediaPlayer
                val scope = o as DisposableEffectScope
                // The time is read when the effect is entered, not when it is disposed, and is
                // handed to the disposal with the other values.
                val currentTimeMillis = System.currentTimeMillis()
                // Returning the disposal object is how DisposableEffect gets the code it runs when
                // the effect leaves the composition.
                return PlayerEffectDisposal(
                    currentTimeMillis,
                    state,
                    active,
                    owner,
                    scope,
                    childResolver,
                    chainContent,
                )
            }
            1 -> {
                val popped = source as Ref.BooleanRef
                val receivedPop = owner as Ref.BooleanRef
                val navController = controller as j5.g_2
                val savedState = player as qa.l_2
                val entry = o as g5.j_2
                // Both flags are set to true before the controller call, so code reading them
                // afterwards sees the pop as received even if that call throws.
                popped.element = true
                receivedPop.element = true
                navController.p(entry, active, savedState)
                return Unit
            }
            else -> {
                val textState = source as o0.r0_2
                val focusRequester = owner as a2.z_2
                val manager = controller as z0.w0_2
                val offsetMapping = player as l3.r_2
                val offset = o as b2.b_2
                // The branch on textState.b() splits the tap in two. When it is false, the call
                // goes to a2.z_2.a with the focus requester. When it is true, b() is called on
                // textState.c, unless textState.c is null.
                if (!textState.b()) {
                    a2.z_2.a(focusRequester)
                } else {
                    val keyboard = textState.c
                    if (keyboard != null) {
                        (keyboard as w2.k1_2).b()
                    }
                }
                // The offset is used only when textState.b() is true and the field is enabled. It
                // is skipped on the tap that calls a2.z_2.a.
                if (textState.b() && active) {
                    if (textState.a() != o0.f0_2.Selection) {
                        val layoutResult = textState.d()
                        if (layoutResult != null) {
                            val position = offset.a_3
                            val processor = textState.d
                            val onValueChange = textState.v
                            // The tap position is mapped through the layout result and
                            // offsetMapping to a single cursor index. That index is then passed
                            // twice to g3.f0_2.b to build the new value.
                            val cursor = offsetMapping.c(layoutResult.b(position, true))
                            onValueChange.invoke(
                                l3.y_2.a(processor.m as l3.y_2, null, g3.f0_2.b(cursor, cursor), 5)
                            )
                            // The state switches to Cursor only when the text is non-empty, so an
                            // empty field keeps its current state.
                            if (textState.a.a.m.length > 0) {
                                textState.k.setValue(o0.f0_2.Cursor)
                            }
                        }
                    } else {
                        // When the state is Selection, the raw offset goes to manager.g instead,
                        // and the value is left as it is.
                        manager.g(offset)
                    }
                }
                return Unit
            }
        }
    }
}
