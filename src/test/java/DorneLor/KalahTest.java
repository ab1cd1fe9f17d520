/*
 * Checks Kalah's rules on hand-built boards by playing single moves through makeMove and asserting
 * on the returned next side and the resulting seeds; later steps in a test reuse the board left by
 * the earlier move.
 */
package DorneLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KalahTest {
    /** Sets the holes 1 to 7 and the store of one side. */
    private static void set(Board board, Side side, int store, int... holes) {
        // Holes start at 1, so the first value goes to hole 1, and holes beyond the values given
        // keep their seeds.
        for (int hole = 1; hole <= holes.length; hole++)
            board.setSeeds(side, hole, holes[hole - 1]);
        board.setSeedsInStore(side, store);
    }

    @Test
    public void sowingSkipsTheOtherStoreAndLastSeedInOwnStoreMovesAgain() {
        Board board = new Board(7, 7);
        // Ten seeds from South hole 7 reach South's store, North holes 1 to 7, then South holes 1
        // and 2, skipping North's store.
        board.setSeeds(Side.SOUTH, 7, 10);
        // The last seed ends in South hole 2, which now holds 8, so there is no capture and North
        // moves.
        assertEquals(Side.NORTH, Kalah.makeMove(board, new Move(Side.SOUTH, 7)));
        assertEquals(1, board.getSeedsInStore(Side.SOUTH));
        assertEquals(0, board.getSeedsInStore(Side.NORTH));
        assertEquals(8, board.getSeeds(Side.NORTH, 7));
        assertEquals(8, board.getSeeds(Side.SOUTH, 2));
        assertEquals(0, board.getSeeds(Side.SOUTH, 7));

        // With 7 seeds, North hole 1 sows holes 2 to 7 and ends in its store, so North moves
        // again.
        board.setSeeds(Side.NORTH, 1, 7);
        assertEquals(Side.NORTH, Kalah.makeMove(board, new Move(Side.NORTH, 1)));
        assertEquals(1, board.getSeedsInStore(Side.NORTH));
        assertEquals(9, board.getSeeds(Side.NORTH, 7));
    }

    @Test
    public void lastSeedInEmptyOwnHoleCapturesTheOppositeSeeds() {
        Board board = new Board(7, 0);
        set(board, Side.SOUTH, 0, 1, 0, 0, 0, 0, 0, 2);
        set(board, Side.NORTH, 0, 0, 0, 0, 0, 0, 5, 3);
        // The single seed lands in empty hole 2, opposite North hole 6 (7 + 1 - 2) with 5 seeds,
        // so the store gains 5 + 1 = 6.
        assertEquals(Side.NORTH, Kalah.makeMove(board, new Move(Side.SOUTH, 1)));
        assertEquals(6, board.getSeedsInStore(Side.SOUTH));
        assertEquals(0, board.getSeeds(Side.SOUTH, 2));
        assertEquals(0, board.getSeeds(Side.NORTH, 6));

        // No capture when the opposite hole is empty.
        set(board, Side.NORTH, 0, 0, 0, 0, 0, 0, 0, 3);
        // Hole 2 was emptied by the capture, but now its opposite hole is empty too.
        board.setSeeds(Side.SOUTH, 1, 1);
        Kalah.makeMove(board, new Move(Side.SOUTH, 1));
        assertEquals(1, board.getSeeds(Side.SOUTH, 2));
        assertEquals(6, board.getSeedsInStore(Side.SOUTH));
    }

    @Test
    public void gameEndsWhenOneSideIsEmptyAndTheOtherKeepsItsSeeds() {
        Board board = new Board(7, 0);
        set(board, Side.SOUTH, 40, 0, 0, 0, 0, 0, 0, 1);
        set(board, Side.NORTH, 50, 3, 0, 4, 0, 0, 0, 0);
        assertFalse(Kalah.gameOver(board));
        // South's holes empty out, so North's 3 + 4 seeds go to its store: 50 + 7 = 57.
        Kalah.makeMove(board, new Move(Side.SOUTH, 7));
        assertTrue(Kalah.gameOver(board));
        assertEquals(41, board.getSeedsInStore(Side.SOUTH));
        assertEquals(57, board.getSeedsInStore(Side.NORTH));
        assertEquals(0, board.getSeeds(Side.NORTH, 3));
    }

    @Test
    public void swapMoveExchangesTheSidesAndHandsOnTheTurn() {
        Board board = new Board(7, 7);
        Kalah.makeMove(board, new Move(Side.SOUTH, 2));
        // North takes South's store of 1 and emptied hole 2, South gets the 8 seeds of North hole
        // 1.
        assertEquals(Side.SOUTH, Kalah.makeMove(board, new Move(Side.NORTH, 8)));
        assertEquals(1, board.getSeedsInStore(Side.NORTH));
        assertEquals(0, board.getSeedsInStore(Side.SOUTH));
        assertEquals(0, board.getSeeds(Side.NORTH, 2));
        assertEquals(8, board.getSeeds(Side.SOUTH, 1));
        assertEquals(7, board.getSeeds(Side.SOUTH, 2));
    }

    @Test
    public void onlyOwnNonEmptyHolesAreLegal() {
        Board board = new Board(7, 7);
        board.setSeeds(Side.SOUTH, 3, 0);
        assertTrue(Kalah.isLegalMove(board, new Move(Side.SOUTH, 7)));
        assertFalse(Kalah.isLegalMove(board, new Move(Side.SOUTH, 3)));
        // Hole 0 is the store slot and 8 exceeds the seven holes, so both fail the range check.
        assertFalse(Kalah.isLegalMove(board, new Move(Side.SOUTH, 0)));
        assertFalse(Kalah.isLegalMove(board, new Move(Side.SOUTH, 8)));
    }
}
