package hari.app.ecopenschool;

/**
 * Not described by any file: the Coming Soon screen under its own title.
 */
public class add_mark extends ComingSoonActivity {
}
