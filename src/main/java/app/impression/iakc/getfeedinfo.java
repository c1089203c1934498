/*
 * Holds one feed event as four strings taken from the e_id, e_name, e_date and e_image keys; the
 * image value is a file name that AdapterEvents appends to Urls.IMG_URL.
 */
package app.impression.iakc;

/**
 * One row of the events feed, as events.php gives it.
 */
public class getfeedinfo {

    private String id;
    private String name;
    private String date;
    private String image;

    public getfeedinfo(String id, String name, String date, String image) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }
}
