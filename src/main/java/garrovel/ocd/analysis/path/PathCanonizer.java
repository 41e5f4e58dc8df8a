package garrovel.ocd.analysis.path;

import java.awt.geom.PathIterator;
import java.util.Collections;
import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.ocd.OCD;
import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.Bounds3;
import unnamed.Outline;

/**
 * <p>
 * The Canonizer takes the paths of a page and puts them into groups of
 * intersecting paths, which are then added back to the page content.
 * </p>
 */
public class PathCanonizer
  {
  private OCDPage       page          = null;
	private DexterProps   props         = null;



  public PathCanonizer(OCDPage page, DexterProps props)
    {
    this.page     = page;
		this.props		= props;

    try
      {
      // get map of canonical objects
      DocumentList<?>   objects  = page.content().syncGraphics();

			// paths taken out of the page content
			DocumentList<CanonizerPath> paths = new DocumentList<>();

      // now extract the paths
      for (Iterator<?> i = objects.iterator(); i.hasNext(); )
        {
        OCDNode omap = (OCDNode) i.next();

        // Path nodes are cast to CanonizerPath, so the page content must already hold that type
        // for paths.
        if (OCD.isPath(omap))
					{
					paths.add((CanonizerPath)omap);
          // Paths leave the content here and come back only inside groups, so a failure after this
          // drops them from the page.
          i.remove();
					}
				}


      // process all
      DocumentList<CanonizerGroup> groups = merge(split(paths));

			for (CanonizerGroup g : groups)
				{
        // sort by z-order
        Collections.sort(g.children(), OCDPaintable.ZOrderComparator());

        page.content().add(g);
				}
      }
    catch (Exception ex)
      {
      Log.error(PathCanonizer.class, ".canonize - exception thrown: "+ ex);
      ex.printStackTrace();
      }
    }

	public DocumentList<CanonizerGroup> merge(DocumentList<CanonizerPath> paths)
		{
		DocumentList<OCDTextBlock> txtBlocks = page.content().blocks();

		for (CanonizerPath p : paths)
			for (OCDTextBlock b : txtBlocks)
				{
				// compute overlap
				float overlap = (float) p.bounds().overlap(b.bounds());

				// pick max
				if (overlap > p.overlap)
					p.overlap = overlap;
				}


		// GROUP paths
		DocumentList<CanonizerGroup> groups = new DocumentList<>();

		while (!paths.isEmpty())
			{
			// pop FIRST
			CanonizerPath mp = paths.removeFirst();

			// start group
			CanonizerGroup mpg = new CanonizerGroup(mp);

			groups.add(mpg);

			// avoid paths with too much overlap
			if (mp.overlap < 0.5)
				{
				boolean found;

				// Repeats until a full pass adds nothing, since every addition widens the group
				// bounds and can reach paths already passed.
				do
					{
					found = false;

					for (Iterator<CanonizerPath> i = paths.iterator(); i.hasNext();)
						{
						CanonizerPath p = i.next();

						// ignore if overlap too much
						if (p.overlap >= 0.5)
							continue;

						// test bbox of objects for intersection
						if (mpg.bounds.intersects(p.bounds()))
							{
							// append it to the group
							mpg.add(p);

							// remove it from objects
							i.remove();

							// remember to continue
							found = true;
							}
						}
					}
				// repeat over new additions to possibly get even more new
				while (found);
				}

			}


		return groups;
		}

	public DocumentList<CanonizerPath> split(DocumentList<CanonizerPath> paths)
		{
		DocumentList<CanonizerPath> ccs = new  DocumentList<>();

		// TODO split now!
		return ccs;
		}


	// split a single path into its CCs
	private DocumentList<Outline> split(Outline path)
		{
		DocumentList<Outline> split = path.subPaths();

    // split into parts
	  PathIterator pi   = path.getPathIterator(null);
	  float        c[]  = new float[6];
	  int          cmd;
	  Outline      p = null;

	  while (!pi.isDone())
	    {
      cmd = pi.currentSegment(c);

      // Each moveto starts a new subpath; a path not starting with moveto would leave p null on
      // the next line.
      if (cmd == PathIterator.SEG_MOVETO)
        split.add(p = new Outline(path.getWindingRule()));

      p.appendSegment(cmd, c);

      pi.next();
	    }


		// now MERGE the splits again into CCs
    DocumentList<Cluster> clusters   = new DocumentList<>();

    while (!split.isEmpty())
      {
      Cluster cluster = new Cluster(split.removeFirst());

			clusters.add(cluster);

      // start merge procedure
      boolean c1;

      do
        {
        c1 = false;

        for (Iterator<Outline> it = split.iterator(); it.hasNext(); )
          {
          Outline n = it.next();

          // Subpaths merge when their bounding boxes touch, so separate shapes with overlapping
          // boxes form one component.
          if (cluster.bounds.intersects(n.bounds()))
            {
            cluster.add(n);
            it.remove();

            c1 = true;
            }
          }
        }

      while(c1);
      }

		for (Cluster cl : clusters)
			split.add(cl.path());

		return split;
		}

  static class Cluster
	{
 DocumentList<Outline> paths    = new DocumentList<Outline>();
  Bounds3              bounds   = null;

  public Cluster(Outline newcomer)
    {
    add(newcomer);
    }

  public void add(Outline box)
    {
    this.paths.add(box);
    this.bounds = (bounds == null) ? box.bounds() : bounds.union(box.bounds());
    }

	public Outline path()
		{
		Outline m = new Outline(paths.first().getWindingRule());

		for (Outline p : paths)
			m.append(p.getPathIterator(null), false);

		return m;
		}
	}
  }
