/*
 * Holds a two-argument function that computes a size.
 */
package animation;

public final class SizeCalculator {
    public final functions.Function2 calculation;

    public SizeCalculator(functions.Function2 function2) {
        this.calculation = function2;
    }
}
