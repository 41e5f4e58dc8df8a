package garrovel.ocd.interfaces;

import garrovel.ocd.enlighter.OldEnvironment;

/**
 * Something that belongs to an environment of the Swing editor.
 */
public interface OldEnvironmentable
{
	OldEnvironment env();
}
