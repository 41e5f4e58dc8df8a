/*
 * Turns shapes into a text command program: a SetupCommand header followed by one MoveCommand or
 * LineCommand per path segment. toString renders all of them through the optional AffineMatrix.
 * addPage feeds every path and every text outline of a page into addShape. main converts page 1 of
 * a document and writes the program to a file with the same base name and the .xxl extension.
 */
package unnamed;

import java.awt.Shape;
import java.awt.geom.PathIterator;

import garrovel.common.Log;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDPath;

public class PathConverter
{
	/**
	 * Appended after the header and after every command, the last one included.
	 */
	public String lineEnd = "\r\n";

	public SetupCommand setup = new SetupCommand();
	public CommandList commands = new CommandList();

	/**
	 * When null, coordinates are written untransformed. Only X/Y and DX/DY pass through it; Z and
	 * DZ are always written raw.
	 */
	public AffineMatrix transform = null;

	public PathConverter( int offsetX, int offsetY, int offsetZ )
	{
		setup.offsetX = offsetX;
		setup.offsetY = offsetY;
		setup.offsetZ = offsetZ;
	}

	public PathConverter setTransform( float... matrix )
	{
		transform = new AffineMatrix( matrix );
		return this;
	}

	public PathConverter setOffset( float x, float y, float z )
	{
		setup.offsetX = x;
		setup.offsetY = y;
		setup.offsetZ = z;
		return this;
	}

	/**
	 * penRadius is passed as the z value of every command, so it comes out as each command's Z
	 * field.
	 */
	public PathConverter addShape( Shape shape, int penRadius )
	{
		Outline outline = shape instanceof Outline ? (Outline)shape : new Outline( shape );

		// start point of the current subpath, used to close it
		float x0 = 0, y0 = 0;

		StringBuilder s = new StringBuilder();

		float[] coords = new float[ 6 ];
		PathIterator it = outline.getPathIterator( null );
		SegmentType type;

		// isDone is checked before each segment is read, so an empty path emits no commands.
		while ( !it.isDone() )
		{
			type = SegmentType.fromIndex( it.currentSegment( coords ) );

			s.append( type.symbol );

			switch ( type )
			{
			case MOVE:
				x0 = coords[ 0 ];
				y0 = coords[ 1 ];
				moveTo( coords[ 0 ], coords[ 1 ], penRadius );
				break;

			case LINE:
				lineTo( coords[ 0 ], coords[ 1 ], penRadius );
				break;

			// Curves keep only their end point: a quadratic segment becomes one line to
			// coords[2..3] and a cubic to coords[4..5], so control points are dropped.
			case QUAD:
				lineTo( coords[ 2 ], coords[ 3 ], penRadius );
				break;

			case CUBIC:
				lineTo( coords[ 4 ], coords[ 5 ], penRadius );
				break;

			case CLOSE:
				lineTo( x0, y0, penRadius );
				break;
			}

			it.next();
			if ( !it.isDone() ) s.append( " " );

		}

		return this;
	}

	public PathConverter moveTo( float x, float y, float z )
	{
		commands.add( new MoveCommand( x, y, z ) );

		return this;
	}

	public PathConverter lineTo( float x, float y, float z )
	{
		commands.add( new LineCommand( x, y, z ) );

		return this;
	}

	public String toString()
	{
		StringBuilder b = new StringBuilder();

		// The setup line comes first, then the commands in the order they were added.
		b.append( setup.format( transform ) + lineEnd );

		for ( Command command : commands )
		{
			b.append( command.format( transform ) ).append( lineEnd );
		}

		return b.toString();
	}

	public void addPage( OCDPage page, int radius )
	{
		page.ensureInMemory();

		// Leaves are visited in z order, so the commands follow that drawing order.
		for ( OCDPaintable paint : page.content().zOrderedLeaves() )
		{
			if ( paint.isPath() )
			{
				addShape( paint.asPath().shape(), radius );
			} else
			if ( paint.isText() )
			{
				for ( OCDPath path : paint.asText().ocdPaths() )
				{
					addShape( path.shape(), radius );
				}
			}
		}

		page.freeFromMemory();
	}

	public static void main( String... args )
	{
		String name = "World";
		int page = 1;

		PathConverter converter = new PathConverter( 1000, 800, 19 );
		converter.setTransform( 2, 0, 0, 2, 10, 10 );

		OCDDocument doc = new OCDDocument( FileRef.file( name + ".ocd" ) );

		int index = 0;
		for ( OCDPage p : doc )
		{
			index++;
			// Pages are counted from 1, and only the page whose count equals page is converted.
			// setOffset replaces the constructor's offset with the page size plus 10, so a width
			// of 200 gives an X offset of 210.
			if ( index == page )
			{
				converter.setOffset( p.width + 10, p.height + 10, 19 );

				converter.addPage( p, 2 );
			}
		}

		String string = converter.toString();

		FileIO.write( FileRef.file( name + ".xxl" ), string );

		Log.debug( PathConverter.class, " - " + string );
	}
}
