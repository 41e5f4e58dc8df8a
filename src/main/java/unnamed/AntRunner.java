/*
 * Runs an Ant build file as a child process through the launcher at antPath and echoes the child's
 * combined output to the console. The constructor only checks that the launcher exists and logs a
 * warning if it does not. runBuild then starts the process, drains its output and waits for it to
 * exit. The static build method chains both steps for one file.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import garrovel.common.Log;

public class AntRunner {

    // Apache Ant Path
    public static String antPath = "C:/Users/user/.p2/pool/plugins/org.apache.ant_1.10.1.v20170504-0840/bin/ant.bat";

    public AntRunner() {
        checkAnt();
    }

    /**
     * Returns whether the launcher file exists, but the constructor ignores the result, so a
     * missing launcher is only logged.
     */
    public boolean checkAnt() {
        if (FileRef.of(antPath).exists()) {
            return true;
        }
        Log.warn(this, ".check - ant not found: " + antPath);
        return false;
    }

    /**
     * Reads standard output until the process ends before waiting; returns null on a missing file
     * or any error. Standard error is merged into standard output.
     */
    public Process runBuild(String buildFileName) {
        FileRef f = FileRef.of(buildFileName);
        if (f.exists()) {
            try {
                ProcessBuilder pb = new ProcessBuilder(antPath, "-f", buildFileName);
                pb.redirectErrorStream(true);
                Process p = pb.start();

                BufferedReader bro = new BufferedReader(new InputStreamReader(p.getInputStream()));

                String line;
                // The output is drained before waitFor because a child that fills its output pipe
                // would otherwise block and never exit.
                while ((line = bro.readLine()) != null) {
                    System.out.println(line);
                }
                p.waitFor();
                return p;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.warn(this, ".build - file not found: " + buildFileName);
        }
        return null;
    }

    /**
     * The result of runBuild is ignored, so callers get the runner back whether or not the build
     * started.
     */
    public static AntRunner build(String buildFile) {
        AntRunner builder = new AntRunner();
        builder.runBuild(buildFile);
        Log.debug(AntRunner.class, ".Build - done");
        return builder;
    }

    public static void main(String... args) {
        build("D:/acme/workspace/app/acme_web/jarize.xml");
    }

}
