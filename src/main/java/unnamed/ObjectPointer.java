/*
 * Records an "OBJR" structure item that holds an object destination and a page destination read
 * from its attributes, taking the parent's default page when no page is given; its string forms
 * print both.
 */
package unnamed;

public class ObjectPointer extends BaseState {

    public Destination object, page;

    public ObjectPointer(StructureElement parent, Attribute attributes) {
        super("OBJR", parent);
        // Without an "Obj" entry, object stays null, and sticker() then prints "null".
        if(attributes.has("Obj")) {
            object = attributes.get("Obj").target().toDestination();
        }
        if(attributes.has("Pg")) {
            page = attributes.get("Pg").target().toDestination();
        } else {
            page = parent.defaultPage;
        }
    }

    @Override
    public String sticker() {
        return "ObjectPointer" + object;
    }

    @Override
    public String toString() {
        return sticker() + "\n" +
                "Obj[" + (object == null ? "null" : object) + "]\n" +
                "Page[" + (page == null ? "null" : page) + "]";
    }
}
