/*
 * Mutable pair of a stem name and a branch name; getName joins them with one space.
 */
package lunar;

/** A heavenly stem and an earthly branch, e.g. "Giáp Tý". */
public class CanChiName {
    public String stem;
    public String branch;

    public CanChiName(String stem, String branch) {
        this.stem = stem;
        this.branch = branch;
    }

    public String getName() {
        return stem + " " + branch;
    }
}
