/*
 * Group whose node id always follows its name, so the name "grid" gives the id "fx-layer-grid".
 */
package garrovel.common.fx.base;

public class FxLayer extends FxGroup {

	public FxLayer(String name) {
		super(name);
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		this.setId("fx-layer-"+name);
	}


	@Override
	public FxLayer clear() {
		return (FxLayer) super.clear();
	}
}
