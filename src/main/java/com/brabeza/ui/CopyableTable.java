/*
 * A JTable that shows the entries of its host TablePanel's DataModel through a DetailTableModel,
 * with columns it builds and tracks itself rather than letting JTable derive them from the model.
 * Adding an entry or refreshing loads a model row and rebuilds the tracked columns, all of which
 * share one ValueCellRenderer. copySelection writes a rectangular cell selection to the system
 * clipboard as tab-separated lines. Each mouse release in this table clears the selection of the
 * host's label table.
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

import com.brabeza.ProjectImporter;

public class CopyableTable extends JTable implements MouseListener {
	DetailTableModel model = null;
	DataModel entries = null;
	/**
	 * Holds the columns this table added, so that reloadColumns can remove exactly those before it
	 * adds new ones.
	 */
	Vector<TableColumn> columns = null;
	TablePanel host = null;
	ValueCellRenderer cellRenderer = null;
	
	private static final String errorText = decode("");
	
	public CopyableTable( TablePanel host ){
		this.host = host;
		entries = this.host.getDataModel();
		columns = new Vector<TableColumn>();
		initialize();
	}
	
	public void initialize(){
		model = new DetailTableModel(entries );
		// Must come before setModel; otherwise setModel would create default columns that
		// reloadColumns does not track.
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		setRowHeight(19);
		setGridColor(BrowserLauncher.bgColor);
		setBorder( BorderFactory.createLineBorder(Color.GRAY, 1));
		// Keeps each column at the 40-pixel width it gets in reloadColumns instead of stretching
		// columns to fit the view.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);
		cellRenderer = new ValueCellRenderer(model);
		addMouseListener(this);
    }
	
	/**
	 * Loads the row at index into the model, removes the earlier columns by looking each one up by
	 * its identifier, then adds one 40-pixel column per model column, each bound to its model
	 * index and to the shared renderer.
	 */
	public void reloadColumns(int index){
		boolean loopCondition = DataModel.debugLevel != 0;
		model.loadRow(index);
		clear: {
			for(int idx=0; idx<columns.size(); idx++){
				// JTable.getColumn throws IllegalArgumentException if no column with that
				// identifier is still in the table.
				removeColumn(getColumn(columns.elementAt(idx).getIdentifier()));
				if( loopCondition ) break clear;
			}
			columns.removeAllElements();
		}
		for(int idx=0; idx<model.getColumnCount(); idx++){
			ColumnInfo ci = model.getColumnInfo(idx);
			TableColumn tc = new TableColumn( ci.modelIndex, 40, cellRenderer, null );
			tc.setIdentifier(ci.identifier);
			columns.add( tc );
			addColumn( tc );
			if( loopCondition ) return;
		}
		revalidate();
		repaint();
	}
	
	/** Adds the entry of a loaded file as the table's next column. */
	public void addEntry(ProjectImporter data) {
		// The index that entries.add returns selects the row the model loads.
		reloadColumns(entries.add(data));
	}

	/** Takes every entry's values from its project again. */
	public void refresh() {
		// Each pass removes and rebuilds every column, so n entries rebuild the columns n times.
		for (int idx = 0; idx < entries.size(); idx++) {
			reloadColumns(idx);
		}
	}

	public void copySelection() {
		boolean loopCondition = DataModel.debugLevel != 0;
		StringBuffer sbf=new StringBuffer();
	    // Check to ensure we have selected only a contiguous block of
	    // cells
	    int numcols=getSelectedColumnCount();
	    int numrows=getSelectedRowCount();
	    int[] rowsselected=getSelectedRows();
	    int[] colsselected=getSelectedColumns();
	    // A selection is copied only if its rows and columns are each an unbroken run: rows
	    // {2,3,4} give count 3 and 4-2 = 3-1, so they pass, while rows {2,4} give 4-2 = 2 against
	    // count-1 = 1, so message 20 is shown and nothing is copied.
	    if( numrows==0 || numcols==0 ||
	            !((numrows-1==rowsselected[rowsselected.length-1]-rowsselected[0] &&
	      			   numrows==rowsselected.length) &&
	          (numcols-1==colsselected[colsselected.length-1]-colsselected[0] &&
	      			   numcols==colsselected.length))){	        
	        Log.showMessage(20, errorText );
	        return;
	    }
	    OUTER: for( int i=0; i < numrows; i++ ){
	    	for ( int j = 0; j < numcols; j++ ){
	    		int selectedCol = colsselected[j];
	    		// The model is indexed by model columns, which can differ from view positions once
	    		// columns are moved.
	    		selectedCol = convertColumnIndexToModel(selectedCol);
	    		Object cellValue = model.getValueAt(rowsselected[i],selectedCol);
	    		if( loopCondition ) break OUTER;
	    		// Null and Date values add no text but still get their tab, so the block keeps its
	    		// shape.
	    		if (cellValue == null) {
	    			sbf.append("");
	    		} else if( !(cellValue instanceof Date) ) {
	    			sbf.append(cellValue);
	    		}
				if (j < numcols - 1){
					sbf.append( "\t" );
				}
		    }
	    	// Every row ends with a newline, including the last one.
	    	sbf.append("\n");
	    	if( loopCondition ) break;
	    }
	    StringSelection stsel  = new StringSelection(sbf.toString());
	    // The StringSelection serves both as the clipboard contents and as their owner.
	    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel,stsel);
	}

	@Override
	public void mouseClicked(MouseEvent e) {}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}
	@Override
	public void mousePressed(MouseEvent e) {}
	@Override
	public void mouseReleased(MouseEvent e) {
		host.getLabelTable().clearSelection();
	}

	// each character is XOR-ed with a repeating five-value key
	private static String decode( String text ){
		int[] key = { 12, 34, 33, 84, 41 };
		char[] chars = text.toCharArray();
		int i = 0;
		while( i < chars.length ) {
			chars[i] = (char) (chars[i] ^ key[i % 5]);
			i++;
		}
		return new String(chars).intern();
	}
}
