package DorneLor;

/**
 * The rules of Kalah: which moves are legal, how a move is played and when the game is over.
 */
public class Kalah {
    /** The hole number that stands for the swap move. */
    static final int SWAP = 8;

    /**
     * A move is legal when its hole is one of the mover's holes and holds seeds.
     */
    public static boolean isLegalMove(Board board, Move move) {
        // With 7 holes the swap hole 8 fails the range check, so this test never passes a swap.
        return move.getHole() >= 1 && move.getHole() <= board.getNoOfHoles()
                && board.getSeeds(move.getSide(), move.getHole()) > 0;
    }

    /**
     * The game is over as soon as the holes of one side are all empty.
     */
    public static boolean gameOver(Board board) {
        return holesEmpty(board, Side.NORTH) || holesEmpty(board, Side.SOUTH);
    }

    /**
     * Plays the move on the board and returns the side that moves next. The swap move (hole 8)
     * exchanges the two sides of the board, so that the mover owns what the other side held, and
     * the other side moves next. When the game ends, the seeds left in each side's holes go to
     * that side's store.
     */
    public static Side makeMove(Board board, Move move) {
        Side side = move.getSide();
        Side other = side.opposite();
        int holes = board.getNoOfHoles();
        // The swap is handled first, so hole 8 is never used as a hole index, which would lie
        // outside a row of 8 slots.
        if (move.getHole() == SWAP) {
            for (int hole = 1; hole <= holes; hole++) {
                int seeds = board.getSeeds(side, hole);
                board.setSeeds(side, hole, board.getSeeds(other, hole));
                board.setSeeds(other, hole, seeds);
            }
            int store = board.getSeedsInStore(side);
            board.setSeedsInStore(side, board.getSeedsInStore(other));
            board.setSeedsInStore(other, store);
            return other;
        }

        // Positions in sowing order: the mover's holes 1 to 7 (0 to 6), the mover's store (7),
        // the other side's holes 1 to 7 (8 to 14). The other side's store is skipped.
        int cycle = 2 * holes + 1;
        int seeds = board.getSeeds(side, move.getHole());
        board.setSeeds(side, move.getHole(), 0);
        // Sowing starts one position before the chosen hole, so the first seed lands in the next
        // hole. With 7 holes, hole 7 and 10 seeds reach positions 7 (store), 8 to 14 (the other
        // side's holes) and then 0 and 1 (own holes 1 and 2). With 15 or more seeds the emptied
        // hole gets a seed too.
        int position = move.getHole() - 1;
        for (; seeds > 0; seeds--) {
            position = (position + 1) % cycle;
            if (position < holes)
                board.setSeeds(side, position + 1, board.getSeeds(side, position + 1) + 1);
            else if (position == holes)
                board.setSeedsInStore(side, board.getSeedsInStore(side) + 1);
            else
                board.setSeeds(other, position - holes, board.getSeeds(other, position - holes) + 1);
        }

        Side next = other;
        if (position == holes) {
            next = side;
        } else if (position < holes) {
            int hole = position + 1;
            // Hole h faces hole holes + 1 - h on the other side: with 7 holes, 1 faces 7 and 2
            // faces 6.
            int opposite = board.getSeeds(other, holes + 1 - hole);
            // A count of 1 means the hole was empty before the last seed. The capture banks that
            // seed as well, and takes nothing when the opposite hole is empty.
            if (board.getSeeds(side, hole) == 1 && opposite > 0) {
                board.setSeeds(side, hole, 0);
                board.setSeeds(other, holes + 1 - hole, 0);
                board.setSeedsInStore(side, board.getSeedsInStore(side) + opposite + 1);
            }
        }

        // This check comes after the capture, since a capture can empty a side. Both sides are
        // swept, so whichever side still has seeds banks them.
        if (gameOver(board)) {
            for (Side owner : Side.values()) {
                for (int hole = 1; hole <= holes; hole++) {
                    board.setSeedsInStore(owner, board.getSeedsInStore(owner) + board.getSeeds(owner, hole));
                    board.setSeeds(owner, hole, 0);
                }
            }
        }
        // next is returned even when the game has ended.
        return next;
    }

    private static boolean holesEmpty(Board board, Side side) {
        for (int hole = 1; hole <= board.getNoOfHoles(); hole++) {
            if (board.getSeeds(side, hole) > 0)
                return false;
        }
        return true;
    }
}
