package sk.quarofen.colorsandgradientswp.state;

/**
 * Holds an active flag
 */
public class ActiveState {
    /**
     * Set only in the constructor and never reassigned, so the flag is fixed once the object
     * exists.
     */
    private boolean mActive;

    /**
     * @param active type active
     */
    public ActiveState(boolean active) {
        this.mActive = active;
    }

    /**
     * Return true if active, otherwise false
     * @return active
     */
    public boolean isActive() {
        return this.mActive;
    }
}
