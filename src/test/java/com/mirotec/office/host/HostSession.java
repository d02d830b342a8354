/*
 * Drives the launched app from standard input as one Robolectric test. Each line that is not blank
 * and does not start with # is echoed with a > prefix, split into at most three words, and sent by
 * its first word to a Host action. An error in a command prints as an error line and the loop goes
 * on. After every command the toasts raised since the last check are printed. The loop ends on
 * quit or at the end of input.
 */
package com.mirotec.office.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The interactive run: launches the app and reads one command a line from standard input (see the
 * README). Started by Main in a JVM of its own, not by surefire.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostSession {

  @Test
  public void run() throws Exception {
    Host host = new Host().launch();
    System.out.println("office server on " + System.getProperty("office.server"));
    System.out.println("ready; commands: screen, tap X, longtap X, type X TEXT, swipe X down|up, back, wait MS, "
        + "start NAME, push TEXT, chat USER TEXT, pick FILE, quit");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    String line;
    while ((line = in.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      System.out.println("> " + line);
      // With a limit of three, the rest of the line stays whole as the third word, spaces
      // included: "type name hello world" gives {type, name, hello world}.
      String[] words = line.split("\\s+", 3);
      try {
        switch (words[0]) {
          case "screen":
            System.out.print(host.describe());
            File png = host.screenshot(new File("target/screens"));
            System.out.println("png: " + (png == null ? "none" : png.getAbsolutePath()));
            break;
          case "tap":
            // The target is everything after "tap " (substring(4), then trimmed), so a target with
            // spaces stays whole, unlike words[1].
            host.tap(line.substring(4).trim());
            break;
          case "longtap":
            host.longTap(line.substring(8).trim());
            break;
          case "type":
            host.type(words[1], words.length > 2 ? words[2] : "");
            break;
          case "swipe":
            // Any third word but up swipes down. With only two words, words[2] throws
            // ArrayIndexOutOfBoundsException, which prints as an error line.
            host.swipe(words[1], !"up".equals(words[2]));
            break;
          case "back":
            host.back();
            break;
          case "wait":
            host.waitMs(Long.parseLong(words[1]));
            break;
          case "start":
            host.start(words[1]);
            break;
          case "push":
            host.push(line.substring(5).trim());
            break;
          case "chat":
            // Hands the text to the chat client as an incoming message from USER, then calls
            // settle on the host before the toasts are read.
            EMClient.getInstance().chatManager().deliverTextMessage(words[1], words.length > 2 ? words[2] : "");
            host.settle();
            break;
          case "pick":
            host.pick(new File(line.substring(5).trim()));
            break;
          case "quit":
            // quit returns from the test at once, so its toasts are not listed.
            return;
          default:
            System.out.println("unknown command: " + words[0]);
        }
      } catch (RuntimeException | ClassNotFoundException | IOException e) {
        // A bad number for wait (NumberFormatException) or a missing word also lands here, and the
        // session reads the next line.
        System.out.println("error: " + e);
      }
      // Runs after every command, failed or unknown ones included, so each command's toasts print
      // with it.
      for (String toast : host.newToasts()) {
        System.out.println("toast: " + toast);
      }
    }
  }
}
