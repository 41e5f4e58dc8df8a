/*
 * Builds a javapackager deploy command for one fixed module and main class, prints it and runs it
 * through Shell.run; main performs just that one deploy.
 */
package unnamed;

import garrovel.common.Utils;

public class Deployer {
  public static String jdkBinDir = "C:/Program Files/Java/jdk1.8.0_144/bin/";
  public static String workspaceDir = "D:/devteam/workspace/app/";

  public static String quote(String s) {
    return "\"" + s + "\"";
  }

  public static String runTool(String tool, String params) {
    // Appends ".exe" only when the tool name lacks it, then turns every forward slash into a
    // backslash, including any inside params, so the whole command uses Windows separators.
    String cmd = (quote(jdkBinDir + tool + (tool.endsWith(".exe") ? "" : ".exe")) + " " + params).replace("/", "\\");
    Utils.printLine(cmd);
    return Shell.run(cmd);
  }


  public static void deployImapro() {
    String module = "imapro";
    String mainClass = "garrovel.imapro.ImaproFX";
    String command = "-deploy -outdir deployed -outfile " + module + " -name ImaproFX -appclass " + mainClass + " -v -srcdir compiled";
    String res = runTool("javapackager", command);
    Utils.printLine("Done");
  }

  public static void main(String... args) {
    deployImapro();
  }
}
