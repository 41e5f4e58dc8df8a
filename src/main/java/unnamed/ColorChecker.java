/*
 * Checker that colours a text field's background from a Checkable's result: a brightened green
 * when check() returns true, and a brightened orange otherwise.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JTextField;

import garrovel.common.graphics.Color3;
import garrovel.common.interfaces.Checkable;
import garrovel.common.interfaces.Checker;

final class ColorChecker implements Checker {

    final Color validColor;
    final Color invalidColor;
    final JTextField field;
    final Checkable checkable;

    ColorChecker(JTextField field, Checkable checker) {
        this.field = field;
        this.checkable = checker;

        // Both colours are computed once per checker, not on each check.
        this.validColor = Color3.ASPARAGUS_GREEN.brighter();
        this.invalidColor = Color3.CARROT_ORANGE.brighter();
    }

    @Override
    public void doCheck() {
        field.setBackground(checkable.check() ? validColor : invalidColor);
    }
}
