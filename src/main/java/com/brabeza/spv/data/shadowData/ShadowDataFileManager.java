package com.brabeza.spv.data.shadowData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import com.brabeza.ProjectImporter;
import com.brabeza.ui.ProjectLoadListener;

/**
 * Keeps the annotations of the loaded project in a side file of the program's
 * own: a properties file beside the schedule (the schedule name plus
 * FILE_SUFFIX), or in the user's home folder when the schedule's folder is
 * read-only. Each annotated task has the keys "uniqueId.id", "uniqueId.type"
 * and "uniqueId.text". The schedule file itself is not changed.
 */
public class ShadowDataFileManager implements ProjectLoadListener {

    static final String FILE_SUFFIX = ".annotations.properties";

    private static ShadowDataFileManager instance = null;

    private Properties data = new Properties();
    private File file = null;

    public static ShadowDataFileManager getInstance() {
        if (instance == null) {
            instance = new ShadowDataFileManager();
        }
        return instance;
    }

    /**
     * reads the side file of the project just loaded
     */
    public void dataLoaded(ProjectImporter project) throws OutOfMemoryError, Exception {
        data = new Properties();
        file = null;
        if (project == null || project.getFileName() == null) {
            return;
        }
        File schedule = new File(project.getFileName()).getAbsoluteFile();
        file = new File(schedule.getParentFile(), schedule.getName() + FILE_SUFFIX);
        if (!file.exists() && !schedule.getParentFile().canWrite()) {
            file = new File(System.getProperty("user.home"), schedule.getName() + "."
                    + Integer.toHexString(schedule.getPath().hashCode()) + FILE_SUFFIX);
        }
        if (file.exists()) {
            InputStream in = new FileInputStream(file);
            try {
                data.load(in);
            } finally {
                in.close();
            }
        }
    }

    Annotation getAnnotation(Integer uniqueId) {
        String type = data.getProperty(uniqueId + ".type");
        if (type == null) {
            return null;
        }
        return new Annotation(Long.parseLong(data.getProperty(uniqueId + ".id")), type, data.getProperty(uniqueId + ".text"));
    }

    long nextId() {
        long max = 0;
        for (String key : data.stringPropertyNames()) {
            if (key.endsWith(".id")) {
                max = Math.max(max, Long.parseLong(data.getProperty(key)));
            }
        }
        return max + 1;
    }

    void putAnnotation(Integer uniqueId, Annotation annotation) throws IOException {
        data.setProperty(uniqueId + ".id", String.valueOf(annotation.getId()));
        data.setProperty(uniqueId + ".type", annotation.getType());
        data.setProperty(uniqueId + ".text", annotation.getText());
        save();
    }

    void removeAnnotation(Integer uniqueId) throws IOException {
        data.remove(uniqueId + ".id");
        data.remove(uniqueId + ".type");
        data.remove(uniqueId + ".text");
        save();
    }

    private void save() throws IOException {
        if (file == null) {
            return;
        }
        OutputStream out = new FileOutputStream(file);
        try {
            data.store(out, null);
        } finally {
            out.close();
        }
    }
}
