/*
 * Serializable plain holder of four public mutable fields: code, name, description and a Date
 * timestamp.
 */
package app.model3;

import java.io.Serializable;
import java.util.Date;

public class LiveClassReminder implements Serializable {
    public String code;

    public String name;

    public String description;

    public Date timestamp;
}
