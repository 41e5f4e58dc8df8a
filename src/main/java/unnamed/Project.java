/*
 * Plain settings holder for a named document importer: supported formats, description, name and
 * enabled and active flags, each with a getter and setter and no checks.
 */
package unnamed;

public class Project {
    private static final String[] FORMATS = new String[] { "OCD", "PDF" };
    /**
     * Starts as the shared FORMATS array; the getter and setter pass the array reference itself,
     * so edits through it are shared.
     */
    private String[] formats = FORMATS;
    private String description = "Document file to transform (OCD, PDF)";
    private String name = "OCD importer";
    private boolean enabled;
    /**
     * The constructor does not set this, so it starts false.
     */
    private boolean active;

    public Project(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String[] getFormats() {
        return formats;
    }

    public void setFormats(String[] formats) {
        this.formats = formats;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
