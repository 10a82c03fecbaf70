package com.brabeza.spv.data.shadowData;

import com.brabeza.TaskEntry;
import com.brabeza.ui.AnnotationDialog;

/**
 * Reads and edits the annotations of the loaded project's tasks.
 */
public class AnnotationsUtils {

    /**
     * the annotation of a task, or null
     */
    public static Annotation getAnnotation(Integer uniqueId) {
        return ShadowDataFileManager.getInstance().getAnnotation(uniqueId);
    }

    /**
     * shows AnnotationDialog for a task; OK stores the annotation, Delete removes it
     */
    public static void edit(TaskEntry task) throws Exception {
        Integer uniqueId = task.getUniqueId();
        ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
        AnnotationDialog.show(task, manager.getAnnotation(uniqueId));
        if (AnnotationDialog.result == 1) {
            long id = AnnotationDialog.getAnnotationId();
            if (id == 0) {
                id = manager.nextId();
            }
            manager.putAnnotation(uniqueId, new Annotation(id, AnnotationDialog.getSelectedType(), AnnotationDialog.getNoteText()));
        } else if (AnnotationDialog.result == 3) {
            manager.removeAnnotation(uniqueId);
        }
    }
}
