/*
 * A Tab that holds an object of type T, read and written through plain accessors.
 */
package garrovel.common.fx.containers;

import javafx.scene.control.Tab;

public class FxTab<T> extends Tab {

    private T source;
    boolean isDraggable = false;

    public T getSource() {
        return source;
    }

    public void setSource(T source) {
        this.source = source;
    }
}
