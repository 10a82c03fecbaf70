package com.brabeza.ui;

import net.sf.mpxj.Task;

/**
 * The critical predecessors of the detail pane's task.
 */
public class CriticalTableModel extends PredecessorsTableModel {

    public CriticalTableModel(DetailPanel detailPane) {
        super(detailPane);
    }

    @Override
    protected boolean accepts(Task predecessor) {
        return predecessor.getCritical();
    }
}
