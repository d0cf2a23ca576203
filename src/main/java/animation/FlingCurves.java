/*
 * Builds a 101-entry lookup table at class load by pairing two cubic curves, then answers fling
 * queries by linear interpolation in that table. For each step alpha = i/100, bisection finds the
 * parameter where the first curve reaches alpha. The second curve evaluated at that parameter is
 * stored. computeFlingResult later reads splineTable and returns both the interpolated distance
 * and the local slope.
 */
package animation;

public abstract class FlingCurves {
    /**
     * splineTable[i] maps alpha = i/100 on the first curve to the second curve's value at the same
     * parameter; index 100 is fixed at 1.
     */
    public static final float[] splineTable = new float[101];

    static {
        // filled alongside splineTable but never read
        float[] inverseTable = new float[101];
        // lower is not reset between steps, so each search starts at the previous solution. This
        // relies on alpha growing with i.
        float lower = 0.0f;
        float inverseLower = 0.0f;
        for (int i = 0; i < 100; i++) {
            float alpha = i / 100.0f;
            float upper = 1.0f;
            float x;
            float oneMinusX;
            float coefficient;
            float cube;
            // bisection until the curve meets alpha
            while (true) {
                x = ((upper - lower) / 2.0f) + lower;
                oneMinusX = 1.0f - x;
                coefficient = x * 3.0f * oneMinusX;
                cube = x * x * x;
                // Expands to 0.175·3x(1−x)² + 0.35·3x²(1−x) + x³, a cubic Bézier with inner
                // control values 0.175 and 0.35.
                float value = ((x * 0.35000002f) + (oneMinusX * 0.175f)) * coefficient + cube;
                // Stops once the curve is within 1e-5 of alpha; otherwise it halves the bracket on
                // the side that overshoots.
                if (Math.abs(value - alpha) < 1.0E-5d) {
                    break;
                } else if (value > alpha) {
                    upper = x;
                } else {
                    lower = x;
                }
            }
            // Evaluates the second curve, 0.5·3x(1−x)² + 1·3x²(1−x) + x³, at the parameter just
            // found.
            splineTable[i] = ((oneMinusX * 0.5f) + x) * coefficient + cube;
            float inverseUpper = 1.0f;
            float y;
            float oneMinusY;
            float inverseCoefficient;
            float inverseCube;
            while (true) {
                y = ((inverseUpper - inverseLower) / 2.0f) + inverseLower;
                oneMinusY = 1.0f - y;
                inverseCoefficient = y * 3.0f * oneMinusY;
                inverseCube = y * y * y;
                float value = ((oneMinusY * 0.5f) + y) * inverseCoefficient + inverseCube;
                if (Math.abs(value - alpha) < 1.0E-5d) {
                    break;
                } else if (value > alpha) {
                    inverseUpper = y;
                } else {
                    inverseLower = y;
                }
            }
            inverseTable[i] = ((y * 0.35000002f) + (oneMinusY * 0.175f)) * inverseCoefficient + inverseCube;
        }
        // The loop stops at 99, so the final entries are set here so that both curves end at 1.
        inverseTable[100] = 1.0f;
        splineTable[100] = 1.0f;
    }

    /**
     * For an input of 0.255: scaled is 25.5 and i is 25. The slope is (table[26] − table[25]) /
     * 0.01, and the distance is table[25] + slope × 0.005.
     */
    public static FlingResult computeFlingResult(float time) {
        float clamped = android.support.v4.media.session.a_2.l(time, 0.0f, 1.0f);
        float scaled = clamped * 100;
        int i = (int) scaled;
        // An input of 1 or more gives an index of 100, which has no next entry, so the result is
        // fixed at distance 1 with zero velocity.
        if (i < 100) {
            float start = i / 100.0f;
            int next = i + 1;
            float end = next / 100.0f;
            float[] table = splineTable;
            float startValue = table[i];
            float velocity = (table[next] - startValue) / (end - start);
            return new FlingResult((velocity * (clamped - start)) + startValue, velocity);
        }
        return new FlingResult(1.0f, 0.0f);
    }
}
