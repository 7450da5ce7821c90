package music;

/**
 * One track of the training music player's playlist, as the screen shows and plays it.
 */
public class Track {
    public String name;
    public String artist;
    public String url;
}
