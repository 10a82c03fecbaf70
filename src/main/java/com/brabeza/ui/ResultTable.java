/*
 * Shows a QueryResult as a JTable whose columns are built by hand from the model's ColumnInfo
 * entries. rebuildModel installs a fresh model and renderer. rebuildColumns reloads a row and
 * swaps the view columns, tracking them in the columns vector. copySelectionToClipboard exports a
 * contiguous selected block as tab-separated text. Releasing the mouse clears the selection of the
 * panel's companion table.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

 public
class ResultTable extends JTable implements MouseListener {
    ResultTableModel tableModel=null;
	CellRenderer renderer = null;
    QueryResult    queryResult = null;
    /**
     * Holds the TableColumns this class added, so the next rebuildColumns can find and remove
     * them.
     */
    Vector<TableColumn> columns=null;
    private ResultPanel panel = null;
    private static final String errorText = decode("".toCharArray());


    public ResultTable(ResultPanel panel) {
        this.panel = panel;
        this.queryResult = panel.getQueryResult();
        this.rebuildModel();
		// columns is created only after rebuildModel, which doesn't use it. rebuildColumns needs
		// it to be non-null.
		columns=new Vector<TableColumn>(); 
    }
     
    public void rebuildModel() {
        tableModel = new ResultTableModel(queryResult);
        
		// Automatic column creation is off because rebuildColumns adds the columns itself from the
		// model's ColumnInfo list.
		setAutoCreateColumnsFromModel(false);
        setModel(tableModel);
        
		setRowHeight(19);
        setGridColor(BrowserLauncher.bgColor);
        
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        // The renderer is bound to the new model. Only columns created later in rebuildColumns
        // pick it up.
        renderer = new CellRenderer(tableModel);
        addMouseListener(this);
    }

    /**
     * Reloads the model for the given row, then removes the previously recorded columns and adds
     * one TableColumn per model column.
     */
    public void rebuildColumns(int row) {
        int guard = QueryResult.inverted;
        tableModel.reload(row);
        
        removal:
        {
		for (int j = 0; j < columns.size();) {
			// The lookup is by identifier, so it finds the column even after the user has dragged
			// it to another position.
			TableColumn tablecolumn = getColumn(columns.elementAt(j).getIdentifier());
			removeColumn(tablecolumn);
			j++;
			if(guard != 0)
				break removal;
		}
		columns.removeAllElements();
        }
		
		for (int k = 0; k < tableModel.getColumnCount();) {
            ColumnInfo columninfo = tableModel.getColumnInfo(k);
            // The model index ties the view column to its model data. The starting width is 40
            // pixels, and the editor is left as the default.
            TableColumn tc = new TableColumn(columninfo.modelIndex, 40, renderer, null);
            tc.setIdentifier(columninfo.identifier);        	
			columns.add(tc);
            addColumn(tc);
			k++;
			if(guard != 0)
				return;
			if(guard != 0)
				break;
		}		
		
		// revalidate lays out the changed column set, and repaint then redraws it.
		revalidate();
        repaint();
    }

    /**
     * Copies the selection as text: cells are separated by tabs, each row ends in a newline, and a
     * null cell contributes nothing. The StringSelection serves as both the clipboard contents and
     * its owner.
     */
    public void copySelectionToClipboard()
    {
        int guard = QueryResult.inverted;
        StringBuffer sbf=new StringBuffer();
        // Check to ensure we have selected only a contiguous block of
        // cells
        int numcols=getSelectedColumnCount();
        int numrows=getSelectedRowCount();
        int[] rowsselected=getSelectedRows();
        int[] colsselected=getSelectedColumns();
  		// A selection is contiguous when its span equals its count minus one. For example, rows 2,
  		// 3 and 4 give 4-2 = 2 = 3-1 and pass, while rows 2 and 4 give 4-2 = 2 ≠ 1 and are
  		// rejected with a level-20 message. The zero checks come first, so empty arrays are never
  		// indexed.
  		if (numrows==0 || numcols==0 || !((numrows-1==rowsselected[rowsselected.length-1]-rowsselected[0] &&
            numrows==rowsselected.length) &&
            (numcols-1==colsselected[colsselected.length-1]-colsselected[0] &&
            numcols==colsselected.length)))
        {
			Log.showMessage(20,errorText);
            return;
        }
        rows:
  		for (int j=0;j<numrows;)
  		{
  			for (int i=0;i<numcols;)
  			{
                // Selected columns are view positions, and they must be mapped to model indexes
                // because the model is read directly.
                int col=convertColumnIndexToModel(colsselected[i]);
				Object value=tableModel.getValueAt(rowsselected[j],col);

            if (guard != 0)
                break rows;
            // date values are left out
            if (value==null)
                sbf.append("");
            else if (!(value instanceof Date))
                sbf.append(value);
            // A tab goes only between cells, so rows carry no trailing tab.
            if (i<numcols-1)
                sbf.append("\t");
        	i++;
		}
        sbf.append("\n");
        j++;
		}
		StringSelection stsel  = new StringSelection(sbf.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel,stsel);
    }

    public void mouseClicked(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}

    /**
     * Releasing the mouse here clears the companion table's selection, so the two tables don't
     * show selections at the same time.
     */
    public void mouseReleased(MouseEvent e) {
        panel.getCompanionTable().clearSelection();
    }

    // restores a masked string
    private static String decode(char[] chars) {
        // Works like the other decode helpers: an in-place XOR with a key cycling by position
        // modulo 5, followed by intern.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
