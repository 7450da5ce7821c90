/*
 * Package-private fields that Environment2's property accessors read and write directly.
 */
package app.media;

import java.util.List;

public abstract class EnvironmentBase {

    int id;
    String name;
    List installments;
}
