package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * A click on a row of a detail table: a task row selects that task, a resource row shows that resource.
 */
public class RowClickListener extends MouseAdapter {

    private TableKind kind;

    public RowClickListener(TableKind kind) {
        this.kind = kind;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        JTable table = (JTable) e.getSource();
        if (table.rowAtPoint(e.getPoint()) < 0) {
            return;
        }
        switch (kind) {
            case TABLE_RESOURCES :
                DetailPanel.onResourceClickForward(e);
                break;
            case TABLE_CRITICAL_PREDECESSORS :
                DetailPanel.onCriticalClickForward(e);
                break;
            case TABLE_SUCCESSORS :
                DetailPanel.onSuccessorClickForward(e);
                break;
            default :
                DetailPanel.onPredecessorClickForward(e);
                break;
        }
    }
}
