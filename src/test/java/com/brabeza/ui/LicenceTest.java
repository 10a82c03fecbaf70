/*
 * Checks the licence entry points: BrowserLauncher.checkLicense must refuse a missing or empty key
 * and a key file that holds plain text. It also checks that getLocalizedString gives back an empty
 * string for an empty one. The last test starts a separate JVM that passes a URL to
 * BrowserLauncher.isValid, with $BROWSER pointing at a script, and reads back what the script
 * recorded. Around every test, user.home points at a temporary folder and is restored afterwards.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* The licence check, the hidden texts and the browser launch, as the program calls them. */
public class LicenceTest
{
  /**
   * Gives each test a fresh folder that is removed after the test.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private String home;

  @Before
  public void pointHomeAtTempFolder()
  {
    // Saved so restoreHome can put it back for later tests in the same JVM.
    home = System.getProperty("user.home");
    System.setProperty("user.home", folder.getRoot().getPath());
  }

  @After
  public void restoreHome()
  {
    System.setProperty("user.home", home);
  }

  @Test
  public void noKeyIsRefused()
  {
    assertFalse(BrowserLauncher.checkLicense(false, 0, false, null));
    assertFalse(BrowserLauncher.checkLicense(false, 0, false, ""));
  }

  @Test
  public void aKeyFileHoldingTextIsRefused() throws Exception
  {
    File key = folder.newFile("key.txt");
    Files.write(key.toPath(), "ABCD-1234-EFGH".getBytes("UTF-8"));
    assertFalse(BrowserLauncher.checkLicense(false, 0, false, key.getPath()));
    // The same file's content, read through readKey and passed as the key with other arguments,
    // must be refused as well.
    assertFalse(BrowserLauncher.checkLicense(false, 2, false, KeyChecker.readKey(key.getPath())));
  }

  @Test
  public void hiddenKeyReadsBlank()
  {
    assertEquals("", StringDecoder.getLocalizedString(""));
  }

  /* A new process, as a user's program: the URL reaches xdg-open, which hands it to $BROWSER. */
  @Test
  public void urlOpensThroughXdgOpen() throws Exception
  {
    // Skipped rather than failed where xdg-open is absent.
    assumeTrue(new File("/usr/bin/xdg-open").exists());
    File record = new File(folder.getRoot(), "opened.txt");
    File browser = folder.newFile("browser.sh");
    // The script writes its first argument to opened.txt.
    Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" > " + record.getPath() + "\n").getBytes("UTF-8"));
    browser.setExecutable(true);
    // The child JVM runs OpenUrl headless, with this test's class path and the temporary home.
    ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
        "-Duser.home=" + folder.getRoot().getPath(), "-cp", System.getProperty("java.class.path"), OpenUrl.class.getName(),
        "https://example.org/help.html");
    pb.environment().put("BROWSER", browser.getPath());
    // With DISPLAY removed the child has no display.
    pb.environment().remove("DISPLAY");
    pb.inheritIO();
    // Exit code 0 means isValid accepted the URL; the recorded file must then hold exactly that
    // URL.
    assertEquals(0, pb.start().waitFor());
    assertEquals("https://example.org/help.html", new String(Files.readAllBytes(record.toPath()), "UTF-8").trim());
  }

  /**
   * Entry point of the child process: exit status 0 when isValid accepts args[0], otherwise 1.
   */
  public static class OpenUrl
  {
    public static void main(String[] args)
    {
      System.exit(BrowserLauncher.isValid(args[0]) ? 0 : 1);
    }
  }
}
