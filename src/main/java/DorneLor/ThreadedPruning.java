/*
 * Runs one root move's minimax search as a Callable, so getMove can start it on its own thread
 * through a FutureTask and read the score back with get.
 */
package DorneLor;

import java.util.concurrent.Callable;

public class ThreadedPruning implements Callable {
    private final Board board;
    private final int alpha;
    private final int beta;
    private final int depth;
    private final Side side;
    private final boolean swap;
    private final RebuildableMinMaxTree rebuildableMinMaxTree;

    public ThreadedPruning(Board board, int alpha, int beta, int depth, Side side, boolean swap, RebuildableMinMaxTree rebuildableMinMaxTree) {
        this.alpha = alpha;
        this.beta = beta;
        this.board = board;
        this.depth = depth;
        this.side = side;
        this.swap = swap;
        this.rebuildableMinMaxTree = rebuildableMinMaxTree;
    }

    @Override
    public Object call() throws Exception {
        // The alpha-beta window is fixed at construction, so sibling workers never tighten each
        // other's bounds.
        return rebuildableMinMaxTree.minimax(board, alpha, beta, depth, side, swap, rebuildableMinMaxTree.getOurSide());
    }
}
