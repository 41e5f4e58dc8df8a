/*
 * Kinds of StyleCommand; ThumbnailToggleListener sends UseThumbnail. parse accepts only an exact
 * constant name.
 */
package unnamed;

public enum StyleAction {
	ChangeWordSpace,SetBold,SetItalic,UseThumbnail;


    public static StyleAction[] copyValues() {
        return StyleAction.values().clone();
    }

    public static StyleAction parse(String name) {
        return Enum.valueOf(StyleAction.class, name);
    }
}
