package entities;

import java.io.Serializable;

/**
 * One row of the `notes` table. It is Serializable so an Intent extra can carry it to the editor.
 */
public class Note implements Serializable {
    public int id;
    public String title;
    public String noteText;
    public String dateTime;
    public String imagePath;
    public String color;
    public String webUrl;
}
