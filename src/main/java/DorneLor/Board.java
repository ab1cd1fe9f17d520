package DorneLor;

/**
 * The seeds in each side's holes and store. Holes are numbered from 1; slot 0 of a side holds its
 * store.
 */
public class Board implements Cloneable {
    private final int noOfHoles;
    private int[][] seeds;

    /**
     * The start position: every hole of both sides holds seedsPerHole seeds, the stores are empty.
     */
    public Board(int noOfHoles, int seedsPerHole) {
        this.noOfHoles = noOfHoles;
        // Slot 0 of each row is the store, so a row is noOfHoles + 1 long and holes run from 1 to
        // noOfHoles.
        seeds = new int[2][noOfHoles + 1];
        for (int hole = 1; hole <= noOfHoles; hole++) {
            seeds[0][hole] = seedsPerHole;
            seeds[1][hole] = seedsPerHole;
        }
    }

    public int getNoOfHoles() {
        return noOfHoles;
    }

    public int getSeeds(Side side, int hole) {
        return seeds[side.ordinal()][hole];
    }

    public void setSeeds(Side side, int hole, int seeds) {
        this.seeds[side.ordinal()][hole] = seeds;
    }

    public int getSeedsInStore(Side side) {
        return seeds[side.ordinal()][0];
    }

    public void setSeedsInStore(Side side, int seeds) {
        this.seeds[side.ordinal()][0] = seeds;
    }

    /**
     * A fully independent copy, so that boards can be searched on several threads at once.
     */
    @Override
    public Board clone() throws CloneNotSupportedException {
        Board copy = (Board) super.clone();
        // super.clone copies only the reference to seeds; without fresh rows the copy and the
        // original would share one array and change together.
        copy.seeds = new int[][] {seeds[0].clone(), seeds[1].clone()};
        return copy;
    }
}
