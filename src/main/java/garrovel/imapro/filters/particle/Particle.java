/*
 * A moving disc with position, velocity, radius and display color, stepped by ParticleEngine.
 * random() places it fully inside a w-by-h area with each velocity component in [-0.5, 0.5).
 * move() adds velocity to position. rebound() reflects velocity off the box walls and scales it by
 * the engine's rebound factor. loseVelocityFriction() drains each component toward zero.
 * lastCollisionIndex holds the partner of the latest collision so the engine can skip repeated
 * handling of a pair, and any wall bounce clears it.
 */
package garrovel.imapro.filters.particle;

import javafx.scene.paint.Color;

import garrovel.common.fx.shapes.FxCircle;
import garrovel.imapro.image.ProPixel;

public class Particle
{
	/**
	 * Marker for "no last partner"; a real array index is at most Integer.MAX_VALUE - 1, so this
	 * never matches one.
	 */
	private static final int NO_COLLISION = Integer.MAX_VALUE;

	public int lastCollisionIndex = NO_COLLISION;

	public double x = 0;
	public double y = 0;

	public double dx = 0;
	public double dy = 0;

	public double radius = 0;

	public int actual = 0;
	public int hsvCounter = 0;

	public Color color = null;

	//________________________________________________< Constructors >________________________________________________

	public Particle( double randomRadius )
	{
		radius = randomRadius;
	}

	public Particle random( int w, int h )
	{
		// Keeps the center at least one radius from each edge: with w = 256 and radius = 3, x
		// falls in [3, 253).
		x = Math.random() * (w - radius * 2) + radius;
		y = Math.random() * (h - radius * 2) + radius;

		dx = Math.random() - 0.5d;
		dy = Math.random() - 0.5d;

		// A random hue with saturation and lightness fixed at 0.7 gives varied colors of similar
		// brightness.
		color = ProPixel.hsl2rgb( (float) Math.random(), 0.7f, 0.7f ).color().fx();

		return this;
	}

	/**
	 * The copy does not get color or hsvCounter, so its color stays null.
	 */
	public Particle copy()
	{
		Particle that = new Particle( radius );

		that.x = x;
		that.y = y;
		that.dx = dx;
		that.dy = dy;
		that.radius = radius;
		that.actual = actual;
		that.lastCollisionIndex = lastCollisionIndex;

		return that;
	}

	public void genRandomVelocity()
	{
		dx = (Math.random() - 0.5d) / 1d;
		dy = (Math.random() - 0.5d) / 1d;
	}

	public void loseVelocityFriction()
	{
		final double F = ParticleEngine.PHYS_FRICTION;

		// Friction only shrinks the magnitude and clamps at zero, so it never flips the sign: dx =
		// 0.03 with F = 0.05 becomes 0. The default PHYS_FRICTION of 0 leaves velocity unchanged.
		if( dx > 0 )
		{
			dx -= F;
			if( dx < 0 ) dx = 0;
		}
		else if( dx < 0 )
		{
			dx += F;
			if( dx > 0 ) dx = 0;
		}

		if( dy > 0 )
		{
			dy -= F;
			if( dy < 0 ) dy = 0;
		}
		else if( dy < 0 )
		{
			dy += F;
			if( dy > 0 ) dy = 0;
		}
	}

	public void loseVelocityRebound()
	{
		final double F = ParticleEngine.PHYS_REBOUND;

		// The default PHYS_REBOUND of 1 keeps full speed after a bounce.
		dx *= F;
		dy *= F;
	}

	public void stop()
	{
		dx = 0;
		dy = 0;
	}

	public void move()
	{
		x += dx;
		y += dy;
	}

	public boolean collidesWith( Particle that )
	{
		// Compares squared distances so no square root is needed; discs that just touch count as
		// colliding.
		double x2 = this.sqr( this.x - that.x );
		double y2 = this.sqr( this.y - that.y );
		double r2 = this.sqr( this.radius + that.radius );

		if( x2 + y2 <= r2 )
			return true;
		else
			return false;
	}

	//_______________________________________________< Collisions >_______________________________________________

	public boolean rebound( double minX, double minY, double maxX, double maxY )
	{
		// Only the first wall crossed is handled per call, checked in the order right, bottom,
		// top, left. Forcing the sign instead of negating keeps a particle that is still outside
		// moving inward, so it cannot bounce back and forth.
		if( x + radius > maxX )
		{
			dx = dx > 0 ? -dx : dx;
			lastCollisionIndex = NO_COLLISION;
			loseVelocityRebound();
			return true;
		}
		else if( y + radius > maxY )
		{
			dy = dy > 0 ? -dy : dy;
			lastCollisionIndex = NO_COLLISION;
			loseVelocityRebound();
			return true;
		}
		else if( y - radius < minY )
		{
			dy = dy > 0 ? dy : -dy;
			lastCollisionIndex = NO_COLLISION;
			loseVelocityRebound();
			return true;
		}
		else if( x - radius < minX )
		{
			dx = dx > 0 ? dx : -dx;
			lastCollisionIndex = NO_COLLISION;
			loseVelocityRebound();
			return true;
		}
		else
			return false;
	}

	//_______________________________________________< Math Methods >_______________________________________________

	public double sqr( double d )
	{
		return d * d;
	}


	//_______________________________________________< Drawing  >_______________________________________________

	public FxCircle fx( double dx, double dy ) { return new FxCircle( x + dx, y + dy, radius ); }

}
