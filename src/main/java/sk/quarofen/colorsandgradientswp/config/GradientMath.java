package sk.quarofen.colorsandgradientswp.config;

/**
 * Each method maps a direction angle in degrees to a coordinate of the linear gradient's start or
 * end point: 0, size / 2 or size. Angles not listed keep the method's starting value: size for
 * getStartX and getEndY, 0 for getStartY and getEndX.
 */
public class GradientMath {

    /**
     * Example with size = 3: angle 0 gives 1 (integer division), 45 to 135 give 0, and 225 or
     * any unlisted angle gives 3.
     */
    public static int getStartX(int angle, int size) {
        int coordinate = size;
        switch(angle) {
            case 0:
                coordinate = size / 2;
                break;
            case 45:
                coordinate =  0;
                break;
            case 90:
                coordinate =  0;
                break;
            case 135:
                coordinate =  0;
                break;
            case 180:
                coordinate =  size / 2;
                break;
        }
        return coordinate;
    }

    public static int getStartY(int angle, int size) {
        int coordinate = 0;
        switch(angle) {
            case 0:
                coordinate =  size;
                break;
            case 45:
                coordinate =  size;
                break;
            case 90:
                coordinate =  size / 2;
                break;
            case 135:
                coordinate =  0;
                break;
            case 180:
                coordinate =  0;
                break;
            case 225:
                coordinate =  0;
                break;
            case 270:
                coordinate =  size / 2;
                break;
            case 315:
                coordinate =  size;
                break;
        }
        return coordinate;
    }

    public static int getEndX(int angle, int size) {
        int coordinate = 0;
        switch(angle) {
            case 0:
                coordinate =  size / 2;
                break;
            case 45:
                coordinate =  size ;
                break;
            case 90:
                coordinate =  size ;
                break;
            case 135:
                coordinate =  size ;
                break;
            case 180:
                coordinate =  size / 2;
                break;
            case 225:
                coordinate =  0;
                break;
            case 270:
                coordinate =  0;
                break;
            case 315:
                coordinate =  0;
                break;
        }
        return coordinate;
    }

    /**
     * 135, 180 and 225 are not listed, so they give size.
     */
    public static int getEndY(int angle, int size) {
        int coordinate = size;
        switch(angle) {
            case 0:
                coordinate =  0;
                break;
            case 45:
                coordinate =  0;
                break;
            case 90:
                coordinate =  size / 2;
                break;
            case 270:
                coordinate =  size / 2;
                break;
            case 315:
                coordinate =  0;
                break;
        }
        return coordinate;
    }

    /**
     * Shift stop down by one, not below zero
     * @param stop to shift
     * @return shifted stop
     */
    public static float shiftStop(float stop) {
        // Example: 2.5 gives 1.5, and 0.7 gives 0. Values of 1 or less all give 0, so the result
        // is never negative.
        return (stop <= 1) ? 0f : stop - 1f;
    }

    /**
     * Values above 1 become 1. Values of 1 or less, including negative ones, pass through
     * unchanged.
     */
    public static float clampToUnit(float stop) {
        return (stop <= 1) ? stop : 1f;
    }
}
