/*
 * A JavaFX Pane with helpers: adding children without duplicates, fixing one size by pinning
 * preferred, minimum, current and maximum size together, and chainable stylesheet and style-class
 * setters. It also wires event handlers through FxHandle and has a repaint hook that passes
 * graphics() to paint().
 */
package garrovel.common.fx.containers;

import java.awt.Dimension;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.layout.Pane;

import garrovel.common.Log;
import garrovel.common.fx.event.FxEventHandler;
import garrovel.common.fx.event.FxHandle;
import garrovel.common.graphics.Canvas;

public class FxPane extends Pane {

    public FxPane() {

    }
    public FxPane(FxEventHandler hander) {
        setHandler(hander);
    }

    public void clear() {
        getChildren().clear();
    }

    /**
     * Each node is added only if that exact instance is not already a child, compared by identity,
     * because JavaFX rejects a node added twice to one parent. If the same node appears twice in
     * one call, the first adds it and the second finds it and skips it.
     */
    public void add(Node... node) {

        for (Node n : node) {
            boolean isNew = true;
            for (Node child : getChildren()) {
                if (child == n) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                getChildren().add(n);
            }
        }
    }

    /**
     * The current width and height are truncated toward zero, so 120.9 by 80.5 becomes 120 by 80.
     */
    public Dimension dimension() {
        return new Dimension((int) getWidth(), (int) getHeight());
    }

    public void setScale(double xy) {
        setScale(xy, xy);
    }
    public void setScale(double x, double y) {
        setScaleX(x);
        setScaleY(y);
    }

    /**
     * All four size bounds get the same values, so layout parents can neither grow nor shrink the
     * pane.
     */
    public void setSize(double width, double height) {
        setPrefWidth(width);
        setPrefHeight(height);
        setMinWidth(width);
        setMinHeight(height);
        setWidth(width);
        setHeight(height);
        setMaxWidth(width);
        setMaxHeight(height);
    }
    public void setSize(Dimension dimension) {
        setSize(dimension.getWidth(), dimension.getHeight());
    }

    public FxPane addStyleSheet(ObservableList<String> styles) {
        getStylesheets().addAll(styles);
        return this;
    }

    public FxPane addStyleSheet(String style) {
        getStylesheets().add(style);
        return this;
    }

    /**
     * A leading dot from selector syntax is logged and stripped, so ".panel" is stored as "panel";
     * only one dot is removed.
     */
    public FxPane addStyleClass(String clazz) {
        if (clazz.startsWith(".")) {
            Log.debug(this, ".addStyleClass - prefix class dot should be removed: " + clazz);
            clazz = clazz.substring(1);
        }
        getStyleClass().add(clazz);
        return this;
    }

    /**
     * Each call wraps this pane in a new FxHandle and registers the handler through it.
     */
    public void setHandler(FxEventHandler hander) {
        new FxHandle(this).events(hander);
    }

    public Canvas graphics() {
        return null;
    }

    /**
     * In this class graphics() returns null and paint() does nothing.
     */
    public void repaint() {
        paint(graphics());
    }

    public void paint(Canvas g) {

    }
}
