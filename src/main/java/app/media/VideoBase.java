/*
 * Package-visible fields that Video2's requery attributes read and write directly.
 */
package app.media;

import java.util.List;

public abstract class VideoBase {

    String  fileName;

    String  url;
    
    double  size;

    List                exerciseList;

    List                seriesList;
}
