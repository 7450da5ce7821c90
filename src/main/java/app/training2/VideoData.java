/*
 * Mutable holder of the mapped display and cast fields for one step.
 */
package app.training2;

public class VideoData {
    public String videoUrl;
    public String contentId;
    public String id;
    public String imageUrl;
    public String title;
    public String thumbnailUrl;
    public Boolean isFreeClass;
}
