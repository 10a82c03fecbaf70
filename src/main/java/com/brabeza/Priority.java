package com.brabeza;

/**
 * The priority names a task table shows (field 25). MPXJ keeps a task's priority
 * as one of ten levels (net.sf.mpxj.Priority); getInstance folds them onto these.
 */
public enum Priority {
    lowest, low, medium, high, highest, showStopper, urgent, critical;

    public static Priority getInstance(net.sf.mpxj.Priority priority) {
        if (null == priority) {
            return null;
        }
        switch (priority.getValue()) {
            case net.sf.mpxj.Priority.LOWEST:
            case net.sf.mpxj.Priority.VERY_LOW:
                return lowest;
            case net.sf.mpxj.Priority.LOWER:
            case net.sf.mpxj.Priority.LOW:
                return low;
            case net.sf.mpxj.Priority.MEDIUM:
                return medium;
            case net.sf.mpxj.Priority.HIGH:
                return high;
            case net.sf.mpxj.Priority.HIGHER:
                return urgent;
            case net.sf.mpxj.Priority.VERY_HIGH:
                return critical;
            case net.sf.mpxj.Priority.HIGHEST:
                return highest;
            default:
                return showStopper;
        }
    }
}
