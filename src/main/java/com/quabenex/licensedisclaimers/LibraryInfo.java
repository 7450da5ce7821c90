package com.quabenex.licensedisclaimers;

/**
 * Plain holder for one library's license texts; subclasses fill all three fields from string
 * resources.
 */
public class LibraryInfo {

    public String libraryTitle;
    public String licenseCopyright;
    public String licenseDescription;

}
