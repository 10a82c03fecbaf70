/*
 * Modal dialog where the user ticks tasks of the loaded project in a five-column table, passing
 * the ticked set to SelectionManager. showDialog snapshots the caller's selection vector, builds
 * one tick per project task and opens the dialog, blocking until it is hidden. The Select all,
 * Invert and Reset labels rewrite every tick, copy the ticks into the same selection vector and
 * apply it with false while the dialog stays open. OK applies the selection with true; Cancel or
 * closing the window reapplies the snapshot with false; both then drop their references and hide
 * the dialog.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.brabeza.TaskEntry;

/**
 * The dialog listens to its own table model, to its three link labels and to its own window.
 */
public class TaskPickerDialog extends JDialog implements TableModelListener, MouseListener, WindowListener{

    /**
     * Five key values used in turn by decode, picked by character index modulo 5.
     */
    private final static int xorKey1 = 114;
    private final static int xorKey2 = 65;
    private final static int xorKey3 = 101;
    private final static int xorKey4 = 96;
    private final static int xorKey5 = 57;

    /**
     * Filled once at class load. Index 0 labels OK, 3 Cancel and 4 the prompt; the headers of view
     * columns 0 to 4 use indices 5, 9, 8, 7 and 6.
     */
    private final static String[] strings;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", ""};
        String []s = new String[10];
        for (int n = 0; n < encoded.length; n++){
            s[n] = decode(encoded[n]);
        }
        // After strings is filled, the per-instance labels are resolved for each new dialog, while
        // the three link labels are static and resolved once. checkStates holds one Boolean per
        // project task, indexed like items.
        strings = s;
    } private String okText = StringDecoder.getLocalizedString(strings[0]); private String cancelText = StringDecoder.getLocalizedString(strings[3]); private Vector<TaskEntry> selection = null; private LinkedList<TaskEntry> items=null; ListTableModel model = null; JTable table=null; JScrollPane scrollPane=null; Boolean[] checkStates = null; private final static String selectAllLabel = StringDecoder.getLocalizedString(decode("")); private final static String invertLabel = StringDecoder.getLocalizedString(decode("")); private final static String resetLabel = StringDecoder.getLocalizedString(decode("")); private Vector<TaskEntry> original; private JLabel selectAll; private JLabel reset;

    // Reverses the XOR scrambling of the string literals of this class
    private static String decode(String encoded){
        char[] chars = encoded.toCharArray();
        // A one-character input is XORed with 0x39 before the loop, so its single character passes
        // through two keys.
        if (chars.length == 1){
            chars[0] ^= 0x39;
        }
        // Characters 0 to 4 use xorKey1 to xorKey5 in order, and character 5 starts again at
        // xorKey1.
        for (int xorIndex = 0; xorIndex < chars.length; xorIndex++){
            int keyChar;
            switch (xorIndex % 5)
            {
                case 0: keyChar = xorKey1; break;
                case 1: keyChar = xorKey2; break;
                case 2: keyChar = xorKey3; break;
                case 3: keyChar = xorKey4; break;
                default: keyChar = xorKey5; break;
            }
            chars[xorIndex] = (char) (chars[xorIndex] ^ keyChar);
        }
        // Interning lets equal decoded texts share one String instance.
        return new String(chars).intern();
    }

    /**
     * Builds the fixed layout once: the table in the centre and, along the bottom, the prompt,
     * three bold blue labels used as links, then OK and Cancel. The table gets its model and
     * columns only in showDialog.
     */
    public TaskPickerDialog(){
        super(SPVFrame.instance);
        setModal(true);
        setResizable(false);
        // Size is scaled by BrowserLauncher, and setResizable(false) keeps it.
        setSize((int) BrowserLauncher.scaled(600),(int) BrowserLauncher.scaled(500));

        JLabel prompt = new JLabel(StringDecoder.getLocalizedString(strings[4]));
        selectAll = new JLabel(selectAllLabel);
        JLabel invert = new JLabel(invertLabel);
        reset = new JLabel(resetLabel);
        Font linkFont = new Font(BrowserLauncher.getFont().getName(), Font.BOLD, BrowserLauncher.getFont().getSize());
        selectAll.setFont(linkFont); selectAll.setForeground(Color.blue); selectAll.addMouseListener(this);
        invert.setFont(linkFont); invert.setForeground(Color.blue); invert.addMouseListener(this);
        reset.setFont(linkFont); reset.setForeground(Color.blue); reset.addMouseListener(this);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
        buttonPanel.add(Box.createHorizontalGlue());
        // Routes the window's close box through windowClosing, and so through cancel.
        addWindowListener(this);
        SelectionOkAction okAction = new SelectionOkAction(this, okText);
        SelectionCancelAction cancelAction = new SelectionCancelAction(this, cancelText);
        JButton okButton = new JButton(okAction);
        JButton cancelButton = new JButton(cancelAction);
        buttonPanel.add(prompt);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(selectAll);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(invert);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(reset);
        buttonPanel.add(Box.createRigidArea(new Dimension(100, 0)));

        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container contentPane = getContentPane();
        table = new SelectionTable(this);
        scrollPane = new JScrollPane(table);
        // BorderLayout stretches the centre across the dialog, so only the scaled height of 420
        // sets the size here.
        scrollPane.setPreferredSize(new Dimension(100, (int) (420.0F * BrowserLauncher.getScale())));


        contentPane.add(scrollPane,java.awt.BorderLayout.CENTER);

        contentPane.add(buttonPanel, java.awt.BorderLayout.SOUTH);
        // Enter in the dialog presses OK.
        getRootPane().setDefaultButton(okButton);
        scrollPane.revalidate(); scrollPane.repaint();
    }

    /**
     * The given vector is both input and output: its contents set the starting ticks, and
     * collectSelection later refills it in place.
     */
    public void showDialog(Vector<TaskEntry> selection){
        model = new ListTableModel(this);
        TableColumn checkColumn = new TableColumn(0, 40);

        TableColumn idColumn = new TableColumn(0, 20);


        TableColumn nameColumn = new TableColumn(0,330);
        TableColumn startColumn = new TableColumn(0, 60);
        TableColumn finishColumn = new TableColumn(0, 60);
        table.addColumn(checkColumn); table.addColumn(idColumn);
        table.addColumn(nameColumn); table.addColumn(startColumn); table.addColumn(finishColumn);
        // Vector.clone is shallow: the snapshot is a new list holding the same TaskEntry objects,
        // so Cancel can restore membership.
        original = (Vector<TaskEntry>) selection.clone();
        this.selection = selection;
        // items and checkStates share indices, so row i of the table stands for items.get(i).
        items = SPVFrame.getProject().getTaskList();

        checkStates = new Boolean[items.size()];
        for (int i = 0; i < checkStates.length; i++){
            // Membership uses contains, so an empty selection leaves every box clear.
            checkStates[i] = this.selection.contains(items.get(i));
        }
        table.setModel(model);
        // Registered after setModel, so user ticks in column 0 reach tableChanged and update
        // checkStates.
        table.getModel().addTableModelListener(this);
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        table.getTableHeader().setReorderingAllowed(false);


        final SelectionCellRenderer centredRenderer = new SelectionCellRenderer(this);

        // The column model must hold at least five columns here, otherwise getColumn throws.
        for (int i = 0; i < 5; i++){
            TableColumn column = table.getColumnModel().getColumn(i);
            switch (i){
                case 0:
                    column.setPreferredWidth(40);
                    column.setHeaderValue(StringDecoder.getLocalizedString(strings[5]));
                    break;
                case 1:
                    column.setPreferredWidth(50);
                    column.setHeaderValue(StringDecoder.getLocalizedString(strings[9]));
                    column.setCellRenderer(centredRenderer);
                    break;
                case 2: column.setPreferredWidth(300);
                        column.setHeaderValue(StringDecoder.getLocalizedString(strings[8]));
                    break;
                case 3: column.setHeaderValue(StringDecoder.getLocalizedString(strings[7]));
                    column.setPreferredWidth(60);
                    column.setCellRenderer(centredRenderer);
                    break;
                case 4: column.setHeaderValue(StringDecoder.getLocalizedString(strings[6]));
                    column.setPreferredWidth(60);
                    column.setCellRenderer(centredRenderer);
            }
        }
        setLocation(30,30);
        // Placement relative to the main frame replaces the fixed 30,30 position.
        setLocationRelativeTo(SPVFrame.instance);
        if (SPVFrame.isRibbonMode()){
            JFrameRibbonTest.applyDefaultFont(this);
        }

        // The dialog is modal, so this call returns only after accept or cancel hides it.
        setVisible(true);
    }


    /**
     * Applies the current selection vector with true, then drops both vectors before hiding.
     */
    private void accept(){
        SelectionManager.getInstance().applySelection(selection, true);
        original = null; selection = null;
        setVisible(false);
    }

    /**
     * Refills sel from the table model rather than from checkStates. For each row it reads the
     * tick in column 0 and the unique id text in column 1, trims and parses it, then looks the
     * task up in the project, so " 12" finds task 12. Column 1 must parse as an integer and column
     * 0 must not be null. A null sel does nothing.
     */
    private void collectSelection(Vector<TaskEntry> sel){
        if (sel != null){
            sel.clear();
            for (int i = 0; i < items.size(); i++){
                Boolean checked = (Boolean) model.getValueAt(i, 0);
                int uniqueId = Integer.valueOf(((String)model.getValueAt(i, 1)).trim());
                TaskEntry task = SPVFrame.getProject().findTaskByUniqueId(uniqueId);
                if (checked) sel.add(task);
            }
        }
    }

    private void cancel(){
        // Reapplies the snapshot taken in showDialog with false, discarding the ticks made in the
        // dialog.
        SelectionManager.getInstance().applySelection(original, false);
        original = null; selection = null;
        setVisible(false);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        int col = e.getColumn();
        if (col == 0){
            int row = e.getFirstRow();
            TableModel changedModel = (TableModel) e.getSource();
            checkStates[row] = (Boolean)changedModel.getValueAt(row, col);
        }
    }



    @Override
    public void mouseClicked(MouseEvent e) {
        Object source = e.getSource();
        if (source instanceof JLabel){
            JLabel label = (JLabel) source;
            if (label == reset){
                for(int i = 0; i < checkStates.length; i++){
                    checkStates[i] = (Boolean) items.get(i).getField(11);
                }
            }else {
                boolean selectAllClicked = label == selectAll;
                for(int i = 0; i < checkStates.length; i++){
                    checkStates[i] = selectAllClicked || !checkStates[i];
                }
            }
            e.consume();
            scrollPane.revalidate(); scrollPane.repaint();
            // Copies the ticks the model reports into the caller's vector and applies it with
            // false while the dialog stays open.
            collectSelection(selection);
            SelectionManager.getInstance().applySelection(selection, false);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {

    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    @Override
    public void windowOpened(WindowEvent e) {

    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Closing the window counts as Cancel.
        cancel();
    }

    @Override
    public void windowClosed(WindowEvent e) {

    }

    @Override
    public void windowIconified(WindowEvent e) {

    }

    @Override
    public void windowDeiconified(WindowEvent e) {

    }

    @Override
    public void windowActivated(WindowEvent e) {

    }

    @Override
    public void windowDeactivated(WindowEvent e) {

    }

    /**
     * Static helpers that give other classes in the package access to the private accept, cancel,
     * items, selection and collectSelection.
     */
    static void doAccept(TaskPickerDialog dialog){
        dialog.accept();
    }

    static void doCancel(TaskPickerDialog dialog){
        dialog.cancel();
    }

    static LinkedList itemsOf(TaskPickerDialog dialog){
        return dialog.items;
    }

    static Vector selectionOf(TaskPickerDialog dialog){
        return dialog.selection;
    }

    static void collectSelectionInto(TaskPickerDialog dialog, Vector sel){
        dialog.collectSelection(sel);
    }
}
