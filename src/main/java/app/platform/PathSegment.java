/*
 * Holds one SVG-style path command, a letter plus its numeric arguments, and replays arrays of
 * them onto an android.graphics.Path. toPath walks the segments in order. It carries the current
 * point, the last control point, the subpath start and the previous command letter from one
 * segment to the next, and the relative, close and smooth-curve commands depend on that state.
 * Elliptical arcs go to addArc, which solves for the arc's center and emits the arc as a run of
 * cubicTo calls.
 */
package app.platform;

import android.graphics.Path;

import app.util.StringUtils;

public final class PathSegment {
    /**
     * Argument values, read in groups whose size depends on type; an array holding several groups
     * repeats the command once per group.
     */
    public final float[] params;
    /**
     * Command letter. As toPath applies them, uppercase letters take absolute coordinates and
     * lowercase letters take offsets from the current point.
     */
    public char type;

    public PathSegment(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /**
     * Appends the elliptical arc from (startX, startY) to (endX, endY) with the given radii and
     * x-axis rotation as cubic curves; largeArc and sweep choose one of the four arcs that fit.
     * Each cubicTo continues from the path's current point, so that point should already sit at
     * the start point. Coincident endpoints draw nothing.
     */
    public static void addArc(Path path, float startX, float startY, float endX, float endY, float radiusX, float radiusY, float rotationDegrees, boolean largeArc, boolean sweep) {
        double radians = Math.toRadians(rotationDegrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double currentX = startX;
        double currentY = startY;
        double rx = radiusX;
        // Endpoints rotated into the ellipse's frame and scaled to a unit circle
        double x0 = (currentY * sin + currentX * cos) / rx;
        double ry = radiusY;
        double y0 = (currentY * cos + -startX * sin) / ry;
        double endYValue = endY;
        double x1 = (endYValue * sin + endX * cos) / rx;
        double y1 = (endYValue * cos + -endX * sin) / ry;
        double dx = x0 - x1;
        double dy = y0 - y1;
        double midX = (x0 + x1) / 2.0;
        double midY = (y0 + y1) / 2.0;
        double distanceSquared = dy * dy + dx * dx;
        // Identical endpoints leave no arc to draw, and returning here also avoids the division by
        // zero in the next step.
        if (distanceSquared == 0.0) {
            return;
        }
        // In unit-circle space the center lies on the chord's perpendicular bisector at distance
        // sqrt(1 - d²/4) from its midpoint, which equals d times the square root of this value. It
        // turns negative once the chord length d exceeds the diameter 2.
        double discriminant = 1.0 / distanceSquared - 0.25;
        if (discriminant < 0.0) {
            // Radii too small to reach both endpoints: scale them up and retry
            float scale = (float) (Math.sqrt(distanceSquared) / 1.99999);
            addArc(path, startX, startY, endX, endY, radiusX * scale, scale * radiusY, rotationDegrees, largeArc, sweep);
            return;
        }
        double root = Math.sqrt(discriminant);
        double offsetX = dx * root;
        double offsetY = root * dy;
        double centerX;
        double centerY;
        // Two centers fit the endpoints, one on each side of the chord. The flags decide the sign
        // of the perpendicular offset: equal flags take one side and differing flags the other.
        if (largeArc == sweep) {
            centerX = midX - offsetY;
            centerY = midY + offsetX;
        } else {
            centerX = midX + offsetY;
            centerY = midY - offsetX;
        }
        double startAngle = Math.atan2(y0 - centerY, x0 - centerX);
        double sweepAngle = Math.atan2(y1 - centerY, x1 - centerX) - startAngle;
        // Forces the direction to agree with the sweep flag by going the long way round. E.g.
        // sweep true with a raw angle of -π/2 becomes 3π/2, and sweep false with +π/2 becomes
        // -3π/2.
        if (sweep != sweepAngle >= 0.0) {
            if (sweepAngle > 0.0) {
                sweepAngle -= 6.283185307179586;
            } else {
                sweepAngle += 6.283185307179586;
            }
        }
        // Reverses the unit-circle mapping: multiply by the radii, then rotate by +rotation to get
        // the center in path coordinates.
        double scaledCenterX = centerX * rx;
        double scaledCenterY = centerY * ry;
        double cx = scaledCenterX * cos - scaledCenterY * sin;
        double cy = scaledCenterY * cos + scaledCenterX * sin;
        // One cubic per quarter turn at most
        int segmentCount = (int) Math.ceil(Math.abs(sweepAngle * 4.0 / 3.141592653589793));
        double cosTheta = Math.cos(radians);
        double sinTheta = Math.sin(radians);
        double cosStart = Math.cos(startAngle);
        double sinStart = Math.sin(startAngle);
        double negativeRx = -rx;
        double negativeRxCos = negativeRx * cosTheta;
        double rySin = ry * sinTheta;
        // Derivative with respect to η of the ellipse point (cx + rx·cosθ·cosη − ry·sinθ·sinη, cy
        // + rx·sinθ·cosη + ry·cosθ·sinη), taken at the start angle; it gives the first control
        // direction.
        double derivativeX = negativeRxCos * sinStart - rySin * cosStart;
        double negativeRxSin = negativeRx * sinTheta;
        double ryCos = ry * cosTheta;
        double anglePerSegment = sweepAngle / segmentCount;
        double derivativeY = cosStart * ryCos + sinStart * negativeRxSin;
        int segment = 0;
        while (segment < segmentCount) {
            double endAngle = startAngle + anglePerSegment;
            double sinEnd = Math.sin(endAngle);
            double cosEnd = Math.cos(endAngle);
            double pointX = rx * cosTheta * cosEnd + cx - rySin * sinEnd;
            double pointY = ryCos * sinEnd + (rx * sinTheta * cosEnd + cy);
            double endDerivativeX = negativeRxCos * sinEnd - rySin * cosEnd;
            double endDerivativeY = cosEnd * ryCos + sinEnd * negativeRxSin;
            double delta = endAngle - startAngle;
            double tan = Math.tan(delta / 2.0);
            double sinDelta = Math.sin(delta);
            // Distance factor for fitting one cubic to the sub-arc Δ: sin Δ·(√(4 + 3·tan²(Δ/2)) −
            // 1)/3. The first control point is the start plus alpha times its derivative, and the
            // second is the end minus alpha times the end derivative.
            double alpha = (Math.sqrt(tan * 3.0 * tan + 4.0) - 1.0) * sinDelta / 3.0;
            path.rLineTo(0.0f, 0.0f);
            path.cubicTo((float) (derivativeX * alpha + currentX), (float) (derivativeY * alpha + currentY), (float) (pointX - alpha * endDerivativeX), (float) (pointY - alpha * endDerivativeY), (float) pointX, (float) pointY);
            segment++;
            // The end point, angle and derivative become the next curve's start, so consecutive
            // pieces meet with matching tangents.
            currentY = pointY;
            startAngle = endAngle;
            derivativeY = endDerivativeY;
            derivativeX = endDerivativeX;
            currentX = pointX;
        }
    }

    /**
     * Appends every segment to path in array order. Each segment's params are read in groups of
     * step values, and each group is one repetition of the command; e.g. 'L' with four values
     * draws two lines.
     */
    public static void toPath(PathSegment[] segments, Path path) {
        // current point, last control point, subpath start
        float[] state = new float[6];
        // Starting as 'm' means a leading S, s, T or t finds no earlier curve and skips
        // reflection.
        char previousCommand = 'm';
        for (PathSegment segment : segments) {
            char command = segment.type;
            float[] params = segment.params;
            float currentX = state[0];
            float currentY = state[1];
            float controlX = state[2];
            float controlY = state[3];
            float subpathStartX = state[4];
            float subpathStartY = state[5];
            // Values per repetition: 7 for arcs, 6 for cubics, 1 for horizontal or vertical lines,
            // and 4 for quadratic and smooth cubic. Every other letter, including move, line and
            // smooth quadratic, takes 2.
            int step;
            switch (command) {
                case 'A':
                case 'a':
                    step = 7;
                    break;
                case 'C':
                case 'c':
                    step = 6;
                    break;
                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    step = 1;
                    break;
                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    step = 4;
                    break;
                case 'Z':
                case 'z':
                    // Close ends the subpath and then moves back to its start. That start becomes
                    // both the current point and the control point, so following relative commands
                    // measure from it.
                    path.close();
                    path.moveTo(subpathStartX, subpathStartY);
                    currentX = subpathStartX;
                    controlX = currentX;
                    currentY = subpathStartY;
                    controlY = currentY;
                    // falls through to the default step
                default:
                    step = 2;
                    break;
            }
            int index = 0;
            // Z normally carries no values, so this loop runs zero times for it, and only the
            // state save after the loop applies.
            while (index < params.length) {
                float nextX;
                float nextY;
                switch (command) {
                    case 'A':
                        // For an absolute arc the end point is also stored as the control point. A
                        // following S or T that reflects through it therefore gets the end point
                        // itself.
                        addArc(path, currentX, currentY, params[index + 5], params[index + 6], params[index], params[index + 1], params[index + 2], params[index + 3] != 0.0f, params[index + 4] != 0.0f);
                        controlX = params[index + 5];
                        nextY = params[index + 6];
                        controlY = nextY;
                        nextX = controlX;
                        break;
                    case 'C':
                        path.cubicTo(params[index], params[index + 1], params[index + 2], params[index + 3], params[index + 4], params[index + 5]);
                        nextX = params[index + 4];
                        nextY = params[index + 5];
                        controlX = params[index + 2];
                        controlY = params[index + 3];
                        break;
                    case 'H':
                        nextY = currentY;
                        // Horizontal line keeps the current y; the V case below does the same with
                        // x.
                        path.lineTo(params[index], nextY);
                        nextX = params[index];
                        break;
                    case 'Q':
                        path.quadTo(params[index], params[index + 1], params[index + 2], params[index + 3]);
                        controlX = params[index];
                        controlY = params[index + 1];
                        nextX = params[index + 2];
                        nextY = params[index + 3];
                        break;
                    case 'V':
                        nextX = currentX;
                        path.lineTo(nextX, params[index]);
                        nextY = params[index];
                        break;
                    case 'a': {
                        float arcEndX = params[index + 5] + currentX;
                        float arcEndY = params[index + 6] + currentY;
                        addArc(path, currentX, currentY, arcEndX, arcEndY, params[index], params[index + 1], params[index + 2], params[index + 3] != 0.0f, params[index + 4] != 0.0f);
                        nextX = currentX + params[index + 5];
                        nextY = currentY + params[index + 6];
                        controlX = nextX;
                        controlY = nextY;
                        break;
                    }
                    case 'c':
                        path.rCubicTo(params[index], params[index + 1], params[index + 2], params[index + 3], params[index + 4], params[index + 5]);
                        controlX = params[index + 2] + currentX;
                        controlY = params[index + 3] + currentY;
                        currentX += params[index + 4];
                        currentY += params[index + 5];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'h':
                        path.rLineTo(params[index], 0.0f);
                        currentX += params[index];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'q':
                        path.rQuadTo(params[index], params[index + 1], params[index + 2], params[index + 3]);
                        controlX = params[index] + currentX;
                        controlY = params[index + 1] + currentY;
                        currentX += params[index + 2];
                        currentY += params[index + 3];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'v':
                        path.rLineTo(0.0f, params[index]);
                        currentY += params[index];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'L':
                        path.lineTo(params[index], params[index + 1]);
                        nextX = params[index];
                        nextY = params[index + 1];
                        break;
                    case 'M':
                        nextX = params[index];
                        nextY = params[index + 1];
                        // Only the first pair of an M moves, and only it sets the subpath start
                        // used by Z. Each later pair in the same segment is drawn as a line.
                        if (index > 0) {
                            path.lineTo(nextX, nextY);
                        } else {
                            path.moveTo(nextX, nextY);
                            subpathStartX = nextX;
                            subpathStartY = nextY;
                        }
                        break;
                    case 'S':
                        // Reflect the previous cubic control point
                        if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' || previousCommand == 'S') {
                            // The first control point is the previous control mirrored through the
                            // current point, e.g. current (10,10) and control (6,8) give (14,12);
                            // after any other command the current point itself is used. currentX
                            // is only a scratch value here, and nextX replaces it after the
                            // switch.
                            currentX = currentX * 2.0f - controlX;
                            currentY = currentY * 2.0f - controlY;
                        }
                        path.cubicTo(currentX, currentY, params[index], params[index + 1], params[index + 2], params[index + 3]);
                        controlX = params[index];
                        controlY = params[index + 1];
                        nextX = params[index + 2];
                        nextY = params[index + 3];
                        break;
                    case 'T':
                        // Reflect the previous quadratic control point
                        if (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q' || previousCommand == 'T') {
                            currentX = currentX * 2.0f - controlX;
                            currentY = currentY * 2.0f - controlY;
                        }
                        path.quadTo(currentX, currentY, params[index], params[index + 1]);
                        nextX = params[index];
                        nextY = params[index + 1];
                        // Stores the reflected point (or the current point) as the control, so a
                        // chain of T commands keeps mirroring the implied control points.
                        controlX = currentX;
                        controlY = currentY;
                        break;
                    case 'l':
                        path.rLineTo(params[index], params[index + 1]);
                        currentX += params[index];
                        currentY += params[index + 1];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'm': {
                        // The relative move is added to the current point first. As with M, only
                        // the first pair moves and sets the subpath start; later pairs become
                        // relative lines.
                        float moveX = params[index];
                        currentX += moveX;
                        float moveY = params[index + 1];
                        currentY += moveY;
                        if (index <= 0) {
                            path.rMoveTo(moveX, moveY);
                            nextX = currentX;
                            subpathStartX = nextX;
                            nextY = currentY;
                            subpathStartY = nextY;
                        } else {
                            path.rLineTo(moveX, moveY);
                            nextX = currentX;
                            nextY = currentY;
                        }
                        break;
                    }
                    case 's': {
                        float reflectX;
                        float reflectY;
                        // For relative s, the reflected control is expressed as an offset from the
                        // current point, i.e. current minus previous control. E.g. current (10,10)
                        // and control (6,8) give (4,2), which is absolute (14,12).
                        if (previousCommand != 'c' && previousCommand != 's' && previousCommand != 'C' && previousCommand != 'S') {
                            reflectX = 0.0f;
                            reflectY = 0.0f;
                        } else {
                            reflectY = currentY - controlY;
                            reflectX = currentX - controlX;
                        }
                        path.rCubicTo(reflectX, reflectY, params[index], params[index + 1], params[index + 2], params[index + 3]);
                        controlX = params[index] + currentX;
                        controlY = params[index + 1] + currentY;
                        currentX += params[index + 2];
                        currentY += params[index + 3];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    }
                    case 't': {
                        float reflectX;
                        float reflectY;
                        if (previousCommand != 'q' && previousCommand != 't' && previousCommand != 'Q' && previousCommand != 'T') {
                            reflectY = 0.0f;
                            reflectX = 0.0f;
                        } else {
                            reflectX = currentX - controlX;
                            reflectY = currentY - controlY;
                        }
                        path.rQuadTo(reflectX, reflectY, params[index], params[index + 1]);
                        // The control is kept in absolute coordinates by adding the current point
                        // back to the offset, so a following t or T can reflect it.
                        controlY = reflectY + currentY;
                        nextX = currentX + params[index];
                        currentY += params[index + 1];
                        controlX = reflectX + currentX;
                        nextY = currentY;
                        break;
                    }
                    // Letters not listed, including Z, z and anything unrecognised, draw nothing
                    // and leave the point unchanged while index still advances by 2.
                    default:
                        nextX = currentX;
                        nextY = currentY;
                        break;
                }
                index += step;
                currentX = nextX;
                currentY = nextY;
                previousCommand = command;
            }
            // Saves point, control and subpath start so the next segment, which may be relative or
            // smooth, continues from here.
            state[0] = currentX;
            state[1] = currentY;
            state[2] = controlX;
            state[3] = controlY;
            state[4] = subpathStartX;
            state[5] = subpathStartY;
            previousCommand = segment.type;
        }
    }

    public PathSegment(PathSegment pathSegment) {
        this.type = pathSegment.type;
        float[] sourceParams = pathSegment.params;
        this.params = StringUtils.copyOf(sourceParams, sourceParams.length);
    }
}
