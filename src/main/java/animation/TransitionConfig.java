/*
 * Groups an enter transition, an exit transition, a slide threshold and a size calculator into one
 * value.
 */
package animation;

public final class TransitionConfig {
    public final EnterTransition enter;
    public final ExitTransition exit;
    public final runtime.Dp slideThreshold;
    public final SizeCalculator sizeTransform;

    public TransitionConfig(EnterTransition enterTransition, ExitTransition exitTransition, float f, SizeCalculator sizeCalculator) {
        this.enter = enterTransition;
        this.exit = exitTransition;
        // The raw float is wrapped as a Dp at construction.
        this.slideThreshold = new runtime.Dp(f);
        this.sizeTransform = sizeCalculator;
    }
}
