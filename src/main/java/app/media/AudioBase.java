/*
 * Package-visible fields that Audio's requery attributes read and write directly.
 */
package app.media;

import java.util.List;

public abstract class AudioBase {

    String  fileName;

    String  url;


    List                exerciseList;

    List                seriesList;
    
    double  size;
}
