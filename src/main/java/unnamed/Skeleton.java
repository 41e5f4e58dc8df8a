/*
 * Holds one skeleton's rigid bodies in a TreeNode keyed by rigidBodyId and turns them into a
 * MarkerPointMap pose. Its tree children are those bodies, so tree walks over a skeleton reach its
 * parts.
 */
package unnamed;

import java.util.Collection;

import garrovel.common.Log;
import garrovel.common.collection.ArrayUtils;
import garrovel.common.collection.BaseValueList;
import garrovel.common.xml.XmlNode;

public class Skeleton extends TreeNode
{
	public int skeletonId;
	public TreeNode <RigidBody> rigidBodies = new TreeNode <RigidBody> ("RigidBodies");
	
	public Skeleton(String name)
	{
		super(name);
	}
	
	public MarkerPointMap toPose() { return fillPose((MarkerPointMap)null); }
	/**
	 * Clears and reuses into when given, else allocates. The first pass adds one entry per body
	 * keyed by rigidBodyId; the second looks up the child keyed by body.instanceIndex and, if
	 * found, sets this body's entry worldPosition to that child's point. The second pass reads
	 * entries the first made, so the order must stay.
	 */
	public MarkerPointMap fillPose(MarkerPointMap into)
	{
		if (into == null) { into = new MarkerPointMap(); }
		else 			  { into.clear();				 }
		
		// add all rigid bodies to initial pose
		for (RigidBody body : rigidBodies)
			into.addPoint(body.rigidBodyId, body.getPoint3D(), ArrayUtils.copy(body.getRotation()));
		
		// link child rigid bodies to their parent bodies
		for (RigidBody body : rigidBodies)
		{
			RigidBody child = rigidBodies.child(body.instanceIndex);
			if (child != null)
				into.get(body.rigidBodyId).worldPosition = child.getPoint3D();
		}
		
		return into;
	}
	
	public void addRigidBody(RigidBody body)
	{
		// A duplicate id is only logged; the body still goes to putChild.
		if (rigidBodies.hasChild(body.rigidBodyId))
			Log.debug(this, ".addRigidBody - map already contains rigid body: " + body);
		
		rigidBodies.putChild(body.rigidBodyId, body);
	}
	
	public BaseValueList <RigidBody> indexByName()
	{
		BaseValueList <RigidBody> byname = new BaseValueList <RigidBody> ();
		for (RigidBody part : rigidBodies)
			byname.put(part.name, part);
		return byname;
	}
	
	@Override public BaseValueList <RigidBody> childrenByName()
	{
		BaseValueList <RigidBody> byname = new BaseValueList <RigidBody> ();
		for (RigidBody body : rigidBodies)
			byname.put(body.name, body);
		return byname;
	}
	
	public RigidBody getMatchingBody(RigidBody b)	{ return getRigidBody(b.rigidBodyId); }
	public RigidBody getRigidBody(int id) { return rigidBodies.child(id); }

	@Override public Collection <? extends garrovel.common.xml.HasChildren> children() { return rigidBodies.children(); }
	
	public String toString() { return "Skeleton " + skeletonId + " " + name + " (" + rigidBodies.childCount() + " parts)"; }
}
