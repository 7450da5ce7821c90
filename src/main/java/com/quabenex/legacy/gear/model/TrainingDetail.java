/*
 * Plain holder for a training's title, description and a flag that says whether to show a preview.
 * QuabeNexHelper keeps the current instance as shared state. Fields start as null and false until
 * the setters are called.
 */
package com.quabenex.legacy.gear.model;

public class TrainingDetail extends BusinessObject {

    private String description;
    private boolean showPreview;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only stores the flag. Any preview logic lives in the code that reads it.
     */
    public boolean isShowPreview() {
        return showPreview;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setShowPreview(final boolean showPreview) {
        this.showPreview = showPreview;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "TrainingDetail{" +
            "title='" + title + '\'' +
            ", description='" + description + '\'' +
            ", showPreview=" + showPreview +
            "} " + super.toString();
    }

    /**
     * Construtor padrão
     */
    public TrainingDetail() {
        super();
    }

}
