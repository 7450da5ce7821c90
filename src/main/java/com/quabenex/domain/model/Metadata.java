/*
 * Video metadata: int category and language codes, description, thumbnail and cover strings.
 */
package com.quabenex.domain.model;

public class Metadata {

    public int category;

    public int language;

    public String description;

    public String thumbnail;

    public String cover;
}
