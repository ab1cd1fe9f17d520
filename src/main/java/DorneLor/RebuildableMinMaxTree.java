package DorneLor;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Alpha-beta minimax search for Kalah that scores every legal first move and returns the hole of
 * the best one. The search depth is shared mutable state, and getMove changes it between its two
 * passes.
 */
public class RebuildableMinMaxTree {
    private int searchDepth = 13;
    private Side ourSide;
    public static Logger logger;

    public RebuildableMinMaxTree(Side ourSide) {
        this.ourSide = ourSide;
        try {
            logger = Logger.getLogger("MyloLog");
            FileHandler fh;

            // This block configure the logger with handler and formatter
            fh = new FileHandler("logfile.log");

            logger.addHandler(fh);
            SimpleFormatter formatter = new SimpleFormatter();
            fh.setFormatter(formatter);
        } catch (Exception e) {
            // If the log file cannot be opened, the agent plays on without it; ourSide is set
            // already.
        }
    }
    public int getMove(Board board, boolean swapOnOffer, boolean opponentMaySwap) throws CloneNotSupportedException, ExecutionException, InterruptedException {
            List<KalahNode> firstLayer = generateFutureLayouts(board, ourSide, swapOnOffer);

            List<FutureTask> futureTasks = new LinkedList<>();

            int alpha = -10000;
            int beta = 10000;

            // The shallow pass runs to depth 5 and is used only to order the first layer before
            // the deeper pass.
            searchDepth = 5;

            // Shallow pass over every first-layer move to order them before the deeper search.
                if(opponentMaySwap){
                    for (RebuildableMinMaxTree.KalahNode kalahNode : firstLayer) {
                        Board boardClone = board.clone();
                        Kalah.makeMove(boardClone, kalahNode.move); // always ends on opponent's turn
                        kalahNode.eval = minimax(boardClone, alpha, beta, 1, ourSide.opposite(), true, ourSide);
                        alpha = Integer.max(kalahNode.eval, alpha);
                    }
                } else {
                    for (RebuildableMinMaxTree.KalahNode kalahNode : firstLayer) {
                        Board boardClone = board.clone();
                        Side whoseTurn = Kalah.makeMove(boardClone, kalahNode.move);
                        kalahNode.eval = minimax(boardClone, alpha, beta, 1, whoseTurn, false, ourSide);
                        alpha = Integer.max(kalahNode.eval, alpha);
                    }
                }
            // The list is reversed after the shallow scores are written, so its order is not a
            // sort by those scores.
            Collections.reverse(firstLayer);
            // The deep pass uses depth 12, or 11 when the opponent may swap.
            searchDepth = 12;
            if(opponentMaySwap)
                searchDepth--;
            alpha = -10000;
            beta = 10000;

            // The first node is searched on this thread so its score tightens alpha before the
            // other nodes start with that alpha.
            KalahNode kalahNode = firstLayer.get(0);
            Board boardClone = board.clone();
            if (opponentMaySwap) { // opponent always moves next
                Kalah.makeMove(boardClone, kalahNode.move); // always ends on opponent's turn
                kalahNode.eval = minimax(boardClone, alpha, beta, 1, ourSide.opposite(), true, ourSide);
                alpha = Integer.max(kalahNode.eval, alpha);

                for (int i = 1; i < firstLayer.size(); i++) {
                    KalahNode kalahNodeI = firstLayer.get(i);
                    Board boardCloneI = board.clone();
                    Kalah.makeMove(boardCloneI, kalahNodeI.move); // always ends on opponent's turn
                    FutureTask futureTask = new FutureTask(new ThreadedPruning(boardCloneI, alpha, beta, 1, ourSide.opposite(), true, this));
                    futureTasks.add(futureTask);
                    new Thread(futureTask).start();
                }
            } else {
                Side whoseTurn = Kalah.makeMove(boardClone, kalahNode.move);
                kalahNode.eval = minimax(boardClone, alpha, beta, 1, whoseTurn, false, ourSide);
                alpha = Integer.max(kalahNode.eval, alpha);

                // not threading the first evaluation since it sets alpha.
                for (int i = 1; i < firstLayer.size(); i++) {
                    KalahNode kalahNodeI = firstLayer.get(i);
                    Board boardCloneI = board.clone();
                    Side whoseTurnI = Kalah.makeMove(boardCloneI, kalahNodeI.move);
                    FutureTask futureTask = new FutureTask(new ThreadedPruning(boardCloneI, alpha, beta, 1, whoseTurnI, false, this));
                    futureTasks.add(futureTask);
                    new Thread(futureTask).start();
                }
            }

            // Task i belongs to first-layer node i + 1, because node 0 was searched inline. get()
            // blocks until each worker thread finishes.
            for (int i = 0; i < futureTasks.size(); i++) {
                firstLayer.get(i + 1).eval = (int) futureTasks.get(i).get();
            }

        // Collections.max uses KalahNode.compareTo, which compares eval, so on a tie one of the
        // equal nodes is returned.
        return Collections.max(firstLayer).move.getHole();
    }

    /**
     * Shared by the main thread and the worker threads. All of them read searchDepth, and it is
     * not changed while the workers run. lastMover is the side whose move led to this board; the
     * body maximises and minimises against this.ourSide.
     */
    public int minimax(Board board, int alpha, int beta, int depth, Side whoseTurn, boolean swap, Side lastMover) throws CloneNotSupportedException {
        // Cut-off happens only when the turn has just changed sides, so extra-move chains of
        // either side past the depth limit are still expanded.
        if((depth >= searchDepth && whoseTurn != lastMover))
            return evaluateNode(board); // return the evaluation of the searched part
        if(Kalah.gameOver(board)) // if game over, then evaluation is all good.
            return evaluateNode(board);
        List<KalahNode> nextLayer = generateFutureLayouts(board, whoseTurn, swap);
        // need max for our moves, min for opponent moves

        int value_max = -10000;
        int value_min = 10000;
        //Evaluates all possible moves from the current node
        for (RebuildableMinMaxTree.KalahNode kalahNode : nextLayer) {
            Board boardClone = board.clone();
            Side whoseTurnNext = Kalah.makeMove(boardClone, kalahNode.move);
            // Swap is passed as false because the swap option exists only at the level where it
            // was offered.
            int v = minimax(boardClone, alpha, beta, depth + 1, whoseTurnNext, false, whoseTurn);
            if (whoseTurn == this.ourSide) {
                value_max = Integer.max(value_max, v);
                alpha = Integer.max(alpha, v);
            } else {
                value_min = Integer.min(value_min, v);
                beta = Integer.min(beta, v);
            }

            if (beta <= alpha) {
                break;
            }
        }

        if (whoseTurn == this.ourSide) {
            return value_max;
        } else {
            return value_min;
        }
    }

    /**
     * Each move is paired with the static score of the board it produces, which is used for move
     * ordering.
     */
    public List<KalahNode> generateFutureLayouts(Board lastFutureLayout, Side whoseTurn, boolean swap) throws CloneNotSupportedException {
        List<KalahNode> nextLayer = new LinkedList<>();
        //Discard all invalid moves (moves where the resulting board configuration is illegal)
        for (int hole = 1; hole <= 7; hole++) {
            Move move = new Move(whoseTurn, hole);
            if(Kalah.isLegalMove(lastFutureLayout, move)) {
                Board boardClone = lastFutureLayout.clone();
                Kalah.makeMove(boardClone, move);
                nextLayer.add(new KalahNode(evaluateNode(boardClone), move));
            }
        }
        // hole 8 stands for the swap move
        if(swap)
            nextLayer.add(new KalahNode(0, new Move(whoseTurn, Kalah.SWAP)));

        // Opponent moves are sorted ascending, so the lowest static score comes first. Our moves
        // are only reversed from hole order, not sorted.
        if(whoseTurn != ourSide)
            Collections.sort(nextLayer);
        else
            Collections.reverse(nextLayer);

        return nextLayer;
    }

    /**
     * The store difference is weighted twice, and the hole terms are divided with integer
     * division. For example, a store difference of 3, a hole difference of 7 and a holes-3-and-up
     * difference of 4 give 6 + 1 + 1 = 8.
     */
    public int evaluateNode(Board board) {
        return (board.getSeedsInStore(ourSide) - board.getSeedsInStore(ourSide.opposite())) * 2 +
                lastKeepingStones(board, ourSide) / 5 + last3KeepingStones(board, ourSide) / 3;
    }

    private static int lastKeepingStones(Board board, Side whoseSide) {
        int total = 0;
        for (int i = 1; i <= board.getNoOfHoles(); i++) {
            total += board.getSeeds(whoseSide, i) - board.getSeeds(whoseSide.opposite(), i);

        }
        return total;
    }

    /**
     * Same as lastKeepingStones but it starts at hole 3, so holes 1 and 2 are left out.
     */
    private static int last3KeepingStones(Board board, Side whoseSide) {
        int total = 0;
        for (int i = 3; i <= board.getNoOfHoles(); i++) {
            total += board.getSeeds(whoseSide, i) - board.getSeeds(whoseSide.opposite(), i);


        }
        return total;
    }
    public class KalahNode implements Comparable {
        int eval;
        Move move;

        public KalahNode(int eval, Move move) {
            this.eval = eval;
            this.move = move;
        }

        @Override
        public String toString() {
            return " " + move.getHole();
        }

        @Override
        public int compareTo(Object o) {
            // Subtraction is used for the comparison. It cannot overflow because the scores stay
            // within about ±10000.
            return eval - ((KalahNode) o).eval;
        }
    }

    public void setOurSide(Side ourSide) {
        this.ourSide = ourSide;
    }
    public Side getOurSide() {
        return ourSide;
    }
}
