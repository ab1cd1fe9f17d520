/*
 * Checks the search class's position score and its choice of move on hand-built boards.
 */
package DorneLor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RebuildableMinMaxTreeTest {
    @Test
    public void evaluateNodeWeighsStoresTwiceAndDividesTheHoleTerms() {
        Board board = new Board(7, 0);
        board.setSeedsInStore(Side.SOUTH, 3);
        board.setSeeds(Side.SOUTH, 1, 3);
        board.setSeeds(Side.SOUTH, 3, 4);
        // South's store of 3 and holes with 3 and 4 seeds are expected to score 8.
        assertEquals(8, new RebuildableMinMaxTree(Side.SOUTH).evaluateNode(board));
    }

    @Test
    public void getMoveFindsTheWinningCapture() throws Exception {
        // South hole 4 sows into the empty hole 5 and takes North's 6 seeds in hole 3.
        Board board = new Board(7, 0);
        board.setSeeds(Side.SOUTH, 4, 1);
        board.setSeeds(Side.SOUTH, 7, 3);
        board.setSeedsInStore(Side.SOUTH, 46);
        board.setSeeds(Side.NORTH, 3, 6);
        board.setSeeds(Side.NORTH, 7, 1);
        board.setSeedsInStore(Side.NORTH, 41);
        // Hole 4 captures 6 + 1 into a store of 46, giving South 53 of the 98 seeds.
        assertEquals(4, new RebuildableMinMaxTree(Side.SOUTH).getMove(board, false, false));
    }
}
