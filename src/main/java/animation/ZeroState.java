/*
 * An AnimationSource with no state or members of its own.
 */
package animation;

public final class ZeroState implements AnimationSource {
}
