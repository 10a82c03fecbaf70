package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* Settings kept between runs, the settings dialog's OK path and the date prompt. */
public class SettingsTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private String home;

  @Before
  public void pointHomeAtTempFolder()
  {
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
        SettingsDialog.showDialog(null, 0);
      }
    }, SettingsDialog.class);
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
    Settings.load();
    assertEquals(Integer.valueOf(42), Settings.countOption().getValue());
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
        input.setText("31/31/2024");
        ok.doClick();
      }
    });
    assertTrue(dialog.isVisible());
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        input.setText(DateFormats.createDateFormat().format(new Date()));
        ok.doClick();
      }
    });
    assertEquals(1, FormatDialog.getResult());
    assertNotNull(FormatDialog.getDate());
  }

  private static Window open(Runnable shower, Class<? extends Window> type) throws Exception
  {
    SwingUtilities.invokeLater(shower);
    Window window = TestFrames.showing(type);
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
      if(child.getClass() == type)
      {
        found.add(child);
      }
      if(child instanceof Container)
      {
        found.addAll(find((Container) child, type));
      }
    }
    return found;
  }
}
