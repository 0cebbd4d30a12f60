/*
 * Holds one notice exactly as Notice parsed it from the server's JSON, with every field kept as a
 * string, including the ID and the date.
 */
package hari.app.ecopenschool;

/**
 * A notice from the server: its ID, title, text and date.
 */
public class notice_cls {
    private String id;
    private String title;
    private String notice;
    private String dates;

    public notice_cls(String id, String title, String notice, String dates) {
        this.id = id;
        this.title = title;
        this.notice = notice;
        this.dates = dates;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getnotice() {
        return notice;
    }

    public String getDates() {
        return dates;
    }
}
