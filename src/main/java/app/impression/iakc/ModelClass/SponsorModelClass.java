/*
 * Holds one sponsor's name, description and image value, all set in the constructor and exposed
 * only through getters, with no setters.
 */
package app.impression.iakc.ModelClass;

public class SponsorModelClass {

    private String name;
    private String desc;
    private String img;

    public SponsorModelClass(String name, String desc, String img) {
        this.name = name;
        this.desc = desc;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

}
