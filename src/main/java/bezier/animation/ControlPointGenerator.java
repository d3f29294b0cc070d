/*
 * Builds the four points of a random cubic Bezier path from a start point. generateControlPoints
 * first picks an end point about distance away, then places two control points along a jittered
 * direction from the start toward that end. Index 2 takes the far half of the horizontal span and
 * index 1 the near half. A new Random is created on each call.
 */
package bezier.animation;

import android.graphics.Point;

import java.util.Random;

public class ControlPointGenerator {
    public final String tag = ControlPointGenerator.class.getSimpleName();

    /**
     * 控制点误差坐标点
     */
    public final double jitter = 1.0;

    /**
     * [0]起始点，[1][2]中间控制点，[3]最终终点
     * @param startPoint 起始坐标
     * @param distance 路径长度
     * @return 控制点数组
     */
    public Point[] generateControlPoints(Point startPoint, int distance) throws Exception {
        Point[] controlPoints = new Point[4];
        // Index 0 holds the caller's own Point object, not a copy, so later changes to startPoint
        // show up in the returned array.
        controlPoints[0] = startPoint;
        // 构建，方向从Index = 3开始
        for (int i = 3; i > 0; i--) {
            // Index  3处为终点Point
            if (i == 3) {
                // The end point is filled first because both control points below read
                // controlPoints[3] as their query point, which is why the loop counts down from 3.
                controlPoints[i] = randomEndpoint(startPoint, distance);
            }
            // Index 2处为偏向终点Point的贝塞尔控制点
            else if (i == 2) {
                controlPoints[i] = randomControlPoint(startPoint,
                        controlPoints[3], distance, true);
            }
            // Index 1处为偏向起始Point的贝塞尔控制点
            else {
                controlPoints[i] = randomControlPoint(startPoint,
                        controlPoints[3], distance, false);
            }
        }
        return controlPoints;
    }

    /**
     * Arguments go straight to Math.atan2(y, x), so callers pass the y difference first; the
     * result lies in [-π, π].
     */
    public final double angleOf(int p1, int p2) {
        return Math.atan2(p1, p2);
    }

    /**
     * Gives the opposite side of a right triangle with adjacent side length, e.g. length 50 at 0.6
     * rad gives about 34.2.
     */
    public final double scaledTan(double tanX, int length) {
        return length * Math.tan(tanX);
    }

    /**
     * @param original
     *            固定，原始出发点坐标
     * @param queryPoint
     *            根据queryPoint，寻找同一个圆上的点
     * @param distance
     *            距离
     * @param toQueryPoint
     *            true则生成更靠近queryPoint的坐标，否则更靠近original
     * @return 随机坐标点
     */
    public final Point randomControlPoint(Point original, Point queryPoint,
                                     int distance, boolean toQueryPoint){
        Random random = new Random();
        // Direction from original to queryPoint, then shifted by up to jitter (one radian) either
        // way so the control point leaves the straight line.
        double angleOriginal2Query = angleOf(queryPoint.y - original.y, queryPoint.x
                - original.x);
        double angleControl2Query;
        if (random.nextBoolean()) {
            angleControl2Query = angleOriginal2Query + random.nextDouble() * jitter;
        } else {
            angleControl2Query = angleOriginal2Query - random.nextDouble() * jitter;
        }
        Point controlPoint = new Point();
        int rangeX;
        int offsetX;
        int offsetY;
        // Each branch reduces the angle to its reference angle and takes distance times its
        // cosine, the horizontal reach of the ray; distance 100 at 0.6 rad gives rangeX 82 and
        // offsetX 41.
        if (angleControl2Query < -Math.PI / 2) {
            rangeX = (int) (distance * Math.cos(angleControl2Query + Math.PI));
            offsetX = rangeX / 2;
        } else if (angleControl2Query < 0) {
            rangeX = (int) (distance * Math.cos(-angleControl2Query));
            offsetX = rangeX / 2;
        } else if (angleControl2Query < Math.PI / 2) {
            rangeX = (int) (distance * Math.cos(angleControl2Query));
            offsetX = rangeX / 2;
        } else {
            rangeX = (int) (distance * Math.cos(Math.PI - angleControl2Query));
            offsetX = rangeX / 2;
        }
        // Toward the query point the offset is drawn from [rangeX/2, rangeX), 41 to 81 in the
        // example, otherwise from [0, rangeX/2); Math.max(1, …) keeps nextInt's bound positive,
        // and the sign flips when the ray points into the left half-plane.
        if (toQueryPoint) {
            if (angleControl2Query < -Math.PI / 2
                    || angleControl2Query > Math.PI / 2) {
                offsetX = -offsetX - random.nextInt(Math.max(1, Math.abs(rangeX - offsetX)));
            } else {
                offsetX = offsetX + random.nextInt(Math.max(1, Math.abs(rangeX - offsetX)));
            }
        } else {
            if (angleControl2Query < -Math.PI / 2
                    || angleControl2Query > Math.PI / 2) {
                offsetX = -random.nextInt(Math.max(1, Math.abs(offsetX)));
            } else {
                offsetX = random.nextInt(Math.max(1, Math.abs(offsetX)));
            }
        }
        // The vertical offset keeps the point on the jittered ray: |offsetX| times the tangent of
        // the reference angle, negated for negative angles; offsetX 50 at 0.6 rad gives 34.
        if (angleControl2Query < -Math.PI / 2) {
            offsetY = (int) scaledTan(angleControl2Query + Math.PI,
                    Math.abs(offsetX));
            offsetY = -offsetY;
        } else if (angleControl2Query < 0) {
            offsetY = (int) scaledTan(-angleControl2Query, Math.abs(offsetX));
            offsetY = -offsetY;
        } else if (angleControl2Query < Math.PI / 2) {
            offsetY = (int) scaledTan(angleControl2Query, Math.abs(offsetX));
        } else {
            offsetY = (int) scaledTan(Math.PI - angleControl2Query,
                    Math.abs(offsetX));
        }
        controlPoint.x = original.x + offsetX;
        controlPoint.y = original.y + offsetY;
        return controlPoint;
    }

    /**
     * To generate the end point. 随机生成终点坐标
     *
     * @param startPoint 起始出发x y坐标点
     * @param distance 距离
     * @return 坐标点
     */
    public final Point randomEndpoint(Point startPoint, int distance) {
        Point endPoint = new Point();
        Random random = new Random();
        // gravity chooses which of four quadrants around the start point receives the end point.
        int gravity = random.nextInt(4);
        // nextInt needs distance above 0 or it throws IllegalArgumentException; offsetX falls in
        // [0, distance).
        int offsetX = random.nextInt(distance);
        // offsetY completes a right triangle so the end lies about distance from the start,
        // truncated down; distance 100 with offsetX 60 gives offsetY 80.
        int offsetY = (int) Math.sqrt(distance * distance - offsetX
                * offsetX);
        switch (gravity) {
            case 0:
                endPoint.x = startPoint.x + offsetX;
                endPoint.y = startPoint.y + offsetY;
                break;

            case 1:
                endPoint.x = startPoint.x - offsetX;
                endPoint.y = startPoint.y + offsetY;
                break;

            case 2:
                endPoint.x = startPoint.x - offsetX;
                endPoint.y = startPoint.y - offsetY;
                break;

            default:
                endPoint.x = startPoint.x + offsetX;
                endPoint.y = startPoint.y - offsetY;
                break;
        }
        return endPoint;
    }
}
