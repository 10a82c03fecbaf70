package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.AllTasksPreset;
import com.brabeza.ComparisonOperator;
import com.brabeza.FilterCriterion;
import com.brabeza.CriticalTasksPreset;
import com.brabeza.OutlineLevelRange;
import com.brabeza.MilestonesPreset;
import com.brabeza.SummaryTasksPreset;

/**
 * The type combo: builds the conditions of the chosen entry (told apart by index); the
 * last entry keeps the tasks whose unique ids the program was started with.
 */
class FilterTypeAction extends AbstractAction {

    final FilterToolBar filterPanel;
    private static final String selectedIdsOption = decode("");

    FilterTypeAction(FilterToolBar toolBar, String name) {
        super(name);
        this.filterPanel = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean strict = FilterToolBar.controlFlag != 0;
        if (null != filterPanel.host) {
            JComboBox source = (JComboBox) event.getSource();
            // the entries' texts are hidden: they are told apart by their index
            int option = source.getSelectedIndex();
            LinkedList filterList = null;
            if (option != 0 || strict) {
                if (option == 3) {
                    filterList = CriticalTasksPreset.createFilters();
                } else if (option == 1) {
                    filterList = MilestonesPreset.createFilters();
                } else if (option == 2) {
                    filterList = SummaryTasksPreset.createFilters();
                } else if (option == 4) {
                    filterPanel.getStatusBox(false).setSelectedIndex(0);
                    filterPanel.getDateBox(false).setSelectedIndex(0);
                    filterPanel.getLevelBox(false).setSelectedIndex(0);
                    filterPanel.getResourceBox(false).setSelectedIndex(0);
                    filterPanel.lastSelection = null;
                    filterList = AllTasksPreset.createFilters();
                } else if (option == 5) {
                    filterList = new LinkedList();
                    String[] ids = SPVFrame.getArguments();
                    if (ids != null && ids.length > 0) {
                        int selectedIdCount = 0;
                        for (String id : ids) {
                            Integer uniqueId;
                            try {
                                uniqueId = Integer.valueOf(id);
                            } catch (Exception exc) {
                                if (strict) break;
                                continue;
                            }
                            if (strict) return;
                            selectedIdCount++;

                            if (selectedIdCount == 1 && SPVFrame.isUpdating()) {
                                if (uniqueId.intValue() == 0 || uniqueId.intValue() == 1) {
                                    if (uniqueId.intValue() == 0) {
                                        filterPanel.setInverted(false);
                                        SPVFrame.setStopped(false);
                                        if (!strict) continue;
                                    }
                                    filterPanel.setInverted(true);
                                    SPVFrame.setStopped(true);
                                    if (!strict) continue;
                                }
                            }

                            filterList.add(new FilterCriterion(181, ComparisonOperator.EQUALS,
                                    uniqueId, null, false));
                        }
                    }
                } else if (source.getSelectedItem().equals(FilterToolBar.levelOption1)) {
                    filterList = OutlineLevelRange.createFilters(0, -1);
                }
            }

            filterPanel.setFilterValue(FilterColumn.TYPE, filterList, source.getSelectedIndex());
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 127;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
