package hari.app.ecopenschool;

/**
 * Not described by any file: the Coming Soon screen under its own title.
 */
public class att_report_detail extends ComingSoonActivity {
}
