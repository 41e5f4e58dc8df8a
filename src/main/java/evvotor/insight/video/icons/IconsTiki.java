package evvotor.insight.video.icons;

import garrovel.common.interfaces.Unjammable;

/**
 * Empty marker class implementing Unjammable; it declares no members.
 */
public class IconsTiki implements Unjammable {
}
