/*
 * Background thread that steps every particle inside a box from (0,0) to (w,h). Each active pass
 * applies friction to every particle and moves it. It then bounces each particle off the walls and
 * resolves its overlaps with all the others, and finally sleeps for velocity × 100000 ns. While
 * deactivated, the loop polls every 100 ms instead. The box, particles and velocity fields are
 * public so the display side can read and set them.
 */
package garrovel.imapro.filters.particle;

import java.util.concurrent.TimeUnit;

import garrovel.common.Decimals;

import unnamed.Bounds3;

public class ParticleEngine extends Thread
{
	public static double PHYS_FRICTION = 0;
	public static double PHYS_REBOUND = 1;

	public Bounds3 box;
	public Particle[] particles;

	public int velocity = 50;

	private boolean isActive = true;

	public ParticleEngine( int w, int h, int count, int radius )
	{
		box = new Bounds3( 0, 0, w, h );
		particles = new Particle[count];
		for( int i = 0; i < particles.length; i++ )
		{
			particles[i] = new Particle( radius ).random( w, h );
		}
	}

	public synchronized void activate() { isActive = true; }

	public synchronized void deactivate() { isActive = false; }

	@Override
	public void run()
	{
		while( true )
		{
			if( isActive )
			{
				for( int i = 0; i < particles.length; i++ )
				{
					particles[i].loseVelocityFriction();
					particles[i].move();
				}
				for( int i = 0; i < particles.length; i++ )
				{
					if( particles[i].rebound( box.getMinX(), box.getMinY(), box.getMaxX(), box.getMaxY() ) ) ;

					for( int c = 0; c < particles.length; c++ )
					{
						if( i != c && particles[i].collidesWith( particles[c] ) )
						{
							// The ordered loop visits both (i,c) and (c,i). Once each particle
							// names the other as its last partner, the pair is skipped, so an
							// overlapping pair is not pushed again on every visit.
							if( particles[i].lastCollisionIndex != c ||
							    particles[c].lastCollisionIndex != i )
							{
								particles[i].lastCollisionIndex = c;
								particles[c].lastCollisionIndex = i;
								collision( i, c );
							}
						}
					}
				}

				try
				{
					// Clamping keeps a positive sleep. The default of 50 gives 5,000,000 ns, which
					// is 5 ms per pass.
					if( velocity < 1 ) velocity = 1;

					int time = velocity;

					TimeUnit.NANOSECONDS.sleep( time * 100000 );
				}
				catch( InterruptedException ex )
				{
					ex.printStackTrace();
				}
			}
			else Decimals.sleep( this, 100L );
		}

	}

	public void collision( int i1, int i2 )
	{
		final Particle p1 = particles[i1];
		final Particle p2 = particles[i2];

		double dx = 0;
		double dy = 0;

		// Equal x means the line of centers is vertical, so only the dy difference is exchanged.
		if( p2.x - p1.x == 0 ){
			dx = 0;
			dy = p2.dy - p1.dy;
		}
		else
		{
			// m is the slope of the line of centers. The relative velocity is projected onto that
			// line: dx is the projection's x part and dy = m·dx. Adding it to p1 and subtracting
			// it from p2 swaps their velocity components along that line. For example, m = 0,
			// p1.dx = 1 and p2.dx = -1 give dx = -2, leaving p1.dx = -1 and p2.dx = 1.
			double m = (p2.y - p1.y) / (p2.x - p1.x);
			dx = (p2.dx - p1.dx + m * (p2.dy - p1.dy)) / (1 + m * m);
			dy = m * dx;
		}

		particles[i1].dx += dx;
		particles[i1].dy += dy;
		particles[i2].dx -= dx;
		particles[i2].dy -= dy;
	}
}
