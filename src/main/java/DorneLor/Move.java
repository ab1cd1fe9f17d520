package DorneLor;

/**
 * A move of one side: the hole to sow from, 1 to 7, or 8 for the swap move.
 */
public class Move {
    private final Side side;
    private final int hole;

    /**
     * No range check here; legality is left to Kalah.isLegalMove.
     */
    public Move(Side side, int hole) {
        this.side = side;
        this.hole = hole;
    }

    public Side getSide() {
        return side;
    }

    public int getHole() {
        return hole;
    }
}
