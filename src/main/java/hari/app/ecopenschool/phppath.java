package hari.app.ecopenschool;

/**
 * The school server's base URL, ending in "/". It is read from the system property phppath.url,
 * else the server on this machine.
 */
public class phppath {
    public String url = System.getProperty("phppath.url", "http://localhost:8080/");
}
