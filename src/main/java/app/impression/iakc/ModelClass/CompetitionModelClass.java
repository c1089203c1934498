/*
 * Holds one competition's numeric id and name, set once in the constructor and read only through
 * getters.
 */
package app.impression.iakc.ModelClass;

public class CompetitionModelClass {

    private int id;
    private String name;

    public CompetitionModelClass(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
