package com.brabeza.ui;

/**
 * One entry of the navigation history: the view shown at the top, its data
 * (a FilterState, a task, ...), the view shown below it with its data, and
 * the name shown for the entry.
 */
public class FilterRequest {

    private Object view;
    private Object data;
    private ActiveView detailView = null;
    private Object detailData = null;
    private String name;

    public FilterRequest(Object view, Object data, String name) {
        this.view = view;
        this.data = data;
        this.name = name;
    }

    public FilterRequest(ActiveView view, Object data, ActiveView detailView, Object detailData, String name) {
        this(view, data, name);
        this.detailView = detailView;
        this.detailData = detailData;
    }

    public ActiveView getView() {
        return (ActiveView) view;
    }

    public Object getData() {
        return data;
    }

    public ActiveView getDetailView() {
        return detailView;
    }

    public Object getDetailData() {
        return detailData;
    }

    public String getName() {
        return name;
    }

    /**
     * an entry holds nothing of its own to set up or release when it is shown or left
     */
    public void activate() {
    }

    public void deactivate() {
    }
}
