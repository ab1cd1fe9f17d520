package DorneLor;

/**
 * The two sides of the board. South moves first.
 */
public enum Side {
    /**
     * The order matters: ordinal picks the Board row, NORTH 0 and SOUTH 1.
     */
    NORTH, SOUTH;

    public Side opposite() {
        return this == NORTH ? SOUTH : NORTH;
    }
}
