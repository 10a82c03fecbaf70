/*
 * Builds a view with a white toolbar holding reload and add-entry buttons above a scrolling
 * CopyableTable, whose row header is a one-column table of twelve localized labels. Project data
 * reaches the table through dataLoaded, when the panel is registered as a ProjectLoadListener, or
 * directly through addEntry, and reload asks the table to refresh. build must run before
 * getComponent, reload, addEntry or dataLoaded, since it creates the table and the container,
 * which start null.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.brabeza.ProjectImporter;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

public class TablePanel implements ActiveView, ProjectLoadListener {
    CopyableTable table = null;
    JTable labelTable = null;
    /**
     * Created together with the panel, unlike the other fields, which wait for build.
     */
    DataModel dataModel = new DataModel();
    JScrollPane scrollPane = null;
    Box content = null;
    private static final String[] strings;
    /**
     * Public and filled at class load; build reads indexes 0 to 11, so the array must keep at
     * least twelve entries.
     */
    public static String[] labels;
    
    public void build() {
        content = Box.createVerticalBox();
        table = new CopyableTable(this);
        table.initialize();
        scrollPane = new JScrollPane(table);
        // One row per label in a single column with an empty heading.
        labelTable = new JTable(new javax.swing.table.DefaultTableModel(new Object[][] {
                {labels[0]}, {labels[1]}, {labels[2]}, {labels[3]}, {labels[4]}, {labels[5]},
                {labels[6]}, {labels[7]}, {labels[8]}, {labels[9]}, {labels[10]}, {labels[11]}}, new Object[] {""}));
        // Matching row heights keep each label level with its data row as the two tables scroll
        // together.
        labelTable.setRowHeight(table.getRowHeight());
        // Sizing the viewport to the whole label table keeps the row header from needing scrolling
        // of its own.
        labelTable.setPreferredScrollableViewportSize(labelTable.getPreferredSize());
        // As the row header, the label table scrolls vertically with the main table but stays put
        // horizontally.
        scrollPane.setRowHeaderView(labelTable);
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The toolbar is added before the scroll pane, so it sits above it in the vertical box.
        content.add(createButtonPanel());
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        content.add(scrollPane);
    }

    
    private JPanel createButtonPanel() {
        JPanel panel = new ToolbarPanel(this);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setOpaque(true);
        panel.setBackground(Color.WHITE);
        Box box = Box.createHorizontalBox();
        box.add(Box.createHorizontalStrut(15));
        // strings[1] labels the reload button and strings[0] the add button, the reverse of their
        // order in the array.
        JButton reloadButton = new JButton(strings[1]);
        reloadButton.addActionListener(new ReloadListener(this));
        box.add(reloadButton);
        box.add(Box.createHorizontalStrut(15));
        JButton addEntryButton = new JButton(strings[0]);
        addEntryButton.addActionListener(new AddEntryListener(this));
        box.add(addEntryButton);
        box.add(Box.createHorizontalGlue());
        panel.add(box);
        panel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        return panel;
    }

    public void reload() {
        table.refresh();
    }

    public void addEntry(ProjectImporter data) {
        table.addEntry(data);
    }

    @Override
    public JComponent getComponent() {
        return content;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    public CopyableTable getTable() {
        return table;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public JTable getLabelTable() {
        return labelTable;
    }

    @Override
    public TaskView getStyleSet() {
        // This view supplies no style set, so callers get null.
        return null;
    }

    @Override
    public void dataLoaded(ProjectImporter data)
            throws OutOfMemoryError, Exception {
        // Loaded data goes straight into the table through addEntry, so build must already have
        // run.
        addEntry(data);
    }

    @Override
    public void onDataChanged(TaskEntry event) {
    }

    static {
        // Both button labels are decoded once at class load, and the twelve row labels are also
        // passed through localization.
        strings = new String[] {
                decodeString(xorChars("")),
                decodeString(xorChars(""))
        };
        labels = new String[] {
                StringDecoder.getLocalizedString(decodeString(xorChars(""))),
                StringDecoder.getLocalizedString(decodeString(xorChars(""))),
                StringDecoder.getLocalizedString(decodeString(xorChars(""))),
                StringDecoder.getLocalizedString(decodeString(xorChars(""))),
                StringDecoder.getLocalizedString(decodeString(xorChars(""))),
                StringDecoder.getLocalizedString(decodeString(xorChars(""))),
                StringDecoder.getLocalizedString(decodeString(xorChars(""))),
                StringDecoder.getLocalizedString(decodeString(xorChars(""))),
                StringDecoder.getLocalizedString(decodeString(xorChars(""))),
                StringDecoder.getLocalizedString(decodeString(xorChars(""))),
                StringDecoder.getLocalizedString(decodeString(xorChars(""))),
                StringDecoder.getLocalizedString(decodeString(xorChars("")))
        };
	}

    /** First decoding step: a single-character string is XORed with a fixed key. */
   private static char[] xorChars(String s) {
       char[] c = s.toCharArray();
       if (c.length == 1) {
           // Only one-character strings are changed; any other length passes through untouched.
           c[0] ^= 0x14;
       }
       return c;
   }

    /** Second decoding step: every character is XORed with a repeating five-key sequence. */
	private static String decodeString(char[] s) {
	    // Works in place on the array from xorChars; the key cycles every five characters, so
	    // index 5 reuses the first key.
	    for (int i = 0; i < s.length; i++) {
	        int shift;
	        switch (i % 5) {
	          case 0:
	            shift = 78;
	            break;
	          case 1:
	            shift = 117;
	            break;
	          case 2:
	            shift = 8;
	            break;
	          case 3:
	            shift = 77;
	            break;
	          default:
	            shift = 20;
	        }
	        s[i] = (char) (s[i] ^ shift);
	    }
	    return (new String(s)).intern();
	}
}
