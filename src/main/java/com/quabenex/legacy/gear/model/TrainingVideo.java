package com.quabenex.legacy.gear.model;

/**
 * A personal-training video with the short preview shown before it starts.
 */
public class TrainingVideo extends Video {

    private String previewFileName;

    public String getPreviewFileName() {
        return previewFileName;
    }

    public void setPreviewFileName(final String previewFileName) {
        this.previewFileName = previewFileName;
    }
}
