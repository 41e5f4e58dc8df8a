/*
 * Paints the owning dialog's banner image at the top-left over a white fill, reading the image on
 * every paint, and paints nothing while the banner is null.
 */
package unnamed;

import java.awt.Graphics;

import garrovel.common.graphics.Color3;

class BannerPanel
	extends Panel
{
	final ProjectChooserDialog owner;

	BannerPanel(ProjectChooserDialog owner)
	{
		super();
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public void paint(Graphics g)
	{
		if (owner.banner != null)
		{
			g.setColor(Color3.WHITE);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.drawImage(owner.banner, 0, 0, null);
		}
	}
}
