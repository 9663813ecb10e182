package app.tools.model;

/**
 * One card of a tool list: its title and its colour as a "#rrggbb" string.
 */
public class ToolItem {

    public final String title;

    public final String color;

    public ToolItem(String title, String color) {
        this.title = title;
        this.color = color;
    }
}
