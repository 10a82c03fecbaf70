package com.brabeza.ui;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.OverlayLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.ProjectImporter;
import com.brabeza.ProjectResource;
import com.brabeza.ResourceAssignmentInfo;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

/**
 * The resource graph (view 9): for each resource its load per day (the units of its
 * assignments running that day) against its availability (its maximum units). A series is a
 * resource; its value is the peak load in percent of the availability, over 100 when the
 * resource is over-allocated. The list picks the series the chart and the ruler show.
 */
public class ChartModel implements ActiveView, ProjectLoadListener, ListSelectionListener {
    public static int mode = 0;
    static final long DAY = 24L * 60 * 60 * 1000;

    private LinkedList<ProjectResource> resources = new LinkedList<ProjectResource>();
    private double[][] load = new double[0][];
    private double[] availability = new double[0];
    private Date start = null;
    private ResourceLoadChart loadChart = null;
    private RulerPanel ruler = null;
    private DateRangePanel banner = null;
    private JList list = null;
    private DefaultListModel listModel = new DefaultListModel();
    private JPanel panel = null;

    public void initialize() {
        loadChart = new ResourceLoadChart(this);
        ruler = new RulerPanel(this);
        ruler.initColors();
        banner = new DateRangePanel();
        list = new JList(listModel);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(this);
        // the chart is drawn over the ruler's value axis and label
        JPanel chart = new JPanel();
        chart.setLayout(new OverlayLayout(chart));
        loadChart.setOpaque(false);
        chart.add(loadChart);
        chart.add(ruler);
        panel = new JPanel(new BorderLayout());
        panel.add(banner, BorderLayout.NORTH);
        panel.add(new JScrollPane(list), BorderLayout.WEST);
        panel.add(chart, BorderLayout.CENTER);
    }

    /**
     * Sums, for each resource and each day from the project start to its finish, the units of
     * the resource's assignments that run on that day.
     */
    public void dataLoaded(ProjectImporter project) {
        resources = project.getResourceList();
        start = project.getProjectStart();
        Date finish = project.getProjectFinish();
        int days = (null == start || null == finish) ? 0 : (int) ((finish.getTime() - start.getTime()) / DAY) + 1;
        load = new double[resources.size()][days];
        availability = new double[resources.size()];
        listModel.clear();
        for (int r = 0; r < resources.size(); r++) {
            ProjectResource resource = resources.get(r);
            Number max = resource.getMaxUnits();
            availability[r] = null == max ? 100 : max.doubleValue();
            listModel.addElement(resource.getName());
            Iterator<ResourceAssignmentInfo> iter = resource.getAssignments().iterator();
            while (iter.hasNext()) {
                ResourceAssignmentInfo info = iter.next();
                if (null == info.getStart() || null == info.getFinish()) continue;
                for (int d = 0; d < days; d++) {
                    long dayStart = start.getTime() + d * DAY;
                    if (info.getStart().getTime() < dayStart + DAY && info.getFinish().getTime() > dayStart) {
                        load[r][d] += info.getUnits();
                    }
                }
            }
        }
        loadChart.load(start, null == start ? null : new Date(start.getTime() + days * DAY));
        banner.setDateRange(start, finish);
        if (resources.size() > 0) list.setSelectedIndex(0);
        refresh();
    }

    public void refresh() {
        ruler.setDirty(true);
        ruler.refresh();
        loadChart.revalidate();
        loadChart.repaint();
    }

    public void valueChanged(ListSelectionEvent e) {
        refresh();
    }

    public JComponent getPanel() {
        return list;
    }

    public ResourceLoadChart getLoadChart() {
        return loadChart;
    }

    public int getChartWidth() {
        return loadChart.getWidth();
    }

    public int getSeriesCount() {
        return resources.size();
    }

    public int getSelectedIndex() {
        return Math.max(0, list.getSelectedIndex());
    }

    public String getSeriesName(int index) {
        return resources.get(index).getName();
    }

    /**
     * @return the peak load of the resource in percent of its availability
     */
    public int getSeriesValue(int index) {
        double peak = 0;
        for (int d = 0; d < load[index].length; d++) {
            peak = Math.max(peak, load[index][d]);
        }
        return availability[index] <= 0 ? 0 : (int) Math.round(peak * 100 / availability[index]);
    }

    /**
     * @return the load of the series on the given day in percent of its availability
     */
    int getLoad(int index, int day) {
        return availability[index] <= 0 ? 0 : (int) Math.round(load[index][day] * 100 / availability[index]);
    }

    int getDayCount() {
        return load.length == 0 ? 0 : load[0].length;
    }

    /**
     * @return the notch size of a scale that reaches the given value
     */
    public int getStep(int value) {
        if (value <= 100) return 20;
        if (value <= 250) return 50;
        if (value <= 500) return 100;
        return (value / 5 + 99) / 100 * 100;
    }

    public JComponent getComponent() {
        return panel;
    }

    public int getViewType() {
        return 9;
    }

    public TaskView getStyleSet() {
        return null;
    }

    public void onDataChanged(TaskEntry task) {
    }
}
