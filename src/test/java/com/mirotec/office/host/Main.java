package com.mirotec.office.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app inside Robolectric against the stand-in office server on 127.0.0.1 (Host
 * starts it and points the app's server setting at it), reading commands from standard input
 * (HostSession). Surefire's forked JVM does not pass standard input on, hence a JVM of its own.
 * An uncaught exception of any thread, which ends the app on a phone, prints as an error line: the
 * app's CrashHandler passes it on to the handler set here.
 */
public class Main {

  public static void main(String[] args) throws Exception {
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
      System.out.println("error: uncaught in " + thread.getName() + ": " + e);
      e.printStackTrace();
    });
    Result result = new JUnitCore().run(HostSession.class);
    for (Failure failure : result.getFailures()) {
      System.out.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
