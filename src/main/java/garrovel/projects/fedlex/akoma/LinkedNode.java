/*
 * Labelled box that can be joined to other boxes of the same group, with each link recorded in
 * both nodes' lists.
 */
package garrovel.projects.fedlex.akoma;

import garrovel.common.collection.DocumentList;

import unnamed.Bounds3;

public class LinkedNode
{
	public String group;
	public String label;

	protected Bounds3 bounds;
	protected DocumentList<LinkedNode> linked = new DocumentList<>();

	public LinkedNode(String group, String label, Bounds3 bounds) {
		this.group = group;
		this.label = label;
		this.bounds = bounds;
	}

	public String getGroup() { return this.group; }

	public String getLabel() { return this.label; }

	public Bounds3 getBounds() { return this.bounds; }

	/**
	 * Links only when groups match and labels differ; nothing prevents duplicates, so linking a
	 * pair twice adds it twice, and a null group or label throws.
	 */
	public void link(LinkedNode other) {
		if( this.group.equals( other.group) && !this.label.equals( other.label)) {
			this.linked.add( other);
			other.linked.add( this);
		}
	}

	public DocumentList<LinkedNode> getLinked() { return this.linked; }
}
