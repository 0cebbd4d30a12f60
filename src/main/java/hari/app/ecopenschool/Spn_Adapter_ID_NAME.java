package hari.app.ecopenschool;

/**
 * An id and a name shown in a spinner.
 */
public class Spn_Adapter_ID_NAME {
    private int id;
    private String name;

    public Spn_Adapter_ID_NAME(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
