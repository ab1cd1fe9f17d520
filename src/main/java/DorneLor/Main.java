package DorneLor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Starts the agent. The game engine sends its messages on standard input, one a line, and reads
 * the agent's moves on standard output.
 */
public class Main {
    private static final int HOLES = 7;
    private static final int SEEDS = 7;

    public static void main(String[] args) throws Exception {
        play(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    /**
     * Plays one game: answers START as South and every CHANGE that gives us the turn, and stops
     * on END.
     */
    public static void play(BufferedReader in, PrintStream out) throws Exception {
        RebuildableMinMaxTree tree = null;
        // Our swap is on offer on North's first turn only.
        boolean swapOnOffer = false;
        String line;
        while ((line = in.readLine()) != null) {
            String[] message = line.split(";");
            // START must come first, since tree stays null until then.
            if (message[0].equals("START"))
                tree = new RebuildableMinMaxTree(message[1].equals("South") ? Side.SOUTH : Side.NORTH);
            RebuildableMinMaxTree.logger.info("received " + line);
            if (message[0].equals("END"))
                return;
            if (message[0].equals("START")) {
                swapOnOffer = tree.getOurSide() == Side.NORTH;
                if (tree.getOurSide() == Side.SOUTH) // the opponent may swap after our first move
                    answer(tree.getMove(new Board(HOLES, SEEDS), false, true), out);
            } else if (message[0].equals("CHANGE")) {
                // An opponent's swap puts us on the other side, so our side flips before the board
                // is read.
                if (message[1].equals("SWAP"))
                    tree.setOurSide(tree.getOurSide().opposite());
                if (message[3].equals("YOU"))
                    answer(tree.getMove(readBoard(message[2]), swapOnOffer, false), out);
                // This is cleared on every CHANGE, whoever moves, so the offer lasts only until
                // the first change after START.
                swapOnOffer = false;
            }
        }
    }

    private static void answer(int hole, PrintStream out) {
        // getMove reports the swap as hole 8. Any other hole is sent as MOVE;n.
        String answer = hole == Kalah.SWAP ? "SWAP" : "MOVE;" + hole;
        RebuildableMinMaxTree.logger.info("sent " + answer);
        out.println(answer);
    }

    /**
     * The state is North's holes 1 to 7, North's store, South's holes 1 to 7 and South's store.
     */
    private static Board readBoard(String state) {
        // With 7 holes, indexes 0 to 6 are North's holes, 7 is North's store, 8 to 14 are South's
        // holes and 15 is South's store.
        String[] seeds = state.split(",");
        // Zero seeds per hole, since every slot is set from the message.
        Board board = new Board(HOLES, 0);
        for (int hole = 1; hole <= HOLES; hole++) {
            board.setSeeds(Side.NORTH, hole, Integer.parseInt(seeds[hole - 1]));
            board.setSeeds(Side.SOUTH, hole, Integer.parseInt(seeds[HOLES + hole]));
        }
        board.setSeedsInStore(Side.NORTH, Integer.parseInt(seeds[HOLES]));
        board.setSeedsInStore(Side.SOUTH, Integer.parseInt(seeds[2 * HOLES + 1]));
        return board;
    }
}
