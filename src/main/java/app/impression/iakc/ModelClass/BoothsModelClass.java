/*
 * Holds one booth's parsed fields. They are set once in the constructor and read through getters,
 * with no setters.
 */
package app.impression.iakc.ModelClass;

public class BoothsModelClass {

    private String boothName;
    private String subCat;
    private String owner;
    private String cell;
    private String description;
    /**
     * Holds whatever string the caller passes. Services passes a full image URL built from
     * IMG_URL.
     */
    private String img;
    private String email;

    /**
     * The argument order puts description before img and email, so callers must follow it rather
     * than the JSON key order.
     */
    public BoothsModelClass(String boothName, String subCat, String owner, String cell, String description, String img, String email) {
        this.boothName = boothName;
        this.subCat = subCat;
        this.owner = owner;
        this.cell = cell;
        this.description = description;
        this.img = img;
        this.email = email;
    }

    public String getBoothName() {
        return boothName;
    }

    public String getSubCat() {
        return subCat;
    }

    public String getOwner() {
        return owner;
    }

    public String getCell() {
        return cell;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public String getEmail() {
        return email;
    }

}
