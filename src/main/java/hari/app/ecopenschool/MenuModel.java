package hari.app.ecopenschool;

/**
 * One row of the home menu: its title, the ID that MenuAdapter opens a screen by, and the name of
 * its thumbnail drawable.
 */
public class MenuModel {
    private String menu;
    private String menuID;
    private String thumbnail;

    public MenuModel(String menu, String menuID, String thumbnail) {
        this.menu = menu;
        this.menuID = menuID;
        this.thumbnail = thumbnail;
    }

    public String getMenu() {
        return menu;
    }

    public String getMenuID() {
        return menuID;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
