package unnamed;

import javafx.scene.paint.Color;

import garrovel.common.Log;
import garrovel.common.collection.BaseList;
import garrovel.common.fx.FxRootPane;
import garrovel.common.fx.containers.FxAnchorPane;
import garrovel.common.fx.shapes.FxCircle;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;

/**
 * Top view of the marker positions.
 */
public class TopViewPane extends FxRootPane
	{
	private OptiTrackApp model;
	private FxAnchorPane markerPane;

	private Bounds3 bounds;

	private BaseList<FxCircle> markers;
	private FxRect clipRect;

	/**
	 * Creates a layout / scene / component for viewing a top view of the
	 * ball position based on input markers
	 */
	public TopViewPane( MainWindow2 window )
		{
		// Set our title
		super( "Top View" );
		this.markerPane = new FxAnchorPane();

		this.model = window.model;

		// Area covered by the view; x and y are the origin offsets and width and height scale to
		// pixels.
		this.bounds = new Bounds3( 4.0, 2.0, 8.75, 6.05 );

		this.markers = new BaseList<>();
		this.clipRect = new FxRect( 0, 0, 400, 200 );

		// Add to our layout
		add( this.markerPane );
		this.markerPane.setBackgroundColor( Color.BLACK );
		this.markerPane.setClip( clipRect );

		updateMarkers( new Marker2[ 0 ], 0 );
		}

	/**
	 * Updates our top view marker positions
	 */
	public void updateMarkers( Marker2[] markers, int count )
		{
		int size = 3;
		double width = 400;
		double height = 200;

		this.clipRect.set( 0, 0, width, height );

		// Calculate our proportions
		double propX = width / this.bounds.width;
		double propY = height / this.bounds.height;

		// Hide markers beyond the count
		this.markers.ensureCapacity( count + 10 );
		for( int i = count; i < this.markers.size(); i++ )
			{
			markerAt( i ).hide();
			}

		// With no markers, slot 0 shows the origin position in green.
		if( count == 0 )
			{
			// Show a default marker if we have no markers
			markerAt( 0 ).set( this.bounds.x * propX, this.bounds.y * propY, size ).fill( Color3.GREEN_LEAF );
			}
		else
			{
			Marker2 marker;
			for( int i = 0; i < count; i++ )
				{
				marker = markers[ i ];
				if( !marker.isMasked() )
					{
					// We need to invert X
					double markerSizeX = marker.z + this.bounds.x;
					double markerSizeY = -marker.x + this.bounds.y;
					double positionX = markerSizeX * propX;
					double positionY = markerSizeY * propY;

					// Out-of-view markers are hidden instead of drawn at the clipped edge.
					if( (positionX < 0) || (positionY < 0) || (positionX > width) || (positionY > height) )
						{
						markerAt( i ).hide();
						Log.debug( this, ".updateMarkers -" + " out of bounds: " + marker );
						}
					else
						markerAt( i ) //
										  .set( positionX, positionY, size ) //
										  .fill( (marker.color == null) ? Palette.whiteSmoke : marker.color ) //
										  .show();
					}
				else
					markerAt( i ).hide();
				}
			}
		this.markerPane.setPrefHeight( height );
		this.markerPane.setMaxHeight( height );

		this.setPrefHeight( height );
		this.setMaxHeight( height );
		}

	/**
	 * Grows the list with nulls up to index i and creates a circle on first use, adding it to the
	 * pane once.
	 */
	public FxCircle markerAt( int i )
		{
		// Always make sure we have this element
		while( i >= this.markers.size() )
			if( i >= this.markers.size() )
				this.markers.add( null );
		// Instantiate our marker
		FxCircle marker = this.markers.get( i );

		// If our marker is null
		if( marker == null )
			{
			// Instantiate
			marker = new FxCircle();

			// Add our marker
			this.markers.set( i, marker );
			this.markerPane.add( marker );
			}

		// Provide our marker
		return marker;
		}
	}
