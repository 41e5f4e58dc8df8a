/*
 * Fills the sampling and antialias combos with percentage entries, and turns a selected entry back
 * into a scale factor that ProcessPanel passes to rasterization.
 */
package garrovel.ocd.enlighter.ribbon.file;

import javax.swing.JComboBox;

import garrovel.common.collection.FluentString;

public class Shared {


    /**
     * The defaults are index 2 (" Sampling at 200% ") and index 1 (" Antialias at 200% ").
     */
    public static void populateSamplingAndAlias(JComboBox smpCombo, JComboBox aliasCombo) {

        smpCombo.addItem(" Sampling at 100% ");
        smpCombo.addItem(" Sampling at 150% ");
        smpCombo.addItem(" Sampling at 200% ");
        smpCombo.addItem(" Sampling at 300% ");
        smpCombo.setSelectedIndex(2);


        aliasCombo.addItem(" Antialias at 100% ");
        aliasCombo.addItem(" Antialias at 200% ");
        aliasCombo.addItem(" Antialias at 300% ");
        aliasCombo.addItem(" Antialias at 400% ");
        aliasCombo.setSelectedIndex(1);
    }


    /**
     * Matches substrings in order; for example, " Antialias at 300% " gives 3.0f. " Sampling at
     * 100% " and " Antialias at 100% " match none and fall through to 1.0f.
     */
    public static float valueFromPercent(JComboBox combo) {
        FluentString fs = new FluentString(combo.getSelectedItem());
        return fs.contains("150%") ? 1.5f : fs.contains("200%") ? 2.0f : fs.contains("300%") ? 3.0f : fs.contains("400%") ? 4.0f : fs.contains("500%") ? 5.0f : 1.0f;
    }



}
