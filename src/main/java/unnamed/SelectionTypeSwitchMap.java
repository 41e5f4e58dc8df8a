/*
 * Table that maps each SelectionType ordinal to a case number: LineSelected to 1, CleanSelection
 * to 2 and every other constant to 0. Each entry is set in its own try, so a constant missing at
 * run time leaves only its own slot at 0.
 */
package unnamed;

class SelectionTypeSwitchMap {
    static final int[] $SwitchMap$unnamed$SelectionType = new int[SelectionType.copyValues().length];

    static {
        try {
            $SwitchMap$unnamed$SelectionType[SelectionType.LineSelected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$SelectionType[SelectionType.CleanSelection.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
