/*
 * Tests the settings store, the settings dialog and the date prompt against a throwaway home
 * directory. Before each test user.home points at a temporary folder and Settings.load rereads
 * from there; after each test the real home is restored and loaded again. Dialog tests are skipped
 * when headless: each shows its dialog with invokeLater, waits for it through TestFrames.showing,
 * then finds fields and buttons by exact class in component-tree order and presses them on the
 * EDT. Calling Settings.load after an action checks what was saved, not just what is held in
 * memory.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.sf.mpxj.DateOrder;

/* Settings kept between runs, the settings dialog's OK path and the date prompt. */
public class SettingsTest
{
  /**
   * TemporaryFolder creates the folder before each test and deletes it afterwards.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private String home;

  @Before
  public void pointHomeAtTempFolder()
  {
    // Kept so restoreHome can put the real home back; Settings.load runs after the change so that
    // it reads from the new folder.
    home = System.getProperty("user.home");
    System.setProperty("user.home", folder.getRoot().getPath());
    Settings.load();
  }

  @After
  public void restoreHome()
  {
    System.setProperty("user.home", home);
    Settings.load();
  }

  @Test
  public void savedSettingIsReadBackAfterLoad()
  {
    // The values must survive the load below, so setValue and add have to save them at once.
    Settings.windowWidth().setValue(777.0);
    Settings.recentFiles().add("/tmp/a.xml");
    Settings.load();
    assertEquals(777.0, Settings.windowWidth().getValue(), 0.0);
    assertEquals("/tmp/a.xml", Settings.recentFiles().getValue().getFirst());
  }

  @Test
  public void dialogOkSavesTheChangedOption() throws Exception
  {
    assumeFalse(GraphicsEnvironment.isHeadless());
    Window dialog = open(new Runnable()
    {
      public void run()
      {
        // The second argument is 0 here and 3 in the setup-page test.
        SettingsDialog.showDialog(null, 0);
      }
    }, SettingsDialog.class);
    // Components come in depth-first tree order; the first NumberField is typed into and the
    // second JButton pressed, which the test treats as OK.
    final List<Component> fields = find(dialog, NumberField.class);
    final List<Component> buttons = find(dialog, JButton.class);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        ((NumberField) fields.get(0)).setText("42");
        ((JButton) buttons.get(1)).doClick();
      }
    });
    // Reloading before the assertion checks the saved value rather than the one in memory.
    Settings.load();
    assertEquals(Integer.valueOf(42), Settings.countOption().getValue());
  }

  @Test
  public void dialogOkSavesAnEmptyCountAndALimitThatIsNoNumber() throws Exception
  {
    assumeFalse(GraphicsEnvironment.isHeadless());
    // Starting from 5 makes the change to 0 after typing "abc" visible.
    Settings.limitOption().setValue(5);
    final Window dialog = open(new Runnable()
    {
      public void run()
      {
        SettingsDialog.showDialog(null, 0);
      }
    }, SettingsDialog.class);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        ((NumberField) find(dialog, NumberField.class).get(0)).setText("");
        ((JList) find(dialog, JList.class).get(0)).setSelectedIndex(3);
        ((InputField) find(dialog, InputField.class).get(2)).setText("abc");
        ((JButton) find(dialog, JButton.class).get(1)).doClick();
      }
    });
    // OK still closes the dialog: the empty count is saved as 1 and the non-numeric limit as 0, as
    // the assertions below expect.
    assertFalse(dialog.isVisible());
    Settings.load();
    assertEquals(Integer.valueOf(1), Settings.countOption().getValue());
    assertEquals(Integer.valueOf(0), Settings.limitOption().getValue());
  }

  @Test
  public void dialogClosedWithTheWindowControlOpensAgain() throws Exception
  {
    assumeFalse(GraphicsEnvironment.isHeadless());
    Runnable shower = new Runnable()
    {
      public void run()
      {
        SettingsDialog.showDialog(null, 0);
      }
    };
    final Window dialog = open(shower, SettingsDialog.class);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Sends WINDOW_CLOSING, the event the window's close control produces.
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
      }
    });
    assertFalse(dialog.isVisible());
    // The same dialog must show again after being closed this way; the third JButton in tree order
    // is then pressed.
    open(shower, SettingsDialog.class);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        ((JButton) find(dialog, JButton.class).get(2)).doClick();
      }
    });
  }

  @Test
  public void setupPageSavesATypedLogin() throws Exception
  {
    assumeFalse(GraphicsEnvironment.isHeadless());
    final Window dialog = open(new Runnable()
    {
      public void run()
      {
        SettingsDialog.showDialog(null, 3);
      }
    }, SettingsDialog.class);
    final List<Component> fields = find(dialog, InputField.class);
    final JButton ok = (JButton) find(dialog, JButton.class).get(1);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        ((InputField) fields.get(0)).setText("someone");
        ((InputField) fields.get(1)).setText("key");
      }
    });
    // a refused login shows a modal message, so OK is pressed without waiting on it
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        ok.doClick();
      }
    });
    // Waits at most 40 times 50 ms, two seconds, and stops early once the dialog is hidden.
    for(int i = 0; i < 40 && dialog.isVisible(); i++)
    {
      Thread.sleep(50);
    }
    assertFalse(dialog.isVisible());
    // The typed login is expected to be saved even though the login may be refused.
    assertEquals("someone", Settings.loginOption().getValue());
  }

  @Test
  public void fourDigitYearFormatsFollowAChangedSeparator()
  {
    String order = DateOrder.DMY.name();
    // The patterns are read once before the separator changes to "-" and rebuilt with
    // formatAllPatterns afterwards; the day-month-year key must then still give
    // patternDdMmYyyySlash and the year-first key patternYyyyMmDd.
    DateFormats.formatPattern(DateFormats.keyDdMmYyyy, order);
    Settings.dateSeparator().setValue("-");
    DateFormats.formatAllPatterns(new Date(), order);
    assertEquals(DateFormats.patternDdMmYyyySlash, DateFormats.formatPattern(DateFormats.keyDdMmYyyy, order));
    assertEquals(DateFormats.patternYyyyMmDd, DateFormats.formatPattern(DateFormats.keyYyyyMmDd, order));
  }

  @Test
  public void datePromptRefusesAnImpossibleDate() throws Exception
  {
    assumeFalse(GraphicsEnvironment.isHeadless());
    final Window dialog = open(new Runnable()
    {
      public void run()
      {
        FormatDialog.show(null, DateMode.DATE);
      }
    }, FormatDialog.class);
    final JTextField input = (JTextField) find(dialog, JTextField.class).get(0);
    final JButton ok = (JButton) find(dialog, JButton.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // No month 31 exists, so OK must leave the prompt open.
        input.setText("31/31/2024");
        ok.doClick();
      }
    });
    assertTrue(dialog.isVisible());
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Today's date in the app's own date format must be accepted, after which the result is 1
        // and a date is set.
        input.setText(DateFormats.createDateFormat().format(new Date()));
        ok.doClick();
      }
    });
    assertEquals(1, FormatDialog.getResult());
    assertNotNull(FormatDialog.getDate());
  }

  private static Window open(Runnable shower, Class<? extends Window> type) throws Exception
  {
    // invokeLater keeps the test thread free, because showing a modal dialog would block the EDT
    // task until the dialog closes.
    SwingUtilities.invokeLater(shower);
    Window window = TestFrames.showing(type);
    // A null result means no window of that type appeared; failing here names the missing type
    // instead of a later NullPointerException.
    if(window == null)
    {
      throw new AssertionError("no " + type.getSimpleName() + " shown");
    }
    return window;
  }

  // the exact class, unlike TestFrames.find: a scroll bar's arrow buttons are JButtons too
  private static List<Component> find(Container container, Class<?> type)
  {
    List<Component> found = new ArrayList<Component>();
    for(Component child : container.getComponents())
    {
      // An exact class match leaves out subclasses.
      if(child.getClass() == type)
      {
        found.add(child);
      }
      if(child instanceof Container)
      {
        // Recurses into every child container, matched or not, so the result keeps depth-first
        // tree order, which the tests' fixed indexes depend on.
        found.addAll(find((Container) child, type));
      }
    }
    return found;
  }
}
