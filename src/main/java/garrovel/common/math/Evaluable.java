package garrovel.common.math;

// A real function of a value f, at optional integer coordinates x.

public interface Evaluable
{
    // The logistic function 1 / (1 + e^-f).
    Evaluable SIGMOID = (f, x) -> 1.0 / (1.0 + Math.exp(-f));

    // The derivative of SIGMOID at f: s(f) (1 - s(f)).
    Evaluable DSIGMOID = (f, x) ->
    {
        // Ignores x like SIGMOID; at f = 0 it gives 0.5 * 0.5 = 0.25, its maximum.
        double s = SIGMOID.eval(f);
        return s * (1.0 - s);
    };

    double eval(double f, int... x);
}
