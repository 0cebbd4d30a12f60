/*
 * Holds one class and section pair by name and ID. toString gives the text that ArrayAdapter
 * shows, so "Nine" and "B" appear as "Nine B".
 */
package hari.app.ecopenschool;

/**
 * A class section from get_section. It shows as "classes section".
 */
public class class_list {
    private String classes;
    private String section;
    private int classesID;
    private int sectionID;

    public class_list(String classes, String section, int classesID, int sectionID) {
        this.classes = classes;
        this.section = section;
        this.classesID = classesID;
        this.sectionID = sectionID;
    }

    public int getClassesID() {
        return classesID;
    }

    public int getSectionID() {
        return sectionID;
    }

    /** The class id. */
    public int getId() {
        return classesID;
    }

    @Override
    public String toString() {
        // ArrayAdapter shows a non-text item through toString, so this is what the section list
        // displays.
        return classes + " " + section;
    }
}
