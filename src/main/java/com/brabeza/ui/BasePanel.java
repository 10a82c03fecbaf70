/*
 * Lays out its children along one BoxLayout axis and offers add helpers that create a control, add
 * it at the end and return it, so the caller can keep a reference. The axis given at construction
 * also sets the direction of addSeparator's gap. A size, when given, becomes both the preferred
 * and the maximum size, so BoxLayout won't stretch the panel past it.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel laid out along one axis (BoxLayout.X_AXIS for rows, Y_AXIS for
 * columns and pages), with helpers that add the usual form controls.
 */
public class BasePanel extends JPanel {

    /**
     * Read by addSeparator to choose between a horizontal and a vertical gap.
     */
    private int axis;

    public BasePanel(Dimension size, int axis) {
        this.axis = axis;
        setLayout(new BoxLayout(this, axis));
        setAlignmentX(Component.LEFT_ALIGNMENT);
        // With a null size, the panel's size is left to its layout.
        if (null != size) {
            setPreferredSize(size);
            setMaximumSize(size);
        }
    }

    public BasePanel(Dimension size, int axis, int border) {
        this(size, axis);
        // Adds an empty border of the same number of pixels on all four sides.
        setBorder(BorderFactory.createEmptyBorder(border, border, border, border));
    }

    /**
     * Replaces what the panel shows by the given component.
     */
    public void setContent(Component c) {
        // After removeAll and add, revalidate has the layout recomputed and repaint clears what
        // the old content drew.
        removeAll();
        add(c);
        revalidate();
        repaint();
    }

    public Component addComponent(Component c) {
        return add(c);
    }

    public void addComponents(Component[] components) {
        for (int i = 0; i < components.length; i++) {
            add(components[i]);
        }
    }

    public Component addGlue(Component glue) {
        return add(glue);
    }

    public JLabel addLabel(String text) {
        JLabel label = new JLabel(text);
        add(label);
        return label;
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEFT);
        add(label);
        return label;
    }

    public CaptionLabel addCaption(CaptionLabel caption) {
        add(caption);
        return caption;
    }

    /**
     * Adds a gap along the panel's axis.
     */
    public void addSeparator() {
        // X_AXIS and LINE_AXIS get a 10-pixel horizontal gap; any other axis gets a 10-pixel
        // vertical gap.
        if (axis == BoxLayout.X_AXIS || axis == BoxLayout.LINE_AXIS) {
            add(Box.createRigidArea(new Dimension(10, 0)));
        } else {
            add(Box.createRigidArea(new Dimension(0, 10)));
        }
    }

    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        // Using the text as the action command lets a ButtonGroup's selected model report the
        // label of the chosen button.
        button.setActionCommand(text);
        add(button);
        return button;
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox box = new JCheckBox(text, selected);
        add(box);
        return box;
    }

    public NumberField addNumberField(String text, int min, int max, int cols) {
        NumberField field = new NumberField(text, min, max, cols);
        // Capping the maximum at the preferred size keeps BoxLayout from widening the field to
        // fill the row; addCombo does the same for its combo box.
        field.setMaximumSize(field.getPreferredSize());
        add(field);
        return field;
    }

    @SuppressWarnings("unchecked")
    public JComboBox addCombo(Vector items, Object selected) {
        JComboBox combo = new JComboBox(items);
        combo.setSelectedItem(selected);
        combo.setMaximumSize(combo.getPreferredSize());
        add(combo);
        return combo;
    }
}
