package app.model2;

import java.io.Serializable;

/**
 * Plain serializable holder for a named place with coordinates and a radius.
 */
public class PlaceInfo implements Serializable {
    public String name;
    public double latitude;
    public double longitude;
    public int radius;
    /**
     * Boxed Long, so the timestamp can be null.
     */
    public Long timestamp;
}
