/*
 * A stand-in for the Kalah game engine, the host program that runs the agents; it is not that
 * engine. It starts two agents as processes, speaks the engine's text protocol to them and plays
 * their moves on the project's own Board and Kalah. Started from the project's root after a build:
 *
 *   java -cp target/classes stubs/KalahEngine.java "<South agent command>" "<North agent command>"
 */
import DorneLor.Board;
import DorneLor.Kalah;
import DorneLor.Move;
import DorneLor.Side;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.EnumMap;
import java.util.Map;

public class KalahEngine {
    private static final int HOLES = 7;
    private static final int SEEDS = 7;

    /** One agent process and the pipes to it. */
    private static class Agent {
        final String name;
        final Process process;
        final BufferedReader in;
        final PrintWriter out;

        Agent(String name, String command) throws IOException {
            this.name = name;
            process = new ProcessBuilder(command.trim().split("\\s+"))
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            out = new PrintWriter(process.getOutputStream(), true);
        }
    }

    public static void main(String[] args) throws Exception {
        Map<Side, Agent> agents = new EnumMap<>(Side.class);
        agents.put(Side.SOUTH, new Agent("agent 1", args[0]));
        agents.put(Side.NORTH, new Agent("agent 2", args[1]));
        agents.get(Side.SOUTH).out.println("START;South");
        agents.get(Side.NORTH).out.println("START;North");

        Board board = new Board(HOLES, SEEDS);
        Side mover = Side.SOUTH;
        int moves = 0;
        String failure = null;
        while (failure == null && !Kalah.gameOver(board)) {
            Agent agent = agents.get(mover);
            String answer = agent.in.readLine();
            System.out.println(mover + " (" + agent.name + "): " + answer);
            String change = null;
            if (answer == null) {
                failure = agent.name + " stopped answering";
            } else if (answer.equals("SWAP")) {
                if (mover != Side.NORTH || moves != 1) {
                    failure = agent.name + " sent SWAP out of turn";
                } else {
                    // The agents exchange sides; the board stays and the one now on North moves.
                    agents.put(Side.NORTH, agents.get(Side.SOUTH));
                    agents.put(Side.SOUTH, agent);
                    change = "SWAP";
                }
            } else {
                Move move = new Move(mover, answer.matches("MOVE;[0-9]") ? answer.charAt(5) - '0' : 0);
                if (!Kalah.isLegalMove(board, move)) {
                    failure = agent.name + " sent an illegal move: " + answer;
                } else {
                    Side next = Kalah.makeMove(board, move);
                    // South's first move always hands the turn to North.
                    mover = moves == 0 ? Side.NORTH : next;
                    change = String.valueOf(move.getHole());
                }
            }
            if (change != null) {
                moves++;
                String state = state(board);
                boolean over = Kalah.gameOver(board);
                for (Side side : Side.values()) {
                    String turn = over ? "END" : side == mover ? "YOU" : "OPP";
                    agents.get(side).out.println("CHANGE;" + change + ";" + state + ";" + turn);
                }
            }
        }

        for (Agent agent : agents.values())
            agent.out.println("END");
        if (failure != null) {
            System.out.println("Game ended: " + failure);
        } else {
            int south = board.getSeedsInStore(Side.SOUTH);
            int north = board.getSeedsInStore(Side.NORTH);
            System.out.println("South store (" + agents.get(Side.SOUTH).name + "): " + south
                    + ", North store (" + agents.get(Side.NORTH).name + "): " + north);
            System.out.println(south == north ? "Draw"
                    : "Winner: " + agents.get(south > north ? Side.SOUTH : Side.NORTH).name);
        }
        for (Agent agent : agents.values())
            agent.process.destroy();
    }

    /** North's holes 1 to 7, North's store, South's holes 1 to 7, South's store. */
    private static String state(Board board) {
        StringBuilder state = new StringBuilder();
        for (Side side : new Side[] {Side.NORTH, Side.SOUTH}) {
            for (int hole = 1; hole <= HOLES; hole++)
                state.append(board.getSeeds(side, hole)).append(',');
            state.append(board.getSeedsInStore(side)).append(',');
        }
        return state.substring(0, state.length() - 1);
    }
}
