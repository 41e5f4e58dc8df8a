package unnamed;

/**
 * A loss layer for real-valued outputs: the squared error against the target values.
 */
public class RegressionLayer extends LossLayer
{
	public RegressionLayer(Tensor3D input)
	{
		super(input);
		// Set after super, so this is the name the layer keeps.
		name = "regression";
	}
}
