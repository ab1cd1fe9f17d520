package DorneLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Test;

public class MainTest {
    @Test
    public void playsAsSouthThenAsNorthAfterTheOpponentSwaps() throws Exception {
        // After the swap we are North: North hole 2 sows into the empty hole 3 and captures the
        // 5 seeds in South hole 5, which wins. South's own moves would be holes 1 and 5.
        String session = "START;South\n"
                + "CHANGE;2;8,7,7,7,7,7,7,0,7,0,8,8,8,8,8,1;OPP\n"
                + "CHANGE;SWAP;0,1,0,0,0,0,2,44,1,0,0,0,5,0,0,45;YOU\n"
                + "END\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.play(new BufferedReader(new StringReader(session)), new PrintStream(out, true));
        // \R splits on any line break, so the check holds whatever separator println writes.
        String[] answers = out.toString().split("\\R");
        // The CHANGE marked OPP gets no answer, so only START and the last CHANGE answer.
        assertEquals(2, answers.length);
        assertTrue(answers[0], answers[0].matches("MOVE;[1-7]"));
        assertEquals("MOVE;2", answers[1]);
    }

    @Test
    public void playsWhenTheLogFileCannotBeOpened() throws Exception {
        // A folder named logfile.log stands where the agent would write its log.
        File folder = Files.createTempDirectory("agent").toFile();
        new File(folder, "logfile.log").mkdir();
        // The agent runs in its own process with the temp folder as its working directory, so it
        // meets the folder where its log file would go.
        Process agent = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "DorneLor.Main").directory(folder).start();
        agent.getOutputStream().write("START;South\nEND\n".getBytes());
        agent.getOutputStream().close();
        // readAllBytes returns only once the agent closes its output, so this also waits for the
        // agent to finish.
        assertTrue(new String(agent.getInputStream().readAllBytes()).startsWith("MOVE;"));
    }
}
