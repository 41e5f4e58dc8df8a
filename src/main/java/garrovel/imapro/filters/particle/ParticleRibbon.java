/*
 * Ribbon that animates a particle simulation on the board. init starts the engine thread and a
 * scheduler that calls act(); the scheduler starts inactive. select() turns on both the scheduler
 * and the engine and unselect() turns both off, so simulation and redraw run only while the ribbon
 * is selected. act() clears the board's meta group and adds one filled circle per particle,
 * shifted by the box origin. The slider writes engine.velocity, which scales the engine's sleep,
 * so higher slider values slow the motion.
 */
package garrovel.imapro.filters.particle;

import javafx.fxml.FXML;
import javafx.scene.control.Slider;

import garrovel.common.fx.base.FxGroup;
import garrovel.common.interfaces.Actable;
import garrovel.imapro.ImaproFX;
import garrovel.imapro.filters.ImaproFilterFx;
import garrovel.imapro.image.ProImage;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxRibbonLoader;

import unnamed.Scheduler;

public class ParticleRibbon extends ImaproFilterFx implements Actable
{
	@FXML public Slider velocitySlider;

	public static FxRibbonLoader LOADER = environment -> new ParticleRibbon( environment );

	protected ProImage resImg = null;

	/**
	 * 200 particles of radius 3 in a 256×256 box. The thread is started in init(), and starting a
	 * Thread twice throws IllegalThreadStateException, so init() must run only once per instance.
	 */
	private ParticleEngine engine = new ParticleEngine( 256, 256, 200, 3 );

	private Scheduler timer;

	//------------------------------------------< Constructors >-------------------------------------------------------

	public ParticleRibbon( FxEnvironment e ) { super( e, "PARTICLES" ); }

	//------------------------------------------< initialization >-------------------------------------------------------

	@Override public void init()
	{
		super.init();

		engine.start();

		// periodic timer calling act(), started inactive
		timer = new Scheduler( 20 ).handle( this ).deactivate().goFX();

		// we bind here the particle engine velocity and speed slider
		velocitySlider.valueProperty()
			.addListener( ( v, n, m ) -> engine.velocity = velocitySlider.valueProperty().intValue() );
	}

	@Override public void select()
	{
		super.select();

		timer.activate();
		engine.activate();
	}

	@Override public void unselect()
	{
		super.unselect();

		timer.deactivate();
		engine.deactivate();
	}

	//------------------------------------------< runtime behavior >-------------------------------------------------------

	@Override public void act()
	{
		// The whole group is rebuilt on each tick rather than updating existing circles.
		FxGroup meta = pager.board.meta;

		meta.clear();
		for( int i = 0; i < engine.particles.length; i++ )
		{
			Particle p = engine.particles[i];
			meta.add( p.fx( engine.box.getMinX(), engine.box.getMinY() ).fill( p.color ) );
		}
	}

	/**
	 * Launches the application with just this ribbon.
	 */
	static public void main( String... args ) { ImaproFX.Launch( LOADER ); }
}
