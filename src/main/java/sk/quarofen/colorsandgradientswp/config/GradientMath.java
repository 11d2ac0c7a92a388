package sk.quarofen.colorsandgradientswp.config;

/**
 * Each weight method maps a direction angle in degrees to 0, numColors / 2 or numColors. Angles
 * not listed keep the method's starting value: numColors for A and D, 0 for B and C.
 */
public class GradientMath {

    /**
     * Example with numColors = 3: angle 0 gives 1 (integer division), 45 to 135 give 0, and 225 or
     * any unlisted angle gives 3.
     */
    public static int angleWeightA(int angle, int numColors) {
        int angleWeight = numColors;
        switch(angle) {
            case 0:
                angleWeight = numColors / 2;
                break;
            case 45:
                angleWeight =  0;
                break;
            case 90:
                angleWeight =  0;
                break;
            case 135:
                angleWeight =  0;
                break;
            case 180:
                angleWeight =  numColors / 2;
                break;
        }
        return angleWeight;
    }

    public static int angleWeightB(int angle, int numColors) {
        int angleWeight = 0;
        switch(angle) {
            case 0:
                angleWeight =  numColors;
                break;
            case 45:
                angleWeight =  numColors;
                break;
            case 90:
                angleWeight =  numColors / 2;
                break;
            case 135:
                angleWeight =  0;
                break;
            case 180:
                angleWeight =  0;
                break;
            case 225:
                angleWeight =  0;
                break;
            case 270:
                angleWeight =  numColors / 2;
                break;
            case 315:
                angleWeight =  numColors;
                break;
        }
        return angleWeight;
    }

    public static int angleWeightC(int angle, int numColors) {
        int angleWeight = 0;
        switch(angle) {
            case 0:
                angleWeight =  numColors / 2;
                break;
            case 45:
                angleWeight =  numColors ;
                break;
            case 90:
                angleWeight =  numColors ;
                break;
            case 135:
                angleWeight =  numColors ;
                break;
            case 180:
                angleWeight =  numColors / 2;
                break;
            case 225:
                angleWeight =  0;
                break;
            case 270:
                angleWeight =  0;
                break;
            case 315:
                angleWeight =  0;
                break;
        }
        return angleWeight;
    }

    /**
     * 135, 180 and 225 are not listed, so they give numColors.
     */
    public static int angleWeightD(int angle, int numColors) {
        int angleWeight = numColors;
        switch(angle) {
            case 0:
                angleWeight =  0;
                break;
            case 45:
                angleWeight =  0;
                break;
            case 90:
                angleWeight =  numColors / 2;
                break;
            case 270:
                angleWeight =  numColors / 2;
                break;
            case 315:
                angleWeight =  0;
                break;
        }
        return angleWeight;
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
